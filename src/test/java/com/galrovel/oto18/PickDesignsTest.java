package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.activity.CustomizeToDecorateActivity;
import com.galrovel.oto18.activity.ImageDetailActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.google.gson.JsonObject;
import com.warmtel.expandtab.KeyValueBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** 自选装修: the design list from the home tab, its filter tabs and paging, likes, collections and my designs. */
public class PickDesignsTest extends AppTest {

    @Test
    public void stylePictureAndFilterTabsNarrowTheListAndAPictureOpensItsDetail() throws Exception {
        // 简欧 picture: only the 简欧 designs, and the style tab shows it
        CustomizeToDecorateActivity a = open(R.id.iv_oushi);
        ListView lv = a.findViewById(R.id.lv_normal);
        assertEquals(List.of("客厅[简欧]"), shown(lv));
        assertEquals(List.of("装修档次", "装修区域", "简欧"), texts(a.findViewById(R.id.expandtab_view)));

        pick(a, 2, "全部");
        assertEquals(List.of("客厅[简约]", "卧室[简约]", "客厅[简欧]", "厨房[地中海]", "客厅[中式]"), shown(lv));
        pick(a, 0, "舒适型"); // most liked and collected first
        assertEquals(List.of("卧室[简约]", "厨房[地中海]"), shown(lv));
        pick(a, 1, "厨房");
        assertEquals(List.of("厨房[地中海]"), shown(lv));

        // the picture opens with its material, price, space and style
        row(lv, 0).findViewById(R.id.iv_bg).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        assertEquals("马赛克 实木橱柜", text(detail, R.id.tv_image_detail));
        assertEquals("410", text(detail, R.id.tv_price));
        assertEquals("厨房[地中海]", text(detail, R.id.tv_name));

        pick(a, 2, "简约");
        assertEquals(List.of(), shown(lv));
    }

    @Test
    public void scrollingToTheEndPagesOnUntilNoMore() throws Exception {
        for (int i = 0; i < 7; i++) { // 12 designs: a page of 10, then 2, then none
            JsonObject d = new JsonObject();
            for (String[] kv : new String[][]{{"style_id", "7"}, {"space_id", "2"}, {"lv", "1"}, {"title", "东南亚卧室"},
                    {"photo", "design/9.png"}, {"price", "200"}, {"praise", "1"}, {"vote", "1"}, {"collect", "0"},
                    {"info", "<p>藤编</p>"}, {"mat", "藤编 柚木"}}) {
                d.addProperty(kv[0], kv[1]);
            }
            server.db.insert("designs", "id", d);
        }
        CustomizeToDecorateActivity a = open(R.id.ll_zixuanzhuangxiu);
        ListView lv = a.findViewById(R.id.lv_normal);
        assertEquals(10, lv.getAdapter().getCount());
        scrollToEnd(lv);
        assertEquals(12, lv.getAdapter().getCount());
        ShadowToast.reset();
        Thread.sleep(1000); // the screen loads at most one page per 900 ms of wall-clock time
        scrollToEnd(lv);
        assertTrue(toastShown("没有更多内容了"));
        assertEquals(12, lv.getAdapter().getCount());
    }

    @Test
    public void likeCollectAndMyDesignsMoveTheirCounts() throws Exception {
        CustomizeToDecorateActivity a = open(R.id.ll_zixuanzhuangxiu);
        ListView lv = a.findViewById(R.id.lv_normal);
        JsonObject design1 = server.db.find("designs", "id", "1");

        // like and unlike, logged out
        row(lv, 0).findViewById(R.id.ll_click_like).performClick();
        settle();
        assertEquals("11", text(row(lv, 0), R.id.tv_click_like));
        assertEquals("11", Store.s(design1, "vote"));
        row(lv, 0).findViewById(R.id.ll_click_like).performClick();
        settle();
        assertEquals("10", text(row(lv, 0), R.id.tv_click_like));
        assertEquals("10", Store.s(design1, "vote"));

        // collecting needs login; after it the list comes from user/seldes and the badge from the design cart
        row(lv, 0).findViewById(R.id.ll_collection).performClick();
        assertTrue(toastShown("请先登录"));
        LoginResult login = logInFor(a);
        shadowOf(a).receiveResult(login.intent, login.code, login.data);
        settle();
        TextView badge = a.findViewById(R.id.tv_customize_to_decorate);
        assertEquals("2", badge.getText().toString());

        row(lv, 0).findViewById(R.id.ll_collection).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(row(lv, 0), R.id.tv_collection));
        assertEquals(1, server.db.where("collections", c -> "1".equals(Store.s(c, "uid")) && "2".equals(Store.s(c, "type")) && "1".equals(Store.s(c, "id"))).size());
        row(lv, 0).findViewById(R.id.ll_collection).performClick();
        settle();
        assertEquals("2", text(row(lv, 0), R.id.tv_collection));
        assertTrue(server.db.where("collections", "uid", "1").isEmpty());

        // design 1 is in the cart (faver from user/seldes): the heart takes it out, then puts it back
        row(lv, 0).findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("1", badge.getText().toString());
        assertFalse(inCart("1"));
        row(lv, 0).findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("2", badge.getText().toString());
        assertTrue(inCart("1"));
    }

    // ---- helpers

    private static boolean inCart(String did) {
        return !server.db.where("user_designs", x -> "1".equals(Store.s(x, "uid")) && "1".equals(Store.s(x, "type")) && did.equals(Store.s(x, "did"))).isEmpty();
    }

    /** Opens the design screen from that entry of the main screen's home tab and waits for its loads. */
    private static CustomizeToDecorateActivity open(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomizeToDecorateActivity.class.getName(), next.getComponent().getClassName());
        CustomizeToDecorateActivity a = Robolectric.buildActivity(CustomizeToDecorateActivity.class, next).setup().get();
        settle();
        assertNotNull(((ListView) a.findViewById(R.id.lv_normal)).getAdapter());
        return a;
    }

    /** Runs the main looper until no request is under way and no reply is waiting (the screen chains its loads). */
    /** The titles (space[style]) of the list's designs, as its rows show them. */
    private static List<String> shown(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_title));
        }
        return out;
    }

    /** The row of that position, scrolled into view. */
    private static View row(ListView lv, int position) {
        lv.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Scrolls to the last row and drags the list a little, as a finger does at the end of a list. */
    private static void scrollToEnd(ListView lv) {
        row(lv, lv.getCount() - 1);
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f;
        float y = lv.getHeight() / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 150, 0));
        settle();
    }

    /** Opens tab `tab` of the filter row and picks `value` in its list. */
    private static void pick(Activity a, int tab, String value) {
        ViewGroup tabs = a.findViewById(R.id.expandtab_view);
        tabs.getChildAt(tab).performClick();
        ListView list = listIn(popupContent());
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(((KeyValueBean) list.getAdapter().getItem(i)).getValue())) {
                list.performItemClick(list.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + value + " in tab " + tab);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window shown last (the open popup). */
    private static View popupContent() {
        Object global = android.view.WindowManagerGlobal.getInstance();
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static final class LoginResult {
        Intent intent;
        int code;
        Intent data;
    }

    /** Logs in as zhangsan on the login screen the activity opened for a result, and hands back that result. */
    private static LoginResult logInFor(Activity a) {
        LoginResult r = new LoginResult();
        r.intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(4, r.intent.getIntExtra("requestcode", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, r.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing));
        r.code = shadowOf(login).getResultCode();
        r.data = shadowOf(login).getResultIntent();
        return r;
    }
}
