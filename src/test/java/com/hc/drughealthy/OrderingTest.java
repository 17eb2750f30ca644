/*
 * Robolectric tests of the shopping flows, built on ServerTest's helpers and its server object:
 * cart, the buy-now order page, favourites, order lists by state, and delivery addresses. Tests
 * log in through loggedIn() where needed, open screens with real intents, and build each next
 * screen from the intent the previous screen started. Results that depend on server replies are
 * checked inside waitFor conditions rather than straight away. The product ids, user id and order
 * numbers in the assertions are the values the server object is expected to return.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.drughealthy.activity.CartPlaceOrderActivity;
import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.activity.MyAddressAddActivity;
import com.hc.drughealthy.activity.MyAddressManagerActivity;
import com.hc.drughealthy.activity.MyCollectionActivity;
import com.hc.drughealthy.activity.MyOrderActivity;
import com.hc.drughealthy.activity.ProductDetailActivity;
import com.hc.drughealthy.activity.UserLoginActivity;
import com.hc.drughealthy.view.FragmentMySelf;
import com.melteto.base.AreaSelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class OrderingTest extends ServerTest {

    /**
     * Opens a product's detail screen for the given drugPicID and returns only once the name view
     * shows the expected name. This confirms the product reply has been applied before the caller
     * clicks anything.
     */
    private static ProductDetailActivity detailWithName(String id, String name) {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("drugPicID", id)).setup().get();
        waitFor(() -> name.equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_name)));
        return detail;
    }

    /**
     * Clicks the positive button of the most recently shown AlertDialog, then idles the main
     * looper so the click's handler and anything it posts have run.
     */
    private static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns its row views. */
    private static View rowView(ListView list, int position) {
        // Rows are laid out again before each lookup because an earlier click may have rebound
        // them. Only rows that are laid out exist as children, so getChildAt finds nothing for
        // rows off the screen.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next order
     * screen started after the previous call.
     */
    private static String orderUrl(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CartPlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("com.www.weiwei.PLACE_ORDER_URL");
    }

    @Test
    public void cartAddsListsCountsSelectsSettlesAndDeletes() {
        // While logged out, the cart icon opens the login screen instead of adding anything.
        ProductDetailActivity loggedOut = detailWithName("1001", "感冒灵颗粒");
        loggedOut.findViewById(R.id.iv_product_detail_cart).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        loggedIn();
        ProductDetailActivity vitamin = detailWithName("1004", "维生素C片");
        vitamin.findViewById(R.id.iv_product_detail_cart).performClick();
        // The add counts as done once the detail screen starts its next activity. Waiting here
        // keeps 1004 ahead of 1001 in the cart.
        waitFor(() -> shadowOf(vitamin).peekNextStartedActivity() != null);
        ProductDetailActivity cold = detailWithName("1001", "感冒灵颗粒");
        // Plus raises the quantity to 2 before the add, which later shows up as pro_num=2.
        cold.findViewById(R.id.tv_product_detail_plus).performClick();
        cold.findViewById(R.id.iv_product_detail_cart).performClick();
        waitFor(() -> shadowOf(cold).peekNextStartedActivity() != null);
        MainFragmentActivity main = startNext(cold);
        // The add lands on the main screen at page 3, the cart tab.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager_mainfragement)).getCurrentItem());

        // The two rows follow the add order: 1004 first at 25.0 each, then 1001 with quantity 2.
        ListView cart = waitForRows(main, R.id.listview_fragment_cart, 2);
        View first = rowView(cart, 0);
        assertEquals("维生素C片", text(first, R.id.tv_item_cart_name));
        assertEquals("￥25.0", text(first, R.id.tv_item_cart_price));
        // Increase takes row 0 from 1 to 2.
        first.findViewById(R.id.cart_increase).performClick();
        assertEquals("2", text(rowView(cart, 0), R.id.tv_item_cart_num));
        // The two decreases go 2 to 1, then stay at 1, so a decrease never takes a quantity below
        // 1.
        for (int i = 0; i < 2; i++) {
            rowView(cart, 0).findViewById(R.id.cart_recudce).performClick();
        }
        assertEquals("1", text(rowView(cart, 0), R.id.tv_item_cart_num));
        assertEquals("2", text(rowView(cart, 1), R.id.tv_item_cart_num));

        // With no row selected, settling shows a toast and starts no order screen.
        main.findViewById(R.id.btn_fragment_cart_total).performClick();
        assertEquals("至少选择一项产品进行结算", ShadowToast.getTextOfLatestToast());
        rowView(cart, 1).findViewById(R.id.checkBox_item_cart_single).performClick();
        main.findViewById(R.id.btn_fragment_cart_total).performClick();
        // Selecting only row 1 puts just 1001 and its quantity 2 in the order URL.
        assertTrue(orderUrl(main).endsWith("orderOK.html?u_id=7201&pro_id=1001&pro_num=2"));
        // Select-all lists both ids and both quantities in row order, comma separated, as
        // 1004,1001 and 1,2.
        main.findViewById(R.id.checkBox_fragment_cart_all).performClick();
        main.findViewById(R.id.btn_fragment_cart_total).performClick();
        assertTrue(orderUrl(main).endsWith("orderOK.html?u_id=7201&pro_id=1004,1001&pro_num=1,2"));

        // The list's long-click listener is called directly to delete row 0. Once confirmed and
        // answered, only 1001 is left.
        cart.getOnItemLongClickListener().onItemLongClick(cart, rowView(cart, 0), 0, 0);
        confirmLatestDialog();
        waitFor(() -> cart.getAdapter().getCount() == 1);
        assertEquals("感冒灵颗粒", text(rowView(cart, 0), R.id.tv_item_cart_name));
    }

    @Test
    public void selectAllChoosesTheRowsOffTheScreenToo() {
        loggedIn();
        // Eight products are added one at a time, each waited for, which gives eight cart rows in
        // id order.
        for (int id = 1001; id <= 1008; id++) {
            ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                    new Intent().putExtra("drugPicID", String.valueOf(id))).setup().get();
            detail.findViewById(R.id.iv_product_detail_cart).performClick();
            waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        }
        // The ADDCART extra opens the main screen on its cart page.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class,
                new Intent().putExtra("cn.com.www.weiwei.ADDCART", "addcart")).setup().get();
        ListView cart = waitForRows(main, R.id.listview_fragment_cart, 8);
        // Fewer than eight rows are laid out, so select-all must choose items from the data and
        // not only from visible row views; the URL must still name all eight.
        assertTrue(cart.getChildCount() < 8);
        main.findViewById(R.id.checkBox_fragment_cart_all).performClick();
        main.findViewById(R.id.btn_fragment_cart_total).performClick();
        assertTrue(orderUrl(main).endsWith("pro_id=1001,1002,1003,1004,1005,1006,1007,1008&pro_num=1,1,1,1,1,1,1,1"));
    }

    @Test
    public void cartTabShowsLoginWhenLoggedOutAndSaysWhenEmpty() {
        Intent cartTab = new Intent().putExtra("cn.com.www.weiwei.ADDCART", "addcart");
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class, cartTab).setup();
        MainFragmentActivity loggedOut = controller.get();
        // While logged out, the cart page shows its login button.
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.btn_fragment_cart_login).getVisibility());

        loggedIn();
        // Cycling the same activity through stop and back to resumed makes it read the login state
        // again: the login button hides and the bottom bar with the total shows.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_fragment_cart_login).getVisibility());
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.linear_fragment_cart_bottom).getVisibility());
        // A fresh cart screen for this user, whose cart is empty, shows the empty-cart toast once
        // the reply arrives.
        Robolectric.buildActivity(MainFragmentActivity.class, cartTab).setup();
        waitFor(() -> "您未添加药品到购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowLoadsTheOrderPageAndBackReturnsToTheCart() {
        loggedIn();
        ProductDetailActivity detail = detailWithName("1007", "电子血压计");
        // Quantity 2 followed by buy-now goes straight to the order screen, carrying one product
        // id and its quantity.
        detail.findViewById(R.id.tv_product_detail_plus).performClick();
        detail.findViewById(R.id.iv_buy).performClick();
        CartPlaceOrderActivity order = startNext(detail);
        WebView page = (WebView) order.findViewById(R.id.webview_place_order);
        // The order WebView loads the order page with the user, product and quantity as query
        // parameters.
        assertEquals("http://www.shop.example:8089/PhoneInterface/htm/vip/orderOK.html?u_id=7201&pro_id=1007&pro_num=2",
                shadowOf(page).getLastLoadedUrl());
        // A typed letter reaches the page's key listener (Robolectric's WebView hands it no key events).
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        // The listener is read by field name from the View's private listener holder. A letter key
        // must not close the order screen.
        keys.onKey(page, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(order.isFinishing());
        // The back icon returns to the main screen on its cart page, index 3.
        order.findViewById(R.id.iv_place_order_back).performClick();
        MainFragmentActivity main = startNext(order);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager_mainfragement)).getCurrentItem());
    }

    @Test
    public void favouritesAddListEditDeleteAndOpen() {
        loggedIn();
        ProductDetailActivity detail = detailWithName("1003", "健胃消食片");
        // The first collect opens the favourites screen; collecting the same product again only
        // shows a toast that it is already collected.
        detail.findViewById(R.id.iv_product_detail_collect).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        MyCollectionActivity favourites = startNext(detail);
        clickAndWaitForToast(detail.findViewById(R.id.iv_product_detail_collect), "您已经收藏了该药品");

        ListView list = waitForRows(favourites, R.id.listview_my_collect, 1);
        // Rows are built straight from the adapter. Outside edit mode, each row's close icon is
        // hidden.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("健胃消食片", text(row, R.id.tv_item_my_collection_name));
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_my_collection_close).getVisibility());
        // Clicking a row starts the detail screen with the product id under
        // MyCollectionActivity.COLLECTIONID.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals("1003", open.getStringExtra(MyCollectionActivity.COLLECTIONID));

        ProductDetailActivity second = detailWithName("1001", "感冒灵颗粒");
        second.findViewById(R.id.iv_product_detail_collect).performClick();
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // Edit is expected to reload and set a new adapter. The wait therefore checks for a
        // different adapter object holding both products, not only the count.
        Object before = list.getAdapter();
        favourites.findViewById(R.id.tv_my_collection_edit).performClick();
        waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_my_collection_cancel).getVisibility());
        View close = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_item_my_collection_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The stand-in answers only while holding its lock, so the second tap comes before the first reply.
        synchronized (server) {
            // Inside the lock the first delete is confirmed, then the second row's close icon is
            // tapped while that delete is still unanswered, so the second dialog stays open.
            close.performClick();
            confirmLatestDialog();
            list.getAdapter().getView(1, null, list).findViewById(R.id.iv_item_my_collection_close).performClick();
        }
        // Row 0 held 1003, so the row left after the first delete is 1001. The dialog from the
        // second tap is confirmed next and removes it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("感冒灵颗粒", text(list.getAdapter().getView(0, null, list), R.id.tv_item_my_collection_name));
        confirmLatestDialog();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // With the list empty, leaving edit mode shows the no-favourites toast and brings the edit
        // button back.
        clickAndWaitForToast(favourites.findViewById(R.id.tv_my_collection_cancel), "您还没有收藏药品");
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_my_collection_edit).getVisibility());
    }

    /**
     * Opens the orders screen on the in-progress state through the FragmentMySelf.HANDLER extra,
     * and returns its list once an adapter has been set.
     */
    private static ExpandableListView ordersInProgress() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra(FragmentMySelf.HANDLER, "处理中")).setup().get();
        ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.expandablelistview);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    @Test
    public void ordersListByStateAndDelete() {
        loggedIn();
        ExpandableListView list = ordersInProgress();
        // A second screen opened now keeps its own adapter. The last step of the test uses it to
        // act on an order that has since been deleted.
        ExpandableListView other = ordersInProgress();
        Activity orders = (Activity) list.getContext();
        ExpandableListAdapter handling = list.getExpandableListAdapter();
        // One in-progress order with two products; the first child shows its price with the
        // currency sign and its quantity prefixed by ×.
        assertEquals(1, handling.getGroupCount());
        View group = handling.getGroupView(0, false, null, list);
        assertEquals("NO.9001", text(group, R.id.tv_item_my_order_group_id));
        assertEquals("日期:2026-12-01 10:20:00", text(group, R.id.tv_item_my_order_group_time));
        assertEquals(2, handling.getChildrenCount(0));
        View child = handling.getChildView(0, 0, false, null, list);
        assertEquals("感冒灵颗粒", text(child, R.id.tv_item_my_order_child_name));
        assertEquals("￥12", text(child, R.id.tv_item_my_order_child_price));
        assertEquals("×2", text(child, R.id.tv_item_my_order_child_number));

        // Each pair holds a state button and the expected visibility of the group's rating icon.
        // Both states show order 9002, but the rating icon shows only on the finished tab.
        int[][] tabs = {{R.id.rbtn_my_handler_finish, View.VISIBLE}, {R.id.rbtn_my_handler_wait, View.GONE}};
        for (int[] tab : tabs) {
            ExpandableListAdapter before = list.getExpandableListAdapter();
            orders.findViewById(tab[0]).performClick();
            // The wait is for a new adapter object rather than a count, since both states have one
            // group.
            waitFor(() -> list.getExpandableListAdapter() != before);
            View done = list.getExpandableListAdapter().getGroupView(0, false, null, list);
            assertEquals("NO.9002", text(done, R.id.tv_item_my_order_group_id));
            assertEquals(tab[1], done.findViewById(R.id.iv_item_my_order_group_pingjia).getVisibility());
        }

        ExpandableListAdapter before = list.getExpandableListAdapter();
        // On the order state, deleting the only group leaves zero groups, and clicking the state
        // again reports that there are no orders of that kind.
        orders.findViewById(R.id.rbtn_my_handler_order).performClick();
        waitFor(() -> list.getExpandableListAdapter() != before);
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.iv_item_my_order_group_delete).performClick();
        confirmLatestDialog();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        clickAndWaitForToast(orders.findViewById(R.id.rbtn_my_handler_order), "亲,您没有此类订单");

        // A second screen, still showing the order, deletes it again: the server refuses, the group stays.
        ExpandableListAdapter stale = other.getExpandableListAdapter();
        // Clearing toasts first means the wait only matches a toast shown after this delete.
        ShadowToast.reset();
        stale.getGroupView(0, false, null, other).findViewById(R.id.iv_item_my_order_group_delete).performClick();
        confirmLatestDialog();
        waitFor(() -> "删除失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete leaves the stale adapter's group in place.
        assertEquals(1, stale.getGroupCount());
    }

    /**
     * Opens the area picker from the form and picks province, city and county by spinner index. It
     * then confirms and delivers the picker's result back to the form as an activity result.
     */
    private static void pickArea(MyAddressAddActivity form, int province, int city, int county) {
        form.findViewById(R.id.tablerow_my_address_add).performClick();
        Intent request = shadowOf(form).getNextStartedActivity();
        AreaSelectionActivity area = Robolectric.buildActivity(AreaSelectionActivity.class, request).setup().get();
        ViewGroup picker = (ViewGroup) area.findViewById(R.id.citypicker);
        int[] choice = {province, city, county};
        for (int i = 0; i < 3; i++) {
            // Idling before each selection lets the previous spinner's choice refill the next one
            // before it is set. The three spinners are the picker's first three children.
            shadowOf(Looper.getMainLooper()).idle();
            ((Spinner) picker.getChildAt(i)).setSelection(choice[i]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        area.findViewById(R.id.btn_area_selection_confirm).performClick();
        // Robolectric records started activities without running them, so the result is delivered
        // by hand against the request intent the form emitted.
        shadowOf(form).receiveResult(request, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    /**
     * Sets the form's three text fields; the area is set separately through pickArea.
     */
    private static void fill(Activity form, String name, String phone, String address) {
        ((EditText) form.findViewById(R.id.et_address_add_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_address_add_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_address_add_detail_address)).setText(address);
    }

    @Test
    public void addressesAddWithTheAreaPickerEditAndDelete() {
        loggedIn();
        MyAddressManagerActivity manager = Robolectric.buildActivity(MyAddressManagerActivity.class).setup().get();
        View empty = manager.findViewById(R.id.linearlayout_my_address_first_noaddress);
        // With no saved addresses, the manager shows its empty layout once the reply arrives.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        manager.findViewById(R.id.iv_add).performClick();
        MyAddressAddActivity add = startNext(manager);
        fill(add, "李四", "13700000000", "科技园1号");
        // Indices 2, 1, 1 give the area label checked below: the three names joined with dashes.
        pickArea(add, 2, 1, 1);
        assertEquals("广东省— 深圳市 —南山区", text(add.getWindow().getDecorView(), R.id.tv_my_address_add_area_selection));
        add.findViewById(R.id.btn_address_add_ok).performClick();
        // Saving starts the manager list again, and a new manager is built from that intent.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        MyAddressManagerActivity listed = startNext(add);
        ListView list = waitForRows(listed, R.id.listview_my_address_first_yesaddress, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(row, R.id.tv_item_address_human_name));
        assertEquals("广东省— 深圳市 —南山区", text(row, R.id.tv_item_address_human_areaselection));

        // Clicking the row opens the same form for editing that address.
        shadowOf(list).performItemClick(0);
        MyAddressAddActivity edit = startNext(listed);
        fill(edit, "王五", "13700000001", "科技园2号");
        // Indices 0, 0, 3 replace the area, and the edited row shows the new name and area.
        pickArea(edit, 0, 0, 3);
        edit.findViewById(R.id.btn_address_add_ok).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        ListView edited = waitForRows(startNext(edit), R.id.listview_my_address_first_yesaddress, 1);
        View editedRow = edited.getAdapter().getView(0, null, edited);
        assertEquals("王五", text(editedRow, R.id.tv_item_address_human_name));
        assertEquals("北京市— 北京市 —海淀区", text(editedRow, R.id.tv_item_address_human_areaselection));

        // Long click and confirm delete the only address; the reply brings the add-an-address
        // toast and an empty list.
        edited.getOnItemLongClickListener().onItemLongClick(edited, editedRow, 0, 0);
        confirmLatestDialog();
        waitFor(() -> "您可以添加一条收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, edited.getAdapter().getCount());
    }

    @Test
    public void addressFormNamesEachMissingField() {
        loggedIn();
        MyAddressAddActivity add = Robolectric.buildActivity(MyAddressAddActivity.class).setup().get();
        View ok = add.findViewById(R.id.btn_address_add_ok);
        // Each step fills one more field. The toast names the first missing field in the order
        // name, phone, detail address, area.
        String[][] steps = {{"", "", "", "请输入收货人名字"}, {"李四", "", "", "请输入联系电话"},
            {"李四", "137", "", "请输入详细地址"}, {"李四", "137", "科技园", "请设置区域"}};
        for (String[] step : steps) {
            fill(add, step[0], step[1], step[2]);
            ok.performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the failed saves starts another screen.
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }
}
