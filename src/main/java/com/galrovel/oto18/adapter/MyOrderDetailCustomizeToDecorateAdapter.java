/*
 * Shows designs as groups and their items as children in an expandable list. Each child shows a
 * photo, a unit price, an area and the price times the area. Every time a child row is bound, the
 * adapter also recomputes the sum of price times area over every item of every design. It writes
 * that sum into the total-price TextView supplied by the caller, so the total follows the current
 * data whenever any child is drawn. Tapping a child row opens an image detail screen with that
 * item's photo, material, price, style and space.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ImageDetailActivity;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class MyOrderDetailCustomizeToDecorateAdapter extends
		BaseExpandableListAdapter {

	private final Context context;
	private final List<MyDesigns2Entity.DesignsEntity> designs;
	private final Button btn_my_design;
	/**
	 * Belongs to the caller's layout; this adapter only writes the formatted overall total into
	 * it.
	 */
	private final TextView tv_total_price;

	public MyOrderDetailCustomizeToDecorateAdapter(Context context,
			List<MyDesigns2Entity.DesignsEntity> customize_to_decorate_payment_designs,
			Button btn_my_design, TextView tv_total_price) {
		this.context = context;
		this.designs = customize_to_decorate_payment_designs;
		this.btn_my_design = btn_my_design;
		this.tv_total_price = tv_total_price;
	}

	@Override
	public int getGroupCount() {
		// Group and child counts read the list live, so the caller must notify the adapter after
		// changing it.
		return designs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return designs.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		// A new group row is inflated only when no recycled view is passed in; otherwise its
		// holder comes back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_my_designs3_group, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		MyDesigns2Entity.DesignsEntity designsEntity = designs
				.get(groupPosition);
		String name = designsEntity.getName();
		if (name != null) {
			groupViewHolder.tv_type.setText(name);
		} else {
			groupViewHolder.tv_type.setText("");
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every design must have a non-null items list, or this size call throws.
		return designs.get(groupPosition).getItems().size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return designs.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so they are not unique across groups;
		// hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_design_draft,
					null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.iv_photo = (RoundCornerImageView) convertView
					.findViewById(R.id.iv_photo);
			childViewHolder.tv_unit_price = (TextView) convertView
					.findViewById(R.id.tv_unit_price);
			childViewHolder.tv_area = (TextView) convertView
					.findViewById(R.id.tv_area);
			childViewHolder.tv_item_price = (TextView) convertView
					.findViewById(R.id.tv_item_price);
			childViewHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = designs.get(
				groupPosition).getItems().get(childPosition);
		final String photo = itemsEntity.getPhoto();
		final String price = itemsEntity.getPrice();
		String square = itemsEntity.getSquare();
		String checked = itemsEntity.getChecked();
		final String mat = itemsEntity.getMat();
		final String style = itemsEntity.getStyle();
		final String space = itemsEntity.getSpace();
		// The server flag is copied into the entity's select state on each bind: "0" clears it,
		// "1" sets it, and any other value leaves it as it was. checked must not be null, or
		// equals throws NullPointerException.
		if (checked.equals("0")) {
			itemsEntity.setIsSelect(false);
		} else if (checked.equals("1")) {
			itemsEntity.setIsSelect(true);
		}
		ImageLoader.getInstance().displayImage(
				"http://www.decor-portal.example/" + photo, childViewHolder.iv_photo);
		// A missing price or area shows "0" instead of an empty field.
		if (price != null) {
			childViewHolder.tv_unit_price.setText(price);
		} else {
			childViewHolder.tv_unit_price.setText("0");
		}
		if (square != null) {
			childViewHolder.tv_area.setText("" + square);
		} else {
			childViewHolder.tv_area.setText("0");
		}
		// The line price is price times area with two decimals: price "120" and area "3.5" give
		// "420.00". Both strings must parse as doubles, or parseDouble throws
		// NumberFormatException.
		if (price != null && square != null) {
			double price_value = Double.parseDouble(price);
			double square_value = Double.parseDouble(square);
			DecimalFormat df = new DecimalFormat("0.00");
			childViewHolder.tv_item_price.setText(""
					+ df.format(price_value * square_value));

		} else {
			childViewHolder.tv_item_price.setText("0");
		}
		// Recompute the overall total across all designs
		total_price = 0;
		tv_total_price.setText("¥0.00");
		// Items missing a price or an area are skipped. The label is rewritten after each added
		// item, so it ends with the full sum: items 100×2 and 50×1.5 give ¥275.00. If no item has
		// both values, the "¥0.00" set just before the loop stays.
		for (int i = 0; i < designs.size(); i++) {
			MyDesigns2Entity.DesignsEntity designsEntity = designs.get(i);
			List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = designsEntity
					.getItems();
			for (int y = 0; y < items.size(); y++) {
				MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity2 = items
						.get(y);
				String price2 = itemsEntity2.getPrice();
				String square_value2 = itemsEntity2.getSquare();
				if (price2 != null && square_value2 != null) {
					double price_value2 = Double.parseDouble(price2);
					double square_value = Double.parseDouble(square_value2);
					total_price = total_price + price_value2 * square_value;
					DecimalFormat df2 = new DecimalFormat("0.00");
					tv_total_price.setText("¥" + df2.format(total_price));
				}
			}
		}
		// The listener is replaced on every bind, so a recycled row opens the item it now shows.
		childViewHolder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageDetailActivity.class);
				intent.putExtra("photo", photo);
				intent.putExtra("mat", mat);
				intent.putExtra("price", price);
				intent.putExtra("style", style);
				intent.putExtra("space", space);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The running sum used only inside getChildView; it is reset to zero before each recompute.
	 */
	private double total_price = 0;

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false means the list does not treat child taps as selections; taps are handled
		// by the listener set on rl instead.
		return false;
	}

	class GroupViewHolder {
		TextView tv_type;
	}

	class ChildViewHolder {
		RoundCornerImageView iv_photo;
		TextView tv_unit_price;
		TextView tv_area;
		TextView tv_item_price;
		RelativeLayout rl;
	}

}
