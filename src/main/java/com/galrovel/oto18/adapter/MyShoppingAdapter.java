/*
 * Backs an expandable shopping-cart list in which each group is a shop and each child is a
 * product. It also drives the cart footer views passed in by the caller: the select-all toggle,
 * the total price and the online and offline checkout buttons. Selection, edit mode and quantities
 * live as flags and strings on the shared entity objects. Selection, quantity and edit clicks
 * change those entities and call notifyDataSetChanged, and each group rebind then re-derives the
 * shop flags, the select-all flag and the total from them. Checkout, offline payment and deletion
 * serialize cart entries into a semicolon-separated string of product id and quantity entries. The
 * result is either passed to another activity or posted with the stored token. Deletion removes
 * the product locally first and restores it if the request fails.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayActivity;
import com.galrovel.oto18.activity.WriteAccountActivity;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * Keeps references to views outside the list so that binding any group can refresh the footer. The
 * footer listeners are reinstalled on every group bind and capture only adapter-level state, so
 * whichever installation ran last handles the click.
 */
public class MyShoppingAdapter extends BaseExpandableListAdapter {
    /**
     * Prefix for the failure log lines written by the HTTP callbacks.
     */
    private String TAG = "MyShoppingAdapter";
    private final Context context;
    /**
     * The reference is stored as given and changed in place. A delete removes entries from this
     * list and a failed delete puts them back, so any other holder of the same list sees those
     * changes.
     */
    private final List<MyShoppingEntity.ItemsEntity> items;
    private final ExpandableListView lv_my_shopping;
    private final TextView tv_total_price;
    private final LinearLayout ll_select_all;
    private final ImageView iv_select_all;
    private final Button btn_offline_balance;
    private final Button btn_balance;
    /**
     * Each popup field holds the window most recently opened by its method, so that the listeners
     * created with it can dismiss it. Opening another one replaces the reference.
     */
    private PopupWindow popupWindow;
    private PopupWindow delete_popupWindow;
    private PopupWindow offline_popupWindow;
    /**
     * Sum of num times price over the selected products, recomputed from zero on each group bind.
     * The offline button reads it when clicked, so it reflects the latest bind.
     */
    private double total_price;

    /**
     * Checkout string rebuilt from empty by the balance button and by both payment requests, as
     * entries joined by semicolons.
     */
    private String toServerString;
    /**
     * Whole-cart string rebuilt after a deletion. It lists every remaining product, whether
     * selected or not.
     */
    private String toServerListString;

    /**
     * True only when the latest scan found no unselected product in any shop. The select-all click
     * flips it and then applies the new value to every product.
     */
    private boolean isSelectAll = false;

