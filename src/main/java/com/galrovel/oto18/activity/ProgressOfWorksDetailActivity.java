/*
 * Shows the detail of one construction-progress entry. onCreate reads a title, a position and two
 * serialized entity lists from the launching Intent, initUI binds the views and hides the
 * right-hand header icons, and initData copies values into them. initData must run after initUI,
 * because it writes to the fields initUI fills. Owner and worker contact data come from the first
 * element of info, while the progress text and up to three photos come from the element of items
 * at position. The back icon is the only click handled, and it closes the screen.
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
import com.galrovel.oto18.entities.ProgressOfWorksEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 施工进度详情页面
 *
 */
public class ProgressOfWorksDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ProgressOfWorksDetailActivity";
    private Context context;

    private String title;
    /**
     * Index into items of the entry the user tapped; the cast unboxes the extra, so the caller
     * must put an Integer under the "position" key.
     */
    private int position;
    private List<ProgressOfWorksEntity.InfoEntity> info;//json数据
    private List<ProgressOfWorksEntity.ItemsEntity> items;//json数据

    private TextView tv_title;
    private TextView tv_yz_name;
    private TextView tv_yz_phone;
    private TextView tv_address;
    private ImageView iv_address_icon;
    private TextView tv_time;
    private ImageView iv_time_icon;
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
        setContentView(R.layout.activity_progress_of_works_detail);
        context = ProgressOfWorksDetailActivity.this;

        // 获取点击的item数据
        title = (String) getIntent().getExtras().get("title");

        position = (Integer) getIntent().getExtras().get("position");
        // Both lists arrive through getSerializableExtra with unchecked casts, so nothing verifies
        // the element types here; a wrong type would only fail when initData reads an element.
        info = (List<ProgressOfWorksEntity.InfoEntity>) getIntent().getSerializableExtra("info");
        items = (List<ProgressOfWorksEntity.ItemsEntity>) getIntent().getSerializableExtra("items");

        initUI();
        initData();
    }

    /**
     * Looks up every view once and keeps the ones initData writes to in fields; the left header
     * icon is routed to onClick through this activity.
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
        iv_address_icon = (ImageView) findViewById(R.id.iv_address_icon);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_time_icon = (ImageView) findViewById(R.id.iv_time_icon);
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

    /**
     * Fills the views from the extras; any null value is skipped, so the layout's own text stays
     * in place instead of being cleared.
     */
    private void initData() {
        if (title != null) tv_title.setText(title);

        //提取第0个数据
        if (info != null && info.size() > 0) {
            // Only the first info record is used, so with two records the second is ignored; an
            // empty or null list leaves all contact fields untouched.
            ProgressOfWorksEntity.InfoEntity infoEntity = info.get(0);

            String yz_mobile = (String) infoEntity.getCus_mobile();
            String yz_name = (String) infoEntity.getCus_name();
            infoEntity.getFace();
            String gz_mobile = (String) infoEntity.getGz_mobile();
            String gz_name = (String) infoEntity.getGz_name();
            String address = (String) infoEntity.getHouse_addr();
            infoEntity.getYid();
            String time = infoEntity.getStarttime();

            if (yz_name != null) tv_yz_name.setText(yz_name);
            if (yz_mobile != null) tv_yz_phone.setText(yz_mobile);
            // Address and start time are also skipped when empty, while names and phone numbers
            // are written even if they are empty strings.
            if (address != null && !address.equals("")) tv_address.setText(address);
            if (time != null && !time.equals("")) tv_time.setText(time);
            if (gz_name != null) tv_gz_name.setText(gz_name);
            if (gz_mobile != null) tv_gz_phone.setText(gz_mobile);

        }

        // 提取施工进度中选中的item号
        if (items != null && position >= 0) {
            ProgressOfWorksEntity.ItemsEntity.PhotosEntity photosEntity;
            ProgressOfWorksEntity.ItemsEntity itemsEntity = items.get(position);

            String progress_content = itemsEntity.getContent();
            itemsEntity.getDateline();
            itemsEntity.getLogs_id();
            itemsEntity.getProgress();
            itemsEntity.getYuyue_id();

            List<ProgressOfWorksEntity.ItemsEntity.PhotosEntity> progress_photos = itemsEntity.getPhotos();

            if (progress_content != null) tv_construction_progress.setText(progress_content);
            // 提取施工进度中选中表题的进度照片
            // 图片照片、时间
            if (progress_photos != null && progress_photos.size() >= 3) {
                String dateline;
                String photo;

                photosEntity = progress_photos.get(0);

                dateline = (String) photosEntity.getDateline();
                photo = (String) photosEntity.getPhoto();
                photosEntity.getPhoto_id();
                // Each photo path is appended to a fixed host prefix and handed to the shared
                // ImageLoader instance, which loads it into the matching view asynchronously; an
                // empty path leaves that view as the layout defines it.
                if (photo != null && !photo.equals("")) {
                    //加载图片

                    ImageLoader.getInstance().displayImage("http://www.photos-host.example/" + photo, iv_photo_1);
                }
                if (dateline != null && !dateline.equals("")) {
                    tv_photo_time_1.setText("上传时间：" + dateline);
                }


                // The second and third slots repeat the same steps with indices 1 and 2 and their
                // own image and time views.
                photosEntity = progress_photos.get(1);
                dateline = (String) photosEntity.getDateline();
                photo = (String) photosEntity.getPhoto();
                photosEntity.getPhoto_id();
                if (photo != null && !photo.equals("")) {
                    //加载图片

                    ImageLoader.getInstance().displayImage("http://www.photos-host.example/" + photo, iv_photo_2);
                }
                if (dateline != null && !dateline.equals("")) {
                    tv_photo_time_2.setText("上传时间：" + dateline);
                }


                photosEntity = progress_photos.get(2);
                dateline = (String) photosEntity.getDateline();
                photo = (String) photosEntity.getPhoto();
                photosEntity.getPhoto_id();
                if (photo != null && !photo.equals("")) {
                    //加载图片

                    ImageLoader.getInstance().displayImage("http://www.photos-host.example/" + photo, iv_photo_3);
                }
                if (dateline != null && !dateline.equals("")) {
                    tv_photo_time_3.setText("上传时间：" + dateline);
                }


            }

        }


    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


}
