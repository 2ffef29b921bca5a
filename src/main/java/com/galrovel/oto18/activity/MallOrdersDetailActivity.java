/*
 * Shows the detail of one shopping-mall order. onCreate reads the order identifiers and a status
 * code from the launching Intent, starts a POST request for the order, and lets initUI pick the
 * header banner, title and action-button rows for that status. Each request callback stores the
 * parsed item list in the shared items field and posts an empty message to the handler, which
 * fills the header from the first item and rebuilds the product rows. Action buttons open
 * confirmation dialogs that send a cancel/delete or confirm-receipt request, or send a payment
 * request whose response opens the payment screen. After a successful change, the order list's
 * refresh flag is set and this screen finishes; the static xuyaoshuaxin flag makes onResume fetch
 * again.
 */
package com.galrovel.oto18.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.entities.MallOrdersEntity;
import com.galrovel.oto18.entities.MallOrdersEntity.ItemsEntity;
import com.galrovel.oto18.entities.MallOrdersEntity.ItemsEntity.ProdsEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城-订单详情
 */
public class MallOrdersDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Prefix for every log line written by this screen.
	 */
	private String TAG = "MallOrdersDetailActivity";
	private Context context;
	/**
	 * Order number, sent only as the "onums" parameter of the payment request.
	 */
	private String order_no;
	/**
	 * Sent as "oid" to the cancel/delete endpoint, while the separate oid field is used for the
	 * detail fetch and confirm-receipt.
	 */
	private String order_id;
	/**
	 * Status code string from the Intent: "0" to "6" pick the layout in initUI, and "4" also
	 * switches the fetch to the return-detail endpoint.
	 */
	private String order_status;
	private String oid;
	/**
	 * Identifier used only by the return-detail request, that is, when order_status is "4".
	 */
	private String orpid;
	/**
	 * Filled from the Intent's "prods" extra. The handler renders the list from the server
	 * response instead, held in a local variable of the same name.
	 */
	private List<ItemsEntity.ProdsEntity> prods;
	private TextView tv_shop_name;
	private ScrollView scrollview;
	private RelativeLayout rl_enter_shop;
	private TextView tv_type;
	private TextView tv_time;
	private RelativeLayout rl_head_bg;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	/**
	 * Written by both request callbacks and read by the handler. Only the element at index 0 is
	 * ever displayed.
	 */
	private List<ItemsEntity> items;
	private LinearLayout ll_container;
	private TextView tv_shop_price;
	private Button btn_daifukuan_fukuan;
	private Button btn_daifukuan_quxiaodingdan;
	private Button btn_daifahuo_tuikuan;
	private Button btn_daishouhuo_querenshouhuo;
	private Button btn_daishouhuo_chakanwuliu;
	private Button btn_daishouhuo_tuikuan;
	private Button btn_daishouhuo_tuihuo;
	private Button btn_daipingjia_pingjia;
	private Button btn_daipingjia_shenqingshouhou;
	private Button btn_daipingjia_shanchudingdan;
	private Button btn_tuihuo_huowuquxiang;
	private Button btn_tuikuan_qiankuanquxiang;
	/**
	 * String flag compared with equals("true"). Other code sets it to request a reload, and
	 * onResume sets it back to "false" after starting one.
	 */
	public static String xuyaoshuaxin = "false";
	/**
	 * Holds the most recently created instance. It is assigned in onCreate and cleared in onDestroy.
	 */
	public static MallOrdersDetailActivity instance = null;
	/**
	 * Toast text chosen in onClick before the cancel or delete dialog opens. Both dialogs call the
	 * same setDeleteDataToServer, so this field is the only thing that makes the success message
	 * differ.
	 */
	private String describe;
	/**
	 * Each dialog is kept in a field so its own confirm and cancel listeners, and for
	 * confirm-receipt the request callback, can dismiss it.
	 */
	private RoundCornerDialog daifukuan_quxiaoyuyue_roundCornerDialog;
	private RoundCornerDialog daipingjia_shanchudingdan_roundCornerDialog;
	private RoundCornerDialog daishouhuo_querenshouhuo_roundCornerDialog;
	private RoundCornerDialog daifahuo_tuikuan_roundCornerDialog;
	private RoundCornerDialog daishouhuo_tuikuan_roundCornerDialog;
	private RoundCornerDialog daishouhuo_tuihuo_roundCornerDialog;
	
	/**
	 * A Handler built without a Looper binds to the thread that creates it, here the main thread
	 * during activity construction, so handleMessage may touch views. The message's what value is
	 * ignored: every message re-renders the screen from items.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			//--------------------------------主页数据解析---------------------------
			//----------------------------------头布局最外侧----------------------------------
			if (items != null && items.size() > 0) {
				// Shop, address and total all come from the first item. An empty or null list
				// leaves the screen unchanged.
				ItemsEntity itemsEntity = items.get(0);
				String remain_tm = itemsEntity.getRemain_tm();
				String contact = itemsEntity.getContact();			
				String mobile = itemsEntity.getMobile();	
				String addr = itemsEntity.getAddr();
				String shop_name = itemsEntity.getName();
				String amount = itemsEntity.getAmount();
				// Final so the anonymous click listener below can capture it.
				final String shop_id = itemsEntity.getShop_id();
				
				//剩余时间
				if (order_status != null) {
					// The countdown is shown only for awaiting payment ("0") and awaiting receipt
					// ("2"). For example, remain_tm "10分钟" displays "剩余10分钟自动关闭", while an empty
					// or null remain_tm leaves tv_time as it was.
					if ((order_status.equals("0") || order_status.equals("2"))) {
						if ((remain_tm!=null) && (!remain_tm.equals(""))) {
							tv_time.setText("剩余" + remain_tm + "自动关闭");
						}
					}
				}
				
				// A null contact still shows the label with no name after it.
				if (contact != null) {
					tv_name.setText("收货人：" + contact);
				} else {
					tv_name.setText("收货人：");
				}
				// Unlike contact and address, a null mobile, shop name or amount leaves the
				// previous text in place rather than clearing it.
				if (mobile != null) {
					tv_phone.setText(mobile);
				}
				if (addr != null) {
					tv_address.setText(addr);
				} else {
					tv_address.setText("");
				}
				if (shop_name != null) {
					tv_shop_name.setText(shop_name);
				}
				if (amount != null) {
					tv_shop_price.setText("¥ " + amount);
				}
				// The shop row becomes clickable only when the response carries a shop_id. The
				// listener opens the shop screen with that id as the "shop_id" extra.
				if (shop_id != null) {
					rl_enter_shop.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ThreeCityShopActivity.class);
							intent.putExtra("shop_id", shop_id);
							startActivity(intent);
						}
					});
				}
//---------------------------------------------商品布局-----------------------------------------------
				List<ProdsEntity> prods = itemsEntity.getProds();					
				// A null product list keeps the rows from the last render, because
				// initLinearLayout alone clears the container.
				if (prods != null) {
					initLinearLayout(prods);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_orders_detail);
		context = this;
		instance = this;
		
		// Each extra is cast to String, so the launcher must put these values as Strings. A
		// missing key yields null.
		order_no = (String)getIntent().getExtras().get("order_no");
		order_id = (String)getIntent().getExtras().get("order_id");
		order_status = (String)getIntent().getExtras().get("order_status");
		oid = (String)getIntent().getExtras().get("oid");
		orpid = (String)getIntent().getExtras().get("orpid");
		// Unchecked cast of the serializable extra to a list of ProdsEntity.
		prods = (List<ProdsEntity>) getIntent().getSerializableExtra("prods");
		
		// Orders under return ("4") load by orpid from the return-detail endpoint, and every other
		// status loads by status and oid. With a null status no request starts, and initUI shows
		// no status-specific banner or buttons.
		if (order_status != null) {
			if (order_status.equals("4")) {
				getTuihuoDataFromServer(orpid);
			} else {
				getDataFromServer(order_status, oid);
			}
		}

		
		// Requests run asynchronously, and the handler's message is queued on the main thread, so
		// it cannot run before onCreate returns. By then initUI has assigned every view field the
		// handler uses.
		initUI();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// 需要刷新时重新获取订单数据
		if (xuyaoshuaxin != null) {
			if (xuyaoshuaxin.equals("true")) {
				// Return orders ("4") reload from the return-detail endpoint by orpid, as in
				// onCreate. Every other status reloads by order_status and oid.
				if ("4".equals(order_status)) {
					getTuihuoDataFromServer(orpid);
				} else {
					getDataFromServer(order_status, oid);
				}
				// The flag is reset right after the request starts, so one "true" causes only one
				// reload, even if that request fails.
				xuyaoshuaxin = "false";
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points at this instance, so destroying an older screen does
		// not wipe the reference to a newer one.
		if (instance == this) {
			instance = null;
		}
	}


	private void initUI() {
		ImageView titlebar_left = (ImageView)findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView)findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		rl_enter_shop = (RelativeLayout) findViewById(R.id.rl_enter_shop);
		rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
		//待付款
		btn_daifukuan_fukuan = (Button) findViewById(R.id.btn_daifukuan_fukuan);
		btn_daifukuan_quxiaodingdan = (Button) findViewById(R.id.btn_daifukuan_quxiaodingdan);
		//待发货
		btn_daifahuo_tuikuan = (Button) findViewById(R.id.btn_daifahuo_tuikuan);
		//待收货
		btn_daishouhuo_querenshouhuo = (Button) findViewById(R.id.btn_daishouhuo_querenshouhuo);
		btn_daishouhuo_chakanwuliu = (Button) findViewById(R.id.btn_daishouhuo_chakanwuliu);
		btn_daishouhuo_tuikuan = (Button) findViewById(R.id.btn_daishouhuo_tuikuan);
		btn_daishouhuo_tuihuo = (Button) findViewById(R.id.btn_daishouhuo_tuihuo);
		//待评价
		btn_daipingjia_pingjia = (Button) findViewById(R.id.btn_daipingjia_pingjia);
		btn_daipingjia_shenqingshouhou = (Button) findViewById(R.id.btn_daipingjia_shenqingshouhou);
		btn_daipingjia_shanchudingdan = (Button) findViewById(R.id.btn_daipingjia_shanchudingdan);
		//退货中
		btn_tuihuo_huowuquxiang = (Button) findViewById(R.id.btn_tuihuo_huowuquxiang);
		//退款中
		btn_tuikuan_qiankuanquxiang = (Button) findViewById(R.id.btn_tuikuan_qiankuanquxiang);
		
		//待付款
		RelativeLayout rl_daifukuan_fukuan = (RelativeLayout) findViewById(R.id.rl_daifukuan_fukuan);
		RelativeLayout rl_daifukuan_quxiaodingdan = (RelativeLayout) findViewById(R.id.rl_daifukuan_quxiaodingdan);
		//待发货
		RelativeLayout rl_daifahuo_tuikuan = (RelativeLayout) findViewById(R.id.rl_daifahuo_tuikuan);
		//待收货
		RelativeLayout rl_daishouhuo_querenshouhuo = (RelativeLayout) findViewById(R.id.rl_daishouhuo_querenshouhuo);
		RelativeLayout rl_daishouhuo_chakanwuliu = (RelativeLayout) findViewById(R.id.rl_daishouhuo_chakanwuliu);
		RelativeLayout rl_daishouhuo_tuikuan = (RelativeLayout) findViewById(R.id.rl_daishouhuo_tuikuan);
		RelativeLayout rl_daishouhuo_tuihuo = (RelativeLayout) findViewById(R.id.rl_daishouhuo_tuihuo);
		//待评价
		RelativeLayout rl_daipingjia_pingjia = (RelativeLayout) findViewById(R.id.rl_daipingjia_pingjia);
		RelativeLayout rl_daipingjia_shenqingshouhou = (RelativeLayout) findViewById(R.id.rl_daipingjia_shenqingshouhou);
		RelativeLayout rl_daipingjia_shanchudingdan = (RelativeLayout) findViewById(R.id.rl_daipingjia_shanchudingdan);
		//退货中
		RelativeLayout rl_tuihuo_huowuquxiang = (RelativeLayout) findViewById(R.id.rl_tuihuo_huowuquxiang);
		//退款中
		RelativeLayout rl_tuikuan_qiankuanquxiang = (RelativeLayout) findViewById(R.id.rl_tuikuan_qiankuanquxiang);
		
		
		
		
		// All twelve action buttons and the back arrow route to onClick, which tells them apart by
		// view id.
		btn_daifukuan_fukuan.setOnClickListener(this);
		btn_daifukuan_quxiaodingdan.setOnClickListener(this);
		btn_daifahuo_tuikuan.setOnClickListener(this);
		btn_daishouhuo_querenshouhuo.setOnClickListener(this);
		btn_daishouhuo_chakanwuliu.setOnClickListener(this);
		btn_daishouhuo_tuikuan.setOnClickListener(this);
		btn_daishouhuo_tuihuo.setOnClickListener(this);
		btn_daipingjia_pingjia.setOnClickListener(this);
		btn_daipingjia_shenqingshouhou.setOnClickListener(this);
		btn_daipingjia_shanchudingdan.setOnClickListener(this);
		btn_tuihuo_huowuquxiang.setOnClickListener(this);
		btn_tuikuan_qiankuanquxiang.setOnClickListener(this);
		titlebar_left.setOnClickListener(this);
		//隐藏按钮
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		
		//显示按钮，不同情况下的订单详情页不一样
		if (order_status != null) {
			//待付款
			if (order_status.equals("0")) {
				rl_head_bg.setBackgroundResource(R.drawable.mall_orders_detail_banner);
				tv_type.setText("等待买家付款");
				//按钮
				rl_daifukuan_fukuan.setVisibility(View.VISIBLE);
				rl_daifukuan_quxiaodingdan.setVisibility(View.VISIBLE);
			} 
			//待发货
			else if(order_status.equals("1")) {
				rl_head_bg.setBackgroundResource(R.drawable.mall_orders_detail_banner_daifahuo);
				tv_type.setText("买家已付款");
				//按钮
				rl_daifahuo_tuikuan.setVisibility(View.VISIBLE);
			} 
			//待收货
			else if(order_status.equals("2")) {
				rl_head_bg.setBackgroundResource(R.drawable.mall_orders_detail_banner_daifahuo);
				tv_type.setText("卖家已发货");
				//按钮
				rl_daishouhuo_chakanwuliu.setVisibility(View.VISIBLE);
				rl_daishouhuo_querenshouhuo.setVisibility(View.VISIBLE);
				rl_daishouhuo_tuikuan.setVisibility(View.VISIBLE);
				rl_daishouhuo_tuihuo.setVisibility(View.VISIBLE);
			} 
			//待评价
			else if(order_status.equals("3")) {
				rl_head_bg.setBackgroundResource(R.drawable.mall_orders_detail_banner_pingjia);
				//按钮
				rl_daipingjia_pingjia.setVisibility(View.VISIBLE);
				rl_daipingjia_shanchudingdan.setVisibility(View.VISIBLE);
				rl_daipingjia_shenqingshouhou.setVisibility(View.VISIBLE);
			} 
			//退货中
			else if(order_status.equals("4")) {
				rl_head_bg.setBackgroundResource(R.drawable.mall_orders_detail_banner_tuihuo);
				tv_type.setText("退货中");
				rl_tuihuo_huowuquxiang.setVisibility(View.VISIBLE);
			} 
			//退款中
			else if(order_status.equals("5")) {
				rl_head_bg.setBackgroundResource(R.drawable.mall_orders_detail_banner_tuihuo);
				tv_type.setText("退款中");
				rl_tuikuan_qiankuanquxiang.setVisibility(View.VISIBLE);
			} 
			//已完成
			else if(order_status.equals("6")) {
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Dispatches on the clicked view's id. Many actions only show a "敬请期待" toast for 2000 ms.
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		//待付款
		case R.id.btn_daifukuan_fukuan:
			// Payment uses the order number, not an id.
			setFukuanDataToServer(order_no);
			break;
		case R.id.btn_daifukuan_quxiaodingdan:
			// describe must be set before the dialog opens, because the success callback reads it
			// later.
			describe = "取消订单成功";
			showDaifukuanQuxiaoDingdanDialog(order_id);
			break;
		//待发货
		case R.id.btn_daifahuo_tuikuan:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		//待收货
		case R.id.btn_daishouhuo_querenshouhuo:
			// Confirm-receipt is keyed by oid, while cancel and delete use order_id.
			showDaishouhuoQuerenshouhuoDialog(oid);
			break;
		case R.id.btn_daishouhuo_chakanwuliu:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		case R.id.btn_daishouhuo_tuikuan:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		case R.id.btn_daishouhuo_tuihuo:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		//待评价
		case R.id.btn_daipingjia_pingjia:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		case R.id.btn_daipingjia_shenqingshouhou:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		case R.id.btn_daipingjia_shanchudingdan:
			describe = "删除订单成功";
			showDaipingjiaShanchudingdanDialog(order_id);
			break;
		//退货中
		case R.id.btn_tuihuo_huowuquxiang:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;
		case R.id.btn_tuikuan_qiankuanquxiang:
			ToastUtil.makeText(context, "敬请期待", 2000);
			break;

		default:
			break;
		}
	}
	/**
	 * Posts the token, status and order id to the orders endpoint. A response that passes
	 * jsonUtils.validate replaces items and triggers a re-render. A failing validation or request
	 * is only logged, so the screen keeps its earlier content. The parameters shadow the fields of
	 * the same names.
	 */
	private void getDataFromServer(String order_status, String oid) {
		// Login token from shared preferences, null when none is stored.
		String token = SharedPreferencesUtil.getString(context, "token", null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);// 令牌
		params.addBodyParameter("os", order_status);// 状态
		params.addBodyParameter("oid", oid);// 订单id
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MallOrdersURL(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e(TAG + result);
						if (result != null) {
							// Parsing with Gson happens only after validate accepts the raw
							// string.
							if (MyApplication.jsonUtils.validate(result)) {
								MallOrdersEntity mallOrdersEntity = MyApplication.gson.fromJson(result,MallOrdersEntity.class);
								
								items = mallOrdersEntity.getItems();
								// Only the arrival of the message matters; the value 0 carries no
								// meaning in handleMessage.
								handler.sendEmptyMessage(0);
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
	 * Same flow as getDataFromServer, but it posts only the token and orpid to the return-detail
	 * endpoint. orpid is final so the callback can log it.
	 */
	private void getTuihuoDataFromServer(final String orpid) {
		String token = SharedPreferencesUtil.getString(context, "token", null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);// 令牌
		params.addBodyParameter("orpid", orpid);// 订单id
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MallOrdersTuihuoDetailURL(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e(TAG + "退货：" + result);
						LogUtil.e(TAG + "退货：" + orpid);
						if (result != null) {
							if (MyApplication.jsonUtils.validate(result)) {
								MallOrdersEntity mallOrdersEntity = MyApplication.gson.fromJson(result,MallOrdersEntity.class);
								
								items = mallOrdersEntity.getItems();
								handler.sendEmptyMessage(0);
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
	 * Rebuilds the product area with one inflated row per product, in list order. The refund and
	 * return buttons in each row show only a placeholder toast.
	 */
	@SuppressLint("InflateParams")
	private void initLinearLayout(List<ProdsEntity> prods) {

		// 再次进入时先清空，否则会有多个布局
		ll_container.removeAllViews();
		
		for (int i = 0; i < prods.size(); i++) {
			View view = View.inflate(context,
					R.layout.item_mall_orders_detail_child, null);
			TextView tv_price_before = (TextView) view
					.findViewById(R.id.tv_price_before);
			// Strike-through on the original price. Both price fields show the same product_price
			// value.
			tv_price_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
			
			RelativeLayout rl_tuikuan = (RelativeLayout) view
					.findViewById(R.id.rl_tuikuan);
			Button btn_tuikuan = (Button) view
					.findViewById(R.id.btn_tuikuan);
			RelativeLayout rl_tuihuo = (RelativeLayout) view
					.findViewById(R.id.rl_tuihuo);
			Button btn_tuihuo = (Button) view.findViewById(R.id.btn_tuihuo);
			
			ImageView iv_photo = (ImageView) view
					.findViewById(R.id.iv_photo);
			TextView tv_price = (TextView) view
					.findViewById(R.id.tv_price);
			TextView tv_number = (TextView) view
					.findViewById(R.id.tv_number);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			
			// Per-row buttons: refund for paid orders ("1"), refund and return for shipped orders
			// ("2"). order_status must be non-null here, since equals is called on it.
			if (order_status.equals("1")) {
				// 按钮
				rl_tuikuan.setVisibility(View.VISIBLE);
			} 
			if (order_status.equals("2")) {
				// 按钮
				rl_tuikuan.setVisibility(View.VISIBLE);
				rl_tuihuo.setVisibility(View.VISIBLE);
			} 
			
			ProdsEntity prodsEntity = prods.get(i);
			String number = prodsEntity.getNumber();
			String photo = prodsEntity.getPhoto();
			String product_id = prodsEntity.getProduct_id();
			String product_name = prodsEntity.getProduct_name();
			String product_price = prodsEntity.getProduct_price();
			
			if (number != null) {
				tv_number.setText("x " + number);
			} else {
				tv_number.setText("");
			}
				// The image address is a fixed base address followed by the photo path. The mipmap
				// passed in is the default icon given to the display options.
				ImageLoader.getInstance().displayImage("http://www.mall.example/" + photo, iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_orders_product_bg));
			if (product_name != null) {
				tv_name.setText(product_name);
			} else {
				tv_name.setText("");
			}
			// A null or empty price clears both price fields instead of showing a lone currency
			// sign.
			if (product_price != null&&!product_price.equals("")) {
				
				tv_price.setText("¥ "+product_price);
				tv_price_before.setText("¥ "+product_price);
			} else {
				tv_price.setText("");
				tv_price_before.setText("");
			}
			
			// The row is added before its listeners are set. Order does not matter here, because
			// the listeners are attached to views inside the same row.
			ll_container.addView(view);
			
			btn_tuikuan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtil.makeText(context, "敬请期待", 2000);
				}
			});
			btn_tuihuo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtil.makeText(context, "敬请期待", 2000);
				}
			});

		}

	}
	
	/**
	 * Posts the token and the order number. Any non-null response body is passed unchanged as
	 * "srv_payInfo" to ZFBPayTestActivity, with no validation, and that screen carries out the
	 * payment. A failure is only logged.
	 */
	private void setFukuanDataToServer(final String order_no) {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);// 令牌
		params.addBodyParameter("onums", order_no);// 编号
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MallOrdersFukuanURL(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e(TAG + result);
						LogUtil.e(TAG + "onums:" + order_no);
						
						if (result != null) {
							Intent intent = new Intent(context,
									ZFBPayTestActivity.class);
							intent.putExtra("srv_payInfo", result);
							context.startActivity(intent);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						LogUtil.e(TAG + ":请求失败");
					}
				});
	}
	//取消订单
	private void showDaifukuanQuxiaoDingdanDialog(final String order_id) {
		// 自定义圆角Dail布局，创建并且显示
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		// Each click builds a new dialog from dialog_cancel and stores it in the field. The 0, 0
		// arguments go to RoundCornerDialog as given.
		daifukuan_quxiaoyuyue_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daifukuan_quxiaoyuyue_roundCornerDialog.show();
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

		tv.setText("确定要取消订单吗？");
		
		// Confirm starts the cancel request and dismisses at once. The outcome arrives later in
		// setDeleteDataToServer's callback.
		tv_logout_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDeleteDataToServer(order_id);
				daifukuan_quxiaoyuyue_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daifukuan_quxiaoyuyue_roundCornerDialog.dismiss();
			}
		});
	}
	/**
	 * 删除订单
	 * @param order_id
	 */
	private void setDeleteDataToServer(final String order_id) {
		// Cancel (awaiting payment) and delete (awaiting review) both post order_id as "oid" to
		// the same cancel endpoint. Success means the body is exactly "1". It then shows describe,
		// flags the order list for refresh and finishes. Any other body is ignored without a
		// message.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);// 令牌
		params.addBodyParameter("oid", order_id);// 编号
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MallOrderCancelURL(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e(TAG + result);
						LogUtil.e(TAG + "oid:" + order_id);
						
						if (result != null) {
							if (result.equals("1")) {
								ToastUtil.makeText(context, describe, 2000);
								// Sets the order list's own static refresh flag, so that screen
								// can reload when it resumes.
								if (MallOrdersActivity.xuyaoshuaxin != null) {
									MallOrdersActivity.xuyaoshuaxin = "true";
								}
								// Finish only after the flag is set, so the list screen sees it
								// when it comes back.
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
//	待发货-退款
	private void showDaifahuoTuikuanDialog() {
		// The confirm button opens MallOrdersRefundActivity without extras, so the order is not
		// passed along. Cancel only dismisses.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daifahuo_tuikuan_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daifahuo_tuikuan_roundCornerDialog.show();
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

		tv.setText("确定要退款吗？");

		tv_logout_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,MallOrdersRefundActivity.class));
				daifahuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daifahuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
	}
	
//	待收货-退货
	private void showDaishouhuoTuihuoDialog(final String oid, final String pids) {
		// Unlike the refund dialogs, this one forwards oid and pids as extras to
		// MallOrdersSalesReturnActivity.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daishouhuo_tuihuo_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daishouhuo_tuihuo_roundCornerDialog.show();
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

		tv.setText("确定要退货吗？");

		tv_logout_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,MallOrdersSalesReturnActivity.class);
				intent.putExtra("oid", oid);
				intent.putExtra("pids", pids);
				context.startActivity(intent);
				daishouhuo_tuihuo_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daishouhuo_tuihuo_roundCornerDialog.dismiss();
			}
		});
	}
	
