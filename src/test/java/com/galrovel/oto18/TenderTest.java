/*
 * Exercises posting a tender and managing 我的招标 by driving the screens under Robolectric and
 * comparing what the stub server stored in its tenders, bids, bookings and contacts tables. Each
 * test starts from loggedInMain, which logs in and then clears the started-activity queue. This
 * way follow sees only screens opened after that point. Form choices go through pick, which clicks
 * a row in a popup option list. List rows are reached through row and count, which lay the list
 * out and skip header views.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.activity.BiddersActivity;
import com.galrovel.oto18.activity.BiddersDetailActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MyBiddingActivity;
import com.galrovel.oto18.activity.MyOrderDetailActivity;
import com.galrovel.oto18.activity.ZhaobiaoActivity;
import com.galrovel.oto18.activity.ZhaobiaoCompleteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Tenders: posting one from the home tab, and 我的招标 with its bidders and their booking. */
public class TenderTest extends AppTest {

    @Test
    public void postTenderFromHomeThenMyTendersListsIt() throws Exception {
        // zhangsan has uid 1 on the server, which is what the stored tender's uid is checked
        // against.
        MainActivity main = loggedInMain("zhangsan", "123456");
        main.findViewById(R.id.iv_yuyuezhuangxiu).performClick(); // 预约装修
        Activity form = follow(ZhaobiaoActivity.class);
        fillForm(form, "13912345678");
        pick(form, R.id.btn_lianxifangshi, 1); // 公开电话
        type(form, R.id.et_input_need, "阳台改书房");
        form.findViewById(R.id.btn_fabuyaoyue).performClick();
        Activity done = follow(ZhaobiaoCompleteActivity.class);
        assertTrue(ShadowToast.showedToast("发布成功"));

        JsonObject t = server.db.find("tenders", "remark", "阳台改书房");
        // Option rows are picked by 0-based position, and the stored codes are one higher.
        // btn_geju row 2 gives structure "3", style row 1 gives "2", new-house row 0 gives
        // houseStyle "1", and 联系方式 row 1 gives open "2".
        assertEquals(List.of("1", "80", "95", "3", "2", "1", "13912345678", "2"),
                values(t, "uid", "price", "size", "structure", "style", "houseStyle", "mobile", "open"));
        // Counted after posting, so the expected list length includes the new tender.
        int mineCount = server.db.where("tenders", "uid", "1").size();

        done.findViewById(R.id.tv_my_tender).performClick(); // 我的招标
        // Opening 我的招标 from the done screen also finishes the form behind it.
        assertTrue(form.isFinishing());
        Activity mine = follow(MyBiddingActivity.class);
        ListView list = mine.findViewById(R.id.lv_my_bidding);
        assertTrue(idleUntil(() -> count(list) == mineCount));
        List<String> first = texts(row(list, 0));
        // The newest tender is listed first. Its stored codes 3 and 2 show as 三居室 and 中式, and its
        // area shows as 95㎡.
        assertTrue(first.toString(), first.containsAll(List.of("0", "80", "三居室", "中式", "95㎡", "13912345678", "阳台改书房")));
    }

