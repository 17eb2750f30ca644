/*
 * A BaseActivity screen that shows only the second title bar. The flags and the no-title feature
 * are requested before setContentView, so the title "红包" lands in that bar's text view.
 */
package com.hc.drughealthy.activity;

import android.os.Bundle;
import android.view.Window;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

/**
 * 签到有礼
 */
public class CheckInPolitenessActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	     requestWindowNoTitle(true, true, true,false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStackControlUtil.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_politenenss);
        setTitle("红包");
	}
}
