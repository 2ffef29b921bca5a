/*
 * Collects the shipping details for returning goods and posts them with the order and product ids
 * this screen was started with. The carrier comes from a five-item picker, and the tracking number
 * and note come from text fields. setDataToServer checks that the carrier and tracking number are
 * filled, then sends everything with the stored token. When the server answers exactly "1", it
 * closes the order detail and refund screens through their static instance fields, finishes itself
 * and sets the refresh flags on two of the order screens.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MallOrdersSalesReturnActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = MallOrdersSalesReturnActivity.class.getSimpleName() + ":";
    private Context context;
    private TextView tv_wuliugongsi;
    private EditText et_huoyundanhao;
    private EditText et_tuihuoshuoming;
    private Button btn_commit;
    /**
     * Order id and product ids, read once from the starting intent and sent unchanged as oid and
     * pids.
     */
    private String oid;
    private String pids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_orders_sales_return);
        context = this;
        // Requires the starting intent to carry extras; otherwise getExtras() returns null and the
        // chained get throws. A non-String value for either key fails the cast with a
        // ClassCastException.
        oid = (String) this.getIntent().getExtras().get("oid");
        pids = (String) this.getIntent().getExtras().get("pids");
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        tv_wuliugongsi = (TextView) findViewById(R.id.tv_wuliugongsi);
        et_huoyundanhao = (EditText) findViewById(R.id.et_huoyundanhao);
        et_tuihuoshuoming = (EditText) findViewById(R.id.et_tuihuoshuoming);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        tv_wuliugongsi.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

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
            case R.id.btn_commit:
                setDataToServer();
                break;
            case R.id.tv_wuliugongsi:
                WuliugongsiPickView();
                break;
        }
    }

    /**
     * Picker for the carrier. The chosen name is written into tv_wuliugongsi, which
     * setDataToServer reads, so that text view is the only store of the choice.
     */
    private void WuliugongsiPickView() {
        final OptionPicker picker = new OptionPicker(this, new String[]{
                "申通快递",
                "顺丰速运",
                "圆通速递",
                "韵达快递",
                "中通快递",
        });
        String trim = tv_wuliugongsi.getText().toString().trim();
        // Empty text preselects the first carrier; otherwise the current name is passed back, so
        // the picker reopens on it.
        if (trim.equals("")) {
            picker.setSelectedIndex(0);
        } else {
            picker.setSelectedItem(trim);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setTitleText("物流公司");
        picker.setSubmitTextColor(Color.parseColor("#f47a39"));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_wuliugongsi.setText(item);
            }
        });
        picker.show();
    }

    private void setDataToServer() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        String wuliugongsi = tv_wuliugongsi.getText().toString().trim();
        String huoyundanhao = et_huoyundanhao.getText().toString().trim();
        String tuihuoshuoming = et_tuihuoshuoming.getText().toString().trim();
        // Carrier and tracking number are required and checked in that order; the first missing
        // one shows its toast and stops the send. The note may be empty and is then sent as an
        // empty string.
        if (wuliugongsi.equals("")) {
            ToastUtil.makeText(context, "请选择您的物流公司", 2000);
        } else if (huoyundanhao.equals("")) {
            ToastUtil.makeText(context, "请填写您的货运单号", 2000);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("oid", oid);
            params.addBodyParameter("pids", pids);
            params.addBodyParameter("log_company", wuliugongsi);
            params.addBodyParameter("log_num", huoyundanhao);
            params.addBodyParameter("log_detail", tuihuoshuoming);
            LogUtil.e(TAG + oid);
            LogUtil.e(TAG + pids);
            LogUtil.e(TAG + wuliugongsi);
            LogUtil.e(TAG + huoyundanhao);
            LogUtil.e(TAG + tuihuoshuoming);
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersTuihuoURL(), params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LogUtil.e(TAG + result);
                            // Only a body that is exactly "1" counts as success. Any other body,
                            // such as "0" or a JSON object, and a null body, does nothing beyond
                            // the log, so the form stays open with no message.
                            if (result != null) {
                                if (result.equals("1")) {
                                    ToastUtil.makeText(context, "申请成功", 2000);
                                    // Each screen is closed only if its static instance is set, so
                                    // success works whether or not those screens are open.
                                    if (MallOrdersDetailActivity.instance != null) {
                                        MallOrdersDetailActivity.instance.finish();
                                    }
                                    if (MallOrdersRefundActivity.instance != null) {
                                        MallOrdersRefundActivity.instance.finish();
                                    }
                                    finish();
                                    // Both refresh flags are set as the string "true", not as a
                                    // boolean.
                                    MallOrdersActivity.xuyaoshuaxin = "true";
                                    MallOrdersDetailActivity.xuyaoshuaxin = "true";
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Failure is logged and shown to the user.
                            LogUtil.e(TAG + "请求失败");
                            ToastUtil.makeText(context, "请求失败", 2000);
                        }
                    }
            );
        }
    }

}
