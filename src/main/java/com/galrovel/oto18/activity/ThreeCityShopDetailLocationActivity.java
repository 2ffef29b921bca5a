/*
 * Shows the shop address from the launching Intent's "addr" extra in one text view; the title
 * bar's left button finishes the activity.
 */
package com.galrovel.oto18.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrovel.oto18.R;

/**
 * 店铺位置：显示商品详情页传来的店铺地址 "addr"。
 */
public class ThreeCityShopDetailLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_city_shop_detail_location);

        // A missing "addr" gives null, which the cast lets through and setText shows as empty
        // text.
        String addr = (String) getIntent().getExtras().get("addr");
        TextView tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_addr.setText(addr);
        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
