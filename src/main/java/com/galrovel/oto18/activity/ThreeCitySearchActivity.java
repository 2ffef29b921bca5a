/*
 * Searches the shops of one mall as the user types, and pages in more results when the list is
 * scrolled to its end. Each text change stores the trimmed query in searchContent and posts a
 * search whose first page replaces items. A message to the handler then rebuilds the adapter and
 * scroll listener. Reaching the last row requests the page after the last shown shop_id and
 * appends it. Both callbacks drop replies that no longer match the current query or list, and
 * isLoadingMore lets only one page request run at a time.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.ThreeCitySearchAdapter;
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

import java.util.List;

public class ThreeCitySearchActivity extends BaseActivity {

    private String TAG = "ThreeCitySearchActivity";
    private ImageView titlebar_left;
    private EditText et_search;
    private ListView lv_normal;
    private ImageView titlebar_right;
    private Context context;
    private String[] desc;
    private int[] imgs;
    /**
     * Time of the last load-more trigger, used to allow at most one trigger per 900 ms.
     */
    private long loadMoreTime;
    /**
     * Set once a page comes back empty; every new search resets it so paging can start again.
     */
    private boolean isLast = false;
    private boolean isLoadingMore = false;
    /**
     * Current results: a search replaces the whole list, and load-more appends to it. Its object
     * identity also tells load-more replies whether a newer search has replaced it.
     */
    private List<ShopsEntity.ItemsEntity> items;
    /**
     * Created with no looper argument, so it is bound to the thread that builds the activity; the
     * search callback signals it instead of touching the ListView itself.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };
    private ThreeCitySearchAdapter threeCitySearchAdapter;
    private ImageView head_detail_right;
    private String mall;
    private String searchContent;
    private TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_city_search);
        context = this;
        // The activity must be started with extras holding a "mall" string, which is sent with
        // every request.
        mall = (String) getIntent().getExtras().get("mall");
        initUI();
    }


    /**
     * Builds a fresh adapter on every search, so the list starts again from its top row. If the
     * reply had no items, the earlier list and listener stay in place.
     */
    private void initListView() {
        if(items != null){
            threeCitySearchAdapter = new ThreeCitySearchAdapter(context,items);
            lv_normal.setAdapter(threeCitySearchAdapter);
            lv_normal.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires only when the last row is visible and more than 900 ms have passed.
                    // Example: with 20 rows, last visible position 19 and a trigger 500 ms ago,
                    // nothing happens.
                    if((view.getLastVisiblePosition() == (view.getCount() -1 ))&& (System.currentTimeMillis()-loadMoreTime)>900){
                        onLoadMore();
                        // The timestamp is updated even when onLoadMore returns early, so blocked
                        // attempts also restart the 900 ms window.
                        loadMoreTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }

    }

    private void initUI() {
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_number = (TextView) findViewById(R.id.tv_number);
        lv_normal = (ListView) findViewById(R.id.lv_normal);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request, including one for an empty query after the text is
                // cleared.
                searchContent = et_search.getText().toString().trim();
                getDataFromServer(mall);

            }
        });
    }

    private void getDataFromServer(String mall) {

        // Without a saved cityId, the requests fall back to city "10".
        String cityId = SharedPreferencesUtil.getString(context, "cityId", null);

        RequestParams params = new RequestParams();
        // "0" asks for the first page, while onLoadMore puts the last shown shop_id in this field.
        params.addBodyParameter("id","0");
        if(cityId!= null){
            params.addBodyParameter("city_id",cityId);
        }else{
            params.addBodyParameter("city_id","10");
        }
        params.addBodyParameter("mall",mall);
        params.addBodyParameter("vip","-1");
        params.addBodyParameter("lo","-1");
        params.addBodyParameter("la","-1");
        params.addBodyParameter("cat_id","-1");
        params.addBodyParameter("key",searchContent);
        // Captures the query this request was made for, so the reply can be matched against later
        // typing.
        final String requestKey = searchContent;

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shopsURL(), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Fast typing leaves several requests in flight. Example: the reply for "ca"
                // arriving after the field reads "cat" is ignored, so stale results cannot
                // overwrite newer ones.
                if(!requestKey.equals(searchContent)){
                    return;
                }
                String result = responseInfo.result;
                LogUtil.e(TAG+result);
                if(result!= null){
                    //判断数据是否是json格式
                    if(MyApplication.jsonUtils.validate(result)){
                        ShopsEntity shopsEntity = MyApplication.gson.fromJson(result,ShopsEntity.class);
                        // Replaces the list and clears isLast, then has the handler rebuild the
                        // ListView around the new list.
                        items = shopsEntity.getItems();
                        isLast = false;
                        handler.sendEmptyMessage(0);

                    }else{
                        LogUtil.e(TAG+":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");

            }
        });
    }

    private void onLoadMore() {
        //没有更多内容,return
        if(isLast || items == null || isLoadingMore){
            return;
        }

        // With an empty result list there is no last shop_id to page from, so only the toast is
        // shown.
        if(items.size() > 0){
            ShopsEntity.ItemsEntity itemsEntity = items.get(items.size() - 1);
            String shop_id = itemsEntity.getShop_id();

            String cityId = SharedPreferencesUtil.getString(context, "cityId", null);

            RequestParams params = new RequestParams();
            params.addBodyParameter("id",""+shop_id);
            if(cityId!= null){
                params.addBodyParameter("city_id",cityId);
            }else{
                params.addBodyParameter("city_id","10");
            }
            params.addBodyParameter("mall",mall);
            params.addBodyParameter("vip","-1");
            params.addBodyParameter("lo","-1");
            params.addBodyParameter("la","-1");
            params.addBodyParameter("cat_id","-1");
            params.addBodyParameter("key",searchContent);
            // Snapshot of the list this page belongs to, compared by reference when the reply
            // arrives.
            final List<ShopsEntity.ItemsEntity> requestItems = items;
            // Set before sending and cleared in both callbacks, so a failed request does not block
            // later paging.
            isLoadingMore = true;
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shopsURL(), params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    isLoadingMore = false;
                    // A search finished while this page was loading, so this page belongs to the
                    // old list and is discarded.
                    if(requestItems != items){
                        return;
                    }
                    String result = responseInfo.result;
                    LogUtil.e(TAG+result);
                    if(result != null){
                        //判断数据是否是json格式
                        if(MyApplication.jsonUtils.validate(result)){
                            ShopsEntity shopsEntity = MyApplication.gson.fromJson(result,ShopsEntity.class);
                            List<ShopsEntity.ItemsEntity> loadItems = shopsEntity.getItems();
                            if(loadItems != null){
                                items.addAll(loadItems);
                                // An empty page marks the end; a null item list leaves isLast
                                // unchanged, so the next scroll to the bottom tries again.
                                if(loadItems.size() < 1){
                                    ToastUtil.makeText(context, "没有更多内容了", 2000);
                                    isLast = true;
                                }
                            }
                            // The list was changed in place, so the existing adapter is refreshed
                            // rather than rebuilt.
                            threeCitySearchAdapter.notifyDataSetChanged();
                        }else{
                            LogUtil.e(TAG+":数据格式错误");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    isLoadingMore = false;
                    LogUtil.e(TAG+":请求失败");
                }
            });
        }else{
            ToastUtil.makeText(context, "没有更多内容了", 2000);
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Baidu page statistics need onResume and onPause called in pairs.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
