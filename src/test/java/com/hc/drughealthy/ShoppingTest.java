/*
 * Drives the shopping screens (name search, category, zone and brand lists, product detail,
 * sharing and promotions) against the backend from ServerTest, checking the rows, texts and
 * intents each screen produces. Each test builds its first activity directly with Robolectric,
 * performs clicks, and then follows the flow with startNext, which turns the intent a screen
 * started into the next live activity. Lists and detail texts fill in only after replies arrive,
 * so checks go through waitFor or waitForRows rather than asserting at once. Expected names,
 * prices and counts are those of the catalogue the server is reset to before each test.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.activity.MyDialog;
import com.hc.drughealthy.activity.ProductDetailActivity;
import com.hc.drughealthy.activity.ProductFirstInfoActivity;
import com.hc.drughealthy.activity.ProductListNameActivity;
import com.hc.drughealthy.activity.ProductListPicActivity;
import com.hc.drughealthy.activity.SalesActivity;
import com.hc.drughealthy.activity.SelfDoctorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ShoppingTest extends ServerTest {

    /**
     * Asks the adapter for a fresh row view with no recycled view, so a row can be read even if
     * the ListView has not laid out its children.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static ProductDetailActivity detail(String id) {
        Intent intent = new Intent().putExtra("drugPicID", id);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    @Test
    public void searchByNameFromTheHomeTabAndTheSearchBar() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // With the name field empty the click only shows a prompt toast and starts no screen.
        main.findViewById(R.id.iv_serach).performClick();
        assertEquals("请您输入商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_fragment_homepage_drugname)).setText(" 感冒 ");
        main.findViewById(R.id.iv_serach).performClick();
        ProductListPicActivity results = startNext(main);
        ListView list = waitForRows(results, R.id.listView_product_name_drug_fenlei, 1);
        View first = row(list, 0);
        assertEquals("感冒灵颗粒", text(first, R.id.tv_item_product_name));
        assertEquals("用于感冒引起的头痛, 发热, 鼻塞", text(first, R.id.tv_item_product_detailed));
        // Prices are shown with a ￥ prefix and one decimal, for example 12.5 and 15.0.
        assertEquals("￥12.5", text(first, R.id.tv_item_product_saleprice));
        assertEquals("￥15.0", text(first, R.id.tv_item_product_originalprice));

        // Second search path, from the category screen's own search bar: for a name with no
        // products the result screen still opens, shows a toast naming the drug and hides its
        // list.
        ProductFirstInfoActivity categories = Robolectric.buildActivity(ProductFirstInfoActivity.class).setup().get();
        ((EditText) categories.findViewById(R.id.et_widget_picture_drugname)).setText("阿司匹林");
        categories.findViewById(R.id.iv_widget_picture_searchdrug).performClick();
        ProductListPicActivity none = startNext(categories);
        waitFor(() -> "暂时没有阿司匹林药品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, none.findViewById(R.id.listView_product_name_drug_fenlei).getVisibility());
    }

    @Test
    public void categoriesZonesAndBrandsListTheirProducts() {
        ProductFirstInfoActivity categories = Robolectric.buildActivity(ProductFirstInfoActivity.class).setup().get();
        categories.findViewById(R.id.tablerow_productfirst_nutrition).performClick();
        // The category click starts its screen only after a reply, so the test waits for it; peek
        // leaves the intent queued for startNext to take.
        waitFor(() -> shadowOf(categories).peekNextStartedActivity() != null);
        ProductListNameActivity subCategories = startNext(categories);
        ListView names = waitForRows(subCategories, R.id.listView_product_name_drug_fenlei, 2);
        // Sub-category rows are plain TextViews, so the row itself is read rather than a child
        // view.
        assertEquals("补钙", ((TextView) row(names, 1)).getText().toString());
        shadowOf(names).performItemClick(0);
        ProductListPicActivity vitamins = startNext(subCategories);
        ListView products = waitForRows(vitamins, R.id.listView_product_name_drug_fenlei, 2);
        assertEquals("叶酸片", text(row(products, 1), R.id.tv_item_product_name));
        // Clicking the second product starts the detail screen with that product's id, 1008.
        shadowOf(products).performItemClick(1);
        assertEquals("1008", shadowOf(vitamins).getNextStartedActivity().getStringExtra("drugPicID"));

        categories.findViewById(R.id.tablerow_productfirst_erkezhuangqu).performClick();
        ListView children = waitForRows(startNext(categories), R.id.listView_product_name_drug_fenlei, 1);
        assertEquals("健胃消食片", text(row(children, 0), R.id.tv_item_product_name));

        // The brand tab swaps the category scroll view for a five-entry brand list; picking the
        // third brand opens its three products.
        categories.findViewById(R.id.rbtn_productfirst_brand).performClick();
        ListView brands = waitForRows(categories, R.id.listView_productfirst_brand, 5);
        assertEquals(View.GONE, categories.findViewById(R.id.scrollview_product_firsts).getVisibility());
        shadowOf(brands).performItemClick(2);
        Activity brand = startNext(categories);
        ListView brandProducts = waitForRows(brand, R.id.listView_product_name_brand, 3);
        assertEquals("碳酸钙D3片", text(row(brandProducts, 1), R.id.tv_item_product_name));

        categories.findViewById(R.id.rbtn_productfirst_search).performClick();
        // The search tab starts SelfDoctorActivity at once, with no reply to wait for.
        assertEquals(SelfDoctorActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productDetailShowsPricesPicturesTextsAndQuantity() {
        ProductDetailActivity detail = detail("1001");
        // Name, first picture path and description arrive separately, so all three are awaited
        // together; currentPath is a static on ProductDetailActivity holding the path of the
        // picture shown.
        waitFor(() -> "感冒灵颗粒".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_name))
                && ProductDetailActivity.currentPath.endsWith("/pic/1001-1.png")
                && text(detail.getWindow().getDecorView(), R.id.tv_product_detail_result).startsWith("每袋10克"));
        assertEquals("￥12.5", text(detail.getWindow().getDecorView(), R.id.tv_product_detail_now_price));
        TextView original = (TextView) detail.findViewById(R.id.tv_product_detail_original_price);
        assertEquals("￥15.0", original.getText().toString());
        // The original price is drawn with strike-through.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_product_detail_tupian);
        // Waits until the image view holds a decoded bitmap 120 pixels wide.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120);

        // Each step is an arrow to click and the picture number expected after it: right goes 1,
        // 2, 3 and stays at 3, left goes 2, 1 and stays at 1, so product 1001's picture index is
        // held within 1 to 3.
        String[][] steps = {{"rightbtn", "2"}, {"rightbtn", "3"}, {"rightbtn", "3"}, {"leftbtn", "2"}, {"leftbtn", "1"}, {"leftbtn", "1"}};
        for (String[] step : steps) {
            // Resource ids are looked up by name from the step's suffix.
            detail.findViewById(detail.getResources().getIdentifier("iv_product_detail_" + step[0], "id", detail.getPackageName())).performClick();
            assertTrue(ProductDetailActivity.currentPath.endsWith("/pic/1001-" + step[1] + ".png"));
        }
        // Clicking the picture opens it in a MyDialog.
        picture.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog);

        // Each tab replaces the result text with that tab's content, which arrives asynchronously
        // and is awaited.
        String[][] tabs = {{"pingjia", "效果不错, 送货快。"}, {"jili", "近30天成交126笔"}, {"peisong", "全场满99元包邮, 当日发货。"}};
        for (String[] tab : tabs) {
            detail.findViewById(detail.getResources().getIdentifier("rbtn_product_detail_" + tab[0], "id", detail.getPackageName())).performClick();
            waitFor(() -> tab[1].equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_result)));
        }

        // From the starting quantity 1, plus, plus, minus gives 2; two more minuses give 1, not 0,
        // so the quantity does not drop below 1.
        for (int id : new int[] {R.id.tv_product_detail_plus, R.id.tv_product_detail_plus, R.id.tv_product_detail_minus}) {
            detail.findViewById(id).performClick();
        }
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_product_detail_num));
        detail.findViewById(R.id.tv_product_detail_minus).performClick();
        detail.findViewById(R.id.tv_product_detail_minus).performClick();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_product_detail_num));
    }

    @Test
    public void unknownProductShowsNoInformation() {
        // An id the catalogue lacks puts the same placeholder text in both the name and the result
        // field.
        ProductDetailActivity detail = detail("9999");
        waitFor(() -> "暂无信息".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_name))
                && "暂无信息".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_result)));
    }

    @Test
    public void shareHandsTheProductNameAndLinkToTheShareChooser() {
        ProductDetailActivity detail = detail("1001");
        waitFor(() -> "感冒灵颗粒".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_name)));
        // Empties the application's queue of started intents so only what the share click starts
        // is inspected.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Exactly one intent is started: a chooser wrapping the send intent, whose subject is the
        // product name and whose text begins with the name and ends with the product link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("感冒灵颗粒", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("感冒灵颗粒"));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("proDetial.html?t=0.715645107318428&DD_ID=1001"));
    }

    @Test
    public void promotionsListAndOpenTheirDetail() {
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class).setup().get();
        // The promotions list has three rows; the first shows the original price before the
        // promotion price.
        ListView list = waitForRows(sales, R.id.salse_list, 3);
        View first = row(list, 0);
        assertEquals("感冒灵颗粒", text(first, R.id.tv_item_salse_product_name));
        assertEquals(Arrays.asList("￥15.0", "￥9.9"), Arrays.asList(text(first, R.id.tv_item_salse_product_originalprice),
                text(first, R.id.tv_item_salse_product_saleprice)));
        // Clicking the second promotion opens its detail screen, which shows a non-empty current
        // price.
        shadowOf(list).performItemClick(1);
        ProductDetailActivity detail = startNext(sales);
        waitFor(() -> "维生素C片".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_name)));
        assertNotEquals("", text(detail.getWindow().getDecorView(), R.id.tv_product_detail_now_price));
    }
}
