/*
 * Hosts five main tabs in a ViewPager fed by a FragmentPagerAdapter, with five radio buttons kept
 * in step. Button clicks, swipes and start-up extras all write currentPageIndex and then call
 * updateButton, so that field decides which button is checked. onCreate builds views, fragments
 * and listeners in turn, then offers an upgrade from the version response held on BaseApplication.
 * Fragments call back through FragmentListener to have the adapter refresh a page, and two back
 * presses within two seconds quit the app.
 */
package com.hc.drughealthy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.ServerData;
import com.hc.drughealthy.model.VersionResponse;
import com.hc.drughealthy.service.BaseApplication;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.hc.drughealthy.version.UpdateVersionManager;
import com.hc.drughealthy.view.FragmentCart;
import com.hc.drughealthy.view.FragmentClientCenter;
import com.hc.drughealthy.view.FragmentHomePage;
import com.hc.drughealthy.view.FragmentMore;
import com.hc.drughealthy.view.FragmentMySelf;
import com.melteto.base.port.FragmentListener;
import com.melteto.base.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, FragmentListener {
	private final String TAG = "MainFragmentActivity";

	ViewPager viewPager;
	ArrayList<Fragment> list;
	RadioButton[] btns = new RadioButton[5];

	private FragmentHomePage homePage;
	private FragmentClientCenter clientCenter;
	private FragmentMySelf mySelf;
	private FragmentCart cart;
	private FragmentMore more;
	private FragmentManager fm;
	private MyPagerAdapter pageAdapter;
	private String valueAddCart;
	private String flagLogin;
	private List<String> tagList;
	int currentPageIndex = 0;
	// 按两次返回退出本应用
	private long exitTime = 0;
	private BaseApplication myApplication;
	private VersionResponse response;
	private String apkUrl;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: setData needs the pager found by setupView, and addListener needs the
		// buttons. An exception is only printed, which leaves the screen partly set up.
		try {
			setContentView(R.layout.activity_mainfragment);
			ActivityStackControlUtil.add(this);
			setupView();
			setData();
			addListener();
			checkVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查版本
	 */
	public void checkVersion() {
		// The dialog appears only when the stored result is "success"; apkUrl comes from
		// data.getVerCode() and the notes from getMess(). Choosing update clears all stored
		// preferences before the download dialog opens.
		myApplication = ((BaseApplication) getApplication());
		response = BaseApplication.response;
		String resultKey = response.getResult();
		ServerData data = response.getData();
		apkUrl = data.getVerCode();
		message = data.getMess();
		if ("success".equals(resultKey)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("软件升级")
					.setMessage("新添功能:\n" + message)
					// 设置内容
					.setPositiveButton("更新", new DialogInterface.OnClickListener() { // 设置确定按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									PreferenceUtil.Clear();// 点击更新时，清楚所有缓存数据
									UpdateVersionManager updateVersion = new UpdateVersionManager(MainFragmentActivity.this, apkUrl);
									updateVersion.showDownLoadDialog();
								}
							}).setNegativeButton("暂不更新",

							new DialogInterface.OnClickListener() { // 设置取消按钮
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			alert.create().show();
		}
	}

	private void setupView() {
		fm = getSupportFragmentManager();
		tagList = new ArrayList<String>();
		valueAddCart = getIntent().getStringExtra(
				"cn.com.www.weiwei.ADDCART");
		flagLogin = getIntent().getStringExtra("LOGIN_ACTIVITY_FLAG");
		viewPager = (ViewPager) this.findViewById(R.id.viewpager_mainfragement);
		viewPager.setOffscreenPageLimit(0);
		// btns is filled in tab order, so btns[i] belongs to page i of the list built in setData.
		this.btns[0] = (RadioButton) findViewById(R.id.rbtn_homepage);
		this.btns[1] = (RadioButton) findViewById(R.id.rbtn_center);
		this.btns[2] = (RadioButton) findViewById(R.id.rbtn_myself);
		this.btns[3] = (RadioButton) findViewById(R.id.rbtn_cart);
		this.btns[4] = (RadioButton) findViewById(R.id.rbtn_more);
	}

	private void setData() {
		// Pages are added in button order, so indices 0 to 4 match btns and the case 3 cart check
		// in MyPagerAdapter.update.
		list = new ArrayList<Fragment>();
		homePage = new FragmentHomePage();
		clientCenter = new FragmentClientCenter();
		mySelf = new FragmentMySelf();
		cart = new FragmentCart();
		more = new FragmentMore();
		list.add(homePage);
		list.add(clientCenter);
		list.add(mySelf);
		list.add(cart);
		list.add(more);
		pageAdapter = new MyPagerAdapter(fm, list);
		viewPager.setAdapter(pageAdapter);
		// The add-cart check runs last and wins: a login flag plus VALUEADDCART ends on page 3. A
		// value that matches neither constant sends the pager to page 0. With no extras the pager
		// stays on its first page and updateButton is not called here.
		if (flagLogin != null) {
			if (UserLoginActivity.FLAG_LOGIN.equals(flagLogin)) {
				viewPager.setCurrentItem(2);
				currentPageIndex = 2;
			} else {
				viewPager.setCurrentItem(0);
				currentPageIndex = 0;
			}
			updateButton();
		}
		if (valueAddCart != null) {
			if (ProductDetailActivity.VALUEADDCART.equals(valueAddCart)) {
				viewPager.setCurrentItem(3);
				currentPageIndex = 3;
			} else {
				viewPager.setCurrentItem(0);
				currentPageIndex = 0;
			}
			updateButton();
		}
	}

	private void addListener() {
		btns[0].setOnClickListener(this);
		btns[1].setOnClickListener(this);
		btns[2].setOnClickListener(this);
		btns[3].setOnClickListener(this);
		btns[4].setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// An unknown id keeps the old index, so the click just re-syncs the pager and the buttons.
		switch (v.getId()) {
		case R.id.rbtn_homepage:
			currentPageIndex = 0;
			break;
		case R.id.rbtn_center:
			currentPageIndex = 1;
			break;
		case R.id.rbtn_myself:
			currentPageIndex = 2;
			break;
		case R.id.rbtn_cart:
			Log.i(TAG, "21222222222222222");
			currentPageIndex = 3;
			break;
		case R.id.rbtn_more:
			currentPageIndex = 4;
			break;
		default:
			break;
		}
		viewPager.setCurrentItem(currentPageIndex);
		updateButton();
	}

	/**
	 * FragmentPagerAdapter takes each page from getItem the first time it is needed and reuses the
	 * attached fragment afterwards.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		/**
		 * Only index 3 reacts, by casting to FragmentCart and asking it to reload its server data;
		 * any other index does nothing. getItem throws for an index outside the list.
		 */
		public void update(int item) {
			Fragment fragment = getItem(item);
			if (fragment != null) {
				switch (item) {
				case 3:
					((FragmentCart) fragment).getServerData();
					break;
				}
			}
		}
	}

	/**
	 * Exactly one button is checked when currentPageIndex is 0 to 4.
	 */
	public void updateButton() {
		for (int i = 0; i < btns.length; i++) {
			if (i == currentPageIndex) {
				btns[i].setChecked(true);
			} else {
				btns[i].setChecked(false);
			}
		}

	}

	/**
	 * 连续按两次退出应用
	 */
	@Override
	public void onBackPressed() {
		// The first press, or any press more than 2000 ms after the last hint, shows a hint and
		// records the time; a press within 2000 ms finishes and calls finishProgram. For example,
		// presses at 10000 and 11500 ms quit, while at 10000 and 12500 ms the second press only
		// hints again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Tools.showStrInfo(this, "再按一次退出药健康");
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			ActivityStackControlUtil.finishProgram();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		Log.i(TAG, index + "--index");
		// Swipes and setCurrentItem calls that change the page land here. The selected tab turns
		// blue and the rest gray, then updateButton moves the check mark, so both visuals follow
		// one index.
		currentPageIndex = index;
		if (currentPageIndex == 0) {
			btns[0].setTextColor(Color.BLUE);
			btns[1].setTextColor(Color.GRAY);
			btns[2].setTextColor(Color.GRAY);
			btns[3].setTextColor(Color.GRAY);
			btns[4].setTextColor(Color.GRAY);
		} else if (currentPageIndex == 1) {
			btns[0].setTextColor(Color.GRAY);
			btns[1].setTextColor(Color.BLUE);
			btns[2].setTextColor(Color.GRAY);
			btns[3].setTextColor(Color.GRAY);
			btns[4].setTextColor(Color.GRAY);
		} else if (currentPageIndex == 2) {
			btns[0].setTextColor(Color.GRAY);
			btns[1].setTextColor(Color.GRAY);
			btns[2].setTextColor(Color.BLUE);
			btns[3].setTextColor(Color.GRAY);
			btns[4].setTextColor(Color.GRAY);
		} else if (currentPageIndex == 3) {
			btns[0].setTextColor(Color.GRAY);
			btns[1].setTextColor(Color.GRAY);
			btns[2].setTextColor(Color.GRAY);
			btns[3].setTextColor(Color.BLUE);
			btns[4].setTextColor(Color.GRAY);
		} else if (currentPageIndex == 4) {
			btns[0].setTextColor(Color.GRAY);
			btns[1].setTextColor(Color.GRAY);
			btns[2].setTextColor(Color.GRAY);
			btns[3].setTextColor(Color.GRAY);
			btns[4].setTextColor(Color.BLUE);
		}
		updateButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}
	

	/**
	 * Forwards a fragment's page index to MyPagerAdapter.update, so it depends on the pageAdapter
	 * made in setData.
	 */
	@Override
	public void setOnFragmentClickListener(int item) {
		pageAdapter.update(item);
	}
}
