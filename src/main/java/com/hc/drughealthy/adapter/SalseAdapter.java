/*
 * Shows a flat list of SalseInformation items, one row per item, with image, name, indications
 * text and two prices taken from LB_BuyingPrice and LB_MarkPrice. getView reuses rows through a
 * ViewHolder kept in each row's tag. Images load through a FinalBitmap configured in the
 * constructor. The list given to the constructor is stored by reference, or replaced by an empty
 * list when null, so getCount returns 0 rather than failing.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.SalseInformation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SalseAdapter extends BaseAdapter {

	private static final String TAG = SalseAdapter.class.getSimpleName();
	/**
	 * Backing list; it is never null after construction.
	 */
	private List<SalseInformation> mList;

	private Context context;
	private FinalBitmap mImageLoad;

	public SalseAdapter(Context context, List<SalseInformation> mList) {
		super();
		if (mList != null) {
			this.mList = mList;
		} else {
			this.mList = new ArrayList<SalseInformation>();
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
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
			convertView = View.inflate(context, R.layout.item_salse, null);

			holder.ivDrug = (ImageView) convertView.findViewById(R.id.iv_item_salse);
			holder.tvDrugName = (TextView) convertView.findViewById(R.id.tv_item_salse_product_name);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_item_salse_product_detailed);
			holder.tvOriginal = (TextView) convertView.findViewById(R.id.tv_item_salse_product_originalprice);
			holder.tvSale = (TextView) convertView.findViewById(R.id.tv_item_salse_product_saleprice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SalseInformation applyStockPic = (SalseInformation) getItem(position);
		String pathURl = applyStockPic.getG_ProImage();
		String proName = applyStockPic.getLB_ProName();
		String deteail = applyStockPic.getGI_Indications();
		double originalPrice = applyStockPic.getLB_BuyingPrice();
		double salePrice = applyStockPic.getLB_MarkPrice();

		// A null image URL shows the placeholder drawable directly; otherwise FinalBitmap loads
		// the URL into the recycled ImageView.
		if (pathURl != null) {
			mImageLoad.display(holder.ivDrug, pathURl);
		} else {
			holder.ivDrug.setImageResource(R.drawable.ump_main_progressbar);
		}
		holder.tvDrugName.setText(proName);
		holder.tvDetail.setText(deteail);
		// Prices are doubles, so a value of 9 shows as "￥9.0".
		holder.tvOriginal.setText("￥" + String.valueOf(salePrice));
		holder.tvSale.setText("￥" + String.valueOf(originalPrice));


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
