/*
 * Builds an expandable city list. The constructor maps each city name to its id, adds every
 * display name to the hash list of an AssortPinyinList and sorts its keys with
 * LanguageComparator_EN. All group and child queries then read that hash list by position. A child
 * tap writes the city's name and id through SharedPreferencesUtil and finishes the activity held
 * in SelectCityActivity.instance, so that static field must point at the live screen before any
 * tap.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galrovel.oto18.QuickIndex.AssortPinyinList;
import com.galrovel.oto18.QuickIndex.LanguageComparator_EN;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.SelectCityActivity;
import com.galrovel.oto18.entities.GetCityEntity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市: the city names grouped under their pinyin initial, groups in A–Z order ("#" first).
 * Tapping a city stores its name and id as the current city ("cityName", "cityId") and closes
 * the screen.
 */
public class SelectCityAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Filled in the constructor; the group and child positions below index into its hash list.
     */
    private final AssortPinyinList assort = new AssortPinyinList();
    /** city_name → city_id */
    private final Map<String, String> cityIds = new HashMap<>();

    /**
     * names supplies what is listed and city_items only supplies ids, so a listed name missing
     * from city_items maps to a null cityId. Duplicate city names keep the id of the last such
     * item.
     */
    public SelectCityAdapter(Context context, List<String> names, List<GetCityEntity.ItemsEntity> city_items) {
        this.context = context;
        for (int i = 0; i < city_items.size(); i++) {
            GetCityEntity.ItemsEntity itemsEntity = city_items.get(i);
            cityIds.put(itemsEntity.getCity_name(), itemsEntity.getCity_id());
        }
        for (int i = 0; i < names.size(); i++) {
            assort.getHashList().add(names.get(i));
        }
        // The keys are sorted once, after every name is added, so group positions follow that
        // order.
        assort.getHashList().sortKeys(new LanguageComparator_EN());
    }

    /** The grouping behind the list; its hash list maps an index letter to a group position. */
    public AssortPinyinList getAssort() {
        return assort;
    }

    @Override
    public int getGroupCount() {
        return assort.getHashList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's size is the number of names filed under its key.
        return assort.getHashList().getValues(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assort.getHashList().getKey(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return assort.getHashList().getValues(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups and are unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_city_group, null);
            holder = new GroupViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The group header shows the key string itself.
        holder.tv_letter.setText(assort.getHashList().getKey(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_city_child, null);
            holder = new ChildViewHolder();
            holder.tv_cityName = (TextView) convertView.findViewById(R.id.tv_cityName);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The name is final so the click listener can capture it; the id is looked up only when
        // the tap happens.
        final String city_name = assort.getHashList().getValues(groupPosition).get(childPosition);
        holder.tv_cityName.setText(city_name);
        // The listener sits on the TextView rather than on the list's child-click callback, and it
        // is replaced on every bind.
        holder.tv_cityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.putString(context, "cityName", city_name);
                SharedPreferencesUtil.putString(context, "cityId", cityIds.get(city_name));
                // The screen is closed through the static SelectCityActivity.instance rather than
                // through context.
                SelectCityActivity.instance.finish();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView tv_letter;
    }

    class ChildViewHolder {
        TextView tv_cityName;
    }
}
