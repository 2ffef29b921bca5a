/*
 * Shows a paged list of gallery photos. onCreate requests the first page of 20 (id=1), and the
 * response's photos list and site string reach the ListView through the handler, which builds the
 * adapter and a scroll listener. Scrolling to the last row, at most once per 900 ms, calls
 * onLoadMore, which requests the next 20 after the last photo's case_id and appends them to the
 * same list. isLoading allows only one load-more request at a time, and isLast stops requests once
 * a page comes back empty.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.DecorateGalleryAdapter;
import com.galrovel.oto18.entities.DecorateGalleryEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 装修图库界面
 */
public class DecorateGalleryActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "DecorateGalleryActivity";
    private Context context;
    private List<DecorateGalleryEntity.PhotosEntity> photos;
    private ListView lv_normal;
    private int lastItemIndex;
    private DecorateGalleryAdapter decorateGalleryAdapter;
    /**
     * Site string from the first response, passed to the adapter together with the photos.
     */
    private String site;
    /**
     * Becomes true when a load-more page returns an empty photos list; from then on onLoadMore
     * sends nothing.
     */
    private boolean isLast=false;
    /**
     * Time in ms of the last load-more trigger, used to throttle triggers coming from the scroll
     * listener.
     */
    private long loadMoreTime;
    /**
     * True while a load-more request is pending; no further request is sent until it completes.
     */
    private boolean isLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_gallery);
        context = this;
        // The request runs asynchronously and its result only reaches the list through the
        // handler, which relies on lv_normal having been found by initUI on the next line.
        getDataFromServer();
        initUI();

    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        lv_normal = (ListView) findViewById(R.id.lv_normal);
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
     * Any message, whatever its what value, builds a new adapter from the current photos; only
     * getDataFromServer sends one, after it has set photos and site.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
        }
    };

    private void initListView() {
        // If the first response had no photos array, no adapter or scroll listener is set, so
        // load-more can never run.
        if (photos != null) {
            decorateGalleryAdapter = new DecorateGalleryAdapter(context, photos, site);
            lv_normal.setAdapter(decorateGalleryAdapter);
            lv_normal.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only scroll-state changes are checked, so reaching the end needs a state
                    // change while the last row is visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {//如果滚动到了最后一个条目，则会调用
                        // Example: a trigger at 1000 ms blocks another at 1500 ms (500 ≤ 900) but
                        // allows one at 2000 ms (1000 > 900); the time is stamped even when
                        // onLoadMore ends up sending nothing.
                        if(System.currentTimeMillis()-loadMoreTime>900){
                            onLoadMore();
                            loadMoreTime=System.currentTimeMillis();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }

    }

    private void onLoadMore() {
        if(!isLast&&!isLoading){
            if(photos!=null){
                if (photos.size() > 0) {
                    // The next page is keyed by the case_id of the last loaded photo, so each
                    // request continues where the list currently ends, 20 items at a time.
                    DecorateGalleryEntity.PhotosEntity photosEntity = photos.get(photos.size() - 1);
                    String case_id = photosEntity.getCase_id();
                    // Set before sending so triggers during the request are ignored; both the
                    // success and failure callbacks clear it.
                    isLoading=true;
                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, URLUtil.DecorateGalleryUrl() + "/?id=" + case_id + "&cnt=20", new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            isLoading=false;
                            String result = responseInfo.result;
                            if (result != null) {
                                if (MyApplication.jsonUtils.validate(result)) {
                                    DecorateGalleryEntity gson = MyApplication.gson.fromJson(result, DecorateGalleryEntity.class);
                                    List< DecorateGalleryEntity.PhotosEntity> loadphoto = gson.getPhotos();
                                    if(loadphoto!=null){
                                        // New items are appended to photos, the list passed to the
                                        // adapter in initListView, and notifyDataSetChanged
                                        // redraws; an empty page instead shows the toast and marks
                                        // the end.
                                        photos.addAll(loadphoto);
                                        if(loadphoto.size()<1){
                                            ToastUtil.makeText(context,"没有更多内容了",2000);
                                            isLast=true;
                                        }
                                    }
                                    decorateGalleryAdapter.notifyDataSetChanged();
                                } else {
                                    LogUtil.e(TAG + ":数据格式错误");
                                }
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            isLoading=false;
                            LogUtil.e(TAG + ":请求失败");
                        }
                    });
                }else{
                    // An empty first page shows this toast without setting isLast, so every later
                    // trigger shows it again.
                    ToastUtil.makeText(context,"没有更多内容了",2000);
                }
            }
        }
    }

    private void getDataFromServer() {
        // The first page always starts at id=1; site is only taken from this response.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, URLUtil.DecorateGalleryUrl() + "/?id=1&cnt=20", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("装修图库："+result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        DecorateGalleryEntity decorateGalleryEntity = MyApplication.gson.fromJson(result, DecorateGalleryEntity.class);
                        photos = decorateGalleryEntity.getPhotos();
                        site = decorateGalleryEntity.getSite();
                        handler.sendEmptyMessage(0);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start and stop to the Baidu statistics service, paired with onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
