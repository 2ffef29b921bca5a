/*
 * Runs a scrolling home screen. It inflates one layout, wires several dozen tiles to open other
 * activities, and fills a banner carousel, a self-scrolling title list and a brand grid from a
 * home-data request. onCreateView starts two HTTP requests. Their callbacks store results in
 * fields and post messages to the field handler. For what 2 the handler builds the data-driven
 * widgets, and after every message it refreshes the city label and binds the city picker. mHandler
 * auto-advances the carousel and a chained CountDownTimer scrolls the title list; onPause and
 * onDestroyView stop them, and onResume rebuilds the list and restarts its timer.
 */
package com.galrovel.oto18.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.AmountRoomInspectionRoomActivity;
import com.galrovel.oto18.activity.ButlerServiceActivity;
import com.galrovel.oto18.activity.CustomizeToDecorateActivity;
import com.galrovel.oto18.activity.H5FirstActivity;
import com.galrovel.oto18.activity.HeadBannerH5Activity;
import com.galrovel.oto18.activity.HeadDialogH5Activity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.LookForConstructionGroupActivity;
import com.galrovel.oto18.activity.LookForDesignerActivity;
import com.galrovel.oto18.activity.MallActivity;
import com.galrovel.oto18.activity.MallOrdersActivity;
import com.galrovel.oto18.activity.MyCollectActivity;
import com.galrovel.oto18.activity.MyDesignDraftActivity;
import com.galrovel.oto18.activity.MyDesignsActivity;
import com.galrovel.oto18.activity.MyShoppingActivity;
import com.galrovel.oto18.activity.OldHouseRenovationActivity;
import com.galrovel.oto18.activity.OnlinePaymentActivity;
import com.galrovel.oto18.activity.ProgressOfWorksBeforeActivity;
import com.galrovel.oto18.activity.ReceptionCarActivity;
import com.galrovel.oto18.activity.ThreeCityActivity;
import com.galrovel.oto18.activity.VoucherActivity;
import com.galrovel.oto18.activity.WaterElectricityTransformActivity;
import com.galrovel.oto18.activity.ZaixianzixunActivity;
import com.galrovel.oto18.activity.ZhaobiaoActivity;
import com.galrovel.oto18.adapter.CityAdapter;
import com.galrovel.oto18.adapter.HeadFourTabJingdiananliAdapter;
import com.galrovel.oto18.adapter.HeadFourTabRedianAdapter;
import com.galrovel.oto18.adapter.HeadFourTabYinHangAdapter;
import com.galrovel.oto18.adapter.HeadFourTabZhucaiAdapter;
import com.galrovel.oto18.adapter.ViewPagerAdapter;
import com.galrovel.oto18.entities.GetCityEntity;
import com.galrovel.oto18.entities.HomeEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.GridViewForScrollView;
import com.galrovel.oto18.views.HorizontalListView;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.galrovel.oto18.zxing.BGAQRCodeZxingActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own OnClickListener, so one switch on view id in onClick serves every tile
 * registered in initUI as well as the confirm and cancel buttons of the phone popup. The fields
 * hold the views found in initUI, the parsed home data, the carousel timing and the city list. The
 * HTTP callbacks can land at any time after onCreateView, so each consumer checks its field for
 * null before using it.
 */
public class HeadFourTabFragment extends Fragment implements View.OnClickListener {
    private String TAG = "HeadFourTabFragment";
    /**
     * Set to the host activity at the top of onCreateView, before any request, preference read or
     * view construction uses it.
     */
    private Context context;
    private View view;
    private TextView tv_location_left;
    private ImageView iv_location_left;
    private ImageView iv_phone;
    private ImageView iv_saoshangjia;
    private ImageView iv_daijinjuan;
    private ImageView iv_yuyuezhuangxiu;
    private ImageView iv_zaixianzixun;
    private InfiniteShufflingViewPager vp_viewpager;
    private LinearLayout ll_point_container;
    private HorizontalListView hlv_yinhang;
    private HorizontalListView hlv_jingdiananli;
    private LinearLayout ll_zixuanzhuangxiu;
    private LinearLayout ll_zhaoshigongdui;
    private LinearLayout ll_zhaoshejishi;
    private LinearLayout ll_jiageyusuan;
    private LinearLayout ll_xinfangzhuangxiu;
    private LinearLayout ll_jiufanggaizao;
    private LinearLayout ll_liangfangyanfang;
    private LinearLayout ll_guanjiafuwu;
    private ImageView iv_meinvhuanzhuang;
    private ImageView iv_zhuangxiubaobiao;
    private ImageView iv_ouxiaomi;
    private LinearLayout ll_shangcheng;
    private TextView tv_jiancaicheng;
    private TextView tv_zhuangxiufucai;
    private TextView tv_peishicheng;
    private TextView tv_tejiashangpin;
    private TextView tv_jiajucheng;
    private TextView tv_tehuihuodong;
    private LinearLayout ll_fuwu;
    private TextView tv_shuidiangaizao;
    private TextView tv_jiazhengfuwu;
    private TextView tv_fangwugaizao;
    private TextView tv_jujiafengshui;
    private TextView tv_peishisheji;
    private TextView tv_banjia;
    private LinearLayout ll_gengduo;
    private TextView tv_jiedaiche;
    private TextView tv_wodeshoucang;
    private TextView tv_gouwuche;
    private TextView tv_gongchengjindu;
    private TextView tv_dingdanchaxun;
    private TextView tv_zaixianzhifu;
    private GridViewForScrollView gv_zhucaipinpai;
    private ImageView iv_redianluntan;
    private ListView lv_redianluntan;
    private ScrollView scrollview;
    private ImageView iv_mianfeikaiqiang;
    private ImageView iv_danpintejia;
    private ImageView iv_tuangou;
    private ImageView iv_mianfeizhuangxiu;
    private ImageView iv_gexinghuasheji;
    private ImageView iv_dizhonghai;
    private ImageView iv_oushi;
    private ImageView iv_zhongshi;
    private ImageView iv_qiangqianglianhe;
    private ImageView iv_pufayinhang;
    private ImageView iv_pinganyinhang;
    private ImageView iv_jiansheyinhang;
    private ImageView iv_zhijixianchang;
    private ImageView iv_guorui;
    private ImageView iv_chengwaicheng;
    private ImageView iv_jimei;
    private ImageView iv_gengduo_zhucaipinpai;
    private ImageView iv_wujiachun;
    private FrameLayout fl_meinvhuanzhuang;

    private WebView wv_meinvhuanzhuang;
    private FrameLayout fl_mianfeikaiqiang;
    private WebView wv_mianfeikaiqiang;
    private RelativeLayout rl_meinvhuanzhuang;
    private RelativeLayout rl_mianfeikaiqiang;

