/*
 * Drives the app's screens from the main screen under Robolectric and checks what they show and
 * what lands in the stub server's tables, read through server.db. Each test clicks a view, uses
 * follow to get the activity that the click started, then asserts on toasts, web view URLs or
 * stored rows. The feedback and coupon tests need a user, so loggedInMain logs in as zhangsan
 * before it builds a fresh main screen. The other tests build the main screen without logging in.
 */
package com.galrovel.oto18;

import static com.galrovel.oto18.CouponFavouriteTest.follow;
import static com.galrovel.oto18.CouponFavouriteTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovel.oto18.activity.H5FirstActivity;
import com.galrovel.oto18.activity.HeadBannerH5Activity;
import com.galrovel.oto18.activity.HeadDialogH5Activity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.SuggestionFeedbackActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.activity.ZaixianzixunActivity;
import com.galrovel.oto18.fragment.CustomerServicesTabFragment;
import com.galrovel.oto18.zxing.BGAQRCodeZxingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Feedback, the promotion pages, the shop QR code and the customer-service pages. */
public class PagesFeedbackTest extends AppTest {

    @Test
    public void feedbackIsRequiredThenStored() throws Exception {
        MainActivity main = loggedInMain();
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        // The feedback entry sits on the "my" tab, so that tab is clicked and the looper idled
        // before the entry is clicked.
        main.findViewById(R.id.rl_my_feedback).performClick();
        Activity feedback = follow(SuggestionFeedbackActivity.class);
        TextView submit = feedback.findViewById(R.id.tv_my_bidding_release);

        submit.performClick();
        assertTrue(toastShown("您还未填写意见反馈"));
        // The table is checked right after the empty submit, so a submit without text must not
        // store a row.
        assertTrue(server.db.table("feedbacks").isEmpty());

        EditText edit = feedback.findViewById(R.id.et_edit);
        edit.setText("希望增加夜间客服");
        submit.performClick();
        assertTrue(toastShown("提交成功"));
        // The first stored row must carry uid "1", the user that loggedInMain logged in, and the
        // text exactly as typed.
        JsonObject stored = server.db.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("1", Store.s(stored, "uid"));
        assertEquals("希望增加夜间客服", Store.s(stored, "cont"));
        // After a successful submit the field is expected to be cleared.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void promotionPagesLoadTheLinkTheyAreGiven() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        main.findViewById(R.id.ll_jiageyusuan).performClick();
        Activity banner = follow(HeadBannerH5Activity.class);
        assertEquals("http://www.homedecor.example/themes/default/mobile/static/pg/pk.htm", lastUrl(banner));

        main.findViewById(R.id.ll_xinfangzhuangxiu).performClick();
        Activity first = follow(H5FirstActivity.class);
        // H5FirstActivity also shows the title it is given, not only the link it loads.
        assertEquals("新房装修", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://m.homedecor.example/bj/coupon-new_decoration_m.html", lastUrl(first));
    }

    @Test
    public void couponBannerPageClaimsItsCoupon() throws Exception {
        // the seed's home banner of the coupon campaign, the fourth of four
        String link = "http://m.banner-site.example/bj/coupon-coupon_m.html";
        MainActivity main = loggedInMain();
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        // Rounds the current item down to a multiple of four and adds 3 to reach the fourth banner
        // of that group. For example, current item 10 gives 10 / 4 * 4 + 3 = 11.
        int item = pager.getCurrentItem() / 4 * 4 + 3;
        pager.setCurrentItem(item, false);
        // The pager's children are not indexed by adapter position, so the private infoForChild
        // method gives each child's position. Only the child at item is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object info = ReflectionHelpers.callInstanceMethod(ViewPager.class, pager, "infoForChild",
                    ReflectionHelpers.ClassParameter.from(View.class, pager.getChildAt(i)));
            if (ReflectionHelpers.<Integer>getField(info, "position") == item) {
                pager.getChildAt(i).performClick();
            }
        }
        Activity page = follow(HeadDialogH5Activity.class);
        assertEquals(link, lastUrl(page));

        page.findViewById(R.id.btn).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The claim counts only if the dialog is showing and exactly one user_coupons row exists
        // for uid 1 and coupon 1.
        assertEquals(1, server.db.where("user_coupons", c -> "1".equals(Store.s(c, "uid")) && "1".equals(Store.s(c, "coupon_id"))).size());
    }

    @Test
    public void shopQrCodeOpensTheShopOtherTextRestartsScanning() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        main.findViewById(R.id.iv_saoshangjia).performClick();
        BGAQRCodeZxingActivity scanner = (BGAQRCodeZxingActivity) follow(BGAQRCodeZxingActivity.class);
        // The scanner view is held as a plain Object because the test only reads and writes its
        // spotting field by reflection.
        Object camera = scanner.findViewById(R.id.zxingview);
        idleFor(3000);
        // Three seconds of idling with no code fed in must start no activity.
        assertNull("the camera stand-in reports nothing by itself", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // other text: the error toast; scanning (which stops after each code, as the camera does) starts again
        for (String code : new String[]{"http://www.example.com/", "OTO18_SHOP:12a"}) {
            // spotting is cleared before each code, so the check after 2.1 seconds shows that the
            // screen itself turned scanning back on.
            ReflectionHelpers.setField(camera, "spotting", false);
            ShadowToast.reset();
            // Both a foreign URL and the shop prefix followed by "12a", which is not all digits,
            // count as other text: a toast appears and the scanner stays open.
            scanner.onScanQRCodeSuccess(code);
            assertTrue(toastShown("请扫鸥土鸥商家二维码"));
            assertFalse(scanner.isFinishing());
            idleFor(2100);
            assertTrue((Boolean) ReflectionHelpers.getField(camera, "spotting"));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the shop prefix and digits: that shop's screen
        scanner.onScanQRCodeSuccess("OTO18_SHOP:2");
        Activity shop = follow(ThreeCityShopActivity.class);
        assertTrue(scanner.isFinishing());
        TextView name = shop.findViewById(R.id.tv_shop_name);
        assertTrue(idleUntil(() -> "木森家具".equals(name.getText().toString())));
    }

    @Test
    public void customerServiceTabAndConsultScreenShowTheChatPage() throws Exception {
        // Both show only the web page: their native chat (home/oservreply, home/oservquest) is never started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        main.findViewById(R.id.tv_tab_service).performClick();
        idleFor(100);
        assertEquals("http://www.shop.example/themes/default/mobile/static/pg/shangqiao.htm",
                shadowOf(CustomerServicesTabFragment.wv).getLastLoadedUrl());

        main.findViewById(R.id.tv_tab_home).performClick();
        idleFor(100);
        main.findViewById(R.id.iv_zaixianzixun).performClick();
        Activity consult = follow(ZaixianzixunActivity.class);
        assertEquals("http://www.decorapp.example/themes/default/mobile/static/pg/shangqiao.htm", lastUrl(consult));
    }

    // ---- helpers

    private static String lastUrl(Activity a) {
        // Each screen passed here must have a WebView with the id wv, or the cast or the shadow
        // lookup fails.
        return shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    private static MainActivity loggedInMain() throws Exception {
        // LoginActivity is built with requestcode 0, and logIn fills in zhangsan's credentials.
        // The main screen is built only afterwards, so it starts with that login already in place.
        logIn(Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get(), "zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        return main;
    }
}
