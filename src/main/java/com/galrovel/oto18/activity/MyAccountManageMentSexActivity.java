/*
 * Lets the user pick a gender on a two-row page and send it to the profile-info endpoint. The
 * current value arrives as the "sex" extra and is shown as a visible check mark. Taps on the rows
 * move the mark, and that mark's visibility is the only record of the choice that setDataToServer
 * reads. The request also carries the "realname" extra unchanged, and a reply of "1" returns
 * result code 5 to the caller and closes the page.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 
 * 功    能:性别
 */
public class MyAccountManageMentSexActivity extends BaseActivity implements  View.OnClickListener {
	
	// log标题TAG
	private String TAG = "MyAccountManageMentSexActivity";
	// 上下文
	private Context context;
	private ImageView iv_hook_man;
	private ImageView iv_hook_woman;
	private RelativeLayout rl_man;
	private RelativeLayout rl_woman;
	/**
	 * Starting gender, expected as "man" or "woman"; any other value or null leaves both marks as
	 * the layout defines them.
	 */
	private String sex ;
	/**
	 * Passed through unchanged as rname in the update request.
	 */
	private String realname ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management_sex);
		this.context = this;
		// getExtras() is used without a null check, so the launching Intent must carry extras; a
		// missing key only yields null.
		sex = (String) getIntent().getExtras().get("sex");
		realname = (String) getIntent().getExtras().get("realname");
		initUI();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause for the statistics service's page timing.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	/**
	 * Shows the title bar text button labelled 完成, hides the right-hand icons, and marks the row
	 * that matches sex.
	 */
	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right =(ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right =(ImageView) findViewById(R.id.head_detail_right);
		TextView tv_my_bidding_release =(TextView) findViewById(R.id.tv_my_bidding_release);
		rl_man = (RelativeLayout) findViewById(R.id.rl_man);
		iv_hook_man = (ImageView) findViewById(R.id.iv_hook_man);
		rl_woman = (RelativeLayout) findViewById(R.id.rl_woman);
		iv_hook_woman = (ImageView) findViewById(R.id.iv_hook_woman);
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		tv_my_bidding_release.setVisibility(View.VISIBLE);
		// 设置监听器
		titlebar_left.setOnClickListener(this);
		rl_man.setOnClickListener(this);
		rl_woman.setOnClickListener(this);
		tv_my_bidding_release.setOnClickListener(this);
		tv_my_bidding_release.setText("完成");
		
		if(sex!=null){
			if(sex.equals("woman")){
				iv_hook_woman.setVisibility(View.VISIBLE);
			}else if(sex.equals("man")){
				iv_hook_man.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.rl_man:
			// Showing one mark while hiding the other means at most one gender is selected after
			// any row tap.
			iv_hook_woman.setVisibility(View.GONE);
			iv_hook_man.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_woman:
			iv_hook_woman.setVisibility(View.VISIBLE);
			iv_hook_man.setVisibility(View.GONE);
			break;
		case R.id.tv_my_bidding_release:
			//完成
			setDataToServer();
			break;
		
		default:
			break;
		}

	}
	
	/** 向服务器发送请求并接收结果 */
	private void setDataToServer() {
		// The man mark is checked first, so if both were visible gender "1" is sent. If neither is
		// visible, no request is made and the page stays open. The two branches differ only in the
		// gender code: "1" for man, "2" for woman.
		if(iv_hook_man.getVisibility()==View.VISIBLE){//男
			// 获取本地存储数据
			String token = SharedPreferencesUtil.getString(context, "token",null);
			RequestParams params = new RequestParams();
			params.addBodyParameter("tk", token);
			params.addBodyParameter("rname", realname);
			params.addBodyParameter("gender", "1");
			// Posts tk, rname and gender to the profile-info URL asynchronously.
			MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentminfoURL(),params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.e(TAG + result);
					if (result != null) {
						// Only the exact reply "1" counts as success: result code 5 with an empty
						// Intent goes back to the caller, then the page closes; other replies
						// leave it open with no message.
						if (result.equals("1")) {
							Intent intent = new Intent();
							setResult(5, intent);
							ToastUtil.makeText(context, "修改成功", 2000);
							finish();
						} 
					}
				};

				@Override
				public void onFailure(HttpException e, String s) {
					// Failures are only logged; the user sees no message and can tap 完成 again.
					LogUtil.e(TAG + "：请求失败");
				}
			});
			
		}else if(iv_hook_woman.getVisibility()==View.VISIBLE){//女
			// 获取本地存储数据
			String token = SharedPreferencesUtil.getString(context, "token",null);
			RequestParams params = new RequestParams();
			params.addBodyParameter("tk", token);
			params.addBodyParameter("rname", realname);
			params.addBodyParameter("gender", "2");
			// Same request and reply handling as the man branch, with gender "2".
			MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentminfoURL(),params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.e(TAG + result);
					if (result != null) {
						if (result.equals("1")) {
							Intent intent = new Intent();
							setResult(5, intent);
							ToastUtil.makeText(context, "修改成功", 2000);
							finish();
						} 
					}
				};

				@Override
				public void onFailure(HttpException e, String s) {
					LogUtil.e(TAG + "：请求失败");
				}
			});
		}
		
	}
	
}
