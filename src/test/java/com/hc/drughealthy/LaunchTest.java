/*
 * Robolectric test that runs the app's launch path twice in one process. On the first launch the
 * splash screen hands off to the swipeable guide, whose start button appears only on its second
 * page and leads to the main screen; on the next launch the splash goes straight to the main
 * screen. A launch counter read through PreferenceUtil links the two launches, so the second
 * launch must come after the first.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hc.drughealthy.activity.AndViewPagerActivity;
import com.hc.drughealthy.activity.LauncherActivity;
import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent launch() {
        // Builds the splash activity with a MAIN intent, then advances the main looper by two
        // seconds so that any delayed hand-off posted during setup runs. The method returns the
        // intent the splash started, or null if it started none.
        Activity splash = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsOpenTheMainScreen() {
        Intent first = launch();
        assertEquals(AndViewPagerActivity.class.getName(), first.getComponent().getClassName());
        // After the first launch the counter stored under "count" reads 1, and the test expects
        // the second launch to open a different screen.
        assertEquals(1, PreferenceUtil.getInt("count", 0));
        AndViewPagerActivity guide = Robolectric.buildActivity(AndViewPagerActivity.class, first).setup().get();
        View start = guide.findViewById(R.id.btn_qidong);
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager_qidong)).setCurrentItem(1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        assertEquals(MainFragmentActivity.class.getName(), launch().getComponent().getClassName());
    }
}
