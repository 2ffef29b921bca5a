/*
 * Form for adding a delivery address. It prefills the fields from stored profile values only when
 * the list screen's shared objects list is empty. On save it checks the fields in order (receiver,
 * phone, address, then phone format). It then posts the new entry alone and the whole shared list
 * with the new entry appended and duplicates removed. A reply of "1" closes the screen; any other
 * outcome takes the entry back out of the shared list by reference.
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

public class MyAccountManageMentDeliveryAddressCreateActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = MyAccountManageMentDeliveryAddressCreateActivity.class.getSimpleName();
	private Context context;
	private EditText et_delivery_person;
	private EditText et_phone;
	private EditText et_address;
	private Button btn_save;
	private String delivery_person;
	private String phone;
	private String address;
	private String mobile;
	private String realname;
	private String addr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management_delivery_address_create);
		context = this;
		 // The defaults passed here are empty strings; these three values are used only to prefill
		 // the form.
		 addr = SharedPreferencesUtil.getString(context, "default_addr", "");
		mobile = SharedPreferencesUtil.getString(context, "mobile", "");
		realname = SharedPreferencesUtil.getString(context, "realname", "");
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

		// Prefill happens only when no addresses are known, so with existing addresses the form
		// starts blank; setSelection puts the cursor after the name.
		if (MyAccountManageMentDeliveryAddressActivity.objects.size() == 0){
			et_delivery_person.setText(realname);
			et_phone.setText(mobile);
			et_address.setText(addr);
			et_delivery_person.setSelection(realname.length());
		}
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);
		btn_save.setOnClickListener(this);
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
	 * Checks stop at the first failure and show one toast; fields are trimmed first, so
	 * whitespace-only input counts as empty.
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
		// The entry's def value is always "false", so a new address is never posted as the
		// default.
		final Object object = new HashMap<String,Object>();
		((HashMap<String, Object>) object).put("realname",delivery_person);
		((HashMap<String, Object>) object).put("phone",phone);
		((HashMap<String, Object>) object).put("address",address);
		((HashMap<String, Object>) object).put("def","false");
		// addr is serialized before the entry joins the list, so it holds only the new address.
		final String addrJson = MyApplication.gson.toJson(object);
		// Snapshot of the list before the append; it is used only in the success log.
		final String objectsJson = MyApplication.gson.toJson(MyAccountManageMentDeliveryAddressActivity.objects);
		// The entry is taken out of the shared list again if the request fails or is refused;
		// otherwise it stays until the list screen's next fetch replaces it.
		MyAccountManageMentDeliveryAddressActivity.objects.add(object);
		//除去list中的重复数据
		for (int i  = 0 ;i < MyAccountManageMentDeliveryAddressActivity.objects.size();i++){
			// Pairwise equals scan that keeps the first of each equal group. Example: [A, B, A, A]
			// with i = 0 removes slot 2, rechecks the A that moved into slot 2, removes it too and
			// ends as [A, B].
			for (int j = i+1 ; j < MyAccountManageMentDeliveryAddressActivity.objects.size();j++){
				if (MyAccountManageMentDeliveryAddressActivity.objects.get(i).equals(MyAccountManageMentDeliveryAddressActivity.objects.get(j))){
					MyAccountManageMentDeliveryAddressActivity.objects.remove(j);
					// Stepping j back makes the element that shifted into slot j get compared;
					// without it, runs of duplicates would leave every second one.
					j--;
				}
			}

		}

		// The addrs parameter is this de-duplicated list, new entry included.
		final String addrsJson = MyApplication.gson.toJson(MyAccountManageMentDeliveryAddressActivity.objects);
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
				LogUtil.e(TAG + addrJson);
				LogUtil.e(TAG + objectsJson);
				LogUtil.e(TAG + addrsJson);

				if (result != null) {
					if (result.equals("1")) {
						ToastUtil.makeText(context, "保存成功", 2000);
						MyAccountManageMentDeliveryAddressCreateActivity.this.finish();
					}
				}
				// Covers both a null body and any reply other than "1", so a refused save also
				// takes the entry back out.
				if (!"1".equals(result)) {
					removeEntry(object);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG + ":请求失败");
				removeEntry(object);
			}
		});
	}
	/**
	 * Scans from the end and matches by reference, not equals, so an equal address fetched from
	 * the server is never removed; only the first identical reference found is dropped. If
	 * de-duplication already removed the new entry because an earlier equal one existed, nothing
	 * matches and the list is left unchanged.
	 */
	private void removeEntry(Object entry) {
		for (int i = MyAccountManageMentDeliveryAddressActivity.objects.size() - 1; i >= 0; i--) {
			if (MyAccountManageMentDeliveryAddressActivity.objects.get(i) == entry) {
				MyAccountManageMentDeliveryAddressActivity.objects.remove(i);
				return;
			}
		}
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
