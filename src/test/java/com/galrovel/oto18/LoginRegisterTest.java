/*
 * Drives the login, phone-registration and forgotten-password screens through Robolectric. Each
 * test reaches login from the main screen, then moves screen to screen with follow, which builds
 * the next activity from the intent the app just started. After each click a test checks one or
 * more of three things: the latest toast (expectToast), the shared preferences the app writes on
 * login (pref), and the rows in the test server's store (server.db). Verification codes are read
 * back from the store's code tables, so a test types the exact code the server issued for that
 * phone.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovel.oto18.activity.ForgetPasswordActivity;
import com.galrovel.oto18.activity.ForgetPasswordSecondActivity;
import com.galrovel.oto18.activity.GZDetailActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.LookForConstructionGroupActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.PhoneRegister2Activity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Logging in, registering by phone and resetting a forgotten password, from the main screen. */
public class LoginRegisterTest extends AppTest {

    /**
     * The application every activity in these tests runs in; follow reads started intents from it
     * and pref reads its preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wrong input must keep the login screen open with no token saved. A correct login must finish
     * it with the request code the gated entry passed (4 here) and copy the user's token, name,
     * phone, city and password into preferences.
     */
    @Test
    public void logInFromGatedEntryReturnsCallersCode() throws Exception {
        // 首页 → 找施工队 → a foreman → 预约, which needs a login (request code 4)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the home tab's construction-team entry only starts an intent; follow below
        // builds the list screen from it.
        main.findViewById(R.id.ll_zhaoshigongdui).performClick();
        Activity list = follow(LookForConstructionGroupActivity.class);
        ListView lv = list.findViewById(R.id.lv_look_for_construction_group);
        // The list fills from the server after setup, so the test waits for more than one row
        // because row 1, the second one, is clicked next.
        assertTrue(idleUntil(() -> lv.getAdapter().getCount() > 1));
        // The click goes to the row's inner rl view, not the row itself, since that view carries
        // the listener the test relies on.
        row(lv, 1).findViewById(R.id.rl).performClick();
        Activity gz = follow(GZDetailActivity.class);
        gz.findViewById(R.id.btn_confirm).performClick();
        // Booking while logged out shows this toast and starts login, which follow picks up on the
        // next line.
        expectToast("请先登录");
        LoginActivity login = (LoginActivity) follow(LoginActivity.class);

        // An empty username is refused before any password check, so the valid password here does
        // not matter.
        logIn(login, "", "123456");
        expectToast("用户名不能为空");
        logIn(login, "zhangsan", "000000");
        expectToast("账号或密码错误");
        // A failed login must leave no token in preferences and keep the screen open for another
        // try.
        assertNull(pref("token"));
        assertFalse(login.isFinishing());

        logIn(login, "zhangsan", "123456");
        expectToast("登录成功");
        assertTrue(login.isFinishing());
        // The result code equals the request code this entry gave, so the caller can tell which
        // gated action to resume.
        assertEquals(4, shadowOf(login).getResultCode());
        // The expected token is read from zhangsan's row in the store rather than written out, so
        // it tracks whatever the server issued.
        JsonObject user = server.db.find("users", "uname", "zhangsan");
        assertEquals(Store.s(user, "tk"), pref("token"));
        assertEquals("张三", pref("realname"));
        assertEquals("13800000001", pref("mobile"));
        assertEquals("10", pref("cityId"));
        assertEquals("123456", pref("password"));
    }

    /**
     * Registers a new phone after three refused attempts: a phone that already has a user, a wrong
     * code, and a right code sent for a different phone. A correct attempt shows a success dialog,
     * saves the password in the store and ends logged in.
     */
    @Test
    public void registerByPhoneThenLoggedIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        PhoneRegister2Activity reg = (PhoneRegister2Activity) follow(PhoneRegister2Activity.class);

        // register's login link opens login again
        reg.findViewById(R.id.tv_login).performClick();
        // getNextStartedActivity removes the intent it returns, so the login intent from this
        // click cannot be mistaken for a later screen; it must carry requestcode 0.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("requestcode", -1));

        // The password is typed once and stays in its field through every attempt below.
        type(reg, R.id.et_set_password, "abc123");
        // 13800000001 is zhangsan's phone (see the first test), so registering it must fail with
        // the user-exists toast even with a valid code.
        askCode(reg, "13800000001");
        type(reg, R.id.et_verification_code, code("codes", "13800000001"));
        reg.findViewById(R.id.btn_register).performClick();
        expectToast("用户已存在");

        askCode(reg, "13900005678");
        // Prefixing "x" makes the code wrong while keeping the right digits after it.
        type(reg, R.id.et_verification_code, "x" + code("codes", "13900005678"));
        reg.findViewById(R.id.btn_register).performClick();
        expectToast("验证码不正确");

        // the code asked for one phone does not register another
        type(reg, R.id.et_phone, "13900009999");
        type(reg, R.id.et_verification_code, code("codes", "13900005678"));
        reg.findViewById(R.id.btn_register).performClick();
        expectToast("验证码不正确");
        // The refused attempt must create no user for the other phone.
        assertNull(server.db.find("users", "mobile", "13900009999"));

