/*
 * Shows one construction booking's contract details and three installment amounts, and starts
 * payment for the installment that the server's status marks as due. onCreate reads the booking id
 * "yid" from the launching intent and posts it, with the stored token, to the construction
 * endpoint. The response callback copies item fields into this activity's fields, then messages
 * the handler, which fills the views and wires the due installment button. Clicking that button
 * sets tid and posts tk, tid and yid to the payment endpoint. The raw reply goes to
 * ZFBPayTestActivity as the extra "srv_payInfo".
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.entities.MyConstructionEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class OnlinePaymentGongdiDetailActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private TextView tv_name, tv_phone, tv_date, tv_price, tv_first_payment, tv_second_payment, tv_third_payment;
	private Button btn_first_payment, btn_second_payment, btn_third_payment;
	private Button btn_zixunkefu;
	private String TAG = "OnlinePaymentGongdiDetailActivity";
	private String yuyue_id;
	/**
	 * Filled from the response items in getDataFromServer; the handler reads price, price1 to
	 * price3, sign_date, gzname, mobile and status to update the screen.
	 */
	private String price, price1, price2, price3, area, contract_time;
	private String face, gz_id, gzname, house_square, house_style, status, mobile, sign_date;
	/**
	 * yid comes from the intent extra "yid"; tid is "1", "2" or "3", set by the installment
	 * button's click just before getPayDataFromServer runs.
	 */
	private String yid, tid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_payment_gongdi_detail);
		context = this;
		// Needs an extras bundle holding a String under "yid". A missing bundle throws
		// NullPointerException, and a non-String value throws ClassCastException.
		yid = (String) getIntent().getExtras().get("yid");
		// The request is sent before initUI looks up the views; the handler writes to those view
		// fields, so initUI must have run before the handler's message is processed.
		getDataFromServer();
		initUI();
	}

	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);

		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_date = (TextView)findViewById(R.id.tv_date);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_first_payment = (TextView)findViewById(R.id.tv_first_payment);
		btn_first_payment = (Button)findViewById(R.id.btn_first_payment);
		tv_second_payment = (TextView)findViewById(R.id.tv_second_payment);
		btn_second_payment = (Button)findViewById(R.id.btn_second_payment);
		tv_third_payment = (TextView)findViewById(R.id.tv_third_payment);
		btn_third_payment = (Button)findViewById(R.id.btn_third_payment);

		btn_zixunkefu = (Button)findViewById(R.id.btn_zixunkefu);
		btn_zixunkefu.setOnClickListener(this);

        titlebar_left.setOnClickListener(this);

		// This screen uses neither right-hand title bar icon.
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
	}

    @Override
    public void onClick(View v) {

        // Only the consult button and the back arrow route here; installment buttons get their own
        // listeners in the handler.
        switch (v.getId()) {
			case R.id.btn_zixunkefu:
				Intent intent = new Intent(context, ZaixianzixunActivity.class);
				startActivity(intent);
				break;
            case R.id.titlebar_left:
				finish();
                break;
            default:
                break;
        }

    }

	/**
	 * Posts the token, installment number tid and booking yid to the payment URL. A non-null reply
	 * opens the payment screen only when status is "2", "3" or "4"; otherwise nothing happens.
	 */
	private void getPayDataFromServer() {
		String token = SharedPreferencesUtil.getString(context, "token", null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("yid", yid);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myConstructionPayURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String srv_payInfo = responseInfo.result;
				LogUtil.e(TAG + "srv_payInfo:" + srv_payInfo);
				if(srv_payInfo != null){
					// All three branches start the same activity; the checks only block other
					// status values, including an empty or unknown one.
					if(status != null){
						if(status.equals("2")){
							Intent intent = new Intent(context, ZFBPayTestActivity.class);
							intent.putExtra("srv_payInfo",srv_payInfo);
							startActivity(intent);
						}else if(status.equals("3")){
							Intent intent = new Intent(context, ZFBPayTestActivity.class);
							intent.putExtra("srv_payInfo",srv_payInfo);
							startActivity(intent);
						}else if(status.equals("4")){
							Intent intent = new Intent(context, ZFBPayTestActivity.class);
							intent.putExtra("srv_payInfo",srv_payInfo);
							startActivity(intent);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Failure is only logged; the user gets no feedback and no payment screen opens.
				LogUtil.e(TAG + ":请求失败");

			}
		});
	}

	// Status "2"/"3"/"4" enables the first/second/third installment button respectively
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each view is set only for a non-null value, so missing fields keep the layout's
			// default text.
			if(price != null){
				tv_price.setText(price);
			}
			if(sign_date != null){
				tv_date.setText(sign_date);
			}
			if (gzname != null){
				tv_name.setText(gzname);
			}
			if(mobile != null){
				tv_phone.setText(mobile);
			}
			if(price1 != null){
				tv_first_payment.setText(price1);
			}
			if(price2 != null){
				tv_second_payment.setText(price2);
			}
			if(price3 != null){
				tv_third_payment.setText(price3);
			}
			// A null status leaves all buttons untouched; any unrecognised status grays all three
			// without attaching a listener.
			if(status != null){
				if(status.equals("2")){
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_red);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);

					// This code attaches a listener only to the red button, so gray buttons get no
					// click behaviour from this class.
					btn_first_payment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tid = "1";
							getPayDataFromServer();
						}
					});
				}else if(status.equals("3")){
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_red);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);

					btn_second_payment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tid = "2";
							getPayDataFromServer();
						}
					});
				}else if(status.equals("4")){
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_red);

					btn_third_payment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tid = "3";
							getPayDataFromServer();
						}
					});
				}else {
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
				}
			}
		}
	};

	/**
	 * Loads the booking's construction record with the token and yid, parses it with Gson into
	 * MyConstructionEntity, and stores the item fields for the handler.
	 */
	private void getDataFromServer() {

		String token = SharedPreferencesUtil.getString(context, "token", null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("yid", yid);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myConstructionURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				if (result != null) {
					// Only input that passes jsonUtils validation is parsed; otherwise a format
					// error is logged and the screen stays at its layout defaults.
					boolean validate = MyApplication.jsonUtils.validate(result);
					if (validate) {

						MyConstructionEntity myConstructionEntity = MyApplication.gson.fromJson(result, MyConstructionEntity.class);
						List<MyConstructionEntity.ItemsEntity> items = myConstructionEntity.getItems();
						if(items != null){
							// Each item overwrites the same fields, so with several items the last
							// one's values are shown.
							for (int i = 0; i < items.size(); i++) {
								MyConstructionEntity.ItemsEntity itemsEntity = items.get(i);
								yuyue_id = itemsEntity.getYuyue_id();
								price = itemsEntity.getPrice();
								price1 = itemsEntity.getPrice1();
								price2 = itemsEntity.getPrice2();
								price3 = itemsEntity.getPrice3();
								area = itemsEntity.getArea();
								// These casts throw ClassCastException if the parsed value is
								// present but not a String; a null value passes through.
								contract_time = (String) itemsEntity.getContract_time();
								face = itemsEntity.getFace();
								gz_id = itemsEntity.getGz_id();
								gzname = (String) itemsEntity.getGzname();
								house_square = (String) itemsEntity.getHouse_square();
								house_style = (String) itemsEntity.getHouse_style();
								status = itemsEntity.getStatus();
								mobile = itemsEntity.getMobile();
								sign_date = itemsEntity.getSign_date();
							}
						}
						// Sent even when items is null, in which case the fields stay null and the
						// handler's null checks leave the views unchanged.
						handler.sendEmptyMessage(0);

					}else {
						LogUtil.e(TAG + ":数据格式错误");
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Network failure is only logged; the screen keeps its defaults and no installment
				// button is wired.
				LogUtil.e(TAG + ":请求失败");

			}
		});
	}
}
