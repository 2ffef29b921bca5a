/*
 * Shows one picture full width, with a caption from "mat", a price row, and a name built from
 * "space" and "style", all taken from intent extras. The title bar keeps only its back button,
 * which closes the screen.
 */
package com.galrovel.oto18.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;
import com.galrovel.oto18.views.AdapterImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity {


    private ArrayList<String> mDatas;
    private int mPosition;
    private int mLocationX;
    private int mLocationY;
    private int mWidth;
    private int mHeight;
    private AdapterImageView iv_image_detail;
    private String mat;
    private String price;
    private String style;
    private String space;
    private String photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        // The int extras fall back to 0 when absent. The string extras below need getExtras() to
        // be non-null.
        mDatas = (ArrayList<String>) getIntent().getSerializableExtra("images");
        mPosition = getIntent().getIntExtra("position", 0);
        mLocationX = getIntent().getIntExtra("locationX", 0);
        mLocationY = getIntent().getIntExtra("locationY", 0);
        mWidth = getIntent().getIntExtra("width", 0);
        mHeight = getIntent().getIntExtra("height", 0);
        mat = (String) getIntent().getExtras().get("mat");
        photo = (String) getIntent().getExtras().get("photo");
        price = (String) getIntent().getExtras().get("price");
        style = (String) getIntent().getExtras().get("style");
        space = (String) getIntent().getExtras().get("space");

        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        iv_image_detail = (AdapterImageView) findViewById(R.id.iv_image_detail);
        TextView tv_image_detail = (TextView) findViewById(R.id.tv_image_detail);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        RelativeLayout rl_price = (RelativeLayout) findViewById(R.id.rl_price);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //返回按钮
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mat != null) {
            tv_image_detail.setText(mat);
        }
        // A null or empty price hides the whole rl_price row instead of showing a blank value.
        if (price != null && !price.equals("")) {
            tv_price.setText(price);
        } else {
            rl_price.setVisibility(View.GONE);
        }
        // The name is set only when both values exist. For example, space "Kitchen" and style
        // "Modern" give "Kitchen[Modern]".
        if (style != null && space != null) {
            tv_name.setText(space + "[" + style + "]");
        }

        //加载图片
        ImageLoader.getInstance().displayImage("http://img.example/" + photo, iv_image_detail);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The statistics calls are paired in onResume and onPause to track time on this page.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
