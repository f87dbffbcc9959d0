/*
 * Shows each item of one order in a RecyclerView row: image, title, a spec line, price, count and
 * a pick-up button whose look depends on the item's status. The list arrives through
 * notifyDataChanged, getItemCount sizes the view from it, and onBindViewHolder hands each item to
 * ViewHolder.buildData, which fills every field of the row. The spec line joins key-value pairs
 * from the specAttrMap JSON with combo spec names from the param1 JSON. Taps on a waiting item go
 * to the listener set with setOnBtnAndItemListener, which is read at tap time, so it may be set
 * before or after binding.
 */
package com.dorritia.honeyVem.member.order.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.goods.ParamGoogs;
import com.dorritia.honeyVem.member.order.ui.bean.OrderParseBean;
import com.dorritia.honeyVem.member.utils.ViewHelper;

import java.util.List;

public class OrderDetalisAdapter extends RecyclerView.Adapter<OrderDetalisAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until notifyDataChanged is first called; getItemCount then reports 0, so
     * onBindViewHolder never reads it while it is null.
     */
    private List<OrderParseBean.RecordsBean.OrderItemDtoListBean> mOrderDetalisList;//集合

    public OrderDetalisAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mOrderDetalisList != null ? mOrderDetalisList.size() : 0;
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row; passing null empties
     * the view.
     */
    public void notifyDataChanged(List<OrderParseBean.RecordsBean.OrderItemDtoListBean> list) {
        mOrderDetalisList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_detalis_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.buildData(mOrderDetalisList.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle, tvDetail, tvMoney, tvSize, tvQh;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvQh = itemView.findViewById(R.id.tv_qh);
        }

        /**
         * Rows are recycled, so each branch below sets the image, texts and button state again
         * instead of relying on what an earlier item left behind.
         */
        public void buildData(final OrderParseBean.RecordsBean.OrderItemDtoListBean bean, final int position) {
            // An item with no child list uses its main image; an item that carries children uses
            // its small image.
            if (bean.itemDtoList == null) {
                Glide.with(ivImage.getContext())
                        .load(bean.mainImgUrl)
                        .into(ivImage);
            } else {
                Glide.with(ivImage.getContext())
                        .load(bean.smallImgUrl)
                        .into(ivImage);
            }

            if (!TextUtils.isEmpty(bean.skuName)) {
                ViewHelper.safelySetText(tvTitle, bean.skuName);
            } else {
                ViewHelper.safelySetText(tvTitle, bean.spuName);
            }

            StringBuilder attr = new StringBuilder();
            // When children exist and the first child has spec JSON, only that child's specs are
            // shown, written as "key:value,"; otherwise the item's own specAttrMap is used,
            // written as "keyvalue," with no colon. For {"size":"L"} the first path gives
            // "size:L," and the second gives "sizeL,".
            if (bean.itemDtoList != null && !bean.itemDtoList.isEmpty() && !TextUtils.isEmpty(bean.itemDtoList.get(0).specAttrMap)) {
                try {
                    JSONObject obj2 = JSON.parseObject(bean.itemDtoList.get(0).specAttrMap);
                    if (obj2 != null) {
                        for (Object key : obj2.keySet()) {
                            attr.append(String.valueOf(key + ":" + obj2.get(key) + ","));
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; any pairs appended before it stay in attr
                    // and the row still binds.
                    e.printStackTrace();
                }


            } else if (!TextUtils.isEmpty(bean.specAttrMap)) {
                try {
                    JSONObject obj2 = JSON.parseObject(bean.specAttrMap);
                    if (obj2 != null) {
                        for (Object key : obj2.keySet()) {
                            attr.append(String.valueOf("" + key + obj2.get(key) + ","));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // param1 is parsed as ParamGoogs and each combo spec name is put in front of the
            // pairs, each followed by a comma. attr is replaced only after the loop ends, so if
            // parsing or the loop throws, attr keeps the pairs alone.
            if (!TextUtils.isEmpty(bean.param1)) {
                try {
                    ParamGoogs paramG = JSON.parseObject(bean.param1, ParamGoogs.class);
                    //  获取组合商品规格
                    StringBuilder specs = new StringBuilder("");
                    for (String str : paramG.comSpecNames) {
                        specs.append(str);
                        specs.append(",");
                    }
                    specs.append(attr);
                    attr = specs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing comma the loops leave: "Hot,size:L," becomes "Hot,size:L". A
            // string of length 0 or 1 is shown unchanged.
            if (attr.length() > 1) {
                ViewHelper.safelySetText(tvDetail, attr.toString().substring(0, attr.length() - 1));
            } else {
                ViewHelper.safelySetText(tvDetail, attr.toString());
            }
            ViewHelper.safelySetText(tvMoney, "¥" + bean.price);
            ViewHelper.safelySetText(tvSize, "x" + bean.skuCount);
            //货道状态   FINISHED：已完成    WAIT：待取货
            if (TextUtils.equals("WAIT", bean.status)) {
                tvQh.setVisibility(View.VISIBLE);
                tvQh.setBackgroundResource(R.drawable.bg_order_shape5);
                tvQh.setTextColor(ContextCompat.getColor(mContext, R.color.color_44D5D5));
                tvQh.setText("取货");
                // The listener is checked at tap time, so a tap with no listener set does nothing.
                // index must hold a decimal integer, because Integer.parseInt throws
                // NumberFormatException on anything else, including null.
                tvQh.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onQH(bean.id, Integer.parseInt(bean.index));
                });
            } else if (TextUtils.equals("FINISHED", bean.status)) {
                tvQh.setVisibility(View.VISIBLE);
                tvQh.setBackgroundResource(R.drawable.bg_order_shape6);
                tvQh.setTextColor(ContextCompat.getColor(mContext, R.color.color_869897));
                tvQh.setText("已取货");
                // Clearing the click listener stops a recycled row that was bound as WAIT from
                // still calling onQH.
                tvQh.setOnClickListener(null);
            } else {
                // Any other status, including null, hides the button.
                tvQh.setVisibility(View.GONE);
                tvQh.setBackground(null);
            }
        }
    }


    /**
     * Callback for the pick-up button; it receives the item id and the item's index already parsed
     * to an int.
     */
    public interface OnBtnAndItemListener {
        void onQH(String id, int index);
    }

    private OnBtnAndItemListener listener;

    public void setOnBtnAndItemListener(OnBtnAndItemListener listener) {
        this.listener = listener;
    }
}
