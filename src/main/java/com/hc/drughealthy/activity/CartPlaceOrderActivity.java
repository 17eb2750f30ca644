package com.hc.drughealthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.melteto.base.view.ProgressDialogMy;

public class CartPlaceOrderActivity extends Activity implements OnClickListener {


	private static final String TAG = "PlaceOrderActivity";
	private ImageView ivBack;
	private WebView mWebView;
	private ProgressDialogMy mDialog;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_order);
		ActivityStackControlUtil.add(this);
		// setupView must run first, because getData and addListener use the WebView, dialog and
		// back icon it assigns.
		setupView();
		getData();
		addListener();
	}

	private void setupView() {
		mDialog = new ProgressDialogMy(this);

		mWebView = (WebView)findViewById(R.id.webview_place_order);
		ivBack = (ImageView)findViewById(R.id.iv_place_order_back);
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	private void getData() {
		url = getIntent().getStringExtra("com.www.weiwei.PLACE_ORDER_URL");
		
		mWebView.loadUrl(url);
		
	}
	private void addListener() {
		ivBack.setOnClickListener(this);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Runs on every page start, including links followed inside the WebView, so the
				// dialog appears for each navigation.
				mDialog.show();
				mDialog.setMessage(getResources().getString(R.string.loading_network));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
			
			
			
		});
		
		mWebView.setWebChromeClient(new WebChromeClient()); // 加载一些执行操作进度条等

		//webview点击返回按钮
		mWebView.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one press acts once rather than on both down and
				// up, and the event is consumed on either branch.
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
				{
					if(keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
					{
						mWebView.goBack();
					}else
					{
						Intent intent = new Intent(CartPlaceOrderActivity.this, MainFragmentActivity.class);
						intent.putExtra("cn.com.www.weiwei.ADDCART", ProductDetailActivity.VALUEADDCART);
						startActivity(intent);
						finish();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_place_order_back:
			// This is the same exit the key listener takes when no history is left, so both paths
			// return to the main screen carrying the add-cart marker.
			Intent intent = new Intent(this, MainFragmentActivity.class);
			intent.putExtra("cn.com.www.weiwei.ADDCART", ProductDetailActivity.VALUEADDCART);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog's window from outliving the destroyed activity when a
		// page is still loading.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		ActivityStackControlUtil.remove(this);
	}
	
	
}
