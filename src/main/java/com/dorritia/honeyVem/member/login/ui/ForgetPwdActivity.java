/*
 * Collects a phone number and an SMS code for one of two flows, picked by the "type" intent extra:
 * 1, the default, is password recovery and anything else is payment-password setup. type sets the
 * title and the SMS request kind (FG_PWD or FG_PPWD). The shared countDownTimer locks the code
 * button for 60 seconds after a successful request. The number and code are passed to
 * NewPwdActivity, started for result with request code 20, and a RESULT_OK reply closes this
 * screen as well.
 */
package com.dorritia.honeyVem.member.login.ui;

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
import com.dorritia.honeyVem.member.databinding.ActivityForgetPwdBinding;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 忘记找回密码和支付密码输入手机号
 * </pre>
 */
public class ForgetPwdActivity extends BaseActivity {
    private ActivityForgetPwdBinding binding;
    /**
     * Any value other than 1 selects the payment-password title and SMS kind; the value is
     * forwarded unchanged to NewPwdActivity.
     */
    private int type;       //1-找回密码    2-设置支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd);
        // dataInit runs after setContentView because it writes the title through binding.
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void dataInit() {
        // Falls back to 1 when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        if (1 == type) {
            binding.rlyTitle.tvTitle.setText("忘记密码");
        } else {
            binding.rlyTitle.tvTitle.setText("设置支付密码");
        }
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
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
            public void onClick(View view) {
                // Only the code is checked for emptiness; the phone field is forwarded as it
                // stands, without the checks getSmsCode applies.
                if (!TextUtils.isEmpty(binding.etSmsCode.getText().toString())) {
                    Intent intent = new Intent(ForgetPwdActivity.this, NewPwdActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("phoneNo", binding.etPhoneno.getText().toString());
                    intent.putExtra("smsCode", binding.etSmsCode.getText().toString());
                    // Request code 20 is the value onActivityResult matches.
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
        // Both conditions must hold; a cancel or any other result leaves this screen open so the
        // user can try again.
        if (resultCode == RESULT_OK&&requestCode==20){
            finish();
        }
    }

    private void getSmsCode() {
        if (TextUtils.isEmpty(binding.etPhoneno.getText().toString())) {
            showShortToast("请输入手机号");
            return;
        }

        if (!RegularUtils.checkPhoneNo2(binding.etPhoneno.getText().toString())) {
            showShortToast("请输入正确的手机号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", binding.etPhoneno.getText().toString());
        // Mirrors the title choice in dataInit: 1 maps to FG_PWD and every other value to FG_PPWD.
        if (type == 1) {
            params.put("type", "FG_PWD");
        } else {
            params.put("type", "FG_PPWD");
        }
        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String readJSONResult) {
                hideLoading();
                // Started only on success, so a failed send leaves the button usable.
                countDownTimer.start();
                showShortToast("获取短信验证码成功");
            }

            @Override
            public void onFail(HoneyResponseBean httpResponseBean) {
                hideLoading();
                showShortToast(httpResponseBean.getReturnMessage());
            }
        });
    }

    /**
     * 60 s in 1 s steps, with the remaining milliseconds truncated to whole seconds, e.g. 15900 →
     * "15s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            binding.tvSmsCode.setEnabled(false);
            String time = ((int) (l / 1000)) + "";
            binding.tvSmsCode.setText(time + "s后重新发送");
        }

        @Override
        public void onFinish() {
            binding.tvSmsCode.setEnabled(true);
            binding.tvSmsCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops pending ticks from updating views after the activity is destroyed.
            countDownTimer.cancel();
        }
    }
}
