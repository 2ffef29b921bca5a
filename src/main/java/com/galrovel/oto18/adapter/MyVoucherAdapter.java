/*
 * Binds voucher entries to list rows, reusing row views through a holder kept in each view's tag.
 * Coupon ids "1", "2" and "3" get fixed styling, price and text. Every other id is drawn from the
 * entry's title, detail, logo, ltime and money, with fallbacks when a value is missing. A reused
 * row keeps whatever its previous entry set, so each bind first clears the image and restores the
 * description color.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyVoucherEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyVoucherAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the caller. getCount reads its size on every call, so changes show after
     * notifyDataSetChanged.
     */
    private final List<MyVoucherEntity.ItemsEntity> items;

    public MyVoucherAdapter(Context context, List<MyVoucherEntity.ItemsEntity> items){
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated and its views are cached in the holder. Later binds
        // reuse the cached holder.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_my_voucher, null);
            holder = new ViewHolder();
            holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
            holder.iv_head_photo = (ImageView) convertView.findViewById(R.id.iv_head_photo);
            holder.view_vertical = convertView.findViewById(R.id.view_vertical);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.iv_price_icon_1 = (ImageView) convertView.findViewById(R.id.iv_price_icon_1);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_price_icon_2 = (ImageView) convertView.findViewById(R.id.iv_price_icon_2);
            holder.view_horizontal = convertView.findViewById(R.id.view_horizontal);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            // Captures the layout's original description color once, before any bind changes it,
            // so later binds can put it back.
            holder.describeColors = holder.tv_describe.getTextColors();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyVoucherEntity.ItemsEntity itemsEntity = items.get(position);
        String title = itemsEntity.getTitle();
        String coupon_id = itemsEntity.getCoupon_id();
        String detail = itemsEntity.getDetail();
        String logo = itemsEntity.getLogo();
        String ltime = itemsEntity.getLtime();
        String money = itemsEntity.getMoney();
        String photo = itemsEntity.getPhoto();
        // Cancels any pending load so a slow image for an earlier entry does not land in this
        // reused row. The image is then cleared, because only the last branch loads a new one.
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_head_photo);
        holder.iv_head_photo.setImageDrawable(null);
        // Needed because branch "1" turns the description black, and the next entry bound to this
        // row may not.
        holder.tv_describe.setTextColor(holder.describeColors);
        // coupon_id must be non-null, since equals is called on it.
        if (coupon_id.equals("1")){
            // Fixed price, title and description, with none of the entry's own fields used.
            holder.bg.setBackgroundResource(R.drawable.my_fragment_voucher_baobao);
            holder.iv_head_photo.setBackgroundResource(R.mipmap.my_fragment_voucher_baobao_bg);
            holder.view_vertical.setBackgroundColor(Color.parseColor("#000000"));
            holder.tv_title.setText("宝宝强");
            holder.iv_price_icon_1.setBackgroundResource(R.mipmap.my_fragment_voucher_red);
            holder.tv_price.setText("3680");
            holder.iv_price_icon_2.setBackgroundResource(R.mipmap.my_fragment_voucher_red);
            holder.view_horizontal.setBackgroundColor(Color.parseColor("#000000"));
            holder.tv_date.setTextColor(Color.parseColor("#000000"));
            holder.tv_date.setText("截止日期：2017-08-18");
            holder.tv_describe.setText("装修直抵3680元，宝宝我们支持你到底！");
            holder.tv_describe.setTextColor(Color.parseColor("#000000"));
        }else if (coupon_id.equals("2")){
            // Branches "2" and "3" differ only in their date and description text.
            holder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.iv_head_photo.setBackgroundResource(R.mipmap.my_fragment_voucher_bg);
            holder.view_vertical.setBackgroundColor(Color.parseColor("#d1d1d1"));
            holder.iv_price_icon_1.setBackgroundResource(R.mipmap.my_fragment_voucher_orange);
            holder.tv_price.setText("1000");
            holder.iv_price_icon_2.setBackgroundResource(R.mipmap.my_fragment_voucher_orange);
            holder.view_horizontal.setBackgroundColor(Color.parseColor("#d1d1d1"));
            holder.tv_date.setTextColor(Color.parseColor("#c0c0c0"));
            holder.tv_date.setText("截止日期：2017-08-18");

            holder.tv_title.setText("安居坊");
            holder.tv_describe.setText("此代金券仅限于本平台商城使用。");
        }else if (coupon_id.equals("3")){
            holder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.iv_head_photo.setBackgroundResource(R.mipmap.my_fragment_voucher_bg);
            holder.view_vertical.setBackgroundColor(Color.parseColor("#d1d1d1"));
            holder.iv_price_icon_1.setBackgroundResource(R.mipmap.my_fragment_voucher_orange);
            holder.tv_price.setText("1000");
            holder.iv_price_icon_2.setBackgroundResource(R.mipmap.my_fragment_voucher_orange);
            holder.view_horizontal.setBackgroundColor(Color.parseColor("#d1d1d1"));
            holder.tv_date.setTextColor(Color.parseColor("#c0c0c0"));
            holder.tv_date.setText("截止日期：2016-10-08");
            holder.tv_describe.setText("浓情中秋，欢乐国庆!");
            holder.tv_title.setText("安居坊");
        }else{
            // A null title, ltime or money sets empty text, so nothing from the row's previous
            // entry remains. A null or empty detail falls back to the default description.
            holder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.iv_head_photo.setBackgroundResource(R.mipmap.my_fragment_voucher_bg);
            holder.view_vertical.setBackgroundColor(Color.parseColor("#d1d1d1"));
            holder.iv_price_icon_1.setBackgroundResource(R.mipmap.my_fragment_voucher_orange);
            holder.iv_price_icon_2.setBackgroundResource(R.mipmap.my_fragment_voucher_orange);
            holder.view_horizontal.setBackgroundColor(Color.parseColor("#d1d1d1"));
            holder.tv_date.setTextColor(Color.parseColor("#c0c0c0"));
            if (title != null){
                holder.tv_title.setText(title);
            }else{
                holder.tv_title.setText("");
            }
            if (detail != null && !detail.equals("")){
                holder.tv_describe.setText(detail);
            }else {
                holder.tv_describe.setText("此代金券仅限于本平台商城使用。");
            }
            // logo is appended to a fixed base address. The voucher background resource is passed
            // to the display options.
            ImageLoader.getInstance().displayImage("http://www.decor-mall.example/"+logo,holder.iv_head_photo,
                    InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.my_fragment_voucher_bg));

            if (ltime != null) {
                holder.tv_date.setText("截止日期：" + ltime);
            }else {
                holder.tv_date.setText("");
            }
            if (money != null) {
                holder.tv_price.setText(money);
            }else {
                holder.tv_price.setText("");
            }

        }

        return convertView;
    }

    /**
     * One per reused row. describeColors keeps the description's original color so it can be
     * restored on each bind.
     */
    class ViewHolder{
        LinearLayout bg;
        ImageView iv_head_photo;
        View view_vertical;
        TextView tv_title;
        TextView tv_describe;
        ImageView iv_price_icon_1;
        TextView tv_price;
        ImageView iv_price_icon_2;
        View view_horizontal;
        TextView tv_date;
        ColorStateList describeColors;
    }
}
