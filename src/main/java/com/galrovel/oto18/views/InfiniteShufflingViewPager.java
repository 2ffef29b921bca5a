/*
 * ViewPager whose swiping can be turned off with setScanScroll(false), for example when only one
 * page exists; paging through code still works.
 */
package com.galrovel.oto18.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 无限轮播用的ViewPager（轮播由适配器的超大条目数和调用方的定时器完成）；
 * 只有一张图时调用 setScanScroll(false) 禁止左右滑动。
 */
public class InfiniteShufflingViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public InfiniteShufflingViewPager(Context context) {
        super(context);
    }

    public InfiniteShufflingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置能否左右滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, both handlers return false without calling super, so touches do not page
        // and go back to the parent.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
