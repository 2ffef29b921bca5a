/*
 * Maps the site list to rows of item_progress_of_works_before, recycled through a ViewHolder tag.
 * Each row holds a round avatar loaded from the server image base URL, the foreman's name and
 * phone, and the house address. Three of these fields are untyped Objects and are turned into text
 * with toString. Each bind also captures the site's yid for a row click listener that starts
 * ProgressOfWorksActivity, and the listener is replaced every time so recycled rows stay
 * consistent.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ProgressOfWorksActivity;
import com.galrovel.oto18.entities.ProgressOfWorksBeforeEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 工程进度 -- 工地列表: the foreman's avatar, name and phone and the house address per site. A tap
 * opens that site's progress page with its "yid".
 */
public class ProgressOfWorksBeforeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference and read live on each getCount and getView.
     */
    private final List<ProgressOfWorksBeforeEntity.ItemsEntity> items;

    public ProgressOfWorksBeforeAdapter(Context context, List<ProgressOfWorksBeforeEntity.ItemsEntity> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_progress_of_works_before, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            // iv_head is cast to the project's RoundImageView and is used here only as the image
            // loader's target.
            holder.iv_head = (RoundImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProgressOfWorksBeforeEntity.ItemsEntity itemsEntity = items.get(position);
        String face = itemsEntity.getFace();
        // These three are Object fields; the reply carries them as strings (or null).
        Object gz_name = itemsEntity.getGz_name();
        Object gz_mobile = itemsEntity.getGz_mobile();
        Object house_addr = itemsEntity.getHouse_addr();
        // yid is final so the click listener below captures the value for this position.
        final String yid = itemsEntity.getYid();

        // The face path is appended to URLUtil.SERVER_IMAGES_URL, and the display options are
        // built from R.mipmap.msgs_contacts_head_bg.
        ImageLoader.getInstance().displayImage(URLUtil.SERVER_IMAGES_URL + face, holder.iv_head,
                InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.msgs_contacts_head_bg));
        // toString() turns each Object into its text, and null becomes empty text, so recycled
        // rows do not keep another site's values.
        holder.tv_name.setText(gz_name != null ? gz_name.toString() : "");
        holder.tv_mobile.setText(gz_mobile != null ? gz_mobile.toString() : "");
        holder.tv_address.setText(house_addr != null ? house_addr.toString() : "");

        // Replaced on every bind, so a recycled row opens the site it now shows.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProgressOfWorksActivity reads "yid" without a check, so no yid, no page.
                if (yid != null) {
                    Intent intent = new Intent(context, ProgressOfWorksActivity.class);
                    intent.putExtra("yid", yid);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll;
        RoundImageView iv_head;
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_address;
    }
}
