package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.views.GridViewForScrollView;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;

/**
 * Mall screen with three sub-tabs (btn_jiancaicheng, btn_jiajucheng, btn_peishicheng), each
 * showing its own panel inside one ScrollView. This part wires the jiancaicheng panel, the title
 * bar and the tab switching.
 */
public class MallActivity extends BaseActivity {
    private ImageView iv_finish;
    private ImageView iv_fenlei, iv_gouwuche;

    //建材城分类
    private GridViewForScrollView jcc_gv_tab_mall_second;

    //建材城二级菜单
    private Button btn_jiancaicheng, btn_jiajucheng, btn_peishicheng;

    //建材城banner
    private ImageView jcc_banner;
    private LinearLayout jcc_ll_point_container;

    //建材城精选特卖
    private ImageView jcc_iv_jingxuantemai_gengduo;
    /**
     * jingxuantemai has four slots, numbered 1 to 4, each with its own photo and container. The
     * other product sections use three numbered slots.
     */
    private ImageView jcc_iv_jingxuantemai_photo1, jcc_iv_jingxuantemai_photo2, jcc_iv_jingxuantemai_photo3, jcc_iv_jingxuantemai_photo4;
    private RelativeLayout jcc_rl_jingxuantemai_total_1, jcc_rl_jingxuantemai_total_2, jcc_rl_jingxuantemai_total_3, jcc_rl_jingxuantemai_total_4;


    //建材城卫浴用品
    private ImageView jcc_iv_weiyuyongpin_gengduo;
    /**
     * Besides photo1 to photo3 there is an unnumbered photo. Only the numbered ones have a
     * matching container, total_1 to total_3. The same pattern holds for chufangyongpin,
     * cantingyongpin, ketingyongpin and huanbaotuliao.
     */
    private ImageView jcc_iv_weiyuyongpin_photo, jcc_iv_weiyuyongpin_photo1, jcc_iv_weiyuyongpin_photo2, jcc_iv_weiyuyongpin_photo3;
    private RelativeLayout jcc_rl_weiyuyongpin_total_1, jcc_rl_weiyuyongpin_total_2, jcc_rl_weiyuyongpin_total_3;

    //建材城厨房用品
    private ImageView jcc_iv_chufangyongpin_gengduo;
    private TextView jcc_tv_chufangyongpin_gengduo;
    private ImageView jcc_iv_chufangyongpin_photo, jcc_iv_chufangyongpin_photo1, jcc_iv_chufangyongpin_photo2, jcc_iv_chufangyongpin_photo3;
    private TextView jcc_tv_chufangyongpin_price1, jcc_tv_chufangyongpin_price2;
    private RelativeLayout jcc_rl_chufangyongpin_total_1, jcc_rl_chufangyongpin_total_2, jcc_rl_chufangyongpin_total_3;

    //建材城餐厅用品
    private ImageView jcc_iv_cantingyongpin_gengduo;
    private TextView jcc_tv_cantingyongpin_gengduo;
    private ImageView jcc_iv_cantingyongpin_photo, jcc_iv_cantingyongpin_photo1, jcc_iv_cantingyongpin_photo2, jcc_iv_cantingyongpin_photo3;
    private TextView jcc_tv_cantingyongpin_title1, jcc_tv_cantingyongpin_title2, jcc_tv_cantingyongpin_title3;
    private TextView jcc_tv_cantingyongpin_price1, jcc_tv_cantingyongpin_price2, jcc_tv_cantingyongpin_price3;
    private RelativeLayout jcc_rl_cantingyongpin_total_1, jcc_rl_cantingyongpin_total_2, jcc_rl_cantingyongpin_total_3;

    //建材城客厅用品
    private ImageView jcc_iv_ketingyongpin_gengduo;
    private ImageView jcc_iv_ketingyongpin_photo, jcc_iv_ketingyongpin_photo1, jcc_iv_ketingyongpin_photo2, jcc_iv_ketingyongpin_photo3;
    private RelativeLayout jcc_rl_ketingyongpin_total_1, jcc_rl_ketingyongpin_total_2, jcc_rl_ketingyongpin_total_3;

