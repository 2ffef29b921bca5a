/*
 * Lays out a list of first-level category entities as grid rows of three cells. The caller
 * supplies the row count; it is not taken from the list size. The current selection lives on the
 * entities themselves: tapping a cell sets its isChecked flag, clears every other flag and asks
 * the list to redraw. The row holding the checked entity then colours that title, shows the arrow
 * under its column and fills a panel with sub-item labels. Tapping a sub-item label stores search
 * values in shared preferences and opens MallSearchSecondActivity.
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

public class MallClassificationLV2JCCAdapter extends BaseAdapter {

    /**
     * Shared with the caller. The constructor and every cell click change the isChecked flags on
     * these entities in place, and those flags are the only record of which cell is expanded.
     */
    private final List<MallClassificationEntity.Cate1Entity> jcc_cate1;
    private final Context context;
    /**
     * Number of rows reported to the list. Row r shows indices 3r to 3r+2, so with 7 entities a
     * gv_count of 3 covers indices 0 to 8 and the last two cells stay blank. A smaller gv_count
     * leaves later entities off screen.
     */
    private final int gv_count;

    public MallClassificationLV2JCCAdapter(Context context, List<MallClassificationEntity.Cate1Entity> jcc_cate1, int gv_count) {
        this.context = context;
        this.jcc_cate1 = jcc_cate1;
        this.gv_count = gv_count;
        // Clears every flag, so a newly built adapter starts with no cell expanded even if the
        // list still holds a selection from an earlier adapter.
        for (int i = 0; i < jcc_cate1.size(); i++) {
            jcc_cate1.get(i).setIsChecked(false);
        }
    }

    @Override
    public int getCount() {
        // Returns the caller's row count, not the entity count, so each list position is one row
        // of three cells.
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

        // A new row is inflated on every call and convertView is not reused, so colours and
        // visibilities set below never carry over from another row.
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

        // The footer view appears only under the final row, position gv_count - 1.
        if (position == gv_count - 1) {
            last_view.setVisibility(View.VISIBLE);
        } else {
            last_view.setVisibility(View.GONE);
        }

        // each row shows three categories
        final int new_position1 = position * 3 + 0;
        // Index guard for the first column. For example, with 7 entities row 2 maps to indices 6,
        // 7 and 8, so only this first cell gets an entity.
        if (new_position1 < jcc_cate1.size()) {

            MallClassificationEntity.Cate1Entity cate1Entity = jcc_cate1.get(new_position1);

            String title1 = cate1Entity.getTitle();

            boolean isChecked = cate1Entity.getIsChecked();
            final List<MallClassificationEntity.Cate1Entity.SubItemsEntity> subItems = cate1Entity.getSubItems();

            String logo = cate1Entity.getLogo();

            ImageLoader.getInstance().displayImage("http://www.shop.example/" + logo, iv_photo1);

            if (title1 != null) {
                tv_name1.setText(title1);
            }

            // Each click clears every other flag, so at most one cell in the whole list is
            // checked. That cell turns orange and opens the panel. The other two arrows are hidden
            // explicitly so that only the arrow under this column shows.
            if (isChecked) {
                tv_name1.setTextColor(Color.parseColor("#ff4e00"));
                ll_second.setVisibility(View.VISIBLE);

                iv_arrow_1.setVisibility(View.VISIBLE);
                iv_arrow_2.setVisibility(View.INVISIBLE);
                iv_arrow_3.setVisibility(View.INVISIBLE);

                initMyFlowLayout(ll_my_flow_layout, subItems);
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row.
            ll_1.setVisibility(View.INVISIBLE);
        }

        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recomputed from the row position. Tapping a cell that is already
                // checked turns it off and collapses the panel. Tapping any other cell checks it
                // and unchecks all the rest, including cells in other rows.
                int new_position = position * 3 + 0;
                for (int i = 0; i < jcc_cate1.size(); i++) {
                    MallClassificationEntity.Cate1Entity cate1Entity = jcc_cate1.get(i);
                    if (i == new_position) {
                        cate1Entity.setIsChecked(!cate1Entity.getIsChecked());
                    } else {
                        cate1Entity.setIsChecked(false);
                    }
                }
                // Redrawing every row is how the highlight moves. For example, after a tap on
                // index 4, row 1 is rebuilt with its second cell highlighted, and the row that
                // held the old selection is rebuilt collapsed.
                MallClassificationLV2JCCAdapter.this.notifyDataSetChanged();
            }
        });

        // Second column: the same steps as the first, using index 3r+1 and arrow 2.
        final int new_position2 = position * 3 + 1;
        if (new_position2 < jcc_cate1.size()) {
            MallClassificationEntity.Cate1Entity cate1Entity = jcc_cate1.get(new_position2);

            String title2 = cate1Entity.getTitle();

            boolean isChecked = cate1Entity.getIsChecked();
            final List<MallClassificationEntity.Cate1Entity.SubItemsEntity> subItems = cate1Entity.getSubItems();

            String logo = cate1Entity.getLogo();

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
                for (int i = 0; i < jcc_cate1.size(); i++) {
                    MallClassificationEntity.Cate1Entity cate1Entity = jcc_cate1.get(i);
                    if (i == new_position) {
                        cate1Entity.setIsChecked(!cate1Entity.getIsChecked());
                    } else {
                        cate1Entity.setIsChecked(false);
                    }
                }
                MallClassificationLV2JCCAdapter.this.notifyDataSetChanged();
            }
        });

        // Third column, using index 3r+2 and arrow 3. When that index is past the end of the list,
        // the cell is hidden below.
        final int new_position3 = position * 3 + 2;

        if (new_position3 < jcc_cate1.size()) {
            MallClassificationEntity.Cate1Entity cate1Entity = jcc_cate1.get(new_position3);

            String title3 = cate1Entity.getTitle();

            boolean isChecked = cate1Entity.getIsChecked();
            final List<MallClassificationEntity.Cate1Entity.SubItemsEntity> subItems = cate1Entity.getSubItems();

            String logo = cate1Entity.getLogo();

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
                for (int i = 0; i < jcc_cate1.size(); i++) {
                    MallClassificationEntity.Cate1Entity cate1Entity = jcc_cate1.get(i);
                    if (i == new_position) {
                        cate1Entity.setIsChecked(!cate1Entity.getIsChecked());
                    } else {
                        cate1Entity.setIsChecked(false);
                    }
                }
                MallClassificationLV2JCCAdapter.this.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Rebuilds the panel from scratch. The container is emptied first, so repeated calls never
     * stack a second flow layout. Then a new MyFlowLayout with 5 dp padding gets one 14 sp label
     * per sub-item, each with 10 dp of left padding.
     */
    private void initMyFlowLayout(LinearLayout ll_my_flow_layout, final List<MallClassificationEntity.Cate1Entity.SubItemsEntity> subItems) {
        ll_my_flow_layout.removeAllViews();

        MyFlowLayout my_flow_layout = new MyFlowLayout(context);
        int px_5 = DensityUtil.dip2px(5, context);
        int px_10 = DensityUtil.dip2px(10, context);
        my_flow_layout.setPadding(px_5, px_5, px_5, px_5);

        // With null sub-items the container stays empty, because the flow layout is added only
        // inside this branch. An empty list still adds an empty flow layout.
        if (subItems != null) {
            for (int i = 0; i < subItems.size(); i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setPadding(px_10, 0, 0, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(subItems.get(i).getTitle());
                my_flow_layout.addView(tv);

                // Copy of the loop index for the click listener, which needs an effectively final
                // value to know which sub-item it belongs to.
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped sub-item's title becomes the search keyword. The other five
                        // keys are overwritten with fixed values, replacing whatever was stored
                        // under them before.
                        SharedPreferencesUtil.putString(context, "mall_search_second_key", subItems.get(finalI).getTitle());
                        SharedPreferencesUtil.putString(context, "mall_search_second_id", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_price", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_ord", "0");
                        SharedPreferencesUtil.putString(context, "mall_search_second_cid", "-1");
                        SharedPreferencesUtil.putString(context, "mall_search_second_isvip", "-1");

                        // The intent carries no extras; this click's data travels only through the
                        // preference values written just above.
                        Intent intent = new Intent(context, MallSearchSecondActivity.class);
                        context.startActivity(intent);
                    }
                });
            }

            ll_my_flow_layout.addView(my_flow_layout);
        }
    }
}
