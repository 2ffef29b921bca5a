/*
 * Edits the profile name and posts it to the same profile-info endpoint used for gender. The edit
 * box is filled from the "realname" extra, or from "username" when realname is absent. The "sex"
 * extra is turned back into the numeric gender code so the request carries it alongside the new
 * name. A reply of "1" hands result code 5 back to the caller and closes the page.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 功    能:昵称
 */
public class MyAccountManageMentUsernameActivity extends BaseActivity implements  View.OnClickListener {
	
	// log标题TAG
	private String TAG = "MyAccountManageMentUsernameActivity";
	// 上下文
	private Context context;
	private EditText et_username;
	/**
	 * Launch extras: username only serves as the prefill fallback, and sex is mapped to a gender
	 * code when sending.
	 */
	private String username;
	private String realname;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management_username);
		this.context = this;
		// getExtras() has no null check, so the launching Intent must carry extras.
		username = (String) getIntent().getExtras().get("username");
		realname = (String) getIntent().getExtras().get("realname");
		sex = (String) getIntent().getExtras().get("sex");
		initUI();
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

	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right =(ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right =(ImageView) findViewById(R.id.head_detail_right);
		TextView tv_my_bidding_release =(TextView) findViewById(R.id.tv_my_bidding_release);
		et_username = (EditText) findViewById(R.id.et_username);
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		tv_my_bidding_release.setVisibility(View.VISIBLE);
		// 设置监听器
		titlebar_left.setOnClickListener(this);
		tv_my_bidding_release.setOnClickListener(this);
		tv_my_bidding_release.setText("完成");
		// Prefill picks realname when present, else username; setSelection(length) puts the cursor
		// after the text, e.g. position 4 for "abcd".
		if(realname==null){
			et_username.setText(username);
			et_username.setSelection(username.length());
		}else{
			et_username.setText(realname);
			et_username.setSelection(realname.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.titlebar_left:
			finish();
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
		// This local username shadows the field and holds the trimmed edit text, so
		// whitespace-only input counts as empty.
		String username = et_username.getText().toString().trim();
		if(username.equals("")){
			ToastUtil.makeText(context, "用户名不能为空！", 2000);
		}else{
			// 获取本地存储数据
			String token = SharedPreferencesUtil.getString(context, "token",null);
			RequestParams params = new RequestParams();
			params.addBodyParameter("tk", token);
			params.addBodyParameter("rname", username);
			// sex "woman" maps to "2" and "man" to "1"; null or any other value sends no gender
			// field, only tk and rname.
			if(sex!=null){
				if(sex.equals("woman")){
					params.addBodyParameter("gender", "2");
				}else if(sex.equals("man")){
					params.addBodyParameter("gender", "1");
				}
			}
			MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentminfoURL(),params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.e(TAG + result);
					if (result != null) {
						// Success is the exact reply "1"; anything else leaves the page open with
						// no message, and a network failure is only logged.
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
