/*
 * Wraps the given adapter so every row becomes a SwipeRow holding the adapter's view, with a row
 * of menu buttons laid out just past its right edge. dispatchTouchEvent sees each gesture before
 * ListView does. A mostly horizontal drag past the touch slop, on a row that has a menu, scrolls
 * that row, cancels ListView's own click handling and is consumed; a vertical drag leaves the list
 * to scroll. On release the row snaps open or shut. openRow remembers the one open row, and it is
 * closed by a touch on another row, a menu click, or reuse of that row.
 */
package com.galrovel.oto18.SwipeMenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的ListView：每一行包在一个容器里，菜单按钮（由 ISwipeMenuCreator 生成）排在行的右侧屏幕外，
 * 向左滑动行时露出菜单，点击菜单按钮回调 OnMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * STATE_NONE means undecided, STATE_SWIPE that the row follows the finger, and STATE_LIST that
     * the list scrolls. Once set for a gesture, the state does not change until the next down.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_LIST = 2;

    private ISwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScrollX;
    private int touchState;
    /**
     * The row under the current down, or null for empty space or rows that are not SwipeRows.
     */
    private SwipeRow touchRow;
    /** 当前打开着菜单的行 */
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(ISwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        // Resetting openRow avoids keeping a row from the previous adapter. A null adapter is
        // passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = STATE_NONE;
                touchRow = rowAt((int) downX, (int) downY);
                // 按到别的行时收起已打开的菜单
                if (openRow != null && openRow != touchRow) {
                    openRow.smoothScrollTo(0);
                    openRow = null;
                }
                if (touchRow != null) {
                    // Starting from the row's current offset lets a drag on an open row continue
                    // from the open position.
                    startScrollX = touchRow.getScrollX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchState == STATE_NONE) {
                    // Swiping needs horizontal movement past the slop that beats vertical
                    // movement, on a row whose menu has a measured width.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                            && touchRow != null && touchRow.menuWidth() > 0) {
                        touchState = STATE_SWIPE;
                        // 取消ListView和子控件上已开始的点击、长按
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // Keeps parents such as a pager from taking the gesture over mid-swipe.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(dy) > touchSlop) {
                        touchState = STATE_LIST;
                    }
                }
                if (touchState == STATE_SWIPE) {
                    // For example, with a 300 px menu, dragging a closed row 120 px left (dx -120)
                    // scrolls it to 120. Dragging an open row 50 px right gives 250. swipeTo
                    // clamps the result to 0..300.
                    touchRow.swipeTo(startScrollX - (int) dx);
                    // Consumed, so ListView neither scrolls nor clicks during a swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == STATE_SWIPE) {
                    touchState = STATE_NONE;
                    // 滑过菜单一半宽度就打开，否则收回
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                    touchRow.smoothScrollTo(open ? touchRow.menuWidth() : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) return null;
        // pointToPosition gives an adapter position, so it is turned into a child index relative
        // to the first visible row.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /**
     * 一行：左边是适配器给的内容（占满宽度），右边是菜单按钮，靠 scrollTo 露出菜单
     */
    private class SwipeRow extends ViewGroup {

        private View content;
        private LinearLayout menuLayout;
        private SwipeMenu menu;
        private int position;
        private final Scroller scroller;

        SwipeRow(Context context) {
            super(context);
            scroller = new Scroller(context);
        }

        /**
         * Inserted at index 0 so the menu stays the second child. A recycled row that gets back
         * its own content view is not re-added.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        /**
         * Runs once per row, only when a menu creator is set, and asks it to fill a fresh
         * SwipeMenu.
         */
        void buildMenu() {
            menu = new SwipeMenu();
            menuCreator.create(menu);
            menuLayout = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(getContext());
                tv.setBackground(item.getBackground());
                tv.setText(item.getTitle());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                tv.setGravity(Gravity.CENTER);
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) {
                            // position is read at click time, so after recycling it is the row's
                            // current position.
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        smoothScrollTo(0);
                        if (openRow == SwipeRow.this) {
                            openRow = null;
                        }
                    }
                });
                menuLayout.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuLayout);
        }

        /**
         * Zero before the first measure or without a menu, which blocks swiping.
         */
        int menuWidth() {
            return menuLayout == null ? 0 : menuLayout.getMeasuredWidth();
        }

        void swipeTo(int x) {
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void smoothScrollTo(int x) {
            // A 200 ms animation that computeScroll advances frame by frame through scrollTo.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
            invalidate();
        }

        void reset() {
            // Stops any running animation so a reused row shows closed at once.
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A fixed positive height from the content's layout params is honoured; anything else
            // lets the content pick its own height.
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = content.getMeasuredHeight();
            if (menuLayout != null) {
                // The menu gets the content's height and whatever width its buttons ask for.
                menuLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // The row's size comes only from the content at the given width; the incoming height
            // spec is not used.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            content.layout(0, 0, width, height);
            if (menuLayout != null) {
                // Placed right of the visible area, so it appears only as the row scrolls left.
                menuLayout.layout(width, 0, width + menuLayout.getMeasuredWidth(), height);
            }
        }
    }

    /**
     * 把原适配器的每一行包进 SwipeRow
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = (SwipeRow) convertView;
            // Gives the wrapped adapter its own old view to reuse, never the SwipeRow.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new SwipeRow(getContext());
            }
            row.setContent(content);
            // Rows built before a creator is set get a menu on their next getView.
            if (row.menuLayout == null && menuCreator != null) {
                row.buildMenu();
            }
            row.position = position;
            // A reused row may have been open for another position, so it is closed and openRow is
            // cleared if it was that row.
            row.reset();
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registering on the wrapped adapter means its notifyDataSetChanged reaches the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
