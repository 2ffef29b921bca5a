/*
 * Shows the signed-in user's tenders in a list and lets the user open a tender's bidders or delete
 * the tender with a long press. The list comes from a POST that carries the stored token. The
 * callback parses the JSON into items and sends message 0 to the handler, which builds the adapter
 * and click listeners from that field. A long press opens a rounded dialog whose delete action
 * posts the tender id. A reply of exactly "1" starts a fresh load, so the list is rebuilt the same
 * way. The static instance points at the live activity and is cleared on destroy.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyBiddingAdapter;
import com.galrovel.oto18.entities.MyBiddingEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 
 * 我的招标列表页面
 * 
 */
public class MyBiddingActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "MyBiddingActivity";
	/**
	 * Static reference to the running activity, set in onCreate and reset in onDestroy; it is null
	 * while no instance is alive.
	 */
	public static MyBiddingActivity instance = null;
	private ListView lv_my_bidding;
	private Context context;
	private RoundCornerDialog dialog;
	/**
	 * Latest parsed tender list; the rows and both click listeners index into it by position, and
	 * each successful load replaces it.
	 */
	private List<MyBiddingEntity.ItemsEntity> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bidding);
		context = this;
		instance = this;
		// The request starts before initUI, but its result is only used in handleMessage, which
		// runs on the main thread after onCreate has returned, so lv_my_bidding is set by then.
		getDataFromServer();
		initUI();

	}

	/**
	 * 请求服务器，获取我的招标数据集合
	 */
	private void getDataFromServer() {
		// Falls back to null as tk when no token was saved.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		HttpUtils httpUtils = MyApplication.httpUtils;
		httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myBiddingURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 获取服务器返回的json
				String result = responseInfo.result;
				LogUtil.e("result:" + result);
				// A null or empty body is dropped without a message, and the list keeps its
				// previous contents.
				if (result != null && !"".equals(result)) {
					// 判断是否是json
					boolean validate = MyApplication.jsonUtils.validate(result);
					if (validate) {
						MyBiddingEntity myBiddingEntity = MyApplication.gson.fromJson(result, MyBiddingEntity.class);
						items = myBiddingEntity.getItems();
						// No view is touched here; message 0 hands the update to the handler.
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
	 * Created with the activity, so it is bound to the main looper; every message, whatever its
	 * what value, rebuilds the list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initListView();
		}
	};

	/**
	 * 初始化UI
	 */
	private void initUI() {
		lv_my_bidding = (ListView) findViewById(R.id.lv_my_bidding);
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		TextView tv_my_bidding_release = (TextView) findViewById(R.id.tv_my_bidding_release);
		// 隐藏标题栏右侧按钮
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		// 发布按钮显示
		tv_my_bidding_release.setVisibility(View.VISIBLE);

		titlebar_left.setOnClickListener(this);
		tv_my_bidding_release.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			// 返回按钮，关闭当前页面
			finish();
			break;
		case R.id.tv_my_bidding_release:
			// 跳转到招标页面
			startActivity(new Intent(context, ZhaobiaoActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// Items stays null until a load succeeds, and then the ListView gets no adapter or
		// listeners.
		if (items != null) {
			MyBiddingAdapter myBiddingAdapter = new MyBiddingAdapter(context, items);
			lv_my_bidding.setAdapter(myBiddingAdapter);
			lv_my_bidding.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 获取招标ID
					String tender_id = items.get(position).getTender_id();
					// 跳转到招标人列表页面
					Intent intent = new Intent(context, BiddersActivity.class);
					intent.putExtra("tid", tender_id);
					context.startActivity(intent);
				}
			});
			lv_my_bidding.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// 获取招标ID
					final String tender_id = items.get(position).getTender_id();
					// 弹出删除提示框
					showDeleteAlertDialog(tender_id);
					// Returning true consumes the long press, so the plain item click does not
					// also fire and open the bidders page.
					return true;
				}
			});
		}
	}

	/**
	 * 长按招标列表，弹出是否删除提示框
	 * 
	 * @param tender_id
	 */
	private void showDeleteAlertDialog(final String tender_id) {
		// A new view and dialog are built on every long press; the dialog field keeps the latest
		// one so the request callback can dismiss it.
		View view = View.inflate(context, R.layout.dialog_msgs_contacts_delete, null);
		// 自定义布局的圆角弹窗
		dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		dialog.show();
		TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		tv_delete.setText("删除该招标");
		// 点击事件
		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is sent and the dialog closed at once, without waiting for the
				// server's reply.
				setDeleteDataToServer(tender_id);
				if (dialog != null) {
					// 关闭弹窗
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 把删除招标信息传到服务器处理
	 * 
	 * @param tender_id
	 */
	private void setDeleteDataToServer(final String tender_id) {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("tid", tender_id);
		HttpUtils httpUtils = MyApplication.httpUtils;
		httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyBiddingDeleteURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 获取服务器返回的json
				String result = responseInfo.result;
				LogUtil.e(TAG + "招标删除tid:" + tender_id);
				LogUtil.e(TAG + "招标删除:" + result);
				// Only the exact reply "1" counts as success; any other text is logged and nothing
				// changes on screen.
				if (result != null && result.equals("1")) {
					if (dialog != null) {
						// 关闭弹窗
						dialog.dismiss();
					}
					// 提示信息
					ToastUtil.makeText(context, "删除成功", 2000);
					// 从服务器，更新列表信息
					getDataFromServer();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG + ":请求失败");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度统计
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 百度统计
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only while it still points to this activity, so a newer
		// instance that already replaced it stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
