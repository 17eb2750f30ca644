package com.hc.drughealthy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

import java.net.URLDecoder;

/**
 * 
 * @项目名称:drughealthy
 * @包名:com.hc.drughealthy.activity
 * @类名:OnLineDoctorActivity
 * @描述: 服务热线，在线医生解释
 * 
 * 
 */
public class OnLineDoctorActivity extends BaseActivity {
	private static final String TAG = "OnLineDoctorActivity";
	/** WebView */
	private WebView mWebView;
	private String url;

	/*
	 * 更新UI,加载页面显示耗时操作
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mWebView.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mWebView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_doctor);
		ActivityStackControlUtil.add(this);
		setupView();
		// getServerData runs before addListener, so the first page load starts before the custom
		// WebViewClient is installed.
		getServerData();
		addListener();
	}

	/**
	 * 
	 * @Title: setupView
	 * @Description: 控件初始化
	 */
	private void setupView() {
		setTitle("健康鸽");
		mWebView = (WebView) findViewById(R.id.webview_online_doctor);
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * 
	 * @Title: getServerData
	 * @Description: 获得服务器数据
	 */
	private void getServerData() {
		url = "http://www.pharmacy-api.example:8089/PhoneInterface/htm/zwzl/doc.html";
		mWebView.loadUrl(url);
	}

	/**
	 * 
	 * @Title: addListener
	 * @Description: 添加监听
	 */
	private void addListener() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.startsWith("tencent://")) {
					try {
						// Characters 23 through 32 of the URL, ten in all, become the uin
						// parameter; a shorter URL throws StringIndexOutOfBoundsException, which
						// the catch turns into the toast.
						String teUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + url.substring(23, 33);
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(teUrl));
						// startActivity throws ActivityNotFoundException when no app handles the
						// scheme, which lands in the same catch.
						startActivity(intent);
						String cur = url.replace("myapp://SearchDrug?=", "");
						String keyWord = URLDecoder.decode(cur, "UTF-8");
						Log.i(TAG, "keyWord:" + keyWord);
					} catch (Exception e) {
						Toast.makeText(OnLineDoctorActivity.this, "您未安装QQ应用程序", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					mWebView.loadUrl(url);
				}
				// Both branches return true, so WebView never follows a link on its own.
				return true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
	}

	// 重写回退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) { // 表示按返回键
			mWebView.goBack(); // 后退
			// Checked right after goBack; when no further history is reported the activity
			// finishes as well.
			if (!mWebView.canGoBack()) {
				finish();
			}
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the add call in onCreate.
		ActivityStackControlUtil.remove(this);
	}

}
