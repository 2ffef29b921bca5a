/*
 * Shows the signed-in user's vouchers in a plain ListView. getDataFromServer posts the stored
 * token, parses the reply into items and signals handler, whose main-thread handleMessage builds a
 * MyVoucherAdapter from them. The list is loaded once from onCreate. onResume only reports to the
 * statistics service, so the list is not refreshed when the user returns.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyVoucherAdapter;
import com.galrovel.oto18.entities.MyVoucherEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyVoucherActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = "MyVoucherActivity" ;
    private Context context ;
    private ListView lv_my_voucher ;
    private List<MyVoucherEntity.ItemsEntity> items ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voucher);
        context = this ;

        // Called before initUI; the adapter is set from a handler message that the main thread
        // handles only after onCreate returns, so lv_my_voucher is assigned by then.
        getDataFromServer() ;
        initUI() ;

    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left) ;
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right) ;
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right) ;
        lv_my_voucher = (ListView) findViewById(R.id.lv_my_voucher) ;

        titlebar_right.setVisibility(View.GONE) ;
        head_detail_right.setVisibility(View.GONE) ;
        titlebar_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                MyVoucherActivity.this.finish() ;
                break;
        }
    }

    private void getDataFromServer() {
        String token = SharedPreferencesUtil.getString(context,"token",null) ;
        RequestParams params = new RequestParams() ;
        params.addBodyParameter("tk",token) ;
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyVoucherURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result ;
                LogUtil.e(TAG + result);
                if (result != null) {
                    LogUtil.e(TAG + result);
                    // A null body, or one that fails validate, is only logged, and items and the
                    // list stay as they were.
                    if (MyApplication.jsonUtils.validate(result)) {

                        MyVoucherEntity myVoucherEntity = MyApplication.gson.fromJson(result,MyVoucherEntity.class) ;
                        items = myVoucherEntity.getItems() ;
                        // The message's what value is ignored; any message rebuilds the adapter.
                        handler.sendEmptyMessage(0) ;
                        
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
     * Bound to the main thread's Looper because the activity, and so this field, is constructed on
     * that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView() ;
        }
    } ;

    private void initListView() {
        // If the reply carried no items this is null and the list is left without an adapter.
        if (items != null) {

            MyVoucherAdapter myVoucherAdapter = new MyVoucherAdapter(context, items);
            lv_my_voucher.setAdapter(myVoucherAdapter);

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
