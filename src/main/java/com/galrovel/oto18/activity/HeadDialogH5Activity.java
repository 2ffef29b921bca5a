/*
 * Shows a web page taken from the "url" intent extra and offers a claim button for the coupon
 * given by the "coupon_id" extra. Links tapped inside the page keep loading in the same WebView.
 * Tapping the button with no stored token opens LoginActivity with request code 0. With a token
 * stored, it POSTs the token and coupon id. A "1" reply shows a success dialog, and both "1" and
 * "GOT" store "buxianshi" under the preference key head_alert_dialog.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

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

public class HeadDialogH5Activity extends BaseActivity implements View.OnClickListener {

    private String TAG = "HeadDialogH5Activity";

    private WebView wv;

    private Button btn;

    /**
     * Both extras are read once in onCreate. The launching intent must carry extras, because
     * getExtras() returns null otherwise and the get call would throw.
     */
    private String url;
    private Context context;
    private String coupon_id;

    /**
     * Holds the most recent success dialog so that its two close listeners can dismiss it.
     */
    private RoundCornerDialog dialog;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_dialog_h5);
        context = this;

        // 软键盘弹出时调整布局大小，初始时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        url = (String) getIntent().getExtras().get("url");
        coupon_id = (String) getIntent().getExtras().get("coupon_id");
        // init must run first because initData uses wv, which init looks up.
        init();
        initData();

    }

    private void init() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        wv = (WebView) findViewById(R.id.wv);
        view = findViewById(R.id.view);

        btn = (Button) findViewById(R.id.btn);

        // Hides the two right-hand title bar icons of the shared title layout, which this screen
        // does not use.
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //返回
        titlebar_left.setOnClickListener(this);
        //点击“申领”
        btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            //点击“申领”
            case R.id.btn:
                // A null token, meaning none was ever stored, is treated as logged out.
                String token = SharedPreferencesUtil.getString(
                        context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    // The request code 0 is passed both as the activity request code and as the
                    // "requestcode" extra.
                    startActivityForResult(intent, 0);
                } else {
                    setDataToServer();
                }
                break;
            default:
                break;
        }
    }

    //初始化数据
    private void initData() {
        if (url != null) {
            // JavaScript is enabled before loading so that scripts on the first page can run.
            wv.getSettings().setJavaScriptEnabled(true);
            wv.loadUrl(url);
            wv.setWebViewClient(new WebViewClient() {
                /**
                 * 重写方法，点击网页中的超链接还可以在同一个网页显示
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link here and returning true keeps navigation inside this
                    // WebView instead of handing the link to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
        }

    }

    /**
     * Posts tk (token) and cid (coupon id). A reply of "1" is a new claim and "GOT" means already
     * claimed; any other reply is only logged, and a failure is also shown in a toast.
     */
    private void setDataToServer() {
        //得到token
        final String token = SharedPreferencesUtil.getString(context, "token",
                null);
        //上传到服务器
        RequestParams params = new RequestParams();
        // The token is read again here rather than passed in from onClick, so the request always
        // sends the current stored value.
        params.addBodyParameter("tk", token);
        params.addBodyParameter("cid", coupon_id);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.GetVoucherURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // A null body is ignored, and no toast is shown.
                if (result != null) {
                    LogUtil.e(TAG + result);
                    LogUtil.e(TAG + coupon_id);

                    if (result.equals("1")) {
                        showSuccessAlertDialog();
                        // The flag is written for both "1" and "GOT", so it is set once the user
                        // has the coupon, whether the claim is new or repeated. Any other reply
                        // leaves it unchanged.
                        SharedPreferencesUtil.putString(context, "head_alert_dialog", "buxianshi");
                    } else if (result.equals("GOT")) {
                        ToastUtil.makeText(context, "每个用户只能领取一次！", 2000);
                        SharedPreferencesUtil.putString(context, "head_alert_dialog", "buxianshi");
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
     * 显示领取成功对话框
     */
    private void showSuccessAlertDialog() {
        View view = View.inflate(context, R.layout.dialog_voucher_success, null);

        // The dialog is shown before its listeners are attached. This works because both listeners
        // are set in the same UI-thread call, before any tap can be handled.
        dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);

        dialog.show();

        //获取id
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);

        // The close icon and the image both only dismiss the dialog. The null check covers the
        // field when no dialog has been created.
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


    @Override
    public void onResume() {
        super.onResume();
        // The Baidu statistics calls are paired across onResume and onPause so that page time is
        // counted per visit.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Consumes only the first Back key event (repeat count 0). Every other key, including
     * held-Back repeats, is passed on by returning false.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
            // 拦截返回键
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }

    };

}