    /**
     * Created only by showPhonePopupWindow. onClick dismisses it for tv_confirm and tv_cancel, so
     * those ids can only arrive after that method has run.
     */
    private PopupWindow phone_popupWindow;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Set from the home response together with banners; initViewPagerData builds the carousel only
     * when both are non-null.
     */
    private String site;
    private List<HomeEntity.Ban2Entity> ban2;
    private List<String> advs;
    private List<HomeEntity.BannersEntity> banners;
    private List<HomeEntity.PhotosEntity> photos;
    /**
     * Brand entries from the home response; initZhucaiGridView binds the grid only when this is
     * non-null.
     */
    private List<HomeEntity.ShopsEntity> head_four_shops;
    /**
     * Cover entry from the home response; showAlertDialog reads its logo and URL without a null
     * check.
     */
    private HomeEntity.CoverEntity head_four_cover;
    /**
     * Time in ms of the last carousel page selection. It starts at 0, so the first auto-advance
     * check always passes. mHandler skips advancing while less than 2000 ms have passed since this
     * time.
     */
    private long startTime;
    /**
     * Time of the current mHandler tick, compared with startTime to decide whether to advance.
     */
    private long endTime;
    private long startTime_small;
    private long endTime_small;
    /**
     * The running ticker timer. countDown replaces it, cancelling the old one first, and onPause
     * and onDestroyView cancel it.
     */
    private TimeCount timeCount;
    /**
     * Titles for the scrolling list: the banner titles repeated four times in getDataFromServer. A
     * new empty list is created on each onCreateView.
     */
    private ArrayList<String> redian_title;
    private PopupWindow popupWindow;
    private String city;
    private String cityName;
    private String addr;
    private double latitude;
    private double longitude;

    /**
     * 类型
     */
    private String all;

    /**
     * Drives the carousel auto-advance loop. It is created lazily in initViewPagerData and cleared
     * in onDestroyView, so each new view gets its own loop.
     */
    private Handler mHandler;
    /**
     * Index of the dot that is currently enabled, kept so onPageSelected can disable it when
     * another page is chosen.
     */
    private int previousSelectedPosition;
    /**
     * City list from getCityDataFromServer. It stays null until the response arrives, and both the
     * picker and the matching in showCity do nothing while it is null.
     */
    private List<GetCityEntity.ItemsEntity> city_items;

