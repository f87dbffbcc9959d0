/*
 * Runs the sign-up screen: it checks the phone number, SMS code and a twice-typed password on the
 * device, then posts them to the REGISTER endpoint. getSmsCode posts a SEND_CODE request, and only
 * when it succeeds does it start the 60-second countdown that blocks repeat requests. After a
 * successful sign-up, the login result is stored in HoneyContext and a dialog is shown. Either
 * dialog button sets RESULT_OK and finishes. The "agree" link opens a web page from a cached
 * protocol URL, or fetches the URL first and then clicks itself again.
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
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.databinding.ActivityRegisterBinding;
import com.dorritia.honeyVem.member.utils.ArmsUtils;
import com.dorritia.honeyVem.member.utils.AuthUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    /**
     * Generated from activity_register and assigned in onCreate; every other method and listener
     * here reads views through it.
     */
    private ActivityRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before viewInit and viewListenerInit, because both dereference binding straight
        // away.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("注册");
        // setFlags replaces the paint's whole flag set with the underline bit instead of adding to
        // the flags already there.
        binding.tvAgreement.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );
        // The agreement box starts ticked, so the last submit check only fails if the user unticks
        // it.
        binding.cbSelect.setChecked(true);
    }

    @Override
    protected void dataInit() {

    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        binding.tvLoginByOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUtils.getInstance().authorize(RegisterActivity.this);
            }
        });
        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String protocolUrl = HoneyContext.getInstance().getProtocolUrl();
                // On a cache miss, getProtocol fetches the URL and then calls performClick on this
                // view, so the second pass through this listener takes the first branch.
                if (!TextUtils.isEmpty(protocolUrl)) {
                    Intent intent = new Intent(RegisterActivity.this, HoneyWebActivity.class);
                    intent.putExtra("title", "服务政策与隐私条款");
                    intent.putExtra("url", protocolUrl);
                    startActivity(intent);
                }
                else {
                    getProtocol();
                }
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order, and the first failure shows its toast and
                // returns, so no request is sent until every field has passed.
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

                if (!RegularUtils.checkPwd8(binding.etNewPwd.getText().toString())) {
                    showShortToast("请输入8位数字新密码");
                    return;
                }

                if (!RegularUtils.checkPwd8(binding.etNewPwdAgain.getText().toString())) {
                    showShortToast("请输入8位数字新密码");
                    return;
                }

                // Runs only after both entries have passed checkPwd8, so a mismatch message always
                // refers to two well-formed values.
                if (!binding.etNewPwd.getText().toString().equals(binding.etNewPwdAgain.getText().toString())) {
                    showShortToast("密码输入不一致,请重新输入");
                    return;
                }

                if (!binding.cbSelect.isChecked()) {
                    showShortToast("请勾选协议");
                    return;
                }

                goRegister();
            }
        });
    }

    /**
     * Built once with the activity: 60000 ms in total, ticking every 1000 ms. Example:
     * millisUntilFinished 45300 → 45300/1000 = 45 → "45s后重新发送". The button is disabled on each
     * tick, and onFinish enables it again and restores its label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvSmsCode.setEnabled(false);
            String c = String.valueOf((int) (millisUntilFinished / 1000));
            binding.tvSmsCode.setText(c + "s后重新发送");
        }

        @Override
        public void onFinish() {
            binding.tvSmsCode.setEnabled(true);
            binding.tvSmsCode.setText("获取验证码");
        }
    };

    /***
     * 请求发送验证码
     */
    private void getSmsCode() {
        // Repeats the first two submit checks, because a code can be requested before the form is
        // sent.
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
        params.put("type", "REGISTER");

        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                // The timer starts only on success, so after a failure the button stays enabled
                // and the user can retry at once.
                countDownTimer.start();
                showShortToast("获取短信验证码成功");
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {
                hideLoading();
                showShortToast(errorBean.getReturnMessage());
            }
        });
    }

    private void goRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", binding.etPhoneno.getText().toString());
        // Only the first password field is sent, after ArmsUtils.encodeToMD5PWD. The repeat field
        // is used only for the equality check.
        params.put("pwd", ArmsUtils.encodeToMD5PWD(binding.etNewPwd.getText().toString()));
        params.put("vcode", binding.etSmsCode.getText().toString());

        showLoading();
        HoneyNetUtils.post(HoneyUrl.REGISTER, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                hideLoading();

                //注册完成后直接保存用户登录状态
                HoneyContext.getInstance().setLoginResultInfo(response);

                showDialog("注册成功!请前往设置支付密码。", "前往",
                    new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent forgetPwdIntent = new Intent(RegisterActivity.this, ForgetPwdActivity.class);
                        // The phone number is read from the input again at tap time. The type 2
                        // and phoneNo extras are the only data ForgetPwdActivity gets from here.
                        forgetPwdIntent.putExtra("type",2);
                        forgetPwdIntent.putExtra("phoneNo", binding.etPhoneno.getText().toString());
                        startActivity(forgetPwdIntent);

                        // Both buttons report RESULT_OK, so the caller sees a success whichever
                        // one the user picks.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {
                hideLoading();
                showShortToast(errorBean.getReturnMessage());
            }
        });
    }

    /***
     * 查询用户协议
     */
    private void getProtocol() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "member_register_protocol");

        // No loading indicator is shown and onFail is empty, so nothing is shown to the user while
        // this lookup runs or if it fails.
        HoneyNetUtils.post(HoneyUrl.PROTOCOL, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                HoneyContext.getInstance().saveProtocolUrl(response);
                // An empty response skips the re-click. Otherwise the listener would find no URL
                // and call getProtocol again, over and over.
                if (!TextUtils.isEmpty(response)) {
                    binding.tvAgreement.performClick();
                }
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时，关闭短信定时器。
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
