/*
 * Renders construction-site payment rows for a ListView and opens a detail screen when a row is
 * tapped. getView reuses row views through a ViewHolder kept in the view tag. It fills name,
 * phone, address and price, using empty text for nulls, and maps the status string to a
 * payment-stage colour, icon, label and label background. Tapping the row starts
 * OnlinePaymentGongdiDetailActivity, passing the item's yuyue id under the extra key "yid".
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.OnlinePaymentGongdiDetailActivity;
import com.galrovel.oto18.entities.MyConstructionBeforeEntity;

import java.util.List;

public class OnlinePaymentGongdiAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not null-checked, so getCount would throw on null; OnlinePaymentAdapter builds this adapter
     * only with a non-empty list.
     */
    private final List<MyConstructionBeforeEntity.ItemsEntity> gongdi_items;

    public OnlinePaymentGongdiAdapter(Context context, List<MyConstructionBeforeEntity.ItemsEntity> gongdi_items) {
        this.context = context;
        this.gongdi_items = gongdi_items;
    }

    @Override
    public int getCount() {
        return gongdi_items.size();
    }

    @Override
    public Object getItem(int i) {
        return gongdi_items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its child views in a holder stored as the tag.
        // A recycled row reads that holder back, so findViewById is skipped on later binds.
        if (view == null) {
            view = View.inflate(context, R.layout.item_online_payment_gongdi, null);
            viewHolder = new ViewHolder();
            viewHolder.ll = (LinearLayout) view.findViewById(R.id.ll);
            viewHolder.view = view.findViewById(R.id.view);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            viewHolder.iv_circle_type = (ImageView) view.findViewById(R.id.iv_circle_type);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final MyConstructionBeforeEntity.ItemsEntity itemsEntity = gongdi_items.get(i);

        itemsEntity.getArea();
        itemsEntity.getFace();
        itemsEntity.getGroup_id();
        itemsEntity.getGz_id();
        itemsEntity.getGzname();
        final String gz_name = itemsEntity.getGz_name();
        String gz_mobile = itemsEntity.getGz_mobile();
        String house_addr = itemsEntity.getHouse_addr();
        String price = itemsEntity.getPrice();
        String status = itemsEntity.getStatus();
        // Declared final because the click listener created in this bind captures it.
        final String yuyue_id = itemsEntity.getYuyue_id();

        // Null fields get empty text rather than being skipped, because a recycled row would
        // otherwise keep showing the previous item's value.
        if (gz_name != null) {
            viewHolder.tv_name.setText(gz_name);
        } else {
            viewHolder.tv_name.setText("");
        }
        if (gz_mobile != null) {
            viewHolder.tv_phone.setText(gz_mobile);
        } else {
            viewHolder.tv_phone.setText("");
        }
        if (house_addr != null) {
            viewHolder.tv_address.setText(house_addr);
        } else {
            viewHolder.tv_address.setText("");
        }
        if (price != null) {
            viewHolder.tv_price.setText(price);
        } else {
            viewHolder.tv_price.setText("");
        }

        // Stage styling is reset first because a recycled row may carry a previous item's stage. A
        // null status or any value other than "2", "3" or "4" enters no branch that would
        // overwrite it.
        viewHolder.view.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.iv_circle_type.setBackgroundResource(0);
        viewHolder.tv_type.setText("");
        viewHolder.tv_type.setBackgroundResource(0);
        if (status != null) {
            // Statuses "2", "3" and "4" map to the first, middle and final payment stages, each
            // with its own colour, icon, label and rounded background. For example, "3" gives the
            // orange shape and the middle-payment label.
            if (status.equals("2")) {
                viewHolder.view.setBackgroundColor(Color.parseColor("#29c575"));
                viewHolder.iv_circle_type.setBackgroundResource(R.mipmap.item_online_payment_gongdi_1);
                viewHolder.tv_type.setText("首期付款");
                viewHolder.tv_type.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_green);
            } else if (status.equals("3")) {
                viewHolder.view.setBackgroundColor(Color.parseColor("#f37b39"));
                viewHolder.iv_circle_type.setBackgroundResource(R.mipmap.item_online_payment_gongdi_2);
                viewHolder.tv_type.setText("中期付款");
                viewHolder.tv_type.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_orange);
            } else if (status.equals("4")) {
                viewHolder.view.setBackgroundColor(Color.parseColor("#ea0a08"));
                viewHolder.iv_circle_type.setBackgroundResource(R.mipmap.item_online_payment_gongdi_3);
                viewHolder.tv_type.setText("尾期付款");
                viewHolder.tv_type.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_red);
            }
        }


        // A new listener is set on every bind, so a tap uses this position's yuyue_id rather than
        // one captured for an earlier item shown in the recycled row.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OnlinePaymentGongdiDetailActivity.class);
                intent.putExtra("yid", yuyue_id);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches a row's child views, found once per inflated row and reused when the row is recycled.
     */
    class ViewHolder {
        LinearLayout ll;
        View view;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        ImageView iv_circle_type;
        TextView tv_type;
        TextView tv_price;
    }
}
