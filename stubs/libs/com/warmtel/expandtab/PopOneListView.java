package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for ExpandTab's PopOneListView (the library is not served by any registry here):
 * the list of one drop-down tab, showing the values; a tap tells the ExpandPopTabView and then
 * the OnSelectListener (key, value).
 */
public class PopOneListView extends ListView {

    public interface OnSelectListener {
        void getValue(String key, String value);
    }

    private List<KeyValueBean> data;
    private ExpandPopTabView expandPopTabView;
    private OnSelectListener onSelectListener;
    private String selectedValue;
    private final ValueAdapter adapter = new ValueAdapter();

    public PopOneListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueBean bean = data.get(position);
                selectedValue = bean.getValue();
                if (expandPopTabView != null) {
                    expandPopTabView.onItemPicked(PopOneListView.this, bean.getValue());
                }
                if (onSelectListener != null) {
                    onSelectListener.getValue(bean.getKey(), bean.getValue());
                }
            }
        });
    }

    /** Marks the entry with this value as the chosen one. */
    public void setDefaultSelectByValue(String value) {
        selectedValue = value;
        refresh();
    }

    public void setCallBackAndData(List<KeyValueBean> lists, ExpandPopTabView expandPopTabView,
                                   OnSelectListener listener) {
        data = lists;
        this.expandPopTabView = expandPopTabView;
        onSelectListener = listener;
        adapter.data = lists;
        refresh();
    }

    /** Replaces the listener given with the data. */
    public void setOnSelectListener(ExpandPopTabView expandPopTabView, OnSelectListener listener) {
        this.expandPopTabView = expandPopTabView;
        onSelectListener = listener;
    }

    /** Re-reads the list (the caller may refill it) and checks the chosen value. */
    void refresh() {
        adapter.notifyDataSetChanged();
        clearChoices();
        int index = ValueAdapter.indexOfValue(data, selectedValue);
        if (index >= 0) {
            setItemChecked(index, true);
        }
    }

    /** Rows showing the values of a KeyValueBean list; also used by PopTwoListView. */
    static class ValueAdapter extends BaseAdapter {
        List<KeyValueBean> data;

        static int indexOfValue(List<KeyValueBean> list, String value) {
            if (list != null && value != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (value.equals(list.get(i).getValue())) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            }
            row.setText(data.get(position).getValue());
            return row;
        }
    }
}
