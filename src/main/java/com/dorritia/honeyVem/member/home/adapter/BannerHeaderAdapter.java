/*
 * Supplies a header block for an indexed city list: a grid of hot cities and a text showing the
 * current located city. When the header content is bound, taps go to the OnItemClickListener given
 * at construction. A hot city tap passes the tapped city, and a tap on the location text passes a
 * CityBean built from LocationUtils.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.home.bean.CityBean;
import com.dorritia.honeyVem.member.utils.LocationUtils;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class BannerHeaderAdapter extends IndexableHeaderAdapter {
    private static final int TYPE = 1;
    private List<CityBean> hotCityList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public BannerHeaderAdapter(Context context, String index, String title, List<CityBean> hotCities, OnItemClickListener onItemClickListener) {
        super(index, title, hotCities);
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The grid and its click handler read this field, not the list passed to the constructor,
     * which goes only to the superclass. This must therefore be called before the header is bound.
     */
    public void setDataList(List<CityBean> hotCities) {
        this.hotCityList = hotCities;
    }


    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_header, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        VH vh = (VH) holder;
        // A fresh grid adapter is built on every bind, so the grid shows the list held at that
        // moment.
        CYBChangeCityGridViewAdapter mBqGridViewAdapter = new CYBChangeCityGridViewAdapter(mContext, hotCityList);
        vh.head_home_change_city_gridview.setAdapter(mBqGridViewAdapter);
        vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps one to one onto hotCityList, the same list the grid
                // adapter was built from.
                onItemClickListener.onHotCityClick(hotCityList.get(position));
            }
        });

        vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CityBean is built at tap time, so the area code and city name come from
                // LocationUtils when the tap happens, not when the header was bound.
                CityBean bean = new CityBean();
                bean.setAreaId(LocationUtils.getAdCode());
                bean.setName(LocationUtils.getCity());
                onItemClickListener.onLocationClick(bean);
            }
        });
        vh.item_header_city_dw.setText(LocationUtils.getCity());
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        GridView head_home_change_city_gridview;
        TextView item_header_city_dw;

        public VH(View itemView) {
            super(itemView);
            head_home_change_city_gridview = itemView.findViewById(R.id.item_header_city_gridview);
            item_header_city_dw = itemView.findViewById(R.id.item_header_city_dw);
        }
    }

    public interface OnItemClickListener {
        void onHotCityClick(CityBean cityBean);

        void onLocationClick(CityBean cityBean);
    }

}
