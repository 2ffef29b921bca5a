/*
 * Collects a name and a phone number, checks them on the device and posts an application to the
 * server. onCreate reads the service title from the launching intent and binds the views. The
 * apply button runs setDataToServer, which stops at the first failed check with a toast and
 * otherwise sends the phone and the title. The name is validated but is not part of the request.
 * Page statistics are reported in onResume and onPause.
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
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.RegisterUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class WaterElectricityTransformActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_apply;
    /**
     * Service title taken from the intent extra head_test_tittle and sent as the serv parameter of
     * the request.
     */
    private String head_test_tittle;
    private EditText et_input_name,et_input_phone;
    private Context context;
    private String TAG="WaterElectricityTransformActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_water_electricity_transform);
        context=this;
        // The launching intent must carry extras with a String under head_test_tittle; if it has
        // no extras, getExtras() returns null and this line throws.
        head_test_tittle = (String) this.getIntent().getExtras().get("head_test_tittle");
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left=(ImageView)findViewById(R.id.titlebar_left);
        ImageView titlebar_right=(ImageView)findViewById(R.id.titlebar_right);
        ImageView head_detail_right=(ImageView)findViewById(R.id.head_detail_right);
        et_input_name=(EditText)findViewById(R.id.et_input_name);
        et_input_phone=(EditText)findViewById(R.id.et_input_phone);
        btn_apply=(Button)findViewById(R.id.btn_apply);

        titlebar_left.setOnClickListener(this);
        btn_apply.setOnClickListener(this);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_apply://申请
                setDataToServer();
                break;
        }
    }

    private void setDataToServer() {
        String name=et_input_name.getText().toString().trim();
        String phone=et_input_phone.getText().toString().trim();

        // The checks run in order and only the first failure shows a toast: empty name, empty
        // phone, then the name format through registerUtil, then the phone format. Only input that
        // passes all four reaches the request.
        if(name.equals("")){
            ToastUtil.makeText(context,"姓名不能为空",2000);
        }else if(phone.equals("")){
            ToastUtil.makeText(context,"电话不能为空",2000);
        }else if(!MyApplication.registerUtil.checkNameChese(name)){
            ToastUtil.makeText(context,"请输入真实姓名",2000);
        }else if(!RegisterUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context, "请输入真实号码", 2000);
        }else{
            RequestParams params=new RequestParams();
            params.addBodyParameter("ph",phone);
            params.addBodyParameter("serv",head_test_tittle);

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.HeadTestURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result=responseInfo.result;
                    LogUtil.e(TAG+result);
                    if(result!=null) {
                        // Only a body of exactly 1 counts as success and shows a toast; any other
                        // body is only logged, and so are failures in onFailure, so the user gets
                        // no message in those cases.
                        if(result.equals("1")){
                            ToastUtil.makeText(context,"申请成功",2000);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtil.e(TAG+":请求失败");
                }
            });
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
