/*
 * Shows a two-page ViewPager of the user's bookings: page 0 is built from the list fetched by
 * getGZDataFromServer and page 1 from the list fetched by getSJSDataFromServer. onCreate starts
 * both POST requests, each sending the stored token as "tk", and then wires the tabs in initUI.
 * Each successful, validated response stores its list in a field and posts to handler, which
 * rebuilds the whole adapter from both fields, so the pager is rebuilt once per arriving response.
 * The adapter's cancel and edit callbacks refetch one list and set vp_listener_position so that
 * the rebuild opens that list's page.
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
import com.galrovel.oto18.adapter.ReceptionCarAdapter;
import com.galrovel.oto18.entities.MyOrderEntity;
import com.galrovel.oto18.entities.MyOrderSJSEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ReceptionCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before either fetch starts, because the token lookup in both fetch
     * methods reads SharedPreferences through it.
     */
    private Context context;

    private String TAG = "MyOrderActivity";

    private TextView tv_yuyuegongzhang;
    private TextView tv_yuyueshejishi;
    private ViewPager vp_reception_car;
    /**
     * Page selected after each rebuild. Only the adapter callbacks in initViewPager change it:
     * they set 0 after a gz-side cancel or edit and 1 after an sjs-side one. Tab taps and swipes
     * leave it alone, so every rebuild opens whichever of those two values was last set.
     */
    private int vp_listener_position = 0;

    /**
     * Static handle to the live activity. onDestroy clears it only while it still points at this
     * instance, so destroying an older instance after a newer one was created keeps the newer
     * reference.
     */
    public static ReceptionCarActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_car);
        context = this;
        instance = this;

        // The requests start before initUI looks up the views. Responses reach initViewPager only
        // through handler, whose messages run on the main thread after onCreate returns, so
        // vp_reception_car is already set by then.
        getGZDataFromServer();
        getSJSDataFromServer();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        tv_yuyuegongzhang = (TextView) findViewById(R.id.tv_yuyuegongzhang);
        tv_yuyueshejishi = (TextView) findViewById(R.id.tv_yuyueshejishi);
        vp_reception_car = (ViewPager) findViewById(R.id.vp_reception_car);

        tv_yuyuegongzhang.setOnClickListener(this);
        tv_yuyueshejishi.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);

        // Only the left title icon is wired, as a back button; the two right-hand icons are hidden
        // on this screen.
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * main looper. Every message, whatever its what value, rebuilds the pager from the current
     * gz_items and sjs_items.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initViewPager();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.tv_yuyuegongzhang:
                tv_yuyuegongzhang.setTextColor(Color.parseColor("#f47a39"));
                tv_yuyueshejishi.setTextColor(Color.parseColor("#000000"));
                // Before the first response arrives the pager has no adapter, so a tap only
                // changes the tab colours. Once the pager is populated, the page change also fires
                // onPageSelected, which applies the same colours again.
                if (vp_reception_car != null) {
                    vp_reception_car.setCurrentItem(0);
                }
                break;
            case R.id.tv_yuyueshejishi:
                tv_yuyueshejishi.setTextColor(Color.parseColor("#f47a39"));
                tv_yuyuegongzhang.setTextColor(Color.parseColor("#000000"));
                if (vp_reception_car != null) {
                    vp_reception_car.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Page 0 data. It stays null until the first successful gz response and is replaced on each
     * refetch.
     */
    private List<MyOrderEntity.ItemsEntity> gz_items;
    private void getGZDataFromServer(){
        // The default is null when no token has been saved, and that value is still added as "tk".
        String token = (String) SharedPreferencesUtil.getString(context, "token", null);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tk", token);
        HttpUtils httpUtils = MyApplication.httpUtils;
        httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myOrderURL(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "预约工长：" + result);
                // A null or empty body stores nothing and posts no message, so the pager keeps its
                // previous adapter.
                if (result==null || result.equals("")){
                }else{
                    if (MyApplication.jsonUtils.validate(result)){
                        MyOrderEntity myOrderEntity = MyApplication.gson.fromJson(result, MyOrderEntity.class);
                        gz_items = myOrderEntity.getItems();
                        // Either response triggers a rebuild on its own, so the first rebuild can
                        // pass null for the list that has not arrived yet.
                        handler.sendEmptyMessage(0);
                    }else {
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
     * Page 1 data, following the same lifecycle as gz_items but filled by the sjs request.
     */
    private List<MyOrderSJSEntity.ItemsEntity> sjs_items;
    private void getSJSDataFromServer(){
        String token = (String) SharedPreferencesUtil.getString(context, "token", null);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tk", token);
        HttpUtils httpUtils = MyApplication.httpUtils;
        httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myOrderSJSURL(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "预约设计师：" + result);
                if (result==null || result.equals("")){
                }else{
                    if (MyApplication.jsonUtils.validate(result)){
                        MyOrderSJSEntity myOrderSJSEntity = MyApplication.gson.fromJson(result, MyOrderSJSEntity.class);
                        sjs_items = myOrderSJSEntity.getItems();
                        handler.sendEmptyMessage(0);
                    }else {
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

    private void initViewPager(){
        // A new adapter is built on every rebuild. The listeners below are registered on this
        // instance only, so they must be set again each time.
        ReceptionCarAdapter myOrderViewPagerAdapter = new ReceptionCarAdapter(context, gz_items, sjs_items);
        vp_reception_car.setAdapter(myOrderViewPagerAdapter);
        vp_reception_car.setCurrentItem(vp_listener_position);
        // setOnPageChangeListener replaces the listener from the previous rebuild, so only one
        // listener is active at a time.
        vp_reception_car.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab colouring in onClick. Positions other than 0 and 1 change
                // nothing.
                if(position == 0){
                    tv_yuyuegongzhang.setTextColor(Color.parseColor("#f47a39"));
                    tv_yuyueshejishi.setTextColor(Color.parseColor("#000000"));
                }else if(position == 1){
                    tv_yuyueshejishi.setTextColor(Color.parseColor("#f47a39"));
                    tv_yuyuegongzhang.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        myOrderViewPagerAdapter.setOnQuxiaoyuyueGZListener(new ReceptionCarAdapter.OnQuxiaoyuyueGZListener() {
            @Override
            public void OnQuxiaoyuyueGZ(String yuyue_id) {
                // The adapter has deleted it already: show the result and reload the list.
                ToastUtil.makeText(context, "删除成功", 2000);
                // Setting the position after the request is sent still takes effect, because the
                // rebuild happens only when the asynchronous response arrives.
                getGZDataFromServer();
                vp_listener_position = 0;
            }
        });

        myOrderViewPagerAdapter.setOnEditGZListener(new ReceptionCarAdapter.OnEditGZListener() {
            @Override
            public void OnEditGZ() {
                // An edit refetches the page 0 list the same way as a cancel, but without the
                // toast.
                getGZDataFromServer();
                vp_listener_position = 0;
            }
        });


        myOrderViewPagerAdapter.setOnQuxiaoyuyueSJSListener(new ReceptionCarAdapter.OnQuxiaoyuyueSJSListener() {
            @Override
            public void OnQuxiaoyuyueSJS(String yuyue_id) {
                // The adapter has deleted it already: show the result and reload the list.
                ToastUtil.makeText(context, "删除成功", 2000);
                getSJSDataFromServer();
                vp_listener_position = 1;
            }
        });

        myOrderViewPagerAdapter.setOnEditSJSListener(new ReceptionCarAdapter.OnEditSJSListener() {
            @Override
            public void OnEditSJS() {
                // An edit refetches the page 1 list without a toast and keeps the rebuilt pager on
                // page 1.
                getSJSDataFromServer();
                vp_listener_position = 1;
            }
        });
    }

    private void setGZDeleteDataToServer(final String yuyue_id){
        String token = (String) SharedPreferencesUtil.getString(context, "token", null);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tk", token);
        requestParams.addBodyParameter("yid", yuyue_id);
        HttpUtils httpUtils = MyApplication.httpUtils;
        httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDeleteURL(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "接待车删除工长yid:" + yuyue_id);
                LogUtil.e(TAG + "接待车删除:" + result);
                if (result==null || result.equals("")){
                }else{
                    if (result.equals("1")){
                        ToastUtil.makeText(context, "删除成功", 2000);
                        getGZDataFromServer();
                        vp_listener_position = 0;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    private void setSJSDeleteDataToServer(final String yuyue_id){
        String token = (String) SharedPreferencesUtil.getString(context, "token", null);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tk", token);
        requestParams.addBodyParameter("yid", yuyue_id);
        HttpUtils httpUtils = MyApplication.httpUtils;
        httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDeleteSJSURL(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "接待车删除yid:" + yuyue_id);
                LogUtil.e(TAG + "接待车删除:" + result);
                if (result==null || result.equals("")){
                }else{
                    if (result.equals("1")){
                        ToastUtil.makeText(context, "删除成功", 2000);
                        getSJSDataFromServer();
                        vp_listener_position = 1;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }
}
