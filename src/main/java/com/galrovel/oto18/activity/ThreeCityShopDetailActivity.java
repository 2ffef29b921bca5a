/*
 * Shows one product of a shop. It reads the product id, default photo, logo, address, shop title
 * and phone from the launching intent, posts the id to the detail service and, once the JSON
 * arrives, fills the name, price, banner pager and HTML description through message 0 of the
 * shared handler. Background threads load the logo and fallback banner bitmaps and pass them on as
 * messages 2 and 3, so the views are only touched on the handler's thread. With a stored token it
 * also asks whether the product is a favourite and counts the cart contents for the badge (message
 * 1). Clicks drive quantity editing, buying, adding to the cart, toggling the favourite, calling
 * the shop and opening its location; actions that need a token send the user to LoginActivity
 * first.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayActivity;
import com.galrovel.oto18.adapter.ShopDetailViewPagerAdapter;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.entities.ShopDetailEntity;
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

import java.util.List;

/**
 * 三城商品详情页
 */
public class ThreeCityShopDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ThreeCityShopDetailActivity";
    private Context context;

    private ViewPager vp_shop_detail_banners;
    private LinearLayout ll_collection;
    private ImageView iv_collection;
    private TextView tv_collection;
    private ImageView iv_shop_detail_add;
    private ImageView iv_shop_detail_subtract;
    private TextView tv_shop_detail_name;
    private TextView tv_type;
    private TextView tv_function;
    private TextView tv_texture;
    private TextView tv_shop_detail_describe;
    private TextView tv_shop_detail_price;
    private TextView tv_shop_detail_location;
    private RelativeLayout rl_shop_detail_phone;
    private TextView tv_brand;
    private EditText et_shop_detail_buy_num;
    private Bitmap bitmap;
    private BitmapDrawable bitmapDrawable;
    private LinearLayout ll_shop_detail_location;
    private LinearLayout ll_ll_shop_detail_location;
    private WebView wv;
    private ImageView iv_logo;
    private Button btn_buy;
    private Button btn_shopping_cart;

    private String photo_default;
    private String product_id;

    private String price;
    private String photo;
    private String title;

    /**
     * Filled by the detail response; a null list means the response has not arrived or had no such
     * section.
     */
    private List<ShopDetailEntity.PhotosEntity> photos;
    private List<ShopDetailEntity.DetailEntity> detail;
    private List<ShopDetailEntity.ItemsEntity> items;
    /**
     * Cart groups from the cart response; message 1 sums their product lists into the badge count.
     */
    private List<MyShoppingEntity.ItemsEntity> myShopping_number_items;


    /**
     * Loaded fresh on each cart-button click and started only when an add request succeeds.
     */
    private Animation like_animation;
    private ImageView iv_animation_heart;

    private String info;
    private String logo;
    private Bitmap bitmap11;
    private TextView tv_shop_right;

    /**
     * Successful cart additions made from this screen; onCreate resets the stored copy so it
     * starts at 0.
     */
    private int number = 0;
    private PopupWindow popupWindow;
    /**
     * Holds "0" or "1" to mirror the server's favourite state; it decides whether a click on
     * ll_collection sends the add or the cancel request.
     */
    private String collected = "0";
    private int myShopping_number = 0;
    private String mobile;
    private String addr;
    private String shop_title;

    /**
     * Built while the activity is constructed, so handleMessage runs on that thread. Every message
     * is sent with sendEmptyMessage, so each case reads its data from fields that the sender
     * assigned beforehand.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent after the detail JSON is parsed; the null checks cover views that initUI
                // has not assigned yet.
                case 0:
                    initHorizontalListView();
                    if (tv_shop_detail_name != null) {
                        tv_shop_detail_name.setText(title);
                    }
                    if (tv_shop_detail_price != null) {
                        if (price != null && !price.equals("")) {
                            tv_shop_detail_price.setText("¥" + price);
                        }
                    }
                    if (info != null) {

                        // The HTML is loaded with a null base URL; the wide viewport and overview
                        // mode scale the content to the WebView width.
                        wv.getSettings().setDefaultTextEncodingName("UTF-8");
                        wv.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
                        wv.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                        wv.loadDataWithBaseURL(null, info, "text/html; charset=UTF-8", "UTF-8", null);
                    }
                    break;
                case 1:
                    // Reset before summing so that repeated refreshes from onCreate, onResume and
                    // a successful add replace the count rather than add to it.
                    myShopping_number = 0;
                    if (myShopping_number_items != null) {
                        // Counts product entries, not quantities: two groups holding 2 and 3
                        // products give a badge of 5.
                        for (int i = 0; i < myShopping_number_items.size(); i++) {
                            MyShoppingEntity.ItemsEntity itemsEntity = myShopping_number_items.get(i);
                            int size = itemsEntity.getProds().size();
                            myShopping_number = myShopping_number + size;
                        }
                        // Stored so that other screens can read the same badge count.
                        SharedPreferencesUtil.putInt(context,"myShopping_number", myShopping_number);
                        tv_shop_right.setVisibility(View.VISIBLE);
                        tv_shop_right.setText(myShopping_number + "");
                    }
                    break;
                case 2:
                    // A null bitmap means the logo load failed or gave nothing, so the packaged
                    // background is used.
                    if (bitmap11 != null) {
                        bitmapDrawable = new BitmapDrawable(bitmap11);
                        iv_logo.setBackground(bitmapDrawable);
                    } else {
                        iv_logo.setBackgroundResource(R.mipmap.three_city_shop_bg);
                    }
                    break;
                case 3:
                    // Only sent when the detail response had an empty photo list; the default
                    // photo then becomes the pager background.
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        vp_shop_detail_banners.setBackground(bitmapDrawable);
                    } else {
                        vp_shop_detail_banners.setBackgroundResource(R.mipmap.three_city_shop_bg);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_city_shop_detail);
        context = this;
        // The launching intent must carry extras, and each value is cast to String, so a value of
        // another type under these keys throws ClassCastException.
        product_id = (String) getIntent().getExtras().get("product_id");
        photo_default = (String) getIntent().getExtras().get("photo");
        logo = (String) getIntent().getExtras().get("logo");
        addr = (String) getIntent().getExtras().get("addr");
        shop_title = (String) getIntent().getExtras().get("shop_title");
        mobile = (String) getIntent().getExtras().get("mobile");
        // Writing 0 and then reading it back means number always starts at 0 on a new screen,
        // whatever an earlier screen stored.
        SharedPreferencesUtil.putInt(context, "three_city_shop_detail_number", 0);
        number = SharedPreferencesUtil.getInt(context, "three_city_shop_detail_number", number);
        // Only sends the request; its result reaches the views later through message 0.
        getDataFromServer();
        String token = SharedPreferencesUtil.getString(context, "token", null);
        // The badge count is cleared until the cart response arrives; without a token neither the
        // favourite nor the cart request is sent.
        SharedPreferencesUtil.putInt(context, "myShopping_number", 0);
        if (token != null) {
            getIsCollDataFromServer(product_id);
            getMyShoppingDataFromServer();
        }
        // Runs after the requests are sent; the views are found here, and the responses only use
        // them once they come back.
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the front, for example after
        // the user leaves the cart screen.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        if (token != null) {
            getMyShoppingDataFromServer();
        }
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after LoginActivity returns, whatever the request code or result; a token now
        // being present is enough to re-check the favourite state.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        if (token != null) {
            getIsCollDataFromServer(product_id);
        }
    }

    /**
     * Finds all views, hides the unused title bar icons, shows the cart icon and routes every
     * click to onClick.
     */
    private void initUI() {

        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        ImageView shop_right = (ImageView) findViewById(R.id.shop_right);
        tv_shop_right = (TextView) findViewById(R.id.tv_shop_right);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        TextView tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        vp_shop_detail_banners = (ViewPager) findViewById(R.id.vp_shop_detail_banners);
        tv_shop_detail_name = (TextView) findViewById(R.id.tv_shop_detail_name);
        tv_shop_detail_describe = (TextView) findViewById(R.id.tv_shop_detail_describe);
        tv_shop_detail_price = (TextView) findViewById(R.id.tv_shop_detail_price);
        iv_shop_detail_subtract = (ImageView) findViewById(R.id.iv_shop_detail_subtract);
        et_shop_detail_buy_num = (EditText) findViewById(R.id.et_shop_detail_buy_num);
        iv_shop_detail_add = (ImageView) findViewById(R.id.iv_shop_detail_add);
        ll_shop_detail_location = (LinearLayout) findViewById(R.id.ll_shop_detail_location);
        ll_ll_shop_detail_location = (LinearLayout) findViewById(R.id.ll_ll_shop_detail_location);
        tv_shop_detail_location = (TextView) findViewById(R.id.tv_shop_detail_location);
        rl_shop_detail_phone = (RelativeLayout) findViewById(R.id.rl_shop_detail_phone);
        wv = (WebView) findViewById(R.id.wv);
        ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        btn_buy = (Button) findViewById(R.id.btn_buy);
        btn_shopping_cart = (Button) findViewById(R.id.btn_shopping_cart);
        iv_animation_heart = (ImageView) findViewById(R.id.iv_animation_heart);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        titlebar_left.setOnClickListener(this);
        iv_shop_detail_subtract.setOnClickListener(this);
        iv_shop_detail_add.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_shopping_cart.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        shop_right.setVisibility(View.VISIBLE);
        shop_right.setOnClickListener(this);
        rl_shop_detail_phone.setOnClickListener(this);
        ll_shop_detail_location.setOnClickListener(this);

        // loadImageSync blocks, so the logo is fetched on its own thread and handed to the handler
        // as message 2.
        new Thread() {
            @Override
            public void run() {
                bitmap11 = ImageLoader.getInstance().loadImageSync("http://www.mall.example/" + logo);
                handler.sendEmptyMessage(2);
            }
        }.start();

        // An empty or missing address hides the outer location row, so no empty address is shown.
        if(addr != null &&!addr.equals("")){
            tv_shop_detail_location.setText(addr);
        }else{
            ll_ll_shop_detail_location.setVisibility(View.GONE);
        }
        if(shop_title != null){
            tv_shop_name.setText(shop_title);
        }
    }

    /**
     * One listener for the title bar, the quantity buttons, the action buttons and the two entries
     * of the cart popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.iv_shop_detail_subtract:
                checkSubtract();
                break;
            case R.id.iv_shop_detail_add:
                checkAdd();
                break;
            case R.id.ll_shop_detail_location:
                shopLocation();
                break;
            case R.id.rl_shop_detail_phone:
                callPhone(mobile);
                break;
            // Without a token the user is sent to log in with request code 4, and onActivityResult
            // then re-checks the favourite. With a token, collected picks the request, and a
            // success from either request flips it.
            case R.id.ll_collection:
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    //请先登录
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 4);
                    startActivityForResult(intent, 4);
                    return;
                }
                if (collected.equals("0")) {
                    setCollectionDataToServer(product_id);
                } else if (collected.equals("1")) {
                    setCollectionCancelDataToServer(product_id);
                }
                break;
            case R.id.btn_buy:
                String token2 = SharedPreferencesUtil.getString(context, "token", null);
                if (token2 == null) {
                    //请先登录
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                    return;
                }
                String buy_number = et_shop_detail_buy_num.getText().toString().trim();
                // An empty field counts as 0; a non-numeric entry makes parseInt throw
                // NumberFormatException.
                int i_buy_number = buy_number.equals("") ? 0 : Integer.parseInt(buy_number);
                if (i_buy_number > 0) {
                    // 立即购买
                    Intent intent = new Intent(context, WriteAccountActivity.class);
                    // The order is passed as "<product_id>-0:<count>", so product 57 with quantity
                    // 3 becomes "57-0:3".
                    intent.putExtra("items", product_id + "-0:" + buy_number);
                    intent.putExtra("cart", "0");
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(context, "请添加购买数量", 2000);
                }
                break;
            case R.id.btn_shopping_cart:
                // The animation is loaded before the login check. Its listener is attached after
                // the add request is sent, and the request's success callback starts it, showing
                // the heart and hiding it again when it ends.
                like_animation = AnimationUtils.loadAnimation(context, R.anim.cart_anim);
                String token3 = SharedPreferencesUtil.getString(context, "token", null);
                if (token3 == null) {
                    //请先登录
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                } else {
                    // 加入购物车
                    setAddDataToServer();
                }
                like_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_animation_heart.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            // These two cases belong to the text views in the cart popup, which point their clicks
            // at this listener.
            case R.id.tv_into_shopping_cart:
                startActivity(new Intent(context, MyShoppingActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.tv_continue_shopping:
                popupWindow.dismiss();
                break;
            // The cart icon also needs a token; without one it goes to login with request code 0.
            case R.id.shop_right:
                String token4 = SharedPreferencesUtil.getString(context, "token", null);
                if (token4 == null) {
                    //请先登录
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                    return;
                }
                startActivity(new Intent(context, MyShoppingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the address from the label rather than the addr field; an empty label does nothing.
     */
    private void shopLocation() {
        String shopAddress = tv_shop_detail_location.getText().toString().trim();
        if (!shopAddress.equals("")) {
            Intent intent = new Intent(context, ThreeCityShopDetailLocationActivity.class);
            intent.putExtra("addr", shopAddress);
            startActivity(intent);
        }
    }

    /**
     * A null list, before the detail arrives, does nothing. A non-empty list feeds the pager
     * adapter together with the default photo. An empty list loads the default photo on a thread
     * and shows it through message 3.
     */
    private void initHorizontalListView() {
        if (photos != null) {
            if (photos.size() > 0) {
                ShopDetailViewPagerAdapter shopDetailViewPagerAdapter = new ShopDetailViewPagerAdapter(context, photos, photo_default);
                vp_shop_detail_banners.setAdapter(shopDetailViewPagerAdapter);
            } else {
                // 没有轮播图时用默认图片作为背景
                new Thread() {
                    @Override
                    public void run() {
                        bitmap = ImageLoader.getInstance().loadImageSync("http://www.mall.example/" + photo_default);
                        handler.sendEmptyMessage(3);
                    }
                }.start();
            }
        }
    }

    /**
     * Adds one to the quantity field, treating empty as 0: "4" becomes "5" and empty becomes "1".
     * The cursor is moved to the end of the new text.
     */
    private void checkAdd() {
        String number = et_shop_detail_buy_num.getText().toString().trim();
        if (!number.equals("")) {
            Integer integer = Integer.valueOf(number);
            String s = String.valueOf(++integer);
            et_shop_detail_buy_num.setText(s);
            et_shop_detail_buy_num.setSelection(s.length());
        } else if (number.equals("")) {

            Integer integer = Integer.valueOf("0");
            String s = String.valueOf(++integer);
            et_shop_detail_buy_num.setText(s);
            et_shop_detail_buy_num.setSelection(s.length());

        }
    }

    /**
     * Subtracts one but never goes below 0: "1" becomes "0", and "0" stays "0". An empty field
     * gets "0", because the parsed "0" fails the greater-than-zero check.
     */
    private void checkSubtract() {

        String number = et_shop_detail_buy_num.getText().toString().trim();
        if (!number.equals("")) {
            Integer integer = Integer.valueOf(number);
            if (integer > 0) {
                String s = String.valueOf(--integer);
                et_shop_detail_buy_num.setText(s);
                et_shop_detail_buy_num.setSelection(s.length());
            }
        } else if (number.equals("")) {

            Integer integer = Integer.valueOf("0");
            if (integer > 0) {
                String s = String.valueOf(--integer);
                et_shop_detail_buy_num.setText(s);
                et_shop_detail_buy_num.setSelection(s.length());
            } else {
                et_shop_detail_buy_num.setText("0");
                et_shop_detail_buy_num.setSelection(1);
            }
        }
    }


    /**
     * Posts the product id, checks the body with the shared JSON validator and parses it with
     * Gson. Invalid JSON and request failures are only logged, so the detail views keep their
     * layout defaults.
     */
    private void getDataFromServer() {
        RequestParams params=new RequestParams();
        params.addBodyParameter("pid", product_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.shopDetailURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("商品详情："+result);
                if(result != null){
                    if (MyApplication.jsonUtils.validate(result)) {

                        ShopDetailEntity shopDetailEntity = MyApplication.gson.fromJson(result, ShopDetailEntity.class);
                        detail = shopDetailEntity.getDetail();
                        items = shopDetailEntity.getItems();
                        photos = shopDetailEntity.getPhotos();
                        if (detail != null) {
                            // Each pass overwrites info, so only the last detail entry's HTML is
                            // shown.
                            for (int i = 0; i < detail.size(); i++) {
                                ShopDetailEntity.DetailEntity detailEntity = detail.get(i);
                                info = detailEntity.getInfo();
                            }
                        }

                        if (items != null) {
                            // As with detail, the last item's photo, price and title are the ones
                            // kept.
                            for (int i = 0; i < items.size(); i++) {
                                ShopDetailEntity.ItemsEntity itemsEntity = items.get(i);
                                photo = itemsEntity.getPhoto();
                                price = itemsEntity.getPrice();
                                title = itemsEntity.getTitle();
                            }
                        }
                        // Sent only when the JSON was valid, after every field above has been
                        // assigned.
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
     * Sends token, product id and quantity only when the quantity is above 0; otherwise it asks
     * the user to add a count.
     */
    private void setAddDataToServer(){

        String token = SharedPreferencesUtil.getString(context, "token",null);
        String buy_number = et_shop_detail_buy_num.getText().toString().trim();
        int i_buy_number = buy_number.equals("") ? 0 : Integer.parseInt(buy_number);

        if(i_buy_number >0){
            RequestParams params=new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("pid", product_id);
            params.addBodyParameter("cnt",buy_number);

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.shopDetailAddURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(result != null){
                        // The body "1" means success. Any other body is ignored silently, so no
                        // animation plays and the badge stays unchanged.
                        if(result.equals("1")){
                            // The counter is stored under the same key that onCreate resets.
                            number++;
                            SharedPreferencesUtil.putInt(context, "three_city_shop_detail_number", number);
                            iv_animation_heart.setVisibility(View.VISIBLE);
                            iv_animation_heart.startAnimation(like_animation);

                            // Fetches the cart again so that the badge counts the product just
                            // added.
                            getMyShoppingDataFromServer();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtil.e(TAG + ":请求失败");
                }
            });
        }else{
            ToastUtil.makeText(context, "请添加商品数量", 2000);
        }
    }

    private void setBuyDataToServer(){

        String token = SharedPreferencesUtil.getString(context, "token",null);
        String buy_number= et_shop_detail_buy_num.getText().toString().trim();
        int i_buy_number = buy_number.equals("") ? 0 : Integer.parseInt(buy_number);

        if(i_buy_number >0){
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("items", product_id+"-0:"+buy_number);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.myShoppingBalanceURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if(result != null){
                    Intent intent = new Intent(context,ZFBPayActivity.class);
                    intent.putExtra("srv_payInfo",result);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
        }else{
            ToastUtil.makeText(context, "请添加商品数量", 2000);
        }
    }

    private void showIntoShoppingCartPopupWindow(){
        View view =View.inflate(context, R.layout.into_shopping_cart_popupwindow,null);
        TextView tv_into_shopping_cart = (TextView) view.findViewById(R.id.tv_into_shopping_cart);
        TextView tv_continue_shopping = (TextView) view.findViewById(R.id.tv_continue_shopping);
        tv_into_shopping_cart.setOnClickListener(this);
        tv_continue_shopping.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //为了实现点击返回按钮和界面外时关闭popupWindow这里必须为popupWindow设置一个背景如果设置了它却不显示原因是因为没有获取到焦点所以加了下面两句
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a grant makes the call that asked for it; a refusal tells where to grant it later
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(mobile);
        } else {
            Toast.makeText(context, "示例应用已被禁止权限:拨打电话。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 拨打电话，Android6.0以上需要动态获取拨打电话的权限
     */
    private void callPhone(String mobile) {
        // From API 23 CALL_PHONE is a runtime permission; a missing one is asked for, and the call
        // follows once it is granted. Below 23 the manifest grant is enough.
        if(Build.VERSION.SDK_INT>=23){
            if(context.checkSelfPermission(android.Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_DENIED){
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return;
            }
        }

        // A null or empty mobile dials a fixed fallback number instead. ACTION_CALL places the
        // call directly, which is why the permission check comes first.
        if (mobile != null && !mobile.equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mobile));
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:4000000000"));
            startActivity(intent);
        }
    }

    /**
     * Marks the product as a favourite with type "1". Only a body of "1" switches collected to "1"
     * and sets the checked icon and orange label. Any other reply leaves the state unchanged.
     */
    private void setCollectionDataToServer(final String id) {

        String token = SharedPreferencesUtil.getString(context, "token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.AddCollectURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG+result);
                LogUtil.e(TAG+id);
                if(result != null){
                    if(result.equals("1")){
                        collected = "1";
                        ToastUtil.makeText(context, "收藏成功", 2000);
                        iv_collection.setBackgroundResource(R.mipmap.three_city_collection_checked);
                        tv_collection.setText("已收藏");
                        tv_collection.setTextColor(Color.parseColor("#fba541"));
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
     * The reverse of the add request, with the same token, id and type. A body of "1" restores
     * collected to "0" along with the plain icon and white label.
     */
    private void setCollectionCancelDataToServer(final String id) {

        String token = SharedPreferencesUtil.getString(context, "token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.CustomizeToDecorateCollectionCancelURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG+"取消收藏："+result);
                if(result != null){
                    if(result.equals("1")){
                        collected = "0";
                        iv_collection.setBackgroundResource(R.mipmap.three_city_collection);
                        tv_collection.setText("收藏");
                        tv_collection.setTextColor(Color.parseColor("#ffffff"));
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
     * Only a "1" reply marks the product as a favourite. Any other reply leaves collected and the
     * views unchanged, so a product starts as not favourited.
     */
    private void getIsCollDataFromServer(String shop_id) {
        String token = SharedPreferencesUtil.getString(context, "token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", shop_id);
        params.addBodyParameter("type", "1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.IsCollURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG+"是否收藏："+result);
                if(result != null){
                    if(result.equals("1")){
                        collected = "1";
                        iv_collection.setBackgroundResource(R.mipmap.three_city_collection_checked);
                        tv_collection.setText("已收藏");
                        tv_collection.setTextColor(Color.parseColor("#fba541"));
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
     * Posts the token and parses the cart JSON into myShopping_number_items, then sends message 1
     * to recount the badge. Invalid JSON or a failed request leaves the badge as it was.
     */
    private void getMyShoppingDataFromServer() {
        String token = SharedPreferencesUtil.getString(context, "token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk", token);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,URLUtil.myShoppingURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("我的购物车："+result);
                if(result != null){
                    if (MyApplication.jsonUtils.validate(result)) {

                        MyShoppingEntity myShoppingEntity = MyApplication.gson.fromJson(result, MyShoppingEntity.class);
                        myShopping_number_items = myShoppingEntity.getItems();
                        handler.sendEmptyMessage(1);
                    } else {
                        LogUtil.e(TAG+":数据格式错误");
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
