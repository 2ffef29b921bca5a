/*
 * Logs zhangsan in and opens the mall order list, from the home tab's order-lookup entry or from
 * the 我的 tab's account row. It then checks the rows the list's ViewPager shows for each status
 * tab. The row helper lays the pager out again on each call and returns the row containing a given
 * text. Tests poll it with idleUntil after any action that reloads the list. Pay, cancel, confirm
 * receipt and delete are each clicked on a row and then checked against the store's orders table;
 * cancel, confirm and delete first go through a confirm dialog.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MallOrdersActivity;
import com.galrovel.oto18.activity.MallOrdersDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

/** Mall orders: the status tabs, an order's detail, pay, cancel, confirm receipt and delete. */
public class MallOrdersTest extends AppTest {

    /**
     * Checks that the 全部 tab holds all five shops' orders, the 待付款 tab holds only the unpaid one,
     * and that order's detail shows its contact, address, products and amount.
     */
    @Test
    public void statusTabsAndOrderDetail() throws Exception {
        Activity orders = openOrders(0, R.id.tv_dingdanchaxun);
        // Each shop name is the assertion message, so a failure names the missing order.
        for (String shop : List.of("汇美卫浴", "宜居沙发", "锦绣布艺", "金厨橱柜", "光影灯饰")) {
            assertTrue(shop, row(orders, shop) != null);
        }

        // 待付款: only the unpaid order
        ((LinearLayout) orders.findViewById(R.id.ll)).getChildAt(1).performClick();
        // The tab switch reloads the list, so the test waits until a paid order is gone and the
        // unpaid one is shown.
        assertTrue(idleUntil(() -> row(orders, "宜居沙发") == null && row(orders, "汇美卫浴") != null));
        View unpaid = row(orders, "汇美卫浴");
        // The total line is matched exactly, including its run of spaces.
        assertTrue(texts(unpaid).containsAll(List.of("等待买家付款", "恒温花洒套装", "陶瓷台盆", "共3件商品     合计：¥ 1197.00(含运费¥0.00)")));

        // the row opens the order's detail: contact, address, products and amount
        unpaid.findViewById(R.id.ll_container).performClick();
        // follow polls, because the detail screen may start after the click returns.
        Activity detail = follow(MallOrdersDetailActivity.class);
        TextView amount = detail.findViewById(R.id.tv_shop_price);
        // The amount is filled after the detail loads, so it is awaited before the other fields
        // are read.
        assertTrue(idleUntil(() -> "¥ 1197.00".equals(amount.getText().toString())));
        assertEquals(List.of("收货人：张三", "13800000001", "北京市朝阳区建国路1号", "汇美卫浴"), List.of(text(detail, R.id.tv_name),
                text(detail, R.id.tv_phone), text(detail, R.id.tv_address), text(detail, R.id.tv_shop_name)));
        // Products and their quantities are matched as separate texts anywhere under the
        // container.
        assertTrue(texts(detail.findViewById(R.id.ll_container)).containsAll(List.of("恒温花洒套装", "x 1", "陶瓷台盆", "x 2", "¥ 299.00")));
    }

    /**
     * Pays the unpaid order through the payment screen, whose service answers unpaid, then cancels
     * the order.
     */
    @Test
    public void payThenCancelUnpaidOrder() throws Exception {
        Activity orders = openOrders(R.id.tv_tab_my, R.id.rl_my_account);

        // 付款: a payment for the order, shown on the pay screen; the service answers unpaid
        row(orders, "汇美卫浴").findViewById(R.id.btn_daifukuan_fukuan).performClick();
        Activity pay = follow(ZFBPayTestActivity.class);
        // The payment row refers to order 1, and its payid must show in the pay screen's info
        // text.
        JsonObject payment = server.db.find("payments", "ref", "1");
        String info = text(pay, R.id.tv_pay_info);
        assertTrue(info, info.contains("订单号：" + Store.s(payment, "payid")) && info.contains("金额：￥1197.00"));
        pay.findViewById(R.id.btn_pay).performClick();
        // The payment service answers unpaid, so order 1 stays in status "0".
        assertEquals("未支付", text(pay, R.id.tv_pay_result));
        assertEquals("0", status("1"));

        // 取消订单: gone from the server and the list
        row(orders, "汇美卫浴").findViewById(R.id.btn_daifukuan_quxiaodingdan).performClick();
        // Cancel asks for confirmation; the dialog's confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("取消订单成功"));
        // Cancelling removes the order from the store, not just from the list.
        assertNull(server.db.find("orders", "order_id", "1"));
        assertTrue(idleUntil(() -> row(orders, "汇美卫浴") == null && row(orders, "宜居沙发") != null));
    }

