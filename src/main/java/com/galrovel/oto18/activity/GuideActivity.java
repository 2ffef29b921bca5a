/*
 * Shows a swipeable introduction of full-screen colored text pages built in code by
 * GuidePagerAdapter. The start button is shown only on the last page; tapping it clears
 * "is_first_enter", opens GuideLoginActivity and finishes, so the guide appears only once.
 */
package com.galrovel.oto18.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.SharedPreferencesUtil;

/**
 * 首次进入的引导页：几页介绍，最后一页的按钮记下"已引导"并进入引导登录页。
 * SplashActivity opens this screen while the preference "is_first_enter" is true (its default).
 */
public class GuideActivity extends BaseActivity {

    /**
     * PAGE_TEXTS and PAGE_COLORS are indexed by the same page position, so they must keep the same
     * length; the page count comes from PAGE_TEXTS alone.
     */
    private static final String[] PAGE_TEXTS = {"装修服务\n设计、施工一站完成", "三大商城\n建材城 · 家具城 · 配饰城", "装修进度\n随时查看，放心省心"};
    private static final String[] PAGE_COLORS = {"#F57C00", "#FF9800", "#FF6600"};

    private Button btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        btn_start = (Button) findViewById(R.id.btn_start);
        vp_guide.setAdapter(new GuidePagerAdapter());
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示"立即体验"
                btn_start.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 引导只出现一次
                SharedPreferencesUtil.putBoolean(getApplicationContext(), "is_first_enter", false);
                startActivity(new Intent(GuideActivity.this, GuideLoginActivity.class));
                // Finishing keeps the back key from returning to the guide.
                finish();
            }
        });
    }

    /**
     * One plain page per entry of PAGE_TEXTS.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the TextView returned by instantiateItem, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(GuideActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(24);
            page.setTextColor(Color.WHITE);
            page.setBackgroundColor(Color.parseColor(PAGE_COLORS[position]));
            page.setText(PAGE_TEXTS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same TextView that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
