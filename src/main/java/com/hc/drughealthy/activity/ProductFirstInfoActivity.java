/*
 * Shows the product landing screen with three tabs: a category grid, a search shortcut and a
 * manufacturer-brand list. Tapping a category row either posts a menuList request with a parent id
 * and forwards the returned subcategory names and ids to ProductListNameActivity, or, for the zone
 * rows, opens ProductListPicActivity directly with a fixed id. The brand tab posts a cjpp_list
 * request, refills the parallel brandIds and brandLists fields and lists the names; tapping a name
 * opens ProductListPicActivity in brand mode. Both requests share one progress dialog, which their
 * callbacks dismiss.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableRow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.ProductNameAdapter;
import com.hc.drughealthy.model.CommodityResponse;
import com.hc.drughealthy.model.DrugBrandEntity;
import com.hc.drughealthy.model.DrugBrandResponse;
import com.hc.drughealthy.model.pro_menu_list;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 查询药品、保险健康、老人专区分类列表
 */
public class ProductFirstInfoActivity extends BaseActivity {
	// key值用于传递关键字信息
	protected final static String keyWord = "keyword";
	// key用于传递查询到药品名称列表
	protected final static String drugListName = "result";
	// Key用于传递查询到的药品id列表
	protected final static String drugIdList = "id";
	// 厂家品牌药品ID和名称
	protected final static String BRANDID = "com.www.weiwei.BRANDID";
	/**
	 * BRANDID, ISBRAND and BRANDNAME travel together in the intent built from the brand list;
	 * ISBRAND is always sent as true there, while the category paths use the id, result and
	 * keyword keys instead.
	 */
	protected final static String ISBRAND = "com.www.weiwei.ISBRAND";
	protected final static String BRANDNAME = "com.www.weiwei.BRANDNAME";
	public static final String WOMEN_URL = "com.www.weiwei.PLACE_ORDER_URL";

	private final String TAG = ProductFirstInfoActivity.class.getSimpleName();
	private RadioButton tvDrugFeiLei;
	private RadioButton tvSeekDrug;
	private RadioButton tvDrugBrand;
	private TableRow tableNutrition;
	private TableRow tableChineseDrug;
	private TableRow tableMedical;
	private TableRow tableShengRong;
	private TableRow tableNvXing;
	private TableRow tableErKe;
	private TableRow tableNanXing;
	private TableRow tableLaoRen;
	private TableRow tableJiaTing;
	private TableRow tableJiSheng;

	/**
	 * These two lists are parallel: entry i of each comes from the same DrugBrandEntity, and row i
	 * of listViewBrand indexes both, so they must be cleared and filled together.
	 */
	ArrayList<Integer> brandIds = new ArrayList<Integer>();
	ArrayList<String> brandLists = new ArrayList<String>();

