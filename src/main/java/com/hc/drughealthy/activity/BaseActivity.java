/*
 * Wraps each subclass layout in a shared frame with four optional header sections: a search bar, a
 * titled back bar, a second titled back bar, and a symptom/self-test tab strip. Subclasses call
 * requestWindowNoTitle before setContentView to choose which sections are built. setContentView
 * then finds the views, shows the chosen sections, wires their listeners and pushes the activity
 * title into the first enabled title view. The base also registers the activity with
 * ActivityStackControlUtil for its lifetime and loads the stored user id, phone number and
 * password for subclasses.
 */
package com.hc.drughealthy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.EditFocusUtil;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.melteto.base.util.Tools;

@SuppressLint("ResourceAsColor")
public class BaseActivity extends Activity implements OnClickListener,
		OnFocusChangeListener {

	public ViewGroup vg;
	protected View mBaseView;// 正常头文件
	/**
	 * The four mIsNo/mISNo flags default to false, so a subclass that never calls
	 * requestWindowNoTitle gets every section built.
	 */
	private boolean mISNoTitle;// 未读头文件标志位
	private boolean mIsNoDoctor;// 我的医生、症状速查、自我检测
	private boolean mIsNoPicture;// 搜索图片
	private boolean mIsNoTwoTitle;// 未读头文件标志位

	protected View mTitleViewLeft;// 头部左边按钮标志
	protected View mTitleTwoViewLeft;// 头部左边按钮标志
	protected TextView mTitleTwoTextView;// 头部文字显示
	protected View mTitleTwoBarBackView;// 头部背景bar标志
	protected View mTitleViewLeftButton;// 头部左边按钮标志
	protected View mTitleTwoViewLeftButton;// 头部左边按钮标志
	protected View mTitleBarBackView;// 头部背景bar标志
	protected TextView mTitleTextView;// 头部中间文字显示

	public final static String NAME = "com.www.weiwei.NAME";
	public final static String ISBASE = "com.www.weiwei.ISBASE";

	protected View mPictureView;// 搜索/扫描部分
	protected View mSearchView;// 搜索/扫描部分
	protected View mHouse;
	protected EditText mDrugName;
	protected View mSearchDrug;
	protected View mMySelfDoctor;// 我的医生部分
	protected TextView mSelfDocTextView;
	protected TextView tvSickNess;// 症状速查
	protected TextView tvSelfTest;// 自我检测
	protected View mYaoJianKangTu;// 要健康图

	protected String userId;// 用户id
	protected String userName;// 用户名
	protected String userPassword;// 密码

	private final String TAG = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		initData();
	}

	private void initData() {
		// Each missing preference yields an empty string, so the three user fields are non-null
		// once onCreate has run.
		userId = PreferenceUtil.getString("cn.www.weiwei.User.USER_ID", "");
		userName = PreferenceUtil.getString("cn.www.weiwei.User.USER_PHONE_NUM", "");
		userPassword = PreferenceUtil.getString("cn.www.weiwei.User.USER_PASSWORD", "");
	}

	@Override
	public void setContentView(int layoutResID) {
		// The requested layout is never set directly. The shared activity_base frame is set
		// instead, and the subclass layout is inflated as a child of its linearlayout_base group,
		// so the lookups below search both.
		super.setContentView(R.layout.activity_base);
		vg = (ViewGroup) findViewById(R.id.linearlayout_base);
		getLayoutInflater().inflate(layoutResID, vg);
		mBaseView = findViewById(R.id.layout_base_widget_title_bar);
		mPictureView = findViewById(R.id.linear_widget_picture);
		mSearchView = findViewById(R.id.linear_widget_picture_top);
		mTitleBarBackView = findViewById(R.id.linear_widget_picture_titlebar);
		mMySelfDoctor = findViewById(R.id.table_widget_picture_doctor);
		mYaoJianKangTu = findViewById(R.id.iv_widget_picture_yaojiankang);
		mTitleTwoBarBackView = findViewById(R.id.linear_widget_picture_two_titlebar);
		// 搜索图片界面
		if (!mIsNoPicture) {
			mSearchView.setVisibility(View.VISIBLE);
			mHouse = findViewById(R.id.iv_widget_picture_house);
			mDrugName = (EditText) findViewById(R.id.et_widget_picture_drugname);
			mSearchDrug = findViewById(R.id.iv_widget_picture_searchdrug);
			// 注册监听
			mHouse.setOnClickListener(this);
			mSearchDrug.setOnClickListener(this);
			mDrugName.setOnClickListener(this);
			mDrugName.setOnFocusChangeListener(this);
		}
		// 设置标题界面
		if (!mISNoTitle) {
			mTitleBarBackView.setVisibility(View.VISIBLE);
			mTitleViewLeft = findViewById(R.id.linear_widget_picture_left);
			mTitleViewLeftButton = findViewById(R.id.iv_widget_picture_leftback);
			mTitleTextView = (TextView) findViewById(R.id.tv_widget_picture_text);
			mTitleViewLeft.setOnClickListener(new OnClickListener() {
				/*
				 * @see
				 * android.view.View.OnClickListener#onClick(android.view.View)
				 */
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mTitleViewLeft.setVisibility(View.VISIBLE);
			// mTitleTextView is assigned just above, which setTitle needs whenever mISNoTitle is
			// false.
			setTitle(getTitle());
		}
		if (!mIsNoTwoTitle) {
			mTitleTwoBarBackView.setVisibility(View.VISIBLE);
			mTitleTwoViewLeft = findViewById(R.id.linear_widget_picture_two_left);
			mTitleTwoViewLeftButton = findViewById(R.id.iv_widget_picture_two_leftback);
			mTitleTwoTextView = (TextView) findViewById(R.id.tv_widget_picture_two_text);
			mTitleTwoViewLeft.setOnClickListener(new OnClickListener() {
				/*
				 * @see
				 * android.view.View.OnClickListener#onClick(android.view.View)
				 */
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mTitleTwoViewLeft.setVisibility(View.VISIBLE);
			setTitle(getTitle());
		}
		// 导航栏设置
		if (!mIsNoDoctor) {
			mSelfDocTextView = (TextView) findViewById(R.id.tv_widget_picture_selfdoctor);
			tvSickNess = (TextView) findViewById(R.id.tv_widget_picture_sickness);
			tvSelfTest = (TextView) findViewById(R.id.tv_widget_picture_selftest);
			mMySelfDoctor.setVisibility(View.VISIBLE);
			// The tab strip replaces the image and starts with the symptom tab black and the
			// self-test tab gray, the same state a click on the symptom tab produces.
			mYaoJianKangTu.setVisibility(View.GONE);
			mSelfDocTextView.setVisibility(View.VISIBLE);
			tvSelfTest.setTextColor(Color.LTGRAY);
			tvSickNess.setTextColor(Color.BLACK);
			// 注册监听
			tvSelfTest.setOnClickListener(this);
			tvSickNess.setOnClickListener(this);
		}
	}

	/*
	 * @see android.app.Activity#setTitle(java.lang.CharSequence)
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// 设置标题
		if (!mISNoTitle) {
			mTitleTextView.setText(title);
		} else if (!mIsNoTwoTitle) {
			mTitleTwoTextView.setText(title);
		} else if (!mIsNoDoctor) {
			mSelfDocTextView.setText(title);
		}
	}

	/**
	 * 设置头文件显示样式
	 * 
	 * @param isNoPicture
	 * @param isNoTitle
	 * @param isNoDoctor
	 * @param isNoTwoTitle
	 */
	public void requestWindowNoTitle(boolean isNoPicture, boolean isNoTitle,
			boolean isNoDoctor, boolean isNoTwoTitle) {
		// Only stores the flags. They take effect at the next setContentView, so calling this
		// later changes only which view setTitle writes to.
		mIsNoPicture = isNoPicture;
		mISNoTitle = isNoTitle;
		mIsNoDoctor = isNoDoctor;
		mIsNoTwoTitle = isNoTwoTitle;
	}

	/*
	 * 监听系列执行动作
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_widget_picture_house:
			// 返回首页
			Intent intent = new Intent(BaseActivity.this,
					MainFragmentActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_widget_picture_searchdrug:
			// Trimmed first, so input made only of spaces counts as empty and shows a prompt
			// instead of searching.
			String drugName = mDrugName.getText().toString().trim();// 移除字符串首尾空白字符
			if (TextUtils.isEmpty(drugName)) {
				Tools.showStrInfo(BaseActivity.this, "请您输入商品名称");
			} else {
				Intent intentDrugPic = new Intent(BaseActivity.this,
						ProductListPicActivity.class);
				intentDrugPic.putExtra(NAME, drugName);
				intentDrugPic.putExtra(ISBASE, true);
				startActivity(intentDrugPic);
			}
			break;
		case R.id.tv_widget_picture_sickness:
			tvSelfTest.setTextColor(Color.LTGRAY);
			tvSickNess.setTextColor(Color.BLACK);
			// Colors flip to highlight the tapped tab, then setV receives 0 for symptoms or 1 for
			// self-test.
			setV(0);
			break;
		case R.id.tv_widget_picture_selftest:
			tvSelfTest.setTextColor(Color.BLACK);
			tvSickNess.setTextColor(Color.LTGRAY);
			setV(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing here; it receives the tab index from onClick, so a subclass can override it to
	 * react to tab changes.
	 */
	public void setV(int pos) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus changes are handed to EditFocusUtil only for the drug-name field; other views are
		// ignored.
		EditFocusUtil focus = new EditFocusUtil();
		switch (v.getId()) {
		case R.id.et_widget_picture_drugname:
			focus.setFocus(v, hasFocus);
			break;
		default:
			break;
		}
	}

	private void jumpToLogin() {
		Toast.makeText(BaseActivity.this, "请登录", Toast.LENGTH_SHORT).show();
		Intent loginIntent = new Intent(BaseActivity.this,
				UserLoginActivity.class);
		loginIntent.putExtra("OTHER_ACTIVITY_FLAG", true);
		startActivity(loginIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate, removing this activity from the stack that
		// ActivityStackControlUtil keeps.
		ActivityStackControlUtil.remove(this);
	}
}
