/*
 * Second step of a decoration request form: it collects name, address, area, gender, a
 * whole-or-partial renovation choice, and whether the home has been handed over, with a date for
 * that last choice. The current city is read from shared preferences and shown as text. A single
 * onClick dispatcher drives everything: the choice rows switch selection icons and show or hide
 * the dependent rows, and they open pickers. Each picker writes its result back into a TextView.
 * The next time that picker opens, it reads that TextView to preselect the previous value. Page
 * statistics are reported in onResume and onPause.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;

import java.util.Calendar;

/**
 * The activity registers itself as the click listener for every row in initUI, so all of those
 * taps arrive in the one onClick switch.
 */
public class ReleaseDecorateSecondActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "ReleaseDecorateSecondActivity";
    private Context context;

    private EditText et_name;//姓名
    private EditText et_address;//地址
    private EditText et_area;//面积

    private RelativeLayout rl_sex;//性别
    /**
     * Holds the gender chosen in the option picker. An empty value means nothing has been picked
     * yet.
     */
    private TextView tv_sex;
    private TextView tv_address;//城市
    private RelativeLayout rl_shifoujiaofang;//是否交房
    private RelativeLayout rl_last;//免费量房或预计交房时间
    private TextView tv_last;//时间标题
    /**
     * Filled only by the date picker's listener. Its text is parsed back in DataPickView to
     * preselect the last picked date.
     */
    private TextView tv_last_time;//选中的具体时间
    /**
     * The four LinearLayouts are the tappable rows of two either-or choices, and each row is
     * paired with the ImageView of the same suffix that shows its selected state.
     */
    private LinearLayout ll_zhengzhuang;
    private LinearLayout ll_jubuzhuang;
    private LinearLayout ll_yijiaofang;
    private LinearLayout ll_weijiaofang;
    private ImageView iv_zhengzhuang;
    private ImageView iv_jubuzhuang;
    private ImageView iv_yijiaofang;
    private ImageView iv_weijiaofang;
    private Button btn_confirm;//确定按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_decorate_second);
        context = this;
        initUI();
    }

    /**
     * Must run after setContentView, because every findViewById here looks in that layout.
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);//返回按钮
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);

        et_name = (EditText) findViewById(R.id.et_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_area = (EditText) findViewById(R.id.et_area);

        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_shifoujiaofang = (RelativeLayout) findViewById(R.id.rl_shifoujiaofang);
        rl_last = (RelativeLayout) findViewById(R.id.rl_last);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_last = (TextView) findViewById(R.id.tv_last);
        tv_last_time = (TextView) findViewById(R.id.tv_last_time);
        ll_zhengzhuang = (LinearLayout) findViewById(R.id.ll_zhengzhuang);
        ll_jubuzhuang = (LinearLayout) findViewById(R.id.ll_jubuzhuang);
        ll_yijiaofang = (LinearLayout) findViewById(R.id.ll_yijiaofang);
        ll_weijiaofang = (LinearLayout) findViewById(R.id.ll_weijiaofang);
        iv_zhengzhuang = (ImageView) findViewById(R.id.iv_zhengzhuang);
        iv_jubuzhuang = (ImageView) findViewById(R.id.iv_jubuzhuang);
        iv_yijiaofang = (ImageView) findViewById(R.id.iv_yijiaofang);
        iv_weijiaofang = (ImageView) findViewById(R.id.iv_weijiaofang);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // The shared title bar's right-hand icons are hidden on this screen, and only the back
        // arrow stays active.
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        titlebar_left.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        ll_zhengzhuang.setOnClickListener(this);
        ll_jubuzhuang.setOnClickListener(this);
        ll_yijiaofang.setOnClickListener(this);
        ll_weijiaofang.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        //显示选中的城市名称
        String cityName = SharedPreferencesUtil.getString(context, "cityName", "北京");
        // Falls back to the default city string when no "cityName" has been stored in shared
        // preferences.
        tv_address.setText(cityName);
    }

    @Override
    public void onClick(View v) {
        // The ids of tv_last_time and the picker views are not handled here; tv_last_time gets its
        // own listener in the handover cases.
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.rl_sex://选择性别
                SexPickView();
                break;
            case R.id.ll_zhengzhuang://整装
                // Whole renovation reveals the handover question, but it does not restore the date
                // row that a previous partial choice hid.
                rl_shifoujiaofang.setVisibility(View.VISIBLE);
                Resources zhengzhuang = iv_zhengzhuang.getResources();
                if (!zhengzhuang.equals(R.mipmap.release_decorate_select)) {
                    iv_zhengzhuang.setBackgroundResource(R.mipmap.release_decorate_select);
                    iv_jubuzhuang.setBackgroundResource(R.mipmap.release_decorate_select_no);
                }
                break;
            case R.id.ll_jubuzhuang://局部装
                // Partial renovation hides the handover question and clears both handover icons,
                // so no stale handover state stays visible after switching from whole renovation.
                rl_shifoujiaofang.setVisibility(View.GONE);
                iv_yijiaofang.setBackgroundResource(R.mipmap.release_decorate_select_no);
                iv_weijiaofang.setBackgroundResource(R.mipmap.release_decorate_select_no);
                rl_last.setVisibility(View.GONE);
                Resources jubuzhuang = iv_jubuzhuang.getResources();
                if (!jubuzhuang.equals(R.mipmap.release_decorate_select)) {
                    iv_jubuzhuang.setBackgroundResource(R.mipmap.release_decorate_select);
                    iv_zhengzhuang.setBackgroundResource(R.mipmap.release_decorate_select_no);
                }
                break;
            case R.id.ll_yijiaofang://已交房
                // Choosing "handed over" retitles the date row and opens the picker at once in
                // mode 1, so the user picks the free measuring date straight away.
                rl_last.setVisibility(View.VISIBLE);
                tv_last.setText("免费量房时间");
                DataPickView(1);
                Resources yijiaofang = iv_yijiaofang.getResources();
                if (!yijiaofang.equals(R.mipmap.release_decorate_select)) {
                    iv_yijiaofang.setBackgroundResource(R.mipmap.release_decorate_select);
                    iv_weijiaofang.setBackgroundResource(R.mipmap.release_decorate_select_no);
                }
                // The listener is replaced on every tap of a handover row, so tapping the date
                // text later reopens the picker in the mode of the last choice. For example,
                // choosing handed over and then not handed over leaves mode 2 bound.
                tv_last_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataPickView(1);
                    }
                });
                break;
            case R.id.ll_weijiaofang://未交房
                rl_last.setVisibility(View.VISIBLE);
                tv_last.setText("预计交房时间");
                // Mode 2 titles the picker as the expected handover date, matching the row title
                // set just above.
                DataPickView(2);
                Resources weijiaofang = iv_weijiaofang.getResources();
                if (!weijiaofang.equals(R.mipmap.release_decorate_select)) {
                    iv_weijiaofang.setBackgroundResource(R.mipmap.release_decorate_select);
                    iv_yijiaofang.setBackgroundResource(R.mipmap.release_decorate_select_no);
                }
                tv_last_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataPickView(2);
                    }
                });
                break;
            case R.id.btn_confirm://确定提交
                // Confirming only shows a toast, passing 2000 as its duration argument; the
                // entered fields are not read here.
                ToastUtil.makeText(context, "发布成功++++", 2000);

                break;
        }
    }

    //选择性别，选择单项
    private void SexPickView() {
        // 选择性别，未选过时默认选中第一项
        final String[] sex = new String[]{"先生", "女士"};
        // Builds a fresh picker on each tap over the two fixed options, where index 0 is the first
        // entry.
        OptionPicker picker = new OptionPicker(ReleaseDecorateSecondActivity.this, sex);
        String str = (String) tv_sex.getText().toString().trim();
        // If a gender is already shown, the picker opens on that item; otherwise it opens on index
        // 0.
        if (str.equals("")) {
            picker.setSelectedIndex(0);
        } else {
            picker.setSelectedItem(str);
        }

        // Offset, line colour and a text size converted from dip to pixels via DensityUtil only
        // style the wheel and don't affect the picked value.
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picked label is written straight into tv_sex. That text is the only place
                // the choice is kept, and it is what the next call reads to preselect.
                tv_sex.setText(item);
            }
        });
        picker.show();
    }

    //时间控件去除星期、时分秒，只保留年月日
    public void DataPickView(int i) {
        // Calendar.MONTH counts from zero, so one is added to get a month from 1 to 12 for
        // setSelectedItem.
        int start_year = Calendar.getInstance().get(Calendar.YEAR);
        int start_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int start_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        DatePicker datePicker = new DatePicker(this, 0);
        // Years run from the current year Y up to Y + 10, so a previously saved date with a year
        // outside that range can't be shown as preselected.
        datePicker.setRange(start_year, start_year + 10);
        // Only 1 and 2 set a title; any other value leaves the picker's default title.
        if (i == 1) {
            datePicker.setTitleText("免费量房时间");
        } else if (i == 2) {
            datePicker.setTitleText("预计交房时间");
        }

        datePicker.setTitleTextColor(Color.parseColor("#f47a39"));
        String str = (String) tv_last_time.getText().toString().trim();
        if (!str.equals("")) {
            // Text written by the listener as four-digit year, 年, two-digit month, 月, two-digit
            // day, 日 has 4+1+2+1+2+1 = 11 characters. Year is taken from characters 0–3, month
            // from 5–6 and day from 8–9. Any other length falls back to today's date.
            if (str.length() == 11) {
                String year = str.substring(0, 4);
                String month = str.substring(5, 7);
                String day = str.substring(8, 10);
                datePicker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
            } else {
                datePicker.setSelectedItem(start_year, start_month, start_day);
            }
        } else {
            datePicker.setSelectedItem(start_year, start_month, start_day);
        }

        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stores the date in the 年/月/日 format that the length-11 check above parses on the
                // next opening.
                tv_last_time.setText(year + "年" + month + "月" + day + "日");
            }
        });
        datePicker.show();
    }

    /**
     * Both lifecycle hooks forward to Baidu's StatService so the page's visible time is recorded;
     * they are called after the superclass methods.
     */
    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
    }
}
