/*
 * Shows one sickness page in a WebView, chosen by the DD_ID int extra, with a title taken from the
 * page and a loading overlay. The WebViewClient keeps navigation inside this WebView, except for
 * myapp links, which are decoded and sent as a keyword search to ProductListPicActivity. Page
 * start and finish post messages 0 and 1 to handler, which swaps between the overlay and the
 * WebView. The back key walks the web history first, and the two buttons close the screen or open
 * OnLineDoctorActivity.
 */
package com.hc.drughealthy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.drughealthy.R;

import java.net.URLDecoder;

/**
 * 详细病症网页
 * @see android.webkit.WebChromeClient
 */
public class SicknessActivity extends Activity implements View.OnClickListener {
	
	/** webkit 控件 */
	private WebView webView;
	/** 调试标记 */
	private static final String TAG = "SicknessActivity";
	/** URL地址*/
	private String httpUrl;
	/** 返回图标 */
	private ImageView sickView;
	/**
	 * Set from the page's own title through onReceivedTitle.
	 */
	private TextView tViewTitle ;
	/** id值 */
	private String id;
	
	private WebSettings mSettings;
	/** 显示的在线医生全局变量 */
	private Button lineButton;
	/** 搜索框的关键词*/
	private String keyWord;
	/** 加载状态显示的页面 */
	private LinearLayout mLayout;
	/** 加载论述提示信息 */
	private TextView mText;
    private Handler mHandler = new Handler();
    @SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sickness);
		//实例化获取传递过来的值ID
		id = String.valueOf(getIntent().getIntExtra("DD_ID", -1));
		//容错处理
		if("-1".equals(id)){
			finish();
		}
		//实例化控件
		sickView = (ImageView) findViewById(R.id.sick_back);
		//实例话控件显示病症名字
		tViewTitle = (TextView) findViewById(R.id.iv_ViewTitle);
		//实例化 返回事件
		sickView.setOnClickListener(this);
		//实例化 在线医生按钮
		lineButton = (Button) findViewById(R.id.bt_line);
		//实例化事件 在线医生
		lineButton.setOnClickListener(this);
		
		 //实例化 LinearLayout
        mLayout=(LinearLayout) findViewById(R.id.sickness_activity_loading_layout);
        //  实例化 显示提示信息的控件
        mText=(TextView) findViewById(R.id.sickness_activity_loading_text);
		//实例化WebView
		webView = (WebView)findViewById(R.id.sickness_activity_webView);
		// 根据页面返回值设置 标题
		 WebChromeClient wvcc = new WebChromeClient() {
	        // Runs whenever the loaded page reports its title, so the header follows the page
	        // rather than the intent.
	        @Override
	        public void onReceivedTitle(WebView view, String title) {
	            super.onReceivedTitle(view, title);
	            Log.d("ANDROID_LAB", "TITLE=" + title);
	            //现在当前界面的title
	            tViewTitle.setText(title);
	        } 
	    };
		webView.setWebChromeClient(wvcc);
		//显示WIBVIEW
		webView.getSettings().setJavaScriptEnabled(true);
		//返回开始加载URL的接口类
        webView.setWebViewClient(new WebViewClient(){
        	//处理页面加载的接口。
            @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // A link made of the SearchDrug prefix followed by cold%20medicine loses the
                // prefix and decodes to "cold medicine". A myapp link in any other form keeps its
                // whole text, which is decoded and used as the keyword.
                if(url.startsWith("myapp://")){
                	// 跳转界面
	               	try {
	               		Intent intent  = new Intent(SicknessActivity.this,ProductListPicActivity.class);
        			// 使用 URLDecoder以UTF-8对其进行解码
        			String keyWord = URLDecoder.decode(url.replace("myapp://SearchDrug?=", ""),"UTF-8");
        			intent.putExtra("keyword", keyWord);
        			Log.i("keyword", keyWord);
        			// is=true makes ProductListPicActivity treat the keyword as a search term and
        			// send it as where.
        			intent.putExtra("is", true);
        			startActivity(intent);
	                    } catch (Exception e) {  
	                    	// URLDecoder throws on malformed percent escapes; the error is logged
	                    	// and no screen is opened.
	                    	Log.i("URLDecoder", e.getMessage());
	                         }  
	               	
                }else {

                	//如果不是自定义协议url，则使用自己的WebView来加载显示
                	//再不做处理，页面不跳转了
                    webView.loadUrl(url);
				}
				// Returning true stops the WebView's own handling; ordinary links are still shown
				// because loadUrl was called on them above.
				return true;
			}
        	
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		super.onPageStarted(view, url, favicon);
        		// Message 0 carries the loading text in obj, and handler shows it in the overlay.
        		Message msg = handler.obtainMessage();
        		msg.what=0;
        		msg.obj="正在加载详细信息...";
        		handler.sendMessage(msg);
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		handler.sendEmptyMessage(1);
        	}
            
        });
        
		//详见android.webkit.WebSettings;
        mSettings = webView.getSettings();
       //加载网页
        httpUrl = "http://www.drugstore.example:8089/PhoneInterface/htm/zwzl/zwzlList.html?DD_ID="+id;
		// Loads the page for the intent's DD_ID; its start and finish drive the overlay through
		// handler.
		webView.loadUrl(httpUrl);
	}
	
	/**
	 * Created during construction on the main thread, so its messages run there and can touch the
	 * views. what 0 shows the loading layout and hides the WebView, what 1 does the reverse, and
	 * other values are ignored.
	 */
	Handler handler=new Handler(){
		 public void handleMessage(android.os.Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
				case 0:
					//设置提示信息
					mText.setText(msg.obj.toString());
					mLayout.setVisibility(View.VISIBLE);
					// INVISIBLE keeps the WebView's space in the layout while the overlay shows.
					webView.setVisibility(View.INVISIBLE);
					break;
				case 1:
					//WebView页面加载完之后
					mLayout.setVisibility(View.INVISIBLE);
					webView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
		 }
	};
	
    /**
     * Confirms every JavaScript alert at once and returns true, so no alert dialog appears.
     */
    final class  MyWebChromeClient extends WebChromeClient {
            //覆盖默认的window.alert展示界面
          @Override
             public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                     result.confirm();
                    return true;
             }         
        }   
	//将webview使用后退键 修复成返回上一个activity 而非上一个html文档
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stays in this screen only while the WebView has history; otherwise the default
		// handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			webView.goBack(); //返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		// sick_back closes this screen; bt_line opens OnLineDoctorActivity.
		switch (v.getId()) {
		case R.id.sick_back:
			//  跳回上一个界面
			 finish();
			break;
		case R.id.bt_line:
			//显示在线医生
			Intent dialIntent = new Intent(
					this,
					OnLineDoctorActivity.class);
			startActivity(dialIntent);
			break;
		default:
			break;
		}
	}

	}
