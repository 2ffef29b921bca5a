/*
 * A ListView adapter that shows one GZ booking per row and lets the user edit or cancel it through
 * dialogs that talk to the server. getView binds each row's name, phone, address and time, then
 * wires its buttons. The edit button opens a dialog prefilled from the row; its date and time
 * pickers write text that the confirm button posts. The cancel button opens a confirmation dialog
 * whose confirm button posts a delete request, and the contract and quote buttons start activities
 * with the row's status and yid. Only a response body of exactly "1" counts as success, after
 * which the dialog is dismissed and the registered listener is told so the host can reload.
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
import com.galrovel.oto18.entities.MyOrderEntity;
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

public class ReceptionCarGZAdapter extends BaseAdapter {
    private String TAG = "ReceptionCarGZAdapter";
    private final Context context;
    private final List<MyOrderEntity.ItemsEntity> gz_items;
    private RoundCornerDialog roundCornerDialog;
    /**
     * Set by showEditDialog and dismissed on saveDataToServer's success path. Each edit click
     * replaces it, so a late response dismisses the most recently opened edit dialog.
     */
    private RoundCornerDialog edit_roundCornerDialog;

    private OnQuxiaoyuyueGZListener mQuxiaoyuyueGZ_Listener;
    private OnEditGZListener mEditGZ_Listener;
    /**
     * Follows the same pattern for the cancel confirmation. It is created in showQuxiaoyuyueDialog
     * and dismissed either by its own cancel button or by setCancelDataToServer when the server
     * returns "1".
     */
    private RoundCornerDialog quxiaoyuyue_roundCornerDialog;

    public ReceptionCarGZAdapter(Context context, List<MyOrderEntity.ItemsEntity> gz_items) {
        this.context = context;
        this.gz_items = gz_items;
    }

    @Override
    public int getCount() {
        // The list must not be null; ReceptionCarAdapter only creates this adapter for a non-null
        // list.
        return gz_items.size();
    }

    @Override
    public Object getItem(int position) {
        return gz_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and their child views looked up only once. Recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reception_car, null);

            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.ll_nianyueri = (LinearLayout) convertView.findViewById(R.id.ll_nianyueri);
            holder.tv_nianyueri = (TextView) convertView.findViewById(R.id.tv_nianyueri);
            holder.iv_nianyueri = (ImageView) convertView.findViewById(R.id.iv_nianyueri);
            holder.ll_fenmiao = (LinearLayout) convertView.findViewById(R.id.ll_fenmiao);
            holder.tv_fenmiao = (TextView) convertView.findViewById(R.id.tv_fenmiao);
            holder.iv_fenmiao = (ImageView) convertView.findViewById(R.id.iv_fenmiao);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.et_address = (EditText) convertView.findViewById(R.id.et_address);
            holder.btn_hetong = (Button) convertView.findViewById(R.id.btn_hetong);
            holder.btn_baojia = (Button) convertView.findViewById(R.id.btn_baojia);
            holder.btn_quxiaoyuyue = (Button) convertView.findViewById(R.id.btn_quxiaoyuyue);

            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.ll_save = (LinearLayout) convertView.findViewById(R.id.ll_save);
            holder.iv_save = (ImageView) convertView.findViewById(R.id.iv_save);
            holder.tv_save = (TextView) convertView.findViewById(R.id.tv_save);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取gz信息
        final MyOrderEntity.ItemsEntity itemsEntity = gz_items.get(position);
        String gzname = itemsEntity.getGzname();
        String gzmobile = itemsEntity.getGzmobile();
        final String status = itemsEntity.getStatus();
        final String yuyue_id = itemsEntity.getYuyue_id();
        final String yy_addr = itemsEntity.getYy_addr();
        final String yy_time = itemsEntity.getYy_time();

        holder.tv.setText("工长姓名：");
        // Null fields are written as empty text rather than skipped, because a recycled row would
        // otherwise keep the previous booking's value.
        if (gzname != null) {
            holder.tv_name.setText(gzname);
        } else {
            holder.tv_name.setText("");
        }
        if (gzmobile != null) {
            holder.tv_phone.setText(gzmobile);
        } else {
            holder.tv_phone.setText("");
        }
        if (yy_addr != null) {
            holder.tv_address.setText(yy_addr);
        } else {
            holder.tv_address.setText("");
        }
        if (yy_time != null) {
            holder.tv_nianyueri.setText(yy_time);
        } else {
            holder.tv_nianyueri.setText("");
        }

        //修改预约信息
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(yuyue_id, yy_addr, yy_time);
            }
        });

        holder.btn_quxiaoyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消预约
                showQuxiaoyuyueDialog(yuyue_id);
            }
        });
        // The quote and contract buttons both pass status and yid as extras; only the target
        // activity differs.
        holder.btn_baojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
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

    //编辑工长信息
    private void showEditDialog(final String yuyue_id, String yy_addr, String yy_time) {
        // Each call inflates a new dialog view. The pickers and confirm button below capture this
        // view's own fields, so values never carry over between dialogs.
        View view = View.inflate(context, R.layout.dialog_yuyue, null);
        edit_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        edit_roundCornerDialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_address = (EditText) view.findViewById(R.id.et_address);
        LinearLayout ll_nianyueri = (LinearLayout) view.findViewById(R.id.ll_nianyueri);
        final TextView tv_nianyueri = (TextView) view.findViewById(R.id.tv_nianyueri);
        LinearLayout ll_fenmiao = (LinearLayout) view.findViewById(R.id.ll_fenmiao);
        final TextView tv_fenmiao = (TextView) view.findViewById(R.id.tv_fenmiao);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        //设置默认值
        tv_title.setText("请编辑您的预约信息");
        tv.setVisibility(View.GONE);
        if (yy_addr != null) {
            et_address.setText(yy_addr);
            et_address.setSelection(yy_addr.length());
        }
        if (yy_time != null) {
            // The stored time is expected as a date and a time separated by one space, the same
            // shape saveDataToServer sends. For example, "2017-05-03 14:30" gives "2017-05-03" and
            // "14:30". Any other number of parts leaves both fields as the layout declares them.
            String[] split = yy_time.split(" ");
            if (split.length == 2) {
                String nianyueri = split[0];
                String fenmiao = split[1];
                if (nianyueri != null) {
                    tv_nianyueri.setText(nianyueri);
                }
                if (fenmiao != null) {
                    tv_fenmiao.setText(fenmiao);
                }
            }
        }

        //获取年月日
        ll_nianyueri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int integer_year = 0;
                int integer_month = 0;
                int integer_day = 0;
                String trim = tv_nianyueri.getText().toString().trim();
                LogUtil.e(trim + "++++++++++++++++++++++++++");
                // Reads yyyy-MM-dd by fixed offsets: "2017-05-03" gives year 2017 from 0-4, month
                // "05" from 5-7 and day "03" from 8-10. Text shorter than 10 characters leaves all
                // three at 0. Digits are required at those offsets for parseInt to succeed.
                if (trim != null && trim.length() >= 10) {
                    String substring_year = trim.substring(0, 4);
                    String substring_month = trim.substring(5, 7);
                    String substring_day = trim.substring(8,10);
                    integer_year = Integer.parseInt(substring_year);
                    // Zeros are stripped from the month, so "05" becomes "5". "10" is kept whole
                    // because stripping its zero would leave "1".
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
                final DatePicker picker = new DatePicker(ReceptionCarActivity.instance, 0);
                // Selectable years run from 2016 to 2026. The preset is applied only when all
                // three parsed parts are non-zero; otherwise the picker opens at its default.
                picker.setRange(2016, 2026);
                if (integer_year != 0 && integer_month != 0 && integer_day != 0) {
                    picker.setSelectedItem(integer_year, integer_month, integer_day);
                }
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The choice is written back as year, month and day joined by hyphens, and
                        // the next click reparses this text at the same offsets.
                        tv_nianyueri.setText(year + "-" + month + "-" + day);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        //获取时:分
        ll_fenmiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int integer_hour = 0;
                int integer_minute = 0;
                String trim = tv_fenmiao.getText().toString().trim();
                LogUtil.e(trim + "----------------------");
                // Reads HH:mm by fixed offsets: "14:30" gives hour 14 from 0-2 and minute 30 from
                // 3-5. Shorter text leaves both at 0.
                if (trim != null && trim.length() >= 5) {
                    String substring_hour = trim.substring(0, 2);
                    String substring_minute = trim.substring(3, 5);
                    integer_hour = Integer.parseInt(substring_hour);
                    integer_minute = Integer.parseInt(substring_minute);
                    LogUtil.e(integer_hour + "----------------------");
                    LogUtil.e(integer_minute + "---------------------------");
                }
                final TimePicker picker = new TimePicker(ReceptionCarActivity.instance, 0);
                picker.setTopLineVisible(false); // 隐藏头部的线
                // The time is preset whenever the text was parsed above; otherwise the picker opens
                // at its own default.
                if (trim != null && trim.length() >= 5) {
                    picker.setSelectedItem(integer_hour, integer_minute);
                }
                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        // Written as hour:minute, the shape parsed above, which is joined to the
                        // date by a space on save.
                        tv_fenmiao.setText(hour + ":" + minute);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        //保存修改数据
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = et_address.getText().toString().trim();
                String nianyueri = tv_nianyueri.getText().toString().trim();
                String fenmiao = tv_fenmiao.getText().toString().trim();
                // The checks run in order, so an empty address is reported before a missing date
                // or time. The request is sent only when all three are non-empty.
                if (address.equals("")) {
                    ToastUtil.makeText(context,"亲~请输入约见地址", 2000);
                } else if (nianyueri.equals("") || fenmiao.equals("")) {
                    ToastUtil.makeText(context,"亲~请选择预约时间", 2000);
                } else {
                    saveDataToServer(yuyue_id, address, nianyueri, fenmiao);
                }
            }
        });
    }

    //保存修改数据
    private void saveDataToServer(final String yuyue_id, final String address, final String nianyueri, final String fenmiao) {
        // The token defaults to null when none is stored. It is sent as tk together with yid, the
        // trimmed address, and the date and time joined by one space, e.g. "2017-05-03 14:30".
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yuyue_id);
        params.addBodyParameter("addr", address);
        params.addBodyParameter("time", nianyueri+" "+fenmiao);
        // The request is POSTed through the shared httpUtils instance. Its result arrives in one
        // of the two callbacks below, which is where the dialog gets closed, not here.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderEditGZURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + yuyue_id);
                LogUtil.e(TAG + address);
                LogUtil.e(TAG + nianyueri+" "+fenmiao);
                LogUtil.e(TAG + result);
                if (result != null && !result.equals("")) {
                    // Only the exact body "1" counts as success, which closes the dialog and tells
                    // the listener to refresh. Any other body, including empty, leaves the dialog
                    // open and shows a toast.
                    if (result.equals("1")) {
                        //保存数据成功
                        if (edit_roundCornerDialog != null) {
                            edit_roundCornerDialog.dismiss();
                        }

                        //重新刷新界面
                        if (mEditGZ_Listener != null) {
                            mEditGZ_Listener.OnEditGZ();
                        }
                        return;
                    }
                }
                ToastUtil.makeText(context, "亲~保存失败，请重试", 2000);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // A network failure is logged and shown as a toast; the edit dialog stays open.
                LogUtil.e(TAG + ":请求失败");
                ToastUtil.makeText(context, "亲~保存失败，请重试", 2000);
            }
        });
    }

    //取消预约--- 提示 弹框
    private void showQuxiaoyuyueDialog(final String yuyue_id) {
        // Confirm does not dismiss the dialog itself; it only starts the request, and
        // setCancelDataToServer closes the dialog on success. Cancel closes it without contacting
        // the server.
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        quxiaoyuyue_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        quxiaoyuyue_roundCornerDialog.show();

        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消预约，刷新界面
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

    //取消预约---服务器
    private void setCancelDataToServer(final String yuyue_id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yuyue_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDeleteURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "我的预约删除yid:" + yuyue_id);
                LogUtil.e(TAG + "我的预约删除:" + result);
                if (result != null && !result.equals("")) {
                    // Only "1" dismisses the dialog and passes the yid to the listener. Any other
                    // body, including null or empty, does nothing, so the dialog stays open with
                    // no message.
                    if (result.equals("1")) {
                        //取消成功
                        if (quxiaoyuyue_roundCornerDialog != null) {
                            quxiaoyuyue_roundCornerDialog.dismiss();
                        }

                        //重新刷新界面
                        if (mQuxiaoyuyueGZ_Listener != null) {
                            mQuxiaoyuyueGZ_Listener.OnQuxiaoyuyueGZ(yuyue_id);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // A network failure shows a toast but leaves the confirmation dialog open, so
                // confirm can be pressed again.
                LogUtil.e(TAG + ":请求失败");
                ToastUtil.makeText(context, "亲~取消预约失败，请稍后重试", 2000);
            }
        });
    }

    //取消我的预约
    public interface OnQuxiaoyuyueGZListener {
        /**
         * Called with the yid of a booking the server cancelled; ReceptionCarAdapter forwards it
         * to its own listener.
         */
        void OnQuxiaoyuyueGZ(String yid);
    }

    //修改我的预约
    public interface OnEditGZListener {
        /**
         * Called with no arguments after a successful edit; the listener must reload to show the
         * new address and time.
         */
        void OnEditGZ();
    }

    //取消预约----GZ
    public void setOnQuxiaoyuyueGZListener(OnQuxiaoyuyueGZListener listener) {
        // Listeners may be null or set late, since both server callbacks read the field only when
        // the response arrives.
        mQuxiaoyuyueGZ_Listener = listener;
    }

    //修改我的预约
    public void setOnEditGZListener(OnEditGZListener listener) {
        mEditGZ_Listener = listener;
    }

    /**
     * Holds one row's child views so getView can skip findViewById on recycled rows.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_nianyueri;
        TextView tv_fenmiao;
        ImageView iv_nianyueri;
        ImageView iv_fenmiao;
        LinearLayout ll_nianyueri;
        LinearLayout ll_fenmiao;
        LinearLayout ll_edit;
        LinearLayout ll_save;
        TextView tv_address;
        TextView tv_save;
        EditText et_address;
        Button btn_hetong, btn_baojia, btn_quxiaoyuyue;
        TextView tv;
        ImageView iv_save;
    }
}
