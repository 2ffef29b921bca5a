/*
 * Signs a user in. The two text fields unlock the login button, and a tap checks both fields again
 * before posting the user name and password to the login URL and reading the JSON reply. When the
 * status is "OK", the typed credentials and the reply's token and profile fields go into
 * SharedPreferences. A result code is then copied from the launching intent's "requestcode" extra,
 * and the screen closes. The static instance field lets other code reach the live screen, and
 * onDestroy clears it only while it still points here.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.LoginEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prefix for log lines written on the error paths of the request.
     */
    private String TAG = "LoginActivity";

    private EditText et_username;
    private EditText et_password;
    private Button btn_login;
    private TextView tv_forget_password;
    private TextView tv_register;

    private Context context;

    /**
     * Refreshed from the fields by both watchers and by Login, then read by the request body, so
     * they hold the text as of the last read rather than live field contents.
     */
    private String username;
    private String password;
    private ImageView titlebar_left;
    /**
     * Holds the most recently created login screen so code outside the class can reach it; the
     * register branch in onClick uses the same pattern on PhoneRegister2Activity.instance.
     */
    public static LoginActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_second);

        context = this;
        instance = this;
        initUI();
    }

    /**
     * Binds the views, routes four clickable views to the one onClick switch, and attaches a
     * watcher to each field.
     */
    private void initUI() {
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);//返回

        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);//登录
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);//忘记密码
        tv_register = (TextView) findViewById(R.id.tv_register);//注册

        titlebar_left.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read, not just the edited one, because the button is enabled
                // only when both are non-empty; e.g. user name "a" with an empty password leaves
                // the button untouched.
                username = et_username.getText().toString();
                password = et_password.getText().toString();

                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    btn_login.setEnabled(true);
                    /**
                     * 登录按钮可点击，背景变色
                     */
                    btn_login.setBackgroundResource(R.mipmap.login_checked);
                    btn_login.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the user-name watcher, so whichever field is filled last is the
                // one that unlocks the button.
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    btn_login.setEnabled(true);
                    /**
                     * 登录按钮可点击，背景变色
                     */
                    btn_login.setBackgroundResource(R.mipmap.login_checked);
                    btn_login.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left://返回
                finish();
                break;
            case R.id.btn_login://登录
                Login();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(context, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                // An existing register screen reachable through its static instance is finished
                // before a fresh one is started.
                if (PhoneRegister2Activity.instance != null) {
                    PhoneRegister2Activity.instance.finish();
                }
                startActivity(new Intent(context, PhoneRegister2Activity.class));
                break;
        }
    }


    /**
     * Checks the user name first and then the password, showing one toast for the first empty
     * field; only when both are non-empty is the request sent.
     */
    private void Login() {

        username = et_username.getText().toString();
        password = et_password.getText().toString();
        if (TextUtils.isEmpty(username)) {//判断用户名是否为空
            ToastUtil.makeText(context, "用户名不能为空", 2000);
        } else {
            if (TextUtils.isEmpty(password)) {//判断密码是否为空
                ToastUtil.makeText(context, "密码不能为空", 2000);
            } else {//登录
                getDataFromServer();
            }
        }

    }

    /**
     * Sends uname and pwd as form body parameters through the shared MyApplication.httpUtils; the
     * reply arrives later in the callback, so this method returns before login is decided.
     */
    private void getDataFromServer() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uname", username);//用户名
        params.addBodyParameter("pwd", password);//密码
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                URLUtil.LoginUrl(),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // A null body is ignored, and a body that fails jsonUtils.validate is only
                        // logged, so in both cases the user sees no toast.
                        if (result != null) {
                            boolean validate = MyApplication.jsonUtils.validate(result);
                            if (validate) {
                                LoginEntity loginEntity = MyApplication.gson.fromJson(result, LoginEntity.class);
                                String status = loginEntity.getStatus();//登录状态
                                LogUtil.e("登录的结果：" + status);
                                String tk = loginEntity.getTk();//令牌
                                String face = loginEntity.getFace();//头像路径
                                String addr = loginEntity.getAddr();//地址
                                String mobile = loginEntity.getMobile();//电话
                                String realname = loginEntity.getRealname();//姓名
                                String role = loginEntity.getRole();//角色
                                String city_id = loginEntity.getCity_id();//城市id

                                // A null status does nothing; an empty or "NO" status means wrong
                                // credentials, "OK" means success, and any other value shows the
                                // generic failure toast.
                                if (status != null) {
                                    if (TextUtils.isEmpty(status) || status.equals("NO")) {
                                        ToastUtil.makeText(context, "账号或密码错误", 2000);
                                    } else if (status.equals("OK")) {
                                        //将登录信息保存至本地
                                        SharedPreferencesUtil.putString(context, "username", username);
                                        SharedPreferencesUtil.putString(context, "password", password);
                                        SharedPreferencesUtil.putString(context, "token", tk);
                                        SharedPreferencesUtil.putString(context, "photo", face);
                                        SharedPreferencesUtil.putString(context, "addr", addr);
                                        SharedPreferencesUtil.putString(context, "mobile", mobile);
                                        SharedPreferencesUtil.putString(context, "realname", realname);
                                        SharedPreferencesUtil.putString(context, "role", role);
                                        SharedPreferencesUtil.putString(context, "cityId", city_id);

                                        // The launching intent must carry an Integer "requestcode"
                                        // extra. Values 1 to 4 are echoed back as the result code
                                        // with an empty intent, so a caller that passed 3 receives
                                        // result code 3; any other value sets no result before
                                        // finish.
                                        int requestcode = (Integer) getIntent().getExtras().get("requestcode");
                                        if (requestcode == 2) {
                                            Intent intent = new Intent();
                                            setResult(2, intent);
                                        } else if (requestcode == 3) {
                                            Intent intent = new Intent();
                                            setResult(3, intent);
                                        } else if (requestcode == 1) {
                                            Intent intent = new Intent();
                                            setResult(1, intent);
                                        } else if (requestcode == 4) {
                                            Intent intent = new Intent();
                                            setResult(4, intent);
                                        }

                                        ToastUtil.makeText(context, "登录成功", 2000);
                                        finish();

                                    } else {
                                        ToastUtil.makeText(context, "登录失败", 2000);
                                    }
                                }
                            } else {
                                LogUtil.e(TAG + ":数据格式错误");
                            }

                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.e(TAG + ":请求失败");
                        ToastUtil.makeText(context, "登录失败", 2000);
                    }
                }

        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService calls are paired in onResume and onPause so page time is counted per visit.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard stops an older instance that is destroyed late from clearing the reference
        // held by a newer one.
        if (instance == this) {
            instance = null;
        }
    }

}
