/*
 * Shows a two-level mall category browser: a fixed first list of three top categories and a second
 * list of the subcategories of the chosen one. onCreate starts one POST request, then finds the
 * views and builds the first list. A valid reply stores three subcategory lists and sends message
 * 1, whose handler fills the second list for the category in mall_type. Taps on the first list go
 * through the adapter's refresh callback, which updates mall_type and rebuilds both lists. Until
 * the reply arrives the second list stays empty, because each grid builder skips a null list.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MallClassificationLV2JCCAdapter;
import com.galrovel.oto18.adapter.MallClassificationLV2JJCAdapter;
import com.galrovel.oto18.adapter.MallClassificationLV2PSCAdapter;
import com.galrovel.oto18.adapter.MallClassificationLVAdapter;
import com.galrovel.oto18.entities.MallClassificationEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MallClassificationActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "MallClassificationActivity：";
    private ListView lv_mall_classification;
    private ListView lv_mall_classification2;
    private Context context;
    /**
     * The selected top category as a string index: "0" is building materials (cate1), "1"
     * furniture (cate2) and "2" accessories (cate4), in the order of lv_data.
     */
    private String mall_type = "0";
    /**
     * These stay null until the reply is parsed; each grid builder checks for null.
     */
    private List<MallClassificationEntity.Cate1Entity> jcc_cate1;
    private List<MallClassificationEntity.Cate2Entity> jjc_cate2;
    private List<MallClassificationEntity.Cate4Entity> psc_cate4;

    /**
     * Only what == 1 is handled. When data arrives, it shows the grid of the category that
     * mall_type holds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Any value other than "1" or "2" falls through to the building materials
                    // grid, which also covers the default "0".
                    if ("1".equals(mall_type)) {
                        initJJCGridView();
                    } else if ("2".equals(mall_type)) {
                        initPSCGridView();
                    } else {
                        initJCCGridView();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_classification);
        context = this;
        //获取分类列表的数据
        getClassifyDataFromServer();
        //初始化UI
        initUI();
        //初始化一级列表view
        initListView();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        lv_mall_classification = (ListView) findViewById(R.id.lv_mall_classification);
        lv_mall_classification2 = (ListView) findViewById(R.id.lv_mall_classification2);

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
        }
    }

    /**
     * The request sends no parameters. On a valid reply the three lists are replaced together
     * before message 1 is sent. A null result, invalid JSON or a failure is only logged, which
     * leaves the lists null and the second list empty.
     */
    private void getClassifyDataFromServer() {
        //请求网络数据
        RequestParams params = new RequestParams();
        //开始请求数据
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallClassificationURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    LogUtil.e(TAG + result);
                    if (MyApplication.jsonUtils.validate(result)) {
                        //解析数据,使用Gson解析
                        MallClassificationEntity mallClassificationEntity = MyApplication.gson.fromJson(result, MallClassificationEntity.class);
                        //适配数据到listView
                        jcc_cate1 = mallClassificationEntity.getCate1();
                        jjc_cate2 = mallClassificationEntity.getCate2();
                        psc_cate4 = mallClassificationEntity.getCate4();
                        // Message 1 is the only code the handler acts on.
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

    /**
     * Builds a new first-list adapter each time and hands it the current mall_type, so a tap
     * rebuilds the list with the new selection. The adapter reports taps through onRefresh,
     * passing the index as a string.
     */
    private void initListView() {
        String[] lv_data = {"建材", "家具", "配饰"};
        //链接适配器
        MallClassificationLVAdapter mallClassificationLVAdapter = new MallClassificationLVAdapter(context, lv_data, mall_type);
        //适配
        lv_mall_classification.setAdapter(mallClassificationLVAdapter);
        //点击刷新第二列表的事件
        mallClassificationLVAdapter.setOnRefreshListener(new MallClassificationLVAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(String position) {
                //判断当前点击位置
                if (position.equals("0")) {
                    // Each branch sets mall_type before rebuilding, so the rebuilt first list and
                    // any later handler message both see the new choice. Positions other than "0",
                    // "1" and "2" change nothing.
                    mall_type = position;
                    //刷新lv1
                    initListView();
                    //刷新lv2
                    initJCCGridView();
                } else if (position.equals("1")) {
                    mall_type = position;
                    //刷新lv1
                    initListView();
                    //刷新lv2
                    initJJCGridView();
                } else if (position.equals("2")) {
                    mall_type = position;
                    //刷新lv1
                    initListView();
                    //刷新lv2
                    initPSCGridView();
                }


            }
        });
    }

    /**
     * Builds the second list as rows of three, with the row count equal to the item count divided
     * by 3 and rounded up. For 7 items, 7/3 is 2 with remainder 1, so 3 rows; 6 items give 2 rows
     * and 0 items give 0 rows. The adapter receives the whole list together with the row count.
     */
    private void initJCCGridView() {
        if (jcc_cate1!= null) {

            //定义GridView的数量
            int gv_count = jcc_cate1.size() / 3;
            //计算余数
            int gv_remainder = jcc_cate1.size() % 3;
            if (gv_remainder > 0) {
                gv_count++;
            }
            MallClassificationLV2JCCAdapter mallClassificationLV2JCCAdapter = new MallClassificationLV2JCCAdapter(context, jcc_cate1, gv_count);
            //listView绑定适配器
            lv_mall_classification2.setAdapter(mallClassificationLV2JCCAdapter);
        }
    }

    /**
     * Same row arithmetic as initJCCGridView, applied to the furniture (cate2) list with its own
     * adapter.
     */
    private void initJJCGridView() {
        if (jjc_cate2!= null) {

            //定义GridView的数量
            int gv_count = jjc_cate2.size() / 3;
            //计算余数
            int gv_remainder = jjc_cate2.size() % 3;
            if (gv_remainder > 0) {
                gv_count++;
            }
            MallClassificationLV2JJCAdapter mallClassificationLV2JJCAdapter= new MallClassificationLV2JJCAdapter(context,jjc_cate2, gv_count);
            //listView绑定适配器
            lv_mall_classification2.setAdapter(mallClassificationLV2JJCAdapter);
        }
    }

    /**
     * Same row arithmetic again, applied to the accessories (cate4) list; a null list leaves the
     * second list unchanged.
     */
    private void initPSCGridView() {
        if (psc_cate4!= null) {

            //定义GridView的数量
            int gv_count = psc_cate4.size() / 3;
            //计算余数
            int gv_remainder = psc_cate4.size() % 3;
            if (gv_remainder > 0) {
                gv_count++;
            }
            MallClassificationLV2PSCAdapter mallClassificationLV2PSCAdapter= new MallClassificationLV2PSCAdapter(context, psc_cate4, gv_count);
            lv_mall_classification2.setAdapter(mallClassificationLV2PSCAdapter);
        }
    }
}
