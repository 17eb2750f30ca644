/*
 * Builds a list of distinct reminder times as "hour:minute" strings and hands it back to the
 * setting screen. The add button shows one TimePickerDialog, built in initDialog with the clock
 * time at creation. Each pick sets time, and setData appends it when it is new and rebinds a fresh
 * adapter. The back icon and the system back key both go through onClick, which returns timeList
 * under the "time" extra with result code 20 and finishes.
 */
package com.hc.drughealthy.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.AlarmTimeAdapter;
import com.hc.drughealthy.model.Schedule;
import com.hc.drughealthy.model.TimeEntity;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 该界面为 服药提醒 设置服药时间界面
 *
 */
public class TakeDrugTimeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "TakeDrugTimeActivity";
	private LinearLayout btnAddAlarmTime;
	private ListView listView;
	private TimeEntity timeEntity;
	private ArrayList<String> timeList;
	private String time;
	private ImageView backImageButton;
	Calendar calendarAlarm = Calendar.getInstance();
	TimePickerDialog dialog;
	private Schedule schedule;
	private static final int REQUEST_VALUE = 20;
	private boolean isBackPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowNoTitle(true, true, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takedrug_time);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
		initDialog();
	}

	private void setupView() {

		schedule = new Schedule();
		timeList = new ArrayList<String>();
		timeEntity = new TimeEntity();
		listView = (ListView) this.findViewById(R.id.listView_takedrug_time);
		if (timeList == null) {
			listView.setVisibility(View.GONE);
		}
		btnAddAlarmTime = (LinearLayout) this
				.findViewById(R.id.btn_takedrug_time_add);
		backImageButton = (ImageView) findViewById(R.id.iv_takedrug_time_back);

	}

	private void addListener() {
		btnAddAlarmTime.setOnClickListener(this);
		backImageButton.setOnClickListener(this);
	}

	void initDialog() {
		dialog = new TimePickerDialog(this, R.style.time_dialog,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						// Neither part is zero-padded, so 8:05 becomes "8:5" and 14:30 becomes
						// "14:30". The false flag below only sets 12-hour display, and hourOfDay
						// is still 0 to 23.
						time = hourOfDay + ":" + minute;
						setData();
						setData();
					}
				}, calendarAlarm.get(Calendar.HOUR_OF_DAY),
				calendarAlarm.get(Calendar.MINUTE), false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_takedrug_time_back:
			
			Intent data = new Intent();
			data.putStringArrayListExtra("time", timeList);
			// Result code 20 is the value TakeDrugSetActivity switches on. The system back key
			// returns the times the same way.
			setResult(REQUEST_VALUE, data);
			finish();
			break;
			
		case R.id.btn_takedrug_time_add:
			dialog.show();
			break;

		default:
			break;
		}

	}

	/**
	 * 保存时间数据
	 */
	protected void setData() {
		
		System.out.println("dbg --time--  " + time);
		// An empty or null time changes nothing, because TextUtils.isEmpty covers both.
		if (!TextUtils.isEmpty(time)) {
			// Duplicates are skipped by exact string match, so picking 8:05 twice keeps a single
			// "8:5" entry while the list is still rebound below.
			if(!timeList.contains(time)) {
				timeList.add(time);
				System.out.println("dbg ----  shijian");
				listView.setVisibility(View.VISIBLE);
				AlarmTimeAdapter adapter = new AlarmTimeAdapter(
						TakeDrugTimeActivity.this, timeList);
				listView.setAdapter(adapter);
			}
			System.out.println("dbg ----  shijian");
				listView.setVisibility(View.VISIBLE);
				AlarmTimeAdapter adapter = new AlarmTimeAdapter(
						TakeDrugTimeActivity.this, timeList);
				listView.setAdapter(adapter);
		}

	}

	@Override
	public void onBackPressed() {
		// Routing through onClick returns the times the same way the back icon does, and
		// super.onBackPressed is never called.
		onClick(backImageButton);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

}
