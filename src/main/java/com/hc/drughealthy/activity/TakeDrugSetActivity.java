/*
 * Form for adding one reminder: drug name, dose count, dose unit from a spinner, start and end
 * dates from date pickers, and times from TakeDrugTimeActivity. Tapping the alarm text starts that
 * activity for a result, and onActivityResult stores the returned list in time_List and shows it.
 * Save builds an Information, inserts it with insertBill, starts DrugAlarmManager's alarms and
 * finishes. startCalendar and endCalendar are shared by both pickers, which keep the end date from
 * falling before the start.
 */
package com.hc.drughealthy.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.AlarmTimeAdapter;
import com.hc.drughealthy.alarm.DrugAlarmManager;
import com.hc.drughealthy.db.DataBaseManage;
import com.hc.drughealthy.domain.Information;
import com.hc.drughealthy.model.Schedule;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.melteto.base.util.CalendarUtil;
import com.melteto.base.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 该界面为服药提醒 设置界面
 *
 */
public class TakeDrugSetActivity extends BaseActivity {
	public static final String TAG = "TakeDrugSetActivity";
	
	private TextView tvEditAlarm,tvStartDay,tvEndDay;
	private ImageView  saveButton;
	/**
	 * Both start at the moment the activity is created, so they carry that time of day as well as
	 * the date.
	 */
	private Calendar startCalendar=Calendar.getInstance(),endCalendar = Calendar.getInstance();
	/**
	 * The value 20 is sent as the request code and is also the result code that onActivityResult
	 * matches.
	 */
	private static final int REQUEST_VALUE = 20,DRUG_VALUE = 30;
	private DataBaseManage db;
	private Schedule schedule;
	private EditText nameET,numberET;
	private ListView timeListView,remindlist;
	private AlarmTimeAdapter adapter;
	private ArrayList<String> time_List;
	public MediaPlayer player;
	private Spinner spinner;
	/**
	 * Indexes match spinner positions, and onItemSelected copies the chosen entry into DrurgItem.
	 */
	private static final String[] durgclass={"片","颗","支","粒"};
	private ArrayAdapter<String> classadapter;
	/**
	 * Stays empty until the spinner reports a selection, and that empty value would then be saved
	 * as the unit.
	 */
	private String DrurgItem="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true,true,true,false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takedrug_set);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	private void setupView() {
		setTitle("服药设置");
		schedule = new Schedule();
		tvEditAlarm = (TextView) findViewById(R.id.tv_takedrug_set_edit_alarm);
		saveButton = (ImageView) findViewById(R.id.bt_save_take_drug);
		db = new DataBaseManage(this);
		nameET = (EditText) findViewById(R.id.name);
		timeListView = (ListView) findViewById(R.id.remindlist);
		numberET=(EditText) findViewById(R.id.et_every_take);
		tvStartDay=(TextView) findViewById(R.id.tv_start_day);
		tvEndDay=(TextView) findViewById(R.id.tv_end_day);
		remindlist=(ListView) findViewById(R.id.remindlist);
		
		// Only the date fields are copied, so endCalendar keeps its own creation time of day, a
		// few milliseconds off startCalendar's.
		endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
		tvStartDay.setText(CalendarUtil.CalendarToStr(startCalendar, "yyyy年MM月dd日"));
		tvEndDay.setText(CalendarUtil.CalendarToStr(endCalendar, "yyyy年MM月dd日"));
		spinner=(Spinner)findViewById(R.id.take_drug_spinner);
		
		classadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,durgclass);
		classadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner.setAdapter(classadapter);
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				DrurgItem=durgclass[position];
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
	}

	private void addListener() {
		tvEditAlarm.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		tvStartDay.setOnClickListener(this);
		tvEndDay.setOnClickListener(this);
		mTitleBarBackView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity's onClick runs first for every view, including the title-bar back view.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_takedrug_set_edit_alarm:
			Intent intent = new Intent();
			intent.setClass(this, TakeDrugTimeActivity.class);
			startActivityForResult(intent, REQUEST_VALUE);
			break;
		case R.id.tv_start_day:
			startTime();
			break;
		case R.id.tv_end_day:
			endTime();
			break;
			
		case R.id.bt_save_take_drug:
			saveAddData();
			break;
		case R.id.linear_widget_picture_titlebar:
            String namestr = nameET.getText().toString().trim();
            // The dialog opens only when the trimmed name is empty. With a name typed, only
            // BaseActivity's handling runs.
            if (namestr.length() == 0) {
   
                isSaveDialog();
            }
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any activity returning result 20 with
		// data replaces the times.
		switch (resultCode) {
		case REQUEST_VALUE:
			if (data != null) {
				time_List = data.getStringArrayListExtra("time");
				// A new adapter is built on each return, so the list always shows the latest
				// returned times rather than merging them.
				adapter = new AlarmTimeAdapter(TakeDrugSetActivity.this, time_List);
				remindlist.setAdapter(adapter);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 判断是否取消保存
	 */
	private boolean isSaveDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除对话框 ");
		builder.setMessage("真的确定要删除？");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
				// NO starts a fresh TakeDrugReminderActivity, while YES only dismisses the dialog.
				Intent backIntent = new Intent(TakeDrugSetActivity.this,TakeDrugReminderActivity.class);
				startActivity(backIntent);
			}
		});

		builder.create().show();

		// The dialog is non-blocking, so the method returns false before either button is pressed.
		return false;
	}

	/**
	 * 保存数据
	 */
	private void saveAddData() {
		// The button is disabled while saving and re-enabled in both the save branch and the
		// empty-name branch.
		saveButton.setEnabled(false);
		String str = nameET.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			Information info = new Information();
			// 以当前的系统时间作为flag
			info.setFlag(System.currentTimeMillis()+"");
			// The emptiness check uses the trimmed text, but the untrimmed text is stored, so "
			// aspirin " passes and keeps its spaces.
			info.setTakeDrugName(nameET.getText().toString());
			// The dates are stored as the formatted display text from the two views, not as
			// millisecond values.
			info.setTakeDrugDateStart(tvStartDay.getText().toString());
			info.setTakeDrugDateEnd(tvEndDay.getText().toString());
			info.setTakeDrugClass(DrurgItem);
			Log.i(TAG, "tvEndDay.getText().toString()="+tvEndDay.getText().toString());
			String takeDrugTime = null;
			try {
				takeDrugTime = "";
				// time_List is null until the time screen has replied. The exception is then
				// caught and takeDrugTime stays "". Times are joined by commas, as
				// DrugAlarmManager splits them, e.g. ["8:0", "12:30"] gives "8:0,12:30".
				for (int i = 0; i < time_List.size(); i++) {
					takeDrugTime = takeDrugTime + (i > 0 ? "," : "") + time_List.get(i);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			info.setTakeDrugTime(takeDrugTime);
			try{
				// Empty or non-numeric input throws NumberFormatException, and the number is then
				// left unset on the Information.
				info.setTakeDrugNumber(Integer.valueOf(numberET.getText().toString()));
			} catch (NumberFormatException e){
				e.printStackTrace();
			}
			db.insertBill(info);
			saveButton.setEnabled(true);
			// Alarm scheduling is started only after the row has been inserted.
			DrugAlarmManager.getDrugAlarmManager(this).startAlarm();
			finish();
		} else {
			saveButton.setEnabled(true);
			Tools.showStrInfo(this, "请您输入");
		}

	}

	
	/**
	 * 设置开始时间
	 */
	private void startTime()
	{
		
		// The picker opens at the current start date, and the chosen date keeps startCalendar's
		// time of day.
		DatePickerDialog dialog = new DatePickerDialog(this, R.style.time_dialog, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				startCalendar.set(year, monthOfYear, dayOfMonth);
				schedule.setStart_time(startCalendar.getTimeInMillis());
				tvStartDay.setText(CalendarUtil.CalendarToStr(startCalendar, "yyyy年MM月dd日"));
				// A new start after the current end drags the end to the same instant. Picking a
				// start two days past the end makes both views show that later date.
				if(startCalendar.after(endCalendar)){
					endCalendar.setTime(startCalendar.getTime());
					schedule.setEnd_time(endCalendar.getTimeInMillis());
					String time = CalendarUtil.CalendarToStr(startCalendar, "yyyy年MM月dd日");
					Log.i(TAG, time);
					tvEndDay.setText(time);
				}
				
			}
		}, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
		
		dialog.show();
		
	}
	
	
	/**
	 * 设置结束时间
	 */
	private void endTime()
	{
		DatePickerDialog dialogEnd = new DatePickerDialog(this, R.style.time_dialog, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// temp carries the current time of day, so on the same date it is later than
				// startCalendar and is accepted rather than rejected as earlier.
				Calendar temp = Calendar.getInstance();
				temp.set(year, monthOfYear, dayOfMonth);
				// A rejected date only shows a toast, leaving endCalendar, the schedule and the
				// label unchanged.
				if(temp.before(startCalendar)){
					Tools.showStrInfo(TakeDrugSetActivity.this, "结束时间不能小于开始时间");
				}else{
				endCalendar.set(year, monthOfYear, dayOfMonth);
				schedule.setEnd_time(endCalendar.getTimeInMillis());
				tvEndDay.setText(CalendarUtil.CalendarToStr(endCalendar, "yyyy年MM月dd日"));
				String time = CalendarUtil.CalendarToStr(endCalendar, "yyyy年MM月dd日");
	}
		}
		}, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
		dialogEnd.show();
	}
	

}
