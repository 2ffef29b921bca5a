/*
 * Shows a designer's quote screen. It reads yid and status from the launching intent, wires four
 * drawing-type tabs, a re-quote button and a sign-contract button, and fills a paging strip with
 * eight progress images. onCreate must run setContentView, then initUI, then initViewPager,
 * because initViewPager uses page_container and the pager that initUI looks up. Tab clicks only
 * restyle the tabs and reveal the strip. The re-quote button opens a confirm dialog, and the
 * contract button starts MyOrderContractActivity carrying the same yid and status.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.ClipViewPager.RecyclingPagerAdapter;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;
import com.galrovel.oto18.views.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 接车页面 - 设计师报价界面
 */

public class ReceptionCarSJSBaojiaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held as a field so the anonymous listeners, the dialog and the adapter can reach the
     * activity; set to this in onCreate.
     */
    private Context context;
    private String TAG = "ReceptionCarGZBaojiaActivity";
    private Button btn_chongxinbaojia, btn_qianhetong;
    /**
     * Made visible by any tab click; initViewPager forwards its touches to the pager.
     */
    private LinearLayout page_container;
    private View page_container_view;
    private TextView tv_shejimianji, tv_shejifeiyong,tv_shigongtu_number, tv_xiaoguotu_number, tv_shougaotu_number, tv_pingmiantu_number,tv_shejizongjia,tv_fengge;
    private ImageView iv_pingmiantu, iv_shigongtu, iv_xiaoguotu, iv_shougaotu, iv_pingmiantu_arrow, iv_shigongtu_arrow, iv_xiaoguotu_arrow, iv_shougaotu_arrow;

    /**
     * Both come from the launch intent extras and are passed on unchanged to
     * MyOrderContractActivity.
     */
    private String status, yid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_car_sjs_baojia);
        context = this;

        //接收页面传递的yid和status
        yid = (String) getIntent().getExtras().get("yid");
        status = (String) getIntent().getExtras().get("status");

        // initUI must come first: initViewPager uses page_container and
        // vp_reception_car_sjs_baojia, which are only assigned there.
        initUI();
        initViewPager();
    }

    /**
     * Looks up every view once and caches it in fields. It registers this activity as the click
     * listener for the four tabs, the two buttons and the back arrow, and hides the right
     * title-bar icon and the head detail icon.
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        page_container = (LinearLayout) findViewById(R.id.page_container);
        page_container_view = findViewById(R.id.page_container_view);
        tv_shejimianji = (TextView) findViewById(R.id.tv_shejimianji);
        tv_shejifeiyong = (TextView) findViewById(R.id.tv_shejifeiyong);
        iv_pingmiantu = (ImageView) findViewById(R.id.iv_pingmiantu);
        tv_pingmiantu_number = (TextView) findViewById(R.id.tv_pingmiantu_number);
        iv_shigongtu = (ImageView) findViewById(R.id.iv_shigongtu);
        tv_shigongtu_number = (TextView) findViewById(R.id.tv_shigongtu_number);
        iv_xiaoguotu = (ImageView) findViewById(R.id.iv_xiaoguotu);
        tv_xiaoguotu_number = (TextView) findViewById(R.id.tv_xiaoguotu_number);
        iv_shougaotu = (ImageView) findViewById(R.id.iv_shougaotu);
        tv_shougaotu_number = (TextView) findViewById(R.id.tv_shougaotu_number);

        iv_pingmiantu_arrow = (ImageView) findViewById(R.id.iv_pingmiantu_arrow);
        iv_shigongtu_arrow = (ImageView) findViewById(R.id.iv_shigongtu_arrow);
        iv_xiaoguotu_arrow = (ImageView) findViewById(R.id.iv_xiaoguotu_arrow);
        iv_shougaotu_arrow = (ImageView) findViewById(R.id.iv_shougaotu_arrow);

        // The pager field is declared further down, next to initViewPager, but assigned here.
        vp_reception_car_sjs_baojia = (InfiniteShufflingViewPager) findViewById(R.id.vp_reception_car_sjs_baojia);

        tv_fengge = (TextView) findViewById(R.id.tv_fengge);
        tv_shejizongjia=(TextView) findViewById(R.id.tv_shejizongjia);

        btn_chongxinbaojia = (Button) findViewById(R.id.btn_chongxinbaojia);
        btn_qianhetong = (Button) findViewById(R.id.btn_qianhetong);

        //click
        iv_pingmiantu.setOnClickListener(this);
        iv_shigongtu.setOnClickListener(this);
        iv_xiaoguotu.setOnClickListener(this);
        iv_shougaotu.setOnClickListener(this);
        btn_chongxinbaojia.setOnClickListener(this);
        btn_qianhetong.setOnClickListener(this);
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
            // Every tab case sets all four backgrounds and all four arrows, not just the clicked
            // one, so whichever tab was active before is reset. For example, clicking pingmiantu
            // after shigongtu puts shigongtu back to its plain image and hides its arrow. The
            // pager contents stay the same for every tab.
            case R.id.iv_pingmiantu:
                page_container.setVisibility(View.VISIBLE);
                page_container_view.setVisibility(View.VISIBLE);
                iv_pingmiantu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_pingmiantu_check);
                iv_shigongtu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shigongtu);
                iv_xiaoguotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_xiaoguotu);
                iv_shougaotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shougaotu);

                iv_pingmiantu_arrow.setVisibility(View.VISIBLE);
                iv_shigongtu_arrow.setVisibility(View.GONE);
                iv_xiaoguotu_arrow.setVisibility(View.GONE);
                iv_shougaotu_arrow.setVisibility(View.GONE);

                break;
            case R.id.iv_shigongtu:
                page_container.setVisibility(View.VISIBLE);
                page_container_view.setVisibility(View.VISIBLE);
                iv_pingmiantu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_pingmiantu);
                iv_shigongtu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shigongtu_check);
                iv_xiaoguotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_xiaoguotu);
                iv_shougaotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shougaotu);

                iv_pingmiantu_arrow.setVisibility(View.GONE);
                iv_shigongtu_arrow.setVisibility(View.VISIBLE);
                iv_xiaoguotu_arrow.setVisibility(View.GONE);
                iv_shougaotu_arrow.setVisibility(View.GONE);
                break;
            case R.id.iv_xiaoguotu:
                page_container.setVisibility(View.VISIBLE);
                page_container_view.setVisibility(View.VISIBLE);
                iv_pingmiantu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_pingmiantu);
                iv_shigongtu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shigongtu);
                iv_xiaoguotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_xiaoguotu_check);
                iv_shougaotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shougaotu);

                iv_pingmiantu_arrow.setVisibility(View.GONE);
                iv_shigongtu_arrow.setVisibility(View.GONE);
                iv_xiaoguotu_arrow.setVisibility(View.VISIBLE);
                iv_shougaotu_arrow.setVisibility(View.GONE);
                break;
            case R.id.iv_shougaotu:
                page_container.setVisibility(View.VISIBLE);
                page_container_view.setVisibility(View.VISIBLE);
                iv_pingmiantu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_pingmiantu);
                iv_shigongtu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shigongtu);
                iv_xiaoguotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_xiaoguotu);
                iv_shougaotu.setBackgroundResource(R.mipmap.reception_car_sjs_baojia_shougaotu_check);

                iv_pingmiantu_arrow.setVisibility(View.GONE);
                iv_shigongtu_arrow.setVisibility(View.GONE);
                iv_xiaoguotu_arrow.setVisibility(View.GONE);
                iv_shougaotu_arrow.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_chongxinbaojia:
                showChongxinbaojiaDialog();
                break;
            case R.id.btn_qianhetong:
                // Explicit intent started from the stored context, which is this activity, so no
                // new-task flag is needed.
                Intent intent = new Intent();
                intent.setClass(context, MyOrderContractActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("yid",yid);
                context.startActivity(intent);
                break;
        }
    }
    /**
     * Drawable resource ids for the pager pages, built in initViewPager and copied into the
     * adapter.
     */
    private List<Integer> list;
    private InfiniteShufflingViewPager vp_reception_car_sjs_baojia;
    private void initViewPager(){
        // Forwards every touch on the surrounding container to the pager, so a swipe that starts
        // outside the pager's own bounds still moves it. The return value is the pager's own
        // handling result.
        page_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vp_reception_car_sjs_baojia.dispatchTouchEvent(event);
            }
        });
        // Each add(0, ...) inserts at the front, so the final order is the reverse of the calls.
        // Index 0 is zhunbei, then come chaigai, shuidian, nitu, youqi, jungong and ruanzhuang,
        // and index 7 is ruzhu.
        list = new ArrayList<Integer>();
        list.add(0,R.mipmap.progress_of_works_ruzhu);
        list.add(0,R.mipmap.progress_of_works_ruanzhuang);
        list.add(0,R.mipmap.progress_of_works_jungong);
        list.add(0,R.mipmap.progress_of_works_youqi);
        list.add(0,R.mipmap.progress_of_works_nitu);
        list.add(0,R.mipmap.progress_of_works_shuidian);
        list.add(0,R.mipmap.progress_of_works_chaigai);
        list.add(0,R.mipmap.progress_of_works_zhunbei);
        MyAdapter adpter = new MyAdapter(context);
        adpter.addAll(list);
        vp_reception_car_sjs_baojia.setAdapter(adpter);
        // The limit equals the list size, 8, so the pager keeps every page alive on each side
        // instead of destroying and recreating pages while swiping.
        vp_reception_car_sjs_baojia.setOffscreenPageLimit(list.size());
        // Gap between pages: 20 dp converted to pixels by DensityUtil.
        vp_reception_car_sjs_baojia.setPageMargin(DensityUtil.dip2px(20,getApplicationContext()));
        // Starts on index 0, which is the zhunbei image because of the front-insertion order
        // above.
        vp_reception_car_sjs_baojia.setCurrentItem(0);
    }
    /**
     * Pager adapter over a list of drawable ids. Each page is an item_progress_of_works layout
     * whose iv_type background is the id at that position.
     */
    public class MyAdapter extends RecyclingPagerAdapter {

        /**
         * The adapter's own copy of the ids; addAll appends, so calling it twice would repeat
         * them.
         */
        private final List<Integer> mList = new ArrayList<Integer>();

        private final Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        public void addAll(List<Integer> list) {
            mList.addAll(list);
            // Tells the pager the count changed. Here the adapter is filled before setAdapter, so
            // the pager already sees 8 pages when it is attached.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {

            ViewHolder viewHolder;
            // A null convertView means a fresh page must be inflated and its children cached in a
            // ViewHolder stored as the tag. Otherwise the view is reused and its holder is read
            // back from the tag, which skips the findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_progress_of_works, null);
                viewHolder = new ViewHolder();
                viewHolder.rl = (RelativeLayout)convertView.findViewById(R.id.rl);
                viewHolder.iv_checked = (ImageView)convertView.findViewById(R.id.iv_checked);
                viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                viewHolder.tv_describe = (TextView)convertView.findViewById(R.id.tv_describe);
                viewHolder.iv_type = (ImageView)convertView.findViewById(R.id.iv_type);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Set on every bind, fresh or reused, so a reused page never keeps a checked mark;
            // only iv_type is bound per position.
            viewHolder.iv_checked.setVisibility(View.GONE);
            viewHolder.iv_type.setBackgroundResource(mList.get(position));
            return convertView;
        }
    }


    /**
     * Caches the child views of one page; it is an inner, non-static class of the activity.
     */
    class ViewHolder {
        RelativeLayout rl;
        ImageView iv_checked;
        TextView tv_title;
        TextView tv_describe;
        ImageView iv_type;
    }

    /**
     * Shows a rounded confirm dialog built from dialog_cancel: confirm shows a toast and closes
     * it, cancel only closes it. The child views are found on the inflated view rather than
     * through the dialog, so looking them up after show() works the same as before.
     */
    private void showChongxinbaojiaDialog() {
        View view = View.inflate(context, R.layout.dialog_cancel,null);
        // Declared final so both anonymous listeners below can capture and dismiss it.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context,0,0,view, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        TextView tv=(TextView)view.findViewById(R.id.tv);
        TextView tv_logout_confirm=(TextView)view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel=(TextView)view.findViewById(R.id.tv_logout_cancel);


        tv.setText("确定要重新报价吗？");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 2000 is passed straight through to ToastUtil as its third argument.
                ToastUtil.makeText(context, "重新报价成功--",2000);
                roundCornerDialog.dismiss();
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }
}
