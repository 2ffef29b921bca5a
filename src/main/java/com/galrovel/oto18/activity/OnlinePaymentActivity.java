/*
 * Shows the user's site ("工地") and mall ("商城") lists as two pages of a ViewPager, and fills each
 * list from its own POST request sent with the stored "tk" token. onCreate fires both requests.
 * Each successful response stores its list and sends message 0 to handler, which rebuilds the
 * whole adapter with whichever lists are present, so the pager is built once per response.
 * current_position decides which page is shown after a rebuild. It starts at 0 and becomes 1
 * whenever the mall list is refetched: after the adapter calls OnQuxiaodingdan, or on resume when
 * the static xuyaoshuaxin flag is "true". onClick and the page change listener keep the two tab
 * labels in step with the pager.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.OnlinePaymentAdapter;
import com.galrovel.oto18.entities.MallOrdersEntity;
import com.galrovel.oto18.entities.MyConstructionBeforeEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 在线支付
 */
public class OnlinePaymentActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private String TAG = "OnlinePaymentActivity";
    private TextView tv_wodegongdi;
    private TextView tv_wodeshangcheng;
    private ViewPager vp_online_payment;
    private List<MallOrdersEntity.ItemsEntity> shangcheng_items;
    private List<MyConstructionBeforeEntity.ItemsEntity> gongdi_items;
    /**
     * Public static flag checked in onResume. Setting it to "true" makes the next resume refetch
     * the mall list and open page 1, after which the flag is reset to "false", so one set yields
     * one refetch. Because it is static, all instances of this activity share it.
     */
    public static String xuyaoshuaxin = "false";
    /**
     * Page index applied by initViewPager after every rebuild: 0 is the site page and 1 the mall
     * page, matching the tab clicks in onClick. Nothing here sets it back to 0, so once it is 1,
     * later rebuilds also open the mall page.
     */
    private int current_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        context = this;
        getGongdiDataFromServer();// 从服务器获取工地数据
        getShangchengDataFromServer();// 从服务器获取商城数据
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (xuyaoshuaxin!=null) {
            if (xuyaoshuaxin.equals("true")) {
                current_position = 1;
                getShangchengDataFromServer();
                xuyaoshuaxin = "false";

            }
        }

    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        tv_wodegongdi = (TextView) findViewById(R.id.tv_wodegongdi);
        tv_wodeshangcheng = (TextView) findViewById(R.id.tv_wodeshangcheng);
        vp_online_payment = (ViewPager) findViewById(R.id.vp_online_payment);

        tv_wodegongdi.setOnClickListener(this);
        tv_wodeshangcheng.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.tv_wodegongdi:
                // "#f47a39" marks the selected tab and "#000000" the other. onPageSelected applies
                // the same pair, so tapping and swiping leave the labels consistent.
                tv_wodegongdi.setTextColor(Color.parseColor("#f47a39"));
                tv_wodeshangcheng.setTextColor(Color.parseColor("#000000"));
                if (vp_online_payment != null) {
                    vp_online_payment.setCurrentItem(0);
                }
                break;
            case R.id.tv_wodeshangcheng:
                tv_wodeshangcheng.setTextColor(Color.parseColor("#f47a39"));
                tv_wodegongdi.setTextColor(Color.parseColor("#000000"));
                if (vp_online_payment != null) {
                    vp_online_payment.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * 从服务器获取工地数据
     */
    private void getGongdiDataFromServer() {
        // The token defaults to null, so when none is saved, that null is passed unchanged to
        // addBodyParameter as "tk".
        final String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myConstructionBeforeURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "工地:" + result);
                if (result != null) {
                    // The body is parsed only when jsonUtils.validate accepts it. Otherwise
                    // gongdi_items keeps its previous value and only a log line is written.
                    if (MyApplication.jsonUtils.validate(result)) {
                        MyConstructionBeforeEntity myConstructionBeforeEntity = MyApplication.gson.fromJson(result, MyConstructionBeforeEntity.class);
                        gongdi_items = myConstructionBeforeEntity.getItems();
                        // The message only triggers a rebuild, which reads both list fields. The
                        // mall list may therefore still be null if its own response has not
                        // arrived yet.
                        handler.sendEmptyMessage(0);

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
     * 从服务器获取商城数据
     */
    private void getShangchengDataFromServer() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        // This request is sent again from onResume and from the OnQuxiaodingdan listener, and each
        // success replaces shangcheng_items and rebuilds the pager.
        params.addBodyParameter("os", "0");
        params.addBodyParameter("oid", "-1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "商城" + result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        MallOrdersEntity mallOrdersEntity = MyApplication.gson.fromJson(result, MallOrdersEntity.class);
                        shangcheng_items = mallOrdersEntity.getItems();
                        // Same empty message as the site request, so either response leads to a
                        // full rebuild with both current lists.
                        handler.sendEmptyMessage(0);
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
     * 防止获取数据时子线程更新UI
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initViewPager();
        }
    };


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // A new adapter is built on every call, which replaces the existing pages and attaches
        // fresh page-change and OnQuxiaodingdan listeners each time. For example, when both
        // requests succeed, this runs twice, and only the second adapter receives both lists.
        OnlinePaymentAdapter onlinePaymentAdapter = new OnlinePaymentAdapter(context, gongdi_items, shangcheng_items);
        vp_online_payment.setAdapter(onlinePaymentAdapter);
        vp_online_payment.setCurrentItem(current_position);
        vp_online_payment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolours the tab labels after a swipe, so they match the page as they do after
                // a tap in onClick.
                if (position == 0) {
                    tv_wodegongdi.setTextColor(Color.parseColor("#f47a39"));
                    tv_wodeshangcheng.setTextColor(Color.parseColor("#000000"));
                } else if (position == 1) {
                    tv_wodeshangcheng.setTextColor(Color.parseColor("#f47a39"));
                    tv_wodegongdi.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        onlinePaymentAdapter.setOnQuxiaodingdanListener(new OnlinePaymentAdapter.OnQuxiaodingdanListener() {
            @Override
            public void OnQuxiaodingdan() {
                // Setting position 1 before the refetch makes the pager rebuilt from the new mall
                // response open on the mall page.
                current_position = 1;
                getShangchengDataFromServer();
            }
        });

    }

}
