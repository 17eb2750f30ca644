/*
 * Shows one product's detail screen: the product id comes from one of several intent extras, and
 * three requests (images, name and prices, introduction) are sent at once through
 * ProductDetailLogic. Each request has its own handler that fills in its part of the screen, and
 * all of them share one progress dialog. Image paging works through the image list that the image
 * reply fills in, together with the static currentPath. A quantity stepper keeps drugNum, and
 * buy-now and add-to-cart both send that value on. Adding to the cart or to favourites first
 * checks the login fields inherited from BaseActivity and opens the login screen when they are
 * empty.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.gson.Gson;
import com.hc.drughealthy.R;
import com.hc.drughealthy.adapter.CartListAdapter;
import com.hc.drughealthy.logic.ProductDetailLogic;
import com.hc.drughealthy.model.ProductDetailResponse;
import com.hc.drughealthy.model.spGuige;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.view.LineTextView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import share.ShareBean;
import share.ShareSingleton;

/**
 * 商品详细信息
 */
public class ProductDetailActivity extends BaseActivity {

	private final String TAG = "ProductDetailActivity";
	/**
	 * Extra key used by CartResponse, with VALUEADDCART as its value, on the intent that opens
	 * MainFragmentActivity after a successful add to cart.
	 */
	protected static final String ADDCART = "cn.com.www.weiwei.ADDCART";
	protected static String VALUEADDCART = "addcart";

	// 查询商品详情接口
	private static final String SPTupian = "spTupian";// 轮播图
	/**
	 * Each SP* key is passed as the first argument of ProductDetailLogic.getProductDetail to pick
	 * which section of the product the reply carries.
	 */
	private static final String SPGuige = "spGuige";// 商品名称、规格、价格等
	private static final String SPJieshao = "spJieshao";// 介绍

	private static final String SPPeisong = "spPeisong";// 配送
	private static final String SPPingjia = "spPingjia";// 评价
	private static final String SPChengjiajilu = "spChengjiaojilu";// 成交记录

	// 当前显示的图片地址
	public static String currentPath = "";

	private String drugId;
	private String drugName;
	private int picturePath = R.drawable.ic_launcher;// 默认图片
	/**
	 * Extra key under which the buy-now click passes the built order URL to
	 * CartPlaceOrderActivity.
	 */
	public static final String PLACE_ORDER_URL = "com.www.weiwei.PLACE_ORDER_URL";
	private ProgressDialogMy mDialog;

	private FinalBitmap mImageLoad;

	private ArrayList<String> imageLists;

	private ImageView ivLeftBtn, ivRightBtn, ivTupian, ivADDCollect,
			shareView, onceBuy;
	private RadioButton btnJieShao, btnPingJia, btnJiLi, btnPeiSong;
	private TextView tvProName, tvMinus, tvNumber, tvPlus, tvResult,
	tvProNowPrice;
	private LineTextView tvProOriginalPrice;// 商品原价
	private ImageView ivAddCart;

	private String path;

	/**
	 * Quantity chosen with the stepper. It starts at 1, and the minus button never takes it below
	 * 1.
	 */
	private int drugNum = 1;

	private Bitmap bmp;

	private int num;

