/*
 * Collects the buyer's name, phone and address after an online payment and sends them to the
 * server with the payment id received in the Intent. initUI pre-fills the inputs from
 * SharedPreferences, and setDataToServer validates them and posts them through the shared
 * MyApplication.httpUtils client. Only a response body of exactly "1" counts as success: the
 * values are saved back under the same keys so the next visit pre-fills them, the payment screen
 * is closed and this screen finishes. Any other body, or a request failure, leaves the screen open
 * with the input intact.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayActivity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.RegisterUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 填写购买者信息：使用在在线支付返回，全必填
 *
 */
public class ReceiverGoodsInfoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ReceiverGoodsInfoActivity";
    private Context context;

    private EditText et_input_name;
    private EditText et_input_mobile;
    private EditText et_input_address;
    private Button btn_submit;


    /**
     * Payment id read from the "payid" extra in onCreate and sent unchanged as the "payid" body
     * parameter.
     */
    private String payid;//网络传送过来的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_goods_info);
        context = this;

        // 获取从支付宝支付页传过来的payid
        payid = (String) getIntent().getExtras().get("payid");

        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        et_input_mobile = (EditText) findViewById(R.id.et_input_mobile);
        et_input_address = (EditText) findViewById(R.id.et_input_address);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        titlebar_left.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        //从本地获取address,mobile,realname显示在输入框
        String address = SharedPreferencesUtil.getString(context, "addr", null);
        // The keys addr, mobile and realname are the same ones written after a successful submit;
        // a key with no stored value yields null and its field stays empty.
        String mobile = SharedPreferencesUtil.getString(context, "mobile", null);
        String realname = SharedPreferencesUtil.getString(context, "realname", null);

        if (address != null) {
            et_input_address.setText(address);
        }
        if (mobile != null) {
            et_input_mobile.setText(mobile);
        }
        if (realname != null) {
            et_input_name.setText(realname);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left://关闭
                finish();
                break;
            case R.id.btn_submit://确定
                setDataToServer();
                break;
            default:
                break;
        }
    }


    /**
     * Reads and trims the three inputs, so input made only of spaces counts as empty; checks run
     * in the order name, phone, address, then phone format, and only the first failure is shown as
     * a toast.
     */
    private void setDataToServer() {
        final String name = et_input_name.getText().toString().trim();
        final String mobile = et_input_mobile.getText().toString().trim();
        final String address = et_input_address.getText().toString().trim();

        if (name.equals("")) {
            ToastUtil.makeText(context, "姓名不能为空", 2000);
        } else if (mobile.equals("")) {
            ToastUtil.makeText(context, "电话不能为空", 2000);
        } else if (address.equals("")) {
            ToastUtil.makeText(context, "地址不能为空", 2000);
        } else if (!RegisterUtil.isPhoneNumber(mobile)) {
            ToastUtil.makeText(context, "请输入真实电话", 2000);
        } else {
            // 1、从本地获取token
            String tk = SharedPreferencesUtil.getString(context, "token", null);

            // 2、连接服务器传递购买者信息
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", tk);//用户本地token
            params.addBodyParameter("contact", name);
            params.addBodyParameter("mobile", mobile);
            params.addBodyParameter("addr", address);
            params.addBodyParameter("payid", payid);//订单号

            // The request is asynchronous; the inputs are held in final locals so the callback
            // saves exactly the values that were sent, even if the fields are edited meanwhile.
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.receiverGoodsInfoURL()
                    ,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            // A null result or any text other than "1", such as "0", is treated as
                            // neither success nor error, and nothing is shown.
                            if (result != null && result.equals("1")) {
                                // 本地持久化储存填写的收货人信息：地址、电话、名字
                                SharedPreferencesUtil.putString(context, "addr", address);
                                SharedPreferencesUtil.putString(context, "mobile", mobile);
                                SharedPreferencesUtil.putString(context, "realname", name);
                                // 1、关闭支付宝页面
                                if (ZFBPayActivity.instance != null) {
                                    ZFBPayActivity.instance.finish();
                                }
                                // 2、finish页面
                                finish();
                                ToastUtil.makeText(context, "提交成功", 2000);

                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Failures are only logged; the user sees no message and can tap
                            // submit again.
                            LogUtil.e(TAG + ":请求失败");

                        }
                    }


            );
        }
    }


    /**
     * 百度统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The StatService calls are paired with onResume and onPause so each visible period of
        // this screen is recorded.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
