package com.galrovel.oto18.ZFBPay;

import android.content.Intent;
import android.os.Bundle;

import com.galrovel.oto18.activity.ReceiverGoodsInfoActivity;

/**
 * 支付页（商品直接购买、工地分期）：和 ZFBPayTestActivity 一样付款，付款成功后去填写收货信息。
 * ReceiverGoodsInfoActivity gets the order number as "payid" and, once the consignee is saved,
 * finishes this screen through instance (without a null check, so instance is kept once set).
 */
public class ZFBPayActivity extends ZFBPayTestActivity {

    public static ZFBPayActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = "ZFBPayActivity";
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onPaid() {
        Intent intent = new Intent(context, ReceiverGoodsInfoActivity.class);
        intent.putExtra("payid", payid);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
