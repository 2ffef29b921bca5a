package com.galrovel.oto18.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.fragment.CustomerServicesTabFragment;
import com.galrovel.oto18.fragment.HeadFourTabFragment;
import com.galrovel.oto18.fragment.MySecondTabFragment;

/**
 * 主界面：底部三个标签（首页 / 客服 / 我的），各自对应一个Fragment。
 * The fragments are support-v4 fragments, so this screen is a FragmentActivity rather than a
 * BaseActivity. A tab's fragment is added the first time it is picked and only hidden afterwards,
 * so each keeps its state (the service tab's web page, the home tab's lists).
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The live main screen, null once it is destroyed. Other screens finish it before they open a
     * new one.
     */
    public static MainActivity instance = null;
    /**
     * Cleared by CustomerServicesTabFragment when its web page leaves the service home page.
     */
    public static boolean isBack;

    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_service),
                (TextView) findViewById(R.id.tv_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        int selected = 0;
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commit();
            selected = savedInstanceState.getInt("current_tab", 0);
        }
        selectTab(selected);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab", current);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                selectTab(0);
                break;
            case R.id.tv_tab_service:
                selectTab(1);
                break;
            case R.id.tv_tab_my:
                selectTab(2);
                break;
        }
    }

    /**
     * Shows the fragment of tab index (0 首页, 1 客服, 2 我的) and hides the one shown before.
     */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            if (index == 0) {
                fragments[index] = new HeadFourTabFragment();
            } else if (index == 1) {
                fragments[index] = new CustomerServicesTabFragment();
            } else {
                fragments[index] = new MySecondTabFragment();
            }
            transaction.add(R.id.fl_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#FF6600" : "#666666"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
