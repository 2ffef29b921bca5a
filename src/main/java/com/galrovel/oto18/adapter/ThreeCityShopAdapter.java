/*
 * Binds one shop's product list into rows of a BaseAdapter and opens ThreeCityShopDetailActivity
 * when a row is tapped. Row views are recycled: a ViewHolder is built once per inflated view,
 * stored in its tag and reused on later calls. The shop fields are final and given once at
 * construction, so every row shows and passes on the same shop data, and only the product fields
 * change with position. Each bind rewrites all visible fields and the click listener, so a
 * recycled row keeps nothing from the position it showed before.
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
import com.galrovel.oto18.entities.ShangchengDetailEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 店铺页的商品表格: picture, title and price per product. The shop's own fields come from the
 * caller: is_vip marks every cell with the 联合 badge ("1"), and logo, addr, title and mobile are
 * handed on to the product page, which shows the shop under the product.
 */
public class ThreeCityShopAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShangchengDetailEntity.ItemsEntity> items;
    /**
     * Only the exact string "1" shows the badge; any other value, null included, hides it.
     */
    private final String is_vip;
    private final String logo;
    private final String addr;
    private final String title;
    private final String mobile;

    public ThreeCityShopAdapter(Context context, List<ShangchengDetailEntity.ItemsEntity> items, String is_vip,
                                String logo, String addr, String title, String mobile) {
        this.context = context;
        this.items = items;
        this.is_vip = is_vip;
        this.logo = logo;
        this.addr = addr;
        this.title = title;
        this.mobile = mobile;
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
        // The id is the row position, not product_id, so ids are not stable if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with a null parent happens only when there is no recycled view, and the
        // findViewById lookups run once per inflated view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_three_city_shop_prod, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShangchengDetailEntity.ItemsEntity itemsEntity = items.get(position);
        // product_id and photo are final because the anonymous click listener below captures them.
        final String product_id = itemsEntity.getProduct_id();
        final String photo = itemsEntity.getPhoto();
        String prd_title = itemsEntity.getTitle();
        String price = itemsEntity.getPrice();

        ImageLoader.getInstance().displayImage(URLUtil.SERVER_IMAGES_URL + photo, holder.iv_photo,
                InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_search_second_product_bg));
        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's state. For example, "1" gives VISIBLE and "0" gives GONE.
        holder.tv_vip.setVisibility("1".equals(is_vip) ? View.VISIBLE : View.GONE);
        holder.tv_title.setText(prd_title != null ? prd_title : "");
        // A price of "12.5" is shown as "¥12.5", and a null price is shown as empty text.
        holder.tv_price.setText(price != null ? "¥" + price : "");

        // A new listener is set on each bind and replaces the one from the row's earlier position,
        // so a tap always opens the product now shown.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                intent.putExtra("product_id", product_id);
                intent.putExtra("photo", photo);
                intent.putExtra("logo", logo);
                intent.putExtra("addr", addr);
                // The shop title goes under the key "shop_title"; the product title itself is not
                // passed to the next screen.
                intent.putExtra("shop_title", title);
                intent.putExtra("mobile", mobile);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The holder's fields are filled only in the inflate branch of getView and are read back from
     * the view tag afterwards.
     */
    class ViewHolder {
        LinearLayout ll;
        ImageView iv_photo;
        TextView tv_vip;
        TextView tv_title;
        TextView tv_price;
    }
}
