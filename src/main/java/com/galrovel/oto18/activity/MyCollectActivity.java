/*
 * Shows the user's favorites in three tabs: shop, decorate photo and store. All three share one
 * ListView, and each tab is loaded by POSTing the token with type 1, 2 or 3 to the same collection
 * URL. A tab tap sets currentType, starts that tab's request and recolors the tab headers. Each
 * callback stores its parsed items in the tab's own list field and sends a message whose what
 * equals the type. The handler builds a list only when that number still matches currentType. Each
 * builder hands its adapter the title toggle, the bottom bar and both buttons, plus a delete
 * listener that reloads the same tab.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MyCollectDecoratePhotoAdapter;
import com.galrovel.oto18.adapter.MyCollectShopAdapter;
import com.galrovel.oto18.adapter.MyCollectStoreAdapter;
import com.galrovel.oto18.entities.MyCollectDecoratePhotoEntity;
import com.galrovel.oto18.entities.MyCollectShopEntity;
import com.galrovel.oto18.entities.MyCollectStoreEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 
 * 我的收藏页面
 * 
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "MyCollectActivity";
	private Context context;
	private RelativeLayout rl_shop;
	private TextView tv_shop;
	private View view_shop;
	private RelativeLayout rl_decorate_photo;
	private TextView tv_decorate_photo;
	private View view_decorate_photo;
	private RelativeLayout rl_store;
	private TextView tv_store;
	private View view_store;
	private ListView lv_my_collect;
	/**
	 * Each tab keeps its own parsed list, so a reply for one tab never overwrites another tab's
	 * data.
	 */
	private List<MyCollectShopEntity.ItemsEntity> shop_items;
	private List<com.galrovel.oto18.entities.MyCollectDecoratePhotoEntity.ItemsEntity> decorate_photo_items;
	private List<com.galrovel.oto18.entities.MyCollectStoreEntity.ItemsEntity> store_items;
	private Button btn_select_all;
	private Button btn_delete;
	private TextView tv_my_bidding_release;
	private LinearLayout ll_my_collect_bottom;
	/**
	 * Selected tab: 1 is shop, 2 is decorate photo and 3 is store. The same number is sent as the
	 * type parameter and used as the handler's message what. It starts at 1 because onCreate loads
	 * the shop tab.
	 */
	private int currentType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		context = this;
		initUI();
		// Loads tab 1 to match the initial currentType; initUI has already run, so the views exist
		// when the handler builds the list.
		getShopDataFromServer();
	}

	private void initUI() {
		ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		tv_my_bidding_release = (TextView) findViewById(R.id.tv_my_bidding_release);
		rl_shop = (RelativeLayout) findViewById(R.id.rl_shop);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		view_shop = findViewById(R.id.view_shop);
		rl_decorate_photo = (RelativeLayout) findViewById(R.id.rl_decorate_photo);
		tv_decorate_photo = (TextView) findViewById(R.id.tv_decorate_photo);
		view_decorate_photo = findViewById(R.id.view_decorate_photo);
		rl_store = (RelativeLayout) findViewById(R.id.rl_store);
		tv_store = (TextView) findViewById(R.id.tv_store);
		view_store = findViewById(R.id.view_store);
		lv_my_collect = (ListView) findViewById(R.id.lv_my_collect);
		btn_select_all = (Button) findViewById(R.id.btn_select_all);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		ll_my_collect_bottom = (LinearLayout) findViewById(R.id.ll_my_collect_bottom);

		rl_shop.setOnClickListener(this);
		rl_decorate_photo.setOnClickListener(this);
		rl_store.setOnClickListener(this);
		titlebar_left.setOnClickListener(this);

		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		tv_my_bidding_release.setVisibility(View.VISIBLE);
		tv_my_bidding_release.setOnClickListener(this);
		btn_select_all.setOnClickListener(this);
		btn_delete.setOnClickListener(this);

		// The title-bar text view serves as the edit toggle on this page; every list rebuild
		// resets its text to 编辑.
		tv_my_bidding_release.setText("编辑");

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops replies for a tab the user has left. For example, after tapping shop and then
			// decorate photo, currentType is 2, so a late shop reply with what 1 is ignored and
			// cannot replace the photo list.
			if (msg.what != currentType) {
				return;
			}
			switch (msg.what) {
			case 1:
				initShopListView();
				break;
			case 2:
				initDecoratePhotoListView();
				break;
			case 3:
				initStoreListView();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.rl_shop:
			currentType = 1;
			getShopDataFromServer();
			// The chosen tab gets color #f47a39 and shows its underline view, while the other two
			// get #818181 and hide theirs; the three cases repeat this with the roles swapped.
			tv_shop.setTextColor(Color.parseColor("#f47a39"));
			view_shop.setVisibility(View.VISIBLE);
			tv_decorate_photo.setTextColor(Color.parseColor("#818181"));
			view_decorate_photo.setVisibility(View.GONE);
			tv_store.setTextColor(Color.parseColor("#818181"));
			view_store.setVisibility(View.GONE);
			break;
		case R.id.rl_decorate_photo:
			currentType = 2;
			getDecoratePhotoDataFromServer();
			tv_decorate_photo.setTextColor(Color.parseColor("#f47a39"));
			view_decorate_photo.setVisibility(View.VISIBLE);
			tv_shop.setTextColor(Color.parseColor("#818181"));
			view_shop.setVisibility(View.GONE);
			tv_store.setTextColor(Color.parseColor("#818181"));
			view_store.setVisibility(View.GONE);
			break;
		case R.id.rl_store:
			currentType = 3;
			getStoreDataFromServer();
			tv_store.setTextColor(Color.parseColor("#f47a39"));
			view_store.setVisibility(View.VISIBLE);
			tv_decorate_photo.setTextColor(Color.parseColor("#818181"));
			view_decorate_photo.setVisibility(View.GONE);
			tv_shop.setTextColor(Color.parseColor("#818181"));
			view_shop.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * Same request as the other two loaders but with type 3; only the entity class, the list field
	 * and the message number differ.
	 */
	private void getStoreDataFromServer() {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("type", "3");
		HttpUtils httpUtils = MyApplication.httpUtils;
		httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyCollectURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + "商铺：" + result);
				// Only null is filtered here; any other body, including an empty one, goes on to
				// jsonUtils.validate.
				if (result != null) {
					// 判断是否是json
					boolean validate = MyApplication.jsonUtils.validate(result);
					if (validate) {
						MyCollectStoreEntity storeEntity = MyApplication.gson.fromJson(result,
								MyCollectStoreEntity.class);
						store_items = storeEntity.getItems();
						// Message 3 reaches initStoreListView only while the store tab is still
						// selected.
						handler.sendEmptyMessage(3);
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
	 * Loads tab 2 the same way, sending type 2 and posting message 2.
	 */
	private void getDecoratePhotoDataFromServer() {

		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("type", "2");
		HttpUtils httpUtils = MyApplication.httpUtils;
		httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyCollectURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + "装修图：" + result);
				if (result != null) {
					// 判断是否是json
					boolean validate = MyApplication.jsonUtils.validate(result);
					if (validate) {
						MyCollectDecoratePhotoEntity decoratePhotoEntity = MyApplication.gson.fromJson(result,
								MyCollectDecoratePhotoEntity.class);
						decorate_photo_items = decoratePhotoEntity.getItems();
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
	 * Loads tab 1, the tab shown at start, sending type 1 and posting message 1.
	 */
	private void getShopDataFromServer() {
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("type", "1");
		HttpUtils httpUtils = MyApplication.httpUtils;
		httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyCollectURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + "商品：" + result);
				if (result != null) {
					// 判断是否是json
					boolean validate = MyApplication.jsonUtils.validate(result);
					if (validate) {
						MyCollectShopEntity shopEntity = MyApplication.gson.fromJson(result, MyCollectShopEntity.class);
						shop_items = shopEntity.getItems();
						handler.sendEmptyMessage(1);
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
	 * 初始化商铺ListView
	 */
	private void initStoreListView() {
		// Every rebuild starts outside edit mode: the toggle text goes back to 编辑 and the bottom
		// bar with select-all and delete is hidden, even when the list is null.
		tv_my_bidding_release.setText("编辑");
		ll_my_collect_bottom.setVisibility(View.GONE);
		// When store_items is null, the ListView keeps whatever adapter it already had.
		if (store_items != null) {
			// The shared toggle, bottom bar and buttons are passed in with the items; the activity
			// itself reacts only to the delete callback below.
			final MyCollectStoreAdapter myCollectStoreAdapter = new MyCollectStoreAdapter(context,
					tv_my_bidding_release, ll_my_collect_bottom, btn_select_all, btn_delete, store_items);
			lv_my_collect.setAdapter(myCollectStoreAdapter);
			myCollectStoreAdapter.setOnDeleteListener(new MyCollectStoreAdapter.OnDeleteListener() {

				@Override
				public void OnDelete() {
					// 请求服务器更新列表数据
					getStoreDataFromServer();
				}
			});
		}
	}

	/**
	 * 初始化装修图ListView
	 */
	private void initDecoratePhotoListView() {
		tv_my_bidding_release.setText("编辑");
		ll_my_collect_bottom.setVisibility(View.GONE);
		if (decorate_photo_items != null) {
			// Unlike the other two adapters, this one also receives the ListView itself.
			final MyCollectDecoratePhotoAdapter myCollectDecoratePhotoAdapter = new MyCollectDecoratePhotoAdapter(
					context, tv_my_bidding_release, ll_my_collect_bottom, btn_select_all, btn_delete, lv_my_collect,
					decorate_photo_items);
			lv_my_collect.setAdapter(myCollectDecoratePhotoAdapter);
			myCollectDecoratePhotoAdapter.setOnDeleteListener(new MyCollectDecoratePhotoAdapter.OnDeleteListener() {

				@Override
				public void OnDelete() {
					// 请求服务器更新列表数据
					getDecoratePhotoDataFromServer();
				}
			});
		}
	}

	/**
	 * 初始化商品ListView
	 */
	private void initShopListView() {
		tv_my_bidding_release.setText("编辑");
		ll_my_collect_bottom.setVisibility(View.GONE);
		if (shop_items != null) {
			// Built from the same shared views as the other tabs, with shop_items as its data.
			final MyCollectShopAdapter myCollectShopAdapter = new MyCollectShopAdapter(context, tv_my_bidding_release,
					ll_my_collect_bottom, btn_select_all, btn_delete, shop_items);
			lv_my_collect.setAdapter(myCollectShopAdapter);
			myCollectShopAdapter.setOnDeleteListener(new MyCollectShopAdapter.OnDeleteListener() {

				@Override
				public void OnDelete() {
					// 请求服务器更新列表数据
					getShopDataFromServer();
				}
			});
		}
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

}
