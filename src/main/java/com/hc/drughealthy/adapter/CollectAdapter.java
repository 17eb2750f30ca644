/*
 * Lists favourite products with picture, name and market price. When built with isClose true, each
 * row also gets a close icon that deletes the favourite. A tap on the icon reads the row from its
 * tag and asks for confirmation in a dialog; on yes it posts a delete request. The row leaves the
 * list only after the server confirms. The collectId field carries the id from the tap to the
 * request, so it holds the id of the last tapped row.
 */
package com.hc.drughealthy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.CollectEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CollectAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<CollectEntity> fav_list;
	
	private int mPosition;
	private FinalBitmap mImageLoad;
	/**
	 * Set once in the constructor; it decides whether rows get the close icon at all.
	 */
	private boolean close;
	private int buttonId;
	/**
	 * Written by onClick and read by deleteData when it builds the request.
	 */
	private int collectId;
	
	public CollectAdapter(Context context,List<CollectEntity> fav_list,boolean isClose){
		if(fav_list!=null){
			this.fav_list = fav_list;
		}else{
			this.fav_list = new ArrayList<CollectEntity>();
		}
		this.context = context;
		this.close = isClose;
		// Same loader setup as the cart: a placeholder while loading and bitmaps capped at 480 by
		// 800.
		mImageLoad = FinalBitmap.create(context);
		mImageLoad.configLoadingImage(R.drawable.ump_main_progressbar);
		mImageLoad.configBitmapMaxWidth(480);
		mImageLoad.configBitmapMaxHeight(800);
	}
	
	@Override
	public int getCount() {
		return fav_list.size();
	}

	@Override
	public Object getItem(int position) {
		return fav_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mPosition = position;
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_collection, null);
			holder.ivDurgPic = (ImageView)convertView.findViewById(R.id.iv_item_my_collection);
			holder.tvDrugName = (TextView)convertView.findViewById(R.id.tv_item_my_collection_name);
			holder.tvDrugPrice = (TextView)convertView.findViewById(R.id.tv_item_my_collection_price);
			holder.ivClose = (ImageView)convertView.findViewById(R.id.iv_item_my_collection_close);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		CollectEntity collect = (CollectEntity)getItem(position);
		String pathURl = collect.getMC_ProImage();
		String drugName = collect.getMC_ProName();
		double drugPrice = collect.getG_MarketPrice();
		// A null path shows the placeholder, replacing any picture left on a recycled row.
		if(pathURl!=null){
			mImageLoad.display(holder.ivDurgPic, pathURl);
		}else{
			holder.ivDurgPic.setImageResource(R.drawable.ump_main_progressbar);
		}
		// Only in close mode is the icon shown, tagged with this position and wired to onClick.
		if(close){
			holder.ivClose.setVisibility(View.VISIBLE);
			holder.ivClose.setTag(position);
			holder.ivClose.setOnClickListener(this);
		}
		holder.tvDrugName.setText(drugName);
		// A market price of 12.5, for example, shows as "￥12.5".
		holder.tvDrugPrice.setText("￥"+String.valueOf(drugPrice));
		return convertView;
	}
	
	class ViewHolder{
		private ImageView ivDurgPic;
		private TextView tvDrugName;
		private TextView tvDrugPrice;
		private ImageView ivClose;
	}

	
	@Override
	public void onClick(View v) {
		// The id goes into a field for deleteData, which also gets the row itself: the index may
		// change before the server answers.
		buttonId = (Integer)v.getTag();
		// The entity is taken now, while the tag still matches the list index.
		final CollectEntity collect = (CollectEntity)getItem(buttonId);
		collectId = collect.getMC_ID();
		// The dialog can be dismissed by tapping outside it, which, like the cancel button, leaves
		// the favourite in place.
		new AlertDialog.Builder(context).setTitle("删除收藏").setMessage("亲,您决定删除收藏吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteData(collect);
				
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show().setCanceledOnTouchOutside(true);
	}

	/**
	 * Posts action fav_del with the chosen mc_id. The row is removed only when the server answers
	 * 200 with the body "ok"; "error" shows a retry message, a failed request the network message.
	 * Any other body leaves the list unchanged and shows nothing.
	 */
	private void deleteData(final CollectEntity chosen){
		StringBuilder builder = new StringBuilder();
		builder.append("http://www.shop.example:8089/PhoneInterface/");
		builder.append("vip/fav.ashx?");
		String url = builder.toString();
		if(!TextUtils.isEmpty(url)){
			// Both values are sent as strings; mc_id is the id captured by the last onClick.
			RequestParams params = new RequestParams();
			params.put("action", "fav_del");
			params.put("mc_id", String.valueOf(collectId));
			HttpAssist.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String result) {
					// A success callback with any status other than 200 leaves the list unchanged
					// and shows nothing.
					if(statusCode==200){
						if("ok".equals(result)){
							// Removes the row confirmed for this request, then redraws the rows.
							fav_list.remove(chosen);
							notifyDataSetChanged();
						}else if("error".equals(result)){
							Tools.showStrInfo(context, "删除失败,请重试");
						}
					}
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					Tools.showIntInfo(context, R.string.network_failure);
				}
			});
		}
	}
}
