/*
 * Runs a mall screen with three switchable sections. Each section is filled from its own POST
 * request to the same endpoint, and the requests differ only in a mall parameter of 1, 2 or 4.
 * Each request callback stores the parsed lists in fields, adds one indicator dot per banner, then
 * posts the code 1, 2 or 4 to the shared handler, which fills that section's views and starts its
 * banner pager. A fourth request, sent only when a token is stored, fetches the cart and posts
 * code 10 so the handler can sum its products into the title-bar badge. Banners loop because the
 * pager reports an effectively endless page count and positions are mapped back with a modulo,
 * while a per-section handler advances them every three seconds until a touch pauses it. Product
 * tiles open ThreeCityShopDetailActivity with the product's id, photo, logo, address, shop title
 * and mobile, and shop tiles open ThreeCityShopActivity with a shop_id extra.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MallSecondTabFragmentJCCAdapter;
import com.galrovel.oto18.entities.MallSecondTabFragmentJCCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentJJCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.AroundEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.BannerEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.BrandEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.DailyEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.SelectedEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.ShopsEntity;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.GridViewForScrollView;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * All three sections live in one inflated layout and are loaded on every create, so switching tabs
 * only changes visibility and sends no new request. Most fields below are view references looked
 * up once by the three init methods and later filled by the three initXData methods once their
 * response has arrived.
 */
public class MallActivity extends BaseActivity {
    /**
     * Assigned to this activity at the start of onCreate. Listeners, adapters, dot views and
     * intents all build on it, so it must be set before any request callback or init method uses
     * it.
     */
    private Context context;

    /**
     * Scrolled back to the top whenever a tab button is pressed, so the newly shown section starts
     * at its beginning rather than at the previous section's offset.
     */
    private ScrollView scrollview;
    private RelativeLayout rl_search;
    /**
     * The three tab buttons. Exactly one is drawn filled with white text and the other two
     * transparent, both in onCreate's initial choice and in each button's click listener.
     */
    private Button btn_jiancaicheng, btn_jiajucheng, btn_peishicheng;
    /**
     * Section containers. The tab logic keeps exactly one of them VISIBLE and the other two GONE,
     * so all three stay inflated and keep their filled content while hidden.
     */
    private LinearLayout jiancaicheng_ll, jiajucheng_ll, peishicheng_ll;

    /**
     * Lists parsed from the mall 1 response. Any of them may be null when the JSON lacks that key,
     * so initJCCData checks each one for null and for a minimum size before indexing it.
     */
    private List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
    private List<MallSecondTabFragmentJCCEntity.SelectedProdEntity> jcc_data_selected_prod;
    private List<MallSecondTabFragmentJCCEntity.HotProdEntity> jcc_data_hot_prod;
    private List<MallSecondTabFragmentJCCEntity.LivingRoomProdEntity> jcc_data_living_room_prod;
    private List<MallSecondTabFragmentJCCEntity.DiningRoomProdEntity> jcc_data_dining_room_prod;
    private List<MallSecondTabFragmentJCCEntity.BathRoomProdEntity> jcc_data_bath_room_prod;
    private List<MallSecondTabFragmentJCCEntity.CookRoomProdEntity> jcc_data_cook_room_prod;
    private List<MallSecondTabFragmentJCCEntity.SelectedShopsEntity> jcc_data_selected_shops;
    private List<MallSecondTabFragmentJCCEntity.EnvProtProdEntity> jcc_data_env_prot_prod;

    /**
     * Lists parsed from the mall 2 response. They are assigned in the request callback and read in
     * initJJCData, which fills a section only when its list is long enough for every fixed index
     * it reads.
     */
    private List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;
    private List<MallSecondTabFragmentJJCEntity.ExclusiveEntity> jjc_data_exclusive;
    private List<MallSecondTabFragmentJJCEntity.SelectedEntity> jjc_data_selected;
    private List<MallSecondTabFragmentJJCEntity.EconomicalEntity> jjc_data_economical;
    private List<MallSecondTabFragmentJJCEntity.PanicBuyEntity> jjc_data_panic_buy;
    private List<MallSecondTabFragmentJJCEntity.HotEntity> jjc_data_hot;
    private List<MallSecondTabFragmentJJCEntity.SelectedShopsEntity> jjc_data_selected_shops;

    /**
     * Lists parsed from the mall 4 response. They are read by initPSCData, where each list has its
     * own minimum size: three for daily, around and selected, four for shops, and eight for brand.
     */
    private List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner;
    private List<MallSecondTabFragmentPSCEntity.ShopsEntity> psc_data_shops;
    private List<MallSecondTabFragmentPSCEntity.SelectedEntity> psc_data_selected;
    private List<MallSecondTabFragmentPSCEntity.BrandEntity> psc_data_brand;
    private List<MallSecondTabFragmentPSCEntity.DailyEntity> psc_data_daily;
    private List<MallSecondTabFragmentPSCEntity.AroundEntity> psc_data_around;

    private List<MallSecondTabFragmentJCCEntity.BannerEntity> banner_data;
    /**
     * Grid for the hot product list of the first section. Its adapter is set in initJCCData with
     * the whole list, whatever its length.
     */
    private GridViewForScrollView jcc_gv_tab_mall_second;

    /**
     * Title-bar icons: classification, cart, and the back arrow that finishes the activity.
     */
    private ImageView iv_fenlei, iv_gouwuche, iv_finish;

    /**
     * Auto-scroll timing for the first banner. startTime is stamped each time a page is selected,
     * and endTime at each handler tick. Their difference decides whether the tick advances the
     * page.
     */
    private long jcc_startTime, jcc_endTime;
    private long jjc_startTime, jjc_endTime;
    private long psc_startTime, psc_endTime;

    /**
     * Endless banner pager for the first section. Its adapter is set only after the mall 1
     * response arrives.
     */
    private InfiniteShufflingViewPager jcc_vp_viewpager;
    /**
     * The point container receives one dot per banner in the request callback. The four shop tiles
     * below it are filled from the selected shops list.
     */
    private LinearLayout jcc_ll_point_container, jcc_ll_shangputuijian_total_1, jcc_ll_shangputuijian_total_2, jcc_ll_shangputuijian_total_3, jcc_ll_shangputuijian_total_4;
    /**
     * Clickable wrappers for the four selected product tiles. Each gets its listener only when the
     * list has at least four entries.
     */
    private RelativeLayout jcc_rl_jingxuantemai_total_1, jcc_rl_jingxuantemai_total_2, jcc_rl_jingxuantemai_total_3, jcc_rl_jingxuantemai_total_4;
    /**
     * Wrappers for tiles 1 to 3 of each room section. Index 0 of each list goes to the separate
     * large photo instead.
     */
    private RelativeLayout jcc_rl_weiyuyongpin_total_1, jcc_rl_weiyuyongpin_total_2, jcc_rl_weiyuyongpin_total_3;
    private RelativeLayout jcc_rl_ketingyongpin_total_1, jcc_rl_ketingyongpin_total_2, jcc_rl_ketingyongpin_total_3;
    private RelativeLayout jcc_rl_cantingyongpin_total_1, jcc_rl_cantingyongpin_total_2, jcc_rl_cantingyongpin_total_3;
    private RelativeLayout jcc_rl_chufangyongpin_total_1, jcc_rl_chufangyongpin_total_2, jcc_rl_chufangyongpin_total_3;
    private RelativeLayout jcc_rl_huanbaotuliao_total_1, jcc_rl_huanbaotuliao_total_2, jcc_rl_huanbaotuliao_total_3;

    /**
     * Title views. Each is set only when the matching entry's title is non-null, so a null title
     * leaves the layout's own text in place.
     */
    private TextView jcc_tv_shangputuijian_gengduo, jcc_tv_shangputuijian_title1, jcc_tv_shangputuijian_title2, jcc_tv_shangputuijian_title3, jcc_tv_shangputuijian_title4;
    private TextView jcc_tv_jingxuantemai_gengduo, jcc_tv_jingxuantemai_title1, jcc_tv_jingxuantemai_title2, jcc_tv_jingxuantemai_title3, jcc_tv_jingxuantemai_title4;
    /**
     * Price views receive the price prefixed with a yuan sign, and are also skipped when the price
     * is null.
     */
    private TextView jcc_tv_weiyuyongpin_gengduo, jcc_tv_weiyuyongpin_price1, jcc_tv_weiyuyongpin_price2, jcc_tv_weiyuyongpin_price3, jcc_tv_weiyuyongpin_title1, jcc_tv_weiyuyongpin_title2, jcc_tv_weiyuyongpin_title3;
    private TextView jcc_tv_ketingyongpin_gengduo, jcc_tv_ketingyongpin_price1, jcc_tv_ketingyongpin_price2, jcc_tv_ketingyongpin_price3, jcc_tv_ketingyongpin_title1, jcc_tv_ketingyongpin_title2, jcc_tv_ketingyongpin_title3;
    private TextView jcc_tv_cantingyongpin_gengduo, jcc_tv_cantingyongpin_price1, jcc_tv_cantingyongpin_price2, jcc_tv_cantingyongpin_price3, jcc_tv_cantingyongpin_title1, jcc_tv_cantingyongpin_title2, jcc_tv_cantingyongpin_title3;
    private TextView jcc_tv_chufangyongpin_gengduo, jcc_tv_chufangyongpin_price1, jcc_tv_chufangyongpin_price2, jcc_tv_chufangyongpin_price3, jcc_tv_chufangyongpin_title1, jcc_tv_chufangyongpin_title2, jcc_tv_chufangyongpin_title3;
    private TextView jcc_tv_huanbaotuliao_gengduo, jcc_tv_huanbaotuliao_price1, jcc_tv_huanbaotuliao_price2, jcc_tv_huanbaotuliao_price3, jcc_tv_huanbaotuliao_title1, jcc_tv_huanbaotuliao_title2, jcc_tv_huanbaotuliao_title3;

    /**
     * Large photo and tile photos per section. Images are loaded asynchronously by the image
     * loader, which is given a fixed host prefix followed by the thumb path.
     */
    private ImageView jcc_iv_shangputuijian_photo1, jcc_iv_shangputuijian_photo2, jcc_iv_shangputuijian_photo3, jcc_iv_shangputuijian_photo4, jcc_iv_shangputuijian_gengduo;
    private ImageView jcc_iv_jingxuantemai_photo1, jcc_iv_jingxuantemai_photo2, jcc_iv_jingxuantemai_photo3, jcc_iv_jingxuantemai_photo4, jcc_iv_jingxuantemai_gengduo;
    private ImageView jcc_iv_weiyuyongpin_photo, jcc_iv_weiyuyongpin_photo1, jcc_iv_weiyuyongpin_photo2, jcc_iv_weiyuyongpin_photo3, jcc_iv_weiyuyongpin_gengduo;
    private ImageView jcc_iv_ketingyongpin_photo, jcc_iv_ketingyongpin_photo1, jcc_iv_ketingyongpin_photo2, jcc_iv_ketingyongpin_photo3, jcc_iv_ketingyongpin_gengduo;
    private ImageView jcc_iv_cantingyongpin_photo, jcc_iv_cantingyongpin_photo1, jcc_iv_cantingyongpin_photo2, jcc_iv_cantingyongpin_photo3, jcc_iv_cantingyongpin_gengduo;
    private ImageView jcc_iv_chufangyongpin_photo, jcc_iv_chufangyongpin_photo1, jcc_iv_chufangyongpin_photo2, jcc_iv_chufangyongpin_photo3, jcc_iv_chufangyongpin_gengduo;
    private ImageView jcc_iv_huanbaotuliao_photo, jcc_iv_huanbaotuliao_photo1, jcc_iv_huanbaotuliao_photo2, jcc_iv_huanbaotuliao_photo3, jcc_iv_huanbaotuliao_gengduo;


    /**
     * Second-section photos. The flash-sale photos have click listeners that only open the
     * not-started dialog, and the other groups open product or shop screens once their data
     * arrives.
     */
    private ImageView jjc_iv_shangputuijian_photo1, jjc_iv_shangputuijian_photo2, jjc_iv_shangputuijian_photo3, jjc_iv_shangputuijian_photo4, jjc_iv_shangputuijian_gengduo;
    private ImageView jjc_iv_chaoshihui_photo1, jjc_iv_chaoshihui_photo2, jjc_iv_chaoshihui_photo, jjc_iv_chaoshihui_gengduo;
    private ImageView jjc_iv_miaoshaqianggou_photo1, jjc_iv_miaoshaqianggou_photo2, jjc_iv_miaoshaqianggou_photo3;
    private ImageView jjc_iv_xiaooubiguang_photo1, jjc_iv_xiaooubiguang_photo2, jjc_iv_xiaooubiguang_photo3, jjc_iv_xiaooubiguang_photo4;
    private ImageView jjc_iv_zhuangshutuijian_photo1, jjc_iv_zhuangshutuijian_photo2, jjc_iv_zhuangshutuijian_photo3, jjc_iv_zhuangshutuijian_photo4, jjc_iv_zhuangshutuijian_gengduo;
    private ImageView jjc_iv_jingxuanshangpin_photo, jjc_iv_jingxuanshangpin_photo1, jjc_iv_jingxuanshangpin_photo2, jjc_iv_jingxuanshangpin_gengduo;


    /**
     * Third-section photos. The selected group declares five image slots, brand declares eight,
     * and daily and around declare three each.
     */
    private ImageView psc_iv_dianputuijian_photo1, psc_iv_dianputuijian_photo2, psc_iv_dianputuijian_photo3, psc_iv_dianputuijian_photo4, psc_iv_dianputuijian_gengduo;
    private ImageView psc_iv_jingxuandanpin_photo1, psc_iv_jingxuandanpin_photo2, psc_iv_jingxuandanpin_photo3, psc_iv_jingxuandanpin_photo4, psc_iv_jingxuandanpin_photo5, psc_iv_jingxuandanpin_gengduo;
    private ImageView psc_iv_pinpaituijian_photo1, psc_iv_pinpaituijian_photo2, psc_iv_pinpaituijian_photo3, psc_iv_pinpaituijian_photo4, psc_iv_pinpaituijian_photo5, psc_iv_pinpaituijian_photo6, psc_iv_pinpaituijian_photo7, psc_iv_pinpaituijian_photo8, psc_iv_pinpaituijian_gengduo;
    private ImageView psc_iv_meirituijian_photo1, psc_iv_meirituijian_photo2, psc_iv_meirituijian_photo3;
    private ImageView psc_iv_jiajuzhoubian_photo1, psc_iv_jiajuzhoubian_photo2, psc_iv_jiajuzhoubian_photo3;


    private TextView jjc_tv_shangputuijian_title1, jjc_tv_shangputuijian_title2, jjc_tv_shangputuijian_title3, jjc_tv_shangputuijian_title4, jjc_tv_shangputuijian_gengduo;
    /**
     * Shows the current wall-clock time as HH:mm:ss when TimeCount ticks.
     */
    private TextView jjc_tv_miaoshaqianggou_time;
    private TextView jjc_tv_chaoshihui_title1, jjc_tv_chaoshihui_title2, jjc_tv_chaoshihui_gengduo;
    private TextView jjc_tv_chaoshihui_price1, jjc_tv_chaoshihui_price2;
    private TextView jjc_tv_xiaooubiguang_title1, jjc_tv_xiaooubiguang_title2, jjc_tv_xiaooubiguang_title3, jjc_tv_xiaooubiguang_title4;
    private TextView jjc_tv_xiaooubiguang_price1, jjc_tv_xiaooubiguang_price2, jjc_tv_xiaooubiguang_price3, jjc_tv_xiaooubiguang_price4;
    private TextView jjc_tv_zhuangshutuijian_title1, jjc_tv_zhuangshutuijian_title2, jjc_tv_zhuangshutuijian_title3, jjc_tv_zhuangshutuijian_title4, jjc_tv_zhuangshutuijian_gengduo;
    private TextView jjc_tv_zhuangshutuijian_price1, jjc_tv_zhuangshutuijian_price2, jjc_tv_zhuangshutuijian_price3, jjc_tv_zhuangshutuijian_price4;
    private TextView jjc_tv_jingxuanshangpin_title1, jjc_tv_jingxuanshangpin_title2, jjc_tv_jingxuanshangpin_price1, jjc_tv_jingxuanshangpin_price2, jjc_tv_jingxuanshangpin_gengduo;

    private TextView psc_tv_dianputuijian_title1, psc_tv_dianputuijian_title2, psc_tv_dianputuijian_title3, psc_tv_dianputuijian_title4, psc_tv_dianputuijian_gengduo;
    private TextView psc_tv_jingxuandanpin_gengduo, psc_tv_pinpaituijian_gengduo;

    /**
     * Cart badge in the title bar. Handler code 10 makes it visible and writes the summed product
     * count into it.
     */
    private TextView tv_shop_right;

    private LinearLayout jjc_ll_shangputuijian_total_1, jjc_ll_shangputuijian_total_2, jjc_ll_shangputuijian_total_3, jjc_ll_shangputuijian_total_4;
    private RelativeLayout jjc_rl_chaoshihui_total_1, jjc_rl_chaoshihui_total_2;

    private LinearLayout jjc_ll_xiaooubiguang_total_1, jjc_ll_xiaooubiguang_total_2, jjc_ll_xiaooubiguang_total_3, jjc_ll_xiaooubiguang_total_4;
    private LinearLayout jjc_ll_zhuangshutuijian_total_1, jjc_ll_zhuangshutuijian_total_2, jjc_ll_zhuangshutuijian_total_3, jjc_ll_zhuangshutuijian_total_4;
    private RelativeLayout jjc_rl_jingxuanshangpin_total_1, jjc_rl_jingxuanshangpin_total_2;

    private LinearLayout psc_ll_dianputuijian_total_1, psc_ll_dianputuijian_total_2, psc_ll_dianputuijian_total_3, psc_ll_dianputuijian_total_4;


    /**
     * Kept as a field so the cancel button's listener can dismiss it. Each call to
     * showMiaoshaqianggouDialog replaces it with a new dialog.
     */
    private RoundCornerDialog roundCornerDialog;


    /**
     * Prefix for the log lines written by the request callbacks.
     */
    private String TAG = "MallActivity";

