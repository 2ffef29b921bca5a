/*
 * Lists the user's construction bookings, one row per entry showing the region, the foreman's name
 * and a text label mapped from a numeric status code. Tapping a row opens the construction detail
 * screen for that booking's id, if the entry has one. The adapter reads the list it is given and
 * never changes it.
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
import com.galrovel.oto18.activity.MyConstructionActivity;
import com.galrovel.oto18.entities.MyConstructionBeforeEntity;

import java.util.List;

public class MyConstructionBeforeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so the caller must call notifyDataSetChanged after changing the list.
     */
    private final List<MyConstructionBeforeEntity.ItemsEntity> items;

    public MyConstructionBeforeAdapter(Context context, List<MyConstructionBeforeEntity.ItemsEntity> items) {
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is offered for reuse; its holder is kept as the
        // view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_construction_before, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tv_region = (TextView) convertView.findViewById(R.id.tv_region);
            holder.tv_realname = (TextView) convertView.findViewById(R.id.tv_realname);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyConstructionBeforeEntity.ItemsEntity itemsEntity = items.get(position);
        // Only the area, status, booking id and foreman name are shown or used; the other getters
        // are called without using their results.
        String area = itemsEntity.getArea();//地区
        itemsEntity.getFace();
        itemsEntity.getGroup_id();
        itemsEntity.getGz_id();
        String status = itemsEntity.getStatus();//装修状态
        final String yuyue_id = itemsEntity.getYuyue_id();//预约id
        String gzname = itemsEntity.getGzname();//工长名
        if (area != null) {
            holder.tv_region.setText(area);
        }
        // The status label is cleared before the code lookup, so a null or unrecognised code shows
        // empty text even on a recycled row.
        holder.tv_status.setText("");
        if (status != null) {
            // Status codes "0" to "5" follow the payment stages, from unquoted package to
            // finished. Any other code, or null, leaves the label empty.
            if (status.equals("0")) {
                holder.tv_status.setText("套餐未报价");
            } else if (status.equals("1")) {
                holder.tv_status.setText("合同未确认");
            } else if (status.equals("2")) {
                holder.tv_status.setText("未付首期款");
            } else if (status.equals("3")) {
                holder.tv_status.setText("未付中期款");
            } else if (status.equals("4")) {
                holder.tv_status.setText("未付尾期款");
            } else if (status.equals("5")) {
                holder.tv_status.setText("装修已完成");
            }
        }
        if (gzname != null) {
            holder.tv_realname.setText(gzname);
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the booking id is non-null, and the id is passed as
                // the "yid" extra.
                if (yuyue_id != null) {
                    Intent intent = new Intent(context, MyConstructionActivity.class);
                    intent.putExtra("yid", yuyue_id);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so getView can reuse them without looking them up again.
     */
    class ViewHolder {
        LinearLayout ll;
        TextView tv_region;
        TextView tv_status;
        TextView tv_realname;
    }
}
