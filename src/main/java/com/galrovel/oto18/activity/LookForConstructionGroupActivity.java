/*
 * Shows foremen and designers for the user's city in one ListView with a two-tab header. onCreate
 * starts both POST requests, each sending the stored "cityId" or the fixed "10" when none is
 * stored, and then binds adapters over empty lists. A valid reply replaces the matching list field
 * and posts to the handler, which rebuilds the adapter for the tab that isSJSTab selects. The
 * isSJSTab flag is shared by the tab clicks, the handler and the failure paths, and decides which
 * list may reach the screen. Tapping the search header passes both current lists as extras to the
 * search screen.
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

public class LookForConstructionGroupActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "LookForConstructionGroupActivity";
    private LinearLayout ll;
    private LinearLayout ll_head;
    private ImageView iv_head_left;
    private ImageView iv_head_right;
    private ListView lv_look_for_construction_group;
    private Context context;
    /**
     * Each successful reply replaces these lists rather than filling them in place. Adapters built
     * on the old lists therefore keep showing old data, which is why a new adapter is made after
     * every load.
     */
    private List<ShejishiEntity.ItemsEntity> SJSItems;
    private List<GZEntity.ItemsEntity> GZItems;
    private ShejishiAdapter shejishiAdapter;
    private GZAdapter gzAdapter;
    private TextView tv_no_bg;
    /**
     * False selects the foreman tab and true the designer tab; the screen starts on foremen.
     */
    private boolean isSJSTab = false;

    public static LookForConstructionGroupActivity instance = null;

    /**
     * Runs after either list loads, so it can run twice. It redraws the current tab and then
     * re-registers the tab and header listeners with versions that also swap the list adapter,
     * replacing the listener set in initUI. Before the first load, tab taps only change the header
     * image and the empty text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isSJSTab) {
                initSJSListView();
            } else {
                initGZListView();
            }

            iv_head_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_head.setBackgroundResource(R.mipmap.construction_group_head_left);
                    isSJSTab = false;
                    initGZListView();
                }
            });
            iv_head_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_head.setBackgroundResource(R.mipmap.construction_group_head_right);
                    isSJSTab = true;
                    initSJSListView();
                }
            });

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LookForConstructionGroupSearchActivity.class);
                    intent.putExtra("SJSItems", (Serializable) SJSItems);
                    intent.putExtra("GZItems", (Serializable) GZItems);
                    startActivity(intent);
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_for_construction_group);
        instance = this;
        context = this;
        // Created empty before the requests so the adapters below, and the search extras, have a
        // list before any data arrives.
        SJSItems = new ArrayList<>();
        GZItems = new ArrayList<>();
        // The requests are asynchronous, and their callbacks use lv_look_for_construction_group
        // and tv_no_bg, which initUI assigns.
        getSJSDataFromServer();
        getGZDataFromServer();

        initUI();
        // The second setAdapter replaces the first, so the list starts bound to the designer
        // adapter over an empty list while isSJSTab is false; the handler rebinds the matching
        // adapter after a load.
        gzAdapter = new GZAdapter(context, GZItems);
        lv_look_for_construction_group.setAdapter(gzAdapter);
        shejishiAdapter = new ShejishiAdapter(context, SJSItems);
        lv_look_for_construction_group.setAdapter(shejishiAdapter);


    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        lv_look_for_construction_group = (ListView) findViewById(R.id.lv_look_for_construction_group);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        iv_head_left = (ImageView) findViewById(R.id.iv_head_left);
        iv_head_right = (ImageView) findViewById(R.id.iv_head_right);
        tv_no_bg = (TextView) findViewById(R.id.tv_no_bg);

        //listview添加头部
        View headview_search = View.inflate(context, R.layout.headview_search, null);
        ll = (LinearLayout) headview_search.findViewById(R.id.ll);
        lv_look_for_construction_group.addHeaderView(headview_search);

        // The right-hand title icons are hidden on this screen.
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        //注册监听事件
        titlebar_left.setOnClickListener(this);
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
            case R.id.ll:
                Intent intent = new Intent(context, LookForConstructionGroupSearchActivity.class);
                intent.putExtra("SJSItems", (Serializable) SJSItems);
                intent.putExtra("GZItems", (Serializable) GZItems);
                startActivity(intent);
                break;
            // These tab cases only set the flag, the header image and the empty text, and they do
            // not rebind the list; the list is swapped only once the handler has replaced these
            // listeners.
            case R.id.iv_head_left:
                ll_head.setBackgroundResource(R.mipmap.construction_group_head_left);
                isSJSTab = false;
                tv_no_bg.setText("还没有工长哦~");
                break;
            case R.id.iv_head_right:
                ll_head.setBackgroundResource(R.mipmap.construction_group_head_right);
                isSJSTab = true;
                tv_no_bg.setText("还没有设计师哦~");
                break;

        }
    }

    /**
     * 工长，无背景
     */
    private void initGZListView() {
        // The empty text is shown first and hidden only when the list has items. A null list keeps
        // the message visible and leaves the previous adapter in place.
        tv_no_bg.setText("还没有工长哦~");
        tv_no_bg.setVisibility(View.VISIBLE);
        if (GZItems != null) {
            gzAdapter = new GZAdapter(context, GZItems);
            lv_look_for_construction_group.setAdapter(gzAdapter);
            if (GZItems.size() > 0) {
                tv_no_bg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设计师，无背景
     */
    private void initSJSListView() {
        // Same rule as the foreman view, using the designer list and text.
        tv_no_bg.setText("还没有设计师哦~");
        tv_no_bg.setVisibility(View.VISIBLE);
        if (SJSItems != null) {
            shejishiAdapter = new ShejishiAdapter(context, SJSItems);
            lv_look_for_construction_group.setAdapter(shejishiAdapter);
            if (SJSItems.size() > 0) {
                tv_no_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取工长的数据
     */
    private void getGZDataFromServer() {
        // The city comes from the "cityId" value that login saves; when none is stored, the
        // request sends "10" instead.
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
        RequestParams params = new RequestParams();
        if (cityId != null) {
            params.addBodyParameter("city_id", cityId);
        } else {
            params.addBodyParameter("city_id", "10");
        }
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                URLUtil.gzURL(),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "工长：" + result);
                        if (result != null) {
                            boolean validate = MyApplication.jsonUtils.validate(result);
                            if (validate) {
                                GZEntity gzEntity = MyApplication.gson.fromJson(result, GZEntity.class);
                                // The list is replaced here, and the handler then redraws
                                // whichever tab is current.
                                GZItems = gzEntity.getItems();
                                handler.sendEmptyMessage(0);

                            } else {
                                LogUtil.e(TAG + ":数据格式错误");
                                // On invalid data the foreman list is rebound only when the
                                // foreman tab is showing, so the designer tab is not overwritten;
                                // it shows whatever GZItems held, which is empty at first.
                                if (!isSJSTab) {
                                    GZAdapter adapter = new GZAdapter(context, GZItems);
                                    lv_look_for_construction_group.setAdapter(adapter);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");
                        // A failed request applies the same tab check as invalid data.
                        if (!isSJSTab) {
                            GZAdapter adapter = new GZAdapter(context, GZItems);
                            lv_look_for_construction_group.setAdapter(adapter);
                        }
                    }
                }

        );
    }

    /**
     * 获取设计师的数据
     */
    private void getSJSDataFromServer() {
        // Uses the same city rule as the foreman request.
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
        RequestParams params = new RequestParams();
        if (cityId != null) {
            params.addBodyParameter("city_id", cityId);
        } else {
            params.addBodyParameter("city_id", "10");
        }
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                URLUtil.shejishiURL(),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "设计师：" + result);
                        if (result != null) {
                            boolean validate = MyApplication.jsonUtils.validate(result);
                            if (validate) {
                                ShejishiEntity shejishiEntity = MyApplication.gson.fromJson(result, ShejishiEntity.class);
                                // The designer list is replaced, and the handler redraws the
                                // current tab.
                                SJSItems = shejishiEntity.getItems();
                                handler.sendEmptyMessage(0);

                            } else {
                                LogUtil.e(TAG + ":数据格式错误");
                                // Rebinds the designer list only when the designer tab is showing,
                                // mirroring the foreman request.
                                if (isSJSTab) {
                                    ShejishiAdapter adapter = new ShejishiAdapter(context, SJSItems);
                                    lv_look_for_construction_group.setAdapter(adapter);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");
                        if (isSJSTab) {
                            ShejishiAdapter adapter = new ShejishiAdapter(context, SJSItems);
                            lv_look_for_construction_group.setAdapter(adapter);
                        }
                    }
                }

        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // StatService calls are paired in onResume and onPause for page statistics.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer screen
        // keeps its own.
        if (instance == this) {
            instance = null;
        }
    }
}
