/*
 * Lays out category entries as rows of three cells and lets the user open one entry at a time to
 * see its sub items. Selection lives only in the checked flags of the shared entry list: a cell
 * tap sets the flags, notifyDataSetChanged redraws the list, and getView reads the flags back. The
 * checked entry's row expands a panel that initMyFlowLayout fills with one tappable text view per
 * sub item. Tapping a sub item writes a search key and default filter values to shared
 * preferences, then starts the second search screen.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MallSearchSecondActivity;
import com.galrovel.oto18.entities.MallClassificationEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.views.MyFlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallClassificationLV2PSCAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Shared entry list. Its checked flags are the only selection state: the cell click handlers
     * write them and getView reads them when rows are bound.
     */
    private final List<MallClassificationEntity.Cate4Entity> psc_cate4;
    /**
     * Number of rows reported to the list, independent of the list size. Rows past the end of the
     * list show three hidden cells, and entries at index gv_count*3 or beyond are never shown.
     */
    private final int gv_count;

    public MallClassificationLV2PSCAdapter(Context context, List<MallClassificationEntity.Cate4Entity> psc_cate4, int gv_count) {
        super();
        this.context = context;
        this.psc_cate4 = psc_cate4;
        this.gv_count = gv_count;

        // Clears every checked flag, so a new adapter starts with all panels collapsed even if the
        // shared entries carry flags from earlier use.
        for (int i = 0; i < psc_cate4.size(); i++) {
            psc_cate4.get(i).setIsChecked(false);
        }
    }

    @Override
    public int getCount() {
        return gv_count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id; getItem supplies no object.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so text colors and
        // visibilities set for an earlier row never carry over.
        View view = View.inflate(context, R.layout.item_mall_classification_gv, null);
        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        final ImageView iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
        final TextView tv_name1= (TextView) view.findViewById(R.id.tv_name1);

        LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        final ImageView iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
        final TextView tv_name2= (TextView) view.findViewById(R.id.tv_name2);

        LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
        final ImageView iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
        final TextView tv_name3= (TextView) view.findViewById(R.id.tv_name3);

        LinearLayout ll_second = (LinearLayout) view.findViewById(R.id.ll_second);
        final LinearLayout ll_my_flow_layout = (LinearLayout) view.findViewById(R.id.my_flow_layout);

        final ImageView iv_arrow_1 = (ImageView) view.findViewById(R.id.iv_arrow_1);
        final ImageView iv_arrow_2 = (ImageView) view.findViewById(R.id.iv_arrow_2);
        final ImageView iv_arrow_3 = (ImageView) view.findViewById(R.id.iv_arrow_3);
        View last_view = view.findViewById(R.id.last_view);

        // Only the final row shows last_view.
        if (position == gv_count - 1) {
            last_view.setVisibility(View.VISIBLE);
        } else {
            last_view.setVisibility(View.GONE);
        }

        // Row position covers entries position*3 to position*3+2; for example, row 2 shows entries
        // 6, 7 and 8.
        int new_position1 = position * 3 + 0;
        if (new_position1 < psc_cate4.size()){
            MallClassificationEntity.Cate4Entity cate4Entity = psc_cate4.get(new_position1);
            String title1 = cate4Entity.getTitle();
            boolean isChecked = cate4Entity.getIsChecked();
            List<MallClassificationEntity.Cate4Entity.SubItemsEntity> subItems = cate4Entity.getSubItems();

            String logo = cate4Entity.getLogo();
            ImageLoader.getInstance().displayImage("http://www.decor-mall.example/" + logo, iv_photo1);
            if (title1 != null){
                tv_name1.setText(title1);
            }
            // The checked entry turns its title orange, opens this row's second panel, shows only
            // the arrow under its own column and fills the panel with its sub items. The click
            // handlers keep at most one entry checked, so at most one row opens.
            if (isChecked) {
                tv_name1.setTextColor(Color.parseColor("#ff4e00"));
                ll_second.setVisibility(View.VISIBLE);
                iv_arrow_1.setVisibility(View.VISIBLE);
                iv_arrow_2.setVisibility(View.INVISIBLE);
                iv_arrow_3.setVisibility(View.INVISIBLE);

                initMyFlowLayout(ll_my_flow_layout, subItems);
            }
        } else {
            // A missing entry hides the cell with INVISIBLE rather than GONE, so the cell keeps
            // its space and the other cells stay in their columns. For example, with 7 entries row
            // 2 shows only its first cell.
            ll_1.setVisibility(View.INVISIBLE);
        }
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this entry and clears all others, so tapping an open entry closes it and
                // tapping another moves the selection. If the index is past the end of the list,
                // no entry matches and all are cleared. notifyDataSetChanged then rebinds every
                // row from the new flags.
                int new_position = position * 3 + 0;
                for (int i = 0; i < psc_cate4.size(); i++) {
                    MallClassificationEntity.Cate4Entity cate4Entity = psc_cate4.get(i);
                    if (i == new_position) {
                        cate4Entity.setIsChecked(!cate4Entity.getIsChecked());
                    } else {
                        cate4Entity.setIsChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

        int new_position2 = position * 3 + 1;
        // Same binding as the first cell, for the middle column, using the second arrow.
        if (new_position2 < psc_cate4.size()){
            MallClassificationEntity.Cate4Entity cate4Entity = psc_cate4.get(new_position2);
            String title2 = cate4Entity.getTitle();
            boolean isChecked = cate4Entity.getIsChecked();
            List<MallClassificationEntity.Cate4Entity.SubItemsEntity> subItems = cate4Entity.getSubItems();

            String logo = cate4Entity.getLogo();
            ImageLoader.getInstance().displayImage("http://www.decor-mall.example/" + logo, iv_photo2);
            if (title2 != null){
                tv_name2.setText(title2);
            }
            if (isChecked) {
                tv_name2.setTextColor(Color.parseColor("#ff4e00"));
                ll_second.setVisibility(View.VISIBLE);
                iv_arrow_1.setVisibility(View.INVISIBLE);
                iv_arrow_2.setVisibility(View.VISIBLE);
                iv_arrow_3.setVisibility(View.INVISIBLE);

                initMyFlowLayout(ll_my_flow_layout, subItems);
            }
        } else {
            ll_2.setVisibility(View.INVISIBLE);
        }
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusive toggle as the first cell, for index position*3+1.
                int new_position = position * 3 + 1;
                for (int i = 0; i < psc_cate4.size(); i++) {
                    MallClassificationEntity.Cate4Entity cate4Entity = psc_cate4.get(i);

                    if (i == new_position) {
                        cate4Entity.setIsChecked(!cate4Entity.getIsChecked());
                    } else {
                        cate4Entity.setIsChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

        int new_position3 = position * 3 + 2;
        // Same binding for the right column, using the third arrow.
        if (new_position3 < psc_cate4.size()){
            MallClassificationEntity.Cate4Entity cate4Entity = psc_cate4.get(new_position3);
            String title3 = cate4Entity.getTitle();
            boolean isChecked = cate4Entity.getIsChecked();
            List<MallClassificationEntity.Cate4Entity.SubItemsEntity> subItems = cate4Entity.getSubItems();

            String logo = cate4Entity.getLogo();
            ImageLoader.getInstance().displayImage("http://www.decor-mall.example/" + logo, iv_photo3);
            if (title3 != null){
                tv_name3.setText(title3);
            }
            if (isChecked) {
                tv_name3.setTextColor(Color.parseColor("#ff4e00"));
                ll_second.setVisibility(View.VISIBLE);
                iv_arrow_1.setVisibility(View.INVISIBLE);
                iv_arrow_2.setVisibility(View.INVISIBLE);
                iv_arrow_3.setVisibility(View.VISIBLE);

                initMyFlowLayout(ll_my_flow_layout, subItems);
            }
        } else {
            ll_3.setVisibility(View.INVISIBLE);
        }
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusive toggle, for index position*3+2.
                int new_position = position * 3 + 2;
                for (int i = 0; i < psc_cate4.size(); i++) {
                    MallClassificationEntity.Cate4Entity cate4Entity = psc_cate4.get(i);

                    if (i == new_position) {
                        cate4Entity.setIsChecked(!cate4Entity.getIsChecked());
                    } else {
                        cate4Entity.setIsChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private void initMyFlowLayout(LinearLayout ll_my_flow_layout, final List<MallClassificationEntity.Cate4Entity.SubItemsEntity> subItems) {
        // Old content is removed first, because every rebind of the checked row calls this again
        // and would otherwise stack a second flow layout.
        ll_my_flow_layout.removeAllViews();
        MyFlowLayout my_flow_layout = new MyFlowLayout(context);
        int padding5 = DensityUtil.dip2px(5, context);
        int padding10 = DensityUtil.dip2px(10, context);
        my_flow_layout.setPadding(padding5, padding5, padding5, padding5);
        // With null sub items nothing is added, which leaves the panel empty after the removal
        // above.
        if (subItems != null) {
            int count = subItems.size();
            for (int i = 0; i < count; i++) {
                TextView view = new TextView(context);
                view.setTextColor(Color.parseColor("#333333"));
                view.setPadding(padding10, 0, 0, 0);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setText(subItems.get(i).getTitle());
                my_flow_layout.addView(view);
                // Copied into a final local so each click handler keeps its own index.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped sub item's title becomes the search key, and the other search
                        // values are reset to their defaults. All of them are written before the
                        // activity is started.
                        SharedPreferencesUtil.putString(context, "mall_search_second_key", subItems.get(finalI).getTitle());
                        // 重置默认值
                        SharedPreferencesUtil.putString(context, "mall_search_second_id", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_price", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_ord", "0");
                        SharedPreferencesUtil.putString(context, "mall_search_second_cid", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_isvip", "-1");
                        Intent intent = new Intent(context, MallSearchSecondActivity.class);
                        context.startActivity(intent);
                    }
                });

            }
            // The flow layout is attached only after all its children are built.
            ll_my_flow_layout.addView(my_flow_layout);
        }
    }
}
