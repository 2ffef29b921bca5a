/*
 * Form for requesting a room measurement or inspection. The head_test_tittle extra from the
 * launching Intent becomes the heading and is also sent as the service category. Pressing apply
 * runs setDataToServer, which checks in order for an empty name, an empty phone, the name format
 * and the phone format. It stops at the first failure with a two-second toast. Only when all
 * checks pass does it POST the phone and category, not the name, to URLUtil.HeadTestURL() through
 * the shared MyApplication.httpUtils. A response body of exactly "1" is reported as success, and
 * other replies and failures are only logged.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 量房/验房申请界面
 */
public class AmountRoomInspectionRoomActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_input_name,et_input_phone;
	private Button btn_apply;
	private Context context;
	
	private String head_test_tittle;//标题，也作为服务分类上传
	private String TAG = "AmountRoomInspectionRoomActivity";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amount_room_inspection_room);
		context = this;
		// The Intent must carry extras, because getExtras() returns null otherwise and this line
		// throws. A missing key only leaves the title null.
		head_test_tittle = (String)getIntent().getExtras().get("head_test_tittle");
		
		initUI();
	}

	private void initUI() {
		ImageView titlebar_left = (ImageView)findViewById(R.id.titlebar_left) ;
		ImageView titlebar_right= (ImageView)findViewById(R.id.titlebar_right) ;//收藏
		ImageView head_detail_right= (ImageView)findViewById(R.id.head_detail_right) ;//分享
		
		et_input_name = (EditText) findViewById(R.id.et_input_name);
		et_input_phone = (EditText) findViewById(R.id.et_input_phone);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		
		titlebar_left.setOnClickListener(this);
		btn_apply.setOnClickListener(this);
		
		// 8 is View.GONE, which hides the favourite and share icons.
		titlebar_right.setVisibility(8);
		head_detail_right.setVisibility(8);
		// With no title, the heading keeps whatever text the layout gives it.
		if (head_test_tittle!=null) {
			tv_title.setText(head_test_tittle);
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left://返回
			finish();
			break;
		case R.id.btn_apply:
			setDataToServer();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 详细信息存储到服务器
	 */
	private void setDataToServer() {
		// Trimming makes input of only spaces count as empty.
		String head_test_name =et_input_name.getText().toString().trim();
		String head_test_phone =et_input_phone.getText().toString().trim();
		if (head_test_name.equals("")) {
			ToastUtil.makeText(context, "姓名不能为空", 2000);
			return;
		} else {
			if (head_test_phone.equals("")) {
				ToastUtil.makeText(context, "电话不能为空", 2000);
				return;
			}else {//检查名字和电话
				if (!MyApplication.registerUtil.checkNameChese(head_test_name)) {
					ToastUtil.makeText(context, "请输入真实姓名", 2000);
					return;
				} else {
					if (!RegisterUtil.isPhoneNumber(head_test_phone)) {
						ToastUtil.makeText(context, "请输入真实号码", 2000);
						return;
					} else {//只有这个地方全部满足才可以申请
				       //上传服务器
						RequestParams params = new RequestParams();
						
						params.addBodyParameter("ph", head_test_phone);//电话
						params.addBodyParameter("serv", head_test_tittle);//服务分类
						MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.HeadTestURL(), params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								LogUtil.e("headtest:"+result);
								// The null check comes first so equals is never called on null.
								// Any body other than "1", such as "0", shows no message.
								if ((result!=null) &&result.equals("1")) {
									ToastUtil.makeText(context, "申请成功", 2000);
								}
							}
			
							@Override
							public void onFailure(HttpException e, String s) {
								// A failed request is only logged, so the user gets no toast.
								LogUtil.e(TAG+":请求失败");
							}
						});
					}
				}
			}
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		//统计观看时长
 		StatService.onResume(this);
	}
	@Override
	public  void onPause() {
		super.onPause();
		//结束时统计
		StatService.onPause(this);
	}
}
