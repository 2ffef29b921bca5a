/*
 * Binds a list of delivery address entries to rows that show name, phone and address. Each row has
 * controls to toggle the default address, open the edit screen, delete through a confirmation
 * popup, or pass the address to a caller. Every change is posted to the same server endpoint by
 * one of three methods. Each copies the list into the activity's static objects list, serializes
 * it with the shared Gson, and posts it with the stored token and the JSON of the first default
 * entry. The adapter works on the caller's own list object, so removals and default flags set here
 * change that list, and callers hear of results through the OnDeleteListener and OnClickListener
 * callbacks.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MyAccountManageMentDeliveryAddressActivity;
import com.galrovel.oto18.activity.MyAccountManageMentDeliveryAddressEditActivity;
import com.galrovel.oto18.entities.MyAccountManageMentDeliveryAddressEntity.AddrsEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址列表适配器
 */
public class MyAccountManageMentDeliveryAddressAdapter extends BaseAdapter {
	/** 单个显示信息集合 **/
	private final List<AddrsEntity> addrs;
	/** 上下文 **/
	private final Context context;
	/** 线性布局 **/
	private final LinearLayout ll_bg;
	/** 日志标签 **/
	private String TAG = "MyAccountManageMentDeliveryAddressAdapter";
	/** 是否有默认地址 **/
	private boolean have_default = false;
	/** 弹窗 **/
	private PopupWindow popupWindow;

	/**
	 * addrs is stored by reference, not copied, so every flag change and removal below edits the
	 * caller's list; ll_bg is kept only so getView can hide it.
	 */
	public MyAccountManageMentDeliveryAddressAdapter(Context context,
			List<AddrsEntity> addrs, LinearLayout ll_bg) {
		super();
		this.context = context;
		this.addrs = addrs;
		this.ll_bg = ll_bg;
	}

	@Override
	public int getCount() {
		// The count follows the list's size, so a removal in setDeleteDataToServer shows once
		// notifyDataSetChanged runs.
		return addrs.size();
	}

	@Override
	public Object getItem(int position) {
		return addrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not an address id, so it shifts when an earlier row is
		// deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated and its child views cached in a ViewHolder tag only when no recycled
		// view is offered; otherwise the cached holder is reused and findViewById is skipped.
		ViewHolder holder = null;
		/** 设置布局 **/
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_my_account_management_delivery_address, null);
			holder = new ViewHolder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.ll_set_default = (LinearLayout) convertView
					.findViewById(R.id.ll_set_default);
			holder.iv_set_default = (ImageView) convertView
					.findViewById(R.id.iv_set_default);
			holder.ll_delete = (LinearLayout) convertView
					.findViewById(R.id.ll_delete);
			holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
			holder.view_last = (View) convertView.findViewById(R.id.view_last);
			/** 设置标签 **/
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/** 隐藏阴影图片 **/
		ll_bg.setVisibility(View.GONE);
		/**获取bean类中的数据**/
		final AddrsEntity addrsEntity = addrs.get(position);
		String address = addrsEntity.getAddress();
		// defaultX is captured at bind time, so the set-default listener compares against the flag
		// as it was when this row was last bound, not its current value.
		final String defaultX = addrsEntity.getDefaultX();
		String phone = addrsEntity.getPhone();
		String realname = addrsEntity.getRealname();
		// Null fields are shown as empty text, so a recycled row does not keep the previous
		// row's name, phone or address.
		if(address!=null){
			holder.tv_address.setText(address);
		} else {
			holder.tv_address.setText("");
		}
		if(phone!=null){
			holder.tv_phone.setText(phone);
		} else {
			holder.tv_phone.setText("");
		}
		if(realname!=null){
			holder.tv_name.setText(realname);
		} else {
			holder.tv_name.setText("");
		}
		/** 设置默认按钮的图片 **/
		if (defaultX != null) {
			// Only the exact strings "true" and "false" change the icon; null or any other value
			// leaves whatever icon the recycled view last showed. A "true" row also sets
			// have_default, which this class never sets back to false.
			if (defaultX.equals("true")) {
				have_default = true;
				holder.iv_set_default
						.setBackgroundResource(R.mipmap.delivery_address_select);
			} else if (defaultX.equals("false")) {
				holder.iv_set_default
						.setBackgroundResource(R.mipmap.delivery_address_select_bg);
			}
		}