    /**
     * Index of the dot that is currently enabled in each section. onPageSelected disables that dot
     * before storing the new index, so exactly one dot stays lit.
     */
    private int jcc_previousSelectedPosition;
    private int jjc_previousSelectedPosition;
    private int psc_previousSelectedPosition;
    private boolean jcc_data_inexistence = true;
    private boolean jjc_data_inexistence = true;
    private boolean psc_data_inexistence = true;
    /**
     * Recomputed from zero on every code 10 message, so repeated cart responses do not add up.
     */
    private int myShopping_number = 0;

    /**
     * Banner pager and dot container for the second section. They work the same way as the first
     * section's pair.
     */
    private InfiniteShufflingViewPager jjc_vp_viewpager;
    private LinearLayout jjc_ll_point_container;

    /**
     * Banner pager and dot container for the third section.
     */
    private InfiniteShufflingViewPager psc_vp_viewpager;
    private LinearLayout psc_ll_point_container;

    private ImageView jcc_banner;
    private ImageView jjc_banner;
    private ImageView psc_banner;

    //购物数量列表
    private List<MyShoppingEntity.ItemsEntity> myShopping_number_items;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper, and every case below may touch views. Each code has one sender: 1,
     * 2 and 4 come from the three section request callbacks, and 10 comes from the cart request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            //做匹配，msg传过来，是具体哪一个信息
            switch (msg.what) {
                // Code 1 means the mall 1 lists have been stored and their dots added, so the
                // first section can be filled.
                case 1:
                    initJCCData();
                    break;

                // Code 2 follows the mall 2 response. It fills the second section and starts its
                // banner pager.
                case 2:
                    initJJCData();

                    break;
                // Code 4 follows the mall 4 response. No sender uses 3.
                case 4:
                    initPSCData();
                    break;
                // Code 10 follows a cart response. Each cart item contributes the size of its
                // product list, so items holding 2 and 3 products give a badge of 5.
                case 10:
                    //重置
                    myShopping_number = 0;
                    // When the cart response has no items list, neither the badge nor the stored
                    // count changes, and the stored count keeps the zero written in onCreate.
                    if (myShopping_number_items != null) {
                        for (int i = 0; i < myShopping_number_items.size(); i++) {
                            MyShoppingEntity.ItemsEntity data_item = myShopping_number_items.get(i);
                            // Each item's product list must be non-null, because size() is called
                            // on it directly.
                            int prod_size = data_item.getProds().size();
                            myShopping_number += prod_size;
                        }
                        // Persisted under the key myShopping_number, which onCreate reset to 0
                        // before this request was sent.
                        SharedPreferencesUtil.putInt(MallActivity.this.context, "myShopping_number", myShopping_number);
                        tv_shop_right.setVisibility(View.VISIBLE);
                        // Appending an empty string turns the int into text. Passing the int
                        // itself would make setText treat it as a string resource id.
                        tv_shop_right.setText(myShopping_number + "");
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Auto-scroll handlers, one per section. Each is created in its initXViewPager only when that
     * section has more than one banner, and stays null otherwise, which is why onDestroy checks
     * for null.
     */
    private Handler mJJCHandler;
    private Handler mPSCHandler;
    private Handler mJCCHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order: layout, then requests, then view lookup, then tab selection from the
        // launching intent.
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call in the init methods below, or every lookup
        // returns null.
        setContentView(R.layout.activity_mall);
        context = this;
        banner_data = new ArrayList<MallSecondTabFragmentJCCEntity.BannerEntity>();

        // A stored token stands for a logged-in user. Without one, no cart request is sent and the
        // badge is not updated.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        // Resets the stored count before the cart request goes out, so any reader sees zero rather
        // than a value left from an earlier session until code 10 writes the new sum.
        SharedPreferencesUtil.putInt(context, "myShopping_number", 0);
        if (token != null) {
            // Sends the cart request. Its callback posts code 10 to the handler.
            getMyShoppingDataFromServer();
        }
        // The three requests differ only in their mall parameter. Their callbacks add dots to the
        // containers and post handler codes whose handling uses views that the init calls below
        // look up.
        getJCCDataFromServer();
        getJJCDataFromServer();
        getPSCDataFromServer();
        // All three init methods must run before the tab choice below, because jiajucheng_ll and
        // peishicheng_ll are only found in the second and third.
        initJiancaicheng();
        initJiajucheng();
        initPeishicheng();
        // The launching intent must carry a String extra named mall. getExtras returns null when
        // there are no extras at all, and mall.equals is called without a null check, so a missing
        // value throws here.
        Bundle extras = getIntent().getExtras();
        String mall = (String) extras.get("mall");
        // The value 1, 2 or 4 is the same code used as the request parameter and as the extra for
        // ThreeCityActivity. Any other value leaves the buttons and containers as the layout
        // defines them.
        if (mall.equals("1")) {
            // Selected style: the button background is filled with the same color used for the
            // unselected buttons' text, and the text turns white. The other two buttons get a
            // transparent background.
            btn_jiancaicheng.setBackgroundColor(Color.parseColor("#ff4e00"));
            btn_jiancaicheng.setTextColor(Color.parseColor("#ffffff"));
            btn_jiajucheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            btn_jiajucheng.setTextColor(Color.parseColor("#ff4e00"));
            btn_peishicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            btn_peishicheng.setTextColor(Color.parseColor("#ff4e00"));
            jiancaicheng_ll.setVisibility(View.VISIBLE);
            jiajucheng_ll.setVisibility(View.GONE);
            peishicheng_ll.setVisibility(View.GONE);
        } else if (mall.equals("2")) {
            btn_jiancaicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            btn_jiancaicheng.setTextColor(Color.parseColor("#ff4e00"));
            btn_jiajucheng.setBackgroundColor(Color.parseColor("#ff4e00"));
            btn_jiajucheng.setTextColor(Color.parseColor("#ffffff"));
            btn_peishicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            btn_peishicheng.setTextColor(Color.parseColor("#ff4e00"));
            jiancaicheng_ll.setVisibility(View.GONE);
            jiajucheng_ll.setVisibility(View.VISIBLE);
            peishicheng_ll.setVisibility(View.GONE);
        } else if (mall.equals("4")) {
            btn_jiancaicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            btn_jiancaicheng.setTextColor(Color.parseColor("#ff4e00"));
            btn_jiajucheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            btn_jiajucheng.setTextColor(Color.parseColor("#ff4e00"));
            btn_peishicheng.setBackgroundColor(Color.parseColor("#ff4e00"));
            btn_peishicheng.setTextColor(Color.parseColor("#ffffff"));
            jiancaicheng_ll.setVisibility(View.GONE);
            jiajucheng_ll.setVisibility(View.GONE);
            peishicheng_ll.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String token = SharedPreferencesUtil.getString(context, "token", null);
        // The token is read again on each resume, so a login completed on another screen makes the
        // badge appear when this one returns.
        if (token != null) {
            getMyShoppingDataFromServer();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed ticks of each auto-scroll loop. Otherwise they would keep
        // firing after the activity is gone and keep advancing pagers of a destroyed screen.
        if (mJCCHandler != null) {
            mJCCHandler.removeCallbacksAndMessages(null);
        }
        if (mJJCHandler != null) {
            mJJCHandler.removeCallbacksAndMessages(null);
        }
        if (mPSCHandler != null) {
            mPSCHandler.removeCallbacksAndMessages(null);
        }
        // super.onDestroy runs after the handlers are cleared.
        super.onDestroy();
    }

    /**
     * Looks up the title bar, tab buttons and first-section views. It also wires the listeners
     * that belong to the whole screen: classification, cart, search, tab switching and back.
     */
    private void initJiancaicheng() {
        // The back arrow and cart badge belong to the shared title bar, not to the first section.
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        tv_shop_right = (TextView) findViewById(R.id.tv_shop_right);
        //titleBar
        iv_fenlei = (ImageView) findViewById(R.id.iv_fenlei);
        iv_gouwuche = (ImageView) findViewById(R.id.iv_gouwuche);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        //二级标题
        btn_jiancaicheng = (Button) findViewById(R.id.btn_jiancaicheng);
        btn_jiajucheng = (Button) findViewById(R.id.btn_jiajucheng);
        btn_peishicheng = (Button) findViewById(R.id.btn_peishicheng);
        //建材城banner
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // Only the view is looked up here. Its adapter is set later in initJCCViewPager, after the
        // banner list has arrived.
        jcc_vp_viewpager = (InfiniteShufflingViewPager) findViewById(R.id.jcc_vp_viewpager);
        jcc_ll_point_container = (LinearLayout) findViewById(R.id.jcc_ll_point_container);
        //建材城一级菜单
        jiancaicheng_ll = (LinearLayout) findViewById(R.id.jiancaicheng_ll);
        jcc_banner = (ImageView) findViewById(R.id.jcc_banner);

        //精选特卖
        jcc_iv_jingxuantemai_gengduo = (ImageView) findViewById(R.id.jcc_iv_jingxuantemai_gengduo);
        jcc_tv_jingxuantemai_gengduo = (TextView) findViewById(R.id.jcc_tv_jingxuantemai_gengduo);
        jcc_tv_jingxuantemai_title1 = (TextView) findViewById(R.id.jcc_tv_jingxuantemai_title1);
        jcc_iv_jingxuantemai_photo1 = (ImageView) findViewById(R.id.jcc_iv_jingxuantemai_photo1);
        jcc_tv_jingxuantemai_title2 = (TextView) findViewById(R.id.jcc_tv_jingxuantemai_title2);
        jcc_iv_jingxuantemai_photo2 = (ImageView) findViewById(R.id.jcc_iv_jingxuantemai_photo2);
        jcc_tv_jingxuantemai_title3 = (TextView) findViewById(R.id.jcc_tv_jingxuantemai_title3);
        jcc_iv_jingxuantemai_photo3 = (ImageView) findViewById(R.id.jcc_iv_jingxuantemai_photo3);
        jcc_tv_jingxuantemai_title4 = (TextView) findViewById(R.id.jcc_tv_jingxuantemai_title4);
        jcc_iv_jingxuantemai_photo4 = (ImageView) findViewById(R.id.jcc_iv_jingxuantemai_photo4);
        jcc_rl_jingxuantemai_total_1 = (RelativeLayout) findViewById(R.id.jcc_rl_jingxuantemai_total_1);
        jcc_rl_jingxuantemai_total_2 = (RelativeLayout) findViewById(R.id.jcc_rl_jingxuantemai_total_2);
        jcc_rl_jingxuantemai_total_3 = (RelativeLayout) findViewById(R.id.jcc_rl_jingxuantemai_total_3);
        jcc_rl_jingxuantemai_total_4 = (RelativeLayout) findViewById(R.id.jcc_rl_jingxuantemai_total_4);
        // Passes the section code 1 so ThreeCityActivity can tell which section the user came
        // from. It matches the mall parameter of getJCCDataFromServer.
        jcc_iv_jingxuantemai_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);

            }
        });
        jcc_tv_jingxuantemai_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });


        //卫浴用品
        jcc_iv_weiyuyongpin_gengduo = (ImageView) findViewById(R.id.jcc_iv_weiyuyongpin_gengduo);
        jcc_tv_weiyuyongpin_gengduo = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_gengduo);
        jcc_iv_weiyuyongpin_photo = (ImageView) findViewById(R.id.jcc_iv_weiyuyongpin_photo);
        jcc_iv_weiyuyongpin_photo1 = (ImageView) findViewById(R.id.jcc_iv_weiyuyongpin_photo1);
        jcc_tv_weiyuyongpin_title1 = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_title1);
        jcc_tv_weiyuyongpin_price1 = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_price1);
        jcc_iv_weiyuyongpin_photo2 = (ImageView) findViewById(R.id.jcc_iv_weiyuyongpin_photo2);
        jcc_tv_weiyuyongpin_title2 = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_title2);
        jcc_tv_weiyuyongpin_price2 = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_price2);
        jcc_iv_weiyuyongpin_photo3 = (ImageView) findViewById(R.id.jcc_iv_weiyuyongpin_photo3);
        jcc_tv_weiyuyongpin_title3 = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_title3);
        jcc_tv_weiyuyongpin_price3 = (TextView) findViewById(R.id.jcc_tv_weiyuyongpin_price3);
        jcc_rl_weiyuyongpin_total_1 = (RelativeLayout) findViewById(R.id.jcc_rl_weiyuyongpin_total_1);
        jcc_rl_weiyuyongpin_total_2 = (RelativeLayout) findViewById(R.id.jcc_rl_weiyuyongpin_total_2);
        jcc_rl_weiyuyongpin_total_3 = (RelativeLayout) findViewById(R.id.jcc_rl_weiyuyongpin_total_3);
        jcc_iv_weiyuyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });
        jcc_tv_weiyuyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });

        //厨房用品
        jcc_iv_chufangyongpin_gengduo = (ImageView) findViewById(R.id.jcc_iv_chufangyongpin_gengduo);
        jcc_tv_chufangyongpin_gengduo = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_gengduo);
        jcc_iv_chufangyongpin_photo = (ImageView) findViewById(R.id.jcc_iv_chufangyongpin_photo);
        jcc_iv_chufangyongpin_photo1 = (ImageView) findViewById(R.id.jcc_iv_chufangyongpin_photo1);
        jcc_tv_chufangyongpin_title1 = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_title1);
        jcc_tv_chufangyongpin_price1 = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_price1);
        jcc_iv_chufangyongpin_photo2 = (ImageView) findViewById(R.id.jcc_iv_chufangyongpin_photo2);
        jcc_tv_chufangyongpin_title2 = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_title2);
        jcc_tv_chufangyongpin_price2 = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_price2);
        jcc_iv_chufangyongpin_photo3 = (ImageView) findViewById(R.id.jcc_iv_chufangyongpin_photo3);
        jcc_tv_chufangyongpin_title3 = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_title3);
        jcc_tv_chufangyongpin_price3 = (TextView) findViewById(R.id.jcc_tv_chufangyongpin_price3);
        jcc_rl_chufangyongpin_total_1 = (RelativeLayout) findViewById(R.id.jcc_rl_chufangyongpin_total_1);
        jcc_rl_chufangyongpin_total_2 = (RelativeLayout) findViewById(R.id.jcc_rl_chufangyongpin_total_2);
        jcc_rl_chufangyongpin_total_3 = (RelativeLayout) findViewById(R.id.jcc_rl_chufangyongpin_total_3);
        jcc_iv_chufangyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });
        jcc_tv_chufangyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });

        //餐厅用品
        jcc_iv_cantingyongpin_gengduo = (ImageView) findViewById(R.id.jcc_iv_cantingyongpin_gengduo);
        jcc_tv_cantingyongpin_gengduo = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_gengduo);
        jcc_iv_cantingyongpin_photo = (ImageView) findViewById(R.id.jcc_iv_cantingyongpin_photo);
        jcc_iv_cantingyongpin_photo1 = (ImageView) findViewById(R.id.jcc_iv_cantingyongpin_photo1);
        jcc_tv_cantingyongpin_title1 = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_title1);
        jcc_tv_cantingyongpin_price1 = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_price1);
        jcc_iv_cantingyongpin_photo2 = (ImageView) findViewById(R.id.jcc_iv_cantingyongpin_photo2);
        jcc_tv_cantingyongpin_title2 = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_title2);
        jcc_tv_cantingyongpin_price2 = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_price2);
        jcc_iv_cantingyongpin_photo3 = (ImageView) findViewById(R.id.jcc_iv_cantingyongpin_photo3);
        jcc_tv_cantingyongpin_title3 = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_title3);
        jcc_tv_cantingyongpin_price3 = (TextView) findViewById(R.id.jcc_tv_cantingyongpin_price3);
        jcc_rl_cantingyongpin_total_1 = (RelativeLayout) findViewById(R.id.jcc_rl_cantingyongpin_total_1);
        jcc_rl_cantingyongpin_total_2 = (RelativeLayout) findViewById(R.id.jcc_rl_cantingyongpin_total_2);
        jcc_rl_cantingyongpin_total_3 = (RelativeLayout) findViewById(R.id.jcc_rl_cantingyongpin_total_3);
        jcc_iv_cantingyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });
        jcc_tv_cantingyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });

        //客厅用品
        jcc_iv_ketingyongpin_gengduo = (ImageView) findViewById(R.id.jcc_iv_ketingyongpin_gengduo);
        jcc_tv_ketingyongpin_gengduo = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_gengduo);
        jcc_iv_ketingyongpin_photo = (ImageView) findViewById(R.id.jcc_iv_ketingyongpin_photo);
        jcc_iv_ketingyongpin_photo1 = (ImageView) findViewById(R.id.jcc_iv_ketingyongpin_photo1);
        jcc_tv_ketingyongpin_title1 = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_title1);
        jcc_tv_ketingyongpin_price1 = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_price1);
        jcc_iv_ketingyongpin_photo2 = (ImageView) findViewById(R.id.jcc_iv_ketingyongpin_photo2);
        jcc_tv_ketingyongpin_title2 = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_title2);
        jcc_tv_ketingyongpin_price2 = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_price2);
        jcc_iv_ketingyongpin_photo3 = (ImageView) findViewById(R.id.jcc_iv_ketingyongpin_photo3);
        jcc_tv_ketingyongpin_title3 = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_title3);
        jcc_tv_ketingyongpin_price3 = (TextView) findViewById(R.id.jcc_tv_ketingyongpin_price3);
        jcc_rl_ketingyongpin_total_1 = (RelativeLayout) findViewById(R.id.jcc_rl_ketingyongpin_total_1);
        jcc_rl_ketingyongpin_total_2 = (RelativeLayout) findViewById(R.id.jcc_rl_ketingyongpin_total_2);
        jcc_rl_ketingyongpin_total_3 = (RelativeLayout) findViewById(R.id.jcc_rl_ketingyongpin_total_3);
        jcc_iv_ketingyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });
        jcc_tv_ketingyongpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });

        //环保涂料
        jcc_iv_huanbaotuliao_gengduo = (ImageView) findViewById(R.id.jcc_iv_huanbaotuliao_gengduo);
        jcc_tv_huanbaotuliao_gengduo = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_gengduo);
        jcc_iv_huanbaotuliao_photo = (ImageView) findViewById(R.id.jcc_iv_huanbaotuliao_photo);
        jcc_iv_huanbaotuliao_photo1 = (ImageView) findViewById(R.id.jcc_iv_huanbaotuliao_photo1);
        jcc_tv_huanbaotuliao_title1 = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_title1);
        jcc_tv_huanbaotuliao_price1 = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_price1);
        jcc_iv_huanbaotuliao_photo2 = (ImageView) findViewById(R.id.jcc_iv_huanbaotuliao_photo2);
        jcc_tv_huanbaotuliao_title2 = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_title2);
        jcc_tv_huanbaotuliao_price2 = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_price2);
        jcc_iv_huanbaotuliao_photo3 = (ImageView) findViewById(R.id.jcc_iv_huanbaotuliao_photo3);
        jcc_tv_huanbaotuliao_title3 = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_title3);
        jcc_tv_huanbaotuliao_price3 = (TextView) findViewById(R.id.jcc_tv_huanbaotuliao_price3);
        jcc_rl_huanbaotuliao_total_1 = (RelativeLayout) findViewById(R.id.jcc_rl_huanbaotuliao_total_1);
        jcc_rl_huanbaotuliao_total_2 = (RelativeLayout) findViewById(R.id.jcc_rl_huanbaotuliao_total_2);
        jcc_rl_huanbaotuliao_total_3 = (RelativeLayout) findViewById(R.id.jcc_rl_huanbaotuliao_total_3);
        jcc_iv_huanbaotuliao_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });
        jcc_tv_huanbaotuliao_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });

        //商铺推荐
        jcc_iv_shangputuijian_gengduo = (ImageView) findViewById(R.id.jcc_iv_shangputuijian_gengduo);
        jcc_tv_shangputuijian_gengduo = (TextView) findViewById(R.id.jcc_tv_shangputuijian_gengduo);
        jcc_iv_shangputuijian_photo1 = (ImageView) findViewById(R.id.jcc_iv_shangputuijian_photo1);
        jcc_tv_shangputuijian_title1 = (TextView) findViewById(R.id.jcc_tv_shangputuijian_title1);
        jcc_iv_shangputuijian_photo2 = (ImageView) findViewById(R.id.jcc_iv_shangputuijian_photo2);
        jcc_tv_shangputuijian_title2 = (TextView) findViewById(R.id.jcc_tv_shangputuijian_title2);
        jcc_iv_shangputuijian_photo3 = (ImageView) findViewById(R.id.jcc_iv_shangputuijian_photo3);
        jcc_tv_shangputuijian_title3 = (TextView) findViewById(R.id.jcc_tv_shangputuijian_title3);
        jcc_iv_shangputuijian_photo4 = (ImageView) findViewById(R.id.jcc_iv_shangputuijian_photo4);
        jcc_tv_shangputuijian_title4 = (TextView) findViewById(R.id.jcc_tv_shangputuijian_title4);
        jcc_ll_shangputuijian_total_1 = (LinearLayout) findViewById(R.id.jcc_ll_shangputuijian_total_1);
        jcc_ll_shangputuijian_total_2 = (LinearLayout) findViewById(R.id.jcc_ll_shangputuijian_total_2);
        jcc_ll_shangputuijian_total_3 = (LinearLayout) findViewById(R.id.jcc_ll_shangputuijian_total_3);
        jcc_ll_shangputuijian_total_4 = (LinearLayout) findViewById(R.id.jcc_ll_shangputuijian_total_4);
        jcc_iv_shangputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });
        jcc_tv_shangputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "1");
                startActivity(intent);
            }
        });

        //建材城分类
        jcc_gv_tab_mall_second = (GridViewForScrollView) findViewById(R.id.jcc_gv_tab_mall_second);
        // Opens the classification screen without extras.
        iv_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MallClassificationActivity.class));
            }

        });
        iv_gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at click time rather than cached, so a login or logout made
                // elsewhere is reflected on the next tap.
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    // Login is started for a result with request code 0, and the same code is
                    // passed as the requestcode extra.
                    startActivityForResult(intent, 0);
                } else {
                    // With a token present, the cart screen opens directly.
                    startActivity(new Intent(context, MyShoppingActivity.class));
                }
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen without extras.
                startActivity(new Intent(context, MallSearchActivity.class));
            }
        });


        // In touch mode requestFocus only succeeds on a view that is focusable in touch mode, so
        // both flags are set before the request.
        btn_jiancaicheng.setFocusable(true);
        btn_jiancaicheng.setFocusableInTouchMode(true);
        btn_jiancaicheng.requestFocus();
        // Same styling as the onCreate branch for mall 1, followed by a scroll to the top. The
        // three tab listeners each set all three buttons and all three containers, so the result
        // does not depend on which tab was shown before.
        btn_jiancaicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_jiancaicheng.setBackgroundColor(Color.parseColor("#ff4e00"));
                btn_jiancaicheng.setTextColor(Color.parseColor("#ffffff"));
                btn_jiajucheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_jiajucheng.setTextColor(Color.parseColor("#ff4e00"));
                btn_peishicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_peishicheng.setTextColor(Color.parseColor("#ff4e00"));
                jiancaicheng_ll.setVisibility(View.VISIBLE);
                jiajucheng_ll.setVisibility(View.GONE);
                peishicheng_ll.setVisibility(View.GONE);
                // Without this, the new section would appear at the scroll offset reached in the
                // previous one.
                scrollview.smoothScrollTo(0,0);
            }
        });
        btn_jiajucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_jiancaicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_jiancaicheng.setTextColor(Color.parseColor("#ff4e00"));
                btn_jiajucheng.setBackgroundColor(Color.parseColor("#ff4e00"));
                btn_jiajucheng.setTextColor(Color.parseColor("#ffffff"));
                btn_peishicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_peishicheng.setTextColor(Color.parseColor("#ff4e00"));
                jiancaicheng_ll.setVisibility(View.GONE);
                jiajucheng_ll.setVisibility(View.VISIBLE);
                peishicheng_ll.setVisibility(View.GONE);
                scrollview.smoothScrollTo(0,0);
            }
        });
        btn_peishicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_jiancaicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_jiancaicheng.setTextColor(Color.parseColor("#ff4e00"));
                btn_jiajucheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_jiajucheng.setTextColor(Color.parseColor("#ff4e00"));
                btn_peishicheng.setBackgroundColor(Color.parseColor("#ff4e00"));
                btn_peishicheng.setTextColor(Color.parseColor("#ffffff"));
                jiancaicheng_ll.setVisibility(View.GONE);
                jiajucheng_ll.setVisibility(View.GONE);
                peishicheng_ll.setVisibility(View.VISIBLE);
                scrollview.smoothScrollTo(0,0);
            }
        });

        // Closes this screen and returns to whatever launched it.
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() ends the activity, and onDestroy then clears any pending banner ticks.
                finish();

            }
        });
    }

    /**
     * Looks up the second section's views. Its flash-sale photos only open the not-started dialog,
     * and its "more" links open ThreeCityActivity with mall 2.
     */
    private void initJiajucheng() {

        jiajucheng_ll = (LinearLayout) findViewById(R.id.jiajucheng_ll);
        jjc_banner = (ImageView) findViewById(R.id.jjc_banner);

        jjc_vp_viewpager = (InfiniteShufflingViewPager) findViewById(R.id.jjc_vp_viewpager);
        jjc_ll_point_container = (LinearLayout) findViewById(R.id.jjc_ll_point_container);

        // Written by TimeCount.onTick once a TimeCount is started.
        jjc_tv_miaoshaqianggou_time = (TextView) findViewById(R.id.jjc_tv_miaoshaqianggou_time);

        // The three flash-sale photos are filled with images in initJJCData, but their clicks are
        // wired only here, so they never open a product.
        jjc_iv_miaoshaqianggou_photo1 = (ImageView) findViewById(R.id.jjc_iv_miaoshaqianggou_photo1);
        jjc_iv_miaoshaqianggou_photo2 = (ImageView) findViewById(R.id.jjc_iv_miaoshaqianggou_photo2);
        jjc_iv_miaoshaqianggou_photo3 = (ImageView) findViewById(R.id.jjc_iv_miaoshaqianggou_photo3);

        // All three photos share the same handler, which shows a one-button dialog with a fixed
        // message.
        jjc_iv_miaoshaqianggou_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMiaoshaqianggouDialog();

            }
        });

        jjc_iv_miaoshaqianggou_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMiaoshaqianggouDialog();

            }
        });

        jjc_iv_miaoshaqianggou_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMiaoshaqianggouDialog();

            }
        });

        // Hot group: four tiles, each with photo, title and price, filled from the hot list.
        jjc_iv_xiaooubiguang_photo1 = (ImageView) findViewById(R.id.jjc_iv_xiaooubiguang_photo1);
        jjc_tv_xiaooubiguang_price1 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_price1);
        jjc_tv_xiaooubiguang_title1 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_title1);

        jjc_iv_xiaooubiguang_photo2 = (ImageView) findViewById(R.id.jjc_iv_xiaooubiguang_photo2);
        jjc_tv_xiaooubiguang_price2 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_price2);
        jjc_tv_xiaooubiguang_title2 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_title2);

        jjc_iv_xiaooubiguang_photo3 = (ImageView) findViewById(R.id.jjc_iv_xiaooubiguang_photo3);
        jjc_tv_xiaooubiguang_price3 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_price3);
        jjc_tv_xiaooubiguang_title3 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_title3);

        jjc_iv_xiaooubiguang_photo4 = (ImageView) findViewById(R.id.jjc_iv_xiaooubiguang_photo4);
        jjc_tv_xiaooubiguang_price4 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_price4);
        jjc_tv_xiaooubiguang_title4 = (TextView) findViewById(R.id.jjc_tv_xiaooubiguang_title4);

        // Tile wrappers for the hot group. They are clickable only after initJJCData has set their
        // listeners.
        jjc_ll_xiaooubiguang_total_1 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_1);
        jjc_ll_xiaooubiguang_total_2 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_2);
        jjc_ll_xiaooubiguang_total_3 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_3);
        jjc_ll_xiaooubiguang_total_4 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_4);


        /* 精选商品*/
        jjc_iv_jingxuanshangpin_gengduo = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_gengduo);
        jjc_tv_jingxuanshangpin_gengduo = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_gengduo);


        jjc_iv_jingxuanshangpin_photo = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_photo);

        jjc_iv_jingxuanshangpin_photo1 = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_photo1);
        jjc_tv_jingxuanshangpin_title1 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_title1);
        jjc_tv_jingxuanshangpin_price1 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_price1);

        jjc_iv_jingxuanshangpin_photo2 = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_photo2);
        jjc_tv_jingxuanshangpin_title2 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_title2);
        jjc_tv_jingxuanshangpin_price2 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_price2);

        jjc_rl_jingxuanshangpin_total_1 = (RelativeLayout) findViewById(R.id.jjc_rl_jingxuanshangpin_total_1);
        jjc_rl_jingxuanshangpin_total_2 = (RelativeLayout) findViewById(R.id.jjc_rl_jingxuanshangpin_total_2);

        // Passes section code 2, matching the mall parameter of getJJCDataFromServer.
        jjc_iv_jingxuanshangpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);
            }
        });

        jjc_tv_jingxuanshangpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);
            }
        });

        // Economical group. It has the same shape as the selected group: one large photo and two
        // priced tiles.
        jjc_iv_chaoshihui_gengduo = (ImageView) findViewById(R.id.jjc_iv_chaoshihui_gengduo);
        jjc_tv_chaoshihui_gengduo = (TextView) findViewById(R.id.jjc_tv_chaoshihui_gengduo);


        jjc_iv_chaoshihui_photo = (ImageView) findViewById(R.id.jjc_iv_chaoshihui_photo);

        jjc_iv_chaoshihui_photo1 = (ImageView) findViewById(R.id.jjc_iv_chaoshihui_photo1);
        jjc_tv_chaoshihui_title1 = (TextView) findViewById(R.id.jjc_tv_chaoshihui_title1);
        jjc_tv_chaoshihui_price1 = (TextView) findViewById(R.id.jjc_tv_chaoshihui_price1);

        jjc_iv_chaoshihui_photo2 = (ImageView) findViewById(R.id.jjc_iv_chaoshihui_photo2);
        jjc_tv_chaoshihui_title2 = (TextView) findViewById(R.id.jjc_tv_chaoshihui_title2);
        jjc_tv_chaoshihui_price2 = (TextView) findViewById(R.id.jjc_tv_chaoshihui_price2);

        jjc_rl_chaoshihui_total_1 = (RelativeLayout) findViewById(R.id.jjc_rl_chaoshihui_total_1);
        jjc_rl_chaoshihui_total_2 = (RelativeLayout) findViewById(R.id.jjc_rl_chaoshihui_total_2);

        // Both the icon and the text of this group's "more" link open ThreeCityActivity with mall
        // 2.
        jjc_iv_chaoshihui_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);

            }
        });

        jjc_tv_chaoshihui_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);

            }
        });

        // Shop recommendation tiles for the second section. They are filled from the selected
        // shops list and open the shop screen.
        jjc_iv_shangputuijian_gengduo = (ImageView) findViewById(R.id.jjc_iv_shangputuijian_gengduo);

        jjc_tv_shangputuijian_gengduo = (TextView) findViewById(R.id.jjc_tv_shangputuijian_gengduo);


        jjc_tv_shangputuijian_title1 = (TextView) findViewById(R.id.jjc_tv_shangputuijian_title1);
        jjc_iv_shangputuijian_photo1 = (ImageView) findViewById(R.id.jjc_iv_shangputuijian_photo1);

        jjc_tv_shangputuijian_title2 = (TextView) findViewById(R.id.jjc_tv_shangputuijian_title2);
        jjc_iv_shangputuijian_photo2 = (ImageView) findViewById(R.id.jjc_iv_shangputuijian_photo2);

        jjc_tv_shangputuijian_title3 = (TextView) findViewById(R.id.jjc_tv_shangputuijian_title3);
        jjc_iv_shangputuijian_photo3 = (ImageView) findViewById(R.id.jjc_iv_shangputuijian_photo3);

        jjc_tv_shangputuijian_title4 = (TextView) findViewById(R.id.jjc_tv_shangputuijian_title4);
        jjc_iv_shangputuijian_photo4 = (ImageView) findViewById(R.id.jjc_iv_shangputuijian_photo4);


        jjc_ll_shangputuijian_total_1 = (LinearLayout) findViewById(R.id.jjc_ll_shangputuijian_total_1);

        jjc_ll_shangputuijian_total_2 = (LinearLayout) findViewById(R.id.jjc_ll_shangputuijian_total_2);

        jjc_ll_shangputuijian_total_3 = (LinearLayout) findViewById(R.id.jjc_ll_shangputuijian_total_3);

        jjc_ll_shangputuijian_total_4 = (LinearLayout) findViewById(R.id.jjc_ll_shangputuijian_total_4);

        jjc_iv_shangputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);

            }
        });

        jjc_tv_shangputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);

            }
        });

        // Exclusive group: four tiles, each with title and price.
        jjc_iv_zhuangshutuijian_gengduo = (ImageView) findViewById(R.id.jjc_iv_zhuangshutuijian_gengduo);

        jjc_tv_zhuangshutuijian_gengduo = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_gengduo);


        jjc_iv_zhuangshutuijian_photo1 = (ImageView) findViewById(R.id.jjc_iv_zhuangshutuijian_photo1);
        jjc_tv_zhuangshutuijian_title1 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_title1);
        jjc_tv_zhuangshutuijian_price1 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_price1);

        jjc_iv_zhuangshutuijian_photo2 = (ImageView) findViewById(R.id.jjc_iv_zhuangshutuijian_photo2);
        jjc_tv_zhuangshutuijian_title2 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_title2);
        jjc_tv_zhuangshutuijian_price2 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_price2);


        jjc_iv_zhuangshutuijian_photo3 = (ImageView) findViewById(R.id.jjc_iv_zhuangshutuijian_photo3);
        jjc_tv_zhuangshutuijian_title3 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_title3);
        jjc_tv_zhuangshutuijian_price3 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_price3);

        jjc_iv_zhuangshutuijian_photo4 = (ImageView) findViewById(R.id.jjc_iv_zhuangshutuijian_photo4);
        jjc_tv_zhuangshutuijian_title4 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_title4);
        jjc_tv_zhuangshutuijian_price4 = (TextView) findViewById(R.id.jjc_tv_zhuangshutuijian_price4);


        jjc_ll_zhuangshutuijian_total_1 = (LinearLayout) findViewById(R.id.jjc_ll_zhuangshutuijian_total_1);

        jjc_ll_zhuangshutuijian_total_2 = (LinearLayout) findViewById(R.id.jjc_ll_zhuangshutuijian_total_2);

        jjc_ll_zhuangshutuijian_total_3 = (LinearLayout) findViewById(R.id.jjc_ll_zhuangshutuijian_total_3);

        jjc_ll_zhuangshutuijian_total_4 = (LinearLayout) findViewById(R.id.jjc_ll_zhuangshutuijian_total_4);


        // Same destination as every other "more" link of the second section.
        jjc_iv_zhuangshutuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);
            }
        });

        jjc_tv_zhuangshutuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "2");
                startActivity(intent);
            }
        });

    }
    /** 初始化peishicheng */
    private void initPeishicheng() {
        // Looks up the third section's views and wires its "more" links, which open
        // ThreeCityActivity with mall 4.
        peishicheng_ll = (LinearLayout) findViewById(R.id.peishicheng_ll);

        psc_banner = (ImageView) findViewById(R.id.psc_banner);

        /** 轮播 */
        psc_vp_viewpager = (InfiniteShufflingViewPager) findViewById(R.id.psc_vp_viewpager);
        psc_ll_point_container = (LinearLayout) findViewById(R.id.psc_ll_point_container);

        /** 每日推荐 ImageView*/
        psc_iv_meirituijian_photo1 = (ImageView) findViewById(R.id.psc_iv_meirituijian_photo1);
        psc_iv_meirituijian_photo2 = (ImageView) findViewById(R.id.psc_iv_meirituijian_photo2);
        psc_iv_meirituijian_photo3 = (ImageView) findViewById(R.id.psc_iv_meirituijian_photo3);

        /** 家居周边 ImageView*/
        psc_iv_jiajuzhoubian_photo1 = (ImageView) findViewById(R.id.psc_iv_jiajuzhoubian_photo1);
        psc_iv_jiajuzhoubian_photo2 = (ImageView) findViewById(R.id.psc_iv_jiajuzhoubian_photo2);
        psc_iv_jiajuzhoubian_photo3 = (ImageView) findViewById(R.id.psc_iv_jiajuzhoubian_photo3);

        /** 精选单品 ImageView&TextView*/
        psc_iv_jingxuandanpin_gengduo = (ImageView) findViewById(R.id.psc_iv_jingxuandanpin_gengduo);
        psc_tv_jingxuandanpin_gengduo = (TextView) findViewById(R.id.psc_tv_jingxuandanpin_gengduo);
        psc_iv_jingxuandanpin_photo1 = (ImageView) findViewById(R.id.psc_iv_jingxuandanpin_photo1);
        psc_iv_jingxuandanpin_photo2 = (ImageView) findViewById(R.id.psc_iv_jingxuandanpin_photo2);
        psc_iv_jingxuandanpin_photo3 = (ImageView) findViewById(R.id.psc_iv_jingxuandanpin_photo3);
        psc_iv_jingxuandanpin_photo4 = (ImageView) findViewById(R.id.psc_iv_jingxuandanpin_photo4);
        psc_iv_jingxuandanpin_photo5 = (ImageView) findViewById(R.id.psc_iv_jingxuandanpin_photo5);
        // Passes section code 4, the same value sent as the mall parameter in
        // getPSCDataFromServer.
        psc_iv_jingxuandanpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "4");
                startActivity(intent);
            }
        });
        psc_tv_jingxuandanpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "4");
                startActivity(intent);
            }
        });

        /** 点铺推荐 ImageView&TextView*/
        /// 更多 ///
        psc_iv_dianputuijian_gengduo = (ImageView) findViewById(R.id.psc_iv_dianputuijian_gengduo);
        psc_tv_dianputuijian_gengduo = (TextView) findViewById(R.id.psc_tv_dianputuijian_gengduo);
        /// 图片 ///
        psc_iv_dianputuijian_photo1 = (ImageView) findViewById(R.id.psc_iv_dianputuijian_photo1);
        psc_iv_dianputuijian_photo2 = (ImageView) findViewById(R.id.psc_iv_dianputuijian_photo2);
        psc_iv_dianputuijian_photo3 = (ImageView) findViewById(R.id.psc_iv_dianputuijian_photo3);
        psc_iv_dianputuijian_photo4 = (ImageView) findViewById(R.id.psc_iv_dianputuijian_photo4);
        /// 标题 ///
        psc_tv_dianputuijian_title1 = (TextView) findViewById(R.id.psc_tv_dianputuijian_title1);
        psc_tv_dianputuijian_title2 = (TextView) findViewById(R.id.psc_tv_dianputuijian_title2);
        psc_tv_dianputuijian_title3 = (TextView) findViewById(R.id.psc_tv_dianputuijian_title3);
        psc_tv_dianputuijian_title4 = (TextView) findViewById(R.id.psc_tv_dianputuijian_title4);
        /// 总布局 ///
        psc_ll_dianputuijian_total_1 = (LinearLayout) findViewById(R.id.psc_ll_dianputuijian_total_1);
        psc_ll_dianputuijian_total_2 = (LinearLayout) findViewById(R.id.psc_ll_dianputuijian_total_2);
        psc_ll_dianputuijian_total_3 = (LinearLayout) findViewById(R.id.psc_ll_dianputuijian_total_3);
        psc_ll_dianputuijian_total_4 = (LinearLayout) findViewById(R.id.psc_ll_dianputuijian_total_4);
        // Opens ThreeCityActivity with mall 4, like the other third-section links.
        psc_iv_dianputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "4");
                startActivity(intent);
            }
        });
        psc_tv_dianputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "4");
                startActivity(intent);
            }
        });

        /** 品牌推荐 ImageView&TextView*/
        psc_iv_pinpaituijian_gengduo = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_gengduo);
        psc_tv_pinpaituijian_gengduo = (TextView) findViewById(R.id.psc_tv_pinpaituijian_gengduo);
        psc_iv_pinpaituijian_photo1 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo1);
        psc_iv_pinpaituijian_photo2 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo2);
        psc_iv_pinpaituijian_photo3 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo3);
        psc_iv_pinpaituijian_photo4 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo4);
        psc_iv_pinpaituijian_photo5 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo5);
        psc_iv_pinpaituijian_photo6 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo6);
        psc_iv_pinpaituijian_photo7 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo7);
        psc_iv_pinpaituijian_photo8 = (ImageView) findViewById(R.id.psc_iv_pinpaituijian_photo8);
        // The icon and text "more" links share the same destination.
        psc_iv_pinpaituijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "4");
                startActivity(intent);
            }
        });
        psc_tv_pinpaituijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                intent.putExtra("mall", "4");
                startActivity(intent);
            }
        });
    }

    /** 获取JCC_Data */
    private void getJCCDataFromServer() {
        // Requests the first section's content. The only body parameter is mall=1.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mall","1");
        // The callback is registered inline. Success stores lists and posts code 1, and failure
        // only logs, leaving the section as the layout defines it.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallSecondTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                // A null body is ignored without logging, and no handler message is sent.
                if (null != json) {
                    LogUtil.e(TAG + "建材城：" + json);
                    // Validation happens before the Gson parse. An invalid body is logged and ends
                    // here, so initJCCData never runs for it.
                    if (MyApplication.jsonUtils.validate(json)) {
                        // Each getter may return null when its key is absent. The fields below
                        // copy the references as returned.
                        MallSecondTabFragmentJCCEntity entity = MyApplication.gson.fromJson(json,MallSecondTabFragmentJCCEntity.class);
                        jcc_data_banner = entity.getBanner();
                        jcc_data_bath_room_prod = entity.getBath_room_prod();
                        jcc_data_cook_room_prod = entity.getCook_room_prod();
                        jcc_data_dining_room_prod = entity.getDining_room_prod();
                        jcc_data_env_prot_prod = entity.getEnv_prot_prod();
                        jcc_data_hot_prod = entity.getHot_prod();
                        jcc_data_living_room_prod = entity.getLiving_room_prod();
                        jcc_data_selected_prod = entity.getSelected_prod();
                        jcc_data_selected_shops = entity.getSelected_shops();

                        /// 添加点 ///
                        if (jcc_data_banner != null && jcc_data_banner.size() > 1) {
                            for (int i = 0 ; i < jcc_data_banner.size() ; i ++) {
                                View point = new View(context);
                                point.setBackgroundResource(R.drawable.selector_bg_point);
                                // Each dot is 5 dp square, and every dot after the first gets a 10
                                // dp left margin. Three banners give 5 + 10 + 5 + 10 + 5 = 35 dp
                                // of dots in total.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(5, context), DensityUtil.dip2px(5, context));
                                // The first dot has no left margin, so the row starts flush at its
                                // container's edge.
                                if (i != 0) layoutParams.leftMargin = DensityUtil.dip2px(10, context);
                                jcc_ll_point_container.addView(point, layoutParams);
                                // Every dot starts disabled, which the background selector draws
                                // as unselected. initJCCViewPager enables the first one.
                                point.setEnabled(false);
                            }
                        }

                        jcc_data_inexistence = false;
                        // Posted only after the dots are in the container, because
                        // initJCCViewPager reads the container's child count to choose its
                        // starting page.
                        handler.sendEmptyMessage(1);
                    } else {
                        LogUtil.e(TAG + "数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure nothing is posted. The pager has no adapter, and the section keeps
                // the layout's defaults.
                LogUtil.e(TAG + "请求失败");
            }
        });
    }

    /** 获取JJC_Data */
    private void getJJCDataFromServer() {
        // Same flow as the first section with mall=2. Success posts code 2 to the shared handler.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mall","2");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallSecondTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (null != json) {
                    LogUtil.e(TAG + "家具城：" + json);
                    // An invalid body is logged and dropped, so the second section stays empty.
                    if (MyApplication.jsonUtils.validate(json)) {
                        MallSecondTabFragmentJJCEntity entity = MyApplication.gson.fromJson(json,MallSecondTabFragmentJJCEntity.class);
                        jjc_data_banner = entity.getBanner();
                        jjc_data_economical = entity.getEconomical();
                        jjc_data_exclusive = entity.getExclusive();
                        jjc_data_hot = entity.getHot();
                        jjc_data_panic_buy = entity.getPanic_buy();
                        jjc_data_selected = entity.getSelected();
                        jjc_data_selected_shops = entity.getSelected_shops();

                        /// 添加点 ///
                        if (jjc_data_banner != null && jjc_data_banner.size() > 1) {
                            for (int i = 0 ; i < jjc_data_banner.size() ; i ++) {
                                View point = new View(context);
                                point.setBackgroundResource(R.drawable.selector_bg_point);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(5, context), DensityUtil.dip2px(5, context));
                                if (i != 0) layoutParams.leftMargin = DensityUtil.dip2px(10, context);
                                jjc_ll_point_container.addView(point, layoutParams);
                                // Dots start disabled. initJJCViewPager enables the first one when
                                // it sets the starting page.
                                point.setEnabled(false);
                            }
                        }

                        jjc_data_inexistence = false;
                        // The dots are added before this message is posted, so the pager setup
                        // sees the final child count.
                        handler.sendEmptyMessage(2);
                    } else {
                        LogUtil.e(TAG + "数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(TAG + "请求失败");
            }
        });
    }

    /** 获取PSC_Data */
    private void getPSCDataFromServer() {
        // Same flow with mall=4. Success posts code 4.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mall","4");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallSecondTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (null != json) {
                    LogUtil.e(TAG + "配饰城：" + json);
                    // Only a body that passes validation is parsed, and anything else is logged.
                    if (MyApplication.jsonUtils.validate(json)) {
                        MallSecondTabFragmentPSCEntity entity = MyApplication.gson.fromJson(json,MallSecondTabFragmentPSCEntity.class);
                        psc_data_around = entity.getAround();
                        psc_data_banner = entity.getBanner();
                        psc_data_brand = entity.getBrand();
                        psc_data_daily = entity.getDaily();
                        psc_data_selected = entity.getSelected();
                        psc_data_shops = entity.getShops();

                        /// 添加点 ///
                        if (psc_data_banner != null && psc_data_banner.size() > 1) {
                            for (int i = 0 ; i < psc_data_banner.size() ; i ++) {
                                View point = new View(context);
                                point.setBackgroundResource(R.drawable.selector_bg_point);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(5, context), DensityUtil.dip2px(5, context));
                                if (i != 0) layoutParams.leftMargin = DensityUtil.dip2px(10, context);
                                psc_ll_point_container.addView(point, layoutParams);
                                point.setEnabled(false);
                            }
                        }

                        psc_data_inexistence = false;
                        // Handler code 4 runs initPSCData on the main thread.
                        handler.sendEmptyMessage(4);
                    } else {
                        LogUtil.e(TAG + "数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(TAG + "请求失败");
            }
        });
    }

    /**
     * Fills the first section from the stored mall 1 lists. Each group is filled only when its
     * list has at least four entries, so a shorter list leaves the whole group as the layout
     * defines it, with no tile wired.
     */
    private void initJCCData() {

        // The banner list must be non-null and non-empty before it is passed on to
        // initJCCViewPager.
        if (jcc_data_banner != null && !jcc_data_banner.isEmpty()) {
            initJCCViewPager(jcc_data_banner);
        }

        // Four entries are needed because indices 0 to 3 are read without further checks. With
        // three entries, none of the four tiles is filled.
        if (jcc_data_selected_prod != null && jcc_data_selected_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod1 = jcc_data_selected_prod.get(0);
            String product_id1 = jcc_selected_prod1.getProduct_id();
            String thumb1 = jcc_selected_prod1.getThumb();
            String title1 = jcc_selected_prod1.getTitle();
            // Declared final so the anonymous click listener below can capture them.
            final String photo1 = jcc_selected_prod1.getPhoto();
            final String logo1 = jcc_selected_prod1.getLogo();
            // getAddr is cast to String, so the parsed address must be a string or null, since
            // null passes the cast.
            final String addr1 = (String) jcc_selected_prod1.getAddr();
            final String shop_title1 = jcc_selected_prod1.getShop_title();
            final String mobile1 = jcc_selected_prod1.getMobile();
            // The image is loaded asynchronously into the view from a fixed host followed by the
            // thumb path.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_jingxuantemai_photo1);
            // A null title keeps whatever text the layout gave the view.
            if (title1 != null) {
                jcc_tv_jingxuantemai_title1.setText(title1);
            }
            // Copies the id into a final local so the listener can capture it.
            final String finalProduct_id1 = product_id1;
            // The whole tile is clickable, not just the photo. The detail screen gets all six
            // extras taken from this entry.
            jcc_rl_jingxuantemai_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Entry 1 fills tile 2. Tiles map one to one onto indices 0 to 3 of the selected
            // product list.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod2 = jcc_data_selected_prod.get(1);
            String product_id2 = jcc_selected_prod2.getProduct_id();
            String thumb2 = jcc_selected_prod2.getThumb();
            String title2 = jcc_selected_prod2.getTitle();
            final String photo2 = jcc_selected_prod2.getPhoto();
            final String logo2 = jcc_selected_prod2.getLogo();
            final String addr2 = (String) jcc_selected_prod2.getAddr();
            final String shop_title2 = jcc_selected_prod2.getShop_title();
            final String mobile2 = jcc_selected_prod2.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_jingxuantemai_photo2);
            if (title2 != null) {
                jcc_tv_jingxuantemai_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_jingxuantemai_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Entry 2 fills tile 3 in the same way.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod3 = jcc_data_selected_prod.get(2);
            String product_id3 = jcc_selected_prod3.getProduct_id();
            String thumb3 = jcc_selected_prod3.getThumb();
            String title3 = jcc_selected_prod3.getTitle();
            final String photo3 = jcc_selected_prod3.getPhoto();
            final String logo3 = jcc_selected_prod3.getLogo();
            final String addr3 = (String) jcc_selected_prod3.getAddr();
            final String shop_title3 = jcc_selected_prod3.getShop_title();
            final String mobile3 = jcc_selected_prod3.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_jingxuantemai_photo3);
            if (title3 != null) {
                jcc_tv_jingxuantemai_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_jingxuantemai_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
            // Entry 3 fills tile 4, which is the last index the size check guarantees.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod4 = jcc_data_selected_prod.get(3);
            String product_id4 = jcc_selected_prod4.getProduct_id();
            String thumb4 = jcc_selected_prod4.getThumb();
            String title4 = jcc_selected_prod4.getTitle();
            final String photo4 = jcc_selected_prod4.getPhoto();
            final String logo4 = jcc_selected_prod4.getLogo();
            final String addr4 = (String) jcc_selected_prod4.getAddr();
            final String shop_title4 = jcc_selected_prod4.getShop_title();
            final String mobile4 = jcc_selected_prod4.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb4, jcc_iv_jingxuantemai_photo4);
            if (title4 != null) {
                jcc_tv_jingxuantemai_title4.setText(title4);
            }
            final String finalProduct_id4 = product_id4;
            jcc_rl_jingxuantemai_total_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id4);
                    intent.putExtra("photo", photo4);
                    intent.putExtra("logo", logo4);
                    intent.putExtra("addr", addr4);
                    intent.putExtra("shop_title", shop_title4);
                    intent.putExtra("mobile", mobile4);
                    startActivity(intent);
                }
            });
        }

        // Room groups read index 0 for the large photo and indices 1 to 3 for the tiles, so each
        // needs at least four entries.
        if (jcc_data_bath_room_prod != null && jcc_data_bath_room_prod.size() >= 4) {

            // the first item is the large picture without title and price
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod = jcc_data_bath_room_prod.get(0);
            String product_id = jcc_bath_room_prod.getProduct_id();
            String thumb = jcc_bath_room_prod.getThumb();
            final String photo = jcc_bath_room_prod.getPhoto();
            final String logo = jcc_bath_room_prod.getLogo();
            final String addr = (String) jcc_bath_room_prod.getAddr();
            final String shop_title = jcc_bath_room_prod.getShop_title();
            final String mobile = jcc_bath_room_prod.getMobile();
            // The large photo shows no title or price, only the image and a click handler.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_weiyuyongpin_photo);
            final String finalProduct_id = product_id;
            // The click is attached to the photo itself, since the large picture has no wrapper
            // layout.
            jcc_iv_weiyuyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod1 = jcc_data_bath_room_prod.get(1);
            // Tiles 1 to 3 take list indices 1 to 3, shifted by one from the large photo.
            String price1 = jcc_bath_room_prod1.getPrice();
            String product_id1 = jcc_bath_room_prod1.getProduct_id();
            String thumb1 = jcc_bath_room_prod1.getThumb();
            String title1 = jcc_bath_room_prod1.getTitle();
            final String photo1 = jcc_bath_room_prod1.getPhoto();
            final String logo1 = jcc_bath_room_prod1.getLogo();
            final String addr1 = (String) jcc_bath_room_prod1.getAddr();
            final String shop_title1 = jcc_bath_room_prod1.getShop_title();
            final String mobile1 = jcc_bath_room_prod1.getMobile();
            // Only a non-null price is shown, with a yuan sign in front, so "128" becomes "¥128".
            if (price1 != null) {
                jcc_tv_weiyuyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_weiyuyongpin_photo1);
            if (title1 != null) {
                jcc_tv_weiyuyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_weiyuyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // List index 2 fills the second bathroom tile.
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod2 = jcc_data_bath_room_prod.get(2);
            String price2 = jcc_bath_room_prod2.getPrice();
            String product_id2 = jcc_bath_room_prod2.getProduct_id();
            String thumb2 = jcc_bath_room_prod2.getThumb();
            String title2 = jcc_bath_room_prod2.getTitle();
            final String photo2 = jcc_bath_room_prod2.getPhoto();
            final String logo2 = jcc_bath_room_prod2.getLogo();
            final String addr2 = (String) jcc_bath_room_prod2.getAddr();
            final String shop_title2 = jcc_bath_room_prod2.getShop_title();
            final String mobile2 = jcc_bath_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_weiyuyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_weiyuyongpin_photo2);
            if (title2 != null) {
                jcc_tv_weiyuyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_weiyuyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // List index 3 fills the third bathroom tile.
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod3 = jcc_data_bath_room_prod.get(3);
            String price3 = jcc_bath_room_prod3.getPrice();
            String product_id3 = jcc_bath_room_prod3.getProduct_id();
            String thumb3 = jcc_bath_room_prod3.getThumb();
            String title3 = jcc_bath_room_prod3.getTitle();
            final String photo3 = jcc_bath_room_prod3.getPhoto();
            final String logo3 = jcc_bath_room_prod3.getLogo();
            final String addr3 = (String) jcc_bath_room_prod3.getAddr();
            final String shop_title3 = jcc_bath_room_prod3.getShop_title();
            final String mobile3 = jcc_bath_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_weiyuyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_weiyuyongpin_photo3);
            if (title3 != null) {
                jcc_tv_weiyuyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_weiyuyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    LogUtil.e("44444444444444444" + photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Kitchen group. It has the same four-entry rule and the same mapping: index 0 is the
        // large photo and indices 1 to 3 are the priced tiles.
        if (jcc_data_cook_room_prod != null && jcc_data_cook_room_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod = jcc_data_cook_room_prod.get(0);
            String product_id = jcc_cook_room_prod.getProduct_id();
            String thumb = jcc_cook_room_prod.getThumb();
            final String photo = jcc_cook_room_prod.getPhoto();
            final String logo = jcc_cook_room_prod.getLogo();
            final String addr = (String) jcc_cook_room_prod.getAddr();
            final String shop_title = jcc_cook_room_prod.getShop_title();
            final String mobile = jcc_cook_room_prod.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_chufangyongpin_photo);
            final String finalProduct_id = product_id;
            // Tapping the large kitchen photo opens the detail screen for entry 0.
            jcc_iv_chufangyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Entry 1 fills the first kitchen tile.
            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod1 = jcc_data_cook_room_prod.get(1);
            String price1 = jcc_cook_room_prod1.getPrice();
            String product_id1 = jcc_cook_room_prod1.getProduct_id();
            String thumb1 = jcc_cook_room_prod1.getThumb();
            String title1 = jcc_cook_room_prod1.getTitle();
            final String photo1 = jcc_cook_room_prod1.getPhoto();
            final String logo1 = jcc_cook_room_prod1.getLogo();
            final String addr1 = (String) jcc_cook_room_prod1.getAddr();
            final String shop_title1 = jcc_cook_room_prod1.getShop_title();
            final String mobile1 = jcc_cook_room_prod1.getMobile();
            if (price1 != null) {
                // The price text gets a yuan prefix and is skipped when the price is null.
                jcc_tv_chufangyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_chufangyongpin_photo1);
            if (title1 != null) {
                jcc_tv_chufangyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_chufangyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Entry 2 fills the second kitchen tile.
            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod2 = jcc_data_cook_room_prod.get(2);
            String price2 = jcc_cook_room_prod2.getPrice();
            String product_id2 = jcc_cook_room_prod2.getProduct_id();
            String thumb2 = jcc_cook_room_prod2.getThumb();
            String title2 = jcc_cook_room_prod2.getTitle();
            final String photo2 = jcc_cook_room_prod2.getPhoto();
            final String logo2 = jcc_cook_room_prod2.getLogo();
            final String addr2 = (String) jcc_cook_room_prod2.getAddr();
            final String shop_title2 = jcc_cook_room_prod2.getShop_title();
            final String mobile2 = jcc_cook_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_chufangyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_chufangyongpin_photo2);
            if (title2 != null) {
                jcc_tv_chufangyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_chufangyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Entry 3 fills the third kitchen tile.
            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod3 = jcc_data_cook_room_prod.get(3);
            String price3 = jcc_cook_room_prod3.getPrice();
            String product_id3 = jcc_cook_room_prod3.getProduct_id();
            String thumb3 = jcc_cook_room_prod3.getThumb();
            String title3 = jcc_cook_room_prod3.getTitle();
            final String photo3 = jcc_cook_room_prod3.getPhoto();
            final String logo3 = jcc_cook_room_prod3.getLogo();
            final String addr3 = (String) jcc_cook_room_prod3.getAddr();
            final String shop_title3 = jcc_cook_room_prod3.getShop_title();
            final String mobile3 = jcc_cook_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_chufangyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_chufangyongpin_photo3);
            if (title3 != null) {
                jcc_tv_chufangyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_chufangyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Dining group. It needs four entries: one for the large photo and three for the tiles.
        if (jcc_data_dining_room_prod != null && jcc_data_dining_room_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod = jcc_data_dining_room_prod.get(0);
            String product_id = jcc_dining_room_prod.getProduct_id();
            String thumb = jcc_dining_room_prod.getThumb();
            final String photo = jcc_dining_room_prod.getPhoto();
            final String logo = jcc_dining_room_prod.getLogo();
            final String addr = (String) jcc_dining_room_prod.getAddr();
            final String shop_title = jcc_dining_room_prod.getShop_title();
            final String mobile = jcc_dining_room_prod.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_cantingyongpin_photo);
            final String finalProduct_id = product_id;
            // The large dining photo opens the detail screen for entry 0.
            jcc_iv_cantingyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Entry 1 fills the first dining tile.
            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod1 = jcc_data_dining_room_prod.get(1);
            String price1 = jcc_dining_room_prod1.getPrice();
            String product_id1 = jcc_dining_room_prod1.getProduct_id();
            String thumb1 = jcc_dining_room_prod1.getThumb();
            String title1 = jcc_dining_room_prod1.getTitle();
            final String photo1 = jcc_dining_room_prod1.getPhoto();
            final String logo1 = jcc_dining_room_prod1.getLogo();
            final String addr1 = (String) jcc_dining_room_prod1.getAddr();
            final String shop_title1 = jcc_dining_room_prod1.getShop_title();
            final String mobile1 = jcc_dining_room_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_cantingyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_cantingyongpin_photo1);
            if (title1 != null) {
                jcc_tv_cantingyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_cantingyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Entry 2 fills the second dining tile.
            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod2 = jcc_data_dining_room_prod.get(2);
            String price2 = jcc_dining_room_prod2.getPrice();
            String product_id2 = jcc_dining_room_prod2.getProduct_id();
            String thumb2 = jcc_dining_room_prod2.getThumb();
            String title2 = jcc_dining_room_prod2.getTitle();
            final String photo2 = jcc_dining_room_prod2.getPhoto();
            final String logo2 = jcc_dining_room_prod2.getLogo();
            final String addr2 = (String) jcc_dining_room_prod2.getAddr();
            final String shop_title2 = jcc_dining_room_prod2.getShop_title();
            final String mobile2 = jcc_dining_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_cantingyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_cantingyongpin_photo2);
            if (title2 != null) {
                jcc_tv_cantingyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_cantingyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Entry 3 fills the third dining tile.
            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod3 = jcc_data_dining_room_prod.get(3);
            String price3 = jcc_dining_room_prod3.getPrice();
            String product_id3 = jcc_dining_room_prod3.getProduct_id();
            String thumb3 = jcc_dining_room_prod3.getThumb();
            String title3 = jcc_dining_room_prod3.getTitle();
            final String photo3 = jcc_dining_room_prod3.getPhoto();
            final String logo3 = jcc_dining_room_prod3.getLogo();
            final String addr3 = (String) jcc_dining_room_prod3.getAddr();
            final String shop_title3 = jcc_dining_room_prod3.getShop_title();
            final String mobile3 = jcc_dining_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_cantingyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_cantingyongpin_photo3);
            if (title3 != null) {
                jcc_tv_cantingyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_cantingyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Living-room group. It has the same structure and is filled only when the list holds at
        // least four entries.
        if (jcc_data_living_room_prod != null && jcc_data_living_room_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod = jcc_data_living_room_prod.get(0);
            String product_id = jcc_living_room_prod.getProduct_id();
            String thumb = jcc_living_room_prod.getThumb();
            final String photo = jcc_living_room_prod.getPhoto();
            final String logo = jcc_living_room_prod.getLogo();
            final String addr = (String) jcc_living_room_prod.getAddr();
            final String shop_title = jcc_living_room_prod.getShop_title();
            final String mobile = jcc_living_room_prod.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_ketingyongpin_photo);
            final String finalProduct_id = product_id;
            // The large living-room photo opens the detail screen for entry 0.
            jcc_iv_ketingyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Entry 1 fills the first living-room tile.
            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod1 = jcc_data_living_room_prod.get(1);
            String price1 = jcc_living_room_prod1.getPrice();
            String product_id1 = jcc_living_room_prod1.getProduct_id();
            String thumb1 = jcc_living_room_prod1.getThumb();
            String title1 = jcc_living_room_prod1.getTitle();
            final String photo1 = jcc_living_room_prod1.getPhoto();
            final String logo1 = jcc_living_room_prod1.getLogo();
            final String addr1 = (String) jcc_living_room_prod1.getAddr();
            final String shop_title1 = jcc_living_room_prod1.getShop_title();
            final String mobile1 = jcc_living_room_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_ketingyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_ketingyongpin_photo1);
            if (title1 != null) {
                jcc_tv_ketingyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_ketingyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Entry 2 fills the second living-room tile.
            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod2 = jcc_data_living_room_prod.get(2);
            String price2 = jcc_living_room_prod2.getPrice();
            String product_id2 = jcc_living_room_prod2.getProduct_id();
            String thumb2 = jcc_living_room_prod2.getThumb();
            String title2 = jcc_living_room_prod2.getTitle();
            final String photo2 = jcc_living_room_prod2.getPhoto();
            final String logo2 = jcc_living_room_prod2.getLogo();
            final String addr2 = (String) jcc_living_room_prod2.getAddr();
            final String shop_title2 = jcc_living_room_prod2.getShop_title();
            final String mobile2 = jcc_living_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_ketingyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_ketingyongpin_photo2);
            if (title2 != null) {
                jcc_tv_ketingyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_ketingyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Entry 3 fills the third living-room tile.
            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod3 = jcc_data_living_room_prod.get(3);
            String price3 = jcc_living_room_prod3.getPrice();
            String product_id3 = jcc_living_room_prod3.getProduct_id();
            String thumb3 = jcc_living_room_prod3.getThumb();
            String title3 = jcc_living_room_prod3.getTitle();
            final String photo3 = jcc_living_room_prod3.getPhoto();
            final String logo3 = jcc_living_room_prod3.getLogo();
            final String addr3 = (String) jcc_living_room_prod3.getAddr();
            final String shop_title3 = jcc_living_room_prod3.getShop_title();
            final String mobile3 = jcc_living_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_ketingyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_ketingyongpin_photo3);
            if (title3 != null) {
                jcc_tv_ketingyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_ketingyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Coating group. It has the same four-entry rule, with the large photo first.
        if (jcc_data_env_prot_prod != null && jcc_data_env_prot_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod = jcc_data_env_prot_prod.get(0);
            String product_id = jcc_env_prot_prod.getProduct_id();
            String thumb = jcc_env_prot_prod.getThumb();
            final String photo = jcc_env_prot_prod.getPhoto();
            final String logo = jcc_env_prot_prod.getLogo();
            final String addr = (String) jcc_env_prot_prod.getAddr();
            final String shop_title = jcc_env_prot_prod.getShop_title();
            final String mobile = jcc_env_prot_prod.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_huanbaotuliao_photo);
            final String finalProduct_id = product_id;
            // The large coating photo opens the detail screen for entry 0.
            jcc_iv_huanbaotuliao_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Entry 1 fills the first coating tile.
            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod1 = jcc_data_env_prot_prod.get(1);
            String price1 = jcc_env_prot_prod1.getPrice();
            String product_id1 = jcc_env_prot_prod1.getProduct_id();
            String thumb1 = jcc_env_prot_prod1.getThumb();
            String title1 = jcc_env_prot_prod1.getTitle();
            final String photo1 = jcc_env_prot_prod1.getPhoto();
            final String logo1 = jcc_env_prot_prod1.getLogo();
            final String addr1 = (String) jcc_env_prot_prod1.getAddr();
            final String shop_title1 = jcc_env_prot_prod1.getShop_title();
            final String mobile1 = jcc_env_prot_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_huanbaotuliao_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_huanbaotuliao_photo1);
            if (title1 != null) {
                jcc_tv_huanbaotuliao_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_huanbaotuliao_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Entry 2 fills the second coating tile.
            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod2 = jcc_data_env_prot_prod.get(2);
            String price2 = jcc_env_prot_prod2.getPrice();
            String product_id2 = jcc_env_prot_prod2.getProduct_id();
            String thumb2 = jcc_env_prot_prod2.getThumb();
            String title2 = jcc_env_prot_prod2.getTitle();
            final String photo2 = jcc_env_prot_prod2.getPhoto();
            final String logo2 = jcc_env_prot_prod2.getLogo();
            final String addr2 = (String) jcc_env_prot_prod2.getAddr();
            final String shop_title2 = jcc_env_prot_prod2.getShop_title();
            final String mobile2 = jcc_env_prot_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_huanbaotuliao_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_huanbaotuliao_photo2);
            if (title2 != null) {
                jcc_tv_huanbaotuliao_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_huanbaotuliao_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Entry 3 fills the third coating tile.
            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod3 = jcc_data_env_prot_prod.get(3);
            String price3 = jcc_env_prot_prod3.getPrice();
            String product_id3 = jcc_env_prot_prod3.getProduct_id();
            String thumb3 = jcc_env_prot_prod3.getThumb();
            String title3 = jcc_env_prot_prod3.getTitle();
            final String photo3 = jcc_env_prot_prod3.getPhoto();
            final String logo3 = jcc_env_prot_prod3.getLogo();
            final String addr3 = (String) jcc_env_prot_prod3.getAddr();
            final String shop_title3 = jcc_env_prot_prod3.getShop_title();
            final String mobile3 = jcc_env_prot_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_huanbaotuliao_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_huanbaotuliao_photo3);
            if (title3 != null) {
                jcc_tv_huanbaotuliao_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_huanbaotuliao_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Shop tiles open ThreeCityShopActivity with only a shop_id extra, instead of the six
        // product extras the product tiles pass.
        if (jcc_data_selected_shops != null && jcc_data_selected_shops.size() >= 4) {

            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop1 = jcc_data_selected_shops.get(0);
            // Captured as final so the tile listener can pass it on.
            final String shop_id1 = jcc_data_selected_shop1.getShop_id();
            String thumb1 = jcc_data_selected_shop1.getThumb();
            // getTitle is cast to String, so the parsed title must be a string or null.
            String title1 = (String) jcc_data_selected_shop1.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_shangputuijian_photo1);
            if (title1 != null) {
                jcc_tv_shangputuijian_title1.setText(title1);
            }

            // The whole tile wrapper is clickable.
            jcc_ll_shangputuijian_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id1);

                    startActivity(intent);
                }
            });
            // Entry 1 fills the second shop tile.
            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop2 = jcc_data_selected_shops.get(1);
            final String shop_id2 = jcc_data_selected_shop2.getShop_id();
            String thumb2 = jcc_data_selected_shop2.getThumb();
            String title2 = (String) jcc_data_selected_shop2.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_shangputuijian_photo2);
            if (title2 != null) {
                jcc_tv_shangputuijian_title2.setText(title2);
            }

            jcc_ll_shangputuijian_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id2);

                    startActivity(intent);
                }
            });
            // Entry 2 fills the third shop tile.
            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop3 = jcc_data_selected_shops.get(2);
            final String shop_id3 = jcc_data_selected_shop3.getShop_id();
            String thumb3 = jcc_data_selected_shop3.getThumb();
            String title3 = (String) jcc_data_selected_shop3.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_shangputuijian_photo3);
            if (title3 != null) {
                jcc_tv_shangputuijian_title3.setText(title3);
            }

            jcc_ll_shangputuijian_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id3);

                    startActivity(intent);
                }
            });
            // Entry 3 fills the fourth shop tile.
            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop4 = jcc_data_selected_shops.get(3);
            final String shop_id4 = jcc_data_selected_shop4.getShop_id();
            String thumb4 = jcc_data_selected_shop4.getThumb();
            String title4 = (String) jcc_data_selected_shop4.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb4, jcc_iv_shangputuijian_photo4);
            if (title4 != null) {
                jcc_tv_shangputuijian_title4.setText(title4);
            }

            jcc_ll_shangputuijian_total_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id4);

                    startActivity(intent);
                }
            });

        }

        // Unlike the other groups, the hot list has no minimum size. Any non-null list, even an
        // empty one, becomes the grid's adapter.
        if (jcc_data_hot_prod != null) {
            MallSecondTabFragmentJCCAdapter adapter = new MallSecondTabFragmentJCCAdapter(context, jcc_data_hot_prod);
            jcc_gv_tab_mall_second.setAdapter(adapter);
        }


    }
	
	
	// Fills the mall home-page sections with the loaded data and opens the product or shop screen on tap.
	private void initJJCData() {
		
		// This runs on the main thread because it sets text and listeners on views. The banner
		// list must be non-null and non-empty before it is passed on.
		if(jjc_data_banner!=null && !jjc_data_banner.isEmpty()){
			
			initJJCViewPager(jjc_data_banner);
			
		}
		
		// The flash-sale group needs three entries and only loads images here. The clicks on these
		// photos were set in initJiajucheng and show the not-started dialog.
		if(jjc_data_panic_buy!=null && jjc_data_panic_buy.size()>=3){
			
				MallSecondTabFragmentJJCEntity.PanicBuyEntity panic_buy_entity = jjc_data_panic_buy.get(0);
				String  thumb  = panic_buy_entity.getThumb();
				
					// Second-section images use a different host prefix from the first section's.
					ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_miaoshaqianggou_photo1);
				
					// Entries 1 and 2 fill the second and third flash-sale photos.
					MallSecondTabFragmentJJCEntity.PanicBuyEntity panic_buy_entity1 = jjc_data_panic_buy.get(1);
					String  thumb1  = panic_buy_entity1.getThumb();
					ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_miaoshaqianggou_photo2);
					
					MallSecondTabFragmentJJCEntity.PanicBuyEntity panic_buy_entity2 = jjc_data_panic_buy.get(2);
					String  thumb2  = panic_buy_entity2.getThumb();
					ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_miaoshaqianggou_photo3);
			
		}
		
		
		// Hot group: four entries fill four equal tiles, each with price, photo, title and a
		// product-detail click.
		if(jjc_data_hot!=null  &&jjc_data_hot.size()>=4){
			
			MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity1 = 
					(MallSecondTabFragmentJJCEntity.HotEntity) jjc_data_hot.get(0);
			// The price is cast to String, so it must be a string or null in the parsed data.
			final String xiaooubiguang_price = (String) xiaooubiguang_entity1.getPrice();
			final String product_id = xiaooubiguang_entity1.getProduct_id();
			String  thumb = xiaooubiguang_entity1.getThumb();
			String title = (String)xiaooubiguang_entity1.getTitle();
			final String  photo  =  (String)xiaooubiguang_entity1.getPhoto();
			final String  logo  =  (String)xiaooubiguang_entity1.getLogo();
			final String  addr  =  (String)xiaooubiguang_entity1.getAddr();
			final String  shop_title =  (String)xiaooubiguang_entity1.getShop_title();
			final String  mobile =  (String)xiaooubiguang_entity1.getMobile();
			
				// A null price leaves the layout's text. Otherwise "¥" is prefixed.
				if(xiaooubiguang_price!=null){
					jjc_tv_xiaooubiguang_price1.setText("¥"+xiaooubiguang_price);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_xiaooubiguang_photo1);
				if(title!=null){
					jjc_tv_xiaooubiguang_title1.setText(title);
				}
				
				// The tile wrapper opens the detail screen with the six values captured from entry
				// 0.
				jjc_ll_xiaooubiguang_total_1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id);
						intent.putExtra("photo", photo);
						intent.putExtra("logo", logo);
						intent.putExtra("addr", addr);
						intent.putExtra("shop_title", shop_title);
						intent.putExtra("mobile", mobile);
						
						startActivity(intent);
					}
				});
				
				// Entry 1 fills the second hot tile.
				MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity2 = 
						jjc_data_hot.get(1);
				final String xiaooubiguang_price2 = (String) xiaooubiguang_entity2.getPrice();
				final String product_id2 = xiaooubiguang_entity2.getProduct_id();
				String  thumb2 = xiaooubiguang_entity2.getThumb();
				String title2 = (String)xiaooubiguang_entity2.getTitle();
				final String  photo2  =  (String)xiaooubiguang_entity2.getPhoto();
				final String  logo2   =  (String)xiaooubiguang_entity2.getLogo();
				final String  addr2   =  (String)xiaooubiguang_entity2.getAddr();
				final String  shop_title2 =  (String)xiaooubiguang_entity2.getShop_title();
				final String  mobile2 =  (String)xiaooubiguang_entity2.getMobile();
				
				if(xiaooubiguang_price2!=null){
					jjc_tv_xiaooubiguang_price2.setText("¥"+xiaooubiguang_price2);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_xiaooubiguang_photo2);
				if(title2!=null){
					jjc_tv_xiaooubiguang_title2.setText(title2);
				}
				
				
				jjc_ll_xiaooubiguang_total_2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id2);
						intent.putExtra("photo", photo2);
						intent.putExtra("logo", logo2);
						intent.putExtra("addr", addr2);
						intent.putExtra("shop_title", shop_title2);
						intent.putExtra("mobile", mobile2);
						
						startActivity(intent);
					}
				});
				
				// Entry 2 fills the third hot tile.
				MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity3 = 
						jjc_data_hot.get(2);
				final String xiaooubiguang_price3 = (String) xiaooubiguang_entity3.getPrice();
				final String product_id3 = xiaooubiguang_entity3.getProduct_id();
				String  thumb3 = xiaooubiguang_entity3.getThumb();
				String title3 = (String)xiaooubiguang_entity3.getTitle();
				final String  photo3  =  (String)xiaooubiguang_entity3.getPhoto();
				final String  logo3   =  (String)xiaooubiguang_entity3.getLogo();
				final String  addr3   =  (String)xiaooubiguang_entity3.getAddr();
				final String  shop_title3 =  (String)xiaooubiguang_entity3.getShop_title();
				final String  mobile3 =  (String)xiaooubiguang_entity3.getMobile();
				
				if(xiaooubiguang_price3!=null){
					jjc_tv_xiaooubiguang_price3.setText("¥"+xiaooubiguang_price3);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb3,jjc_iv_xiaooubiguang_photo3);
				if(title3!=null){
					jjc_tv_xiaooubiguang_title3.setText(title3);
				}
				
				
				jjc_ll_xiaooubiguang_total_3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id3);
						intent.putExtra("photo", photo3);
						intent.putExtra("logo", logo3);
						intent.putExtra("addr", addr3);
						intent.putExtra("shop_title", shop_title3);
						intent.putExtra("mobile", mobile3);
						
						startActivity(intent);
					}
				});
				
				// Entry 3 fills the fourth hot tile, which is why the check requires at least four
				// entries.
				MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity4 = 
						jjc_data_hot.get(3);
				final String xiaooubiguang_price4 = (String) xiaooubiguang_entity4.getPrice();
				final String product_id4 = xiaooubiguang_entity4.getProduct_id();
				String  thumb4 = xiaooubiguang_entity4.getThumb();
				String title4 = (String)xiaooubiguang_entity4.getTitle();
				final String  photo4  =  (String)xiaooubiguang_entity4.getPhoto();
				final String  logo4   =  (String)xiaooubiguang_entity4.getLogo();
				final String  addr4   =  (String)xiaooubiguang_entity4.getAddr();
				final String  shop_title4 =  (String)xiaooubiguang_entity4.getShop_title();
				final String  mobile4 = (String)xiaooubiguang_entity4.getMobile();
				
				if(xiaooubiguang_price4!=null){
					jjc_tv_xiaooubiguang_price4.setText("¥"+xiaooubiguang_price4);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb4,jjc_iv_xiaooubiguang_photo4);
				if(title4!=null){
					jjc_tv_xiaooubiguang_title4.setText(title4);
				}
				jjc_ll_xiaooubiguang_total_4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id4);
						intent.putExtra("photo", photo4);
						intent.putExtra("logo", logo4);
						intent.putExtra("addr", addr4);
						intent.putExtra("shop_title", shop_title4);
						intent.putExtra("mobile", mobile4);
						
						startActivity(intent);
					}
				});
			
		}
	
		
		// Selected group: index 0 is the large photo, and indices 1 and 2 are the two priced
		// tiles, so three entries are required.
		if(jjc_data_selected!=null&&jjc_data_selected.size()>=3){
			
			MallSecondTabFragmentJJCEntity.SelectedEntity jingxuanshangpin_entity1 = 
					jjc_data_selected.get(0);
			final String product_id = jingxuanshangpin_entity1.getProduct_id();
			String  thumb = jingxuanshangpin_entity1.getThumb();
			final String  photo  =  (String)jingxuanshangpin_entity1.getPhoto();
			final String  logo  =  (String)jingxuanshangpin_entity1.getLogo();
			final String  addr  =  (String)jingxuanshangpin_entity1.getAddr();
			final String  shop_title =  (String)jingxuanshangpin_entity1.getShop_title();
			final String  mobile =  (String)jingxuanshangpin_entity1.getMobile();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_jingxuanshangpin_photo);
			// The large photo opens the detail screen for entry 0.
			jjc_iv_jingxuanshangpin_photo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id);
					intent.putExtra("photo", photo);
					intent.putExtra("logo", logo);
					intent.putExtra("addr", addr);
					intent.putExtra("shop_title", shop_title);
					intent.putExtra("mobile", mobile);
					
					startActivity(intent);
				}
			});
			
			// Entry 1 fills the first selected tile, with price and title shown only when
			// non-null.
			MallSecondTabFragmentJJCEntity.SelectedEntity jingxuanshangpin_entity2 = 
					jjc_data_selected.get(1);
			String  thumb1 = jingxuanshangpin_entity2.getThumb();
			String jingxuanshangpin_price1 = jingxuanshangpin_entity2.getPrice();
			final String product_id1 = jingxuanshangpin_entity2.getProduct_id();
			String jingxuanshangpin_title1 = jingxuanshangpin_entity2.getTitle();
			final String  photo1  =  (String)jingxuanshangpin_entity2.getPhoto();
			final String  logo1   =  (String)jingxuanshangpin_entity2.getLogo();
			final String  addr1   =  (String)jingxuanshangpin_entity2.getAddr();
			final String  shop_title1 =  (String)jingxuanshangpin_entity2.getShop_title();
			final String  mobile1 =  (String)jingxuanshangpin_entity2.getMobile();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_jingxuanshangpin_photo1);
			if(jingxuanshangpin_price1!=null){
				jjc_tv_jingxuanshangpin_price1.setText("¥"+jingxuanshangpin_price1);
			}
			if(jingxuanshangpin_title1!=null){
				
				jjc_tv_jingxuanshangpin_title1.setText(jingxuanshangpin_title1);
			}
			
			// The first selected tile opens the detail screen for entry 1.
			jjc_rl_jingxuanshangpin_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id1);
					intent.putExtra("photo", photo1);
					intent.putExtra("logo", logo1);
					intent.putExtra("addr", addr1);
					intent.putExtra("shop_title", shop_title1);
					intent.putExtra("mobile", mobile1);
					
					startActivity(intent);
				}
			});
			
			
			// Entry 2 fills the second selected tile.
			MallSecondTabFragmentJJCEntity.SelectedEntity jingxuanshangpin_entity3 = 
					jjc_data_selected.get(2);
			String  thumb2 = jingxuanshangpin_entity3.getThumb();
			String jingxuanshangpin_price2 = jingxuanshangpin_entity3.getPrice();
			final String product_id2 = jingxuanshangpin_entity3.getProduct_id();
			String jingxuanshangpin_title2 = jingxuanshangpin_entity3.getTitle();
			final String  photo2  =  (String)jingxuanshangpin_entity3.getPhoto();
			final String  logo2   =  (String)jingxuanshangpin_entity3.getLogo();
			final String  addr2   =  (String)jingxuanshangpin_entity3.getAddr();
			final String  shop_title2 =  (String)jingxuanshangpin_entity3.getShop_title();
			final String  mobile2 =  (String)jingxuanshangpin_entity3.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_jingxuanshangpin_photo2);
			
			if(jingxuanshangpin_price2!=null){
				jjc_tv_jingxuanshangpin_price2.setText("¥"+jingxuanshangpin_price2);
			}
			if(jingxuanshangpin_title2!=null){
				
				jjc_tv_jingxuanshangpin_title2.setText(jingxuanshangpin_title2);
			}
			
			jjc_rl_jingxuanshangpin_total_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id2);
					intent.putExtra("photo", photo2);
					intent.putExtra("logo", logo2);
					intent.putExtra("addr", addr2);
					intent.putExtra("shop_title", shop_title2);
					intent.putExtra("mobile", mobile2);
					
					startActivity(intent);
				}
			});
			
			
			
		}
		
	
		
		// Economical group. It has the same shape as the selected group: one large photo and two
		// priced tiles, so it needs three entries.
		if(jjc_data_economical!=null &&jjc_data_economical.size()>=3){
			
			MallSecondTabFragmentJJCEntity.EconomicalEntity chaoshihui_entity1 =
					jjc_data_economical.get(0);
			 String thumb = chaoshihui_entity1.getThumb();
			final String product_id = chaoshihui_entity1.getProduct_id();
			final String  photo  =  (String)chaoshihui_entity1.getPhoto();
			final String  logo  =  (String)chaoshihui_entity1.getLogo();
			final String  addr  =  (String)chaoshihui_entity1.getAddr();
			final String  shop_title =  (String)chaoshihui_entity1.getShop_title();
			final String  mobile =  (String)chaoshihui_entity1.getMobile();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_chaoshihui_photo);
			
			// The large economical photo opens the detail screen for entry 0.
			jjc_iv_chaoshihui_photo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id);
					intent.putExtra("photo", photo);
					intent.putExtra("logo", logo);
					intent.putExtra("addr", addr);
					intent.putExtra("shop_title", shop_title);
					intent.putExtra("mobile", mobile);
					
					startActivity(intent);
				}
			});
			
			// Entry 1 fills the first economical tile.
			MallSecondTabFragmentJJCEntity.EconomicalEntity chaoshihui_entity2 =
					jjc_data_economical.get(1);
			 String thumb1 = chaoshihui_entity2.getThumb();
			String  price1 = chaoshihui_entity2.getPrice();
			final String product_id1 = chaoshihui_entity2.getProduct_id();
			String title1 = chaoshihui_entity2.getTitle();
			final String  photo1  =  (String)chaoshihui_entity2.getPhoto();
			final String  logo1   =  (String)chaoshihui_entity2.getLogo();
			final String  addr1   =  (String)chaoshihui_entity2.getAddr();
			final String  shop_title1 =  (String)chaoshihui_entity2.getShop_title();
			final String  mobile1 =  (String)chaoshihui_entity2.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_chaoshihui_photo1);
			
			if(price1!=null){
				jjc_tv_chaoshihui_price1.setText("¥"+price1);
			}
			
			if(title1!=null){
				jjc_tv_chaoshihui_title1.setText(title1);
			}
			
			jjc_rl_chaoshihui_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id1);
					intent.putExtra("photo", photo1);
					intent.putExtra("logo", logo1);
					intent.putExtra("addr", addr1);
					intent.putExtra("shop_title", shop_title1);
					intent.putExtra("mobile", mobile1);
					
					startActivity(intent);
				}
			});
			
			// Entry 2 fills the second economical tile.
			MallSecondTabFragmentJJCEntity.EconomicalEntity chaoshihui_entity3 =
					jjc_data_economical.get(2);
			 String thumb2 = chaoshihui_entity3.getThumb();
			
			String  price2 = chaoshihui_entity3.getPrice();
			
			final String product_id2 = chaoshihui_entity3.getProduct_id();
			
			String title2 = chaoshihui_entity3.getTitle();
			
			final String  photo2  =  (String)chaoshihui_entity3.getPhoto();
			final String  logo2   =  (String)chaoshihui_entity3.getLogo();
			final String  addr2   =  (String)chaoshihui_entity3.getAddr();
			final String  shop_title2 =  (String)chaoshihui_entity3.getShop_title();
			final String  mobile2 =  (String)chaoshihui_entity3.getMobile();
			
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_chaoshihui_photo2);
			
			if(price2!=null){
				jjc_tv_chaoshihui_price2.setText("¥"+price2);
			}
			
			if(title2!=null){
				jjc_tv_chaoshihui_title2.setText(title2);
			}
			
			
			jjc_rl_chaoshihui_total_2.setOnClickListener(new OnClickListener() {
				
				

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id2);
					intent.putExtra("photo", photo2);
					intent.putExtra("logo", logo2);
					intent.putExtra("addr", addr2);
					intent.putExtra("shop_title", shop_title2);
					intent.putExtra("mobile", mobile2);
					
					startActivity(intent);
				}
			});
			
		}
		
		
		
		// Shop recommendation for the second section: four shop tiles, each opening the shop
		// screen with its shop_id.
		if(jjc_data_selected_shops!=null &&jjc_data_selected_shops.size()>=4){
			
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity1 =
					jjc_data_selected_shops.get(0);
			 String thumb1 = shangputuijian_entity1.getThumb();
			// getShop_id is cast to String, so the parsed id must be a string or null.
			final String shop_id1 = (String)shangputuijian_entity1.getShop_id();
			String title1 = (String)shangputuijian_entity1.getTitle();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_shangputuijian_photo1);
			
			if(title1!=null){
				
				jjc_tv_shangputuijian_title1.setText(title1);
			}
			
			// Only the shop id travels to the shop screen, which loads the rest itself.
			jjc_ll_shangputuijian_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					intent.putExtra("shop_id", shop_id1);
					
					startActivity(intent);
					
				}
			});
			// Entry 1 fills the second shop tile.
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity2 =
					jjc_data_selected_shops.get(1);
			 String thumb2 = shangputuijian_entity2.getThumb();
			final String shop_id2 = (String)shangputuijian_entity2.getShop_id();
			String  title2 = (String)shangputuijian_entity2.getTitle();
			
			
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_shangputuijian_photo2);
			
			if(title2!=null){
				jjc_tv_shangputuijian_title2.setText(title2);
			}
			
			jjc_ll_shangputuijian_total_2.setOnClickListener(new OnClickListener() {
				
				
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					intent.putExtra("shop_id", shop_id2);
					
					startActivity(intent);
					
				}
			});
			
			// Entry 2 fills the third shop tile.
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity3 =
					jjc_data_selected_shops.get(2);
			 String thumb3 = shangputuijian_entity3.getThumb();
			final String shop_id3 = (String)shangputuijian_entity3.getShop_id();
			String  title3 = (String)shangputuijian_entity3.getTitle();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb3,jjc_iv_shangputuijian_photo3);
			
			if(title3!=null){
				jjc_tv_shangputuijian_title3.setText(title3);
			}
			
			jjc_ll_shangputuijian_total_3.setOnClickListener(new OnClickListener() {
				
				
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					intent.putExtra("shop_id", shop_id3);
					
					startActivity(intent);
					
				}
			});
			
			
			
			// Entry 3 fills the fourth shop tile.
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity4 =
					jjc_data_selected_shops.get(3);
			 String thumb4 = shangputuijian_entity4.getThumb();
			final String shop_id4 = (String)shangputuijian_entity4.getShop_id();
			String  title4 = (String)shangputuijian_entity4.getTitle();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb4,jjc_iv_shangputuijian_photo4);
			
			if(title4!=null){
				jjc_tv_shangputuijian_title4.setText(title4);
			}
			
			jjc_ll_shangputuijian_total_4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					
					intent.putExtra("shop_id", shop_id4);
					
					startActivity(intent);
					
				}
			});
			
		}
		
		
		// Exclusive group: four tiles, each with image, price and title, and each opening the
		// product detail.
		if(jjc_data_exclusive!=null && jjc_data_exclusive.size()>=4){
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity1 =
					jjc_data_exclusive.get(0);
			 String thumb1 = zhuangshutuijian_entity1.getThumb();
			String price1 = zhuangshutuijian_entity1.getPrice();
			final String product_id1 = zhuangshutuijian_entity1.getProduct_id();
			String title1 = zhuangshutuijian_entity1.getTitle();
			
			final String  photo1  =  (String)zhuangshutuijian_entity1.getPhoto();
			final String  logo1   =  (String)zhuangshutuijian_entity1.getLogo();
			final String  addr1   =  (String)zhuangshutuijian_entity1.getAddr();
			final String  shop_title1 =  (String)zhuangshutuijian_entity1.getShop_title();
			final String  mobile1 =  (String)zhuangshutuijian_entity1.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_zhuangshutuijian_photo1);
			
			// The price gets a yuan prefix and is skipped when null.
			if(price1!=null){
				jjc_tv_zhuangshutuijian_price1.setText("¥"+price1);
			}
			
			if(title1!=null){
				
				jjc_tv_zhuangshutuijian_title1.setText(title1);
			}
			
			// The first exclusive tile opens the detail screen for entry 0.
			jjc_ll_zhuangshutuijian_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id1);
					intent.putExtra("photo", photo1);
					intent.putExtra("logo", logo1);
					intent.putExtra("addr", addr1);
					intent.putExtra("shop_title", shop_title1);
					intent.putExtra("mobile", mobile1);
					
					startActivity(intent);
				}
			});
			
			// Entry 1 fills the second exclusive tile.
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity2 =
					jjc_data_exclusive.get(1);
			 String thumb2 = zhuangshutuijian_entity2.getThumb();
			String  price2 = zhuangshutuijian_entity2.getPrice();
			final String product_id2 = zhuangshutuijian_entity2.getProduct_id();
			String  title2  = zhuangshutuijian_entity2.getTitle();
			
			final String  photo2  =  (String)zhuangshutuijian_entity2.getPhoto();
			final String  logo2   =  (String)zhuangshutuijian_entity2.getLogo();
			final String  addr2   =  (String)zhuangshutuijian_entity2.getAddr();
			final String  shop_title2 =  (String)zhuangshutuijian_entity2.getShop_title();
			final String  mobile2 =  (String)zhuangshutuijian_entity2.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_zhuangshutuijian_photo2);
			
			if(price2!=null){
				jjc_tv_zhuangshutuijian_price2.setText("¥"+price2);
			}
			
			if(title2!=null){
				jjc_tv_zhuangshutuijian_title2.setText(title2);
			}
			
			jjc_ll_zhuangshutuijian_total_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id2);
					intent.putExtra("photo", photo2);
					intent.putExtra("logo", logo2);
					intent.putExtra("addr", addr2);
					intent.putExtra("shop_title", shop_title2);
					intent.putExtra("mobile", mobile2);
					
					
					startActivity(intent);
				}
			});
			
			// Entry 2 fills the third exclusive tile.
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity3 =
					jjc_data_exclusive.get(2);
			 String thumb3 = zhuangshutuijian_entity3.getThumb();
			String price3 = zhuangshutuijian_entity3.getPrice();
			final String product_id3 = zhuangshutuijian_entity3.getProduct_id();
			String title3 = zhuangshutuijian_entity3.getTitle();
			
			final String  photo3  =  (String)zhuangshutuijian_entity3.getPhoto();
			final String  logo3   =  (String)zhuangshutuijian_entity3.getLogo();
			final String  addr3   =  (String)zhuangshutuijian_entity3.getAddr();
			final String  shop_title3 =  (String)zhuangshutuijian_entity3.getShop_title();
			final String  mobile3 =  (String)zhuangshutuijian_entity3.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb3,jjc_iv_zhuangshutuijian_photo3);
			
			if(price3!=null){
				jjc_tv_zhuangshutuijian_price3.setText("¥"+price3);
			}
			if(title3!=null){
				jjc_tv_zhuangshutuijian_title3.setText(title3);
			}
			
			jjc_ll_zhuangshutuijian_total_3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id3);
					intent.putExtra("photo", photo3);
					intent.putExtra("logo", logo3);
					intent.putExtra("addr", addr3);
					intent.putExtra("shop_title", shop_title3);
					intent.putExtra("mobile", mobile3);
					
					startActivity(intent);
				}
			});
			
			
			// Entry 3 fills the fourth exclusive tile.
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity4 =
					jjc_data_exclusive.get(3);
			 String thumb4 = zhuangshutuijian_entity4.getThumb();
			String  price4 = zhuangshutuijian_entity4.getPrice();
			final String product_id4 = zhuangshutuijian_entity4.getProduct_id();
			String title4 = zhuangshutuijian_entity4.getTitle();
			
			final String  photo4  =  (String)zhuangshutuijian_entity4.getPhoto();
			final String  logo4   =  (String)zhuangshutuijian_entity4.getLogo();
			final String  addr4   =  (String)zhuangshutuijian_entity4.getAddr();
			final String  shop_title4 =  (String)zhuangshutuijian_entity4.getShop_title();
			final String  mobile4 =  (String)zhuangshutuijian_entity4.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb4,jjc_iv_zhuangshutuijian_photo4);
			
			if(price4!=null){
				jjc_tv_zhuangshutuijian_price4.setText("¥"+price4);
			}
			if(title4!=null){
				jjc_tv_zhuangshutuijian_title4.setText(title4);
			}
			
			jjc_ll_zhuangshutuijian_total_4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id4);
					intent.putExtra("photo", photo4);
					intent.putExtra("logo", logo4);
					intent.putExtra("addr", addr4);
					intent.putExtra("shop_title", shop_title4);
					intent.putExtra("mobile", mobile4);
					
					startActivity(intent);
				}
			});
		}
		
	}

	/**
	 * Fills the promotional sections (banner, daily, around, selected, shops
	 * and brand) and wires their click handlers.
	 */
	private void initPSCData() {
		// The banner list must be non-null and non-empty before it goes to initPSCViewPager.
		if (psc_data_banner != null && !psc_data_banner.isEmpty()) {
			initPSCViewPager(psc_data_banner);
		}
		// Daily group: three entries fill three image slots that have no text views. Each slot
		// opens the detail screen for its entry.
		if (psc_data_daily != null) {
			if (psc_data_daily.size() >= 3) {
				DailyEntity daily1 = psc_data_daily.get(0);
				String title_meirituijian1 = daily1.getTitle();
				String product_id_meirituijian1 = daily1.getProduct_id();
				String thumb_meirituijian1 = daily1.getThumb();
				final String photo_meirituijian1 = daily1.getPhoto();
				final String logo_meirituijian1 = daily1.getLogo();
				final String addr_meirituijian1 = (String) daily1.getAddr();
				final String shop_title_meirituijian1 = daily1.getShop_title();
				final String mobile_meirituijian1 = daily1.getMobile();
				// Third-section images use their own host prefix.
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_meirituijian1,
						psc_iv_meirituijian_photo1);
				// A final copy of the id lets the listener capture it.
				final String product_id_meirituijian1_click = product_id_meirituijian1;
				psc_iv_meirituijian_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_meirituijian1_click);
								intent.putExtra("photo", photo_meirituijian1);
								intent.putExtra("logo", logo_meirituijian1);
								intent.putExtra("addr", addr_meirituijian1);
								intent.putExtra("shop_title",
										shop_title_meirituijian1);
								intent.putExtra("mobile", mobile_meirituijian1);
								startActivity(intent);
							}
						});

				// Entry 1 fills the second daily slot.
				DailyEntity daily2 = psc_data_daily.get(1);
				String product_id_meirituijian2 = daily2.getProduct_id();
				String thumb_meirituijian2 = daily2.getThumb();
				final String photo_meirituijian2 = daily2.getPhoto();
				final String logo_meirituijian2 = daily2.getLogo();
				final String addr_meirituijian2 = (String) daily2.getAddr();
				final String shop_title_meirituijian2 = daily2.getShop_title();
				final String mobile_meirituijian2 = daily2.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_meirituijian2,
						psc_iv_meirituijian_photo2);
				final String product_id_meirituijian2_click = product_id_meirituijian2;
				psc_iv_meirituijian_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_meirituijian2_click);
								intent.putExtra("photo", photo_meirituijian2);
								intent.putExtra("logo", logo_meirituijian2);
								intent.putExtra("addr", addr_meirituijian2);
								intent.putExtra("shop_title",
										shop_title_meirituijian2);
								intent.putExtra("mobile", mobile_meirituijian2);
								startActivity(intent);
							}
						});

				// Entry 2 fills the third daily slot.
				DailyEntity daily3 = psc_data_daily.get(2);
				String product_id_meirituijian3 = daily3.getProduct_id();
				String thumb_meirituijian3 = daily3.getThumb();
				final String photo_meirituijian3 = daily3.getPhoto();
				final String logo_meirituijian3 = daily3.getLogo();
				final String addr_meirituijian3 = (String) daily3.getAddr();
				final String shop_title_meirituijian3 = daily3.getShop_title();
				final String mobile_meirituijian3 = daily3.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_meirituijian3,
						psc_iv_meirituijian_photo3);
				final String product_id_meirituijian3_click = product_id_meirituijian3;
				psc_iv_meirituijian_photo3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_meirituijian3_click);
								intent.putExtra("photo", photo_meirituijian3);
								intent.putExtra("logo", logo_meirituijian3);
								intent.putExtra("addr", addr_meirituijian3);
								intent.putExtra("shop_title",
										shop_title_meirituijian3);
								intent.putExtra("mobile", mobile_meirituijian3);
								startActivity(intent);
							}
						});
			}
		}
		// Around group. It has the same three-slot, image-only layout as the daily group.
		if (psc_data_around != null) {
			if (psc_data_around.size() >= 3) {
				AroundEntity around1 = psc_data_around.get(0);
				String product_id_jiajuzhoubian1 = around1.getProduct_id();
				String thumb_jiajuzhoubian1 = around1.getThumb();
				// Photo, logo, address, shop title and mobile are all cast to String here, so each
				// must parse as a string or null.
				final String photo_jiajuzhoubian1 = (String) around1.getPhoto();
				final String logo_jiajuzhoubian1 = (String) around1.getLogo();
				final String addr_jiajuzhoubian1 = (String) around1.getAddr();
				final String shop_title_jiajuzhoubian1 = (String) around1
						.getShop_title();
				final String mobile_jiajuzhoubian1 = (String) around1.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jiajuzhoubian1,
						psc_iv_jiajuzhoubian_photo1);
				final String product_id_jiajuzhoubian1_click = product_id_jiajuzhoubian1;
				psc_iv_jiajuzhoubian_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jiajuzhoubian1_click);
								intent.putExtra("photo", photo_jiajuzhoubian1);
								intent.putExtra("logo", logo_jiajuzhoubian1);
								intent.putExtra("addr", addr_jiajuzhoubian1);
								intent.putExtra("shop_title",
										shop_title_jiajuzhoubian1);
								intent.putExtra("mobile", mobile_jiajuzhoubian1);
								startActivity(intent);
							}
						});

				// Entry 1 fills the second around slot.
				AroundEntity around2 = psc_data_around.get(1);
				String product_id_jiajuzhoubian2 = around2.getProduct_id();
				String thumb_jiajuzhoubian2 = around2.getThumb();
				final String photo_jiajuzhoubian2 = (String) around2.getPhoto();
				final String logo_jiajuzhoubian2 = (String) around2.getLogo();
				final String addr_jiajuzhoubian2 = (String) around2.getAddr();
				final String shop_title_jiajuzhoubian2 = (String) around2
						.getShop_title();
				final String mobile_jiajuzhoubian2 = (String) around2.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jiajuzhoubian2,
						psc_iv_jiajuzhoubian_photo2);
				final String product_id_jiajuzhoubian2_click = product_id_jiajuzhoubian2;
				psc_iv_jiajuzhoubian_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jiajuzhoubian2_click);
								intent.putExtra("photo", photo_jiajuzhoubian2);
								intent.putExtra("logo", logo_jiajuzhoubian2);
								intent.putExtra("addr", addr_jiajuzhoubian2);
								intent.putExtra("shop_title",
										shop_title_jiajuzhoubian2);
								intent.putExtra("mobile", mobile_jiajuzhoubian2);
								startActivity(intent);
							}
						});

				// Entry 2 fills the third around slot.
				AroundEntity around3 = psc_data_around.get(2);
				String product_id_jiajuzhoubian3 = around3.getProduct_id();
				String thumb_jiajuzhoubian3 = around3.getThumb();
				final String photo_jiajuzhoubian3 = (String) around3.getPhoto();
				final String logo_jiajuzhoubian3 = (String) around3.getLogo();
				final String addr_jiajuzhoubian3 = (String) around3.getAddr();
				final String shop_title_jiajuzhoubian3 = (String) around3
						.getShop_title();
				final String mobile_jiajuzhoubian3 = (String) around3.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jiajuzhoubian3,
						psc_iv_jiajuzhoubian_photo3);
				final String product_id_jiajuzhoubian3_click = product_id_jiajuzhoubian3;
				psc_iv_jiajuzhoubian_photo3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jiajuzhoubian3_click);
								intent.putExtra("photo", photo_jiajuzhoubian3);
								intent.putExtra("logo", logo_jiajuzhoubian3);
								intent.putExtra("addr", addr_jiajuzhoubian3);
								intent.putExtra("shop_title",
										shop_title_jiajuzhoubian3);
								intent.putExtra("mobile", mobile_jiajuzhoubian3);
								startActivity(intent);
							}
						});
			}
		}
		// Selected group: three entries fill image slots only, with no titles or prices, and each
		// opens the detail screen.
		if (psc_data_selected != null) {
			if (psc_data_selected.size() >= 3) {
				SelectedEntity selected1 = psc_data_selected.get(0);
				String product_id_jingxuandanpin1 = selected1.getProduct_id();
				String thumb_jingxuandanpin1 = selected1.getThumb();
				final String photo_jingxuandanpin1 = selected1.getPhoto();
				final String logo_jingxuandanpin1 = selected1.getLogo();
				final String addr_jingxuandanpin1 = (String) selected1.getAddr();
				final String shop_title_jingxuandanpin1 = selected1
						.getShop_title();
				final String mobile_jingxuandanpin1 = selected1.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jingxuandanpin1,
						psc_iv_jingxuandanpin_photo1);
				final String product_id_jingxuandanpin1_click = product_id_jingxuandanpin1;
				psc_iv_jingxuandanpin_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jingxuandanpin1_click);
								intent.putExtra("photo", photo_jingxuandanpin1);
								intent.putExtra("logo", logo_jingxuandanpin1);
								intent.putExtra("addr", addr_jingxuandanpin1);
								intent.putExtra("shop_title",
										shop_title_jingxuandanpin1);
								intent.putExtra("mobile",
										mobile_jingxuandanpin1);
								startActivity(intent);
							}
						});

				// Entry 1 fills the second image slot.
				SelectedEntity selected2 = psc_data_selected.get(1);
				String product_id_jingxuandanpin2 = selected2.getProduct_id();
				String thumb_jingxuandanpin2 = selected2.getThumb();
				final String photo_jingxuandanpin2 = selected2.getPhoto();
				final String logo_jingxuandanpin2 = selected2.getLogo();
				final String addr_jingxuandanpin2 = (String) selected2.getAddr();
				final String shop_title_jingxuandanpin2 = selected2.getShop_title();
				final String mobile_jingxuandanpin2 = selected2.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jingxuandanpin2,
						psc_iv_jingxuandanpin_photo2);
				final String product_id_jingxuandanpin2_click = product_id_jingxuandanpin2;
				psc_iv_jingxuandanpin_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jingxuandanpin2_click);
								intent.putExtra("photo", photo_jingxuandanpin2);
								intent.putExtra("logo", logo_jingxuandanpin2);
								intent.putExtra("addr", addr_jingxuandanpin2);
								intent.putExtra("shop_title",
										shop_title_jingxuandanpin2);
								intent.putExtra("mobile",
										mobile_jingxuandanpin2);
								startActivity(intent);
							}
						});

				// Entry 2 is shown in the fifth image slot, and the third and fourth slots are
				// left as the layout defines them.
				SelectedEntity selected3 = psc_data_selected.get(2);
				String product_id_jingxuandanpin3 = selected3.getProduct_id();
				String thumb_jingxuandanpin3 = selected3.getThumb();
				final String photo_jingxuandanpin3 = selected3.getPhoto();
				final String logo_jingxuandanpin3 = selected3.getLogo();
				final String addr_jingxuandanpin3 = (String) selected3.getAddr();
				final String shop_title_jingxuandanpin3 = selected3
						.getShop_title();
				final String mobile_jingxuandanpin3 = selected3.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jingxuandanpin3,
						psc_iv_jingxuandanpin_photo5);
				final String product_id_jingxuandanpin3_click = product_id_jingxuandanpin3;
				psc_iv_jingxuandanpin_photo5
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jingxuandanpin3_click);
								intent.putExtra("photo", photo_jingxuandanpin3);
								intent.putExtra("logo", logo_jingxuandanpin3);
								intent.putExtra("addr", addr_jingxuandanpin3);
								intent.putExtra("shop_title",
										shop_title_jingxuandanpin3);
								intent.putExtra("mobile",
										mobile_jingxuandanpin3);
								startActivity(intent);
							}
						});
			}
		}
		// Shop recommendation for the third section: four tiles with photo and title, each opening
		// the shop screen by shop_id.
		if (psc_data_shops != null) {
			if (psc_data_shops.size() >= 4) {
				ShopsEntity shops1 = psc_data_shops.get(0);
				final String shop_id_dianputuijian1 = shops1.getShop_id();
				String thumb_dianputuijian1 = shops1.getThumb();
				String title_dianputuijian1 = shops1.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian1,
						psc_iv_dianputuijian_photo1);
				// A null title leaves the layout's text.
				if (title_dianputuijian1 != null) {
					psc_tv_dianputuijian_title1
							.setText(title_dianputuijian1);
				}
				psc_ll_dianputuijian_total_1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian1);
								startActivity(intent);
							}
						});

				// Entry 1 fills the second shop tile.
				ShopsEntity shops2 = psc_data_shops.get(1);
				final String shop_id_dianputuijian2 = shops2.getShop_id();
				String thumb_dianputuijian2 = shops2.getThumb();
				String title_dianputuijian2 = shops2.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian2,
						psc_iv_dianputuijian_photo2);
				if (title_dianputuijian2 != null) {
					psc_tv_dianputuijian_title2
							.setText(title_dianputuijian2);
				}
				psc_ll_dianputuijian_total_2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian2);
								startActivity(intent);
							}
						});

				// Entry 2 fills the third shop tile.
				ShopsEntity shops3 = psc_data_shops.get(2);
				final String shop_id_dianputuijian3 = shops3.getShop_id();
				String thumb_dianputuijian3 = shops3.getThumb();
				String title_dianputuijian3 = shops3.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian3,
						psc_iv_dianputuijian_photo3);
				if (title_dianputuijian3 != null) {
					psc_tv_dianputuijian_title3
							.setText(title_dianputuijian3);
				}
				psc_ll_dianputuijian_total_3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian3);
								startActivity(intent);
							}
						});

				// Entry 3 fills the fourth shop tile.
				ShopsEntity shops4 = psc_data_shops.get(3);
				final String shop_id_dianputuijian4 = shops4.getShop_id();
				String thumb_dianputuijian4 = shops4.getThumb();
				String title_dianputuijian4 = shops4.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian4,
						psc_iv_dianputuijian_photo4);
				if (title_dianputuijian4 != null) {
					psc_tv_dianputuijian_title4
							.setText(title_dianputuijian4);
				}
				psc_ll_dianputuijian_total_4
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian4);
								startActivity(intent);
							}
						});
			}
		}
		if (psc_data_brand != null) {
			// The largest index read in this section is 7, so eight entries are the bound that keeps
			// every get() call in range. With fewer than eight, none of the brand slots is filled or
			// rewired.
			if (psc_data_brand.size() >= 8) {
				// The first brand slot takes index 0, and each following slot takes the next index
				// up to 7.
				BrandEntity brand1 = psc_data_brand.get(0);
				final String product_id_pinpaituijian1 = brand1.getProduct_id();
				String thumb_pinpaituijian1 = brand1.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian1,
						psc_iv_pinpaituijian_photo1);
				psc_iv_pinpaituijian_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian1);
								startActivity(intent);
							}
						});

				BrandEntity brand2 = psc_data_brand.get(1);
				final String product_id_pinpaituijian2 = brand2.getProduct_id();
				String thumb_pinpaituijian2 = brand2.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian2,
						psc_iv_pinpaituijian_photo2);
				psc_iv_pinpaituijian_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian2);
								startActivity(intent);
							}
						});

				BrandEntity brand3 = psc_data_brand.get(2);
				final String product_id_pinpaituijian3 = brand3.getProduct_id();
				String thumb_pinpaituijian3 = brand3.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian3,
						psc_iv_pinpaituijian_photo3);
				psc_iv_pinpaituijian_photo3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian3);
								startActivity(intent);
							}
						});

				BrandEntity brand4 = psc_data_brand.get(3);
				final String product_id_pinpaituijian4 = brand4.getProduct_id();
				String thumb_pinpaituijian4 = brand4.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian4,
						psc_iv_pinpaituijian_photo4);
				psc_iv_pinpaituijian_photo4
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian4);
								startActivity(intent);
							}
						});

				BrandEntity brand5 = psc_data_brand.get(4);
				final String product_id_pinpaituijian5 = brand5.getProduct_id();
				String thumb_pinpaituijian5 = brand5.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian5,
						psc_iv_pinpaituijian_photo5);
				psc_iv_pinpaituijian_photo5
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian5);
								startActivity(intent);
							}
						});

				BrandEntity brand6 = psc_data_brand.get(5);
				final String product_id_pinpaituijian6 = brand6.getProduct_id();
				String thumb_pinpaituijian6 = brand6.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian6,
						psc_iv_pinpaituijian_photo6);
				psc_iv_pinpaituijian_photo6
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian6);
								startActivity(intent);
							}
						});

				BrandEntity brand7 = psc_data_brand.get(6);
				final String product_id_pinpaituijian7 = brand7.getProduct_id();
				String thumb_pinpaituijian7 = brand7.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian7,
						psc_iv_pinpaituijian_photo7);
				psc_iv_pinpaituijian_photo7
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian7);
								startActivity(intent);
							}

						});

				BrandEntity brand8 = psc_data_brand.get(7);
				final String product_id_pinpaituijian8 = brand8.getProduct_id();
				String thumb_pinpaituijian8 = brand8.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian8,
						psc_iv_pinpaituijian_photo8);
				psc_iv_pinpaituijian_photo8
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian8);
								startActivity(intent);
							}
						});
			}
		}
	}

    /**
     * Starts a 60 second countdown that ticks once a second. TimeCount.onFinish calls this method
     * again, so once started the countdown repeats every minute.
     */
    private void initTime(){
        MallActivity.TimeCount timeCount = new MallActivity.TimeCount(60 * 1000, 1000);//构造CountDownTimer对象
        timeCount.start();
    }

    /**
     * 活动尚未开始弹窗
     */
    private void showMiaoshaqianggouDialog() {
        final View view = View.inflate(context, R.layout.dialog_one_button, null);
        //初始化自定义圆角对话框
        roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        // show() runs before the child views are configured. The views are changed afterwards and
        // the dialog displays the new text.
        roundCornerDialog.show();

        // The three ids must exist in dialog_one_button, because they are used without null
        // checks.
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        // Hides the layout's second text line so only the single message line remains.
        tv.setVisibility(View.GONE);
        tv_1.setText("活动尚未开始！");
        // Dismisses the dialog stored in the field, which is the one just shown.
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Sets the adapter, then for two or more banners starts the pager far from position 0, keeps
     * one dot lit, and runs the timed auto-advance. The list must be non-empty, because the
     * adapter and listener take positions modulo its size.
     */
    private void initJCCViewPager(final List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner) {

        // The adapter receives the same list reference that this method and its listener close
        // over.
        MallActivity.MyJCCViewPager myJCCViewPager = new MallActivity.MyJCCViewPager(jcc_data_banner, context);
        //设置给ViewPager的adapter
        jcc_vp_viewpager.setAdapter(myJCCViewPager);
        // Looping, dots and auto-advance apply only to two or more banners. A single banner goes
        // to the else branch below.
        if (jcc_data_banner.size() > 1) {
            // Guards the modulo below against a zero count. The dots were added by the request
            // callback before code 1 was posted.
            if (jcc_ll_point_container.getChildCount() > 0) {
                // The start is a large multiple of the dot count, so its modulo is 0 and the user
                // can swipe left for a long way. With 3 dots it is 3 + 5000000 - 2 = 5000001, and
                // 5000001 % 3 = 0.
                jcc_vp_viewpager.setCurrentItem(jcc_ll_point_container.getChildCount() + 5000000 - 5000000 % jcc_ll_point_container.getChildCount());
                //默认显示第一个点
                jcc_ll_point_container.getChildAt(0).setEnabled(true);
                // Matches the dot just enabled, so the first onPageSelected disables the right
                // one.
                jcc_previousSelectedPosition = 0;
            }
            //监听页面的切换
            jcc_vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the endless position back to a banner index. With 3 banners, position
                    // 5000002 gives 1, so dot 1 lights.
                    int newPosition = position % jcc_data_banner.size();

                    //把当前选中的点给切换了， 把上一个点给切换成未选中。
                    jcc_ll_point_container.getChildAt(newPosition).setEnabled(true);
                    // This dot is disabled after the new one is enabled, so when both indices are
                    // equal the dot ends up disabled.
                    jcc_ll_point_container.getChildAt(jcc_previousSelectedPosition).setEnabled(false);

                    // Remembered so the next selection can switch this dot off.
                    jcc_previousSelectedPosition = newPosition;
                    //记录开始时间
                    jcc_startTime = System.currentTimeMillis();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Created only once, so the first tick is queued only the first time this method runs.
            if (mJCCHandler == null) {
                mJCCHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //超过2s
                        jcc_endTime = System.currentTimeMillis();
                        // Advances only when at least 2000 ms have passed since the last page
                        // selection. An auto-advance 3000 ms earlier always passes. After a recent
                        // manual swipe the tick ends without queuing another, and the next
                        // touch-up or cancel restarts the loop.
                        if (jcc_endTime - jcc_startTime >= 2000) {
                            // Moves one page right. onPageSelected then stamps a new start time
                            // and moves the dot.
                            jcc_vp_viewpager.setCurrentItem(jcc_vp_viewpager.getCurrentItem() + 1);
                            // Queues the next tick, which keeps the loop going while no touch
                            // interrupts it.
                            mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                    }
                };
                // Queues the first tick 3000 ms out from a background thread. The message is still
                // handled on the thread the handler is bound to.
                new Thread() {

                    public void run() {
                        mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }
            //设置触摸事件
            jcc_vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // DOWN drops every pending tick so the banner stays put under the finger. UP
                    // and CANCEL each queue a new tick 3000 ms later.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            mJCCHandler.removeCallbacksAndMessages(null);//去掉所有的消息和回调
                            break;
                        case MotionEvent.ACTION_UP:
                            mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    // Returning false leaves the event to the pager, so swiping still works.
                    return false;
                }
            });

        } else {

            //让ViewPager 不能左右滑动
            jcc_vp_viewpager.setScanScroll(false);
        }

    }
    /**
     * Same setup as initJCCViewPager, using the second section's pager, dots, timing fields and
     * handler. The list must be non-empty for the same modulo reason.
     */
    private void initJJCViewPager(final List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner) {

        MallActivity.MyJJCViewPager myJJCViewPager = new MallActivity.MyJJCViewPager(jjc_data_banner, context);
        //设置给ViewPager的adapter
        jjc_vp_viewpager.setAdapter(myJJCViewPager);
        if (jjc_data_banner.size() > 1) {
            if (jjc_ll_point_container.getChildCount() > 0) {
                // For example, 4 dots give 4 + 5000000 - 0 = 5000004, and 5000004 % 4 = 0, which
                // selects the first banner.
                jjc_vp_viewpager.setCurrentItem(jjc_ll_point_container.getChildCount() + 5000000 - 5000000 % jjc_ll_point_container.getChildCount());
                //默认显示第一个点
                jjc_ll_point_container.getChildAt(0).setEnabled(true);
                jjc_previousSelectedPosition = 0;
            }
            //监听页面的切换
            jjc_vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position modulo the banner count equals the dot index, because the
                    // callback added one dot per banner.
                    int newPosition = position % jjc_data_banner.size();

                    //把当前选中的点给切换了， 把上一个点给切换成未选中。
                    jjc_ll_point_container.getChildAt(newPosition).setEnabled(true);
                    jjc_ll_point_container.getChildAt(jjc_previousSelectedPosition).setEnabled(false);

                    jjc_previousSelectedPosition = newPosition;
                    //记录开始时间
                    jjc_startTime = System.currentTimeMillis();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (mJJCHandler == null) {
                mJJCHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //超过2s
                        jjc_endTime = System.currentTimeMillis();
                        // The same 2000 ms rule applies: a tick less than 2000 ms after a
                        // selection neither advances nor reschedules.
                        if (jjc_endTime - jjc_startTime >= 2000) {
                            jjc_vp_viewpager.setCurrentItem(jjc_vp_viewpager.getCurrentItem() + 1);
                            mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                    }
                };
                // The first tick is queued once, 3000 ms out.
                new Thread() {

                    public void run() {
                        mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }
            //设置触摸事件
            jjc_vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touch handling mirrors the first section: pause on DOWN, resume 3000 ms
                    // after UP or CANCEL.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            mJJCHandler.removeCallbacksAndMessages(null);//去掉所有的消息和回调
                            break;
                        case MotionEvent.ACTION_UP:
                            mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    return false;
                }
            });

        } else {

            //让ViewPager 不能左右滑动
            jjc_vp_viewpager.setScanScroll(false);
        }

    }
    /**
     * Same setup for the third section's pager, dots, timing fields and handler. The caller has
     * already checked that the list is not empty.
     */
    private void initPSCViewPager(final List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner) {

        MallActivity.MyPSCViewPager myPSCViewPager = new MallActivity.MyPSCViewPager(psc_data_banner, context);
        //设置给ViewPager的adapter
        psc_vp_viewpager.setAdapter(myPSCViewPager);
        if (psc_data_banner.size() > 1) {
            if (psc_ll_point_container.getChildCount() > 0) {
                // For example, 2 dots give 2 + 5000000 - 0 = 5000002, and 5000002 % 2 = 0, which
                // is the first banner.
                psc_vp_viewpager.setCurrentItem(psc_ll_point_container.getChildCount() + 5000000 - 5000000 % psc_ll_point_container.getChildCount());
                //默认显示第一个点
                psc_ll_point_container.getChildAt(0).setEnabled(true);
                psc_previousSelectedPosition = 0;
            }
            //监听页面的切换
            psc_vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the endless position to a dot and banner index in the range 0 to size -
                    // 1.
                    int newPosition = position % psc_data_banner.size();

                    //把当前选中的点给切换了， 把上一个点给切换成未选中。
                    psc_ll_point_container.getChildAt(newPosition).setEnabled(true);
                    psc_ll_point_container.getChildAt(psc_previousSelectedPosition).setEnabled(false);

                    psc_previousSelectedPosition = newPosition;
                    //记录开始时间
                    psc_startTime = System.currentTimeMillis();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (mPSCHandler == null) {
                mPSCHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //超过2s
                        psc_endTime = System.currentTimeMillis();
                        // The advance happens only when at least 2000 ms have passed since the
                        // last selection, and only then is the next tick queued.
                        if (psc_endTime - psc_startTime >= 2000) {
                            psc_vp_viewpager.setCurrentItem(psc_vp_viewpager.getCurrentItem() + 1);
                            mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                    }
                };
                // Queues the first tick from a new thread the first time this section's handler is
                // created.
                new Thread() {

                    public void run() {
                        mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }
            //设置触摸事件
            psc_vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Pause on DOWN, resume 3000 ms after UP or CANCEL, as in the other sections.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            mPSCHandler.removeCallbacksAndMessages(null);//去掉所有的消息和回调
                            break;
                        case MotionEvent.ACTION_UP:
                            mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    return false;
                }
            });

        } else {

            //让ViewPager 不能左右滑动
            psc_vp_viewpager.setScanScroll(false);
        }

    }

    /**
     * Endless adapter for the first banner. Each page is a new full-size ImageView for the banner
     * at position modulo the list size. The list must be non-empty, otherwise the modulo divides
     * by zero.
     */
    public class MyJCCViewPager extends PagerAdapter {
        private final List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
        private final Context context;

        public MyJCCViewPager(List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner, Context context) {
            this.jcc_data_banner = jcc_data_banner;
            this.context = context;
        }
        //返回view对象的个数
        @Override
        public int getCount() {
            // Reported as effectively unlimited, so the pager can keep moving right. Real pages
            // repeat every list-size positions.
            return Integer.MAX_VALUE;
        }
        //判断  是否由对象生成出来的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so the view and its key object are the same.
            return view == object;
        }
        //初始化item
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // With 3 banners, positions 5000001, 5000002 and 5000003 show banners 0, 1 and 2.
            int newPosition = position % jcc_data_banner.size();
            //2.给item填充数据
            MallSecondTabFragmentJCCEntity.BannerEntity bannerEntity = jcc_data_banner.get(newPosition);
            String thumb = bannerEntity.getThumb();

            //3.生成一个View对象，给他设置图片，加到之前的容器中
            ImageView imageView = new ImageView(context);
            //拉伸填满显示
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片显示

            // Banner images use a host prefix different from the product images'.
            ImageLoader.getInstance().displayImage("http://www.mall.example/"+thumb, imageView);

            //添加
            container.addView(imageView);
            return imageView;
        }
        //销毁item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it, so only the pages near the current
            // one stay in the container.
            container.removeView((View) object);
        }
    }
    /**
     * Second section's endless banner adapter. It works like the first, with its own list.
     */
    public class MyJJCViewPager extends PagerAdapter {
        private final List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;
        private final Context context;

        public MyJJCViewPager(List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner, Context context) {
            this.jjc_data_banner = jjc_data_banner;
            this.context = context;
        }
        //返回view对象的个数
        @Override
        public int getCount() {
            // Effectively unlimited, so looping works only through the modulo in instantiateItem.
            return Integer.MAX_VALUE;
        }
        //判断  是否由对象生成出来的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        //初始化item
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Maps the endless position to a banner index. The list must not be empty.
            int newPosition = position % jjc_data_banner.size();
            //2.给item填充数据
            MallSecondTabFragmentJJCEntity.BannerEntity bannerEntity = jjc_data_banner.get(newPosition);
            String thumb = bannerEntity.getThumb();

            //3.生成一个View对象，给他设置图片，加到之前的容器中
            ImageView imageView = new ImageView(context);
            //拉伸填满显示
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片显示

            ImageLoader.getInstance().displayImage("http://www.mall.example/"+thumb, imageView);

            //添加
            container.addView(imageView);
            return imageView;
        }
        //销毁item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * Third section's endless banner adapter, with the same behavior as the other two.
     */
    public class MyPSCViewPager extends PagerAdapter {
        private final List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner;
        private final Context context;

        public MyPSCViewPager(List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner, Context context) {
            this.psc_data_banner = psc_data_banner;
            this.context = context;
        }
        //返回view对象的个数
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
        //判断  是否由对象生成出来的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        //初始化item
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Same modulo mapping. A zero-length list would divide by zero, which initPSCData's
            // emptiness check prevents.
            int newPosition = position % psc_data_banner.size();
            //2.给item填充数据
            MallSecondTabFragmentPSCEntity.BannerEntity bannerEntity = psc_data_banner.get(newPosition);
            String thumb = bannerEntity.getThumb();

            //3.生成一个View对象，给他设置图片，加到之前的容器中
            ImageView imageView = new ImageView(context);
            //拉伸填满显示
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片显示

            ImageLoader.getInstance().displayImage("http://www.mall.example/"+thumb, imageView);

            //添加
            container.addView(imageView);
            return imageView;
        }
        //销毁item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * 获取购物车数据
     */
    private void getMyShoppingDataFromServer() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("我的购物车："+result);
                // A null body is ignored, and an invalid one is logged without changing the badge.
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        //解析封装，生成一个javabean
                        MyShoppingEntity myShoppingEntity = MyApplication.gson.fromJson(result, MyShoppingEntity.class);
                        // The items are stored first, then code 10 recomputes the count from them
                        // on the main thread.
                        myShopping_number_items = myShoppingEntity.getItems();
                        handler.sendEmptyMessage(10);
                    } else {
                        LogUtil.e(TAG+":数据格式错误");
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the badge keeps its previous value.
                LogUtil.e(TAG+":请求失败");
            }
        });

    }
    /**
     * One-minute countdown whose ticks show the current clock rather than the time remaining.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发


            // Restarts through initTime, so a new 60 second countdown begins each time one ends.
            initTime();
        }

        /**
         * millisUntilFinished is not used. Each tick reads the system clock once.
         */
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示

            //显示当前时间
            Time t = new Time();
            t.setToNow(); // 取得系统时间。
            // Hour runs from 0 to 23, and minute and second from 0 to 59. Values below 10 get a
            // leading zero.
            int hour = t.hour; // 0-23
            int minute = t.minute;
            int second = t.second;
            String end_hour,end_minute,end_second;
            if(hour<10){
                end_hour = "0"+hour;
            }else {
                end_hour = hour+"";
            }
            if(minute<10){
                end_minute = "0"+minute;
            }else {
                end_minute = minute+"";
            }
            if(second<10){
                end_second = "0"+second;
            }else {
                end_second = second+"";
            }
            // For example, 9 h 5 min 7 s is shown as "09:05:07".
            jjc_tv_miaoshaqianggou_time.setText(end_hour+":"+end_minute+":"+end_second);

        }

    }
}