    @Test
    public void tenderFormNeedsEveryChoiceAndARealPhone() throws Exception {
        // A baseline, so the test can prove that neither rejected submit reached the server.
        int tenders = server.db.table("tenders").size();
        MainActivity main = loggedInMain("zhangsan", "123456");
        main.findViewById(R.id.iv_yuyuezhuangxiu).performClick();
        Activity form = follow(ZhaobiaoActivity.class);
        fillForm(form, "13912345678");
        // fillForm leaves 联系方式 unpicked, which the form rejects before checking the phone.
        form.findViewById(R.id.btn_fabuyaoyue).performClick(); // 联系方式 not chosen
        assertTrue(toastShown("请完善数据"));

        pick(form, R.id.btn_lianxifangshi, 0);
        // Ten digits, one short of the eleven used elsewhere, so the number is rejected as not
        // real.
        type(form, R.id.et_tianxielianxihaoma, "1391234567");
        form.findViewById(R.id.btn_fabuyaoyue).performClick();
        assertTrue(toastShown("请输入真实号码"));
        // Leaves time for any request to arrive before checking that no row was added and no
        // screen opened.
        idleFor(500);
        assertEquals(tenders, server.db.table("tenders").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myTendersDeleteOneThenBookABidder() throws Exception {
        MainActivity main = loggedInMain("zhangsan", "123456");
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        main.findViewById(R.id.rl_my_bidding).performClick(); // 我的招标
        Activity mine = follow(MyBiddingActivity.class);
        ListView list = mine.findViewById(R.id.lv_my_bidding);
        // zhangsan starts with two tenders in the seed data.
        assertTrue(idleUntil(() -> count(list) == 2));

        // a long press on the older tender (1, listed second) deletes it with its bids
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertTrue(toastShown("删除成功"));
        assertTrue(idleUntil(() -> count(list) == 1));
        assertNull(server.db.find("tenders", "tender_id", "1"));
        // Deleting a tender also removes every bid on it.
        assertTrue(server.db.where("bids", "tender_id", "1").isEmpty());

        // tender 2 lists its bidder
        list.performItemClick(row(list, 0), 0, 0);
        Activity bidders = follow(BiddersActivity.class);
        ListView bids = bidders.findViewById(R.id.lv_bidders);
        assertTrue(idleUntil(() -> count(bids) == 1));
        assertEquals(List.of("孙工长", "三星级工长"), texts(row(bids, 0)));

        // the bidder's page; booking him opens the new appointment
        row(bids, 0).performClick();
        Activity detail = follow(BiddersDetailActivity.class);
        TextView about = detail.findViewById(R.id.tv_detail);
        assertTrue(idleUntil(() -> "上海本地施工队".equals(about.getText().toString())));
        assertEquals("三星级工长", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        detail.findViewById(R.id.btn_confirm).performClick(); // 预约
        // Followed by hand because the order screen is only checked by its intent and extras,
        // never built.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(MyOrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject booking = server.db.find("bookings", "worker_uid", "103");
        // The order screen receives the new booking's yuyue_id as "yid" and starts at status "0".
        assertEquals(Store.s(booking, "yuyue_id"), next[0].getStringExtra("yid"));
        assertEquals("0", next[0].getStringExtra("status"));
        assertEquals(List.of("1", "gz", "0"), values(booking, "uid", "kind", "status"));
        // Booking also creates exactly one contact row linking uid 1 to the worker, uid 103.
        assertEquals(1, server.db.where("contacts", c -> "1".equals(Store.s(c, "uid")) && "103".equals(Store.s(c, "cuid"))).size());
        assertTrue(idleUntil(detail::isFinishing));

        // a second booking of the same bidder is refused, and his page shows him booked
        row(bids, 0).performClick();
        Activity again = follow(BiddersDetailActivity.class);
        TextView button = again.findViewById(R.id.btn_confirm);
        button.performClick();
        assertTrue(idleUntil(() -> ShadowToast.showedToast("已预约")));
        assertTrue(idleUntil(() -> "已预约".equals(button.getText().toString())));
        // The refused second booking leaves one booking row, and the page stays open.
        assertEquals(1, server.db.where("bookings", "worker_uid", "103").size());
        assertFalse(again.isFinishing());
    }

    // ---- helpers

    /** Logs the user in through the login screen and opens the main screen. */
    static MainActivity loggedInMain(String user, String pwd) {
        // The extra requestcode 0 is passed on each login this way, and the test waits for the
        // screen to finish after logging in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, pwd);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing));
        // Drops whatever login started, so the next follow sees only screens opened from the main
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Price, area and phone typed; 三居室, 中式 and 新房装修 picked; 联系方式 left open. */
    private static void fillForm(Activity form, String phone) {
        type(form, R.id.et_input_price, "80");
        type(form, R.id.et_jianzhumianji, "95");
        type(form, R.id.et_tianxielianxihaoma, phone);
        pick(form, R.id.btn_geju, 2);
        pick(form, R.id.btn_zhuangxiufengge, 1);
        pick(form, R.id.btn_xinfangzhuangxiu, 0);
    }

    /** Opens the button's option popup and picks that row. */
    private static void pick(Activity form, int button, int position) {
        form.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = find(popup.getContentView(), ListView.class);
        options.performItemClick(row(options, position), position, position);
        assertFalse(popup.isShowing());
    }

    /** Opens the next screen the app started, which must be of the given class. */
    static Activity follow(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // Unlike StartTest's version, this waits with idleUntil and builds the expected class
        // directly from the started intent.
        assertTrue("no screen opened", idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static int count(ListView list) {
        // Gives -1 while no adapter is set, so waiting for a count of 0 is not satisfied before
        // the data loads. Header views are subtracted: an adapter count of 3 with one header gives
        // 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The row view of data item i (after any header), the list laid out on a tall screen. */
    static View row(ListView list, int i) {
        // A ListView creates views only for rows that fit, so a 5000 px tall layout makes every
        // test row exist as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        // The child index counts headers and scrolling: with one header, i = 1 and first visible
        // position 0 gives child 2. A row beyond the laid-out area gives null and fails the
        // assertion.
        View row = list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth first, checking the root itself before its children; null when no view of that
        // type is found.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads each key through Store.s in the given order, so a whole row can be compared with one
     * list in a single assertion.
     */
    static List<String> values(JsonObject row, String... keys) {
        List<String> out = new java.util.ArrayList<>();
        for (String k : keys) {
            out.add(Store.s(row, k));
        }
        return out;
    }
}
