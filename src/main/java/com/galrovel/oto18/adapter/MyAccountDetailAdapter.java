/*
 * Backs the list of products within one order, with each row showing the product's photo, name and
 * amount. Rows are recycled through a ViewHolder stored in the view's tag. The photo path from the
 * entity is appended to a fixed base address and loaded by Universal Image Loader, with memory and
 * disk caching and placeholder images.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyAccountDetailEntity;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAccountDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so the list shows whatever the caller's list holds at the time of each
     * bind.
     */
    private final List<MyAccountDetailEntity.ItemsEntity> items;

    public MyAccountDetailAdapter(Context context, List<MyAccountDetailEntity.ItemsEntity> items) {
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and view lookup happen only when no recycled row is passed in; otherwise the
        // cached holder comes back from getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_account_detail, null);
            holder = new ViewHolder();
            holder.iv_photo = (RoundCornerImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAccountDetailEntity.ItemsEntity itemsEntity = items.get(i);
        String amount = itemsEntity.getAmount();
        // These getter results are discarded; only photo, product_name and amount reach the row.
        itemsEntity.getNumber();
        String photo = itemsEntity.getPhoto();
        itemsEntity.getProduct_id();
        String product_name = itemsEntity.getProduct_name();
        itemsEntity.getProduct_price();

        // The options are rebuilt on every bind. The loading drawable shows while fetching, and
        // shop_default shows on failure or for an empty address.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.shop_default)
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.mipmap.shop_default).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // The base address is always prefixed, so the address is never empty even when photo is
        // null or empty; a bad path therefore ends in the failure image, not the empty-address
        // one.
        ImageLoader.getInstance().displayImage("http://www.shop.example/" + photo,
                holder.iv_photo, options);
        // A null name or amount keeps the text left from an earlier bind of this recycled row.
        if (product_name != null) {
            holder.tv_shop_name.setText(product_name);
        }
        if (amount != null) {
            holder.tv_price.setText(amount);
        }
        return convertView;
    }

    class ViewHolder {
        RoundCornerImageView iv_photo;
        TextView tv_shop_name;
        TextView tv_price;
        RelativeLayout rl;
    }
}
