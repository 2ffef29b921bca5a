/*
 * First step of password recovery: the user enters a phone number, requests a code, and may move
 * on only when the typed code equals the one the server sent back. initData validates the number,
 * starts a 60-second TimeCount on the code button and posts the number through setDataToServer,
 * whose successful reply is kept in server_verification_code. nextStep re-reads both fields,
 * compares the typed code with that stored reply and passes phone and code to
 * ForgetPasswordSecondActivity. The static instance lets the second step close this screen after a
 * successful reset.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.galrovel.oto18.utils.RegisterUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 忘记密码第一步
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "ForgetPasswordActivity";
	// 电话
	private EditText et_phone;
	// 验证码
	private EditText et_verification_code;
	// 获取验证码按钮
	private Button btn_verification_code;
	// 下一步按钮
	private Button btn_next;
	// 用户信息
	private String phone;
	/**
	 * Set only by a successful reply in setDataToServer and null until then, so nextStep rejects
	 * any code typed before the server answers, since equals against null is false.
	 */
	private String server_verification_code;

	private Context context;
	/**
	 * Points at the live screen so ForgetPasswordSecondActivity can finish it, and is cleared in
	 * onDestroy.
	 */
	public static ForgetPasswordActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		context = this;
		instance = this;
		initUI();
	}

	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
		btn_next = (Button) findViewById(R.id.btn_next);

		titlebar_left.setOnClickListener(this);
		btn_verification_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		et_phone.addTextChangedListener(new TextWatcher() {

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
				// Stores the untrimmed text in the phone field; initData replaces it with the
				// trimmed value before any request. Both watchers run the same check, so the
				// button turns on whichever field is filled last, and it is only ever enabled
				// here, never disabled.
				phone = et_phone.getText().toString();
				String verification_code = et_verification_code.getText().toString();
				if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification_code)){
					btn_next.setEnabled(true);
					btn_next.setBackgroundResource(R.mipmap.login_checked);
					btn_next.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});
		et_verification_code.addTextChangedListener(new TextWatcher() {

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
				phone = et_phone.getText().toString();
				String verification_code = et_verification_code.getText().toString();
				if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification_code)){
					btn_next.setEnabled(true);
					btn_next.setBackgroundResource(R.mipmap.login_checked);
					btn_next.setTextColor(Color.parseColor("#ffffff"));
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
		case R.id.btn_verification_code:
			initData();
			break;
		case R.id.btn_next:
			nextStep();
			break;

		default:
			break;
		}
	}

	/**
	 * 请求服务器获取验证码
	 */
	private void initData() {
		// 获取输入的手机号
		phone = et_phone.getText().toString().trim();

		// The text is trimmed first, so a number made only of spaces counts as empty.
		if (phone.equals("")) {
			ToastUtil.makeText(context, "请填写手机号", 2000);
		} else if (!RegisterUtil.isPhoneNumber(phone)) {
			ToastUtil.makeText(context, "请输入真实号码", 2000);
		} else {
			// The countdown starts before the request goes out and runs whether or not the request
			// succeeds.
			countDowm();
			setDataToServer();
		}
	}

	/**
	 * 设置数据到服务器
	 */
	private void setDataToServer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.ForgetPasswordURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(result);
				if (result != null) {
					// Any body containing NEX gets the unknown-user toast; every other non-null
					// body is stored as the code itself, so nextStep compares against the raw
					// response text.
					if (result.contains("NEX")) {
						ToastUtil.makeText(context, "用户不存在", 2000);
					} else {
						// 成功的情况返回验证码
						server_verification_code = result;
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e(TAG + ":请求失败");
				ToastUtil.makeText(context, "获取验证码失败，请检查网络后重试", 2000);
			}
		});
	}

	/**
	 * 倒计时
	 */
	private void countDowm() {
		// 60000 ms total with 1000 ms ticks; each tick shows whole seconds by integer division,
		// e.g. 45300 ms left shows 45秒.
		TimeCount time = new TimeCount(60000, 1000);
		time.start();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Clickability is switched off on every tick and back on only here, once the full 60 s
			// have run out.
			btn_verification_code.setClickable(true);
			btn_verification_code.setText("重新验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verification_code.setClickable(false);
			btn_verification_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 下一步
	 */
	private void nextStep() {
		// 获取输入的验证码和手机号
		String verification_code = et_verification_code.getText().toString()
				.trim();
		// This local shadows the field, so the checks below use fresh trimmed text rather than
		// what the watchers or initData stored.
		String phone = et_phone.getText().toString().trim();

		// Checks run in order: code empty, phone empty, phone format, code match; the first
		// failure shows its toast and stops there.
		if (verification_code.equals("")) {
			ToastUtil.makeText(context, "验证码不能为空", 2000);
		} else if (phone.equals("")) {
			ToastUtil.makeText(context, "电话不能为空", 2000);
		} else if (!RegisterUtil.isPhoneNumber(phone)) {
			ToastUtil.makeText(context, "请输入真实号码", 2000);
		} else if (!verification_code.equals(server_verification_code)) {
			ToastUtil.makeText(context, "验证码不正确", 2000);
		} else if (phone != null) {
			Intent it = new Intent(context, ForgetPasswordSecondActivity.class);
			it.putExtra("phone", phone);
			// At this point the stored server code equals the typed one; the second step sends it
			// back to the server.
			it.putExtra("verification_code", server_verification_code);
			startActivity(it);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with StatService.onPause so the Baidu statistics service can track time spent on
		// this page.
		StatService.onResume(ForgetPasswordActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(ForgetPasswordActivity.this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears instance only if it still points here, so a newer screen created before this one
		// is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
}
