/*
 * Registers a new phone number in three POST requests to one endpoint, each picked by an "action"
 * parameter. The code button runs getUserCode ("sendPhoneNum"), which keeps the server's
 * verification code in responseCode. The register button runs isRegister ("phoneExists"), which
 * calls registerServer when the number is not reported as taken. registerServer checks the form
 * against responseCode and the agreement checkbox mirrored in isYes, then sends "regist" with
 * phone and password. A code must therefore be fetched before registration can pass. Success opens
 * UserLoginActivity, and focus changes on three fields are passed to EditFocusUtil.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.model.CodeResponse;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.EditFocusUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

/**
 * 注册界面
 */
public class UserRegisterActivity extends BaseActivity implements
		View.OnFocusChangeListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private final String TAG = "RegisterActivity";
	// 控件的设定

	private EditText etUserName; // 电话号码编辑框
	private EditText etPassword; // 密码编辑框
	private EditText etSecondPsd; // 确认密码编辑框
	private EditText etCode; // 验证码编辑框
	private CheckBox mCheckBox; // 选择框
	private Button btnGetCode; // 获取验证码按钮
	private Button btnRegister; // 注册用户
	private ProgressDialogMy mDialog; // 进度条

	/** 内部变量设置 */
	private boolean isYes=false; // 是否选择
	/**
	 * Null until a getUserCode reply with code 0 arrives; while null, any typed code fails the
	 * comparison in registerServer.
	 */
	private String responseCode; // 获得的验证码
	private String userPrintCode; // 用户填写的验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);

		ActivityStackControlUtil.add(this);// 将所有打开的Activity放入一个堆栈
		setupView();
		addListener();

	}

	/** 设定UI */
	private void setupView() {
		setTitle("注册");
		mDialog = new ProgressDialogMy(this);
		etUserName = (EditText) findViewById(R.id.et_register_username);
		etPassword = (EditText) findViewById(R.id.et_register_password);
		etSecondPsd = (EditText) findViewById(R.id.et_register_secondpassword);
		etCode = (EditText) findViewById(R.id.et_register_code);
		mCheckBox = (CheckBox) findViewById(R.id.checkBox_register);
		btnGetCode = (Button) findViewById(R.id.btn_register_code);
		btnRegister = (Button) findViewById(R.id.btn_register_button);

	}

	/** 增加监听 */
	private void addListener() {
		etUserName.setOnFocusChangeListener(this); // 用户名
		etPassword.setOnFocusChangeListener(this); // 密码
		etCode.setOnFocusChangeListener(this); // 验证码

		btnGetCode.setOnClickListener(this); // 发送验证码按钮
		btnRegister.setOnClickListener(this); // 提交按钮

		mCheckBox.setOnCheckedChangeListener(this); // 同意协议选择监听

	}

	/** 点击事件的监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送验证码按钮
		case R.id.btn_register_code:
			getUserCode();
			break;
		// 注册按钮
		case R.id.btn_register_button:

			isRegister();
			break;
		default:
			break;
		}
	}

	/** 判断手机号是否已注册 */
	private void isRegister() {
		final String userPhone = etUserName.getText().toString().trim(); // 用户的电话号码

		if (TextUtils.isEmpty(userPhone)) {
			Tools.showStrInfo(UserRegisterActivity.this, "请您输入手机号");

		} else {
			// The message is set after show; the dialog is dismissed in either callback, or on
			// status 200 in the success callback.
			mDialog.show();
			mDialog.setMessage(" 正在注册");
			String url = "http://www.api-host.example:8089/PhoneInterface/" + "vip/vip.ashx?";

			if (!TextUtils.isEmpty(url)) {
				final RequestParams params = new RequestParams();
				// Asks the server only whether this phone number exists; the password and code are
				// not sent in this step.
				params.put("action", "phoneExists");
				params.put("phoneNum", userPhone);

				HttpAssist.post(url, params, new AsyncHttpResponseHandler() {

					// 当服务器返回成功时
					@Override
					public void onSuccess(int statusCode, String result) {

						if (statusCode == 200) {

							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}

							Gson gson = new Gson();
							CodeResponse mCodeResponse = gson.fromJson(result,
									CodeResponse.class);
							// Only "1" means the number is taken; any other value, including null,
							// moves on to the actual registration.
							String Yetregister = mCodeResponse.getResult();

							if ("1".equals(Yetregister)) {
								Tools.showStrInfo(UserRegisterActivity.this,
										"此手机号已注册");
							} else {
								// registerServer reads the edit boxes again at this moment, so
								// edits made while the existence check was pending are the ones
								// sent.
								registerServer();
							}

						}

					}

					// 当服务器返回失败时
					@Override
					public void onFailure(Throwable error, String content) {

						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						Tools.showIntInfo(UserRegisterActivity.this,
								R.string.network_failure);
					}

				});
			}

		}

	}

	// 注册到服务器上

	private void registerServer() {

		// Checks run in this order: phone and password non-empty, confirmation equals password,
		// code non-empty, code equals responseCode, agreement ticked. The first failing check
		// shows its message and nothing is sent.
		String userPhone = etUserName.getText().toString().trim(); // 用户的电话号码
		String userPassword = etPassword.getText().toString().trim();
		String userSecondPsd = etSecondPsd.getText().toString().trim();
		userPrintCode = etCode.getText().toString().trim();

		if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(userPassword)) {

			if (userSecondPsd.equals(userPassword)) {

				if (TextUtils.isEmpty(userPrintCode)) {
					Tools.showStrInfo(UserRegisterActivity.this, "请您输入验证码");
				} else {

					// Compared as exact strings after trimming the typed code; the server's code
					// is not trimmed.
					if (userPrintCode.equals(responseCode)) {
						if (isYes) {
							// The dialog was dismissed by isRegister's success callback just
							// before this call, so it is shown again for the second request.
							mDialog.show();
							mDialog.setMessage(" 正在注册");
							String url = "http://www.api-host.example:8089/PhoneInterface/" + "vip/vip.ashx?";

							if (!TextUtils.isEmpty(url)) {
								final RequestParams params = new RequestParams();
								params.put("action", "regist");
								// Phone and password travel as one "|"-joined value, e.g. phone
								// "138" and password "abc" give "138|abc".
								params.put("registStr", userPhone + "|"
										+ userPassword);

								HttpAssist.post(url, params,
										new AsyncHttpResponseHandler() {

											// 当服务器返回成功时
											@Override
											public void onSuccess(
													int statusCode, String result) {

												if (statusCode == 200) {

													if (mDialog != null
															&& mDialog
																	.isShowing()) {
														mDialog.dismiss();
													}

													Gson gson = new Gson();
													CodeResponse mCodeResponse = gson
															.fromJson(
																	result,
																	CodeResponse.class);
													String Yetregister = mCodeResponse
															.getResult();

													// On "success" the login screen is opened, but this
													// screen is not finished and stays below it on the
													// back stack.
													if ("success"
															.equals(Yetregister)) {
														Tools.showStrInfo(
																UserRegisterActivity.this,
																"注册成功");
														Intent intent = new Intent(
																UserRegisterActivity.this,
																UserLoginActivity.class);
														startActivity(intent);
													} else if ("error"
															.equals(Yetregister)) {
														Tools.showStrInfo(
																UserRegisterActivity.this,
																"注册失败,请您重新注册");
													}
												}

											}

											// 当服务器返回失败时
											@Override
											public void onFailure(
													Throwable error, String content) {

												if (mDialog != null
														&& mDialog.isShowing()) {
													mDialog.dismiss();
												}
												Tools.showIntInfo(
														UserRegisterActivity.this,
														R.string.network_failure);
											}

										});
							}

						} else {
							Tools.showStrInfo(UserRegisterActivity.this,
									"请您选择同意《药健康协议》");
						}

					} else {
						Tools.showStrInfo(UserRegisterActivity.this,
								"验证码输入错误,请您重新输入");
					}
				}
			} else {
				Tools.showStrInfo(UserRegisterActivity.this, "两次密码不一致,请重新输入");
			}
		} else {
			Tools.showStrInfo(UserRegisterActivity.this, "手机号或密码不能为空");
		}

	}

	/**
	 * 获得验证码
	 */
	private void getUserCode() {
		String userPhone = etUserName.getText().toString().trim(); // 用户的电话号码

		if (TextUtils.isEmpty(userPhone)) {
			Tools.showStrInfo(UserRegisterActivity.this, "请您输入手机号");

		} else {
			mDialog.show();
			mDialog.setMessage(" 正在获取验证码");

			String url = "http://www.api-host.example:8089/PhoneInterface/" + "vip/vip.ashx?";
			if (!TextUtils.isEmpty(url)) {
				final RequestParams params = new RequestParams();
				params.put("action", "sendPhoneNum");
				params.put("phoneNum", userPhone);

				HttpAssist.post(url, params, new AsyncHttpResponseHandler() {

					// 当服务器返回成功时
					@Override
					public void onSuccess(int statusCode, String result) {

						if (statusCode == 200) {

							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}

							// 解析Gson
							Gson gson = new Gson();
							CodeResponse mCodeResponse = gson.fromJson(result,
									CodeResponse.class);
							// Code 0 stores the sent code in num for registerServer to compare; 1
							// asks the user to retry; other codes change nothing.
							int code = mCodeResponse.getCode();
							if (code == 0) {
								responseCode = mCodeResponse.getNum();
							} else if (code == 1) {

								Tools.showStrInfo(UserRegisterActivity.this,
										"请稍后重试");
							}
						}

					}

					// 当服务器返回失败时
					@Override
					public void onFailure(Throwable error, String content) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						Tools.showIntInfo(UserRegisterActivity.this,
								R.string.network_failure);
					}

				});
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// A new helper is created for every focus event; all three field ids get the same call and
		// other views are ignored.
		EditFocusUtil focus = new EditFocusUtil();
		switch (v.getId()) {
		case R.id.et_register_username:
			focus.setFocus(v, hasFocus);
			break;
		case R.id.et_register_password:
			focus.setFocus(v, hasFocus);
			break;
		case R.id.et_register_code:
			focus.setFocus(v, hasFocus);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The only place isYes changes, so it always matches the checkbox's latest state.
		isYes=isChecked;
	}
}
