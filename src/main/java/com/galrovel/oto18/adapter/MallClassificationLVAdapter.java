/*
 * Binds an array of names, one row each, and highlights the row whose index matches mall_type. A
 * row tap does nothing here except report the row index as a string to the registered
 * OnRefreshListener. Because mall_type is final, moving the highlight needs a new adapter built
 * with the new index.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;

public class MallClassificationLVAdapter extends BaseAdapter {
    private OnRefreshListener mListener;
    private final Context context;
    private final String[] lv_data;
    private final String mall_type;

    public MallClassificationLVAdapter(Context context, String[] lv_data, String mall_type) {
        this.context = context;
        this.lv_data = lv_data;
        this.mall_type = mall_type;
    }

    @Override
    public int getCount() {
        return lv_data.length;
    }

    @Override
    public Object getItem(int position) {
        return lv_data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view caches its children in a ViewHolder tag, and a reused view
        // reads them back.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mall_classification_lv, null);
            mViewHolder = new ViewHolder();
            mViewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            mViewHolder.view = convertView.findViewById(R.id.view);
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (lv_data[position] != null) {
            mViewHolder.tv_name.setText(lv_data[position]);
        }

        // mall_type holds an index as text, so "2" highlights the third row. Both branches set all
        // three colors because a recycled row may still carry the other style.
        if (mall_type.equals(position + "")){
            mViewHolder.view.setBackgroundColor(Color.parseColor("#ff4e00"));
            mViewHolder.tv_name.setTextColor(Color.parseColor("#ff4e00"));
            mViewHolder.ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mViewHolder.view.setBackgroundColor(Color.parseColor("#e4e4e4"));
            mViewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
            mViewHolder.ll.setBackgroundColor(Color.parseColor("#e4e4e4"));
        }

        mViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered listener, taps are ignored.
                if (mListener != null) {
                    mListener.onRefresh(position + "");
                }
            }
        });
        return convertView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh(String position);
    }

    class ViewHolder {
        LinearLayout ll;
        View view;
        TextView tv_name;
    }
}
