/*
 * Shows one mall order's details and lets the user cancel it, pay for it or phone about it.
 * onCreate reads the order keys from the starting Intent and posts them to the mall-orders
 * endpoint. The callback parses the reply into the shared items field and signals handler, which
 * fills the header, prices and per-product rows on the main thread. Paying posts the order number
 * and hands the raw reply to ZFBPayTestActivity. Cancelling asks for confirmation, posts the order
 * id and closes the screen on a reply of "1". Phone calls go through a runtime permission check,
 * and the pending number waits in call_number until the grant comes back.
 */
package com.galrovel.oto18.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.entities.MallOrdersEntity;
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

public class OnlinePaymentShangchengDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Prefixed to every log line, with the server reply or order key appended directly after it,
     * no separator.
     */
    private String TAG = "OnlinePaymentShangchengDetailActivity";
    private TextView tv_name_phone;
    private TextView tv_address;
    private TextView tv_jiaoyibianhao;
    private TextView tv_shengyushijian;
    private TextView tv_shop_name;
    private LinearLayout ll_container;
    private TextView tv_shop_price;
    private TextView tv_pingtaiyouhui;
    private TextView tv_shanghuyouhui;
    private TextView tv_yunfei_price;
    private TextView tv_yunfeixian_price;
    private TextView tv_total_price;
    private TextView tv_xufukuan;
    private LinearLayout ll_lianxishanghu;
    private LinearLayout ll_bodadianhua;
    private Button btn_cancel;
    private Button btn_payment;
    private RoundCornerDialog quxiaoyuyue_roundCornerDialog;
    /**
     * Sent as os when loading, and checked in handler, where only "0" or "2" show the countdown.
     */
    private String order_status;
    /**
     * Posted as oid when cancelling, while the separate oid field below is what gets posted as oid
     * when loading; they come from different extras.
     */
    private String order_id;
    /**
     * Taken from the Intent and posted as onums when paying; the order number in the loaded reply
     * is only displayed.
     */
    private String order_no;
    private String oid;
    private String call_number; // the number a permission request is waiting to call
    /**
     * Points at the most recently created screen so other code can reach it; onDestroy clears it
     * only if no newer one has replaced it.
     */
    public static OnlinePaymentShangchengDetailActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment_shangcheng_detail);

        context = this;
        instance = this;
        //接收订单列表数据
        Bundle extras = getIntent().getExtras();
        // The starting Intent must carry extras; a key that is absent reads as null here.
        order_status = (String) extras.get("order_status");
        order_id = (String) extras.get("order_id");
        order_no = (String) extras.get("order_no");
        oid = (String) extras.get("oid");
        //从服务器获取订单数据
        getShangchengDataFromServer();

        // The request above starts before the views are bound. Its result reaches them only
        // through a message to handler, which the main looper handles after onCreate returns, so
        // these fields are set by then.
        initUI();

    }

    /**
     * Binds the views that handler later fills and routes clicks to onClick; the title bar's two
     * right-hand icons are hidden.
     */
    private void initUI() {
        //获取头部的相关控件
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);

        //头部数据
        tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_jiaoyibianhao = (TextView) findViewById(R.id.tv_jiaoyibianhao);
        tv_shengyushijian = (TextView) findViewById(R.id.tv_shengyushijian);

        //中间数据
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        //底部数据
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        tv_pingtaiyouhui = (TextView) findViewById(R.id.tv_pingtaiyouhui);
        tv_shanghuyouhui = (TextView) findViewById(R.id.tv_shanghuyouhui);
        tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        tv_yunfeixian_price = (TextView) findViewById(R.id.tv_yunfeixian_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_xufukuan = (TextView) findViewById(R.id.tv_xufukuan);

        //联系商户/拨打电话
        ll_lianxishanghu = (LinearLayout) findViewById(R.id.ll_lianxishanghu);
        ll_bodadianhua = (LinearLayout) findViewById(R.id.ll_bodadianhua);
        //取消/付款
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_payment = (Button) findViewById(R.id.btn_payment);

        //设置点击事件
        ll_lianxishanghu.setOnClickListener(this);
        ll_bodadianhua.setOnClickListener(this);
        btn_payment.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);

        //设置头部
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.ll_lianxishanghu:
                startActivity(new Intent(context, ZaixianzixunActivity.class));
                break;
            case R.id.ll_bodadianhua:
                // Fixed fallback number; after an order loads, handler replaces this listener with
                // one that dials the shop's own number.
                callPhone("4000000000");
                break;
            case R.id.btn_cancel:
                showQuxiaoDingdanDialog(order_id);
                break;
            case R.id.btn_payment:
                setFukuanDataToServer(order_no);
                break;
        }
    }

    private void getShangchengDataFromServer() {
        // Session token from shared preferences, null if none is stored; the same lookup starts
        // every request in this screen.
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();

        params.addBodyParameter("tk", token);
        params.addBodyParameter("os", order_status);
        params.addBodyParameter("oid", oid);

        // The reply is checked as valid JSON before parsing. A null body, a bad format or a failed
        // request only logs, leaving the layout's own texts on screen.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        MallOrdersEntity mallOrdersEntity = MyApplication.gson.fromJson(result, MallOrdersEntity.class);
                        // Kept in a field because handler reads it later instead of receiving it
                        // in the message.
                        items = mallOrdersEntity.getItems();

                        //发送到主线程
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
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (items != null && items.size() > 0) {
                //设置头部
                MallOrdersEntity.ItemsEntity itemsEntity = items.get(0);
                String remain_tm = itemsEntity.getRemain_tm();
                String contact = itemsEntity.getContact();
                String mobile = itemsEntity.getMobile();
                String addr = itemsEntity.getAddr();

                //6.1设置商户名称
                String name = itemsEntity.getName();
                //6.2设置金额
                String amount = itemsEntity.getAmount();
                String order_no = itemsEntity.getOrder_no();
                String final_price = itemsEntity.getFinal_price();
                String plat_activity = itemsEntity.getPlat_activity();
                String shop_activity = itemsEntity.getShop_activity();

                // final so the click listener set below can capture it.
                final String shop_mobile = itemsEntity.getShop_mobile();


                // The countdown appears only for status "0" or "2" with a non-empty time;
                // otherwise the text view keeps its layout text.
                if (order_status != null && (order_status.equals("0") || order_status.equals("2")) && remain_tm != null && !remain_tm.equals("")) {
                    tv_shengyushijian.setText("剩余" + remain_tm + "自动关闭");
                }
                // Both contact and mobile are needed; if either is null the whole line is cleared.
                if (contact != null && mobile != null) {
                    tv_name_phone.setText(" " + contact + "         " + mobile);
                } else {
                    tv_name_phone.setText("");
                }
                if (addr != null) {
                    tv_address.setText(addr);
                } else {
                    tv_address.setText("");
                }
                if (name != null) {
                    tv_shop_name.setText(name);
                }


                if (amount != null) {
                    // The same amount fills both the goods price and the total. The discount
                    // fields are only displayed, not subtracted here; the amount still due comes
                    // separately from final_price.
                    tv_shop_price.setText("¥ " + amount);
                    tv_total_price.setText("总金额：  ¥ " + amount);
                }
                if (order_no != null) {
                    tv_jiaoyibianhao.setText(order_no);
                }
                if (plat_activity != null) {
                    tv_pingtaiyouhui.setText(plat_activity);
                }
                if (shop_activity != null) {
                    tv_shanghuyouhui.setText(shop_activity);
                }

                if (final_price != null) {
                    tv_xufukuan.setText("¥" + final_price);
                }

                // Replaces the listener set in initUI, so after a load the call button dials
                // shop_mobile. A null or empty shop_mobile still falls back to the fixed number
                // inside callPhone.
                ll_bodadianhua.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(shop_mobile);
                    }
                });

                //设置列表
                List<MallOrdersEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();
                // A null product list leaves any earlier rows in place, while an empty list clears
                // them.
                if (prods != null) {
                    initData(prods);
                }

            }
        }
    };

    /**
     * Written by the request callback and read by handler; null until the first successful parse.
     */
    private List<MallOrdersEntity.ItemsEntity> items;

    private void initData(List<MallOrdersEntity.ItemsEntity.ProdsEntity> prods) {
        // Clearing first means a repeated load replaces the rows instead of appending duplicates.
        ll_container.removeAllViews();

        for (int i = 0; i < prods.size(); i++) {
            View view = View.inflate(context, R.layout.item_online_payment_shangcheng_detail, null);
            ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_price_before = (TextView) view.findViewById(R.id.tv_price_before);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

            // setFlags replaces all of this paint's flags with just the strike-through flag, so
            // the crossed-out price loses any other paint flags.
            tv_price_before.getPaint().setFlags(tv_price_before.getPaint().STRIKE_THRU_TEXT_FLAG);

            MallOrdersEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(i);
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
            // The photo value is appended to a fixed image host, and the display options are built
            // around the mall_orders_product_bg drawable.
            ImageLoader.getInstance().displayImage("http://www.shop-images.example/" + photo, iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_orders_product_bg));

            if (product_name != null) {
                tv_name.setText(product_name);
            } else {
                tv_name.setText("");
            }

            if (product_price != null&&!product_price.equals("")) {
                tv_price.setText("¥ " + product_price);
                tv_price_before.setText("¥ " + product_price);
            }else {
                tv_price.setText("¥ " + product_price);
                tv_price_before.setText("¥ " + product_price);
            }

            ll_container.addView(view);

        }
    }


    /**
     * 打电话
     */
    private void callPhone(String telNumber) {
        // From API 23 on, a missing CALL_PHONE permission is asked for first, and the call follows
        // once it is granted. Below 23 the permission is granted at install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
            // Saved because the permission result arrives in a separate callback that does not
            // carry the number.
            call_number = telNumber;
            // Uses request code 1, and the result callback below acts on any code.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // A null or empty number falls back to the fixed line, so once the permission is held
            // a call is always started.
            if ((telNumber != null) && (!telNumber.equals(""))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + telNumber));
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a grant makes the call that asked for it; a refusal tells where to grant it later
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-enters callPhone, which now passes the permission check and dials the saved
            // number.
            callPhone(call_number);
        } else {
            Toast.makeText(context, "本应用已被禁止权限:拨打电话。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
        }
    }

    private void setFukuanDataToServer(final String order_no) {
        // Same token lookup as loading; the order number comes from the Intent, not from the
        // loaded reply.
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();

        params.addBodyParameter("tk", token);
        params.addBodyParameter("onums", order_no);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersFukuanURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                LogUtil.e(TAG + "onums:" + order_no);
                // Any non-null body is passed on as srv_payInfo without a format check. A failed
                // request only logs, so the user stays on this screen with no message.
                if (result != null) {
                    //跳转支付宝交易页面
                    Intent intent = new Intent(context, ZFBPayTestActivity.class);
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


    /**
     * The dialog is kept in a field so both button listeners can dismiss it.
     */
    private void showQuxiaoDingdanDialog(final String order_id) {

        View view = View.inflate(context, R.layout.dialog_cancel, null);

        quxiaoyuyue_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        quxiaoyuyue_roundCornerDialog.show();

        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

        tv.setText("确定要取消订单吗？");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent and the dialog closed at once, without waiting for
                // the server's reply.
                setDeleteDataToServer(order_id);
                quxiaoyuyue_roundCornerDialog.dismiss();
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quxiaoyuyue_roundCornerDialog.dismiss();
            }
        });
    }

    private void setDeleteDataToServer(final String order_id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();

        params.addBodyParameter("tk", token);
        params.addBodyParameter("oid", order_id);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrderCancelURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                LogUtil.e(TAG + "oid:" + order_id);
                if (result != null) {
                    // Only a body of exactly "1" counts as success. Any other reply leaves the
                    // screen open with no message shown.
                    if (result.equals("1")) {
                        ToastUtil.makeText(context, "取消订单成功", 2000);
                        // The list screen's flag is set to "true" only when it is already
                        // non-null; a null flag stays null.
                        if (OnlinePaymentActivity.xuyaoshuaxin!=null){
                            OnlinePaymentActivity.xuyaoshuaxin="true";
                        }
                        // Closing here returns to the previous screen only after the server
                        // confirms the cancel.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have taken the static reference, so only a matching one is
        // cleared.
        if (instance == this) {
            instance = null;
        }
    }
}
