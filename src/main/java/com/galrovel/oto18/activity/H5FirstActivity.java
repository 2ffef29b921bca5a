/*
 * Opens a web page in a WebView with JavaScript enabled, titled by the "title" extra. onCreate
 * reads both extras before init and initData use them. The back arrow finishes the screen, and
 * onResume and onPause report to StatService.
 */
package com.galrovel.oto18.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;

/**
 * 首页专题网页：标题栏显示传入的 "title"，WebView 加载传入的 "url"。
 */
public class H5FirstActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    private String url;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_first);

        Bundle bundle = getIntent().getExtras();
        // Either extra may be absent: a null title keeps the layout's title, and a null url loads
        // nothing.
        title = (String) bundle.get("title");
        url = (String) bundle.get("url");
        init();
        initData();
    }

    /**
     * 初始化
     */
    private void init() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        wv = (WebView) findViewById(R.id.wv);

        if (title != null) {
            tv_title.setText(title);
        }
        titlebar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    /**
     * WebView加载传入的url
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        if (url != null) {
            // JavaScript is switched on only when there is a url to load.
            wv.getSettings().setJavaScriptEnabled(true);
            wv.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService.onResume and StatService.onPause are called as a pair, one on each side of
        // the visible period.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
