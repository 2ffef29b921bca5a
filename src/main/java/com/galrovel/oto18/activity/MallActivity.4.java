package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MallSecondTabFragmentJCCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentJJCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.List;

/**
 * Mall screen with three sections. Each section is filled from the same endpoint, told apart by
 * the "mall" code.
 */
public class MallActivity extends BaseActivity {

    /**
     * Used to build intents and dot views, so it must be set before any click or server response
     * arrives.
     */
    private Context context;

    private String TAG = "MallActivity";

    /** ************************************建材城************************************ */

    /** jcc_data_inexistence:JCC_DataIsInexistence */
    private boolean jcc_data_inexistence = true;

    /** 轮播 */
    private LinearLayout jcc_ll_point_container;

    /**
     * These lists are filled together from one 建材城 response and stay null until the first valid
     * one.
     */
    private List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
    private List<MallSecondTabFragmentJCCEntity.BathRoomProdEntity> jcc_data_bath_room_prod;
    private List<MallSecondTabFragmentJCCEntity.CookRoomProdEntity> jcc_data_cook_room_prod;
    private List<MallSecondTabFragmentJCCEntity.DiningRoomProdEntity> jcc_data_dining_room_prod;
    private List<MallSecondTabFragmentJCCEntity.EnvProtProdEntity> jcc_data_env_prot_prod;
    private List<MallSecondTabFragmentJCCEntity.HotProdEntity> jcc_data_hot_prod;
    private List<MallSecondTabFragmentJCCEntity.LivingRoomProdEntity> jcc_data_living_room_prod;
    private List<MallSecondTabFragmentJCCEntity.SelectedProdEntity> jcc_data_selected_prod;
    private List<MallSecondTabFragmentJCCEntity.SelectedShopsEntity> jcc_data_selected_shops;

    /** ************************************家具城************************************ */

    /** jjc_data_inexistence:JJC_DataIsInexistence */
    private boolean jjc_data_inexistence = true;

    /** 轮播 */
    private LinearLayout jjc_ll_point_container;

    /**
     * These lists are filled together from one 家具城 response and stay null until the first valid
     * one.
     */
    private List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;
    private List<MallSecondTabFragmentJJCEntity.EconomicalEntity> jjc_data_economical;
    private List<MallSecondTabFragmentJJCEntity.ExclusiveEntity> jjc_data_exclusive;
    private List<MallSecondTabFragmentJJCEntity.HotEntity> jjc_data_hot;
    private List<MallSecondTabFragmentJJCEntity.PanicBuyEntity> jjc_data_panic_buy;
    private List<MallSecondTabFragmentJJCEntity.SelectedEntity> jjc_data_selected;
    private List<MallSecondTabFragmentJJCEntity.SelectedShopsEntity> jjc_data_selected_shops;

    /** ************************************配饰城************************************ */

    private LinearLayout peishicheng_ll;
    private ImageView psc_banner;

    /** psc_data_inexistence:PSC_DataIsInexistence */
    private boolean psc_data_inexistence = true;

    /** 轮播 */
    private InfiniteShufflingViewPager
            psc_vp_viewpager;
    /**
     * Holds one dot per banner, added in getPSCDataFromServer.
     */
    private LinearLayout psc_ll_point_container;

    /**
     * These lists are filled together from one 配饰城 response and stay null until the first valid
     * one.
     */
    private List<MallSecondTabFragmentPSCEntity.AroundEntity> psc_data_around;
    private List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner;
    private List<MallSecondTabFragmentPSCEntity.BrandEntity> psc_data_brand;
    private List<MallSecondTabFragmentPSCEntity.DailyEntity> psc_data_daily;


    /**每日推荐 ImageView*/
    private ImageView psc_iv_meirituijian_photo1;
    private ImageView psc_iv_meirituijian_photo2;
    private ImageView psc_iv_meirituijian_photo3;

    /** 家居周边 ImageView*/
    private ImageView psc_iv_jiajuzhoubian_photo1;
    private ImageView psc_iv_jiajuzhoubian_photo2;
    private ImageView psc_iv_jiajuzhoubian_photo3;

    /** 精选单品 ImageView&TextView*/
    private ImageView psc_iv_jingxuandanpin_photo1;
    private ImageView psc_iv_jingxuandanpin_photo2;
    private ImageView psc_iv_jingxuandanpin_photo3;
    private ImageView psc_iv_jingxuandanpin_photo4;
    private ImageView psc_iv_jingxuandanpin_photo5;
    private ImageView psc_iv_jingxuandanpin_gengduo;
    private TextView psc_tv_jingxuandanpin_gengduo;

    /** 点铺推荐 ImageView&TextView*/
    /// 图片 ///
    private ImageView psc_iv_dianputuijian_photo1;
    private ImageView psc_iv_dianputuijian_photo2;
    private ImageView psc_iv_dianputuijian_photo3;
    private ImageView psc_iv_dianputuijian_photo4;
    /// 标题 ///
    private TextView psc_tv_dianputuijian_title1;
    private TextView psc_tv_dianputuijian_title2;
    private TextView psc_tv_dianputuijian_title3;
    private TextView psc_tv_dianputuijian_title4;
    /// 更多 ///
    private ImageView psc_iv_dianputuijian_gengduo;
    private TextView psc_tv_dianputuijian_gengduo;
    /// 总布局 ///
    private LinearLayout psc_ll_dianputuijian_total_1;
    private LinearLayout psc_ll_dianputuijian_total_2;
    private LinearLayout psc_ll_dianputuijian_total_3;
    private LinearLayout psc_ll_dianputuijian_total_4;

