/*
 * Shows a splash screen and, one second after a launcher start, routes the user on. On the first
 * run the stored "count" is still 0, so it bumps the counter and opens the guide pager; later runs
 * open the main tab screen with a fade. A jump still pending is dropped if the splash is destroyed
 * first.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.PreferenceUtil;

/**
 * 加载界面
 * 
 */
public class LauncherActivity extends BaseActivity {
	private int count;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ActivityStackControlUtil.add(this);
		Intent intent = getIntent();
		count = PreferenceUtil.getInt("count", 0);
		// Only a launcher start (ACTION_MAIN) schedules the jump; any other intent leaves the
		// splash on screen.
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			// 要延迟的执行的方法
			handler.postDelayed(new Runnable() {
				public void run() {
					if (count == 0) {
						count++;
						PreferenceUtil.putInt("count", count);
						startActivity(new Intent(LauncherActivity.this,
								AndViewPagerActivity.class));
						finish();
					} else {
						startActivity(new Intent(LauncherActivity.this,
								MainFragmentActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								R.anim.alpha_out);
						
						finish();
					}

				}
			}, 1000);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 闪屏关闭后不再跳转
		handler.removeCallbacksAndMessages(null);
		ActivityStackControlUtil.remove(this);
	}
}
