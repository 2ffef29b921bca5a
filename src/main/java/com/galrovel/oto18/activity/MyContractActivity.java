/*
 * Shows the user's contracts in a ListView. One request in onCreate posts the saved token. A
 * non-empty body that passes validation is parsed and its items are kept in a field. The handler
 * then builds a MyContractAdapter on the main thread. The back icon closes the screen through an
 * inline listener.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyContractAdapter;
import com.galrovel.oto18.entities.MyContractEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 我的合同
 */
public class MyContractActivity extends BaseActivity{
	private String TAG = "MyContractActivity";
	private Context context;
	private ListView lv_my_contract;
	private List<MyContractEntity.ItemsEntity> items;
	/**
	 * Created on the main thread, so the adapter is always set there even though the reply arrives
	 * in a callback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			initListView();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_contract); 
		context = MyContractActivity.this;
		// Requested before initUI. The handler's redraw cannot run until onCreate has returned, so
		// lv_my_contract is bound by then.
		getDataFromServer();
		initUI();
	}
	private void initListView() {
		// With null items the list stays empty, since no adapter is ever set.
		if (items != null) {
			MyContractAdapter myContractAdapter = new MyContractAdapter(context,items);
			lv_my_contract.setAdapter(myContractAdapter);
		}
	}
	private void initUI() {
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		lv_my_contract = (ListView) findViewById(R.id.lv_my_contract);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
	
		titlebar_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getDataFromServer() {
		String userID = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", userID);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MyContractURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						// Logs the whole reply body before any check, including empty or null
						// bodies.
						LogUtil.e("我的合同:"+json);
						// Empty bodies are skipped as well as null ones, so neither reaches
						// validate or Gson.
						if (json!= null && !json.equals("")) {
							if (MyApplication.jsonUtils.validate(json)) {
								MyContractEntity entity = MyApplication.gson.fromJson(json, MyContractEntity.class);
								items = entity.getItems();
								handler.sendEmptyMessage(0);
							}else {
								LogUtil.e(TAG + ":数据格式错误");
							}
						}
						
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A failed request logs the same text as a bad format and leaves the list
						// empty. There is no retry.
						LogUtil.e(TAG + ":数据格式错误");
					}
				});
	}
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 百度移动统计
		 */
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 百度移动统计
		 */
		StatService.onPause(this);
	}
}
