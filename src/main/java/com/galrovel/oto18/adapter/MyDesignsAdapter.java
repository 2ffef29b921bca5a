/*
 * Shows design groups as list rows, each row holding one inflated sub-view per item, and keeps a
 * grand total of unit price times area over every selected item. Each item's checked string
 * decides its isSelect flag at bind time. Ticking an item or editing its area changes the entity
 * and calls notifyDataSetChanged, which rebuilds every row and recomputes the total. index and
 * index_position remember the last touched item so its area field gets focus back after a rebuild.
 * The confirm and delete buttons open confirmation popups whose confirm action posts the selected
 * items as "udid:square" pairs.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ImageDetailActivity;
import com.galrovel.oto18.activity.MyDesignDraftActivity;
import com.galrovel.oto18.activity.ReceptionCarGZBaojiaActivity;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的设计分组列表
 */
public class MyDesignsAdapter extends BaseAdapter {

    /**
     * External views handed in by the owner; getView rebinds the click listeners of btn_confirm
     * and btn_delete on every call, so the listener set last is the one that stays.
     */
    private final Context context;
    private final List<MyDesigns2Entity.DesignsEntity> designs; //要显示的大数据集合
    private final Button btn_confirm;
    private final ListViewForScrollView lv_my_designs;
    private final TextView tv_total_price;
    private final LinearLayout btn_delete;


    /**
     * Reassigned to the current group's items on each getView call; the click and text listeners
     * read from designs instead, so they see the entity as it is when the event fires.
     */
    private List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items; //中数据集合
    private MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity; //小元素
    private String mat;
    /**
     * Created anew by showConfirmPopupWindow; setConfirmDataToServer dismisses it, so that popup
     * must have been shown before a submit runs.
     */
    private PopupWindow popupWindow;
    /**
     * Reset to zero and summed again over all groups at the end of every getView call.
     */
    private double total_price;
    /**
     * Created anew by showDeletePopupWindow and dismissed by setDeleteDataToServer, mirroring
     * popupWindow.
     */
    private PopupWindow delete_popupWindow;
    /**
     * Index inside its group of the item last touched on ACTION_UP; -1 means nothing has been
     * touched yet, so no area field asks for focus.
     */
    private int index = -1; //当前点击的item
    /**
     * Group position paired with index; both must match for an area field to regain focus.
     */
    private int index_position;
    /**
     * Space title of the last item whose label was shown; reset at the start of each row so labels
     * are compared only within one group.
     */
    private String beforeItemType;
    private int beforeItemPosition;


    /**
     * Stores the given list itself, so selection and area changes made here land on the caller's
     * entities.
     */
    public MyDesignsAdapter(Context context, List<MyDesigns2Entity.DesignsEntity> designs,
                            Button btn_confirm, ListViewForScrollView lv_my_designs,
                            TextView tv_total_price, LinearLayout btn_delete) {
        this.context = context;
        this.designs = designs;
        this.btn_confirm = btn_confirm;
        this.lv_my_designs = lv_my_designs;
        this.tv_total_price = tv_total_price;
        this.btn_delete = btn_delete;
    }


    @Override
    public int getCount() {
        // One row per design group; items of a group are drawn inside that row, not as separate
        // list rows.
        return designs.size();
    }

