/*
 * Shows a fixed health information list page in a WebView. A WebViewClient keeps followed links
 * inside the WebView and reports page start and finish to a main-thread Handler. That Handler
 * shows a loading overlay with text during loading and the WebView afterwards. The back key steps
 * back through WebView history before finishing, while the back icon finishes directly.
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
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

public class KeepInGoodHealthInformationActivity extends Activity implements OnClickListener{

	private ImageView backImageView;
	private WebView webView;
	private WebSettings mSettings;
	private TextView nameView;
	private TextView titleView;
	private LinearLayout mLayout;
	private TextView mText;

	/**
	 * what 0 needs a non-null msg.obj, used as the overlay text; what 1 hides the overlay and
	 * shows the WebView; other values do nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mText.setText(msg.obj.toString());
				mLayout.setVisibility(View.VISIBLE);//加载提示可见
				webView.setVisibility(View.INVISIBLE);//webView不可见
				break;
			case 1:
				mLayout.setVisibility(View.INVISIBLE);//加载提示不可见
				webView.setVisibility(View.VISIBLE);//webView可见
				break;

			default:
				break;
			}

		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_keep_in_good_health_information);

		backImageView = (ImageView) this.findViewById(R.id.keep_iv_repeat);
		backImageView.setOnClickListener(this);
		nameView = (TextView) this.findViewById(R.id.keep_iv_accout);

		// 调节加载进度条
		mLayout = (LinearLayout) this
				.findViewById(R.id.healthy_activity_loading_layout);
		mText = (TextView) this
				.findViewById(R.id.healthy_activity_loading_text);
		webView = (WebView) this.findViewById(R.id.health_activity_webView);
		
		// Installed before the loadUrl below, so the first page already drives the loading
		// overlay.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// obtainMessage takes a pooled Message already targeted at this handler instead of
				// allocating one per page.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = "正在加载药品详细信息...";
				handler.sendMessage(msg);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// An empty message is enough, because case 1 reads no payload.
				handler.sendEmptyMessage(1);

			}

		});
		mSettings = webView.getSettings();
		mSettings.setJavaScriptEnabled(true);

		String httpUrl = "http://www.pharmacy.example:8089/PhoneInterface/htm/yszx/yszxList.html";
		webView.loadUrl(httpUrl);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity stays open while history remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keep_iv_repeat:
			finish();
			break;

		default:
			break;
		}

	}

}
