/*
 * Maps a list of shop entries to logo cells. Each cell loads its logo from the server image base
 * URL with display options built from a default shop picture. A tap starts ThreeCityShopActivity
 * with the shop's id under "shop_id". Cells are recycled through a ViewHolder tag, so getView sets
 * both the image and the click listener again on every call.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.entities.HomeEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页主材品牌: one shop logo per cell; tapping it opens that shop.
 */
public class HeadFourTabZhucaiAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied; getCount and getView read it live.
     */
    private final List<HomeEntity.ShopsEntity> head_four_shops;

    public HeadFourTabZhucaiAdapter(Context context, List<HomeEntity.ShopsEntity> head_four_shops) {
        this.context = context;
        this.head_four_shops = head_four_shops;
    }

    @Override
    public int getCount() {
        return head_four_shops.size();
    }

    @Override
    public Object getItem(int position) {
        return head_four_shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_head_four_tab_zhucai, null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // shop_id is captured as final by the listener created below, which fixes the id of this
        // position at bind time.
        HomeEntity.ShopsEntity shopsEntity = head_four_shops.get(position);
        final String shop_id = shopsEntity.getShop_id();
        String logo = shopsEntity.getLogo();
        // The logo path is appended to URLUtil.SERVER_IMAGES_URL, and the display options are
        // built from R.mipmap.shop_default.
        ImageLoader.getInstance().displayImage(URLUtil.SERVER_IMAGES_URL + logo, holder.iv_logo,
                InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.shop_default));
        // Rebound on every call so a recycled cell opens the shop now at this position.
        holder.iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shop without an id opens nothing and the tap is ignored.
                if (shop_id != null) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_logo;
    }
}
