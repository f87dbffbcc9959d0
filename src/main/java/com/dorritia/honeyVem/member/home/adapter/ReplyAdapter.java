/*
 * Shows a list of CommentBean replies in a RecyclerView, one inflated row per entry with the
 * sender name, a colon, and the reply text. onCreateViewHolder inflates the row and
 * onBindViewHolder passes the entry at that position to the holder's bind. A tap on a row's
 * content area calls the shared OnItemClickListener, which is not told which reply was tapped.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.goods.bean.CommentBean;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommentBean> dataList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ReplyAdapter(Context cxt, List<CommentBean> datas, OnItemClickListener onItemClickListener){
        this.context = cxt;
        this.dataList = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evalute_reply_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any replies are
        // supplied.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name,tv_content;
        private LinearLayout lly_content;

        public ViewHolder(View itemView) {
            super(itemView);
            lly_content = itemView.findViewById(R.id.lly_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        public void bind(final CommentBean data){
            tv_name.setText(data.getFromMemberName() + ":");
            tv_content.setText(data.getContent());
            // The listener is set again on every bind, so a recycled holder drops the one from its
            // previous row.
            lly_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItem();
                }
            });
        }
    }

    public interface OnItemClickListener{
        public void onItem();
    }
}
