/*
 * Loads one order from the server and shows its items, discounts, pickup location, status label
 * and a bottom bar with the actions that status allows. The flow starts in onCreate, which runs
 * viewInit, dataInit and viewListenerInit. dataInit reads the intent extras and calls
 * queryOrderDetail. Each successful detail response replaces mOrderBean, mType and mOutTradeNo,
 * then runs buildData, the adapter update, buildBottomData and statusInit in that order. Click
 * handlers then use that shared state to pay (WeChat, Alipay or wallet), reorder, fetch a pickup
 * code, open comments or request a refund. Most of these network calls are wrapped in the shared
 * loading dialog.
 */
package com.dorritia.honeyVem.member.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bobomee.android.paylib.PayBlock;
import com.bobomee.android.paylib.interfaces.WxpayResultListener;
import com.bobomee.android.paylib.util.WxpayUtil;
import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.event.OrderRefreshEvent;
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener;
import com.dorritia.honeyVem.member.order.comment.GoodsCommentActivity;
import com.dorritia.honeyVem.member.order.ui.adapter.OrderDetalisAdapter;
import com.dorritia.honeyVem.member.order.ui.bean.OrderBean;
import com.dorritia.honeyVem.member.order.ui.bean.OrderChannelDetail;
import com.dorritia.honeyVem.member.order.ui.bean.OrderDetalisBean;
import com.dorritia.honeyVem.member.order.ui.bean.OrderParseBean;
import com.dorritia.honeyVem.member.order.ui.bean.Pay;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.utils.DoubleUtilKt;
import com.dorritia.honeyVem.member.utils.IconUtils;
import com.dorritia.honeyVem.member.utils.IntentUtilKt;
import com.dorritia.honeyVem.member.utils.TimeUtil;
import com.dorritia.honeyVem.member.utils.ToastUtilKt;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.dorritia.honeyVem.member.utils.ViewHelper;
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager;
import com.dorritia.honeyVem.member.widget.CountDownTimerView;
import com.dorritia.honeyVem.member.widget.QHDialog;
import com.smile.sdk.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own views and also receives the adapter's per-item callbacks, which arrive
 * through onQH.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, OrderDetalisAdapter.OnBtnAndItemListener {

    /**
     * A single countdown view serves two purposes: the payment deadline for PENDING orders and the
     * goods lock for WAIT_DELIVERY orders. When it finishes, setCtvTime's callback reloads the
     * order.
     */
    private CountDownTimerView ctvTime;
    private RecyclerView mRecyclerView;
    private View mBack;
    private TextView tvOrderNum, tvOrderTime, tvOrderState, tvWelfareMoney, tvVoucherMoney, tvScoreMoney,
            tvVoucher, tvScore;
    /**
     * Each discount row and its divider is shown or hidden by buildData, depending on whether that
     * amount is present in the response.
     */
    private View rlWelfare, rlVoucher, rlScore, vWelfareLine, vVoucherLine, vScoreLine, rlVip;
    private TextView tvVip, tvVipMoney, tvDeviceDetail, tvDeviceCs, tvAddressName, tvAddressNum, tvAddressDetail;
    /**
     * There is one bottom bar per order status, and statusInit decides which of them becomes
     * visible.
     */
    private View llPayFooter, llPayBottom, llQxBottom, llQhBottom, llWcBottom, llYtkzBottom;
    /**
     * The selected state of the three check views is the only record of the chosen payment method;
     * the pay-continue button reads it.
     */
    private View llWxPay;
    private View checkWx;
    private View llAliPay;
    private View checkAliPay, vScoreVoucher;
    private View llRecharge;
    private View checkRecharge;
    private TextView tvPayMoney, tvPayJx;
    private TextView tvQxMoney, tvQxOrder;
    private TextView tvQhMoney, tvQhTk, tvQhOrder;
    private TextView tvWcMoney, tvWcOrder;
    private TextView tvYtkzMoney;
    /**
     * This is the payment number from the latest detail response. All three pay methods return
     * early while it is empty, so tapping pay before the details load does nothing.
     */
    String mOutTradeNo;
    /**
     * This starts as the intent's "type" extra and is overwritten with the server's orderStatus on
     * every successful detail load. buildData, buildBottomData and statusInit all branch on it.
     */
    private String mType;
    private OrderDetalisAdapter mAdapter;
    /**
     * This stays null until the first successful detail response. Click branches, orderAgain and
     * queryPwNo all read its id directly, so they need the order to be loaded first.
     */
    private OrderDetalisBean mOrderBean;
    /**
     * queryOrderDetail refuses to run when this is empty, even if an order number was supplied.
     */
    private String mOrderId;
    private String mOrderNo;
    /**
     * Recomputed on every FINISHED refresh in buildBottomData; it only chooses the comment
     * button's label.
     */
    private boolean needComment = false;
    /**
     * Hidden, together with showing view_score_voucher, when the loaded order is a welfare order.
     */
    private LinearLayout layout_order_detali_footer;
    private View view_score_voucher;
    private ImageView iv_address_icon;
    /**
     * Created lazily on the first showLoadingDialog call and then reused for every later network
     * call.
     */
    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these three calls matters. viewInit must bind mRecyclerView before dataInit
        // attaches the adapter to it. viewListenerInit must come after dataInit, because it
        // registers on mAdapter, which dataInit creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        mBack = findViewById(R.id.iv_back);
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        //倒计时
        ctvTime = findViewById(R.id.ctv_time);

        //订单项
        mRecyclerView = findViewById(R.id.recyclerView);

        //信息区
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderState = findViewById(R.id.tv_order_state);

        rlWelfare = findViewById(R.id.rl_welfare);
        tvWelfareMoney = findViewById(R.id.tv_welfare_money);
        vWelfareLine = findViewById(R.id.v_welfare_line);

        vScoreVoucher = findViewById(R.id.v_score_voucher);

        rlVoucher = findViewById(R.id.rl_voucher);
        tvVoucher = findViewById(R.id.tv_voucher);
        vVoucherLine = findViewById(R.id.v_voucher_line);
        tvVoucherMoney = findViewById(R.id.tv_voucher_money);

        vScoreLine = findViewById(R.id.v_score_line);
        rlScore = findViewById(R.id.rl_score);
        tvScore = findViewById(R.id.tv_score);
        tvScoreMoney = findViewById(R.id.tv_score_money);

        rlVip = findViewById(R.id.rl_vip);
        tvVip = findViewById(R.id.tv_vip);
        tvVipMoney = findViewById(R.id.tv_vip_money);


        tvDeviceDetail = findViewById(R.id.tv_device_detail);
        tvDeviceCs = findViewById(R.id.tv_device_cs);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressNum = findViewById(R.id.tv_address_num);

        tvAddressDetail = findViewById(R.id.tv_address_detail);

        //支付方式
        llPayFooter = findViewById(R.id.ll_pay_footer);
        llWxPay = findViewById(R.id.ll_wxPay);
        checkWx = findViewById(R.id.check_wx);
        llAliPay = findViewById(R.id.ll_aliPay);
        checkAliPay = findViewById(R.id.check_aliPay);
        llRecharge = findViewById(R.id.ll_recharge);
        checkRecharge = findViewById(R.id.check_recharge);


        //底部区
        llPayBottom = findViewById(R.id.ll_pay_bottom);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvPayJx = findViewById(R.id.tv_pay_jx);


        llQxBottom = findViewById(R.id.ll_qx_bottom);
        tvQxMoney = findViewById(R.id.tv_qx_money);
        tvQxOrder = findViewById(R.id.tv_qx_order);

        llQhBottom = findViewById(R.id.ll_qh_bottom);
        tvQhMoney = findViewById(R.id.tv_qh_money);
        tvQhTk = findViewById(R.id.tv_qh_tk);
        tvQhOrder = findViewById(R.id.tv_qh_order);

        llWcBottom = findViewById(R.id.ll_wc_bottom);
        tvWcMoney = findViewById(R.id.tv_wc_money);
        tvWcOrder = findViewById(R.id.tv_wc_order);

        llYtkzBottom = findViewById(R.id.ll_ytkz_bottom);
        tvYtkzMoney = findViewById(R.id.tv_ytkz_money);
        iv_address_icon = (ImageView) findViewById(R.id.iv_address_icon);
        layout_order_detali_footer = (LinearLayout) findViewById(R.id.layout_order_detali_footer);
        view_score_voucher = findViewById(R.id.view_score_voucher);
    }

    @Override
    protected void dataInit() {
        // Any of these extras may be missing. A missing orderId stops the detail query entirely,
        // and a present orderNo is sent in place of orderId.
        mType = getIntent().getStringExtra("type");
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderNo = getIntent().getStringExtra("orderNo");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new OrderDetalisAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Turns off the list's nested scrolling; the original comment marks the list as
        // non-scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);//设置不滑动

        // The request is asynchronous, so views stay in their layout defaults until the response
        // arrives.
        queryOrderDetail();
    }


    /**
     * Runs last after each detail load. Only the pay footer and pay bar are reset to GONE here.
     * The other bars are only ever made visible, except that the refund branch hides the pickup
     * bar.
     */
    public void statusInit() {
        llPayFooter.setVisibility(View.GONE);
        llPayBottom.setVisibility(View.GONE);

        if (TextUtils.equals("PENDING", mType)) {//待付款
            llPayFooter.setVisibility(View.VISIBLE);
            llPayBottom.setVisibility(View.VISIBLE);

            // WeChat is pre-selected as the payment method every time a PENDING order is shown.
            checkWx.setSelected(true);
            ctvTime.setVisibility(View.VISIBLE);
            // This only sets the label. The countdown itself was already started (or hidden) by
            // buildData's call to setCtvTime.
            ctvTime.setCtvText("付款倒计时");
        } else if (TextUtils.equals("CANCEL", mType)) {//已取消
            llQxBottom.setVisibility(View.VISIBLE);
            tvDeviceCs.setVisibility(View.GONE);
            tvDeviceDetail.setVisibility(View.GONE);
        } else if (TextUtils.equals("WAIT_DELIVERY", mType)) {//待取货
            llQhBottom.setVisibility(View.VISIBLE);
            ctvTime.setCtvText("商品锁定倒计时");
        } else if (TextUtils.equals("FINISHED", mType)) {//已完成
            llWcBottom.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("REFUNDING", mType) || TextUtils.equals("REFUNDED", mType)) {//退款中，已退款
            llYtkzBottom.setVisibility(View.VISIBLE);
            llQhBottom.setVisibility(View.GONE);

            // Cancelling the timer stops its finish callback, so it cannot trigger another detail
            // reload for an order that is already refunding or refunded.
            ctvTime.cancel();
            ctvTime.setVisibility(View.GONE);

        }
    }

    @Override
    protected void viewListenerInit() {
        // Every view registered here is routed to onClick below.
        mBack.setOnClickListener(this);

        llWxPay.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        llRecharge.setOnClickListener(this);

        tvPayJx.setOnClickListener(this);

        tvQxOrder.setOnClickListener(this);

        mAdapter.setOnBtnAndItemListener(this);

        tvQhOrder.setOnClickListener(this);
        tvWcOrder.setOnClickListener(this);

        tvDeviceCs.setOnClickListener(this);
        tvQhTk.setOnClickListener(this);
    }

    @Override
    public void onQH(String ids, int type) {
        queryPwNo(ids, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                OrderDetailsActivity.this.finish();
                break;
            case R.id.ll_wxPay://微信
                // The three payment rows behave like a radio group: after any tap, exactly one
                // check view is selected.
                checkWx.setSelected(true);
                checkAliPay.setSelected(false);
                checkRecharge.setSelected(false);
                break;
            case R.id.ll_aliPay://支付宝
                checkWx.setSelected(false);
                checkAliPay.setSelected(true);
                checkRecharge.setSelected(false);
                break;
            case R.id.ll_recharge://余额
                checkWx.setSelected(false);
                checkAliPay.setSelected(false);
                checkRecharge.setSelected(true);
                break;
            case R.id.tv_pay_jx://付款继续
                // Checked in the order WeChat, Alipay, wallet. If none is selected, the tap does
                // nothing.
                if (checkWx.isSelected()) { //微信支付
                    payWx();
                } else if (checkAliPay.isSelected()) { //支付宝支付
                    payAliPay();
                } else if (checkRecharge.isSelected()) { //余额支付
                    checkSetPwd();
                }
                break;
            case R.id.tv_qx_order://再来一单
                orderAgain();
                break;
            case R.id.tv_qh_order://扫码取货
                queryPwNo("", -1);
                break;
            case R.id.tv_wc_order: {//完成后查看按钮
                // Opens the comment screen for this order whether the button reads "去评价" or "已评论".
                Intent intent = new Intent(OrderDetailsActivity.this, GoodsCommentActivity.class);
                intent.putExtra("orderId", mOrderBean.id);
                startActivity(intent);
                break;
            }
            case R.id.tv_device_cs: {
                // Opens the device screen for the current order; this button is shown when pickup
                // has timed out.
                Intent intent = new Intent(OrderDetailsActivity.this, DrinkMachineActivity.class);
                intent.putExtra("orderId", mOrderBean.id);
                startActivity(intent);
                break;
            }
            case R.id.tv_qh_tk:
                // The refund request only runs after the user confirms the dialog.
                DialogUtilKt.showDeleteAllDialog(this, OrderDetailsActivity.this, () -> {
                    showLoadingDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", mOrderBean.id);
                    HoneyNetUtils.post(HoneyUrl.APPLYREFUND, params, new HoneyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtilKt.showShortToast(OrderDetailsActivity.this, "退款处理中。。。");
                            hideLoadingDialog();
                            // Reloading the order makes the refund status replace the pickup bar,
                            // and posting OrderRefreshEvent(0) notifies subscribers on the
                            // eventBus field.
                            queryOrderDetail();
                            eventBus.post(new OrderRefreshEvent(0));
                        }

                        @Override
                        public void onFail(HoneyResponseBean bean) {
                            hideLoadingDialog();
                            // A null failure bean produces an empty toast text; the other network
                            // failure handlers use the same pattern.
                            showShortToast(bean != null ? bean.getReturnMessage() : "");
                        }
                    });
                }, "退款操作不可撤回，\n是否确认退款？").show();
                break;
        }
    }

    /**
     * Copies the detail fields into a fresh OrderBean, putting the order id in maxID. If no detail
     * is loaded yet, the result is an empty OrderBean.
     */
    private OrderBean getOrderBean() {
        OrderBean bean = new OrderBean();
        if (mOrderBean != null) {
            bean.maxID = mOrderBean.id;
            bean.buyerId = mOrderBean.buyerId;
            bean.orderNo = mOrderBean.orderNo;
            bean.scoreAmount = mOrderBean.scoreAmount;
            bean.accPayAmount = mOrderBean.accPayAmount;
            bean.useScore = mOrderBean.useScore;
            bean.orderChannelNo = mOrderBean.orderChannelNo;
            bean.orderChannelDetail = mOrderBean.orderChannelDetail;
            bean.bagsAmount = mOrderBean.bagsAmount;
            bean.bagsCount = mOrderBean.bagsCount;
            bean.orderStatus = mOrderBean.orderStatus;
            bean.payType = mOrderBean.payType;
            bean.paymentTime = mOrderBean.paymentTime;
            bean.payExpiredDate = mOrderBean.payExpiredDate;
            bean.outTradeNo = mOrderBean.outTradeNo;
            bean.couponName = mOrderBean.couponName;
            bean.deductAmount = mOrderBean.deductAmount;
            bean.orderItemDtoList = mOrderBean.orderItemDtoList;
            bean.combineItemDtoList = mOrderBean.combineItemDtoList;
        }
        return bean;
    }

    /**
     * 支付宝支付
     */
    private void payAliPay() {
        if (TextUtils.isEmpty(mOutTradeNo)) return;
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("payNo", mOutTradeNo);
        // The server receives the payment number. Its raw response body is passed to getPay
        // unchanged and becomes the Alipay order-info string.
        HoneyNetUtils.post(HoneyUrl.ali_pay, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                toAliPay(getPay(2, response));//支付宝支付
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    private void toAliPay(Pay pay) {
        // payV2 runs in doInBackground, off the main thread. onPostExecute comes back to the main
        // thread to show toasts and navigate.
        new AsyncTask<Void, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(Void... voids) {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(pay.getOrderInfo(), true);//支付宝支付
                return result;
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                super.onPostExecute(result);
                if (result != null) {
                    String resultStatus = result.get("resultStatus");
                    // Status "9000" or "4001" takes the success path. "4000" and "6001" only show
                    // a toast, and any other status shows nothing.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "4001")) {
                        showShortToast("支付成功");//支付成功
                        // On success this opens the payment result screen and closes this
                        // activity, so the order is not reloaded here.
                        IntentUtilKt.startPayResultActivity(OrderDetailsActivity.this, OrderDetailsActivity.this, "", "", 0);//此界面做处理，跳转支付成功
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        showShortToast("支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showShortToast("用户取消");
                    }

                } else {
                    showShortToast("支付失败");
                }
            }
        }.execute();
    }

    /**
     * 从返回值中提取对应数据
     *
     * @param dataType 数据类型，1 微信、2 支付宝
     * @param result   接口返回数据
     * @return 获取支付所需数据
     */
    private Pay getPay(int dataType, String result) {
        // For type 1 the body is parsed as JSON with fixed keys. getString throws if a key is
        // missing; the exception is caught, so the returned Pay keeps only the fields set before
        // that key. Type 2 stores the body as is. Any other type returns an empty Pay.
        Pay pay = new Pay();
        try {
            if (dataType == 1) {//微信返回支付所需对象
                JSONObject jsonObject = new JSONObject(result);
                pay.setAppid(jsonObject.getString("appid"));
                pay.setPartnerId(jsonObject.getString("partnerid"));
                pay.setPrepayId(jsonObject.getString("prepayid"));
                pay.setPackageValue(jsonObject.getString("package"));
                pay.setNonceStr(jsonObject.getString("noncestr"));
                pay.setTimeStamp(jsonObject.getString("timestamp"));
                pay.setSign(jsonObject.getString("sign"));
            } else if (dataType == 2) {//支付宝返回支付所需对象
                pay.setOrderInfo(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pay;
    }

    /**
     * 微信支付
     */
    private void payWx() {
        if (TextUtils.isEmpty(mOutTradeNo)) return;
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("payNo", mOutTradeNo);
        // The server returns the WeChat payment parameters as JSON, and getPay(1, ...) turns them
        // into a Pay.
        HoneyNetUtils.post(HoneyUrl.wx_pay, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                Pay pay = getPay(1, response);
                toWxPay(pay);
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    private void toWxPay(Pay pay) {
        // The WeChat pay block is initialised with the returned appid before the request is sent.
        // Each PayReq field is then copied one-to-one from the Pay.
        PayBlock.getInstance().initWechatPay(pay.getAppid());
        PayReq request = new PayReq();
        request.appId = pay.getAppid();
        request.partnerId = pay.getPartnerId();
        request.prepayId = pay.getPrepayId();
        request.nonceStr = pay.getNonceStr();
        request.timeStamp = pay.getTimeStamp();
        request.packageValue = pay.getPackageValue();
        request.sign = pay.getSign();

        WxpayUtil.weixinPay(request, new WxpayResultListener() {
            @Override
            public void payResult(PayResp payResp) {
                String prepayId = payResp.prepayId;//提交给微信的预订单id
                IntentUtilKt.startPayResultActivity(OrderDetailsActivity.this, OrderDetailsActivity.this, "", "", 0);
                finish();
            }

            @Override
            public void onError(int error_code) {
                showShortToast("支付失败！");
            }

            @Override
            public void onCancel() {
                showShortToast("您已取消支付！");
            }

            @Override
            public void notSupport() {
                showShortToast("没有安装微信,或版本太低！");
            }
        });

    }

    /**
     * 余额支付
     */
    private void payWalletPay(String payPwd) {
        // Sends the payment number together with the entered password. On success it only shows a
        // toast; it neither reloads the order nor leaves the screen.
        if (TextUtils.isEmpty(mOutTradeNo)) return;
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("payNo", mOutTradeNo);
        params.put("payPass", payPwd);
        showLoadingDialog();
        HoneyNetUtils.post(HoneyUrl.ORDER_WALLETPAY, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                showShortToast("支付成功");
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    /**
     * 检测钱包是否设置密码
     */
    private void checkSetPwd() {
        // This check does not show the loading dialog. A response body of exactly "1" means a
        // payment password exists; any other body leads to the set-password prompt.
        HoneyNetUtils.get(HoneyUrl.PAYPWDSTATUS, new HashMap<>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.equals("1", response)) {//存在

                    // The dialog is given mode 0 and the payment number. Only its checked callback
                    // acts, by opening the result screen and finishing; success is left empty.
                    CheckPayPasswordDialogManager checkPayPasswordDialog = new CheckPayPasswordDialogManager(OrderDetailsActivity.this, 0, mOutTradeNo, new PasswordCheckResultListener() {
                        @Override
                        public void checked(@NotNull String password) {
                            IntentUtilKt.startPayResultActivity(OrderDetailsActivity.this, OrderDetailsActivity.this, "", "", 0);//此界面做处理，跳转支付成功
                            finish();
                        }

                        @Override
                        public void success() {
                        }
                    });
                    checkPayPasswordDialog.show();
                } else {
                    DialogUtilKt.showSetPwdDialog(OrderDetailsActivity.this, OrderDetailsActivity.this, () -> {
                        // Confirming the prompt opens the set-password screen with argument 2.
                        IntentUtilKt.toSetPassWord(OrderDetailsActivity.this, OrderDetailsActivity.this, 2);
                    }).show();
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    /**
     * 再来一单
     */
    private void orderAgain() {
        // A welfare order with exactly one item does not call the server. Instead it opens that
        // item's welfare page by spuId.
        if (TextUtils.isEmpty(mOrderBean.id)) return;

        if (mOrderBean.isWelfareOrder() && mOrderBean.orderItemDtoList.size() == 1) {//福利商品,跳转福利商品详情
            IntentUtilKt.startWelfareOrderActById(this, mOrderBean.orderItemDtoList.get(0).spuId);
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderBean.id);
        HoneyNetUtils.post(HoneyUrl.ORDER_AGAIN, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                showShortToast("再来一单成功");
                // After the server accepts the reorder, an OrderRefreshEvent(0) is posted on the
                // default EventBus and this screen closes.
                EventBus.getDefault().post(new OrderRefreshEvent(0));//刷新订单列表
                finish();
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    /**
     * 查询取货码
     */
    private void queryPwNo(String ids, int type) {
        if (TextUtils.isEmpty(mOrderBean.id)) return;
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderBean.id);
        // index is only sent for an item-level request; -1 leaves it out.
        if (type != -1) {
            params.put("index", type + "");
        }
        if (!TextUtils.isEmpty(ids)) {
            params.put("orderItemId", ids);

        }
        HoneyNetUtils.post(HoneyUrl.QUERY_PWNO, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                // The response body is the pickup code shown in QHDialog. An empty body only hides
                // the loading dialog.
                if (!TextUtils.isEmpty(response)) {
                    QHDialog qhDialog = new QHDialog(OrderDetailsActivity.this);
                    qhDialog.showQhCode(response);

                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    /**
     * 查询订单详情
     */
    final void queryOrderDetail() {
        // The order id must be present even though the request may send only the order number. For
        // example, with orderId "a" and orderNo "b", the params hold just orderNo=b.
        if (TextUtils.isEmpty(mOrderId)) return;
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mOrderNo)) {
            params.put("orderNo", mOrderNo);
        } else {
            params.put("orderId", mOrderId);
        }

        HoneyNetUtils.post(HoneyUrl.ORDER_DETAIL, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                // If fastjson returns null, the previous mOrderBean and views are left unchanged.
                OrderDetalisBean orderDetalisBean = JSON.parseObject(response, OrderDetalisBean.class);


                // For a welfare order this switches the footer off and the divider on; nothing
                // here switches them back.
                if (orderDetalisBean != null && orderDetalisBean.isWelfareOrder()) {// 如果是福利订单，将订单底部的布局隐藏
                    layout_order_detali_footer.setVisibility(View.GONE);
                    view_score_voucher.setVisibility(View.VISIBLE); // 将分割线显示
                }
                if (orderDetalisBean != null) {//返回成功
                    mOrderBean = orderDetalisBean;
                    // mType is replaced before buildData runs, so every later step branches on the
                    // server's status rather than on the intent extra.
                    mType = mOrderBean.orderStatus;//刷新状态,用于状态显示
                    mOutTradeNo = orderDetalisBean.outTradeNo;//获取当前订单支付编号（用于支付）
                    buildData(orderDetalisBean);//设置订单详情
                    // The adapter gets one list: the regular items first, followed by the combined
                    // items.
                    ArrayList<OrderParseBean.RecordsBean.OrderItemDtoListBean> list = new ArrayList<>();
                    list.addAll(orderDetalisBean.orderItemDtoList);
                    list.addAll(orderDetalisBean.combineItemDtoList);
                    mAdapter.notifyDataChanged(list);//订单商品
                    buildBottomData(orderDetalisBean);//底部按钮相关
                    // statusInit must run last, because it sets the countdown label on the timer
                    // that buildData just started and cancels it for refund states.
                    statusInit();//初始化布局
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(bean != null ? bean.getReturnMessage() : "");
            }
        });
    }

    final void hideLoadingDialog() {
        // Any exception thrown while dismissing is printed and ignored, and the dialog instance is
        // kept for reuse.
        try {
            if (loading != null) {
                loading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialog() {
        try {
            // The dialog is created only once; every call after that just shows the same instance
            // again.
            if (loading == null) {
                loading = DialogUtilKt.showLoadingDialog(this);
            }
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the remaining time in milliseconds. A positive value shows an mm:ss countdown that
     * reloads the order when it ends; zero or a negative value cancels and hides the timer. For
     * example, 600000 shows 10:00.
     */
    private void setCtvTime(long time) {
        if (time > 0) {
            ctvTime.setVisibility(View.VISIBLE);
            ctvTime.setCtvformat("mm:ss");
            ctvTime.startTime(time, () -> queryOrderDetail());
        } else {
            ctvTime.cancel();
            ctvTime.setVisibility(View.GONE);

        }
    }

    /**
     * 更具订单状态设置数据显示（进行布局显示对应数据）
     *
     * @param bean 订单详情对象
     */
    private void buildData(OrderDetalisBean bean) {

        // Stays 0 when the relevant date is missing, which leads to setCtvTime hiding the timer.
        long st = 0;
        if (TextUtils.equals("PENDING", mType)) {
            tvDeviceDetail.setVisibility(View.VISIBLE);
            tvDeviceCs.setVisibility(View.GONE);
            tvDeviceDetail.setText("支付后15分钟内有效，超时请自行选择有货设备取货");
            if (!TextUtils.isEmpty(bean.payExpiredDate)) {
                // Remaining payment time is the parsed deadline minus the current time. A deadline
                // ten minutes from now gives about 600000 ms; a deadline in the past gives a
                // negative value, so setCtvTime(0) hides the timer.
                st = TimeUtil.getStringToLong(bean.payExpiredDate, TimeUtil.dateFormatYMDHMS) - System.currentTimeMillis();
            }
            if (st > 0) {
                setCtvTime(st);
            } else {
                setCtvTime(0);
            }

        } else if (TextUtils.equals("WAIT_DELIVERY", mType)) {
            // Pickup orders count down to lockDate instead of the payment deadline.
            if (!TextUtils.isEmpty(bean.lockDate)) {
                st = TimeUtil.getStringToLong(bean.lockDate, TimeUtil.dateFormatYMDHMS) - System.currentTimeMillis();
            }
            if (st > 0) {
                tvDeviceDetail.setVisibility(View.VISIBLE);
                tvDeviceCs.setVisibility(View.GONE);
                tvDeviceDetail.setText("支付后15分钟内有效，超时请自行选择有货设备取货");
                if (TextUtils.equals("WAIT_DELIVERY", mType)) {
                    // The countdown only runs when locked is "Y"; any other value turns the time
                    // into 0, which hides the timer.
                    st = TextUtils.equals("Y", bean.locked) ? st : 0;
                    setCtvTime(st);
                } else {
                    setCtvTime(st);
                }

            } else {
                // Once the lock has run out, the text shows "已超时，" and the device button becomes
                // visible. st is zero or negative here, so the timer is hidden.
                tvDeviceDetail.setVisibility(View.VISIBLE);
                tvDeviceCs.setVisibility(View.VISIBLE);
                tvDeviceDetail.setText("已超时，");
                setCtvTime(st);
            }

        } else if (TextUtils.equals("CANCEL", mType) || TextUtils.equals("FINISHED", mType)//已取消,已完成
                || TextUtils.equals("EXPIRE", mType) || TextUtils.equals("REFUNDED", mType)//已失效，退款中，已退款
                || TextUtils.equals("REFUNDING", mType)) {
            // These finished states hide both device texts and leave the timer as it is.
            tvDeviceCs.setVisibility(View.GONE);
            tvDeviceDetail.setVisibility(View.GONE);
        } else {
            // Any other status, including an unknown one, is treated like a timed-out pickup: the
            // device button is shown and the timer is hidden.
            tvDeviceDetail.setVisibility(View.VISIBLE);
            tvDeviceCs.setVisibility(View.VISIBLE);
            tvDeviceDetail.setText("已超时，");
            setCtvTime(0);
        }

        ViewHelper.safelySetText(tvOrderNum, bean.orderNo);
        ViewHelper.safelySetText(tvOrderTime, bean.createDate);

        // The label and its colour follow bean.orderStatus, which at this point equals mType. An
        // unrecognised status hides the label and clears its background.
        if (TextUtils.equals("PENDING", bean.orderStatus)) {//待付款
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("待付款");
            setOrderStateView("#FE9871");
        } else if (TextUtils.equals("WAIT_DELIVERY", bean.orderStatus)) {//待取货
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("待取货");
            setOrderStateView("#9B9AFF");
        } else if (TextUtils.equals("FINISHED", bean.orderStatus)) {//已完成
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("已完成");
            setOrderStateView("#65DF59");
        } else if (TextUtils.equals("CANCEL", bean.orderStatus)) {//已取消
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("已取消");
            setOrderStateView("#869897");
        } else if (TextUtils.equals("EXPIRE", bean.orderStatus)) {//已失效
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("已失效");
            setOrderStateView("#C9D7D7");
        } else if (TextUtils.equals("REFUNDING", bean.orderStatus)) {//退款中
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("退款中");
            setOrderStateView("#FEBE6F");
        } else if (TextUtils.equals("REFUNDED", bean.orderStatus)) {//已退款
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText("已退款");
            setOrderStateView("#6DCFFE");
        } else {
            tvOrderState.setVisibility(View.GONE);
            tvOrderState.setBackground(null);
        }

        // Becomes true whenever at least one discount row is shown, and then controls the shared
        // divider vScoreVoucher.
        boolean hasPayWay = false;

        // welfareDiscountAmount must be a numeric string. For example, "0" hides the welfare row,
        // while "2.5" shows it with "¥-" followed by getDoubleType(2.5).
        double discount = Double.parseDouble(bean.welfareDiscountAmount);
        //福利区域展示
        if (discount == 0) {
            rlWelfare.setVisibility(View.GONE);
            vWelfareLine.setVisibility(View.GONE);
        } else {
            hasPayWay = true;
            rlWelfare.setVisibility(View.VISIBLE);
            ViewHelper.safelySetText(tvWelfareMoney, "¥-" + DoubleUtilKt.getDoubleType(discount));

        }
        //券
        if (TextUtils.isEmpty(bean.deductAmount)) {
            rlVoucher.setVisibility(View.GONE);
            tvVoucher.setVisibility(View.GONE);
            vVoucherLine.setVisibility(View.GONE);
        } else {
            hasPayWay = true;
            rlVoucher.setVisibility(View.VISIBLE);
            tvVoucher.setVisibility(View.VISIBLE);
            ViewHelper.safelySetText(tvVoucher, bean.couponName);
            ViewHelper.safelySetText(tvVoucherMoney, "¥-" + DoubleUtilKt.getDoubleType(Double.parseDouble(bean.deductAmount)));
        }
        //积分
        if (bean.scoreAmount > 0) {
            hasPayWay = true;
            rlScore.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            ViewHelper.safelySetText(tvScoreMoney, "¥-" + DoubleUtilKt.getDoubleType(bean.scoreAmount));
        } else {
            vScoreLine.setVisibility(View.GONE);
            rlScore.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
        }


        // Any non-empty deductMemberAmount shows the member discount row, with the value parsed as
        // a double.
        if (!bean.deductMemberAmount.isEmpty()) {
            hasPayWay = true;
            rlVip.setVisibility(View.VISIBLE);
            tvVip.setVisibility(View.VISIBLE);
            ViewHelper.safelySetText(tvVipMoney, "¥-" + DoubleUtilKt.getDoubleType(Double.parseDouble(bean.deductMemberAmount)));
        } else {
            rlVip.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
        }


        if (hasPayWay) {
            vScoreVoucher.setVisibility(View.VISIBLE);
        } else {
            vScoreVoucher.setVisibility(View.GONE);
        }

        // orderChannelDetail holds a JSON string describing the pickup point. If it is empty or
        // parses to null, the three address texts are blanked and the icon's visibility is left
        // alone.
        if (!TextUtils.isEmpty(bean.orderChannelDetail)) {

            OrderChannelDetail mOrderChannelDetail = JSON.parseObject(bean.orderChannelDetail, OrderChannelDetail.class);
            if (mOrderChannelDetail != null) {
                ViewHelper.safelySetText(tvAddressName, mOrderChannelDetail.name);
                // The second address line is the district name followed by two spaces and the
                // device sn.
                ViewHelper.safelySetText(tvAddressNum, mOrderChannelDetail.districtName + "  " + mOrderChannelDetail.sn);
                ViewHelper.safelySetText(tvAddressDetail, mOrderChannelDetail.address);
                final String url = IconUtils.getIconUrl(mOrderChannelDetail.type);
                if (!TextUtils.isEmpty(url)) {
                    // Glide loading is skipped once the activity is finishing, but the icon is
                    // still made visible.
                    if (!this.isFinishing()) {
                        Glide.with(this).load(url).into(iv_address_icon);
                    }
                    iv_address_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_address_icon.setVisibility(View.GONE);
                }

            } else {
                ViewHelper.safelySetText(tvAddressName, "");
                ViewHelper.safelySetText(tvAddressNum, "");
                ViewHelper.safelySetText(tvAddressDetail, "");
            }
        } else {
            ViewHelper.safelySetText(tvAddressName, "");
            ViewHelper.safelySetText(tvAddressNum, "");
            ViewHelper.safelySetText(tvAddressDetail, "");
        }

    }

    /**
     * Every caller passes a literal "#RRGGBB" string, which is the format Color.parseColor
     * accepts.
     */
    private void setOrderStateView(String color) {
        tvOrderState.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置底部相关数据及显示
     *
     * @param bean 订单对象
     */
    private void buildBottomData(OrderDetalisBean bean) {

        // The amount is placed in whichever bar belongs to the current status, appended after "¥"
        // exactly as the server sent it.
        if (TextUtils.equals("PENDING", mType)) {//待付款
            ViewHelper.safelySetText(tvPayMoney, "¥" + bean.accPayAmount);
        } else if (TextUtils.equals("CANCEL", mType)) {//已取消
            ViewHelper.safelySetText(tvQxMoney, "¥" + bean.accPayAmount);
        } else if (TextUtils.equals("WAIT_DELIVERY", mType)) {//待取货
            ViewHelper.safelySetText(tvQhMoney, "¥" + bean.accPayAmount);
            // The refund button appears only when the server marks the order as refundable.
            tvQhTk.setVisibility(bean.canRefund ? View.VISIBLE : View.GONE);//是否显示退款按钮
        } else if (TextUtils.equals("FINISHED", mType)) {//已完成
            // The flag is reset and the regular items are scanned for commentStatus "N". The
            // combined items are only checked if no regular item matched, and one "N" in either
            // list is enough to show "去评价".
            needComment = false;
            for (OrderParseBean.RecordsBean.OrderItemDtoListBean dtoListBean : bean.orderItemDtoList) {
                if (dtoListBean.commentStatus.equals("N")) {
                    needComment = true;
                    break;
                }
            }
            if (!needComment) {
                for (OrderParseBean.RecordsBean.OrderItemDtoListBean dtoListBean : bean.combineItemDtoList) {
                    if (dtoListBean.commentStatus.equals("N")) {
                        needComment = true;
                        break;
                    }
                }
            }
            ViewHelper.safelySetText(tvWcMoney, "¥" + bean.accPayAmount);
            tvWcOrder.setText(needComment ? "去评价" : "已评论");
        } else if (TextUtils.equals("REFUNDING", mType) || TextUtils.equals("REFUNDED", mType)) {//退款中，已退款
            // Refunding and refunded orders share one bar, which only shows the paid amount.
            ViewHelper.safelySetText(tvYtkzMoney, "¥" + bean.accPayAmount);
        }
    }
}