    /**
     * Confirms receipt of the shipped order, then deletes the now finished order.
     */
    @Test
    public void confirmReceiptThenDeleteOrder() throws Exception {
        Activity orders = openOrders(R.id.tv_tab_my, R.id.rl_my_account);
        assertTrue(texts(row(orders, "锦绣布艺")).contains("卖家已发货"));
        row(orders, "锦绣布艺").findViewById(R.id.btn_daishouhuo_querenshouhuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("已确认收货"));
        // Order 3's status becomes "3" once receipt is confirmed.
        assertEquals("3", status("3"));
        // The list reloads after confirming, so the row is awaited with its new 交易成功 label.
        assertTrue(idleUntil(() -> row(orders, "锦绣布艺") != null && texts(row(orders, "锦绣布艺")).contains("交易成功")));

        // a finished order can be deleted
        row(orders, "锦绣布艺").findViewById(R.id.btn_daipingjia_shanchudingdan).performClick();
        // Delete also goes through a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("删除订单成功"));
        assertNull(server.db.find("orders", "order_id", "3"));
        // Waiting for another order to appear makes sure the list has reloaded, not just emptied.
        assertTrue(idleUntil(() -> row(orders, "锦绣布艺") == null && row(orders, "金厨橱柜") != null));
        // Deleting the order also removes its order_items rows.
        assertFalse(server.db.where("order_items", "order_id", "3").size() > 0);
    }

    // ---- helpers

    /** Logs zhangsan in, opens the main screen, clicks tab (0: stay on the home tab) then entry, waits for the orders. */
    private Activity openOrders(int tab, int entry) throws Exception {
        // Logs in through the login screen with requestcode 0, the same way MallBrowseTest.logIn
        // does.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A tab of 0 means no tab click, so the entry is looked up on the home tab.
        if (tab != 0) {
            main.findViewById(tab).performClick();
            // Gives the tab switch time to finish before the entry on that tab is clicked.
            idleFor(100);
        }
        main.findViewById(entry).performClick();
        Activity orders = follow(MallOrdersActivity.class);
        // The first row is awaited so each test starts with the list already filled.
        assertTrue(idleUntil(() -> row(orders, "汇美卫浴") != null));
        return orders;
    }

    /**
     * Unlike LoginRegisterTest's follow, this one polls for the intent, since a screen may be
     * started after the click returns.
     */
    private static Activity follow(Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-slot array for the lines below.
        assertTrue("no screen opened", idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The order row of the shown tab that holds that text (the pager laid out afresh), or null. */
    private static View row(Activity orders, String text) {
        // Runs pending work briefly before the layout, so rows reflect any reload already under
        // way.
        idleFor(20);
        ViewPager vp = orders.findViewById(R.id.vp);
        // The pager is measured 4000 pixels tall so all of a page's orders become child rows.
        vp.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        vp.layout(0, 0, 480, 4000);
        // Takes the first order list found under the pager, or null if the pager has no page yet.
        ListView lv = vp.findViewById(R.id.lv_mall_orders);
        // The null check lets callers poll before the pager has built a page; in that case no row
        // is returned.
        for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains(text)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String status(String orderId) {
        // Reads the order's status straight from the store, independent of what the screen shows.
        return Store.s(server.db.find("orders", "order_id", orderId), "order_status");
    }
}
