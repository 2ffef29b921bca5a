/*
 * Drives the app's screens under Robolectric against the stub server, reading and seeding its
 * store through server.db to check voucher claims and favourites end to end. The voucher test
 * starts on the home tab and is turned away while logged out. It logs in through the screen that
 * opens, claims once, is refused a second claim, and then finds that one claim in the my tab's
 * voucher list. The favourites test collects a product and a shop through their own screens,
 * inserts a design picture straight into the store, browses the three tabs of the collect screen,
 * and deletes the shop in edit mode.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MyCollectActivity;
import com.galrovel.oto18.activity.MyVoucherActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;
import com.galrovel.oto18.activity.VoucherActivity;
import com.galrovel.oto18.adapter.MyCollectStoreAdapter;
import com.galrovel.oto18.entities.MyVoucherEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Vouchers (claim on the home tab's voucher screen, list under the my tab) and favourites. */
public class CouponFavouriteTest extends AppTest {

    @Test
    public void claimVoucherOnceThenListedInMyVouchers() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // any click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        main.findViewById(R.id.iv_daijinjuan).performClick();
        Activity voucher = follow(VoucherActivity.class);

        // logged out: the claim asks for a login first
        voucher.findViewById(R.id.btn_register).performClick();
        assertTrue(toastShown("请先登录"));
        // follow asserts that the next started screen is the login screen, and logIn returns only
        // once that screen finishes, so the voucher screen still held in voucher is now used by a
        // logged-in user.
        logIn(follow(LoginActivity.class), "zhangsan", "123456");

        voucher.findViewById(R.id.btn_register).performClick();
        // The claim's reply arrives later, so the test polls until a dialog is actually showing
        // rather than checking right after the click.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_delete).performClick();
        assertTrue(!dialog.isShowing());
        // Exactly one claim row must exist for uid "1", the logged-in user, and coupon "2".
        assertEquals(1, server.db.where("user_coupons", c -> "1".equals(Store.s(c, "uid")) && "2".equals(Store.s(c, "coupon_id"))).size());

        // A second tap must be refused with the once-per-user toast, and the whole table must
        // still hold a single row, so nothing was stored twice.
        voucher.findViewById(R.id.btn_register).performClick();
        assertTrue(toastShown("每个用户只能领取一次！"));
        assertEquals(1, server.db.table("user_coupons").size());

        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        main.findViewById(R.id.rl_my_voucher).performClick();
        Activity mine = follow(MyVoucherActivity.class);
        ListView list = mine.findViewById(R.id.lv_my_voucher);
        // The voucher list gets its adapter only after its request returns, so the wait is on a
        // non-null adapter.
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", ((MyVoucherEntity.ItemsEntity) list.getAdapter().getItem(0)).getCoupon_id());
    }

    @Test
    public void favouritesListThreeKindsAndDeleteSelected() throws Exception {
        // The login screen is built directly with requestcode 0, without being reached from a tab.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        logIn(login, "zhangsan", "123456");

        // a product and a shop through their own screens' collect buttons (with the extras their callers give)
        Activity product = Robolectric.buildActivity(ThreeCityShopDetailActivity.class, new Intent()
                .putExtra("product_id", "1").putExtra("photo", "prod/1.png").putExtra("logo", "shop/1.png")
                .putExtra("addr", "北京市丰台区建材城1号").putExtra("shop_title", "雅居建材").putExtra("mobile", "01088880001"))
                .setup().get();
        product.findViewById(R.id.ll_collection).performClick();
        assertTrue(toastShown("收藏成功"));
        Activity shop = Robolectric.buildActivity(ThreeCityShopActivity.class, new Intent().putExtra("shop_id", "2")).setup().get();
        TextView shopCollect = shop.findViewById(R.id.btn_shop_collection);
        shopCollect.performClick();
        // The shop screen confirms the collect by changing the button's own label, so the test
        // polls that label instead of a toast.
        assertTrue(idleUntil(() -> "已收藏".equals(shopCollect.getText().toString())));
        // a design picture through the server's store
        JsonObject design = new JsonObject();
        design.addProperty("uid", "1");
        design.addProperty("type", "2");
        design.addProperty("id", "3");
        design.addProperty("tm", "2024-05-01");
        // The design picture is stored for uid "1" with type "2"; its tm value is expected later
        // on the design tab's row.
        server.db.insert("collections", "cid", design);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        idleFor(100);
        main.findViewById(R.id.rl_my_collect).performClick();
        Activity collect = follow(MyCollectActivity.class);
        ListView list = collect.findViewById(R.id.lv_my_collect);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        assertEquals(List.of("仿古瓷砖 600x600", "¥89.00"), texts(rows(list).get(0)));

        collect.findViewById(R.id.rl_decorate_photo).performClick();
        // Switching tabs reloads the list, so the wait is for exactly one row carrying the
        // picture's title.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1 && texts(rows(list).get(0)).contains("客厅[简欧]")));
        assertTrue(texts(rows(list).get(0)).contains("2024-05-01"));

        collect.findViewById(R.id.rl_store).performClick();
        // The wait keys on the adapter class because the shop tab swaps in a
        // MyCollectStoreAdapter.
        assertTrue(idleUntil(() -> list.getAdapter() instanceof MyCollectStoreAdapter));
        assertTrue(texts(rows(list).get(0)).contains("木森家具"));

        // edit mode: deleting with nothing chosen is refused
        TextView edit = collect.findViewById(R.id.tv_my_bidding_release);
        edit.performClick();
        // The row is taken after edit mode is switched on, so its select control comes from the
        // edit-mode binding.
        View row = rows(list).get(0);
        assertEquals("完成", edit.getText().toString());
        collect.findViewById(R.id.btn_delete).performClick();
        assertTrue(toastShown("您还未选择"));

        // choose the shop, delete, confirm
        row.findViewById(R.id.ll_select_all_small).performClick();
        // This call is made only to lay the list out again so the adapter rebinds with the shop
        // selected; the returned rows are not needed.
        rows(list);
        collect.findViewById(R.id.btn_delete).performClick();
        // The confirmation popup is not reachable through the screen's views, so it is read from
        // the adapter's private popupWindow field.
        PopupWindow popup = ReflectionHelpers.getField(list.getAdapter(), "popupWindow");
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("删除成功"));
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 0));
        // Only the product and the design picture remain; their types sorted give "1" and "2", so
        // the shop's row is gone.
        assertEquals(List.of("1", "2"), kinds());
    }

    // ---- helpers

    /** The types of the collections stored for zhangsan, in order. */
    private static List<String> kinds() {
        List<String> out = new ArrayList<>();
        for (JsonObject c : server.db.where("collections", c -> "1".equals(Store.s(c, "uid")))) {
            out.add(Store.s(c, "type"));
        }
        // sort(null) uses natural String order, so the result does not depend on the store's row
        // order.
        out.sort(null);
        return out;
    }

    /** Lays the list out (so its adapter binds the rows and the shared buttons) and returns its rows. */
    private static List<View> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Only rows that fit in the 1920-pixel height become children, so items further down are
        // not returned.
        list.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Opens the next screen the app starts, which must be of the given class. */
    static Activity follow(Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it took. Each call consumes one
        // recorded start from the queue.
        assertTrue("no screen opened", idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // The activity is built from the very intent that was started, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Logs in on the login screen and waits until it closes. */
    static void logIn(Activity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is taken as the sign that the login succeeded.
        assertTrue(idleUntil(login::isFinishing));
    }
}
