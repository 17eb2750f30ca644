/*
 * Feeds an expandable list of orders: each group is one OrderLengthEntity drawn as an order
 * header, and its children are the OrderProduct items from getOrderDrug, drawn with name, price,
 * quantity and an image loaded through FinalBitmap. The constructor flag picks the header mode: a
 * rating icon, or a delete icon whose clicks come back to this adapter's onClick. A delete click
 * stores the group's order id in a field and asks for confirmation. Confirming calls deleteData,
 * which posts an order_del request and, on a 200 reply whose error is not "NULL", removes that
 * group from the list and refreshes. The list passed in is stored by reference, so removals also
 * show in the caller's list.
 */
package com.hc.drughealthy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.model.Baseresponse;
import com.hc.drughealthy.model.OrderLengthEntity;
import com.hc.drughealthy.model.OrderProduct;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private static final String TAG = ExpandableListAdapter.class.getSimpleName();
	/**
	 * Backing list, one entry per group. It is never null because the constructor swaps in an
	 * empty list, and deleteData removes entries from it.
	 */
	private List<OrderLengthEntity> mOrderLength;


	//标记是在待评价中，还是在历史订单中
	private boolean mIsButtonYes;

	private Context mContext;

	private FinalBitmap mImageLoad;

	private String strState;

	/**
	 * Scratch values that every getGroupView call overwrites with the values of the last product
	 * in the group being drawn.
	 */
	private String strTime;

	private int orderId;
	/**
	 * Set to the O_ID of the first product in the group whose delete icon was clicked last;
	 * deleteData reads it when the request is built.
	 */
	private int orderDeleteId;

	/**
	 * Group position read from the clicked icon's tag.
	 */
	private int deleteButton;

	/**
	 * 那些商品需要评价的适配器
	 *
	 * @param context 上下文
	 * @param child
	 * @param isButtonYes 用来判断是待评价，还是历史订单
	 */
	public ExpandableListAdapter(Context context, List<OrderLengthEntity> child, boolean isButtonYes) {
		super();

		// A null list becomes an empty one, so getGroupCount returns 0 instead of failing.
		if (child == null) {
			this.mOrderLength = new ArrayList<OrderLengthEntity>();
		} else {
			this.mOrderLength = child;
		}
		this.mContext = context;
		this.mIsButtonYes = isButtonYes;
		//显示的图片列表
		mImageLoad = FinalBitmap.create(mContext);
		// A placeholder drawable shows while images load, and decoded bitmaps are capped at 480 by
		// 800 pixels.
		mImageLoad.configLoadingImage(R.drawable.ump_main_progressbar);
		mImageLoad.configBitmapMaxWidth(480);
		mImageLoad.configBitmapMaxHeight(800);
	}

	@Override
	public int getGroupCount() {
		return mOrderLength.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mOrderLength.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per product in the group; getOrderDrug must not return null here or in
		// getGroupView.
		return ((OrderLengthEntity) getGroup(groupPosition)).getOrderDrug().size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return ((OrderLengthEntity) getGroup(groupPosition)).getOrderDrug().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when a group is deleted.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup holder;
		if (convertView == null) {

			holder = new ViewHolderGroup();
			convertView = View.inflate(mContext, R.layout.item_my_order_group, null);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_item_my_order_group_delete);
			holder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_item_my_order_group_id);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_my_order_group_time);
			holder.ivPingJia = (ImageView) convertView.findViewById(R.id.iv_item_my_order_group_pingjia);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}
		OrderLengthEntity orderLength = (OrderLengthEntity) getGroup(groupPosition);
		final List<OrderProduct> orderList = orderLength.getOrderDrug();
		// The loop keeps the last product's status, id and time, so products with ids 7 and 7 give
		// the header "NO.7". With no products, orderId and strTime keep whatever the previously
		// drawn group left in them.
		for (OrderProduct order : orderList) {
			strState = order.getO_OrderStatus_remark();
			orderId = order.getO_ID();
			strTime = order.getO_AddTime();
		}
		holder.tvOrderId.setText("NO." + orderId);
		holder.tvTime.setText("日期:" + strTime);
		if (mIsButtonYes) {
			holder.ivDelete.setVisibility(View.GONE);
			holder.ivPingJia.setVisibility(View.VISIBLE);
		} else {
			// The position is stored in the tag so the shared onClick can find the group. It is
			// written on every bind, so a recycled header carries its current position.
			holder.ivDelete.setTag(groupPosition);
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivPingJia.setVisibility(View.GONE);
			holder.ivDelete.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder;
		if (convertView == null) {
			holder = new ViewHolderChild();
			convertView = View.inflate(mContext, R.layout.item_my_order_child, null);

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_my_order_child_name);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_my_order_child_price);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_my_order_child_number);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_my_order_child_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}

		OrderProduct orderHandle = (OrderProduct) getChild(groupPosition, childPosition);
		String name = orderHandle.getOG_ProName();
		int price = orderHandle.getOG_MallPrice();
		int num = orderHandle.getOG_BuyNum();
		String pathURl = orderHandle.getOG_GoodsAttr();
		// A null URL shows the placeholder drawable directly instead of starting a load.
		if (pathURl != null) {
			mImageLoad.display(holder.ivPic, pathURl);
		} else {
			holder.ivPic.setImageResource(R.drawable.ump_main_progressbar);
		}
		holder.tvName.setText(name);
		// Price and quantity are ints, so a price of 25 with quantity 3 shows "￥25" and "×3".
		holder.tvPrice.setText("￥" + String.valueOf(price));
		holder.tvNum.setText("×" + String.valueOf(num));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the delete icon's id is handled; clicks from any other view do nothing.
		switch (v.getId()) {


			case R.id.iv_item_my_order_group_delete:

				// The group itself goes to deleteData: its position may change before the server
				// answers.
				deleteButton = (int) v.getTag();
				final OrderLengthEntity orderLengthEntity = (OrderLengthEntity) getGroup(deleteButton);
				List<OrderProduct> productList = orderLengthEntity.getOrderDrug();
				Iterator<OrderProduct> iterator = productList.iterator();
				//订单号取自该组的第一件商品
				if (iterator.hasNext()) {
					OrderProduct product = iterator.next();
					orderDeleteId = product.getO_ID();
					new AlertDialog.Builder(mContext)
							.setTitle("删除订单")
							.setMessage("亲,您决定删除订单吗?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The entity captured at click time is passed on, while the
									// order id comes from orderDeleteId as it stands when the user
									// confirms.
									deleteData(orderLengthEntity);
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.show().setCanceledOnTouchOutside(true);
				}
				break;

		}
	}

	private void deleteData(final OrderLengthEntity chosen) {
		StringBuilder deleteUrl = new StringBuilder();
		deleteUrl.append("http://www.drughealthy.example:8089/PhoneInterface/");
		deleteUrl.append("vip/order.ashx?");
		String URL_ORDER = deleteUrl.toString();
		if (!TextUtils.isEmpty(URL_ORDER)) {
			RequestParams params = new RequestParams();
			params.put("action", "order_del");
			params.put("order_ids", String.valueOf(orderDeleteId));
			// Sends action=order_del and order_ids set to the stored id. The handler below runs
			// only after the reply arrives.
			HttpAssist.post(URL_ORDER, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					// A success callback with any status other than 200 changes nothing and shows
					// no message.
					if (statusCode == 200) {
						Gson gson = new Gson();
						// The reply body is parsed into Baseresponse, and only its error value
						// decides the outcome.
						Baseresponse baseresponse = gson.fromJson(content, Baseresponse.class);
						baseresponse.getResult();
						String resError = baseresponse.getError();
						// The literal error value "NULL" shows the failure message and keeps the
						// group; any other 200 reply removes the group confirmed for this request.
						if ("NULL".equals(resError)) {
							Tools.showStrInfo(mContext, "删除失败,请重试");
						} else {
							mOrderLength.remove(chosen);
							notifyDataSetChanged();
						}
					}

				}

				// A failed request leaves the list unchanged and shows the network message.
				@Override
				public void onFailure(Throwable error, String content) {
					Tools.showIntInfo(mContext, R.string.network_failure);
				}
			});
		}
	}

	/**
	 * 二级列表的ViewHolder
	 */
	class ViewHolderChild {
		private TextView tvName;
		private TextView tvPrice;
		private TextView tvNum;
		private ImageView ivPic;
	}

	/**
	 * 一级列表的ViewHolder
	 */
	class ViewHolderGroup {

		private ImageView ivDelete;
		private TextView tvOrderId;
		private TextView tvTime;

		private ImageView ivPingJia;

	}
}
