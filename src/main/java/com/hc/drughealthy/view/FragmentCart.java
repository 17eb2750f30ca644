/*
 * Shopping-cart screen that shows either a login button or the cart list with a select-all box and
 * a checkout button, depending on stored credentials. Credentials are read from preferences in
 * onCreate and read again in onStart, where isLogin switches the views. getServerData posts to the
 * cart endpoint and builds CartListAdapter over cartList; the long-click delete and the quantity
 * callbacks later change that same list in place and then notify the adapter. Checkout reads the
 * adapter's selection map, joins the chosen product ids and quantities into an order-page URL, and
 * opens CartPlaceOrderActivity with it.
 */
package com.hc.drughealthy.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.CartPlaceOrderActivity;
import com.hc.drughealthy.activity.UserLoginActivity;
import com.hc.drughealthy.adapter.CartListAdapter;
import com.hc.drughealthy.model.CartListEntity;
import com.hc.drughealthy.model.CartListResponse;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.port.FragmentListener;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCart extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
																					AdapterView.OnItemLongClickListener, CartListAdapter.OnClick{

	/**
	 * Intent extra key under which checkout passes the order-page URL.
	 */
	public static final String PLACE_ORDER_URL = "com.www.weiwei.PLACE_ORDER_URL";//订单页面url
	private final String TAG = "FragmentCart";
	private CartListAdapter adapter;
	private Button btnLogin, btnTotal;//立即结算,登录
	private ListView cartListView;
	private CheckBox checkBoxAll;
	private LinearLayout linearBottom;
	protected String userName;
	protected String userPassword;
	private String userId;
	private FragmentListener listener;
	private int num;
	/**
	 * The same list object is handed to the adapter, so removals and quantity edits here show up
	 * after notifyDataSetChanged.
	 */
	private List<CartListEntity> cartList;
	private ProgressDialogMy mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialog = new ProgressDialogMy(getActivity());
		// An empty default means "not logged in" to isLogin and setUserVisibleHint.
		userId = PreferenceUtil.getString("cn.www.weiwei.User.USER_ID", "");
		userName = PreferenceUtil.getString("cn.www.weiwei.User.USER_PHONE_NUM", "");
		userPassword = PreferenceUtil.getString("cn.www.weiwei.User.USER_PASSWORD", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cart, null);
		setupView(view);
		addListener();
		return view;
	}

	private void setupView(View view) {
		btnLogin = (Button) view.findViewById(R.id.btn_fragment_cart_login);
		cartListView = (ListView) view.findViewById(R.id.listview_fragment_cart);
		linearBottom = (LinearLayout) view.findViewById(R.id.linear_fragment_cart_bottom);
		checkBoxAll = (CheckBox) view.findViewById(R.id.checkBox_fragment_cart_all);
		btnTotal = (Button) view.findViewById(R.id.btn_fragment_cart_total);
	}
	
	//绑定activity的时候获得FragmentListener接口
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			 // If the host doesn't implement FragmentListener, the cast exception is caught and
			 // listener stays null, so visibility changes notify no one.
			 listener = (FragmentListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// 再读一次: 登录或退出后回到购物车时也是当前用户
		userId = PreferenceUtil.getString("cn.www.weiwei.User.USER_ID", "");
		userName = PreferenceUtil.getString("cn.www.weiwei.User.USER_PHONE_NUM", "");
		userPassword = PreferenceUtil.getString("cn.www.weiwei.User.USER_PASSWORD", "");
		isLogin();
	}
	
	private void isLogin() {
		// Only the both-empty and both-set cases change the views; a mixed state leaves the
		// visibility as it was.
		if( ("").equals(userName) && ("").equals(userPassword)) {
			btnLogin.setVisibility(View.VISIBLE);
			linearBottom.setVisibility(View.GONE);
		} else if(!("").equals(userName) && !("").equals(userPassword)) {
			btnLogin.setVisibility(View.GONE);
			linearBottom.setVisibility(View.VISIBLE);
			// Passing false never notifies the listener, because the override below acts only on
			// true.
			setUserVisibleHint(false);
		}
	}

	/**
	 * 用来判断这个Fragment是否对用户可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		//调用父类方法
		super.setUserVisibleHint(isVisibleToUser);
		// When the fragment becomes visible with credentials present, the host's listener receives
		// the value 3.
		if (isVisibleToUser && !("").equals(userName) && !("").equals(userPassword) ) {
			if(listener != null) {
				listener.setOnFragmentClickListener(3);
			}
		}
	}

	private void addListener() {
		btnLogin.setOnClickListener(this);
		checkBoxAll.setOnCheckedChangeListener(this);
		btnTotal.setOnClickListener(this);
		cartListView.setOnItemLongClickListener(this);
	}
	/**
	 * 获取网络数据
	 */
	public void getServerData() {
		// The dialog is dismissed in onFailure, but in onSuccess only when the status is 200.
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));
		StringBuilder builder = new StringBuilder();
		builder.append("http://www.shop.example:8089/PhoneInterface/").append("car/car_list.ashx?");
		String url = builder.toString();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("action", "car_list");
		params.put("u_id",  userId);
		HttpAssist.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String result) {
				if (statusCode == 200) {
					if(mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Gson gson = new Gson();
					CartListResponse carListResponse = gson.fromJson(result, CartListResponse.class);
					String error = carListResponse.getError();
					// An empty cart is reported as error "NULL"; in that case any adapter from an
					// earlier load stays on the list.
					if("NULL".equals(error) ) {
						linearBottom.setVisibility(View.GONE);
						Tools.showStrInfo(getActivity(), "您未添加药品到购物车");
					} else {
						linearBottom.setVisibility(View.VISIBLE);
						cartList = carListResponse.getCar_list();
						// A new adapter is built on every load, so earlier selection state is
						// dropped.
						adapter = new CartListAdapter(getActivity(), cartList);
						adapter.setOnClick(FragmentCart.this);
						cartListView.setAdapter(adapter);
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				if(mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Tools.showIntInfo(getActivity(), R.string.network_failure);
			}
		});
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_fragment_cart_login:
			//跳转登录页面
			jumpToLogin();
			break;
		case R.id.btn_fragment_cart_total://点击结算按钮,跳转到订单页面
			//存放商品id的集合
			ArrayList<Integer> productIdList = new ArrayList<Integer>();
			//存放商品数量的集合
			ArrayList<Integer> numList = new ArrayList<Integer>();
			// No adapter means the cart was never loaded successfully.
			if(adapter == null) {
				Tools.showStrInfo(getActivity(), "购物车没有药品");
				break;
			}
			// The map has a key only for selected row positions (setCheckBoxAll removes unselected
			// ones), so a non-null value below marks a chosen row.
			HashMap<Integer, Boolean> state = adapter.getState();
			if(state.size() == 0 && state != null) {
				Tools.showStrInfo(getActivity(), "至少选择一项产品进行结算");
				break;
			}
			// Ids and quantities are appended in the same pass, so the two lists stay paired by
			// index.
			for (int i = 0; i < adapter.getCount(); i++ ) {
				if(state.get(i) != null) {
					CartListEntity cart = (CartListEntity) adapter.getItem(i);
					num = cart.getSC_BuyNum();
					//商品id
					int productId = cart.getSC_MID();
					numList.add(num);
					productIdList.add(productId);
				}
			}
			//去掉订单List<Integer>集合中多余的逗号和空格
			String strNum = numList.toString().substring(1, numList.toString().lastIndexOf(']')).replaceAll(" ", "");
			String strProductId = productIdList.toString().substring(1, productIdList.toString().lastIndexOf(']')).replaceAll(" ", "");
			//拼接订单url
			String url = "http://www.shop.example:8089/PhoneInterface" + "/htm/vip/orderOK.html?" + 
					"u_id=" +  userId + "&pro_id=" + strProductId + "&pro_num=" + strNum;
			//跳转到订单页面
			Intent intent = new Intent(getActivity(), CartPlaceOrderActivity.class);
			intent.putExtra(PLACE_ORDER_URL, url);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * 跳转到登录页面
	 */
	private void jumpToLogin() {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		intent.putExtra("OTHER_ACTIVITY_FLAG", true);
		startActivity(intent);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		  if(isChecked) {
			  setCheckBoxAll(true);
		  } else {
			  setCheckBoxAll(false);
		  }
	}
	
	/**
	 * 使listView中的CheckBox全选
	 * @param isAll
	 */
	void setCheckBoxAll(boolean isAll){
		// getChildCount counts only the row views that currently exist; each is cast to
		// LinearLayout and its first CheckBox child is set.
		int itemCount = cartListView.getChildCount();
		LinearLayout linear;
		CheckBox checkBox;
		int widgetCount;
		View checkboxSub;
		for (int i = 0; i < itemCount; i++) {
			linear = (LinearLayout) cartListView.getChildAt(i);
			widgetCount = linear.getChildCount();
			for (int j = 0; j < widgetCount; j++) {
				checkboxSub = linear.getChildAt(j);
				if( checkboxSub instanceof CheckBox) {
					checkBox = (CheckBox) checkboxSub;
					checkBox.setChecked(isAll);
					break;
				}
			}
		}
		// 不在屏幕上的行没有视图, 直接改适配器的选中状态
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (isAll) {
					// put and remove keep the rule that only selected positions are keys in the
					// state map.
					adapter.getState().put(i, true);
				} else {
					adapter.getState().remove(i);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		// The loop body acts only when i equals position, so exactly one dialog is built, for the
		// pressed row.
		for (int i = 0; i <= position; i++) {
			if ( position == i ) {
				CartListEntity cart = cartList.get(position);
				final String cartId = cart.getSC_ID();
				new AlertDialog.Builder(getActivity())
				.setTitle("删除购物车药品")
				.setMessage("亲,您确定要删除吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteCart(cartId, position);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show().setCanceledOnTouchOutside(true);
			}
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
	
	protected void deleteCart(String cartId, final int position) {
		StringBuilder builder = new StringBuilder();
		builder.append("http://www.shop.example:8089/PhoneInterface/").append("car/car_list.ashx?");
		String url = builder.toString();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("action", "car_del");
		params.put("car_id",  cartId);
		HttpAssist.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, String result) {
				if ( statuCode == 200 ) {
						// Removes by the position captured when the dialog opened, without
						// reloading the cart from the server.
						cartList.remove(position);
						adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				Tools.showIntInfo(getActivity(), R.string.network_failure);
			}
		});
		
	}

	@Override
	public void OnClickLineser(int postion, int type) {
		if(cartList != null && cartList.size() != 0) {
			int num = cartList.get(postion).getSC_BuyNum();
			if (type == 1) {
				cartList.get(postion).setSC_BuyNum(num + 1);
			} else {
				if (num < 2) {
					return;
				}
				cartList.get(postion).setSC_BuyNum(num - 1);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
