/*
 * Shows a web page whose address comes from the launching intent's "link" extra. onCreate reads
 * the extra, init finds the views and hides the two right-hand title icons, and initData enables
 * JavaScript and loads the page; initData depends on init having set wv. The back icon closes the
 * screen, and resume and pause report page statistics.
 */
package com.galrovel.oto18.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;

/**
 * 首页banner广告界面，点击跳转界面
 * 
 */
public class HeadBannerH5Activity extends BaseActivity implements OnClickListener {
	private String TAG = "HeadBannerH5Activity";
	private Context context;
	private String link;
	private WebView wv;
	private View view;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化界面
		setContentView(R.layout.activity_head_banner_h5);
		context = this;

		// Keeps the keyboard hidden on entry and shrinks the window when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Bundle bundle = getIntent().getExtras();
		// Becomes null when the intent has no "link" extra, in which case initData loads nothing.
		link = (String) bundle.get("link");
		init();
		initData();

	}

	/**
	 * 初始化
	 */
	private void init() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		wv = (WebView) findViewById(R.id.wv);
		view = findViewById(R.id.view);
		btn = (Button) findViewById(R.id.btn);

		// Both right-hand icons are hidden, leaving only the back icon active.
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}

	}

	/**
	 * 获取WebView要加载的url，完成加载
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		// JavaScript is enabled only when a link is present, just before the page loads.
		if (link != null) {
			wv.getSettings().setJavaScriptEnabled(true);
			wv.loadUrl(link);

		}

	}

	/**
	 * resume时调用的方法，页面统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * pause时调用的方法，页面统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
