/*
 * Lists health knowledge articles, one row per HealthKnowledgeBean, showing title, picture, brief
 * and update date. Data is appended with addDataList and emptied with clearDataList, and each is
 * followed by a full refresh. A tap on a row's content area goes to the OnItemListener with that
 * row's bean.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ItemHealthViewBinding;
import com.dorritia.honeyVem.member.home.bean.HealthKnowledgeBean;

import java.util.ArrayList;
import java.util.List;

public class HealthKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created empty at construction, so getItemCount is 0 until data is added.
     */
    private List<HealthKnowledgeBean> dataList = new ArrayList<>();
    private OnItemListener onItemListener;

    public HealthKnowledgeAdapter(Context context, OnItemListener onItemListener) {
        this.context = context;
        this.onItemListener = onItemListener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_health_view, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bind(dataList.get(position));
    }

    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Appends to the existing rows; clear first to replace them.
     */
    public void addDataList(List<HealthKnowledgeBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearDataList() {
        this.dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the position itself, so an item's id changes when rows before it are added or
     * removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemHealthViewBinding binding;

        public ViewHolder(View view) {
            super(view);
            this.binding = DataBindingUtil.bind(view);
        }

        public void bind(HealthKnowledgeBean bean) {
            binding.tvTitle.setText(bean.getTitle());
            binding.sdvPic.setImageURI(bean.getImages());
            binding.tvContent.setText(bean.getBrief());
            binding.tvDate.setText(bean.getUpdateDate());
            // Set again on every bind, so a reused holder reports the bean it shows now, not the
            // one it showed before.
            binding.llyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.itemClick(bean);
                }
            });
        }
    }

    public interface OnItemListener {
        void itemClick(HealthKnowledgeBean bean);
    }
}
