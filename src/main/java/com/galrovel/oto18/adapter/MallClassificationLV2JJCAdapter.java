/*
 * Lays out a list of second-level category entities (Cate2Entity) as grid rows of three cells,
 * using a row count passed in by the caller. Which cell is open is kept in each entity's isChecked
 * flag. A tap sets that flag on the tapped entity, clears it on all others and redraws the list.
 * The row holding the checked entity highlights its title, shows the arrow under that column and
 * fills a panel with sub-item labels. Tapping one of those labels saves search values in shared
 * preferences and starts MallSearchSecondActivity.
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

public class MallClassificationLV2JJCAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list, not a copy. The flags on its entities are changed in place by the
     * constructor and by every cell click, and they are the only selection state.
     */
    private final List<MallClassificationEntity.Cate2Entity> jcc_cate2;
    /**
     * Row count given to the list. Row r shows entities 3r, 3r+1 and 3r+2. For example, with 5
     * entities and gv_count 2, rows 0 and 1 cover indices 0 to 5 and only the final cell is blank.
     */
    private final int gv_count;

    public MallClassificationLV2JJCAdapter(Context context, List<MallClassificationEntity.Cate2Entity> jcc_cate2, int gv_count) {
        this.context = context;
        this.jcc_cate2 = jcc_cate2;
        this.gv_count = gv_count;
        // Resets every flag, so the list first appears with nothing expanded even if these
        // entities were checked under an earlier adapter.
        for (int i = 0; i < jcc_cate2.size(); i++) {
            jcc_cate2.get(i).setIsChecked(false);
        }
    }

    @Override
    public int getCount() {
        // The caller's row count is returned, not the entity count, since each list position holds
        // three cells.
        return gv_count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on each call and convertView is ignored, so no colour or
        // visibility set for one row leaks into another.
        View view = View.inflate(context, R.layout.item_mall_classification_gv, null);

        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        ImageView iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
        TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);

        LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        ImageView iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
        TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);

        LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
        ImageView iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
        TextView tv_name3 = (TextView) view.findViewById(R.id.tv_name3);

        LinearLayout ll_second = (LinearLayout) view.findViewById(R.id.ll_second);
        LinearLayout ll_my_flow_layout = (LinearLayout) view.findViewById(R.id.my_flow_layout);

        ImageView iv_arrow_1 = (ImageView) view.findViewById(R.id.iv_arrow_1);
        ImageView iv_arrow_2 = (ImageView) view.findViewById(R.id.iv_arrow_2);
        ImageView iv_arrow_3 = (ImageView) view.findViewById(R.id.iv_arrow_3);

        View last_view = view.findViewById(R.id.last_view);

        // The footer view is shown only under the last row, position gv_count - 1.
        if (position == gv_count - 1) {
            last_view.setVisibility(View.VISIBLE);
        } else {
            last_view.setVisibility(View.GONE);
        }

        // each row shows three categories
        final int new_position1 = position * 3 + 0;
        // Bounds check for the left cell. For example, with 5 entities row 1 maps to indices 3, 4
        // and 5, so the left and middle cells are filled and the right one is not.
        if (new_position1 < jcc_cate2.size()) {

            MallClassificationEntity.Cate2Entity cate2Entity = jcc_cate2.get(new_position1);

            String title1 = cate2Entity.getTitle();

            boolean isChecked = cate2Entity.getIsChecked();
            final List<MallClassificationEntity.Cate2Entity.SubItemsEntity> subItems = cate2Entity.getSubItems();

            String logo = cate2Entity.getLogo();

            ImageLoader.getInstance().displayImage("http://www.shop.example/" + logo, iv_photo1);

            if (title1 != null) {
                tv_name1.setText(title1);
            }

            // Clicks clear all other flags, so no more than one cell in the list can reach this
            // branch. It gets the orange title, the open panel and the only visible arrow; the
            // other two arrows are set INVISIBLE here.
            if (isChecked) {
                tv_name1.setTextColor(Color.parseColor("#ff4e00"));
                ll_second.setVisibility(View.VISIBLE);

                iv_arrow_1.setVisibility(View.VISIBLE);
                iv_arrow_2.setVisibility(View.INVISIBLE);
                iv_arrow_3.setVisibility(View.INVISIBLE);

                initMyFlowLayout(ll_my_flow_layout, subItems);
            }
        } else {
            // INVISIBLE, not GONE, so the empty cell still takes up its share of the row.
            ll_1.setVisibility(View.INVISIBLE);
        }

        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the entity index from the row. A second tap on a checked cell
                // unchecks it and closes its panel. A tap on another cell checks that one and
                // clears every other entity, in this row or any other.
                int new_position = position * 3 + 0;
                for (int i = 0; i < jcc_cate2.size(); i++) {
                    MallClassificationEntity.Cate2Entity cate2Entity = jcc_cate2.get(i);
                    if (i == new_position) {
                        cate2Entity.setIsChecked(!cate2Entity.getIsChecked());
                    } else {
                        cate2Entity.setIsChecked(false);
                    }
                }
                // Redraws all rows so the panel moves. For example, after a tap on index 3 the new
                // selection opens under row 1, and the row that held the previous selection is
                // rebuilt closed.
                MallClassificationLV2JJCAdapter.this.notifyDataSetChanged();
            }
        });

        // Middle cell: the same steps as the left one, with index 3r+1 and arrow 2.
        final int new_position2 = position * 3 + 1;
        if (new_position2 < jcc_cate2.size()) {
            MallClassificationEntity.Cate2Entity cate2Entity = jcc_cate2.get(new_position2);

            String title2 = cate2Entity.getTitle();

            boolean isChecked = cate2Entity.getIsChecked();
            final List<MallClassificationEntity.Cate2Entity.SubItemsEntity> subItems = cate2Entity.getSubItems();

            String logo = cate2Entity.getLogo();

            ImageLoader.getInstance().displayImage("http://www.shop.example/" + logo, iv_photo2);

            if (title2 != null) {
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
                int new_position = position * 3 + 1;
                for (int i = 0; i < jcc_cate2.size(); i++) {
                    MallClassificationEntity.Cate2Entity cate2Entity = jcc_cate2.get(i);
                    if (i == new_position) {
                        cate2Entity.setIsChecked(!cate2Entity.getIsChecked());
                    } else {
                        cate2Entity.setIsChecked(false);
                    }
                }
                MallClassificationLV2JJCAdapter.this.notifyDataSetChanged();
            }
        });

        // Right cell, with index 3r+2 and arrow 3. It is hidden below when that index is past the
        // end of the list.
        final int new_position3 = position * 3 + 2;

        if (new_position3 < jcc_cate2.size()) {
            MallClassificationEntity.Cate2Entity cate2Entity = jcc_cate2.get(new_position3);

            String title3 = cate2Entity.getTitle();

            boolean isChecked = cate2Entity.getIsChecked();
            final List<MallClassificationEntity.Cate2Entity.SubItemsEntity> subItems = cate2Entity.getSubItems();

            String logo = cate2Entity.getLogo();

            ImageLoader.getInstance().displayImage("http://www.shop.example/" + logo, iv_photo3);

            if (title3 != null) {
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
                int new_position = position * 3 + 2;
                for (int i = 0; i < jcc_cate2.size(); i++) {
                    MallClassificationEntity.Cate2Entity cate2Entity = jcc_cate2.get(i);
                    if (i == new_position) {
                        cate2Entity.setIsChecked(!cate2Entity.getIsChecked());
                    } else {
                        cate2Entity.setIsChecked(false);
                    }
                }
                MallClassificationLV2JJCAdapter.this.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Rebuilds the sub-item panel. Emptying the container first means repeated calls never leave
     * two flow layouts in it. A new MyFlowLayout with 5 dp padding then gets one 14 sp label per
     * sub-item, each indented 10 dp.
     */
    private void initMyFlowLayout(LinearLayout ll_my_flow_layout, final List<MallClassificationEntity.Cate2Entity.SubItemsEntity> subItems) {
        ll_my_flow_layout.removeAllViews();

        MyFlowLayout my_flow_layout = new MyFlowLayout(context);
        int px_5 = DensityUtil.dip2px(5, context);
        int px_10 = DensityUtil.dip2px(10, context);
        my_flow_layout.setPadding(px_5, px_5, px_5, px_5);

        // The flow layout is added only inside this branch, so null sub-items leave the container
        // empty. An empty list adds a flow layout with no labels.
        if (subItems != null) {
            for (int i = 0; i < subItems.size(); i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setPadding(px_10, 0, 0, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(subItems.get(i).getTitle());
                my_flow_layout.addView(tv);

                // Copy of the loop index that the click listener can capture, since it must be
                // effectively final.
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the tapped sub-item's title as the search keyword. The other five
                        // keys are overwritten with fixed values, replacing anything stored under
                        // them earlier.
                        SharedPreferencesUtil.putString(context, "mall_search_second_key", subItems.get(finalI).getTitle());
                        SharedPreferencesUtil.putString(context, "mall_search_second_id", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_price", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_ord", "0");
                        SharedPreferencesUtil.putString(context, "mall_search_second_cid", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_isvip", "-1");

                        // No extras are put on the intent; the values written just above are the
                        // only data passed from this click.
                        Intent intent = new Intent(context, MallSearchSecondActivity.class);
                        context.startActivity(intent);
                    }
                });
            }

            ll_my_flow_layout.addView(my_flow_layout);
        }
    }
}
