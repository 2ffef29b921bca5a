/*
 * Shows a fixed array of drawable resource ids as tiles, each a third of the width left after a 30
 * dp margin. A tap on one of the first four positions saves a "style" preference and then opens
 * CustomizeToDecorateActivity. getCount follows the array length, getItem returns the resource id
 * itself, and getView recycles rows through a ViewHolder tag.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.CustomizeToDecorateActivity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;

public class HeadFourTabJingdiananliAdapter extends BaseAdapter{

	private final int screenWidth;
	/**
	 * Drawable resource ids, one per tile, in display order; the order decides which style value a
	 * tile's tap stores.
	 */
	private final int[] jingdiananli_photo;
	private final Context context;
	
	public HeadFourTabJingdiananliAdapter(Context context,int screenWidth,int[] jingdiananli_photo){
		this.context=context;
		this.screenWidth=screenWidth;
		this.jingdiananli_photo=jingdiananli_photo;
	}
	
	@Override
	public int getCount() {
		return jingdiananli_photo.length;
	}

	@Override
	public Object getItem(int position) {
		return jingdiananli_photo[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView= View.inflate(this.context,R.layout.item_head_four_tab_yinhang,null);
			viewHolder=new ViewHolder();
			viewHolder.iv_yinhang=(ImageView)convertView.findViewById(R.id.iv_yinhang);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		// The drawable is set as background, so it stretches to the view's bounds instead of being
		// scaled as an ImageView source.
		viewHolder.iv_yinhang.setBackgroundResource(jingdiananli_photo[position]);
		
		ViewGroup.LayoutParams rlParams = viewHolder.iv_yinhang.getLayoutParams();
		// Width is recomputed on every bind: if dip2px(30) returns 90, a 1080-pixel screen gives
		// (1080 - 90) / 3 = 330 pixels, and integer division drops any remainder.
		rlParams.width = (this.screenWidth - DensityUtil.dip2px(30, this.context))/3;
		viewHolder.iv_yinhang.setLayoutParams(rlParams);
		
		viewHolder.iv_yinhang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions 0 to 3 store style values 1, 4, 6 and 7, each written before the
				// activity is started; a tap on any later position does nothing.
				if(position==0){
					SharedPreferencesUtil.putString(context, "style", "1");
					context.startActivity(new Intent(context, CustomizeToDecorateActivity.class));
				}
				else if(position==1){
					SharedPreferencesUtil.putString(context, "style", "4");
					context.startActivity(new Intent(context, CustomizeToDecorateActivity.class));
				}
				else if(position==2){
					SharedPreferencesUtil.putString(context, "style", "6");
					context.startActivity(new Intent(context, CustomizeToDecorateActivity.class));
				}
				else if(position==3){
					SharedPreferencesUtil.putString(context, "style", "7");
					context.startActivity(new Intent(context, CustomizeToDecorateActivity.class));
				}
				
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_yinhang;
	}

}
