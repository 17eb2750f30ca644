/*
 * Shows a reminder screen whose stop button closes it and stops MusicService through an intent
 * carrying the "com.hc.MY_MUSIC" action.
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.service.MusicService;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

public class MusicActivity extends Activity implements View.OnClickListener {
	private Button cancel;
	private TextView remindView;
	private static final String action = "com.hc.MY_MUSIC";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music);

		cancel = (Button) findViewById(R.id.stop_music);
		cancel.setOnClickListener(this);

		remindView = (TextView) findViewById(R.id.tv_remind_information);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stop_music:
			//停止播放音乐
			finish();
			Intent stopIntent = new Intent(MusicActivity.this,
					MusicService.class);
			stopIntent.setAction(action);
			stopService(stopIntent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}
}
