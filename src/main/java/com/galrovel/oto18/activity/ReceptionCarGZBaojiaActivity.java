/*
 * Shows a three-page ViewPager of quotes for the booking whose "yid" and "status" arrive as intent
 * extras. onCreate starts two POST requests: one sends the token and yid and keeps the discount,
 * price and subject list of the parsed quote, and the other sends the token with type "2" and
 * keeps a designs list. Each successful, validated response posts to handler, which builds a fresh
 * adapter from the current fields and restores current_position. The static xuyaoshuaxin flag
 * makes onResume send both requests again.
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
import com.galrovel.oto18.adapter.ReceptionCarGZBaojiaAdapter;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.entities.MyOrderDetailListPaymentEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ReceptionCarGZBaojiaActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private String TAG = "ReceptionCarGZBaojiaActivity";

    private TextView tv_taocanbaojia;
    private TextView tv_qingdanbaojia;
    private TextView tv_zixuanzhuangxiubaojia;
    private ViewPager vp_reception_car_gz_baojia;
    /**
     * Page restored after each rebuild. Tab taps and swipes both set it, so a rebuild keeps the
     * page last shown.
     */
    private int current_position = 0;

    private String yid;
    private String status;

    /**
     * Refresh flag compared as the string "true". onResume refetches both lists when it holds that
     * value and then resets it to "false". Because it is static, every instance of this activity
     * shares it.
     */
    public static String xuyaoshuaxin = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_car_gz_baojia);
        context = this;

        // The launching intent must carry extras with "yid" and "status" as String values. A null
        // extras bundle or a non-String value makes these lines throw during onCreate.
        yid = (String) getIntent().getExtras().get("yid");
        status = (String) getIntent().getExtras().get("status");

        // Both requests start before initUI. Their results reach the views only through handler on
        // the main thread after onCreate returns, so the pager is already looked up by then.
        getListPaymentDataFromServer();

        getCustomizeToDecoratePaymentDataFromServer();

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This also runs right after onCreate. The flag is normally "false" at that point, so the
        // fresh fetch is not doubled; if it is already "true", both requests are sent a second
        // time.
        if (xuyaoshuaxin.equals("true")){
            getListPaymentDataFromServer();

            getCustomizeToDecoratePaymentDataFromServer();
            xuyaoshuaxin = "false";
        }
    }

    private void initUI(){
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        tv_taocanbaojia = (TextView) findViewById(R.id.tv_taocanbaojia);
        tv_qingdanbaojia = (TextView) findViewById(R.id.tv_qingdanbaojia);
        tv_zixuanzhuangxiubaojia = (TextView) findViewById(R.id.tv_zixuanzhuangxiubaojia);
        vp_reception_car_gz_baojia = (ViewPager) findViewById(R.id.vp_reception_car_gz_baojia);

        tv_taocanbaojia.setOnClickListener(this);
        tv_qingdanbaojia.setOnClickListener(this);
        tv_zixuanzhuangxiubaojia.setOnClickListener(this);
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
            case R.id.tv_taocanbaojia:
                current_position = 0;
                tv_taocanbaojia.setTextColor(Color.parseColor("#f47a39"));
                tv_qingdanbaojia.setTextColor(Color.parseColor("#000000"));
                tv_zixuanzhuangxiubaojia.setTextColor(Color.parseColor("#000000"));
                // Before any response arrives the pager has no adapter, so a tap only recolours
                // the tabs and records current_position. The first rebuild then opens that page.
                if (vp_reception_car_gz_baojia != null) {
                    vp_reception_car_gz_baojia.setCurrentItem(0);
                }
                break;
            case R.id.tv_qingdanbaojia:
                current_position = 1;
                tv_qingdanbaojia.setTextColor(Color.parseColor("#f47a39"));
                tv_taocanbaojia.setTextColor(Color.parseColor("#000000"));
                tv_zixuanzhuangxiubaojia.setTextColor(Color.parseColor("#000000"));
                if (vp_reception_car_gz_baojia != null) {
                    vp_reception_car_gz_baojia.setCurrentItem(1);
                }
                break;
            case R.id.tv_zixuanzhuangxiubaojia:
                current_position = 2;
                tv_zixuanzhuangxiubaojia.setTextColor(Color.parseColor("#f47a39"));
                tv_taocanbaojia.setTextColor(Color.parseColor("#000000"));
                tv_qingdanbaojia.setTextColor(Color.parseColor("#000000"));
                if (vp_reception_car_gz_baojia != null) {
                    vp_reception_car_gz_baojia.setCurrentItem(2);
                }
                break;
        }
    }

    private MyOrderDetailListPaymentEntity myOrderDetailListPaymentEntity;
    /**
     * Primitive ints stay 0 until the quote response arrives, and those zeros are what the first
     * rebuild passes to the adapter if the designs response comes first.
     */
    private int listPayment_discount;
    private int listPayment_price;
    private String listPayment_node;
    private List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject;
    private String listPayment_title;
    private String listPayment_id;
    private String listPayment_name;
    private List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> listPayment_items;
    private void getListPaymentDataFromServer(){
        String token = (String) SharedPreferencesUtil.getString(context, "token", null);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tk", token);
        // The booking id from the intent selects which quote the server returns.
        requestParams.addBodyParameter("yid", yid);
        HttpUtils httpUtils = MyApplication.httpUtils;
        httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDetailListPayment2URL(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "清单报价的数据：" + result);
                // Only null is rejected here; an empty body goes on to validate, and a failed
                // validation is logged without a rebuild.
                if (result == null){
                }else{
                    if (MyApplication.jsonUtils.validate(result)){
                        myOrderDetailListPaymentEntity = MyApplication.gson.fromJson(result, MyOrderDetailListPaymentEntity.class);
                        listPayment_discount = myOrderDetailListPaymentEntity.getDiscount();
                        listPayment_node = myOrderDetailListPaymentEntity.getNode();
                        listPayment_price = myOrderDetailListPaymentEntity.getPrice();
                        listPayment_title = myOrderDetailListPaymentEntity.getTitle();
                        listPayment_subject = myOrderDetailListPaymentEntity.getSubject();
                        if (listPayment_subject!=null && listPayment_subject.size()>0){
                            for (int i = 0; i < listPayment_subject.size(); i++) {
                                MyOrderDetailListPaymentEntity.SubjectEntity subjectEntity = listPayment_subject.get(i);
                                listPayment_id = subjectEntity.getId();
                                listPayment_items = subjectEntity.getItems();
                                listPayment_name = subjectEntity.getName();
                            }
                        }
                        // The rebuild is posted whether or not the subject list is empty, so page
                        // data is refreshed even when the quote has no subjects.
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

    private List<MyDesigns2Entity.DesignsEntity> customize_to_decorate_payment_designs;
    private void getCustomizeToDecoratePaymentDataFromServer(){
        String token = (String) SharedPreferencesUtil.getString(context, "token", null);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tk", token);
        // This request sends no yid, so its result depends only on the token and the type value.
        requestParams.addBodyParameter("type", "2");
        HttpUtils httpUtils = MyApplication.httpUtils;
        httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyDesigns2URL(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "自选装修报价：" + result);
                if (result==null){
                }else{
                    if (MyApplication.jsonUtils.validate(result)){
                        MyDesigns2Entity customizeToDecoratePaymentEntity = MyApplication.gson.fromJson(result, MyDesigns2Entity.class);
                        customize_to_decorate_payment_designs = customizeToDecoratePaymentEntity.getDesigns();
                        // Either response rebuilds the pager on its own, so until both have
                        // arrived one side of the adapter is built from null or zero fields.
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
     * Created on the main thread during activity construction, so its messages are handled on the
     * main looper. Any message rebuilds the pager from the fields as they stand at that moment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initViewPager();
        }
    };

    private void initViewPager(){
        // The adapter is built new on each rebuild from the latest discount, price, subject list
        // and designs list, plus the yid and status read in onCreate.
        final ReceptionCarGZBaojiaAdapter myOrderViewPagerAdapter = new ReceptionCarGZBaojiaAdapter(context, listPayment_discount, listPayment_price, listPayment_subject, customize_to_decorate_payment_designs, yid, status);
        vp_reception_car_gz_baojia.setAdapter(myOrderViewPagerAdapter);
        // Restores the page last shown. For example, if the user is on page 2 when an onResume
        // refetch returns, both resulting rebuilds reopen page 2 instead of page 0.
        vp_reception_car_gz_baojia.setCurrentItem(current_position);
        // Replaces the listener from the previous rebuild, so only one listener is active at a
        // time.
        vp_reception_car_gz_baojia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // Mirrors the colouring in onClick and also updates current_position.
            @Override
            public void onPageSelected(int position) {
                current_position = position;
                if(position == 0){
                    tv_taocanbaojia.setTextColor(Color.parseColor("#f47a39"));
                    tv_qingdanbaojia.setTextColor(Color.parseColor("#000000"));
                    tv_zixuanzhuangxiubaojia.setTextColor(Color.parseColor("#000000"));
                }else if(position == 1){
                    tv_qingdanbaojia.setTextColor(Color.parseColor("#f47a39"));
                    tv_taocanbaojia.setTextColor(Color.parseColor("#000000"));
                    tv_zixuanzhuangxiubaojia.setTextColor(Color.parseColor("#000000"));
                }else if (position == 2){
                    tv_zixuanzhuangxiubaojia.setTextColor(Color.parseColor("#f47a39"));
                    tv_taocanbaojia.setTextColor(Color.parseColor("#000000"));
                    tv_qingdanbaojia.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

}
