/*
 * Collects a name and a phone number for a service application and posts the number together with
 * the service title passed in the "head_test_tittle" extra. initUI wires the back icon and the
 * apply button to onClick. Apply runs setDataToServer, which checks the inputs in a fixed order
 * and sends the request only when every check passes.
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

public class ButlerServiceActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = "ButlerServiceActivity";
    private Context context;
    private Button btn_apply;
    private EditText et_input_name,et_input_phone;
    /**
     * Service title from the launching intent, sent as "serv" with each application.
     */
    private String head_test_tittle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butler_service);
        context = this;
        // The intent must carry extras; the value is cast to String as it is.
        head_test_tittle= (String) getIntent().getExtras().get("head_test_tittle");
        initUI();

    }
    private void initUI(){
        ImageView titlebar_left= (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right= (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right= (ImageView) findViewById(R.id.head_detail_right);
        et_input_name= (EditText) findViewById(R.id.et_input_name);
        et_input_phone= (EditText) findViewById(R.id.et_input_phone);
        btn_apply= (Button) findViewById(R.id.btn_apply);
        titlebar_left.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                setDataToServer();
                break;
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    /**
     * 服务申请项接口
     * 参数：ph,serv
     * ph:电话，serv:服务项
     */
    private void setDataToServer() {
        // Trimmed first, so input that is only spaces counts as empty.
        String name =et_input_name.getText().toString().trim();
        String phone =et_input_phone.getText().toString().trim();
        // Checks run in order: empty name, empty phone, the name check, then the phone check; the
        // first one that fails shows its toast and stops, e.g. an empty name with any phone only
        // shows 姓名不能为空.
        if (name.equals("")){
            ToastUtil.makeText(context,"姓名不能为空",2000);
        }else if (phone.equals("")){
            ToastUtil.makeText(context,"电话不能为空",2000);
        }else if (!MyApplication.registerUtil.checkNameChese(name)){
            ToastUtil.makeText(context,"请输入真实姓名",2000);
        }else if (!RegisterUtil.isPhoneNumber(phone)){
            ToastUtil.makeText(context,"请输入真实号码",2000);
        }else {
            RequestParams params=new RequestParams();
            // Only the phone and the service title are posted; the name is validated but not sent.
            params.addBodyParameter("ph",phone);
            params.addBodyParameter("serv",head_test_tittle);
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.HeadTestURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result=responseInfo.result;
                    LogUtil.e("headtest:"+result);
                    if (result!=null){
                        // Only "1" gives the user feedback; any other answer is silent, and a
                        // failed request is only logged.
                        if (result.equals("1")){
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

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the stats service can time each visit to this page.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
