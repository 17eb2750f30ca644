/*
 * Shows a settings screen with three toggles and a quit button. The toggles' only effect here is
 * switching their own background between a red and a white selector drawable, and nothing here
 * stores their state. Quit clears all values in PreferenceUtil, including the login data
 * UserLoginActivity stored. It then returns to MainFragmentActivity with the same flag extra the
 * login screen uses.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.PreferenceUtil;

/**
 * 用户设置
 */
public class UserSettingsActivity extends BaseActivity implements
		View.OnClickListener {
	// 设置开关
	private ToggleButton ivBrightness;
	private ToggleButton ivDownload;
	private ToggleButton ivWificlient;

	// 退出
	private ImageView ibtnQuit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		ActivityStackControlUtil.add(this);// 将所有打开的Activity放入一个堆栈
		setupView();
		addListener();

	}

	private void setupView() {
		setTitle("设置");
		// The view is cast to ImageButton and held in an ImageView field, which works because
		// ImageButton extends ImageView.
		ibtnQuit = (ImageButton) findViewById(R.id.ibtn_my_setting_quit);
		ivBrightness = (ToggleButton) findViewById(R.id.myself_iv_brightness);
		ivDownload = (ToggleButton) findViewById(R.id.myself_iv_download);
		ivWificlient = (ToggleButton) findViewById(R.id.myself_iv_wificlient);
	}

	private void addListener() {
		ibtnQuit.setOnClickListener(this);

		// 亮度
		ivBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton ToggleButton,
					boolean isChecked) {
				// Checked gives the red selector background and unchecked the white one; the two
				// other toggles below repeat this with their own views.
				if (isChecked) {

					ivBrightness
							.setBackgroundResource(R.drawable.red_selector_settings);
				} else {

					ivBrightness
							.setBackgroundResource(R.drawable.white_selector_settings);
				}
			}
		});

		// 下载
		ivDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton toggleButton,
					boolean isChecked) {
				if (isChecked) {

					ivDownload
							.setBackgroundResource(R.drawable.red_selector_settings);
				} else {

					ivDownload
							.setBackgroundResource(R.drawable.white_selector_settings);
				}
			}
		});

		// Wifi
		ivWificlient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton toggleButton,
					boolean isChecked) {
				if (isChecked) {

					ivWificlient
							.setBackgroundResource(R.drawable.red_selector_settings);
				} else {

					ivWificlient
							.setBackgroundResource(R.drawable.white_selector_settings);
				}
			}
		});
	}

	// 监听事件的 实现
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_my_setting_quit: // 清空信息,返回主界面
			// Clears every stored preference, not only the login keys, so the user id and password
			// digest are gone before the main screen opens.
			PreferenceUtil.Clear();
			Intent intent = new Intent(UserSettingsActivity.this,
					MainFragmentActivity.class);
			// Same key and value as the login screen's return intent, so the main screen gets the
			// same flag whether the user logged in or quit.
			intent.putExtra(UserLoginActivity.LOGIN_ACTIVITY_FLAG,
					UserLoginActivity.FLAG_LOGIN);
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
		// Paired with the add in onCreate so the shared activity stack drops this screen when it
		// is destroyed.
		ActivityStackControlUtil.remove(this);
	}
}
