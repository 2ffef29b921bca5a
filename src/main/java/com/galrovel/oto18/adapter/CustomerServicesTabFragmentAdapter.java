/*
 * Turns a list of replies into chat rows. Each row inflates both a left and a right bubble, and
 * the reply's mine flag decides which one is visible and gets the content. The head flag is fixed
 * at construction and sets the avatar visibility of every row. Rows are recycled through a
 * ViewHolder stored as the view's tag, so getView resets both bubbles and both avatars on every
 * call instead of relying on the inflated defaults.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.CustomerServicesTabFragmentEntity;

import java.util.List;

/**
 * 在线客服的聊天记录: the service's messages on the left, the user's own ("mine" = "1") on the
 * right. head "1" shows the avatar beside each message. The caller appends new replies to the
 * list it passed and calls notifyDataSetChanged(), so the list is kept, not copied.
 */
public class CustomerServicesTabFragmentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CustomerServicesTabFragmentEntity.ReplysEntity> replys;
    /**
     * Compared with "1"; any other value, including null, hides both avatar views.
     */
    private final String head;

    public CustomerServicesTabFragmentAdapter(Context context, List<CustomerServicesTabFragmentEntity.ReplysEntity> replys, String head) {
        this.context = context;
        this.replys = replys;
        this.head = head;
    }

    @Override
    public int getCount() {
        return replys.size();
    }

    @Override
    public Object getItem(int position) {
        return replys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_customer_services_reply, null);
            holder = new ViewHolder();
            holder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            holder.iv_head_left = (ImageView) convertView.findViewById(R.id.iv_head_left);
            holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
            holder.iv_head_right = (ImageView) convertView.findViewById(R.id.iv_head_right);
            holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerServicesTabFragmentEntity.ReplysEntity replysEntity = replys.get(position);
        // A null content becomes empty text, so a recycled row never keeps the previous message.
        String cont = replysEntity.getCont();
        if (cont == null) {
            cont = "";
        }
        // Both avatar views get the same visibility, and only the one in the visible bubble is
        // seen. Example: head "1" gives VISIBLE, while head "0" or null gives GONE.
        int headVisibility = "1".equals(head) ? View.VISIBLE : View.GONE;
        holder.iv_head_left.setVisibility(headVisibility);
        holder.iv_head_right.setVisibility(headVisibility);
        // Only one side is shown per row; a recycled row may come from the other side.
        if ("1".equals(replysEntity.getMine())) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.tv_right.setText(cont);
        } else {
            holder.ll_right.setVisibility(View.GONE);
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.tv_left.setText(cont);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_left;
        ImageView iv_head_left;
        TextView tv_left;
        LinearLayout ll_right;
        ImageView iv_head_right;
        TextView tv_right;
    }
}
