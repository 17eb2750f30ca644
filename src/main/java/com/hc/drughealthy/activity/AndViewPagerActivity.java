/*
 * Runs a first-launch guide in which a ViewPager shows one full-screen image for each drawable in
 * pages. The start button appears only on the last page. Tapping it opens MainFragmentActivity and
 * finishes this activity, so Back does not return to the guide.
 */
package com.hc.drughealthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hc.drughealthy.R;

/**
 * 第一次启动时的引导页, 最后一页进入主界面
 */
public class AndViewPagerActivity extends Activity implements View.OnClickListener {

	/**
	 * Guide images in page order; both the page count and the last-page test come from this
	 * array's length.
	 */
	private final int[] pages = { R.drawable.guide_page_first, R.drawable.guide_page_second };
	private View btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qidong_viewpager);
		btnStart = findViewById(R.id.btn_qidong);
		btnStart.setOnClickListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_qidong);
		viewPager.setAdapter(new GuideAdapter());
		// This listener fires only when the page changes, so before the first swipe the button
		// keeps the visibility set in the layout.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With two pages, position 1 shows the button and position 0 hides it.
				btnStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainFragmentActivity.class));
		finish();
	}

	private class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so comparing identity
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A new ImageView is built each time a page is needed and is removed again in
			// destroyItem, so no page view is reused.
			ImageView page = new ImageView(AndViewPagerActivity.this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(pages[position]);
			((ViewPager) container).addView(page);
			return page;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
