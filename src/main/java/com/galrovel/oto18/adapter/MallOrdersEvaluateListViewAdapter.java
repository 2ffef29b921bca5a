/*
 * Builds one evaluation row per product in a ListView: a photo grid, a free-text field and a
 * five-star rating. The caller's all_photo list is the shared state, with one map per row holding
 * "list_photo", "star" and "describe". The text watcher and the star clicks write into that map,
 * and getView reads it back, so a row that is rebuilt after scrolling shows what the user already
 * entered. Photo-add and photo-delete events from each row's nested grid adapter are passed on to
 * the listeners set through the two setters, tagged with the row position.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MallOrdersEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallOrdersEvaluateListViewAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Passed unchanged to every row's grid adapter.
	 */
	private final int screenWidth;

	private final List<MallOrdersEntity.ItemsEntity.ProdsEntity> prods;
	/**
	 * Held by reference and changed in place, so the caller sees each edit without a callback;
	 * index i belongs to prods.get(i).
	 */
	private final ArrayList<HashMap<Object, Object>> all_photo;

	public MallOrdersEvaluateListViewAdapter(Context context, List<MallOrdersEntity.ItemsEntity.ProdsEntity> prods, ArrayList<HashMap<Object, Object>> all_photo, int screenWidth) {
		this.context = context;
		this.prods = prods;
		this.all_photo = all_photo;
		this.screenWidth = screenWidth;
	}

	/**
	 * The row count follows the size of prods, so all_photo must hold a map for each product or
	 * getView throws IndexOutOfBoundsException.
	 */
	@Override
	public int getCount() {
		return prods.size();
	}

	@Override
	public Object getItem(int position) {
		return prods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int index;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each view gets its
		// own set of listeners, and none of them is bound to an old position.
		View view = View.inflate(context, R.layout.item_mall_orders_evaluate_listview, null);

		// item_mall_orders_evaluate_listview数据
		ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);

		EditText et_evaluate = (EditText) view.findViewById(R.id.et_evaluate);

		GridViewForScrollView gv_mall_orders_evaluate = (GridViewForScrollView) view.findViewById(R.id.gv_mall_orders_evaluate);

		// 描述相符
		final ImageView iv_miaoshuxiangfu_star1 = (ImageView) view.findViewById(R.id.iv_miaoshuxiangfu_star1);
		final ImageView iv_miaoshuxiangfu_star2 = (ImageView) view.findViewById(R.id.iv_miaoshuxiangfu_star2);
		final ImageView iv_miaoshuxiangfu_star3 = (ImageView) view.findViewById(R.id.iv_miaoshuxiangfu_star3);
		final ImageView iv_miaoshuxiangfu_star4 = (ImageView) view.findViewById(R.id.iv_miaoshuxiangfu_star4);
		final ImageView iv_miaoshuxiangfu_star5 = (ImageView) view.findViewById(R.id.iv_miaoshuxiangfu_star5);

		// A row's photos, rating and text all come from this map and not from the product entity,
		// so the map is the only copy of what the user entered.
		HashMap<Object, Object> map = all_photo.get(position);
		List<Bitmap> list_photo = (List<Bitmap>) map.get("list_photo");
		final MallOrdersEvaluateGridViewAdapter mallOrdersEvaluateGridViewAdapter = new MallOrdersEvaluateGridViewAdapter(context, list_photo ,screenWidth);
		gv_mall_orders_evaluate.setAdapter(mallOrdersEvaluateGridViewAdapter);

		// The rating is kept as a string from "1" to "5"; for example "3" checks stars 1 to 3 and
		// clears 4 and 5, while null or any other value leaves the stars as the layout draws them.
		String star = (String) map.get("star");
		if (star != null) {
			if (star.equals("1")) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
			} else if (star.equals("2")) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
			} else if (star.equals("3")) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
			} else if (star.equals("4")) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
			} else if (star.equals("5")) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
			}
		}

		// The saved text is restored before the TextWatcher is added, so this setText does not
		// fire afterTextChanged and write the same value back.
		String describe = (String) map.get("describe");
		if (describe != null) {
			et_evaluate.setText(describe);
		}

		et_evaluate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 请求父控件不要拦截我的事件触摸
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false lets the EditText still handle the touch itself, such as focus
				// and the cursor, once the parent has been told not to take the gesture.
				return false;
			}
		});
		et_evaluate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.e(position + "");
				// Blank or whitespace-only text is stored as "". Clearing the field therefore drops
				// the previous "describe" value, and a stored value is always trimmed.
				all_photo.get(position).put("describe", s.toString().trim());

			}
		});

		// 描述相符点击事件

		iv_miaoshuxiangfu_star1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each star handler repaints all five stars and stores the matching string, so the
				// next getView for this position draws the same rating from the map.
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);

				all_photo.get(position).put("star", "1");
			}
		});

		iv_miaoshuxiangfu_star2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);

				all_photo.get(position).put("star", "2");
			}
		});

		iv_miaoshuxiangfu_star3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);

				all_photo.get(position).put("star", "3");
			}
		});

		iv_miaoshuxiangfu_star4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);

				all_photo.get(position).put("star", "4");
			}
		});

		iv_miaoshuxiangfu_star5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_miaoshuxiangfu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
				iv_miaoshuxiangfu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);

				all_photo.get(position).put("star", "5");
			}
		});

		// mListener is read when the grid fires, not when the row is built, so a listener set
		// after the rows exist still receives events.
		mallOrdersEvaluateGridViewAdapter.setOnPhotoListener(new MallOrdersEvaluateGridViewAdapter.OnPhotoListener() {

			@Override
			public void onPhoto() {
				if (mListener != null) {
					mListener.onPhoto(position);
				}
			}
		});

		mallOrdersEvaluateGridViewAdapter.setOnPhotoDeleteListener(new MallOrdersEvaluateGridViewAdapter.OnPhotoDeleteListener() {
			@Override
			public void onPhotoDelete(int photoPosition) {
				// The grid's photoPosition is passed on unchanged next to the row, so deleting the
				// second photo of row 0 reaches the caller as (0, photoPosition).
				if (mDeleteListener != null) {
					mDeleteListener.onPhotoDelete(position, photoPosition);
				}
			}
		});
		return view;
	}
	class ViewHolder{
		ImageView iv_photo;
		EditText et_evaluate;
 		GridViewForScrollView gv_mall_orders_evaluate;

		ImageView iv_miaoshuxiangfu_star1;
		ImageView iv_miaoshuxiangfu_star2;
		ImageView iv_miaoshuxiangfu_star3;
		ImageView iv_miaoshuxiangfu_star4;
		ImageView iv_miaoshuxiangfu_star5;
	}
	/**
	 * While null, photo-add events are dropped without effect.
	 */
	private OnPhotoListener mListener;
	/**
	 * While null, photo-delete events are dropped without effect.
	 */
	private OnPhotoDeleteListener mDeleteListener;

	public interface OnPhotoListener {
		void onPhoto(int position);
	}

	public interface OnPhotoDeleteListener {
		void onPhotoDelete(int position,int photoPosition);
	}


	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void setOnPhotoListener(OnPhotoListener listener) {
		this.mListener = listener;
	}

	public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
		this.mDeleteListener = listener;
	}

}
