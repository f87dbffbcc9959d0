/*
 * Shows a paged order list in a RecyclerView where each order is flattened into several OrderBean
 * rows. Each row's TYPE_ITEM picks one of three holders: a header with number, time, status and
 * countdown; a product line with a pickup button; or a fee summary with discounts, total and an
 * action button. Pages arrive through notifyDataChanged, which either replaces the shared row list
 * or appends to it. Edit mode set by changeCheck shows check boxes on header rows, and getOrderIds
 * later joins their checked flags into a comma list. Clicks and finished countdowns go to the
 * single OnBtnAndItemListener.
 */
package com.dorritia.honeyVem.member.order.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.order.ui.bean.OrderBean;
import com.dorritia.honeyVem.member.utils.DoubleUtilKt;
import com.dorritia.honeyVem.member.utils.IntentUtilKt;
import com.dorritia.honeyVem.member.utils.TimeUtil;
import com.dorritia.honeyVem.member.utils.ViewHelper;
import com.dorritia.honeyVem.member.widget.CountDownTimerView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flat rows of all loaded orders, held by reference as passed to notifyDataChanged on refresh.
     * It stays null until the first page arrives, which is why the counting methods check for
     * null.
     */
    private List<OrderBean> mOrderBeanList;//数据源
    /**
     * Values of OrderBean.TYPE_ITEM. getItemViewType returns the row's TYPE_ITEM directly, so
     * these must match what the data sets.
     */
    public static final int TYPE_TOP = 0;//订单头
    public static final int TYPE_CENTER = 1;//商品
    public static final int TYPE_BOTTOM = 2;//费用
    private int mType = 0;
    /**
     * When true, header rows show a check box. It is read during bind, so a change only appears
     * after a rebind, such as the one changeCheck triggers.
     */
    private boolean mShowCheck = false;
    /**
     * Last select-all choice; changeCheck copies it into every header row, and afterwards it is
     * only returned.
     */
    private boolean mCheckAll = false;
    private Context mContext;

    public OrderAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * 编辑模式
     */
    public void changeCheck(boolean isShow, boolean isCheckAll) {
        // The flags are stored even for an empty list, so rows bound later still follow the
        // current edit mode. Only header rows (TYPE_ITEM 0) get the select-all value, since
        // product and fee rows have no check box.
        this.mShowCheck = isShow;
        this.mCheckAll = isCheckAll;
        if (mOrderBeanList != null && mOrderBeanList.size() > 0) {
            for (OrderBean orderBean : mOrderBeanList) {
                if (orderBean.TYPE_ITEM == 0) {
                    orderBean.mItemCheck = mCheckAll;
                }
            }
            // Rebinds every row so header check boxes appear or vanish and show their new state;
            // skipped when there are no rows.
            notifyDataSetChanged();
        }
    }

    public boolean ismShowCheck() {
        return mShowCheck;
    }

    public boolean ismCheckAll() {
        return mCheckAll;
    }

    /**
     * Joins the ids of checked orders from header rows only, comma-separated with no trailing
     * comma. Checked headers with maxID 12 and 15 give "12,15"; none checked, or no list, gives an
     * empty string.
     */
    public String getOrderIds() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mOrderBeanList != null && mOrderBeanList.size() > 0) {
            for (OrderBean orderBean : mOrderBeanList) {
                if (orderBean.TYPE_ITEM == 0 && orderBean.mItemCheck) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(orderBean.maxID);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * With isRefresh, the given list replaces the rows by reference, so a null list empties the
     * adapter and later changes made by the caller show up here. Otherwise the page is appended,
     * the row list is created if needed, and a null page is ignored; appending writes into the
     * list last passed on refresh. Either way all rows are rebound.
     */
    public void notifyDataChanged(boolean isRefresh, List<OrderBean> mOrderBeanList) {
        if (isRefresh) {
            this.mOrderBeanList = mOrderBeanList;
        } else {
            if (this.mOrderBeanList == null) {
                this.mOrderBeanList = new ArrayList<>();
            }
            if (mOrderBeanList != null) {
                this.mOrderBeanList.addAll(mOrderBeanList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (mOrderBeanList != null) ? mOrderBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own TYPE_ITEM picks the holder that onCreateViewHolder builds for it.
        return (mOrderBeanList != null) ? mOrderBeanList.get(position).TYPE_ITEM : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Each view type inflates its own layout; the holder constructors look up their views once
        // here, not on every bind.
        switch (i) {
            case TYPE_TOP:
                viewHolder = new ViewHolderTop(inflater.inflate(R.layout.item_order1_layout, viewGroup, false));
                break;
            case TYPE_CENTER:
                viewHolder = new ViewHolderCenter(inflater.inflate(R.layout.item_order2_layout, viewGroup, false));
                break;
            case TYPE_BOTTOM:
                viewHolder = new ViewHolderBottom(inflater.inflate(R.layout.item_order3_layout, viewGroup, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The row bean is final so the click lambdas set during bind act on this row's object,
        // including check toggles that getOrderIds later reads.
        final OrderBean orderBean = mOrderBeanList.get(i);
        // Dispatches by holder class; only the product holder is also given the position.
        if (viewHolder instanceof ViewHolderTop) {
            ((ViewHolderTop) viewHolder).buildData(orderBean);
        } else if (viewHolder instanceof ViewHolderCenter) {
            ((ViewHolderCenter) viewHolder).buildData(orderBean, i);
        } else if (viewHolder instanceof ViewHolderBottom) {
            ((ViewHolderBottom) viewHolder).buildData(orderBean);
        }
    }

    class ViewHolderTop extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tvOrderNum;
        TextView tvOrderTime;
        TextView tvOrderState;
        LinearLayout ll_order_top;
        CountDownTimerView ctvTime;

        public ViewHolderTop(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
            tvOrderTime = itemView.findViewById(R.id.tv_order_time);
            tvOrderState = itemView.findViewById(R.id.tv_order_state);
            ctvTime = itemView.findViewById(R.id.ctv_time);
            ll_order_top = itemView.findViewById(R.id.ll_order_top);
        }

        /**
         * Binds a header row. Every view it touches is reset on each call because holders are
         * reused for other orders. Outside edit mode the check box is hidden and its image
         * cleared. The countdown is hidden and cancelled before a new one may start, so an earlier
         * order's timer cannot keep running on this row.
         */
        public void buildData(final OrderBean bean) {
            //订单编号
            ViewHelper.safelySetText(tvOrderNum, bean.orderNo);
            //订单时间
            ViewHelper.safelySetText(tvOrderTime, bean.createDate);

            //是否是编辑模式
            if (mShowCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                ivCheck.setImageResource(bean.mItemCheck ? R.mipmap.xuanze : R.mipmap.weixuanze);
                // A tap flips the bean's flag and redraws only this icon, without notifying the
                // adapter; getOrderIds picks up the change from the bean.
                ivCheck.setOnClickListener(v -> {
                    bean.mItemCheck = !bean.mItemCheck;
                    ivCheck.setImageResource(bean.mItemCheck ? R.mipmap.xuanze : R.mipmap.weixuanze);
                });
            } else {
                ivCheck.setVisibility(View.GONE);
                ivCheck.setImageResource(0);
            }

            //状态
            ctvTime.setVisibility(View.GONE);
            ctvTime.cancel();
            // Each known status sets its label text and text color; an unknown or null status
            // hides the label and drops its background.
            if (TextUtils.equals("PENDING", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("待付款");
                setOrderStateView("#FE9871");
                //待付款显示倒计时
                if (!TextUtils.isEmpty(bean.payExpiredDate)) {
                    // Remaining time is the expiry minus now, in milliseconds. An expiry of
                    // 10:05:00 read at 10:00:00 gives 300000, shown as 05:00; zero or a negative
                    // value leaves the countdown hidden.
                    long mills = TimeUtil.getStringToLong(bean.payExpiredDate, TimeUtil.dateFormatYMDHMS) - System.currentTimeMillis();
                    if (mills > 0) {
                        ctvTime.setVisibility(View.VISIBLE);
                        ctvTime.setCtvText("付款倒计时");
                        ctvTime.setCtvformat("mm:ss");
                        // When the countdown reaches zero, onRefresh is called with an empty tag.
                        ctvTime.startTime(mills, () -> {
                            if (listener != null) {
                                listener.onRefresh("");
                            }
                        });
                    }
                }
            } else if (TextUtils.equals("WAIT_DELIVERY", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("待取货");
                setOrderStateView("#9B9AFF");
                //商品锁定状态倒计时锁定 加商品锁定截止日期和商品锁定标识判空
                if (!TextUtils.isEmpty(bean.lockDate) && TextUtils.equals("Y", bean.locked)) {
                    long mills = TimeUtil.getStringToLong(bean.lockDate, TimeUtil.dateFormatYMDHMS) - System.currentTimeMillis();
                    if (mills > 0) {
                        ctvTime.setVisibility(View.VISIBLE);
                        ctvTime.setCtvText("商品锁定倒计时");
                        ctvTime.setCtvformat("mm:ss");
                        ctvTime.startTime(mills, () -> {
                            if (listener != null) {
                                listener.onRefresh("");
                            }
                        });
                    }
                }
            } else if (TextUtils.equals("FINISHED", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("已完成");
                setOrderStateView("#65DF59");
            } else if (TextUtils.equals("CANCEL", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("已取消");
                setOrderStateView("#869897");
            } else if (TextUtils.equals("EXPIRE", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("已失效");
                setOrderStateView("#C9D7D7");
            } else if (TextUtils.equals("REFUNDING", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("退款中");
                setOrderStateView("#FEBE6F");
            } else if (TextUtils.equals("REFUNDED", bean.orderStatus)) {
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setText("已退款");
                setOrderStateView("#6DCFFE");
            } else {
                tvOrderState.setVisibility(View.GONE);
                tvOrderState.setBackground(null);
            }
            //点击跳转订单详情
            ll_order_top.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onJump(bean.maxID, bean.orderStatus);
                }
            });
        }

        /**
         * Takes a #RRGGBB string; Color.parseColor throws IllegalArgumentException on a malformed
         * one.
         */
        private void setOrderStateView(String color) {
            tvOrderState.setTextColor(Color.parseColor(color));
        }

    }

    class ViewHolderCenter extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvDetail;
        TextView tvMoney;
        TextView tvSize;
        TextView tvQh;
        LinearLayout ll_order_center;

        public ViewHolderCenter(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvQh = itemView.findViewById(R.id.tv_qh);
            ll_order_center = itemView.findViewById(R.id.ll_order_center);
        }

        /**
         * Binds one product line: the image via Glide, then name, spec, price prefixed with ¥ and
         * count prefixed with x. A price of 9.9 and a count of 2 show as ¥9.9 and x2.
         */
        public void buildData(final OrderBean orderBean, int position) {
            Glide.with(ivImage.getContext()).load(orderBean.mainImgUrl).into(ivImage);

            ViewHelper.safelySetText(tvTitle, orderBean.skuName);
            ViewHelper.safelySetText(tvDetail, orderBean.param1);
            ViewHelper.safelySetText(tvMoney, "¥" + orderBean.price);
            ViewHelper.safelySetText(tvSize, "x" + orderBean.skuCount);

            // An item status of WAIT offers pickup; FINISHED shows a done label without setting a
            // click listener; any other status hides the button.
            if (TextUtils.equals("WAIT", orderBean.status)) {
                tvQh.setVisibility(View.VISIBLE);
                tvQh.setBackgroundResource(R.drawable.bg_order_shape5);
                tvQh.setTextColor(ContextCompat.getColor(mContext, R.color.color_44D5D5));
                tvQh.setText("取货");
                tvQh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Pickup of a single item passes the order id, the item's smID and its
                            // index as an int. Integer.parseInt throws NumberFormatException at
                            // click time if index is null or not a whole number.
                            listener.onQH(orderBean.maxID, orderBean.smID, Integer.parseInt(orderBean.index));
                        }
                    }
                });
            } else if (TextUtils.equals("FINISHED", orderBean.status)) {
                tvQh.setVisibility(View.VISIBLE);
                tvQh.setBackgroundResource(R.drawable.bg_order_shape6);
                tvQh.setTextColor(ContextCompat.getColor(mContext, R.color.color_869897));
                tvQh.setText("已取货");
            } else {
                tvQh.setVisibility(View.GONE);
                tvQh.setBackground(null);
            }
            // Tapping the product line opens the same order details as its header.
            ll_order_center.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onJump(orderBean.maxID, orderBean.orderStatus);
                }
            });
        }

    }


    class ViewHolderBottom extends RecyclerView.ViewHolder {
        View rlWelfare;
        TextView tvWelfareMoney;
        View vWelfareLine;
        View vVoucher;
        View rlVoucher;
        TextView tvVoucher;
        TextView tvVoucherMoney;
        View vScore;
        View rlScore;
        TextView tvScore;
        TextView tvScoreMoney;
        View vVip;
        View rlVip;
        TextView tvVip;
        TextView tvVipMoney;
        TextView tvMoney;
        TextView tvBtn;
        LinearLayout ll_order_top;


        public ViewHolderBottom(@NonNull View itemView) {
            super(itemView);
            rlWelfare = itemView.findViewById(R.id.rl_welfare);
            tvWelfareMoney = itemView.findViewById(R.id.tv_welfare_money);
            vWelfareLine = itemView.findViewById(R.id.v_welfare_line);
            vVoucher = itemView.findViewById(R.id.v_voucher);
            rlVoucher = itemView.findViewById(R.id.rl_voucher);
            tvVoucher = itemView.findViewById(R.id.tv_voucher);
            tvVoucherMoney = itemView.findViewById(R.id.tv_voucher_money);
            vScore = itemView.findViewById(R.id.v_score);
            rlScore = itemView.findViewById(R.id.rl_score);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvScoreMoney = itemView.findViewById(R.id.tv_score_money);
            vVip = itemView.findViewById(R.id.v_vip_line);
            rlVip = itemView.findViewById(R.id.rl_vip);
            tvVip = itemView.findViewById(R.id.tv_vip);
            tvVipMoney = itemView.findViewById(R.id.tv_vip_money);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvBtn = itemView.findViewById(R.id.tv_btn);
            ll_order_top = itemView.findViewById(R.id.ll_order_top);


        }

        /**
         * Binds an order's fee summary. Each discount row and its divider show only when that
         * discount applies: welfare when its amount parses to non-zero, coupon when a name is set,
         * score when scoreAmount is positive, member when its string is non-empty. The amounts go
         * through Double.parseDouble, so welfareDiscountAmount and accPayAmount, plus deductAmount
         * or deductMemberAmount when their rows show, must hold numbers or binding throws.
         * Discounts show as ¥- followed by the value formatted by DoubleUtilKt.getDoubleType.
         */
        public void buildData(final OrderBean bean) {

            double welfareAmount = Double.parseDouble(bean.welfareDiscountAmount);
            if (welfareAmount == 0) {
                rlWelfare.setVisibility(View.GONE);
                vWelfareLine.setVisibility(View.GONE);
            } else {
                rlWelfare.setVisibility(View.VISIBLE);
                vWelfareLine.setVisibility(View.VISIBLE);
                ViewHelper.safelySetText(tvWelfareMoney, "¥-" + DoubleUtilKt.getDoubleType(welfareAmount));
            }
            //优惠券
            if (TextUtils.isEmpty(bean.couponName)) {
                rlVoucher.setVisibility(View.GONE);
                vVoucher.setVisibility(View.GONE);
            } else {
                rlVoucher.setVisibility(View.VISIBLE);
                vVoucher.setVisibility(View.VISIBLE);
                ViewHelper.safelySetText(tvVoucher, bean.couponName);
                ViewHelper.safelySetText(tvVoucherMoney, "¥-" + DoubleUtilKt.getDoubleType(Double.parseDouble(bean.deductAmount)));
            }
            //积分
            if (bean.scoreAmount > 0) {
                rlScore.setVisibility(View.VISIBLE);
                vScore.setVisibility(View.VISIBLE);
                ViewHelper.safelySetText(tvScoreMoney, "¥-" + DoubleUtilKt.getDoubleType(bean.scoreAmount));
            } else {
                rlScore.setVisibility(View.GONE);
                vScore.setVisibility(View.GONE);
            }
            //会员
            if (!bean.deductMemberAmount.isEmpty()) {
                vVip.setVisibility(View.VISIBLE);
                rlVip.setVisibility(View.VISIBLE);
                tvVip.setVisibility(View.VISIBLE);
                ViewHelper.safelySetText(tvVipMoney, "¥-" + DoubleUtilKt.getDoubleType(Double.parseDouble(bean.deductMemberAmount)));
            } else {
                vVip.setVisibility(View.GONE);
                rlVip.setVisibility(View.GONE);
                tvVip.setVisibility(View.GONE);
            }
            ViewHelper.safelySetText(tvMoney, "¥" + DoubleUtilKt.getDoubleType(Double.parseDouble(bean.accPayAmount)));

            //订单页面按钮设置
            if (TextUtils.equals("FINISHED", bean.orderStatus)) {//完成
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setBackgroundResource(R.drawable.bg_corner_line_15);
                tvBtn.setText(TextUtils.equals("N", bean.needCommnet) ? "已完成" : "去评价");
            } else if (TextUtils.equals("CANCEL", bean.orderStatus)) {//已取消
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setBackgroundResource(R.drawable.bg_corner_line_15);
                tvBtn.setText("再来一单");
            } else if (TextUtils.equals("PENDING", bean.orderStatus)) {//待支付
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setBackgroundResource(R.drawable.bg_corner_line_15);
                tvBtn.setText("去付款");
            } else if (TextUtils.equals("WAIT_DELIVERY", bean.orderStatus)) {//待取货
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setBackgroundResource(R.drawable.bg_corner_line_15);
                tvBtn.setText("一键取货");
            } else {
                tvBtn.setVisibility(View.GONE);
                tvBtn.setBackground(null);
            }
            // The handler reads the status again at click time. WAIT_DELIVERY picks up the whole
            // order, with an empty smId and index -1 meaning no single item. FINISHED goes to
            // onComm even when needCommnet is N. CANCEL reorders.
            tvBtn.setOnClickListener(view -> {
                if (TextUtils.equals("WAIT_DELIVERY", bean.orderStatus)) {
                    //一键取货
                    if (listener != null) {
                        listener.onQH(bean.maxID, "", -1);
                    }
                } else if (TextUtils.equals("FINISHED", bean.orderStatus)) {
                    //去评论
                    if (listener != null) {
                        listener.onComm(bean);
                    }
                } else if (TextUtils.equals("CANCEL", bean.orderStatus)) {
                    //再来一单
                    if (!bean.isWelfareOrder()) {
                        if (listener != null) {
                            listener.onOrder(bean.maxID);
                        }

                    } else {
                        if (bean.orderItemDtoList.size() == 1) {
                            //福利订单
                            //单商品跳转到商品详情
                            IntentUtilKt.startWelfareOrderActById(view.getContext(), bean.orderItemDtoList.get(0).spuId);
                        } else {
                            //多商品跳转到订单详情
                            listener.onJump(bean.maxID, bean.orderStatus);
                        }
                    }
                } else {
                    //其他状态跳转订单详情
                    if (listener != null) {
                        listener.onJump(bean.maxID, bean.orderStatus);
                    }
                }
            });
            //点击跳转订单详情
            ll_order_top.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onJump(bean.maxID, bean.orderStatus);
                }
            });
        }

    }

    /**
     * Single receiver for all row actions; each setOnBtnAndItemListener call replaces it, and most
     * callbacks are skipped while it is null.
     */
    private OnBtnAndItemListener listener;

    public void setOnBtnAndItemListener(OnBtnAndItemListener onBtnAndItemListener) {
        this.listener = onBtnAndItemListener;
    }

    /**
     * Callbacks the host implements. onQH gets a real smId and index for one product line, or an
     * empty smId and -1 from the fee row's one-tap pickup for the whole order.
     */
    public interface OnBtnAndItemListener {

        /* <a>Description: 跳转到订单详情</a>
         */
        void onJump(String orderId, String orderStatus);

        /* <a>Description: 取货</a>
         */
        void onQH(String orderId, String smId, int index);

        /* <a>Description: 再来一单</a>
         */
        void onOrder(String orderId);

        /* <a>Description: 去评价</a>
         */
        void onComm(OrderBean orderBean);

        /* <a>Description: 刷新数据</a>
         */
        void onRefresh(String tag);

    }


}
