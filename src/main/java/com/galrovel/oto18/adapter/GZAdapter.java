/*
 * Binds a list of GZEntity.ItemsEntity records into rows of the item_construction_group layout,
 * one row per record in list order. getView inflates a row only when the list offers no recycled
 * view and caches its child views in a ViewHolder tag. It then fills the avatar, name and group
 * label from the record and sets a row click that opens GZDetailActivity. The list is held by
 * reference, so changes the caller makes to it show up only after the adapter is notified.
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
import com.galrovel.oto18.activity.GZDetailActivity;
import com.galrovel.oto18.entities.GZEntity;
import com.galrovel.oto18.views.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GZAdapter extends BaseAdapter{

	private final List<GZEntity.ItemsEntity> items;
	private final Context context;
	
	public GZAdapter(Context context,List<GZEntity.ItemsEntity> gzItems){
		this.context=context;
		this.items=gzItems;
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
		// Ids are positions, so a record's id shifts when records are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when none is recycled; a recycled row reuses the holder kept
		// in its tag, so findViewById runs once per row view.
		if(convertView==null){
			convertView= View.inflate(this.context,R.layout.item_construction_group,null);
			viewHolder=new ViewHolder();
			viewHolder.iv_head=(RoundImageView)convertView.findViewById(R.id.iv_head);
			viewHolder.tv_realname=(TextView)convertView.findViewById(R.id.tv_realname);
			viewHolder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
			viewHolder.rl=(RelativeLayout)convertView.findViewById(R.id.rl);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		GZEntity.ItemsEntity itemsEntity = items.get(position);
		String face=itemsEntity.getFace();
		final String group_id = itemsEntity.getGroup_id();
		final String name=itemsEntity.getName();
		final String uid=itemsEntity.getUid();
		
		// The avatar URL is the fixed image host followed by the record's face value, unchanged.
		String url="http://www.photo-cdn.example/"+face;
		
		ImageLoader.getInstance().displayImage(url, viewHolder.iv_head, 
				new DisplayImageOptions.Builder()
				.showImageOnFail(R.mipmap.msgs_contacts_head_bg)//加载失败图片
				.showImageOnLoading(R.mipmap.msgs_contacts_head_bg)//加载中图片
				.showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)//空连接图片
				.cacheInMemory(true).cacheOnDisk(true)//开启硬盘和内存缓存
				.build()
				);
		
		// Cleared first because a recycled row still shows the previous record's name; a null name
		// then leaves it blank.
		viewHolder.tv_realname.setText("");
		if(name!=null){
			viewHolder.tv_realname.setText(name);
		}
		// group_id picks the label shown. A null id, or an id not listed here, leaves tv_type
		// empty.
		viewHolder.tv_type.setText("");
		if(group_id!=null){
			if(group_id.equals("13")){
				viewHolder.tv_type.setText("设计总监");
			}
			else if(group_id.equals("14")){
				viewHolder.tv_type.setText("主任设计师");
			}
			else if(group_id.equals("15")){
				viewHolder.tv_type.setText("精品设计师");
			}
			else if(group_id.equals("6")){
				viewHolder.tv_type.setText("五星级工长");
			}
			else if(group_id.equals("9")){
				viewHolder.tv_type.setText("四星级工长");
			}
			else if(group_id.equals("10")){
				viewHolder.tv_type.setText("三星级工长");
			}
			else if(group_id.equals("11")){
				viewHolder.tv_type.setText("二星级工长");
			}
			else if(group_id.equals("12")){
				viewHolder.tv_type.setText("一星级工长");
			}
		}

		// Each bind replaces the recycled row's old listener with one holding this record's name
		// and uid. A tap does nothing unless both are non-null, and otherwise passes them as the
		// realname and gzid extras.
		viewHolder.rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((name!=null)&&(uid!=null)){
					Intent intent=new Intent(context,GZDetailActivity.class);
					intent.putExtra("realname", name);
					intent.putExtra("gzid", uid);
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Keeps a row's child views so a recycled row is refilled without searching its hierarchy
	 * again.
	 */
	class ViewHolder{
		RoundImageView iv_head;
		TextView tv_realname,tv_type;
		RelativeLayout rl;
	}

}
