/*
 * Second step of changing the bound phone number: it takes a new number, a code sent to it, and
 * the code from the previous step. getSmsCode validates the entered number, requests a
 * CG_PHONE_NEW code and starts the 60-second countdown on success. Next checks the number and a
 * 4-character code before changePwd posts both codes to SEND_CHANGEMOBILE. On success the number
 * is saved in HoneyContext, posted as EventPhone on EventBus, and RESULT_OK is returned so the
 * calling step can close too. All wiring happens in viewInit; dataInit and viewListenerInit do
 * nothing.
 */
package com.dorritia.honeyVem.member.mine.ui.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReplacePhoneActivity extends BaseActivity {
    /**
     * Code typed on the previous screen, read from the smsCode extra. It is null if that extra is
     * missing and is sent unchanged as ovcode.
     */
    private String smsCode;
    private TextView tv_sms_code;
    private EditText phone;
    private EditText et_sms_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        // Read here, before any listener can fire, so changePwd always sees the value passed in.
        smsCode = getIntent().getStringExtra("smsCode");
        findViewById(R.id.rly_title).findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        // Assigned before any click is possible, so the countdown, which starts only after a
        // request from these views, always has its view.
        tv_sms_code = findViewById(R.id.tv_sms_code);
        phone = findViewById(R.id.phone);

        et_sms_code = findViewById(R.id.et_sms_code);
        findViewById(R.id.tv_sms_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty number, number format, then code length. The first
                // failure shows a toast and stops.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    showShortToast("请输入手机号");
                    return;
                }
                if (!RegularUtils.checkPhoneNo2(phone.getText().toString())) {
                    showShortToast("请输入正确的手机号");
                    return;
                }
                // The code must be exactly 4 characters: "123" or "12345" is rejected and "1234"
                // passes.
                if (TextUtils.isEmpty(et_sms_code.getText().toString()) || et_sms_code.getText().toString().length() != 4) {
                    showShortToast("请输入正确的验证码");
                    return;
                }
                changePwd();
            }
        });
    }

    @Override
    protected void dataInit() {

    }

    @Override
    protected void viewListenerInit() {
    }

    private void getSmsCode() {
        // Repeats the next button's number checks so no code is requested for an empty or
        // malformed number.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showShortToast("请输入手机号");
            return;
        }
        if (!RegularUtils.checkPhoneNo2(phone.getText().toString())) {
            showShortToast("请输入正确的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The number is read from the field at each call rather than stored.
        map.put("mobile", phone.getText().toString());
        map.put("type", "CG_PHONE_NEW");
        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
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

    private void changePwd() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone.getText().toString());
        // ovcode is the code from the previous step; nvcode is the code typed on this screen.
        map.put("ovcode", smsCode);
        map.put("nvcode", et_sms_code.getText().toString());
        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CHANGEMOBILE, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                EventPhone event = new EventPhone();
                event.phone = phone.getText().toString();
                // The new number is persisted through HoneyContext and also delivered to any
                // EventBus subscriber for EventPhone.
                HoneyContext.getInstance().savePhone(event.phone);
                EventBus.getDefault().post(event);

                showShortToast("保存成功");
                // RESULT_OK is what ReplacePhoneOneActivity checks, with request code 20, to
                // finish itself after this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(HoneyResponseBean hrb) {
                hideLoading();
                showShortToast(hrb.getReturnMessage());
            }
        });
    }

    /**
     * 60-second countdown with one-second ticks. It is started only from getSmsCode's success
     * callback.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_sms_code.setEnabled(false);
            // Whole seconds by integer division: 59800 ms left gives 59.
            String str = String.valueOf((int) (millisUntilFinished / 1000));
            tv_sms_code.setText(str + "s后重新发送");
        }

        @Override
        public void onFinish() {
            // Unlocks the button and restores its label once the minute is up.
            tv_sms_code.setEnabled(true);
            tv_sms_code.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from reaching tv_sms_code after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
