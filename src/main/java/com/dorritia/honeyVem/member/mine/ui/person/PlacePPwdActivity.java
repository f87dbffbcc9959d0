/*
 * Collects an SMS verification code for a password change and hands it to NewPwdActivity. dataInit
 * reads the "type" extra (default 1) to pick the title, and reads the phoneNo extra to show a
 * masked number. Tapping the code button calls getSmsCode, which posts to SEND_CODE and, on
 * success, starts a 60-second countdown that locks the button. Next forwards type, phoneNo and the
 * typed code with request code 20, and onActivityResult closes this screen when that child returns
 * RESULT_OK.
 */
package com.dorritia.honeyVem.member.mine.ui.person;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityForgetPppwdBinding;
import com.dorritia.honeyVem.member.login.ui.NewPwdActivity;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

public class PlacePPwdActivity extends BaseActivity {

    private ActivityForgetPppwdBinding binding;

    /**
     * Besides the two values noted, dataInit gives 3 its own title. Every value other than 1 asks
     * getSmsCode for the FG_PPWD code type.
     */
    private int type;//1登录密码 2交易密码
    /**
     * Stays empty when the phoneNo extra is absent, and then getSmsCode stops at its first check
     * without sending anything.
     */
    private String phoneNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the three init calls below, since they all reach views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pppwd);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
    }

    @Override
    protected void dataInit() {
        // Title choice: 1 gives the login-password title, 3 the change-payment title, and any
        // other value, including 2, the set-payment title.
        type = getIntent().getIntExtra("type", 1);
        if (1 == type) {
            binding.rlyTitle.tvTitle.setText("修改登录密码");
        } else {
            if (3 == type) {
                binding.rlyTitle.tvTitle.setText("修改支付密码");
            } else {
                binding.rlyTitle.tvTitle.setText("设置支付密码");
            }
        }
        if (getIntent().hasExtra("phoneNo")) {
            phoneNo = getIntent().getStringExtra("phoneNo");
            binding.tvPhone.setText("请输入手机号：" + RegularUtils.formatPhoneNo(phoneNo) + "收到的验证码");
        }
    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSmsCode();
            }
        });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the code's length or format is not validated
                // before it is passed on.
                if (!TextUtils.isEmpty(binding.etSmsCode.getText().toString())) {
                    Intent intent = new Intent(PlacePPwdActivity.this, NewPwdActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("phoneNo", phoneNo);
                    intent.putExtra("smsCode", binding.etSmsCode.getText().toString());
                    // Request code 20 is the one onActivityResult matches to close this screen.
                    startActivityForResult(intent, 20);
                } else {
                    showShortToast("请输入手机验证码");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome leaves this screen open so a code can be entered again. Backing out of
        // the child gives RESULT_CANCELED, for example.
        if (resultCode == RESULT_OK && requestCode == 20) {
            finish();
        }
    }

    private void getSmsCode() {
        // The checks run in order: missing number first, then format through
        // RegularUtils.checkPhoneNo2. The request is sent only if both pass.
        if (TextUtils.isEmpty(phoneNo)) {
            showShortToast("请在登录页输入手机号");
            return;
        }
        if (!RegularUtils.checkPhoneNo2(phoneNo)) {
            showShortToast("请输入正确的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNo);
        // Type 1 asks for a login-password code; types 2, 3 and any other value ask for a
        // payment-password code.
        if (type == 1) {
            map.put("type", "FG_PWD");
        } else {
            map.put("type", "FG_PPWD");
        }
        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // The countdown starts only after the server accepts the request. A failure leaves
                // the button enabled so the user can retry at once.
                countDownTimer.start();
                showShortToast("获取短信验证码成功");
            }

            @Override
            public void onFail(HoneyResponseBean hrb) {
                hideLoading();
                showShortToast(hrb.getReturnMessage());
            }
        });
    }

    /**
     * Runs for 60 seconds and ticks about once a second. It is created with the activity, but it
     * only starts after a successful send.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown.
            binding.tvSmsCode.setEnabled(false);
            // Whole seconds are taken by integer division: 45300 ms left gives 45, so the button
            // reads 45 followed by the resend text.
            String str = String.valueOf((int) (millisUntilFinished / 1000));
            binding.tvSmsCode.setText(str + "s后重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the button and its original label so a new code can be requested.
            binding.tvSmsCode.setEnabled(true);
            binding.tvSmsCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the binding's views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