//	待收货-退款
	private void showDaishouhuoTuikuanDialog() {
		// Same as the paid-order refund dialog: confirm opens the refund screen with no extras.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daishouhuo_tuikuan_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daishouhuo_tuikuan_roundCornerDialog.show();
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

		tv.setText("确定要退款吗？");

		tv_logout_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,MallOrdersRefundActivity.class));
				daishouhuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daishouhuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
	}
	
//	待收货-确认收货
	private void showDaishouhuoQuerenshouhuoDialog(final String oid) {
		// Confirm sends the confirm-receipt request with oid and then dismisses. Success is
		// handled in setConfirmReceiverDataToServer.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daishouhuo_querenshouhuo_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daishouhuo_querenshouhuo_roundCornerDialog.show();
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

		tv.setText("确定要确认收货吗？");

		tv_logout_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setConfirmReceiverDataToServer(oid);
				daishouhuo_querenshouhuo_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daishouhuo_querenshouhuo_roundCornerDialog.dismiss();
			}
		});
	}
	/**
	 * The parameter is named order_id but receives the oid field from the confirm dialog. A body
	 * of exactly "1" shows a toast, dismisses the dialog, flags the order list and finishes. Any
	 * other body or a failure changes nothing on screen.
	 */
	private void setConfirmReceiverDataToServer(final String order_id) {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);// 令牌
		params.addBodyParameter("oid", order_id);// 编号
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.myAccountConfirmReceiverURL(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						
						if (result != null) {
							if (result.equals("1")) {
								ToastUtil.makeText(context, "已确认收货", 2000);
								daishouhuo_querenshouhuo_roundCornerDialog.dismiss();
								if (MallOrdersActivity.xuyaoshuaxin != null) {
									MallOrdersActivity.xuyaoshuaxin = "true";
								}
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
//	待评价-删除订单
	private void showDaipingjiaShanchudingdanDialog(final String order_id) {
		// Delete confirmation for an order awaiting review. It uses the same request as
		// cancelling, and the success text comes from describe, set in onClick.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daipingjia_shanchudingdan_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daipingjia_shanchudingdan_roundCornerDialog.show();
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

		tv.setText("确定要删除订单吗？");

		tv_logout_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDeleteDataToServer(order_id);
				daipingjia_shanchudingdan_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daipingjia_shanchudingdan_roundCornerDialog.dismiss();
			}
		});
	}

}
