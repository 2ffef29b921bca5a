/*
 * Binds bidding items to list rows showing bid count, total price, room layout, decoration style,
 * area, phone, date and the user's request. getView reuses rows through a ViewHolder tag, clears
 * every text field, then fills each one whose source value is non-null, turning numeric layout and
 * style codes into Chinese labels.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyBiddingEntity.ItemsEntity;

import java.util.List;

public class MyBiddingAdapter extends BaseAdapter {
	private final List<ItemsEntity> items;
	private final Context context;
	/**
	 * The item list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	public MyBiddingAdapter(Context context, List<ItemsEntity> items) {
		super();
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
		// The row id is simply the position; items carry no id used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its views looked up only when no recycled view is offered; a
		// recycled row's holder comes from its tag.
		ViewHolder holder = null;
		//设置布局
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_my_bidding, null);
			holder = new ViewHolder();
			holder.tv_bidding_people= (TextView) convertView.findViewById(R.id.tv_bidding_people);
			holder.tv_house_price=(TextView) convertView.findViewById(R.id.tv_house_price);
			holder.tv_house_type=(TextView) convertView.findViewById(R.id.tv_house_type);
			holder.tv_house_style=(TextView) convertView.findViewById(R.id.tv_house_style);
			holder.tv_house_area=(TextView) convertView.findViewById(R.id.tv_house_area);
			holder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_data=(TextView) convertView.findViewById(R.id.tv_data);
			holder.tv_need=(TextView) convertView.findViewById(R.id.tv_need);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			
			//设置标签
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//获取bean类中的数据
		ItemsEntity itemsEntity = items.get(position);
		String bids = itemsEntity.getBids();
		String dateline = itemsEntity.getDateline();
		String gz_audit = itemsEntity.getGz_audit();
		String houseStyle = itemsEntity.getHouseStyle();
		String mobile = itemsEntity.getMobile();
		String open = itemsEntity.getOpen();
		String price = itemsEntity.getPrice();
		String remark = itemsEntity.getRemark();
		String size = itemsEntity.getSize();
		String structure = itemsEntity.getStructure();
		String style = itemsEntity.getStyle();
		String tender_id = itemsEntity.getTender_id();
		String uid = itemsEntity.getUid();
		String yuyue_audit = itemsEntity.getYuyue_audit();
		// Each field is cleared first and then set only when non-null, so a recycled row shows none
		// of the previous item's text.
		holder.tv_bidding_people.setText("");
		holder.tv_house_price.setText("");
		holder.tv_house_type.setText("");
		holder.tv_house_style.setText("");
		holder.tv_house_area.setText("");
		holder.tv_phone.setText("");
		holder.tv_data.setText("");
		holder.tv_need.setText("");
		// Plain text fields are copied as they are; a null value keeps the empty text set just
		// above.
		if(bids!=null){
			//出价人数
			holder.tv_bidding_people.setText(bids);
		}
		if(price!=null){
			//楼房总价格
			holder.tv_house_price.setText(price);
		}
		// Layout codes "1" to "7" map to fixed labels; any other code leaves the field blank.
		// Example: "3" shows 三居室, while "9" shows nothing.
		if(structure!=null){
			//房屋类型
			if(structure.equals("1")){
				holder.tv_house_type.setText("一居室");
			}else if(structure.equals("2")){
				holder.tv_house_type.setText("二居室");
			}else if(structure.equals("3")){
				holder.tv_house_type.setText("三居室");
			}else if(structure.equals("4")){
				holder.tv_house_type.setText("四居室");
			}else if(structure.equals("5")){
				holder.tv_house_type.setText("复式");
			}else if(structure.equals("6")){
				holder.tv_house_type.setText("别墅");
			}else if(structure.equals("7")){
				holder.tv_house_type.setText("其他");
			}
		}
		// Style codes "1" to "8" map to labels the same way; an unknown code stays blank.
		if(style!=null){
			//房屋风格
			if(style.equals("1")){
				holder.tv_house_style.setText("现代简约");
			}else if(style.equals("2")){
				holder.tv_house_style.setText("中式");
			}else if(style.equals("3")){
				holder.tv_house_style.setText("欧式");
			}else if(style.equals("4")){
				holder.tv_house_style.setText("美式");
			}else if(style.equals("5")){
				holder.tv_house_style.setText("地中海");
			}else if(style.equals("6")){
				holder.tv_house_style.setText("后现代");
			}else if(style.equals("7")){
				holder.tv_house_style.setText("田园");
			}else if(style.equals("8")){
				holder.tv_house_style.setText("新古典");
			}
		}
		// The area gets the square-metre sign appended, so "90" shows as "90㎡".
		if(size!=null){
			//楼房面积
			holder.tv_house_area.setText(size+"㎡");
		}
		if(mobile!=null){
			//联系电话
			holder.tv_phone.setText(mobile);
		}
		if(dateline!=null){
			//提交日期
			holder.tv_data.setText(dateline);
		}
		if(remark!=null){
			//用户需求
			holder.tv_need.setText(remark);
		}
		// The same view, recycled or new, is returned with all eight text fields rewritten for
		// this position.
		return convertView;
	}


	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		/** 出价人数 **/
		TextView tv_bidding_people;
		/** 楼房总价 **/
		TextView tv_house_price;
		/** 房屋户型 **/
		TextView tv_house_type;
		/** 风格 **/
		TextView tv_house_style;
		/** 楼房面积 **/
		TextView tv_house_area;
		/** 电话 **/
		TextView tv_phone;
		/** 日期 **/
		TextView tv_data;
		/** 用户需求 **/
		TextView tv_need;
		/** 整个布局view **/
		RelativeLayout rl;
	}

}
