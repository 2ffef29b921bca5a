/*
 * Exercises the shopping cart from login to payment against the stub server. openCart logs
 * zhangsan in through LoginActivity, opens MainActivity and follows the click chain to
 * MyShoppingActivity. It waits there until the cart's reflected testProds list holds twice the
 * user's cart rows. row and layout lay lists out at a fixed 480 by 3000 so rows exist as children,
 * and tests compare the server's carts and orders tables through cartOf, newOrders and statuses.
 * PayService's paid answer is a static switch, which the @After hook sets back to unpaid.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MyAccountManageMentDeliveryAddressActivity;
import com.galrovel.oto18.activity.MyShoppingActivity;
import com.galrovel.oto18.activity.WriteAccountActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pay.PayService;
import stubserver.Store;

/** Cart and checkout: the cart by shop, edits, offline payment, the order form, the pay screen. */
public class CartCheckoutTest extends AppTest {

    @After
    public void payServiceUnpaid() {
        // The switch is static and outlives a test, so a test that set it to paid would otherwise
        // leak that answer into the next.
        PayService.setAnswerPaidForTest(false);
    }

    @Test
    public void cartQuantityDeleteAndOfflinePayment() throws Exception {
        MyShoppingActivity cart = openCart(R.id.tv_tab_my, R.id.rl_my_shopping);
        ExpandableListView lv = cart.findViewById(R.id.lv_my_shopping);
        // The starting cart: three shops, with 真皮沙发 at x2 and 整体橱柜 at x3.
        assertTrue(texts(lv).containsAll(List.of("汇美卫浴", "智能马桶", "宜居沙发", "真皮沙发", "x2", "金厨橱柜", "整体橱柜 每延米", "x3")));

        // one more 整体橱柜, then delete 真皮沙发: the cart left (with the new count) goes to the server
        row(lv, "金厨橱柜").findViewById(R.id.tv_edit).performClick();
        row(lv, "整体橱柜 每延米").findViewById(R.id.iv_edit_add).performClick();
        // The count goes from 3 to 4 on the single add click.
        assertEquals("4", ((TextView) row(lv, "整体橱柜 每延米").findViewById(R.id.tv_edit_buy_number)).getText().toString());
        row(lv, "宜居沙发").findViewById(R.id.tv_edit).performClick();
        row(lv, "真皮沙发").findViewById(R.id.btn_delete).performClick();
        // The deletion is done once the app installs a new adapter, so the old one is kept and the
        // test waits for the reference to change.
        ExpandableListAdapter before = lv.getExpandableListAdapter();
        popupContent().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(idleUntil(() -> lv.getExpandableListAdapter() != before));
        // After the delete, the server holds the edited count 4 for product 10 and no row for the
        // deleted product. Product 7 is untouched at 1.
        assertEquals(Map.of("7", "1", "10", "4"), cartOf("1"));
        assertFalse(texts(lv).contains("真皮沙发"));
        assertTrue(texts(lv).contains("x4"));

        // 线下结算 of 智能马桶: a paid offline order, and the row leaves the cart
        row(lv, "智能马桶").findViewById(R.id.ll_select).performClick();
        // Lays the list out again after the selection click so the total is read after the app has
        // redrawn.
        layout(lv);
        assertEquals("¥2999.00", ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString());
        cart.findViewById(R.id.btn_offline_balance).performClick();
        popupContent().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastShown("提交成功"));
        assertEquals(Map.of("10", "4"), cartOf("1"));
        JsonObject order = newOrders().get(0);
        // The offline order is created with order_status "1" and offline "1" for shop 4, with the
        // selected row's amount.
        assertEquals(List.of("1", "1", "4", "2999.00"), List.of(Store.s(order, "order_status"), Store.s(order, "offline"),
                Store.s(order, "shop_id"), Store.s(order, "amount")));
        // The cart list reloads asynchronously: the selected row has to leave while the other
        // stays.
        assertTrue(idleUntil(() -> row(lv, "智能马桶") == null && row(lv, "整体橱柜 每延米") != null));
    }

    @Test
    public void nothingSelectedAsksForProducts() throws Exception {
        // Tab 0 stays on the home tab, so the cart is reached from the home screen's own entry.
        MyShoppingActivity cart = openCart(0, R.id.tv_gouwuche);
        cart.findViewById(R.id.btn_balance).performClick();
        assertTrue(toastShown("请选择商品"));
        // getNextStartedActivity returns null: checkout did not open the order form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Without this reset, the toast from the first check would satisfy the second.
        ShadowToast.reset();
        cart.findViewById(R.id.btn_offline_balance).performClick();
        popupContent().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastShown("请选择商品"));
        assertTrue(newOrders().isEmpty());
    }

    @Test
    public void checkoutToPickedAddressThenPayScreenShowsTheAnswer() throws Exception {
        JsonObject user = server.db.find("users", "uname", "zhangsan");
        // The current addr value is placed as the first array element, so it must hold a JSON
        // object's text. The appended 王五 entry is not the default.
        user.addProperty("addrs", "[" + Store.s(user, "addr")
                + ",{\"realname\":\"王五\",\"phone\":\"13900000005\",\"address\":\"北京市海淀区中关村大街2号\",\"def\":\"false\"}]");
        MyShoppingActivity cart = openCart(R.id.tv_tab_my, R.id.rl_my_shopping);
        ExpandableListView lv = cart.findViewById(R.id.lv_my_shopping);
        // ll_select_shop selects every item of that shop at once, while ll_select picks a single
        // item.
        row(lv, "宜居沙发").findViewById(R.id.ll_select_shop).performClick();
        row(lv, "整体橱柜 每延米").findViewById(R.id.ll_select).performClick();
        layout(lv);
        assertEquals("¥23638.00", ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString());
        cart.findViewById(R.id.btn_balance).performClick();

        // the order form: the server's total and the default address, then another one picked
        Activity form = follow(WriteAccountActivity.class);
        // Each entry ends in the count after the colon, joined by ";". The 2 and 3 match the
        // cart's x2 and x3.
        assertEquals("23-0:2;10-0:3", form.getIntent().getStringExtra("items"));
        // The total is looked up under the commit button's parent, so the id resolves inside that
        // bar rather than at its first match in the screen.
        TextView total = ((View) form.findViewById(R.id.btn_commit).getParent()).findViewById(R.id.tv_total_price);
        // The total is filled in from the server's reply, so the test waits for it instead of
        // reading it at once.
        assertTrue(idleUntil(() -> "¥23638.00".equals(total.getText().toString())));
        assertEquals("北京市朝阳区建国路1号", text(form, R.id.tv_address));
        form.findViewById(R.id.rl_location).performClick();
        // The request intent is peeked before follow consumes it, because receiveResult below
        // needs the same intent.
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = follow(MyAccountManageMentDeliveryAddressActivity.class);
        ListView addrs = picker.findViewById(R.id.lv_my_account_management_delivery_address);
        assertTrue(idleUntil(() -> row(addrs, "王五") != null));
        row(addrs, "王五").findViewById(R.id.ll).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back on its own, so the picker's
        // result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(List.of("王五", "13900000005", "北京市海淀区中关村大街2号"),
                List.of(text(form, R.id.tv_name), text(form, R.id.tv_phone), text(form, R.id.tv_address)));

        // commit: one unpaid order per shop to that address, the rows leave the cart
        form.findViewById(R.id.btn_commit).performClick();
        Activity pay = follow(ZFBPayTestActivity.class);
        List<JsonObject> orders = newOrders();
        // Two shops were selected, so two orders are expected.
        assertEquals(2, orders.size());
        for (JsonObject o : orders) {
            assertEquals(List.of("0", "王五", "13900000005", "北京市海淀区中关村大街2号"), List.of(Store.s(o, "order_status"),
                    Store.s(o, "contact"), Store.s(o, "mobile"), Store.s(o, "addr")));
        }
        // Only the unselected product 7 stays in the cart.
        assertEquals(Map.of("7", "1"), cartOf("1"));
        String info = text(pay, R.id.tv_pay_info);
        assertTrue(info, info.contains("金额：￥23638.00"));

        // the payment service answers unpaid: the screen says so and the orders stay unpaid
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("未支付", text(pay, R.id.tv_pay_result));
        assertTrue(toastShown("支付失败"));
        // Allows time for a delayed finish so that not finishing is a real outcome and not just
        // early timing.
        idleFor(100);
        assertFalse(pay.isFinishing());
        // statuses looks each order up again by id, so this compares the server's current state
        // and not the objects fetched before paying.
        assertEquals(List.of("0", "0"), statuses(orders));

        // answered paid: reported to the server, the orders move on and the screen closes
        PayService.setAnswerPaidForTest(true);
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付成功", text(pay, R.id.tv_pay_result));
        assertTrue(idleUntil(pay::isFinishing));
        assertEquals(List.of("1", "1"), statuses(orders));
    }

    @Test
    public void checkoutWithoutAddressAsksForOne() throws Exception {
        JsonObject user = server.db.find("users", "uname", "zhangsan");
        user.addProperty("addr", "");
        user.addProperty("addrs", "[]");
        MyShoppingActivity cart = openCart(R.id.tv_tab_my, R.id.rl_my_shopping);
        ExpandableListView lv = cart.findViewById(R.id.lv_my_shopping);
        row(lv, "智能马桶").findViewById(R.id.ll_select).performClick();
        cart.findViewById(R.id.btn_balance).performClick();
        Activity form = follow(WriteAccountActivity.class);
        TextView total = ((View) form.findViewById(R.id.btn_commit).getParent()).findViewById(R.id.tv_total_price);
        // The test waits until the form has loaded its total, so the commit click is refused for
        // the address and not because loading is still under way.
        assertTrue(idleUntil(() -> "¥2999.00".equals(total.getText().toString())));
        form.findViewById(R.id.btn_commit).performClick();
        assertTrue(toastShown("请选择收货地址"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(newOrders().isEmpty());
    }

    // ---- helpers

    /**
     * Logs zhangsan in, opens the main screen, clicks tab (0: stay on the home tab) and then entry,
     * and waits for both cart loads (onCreate and onResume each fetch it).
     */
    private MyShoppingActivity openCart(int tab, int entry) throws Exception {
        // Login finishes its activity on success; the main screen is built afterwards, in the
        // logged-in state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (tab != 0) {
            main.findViewById(tab).performClick();
            // Gives the tab switch time to take effect before the entry on that tab is clicked.
            idleFor(100);
        }
        main.findViewById(entry).performClick();
        MyShoppingActivity cart = (MyShoppingActivity) follow(MyShoppingActivity.class);
        // The field holds the same list instance the app appends to. Each of the two loads adds
        // one entry per cart row, so full loading means exactly twice the server's row count.
        List<?> loaded = ReflectionHelpers.getField(cart, "testProds");
        int rows = server.db.where("carts", "uid", "1").size();
        assertTrue(idleUntil(() -> loaded.size() == 2 * rows));
        layout(cart.findViewById(R.id.lv_my_shopping));
        return cart;
    }

    /** Opens the next screen the app starts, which must be of the given class. */
    private static Activity follow(Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // consumes it, so it can only be read once.
        assertTrue("no screen opened", idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Lays a list out tall enough for all its rows. */
    private static void layout(View v) {
        // EXACTLY specs force this size. A list that has never been laid out has no row children
        // to search.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 3000);
    }

    /** The list's row showing that text (laid out afresh), or null. */
    private static View row(ViewGroup list, String text) {
        idleFor(20); // the app's own layout pass after the last click
        layout(list);
        // Only rows laid out as children are searched, and the first whose texts contain the
        // string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    private static View popupContent() {
        // Popup windows are not dialogs, so ShadowDialog cannot see them. The window manager's
        // mViews list is read by reflection, and its last entry is the newest root view.
        Object global = android.view.WindowManagerGlobal.getInstance();
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    /** The user's cart on the server: product id → count. */
    private static Map<String, String> cartOf(String uid) {
        // Map equality ignores order; the sorted keys just make failure messages stable. A
        // repeated product id keeps the last count read.
        Map<String, String> out = new TreeMap<>();
        for (JsonObject c : server.db.where("carts", "uid", uid)) {
            out.put(Store.s(c, "product_id"), Store.s(c, "num"));
        }
        return out;
    }

    /** Orders made during the test (the seed has ids 1-5). */
    private static List<JsonObject> newOrders() {
        // Order ids are parsed as integers, so any non-numeric order_id would throw here.
        return server.db.where("orders", o -> Integer.parseInt(Store.s(o, "order_id")) > 5);
    }

    private static List<String> statuses(List<JsonObject> orders) {
        return orders.stream().map(o -> Store.s(server.db.find("orders", "order_id", Store.s(o, "order_id")), "order_status")).toList();
    }
}