        type(reg, R.id.et_phone, "13900005678");
        type(reg, R.id.et_verification_code, code("codes", "13900005678"));
        reg.findViewById(R.id.btn_register).performClick();
        // The success dialog appears only after the server answers, hence the wait.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_register_success).performClick();
        // Tapping the dialog's image closes the register screen.
        assertTrue(reg.isFinishing());
        JsonObject user = server.db.find("users", "mobile", "13900005678");
        assertEquals("abc123", Store.s(user, "pwd"));
        // The token is written after the dialog closes, so the test polls for it instead of
        // reading it at once.
        assertTrue(idleUntil(() -> pref("token") != null));
        assertEquals(Store.s(user, "tk"), pref("token"));
        // After registering, the username preference holds the phone number.
        assertEquals("13900005678", pref("username"));
    }

    /**
     * Refuses an unknown phone, then sends a code to lisi's phone and sets a new password. The old
     * password must fail and the new one succeed on the same login screen that started the reset.
     */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = (ForgetPasswordActivity) follow(ForgetPasswordActivity.class);

        type(forget, R.id.et_phone, "13911112222");
        forget.findViewById(R.id.btn_verification_code).performClick();
        expectToast("用户不存在");

        type(forget, R.id.et_phone, "13800000002");
        forget.findViewById(R.id.btn_verification_code).performClick();
        // The screen stores the server's code in a private field; waiting for it to be non-null
        // shows the request has come back.
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(forget, "server_verification_code") != null));
        // Reset codes live in the pw_codes table, apart from the registration codes in codes.
        type(forget, R.id.et_verification_code, code("pw_codes", "13800000002"));
        forget.findViewById(R.id.btn_next).performClick();
        Activity second = follow(ForgetPasswordSecondActivity.class);
        type(second, R.id.et_password, "newpw1");
        type(second, R.id.et_password_again, "newpw1");
        second.findViewById(R.id.btn_complete).performClick();
        expectToast("修改密码成功");
        assertTrue(second.isFinishing());
        // Completing the reset finishes both reset screens, leaving the original login screen on
        // top.
        assertTrue(forget.isFinishing());

        // The login activity built by openLogin is reused after the reset; the old password 654321
        // must now be refused.
        logIn(login, "lisi", "654321");
        expectToast("账号或密码错误");
        logIn(login, "lisi", "newpw1");
        expectToast("登录成功");
        assertEquals(Store.s(server.db.find("users", "uname", "lisi"), "tk"), pref("token"));
    }

    // ---- helpers

    /** Login as the home tab's gated entries open it (我的收藏 while logged out). */
    private LoginActivity openLogin() throws Exception {
        // 我的收藏 is used only because, while logged out, it shows the login toast and starts
        // LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_wodeshoucang).performClick();
        expectToast("请先登录");
        return (LoginActivity) follow(LoginActivity.class);
    }

    /** Asks home/svc for a code for the phone and waits until the screen has it. */
    private static void askCode(Activity reg, String phone) {
        // Clearing the field first makes the wait below see the code for this phone, not one left
        // from an earlier askCode on the same screen.
        ReflectionHelpers.setField(reg, "server_verification_code", null);
        type(reg, R.id.et_phone, phone);
        reg.findViewById(R.id.btn_verification_code).performClick();
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(reg, "server_verification_code") != null));
    }

    /** The code the server sent to the phone. */
    private static String code(String table, String phone) {
        // The code row is asserted present first, so a code that was never issued fails here with
        // a clear assertion.
        JsonObject c = server.db.find(table, "phone", phone);
        assertNotNull(c);
        return Store.s(c, "code");
    }

    private String pref(String key) {
        // Null as the default makes an absent key read as null, which the tests use to mean
        // nothing was saved.
        return SharedPreferencesUtil.getString(app, key, null);
    }

    private static void expectToast(String text) {
        // The failure message shows the last toast's text, so a wrong message can be told apart
        // from no toast at all.
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), toastShown(text));
        // Resetting the shadow's toasts means the next expectToast looks only at toasts shown
        // after this point.
        ShadowToast.reset();
    }

    /** Opens the screen the app started last, which must be of the given class. */
    private Activity follow(Class<? extends Activity> expected) {
        // The intent is removed as it is read, so each started screen can be followed once; a
        // click that started nothing fails the assertion that follows.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the started intent passes its extras, such as requestcode, to the new
        // activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The list's row at position, laid out as on screen. */
    private static View row(ListView lv, int position) {
        // A ListView creates no child rows until it is measured and laid out; 720x1280 gives it a
        // screen-sized area.
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 1280);
        // Children are numbered from the first visible row, so a position maps to the child at
        // position minus getFirstVisiblePosition; at the top, position 1 is child 1.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /**
     * Sets the field's text directly, so no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields and clicks without waiting; callers check the toast or preferences
     * afterwards.
     */
    private static void logIn(Activity login, String user, String pwd) {
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, pwd);
        login.findViewById(R.id.btn_login).performClick();
    }
}
