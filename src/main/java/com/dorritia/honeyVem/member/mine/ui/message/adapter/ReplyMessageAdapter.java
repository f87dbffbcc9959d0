/*
 * Recycler adapter for reply messages. Each row shows an avatar, nickname, level icon, reply text,
 * time and an unread marker. The fragment appends pages with addDataList and resets the list with
 * clear. Tapping a row's content area reports the bound position and bean to the listener given at
 * construction, and updateReadStatus switches a row to read once the server has accepted it.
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
import com.dorritia.honeyVem.member.databinding.ItemReplyViewBinding;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageBean;
import com.dorritia.honeyVem.member.utils.LevelUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MessageBean> dataList;
    private OnItemClickListener onItemClickListener;

    public ReplyMessageAdapter(Context context , OnItemClickListener listener) {
        this.context = context;
        dataList = new ArrayList<>();
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position,dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private ItemReplyViewBinding binding;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * The marker shows only when hasRead is "0"; any other value, including null, hides it.
         */
        public void bind(int position,MessageBean bean){
            if("0".equals(bean.getHasRead())){
                binding.imgMsg.setVisibility(View.VISIBLE);
            }else{
                binding.imgMsg.setVisibility(View.GONE);
            }
            binding.sdvHead.setImageURI(bean.getAvatarUrl());
            binding.tvName.setText(bean.getNickname());
            // The fixed Chinese prefix reads "replied to you:" before the message content.
            binding.tvRelpy.setText("回复了你："+bean.getContent());
            binding.tvTime.setText(bean.getCreateDate());
            // The listener is set again on every bind, so a recycled view reports the row it
            // currently shows.
            binding.llyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position,bean);
                }
            });
            // The icon URL for the member level comes from LevelUtils.
            binding.imgLevel.setImageURI(LevelUtils.getLevelIconUrl(bean.getLevel()));
        }
    }

    public void addDataList(List<MessageBean> list){
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view; the fragment redraws afterwards.
     */
    public void clear(){
        dataList.clear();
    }

    /**
     * Sets hasRead to "1" and redraws every row, which hides that row's unread marker.
     */
    public void updateReadStatus(int position){
        dataList.get(position).setHasRead("1");
        notifyDataSetChanged();
    }

    /**
     * Implemented by ReplyMessageFragment to mark the message read and open its target.
     */
    public interface OnItemClickListener{
        void onItemClick(int position ,MessageBean bean);
    }
}
