/*
 * Drives the profile screens (name, sex, password, avatar, log out), the delivery-address book and
 * the checkout's address picker under Robolectric. Results are checked both on screen and in the
 * server's stored record for the seeded user. Every test logs in through LoginActivity first. Each
 * screen is built on its own from the Intent the previous one started (follow), and a finished
 * child's result is handed back by hand (returnTo). Toasts are checked one at a time and cleared
 * after each check, so an earlier toast cannot satisfy a later check.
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
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.ClipPicture.ClipPictureActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MyAccountManageMentActivity;
import com.galrovel.oto18.activity.MyAccountManageMentDeliveryAddressActivity;
import com.galrovel.oto18.activity.MyAccountManageMentDeliveryAddressCreateActivity;
import com.galrovel.oto18.activity.MyAccountManageMentDeliveryAddressEditActivity;
import com.galrovel.oto18.activity.MyAccountManageMentPasswordActivity;
import com.galrovel.oto18.activity.MyAccountManageMentSexActivity;
import com.galrovel.oto18.activity.MyAccountManageMentUsernameActivity;
import com.galrovel.oto18.activity.WriteAccountActivity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Store;

/** The profile (name, sex, password, avatar, log out) and the delivery addresses, from the my tab. */
public class ProfileAddressTest extends AppTest {

