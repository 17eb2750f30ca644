/*
 * Checks that the main screen's five radio buttons and its ViewPager stay in step in both
 * directions, and that back exits only on the second press.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.hc.drughealthy.activity.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Button ids in page order: clicking TABS[i] is expected to show page i, so this order must
     * match the pager's pages.
     */
    private static final int[] TABS = {R.id.rbtn_homepage, R.id.rbtn_center, R.id.rbtn_myself, R.id.rbtn_cart, R.id.rbtn_more};

    @Test
    public void tabsSwitchByButtonAndSwipeAndBackTwiceExits() {
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_mainfragement);
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            // Idling the main looper lets any posted page change settle before the current item is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        // A view from the last page's fragment exists once that page has been shown.
        assertNotNull(activity.findViewById(R.id.tv_fragment_more_safety));
        // Going the other way: a swipe to page 1 must check that page's button and uncheck the
        // button that was checked before.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.rbtn_center)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.rbtn_more)).isChecked());

        // The first back press only shows a toast and leaves the activity running; the second
        // press finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出药健康", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
