/*
 * Maps the contract list to rows of item_my_contract showing the site name, a foreman name after
 * the 工长： label and a date after the 签约日期： label. Each bind captures the booking's status and
 * yuyue_id for a click listener on the row layout, and that listener starts
 * MyOrderContractActivity. Rows are recycled through a ViewHolder tag.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MyOrderContractActivity;
import com.galrovel.oto18.entities.MyContractEntity;

import java.util.List;

/**
 * 我的合同: the site (小区), the foreman and the signing date per contract. A tap opens the
 * contract (PDF) of that booking with the extras "status" and "yid".
 */
public class MyContractAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference; getCount reads its current size.
     */
    private final List<MyContractEntity.ItemsEntity> items;

    public MyContractAdapter(Context context, List<MyContractEntity.ItemsEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_contract, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_gzname = (TextView) convertView.findViewById(R.id.tv_gzname);
            holder.tv_sign_date = (TextView) convertView.findViewById(R.id.tv_sign_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyContractEntity.ItemsEntity itemsEntity = items.get(position);
        String area = itemsEntity.getArea();//小区
        String gzname = itemsEntity.getGzname();//工长名
        String sign_date = itemsEntity.getSign_date();//签约日期
        // status and yuyue_id are final so the anonymous listener below can capture them.
        final String status = itemsEntity.getStatus();
        final String yuyue_id = itemsEntity.getYuyue_id();

        // A null field becomes empty text, label included: a null gzname shows "" rather than
        // "工长：null", and a non-null one is shown after the 工长： label.
        holder.tv_area.setText(area != null ? area : "");
        holder.tv_gzname.setText(gzname != null ? "工长：" + gzname : "");
        holder.tv_sign_date.setText(sign_date != null ? "签约日期：" + sign_date : "");

        // Set on every bind, so a recycled row's listener always opens the contract it currently
        // shows.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A contract without yuyue_id opens nothing. status may still be null and is
                // passed as it is.
                if (yuyue_id != null) {
                    Intent intent = new Intent(context, MyOrderContractActivity.class);
                    intent.putExtra("status", status);
                    // The booking id is sent under the key "yid", not "yuyue_id".
                    intent.putExtra("yid", yuyue_id);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll;
        TextView tv_area;
        TextView tv_gzname;
        TextView tv_sign_date;
    }
}
