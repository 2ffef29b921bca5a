/*
 * Shows two server-fetched lists for the saved city, designers and foremen, in one ListView; a
 * header image toggles between them, and a search header opens the search screen with both lists.
 * onCreate starts both POST requests and then builds the views. Each successful, valid response
 * replaces its list field and posts to the handler, which rebuilds the adapter of the selected tab
 * and installs the tab listeners. The showGZ flag is the shared state: the tab listeners set it,
 * and the handler and the failure paths read it to decide which list to show. A static instance
 * field points at the live activity until it is destroyed.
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.GZAdapter;
import com.galrovel.oto18.adapter.ShejishiAdapter;
import com.galrovel.oto18.entities.GZEntity;
import com.galrovel.oto18.entities.ShejishiEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookForDesignerActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "LookForDesignerActivity";
    private Context context;
    /**
     * Set in onCreate and cleared in onDestroy, giving other code a handle on the running screen.
     */
    public static LookForDesignerActivity instance = null;
    private ListView lv_look_for_construction_group;
    private ImageView iv_head_left;
    private ImageView iv_head_right;
    private LinearLayout ll_head;
    private LinearLayout ll;
    /**
     * These start as empty lists, so the search screen and the adapters have something before any
     * response. Responses replace them with new list objects rather than filling them.
     */
    private List<ShejishiEntity.ItemsEntity> SJSItems;
    private List<GZEntity.ItemsEntity> GZItems;
    private GZAdapter gzAdapter;
    private ShejishiAdapter shejishiAdapter;
    private TextView tv_no_bg;
    /**
     * true means the foremen tab (left head image) is selected and false the designers tab. It
     * starts false, so designers are shown first.
     */
    private boolean showGZ = false;

    /**
     * Both requests send message 0 on success, and what is ignored, so this can run twice. Each
     * run shows the list of the selected tab again. It also replaces the click listeners set in initUI with
     * ones that actually swap the list. Until a response arrives, the head taps only change the
     * background and the empty-list text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //初始化ListView控件
            if (showGZ) {
                initGZListView();
            } else {
                initSJSListView();
            }
            //头的点击事件
            iv_head_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_head.setBackgroundResource(R.mipmap.construction_group_head_left);
                    showGZ = true;
                    initGZListView();
                }
            });
            iv_head_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_head.setBackgroundResource(R.mipmap.construction_group_head_right);
                    showGZ = false;
                    initSJSListView();
                }
            });
            //搜索布局的点击事件
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LookForConstructionGroupSearchActivity.class);
                    intent.putExtra("SJSItems", (Serializable) SJSItems);
                    intent.putExtra("GZItems", (Serializable) GZItems);
                    LookForDesignerActivity.this.startActivity(intent);
                }
            });

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_for_designer);
        instance = LookForDesignerActivity.this;
        context = this;
        SJSItems = new ArrayList<>();
        GZItems = new ArrayList<>();
        // Both requests use the same saved city id. Either response may come back first, and each
        // one only replaces its own list.
        getSJSDataFromServer();
        getGZDataFromServer();
        initUI();

        //适配器适配数据
        gzAdapter = new GZAdapter(context, GZItems);
        lv_look_for_construction_group.setAdapter(gzAdapter);
        shejishiAdapter = new ShejishiAdapter(context,SJSItems);
        lv_look_for_construction_group.setAdapter(shejishiAdapter);

    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        iv_head_left = (ImageView) findViewById(R.id.iv_head_left);
        iv_head_right = (ImageView) findViewById(R.id.iv_head_right);
        //listview初始化
        lv_look_for_construction_group = (ListView) findViewById(R.id.lv_look_for_construction_group);
        tv_no_bg = (TextView) findViewById(R.id.tv_no_bg);
        // The search bar is added as a list header so it scrolls with the items; its ll view takes
        // the click that opens search.
        View headview_search = View.inflate(LookForDesignerActivity.this, R.layout.headview_search, null);
        ll = (LinearLayout) headview_search.findViewById(R.id.ll);
        lv_look_for_construction_group.addHeaderView(headview_search);

        //隐藏无用图标
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //设置点击事件
        titlebar_left.setOnClickListener(this);

        // Before data arrives, these taps go to onClick below, which only changes the flag, the
        // background and the empty text. The handler later replaces these listeners.
        iv_head_left.setOnClickListener(this);
        iv_head_right.setOnClickListener(this);
        ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            // Passes both lists as Serializable extras. The cast only holds if the list object is
            // Serializable, as the ArrayLists made in onCreate are. The search screen reads them
            // back under the same keys.
            case R.id.ll:
                //跳转到搜索页面,通过页面传值传递需要的数据
                Intent intent = new Intent(context, LookForConstructionGroupSearchActivity.class);
                intent.putExtra("SJSItems", (Serializable) SJSItems);
                intent.putExtra("GZItems", (Serializable) GZItems);
                LookForDesignerActivity.this.startActivity(intent);


                break;
            // The left image selects foremen. No adapter swap happens here, so the list content
            // stays as it is until the handler's listeners take over.
            case R.id.iv_head_left:
                showGZ = true;
                ll_head.setBackgroundResource(R.mipmap.construction_group_head_left);
                tv_no_bg.setText("还没有工长哦~");
                break;
            case R.id.iv_head_right:
                showGZ = false;
                ll_head.setBackgroundResource(R.mipmap.construction_group_head_right);
                tv_no_bg.setText("还没有设计师哦~");
                break;
        }
    }

    /**
     * Shows the "no foremen" text first and hides it only when the list has items, so an empty or
     * null list leaves the text visible. A null list also leaves the old adapter in place.
     */
    private void initGZListView(){
        tv_no_bg.setText("还没有工长哦~");
        tv_no_bg.setVisibility(View.VISIBLE);
        if (GZItems != null) {
            gzAdapter = new GZAdapter(context, GZItems);
            lv_look_for_construction_group.setAdapter(gzAdapter);
            //如果没有数据，显示TextView
            if(GZItems.size()>0){
                tv_no_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as initGZListView, applied to the designers list and its text.
     */
    private void initSJSListView() {
        tv_no_bg.setText("还没有设计师哦~");
        tv_no_bg.setVisibility(View.VISIBLE);
        if (SJSItems != null) {
            shejishiAdapter = new ShejishiAdapter(context, SJSItems);
            lv_look_for_construction_group.setAdapter(shejishiAdapter);
            //如果没有数据，显示TextView
            if(SJSItems.size()>0){
                tv_no_bg.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Loads foremen for the city saved under "cityId", or sends a fixed fallback id when none is
     * saved. A valid reply replaces GZItems and posts to the handler. An invalid reply or a
     * failure rebuilds the foremen adapter from the current GZItems, but only when that tab is
     * selected, so the designers list is left alone.
     */
    private void getGZDataFromServer() {
        //获取城市ID
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
        //请求网络数据
        RequestParams params = new RequestParams();
        if (cityId != null) {
            params.addBodyParameter("city_id", cityId);
        } else {
            params.addBodyParameter("city_id", "10");
        }
        //开始请求数据
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.gzURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "工长：" + result);

                // A null result is ignored: the list is not changed and no handler message is
                // sent.
                if (result != null) {


                    // Gson parsing only runs after jsonUtils.validate accepts the text.
                    if (MyApplication.jsonUtils.validate(result)) {
                        //解析数据,使用Gson解析
                        GZEntity gzEntity = MyApplication.gson.fromJson(result, GZEntity.class);
                        //适配数据到listView
                        GZItems = gzEntity.getItems();
                        // The handler shows whichever tab is selected, which is not necessarily
                        // the foremen one.
                        handler.sendEmptyMessage(0);

                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                        //适配器适配数据
                        if (showGZ) {
                            GZAdapter gzAdapter = new GZAdapter(context, GZItems);
                            lv_look_for_construction_group.setAdapter(gzAdapter);
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                if (showGZ) {
                    GZAdapter gzAdapter = new GZAdapter(context, GZItems);
                    lv_look_for_construction_group.setAdapter(gzAdapter);
                }

            }
        });
    }

    /**
     * Mirrors getGZDataFromServer for designers; its fallback adapter rebuild happens only when
     * showGZ is false, that is, when the designers tab is showing.
     */
    private void getSJSDataFromServer() {
        //获取城市ID
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
        //请求网络数据
        RequestParams params = new RequestParams();
        if (cityId != null) {
            params.addBodyParameter("city_id", cityId);
        } else {
            params.addBodyParameter("city_id", "10");
        }
        //开始请求数据
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shejishiURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "设计师：" + result);

                if (result != null) {

                    if (MyApplication.jsonUtils.validate(result)) {
                        //解析数据,使用Gson解析
                        ShejishiEntity shejishiEntity = MyApplication.gson.fromJson(result, ShejishiEntity.class);
                        //适配数据到listView
                        SJSItems = shejishiEntity.getItems();

                        handler.sendEmptyMessage(0);

                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                        //适配器适配数据
                        if (!showGZ) {
                            ShejishiAdapter shejishiAdapter = new ShejishiAdapter(context, SJSItems);
                            lv_look_for_construction_group.setAdapter(shejishiAdapter);
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                if (!showGZ) {
                    ShejishiAdapter shejishiAdapter = new ShejishiAdapter(context, SJSItems);
                    lv_look_for_construction_group.setAdapter(shejishiAdapter);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面开始
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance that has already replaced this one from being cleared.
        if (instance == this) {
            instance = null;
        }
    }
}
