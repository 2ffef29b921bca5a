/*
 * Horizontal adapter view that inflates every adapter item once, lays them out in one row and
 * scrolls by shifting scrollX. Adapter changes set mDataChanged and request layout; onMeasure then
 * rebuilds all children, onLayout places them and clamps the scroll. Touch handling is split:
 * onInterceptTouchEvent decides when a drag starts so child clicks still work, onTouchEvent
 * scrolls, flings through the OverScroller and turns a tap into an item click. computeScroll
 * advances the fling frame by frame.
 */
package com.galrovel.oto18.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向列表：把适配器的全部条目从左到右排成一行（条目不复用，适合条目较少的场合），可左右拖动和惯性滑动，
 * 点击条目回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and the data observer, cleared by fillChildren; it tells onMeasure to
     * rebuild the children.
     */
    private boolean mDataChanged;
    /**
     * Total width of the laid-out row including padding; maxScroll and clamp rely on it and it is
     * only valid after onLayout.
     */
    private int mContentWidth;

    private final OverScroller mScroller;
    /**
     * Minimum finger travel in pixels before a touch counts as a drag and not a tap.
     */
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    /**
     * Shared by the intercept and touch handlers, so a drag noticed in one is carried on by the
     * other.
     */
    private boolean mDragging;

    /**
     * Both change and invalidation trigger a full rebuild on the next measure.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter is unregistered first so its later changes no longer reach this view.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // This view keeps no selection state.
        return null;
    }

    /**
     * 滚动到第 position 个条目的左边缘
     */
    @Override
    public void setSelection(int position) {
        // A child index equals the adapter position because fillChildren adds every item in order;
        // an out-of-range position does nothing.
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft() - getPaddingLeft());
        }
    }

    /**
     * 横向滚动到 x（像素）；布局前调用也有效，布局时会限制在可滚动范围内
     */
    public void scrollTo(int x) {
        // Stops any fling first, otherwise computeScroll would overwrite the new position on the
        // next frame.
        mScroller.forceFinished(true);
        scrollTo(x, 0);
    }

    /** 重新取出适配器的全部条目 */
    private void fillChildren() {
        // The in-layout variants change the child list without asking for another layout pass
        // while measuring.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Passing null as the convert view makes the adapter build a new view for every
                // item; nothing is recycled.
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setAdapter/数据变化都会 requestLayout，这里重建子控件
        if (mDataChanged) {
            fillChildren();
        }
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed child width is kept exactly; otherwise the child is measured unconstrained
            // so it takes its natural width regardless of this view's width.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the content width when the parent allows it; scrolling covers any part
        // wider than the view.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + paddingV, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            // Children stay at content coordinates; scrollX moves the whole row when drawn.
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        mContentWidth = x + getPaddingRight();
        // 把布局前设置的或已越界的滚动位置限制在范围内
        int clamped = clamp(getScrollX());
        if (clamped != getScrollX()) {
            scrollTo(clamped, 0);
        }
    }

    private int maxScroll() {
        // Never negative, so content narrower than the view cannot scroll.
        return Math.max(0, mContentWidth - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // 惯性滑动中按下：停住并由自己处理本次拖动
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the gesture is taken from the children and the parent is stopped
                // from intercepting it.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
        // child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // One tracker lives per gesture: created on the first event and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = x;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Finger movement scrolls the opposite way: from x=300 to x=280 scrollX grows
                    // by 20, clamped to 0..maxScroll.
                    scrollTo(clamp(getScrollX() + (int) (mLastX - x)), 0);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int vx = (int) mVelocityTracker.getXVelocity();
                    // The velocity sign is flipped because scroll position runs against finger
                    // direction; the fling stays within 0..maxScroll.
                    mScroller.fling(getScrollX(), 0, -vx, 0, 0, maxScroll(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // A touch that never crossed the slop counts as a tap on the item under it.
                    performClickAt(x);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    /** 点击位置（控件坐标）所在的条目回调 OnItemClickListener */
    private void performClickAt(float x) {
        // Turns a view x into a content x by adding scrollX, then finds the child spanning it;
        // hidden children and gaps do nothing.
        int contentX = (int) x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && contentX >= child.getLeft() && contentX < child.getRight()) {
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }

    @Override
    public void computeScroll() {
        // Called each frame while a fling runs, moving to the scroller's position and asking for
        // the next frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
