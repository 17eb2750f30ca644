/*
 * Shows the saved take-drug reminders read through DataBaseManage.queryAllMemo in a ListView, or
 * two placeholder layouts when no rows come back. setupView binds the adapter once, and updata
 * re-queries and swaps visibility. Because onResume calls updata again, coming back from
 * TakeDrugSetActivity after a save shows the new row. The add icon opens TakeDrugSetActivity and
 * the back icon finishes. The activity joins ActivityStackControlUtil in onCreate and leaves it in
 * onDestroy.
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.TakeDrugRemindAdapter;
import com.hc.drughealthy.db.DataBaseManage;
import com.hc.drughealthy.domain.Information;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

import java.util.ArrayList;

/**
 * 该界面为服药提醒界面
 *
 */
public class TakeDrugReminderActivity extends Activity implements View.OnClickListener {
	private ImageView ivAddDrugRemind, ivBack;
	private TakeDrugRemindAdapter adapter = new TakeDrugRemindAdapter(this);
	DataBaseManage helper = new DataBaseManage(this);
	Information info = new Information();
	private final String TAG = "MedicineReminderActivity";
	private Cursor cursor;  //游标对象
	private ArrayList<Information> list;
	private ListView listView;
	/**
	 * These are static, so every setupView overwrites them with the views of the newest instance
	 * of this screen.
	 */
	public static RelativeLayout r1, r2,listRelative;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takedrug_reminder);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	private void setupView() {
		ivAddDrugRemind = (ImageView) findViewById(R.id.iv_medicine_reminder_add);
		ivBack = (ImageView) findViewById(R.id.iv_medicine_reminder_back);
		//全局
		r1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		r2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		
		//listView的父布局
		listRelative = (RelativeLayout) findViewById(R.id.listViewRelative);
		listView = (ListView) findViewById(R.id.contentList);
		
		list=new ArrayList<Information>();
		listView.setAdapter(adapter);
		// Android calls onResume right after onCreate, which runs updata again, so the first
		// display queries the database twice.
		updata();

	}
	private void updata() {
		list=helper.queryAllMemo();
		// An empty result (size 0) shows the two placeholder layouts and hides the list container.
		// Any row reverses this.
		if(helper.queryAllMemo().size()<=0){
			r1.setVisibility(View.VISIBLE);
			r2.setVisibility(View.VISIBLE);
			listRelative.setVisibility(View.GONE);
		}else{
			r1.setVisibility(View.GONE);
			r2.setVisibility(View.GONE);
			listRelative.setVisibility(View.VISIBLE);
		}
		// The adapter is handed the fresh list before notifyDataSetChanged, so the redraw uses the
		// latest rows.
		adapter.setmList(list);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onResume() {
		super.onResume();
		updata();
	}

	/**
	 * 给View添加监听
	 */
	private void addListener() {
		ivAddDrugRemind.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_medicine_reminder_back:
			finish();
			break;
		case R.id.iv_medicine_reminder_add:
			Intent addIntent = new Intent(this, TakeDrugSetActivity.class);
			startActivity(addIntent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}
	
	

}
