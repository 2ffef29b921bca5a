/*
 * Shows the signed-in user's design drafts in an expandable list whose groups stay expanded.
 * onCreate and onResume each post a type "2" request to MyDesigns2URL with the saved token. On a
 * valid reply the callback stores the parsed list in designs and sends message 1, and the handler
 * then builds a fresh MyDesignDraftAdapter in a queued message. The adapter gets the price label
 * and the three bottom buttons so it can update them itself. The static instance lets other
 * screens finish this one; onDestroy clears it only if it still points here.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyDesignDraftAdapter;
import com.galrovel.oto18.entities.MyDesigns2Entity;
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
 * 我的设计稿
 */
public class MyDesignDraftActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while a live instance
	 * exists.
	 */
	public static MyDesignDraftActivity instance = null;
	
	private String TAG = "MyDesignDraftActivity";
	private Context context;
	private ExpandableListView lv_my_design_draft;
	private List<MyDesigns2Entity.DesignsEntity> designs;
	private Button btn_continue_add;
	private Button btn_my_gz;
	private PopupWindow popupWindow;
	private Button btn_confirm_gz;
	private TextView tv_total_price;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_design_draft2);
		
		this.instance = this;
		this.context = MyDesignDraftActivity.this;
		
		// The request is asynchronous and its result reaches initListView only through a handler
		// message queued after onCreate returns, so initUI below has set the view fields by the
		// time they are used.
		getDataFromServer();
		
		initUI();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// On first launch onCreate has already sent a request, so two requests go out and the list
		// may be built twice.
		getDataFromServer();
		// Resets the displayed total on every return to this screen, since the reloaded list is
		// given a new adapter.
		tv_total_price.setText("¥0.00");
		
		// Paired with StatService.onPause below so the statistics SDK can time this page.
		StatService.onResume(this);
	}
	
	@Override  
	public void onPause() {  
	    super.onPause();  
	       
	    StatService.onPause(this);  
	}
	
	//处理请求成功后发来的消息
	Handler handler = new Handler(){
		// Code 1 is the only one acted on; the success callback sends it only after designs has
		// been replaced.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initListView();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Does nothing while designs is null, which is the case before the first valid reply or when
	 * the reply has no designs. Each call replaces the adapter, so the list's state is rebuilt
	 * from the latest data.
	 */
	private void initListView() {
		if(designs!=null){
			MyDesignDraftAdapter myDesignDraft2Adapter = 
					new MyDesignDraftAdapter(context,designs,tv_total_price,btn_continue_add,btn_my_gz,btn_confirm_gz);
			lv_my_design_draft.setAdapter(myDesignDraft2Adapter);
			
			// Every group is expanded up front, for example three designs give groups 0, 1 and 2.
			for (int i = 0; i < myDesignDraft2Adapter.getGroupCount(); i++) {
				lv_my_design_draft.expandGroup(i);
			}
			// Returning true consumes the group click, so the user cannot collapse the groups
			// expanded above.
			lv_my_design_draft.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
		        @Override
		        public boolean onGroupClick(ExpandableListView parent, View v,
		                int groupPosition, long id) {
		            return true;
		        }
		    });
		}
		
	}

	/**
	 * The title bar's right-side icons are hidden; all four clickable views share the onClick
	 * dispatcher below.
	 */
	private void initUI() {
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		lv_my_design_draft = (ExpandableListView) findViewById(R.id.lv_my_design_draft);
		btn_continue_add = (Button) findViewById(R.id.btn_continue_add);
		btn_my_gz = (Button) findViewById(R.id.btn_my_gz);
		btn_confirm_gz = (Button) findViewById(R.id.btn_confirm_gz);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		
		titlebar_left.setOnClickListener(this);
		btn_continue_add.setOnClickListener(this);
		btn_my_gz.setOnClickListener(this);
		btn_confirm_gz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_continue_add:
			// Any existing designs screen is finished first, so only the new one opens and loads
			// fresh data.
			if(MyDesignsActivity.instance != null){
				MyDesignsActivity.instance.finish();
			}
			startActivity(new Intent(context,MyDesignsActivity.class));
			break;
		case R.id.btn_my_gz:
			showMyGZPopupWindow();
			break;
		case R.id.btn_confirm_gz:
			startActivity(new Intent(context,LookForConstructionGroupActivity.class));
			break;
		default:
			break;
		}
	}

	
	/**
	 * 从服务器获取数据
	 */
	private void getDataFromServer() {
		// The token is read from saved preferences and defaults to null if it was never stored.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("type", "2");    //1设计 2设计草稿
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyDesigns2URL(),
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e("我的设计稿："+result);
						// A null body is ignored, and a body that fails validation is only logged;
						// designs keeps its previous value in both cases, so the old list stays on
						// screen.
						if(result!=null){
							if(MyApplication.jsonUtils.validate(result)){
								MyDesigns2Entity myDesigns2Entity = MyApplication.gson.fromJson(result, MyDesigns2Entity.class);
								
								designs = myDesigns2Entity.getDesigns();
								Message msg = Message.obtain();
								msg.what = 1;
								handler.sendMessage(msg);
							}else{
								LogUtil.e(TAG+":"+"数据格式错误");
							}
						}
						
					}

					@Override
					public void onFailure(HttpException error, String message) {
						// A network failure is only logged; no message is sent and the list is
						// left as it was.
						LogUtil.e(TAG+":"+"请求失败");
					}
				});
	}
	
	
	/**
	 * 居中弹出"我的工长"窗口
	 */
	private void showMyGZPopupWindow() {
		// 一个自定义的布局，作为显示的内容
		View view = View.inflate(context, R.layout.my_gz_popupwindow, null);	
		// The confirm text inside the popup is the only control wired up, and it dismisses the
		// popup.
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		// 创建一个PopupWindow对象
		popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches, focus and a non-null background together let a tap outside the popup or
		// the back key close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// Shown centered on screen with no offset.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	
		// Every call creates a new PopupWindow and overwrites the field, and this listener
		// dismisses whatever the field holds when it is clicked.
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps an older instance being destroyed from clearing the field after a newer
		// instance has already replaced it.
		if (instance == this) {
			instance = null;
		}
	}
}
