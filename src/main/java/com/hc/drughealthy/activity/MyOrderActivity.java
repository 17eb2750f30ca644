/*
 * Lists the user's orders in an expandable list under three tabs: in progress, finished and
 * awaiting review. setupView picks the first tab from an intent extra, and later radio-button
 * clicks pick it again. Each choice sets action, o_status and isButtonYes, then posts a request to
 * the order endpoint with the user id read from preferences. HandlerRespone and WaitResponse
 * dismiss the shared progress dialog. On a 200 reply they either hide the list when the server
 * reports "NULL" or build a new ExpandableListAdapter from the parsed body. isButtonYes must be
 * set before each request, since the callback reads it when it builds the adapter.
 */
package com.hc.drughealthy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.ExpandableListAdapter;
import com.hc.drughealthy.model.Baseresponse;
import com.hc.drughealthy.model.OrderLengthEntity;
import com.hc.drughealthy.model.OrderProduct;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.OrderJSONParser;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MyOrderActivity
 * @Description: 我的订单
 * 
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "MyOrderActivity";
	private ExpandableListView mListView;
	private static final String O_STATUS = "o_status";
	/** 加载框 */
	private ProgressDialogMy mDialog;
	/** 按钮 */
	private RadioButton rbtnHandle, rbtnFinish, rbtnWait;
	private List<OrderProduct> orderHandleList;
	/** 判断是否为完成 */
	private boolean isButtonYes = false;
	private List<Integer> orderIdList;
	/** 接受数据传送过来的用户状态 */
	private String title;
	/** cn.www.weiwei.User.USER_ID */
	private String userId;
	/**
	 * action and o_status keep the last chosen query so that setupView and onClick share them; the
	 * request methods still take them as parameters.
	 */
	private String action;
	private String o_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	/**
	 * 
	 * @Title: setupView
	 * @Description: 控件初始化
	 */
	private void setupView() {
		setTitle("全部订单");

		// Only "处理中", "已完成" or "待评价" select a tab; any other value, or a missing extra, checks no
		// button and loads nothing until a radio button is clicked.
		title = getIntent().getStringExtra("cn.www.weiwei.My.HANDLER");
		// Falls back to an empty string when no user id is stored, and the requests then send an
		// empty u_id.
		userId = PreferenceUtil.getString("cn.www.weiwei.User.USER_ID", "");

		mDialog = new ProgressDialogMy(this);
		mListView = (ExpandableListView) findViewById(R.id.expandablelistview);
		rbtnHandle = (RadioButton) findViewById(R.id.rbtn_my_handler_order);
		rbtnFinish = (RadioButton) findViewById(R.id.rbtn_my_handler_finish);
		rbtnWait = (RadioButton) findViewById(R.id.rbtn_my_handler_wait);
		orderIdList = new ArrayList<Integer>();

		// 从不同控件进入不同的数据显示状态
		if ("处理中".equals(title)) {
			rbtnHandle.setChecked(true);
			// The statuses are sent as one comma-separated string in the o_status parameter.
			o_status = "0,1,2,3,4";
			action = "order_list";
			isButtonYes = false;
			getServerData(action, o_status);

		} else if ("已完成".equals(title)) {
			rbtnFinish.setChecked(true);
			o_status = "5";
			action = "order_list";
			// isButtonYes is true only for the finished tab and is passed on to
			// ExpandableListAdapter.
			isButtonYes = true;
			getServerData(action, o_status);
		} else if ("待评价".equals(title)) {
			rbtnWait.setChecked(true);
			// This tab uses another action and sends no o_status, so it goes through
			// getServerDataWait and WaitResponse instead.
			action = "order_real_list";
			isButtonYes = false;
			getServerDataWait(action);
		}

	}

	/**
	 * 
	 * @Title: addListener
	 * @Description: 添加监听
	 */
	private void addListener() {
		rbtnHandle.setOnClickListener(this);
		rbtnFinish.setOnClickListener(this);
		rbtnWait.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case repeats the matching setupView branch; the list changes only when the new
		// reply arrives.
		switch (v.getId()) {
		case R.id.rbtn_my_handler_order:
			o_status = "0,1,2,3,4";
			action = "order_list";
			isButtonYes = false;
			getServerData(action, o_status);
			break;
		case R.id.rbtn_my_handler_finish:
			o_status = "5";
			action = "order_list";
			isButtonYes = true;
			getServerData(action, o_status);
			break;
		case R.id.rbtn_my_handler_wait:
			action = "order_real_list";
			isButtonYes = false;
			getServerDataWait(action);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: getServerData
	 * @Description: 获得完成和处理中的数据
	 * @param action
	 */
	private void getServerData(String action, String o_status) {
		// Shown before every request and dismissed in both the success and the failure callback.
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));

		StringBuilder builder = new StringBuilder();
		builder.append("http://www.pharmacy-api.example:8089/PhoneInterface/");
		builder.append("vip/order.ashx?");
		String url = builder.toString();
		if (!TextUtils.isEmpty(url)) {
			RequestParams params = new RequestParams();
			params.put("action", action);
			params.put(O_STATUS, o_status);
			params.put("u_id", userId);
			// The reply is handled by a fresh HandlerRespone, which reads isButtonYes at that
			// moment.
			HttpAssist.post(url, params, new HandlerRespone());
		}
	}

	/**
	 * 
	 * @Title: getServerDataWait
	 * @Description: 获得待评价的数据
	 * @param action
	 */
	private void getServerDataWait(String action) {
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));

		StringBuilder builder = new StringBuilder();
		builder.append("http://www.pharmacy-api.example:8089/PhoneInterface/");
		builder.append("vip/order.ashx?");

		String url = builder.toString();
		if (!TextUtils.isEmpty(url)) {
			RequestParams params = new RequestParams();
			params.put("action", action);
			params.put("u_id", userId);
			HttpAssist.post(url, params, new WaitResponse());
		}
	}

	/**
	 * @ClassName: HandlerRespone.java
	 * @Description: 处理中和已完成订单的响应
	 */
	class HandlerRespone extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			// A success callback with any other status code only closes the dialog and leaves the
			// previous list on screen.
			if (statusCode == 200) {
				Gson gson = new Gson();
				Baseresponse response = gson.fromJson(content,
						Baseresponse.class);
				String errorInfo = response.getError();
				// Only an error text equal to "NULL" means no orders; a null error or any other
				// text falls through to parsing the body.
				if (!TextUtils.isEmpty(errorInfo) && "NULL".equals(errorInfo)) {
					mListView.setVisibility(View.GONE);
					Tools.showStrInfo(MyOrderActivity.this, "亲,您没有此类订单");
				} else {
					mListView.setVisibility(View.VISIBLE);
					OrderJSONParser jsonParser = new OrderJSONParser();
					// getOrderLength parses the whole body, and the new adapter replaces the old
					// one, so rows from the previous tab disappear.
					List<OrderLengthEntity> OrderList = jsonParser
							.getOrderLength(content);
					ExpandableListAdapter adapter = new ExpandableListAdapter(
							MyOrderActivity.this, OrderList, isButtonYes);
					mListView.setAdapter(adapter);
				}
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// The list keeps whatever it showed before the failed request.
			Tools.showIntInfo(MyOrderActivity.this, R.string.network_failure);
		}
	}

	/**
	 * @ClassName: WaitResponse.java
	 * @Description: 获得待评价的数据
	 * 
	 */
	class WaitResponse extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Gson gson = new Gson();
				Baseresponse response = gson.fromJson(content,
						Baseresponse.class);
				String errorInfo = response.getError();
				if (!TextUtils.isEmpty(errorInfo) && "NULL".equals(errorInfo)) {
					mListView.setVisibility(View.GONE);
					Tools.showStrInfo(MyOrderActivity.this, "亲,您没有带评价的订单");
				} else {
					mListView.setVisibility(View.VISIBLE);
					OrderJSONParser jsonParser = new OrderJSONParser();
					List<OrderLengthEntity> waitOrderList = jsonParser
							.getWaitOrderLength(content);
					ExpandableListAdapter adapter = new ExpandableListAdapter(
							MyOrderActivity.this, waitOrderList, isButtonYes);
					mListView.setAdapter(adapter);
				}
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Tools.showIntInfo(MyOrderActivity.this, R.string.network_failure);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the add call in onCreate.
		ActivityStackControlUtil.remove(this);
	}
}
