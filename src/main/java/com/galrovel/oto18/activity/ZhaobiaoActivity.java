/*
 * Collects a bid request from three text fields, a phone number and four choices picked from popup
 * lists, then posts them to the server. Each popup stores its choice in one of the fields
 * structure, style, houseStyle or open, and setDataToServer reads those fields when the submit
 * button is pressed. A user with no stored token is sent to LoginActivity and nothing is posted. A
 * response body of "true" opens ZhaobiaoCompleteActivity. That screen finishes this one through
 * the static instance field.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.GejuAdapter;
import com.galrovel.oto18.adapter.LXFSAdapter;
import com.galrovel.oto18.adapter.XFZXAdapter;
import com.galrovel.oto18.adapter.ZXFGAdapter;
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

public class ZhaobiaoActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "ZhaobiaoActivity";
	/**
	 * Set in onCreate and cleared in onDestroy, so other screens can finish this form;
	 * ZhaobiaoCompleteActivity does so after a successful post.
	 */
	public static ZhaobiaoActivity instance = null;
	private Context context;
	private RegisterUtil registerUtil;
	private ImageView titlebar_right;		private ImageView titlebar_left;
	private ImageView head_detail_right;
	private EditText et_input_price;	//价格
	private EditText et_jianzhumianji;	//面积
	private EditText et_tianxielianxihaoma;		//真实手机号
	private EditText et_input_need;		//补充需求
	private Button btn_geju;
	private Button btn_zhuangxiufengge;
	private Button btn_xinfangzhuangxiu;
	private Button btn_lianxifangshi;
	private Button btn_fabuyaoyue;
	private TextView tv_people;
	private ListView lv_geju, lv_zhuangxiufengge;
	/**
	 * These four fields stay null until the matching popup row is tapped, and then hold its
	 * 1-based position as a string; tapping the third row gives "3". setDataToServer sends nothing
	 * while any of them is null or empty.
	 */
	private String structure;
	private String style;
	private String houseStyle;
	private String open;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaobiao);
		instance = this;
		context = this;
		registerUtil = new RegisterUtil();
		initUI();
	}
	private void initUI() {
		titlebar_right = (ImageView) this.findViewById(R.id.titlebar_right);
		titlebar_left = (ImageView) this.findViewById(R.id.titlebar_left);
		head_detail_right = (ImageView) this.findViewById(R.id.head_detail_right);
		et_input_price = (EditText) this.findViewById(R.id.et_input_price);
		et_jianzhumianji = (EditText) this.findViewById(R.id.et_jianzhumianji);
		et_tianxielianxihaoma = (EditText) this.findViewById(R.id.et_tianxielianxihaoma);
		et_input_need = (EditText) this.findViewById(R.id.et_input_need);
		btn_geju = (Button) this.findViewById(R.id.btn_geju);
		btn_zhuangxiufengge = (Button) this.findViewById(R.id.btn_zhuangxiufengge);
		btn_xinfangzhuangxiu = (Button) this.findViewById(R.id.btn_xinfangzhuangxiu);
		btn_lianxifangshi = (Button) this.findViewById(R.id.btn_lianxifangshi);
		btn_fabuyaoyue = (Button) this.findViewById(R.id.btn_fabuyaoyue);
		
		// Only the left title bar icon gets a click listener; the two right-side icons are hidden
		// on this screen.
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);
		btn_geju.setOnClickListener(this);
		btn_zhuangxiufengge.setOnClickListener(this);
		btn_xinfangzhuangxiu.setOnClickListener(this);
		btn_lianxifangshi.setOnClickListener(this);
		btn_fabuyaoyue.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:	//返回
			finish();
			break;
		case R.id.btn_fabuyaoyue:		//发布需求邀请
			setDataToServer();
			break;
		case R.id.btn_geju:
			showGejuPopupWindow();
			break;
		case R.id.btn_zhuangxiufengge:
			showZXFGPopupWindow();
			break;
		case R.id.btn_xinfangzhuangxiu:
			showXFZXPopupWindow();
			break;
		case R.id.btn_lianxifangshi:
			showLXFSPopupWindow();
			break;
		default:
			break;
		}
	}
	/**
	 * 报价发布
	 */
	private void setDataToServer() {
		// With null as the default, a missing "token" preference reads as not logged in.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		String price = et_input_price.getText().toString().trim();
		String size = et_jianzhumianji.getText().toString().trim();
		String mobile = et_tianxielianxihaoma.getText().toString().trim();
		String remark = et_input_need.getText().toString().trim();
		// When not logged in, this opens the login screen with request code 0 and posts nothing;
		// the typed values stay in the fields.
		if(token == null) {
			ToastUtil.makeText(context, "请先登录", 2000);
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("requestcode", 0);
			startActivityForResult(intent, 0);
		} else {
			// Every value except remark must be non-empty after trimming, and all four popup
			// choices must have been made.
			if(price == null || size == null || mobile == null || structure == null
					|| style == null || houseStyle == null || open == null
					|| price.equals("") || size.equals("") || mobile.equals("") || structure.equals("")
					|| style.equals("") || houseStyle.equals("") || open.equals("")) {
				ToastUtil.makeText(context, "请完善数据", 2000);
				
			} else {
				// The trimmed number must pass RegisterUtil.isPhoneNumber; if it fails, only a
				// toast is shown and no request is built.
				if(RegisterUtil.isPhoneNumber(mobile)) {
					RequestParams params = new RequestParams();
					params.addBodyParameter("tk", token);
					params.addBodyParameter("price", price);
					params.addBodyParameter("size", size);
					params.addBodyParameter("structure", structure);
					params.addBodyParameter("style", style);
					params.addBodyParameter("houseStyle", houseStyle);
					params.addBodyParameter("mobile", mobile);
					params.addBodyParameter("open", open);
					// An empty remark is replaced with a fixed placeholder text, so the "remark"
					// parameter is always present in the body.
					if(remark == null || remark.equals("")) {
						params.addBodyParameter("remark", "无");
					} else {
						params.addBodyParameter("remark", remark);
					}
					// Only a response body of exactly "true" counts as success. Any other body, or
					// a failed request, is logged and shown to the user: the form stays open.
					MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.zhaoBiaoURL(), params,
							new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtil.e(TAG + result);
							if(result != null && result.equals("true")) {
								ToastUtil.makeText(context, "发布成功", 2000);
								// This screen is left open underneath; the completion screen
								// finishes it through instance.
								startActivity(new Intent(context,ZhaobiaoCompleteActivity.class));
							} else {
								ToastUtil.makeText(context, "发布失败", 2000);
							}
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtil.e(TAG + ":请求失败");
							ToastUtil.makeText(context, "发布失败", 2000);
						}
					});
				} else {
					ToastUtil.makeText(context, "请输入真实号码", 2000);
				}
			}
			
		}
	}
	
	/**
	 * The clicked position indexes list_checked directly, so the adapter's rows must follow the
	 * same order as that array. There are two rows: position 0 sets open to "1" and position 1
	 * sets it to "2".
	 */
	private void showLXFSPopupWindow() {
		View v = View.inflate(context, R.layout.popupwindow_repeat, null);
		ListView lv_repeat = (ListView) v.findViewById(R.id.lv_repeat);
		int[] list_checked = {R.mipmap.close_phone_checked, R.mipmap.open_phone_checked};
		LXFSAdapter lxfsListViewAdapter = new LXFSAdapter(context, new int[]{R.mipmap.close_phone_bg,R.mipmap.open_phone_bg});
		lv_repeat.setAdapter(lxfsListViewAdapter);
		// On the Android versions this code targets, outside taps dismiss the popup only when it
		// has a background drawable and setOutsideTouchable is true. Making it focusable lets the
		// back key close it.
		final PopupWindow popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// All four popups drop below the price field, shifted 100 pixels to the right.
		popupWindow.showAsDropDown(et_input_price, 100, 0);
		lv_repeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int i = list_checked[position];
				// The int addition runs before the string concatenation, so position 1 becomes 2
				// and then "2".
				open = position + 1 + "";
				btn_lianxifangshi.setBackgroundResource(i);
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Two rows set houseStyle to "1" or "2" and give the button the matching checked image.
	 */
	private void showXFZXPopupWindow() {
		View v = View.inflate(context, R.layout.popupwindow_repeat, null);
		ListView lv_repeat = (ListView) v.findViewById(R.id.lv_repeat);
		int[] list_checked = {R.mipmap.xinfangzhuangxiu_checked, R.mipmap.jiufanggaizao_checked};
		XFZXAdapter xfzxAdapter = new XFZXAdapter(context, new int[]{R.mipmap.xinfangzhuangxiu_bg, R.mipmap.jiufanggaizao_bg});
		lv_repeat.setAdapter(xfzxAdapter);
		final PopupWindow popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(et_input_price, 100, 0);
		lv_repeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int i = list_checked[position];
				// houseStyle is the value posted under the "houseStyle" parameter.
				houseStyle = position + 1 + "";
				btn_xinfangzhuangxiu.setBackgroundResource(i);
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Eight rows set style to a value from "1" to "8". The eight images in list_checked must line
	 * up with the eight backgrounds given to ZXFGAdapter.
	 */
	private void showZXFGPopupWindow() {
		View v = View.inflate(context, R.layout.popupwindow_zhuangxiufengge, null);
		// A new ListView from a freshly inflated layout replaces this field each time the popup
		// opens.
		lv_zhuangxiufengge = (ListView) v.findViewById(R.id.lv_zhuangxiufengge);
		int[] list_checked = {R.mipmap.xiandaijianyue_checked, R.mipmap.zhongshi_checked, R.mipmap.oushi_checked,
				R.mipmap.meishi_checked, R.mipmap.dizhonghai_checked, R.mipmap.houxiandai_checked,
				R.mipmap.tianyuan_checked, R.mipmap.xingudian_checked};
		ZXFGAdapter zxfgAdapter = new ZXFGAdapter(context, new int[]{R.mipmap.xiandaijianyue_bg, R.mipmap.zhongshi_bg,
				R.mipmap.oushi_bg,R.mipmap.meishi_bg,R.mipmap.dizhonghai_bg,R.mipmap.houxiandai_bg,R.mipmap.tianyuan_bg,
				R.mipmap.xingudian_bg});
		lv_zhuangxiufengge.setAdapter(zxfgAdapter);
		final PopupWindow popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(et_input_price, 100, 0);
		lv_zhuangxiufengge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int i = list_checked[position];
				style = position + 1 + "";
				btn_zhuangxiufengge.setBackgroundResource(i);
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Seven rows set structure to a value from "1" to "7". The images in list_checked follow the
	 * same order as the backgrounds given to GejuAdapter.
	 */
	private void showGejuPopupWindow() {
		View v = View.inflate(context, R.layout.popupwindow_zhaobiao, null);
		lv_geju = (ListView) v.findViewById(R.id.lv_geju);
		int[] list_checked = {R.mipmap.yijushi_checked, R.mipmap.erjushi_checked, R.mipmap.sanjushi_checked,
				R.mipmap.sijushi_checked, R.mipmap.fushi_checked, R.mipmap.bieshu_checked, R.mipmap.qita_checked};
		GejuAdapter gejuAdapter = new GejuAdapter(context, new int[]{R.mipmap.yijushi_bg, R.mipmap.erjushi_bg,
				R.mipmap.sanjushi_bg, R.mipmap.sijushi_bg, R.mipmap.fushi_bg, R.mipmap.bieshu_bg, R.mipmap.qita_bg});
		lv_geju.setAdapter(gejuAdapter);
		final PopupWindow popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(et_input_price, 100, 0);
		lv_geju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int i = list_checked[position];
				structure = position + 1 + "";
				btn_geju.setBackgroundResource(i);
				popupWindow.dismiss();
			}
		});
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The StatService onResume and onPause calls are paired so each visit to this page is
		// recorded.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check stops a destroyed older instance from clearing a reference that a newer
		// instance has already replaced.
		if (instance == this) {
			instance = null;
		}
	}
}
