/*
 * Shows a list of image URLs, one SimpleDraweeView per entry; HealthDetailAdapter uses it for a
 * comment's picture grid.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorritia.honeyVem.member.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> dataList;

    /**
     * Keeps the given list reference, so later changes to that list show up after the next
     * refresh.
     */
    public ImageAdapter(Context context,List<String> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_view,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds and get is never called on it.
        return dataList==null?0:dataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView simple_view;

        public ViewHolder(View itemView) {
            super(itemView);
            simple_view = itemView.findViewById(R.id.sdv_pic);
        }

        /**
         * Hands the URL string to setImageURI, which loads the image into the view.
         */
        public void bind(String url){
            simple_view.setImageURI(url);
        }
    }
}
