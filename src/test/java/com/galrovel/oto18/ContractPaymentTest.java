/*
 * Covers signing a contract for a quoted booking, and online payment of site instalments and mall
 * orders, against the stub server. Tests log in through Jobs and reach screens from main-screen
 * entries. They move between activities with Jobs.follow and read server.db to see what each step
 * stored. Payments pass through ZFBPayTestActivity, whose answer comes from PayService's static
 * paid switch; the @After hook sets it back to unpaid. Helpers draw a stroke on the signature pad
 * with synthetic MotionEvents, confirm popups and locate the site and mall-order rows.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galrovel.oto18.ZFBPay.ZFBPayActivity;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.activity.ContractSigningActivity;
import com.galrovel.oto18.activity.ElectronicSignatureActivity;
import com.galrovel.oto18.activity.MyConstructionActivity;
import com.galrovel.oto18.activity.MyContractActivity;
import com.galrovel.oto18.activity.MyOrderContractActivity;
import com.galrovel.oto18.activity.OnlinePaymentActivity;
import com.galrovel.oto18.activity.OnlinePaymentGongdiDetailActivity;
import com.galrovel.oto18.activity.OnlinePaymentShangchengDetailActivity;
import com.galrovel.oto18.activity.ReceptionCarActivity;
import com.galrovel.oto18.adapter.MyContractAdapter;
import com.galrovel.oto18.adapter.OnlinePaymentGongdiAdapter;
import com.galrovel.oto18.adapter.OnlinePaymentShangchengAdapter;
import com.galrovel.oto18.adapter.ReceptionCarGZAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pay.PayService;
import stubserver.Store;

/** Contracts (合同, 合同签订, 我的合同) and online payment (在线支付) of sites and mall orders. */
public class ContractPaymentTest extends AppTest {

    @After
    public void billingAnswersUnpaidAgain() {
        PayService.setAnswerPaidForTest(false);
    }

    @Test
    public void contractOpensAndIsSignedWithBothSignatures() throws Exception {
        // External storage reports as mounted before the contract screen opens; the PDF checked
        // below is read from a file path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // booking 1 has been quoted (what user/quote leaves behind)
        JsonObject booking = server.db.find("bookings", "yuyue_id", "1");
        booking.addProperty("status", "1");
        booking.addProperty("area", "阳光小区");
        booking.addProperty("house_square", "90");
        booking.addProperty("price", "90000.00");
        Jobs.logIn("zhangsan", "123456");
        ReceptionCarActivity car = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_order, ReceptionCarActivity.class);
        settle();
        Jobs.rows(car, Jobs.list(car, ReceptionCarGZAdapter.class)).get(0).findViewById(R.id.btn_hetong).performClick();
        MyOrderContractActivity contract = Jobs.follow(MyOrderContractActivity.class);

