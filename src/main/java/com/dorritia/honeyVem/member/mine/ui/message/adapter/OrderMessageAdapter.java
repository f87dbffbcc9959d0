/*
 * Recycler adapter that shows order messages, one data-bound item_order_message row per
 * MessageBean with its title, content and creation date. The list starts empty. Callers append
 * pages with addDataList, which redraws the view, and reset with clear, which does not.
 */
package com.dorritia.honeyVem.member.mine.ui.message.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ItemOrderMessageBinding;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<MessageBean> dataList;

    public OrderMessageAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_message,parent,false);
        return new OrderMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((OrderMessageAdapter.ViewHolder) holder).bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private ItemOrderMessageBinding binding;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * The title goes to tvMsg and the content to tvMachine; the date string is shown as
         * received.
         */
        public void bind(MessageBean bean){
            binding.tvMsg.setText(bean.getTitle());
            binding.tvMachine.setText(bean.getContent());
            binding.tvTime.setText(bean.getCreateDate());
        }
    }

    public void addDataList(List<MessageBean> list){
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view, so the caller follows it with addDataList or
     * notifyDataSetChanged.
     */
    public void clear(){
        dataList.clear();
    }
}
