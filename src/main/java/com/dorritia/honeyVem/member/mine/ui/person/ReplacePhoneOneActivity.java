/*
 * First step of changing the bound phone number: it verifies the current number by SMS. The
 * phoneNo extra is shown masked, and getSmsCode requests a CG_PHONE_OLD code for it, starting a
 * 60-second countdown on success. Next passes the typed code to ReplacePhoneActivity as smsCode
 * with request code 20. When that screen returns RESULT_OK after a successful change, this one
 * finishes too, so the user leaves both steps together.
 */
package com.dorritia.honeyVem.member.mine.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

public class ReplacePhoneOneActivity extends BaseActivity {
    /**
     * Empty unless the phoneNo extra was supplied; an empty value makes getSmsCode stop before
     * sending.
     */
    private String phoneNo = "";

    public EditText et_sms_code;
    public TextView tv_sms_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_one_phone);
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
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        // The title is always set; the masked prompt appears only when a number was passed in.
        if (getIntent().hasExtra("phoneNo")) {
            phoneNo = getIntent().getStringExtra("phoneNo");
            ((TextView) findViewById(R.id.tv_phone)).setText("请输入手机号：" + RegularUtils.formatPhoneNo(phoneNo) + "收到的验证码");
        }
    }

    @Override
    protected void viewListenerInit() {
        // Views are looked up here, before any listener exists, so the countdown callbacks can use
        // tv_sms_code.
        et_sms_code = findViewById(R.id.et_sms_code);
        tv_sms_code = findViewById(R.id.tv_sms_code);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_sms_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSmsCode();
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the 4-character rule applies on the next screen, and
                // only to the new code.
                if (!TextUtils.isEmpty(et_sms_code.getText().toString())) {
                    Intent intent = new Intent(ReplacePhoneOneActivity.this, ReplacePhoneActivity.class);

                    intent.putExtra("phoneNo", phoneNo);
                    intent.putExtra("smsCode", et_sms_code.getText().toString());
                    // Request code 20 must match the check in onActivityResult.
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
        // A cancelled or failed second step leaves this screen open for another attempt.
        if (resultCode == RESULT_OK && requestCode == 20) {
            finish();
        }
    }

    private void getSmsCode() {
        // Validation order: missing number, then format via RegularUtils.checkPhoneNo2; either
        // failure shows a toast and sends nothing.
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
        // CG_PHONE_OLD marks a code for the current number; the next step requests CG_PHONE_NEW
        // for the new one.
        map.put("type", "CG_PHONE_OLD");
        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // The lock begins only on success, so a failed request can be retried at once.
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
     * Counts down 60 seconds in one-second steps, showing the seconds left on the button.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_sms_code.setEnabled(false);
            // Integer division drops the fraction: 12700 ms left shows as 12.
            String str = String.valueOf((int) (millisUntilFinished / 1000));
            tv_sms_code.setText(str + "s后重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables requesting a code once the minute has elapsed.
            tv_sms_code.setEnabled(true);
            tv_sms_code.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents ticks from touching tv_sms_code after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
