/*
 * Covers the mall's search screens, a shop page and a product page, reusing MallBrowseTest's
 * static helpers for logging in, opening screens and laying out lists. A search types a word into
 * MallSearchActivity and opens MallSearchSecondActivity from its search button. Rows are then read
 * by name, and paging, sort order and tab filters are checked by polling the list until the
 * expected names appear. The shop and product tests check that favouriting and adding to the cart
 * change both the on-screen labels and the store's collections and carts rows.
 */
package com.galrovel.oto18;

import static com.galrovel.oto18.MallBrowseTest.app;
import static com.galrovel.oto18.MallBrowseTest.logIn;
import static com.galrovel.oto18.MallBrowseTest.open;
import static com.galrovel.oto18.MallBrowseTest.openMall;
import static com.galrovel.oto18.MallBrowseTest.rows;
import static com.galrovel.oto18.MallBrowseTest.started;
import static com.galrovel.oto18.MallBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MallActivity;
import com.galrovel.oto18.activity.MallSearchActivity;
import com.galrovel.oto18.activity.MallSearchSecondActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;
import com.galrovel.oto18.activity.ThreeCityShopDetailLocationActivity;
import com.galrovel.oto18.activity.WriteAccountActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The mall's search, a shop's page and a product's page. */
public class MallSearchShopTest extends AppTest {

