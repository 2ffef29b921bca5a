/*
 * Shows payment subjects as groups and their items as children, each child with an editable
 * quantity. Editing a quantity writes it back into the item entity and calls notifyDataSetChanged,
 * which redraws every group and child. Each group redraw recomputes that group's total, plus the
 * overall balance and discounted price written into the TextViews supplied by the caller. Group
 * and child views are inflated fresh on every call. The index and index_position fields carry
 * which quantity field the user touched across those redraws.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyOrderDetailListPaymentEntity;
import com.galrovel.oto18.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MyOrderDetailListPayment2Adapter extends BaseExpandableListAdapter {

	private String TAG = "MyOrderDetailListPaymentAdapter";
	private final Context context;
	private final List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject;
	/**
	 * The sum of quantity times price over all items of all groups; it is rebuilt from zero in
	 * every getGroupView call.
	 */
	private double group_total_price = 0;
	/**
	 * A scratch sum for the group currently being drawn.
	 */
	private double child_total_price;
	private final TextView tv_balance_price;
	private final TextView tv_preference_price;
	/**
	 * A percentage. The discounted price is total × discount × 0.01, so a total of 2000 with
	 * discount 88 gives 1760.00.
	 */
	private int listPayment_discount;
	private final TextView tv_discount;
	private PopupWindow submit_popupWindow;
	/**
	 * -1 means no quantity field has been touched yet. Otherwise index holds the child position
	 * and index_position the group position of the touched field.
	 */
	private int index = -1;
	private int index_position;
	private String toServerString;

	public MyOrderDetailListPayment2Adapter(Context context,
			List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject,
			TextView tv_balance_price, TextView tv_preference_price,
			int listPayment_discount, TextView tv_discount) {
		this.context = context;
		this.listPayment_subject = listPayment_subject;
		this.tv_balance_price = tv_balance_price;
		this.tv_preference_price = tv_preference_price;
		this.listPayment_discount = listPayment_discount;
		this.tv_discount = tv_discount;
		group_total_price = 0;
	}

	@Override
	public int getGroupCount() {
		return listPayment_subject.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listPayment_subject.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on each call, so no state carries over
		// from a previous row.
		convertView = View.inflate(context,
				R.layout.item_myorder_expandable_group2, null);
		TextView tv_group_name = (TextView) convertView
				.findViewById(R.id.tv_group_name);
		TextView tv_total_price = (TextView) convertView
				.findViewById(R.id.tv_total_price);
		ImageView iv_arrow = (ImageView) convertView
				.findViewById(R.id.iv_arrow);
		RelativeLayout rl_group = (RelativeLayout) convertView
				.findViewById(R.id.rl_group);
		MyOrderDetailListPaymentEntity.SubjectEntity subjectEntity = listPayment_subject
				.get(groupPosition);
		final List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items = subjectEntity
				.getItems();
		String id = subjectEntity.getId();
		String name = subjectEntity.getName();
		String total_price = subjectEntity.getTotal_price();
		if (name != null) {
			tv_group_name.setText(name);
		} else {
			tv_group_name.setText("");
		}
		// The server-supplied total stays only when the group has no items. Once items exist, the
		// per-group loop below overwrites it.
		if (total_price != null) {
			tv_total_price.setText(total_price);
		} else {
			tv_total_price.setText("0");
		}
		// Balance and discounted price over all groups
		group_total_price = 0;
		for (int i = 0; i < listPayment_subject.size(); i++) {
			MyOrderDetailListPaymentEntity.SubjectEntity subjectEntity2 = listPayment_subject
					.get(i);
			List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items2 = subjectEntity2
					.getItems();
			// Items missing a quantity or a price are skipped. The zero texts in the else branch
			// are written only while nothing has been summed yet, so they never replace a sum
			// already shown. Items 2×150 and 3×40 give a balance of 420.00, and a discounted price
			// of 378.00 at discount 90.
			for (int y = 0; y < items2.size(); y++) {
				MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsEntity2 = items2
						.get(y);
				String cnt2 = itemsEntity2.getCnt();
				String price2 = itemsEntity2.getPrice();
				if (cnt2 != null && price2 != null) {
					double cnt_value2 = Double.parseDouble(cnt2);
					double price_value2 = Double.parseDouble(price2);
					group_total_price = group_total_price + cnt_value2
							* price_value2;
					DecimalFormat df2 = new DecimalFormat("0.00");
					tv_balance_price.setText("" + df2.format(group_total_price));
					tv_preference_price.setText(""
							+ df2.format(group_total_price
									* listPayment_discount * 0.01));
					LogUtil.e("group_total_price:" +group_total_price);
				} else if (group_total_price == 0) {
					tv_balance_price.setText("0.00");
					tv_preference_price.setText("0.00");
				}
			}
		}
		// Total of this group only
		child_total_price = 0;
		// Same rule for this group alone: items 2×150 and 3×40 show ¥420.00. While the sum is
		// still zero, a skipped item shows "¥0".
		for (int z = 0; z < items.size(); z++) {
			MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity items2 = items
					.get(z);
			String cnt22 = items2.getCnt();
			String price22 = items2.getPrice();
			if (cnt22 != null && price22 != null) {
				double cnt_value22 = Double.parseDouble(cnt22);
				double price_value22 = Double.parseDouble(price22);
				child_total_price = child_total_price + cnt_value22
						* price_value22;
				DecimalFormat df22 = new DecimalFormat("0.00");
				tv_total_price.setText("¥" + df22.format(child_total_price));
			} else if (child_total_price == 0) {
				tv_total_price.setText("¥0");
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listPayment_subject.get(groupPosition).getItems().size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listPayment_subject.get(groupPosition).getItems()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		convertView = View.inflate(context,
				R.layout.item_myorder_expandable_child2, null);
		final TextView tv_child_title = (TextView) convertView
				.findViewById(R.id.tv_child_title);
		final TextView tv_unit_price = (TextView) convertView
				.findViewById(R.id.tv_unit_price);
		final TextView tv_price = (TextView) convertView
				.findViewById(R.id.tv_price);
		final EditText et_number = (EditText) convertView
				.findViewById(R.id.et_number);
		final RelativeLayout rl_child_gone = (RelativeLayout) convertView
				.findViewById(R.id.rl_child_gone);
		TextView tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
		final MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsEntity = listPayment_subject
				.get(groupPosition).getItems().get(childPosition);
		String city_id = itemsEntity.getCity_id();
		String mid = itemsEntity.getMid();
		String msid = itemsEntity.getMsid();
		String child_name = itemsEntity.getName();
		String child_price = itemsEntity.getPrice();
		final String unit = itemsEntity.getUnit();
		final String cnt = itemsEntity.getCnt();
		String little_price = itemsEntity.getLittle_price();
		// Only the first child of each group keeps rl_child_gone visible; every later child hides
		// it.
		rl_child_gone.setVisibility(View.VISIBLE);
		if (childPosition != 0) {
			rl_child_gone.setVisibility(View.GONE);
		}
		if (child_name != null) {
			tv_child_title.setText(child_name);
		} else {
			tv_child_title.setText("");
		}
		if (child_price != null) {
			tv_unit_price.setText(child_price);
		} else {
			tv_unit_price.setText("");
		}
		if (unit != null) {
			tv_unit.setText("/" + unit);
		} else {
			tv_unit.setText("");
		}
		// A null or "0" quantity both display as "0".
		if (cnt == null || cnt.equals("0")) {
			et_number.setText("0");
		} else {
			et_number.setText(cnt);
		}
		// An empty quantity counts as 0 for the line price. The product is shown unformatted, so 3
		// × 12.5 shows "37.5". child_price must parse as a double.
		if (cnt != null && child_price != null) {
			String cnt2 = cnt;
			if (cnt2.equals("")) {
				cnt2 = "0";
			}
			double cnt_value = Double.parseDouble(cnt2);
			double price_value = Double.parseDouble(child_price);
			tv_price.setText("" + cnt_value * price_value);
		} else {
			tv_price.setText("0");
		}
		final int finalI = childPosition;
		// On touch-up, the touched row is remembered. The redraw started by each keystroke creates
		// a new EditText, and line 611 gives focus back to the matching row. The fields hold the
		// child and group position of that row.
		et_number.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) { // 获取光标成功，与当前对象绑定
					index = finalI;
					index_position = groupPosition;
				}
				return false;
			}

		});
		et_number.clearFocus();// 清除焦点
		// Both positions must match because child positions repeat in every group. Matching the
		// child alone would focus the same row number in each group.
		if (-1 != index && index == finalI && index_position == groupPosition) {
			et_number.requestFocus();// 执行绑定
		}
		// The watcher is added after setText, so filling the field during binding does not fire it
		// and start another redraw.
		et_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A blank field stores "0"; otherwise the typed text is stored as the new
				// quantity.
				if (et_number.getText().toString().trim().equals("")) {
					itemsEntity.setCnt("0");
				} else if (s != null && !s.equals("")) {
					itemsEntity.setCnt(s.toString());
				}
				// notifyDataSetChanged rebuilds every row, so the group rows recompute their
				// totals from the updated quantity. The new EditText for this row gets focus back
				// through index and index_position.
				group_total_price = 0;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Declares holders for the group and child views. Both getGroupView and getChildView inflate
	 * and look up their views directly on every call.
	 */
	class GroupViewHolder {
		TextView tv_group_name;
		TextView tv_total_price;
		ImageView iv_arrow;
		RelativeLayout rl_group;
	}

	class ChildViewHolder {
		TextView tv_child_title;
		TextView tv_unit_price;
		TextView tv_price;
		EditText et_number;
		RelativeLayout rl_child_gone;
		TextView tv_unit;
	}

}
