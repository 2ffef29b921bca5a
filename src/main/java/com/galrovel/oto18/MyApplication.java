/*
 * Runs once per process, before any activity, and fills static fields that the rest of the app
 * reads: the application context, an empty balancePrice list, one shared HttpUtils client, a Gson
 * instance and helper utilities. It then starts the image loader and the Baidu map SDK. These
 * statics are null until onCreate has run.
 */
package com.galrovel.oto18;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.galrovel.oto18.utils.HtmlRegexpUtil;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.JsonUtils;
import com.galrovel.oto18.utils.RegisterUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;

public class MyApplication extends Application {
	public static  Context appContext;
	public static Context nowContext;
	public static Double d_balance_price = 0.00;
	public static ArrayList balancePrice;
	public static HttpUtils httpUtils;
	public static Gson gson;
	public static JsonUtils jsonUtils;
	public static RegisterUtil registerUtil;
	public static com.galrovel.oto18.utils.HtmlRegexpUtil htmlRegexpUtil;
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext= this;
		balancePrice = new ArrayList();
		httpUtils = new HttpUtils();
		gson = new Gson();
		jsonUtils = new JsonUtils();
		registerUtil = new RegisterUtil();
		htmlRegexpUtil = new HtmlRegexpUtil();
		InitImageLoaderUtils.getInstance(appContext);
		
	    /**
		 * 初始化百度地图调用
		 */
		SDKInitializer.initialize(getApplicationContext());
	}
}
