/*
 * A customer-service chat screen built on two paths. A WebView loads a fixed chat page, and both
 * the title-bar back icon and the system back key either close the screen or return to that page.
 * Alongside it, a native chat is driven by POST requests that share one session id stored in
 * SharedPreferences under "customerservices_sid", where "-1" means none is saved yet. A first
 * fetch (helo=1) fills the reply list and, through the handler, builds the adapter and wires the
 * send button. Each successful send appends replies and starts a 10-second timer that polls for
 * newer replies, up to 30 times.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.CustomerServicesTabFragmentAdapter;
import com.galrovel.oto18.entities.CustomerServicesTabFragmentEntity;
import com.galrovel.oto18.entities.MsgsDetailActivityEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZaixianzixunActivity extends BaseActivity implements View.OnClickListener {
    private WebView wv;
    private ImageView msgs_right;
    private EditText et_input;
    private Button btn_send;
    private ListView lv_customer_services;
    private List<MsgsDetailActivityEntity.ItemsEntity> items;
    private String msg_mcontt;
    /**
     * Reply list shared by the adapter and both network callbacks; it stays null until the first
     * fetch succeeds, and later replies are appended to this same list.
     */
    private List<CustomerServicesTabFragmentEntity.ReplysEntity> replys;
    private String TAG = "ZaixianzixunActivity";
    private String from_uid = "2";
    private CustomerServicesTabFragmentAdapter customerServicesTabFragmentAdapter;
    private TimeCount timeCount;
    private Context context;
    private View view;
    /**
     * Passed unchanged to the adapter when it is built.
     */
    private String head = "1";
    /**
     * Number of finished 10-second cycles since the last successful send; reset to 0 on each send
     * and checked in TimeCount.onFinish.
     */
    private int countDown_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_customer_services);
        context = this;
        // The layout resizes so the input row stays above the keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling chain so no timer fires and no new request starts after the activity
        // is gone.
        if(timeCount != null){
            timeCount.cancel();
        }
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        lv_customer_services = (ListView) findViewById(R.id.lv_customer_services);
        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (Button) findViewById(R.id.btn_send);
        wv = (WebView) findViewById(R.id.wv);

        WebSettings websetting = wv.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setDomStorageEnabled(true);
        // 1024 * 512 = 524288 bytes of application cache for the page.
        websetting.setAppCacheMaxSize(1024 * 512);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        websetting.setAppCachePath(appCachePath);
        websetting.setAppCacheEnabled(true);
        // Replaces the whole default user agent with the single word "Android".
        websetting.setUserAgentString( "Android" );

        // These extra headers go only with this first load; the reloads in onClick, onBackPressed
        // and shouldOverrideUrlLoading pass no headers.
        Map<String,String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer","www.baidu.com");
        wv.loadUrl("http://www.decorapp.example/themes/default/mobile/static/pg/shangqiao.htm",extraHeaders);
        // Loading the clicked URL in the same view and returning true keeps navigation inside this
        // WebView instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true ;
            }
        });

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //左边的返回键
        titlebar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                // Only an exact match with the start page closes the screen; any other page,
                // including a null URL, reloads the start page rather than stepping back through
                // history.
                if("http://www.decorapp.example/themes/default/mobile/static/pg/shangqiao.htm".equals(wv.getUrl())){
                    finish();
                }else{
                    wv.loadUrl("http://www.decorapp.example/themes/default/mobile/static/pg/shangqiao.htm");
                }
                break;
        }
    }

    private void initListView() {
        //给ListView设置适配器
        if (replys != null) {
            // The adapter holds the replys list itself, so later addAll calls followed by
            // notifyDataSetChanged are enough to show new rows.
            customerServicesTabFragmentAdapter = new CustomerServicesTabFragmentAdapter(context, replys, head);
            lv_customer_services.setAdapter(customerServicesTabFragmentAdapter);
            // Scrolls the list to its end so the newest reply is visible.
            lv_customer_services.setSelection((replys).size());
        }

        //发送按钮的点击事件
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, so input of only spaces passes here, and
                // setDataToServer then sends it trimmed to an empty string.
                if (!et_input.getText().toString().equals("")) {
                    send();
                } else {
                    ToastUtil.makeText(context, "亲，请用一句话简要描述您的问题", 2000);
                }

            }
        });
    }

    private void getFirstDataFromServer() {
        //尚未保存sid时用-1，helo为1表示首次获取
        String customerservices_sid = SharedPreferencesUtil.getString(context, "customerservices_sid", "-1");
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", customerservices_sid);
        params.addBodyParameter("rid", 0 + "");
        params.addBodyParameter("helo", "1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomerServicesTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "获取消息：" + result);
                LogUtil.e(TAG + "获取消息sid：" + customerservices_sid);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        CustomerServicesTabFragmentEntity customerServicesTabFragmentEntity = MyApplication.gson.fromJson(result, CustomerServicesTabFragmentEntity.class);
                        String sid = customerServicesTabFragmentEntity.getSid();
                        replys = customerServicesTabFragmentEntity.getReplys();
                        // A saved sid is never overwritten; only the first sid received while none
                        // is stored gets saved.
                        if (SharedPreferencesUtil.getString(context, "customerservices_sid", "-1").equals("-1")) {
                            SharedPreferencesUtil.putString(context, "customerservices_sid", sid);
                        }
                        // The list is set up through the handler; any message it receives runs
                        // initListView.
                        handler.sendEmptyMessage(0);
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity and
     * runs initListView there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };


    private void send() {
        setDataToServer();
    }

    private void setDataToServer() {
        // Both values are final so the callback can log exactly what was sent.
        final String customerservices_sid = SharedPreferencesUtil.getString(context, "customerservices_sid", "-1");
        final String input_cont = et_input.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", customerservices_sid);
        params.addBodyParameter("cont", input_cont);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomerServicesTabFragmentSendURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The input is cleared and the poll counter reset only after a successful reply;
                // on failure the typed text stays.
                et_input.setText("");
                countDown_time = 0;
                LogUtil.e(TAG + "发送消息：" + result);
                LogUtil.e(TAG + "发送消息sid：" + customerservices_sid);
                LogUtil.e(TAG + "发送消息cont：" + input_cont);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        CustomerServicesTabFragmentEntity customerServicesTabFragmentEntity = MyApplication.gson.fromJson(result, CustomerServicesTabFragmentEntity.class);
                        String sid = customerServicesTabFragmentEntity.getSid();
                        List<CustomerServicesTabFragmentEntity.ReplysEntity> new_replys = customerServicesTabFragmentEntity.getReplys();
                        if (new_replys != null && new_replys.size() > 0) {
                            // This assumes replys and the adapter already exist from the first
                            // fetch and initListView.
                            replys.addAll(new_replys);
                            customerServicesTabFragmentAdapter.notifyDataSetChanged();
                            lv_customer_services.setSelection(replys.size());//定位到最后一条
                        }
                        if (SharedPreferencesUtil.getString(context, "customerservices_sid", "-1").equals("-1")) {
                            SharedPreferencesUtil.putString(context, "customerservices_sid", sid);
                        }

                        // Every successful send restarts the 10-second cycle and, because the
                        // counter was reset above, allows a fresh run of 30 polls.
                        countDown();

                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Cancelling first keeps only one timer chain running, so repeated sends do not stack parallel
     * polls.
     */
    private void countDown(){
        if(timeCount != null){
            timeCount.cancel();
        }
        //10秒定时器
        timeCount = new TimeCount(10 * 1000, 1000);
        timeCount.start();
    }

    //每间隔10秒执行的定时器
    class TimeCount extends CountDownTimer {

        /**
         * Here it is always built with 10000 ms total and a 1000 ms interval.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Trace after a send: the first finish makes the count 1 and polls; the counts 1
            // through 30 all pass the check, giving 30 polls about 10 s apart, and at 31 the chain
            // stops.
            countDown_time++;
            if(countDown_time < 31){//最多30次
                // The next timer starts before the poll and regardless of its outcome, so a failed
                // poll does not break the chain.
                countDown();
                getNewDataFromServer();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Asks only for replies after the rid of the newest reply held; with no replies yet the
     * request starts from "0".
     */
    private void getNewDataFromServer() {
        String rid = "0";
        final String customerservices_sid = SharedPreferencesUtil.getString(context, "customerservices_sid", "-1");
        if (replys != null && !replys.isEmpty()) {
            CustomerServicesTabFragmentEntity.ReplysEntity replysEntity = replys.get(replys.size() - 1);
            rid = replysEntity.getRid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", customerservices_sid);
        params.addBodyParameter("rid", rid);
        // helo "0" marks this as a follow-up poll, as opposed to the "1" of the first fetch.
        params.addBodyParameter("helo", "0");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomerServicesTabFragmentURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "获取新消息：" + result);
                LogUtil.e(TAG + "获取新消息sid：" + customerservices_sid);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        CustomerServicesTabFragmentEntity customerServicesTabFragmentEntity = MyApplication.gson.fromJson(result, CustomerServicesTabFragmentEntity.class);
                        String sid = customerServicesTabFragmentEntity.getSid();
                        List<CustomerServicesTabFragmentEntity.ReplysEntity> new_replys = customerServicesTabFragmentEntity.getReplys();
                        // Empty or missing results change nothing, so quiet polls leave the list
                        // and scroll position alone.
                        if (new_replys != null && new_replys.size() > 0) {
                            replys.addAll(new_replys);
                            customerServicesTabFragmentAdapter.notifyDataSetChanged();
                            lv_customer_services.setSelection(replys.size());//定位到最后一条
                        }
                        // This poll does not restart the timer; the cadence is driven only by
                        // TimeCount.onFinish.
                        if (SharedPreferencesUtil.getString(context, "customerservices_sid", "-1").equals("-1")) {
                            SharedPreferencesUtil.putString(context, "customerservices_sid", sid);
                        }

                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title-bar back icon: close on the start page, otherwise reload it.
        if("http://www.decorapp.example/themes/default/mobile/static/pg/shangqiao.htm".equals(wv.getUrl())){
            finish();
        }else{
            wv.loadUrl("http://www.decorapp.example/themes/default/mobile/static/pg/shangqiao.htm");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are recorded in pairs, so onResume and onPause must both be reported.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
