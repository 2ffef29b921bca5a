/*
 * Feeds a list view with one row per bidder, from a list the constructor keeps by reference
 * without copying. Each row shows a rounded avatar that Universal Image Loader fetches in the
 * background, the bidder's real name and a rank label chosen from the group id. Rows are recycled
 * through a ViewHolder kept in the view's tag, so getView has to reset every field it sets on each
 * call. Tapping a row opens BiddersDetailActivity with the bidder's name and gzid as extras.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.BiddersDetailActivity;
import com.galrovel.oto18.entities.BiddersEntity;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BiddersAdapter extends BaseAdapter{
    private final Context context;
    /**
     * Shared with the caller, so a change to this list shows only after the adapter is told its
     * data changed.
     */
    private final List<BiddersEntity.ItemsEntity> items;

    public BiddersAdapter(Context context, List<BiddersEntity.ItemsEntity> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row's place rather than the bidder.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated and its children are looked up once and
        // cached in the tag. A recycled row reuses those cached references.
        if (view==null){
            view=View.inflate(context, R.layout.item_bidders,null);
            holder=new ViewHolder();
            holder.rl= (RelativeLayout) view.findViewById(R.id.rl);
            holder.iv_head= (RoundCornerImageView) view.findViewById(R.id.iv_head);
            holder.tv_realname= (TextView) view.findViewById(R.id.tv_realname);
            holder.tv_type= (TextView) view.findViewById(R.id.tv_type);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        BiddersEntity.ItemsEntity itemsEntity = items.get(i);
        String bid=itemsEntity.getBid();
        final String face=itemsEntity.getFace();
        final String gzid = itemsEntity.getGzid();
        String mobile = itemsEntity.getMobile();
        final String realname = itemsEntity.getRealname();
        String time = itemsEntity.getTime();
        String group_id=itemsEntity.getGroup_id();
        // The face path is appended to a fixed base address to form the image URL. The same
        // placeholder shows while loading, on failure and for an empty URI, and results are cached
        // in memory and on disk.
        ImageLoader.getInstance().displayImage("http://www.decor-service.example/"+face, holder.iv_head,
                new DisplayImageOptions.Builder()
                        .showImageOnFail(R.mipmap.msgs_contacts_head_bg)
                        .showImageOnLoading(R.mipmap.msgs_contacts_head_bg)
                        .showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build());
        // The empty string clears a name that a recycled row may still show from an earlier
        // bidder.
        if (realname!=null){
            holder.tv_realname.setText(realname);
        }else {
            holder.tv_realname.setText("");
        }
        // The unbraced if wraps only the else-if chain, and an id not listed leaves tv_type
        // blank. 13–15 are designer ranks; 6 and 9–12 are foreman stars from five down to one.
        holder.tv_type.setText("");
        // Reset first, so a recycled row whose group id is null shows no rank left over from its
        // earlier bind.
        if (group_id!=null)
        if (group_id.equals("13")){
            holder.tv_type.setText("设计总监");
            }else if (group_id.equals("14")){
            holder.tv_type.setText("主任设计师");
            }else if (group_id.equals("15")){
            holder.tv_type.setText("精品设计师");
            }else if (group_id.equals("6")){
            holder.tv_type.setText("五星级工长");
            }else if (group_id.equals("9")){
            holder.tv_type.setText("四星级工长");
            }else if (group_id.equals("10")){
            holder.tv_type.setText("三星级工长");
            }else if (group_id.equals("11")){
            holder.tv_type.setText("二星级工长");
            }else if (group_id.equals("12")){
            holder.tv_type.setText("一星级工长");
            }
            // A new listener is attached on every bind, so each click reads this row's name and
            // gzid from the final locals it captures. The detail screen opens only when both are
            // non-null; otherwise the tap does nothing.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (realname!=null&&gzid!=null){
                        Intent intent = new Intent(context,BiddersDetailActivity.class);
                        intent.putExtra("realname",realname);
                        intent.putExtra("gzid",gzid);
                        context.startActivity(intent);
                    }
                }
            });
        return view;
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    class  ViewHolder{
        RelativeLayout rl;
        ImageView iv_bao;
        ImageView iv_hook;
        RoundCornerImageView iv_head;
        TextView tv_realname;
        TextView tv_type;


    }
}
