/*
 * Drives the second registration screen, where the user enters a phone number, requests an SMS
 * code, types the code and a password, and submits. Pressing the code button checks the phone,
 * starts a 60-second countdown that locks the button, and posts the phone; the reply body is kept
 * as the expected code, together with the phone it was requested for. Registration is sent only
 * when the typed code and phone match those stored values, and the city list fetched in onCreate
 * supplies a city_id when none is saved. A success reply shows a dialog that cannot be dismissed;
 * tapping its image opens the main screen and logs in, saving the returned profile to shared
 * preferences.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.GetCityEntity;
import com.galrovel.oto18.entities.GetCityEntity.ItemsEntity;
import com.galrovel.oto18.entities.LoginEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.RegisterUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册第二步界面
 * 
 */
public class GuideNext2Activity extends BaseActivity implements OnClickListener {
	/**
	 * Static handle to the live screen, so other screens and the success dialog can finish it;
	 * onDestroy clears it only while it still points at this object.
	 */
	public static GuideNext2Activity instance = null;
	private String TAG = "GuideNext2Activity";
	private Context context;
	private Button btn_register;
	private Button btn_verification_code;
	private EditText et_verification_code;
	private EditText et_set_password;
	private EditText et_phone;
	private String phone;
	/**
	 * Raw response body of the code request; nextStep compares the typed code against it exactly
	 * as received.
	 */
	private String server_verification_code;
	private String server_verification_phone;// the phone the code was asked for
	private String verification_code;
	private String set_password;
	/**
	 * Starts empty and is replaced by the server list; setRegisterDataToServer reads it only when
	 * no cityId is saved locally.
	 */
	private List<ItemsEntity> city_items = new ArrayList<ItemsEntity>();
	private RegisterUtil registerUtil;
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化界面
		setContentView(R.layout.activity_guide_next2);
		instance = this;
		context = this;
		registerUtil = new RegisterUtil();
		// Sent early and asynchronously, so the list has time to arrive before the user submits.
		getCityDataFromServer();// 从服务器获取城市数据

