/*
 * Lists the user's saved drugs, fetched from the favourites endpoint with action fav_list, and
 * switches between a normal and an edit presentation. The Edit and Cancel labels swap visibility,
 * set isEdit and fetch again. On each 200 reply, CollectDrug builds a new CollectAdapter with the
 * current isEdit, or clears the list and shows a prompt when the error field is "NULL". Tapping a
 * row opens ProductDetailActivity with the entry's MC_MID as a string, plus a flag set to true.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.CollectAdapter;
import com.hc.drughealthy.model.CollectEntity;
import com.hc.drughealthy.model.CollectResponse;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.util.List;

public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Extra keys put on the intent to ProductDetailActivity: a boolean flag and the product id as
	 * a string.
	 */
	public static final String COLLECTIONBOOLEAN = "cn.com.www.weiwei.COLLECTIONFLAG";
	public static final String COLLECTIONID = "cn.com.www.weiwei.COLLECTIONID";
	private final String TAG = "MyCollectionActivity";
	
	private LinearLayout linearBack;
	private TextView tvEdit;
	private TextView tvCancel;
	private ListView listView;
	/**
	 * Set from the last reply that had entries. onItemClick indexes it by the tapped position.
	 */
	private List<CollectEntity> collect;
	private ProgressDialogMy mDialog;
	private String userID;
	/**
	 * Passed to each new adapter, so a change shows only after the fetch that follows it.
	 */
	private boolean isEdit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, true);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_collection);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
		getServerData();
	}
	
	private void setupView() {
		// Empty string when no user id is stored. The request still sends it as u_id.
		userID = PreferenceUtil.getString("cn.www.weiwei.User.USER_ID","");
		mDialog = new ProgressDialogMy(this);
		linearBack = (LinearLayout) this.findViewById(R.id.linear_my_collection_leftback);
		tvEdit = (TextView) this.findViewById(R.id.tv_my_collection_edit);
		tvCancel = (TextView) this.findViewById(R.id.tv_my_collection_cancel);
		listView = (ListView) this.findViewById(R.id.listview_my_collect);
	}
	
	private void addListener() {
		// Passing this compiles because the inherited type provides View.OnClickListener, whose
		// onClick is overridden below.
		linearBack.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		tvEdit.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}
	
	private void getServerData() {
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));
		StringBuilder sBuilder=new StringBuilder();
		sBuilder.append("http://api.example:8089/PhoneInterface/");
		sBuilder.append("vip/fav.ashx?");
		String url = sBuilder.toString();
		if (!TextUtils.isEmpty(url)) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("action", "fav_list");//Request method
			params.put("u_id",String.valueOf(userID));//User ID
			// CollectDrug is an inner class, so its callbacks read isEdit and write collect on
			// this activity.
			HttpAssist.post(url, params, new CollectDrug());
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.linear_my_collection_leftback://点击返回
			MyCollectionActivity.this.finish();
			break;
		case R.id.tv_my_collection_edit:
			// Each toggle fetches from the server again instead of reusing collect, so the new
			// adapter receives the new isEdit value.
			tvEdit.setVisibility(View.GONE);
			tvCancel.setVisibility(View.VISIBLE);
			isEdit = true;
			getServerData();
			break;
		case R.id.tv_my_collection_cancel:
			tvCancel.setVisibility(View.GONE);
			tvEdit.setVisibility(View.VISIBLE);
			isEdit = false;
			getServerData();
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CollectEntity collectEntity = collect.get(position);
		// The numeric MC_MID is sent as a string under COLLECTIONID.
		String productId = String.valueOf(collectEntity.getMC_MID());
		Intent intent = new Intent(MyCollectionActivity.this,ProductDetailActivity.class);
		intent.putExtra(COLLECTIONBOOLEAN, true);
		intent.putExtra(COLLECTIONID, productId);
		startActivity(intent);
		
	}
	
	class CollectDrug extends AsyncHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, String result) {
			// The dialog is dismissed before the status check, so it closes for every success
			// callback.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Gson gson = new Gson();
				CollectResponse response = gson.fromJson(result, CollectResponse.class);
				String error = response.getError();
				// "NULL" marks a user with no saved drugs. The adapter is removed and a prompt is
				// shown.
				if ("NULL".equals(error)) {
					listView.setAdapter(null);
					Tools.showStrInfo(MyCollectionActivity.this, "您还没有收藏药品");
				} else {
					collect = response.getFav_list();
					// A new adapter is built from the parsed list, carrying the current edit mode.
					CollectAdapter adapter = new CollectAdapter(MyCollectionActivity.this, collect, isEdit);
					listView.setAdapter(adapter);
				}
			}
		}
		@Override
		public void onFailure(Throwable error, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Failure leaves the current adapter and collect as they were.
			Tools.showIntInfo(MyCollectionActivity.this, R.string.network_failure);
		}
	}
}
