/*
 * Shows the user's account records in a list inside a scroll view. onCreate sends the
 * token-authenticated request first and finds the views after it. The reply is validated, parsed
 * and stored in items, and a message to handler then makes initListView build the adapter. initUI
 * runs in the same onCreate call, before the asynchronous reply is handled. onResume and onPause
 * report the screen to the statistics service.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyAccountAdapter;
import com.galrovel.oto18.entities.MyAccountEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = MyAccountActivity.class.getSimpleName();
    private Context context;
    private ListViewForScrollView lv_my_account;
    private ScrollView scrollview;
    private TextView tv_account_paid;
    private TextView tv_balance;

    /**
     * Rows from the last parsed reply; null until a valid reply arrives, and initListView does
     * nothing while it is null.
     */
    private List<MyAccountEntity.ItemsEntity> items;

    /**
     * Every message, whatever its what value, just calls initListView. The handler is bound to the
     * thread that creates the screen, so the list is built on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        context = this;
        getDataFromServer();
        initUI();
    }

    /**
     * A new adapter is built on each call. Scrolling the outer view back to 0,0 after setting it
     * shows the top of the page once the list has grown the content.
     */
    private void initListView() {
        if (items != null) {
            MyAccountAdapter myAccountAdapter = new MyAccountAdapter(context, items);
            lv_my_account.setAdapter(myAccountAdapter);
            scrollview.smoothScrollTo(0, 0);
        }
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        lv_my_account = (ListViewForScrollView) findViewById(R.id.lv_my_account);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        titlebar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    private void getDataFromServer() {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myAccountURL(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (result != null) {
                            // Only a reply that jsonUtils.validate accepts is parsed with Gson. A
                            // rejected reply is just logged, and a null result is ignored without
                            // a log, so the list stays empty either way.
                            if (MyApplication.jsonUtils.validate(result)) {
                                MyAccountEntity myAccountEntity = MyApplication.gson.fromJson(result, MyAccountEntity.class);
                                items = myAccountEntity.getItems();
                                handler.sendEmptyMessage(0);
                            } else {
                                LogUtil.e(TAG + ":数据格式错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request is only logged; the screen shows no message and the
                        // list stays empty.
                        LogUtil.e(TAG + ":请求失败");
                    }
                }
        );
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
