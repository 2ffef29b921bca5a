/*
 * Keeps shownParent as the parent whose children fill the right-hand list: a parent tap only swaps
 * and rechecks that list, and a child tap reads both rows through shownParent before recording
 * them. refresh, run after new data or defaults, checks the saved parent (or the first parent when
 * it is not found) and then the saved child.
 */
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExpandTab's PopTwoListView (the library is not served by any registry here):
 * a parent list and, beside it, the child list of the parent tapped. A tap on a child tells the
 * ExpandPopTabView (the tab shows the child's value) and then the OnSelectListener
 * (shown text, parent key, child key).
 */
public class PopTwoListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String showText, String parentKey, String childrenKey);
    }

    private final ListView parentList;
    private final ListView childList;
    private final PopOneListView.ValueAdapter parentAdapter = new PopOneListView.ValueAdapter();
    private final PopOneListView.ValueAdapter childAdapter = new PopOneListView.ValueAdapter();
    private List<KeyValueBean> parents;
    private List<ArrayList<KeyValueBean>> childrenLists;
    private ExpandPopTabView expandPopTabView;
    private OnSelectListener onSelectListener;
    private String selectedParentValue;
    private String selectedChildValue;
    private int shownParent = -1;

    public PopTwoListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        parentList = new ListView(context);
        parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parentList.setAdapter(parentAdapter);
        childList = new ListView(context);
        childList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        childList.setAdapter(childAdapter);
        addView(parentList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(childList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChildren(position);
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueBean parentBean = parents.get(shownParent);
                KeyValueBean child = childrenLists.get(shownParent).get(position);
                selectedParentValue = parentBean.getValue();
                selectedChildValue = child.getValue();
                if (expandPopTabView != null) {
                    expandPopTabView.onItemPicked(PopTwoListView.this, child.getValue());
                }
                if (onSelectListener != null) {
                    onSelectListener.getValue(child.getValue(), parentBean.getKey(), child.getKey());
                }
            }
        });
    }

    /** Marks the parent and child with these values as the chosen ones. */
    public void setDefaultSelectByValue(String parentValue, String childValue) {
        selectedParentValue = parentValue;
        selectedChildValue = childValue;
        refresh();
    }

    public void setCallBackAndData(ExpandPopTabView expandPopTabView, List<KeyValueBean> parentLists,
                                   List<ArrayList<KeyValueBean>> childrenListLists, OnSelectListener listener) {
        this.expandPopTabView = expandPopTabView;
        parents = parentLists;
        childrenLists = childrenListLists;
        onSelectListener = listener;
        parentAdapter.data = parentLists;
        refresh();
    }

    /** Replaces the listener given with the data. */
    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /** Re-reads the lists and shows the chosen parent with its children, the chosen child checked. */
    void refresh() {
        parentAdapter.notifyDataSetChanged();
        int index = PopOneListView.ValueAdapter.indexOfValue(parents, selectedParentValue);
        if (index < 0 && parents != null && !parents.isEmpty()) {
            index = 0;
        }
        if (index >= 0) {
            showChildren(index);
        } else {
            parentList.clearChoices();
            shownParent = -1;
            childAdapter.data = null;
            childAdapter.notifyDataSetChanged();
        }
    }

    private void showChildren(int parentIndex) {
        shownParent = parentIndex;
        parentList.setItemChecked(parentIndex, true);
        List<KeyValueBean> children = childrenLists != null && parentIndex < childrenLists.size()
                ? childrenLists.get(parentIndex) : null;
        childAdapter.data = children;
        childAdapter.notifyDataSetChanged();
        childList.clearChoices();
        int childIndex = PopOneListView.ValueAdapter.indexOfValue(children, selectedChildValue);
        if (childIndex >= 0) {
            childList.setItemChecked(childIndex, true);
        }
    }
}
