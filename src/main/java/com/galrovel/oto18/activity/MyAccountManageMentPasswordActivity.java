/*
 * Lets a signed-in user change the account password: initData checks the three trimmed fields when
 * confirm is tapped, setDataToServer posts the old and new password with the stored token, and on
 * a reply of "1" Login signs in again with the new password. The re-login reply decides what stays
 * in SharedPreferences. On status "OK" the credentials, fresh token and profile fields are
 * rewritten. On "NO" or an empty status the username, password and token are removed. Both
 * requests go through the shared MyApplication.httpUtils and answer in callbacks, so results reach
 * the user as toasts or by the page closing.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.LoginEntity;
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
 * 功    能:密码管理页面
 */
public class MyAccountManageMentPasswordActivity extends BaseActivity implements  View.OnClickListener {
	
	// log标题TAG
	private String TAG = "MyAccountManageMentPasswordActivity";

	// 上下文
	private Context context;
	/**
	 * Input fields bound in initUI; their text is read only when the confirm button is tapped.
	 */
	private EditText et_old_password;
	private EditText et_new_password;
	private EditText et_confirm_password;
	private Button btn_confirm_change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management_password);
		// context is set before initUI so that toasts raised later from click handlers and network
		// callbacks have a Context.
		this.context = this;
		initUI();
	}

	/**
	 * Hides the two right-hand title bar icons and wires only the back icon and the confirm button
	 * to onClick, so only those two ids reach its switch.
	 */
	private void initUI() {
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView head_detail_right =(ImageView) findViewById(R.id.head_detail_right);
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		btn_confirm_change = (Button) findViewById(R.id.btn_confirm_change);
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		// 设置监听器
		titlebar_left.setOnClickListener(this);
		btn_confirm_change.setOnClickListener(this);
	}

	/**
	 * Back closes the page with nothing sent; confirm starts validation, which may stop at a toast
	 * before any request is made.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.titlebar_left:
			finish();
			break;
		// 确定更改
		case R.id.btn_confirm_change:
			initData();	
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in this order and only the first failing one shows its toast: old empty, new
	 * empty, confirm empty, then new and confirm differ. Values are trimmed first, so "  " counts
	 * as empty and " abc " matches "abc". Example: old "a", new "b", confirm "c" gives the
	 * mismatch toast and sends nothing.
	 */
	private void initData() {
		String old_password = et_old_password.getText().toString().trim();
		String new_password = et_new_password.getText().toString().trim();
		String confirm_password = et_confirm_password.getText().toString().trim();
		if(old_password.equals("")){
			ToastUtil.makeText(context, "旧密码不能为空", 2000);
		}else if(new_password.equals("")){
			ToastUtil.makeText(context, "新密码不能为空", 2000);
		}else if(confirm_password.equals("")){
			ToastUtil.makeText(context, "确认密码不能为空", 2000);
		}else if(!new_password.equals(confirm_password)){
			ToastUtil.makeText(context, "两次输入的密码不同", 2000);
		}else{
			setDataToServer(old_password,new_password);
		}
	}

	/** 向服务器发送请求并接收结果 */
	private void setDataToServer(final String old_password , final String new_password) {
		// 获取本地存储数据
		String token = SharedPreferencesUtil.getString(context, "token",null);
		// Body fields tk, opw and npw; tk is the token saved by the last login, or null if none
		// was stored.
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("opw", old_password);
		params.addBodyParameter("npw", new_password);
		// The send is asynchronous; new_password is final so the success callback can pass it on
		// to Login.
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentmpdURL(),params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				if (result != null) {
					// Reply "1" means changed and "ERR" means the old password was rejected; any
					// other string, or null, is ignored with no toast.
					if (result.equals("1")) {
						ToastUtil.makeText(context, "修改成功", 2000);
						// Login only starts another asynchronous request, so this finish() is
						// called before the login reply arrives and is handled.
						Login(new_password);
						finish();
					} else if (result.equals("ERR")) {
						ToastUtil.makeText(context, "旧密码错误", 2000);
					}
				}
			};

			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failure: nothing is retried and the page stays open with the entered
				// values.
				LogUtil.e(TAG + "：请求失败");
				ToastUtil.makeText(context, "修改密码失败", 2000);
			}
		});
	}
	/** 用新密码重新登录并更新本地存储 */
			private void Login(final String password) {
				// Uses the username saved by the earlier login; if none is stored the toast is
				// shown and no login request is made.
				final String username = SharedPreferencesUtil.getString(context, "username", null);
				if (TextUtils.isEmpty(username)) {
					ToastUtil.makeText(context, "用户名不能为空", 2000);
				} else if (TextUtils.isEmpty(password)) {
					ToastUtil.makeText(context, "密码不能为空", 2000);
				} else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("uname", username);// 用户名

					params.addBodyParameter("pwd", password);// 密码
					// Posts uname and pwd to the login URL; the reply is expected to be JSON
					// matching LoginEntity.
					MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.LoginUrl(), params,new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String result = responseInfo.result;
									if (result != null) {
										// validate gates the Gson parse; a reply that fails it
										// sends the user to MainActivity instead.
										if (MyApplication.jsonUtils.validate(result)) {
											LoginEntity entity = MyApplication.gson.fromJson(result, LoginEntity.class);
											String status = entity.getStatus();
											String tk = entity.getTk();
											String face = entity.getFace();
											String addr = entity.getAddr();
											String mobile = entity.getMobile();
											String realname = entity.getRealname();
											String role = entity.getRole();
											String city_id = entity.getCity_id();
											if (status != null) {
												// Status "OK" overwrites the stored login data with
												// the new password and fresh token and closes the
												// page. A non-empty status other than "OK" or "NO"
												// changes nothing. "NO" or an empty status clears
												// the login keys. A null status skips all three
												// branches.
												if (!TextUtils.isEmpty(status)&&(!status.equals("NO"))){
													if (status.equals("OK")) {
														// 记录帐号密码
														// 装载到本地Sp中
														SharedPreferencesUtil.putString(context,"username", username);
														SharedPreferencesUtil.putString(context,"password", password);
														SharedPreferencesUtil.putString(context,"token", tk);// 令牌
														SharedPreferencesUtil.putString(context,"photo", face);// 用户头像
														SharedPreferencesUtil.putString(context, "addr", addr);// 用户地址
														SharedPreferencesUtil.putString(context, "mobile",mobile);// 手机号
														SharedPreferencesUtil.putString(context, "realname",realname);// 真实姓名
														SharedPreferencesUtil.putString(context, "role", role);
														SharedPreferencesUtil.putString(context, "cityId",city_id);// 用户所属城市
														finish();
													}
												} else {
													finish();
													// Only these three keys are cleared; photo, addr,
													// mobile, realname, role and cityId keep their old
													// values.
													SharedPreferencesUtil.remove(context, "username");
													SharedPreferencesUtil.remove(context, "password");
													SharedPreferencesUtil.remove(context, "token");
												}
											}

										} else {
											// 数据格式错误
											LogUtil.e(TAG + ":" + "数据格式错误");
											startActivity(new Intent(getApplicationContext(),MainActivity.class));
											finish();
										}
									}
								};

								@Override
								public void onFailure(HttpException e,String s) {
									LogUtil.e(TAG + ":" + "请求失败");
									// A network failure on the re-login also leads to
									// MainActivity, and the stored preferences are left as they
									// were before this request.
									startActivity(new Intent(getApplicationContext(),MainActivity.class));
									finish();
								}
							});
				}
			}
		@Override
		public void onResume() {
			super.onResume();
			// Paired with StatService.onPause so the statistics service can time each visit to
			// this page.
			StatService.onResume(this);
		}
	
		@Override
		public void onPause() {
			super.onPause();
			StatService.onPause(this);
		}
	}
