/*
 * Drives a phone registration screen: it asks the server for a verification code for the entered
 * phone, remembers both the server's reply and that phone, and checks the typed code against them
 * before posting the registration. A city list fetched at creation supplies a city_id when shared
 * preferences hold no cityId. After the server answers "1", a dialog that back cannot dismiss
 * waits for a tap. The tap finishes this screen and any open LoginActivity, then logs in with the
 * same phone and password and stores the returned account fields in shared preferences.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.GetCityEntity;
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
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class PhoneRegister2Activity extends BaseActivity implements View.OnClickListener{
	
	private String TAG = "PhoneRegister2Activity";
	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy only while it
	 * still points at this object.
	 */
	public static PhoneRegister2Activity instance = null;
	private Context context;
	private EditText et_phone,et_verification_code,et_set_password;
	/**
	 * phone, verification_code and set_password are overwritten by every text watcher and by
	 * initData/nextStep, so they hold whichever read ran last; server_verification_code is the raw
	 * body of the code request's response.
	 */
	private String phone,verification_code,set_password,server_verification_code;
	private String server_verification_phone;// the phone the code was asked for
	private Button btn_verification_code,btn_register;
	/**
	 * Starts as an empty list, so before the city response arrives the lookup in
	 * setRegisterDataToServer loops zero times; it becomes null if the parsed entity has no items.
	 */
	private List<GetCityEntity.ItemsEntity> city_items = new ArrayList<GetCityEntity.ItemsEntity>();
	private RegisterUtil registerUtil;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_register2);
		instance = this;
		context = this;
		registerUtil = new RegisterUtil();
		
		// Runs before initUI; the request is asynchronous and its callback touches only
		// city_items, so the views are bound before any reply can matter.
		getCityDataFromServer();
		initUI();
	}
	
	/**
	 * Validates the phone before starting the countdown and the code request, so an empty or
	 * rejected number produces only a toast and leaves the button clickable.
	 */
	private void initData() {
		phone = et_phone.getText().toString().trim();
		if (phone.equals("")) {
			ToastUtil.makeText(context, "电话不能为空", 2000);
		} else if (!RegisterUtil.isPhoneNumber(phone)) {
			ToastUtil.makeText(context, "请输入真实号码", 2000);
		} else {
			countDown();
			setDataToServer();
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	private void setDataToServer() {
		// Records which phone the code was requested for, so nextStep can reject a code if the
		// phone field was changed afterwards.
		server_verification_phone = phone;
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.phoneRegisterURL(), params,
				new RequestCallBack<String>(){
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result !=null) {
							// Any non-null body is kept as the expected code with no format check;
							// on failure the previous value is left in place.
							server_verification_code = result;
						}
					}
					public void onFailure(HttpException error, String msg) {
						LogUtil.e(TAG+":请求失败");
						ToastUtil.makeText(context, "获取验证码失败，请检查网络后重试", 2000);
					}
		});
		
	}

	private void initUI(){
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		et_set_password = (EditText) findViewById(R.id.et_set_password);
		btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
		btn_register = (Button) findViewById(R.id.btn_register);
		TextView tv_login = (TextView) findViewById(R.id.tv_login);
		TextView tv_stroll = (TextView) findViewById(R.id.tv_stroll);
		
		titlebar_left.setOnClickListener(this);
		btn_verification_code.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_stroll.setOnClickListener(this);
		
		//手机的文本框里的文本变化监听
		et_phone.addTextChangedListener(new TextWatcher(){
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			// Enables and restyles the register button once phone, code and password are all
			// non-empty; no branch here disables it again. The other two watchers repeat this
			// logic, so typing in any of the three fields refreshes all three fields and the
			// button.
			public void afterTextChanged(Editable s) {
				phone = et_phone.getText().toString();
				verification_code = et_verification_code.getText().toString();
				set_password = et_set_password.getText().toString();
				if (!TextUtils.isEmpty(phone)
						&& !TextUtils.isEmpty(verification_code)
						&& !TextUtils.isEmpty(set_password)) {
					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.mipmap.login_checked);
					btn_register.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});
		
		//验证码的文本框里的文本变化监听
		et_verification_code.addTextChangedListener(new TextWatcher(){
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			public void afterTextChanged(Editable s) {
				phone = et_phone.getText().toString();
				verification_code = et_verification_code.getText().toString();
				set_password = et_set_password.getText().toString();
				if (!TextUtils.isEmpty(phone)
						&& !TextUtils.isEmpty(verification_code)
						&& !TextUtils.isEmpty(set_password)) {
					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.mipmap.login_checked);
					btn_register.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});
		
		//设置密码的文本框里的文本变化监听
		et_set_password.addTextChangedListener(new TextWatcher(){
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			public void afterTextChanged(Editable s) {
				phone = et_phone.getText().toString();
				verification_code = et_verification_code.getText().toString();
				set_password = et_set_password.getText().toString();
				if (!TextUtils.isEmpty(phone)
						&& !TextUtils.isEmpty(verification_code)
						&& !TextUtils.isEmpty(set_password)) {
					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.mipmap.login_checked);
					btn_register.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});
	}

	/**
	 * Dispatches by view id; ids not listed fall through and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_verification_code:
			initData();
			break;
		case R.id.btn_register:
			nextStep();
			break;
		case R.id.tv_login:
			// Finishes any existing LoginActivity, then starts a fresh one with requestcode 0
			// while this screen stays on the stack.
			if (LoginActivity.instance !=null) {
				LoginActivity.instance.finish();
			}
			Intent regester_1_login = new Intent(context,LoginActivity.class);
			regester_1_login.putExtra("requestcode", 0);
			startActivity(regester_1_login);
			break;
		case R.id.tv_stroll:
			// Finishes both MainActivity and LoginActivity if present, opens a new MainActivity,
			// then closes this screen.
			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
			if (LoginActivity.instance !=null) {
				LoginActivity.instance.finish();
			}
			Intent regester_1_stroll = new Intent(context,MainActivity.class);
			startActivity(regester_1_stroll);
			finish();
			break;
		}
	}
	
	//注册下一步
	private void nextStep() {
		// Phone and code are re-read and trimmed here, but set_password is not re-read; it keeps
		// the untrimmed text last captured by a watcher.
		verification_code = et_verification_code.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		if (phone.equals("")) {
			ToastUtil.makeText(context, "电话不能为空", 2000);
		} else if (verification_code.equals("")) {
			ToastUtil.makeText(context, "验证码不能为空", 2000);
		} else if (set_password.equals("")) {
			ToastUtil.makeText(context, "密码不能为空", 2000);
		} else if (!RegisterUtil.isPhoneNumber(phone)) {
			ToastUtil.makeText(context, "请输入真实号码", 2000);
		} else if (!verification_code.equals(server_verification_code) || !phone.equals(server_verification_phone)) {
			ToastUtil.makeText(context, "验证码不正确", 2000);
		}else{
			setRegisterDataToServer();
		}
	}
	
	//设置为60秒
	private void countDown() {
		// 60,000 ms total with 1,000 ms ticks.
		TimeCount timeCount = new TimeCount(60 * 1000, 1000);
		timeCount.start();
	}

	//设置验证码内容
	class TimeCount extends CountDownTimer {
		/**
		 * Locks and relabels the code button while counting, and unlocks it when the count ends.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void onFinish() {// 计时完毕时触发
			btn_verification_code.setText("重新验证");
			btn_verification_code.setClickable(true);
		}
		/**
		 * Clickability is reset on every tick and the label shows whole seconds by integer
		 * division; for example 42,700 ms left gives 42,700 / 1000 = 42, shown as "42秒".
		 */
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verification_code.setClickable(false);
			btn_verification_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	//注册，获取城市
	private void getCityDataFromServer() {
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, URLUtil.getCityURL(),
				new RequestCallBack<String>(){
					// Parses only bodies that pass jsonUtils.validate; a valid response with null
					// items sets city_items to null, which later suppresses city_id entirely.
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							if (MyApplication.jsonUtils.validate(result)) {
								GetCityEntity getCityEntity = MyApplication.gson.fromJson(result,GetCityEntity.class);
								city_items = getCityEntity.getItems();
								
								if (city_items != null && city_items.size() >0) {
									// The handler only passes the message to the base
									// implementation, so this message has no visible effect here.
									handler.sendEmptyMessage(0);
								}
							}else{
								LogUtil.e(TAG+":数据格式错误");
							}
						}
					}
					public void onFailure(HttpException error, String msg) {
						LogUtil.e(TAG+":请求失败");
					}
		});
	}
	
	/**
	 * Builds the member registration form with empty uname, rname and shop, using the password
	 * captured by the watchers and the trimmed phone.
	 */
	private void setRegisterDataToServer() {
		String cityId = SharedPreferencesUtil.getString(context, "cityId", null);
		String cityName = SharedPreferencesUtil.getString(context, "cityName", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uname", "");
		params.addBodyParameter("pwd", set_password);
		params.addBodyParameter("role", "member");
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("rname", "");
		params.addBodyParameter("shop", "");
		
		// A stored cityId is sent as is; only when it is absent is the fetched city list
		// consulted.
		if(cityId != null){
			params.addBodyParameter("city_id", cityId);
		}else{
			if (city_items != null) {
				// Fixed default used when no city name is stored or no item's name contains it;
				// the first item whose city_name contains the stored cityName wins.
				String matchedCityId = "10";
				for (int i = 0; i < city_items.size(); i++) {
					GetCityEntity.ItemsEntity itemsEntity = city_items.get(i);
					String city_id = itemsEntity.getCity_id();
					String city_name = itemsEntity.getCity_name();
					if (cityName != null && city_name.contains(cityName)) {
						matchedCityId = city_id;
						break;
					}
				}
				// Sent whenever city_items is non-null, even if the list is empty; when city_items
				// is null the form carries no city_id at all.
				params.addBodyParameter("city_id", matchedCityId);
			}
		}
		
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.registerURL(), params,
				new RequestCallBack<String>(){
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							// The reply is matched as plain text: "UE" means the user exists, "1"
							// means success, and any other non-null body counts as failure. A null
							// body shows nothing.
							if (result.equals("UE")) {
								ToastUtil.makeText(context, "用户已存在", 2000);
							}else if(result.equals("1")){
								showSucessDialog();//展示注册成功
							}else{
								ToastUtil.makeText(context, "注册失败", 2000);
							}
						}
					}
					public void onFailure(HttpException error, String msg) {
						LogUtil.e(TAG+":请求失败");
						ToastUtil.makeText(context, "注册失败", 2000);
					}
		});
	}
	
	private void showSucessDialog(){
		View view = View.inflate(context,R.layout.dialog_register_success, null);
		RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context,0,0,view,R.style.RoundCornerDialog);
		roundCornerDialog.show();
		// Outside touches do not close the dialog, and keylistener swallows back, so the success
		// image is the only way out.
		roundCornerDialog.setCanceledOnTouchOutside(false);
		roundCornerDialog.setOnKeyListener(keylistener);
		
		ImageView iv_register_success = (ImageView) view.findViewById(R.id.iv_register_success);
		iv_register_success.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (LoginActivity.instance !=null) {
					LoginActivity.instance.finish();
				}
				// The activity finishes first, yet Login still sends its request afterwards, using
				// the phone and set_password fields and this context for the preference writes in
				// its callback.
				finish();
				Login();
			}
		});
	}
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Consumes only the first back event (repeat count 0); other keys and repeated back
			// events return false for default handling.
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
				return true;
			}
			return false;
		}
	};
	
	//注册成功自动登录
	private void Login(){
		// Logs in with the phone as the user name, the same credentials just registered.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uname", phone);
		params.addBodyParameter("pwd", set_password);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.LoginUrl(), params,
				new RequestCallBack<String>(){
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							if (MyApplication.jsonUtils.validate(result)) {
								LoginEntity loginEntity = MyApplication.gson.fromJson(result, LoginEntity.class);
								String status = loginEntity.getStatus();
								String tk = loginEntity.getTk();
								String face = loginEntity.getFace();
								String addr = loginEntity.getAddr();
								String mobile = loginEntity.getMobile();
								String realname = loginEntity.getRealname();
								String role = loginEntity.getRole();
								String city_id = loginEntity.getCity_id();
								if (status != null) {
									// An empty status or "NO" shows an error; only "OK" stores the
									// account, and any other status or a null status does nothing.
									if (TextUtils.isEmpty(status) || status.equals("NO")) {
										ToastUtil.makeText(context, "账号或密码错误", 2000);
									}else if (status.equals("OK")){
										// Saves the credentials and every returned field,
										// including cityId, so a later registration reads that
										// cityId instead of matching by name.
										SharedPreferencesUtil.putString(context, "username", phone);
										SharedPreferencesUtil.putString(context, "password", set_password);
										SharedPreferencesUtil.putString(context, "token", tk);
										SharedPreferencesUtil.putString(context, "photo", face);
										SharedPreferencesUtil.putString(context, "addr", addr);
										SharedPreferencesUtil.putString(context, "mobile", mobile);
										SharedPreferencesUtil.putString(context, "realname", realname);
										SharedPreferencesUtil.putString(context, "role", role);
										SharedPreferencesUtil.putString(context, "cityId", city_id);
									}
								}
							}else{
								LogUtil.e(TAG+":数据格式错误");
							}
						}
					}
					public void onFailure(HttpException error, String msg) {
						LogUtil.e(TAG+":请求失败");
					}
		});
	}
	
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle to Baidu Mobile Statistics so time on this screen is recorded;
		// onPause closes the same session.
		StatService.onResume(this);
	}
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	public void onDestroy() {
		// Guards against clearing a newer instance that has already replaced this one in the
		// static field.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
