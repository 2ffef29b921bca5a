/*
 * Opens each of the three malls from the home tab's entries and checks what the mall screen fills
 * in from the server: section titles, prices, banner dot counts and the cart badge. It then clicks
 * tiles to check which screen and which extras they start. The static helpers at the bottom are
 * shared with MallSearchShopTest. started clears any pending intents before its click, so it
 * returns only what that click started, and open builds the started activity from that intent.
 * rows lays a list out on a 1080x20000 area so each adapter row becomes a child view.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;
import com.galrovel.oto18.activity.MallActivity;
import com.galrovel.oto18.activity.MallClassificationActivity;
import com.galrovel.oto18.activity.MallSearchSecondActivity;
import com.galrovel.oto18.activity.MyShoppingActivity;
import com.galrovel.oto18.activity.ThreeCityActivity;
import com.galrovel.oto18.activity.ThreeCitySearchActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The three malls from the home tab: their tabs, tiles, "more" shop lists, cart badge, flash sale and categories. */
public class MallBrowseTest extends AppTest {

    /**
     * Logs in first so the cart badge reflects zhangsan's cart. Then, for each mall entry, checks
     * the visible panel, its server-filled sections and the intents its tiles start.
     */
    @Test
    public void homeMallEntriesFillTheirTabsAndTilesOpenProductsShopsAndCart() {
        logIn("zhangsan", "123456");
        // each entry opens its own mall's tab, filled from home/mall: banner dots, product and shop sections
        MallActivity mall = openMall(R.id.tv_jiancaicheng);
        // The entry clicked decides which of the screen's mall panels is visible.
        assertEquals(View.VISIBLE, mall.findViewById(R.id.jiancaicheng_ll).getVisibility());
        // Section texts arrive after setup, so the first title is polled before the other sections
        // are read without waiting.
        assertTrue(idleUntil(() -> "硅藻泥背景墙".equals(text(mall, R.id.jcc_tv_jingxuantemai_title1))));
        assertEquals("汇美卫浴", text(mall, R.id.jcc_tv_shangputuijian_title1));
        // Three dots are expected in the banner's dot container, one per child view.
        assertEquals(3, ((LinearLayout) mall.findViewById(R.id.jcc_ll_point_container)).getChildCount());
        assertNotNull(((ViewPager) mall.findViewById(R.id.jcc_vp_viewpager)).getAdapter());
        // the cart badge counts zhangsan's cart lines (user/lcart)
        assertTrue(idleUntil(() -> "3".equals(text(mall, R.id.tv_shop_right))));

        // started returns the intent the tile's click started; a product tile passes product_id
        // and the shop's title.
        Intent product = started(mall.findViewById(R.id.jcc_rl_jingxuantemai_total_1));
        assertEquals(ThreeCityShopDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("20", product.getStringExtra("product_id"));
        assertEquals("绿源环保建材", product.getStringExtra("shop_title"));
        Intent shop = started(mall.findViewById(R.id.jcc_ll_shangputuijian_total_1));
        assertEquals(ThreeCityShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("4", shop.getStringExtra("shop_id"));
        // The cart icon opens the shopping cart screen.
        assertEquals(MyShoppingActivity.class.getName(), started(mall.findViewById(R.id.iv_gouwuche)).getComponent().getClassName());

        MallActivity furniture = openMall(R.id.tv_jiajucheng);
        assertEquals(View.VISIBLE, furniture.findViewById(R.id.jiajucheng_ll).getVisibility());
        assertTrue(idleUntil(() -> "推拉门衣柜".equals(text(furniture, R.id.jjc_tv_xiaooubiguang_title1))));
        assertEquals("¥3899.00", text(furniture, R.id.jjc_tv_xiaooubiguang_price1));
        assertEquals("宜居沙发", text(furniture, R.id.jjc_tv_shangputuijian_title1));
        assertEquals(3, ((LinearLayout) furniture.findViewById(R.id.jjc_ll_point_container)).getChildCount());

        // Each MallActivity here is a new instance built from the home tab, so the three malls are
        // checked independently.
        MallActivity decor = openMall(R.id.tv_peishicheng);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.peishicheng_ll).getVisibility());
        assertTrue(idleUntil(() -> "光影灯饰".equals(text(decor, R.id.psc_tv_dianputuijian_title1))));
        assertEquals(3, ((LinearLayout) decor.findViewById(R.id.psc_ll_point_container)).getChildCount());
        // the brand section's eight tiles open the eight brand shops in order (7 and 8 are the 7th and 8th)
        int[] brands = {R.id.psc_iv_pinpaituijian_photo1, R.id.psc_iv_pinpaituijian_photo4,
                R.id.psc_iv_pinpaituijian_photo7, R.id.psc_iv_pinpaituijian_photo8};
        // shops pairs with brands by index: photo1 opens shop 18, photo4 opens 21, photo7 opens 24
        // and photo8 opens 25, so photo n opens shop 17 + n.
        String[] shops = {"18", "21", "24", "25"};
        for (int i = 0; i < brands.length; i++) {
            // started clears pending intents before each click, so each loop pass sees only its
            // own tile's intent.
            assertEquals(shops[i], started(decor.findViewById(brands[i])).getStringExtra("shop_id"));
        }
        // the tab buttons switch panels
        decor.findViewById(R.id.btn_jiancaicheng).performClick();
        // Switching tabs shows the chosen panel and hides the current one.
        assertEquals(View.VISIBLE, decor.findViewById(R.id.jiancaicheng_ll).getVisibility());
        assertEquals(View.GONE, decor.findViewById(R.id.peishicheng_ll).getVisibility());
        // The 建材 title is read without waiting, so that panel must already be filled on this
        // screen before its tab is chosen.
        assertEquals("硅藻泥背景墙", text(decor, R.id.jcc_tv_jingxuantemai_title1));
    }

