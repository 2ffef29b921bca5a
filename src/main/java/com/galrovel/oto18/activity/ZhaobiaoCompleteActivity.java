/*
 * Confirmation screen shown after a bid request is posted. Each of its two actions starts another
 * screen and then finishes any open form, list and main screens through their static instance
 * fields. This also closes itself, so these screens are not left in the back stack.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;

public class ZhaobiaoCompleteActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaobiao_complete);
		context = this;
		initUI();
	}

	private void initUI() {
		ImageView titlebar_left = (ImageView) this.findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) this.findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) this.findViewById(R.id.head_detail_right);
		Button btn_back_head = (Button) this.findViewById(R.id.btn_back_head);
		TextView tv_my_tender = (TextView) this.findViewById(R.id.tv_my_tender);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);
		btn_back_head.setOnClickListener(this);
		tv_my_tender.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		// startActivity only queues the new screen, which is created after this handler returns.
		// So MyBiddingActivity.instance here still points to any earlier copy, and finishing it
		// leaves only the new one.
		case R.id.tv_my_tender:
			startActivity(new Intent(context, MyBiddingActivity.class));
			if(ZhaobiaoActivity.instance != null) {
				ZhaobiaoActivity.instance.finish();
			}
			if(MyBiddingActivity.instance != null) {
				MyBiddingActivity.instance.finish();
			}
			finish();
			break;
		// For the same reason, MainActivity.instance is an earlier copy, and finishing it leaves
		// only the newly started main screen.
		case R.id.btn_back_head:
			startActivity(new Intent(context,MainActivity.class));
			if(ZhaobiaoActivity.instance != null) {
				ZhaobiaoActivity.instance.finish();
			}
			if(MyBiddingActivity.instance != null) {
				MyBiddingActivity.instance.finish();
			}
			if(MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
