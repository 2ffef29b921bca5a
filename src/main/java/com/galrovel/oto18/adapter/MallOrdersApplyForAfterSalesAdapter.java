/*
 * Shows up to five photo cells from a shared bitmap list. While the list holds at most five
 * bitmaps, the last one acts as an add button. The add cell reports taps through OnPhotoListener.
 * Every other cell shows a delete icon that opens a confirmation dialog, and confirming passes the
 * cell index to OnPhotoDeleteListener. The adapter never edits the list itself, so the grid
 * changes only when its owner changes the list and refreshes.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.views.RoundCornerDialog;

import java.util.List;

public class MallOrdersApplyForAfterSalesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Shared bitmap list, read on every bind; its size decides which cell is the add cell.
     */
    private final List<Bitmap> list_photo;
    private final int screenWidth;

    public MallOrdersApplyForAfterSalesAdapter(Context context, List<Bitmap> list_photo, int screenWidth) {
        this.context = context;
        this.list_photo = list_photo;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        // Caps the grid at five cells; for example, 7 bitmaps still give only indices 0 to 4.
        return list_photo.size() <= 5 ? list_photo.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        return list_photo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mall_orders_evaluate, null);
            mViewHolder = new ViewHolder();
            mViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            mViewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A reused row keeps its old image and height when the bitmap here is null.
        Bitmap photo = list_photo.get(position);
        if (photo != null) {
            mViewHolder.iv.setImageBitmap(photo);
            // Height is set only when a bitmap is present. For example, if the width is 1080 and
            // dip2px(60) returns 180, each image is (1080 - 180) / 4 = 225 tall.
            ViewGroup.LayoutParams params = mViewHolder.iv.getLayoutParams();
            // 屏幕宽度减去边距后四等分，作为图片高度
            params.height = (screenWidth - DensityUtil.dip2px(60, context)) / 4;
            mViewHolder.iv.setLayoutParams(params);
        }

        // 复用的条目可能曾是添加按钮，先恢复删除按钮
        mViewHolder.iv_delete.setVisibility(View.VISIBLE);
        // With more than five bitmaps the last one is never shown, so no cell acts as the add
        // button and image taps do nothing.
        if (list_photo.size() > 5) {
            mViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            // With five or fewer bitmaps, the last one is the add cell. For example, with 3
            // bitmaps index 2 calls onPhoto and hides its delete icon, while indices 0 and 1
            // respond only through their delete icons.
            if (position == list_photo.size() - 1) {
                mViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onPhoto();
                        }
                    }
                });
                mViewHolder.iv_delete.setVisibility(View.GONE);
            } else {
                mViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        // A delete listener is attached on every bind, including on the add cell where the icon is
        // hidden.
        mViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDeleteDialog(position);
            }
        });

        return convertView;
    }

    /**
     * Builds a confirmation dialog. Confirm forwards the index to the delete listener, if one is
     * set, and closes the dialog; cancel only closes it.
     */
    private void showPhotoDeleteDialog(final int position) {
        View dialog_photo = View.inflate(context, R.layout.dialog_cancel, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, dialog_photo, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        TextView tv = (TextView) dialog_photo.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) dialog_photo.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) dialog_photo.findViewById(R.id.tv_logout_cancel);

        tv.setText("确定要删除该照片吗？");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    mDeleteListener.onPhotoDelete(position);
                }
                roundCornerDialog.dismiss();
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * 设置回调
     */
    private OnPhotoListener mListener;

    /**
     * 设置回调方法
     */
    public void setOnPhotoListener(OnPhotoListener listener) {
        // Optional; with no listener set, taps on the add cell do nothing.
        mListener = listener;
    }

    public interface OnPhotoListener {
        void onPhoto();
    }

    /**
     * 设置删除回调
     */
    private OnPhotoDeleteListener mDeleteListener;

    /**
     * 设置回调方法
     */
    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        // Optional; with no listener set, confirming a delete only closes the dialog.
        mDeleteListener = listener;
    }

    public interface OnPhotoDeleteListener {
        void onPhotoDelete(int position);
    }

    /**
     * Child views cached in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView iv;
        ImageView iv_delete;
    }
}