    /**
     * Searches 瓷砖 and checks paging, two sort orders, the four tabs, and adding the first product
     * to the cart.
     */
    @Test
    public void searchListsProductsInTabsAndOrdersPagesShopsAndAddsToCart() {
        logIn("zhangsan", "123456");
        MallSearchSecondActivity result = search(openMall(R.id.tv_jiancaicheng), "瓷砖");
        ListView list = result.findViewById(R.id.lv_mall_search_second);
        // 11 products match: the first page holds 10 in comp order, scrolling to the end loads the 11th
        assertEquals(List.of("仿古瓷砖 600x600", "木纹瓷砖", "大理石瓷砖 800x800"), names(list).subList(0, 3));
        assertEquals(10, names(list).size());
        // Reaching the end of the list must load the next page, which holds only the eleventh
        // product.
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 11));
        assertEquals("亚光瓷砖 600x600", names(list).get(10));

        // sort orders: price low to high, newest
        sort(result, R.id.rl_2);
        // Price low to high puts 花片瓷砖 first; waitFirst polls because the re-sort is a new request.
        assertEquals("花片瓷砖 200x200", waitFirst(list, "花片瓷砖 200x200"));
        // The sort bar's label changes to the chosen order.
        assertEquals("价格由低到高", text(result, R.id.tv_zonghepaixu));
        // Newest first puts 亚光瓷砖 at the top, the product that was the eleventh in default order.
        sort(result, R.id.rl_3);
        assertEquals("亚光瓷砖 600x600", waitFirst(list, "亚光瓷砖 600x600"));

        // tabs: 联合 (vip shops), 本地 (the city, 北京), 店铺, back to 全部
        result.findViewById(R.id.tv_lianhe).performClick();
        // Each tab switch is awaited by the list being visible before its names are read.
        assertTrue(idleUntil(() -> list.getVisibility() == View.VISIBLE));
        // 联合 includes 釉面瓷砖 and leaves out 水磨石瓷砖, and 本地 does the opposite, so one pair of names
        // tells the two tabs apart.
        assertTrue(names(list).contains("釉面瓷砖 300x600"));
        assertFalse(names(list).contains("水磨石瓷砖 600x600"));
        result.findViewById(R.id.tv_bendi).performClick();
        assertTrue(idleUntil(() -> list.getVisibility() == View.VISIBLE));
        assertTrue(names(list).contains("水磨石瓷砖 600x600"));
        assertFalse(names(list).contains("釉面瓷砖 300x600"));
        result.findViewById(R.id.tv_dianpu).performClick();
        assertTrue(idleUntil(() -> list.getVisibility() == View.VISIBLE));
        // The shop tab hides the sort bar and lists shops, whose names are read from the same
        // tv_name field.
        assertEquals(View.GONE, result.findViewById(R.id.rl_zonghepaixu).getVisibility());
        assertEquals(List.of("东方瓷砖", "瓷砖工坊"), names(list));
        result.findViewById(R.id.tv_quanbu).performClick();
        assertTrue(idleUntil(() -> list.getVisibility() == View.VISIBLE));
        // Back on 全部, the list holds one page of ten again.
        assertEquals(10, list.getAdapter().getCount());

        // add 仿古瓷砖 (not in the cart yet): the cart gets it and the badge goes from 3 to 4
        assertTrue(idleUntil(() -> "3".equals(text(result, R.id.tv_shop_right))));
        // Row 0 is 仿古瓷砖 after returning to 全部, the product the comment above names.
        rows(list).get(0).findViewById(R.id.ll_jiarugouwuche).performClick();
        assertTrue(idleUntil(() -> "4".equals(text(result, R.id.tv_shop_right))));
        // The new cart line is for product 1 with quantity 1.
        assertEquals("1", Store.s(server.db.where("carts", c -> "1".equals(Store.s(c, "product_id"))).get(0), "num"));
    }

    /**
     * An empty search shows a toast and stays on the entry screen; a word with no matches shows
     * the empty-result text.
     */
    @Test
    public void emptySearchAsksForWordAndUnknownWordFindsNothing() {
        MallActivity mall = openMall(R.id.tv_jiancaicheng);
        MallSearchActivity entry = open(mall.findViewById(R.id.rl_search), MallSearchActivity.class);
        entry.findViewById(R.id.tv_search).performClick();
        assertTrue(toastShown("请输入您要搜索的商品或店铺名称"));
        // The empty search opens no results screen, so the entry screen stays open.
        assertFalse(entry.isFinishing());

        MallSearchSecondActivity result = search(mall, "不存在的东西");
        // The empty-result text is shown only once the search answers, hence the wait on its
        // visibility.
        assertTrue(idleUntil(() -> result.findViewById(R.id.tv_mall_search_bg).getVisibility() == View.VISIBLE));
        assertEquals("没有与搜索相匹配的商品", text(result, R.id.tv_mall_search_bg));
    }

    /**
     * Opens the first recommended shop while logged out, checks its details and products, requires
     * login to favourite it, then favourites, unfavourites and favourites it again.
     */
    @Test
    public void shopShowsItsProductsAndIsFavouritedAfterLogin() {
        MallActivity mall = openMall(R.id.tv_jiancaicheng);
        // The tile's target shop comes from the loaded data, so the title is awaited before the
        // click.
        assertTrue(idleUntil(() -> "汇美卫浴".equals(text(mall, R.id.jcc_tv_shangputuijian_title1))));
        ThreeCityShopActivity shop = open(mall.findViewById(R.id.jcc_ll_shangputuijian_total_1), ThreeCityShopActivity.class);
        assertTrue(idleUntil(() -> "汇美卫浴".equals(text(shop, R.id.tv_shop_name))));
        assertEquals("地址：北京市丰台区建材城4号", text(shop, R.id.tv_shop_address));
        GridView grid = shop.findViewById(R.id.gv_shop_shoplist);
        // The grid's product count is read without a wait, so the products must already be loaded
        // once the shop name shows.
        assertEquals(3, grid.getAdapter().getCount());
        // A row view is built straight from the adapter with no convertView, since the grid itself
        // is never laid out here.
        Intent product = started(grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll));
        assertEquals(ThreeCityShopDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("6", product.getStringExtra("product_id"));

        // logged out: the favourite button asks for a login
        Intent login = started(shop.findViewById(R.id.btn_shop_collection));
        // While logged out, the favourite button shows the login toast and starts the login
        // screen.
        assertTrue(toastShown("请先登录"));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging in through a separate login screen leaves this shop screen in place for the
        // clicks that follow.
        logIn("zhangsan", "123456");

        shop.findViewById(R.id.btn_shop_collection).performClick();
        // The button's label changes to 已收藏 only after the server answers.
        assertTrue(idleUntil(() -> "已收藏".equals(text(shop, R.id.btn_shop_collection))));
        assertTrue(toastShown("收藏成功"));
        // shopCollections counts shop 4's type 3 rows for uid 1, so each click must add or remove
        // exactly one row.
        assertEquals(1, shopCollections());
        shop.findViewById(R.id.btn_shop_collection).performClick();
        assertTrue(idleUntil(() -> "收藏".equals(text(shop, R.id.btn_shop_collection))));
        assertEquals(0, shopCollections());

        // a later visit shows it favourited (user/iscoll)
        shop.findViewById(R.id.btn_shop_collection).performClick();
        // The third click favourites the shop again; the store is awaited before the screen is
        // rebuilt.
        assertTrue(idleUntil(() -> shopCollections() == 1));
        // A new activity from the same intent must read the favourite state from the server
        // instead of from the old screen.
        ThreeCityShopActivity again = Robolectric.buildActivity(ThreeCityShopActivity.class, shop.getIntent()).setup().get();
        assertTrue(idleUntil(() -> "已收藏".equals(text(again, R.id.btn_shop_collection))));
    }

    /**
     * On product 20's page: checks details and badge, favourites it, refuses quantity 0 or empty,
     * adds 2 to the cart, buys now, opens the shop's location and calls the shop.
     */
    @Test
    public void productShowsDetailsFavouritesAddsToCartBuysLocatesAndCalls() {
        logIn("zhangsan", "123456");
        MallActivity mall = openMall(R.id.tv_jiancaicheng);
        assertTrue(idleUntil(() -> "硅藻泥背景墙".equals(text(mall, R.id.jcc_tv_jingxuantemai_title1))));
        ThreeCityShopDetailActivity detail = open(mall.findViewById(R.id.jcc_rl_jingxuantemai_total_1), ThreeCityShopDetailActivity.class);
        assertTrue(idleUntil(() -> "硅藻泥背景墙".equals(text(detail, R.id.tv_shop_detail_name))));
        assertEquals("¥260.00", text(detail, R.id.tv_shop_detail_price));
        assertEquals("绿源环保建材", text(detail, R.id.tv_shop_name));
        // The banner pager holds one page for this product.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_shop_detail_banners)).getAdapter().getCount());
        // The badge matches zhangsan's three cart lines before the add below.
        assertTrue(idleUntil(() -> "3".equals(text(detail, R.id.tv_shop_right))));

        // favourite (type 1)
        detail.findViewById(R.id.ll_collection).performClick();
        assertTrue(idleUntil(() -> "已收藏".equals(text(detail, R.id.tv_collection))));
        // A product favourite is stored with type 1 and the product's id, 20.
        assertEquals("20", Store.s(server.db.where("collections", c -> "1".equals(Store.s(c, "type"))).get(0), "id"));

        // quantity 0 cannot go to the cart; 2 can
        detail.findViewById(R.id.iv_shop_detail_subtract).performClick();
        // After one subtract the quantity reads 0, which the cart then refuses.
        assertEquals("0", text(detail, R.id.et_shop_detail_buy_num));
        detail.findViewById(R.id.btn_shopping_cart).performClick();
        assertTrue(toastShown("请添加商品数量"));
        // an emptied quantity field counts as 0 for the cart and for buying now
        ((EditText) detail.findViewById(R.id.et_shop_detail_buy_num)).setText("");
        // Clearing the field is treated as 0 by both the cart button and the buy button, each with
        // its own toast.
        detail.findViewById(R.id.btn_shopping_cart).performClick();
        assertTrue(toastShown("请添加商品数量"));
        detail.findViewById(R.id.btn_buy).performClick();
        assertTrue(toastShown("请添加购买数量"));
        detail.findViewById(R.id.iv_shop_detail_add).performClick();
        detail.findViewById(R.id.iv_shop_detail_add).performClick();
        // Two adds from 0 make 2.
        assertEquals("2", text(detail, R.id.et_shop_detail_buy_num));
        detail.findViewById(R.id.btn_shopping_cart).performClick();
        // Adding a product not yet in the cart raises the badge from 3 to 4.
        assertTrue(idleUntil(() -> "4".equals(text(detail, R.id.tv_shop_right))));
        // The cart line stores the quantity chosen, 2.
        JsonObject line = server.db.where("carts", c -> "20".equals(Store.s(c, "product_id"))).get(0);
        assertEquals("2", Store.s(line, "num"));

        // buy now, the shop's address, the shop's phone
        Intent buy = started(detail.findViewById(R.id.btn_buy));
        assertEquals(WriteAccountActivity.class.getName(), buy.getComponent().getClassName());
        // The items extra is built from product 20 at quantity 2.
        assertEquals("20-0:2", buy.getStringExtra("items"));
        ThreeCityShopDetailLocationActivity where = open(detail.findViewById(R.id.ll_shop_detail_location), ThreeCityShopDetailLocationActivity.class);
        // The location screen shows the address of shop 10, which owns this product.
        assertEquals(Store.s(server.db.find("shops", "shop_id", "10"), "addr"), text(where, R.id.tv_addr));
        // CALL_PHONE is granted before the phone click, since the test expects a call intent from
        // it.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = started(detail.findViewById(R.id.rl_shop_detail_phone));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call is made to shop 10's mobile number from the store.
        assertEquals("tel:" + Store.s(server.db.find("shops", "shop_id", "10"), "mobile"), call.getDataString());
    }

    // ---- helpers

    /** From the mall's search bar, searches for the word and opens the results. */
    private static MallSearchSecondActivity search(MallActivity mall, String word) {
        // The search bar opens the entry screen, where the word is typed before its search button
        // opens the results.
        MallSearchActivity entry = open(mall.findViewById(R.id.rl_search), MallSearchActivity.class);
        ((EditText) entry.findViewById(R.id.et_search)).setText(word);
        MallSearchSecondActivity result = open(entry.findViewById(R.id.tv_search), MallSearchSecondActivity.class);
        ListView list = result.findViewById(R.id.lv_mall_search_second);
        // The result list has no adapter until results arrive, so callers get a list that is
        // already filled.
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        return result;
    }

    /** The product (or shop) names of the list's rows. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row must have a tv_name TextView; product and shop rows both use that id.
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private static String waitFirst(ListView list, String name) {
        // Polls until the list has rows and the first name matches, then returns it for the
        // caller's own assertion.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() > 0 && name.equals(names(list).get(0))));
        return names(list).get(0);
    }

    /** Opens the sort popup and picks a row. */
    private static void sort(MallSearchSecondActivity result, int row) {
        result.findViewById(R.id.rl_zonghepaixu).performClick();
        // The latest popup window is the sort popup the click just opened.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        // Picking a row in the popup sends the sort request; callers then wait for the list to
        // change.
        popup.getContentView().findViewById(row).performClick();
    }

    /** The list shows its last row; the list's scroll listener hears the scroll stop there. */
    private static void scrollToEnd(ListView list) {
        // Laying the list out on rows' 20000-pixel area puts its last row on screen.
        rows(list);
        // The listener the results screen set on the list is read from AbsListView's private
        // field, so a scroll stop can be sent without a real scroll.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        // An idle scroll state with the last row showing is what makes the screen load the next
        // page.
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int shopCollections() {
        // Counts collection rows of type 3 for id 4 and uid 1, the shop favourited in the shop
        // test.
        return server.db.where("collections", c -> "3".equals(Store.s(c, "type")) && "4".equals(Store.s(c, "id"))
                && "1".equals(Store.s(c, "uid"))).size();
    }
}
