/*
 * Collects a refund request for a mall order and posts it. The user picks a refund type by tapping
 * one of two rows, whose check marks are the only record of that choice, picks a reason from a
 * fixed picker, and enters an amount and an optional note. setDataToServer validates these in
 * order and sends them with the stored token. On success the same check marks decide the next
 * step: either close this and the order detail screen, or open the return-shipping screen. A
 * static instance lets that return screen close this one once the return is filed.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MallOrdersRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points at the live screen between onCreate and onDestroy, so MallOrdersSalesReturnActivity
     * can finish it after a successful return; null when no screen is open.
     */
    public static MallOrdersRefundActivity instance = null;

    private String TAG = MallOrdersRefundActivity.class.getSimpleName() + ":";
    private Context context;
    private RelativeLayout rl_tuikuan_wuxutuihuo;
    private ImageView iv_tuikuan_wuxutuihuo;
    private RelativeLayout rl_tuikuan_xutuihuo;
    private ImageView iv_tuikuan_xutuihuo;
    private TextView tv_tuikuanyuanyin;
    private EditText et_tuikuanjine;
    private EditText et_tuikuanshuoming;
    private TextView tv_tuikuanjine_max;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_orders_refund);
        context = this;
        instance = this;
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so an older screen destroyed after a newer one
        // was created does not wipe the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Accepts whatever Double.parseDouble accepts: "12.5" gives true, "1e2" gives true (it parses
     * to 100 and is later rejected by the cap), and "abc" gives false.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        rl_tuikuan_wuxutuihuo = (RelativeLayout) findViewById(R.id.rl_tuikuan_wuxutuihuo);
        iv_tuikuan_wuxutuihuo = (ImageView) findViewById(R.id.iv_tuikuan_wuxutuihuo);
        rl_tuikuan_xutuihuo = (RelativeLayout) findViewById(R.id.rl_tuikuan_xutuihuo);
        iv_tuikuan_xutuihuo = (ImageView) findViewById(R.id.iv_tuikuan_xutuihuo);
        tv_tuikuanyuanyin = (TextView) findViewById(R.id.tv_tuikuanyuanyin);
        tv_tuikuanjine_max = (TextView) findViewById(R.id.tv_tuikuanjine_max);
        et_tuikuanjine = (EditText) findViewById(R.id.et_tuikuanjine);
        et_tuikuanshuoming = (EditText) findViewById(R.id.et_tuikuanshuoming);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        rl_tuikuan_wuxutuihuo.setOnClickListener(this);
        rl_tuikuan_xutuihuo.setOnClickListener(this);
        tv_tuikuanyuanyin.setOnClickListener(this);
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
            // The two rows act as a pair of radio buttons: tapping one shows its own mark and
            // hides the other. If neither row is tapped, the marks keep whatever visibility the
            // layout gives them.
            case R.id.rl_tuikuan_wuxutuihuo:
                iv_tuikuan_wuxutuihuo.setVisibility(View.VISIBLE);
                iv_tuikuan_xutuihuo.setVisibility(View.GONE);
                break;
            case R.id.rl_tuikuan_xutuihuo:
                iv_tuikuan_wuxutuihuo.setVisibility(View.GONE);
                iv_tuikuan_xutuihuo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_tuikuanyuanyin:
                TuikuanyuanyinPickView();
                break;
        }
    }

    /**
     * Opens a two-item reason picker and writes the chosen item back into tv_tuikuanyuanyin, which
     * is the only place setDataToServer reads the reason from.
     */
    private void TuikuanyuanyinPickView() {
        final OptionPicker picker = new OptionPicker(this, new String[]{
                "多拍/拍错/不想要了",
                "收到的商品与描述的不符"
        });
        String trim = tv_tuikuanyuanyin.getText().toString().trim();
        // An empty field preselects the first reason; otherwise the current text is handed back,
        // so reopening the picker starts on the earlier choice.
        if (trim.equals("")) {
            picker.setSelectedIndex(0);
        } else {
            picker.setSelectedItem(trim);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        // The text size is the pixel value DensityUtil.dip2px gives for 6 dp on this screen, so it
        // scales with display density.
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setTitleText("退款原因");
        picker.setSubmitTextColor(Color.parseColor("#f47a39"));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_tuikuanyuanyin.setText(item);
            }
        });
        picker.show();
    }

    private void setDataToServer() {
        // A missing token is read as null and still added as the tk parameter.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        String tuikuanyuanyin = tv_tuikuanyuanyin.getText().toString().trim();
        String tuikuanjine = et_tuikuanjine.getText().toString().trim();
        String tuikuanshuoming = et_tuikuanshuoming.getText().toString().trim();
        // The checks run in order, and the first one that fails shows a toast and sends nothing.
        // The empty and number checks come before parseDouble, so only a number reaches it. The cap
        // rejects anything above 50, so 50 itself passes.
        if (tuikuanyuanyin.equals("")) {
            ToastUtil.makeText(context, "请选择您的退款原因", 2000);
        } else if (tuikuanjine.equals("") || !isNumber(tuikuanjine)) {
            ToastUtil.makeText(context, "请输入退款金额", 2000);
        } else if (Double.parseDouble(tuikuanjine) > 50) {
            ToastUtil.makeText(context, "退款金额最多50.00元", 2000);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            // The refund type comes from whichever mark is visible; if neither is, no refund-type
            // field is added at all.
            if (iv_tuikuan_wuxutuihuo.getVisibility() == View.VISIBLE) {
                params.addBodyParameter("我要退款", "无需退货");
            } else if (iv_tuikuan_xutuihuo.getVisibility() == View.VISIBLE) {
                params.addBodyParameter("我要退款", "需退货");
            }
            params.addBodyParameter("退款原因", tuikuanyuanyin);
            params.addBodyParameter("退款金额", tuikuanjine);
            params.addBodyParameter("退款说明", tuikuanshuoming);
            // The request runs asynchronously, so this method returns right after sending and the
            // outcome is handled only in the callbacks below.
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LogUtil.e(TAG + result);
                            // The response body is only logged, not checked, so any successful
                            // reply is treated as accepted. The mark is read again here, at reply
                            // time, so tapping the other row while the request is in flight
                            // changes what happens next.
                            if (iv_tuikuan_wuxutuihuo.getVisibility() == View.VISIBLE) {
                                ToastUtil.makeText(context, "申请成功", 2000);
                                // Closes the order detail screen if it is open, then this one,
                                // then sets the order list's string flag to "true".
                                if (MallOrdersDetailActivity.instance != null) {
                                    MallOrdersDetailActivity.instance.finish();
                                }
                                finish();
                                MallOrdersActivity.xuyaoshuaxin = "true";
                            } else if (iv_tuikuan_xutuihuo.getVisibility() == View.VISIBLE) {
                                // Opens the return-shipping screen and leaves this one open; that
                                // screen finishes this one through instance after its own request
                                // succeeds.
                                Intent intent = new Intent(context, MallOrdersSalesReturnActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Failure is logged and shown in a toast. The form stays filled, so it
                            // can be sent again.
                            LogUtil.e(TAG + "请求失败");
                            ToastUtil.makeText(context, "请求失败", 2000);
                        }
                    }
            );
        }
    }

}
