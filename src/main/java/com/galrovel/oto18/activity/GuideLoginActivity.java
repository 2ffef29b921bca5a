package com.galrovel.oto18.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrovel.oto18.R;

/**
 * 引导页之后的登录入口：登录、注册、随便逛逛。
 * Logging in is LoginActivity's own job: it is started for a result with "requestcode" 1 and,
 * after a successful login (token and profile saved), answers result code 1, upon which the main
 * screen opens. Registering goes through GuideNext2Activity, which finishes this screen through
 * instance.
 */
public class GuideLoginActivity extends BaseActivity implements View.OnClickListener {

    public static GuideLoginActivity instance = null;

    /**
     * Both the request code and LoginActivity's "requestcode" extra, which it answers as its
     * result code after a successful login.
     */
    private static final int REQUEST_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_login);
        instance = this;

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_stroll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("requestcode", REQUEST_LOGIN);
                startActivityForResult(intent, REQUEST_LOGIN);
                break;
            case R.id.btn_register://注册
                startActivity(new Intent(this, GuideNext2Activity.class));
                break;
            case R.id.tv_stroll://随便逛逛
                enterMain();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后进入主界面；返回键退出登录页则留在这里
        if (requestCode == REQUEST_LOGIN && resultCode == REQUEST_LOGIN) {
            enterMain();
        }
    }

    private void enterMain() {
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
