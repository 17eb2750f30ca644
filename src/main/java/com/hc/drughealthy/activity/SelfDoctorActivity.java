/*
 * Shows a list of sickness entries from one of two endpoints and opens SicknessActivity for a
 * tapped entry. onCreate binds a SicknessAdapter before any data exists and loads path2. The
 * CallBack method setV switches between path and path2, and onLoadSuccess replaces sicknessInfos
 * and hands it to the adapter. The click listener reads sicknessInfos by position, so it depends
 * on the list last passed to the adapter.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.SicknessAdapter;
import com.hc.drughealthy.model.SicknessInfo;
import com.hc.drughealthy.myselfjson.AsyncHttpClient;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

import java.util.ArrayList;

/**
 * 自我诊疗主界面
 */
public class SelfDoctorActivity extends BaseActivity implements AsyncHttpClient.CallBack {
	
	private Intent intent;
	/** 病症集合 */
	private ArrayList<SicknessInfo> sicknessInfos;
	/** listview */
	private ListView listView;
	/** 适配器 */
	public SicknessAdapter adapter;
	/** 访问数据线 */
	protected static   String path="http://www.drugstore.example:8089/PhoneInterface/zwzl/zwzl.ashx?action=zwzl_ico_season_list";
	/**
	 * Default list, loaded by onCreate and by setV(0); its action name is also sent as the header.
	 */
	private static  String path2="http://www.drugstore.example:8089/PhoneInterface/zwzl/zwzl.ashx?action=zwzl_ico_list";
	private int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false, true, false, true);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_self_doctor);
		//添加该Activity到Application
		ActivityStackControlUtil.add(this);
		//实例化适配器
		adapter = new SicknessAdapter(this, sicknessInfos);
		//实例化listview
		listView = (ListView) findViewById(R.id.sickness_list);
		//设置适配器
		listView.setAdapter(adapter);
		//获取数据
		fillData(path2,"zwzl_ico_list");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//点击ITEM传递病症的值
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(SelfDoctorActivity.this,SicknessActivity.class);
				// SicknessActivity reads DD_ID with getIntExtra and a default of -1, and it calls
				// finish when it gets that default.
				intent.putExtra("DD_ID", sicknessInfos.get(position).getDD_ID());
				startActivity(intent);
				
			}
		});
	}
	//获取病症数据
	private void fillData(String path, String Header) {
		AsyncHttpClient myHttpClient = new AsyncHttpClient(path, this);
		// Both callers pass as the header the action name that already appears in the query of the
		// given path.
		myHttpClient.setHeader(Header);//接口内标识符
		myHttpClient.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除该Activity
		ActivityStackControlUtil.remove(this);
	}
	
	/**
	 * 成功
	 */
	@Override
	public void onLoadSuccess(String url, ArrayList<SicknessInfo> result) {
		if(sicknessInfos!=null){
			//清空集合
			sicknessInfos.clear();
		}
		//传递参数
		sicknessInfos = result;
		//根据对应的请求地址加载相应的数据
		if(url.equals(path)){
			adapter.setmList(sicknessInfos);
		}else if(url.equals(path2)){
			adapter.setmList(sicknessInfos);
		}
		Log.i("Main", "加载成功" + sicknessInfos.size());
	}
	
	@Override
	public void setV(int index) {
		//如果点击的是今季之声
		if(index == 1){
			fillData(path,"zwzl_ico_season_list");
		//点击的是自我诊疗
		}else if(index == 0){
			fillData(path2,"zwzl_ico_list");
		}
	}
	/**
	 * 失败
	 */
	@Override
	public void onLoadFailed() {
		Log.i("Main", "加载失败！");
	}
	}