    public MyShoppingAdapter(Context context, List<MyShoppingEntity.ItemsEntity> items, ExpandableListView lv_my_shopping, TextView tv_total_price, LinearLayout ll_select_all, ImageView iv_select_all, Button btn_offline_balance, Button btn_balance) {
        this.context = context;
        this.items = items;
        this.lv_my_shopping = lv_my_shopping;
        this.tv_total_price = tv_total_price;
        this.ll_select_all = ll_select_all;
        this.iv_select_all = iv_select_all;
        this.btn_offline_balance = btn_offline_balance;
        this.btn_balance = btn_balance;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty product list yields a group with no children.
        return items.get(groupPosition).getProds().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getProds().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift after a delete; hasStableIds returns false to
        // match.
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // The row is inflated only when no recycled view is offered. Its child views are cached in
        // a holder stored as the tag, so rebinding a recycled row skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_shopping_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.ll_select_shop = (LinearLayout) convertView.findViewById(R.id.ll_select_shop);
            groupViewHolder.iv_select_shop = (ImageView) convertView.findViewById(R.id.iv_select_shop);
            groupViewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            groupViewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        final MyShoppingEntity.ItemsEntity itemsEntity = items.get(groupPosition);
        // Derives the shop flag from its products: it is set true while products are selected and
        // cleared at the first unselected one. A shop with no products keeps whatever flag it
        // already had.
        for (int i = 0; i < itemsEntity.getProds().size(); i++) {
            MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = itemsEntity.getProds().get(i);
            boolean isSelect = prodsEntity.getIsSelect();
            if (!isSelect) {
                itemsEntity.setIsSelect_shop(false);
                break;
            } else {
                itemsEntity.setIsSelect_shop(true);
            }
        }
        // stop at the first unselected product in any shop
        checkAll:
        for (int i = 0; i < items.size(); i++) {
            MyShoppingEntity.ItemsEntity itemsEntity2 = items.get(i);
            List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity2.getProds();
            for (int y = 0; y < prods.size(); y++) {
                MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                boolean isSelect = prodsEntity.getIsSelect();
                if (!isSelect) {
                    isSelectAll = false;
                    break checkAll;
                } else {
                    isSelectAll = true;
                }
            }
        }
        // The labelled loop above leaves isSelectAll false at the first unselected product in any
        // shop, and true only if every product was checked. If no shop has products, the loop
        // never assigns it and the icon shows its previous value.
        if (isSelectAll) {
            iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_all_select);
        } else {
            iv_select_all.setBackgroundResource(R.mipmap.design_customize_car_select);
        }
        String shop = itemsEntity.getShop();
        // Captured as finals for the listeners below, so a click toggles against the value seen at
        // bind time rather than reading the entity again.
        final boolean isSelect_shop = itemsEntity.getIsSelect_shop();
        final boolean isEdit = itemsEntity.getIsEdit();

        if (isSelect_shop) {
            groupViewHolder.iv_select_shop.setBackgroundResource(R.mipmap.design_customize_car_all_select);
        } else {
            groupViewHolder.iv_select_shop.setBackgroundResource(R.mipmap.design_customize_car_select);
        }
        // Edit mode is kept per shop, and the label shows the action that a tap on it will take.
        if (isEdit) {
            groupViewHolder.tv_edit.setText("完成");
        } else {
            groupViewHolder.tv_edit.setText("编辑");
        }
        //给适配器中控件赋值
        if (shop != null) {
            groupViewHolder.tv_shop_name.setText(shop);
        }

