/*
 * Shows a customer-service page in a WebView and also contains a native chat flow backed by POST
 * requests. getFirstDataFromServer sends the stored sid with rid 0 and helo 1, keeps the returned
 * replys, and signals the handler, which calls initListView to build the adapter and wire the send
 * button. Sending posts the trimmed text, appends any returned replies to the same list, and
 * starts a 10-second CountDownTimer. Each finish of that timer polls getNewDataFromServer from the
 * last reply's rid, for up to 30 rounds. The session id lives in SharedPreferences under
 * customerservices_sid, and "-1" means none is stored yet.
 */
package com.galrovel.oto18.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MainActivity;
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

public class CustomerServicesTabFragment extends Fragment {

    /**
     * Prefixed to every log line from this class.
     */
    private String TAG = "CustomerServicesTabFragment";
    private View view;
    private Context context;
    private ListView lv_customer_services;
    private EditText et_input;
    private Button btn_send;
    /**
     * Shared by the first load, the adapter, and both append paths. Because the adapter holds this
     * same instance, notifyDataSetChanged is enough to show appended replies.
     */
    private List<CustomerServicesTabFragmentEntity.ReplysEntity> replys;
    private CustomerServicesTabFragmentAdapter customerServicesTabFragmentAdapter;
    private List<MsgsDetailActivityEntity.ItemsEntity> items;
    private String msg_mcontt;
    private ImageView msgs_right;
    private String from_uid = "2";
    private String head = "1";
    private TimeCount timeCount;
    /**
     * Counts finished 10-second rounds since the last successful send, and drives the polling
     * limit in TimeCount.onFinish.
     */
    private int countDown_time = 0;
    /**
     * Public static, so these can be reached without an instance. Each initUI call overwrites them
     * with the widgets of the newest view.
     */
    public static WebView wv;
    public static ImageView titlebar_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //消息页面里面的UI界面
        view = View.inflate(getActivity(), R.layout.fragment_tab_customer_services, null);
        // Must be assigned before initUI, which reads the cache directory through it.
        context = getActivity();
        initUI();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending onFinish from polling and restarting the timer after the
        // view is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    private void initUI() {
        titlebar_left = (ImageView) view.findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) view.findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) view.findViewById(R.id.head_detail_right);
        lv_customer_services = (ListView) view.findViewById(R.id.lv_customer_services);
        et_input = (EditText) view.findViewById(R.id.et_input);
        btn_send = (Button) view.findViewById(R.id.btn_send);
        wv = (WebView) view.findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        // 1024 * 512 = 524288 bytes is the cap passed for the app cache.
        wv.getSettings().setAppCacheMaxSize(1024 * 512);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        wv.getSettings().setAppCachePath(appCachePath);
        wv.getSettings().setAppCacheEnabled(true);
        // Replaces the whole user-agent string with the literal "Android".
        wv.getSettings().setUserAgentString("Android");
        Map<String, String> extraHeaders = new HashMap<>();
        // The Referer header goes only with this first load. Later loadUrl calls in the client and
        // the back button pass no extra headers.
        extraHeaders.put("Referer", "www.baidu.com");
        wv.loadUrl("http://www.shop.example/themes/default/mobile/static/pg/shangqiao.htm", extraHeaders);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("url地址：" + url);
                view.loadUrl(url);
                if (wv.getUrl().equals("http://www.shop.example/themes/default/mobile/static/pg/shangqiao.htm")) {
                    titlebar_left.setVisibility(View.GONE);
                } else {
                    MainActivity.isBack = false;
                    titlebar_left.setVisibility(View.VISIBLE);
                    // A fresh listener is attached on each navigation away from the start page,
                    // replacing the previous one. A click reloads the start page and hides the
                    // button again.
                    titlebar_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            wv.loadUrl("http://www.shop.example/themes/default/mobile/static/pg/shangqiao.htm");
                            titlebar_left.setVisibility(View.GONE);
                        }
                    });
                }
                return true;
            }
        });
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        // Starts hidden, and only the WebViewClient above makes it visible.
        titlebar_left.setVisibility(View.GONE);
    }

    private void initListView() {
        // The adapter is created only when replys is non-null. The append paths in setDataToServer
        // and getNewDataFromServer call it without checking, so they rely on this having run with
        // data.
        if (replys != null) {

            customerServicesTabFragmentAdapter = new CustomerServicesTabFragmentAdapter(context, replys, head);
            lv_customer_services.setAdapter(customerServicesTabFragmentAdapter);
            // Selects the position just past the last reply, so the list shows its newest end.
            lv_customer_services.setSelection(replys.size());
        }
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses untrimmed text, so input of only spaces passes here and
                // is then sent as an empty cont after trim in setDataToServer.
                if (!et_input.getText().toString().equals("")) {
                    send();
                } else {
                    ToastUtil.makeText(context, "亲，请用一句话简要描述您的问题", 2000);
                }
            }
        });
    }

    /**
     * 从服务器获取数据
     */
    private void getFirstDataFromServer() {
        // "-1" is the default when no session is stored. It is sent as sid, and rid "0" with helo
        // "1" marks this as the opening request.
        final String customerservices_sid = SharedPreferencesUtil.getString(context, "customerservices_sid", "-1");
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", customerservices_sid);
        params.addBodyParameter("rid", "0");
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
                        // The server's sid is saved only while nothing is stored. Once set, later
                        // responses never replace it.
                        if (SharedPreferencesUtil.getString(context, "customerservices_sid", "-1").equals("-1")) {
                            SharedPreferencesUtil.putString(context, "customerservices_sid", sid);
                        }
                        // Any message reaches handleMessage, whose content is ignored, so
                        // initListView runs on the handler's thread rather than directly in the
                        // callback.
                        handler.sendEmptyMessage(0);
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * 发送消息
     */
    private void send() {
        //发送消息给服务器
        setDataToServer();

    }

    /**
     * 发送消息给服务器，并处理返回的消息
     */
    private void setDataToServer() {
        final String customerservices_sid = SharedPreferencesUtil.getString(context, "customerservices_sid", "-1");
        // The text is trimmed before sending and captured as final for logging in the callback.
        final String input_cont = et_input.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", customerservices_sid);
        params.addBodyParameter("cont", input_cont);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomerServicesTabFragmentSendURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                //清空数据
                et_input.setText("");
                // The input is cleared and the polling counter is reset only on success. After a
                // failure the typed text stays in the field.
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

                            // This adds to the list and adapter created by the first load, so a
                            // reply sent before that load succeeded has nowhere to go.
                            replys.addAll(new_replys);
                            customerServicesTabFragmentAdapter.notifyDataSetChanged();
                            lv_customer_services.setSelection(replys.size());

                        }
                        if (SharedPreferencesUtil.getString(context, "customerservices_sid", "-1").equals("-1")) {
                            SharedPreferencesUtil.putString(context, "customerservices_sid", sid);
                        }
                        // Restarts the 10-second polling cycle after every successful send, even
                        // one with no new replies.
                        countDown();
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(TAG + ":请求失败");
            }
        });

    }

    /**
     * Any running timer is cancelled first so only one cycle is active. The timer runs 10000 ms
     * with 1000 ms ticks, and since onTick is empty, only onFinish acts.
     */
    private void countDown() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(10000, 1000);
        timeCount.start();
    }

    private void getNewDataFromServer() {
        final String customerservices_sid = SharedPreferencesUtil.getString(context, "customerservices_sid", "-1");
        String rid = "0";
        if (replys != null) {
            // The rid of the newest reply tells the server where to continue. When replys is
            // non-null it is expected to be non-empty, because get(size - 1) on an empty list
            // throws.
            CustomerServicesTabFragmentEntity.ReplysEntity replysEntity = replys.get(replys.size() - 1);
            rid = replysEntity.getRid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", customerservices_sid);
        params.addBodyParameter("rid", rid);
        // helo "0" distinguishes this follow-up poll from the opening request, which sends "1".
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
                        if (new_replys != null && new_replys.size() > 0) {
                            replys.addAll(new_replys);
                            customerServicesTabFragmentAdapter.notifyDataSetChanged();
                            lv_customer_services.setSelection(replys.size());
                        }
                        if (SharedPreferencesUtil.getString(context, "customerservices_sid", "-1").equals("-1")) {
                            SharedPreferencesUtil.putString(context, "customerservices_sid", sid);
                        }
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs this
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Worked count: after a send resets it to 0, finishes 1 through 30 each restart the
            // timer and poll, and finish 31 stops. That makes 30 polls spaced 10 s apart, the last
            // about 300 s after the send.
            countDown_time++;
            if (countDown_time < 31) {
                countDown();
                getNewDataFromServer();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
