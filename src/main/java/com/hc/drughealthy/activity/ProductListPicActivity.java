/*
 * Shows a picture list of products fetched from the server, either for one brand or for a drug
 * category or search keyword, and opens a product's detail screen when a row is tapped. onCreate
 * reads the intent extras in getData, whose setupView picks one of two ListViews and one of two
 * request methods. getBrandPicData fills listViewBrand and brandIdLists, while getServerData fills
 * listViewCommodity, idLists and the shared adapter. Each id list is rebuilt on every response in
 * the same order as the rows, so the click listeners in addListener map a row position straight to
 * a product id, passed on under the drugPicID key.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.ProductListPicAdapter;
import com.hc.drughealthy.model.ProductPicResponse;
import com.hc.drughealthy.model.pro_list;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询到的某个品牌的药品列表(带图片)
 */
public class ProductListPicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/** 调试标记 */
	private final String TAG = ProductListPicActivity.class.getSimpleName();
	
	/** 分页参数名 */
	private final String pageIndex = "pageIndex";
	/** listView */
	private ListView listViewCommodity,listViewBrand;
	/** 显示适配器 */
	private ProductListPicAdapter adapter;
	/** 品牌名 */
	private String brandName;
	/** 搜索关键字、药品名 */
	private String searchName,drugName;
	/**
	 * Brand id from the intent, defaulting to 0 when absent; getBrandPicData sends it as the
	 * cjpp_id parameter.
	 */
	private int brandId;
	/** 跳转到详细界面时的商品id */
	private ArrayList<String> idLists;
	/** 跳转到详细界面时的品牌id */
	private ArrayList<String> brandIdLists;
	/** 药品列表标志，药品分类id */
	protected static final String drugPicID ="drugPicID";
	/** 加载进度框 */
	private ProgressDialogMy mDialog;
	/** true表示从首页的热点品牌直接跳转过来的 */
	private boolean isBrand;
	
	/**
	 * Keyword from the "keyword" extra, null when absent. An empty string takes the first branch
	 * of setupView, and getServerData compares it against six fixed section names to pick the
	 * request action.
	 */
	private String keyword ;
	
	/**
	 * Together with isKeywordSearch, this makes getServerData send searchName as "where" instead of
	 * drugId as "parentId".
	 */
	private boolean isBaseActivityName;
	
	/**
	 * Category id from the "id" extra, defaulting to 503; it is sent as parentId only when neither
	 * isBaseActivityName nor isKeywordSearch is set.
	 */
	private int drugId;
	
	/**
	 * Read from the "is" extra; SicknessActivity sets it to true together with a keyword, which
	 * makes setupView copy keyword into searchName.
	 */
	private boolean isKeywordSearch=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false, false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_name);
		//添加该Activity到Application
		ActivityStackControlUtil.add(this);				
		// getData also runs setupView, which finds both ListViews and may already start a request;
		// addListener has to come after it because it uses the ListView fields set there.
		getData();
		//添加事件
		addListener();
	}
	/**
	 * 取到传递的数据
	 */
	private void getData(){
		//加载进度框
		mDialog = new ProgressDialogMy(this);
		//真是判定点击搜索框发过来的关键词
		isKeywordSearch = getIntent().getBooleanExtra("is",false);
		//关键词
		keyword = getIntent().getStringExtra("keyword");
		//接收处方单标识符
		isBaseActivityName = getIntent().getBooleanExtra("com.www.weiwei.ISBASE", isBaseActivityName);
		//接收处方单药品关键字
		searchName = getIntent().getStringExtra("com.www.weiwei.NAME");
		//接收药品id
		drugId = getIntent().getIntExtra("id", 503);
		//接收药品名
		drugName = getIntent().getStringExtra("result");
		//接收品牌id和品牌名
		brandId = getIntent().getIntExtra("com.www.weiwei.BRANDID", 0);
		brandName = getIntent().getStringExtra("com.www.weiwei.BRANDNAME");
		//接收热点品牌标识符
		isBrand = getIntent().getBooleanExtra("com.www.weiwei.ISBRAND", isBrand);
		//初始化界面
		setupView();
	}
	/**
	 * 初始化界面
	 */
	private void setupView(){
		listViewCommodity = (ListView)findViewById(R.id.listView_product_name_drug_fenlei);
		listViewBrand = (ListView)findViewById(R.id.listView_product_name_brand);
		//判定和首页搜索输入后点击搜索键之间跳转时携带的数据判定
		if("".equals(keyword))
		{
			// An empty keyword wins over every other flag. The request still sends parentId unless
			// isBaseActivityName or isKeywordSearch is set.
			mDrugName.setText(searchName);
			getServerData();
		}else if(isBaseActivityName){
			// Reached only when keyword is null or non-empty; searchName from the extra serves as
			// the title and, because isBaseActivityName is set, as the where value of the request.
			setTitle(searchName);
			getServerData();
		}else{
			// With isKeywordSearch set, keyword is the search term of the request below.
			if(isKeywordSearch){
				// Example: a search link from SicknessActivity passes keyword and is=true but no
				// BRANDNAME or result extra, so searchName becomes the keyword, isBrand stays
				// false and getServerData sends the keyword as where.
				searchName = keyword;
				mDrugName.setText(searchName);
			}
			// The brand flow shows only listViewBrand and uses getBrandPicData, whose rows are
			// mapped through brandIdLists; otherwise listViewCommodity and idLists are used.
			if (isBrand) {
				listViewCommodity.setVisibility(View.GONE);
				listViewBrand.setVisibility(View.VISIBLE);
				setTitle(brandName);
				getBrandPicData();
			}else {
				listViewCommodity.setVisibility(View.VISIBLE);
				listViewBrand.setVisibility(View.GONE);
				//获取药品名
				setTitle(drugName);
				getServerData();
			}
		}
		
	}
	/**
	 * 添加事件
	 */
	private void addListener(){
		//条目单击事件
		listViewCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//获取单击条目的商品id
				String picId = idLists.get(position);
				Intent intent  = new Intent(ProductListPicActivity.this, ProductDetailActivity.class);
				//图片model，剔除文字model
				intent.putExtra(drugPicID,picId);
				startActivity(intent);
			}
		});
		//条目单击事件
		listViewBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//获取单击条目的商品id
				String picId = brandIdLists.get(position);
				Intent intent  = new Intent(ProductListPicActivity.this, ProductDetailActivity.class);
				//图片model，剔除文字model
				intent.putExtra(drugPicID,picId);
				startActivity(intent);
			}
		});
	}
	/**
	 * 通过品牌名获取其销售的药品列表
	 */
	private void getBrandPicData() {
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.drugstore.example:8089/PhoneInterface/");
		sb.append("pro_list/pro_list.ashx?");
		//参数
		String url = sb.toString();
		if(!TextUtils.isEmpty(url)){
			RequestParams params = new RequestParams();
			// Only page 1 is requested; no other page index is sent anywhere in this class.
			params.put("action","cjpp_pro_list");
			//品牌id
			params.put("cjpp_id", String.valueOf(brandId));
			params.put(pageIndex, String.valueOf(1));
			HttpAssist.post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					//得到状态码，然后进行下一步操作
					if(statusCode == HttpStatus.SC_OK){
						//取消加载时的条
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						//解析JSON
						Gson gson = new Gson();
						ProductPicResponse picResponse = gson.fromJson(content, ProductPicResponse.class);
						String error = picResponse.getError();
						// Only the literal text "NULL" in the error field counts as no data; any
						// other value, including a null field, goes on to read the list.
						if(!"NULL".equals(error)){
							List<pro_list> pList = picResponse.getCjpp_pro_list();
							//获取的商品ID
							brandIdLists = new ArrayList<String>();
							// Ids are added in list order, which matches the row order of the
							// adapter built from the same pList.
							for (pro_list pic : pList) {
								String picId = pic.getG_cid();
								brandIdLists.add(picId);
							}
							//判断该数据结构是否为第一次实例化，为其显示适配器
							if(adapter == null){
								ProductListPicAdapter brandAdapter = new ProductListPicAdapter(ProductListPicActivity.this, pList);
								listViewBrand.setAdapter(brandAdapter);
							}else{
								adapter.notifyDataSetChanged();
							}
						}else{
							//弹出提示，表示暂时没有该品牌的药品
							Tools.showStrInfo(ProductListPicActivity.this,"暂时没有"+ brandName +"品牌");
						}
						
					}
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Tools.showIntInfo(ProductListPicActivity.this, R.string.network_failure);
				}			
			});
		}
	}
	
	/**
	 * 联网获取服务器数据
	 */
	private void getServerData() {
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.drugstore.example:8089/PhoneInterface/");
		sb.append("pro_list/pro_list.ashx?");
		//参数
		String url = sb.toString();
		if(!TextUtils.isEmpty(url)){
			RequestParams params = new RequestParams();
			// The action is proZhuanqu when keyword equals one of six fixed section names,
			// ignoring case, and pro_list otherwise. A null keyword never matches, since
			// equalsIgnoreCase(null) returns false, so it gets pro_list.
			if (!"女性专区".equalsIgnoreCase(keyword)
					&&!"儿科专区".equalsIgnoreCase(keyword)
					&&!"男性专区".equalsIgnoreCase(keyword)
					&&!"老人专区".equalsIgnoreCase(keyword)
					&&!"家庭常备".equalsIgnoreCase(keyword)
					&&!"计生用品".equalsIgnoreCase(keyword)) {
				params.put("action", "pro_list");
			}else {
				params.put("action", "proZhuanqu");
			}
			//传递搜索关键字或药品分类id
			if (isBaseActivityName||isKeywordSearch) {
				params.put("where", searchName);
			}else{
				params.put("parentId", String.valueOf(drugId));
			}

			params.put(pageIndex, String.valueOf(1));
			HttpAssist.post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					// Here the dialog is closed before the status check, so it also goes away for
					// any non-200 status passed to onSuccess.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					//得到状态码，然后进行下一步操作
					if(statusCode == HttpStatus.SC_OK){
						//解析JSON
						Gson gson = new Gson();
						ProductPicResponse picResponse = gson.fromJson(content, ProductPicResponse.class);
						String error = picResponse.getError();
						if(!"NULL".equals(error)){
							listViewCommodity.setVisibility(View.VISIBLE);
							List<pro_list> pList = picResponse.getPro_list();
							//获取的商品ID
							idLists = new ArrayList<String>();
							for (pro_list pic : pList) {
								String picId = pic.getG_cid();
								idLists.add(picId);
							}
							//判断该数据结构是否为第一次实例化，为其显示适配器
							if(adapter == null){
								// The first successful response creates the shared adapter and
								// binds it; later responses only call notifyDataSetChanged on it.
								adapter = new ProductListPicAdapter(ProductListPicActivity.this, pList);
								listViewCommodity.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
							
							
						}else{
							// On a "NULL" error the commodity list is hidden and a message naming
							// searchName is shown.
							listViewCommodity.setVisibility(View.GONE);
							//弹出提示，表示暂时没有该药品
							Tools.showStrInfo(ProductListPicActivity.this,"暂时没有"+ searchName +"药品");
						}
						
					}
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Tools.showStrInfo(ProductListPicActivity.this,getResources().getString(R.string.network_failure));
				}			
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除该Activity
		ActivityStackControlUtil.remove(this);
	}
	/**
	 * Each ListView gets its own anonymous listener in addListener, so rows are handled there
	 * rather than here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
