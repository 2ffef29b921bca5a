/*
 * Order settlement page: it loads the price, the delivery contact and the item list for the items
 * passed in, lets the user pick another address, and submits the order before opening the payment
 * page. onCreate reads items and cart from the intent and starts getDataFromServer, whose callback
 * stores the reply in fields and signals handler, which fills the views and the list. The address
 * row opens the delivery address screen for a result that overwrites the three contact views. The
 * commit button reads those views back, posts them with items and cart, and hands the reply to
 * ZFBPayTestActivity.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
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

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.adapter.WriteAccountAdapter;
import com.galrovel.oto18.entities.WriteAccountEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 产品结算页面
 */
public class WriteAccountActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_location;
    private ListViewForScrollView lv_write_account;
    private Context context;
    private LinearLayout ll_address;
    private Button btn_commit;//提交按钮
    /**
     * Items string from the intent, sent unchanged with both the load request and the commit
     * request.
     */
    private String items;
    /**
     * Cart value from the intent, sent only with the commit request.
     */
    private String cart;
    /**
     * Both are written by the load callback and read by handler; cus_info holds the delivery info
     * text that handler splits into name, phone and address.
     */
    private String total_amount, cus_info;//价格、地址
    private List<WriteAccountEntity.ItemsEntity> shop_items;
    private TextView tv_total_price;//提交订单时显示的合计价格
    private TextView tv_name, tv_phone, tv_address;
    private String TAG = "WriteAccountActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_write_account);

        context = this;
        // Both extras must be present as Strings; if the intent has no extras, getExtras() returns
        // null and this line throws.
        items = (String) this.getIntent().getExtras().get("items");
        cart = (String) this.getIntent().getExtras().get("cart");

        // The request starts before initUI; this works because handler processes its message on
        // the main looper only after onCreate returns, and by then the views are bound.
        getDataFromServer(items);
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview);

        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lv_write_account = (ListViewForScrollView) findViewById(R.id.lv_write_account);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        titlebar_left.setOnClickListener(this);
        rl_location.setOnClickListener(this);//选择收货地址
        btn_commit.setOnClickListener(this);//提交
        scrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_commit:
                setPayDataToServer();
                break;
            case R.id.rl_location:
                Intent intent = new Intent(context, MyAccountManageMentDeliveryAddressActivity.class);
                // 10 is passed both as an extra and as the request code; onActivityResult checks
                // for a result code of 10, which the picker must set.
                intent.putExtra("requestcode", 10);
                startActivityForResult(intent, 10);
                break;
        }
    }

    /**
     * 得到装载总价和订单地址的数据
     */
    private void getDataFromServer(String items) {
        // Token saved in shared preferences, or null if none is stored.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("items", items);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.WriteAccountURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                LogUtil.e(TAG + "items:" + items);

                if (result != null) {
                    // Only a body that passes validate is parsed with Gson; otherwise only a log
                    // line is written, and the price, address and list stay empty.
                    if (MyApplication.jsonUtils.validate(result)) {
                        WriteAccountEntity writeAccountEntity = MyApplication.gson.fromJson(result, WriteAccountEntity.class);
                        total_amount = writeAccountEntity.getAmount();
                        cus_info = writeAccountEntity.getDest_info();
                        shop_items = writeAccountEntity.getItems();

                        // The fields are filled before the message is sent, so handleMessage sees
                        // them; the views themselves are changed only inside the handler.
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
     * A Handler created without a Looper is bound to the thread that creates the activity, the
     * main thread, so the view updates run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (total_amount != null) {
                tv_total_price.setText("¥" + total_amount);
            }
            if (cus_info != null) {
                // cus_info is read as flat JSON text. It is split on commas and the braces are
                // removed. Each value is then cut out by a fixed key prefix length, and the
                // closing quote is dropped.
                String[] split = cus_info.split(",");
                for (int i = 0; i < split.length; i++) {
                    String replace = split[i].replace("}", "");
                    String replace1 = replace.replace("{", "");

                    if (replace1.contains("realname")) {//真实姓名
                        if (replace1.length() > 12) {
                            // 12 is the length of "realname":" so, for example, "realname":"Li"
                            // (length 15) gives substring(12, 14), which is Li; the length check
                            // keeps substring from throwing on a shorter pair.
                            String substring_name = replace1.substring(12, replace1.length() - 1);
                            tv_name.setText(substring_name);
                        }
                    }
                    if (replace1.contains("phone")) {//手机号
                        if (replace1.length() > 9) {
                            // 9 is the length of "phone":" so "phone":"138" (length 13) gives
                            // substring(9, 12), which is 138.
                            String substring_phone = replace1.substring(9, replace1.length() - 1);
                            tv_phone.setText(substring_phone);
                        }
                    }
                    if (replace1.contains("address")) {//地址
                        if (replace1.length() > 11) {
                            // 11 is the length of "address":" and, as above, the closing quote is
                            // cut off by ending at length minus one.
                            String substring_address = replace1.substring(11, replace1.length() - 1);
                            tv_address.setText(substring_address);
                        }
                    }
                }
            }
            // This runs for every message, so the item list is set up even when the price or the
            // address is missing.
            initListView();
        }

        ;
    };

    //初始化商品列表
    private void initListView() {
        // shop_items stays null if the load failed or the body was rejected, and then no adapter
        // is set.
        if (shop_items != null) {
            WriteAccountAdapter writeAccountAdapter = new WriteAccountAdapter(context, shop_items);
            lv_write_account.setAdapter(writeAccountAdapter);
        }
    }

    //提交收货人姓名、电话、地址，成功后带返回结果跳转支付页面
    private void setPayDataToServer() {
        String name = tv_name.getText().toString().trim();
        String phone = tv_phone.getText().toString().trim();
        String address = tv_address.getText().toString().trim();

        // The three views are filled either from the server reply or from the address picker; any
        // empty one blocks the submit with a toast.
        if (name.equals("") || phone.equals("") || address.equals("")) {
            ToastUtil.makeText(context, "请选择收货地址", 2000);
        } else {
            // Same stored token as the load request, null if none is saved.
            String token = SharedPreferencesUtil.getString(context, "token", null);
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("items", items);
            params.addBodyParameter("name", name);
            params.addBodyParameter("mobile", phone);
            params.addBodyParameter("addr", address);
            params.addBodyParameter("cart", cart);
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.WriteAccountCommitURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e(TAG + "提交订单：" + result);
                    LogUtil.e(TAG + "提交订单items:" + items);
                    LogUtil.e(TAG + "收货人：" + name);
                    LogUtil.e(TAG + "电话：" + phone);
                    LogUtil.e(TAG + "地址：" + address);

                    // Any non-null body is forwarded unchanged as srv_payInfo and the payment page
                    // is opened.
                    if (result != null) {
                        Intent intent = new Intent(context, ZFBPayTestActivity.class);
                        intent.putExtra("srv_payInfo", result);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtil.e(TAG + ":请求失败");
                }
            });

        }

    }

    //显示出选择后的姓名、电话、地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is handled, and data is assumed non-null in that case; each view is
        // overwritten only when the picker returned that key.
        if (resultCode == 10) {
            String name = (String) data.getExtras().get("name");
            String phone = (String) data.getExtras().get("phone");
            String address = (String) data.getExtras().get("address");
            if (name != null) {
                tv_name.setText(name);
            }
            if (phone != null) {
                tv_phone.setText(phone);
            }
            if (address != null) {
                tv_address.setText(address);
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics service can time each period
        // this page is visible.
        StatService.onResume(this);
    }

    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
