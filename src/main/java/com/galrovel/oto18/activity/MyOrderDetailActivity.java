/*
 * Shows one order's quote under three tabs: a package quote form, an itemized list quote and a
 * self-selected decoration quote. Only the package form can be submitted from here. onCreate reads
 * the "yid" and "status" extras, sends three POST requests and binds the views, and onResume sends
 * the same three requests again. Each tab click refetches that tab's data. Each request callback
 * parses JSON into activity fields and posts message 1, 2 or 3 to the handler, which copies those
 * fields into views or builds an expandable list adapter. Tabs, buttons and popup rows all route
 * through the one onClick switch, so the popups are kept in fields for that switch to dismiss.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyOrderDetailCustomizeToDecorateAdapter;
import com.galrovel.oto18.adapter.MyOrderDetailListPaymentAdapter;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.entities.MyOrderDetailListPaymentEntity;
import com.galrovel.oto18.entities.MyOrderDetailQuoteEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so views in the main layout and in inflated popups share
 * one dispatch by view id; a click on an id the switch does not list does nothing.
 */
public class MyOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Prefix for the log lines written by the request callbacks.
	 */
	private String TAG = MyOrderDetailActivity.class.getSimpleName();
	private Context context;
	private ExpandableListView elv_my_order ;
	private ExpandableListView elv_customize_to_decorate_payment ;
	private TextView tv_package_payment ;
	private TextView tv_list_payment ;
	private TextView tv_customize_to_decorate_payment ;
	/**
	 * Taken from the "yid" extra; the package, list and submit requests post it, but the
	 * self-selected request does not.
	 */
	private String yid ;
	private LinearLayout ll_customize_to_decorate_payment ;
	private EditText et_theme;
	private TextView tv_level;
	private TextView tv_type;
	private EditText et_square;
	private EditText et_price;
	private Button btn_package_payment_submit;
	private PopupWindow submit_popupWindow;
	private PopupWindow level_popupWindow;
	private PopupWindow type_popupWindow;
	private Button btn_list_payment_submit;
	private TextView tv_total_price;
	private Button btn_my_design;
	/**
	 * Starts as the "status" extra, which initUI uses to decide whether the form is locked;
	 * getDataFromServer later overwrites it, but the lock is not applied again.
	 */
	private String status;
	private String area;
	private String tc_name;
	private String total_price;
	private EditText et_region;
	private String pricelist_area;
	private String total;
	private String level;
	private String name;
	private String price;
	private String square;
	private String type;
	/**
	 * Filled by the self-selected request callback and read by
	 * initCustomizeToDecoratePaymentListView; it is null until the first valid response.
	 */
	private List<MyDesigns2Entity.DesignsEntity> customize_to_decorate_payment_designs;
	private TextView tv_balance_price;
	private TextView tv_preference_price;
	private RelativeLayout rl_list_payment;
	/**
	 * After each list response these hold the whole subject list, while listPayment_id,
	 * listPayment_name and listPayment_items keep only the last subject's values.
	 */
	private List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject;
	private List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> listPayment_items;
	private String listPayment_id;
	private String listPayment_name;
	/**
	 * Every successful list response appends each subject's items list here; the list is never
	 * replaced or cleared in this class.
	 */
	private List<List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity>> mSubject;
	private List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> mItems;
	/**
	 * Whole-number list price and discount percentage from the list response, for example price
	 * 10000 and discount 85.
	 */
	private int listPayment_price;
	private int listPayment_discount;
	private String listPayment_node;
	private EditText et_discount;
	private TextView tv_discount;
	private TextView tv_total;
	private String listPayment_title;
	private MyOrderDetailListPaymentEntity myOrderDetailListPaymentEntity;
	private ScrollView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);
		context = this ;
		// getExtras() returns null when the intent carries no extras, and the get calls would then
		// throw, so callers must put extras on the intent; a missing key just gives null.
		yid = (String) getIntent().getExtras().get("yid");
		status = (String) getIntent().getExtras().get("status");
		mSubject = new ArrayList<List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity>>();
		mItems = new ArrayList<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity>();
		
		// The requests are sent before initUI, but their results reach the views only through the
		// handler on the main looper, which runs after onCreate returns, so every view field is
		// assigned by then.
		getDataFromServer();
		getListPaymentDataFromServer();
		getCustomizeToDecoratePaymentDataFromServer();
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start onResume follows onCreate, so each of the three requests goes out twice;
		// because the callbacks overwrite the same fields, whichever response arrives last decides
		// what is shown.
		getDataFromServer();
		getListPaymentDataFromServer();
		getCustomizeToDecoratePaymentDataFromServer();
		// Paired with StatService.onPause in onPause so the statistics service can time this page.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		elv_my_order = (ExpandableListView) findViewById(R.id.elv_my_order);
		elv_customize_to_decorate_payment = (ExpandableListView) findViewById(R.id.elv_customize_to_decorate_payment);
		tv_package_payment = (TextView) findViewById(R.id.tv_package_payment);
		tv_list_payment = (TextView) findViewById(R.id.tv_list_payment);
		tv_customize_to_decorate_payment = (TextView) findViewById(R.id.tv_customize_to_decorate_payment);
		ll_customize_to_decorate_payment = (LinearLayout) findViewById(R.id.ll_customize_to_decorate_payment);
		et_theme = (EditText) findViewById(R.id.et_theme);
		tv_level = (android.widget.TextView) findViewById(R.id.tv_level);
		tv_type = (android.widget.TextView) findViewById(R.id.tv_type);
		et_square = (EditText) findViewById(R.id.et_square);
		et_price = (EditText) findViewById(R.id.et_price);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_balance_price = (TextView) findViewById(R.id.tv_balance_price);
		tv_preference_price = (TextView) findViewById(R.id.tv_preference_price);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		btn_package_payment_submit = (Button) findViewById(R.id.btn_package_payment_submit);
		btn_list_payment_submit = (Button) findViewById(R.id.btn_list_payment_submit);
		btn_my_design = (Button) findViewById(R.id.btn_my_design);
		et_region = (EditText) findViewById(R.id.et_region);
		rl_list_payment = (RelativeLayout) findViewById(R.id.rl_list_payment);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		et_discount = (EditText) findViewById(R.id.et_discount);
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		
		// 给TextView设置删除线
		tv_balance_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// setFlags replaces the paint's whole flag set instead of adding to it, so these labels
		// draw with only the strike-through flag.
		tv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		
		
		// This screen has no right-hand title bar action, so both right icons are hidden.
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);

		tv_package_payment.setOnClickListener(this);
		tv_list_payment.setOnClickListener(this);
		tv_customize_to_decorate_payment.setOnClickListener(this);
		btn_my_design.setOnClickListener(this);
		// tv_total is disabled; its text comes only from the two text watchers below or from the
		// server total in handler message 2.
		tv_total.setEnabled(false);
		
		// The package tab is the one shown when the screen opens, which matches the initial tab
		// colours set in onClick.
		scrollview.setVisibility(View.VISIBLE);//设置套餐报价可见
		btn_package_payment_submit.setVisibility(View.VISIBLE);
		
		
		// When status is null neither branch runs: the text fields stay editable, but level, type
		// and the submit button get no listener and do nothing when tapped.
		if (status!=null) {
			// Only the exact string "2" locks the form; any other non-null value wires up the two
			// pickers and the submit button.
			if (status.equals("2")) {
				// 状态为"2"时不可再编辑
				et_region.setEnabled(false);
				et_theme.setEnabled(false);
				et_square.setEnabled(false);
				et_price.setEnabled(false);
				tv_level.setEnabled(false);
				tv_type.setEnabled(false);
				// In the locked state the submit button is greyed out and has no listener, so
				// tapping it does nothing.
				btn_package_payment_submit.setBackgroundColor(Color.parseColor("#e4e4e4"));
			}else {
			tv_level.setOnClickListener(this);
			tv_type.setOnClickListener(this);
			btn_package_payment_submit.setOnClickListener(this);
			}
		}
		
		// 给工程单价添加监听
		et_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Runs after every change to the unit price, including the setText done by handler
			// message 2; if either field is blank the update is skipped and the old total stays.
			@Override
			public void afterTextChanged(Editable s) {
				// 给工程总价赋值
				if (et_square.getText().toString().trim().equals("") || et_price.getText().toString().trim().equals("")) {
				}else{
					String square = et_square.getText().toString().trim();// 装修面积
					String price = et_price.getText().toString().trim();// 工程单价
					double d_square;
					double d_price;
					try {
						d_square = Double.parseDouble(square);
						d_price = Double.parseDouble(price);
					} catch (NumberFormatException e) {
						return;
					}
					// The total is area times unit price, rounded to a whole number by
					// DecimalFormat("0"), which rounds half to even. For example, 85.5 * 1200
					// shows "102600", and 2.5 * 5 = 12.5 shows "12". While either field holds text
					// that does not parse as a number, such as ".", the total is left as it was.
					double total = d_square*d_price;
					DecimalFormat decimalFormat=new DecimalFormat("0");
					tv_total.setText(decimalFormat.format(total)+"");
				}
			}
		});
		
		// 给装修面积添加监听
		et_square.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Same computation as the unit-price watcher, so editing either field refreshes the
			// total; for example, square 100 and price 850 give "85000".
			@Override
			public void afterTextChanged(Editable s) {
				// 给工程总价赋值
				if (et_square.getText().toString().trim().equals("") || et_price.getText().toString().trim().equals("")) {
				}else{
					String square = et_square.getText().toString().trim();// 装修面积
					String price = et_price.getText().toString().trim();// 工程单价
					double d_square;
					double d_price;
					try {
						d_square = Double.parseDouble(square);
						d_price = Double.parseDouble(price);
					} catch (NumberFormatException e) {
						return;
					}
					double total = d_square*d_price;
					DecimalFormat decimalFormat=new DecimalFormat("0");
					tv_total.setText(decimalFormat.format(total)+"");
				}
			}
		});
		
	}
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs on that thread
	 * and may touch views. Message 1 carries the list quote, 2 the package quote and 3 the
	 * self-selected quote.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// initListPaymentListView builds no adapter when the subject list is null, but the
				// price labels below are updated anyway.
				initListPaymentListView();
				
				// With price 10000 and discount 85, the struck-through balance reads "10000.00"
				// and the preference price reads "8500.00" (10000*85*0.01). The price and the
				// discount are multiplied as ints before the 0.01 scaling.
				DecimalFormat decimalFormat=new DecimalFormat("0.00");
				tv_balance_price.setText(decimalFormat.format(listPayment_price)+"");
				tv_discount.setText(listPayment_discount+"");
				// The discount goes into the read-only label and into the editable field; that
				// same field is also handed to the list adapter.
				et_discount.setText(listPayment_discount+"");
				tv_preference_price.setText(decimalFormat.format((listPayment_price)*listPayment_discount*0.01)+"");
				break;

			case 2:
				// Each value is copied only when it is non-null, so anything the server left out
				// keeps the text already shown.
				if (area!=null) {
					et_region.setText(area);
				}
				if (name!=null) {
					et_theme.setText(name);
				}
				if (level!=null) {
					tv_level.setText(level);
				}
				if (type!=null) {
					tv_type.setText(type);
				}
				if (square!=null) {
					// Setting square and then price fires the text watchers, which recompute
					// tv_total. tv_total is set last from the server total, so a non-null server
					// total replaces the computed one.
					et_square.setText(square);
				}
				if (price!=null) {
					et_price.setText(price);
				}
				if (total!=null) {
					tv_total.setText(total);
				}

				break;
			case 3:
				// Builds a new adapter from the latest designs each time message 3 arrives.
				initCustomizeToDecoratePaymentListView();
				break;
			default:
				break;
			}
			
		};
	};

	@Override
	public void onClick(View v) {

		// Handles taps from the main layout and from the popup rows, which all register this
		// activity as their listener.
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_type:
			showTypePopupWindow();
			break;
		case R.id.tv_package_payment:// 套餐报价
			// Each tab click refetches that tab's data and then swaps the colours: white text on
			// orange marks the selected tab, black on white the other two.
			getDataFromServer();
			tv_package_payment.setTextColor(Color.parseColor("#ffffff"));
			tv_package_payment.setBackgroundColor(Color.parseColor("#f37b39"));
			tv_list_payment.setTextColor(Color.parseColor("#000000"));
			tv_list_payment.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_customize_to_decorate_payment.setTextColor(Color.parseColor("#000000"));
			tv_customize_to_decorate_payment.setBackgroundColor(Color.parseColor("#ffffff"));
			scrollview.setVisibility(View.VISIBLE);//设置套餐报价可见
			btn_package_payment_submit.setVisibility(View.VISIBLE);
			// Hiding the sections of the other two tabs leaves only the package form and its
			// submit button visible.
			elv_my_order.setVisibility(View.GONE);
			rl_list_payment.setVisibility(View.GONE);
			elv_customize_to_decorate_payment.setVisibility(View.GONE);
			ll_customize_to_decorate_payment.setVisibility(View.GONE);
			break;
		case R.id.tv_list_payment:// 清单报价
			// Shows the list view and its footer and hides the package form and the self-selected
			// section.
			getListPaymentDataFromServer();
			tv_package_payment.setTextColor(Color.parseColor("#000000"));
			tv_package_payment.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_list_payment.setTextColor(Color.parseColor("#ffffff"));
			tv_list_payment.setBackgroundColor(Color.parseColor("#f37b39"));
			tv_customize_to_decorate_payment.setTextColor(Color.parseColor("#000000"));
			tv_customize_to_decorate_payment.setBackgroundColor(Color.parseColor("#ffffff"));
			scrollview.setVisibility(View.GONE);//设置套餐报价隐藏
			btn_package_payment_submit.setVisibility(View.GONE);
			elv_my_order.setVisibility(View.VISIBLE);
			rl_list_payment.setVisibility(View.VISIBLE);
			elv_customize_to_decorate_payment.setVisibility(View.GONE);
			ll_customize_to_decorate_payment.setVisibility(View.GONE);
			break;

		case R.id.tv_customize_to_decorate_payment:// 自选装修报价
			getCustomizeToDecoratePaymentDataFromServer();
			// The running total is reset to ¥0.00 here; the adapter built by message 3 receives
			// this same label.
			tv_total_price.setText("¥0.00");
			tv_package_payment.setTextColor(Color.parseColor("#000000"));
			tv_package_payment.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_list_payment.setTextColor(Color.parseColor("#000000"));
			tv_list_payment.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_customize_to_decorate_payment.setTextColor(Color.parseColor("#ffffff"));
			tv_customize_to_decorate_payment.setBackgroundColor(Color.parseColor("#f37b39"));
			scrollview.setVisibility(View.GONE);//设置套餐报价隐藏
			btn_package_payment_submit.setVisibility(View.GONE);
			elv_my_order.setVisibility(View.GONE);
			rl_list_payment.setVisibility(View.GONE);
			elv_customize_to_decorate_payment.setVisibility(View.VISIBLE);
			ll_customize_to_decorate_payment.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_level:
			showLevelPopupWindow();
			break;
		case R.id.btn_package_payment_submit:// 提交套餐报价单
			showSubmitPopupWindow();
			break;
		case R.id.btn_my_design:// 我的设计
			// Opens the designs screen with no extras; onResume refetches the self-selected quote
			// when the user comes back.
			startActivity(new Intent(context, MyDesignsActivity.class));
			break;
		case R.id.tv_confirm:// 确认
			// setDataToServer checks the fields again before posting; the popup is dismissed
			// whether or not the post is sent.
			setDataToServer();
			// submit_popupWindow is assigned only in showSubmitPopupWindow, which is also the only
			// place tv_confirm and tv_cancel get this listener, so it is set whenever these cases
			// run.
			submit_popupWindow.dismiss();
			break;
		case R.id.tv_cancel:// 取消
			submit_popupWindow.dismiss();
			break;
		case R.id.tv_comfortable_edition:// 舒适版
			// The level text chosen here is later read back from tv_level and sent unchanged as
			// the "level" parameter.
			tv_level.setText("舒适版");
			level_popupWindow.dismiss();
			break;
		case R.id.tv_sweet_edition:// 温馨版
			tv_level.setText("温馨版");
			level_popupWindow.dismiss();
			break;
		case R.id.tv_deluxe_edition:// 豪华版
			tv_level.setText("豪华版");
			level_popupWindow.dismiss();
			break;
		case R.id.tv_qing_work:// 清工
			// The type text chosen here is later read back from tv_type and sent unchanged as the
			// "type" parameter.
			tv_type.setText("清工");
			type_popupWindow.dismiss();
			break;
		case R.id.tv_complementary_material:// 清工、辅材
			tv_type.setText("清工、辅材");
			type_popupWindow.dismiss();
			break;
		case R.id.tv_all:// 全包
			tv_type.setText("全包");
			type_popupWindow.dismiss();
			break;
		}
	}
	
	/**
	 * 从服务器获取数据 自选装修报价
	 */
	private void getCustomizeToDecoratePaymentDataFromServer() {
		// The token is read with a null default. The request posts it with type "2"; a JSON-valid
		// response stores the designs and posts message 3.
		String token = SharedPreferencesUtil.getString(context, "token",
				null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("type", "2");
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MyDesigns2URL(), params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						LogUtil.e("自选装修报价："+result);
						// A null body, invalid JSON or a failed request is only logged, and the
						// list already shown stays unchanged.
						if (result!=null) {
							if (MyApplication.jsonUtils.validate(result)) {
								MyDesigns2Entity myDesigns2Entity = MyApplication.gson.fromJson(result,
										MyDesigns2Entity.class);
								// 获取自选装修报价的数据
								customize_to_decorate_payment_designs = myDesigns2Entity.getDesigns();
									
								Message msg = Message.obtain();
								msg.what = 3;
								handler.sendMessage(msg);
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
	 * 从服务器获取数据 清单报价
	 */
	private void getListPaymentDataFromServer() {
		// Posts the token and yid; a JSON-valid response fills the list fields and posts message
		// 1.
		String token = SharedPreferencesUtil.getString(context, "token",
				null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("yid", yid);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MyOrderDetailListPayment2URL(), params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						LogUtil.e("清单报价的数据："+result);
						if (result!=null) {
							if (MyApplication.jsonUtils.validate(result)) {
								myOrderDetailListPaymentEntity = MyApplication.gson.fromJson(result,
										MyOrderDetailListPaymentEntity.class);
								// 获取清单报价的数据
								listPayment_discount = myOrderDetailListPaymentEntity.getDiscount();
								listPayment_node = myOrderDetailListPaymentEntity.getNode();
								listPayment_price = myOrderDetailListPaymentEntity.getPrice();
								listPayment_title = myOrderDetailListPaymentEntity.getTitle();

								listPayment_subject = myOrderDetailListPaymentEntity.getSubject();
								if (listPayment_subject!=null) {
									if (listPayment_subject.size()>0) {
										// The loop keeps overwriting the single-subject fields, so
										// they end with the last subject's values, while mSubject
										// gains every subject's items list.
										for (int i = 0; i < listPayment_subject.size(); i++) {
											MyOrderDetailListPaymentEntity.SubjectEntity subjectEntity = listPayment_subject.get(i);
											listPayment_id = subjectEntity.getId();
											listPayment_items = subjectEntity.getItems();
											listPayment_name = subjectEntity.getName();
											mSubject.add(listPayment_items);
										}
									}
								}
									
								// Message 1 is sent whenever the JSON validates, even with a null
								// or empty subject list, so the price labels still update.
								Message msg = Message.obtain();
								msg.what = 1;
								handler.sendMessage(msg);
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
	 * 从服务器获取数据 配套报价
	 */
	private void getDataFromServer() {
		String token = SharedPreferencesUtil.getString(context, "token",
				null);
		RequestParams params = new RequestParams();
		// Posts yid and the token; a JSON-valid response fills the package fields, and message 2
		// then copies them into the form.
		params.addBodyParameter("yid", yid);
		params.addBodyParameter("tk", token);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.myOrderDetailQuoteURL(), params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						LogUtil.e("客户端MyOrderDetailQuote"+result);
						if (result!=null) {
							if (MyApplication.jsonUtils.validate(result)) {
								MyOrderDetailQuoteEntity myOrderDetailQuoteEntity = MyApplication.gson.fromJson(result,
										MyOrderDetailQuoteEntity.class);
								// 获取items数据
								List<MyOrderDetailQuoteEntity.ItemsEntity> items = myOrderDetailQuoteEntity.getItems();
								if (items!=null) {
									// With several items, area and status end up with the last
									// item's values; an empty or null list leaves them as they
									// were.
									for (int i = 0; i < items.size(); i++) {
										MyOrderDetailQuoteEntity.ItemsEntity itemsEntity = items.get(i);
										area = (String) itemsEntity.getArea();
										itemsEntity.getYuyue_id();
										// This overwrites the status taken from the intent; initUI
										// does not run again, so the form's lock state stays as
										// first set.
										status = itemsEntity.getStatus();
									}
								}
								
								// 获取pricelist数据
								MyOrderDetailQuoteEntity.PricelistEntity pricelist = myOrderDetailQuoteEntity.getPricelist();
								// A null pricelist leaves every package field unchanged, so
								// message 2 then shows the earlier values again.
								if (pricelist!=null) {
									pricelist_area = (String) pricelist.getArea();
									level = pricelist.getLevel();
									name = pricelist.getName();
									price = pricelist.getPrice();
									square = pricelist.getSquare();
									tc_name = (String) pricelist.getTc_name();
									total = pricelist.getTotal();
									total_price = (String) pricelist.getTotal_price();
									type = pricelist.getType();
								}

								
								
								handler.sendEmptyMessage(2);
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
	 * 向服务器提交我的订单详情
	 */
	private void setDataToServer() {
		String token = SharedPreferencesUtil.getString(context, "token",
				null);
		// Reads the form as currently shown, not the fields filled from the server.
		String theme = et_theme.getText().toString().trim();// 套餐主题
		String levle = tv_level.getText().toString().trim();// 装修档次
		String type = tv_type.getText().toString().trim();// 承包类别
		String square = et_square.getText().toString().trim();// 装修面积
		String price = et_price.getText().toString().trim();// 套餐单价
		String total = tv_total.getText().toString().trim();// 工程总价
		String region = et_region.getText().toString().trim(); // 房屋小区
		
		// The checks run in a fixed order and report only the first blank field; for example, a
		// blank region hides the fact that the theme is blank too.
		if (region.equals("")) {
			ToastUtil.makeText(context, "房屋小区不能为空", 2000);
		}else if(theme.equals("")){
			ToastUtil.makeText(context, "套餐主题不能为空", 2000);
		}else if(levle.equals("")){
			ToastUtil.makeText(context, "装修档次不能为空", 2000);
		}else if(type.equals("")){
			ToastUtil.makeText(context, "承包类别不能为空", 2000);
		}else if(square.equals("")){
			ToastUtil.makeText(context, "装修面积不能为空", 2000);
		}else if(price.equals("")){
			ToastUtil.makeText(context, "套餐单价不能为空", 2000);
		}else if(total.equals("")){
			ToastUtil.makeText(context, "工程总价不能为空", 2000);
		}else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("tk", token);
			params.addBodyParameter("area", region);
			params.addBodyParameter("yid", yid);
			params.addBodyParameter("name", theme);
			params.addBodyParameter("level", levle);
			params.addBodyParameter("type", type);
			params.addBodyParameter("square", square);
			params.addBodyParameter("price", price);
			params.addBodyParameter("total", total);
			// Posts all seven form values together with the token and yid.
			MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
					URLUtil.myOrderDetailURL(), params, new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							String result = responseInfo.result;
							if (result!=null) {
								// Only a body of exactly "1" counts as success: it shows a toast
								// and closes the screen. Any other body is ignored without a
								// message, and failures are only logged.
								if (result.equals("1")) {
									ToastUtil.makeText(context, "提交成功，可在我的接待车中查看", 2000);
									finish();
								}
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							LogUtil.e(TAG + ":请求失败");
						}
					});
		}
	}
	
	/**
	 * 弹出确认提交的对话框
	 */
	private void showSubmitPopupWindow() {
		SharedPreferencesUtil.getString(context, "token",
				null);
		// The same checks in the same order as setDataToServer, so the confirm popup opens only
		// when all seven fields are non-blank.
		String theme = et_theme.getText().toString().trim();// 套餐主题
		String levle = tv_level.getText().toString().trim();// 装修档次
		String type = tv_type.getText().toString().trim();// 承包类别
		String square = et_square.getText().toString().trim();// 装修面积
		String price = et_price.getText().toString().trim();// 套餐单价
		String total = tv_total.getText().toString().trim();// 工程总价
		String region = et_region.getText().toString().trim(); // 房屋小区
		
		if (region.equals("")) {
			ToastUtil.makeText(context, "房屋小区不能为空", 2000);
		}else if(theme.equals("")){
			ToastUtil.makeText(context, "套餐主题不能为空", 2000);
		}else if(levle.equals("")){
			ToastUtil.makeText(context, "装修档次不能为空", 2000);
		}else if(type.equals("")){
			ToastUtil.makeText(context, "承包类别不能为空", 2000);
		}else if(square.equals("")){
			ToastUtil.makeText(context, "装修面积不能为空", 2000);
		}else if(price.equals("")){
			ToastUtil.makeText(context, "套餐单价不能为空", 2000);
		}else if(total.equals("")){
			ToastUtil.makeText(context, "工程总价不能为空", 2000);
		}else {
			View view = View.inflate(context,
					R.layout.my_order_detail_submit_popupwindow, null);
			TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
			TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			
			// Confirm and Cancel use this activity as listener, so their taps reach the tv_confirm
			// and tv_cancel cases of onClick.
			tv_confirm.setOnClickListener(this);
			tv_cancel.setOnClickListener(this);
			
			submit_popupWindow = new PopupWindow(view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A focusable, outside-touchable window with a background drawable closes when the
			// user taps outside it or presses back.
			submit_popupWindow.setOutsideTouchable(true);
			submit_popupWindow.setBackgroundDrawable(new BitmapDrawable());
			submit_popupWindow.setFocusable(true);
			submit_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		
		
	}
	
	/**
	 * 弹出选择装修档次的对话框
	 */
	private void showLevelPopupWindow() {
		// Each call inflates and shows a new window and stores it in level_popupWindow, so onClick
		// dismisses the most recent one.
		View view = View.inflate(context,
				R.layout.my_order_detail_level_popupwindow, null);
		TextView tv_comfortable_edition = (TextView) view.findViewById(R.id.tv_comfortable_edition);
		TextView tv_sweet_edition = (TextView) view.findViewById(R.id.tv_sweet_edition);
		TextView tv_deluxe_edition = (TextView) view.findViewById(R.id.tv_deluxe_edition);
		
		// The three level rows use this activity as listener; onClick writes the chosen text into
		// tv_level and dismisses the window.
		tv_comfortable_edition.setOnClickListener(this);
		tv_sweet_edition.setOnClickListener(this);
		tv_deluxe_edition.setOnClickListener(this);
		
		level_popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		level_popupWindow.setOutsideTouchable(true);
		level_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		level_popupWindow.setFocusable(true);
		level_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 弹出选择承包类别的对话框
	 */
	private void showTypePopupWindow() {
		// Each call inflates and shows a new window and stores it in type_popupWindow, so onClick
		// dismisses the most recent one.
		View view = View.inflate(context,
				R.layout.my_order_detail_type_popupwindow, null);
		TextView tv_qing_work = (TextView) view.findViewById(R.id.tv_qing_work);
		TextView tv_complementary_material = (TextView) view.findViewById(R.id.tv_complementary_material);
		TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
		
		// The three type rows use this activity as listener; onClick writes the chosen text into
		// tv_type and dismisses the window.
		tv_qing_work.setOnClickListener(this);
		tv_complementary_material.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		
		type_popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		type_popupWindow.setOutsideTouchable(true);
		type_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		type_popupWindow.setFocusable(true);
		type_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/*
	 * 创建二级列表视图 清单报价
	 */
	private void initListPaymentListView() {
		// Along with the subjects, the adapter receives the price labels, the discount field, the
		// list submit button, yid and the node value. A null subject list leaves any adapter
		// already set in place.
		if (listPayment_subject!=null) {
			MyOrderDetailListPaymentAdapter myOrderDetailListPayment2Adapter = new MyOrderDetailListPaymentAdapter(context, listPayment_subject,tv_balance_price,tv_preference_price,listPayment_discount,btn_list_payment_submit,yid,listPayment_node,et_discount);
				elv_my_order.setAdapter(myOrderDetailListPayment2Adapter);
				
				int groupCount = myOrderDetailListPayment2Adapter
						.getGroupCount();
				// Every group is expanded once after the adapter is set; returning true from the
				// group click listener consumes the click, so the groups stay expanded.
				for (int i = 0; i < groupCount; i++) {
					elv_my_order.expandGroup(i);
				}
				
				// 分组不可点击收起
				elv_my_order
						.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

							@Override
							public boolean onGroupClick(ExpandableListView parent,
									View v, int groupPosition, long id) {
								// false表示允许关闭或者打开,true表示不变
								return true;
							}
						});
				
				
		}
		
	}
	
	/*
	 * 创建二级列表视图 自选装修报价
	 */
	private void initCustomizeToDecoratePaymentListView() {
		// A new adapter is built on each message 3, with the designs, the design button and the
		// total label; a null designs list leaves the previous adapter in place.
		if (customize_to_decorate_payment_designs!=null) {
			MyOrderDetailCustomizeToDecorateAdapter myOrderDetailCustomizeToDecorateAdapter = new MyOrderDetailCustomizeToDecorateAdapter(context, customize_to_decorate_payment_designs,btn_my_design,tv_total_price);
				elv_customize_to_decorate_payment.setAdapter(myOrderDetailCustomizeToDecorateAdapter);
				
				int groupCount = myOrderDetailCustomizeToDecorateAdapter
						.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					// All groups start expanded and, as in the list tab, the click listener below
					// keeps them from collapsing.
					elv_customize_to_decorate_payment.expandGroup(i);
				}
				
				// 分组不可点击收起
				elv_customize_to_decorate_payment
						.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

							@Override
							public boolean onGroupClick(ExpandableListView parent,
									View v, int groupPosition, long id) {
								// false表示允许关闭或者打开,true表示不变
								return true;
							}
						});
				
				
		}
		
	}

}
