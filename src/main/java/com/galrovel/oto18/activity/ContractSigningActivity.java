/*
 * Fetches the contract terms of booking yid with the saved token, lists them one line per field,
 * and for a booking whose status is "1" shows the button that passes the raw reply and yid on to
 * ElectronicSignatureActivity. onCreate reads status and yid before initUI and getDataFromServer
 * because both depend on them. The server callback stores args and only then calls showContract,
 * so this code makes the sign button visible only after args is filled. A failed or unparsable
 * reply is only logged, which leaves the contract list empty and the button untouched.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.ContractSigningGetEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 合同签订：显示预约 yid 的合同条款（user/scontargs），确认后去电子签名。
 * The reply body is handed on unchanged as ElectronicSignatureActivity's "args", which submits it
 * with the signatures and then finishes this screen through instance. Signing is offered only
 * while the booking's "status" is "1" (合同未确认).
 */
public class ContractSigningActivity extends BaseActivity {

    /**
     * Finished by ElectronicSignatureActivity after a successful submit, without a null check, so
     * it is kept once set.
     */
    public static ContractSigningActivity instance = null;

    private String TAG = "ContractSigningActivity";
    private Context context;
    private String status;
    private String yid;
    private String args;
    private LinearLayout ll_contract;
    private Button btn_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_signing);
        context = this;
        // A newer ContractSigningActivity overwrites this reference; the instance == this check in
        // onDestroy keeps an older screen from clearing it.
        instance = this;
        // Read before initUI and getDataFromServer: initUI picks the hint from status, and the
        // request sends yid.
        status = (String) getIntent().getExtras().get("status");
        yid = (String) getIntent().getExtras().get("yid");
        initUI();
        getDataFromServer();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
        ll_contract = (LinearLayout) findViewById(R.id.ll_contract);
        btn_sign = (Button) findViewById(R.id.btn_sign);

        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Three outcomes: "0" shows the not-yet-quoted hint, "1" shows no hint, and anything else
        // shows "合同已签订". For example, a missing status is null, !"1".equals(null) is true, so it
        // reads as signed.
        if ("0".equals(status)) {
            tv_hint.setText("您还未报价，请报价完成后，再签订合同！");
            tv_hint.setVisibility(View.VISIBLE);
        } else if (!"1".equals(status)) {
            tv_hint.setText("合同已签订");
            tv_hint.setVisibility(View.VISIBLE);
        }
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // args is the JSON reply stored by getDataFromServer, forwarded unparsed.
                Intent intent = new Intent(context, ElectronicSignatureActivity.class);
                intent.putExtra("args", args);
                intent.putExtra("yid", yid);
                startActivity(intent);
            }
        });
    }

    private void getDataFromServer() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.contractSigningGetURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // The reply is parsed only when it is non-null and passes
                // MyApplication.jsonUtils.validate; otherwise nothing on screen changes.
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        ContractSigningGetEntity entity = MyApplication.gson.fromJson(result, ContractSigningGetEntity.class);
                        // A reply without items leaves args null and never calls showContract, so
                        // the sign button stays as the layout set it.
                        if (entity.getItems() != null) {
                            args = result;
                            showContract(entity.getItems());
                        }
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // No retry; reopening the screen is the only way to request again.
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * One "名称：内容" line per contract field; the sign button shows once the terms are there.
     */
    private void showContract(ContractSigningGetEntity.ItemsEntity items) {
        // Each row pairs a label with its field; the array order is the display order.
        String[][] rows = {
                {"甲方（业主）", items.getCus_name()},
                {"甲方委托代理人", items.getCus_agent()},
                {"甲方住址", items.getCus_home()},
                {"甲方电话", items.getCus_mobile()},
                {"乙方（工长）", items.getGz_name()},
                {"乙方委托代理人", items.getGz_agent()},
                {"乙方电话", items.getGz_mobile()},
                {"工程地址", items.getPrj_addr()},
                {"建筑面积", items.getPrj_square()},
                {"装修风格", items.getPrj_style()},
                {"工期", items.getPrj_days()},
                {"开工日期", items.getPrj_start()},
                {"竣工日期", items.getPrj_end()},
                {"工程总价（元）", items.getPrj_price()},
                {"工程总价（大写）", items.getPrj_price_cn()},
                {"首期款", items.getPrice1()},
                {"中期款", items.getPrice2()},
                {"尾款", items.getPrice3()}};
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        ll_contract.removeAllViews();
        for (String[] row : rows) {
            TextView tv = new TextView(context);
            tv.setPadding(0, 12, 0, 12);
            tv.setTextSize(15);
            tv.setTextColor(Color.parseColor("#333333"));
            // A missing field still gets its line with an empty value, e.g. a null prj_square
            // gives "建筑面积：".
            tv.setText(row[0] + "：" + (row[1] != null ? row[1] : ""));
            ll_contract.addView(tv);
        }
        // Same status rule as initUI: only "1" allows signing, and only once the terms are shown.
        if ("1".equals(status)) {
            btn_sign.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
