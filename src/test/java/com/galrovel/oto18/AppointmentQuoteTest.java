/*
 * Drives the appointment list and the quote screen against the stub server, checking both what the
 * views show and what ends up in the server's tables. Each test logs zhangsan in through Jobs and
 * opens ReceptionCarActivity from a main-screen entry. It calls settle() so the lists load, then
 * clicks rows and dialog buttons and reads the stored rows back from server.db. The tests rely on
 * the server's starting data: two foreman bookings with yuyue_id 1 and 2, and a designer booking
 * with yuyue_id 3. Test-made changes to that data are made on the rows before login.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galrovel.oto18.activity.MyOrderDetailActivity;
import com.galrovel.oto18.activity.ReceptionCarActivity;
import com.galrovel.oto18.adapter.ReceptionCarGZAdapter;
import com.galrovel.oto18.adapter.ReceptionCarSJSAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Appointments (外场接车) and their quotes (报价). */
public class AppointmentQuoteTest extends AppTest {

    /**
     * Edits booking 1 through its dialog and then cancels one booking on each tab. Each step is
     * checked on screen and on the server, so a change that only reaches the view fails.
     */
    @Test
    public void bookingsListedEditedAndCancelled() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        ReceptionCarActivity car = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_order, ReceptionCarActivity.class);
        settle();
        List<View> foremen = foremanRows(car);
        // Bookings 1 and 2 make up the foreman tab; booking 3 only shows after switching to the
        // designer tab.
        assertEquals(2, foremen.size());
        assertTrue(texts(foremen.get(0)).containsAll(List.of("王工长", "13900000101", "2025-04-12 09:30", "北京市朝阳区建国路1号")));

        // a new address, date and time
        foremen.get(0).findViewById(R.id.ll_edit).performClick();
        // The edit form lives in the dialog the click just opened, so its fields are looked up
        // there and not in the activity.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_address)).setText("北京市海淀区中关村2号");
        edit.findViewById(R.id.ll_nianyueri).performClick();
        // The assertion below expects 2025-05-20, so the month passed here as 5 ends up as May in
        // the stored value.
        Jobs.pickDate(2025, 5, 20);
        edit.findViewById(R.id.ll_fenmiao).performClick();
        Jobs.pickTime(14, 30);
        edit.findViewById(R.id.btn_confirm).performClick();
        // Confirming is asynchronous. The test waits for the dialog to close before settling and
        // reading the reloaded list.
        assertTrue(idleUntil(() -> !edit.isShowing()));
        settle();
        assertTrue(texts(foremanRows(car).get(0)).containsAll(List.of("2025-05-20 14:30", "北京市海淀区中关村2号")));
        // Reads the address back from the server row, not the view.
        assertEquals("北京市海淀区中关村2号", Store.s(server.db.find("bookings", "yuyue_id", "1"), "addr"));

        // the designer booking is cancelled through the designer path, once, and the list drops it
        car.findViewById(R.id.tv_yuyueshejishi).performClick();
        List<View> designers = Jobs.rows(car, Jobs.list(car, ReceptionCarSJSAdapter.class));
        assertTrue(texts(designers.get(0)).contains("陈设计师"));
        // Cancelling opens a confirmation dialog whose confirm button uses the id
        // tv_logout_confirm.
        designers.get(0).findViewById(R.id.btn_quxiaoyuyue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("删除成功"));
        settle();
        // find returns null once the row is gone; yuyue_id 3 is the designer booking cancelled
        // above.
        assertNull(server.db.find("bookings", "yuyue_id", "3"));
        assertEquals(0, Jobs.list(car, ReceptionCarSJSAdapter.class).getCount());
        assertTrue(texts(car.getWindow().getDecorView()).contains("您还没有自己的预约设计师"));

        // and a foreman booking likewise
        ShadowToast.reset();
        car.findViewById(R.id.tv_yuyuegongzhang).performClick();
        // Row 1 is booking 2, since booking 1 is still listed first; the assertion on yuyue_id 2
        // depends on that order.
        foremanRows(car).get(1).findViewById(R.id.btn_quxiaoyuyue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("删除成功"));
        settle();
        assertNull(server.db.find("bookings", "yuyue_id", "2"));
        assertEquals(1, foremanRows(car).size());
    }

    /**
     * Blanking booking 1's tm before login makes the edit form open without a time. The address
     * check then runs first, and the time check only once an address is typed. A refused edit
     * keeps the dialog open and leaves the server's address as it was.
     */
    @Test
    public void editWithoutAddressOrTimeIsRefused() throws Exception {
        server.db.find("bookings", "yuyue_id", "1").addProperty("tm", "");
        Jobs.logIn("zhangsan", "123456");
        ReceptionCarActivity car = Jobs.fromMain(R.id.tv_tab_home, R.id.tv_jiedaiche, ReceptionCarActivity.class);
        settle();
        foremanRows(car).get(0).findViewById(R.id.ll_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_address)).setText("");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toastShown("亲~请输入约见地址"));
        ((EditText) edit.findViewById(R.id.et_address)).setText("北京市海淀区中关村2号");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toastShown("亲~请选择预约时间"));
        // Gives any stray request time to complete before asserting that nothing was stored.
        settle();
        assertTrue(edit.isShowing());
        assertEquals("北京市朝阳区建国路1号", Store.s(server.db.find("bookings", "yuyue_id", "1"), "addr"));
    }

    /**
     * Submits a package quote field by field, reloads it, then submits an itemised quote and reads
     * the confirmed-design tab. The last step depends on the user_designs row inserted first.
     */
    @Test
    public void packageAndItemisedQuotesSubmitted() throws Exception {
        // a design the user confirmed earlier (the quote's third tab lists those)
        JsonObject draft = new JsonObject();
        draft.addProperty("uid", "1");
        draft.addProperty("did", "1");
        draft.addProperty("type", "2");
        draft.addProperty("square", "20");
        draft.addProperty("checked", "1");
        draft.addProperty("tm", "2026-12-06 10:00");
        server.db.insert("user_designs", "udid", draft);
        Jobs.logIn("zhangsan", "123456");
        ReceptionCarActivity car = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_order, ReceptionCarActivity.class);
        settle();

        // the package quote: checked field by field, then submitted
        MyOrderDetailActivity quote = openQuote(car);
        quote.findViewById(R.id.btn_package_payment_submit).performClick();
        // With every field empty, the region check is the one that fires first.
        assertTrue(toastShown("房屋小区不能为空"));
        type(quote, R.id.et_region, "阳光小区");
        // The theme is not validated here, but it is read back when the stored quote reloads.
        type(quote, R.id.et_theme, "现代简约套餐");
        quote.findViewById(R.id.btn_package_payment_submit).performClick();
        assertTrue(toastShown("装修档次不能为空"));
        // tv_level and tv_type open popup windows. Jobs.topWindow reaches their options, which the
        // saved quote records as 温馨版 and 全包.
        quote.findViewById(R.id.tv_level).performClick();
        Jobs.topWindow().findViewById(R.id.tv_sweet_edition).performClick();
        quote.findViewById(R.id.tv_type).performClick();
        Jobs.topWindow().findViewById(R.id.tv_all).performClick();
        type(quote, R.id.et_square, "90");
        // The price passes through a lone "." before "1000". The test only continues if that
        // intermediate text is tolerated by the total's recomputation.
        type(quote, R.id.et_price, ".");
        type(quote, R.id.et_price, "1000");
        // The total is square times price: 90 × 1000 = 90000, shown without decimals.
        assertEquals("90000", text(quote, R.id.tv_total));
        quote.findViewById(R.id.btn_package_payment_submit).performClick();
        Jobs.topWindow().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastShown("提交成功，可在我的接待车中查看"));
        assertTrue(quote.isFinishing());
        JsonObject saved = server.db.find("quotes", "yuyue_id", "1");
        assertEquals(List.of("阳光小区", "温馨版", "全包", "90", "90000"),
                List.of(Store.s(saved, "area"), Store.s(saved, "level"), Store.s(saved, "type"), Store.s(saved, "square"), Store.s(saved, "total")));
        // Submitting the package quote sets the booking's status to "1"; ContractPaymentTest
        // starts from that same status.
        assertEquals("1", Store.s(server.db.find("bookings", "yuyue_id", "1"), "status"));

        // again: the stored package quote loads; an unsaved change stays when the itemised tab is shown
        quote = openQuote(car);
        assertEquals("现代简约套餐", text(quote, R.id.et_theme));
        type(quote, R.id.et_square, "100");
        quote.findViewById(R.id.tv_list_payment).performClick();
        settle();
        assertEquals("100", text(quote, R.id.et_square));

        // the itemised quote: a count and the discount recompute the totals
        ExpandableListView menu = quote.findViewById(R.id.elv_my_order);
        ((EditText) item(quote, menu, "强电布线").findViewById(R.id.et_number)).setText("10");
        // Called only for its layout side effect; the returned rows are discarded before the
        // totals are read.
        Jobs.rows(quote, menu);
        assertEquals("450.00", text(quote, R.id.tv_balance_price));
        type(quote, R.id.et_discount, "90");
        // The discount is applied as a percentage: 450.00 × 90 / 100 = 405.00.
        assertEquals("405.00", text(quote, R.id.tv_preference_price));
        quote.findViewById(R.id.btn_list_payment_submit).performClick();
        Jobs.topWindow().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastShown("提交完成"));
        JsonObject booking = server.db.find("bookings", "yuyue_id", "1");
        assertEquals(List.of("405.00", "90"), List.of(Store.s(booking, "menu_price"), Store.s(booking, "menu_discount")));
        // quote_cnts holds one count per booking and menu item; the row for booking 1 and mid 1
        // carries the 10 typed above.
        assertEquals("10", Store.s(server.db.where("quote_cnts", c -> "1".equals(Store.s(c, "yuyue_id")) && "1".equals(Store.s(c, "mid"))).get(0), "cnt"));

        // the third tab: the confirmed designs and their total
        quote.findViewById(R.id.tv_customize_to_decorate_payment).performClick();
        settle();
        ExpandableListView designs = quote.findViewById(R.id.elv_customize_to_decorate_payment);
        Jobs.rows(quote, designs);
        // Exactly one group, the design inserted at the start of the test.
        assertEquals(1, designs.getExpandableListAdapter().getGroupCount());
        View total = quote.findViewById(R.id.ll_customize_to_decorate_payment);
        assertEquals("¥6000.00", ((TextView) total.findViewById(R.id.tv_total_price)).getText().toString());
    }

    // ---- helpers

    /** The rows of the foreman tab. */
    private static List<View> foremanRows(Activity car) {
        // Jobs.list picks the list by its adapter class, which tells the foreman tab apart from
        // the designer tab.
        return Jobs.rows(car, Jobs.list(car, ReceptionCarGZAdapter.class));
    }

    /** Taps 报价 on the first foreman booking and waits for the quote screen's data. */
    private static MyOrderDetailActivity openQuote(Activity car) {
        foremanRows(car).get(0).findViewById(R.id.btn_baojia).performClick();
        // Jobs.follow takes the activity the click started, checks its class and builds it.
        MyOrderDetailActivity quote = Jobs.follow(MyOrderDetailActivity.class);
        settle();
        return quote;
    }

    /** The row of the itemised list showing that item. */
    private static View item(Activity quote, ExpandableListView menu, String name) {
        for (View row : Jobs.rows(quote, menu)) {
            TextView title = row.findViewById(R.id.tv_child_title);
            // Rows without a tv_child_title view are skipped rather than failing the cast or the
            // comparison.
            if (title != null && name.equals(title.getText().toString())) {
                return row;
            }
        }
        // A missing item fails with its name rather than a null pointer further on.
        throw new AssertionError("no item " + name);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
