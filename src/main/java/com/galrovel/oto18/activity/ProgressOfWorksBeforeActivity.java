/*
 * Lists the user's pre-construction progress entries fetched from the server, and offers a button
 * that opens ProgressOfWorksSimulateActivity. onCreate starts an asynchronous POST carrying only
 * the stored token, then binds views in initUI. A validated reply stores the parsed items and
 * posts to the handler, which attaches ProgressOfWorksBeforeAdapter to the list. An invalid reply,
 * a request failure or an empty item list instead reveals the ll_progress_of_works_before_bg
 * layout as an empty state.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.ProgressOfWorksBeforeAdapter;
import com.galrovel.oto18.entities.ProgressOfWorksBeforeEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ProgressOfWorksBeforeActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ListView lv_progress_of_works_before;
    private String TAG = "ProgressOfWorksBeforeActivity";
    /**
     * Written by the network callback and read on the main thread by initListView.
     */
    private List<ProgressOfWorksBeforeEntity.ItemsEntity> items;
    private LinearLayout ll_progress_of_works_before_bg;
    private Button btn_enter_simulate_progress_of_works;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_of_works_before);
        context = this;
        getDataFromServer();
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        lv_progress_of_works_before = (ListView) findViewById(R.id.lv_progress_of_works_before);
        ll_progress_of_works_before_bg = (LinearLayout) findViewById(R.id.ll_progress_of_works_before_bg);
        btn_enter_simulate_progress_of_works = (Button) findViewById(R.id.btn_enter_simulate_progress_of_works);

        btn_enter_simulate_progress_of_works.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_enter_simulate_progress_of_works:
                Intent intent = new Intent(context, ProgressOfWorksSimulateActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getDataFromServer() {
        // A missing token yields null, which is still sent as "tk".
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.ProgressOfWorksBeforeURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // A null or empty body neither fills the list nor shows the empty-state
                // background.
                if (result != null && !result.equals("")) {
                    boolean validate = MyApplication.jsonUtils.validate(result);
                    if (validate) {
                        ProgressOfWorksBeforeEntity progressOfWorksBeforeEntity = MyApplication.gson.fromJson(result, ProgressOfWorksBeforeEntity.class);
                        items = progressOfWorksBeforeEntity.getItems();
                        // The adapter is created in the handler rather than here, keeping view
                        // work on the main looper.
                        handler.sendEmptyMessage(0);
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                        // This callback's view access relies on initUI having bound the field,
                        // which holds once onCreate has returned.
                        ll_progress_of_works_before_bg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                ll_progress_of_works_before_bg.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initListView() {
        // A reply whose items parse as null leaves the list blank without showing the empty-state
        // background.
        if (items != null) {
            ProgressOfWorksBeforeAdapter progressOfWorksBeforeAdapter = new ProgressOfWorksBeforeAdapter(context, items);
            lv_progress_of_works_before.setAdapter(progressOfWorksBeforeAdapter);
            // An empty but present list still gets an adapter, and the background layout is shown
            // over or beside it as the empty state.
            if (items.size() == 0) {
                ll_progress_of_works_before_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any message triggers initListView, so each successful response builds a new adapter from the
     * current items.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };


}
