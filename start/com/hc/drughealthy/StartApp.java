/*
 * Walks the app's start-up chain and saves one picture per screen. Each round gives the main
 * looper about two seconds of time, then follows the intent the current screen started. If none
 * was started but the screen has a start button, the guide pager is moved to its last page, saved
 * and the button clicked; if there is no button either, the walk ends.
 */
package com.hc.drughealthy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hc.drughealthy.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the launcher does: LauncherActivity with ACTION_MAIN,
 * then each screen the app hands over to, saving a PNG of each under target/screens/. The backend
 * stand-in runs meanwhile (ServerTest), reached through the hosts file stubs/hosts.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {
    /**
     * Counter giving saved pictures their order prefix.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        save(activity);
        while (true) {
            // Twenty rounds of 100 ms looper time plus a real 100 ms sleep, so delayed posts run
            // and replies from other threads arrive.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                View start = activity.findViewById(R.id.btn_qidong);
                if (start == null) {
                    return;
                }
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_qidong);
                // Moves the pager to its last page before saving it and clicking start.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                save(activity);
                start.performClick();
                continue;
            }
            // Builds whatever activity the intent names, passing the intent so its extras reach
            // the new screen.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            save(activity);
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes the drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third save of a LauncherActivity gives "03-LauncherActivity.png".
        File file = new File(dir, String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