        //计算商品总价
        total_price = 0.00;
        // The total is rebuilt from zero over every shop, not just this group, each time any group
        // binds. The label is reset first so it reads ¥0.00 when nothing is selected.
        tv_total_price.setText("¥0.00");
        for (int i = 0; i < items.size(); i++) {
            MyShoppingEntity.ItemsEntity itemsEntity2 = items.get(i);
            List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity2.getProds();
            for (int y = 0; y < prods.size(); y++) {
                MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                boolean isSelect = prodsEntity.getIsSelect();
                if (isSelect) {
                    String num = prodsEntity.getNum();
                    String price = prodsEntity.getPrice();
                    // Quantity and price strings are parsed as doubles, so a null or non-numeric
                    // string throws here. Example: num 2 at price 10.5 and num 1 at price 3 give
                    // 21 + 3 = 24, shown as ¥24.00.
                    double d_num = Double.parseDouble(num);
                    double d_price = Double.parseDouble(price);
                    total_price += d_num * d_price;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

                    tv_total_price.setText("¥" + decimalFormat.format(total_price));
                }
            }
        }
        //监听全选操作
        ll_select_all.setOnClickListener(new View.OnClickListener() {
            // Flips the stored flag and forces every product to match it. The rebind triggered
            // afterwards re-derives the shop flags and the total from those product flags.
            @Override
            public void onClick(View v) {
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    for (int i = 0; i < items.size(); i++) {
                        MyShoppingEntity.ItemsEntity itemsEntity3 = items.get(i);
                        List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity3.getProds();
                        for (int y = 0; y < prods.size(); y++) {
                            MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                            prodsEntity.setIsSelect(true);
                        }
                    }
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        MyShoppingEntity.ItemsEntity itemsEntity3 = items.get(i);
                        List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity3.getProds();
                        for (int y = 0; y < prods.size(); y++) {
                            MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                            prodsEntity.setIsSelect(false);
                        }
                    }
                }

                MyShoppingAdapter.this.notifyDataSetChanged();
            }
        });
        //线下支付
        btn_offline_balance.setOnClickListener(new View.OnClickListener() {
            // Hands the total computed at the latest bind to the offline popup.
            @Override
            public void onClick(View v) {
                showOfflinePopupWindow(total_price);
            }
        });
        //去结算
        btn_balance.setOnClickListener(new View.OnClickListener() {
            // Builds the item string from selected products only, each as id-0:num. The text is
            // wrapped in semicolons before the contains check, so an entry with the same id and
            // quantity already present is skipped. Example: product 7 with num 2 and product 9
            // with num 1 give 7-0:2;9-0:1.
            @Override
            public void onClick(View v) {
                toServerString = "";
                for (int i = 0; i < items.size(); i++) {
                    MyShoppingEntity.ItemsEntity itemsEntity3 = items.get(i);
                    List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity3.getProds();
                    for (int y = 0; y < prods.size(); y++) {
                        MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                        boolean isSelect = prodsEntity.getIsSelect();
                        if (isSelect) {
                            String product_id = prodsEntity.getProduct_id();
                            String num = prodsEntity.getNum();
                            String price = prodsEntity.getPrice();
                            if (y < prods.size() - 1) {
                                if (!(";" + toServerString + ";").contains(";" + product_id + "-0:" + num + ";")) {
                                    if (toServerString.equals("")) {
                                        toServerString = toServerString + (product_id + "-0:" + num);
                                    } else {
                                        toServerString = toServerString + ";" + (product_id + "-0:" + num);
                                    }
                                }
                            } else {
                                if (!(";" + toServerString + ";").contains(";" + product_id + "-0:" + num + ";")) {
                                    if (toServerString.equals("")) {
                                        toServerString = toServerString + (product_id + "-0:" + num);
                                    } else {
                                        toServerString = toServerString + ";" + (product_id + "-0:" + num);
                                    }
                                }
                            }
                        }
                    }

                }
                // An empty string means nothing was selected, so the user gets a prompt instead of
                // the order form. Otherwise the string is sent as the items extra together with
                // cart set to 1.
                if (toServerString.length() != 0) {
                    Intent intent = new Intent(context, WriteAccountActivity.class);
                    intent.putExtra("items",toServerString);
                    intent.putExtra("cart","1");
                    context.startActivity(intent);
                } else {
                    ToastUtil.makeText(context, "请选择商品", 2000);
                }
            }
        });

        groupViewHolder.ll_select_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shop and all of its products to the opposite of the shop flag read at
                // bind time. That flag was just recomputed from the products, so clicking a fully
                // selected shop deselects everything in it and any other state selects everything.
                itemsEntity.setIsSelect_shop(!isSelect_shop);
                List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();
                for (int i = 0; i < prods.size(); i++) {
                    MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(i);
                    prodsEntity.setIsSelect(!isSelect_shop);
                }

                MyShoppingAdapter.this.notifyDataSetChanged();
            }
        });
        groupViewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this shop's flag changes. The rebind swaps its label and toggles rl_normal
                // in each of its child rows.
                itemsEntity.setIsEdit(!isEdit);
                MyShoppingAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        // Same holder caching as the group rows, here for the product row views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_shopping_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
            childViewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            childViewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            childViewHolder.rl_normal = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
            childViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            childViewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            childViewHolder.tv_buy_number = (TextView) convertView.findViewById(R.id.tv_buy_number);
            childViewHolder.iv_edit_subtract = (ImageView) convertView.findViewById(R.id.iv_edit_subtract);
            childViewHolder.tv_edit_buy_number = (TextView) convertView.findViewById(R.id.tv_edit_buy_number);
            childViewHolder.iv_edit_add = (ImageView) convertView.findViewById(R.id.iv_edit_add);
            childViewHolder.tv_edit_title = (TextView) convertView.findViewById(R.id.tv_edit_title);
            childViewHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            childViewHolder.view_last = convertView.findViewById(R.id.view_last);
            childViewHolder.ll_last = (LinearLayout) convertView.findViewById(R.id.ll_last);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }



        final MyShoppingEntity.ItemsEntity itemsEntity = items.get(groupPosition);
        final boolean isEdit = itemsEntity.getIsEdit();
        final boolean isSelect_shop = itemsEntity.getIsSelect_shop();
        final MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = itemsEntity.getProds().get(childPosition);
        final String num = prodsEntity.getNum();
        final String price = prodsEntity.getPrice();
        final boolean isSelect = prodsEntity.getIsSelect();
        String name = prodsEntity.getName();
        String photo = prodsEntity.getPhoto();
        String product_id = prodsEntity.getProduct_id();
        String shop = prodsEntity.getShop();
        String shop_id = prodsEntity.getShop_id();

        //控制childItem布局
        if (childPosition == itemsEntity.getProds().size() - 1) {
            childViewHolder.view_last.setVisibility(View.GONE);
            childViewHolder.ll_last.setVisibility(View.VISIBLE);
            if (groupPosition == items.size() - 1) {
                childViewHolder.ll_last.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.view_last.setVisibility(View.VISIBLE);
            childViewHolder.ll_last.setVisibility(View.GONE);
        }

        // In edit mode only rl_normal is hidden; the other views bound below keep the visibility
        // the layout gives them.
        if (isEdit) {
            childViewHolder.rl_normal.setVisibility(View.GONE);
        } else {
            childViewHolder.rl_normal.setVisibility(View.VISIBLE);
        }

        if (isSelect) {
            childViewHolder.iv_select.setBackgroundResource(R.mipmap.design_customize_car_all_select);
        } else {
            childViewHolder.iv_select.setBackgroundResource(R.mipmap.design_customize_car_select);
        }

        //给适配器中控件赋值
        if (num != null) {
            childViewHolder.tv_buy_number.setText("x" + num);
            childViewHolder.tv_edit_buy_number.setText(num);
        }
        if (price != null) {
            childViewHolder.tv_unit_price.setText("¥" + price);
        }
        if (name != null) {
            childViewHolder.tv_title.setText(name);
            childViewHolder.tv_edit_title.setText(name);
        }
        // Loads the photo by appending its stored path to a fixed image host, with the shop
        // placeholder icon taken from the shared display options.
        ImageLoader.getInstance().displayImage("http://www.images.example/" + photo, childViewHolder.iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.shop_default));


        childViewHolder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles against the bind-time value. Deselecting a product also clears its shop
                // flag at once, though the next group bind re-derives that flag anyway.
                prodsEntity.setIsSelect(!isSelect);
                if (isSelect) {
                    itemsEntity.setIsSelect_shop(false);
                }
                MyShoppingAdapter.this.notifyDataSetChanged();
            }
        });
        childViewHolder.iv_edit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = prodsEntity.getNum();
                // Integer.valueOf throws NumberFormatException if num is not an integer string.
                // The new count is written back as a string (for example 3 becomes 4) and changes
                // local state only. The server receives it at checkout or at the next cart sync
                // after a delete.
                Integer numInt = Integer.valueOf(num);

                numInt = numInt + 1;
                prodsEntity.setNum(numInt + "");
                MyShoppingAdapter.this.notifyDataSetChanged();
            }
        });
        childViewHolder.iv_edit_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = prodsEntity.getNum();
                Integer numInt = Integer.valueOf(num);
                // Subtracting stops at 1. At 1 the same value is written back and the views are
                // still refreshed.
                if (numInt > 1) {
                    numInt = numInt - 1;
                }
                prodsEntity.setNum(numInt + "");
                MyShoppingAdapter.this.notifyDataSetChanged();
            }
        });

        childViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's own list, so the removal in setListToServer changes the
                // data this adapter displays. The positions are the ones captured when this row
                // was bound.
                showDeletePopupWindow(items,groupPosition,childPosition);
            }
        });


        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; all interaction goes through the listeners
        // set on their inner views.
        return false;
    }
    /**
     * Caches one product row's views; it is stored as the row's tag and reused when the list
     * recycles the row.
     */
    class ChildViewHolder {
        LinearLayout ll_select;
        ImageView iv_select;//是否选择
        ImageView iv_photo;//商品图片
        RelativeLayout rl_normal;
        TextView tv_title;//商品标题
        TextView tv_unit_price;//商品单价
        TextView tv_buy_number;//购买的数量
        ImageView iv_edit_subtract;//商品数量减
        TextView tv_edit_buy_number;//商品数量
        ImageView iv_edit_add;//商品编辑添加
        TextView tv_edit_title;//商品编辑时的标题
        Button btn_delete;//商品编辑时的删除
        View view_last;
        LinearLayout ll_last;

    }
    /**
     * Caches one shop header's views, stored as the group row's tag.
     */
    class GroupViewHolder {
        LinearLayout ll_select_shop;
        ImageView iv_select_shop;//是否选择
        TextView tv_shop_name;
        TextView tv_edit;//编辑
    }
    /**
     * Shows a centred dialog for entering a new price for one product. Confirm requires non-empty
     * text and stores it as that product's price string.
     */
    private void showPricePopupWindow(final MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity) {
        View view = View.inflate(context, R.layout.change_price_popupwindow, null);
        final EditText et_input_price = (EditText) view.findViewById(R.id.et_input_price);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The window is made focusable and given a background drawable so that touches outside it
        // and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        //设置popupwindow显示在布局中的位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        //确认
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String change_price = et_input_price.getText().toString().trim();
                if (change_price.equals("")) {
                    ToastUtil.makeText(context,"请输入议价",2000);
                } else {
                    // The input is stored exactly as typed and total_price is zeroed. The rebind
                    // after notifyDataSetChanged recomputes the total by parsing this string, so a
                    // non-numeric entry throws there.
                    prodsEntity.setPrice(change_price);
                    total_price = 0.00;
                    popupWindow.dismiss();
                    MyShoppingAdapter.this.notifyDataSetChanged();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
    }

    /**
     * Asks for confirmation before deleting one product, and reuses the generic confirm-dialog
     * layout with its own message.
     */
    private void showDeletePopupWindow(final List<MyShoppingEntity.ItemsEntity> items,final int groupPosition,final int childPosition) {
        View view = View.inflate(context, R.layout.logout_popupwindow, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv.setText("确定删除您的设计吗？");

        delete_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delete_popupWindow.setOutsideTouchable(true);
        delete_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        delete_popupWindow.setFocusable(true);

        //设置popupwindow显示在布局中的位置
        delete_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the removal and its request, then closes the dialog without waiting for
                // the response.
                setListToServer(items,groupPosition,childPosition);
                delete_popupWindow.dismiss();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_popupWindow.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the field, so the message shows the amount passed in, formatted to two
     * decimals (24 gives 24.00).
     */
    private void showOfflinePopupWindow(double total_price) {
        View view = View.inflate(context, R.layout.offline_popupwindow, null);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_offline = (TextView) view.findViewById(R.id.tv_offline);
        EditText et_input_id = (EditText) view.findViewById(R.id.et_input_id);
        tv_offline.setText("您选择的是线下支付方式，商品价格总计"+new DecimalFormat("0.00").format(total_price)+"元，请使用示例商城pos机支付，支付完成后点击确认按钮。您将享受示例商城购物返现优惠。");

        offline_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offline_popupWindow.setOutsideTouchable(true);
        offline_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        offline_popupWindow.setFocusable(true);

        //设置popupwindow显示在布局中的位置
        offline_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the selected items. The popup closes on a response of 1 or when
                // nothing is selected; otherwise it stays open.
                setOfflineBalanceDataToServer();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_popupWindow.dismiss();
            }
        });
    }
    /**
     * Removes one product from the local list first, then posts the whole remaining cart with the
     * token. If the request fails, it puts the product and, if needed, its shop back at their old
     * positions.
     */
    private void setListToServer(final List<MyShoppingEntity.ItemsEntity> items,final int groupPosition,final int childPosition) {
        final MyShoppingEntity.ItemsEntity itemsEntity = items.get(groupPosition);
        final List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();
        final MyShoppingEntity.ItemsEntity.ProdsEntity removedProd = prods.remove(childPosition);
        // A shop left with no products is dropped from the list, and this flag tells the failure
        // callback to reinsert it.
        final boolean groupRemoved = prods.size() == 0;
        if(groupRemoved) {
            // Example: deleting the only product of the shop at position 1 removes that shop, so
            // the shops after it move up by one until a failed request reinserts it.
            items.remove(groupPosition);
        }
        MyShoppingAdapter.this.notifyDataSetChanged();
        toServerListString = "";
        // The token is read from shared preferences with a null default and is added as the tk
        // body parameter.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        // Reads the adapter's field list, which from the delete button is the same list as the
        // parameter, so the removed product is already gone. Entries use the id-0:num form with
        // the same semicolon-wrapped duplicate check as checkout, and selection is ignored.
        for (int i = 0; i < MyShoppingAdapter.this.items.size(); i++) {
            MyShoppingEntity.ItemsEntity itemsEntity3 = MyShoppingAdapter.this.items.get(i);
            List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods2 = itemsEntity3.getProds();
            for (int y = 0; y < prods2.size(); y++) {
                MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods2.get(y);
                String product_id = prodsEntity.getProduct_id();
                String num = prodsEntity.getNum();
                if (y < prods2.size() - 1) {
                    if (!(";" + toServerListString + ";").contains(";" + product_id + "-0:" + num + ";")) {
                        if(toServerListString.equals("")) {
                            toServerListString = toServerListString +(product_id + "-0:" + num);
                        } else {
                            toServerListString = toServerListString +(";" +product_id + "-0:" + num);
                        }
                    }
                } else {
                    if (!(";" + toServerListString + ";").contains(";" + product_id + "-0:" + num + ";")) {
                        if(toServerListString.equals("")) {
                            toServerListString = toServerListString +(product_id + "-0:" + num);
                        } else {
                            toServerListString = toServerListString +(";" +product_id + "-0:" + num);
                        }
                    }
                }
            }
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("items", toServerListString);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingListURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    // Only the literal response 1 triggers the listener, the same one notified
                    // after an offline payment. Any other response leaves the local removal in
                    // place without a message.
                    if(result.equals("1")) {
                        if(mListener!=null) {
                            mListener.OnOfflineBalance();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                // Restores in order: the shop goes back first, then the product is reinserted into
                // the same prods list that the shop object still holds, so both return to their
                // original indices.
                if(groupRemoved) {
                    items.add(groupPosition, itemsEntity);
                }
                prods.add(childPosition, removedProd);
                MyShoppingAdapter.this.notifyDataSetChanged();
                ToastUtil.makeText(context, "删除失败", 2000);
            }
        });
    }
    private void setDataToServer() {
        toServerString = "";
        String token = SharedPreferencesUtil.getString(context, "token", null);
        for (int i = 0; i < items.size(); i++) {
            MyShoppingEntity.ItemsEntity itemsEntity = items.get(i);
            List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();
            for (int y = 0; y < prods.size(); y++) {
                MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                boolean isSelect = prodsEntity.getIsSelect();
                if (isSelect) {
                    String product_id = prodsEntity.getProduct_id();
                    String num = prodsEntity.getNum();
                    String price = prodsEntity.getPrice();

                    // The duplicate test here is a plain substring check on the unwrapped string.
                    // For a shop's non-last product it looks for the entry followed by a
                    // semicolon; for the last product it looks for the entry alone.
                    if (y < prods.size() - 1) {
                        if (!toServerString.contains(product_id + "-0:" + num + "@" + price + ";")) {
                            if(toServerString.equals("")) {
                                toServerString = toServerString + (product_id + "-0:" + num+ "@" + price);
                            } else {
                                toServerString = toServerString + (";" + product_id + "-0:" + num+ "@" + price);
                            }
                        }
                    } else {
                        if (!toServerString.contains(product_id + "-0:" + num + "@" + price)) {
                            if(toServerString.equals("")) {
                                toServerString = toServerString + (product_id + "-0:" + num+ "@" + price);
                            } else {
                                toServerString = toServerString + (";" + product_id + "-0:" + num+ "@" + price);
                            }
                        }
                    }
                }
            }

        }
        // With nothing selected no request is made and the user is prompted instead.
        if(toServerString.length() != 0) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("items", toServerString);
            LogUtil.e("toServerString:" + toServerString);

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingBalanceURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e("签名"+result);
                    if (result != null) {
                        Intent intent = new Intent(context, ZFBPayActivity.class);
                        intent.putExtra("srv_payInfo", result);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request is only logged; the user sees no message.
                    LogUtil.e(TAG + ":请求失败");
                }
            });
        } else {
            ToastUtil.makeText(context, "请选择商品", 2000);
        }
    }
    /**
     * Uses the same id-0:num@price serialization as setDataToServer but posts it to the offline
     * balance endpoint. A response of 1 shows a toast, closes the offline popup and notifies the
     * listener.
     */
    private void setOfflineBalanceDataToServer() {
        toServerString = "";
        String token = SharedPreferencesUtil.getString(context, "token", null);
        for (int i = 0; i < items.size(); i++) {
            MyShoppingEntity.ItemsEntity itemsEntity = items.get(i);
            List<MyShoppingEntity.ItemsEntity.ProdsEntity> prods = itemsEntity.getProds();
            for (int y = 0; y < prods.size(); y++) {
                MyShoppingEntity.ItemsEntity.ProdsEntity prodsEntity = prods.get(y);
                boolean isSelect = prodsEntity.getIsSelect();
                if (isSelect) {
                    String product_id = prodsEntity.getProduct_id();
                    String num = prodsEntity.getNum();
                    String price = prodsEntity.getPrice();

                    if (y < prods.size() - 1) {
                        if (!toServerString.contains(product_id + "-0:" + num + "@" + price + ";")) {
                            if(toServerString.equals("")) {
                                toServerString = toServerString + (product_id + "-0:" + num+ "@" + price);
                            } else {
                                toServerString = toServerString + (";" + product_id + "-0:" + num+ "@" + price);
                            }
                        }
                    } else {
                        if (!toServerString.contains(product_id + "-0:" + num + "@" + price)) {
                            if(toServerString.equals("")) {
                                toServerString = toServerString + (product_id + "-0:" + num+ "@" + price);
                            } else {
                                toServerString = toServerString + (";" + product_id + "-0:" + num+ "@" + price);
                            }
                        }
                    }
                }
            }

        }
        if(toServerString.length() != 0) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("items", toServerString);
            LogUtil.e("线下支付toServerString:" + toServerString);

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingOfflineBalanceURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (result != null) {
                        if(result.equals("1")) {
                            ToastUtil.makeText(context,"提交成功",2000);
                            // This callback is reached only from the offline popup's confirm
                            // button, so the field already holds the popup being answered.
                            offline_popupWindow.dismiss();
                            if(mListener!=null) {
                                mListener.OnOfflineBalance();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failure only logs and leaves the popup open, so the user can press confirm
                    // again.
                    LogUtil.e(TAG + ":请求失败");
                }
            });
        } else {
            ToastUtil.makeText(context, "请选择商品", 2000);
            // With nothing selected, the prompt is shown and the popup is closed if one exists.
            if(offline_popupWindow!=null) {
                offline_popupWindow.dismiss();
            }
        }
    }
    /**
     * Implemented by the host to hear about a successful offline payment or a successful cart sync
     * after a deletion.
     */
    public interface OnOfflineBalanceListener {
        void OnOfflineBalance();
    }

    /**
     * Optional; both network paths check it for null before calling it.
     */
    private OnOfflineBalanceListener mListener;

    /**
     * A later call replaces the previous listener; only one is kept.
     */
    public void setOnOfflineBalanceListener(OnOfflineBalanceListener listener) {
        this.mListener = listener;
    }
}
