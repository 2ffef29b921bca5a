/*
 * Drives the app's start screens under Robolectric against the stub server in server.db, whose
 * settings and rows are changed before launch() and read back after each flow. Each test begins
 * with launch() or with an activity it builds itself. follow() then opens every screen the app
 * starts: it waits in runUntil for the next started intent, checks its class, and builds that
 * activity through open() from the same intent. Results are checked in three places: the app's
 * saved preferences through pref(), the server's tables, and the views and dialogs shown.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.activity.AdvertisementActivity;
import com.galrovel.oto18.activity.GuideActivity;
import com.galrovel.oto18.activity.GuideLoginActivity;
import com.galrovel.oto18.activity.GuideNext2Activity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MyDesignsActivity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

/** The start: splash, guide, the guide's login and registration, advert, and the main screen's tabs. */
public class StartTest extends AppTest {

    /**
     * Both pref and launch use this context, so values the screens save through
     * SharedPreferencesUtil are read back here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startReachesMainThroughGuideThenLaterThroughAdvert() throws Exception {
        launch();
        Activity guide = follow(GuideActivity.class);
        ViewPager vp = guide.findViewById(R.id.vp_guide);
        // Moves the pager to its final page, so the start button is clicked while the last guide
        // page is showing.
        vp.setCurrentItem(vp.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_start).performClick();
        Activity guideLogin = follow(GuideLoginActivity.class);
        guideLogin.findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) follow(LoginActivity.class);
        logIn(login, "zhangsan", "123456");
        assertTrue(idleUntil(login::isFinishing));
        // The login screen finishes with a result, but Robolectric does not hand that result to
        // the screen that opened it. The test passes the code and intent on by hand, and only then
        // does the guide's login screen start MainActivity.
        shadowOf(guideLogin).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        follow(MainActivity.class);
        // The token saved in preferences must be the tk column of zhangsan's row on the server.
        String firstToken = pref("token");
        assertEquals(Store.s(server.db.find("users", "uname", "zhangsan"), "tk"), firstToken);

        // a later start: the advert, then the main screen; the saved account logs in again by itself
        launch();
        follow(AdvertisementActivity.class);
        follow(MainActivity.class);
        // firstToken is a final local so the lambda can use it. The second start counts as an
        // automatic login only once the saved token differs from it.
        assertTrue(idleUntil(() -> !firstToken.equals(pref("token"))));
        assertEquals(Store.s(server.db.find("users", "uname", "zhangsan"), "tk"), pref("token"));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() throws Exception {
        // Must be set before launch, so the start's update check sees client version "2".
        server.db.settings().getAsJsonObject("update").addProperty("cus_v", "2");
        launch();
        assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        // The negative button dismisses the dialog, and the start goes on to the guide as on a
        // first run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 稍后再说
        follow(GuideActivity.class);
    }

    @Test
    public void updateReplyWithoutClientVersionStillStarts() throws Exception {
        // Removes the key itself, not just its value, so the update reply arrives without a client
        // version at all.
        server.db.settings().getAsJsonObject("update").remove("cus_v");
        launch();
        follow(GuideActivity.class);
    }

    @Test
    public void failedUpdateDownloadEndsItsProgressWorker() throws Exception {
        server.db.settings().getAsJsonObject("update").addProperty("cus_v", "2");
        // Storage is reported mounted before the download button is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity splash = launch();
        assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowChoreographer.setPaused(true); // the progress ring redraws every frame: frames come only as the clock runs
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即更新
        // the download host is not reachable here
        assertTrue(runUntil(() -> "下载失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
        // mHandler is the splash screen's private handler. Going by the assertion message, the
        // progress worker posts messages with what = 1 to it.
        Handler handler = ReflectionHelpers.getField(splash, "mHandler");
        // Real sleeps on both sides of an idle give a worker thread time to post again. If nothing
        // with what 1 is queued 600 ms after the failure toast, the worker has stopped.
        Thread.sleep(300);
        idleFor(0);
        Thread.sleep(300);
        assertFalse("the progress worker still posts", handler.hasMessages(1));
    }

    @Test
    public void registerInGuideThenLoggedIn() throws Exception {
        // Built directly, so the splash and guide are skipped and the preferences hold no token
        // yet.
        GuideLoginActivity guideLogin = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        guideLogin.findViewById(R.id.btn_register).performClick();
        Activity reg = follow(GuideNext2Activity.class);
        type(reg, R.id.et_phone, "13900001234");
        reg.findViewById(R.id.btn_verification_code).performClick();
        // the code reaches the app as home/svc's reply
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(reg, "server_verification_code") != null));
        // The expected code is read from the server's codes row for that phone, not from the app.
        type(reg, R.id.et_verification_code, Store.s(server.db.find("codes", "phone", "13900001234"), "code"));
        type(reg, R.id.et_set_password, "abc123");
        // that code does not register another phone
        type(reg, R.id.et_phone, "13900009999");
        reg.findViewById(R.id.btn_register).performClick();
        assertTrue(toastShown("验证码不正确"));
        assertNull(server.db.find("users", "mobile", "13900009999"));
        type(reg, R.id.et_phone, "13900001234");
        reg.findViewById(R.id.btn_register).performClick();
        // Registering shows a dialog; clicking its image continues to the main screen.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_register_success).performClick();
        MainActivity main = (MainActivity) follow(MainActivity.class);
        // The token is saved only after a login that follows registration, so the test waits for
        // it.
        assertTrue(idleUntil(() -> pref("token") != null));
        JsonObject user = server.db.find("users", "mobile", "13900001234");
        // The server stored the typed password, and its tk for the new user is the token the app
        // saved.
        assertEquals("abc123", Store.s(user, "pwd"));
        assertEquals(Store.s(user, "tk"), pref("token"));
        // no real name was given, so 我的 shows the login name
        main.findViewById(R.id.tv_tab_my).performClick();
        // Lets the tab switch settle before the name is read.
        idleFor(100);
        TextView name = main.findViewById(R.id.tv_username);
        assertTrue(idleUntil(() -> "13900001234".equals(name.getText().toString())));
    }

    @Test
    public void wrongPasswordShowsError() throws Exception {
        GuideLoginActivity guideLogin = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        guideLogin.findViewById(R.id.btn_login).performClick();
        Activity login = follow(LoginActivity.class);
        logIn(login, "zhangsan", "000000");
        assertTrue(toastShown("账号或密码错误"));
        // A failed login saves no token.
        assertNull(pref("token"));
    }

    @Test
    public void homeTabShowsServerBannersAndSavesPickedCity() throws Exception {
        // Adds a fifth banner to the server's home settings. With the four seeded banners this
        // gives 5 dots, and the ticker lists the four seeded titles with 秋季促销 last.
        JsonObject banner = new JsonObject();
        banner.addProperty("thumb", "banner/4.png");
        banner.addProperty("link", "http://www.mall.example/autumn.html");
        banner.addProperty("title", "秋季促销");
        server.db.settings().getAsJsonObject("home").getAsJsonArray("banners").add(banner);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        // one dot per banner under the pager, and the banners' titles in the hot-news ticker
        LinearLayout dots = main.findViewById(R.id.ll_infiniteshufflingviewpager_point_container);
        assertTrue(idleUntil(() -> dots.getChildCount() == 5));
        assertNotNull(((ViewPager) main.findViewById(R.id.vp_viewpager)).getAdapter());
        android.widget.Adapter ticker = ((ListView) main.findViewById(R.id.lv_redianluntan)).getAdapter();
        assertEquals(List.of("注册有礼", "领取装修代金券", "春季家装节", "中秋领取优惠券", "秋季促销"),
                List.of(ticker.getItem(0), ticker.getItem(1), ticker.getItem(2), ticker.getItem(3), ticker.getItem(4)));

        // pick 上海 from the city list
        main.findViewById(R.id.tv_location_left).performClick();
        idleFor(100);
        // The city list sits in a popup window rather than in the activity, so it is reached
        // through popupContent().
        ListView cities = (ListView) popupContent().findViewById(R.id.lv_city);
        // A ListView creates its row views only when laid out, so it is measured and laid out at
        // 600 x 800 before clickText searches it.
        cities.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 600, 800);
        clickText(cities, "上海");
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_location_left)).getText().toString());
        // Picking a city saves both its id, "11" for 上海 here, and its name.
        assertEquals("11", pref("cityId"));

        // the next start shows the saved city
        main.finish();
        // A fresh main screen must show the city it reads from preferences rather than any
        // default.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = again.findViewById(R.id.tv_location_left);
        assertTrue(idleUntil(() -> "上海".equals(label.getText().toString())));
        assertEquals("上海", pref("cityName"));
    }

    @Test
    public void homeTabWithoutBannersShowsTheRestOfTheHomeData() throws Exception {
        // An empty banner array on the server must still give the pager an adapter, with zero
        // pages and an empty ticker.
        server.db.settings().getAsJsonObject("home").add("banners", new JsonArray());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView ticker = main.findViewById(R.id.lv_redianluntan);
        assertTrue(idleUntil(() -> ((ViewPager) main.findViewById(R.id.vp_viewpager)).getAdapter() != null));
        idleFor(100);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
        assertEquals(0, ticker.getAdapter().getCount());
    }

    @Test
    public void hotlineDialogPlacesCall() throws Exception {
        // Granted before the screen is built, so clicking 呼叫 can start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_phone).performClick();
        // Read without idling: the hotline dialog is already showing when the click returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("服务热线：4001234567"));
        dialog.findViewById(R.id.tv_logout_confirm).performClick(); // 呼叫
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void myTabShowsProfileFromServer() throws Exception {
        // Logs lisi in on a bare login screen. The extra requestcode 0 is the same one
        // loggedInMain in TenderTest passes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        logIn(login, "lisi", "654321");
        assertTrue(idleUntil(login::isFinishing));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        TextView name = main.findViewById(R.id.tv_username);
        // lisi has a real name on the server, so 我的 shows 李四, unlike the login name shown after
        // registering.
        assertTrue(idleUntil(() -> "李四".equals(name.getText().toString())));
        main.findViewById(R.id.rl_my_design).performClick();
        assertEquals(MyDesignsActivity.class.getName(), startedClass(main));
    }

    // ---- helpers

    private String pref(String key) {
        // A key that was never saved gives null, which the tests use both to assert "nothing
        // saved" and to wait for a value.
        return SharedPreferencesUtil.getString(app, key, null);
    }

    /** Starts the manifest's launcher activity. */
    private Activity launch() throws Exception {
        // Resolves the manifest's launcher activity, so each start goes through whatever screen
        // the app declares first.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Activity open(Intent intent) throws Exception {
        // Loads the class named in the intent and builds it with that intent, so extras the app
        // put in reach the new screen. asSubclass throws if the named class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the clock (animations, timers) and lets HTTP replies arrive until the condition holds; false after 20 s. */
    private static boolean runUntil(BooleanSupplier cond) throws InterruptedException {
        // The limit is 20 s of wall time, not of the clock. The condition is checked before the
        // first idle, so a condition that already holds returns without running the clock at all.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idleFor(100);
            // Each round gives real background threads 10 ms of wall time to deliver HTTP replies
            // before the condition is checked again.
            Thread.sleep(10);
        }
        return true;
    }

    /** Opens the next screen the app starts, which must be of the given class. */
    private Activity follow(Class<? extends Activity> expected) throws Exception {
        // A one-slot array lets the lambda hand out the intent it took. Each
        // getNextStartedActivity call removes one intent from the queue, so an earlier unexpected
        // screen fails the class check instead of being skipped.
        Intent[] next = new Intent[1];
        assertTrue("no screen opened", runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return open(next[0]);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void logIn(Activity login, String user, String pwd) {
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The content of the popup window shown last. */
    private static View popupContent() {
        // WindowManagerGlobal keeps the root view of every added window in mViews, in the order
        // they were added. The last entry is the popup only if no other window was added after it.
        Object global = android.view.WindowManagerGlobal.getInstance();
        @SuppressWarnings("unchecked")
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    private static void clickText(ViewGroup root, String text) {
        // Depth first in child order; a TextView whose text matches is clicked and its siblings
        // after it are not checked.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            } else if (v instanceof ViewGroup) {
                clickText((ViewGroup) v, text);
            }
        }
    }
}
