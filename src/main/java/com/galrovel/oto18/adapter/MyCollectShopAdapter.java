/*
 * Binds the user's collected shop items to list rows and runs an edit mode in which rows can be
 * selected and deleted on the server. Each entity holds its own edit and selection flags. getView
 * reads these flags to choose the checkbox image and to show or hide the row checkbox, the shared
 * header label and the bottom bar. Click handlers change the flags and call notifyDataSetChanged
 * to bind the rows again. Delete requires at least one selected entity, then shows a confirmation
 * popup; confirming posts one request per selected cid, and each reply of "1" dismisses the popup
 * and notifies the OnDeleteListener.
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
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;
import com.galrovel.oto18.entities.MyCollectShopEntity;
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

public class MyCollectShopAdapter extends BaseAdapter {

    private String TAG = "MyCollectShopAdapter";
    private PopupWindow popupWindow;
    /**
     * Reset on every delete click and recomputed from the entities before use, so values written
     * elsewhere do not affect that check.
     */
    private boolean have_select = false;
    /**
     * Select-all toggle: false means the next press selects every entity, true means it clears
     * them all. Selecting rows one by one does not update it.
     */
    private boolean reverse_select_all = false;
    private final Context context;
    /**
     * Header label owned by the host; each bind rewrites its text and replaces its click listener.
     */
    private final TextView edit;
    private final LinearLayout ll_my_collect_bottom;
    private final Button btn_select_all;
    private final Button btn_delete;
    /**
     * Shared with the caller; selection and edit state are stored on these entities and changed in
     * place.
     */
    private final List<MyCollectShopEntity.ItemsEntity> shop_items;
    private OnDeleteListener mListener;

    /**
     * The control listeners are set in getView, so they take effect only after the first row is
     * bound.
     */
    public MyCollectShopAdapter(Context context ,TextView tv_my_bidding_release , LinearLayout ll_my_collect_bottom ,
                                Button btn_select_all, Button btn_delete, List<MyCollectShopEntity.ItemsEntity> shop_items) {
        this.context = context;
        this.edit = tv_my_bidding_release;
        this.ll_my_collect_bottom = ll_my_collect_bottom;
        this.btn_select_all = btn_select_all;
        this.btn_delete = btn_delete;
        this.shop_items = shop_items;
    }

    @Override
    public int getCount() {
        return shop_items.size();
    }

    @Override
    public Object getItem(int position) {
        return shop_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is passed in; a recycled row
        // reuses the ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collect_shop, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.ll_select_all_small = (LinearLayout) convertView.findViewById(R.id.ll_select_all_small);
            holder.iv_select_all = (ImageView) convertView.findViewById(R.id.iv_select_all);
            holder.iv_photo = (RoundCornerImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCollectShopEntity.ItemsEntity itemsEntity = shop_items.get(position);
        itemsEntity.getCid();
        // Finals let the click handlers below use the values read during this bind.
        final  String photo = itemsEntity.getPhoto();
        final String price = itemsEntity.getPrice();
        final String product_id = itemsEntity.getProduct_id();
        final String title = itemsEntity.getTitle();
        final boolean  isSelect = itemsEntity.getIsSelect();
        final  boolean isEdit = itemsEntity.getIsEdit();
        final String addr = itemsEntity.getAddr();
        final String logo = itemsEntity.getLogo();
        final String mobile = itemsEntity.getMobile();
        final  String shop_title = itemsEntity.getStitle();
        // The title and price are cleared when null.
        ImageLoader.getInstance().displayImage("http://www.photo-host.example/" + photo, holder.iv_photo);
        // The price is shown with a yuan sign in front, so "128" displays as "¥128".
        if (price != null) {
            holder.tv_price.setText("¥" + price);
        } else {
            holder.tv_price.setText("");
        }
        if (title != null) {
            holder.tv_title.setText(title);
        } else {
            holder.tv_title.setText("");
        }
        // The checkbox image follows the entity's selection flag on every bind, so recycled rows
        // show the correct state.
        if (isSelect) {
            holder.iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_all_select);
        } else {
            holder.iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_select);
        }

        // The shared header text and bottom bar follow the row bound last; the header handler sets
        // the same flag on all entities, so rows do not disagree.
        if (isEdit) {
            edit.setText("完成");
            holder.iv_select_all.setVisibility(View.VISIBLE);
            ll_my_collect_bottom.setVisibility(View.VISIBLE);
        } else {
            edit.setText("编辑");
            holder.iv_select_all.setVisibility(View.GONE);
            ll_my_collect_bottom.setVisibility(View.GONE);
        }

        // Flips the value captured in this bind; the following notifyDataSetChanged binds the row
        // again, so the next click sees the new value.
        holder.ll_select_all_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsEntity.setIsSelect(!isSelect);
                notifyDataSetChanged();
            }
        });

        // Reassigned on each bind, so the row bound last provides isEdit; all entities receive its
        // opposite, for example true turns edit mode off everywhere.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i =0 ; i < shop_items.size() ; i++) {
                    MyCollectShopEntity.ItemsEntity itemsEntity = shop_items.get(i);
                    itemsEntity.setIsEdit(!isEdit);
                }
                notifyDataSetChanged();
            }
        });

        // Reattached on each bind, but it reads only the adapter-level toggle: the first press
        // selects all entities and the next clears them all.
        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断当前是否全选
                if (!reverse_select_all) { // 全选状态
                    for (int i = 0; i < shop_items.size(); i++) {
                        MyCollectShopEntity.ItemsEntity itemsEntity = shop_items.get(i);
                        itemsEntity.setIsSelect(true);
                    }
                    reverse_select_all = true;
                } else { // 非全选状态
                    for (int i = 0; i < shop_items.size(); i++) {
                        MyCollectShopEntity.ItemsEntity itemsEntity = shop_items.get(i);
                        itemsEntity.setIsSelect(false);
                    }
                    reverse_select_all = false;
                }
                notifyDataSetChanged();
            }
        });

        // Checks every entity first, so with nothing selected, or no items at all, a toast is
        // shown instead of the confirmation popup.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否选中了某一个条目
                have_select = false;
                for (int i = 0; i < shop_items.size(); i++) {
                    MyCollectShopEntity.ItemsEntity itemsEntity = shop_items.get(i);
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

        // A tap on the row opens the shop detail screen, passing product_id, photo, logo, addr,
        // shop_title and mobile as extras.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , ThreeCityShopDetailActivity.class);
                intent.putExtra("product_id",product_id);
                intent.putExtra("photo",photo);
                intent.putExtra("logo",logo);
                intent.putExtra("addr",addr);
                intent.putExtra("shop_title",shop_title);
                intent.putExtra("mobile",mobile);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Posts a delete for one collection id with the saved token as "tk" (null when absent) and the
     * id as "cid".
     */
    private void setCollectionDataToServer( String id) {
        // 获取用户的tk
        String token = SharedPreferencesUtil.getString(context, "token", null);
        // 访问服务器
        String path = URLUtil.MyCollectDeleteURL();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk",token);
        params.addBodyParameter("cid",id);
        // The reply comes back asynchronously, so with several selected ids each reply runs this
        // callback separately.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + result);
                // Only the exact body "1" is treated as success; anything else is logged and has
                // no other effect.
                if (result != null && result.equals("1")) {
                    ToastUtil.makeText(context,"删除成功",2000);
                    // popupWindow消失
                    popupWindow.dismiss();
                    have_select = true;
                    // Each success notifies the host, which is responsible for refreshing the
                    // list; this adapter removes nothing itself.
                    if (mListener != null) {
                        mListener.OnDelete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged and leaves the popup open.
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Creates a new popup each time and keeps it in popupWindow so the cancel button and the
     * success callback can dismiss it.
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
        // Outside-touch and back-key dismissal need a background drawable in addition to
        // setOutsideTouchable and setFocusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 透明
        popupWindow.setFocusable(true); // 设置获取焦点
        // 显示在屏幕中间
        popupWindow.showAtLocation(contentViewSina, Gravity.CENTER, 0, 0);
        // 添加按键事件监听

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            // Issues one delete request for each selected entity's cid; the popup stays up until a
            // reply succeeds.
            @Override
            public void onClick(View v) {
                // 告诉服务器删除选中的条目
                for (int i = 0; i < shop_items.size(); i++) {
                    MyCollectShopEntity.ItemsEntity itemsEntity = shop_items.get(i);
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
        // Only one listener is stored; setting another replaces it.
        this.mListener = listener;
    }

    /**
     * 删除回调接口
     *
     */
    public interface OnDeleteListener {
        /**
         * Runs once per successful delete reply, so removing several items can call it several
         * times.
         */
        void OnDelete();
    }

    /**
     * Holds one row's child views and is kept as the row's tag so that binding skips findViewById.
     */
    class ViewHolder {
        LinearLayout ll;
        LinearLayout ll_select_all_small;
        ImageView iv_select_all;
        RoundCornerImageView iv_photo;
        TextView tv_title;
        TextView tv_price;
    }
}
