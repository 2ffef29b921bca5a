/*
 * Fetches a list of items for the saved login token and shows them in a ListView.
 * getDataFromServer stores the parsed items in a field and signals the handler, which builds a new
 * MyConstructionBeforeAdapter over them on the main thread. The list loads only once, in onCreate.
 * The static instance field lets other code reach the live activity until it is destroyed.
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
import com.galrovel.oto18.adapter.MyConstructionBeforeAdapter;
import com.galrovel.oto18.entities.MyConstructionBeforeEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyConstructionBeforeActivity extends BaseActivity implements OnClickListener{
	private String TAG = "MyConstructionBeforeActivity";
	private Context context;
	private ListView lv_my_construction_before;
	private List<MyConstructionBeforeEntity.ItemsEntity> items;
	/**
	 * Created on the main thread, so initListView runs there after the network callback stores
	 * items.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			initListView();
		};
	};
	/**
	 * Set in onCreate to the activity being created. It is null before the first onCreate and
	 * again after that activity is destroyed.
	 */
	public static MyConstructionBeforeActivity instance=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_construction_before); 
		instance = this;
		context = MyConstructionBeforeActivity.this;
		// Loaded only here, not on resume. The handler applies the result after onCreate returns,
		// when initUI has already bound the ListView.
		getDataFromServer();
		initUI();
	}
	private void initListView() {
		// A null items list leaves whatever the ListView already shows. Otherwise a fresh adapter
		// replaces the old one.
		if (items != null) {
			MyConstructionBeforeAdapter myConstructionBeforeAdapter = new MyConstructionBeforeAdapter(context,items);
			lv_my_construction_before.setAdapter(myConstructionBeforeAdapter);
		}
	}
	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		lv_my_construction_before = (ListView) findViewById(R.id.lv_my_construction_before);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
	
		titlebar_left.setOnClickListener(this);
	}
	private void getDataFromServer() {
		String userID = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", userID);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.myConstructionBeforeURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if (json != null) {
							if (MyApplication.jsonUtils.validate(json)) {
								MyConstructionBeforeEntity entity = MyApplication.gson.fromJson(json, MyConstructionBeforeEntity.class);
								// Written in the callback and read by initListView through the
								// handler.
								items = entity.getItems();
								handler.sendEmptyMessage(0);
							}else {
								LogUtil.e(TAG + ":数据格式错误");
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						LogUtil.e(TAG + ":请求失败");
					}
				});
	}
	
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so destroying an older
		// instance does not drop a newer one's reference.
		if (instance == this) {
			instance = null;
		}
	}
}