    /**
     * The application whose shadow records started activities; it also supplies the cache
     * directory and the shared preferences read by pref.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileShowsInfoAndChangesNameAndSex() throws Exception {
        MyAccountManageMentActivity profile = openProfile();
        // These values come from the seeded user's record, loaded by openProfile before it
        // returns; the city is the one the home tab has chosen, not a field of the user.
        assertEquals("男", text(profile, R.id.tv_sex));
        assertEquals("北京市朝阳区建国路1号", text(profile, R.id.tv_address));
        assertEquals("北京", text(profile, R.id.tv_city)); // the home tab's current city

        profile.findViewById(R.id.rl_username).performClick();
        Activity name = follow(MyAccountManageMentUsernameActivity.class);
        assertEquals("张三", ((EditText) name.findViewById(R.id.et_username)).getText().toString());
        // A name of only a space must be refused just like an empty one.
        type(name, R.id.et_username, " ");
        name.findViewById(R.id.tv_my_bidding_release).performClick();
        expectToast("用户名不能为空！");
        type(name, R.id.et_username, "张小三");
        name.findViewById(R.id.tv_my_bidding_release).performClick();
        expectToast("修改成功");
        // The profile only shows the new name after it gets the child's result, so the test waits
        // for the refreshed text rather than reading it at once.
        returnTo(profile, name);
        assertTrue(idleUntil(() -> "张小三".equals(text(profile, R.id.tv_username))));

        profile.findViewById(R.id.rl_sex).performClick();
        Activity sex = follow(MyAccountManageMentSexActivity.class);
        sex.findViewById(R.id.rl_woman).performClick();
        sex.findViewById(R.id.tv_my_bidding_release).performClick();
        expectToast("修改成功");
        returnTo(profile, sex);
        assertTrue(idleUntil(() -> "女".equals(text(profile, R.id.tv_sex))));
        // The server record is checked as well as the screen; the sex is stored as the word
        // "woman", not as the label shown.
        JsonObject user = user();
        assertEquals("张小三", Store.s(user, "realname"));
        assertEquals("woman", Store.s(user, "gender"));
    }

    @Test
    public void changePasswordThenLoggedInAgain() throws Exception {
        MyAccountManageMentActivity profile = openProfile();
        profile.findViewById(R.id.rl_password).performClick();
        Activity pwd = follow(MyAccountManageMentPasswordActivity.class);
        // A wrong old password must be refused and leave the stored password as it was.
        changePassword(pwd, "111111", "abc999");
        expectToast("旧密码错误");
        assertEquals("123456", Store.s(user(), "pwd"));

        // The token is kept so the test can tell when the app has logged in again with the new
        // password.
        String oldToken = pref("token");
        changePassword(pwd, "123456", "abc999");
        expectToast("修改成功");
        assertEquals("abc999", Store.s(user(), "pwd"));
        // After a successful change, the app logs in again in the background, so the stored token
        // changes only once that reply arrives.
        assertTrue(idleUntil(() -> !oldToken.equals(pref("token"))));
        assertEquals(Store.s(user(), "tk"), pref("token"));
        assertEquals("abc999", pref("password"));
        // On success, the password screen finishes itself.
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void newAvatarFromGalleryIsUploaded() throws Exception {
        MyAccountManageMentActivity profile = openProfile();
        profile.findViewById(R.id.rl_head).performClick();
        // Tapping the avatar opens a dialog; its photo entry starts the picker that the next line
        // reads.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // the gallery answers with the Uri of a picture on the device
        File picture = new File(app.getCacheDir(), "picked.jpg");
        // A small RGB picture is written as a JPEG so that the clipper has a real file to decode.
        // ImageIO.write returns false when no writer exists for the format, hence the assert.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF6600);
        assertTrue(ImageIO.write(image, "jpg", picture));
        // This plays the gallery's answer back into the profile as the result of the pick request,
        // carrying a file Uri.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Activity clip = follow(ClipPictureActivity.class);
        clip.findViewById(R.id.tv_confirm).performClick();
        // Handing the clip screen's result to the profile is what starts the upload that the toast
        // confirms.
        returnTo(profile, clip);
        expectToast("上传成功");
        String face = Store.s(user(), "face");
        assertTrue(face.startsWith("image/face/"));
        // The uploaded bytes are looked up by the path stored in the user's face field, from a
        // static map in the server's route class that is read by reflection.
        byte[] uploaded = ReflectionHelpers.<java.util.Map<String, byte[]>>getStaticField(
                Class.forName("stubserver.ProfileRoutes"), "IMAGES").get(face);
        // a JPEG picture
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    @Test
    public void logOutClearsKeysAndReopensMainAndLogin() throws Exception {
        MyAccountManageMentActivity profile = openProfile();
        // The main screen is kept before logging out, because logging out must also finish it.
        MainActivity main = MainActivity.instance;
        profile.findViewById(R.id.tv_logout).performClick();
        // The confirm button sits in a popup window, not a dialog, so it is found through
        // popupContent.
        popupContent().findViewById(R.id.tv_logout_confirm).performClick();
        // pref returns null for a missing key, so these asserts show that the keys were removed,
        // not just emptied.
        assertNull(pref("token"));
        assertNull(pref("username"));
        assertNull(pref("password"));
        assertTrue(profile.isFinishing());
        assertTrue(main.isFinishing());
        // Started intents are read in the order they were started: the login screen comes first,
        // then a fresh main screen.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deliveryAddressesAddEditDefaultDelete() throws Exception {
        MyAccountManageMentActivity profile = openProfile();
        profile.findViewById(R.id.rl_address).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The address list is built straight from the intent the profile started.
        ActivityController<MyAccountManageMentDeliveryAddressActivity> ctl = Robolectric.buildActivity(MyAccountManageMentDeliveryAddressActivity.class, intent).setup();
        ListView lv = ctl.get().findViewById(R.id.lv_my_account_management_delivery_address);
        // The adapter is only set once the server's reply arrives; the seeded book holds one
        // address.
        assertTrue(idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
        assertTrue(texts(row(lv, 0)).contains("北京市朝阳区建国路1号"));

        // add: each empty field and a bad phone are refused
        ctl.get().findViewById(R.id.ll_creat_address).performClick();
        Activity create = follow(MyAccountManageMentDeliveryAddressCreateActivity.class);
        // Each call refills all three fields and presses save, so every case is checked on its
        // own: name, then phone, then address, then phone format ("12345" is refused).
        fillAddress(create, "", "", "");
        expectToast("收货人不能为空");
        fillAddress(create, "王五", "", "");
        expectToast("联系方式不能为空");
        fillAddress(create, "王五", "13800000009", "");
        expectToast("详细地址不能为空");
        fillAddress(create, "王五", "12345", "上海市浦东新区世纪大道2号");
        expectToast("请输入真实号码");
        fillAddress(create, "王五", "13800000009", "上海市浦东新区世纪大道2号");
        expectToast("保存成功");
        assertTrue(create.isFinishing());
        // Pausing and resuming the list screen is what brings it back to reload the book with the
        // new entry.
        ctl.pause().resume();
        assertTrue(idleUntil(() -> lv.getAdapter().getCount() == 2));
        assertEquals(2, addrs().size());

        // edit the new one
        row(lv, 1).findViewById(R.id.ll_edit).performClick();
        Activity edit = follow(MyAccountManageMentDeliveryAddressEditActivity.class);
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_delivery_person)).getText().toString());
        fillAddress(edit, "王五", "13800000009", "上海市浦东新区世纪大道8号");
        expectToast("编辑成功");
        // The stored book keeps the order in which entries were added, so the edited entry is at
        // index 1.
        assertEquals("上海市浦东新区世纪大道8号", Store.s(addrs().get(1).getAsJsonObject(), "address"));
        ctl.pause().resume();
        assertTrue(idleUntil(() -> texts(row(lv, 1)).contains("上海市浦东新区世纪大道8号")));

        // make it the default
        row(lv, 1).findViewById(R.id.ll_set_default).performClick();
        expectToast("设为默认成功");
        JsonObject def = JsonParser.parseString(Store.s(user(), "addr")).getAsJsonObject();
        assertEquals("上海市浦东新区世纪大道8号", Store.s(def, "address"));
        assertEquals("false", Store.s(addrs().get(0).getAsJsonObject(), "def"));

        // delete the first one
        row(lv, 0).findViewById(R.id.ll_delete).performClick();
        popupContent().findViewById(R.id.tv_logout_confirm).performClick();
        expectToast("删除成功");
        assertEquals(1, addrs().size());
        // Only the address added in this test remains.
        assertEquals("王五", Store.s(addrs().get(0).getAsJsonObject(), "realname"));
        assertTrue(idleUntil(() -> lv.getAdapter().getCount() == 1));
    }

    @Test
    public void checkoutPicksAnAddress() throws Exception {
        // a second, not default, address in zhangsan's book
        JsonArray book = addrs();
        JsonObject other = new JsonObject();
        other.addProperty("realname", "王五");
        other.addProperty("phone", "13800000009");
        other.addProperty("address", "上海市浦东新区世纪大道2号");
        other.addProperty("def", "false");
        book.add(other);
        user().addProperty("addrs", book.toString());
        logIn();
        // 立即购买 of product 1 opens checkout with the default address
        Intent buy = new Intent(app, WriteAccountActivity.class).putExtra("items", "1-0:1").putExtra("cart", "0");
        WriteAccountActivity checkout = Robolectric.buildActivity(WriteAccountActivity.class, buy).setup().get();
        // The test waits until checkout has loaded the default address, whose contact name matches
        // the seeded user's name.
        assertTrue(idleUntil(() -> "张三".equals(text(checkout, R.id.tv_name))));
        checkout.findViewById(R.id.rl_location).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checkout opens the address list with request code 10, which makes the list act as a
        // picker.
        assertEquals(10, intent.getIntExtra("requestcode", -1));
        Activity picker = Robolectric.buildActivity(MyAccountManageMentDeliveryAddressActivity.class, intent).setup().get();
        ListView lv = picker.findViewById(R.id.lv_my_account_management_delivery_address);
        assertTrue(idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
        // Tapping a row in picker mode finishes the list with result code 10 instead of opening an
        // editor.
        row(lv, 1).findViewById(R.id.ll).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(10, shadowOf(picker).getResultCode());
        // The chosen address reaches checkout only through this result, which fills the three
        // fields checked below.
        returnTo(checkout, picker);
        assertEquals("王五", text(checkout, R.id.tv_name));
        assertEquals("13800000009", text(checkout, R.id.tv_phone));
        assertEquals("上海市浦东新区世纪大道2号", text(checkout, R.id.tv_address));
    }

    // ---- helpers

    /** Logs zhangsan in, then opens 账户管理 from the my tab and waits for user/info. */
    private MyAccountManageMentActivity openProfile() throws Exception {
        // The short idle lets the tab switch finish before the account entry is tapped; the final
        // wait is for user/info to fill in the name.
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        main.findViewById(R.id.ll_account_management).performClick();
        MyAccountManageMentActivity profile = (MyAccountManageMentActivity) follow(MyAccountManageMentActivity.class);
        assertTrue(idleUntil(() -> "张三".equals(text(profile, R.id.tv_username))));
        return profile;
    }