    //主线程中：
    final Handler handler = new Handler() {
        // Handles three message codes. Whatever the code, it then refreshes the city label and
        // binds the two location views to the picker, so the what=0 message from the city request
        // carries no work of its own besides reaching that shared tail.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                // Opens one of two design screens depending on the value of all: "0" and "1" pick
                // different activities, and null or any other value opens nothing.
                case 1:
                    if (all != null) {
                        if (all.equals("0")) {
                            Intent intent = new Intent(context, MyDesignDraftActivity.class);
                            startActivity(intent);
                        } else if (all.equals("1")) {
                            Intent intent = new Intent(context, MyDesignsActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                // Sent by getDataFromServer after the home fields and dot views are set. It builds
                // the carousel, rebinds the title list now that it holds titles, and fills the
                // brand grid.
                case 2:
                    initViewPagerData();
                    initRedianListView();
                    initZhucaiGridView();
                    break;
            }
            showCity();
            // These listeners are set again on every message. Before city_items arrives a tap does
            // nothing, and until the first message this class sets no listener on either view.
            tv_location_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (city_items != null) {
                        showCityPopupWindow();
                    }
                }
            });
            iv_location_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (city_items != null) {
                        showCityPopupWindow();
                    }
                }
            });
        }
    };
    /**
     * Hotline dialog from showPhoneDialog; its two button listeners dismiss it through this field.
     */
    private RoundCornerDialog roundCornerDialog;
    /**
     * Cover dialog from showAlertDialog; its close and image listeners dismiss it through this
     * field.
     */
    private RoundCornerDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before the requests and showCity use it. The requests start before
        // the layout is inflated, but their callbacks write to ll_point_container and other views,
        // so they rely on initUI having run before any response is handled.
        context = getActivity();
        redian_title = new ArrayList<>();
        getDataFromServer();
        getCityDataFromServer();
        view = View.inflate(getActivity(), R.layout.fragment_tab_head_four, null);
        initUI();
        // Shows the saved city, or stores the default 北京 with id "10" when none is saved.
        // city_items is still null here, so no matching against the server list happens yet.
        showCity();
        initJingdiananliHorizontalListView();
        initYinhangHorizontalListView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved city and rebuilds the title list. Rebuilding the list also starts a
        // new ticker timer in place of the one onPause cancelled.
        showCity();
        initRedianListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here also ends the chain, because each new timer is only started from the
        // previous one's onFinish.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops every queued carousel tick and nulls mHandler, so the next initViewPagerData on a
        // new view creates a fresh handler and a single new loop.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 初始化布局
     */
    private void initUI() {
        // Must run before anything touches the view fields; every handle here comes from the
        // layout just inflated into view.
        tv_location_left = (TextView) view.findViewById(R.id.tv_location_left);
        iv_location_left = (ImageView) view.findViewById(R.id.iv_location_left);
        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        iv_saoshangjia = (ImageView) view.findViewById(R.id.iv_saoshangjia);
        iv_daijinjuan = (ImageView) view.findViewById(R.id.iv_daijinjuan);
        iv_yuyuezhuangxiu = (ImageView) view.findViewById(R.id.iv_yuyuezhuangxiu);
        iv_zaixianzixun = (ImageView) view.findViewById(R.id.iv_zaixianzixun);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        vp_viewpager = (InfiniteShufflingViewPager) view.findViewById(R.id.vp_viewpager);
        ll_point_container = (LinearLayout) view.findViewById(R.id.ll_infiniteshufflingviewpager_point_container);
        ll_zixuanzhuangxiu = (LinearLayout) view.findViewById(R.id.ll_zixuanzhuangxiu);
        ll_zhaoshigongdui = (LinearLayout) view.findViewById(R.id.ll_zhaoshigongdui);
        ll_zhaoshejishi = (LinearLayout) view.findViewById(R.id.ll_zhaoshejishi);
        ll_jiageyusuan = (LinearLayout) view.findViewById(R.id.ll_jiageyusuan);
        ll_xinfangzhuangxiu = (LinearLayout) view.findViewById(R.id.ll_xinfangzhuangxiu);
        ll_jiufanggaizao = (LinearLayout) view.findViewById(R.id.ll_jiufanggaizao);
        ll_liangfangyanfang = (LinearLayout) view.findViewById(R.id.ll_liangfangyanfang);
        ll_guanjiafuwu = (LinearLayout) view.findViewById(R.id.ll_guanjiafuwu);
        iv_meinvhuanzhuang = (ImageView) view.findViewById(
                R.id.iv_meinvhuanzhuang);
        iv_zhuangxiubaobiao = (ImageView) view.findViewById(R.id.iv_zhuangxiubaobiao);
        iv_ouxiaomi = (ImageView) view.findViewById(R.id.iv_ouxiaomi);
        ll_shangcheng = (LinearLayout) view.findViewById(R.id.ll_shangcheng);
        tv_jiancaicheng = (TextView) view.findViewById(R.id.tv_jiancaicheng);
        tv_zhuangxiufucai = (TextView) view.findViewById(R.id.tv_zhuangxiufucai);
        tv_peishicheng = (TextView) view.findViewById(R.id.tv_peishicheng);
        tv_tejiashangpin = (TextView) view.findViewById(R.id.tv_tejiashangpin);
        tv_jiajucheng = (TextView) view.findViewById(R.id.tv_jiajucheng);
        tv_tehuihuodong = (TextView) view.findViewById(R.id.tv_tehuihuodong);
        ll_fuwu = (LinearLayout) view.findViewById(R.id.ll_fuwu);
        tv_shuidiangaizao = (TextView) view.findViewById(R.id.tv_shuidiangaizao);
        tv_jiazhengfuwu = (TextView) view.findViewById(R.id.tv_jiazhengfuwu);
        tv_fangwugaizao = (TextView) view.findViewById(R.id.tv_fangwugaizao);
        tv_jujiafengshui = (TextView) view.findViewById(R.id.tv_jujiafengshui);
        tv_peishisheji = (TextView) view.findViewById(R.id.tv_peishisheji);
        tv_banjia = (TextView) view.findViewById(R.id.tv_banjia);
        ll_gengduo = (LinearLayout) view.findViewById(R.id.ll_gengduo);
        tv_jiedaiche = (TextView) view.findViewById(R.id.tv_jiedaiche);
        tv_wodeshoucang = (TextView) view.findViewById(R.id.tv_wodeshoucang);
        tv_gouwuche = (TextView) view.findViewById(R.id.tv_gouwuche);
        tv_gongchengjindu = (TextView) view.findViewById(R.id.tv_gongchengjindu);
        tv_dingdanchaxun = (TextView) view.findViewById(R.id.tv_dingdanchaxun);
        tv_zaixianzhifu = (TextView) view.findViewById(R.id.tv_zaixianzhifu);
        iv_redianluntan = (ImageView) view.findViewById(R.id.iv_redianluntan);
        lv_redianluntan = (ListView) view.findViewById(R.id.lv_redianluntan);
        iv_mianfeikaiqiang = (ImageView) view.findViewById(R.id.iv_mianfeikaiqiang);
        iv_danpintejia = (ImageView) view.findViewById(R.id.iv_danpintejia);
        iv_tuangou = (ImageView) view.findViewById(R.id.iv_tuangou);
        iv_mianfeizhuangxiu = (ImageView) view.findViewById(R.id.iv_mianfeizhuangxiu);

        iv_gexinghuasheji = (ImageView) view.findViewById(R.id.iv_gexinghuasheji);
        iv_dizhonghai = (ImageView) view.findViewById(R.id.iv_dizhonghai);
        iv_oushi = (ImageView) view.findViewById(R.id.iv_oushi);
        iv_zhongshi = (ImageView) view.findViewById(R.id.iv_zhongshi);

        iv_qiangqianglianhe = (ImageView) view.findViewById(R.id.iv_qiangqianglianhe);
        iv_pufayinhang = (ImageView) view.findViewById(R.id.iv_pufayinhang);
        iv_pinganyinhang = (ImageView) view.findViewById(R.id.iv_pinganyinhang);
        iv_jiansheyinhang = (ImageView) view.findViewById(R.id.iv_jiansheyinhang);
        iv_zhijixianchang = (ImageView) view.findViewById(R.id.iv_zhijixianchang);
        iv_guorui = (ImageView) view.findViewById(R.id.iv_guorui);
        iv_chengwaicheng = (ImageView) view.findViewById(R.id.iv_chengwaicheng);
        iv_jimei = (ImageView) view.findViewById(R.id.iv_jimei);
        iv_gengduo_zhucaipinpai = (ImageView) view.findViewById(R.id.iv_gengduo_zhucaipinpai);
        iv_wujiachun = (ImageView) view.findViewById(R.id.iv_wujiachun);
        gv_zhucaipinpai = (GridViewForScrollView) view.findViewById(R.id.gv_zhucaipinpai);
        hlv_yinhang = (HorizontalListView) view.findViewById(R.id.hlv_yinhang);
        hlv_jingdiananli = (HorizontalListView) view.findViewById(R.id.hlv_jingdiananli);

        //美女换装动图
        fl_meinvhuanzhuang = (FrameLayout) view.findViewById(R.id.fl_meinvhuanzhuang);
        wv_meinvhuanzhuang = (WebView) view.findViewById(R.id.wv_meinvhuanzhuang);
        rl_meinvhuanzhuang = (RelativeLayout) view.findViewById(R.id.rl_meinvhuanzhuang);
        wv_meinvhuanzhuang.getSettings().setUseWideViewPort(true);  //将图片调整到适合WebView的大小
        wv_meinvhuanzhuang.getSettings().setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        // Each animated banner is a GIF from the app's assets shown in a WebView. The surrounding
        // RelativeLayouts rl_meinvhuanzhuang and rl_mianfeikaiqiang are registered below as the
        // tap targets handled in onClick.
        wv_meinvhuanzhuang.loadUrl("file:///android_asset/head_meinvhuanzhuang_four.gif");

        //免费开抢动图
        fl_mianfeikaiqiang = (FrameLayout) view.findViewById(R.id.fl_mianfeikaiqiang);
        wv_mianfeikaiqiang = (WebView) view.findViewById(R.id.wv_mianfeikaiqiang);
        rl_mianfeikaiqiang = (RelativeLayout) view.findViewById(R.id.rl_mianfeikaiqiang);
        wv_mianfeikaiqiang.getSettings().setUseWideViewPort(true);
        wv_mianfeikaiqiang.getSettings().setLoadWithOverviewMode(true);
        wv_mianfeikaiqiang.loadUrl("file:///android_asset/head_mianfeikaiqian_four.gif");

        // Every tile shares this fragment's onClick, so tapping a view registered here does
        // nothing unless onClick has a case for its id.
        iv_phone.setOnClickListener(this);
        iv_saoshangjia.setOnClickListener(this);
        iv_daijinjuan.setOnClickListener(this);
        iv_yuyuezhuangxiu.setOnClickListener(this);
        iv_zaixianzixun.setOnClickListener(this);
        ll_zixuanzhuangxiu.setOnClickListener(this);
        ll_zhaoshigongdui.setOnClickListener(this);
        ll_zhaoshejishi.setOnClickListener(this);
        ll_jiageyusuan.setOnClickListener(this);
        ll_xinfangzhuangxiu.setOnClickListener(this);
        ll_jiufanggaizao.setOnClickListener(this);
        ll_liangfangyanfang.setOnClickListener(this);
        ll_guanjiafuwu.setOnClickListener(this);
        iv_meinvhuanzhuang.setOnClickListener(this);
        iv_zhuangxiubaobiao.setOnClickListener(this);
        iv_ouxiaomi.setOnClickListener(this);
        tv_jiancaicheng.setOnClickListener(this);
        tv_peishicheng.setOnClickListener(this);
        tv_jiajucheng.setOnClickListener(this);
        tv_zhuangxiufucai.setOnClickListener(this);
        tv_tejiashangpin.setOnClickListener(this);
        tv_tehuihuodong.setOnClickListener(this);
        tv_shuidiangaizao.setOnClickListener(this);
        tv_fangwugaizao.setOnClickListener(this);
        tv_peishisheji.setOnClickListener(this);
        tv_jiazhengfuwu.setOnClickListener(this);
        tv_jujiafengshui.setOnClickListener(this);
        tv_banjia.setOnClickListener(this);
        tv_jiedaiche.setOnClickListener(this);
        tv_gouwuche.setOnClickListener(this);
        tv_dingdanchaxun.setOnClickListener(this);
        tv_wodeshoucang.setOnClickListener(this);
        tv_gongchengjindu.setOnClickListener(this);
        tv_zaixianzhifu.setOnClickListener(this);
        iv_mianfeikaiqiang.setOnClickListener(this);
        iv_danpintejia.setOnClickListener(this);
        iv_tuangou.setOnClickListener(this);
        iv_mianfeizhuangxiu.setOnClickListener(this);

        iv_gexinghuasheji.setOnClickListener(this);
        iv_dizhonghai.setOnClickListener(this);
        iv_oushi.setOnClickListener(this);
        iv_zhongshi.setOnClickListener(this);

        iv_qiangqianglianhe.setOnClickListener(this);
        iv_pufayinhang.setOnClickListener(this);
        iv_pinganyinhang.setOnClickListener(this);
        iv_jiansheyinhang.setOnClickListener(this);
        iv_zhijixianchang.setOnClickListener(this);
        iv_guorui.setOnClickListener(this);
        iv_chengwaicheng.setOnClickListener(this);
        iv_jimei.setOnClickListener(this);
        iv_gengduo_zhucaipinpai.setOnClickListener(this);
        iv_wujiachun.setOnClickListener(this);
        rl_meinvhuanzhuang.setOnClickListener(this);
        rl_mianfeikaiqiang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Most cases only start an activity, some with extras:
        // "head_test_tittle" carries a screen title, "link" or "url" carries a page address,
        // "mall" carries a section code, and some cases write a "style" preference before
        // launching.
        switch (v.getId()) {
            // These two ids belong to the popup from showPhonePopupWindow, which sets this
            // fragment as their listener; phone_popupWindow therefore already exists when they
            // arrive.
            case R.id.tv_confirm:
                phone_popupWindow.dismiss();
                callPhone();
                break;
            case R.id.tv_cancel:
                phone_popupWindow.dismiss();
                break;

            // Shows the RoundCornerDialog version of the call prompt, not the popup whose buttons
            // are handled above.
            case R.id.iv_phone:
                showPhoneDialog();
                break;

            case R.id.iv_saoshangjia:
                Intent intent1 = new Intent(context, BGAQRCodeZxingActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_daijinjuan:
                Intent intent2 = new Intent(context, VoucherActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_yuyuezhuangxiu:
                Intent intent3 = new Intent(context, ZhaobiaoActivity.class);
                startActivity(intent3);
                break;
            case R.id.iv_zaixianzixun:
                Intent intent4 = new Intent(context, ZaixianzixunActivity.class);
                startActivity(intent4);
                break;

            // Stores style "-1" before opening the customization screen. rl_meinvhuanzhuang does
            // the same, while iv_dizhonghai, iv_oushi and iv_zhongshi store "6", "4" and "3".
            case R.id.ll_zixuanzhuangxiu:
                SharedPreferencesUtil.putString(context, "style", "-1");
                Intent intent5 = new Intent(context, CustomizeToDecorateActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_zhaoshigongdui:
                Intent intent6 = new Intent(context, LookForConstructionGroupActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_zhaoshejishi:
                Intent intent7 = new Intent(context, LookForDesignerActivity.class);
                startActivity(intent7);
                break;
            // HeadBannerH5Activity gets its page through the "link" extra, while H5FirstActivity
            // below takes "title" plus "url"; the key has to match the activity being started.
            case R.id.ll_jiageyusuan:
                Intent intent8 = new Intent(context, HeadBannerH5Activity.class);
                intent8.putExtra("link", "http://www.homedecor.example/themes/default/mobile/static/pg/pk.htm");
                startActivity(intent8);
                break;
            case R.id.ll_xinfangzhuangxiu:
                Intent intent9 = new Intent(context, H5FirstActivity.class);
                intent9.putExtra("title", "新房装修");
                intent9.putExtra("url", "http://m.homedecor.example/bj/coupon-new_decoration_m.html");
                startActivity(intent9);
                break;
            case R.id.ll_jiufanggaizao:
                Intent intent10 = new Intent(context, OldHouseRenovationActivity.class);
                intent10.putExtra("head_test_tittle", "旧房改造");
                startActivity(intent10);
                break;
            case R.id.ll_liangfangyanfang:
                Intent intent11 = new Intent(context, AmountRoomInspectionRoomActivity.class);
                intent11.putExtra("head_test_tittle", "免费量房");
                startActivity(intent11);
                break;
            case R.id.ll_guanjiafuwu:
                Intent intent12 = new Intent(context, ButlerServiceActivity.class);
                intent12.putExtra("head_test_tittle", "管家服务");
                startActivity(intent12);
                break;

            case R.id.rl_meinvhuanzhuang:
                SharedPreferencesUtil.putString(context, "style", "-1");
                Intent intent13 = new Intent(context, CustomizeToDecorateActivity.class);
                startActivity(intent13);
                break;
            case R.id.iv_zhuangxiubaobiao:
                Intent intent14 = new Intent(context, HeadBannerH5Activity.class);
                intent14.putExtra("link", "http://www.renovation.example/themes/default/mobile/static/pg/dec_guard_m.htm");
                startActivity(intent14);
                break;
            case R.id.iv_ouxiaomi:
                Intent intent15 = new Intent(context, HeadBannerH5Activity.class);
                intent15.putExtra("link", "http://www.renovation.example/themes/default/mobile/static/pg/secretary_m.htm");
                startActivity(intent15);
                break;

            // Each "mall" code is reached from two tiles: "1" from these first two, "4" from the
            // next pair and "2" from the last pair.
            case R.id.tv_jiancaicheng:
                Intent intent16 = new Intent(context, MallActivity.class);
                intent16.putExtra("mall", "1");
                startActivity(intent16);
                break;
            case R.id.tv_zhuangxiufucai:
                Intent intent17 = new Intent(context, MallActivity.class);
                intent17.putExtra("mall", "1");
                startActivity(intent17);
                break;
            case R.id.tv_peishicheng:
                Intent intent18 = new Intent(context, MallActivity.class);
                intent18.putExtra("mall", "4");
                startActivity(intent18);
                break;
            case R.id.tv_tejiashangpin:
                Intent intent19 = new Intent(context, MallActivity.class);
                intent19.putExtra("mall", "4");
                startActivity(intent19);
                break;
            case R.id.tv_jiajucheng:
                Intent intent20 = new Intent(context, MallActivity.class);
                intent20.putExtra("mall", "2");
                startActivity(intent20);
                break;
            case R.id.tv_tehuihuodong:
                Intent intent21 = new Intent(context, MallActivity.class);
                intent21.putExtra("mall", "2");
                startActivity(intent21);
                break;

            case R.id.tv_shuidiangaizao:
                Intent intent22 = new Intent(context, WaterElectricityTransformActivity.class);
                intent22.putExtra("head_test_tittle", "水电改造");
                startActivity(intent22);
                break;
            // Several service tiles reuse OldHouseRenovationActivity and differ only in the
            // "head_test_tittle" extra, as does ll_jiufanggaizao above.
            case R.id.tv_jiazhengfuwu:
                Intent intent23 = new Intent(context, OldHouseRenovationActivity.class);
                intent23.putExtra("head_test_tittle", "家政服务");
                startActivity(intent23);
                break;
            case R.id.tv_fangwugaizao:
                Intent intent24 = new Intent(context, OldHouseRenovationActivity.class);
                intent24.putExtra("head_test_tittle", "房屋改造");
                startActivity(intent24);
                break;
            case R.id.tv_jujiafengshui:
                Intent intent25 = new Intent(context, H5FirstActivity.class);
                intent25.putExtra("title", "居家风水");
                intent25.putExtra("url", "http://www.renovation.example/themes/default/mobile/static/pg/fengshui_special.htm");
                startActivity(intent25);
                break;
            case R.id.tv_peishisheji:
                Intent intent26 = new Intent(context, OldHouseRenovationActivity.class);
                intent26.putExtra("head_test_tittle", "配饰设计");
                startActivity(intent26);
                break;
            case R.id.tv_banjia:
                Intent intent27 = new Intent(context, OldHouseRenovationActivity.class);
                intent27.putExtra("head_test_tittle", "搬家");
                startActivity(intent27);
                break;

            // Login gate: a saved "token" must exist. Without one, a toast asks the user to log in
            // and LoginActivity is started for a result with request code 0, also passed as the
            // "requestcode" extra. This branch does not open the requested screen. The next five
            // cases repeat the same gate.
            case R.id.tv_jiedaiche:
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent28 = new Intent(context, ReceptionCarActivity.class);
                    startActivity(intent28);
                }
                break;
            case R.id.tv_wodeshoucang:
                String token1 = SharedPreferencesUtil.getString(context, "token", null);
                if (token1 == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent29 = new Intent(context, MyCollectActivity.class);
                    startActivity(intent29);
                }
                break;
            case R.id.tv_gouwuche:
                String token2 = SharedPreferencesUtil.getString(context, "token", null);
                if (token2 == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent30 = new Intent(context, MyShoppingActivity.class);
                    startActivity(intent30);
                }
                break;
            case R.id.tv_gongchengjindu:
                String token3 = SharedPreferencesUtil.getString(context, "token", null);
                if (token3 == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent102 = new Intent(context, ProgressOfWorksBeforeActivity.class);
                    startActivity(intent102);
                }
                break;
            case R.id.tv_dingdanchaxun:
                String token5 = SharedPreferencesUtil.getString(context, "token", null);
                if (token5 == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent31 = new Intent(context, MallOrdersActivity.class);
                    startActivity(intent31);
                }
                break;
            case R.id.tv_zaixianzhifu:
                String token6 = SharedPreferencesUtil.getString(context, "token", null);
                if (token6 == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent32 = new Intent(context, OnlinePaymentActivity.class);
                    startActivity(intent32);
                }
                break;
            // Opens the same link as iv_mianfeizhuangxiu below.
            case R.id.rl_mianfeikaiqiang:
                Intent intent33 = new Intent(context, HeadBannerH5Activity.class);
                intent33.putExtra("link", "http://www.renovation.example/themes/default/mobile/static/pg/seckill_m.htm");
                startActivity(intent33);
                break;
            case R.id.iv_danpintejia:
                Intent intent34 = new Intent(context, ThreeCityActivity.class);
                intent34.putExtra("mall", "1");
                startActivity(intent34);
                break;
            case R.id.iv_tuangou:
                Intent intent35 = new Intent(context, ThreeCityActivity.class);
                intent35.putExtra("mall", "1");
                startActivity(intent35);
                break;
            case R.id.iv_mianfeizhuangxiu:
                Intent intent36 = new Intent(context, HeadBannerH5Activity.class);
                intent36.putExtra("link", "http://www.renovation.example/themes/default/mobile/static/pg/seckill_m.htm");
                startActivity(intent36);
                break;

            // Unlike the three style tiles after it, this one writes no "style", so the
            // customization screen sees whatever value was stored last.
            case R.id.iv_gexinghuasheji:
                Intent intent37 = new Intent(context, CustomizeToDecorateActivity.class);
                startActivity(intent37);
                break;
            case R.id.iv_dizhonghai:
                SharedPreferencesUtil.putString(context, "style", "6");
                Intent intent38 = new Intent(context, CustomizeToDecorateActivity.class);
                startActivity(intent38);
                break;
            case R.id.iv_oushi:
                SharedPreferencesUtil.putString(context, "style", "4");
                Intent intent39 = new Intent(context, CustomizeToDecorateActivity.class);
                startActivity(intent39);
                break;
            case R.id.iv_zhongshi:
                SharedPreferencesUtil.putString(context, "style", "3");
                Intent intent40 = new Intent(context, CustomizeToDecorateActivity.class);
                startActivity(intent40);
                break;

            // iv_qiangqianglianhe and iv_jiansheyinhang open the same link.
            case R.id.iv_qiangqianglianhe:
                Intent intent41 = new Intent(context, HeadBannerH5Activity.class);
                intent41.putExtra("link", "http://m.homedecor.example/bj/coupon-loan_m.html");
                startActivity(intent41);
                break;
            case R.id.iv_pufayinhang:
                Intent intent42 = new Intent(context, HeadBannerH5Activity.class);
                intent42.putExtra("link", "http://www.homedecor.example/themes/default/mobile/static/pg/spd_blank_m.htm");
                startActivity(intent42);
                break;
            case R.id.iv_pinganyinhang:
                Intent intent43 = new Intent(context, HeadBannerH5Activity.class);
                intent43.putExtra("link", "http://www.homedecor.example/themes/default/mobile/static/pg/pingan_blank_m.htm");
                startActivity(intent43);
                break;
            case R.id.iv_jiansheyinhang:
                Intent intent44 = new Intent(context, HeadBannerH5Activity.class);
                intent44.putExtra("link", "http://m.homedecor.example/bj/coupon-loan_m.html");
                startActivity(intent44);
                break;
            case R.id.iv_zhijixianchang:
                Intent intent45 = new Intent(context, HeadBannerH5Activity.class);
                intent45.putExtra("link", "http://www.renovation.example/themes/default/mobile/static/pg/watch_site_m.htm");
                startActivity(intent45);
                break;
            case R.id.iv_guorui:
                Intent intent46 = new Intent(context, H5FirstActivity.class);
                intent46.putExtra("title", "国瑞");
                intent46.putExtra("url", "http://m.homedecor.example/bj/coupon-hit_scene_gr_m.html");
                startActivity(intent46);
                break;
            case R.id.iv_chengwaicheng:
                Intent intent47 = new Intent(context, H5FirstActivity.class);
                intent47.putExtra("title", "城外城");
                intent47.putExtra("url", "http://m.homedecor.example/bj/coupon-hit_scene_cwc_m.html");
                startActivity(intent47);
                break;
            case R.id.iv_jimei:
                Intent intent48 = new Intent(context, H5FirstActivity.class);
                intent48.putExtra("title", "集美");
                intent48.putExtra("url", "http://m.homedecor.example/bj/coupon-hit_scene_jm_m.html");
                startActivity(intent48);
                break;
            // This tile and iv_wujiachun open ThreeCityActivity with "mall" "1", as iv_danpintejia
            // and iv_tuangou do.
            case R.id.iv_gengduo_zhucaipinpai:
                Intent intent49 = new Intent(context, ThreeCityActivity.class);
                intent49.putExtra("mall", "1");
                startActivity(intent49);
                break;
            case R.id.iv_wujiachun:
                Intent intent50 = new Intent(context, ThreeCityActivity.class);
                intent50.putExtra("mall", "1");
                startActivity(intent50);
                break;
            default:
                break;
        }
    }

    /**
     * 精品案例
     */
    private void initJingdiananliHorizontalListView() {
        // Display width in pixels, passed to the adapter together with four fixed images. The
        // initial offset is (width minus 30 dp in pixels) / 6. On a 1080 px screen where
        // dip2px(30) returns 90, (1080 − 90) / 6 = 165 px is handed to scrollTo.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        HeadFourTabJingdiananliAdapter headFourTabJingdiananliAdapter = new HeadFourTabJingdiananliAdapter(context, screenWidth,
                new int[]{R.mipmap.head_jianyue_four, R.mipmap.head_jianou_four,
                        R.mipmap.head_dizhonghai_four, R.mipmap.head_dongnanya_four});
        hlv_jingdiananli.setAdapter(headFourTabJingdiananliAdapter);
        int scroll_width = (screenWidth - DensityUtil.dip2px(30, context)) / 6;
        hlv_jingdiananli.scrollTo(scroll_width);
    }

    /**
     * 银行合作
     */
    private void initYinhangHorizontalListView() {
        // Same width and offset calculation as the case strip above, here with four bank images.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        HeadFourTabYinHangAdapter headFourTabYinHangAdapter = new HeadFourTabYinHangAdapter(context, screenWidth,
                new int[]{R.mipmap.head_pufayinhang_four, R.mipmap.head_pinganyinhang_four,
                        R.mipmap.head_jiansheyinhang_four, R.mipmap.head_jiangsuyinhang_four});
        hlv_yinhang.setAdapter(headFourTabYinHangAdapter);
        int scroll_width = (screenWidth - DensityUtil.dip2px(30, context)) / 6;
        hlv_yinhang.scrollTo(scroll_width);
    }


    /**
     * Reuses the dialog_cancel layout, replacing its message with the hotline text and its confirm
     * label with 呼叫. The dialog is kept in roundCornerDialog so both listeners can dismiss it.
     * Confirm calls callPhone first, which may show the permission request instead of dialling.
     */
    private void showPhoneDialog() {
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv.setText("服务热线：4001234567");
        tv_logout_confirm.setText("呼叫");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
                roundCornerDialog.dismiss();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Builds a popup with width and height -2 (wrap content) centred on screen. Its buttons go
     * through onClick, which dismisses phone_popupWindow. Focusable plus a background drawable let
     * the back key and outside touches close it.
     */
    private void showPhonePopupWindow() {
        View view = View.inflate(context, R.layout.callphone_popupwindow, null);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView view1 = (TextView) view.findViewById(R.id.tv_phone);
        tv_confirm.setOnClickListener(HeadFourTabFragment.this);
        tv_cancel.setOnClickListener(HeadFourTabFragment.this);
        phone_popupWindow = new PopupWindow(view, -2, -2);
        phone_popupWindow.setOutsideTouchable(true);// 设置可触
        phone_popupWindow.setBackgroundDrawable(new BitmapDrawable());//注意一定要设置setBackgroundDrawable才制作出效果
        phone_popupWindow.setFocusable(true);//响应返回键
        phone_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Reads only the first result and ignores requestCode; the only request this class makes is
     * CALL_PHONE with code 1. An empty result array, as with an interrupted request, counts as a
     * refusal. After a grant, callPhone finds the permission held and dials.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a grant makes the call that asked for it; a refusal tells where to grant it later
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            Toast.makeText(context, "家装助手已被禁止权限:拨打电话。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
        }
    }

    private void callPhone() {
        // On API 23 and later CALL_PHONE is a runtime permission, and Context.checkSelfPermission
        // exists only from that level. If it is denied, it is asked for, and the call starts once
        // it is granted. Below 23 the permission is granted at install, so the call starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPhone = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (checkPhone == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                // ACTION_CALL dials at once with no confirmation screen, which is why CALL_PHONE
                // is required.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4001234567"));
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:4001234567"));
            startActivity(intent);
        }

    }

    /**
     * Does nothing unless both site and banners came from the home response. With two or more
     * banners it sets up the dots, page tracking, the auto-advance loop and touch pausing. With
     * one banner or none it only calls setScanScroll(false).
     */
    private void initViewPagerData() {
        if (site != null && banners != null) {
            viewPagerAdapter = new ViewPagerAdapter(site, banners, context);
            vp_viewpager.setAdapter(viewPagerAdapter);

            if (banners.size() > 1) {
                if (ll_point_container.getChildCount() > 0) {
                    // Starts far from zero on a multiple of the dot count, so the first banner
                    // shows and the user can swipe backwards. With 3 dots: 5000000 % 3 = 2, so the
                    // item is 3 + 5000000 − 2 = 5000001, and 5000001 % 3 = 0.
                    vp_viewpager.setCurrentItem(ll_point_container.getChildCount() + 5000000 - 5000000 % ll_point_container.getChildCount());
                    // getDataFromServer added every dot disabled; this enables the first one to
                    // match the starting page.
                    ll_point_container.getChildAt(0).setEnabled(true);
                    previousSelectedPosition = 0;
                }

                vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Maps the large pager position back to a banner index. That index
                        // addresses ll_point_container, so this relies on getDataFromServer having
                        // built one dot per banner.
                        int newPosition = position % banners.size();
                        ll_point_container.getChildAt(newPosition).setEnabled(true);
                        ll_point_container.getChildAt(previousSelectedPosition).setEnabled(false);
                        previousSelectedPosition = newPosition;
                        // Recording the selection time lets a manual swipe delay the next
                        // automatic advance.
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // mHandler is created once per fragment view. A second call reuses it and does
                // not start a second advance loop.
                if (mHandler == null) {
                    mHandler = new Handler() {
                        public void handleMessage(Message msg) {
                            // Each tick advances one page and queues the next tick 3000 ms later,
                            // but only when at least 2000 ms have passed since the last selection.
                            // Otherwise no tick is queued: after a swipe at t=10000 ms, a tick at
                            // t=11000 ms sees 1000 ms and stops, and the loop waits for the
                            // pager's next ACTION_UP or ACTION_CANCEL.
                            endTime = System.currentTimeMillis();
                            if (endTime - startTime >= 2000) {
                                vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
                                mHandler.sendEmptyMessageDelayed(0, 3000);// 继续发送延时3秒的消息
                            }
                        }

                        ;
                    };
                    //主动发送消息的方式开启广播
                    new Thread() {
                        // mHandler was created on the main thread, so it is bound to the main
                        // looper. This worker thread only queues the first tick, which is still
                        // handled on the main thread.
                        public void run() {
                            //主动发送消息
                            mHandler.sendEmptyMessageDelayed(0, 3000);// 3s后发送消息
                        }
                    }.start();

                }
                // Touch pausing: a press clears every queued tick, and lifting or cancelling
                // queues a new one 3000 ms later. Returning false leaves the event to the pager,
                // so swiping keeps working.
                vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //暂停广播
                                mHandler.removeCallbacksAndMessages(null);
                                break;

                            case MotionEvent.ACTION_UP:
                                //重新开启广播
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                //重新开启广播
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                                break;
                        }
                        return false;
                    }
                });
            } else {
                vp_viewpager.setScanScroll(false);
            }
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer() {
        // Fetches the home data with fixed id=1 and cnt=20. Only a response that
        // jsonUtils.validate accepts is parsed with Gson. Invalid data or a failed request is only
        // logged, and no message is posted, so the carousel, list and grid stay unfilled.
        String url = URLUtil.homeUrl() + "/?id=1&cnt=20";
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("首页的结果：" + result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {

                        HomeEntity entity = MyApplication.gson.fromJson(result, HomeEntity.class);

                        // banners and site feed the carousel, head_four_shops feeds the grid and
                        // head_four_cover feeds showAlertDialog.
                        banners = entity.getBanners();
                        photos = entity.getPhotos();
                        site = entity.getSite();
                        advs = entity.getAdvs();
                        head_four_shops = entity.getShops();
                        head_four_cover = entity.getCover();

                        // With one banner or none, no dots or titles are made, which matches
                        // initViewPagerData skipping all of its dot logic in that case.
                        if (banners != null && banners.size() > 1) {
                            for (int i = 0; i < banners.size(); i++) {
                                // Each dot is a 5 dp square with the selector background, and
                                // every dot except the first gets a 10 dp left margin. So 3
                                // banners give three dots 10 dp apart, all disabled until
                                // initViewPagerData enables index 0.
                                View pointView = new View(context);
                                pointView.setBackgroundResource(R.drawable.selector_bg_point);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(5, context), DensityUtil.dip2px(5, context));
                                if (i != 0) {
                                    params.leftMargin = DensityUtil.dip2px(10, context);
                                }
                                ll_point_container.addView(pointView, params);
                                pointView.setEnabled(false);

                                HomeEntity.BannersEntity bannersEntity = banners.get(i);
                                String title = bannersEntity.getTitle();

                                redian_title.add(title);
                            }

                            // ArrayList copies its argument before appending, so each self-append
                            // doubles the list: 3 titles become 6, then 12. The ticker therefore
                            // has four passes' worth of titles.
                            redian_title.addAll(redian_title);
                            redian_title.addAll(redian_title);
                        }
                        // The widgets are built in handler.handleMessage under what=2, not
                        // directly in this callback.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);

                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * 获取服务器数据
     */
    private void getCityDataFromServer() {
        // Loads the selectable cities into city_items. Only a non-empty list posts what=0, whose
        // handling reruns showCity against the list and lets the location views open the picker.
        // An empty list is stored but nothing is posted, and failures are only logged.
        String url = URLUtil.getCityURL();
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        GetCityEntity getCityEntity = MyApplication.gson.fromJson(result, GetCityEntity.class);

                        city_items = getCityEntity.getItems();
                        if (city_items != null && city_items.size() > 0) {
                            handler.sendEmptyMessage(0);
                        }

                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    private void showCityPopupWindow() {
        View view = View.inflate(context, R.layout.city_popupwindow, null);
        ListView lv_city = (ListView) view.findViewById(R.id.lv_city);
        // A new 300 × 400 dp popup, centred on screen, is built on every tap and replaces the
        // previous field value.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(300, context), DensityUtil.dip2px(400, context));
        popupWindow.setOutsideTouchable(true);// 设置可触
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//注意一定要设置setBackgroundDrawable才制作出效果
        popupWindow.setFocusable(true);//响应返回键
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);// 设置窗口在屏幕中显示

        if (city_items != null) {
            // CityAdapter receives the location label and the popup itself along with the list.
            CityAdapter cityAdapter = new CityAdapter(context, city_items, tv_location_left, popupWindow);
            lv_city.setAdapter(cityAdapter);
        }
    }

    /**
     * Reconciles the saved city with the server list. With no saved name it stores "10" and 北京 and
     * shows them. Once city_items exists, a saved name is checked against the list. Before the
     * list arrives, or when it is empty, a saved name is left as it is and the label text is not
     * set here.
     */
    private void showCity() {
        tv_location_left.setVisibility(View.VISIBLE);
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
        String cityName = SharedPreferencesUtil.getString(context, "cityName", null);
        if (cityName == null) {
            SharedPreferencesUtil.putString(context, "cityId", "10");
            SharedPreferencesUtil.putString(context, "cityName", "北京");
            tv_location_left.setText("北京");
        } else {
            if (cityId != null) {
                if (city_items != null) {
                    for (int i = 0; i < city_items.size(); i++) {
                        GetCityEntity.ItemsEntity itemsEntity = city_items.get(i);
                        String city_id = itemsEntity.getCity_id();
                        String city_name = itemsEntity.getCity_name();
                        // Items before a match write the default, and a name match overwrites it
                        // with that item's id and name and stops. Saved 上海 against [北京, 上海] first
                        // writes 北京/10, then 上海 with its own id. With no match the last write
                        // leaves 北京/10.
                        if (city_name.equals(cityName)) {
                            SharedPreferencesUtil.putString(context, "cityId", city_id);
                            SharedPreferencesUtil.putString(context, "cityName", city_name);
                            tv_location_left.setText(city_name);
                            break;
                        } else {
                            SharedPreferencesUtil.putString(context, "cityId", "10");
                            SharedPreferencesUtil.putString(context, "cityName", "北京");
                            tv_location_left.setText("北京");
                        }
                    }
                }
            } else {
                // Same scan as above; a missing saved id changes nothing, since the match is by
                // name only.
                if (city_items != null) {
                    for (int i = 0; i < city_items.size(); i++) {
                        GetCityEntity.ItemsEntity itemsEntity = city_items.get(i);
                        String city_id = itemsEntity.getCity_id();
                        String city_name = itemsEntity.getCity_name();
                        if (city_name.equals(cityName)) {
                            SharedPreferencesUtil.putString(context, "cityId", city_id);
                            SharedPreferencesUtil.putString(context, "cityName", city_name);
                            tv_location_left.setText(city_name);
                            break;
                        } else {
                            SharedPreferencesUtil.putString(context, "cityId", "10");
                            SharedPreferencesUtil.putString(context, "cityName", "北京");
                            tv_location_left.setText("北京");
                        }
                    }
                }
            }
        }
    }

    /**
     * Current ticker step. TimeCount.onFinish advances it, and it is kept across onResume because
     * only the adapter and the timer are rebuilt.
     */
    private int redian_index = 0;

    /**
     * Rebinds the list to redian_title on every call (onResume and the what=2 message) and
     * restarts the timer. The touch listener returns true and consumes every touch, so the user
     * cannot scroll the list; only the timer moves it.
     */
    private void initRedianListView() {
        HeadFourTabRedianAdapter headFourTabRedianAdapter = new HeadFourTabRedianAdapter(context, redian_title);
        lv_redianluntan.setAdapter(headFourTabRedianAdapter);
        lv_redianluntan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        countDown();
    }

    /**
     * Cancels any running timer before starting a 3000 ms one with 1000 ms ticks, so at most one
     * ticker chain is live. TimeCount.onFinish calls back here to continue the cycle.
     */
    private void countDown() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(3000, 1000);
        timeCount.start();
    }

    /**
     * 主材品牌表格布局
     */
    private void initZhucaiGridView() {
        // Binds only when the home response carried shops; with none the grid keeps whatever the
        // layout gives it.
        if (head_four_shops != null) {
            HeadFourTabZhucaiAdapter headFourTabZhucaiAdapter = new HeadFourTabZhucaiAdapter(context, head_four_shops);
            gv_zhucaipinpai.setAdapter(headFourTabZhucaiAdapter);
        }
    }


    /**
     * 显示弹框
     */
    private void showAlertDialog() {
        // Needs head_four_cover from the home response. The logo dialog ignores outside touches
        // and, through keylistener, the back key, so only the close icon or a tap on the image
        // dismisses it.
        head_four_cover.getCoupon_id();
        String logo = head_four_cover.getLogo();
        final String url = head_four_cover.getUrl();

        View view = View.inflate(context, R.layout.dialog_head_four, null);
        dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);//设置触摸dialog外面不消失
        dialog.setOnKeyListener(keylistener);

        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        ImageLoader.getInstance().displayImage(logo, iv);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent90 = new Intent(context, HeadDialogH5Activity.class);
                intent90.putExtra("url", url);
                // The image tap sends the cover URL and a fixed coupon_id of "1".
                intent90.putExtra("coupon_id", "1");
                startActivity(intent90);
            }
        });
    }

    /**
     * One 3000 ms cycle of the ticker. onTick is empty, so only onFinish does any work.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,间隔时间（毫秒）
        }

        /**
         * Starts the next cycle first, then moves one step. While redian_index stays within the
         * list, it scrolls 70 dp over 1000 ms; past the end it resets to 0 and jumps to the top.
         * With 12 titles, steps 1–11 scroll and step 12 resets, so a full pass takes 36 s. With an
         * empty list, every step resets.
         */
        public void onFinish() {//计时完毕时触发
            countDown();
            redian_index++;
            if (redian_index >= 0 && redian_index <= redian_title.size() - 1) {
                lv_redianluntan.smoothScrollBy(DensityUtil.dip2px(70, context), 1000);
            } else {
                redian_index = 0;
                lv_redianluntan.setSelection(0);
            }
        }

        public void onTick(long millisUntilFinished) {//计时过程显示

        }
    }


    /**
     * Returns true for back-key events with repeat count 0, both down and up of an ordinary press,
     * so the cover dialog stays open. Repeated back events and all other keys return false and get
     * the dialog's default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };
}