	private CartListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate and setContentView, because they
		// cannot be changed once the content view exists.
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);

		ActivityStackControlUtil.add(this);

		// setupView must run before getServerData, because the requests need drugId and mDialog,
		// which are set there.
		setupView();
		addListener();
		getServerData();
	}

	private void setupView() {
		setTitle("详细信息");

		// The extras are checked in order and the first true flag wins. For example, if the
		// collection flag is false and drugSalseID is true, the id is read from the "isSalse"
		// extra. If neither flag is set, the id comes from "drugPicID".
		boolean isCollection = getIntent().getBooleanExtra("cn.com.www.weiwei.COLLECTIONFLAG",
				false);

		boolean isSalse = getIntent().getBooleanExtra("drugSalseID", false);

		if (isCollection) {
			drugId = getIntent().getStringExtra(
					"cn.com.www.weiwei.COLLECTIONID");
		} else if (isSalse) {
			drugId = getIntent()
					.getStringExtra("isSalse");
		} else
			drugId = getIntent().getStringExtra("drugPicID");

		mDialog = new ProgressDialogMy(this);

		mImageLoad = FinalBitmap.create(this);
		mImageLoad.configLoadingImage(R.drawable.ump_main_progressbar);// 加载中默认显示图片
		// Caps the decoded bitmap size at 480x800 to limit memory. The loading drawable is shown
		// while an image is being fetched.
		mImageLoad.configBitmapMaxWidth(480);
		mImageLoad.configBitmapMaxHeight(800);

		ivLeftBtn = (ImageView) findViewById(R.id.iv_product_detail_leftbtn);
		ivRightBtn = (ImageView) findViewById(R.id.iv_product_detail_rightbtn);
		ivTupian = (ImageView) findViewById(R.id.iv_product_detail_tupian);
		ivADDCollect = (ImageView) findViewById(R.id.iv_product_detail_collect);// 收藏

		tvProName = (TextView) findViewById(R.id.tv_product_detail_name);// 商品名称
		onceBuy = (ImageView) findViewById(R.id.iv_buy);

		// Shows the name passed by the caller until GuiGeResponse replaces it with the server's
		// name.
		tvProName.setText(getIntent().getStringExtra("content"));
		tvProOriginalPrice = (LineTextView) findViewById(R.id.tv_product_detail_original_price);// 商品原价
		tvProNowPrice = (TextView) findViewById(R.id.tv_product_detail_now_price);// 商品现价
		tvResult = (TextView) findViewById(R.id.tv_product_detail_result);// 介绍,评价等结果
		tvMinus = (TextView) findViewById(R.id.tv_product_detail_minus);// 减
		tvNumber = (TextView) findViewById(R.id.tv_product_detail_num);// 商品数量
		tvPlus = (TextView) findViewById(R.id.tv_product_detail_plus);// 加
		ivAddCart = (ImageView) findViewById(R.id.iv_product_detail_cart);// 购物车
		btnJieShao = (RadioButton) findViewById(R.id.rbtn_product_detail_jieshao);// 介绍
		btnPingJia = (RadioButton) findViewById(R.id.rbtn_product_detail_pingjia);// 评价
		btnJiLi = (RadioButton) findViewById(R.id.rbtn_product_detail_jili);// 记录
		btnPeiSong = (RadioButton) findViewById(R.id.rbtn_product_detail_peisong);// 配送
		shareView = (ImageView) findViewById(R.id.share);
	}

	private void addListener() {
		ivLeftBtn.setOnClickListener(this);
		ivRightBtn.setOnClickListener(this);
		btnJieShao.setOnClickListener(this);
		btnPingJia.setOnClickListener(this);
		btnJiLi.setOnClickListener(this);
		btnPeiSong.setOnClickListener(this);
		tvMinus.setOnClickListener(this);
		tvPlus.setOnClickListener(this);
		ivAddCart.setOnClickListener(this);
		ivADDCollect.setOnClickListener(this);
		shareView.setOnClickListener(this);
		onceBuy.setOnClickListener(this);
		ivTupian.setOnClickListener(this);
	}

	private void getServerData() {

		// One dialog covers all three requests. The first handler to finish dismisses it, and the
		// later ones find it no longer showing and skip the dismiss.
		mDialog.show();
		mDialog.setMessage(getResources().getString(R.string.loading_network));

		ProductDetailLogic.getProductDetail(ProductDetailActivity.SPTupian,
				drugId, new TuPianResponse());

		ProductDetailLogic.getProductDetail(ProductDetailActivity.SPGuige,
				drugId, new GuiGeResponse());

		ProductDetailLogic.getProductDetail(ProductDetailActivity.SPJieshao,
				drugId, new JiaoShaoResponse());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_product_detail_leftbtn:
			if (imageLists != null) {
				// 上一张: 第一张时不动
				int i = imageLists.indexOf(currentPath) - 1;
				if (i >= 0) {
					mImageLoad.display(ivTupian, imageLists.get(i));
					currentPath = imageLists.get(i);
				}
			}
			break;
		case R.id.iv_product_detail_tupian:// 显示大图
			// Opens the currently shown image path in MyDialog. Before any image reply arrives,
			// currentPath still holds whatever value it had before.
			MyDialog dialog = new MyDialog(this,currentPath);
			dialog.show();
			break;
			
		case R.id.iv_product_detail_rightbtn:

			if (imageLists != null) {
				// 下一张: 最后一张时不动
				int i = imageLists.indexOf(currentPath) + 1;
				if (i < imageLists.size()) {
					mImageLoad.display(ivTupian, imageLists.get(i));
					currentPath = imageLists.get(i);
					Log.i(TAG, "imageLists.get(i)=" + imageLists.get(i));
				}
			}

			break;
		// 减少数量
		case R.id.tv_product_detail_minus:
			// Example: with drugNum at 3, the text becomes "2" and drugNum is 2. Re-reading the
			// text gives the same value, so the field and the label stay in step. At 1 the click
			// does nothing.
			if (drugNum > 1) {
				tvNumber.setText(String.valueOf(--drugNum));
				drugNum = Integer.parseInt(tvNumber.getText().toString());
			}
			break;
		// 增加数量
		case R.id.tv_product_detail_plus:
			// Increments with no upper limit applied. addCart later reads the count back from this
			// label.
			tvNumber.setText(String.valueOf(++drugNum));
			break;
		// 立即结算
		case R.id.iv_buy:
			// The order URL carries the inherited userId, drugId and the current drugNum as query
			// parameters. No login check is done on this path.
			StringBuilder url = new StringBuilder();
			url.append("http://www.shop.example:8089/PhoneInterface/");
			url.append("htm/vip/orderOK.html?");
			url.append("u_id=" + userId + "&");
			url.append("pro_id=" + drugId + "&");
			url.append("pro_num=" + drugNum);
			Intent intent = new Intent(ProductDetailActivity.this,
					CartPlaceOrderActivity.class);
			intent.putExtra(PLACE_ORDER_URL, url.toString());
			startActivity(intent);
			break;
		case R.id.iv_product_detail_cart:
			// Both login fields empty opens login, and both non-empty adds the item. If only one
			// is empty, neither branch runs and the click does nothing.
			if (userName.equals("") && userPassword.equals("")) {
				jumpToLogin();
			} else if (!userName.equals("") && !userPassword.equals("")) {
				addCart();
			}
			break;
		case R.id.iv_product_detail_collect:
			if (userName.equals("") && userPassword.equals("")) {
				jumpToLogin();
			} else if (!userName.equals("") && !userPassword.equals("")) {
				addCollect();
			}
			break;
		case R.id.share:
			ShareSingleton shared=ShareSingleton.getInstance(getApplicationContext());
			ShareBean sb = new ShareBean();
			// drugName is set only by GuiGeResponse, so a share made before that reply arrives
			// passes null as the title. The product page link is given twice, with drugId
			// appended.
			shared.shareBattleMap(drugName, 
					"http://m.shop.example/PhoneInterface/htm/pro/proDetial.html?t=0.715645107318428&DD_ID="+drugId,
					"http://m.shop.example/PhoneInterface/htm/pro/proDetial.html?t=0.715645107318428&DD_ID="+drugId);
			shared.showShare(true,true,QZone.NAME, sb, true);
			break;
		case R.id.rbtn_product_detail_jieshao:

			// Each of the four tabs reuses JiaoShaoResponse, so whatever the reply holds is read
			// through getSpJieshao into the same tvResult view.
			ProductDetailLogic.getProductDetail(
					ProductDetailActivity.SPJieshao, drugId,
					new JiaoShaoResponse());

			break;
		case R.id.rbtn_product_detail_pingjia:

			ProductDetailLogic.getProductDetail(ProductDetailActivity.SPPingjia,
					drugId, new JiaoShaoResponse());

			break;
		case R.id.rbtn_product_detail_jili:
			ProductDetailLogic.getProductDetail(
					ProductDetailActivity.SPChengjiajilu, drugId,
					new JiaoShaoResponse());
			break;
		case R.id.rbtn_product_detail_peisong:

			ProductDetailLogic.getProductDetail(
					ProductDetailActivity.SPPeisong, drugId,
					new JiaoShaoResponse());
			break;
		default:
			break;
		}
	}

	/**
	 * 加入收藏
	 */
	private void addCollect() {
		mDialog.show();
		mDialog.setMessage("正在加入收藏");
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.shop.example:8089/PhoneInterface/");
		sb.append("vip/fav.ashx?");
		String url = sb.toString();
		// The URL is built from fixed literals, so this guard never returns. When it does not
		// return, the dialog shown above is later closed by the response callbacks.
		if (TextUtils.isEmpty(url))
			return;

		RequestParams params = new RequestParams();
		params.put("action", "fav_add");
		params.put("gc_id", String.valueOf(drugId));
		params.put("u_id", String.valueOf(userId));
		HttpAssist.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String result) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}

				// Only three reply bodies are handled: "ok" opens the favourites list, "isdo"
				// means the product is already a favourite, and "error" reports a failure. Any
				// other body just closes the dialog silently.
				if ("ok".equals(result)) {
					Intent intentCollect = new Intent(ProductDetailActivity.this,
							MyCollectionActivity.class);
					startActivity(intentCollect);
				} else if ("isdo".equals(result)) {
					Tools.showStrInfo(ProductDetailActivity.this, "您已经收藏了该药品");
				} else if ("error".equals(result)) {
					Tools.showStrInfo(ProductDetailActivity.this, "收藏失败,请重新收藏");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Tools.showIntInfo(ProductDetailActivity.this,
						R.string.network_failure);
			}
		});

	}

	/**
	 * 添加到购物车
	 */
	private void addCart() {
		// Reads the quantity from the label rather than from drugNum. Both hold the same value,
		// because every stepper click updates the two together.
		int resultDrugNum = Integer.parseInt(tvNumber.getText().toString());
		mDialog.show();
		mDialog.setMessage("正在加入购物车");
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.shop.example:8089/PhoneInterface/");
		sb.append("car/car_list.ashx?");
		String url = sb.toString();
		if (TextUtils.isEmpty(url))
			return;
		RequestParams params = new RequestParams();
		params.put("action", "car_add");
		params.put("g_id", String.valueOf(drugId));
		params.put("num", String.valueOf(resultDrugNum));
		params.put("u_id", String.valueOf(userId));
		HttpAssist.post(url, params, new CartResponse());
	}

	private void jumpToLogin() {
		Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
		Intent loginIntent = new Intent(this, UserLoginActivity.class);
		// Flags the login screen that it was opened from another activity, rather than from its
		// normal entry point.
		loginIntent.putExtra("OTHER_ACTIVITY_FLAG", true);
		startActivity(loginIntent);
	}

	class GuiGeResponse extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Gson gson = new Gson();
				// The body is parsed before the length check below, so a reply that is not valid
				// JSON fails here, even if it is the 16-character no-data reply.
				ProductDetailResponse response = gson.fromJson(result, ProductDetailResponse.class);

				// A body exactly 16 characters long is treated as the no-data reply and shows the
				// placeholder text instead of reading the list.
				if (result.length() == 16) {
					tvProName.setText("暂无信息");
				} else {
					List<spGuige> listGuiGe = response.getSpGuige();
					// Each entry overwrites the name and both prices, so with several entries the
					// last one is what stays on screen and in drugName.
					for (spGuige guiGe : listGuiGe) {
						drugName = guiGe.getGS_ProName();
						double originalPrice = guiGe.getGS_MarketPrice();// 商品原价
						double nowPrice = guiGe.getGS_MallPrice();// 商品现价
						tvProName.setText(drugName);// 商品名称
						// Prices are shown with String.valueOf on a double. For example, 12.5 is
						// shown as "￥12.5" and 12 as "￥12.0".
						tvProOriginalPrice.setText("￥"
								+ String.valueOf(originalPrice));// 商品原价
						tvProNowPrice.setText("￥" + String.valueOf(nowPrice));// 商品现价
					}
				}
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Tools.showIntInfo(ProductDetailActivity.this,
					R.string.network_failure);
		}
	}

	class JiaoShaoResponse extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Gson gson = new Gson();
				ProductDetailResponse response = gson.fromJson(result,
						ProductDetailResponse.class);

				// Uses the same 16-character no-data check as GuiGeResponse, here writing the
				// placeholder into the shared tab result view.
				if (result.length() == 16) {
					tvResult.setText("暂无信息");
				} else {
					String jieShao = response.getSpJieshao();// 介绍
					tvResult.setText(jieShao);
				}
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Tools.showIntInfo(ProductDetailActivity.this,
					R.string.network_failure);
		}
	}

	class TuPianResponse extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Gson gson = new Gson();
				ProductDetailResponse response = gson.fromJson(result,
						ProductDetailResponse.class);

				// Image paths are read from the spGuige list in this reply through getPath. A
				// fresh list replaces any earlier one, so arrow paging only covers the images from
				// the latest reply.
				if (result.length() != 16) {
					imageLists = new ArrayList<String>();
					List<spGuige> listTuPian = response.getSpGuige();
					for (spGuige tuPian : listTuPian) {
						path = tuPian.getPath();

						imageLists.add(path);
					}
				} else {
					// For the no-data reply, the loading drawable stays as the picture and
					// imageLists keeps its previous value, which is null on first load, so the
					// arrows do nothing.
					ivTupian.setImageResource(R.drawable.ump_main_progressbar);
					return;
				}

				// Shows the first image and makes it the current one, which is where arrow paging
				// starts.
				mImageLoad.display(ivTupian, imageLists.get(0));
				currentPath = imageLists.get(0);
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Tools.showIntInfo(ProductDetailActivity.this,
					R.string.network_failure);
		}
	}

	class CartResponse extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, String result) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				// Only the exact body "True" counts as success. The main screen is then opened
				// with the ADDCART extra and this screen is finished. A non-200 status shows
				// nothing.
				if (result.equals("True")) {
					Intent intent = new Intent(ProductDetailActivity.this,
							MainFragmentActivity.class);
					intent.putExtra(ADDCART, VALUEADDCART);
					startActivity(intent);

					finish();
				} else {
					Tools.showStrInfo(ProductDetailActivity.this, "加入购物车失败,请检查网络");
				}
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Tools.showIntInfo(ProductDetailActivity.this,
					R.string.network_failure);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		// Matches the add in onCreate, so the activity stack no longer holds this activity once it
		// is destroyed.
		ActivityStackControlUtil.remove(this);
	}

	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 通知栏标题
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// 标题
		oks.setTitle(getString(R.string.share));
		// 标题的链接
		oks.setTitleUrl("http://m.shop.example/PhoneInterface/htm/pro/proDetial.html?t=0.715645107318428&DD_ID="
				+ drugId);
		// 分享文本
		oks.setText(drugName + "---");
		// 图片的本地路径
		oks.setImagePath("/sdcard/namecard/all");

		// 分享链接
		oks.setUrl("http://m.shop.example/PhoneInterface/htm/pro/proDetial.html?t=0.715645107318428&DD_ID="
				+ drugId);
		// 评论文本
		oks.setComment("我是测试评论文本");
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}
}
