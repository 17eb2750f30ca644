/*
 * Loads the sales list through the salesjson AsyncHttpClient and shows it in a ListView, opening
 * the detail screen for a tapped entry. fillData hands this activity to the client as its
 * CallBack, and onLoadSuccess stores the result in infos and binds a new SalseAdapter. The click
 * listener reads the same infos by row position.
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
import com.hc.drughealthy.adapter.SalseAdapter;
import com.hc.drughealthy.model.SalseInformation;
import com.hc.drughealthy.salesjson.AsyncHttpClient;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

import java.util.ArrayList;

/**
 * 今日销售  展示销售体会结果
 */
public class SalesActivity extends BaseActivity implements AsyncHttpClient.CallBack {

	/** 调试标记 */
	private final String TAG = SalesActivity.class.getSimpleName();
	
	/** 存放 数据*/
	private ArrayList<SalseInformation> infos;
	/** id数据 */
	private ArrayList<String> idLists;
	/** LISTVIEW */
	private ListView salseListView;
	/** 标识符  用来从销售表传递 到详情页面时标识来源*/
	/* @see ProductDetailActivity */
	protected static final String drugSalseID ="drugSalseID";
	
	/** 销售品的ID 进入详情页面的标识*/
	protected static final String ISSALSE ="isSalse";

	/** 访问数据线 */
	protected static String path="http://www.drugstore.example:8089/PhoneInterface/cxhd/cxhd.ashx?action=list&pageIndex=1&where=";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏 bar
		requestWindowNoTitle(false, true, true, true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salse);
		//添加该Activity到Application
		ActivityStackControlUtil.add(this);				
			//填充数据
			fillData();
			//实例化控件
			salseListView = (ListView) findViewById(R.id.salse_list);
			// 跳转到详情页面
			salseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					 // Uses infos, the same list the adapter was built with, so position picks the
					 // tapped entry.
					 SalseInformation salseInformation =infos.get(position);
					 String salseid = String.valueOf(salseInformation.getLB_MID());
					 //实例化intent
					 Intent intent =new Intent(SalesActivity.this,ProductDetailActivity.class);
					 // 存入参数 （药品的ID）
					 intent.putExtra(drugSalseID, true);
					 // The drugSalseID key carries the boolean true, while the ISSALSE key carries
					 // the entry's LB_MID as text.
					 intent.putExtra(SalesActivity.ISSALSE, salseid);
					 
					 startActivity(intent);
				}
			
			
		
		});

}
	//填充数据   实例异步加载实现类 
	private void fillData() {
		// path already holds the full query, the first page with an empty where value, so every
		// load asks for the same list.
		AsyncHttpClient myHttpClient=new AsyncHttpClient(path, this);
		// 启动任务
		myHttpClient.execute();
	}
	/* 加载完成 */
	@Override
	public void onLoadSuccess(ArrayList<SalseInformation> result) {
		// Each successful load replaces infos and binds a new adapter rather than updating the old
		// one.
		infos = result;
		//今日销售的ADAPTER
		SalseAdapter adapter=new SalseAdapter(getApplication(), infos);
		salseListView.setAdapter(adapter);
		Log.i(TAG,"加载成功"+ infos.size());
		
	}
	//加载失败
	@Override
	public void onLoadFailed() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除该Activity
		ActivityStackControlUtil.remove(this);
	}
	
	

}
