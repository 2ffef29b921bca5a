/*
 * Runs a voucher page with a claim button and a call button. Claiming needs a stored token:
 * without one the user is sent to login with request code 0, and with one a single POST is made,
 * which on reply "1" shows a rounded success dialog. Calling dials a fixed number through
 * ACTION_CALL. From API 23 a missing CALL_PHONE grant is requested first, and
 * onRequestPermissionsResult retries the call once it is granted.
 */
package com.galrovel.oto18.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class VoucherActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_call_phone;
    private Button btn_register;
    private Context context;
    private String TAG = "VoucherActivity";
    /**
     * Holds the most recently shown success dialog so its own click listeners can dismiss it.
     */
    private RoundCornerDialog dialog;
    /**
     * Returning true consumes the first back-key event, with repeat count 0. Repeats and every
     * other key return false, so they get default dialog handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            //监听手机返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                //默认返回值
                return false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        context = this;
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_call_phone = (Button) findViewById(R.id.btn_call_phone);

        titlebar_left.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_call_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_register:
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The login result is not acted on here, so the user taps the claim button
                    // again after logging in.
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                    return;
                }
                setDataToServer();
                break;
            case R.id.btn_call_phone:
                callPhone();
                break;
        }
    }
    /**
     * requestCode is not checked, and only the first entry in grantResults decides. An empty
     * result array, as from a cancelled request, counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a grant makes the call that asked for it; a refusal tells where to grant it later
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            Toast.makeText(context, "示例应用已被禁止权限:拨打电话。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
        }
    }

    private void callPhone() {
        // From API 23, CALL_PHONE is a runtime permission. A missing grant is asked for, and the
        // call follows once it is granted. Below 23 the manifest grant applies.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {//6.0以上检查是否有权限
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                //开启系统拨号器
                startActivity(intent);
            } else {
                // Request code 1 is passed, and the answer arrives in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            // The same call intent as the granted branch, with no runtime check.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:4000000000"));
            startActivity(intent);
        }
    }
    /**
     * Claims the voucher with a fixed "cid" of "2". Reply "1" shows the success dialog and "GOT"
     * means this user already claimed one. Any other reply is only logged; a failed request is also
     * shown in a toast.
     */
    private void setDataToServer() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("cid", "2");
        // Only the token and the fixed claim id are sent. Which voucher is claimed depends on
        // "cid" alone, not on anything shown on this page.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.GetVoucherURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    LogUtil.e(TAG + result);
                    if (result.equals("1")) {
                        showSuccessAlertDialog();
                    } else if (result.equals("GOT")) {
                        ToastUtil.makeText(context, "每个用户只能领取一次！", 2000);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                ToastUtil.makeText(context, "领取失败，请检查网络后重试", 2000);
            }
        });
    }

    /**
     * The view is inflated before the dialog is built because the dialog takes it as content. Its
     * child views are found after show(), and both the close icon and the main image dismiss the
     * dialog.
     */
    private void showSuccessAlertDialog() {
        final View view = View.inflate(context, R.layout.dialog_voucher_success, null);
        dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * StatService.onResume and onPause bracket the visible period for page statistics.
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
