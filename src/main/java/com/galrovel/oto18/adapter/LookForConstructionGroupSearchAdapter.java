/*
 * Lists two record sources in one list using the item_construction_group row: first the
 * ShejishiEntity records of sjsList, then the GZEntity records of gzList. getView sends a position
 * to one list or the other by comparing it with sjsList's size. Both branches fill the avatar,
 * name and group label the same way, and only the tap target differs: SJSDetailActivity for
 * sjsList and GZDetailActivity for gzList. Both lists are held by reference and read on every
 * getCount call, so neither may be null.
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
import com.galrovel.oto18.activity.SJSDetailActivity;
import com.galrovel.oto18.entities.GZEntity;
import com.galrovel.oto18.entities.ShejishiEntity;
import com.galrovel.oto18.views.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LookForConstructionGroupSearchAdapter extends BaseAdapter{

	private final Context context;
	/**
	 * Rows drawn first, at positions 0 to size minus one.
	 */
	private final List<ShejishiEntity.ItemsEntity> sjsList;
	/**
	 * Rows drawn after sjsList; a row's index here is its position minus sjsList's size.
	 */
	private final List<GZEntity.ItemsEntity> gzList;
	
	public LookForConstructionGroupSearchAdapter(Context context,List<ShejishiEntity.ItemsEntity> sjsList,List<GZEntity.ItemsEntity> gzList) {
		this.context=context;
		this.sjsList=sjsList;
		this.gzList=gzList;
	}
	
	@Override
	public int getCount() {
		// With 3 sjsList records and 2 gzList records the list shows 5 rows.
		return sjsList.size() + gzList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives no per-row object; callers get null here and 0 from getItemId for every row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=View.inflate(this.context, R.layout.item_construction_group, null);
			viewHolder=new ViewHolder();
			viewHolder.rl=(RelativeLayout)convertView.findViewById(R.id.rl);
			viewHolder.iv_head=(RoundImageView)convertView.findViewById(R.id.iv_head);
			viewHolder.tv_realname=(TextView)convertView.findViewById(R.id.tv_realname);
			viewHolder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Reset before either branch because a recycled row keeps the previous record's text and
		// listener. A record with a null name, group_id or uid must end with blank fields or no
		// listener, not the old values.
		viewHolder.tv_realname.setText("");
		viewHolder.tv_type.setText("");
		viewHolder.rl.setOnClickListener(null);
		
		// Positions below sjsList's size read sjsList; with sizes 3 and 2, position 2 reads
		// sjsList.get(2) and position 3 moves to the else branch.
		if(position<sjsList.size()){
			ShejishiEntity.ItemsEntity itemsEntity = sjsList.get(position);
			String face=itemsEntity.getFace();
			final String group_id = itemsEntity.getGroup_id();
			final String name=itemsEntity.getName();
			final String uid=itemsEntity.getUid();
			
			// The avatar URL is the fixed image host followed by the face value unchanged.
			String url="http://www.photo-cdn.example/"+face;
			
			ImageLoader.getInstance().displayImage(url, viewHolder.iv_head, 
					new DisplayImageOptions.Builder()
					.showImageOnFail(R.mipmap.msgs_contacts_head_bg)//加载失败图片
					.showImageOnLoading(R.mipmap.msgs_contacts_head_bg)//加载中图片
					.showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)//空连接图片
					.cacheInMemory(true).cacheOnDisk(true)//开启硬盘和内存缓存
					.build()
					);
			
			if(name!=null){
				viewHolder.tv_realname.setText(name);
			}
			// A null or unlisted group_id leaves tv_type blank from the reset. The id-to-label
			// table is repeated in the gzList branch, so an edit here must be copied there.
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
			// The listener is attached only when name and uid are both present, otherwise the row
			// keeps no listener. The uid is sent in the gzid extra here too.
			if((name!=null)&&(uid!=null)){
				viewHolder.rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,SJSDetailActivity.class);
						intent.putExtra("realname", name);
						intent.putExtra("gzid", uid);
						context.startActivity(intent);
					}
				});
			}
		}
		else{
			// Subtracting sjsList's size rebases the position into gzList: with 3 sjsList records,
			// position 4 reads gzList.get(1).
			GZEntity.ItemsEntity itemsEntity = gzList.get(position-sjsList.size());
			String face=itemsEntity.getFace();
			final String group_id = itemsEntity.getGroup_id();
			final String name=itemsEntity.getName();
			final String uid=itemsEntity.getUid();
			
			String url="http://www.photo-cdn.example/"+face;
			
			ImageLoader.getInstance().displayImage(url, viewHolder.iv_head, 
					new DisplayImageOptions.Builder()
					.showImageOnFail(R.mipmap.msgs_contacts_head_bg)//加载失败图片
					.showImageOnLoading(R.mipmap.msgs_contacts_head_bg)//加载中图片
					.showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)//空连接图片
					.cacheInMemory(true).cacheOnDisk(true)//开启硬盘和内存缓存
					.build()
					);
			
			if(name!=null){
				viewHolder.tv_realname.setText(name);
			}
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
			// Same rule as the sjsList branch, but a tap opens GZDetailActivity.
			if((name!=null)&&(uid!=null)){
				viewHolder.rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,GZDetailActivity.class);
						intent.putExtra("realname", name);
						intent.putExtra("gzid", uid);
						context.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}
	
	/**
	 * One row's child views, stored in its tag when it is inflated and reused while the row is
	 * recycled.
	 */
	class ViewHolder{
		RoundImageView iv_head;
		TextView tv_realname,tv_type;
		RelativeLayout rl;
	}

}
