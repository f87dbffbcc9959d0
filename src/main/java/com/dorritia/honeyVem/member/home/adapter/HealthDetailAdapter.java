/*
 * Shows a list of comments below a caller-supplied header view and reports reply requests to one
 * OnItemClickListener. Position 0 is always the header and the rest map to dataList shifted by
 * one, so the item count is the data size plus one. Each comment row shows the avatar, level icon,
 * name, time and text. It may add a nested reply list and a three-column picture grid, both built
 * on each bind with ReplyAdapter and ImageAdapter.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ItemHealthDetailViewBinding;
import com.dorritia.honeyVem.member.goods.bean.CommentBean;
import com.dorritia.honeyVem.member.utils.LevelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HealthDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private View headView;
    private OnItemClickListener listener;
    private List<CommentBean> dataList;

    /**
     * View type codes: 1 for the header at position 0, 2 for every comment row.
     */
    private int HEAD_VIEW = 1,NORMAL_VIEW=2;

    public HealthDetailAdapter(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces; call clear first to refresh the whole list.
     */
    public void addDataList(List<CommentBean> data) {
        if (dataList == null) {
            return;
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (dataList == null) {
            return;
        }
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Must be set before the list first lays out, since onCreateViewHolder wraps this view for
     * position 0.
     */
    public void setHeadView(View headView){
        this.headView = headView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return HEAD_VIEW;
        }

        return NORMAL_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == HEAD_VIEW){
            // Wraps the single header view in an empty holder; the header needs no binding of its
            // own.
            return new RecyclerView.ViewHolder(headView) {
            };
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_health_detail_view, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind. Comment rows use position - 1, so with three comments,
        // positions 1 to 3 read dataList indexes 0 to 2.
        if(holder.getItemViewType() == NORMAL_VIEW ){
            ((NormalHolder)holder).bind(dataList.get(position - 1));
        }
    }


    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size()+1 : 1;
    }

    public interface OnItemClickListener {
        void onItem(CommentBean bean);
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        private ItemHealthDetailViewBinding binding;

        public NormalHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public void bind(CommentBean bean) {
            binding.sdvLevel.setImageURI(LevelUtils.getLevelIconUrl(bean.getFromMemberLevel()));
            binding.tvName.setText(bean.getFromMemberName());
            binding.sdvHead.setImageURI(bean.getFromMemberAvatarUrl());
            binding.tvTime.setText(bean.getCreateDate());
            binding.tvContent.setText(bean.getContent());
            // The reply button, any reply row and the reply area all report the same parent
            // comment to the listener.
            binding.imgHuifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItem(bean);
                }
            });
            // Both branches set visibility because holders are reused, and a row without replies
            // must hide what a previous comment showed.
            if (bean.getCommentReplyList() != null && bean.getCommentReplyList().size() > 0) {
                binding.llyReply.setVisibility(View.VISIBLE);
                binding.rvReplys.setLayoutManager(new LinearLayoutManager(context));
                ReplyAdapter adapter = new ReplyAdapter(context, bean.getCommentReplyList(), new ReplyAdapter.OnItemClickListener() {
                    @Override
                    public void onItem() {
                        listener.onItem(bean);
                    }
                });
                binding.rvReplys.setAdapter(adapter);
                binding.llyReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItem(bean);
                    }
                });
                adapter.notifyDataSetChanged();
            } else {
                binding.llyReply.setVisibility(View.GONE);
            }
            // Images arrive as one comma-separated string. "a.jpg,b.jpg" becomes two pictures,
            // while a value with no comma becomes a one-item list.
            if (!TextUtils.isEmpty(bean.getImages())) {
                List<String> pics = new ArrayList<>();
                if (bean.getImages().contains(",")) {
                    pics.addAll(Arrays.asList(bean.getImages().split(",")));
                } else {
                    pics.add(bean.getImages());
                }
                binding.rvPics.setLayoutManager(new GridLayoutManager(context, 3));
                ImageAdapter adapter = new ImageAdapter(context, pics);
                binding.rvPics.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                binding.rvPics.setVisibility(View.VISIBLE);
            } else {
                binding.rvPics.setVisibility(View.GONE);
            }
        }
    }
}
