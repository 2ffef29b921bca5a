/*
 * Binds a list of shop search results to list rows, each showing logo, name, sales, city, a
 * VIP-state background and up to three product thumbnails. Rows are recycled through a ViewHolder
 * kept in the tag. Because the thumbnails and their click listeners depend on how many products a
 * shop has, getView first resets all three slots and then fills only the slots that have data.
 * Tapping the row area or the VIP button opens ThreeCityShopActivity with shop_id. Tapping a
 * filled thumbnail opens ThreeCityShopDetailActivity with that product's id and photo plus the
 * shop's logo, address, title and mobile.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;
import com.galrovel.oto18.entities.MallSearchSecondShangpuEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallSearchSecondShangpuAdapter extends BaseAdapter {

    private final Context                                         context;
    /**
     * Held by reference; each element carries the shop fields and an optional list of its
     * products.
     */
    private final List<MallSearchSecondShangpuEntity.ItmesEntity> shangpu_itmes;

    public MallSearchSecondShangpuAdapter(Context context, List<MallSearchSecondShangpuEntity.ItmesEntity> shangpu_itmes) {
        this.context = context;
        this.shangpu_itmes = shangpu_itmes;
    }

    @Override
    public int getCount() {
        return shangpu_itmes.size();
    }

    @Override
    public Object getItem(int position) {
        return shangpu_itmes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for a fresh row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mall_search_second_shangpu, null);

            holder = new ViewHolder();

            holder.rl_jinrudianpu = (RelativeLayout) convertView.findViewById(R.id.rl_jinrudianpu);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_xiaoliang = (TextView) convertView.findViewById(R.id.tv_xiaoliang);
            holder.btn_vip = (Button) convertView.findViewById(R.id.btn_vip);
            holder.iv_photo1 = (ImageView) convertView.findViewById(R.id.iv_photo1);
            holder.iv_photo2 = (ImageView) convertView.findViewById(R.id.iv_photo2);
            holder.iv_photo3 = (ImageView) convertView.findViewById(R.id.iv_photo3);

            holder.view_last = convertView.findViewById(R.id.view_last);

            holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the final row hides its separator, and the else branch restores it on a recycled
        // row that was last before.
        if (position == shangpu_itmes.size() - 1) {
            holder.view_last.setVisibility(View.GONE);
        } else {
            holder.view_last.setVisibility(View.VISIBLE);
        }
        final MallSearchSecondShangpuEntity.ItmesEntity itmesEntity = shangpu_itmes.get(position);
        String city = itmesEntity.getCity();
        String is_vip = itmesEntity.getIs_vip();
        final String logo = itmesEntity.getLogo();
        String sales = itmesEntity.getSales();
        final String shop_id = itmesEntity.getShop_id();
        final String title = itmesEntity.getTitle();
        final String addr = itmesEntity.getAddr();
        final String mobile = itmesEntity.getMobile();

        // Captured as final so the thumbnail listeners read from it at click time; it may be null
        // or of any length, and only the first three entries are used.
        final List<MallSearchSecondShangpuEntity.ItmesEntity.ProdsEntity> prods = itmesEntity.getProds();

        // A null city falls back to a fixed default label.
        if (city != null) {
            holder.tv_city.setText(city);
        } else {
            holder.tv_city.setText("北京");
        }

        // A null or any value other than "1" gets the gray background.
        if ("1".equals(is_vip)) {
            holder.btn_vip.setBackgroundResource(R.drawable.shape_circle_corner_mall_search_second_orange);
        } else {
            holder.btn_vip.setBackgroundResource(R.drawable.shape_circle_corner_mall_search_second_gray);
        }

        // The logo is loaded without options, so the loader's default configuration applies.
        ImageLoader.getInstance().displayImage("http://www.mall.example/" + logo, holder.iv_logo);

        if (sales != null) {
            // For example, sales "120" gives the label, two spaces and then 120; a null value
            // shows the label alone.
            holder.tv_xiaoliang.setText("销量" + "  " + sales);
        } else {
            holder.tv_xiaoliang.setText("销量");
        }

        if (title != null) {
            holder.tv_name.setText(title);
        } else {
            holder.tv_name.setText("");
        }

        // A recycled row may still have downloads in flight for the previous shop's products.
        // Cancelling them stops old images landing here, and the placeholder covers any slot this
        // shop leaves empty, such as a shop with 1 product shown in a row that previously showed
        // 3.
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_photo1);
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_photo2);
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_photo3);
        holder.iv_photo1.setImageResource(R.mipmap.mall_search_second_product_bg);
        holder.iv_photo2.setImageResource(R.mipmap.mall_search_second_product_bg);
        holder.iv_photo3.setImageResource(R.mipmap.mall_search_second_product_bg);
        if (prods != null) {
            // The size checks fill slots in order; with 2 products, photo1 and photo2 load and
            // photo3 keeps the placeholder.
            if (prods.size() >= 1) {
                ImageLoader.getInstance().displayImage("http://www.mall.example/" + prods.get(0).getPhoto(), holder.iv_photo1, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_search_second_product_bg));
            }

            if (prods.size() >= 2) {
                ImageLoader.getInstance().displayImage("http://www.mall.example/" + prods.get(1).getPhoto(), holder.iv_photo2, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_search_second_product_bg));
            }

            if (prods.size() >= 3) {
                ImageLoader.getInstance().displayImage("http://www.mall.example/" + prods.get(2).getPhoto(), holder.iv_photo3, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_search_second_product_bg));
            }
        }


        // The row area and the VIP button both open the shop screen with the same shop_id.
        holder.rl_jinrudianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopActivity.class);
                intent.putExtra("shop_id", shop_id);
                context.startActivity(intent);
            }
        });


        holder.btn_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopActivity.class);
                intent.putExtra("shop_id", shop_id);
                context.startActivity(intent);
            }
        });

        // Listeners are cleared first so an empty slot in a recycled row cannot open a product of
        // the shop that used the row before.
        holder.iv_photo1.setOnClickListener(null);
        holder.iv_photo2.setOnClickListener(null);
        holder.iv_photo3.setOnClickListener(null);
        if (prods != null) {
            if (prods.size() >= 1) {
                holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is fixed per slot, and the product is read from the list when
                        // the tap happens rather than when the row is bound.
                        MallSearchSecondShangpuEntity.ItmesEntity.ProdsEntity prodsEntity = prods.get(0);
                        String photo = prodsEntity.getPhoto();
                        String product_id = prodsEntity.getProduct_id();
                        String prd_title = prodsEntity.getTitle();

                        Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                        intent.putExtra("product_id", product_id);
                        intent.putExtra("photo", photo);
                        intent.putExtra("logo", logo);
                        intent.putExtra("addr", addr);
                        // The shop title is sent under "shop_title", the key the detail screen
                        // also receives from the product adapter.
                        intent.putExtra("shop_title", title);
                        intent.putExtra("mobile", mobile);
                        context.startActivity(intent);
                    }
                });
            }

            if (prods.size() >= 2) {
                holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallSearchSecondShangpuEntity.ItmesEntity.ProdsEntity prodsEntity = prods.get(1);
                        String photo = prodsEntity.getPhoto();
                        String product_id = prodsEntity.getProduct_id();
                        String prd_title = prodsEntity.getTitle();

                        Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                        intent.putExtra("product_id", product_id);
                        intent.putExtra("photo", photo);
                        intent.putExtra("logo", logo);
                        intent.putExtra("addr", addr);
                        intent.putExtra("shop_title", title);
                        intent.putExtra("mobile", mobile);
                        context.startActivity(intent);
                    }
                });
            }

            if (prods.size() >= 3) {
                holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallSearchSecondShangpuEntity.ItmesEntity.ProdsEntity prodsEntity = prods.get(2);
                        String photo = prodsEntity.getPhoto();
                        String product_id = prodsEntity.getProduct_id();
                        String prd_title = prodsEntity.getTitle();

                        Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                        intent.putExtra("product_id", product_id);
                        intent.putExtra("photo", photo);
                        intent.putExtra("logo", logo);
                        intent.putExtra("addr", addr);
                        intent.putExtra("shop_title", title);
                        intent.putExtra("mobile", mobile);
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views, including the three thumbnail slots that getView resets on
     * every bind.
     */
    class ViewHolder {
        RelativeLayout rl_jinrudianpu;
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_xiaoliang;
        Button btn_vip;
        ImageView iv_photo1;
        ImageView iv_photo2;
        ImageView iv_photo3;

        View view_last;

        TextView tv_city;
    }
}