    /** 品牌推荐 ImageView&TextView*/
    private ImageView psc_iv_pinpaituijian_photo1;
    private ImageView psc_iv_pinpaituijian_photo2;
    private ImageView psc_iv_pinpaituijian_photo3;
    private ImageView psc_iv_pinpaituijian_photo4;
    private ImageView psc_iv_pinpaituijian_photo5;
    private ImageView psc_iv_pinpaituijian_photo6;
    private ImageView psc_iv_pinpaituijian_photo7;
    private ImageView psc_iv_pinpaituijian_photo8;
    private ImageView psc_iv_pinpaituijian_gengduo;
    private TextView psc_tv_pinpaituijian_gengduo;
    /** 初始化peishicheng */
    private void initPeishicheng() {
        // Every lookup here needs the content view already set; otherwise findViewById returns
        // null and the setOnClickListener calls below throw.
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
        // The icon and the text both open the same list, so a tap on either works.
        psc_iv_jingxuandanpin_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                // "4" is the 配饰城 mall code, the same value sent in getPSCDataFromServer.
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
        psc_iv_dianputuijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                // Same target and mall code as the 精选单品 "more" links.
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
        psc_iv_pinpaituijian_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityActivity.class);
                // Same target and mall code as the other 配饰城 "more" links.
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
        RequestParams params = new RequestParams();
        // All three malls use the same URL; only this "mall" body value chooses which data comes
        // back.
        params.addBodyParameter("mall","1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallSecondTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                // A null body is dropped without a log line, flag change or handler message.
                if (null != json) {
                    LogUtil.e(TAG + "建材城：" + json);
                    // Output that fails validation is logged and otherwise ignored, so the fields
                    // keep their earlier values.
                    if (MyApplication.jsonUtils.validate(json)) {
                        // Parsing runs only after validation has passed; the list fields are then
                        // replaced by the new ones.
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
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(5, context), DensityUtil.dip2px(5, context));
                                // Only dots after the first get a 10dp left margin, so spacing
                                // falls between dots and not before the row. For example, 3
                                // banners give three 5dp dots and two 10dp gaps, 35dp in all.
                                if (i != 0) layoutParams.leftMargin = DensityUtil.dip2px(10, context);
                                // Each successful response adds one dot per banner to whatever the
                                // container already holds.
                                jcc_ll_point_container.addView(point, layoutParams);
                                // Every dot is added disabled, so after this loop none is marked;
                                // something else has to enable the one for the current page.
                                point.setEnabled(false);
                            }
                        }

                        // The flag is cleared only here, after a valid parse. A null body, failed
                        // validation or a failed request all leave it true.
                        jcc_data_inexistence = false;
                        // The message code matches the "mall" value sent with this request, here
                        // 1.
                        handler.sendEmptyMessage(1);
                    } else {
                        LogUtil.e(TAG + "数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure is only logged; no retry is made and the handler gets no message.
                LogUtil.e(TAG + "请求失败");
            }
        });
    }

    /** 获取JJC_Data */
    private void getJJCDataFromServer() {
        RequestParams params = new RequestParams();
        // "2" selects the 家具城 data from the shared endpoint.
        params.addBodyParameter("mall","2");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallSecondTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (null != json) {
                    LogUtil.e(TAG + "家具城：" + json);
                    if (MyApplication.jsonUtils.validate(json)) {
                        // Parsing runs only after validation has passed; the list fields are then
                        // replaced by the new ones.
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
                                point.setEnabled(false);
                            }
                        }

                        // Cleared only on a valid parse; every other path leaves it true.
                        jjc_data_inexistence = false;
                        // The message code matches the "mall" value sent, here 2.
                        handler.sendEmptyMessage(2);
                    } else {
                        LogUtil.e(TAG + "数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure is only logged; no retry is made and the handler gets no message.
                LogUtil.e(TAG + "请求失败");
            }
        });
    }

    /** 获取PSC_Data */
    private void getPSCDataFromServer() {
        RequestParams params = new RequestParams();
        // "4" selects the 配饰城 data from the shared endpoint, the same code the "more" links pass
        // to ThreeCityActivity.
        params.addBodyParameter("mall","4");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallSecondTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (null != json) {
                    LogUtil.e(TAG + "配饰城：" + json);
                    if (MyApplication.jsonUtils.validate(json)) {
                        // Parsing runs only after validation has passed; the list fields are then
                        // replaced by the new ones.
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

                        // Cleared only on a valid parse; every other path leaves it true.
                        psc_data_inexistence = false;
                        // The message code matches the "mall" value sent, here 4.
                        handler.sendEmptyMessage(4);
                    } else {
                        LogUtil.e(TAG + "数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure is only logged; no retry is made and the handler gets no message.
                LogUtil.e(TAG + "请求失败");
            }
        });
    }

}
