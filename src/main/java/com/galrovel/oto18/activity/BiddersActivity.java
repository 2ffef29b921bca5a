/*
 * Lists the bidders for one item, identified by the "tid" intent extra, and opens a popup from the
 * header text. onCreate reads tid, starts a POST carrying the stored token and tid, and then binds
 * the views. A reply that passes validation is parsed with Gson into items, and a Handler message
 * then builds a BiddersAdapter for lv_bidders. The activity is the click listener for the title
 * bar, the header text and both popup buttons, and all of them go through one onClick switch.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.BiddersAdapter;
import com.galrovel.oto18.entities.BiddersEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 投标者列表详情界面
 */
public class BiddersActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "BiddersActivity";
    private Context context;
    private ListView lv_bidders;
    /**
     * Identifier of the item whose bidders are shown; it is read once in onCreate and sent with
     * the request.
     */
    private String tid;
    /**
     * Bidder rows from the last parsed reply, filled in the callback and read by initListView;
     * null until a valid reply arrives.
     */
    private List<BiddersEntity.ItemsEntity> items;
    /**
     * A new popup is created each time showPopupWindow runs, and the popup button cases in onClick
     * dismiss the most recent one.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidders);
        context = this;
        // The launching intent must carry extras with a String "tid" entry. If the Bundle is
        // missing, getExtras returns null and this line throws; a value of another type fails the
        // cast.
        tid = (String) getIntent().getExtras().get("tid");
        getDataFromServer();
        initUI();
    }

    /**
     * 请求服务器端数据
     */
    private void getDataFromServer() {
        // The token is read from shared preferences for each request; if none is stored, the
        // default null is what gets added as the tk parameter.
        final String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("tid", tid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.biddersURL(),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e("result:" + result);
                        LogUtil.e("tid:" + tid);
                        if (result != null) {
                            // Replies that fail jsonUtils.validate are only logged, so Gson never
                            // parses them and the list stays empty.
                            if (MyApplication.jsonUtils.validate(result)) {
                                BiddersEntity biddersEntity = MyApplication.gson.fromJson(result, BiddersEntity.class);
                                items = biddersEntity.getItems();
                                // The list is built through the handler and not here, so it runs
                                // after onCreate has assigned lv_bidders in initUI.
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

    //初始化ListView数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };

    //设置ListView
    private void initListView() {
        // A reply without an items field leaves the list unset; each valid reply gets a new
        // adapter instead of refreshing the old one.
        if (items != null) {
            BiddersAdapter biddersAdapter = new BiddersAdapter(context, items);
            lv_bidders.setAdapter(biddersAdapter);
        }
    }

    private void initUI() {
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        TextView tv_my_bidding_release = (TextView) findViewById(R.id.tv_my_bidding_release);
        lv_bidders = (ListView) findViewById(R.id.lv_bidders);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        tv_my_bidding_release.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.tv_my_bidding_release:
                ToastUtil.makeText(context, "点击了清空", 2000);
                showPopupWindow();
                break;
            // These ids belong to buttons in the popup layout, not the activity layout; they reach
            // this switch because showPopupWindow makes the activity their listener.
            case R.id.btn_confirm:
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 显示PopupWindow
     */
    private void showPopupWindow() {
        //弹出窗体
        View view = View.inflate(context, R.layout.empty_popupwindow, null);
        // 初始化控件
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        // 设置监听
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // 创建PopupWindow窗体
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置点击区域外部，popupWindow消失
        popupWindow.setOutsideTouchable(true);
        // 设置点击窗体外部是否消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置获取焦点，让事件全部让popupWindow捕获
        popupWindow.setFocusable(true);
        // The popup is centred in the window with no x or y offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the StatService visit timing started in onResume, so the two calls must stay
        // paired.
        StatService.onPause(this);
    }
}
