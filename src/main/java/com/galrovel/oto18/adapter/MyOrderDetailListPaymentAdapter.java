/*
 * Shows a two-level list of quote subjects and their line items, keeps a grand total and a
 * discounted price in views owned by the caller, and posts the edited quantities to the server.
 * getGroupView recomputes the grand total over every item of every subject, plus the subtotal of
 * its own subject, and re-attaches a single watcher to the shared discount field. getChildView
 * binds one item, and each edit of its quantity is written back into the item before
 * notifyDataSetChanged, which rebuilds the rows and so refreshes both totals. The submit button
 * opens a confirm popup, and confirming builds the menu string and sends it with the discounted
 * price.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyOrderDetailListPaymentEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.util.List;

public class MyOrderDetailListPaymentAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject;

    /**
     * Owned by the caller. Every getChildView call replaces its click listener, so the last bound
     * child sets it, and each listener does the same thing.
     */
    private final Button btn_list_payment_submit;

    private final String yid;
    private final String listPayment_node;

    /**
     * Rebuilt from empty on each submit as "mid:cnt" pairs joined by ';'.
     */
    private String toServerString;

    private final TextView tv_balance_price;
    private final TextView tv_preference_price;

    /**
     * Child and group position of the quantity box last released under a touch, with -1 meaning
     * none yet. Rows are re-inflated on every notifyDataSetChanged, so these positions are how
     * focus finds its way back to the same box.
     */
    private int index = -1, index_position;

    private final EditText et_discount;
    /**
     * The one watcher now attached to et_discount. It is kept so the next group bind can remove it
     * first, otherwise one more watcher would be added for every group row drawn.
     */
    private TextWatcher discountWatcher;
    /**
     * Discount as a whole percentage, applied as total * discount * 0.01. For example, 80 on a
     * total of 250.00 gives 200.00.
     */
    private int listPayment_discount;

    /**
     * Held in a field so the network callback can dismiss it.
     */
    private PopupWindow submit_popupWindow;

    private String TAG = "MyOrderDetailListPaymentAdapter";
    /**
     * group_total_price is the sum of cnt * price over all items. It is rebuilt on each group bind
     * and zeroed on each quantity edit. child_total_price is scratch space for one group's
     * subtotal.
     */
    private double group_total_price = 0, child_total_price;

    public MyOrderDetailListPaymentAdapter(Context context, List<MyOrderDetailListPaymentEntity.SubjectEntity> listPayment_subject, TextView tv_balance_price, TextView tv_preference_price, int listPayment_discount, Button btn_list_payment_submit, String yid, String listPayment_node, EditText et_discount) {

        this.context = context;
        this.listPayment_subject = listPayment_subject;
        this.tv_balance_price = tv_balance_price;
        this.tv_preference_price = tv_preference_price;
        this.listPayment_discount = listPayment_discount;
        this.btn_list_payment_submit = btn_list_payment_submit;
        this.yid = yid;
        this.listPayment_node = listPayment_node;
        this.et_discount = et_discount;
        group_total_price = 0;
    }

    @Override
    public int getGroupCount() {

        return listPayment_subject.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MyOrderDetailListPaymentEntity.SubjectEntity subjectBean = listPayment_subject.get(groupPosition);
        List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items = subjectBean.getItems();
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listPayment_subject.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MyOrderDetailListPaymentEntity.SubjectEntity subjectBean = listPayment_subject.get(groupPosition);
        List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items = subjectBean.getItems();
        MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsBean = items.get(childPosition);
        return itemsBean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // from an earlier row.
        View view = View.inflate(context, R.layout.item_myorder_expandable_group2, null);

        TextView tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        RelativeLayout rl_group = (RelativeLayout) view.findViewById(R.id.rl_group);

        MyOrderDetailListPaymentEntity.SubjectEntity subjectBean = listPayment_subject.get(groupPosition);
        List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items = subjectBean.getItems();
        String id = subjectBean.getId();
        String name = subjectBean.getName();
        String total_price = subjectBean.getTotal_price();

        // A null name or total leaves the layout's default text in place.
        if (name != null) {
            tv_group_name.setText(name);
        }
        if (total_price != null) {
            tv_total_price.setText(total_price);
        }

        //计算总价
        group_total_price = 0;
        // Sums over all groups, not only this one, so every group bind produces the same grand
        // total. Items with a null cnt or price are skipped, and non-numeric text makes
        // parseDouble throw. Example: items 2×30 and 1×15.5 give 75.50, and with discount 90 the
        // preference view shows 67.95.
        for (int i = 0; i < listPayment_subject.size(); i++) {
            MyOrderDetailListPaymentEntity.SubjectEntity subjectBean1 = listPayment_subject.get(i);
            List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items_1 = subjectBean1.getItems();
            for (int y = 0; y < items_1.size(); y++) {
                MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsBean = items_1.get(y);
                String cnt = itemsBean.getCnt();
                String price = itemsBean.getPrice();
                if (cnt != null && price != null) {
                    double dNum = Double.parseDouble(cnt);
                    double dPrice = Double.parseDouble(price);
                    group_total_price = group_total_price + (dNum * dPrice);
                    // "0.00" always shows two decimals, so 75.5 becomes "75.50".
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_balance_price.setText(df.format(group_total_price) + "");
                    tv_preference_price.setText(df.format(group_total_price * listPayment_discount * 0.01) + "");
                    LogUtil.e("group_total_price:" + group_total_price);
                }
            }
        }

        //计算所有子组件的价格
        child_total_price = 0;
        // Covers only this group's items. Once any item has both cnt and price, the result
        // overwrites the total_price text set above, with a "¥" prefix.
        for (int i = 0; i < items.size(); i++) {
            MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsBean = items.get(i);
            String cnt = itemsBean.getCnt();
            String price = itemsBean.getPrice();
            if (cnt != null && price != null) {
                double dNum = Double.parseDouble(cnt);
                double dPrice = Double.parseDouble(price);
                child_total_price = child_total_price + (dNum * dPrice);
                DecimalFormat df = new DecimalFormat("0.00");
                tv_total_price.setText("¥" + df.format(child_total_price));
            }
        }
        // Drops the previous watcher before adding a new one, so only one stays on the shared
        // field.
        if (discountWatcher != null) {
            et_discount.removeTextChangedListener(discountWatcher);
        }
        discountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the discount or balance text is empty, the discount becomes 0 and the
                // preference text keeps its last value.
                if (et_discount.getText().toString().trim().equals("") || tv_balance_price.getText().toString().trim().equals("")) {
                    listPayment_discount = 0;
                } else {
                    String discount = et_discount.getText().toString().trim();
                    String balance_price = tv_balance_price.getText().toString().trim();
                    // Expects a whole-number percentage, so text such as "8.5" makes parseInt
                    // throw.
                    int discount_value = Integer.parseInt(discount);
                    // Reads the balance back from its displayed "0.00" text rather than from
                    // group_total_price.
                    double balance_value = Double.parseDouble(balance_price);
                    DecimalFormat df = new DecimalFormat("0.00");

                    // For example, discount 85 on "100.00" displays "85.00".
                    tv_preference_price.setText(df.format(discount_value * balance_value * 0.01) + "");
                    listPayment_discount = discount_value;
                }
            }
        };
        et_discount.addTextChangedListener(discountWatcher);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        View view = View.inflate(context, R.layout.item_myorder_expandable_child2, null);

        TextView tv_child_title = (TextView) view.findViewById(R.id.tv_child_title);
        TextView tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        final EditText et_number = (EditText) view.findViewById(R.id.et_number);
        RelativeLayout rl_child_gone = (RelativeLayout) view.findViewById(R.id.rl_child_gone);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);

        MyOrderDetailListPaymentEntity.SubjectEntity subjectBean = listPayment_subject.get(groupPosition);
        List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items = subjectBean.getItems();
        final MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsBean = items.get(childPosition);

        String city_id = itemsBean.getCity_id();
        String mid = itemsBean.getMid();
        String msid = itemsBean.getMsid();
        String child_name = itemsBean.getName();
        String price = itemsBean.getPrice();
        String unit = itemsBean.getUnit();
        final String cnt = itemsBean.getCnt();
        String little_price = itemsBean.getLittle_price();

        //如果childPosition不为0 则隐藏 单价 数量 总价等信息
        rl_child_gone.setVisibility(View.VISIBLE);
        if (childPosition != 0) {
            rl_child_gone.setVisibility(View.GONE);
        }
        if (child_name != null) {
            tv_child_title.setText(child_name);
        }
        if (price != null) {
            tv_unit_price.setText(price);
        }
        if (unit != null) {
            tv_unit.setText("/" + unit);
        }
        // A count of "0" leaves the quantity box empty.
        if (cnt != null && !cnt.equals("0")) {
            et_number.setText(cnt);
        }
        // An empty count is treated as 0. The line price is not formatted, so 3 × 12.5 shows
        // "37.5".
        if (cnt != null && price != null) {
            String num2 = cnt;
            if (num2.equals("")) {
                num2 = "0";
            }
            double dNum = Double.parseDouble(num2);
            double dPrice = Double.parseDouble(price);
            tv_price.setText(dNum * dPrice + "");
        }

        //输入框点击事件
        et_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the position on release. Returning false lets the EditText still handle
                // the touch, so it takes focus and places the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = childPosition;
                    index_position = groupPosition;
                }
                return false;
            }
        });


        //获取焦点
        et_number.clearFocus();
        if (index != -1) {
            if (index == childPosition) {
                if (index_position == groupPosition) {
                    et_number.requestFocus();
                }
            }
        }


        // Added after setText above, so filling in the initial count does not fire it.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text is stored as "0". Anything else is stored as typed.
                if (et_number.getText().toString().trim().equals("")) {
                    itemsBean.setCnt("0");
                } else {
                    if (s != null && !s.equals("")) {
                        itemsBean.setCnt(s.toString());
                    }
                }
                // Zeroes the total and redraws, which makes getGroupView recompute both the grand
                // total and the subtotals.
                group_total_price = 0;
                notifyDataSetChanged();
            }
        });

        btn_list_payment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitPopupWindow();
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected, so taps reach only the quantity box.
        return false;
    }

    private void showSubmitPopupWindow() {
        View view = View.inflate(context, R.layout.my_order_detail_submit_popupwindow, null);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // A new popup is created on every submit click. The background drawable set here is what
        // makes the outside touch dismiss it on older Android versions.
        submit_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        submit_popupWindow.setOutsideTouchable(true);
        submit_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        submit_popupWindow.setFocusable(true);
        submit_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_popupWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataToServer();
            }
        });
    }

    /**
     * Builds the menu from every item with a non-null cnt. For example, items (m1, 2) and (m2, 0)
     * give "m1:2;m2:0".
     */
    private void setDataToServer() {

        toServerString = "";
        for (int i = 0; i < listPayment_subject.size(); i++) {
            MyOrderDetailListPaymentEntity.SubjectEntity subjectBean = listPayment_subject.get(i);
            List<MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity> items = subjectBean.getItems();
            for (int j = 0; j < items.size(); j++) {
                MyOrderDetailListPaymentEntity.SubjectEntity.ItemsEntity itemsBean = items.get(j);
                String cnt = itemsBean.getCnt();
                LogUtil.e("cnt:" + cnt);
                if (cnt != null) {
                    String mid = itemsBean.getMid();
                    //字符串中尚未包含 mid:cnt 时追加，多项之间以;分隔
                    if (!(";" + toServerString + ";").contains(";" + mid + ":" + cnt + ";")) {
                        if (toServerString.equals("")) {
                            toServerString = toServerString + mid + ":" + cnt;
                        } else {
                            toServerString = toServerString + ";" + mid + ":" + cnt;
                        }
                    }
                }
            }
        }

        // Null if no token has been saved.
        String token = SharedPreferencesUtil.getString(context, "token", null);

        String discount = et_discount.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yid);
        // Sends the unformatted discounted total, taken from group_total_price as it stood after
        // the last group bind.
        params.addBodyParameter("price", group_total_price * listPayment_discount * 0.01 + "");
        // Sends the raw field text, or "0" when it is empty.
        if (!discount.equals("")) {
            params.addBodyParameter("discount", discount + "");
        } else {
            params.addBodyParameter("discount", "0");
        }

        params.addBodyParameter("menu", toServerString);

        LogUtil.e("yid:" + yid);
        LogUtil.e("price:" + group_total_price * listPayment_discount * 0.01);
        LogUtil.e("discount:" + listPayment_discount);
        LogUtil.e("menu:" + toServerString);

        // A body of "1" means success. Any other non-null body shows the failure toast, and both
        // cases close the popup. A null body does nothing, and onFailure only logs, leaving the
        // popup open.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDetailListPaymentSubmit2URL(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e("清单报价提交：" + result);
                        if (result != null) {
                            if (result.equals("1")) {
                                ToastUtil.makeText(context, "提交完成", 2000);
                                submit_popupWindow.dismiss();
                            } else {
                                ToastUtil.makeText(context, "提交失败", 2000);
                                submit_popupWindow.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        LogUtil.e(TAG + ":请求失败");
                    }
                });
    }

    /**
     * Fields match the views looked up in getGroupView.
     */
    class GroupViewHolder {
        TextView tv_group_name, tv_total_price;
        ImageView iv_arrow;
        RelativeLayout rl_group;
    }

    /**
     * Fields match the views looked up in getChildView.
     */
    class ChildViewHolder {
        TextView tv_child_title, tv_unit_price, tv_price;
        EditText et_number;
        RelativeLayout rl_child_gone;
        TextView tv_unit;
    }
}
