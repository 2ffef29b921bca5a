/*
 * Supplies a fixed three-page pager whose pages are built on demand in instantiateItem. Page 0
 * offers a re-quote confirmation dialog and a button that opens MyOrderContractActivity with the
 * order's yid and status. Page 1 shows a price, a percentage discount and the discounted price
 * above an expandable list driven by MyOrderDetailListPayment2Adapter. Page 2 shows a permanently
 * expanded list driven by MyOrderDetailCustomizeToDecorateAdapter. All data comes in through the
 * constructor and is never reassigned here. Each page's root view doubles as its pager key: it is
 * added to the container when created and removed in destroyItem.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MyDesignsActivity;
import com.galrovel.oto18.activity.MyOrderContractActivity;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.entities.MyOrderDetailListPaymentEntity;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.views.RoundCornerDialog;

import java.text.DecimalFormat;
import java.util.List;

public class ReceptionCarGZBaojiaAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Treated as a percentage: page 1 multiplies the price by this value and then by 0.01.
     */
    private final int listPayment_discount;
    private final int listPayment_price;
    /**
     * Page 1 shows its expandable list only when this is non-null and non-empty; otherwise it
     * shows the fallback background.
     */
    private List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject;
    /**
     * Drives page 2 under the same non-null, non-empty rule as the page 1 list.
     */
    private List<MyDesigns2Entity.DesignsEntity> customize_to_decorate_payment_designs;
    /**
     * This and status are passed unchanged as Intent extras to MyOrderContractActivity from page
     * 0.
     */
    private final String yid;
    private final String status;


    /**
     * Stores the lists by reference, so the child list adapters built in instantiateItem work on
     * the caller's list objects.
     */
    public ReceptionCarGZBaojiaAdapter(Context context, int listPayment_discount, int listPayment_price, List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject, List<MyDesigns2Entity.DesignsEntity> customize_to_decorate_payment_designs, String yid, String status) {
        this.context = context;
        this.listPayment_discount = listPayment_discount;
        this.listPayment_price = listPayment_price;
        this.listPayment_subject = listPayment_subject;
        this.customize_to_decorate_payment_designs = customize_to_decorate_payment_designs;
        this.yid = yid;
        this.status = status;

    }

    @Override
    public int getCount() {
        // Must stay in step with the position branches in instantiateItem, which build views only
        // for 0, 1 and 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the inflated view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        if (position == 0) {
            view = View.inflate(context, R.layout.item_reception_car_gz_taocanbaojia, null);

            // These views are looked up but not populated in this method; the layout's own text is
            // what appears.
            TextView tv_shushiban = (TextView) view.findViewById(R.id.tv_shushiban);
            TextView tv_haohuaban = (TextView) view.findViewById(R.id.tv_haohuaban);
            TextView tv_jianyueban = (TextView) view.findViewById(R.id.tv_jianyueban);

            TextView tv_taocanmingcheng = (TextView) view.findViewById(R.id.tv_taocanmingcheng);
            TextView tv_baogongbaoliao = (TextView) view.findViewById(R.id.tv_baogongbaoliao);
            TextView tv_qinggongfucai = (TextView) view.findViewById(R.id.tv_qinggongfucai);
            TextView tv_taocandanjia = (TextView) view.findViewById(R.id.tv_taocandanjia);
            TextView tv_fangwuhuxing = (TextView) view.findViewById(R.id.tv_fangwuhuxing);
            TextView tv_fangwumianji = (TextView) view.findViewById(R.id.tv_fangwumianji);
            TextView tv_fangwumianji_pingfangmi = (TextView) view.findViewById(R.id.tv_fangwumianji_pingfangmi);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);


            Button btn_chongxinbaojia = (Button) view.findViewById(R.id.btn_chongxinbaojia);
            Button btn_qianhetong = (Button) view.findViewById(R.id.btn_qianhetong);

            btn_chongxinbaojia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChongxinbaojiaDialog();
                }
            });

            // The contract screen reads the order through the "status" and "yid" extras, so those
            // keys must match what it expects.
            btn_qianhetong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,MyOrderContractActivity.class);
                    intent.putExtra("status",status);
                    intent.putExtra("yid",yid);
                    context.startActivity(intent);
                }
            });

        } else if (position == 1) {
            view = View.inflate(context, R.layout.item_reception_car_gz_qingdanbaojia, null);

            ExpandableListView elv_my_order = (ExpandableListView) view.findViewById(R.id.elv_my_order);
            LinearLayout ll_list_payment = (LinearLayout) view.findViewById(R.id.ll_qingdanbaojia_bg);

            RelativeLayout rl_list_payment = (RelativeLayout) view.findViewById(R.id.rl_list_payment);


            TextView tv_preference_price = (TextView) view.findViewById(R.id.tv_preference_price);
            TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            final TextView tv_balance_price = (TextView) view.findViewById(R.id.tv_balance_price);

            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            // setFlags replaces the paint's whole flag set with strike-through, so these three
            // views draw crossed-out text.
            tv_balance_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            // Formats the whole-number price with two decimals, e.g. 1200 becomes "1200.00".
            tv_balance_price.setText("" + decimalFormat.format(listPayment_price));
            tv_discount.setText("" + listPayment_discount);
            // Worked example: price 1200 and discount 85 give 1200 * 85 * 0.01 = 1020.0, shown as
            // "1020.00". The discount is printed raw on the line above.
            tv_preference_price.setText("" + decimalFormat.format(listPayment_price * listPayment_discount *0.01));

            if (listPayment_subject != null && listPayment_subject.size() > 0) {
                //清单报价的逻辑
                MyOrderDetailListPayment2Adapter myOrderDetailListPayment2Adapter = new MyOrderDetailListPayment2Adapter(context, listPayment_subject, tv_balance_price, tv_preference_price, listPayment_discount, tv_discount);
                elv_my_order.setAdapter(myOrderDetailListPayment2Adapter);
            } else {//如果没有集合数据，就去掉包含组名的layout
                // The empty case shows the background layout and hides the list's container, so an
                // empty list never appears.
                ll_list_payment.setVisibility(View.VISIBLE);
                rl_list_payment.setVisibility(View.GONE);
            }
        } else if (position == 2) {
            view = View.inflate(context, R.layout.item_reception_car_gz_zixuanzhuangxiubaojia, null);

            ExpandableListView elv_customize_to_decorate_payment = (ExpandableListView) view.findViewById(R.id.elv_customize_to_decorate_payment);
            LinearLayout ll_zixuanzhuangxiubaojia = (LinearLayout) view.findViewById(R.id.ll_zixuanzhuangxiubaojia_bg);
            LinearLayout ll_customize_to_decorate_payment = (LinearLayout) view.findViewById(R.id.ll_customize_to_decorate_payment);
            Button btn_my_design = (Button) view.findViewById(R.id.btn_my_design);
            TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);

            if (customize_to_decorate_payment_designs != null && customize_to_decorate_payment_designs.size() > 0) {
                //自选报价的逻辑
                MyOrderDetailCustomizeToDecorateAdapter myOrderDetailCustomizeToDecorateAdapter = new MyOrderDetailCustomizeToDecorateAdapter(context, customize_to_decorate_payment_designs, btn_my_design, tv_total_price);
                elv_customize_to_decorate_payment.setAdapter(myOrderDetailCustomizeToDecorateAdapter);
                // Expands every group once the adapter is attached, so all child rows of each
                // design are visible immediately.
                for (int i = 0; i < myOrderDetailCustomizeToDecorateAdapter.getGroupCount(); i++) {
                    elv_customize_to_decorate_payment.expandGroup(i);
                }
                //禁止合并
                elv_customize_to_decorate_payment.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true marks the click as handled, so the list skips its default
                        // expand/collapse toggle and the groups stay open.
                        return true;
                    }
                });

                // The button gets a listener only when designs exist; in the empty branch it is
                // hidden with its container.
                btn_my_design.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, MyDesignsActivity.class));
                    }
                });
            } else {//如果没有集合数据，就去掉包含组名的layout
                // Mirrors page 1's fallback: shows the background layout and removes the list
                // container from layout.
                ll_zixuanzhuangxiubaojia.setVisibility(View.VISIBLE);
                ll_customize_to_decorate_payment.setVisibility(View.GONE);
            }
        }
        // Every built page is attached here and returned as its own key, which matches
        // isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casting to View is valid because instantiateItem always returns the inflated view as the
        // key.
        container.removeView((View) object);
    }

    /**
     * 显示是否重新报价的dialog
     */
    private void showChongxinbaojiaDialog() {
        // Reuses the dialog_cancel layout. Its confirm and cancel views are wired below and its
        // prompt text is replaced.
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        // The dialog is shown before the listeners are attached; this is fine because all of it
        // runs in one call on the UI thread, before any tap can be handled.
        roundCornerDialog.show();
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv.setText("确定要重新报价吗？");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only shows a toast for 2000 and closes the dialog; no pager data is
                // changed.
                ToastUtil.makeText(context, "重新报价成功--", 2000);
                roundCornerDialog.dismiss();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, leaving every page as it was.
                roundCornerDialog.dismiss();
            }
        });
    }
}
