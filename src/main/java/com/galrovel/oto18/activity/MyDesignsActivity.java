/*
 * Lists the user's finished designs (a type "1" request to MyDesigns2URL) in a ListView inside a
 * ScrollView. The data is fetched once in onCreate and again after each delete. A valid reply
 * stores designs and all, then sends message 0 so the handler builds a MyDesignsAdapter. That
 * adapter receives the confirm button, the list, the price label and the delete control. An empty
 * or missing list shows a placeholder background in place of the scroll view. The static instance
 * is read by the drafts screen to finish this one before opening a new copy.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyDesignsAdapter;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 我的设计
 */
public class MyDesignsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * MyDesignDraftActivity reads this to finish the existing screen before opening a new one. It
	 * is set in onCreate and cleared in onDestroy.
	 */
	public static MyDesignsActivity instance = null;

	private String TAG = "MyDesignsActivity";
	private Context context;
	private ListViewForScrollView lv_my_designs;
	private List<MyDesigns2Entity.DesignsEntity> designs;
	private LinearLayout btn_delete;
	private Button btn_continue_filter;
	private Button btn_confirm;
	private TextView tv_total_price;
	private LinearLayout ll_design_bg;
	private ScrollView scrollview;
	private RelativeLayout rl_1;
	private LinearLayout ll_2;
	/**
	 * Holds the "all" value of the latest valid reply and is set together with designs.
	 */
	private String all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_designs2);
		
		this.instance = this;
		this.context = MyDesignsActivity.this;
		
		getDataFromServer();

		initUI();
	}

	//处理请求成功后发来的消息
	Handler handler = new Handler(){
		// Code 0 is the only one acted on; it is sent by the success callback after designs and
		// all are updated.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initListView();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Each call makes a new adapter from the current designs.
	 */
	private void initListView() {
		if(designs!=null){
			MyDesignsAdapter myDesigns5Adapter = new MyDesignsAdapter(context,designs,btn_confirm,lv_my_designs,tv_total_price,btn_delete);
			lv_my_designs.setAdapter(myDesigns5Adapter);
			// After a delete the adapter calls back here. The callback saves "designs_delete" as
			// "true", reloads the list, disables delete and confirm, and resets the total until a
			// new selection is made.
			myDesigns5Adapter.setOnDeleteListener(new MyDesignsAdapter.OnDeleteListener() {
				
				@Override
				public void onDelete() {
					SharedPreferencesUtil.putString(context, "designs_delete", "true");
					getDataFromServer();
					btn_delete.setClickable(false);
					btn_confirm.setClickable(false);
					tv_total_price.setText("¥0.00");
				}
			});
			// An empty list shows the placeholder and hides the scroll view; a non-empty one
			// reveals the rl_1 and ll_2 sections.
			if(designs.size()==0){
				ll_design_bg.setVisibility(View.VISIBLE);
				scrollview.setVisibility(View.GONE);
			}else{
				rl_1.setVisibility(View.VISIBLE);
				ll_2.setVisibility(View.VISIBLE);
			}
		}else{
			// A reply with no designs list is shown the same way as an empty one.
			ll_design_bg.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the back icon and continue-filter get listeners here; the delete and confirm views are
	 * passed to the adapter in initListView.
	 */
	private void initUI() {
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		lv_my_designs = (ListViewForScrollView) findViewById(R.id.lv_my_designs);
		btn_delete = (LinearLayout) findViewById(R.id.btn_delete);
		btn_continue_filter = (Button) findViewById(R.id.btn_continue_filter);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		ll_design_bg = (LinearLayout) findViewById(R.id.ll_design_bg);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		
		titlebar_left.setOnClickListener(this);
		btn_continue_filter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_continue_filter:
			// Any existing customization screen is finished before a new one is started, so just
			// one copy is open.
			if(CustomizeToDecorateActivity.instance != null){
				CustomizeToDecorateActivity.instance.finish();
			}
			startActivity(new Intent(context,CustomizeToDecorateActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 从服务器获取数据
	 */
	private void getDataFromServer() {
		// The token defaults to null if it was never saved.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("type", "1");    //1设计 2设计草稿
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyDesigns2URL(),
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e("我的设计："+result);
						// A null body is ignored and an invalid one is only logged, so designs and
						// the placeholder state are left unchanged.
						if(result!=null){
							if(MyApplication.jsonUtils.validate(result)){
								MyDesigns2Entity myDesigns2Entity = MyApplication.gson.fromJson(result, MyDesigns2Entity.class);
								
								designs = myDesigns2Entity.getDesigns();
								all = myDesigns2Entity.getAll();
								Message msg = Message.obtain();
								msg.what = 0;
								handler.sendMessage(msg);
							}else{
								LogUtil.e(TAG+":"+"数据格式错误");
							}
						}
						
					}

					@Override
					public void onFailure(HttpException error, String message) {
						// Failure is only logged; nothing is sent to the handler.
						LogUtil.e(TAG+":"+"请求失败");
					}
				});
	}

	/**
	 * Unlike the drafts screen, this one does not reload on resume; a reload happens only in
	 * onCreate and after a delete.
	 */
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

	@Override
	protected void onDestroy() {
		// The field is cleared before super.onDestroy, and only when it still refers to this
		// instance, so a newer screen is not lost.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
