/*
 * Shows a saved design draft as an expandable list, with design categories as groups and the
 * chosen items as their children. Each child row shows a photo, the unit price, the area, and the
 * price times area. Every child bind also re-adds price times area over all items in all groups
 * and writes the result into a text view outside the list, so the total is refreshed whenever any
 * child is drawn. While binding, each child's checked code is copied into its isSelect flag.
 * Tapping a child opens the image detail screen with the item's photo, material, price, style and
 * space.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ImageDetailActivity;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 自定义套餐通用草稿的具体实现
 */

public class MyDesignDraftAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference; group and child positions index straight into this list and each group's
     * item list.
     */
    private final List<MyDesigns2Entity.DesignsEntity> designs;
    private List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items;
    private MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity;
    private final Context context;
    /**
     * Running sum that is reset to 0 at the start of each child bind and rebuilt across all
     * groups.
     */
    private double total_price;//合计
    private PopupWindow popupWindow;
    private final TextView tv_total_price;
    private final Button btn_continue_add, btn_my_gz, btn_confirm_gz;

    public MyDesignDraftAdapter(Context context, List<MyDesigns2Entity.DesignsEntity> designs,
                                TextView tv_total_price, Button btn_continue_add, Button btn_my_gz, Button btn_confirm_gz) {
        this.context = context;
        this.designs = designs;
        this.tv_total_price = tv_total_price;
        this.btn_continue_add = btn_continue_add;
        this.btn_my_gz = btn_my_gz;
        this.btn_confirm_gz = btn_confirm_gz;
    }

    @Override
    public int getGroupCount() {
        return designs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's item list must be non-null, because size() is called on it directly.
        return designs.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return designs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return designs.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and returning false tells the list they do not stay tied to the
        // same data when it changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_designs3_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final MyDesigns2Entity.DesignsEntity itemsEntity = designs.get(groupPosition);
        String name = itemsEntity.getName();//类型
        // The category name is set only when it is non-null.
        if (name != null) {
            groupViewHolder.tv_type.setText(name);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_design_draft, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.iv_photo = (RoundCornerImageView) convertView.findViewById(R.id.iv_photo);
            childViewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            childViewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            childViewHolder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
            childViewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = designs.get(groupPosition).getItems().get(childPosition);
        final String photo = itemsEntity.getPhoto();//照片
        final String price = itemsEntity.getPrice();//单价
        String square = itemsEntity.getSquare();//面积
        String checked = itemsEntity.getChecked();//是否选中
        final String mat = itemsEntity.getMat();
        final String style = itemsEntity.getStyle();//风格
        final String space = itemsEntity.getSpace();//空间
        //根据checked设置是否选中
        if (checked.equals("0")) {
            itemsEntity.setIsSelect(false);
        } else if (checked.equals("1")) {
            itemsEntity.setIsSelect(true);
        }
        // The photo value is treated as a path, appended to a fixed base address and loaded into
        // the rounded image view.
        ImageLoader.getInstance().displayImage("http://www.decor-shop.example/" + photo, childViewHolder.iv_photo);
        if (price != null) {
            childViewHolder.tv_unit_price.setText(price);
        } else {
            childViewHolder.tv_unit_price.setText("");
        }
        if (square != null) {
            childViewHolder.tv_area.setText(square + "");
        } else {
            childViewHolder.tv_area.setText("");
        }
        // The line price is shown only when both values are present, and both must parse as
        // numbers or parseDouble throws NumberFormatException. For example, price "12.5" and
        // square "4" give 50.0, which the "0.00" pattern shows as "50.00"; 3.1 would show as
        // "3.10".
        if (price != null && square != null) {
            double price_double = Double.parseDouble(price);
            double square_double = Double.parseDouble(square);
            DecimalFormat df = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            childViewHolder.tv_item_price.setText(df.format(price_double * square_double) + "");
        } else {
            childViewHolder.tv_item_price.setText("");
        }
        //算价格
        total_price = 0;
        // Resetting the label first means it reads ¥0.00 when no item has both a price and an
        // area.
        tv_total_price.setText("¥0.00");
        // Walks every item of every group on each child bind. Items (12.5, 4) and (30.5, 2) add 50
        // and then 61, and the label is rewritten after each addition, ending as "¥111.00".
        for (int i = 0; i < designs.size(); i++) {
            MyDesigns2Entity.DesignsEntity designsEntity = designs.get(i);
            List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = designsEntity.getItems();
            for (int y = 0; y < items.size(); y++) {
                MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity1 = items.get(y);
                String price1 = itemsEntity1.getPrice();
                String square1 = itemsEntity1.getSquare();
                if (price1 != null && square1 != null) {
                    double price_double = Double.parseDouble(price1);
                    double square_double = Double.parseDouble(square1);
                    total_price += price_double * square_double;
                    DecimalFormat df = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    tv_total_price.setText("¥" + df.format(total_price));
                }
            }
        }
        // Taps are handled on this layout because isChildSelectable returns false for every child.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported as not selectable, so the list's own child-click handling is off
        // and taps go through the rl listener.
        return false;
    }

    class GroupViewHolder {
        TextView tv_type;
    }

    /**
     * Caches a child row's views so getChildView can reuse them without looking them up again.
     */
    class ChildViewHolder {
        RelativeLayout rl;
        RoundCornerImageView iv_photo;
        TextView tv_unit_price;
        TextView tv_area;
        TextView tv_item_price;
    }
}
