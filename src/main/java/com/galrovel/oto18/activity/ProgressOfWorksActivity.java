/*
 * Shows eight renovation stages as a swipeable pager for the project whose id arrives in the "yid"
 * intent extra, and ticks the stages up to the progress index the server reports. onCreate starts
 * an asynchronous POST with the stored token and yid, then binds views in initUI. On a validated
 * JSON reply, the callback stores info, items and progress and posts message 0 to the handler. The
 * handler builds the pager and sets up the detail button for stage 0. After that, the page-change
 * listener re-checks the button for each selected page and opens ProgressOfWorksDetailActivity
 * with that stage's title, position and the shared info and items lists. The handler runs on the
 * main looper, so its message is handled only after onCreate returns and initUI has bound the
 * views it uses.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.ClipViewPager.ClipViewPager;
import com.galrovel.oto18.ClipViewPager.RecyclingPagerAdapter;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.ProgressOfWorksEntity;
import com.galrovel.oto18.utils.DensityUtil;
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

public class ProgressOfWorksActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ClipViewPager viewpager;
    private LinearLayout page_container;
    private Button btn_click_detail;
    /**
     * Project id read from the launching intent and sent as the "yid" body parameter.
     */
    private String yid;
    /**
     * Raw progress string from the server; every consumer parses it as an int stage index and
     * treats null or empty as "no progress known".
     */
    private String progress;
    private String[] title;
    private String[] describe;
    private List<ProgressOfWorksEntity.InfoEntity> info;
    private List<ProgressOfWorksEntity.ItemsEntity> items;

    private String TAG = "ProgressOfWorksActivity";
    /**
     * Drawable ids for the eight stage images, in the same order as title and describe.
     */
    private List<Integer> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_of_works);
        context = this;
        // The launching intent must carry "yid" as a String extra; the cast and getExtras() call
        // leave no fallback.
        yid = (String) getIntent().getExtras().get("yid");
        getDataFromServer();
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        page_container = (LinearLayout) findViewById(R.id.page_container);
        viewpager = (ClipViewPager) findViewById(R.id.viewpager);
        btn_click_detail = (Button) findViewById(R.id.btn_click_detail);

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

    private void getDataFromServer() {
        // A missing token gives null, which is still sent as the "tk" parameter.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.ProgressOfWorksURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // A null or empty body is dropped with no log and no handler message, so the pager
                // is never built.
                if (result != null && !result.equals("")) {
                    boolean validate = MyApplication.jsonUtils.validate(result);
                    if (validate) {
                        ProgressOfWorksEntity progressOfWorksEntity = MyApplication.gson.fromJson(result, ProgressOfWorksEntity.class);
                        info = progressOfWorksEntity.getInfo();
                        items = progressOfWorksEntity.getItems();
                        progress = progressOfWorksEntity.getProgress();
                        // Defers the pager and button setup to the handler; the stored fields are
                        // read there.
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


    private void initViewPager() {
        // Touches on the surrounding container are forwarded to the pager, so the partly visible
        // side pages can be swiped or tapped too.
        page_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        // Each add(0, ...) inserts at the front, which reverses the written order: the final list
        // runs zhunbei, chaigai, shuidian, nitu, youqi, jungong, ruanzhuang, ruzhu, matching title
        // indices 0 to 7.
        list = new ArrayList<>();
        list.add(0, R.mipmap.progress_of_works_ruzhu);
        list.add(0, R.mipmap.progress_of_works_ruanzhuang);
        list.add(0, R.mipmap.progress_of_works_jungong);
        list.add(0, R.mipmap.progress_of_works_youqi);
        list.add(0, R.mipmap.progress_of_works_nitu);
        list.add(0, R.mipmap.progress_of_works_shuidian);
        list.add(0, R.mipmap.progress_of_works_chaigai);
        list.add(0, R.mipmap.progress_of_works_zhunbei);

        // title and describe are indexed by page position in getView and by the click handlers, so
        // both must stay as long as list (8).
        title = new String[]{"准备", "拆改", "水电", "泥土", "油漆", "竣工", "软装", "入住"};
        describe = new String[]{"装修前期工作", "敲敲打打改户型", "铺设电线埋水管", "贴砖打柜做吊顶", "刷完木漆刷墙漆", "安装橱柜铺地板", "摆好沙发挂窗帘", "欢欢喜喜住新家"};

        MyAdapter myAdapter = new MyAdapter(context);
        myAdapter.addAll(list);
        viewpager.setAdapter(myAdapter);
        // A limit equal to the page count keeps all eight pages alive, so the adapter does not
        // rebuild pages while swiping.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setPageMargin(DensityUtil.dip2px(20,getApplicationContext()));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Example: with progress "3", pages 0 to 3 get the active colour and an enabled
                // button, and page 4 gets the pale colour and a disabled button. A non-numeric
                // progress makes parseInt throw NumberFormatException.
                if (progress == null || progress.equals("")) return;
                int progress1 = Integer.parseInt(progress);
                if (position <= progress1) {
                    btn_click_detail.setBackgroundColor(Color.parseColor("#f47a39"));
                    btn_click_detail.setEnabled(true);
                    btn_click_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProgressOfWorksDetailActivity.class);
                            // position is the final parameter captured from onPageSelected, so
                            // each listener opens the detail for the page it was created on.
                            intent.putExtra("title", title[position]);
                            intent.putExtra("position", position);
                            intent.putExtra("info", (Serializable) info);
                            intent.putExtra("items", (Serializable) items);
                            startActivity(intent);
                        }
                    });
                } else {
                    btn_click_detail.setBackgroundColor(Color.parseColor("#f2c3a9"));
                    btn_click_detail.setEnabled(false);
                }
            }
        });
        viewpager.setCurrentItem(0);
    }


    /**
     * Receives message 0 from the network callback; any message rebuilds the pager, so it expects
     * exactly one send per successful response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The pager is built first so the title array exists before the click listener below
            // reads title[0].
            initViewPager();
            if (progress == null || progress.equals("")) return;
            int progress1 = Integer.parseInt(progress);
            // Stage 0 is reached whenever progress is 0 or more, so the button starts enabled for
            // the first page. A negative value leaves the button as the layout defines it.
            if (progress1 >= 0) {
                btn_click_detail.setBackgroundColor(Color.parseColor("#f47a39"));
                btn_click_detail.setEnabled(true);
                btn_click_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProgressOfWorksDetailActivity.class);
                        intent.putExtra("title", title[0]);
                        intent.putExtra("position", 0);
                        intent.putExtra("info", (Serializable) info);
                        intent.putExtra("items", (Serializable) items);
                        startActivity(intent);
                    }
                });
            }
        }
    };


    /**
     * Caches a page's child views in its tag, so a recycled convertView skips the findViewById
     * lookups.
     */
    class ViewHolder {
        RelativeLayout rl;
        ImageView iv_checked;
        TextView tv_title;
        TextView tv_describe;
        ImageView iv_type;
    }

    /**
     * Pages are backed by drawable ids in mList, while text and the check mark come from the
     * activity's title, describe and progress fields.
     */
    public class MyAdapter extends RecyclingPagerAdapter {
        private final List<Integer> mList = new ArrayList<>();
        private final Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * Appends rather than replaces, then notifies the pager that the page count changed.
         */
        public void addAll(List<Integer> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_progress_of_works, null);
                holder = new ViewHolder();
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
                holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
                holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (title != null) {
                holder.tv_title.setText(title[position]);
            }
            if (describe != null) {
                holder.tv_describe.setText(describe[position]);
            }
            if (mList != null) {
                holder.iv_type.setBackgroundResource(mList.get(position));
            }
            // With no progress, no page gets the check mark; otherwise pages at or below the
            // parsed index get it, as in the page-selection rule.
            if (progress == null || progress.equals("")) {
                return convertView;
            } else {
                int s = Integer.parseInt(progress);
                if (position <= s) {
                    holder.iv_checked.setBackgroundResource(R.mipmap.progress_of_works_checked);
                }
            }
            return convertView;
        }
    }
}
