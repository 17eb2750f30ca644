/*
 * Runs the home tab: a grid of image buttons opens feature screens, a search field sends a product
 * name to the product list screen, and a six-page banner ViewPager advances by itself.
 * onCreateView inflates the layout, setupView binds the views and builds the banner pages, and
 * addListener points every button at the single onClick switch. While the fragment is started, a
 * single-thread scheduler runs ScrollTask every two seconds. ScrollTask advances the shared
 * currentItem off the main thread and posts to handler, which moves the pager on the handler's
 * thread. MyPageChangeListener writes currentItem back on swipes and moves the highlighted dot.
 */
package com.hc.drughealthy.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.AboutOurActivity;
import com.hc.drughealthy.activity.CheckInPolitenessActivity;
import com.hc.drughealthy.activity.HelpBookActivity;
import com.hc.drughealthy.activity.KeepInGoodHealthInformationActivity;
import com.hc.drughealthy.activity.NearbyDrugStoreActivity;
import com.hc.drughealthy.activity.OnLineDoctorActivity;
import com.hc.drughealthy.activity.ProductFirstInfoActivity;
import com.hc.drughealthy.activity.ProductListPicActivity;
import com.hc.drughealthy.activity.SalesActivity;
import com.hc.drughealthy.activity.SelfDoctorActivity;
import com.hc.drughealthy.activity.TakeDrugReminderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FragmentHomePage extends Fragment implements View.OnClickListener {
	/**
	 * Intent extra keys read by the product list screen: NAME carries the trimmed search text, and
	 * ISBASE is put as true by both search branches of onClick.
	 */
	public static final String NAME = "com.www.weiwei.NAME";
	public static final String ISBASE = "com.www.weiwei.ISBASE";
	
	private final String TAG = "FragmentHomePage";
	
	private ImageView ivMyself;
	private ImageView ivProductInformation;
	private ImageView ivNearBy;
	private ImageView ivOnlineDoctor; 
	private ImageView ivSalesActivity;
	private ImageView ivHelpBook;
	private ImageView ivTakeDrug;
	private ImageView ivCheck;
	private ImageView ivHealthy;
	private ImageView ivAboutOur;
	private ImageView ivSerach;
	private EditText mDrugName;

	private ViewPager viewPager;
	private int[] imageResId; // 图片ID
	private List<ImageView> imageViews; // 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点

	private EditText etDrugEdit;
	
	/**
	 * A new executor is created in each onStart and shut down in onStop; a shut-down executor
	 * cannot be restarted, so onStart has to allocate a fresh one every time.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	// 切换当前显示的图片
	private int currentItem = 0; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepage, null);
		// setupView has to run before addListener, because addListener dereferences the view
		// fields that setupView assigns.
		setupView(view);
		
		addListener();
		
		return view;
	}
	
	private void setupView(View view) {
		ivMyself = (ImageView) view.findViewById(R.id.fragment_home_my_self);
		ivProductInformation = (ImageView) view.findViewById(R.id.fragment_home_mark_information);
		ivNearBy = (ImageView) view.findViewById(R.id.fragment_home_nearby_drugstore);
		ivOnlineDoctor = (ImageView) view.findViewById(R.id.fragment_home_online);
		ivSalesActivity = (ImageView) view.findViewById(R.id.fragment_home_cuxiao_activity);
		ivHelpBook = (ImageView) view.findViewById(R.id.fragment_home_help_book);
		ivTakeDrug = (ImageView) view.findViewById(R.id.fragment_home_takedrug_remind);
		ivCheck = (ImageView) view.findViewById(R.id.fragment_home_qiao_dao);
		ivHealthy = (ImageView) view.findViewById(R.id.fragment_home_keep_good_healty);
		ivAboutOur = (ImageView) view.findViewById(R.id.fragment_home_about_our);
		mDrugName = (EditText) view.findViewById(R.id.et_fragment_homepage_drugname);
		ivSerach = (ImageView) view.findViewById(R.id.iv_serach);

		viewPager = (ViewPager) view.findViewById(R.id.vp);

		// 载入图片
		imageResId = new int[] { R.drawable.banner, R.drawable.bannertwo,R.drawable.banner, R.drawable.bannertwo,R.drawable.banner, R.drawable.bannertwo};
		// Each banner page is built once and kept here; instantiateItem re-adds these same
		// ImageView objects instead of creating new ones.
		imageViews = new ArrayList<ImageView>();
		// 设置适配器
		viewPager.setAdapter(new MyAdapter());
		// 设置页面监听
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		// 初始化图片资源
		for (int i = 0; i < imageResId.length; i++) {
			// The host activity is the context; the fragment is attached while onCreateView runs.
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(imageResId[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		// There are six dot views for the six banner images, matched by index.
		// MyPageChangeListener indexes this list by page position, so adding an image also needs a
		// matching dot in the layout and here.
		dots = new ArrayList<View>();
		dots.add(view.findViewById(R.id.v_dot0));
		dots.add(view.findViewById(R.id.v_dot1));
		dots.add(view.findViewById(R.id.v_dot2));
		dots.add(view.findViewById(R.id.v_dot3));
		dots.add(view.findViewById(R.id.v_dot4));
		dots.add(view.findViewById(R.id.v_dot5));
	}
	
	/**
	 * All twelve views share this fragment as their listener, and onClick tells them apart by view
	 * id; an id with no case in the switch falls through with no action.
	 */
	private void addListener() {
		ivMyself.setOnClickListener(this);
		ivProductInformation.setOnClickListener(this);
		ivNearBy.setOnClickListener(this);
		ivOnlineDoctor.setOnClickListener(this);
		ivSalesActivity.setOnClickListener(this);
		ivHelpBook.setOnClickListener(this);
		ivTakeDrug.setOnClickListener(this);
		ivCheck.setOnClickListener(this);
		ivHealthy.setOnClickListener(this);
		ivAboutOur.setOnClickListener(this);
		ivSerach.setOnClickListener(this);
		mDrugName.setOnClickListener(this);
	}

	/**
	 * 换行切换任务
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the scheduler thread, so it only changes the index and posts an empty message;
		 * the pager itself is moved from handler. The modulo wraps after the last page: with six
		 * images, 5 becomes (5 + 1) % 6 = 0.
		 */
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}
	
	@Override
	public void onStart() {
		// 当Activity显示出来后，每两秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance fires one second after start, then every two seconds at a fixed rate.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
				TimeUnit.SECONDS);
		super.onStart();
	}
	
	/**
	 * Pairs with onStart: shutdown stops further ScrollTask runs, though a message already posted
	 * to handler can still move the pager once.
	 */
	@Override
	public void onStop() {
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}
	
	/**
	 * 填充ViewPager页面的适配器
	 *
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The page count comes from imageResId, which is the same length as imageViews, so
			// each position that instantiateItem receives has a prebuilt view.
			return imageResId.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Adds the prebuilt ImageView for the position and returns it as the page key; destroyItem
		 * removes that same view, so it can be added again when the page comes back into range.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			// The adapter keeps no state of its own, so saveState returns null and restoreState
			// ignores its input.
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		@Override
		public void finishUpdate(View container) {
		}
	}
	
	/**
	 * 页面切换时更新指示点
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot currently shown as focused; it starts at 0, which assumes page 0 is
		 * shown first.
		 */
		private int oldPosition = 0;
		
		/**
		 * Called for user swipes and for the timer's setCurrentItem alike. Writing currentItem
		 * keeps the timer in step after a swipe: a swipe to page 3 makes the next tick show page
		 * 4. The old dot is reset before the new one is set, so selecting the same page again
		 * leaves it focused.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment. The message carries no data,
	 * and the target page is read from currentItem when the message is handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_fragment_homepage_search:
			String drugName = etDrugEdit.getText().toString().trim();
			if(TextUtils.isEmpty(drugName)) {
				Toast.makeText(getActivity(), "请您输入商品名称", Toast.LENGTH_SHORT).show();
			} else {
				Intent intentDrugPic = new Intent(getActivity(), ProductListPicActivity.class);
				intentDrugPic.putExtra(NAME, drugName);
				intentDrugPic.putExtra(ISBASE, true);
				startActivity(intentDrugPic);
			}
			break;
		case R.id.iv_serach:
			// The text is trimmed first, so input made only of spaces counts as empty and shows
			// the prompt toast instead of starting a search.
			String serachName = mDrugName.getText().toString().trim();
			if(TextUtils.isEmpty(serachName)) {
				Toast.makeText(getActivity(), "请您输入商品名称", Toast.LENGTH_SHORT).show();
			} else {
				Intent intentDrugPic = new Intent(getActivity(), ProductListPicActivity.class);
				intentDrugPic.putExtra(NAME, serachName);
				intentDrugPic.putExtra(ISBASE, true);
				startActivity(intentDrugPic);
			}
			break;
		// Each remaining case opens one screen with no extras.
		case R.id.fragment_home_my_self:
			startActivity(new Intent(getActivity(), SelfDoctorActivity.class));
			break;
		case R.id.fragment_home_mark_information:
			startActivity(new Intent(getActivity(), ProductFirstInfoActivity.class));
			break;
		case R.id.fragment_home_nearby_drugstore:
			startActivity(new Intent(getActivity(), NearbyDrugStoreActivity.class));
			break;
		case R.id.fragment_home_online:
			getActivity().startActivity(new Intent(getActivity(), OnLineDoctorActivity.class));
			break;
		case R.id.fragment_home_cuxiao_activity:
			startActivity(new Intent(getActivity(), SalesActivity.class));
			break;
		case R.id.fragment_home_help_book:
			startActivity(new Intent(getActivity(), HelpBookActivity.class));
			break;
		case R.id.fragment_home_takedrug_remind:
			getActivity().startActivity(new Intent(getActivity(), TakeDrugReminderActivity.class));
			break;
		case R.id.fragment_home_qiao_dao:
			startActivity(new Intent(getActivity(), CheckInPolitenessActivity.class));
			break;
		case R.id.fragment_home_keep_good_healty:
			startActivity(new Intent(getActivity(), KeepInGoodHealthInformationActivity.class));
			break;
		case R.id.fragment_home_about_our:
			startActivity(new Intent(getActivity(), AboutOurActivity.class));
			break;
		}
	}
}
