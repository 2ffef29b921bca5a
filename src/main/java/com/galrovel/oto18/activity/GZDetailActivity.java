/*
 * Shows one profile fetched by the id passed in the Intent, and lets a logged-in user book a
 * meeting with that person. onCreate reads the extras, starts the detail request and, when a token
 * is stored, a booked-status request, then binds the views. Both requests are asynchronous; the
 * detail reply fills fields and then posts a Handler message that writes them into the views and
 * list. The confirm button either opens login, whose result code 4 triggers a status re-check, or
 * opens a dialog. Submitting the dialog posts the address and "date time"; a successful reply
 * re-checks status, which can disable the button.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.GZDetailAdapter;
import com.galrovel.oto18.entities.GZDetailEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ExpandListView;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class GZDetailActivity extends BaseActivity implements OnClickListener{

	private String TAG="GZDetailActivity";
	private Context context;
	private TextView tv_realname;
	private TextView tv_type;
	private TextView tv_detail;
	private RoundCornerImageView iv_head;
	private RelativeLayout rl_head_bg;
	private Button btn_confirm;
	private ExpandListView lv_bidders_detail;

	/**
	 * Taken from the "gzid" extra and used as the id in both the detail request ("uid") and the
	 * status request ("gzid").
	 */
	private String uid;
	private String realname;
	private String about;
	private String face;
	private String group_id;
	private String mobile;
	private String name;
	
	/**
	 * Set by the detail response before the Handler message is sent, so initListView and
	 * handleMessage read values that are already filled.
	 */
	private List<GZDetailEntity.InfoEntity> info;
	private List<GZDetailEntity.ItemsEntity> items;
	private PopupWindow popupWindow;
	/**
	 * Kept as a field so the booking response, which runs in a separate callback, can dismiss the
	 * dialog after a successful booking.
	 */
	private RoundCornerDialog roundCornerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gz_detail);

		context = this;

		// getExtras() is dereferenced directly, so this screen must be started with extras holding
		// both "realname" and "gzid".
		realname = (String) getIntent().getExtras().get("realname");
		uid = (String) getIntent().getExtras().get("gzid");

		// The requests are sent before initUI binds the views; this relies on the replies arriving
		// later on the main thread, after onCreate has returned and the views are bound.
		getDataFromServer();
		String token = SharedPreferencesUtil.getString(context, "token", null);
		if (token!=null){
			getIsYYDataFromServer(uid);
		}
		initUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code; 4 matches the code that onClick
		// passes to LoginActivity, so returning from login re-checks whether this person is
		// already booked.
		if (resultCode == 4){
			getIsYYDataFromServer(uid);
		}
	}

	private void initUI() {
		TextView title_realname = (TextView) findViewById(R.id.title_realname);
		ImageView titlebar_right = (ImageView)findViewById(R.id.titlebar_right);
		ImageView titlebar_left = (ImageView)findViewById(R.id.titlebar_left);
		ImageView head_detail_right = (ImageView)findViewById(R.id.head_detail_right);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		iv_head = (RoundCornerImageView) findViewById(R.id.iv_head);
		rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		lv_bidders_detail = (ExpandListView) findViewById(R.id.lv_bidders_detail);

      	// The title uses the name passed in the Intent right away, while tv_realname waits for the
      	// server's name in handleMessage.
      	title_realname.setText(realname);
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		
		titlebar_left.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The token is read on each click instead of once, so a login that finished after the
			// screen opened counts here.
			String token = SharedPreferencesUtil.getString(context, "token", null);
				if (token==null){
					ToastUtil.makeText(context, "请先登录", 2000);
					Intent intent=new Intent(context,LoginActivity.class);
					intent.putExtra("requestcode",4);
					startActivityForResult(intent,4);
				} else {
					showYuYueDialog();
				}
			break;
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

	
	// 获取工长详情信息
	private void getDataFromServer() {
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("uid", uid);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.gzDetailURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result != null) {
					if (MyApplication.jsonUtils.validate(result)) {
						GZDetailEntity gzDetailEntity = MyApplication.gson.fromJson(result, GZDetailEntity.class);
						info = gzDetailEntity.getInfo();
						items = gzDetailEntity.getItems();
						if (info != null) {
							// Every entry overwrites the same fields, so with several entries only
							// the last one's values are shown; with an empty list the fields stay
							// null and handleMessage skips them.
							for (int i = 0; i < info.size(); i++) {
								GZDetailEntity.InfoEntity infoEntity = info.get(i);
								about = infoEntity.getAbout();
								face = infoEntity.getFace();
								group_id = infoEntity.getGroup_id();
								mobile = infoEntity.getMobile();
								name = infoEntity.getName();
							}
						}

						// 在handler中处理图片
						handler.sendEmptyMessage(0);
					}else{
						LogUtil.e(TAG+":数据格式错误");
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG+":请求失败");
			}
		});
	}

	private void initListView(){
		if (items!=null) {
			GZDetailAdapter gzDetailAdapter = new GZDetailAdapter(context, items);
			lv_bidders_detail.setAdapter(gzDetailAdapter);
		}
	}

	/**
	 * Created as a field during construction on the main thread, so it is bound to the main Looper
	 * and handleMessage can touch views; it ignores msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initListView();
			// face is appended without a null check, so a missing value yields a URL ending in
			// "null" and the load falls back to the placeholder image.
			ImageLoader.getInstance().displayImage("http://www.app-host.example/"+face, iv_head, new DisplayImageOptions.Builder()
					.showImageOnFail(R.mipmap.msgs_contacts_head_bg)
					.showImageOnLoading(R.mipmap.msgs_contacts_head_bg)
					.showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build());
			if (name != null) tv_realname.setText(name);
			// Html.fromHtml strips markup from the server text, and trim drops leading and
			// trailing whitespace before display.
			if (about!=null) tv_detail.setText(Html.fromHtml(about).toString().trim());
			// Maps the group id string to a fixed title; an id not listed here leaves tv_type
			// showing its layout default.
			if (group_id != null) {
				if (group_id.equals("13")) {
					tv_type.setText("设计总监");
				} else if (group_id.equals("14")) {
					tv_type.setText("主任设计师");
				} else if (group_id.equals("15")) {
					tv_type.setText("精品设计师");
				} else if (group_id.equals("6")) {
					tv_type.setText("五星级工长");
				} else if (group_id.equals("9")) {
					tv_type.setText("四星级工长");
				} else if (group_id.equals("10")) {
					tv_type.setText("三星级工长");
				} else if (group_id.equals("11")) {
					tv_type.setText("二星级工长");
				} else if (group_id.equals("12")) {
					tv_type.setText("一星级工长");
				}
			}
		}
	};

	// 预约弹出框
	private void showYuYueDialog() {
		final Calendar calendar = Calendar.getInstance();
		final int start_year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March gives 2 and adding 1 yields 3, which the padding
		// below turns into "03".
		final int start_month = calendar.get(Calendar.MONTH) + 1;
		final int start_day = calendar.get(Calendar.DATE);
		final int start_hour = calendar.get(Calendar.HOUR_OF_DAY);//时
		final int start_minute = calendar.get(Calendar.MINUTE);//分

		String Sstart_month;
		String Sstart_day;
		String Sstart_hour;
		String Sstart_minute;

		// Pads each part to two digits: for example, day 5, hour 9 and minute 7 become "05", "09"
		// and "07", giving "09:07" in tv_fenmiao.
		if (start_month<10){
			Sstart_month = "0"+start_month;
		}else {
			Sstart_month = start_month+"";
		}
		if (start_day<10){
			Sstart_day = "0"+start_day;
		}else {
			Sstart_day = start_day+"";
		}
		if (start_hour<10){
			Sstart_hour = "0"+start_hour;
		}else {
			Sstart_hour = start_hour+"";
		}
		if (start_minute<10){
			Sstart_minute = "0"+start_minute;
		}else {
			Sstart_minute = start_minute+"";
		}

		// 弹窗
		View view = View.inflate(context, R.layout.dialog_yuyue, null);
		// Each click makes a new dialog and overwrites this field, so only the latest dialog can
		// be dismissed by the success branch.
		roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		roundCornerDialog.show();

		final EditText et_address = (EditText) view.findViewById(R.id.et_address);
		LinearLayout ll_nianyueri = (LinearLayout) view.findViewById(R.id.ll_nianyueri);
		final TextView tv_nianyueri = (TextView) view.findViewById(R.id.tv_nianyueri);
		LinearLayout ll_fenmiao = (LinearLayout) view.findViewById(R.id.ll_fenmiao);
		final TextView tv_fenmiao = (TextView) view.findViewById(R.id.tv_fenmiao);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		// Both text views start with the current date and time, so the empty-time check in confirm
		// only fails if a picker returns empty strings.
		tv_nianyueri.setText(start_year+"-"+Sstart_month+"-"+Sstart_day);

		tv_fenmiao.setText(Sstart_hour+":"+Sstart_minute);

		ll_nianyueri.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final DatePicker picker = new DatePicker(GZDetailActivity.this, 0);
				picker.setRange(2016, 2026); //年份范围
				picker.setSelectedItem(start_year, start_month, start_day); //默认选中的日期（要求范围内的，否则无效）
				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month, String day) {
						tv_nianyueri.setText(year + "-" + month + "-" + day);
						picker.dismiss();
					}
				});
				picker.show();
			}
		});

		ll_fenmiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No range or start time is set on this picker, unlike the date picker; the chosen
				// values replace the prefilled time only when picked.
				final TimePicker picker = new TimePicker(GZDetailActivity.this, 0);
				picker.setTopLineVisible(false);
				picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
					@Override
					public void onTimePicked(String hour, String minute) {
						tv_fenmiao.setText(hour + ":" + minute);
						picker.dismiss();
					}
				});
				picker.show();
			}
		});

		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = et_address.getText().toString().trim();
				String nianyueri = tv_nianyueri.getText().toString().trim();
				String fenmiao = tv_fenmiao.getText().toString().trim();
				// The address is checked first, so with both fields blank the user sees only the
				// address message.
				if (address.equals("")){
					ToastUtil.makeText(context, "亲~请输入约见地址", 2000);
				}else if (nianyueri.equals("") || fenmiao.equals("")){
					ToastUtil.makeText(context, "亲~请选择预约时间", 2000);
				}else {
					yuyuegzToServer(address, nianyueri, fenmiao);
				}
			}
		});
	}

	// 提交预约信息给服务器
	private void yuyuegzToServer(final String address, final String nianyueri, final String fenmiao) {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("addr", address);
		// The date and time are joined with one space, for example "<year>-03-05 09:07", and sent
		// as a single field.
		params.addBodyParameter("tm", nianyueri + " " + fenmiao);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.yuyueURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG+uid);
				LogUtil.e(TAG+address);
				LogUtil.e(TAG + nianyueri + " " + fenmiao);
				LogUtil.e(TAG+result);
				// Null or empty replies do nothing; "INV1" and "INV2" are only logged and leave
				// the dialog open; any other non-empty reply counts as success.
				if (result!=null && !result.equals("")){
					if (result.equals("EX")){
						ToastUtil.makeText(context, "已预约", 2000);
					}else if (result.equals("FUL")){
						ToastUtil.makeText(context,"预约数超上限", 2000);
					}else if (result.equals("INV1")){
						LogUtil.e( "工长不存在");
					}else if (result.equals("INV2")){
						LogUtil.e("用户不存在");
					}else {
						if (roundCornerDialog!=null) roundCornerDialog.dismiss();
						ToastUtil.makeText(context,"预约成功，请到我的接待车里查看。", 2000);
						// The status is re-queried instead of setting the button directly, so the
						// button text depends on the server confirming the booking.
						getIsYYDataFromServer(uid);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG+":请求失败");
			}
		});
	}

	// 是否预约过该工长
	private void getIsYYDataFromServer(final String uid) {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("gzid", uid);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.IsGZYYURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG+"是否预约：" + result);
				if (result!=null){
					// Only "1" changes the button; any other reply leaves it as it is, and nothing
					// here makes it clickable again.
					if (result.equals("1")) {
						btn_confirm.setText("已预约");
						btn_confirm.setClickable(false);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG+":请求失败");
			}
		});
	}

	public void onResume() {
		super.onResume();
		// The statistics calls are paired: onResume here and onPause below mark when this screen
		// is shown and hidden.
		StatService.onResume(this);
	}
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
