package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galrovel.oto18.R;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;

/**
 * Mall screen that keeps references to the views of the jiajucheng section and wires their click
 * handlers. Every view field below stays null until initJiajucheng() has run.
 */
public class MallActivity extends BaseActivity {

    /**
     * Source Context for every Intent built in the click handlers below. It is not assigned in
     * initJiajucheng(), so it has to hold a non-null Context by the time any of those handlers
     * fires.
     */
    private Context context;
    private ImageView jjc_banner;
    private LinearLayout jjc_ll_point_container;// 轮播图小圆点容器

    private ImageView jjc_iv_miaoshaqianggou_photo1;
    private ImageView jjc_iv_miaoshaqianggou_photo2;
    private ImageView jjc_iv_miaoshaqianggou_photo3;

    private TextView jjc_tv_miaoshaqianggou_time;// 秒杀开始的时间

    private ImageView jjc_iv_xiaooubiguang_photo1;
    private ImageView jjc_iv_xiaooubiguang_photo2;
    private ImageView jjc_iv_xiaooubiguang_photo3;
    private ImageView jjc_iv_xiaooubiguang_photo4;

    private TextView jjc_tv_xiaooubiguang_title1;
    private TextView jjc_tv_xiaooubiguang_title2;
    private TextView jjc_tv_xiaooubiguang_title3;
    private TextView jjc_tv_xiaooubiguang_title4;

    private TextView jjc_tv_xiaooubiguang_price1;
    private TextView jjc_tv_xiaooubiguang_price2;
    private TextView jjc_tv_xiaooubiguang_price3;
    private TextView jjc_tv_xiaooubiguang_price4;

    private LinearLayout jjc_ll_xiaooubiguang_total_1;
    private LinearLayout jjc_ll_xiaooubiguang_total_2;
    private LinearLayout jjc_ll_xiaooubiguang_total_3;
    private LinearLayout jjc_ll_xiaooubiguang_total_4;

    private TextView jjc_tv_jingxuanshangpin_gengduo;
    private TextView jjc_tv_chaoshihui_gengduo;
    private TextView jjc_tv_shangputuijian_gengduo;
    private TextView jjc_tv_zhuangshutuijian_gengduo;

    private ImageView jjc_iv_jingxuanshangpin_gengduo;
    private ImageView jjc_iv_jingxuanshangpin_photo;
    private ImageView jjc_iv_jingxuanshangpin_photo1;
    private ImageView jjc_iv_jingxuanshangpin_photo2;

    private TextView jjc_tv_jingxuanshangpin_title1;
    private TextView jjc_tv_jingxuanshangpin_title2;

    private TextView jjc_tv_jingxuanshangpin_price1;
    private TextView jjc_tv_jingxuanshangpin_price2;

    private RelativeLayout jjc_rl_jingxuanshangpin_total_1;
    private RelativeLayout jjc_rl_jingxuanshangpin_total_2;

    private ImageView jjc_iv_chaoshihui_gengduo;
    private ImageView jjc_iv_chaoshihui_photo;
    private ImageView jjc_iv_chaoshihui_photo1;
    private ImageView jjc_iv_chaoshihui_photo2;

    private TextView jjc_tv_chaoshihui_title1;
    private TextView jjc_tv_chaoshihui_title2;

    private TextView jjc_tv_chaoshihui_price1;
    private TextView jjc_tv_chaoshihui_price2;

    private RelativeLayout jjc_rl_chaoshihui_total_1;
    private RelativeLayout jjc_rl_chaoshihui_total_2;


    private ImageView jjc_iv_shangputuijian_gengduo;
    private ImageView jjc_iv_shangputuijian_photo1;
    private ImageView jjc_iv_shangputuijian_photo2;
    private ImageView jjc_iv_shangputuijian_photo3;
    private ImageView jjc_iv_shangputuijian_photo4;

    private TextView jjc_tv_shangputuijian_title1;
    private TextView jjc_tv_shangputuijian_title2;
    private TextView jjc_tv_shangputuijian_title3;
    private TextView jjc_tv_shangputuijian_title4;

    private LinearLayout jjc_ll_shangputuijian_total_1;
    private LinearLayout jjc_ll_shangputuijian_total_2;
    private LinearLayout jjc_ll_shangputuijian_total_3;
    private LinearLayout jjc_ll_shangputuijian_total_4;


    private ImageView jjc_iv_zhuangshutuijian_gengduo;
    private ImageView jjc_iv_zhuangshutuijian_photo1;
    private ImageView jjc_iv_zhuangshutuijian_photo2;
    private ImageView jjc_iv_zhuangshutuijian_photo3;
    private ImageView jjc_iv_zhuangshutuijian_photo4;

    private TextView jjc_tv_zhuangshutuijian_title1;
    private TextView jjc_tv_zhuangshutuijian_title2;

