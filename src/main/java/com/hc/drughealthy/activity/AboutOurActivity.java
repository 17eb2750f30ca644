/*
 * Shows an about screen with three clickable rows and a back icon. Tapping a row opens
 * AllAboutOurActivity with two things: the row's visible label as the "content" extra, and one of
 * three action strings that the target activity uses to pick which web page to load. The back icon
 * just finishes. Each label TextView is read at click time, so the text passed on is whatever the
 * layout currently shows.
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.drughealthy.R;

public class AboutOurActivity extends Activity implements OnClickListener{
	
	private RelativeLayout layoutone, layouttwo, layoutthree;
	private ImageView backView;
	private Intent intent;
	private TextView companycultureView,storedistributeView,talentrecruitmentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_our);
		//在一个布局里面，界面单元用相对布局来实现
		layoutone = (RelativeLayout) this.findViewById(R.id.relativeLayouttwo);
		layouttwo = (RelativeLayout) this.findViewById(R.id.relativeLayoutthree);
		layoutthree = (RelativeLayout) this.findViewById(R.id.relativeLayoutfour);
		//三个item项
		backView = (ImageView) this.findViewById(R.id.iv_repeat);
		companycultureView = (TextView) this.findViewById(R.id.companyculture);
		storedistributeView = (TextView) this.findViewById(R.id.storedistribute);
		talentrecruitmentView = (TextView) this.findViewById(R.id.talentrecruitment);
		//给三个relative和返回键设置监听器
		layoutone.setOnClickListener(this);
		layouttwo.setOnClickListener(this);
		layoutthree.setOnClickListener(this);
		backView.setOnClickListener(this);
		
	}

	/*
	 * 布局的响应处理
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_repeat://返回键的控制
			finish();
			break;
		case R.id.relativeLayouttwo:
			// 企业文化
			Intent compareIntent = new Intent(AboutOurActivity.this,AllAboutOurActivity.class);
			String content = companycultureView.getText().toString();
			compareIntent.putExtra("content", content);
			// The action string is the only thing AllAboutOurActivity.initData checks to choose
			// the page, so an action it does not match leaves the WebView with nothing loaded.
			compareIntent.setAction("company_action");
	
			startActivity(compareIntent);
			break;
		case R.id.relativeLayoutthree:
			// 门店分布
			Intent storeIntent = new Intent(AboutOurActivity.this,AllAboutOurActivity.class);
			String content1 = storedistributeView.getText().toString();
			storeIntent.putExtra("content", content1);
			storeIntent.setAction("store_action");
			
			startActivity(storeIntent);//跳转到AllAboutOurActivity界面
			break;
		case R.id.relativeLayoutfour:
			// 人才招募
			Intent talenceIntent = new Intent(AboutOurActivity.this,AllAboutOurActivity.class);
			String content2 = talentrecruitmentView.getText().toString();
			talenceIntent.putExtra("content", content2);
			talenceIntent.setAction("talent_action");
			
			startActivity(talenceIntent);
			break;
		default:
			break;
		}

	}

}
