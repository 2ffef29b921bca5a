/*
 * Shows the user's shopping cart as an always-expanded grouped list and leaves selection, totals
 * and checkout buttons to MyShoppingAdapter, which is handed the footer views. getDataFromServer
 * posts the stored token, parses the reply into items, appends every group's products to testProds
 * and signals handler. handler's handleMessage runs on the main thread and calls initListView,
 * which builds a fresh adapter. onResume and the adapter's offline-balance callback both reload
 * the cart and reset the footer to a disabled, unselected state with a zero total.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyShoppingAdapter;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MyShoppingActivity extends BaseActivity implements View.OnClickListener{
    private Context context ;
    private String TAG = "MyShoppingActivity" ;
    private ExpandableListView lv_my_shopping ;
    private List<MyShoppingEntity.ItemsEntity> items ;
    private TextView tv_total_price ;
    private LinearLayout ll_select_all ;
    private ImageView iv_select_all ;
    private Button btn_offline_balance ;
    private Button btn_balance ;

    private CheckBox cb_allCheck ;
    /**
     * These two strings are only ever reset to empty in this class, together with the footer reset
     * on resume and after offline balance.
     */
    private String toServerString = "" ;
    private String toServerListString = "" ;

    /**
     * Created empty in onCreate and only appended to; each successful load adds all products of
     * all groups.
     */
    private List<MyShoppingEntity.ItemsEntity.ProdsEntity> testProds ;

    private double total_price = 0.00 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping);
        context = this ;

        testProds = new ArrayList<MyShoppingEntity.ItemsEntity.ProdsEntity>() ;

        // The list is built from a handler message that cannot run before onCreate returns on the
        // main thread, so initUI has assigned the views by then.
        getDataFromServer() ;
        initUI() ;

    }

    private void initUI() {

        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left) ;
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right) ;
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right) ;
        lv_my_shopping = (ExpandableListView) findViewById(R.id.lv_my_shopping) ;
        tv_total_price = (TextView) findViewById(R.id.tv_total_price) ;
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all) ;
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all) ;
        btn_offline_balance = (Button) findViewById(R.id.btn_offline_balance) ;
        btn_balance = (Button) findViewById(R.id.btn_balance) ;

        titlebar_right.setVisibility(View.GONE) ;
        head_detail_right.setVisibility(View.GONE) ;
        // Only the back arrow is wired here; the footer views are passed to the adapter in
        // initListView.
        titlebar_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                MyShoppingActivity.this.finish() ;
                break;
        }
    }

    private void getDataFromServer() {

        String token = SharedPreferencesUtil.getString(context,"token",null) ;
        RequestParams params = new RequestParams() ;
        params.addBodyParameter("tk",token) ;
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result ;
                LogUtil.e("我的购物车：" + result);
                if (result != null){
                    if (MyApplication.jsonUtils.validate(result)) {

                        MyShoppingEntity myShoppingEntity = MyApplication.gson.fromJson(result,MyShoppingEntity.class) ;
                        // items is replaced on each load, while testProds keeps growing.
                        items = myShoppingEntity.getItems() ;
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                MyShoppingEntity.ItemsEntity itemsEntity = items.get(i) ;
                                List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds() ;
                                // addAll needs a non-null prods list for each group.
                                testProds.addAll(prods) ;
                            }

                        }

                        // handler is signalled even when items is null; initListView then does
                        // nothing.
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

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView() ;
        }
    } ;

    private void initListView() {
        if (items != null) {

            MyShoppingAdapter myShoppingAdapter = new MyShoppingAdapter(context, items , lv_my_shopping , tv_total_price ,
                    ll_select_all , iv_select_all , btn_offline_balance , btn_balance ) ;
            lv_my_shopping.setAdapter(myShoppingAdapter);

            // Groups are expanded only after setAdapter, because expandGroup works on the groups
            // the adapter supplies.
            for ( int i = 0 ; i < myShoppingAdapter.getGroupCount() ; i++ ) {
                lv_my_shopping.expandGroup(i);
            }

            // 不让分组item可以关闭
            lv_my_shopping.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    // Returning true marks the click as handled, so ExpandableListView skips its
                    // own collapse toggle.
                    return true ;
                }
            });

            myShoppingAdapter.setOnOfflineBalanceListener(new MyShoppingAdapter.OnOfflineBalanceListener() {
                @Override
                public void OnOfflineBalance() {

                    // The reload is sent first and the footer is cleared right away; the new
                    // adapter arrives later through handler.
                    getDataFromServer() ;

                    btn_balance.setClickable(false) ;
                    btn_offline_balance.setClickable(false) ;
                    ll_select_all.setClickable(false) ;
                    tv_total_price.setText("¥0.00");
                    toServerString = "";
                    toServerListString = "" ;
                    iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_select);
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataFromServer() ;

        // onResume runs after onCreate, so initUI has already assigned these footer views. The
        // first resume also sends a second load right after the one from onCreate.
        btn_balance.setClickable(false) ;
        ll_select_all.setClickable(false) ;
        btn_offline_balance.setClickable(false) ;
        tv_total_price.setText("¥0.00");
        toServerString = "";
        toServerListString = "" ;
        iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_select);

        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
