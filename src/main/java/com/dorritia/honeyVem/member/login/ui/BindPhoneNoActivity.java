/*
 * Lets the user attach a mobile number to an account that has none. The number is checked, an SMS
 * code is requested with type BIND_THIRD, and then the number, the code and a generated password
 * hash are posted to the bind endpoint. onCreate sets up views, data and listeners in that order.
 * The shared countDownTimer locks the code button for 60 seconds after a successful request. On
 * success the phone is saved in HoneyContext and MainActivity opens; leaving through the back
 * dialog's first button clears all stored preferences instead.
 */
package com.dorritia.honeyVem.member.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityOtherLoginBinding;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.utils.ArmsUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 绑定手机号码
 * </pre>
 */
public class BindPhoneNoActivity extends BaseActivity {
    /**
     * Assigned in onCreate; every listener and the timer reach views through it, so none of them
     * may run before setContentView.
     */
    private ActivityOtherLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before viewInit and viewListenerInit, which both dereference binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other_login);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void dataInit() {

    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("绑定手机号");
        binding.tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The agreement box starts ticked, so the agreement check in btnOk passes unless the user
        // unticks it.
        binding.cbSelect.setChecked(true);
    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first button gets a listener here; the second passes null, so choosing
                // it leaves this screen open.
                showDialog("账号尚未绑定，为了您的账号安全请绑定手机号", "稍后绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs before finish(), so preferences are emptied even though the
                        // activity closes right after.
                        HoneyContext.getInstance().removeallsp();//移除全部SharedPreferences
                        dialog.dismiss();
                        finish();
                    }
                }, "前往绑定", null);
            }
        });
        binding.tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSmsCode();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure returns with a toast. bindMobile is
                // therefore reached only with a non-empty, pattern-valid phone, a non-empty code
                // and the box ticked; the code's content is not checked here.
                if (TextUtils.isEmpty(binding.etPhoneno.getText().toString())) {
                    showShortToast("请输入手机号");
                    return;
                }
                if (!RegularUtils.checkPhoneNo2(binding.etPhoneno.getText().toString())) {
                    showShortToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(binding.etSmsCode.getText().toString())) {
                    showShortToast("请输入手机验证码");
                    return;
                }
                if (!binding.cbSelect.isChecked()) {
                    showShortToast("请勾选协议");
                    return;
                }
                bindMobile();
            }
        });
    }

    /**
     * Reads both fields at call time. The pwd value is ArmsUtils.getRandom(8) passed through
     * encodeToMD5PWD, so no password typed by the user is sent.
     */
    private void bindMobile() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", binding.etPhoneno.getText().toString());
        params.put("vcode", binding.etSmsCode.getText().toString());
        params.put("pwd", ArmsUtils.encodeToMD5PWD(ArmsUtils.getRandom(8)));
        // Each callback below calls hideLoading, so the indicator is cleared on success and on
        // failure alike.
        showLoading();
        HoneyNetUtils.post(HoneyUrl.BIND_MOBILE, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String readJSONResult) {
                hideLoading();
                // The number is read from the field when the response arrives, not taken from the
                // value sent, so an edit made during the request would be what gets saved.
                HoneyContext.getInstance().savePhone(binding.etPhoneno.getText().toString());//绑定成功后，将手机保存
                countDownTimer.start();
                showShortToast("绑定成功");
                // finish() follows so that Back from MainActivity does not return to this screen.
                startActivity(new Intent(BindPhoneNoActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFail(HoneyResponseBean httpResponseBean) {
                hideLoading();
                showShortToast(httpResponseBean.getReturnMessage());
            }
        });
    }

    /**
     * Runs the same two phone checks as btnOk before any request goes out.
     */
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
        params.put("type", "BIND_THIRD");
        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String readJSONResult) {
                hideLoading();
                // Started only on success, so a failed request leaves the button enabled for an
                // immediate retry.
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
     * Runs for 60 s in 1 s ticks. onTick gets the milliseconds left and integer division truncates
     * them, e.g. 42700 → "42s". binding is touched only when a tick fires, not when the field is
     * built.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Disabled on every tick and re-enabled only in onFinish.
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
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
