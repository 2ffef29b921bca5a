/*
 * Presents the renovation stages as a paged carousel of cards and opens the demonstration detail
 * page for a stage. initUI binds the header, the page container, the ClipViewPager and the detail
 * button. initViewPager then builds the parallel image, title and description data and installs
 * MyAdapter and the page-change listener. The three sources must stay aligned by index, since
 * getView reads all three with the same position. The detail button's handler changes over time:
 * at first it goes through onClick, and each page selection replaces it with a listener bound to
 * that page's title.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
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
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 施工进度
 */

public class ProgressOfWorksSimulateActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ProgressOfWorksSimulateActivity";
    private Context context;

    /**
     * 头部
     */
    private LinearLayout page_container;
    private ClipViewPager viewpager;
    private Button btn_click_detail;

    /**
     * Image resource ids, one per stage, in the same order as title and describe.
     */
    private List<Integer> list;
    /**
     * Stage names, also sent as the "title" extra to the detail page.
     */
    private String[] title;
    private String[] describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_of_works_simulate);
        context = ProgressOfWorksSimulateActivity.this;

        initUI();
        initViewPager();


    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        page_container = (LinearLayout) findViewById(R.id.page_container);
        viewpager = (ClipViewPager) findViewById(R.id.viewpager);
        btn_click_detail = (Button) findViewById(R.id.btn_click_detail);

        btn_click_detail.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left://关闭
                finish();
                break;
            // Until a page-select callback has replaced the button's listener, a tap lands here
            // and opens the detail page with the first stage's name.
            case R.id.btn_click_detail:
                Intent intent;
                intent = new Intent(context, ProgressOfWorksDetailSimulateActivity.class);
                intent.putExtra("title", "准备");
                startActivity(intent);

                break;
            default:
                break;
        }
    }


    private void initViewPager() {
        // 当点击事件在viewpager左右滑动下发生事件
        page_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这句是让ClipViewPager能响应滑动
                return viewpager.dispatchTouchEvent(event);
            }
        });


        list = new ArrayList<>();

        // Each add inserts at index 0, so the last call ends up first: the final order is zhunbei,
        // chaigai, shuidian, nitu, youqi, jungong, ruanzhuang, ruzhu, matching the eight entries
        // of title and describe.
        list.add(0, R.mipmap.progress_of_works_ruzhu);
        list.add(0, R.mipmap.progress_of_works_ruanzhuang);
        list.add(0, R.mipmap.progress_of_works_jungong);
        list.add(0, R.mipmap.progress_of_works_youqi);
        list.add(0, R.mipmap.progress_of_works_nitu);
        list.add(0, R.mipmap.progress_of_works_shuidian);
        list.add(0, R.mipmap.progress_of_works_chaigai);
        list.add(0, R.mipmap.progress_of_works_zhunbei);

        title = new String[]{"准备", "拆改", "水电", "泥土", "油漆", "竣工", "软装", "入住"};//图片类型
        describe = new String[]{"装修前期工作", "敲敲打打改户型", "铺设电线埋水管", "贴砖打柜做吊顶", "刷完木漆刷墙漆", "安装橱柜铺地板", "摆好沙发挂窗帘", "欢欢喜喜住新家"};//描述
        MyAdapter myAdapter = new MyAdapter(context);
        myAdapter.addAll(list);

        viewpager.setAdapter(myAdapter);
        // The off-screen limit equals the stage count, eight, so the pager keeps all pages
        // attached instead of recreating them while swiping.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setPageMargin(DensityUtil.dip2px(20, getApplicationContext()));//设置间隔
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {


                // A new listener replaces the previous one on each selection and captures
                // position, so tapping the button after landing on page 2 sends title[2], the
                // third stage.
                btn_click_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理点击viewpager的item后跳转
                        Intent intent = new Intent(context, ProgressOfWorksDetailSimulateActivity.class);
                        intent.putExtra("title", title[position]);

                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewpager.setCurrentItem(0);//设置当前页显示为第一页

    }

    /**
     * Caches the child views of one card so a recycled view skips the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout rl;
        ImageView iv_checked;
        TextView tv_title;
        TextView tv_describe;
        ImageView iv_type;

    }


    /**
     * Supplies one card per image id in mList; getCount follows mList, so addAll must receive no
     * more ids than there are titles and descriptions.
     */
    public class MyAdapter extends RecyclingPagerAdapter {

        private final List<Integer> mList = new ArrayList<>();

        private final Context mContext;


        public MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * Appends rather than replaces, then notifies the pager so the new count takes effect.
         */
        public void addAll(List<Integer> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            ViewHolder holder;
            // A fresh view is inflated and its holder stored as the tag; a recycled view gets its
            // holder back from the tag.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_progress_of_works, null);
                holder = new ViewHolder();

                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                holder.iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_describe = (TextView) view.findViewById(R.id.tv_describe);
                holder.iv_type = (ImageView) view.findViewById(R.id.iv_type);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // 隐藏item的选中标记
            holder.iv_checked.setVisibility(View.GONE);

            if (title != null) {
                holder.tv_title.setText(title[position]);
            }
            if (describe != null) {
                holder.tv_describe.setText(describe[position]);
            }
            if (mList != null) {
                holder.iv_type.setBackgroundResource(mList.get(position));
            }

            return view;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


}
