/*
 * Finds the device's position with the Baidu location client and shows nearby drug stores in a
 * WebView page whose query carries the latitude and longitude. Locating starts only when the GPS
 * provider is enabled, checked in setupView and again in onStart. Tapping the GPS text opens the
 * system location settings. MyLocationListener stores the fix in fields and in LocationEntity,
 * shows the address, loads the page and stops the client. A WebViewClient and a Handler hide the
 * WebView while a page loads and show it when loading finishes. The back key steps through WebView
 * history first.
 */
package com.hc.drughealthy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.melteto.base.util.LocationEntity;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

/**
 * 
 * @项目名称:drughealthy
 * @包名:com.hc.drughealthy.activity
 * @类名:NearbyDrugStoreActivity
 * @描述: 附近药店
 * 
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class NearbyDrugStoreActivity extends BaseActivity {
	public static final String TAG = "NearbyDrugStoreActivity";
	private LocationManager locatinManager;
	private TextView tvOpenGps;
	private boolean isOpenGPS = false;

	/** 加载框 */
	private ProgressDialogMy progressDialog;
	private WebView webView;
	private WebSettings mSettings;

	/** 经度 */
	private double longitude;
	/** 纬度 */
	private double latitude;
	/** 地址 */
	private String address;
	// Created on first use and then reused; each getLocation call registers one more listener on
	// it.
	private LocationClient mLocationClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_drug_store);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	/**
	 * 
	 * @Title: setupView
	 * @Description: 控件的初始化
	 */
	private void setupView() {
		setTitle("附近药店");

		tvOpenGps = (TextView) findViewById(R.id.tv_nearby_drug_store_gps);
		locatinManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		progressDialog = new ProgressDialogMy(this);
		webView = (WebView) findViewById(R.id.webView);
		mSettings = webView.getSettings();

		// JavaScript stays on for every page this WebView loads, including links followed inside
		// it.
		mSettings.setJavaScriptEnabled(true);

		// 判断GPS是否开启，如果打开即初始化
		isOpenGPS = locatinManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (isOpenGPS) {
			getLocation();
		}
	}

	/**
	 * 
	 * @Title: addListener
	 * @Description: 添加监听
	 */
	private void addListener() {
		tvOpenGps.setOnClickListener(this);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this WebView rather than an outside browser; returning
				// true tells WebView the load was handled here.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// what 0 hides the WebView and what 1 shows it; the handler never reads msg.obj.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = "正在加载药品详细信息...";
				handler.sendMessage(msg);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				handler.sendEmptyMessage(1);
			}

		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_nearby_drug_store_gps:
			// When the user comes back from settings, onStart checks the provider again and starts
			// locating if GPS is now on.
			Intent callGPSSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(callGPSSettingsIntent);
			Log.i(TAG, "打开GPS设置");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 再次判断GPS是否打开并初始化
		isOpenGPS = locatinManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (isOpenGPS) {
			getLocation();
		}
	}

	/**
	 * 
	 * @Title: getLocation
	 * @Description: 获得经纬度
	 */
	private void getLocation() {
		// The dialog stays up until the listener receives a non-null location.
		progressDialog.show();
		progressDialog.setMessage("正在定位,请稍等");

		// 初始化百度定位
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
		}
		mLocationClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setLocationMode(LocationMode.Hight_Accuracy);
		Log.i(TAG, "longitude = " + longitude);
		// 返回的定位结果是百度经纬度，默认值gcj02
		option.setCoorType("bd0911");
		// Asks for a fix every 5000 ms (1000 × 5), but the listener stops the client after its
		// first callback.
		option.setScanSpan(1000 * 5);

		// Asks for address details so that getAddrStr can return text.
		option.setAddrType("all");
		Log.i(TAG, "正在加载数据！！！");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	private void stopBDLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location leaves the progress dialog showing and only shows a toast; the
			// client is still stopped below.
			if (location != null) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				longitude = location.getLongitude();
				Log.i(TAG, "jing du-->longitude = " + longitude);
				latitude = location.getLatitude();
				Log.i(TAG, "wei du-->latitude = " + latitude);
				address = location.getAddrStr();
				Log.i(TAG, "address = " + address);

				// LocationEntity is set through static calls, so the last fix outlives this
				// activity instance.
				LocationEntity.setLongitude(longitude);
				LocationEntity.setLatitude(latitude);
				LocationEntity.setAddress(address);

				// With a null address the GPS prompt text stays as it was.
				if (address != null) {
					tvOpenGps.setText(address);
				}

				// Latitude goes in the lat parameter and longitude in log, each appended in Java's
				// default double formatting.
				String httpUrl = "http://www.pharmacy-api.example:8089/PhoneInterface/htm/near/near.html?lat=" + latitude + "&log=" + longitude;
				webView.loadUrl(httpUrl);
				// 把建好的地址加载
			} else {
				Tools.showStrInfo(NearbyDrugStoreActivity.this, "定位失败,请检查网络设置");
			}
			// Runs for both outcomes, ending the 5-second periodic updates after one callback.
			stopBDLocation();
		}

	}

	/*
	 * 更新UI,加载页面显示耗时操作
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				webView.setVisibility(View.INVISIBLE);
				break;
			case 1:
				webView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	// 重写回退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only with no history left does the activity handle
		// the key normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}
}
