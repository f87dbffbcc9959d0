/*
 * Supplies a grid of city names. Each cell is a TextView built in code with padding and centered
 * dark text on white, and it is reused through convertView. The count and items come straight from
 * the list passed in, so a null list shows an empty grid.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorritia.honeyVem.member.home.bean.CityBean;
import com.smile.sdk.utils.UnitUtils;

import java.util.List;

/**
 * Grid of hot cities in the city list header; each cell shows a city name.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> cityList;

    public CYBChangeCityGridViewAdapter(Context context, List<CityBean> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is used directly as a list index, so it must be below getCount.
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects every recycled view to be a TextView made here. Styling is applied only
        // when a new one is created, and the text is set on every call.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 8 dp is converted to pixels, so the padding looks the same at any screen density.
            int padding = UnitUtils.dp2px(context, 8);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#11322B"));
            textView.setTextSize(14);
        }
        textView.setText(cityList.get(position).getName());
        return textView;
    }
}
