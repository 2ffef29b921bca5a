/*
 * Shows the signed-in user's saved delivery addresses from the server. The user can delete entries
 * through the adapter or open the create screen; when started with request code 10, the user can
 * instead pick one entry and return it to the caller. Each fetch posts the token, parses the reply
 * into an entity, stores its address list in addrs and copies it into the static objects list. It
 * then sends message 1 so the handler rebuilds the list view. The create screen calls size() on
 * objects and appends to it, so objects has to be created by this screen's onCreate before that
 * screen opens.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyAccountManageMentDeliveryAddressAdapter;
import com.galrovel.oto18.entities.MyAccountManageMentDeliveryAddressEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAccountManageMentDeliveryAddressActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = MyAccountManageMentDeliveryAddressActivity.class.getSimpleName();
    private Context context;
    private ListView lv_my_account_management_delivery_address;
    private LinearLayout ll_creat_address;
    /**
     * Set from getAddrs() on every valid reply, so it is null before the first reply and whenever
     * a reply carries no list.
     */
    private List<MyAccountManageMentDeliveryAddressEntity.AddrsEntity> addrs;
    private LinearLayout ll_bg;
    /**
     * Mirror of addrs shared with the create screen, which prefills its form only when this is
     * empty and appends its new entry here before sending the whole list.
     */
    public static ArrayList<Object> objects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_management_delivery_address);
        context = this;
        Intent intent = new Intent();
        // Result 5 is set up front, so leaving the screen any way other than picking an address
        // reports 5; the pick path replaces it with 10.
        setResult(5, intent);
        // Recreated on every onCreate, which drops entries left by an earlier instance.
        objects = new ArrayList<>();
        // The fetch runs here and again in onResume, so a fresh start sends two requests, and each
        // valid reply builds a new adapter.
        getDataFromServer();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up addresses changed by the create or edit screens
        // after they finish.
        getDataFromServer();
        //百度统计
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    private void initUI() {
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        ll_creat_address = (LinearLayout) findViewById(R.id.ll_creat_address);
        lv_my_account_management_delivery_address = (ListView) findViewById(R.id.lv_my_account_management_delivery_address);
        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        titlebar_left.setOnClickListener(this);
        ll_creat_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                this.finish();
                break;
            case R.id.ll_creat_address:
                // The create screen gets the position as the string "0" plus the current list,
                // which may still be null if no reply has arrived yet.
                Intent intent = new Intent(context, MyAccountManageMentDeliveryAddressCreateActivity.class);
                intent.putExtra("position", "0");
                intent.putExtra("addrs", (Serializable) addrs);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getDataFromServer() {
        // Without a stored token the default is null.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentaddrsURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // A null body or one that fails validation is only logged; the list view and ll_bg
                // keep their previous state.
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        MyAccountManageMentDeliveryAddressEntity myAccountManageMentDeliveryAddressEntity1 = MyApplication.gson.fromJson(result, MyAccountManageMentDeliveryAddressEntity.class);
                        String addr = myAccountManageMentDeliveryAddressEntity1.getAddr() != null ? myAccountManageMentDeliveryAddressEntity1.getAddr().getAddress() : null;
                        String info = String.valueOf(myAccountManageMentDeliveryAddressEntity1.getInfo());
                        addrs = myAccountManageMentDeliveryAddressEntity1.getAddrs();
                        // objects is refreshed only when the reply has a list; otherwise the old
                        // mirror stays while addrs becomes null.
                        if (addrs != null) {
                            objects.clear();
                            objects.addAll(addrs);
                        }
                        // The view is rebuilt through the handler, not in the callback; 1 is the
                        // only message code the handler acts on.
                        handler.sendEmptyMessage(1);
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initListView();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds a fresh adapter on each valid reply; ll_bg is made visible when addrs is null or
     * empty, and the adapter also gets ll_bg.
     */
    private void initListView() {
        if (addrs != null) {
            MyAccountManageMentDeliveryAddressAdapter myAccountManageMentDeliveryAddressAdapter = new MyAccountManageMentDeliveryAddressAdapter(context, addrs,ll_bg);
            lv_my_account_management_delivery_address.setAdapter(myAccountManageMentDeliveryAddressAdapter);
            // After the adapter reports a delete, the list is refetched, a toast is shown and
            // ll_bg is made visible whatever number of entries remain.
            myAccountManageMentDeliveryAddressAdapter.setOnDeleteListener(new MyAccountManageMentDeliveryAddressAdapter.OnDeleteListener() {
                @Override
                public void OnDelete() {
                    getDataFromServer();
                    ToastUtil.makeText(context,"删除成功",2000);
                    ll_bg.setVisibility(View.VISIBLE);
                }
            });

            if (addrs.size() == 0) {
                ll_bg.setVisibility(View.VISIBLE);
            }
            // The caller must supply an int extra named requestcode; only 10 turns row taps into a
            // selection that returns name, phone and address with result code 10 and closes the
            // screen.
            int requestcode = (int) getIntent().getExtras().get("requestcode");
            if (requestcode == 10) {
                myAccountManageMentDeliveryAddressAdapter.setOnClickListener(new MyAccountManageMentDeliveryAddressAdapter.OnClickListener() {
                    @Override
                    public void OnClick(String name, String phone, String address) {
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("phone", phone);
                        intent.putExtra("address", address);
                        setResult(10, intent);
                        finish();
                    }
                });
            }
        } else {
            ll_bg.setVisibility(View.VISIBLE);
        }
    }
}
