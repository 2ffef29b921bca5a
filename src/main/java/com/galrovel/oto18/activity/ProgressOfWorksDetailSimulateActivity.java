/*
 * Shows a fixed demonstration detail page where the layout supplies the content and only the
 * header title comes from the launching Intent's "title" extra. onCreate reads that extra before
 * initUI runs, because initUI writes it into the header. The back icon closes the screen.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrovel.oto18.R;

/**
 * 施工进度详情页面
 *
 */
public class ProgressOfWorksDetailSimulateActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ProgressOfWorksDetailSimulateActivity";
    private Context context;

    /**
     * Stage name passed by ProgressOfWorksSimulateActivity: either the first stage label or the
     * label of the selected pager page.
     */
    private String title;

    private TextView tv_title;
    private TextView tv_yz_name;
    private TextView tv_yz_phone;
    private TextView tv_address;
    private TextView tv_time;
    private TextView tv_gz_name;
    private TextView tv_gz_phone;
    private TextView tv_construction_progress;
    private ImageView iv_photo_1;
    private TextView tv_photo_time_1;
    private ImageView iv_photo_2;
    private TextView tv_photo_time_2;
    private ImageView iv_photo_3;
    private TextView tv_photo_time_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_of_works_detail_simulate);
        context = ProgressOfWorksDetailSimulateActivity.this;

        // 获取点击的item数据
        title = (String) getIntent().getExtras().get("title");

        initUI();
    }

    /**
     * Binds the header and detail views, hides the right-hand header icons and wires the back icon
     * to onClick; of the detail views only tv_title receives data, the rest keep the text and
     * images the layout defines.
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_yz_name = (TextView) findViewById(R.id.tv_yz_name);
        tv_yz_phone = (TextView) findViewById(R.id.tv_yz_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_gz_name = (TextView) findViewById(R.id.tv_gz_name);
        tv_gz_phone = (TextView) findViewById(R.id.tv_gz_phone);
        tv_construction_progress = (TextView) findViewById(R.id.tv_construction_progress);
        iv_photo_1 = (ImageView) findViewById(R.id.iv_photo_1);
        tv_photo_time_1 = (TextView) findViewById(R.id.tv_photo_time_1);
        iv_photo_2 = (ImageView) findViewById(R.id.iv_photo_2);
        tv_photo_time_2 = (TextView) findViewById(R.id.tv_photo_time_2);
        iv_photo_3 = (ImageView) findViewById(R.id.iv_photo_3);
        tv_photo_time_3 = (TextView) findViewById(R.id.tv_photo_time_3);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        // scrollview回到顶部
        scrollview.scrollTo(0, 0);

        // A missing "title" extra leaves the layout's default title, though getExtras() itself
        // must be non-null for onCreate to reach initUI.
        if (title != null) tv_title.setText(title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left://关闭
                finish();
                break;
            default:
                break;
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


}