	private ScrollView sv;
	/** 网络请求进度对话框 */
	private ProgressDialogMy mDialog;
	/** 展示品牌名称的listview */
	private ListView listViewBrand;
	/** 品牌名称的适配器 */
	private ProductNameAdapter nameAdapter;
	/**
	 * Holds the parent id of the last category row tapped; getData receives it as a parameter of
	 * the same name that shadows this field. The 家庭常备 and 计生用品 rows leave it unchanged.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, so the window options are in place
		// before any content is set.
		requestWindowNoTitle(false, true, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productfirst_info);
		// Registers this screen in the shared activity stack; onDestroy removes it, so the two
		// calls must stay paired.
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	// 初始化
	private void setupView() {
		// The dialog is created here, before addListener runs, so getBrandData and getData,
		// reached only from click handlers, always find it non-null.
		mDialog = new ProgressDialogMy(this);
		tvDrugFeiLei = (RadioButton) findViewById(R.id.rbtn_productfirst_fenlei);
		tvSeekDrug = (RadioButton) findViewById(R.id.rbtn_productfirst_search);
		tvDrugBrand = (RadioButton) findViewById(R.id.rbtn_productfirst_brand);
		sv = (ScrollView) findViewById(R.id.scrollview_product_firsts);
		// 营养保健
		tableNutrition = (TableRow) findViewById(R.id.tablerow_productfirst_nutrition);
		// 中西药品
		tableChineseDrug = (TableRow) findViewById(R.id.tablerow_productfirst_chinesedrug);
		// 参茸贵细
		tableShengRong = (TableRow) findViewById(R.id.tablerow_productfirst_shengrong);
		// 医疗器械
		tableMedical = (TableRow) findViewById(R.id.tablerow_productfirst_medical);
		// 女性专区
		tableNvXing = (TableRow) findViewById(R.id.tablerow_productfirst_nvxingzhuangqu);
		// 儿科专区
		tableErKe = (TableRow) findViewById(R.id.tablerow_productfirst_erkezhuangqu);
		// 男性专区
		tableNanXing = (TableRow) findViewById(R.id.tablerow_productfirst_nanxingzhuangqu);
		// 老人专区
		tableLaoRen = (TableRow) findViewById(R.id.tablerow_productfirst_laorenzhuangqu);
		// 家庭常备
		tableJiaTing = (TableRow) findViewById(R.id.tablerow_productfirst_jiatingchangbei);
		// 计生用品
		tableJiSheng = (TableRow) findViewById(R.id.tablerow_productfirst_jishengyongpin);
		// 品牌列表
		listViewBrand = (ListView) findViewById(R.id.listView_productfirst_brand);

	}

	// 维护点击事件
	private void addListener() {
		// The activity itself listens for all three radio buttons and ten rows; onClick dispatches
		// on the view id.
		tvDrugFeiLei.setOnClickListener(this);
		tvSeekDrug.setOnClickListener(this);
		tvDrugBrand.setOnClickListener(this);
		tableNutrition.setOnClickListener(this);
		tableChineseDrug.setOnClickListener(this);
		tableShengRong.setOnClickListener(this);
		tableMedical.setOnClickListener(this);
		tableNvXing.setOnClickListener(this);
		tableErKe.setOnClickListener(this);
		tableNanXing.setOnClickListener(this);
		tableLaoRen.setOnClickListener(this);
		tableJiaTing.setOnClickListener(this);
		tableJiSheng.setOnClickListener(this);

		listViewBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes brandIds and brandLists directly, which holds because the
				// adapter was built from brandLists, and brandIds grows in step with it.
				int brandDrugId = brandIds.get(position);
				String brandName = brandLists.get(position);

				Intent intent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
				intent.putExtra(BRANDID, brandDrugId);
				intent.putExtra(ISBRAND, true);
				intent.putExtra(BRANDNAME, brandName);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The tab buttons toggle which of the scroll view and the brand list is visible; the brand
		// tab also reloads from the server every time it is pressed.
		case R.id.rbtn_productfirst_fenlei:
			// 显示分类列表，隐藏品牌列表
			listViewBrand.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
			break;
		case R.id.rbtn_productfirst_search:
			Intent intent = new Intent(this, SelfDoctorActivity.class);
			startActivity(intent);
			break;
		case R.id.rbtn_productfirst_brand:
			sv.setVisibility(View.GONE);
			listViewBrand.setVisibility(View.VISIBLE);
			getBrandData();
			break;
		// 营养保健
		case R.id.tablerow_productfirst_nutrition:
			// Rows in this group fetch subcategories: the number is sent as parentId, for example
			// 营养保健 posts parentId "6", and the returned names are shown under the title 营养保健.
			index = 6;
			getData(index, "营养保健");
			break;
		// 中西药品
		case R.id.tablerow_productfirst_chinesedrug:
			index = 5;
			getData(index, "中西药品");
			break;
		// 参茸贵细
		case R.id.tablerow_productfirst_shengrong:
			index = 7;
			getData(index, "参茸贵细");
			break;
		// 医疗器械
		case R.id.tablerow_productfirst_medical:
			index = 8;
			getData(index, "医疗器械");
			break;
		// 女性专区
		case R.id.tablerow_productfirst_nvxingzhuangqu:
			// Zone rows skip the network and open the picture list directly; the id extra here (1)
			// equals index, and the zone name is sent both as the result name and as the keyword.
			index = 1;
			int drugIdwomen = 1;
			String namewomen = "女性专区";
			Intent womenIntent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
			womenIntent.putExtra(drugIdList, drugIdwomen);
			womenIntent.putExtra(drugListName, namewomen);
			womenIntent.putExtra(keyWord, "女性专区");
			startActivity(womenIntent);
			break;
		// 儿科专区
		case R.id.tablerow_productfirst_erkezhuangqu:
			index = 3;
			int drugIdchild = 3;
			String namechild = "儿科专区";
			Intent childIntent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
			childIntent.putExtra(drugIdList, drugIdchild);
			childIntent.putExtra(drugListName, namechild);
			childIntent.putExtra(keyWord, "儿科专区");
			startActivity(childIntent);
			break;
		// 男性专区
		case R.id.tablerow_productfirst_nanxingzhuangqu:
			index = 2;
			int drugIdmen = 2;
			String namemen = "男性专区";
			Intent menIntent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
			menIntent.putExtra(drugIdList, drugIdmen);
			menIntent.putExtra(drugListName, namemen);
			menIntent.putExtra(keyWord, "男性专区");
			startActivity(menIntent);
			break;
		// 老人专区
		case R.id.tablerow_productfirst_laorenzhuangqu:
			index = 4;
			int drugIdold = 4;
			String nameold = "老人专区";
			Intent oldIntent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
			oldIntent.putExtra(drugIdList, drugIdold);
			oldIntent.putExtra(drugListName, nameold);
			oldIntent.putExtra(keyWord, "老人专区");
			startActivity(oldIntent);
			break;
		// 家庭常备
		case R.id.tablerow_productfirst_jiatingchangbei:
			// These two rows send ids 5 and 6, the same numbers the 中西药品 and 营养保健 rows use as
			// parentId, but here under the id key for the picture list; index is not assigned.
			int drugIdfamily = 5;
			String namefamily = "家庭常备";
			Intent familyIntent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
			familyIntent.putExtra(drugIdList, drugIdfamily);
			familyIntent.putExtra(drugListName, namefamily);
			familyIntent.putExtra(keyWord, "家庭常备");
			startActivity(familyIntent);
			break;
		// 计生用品
		case R.id.tablerow_productfirst_jishengyongpin:
			int drugIdplan = 6;
			String nameplan = "计生用品";
			Intent planIntent = new Intent(ProductFirstInfoActivity.this, ProductListPicActivity.class);
			planIntent.putExtra(drugIdList, drugIdplan);
			planIntent.putExtra(drugListName, nameplan);
			planIntent.putExtra(keyWord, "计生用品");
			startActivity(planIntent);
			break;
		}

	}

	/**
	 * @desc 获取厂商品牌的数据，展示处理
	 * @params
	 */
	private void getBrandData() {
		// Shown before the request; the success callback with status 200 and the failure callback
		// both dismiss it.
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));

		StringBuilder builder = new StringBuilder();
		builder.append("http://www.pharmacy.example:8089/PhoneInterface/");
		builder.append("pro_list/pro_list.ashx?");
		String url = builder.toString();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		RequestParams params = new RequestParams();
		// The only parameter is action cjpp_list; the reply is parsed as DrugBrandResponse.
		params.put("action", "cjpp_list");
		HttpAssist.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				if (statusCode == 200) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Gson gson = new Gson();
					DrugBrandResponse entity;
					try {
						// Malformed JSON yields null instead of throwing, and the next line maps
						// that null to "NULL".
						entity = gson.fromJson(response, DrugBrandResponse.class);
					} catch (JsonSyntaxException e) {
						entity = null;
					}
					// Only the exact string "NULL" blocks the list: a reply that has a brand list
					// and a missing (null) error field still passes, because "NULL".equals(null)
					// is false.
					String error = entity == null || entity.getCjpp_list() == null ? "NULL" : entity.getError();
					// The server marks "no data" by setting error to the literal "NULL". An empty or
					// non-JSON reply, or one without the brand list, counts as no data too.
					if (!"NULL".equals(error)) {
						List<DrugBrandEntity> lists = entity.getCjpp_list();
						// 重新加载前清空旧的品牌数据
						brandIds.clear();
						brandLists.clear();
						// Entries are appended in reply order, so list row i shows brand name i
						// and maps to brand id i.
						for (DrugBrandEntity menuList : lists) {
							int brandId = menuList.getB_ID();
							String brandName = menuList.getB_Name();
							brandIds.add(brandId);
							brandLists.add(brandName);
						}
						listViewBrand.setVisibility(View.VISIBLE);
						// A new adapter over brandLists is built on each load instead of reusing
						// the previous one.
						nameAdapter = new ProductNameAdapter(ProductFirstInfoActivity.this, brandLists);
						listViewBrand.setAdapter(nameAdapter);
					} else {
						Tools.showStrInfo(ProductFirstInfoActivity.this, "没有厂家信息");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Tools.showIntInfo(ProductFirstInfoActivity.this, R.string.network_failure);
			}
		});
	}

	/**
	 * @desc 获取数据
	 * @params
	 */
	private void getData(int index, final String keywords) {
		// Uses the same dialog handling as getBrandData: shown here, dismissed on status 200 or on
		// failure.
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));

		StringBuilder builder = new StringBuilder();
		builder.append("http://www.pharmacy.example:8089/PhoneInterface/");
		builder.append("pro_list/pro_list.ashx?");
		String url = builder.toString();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("action", "menuList");
		// parentId is the index argument as decimal text, e.g. 5 becomes "5".
		params.put("parentId", String.valueOf(index));
		HttpAssist.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				if (statusCode == 200) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Gson gson = new Gson();
					CommodityResponse entity = gson.fromJson(response, CommodityResponse.class);
					String error = entity.getError();
					// An error of "NULL" means no subcategories and shows a toast; otherwise
					// pro_menu_list is copied into two fresh parallel lists.
					if (!"NULL".equals(error)) {
						List<pro_menu_list> lists = entity.getPro_menu_list();
						ArrayList<String> drugLists = new ArrayList<String>();
						ArrayList<Integer> idLists = new ArrayList<Integer>();
						// Names and ids are appended in the same order, so position i on the next
						// screen pairs name i with id i.
						for (pro_menu_list menuList : lists) {
							String drugName = menuList.getC_ClassName();
							int id = menuList.getC_ID();
							idLists.add(id);
							drugLists.add(drugName);
						}
						Intent intent = new Intent(ProductFirstInfoActivity.this, ProductListNameActivity.class);
						// The keys are "id", "result" and "keyword"; ProductListNameActivity reads
						// these same literal strings, so changing the constants here breaks that
						// screen.
						intent.putIntegerArrayListExtra(drugIdList, idLists);
						intent.putStringArrayListExtra(drugListName, drugLists);
						intent.putExtra(keyWord, keywords);
						startActivity(intent);
					} else {
						Tools.showStrInfo(ProductFirstInfoActivity.this, "没有药品信息");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Tools.showIntInfo(ProductFirstInfoActivity.this, R.string.network_failure);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry added to the activity stack in onCreate.
		ActivityStackControlUtil.remove(this);
	}

}
