/*
 * Binds designer appointment rows to a list and lets the user edit or cancel each appointment
 * through dialogs backed by POST requests. getView fills each row from an ItemsEntity and wires
 * its controls: edit opens showEditDialog, cancel opens showQuxiaoyuyueDialog, and the quote and
 * contract buttons start activities with the row's status and appointment id. The edit dialog
 * collects address, date and time and hands them to saveDataToServer, while the cancel dialog's
 * confirm calls setCancelDataToServer. Each request's success callback dismisses the dialog held
 * in a field and then notifies the host through an optional listener, so the host has to update or
 * reload the list itself.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.MyOrderContractActivity;
import com.galrovel.oto18.activity.MyOrderDetailActivity;
import com.galrovel.oto18.activity.ReceptionCarActivity;
import com.galrovel.oto18.entities.MyOrderSJSEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 设计师接车
 */

public class ReceptionCarSJSAdapter extends BaseAdapter {
    /**
     * Used for inflating layouts, starting activities, reading the stored token and showing
     * toasts.
     */
    private final Context context;
    /**
     * Held by reference and never modified here; getCount and getItem read it directly.
     */
    private final List<MyOrderSJSEntity.ItemsEntity> sjs_items;
    /**
     * Optional; called only after the server answers "1" to a cancel request.
     */
    private OnQuxiaoyuyueSJSListener mQuxiaoyuyueSJS_Listener;
    /**
     * Holds the most recently opened cancel dialog so its cancel text and the request callback can
     * dismiss it; each opening replaces it.
     */
    private RoundCornerDialog quxiaoyuyue_roundCornerDialog;
    private String TAG = "ReceptionCarSJSAdapter";
    /**
     * Holds the most recently opened edit dialog so the save callback can dismiss it; each opening
     * replaces it.
     */
    private RoundCornerDialog edit_roundCornerDialog;
    /**
     * Optional; called only after the server answers "1" to an edit request.
     */
    private OnEditSJSListener mEditSJS_Listener;

    public ReceptionCarSJSAdapter(Context context, List<MyOrderSJSEntity.ItemsEntity> sjs_items) {
        this.context = context;
        this.sjs_items = sjs_items;
    }

    @Override
    public int getCount() {
        return sjs_items.size();
    }

