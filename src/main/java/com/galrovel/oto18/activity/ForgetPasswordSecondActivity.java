/*
 * Second step of password recovery: takes the phone and code handed over by
 * ForgetPasswordActivity, asks for the new password twice and posts all three to the server. Text
 * watchers enable the complete button once both fields are non-empty; a click runs initData, which
 * validates and then calls setDataToServer. A reply of exactly "1" finishes this screen and,
 * through its static instance, the first step as well.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 忘记密码第二步
 * 
 */
public class ForgetPasswordSecondActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "ForgetPasswordSecondActivity";
	// 密码
	private EditText et_password;
	// 重复输入密码
	private EditText et_password_again;
	// 完成按钮
	private Button btn_complete;

	/**
	 * Phone and verification code come from the launching intent in onCreate and are sent
	 * unchanged as p1 and p3.
	 */
	private String phone;
	private String verification_code;
	private String password;
	private String password_again;

	private Context context;

	public static ForgetPasswordSecondActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_second);
		context = this;
		instance = this;
		// 获取数据
		phone = (String) this.getIntent().getExtras().get("phone");
		// getExtras() expects the activity to be started with extras; launched without them these
		// reads throw.
		verification_code = (String) this.getIntent().getExtras()
				.get("verification_code");

		initUI();
	}

	/**
	 * 初始化控件
	 */
	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_again = (EditText) findViewById(R.id.et_password_again);
		btn_complete = (Button) findViewById(R.id.btn_complete);

		titlebar_left.setOnClickListener(this);
		btn_complete.setOnClickListener(this);

		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same check as the other watcher, so the typing order doesn't matter; the button
				// is only turned on here, never off.
				password = et_password.getText().toString();
				password_again = et_password_again.getText().toString();
				if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password_again)){
					btn_complete.setEnabled(true);
					btn_complete.setBackgroundResource(R.mipmap.login_checked);
					btn_complete.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});

		et_password_again.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				password = et_password.getText().toString();
				password_again = et_password_again.getText().toString();
				if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password_again)){
					btn_complete.setEnabled(true);
					btn_complete.setBackgroundResource(R.mipmap.login_checked);
					btn_complete.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_complete:
			initData();
			break;

		default:
			break;
		}
	}

	/**
	 * 向服务器提交新密码
	 */
	private void initData() {
		// 获取输入的密码
		password = et_password.getText().toString().trim();
		// Both values are trimmed, so outer spaces are neither compared nor sent, e.g. " abc " and
		// "abc" count as equal.
		password_again = et_password_again.getText().toString().trim();

		// Checks run in order: new password empty, confirmation empty, mismatch; the request is
		// sent only when all pass.
		if (password.equals("")) {
			ToastUtil.makeText(context, "新密码不能为空", 2000);
		} else if (password_again.equals("")) {
			ToastUtil.makeText(context, "确认密码不能为空", 2000);
		} else if (!password.equals(password_again)) {
			ToastUtil.makeText(context, "两次输入的密码不同", 2000);
		} else {
			// 全部验证通过后向服务器设置新密码
			setDataToServer();
		}
	}

	/**
	 * 向服务器提交密码
	 */
	private void setDataToServer() {
		RequestParams params = new RequestParams();
		// Body fields p1, p2 and p3 carry the phone, the trimmed password and the code from step
		// one.
		params.addBodyParameter("p1", phone);
		params.addBodyParameter("p2", password);
		params.addBodyParameter("p3", verification_code);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.ForgetPasswordSecondURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result != null) {
					// REFU and INV give the same failure toast; only a body exactly equal to "1"
					// counts as success, and any other body shows nothing.
					if (result.contains("REFU")) {
						ToastUtil.makeText(context, "修改密码失败", 2000);
					} else if (result.contains("INV")) {
						ToastUtil.makeText(context, "修改密码失败", 2000);
					} else if (result.equals("1")) {
						ToastUtil.makeText(context, "修改密码成功", 2000);

						// Step one is closed too, so the user does not land back on it; the null
						// check covers it already being destroyed.
						if (ForgetPasswordActivity.instance != null) {
							ForgetPasswordActivity.instance.finish();
						}
						finish();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e(TAG + ":请求失败");
				// A network failure shows the same message as a refused change.
				ToastUtil.makeText(context, "修改密码失败", 2000);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with StatService.onPause for page tracking in the Baidu statistics service.
		StatService.onResume(ForgetPasswordSecondActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(ForgetPasswordSecondActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears instance only if it still refers to this screen, so a newer one keeps its
		// reference.
		if (instance == this) {
			instance = null;
		}
	}
}
