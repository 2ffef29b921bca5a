/*
 * Lists a mall's shops page by page. onCreate reads mall and requests the first page with cursor
 * "0". Each later page is requested with the shop_id of the last loaded shop when the list is
 * scrolled to its end. isLoading stops a second request from starting while one is in flight, and
 * isLast stops paging once the server returns an empty page. Loaded shops accumulate in items, and
 * notifyDataSetChanged after each append makes them appear.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.ThreeCityAdapter;
import com.galrovel.oto18.entities.ShopsEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的店铺列表。"mall" extra（"1" 建材城, "2" 家具城, "4" 配饰城）选择商城；
 * rows open ThreeCityShopActivity (through ThreeCityAdapter), the search bar opens
 * ThreeCitySearchActivity for the same mall, and scrolling to the end loads the next page.
 */
public class ThreeCityActivity extends BaseActivity {

    private String TAG = "ThreeCityActivity";
    private Context context;
    private String mall;
    private ListView lv_shops;
    private List<ShopsEntity.ItemsEntity> items = new ArrayList<ShopsEntity.ItemsEntity>();
    private ThreeCityAdapter threeCityAdapter;
    /**
     * Set only by an empty or missing page and never reset here, so paging stops for the life of
     * this screen.
     */
    private boolean isLast = false;
    /**
     * True from just before a request is sent until either callback runs.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_city);
        context = this;
        mall = (String) getIntent().getExtras().get("mall");
        initUI();
        // 第一页从 id "0" 开始
        getDataFromServer("0");
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_search = (TextView) findViewById(R.id.tv_search);
        lv_shops = (ListView) findViewById(R.id.lv_shops);

        // Any other mall value leaves the title as the layout sets it.
        if ("1".equals(mall)) {
            tv_title.setText("建材城");
        } else if ("2".equals(mall)) {
            tv_title.setText("家具城");
        } else if ("4".equals(mall)) {
            tv_title.setText("配饰城");
        }

        // items is handed to the adapter once here; getDataFromServer appends to this same list
        // and calls notifyDataSetChanged instead of creating a new adapter.
        threeCityAdapter = new ThreeCityAdapter(context, items);
        lv_shops.setAdapter(threeCityAdapter);

        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCitySearchActivity.class);
                intent.putExtra("mall", mall);
                startActivity(intent);
            }
        });
        lv_shops.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到最后一行时加载下一页，游标是最后一个店铺的 shop_id
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLast && !isLoading && items.size() > 0) {
                    // Runs only when the scroll state changes and the last row is visible.
                    // Example: with 20 shops loaded, the last visible position 19 equals
                    // getCount() - 1, so the next page is asked for after items.get(19)'s shop_id.
                    // The items.size() > 0 guard avoids get(-1) on an empty list.
                    getDataFromServer(items.get(items.size() - 1).getShop_id());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Loads the page of the mall's shops after shop id (home/lshops, no search key) and appends
     * it; an empty page after the first ends the paging.
     */
    private void getDataFromServer(final String id) {
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // Falls back to "10" when no cityId is stored.
        params.addBodyParameter("city_id", cityId != null ? cityId : "10");
        params.addBodyParameter("mall", mall);
        // vip, lo, la, cat_id and key are sent as fixed values; only id, city_id and mall vary
        // between requests.
        params.addBodyParameter("vip", "-1");
        params.addBodyParameter("lo", "-1");
        params.addBodyParameter("la", "-1");
        params.addBodyParameter("cat_id", "-1");
        params.addBodyParameter("key", "");
        // Set before send, so a scroll during the request cannot start another one.
        isLoading = true;
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shopsURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                isLoading = false;
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        ShopsEntity shopsEntity = MyApplication.gson.fromJson(result, ShopsEntity.class);
                        List<ShopsEntity.ItemsEntity> loadItems = shopsEntity.getItems();
                        // An empty page ends the paging. The toast appears only for later pages,
                        // so a mall with no shops at all shows an empty list without a message.
                        if (loadItems == null || loadItems.size() < 1) {
                            isLast = true;
                            if (!id.equals("0")) {
                                ToastUtil.makeText(context, "没有更多内容了", 2000);
                            }
                        } else {
                            // Appending keeps the earlier pages, so the cursor taken from the last
                            // item moves forward.
                            items.addAll(loadItems);
                            threeCityAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // isLoading is already cleared and isLast stays false, so the next scroll
                        // to the end retries the same cursor.
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The cursor does not change on failure, so the next scroll to the end repeats
                // this request.
                isLoading = false;
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }
}
