/*
 * Shows one row per designer or foreman with an avatar, a name and a title derived from the group
 * id, and opens a detail screen when the row is tapped. getView reuses rows through a ViewHolder
 * kept in the view's tag, loads the avatar asynchronously through the shared ImageLoader, and
 * rebinds the image and both texts on each call. The click listener is rebuilt per bind so it
 * carries the current row's name and uid.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.SJSDetailActivity;
import com.galrovel.oto18.entities.ShejishiEntity;
import com.galrovel.oto18.views.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 设计师适配器
 */
public class ShejishiAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference and only read; the constructor does not copy the list it receives.
     */
    private final List<ShejishiEntity.ItemsEntity> items;

    public ShejishiAdapter(Context context, List<ShejishiEntity.ItemsEntity> sjs_items) {
        this.context = context;
        this.items = sjs_items;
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
        // Views are inflated and looked up only for a fresh row; recycled rows take the ViewHolder
        // from their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_construction_group, null);
            holder = new ViewHolder();
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_realname = convertView.findViewById(R.id.tv_realname);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.rl = convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShejishiEntity.ItemsEntity itemsEntity = items.get(position);
        String face = itemsEntity.getFace();
        final String group_id = itemsEntity.getGroup_id();
        final String name = itemsEntity.getName();
        final String uid = itemsEntity.getUid();
        // The avatar is the face path appended to a fixed base address; one placeholder image
        // covers loading, failure and an empty address, and results are cached both in memory and
        // on disk.
        ImageLoader.getInstance().displayImage(
                "http://www.homebuild.example/" + face,
                holder.iv_head
                , new DisplayImageOptions.Builder()
                        .showImageOnFail(R.mipmap.msgs_contacts_head_bg)
                        .showImageOnLoading(R.mipmap.msgs_contacts_head_bg)
                        .showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)
                        .cacheInMemory(true).cacheOnDisk(true).build());

        // The text is cleared first, so with a null name a recycled row does not keep the name it
        // showed before.
        holder.tv_realname.setText("");
        if (name != null) {
            holder.tv_realname.setText(name);
        }

        // Maps group ids 13-15 to designer titles and 6 and 9-12 to foreman star levels. Any other
        // id leaves tv_type empty, so a recycled row does not keep its old title.
        holder.tv_type.setText("");
        if (group_id != null) {
            if (group_id.equals("13")) {
                holder.tv_type.setText("设计总监");
            } else if (group_id.equals("14")) {
                holder.tv_type.setText("主任设计师");
            } else if (group_id.equals("15")) {
                holder.tv_type.setText("精品设计师");
            } else if (group_id.equals("6")) {
                holder.tv_type.setText("五星级工长");
            } else if (group_id.equals("9")) {
                holder.tv_type.setText("四星级工长");
            } else if (group_id.equals("10")) {
                holder.tv_type.setText("三星级工长");
            } else if (group_id.equals("11")) {
                holder.tv_type.setText("二星级工长");
            } else if (group_id.equals("12")) {
                holder.tv_type.setText("一星级工长");
            }
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when both name and uid are present, otherwise the
                // tap does nothing; the uid travels under the "gzid" extra and the name under
                // "realname".
                if (name != null && uid != null) {
                    Intent intent = new Intent(context, SJSDetailActivity.class);
                    intent.putExtra("realname", name);
                    intent.putExtra("gzid", uid);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the avatar, the two text views and the clickable layout found once per inflated row.
     */
    class ViewHolder {
        RoundImageView iv_head;
        TextView tv_realname;
        TextView tv_type;
        RelativeLayout rl;
    }
}
