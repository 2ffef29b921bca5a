/*
 * Maps the hot-product list to grid cells of item_mall_jcc_hot_prod. Each cell loads the product
 * thumbnail from the server image base URL and shows the title and a price prefixed with ¥. A tap
 * starts ThreeCityShopDetailActivity. The product and shop fields for the detail screen are read
 * once per bind and captured as final by the click listener, so a recycled cell always carries the
 * values of the position it was last bound to.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;
import com.galrovel.oto18.entities.MallSecondTabFragmentJCCEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 建材城热销商品: picture, title and price per cell; a tap opens the product with the same extras
 * as the other product tiles of the mall page.
 */
public class MallSecondTabFragmentJCCAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference; the size and the items are read live on each call.
     */
    private final List<MallSecondTabFragmentJCCEntity.HotProdEntity> jcc_data_hot_prod;

    public MallSecondTabFragmentJCCAdapter(Context context, List<MallSecondTabFragmentJCCEntity.HotProdEntity> jcc_data_hot_prod) {
        this.context = context;
        this.jcc_data_hot_prod = jcc_data_hot_prod;
    }

    @Override
    public int getCount() {
        return jcc_data_hot_prod.size();
    }

    @Override
    public Object getItem(int position) {
        return jcc_data_hot_prod.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mall_jcc_hot_prod, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MallSecondTabFragmentJCCEntity.HotProdEntity hotProdEntity = jcc_data_hot_prod.get(position);
        final String product_id = hotProdEntity.getProduct_id();
        // thumb is the grid picture; photo is a separate field that is only forwarded to the
        // detail screen.
        String thumb = hotProdEntity.getThumb();
        String title = hotProdEntity.getTitle();
        String price = hotProdEntity.getPrice();
        final String photo = hotProdEntity.getPhoto();
        final String logo = hotProdEntity.getLogo();
        // addr is an Object field; the mall sends it as a string (or null).
        final String addr = (String) hotProdEntity.getAddr();
        final String shop_title = hotProdEntity.getShop_title();
        final String mobile = hotProdEntity.getMobile();

        ImageLoader.getInstance().displayImage(URLUtil.SERVER_IMAGES_URL + thumb, holder.iv_photo,
                InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_search_second_product_bg));
        // A null title becomes empty text, so a recycled cell does not keep another product's
        // title.
        holder.tv_title.setText(title != null ? title : "");
        // Example: price "128" shows as "¥128", and a null price shows as empty text rather than
        // "¥null".
        holder.tv_price.setText(price != null ? "¥" + price : "");

        // The listener sits on the cell's outer layout, so a tap anywhere in the cell opens the
        // product; it is replaced on each bind.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field is checked for null here, and each extra, even a null one, is put as it
                // is.
                Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                intent.putExtra("product_id", product_id);
                intent.putExtra("photo", photo);
                intent.putExtra("logo", logo);
                intent.putExtra("addr", addr);
                intent.putExtra("shop_title", shop_title);
                intent.putExtra("mobile", mobile);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll;
        ImageView iv_photo;
        TextView tv_title;
        TextView tv_price;
    }
}
