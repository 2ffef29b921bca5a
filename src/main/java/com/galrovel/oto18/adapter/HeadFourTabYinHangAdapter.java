/*
 * Shows a fixed array of drawable resource ids as tiles, each a third of the width left after a 30
 * dp margin. A tap on one of the first four tiles opens HeadBannerH5Activity with a per-position
 * web address in the "link" extra. Rows are recycled through a ViewHolder tag, the array length
 * sets the count, and getItem returns the resource id itself.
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
import com.galrovel.oto18.activity.HeadBannerH5Activity;

public class HeadFourTabYinHangAdapter extends BaseAdapter{

	private final int screenWidth;
	/**
	 * Drawable resource ids in display order; index i must line up with the link chosen for
	 * position i in onClick.
	 */
	private final int[] yinhang_photo;
	private final Context context;
	
	public HeadFourTabYinHangAdapter(Context context,int screenWidth,int[] yinhang_photo){
		this.context=context;
		this.screenWidth=screenWidth;
		this.yinhang_photo=yinhang_photo;
	}
	
	@Override
	public int getCount() {
		return yinhang_photo.length;
	}

	@Override
	public Object getItem(int position) {
		return yinhang_photo[position];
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
		
		viewHolder.iv_yinhang.setBackgroundResource(yinhang_photo[position]);
		
		ViewGroup.LayoutParams rlParams = viewHolder.iv_yinhang.getLayoutParams();
		// If dip2px(30) returns 60, a 720-pixel screen gives (720 - 60) / 3 = 220 pixels per tile,
		// truncated by integer division.
		rlParams.width = (this.screenWidth - DensityUtil.dip2px(30, this.context))/3;
		viewHolder.iv_yinhang.setLayoutParams(rlParams);
		
		// The listener is replaced on each bind and captures this row's position, which alone
		// selects the link.
		viewHolder.iv_yinhang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only positions 0 to 3 have a link; taps on any later tile start nothing.
				if(position==0){
					Intent intent=new Intent(context,HeadBannerH5Activity.class);
					intent.putExtra("link", "http://www.homedecor.example/themes/default/mobile/static/pg/spd_blank_m.htm");
					context.startActivity(intent);
				}
				else if(position==1){
					Intent intent=new Intent(context,HeadBannerH5Activity.class);
					intent.putExtra("link", "http://www.homedecor.example/themes/default/mobile/static/pg/pingan_blank_m.htm");
					context.startActivity(intent);
				}
				else if(position==2){
					Intent intent=new Intent(context,HeadBannerH5Activity.class);
					intent.putExtra("link", "http://m.homedecor.example/bj/coupon-loan_m.html");
					context.startActivity(intent);
				}
				else if(position==3){
					Intent intent=new Intent(context,HeadBannerH5Activity.class);
					intent.putExtra("link", "http://m.homedecor.example/bj/coupon-jiangsu_bank_m.html");
					context.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_yinhang;
	}

}