    private TextView jjc_tv_zhuangshutuijian_price1;
    private TextView jjc_tv_zhuangshutuijian_price2;
    private TextView jjc_tv_zhuangshutuijian_price3;
    private TextView jjc_tv_zhuangshutuijian_price4;

    /**
     * Root layout of the section, fetched first in initJiajucheng() together with the banner.
     */
    private LinearLayout jiajucheng_ll;

    private LinearLayout jjc_ll_zhuangshutuijian_total_1;
    private LinearLayout jjc_ll_zhuangshutuijian_total_2;
    private LinearLayout jjc_ll_zhuangshutuijian_total_3;
    private LinearLayout jjc_ll_zhuangshutuijian_total_4;

    /**
     * Looks up every view of the section by id and attaches the click handlers. The content view
     * holding these ids must already be set. Otherwise findViewById returns null, and the first
     * setOnClickListener below throws a NullPointerException. Each cast also throws
     * ClassCastException if the layout declares another view type for that id, for example a
     * RelativeLayout where a LinearLayout is expected.
     */
    private void initJiajucheng() {

        jiajucheng_ll = (LinearLayout) findViewById(R.id.jiajucheng_ll);
        jjc_banner = (ImageView) findViewById(R.id.jjc_banner);

        // The cast is to the custom pager type, so the layout element with this id has to be an
        // InfiniteShufflingViewPager or a subclass of it.
        jjc_vp_viewpager = (InfiniteShufflingViewPager) findViewById(R.id.jjc_vp_viewpager);
        jjc_ll_point_container = (LinearLayout) findViewById(R.id.jjc_ll_point_container);

        jjc_tv_miaoshaqianggou_time = (TextView) findViewById(R.id.jjc_tv_miaoshaqianggou_time);

        jjc_iv_miaoshaqianggou_photo1 = (ImageView) findViewById(R.id.jjc_iv_miaoshaqianggou_photo1);
        jjc_iv_miaoshaqianggou_photo2 = (ImageView) findViewById(R.id.jjc_iv_miaoshaqianggou_photo2);
        jjc_iv_miaoshaqianggou_photo3 = (ImageView) findViewById(R.id.jjc_iv_miaoshaqianggou_photo3);

        // All three flash-sale photos open the same dialog. Which photo was tapped is not passed
        // on, so the dialog cannot tell the three apart.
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

        // Four items in this row. Index n ties photo n, price n and title n to container total_n,
        // so keep the numbering aligned when an item is added or removed.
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

        jjc_ll_xiaooubiguang_total_1 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_1);
        jjc_ll_xiaooubiguang_total_2 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_2);
        jjc_ll_xiaooubiguang_total_3 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_3);
        jjc_ll_xiaooubiguang_total_4 = (LinearLayout) findViewById(R.id.jjc_ll_xiaooubiguang_total_4);


        /* 精选商品*/
        jjc_iv_jingxuanshangpin_gengduo = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_gengduo);
        jjc_tv_jingxuanshangpin_gengduo = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_gengduo);


        // The single large photo of the section, looked up apart from the two numbered items that
        // follow.
        jjc_iv_jingxuanshangpin_photo = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_photo);

        jjc_iv_jingxuanshangpin_photo1 = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_photo1);
        jjc_tv_jingxuanshangpin_title1 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_title1);
        jjc_tv_jingxuanshangpin_price1 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_price1);

        jjc_iv_jingxuanshangpin_photo2 = (ImageView) findViewById(R.id.jjc_iv_jingxuanshangpin_photo2);
        jjc_tv_jingxuanshangpin_title2 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_title2);
        jjc_tv_jingxuanshangpin_price2 = (TextView) findViewById(R.id.jjc_tv_jingxuanshangpin_price2);

        jjc_rl_jingxuanshangpin_total_1 = (RelativeLayout) findViewById(R.id.jjc_rl_jingxuanshangpin_total_1);
        jjc_rl_jingxuanshangpin_total_2 = (RelativeLayout) findViewById(R.id.jjc_rl_jingxuanshangpin_total_2);

        // The icon and the text "more" of every section all start ThreeCityActivity with mall =
        // "2". That makes eight identical handlers in this method, so changing the destination or
        // the extra value means changing all eight.
        jjc_iv_jingxuanshangpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ThreeCityActivity.class);
                // The value is the String "2", not an int. The receiving activity has to read this
                // key as a String, because reading it as an int would just return that call's
                // default.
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

        // Same pattern as the previous section: both "more" views lead to ThreeCityActivity with
        // mall = "2" rather than to a screen of their own.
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

        // This section has titles and photos but no price views. Only its four containers and the
        // two "more" views are kept besides them.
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

        // Four items with photo, title and price each. The "more" handlers at the end match those
        // of the other sections.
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



}
