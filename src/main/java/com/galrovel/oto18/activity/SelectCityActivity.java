/*
 * Fetches the city list with a GET request, collects each city name into names, and then posts to
 * handler, which builds the grouped expandable list. initAdapter expands every group and wires the
 * letter index bar. Touching a letter jumps to that letter's group and shows the letter in a popup
 * centered on the screen. The popup is removed when the finger lifts. A static field exposes the
 * live instance to other code.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.QuickIndex.AssortView;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.SelectCityAdapter;
import com.galrovel.oto18.entities.GetCityEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private String TAG = "SelectCityActivity";
    private List<String> names;
    private List<GetCityEntity.ItemsEntity> city_items;

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity, so a
     * newer instance is not wiped by an older one being destroyed.
     */
    public static SelectCityActivity instance = null;
    //列表
    private ExpandableListView eListView;
    //字母索引
    private AssortView assortView;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        context = this;
        instance = this;
        getCityDataFromServer();
        initUI();
        // Created here and filled with city names in the request callback.
        names = new ArrayList<>();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_search = (EditText) findViewById(R.id.et_search);
        eListView = (ExpandableListView) findViewById(R.id.elist);
        assortView = (AssortView) findViewById(R.id.assort);

        //隐藏设置和省略后的头像
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //监听
        titlebar_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    // 填充数据
    private void initAdapter() {
        final SelectCityAdapter selectCityAdapter = new SelectCityAdapter(context, names, city_items);
        eListView.setAdapter(selectCityAdapter);
        // Expands every group so all cities show without tapping headers.
        int groupCount = selectCityAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            eListView.expandGroup(i);
        }
        // 监听字母索引条
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // These listener fields are created once and reused on every touch; popupWindow is
            // non-null only while a finger is on the index bar.
            View layoutView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = (TextView) layoutView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                // Looks up the touched letter in the adapter's hash list to get its group index.
                // -1 means no city starts with that letter, and the list stays where it is.
                int postion = selectCityAdapter.getAssort().getHashList().indexOfKey(str);
                if (postion != -1) {
                    eListView.setSelectedGroup(postion);
                }

                // 弹出paopaoWindow显示在屏幕中间
                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    // The first touch creates an 80dp square, non-focusable popup centered on the
                    // decor view; later touches only change its text.
                    popupWindow = new PopupWindow(layoutView, DensityUtil.dip2px(80, context), DensityUtil.dip2px(80, context), false);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                // Nulling the popup on release makes the next touch create and show a fresh one.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    //请求服务器获取城市列表
    private void getCityDataFromServer() {
        // Plain GET to the city URL with no parameters; an invalid reply or a failed request is
        // only logged.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, URLUtil.getCityURL(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        GetCityEntity getCityEntity = MyApplication.gson.fromJson(result, GetCityEntity.class);
                        city_items = getCityEntity.getItems();
                        if (city_items != null) {
                            // An empty city list sends no message, so the adapter is never built.
                            if (city_items.size() > 0) {
                                for (int i = 0; i < city_items.size(); i++) {
                                    GetCityEntity.ItemsEntity itemsEntity = city_items.get(i);
                                    String city_name = itemsEntity.getCity_name();
                                    names.add(city_name);
                                }
                                handler.sendEmptyMessage(0);
                            }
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The adapter is built only when both the names and the city entries exist.
            if (names != null && city_items!=null) {
                initAdapter();
            }

        }
    };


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

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
