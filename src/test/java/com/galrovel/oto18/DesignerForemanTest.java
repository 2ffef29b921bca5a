/*
 * Tests the designer and foreman lists against the stub server's data, using list helpers shared
 * from TenderTest and waits, texts and toasts from AppTest. The first test switches between the
 * designer and foreman lists, filters both by name on the search screen, opens a foreman's profile
 * from a result, and then shows that another city lists only its own foremen. The second test, as
 * the logged-in user with uid "2", books a designer and a foreman through their profile forms. It
 * then checks both stored bookings and finds them on the reception-car pages. The third test shows
 * that the booking form refuses a missing address or time, stays open and stores nothing.
 */
package com.galrovel.oto18;

import static com.galrovel.oto18.TenderTest.count;
import static com.galrovel.oto18.TenderTest.find;
import static com.galrovel.oto18.TenderTest.follow;
import static com.galrovel.oto18.TenderTest.loggedInMain;
import static com.galrovel.oto18.TenderTest.row;
import static com.galrovel.oto18.TenderTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galrovel.oto18.activity.GZDetailActivity;
import com.galrovel.oto18.activity.LookForConstructionGroupActivity;
import com.galrovel.oto18.activity.LookForConstructionGroupSearchActivity;
import com.galrovel.oto18.activity.LookForDesignerActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.ReceptionCarActivity;
import com.galrovel.oto18.activity.SJSDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** 找设计师 / 找施工队: the city's lists, search by name, a profile with its works, and booking a meeting. */
public class DesignerForemanTest extends AppTest {

