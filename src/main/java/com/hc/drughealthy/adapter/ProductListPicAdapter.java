/*
 * Shows a flat list of pro_list products, one row per item, with image, name, indications text,
 * market price and mall price. getView reuses rows through a ViewHolder kept in each row's tag.
 * Images load through a FinalBitmap configured in the constructor. The supplied list is stored by
 * reference, or replaced by an empty list when null, so getCount returns 0 rather than failing.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.pro_list;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ProductListPicAdapter extends BaseAdapter {

	private Context context;

	private List<pro_list> productList;

	private FinalBitmap mImageLoad;

	public ProductListPicAdapter(Context context, List<pro_list> productLists) {
		super();
		if (productLists != null) {
			this.productList = productLists;
		} else {
			this.productList = new ArrayList<pro_list>();
		}
		this.context = context;

		// A placeholder drawable shows while images load, and decoded bitmaps are capped at 480 by
		// 800 pixels.
		mImageLoad = FinalBitmap.create(context);
		mImageLoad.configLoadingImage(R.drawable.ump_main_progressbar);
		mImageLoad.configBitmapMaxWidth(480);
		mImageLoad.configBitmapMaxHeight(800);
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null convertView inflates a new row. A recycled row already holds its ViewHolder
		// in the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_productpic, null);

			holder.ivDrug = (ImageView) convertView.findViewById(R.id.iv_item_product);
			holder.tvDrugName = (TextView) convertView.findViewById(R.id.tv_item_product_name);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_item_product_detailed);
			holder.tvOriginal = (TextView) convertView.findViewById(R.id.tv_item_product_originalprice);
			holder.tvSale = (TextView) convertView.findViewById(R.id.tv_item_product_saleprice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		pro_list productpic = (pro_list) getItem(position);
		String pathURl = productpic.getG_ProImage();
		String proName = productpic.getGS_ProName();
		String deteail = productpic.getGI_Indications();
		double originalPrice = productpic.getGS_MarketPrice();
		double salePrice = productpic.getGS_MallPrice();

		// A null image URL shows the placeholder drawable directly; otherwise FinalBitmap loads
		// the URL into the recycled ImageView.
		if (pathURl != null) {
			mImageLoad.display(holder.ivDrug, pathURl);
		} else {
			holder.ivDrug.setImageResource(R.drawable.ump_main_progressbar);
		}
		holder.tvDrugName.setText(proName);
		holder.tvDetail.setText(deteail);
		// Prices are doubles, so 12.5 shows as "￥12.5" and 12 as "￥12.0".
		holder.tvOriginal.setText("￥" + String.valueOf(originalPrice));
		holder.tvSale.setText("￥" + String.valueOf(salePrice));


		return convertView;
	}

	class ViewHolder {
		private ImageView ivDrug;
		private TextView tvDrugName;
		private TextView tvDetail;
		private TextView tvOriginal;
		private TextView tvSale;

	}
}
