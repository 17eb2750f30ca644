/*
 * Shows the user's delivery addresses, fetched from the address endpoint with action address_list
 * and the stored user id, and lets the user add, edit or delete them. getServerData runs from
 * onCreate and again from onRestart, so coming back from another screen reloads the list. The
 * reply fills humanList and a parallel addressIdList, or shows the empty-state layout when the
 * error field is "NULL". A tap opens MyAddressAddActivity in edit mode with that row's id, and the
 * add icon opens it in add mode. A long press asks for confirmation and then calls deleteCart,
 * which removes the row from both lists once the server answers "ok".
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.AddressHumanListAdapter;
import com.hc.drughealthy.model.AddressHuman;
import com.hc.drughealthy.model.AddressResponse;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.util.ArrayList;
import java.util.List;

public class MyAddressManagerActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	public static final String TAG = "MyAddressManagerActivity";
	/**
	 * Intent extra keys read by MyAddressAddActivity: the id of the address to edit and the
	 * edit-mode flag.
	 */
	public static final String ADDRESS_ID = "com.www.weiwei.ADDRESS_ID";
	public static final String ADDRESS_BOOLEAN = "com.www.weiwei.ADDRESS_BOOLEAN";
	
	private ImageView addView;
	private ImageView backView;
	private LinearLayout linearNoAddress;
	private ListView listViewAddress;
	private ProgressDialogMy mDialog;
	private AddressHumanListAdapter adapter;
	private String userId;
	/**
	 * humanList backs the adapter, and addressIdList holds each entry's DA_ID at the same index. A
	 * ListView position therefore indexes both lists.
	 */
	private List<AddressHuman> humanList;
	private List<Integer> addressIdList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_adress_first);
		ActivityStackControlUtil.add(this);
		// setData must run before getServerData, because the request uses mDialog and userId.
		setData();
		// The views must be bound before any reply arrives, because the callbacks change their
		// visibility and adapter.
		setupView();
		addListener();
		getServerData();
	}
	
	private void setData() {
		mDialog = new ProgressDialogMy(this);
		// Empty string when no user id is stored. The request is still sent with that value.
		userId = PreferenceUtil.getString("cn.www.weiwei.User.USER_ID", "");
	}
	
	private void setupView() {
		linearNoAddress = (LinearLayout) this.findViewById(R.id.linearlayout_my_address_first_noaddress);
		listViewAddress = (ListView) this.findViewById(R.id.listview_my_address_first_yesaddress);
		backView = (ImageView) this.findViewById(R.id.gradingback);
		addView = (ImageView) this.findViewById(R.id.iv_add);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
			Log.i(TAG, "onRestart");
			// Reloads so that adds or edits made on the pushed screen appear when the user comes
			// back.
			getServerData();
	}

	private void addListener() {
		backView.setOnClickListener(this);
		addView.setOnClickListener(this);
		listViewAddress.setOnItemClickListener(this);
		listViewAddress.setOnItemLongClickListener(this);
	}
	
	private void getServerData() {
		mDialog.show();
		mDialog.setMessage("正在加载地址信息");
		StringBuilder sBuilder=new StringBuilder();
		sBuilder.append("http://api.example:8089/PhoneInterface/");
		sBuilder.append("vip/address.ashx?");
		String url = sBuilder.toString();
		if (!TextUtils.isEmpty(url)) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("action", "address_list");//Request method
			params.put("u_id",userId);//User ID
			HttpAssist.post(url, params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, String result) {
					if (statusCode == 200) {
						Log.i(TAG, "地址管理结果:"+result);
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						Gson gson = new Gson();
						// Gson maps the JSON reply onto AddressResponse. A reply that is not valid
						// JSON makes fromJson throw inside this callback.
						AddressResponse response = gson.fromJson(result, AddressResponse.class);
						String error = response.getError();
						// Any error value other than "NULL", including a null one, is treated as
						// having addresses.
						if (!"NULL".equals(error)) {
							linearNoAddress.setVisibility(View.GONE);
							listViewAddress.setVisibility(View.VISIBLE);
							humanList = response.getAddress_list();
							// Rebuilt on every load, so index i always holds the DA_ID of
							// humanList.get(i).
							addressIdList = new ArrayList<Integer>();
							for (AddressHuman addressHuman : humanList) {
								int addressId = addressHuman.getDA_ID();
								addressIdList.add(addressId);
							}
							// A new adapter is built on each load from the freshly parsed list.
							adapter = new AddressHumanListAdapter(MyAddressManagerActivity.this, humanList);
							listViewAddress.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							listViewAddress.setVisibility(View.GONE);
							linearNoAddress.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Tools.showIntInfo(MyAddressManagerActivity.this, R.string.network_failure);
				}
				
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gradingback://返回
			this.finish();
			break;
		case R.id.iv_add://添加地址
			Intent addIntent = new Intent(this,MyAddressAddActivity.class);
			MyAddressManagerActivity.this.startActivity(addIntent);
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
		// The tapped position indexes addressIdList directly, so a load must have finished before
		// rows can be tapped.
		int addressId = addressIdList.get(position);
		Intent intent = new Intent(this,MyAddressAddActivity.class);
		intent.putExtra(ADDRESS_ID, addressId);
		intent.putExtra(ADDRESS_BOOLEAN, true);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The body acts only when i equals position, so exactly one dialog is built. For example,
		// position 2 runs i = 0, 1, 2 and shows the dialog on i = 2.
		for (int i = 0; i <= position; i++) {
			if (position == i) {
				AddressHuman human = humanList.get(position);
				final int addressId = human.getDA_ID();
				new AlertDialog.Builder(MyAddressManagerActivity.this).setTitle("删除收货地址信息").setMessage("亲,您确定要删除吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// position is captured as final, so the row index at the time of the press
						// is the one deleted.
						deleteCart(addressId, position);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show().setCanceledOnTouchOutside(true);
			}
		}
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
	
	/**
	 * Sends address_del with only the address id. The local lists change only after a 200 "ok"
	 * reply, and any other success reply changes nothing.
	 */
	protected void deleteCart(int addressId, final int position) {
		StringBuilder sBuilder=new StringBuilder();
		sBuilder.append("http://api.example:8089/PhoneInterface/");
		sBuilder.append("vip/address.ashx?");
		String url = sBuilder.toString();
		if (!TextUtils.isEmpty(url)) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("action", "address_del");//Request method
			params.put("adid",String.valueOf(addressId));
			HttpAssist.post(url, params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statuCode, String result) {
					if (statuCode == 200 && "ok".equals(result)) {
						Log.i(TAG, "删除结果:"+result);
						// position is the row index captured when the confirmation dialog was
						// opened.
						humanList.remove(position);
						// keep the id list aligned with the displayed rows
						addressIdList.remove(position);
						// The adapter was built from humanList, and this tells it to redraw after
						// the removal.
						adapter.notifyDataSetChanged();
						// When the last address is removed, the user is prompted to add one. The
						// empty-state layout stays hidden until the next load.
						if (humanList.isEmpty()) {
							Tools.showStrInfo(MyAddressManagerActivity.this, "您可以添加一条收货地址");
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					// A network failure leaves both lists and the displayed rows unchanged.
					Tools.showIntInfo(MyAddressManagerActivity.this, R.string.network_failure);
				}
				
			});
		}
	}
}
