/*
 * Runs the same version check with the server reporting version 1, expecting the reply "latest"
 * and no upgrade dialog once the main screen starts.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.service.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class VersionCurrentTest extends ServerTest {

    @BeforeClass
    public static void serverHasTheInstalledVersion() {
        server.setLatestVersion(1);
    }

    @Test
    public void installedVersionCodeIsSentAndNoUpgradeIsOffered() {
        BaseApplication.response = null;
        waitFor(() -> BaseApplication.response != null);
        assertEquals("latest", BaseApplication.response.getResult());
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