		initUI();
	}

	/**
	 * 获取短信验证码文本
	 */
	private void initData() {
		// Trimmed, so input made only of spaces counts as empty.
		phone = et_phone.getText().toString().trim();
		if (phone.equals("")) {
			ToastUtil.makeText(context, "电话不能为空", 2000);
		} else if (!RegisterUtil.isPhoneNumber(phone)) {
			ToastUtil.makeText(context, "请输入真实号码", 2000);
		} else {
			// The countdown starts before the request goes out, so the button is locked even if
			// the request then fails.
			countDown();// 调用倒计时

			setDataToServer();
		}
	}

	/**
	 * 手机号提交到服务器，服务器返回短信验证码
	 */
	private void setDataToServer() {
		// Recorded before the reply arrives; if the phone field is edited afterwards, nextStep
		// rejects the old code.
		server_verification_phone = phone;
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		MyApplication.httpUtils.send(HttpMethod.POST, URLUtil.phoneRegisterURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							// The whole body is taken as the code, with no parsing or status
							// check.
							server_verification_code = result;

						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						LogUtil.e(TAG + ":请求失败");
						ToastUtil.makeText(context, "获取验证码失败，请检查网络后重试", 2000);
					}
				});

	}

	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);// 返回键
		et_phone = (EditText) findViewById(R.id.et_phone);// 电话
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);// 短信验证
		et_set_password = (EditText) findViewById(R.id.et_set_password);// 设置密码

		btn_verification_code = (Button) findViewById(R.id.btn_verification_code);// 获取短信验证码
		btn_register = (Button) findViewById(R.id.btn_register);// 注册
		TextView tv_login = (TextView) findViewById(R.id.tv_login);// 用户登录
		TextView tv_stroll = (TextView) findViewById(R.id.tv_stroll);// 前往逛商户
		titlebar_left.setOnClickListener(this);
		btn_verification_code.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_stroll.setOnClickListener(this);

		/**
		 * 用户注册信息监听，所有编辑框文本不为空点亮注册按钮
		 */
		// 电话号码编辑框
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each of the three watchers re-reads all three fields, because a change in any
				// one of them can complete the set.
				phone = et_phone.getText().toString();
				verification_code = et_verification_code.getText().toString();
				set_password = et_set_password.getText().toString();
				// The button is enabled only when none of the three texts is empty; this branch
				// never disables it.
				if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(verification_code))
						&& (!TextUtils.isEmpty(set_password))) {

					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.mipmap.login_checked);
					btn_register.setTextColor(Color.parseColor("#ffffff"));

				}
			}
		});
		// 短信验证编辑框
		et_verification_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same three-field check as the phone watcher.
				phone = et_phone.getText().toString();
				verification_code = et_verification_code.getText().toString();
				set_password = et_set_password.getText().toString();
				if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(verification_code))
						&& (!TextUtils.isEmpty(set_password))) {

					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.mipmap.login_checked);
					btn_register.setTextColor(Color.parseColor("#ffffff"));

				}
			}
		});
		// 密码编辑框
		et_set_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same three-field check as the phone watcher.
				phone = et_phone.getText().toString();
				verification_code = et_verification_code.getText().toString();
				set_password = et_set_password.getText().toString();
				if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(verification_code))
						&& (!TextUtils.isEmpty(set_password))) {

					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.mipmap.login_checked);
					btn_register.setTextColor(Color.parseColor("#ffffff"));

				}
			}
		});

	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		case R.id.btn_verification_code:
			// Validates the phone, then starts the countdown and requests a code.
			initData();

			break;
		case R.id.btn_register:
			nextStep();
			break;
		case R.id.tv_login:
			// 如果登录界面已经启动，就结束掉
			if (null != GuideLoginActivity.instance) {
				GuideLoginActivity.instance.finish();
			}
			// 开启登录界面
			startActivity(new Intent(context, GuideLoginActivity.class));
			break;
		case R.id.tv_stroll:
			// 如果主界面已经启动，就结束掉
			if (null != MainActivity.instance) {
				MainActivity.instance.finish();
			}
			if (null != GuideLoginActivity.instance) {
				GuideLoginActivity.instance.finish();
			}
			// 调用直接进入主界面
			startActivity(new Intent(context, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 注册第二步
	 */
	private void nextStep() {
		// 获取电话和验证码
		verification_code = et_verification_code.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		if (phone.equals("")) {
			ToastUtil.makeText(context, "电话不能为空", 2000);
		} else if (verification_code.equals("")) {// 判断验证码控件是否为空
			ToastUtil.makeText(context, "验证码不能为空", 2000);
		} else if (set_password.equals("")) {
			ToastUtil.makeText(context, "密码不能为空", 2000);
		} else if (!RegisterUtil.isPhoneNumber(phone)) {
			ToastUtil.makeText(context, "请输入真实号码", 2000);
		} else if (!verification_code.equals(server_verification_code) || !phone.equals(server_verification_phone)) {
			ToastUtil.makeText(context, "验证码不正确", 2000);
		} else {
			setRegisterDataToServer();
		}

	}

	/**
	 * 设置时间
	 */
	private void countDown() {
		// 参数依次为总时长,和计时的时间间隔
		if (timeCount != null) {
			// Cancels the previous timer so that two countdowns cannot both write the button
			// label.
			timeCount.cancel();
		}
		// 60000 ms in total, ticking every 1000 ms.
		timeCount = new TimeCount(60000, 1000);
		timeCount.start();

	}

	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verification_code.setText("重新验证");
			// Makes the button usable again once the minute has passed.
			btn_verification_code.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Set on every tick, so the button stays blocked for the whole minute.
			btn_verification_code.setClickable(false);
			// Integer division truncates; for example, 45999 ms left shows 45秒.
			btn_verification_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 获取城市数据
	 */
	private void getCityDataFromServer() {
		MyApplication.httpUtils.send(HttpMethod.GET, URLUtil.getCityURL(),

				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							// The format is checked before Gson parses the text, so a malformed
							// body is only logged.
							if (MyApplication.jsonUtils.validate(result)) {
								GetCityEntity entity = MyApplication.gson.fromJson(result, GetCityEntity.class);
								city_items = entity.getItems();
								if (city_items != null && city_items.size() > 0) {
									handler.sendEmptyMessage(0);
								}

							} else {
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

	/**
	 * 将注册信息提交到服务器
	 */
	private void setRegisterDataToServer() {
		// A city id saved by an earlier login takes priority over matching by name.
		String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
		String cityName = SharedPreferencesUtil.getString(context, "cityName", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uname", "");
		params.addBodyParameter("pwd", set_password);
		params.addBodyParameter("role", "member");// 用户
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("rname", "");
		params.addBodyParameter("shop", "");
		// With no saved id and an empty city list, the request carries no city_id at all.
		if (cityId != null) {

			params.addBodyParameter("city_id", cityId);
		} else if (city_items != null && city_items.size() > 0) {
			// 将当前城市和服务器上的城市做对比，相同就提交对应的ID，否则提交默认城市ID
			String matchedCityId = "10";
			for (int i = 0; i < city_items.size(); i++) {
				// 依次获取
				ItemsEntity itemsEntity = city_items.get(i);
				String city_id = itemsEntity.getCity_id();
				String city_name = itemsEntity.getCity_name();

				// 判断服务器上的城市名是否包含当前城市
				if (cityName != null && city_name.contains(cityName)) {
					matchedCityId = city_id;
					break;
				}

			}
			params.addBodyParameter("city_id", matchedCityId);
		}
		MyApplication.httpUtils.send(HttpMethod.POST, URLUtil.registerURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result != null) {
					// "UE" means the user already exists, "1" means success, and any other body
					// counts as failure.
					if (result.equals("UE")) {

						ToastUtil.makeText(context, "用户已存在", 2000);

					} else if (result.equals("1")) {

						showSucessDialog();// 显示注册成功对话框

					} else {
						ToastUtil.makeText(context, "注册失败", 2000);
					}

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG + ":请求失败");
				ToastUtil.makeText(context, "注册失败", 2000);
			}
		});
	}

	/**
	 * 注册成功提示对话框
	 */
	private void showSucessDialog() {
		View view = View.inflate(context, R.layout.dialog_register_success, null);
		RoundCornerDialog dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		dialog.show();
		// With outside taps and the first back press both ignored, the image tap is the only way
		// out of the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(keylistener);
		ImageView iv_register_success = (ImageView) view.findViewById(R.id.iv_register_success);
		iv_register_success.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到主界面
				// 结束掉当前登录界面
				if (null != GuideLoginActivity.instance) {
					GuideLoginActivity.instance.finish();
				}
				// 结束掉注册界面
				if (null != GuideNext2Activity.instance) {
					GuideNext2Activity.instance.finish();
				}
				startActivity(new Intent(context, MainActivity.class));
				finish();
				// Called after finish(); the request uses only the phone and set_password still
				// held in this object.
				Login();
			}
		});

	}

	/**
	 * 登录
	 */
	private void Login() {
		RequestParams params = new RequestParams();

		// The registered phone number serves as the login user name.
		params.addBodyParameter("uname", phone);
		params.addBodyParameter("pwd", set_password);

		MyApplication.httpUtils.send(HttpMethod.POST, URLUtil.LoginUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							if (MyApplication.jsonUtils.validate(result)) {
								LoginEntity loginEntity = MyApplication.gson.fromJson(result, LoginEntity.class);
								String status = loginEntity.getStatus();// 判断是否成功
								String tk = loginEntity.getTk();// token
								String face = loginEntity.getFace();
								String addr = loginEntity.getAddr();
								String mobile = loginEntity.getMobile();
								String realname = loginEntity.getRealname();
								String role = loginEntity.getRole();
								String city_id = loginEntity.getCity_id();

								if (status != null) {
									// An empty status or "NO" means a login error; only "OK" saves
									// data, and any other value is ignored.
									if (TextUtils.isEmpty(status) || status.equals("NO")) { // 状态为空或为NO表示账号或密码错误

										ToastUtil.makeText(context, "账号或密码错误", 2000);
									}
									// 登录成功，保存相关数据到本地
									else if (status.equals("OK")) {
										// The plain credentials are stored alongside the token and
										// profile fields from the reply.
										SharedPreferencesUtil.putString(context, "username", phone);
										SharedPreferencesUtil.putString(context, "password", set_password);

										SharedPreferencesUtil.putString(context, "token", tk);
										SharedPreferencesUtil.putString(context, "photo", face);
										SharedPreferencesUtil.putString(context, "addr", addr);
										SharedPreferencesUtil.putString(context, "mobile", mobile);
										SharedPreferencesUtil.putString(context, "realname", realname);
										SharedPreferencesUtil.putString(context, "role", role);
										// Saved cityId is what setRegisterDataToServer reads first
										// on a later registration.
										SharedPreferencesUtil.putString(context, "cityId", city_id);
									}
								}

							} else {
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

	/**
	 * 创建一个handler对象
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	/**
	 * Swallows the first Back event (repeat count 0) so the dialog stays open; repeated Back
	 * events and other keys are left to the dialog.
	 */
	OnKeyListener keylistener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					return true;// 当repeat次数为0时，屏蔽Back键
				} else
					return false;
			default:
				return false;
			}
		}
	};

	/**
	 * 屏蔽back键
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page statistics are reported on resume and pause so the time spent on this screen is
		// counted.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so its callbacks do not touch the button after the screen is gone.
		if (timeCount != null) {
			timeCount.cancel();
		}
		// Another screen instance may already have replaced the static handle, so only this
		// object's own reference is cleared.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
