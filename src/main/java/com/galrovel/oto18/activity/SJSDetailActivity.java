/*
 * Shows the profile of one person whose id arrives as the "gzid" extra, and lets a logged-in user
 * book an appointment with them. onCreate starts a detail request and, when a token is stored, a
 * booked-status request, then binds the views. The detail callback copies the profile into fields
 * and posts an empty message to handler, which fills the header views and the item list on the
 * main thread. Booking runs from the confirm button through showYuYueDialog, which collects an
 * address, date and time, to yuyueSJSToServer. A successful booking re-runs the status check, and
 * a "1" reply from it relabels and disables the button.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.SJSDetailAdapter;
import com.galrovel.oto18.entities.ShejishiDetailEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ExpandListView;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class SJSDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the context for prefs lookups, toasts, dialogs and the adapter.
     */
    private Context context;
    private String TAG = "SJSDetailActivity";

    private PopupWindow popupWindow;
    private TextView tv_realname;
    private TextView tv_type;
    private TextView tv_detail;

    private RoundCornerImageView iv_head;
    private RelativeLayout rl_head_bg;
    private Button btn_confirm;
    private ExpandListView lv_bidders_detail;
    /**
     * Profile fields stay null until the detail callback sets them, and handler skips any that are
     * still null.
     */
    private String realname;
    /**
     * The "gzid" extra, sent as "uid" to the detail and booking requests and as "desid" to the
     * status check.
     */
    private String uid;
    private String name;
    private String about;
    private String face;
    private String mobile;
    private String group_id;
    private List<ShejishiDetailEntity.InfoEntity> info;
    private List<ShejishiDetailEntity.ItemsEntity> items;
    /**
     * Kept in a field so the booking success callback can close the dialog that showYuYueDialog
     * opened.
     */
    private RoundCornerDialog roundCornerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjs_detail);
        context = this;

        // Both extras are read from getExtras() and cast to String, so the starting intent must
        // carry "realname" and "gzid".
        realname = (String) getIntent().getExtras().get("realname");
        uid = (String) getIntent().getExtras().get("gzid");
        // The request is sent before initUI runs, and its result reaches the views only later,
        // through handler.
        getDataFromServer();

        // A null token means no login, so the status check, which sends the token as "tk", is
        // skipped.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        if (token != null) {
            getIsYYDataFromServer(uid);
        }

        // Fills only the title from the intent extra; the rest of the profile is filled once the
        // detail reply arrives.
        initUI();
    }

    private void initUI() {
        TextView title_realname = (TextView) findViewById(R.id.title_realname);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        iv_head = (RoundCornerImageView) findViewById(R.id.iv_head);
        rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        lv_bidders_detail = (ExpandListView) findViewById(R.id.lv_bidders_detail);


        //填充数据
        title_realname.setText(realname);

        //隐藏设置和省略后的头像
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //监听
        titlebar_left.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the title back arrow and the book button, plus the ids tv_confirm and tv_cancel,
        // which belong to popupWindow's layout.
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_confirm:
                String token = SharedPreferencesUtil.getString(context, "token", null);
                // Without a stored token the user gets a toast and is sent to LoginActivity with
                // request code 0 and a "requestcode" extra of 0, and no dialog opens.
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("requestcode", 0);
                    startActivityForResult(intent, 0);
                    return;
                }
                showYuYueDialog();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * Posts the uid to the detail URL and checks the reply with jsonUtils.validate before Gson
     * parses it. An invalid reply or a failed request is only logged, so the views keep their
     * layout defaults.
     */
    private void getDataFromServer() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shejishiDetailURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        ShejishiDetailEntity shejishiDetailEntity = MyApplication.gson.fromJson(result, ShejishiDetailEntity.class);
                        info = shejishiDetailEntity.getInfo();
                        items = shejishiDetailEntity.getItems();
                        // Each pass overwrites the same fields, so with several info entries the
                        // last one wins; with an empty list the fields stay null.
                        if (info != null) {
                            for (int i = 0; i < info.size(); i++) {
                                ShejishiDetailEntity.InfoEntity infoEntity = info.get(i);
                                about = infoEntity.getAbout();
                                face = infoEntity.getFace();
                                group_id = infoEntity.getGroup_id();
                                mobile = infoEntity.getMobile();
                                name = infoEntity.getName();
                            }
                        }
                        // The message number is never read; any message makes handler refresh the
                        // screen.
                        handler.sendEmptyMessage(0);
                    } else {
                        LogUtil.e(TAG+":数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }

    //显示数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The list is set first, then the head image loads with face appended to a fixed base
            // address, using the same placeholder while loading, on failure and for an empty
            // address, cached in memory and on disk.
            initListView();
            //填充数据
            ImageLoader.getInstance().displayImage("http://www.sample-site.example/" + face, iv_head, new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.msgs_contacts_head_bg)
                    .showImageOnLoading(R.mipmap.msgs_contacts_head_bg).showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)
                    .cacheInMemory(true).cacheOnDisk(true).build());
            if (name != null) {
                tv_realname.setText(name);
            }
            if (about != null) {
                // about holds HTML; Html.fromHtml drops the tags and trim removes edge whitespace,
                // so "<p> Hi </p>" shows as "Hi".
                tv_detail.setText(Html.fromHtml(about).toString().trim());
            }
            // group_id is compared as text: 13, 14 and 15 give designer titles, and 6, 9, 10, 11
            // and 12 give foreman titles from five stars down to one. Any other value leaves
            // tv_type unchanged.
            if (group_id != null) {
                if (group_id.equals("13")) {
                    tv_type.setText("设计总监");
                } else if (group_id.equals("14")) {
                    tv_type.setText("主任设计师");
                } else if (group_id.equals("15")) {
                    tv_type.setText("精品设计师");
                } else if (group_id.equals("6")) {
                    tv_type.setText("五星级工长");
                } else if (group_id.equals("9")) {
                    tv_type.setText("四星级工长");
                } else if (group_id.equals("10")) {
                    tv_type.setText("三星级工长");
                } else if (group_id.equals("11")) {
                    tv_type.setText("二星级工长");
                } else if (group_id.equals("12")) {
                    tv_type.setText("一星级工长");
                }
            }
        }
    };

    private void initListView() {
        // With no items from the server, the list gets no adapter and stays empty.
        if (items != null) {
            SJSDetailAdapter sjsDetailAdapter = new SJSDetailAdapter(context, items);
            lv_bidders_detail.setAdapter(sjsDetailAdapter);
        }
    }


    /**
     * Prefills the booking dialog with the current date and time, which the user can replace
     * through the date and time pickers.
     */
    private void showYuYueDialog() {
        //在此获取当前日期与时间
        Calendar calendar = Calendar.getInstance();
        final int start_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 here.
        final int start_month = calendar.get(Calendar.MONTH) + 1;
        final int start_day = calendar.get(Calendar.DATE);
        final int start_hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int start_minute = calendar.get(Calendar.MINUTE);
        String Sstart_month, Sstart_day, Sstart_hour, Sstart_minute;
        // Pads each part to two digits, so month 3 and day 5 become "03" and "05", and minute 45
        // stays "45".
        if (start_month < 10) {
            Sstart_month = "0" + start_month;
        } else {
            Sstart_month = "" + start_month;
        }
        if (start_day < 10) {
            Sstart_day = "0" + start_day;
        } else {
            Sstart_day = "" + start_day;
        }
        if (start_hour < 10) {
            Sstart_hour = "0" + start_hour;
        } else {
            Sstart_hour = "" + start_hour;
        }
        if (start_minute < 10) {
            Sstart_minute = "0" + start_minute;
        } else {
            Sstart_minute = "" + start_minute;
        }

        View view = View.inflate(context, R.layout.dialog_yuyue, null);
        // The dialog is stored in the field before show so the success callback can dismiss it
        // later.
        roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        final EditText et_address = (EditText) view.findViewById(R.id.et_address);
        LinearLayout ll_nianyueri = (LinearLayout) view.findViewById(R.id.ll_nianyueri);
        final TextView tv_nianyueri = (TextView) view.findViewById(R.id.tv_nianyueri);
        LinearLayout ll_fenmiao = (LinearLayout) view.findViewById(R.id.ll_fenmiao);
        final TextView tv_fenmiao = (TextView) view.findViewById(R.id.tv_fenmiao);

        // A local that hides the activity's btn_confirm field; this is the confirm button inside
        // the dialog layout.
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        tv_nianyueri.setText(start_year + "-" + Sstart_month + "-" + Sstart_day);
        tv_fenmiao.setText(Sstart_hour + ":" + Sstart_minute);

        //监听选择开始时间
        ll_nianyueri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePicker picker = new DatePicker(SJSDetailActivity.this, DatePicker.YEAR_MONTH_DAY);
                // The picker allows years 2016 to 2026 and opens on today's date; the chosen
                // strings replace the date text.
                picker.setRange(2016, 2026);
                picker.setSelectedItem(start_year, start_month, start_day);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tv_nianyueri.setText(year + "-" + month + "-" + day);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        //监听选择开始时间
        ll_fenmiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePicker picker = new TimePicker(SJSDetailActivity.this, 0);
                picker.setTopLineVisible(false);
                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        // The picker's hour and minute strings are written as they come, joined by
                        // a colon.
                        tv_fenmiao.setText(hour + ":" + minute);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        //确认
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = et_address.getText().toString().trim();
                String nianyueri = tv_nianyueri.getText().toString().trim();
                String fenmiao = tv_fenmiao.getText().toString().trim();
                // An empty address stops the booking. The date and time are prefilled, so their
                // check only fails if the text was cleared.
                if (address.equals("")) {
                    ToastUtil.makeText(context, "亲~请输入约见地址", 2000);
                    return;
                }
                if (nianyueri.equals("") || fenmiao.equals("")) {
                    ToastUtil.makeText(context, "亲~请选择预约时间", 2000);
                    return;
                }
                yuyueSJSToServer(address,nianyueri, fenmiao);
            }
        });
    }

    /**
     * tm joins the date and time with one space, giving a value like the dialog's date text
     * followed by " 09:30".
     */
    private void yuyueSJSToServer(final String address, final String nianyueri, final String fenmiao) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("addr", address);
        params.addBodyParameter("tm", nianyueri + " " + fenmiao);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.YuyueSJSURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + uid);
                LogUtil.e(TAG + address);
                LogUtil.e(TAG + nianyueri + " " + fenmiao);
                LogUtil.e(TAG + result);
                if (result != null) {
                    // Reply codes: "EX" means already booked and "FUL" means the booking limit is
                    // reached, and both show a toast. "INV1" and "INV2" are only logged. In all
                    // four cases the dialog stays open.
                    if (result.equals("EX")) {
                        ToastUtil.makeText(context, "已预约", 2000);
                    } else if (result.equals("FUL")) {
                        ToastUtil.makeText(context, "预约数超上限", 2000);
                    } else if (result.equals("INV1")) {
                        LogUtil.e("设计师不存在");
                    } else if (result.equals("INV2")) {
                        LogUtil.e("用户不存在");
                    } else {
                        if(roundCornerDialog!=null){
                            roundCornerDialog.dismiss();
                        }
                        ToastUtil.makeText(context, "预约成功，请到我的接待车里查看。", 2000);
                        getIsYYDataFromServer(uid);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }

    /**
     * The uid parameter hides the field of the same name and is sent as "desid" together with the
     * stored token.
     */
    private void getIsYYDataFromServer(String uid) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("desid", uid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.IsSJSYYURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG+"是否预约："+result);
                if(result!=null){
                    // Only a "1" reply changes the button, to booked text and not clickable. Any
                    // other reply leaves the button as it is.
                    if (result.equals("1")) {
                        btn_confirm.setText("已预约");
                        btn_confirm.setClickable(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Baidu mobile statistics page tracking, paired with StatService.onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
