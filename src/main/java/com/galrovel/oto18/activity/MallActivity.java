package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MallSecondTabFragmentJCCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentJJCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.views.GridViewForScrollView;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;
import com.galrovel.oto18.views.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall screen with three tabs, each with its own banner pager, product sections and data lists.
 * The "mall" intent extra chooses which tab is shown first.
 */
public class MallActivity extends BaseActivity {
    private Context context;

    private ScrollView scrollview;
    private RelativeLayout rl_search;
    private Button btn_jiancaicheng, btn_jiajucheng, btn_peishicheng;
    private LinearLayout jiancaicheng_ll, jiajucheng_ll, peishicheng_ll;

    private List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
    private List<MallSecondTabFragmentJCCEntity.SelectedProdEntity> jcc_data_selected_prod;
    private List<MallSecondTabFragmentJCCEntity.HotProdEntity> jcc_data_hot_prod;
    private List<MallSecondTabFragmentJCCEntity.LivingRoomProdEntity> jcc_data_living_room_prod;
    private List<MallSecondTabFragmentJCCEntity.DiningRoomProdEntity> jcc_data_dining_room_prod;
    private List<MallSecondTabFragmentJCCEntity.BathRoomProdEntity> jcc_data_bath_room_prod;
    private List<MallSecondTabFragmentJCCEntity.CookRoomProdEntity> jcc_data_cook_room_prod;
    private List<MallSecondTabFragmentJCCEntity.SelectedShopsEntity> jcc_data_selected_shops;
    private List<MallSecondTabFragmentJCCEntity.EnvProtProdEntity> jcc_data_env_prot_prod;

    private List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;
    private List<MallSecondTabFragmentJJCEntity.ExclusiveEntity> jjc_data_exclusive;
    private List<MallSecondTabFragmentJJCEntity.SelectedEntity> jjc_data_selected;
    private List<MallSecondTabFragmentJJCEntity.EconomicalEntity> jjc_data_economical;
    private List<MallSecondTabFragmentJJCEntity.PanicBuyEntity> jjc_data_panic_buy;
    private List<MallSecondTabFragmentJJCEntity.HotEntity> jjc_data_hot;
    private List<MallSecondTabFragmentJJCEntity.SelectedShopsEntity> jjc_data_selected_shops;

    private List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner;
    private List<MallSecondTabFragmentPSCEntity.ShopsEntity> psc_data_shops;
    private List<MallSecondTabFragmentPSCEntity.SelectedEntity> psc_data_selected;
    private List<MallSecondTabFragmentPSCEntity.BrandEntity> psc_data_brand;
    private List<MallSecondTabFragmentPSCEntity.DailyEntity> psc_data_daily;
    private List<MallSecondTabFragmentPSCEntity.AroundEntity> psc_data_around;

    /**
     * Separate from jcc_data_banner. onCreate starts it as an empty list.
     */
    private List<MallSecondTabFragmentJCCEntity.BannerEntity> banner_data;
    private GridViewForScrollView jcc_gv_tab_mall_second;

    private ImageView iv_fenlei, iv_gouwuche, iv_finish;

    private long jcc_startTime, jcc_endTime;
    private long jjc_startTime, jjc_endTime;
    private long psc_startTime, psc_endTime;

    private InfiniteShufflingViewPager jcc_vp_viewpager;
    private LinearLayout jcc_ll_point_container, jcc_ll_shangputuijian_total_1, jcc_ll_shangputuijian_total_2, jcc_ll_shangputuijian_total_3, jcc_ll_shangputuijian_total_4;
    private RelativeLayout jcc_rl_jingxuantemai_total_1, jcc_rl_jingxuantemai_total_2, jcc_rl_jingxuantemai_total_3, jcc_rl_jingxuantemai_total_4;
    private RelativeLayout jcc_rl_weiyuyongpin_total_1, jcc_rl_weiyuyongpin_total_2, jcc_rl_weiyuyongpin_total_3;
    private RelativeLayout jcc_rl_ketingyongpin_total_1, jcc_rl_ketingyongpin_total_2, jcc_rl_ketingyongpin_total_3;
    private RelativeLayout jcc_rl_cantingyongpin_total_1, jcc_rl_cantingyongpin_total_2, jcc_rl_cantingyongpin_total_3;
    private RelativeLayout jcc_rl_chufangyongpin_total_1, jcc_rl_chufangyongpin_total_2, jcc_rl_chufangyongpin_total_3;
    private RelativeLayout jcc_rl_huanbaotuliao_total_1, jcc_rl_huanbaotuliao_total_2, jcc_rl_huanbaotuliao_total_3;

