/*
 * Takes a new search term for the mall and hands off to the results screen. It opens with the last
 * stored term in the box and brings up the keyboard shortly after. On search it saves the term,
 * resets the stored filter values, starts MallSearchSecondActivity, and closes both itself and any
 * results screen held in that class's instance field.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MallSearchActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView iv_finish;
    private EditText et_search;
    private TextView tv_search;
    private String mall_search_second_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search);
        context = this;
        // Defaults to "", so setSelection(length()) below never meets null.
        mall_search_second_key = SharedPreferencesUtil.getString(context, "mall_search_second_key", "");
        initUI();
        // Filled once with the stored key, with the cursor placed at the end.
        et_search.setText(mall_search_second_key);
        et_search.setSelection(mall_search_second_key.length());
    }

    private void initUI() {
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_finish.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        // The keyboard request runs once, 100 ms later, on the Timer's own background thread;
        // cancel() inside run stops that thread after the single use.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //开启键盘
                InputMethodManager inputManager = (InputMethodManager) et_search.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, 0);
                timer.cancel();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_search:
                String input_text = et_search.getText().toString().trim();
                // The text was trimmed, so a blank or spaces-only term shows a toast and stays on
                // this screen.
                if (input_text.equals("")) {
                    ToastUtil.makeText(context, "请输入您要搜索的商品或店铺名称", 2000);
                } else {
                    SharedPreferencesUtil.putString(context, "mall_search_second_key", input_text);
                    // Every new search overwrites the filter keys with fixed values, "-1" for id,
                    // price, cid and isvip and "0" for ord, so values from an earlier search do
                    // not carry over.
                    SharedPreferencesUtil.putString(context, "mall_search_second_id", "-1");
                    SharedPreferencesUtil.putString(context, "mall_search_second_price", "-1");
                    SharedPreferencesUtil.putString(context, "mall_search_second_ord", "0");
                    SharedPreferencesUtil.putString(context, "mall_search_second_cid", "-1");
                    SharedPreferencesUtil.putString(context, "mall_search_second_isvip", "-1");
                    Intent intent = new Intent(context, MallSearchSecondActivity.class);
                    startActivity(intent);
                    finish();
                    // This runs after startActivity, which only queues the launch, so instance
                    // still holds whatever screen was set before this click.
                    if (MallSearchSecondActivity.instance != null) {
                        MallSearchSecondActivity.instance.finish();
                    }
                }
                break;
        }
    }

}
