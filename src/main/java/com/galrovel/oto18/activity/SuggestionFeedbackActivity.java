/*
 * Lets the user type feedback and post it to the server together with the saved token. The
 * title-bar text button submits and the left icon closes, and the soft keyboard is requested once
 * shortly after the screen opens.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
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

import java.util.Timer;
import java.util.TimerTask;

public class SuggestionFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private EditText et_edit;
    private String head_test_tittle;
    private String TAG = "SuggestionFeedbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        context = this;
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // the get call would throw.
        head_test_tittle = (String) getIntent().getExtras().get("head_test_tittle");
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        TextView tv_my_bidding_release = (TextView) findViewById(R.id.tv_my_bidding_release);
        et_edit = (EditText) findViewById(R.id.et_edit);

        titlebar_left.setOnClickListener(this);
        tv_my_bidding_release.setOnClickListener(this);

        // One layout is reused here: the text button is shown and labelled for submitting, and
        // both right-hand icons are hidden.
        tv_my_bidding_release.setVisibility(View.VISIBLE);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        tv_my_bidding_release.setText("提交");


        //自动弹出键盘
        final Timer timer = new Timer();
        // Runs once on the Timer's own thread after 100 ms, and timer.cancel() then ends that
        // thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_edit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_edit, 0);
                timer.cancel();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.tv_my_bidding_release:
                setDataToServer();
                break;
        }
    }

    /**
     * 上报服务端
     */
    private void setDataToServer() {
        String edit = et_edit.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and nothing is sent.
        if (edit.equals("")) {
            ToastUtil.makeText(context, "您还未填写意见反馈", 2000);
        } else {
            // The token is null when none is stored, and it is passed on unchanged.
            String token = SharedPreferencesUtil.getString(context, "token", null);
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("cont", edit);
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.SuggestionFeedbackURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e(TAG + result);
                    if (result != null) {
                        // The server answers in plain text. "1" means success and clears the
                        // field, "INVFUL" shows the too-frequent notice, and any other reply shows
                        // nothing.
                        if (result.equals("1")) {
                            ToastUtil.makeText(context, "提交成功", 2000);
                            et_edit.setText("");
                        } else if (result.equals("INVFUL")) {
                            ToastUtil.makeText(context, "操作过于频繁！请明天再试！", 2000);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure the typed text is kept, so the user can submit again.
                    LogUtil.e(TAG + ":请求失败");
                    ToastUtil.makeText(context, "提交失败，请检查网络后重试", 2000);
                }
            });
        }
    }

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
