/*
 * Checks the version check against the backend's default, newer version. Clearing
 * BaseApplication.response and waiting until it is set again waits for a version reply, which must
 * be "success". The main screen then offers an upgrade dialog; accepting it with storage mounted
 * opens a download dialog whose progress bar passes 99 before it closes. Afterwards no apk file
 * exists in external storage and no further screen is started.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ProgressBar;

import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.service.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class VersionCheckTest extends ServerTest {

    @Test
    public void newerVersionOffersUpgradeAndUnsignedDownloadIsRefused() {
        BaseApplication.response = null;
        waitFor(() -> BaseApplication.response != null);
        assertEquals("success", BaseApplication.response.getResult());

        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(upgrade).getMessage().toString().contains("新增服药提醒闹钟"));

        // Marks external storage as mounted before accepting, since the result is looked for in
        // the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download dialog replaces the upgrade dialog as the latest one, so its appearance is
        // detected by the change.
        waitFor(() -> ShadowDialog.getLatestDialog() != upgrade);
        Dialog download = ShadowDialog.getLatestDialog();
        ProgressBar progress = (ProgressBar) download.findViewById(R.id.update_progress);
        waitFor(() -> !download.isShowing());
        assertTrue(progress.getProgress() >= 99);

        assertFalse(new File(Environment.getExternalStorageDirectory(), "downloadDrugHealthy.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