    @Override
    public Object getItem(int position) {
        return sjs_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not an id taken from the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the
        // ViewHolder stored in its tag, so the layout is searched once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reception_car, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.ll_nianyueri = convertView.findViewById(R.id.ll_nianyueri);
            holder.tv_nianyueri = convertView.findViewById(R.id.tv_nianyueri);
            holder.iv_nianyueri = convertView.findViewById(R.id.iv_nianyueri);
            holder.ll_fenmiao = convertView.findViewById(R.id.ll_fenmiao);
            holder.tv_fenmiao = convertView.findViewById(R.id.tv_fenmiao);
            holder.iv_fenmiao = convertView.findViewById(R.id.iv_fenmiao);

            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.et_address = convertView.findViewById(R.id.et_address);

            holder.btn_hetong = convertView.findViewById(R.id.btn_hetong);
            holder.btn_baojia = convertView.findViewById(R.id.btn_baojia);
            holder.btn_quxiaoyuyue = convertView.findViewById(R.id.btn_quxiaoyuyue);

            holder.ll_edit = convertView.findViewById(R.id.ll_edit);
            holder.ll_save = convertView.findViewById(R.id.ll_save);
            holder.iv_save = convertView.findViewById(R.id.iv_save);
            holder.tv_save = convertView.findViewById(R.id.tv_save);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        MyOrderSJSEntity.ItemsEntity itemsEntity = sjs_items.get(position);
        String designer_id = itemsEntity.getDesigner_id();
        final String designermobile = itemsEntity.getDesignermobile();
        final String designername = (String) itemsEntity.getDesignername();
        String face = itemsEntity.getFace();
        String group_id = itemsEntity.getGroup_id();
        final String status = itemsEntity.getStatus();
        final String yuyue_id = itemsEntity.getYuyue_id();
        final String yy_addr = itemsEntity.getYy_addr();
        final String yy_time = itemsEntity.getYy_time();

        // Every text is set on each bind, with an empty string for a null value, because a
        // recycled row would otherwise keep the previous appointment's text.
        if (designername != null) {
            holder.tv_name.setText(designername);
        } else {
            holder.tv_name.setText("");
        }

        if (designermobile != null) {
            holder.tv_phone.setText(designermobile);
        } else {
            holder.tv_phone.setText("");
        }

        if (yy_time != null) {
            holder.tv_nianyueri.setText(yy_time);
        } else {
            holder.tv_nianyueri.setText("");
        }

        if (yy_addr != null) {
            holder.tv_address.setText(yy_addr);
        } else {
            holder.tv_address.setText("");
        }

        // The listeners are replaced on every bind and capture this position's final values, so a
        // recycled row acts on the appointment it now shows.
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出dialog
                showEditDialog(yuyue_id, yy_addr, yy_time);
            }
        });

        holder.btn_quxiaoyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuxiaoyuyueDialog(yuyue_id);
            }
        });

        holder.btn_baojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                // Both the quote and the contract screens receive the same two extras: the
                // appointment status and its id under "yid".
                intent.putExtra("status", status);
                intent.putExtra("yid", yuyue_id);
                context.startActivity(intent);
            }
        });
        holder.btn_hetong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderContractActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("yid", yuyue_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    //编辑预约
    private void showEditDialog(final String yuyue_id, String yy_addr, String yy_time) {
        // A new dialog is built on each click and stored in the field, so the save callback
        // dismisses the one currently shown.
        View view = View.inflate(context, R.layout.dialog_yuyue, null);
        edit_roundCornerDialog = new RoundCornerDialog(context,
                0, 0, view, R.style.RoundCornerDialog);
        edit_roundCornerDialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_address = (EditText) view.findViewById(R.id.et_address);
        LinearLayout ll_nianyueri = (LinearLayout) view.findViewById(R.id.ll_nianyueri);
        final TextView tv_nianyueri = (TextView) view.findViewById(R.id.tv_nianyueri);
        LinearLayout ll_fenmiao = (LinearLayout) view.findViewById(R.id.ll_fenmiao);
        final TextView tv_fenmiao = (TextView) view.findViewById(R.id.tv_fenmiao);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        tv_title.setText("请编辑您的预约信息");
        tv.setVisibility(View.GONE);

        if (yy_addr != null) {
            // Prefills the address and places the cursor after its last character.
            et_address.setText(yy_addr);
            et_address.setSelection(yy_addr.length());
        }
        if (yy_time != null) {
            // Only a value containing exactly one space splits into date and time parts, e.g.
            // "yyyy-MM-dd HH:mm" fills both fields; any other shape leaves both fields at their
            // layout defaults.
            String[] split = yy_time.split(" ");
            if (split.length == 2) {
                String s1 = split[0];
                String s2 = split[1];
                if (s1 != null) {
                    tv_nianyueri.setText(s1);
                }
                if (s2 != null) {
                    tv_fenmiao.setText(s2);
                }
            }
        }

        //点击年月日
        ll_nianyueri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int integer_year = 0;
                int integer_month = 0;
                int integer_day = 0;
                // Reads the date back from the field by fixed positions: characters 0-3 as year,
                // 5-6 as month and 8-9 as day, so it expects a "yyyy-MM-dd" layout; shorter text
                // skips parsing and the zeros then stop preselection below.
                String trim = tv_nianyueri.getText().toString().trim();
                LogUtil.e(trim + "++++++++++++++++++++++++++");
                if (trim != null && trim.length() >= 10) {
                    String substring_year = trim.substring(0, 4);
                    String substring_month = trim.substring(5, 7);
                    String substring_day = trim.substring(8, 10);

                    integer_year = Integer.parseInt(substring_year);

                    // Removing every '0' turns a padded month such as "05" into "5", but would
                    // turn "10" into "1", so "10" is parsed whole; "11" and "12" contain no zero
                    // and pass unchanged.
                    if (substring_month.equals("10")) {
                        integer_month = Integer.parseInt(substring_month);
                    } else {
                        integer_month = Integer.parseInt(substring_month.replace("0", ""));
                    }

                    integer_day = Integer.parseInt(substring_day);

                    LogUtil.e(integer_year + "++++++++++++++++++++++++++");
                    LogUtil.e(integer_month + "++++++++++++++++++++++++++");
                    LogUtil.e(integer_day + "++++++++++++++++++++++++++");
                }

                // The picker is built on the activity's static instance rather than on the
                // adapter's context.
                final DatePicker picker = new DatePicker(ReceptionCarActivity.instance, 0);
                // Selectable years are limited to this range; a date is preselected only when
                // year, month and day all parsed to non-zero values.
                picker.setRange(2016, 2026);
                if (integer_year != 0 && integer_month != 0 && integer_day != 0) {
                    picker.setSelectedItem(integer_year, integer_month, integer_day);
                }

                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picked parts are joined with '-', the separator the position-based
                        // parse above expects on the next click.
                        tv_nianyueri.setText(year + "-" + month + "-" + day);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        //点击分秒
        ll_fenmiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int integer_hour = 0;
                int integer_minute = 0;
                // Same fixed-position parse for the time: "HH:mm" gives the hour from characters
                // 0-1 and the minute from 3-4, e.g. "09:30" becomes 9 and 30.
                String trim = tv_fenmiao.getText().toString().trim();
                LogUtil.e(trim + "----------------------");

                if (trim != null && trim.length() >= 5) {
                    String substring_hour = trim.substring(0, 2);
                    String substring_minute = trim.substring(3, 5);


                    integer_hour = Integer.parseInt(substring_hour);
                    integer_minute = Integer.parseInt(substring_minute);

                    LogUtil.e(integer_hour + "----------------------");
                    LogUtil.e(integer_minute + "---------------------------");
                }
                final TimePicker picker = new TimePicker(ReceptionCarActivity.instance, 0);
                picker.setTopLineVisible(false);
                // Preselects whenever the text was parsed above; otherwise the picker opens at its
                // default.
                if (trim != null && trim.length() >= 5) {
                    picker.setSelectedItem(integer_hour, integer_minute);
                }
                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        // Joined with ':' so a later click can parse it again at the same
                        // positions.
                        tv_fenmiao.setText(hour + ":" + minute);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty address is reported first, then a missing date or
                // time; only with all three filled does the request go out, and the dialog stays
                // open until it succeeds.
                String address = et_address.getText().toString().trim();
                String nianyueri = tv_nianyueri.getText().toString().trim();
                String fenmiao = tv_fenmiao.getText().toString().trim();

                if (address.equals("")) {
                    ToastUtil.makeText(context, "亲~请输入约见地址", 2000);
                } else if (nianyueri.equals("") || fenmiao.equals("")) {
                    ToastUtil.makeText(context, "亲~请选择预约时间", 2000);
                } else {
                    saveDataToServer(yuyue_id, address, nianyueri, fenmiao);
                }

            }
        });
    }

    //保存数据到服务器
    private void saveDataToServer(final String yuyue_id, final String address, final String nianyueri, final String fenmiao) {
        // The stored login token is sent as "tk"; with no stored value it is null.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yuyue_id);
        params.addBodyParameter("addr", address);
        // Date and time are rejoined with a single space, the same shape the edit dialog splits on
        // when it opens.
        params.addBodyParameter("time", nianyueri + " " + fenmiao);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderEditSJSURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                LogUtil.e(TAG + yuyue_id);
                LogUtil.e(TAG + address);
                LogUtil.e(TAG + nianyueri + " " + fenmiao);
                LogUtil.e(TAG + result);

                // Only a body of exactly "1" counts as success: it closes the edit dialog and then
                // tells the host to refresh; any other body is just logged and leaves the dialog
                // open with no message.
                if (result != null && !result.equals("")) {
                    if (result.equals("1")) {
                        if (edit_roundCornerDialog != null) {
                            edit_roundCornerDialog.dismiss();
                        }
                        if (mEditSJS_Listener != null) {
                            mEditSJS_Listener.OnEditSJS();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                ToastUtil.makeText(context, "亲~保存失败，请稍后重试", 2000);
            }
        });
    }


    //显示确认取消预约dialog
    private void showQuxiaoyuyueDialog(final String yuyue_id) {
        // As with the edit dialog, a new cancel dialog is created per click and kept in the field
        // so both the cancel text and the request callback can close it.
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        quxiaoyuyue_roundCornerDialog = new RoundCornerDialog(context,
                0, 0, view, R.style.RoundCornerDialog);
        quxiaoyuyue_roundCornerDialog.show();

        TextView view1 = (TextView) view.findViewById(R.id.tv);

        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

        // Confirm sends the request but does not close the dialog; closing waits for a successful
        // reply.
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCancelDataToServer(yuyue_id);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quxiaoyuyue_roundCornerDialog.dismiss();
            }
        });
    }

    //请求服务器，取消预约
    private void setCancelDataToServer(final String yuyue_id) {

        // Sends the token and the appointment id; the reply body decides what happens next.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yuyue_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDeleteSJSURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "我的预约删除yid:" + yuyue_id);
                LogUtil.e(TAG + "我的预约删除:" + result);
                // On "1" the dialog is closed and the host receives the cancelled id, for example
                // to drop that row; any other reply changes nothing on screen.
                if (result != null && !result.equals("")) {
                    if (result.equals("1")) {
                        if (quxiaoyuyue_roundCornerDialog != null) {
                            quxiaoyuyue_roundCornerDialog.dismiss();
                        }
                        if (mQuxiaoyuyueSJS_Listener != null) {
                            mQuxiaoyuyueSJS_Listener.OnQuxiaoyuyueSJS(yuyue_id);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
                ToastUtil.makeText(context, "亲~取消预约失败，请稍后重试", 2000);
            }
        });
    }


    /**
     * Replaces any earlier listener; null turns the notification off, since the callback checks
     * for null before calling.
     */
    public void setOnQuxiaoyuyueSJSListener(OnQuxiaoyuyueSJSListener listener) {
        mQuxiaoyuyueSJS_Listener = listener;
    }

    /**
     * Receives the id of an appointment the server confirmed as cancelled.
     */
    public interface OnQuxiaoyuyueSJSListener {
        void OnQuxiaoyuyueSJS(String yuyue_id);
    }

    public void setOnEditSJSListener(OnEditSJSListener listener) {
        mEditSJS_Listener = listener;
    }

    /**
     * Takes no arguments, so after a saved edit the host must reload to see the new address and
     * time.
     */
    public interface OnEditSJSListener {
        void OnEditSJS();
    }

    /**
     * Caches the child views found once per inflated row; it is stored in the row's tag and read
     * back for recycled rows.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        LinearLayout ll_nianyueri;
        TextView tv_nianyueri;
        ImageView iv_nianyueri;
        LinearLayout ll_fenmiao;
        TextView tv_fenmiao;
        ImageView iv_fenmiao;
        TextView tv_address;
        EditText et_address;
        Button btn_hetong;
        Button btn_baojia;
        Button btn_quxiaoyuyue;
        LinearLayout ll_edit;
        LinearLayout ll_save;
        ImageView iv_save;
        TextView tv_save;
    }
}
