/*
 * Shows the user's collected shops in a list with an edit mode for selecting and deleting them.
 * Each row reads one entry from the list passed in, and all state lives in each entry's isSelect
 * and isEdit flags, which every click handler changes before calling notifyDataSetChanged to
 * redraw. The edit, select-all and delete buttons sit outside the list and get new click handlers
 * on every getView call. Deletion goes from the delete button to a confirmation popup, then sends
 * one POST per selected entry, and each successful response calls the registered OnDeleteListener.
 * Tapping a row opens that shop's page by its shop id.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.entities.MyCollectStoreEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectStoreAdapter extends BaseAdapter {
    private String TAG = "MyCollectStoreAdapter";
    private final Context context;
    private final List<MyCollectStoreEntity.ItemsEntity> collect;
    private final TextView edit;//编辑
    private final LinearLayout ll_my_collect_bottom;//底部布局
    private final Button btn_select_all;//全选
    private final Button btn_delete;//删除
    /**
     * Reset to false and recomputed from the entries each time delete is clicked, so its value
     * between clicks has no effect on whether the popup opens.
     */
    private boolean have_select = false;//是否选择
    /**
     * Toggle for the select-all button that flips on each click and picks the next action without
     * looking at the entries' current flags. After select-all, unticking one entry by hand and
     * clicking again clears every entry rather than selecting it.
     */
    private boolean reverse_select_all = false;//反选全部
    /**
     * Holds the most recently shown confirmation popup; a delete response dismisses whatever popup
     * this field refers to when it arrives.
     */
    private PopupWindow popupWindow;
    /**
     * May be null; it is only called when a listener has been set.
     */
    private OnDeleteListener mListener;

    /**
     * The list is kept by reference, so the isSelect and isEdit flags written here land in the
     * caller's own entries. The caller must call notifyDataSetChanged after adding or removing
     * entries.
     */
    public MyCollectStoreAdapter(Context context, TextView tv_my_collect_release, LinearLayout ll_my_collect_bottom,
                                 Button btn_select_all, Button btn_delete, List<MyCollectStoreEntity.ItemsEntity> items) {
        this.context = context;
        this.edit = tv_my_collect_release;
        this.ll_my_collect_bottom = ll_my_collect_bottom;
        this.btn_select_all = btn_select_all;
        this.btn_delete = btn_delete;
        this.collect = items;
    }

    @Override
    public int getCount() {
        return collect.size();
    }

    @Override
    public Object getItem(int position) {
        return collect.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is offered for reuse; the ViewHolder stored as its
        // tag avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collect_store, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.ll_select_all_small = (LinearLayout) convertView.findViewById(R.id.ll_select_all_small);
            holder.iv_select_all = (ImageView) convertView.findViewById(R.id.iv_select_all);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyCollectStoreEntity.ItemsEntity itemsEntity = collect.get(position);
        itemsEntity.getCid();//收藏id
        String logo = itemsEntity.getLogo();//logo
        final String shop_id = itemsEntity.getShop_id();//店铺id
        String title = itemsEntity.getTitle();//名称
        itemsEntity.getMobile();//电话
        itemsEntity.getIs_vip();//是否是认证
        String tm = itemsEntity.getTm();//时间
        String addr = itemsEntity.getAddr();//地址
        // Both flags are captured as finals so the click handlers built below act on the values as
        // they were when this row was bound.
        final boolean isSelect = itemsEntity.getIsSelect();//是否选中
        final boolean isEdit = itemsEntity.getIsEdit();//是否正在编辑
        // The logo value is treated as a path, appended to a fixed base address and loaded by
        // ImageLoader into the recycled image view.
        ImageLoader.getInstance().displayImage("http://www.decor-shop.example/" + logo, holder.iv_photo);
        // Every text view is set on each bind, to empty text when the value is null, so a recycled
        // row never keeps the previous entry's text.
        if (title != null) {
            holder.tv_name.setText(title);
        } else {
            holder.tv_name.setText("");
        }
        if (tm != null) {
            holder.tv_date.setText(tm);
        } else {
            holder.tv_date.setText("");
        }
        // The address label is added only when the address is non-null and non-empty; otherwise
        // the field is blank.
        if (addr != null && !addr.equals("")) {
            holder.tv_address.setText("地址：" + addr);
        } else {
            holder.tv_address.setText("");
        }
        if (isSelect) {
            holder.iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_all_select);
        } else {
            holder.iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_select);
        }
        //是否编辑
        if (isEdit) {
            // The edit label and bottom bar are shared by all rows, so each bound row overwrites
            // them and the last row bound decides what they show. The edit handler gives every
            // entry the same isEdit value, which keeps the rows in agreement.
            edit.setText("完成");
            holder.iv_select_all.setVisibility(View.VISIBLE);
            ll_my_collect_bottom.setVisibility(View.VISIBLE);
        } else {
            edit.setText("编辑");
            holder.iv_select_all.setVisibility(View.GONE);
            ll_my_collect_bottom.setVisibility(View.GONE);
        }
        //切换单项的选中状态
        holder.ll_select_all_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the opposite of the captured flag, then redraws all rows so the tick icon
                // changes.
                itemsEntity.setIsSelect(!isSelect);
                notifyDataSetChanged();
            }
        });
        //编辑
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler is replaced on every bind, so the isEdit it negates comes from the
                // last bound row. Every entry gets the opposite value; for example, all false
                // becomes all true, which shows every tick icon and the bottom bar.
                for (int i = 0; i < collect.size(); i++) {
                    MyCollectStoreEntity.ItemsEntity itemsEntity = collect.get(i);
                    itemsEntity.setIsEdit(!isEdit);
                }
                notifyDataSetChanged();
            }
        });
        //全选
        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!reverse_select_all) {//第一次点击全选
                    for (int i = 0; i < collect.size(); i++) {
                        MyCollectStoreEntity.ItemsEntity itemsEntity = collect.get(i);
                        itemsEntity.setIsSelect(true);
                    }
                    reverse_select_all = true;
                } else {//第一次点击之后反选
                    for (int i = 0; i < collect.size(); i++) {
                        MyCollectStoreEntity.ItemsEntity itemsEntity = collect.get(i);
                        itemsEntity.setIsSelect(false);
                    }
                    reverse_select_all = false;
                }
                notifyDataSetChanged();
            }
        });
        // Also rebound per row. It scans all entries for any selected flag; if there are none, it
        // shows a toast and no popup opens.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                have_select = false;
                for (int i = 0; i < collect.size(); i++) {
                    MyCollectStoreEntity.ItemsEntity itemsEntity = collect.get(i);
                    boolean isSelect = itemsEntity.getIsSelect();
                    if (isSelect) {
                        have_select = true;
                    }
                }
                if(!have_select){
                    ToastUtil.makeText(context,"您还未选择",2000);
                } else {
                    //确定删除
                    showDeletePopupWindow();
                }
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id is passed as the "shop_id" extra exactly as the entry holds it.
                Intent intent = new Intent(context, ThreeCityShopActivity.class);
                intent.putExtra("shop_id", shop_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 从服务器删除收藏
     *
     * @param id 收藏id
     */
    private void setCollectionDataToServer(final String id) {
        // Sends the stored token as "tk" and the collection id as "cid" in a POST body; the
        // outcome arrives later in the callback below.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("cid", id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyCollectDeleteURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // A delete counts as successful only when the response body is exactly "1". Any
                // other body is logged and reported with a toast.
                if (result != null && result.equals("1")) {
                    ToastUtil.makeText(context, "删除成功", 2000);
                    // Each successful response dismisses the current popup and calls the listener.
                    // Deleting three selected entries can therefore show three toasts and make
                    // three OnDelete calls. The adapter never removes entries from its list
                    // itself.
                    popupWindow.dismiss();
                    have_select = true;
                    if (mListener != null) {
                        mListener.OnDelete();
                    }
                } else {
                    ToastUtil.makeText(context, "删除失败", 2000);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the error is logged and reported with a toast, and the popup stays open.
                LogUtil.e(TAG + ":请求失败");
                ToastUtil.makeText(context, "删除失败", 2000);
            }
        });
    }

    /**
     * 显示删除弹窗
     */
    private void showDeletePopupWindow() {
        // A new popup is built from the layout every time delete is confirmed to be needed, and
        // its message is set to the delete question.
        View view = View.inflate(context, R.layout.logout_popupwindow, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv.setText("确定要删除吗？");
        //设置所占的宽和高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部可以支持关闭
        popupWindow.setOutsideTouchable(true);
        //设置背景，可以没有
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可获取焦点
        popupWindow.setFocusable(true);
        //显示PopUpWindow
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        //设置监听
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends one request per selected entry in list order without waiting for replies,
                // so some deletes can succeed while others fail. The popup stays open until a
                // success arrives.
                for (int i = 0; i < collect.size(); i++) {
                    MyCollectStoreEntity.ItemsEntity itemsEntity = collect.get(i);
                    boolean isSelect = itemsEntity.getIsSelect();
                    if (isSelect) {
                        String id = itemsEntity.getCid();
                        setCollectionDataToServer(id);
                    }
                }
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the selection flags stay as they were.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Caches the row's child views so getView can reuse them without looking them up again.
     */
    class ViewHolder {
        LinearLayout ll;
        LinearLayout ll_select_all_small;
        ImageView iv_select_all;
        TextView tv_date;
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_address;
    }

    /**
     * Called once per successful delete response with no arguments, so the caller must reload or
     * filter the list itself.
     */
    public interface OnDeleteListener {
        void OnDelete();
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setOnDeleteListener(OnDeleteListener l) {
        this.mListener = l;
    }
}
