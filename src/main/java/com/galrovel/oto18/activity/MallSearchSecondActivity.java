/*
 * Shows mall search results as either a product list or a shop list, selected by four filter tabs,
 * and keeps a cart-count badge up to date. The search parameters live in SharedPreferences under
 * the mall_search_second_* keys. Each tab or sort choice writes those keys, reads them back into
 * the search_* fields and starts a first-page POST. Network callbacks store the parsed items in
 * fields and post a message to the handler, which builds a fresh adapter and scroll listener;
 * reaching the end of the list then requests more results, using the last shown item as the
 * cursor. requestSeq ties every response to the latest first-page request, so late replies from a
 * previous filter are discarded.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MallSearchSecondShangpinAdapter;
import com.galrovel.oto18.adapter.MallSearchSecondShangpuAdapter;
import com.galrovel.oto18.entities.MallSearchSecondShangpinEntity;
import com.galrovel.oto18.entities.MallSearchSecondShangpuEntity;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 商城搜索结果页面
 */
public class MallSearchSecondActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "MallSearchSecondActivity";

	/**
	 * Holds this activity; it is used for preference access, toasts, intents and adapter
	 * construction.
	 */
	private Context context;
	private ImageView iv_finish;
	private ImageView iv_gouwuche;
	private TextView tv_shop_right;

	private RelativeLayout rl_search;// 搜索栏
	private TextView tv_search;// 搜索框内容

	private TextView tv_quanbu;// 全部
	private TextView tv_dianpu;// 店铺
	private TextView tv_lianhe;// 联合
	private TextView tv_bendi;// 本地

	/**
	 * The sort bar is shown on the three product tabs and hidden on the shop tab, and it anchors
	 * the sort popup.
	 */
	private RelativeLayout rl_zonghepaixu;
	private TextView tv_zonghepaixu;
	/**
	 * Which of these two arrows is visible is the only open/closed state the sort-bar toggle
	 * checks: top visible means closed, bottom visible means open.
	 */
	private ImageView iv_arrow_top;
	private ImageView iv_arrow_bottom;
	/**
	 * Shown and hidden together with the sort bar.
	 */
	private View view_last;
	private View view_zonghepaixu;// 细线

	private ListView lv_mall_search_second;
	private ImageView iv_animation_heart;// 购物车动画

	/**
	 * The empty-result panel; it is shown when a first page is null or has no items, and hidden
	 * while a new tab loads.
	 */
	private LinearLayout ll_mall_search_bg;
	private TextView tv_mall_search_bg;

	// 判断是否还有更多
	private boolean isLast_shangpu;
	/**
	 * Each flag is reset to false by a fresh first page of its kind. It is set true when a
	 * load-more page comes back empty, which stops further load-more requests of that kind until
	 * the next first page.
	 */
	private boolean isLast_shangpin;

	/**
	 * Replaced by each first-page response; load-more responses append to the current list and
	 * then notify the adapter.
	 */
	private List<MallSearchSecondShangpuEntity.ItmesEntity> shangpu_itmes;
	private List<MallSearchSecondShangpinEntity.ItmesEntity> shangpin_itmes;

	private MallSearchSecondShangpuAdapter mallSearchSecondShangpuAdapter;
	private MallSearchSecondShangpinAdapter mallSearchSecondShangpinAdapter;

	/**
	 * Stays null until the first successful cart response.
	 */
	private List<MyShoppingEntity.ItemsEntity> myShopping_number_items;// 我的购物车动态

	private int myShopping_number = 0;// 购物车商品数量

	/**
	 * Takes 1, 2 or 3 for the three popup rows and decides which row shows the check mark; every
	 * tab switch resets it to 1.
	 */
	private int zonghepaixu = 1;// 综合排序

	/**
	 * Set in onCreate and cleared in onDestroy only if it still refers to the destroyed instance.
	 */
	public static MallSearchSecondActivity instance = null;

	/**
	 * These defaults match the defaults passed to getString, so the fields always mirror what the
	 * stored keys resolve to.
	 */
	private String search_key = "家纺";
	private String search_id = "-1";
	private String search_price = "-1";
	private String search_ord = "0";
	private String search_cid = "-1";
	private String search_isvip = "-1";

	/**
	 * A new popup is created each time the sort menu opens; the field stays null until the first
	 * open.
	 */
	private PopupWindow popupWindow;
	/**
	 * Both scroll listeners share this timestamp. It starts at 0, so the first end-of-list trigger
	 * always passes the 900 ms check.
	 */
	private long loadMoreTime;// 加载更多商品时间
	/**
	 * This is the number of the latest first-page request. Responses from older requests are
	 * dropped.
	 */
	private int requestSeq;// 当前请求序号

	/**
	 * Loads the saved search parameters, starts the first product request and, for a logged-in
	 * user, a cart request, and then binds the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_search_second);

		context = this;
		instance = this;
		search_key = SharedPreferencesUtil.getString(context,
				"mall_search_second_key", "家纺");
		search_id = SharedPreferencesUtil.getString(context,
				"mall_search_second_id", "-1");
		search_price = SharedPreferencesUtil.getString(context,
				"mall_search_second_price", "-1");
		search_ord = SharedPreferencesUtil.getString(context,
				"mall_search_second_ord", "0");
		search_cid = SharedPreferencesUtil.getString(context,
				"mall_search_second_cid", "-1");
		search_isvip = SharedPreferencesUtil.getString(context,
				"mall_search_second_isvip", "-1");
		// The request starts before initUI, but the result reaches the views only through a
		// handler message, which is processed after onCreate returns, when the views are bound.
		getShangpinDataFromServer(search_key, search_id, search_price,
				search_ord, search_cid, search_isvip);

		String token = SharedPreferencesUtil.getString(context, "token", null);

		// The stored cart count is reset to 0 first, so a user without a token reads 0 until a
		// cart response overwrites it.
		SharedPreferencesUtil.putInt(context, "myShopping_number", 0);
		if (token != null) {
			getMyShoppingDataFromServer();
		}

		initUI();
	}

	@Override
	public void onResume() {
		super.onResume();

		/**
		 * 获取我的购物车动态
		 */
		String token = SharedPreferencesUtil.getString(context, "token", null);
		if (token != null) {
			getMyShoppingDataFromServer();
		}

		// Shows the field value, which the tab and sort handlers keep in step with the stored key.
		tv_search.setText(search_key);
	}

	/**
	 * Created in a field initializer on the main thread, so messages are handled on the main
	 * looper: 1 builds the product list, 2 builds the shop list, 10 updates the cart badge.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:// 获取商品数据成功
				initShangpinListView();
				break;

			case 2:// 获取商铺数据成功
				initShangpuListView();
				break;

			case 10://  获取我的购物车动态成功
				// 将购物车中所有商品数量相加
				myShopping_number = 0;
				// If the cart items are null, the badge is not changed and the stored count keeps
				// its previous value.
				if (myShopping_number_items != null) {
					for (int i = 0; i < myShopping_number_items.size(); i++) {
						MyShoppingEntity.ItemsEntity itemsEntity = myShopping_number_items
								.get(i);

						// Each cart entry adds its prods count; for example, entries with 2 and 3
						// prods give a badge of 5, which is also saved for other screens.
						int size = itemsEntity.getProds().size();
						myShopping_number = myShopping_number + size;
					}

					// 将myShopping_number保存到sharedpreferences
					SharedPreferencesUtil.putInt(context, "myShopping_number",
							myShopping_number);

					tv_shop_right.setVisibility(View.VISIBLE);
					tv_shop_right.setText(myShopping_number + "");
				}

				break;
			}
		}
	};

	/**
	 * Binds every view once and sends the clicks of the back button, cart, search bar, four tabs
	 * and sort bar to onClick.
	 */
	private void initUI() {

		iv_finish = (ImageView) findViewById(R.id.iv_finish);
		iv_gouwuche = (ImageView) findViewById(R.id.iv_gouwuche);
		tv_shop_right = (TextView) findViewById(R.id.tv_shop_right);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
		tv_dianpu = (TextView) findViewById(R.id.tv_dianpu);
		tv_lianhe = (TextView) findViewById(R.id.tv_lianhe);
		tv_bendi = (TextView) findViewById(R.id.tv_bendi);
		rl_zonghepaixu = (RelativeLayout) findViewById(R.id.rl_zonghepaixu);
		tv_zonghepaixu = (TextView) findViewById(R.id.tv_zonghepaixu);
		iv_arrow_top = (ImageView) findViewById(R.id.iv_arrow_top);
		iv_arrow_bottom = (ImageView) findViewById(R.id.iv_arrow_bottom);
		view_last = findViewById(R.id.view_last);
		view_zonghepaixu = (View) findViewById(R.id.view);
		lv_mall_search_second = (ListView) findViewById(R.id.lv_mall_search_second);
		iv_animation_heart = (ImageView) findViewById(R.id.iv_animation_heart);
		ll_mall_search_bg = (LinearLayout) findViewById(R.id.ll_mall_search_bg);
		tv_mall_search_bg = (TextView) findViewById(R.id.tv_mall_search_bg);

		iv_finish.setOnClickListener(this);
		iv_gouwuche.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		tv_quanbu.setOnClickListener(this);
		tv_dianpu.setOnClickListener(this);
		tv_lianhe.setOnClickListener(this);
		tv_bendi.setOnClickListener(this);
		rl_zonghepaixu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab hides the old results, resets the sort to 1, highlights itself in #ff4e00,
		// stores its parameter set, reads it back and starts a new first-page request.
		switch (v.getId()) {
		case R.id.iv_finish:// 返回上一页
			finish();
			break;

		case R.id.iv_gouwuche:// 我的购物车
			String token1 = SharedPreferencesUtil.getString(context, "token",
					null);
			// Without a stored token, the user is sent to login; request code 0 is also passed as
			// the requestcode extra.
			if (token1 == null) {
				ToastUtil.makeText(context, "请先登录", 2000);
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("requestcode", 0);
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent(context, MyShoppingActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.rl_search:// 搜索框
			Intent intent = new Intent(context, MallSearchActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_quanbu:// 全部
			// The list and empty panel are hidden until the new response arrives, so results from
			// the previous tab are never shown under this one.
			lv_mall_search_second.setVisibility(View.GONE);
			ll_mall_search_bg.setVisibility(View.GONE);
			tv_mall_search_bg.setVisibility(View.GONE);

			tv_zonghepaixu.setText("综合排序");
			zonghepaixu = 1;

			tv_quanbu.setTextColor(Color.parseColor("#ff4e00"));
			tv_dianpu.setTextColor(Color.parseColor("#000000"));
			tv_lianhe.setTextColor(Color.parseColor("#000000"));
			tv_bendi.setTextColor(Color.parseColor("#000000"));

			rl_zonghepaixu.setVisibility(View.VISIBLE);
			view_last.setVisibility(View.VISIBLE);

			// Only the filter keys are reset; mall_search_second_key is only read in this class,
			// so the search term survives tab switches.
			SharedPreferencesUtil.putString(context,
					"mall_search_second_id", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_price", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_ord", "0");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_cid", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_isvip", "-1");

			// The parameters are read back from preferences because the scroll listener and sort
			// rows also read them from there, which keeps all three in agreement.
			search_key = SharedPreferencesUtil.getString(context,
					"mall_search_second_key", "家纺");
			search_id = SharedPreferencesUtil.getString(context,
					"mall_search_second_id", "-1");
			search_price = SharedPreferencesUtil.getString(context,
					"mall_search_second_price", "-1");
			search_ord = SharedPreferencesUtil.getString(context,
					"mall_search_second_ord", "0");
			search_cid = SharedPreferencesUtil.getString(context,
					"mall_search_second_cid", "-1");
			search_isvip = SharedPreferencesUtil.getString(context,
					"mall_search_second_isvip", "-1");

			getShangpinDataFromServer(search_key, search_id, search_price,
					search_ord, search_cid, search_isvip);
			break;

		case R.id.tv_dianpu:// 店铺
			lv_mall_search_second.setVisibility(View.GONE);
			ll_mall_search_bg.setVisibility(View.GONE);
			tv_mall_search_bg.setVisibility(View.GONE);

			tv_zonghepaixu.setText("综合排序");
			zonghepaixu = 1;

			tv_quanbu.setTextColor(Color.parseColor("#000000"));
			tv_dianpu.setTextColor(Color.parseColor("#ff4e00"));
			tv_lianhe.setTextColor(Color.parseColor("#000000"));
			tv_bendi.setTextColor(Color.parseColor("#000000"));

			// The sort bar is hidden because the shop request sends only key and id, so sorting
			// has no effect here.
			rl_zonghepaixu.setVisibility(View.GONE);
			view_last.setVisibility(View.GONE);

			// Only id is reset; the other stored filters remain but are not sent with shop
			// requests.
			SharedPreferencesUtil.putString(context,
					"mall_search_second_id", "-1");

			search_key = SharedPreferencesUtil.getString(context,
					"mall_search_second_key", "家纺");
			search_id = SharedPreferencesUtil.getString(context,
					"mall_search_second_id", "-1");

			getShangpuDataFromServer(search_key, search_id);
			break;

		case R.id.tv_lianhe:// 联合
			lv_mall_search_second.setVisibility(View.GONE);
			ll_mall_search_bg.setVisibility(View.GONE);
			tv_mall_search_bg.setVisibility(View.GONE);

			tv_zonghepaixu.setText("综合排序");
			zonghepaixu = 1;

			tv_quanbu.setTextColor(Color.parseColor("#000000"));
			tv_dianpu.setTextColor(Color.parseColor("#000000"));
			tv_lianhe.setTextColor(Color.parseColor("#ff4e00"));
			tv_bendi.setTextColor(Color.parseColor("#000000"));

			rl_zonghepaixu.setVisibility(View.VISIBLE);
			view_last.setVisibility(View.VISIBLE);

			SharedPreferencesUtil.putString(context,
					"mall_search_second_id", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_price", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_ord", "0");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_cid", "-1");
			// This tab differs from 全部 only in storing isvip as "1", which is then read back and
			// sent.
			SharedPreferencesUtil.putString(context,
					"mall_search_second_isvip", "1");

			search_key = SharedPreferencesUtil.getString(context,
					"mall_search_second_key", "家纺");
			search_id = SharedPreferencesUtil.getString(context,
					"mall_search_second_id", "-1");
			search_price = SharedPreferencesUtil.getString(context,
					"mall_search_second_price", "-1");
			search_ord = SharedPreferencesUtil.getString(context,
					"mall_search_second_ord", "0");
			search_cid = SharedPreferencesUtil.getString(context,
					"mall_search_second_cid", "-1");
			search_isvip = SharedPreferencesUtil.getString(context,
					"mall_search_second_isvip", "-1");

			getShangpinDataFromServer(search_key, search_id, search_price,
					search_ord, search_cid, search_isvip);
			break;

		case R.id.tv_bendi:// 本地
			lv_mall_search_second.setVisibility(View.GONE);
			ll_mall_search_bg.setVisibility(View.GONE);
			tv_mall_search_bg.setVisibility(View.GONE);

			tv_zonghepaixu.setText("综合排序");
			zonghepaixu = 1;

			tv_quanbu.setTextColor(Color.parseColor("#000000"));
			tv_dianpu.setTextColor(Color.parseColor("#000000"));
			tv_lianhe.setTextColor(Color.parseColor("#000000"));
			tv_bendi.setTextColor(Color.parseColor("#ff4e00"));

			rl_zonghepaixu.setVisibility(View.VISIBLE);
			view_last.setVisibility(View.VISIBLE);

			// Falls back to "10" when no cityId is stored.
			String cityId = SharedPreferencesUtil.getString(context, "cityId",
					"10");

			SharedPreferencesUtil.putString(context,
					"mall_search_second_id", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_price", "-1");
			SharedPreferencesUtil.putString(context,
					"mall_search_second_ord", "0");
			// Unlike the other tabs, cid carries the city id, so this tab's product request is
			// filtered by that value.
			SharedPreferencesUtil.putString(context,
					"mall_search_second_cid", cityId);
			SharedPreferencesUtil.putString(context,
					"mall_search_second_isvip", "-1");

			search_key = SharedPreferencesUtil.getString(context,
					"mall_search_second_key", "家纺");
			search_id = SharedPreferencesUtil.getString(context,
					"mall_search_second_id", "-1");
			search_price = SharedPreferencesUtil.getString(context,
					"mall_search_second_price", "-1");
			search_ord = SharedPreferencesUtil.getString(context,
					"mall_search_second_ord", "0");
			search_cid = SharedPreferencesUtil.getString(context,
					"mall_search_second_cid", "-1");
			search_isvip = SharedPreferencesUtil.getString(context,
					"mall_search_second_isvip", "-1");

			getShangpinDataFromServer(search_key, search_id, search_price,
					search_ord, search_cid, search_isvip);
			break;

		case R.id.rl_zonghepaixu:// 综合排序
			// When closed (top arrow), the tap flips the arrows and opens the popup; when open, it
			// flips them back and dismisses the popup.
			if (iv_arrow_top.getVisibility() == View.VISIBLE) {
				iv_arrow_top.setVisibility(View.GONE);
				iv_arrow_bottom.setVisibility(View.VISIBLE);

				// 弹出popupwindow
				showZonghepaixuPopupWindow();
			} else if (iv_arrow_bottom.getVisibility() == View.VISIBLE) {
				iv_arrow_top.setVisibility(View.VISIBLE);
				iv_arrow_bottom.setVisibility(View.GONE);

				// 关闭popupwindow
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
			break;
		}
	}

	/**
	 * 获取商品数据
	 */
	private void getShangpinDataFromServer(String search_key1,
			String search_id1, String search_price1, String search_ord1,
			String search_cid1, String search_isvip1) {
		// Each first-page request takes a new sequence number. For example, tapping 全部 (seq 5) and
		// then 本地 (seq 6) means a late reply to 5 is ignored.
		final int seq = ++requestSeq;
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", search_key1);
		params.addBodyParameter("id", search_id1);
		params.addBodyParameter("price", search_price1);
		params.addBodyParameter("ord", search_ord1);
		params.addBodyParameter("cid", search_cid1);
		params.addBodyParameter("isvip", search_isvip1);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MallSearchSecondShangpinURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;

						if (result != null) {
							LogUtil.e(TAG + "商品:" + result);

							if (MyApplication.jsonUtils.validate(result)) {
								MallSearchSecondShangpinEntity mallSearchSecondShangpinEntity = MyApplication.gson
										.fromJson(
												result,
												MallSearchSecondShangpinEntity.class);
								// The check runs after parsing but before any state changes, so a
								// superseded reply leaves the list, flags and adapter untouched.
								if (seq != requestSeq) {
									return;
								}
								shangpin_itmes = mallSearchSecondShangpinEntity
										.getItmes();

								// A new first page means more pages may exist again.
								isLast_shangpin = false;

								// The list is built in the handler rather than in the callback,
								// keeping view work in the handler's main-looper queue.
								handler.sendEmptyMessage(1);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Failure is only logged; after a tab switch, both the list and the empty
						// panel stay hidden.
						LogUtil.e(TAG + "请求失败");
					}
				});
	}

	/**
	 * 获取商铺数据
	 */
	private void getShangpuDataFromServer(String search_key1,
			String search_id1) {
		// Uses the same sequence counter as the product request, so switching between the shop and
		// product tabs also invalidates pending replies of the other kind.
		final int seq = ++requestSeq;
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", search_key1);
		params.addBodyParameter("id", search_id1);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				URLUtil.MallSearchSecondShangpuURL(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;

						if (result != null) {
							LogUtil.e(TAG + "商铺:" + result);

							if (MyApplication.jsonUtils.validate(result)) {
								MallSearchSecondShangpuEntity mallSearchSecondShangpuEntity = MyApplication.gson
										.fromJson(
												result,
												MallSearchSecondShangpuEntity.class);
								if (seq != requestSeq) {
									return;
								}
								shangpu_itmes = mallSearchSecondShangpuEntity
										.getItmes();

								isLast_shangpu = false;

								handler.sendEmptyMessage(2);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						LogUtil.e(TAG + "请求失败");
					}
				});
	}

	/**
	 * mlv商品
	 */
	private void initShangpinListView() {
		// A new adapter and scroll listener are installed for every first page, replacing those of
		// the previous tab.
		if (shangpin_itmes != null) {
			mallSearchSecondShangpinAdapter = new MallSearchSecondShangpinAdapter(
					context, iv_animation_heart, shangpin_itmes);

			lv_mall_search_second.setAdapter(mallSearchSecondShangpinAdapter);
			lv_mall_search_second.setVisibility(View.VISIBLE);

			// The adapter's refresh callback triggers a new cart fetch, so the badge follows
			// changes made from the list.
			mallSearchSecondShangpinAdapter
					.setOnRefreshListener(new MallSearchSecondShangpinAdapter.OnRefreshListener() {
						@Override
						public void onRefresh() {
							getMyShoppingDataFromServer();
						}
					});

			lv_mall_search_second.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Fires on any scroll-state change while the last item is visible. With an
					// empty list both sides are -1, but the load-more guard rejects empty lists.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// Throttles the trigger: with loadMoreTime 10000 ms, a second trigger at
						// 10500 ms is ignored, while one at 11000 ms passes.
						if (System.currentTimeMillis() - loadMoreTime > 900) {
							// Parameters are re-read from preferences so the page uses the current
							// tab and sort values.
							search_key = SharedPreferencesUtil.getString(
									context, "mall_search_second_key", "家纺");
							search_id = SharedPreferencesUtil.getString(context,
									"mall_search_second_id", "-1");
							search_price = SharedPreferencesUtil.getString(
									context, "mall_search_second_price", "-1");
							search_ord = SharedPreferencesUtil.getString(
									context, "mall_search_second_ord", "0");
							search_cid = SharedPreferencesUtil.getString(
									context, "mall_search_second_cid", "-1");
							search_isvip = SharedPreferencesUtil.getString(
									context, "mall_search_second_isvip", "-1");

							OnLoadMoreShangpinDataFromServer(search_key,
									search_id, search_price, search_ord,
									search_cid, search_isvip);

							loadMoreTime = System.currentTimeMillis();
						}

					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			// An empty page shows the no-products message over the list; a non-empty one hides it.
			if (shangpin_itmes.size() == 0) {
				ll_mall_search_bg.setVisibility(View.VISIBLE);
				tv_mall_search_bg.setVisibility(View.VISIBLE);
				tv_mall_search_bg.setText("没有与搜索相匹配的商品");
			} else {
				ll_mall_search_bg.setVisibility(View.GONE);
				tv_mall_search_bg.setVisibility(View.GONE);
				tv_mall_search_bg.setText("没有与搜索相匹配的商品");
			}
		} else {
			// A null item list also counts as no results.
			ll_mall_search_bg.setVisibility(View.VISIBLE);
			tv_mall_search_bg.setVisibility(View.VISIBLE);
			tv_mall_search_bg.setText("没有与搜索相匹配的商品");
		}
	}

	/**
	 * mlv商铺
	 */
	private void initShangpuListView() {
		// Mirrors the product list builder for shops, with its own empty message and a load-more
		// that needs only the key.
		if (shangpu_itmes != null) {
			mallSearchSecondShangpuAdapter = new MallSearchSecondShangpuAdapter(
					context, shangpu_itmes);

			lv_mall_search_second.setAdapter(mallSearchSecondShangpuAdapter);
			lv_mall_search_second.setVisibility(View.VISIBLE);

			lv_mall_search_second.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (System.currentTimeMillis() - loadMoreTime > 900) {
							search_key = SharedPreferencesUtil.getString(
									context, "mall_search_second_key", "家纺");
							// Only the key is passed; the page cursor comes from the last shop in
							// the list.
							OnLoadMoreShangpuDataFromServer(search_key);

							loadMoreTime = System.currentTimeMillis();
						}

					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			if (shangpu_itmes.size() == 0) {
				ll_mall_search_bg.setVisibility(View.VISIBLE);
				tv_mall_search_bg.setVisibility(View.VISIBLE);
				tv_mall_search_bg.setText("没有与搜索相匹配的店铺");
			} else {
				ll_mall_search_bg.setVisibility(View.GONE);
				tv_mall_search_bg.setVisibility(View.GONE);
				tv_mall_search_bg.setText("没有与搜索相匹配的店铺");
			}
		} else {
			ll_mall_search_bg.setVisibility(View.VISIBLE);
			tv_mall_search_bg.setVisibility(View.VISIBLE);
			tv_mall_search_bg.setText("没有与搜索相匹配的店铺");
		}
	}

	/**
	 * 获取我的购物车动态
	 */
	private void getMyShoppingDataFromServer() {
		// Sends the stored token as tk, and the handler sums the returned items for the badge.
		String token = SharedPreferencesUtil.getString(context, "token", null);

		RequestParams params = new RequestParams();

		params.addBodyParameter("tk", token);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingURL(),
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.e("我的购物车：" + result);
						if (result != null) {

							// A reply that fails JSON validation is logged, and the badge is left
							// unchanged.
							if (MyApplication.jsonUtils.validate(result)) {// 判断是否是一个json
								MyShoppingEntity myShoppingEntity = MyApplication.gson
										.fromJson(result,
												MyShoppingEntity.class);

								myShopping_number_items = myShoppingEntity
										.getItems();

								handler.sendEmptyMessage(10);
							} else {
								LogUtil.e(TAG + ":数据格式错误");
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtil.e(TAG + ":请求失败");
					}
				});
	}

	/**
	 * 综合排序popupwindow
	 */
	private void showZonghepaixuPopupWindow() {

		// Builds the sort menu, marks the current choice, and sizes the popup to fill the screen
		// below the sort bar. Each row stores its ord value and reloads products with the other
		// parameters unchanged.
		View view = View.inflate(context, R.layout.popupwindow_zonghepaixu,
				null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll);
		LinearLayout ll_last = (LinearLayout) view.findViewById(R.id.ll_last);
		// The area below the options is half transparent, and tapping it closes the menu.
		ll_last.setAlpha(0.5f);

		// 综合排序
		RelativeLayout rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
		ImageView iv_duigou_1 = (ImageView) view.findViewById(R.id.iv_duigou_1);
		TextView tv_name_1 = (TextView) view.findViewById(R.id.tv_name_1);

		// 价格由低到高
		RelativeLayout rl_2 = (RelativeLayout) view.findViewById(R.id.rl_2);
		ImageView iv_duigou_2 = (ImageView) view.findViewById(R.id.iv_duigou_2);
		TextView tv_name_2 = (TextView) view.findViewById(R.id.tv_name_2);

		// 新品上市
		RelativeLayout rl_3 = (RelativeLayout) view.findViewById(R.id.rl_3);
		ImageView iv_duigou_3 = (ImageView) view.findViewById(R.id.iv_duigou_3);
		TextView tv_name_3 = (TextView) view.findViewById(R.id.tv_name_3);

		// Shows the check mark and #ff4e00 text only on the row that matches zonghepaixu.
		if (zonghepaixu == 1) {
			iv_duigou_1.setVisibility(View.VISIBLE);
			tv_name_1.setTextColor(Color.parseColor("#ff4e00"));

			iv_duigou_2.setVisibility(View.GONE);
			tv_name_2.setTextColor(Color.parseColor("#000000"));

			iv_duigou_3.setVisibility(View.GONE);
			tv_name_3.setTextColor(Color.parseColor("#000000"));
		} else if (zonghepaixu == 2) {
			iv_duigou_1.setVisibility(View.GONE);
			tv_name_1.setTextColor(Color.parseColor("#000000"));

			iv_duigou_2.setVisibility(View.VISIBLE);
			tv_name_2.setTextColor(Color.parseColor("#ff4e00"));

			iv_duigou_3.setVisibility(View.GONE);
			tv_name_3.setTextColor(Color.parseColor("#000000"));
		} else if (zonghepaixu == 3) {
			iv_duigou_1.setVisibility(View.GONE);
			tv_name_1.setTextColor(Color.parseColor("#000000"));

			iv_duigou_2.setVisibility(View.GONE);
			tv_name_2.setTextColor(Color.parseColor("#000000"));

			iv_duigou_3.setVisibility(View.VISIBLE);
			tv_name_3.setTextColor(Color.parseColor("#ff4e00"));
		}

		// 设置popupwindow的高度
		Display d = this.getWindowManager().getDefaultDisplay();
		// Height is the display height minus the sort bar's Y and 30dp; for example, 1920 − (300 +
		// 90) = 1530 when the 30dp comes out as 90 px.
		int height = d.getHeight();
		float rl_y = rl_zonghepaixu.getY() + DensityUtil.dip2px(30, context);
		height = height - (int) rl_y;

		// Full width, with the height computed above.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, height);
		popupWindow.setOutsideTouchable(true);
		// On older platform versions, a PopupWindow dismisses on outside touch or Back only when
		// it has a background drawable, hence the empty BitmapDrawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// Opens directly under the sort bar with no offset.
		popupWindow.showAsDropDown(rl_zonghepaixu, 0, 0);

		// 设置消失时监听
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every way of closing the popup returns the arrows to the closed state, so the
				// next sort-bar tap opens it again.
				iv_arrow_top.setVisibility(View.VISIBLE);
				iv_arrow_bottom.setVisibility(View.GONE);
			}
		});

		rl_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores ord "0" and keeps the other stored filters; on the 本地 tab, for example,
				// cid still holds the city id.
				zonghepaixu = 1;
				tv_zonghepaixu.setText("综合排序");
				iv_arrow_top.setVisibility(View.VISIBLE);
				iv_arrow_bottom.setVisibility(View.GONE);

				popupWindow.dismiss();

				SharedPreferencesUtil.putString(context,
						"mall_search_second_ord", "0");

				search_key = SharedPreferencesUtil.getString(context,
						"mall_search_second_key", "家纺");
				search_id = SharedPreferencesUtil.getString(context,
						"mall_search_second_id", "-1");
				search_price = SharedPreferencesUtil.getString(context,
						"mall_search_second_price", "-1");
				search_ord = SharedPreferencesUtil.getString(context,
						"mall_search_second_ord", "0");
				search_cid = SharedPreferencesUtil.getString(context,
						"mall_search_second_cid", "-1");
				search_isvip = SharedPreferencesUtil.getString(context,
						"mall_search_second_isvip", "-1");

				getShangpinDataFromServer(search_key, search_id, search_price,
						search_ord, search_cid, search_isvip);
			}
		});

		rl_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores ord "1", under which load-more also sends the last item's price as a
				// cursor.
				zonghepaixu = 2;
				tv_zonghepaixu.setText("价格由低到高");
				iv_arrow_top.setVisibility(View.VISIBLE);
				iv_arrow_bottom.setVisibility(View.GONE);

				popupWindow.dismiss();

				SharedPreferencesUtil.putString(context,
						"mall_search_second_ord", "1");

				search_key = SharedPreferencesUtil.getString(context,
						"mall_search_second_key", "家纺");
				search_id = SharedPreferencesUtil.getString(context,
						"mall_search_second_id", "-1");
				search_price = SharedPreferencesUtil.getString(context,
						"mall_search_second_price", "-1");
				search_ord = SharedPreferencesUtil.getString(context,
						"mall_search_second_ord", "0");
				search_cid = SharedPreferencesUtil.getString(context,
						"mall_search_second_cid", "-1");
				search_isvip = SharedPreferencesUtil.getString(context,
						"mall_search_second_isvip", "-1");

				getShangpinDataFromServer(search_key, search_id, search_price,
						search_ord, search_cid, search_isvip);
			}
		});

		rl_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores ord "3" and reloads with the other filters unchanged.
				zonghepaixu = 3;
				tv_zonghepaixu.setText("新品上市");
				iv_arrow_top.setVisibility(View.VISIBLE);
				iv_arrow_bottom.setVisibility(View.GONE);

				popupWindow.dismiss();

				SharedPreferencesUtil.putString(context,
						"mall_search_second_ord", "3");

				search_key = SharedPreferencesUtil.getString(context,
						"mall_search_second_key", "家纺");
				search_id = SharedPreferencesUtil.getString(context,
						"mall_search_second_id", "-1");
				search_price = SharedPreferencesUtil.getString(context,
						"mall_search_second_price", "-1");
				search_ord = SharedPreferencesUtil.getString(context,
						"mall_search_second_ord", "0");
				search_cid = SharedPreferencesUtil.getString(context,
						"mall_search_second_cid", "-1");
				search_isvip = SharedPreferencesUtil.getString(context,
						"mall_search_second_isvip", "-1");

				getShangpinDataFromServer(search_key, search_id, search_price,
						search_ord, search_cid, search_isvip);
			}
		});

		ll_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the menu without changing the sort.
				popupWindow.dismiss();
				iv_arrow_top.setVisibility(View.VISIBLE);
				iv_arrow_bottom.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 加载更多商品
	 */
	private void OnLoadMoreShangpinDataFromServer(String search_key1,
			String search_id1, String search_price1, String search_ord1,
			String search_cid1, String search_isvip1) {
		// Runs only when the last page was not empty and the list already has items, so a null or
		// empty first page never pages further.
		if (isLast_shangpin == false && shangpin_itmes != null
				&& shangpin_itmes.size() > 0) {
			// The last loaded item is the cursor: its comp_order is sent as id.
			MallSearchSecondShangpinEntity.ItmesEntity itmesEntity = shangpin_itmes
					.get(shangpin_itmes.size() - 1);

			itmesEntity.getProduct_id();
			String price = itmesEntity.getPrice();
			String comp_order = itmesEntity.getComp_order();
			// Captures the current number without incrementing it, so a later tab or sort request
			// causes this page to be dropped, while a load-more never invalidates a first page.
			final int seq = requestSeq;

			RequestParams params = new RequestParams();
			params.addBodyParameter("key", search_key1);
			params.addBodyParameter("id", comp_order);
			// Under ord "1", the last item's price is sent as well; for example, a last item with
			// price "59" and comp_order "120" sends id=120 and price=59, while other orders send
			// the stored price.
			if (search_ord1.equals("1")) {
				params.addBodyParameter("price", price);
			} else {
				params.addBodyParameter("price", search_price1);
			}
			params.addBodyParameter("ord", search_ord1);
			params.addBodyParameter("cid", search_cid1);
			params.addBodyParameter("isvip", search_isvip1);

			MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
					URLUtil.MallSearchSecondShangpinURL(), params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;

							if (result != null) {
								LogUtil.e(TAG + "商品:" + result);

								if (MyApplication.jsonUtils.validate(result)) {
									MallSearchSecondShangpinEntity mallSearchSecondShangpinEntity = MyApplication.gson
											.fromJson(
													result,
													MallSearchSecondShangpinEntity.class);
									if (seq != requestSeq) {
										return;
									}
									List<MallSearchSecondShangpinEntity.ItmesEntity> itmes = mallSearchSecondShangpinEntity
											.getItmes();
									if (itmes != null) {
										// New items are appended to the current list and shown
										// through notifyDataSetChanged below.
										shangpin_itmes.addAll(itmes);

										// An empty page ends paging for this result set with a
										// toast.
										if (itmes.size() < 1) {
											ToastUtil.makeText(context,
													"没有更多内容了", 2000);
											isLast_shangpin = true;
										}
									}

									// Called even when items are null, which leaves the list as it
									// was.
									mallSearchSecondShangpinAdapter
											.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							LogUtil.e(TAG + "请求失败");
						}
					});
		}
	}

	/**
	 * 加载更多商铺
	 */
	private void OnLoadMoreShangpuDataFromServer(String search_key1) {
		// Same paging rules as products, with the last shop's shop_id as the only cursor.
		if (isLast_shangpu == false && shangpu_itmes != null
				&& shangpu_itmes.size() > 0) {
			MallSearchSecondShangpuEntity.ItmesEntity itmesEntity = shangpu_itmes
					.get(shangpu_itmes.size() - 1);

			String shop_id = itmesEntity.getShop_id();
			// Like product paging, this reuses the current number so that a newer first-page
			// request makes this reply stale.
			final int seq = requestSeq;

			RequestParams params = new RequestParams();
			params.addBodyParameter("key", search_key1);
			params.addBodyParameter("id", shop_id);

			MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
					URLUtil.MallSearchSecondShangpuURL(), params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;

							if (result != null) {
								LogUtil.e(TAG + "商铺:" + result);

								if (MyApplication.jsonUtils.validate(result)) {
									MallSearchSecondShangpuEntity mallSearchSecondShangpuEntity = MyApplication.gson
											.fromJson(
													result,
													MallSearchSecondShangpuEntity.class);
									if (seq != requestSeq) {
										return;
									}
									List<MallSearchSecondShangpuEntity.ItmesEntity> itmes = mallSearchSecondShangpuEntity
											.getItmes();
									if (itmes != null) {
										// Appends to the existing list; an empty page sets
										// isLast_shangpu and stops further requests.
										shangpu_itmes.addAll(itmes);

										if (itmes.size() < 1) {
											ToastUtil.makeText(context,
													"没有更多内容了", 2000);
											isLast_shangpu = true;
										}
									}

									mallSearchSecondShangpuAdapter
											.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							LogUtil.e(TAG + "请求失败");
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check means that destroying an older instance does not clear a reference a newer
		// instance has already set.
		if (instance == this) {
			instance = null;
		}
	}
}
