/*
 * Shows the detail of one account order. It reads the order id, shop name and order number from
 * the launching intent, posts the order id with the stored token to a detail endpoint, and fills
 * the contact fields and item list from the reply. The network callback parses the JSON into
 * fields of the activity, then sends an empty message to the handler, which copies those fields
 * into the views and attaches the list adapter. The handler therefore relies on initUI having
 * already looked up tv_name, tv_mobile, tv_address and the list view. onResume and onPause report
 * the page to the Baidu statistics service.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyAccountDetailAdapter;
import com.galrovel.oto18.entities.MyAccountDetailEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyAccountDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_shop_name;

    private String order_id;
    private String name;
    private String order_no;
    private String TAG = "MyAccountDetailActivity";
    private Context context;
    private ListView lv_my_account_detail;
    private List<MyAccountDetailEntity.ItemsEntity> items;

    private String caddr;
    private String ccontact;
    private String scontact;
    private String shop_id;
    private String smobile;
    private String stitle;
    private TextView tv_name;
    private TextView tv_mobile;
    private TextView tv_address;

    /**
     * Created while the activity is constructed, so it is bound to the looper of the thread
     * building the activity. The message content is ignored: any message refreshes the header
     * fields and list from whatever the callback last stored, and a null field leaves that view's
     * text as the layout set it.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(caddr!=null){
                tv_address.setText(caddr);
            }
            if(smobile!=null){
                tv_mobile.setText(smobile);
            }
            if(stitle!=null){
                tv_name.setText(stitle);
            }
            initListView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_detail);
        context = this;
        // getExtras() must be non-null and each extra, when present, must be a String or the cast
        // fails; a missing key simply gives null.
        order_id = (String)getIntent().getExtras().get("order_id");
        name = (String)getIntent().getExtras().get("name");
        order_no = (String)getIntent().getExtras().get("order_no");

        // The request is only started here and its reply arrives through the callback; the views
        // that callback's message needs are found by initUI on the next line.
        getDataFromServer();
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);

        lv_my_account_detail = (ListView) findViewById(R.id.lv_my_account_detail);
        TextView tv_order_number =(TextView) findViewById(R.id.tv_order_number);

        tv_name =(TextView) findViewById(R.id.tv_name);
        tv_mobile =(TextView) findViewById(R.id.tv_mobile);
        tv_address =(TextView) findViewById(R.id.tv_address);

        if(name!=null){
            tv_shop_name.setText(name);
        }
        if(order_no!=null){
            tv_order_number.setText(order_no);
        }

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        // Only the left title bar icon gets this listener, and that id is the one case onClick
        // handles.
        titlebar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    private void initListView() {
        // Without parsed items the list gets no adapter and stays empty; otherwise each call
        // installs a fresh adapter over the current items.
        if(items!=null){
            MyAccountDetailAdapter myAccountDetailAdapter = new MyAccountDetailAdapter(context, items);
            lv_my_account_detail.setAdapter(myAccountDetailAdapter);
        }
    }

    private void getDataFromServer() {
        // If no token was saved, null is sent as the tk parameter.
        String token =SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("oid", order_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myAccountDetailURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // A null body is dropped silently and a body that fails validation is only logged;
                // in both cases no message is sent, so the screen keeps only the values taken from
                // the intent.
                if(result!=null){
                    if(MyApplication.jsonUtils.validate(result)){
                        MyAccountDetailEntity myAccountDetailEntity = MyApplication.gson.fromJson(result, MyAccountDetailEntity.class);
                        // All fields are written before the message is sent, so the handler sees
                        // the full set from one reply when it runs.
                        items = myAccountDetailEntity.getItems();

                        MyAccountDetailEntity.InfoEntity info = myAccountDetailEntity.getInfo();
                        caddr = info.getCaddr();
                        ccontact = info.getCcontact();
                        scontact = info.getScontact();
                        shop_id = info.getShop_id();
                        smobile = info.getSmobile();
                        stitle = info.getStitle();

                        handler.sendEmptyMessage(0);
                    }else{
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged, and the list and contact fields stay unfilled.
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the statistics service can measure how long this page
        // is visible.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