    /**
     * Checks the mall's "more" link, its eight shops in the default city, and a name search that
     * finds one shop and opens it.
     */
    @Test
    public void moreLinkListsTheMallsShopsSearchableByName() {
        MallActivity mall = openMall(R.id.tv_jiancaicheng);
        ThreeCityActivity list = open(mall.findViewById(R.id.jcc_tv_weiyuyongpin_gengduo), ThreeCityActivity.class);
        // The list screen learns which mall to show from the mall extra, "1" for the
        // building-materials mall.
        assertEquals("1", list.getIntent().getStringExtra("mall"));
        ListView shops = list.findViewById(R.id.lv_shops);
        // mall 1's shops in the default city (北京, 10), by shop id
        assertTrue(idleUntil(() -> shops.getAdapter().getCount() == 8));
        List<String> names = texts(rows(shops).get(0));
        assertTrue(names.toString(), names.contains("雅居建材"));
        // The last of the eight rows, index 7, must be 砖家小铺.
        assertTrue(texts(rows(shops).get(7)).contains("砖家小铺"));

        ThreeCitySearchActivity search = open(list.findViewById(R.id.tv_search), ThreeCitySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("瓷砖");
        ListView found = search.findViewById(R.id.lv_normal);
        // The search list has no adapter until results arrive, so the null check comes before the
        // count.
        assertTrue(idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        assertTrue(texts(rows(found).get(0)).contains("东方瓷砖"));
        // The row's rl view opens the shop with its id, 7 for 东方瓷砖.
        Intent shop = started(rows(found).get(0).findViewById(R.id.rl));
        assertEquals(ThreeCityShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("7", shop.getStringExtra("shop_id"));
    }

    /**
     * The second flash-sale picture opens a dialog saying the sale has not started, and its cancel
     * button closes it.
     */
    @Test
    public void flashSalePictureShowsNotStartedDialog() {
        MallActivity mall = openMall(R.id.tv_jiajucheng);
        mall.findViewById(R.id.jjc_iv_miaoshaqianggou_photo2).performClick();
        // ShadowDialog.getLatestDialog returns the most recent dialog the app showed, here the one
        // from the click above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains("活动尚未开始！"));
        dialog.findViewById(R.id.tv_logout_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Checks that each of the three category groups fills the right-hand list, then runs a search
     * from the 瓷砖 tile.
     */
    @Test
    public void categoriesFillThreeGroupsAndSubItemRunsItsSearch() {
        MallActivity mall = openMall(R.id.tv_jiancaicheng);
        MallClassificationActivity cates = open(mall.findViewById(R.id.iv_fenlei), MallClassificationActivity.class);
        ListView groups = cates.findViewById(R.id.lv_mall_classification);
        ListView right = cates.findViewById(R.id.lv_mall_classification2);
        // The right-hand list waits for its adapter, which is set once the category data has
        // loaded.
        assertTrue(idleUntil(() -> right.getAdapter() != null));
        assertTrue(texts(rows(right).get(0)).contains("地面墙面"));
        // 家具 and 配饰 groups
        rows(groups).get(1).findViewById(R.id.ll).performClick();
        // The right-hand list is read straight after the group click, so switching groups must
        // update it without another request.
        assertTrue(texts(rows(right).get(0)).contains("客厅家具"));
        rows(groups).get(2).findViewById(R.id.ll).performClick();
        assertTrue(texts(rows(right).get(0)).contains("灯饰照明"));

        // 建材 → 地面墙面 → 瓷砖 searches for 瓷砖
        rows(groups).get(0).findViewById(R.id.ll).performClick();
        // Clicking the first item's ll_1 comes before looking in its flow layout for the 瓷砖 tile.
        rows(right).get(0).findViewById(R.id.ll_1).performClick();
        // findText searches the flow layout's tiles by their shown text rather than by id.
        View tile = findText(rows(right).get(0).findViewById(R.id.my_flow_layout), "瓷砖");
        MallSearchSecondActivity result = open(tile, MallSearchSecondActivity.class);
        // The result screen shows the search word in its search bar.
        assertEquals("瓷砖", text(result, R.id.tv_search));
        ListView list = result.findViewById(R.id.lv_mall_search_second);
        // Ten rows are expected here; MallSearchShopTest shows that 瓷砖 matches eleven products and
        // the last one loads on scroll.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        assertTrue(texts(rows(list).get(0)).contains("仿古瓷砖 600x600"));
    }

    // ---- helpers (also used by MallSearchShopTest)

    static Application app() {
        // The application shared by all activities in the test, used for its shadow's started
        // intents and popups.
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the login screen. */
    static void logIn(String user, String pwd) {
        // The requestcode extra 0 is the value the register screen's login link passes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself on success, so waiting for isFinishing shows the login has
        // completed.
        assertTrue(idleUntil(login::isFinishing));
    }

    /** The main screen's home tab, then one of its mall entries. */
    static MallActivity openMall(int entry) {
        // A new MainActivity is built on each call, so each openMall starts from the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(main.findViewById(entry), MallActivity.class);
    }

    /** Clicks the view and returns the screen it started (null if none). */
    static Intent started(View v) {
        // Clearing pending intents first means a null return shows the click started nothing.
        shadowOf(app()).clearNextStartedActivities();
        v.performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Clicks the view and opens the screen it started, which must be of that class. */
    static <T extends Activity> T open(View v, Class<T> cls) {
        // Fails if the click started nothing or started a different screen; otherwise builds that
        // screen from the intent so it gets its extras.
        Intent next = started(v);
        assertNotNull("no screen opened", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String text(Activity a, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for all its rows and returns them. */
    static List<View> rows(ListView list) {
        // The list is measured exactly 20000 pixels tall so every adapter row fits and becomes a
        // child; rows beyond that height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        // Only laid-out children are returned, so the list's index i matches adapter position i
        // while the list is at its top.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The first view under root showing that text. */
    static View findText(View root, String text) {
        // Depth-first and in child order, so the first match in layout order wins, and a TextView
        // is checked before anything under it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view under root shows exactly that text; callers that pass it to open then
        // fail on the click.
        return null;
    }
}
