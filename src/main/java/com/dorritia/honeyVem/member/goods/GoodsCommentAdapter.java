/*
 * Binds product-detail comments into a RecyclerView, one card per comment, each holding nested
 * grids and lists. For every comment it builds an image grid from a comma-separated image string
 * and a reply list from the comment's replies. It loads the author's avatar and a level icon taken
 * from the level list held by HoneyContext. Clicks are reported to one listener as a (comment
 * position, reply index) pair, with -1 meaning the comment itself.
 */
package com.dorritia.honeyVem.member.goods;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.commont.CommentImgAdapter;
import com.dorritia.honeyVem.member.commont.CommentListAdapter;
import com.dorritia.honeyVem.member.goods.bean.CommentBean;
import com.dorritia.honeyVem.member.home.bean.LevelBean;
import com.dorritia.honeyVem.member.inter.OnCommentItemClickListener;

import java.util.Arrays;
import java.util.List;

//商城详情评论适配器
public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.CommentViewHolder> {
    public Context context;
    public List<CommentBean> list;
    public OnCommentItemClickListener onItemclick;

    GoodsCommentAdapter(Context context, List<CommentBean> list, OnCommentItemClickListener onItemclick) {
        this.context = context;
        this.list = list;
        this.onItemclick = onItemclick;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_shop_comment, parent,false);
        return new CommentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        final CommentBean bean=list.get(position);
        // New layout managers and adapters are created on every bind, so a recycled holder never
        // keeps a previous comment's images or replies.
        holder.rv_comment_img.setLayoutManager(new GridLayoutManager(context,3));
        // An empty image string splits into one empty entry, so the grid still gets an adapter;
        // the next line hides it in that case.
        holder.rv_comment_img.setAdapter(new CommentImgAdapter(context, Arrays.asList(bean.getImages().split(","))));
        holder.rv_comment_img.setVisibility(bean.getImages().isEmpty() ? View.GONE : View.VISIBLE);
        holder.rv_comment_list.setLayoutManager(new LinearLayoutManager(context));
        // Reply taps are forwarded with the outer comment position and the reply index; the first
        // index the inner adapter passes is ignored.
        holder.rv_comment_list.setAdapter(new CommentListAdapter(context, bean.getCommentReplyList(), new OnCommentItemClickListener() {
            @Override
            public void onItemClick(int pos, int pos2) {
                onItemclick.onItemClick(position,pos2);
            }
        }));
        // getCommentReplyList must be non-null, since size() is called on it here as well as being
        // passed to the inner adapter.
        holder.rv_comment_list.setVisibility(bean.getCommentReplyList().size() > 0 ? View.VISIBLE : View.GONE);
        holder.tv_commont_name.setText(bean.getFromMemberName());
        holder.tv_commont_time.setText(bean.getCreateDate());

        holder.tv_commont_content.setText(bean.getContent());
        // Member levels are 1-based while the list is 0-based, so level "3" reads index 2; a
        // non-numeric level throws NumberFormatException and a level past the list throws
        // IndexOutOfBoundsException.
        Glide.with(context).load(((LevelBean) HoneyContext.getInstance().getLevel().get(Integer.parseInt(bean.getFromMemberLevel())-1)).getLevelIcon()).into(holder.tv_comment_level);
        Glide.with(context).load(bean.getFromMemberAvatarUrl()).into(holder.civ_head);
       // Passing -1 as the reply index tells the listener the tap targets the comment rather than
       // one of its replies.
       holder.iv_huifu.setOnClickListener(v -> onItemclick.onItemClick(position,-1));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return list==null?0:list.size();
    }

    /**
     * Caches the card's child views, found once per inflated view, so binding does no repeated
     * lookups.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_comment_img;
        private RecyclerView rv_comment_list;
        private TextView tv_commont_name;
        private ImageView iv_huifu;
        private TextView tv_commont_time;
        private ImageView tv_comment_level;
        private TextView tv_commont_content;
        private ImageView civ_head;

        public CommentViewHolder(View view) {
            super(view);
            rv_comment_img = view.findViewById(R.id.rv_comment_img);
            rv_comment_list = view.findViewById(R.id.rv_comment_list);
            tv_commont_name = view.findViewById(R.id.tv_commont_name);
            tv_commont_content = view.findViewById(R.id.tv_commont_content);
            tv_commont_time = view.findViewById(R.id.tv_commont_time);
            civ_head = view.findViewById(R.id.civ_head);
            iv_huifu = view.findViewById(R.id.iv_huifu);
            tv_comment_level = view.findViewById(R.id.tv_comment_level);
        }
    }
}
