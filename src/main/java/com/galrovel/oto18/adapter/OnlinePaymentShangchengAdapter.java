/*
 * Renders mall order rows for a ListView and handles their buttons. Each row shows the shop name
 * and a totals line, then rebuilds one child view per product inside ll_container. Taps can open
 * the shop, open the order detail, fetch payment info from the server and pass the raw response to
 * ZFBPayTestActivity, or confirm and send a cancel request. Both requests go through the shared
 * MyApplication.httpUtils with the stored token. A cancel counts as successful only when the
 * response body is exactly "1"; a toast is then shown and the registered OnQuxiaodingdanListener
 * is notified, and OnlinePaymentAdapter forwards that call to its own listener.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.activity.OnlinePaymentShangchengDetailActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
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

public class OnlinePaymentShangchengAdapter extends BaseAdapter {

    /**
     * Prefix for log lines. It is joined directly to each message with no separator.
     */
    private String TAG = OnlinePaymentShangchengAdapter.class.getSimpleName();

    private final Context context;
    private final List<MallOrdersEntity.ItemsEntity> shangcheng_items;

    /**
     * Replaced each time showQuxiaoDingdanDialog runs. The dialog's buttons dismiss whichever
     * instance this field refers to when they are clicked.
     */
    private RoundCornerDialog quxiaoyuyue_roundCornerDialog;
    /**
     * Null until setOnQuxiaodingdanListener is called; until then a successful cancel only shows
     * the toast.
     */
    private OnQuxiaodingdanListener mQuxiaodingdan_Listener;

    public OnlinePaymentShangchengAdapter(Context context, List<MallOrdersEntity.ItemsEntity> shangcheng_items) {
        this.context = context;
        this.shangcheng_items = shangcheng_items;
    }

    @Override
    public int getCount() {
        // Throws if the list is null; OnlinePaymentAdapter creates this adapter only with a
        // non-empty list.
        return shangcheng_items.size();
    }

    @Override
    public Object getItem(int i) {
        return shangcheng_items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Same holder pattern as the construction-site list: inflate and cache on a new row, read
        // the tag on a recycled one.
        if (view == null) {
            view = View.inflate(context, R.layout.item_online_payment_shangcheng, null);
            viewHolder = new ViewHolder();
            viewHolder.rl = (RelativeLayout) view.findViewById(R.id.rl);
            viewHolder.rl_enter_shop = (RelativeLayout) view.findViewById(R.id.rl_enter_shop);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.rl_payment = (RelativeLayout) view.findViewById(R.id.rl_payment);
            viewHolder.rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
            viewHolder.btn_payment = (Button) view.findViewById(R.id.btn_payment);
            viewHolder.btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            viewHolder.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Values used by the click listeners are final so the anonymous classes created in this
        // bind can capture them.
        final MallOrdersEntity.ItemsEntity itemsEntity = shangcheng_items.get(i);

        final String amount = itemsEntity.getAmount();
        String name = itemsEntity.getName();
        final String order_id = itemsEntity.getOrder_id();
        final String order_no = itemsEntity.getOrder_no();
        final String order_status = itemsEntity.getOrder_status();
        final List<MallOrdersEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();
        final String product_count = itemsEntity.getProduct_count();
        final String shop_id = itemsEntity.getShop_id();


        // The totals line needs both count and amount, and the shipping text is fixed at zero. For
        // example, count "2" and amount "99.00" give "共2件商品     合计：¥ 99.00(含运费¥0.00)". If either
        // value is null the line is blank.
        if (amount != null && product_count != null) {
            viewHolder.tv_price.setText("共" + product_count + "件商品     合计：¥ " + amount + "(含运费¥0.00)");
        } else {
            viewHolder.tv_price.setText("");
        }
        if (name != null) {
            viewHolder.tv_name.setText(name);
        } else {
            viewHolder.tv_name.setText("");
        }

        //移除以前的
        viewHolder.ll_container.removeAllViews();

        // The container was emptied just above because a recycled row still holds the previous
        // order's product views. Each product then gets a freshly inflated child view, added in
        // list order.
        if (prods != null) {
            for (int j = 0; j < prods.size(); j++) {
                View childview = View.inflate(context, R.layout.item_mall_orders_child, null);
                TextView tv_price_before = (TextView) childview.findViewById(R.id.tv_price_before);
                // setFlags replaces all flags on this paint with strike-through alone.
                tv_price_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                ImageView iv_photo = (ImageView) childview.findViewById(R.id.iv_photo);
                TextView tv_price = (TextView) childview.findViewById(R.id.tv_price);
                TextView tv_number = (TextView) childview.findViewById(R.id.tv_number);
                TextView tv_name = (TextView) childview.findViewById(R.id.tv_name);

                MallOrdersEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(j);
                String number = prodsEntity.getNumber();
                String photo = prodsEntity.getPhoto();
                prodsEntity.getProduct_id();
                String product_name = prodsEntity.getProduct_name();
                String product_price = prodsEntity.getProduct_price();

                if (number != null) {
                    // For example, number "3" shows as "x3".
                    tv_number.setText("x" + number);
                } else {
                    tv_number.setText("");
                }
                // The photo path is appended to a fixed base address. Display options are built
                // around the mall product placeholder drawable.
                ImageLoader.getInstance().displayImage("http://www.decor-shop.example/" + photo, iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_orders_product_bg));
                if (product_name != null) {
                    tv_name.setText(product_name);
                } else {
                    tv_name.setText("");
                }

                if (product_price != null) {
                    tv_price.setText("¥ " + product_price);
                    tv_price_before.setText("¥ " + product_price);
                } else {
                    tv_price.setText("");
                    tv_price_before.setText("");
                }

                viewHolder.ll_container.addView(childview);
            }
        }

        // Listeners are set again on each bind so a recycled row acts on the current order's
        // captured values.
        viewHolder.rl_enter_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThreeCityShopActivity.class);
                intent.putExtra("shop_id",shop_id);
                context.startActivity(intent);
            }
        });


        // Tapping the product area opens the detail screen. The order id goes in twice, under
        // "oid" and "order_id", along with the status and the order number.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OnlinePaymentShangchengDetailActivity.class);
                intent.putExtra("oid", order_id);
                intent.putExtra("order_status", order_status);
                intent.putExtra("order_no", order_no);
                intent.putExtra("order_id", order_id);
                context.startActivity(intent);
            }
        });

        // Payment is keyed by the order number, while cancel below uses the order id.
        viewHolder.btn_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFukuanDataToServer(order_no);
            }
        });

        viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuxiaoDingdanDialog(order_id);
            }
        });

        return view;
    }

    /**
     * 请求服务器付款
     *
     * @param order_no
     */
    private void setFukuanDataToServer(final String order_no) {
        // The token is read from preferences with null as the default and sent as "tk".
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("onums", order_no);
        // Asynchronous POST. The callback runs later and uses only the captured order_no, not the
        // row's views.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersFukuanURL(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + result);
                        LogUtil.e(TAG + "onums:" + order_no);
                        // Any non-null body, whatever its content, is passed on unparsed as
                        // "srv_payInfo".
                        if (result != null) {
                            Intent intent = new Intent(context, ZFBPayTestActivity.class);
                            intent.putExtra("srv_payInfo", result);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failures are only logged, and nothing is shown to the user.
                        LogUtil.e(TAG + ":请求失败");
                    }
                });
    }


    /**
     * 展示提示框提示是否取消
     */
    private void showQuxiaoDingdanDialog(final String order_id) {
        // A fresh dialog view and dialog are created for each cancel request.
        View quxiaoyuyueview = View.inflate(context, R.layout.dialog_cancel, null);
        quxiaoyuyue_roundCornerDialog = new RoundCornerDialog(context, 0, 0, quxiaoyuyueview, R.style.RoundCornerDialog);
        quxiaoyuyue_roundCornerDialog.show();
        TextView tv = (TextView) quxiaoyuyueview.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) quxiaoyuyueview.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) quxiaoyuyueview.findViewById(R.id.tv_logout_cancel);

        // The shared cancel-dialog layout gets its prompt text replaced with a question asking
        // whether to cancel the order.
        tv.setText("确定要取消订单吗？");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sends the request and closes the dialog at once, without waiting for the
                // response.
                setDeleteDataToServer(order_id);
                quxiaoyuyue_roundCornerDialog.dismiss();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quxiaoyuyue_roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * 请求服务器取消订单
     *
     * @param order_id
     */
    private void setDeleteDataToServer(final String order_id) {
        // Same token lookup as the payment request; the order is identified by "oid".
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("oid", order_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrderCancelURL(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + result);
                        LogUtil.e(TAG + "oid:" + order_id);
                        // Success is signalled only by the exact body "1". Any other body is only
                        // logged.
                        if (result != null && result.equals("1")) {
                            ToastUtil.makeText(context, "取消订单成功", 2000);
                            if (mQuxiaodingdan_Listener != null) {
                                // The listener takes no arguments, so it is not told which order
                                // was cancelled.
                                mQuxiaodingdan_Listener.OnQuxiaodingdan();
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
     * Caches a row's child views, found once per inflated row and reused when the row is recycled.
     */
    class ViewHolder {
        RelativeLayout rl;
        RelativeLayout rl_enter_shop;
        TextView tv_name;
        TextView tv_type;
        TextView tv_price;
        RelativeLayout rl_payment;
        RelativeLayout rl_cancel;
        Button btn_payment;
        Button btn_cancel;
        LinearLayout ll_container;
    }


    /**
     * 取消订单接口回调接口
     */
    public interface OnQuxiaodingdanListener {
        void OnQuxiaodingdan();

    }


    /**
     * 提供给Activity使用的接口回调
     *
     * @param listener
     */
    public void setOnQuxiaodingdanListener(OnQuxiaodingdanListener listener) {
        // Replaces any earlier listener; OnlinePaymentAdapter registers one when it builds the
        // mall page.
        mQuxiaodingdan_Listener = listener;
    }
}
