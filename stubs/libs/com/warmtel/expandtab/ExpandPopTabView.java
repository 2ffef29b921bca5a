package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExpandTab's ExpandPopTabView (the library is not served by any registry here):
 * a row of tabs; a tap on a tab opens its list (PopOneListView / PopTwoListView) in a
 * PopupWindow below the row, a second tap closes it. A pick in the list shows the picked value
 * on the tab and closes the popup.
 */
public class ExpandPopTabView extends LinearLayout {

    /** Index, in adding order, of the tab opened or picked in last; the lists' listeners read it. */
    public static int mSelectPosition;

    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<View> contents = new ArrayList<View>();
    private final List<PopupWindow> popups = new ArrayList<PopupWindow>();

    public ExpandPopTabView(Context context) {
        this(context, null);
    }

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab titled title whose popup holds content. */
    public void addItemToExpandTab(String title, View content) {
        final int index = tabs.size();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(14);
        tab.setTextColor(Color.parseColor("#333333"));
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setPadding(pad, pad, pad, pad);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(index);
            }
        });
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);

        tabs.add(tab);
        contents.add(content);
        popups.add(popup);
    }

    /** Folds the open popup, if any. */
    public void onExpandPopView() {
        for (PopupWindow popup : popups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    private void toggle(int index) {
        PopupWindow popup = popups.get(index);
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        onExpandPopView();
        mSelectPosition = index;
        View content = contents.get(index);
        if (content instanceof PopOneListView) {
            ((PopOneListView) content).refresh();
        } else if (content instanceof PopTwoListView) {
            ((PopTwoListView) content).refresh();
        }
        popup.showAsDropDown(this);
    }

    /** Called by a list when a value is picked in it, before its listener runs. */
    void onItemPicked(View content, String showText) {
        int index = contents.indexOf(content);
        if (index < 0) {
            return;
        }
        mSelectPosition = index;
        tabs.get(index).setText(showText);
        popups.get(index).dismiss();
    }
}
