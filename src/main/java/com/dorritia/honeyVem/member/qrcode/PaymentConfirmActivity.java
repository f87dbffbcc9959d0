/*
 * Shows the amount due and the wallet balance for the order number passed in the "orderNO" extra,
 * and hands off to PayActivity when the user confirms. initView wires up the views and the confirm
 * button. initData fetches the wallet info through getOrderWallet, stores the parsed bean, fills
 * in the texts and disables the button when the amount exceeds the balance. The click handler
 * reads that stored bean, so a click before the request succeeds, or after it fails, only shows a
 * toast.
 */
package com.dorritia.honeyVem.member.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.BaseActivityNew;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.qrcode.bean.OrderWalletBean;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.ToastUtilKt;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class PaymentConfirmActivity extends BaseActivityNew {
    /**
     * Stays null until the wallet request succeeds; the confirm click checks it before using it.
     */
    private OrderWalletBean mOrderWalletBean;

    private TextView mTvOrderPrice, mTvBalance, mTvInsufficientBalance;
    private Button mBtnPaymentConfirm;


    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_confirm;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleUtil.setTitle("扫码支付", -1);

        mTvOrderPrice = getViewById(R.id.tv_order_price);
        mTvBalance = getViewById(R.id.tv_balance);
        mTvInsufficientBalance = getViewById(R.id.tv_insufficient_balance);
        mBtnPaymentConfirm = getViewById(R.id.btn_payment_confirm);
        mBtnPaymentConfirm.setOnClickListener(v -> {

            if (mOrderWalletBean == null) {
                ToastUtilKt.showShortToast(PaymentConfirmActivity.this, "支付信息有误");
                return;
            }

            // Sends the payNo from the server response rather than the incoming orderNO, and
            // finishes this screen so Back does not return to it.
            Intent intent = new Intent(PaymentConfirmActivity.this, PayActivity.class);
            intent.putExtra("orderNO", mOrderWalletBean.getPayNo());
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void initData() {
        HttpUtilKt.getOrderWallet(getIntent().getStringExtra("orderNO"), new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                mOrderWalletBean = JSON.parseObject(response, OrderWalletBean.class);
                mTvOrderPrice.setText(mOrderWalletBean.getPayAmount());
                mTvBalance.setText(String.format(Locale.CHINA, "余额：￥%s", mOrderWalletBean.getWalletBalance()));

                // Compares the float forms of the two strings. For example, amount "12.50" against
                // balance "10.00" gives 12.5 > 10.0, so the warning is shown and confirm is
                // disabled. An empty value counts as 0.
                if (mOrderWalletBean.getPayAmountF() > mOrderWalletBean.getWalletBalanceF()) {
                    insufficientBalance();
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                ToastUtilKt.showShortToast(PaymentConfirmActivity.this, bean.getReturnMessage());
            }
        });
    }

    private void insufficientBalance() {
        mTvInsufficientBalance.setVisibility(View.VISIBLE);
        mBtnPaymentConfirm.setEnabled(false);
    }


    /**
     * The return type T is inferred from the assignment target, so assigning the result to the
     * wrong view type fails with a ClassCastException at that assignment.
     */
    private <T extends View> T getViewById(int id) {
        return getBaseView().findViewById(id);
    }

}
