/*
 * Fills a popup list with city names. Tapping a name writes it into the caller's location label,
 * saves the city's name and id under "cityName" and "cityId" through SharedPreferencesUtil, and
 * then dismisses the popup. The label and the popup are passed in by the caller, so this adapter
 * acts on views it does not own.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.GetCityEntity;
import com.galrovel.oto18.utils.SharedPreferencesUtil;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetCityEntity.ItemsEntity> city_items;
    /**
     * The caller's label that shows the chosen city; it is written only on click.
     */
    private final TextView tv_location_left;
    private final PopupWindow popupWindow;

    public CityAdapter( Context context, List<GetCityEntity.ItemsEntity> city_items, TextView tv_location_left, PopupWindow popupWindow) {
        this.context=context;
        this.city_items=city_items;
        this.tv_location_left = tv_location_left;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return city_items.size();
    }

    @Override
    public Object getItem(int i) {
        return city_items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated once and its TextView is cached in the tag.
        if (view==null){
            view=View.inflate(context, R.layout.item_city,null);
            holder=new ViewHolder();
            holder.tv_cityName= (TextView) view.findViewById(R.id.tv_cityName);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        GetCityEntity.ItemsEntity itemsEntity = city_items.get(i);
        final String city_id = itemsEntity.getCity_id();
        final String city_name=itemsEntity.getCity_name();
        if (city_items!=null){
            holder.tv_cityName.setText(city_name);
        }
        // The listener is replaced on every bind, so it captures this row's id and name rather
        // than a recycled row's.
        holder.tv_cityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null name leaves the label's current text in place. Both preferences are still
                // written and the popup is still dismissed.
                if (city_name!=null)
                tv_location_left.setText(city_name);
                SharedPreferencesUtil.putString(context,"cityName",city_name);
                SharedPreferencesUtil.putString(context,"cityId",city_id);
                popupWindow.dismiss();
            }
        });
        return view;
    }
    class ViewHolder{
        TextView tv_cityName;
    }
}
