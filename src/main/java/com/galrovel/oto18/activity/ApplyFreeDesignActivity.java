/*
 * Shows how many people have applied for the free design service and lets the user apply with a
 * name and phone number. onCreate starts the count request before the views are bound. The
 * response body is stored in the shared result field, and a Handler message then puts it into
 * tv_number. A valid submission posts the phone number, and a reply of "1" starts a fresh count
 * request so the displayed number updates.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.RegisterUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 申请免费设计
 */
public class ApplyFreeDesignActivity extends BaseActivity implements View.OnClickListener{

    private String TAG="ApplyFreeDesignActivity";
    private Context context;
    /**
     * Raw body of the latest count response, written by the request callback and read by the
     * handler; it stays null until a request succeeds.
     */
    private String result;
    private TextView tv_number;
    private Button btn_apply;
    private String head_test_tittle;
    private EditText et_input_name, et_input_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_free_design);
        context = this;
        // The result reaches the screen through a queued Handler message, which the main looper
        // handles only after onCreate returns, so initUI has already assigned tv_number by then.
        getDataFromServer();
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        et_input_phone = (EditText) findViewById(R.id.et_input_phone);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        tv_number = (TextView) findViewById(R.id.tv_number);
        titlebar_left.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        //隐藏图标
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_apply:
                // Validation happens inside setDataToServer, so a tap with invalid input only
                // shows a toast and sends nothing.
                setDataToServer();
                break;
        }
    }

    /**
     * 从服务器获取申请免费设计人数
     */
    private void getDataFromServer() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serv", "申请免费设计");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.ApplyFreeDesignNumURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                result = responseInfo.result;
                LogUtil.e(TAG+result);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure no message is posted, so the counter keeps its previous text.
                LogUtil.e(TAG+":请求失败");
            }
        });
    }

    /**
     * 发送数据到服务器端
     */
    private void setDataToServer() {
        String name = et_input_name.getText().toString().trim();
        String phone = et_input_phone.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty name, empty phone, a name
        // rejected by checkNameChese, then a phone rejected by isPhoneNumber; a request is built
        // only when all pass.
        if (name.equals("")) {
            ToastUtil.makeText(context,"姓名不能为空", 2000);
        } else if (phone.equals("")) {
            ToastUtil.makeText(context,"电话不能为空", 2000);
        } else if (!MyApplication.registerUtil.checkNameChese(name)) {
            ToastUtil.makeText(context,"请输入真实姓名", 2000);
        } else if (!RegisterUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context,"请输入真实号码", 2000);
        } else {
            RequestParams params = new RequestParams();
            // The name is validated but not posted; only the phone number and the service label
            // are sent.
            params.addBodyParameter("ph", phone);
            params.addBodyParameter("serv","申请免费设计");
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.HeadTestURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e(TAG+result);
                    if (result != null) {
                        // Only the exact body "1" counts as success; any other reply is only
                        // logged, and the user sees nothing.
                        if (result.equals("1")) {
                            ToastUtil.makeText(context, "申请成功", 2000);
                            //刷新数据
                            getDataFromServer();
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

    // 消息系统
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message contents are ignored; the handler copies whatever result holds into
            // tv_number and skips a null.
            if (result != null) {
                tv_number.setText(result);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call must stay paired with StatService.onResume so that the visit timing recorded
        // for this screen is closed.
        StatService.onPause(this);
    }
}
