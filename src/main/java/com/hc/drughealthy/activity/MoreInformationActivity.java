/*
 * Shows one fixed information page in an in-app WebView, chosen by the intent action: initData
 * maps each of nine action strings to a FLAG value and a page on the same server. While a page
 * loads, a progress dialog is shown. When loading finishes, the handler is told to hide the
 * loading layout and show the WebView. The "content" extra fills the title text, and the back icon
 * closes the screen.
 */
package com.hc.drughealthy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.melteto.base.view.ProgressDialogMy;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class MoreInformationActivity extends Activity implements
		View.OnClickListener {
	// FLAG records which of the action constants below initData matched; it starts at 0, which
	// none of them uses.
	private int FLAG = 0;
	// 各种常量的设置
	private int SAFETY = 1;
	private int BACKGOODS = 2;
	private int CONNECTUS = 3;
	private int EXPLAIN = 4;
	private int PRIVACY = 5;
	private int BOOK = 6;
	private int PRIVACYSTATEMENT = 7;
	private int ADVICE = 8;
	private int FREE = 9;
	private String string;
	private ImageView ivBack;
	private WebView mWebView;
	private WebSettings mSettings;
	private Intent intent;
	private ProgressDialogMy mDialog;
	private LinearLayout mLayout;
	private TextView mText;
	private TextView view;
	// Runs on the main thread, so WebView callbacks post here to switch views. what 0 shows
	// mLayout with the text from obj and hides the WebView, what 1 does the reverse, and other
	// codes are ignored.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mText.setText(msg.obj.toString());
				mLayout.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mLayout.setVisibility(View.INVISIBLE);
				mWebView.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_information);
		mLayout = (LinearLayout) findViewById(R.id.activity_loading_layout);
		mText = (TextView) findViewById(R.id.activity_loading_text);
		ivBack = (ImageView) findViewById(R.id.iv_information_back);
		ivBack.setOnClickListener(this);
		mDialog = new ProgressDialogMy(this);
		intent = getIntent();
		view=(TextView) findViewById(R.id.tv_context);
		view.setText(getIntent().getStringExtra("content"));
		mWebView = (WebView) findViewById(R.id.activity_webview);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mDialog.show();
				mDialog.setMessage(getResources().getString(
						R.string.loading_network));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				handler.sendEmptyMessage(1);
				// The null and showing check keeps a repeated finish callback from dismissing a
				// dialog that is already closed.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});
		mSettings = mWebView.getSettings();
		mSettings.setJavaScriptEnabled(true);
		initData();
	}

	public void initData() {
		// An action matching none of the nine strings loads nothing, so FLAG stays 0 and the
		// dialog never appears. Only the safety action also reads the "key" extra into string.
		// Eight actions share one detail page that differs only by its id parameter, while the
		// free action loads a separate page.
		if ("safety_action".equals(intent.getAction())) {
			FLAG = SAFETY;
			string = intent.getStringExtra("key");
			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=9";
			mWebView.loadUrl(httpUrl);
		} else if ("backgoods_action".equals(intent.getAction())) {
			FLAG = BACKGOODS;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=19";
			mWebView.loadUrl(httpUrl);
		} else if ("connectus_action".equals(intent.getAction())) {
			FLAG = CONNECTUS;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=36";
			mWebView.loadUrl(httpUrl);
		} else if ("explain_action".equals(intent.getAction())) {
			FLAG = EXPLAIN;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=17";
			mWebView.loadUrl(httpUrl);
		} else if ("privacydrug_action".equals(intent.getAction())) {
			FLAG = PRIVACY;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=16";
			mWebView.loadUrl(httpUrl);
		} else if ("book_action".equals(intent.getAction())) {
			FLAG = BOOK;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=8";
			mWebView.loadUrl(httpUrl);
		} else if ("privacystatement_action".equals(intent.getAction())) {
			FLAG = PRIVACYSTATEMENT;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=7";
			mWebView.loadUrl(httpUrl);
		} else if ("advice_action".equals(intent.getAction())) {
			FLAG = ADVICE;

			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/more/detial.html?action=detial&t=2&id=30";
			mWebView.loadUrl(httpUrl);
		} else if ("free_action".equals(intent.getAction())) {
			FLAG = FREE;
			String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/aboutUs/mz.html";
			mWebView.loadUrl(httpUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_information_back:
			finish();
			break;
		}
	}
}
