/*
 * Checks each home-tab service form in the SERVICES table: the form shows the service's title, a
 * valid name and phone are stored in the server's applications table under that title, and invalid
 * input is refused with a specific toast and nothing is sent. A last test checks that the
 * after-sales entry on the my tab dials its hotline. Each form is reached from a fresh main
 * screen, by following the intent its entry started.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galrovel.oto18.activity.AfterSalesServiceActivity;
import com.galrovel.oto18.activity.AmountRoomInspectionRoomActivity;
import com.galrovel.oto18.activity.ButlerServiceActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.OldHouseRenovationActivity;
import com.galrovel.oto18.activity.WaterElectricityTransformActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Service requests from the home tab (name and phone, sent with the service's title) and the after-sales hotline. */
public class ServiceRequestTest extends AppTest {

    /** Home tab entry, the screen it opens, the service title it passes. */
    private static final Object[][] SERVICES = {
            {R.id.ll_liangfangyanfang, AmountRoomInspectionRoomActivity.class, "免费量房"},
            {R.id.ll_jiufanggaizao, OldHouseRenovationActivity.class, "旧房改造"},
            {R.id.tv_shuidiangaizao, WaterElectricityTransformActivity.class, "水电改造"},
            {R.id.ll_guanjiafuwu, ButlerServiceActivity.class, "管家服务"},
    };

    @Test
    public void eachServiceStoresTheRequestForItsTitle() throws Exception {
        for (Object[] s : SERVICES) {
            String title = (String) s[2];
            Activity form = open((int) s[0], (Class<?>) s[1]);
            // The title must appear somewhere on the form, which shows that the entry passed the
            // right service to the shared form screen.
            assertTrue(title, texts(form.getWindow().getDecorView()).contains(title));
            // The reset keeps the previous service's success toast from satisfying this
            // iteration's check.
            ShadowToast.reset();
            apply(form, "王小明", "13912345678");
            // The request is sent asynchronously, so the test waits until the applications table
            // has a row whose serv field is this title.
            assertTrue(title, idleUntil(() -> !server.db.where("applications", "serv", title).isEmpty()));
            assertEquals("13912345678", Store.s(server.db.find("applications", "serv", title), "ph"));
            assertTrue(title, toastShown("申请成功"));
        }
    }

    @Test
    public void badNameOrPhoneIsRefusedAndNothingIsSent() throws Exception {
        // The table size before the run lets the test show that no refused input reached the
        // server.
        int before = server.db.table("applications").size();
        for (Object[] s : SERVICES) {
            Activity form = open((int) s[0], (Class<?>) s[1]);
            // Each case breaks one rule: empty name, empty phone, a Latin-letter name refused as
            // not real, and the five-digit phone 12345 refused as not a real number.
            for (String[] c : new String[][]{{"", "13912345678", "姓名不能为空"}, {"王小明", "", "电话不能为空"},
                    {"Tom", "13912345678", "请输入真实姓名"}, {"王小明", "12345", "请输入真实号码"}}) {
                ShadowToast.reset();
                apply(form, c[0], c[1]);
                // The latest toast must match exactly; the assert message names the service and
                // the expected text.
                assertEquals(s[2] + " " + c[2], c[2], ShadowToast.getTextOfLatestToast());
            }
        }
        // The idle gives any request that was wrongly sent time to arrive before the table is
        // counted again.
        idleFor(100);
        assertEquals(before, server.db.table("applications").size());
    }

    @Test
    public void afterSalesFromMyTabCallsItsHotline() throws Exception {
        // The call permission is granted up front so the hotline click can start a call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        main.findViewById(R.id.rl_my_after_sale).performClick();
        Activity after = follow(AfterSalesServiceActivity.class);
        after.findViewById(R.id.ll_phone).performClick();
        Intent call = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialed has no separators, while the screen shows the dashed form.
        assertEquals("tel:4000000000", call.getDataString());
        assertTrue(texts(after.getWindow().getDecorView()).contains("400-000-0000"));
    }

    // ---- helpers

    /** Opens the screen behind that home tab entry. */
    private static Activity open(int entry, Class<?> screen) {
        // Each entry is opened from a fresh main screen, so the forms do not share state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return follow(screen);
    }

    private static Activity follow(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // asSubclass turns the table's Class<?> into an Activity type that buildActivity accepts,
        // and fails if the started class is not one.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
    }

    private static void apply(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.et_input_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_input_phone)).setText(phone);
        form.findViewById(R.id.btn_apply).performClick();
    }
}
