/*
 * Backs a list of account orders, where each row shows an order's title and amount, and the order
 * status string picks which of three status labels is visible. Rows are recycled through a
 * ViewHolder kept in the view's tag, so each bind resets the labels before setting them. Tapping a
 * row opens MyAccountDetailActivity with the order's id, number and title, but only when the id is
 * not null. For status "2", tapping the confirm button first stores the order id in
 * server_order_id and then posts it. A "1" reply marks the entity as status "3" and rebinds the
 * list.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MyAccountDetailActivity;
import com.galrovel.oto18.entities.MyAccountEntity;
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

public class MyAccountAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference rather than copied, so entity changes made here, such as a status update,
     * are what later binds read.
     */
    private final List<MyAccountEntity.ItemsEntity> items;
    private String TAG = "MyAccountAdapter";

    public MyAccountAdapter(Context context, List<MyAccountEntity.ItemsEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id belongs to a slot rather than to a particular
        // order.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in a holder set as the tag; later binds get
        // them back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_account, null);
            holder = new ViewHolder();
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.tv_type_apply_refund = (TextView) convertView.findViewById(R.id.tv_type_apply_refund);
            holder.tv_type_no_shipments = (TextView) convertView.findViewById(R.id.tv_type_no_shipments);
            holder.tv_type_yes_shipments = (TextView) convertView.findViewById(R.id.tv_type_yes_shipments);
            holder.tv_type_yes_receiver = (TextView) convertView.findViewById(R.id.tv_type_yes_receiver);
            holder.tv_type_yes_refund = (TextView) convertView.findViewById(R.id.tv_type_yes_refund);
            holder.tv_type_confirm_receiver = (TextView) convertView.findViewById(R.id.tv_type_confirm_receiver);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final MyAccountEntity.ItemsEntity itemsEntity = items.get(i);
        String amount = itemsEntity.getAmount();
        // These getter results are discarded; only title, amount, order_id, order_no and
        // order_status feed the row.
        itemsEntity.getName();
        final String order_id = itemsEntity.getOrder_id();
        final String order_no = itemsEntity.getOrder_no();
        itemsEntity.getProduct_count();
        itemsEntity.getShop_id();
        String order_status = itemsEntity.getOrder_status();
        final String title = itemsEntity.getTitle();
        // A null title or amount leaves whatever text the view already holds, which on a recycled
        // row came from an earlier bind.
        if (title != null) {
            holder.tv_shop_name.setText(title);
        }
        if (amount != null) {
            holder.tv_total_price.setText(amount);
        }

        // "1" shows the not-shipped label, "2" the confirm-receipt button, "3" the received label.
        // Null or any other value shows none of the three.
        holder.tv_type_no_shipments.setVisibility(View.GONE);
        holder.tv_type_confirm_receiver.setVisibility(View.GONE);
        holder.tv_type_yes_receiver.setVisibility(View.GONE);
        // Hiding all three first matters for recycled rows, which may still carry a label made
        // visible for another order.
        if (order_status != null) {
            if (order_status.equals("1")) {
                holder.tv_type_no_shipments.setVisibility(View.VISIBLE);
                holder.tv_type_confirm_receiver.setVisibility(View.GONE);
                holder.tv_type_yes_receiver.setVisibility(View.GONE);
            } else if (order_status.equals("2")) {
                holder.tv_type_no_shipments.setVisibility(View.GONE);
                holder.tv_type_confirm_receiver.setVisibility(View.VISIBLE);
                holder.tv_type_yes_receiver.setVisibility(View.GONE);
                // The anonymous listener can only capture an effectively final variable, so holder
                // is copied here; the network callback later updates this holder's labels.
                final ViewHolder holder1 = holder;
                holder.tv_type_confirm_receiver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // server_order_id is one field shared by all rows; it is written just
                        // before setConfirmReceiverDataToServer reads it, so the request carries
                        // the id of the row just tapped.
                        server_order_id = order_id;
                        setConfirmReceiverDataToServer(holder1, itemsEntity);
                    }
                });
            } else if (order_status.equals("3")) {
                holder.tv_type_no_shipments.setVisibility(View.GONE);
                holder.tv_type_confirm_receiver.setVisibility(View.GONE);
                holder.tv_type_yes_receiver.setVisibility(View.VISIBLE);
            }
        }

        // Set on every bind, replacing the listener left by any earlier order bound into this
        // recycled row; for example, an order with id "57" starts the detail screen with extras
        // "order_id" = "57", plus "order_no" and "name".
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order_id != null) {
                    Intent intent = new Intent(context, MyAccountDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_no", order_no);
                    intent.putExtra("name", title);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Written only by the confirm-button click in getView and read only by
     * setConfirmReceiverDataToServer.
     */
    private String server_order_id;

    /**
     * Posts the stored token as "tk" and server_order_id as "oid". On a "1" response, the order
     * becomes received and the list is bound again.
     */
    private void setConfirmReceiverDataToServer(final ViewHolder holder, final MyAccountEntity.ItemsEntity itemsEntity) {
        // When no "token" preference is stored, the token is null and is still added as "tk".
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("oid", server_order_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                URLUtil.myAccountConfirmReceiverURL(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // Only the exact string "1" counts as success; null or any other reply
                        // leaves the row unchanged.
                        if (result != null && result.equals("1")) {//成功
                            ToastUtil.makeText(context, "已确认收货", 2000);
                            holder.tv_type_no_shipments.setVisibility(View.GONE);
                            holder.tv_type_confirm_receiver.setVisibility(View.GONE);
                            holder.tv_type_yes_receiver.setVisibility(View.VISIBLE);
                            // The entity is updated as well as the views because getView rebuilds
                            // every row from the entity's order_status; after notifyDataSetChanged
                            // the row binds as "3" and shows the received label.
                            itemsEntity.setOrder_status("3");
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failure is only logged under the adapter's tag; the confirm button
                        // stays visible, so it can be tapped again.
                        LogUtil.e(TAG + ":请求失败");
                    }
                });
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        TextView tv_shop_name;
        TextView tv_total_price;

        RelativeLayout rl;

        TextView tv_type_apply_refund;
        TextView tv_type_no_shipments;
        TextView tv_type_yes_shipments;
        TextView tv_type_yes_receiver;
        TextView tv_unit_price;

        TextView tv_type_yes_refund;
        TextView tv_type_confirm_receiver;
    }
}
