/*
 * Lets a pager whose side pages show past its edges switch pages by a tap as well as by a swipe.
 * dispatchTouchEvent records the down point in screen coordinates. On an up that moved less than
 * the touch slop on both axes, it maps the point to a page with pageAtScreenX and selects that
 * page. Every event still goes on to the normal ViewPager handling afterwards.
 */
package com.galrovel.oto18.ClipViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 露出左右两页的ViewPager（外层容器 clipChildren=false，并把容器上的触摸转发给本控件的 dispatchTouchEvent）。
 * 除了正常滑动外，轻点露在外面的左右页时切换到那一页。
 */
public class ClipViewPager extends ViewPager {

    /**
     * System touch slop in pixels; a movement below it on both axes between down and up counts as
     * a tap.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;

    public ClipViewPager(Context context) {
        this(context, null);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 用屏幕坐标判断：容器转发来的事件坐标不是本控件的坐标
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getRawX() - downRawX) < touchSlop && Math.abs(ev.getRawY() - downRawY) < touchSlop) {
                    int position = pageAtScreenX(ev.getRawX());
                    // -1 covers the gaps between pages and an empty pager; tapping the page
                    // already shown changes nothing.
                    if (position >= 0 && position != getCurrentItem()) {
                        setCurrentItem(position);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 屏幕横坐标 rawX 处的页码；落在页间距里或没有页时返回 -1
     */
    private int pageAtScreenX(float rawX) {
        if (getAdapter() == null) return -1;
        int[] location = new int[2];
        getLocationOnScreen(location);
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int step = pageWidth + getPageMargin();
        if (pageWidth <= 0) return -1;
        // Offset along the strip of pages. For example, width 300 and paddings 40 give pageWidth
        // 220, and margin 20 gives step 240; with scrollX 240, a tap 10 px into the view gives x
        // 210, which is page 0.
        float x = rawX - location[0] - getPaddingLeft() + getScrollX();
        if (x < 0) return -1;
        int position = (int) (x / step);
        if (x - position * step >= pageWidth || position >= getAdapter().getCount()) return -1;
        return position;
    }
}
