package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galrovel.oto18.R;

/**
 * 招标页的下拉选项（格局）: one picture row per drawable id. The caller handles the item click and
 * maps the position to its own "checked" picture. LXFSAdapter, XFZXAdapter and ZXFGAdapter are
 * the same list with other pictures.
 */
public class GejuAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawables;

    public GejuAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zhaobiao_option, null);
            holder = new ViewHolder();
            holder.iv_option = (ImageView) convertView.findViewById(R.id.iv_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set as the background, like the buttons the chosen "_checked" picture goes to.
        holder.iv_option.setBackgroundResource(drawables[position]);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_option;
    }
}
