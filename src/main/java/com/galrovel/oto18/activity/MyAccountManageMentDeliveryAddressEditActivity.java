/*
 * Form for editing one saved delivery address, chosen by index from a list passed in the starting
 * intent. The fields are filled from that entry. On save, the trimmed and validated values are
 * written back into the same entry object, so the local list already carries the edit. The request
 * then posts the first entry marked default as addr (or an empty string when none is) and the
 * whole list as addrs. A reply of "1" closes the screen.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyAccountManageMentDeliveryAddressEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.RegisterUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

public class MyAccountManageMentDeliveryAddressEditActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "MyAccountManageMentActivity";
	private Context context;
	private int position;
	private List<MyAccountManageMentDeliveryAddressEntity.AddrsEntity> addrs;
	private MyAccountManageMentDeliveryAddressEntity.AddrsEntity addrsEntity;
	private String realname;
	private String mobile;
	private String addr;
	private EditText et_delivery_person;
	private EditText et_phone;
	private EditText et_address;
	private Button btn_save;
	private String delivery_person;
	private String phone;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management_delivery_address_create);
		context = this;
		// position must arrive as an int extra and indexes addrs, so it has to lie within the
		// list's range.
		position = (int) getIntent().getExtras().get("position");
		addrs = (List<MyAccountManageMentDeliveryAddressEntity.AddrsEntity>) getIntent().getSerializableExtra("addrs");
		initUI();
	}

	private void initUI() {

		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		et_delivery_person = (EditText) findViewById(R.id.et_delivery_person);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		btn_save = (Button) findViewById(R.id.btn_save);


		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);
		btn_save.setOnClickListener(this);

		// Null fields of the entry leave the matching box empty; only a non-null name moves the
		// cursor to its end.
		addrsEntity = addrs.get(position);
		addr = addrsEntity.getAddress();
		mobile = addrsEntity.getPhone();
		realname = addrsEntity.getRealname();
		if (realname!=null) {
			et_delivery_person.setText(realname);
			et_delivery_person.setSelection(realname.length());
		}
		if (mobile!=null) {
			et_phone.setText(mobile);
		}
		if (addr!=null) {
			et_address.setText(addr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_left:
				this.finish();
				break;
			case R.id.btn_save:
				initData();
				break;
		}
	}

	/**
	 * Checks stop at the first empty trimmed field, then the phone format is tested; only input
	 * passing every check reaches the request.
	 */
	private void initData() {
		delivery_person = et_delivery_person.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		address = et_address.getText().toString().trim();

		if (delivery_person.equals("")) {
			ToastUtil.makeText(context, "收货人不能为空", 2000);
		} else if (phone.equals("")) {
			ToastUtil.makeText(context, "联系方式不能为空", 2000);
		} else if (address.equals("")) {
			ToastUtil.makeText(context, "详细地址不能为空", 2000);
		} else {
			if (!RegisterUtil.isPhoneNumber(phone)) {
				ToastUtil.makeText(context, "请输入真实号码", 2000);
			} else {
				setDataToServer();
			}
		}
	}

	private void setDataToServer() {
		// Writes into the entry taken from addrs, so the serialized list below carries the edit.
		// The changes stay on the list even if the request fails, and a later save sends them
		// again.
		addrsEntity.setRealname(delivery_person);
		addrsEntity.setPhone(phone);
		addrsEntity.setAddress(address);

		String addrJson = "";
		// Inside this loop addrsEntity, address, phone and realname are locals that shadow the
		// fields of the same names and refer to the entry being scanned. Only the first entry
		// whose default flag is the string "true" is used; if none is, addr is sent as "". If the
		// edited entry is the default, its new values appear here because the write-back above ran
		// first.
		for (int i = 0; i < addrs.size(); i++) {
			MyAccountManageMentDeliveryAddressEntity.AddrsEntity addrsEntity = addrs.get(i);
			String defaultX = addrsEntity.getDefaultX();
			// Entries with a null getDefaultX() are skipped.
			if ("true".equals(defaultX)) {
				String address = addrsEntity.getAddress();
				String phone = addrsEntity.getPhone();
				String realname = addrsEntity.getRealname();

				Object object = new HashMap<String,Object>();
				((HashMap<String, Object>) object).put("realname",realname);
				((HashMap<String, Object>) object).put("phone",phone);
				((HashMap<String, Object>) object).put("address",address);
				((HashMap<String, Object>) object).put("def",defaultX);
				addrJson = MyApplication.gson.toJson(object);
				break;
			}
		}
		// The whole list, unedited entries included, is posted as addrs.
		final String addrsJson = MyApplication.gson.toJson(addrs);
		String token = SharedPreferencesUtil.getString(context, "token", null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("addr", addrJson);
		params.addBodyParameter("addrs", addrsJson);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentmaddrURL(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				LogUtil.e(TAG + addrsJson);

				// A reply other than "1" leaves the screen open with no message; only a transport
				// failure shows the retry toast.
				if (result != null) {
					if (result.equals("1")) {
						ToastUtil.makeText(context, "编辑成功", 2000);
						MyAccountManageMentDeliveryAddressEditActivity.this.finish();
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG + ":请求失败");
				ToastUtil.makeText(context, "编辑失败，请检查网络后重试", 2000);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		//百度统计
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
