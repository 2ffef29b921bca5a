/*
 * Binds a list of order entries into rows. Each row shows a remote avatar, a name, a label picked
 * from the entry's group id, and two buttons that open the detail and contract screens. Rows are
 * recycled through a ViewHolder kept in the view's tag. Each getView call rewrites the name, the
 * label, the image and both click listeners, so a reused row does not keep the previous entry's
 * values. The list is read on every call, so the caller must notify the adapter after changing it.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MyOrderContractActivity;
import com.galrovel.oto18.activity.MyOrderDetailActivity;
import com.galrovel.oto18.entities.MyOrderEntity;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	private final Context context;
	private final List<MyOrderEntity.ItemsEntity> items;

	public MyOrderAdapter(Context context, List<MyOrderEntity.ItemsEntity> items) {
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
		// The id is just the position, so it changes whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating the row and looking up its views happens only for a new row. A recycled row
		// gets its views back from the holder stored in its tag.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.item_my_order, null);
			holder = new ViewHolder();
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.iv_head = (RoundCornerImageView) convertView
					.findViewById(R.id.iv_head);
			holder.tv_realname = (TextView) convertView
					.findViewById(R.id.tv_realname);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.btn_quote = (Button) convertView
					.findViewById(R.id.btn_quote);
			holder.btn_contract = (Button) convertView
					.findViewById(R.id.btn_contract);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyOrderEntity.ItemsEntity itemsEntity = items.get(position);
		// The face value is cast to String, so getFace must return a String or null, or the cast
		// throws ClassCastException.
		String face = (String) itemsEntity.getFace();
		String gz_id = itemsEntity.getGz_id();
		String gzmobile = itemsEntity.getGzmobile();
		String gzname = itemsEntity.getGzname();
		final String yuyue_id = itemsEntity.getYuyue_id();
		String group_id = itemsEntity.getGroup_id();
		final String status = itemsEntity.getStatus();
		// The image path is appended to a fixed base address. A failed load and an empty URI both
		// show the same default image, and a loading image shows while fetching. Results are
		// cached in memory and on disk.
		ImageLoader
				.getInstance()
				.displayImage(
						"http://www.decor-portal.example/" + face,
						holder.iv_head,
						new DisplayImageOptions.Builder()
								.showImageOnFail(R.mipmap.shejishi_default)
								.showImageOnLoading(R.drawable.loading)
								.showImageForEmptyUri(
										R.mipmap.shejishi_default)
								.cacheInMemory(true).cacheOnDisk(true).build());
		// A null name sets empty text, so a recycled row does not keep the previous name.
		if (gzname != null) {
			holder.tv_realname.setText(gzname);
		} else {
			holder.tv_realname.setText("");
		}
		// Only these eight group ids set a rank label. Any other value leaves tv_type empty.
		holder.tv_type.setText("");
		if (group_id != null) {
			if (group_id.equals("13")) {
				holder.tv_type.setText("设计总监");
			} else if (group_id.equals("14")) {
				holder.tv_type.setText("主任设计师");
			} else if (group_id.equals("15")) {
				holder.tv_type.setText("精品设计师");
			} else if (group_id.equals("6")) {
				holder.tv_type.setText("五星级工长");
			} else if (group_id.equals("9")) {
				holder.tv_type.setText("四星级工长");
			} else if (group_id.equals("10")) {
				holder.tv_type.setText("三星级工长");
			} else if (group_id.equals("11")) {
				holder.tv_type.setText("二星级工长");
			} else if (group_id.equals("12")) {
				holder.tv_type.setText("一星级工长");
			}
		}

		// Listeners are attached only when both status and yuyue_id are present; otherwise they
		// are cleared. This stops a recycled row from opening a screen with another entry's
		// values. Both buttons send the same two extras, "status" and "yid".
		if (status != null && yuyue_id != null) {
			holder.btn_quote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MyOrderDetailActivity.class);
					intent.putExtra("status", status);
					intent.putExtra("yid", yuyue_id);
					context.startActivity(intent);
				}
			});
			holder.btn_contract.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MyOrderContractActivity.class);
					intent.putExtra("status", status);
					intent.putExtra("yid", yuyue_id);
					context.startActivity(intent);
				}
			});
		} else {
			holder.btn_quote.setOnClickListener(null);
			holder.btn_contract.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Holds the child views of one row; stored as the row's tag when the row is inflated.
	 */
	class ViewHolder {
		RelativeLayout rl;
		RoundCornerImageView iv_head;
		TextView tv_realname;
		TextView tv_type;
		Button btn_quote;
		Button btn_contract;
	}

}
