package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrovel.oto18.R;

/**
 * 我的订单 -- 订单详情的商品列表. The screen passes no order data (its other fields are the
 * layout's own text too), so the list shows one product row as laid out in
 * item_my_indent_detail_product.
 */
public class MyIndentDetailAdapter extends BaseAdapter {
    private static final int ROW_COUNT = 1;
    private final Context context;

    public MyIndentDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ROW_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_indent_detail_product, null);
        }
        return convertView;
    }
}
