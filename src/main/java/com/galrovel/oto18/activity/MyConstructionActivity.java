/*
 * Shows one construction record and lets the user pay its current stage. getDataFromServer posts
 * the saved token and yid, copies the reply's fields into instance fields, and signals the
 * handler. On the main thread, the handler writes the non-null values to the views and enables
 * only the payment button that matches status. A click on that button sets tid and calls
 * getPayDataFromServer, whose reply body is handed to ZFBPayActivity. The record is reloaded on
 * every onResume, so coming back from payment redraws the stage shown.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayActivity;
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

public class MyConstructionActivity extends BaseActivity implements OnClickListener{
	private String TAG = "MyConstructionActivity";
	private ImageView titlebar_left;
	private TextView tv_title;
	private TextView tv_fifth;
	private TextView tv_sixth;
	private TextView tv_thirdly;
	private TextView tv_first;
	private TextView tv_fourthly;
	private TextView tv_gz_realname;
	private TextView tv_second;
	private TextView tv_date;
	private TextView tv_gz_phone;
	private TextView tv_contract_price;
	private TextView tv_house_style;
	private TextView tv_house_square;
	private TextView tv_first_payment;
	private TextView tv_second_payment;
	private TextView tv_third_payment;
	private Button btn_first_payment;
	private Button btn_second_payment;
	private Button btn_third_payment;
	
	
	/**
	 * Read from the starting intent in onCreate and sent as "yid" by both requests.
	 */
	private String yid;
	private Context context;
	private String gzname;
	private String mobile;
	private String contract_time;
	private String house_style;
	private String house_square;
	/**
	 * Like the other fields below, it holds the value from the last item of the latest reply. A
	 * reply without items leaves the earlier value in place.
	 */
	private String price;

	private String price1;
	private String price2;
	private String price3;
	/**
	 * Stage code from the server: "2", "3" and "4" select the first, second and third payment.
	 * Both the handler and the pay reply read it.
	 */
	private String status;
	private String yuyue_id;
	/**
	 * Payment stage sent with a pay request. The enabled button sets it to "1", "2" or "3" just
	 * before calling getPayDataFromServer.
	 */
	private String tid;
	private String area;
	private String face;
	private String gz_id;
	/**
	 * Created on the main thread, so handleMessage runs there. The empty message carries no data
	 * and only tells it to redraw from the fields.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			// Each view is written only when its field is non-null, so a missing value keeps the
			// layout's text or the text from an earlier load.
			if (price != null) {
				tv_contract_price.setText(price);
			}
			
			if (contract_time != null) {
				tv_date.setText(contract_time);
			}
			
			if (house_style != null) {
				tv_house_style.setText(house_style);
			}
			
			if (house_square != null) {
				tv_house_square.setText(house_square);
			}
			if (gzname != null) {
				tv_gz_realname.setText(gzname);
			}
			
			if (mobile != null) {
				tv_gz_phone.setText(mobile);
			}
			
			if (price1 != null) {
				tv_first_payment.setText(price1);
			}
			
			if (price2 != null) {
				tv_second_payment.setText(price2);
			}
			
			if (price3 != null) {
				tv_third_payment.setText(price3);
			}
			
			// the status decides which payment button is highlighted and clickable; a refresh
			// clears the listeners of the stage shown before
			if (status != null) {
				btn_first_payment.setOnClickListener(null);
				btn_second_payment.setOnClickListener(null);
				btn_third_payment.setOnClickListener(null);
				// Example: status "3" paints the second button orange and the others gray, and a
				// tap on it sends tid "2". The stage number sent is always one less than the
				// status.
				if (status.equals("2")) {
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_orange);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_first_payment.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							tid = "1";
							getPayDataFromServer();
						}
					});
				}else if (status.equals("3")) {
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_orange);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_second_payment.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							tid = "2";
							getPayDataFromServer();
						}
					});
				}else if (status.equals("4")) {
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_orange);
					btn_third_payment.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							tid = "3";
							getPayDataFromServer();
						}
					});
				}else {
					// Any other status greys all three buttons and leaves them without a listener.
					btn_first_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_second_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
					btn_third_payment.setBackgroundResource(R.drawable.shape_circle_corner_gray);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_construction); 
		context = MyConstructionActivity.this;
		// The starting intent must carry a String extra "yid". It is stored before the first
		// request because both requests send it.
		yid = (String) getIntent().getExtras().get("yid");
		// The request goes out before initUI. Its result reaches the views only through the
		// handler, which cannot run until onCreate returns on the main thread, and by then the
		// views are bound.
		getDataFromServer();
		initUI();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including right after onCreate, so the first launch
		// sends two loads. Each reply overwrites the fields and redraws, which picks up a status
		// changed by a payment.
		getDataFromServer();
		/**
		 * 百度移动统计
		 */
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 百度移动统计
		 */
		StatService.onPause(this);
	}
	
	/**
	 * Requests payment data for stage tid of record yid, sending the saved login token as tk.
	 */
	private void getPayDataFromServer() {
		String userID = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", userID);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("yid", yid);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.myConstructionPayURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if (json != null) {
							// The body is passed on unparsed as "srv_payInfo". The pay screen
							// starts only if status is still "2", "3" or "4" when the reply
							// arrives; otherwise the reply is dropped.
							if (status != null) {
								if (status.equals("2")) {
									Intent intent = new Intent(context,ZFBPayActivity.class);
									intent.putExtra("srv_payInfo", json);
									startActivity(intent);
								}else if (status.equals("3")) {
									Intent intent = new Intent(context,ZFBPayActivity.class);
									intent.putExtra("srv_payInfo", json);
									startActivity(intent);
								}else if (status.equals("4")) {
									Intent intent = new Intent(context,ZFBPayActivity.class);
									intent.putExtra("srv_payInfo", json);
									startActivity(intent);
								}
							}
						}
					}

					// A failed pay request is only logged. The button keeps its listener, so the
					// user can tap again.
					@Override
					public void onFailure(HttpException e, String s) {
						LogUtil.e(TAG + ":请求失败");
					}
				});
	}
	
	/**
	 * Loads the record for yid with the saved token. It proceeds only on a non-null body that
	 * jsonUtils.validate accepts; otherwise it logs or ignores the reply, and the views keep their
	 * values.
	 */
	private void getDataFromServer() {
		String userID = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", userID);
		params.addBodyParameter("yid", yid);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.myConstructionURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if (json != null) {
							if (MyApplication.jsonUtils.validate(json)) {
								MyConstructionEntity entity = MyApplication.gson.fromJson(json, MyConstructionEntity.class);
								List<MyConstructionEntity.ItemsEntity> items = entity.getItems();
								if (items != null) {
									// Every item overwrites the same fields, so with several items
									// the screen shows the last one. For example, items A then B
									// leave B's price and status.
									for (int i = 0; i < items.size(); i++) {
										MyConstructionEntity.ItemsEntity itemsEntity = items.get(i);
										yuyue_id = itemsEntity.getYuyue_id();
										price = itemsEntity.getPrice();
										price1 = itemsEntity.getPrice1();
										price2 = itemsEntity.getPrice2();
										price3 = itemsEntity.getPrice3();
										area = itemsEntity.getArea();
										contract_time = (String) itemsEntity.getContract_time();
										face = itemsEntity.getFace();
										gz_id = itemsEntity.getGz_id();
										gzname = (String) itemsEntity.getGzname();
										house_square = (String) itemsEntity.getHouse_square();
										house_style = (String) itemsEntity.getHouse_style();
										status = itemsEntity.getStatus();
										mobile = itemsEntity.getMobile();
									}
								}
								// Sent even when items is null or empty, in which case the handler
								// redraws with the earlier values.
								handler.sendEmptyMessage(0);
							}else {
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
	 * Binds the views that the handler writes to and hides the two right-side title icons. Only
	 * the left icon gets a listener, and it closes the screen.
	 */
	private void initUI() {

		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		tv_contract_price = (TextView) findViewById(R.id.tv_contract_price);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_house_style = (TextView) findViewById(R.id.tv_house_style);
		tv_house_square = (TextView) findViewById(R.id.tv_house_square);
		tv_gz_realname = (TextView) findViewById(R.id.tv_gz_realname);
		tv_gz_phone = (TextView) findViewById(R.id.tv_gz_phone);
		tv_first_payment = (TextView) findViewById(R.id.tv_first_payment);
		tv_second_payment = (TextView) findViewById(R.id.tv_second_payment);
		tv_third_payment = (TextView) findViewById(R.id.tv_third_payment);
		btn_first_payment = (Button) findViewById(R.id.btn_first_payment);
		btn_second_payment = (Button) findViewById(R.id.btn_second_payment);
		btn_third_payment = (Button) findViewById(R.id.btn_third_payment);
		
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);

		titlebar_left.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}
	}
}
