/*
 * Drives the account screens under Robolectric the way a user would, typing into fields and
 * clicking buttons. It then checks toasts, started intents and the values stored through
 * PreferenceUtil. Login and registration are covered on their success path and on each refusal, in
 * the order the screens check their input. The me tab is checked both logged out and logged in,
 * including that every entry opens its screen and that quitting in settings clears the stored
 * login. The server field supplies the code that was sent to a phone during registration.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.activity.MyAddressManagerActivity;
import com.hc.drughealthy.activity.MyCollectionActivity;
import com.hc.drughealthy.activity.MyIdeaActivity;
import com.hc.drughealthy.activity.MyNumberManagerActivity;
import com.hc.drughealthy.activity.MyOrderActivity;
import com.hc.drughealthy.activity.UserLoginActivity;
import com.hc.drughealthy.activity.UserRegisterActivity;
import com.hc.drughealthy.activity.UserSettingsActivity;
import com.hc.drughealthy.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTest {

    /**
     * Replaces the whole text of the field with that id on the given screen.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Looks up the view by id and passes it to the clickAndWaitForToast overload that takes a
     * View, along with the expected toast text.
     */
    private static void clickAndWaitForToast(Activity activity, int id, String toast) {
        clickAndWaitForToast(activity.findViewById(id), toast);
    }

    /**
     * Logs in through the real login screen and returns the intent that screen starts next, so the
     * caller can open the main screen the same way the app does.
     */
    private static Intent logIn(String phone, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login_button).performClick();
        // The login reply arrives asynchronously, so the started intent is read only after one has
        // been recorded; peek leaves it in place for the get that follows.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Asks for a code as the user does and waits until the reply has been taken. */
    private static void requestCode(UserRegisterActivity register, String phone) {
        type(register, R.id.et_register_username, phone);
        register.findViewById(R.id.btn_register_code).performClick();
        // The check is made on this dialog instance, captured right after the click.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private static MainFragmentActivity meTab() {
        // The login flag extra is what the main screen is opened with in these tests.
        Intent intent = new Intent().putExtra(UserLoginActivity.LOGIN_ACTIVITY_FLAG, UserLoginActivity.FLAG_LOGIN);
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void loginKeepsTheUserAndOpensTheMeTabWithThePhone() {
        Intent next = logIn("13800138000", "123456");
        // A successful login stores the user's id, name and phone from the reply.
        assertEquals("7201", PreferenceUtil.getString(UserLoginActivity.USER_ID, ""));
        assertEquals("张三", PreferenceUtil.getString(UserLoginActivity.USER_NAME, ""));
        assertEquals("13800138000", PreferenceUtil.getString(UserLoginActivity.USER_PHONE_NUM, ""));
        String kept = PreferenceUtil.getString(UserLoginActivity.USER_PASSWORD, "");
        // The stored password must be present but must not contain the plain text, so it is kept
        // in a transformed form.
        assertFalse(kept.isEmpty() || kept.contains("123456"));

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        // The intent from the login screen opens the main pager at index 2, where the header shows
        // the phone number instead of a login prompt.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_mainfragement)).getCurrentItem());
        TextView phone = (TextView) main.findViewById(R.id.tv_myself_user_phone_name);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("13800138000", phone.getText().toString());
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_login_username, "13800138000");
        // Only the phone is filled in, so the empty-field check fires before any request is made.
        clickAndWaitForToast(login, R.id.btn_login_button, "请输入手机号或密码");
        type(login, R.id.et_login_password, "654321");
        // With a password filled in, the reply refuses the pair, and, as the next assert shows, no
        // user id is stored.
        clickAndWaitForToast(login, R.id.btn_login_button, "手机号或密码错误,请重新输入");
        assertEquals("", PreferenceUtil.getString(UserLoginActivity.USER_ID, ""));
        // Back from the login screen leads to the main screen instead of just closing.
        login.onBackPressed();
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        requestCode(register, "13900001111");
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_secondpassword, "abc123");
        // Types the very code that was issued for this phone, as read from the server field.
        type(register, R.id.et_register_code, server.codeFor("13900001111"));
        // Ticks the agreement box; without it, registration stops at the agreement toast, as the
        // next test shows.
        register.findViewById(R.id.checkBox_register).performClick();
        clickAndWaitForToast(register, R.id.btn_register_button, "注册成功");
        // After registering, the screen moves on to login, and logging in with the new pair stores
        // the new phone.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        logIn("13900001111", "abc123");
        assertEquals("13900001111", PreferenceUtil.getString(UserLoginActivity.USER_PHONE_NUM, ""));
    }

    @Test
    public void registerRefusesATakenPhoneMismatchWrongCodeAndNoAgreement() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.et_register_username, "13800138000");
        // With only the phone typed, a phone that is already registered is refused before
        // passwords or code are looked at.
        clickAndWaitForToast(register, R.id.btn_register_button, "此手机号已注册");

        // From here each click corrects one field, and the next refusal shows the order of the
        // checks: matching passwords, a code present, the right code, then the agreement.
        requestCode(register, "13900002222");
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_secondpassword, "abc124");
        clickAndWaitForToast(register, R.id.btn_register_button, "两次密码不一致,请重新输入");
        type(register, R.id.et_register_secondpassword, "abc123");
        clickAndWaitForToast(register, R.id.btn_register_button, "请您输入验证码");
        String code = server.codeFor("13900002222");
        // Picks a code that is sure to differ from the one sent: 111111 when the sent code is
        // 000000, and 000000 otherwise.
        type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        clickAndWaitForToast(register, R.id.btn_register_button, "验证码输入错误,请您重新输入");
        type(register, R.id.et_register_code, code);
        // Every other field is valid now, so only the unticked agreement box is left to refuse.
        clickAndWaitForToast(register, R.id.btn_register_button, "请您选择同意《药健康协议》");
    }

    @Test
    public void meTabLeadsToLoginWhenLoggedOut() {
        MainFragmentActivity main = meTab();
        // Logged out, the me tab shows the click-to-login prompt; any entry then only shows the
        // after_login toast and starts the login screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_myself_click_login).getVisibility());
        main.findViewById(R.id.tv_fragment_myself_address).performClick();
        assertEquals(main.getString(R.string.after_login), ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabEntriesOpenTheirScreensAndSettingsQuitLogsOut() {
        // loggedIn is called before meTab, so the screen is built in that state.
        loggedIn();
        MainFragmentActivity main = meTab();
        Object[][] entries = {
            {R.id.tv_fragment_myself_number, MyNumberManagerActivity.class, null},
            {R.id.tv_fragment_myself_address, MyAddressManagerActivity.class, null},
            {R.id.tv_fragment_myself_collect, MyCollectionActivity.class, null},
            {R.id.iv_fragment_myself_handle, MyOrderActivity.class, "处理中"},
            {R.id.iv_fragment_myself_complete, MyOrderActivity.class, "已完成"},
            {R.id.iv_fragment_myself_wait, MyOrderActivity.class, "待评价"},
            {R.id.tv_fragment_myself_idea, MyIdeaActivity.class, null},
            {R.id.iv_fragment_myself_setting, UserSettingsActivity.class, null},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getStringExtra("cn.www.weiwei.My.HANDLER"));
        }
        // Checks only that this screen sets up without throwing while logged in.
        Robolectric.buildActivity(MyNumberManagerActivity.class).setup();

        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // Each click flips the toggle's background between the red and the white selector
        // drawable.
        ToggleButton brightness = (ToggleButton) settings.findViewById(R.id.myself_iv_brightness);
        brightness.performClick();
        assertEquals(R.drawable.red_selector_settings, shadowOf(brightness.getBackground()).getCreatedFromResId());
        brightness.performClick();
        assertEquals(R.drawable.white_selector_settings, shadowOf(brightness.getBackground()).getCreatedFromResId());

        // Quitting clears the stored phone and starts an intent that reopens the main pager at
        // index 2, with the login prompt showing again.
        settings.findViewById(R.id.ibtn_my_setting_quit).performClick();
        assertEquals("", PreferenceUtil.getString(UserLoginActivity.USER_PHONE_NUM, ""));
        Intent next = shadowOf(settings).getNextStartedActivity();
        MainFragmentActivity loggedOut = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        assertEquals(2, ((ViewPager) loggedOut.findViewById(R.id.viewpager_mainfragement)).getCurrentItem());
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.tv_myself_click_login).getVisibility());
    }

    @Test
    public void feedbackNeedsContentAndContact() {
        MyIdeaActivity idea = Robolectric.buildActivity(MyIdeaActivity.class).setup().get();
        // The feedback-type spinner offers five entries.
        assertEquals(5, ((Spinner) idea.findViewById(R.id.spinner)).getAdapter().getCount());
        type(idea, R.id.feedbackinformation, "希望增加夜间配送");
        // With content but no contact, the toast refuses and the screen stays open; adding a
        // contact makes it report success and finish.
        idea.findViewById(R.id.refer).performClick();
        assertEquals("反馈内容或联系方式不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(idea.isFinishing());
        type(idea, R.id.contact, "13800138000");
        idea.findViewById(R.id.refer).performClick();
        assertEquals("提交成功！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(idea.isFinishing());
    }
}
