/*
 * Signs a user in by reading the phone and password fields and passing them to
 * LoginLogic.userLogin with an inner response handler, which parses the JSON reply into
 * UserRespose. If the state of the last result entry is "success", the handler stores the name,
 * phone, user id and a salted SHA-256 digest of the password in PreferenceUtil. It then returns to
 * MainFragmentActivity with LOGIN_ACTIVITY_FLAG set to FLAG_LOGIN. The close arrow and the back
 * key take that same return path without storing anything. The progress dialog is shown before the
 * request and dismissed by the failure callback, or by the success callback on status 200.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.logic.LoginLogic;
import com.hc.drughealthy.model.UserRespose;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.security.MessageDigest;
import java.util.List;

public class UserLoginActivity extends BaseActivity {
	// 常量设定
	private final String TAG = "UserLoginActivity";
	/**
	 * LOGIN_ACTIVITY_FLAG is the extra key all three screens put on the intent back to
	 * MainFragmentActivity, always with FLAG_LOGIN as its value.
	 */
	public static final String OTHER_ACTIVITY_FLAG = "OTHER_ACTIVITY_FLAG";
	public static final String LOGIN_ACTIVITY_FLAG = "LOGIN_ACTIVITY_FLAG";
	// 用户登录信息
	public static final String USER_ID = "cn.www.weiwei.User.USER_ID";
	public final static String USER_NAME = "cn.www.weiwei.User.USER_NAME";
	public final static String USER_PHONE_NUM = "cn.www.weiwei.User.USER_PHONE_NUM";
	public final static String USER_PASSWORD = "cn.www.weiwei.User.USER_PASSWORD";

	public static final String LOGINSTR = "loginStr";
	// 登录标识
	public static String FLAG_LOGIN ="cn.www.weiwei.User.FLAG_LOGIN";

	// 控件设置
	private LinearLayout ivLeftArrow; // 关闭按钮
	private EditText etPhone;// 用户名EditText的实例
	private EditText etPassword; // 密码EditText的实例
	private TextView tvQuickRegister; // 快速注册
	private Button btnLogin; // 登录Button

	private ProgressDialogMy mDialog; // 网络加载框

	// 全局变量
	private String sPhone; // 用户输入的名字
	private String sPassword; // 用户输入的密码
	private String responseUserName; // 返回来数据的姓名
	private String responseUserId; // 返回来数据的ID

	/**
	 * Set in onSuccess to the state of the last result entry, so only that entry decides between
	 * the "success" and "error" branches.
	 */
	private String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_login);
		// Paired with the remove call in onDestroy, so the shared stack only holds live instances
		// of this screen.
		ActivityStackControlUtil.add(this);// 将所有打开的Activity放入一个堆栈
		setupView(); // 初始化组件
		addListener();// 增加监听

	}

	// 初始化界面ui
	private void setupView() {
		mDialog = new ProgressDialogMy(this);

		ivLeftArrow = (LinearLayout) findViewById(R.id.iv_login_leftarrow);
		etPhone = (EditText) findViewById(R.id.et_login_username);
		etPassword = (EditText) findViewById(R.id.et_login_password);
		tvQuickRegister = (TextView) findViewById(R.id.tv_login_quick_register);
		btnLogin = (Button) findViewById(R.id.btn_login_button);

	}

	// 增加监听
	private void addListener() {
		btnLogin.setOnClickListener(this);
		tvQuickRegister.setOnClickListener(this);
		ivLeftArrow.setOnClickListener(this);

	}

	// 监听点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_login_leftarrow:

			Intent intent = new Intent(UserLoginActivity.this,
					MainFragmentActivity.class);
			// 将标识符，传递过去
			intent.putExtra(LOGIN_ACTIVITY_FLAG, FLAG_LOGIN);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_login_button:// 登录

			// Both values are trimmed first, so input made only of spaces counts as empty in the
			// check below.
			sPhone = etPhone.getText().toString().trim();
			sPassword = etPassword.getText().toString().trim();

			if (!TextUtils.isEmpty(sPhone) && !TextUtils.isEmpty(sPassword)) {

				
				// Shown before the request starts so it covers the network wait; each callback
				// dismisses it only if it is still showing.
				mDialog.show();
				mDialog.setMessage("正在登录");


				// The reply arrives later in HttpResponseHandler, which reads sPhone and sPassword
				// from the fields set just above rather than from the edit boxes.
				LoginLogic.userLogin(sPhone, sPassword,
						new HttpResponseHandler());

			} else {
				Tools.showStrInfo(UserLoginActivity.this, "请输入手机号或密码");
			}

			break;
		case R.id.tv_login_quick_register:

			Intent intent1 = new Intent(UserLoginActivity.this,
					UserRegisterActivity.class);
			startActivity(intent1);
			break;

		default:

			break;
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(UserLoginActivity.this,
				MainFragmentActivity.class);
		// 将标识符，传递过去
		intent.putExtra(LOGIN_ACTIVITY_FLAG, FLAG_LOGIN);
		startActivity(intent);
		finish();
	}

	/**
	 * Inner, non-static class, so its callbacks can reach the activity's dialog, fields and
	 * startActivity.
	 */
	class HttpResponseHandler extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String responseBody) {
			if (statusCode == 200) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}

				Gson gson = new Gson();
				UserRespose mUserRespose = gson.fromJson(responseBody,
						UserRespose.class);
				List<com.hc.drughealthy.model.result> mResult = mUserRespose
						.getResult();
				// With an empty result list, state keeps its value from the previous attempt (null
				// on the first), so neither branch below runs.
				for (com.hc.drughealthy.model.result tempResult : mResult) {
					state = tempResult.getState();
				}

				if ("success".equals(state)) {
					
					// Every entry writes the same preference keys, so with several entries the
					// last entry's id and name are the values kept.
					for (com.hc.drughealthy.model.result tempResult : mResult) {
						responseUserId = tempResult.getU_ID();
						responseUserName = tempResult.getU_name();

						PreferenceUtil.putString(USER_NAME, responseUserName); // 姓名
						PreferenceUtil.putString(USER_PHONE_NUM, sPhone); // 手机号
						PreferenceUtil.putString(USER_ID, responseUserId);
						PreferenceUtil.putString(USER_PASSWORD, digest(sPhone, sPassword)); // 只存摘要, 不存明文密码

						Intent intentMainFragment = new Intent(
								UserLoginActivity.this,
								MainFragmentActivity.class);
						// 将标识符，传递过去
						intentMainFragment.putExtra(LOGIN_ACTIVITY_FLAG,
								FLAG_LOGIN);
						startActivity(intentMainFragment);
						finish();
					}
				} else if ("error".equals(state)) {
					Tools.showStrInfo(UserLoginActivity.this, "手机号或密码错误,请重新输入");
				}
			}

		}

		@Override
		public void onFailure(Throwable error, String responseBody) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Shown for any failure callback, whatever the cause in error.
			Tools.showStrInfo(UserLoginActivity.this, "登录失败,请设置WIFI或数据网络");
		}
	}

	/**
	 * 密码以手机号加盐的SHA-256摘要; 其他页面只用它判断是否已登录
	 */
	private static String digest(String phone, String password) {
		try {
			// The phone is the salt, joined with "|": for phone "138" and password "abc", the
			// UTF-8 bytes of "138|abc" are hashed to 32 bytes. NO_WRAP Base64 turns these into one
			// 44-character line.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((phone + "|" + password).getBytes("UTF-8"));
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (Exception e) {
			// Java platforms must provide SHA-256 and UTF-8, so this wrap of the checked
			// exceptions is not reached in normal runs.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}
}
