package com.galrovel.oto18.ZFBPay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.BaseActivity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import pay.PayService;

/**
 * 支付页：显示服务器返回的支付信息 "srv_payInfo"，点"支付"交给支付服务，并显示它的回答。
 * The pay-info is read as the payment service's order string, key="value" pairs joined by '&'
 * (out_trade_no 订单号, subject 商品, total_fee 金额); if it holds none of them it is shown whole.
 * Only a PAID answer is reported to the server (user/payed with tk and payid = out_trade_no),
 * after which onPaid runs: this screen finishes.
 */
public class ZFBPayTestActivity extends BaseActivity {

    protected String TAG = "ZFBPayTestActivity";
    protected Context context;
    private String payInfo;
    /**
     * 订单号 (out_trade_no of the pay-info), null when it has none.
     */
    protected String payid;
    private TextView tv_pay_result;
    private Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfb_pay);
        context = this;
        payInfo = (String) getIntent().getExtras().get("srv_payInfo");
        payid = field("out_trade_no");

        TextView tv_pay_info = (TextView) findViewById(R.id.tv_pay_info);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        btn_pay = (Button) findViewById(R.id.btn_pay);

        StringBuilder info = new StringBuilder();
        if (payid != null) {
            info.append("订单号：").append(payid).append("\n");
        }
        if (field("subject") != null) {
            info.append("商品：").append(field("subject")).append("\n");
        }
        if (field("total_fee") != null) {
            info.append("金额：￥").append(field("total_fee"));
        }
        tv_pay_info.setText(info.length() > 0 ? info.toString().trim() : payInfo);

        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * The value of key in the pay-info (surrounding quotes removed), or null.
     */
    private String field(String key) {
        for (String pair : payInfo.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).trim().equals(key)) {
                return pair.substring(i + 1).replace("\"", "");
            }
        }
        return null;
    }

    private void pay() {
        String answer = PayService.pay(payInfo);
        if (PayService.PAID.equals(answer)) {
            tv_pay_result.setText("支付成功");
            btn_pay.setEnabled(false);
            reportPaid();
        } else {
            tv_pay_result.setText("未支付");
            ToastUtil.makeText(context, "支付失败", 2000);
        }
    }

    /**
     * 通知服务器支付成功，然后 onPaid。
     */
    private void reportPaid() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("payid", payid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.payedURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(TAG + "支付结果：" + responseInfo.result);
                onPaid();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                onPaid();
            }
        });
    }

    /**
     * Runs once a payment is paid and reported.
     */
    protected void onPaid() {
        finish();
    }
}
