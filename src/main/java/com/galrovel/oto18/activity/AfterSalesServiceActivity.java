/*
 * After-sales screen whose only actions are going back and calling a fixed service number. Tapping
 * the phone row runs callPhone. On Android 6.0 and later it first checks the CALL_PHONE runtime
 * permission, and if that is missing it requests it and returns without dialling.
 * onRequestPermissionsResult then calls callPhone again on a grant, or shows a long toast on a
 * refusal. Below 6.0 the call starts at once.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;

/**
 * 售后服务界面
 */
public class AfterSalesServiceActivity extends BaseActivity implements View.OnClickListener{
	private  String TAG = "ThreeCityShopDetailActivity";
	private Context context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersales_service);
		context = this;
		initUI();
	}

	private void initUI() {
		ImageView titlebar_left = (ImageView)findViewById(R.id.titlebar_left) ;//返回
		ImageView titlebar_right= (ImageView)findViewById(R.id.titlebar_right) ;//收藏
		ImageView head_detail_right= (ImageView)findViewById(R.id.head_detail_right);//分享
		LinearLayout ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		// 8 is View.GONE: the favourite and share icons are hidden on this screen.
		titlebar_right.setVisibility(8);
		head_detail_right.setVisibility(8);
		titlebar_left.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left://返回
			finish();
			break;
		case R.id.ll_phone://拨打电话
			callPhone();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// a grant makes the call that asked for it; a refusal tells where to grant it later
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			callPhone();
		} else {
			Toast.makeText(context, "示例应用已被禁止权限:拨打电话。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
		}
	}

	private void  callPhone() {
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {//6.0才用动态权限
	    	// Without CALL_PHONE, ACTION_CALL would throw SecurityException, so it is asked for and
	    	// nothing is dialled until it is granted.
	    	if(PackageManager.PERMISSION_GRANTED!=context.checkSelfPermission("android.permission.CALL_PHONE")){
	    		requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1);
	    		return;
	    	}
	    }
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// ACTION_CALL places the call directly, with no dialler screen for the user to confirm.
		intent.setData(Uri.parse("tel:4000000000"));
		startActivity(intent);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		//统计观看时长
 		StatService.onResume(this);
	}
	@Override
	public  void onPause() {
		super.onPause();
		//结束时统计
		StatService.onPause(this);
	}
}