    @Override
    public Object getItem(int position) {
        return designs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the groups carry no stable id here.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh row is inflated each time, so every
        // notifyDataSetChanged rebuilds the item views and their listeners and re-applies
        // selection, totals and focus from the entities.
        View view = View.inflate(context, R.layout.item_my_designs5_group, null);
        final LinearLayout ll_group = (LinearLayout) view.findViewById(R.id.ll_group);

        final MyDesigns2Entity.DesignsEntity designsEntity = designs.get(position);
        items = designsEntity.getItems(); //获得数据
        String name = designsEntity.getName();
        // Cleared per row so the first item of every group always shows its label.
        beforeItemType = null;
        beforeItemPosition = -1;
        // Full photo URLs of this group's items in order; the detail screen gets the whole list
        // plus the clicked index.
        final ArrayList<String> datas = new ArrayList<>();


        //逐条添加分组内的数据
        for (int i = 0; i < items.size(); i++) {
            //填充
            View itemview = View.inflate(context, R.layout.item_my_designs2, null);
            RelativeLayout rl_photo = (RelativeLayout) itemview.findViewById(R.id.rl_photo);
            final TextView tv_type = (TextView) itemview.findViewById(R.id.tv_type);
            final TextView tv_unit_price = (TextView) itemview.findViewById(R.id.tv_unit_price);
            final TextView tv_item_price = (TextView) itemview.findViewById(R.id.tv_item_price);
            final LinearLayout ll_select = (LinearLayout) itemview.findViewById(R.id.ll_select);
            final ImageView iv_select = (ImageView) itemview.findViewById(R.id.iv_select);
            final ImageView iv_photo = (ImageView) itemview.findViewById(R.id.iv_photo);
            final EditText et_area = (EditText) itemview.findViewById(R.id.et_area);  //m²
            ll_group.addView(itemview);

            // The tag keeps the item index so it can be read back into beforeItemPosition.
            tv_type.setTag(i);

            //设置数据、赋值
            itemsEntity = items.get(i); //获得数据
            String photo = itemsEntity.getPhoto();
            String price = itemsEntity.getPrice();
            String title = itemsEntity.getSpace();
            final boolean isSelect = itemsEntity.getIsSelect();
            final String square = itemsEntity.getSquare();
            final String checked = itemsEntity.getChecked();
            mat = itemsEntity.getMat();


            //加载图片
            ImageLoader.getInstance().displayImage("http://www.app-host.example/" + photo, iv_photo);
            if (price != null) {
                tv_unit_price.setText(price);
            }
            if (title != null) {
                //判断前后是否有一样的...
                if (beforeItemPosition != i && title.equals(beforeItemType)) {
                    tv_type.setVisibility(View.GONE);
                } else {
                    tv_type.setText(name);
                    //赋值..
                    beforeItemType = title;
                    beforeItemPosition = (int) tv_type.getTag();
                }
            }
            // "0" is what afterTextChanged stores for a cleared field, so a cleared area stays
            // empty instead of showing 0.
            if (square != null && !square.equals("0")) {
                et_area.setText(square + "");
            }

            //给checked赋值
            if (checked.equals("0")) {
                itemsEntity.setIsSelect(false);
            } else if (checked.equals("1")) {
                itemsEntity.setIsSelect(true);
            }

            //判断选中还是非选中
            if (itemsEntity.getIsSelect()) {
                iv_select.setBackgroundResource(R.mipmap.design_customize_car_all_select);
            } else {
                iv_select.setBackgroundResource(R.mipmap.design_customize_car_select);
            }

            // Copy of the loop index so the anonymous listeners below capture this item's index.
            final int finalI = i;
            //点击事件进行判断是否选中
            ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the checked value captured at bind time; because each toggle calls
                    // notifyDataSetChanged and the row is rebuilt with fresh captures, a second
                    // click sees the updated value.
                    if (checked.equals("0")) {
                        //修改分组里的checked为选中
                        designs.get(position).getItems().get(finalI).setChecked("1");
                    } else if (checked.equals("1")) {
                        //修改分组里的checked为未选中
                        designs.get(position).getItems().get(finalI).setChecked("0");
                    }
                    //更改结束通知刷新数据
                    notifyDataSetChanged();
                }
            });


            datas.add("http://www.app-host.example/" + photo);
            //点击图片进行详情页面显示
            rl_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //根据点击到的position获取数据
                    MyDesigns2Entity.DesignsEntity designsEntity = designs.get(position);
                    List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = designsEntity.getItems();
                    MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = items.get(finalI);
                    String photo = itemsEntity.getPhoto();
                    String mat = itemsEntity.getMat();
                    String price = itemsEntity.getPrice();
                    String style = itemsEntity.getStyle();
                    String space = itemsEntity.getSpace();

                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("photo", photo);
                    intent.putExtra("mat", mat);
                    intent.putExtra("price", price);
                    intent.putExtra("style", style);
                    intent.putExtra("space", space);
                    intent.putExtra("images", datas);
                    intent.putExtra("position", finalI);

                    //定义坐标并intent传递
                    int[] location = new int[2];
                    iv_photo.getLocationOnScreen(location);

                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", iv_photo.getWidth());
                    intent.putExtra("height", iv_photo.getHeight());
                    context.startActivity(intent);

                }
            });


            //注意数据的刷新问题
            //单价*数量
            if (price != null && square != null) {
                // price must parse as a number; a square that does not parse counts as 0. For
                // example, price "120" and square "2.5" show "300.00".
                double price_unit = Double.parseDouble(price);
                double area_num = parseSquare(square);
                DecimalFormat df = new DecimalFormat("0.00");
                tv_item_price.setText("" + df.format(price_unit * area_num));
            }

            //让EditText不失去焦点
            ll_select.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Only the finger lift is recorded; returning false lets the normal click and
                    // focus handling run as well.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = finalI;
                        index_position = position;
                    }

                    return false;
                }
            });

            //让EditText不失去焦点
            et_area.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Same bookkeeping as on ll_select, so touching an area field marks it as the
                    // one to refocus after the rebuild.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = finalI;
                        index_position = position;
                    }
                    return false;
                }
            });


            // Each rebuilt field drops focus first; only the one whose group and item match the
            // last touch asks for it again, so typing carries on in the same field after
            // notifyDataSetChanged.
            et_area.clearFocus();
            if (index != -1) {
                if (index == finalI && index_position == position) {
                    et_area.requestFocus();
                }
            }

            //如果再次编辑要重新选择
            et_area.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //获取小集合
                    MyDesigns2Entity.DesignsEntity designsEntity = designs.get(position);
                    List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = designsEntity.getItems();
                    MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = items.get(finalI);
                    // Blank input stores "0" and leaves checked alone; any other text stores the
                    // trimmed value and marks the item checked so it counts toward the total.
                    if (s.toString().trim().equals("")) {
                        itemsEntity.setSquare("0");
                    } else {
                        String area = s.toString().trim();
                        itemsEntity.setSquare(area);
                        itemsEntity.setChecked("1");
                    }
                    //修改完后刷新界面
                    notifyDataSetChanged();
                }
            });
        }


        //每次刷新进行判断是否选择
        total_price = 0.00;
        tv_total_price.setText("¥" + "0.00");
        for (int i = 0; i < designs.size(); i++) {
            //获取分组数据
            MyDesigns2Entity.DesignsEntity groupEntity = designs.get(i);
            List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = groupEntity.getItems();

            for (int y = 0; y < items.size(); y++) {
                //获取详情
                MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = items.get(y);

                //获取改变的isSelect
                boolean isSelect = itemsEntity.getIsSelect();
                if (isSelect) {
                    String price = itemsEntity.getPrice();
                    String square = itemsEntity.getSquare();
                    // A selected item with a null price or square adds nothing to the sum but
                    // still updates the displayed total.
                    if (price != null && square != null) {
                        double price_unit = Double.parseDouble(price);
                        double area_num = parseSquare(square);

                        total_price += price_unit * area_num;

                    }

                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_total_price.setText("¥" + df.format(total_price));
                }
            }
        }

        //给确定价格绑定点击事件
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmPopupWindow();
            }
        });

        //给删除绑定点击事件
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeletePopupWindow();
            }
        });

        return view;
    }


    /**
     * Builds a comma-separated list of "udid:square" pairs from every selected item, such as
     * "a1:2.5,b7:0", with a null square sent as "0". If nothing is selected it shows a toast and
     * closes the popup without sending a request.
     */
    private void setConfirmDataToServer() {
        //获得数据
        String isSelectString = "";
        for (int i = 0; i < designs.size(); i++) {
            MyDesigns2Entity.DesignsEntity designsEntity = designs.get(i);
            List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = designsEntity.getItems();
            for (int y = 0; y < items.size(); y++) {
                MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = items.get(y);
                boolean isSelect = itemsEntity.getIsSelect();
                if (isSelect) {
                    String id = itemsEntity.getUdid();
                    String square = itemsEntity.getSquare();
                    if (square == null) {
                        square = "0";
                    }
                    if (isSelectString.equals("")) {
                        isSelectString = id + ":" + square;
                    } else {
                        isSelectString += "," + id + ":" + square;
                    }
                }
            }
        }

        LogUtil.e("isSelectString:" + isSelectString);
        if (isSelectString.length() != 0) {

            //获取token
            String token = SharedPreferencesUtil.getString(context, "token", null);

            //请求网络
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("ids", isSelectString);
            // The "type" value is what separates this submit from the delete request, which sends
            // "1".
            params.addBodyParameter("type", "2");

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyDesigns2ConfirmURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e("我的设计提交：" + result);

                    // Only the literal body "true" counts as success; any other body leaves the
                    // popup open and shows nothing.
                    if (result != null && result.equals("true")) {
                        ToastUtil.makeText(context, "提交成功", 2000);
                        popupWindow.dismiss();
                        //关闭详情页面，直接刷新草稿界面
                        if (MyDesignDraftActivity.instance != null) {
                            MyDesignDraftActivity.instance.finish();
                        }
                        //重新开启
                        context.startActivity(new Intent(context, MyDesignDraftActivity.class));
                        //改变回放状态,刷新我的出价界面
                        ReceptionCarGZBaojiaActivity.xuyaoshuaxin = "true";
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.makeText(context, "请求失败", 2000);
                }
            });
        } else {
            ToastUtil.makeText(context, "请选择您的设计", 2000);
            popupWindow.dismiss();
        }
    }


    /**
     * Builds the same "udid:square" payload as setConfirmDataToServer but posts to the delete URL
     * with type "1". On success it tells the registered listener instead of restarting the draft
     * screen.
     */
    private void setDeleteDataToServer() {
        //获得数据
        String isSelectString = "";
        for (int i = 0; i < designs.size(); i++) {
            MyDesigns2Entity.DesignsEntity designsEntity = designs.get(i);
            List<MyDesigns2Entity.DesignsEntity.ItemsEntity> items = designsEntity.getItems();
            for (int y = 0; y < items.size(); y++) {
                MyDesigns2Entity.DesignsEntity.ItemsEntity itemsEntity = items.get(y);
                boolean isSelect = itemsEntity.getIsSelect();
                if (isSelect) {
                    String id = itemsEntity.getUdid();
                    String square = itemsEntity.getSquare();
                    if (square == null) {
                        square = "0";
                    }
                    if (isSelectString.equals("")) {
                        isSelectString = id + ":" + square;
                    } else {
                        isSelectString += "," + id + ":" + square;
                    }
                }
            }
        }

        LogUtil.e("isSelectString:" + isSelectString);
        if (isSelectString.length() != 0) {

            //获取token
            String token = SharedPreferencesUtil.getString(context, "token", null);

            //请求网络
            RequestParams params = new RequestParams();
            params.addBodyParameter("tk", token);
            params.addBodyParameter("ids", isSelectString);
            params.addBodyParameter("type", "1");


            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyDesigns2DeleteURL(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.e("我的设计删除：" + result);

                    if (result != null && result.equals("true")) {
                        ToastUtil.makeText(context, "删除成功", 2000);
                        delete_popupWindow.dismiss();
                        //刷新数据
                        if (mListener != null) {
                            mListener.onDelete();
                        }
                        //改变回放状态,刷新我的出价界面
                        ReceptionCarGZBaojiaActivity.xuyaoshuaxin = "true";
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.makeText(context, "请求失败", 2000);
                }
            });

        } else {

            ToastUtil.makeText(context, "请选择您的设计", 2000);
            delete_popupWindow.dismiss();

        }
    }


    /**
     * Each call creates a new popup and overwrites popupWindow. The background drawable together
     * with outside-touchable and focusable lets a touch outside or the back key close it.
     */
    private void showConfirmPopupWindow() {
        View view = View.inflate(context, R.layout.logout_popupwindow, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

        tv.setText("确定提交您的设计吗？");

        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // The popup is centered on screen through its own content view.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfirmDataToServer();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Same layout and dismissal behavior as the confirm popup, but its confirm button runs the
     * delete request.
     */
    private void showDeletePopupWindow() {
        View view = View.inflate(context, R.layout.logout_popupwindow, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

        tv.setText("确定删除您的设计吗？");

        delete_popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        delete_popupWindow.setOutsideTouchable(true);
        delete_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        delete_popupWindow.setFocusable(true);
        delete_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeleteDataToServer();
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
     * Returns the parsed area, or 0 when the text is not a number. For example "2.5" gives 2.5 and
     * "abc" gives 0. Callers check for null before calling, since parseDouble throws on null.
     */
    private static double parseSquare(String square) {
        try {
            return Double.parseDouble(square);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * Set by the owner through setOnDeleteListener; it may stay null.
     */
    private OnDeleteListener mListener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mListener = listener;
    }

    /**
     * Called once after the server reports a successful delete so the owner can reload the groups.
     */
    public interface OnDeleteListener {
        void onDelete();
    }


}
