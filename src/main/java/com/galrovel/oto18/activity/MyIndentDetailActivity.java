/*
 * Shows the order-detail layout. It looks up its views, hides the title bar's right-side icons and
 * makes the back icon finish the activity. It then fills the item list with a
 * MyIndentDetailAdapter built from the context alone, so this activity passes no order data to the
 * list. The Baidu StatService calls in onResume and onPause time the page.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyIndentDetailAdapter;
import com.galrovel.oto18.views.ListViewForScrollView;

/**
 * 我的订单 -- 订单详情
 */
public class MyIndentDetailActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "MyIndentDetailActivity";
	private Context context;
	private Button btn_status;
	private ImageView iv_call_shop;
	private ListViewForScrollView lv_my_indent_detail;
	private LinearLayout ll_address;
	private LinearLayout ll_shop_name;
	private TextView tv_status;
	private TextView tv_indent_number;
	private RelativeLayout rl_location;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_shop_name;
	private TextView tv_shop_price;
	private TextView tv_butie_price;
	private TextView tv_yunfei_price;
	private TextView tv_real_price;
	private ScrollView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_indent_detail);
		
		context = MyIndentDetailActivity.this;
		initUI();
		
		// Must run after initUI, which assigns lv_my_indent_detail; called earlier, the list field
		// would still be null.
		initListView();
	}
	

	/**
	 * Each field is assigned once here; in this class only the back icon gets a listener and
	 * nothing is written to the text views.
	 */
	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_indent_number = (TextView) findViewById(R.id.tv_indent_number);
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ll_shop_name = (LinearLayout) findViewById(R.id.ll_shop_name);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		lv_my_indent_detail = (ListViewForScrollView) findViewById(R.id.lv_my_indent_detail);
		iv_call_shop = (ImageView) findViewById(R.id.iv_call_shop);
		tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
		tv_butie_price = (TextView) findViewById(R.id.tv_butie_price);
		tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
		tv_real_price = (TextView) findViewById(R.id.tv_real_price);
		btn_status = (Button) findViewById(R.id.btn_status);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		
		titlebar_left.setOnClickListener(this);
		
		// Asks the scroll view to move to its top; this runs before the list's adapter is set in
		// onCreate.
		scrollview.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		// The back icon is the only view registered with this listener, so it is the only case
		// handled.
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	/**
	 * 初始化ListView数据
	 */
	private void initListView() {
		// The adapter receives only the context, so its rows do not depend on any data from this
		// activity.
		MyIndentDetailAdapter myIndentDetailAdapter = new MyIndentDetailAdapter(context);
		lv_my_indent_detail.setAdapter(myIndentDetailAdapter);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Must stay paired with StatService.onPause so the statistics SDK records the page's
		// visible time.
		StatService.onResume(this);
	}
	
	@Override  
	public void onPause() {  
	    super.onPause();  
	       
	    StatService.onPause(this);  
	}
}
