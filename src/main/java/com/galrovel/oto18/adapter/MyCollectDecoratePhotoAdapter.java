/*
 * Binds the user's collected decoration photos to list rows and runs an edit mode in which rows
 * can be selected and deleted on the server. Each entity carries its own edit and selection flags.
 * getView reads these flags to choose the checkbox image and to show or hide the row checkbox, the
 * shared header label and the bottom bar. Click handlers flip the flags and call
 * notifyDataSetChanged so the visible rows are bound again. Delete first checks that some entity
 * is selected, then shows a confirmation popup; confirming posts one request per selected entity,
 * and each reply of "1" dismisses the popup and notifies the OnDeleteListener.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ImageDetailActivity;
import com.galrovel.oto18.entities.MyCollectDecoratePhotoEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectDecoratePhotoAdapter extends BaseAdapter {

    private String TAG = "MyCollectDecoratePhotoAdapter";
    private PopupWindow popupWindow;
    /**
     * Set to false at the start of each delete click and recomputed from the entities before it is
     * read, so values written elsewhere do not change that check.
     */
    private boolean have_select = false;
    /**
     * Select-all toggle: false means the next press selects every entity, true means it clears
     * every selection. It is not derived from the entities, so selecting rows one by one leaves it
     * unchanged.
     */
    private boolean reverse_select_all = false;
    private final Context context;
    /**
     * Header label supplied by the host; each getView call rewrites its text and replaces its
     * click listener.
     */
    private final TextView edit;
    private final LinearLayout ll_my_collect_bottom;
    private final Button btn_select_all;
    private final Button btn_delete;
    private final ListView lv_my_collect;
    /**
     * Backing list shared with the caller; the adapter changes each entity's select and edit flags
     * in place and keeps no selection state of its own.
     */
    private final List<MyCollectDecoratePhotoEntity.ItemsEntity> decorate_photo_items;
    private OnDeleteListener mListener;

    /**
     * Listeners for the header, select-all and delete controls are attached in getView, not here,
     * so those controls respond only once at least one row has been bound.
     */
    public MyCollectDecoratePhotoAdapter(Context context ,TextView tv_my_bidding_release , LinearLayout ll_my_collect_bottom ,
                                         Button btn_select_all, Button btn_delete, ListView lv_my_collect, List<MyCollectDecoratePhotoEntity.ItemsEntity> decorate_photo_items) {
        this.context = context;
        this.edit = tv_my_bidding_release;
        this.ll_my_collect_bottom = ll_my_collect_bottom;
        this.btn_select_all = btn_select_all;
        this.btn_delete = btn_delete;
        this.lv_my_collect = lv_my_collect;
        this.decorate_photo_items = decorate_photo_items;
    }
    @Override
    public int getCount() {
        return decorate_photo_items.size();
    }

    @Override
    public Object getItem(int position) {
        return decorate_photo_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled convertView
        // already carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collect_decorate_photo, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.ll_select_all_small = (LinearLayout) convertView.findViewById(R.id.ll_select_all_small);
            holder.iv_select_all = (ImageView) convertView.findViewById(R.id.iv_select_all);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_photo = (RoundCornerImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCollectDecoratePhotoEntity.ItemsEntity itemsEntity = decorate_photo_items.get(position);
        itemsEntity.getId();
        itemsEntity.getCid();
        // Captured as finals so the click listeners below use the values read during this bind.
        final  String photo = itemsEntity.getPhoto();
        final  String price = itemsEntity.getPrice();
        final  String mat = itemsEntity.getMat();
        final  String tm = itemsEntity.getTm();
        final  String info = itemsEntity.getInfo();
        final  String space = itemsEntity.getSpace();
        final  String style = itemsEntity.getStyle();
        final boolean  isSelect = itemsEntity.getIsSelect();
        final  boolean isEdit = itemsEntity.getIsEdit();

        ImageLoader.getInstance().displayImage("http://www.photo-host.example/" + photo, holder.iv_photo);
        // The title is space followed by style in square brackets, so space "Kitchen" and style
        // "Modern" give "Kitchen[Modern]"; if either is null the title is blanked so a recycled
        // row keeps no old text.
        if (space != null && style != null) {
            holder.tv_title.setText(space + "[" + style + "]");
        } else {
            holder.tv_title.setText("");
        }
        // This has no else branch, so a null date leaves the recycled view's previous text in
        // place.
        if (tm != null) {
            holder.tv_date.setText(tm);
        }
        // Empty strings and "0" are handled like null, so the prefixed label appears only for
        // other values.
        if (info != null && !info.equals("") && !info.equals("0")) {
            holder.tv_describe.setText("描述：" + info);
        } else {
            holder.tv_describe.setText("");
        }

        if (isSelect) {
            holder.iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_all_select);
        } else {
            holder.iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_select);
        }

        // The edit flag is read per entity but also drives the shared header text and bottom bar,
        // so the row bound last decides their state. The header handler sets the same flag on
        // every entity, which keeps all rows in agreement.
        if (isEdit) {
            edit.setText("完成");
            holder.iv_select_all.setVisibility(View.VISIBLE);
            ll_my_collect_bottom.setVisibility(View.VISIBLE);
        } else {
            edit.setText("编辑");
            holder.iv_select_all.setVisibility(View.GONE);
            ll_my_collect_bottom.setVisibility(View.GONE);
        }

        // Flips the captured value from this bind; notifyDataSetChanged binds the row again, so
        // the next click reads the updated flag.
        holder.ll_select_all_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsEntity.setIsSelect(!isSelect);
                notifyDataSetChanged();
            }
        });

        // This listener is replaced on every bind, so the row bound last supplies isEdit. Every
        // entity gets the opposite value, so a captured false puts all rows into edit mode.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               for (int i =0 ; i < decorate_photo_items.size() ; i++) {
                   MyCollectDecoratePhotoEntity.ItemsEntity itemsEntity = decorate_photo_items.get(i);
                   itemsEntity.setIsEdit(!isEdit);
               }
               notifyDataSetChanged();
            }
        });

        // Also reattached on every bind, but it depends only on reverse_select_all: a first press
        // selects all entities and a second press clears them all.
        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断当前是否全选
                if (!reverse_select_all) { // 全选状态
                    for (int i = 0; i < decorate_photo_items.size(); i++) {
                        MyCollectDecoratePhotoEntity.ItemsEntity itemsEntity = decorate_photo_items.get(i);
                        itemsEntity.setIsSelect(true);
                    }
                    reverse_select_all = true;
                } else { // 非全选状态
                    for (int i = 0; i < decorate_photo_items.size(); i++) {
                        MyCollectDecoratePhotoEntity.ItemsEntity itemsEntity = decorate_photo_items.get(i);
                        itemsEntity.setIsSelect(false);
                    }
                    reverse_select_all = false;
                }
                notifyDataSetChanged();
            }
        });

        // Scans every entity before asking for confirmation, so an empty list or a list with
        // nothing selected shows a toast instead of the popup.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否选中了某一个条目
                have_select = false;
                for (int i = 0; i < decorate_photo_items.size(); i++) {
                    MyCollectDecoratePhotoEntity.ItemsEntity itemsEntity = decorate_photo_items.get(i);
                    boolean isSelect = itemsEntity.getIsSelect();
                    if (isSelect) {
                        have_select = true;
                    }
                }

                if (!have_select) {
                    ToastUtil.makeText(context, "您还未选择", 2000);
                } else {
                    showDeletePopupWindow();
                }

            }
        });

        // A tap on the row opens the detail screen with photo, mat, price, style and space under
        // keys of the same names.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , ImageDetailActivity.class);
                intent.putExtra("photo",photo);
                intent.putExtra("mat",mat);
                intent.putExtra("price",price);
                intent.putExtra("style",style);
                intent.putExtra("space",space);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Posts a delete request for one collection id, sending the saved token as "tk" (null if none
     * is saved) and the id as "cid".
     */
    private void setCollectionDataToServer( String id) {
        // 获取用户的tk
        String token = SharedPreferencesUtil.getString(context, "token", null);
        // 访问服务器
        String path = URLUtil.MyCollectDeleteURL();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk",token);
        params.addBodyParameter("cid",id);
        // The request is asynchronous; when several ids are sent, each reply arrives and is
        // handled separately.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // Only a reply body of exactly "1" counts as success; any other body is only
                // logged.
                if (result != null && result.equals("1")) {
                    ToastUtil.makeText(context,"删除成功",2000);
                    // popupWindow消失
                    have_select = true;
                    // Dismisses the popup held in the field, which is the one shown most recently.
                    popupWindow.dismiss();

                    // The host reacts to deletion through this callback; the adapter does not
                    // remove entries from its own list.
                    if (mListener != null) {
                        mListener.OnDelete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged, and the popup stays open.
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Builds a new confirmation popup on each call and stores it in popupWindow, where the cancel
     * button and the success callback reach it.
     */
    private void showDeletePopupWindow() {
        View contentViewSina = View.inflate(context, R.layout.logout_popupwindow, null);
        TextView tv = (TextView) contentViewSina.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) contentViewSina.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) contentViewSina.findViewById(R.id.tv_logout_cancel);
        tv.setText("确定要删除吗？");
        popupWindow = new PopupWindow(contentViewSina, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 1.获取焦点 2.设置一个透明的背景
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches and the back key to dismiss the
        // popup, working together with setOutsideTouchable and setFocusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 透明
        popupWindow.setFocusable(true); // 设置获取焦点
        // 显示在屏幕中间
        popupWindow.showAtLocation(contentViewSina, Gravity.CENTER, 0, 0);
        // 添加按键事件监听

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            // Sends one request per selected entity using its cid; for example, three selected
            // entities produce three requests.
            @Override
            public void onClick(View v) {
                // 告诉服务器删除选中的条目
                for (int i = 0; i < decorate_photo_items.size(); i++) {
                    MyCollectDecoratePhotoEntity.ItemsEntity itemsEntity = decorate_photo_items.get(i);
                    boolean isSelect = itemsEntity.getIsSelect();
                    if (isSelect) {
                        String cid = itemsEntity.getCid();
                        setCollectionDataToServer(cid);
                    }
                }

            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接取消
                popupWindow.dismiss();
            }
        });
    }

        /**
         * 设置删除回调
         *
         * @param listener
         */
    public void setOnDeleteListener(OnDeleteListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mListener = listener;
    }

    /**
     * 删除回调接口
     *
     */
    public interface OnDeleteListener {
        /**
         * Called once for each successful delete reply, so deleting three selected entities can
         * call it three times.
         */
        void OnDelete();
    }

    /**
     * Caches one row's child views and is stored as that row's tag.
     */
    class ViewHolder {
        LinearLayout ll;
        LinearLayout ll_select_all_small;
        ImageView iv_select_all;
        TextView tv_date;
        RoundCornerImageView iv_photo;
        TextView tv_title;
        TextView tv_describe;
    }
}
