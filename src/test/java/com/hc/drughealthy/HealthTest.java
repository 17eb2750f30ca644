/*
 * Checks the health, information and service screens. Each must load the right page into its
 * WebView, and its WebViewClient must turn custom link schemes into started screens or other apps.
 * List screens must fill from replies. The helpers read the last URL a WebView loaded and push a
 * URL through the client's shouldOverrideUrlLoading as a tapped link would. Tests move from one
 * screen into the next through startNext.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.hc.drughealthy.activity.AboutOurActivity;
import com.hc.drughealthy.activity.CheckInPolitenessActivity;
import com.hc.drughealthy.activity.HelpBookActivity;
import com.hc.drughealthy.activity.KeepInGoodHealthInformationActivity;
import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.activity.NearbyDrugStoreActivity;
import com.hc.drughealthy.activity.OnLineDoctorActivity;
import com.hc.drughealthy.activity.ProductListPicActivity;
import com.hc.drughealthy.activity.SelfDoctorActivity;
import com.hc.drughealthy.activity.SicknessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public class HealthTest extends ServerTest {
    /**
     * Base URL of the bundled pages; the information screens must load addresses under it.
     */
    private static final String PAGES = "http://www.pharmacy.example:8089/PhoneInterface/htm/";

    private static String loaded(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Returns the client's answer; true means the client handled the link itself and the WebView
     * does not load it.
     */
    private static boolean follow(Activity activity, int webViewId, String url) {
        WebView web = (WebView) activity.findViewById(webViewId);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private static String startedAction(Activity from) {
        return shadowOf(from).getNextStartedActivity().getAction();
    }

    @Test
    public void selfDiagnosisListsSymptomsAndSeasonsAndALinkSearchesForTheDrug() throws Exception {
        SelfDoctorActivity doctor = Robolectric.buildActivity(SelfDoctorActivity.class).setup().get();
        // The symptom list starts with four rows; the self-test tab shows two, and switching back
        // restores four.
        ListView list = waitForRows(doctor, R.id.sickness_list, 4);
        doctor.findViewById(R.id.tv_widget_picture_selftest).performClick();
        waitForRows(doctor, R.id.sickness_list, 2);
        doctor.findViewById(R.id.tv_widget_picture_sickness).performClick();
        waitForRows(doctor, R.id.sickness_list, 4);
        // Row 1 must read 咳嗽, and clicking it opens the sickness page with DD_ID=2 in its URL.
        assertEquals("咳嗽", text(list.getAdapter().getView(1, null, list), R.id.sickness_name));
        shadowOf(list).performItemClick(1);

        SicknessActivity sickness = startNext(doctor);
        assertEquals("http://www.drugstore.example:8089/PhoneInterface/htm/zwzl/zwzlList.html?DD_ID=2",
                loaded(sickness, R.id.sickness_activity_webView));
        // The online-doctor button on that page starts OnLineDoctorActivity.
        sickness.findViewById(R.id.bt_line).performClick();
        assertEquals(OnLineDoctorActivity.class.getName(), shadowOf(sickness).getNextStartedActivity().getComponent().getClassName());

        // The toast record is cleared, so the null check below proves the search raised no toast.
        ShadowToast.reset();
        assertTrue(follow(sickness, R.id.sickness_activity_webView, "myapp://SearchDrug?=" + URLEncoder.encode("感冒灵", "UTF-8")));
        ProductListPicActivity search = startNext(sickness);
        ListView found = waitForRows(search, R.id.listView_product_name_drug_fenlei, 1);
        assertEquals("感冒灵颗粒", text(found.getAdapter().getView(0, null, found), R.id.tv_item_product_name));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, found.getVisibility());
    }

    @Test
    public void sicknessWithoutAnIdCloses() {
        // Opened without extras, the sickness screen finishes at once instead of loading a page.
        assertTrue(Robolectric.buildActivity(SicknessActivity.class).setup().get().isFinishing());
    }

    @Test
    public void infoPagesLoadTheirOwnPages() {
        KeepInGoodHealthInformationActivity health = Robolectric.buildActivity(KeepInGoodHealthInformationActivity.class).setup().get();
        assertEquals(PAGES + "yszx/yszxList.html", loaded(health, R.id.health_activity_webView));
        WebView web = (WebView) health.findViewById(R.id.health_activity_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's page callbacks are called directly: starting a page shows the loading
        // layout and hides the WebView, and finishing it reverses both.
        client.onPageStarted(web, PAGES, null);
        waitFor(() -> health.findViewById(R.id.healthy_activity_loading_layout).getVisibility() == View.VISIBLE
                && web.getVisibility() == View.INVISIBLE);
        client.onPageFinished(web, PAGES);
        waitFor(() -> health.findViewById(R.id.healthy_activity_loading_layout).getVisibility() == View.INVISIBLE
                && web.getVisibility() == View.VISIBLE);

        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        // Each row holds the suffix of the relativeLayout id to click, the title the opened page
        // must show, and that page's path under PAGES.
        String[][] rows = {{"two", "企业文化", "aboutUs/wenHua.html"}, {"three", "门店分布", "aboutUs/menDian.html"},
            {"four", "人才招募", "aboutUs/renCai.html"}};
        for (String[] row : rows) {
            about.findViewById(about.getResources().getIdentifier("relativeLayout" + row[0], "id", about.getPackageName())).performClick();
            Activity page = startNext(about);
            assertEquals(row[1], text(page.getWindow().getDecorView(), R.id.iv_accout));
            assertEquals(PAGES + row[2], loaded(page, R.id.about_activity_webView));
        }

        Intent moreTab = new Intent();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, moreTab).setup().get();
        main.findViewById(R.id.rbtn_more).performClick();
        // Suffixes of the nine tv_fragment_more_ entries on the more tab; each opened page must
        // repeat the clicked entry's text as its title.
        String[] entries = {"safety", "backgoods", "connectus", "explain", "privacy", "book", "privacystatement", "advice", "free"};
        Set<String> urls = new HashSet<>();
        for (String entry : entries) {
            int id = main.getResources().getIdentifier("tv_fragment_more_" + entry, "id", main.getPackageName());
            main.findViewById(id).performClick();
            Activity page = startNext(main);
            assertEquals(text(main.getWindow().getDecorView(), id), text(page.getWindow().getDecorView(), R.id.tv_context));
            String url = loaded(page, R.id.activity_webview);
            assertTrue(url, url.startsWith(PAGES));
            urls.add(url);
        }
        // A set as large as the entry list means no two entries load the same page.
        assertEquals(entries.length, urls.size());

        OnLineDoctorActivity online = Robolectric.buildActivity(OnLineDoctorActivity.class).setup().get();
        assertEquals("http://www.pharmacy-api.example:8089/PhoneInterface/htm/zwzl/doc.html", loaded(online, R.id.webview_online_doctor));
        follow(online, R.id.webview_online_doctor, "tencent://message/?uin=1234567890&Site=drug");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1234567890", shadowOf(online).getNextStartedActivity().getDataString());
        // From here, an intent that no activity can handle fails to start, and the screen reports
        // this with a toast saying QQ is not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        follow(online, R.id.webview_online_doctor, "tencent://message/?uin=1234567890&Site=drug");
        assertEquals("您未安装QQ应用程序", ShadowToast.getTextOfLatestToast());

        CheckInPolitenessActivity checkIn = Robolectric.buildActivity(CheckInPolitenessActivity.class).setup().get();
        // The check-in and help screens both put their titles into the same title view.
        assertEquals("红包", text(checkIn.getWindow().getDecorView(), R.id.tv_widget_picture_two_text));
        HelpBookActivity help = Robolectric.buildActivity(HelpBookActivity.class).setup().get();
        assertEquals("使用帮助", text(help.getWindow().getDecorView(), R.id.tv_widget_picture_two_text));
    }

    @Test
    public void nearbyStoresLoadTheMapForTheLastKnownPosition() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, nothing is loaded into the map, and the GPS entry opens the location
        // settings.
        NearbyDrugStoreActivity gpsOff = Robolectric.buildActivity(NearbyDrugStoreActivity.class).setup().get();
        waitFor(() -> true);
        assertNull(loaded(gpsOff, R.id.webView));
        gpsOff.findViewById(R.id.tv_nearby_drug_store_gps).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedAction(gpsOff));

        // With GPS enabled and a last known fix at 22.54, 114.06, the map page receives these
        // exactly as given, as the lat and log query values.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        NearbyDrugStoreActivity nearby = Robolectric.buildActivity(NearbyDrugStoreActivity.class).setup().get();
        waitFor(() -> loaded(nearby, R.id.webView) != null);
        assertEquals("http://www.pharmacy-api.example:8089/PhoneInterface/htm/near/near.html?lat=22.54&log=114.06", loaded(nearby, R.id.webView));
    }

    @Test
    public void serviceCentreCallsTheHotlineAndOpensTheChat() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.rbtn_center).performClick();
        main.findViewById(R.id.takephone).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // The hotline entry uses ACTION_CALL, so it dials the number directly instead of opening
        // the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        main.findViewById(R.id.qq_chat).performClick();
        // The chat entry builds its mqqwpa intent with uin 10000, and falls back to a toast once
        // no app can take that intent.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.qq_chat).performClick();
        assertEquals("您未安装QQ应用程序", ShadowToast.getTextOfLatestToast());
    }
}