    private TextView jcc_tv_shangputuijian_gengduo, jcc_tv_shangputuijian_title1, jcc_tv_shangputuijian_title2, jcc_tv_shangputuijian_title3, jcc_tv_shangputuijian_title4;
    private TextView jcc_tv_jingxuantemai_gengduo, jcc_tv_jingxuantemai_title1, jcc_tv_jingxuantemai_title2, jcc_tv_jingxuantemai_title3, jcc_tv_jingxuantemai_title4;
    private TextView jcc_tv_weiyuyongpin_gengduo, jcc_tv_weiyuyongpin_price1, jcc_tv_weiyuyongpin_price2, jcc_tv_weiyuyongpin_price3, jcc_tv_weiyuyongpin_title1, jcc_tv_weiyuyongpin_title2, jcc_tv_weiyuyongpin_title3;
    private TextView jcc_tv_ketingyongpin_gengduo, jcc_tv_ketingyongpin_price1, jcc_tv_ketingyongpin_price2, jcc_tv_ketingyongpin_price3, jcc_tv_ketingyongpin_title1, jcc_tv_ketingyongpin_title2, jcc_tv_ketingyongpin_title3;
    private TextView jcc_tv_cantingyongpin_gengduo, jcc_tv_cantingyongpin_price1, jcc_tv_cantingyongpin_price2, jcc_tv_cantingyongpin_price3, jcc_tv_cantingyongpin_title1, jcc_tv_cantingyongpin_title2, jcc_tv_cantingyongpin_title3;
    private TextView jcc_tv_chufangyongpin_gengduo, jcc_tv_chufangyongpin_price1, jcc_tv_chufangyongpin_price2, jcc_tv_chufangyongpin_price3, jcc_tv_chufangyongpin_title1, jcc_tv_chufangyongpin_title2, jcc_tv_chufangyongpin_title3;
    private TextView jcc_tv_huanbaotuliao_gengduo, jcc_tv_huanbaotuliao_price1, jcc_tv_huanbaotuliao_price2, jcc_tv_huanbaotuliao_price3, jcc_tv_huanbaotuliao_title1, jcc_tv_huanbaotuliao_title2, jcc_tv_huanbaotuliao_title3;

    private ImageView jcc_iv_shangputuijian_photo1, jcc_iv_shangputuijian_photo2, jcc_iv_shangputuijian_photo3, jcc_iv_shangputuijian_photo4, jcc_iv_shangputuijian_gengduo;
    private ImageView jcc_iv_jingxuantemai_photo1, jcc_iv_jingxuantemai_photo2, jcc_iv_jingxuantemai_photo3, jcc_iv_jingxuantemai_photo4, jcc_iv_jingxuantemai_gengduo;
    private ImageView jcc_iv_weiyuyongpin_photo, jcc_iv_weiyuyongpin_photo1, jcc_iv_weiyuyongpin_photo2, jcc_iv_weiyuyongpin_photo3, jcc_iv_weiyuyongpin_gengduo;
    private ImageView jcc_iv_ketingyongpin_photo, jcc_iv_ketingyongpin_photo1, jcc_iv_ketingyongpin_photo2, jcc_iv_ketingyongpin_photo3, jcc_iv_ketingyongpin_gengduo;
    private ImageView jcc_iv_cantingyongpin_photo, jcc_iv_cantingyongpin_photo1, jcc_iv_cantingyongpin_photo2, jcc_iv_cantingyongpin_photo3, jcc_iv_cantingyongpin_gengduo;
    private ImageView jcc_iv_chufangyongpin_photo, jcc_iv_chufangyongpin_photo1, jcc_iv_chufangyongpin_photo2, jcc_iv_chufangyongpin_photo3, jcc_iv_chufangyongpin_gengduo;
    private ImageView jcc_iv_huanbaotuliao_photo, jcc_iv_huanbaotuliao_photo1, jcc_iv_huanbaotuliao_photo2, jcc_iv_huanbaotuliao_photo3, jcc_iv_huanbaotuliao_gengduo;


