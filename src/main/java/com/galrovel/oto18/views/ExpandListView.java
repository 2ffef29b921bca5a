/*
 * Lays out one child per adapter item in a vertical LinearLayout, without scrolling or view
 * recycling, optionally separated by divider ImageViews. setAdapter removes existing children and
 * calls bindData, which builds each item view and adds a divider before every item but the first.
 * Each item's id is its position, which onClick reports to the OnItemClickListener. The listener
 * must be set before setAdapter, since bindData only attaches click handling when one exists.
 */
package com.galrovel.oto18.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.galrovel.oto18.R;

public class ExpandListView extends LinearLayout implements View.OnClickListener {
    public ExpandListView(Context context) {
        super(context);
        initView(null);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private ListAdapter adapter = null;
    private OnItemClickListener listener = null;

    private Drawable dividerDrawable = null;
    private int dividerHeight = 0;

    /**
     * The divider drawable comes from styleable index 0 and its height from index 1, defaulting to
     * 0; without attrs no divider is drawn.
     */
    public void initView(AttributeSet attrs) {
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandListView);
            dividerDrawable = ta.getDrawable(0);
            dividerHeight = ta.getDimensionPixelSize(1, 0);
            ta.recycle();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, ListAdapter adapter);
    }

    /**
     * Appends to the existing children without clearing them. Items with no layout params get full
     * width and wrap-content height.
     */
    public void bindData() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, this);
                LinearLayout.LayoutParams lp;
                if (view.getLayoutParams() == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                }
                view.setLayoutParams(lp);
                // For example, the third item gets id 2, which onClick then passes as its
                // position.
                view.setId(i);
                addDivider(i);
                if (listener != null) {
                    view.setOnClickListener(this);
                }
                addView(view);
            }
        }
    }

    /**
     * Skipped at position 0, or when neither a drawable nor a height is set. A height alone adds a
     * divider with a null background, and a drawable alone gets wrap-content height.
     */
    public void addDivider(int position) {
        if (dividerDrawable == null && dividerHeight == 0 || position == 0) {
        } else {
            ImageView img = new ImageView(getContext());
            LinearLayout.LayoutParams lp;
            if (dividerHeight != 0) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            img.setLayoutParams(lp);
            img.setBackgroundDrawable(dividerDrawable);
            addView(img);
        }
    }


    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (getChildCount() != 0) {
            removeAllViews();
        }
        bindData();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, v.getId(), adapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }
}
