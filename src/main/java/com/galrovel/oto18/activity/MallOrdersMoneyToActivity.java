/*
 * Shows a static order-progress screen: it inflates its layout, looks up the step marks and the
 * price and time text, wires the title bar's back icon to close the screen, and hides the two
 * right-hand title icons. Nothing here fills these views with data or sends a request.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.R;

public class MallOrdersMoneyToActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = MallOrdersMoneyToActivity.class.getSimpleName();
    private Context context;
    private ImageView iv_circle_1;
    private ImageView iv_point_1;
    private ImageView iv_circle_2;
    private ImageView iv_point_2;
    private ImageView iv_circle_3;
    private TextView tv_price;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_orders_money_to);
        context = this;
        initUI();
    }

    /**
     * Must run after setContentView in onCreate, since every lookup searches the inflated layout
     * and would return null before it.
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        iv_circle_1 = (ImageView) findViewById(R.id.iv_circle_1);
        iv_point_1 = (ImageView) findViewById(R.id.iv_point_1);
        iv_circle_2 = (ImageView) findViewById(R.id.iv_circle_2);
        iv_point_2 = (ImageView) findViewById(R.id.iv_point_2);
        iv_circle_3 = (ImageView) findViewById(R.id.iv_circle_3);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_time = (TextView) findViewById(R.id.tv_time);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

}