    private ImageView jjc_iv_shangputuijian_photo1, jjc_iv_shangputuijian_photo2, jjc_iv_shangputuijian_photo3, jjc_iv_shangputuijian_photo4, jjc_iv_shangputuijian_gengduo;
    private ImageView jjc_iv_chaoshihui_photo1, jjc_iv_chaoshihui_photo2, jjc_iv_chaoshihui_photo, jjc_iv_chaoshihui_gengduo;
    private ImageView jjc_iv_miaoshaqianggou_photo1, jjc_iv_miaoshaqianggou_photo2, jjc_iv_miaoshaqianggou_photo3;
    private ImageView jjc_iv_xiaooubiguang_photo1, jjc_iv_xiaooubiguang_photo2, jjc_iv_xiaooubiguang_photo3, jjc_iv_xiaooubiguang_photo4;
    private ImageView jjc_iv_zhuangshutuijian_photo1, jjc_iv_zhuangshutuijian_photo2, jjc_iv_zhuangshutuijian_photo3, jjc_iv_zhuangshutuijian_photo4, jjc_iv_zhuangshutuijian_gengduo;
    private ImageView jjc_iv_jingxuanshangpin_photo, jjc_iv_jingxuanshangpin_photo1, jjc_iv_jingxuanshangpin_photo2, jjc_iv_jingxuanshangpin_gengduo;


    private ImageView psc_iv_dianputuijian_photo1, psc_iv_dianputuijian_photo2, psc_iv_dianputuijian_photo3, psc_iv_dianputuijian_photo4, psc_iv_dianputuijian_gengduo;
    private ImageView psc_iv_jingxuandanpin_photo1, psc_iv_jingxuandanpin_photo2, psc_iv_jingxuandanpin_photo3, psc_iv_jingxuandanpin_photo4, psc_iv_jingxuandanpin_photo5, psc_iv_jingxuandanpin_gengduo;
    private ImageView psc_iv_pinpaituijian_photo1, psc_iv_pinpaituijian_photo2, psc_iv_pinpaituijian_photo3, psc_iv_pinpaituijian_photo4, psc_iv_pinpaituijian_photo5, psc_iv_pinpaituijian_photo6, psc_iv_pinpaituijian_photo7, psc_iv_pinpaituijian_photo8, psc_iv_pinpaituijian_gengduo;
    private ImageView psc_iv_meirituijian_photo1, psc_iv_meirituijian_photo2, psc_iv_meirituijian_photo3;
    private ImageView psc_iv_jiajuzhoubian_photo1, psc_iv_jiajuzhoubian_photo2, psc_iv_jiajuzhoubian_photo3;


    private TextView jjc_tv_shangputuijian_title1, jjc_tv_shangputuijian_title2, jjc_tv_shangputuijian_title3, jjc_tv_shangputuijian_title4, jjc_tv_shangputuijian_gengduo;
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
     * Cart count badge. It is only made visible once a cart list has been counted.
     */
    private TextView tv_shop_right;

    private LinearLayout jjc_ll_shangputuijian_total_1, jjc_ll_shangputuijian_total_2, jjc_ll_shangputuijian_total_3, jjc_ll_shangputuijian_total_4;
    private RelativeLayout jjc_rl_chaoshihui_total_1, jjc_rl_chaoshihui_total_2;

    private LinearLayout jjc_ll_xiaooubiguang_total_1, jjc_ll_xiaooubiguang_total_2, jjc_ll_xiaooubiguang_total_3, jjc_ll_xiaooubiguang_total_4;
    private LinearLayout jjc_ll_zhuangshutuijian_total_1, jjc_ll_zhuangshutuijian_total_2, jjc_ll_zhuangshutuijian_total_3, jjc_ll_zhuangshutuijian_total_4;
    private RelativeLayout jjc_rl_jingxuanshangpin_total_1, jjc_rl_jingxuanshangpin_total_2;

