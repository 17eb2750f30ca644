/*
 * Shows one of three fixed web pages inside a WebView, chosen by the intent action that
 * AboutOurActivity sets, with the intent's "content" extra as the header text. A WebViewClient
 * keeps link navigation inside the WebView and reports each page start and finish to a main-thread
 * Handler. That Handler swaps a loading overlay and the WebView between visible and invisible. The
 * back key walks the WebView history before leaving the activity.
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.drughealthy.R;

public class AllAboutOurActivity extends Activity implements OnClickListener {
	private ImageView backView;
	private TextView view;
	private Intent intent;
	private WebView webView;
	private long exitTime = 0;
	private WebSettings mSettings;
	private int flag = 0;
	private int COMPANY = 1;
	private int STORE = 2;
	private int TALENCE = 3;
	private String string;
	private LinearLayout mLayout;
	private TextView mText;

	int currentPageIndex = 0;
	/**
	 * Message protocol: what 0 shows the loading layout with msg.obj as its text, so obj must be
	 * non-null, and hides the WebView; what 1 reverses that; any other what is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://页面开始加载
				mText.setText(msg.obj.toString());//加载中xxxxxx
				mLayout.setVisibility(View.VISIBLE);//加载提示可见
				webView.setVisibility(View.INVISIBLE);//webView不可见
				break;
			case 1://加载完成
				mLayout.setVisibility(View.INVISIBLE);//加载提示不可见
				webView.setVisibility(View.VISIBLE);//webView可见
				break;

			default:
				break;
			}

		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_about_our);
		intent = this.getIntent();
		view = (TextView) this.findViewById(R.id.iv_accout);
		view.setText(getIntent().getStringExtra("content"));
		backView = (ImageView) this.findViewById(R.id.iv_repeat);
		backView.setOnClickListener(this);

		// 调节加载进度条
		mLayout = (LinearLayout) this
				.findViewById(R.id.about_activity_loading_layout);
		mText = (TextView) this.findViewById(R.id.about_activity_loading_text);
		// 加载默认的链接
		webView = (WebView) this.findViewById(R.id.about_activity_webView);
		// The client is installed before initData calls loadUrl, so the very first page load
		// already reports its start and finish to the handler.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every followed link in this
				// WebView instead of handing it to an external browser.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = "正在加载详细信息...";
				handler.sendMessage(msg);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				handler.sendEmptyMessage(1);

			}
		});

		mSettings = webView.getSettings();// Javascript
		mSettings.setJavaScriptEnabled(true);

		// initData must stay last: it needs intent and webView assigned, and the page start it
		// triggers reaches the handler, which uses mText and mLayout.
		initData();

	}

	public void initData() {
		// 可以根据意图过滤器的action来指定加载的界面
		if ("company_action".equals(intent.getAction())) {
			flag = COMPANY;
			string = intent.getStringExtra("key");
			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/aboutUs/wenHua.html";
			webView.loadUrl(httpUrl);

		} else if ("store_action".equals(intent.getAction())) {
			flag = STORE;
			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/aboutUs/menDian.html";
			webView.loadUrl(httpUrl);
		} else if ("talent_action".equals(intent.getAction())) {
			flag = TALENCE;
			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/aboutUs/renCai.html";
			webView.loadUrl(httpUrl);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_repeat:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键优先返回网页的上一页
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
