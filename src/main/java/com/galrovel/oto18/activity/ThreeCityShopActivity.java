/*
 * Shows one shop's detail page: onCreate posts the shop id from the intent to the detail endpoint,
 * and the reply is parsed with Gson into the shop and items lists, which a Handler message then
 * turns into the header, the about content and the item grid. If a login token is stored, a second
 * request reads whether the shop is already collected. The collection button then sends an add or
 * a cancel request, and each one changes `collected` and the button text only when the server
 * replies "1". Three tab rows switch which body view is visible. The network callbacks touch
 * views, so they rely on initUI having found those views before any reply arrives.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.ThreeCityShopAdapter;
import com.galrovel.oto18.entities.ShangchengDetailEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Tab state is kept only in view visibility and colours, and showWebInfo records which about view
 * applies.
 */
public class ThreeCityShopActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_shop_photo;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private Button btn_shop_collection;

    private RelativeLayout rl_shop_shoplist;
    private RelativeLayout rl_shop_shopabout;
    private RelativeLayout rl_shop_shopconsult;
    private ImageView iv_shop_shoplist;
    private ImageView iv_shop_shopabout;
    private ImageView iv_shop_shopconsult;
    private TextView tv_shop_shoplist;
    private TextView tv_shop_shopabout;
    private TextView tv_shop_shopconsult;
    private View view_shop_shoplist;
    private View view_shop_shopabout;
    private View view_shop_shopconsult;

    private TextView tv_shop_shopabout_describe;
    private TextView tv_shop_shopconsult_describe;
    private FrameLayout fl_wv;
    private WebView wv;

    private GridView gv_shop_shoplist;

    private String TAG = "ThreeCityShopActivity";
    private Context context;
    /**
     * Header values are copied from the first shop entry by the handler. shop_id starts as the
     * intent extra and is then overwritten with the server's value.
     */
    private String addr;
    private String is_vip;
    private String shop_id;
    private String logo;
    private String mobile;
    private String title;
    private String info;
    private String collected = "0";//收藏 0：没收藏 1：已收藏
    /**
     * Set by the handler when the shop info is loaded into the WebView rather than the plain
     * describe text.
     */
    private boolean showWebInfo = false;
    /**
     * Only element 0 of shop is read, and items feeds the grid adapter. Both stay null until the
     * detail request succeeds.
     */
    private List<ShangchengDetailEntity.ShopEntity> shop;
    private List<ShangchengDetailEntity.ItemsEntity> items;
    /**
     * The message's what is ignored, so any message starts a full refresh of the header, the about
     * content and the grid from the current lists. When shop is null or empty, only the grid step
     * runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (shop != null && shop.size() > 0) {
                ShangchengDetailEntity.ShopEntity shopEntity = shop.get(0);
                String addr = shopEntity.getAddr();
                ThreeCityShopActivity.this.addr = addr;
                String is_vip = shopEntity.getIs_vip();
                ThreeCityShopActivity.this.is_vip = is_vip;
                String logo = shopEntity.getLogo();
                ThreeCityShopActivity.this.logo = logo;
                String mobile = shopEntity.getMobile();
                ThreeCityShopActivity.this.mobile = mobile;
                String shop_id = shopEntity.getShop_id();
                ThreeCityShopActivity.this.shop_id = shop_id;
                String title = shopEntity.getTitle();
                ThreeCityShopActivity.this.title = title;
                String info = shopEntity.getInfo();
                ThreeCityShopActivity.this.info = info;


                // The logo is treated as a path under a fixed host, so the full image URL is built
                // by plain concatenation.
                String photo_url = "http://www.shop-portal.example/" + logo;
                // The bundled background is shown until the image loads, and stays when it
                // cannot be loaded.
                iv_shop_photo.setBackgroundResource(R.mipmap.three_city_shop_bg);
                // The loaded bitmap replaces the view's background rather than its image source,
                // so it sits where the placeholder was. A null bitmap keeps the placeholder.
                ImageLoader.getInstance().loadImage(photo_url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap load) {
                        if (load != null) {
                            BitmapDrawable background = new BitmapDrawable(load);
                            iv_shop_photo.setBackground(background);
                        }
                    }
                });
                // Missing or empty address and title leave whatever text the layout already holds.
                if (addr != null && !addr.equals("")) {
                    tv_shop_address.setText("地址：" + addr);
                }
                if (title != null) {
                    tv_shop_name.setText(title);
                }
                // Info counts as real content unless it is null, empty, or exactly the HTML
                // template with an empty body. Real content goes to the WebView, and in every
                // other case the about tab falls back to the plain describe text.
                if (info != null && !info.equals("") && !info.equals("<!DOCTYPE html><html><head lang=\"en\"><meta charset=\"UTF-8\"></head><style type=\"text/css\">img{ width: 100%; height: auto; display: block; } p{font-size:40px!important;}</style><body></body></html>")) {
                    wv.getSettings().setDefaultTextEncodingName("UTF-8");
                    // A wide viewport together with overview mode zooms the page out to fit the
                    // screen width, which matches the template's full-width images.
                    wv.getSettings().setUseWideViewPort(true);
                    wv.getSettings().setLoadWithOverviewMode(true);

                    // With a null base URL the HTML is loaded as inline UTF-8 data, so the page
                    // has no origin for relative links.
                    wv.loadDataWithBaseURL(null, info, "text/html; charset=UTF-8", "UTF-8", null);
                    showWebInfo = true;
                } else {
                    showWebInfo = false;
                    tv_shop_shopabout_describe.setVisibility(View.VISIBLE);
                    fl_wv.setVisibility(View.GONE);
                }
            }
            // This runs even when shop is missing, so items still reach the grid. The header
            // fields passed to the adapter are null in that case.
            initGridView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_city_shop);
        context = this;
        // The extra is read without a null check, so this page must be started with a "shop_id"
        // string extra.
        shop_id = (String) getIntent().getExtras().get("shop_id");
        // The detail request needs no login. The collection status query is sent only when a token
        // exists.
        getDataFromServer();
        String token = SharedPreferencesUtil.getString(context, "token", null);
        if (token != null) {
            getIsCollDataFromServer(shop_id);
        }
        initUI();
    }
    /**
     * requestCode and resultCode are not checked. Any return, such as from the login page opened
     * with code 4, re-queries the collection status once a token exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String token = SharedPreferencesUtil.getString(context, "token", null);
        if (token != null) {
            getIsCollDataFromServer(shop_id);
        }
    }
    /**
     * Only the title-bar back button, the collection button and the three tab rows get listeners.
     * The two right-hand title-bar icons are hidden.
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        iv_shop_photo = (ImageView) findViewById(R.id.iv_shop_photo);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        btn_shop_collection = (Button) findViewById(R.id.btn_shop_collection);

        rl_shop_shoplist = (RelativeLayout) findViewById(R.id.rl_shop_shoplist);
        iv_shop_shoplist = (ImageView) findViewById(R.id.iv_shop_shoplist);
        tv_shop_shoplist = (TextView) findViewById(R.id.tv_shop_shoplist);
        view_shop_shoplist = findViewById(R.id.view_shop_shoplist);

        rl_shop_shopabout = (RelativeLayout) findViewById(R.id.rl_shop_shopabout);
        iv_shop_shopabout = (ImageView) findViewById(R.id.iv_shop_shopabout);
        tv_shop_shopabout = (TextView) findViewById(R.id.tv_shop_shopabout);
        view_shop_shopabout = findViewById(R.id.view_shop_shopabout);

        rl_shop_shopconsult = (RelativeLayout) findViewById(R.id.rl_shop_shopconsult);
        iv_shop_shopconsult = (ImageView) findViewById(R.id.iv_shop_shopconsult);
        tv_shop_shopconsult = (TextView) findViewById(R.id.tv_shop_shopconsult);
        view_shop_shopconsult = findViewById(R.id.view_shop_shopconsult);

        gv_shop_shoplist = (GridView) findViewById(R.id.gv_shop_shoplist);

        tv_shop_shopabout_describe = (TextView) findViewById(R.id.tv_shop_shopabout_describe);
        tv_shop_shopconsult_describe = (TextView) findViewById(R.id.tv_shop_shopconsult_describe);

        fl_wv = (FrameLayout) findViewById(R.id.fl_wv);
        wv = (WebView) findViewById(R.id.wv);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        titlebar_left.setOnClickListener(this);
        btn_shop_collection.setOnClickListener(this);

        rl_shop_shoplist.setOnClickListener(this);
        rl_shop_shopabout.setOnClickListener(this);
        rl_shop_shopconsult.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_shop_collection:
                // Without a token the user is sent to login with request code 4, and
                // onActivityResult refreshes the status afterwards.
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 4);
                    startActivityForResult(intent, 4);
                    return;
                }
                // The request is chosen from the current state, and the state only changes when
                // the reply arrives. A second tap before that sends the same request again.
                if (collected.equals("0")) {
                    setCollectionDataToServer(shop_id);
                } else if (collected.equals("1")) {
                    setCollectionCancelDataToServer(shop_id);
                }

                break;
            // Each tab case follows one pattern: its own icon gets the highlighted drawable,
            // orange text and a visible underline, and the other two get their "_bg" drawable,
            // grey text and hidden underlines. After that exactly one body view is made visible.
            case R.id.rl_shop_shoplist:
                iv_shop_shoplist.setBackgroundResource(R.mipmap.three_city_shop_shoplist);
                tv_shop_shoplist.setTextColor(Color.parseColor("#f47a39"));
                view_shop_shoplist.setVisibility(View.VISIBLE);

                iv_shop_shopabout.setBackgroundResource(R.mipmap.three_city_shop_shopabout_bg);
                tv_shop_shopabout.setTextColor(Color.parseColor("#818181"));
                view_shop_shopabout.setVisibility(View.GONE);

                iv_shop_shopconsult.setBackgroundResource(R.mipmap.three_city_shop_shopconsult_bg);
                tv_shop_shopconsult.setTextColor(Color.parseColor("#818181"));
                view_shop_shopconsult.setVisibility(View.GONE);

                gv_shop_shoplist.setVisibility(View.VISIBLE);
                fl_wv.setVisibility(View.GONE);
                tv_shop_shopconsult_describe.setVisibility(View.GONE);
                tv_shop_shopabout_describe.setVisibility(View.GONE);
                break;
            // Either the WebView frame or the about describe text is shown here, as the handler
            // chose earlier.
            case R.id.rl_shop_shopabout:
                iv_shop_shopabout.setBackgroundResource(R.mipmap.three_city_shop_shopabout);
                tv_shop_shopabout.setTextColor(Color.parseColor("#f47a39"));
                view_shop_shopabout.setVisibility(View.VISIBLE);

                iv_shop_shoplist.setBackgroundResource(R.mipmap.three_city_shop_shoplist_bg);
                tv_shop_shoplist.setTextColor(Color.parseColor("#818181"));
                view_shop_shoplist.setVisibility(View.GONE);

                iv_shop_shopconsult.setBackgroundResource(R.mipmap.three_city_shop_shopconsult_bg);
                tv_shop_shopconsult.setTextColor(Color.parseColor("#818181"));
                view_shop_shopconsult.setVisibility(View.GONE);

                fl_wv.setVisibility(showWebInfo ? View.VISIBLE : View.GONE);
                gv_shop_shoplist.setVisibility(View.GONE);
                tv_shop_shopconsult_describe.setVisibility(View.GONE);
                tv_shop_shopabout_describe.setVisibility(showWebInfo ? View.GONE : View.VISIBLE);
                break;
            // The consult tab only shows its describe text view. Nothing in this class fills that
            // view, so it shows what the layout holds.
            case R.id.rl_shop_shopconsult:
                iv_shop_shopconsult.setBackgroundResource(R.mipmap.three_city_shop_shopconsult);
                tv_shop_shopconsult.setTextColor(Color.parseColor("#f47a39"));
                view_shop_shopconsult.setVisibility(View.VISIBLE);

                iv_shop_shopabout.setBackgroundResource(R.mipmap.three_city_shop_shopabout_bg);
                tv_shop_shopabout.setTextColor(Color.parseColor("#818181"));
                view_shop_shopabout.setVisibility(View.GONE);

                iv_shop_shoplist.setBackgroundResource(R.mipmap.three_city_shop_shoplist_bg);
                tv_shop_shoplist.setTextColor(Color.parseColor("#818181"));
                view_shop_shoplist.setVisibility(View.GONE);

                tv_shop_shopconsult_describe.setVisibility(View.VISIBLE);
                gv_shop_shoplist.setVisibility(View.GONE);
                fl_wv.setVisibility(View.GONE);
                tv_shop_shopabout_describe.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Posts the token, the shop id and type "3". A reply of "1" marks the shop as collected. Any
     * other reply, or a failure, leaves collected as "0" and the button text unchanged.
     */
    private void getIsCollDataFromServer( String shop_id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", shop_id);
        params.addBodyParameter("type", "3");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.IsCollURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "是否收藏：" + result);
                if (result != null) {
                    if (result.equals("1")) {
                        //已收藏
                        collected = "1";
                        btn_shop_collection.setText("已收藏");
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
     * Adds the collection with the same token, id and type "3" parameters as the status query.
     * Only reply "1" flips the state to "1", updates the button and shows the success toast.
     */
    private void setCollectionDataToServer(String id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "3");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.AddCollectURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "收藏：" + result);
                if (result != null) {
                    if (result.equals("1")) {
                        //收藏
                        collected = "1";
                        btn_shop_collection.setText("已收藏");
                        ToastUtil.makeText(context, "收藏成功", 2000);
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
     * Cancels the collection with the same three parameters through
     * URLUtil.CustomizeToDecorateCollectionCancelURL(). Only reply "1" sets the state back to "0"
     * and restores the button text.
     */
    private void setCollectionCancelDataToServer(String id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "3");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateCollectionCancelURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "取消收藏：" + result);
                if (result != null) {
                    if (result.equals("1")) {
                        //取消收藏
                        collected = "0";
                        btn_shop_collection.setText("收藏");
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
     * Fetches the shop detail. A null or empty reply is dropped silently, and a reply that fails
     * jsonUtils.validate is only logged. A valid reply replaces both lists before the handler
     * message is sent, so the handler always sees the matching pair.
     */
    private void getDataFromServer() {
        //sid=商家ID
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", shop_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shangchengDetailURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                if (result != null && !result.equals("")) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        ShangchengDetailEntity bean = MyApplication.gson.fromJson(result, ShangchengDetailEntity.class);
                        items = bean.getItems();
                        shop = bean.getShop();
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
     * The adapter gets the item list plus the shop's vip flag, logo, address, title and mobile, so
     * the handler must copy those fields before calling this. A null items list leaves the grid
     * without an adapter.
     */
    private void initGridView() {

        if (items != null) {
            ThreeCityShopAdapter adapter = new ThreeCityShopAdapter(context, items, is_vip, logo, addr, title, mobile);
            gv_shop_shoplist.setAdapter(adapter);
        }
    }

    /**
     * StatService.onResume and onPause are paired so that the page's visit time is recorded.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