    @Test
    public void cityListsSwitchAndSearchByName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_zhaoshejishi).performClick(); // 找设计师 (北京 until a city is picked)
        Activity designers = follow(LookForDesignerActivity.class);
        ListView list = designers.findViewById(R.id.lv_look_for_construction_group);
        // The list fills after its request returns, so the test polls until the row names match in
        // order.
        assertTrue(idleUntil(() -> names(list).equals(List.of("陈设计师 设计总监", "周设计师 精品设计师"))));
        assertTrue(idleUntil(() -> { // 工长, once their list has come too
            // The tap is repeated on every poll, because the foreman data may still be arriving
            // when the first switch happens.
            designers.findViewById(R.id.iv_head_left).performClick();
            return names(list).equals(List.of("王工长 五星级工长", "赵工长 四星级工长"));
        }));
        // Both lists are loaded by now, so switching back needs no wait.
        designers.findViewById(R.id.iv_head_right).performClick();
        assertEquals(List.of("陈设计师 设计总监", "周设计师 精品设计师"), names(list));

        // the search header looks through both lists by name
        row(list, -1).findViewById(R.id.ll).performClick();
        Activity search = follow(LookForConstructionGroupSearchActivity.class);
        ListView found = search.findViewById(R.id.lv_add_listview);
        TextView number = search.findViewById(R.id.tv_number);
        ((EditText) search.findViewById(R.id.et_search)).setText("周");
        // The count and the results are checked right after setText without idling, so filtering
        // runs as the text changes, over data already loaded. "周" matches one designer, and "工长"
        // matches both foremen.
        assertEquals("1", number.getText().toString());
        assertEquals(List.of("周设计师 精品设计师"), names(found));
        ((EditText) search.findViewById(R.id.et_search)).setText("工长");
        assertEquals("2", number.getText().toString());
        assertEquals(List.of("王工长 五星级工长", "赵工长 四星级工长"), names(found));
        row(found, 1).findViewById(R.id.rl).performClick();
        // The started intent is read directly instead of being followed, because only its target
        // and gzid extra are checked; the second result carries "102".
        Intent gz = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GZDetailActivity.class.getName(), gz.getComponent().getClassName());
        assertEquals("102", gz.getStringExtra("gzid"));

        // after picking 上海 on the home tab, 找施工队 shows that city's foremen first, and no designers
        pickCity(main, "上海");
        main.findViewById(R.id.ll_zhaoshigongdui).performClick();
        Activity foremen = follow(LookForConstructionGroupActivity.class);
        ListView list2 = foremen.findViewById(R.id.lv_look_for_construction_group);
        // With that city picked, the foreman list holds one entry, compared to the list that held
        // two before.
        assertTrue(idleUntil(() -> names(list2).equals(List.of("孙工长 三星级工长"))));
        foremen.findViewById(R.id.iv_head_right).performClick(); // 设计师
        assertEquals(List.of(), names(list2));
        // An empty designer side must show the empty-list message rather than stale rows.
        assertEquals("还没有设计师哦~", ((TextView) foremen.findViewById(R.id.tv_no_bg)).getText().toString());
    }

    @Test
    public void bookDesignerAndForemanThenSeeThemInReceptionCar() throws Exception {
        MainActivity main = loggedInMain("lisi", "654321");
        main.findViewById(R.id.ll_zhaoshejishi).performClick();
        Activity designers = follow(LookForDesignerActivity.class);
        ListView list = designers.findViewById(R.id.lv_look_for_construction_group);
        // Row 1 is the second designer, the one whose profile is checked next.
        assertTrue(idleUntil(() -> count(list) == 2));
        row(list, 1).findViewById(R.id.rl).performClick();
        Activity des = follow(SJSDetailActivity.class);
        // The profile loads later, so the wait is on the detail text, which joins the title and
        // the style with ", ".
        assertTrue(idleUntil(() -> "精品设计师, 北欧风".equals(text(des, R.id.tv_detail))));
        assertEquals("精品设计师", text(des, R.id.tv_type));
        assertEquals(List.of("地中海小户型"), texts(des.findViewById(R.id.lv_bidders_detail)));
        assertEquals("预约", text(des, R.id.btn_confirm));

        // The month is given 1-based; book subtracts one for the picker.
        book(openBooking(des), "徐汇区漕溪北路88号", 2026, 12, 20, 14, 30);
        assertTrue(toastShown("预约成功，请到我的接待车里查看。"));
        assertTrue(idleUntil(() -> "已预约".equals(text(des, R.id.btn_confirm))));
        JsonObject b = server.db.find("bookings", "worker_uid", "202");
        // The store formats the chosen moment as year-month-day hour:minute, so 2026, 12, 20, 14,
        // 30 becomes "2026-12-20 14:30"; status "0" is a new booking.
        assertEquals(List.of("2", "des", "徐汇区漕溪北路88号", "2026-12-20 14:30", "0"), values(b, "uid", "kind", "addr", "tm", "status"));

        main.findViewById(R.id.ll_zhaoshigongdui).performClick();
        Activity foremen = follow(LookForConstructionGroupActivity.class);
        ListView list2 = foremen.findViewById(R.id.lv_look_for_construction_group);
        assertTrue(idleUntil(() -> count(list2) == 2));
        row(list2, 0).findViewById(R.id.rl).performClick();
        Activity gz = follow(GZDetailActivity.class);
        assertTrue(idleUntil(() -> "五星级工长".equals(text(gz, R.id.tv_type))));
        assertEquals(List.of("现代简约三居", "北欧风两居"), texts(gz.findViewById(R.id.lv_bidders_detail)));
        // Hour 9 and minute 5 test zero padding: the stored time must read "09:05".
        book(openBooking(gz), "徐汇区漕溪北路88号", 2026, 12, 21, 9, 5);
        assertTrue(toastShown("预约成功，请到我的接待车里查看。"));
        assertTrue(idleUntil(() -> "已预约".equals(text(gz, R.id.btn_confirm))));
        // The booking is looked up by both user and worker so that the designer booking made above
        // cannot match.
        b = server.db.where("bookings", x -> "2".equals(Store.s(x, "uid")) && "101".equals(Store.s(x, "worker_uid"))).get(0);
        assertEquals(List.of("gz", "徐汇区漕溪北路88号", "2026-12-21 09:05", "0"), values(b, "kind", "addr", "tm", "status"));

        // 外场接车 on the my tab: the foreman on the first page, the designer on the second
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        main.findViewById(R.id.rl_my_order).performClick();
        Activity car = follow(ReceptionCarActivity.class);
        List<String> shown = new ArrayList<>();
        assertTrue(idleUntil(() -> {
            // shown is rebuilt on each poll, so rows counted on an earlier try cannot make the
            // check pass.
            shown.clear();
            for (ListView page : pages(car.findViewById(R.id.vp_reception_car))) {
                for (int i = 0; i < count(page); i++) {
                    shown.addAll(texts(row(page, i)));
                }
            }
            return shown.containsAll(List.of("王工长", "2026-12-21 09:05", "周设计师", "2026-12-20 14:30"));
        }));
        // Passing the collected texts as the message prints them if the address is missing.
        assertTrue(shown.toString(), shown.contains("徐汇区漕溪北路88号"));
    }

    @Test
    public void bookingNeedsAddressAndTime() throws Exception {
        MainActivity main = loggedInMain("lisi", "654321");
        main.findViewById(R.id.ll_zhaoshigongdui).performClick();
        Activity foremen = follow(LookForConstructionGroupActivity.class);
        ListView list = foremen.findViewById(R.id.lv_look_for_construction_group);
        assertTrue(idleUntil(() -> count(list) == 2));
        row(list, 1).findViewById(R.id.rl).performClick();
        Activity gz = follow(GZDetailActivity.class);
        Dialog form = openBooking(gz);
        // Confirming with the address still empty must be refused first.
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toastShown("亲~请输入约见地址"));
        ((EditText) form.findViewById(R.id.et_address)).setText("徐汇区漕溪北路88号");
        // date and time start filled in and the pickers always answer; an empty time stands for none chosen
        ((TextView) form.findViewById(R.id.tv_fenmiao)).setText("");
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toastShown("亲~请选择预约时间"));
        // Idling half a second gives a rejected submit time to act. The form must still be open
        // and no booking stored for uid "2".
        idleFor(500);
        assertTrue(form.isShowing());
        assertTrue(server.db.where("bookings", "uid", "2").isEmpty());
    }

    // ---- helpers

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each row of a worker list as "name title" (the search header left out). */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // Each row's texts are joined with single spaces, so a name and a title give "周设计师
            // 精品设计师".
            out.add(String.join(" ", texts(row(list, i))));
        }
        return out;
    }

    /** The ListViews of the pager's pages. */
    private static List<ListView> pages(ViewGroup pager) {
        List<ListView> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the pages the pager has already attached as children are searched, one ListView
            // each.
            out.add(find(pager.getChildAt(i), ListView.class));
        }
        return out;
    }

    /** Taps 预约 on a profile page; the booking form it opens. */
    private static Dialog openBooking(Activity profile) {
        profile.findViewById(R.id.btn_confirm).performClick();
        // The form is expected to be showing right after the tap, with no idling.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        return form;
    }

    /** Fills the booking form: the address typed, date and time through their pickers, then 确定. */
    private static void book(Dialog form, String addr, int year, int month, int day, int hour, int minute) {
        ((EditText) form.findViewById(R.id.et_address)).setText(addr);
        form.findViewById(R.id.ll_nianyueri).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from 0, so month 12 is passed as 11.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0); // the dialog hands the click on through the looper
        form.findViewById(R.id.ll_fenmiao).performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        // The hour is set in 24-hour form, so 14 means two in the afternoon.
        time.setHour(hour);
        time.setMinute(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0); // the dialog hands the click on through the looper
        form.findViewById(R.id.btn_confirm).performClick();
    }

    /** Picks a city from the home tab's city list (it can be opened once the list has arrived). */
    private static void pickCity(MainActivity main, String name) {
        View label = main.findViewById(R.id.tv_location_left);
        PopupWindow[] popup = new PopupWindow[1];
        assertTrue(idleUntil(() -> {
            // The label is tapped again on each poll until a showing popup holds the city list.
            label.performClick();
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing() && popup[0].getContentView().findViewById(R.id.lv_city) != null;
        }));
        ListView cities = popup[0].getContentView().findViewById(R.id.lv_city);
        // Every adapter position is checked, and a row matches only when one of its texts equals
        // the name exactly. The first match is clicked, and an AssertionError is thrown if no row
        // matches.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            View r = row(cities, i);
            if (texts(r).contains(name)) {
                r.findViewById(R.id.tv_cityName).performClick();
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }
}
