/*
 * Collects a decoration request: price, floor area, contact number and free text are typed in,
 * while rooms, halls, kitchens, bathrooms, style and grade are chosen from option pickers. Each of
 * the six rows opens its own OptionPicker, which starts on the value already shown in the row's
 * TextView and writes the picked item back to it, so those TextViews hold the chosen values. The
 * static instance lets other classes reach the live screen, and the Baidu StatService calls
 * bracket its time in the foreground.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.R;

/**
 * 描述：发布装修需求
 */
public class ReleaseDecorateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the most recently created instance in onCreate, so other classes can reach this
     * screen. Cleared in onDestroy when it still refers to that instance.
     */
    public static ReleaseDecorateActivity instance = null;
    private String TAG = "ReleaseDecorateActivity";
    private Context context;
    private ImageView titlebar_right, titlebar_left, head_detail_right;
    private EditText et_input_price, et_jianzhumianji;
    private RelativeLayout rl_yu_shi, rl_yu_ting, rl_yu_chu, rl_yu_wei, rl_zhuangxiufengge, rl_jingjihuanbao;
    private TextView tv_yu_shi, tv_yu_ting, tv_yu_chu, tv_yu_wei, tv_zhuangxiufengge, tv_jingjihuanbao;
    private EditText et_tianxielianxihaoma, et_input_need;
    private Button btn_fabuyaoyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_decorate);
        // Published before initUI, so the static reference is set as soon as the layout exists.
        instance = this;
        context = this;
        initUI();
    }

    /**
     * Caches all views and hides the two right-hand title-bar icons. It then registers this
     * activity as the click listener for the back arrow, the six picker rows and the publish
     * button.
     */
    private void initUI() {
        titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_input_price = (EditText) findViewById(R.id.et_input_price);
        et_jianzhumianji = (EditText) findViewById(R.id.et_jianzhumianji);
        rl_yu_shi = (RelativeLayout) findViewById(R.id.rl_yu_shi);
        rl_yu_ting = (RelativeLayout) findViewById(R.id.rl_yu_ting);
        rl_yu_chu = (RelativeLayout) findViewById(R.id.rl_yu_chu);
        rl_yu_wei = (RelativeLayout) findViewById(R.id.rl_yu_wei);
        rl_zhuangxiufengge = (RelativeLayout) findViewById(R.id.rl_zhuangxiufengge);
        rl_jingjihuanbao = (RelativeLayout) findViewById(R.id.rl_jingjihuanbao);
        tv_yu_shi = (TextView) findViewById(R.id.tv_yu_shi);
        tv_yu_ting = (TextView) findViewById(R.id.tv_yu_ting);
        tv_yu_chu = (TextView) findViewById(R.id.tv_yu_chu);
        tv_yu_wei = (TextView) findViewById(R.id.tv_yu_wei);
        tv_zhuangxiufengge = (TextView) findViewById(R.id.tv_zhuangxiufengge);
        tv_jingjihuanbao = (TextView) findViewById(R.id.tv_jingjihuanbao);
        et_tianxielianxihaoma = (EditText) findViewById(R.id.et_tianxielianxihaoma);
        et_input_need = (EditText) findViewById(R.id.et_input_need);
        btn_fabuyaoyue = (Button) findViewById(R.id.btn_fabuyaoyue);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);

        //点击事件
        titlebar_left.setOnClickListener(this);
        rl_yu_shi.setOnClickListener(this);
        rl_yu_ting.setOnClickListener(this);
        rl_yu_chu.setOnClickListener(this);
        rl_yu_wei.setOnClickListener(this);
        rl_zhuangxiufengge.setOnClickListener(this);
        rl_jingjihuanbao.setOnClickListener(this);
        btn_fabuyaoyue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each picker row to its own picker method; the back arrow closes the screen.
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.rl_yu_shi:
                ShiPickView();
                break;
            case R.id.rl_yu_ting:
                TingPickView();
                break;
            case R.id.rl_yu_chu:
                ChuPickView();
                break;
            case R.id.rl_yu_wei:
                WeiPickView();
                break;
            case R.id.rl_zhuangxiufengge:
                ZhuangxiufengePickView();
                break;
            case R.id.rl_jingjihuanbao:
                JingjihuanbaoPickView();
                break;
        }
    }


    /**
     * 单击选择室
     */
    private void ShiPickView() {

        OptionPicker picker = new OptionPicker(this, new String[]{"一室", "二室", "三室", "四室"});

        // The trimmed row text seeds the picker. Empty text selects index 0 ("一室"); otherwise the
        // item with that text is preselected, so a row showing "三室" reopens on "三室".
        String str=tv_yu_shi.getText().toString().trim();
        if (str.equals("")){
            picker.setSelectedIndex(0);
        }else{
            picker.setSelectedItem(str);
        }
        // Offset, line colour and text size are the same on all six pickers; the text size is 6 dp
        // converted to pixels.
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        // Only the item string is kept and the index is ignored, so the row stores the label,
        // which is what the next opening matches against.
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_yu_shi.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 单击选择厅
     */
    private void TingPickView() {

        // Three options; an empty row opens on "一厅", and a row already showing "二厅" reopens there.
        OptionPicker picker = new OptionPicker(this, new String[]{"一厅", "二厅", "三厅"});

        String str=tv_yu_ting.getText().toString().trim();
        if (str.equals("")){
            picker.setSelectedIndex(0);
        }else{
            picker.setSelectedItem(str);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_yu_ting.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 单击选择厨
     */
    private void ChuPickView() {

        // Trimmed row text selects the start item as in ShiPickView; empty starts on "一厨".
        OptionPicker picker = new OptionPicker(this, new String[]{"一厨", "二厨", "三厨"});
        String str=tv_yu_chu.getText().toString().trim();
        if (str.equals("")){
            picker.setSelectedIndex(0);
        }else{
            picker.setSelectedItem(str);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_yu_chu.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 单击选择卫
     */
    private void WeiPickView() {

        // Trimmed row text selects the start item as in ShiPickView; empty starts on "一卫".
        OptionPicker picker = new OptionPicker(this, new String[]{"一卫", "二卫", "三卫"});
        String str=tv_yu_wei.getText().toString().trim();
        if (str.equals("")){
            picker.setSelectedIndex(0);
        }else{
            picker.setSelectedItem(str);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_yu_wei.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 单击选择装修风格
     */
    private void ZhuangxiufengePickView() {

        // Eight styles; an empty row opens on the first one, "现代简约".
        OptionPicker picker = new OptionPicker(this, new String[]{"现代简约", "中式", "欧式", "美式", "地中海", "后现代", "田园", "新古典"});
        String str=tv_zhuangxiufengge.getText().toString().trim();
        if (str.equals("")){
            picker.setSelectedIndex(0);
        }else{
            picker.setSelectedItem(str);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_zhuangxiufengge.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 单击选择装修档次
     */
    private void JingjihuanbaoPickView() {

        // Four grades; after a pick the row shows the chosen label, and the next opening starts on
        // it.
        OptionPicker picker = new OptionPicker(this, new String[]{"经济环保", "中档宜居", "高档豪华", "豪装奢华"});
        String str=tv_jingjihuanbao.getText().toString().trim();
        if (str.equals("")){
            picker.setSelectedIndex(0);
        }else{
            picker.setSelectedItem(str);
        }
        picker.setOffset(1);
        picker.setLineColor(Color.parseColor("#f0f0f0"));
        picker.setTextSize(DensityUtil.dip2px(6, context));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_jingjihuanbao.setText(item);
            }
        });
        picker.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below, so the statistics SDK records the period this
        // page is visible.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clear only if this is still the published instance. If a newer instance already replaced
        // it in onCreate, an older one being destroyed must not null it out.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
