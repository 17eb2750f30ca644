/*
 * Shows the account-management layout under a fixed title and keeps the activity in
 * ActivityStackControlUtil from onCreate to onDestroy. Its click handler finishes the screen for
 * the gradingback view id and ignores every other id.
 */
package com.hc.drughealthy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

public class MyNumberManagerActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.activity_my_number_manager);
		requestWindowNoTitle(true, true, true, false);
		setContentView(R.layout.activity_my_number_manager);
		ActivityStackControlUtil.add(this);
		setupView();
	}

	private void setupView() {
		setTitle("账号管理");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gradingback:
			finish();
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

}