		/**如果是最后一个数据则设置可见**/
		if (position == addrs.size() - 1) {
			// The divider shows only under the final row, and binding that row fills in a missing
			// default: if no row bound so far reported "true", entry 0 is marked default and the
			// list is redrawn. Example: three rows all "false", binding row 2 flips row 0 to
			// "true" and a redraw gives row 0 the selected icon.
			holder.view_last.setVisibility(View.VISIBLE);
			/** 如果在服务器上没有返回来默认地址，那么本地默认给第一个地址默认地址 **/
			if (!have_default) {
				addrs.get(0).setDefaultX("true");
				MyAccountManageMentDeliveryAddressAdapter.this
						.notifyDataSetChanged();
			}
		} else {
			holder.view_last.setVisibility(View.GONE);
		}
		/** 设置按钮 **/
		holder.ll_set_default
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the default row clears its flag and leaves no default; tapping a
						// non-default row makes it the only default. Example: flags
						// [true,false,false], tap row 2, result [false,false,true]. A null flag
						// matches neither branch, yet the list is still redrawn and posted.
						if ("true".equals(defaultX)) {// 如果要重置
							addrsEntity.setDefaultX("false");

						} else if ("false".equals(defaultX)) {
							addrsEntity.setDefaultX("true");
							/** 使其它地址默认地址重置为false值 **/
							for (int i = 0; i < addrs.size(); i++) {
								AddrsEntity addrs_other = addrs.get(i);
								if (position != i) {
									addrs_other.setDefaultX("false");
								}
							}
						}
						MyAccountManageMentDeliveryAddressAdapter.this
								.notifyDataSetChanged();

