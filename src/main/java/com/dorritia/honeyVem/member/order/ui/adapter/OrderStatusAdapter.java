/*
 * Fills a RecyclerView with exactly two order cards. Each bind writes fixed order-number and time
 * texts, inflates one order_list_item view and appends it to the card's container, and wires a tap
 * on the card to the OnItemListener given to the constructor.
 */
package com.dorritia.honeyVem.member.order.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

public class OrderStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemListener onItemListener;

    public OrderStatusAdapter(Context context,OnItemListener onItemListener) {
        this.mContext = context;
        // The click handler calls this without a null check, so a null listener makes a tap throw
        // NullPointerException.
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.order_all_status_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bind();

    }

    @Override
    public int getItemCount() {
        // Fixed count; the adapter holds no data list, so every row binds the same content.
        return 2;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_orderNo;//订单开头文本
        private TextView tv_orderTime;//下单时间
        private LinearLayout ll_container;//容器view
        private LinearLayout ll_item;//item

        public ViewHolder(View v){
            super(v);
            tv_orderNo = v.findViewById(R.id.tv_orderNo);
            tv_orderTime = v.findViewById(R.id.tv_orderTime);
            ll_container = v.findViewById(R.id.ll_container);
            ll_item = v.findViewById(R.id.ll_item);
        }

        public void bind(){


            tv_orderNo.setText("32276242521740");
            tv_orderTime.setText("2018-12-30  16:23:30");

            // Inflated with no parent, so the root layout params in order_list_item are not
            // applied, and ll_container supplies default params when the view is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_item,null);
            ll_container.addView(view);

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.itemClick();
                }
            });
        }

    }


    public interface OnItemListener {
        void itemClick();
    }
}