    //建材城环保涂料
    private ImageView jcc_iv_huanbaotuliao_gengduo;
    private ImageView jcc_iv_huanbaotuliao_photo, jcc_iv_huanbaotuliao_photo1, jcc_iv_huanbaotuliao_photo2, jcc_iv_huanbaotuliao_photo3;
    private RelativeLayout jcc_rl_huanbaotuliao_total_1, jcc_rl_huanbaotuliao_total_2, jcc_rl_huanbaotuliao_total_3;

    //建材城商铺推荐
    private ImageView jcc_iv_shangputuijian_gengduo;
    private ImageView jcc_iv_shangputuijian_photo1, jcc_iv_shangputuijian_photo2, jcc_iv_shangputuijian_photo3, jcc_iv_shangputuijian_photo4;
    /**
     * shangputuijian containers are LinearLayouts, while the other sections use RelativeLayouts.
     * Casting one of these ids to the other type throws a ClassCastException.
     */
    private LinearLayout jcc_ll_shangputuijian_total_1, jcc_ll_shangputuijian_total_2, jcc_ll_shangputuijian_total_3, jcc_ll_shangputuijian_total_4;

    //Context
    private Context context;

    /**
     * Looks up every view by id and attaches the click handlers. It must run after the layout
     * holding all these ids is set as the content view. Otherwise findViewById returns null and
     * the first setOnClickListener throws a NullPointerException. Calling it twice only replaces
     * the listeners, since each view holds a single OnClickListener.
     */
    private void initJiancaicheng() {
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
        // The banner pager and its point container are looked up together. Both belong to the
        // jiancaicheng panel shown by default.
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
        // Every "more" icon and its matching text in every section open ThreeCityActivity with the
        // same extra. The receiver cannot tell from this extra which section was tapped.
        jcc_iv_jingxuantemai_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                // The extra is the String "1", not an int. A receiver reading it with getIntExtra
                // gets its default value instead.
                intent.putExtra("mall", "1");
                startActivity(intent);

            }
        });
        // The text label repeats the icon's action, so either one can be tapped.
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
        // Opens MallClassificationActivity with no extras, whatever tab is shown.
        iv_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MallClassificationActivity.class));
            }

        });
        // The cart needs a login. A stored "token" marks a logged-in user.
        iv_gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a missing token, read back as the null default, counts as logged out. Any
                // stored string, whatever its content, goes straight to the cart.
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The request code 0 goes both into the "requestcode" extra and to
                    // startActivityForResult. The login result therefore comes back through
                    // onActivityResult with requestCode 0. Keep the two in step.
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    startActivity(new Intent(context, MyShoppingActivity.class));
                }
            }
        });
        // Search opens MallSearchActivity with no extras. The current tab is not passed on.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MallSearchActivity.class));
            }
        });


        // The first tab is made focusable in touch mode and takes focus, so focus starts at the
        // top of the screen. If a view further down, such as the grid, held focus, the ScrollView
        // would scroll to show it and the page would open part way down.
        btn_jiancaicheng.setFocusable(true);
        btn_jiancaicheng.setFocusableInTouchMode(true);
        btn_jiancaicheng.requestFocus();
        // Each tab handler sets all three buttons and all three panels, not just the ones that
        // change. This keeps exactly one button highlighted and one panel visible whatever the
        // previous state was. Adding a tab means updating every handler.
        btn_jiancaicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected style is a solid #ff4e00 background with white text. Unselected style
                // is a transparent background with #ff4e00 text.
                btn_jiancaicheng.setBackgroundColor(Color.parseColor("#ff4e00"));
                btn_jiancaicheng.setTextColor(Color.parseColor("#ffffff"));
                btn_jiajucheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_jiajucheng.setTextColor(Color.parseColor("#ff4e00"));
                btn_peishicheng.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                btn_peishicheng.setTextColor(Color.parseColor("#ff4e00"));
                // The other panels use GONE rather than INVISIBLE, so they take no space and the
                // ScrollView height follows the visible panel alone. jiajucheng_ll and
                // peishicheng_ll are not looked up in this method, so they must be assigned before
                // any tab is clicked.
                jiancaicheng_ll.setVisibility(View.VISIBLE);
                jiajucheng_ll.setVisibility(View.GONE);
                peishicheng_ll.setVisibility(View.GONE);
                // Resets to the top because the panels differ in height. The previous scroll
                // offset would land somewhere arbitrary in the new panel, or past its end.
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

        // Closes this screen without setting a result.
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }
}
