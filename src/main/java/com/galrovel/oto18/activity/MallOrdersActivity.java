/*
 * Shows fetched order items in an eight-page ViewPager, with a horizontally scrolling strip of
 * eight status tabs above it. getDataFromServer posts the stored token and a status code. Each
 * successful response replaces items and, through the main-thread handler, rebuilds the pager
 * adapter on the page held in before_position. A tab click and a page swipe both end in the same
 * click method, which moves the pager and repaints the tab borders. The page-change listener
 * scrolls the strip and fetches the status for the selected page. The public static refresh flag
 * and the adapter's cancel callback also refetch the current page.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MallOrdersViewPagerAdapter;
import com.galrovel.oto18.entities.MallOrdersEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MallOrdersActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "MallOrdersActivity";
    /*是否需要刷新*/
    public static String xuyaoshuaxin = "false";

    /**
     * Set to this in onCreate before any request or inflation, and used as the Context for the
     * preference read, View.inflate, startActivity and the adapter.
     */
    private Context context;

    /*当前页数*/
    private int before_position = 0;
    /*是否可以从服务器取数据*/
    private boolean keyiqingqiu = true;

    /*边线-全部订单*/
    private View quanbudingdan_left;
    /**
     * Each tab item gives up four border views from its own inflated layout. Only the left, top
     * and bottom views of each tab are ever recoloured, plus shouhou_right. A tab's right edge is
     * drawn by the next tab's left view.
     */
    private View quanbudingdan_right;
    private View quanbudingdan_top;
    private View quanbudingdan_bottom;
    /*边线-待付款*/
    private View daifukuan_left;
    private View daifukuan_right;
    private View daifukuan_top;
    private View daifukuan_bottom;
    /*边线-待发货*/
    private View daifahuo_left;
    private View daifahuo_right;
    private View daifahuo_top;
    private View daifahuo_bottom;
    /*边线-待收货*/
    private View daishouhuo_left;
    private View daishouhuo_right;
    private View daishouhuo_top;
    private View daishouhuo_bottom;
    /*边线-待评价*/
    private View daipingjia_left;
    private View daipingjia_right;
    private View daipingjia_top;
    private View daipingjia_bottom;
    /*边线-退货*/
    private View tuihuo_left;
    private View tuihuo_right;
    private View tuihuo_top;
    private View tuihuo_bottom;
    /*边线-退款*/
    private View tuikuan_left;
    private View tuikuan_right;
    private View tuikuan_top;
    private View tuikuan_bottom;
    /*边线-售后*/
    private View shouhou_left;
    private View shouhou_right;
    private View shouhou_top;
    private View shouhou_bottom;

    private ImageView iv_right;
    /**
     * Scrolled by the page-change listener in steps of 83 dp, converted through
     * DensityUtil.dip2px, so the selected tab is brought into view.
     */
    private HorizontalScrollView scrollView;
    /**
     * Receives the eight inflated tab items in page order, so child index k matches pager position
     * k and the k-th click method.
     */
    private LinearLayout ll;
    /**
     * Gets a brand-new adapter each time a response arrives, and is then put back on
     * before_position.
     */
    private ViewPager vp;

    private int[] imgs;
    private String[] title;

    /*取到的订单数据*/
    private List<MallOrdersEntity.ItemsEntity> items;

    /*刷新订单ViewPager的回调*/
    Handler handler = new Handler() {
        // Created in a field initializer while the activity is built on the main thread, so it is
        // bound to the main looper. Every message, whatever its what value, rebuilds the pager
        // there and never during onCreate.
        public void handleMessage(Message msg) {
            // The message content is ignored; sendEmptyMessage(0) is only used to hop onto the UI
            // thread before touching vp.
            super.handleMessage(msg);
            initViewPager();
        }
    };

    /**
     * The request starts before initUI assigns vp. That works because the rebuild runs through the
     * main-thread handler, which cannot run until onCreate has returned. "-1" asks for the status
     * shown on page 0.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_orders);
        context = this;
        getDataFromServer("-1");
        // initUI must come before initLinearLayout, which adds items to ll and calls
        // clickQuanbudingdan, which calls vp.setCurrentItem.
        initUI();
        initLinearLayout();
    }

    /**
     * Refetches the current page only when the static flag holds exactly "true". The flag is then
     * reset to "false", so one request is made per setting.
     */
    protected void onResume() {
        super.onResume();
        // The null check guards against the public static field having been set to null elsewhere,
        // since equals is called on it.
        if (xuyaoshuaxin != null) {
            if (xuyaoshuaxin.equals("true")) {
                // Uses the same page-to-status rule as the listener. On page 0 the expression
                // gives (0 - 1) = "-1", which equals the all-orders code, so no special case is
                // needed here.
                getDataFromServer((before_position - 1) + "");
                xuyaoshuaxin = "false";
            }
        }
    }

    private void initUI() {
        // The two title-bar views looked up as locals here are only hidden, or given a click
        // listener, and are never kept.
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        ll = (LinearLayout) findViewById(R.id.ll);
        vp = (ViewPager) findViewById(R.id.vp);
        titlebar_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    /**
     * Handles only the back icon and iv_right. Tab clicks use their own anonymous listeners
     * created in initLinearLayout.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes this screen.
            case R.id.titlebar_left:
                finish();
                break;

            case R.id.iv_right:
                // Opens ZaixianzixunActivity on top of this one. Nothing here refreshes on return
                // unless the static flag has been set to "true".
                startActivity(new Intent(context, ZaixianzixunActivity.class));
                break;
        }
    }

    /**
     * order_status is sent as parameter os. Callers pass "-1" for page 0 and (page - 1) for pages
     * 1 to 7, so page 3 sends "2". oid is always "-1".
     */
    private void getDataFromServer(String order_status) {
        // Reads the saved token with a null default. If nothing is stored, null is what gets added
        // as tk.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("os", order_status);
        params.addBodyParameter("oid", "-1");
        // Asynchronous POST through the shared HttpUtils. Overlapping calls are not cancelled.
        // Each successful response overwrites items, so the response that arrives last decides
        // what the pager shows.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersURL(), params, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null result is silently dropped. Nothing is rebuilt and no log line is written
                // apart from the one below.
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                if (result != null) {
                    // Only text that passes jsonUtils.validate is parsed with Gson. Anything else
                    // is only logged, and the previous items and pager stay as they were.
                    if (MyApplication.jsonUtils.validate(result)) {
                        MallOrdersEntity mallOrdersEntity = MyApplication.gson.fromJson(result, MallOrdersEntity.class);
                        // items is shared with initViewPager, which reads it when the handler
                        // message is processed.
                        items = mallOrdersEntity.getItems();
                        /*数据取回之后初始化ViewPager*/
                        handler.sendEmptyMessage(0);
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }
            }

            // A failed request only logs. items and the pager keep their previous state.
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Runs on every successful response. It creates a fresh adapter over the current items and
     * restores the selected page. setOnPageChangeListener replaces the listener set by the
     * previous call instead of adding another.
     */
    private void initViewPager() {
        // The same list object is handed to one adapter for all eight pages; how it is split per
        // page is up to MallOrdersViewPagerAdapter.
        MallOrdersViewPagerAdapter mallOrdersViewPagerAdapter = new MallOrdersViewPagerAdapter(context, items);
        vp.setAdapter(mallOrdersViewPagerAdapter);
        // Restores the page the user was on, because the new adapter would otherwise start at page
        // 0.
        vp.setCurrentItem(before_position);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab strip in sync with swipes. The click methods also call setCurrentItem
            // with this same position, which only targets the page that is already current.
            public void onPageSelected(int position) {
                if (position == 0) {
                    clickQuanbudingdan();
                } else if (position == 1) {
                    clickDaifukuan();
                } else if (position == 2) {
                    clickDaifahuo();
                } else if (position == 3) {
                    clickDaishouhuo();
                } else if (position == 4) {
                    clickDaipingjia();
                } else if (position == 5) {
                    clickTuihuo();
                } else if (position == 6) {
                    clickTuikuan();
                } else if (position == 7) {
                    clickShouhou();
                }

                Log.e("position:", position + "");
                Log.e("before_position:", before_position + "");

                // Compares against the previous page before before_position is overwritten below,
                // so the direction is known.
                if (position - before_position > 0) {
                    // Moving right scrolls the strip to position × 83 dp. From page 2 to page 5 it
                    // scrolls to 5 × 83 dp, putting the selected tab at the left edge.
                    scrollView.smoothScrollTo(DensityUtil.dip2px(83.0F, context) * position, 0);
                } else if (position - before_position < 0) {
                    // Moving left scrolls to (position - 3) × 83 dp. From 5 to 4 that is 1 × 83
                    // dp, leaving three tabs visible to the left of the selected one. For
                    // positions below 3 the value is negative, and HorizontalScrollView keeps the
                    // target within its scroll range, so the strip stops at 0.
                    scrollView.smoothScrollTo(DensityUtil.dip2px(83.0F, context) * (position - 3), 0);
                }
                // Must be updated before the fetch below, because the status code and any later
                // refresh read before_position.
                before_position = position;

                /*每次滑动状态变化后，选中页面时请求一次数据*/
                if (keyiqingqiu) {
                    // Clears the pager's current page views while the new data loads. The next
                    // successful response sets a new adapter that repopulates them.
                    vp.removeAllViews();
                    if (before_position == 0) {
                        // Page 0 maps to "-1"; page p for p ≥ 1 maps to p - 1, so page 7 sends
                        // "6".
                        getDataFromServer("-1");
                    } else {
                        getDataFromServer((before_position - 1) + "");
                    }
                    keyiqingqiu = false;
                }
            }

            public void onPageScrollStateChanged(int state) {
                // Any scroll-state change, such as dragging, settling or idle, allows the next
                // onPageSelected to fetch again.
                keyiqingqiu = true;
            }
        });

        // The adapter reports a cancelled order through this callback, and the current page is
        // reloaded.
        mallOrdersViewPagerAdapter.setOnQuxiaodingdanListener(new MallOrdersViewPagerAdapter.OnQuxiaodingdanListener() {
            @Override
            public void OnQuxiaodingdan(int order_status) {
                // The order_status argument from the adapter is not used. The status is recomputed
                // from before_position, with page 0 again giving "-1".
                getDataFromServer((before_position - 1) + "");
            }
        });
    }

    private void initLinearLayout() {
        // The icons and titles actually shown are set directly on each item below.
        imgs = new int[]{R.mipmap.mall_orders_quanbudingdan, R.mipmap.mall_orders_daifukuan, R.mipmap.mall_orders_daifahuo,
                R.mipmap.mall_orders_daishouhuo, R.mipmap.mall_orders_daipingjia, R.mipmap.mall_orders_tuihuo,
                R.mipmap.mall_orders_tuikuan, R.mipmap.mall_orders_shouhou};
        title = new String[]{"全部订单", "待付款", "待发货", "待收货", "待评价", "退货", "退款", "售后"};

        /*item-全部订单*/
        View view_quanbudingdan = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        // All eight items inflate the same layout, so the border ids repeat. Each lookup is scoped
        // to this item's own view so the fields hold distinct views.
        quanbudingdan_left = view_quanbudingdan.findViewById(R.id.view_left);
        quanbudingdan_right = view_quanbudingdan.findViewById(R.id.view_right);
        quanbudingdan_top = view_quanbudingdan.findViewById(R.id.view_top);
        quanbudingdan_bottom = view_quanbudingdan.findViewById(R.id.view_bottom);
        ImageView quanbudingdan_imgs = (ImageView) view_quanbudingdan.findViewById(R.id.iv_imgs);
        TextView quanbudingdan_title = (TextView) view_quanbudingdan.findViewById(R.id.tv_title);
        // The icon is applied as the ImageView background rather than as its image source.
        quanbudingdan_imgs.setBackgroundResource(R.mipmap.mall_orders_quanbudingdan);
        quanbudingdan_title.setText("全部订单");
        // Added first, so this item is child 0 and corresponds to pager position 0.
        ll.addView(view_quanbudingdan);
        view_quanbudingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab goes through the same method as swiping to page 0. That method
                // moves the pager, and the resulting page selection triggers the fetch.
                clickQuanbudingdan();
            }
        });

        /*item-待付款*/
        View view_daifukuan = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        daifukuan_left = view_daifukuan.findViewById(R.id.view_left);
        daifukuan_right = view_daifukuan.findViewById(R.id.view_right);
        daifukuan_top = view_daifukuan.findViewById(R.id.view_top);
        daifukuan_bottom = view_daifukuan.findViewById(R.id.view_bottom);
        ImageView daifukuan_imgs = (ImageView) view_daifukuan.findViewById(R.id.iv_imgs);
        TextView daifukuan_title = (TextView) view_daifukuan.findViewById(R.id.tv_title);
        daifukuan_imgs.setBackgroundResource(R.mipmap.mall_orders_daifukuan);
        daifukuan_title.setText("待付款");
        // Child 1, paired with pager position 1 and status "0".
        ll.addView(view_daifukuan);
        view_daifukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDaifukuan();
            }
        });

        /*item-待发货*/
        View view_daifahuo = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        daifahuo_left = view_daifahuo.findViewById(R.id.view_left);
        daifahuo_right = view_daifahuo.findViewById(R.id.view_right);
        daifahuo_top = view_daifahuo.findViewById(R.id.view_top);
        daifahuo_bottom = view_daifahuo.findViewById(R.id.view_bottom);
        ImageView daifahuo_imgs = (ImageView) view_daifahuo.findViewById(R.id.iv_imgs);
        TextView daifahuo_title = (TextView) view_daifahuo.findViewById(R.id.tv_title);
        daifahuo_imgs.setBackgroundResource(R.mipmap.mall_orders_daifahuo);
        daifahuo_title.setText("待发货");
        // Child 2, paired with pager position 2 and status "1".
        ll.addView(view_daifahuo);
        view_daifahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDaifahuo();
            }
        });

        /*item-待收货*/
        View view_daishouhuo = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        daishouhuo_left = view_daishouhuo.findViewById(R.id.view_left);
        daishouhuo_right = view_daishouhuo.findViewById(R.id.view_right);
        daishouhuo_top = view_daishouhuo.findViewById(R.id.view_top);
        daishouhuo_bottom = view_daishouhuo.findViewById(R.id.view_bottom);
        ImageView daishouhuo_imgs = (ImageView) view_daishouhuo.findViewById(R.id.iv_imgs);
        TextView daishouhuo_title = (TextView) view_daishouhuo.findViewById(R.id.tv_title);
        daishouhuo_imgs.setBackgroundResource(R.mipmap.mall_orders_daishouhuo);
        daishouhuo_title.setText("待收货");
        // Child 3, paired with pager position 3 and status "2".
        ll.addView(view_daishouhuo);
        view_daishouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDaishouhuo();
            }
        });

        /*item-待评价*/
        View view_daipingjia = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        daipingjia_left = view_daipingjia.findViewById(R.id.view_left);
        daipingjia_right = view_daipingjia.findViewById(R.id.view_right);
        daipingjia_top = view_daipingjia.findViewById(R.id.view_top);
        daipingjia_bottom = view_daipingjia.findViewById(R.id.view_bottom);
        ImageView daipingjia_imgs = (ImageView) view_daipingjia.findViewById(R.id.iv_imgs);
        TextView daipingjia_title = (TextView) view_daipingjia.findViewById(R.id.tv_title);
        daipingjia_imgs.setBackgroundResource(R.mipmap.mall_orders_daipingjia);
        daipingjia_title.setText("待评价");
        // Child 4, paired with pager position 4 and status "3".
        ll.addView(view_daipingjia);
        view_daipingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDaipingjia();
            }
        });

        /*item-退货*/
        View view_tuihuo = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        tuihuo_left = view_tuihuo.findViewById(R.id.view_left);
        tuihuo_right = view_tuihuo.findViewById(R.id.view_right);
        tuihuo_top = view_tuihuo.findViewById(R.id.view_top);
        tuihuo_bottom = view_tuihuo.findViewById(R.id.view_bottom);
        ImageView tuihuo_imgs = (ImageView) view_tuihuo.findViewById(R.id.iv_imgs);
        TextView tuihuo_title = (TextView) view_tuihuo.findViewById(R.id.tv_title);
        tuihuo_imgs.setBackgroundResource(R.mipmap.mall_orders_tuihuo);
        tuihuo_title.setText("退货");
        // Child 5, paired with pager position 5 and status "4".
        ll.addView(view_tuihuo);
        view_tuihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTuihuo();
            }
        });

        /*item-退款*/
        View view_tuikuan = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        tuikuan_left = view_tuikuan.findViewById(R.id.view_left);
        tuikuan_right = view_tuikuan.findViewById(R.id.view_right);
        tuikuan_top = view_tuikuan.findViewById(R.id.view_top);
        tuikuan_bottom = view_tuikuan.findViewById(R.id.view_bottom);
        ImageView tuikuan_imgs = (ImageView) view_tuikuan.findViewById(R.id.iv_imgs);
        TextView tuikuan_title = (TextView) view_tuikuan.findViewById(R.id.tv_title);
        tuikuan_imgs.setBackgroundResource(R.mipmap.mall_orders_tuikuan);
        tuikuan_title.setText("退款");
        // Child 6, paired with pager position 6 and status "5".
        ll.addView(view_tuikuan);
        view_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTuikuan();
            }
        });

        /*item-售后*/
        View view_shouhou = View.inflate(context, R.layout.item_mall_orders_horizontallistview, null);
        shouhou_left = view_shouhou.findViewById(R.id.view_left);
        shouhou_right = view_shouhou.findViewById(R.id.view_right);
        shouhou_top = view_shouhou.findViewById(R.id.view_top);
        shouhou_bottom = view_shouhou.findViewById(R.id.view_bottom);
        ImageView shouhou_imgs = (ImageView) view_shouhou.findViewById(R.id.iv_imgs);
        TextView shouhou_title = (TextView) view_shouhou.findViewById(R.id.tv_title);
        shouhou_imgs.setBackgroundResource(R.mipmap.mall_orders_shouhou);
        shouhou_title.setText("售后");
        // Child 7, the last tab. Only this item's right border view is ever recoloured.
        ll.addView(view_shouhou);
        view_shouhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShouhou();
            }
        });

        /*默认选中全部订单*/
        clickQuanbudingdan();
    }

    /**
     * Selects page 0. The selected tab's left, top and bottom views turn #f47a39, and the next
     * tab's left view (daifukuan_left) also turns #f47a39 to close the box on the right. Every
     * other recoloured border goes to #cccccc. Each click method sets all 25 border views it
     * tracks, so the result does not depend on which tab was selected before.
     */
    private void clickQuanbudingdan() {
        // Before the first response this runs while vp has no adapter yet. The selected page is
        // applied again from before_position when initViewPager runs.
        vp.setCurrentItem(0);
        // Resets the last tab's right edge, which only clickShouhou lights.
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#f47a39"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#f47a39"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Serves as the right border of the selected first tab.
        daifukuan_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 1. daifukuan's left, top and bottom views plus daifahuo_left take #f47a39, and
     * all other tracked borders, including quanbudingdan's, return to #cccccc.
     */
    private void clickDaifukuan() {
        vp.setCurrentItem(1);
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#f47a39"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Right edge of the selected tab, drawn by the following tab's left view.
        daifahuo_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 2. daifahuo's left, top and bottom views plus daishouhuo_left take #f47a39, and
     * the rest return to #cccccc.
     */
    private void clickDaifahuo() {
        vp.setCurrentItem(2);
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#f47a39"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Right edge of the selected tab, drawn by the following tab's left view.
        daishouhuo_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 3. daishouhuo's left, top and bottom views plus daipingjia_left take #f47a39,
     * and the rest return to #cccccc.
     */
    private void clickDaishouhuo() {
        vp.setCurrentItem(3);
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#f47a39"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Right edge of the selected tab, drawn by the following tab's left view.
        daipingjia_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 4. daipingjia's left, top and bottom views plus tuihuo_left take #f47a39, and
     * the rest return to #cccccc.
     */
    private void clickDaipingjia() {
        vp.setCurrentItem(4);
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#f47a39"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#f47a39"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Right edge of the selected tab, drawn by the following tab's left view.
        tuihuo_left.setBackgroundColor(Color.parseColor("#f47a39"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 5. tuihuo's left, top and bottom views plus tuikuan_left take #f47a39, and the
     * rest return to #cccccc.
     */
    private void clickTuihuo() {
        vp.setCurrentItem(5);
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#f47a39"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#f47a39"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Right edge of the selected tab, drawn by the following tab's left view.
        tuikuan_left.setBackgroundColor(Color.parseColor("#f47a39"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 6. tuikuan's left, top and bottom views plus shouhou_left take #f47a39, and the
     * rest return to #cccccc.
     */
    private void clickTuikuan() {
        vp.setCurrentItem(6);
        shouhou_right.setBackgroundColor(Color.parseColor("#cccccc"));

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#f47a39"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#f47a39"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#f47a39"));

        // Right edge of the selected tab, drawn by the last tab's left view.
        shouhou_left.setBackgroundColor(Color.parseColor("#f47a39"));
        shouhou_top.setBackgroundColor(Color.parseColor("#cccccc"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    /**
     * Selects page 7. Because no tab follows the last one, its own right border view is lit
     * instead. It is the only method that sets shouhou_right to #f47a39; every other click method
     * resets it first.
     */
    private void clickShouhou() {
        vp.setCurrentItem(7);

        quanbudingdan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        quanbudingdan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifukuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifukuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daifahuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daifahuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daishouhuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daishouhuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        daipingjia_left.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_top.setBackgroundColor(Color.parseColor("#cccccc"));
        daipingjia_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuihuo_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuihuo_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        tuikuan_left.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_top.setBackgroundColor(Color.parseColor("#cccccc"));
        tuikuan_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

        shouhou_left.setBackgroundColor(Color.parseColor("#f47a39"));
        shouhou_top.setBackgroundColor(Color.parseColor("#f47a39"));
        shouhou_bottom.setBackgroundColor(Color.parseColor("#f47a39"));
        // Closes the box on the right of the last tab, the job a neighbour's left view does for
        // the other tabs.
        shouhou_right.setBackgroundColor(Color.parseColor("#f47a39"));
    }
}
