package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shared row logic for the case-photo lists ({case_id, title, photo} items): one picture with its
 * title under it. Subclasses only say where the title and the picture URL come from. The list
 * passed in is kept as-is (not copied), so items the caller appends show after
 * notifyDataSetChanged().
 */
abstract class CasePhotoAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items;

    CasePhotoAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** 案例标题 */
    abstract String getTitle(T item);

    /** 案例图片的完整地址 */
    abstract String getPhotoUrl(T item);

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
            convertView = View.inflate(context, R.layout.item_case_photo, null);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = items.get(position);
        String title = getTitle(item);
        // A recycled row must not keep the previous case's title.
        holder.tv_title.setText(title != null ? title : "");
        ImageLoader.getInstance().displayImage(getPhotoUrl(item), holder.iv_photo);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_title;
    }
}
