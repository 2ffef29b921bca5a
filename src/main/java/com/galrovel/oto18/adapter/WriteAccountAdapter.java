/*
 * Binds a list of WriteAccountEntity.ItemsEntity shop entries to list rows, one row per shop, each
 * row holding a nested list of that shop's products. getView inflates a row only when no recycled
 * view is offered, caches its child views in a ViewHolder kept as the view's tag, and reuses that
 * holder on later calls. Every bind rewrites each field of the row from the entity, putting empty
 * text where a value is null. It then rebuilds the product area by clearing ll_shop and inflating
 * one child view per product. The list is kept by reference, so the rows show whatever it holds
 * when the list view next asks.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.WriteAccountEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WriteAccountAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Backing list read directly by getCount, getItem and getView; it must be non-null, since
     * getCount calls size() on it.
     */
    private final List<WriteAccountEntity.ItemsEntity> shop_items;

    public WriteAccountAdapter(Context context, List<WriteAccountEntity.ItemsEntity> shop_items) {
        this.context = context;
        this.shop_items = shop_items;
    }

    @Override
    public int getCount() {
        return shop_items.size();
    }

    @Override
    public Object getItem(int position) {
        return shop_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow positions rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups run only for a freshly inflated row; a recycled convertView already
        // carries its holder in its tag, which saves repeated findViewById calls.
        if (convertView == null) {
            // The row is inflated without a parent, and the holder is attached with setTag before
            // the row is returned.
            convertView = View.inflate(context, R.layout.item_write_account, null);
            holder = new ViewHolder();
            holder.tv_lianheshanghu = (TextView)convertView.findViewById(R.id.tv_lianheshanghu);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.ll_shop = (LinearLayout) convertView.findViewById(R.id.ll_shop);
            holder.tv_kuaidi = (TextView) convertView.findViewById(R.id.tv_kuaidi);
            holder.tv_pingtaiyouhui = (TextView) convertView.findViewById(R.id.tv_pingtaiyouhui);
            holder.tv_shanghuyouhui = (TextView) convertView.findViewById(R.id.tv_shanghuyouhui);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.view_last = convertView.findViewById(R.id.view_last);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WriteAccountEntity.ItemsEntity itemsEntity = shop_items.get(position);
        String amount = itemsEntity.getAmount();//总价
        String is_vip = itemsEntity.getIs_vip();//是否vip
        String plat_activity = itemsEntity.getPlat_activity();//平台优惠
        int prd_count = itemsEntity.getPrd_count();//商品个数
        String shop_activity = itemsEntity.getShop_activity();//商户优惠
        String shop_id = itemsEntity.getShop_id();//商户id
        String title = itemsEntity.getTitle();//商户名称
        String transport = itemsEntity.getTransport();//快递费用
        List<WriteAccountEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();//商品
        // Each field is set on both branches because a recycled row still shows the previous
        // shop's values; without the else, stale text from another shop would remain visible.
        if (amount != null) {
            holder.tv_total_price.setText("¥" + amount);
        } else {
            holder.tv_total_price.setText("");
        }
        // The background is chosen from is_vip: only the exact string "1" gives the orange
        // drawable, and any other value gives gray1, including "0", an empty string or null.
        if (is_vip != null) {
            if (is_vip.equals("1")) {
                holder.tv_lianheshanghu.setBackgroundResource(R.drawable.shape_circle_corner_write_account_orange);
            } else {
                holder.tv_lianheshanghu.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
            }
        } else {
            holder.tv_lianheshanghu.setBackgroundResource(R.drawable.shape_circle_corner_online_payment_gray1);
        }
        if (plat_activity != null) {
            holder.tv_pingtaiyouhui.setText(plat_activity);
        } else {
            holder.tv_pingtaiyouhui.setText("");
        }
        // prd_count is an int, so it needs no null check; with 3 the label reads "共3件商品  合计：".
        holder.tv_number.setText("共" + prd_count + "件商品  合计：");
        if (shop_activity != null) {
            holder.tv_shanghuyouhui.setText(shop_activity);
        } else {
            holder.tv_shanghuyouhui.setText("");
        }
        if (title != null) {
            holder.tv_name.setText(title);
        } else {
            holder.tv_name.setText("");
        }
        if (transport != null) {
            holder.tv_kuaidi.setText(transport);
        } else {
            holder.tv_kuaidi.setText("");
        }
        // Clearing must come first: a recycled row's ll_shop still holds the previous bind's
        // product views, and without this step products would pile up across binds.
        holder.ll_shop.removeAllViews();
        if (prods != null) {
            // A new child view is inflated for every product on every bind, with no reuse of child
            // views, so bind cost grows with the number of products.
            for (int i = 0; i < prods.size(); i++) {
                WriteAccountEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(i);
                String cnt = prodsEntity.getCnt();
                String photo = prodsEntity.getPhoto();
                String price = prodsEntity.getPrice();
                String product_id = prodsEntity.getProduct_id();
                String title1 = prodsEntity.getTitle();
                String totle_price = String.valueOf(prodsEntity.getTotle_price());
                View view = View.inflate(context, R.layout.item_write_account_child, null);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
                RoundCornerImageView iv_photo = (RoundCornerImageView)view.findViewById(R.id.iv_photo);
                TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
                TextView tv_number = (TextView)view.findViewById(R.id.tv_number);
                TextView tv_chengjiaojia = (TextView)view.findViewById(R.id.tv_chengjiaojia);
                TextView tv_cankaojia = (TextView)view.findViewById(R.id.tv_cankaojia);
                // Sets this label's paint flags to strike-through only, which draws the reference
                // price crossed out.
                tv_cankaojia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (cnt != null) {
                    tv_number.setText("x" + cnt);
                } else {
                    tv_number.setText("");
                }
                // The image address is a fixed base URL followed by the product's photo value, and
                // the display options come from InitImageLoaderUtils, built with the
                // mall_orders_product_bg resource.
                ImageLoader.getInstance().displayImage("http://www.home-decor.example/" + photo, iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_orders_product_bg));
                // Both labels are built from the same price field, each with its own prefix, and
                // both are blanked together when price is null.
                if (price != null) {
                    tv_chengjiaojia.setText("成交价¥" + price);
                    tv_cankaojia.setText("参考价¥" + price);
                } else {
                    tv_chengjiaojia.setText("");
                    tv_cankaojia.setText("");
                }
                if (title1 != null) {
                    tv_name.setText(title1);
                } else {
                    tv_name.setText("");
                }
                holder.ll_shop.addView(view);
            }
        }
        // Only the final position shows view_last. The else resets the divider for recycled rows
        // that were last in an earlier bind, so it never shows up mid-list.
        if (position == shop_items.size()-1) {
            holder.view_last.setVisibility(View.VISIBLE);
        } else {
            holder.view_last.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, created once per inflated row and stored as the row's tag.
     */
    class ViewHolder {
        TextView tv_lianheshanghu,tv_name,tv_kuaidi,tv_pingtaiyouhui,tv_shanghuyouhui,tv_total_price,tv_number;
        LinearLayout ll_shop;
        View view_last;
    }
}
