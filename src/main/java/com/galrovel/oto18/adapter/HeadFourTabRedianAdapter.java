/*
 * Maps a list of banner title strings to rows of item_head_four_tab_redian with one TextView each,
 * recycled through a ViewHolder tag.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovel.oto18.R;

import java.util.ArrayList;

/**
 * 首页热点轮播: one banner title per row. Each row is 70dp high, the step by which the fragment
 * scrolls the list on every tick.
 */
public class HeadFourTabRedianAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so the caller's later edits show after notifyDataSetChanged().
     */
    private final ArrayList<String> redian_title;

    public HeadFourTabRedianAdapter(Context context, ArrayList<String> redian_title) {
        this.context = context;
        this.redian_title = redian_title;
    }

    @Override
    public int getCount() {
        return redian_title.size();
    }

    @Override
    public Object getItem(int position) {
        return redian_title.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_head_four_tab_redian, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = redian_title.get(position);
        // A null title becomes empty text, so a recycled row never shows the title of an earlier
        // position.
        holder.tv_title.setText(title != null ? title : "");
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
    }
}
