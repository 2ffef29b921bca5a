/*
 * Shows a service application form whose page title and header image come from the
 * "head_test_tittle" intent extra, and posts the entered phone number with that title to the
 * server. onCreate reads the extra before initUI so that the branch chain can pick the image. The
 * apply button then runs setDataToServer, which checks the two fields in a fixed order and sends
 * the request only when all four checks pass. The StatService calls in onResume and onPause pair
 * up to record statistics for this page.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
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
 * 表单
 */
public class OldHouseRenovationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so that the anonymous request callback in setDataToServer can show
     * toasts with it.
     */
    private Context context;
    private String TAG = "OldHouseRenovationActivity";
    /**
     * Service title passed in by the caller. It sets the page title, selects the header image and
     * is sent as the "serv" body parameter, so it must be read before initUI runs and before any
     * submit.
     */
    private String head_test_tittle;
    private EditText et_input_name;
    private EditText et_input_phone;
    private Button btn_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_house_renovation);
        context = this;
        head_test_tittle = (String) getIntent().getExtras().get("head_test_tittle");

        initUI();

    }

    /**
     * 初始化界面控件
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        et_input_phone = (EditText) findViewById(R.id.et_input_phone);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_1 = (ImageView) findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) findViewById(R.id.iv_2);

        titlebar_left.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        // No listener is set on either right-hand title bar icon, so both are hidden.
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        // When the extra is missing, the title and both images keep their layout defaults, and a
        // title that matches no branch below changes only the text.
        if (head_test_tittle != null) {
            tv_title.setText(head_test_tittle);
            // Each recognised title puts its own mipmap on iv_1 and hides iv_2. For example, "搬家"
            // shows head_four_banjia. The two titles with no image of their own hide both views
            // instead.
            if (head_test_tittle.equals("新房装修")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_xinfangzhuangxiu);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("配饰设计")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_peishisheji);
                iv_2.setVisibility(View.GONE);


            } else if (head_test_tittle.equals("家政服务")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_jiazhengfuwu);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("居家风水")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_jujiafengshui);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("搬家")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_banjia);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("接待车")) {
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("工程进度")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_gongchengjindu);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("在线支付")) {
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);

            } else if (head_test_tittle.equals("免费装修")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_mianfeizhuangxiu);
                iv_2.setVisibility(View.GONE);


            } else if (head_test_tittle.equals("近期活动")) {
                iv_1.setBackgroundResource(R.mipmap.head_four_zhijixianchang);
                iv_2.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the form, and the apply button starts validation and submission.
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_apply:
                setDataToServer();
                break;
        }
    }

    /**
     * 申请
     */
    private void setDataToServer() {
        // Both fields are trimmed, so input made only of spaces counts as empty. The checks stop
        // at the first failure and each failure shows one toast: empty name, empty phone, name
        // rejected by checkNameChese, phone rejected by isPhoneNumber. For example, name "张三" with
        // an empty phone shows only the empty-phone toast.
        String name = et_input_name.getText().toString().trim();
        String phone = et_input_phone.getText().toString().trim();
        if (name.equals("")) {
            ToastUtil.makeText(context, "姓名不能为空", 2000);
        } else if (phone.equals("")) {
            ToastUtil.makeText(context, "电话不能为空", 2000);
        } else if (!MyApplication.registerUtil.checkNameChese(name)) {
            ToastUtil.makeText(context, "请输入真实姓名", 2000);
        } else if (!RegisterUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context, "请输入真实号码", 2000);
        } else {
            // The request body carries only "ph" (the trimmed phone) and "serv" (the service title
            // passed in by the caller).
            RequestParams params = new RequestParams();
            params.addBodyParameter("ph", phone);
            params.addBodyParameter("serv", head_test_tittle);
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.HeadTestURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e(TAG + result);
                    if (result != null) {
                        // The success toast appears only when the body is exactly "1". Any other
                        // body, or a failed request, is only logged, and the user sees nothing.
                        if (result.equals("1")) {
                            ToastUtil.makeText(context, "申请成功", 2000);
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

    /**
     * Paired with StatService.onPause below, so that each visit to this page is opened and closed
     * in the statistics library.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