        // the contract file goes to a PDF viewer
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // ISO-8859-1 maps each byte to one character, so the file's leading bytes can be compared
        // to the text %PDF.
        assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "ISO-8859-1").startsWith("%PDF"));

        // 合同签订: the terms, then the signatures
        contract.findViewById(R.id.tv_my_bidding_release).performClick();
        ContractSigningActivity signing = Jobs.follow(ContractSigningActivity.class);
        settle();
        assertTrue(texts(signing.getWindow().getDecorView()).containsAll(List.of("乙方（工长）：王工长", "工程总价（元）：90000.00", "首期款：贰万柒仟元整")));
        signing.findViewById(R.id.btn_sign).performClick();
        ElectronicSignatureActivity sign = Jobs.follow(ElectronicSignatureActivity.class);
        // With no signature the submit is refused, and with only the customer's it is still
        // refused. Both pads must be drawn before it goes through.
        submit(sign);
        assertTrue(toastShown("您还未签名！"));
        draw(sign, R.id.tv_sign_cus);
        submit(sign);
        assertTrue(toastShown("您还未签名！"));
        draw(sign, R.id.tv_sign_gz);
        submit(sign);
        assertTrue(toastShown("提交成功"));
        // Success finishes the signature screen and the signing screen that opened it.
        assertTrue(sign.isFinishing());
        assertTrue(signing.isFinishing());
        JsonObject stored = server.db.find("contracts", "yuyue_id", "1");
        assertFalse(Store.s(stored, "sign1").isEmpty());
        assertFalse(Store.s(stored, "sign2").isEmpty());
        // Signing moves the booking from status "1" to "2".
        assertEquals("2", Store.s(booking, "status"));

        // 我的合同 lists it, signed today
        MyContractActivity mine = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_contract, MyContractActivity.class);
        settle();
        List<View> rows = Jobs.rows(mine, Jobs.list(mine, MyContractAdapter.class));
        // Two rows: the contract just signed plus one already present in the server's data.
        assertEquals(2, rows.size());
        // The signing date is compared against today's date in yyyy-MM-dd, so the row must carry
        // the date the contract was stored.
        assertTrue(texts(rows.get(0)).containsAll(List.of("阳光小区", "工长：王工长", "签约日期：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
    }

    @Test
    public void siteInstalmentIsPaidOnlyWhenBillingSaysSo() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        OnlinePaymentActivity payment = Jobs.fromMain(R.id.tv_tab_home, R.id.tv_zaixianzhifu, OnlinePaymentActivity.class);
        settle();
        View site = site(payment);
        assertTrue(texts(site).containsAll(List.of("赵工长", "北京市朝阳区阳光小区3号楼502", "120000.00")));

        site.findViewById(R.id.ll).performClick();
        OnlinePaymentGongdiDetailActivity detail = Jobs.follow(OnlinePaymentGongdiDetailActivity.class);
        settle();
        // The expected instalments are 30% and 40% of the 120000.00 total: 36000.00 and 48000.00.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("赵工长", "120000.00", "36000.00", "48000.00")));
        detail.findViewById(R.id.btn_first_payment).performClick();
        ZFBPayTestActivity pay = Jobs.follow(ZFBPayTestActivity.class);
        assertTrue(text(pay, R.id.tv_pay_info).contains("金额：￥36000.00"));

        // the billing service answers unpaid: nothing moves
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(toastShown("支付失败"));
        assertEquals("未支付", text(pay, R.id.tv_pay_result));
        settle();
        // An unpaid answer leaves booking 2 at status "2".
        assertEquals("2", Store.s(server.db.find("bookings", "yuyue_id", "2"), "status"));

        // paid: the site moves on to the middle instalment
        PayService.setAnswerPaidForTest(true);
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(pay::isFinishing));
        // The paid answer moves booking 2 to status "3". The site row is then found again and now
        // offers the second instalment.
        assertEquals("3", Store.s(server.db.find("bookings", "yuyue_id", "2"), "status"));
        site(payment).findViewById(R.id.ll).performClick();
        detail = Jobs.follow(OnlinePaymentGongdiDetailActivity.class);
        settle();
        detail.findViewById(R.id.btn_second_payment).performClick();
        assertTrue(text(Jobs.follow(ZFBPayTestActivity.class), R.id.tv_pay_info).contains("金额：￥48000.00"));
    }

    @Test
    public void constructionScreenPaysOnlyTheInstalmentDue() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        ActivityController<MyConstructionActivity> screen =
                Robolectric.buildActivity(MyConstructionActivity.class, new Intent().putExtra("yid", "2")).setup();
        settle();
        screen.get().findViewById(R.id.btn_first_payment).performClick();
        settle();
        assertEquals(ZFBPayActivity.class.getName(), startedClass(screen.get()));
        // Consumes the start just checked, so the next check sees only what later clicks start.
        shadowOf(screen.get()).getNextStartedActivity();

        // the first instalment is paid; back on this screen only the second one pays
        server.db.find("bookings", "yuyue_id", "2").addProperty("status", "3");
        // Pausing and resuming makes the screen pick up the changed status before the buttons are
        // tried again.
        screen.pause().resume();
        settle();
        screen.get().findViewById(R.id.btn_first_payment).performClick();
        settle();
        // With status "3" the first-payment button starts nothing.
        assertNull(startedClass(screen.get()));
        screen.get().findViewById(R.id.btn_second_payment).performClick();
        settle();
        assertEquals(ZFBPayActivity.class.getName(), startedClass(screen.get()));
    }

    @Test
    public void mallOrderShownAndPaidOnlyWhenBillingSaysSo() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        OnlinePaymentActivity payment = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_construction, OnlinePaymentActivity.class);
        settle();
        payment.findViewById(R.id.tv_wodeshangcheng).performClick();
        // orders also asserts that exactly one mall order is listed.
        View order = orders(payment).get(0);

        order.findViewById(R.id.ll_container).performClick();
        OnlinePaymentShangchengDetailActivity detail = Jobs.follow(OnlinePaymentShangchengDetailActivity.class);
        settle();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("202405201012000001", "¥1197.00")));
        // 拨打电话 asks for the call permission first, and calls once it is granted
        detail.findViewById(R.id.ll_bodadianhua).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by calling the callback directly with request code 1 and a
        // granted result.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());
        nextStarted(); // the permission request under it

        // The row found before opening the detail screen is still used to start the payment.
        order.findViewById(R.id.btn_payment).performClick();
        ZFBPayTestActivity pay = Jobs.follow(ZFBPayTestActivity.class);
        assertTrue(text(pay, R.id.tv_pay_info).contains("金额：￥1197.00"));
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(toastShown("支付失败"));
        settle();
        // An unpaid answer leaves order 1 at order_status "0".
        assertEquals("0", Store.s(server.db.find("orders", "order_id", "1"), "order_status"));

        PayService.setAnswerPaidForTest(true);
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(pay::isFinishing));
        assertEquals("1", Store.s(server.db.find("orders", "order_id", "1"), "order_status"));
        OnlinePaymentActivity again = Jobs.fromMain(R.id.tv_tab_my, R.id.rl_my_construction, OnlinePaymentActivity.class);
        settle();
        // Once order 1 is paid, a freshly opened list shows its empty-state text.
        assertTrue(texts(again.getWindow().getDecorView()).contains("您还没有自己的商城支付"));
    }

    @Test
    public void mallOrderCancelledLeavesTheList() throws Exception {
        Jobs.logIn("zhangsan", "123456");
        OnlinePaymentActivity payment = Jobs.fromMain(R.id.tv_tab_home, R.id.tv_zaixianzhifu, OnlinePaymentActivity.class);
        settle();
        payment.findViewById(R.id.tv_wodeshangcheng).performClick();
        orders(payment).get(0).findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(toastShown("取消订单成功"));
        settle();
        // Cancelling removes order 1 from the server, not just from the list.
        assertNull(server.db.find("orders", "order_id", "1"));
        assertTrue(texts(payment.getWindow().getDecorView()).contains("您还没有自己的商城支付"));
    }

    // ---- helpers

    /** The started screen the app asked for last (here: the PDF viewer). */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Robolectric keeps started intents in a queue; each successful poll removes one.
        assertTrue(idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** 提交 on the signature screen, then 确定 in its popup. */
    private static void submit(Activity sign) {
        sign.findViewById(R.id.tv_my_bidding_release).performClick();
        // Jobs.topWindow reaches the popup that the submit opens; tv_confirm is its confirm
        // button.
        Jobs.topWindow().findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens the signature pad, draws a stroke on it and confirms. */
    private static void draw(Activity sign, int field) {
        sign.findViewById(field).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        // The dialog's decor view is laid out first so the touch coordinates below fall inside the
        // pad view.
        View root = Jobs.lay(pad.getWindow().getDecorView());
        // The pad is found by its class's simple name, PaintView.
        View paper = Jobs.find(root, View.class, v -> v.getClass().getSimpleName().equals("PaintView"));
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{40, 60}, {120, 90}, {200, 70}, {260, 140}};
        for (int i = 0; i < stroke.length; i++) {
            // The first point is ACTION_DOWN, the last is ACTION_UP, and the two between are
            // ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share downTime t, while event times step by 20 ms per point; metaState is
            // 0.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, stroke[i][0], stroke[i][1], 0);
            paper.dispatchTouchEvent(e);
            // Each obtained event is recycled once dispatched.
            e.recycle();
        }
        Jobs.text(root, "确定").performClick();
        // Confirming closes the pad dialog.
        assertFalse(pad.isShowing());
    }

    /** The row of the site tab showing booking 2 (the site with a signed contract). */
    private static View site(Activity payment) {
        for (View row : Jobs.rows(payment, Jobs.list(payment, OnlinePaymentGongdiAdapter.class))) {
            if (texts(row).contains("北京市朝阳区阳光小区3号楼502")) {
                return row;
            }
        }
        // Fails with a message rather than a null pointer when the site row is missing.
        throw new AssertionError("no site");
    }

    private static List<View> orders(Activity payment) {
        List<View> rows = Jobs.rows(payment, Jobs.list(payment, OnlinePaymentShangchengAdapter.class));
        // Exactly one mall order is expected every time this helper is used.
        assertEquals(1, rows.size());
        return rows;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