    private void logIn() {
        // The login screen finishes itself once the server accepts the credentials, so its
        // finishing is the signal that the login completed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing));
    }

    private static void changePassword(Activity pwd, String old, String pw) {
        type(pwd, R.id.et_old_password, old);
        type(pwd, R.id.et_new_password, pw);
        type(pwd, R.id.et_confirm_password, pw);
        pwd.findViewById(R.id.btn_confirm_change).performClick();
    }

    private static void fillAddress(Activity form, String name, String phone, String address) {
        type(form, R.id.et_delivery_person, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_address, address);
        form.findViewById(R.id.btn_save).performClick();
    }

    private static JsonObject user() {
        return server.db.find("users", "uname", "zhangsan");
    }

    /** zhangsan's stored address book. */
    private static JsonArray addrs() {
        // The address book is parsed anew on each call, so edits to the returned array do not
        // reach the store until written back, as checkoutPicksAnAddress does.
        return JsonParser.parseString(Store.s(user(), "addrs")).getAsJsonArray();
    }

    private String pref(String key) {
        // Passing a null default makes a missing key read as null, which the log-out test relies
        // on.
        return SharedPreferencesUtil.getString(app, key, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void expectToast(String text) {
        // The failure message includes the latest toast, to show what appeared instead.
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), toastShown(text));
        // The reset keeps this toast from satisfying the next expectToast.
        ShadowToast.reset();
    }

    /** Opens the screen the app started last, which must be of the given class. */
    private Activity follow(Class<? extends Activity> expected) {
        // This takes the oldest started intent not yet consumed, which is also how the tests check
        // the order in which screens were started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs the new screen through create, start and resume, as if it had opened.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Hands the finished child's result to the screen that started it. */
    private static void returnTo(Activity caller, Activity child) {
        // The child must have finished. Its own intent is passed as the request, along with the
        // result code and data it set.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The list's row at position, laid out as on screen. */
    private static View row(ListView lv, int position) {
        // A fixed 720 by 1280 layout makes the list create row views; the child index is relative
        // to the first visible position, so a row that is not shown yields null.
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 1280);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** The content of the popup window shown last. */
    private static View popupContent() {
        // Popup windows are not tracked as dialogs, so the newest window's root view is taken from
        // the last entry of the window manager's private view list.
        Object global = android.view.WindowManagerGlobal.getInstance();
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }
}
