/*
 * Lists subcategory names received from the product landing screen and opens the picture list for
 * the one tapped. The intent carries a title under "keyword" and two parallel lists, names under
 * "result" and ids under "id"; setupView reads them and onItemClick uses one position in both.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.ProductNameAdapter;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

import java.util.ArrayList;

/**
 * 
 * @desc 获取到的药品名称列表界面
 */
public class ProductListNameActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@SuppressWarnings("unused")
	private final String TAG = "DrugListActivity";
	private ArrayList<String> drugListName;
	/** 展示药品名称 */
	private ListView listCommodity;
	/** 药品名称适配器 */
	private ProductNameAdapter adapter;
	/** drug_id_list */
	private ArrayList<Integer> idList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false, false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_name);
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	private void setupView() {
		// key值: 关键字、药品名称列表、药品id列表
		String keyword = getIntent().getStringExtra("keyword");
		// Both lists must have the same length and order; the adapter is built over drugListName
		// only, so row positions index names directly and ids through that alignment.
		drugListName = getIntent().getStringArrayListExtra("result");
		idList = getIntent().getIntegerArrayListExtra("id");
		setTitle(keyword);

		listCommodity = (ListView) findViewById(R.id.listView_product_name_drug_fenlei);
		listCommodity.setVisibility(View.VISIBLE);
		adapter = new ProductNameAdapter(ProductListNameActivity.this, drugListName);
		listCommodity.setAdapter(adapter);

	}

	private void addListener() {
		listCommodity.setOnItemClickListener(this);
	}

	/**
	 * 
	 * @desc 点击药品名称，进入对应的商品列表
	 * @params
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sends the id and name under "id" and "result", the same keys the zone rows of
		// ProductFirstInfoActivity send; no keyword extra is passed on from here.
		int drugId = idList.get(position);
		String name = drugListName.get(position);
		Intent intent = new Intent(ProductListNameActivity.this, ProductListPicActivity.class);
		intent.putExtra("id", drugId);
		intent.putExtra("result", name);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the add call in onCreate.
		ActivityStackControlUtil.remove(this);
	}

}