						// The whole list is posted, and a server reply of exactly "1" shows a
						// success toast.
						setDefaultDataToServer(addrs);
					}
				});
		/** 编辑联系人的按钮 **/
		holder.ll_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 跳转到编辑地址的界面 **/
				Intent intent = new Intent(context,
						MyAccountManageMentDeliveryAddressEditActivity.class);
				/** 传递联系人集合 **/
				intent.putExtra("position", position);
				// The cast succeeds only if the list object implements Serializable; the edit
				// screen gets the list through the intent extras together with this row's
				// position.
				intent.putExtra("addrs", (Serializable) addrs);
				context.startActivity(intent);
			}
		});
		/** 删除按钮 **/
		holder.ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is removed on this tap; deletion waits for the confirm button in the
				// popup.
				showDeletePopupWindow(position);
			}
		});
		/** 设置默认数据到服务器 **/
		setDefault2DataToServer(addrs);
		// setDefault2DataToServer just above runs on every bind of every row, so each redraw or
		// scroll posts the full list again. The holder is copied to a final variable for the
		// listener, which reads the text shown in the row, so null entity fields arrive as empty
		// strings.
		final ViewHolder holder1 = holder;
		/** 选择某一地址 **/
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 获取选中地址的名字，电话，地址，发送到上层界面 **/
				String name = holder1.tv_name.getText().toString().trim();
				String phone = holder1.tv_phone.getText().toString().trim();
				String address = holder1.tv_address.getText().toString().trim();
				// With no listener registered, a row tap has no effect.
				if (mClickListener != null) {
					mClickListener.OnClick(name, phone, address);
				}
			}
		});
		return convertView;
	}

	/** 显示要删除的PopupWindow操作 **/
	private void showDeletePopupWindow(final int position) {
		// A new popup is built on each delete tap and kept in popupWindow so the confirm and
		// cancel handlers can dismiss it.
		View inflate_delete_popupWindow = View.inflate(context,
				R.layout.logout_popupwindow, null);
		TextView tv = (TextView) inflate_delete_popupWindow.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) inflate_delete_popupWindow
				.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) inflate_delete_popupWindow
				.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要删除吗？");
		popupWindow = new PopupWindow(inflate_delete_popupWindow,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so the focusable popup can be closed by touching outside it
		// or pressing back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(inflate_delete_popupWindow, Gravity.CENTER, 0,
				0);
		// 确定删除的操作
		tv_logout_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 删除某条数据操作 **/
				/** 操作服务器.真正的删除地址操作 **/
				setDeleteDataToServer(addrs, position);
				// The popup closes only after the entry has been removed, the list redrawn and the
				// request sent; position is the row's position as of its last bind.
				popupWindow.dismiss();
			}
		});
		// 取消删除
		tv_logout_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/** 设置默认的信息到服务器 **/
	private void setDefault2DataToServer(List<AddrsEntity> addrs) {
		/** 设置addr数据 **/
		String addr = "";
		// addr is the JSON of the first entry whose defaultX is "true", e.g. realname, phone,
		// address and def "true". It stays "" when none is. Entries with a null defaultX are
		// skipped.
		String realname = "";
		String phone = "";
		String address = "";
		for (int i = 0; i < addrs.size(); i++) {
			AddrsEntity addrsEntity = addrs.get(i);
			String defaultX = addrsEntity.getDefaultX();
			if ("true".equals(defaultX)) {
				address = addrsEntity.getAddress();
				phone = addrsEntity.getPhone();
				realname = addrsEntity.getRealname();
				/** 将数据发送给服务器 **/
				HashMap<Object,Object> map = new HashMap< Object,Object>();
				map.put("realname", realname);
				map.put("phone", phone);
				map.put("address", address);
				map.put("def", defaultX);
				addr = MyApplication.gson.toJson(map);
				break;
			}
		}
		/**设置addrs数据**/
		String addrs_json;
		// objects is a static list owned by the activity; it is emptied and refilled so the
		// serialized addrs matches the adapter's list and the activity holds the same entries.
		MyAccountManageMentDeliveryAddressActivity.objects.clear();
		MyAccountManageMentDeliveryAddressActivity.objects.addAll(addrs);
		addrs_json = MyApplication.gson.toJson(MyAccountManageMentDeliveryAddressActivity.objects);
		// Read from shared preferences with a null default, so tk is null when no token is stored.
		String tk = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", tk);
		params.addBodyParameter("addr", addr);
		params.addBodyParameter("addrs", addrs_json);
		// The request is asynchronous and this method returns before the reply; both callbacks
		// only log, with TAG joined to the text without a separator.
		MyApplication.httpUtils.send(HttpMethod.POST, URLUtil.MyAccountManageMentmaddrURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				LogUtil.e(TAG + addrs_json);

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				LogUtil.e(TAG + ":请求失败");
			}
		});
	}

	/** 设置默认地址到服务器 **/
	private void setDefaultDataToServer(List<AddrsEntity> addrs) {
		/** 设置addr数据 **/
		String addr = "";
		String realname = "";
		String phone = "";
		String address = "";
		// Same search as setDefault2DataToServer; after the user clears the only default, nothing
		// matches and addr is sent as "".
		for (int i = 0; i < addrs.size(); i++) {
			AddrsEntity addrsEntity = addrs.get(i);
			String defaultX = addrsEntity.getDefaultX();
			if ("true".equals(defaultX)) {
				address = addrsEntity.getAddress();
				phone = addrsEntity.getPhone();
				realname = addrsEntity.getRealname();
				/** 将数据发送给服务器 **/
				HashMap<Object,Object> map = new HashMap< Object,Object>();
				map.put("realname", realname);
				map.put("phone", phone);
				map.put("address", address);
				map.put("def", defaultX);
				addr = MyApplication.gson.toJson(map);
				break;
			}
		}
		/**设置addrs数据**/
		String addrs_json;
		MyAccountManageMentDeliveryAddressActivity.objects.clear();
		MyAccountManageMentDeliveryAddressActivity.objects.addAll(addrs);
		addrs_json = MyApplication.gson.toJson(MyAccountManageMentDeliveryAddressActivity.objects);
		String tk = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", tk);
		params.addBodyParameter("addr", addr);
		params.addBodyParameter("addrs", addrs_json);
		MyApplication.httpUtils.send(HttpMethod.POST, URLUtil.MyAccountManageMentmaddrURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				LogUtil.e(TAG + addrs_json);
				// Only a body of exactly "1" counts as success and shows the toast; any other
				// reply is just logged.
				if (result != null) {
					if (result.equals("1")) {
						ToastUtil.makeText(context, "设为默认成功", 2000);
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				LogUtil.e(TAG + ":请求失败");
			}
		});
	}

	/** 删除联系人操作数据 **/
	private void setDeleteDataToServer(List<AddrsEntity> addrs, int position) {

		/** 真正删除对应的数据 **/
		addrs.remove(position);
		// The entry is removed and the list redrawn before the request, so the row stays gone even
		// if the post fails; the remaining entries are what get sent.
		notifyDataSetChanged();
		/** 设置addr数据 **/
		String addr = "";
		String realname = "";
		String phone = "";
		String address = "";
		// If the deleted row was the default, no entry is "true" and addr is posted as "".
		for (int i = 0; i < addrs.size(); i++) {
			AddrsEntity addrsEntity = addrs.get(i);
			String defaultX = addrsEntity.getDefaultX();
			if ("true".equals(defaultX)) {
				address = addrsEntity.getAddress();
				phone = addrsEntity.getPhone();
				realname = addrsEntity.getRealname();
				/** 将数据发送给服务器 **/
				HashMap<Object,Object> map = new HashMap< Object,Object>();
				map.put("realname", realname);
				map.put("phone", phone);
				map.put("address", address);
				map.put("def", defaultX);
				addr = MyApplication.gson.toJson(map);
				break;
			}
		}
		/**设置addrs数据**/
		String addrs_json;
		MyAccountManageMentDeliveryAddressActivity.objects.clear();
		MyAccountManageMentDeliveryAddressActivity.objects.addAll(addrs);
		addrs_json = MyApplication.gson.toJson(MyAccountManageMentDeliveryAddressActivity.objects);
		String tk = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", tk);
		params.addBodyParameter("addr", addr);
		params.addBodyParameter("addrs", addrs_json);
		MyApplication.httpUtils.send(HttpMethod.POST, URLUtil.MyAccountManageMentmaddrURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				LogUtil.e(TAG + addrs_json);
				if (result != null) {
					// Only a "1" reply notifies the OnDeleteListener so the activity can reload;
					// on failure the local removal stays and no callback runs.
					if (result.equals("1")) {
						/** 告诉上层Activity,需要进行数据更新 **/
						if (mListener != null) {
							mListener.OnDelete();
						}
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				LogUtil.e(TAG + ":请求失败");
			}
		});
	}

	/**
	 * One delete listener is held; a later call replaces it and null turns the callback off.
	 */
	public void setOnDeleteListener(OnDeleteListener listener) {
		this.mListener = listener;
	}

	private OnDeleteListener mListener;

	public interface OnDeleteListener {
		void OnDelete();
	}

	/**
	 * Caches one row's child views and is stored as the row's tag so recycled rows skip the
	 * lookups.
	 */
	class ViewHolder {
		/** 收货人姓名 **/
		TextView tv_name;
		/** 收货电话 **/
		TextView tv_phone;
		/** 收货地址 **/
		TextView tv_address;
		/** 设置默认 **/
		LinearLayout ll_set_default;
		/** 删除按钮 **/
		LinearLayout ll_delete;
		/** 编辑按钮 **/
		LinearLayout ll_edit;
		/** 复选框 **/
		ImageView iv_set_default;
		/** 视图 **/
		View view_last;

		/**
		 * Container for the whole row; its click reports the row's name, phone and address.
		 */
		LinearLayout ll;
	}

	/** 设置点击接口 **/
	public void setOnClickListener(OnClickListener on) {
		// Replaces any earlier selection listener; this OnClickListener is the adapter's own
		// interface, not View.OnClickListener.
		this.mClickListener = on;
	}

	/** 点击item对应的地址和电话的操作 **/
	private OnClickListener mClickListener;

	/**
	 * Receives the trimmed name, phone and address texts shown in the tapped row.
	 */
	public interface OnClickListener {
		void OnClick(String name, String phone, String address);
	}
}