    private LinearLayout psc_ll_dianputuijian_total_1, psc_ll_dianputuijian_total_2, psc_ll_dianputuijian_total_3, psc_ll_dianputuijian_total_4;


    private RoundCornerDialog roundCornerDialog;


    private String TAG = "MallActivity";

    private int jcc_previousSelectedPosition;
    private int jjc_previousSelectedPosition;
    private int psc_previousSelectedPosition;
    private boolean jcc_data_inexistence = true;
    private boolean jjc_data_inexistence = true;
    private boolean psc_data_inexistence = true;
    /**
     * Running product total for the cart badge. It is rebuilt from myShopping_number_items
     * whenever message 10 is handled.
     */
    private int myShopping_number = 0;

    private InfiniteShufflingViewPager jjc_vp_viewpager;
    private LinearLayout jjc_ll_point_container;

    private InfiniteShufflingViewPager psc_vp_viewpager;
    private LinearLayout psc_ll_point_container;

    private ImageView jcc_banner;
    private ImageView jjc_banner;
    private ImageView psc_banner;

    //购物数量列表
    private List<MyShoppingEntity.ItemsEntity> myShopping_number_items;

    /**
     * Built while the activity is created on the main thread, so it uses the main looper and
     * handleMessage can update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            //做匹配，msg传过来，是具体哪一个信息
            switch (msg.what) {
                // The message codes 1, 2 and 4 match the "mall" extra values that onCreate uses to
                // pick the starting tab.
                case 1:
                    initJCCData();
                    break;

                case 2:
                    initJJCData();

                    break;
                case 4:
                    initPSCData();
                    break;
                // Rebuilds the cart badge from the latest cart list. The total counts products,
                // not list entries: two entries holding 3 and 1 products give 4.
                case 10:
                    //重置
                    myShopping_number = 0;
                    // If no cart list has arrived, the badge is left as it was and the stored
                    // count stays at the 0 written in onCreate.
                    if (myShopping_number_items != null) {
                        for (int i = 0; i < myShopping_number_items.size(); i++) {
                            MyShoppingEntity.ItemsEntity data_item = myShopping_number_items.get(i);
                            int prod_size = data_item.getProds().size();
                            myShopping_number += prod_size;
                        }
                        // The count is saved to preferences before the badge is updated, so a
                        // later read of this key gets the same number the badge shows.
                        SharedPreferencesUtil.putInt(MallActivity.this.context, "myShopping_number", myShopping_number);
                        tv_shop_right.setVisibility(View.VISIBLE);
                        tv_shop_right.setText(myShopping_number + "");
                    }

                    break;
                default:
                    break;
            }
        }
    };
    private Handler mJJCHandler;
    private Handler mPSCHandler;
    private Handler mJCCHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookups that follow.
        setContentView(R.layout.activity_mall);
        // Kept so the preference calls and the handler can use the activity as their context.
        context = this;
        banner_data = new ArrayList<MallSecondTabFragmentJCCEntity.BannerEntity>();

        String token = SharedPreferencesUtil.getString(context, "token", null);
        // Clears any count saved earlier before the cart is requested. Without a token no cart is
        // fetched, and the stored count stays 0.
        SharedPreferencesUtil.putInt(context, "myShopping_number", 0);
        // Only a signed-in user, marked by a saved token, has a cart to count.
        if (token != null) {
            getMyShoppingDataFromServer();
        }
        // All three tabs are requested at once, whichever tab is shown first, so switching tabs
        // later does not need a new request.
        getJCCDataFromServer();
        getJJCDataFromServer();
        getPSCDataFromServer();
        // These must run before the tab selection below, because it styles the buttons and shows
        // or hides the panels.
        initJiancaicheng();
        initJiajucheng();
        initPeishicheng();
        Bundle extras = getIntent().getExtras();
        String mall = (String) extras.get("mall");
        // The selected tab gets a solid orange background with white text. The other two get a
        // transparent background with orange text, and only the selected tab's panel stays
        // visible.
        if (mall.equals("1")) {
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
        if (token != null) {
            getMyShoppingDataFromServer();
        }
    }
}
