/*
 * Recycler adapter for system messages, each row an item_system_message layout showing the
 * message's title, content and creation date. Pages are appended through addDataList, which
 * notifies the view, and dropped with clear, which does not; that is why the fragment notifies
 * after clearing an empty first page.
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
import com.dorritia.honeyVem.member.databinding.ItemSystemMessageBinding;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class SysMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MessageBean> dataList;

    public SysMessageAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private ItemSystemMessageBinding binding;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * The content goes to tvContent and the title to tvMsg; the date is shown as the raw
         * string.
         */
        public void bind(MessageBean bean){
            binding.tvContent.setText(bean.getContent());
            binding.tvMsg.setText(bean.getTitle());
            binding.tvTime.setText(bean.getCreateDate());
        }
    }

    public void addDataList(List<MessageBean> list){
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; a following addDataList or an explicit notifyDataSetChanged
     * redraws the list.
     */
    public void clear(){
        dataList.clear();
    }
}
