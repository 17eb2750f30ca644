package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hc.drughealthy.activity.AndViewPagerActivity;
import com.hc.drughealthy.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstRunOpensGuide() {
        Intent main = new Intent(Intent.ACTION_MAIN);
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(AndViewPagerActivity.class.getName(), next.getComponent().getClassName());
    }
}
