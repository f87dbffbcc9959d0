/*
 * Feeds an indexed city list: the library calls the title methods for each index heading and the
 * content methods for each CityBean. Title rows show the index string in item_index_city, and
 * content rows show the city's name in item_city.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.home.bean.CityBean;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityBean> {
    private LayoutInflater mInflater;

    public CityAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = this.mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = this.mInflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    /**
     * Casts to IndexVH, so only holders made by onCreateTitleViewHolder may reach here.
     */
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    /**
     * Shows only the name; other CityBean fields are not displayed.
     */
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityBean entity) {
        ((ContentVH) holder).tv.setText(entity.getName());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            this.tv = itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holder for content rows; its single text view receives the city name.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;

        public ContentVH(View itemView) {
            super(itemView);
            this.tv = itemView.findViewById(2131297128);
        }
    }
}
