/*
 * Shows an advertisement splash for four seconds, then opens MainActivity and finishes. Tapping
 * the layout goes there early and cancels the timer. TimeCount drives both the seconds shown on
 * screen and the timed exit. The back key is ignored, so the screen ends only by tap or timeout.
 * Resume and pause are reported to Baidu statistics.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;
import com.galrovel.oto18.views.RoundImageView;

public class AdvertisementActivity extends BaseActivity {
	private  String TAG = "AdvertisementActivity";
	private RoundImageView iv_round_bg;
	private TextView tv_advertisement;
	private RelativeLayout rl;
	
	private Context context;
	//倒计时时间
	private TimeCount timeCount; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		context = this;
		// FLAG_TRANSLUCENT_NAVIGATION exists only from API 19, so older devices skip it.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
			//透明导航栏  
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} 
		
		initUI();
		
		//倒计时4秒
		countDown();
	}

	

	private void initUI() {
		tv_advertisement = (TextView) findViewById(R.id.tv_advertisement);
		rl = (RelativeLayout) findViewById(R.id.rl);
		
		iv_round_bg = (RoundImageView) findViewById(R.id.iv_round_bg);
		//设置透明度
		iv_round_bg.setAlpha(0.4f);
		
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,MainActivity.class));
				finish();
				//停止计时
				if (timeCount!=null) {
					timeCount.cancel();
				}
			}
		});
	}
	
	
	/**
	 * 倒计时
	 */
	private void countDown() {
		//总共4秒钟
		timeCount = new TimeCount(4000, 1000);
		timeCount.start();
	}
	
	
	class TimeCount extends CountDownTimer{
		             //总时长和间隔时间传给CountDownTimer
		             public TimeCount(long futureTime,long interval){
		                 super(futureTime, interval);
		             }
		//当计时的时间结束之后，就会调用此方法
		             @Override
		             public void onFinish(){
		            	 //跳到主页
		            	 startActivity(new Intent(context,MainActivity.class));
		            	 finish();
		             }
		             /**
		              * 每隔一个间隔时间调用一次，参数为剩余时间
		              */
		             @Override
		             public void onTick(long futureTime){
		            	 // CountDownTimer passes the milliseconds left, and integer division shows
		            	 // whole seconds, so 2987 ms displays "2".
		            	 tv_advertisement.setText(""+futureTime/1000);
		             }
	}
	
	/**
	 * Not calling super makes the back key do nothing here.
	 */
	@Override
	public void onBackPressed() {
		//屏蔽返回键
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
