/*
 * Adapts shop search results to list rows using the same row layout, binding and star logic as the
 * main shop list. Rows are inflated only when none is offered for reuse, with their child views
 * cached in a ViewHolder tag. Each getView call rewrites every field and the star strip so a
 * reused row keeps nothing from the shop it showed before. A tap starts ThreeCityShopActivity with
 * the shop id of the row's current entry.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.entities.ShopsEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ThreeCitySearchAdapter extends BaseAdapter {

    /**
     * Read by position on every call and never copied, so rows follow the current contents of the
     * list.
     */
    private final List<ShopsEntity.ItemsEntity> items;
    private final Context context;

    public ThreeCitySearchAdapter(Context context, List<ShopsEntity.ItemsEntity> items) {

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
        // The position serves as the id, which is tied to a shop only while the order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Without a row to reuse, a new one is inflated and its view lookups are done once and
        // stored as the tag.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_shangcheng_listview_second, null);

            holder = new ViewHolder();
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.iv_shop_photo = (ImageView) convertView.findViewById(R.id.iv_shop_photo);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.ll_shop_star = (LinearLayout) convertView.findViewById(R.id.ll_shop_star);
            holder.tv_shop_sales = (TextView) convertView.findViewById(R.id.tv_shop_sales);
            holder.tv_shop_describe = (TextView) convertView.findViewById(R.id.tv_shop_describe);
            holder.tv_is_vip = (TextView) convertView.findViewById(R.id.tv_is_vip);

            convertView.setTag(holder);
        } else {
            // Rows inflated above always carry a ViewHolder tag, which makes this cast valid for
            // them.
            holder = (ViewHolder) convertView.getTag();
        }

        //清除复用视图中的星级
        holder.ll_shop_star.removeAllViews();

        // Values come from the entry at this position on every call; each view is set on both
        // branches to overwrite any earlier binding.
        final ShopsEntity.ItemsEntity itemsEntity = items.get(position);

        String logo = itemsEntity.getLogo();
        final String shop_id = itemsEntity.getShop_id();
        String title = itemsEntity.getTitle();
        String dist = itemsEntity.getDist();
        String intro = itemsEntity.getIntro();
        String is_vip = itemsEntity.getIs_vip();
        String mon_sales = itemsEntity.getMon_sales();
        String star = itemsEntity.getStar();
        itemsEntity.getAddr();
        itemsEntity.getMobile();

        // The image address is a fixed host plus the logo path, loaded asynchronously into
        // iv_shop_photo.
        ImageLoader.getInstance().displayImage("http://www.shop-images.example/" + logo, holder.iv_shop_photo);

        // Clearing the text on the else branch keeps a reused row from showing an earlier shop's
        // name.
        if (title != null) {
            holder.tv_shop_name.setText(title);
        } else {
            holder.tv_shop_name.setText("");
        }

        if (dist != null && !dist.equals("")) {
            // Example: dist "0.8" shows "0.8km"; null or empty leaves the view blank.
            holder.tv_distance.setText(dist + "km");
        } else {
            holder.tv_distance.setText("");
        }

        if (intro != null && !intro.equals("")) {
            holder.tv_shop_describe.setText("自述：" + intro);
        } else {
            holder.tv_shop_describe.setText("");
        }

        if (mon_sales != null && !mon_sales.equals("")) {
            // Example: mon_sales "12" shows "月销12单".
            holder.tv_shop_sales.setText("月销" + mon_sales + "单");
        } else {
            holder.tv_shop_sales.setText("");
        }

        // The badge appears only for the exact value "1"; otherwise it is GONE and takes no space.
        if (is_vip != null && is_vip.equals("1")){
            holder.tv_is_vip.setVisibility(View.VISIBLE);
        } else {
            holder.tv_is_vip.setVisibility(View.GONE);
        }

        //判断是动态显示星级还是静态显示星级
        int i_star = 5;
        // A null or empty star leaves the default of 5 yellow stars; other values go through
        // parseInt, which throws NumberFormatException for non-integers.
        if (star != null && !star.equals("")) {
            i_star = Integer.parseInt(star);
        }
        //设置黄色五星
        for (int i = 0; i < i_star; i++) {
            ImageView view_star = new ImageView(context);
            view_star.setBackgroundResource(R.mipmap.three_city_shop_star);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Skipping the margin on the first star leaves no gap at the strip's start, with 5dp
            // between the rest.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dip2px(5, context);
            }
            holder.ll_shop_star.addView(view_star, layoutParams);
        }

        //设置灰色星级
        int i_gray_star = 5 - i_star;

        // Gray stars make up the rest of five: star "4" gives four yellow and one gray. A star
        // above 5 gives a negative count, and no gray stars are added.
        for (int i = 0; i < i_gray_star; i++) {
            ImageView view_star_bg = new ImageView(context);
            view_star_bg.setBackgroundResource(R.mipmap.three_city_shop_star_bg);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each gray star is margined, so star "0" shows five gray stars with a 5dp lead.
            layoutParams.leftMargin = DensityUtil.dip2px(5, context);
            holder.ll_shop_star.addView(view_star_bg, layoutParams);
        }

        //点击事件
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured shop_id belongs to this binding and the listener is reset on each
                // call, so the tap follows what the row shows now.
                Intent intent = new Intent(context, ThreeCityShopActivity.class);
                intent.putExtra("shop_id", shop_id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Per-row cache of child views, stored in the row's tag.
     */
    class ViewHolder {
        RelativeLayout rl;
        TextView tv_distance, tv_shop_name, tv_shop_sales, tv_shop_describe, tv_is_vip;//距离,店铺名称，月销x单，自述
        ImageView iv_shop_photo;//店铺图片
        LinearLayout ll_shop_star;//店铺星级
    }
}
