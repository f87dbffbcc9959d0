/*
 * Signs a member in, either with a phone number and SMS code or with a phone number and password,
 * by posting a form to the login endpoint. The string loginType ("1" or "2") is set by the two
 * tabs and read by validation, request building and phone saving. When the account is bound, the
 * response and phone are stored in HoneyContext, a LoginEvent is posted and the optional target
 * intent is launched before closing. The protocol URL is prefetched at creation and cached in
 * HoneyContext. A successful SMS request starts a 60-second countdown that locks the resend button
 * until it ends or the screen is destroyed.
 */
package com.dorritia.honeyVem.member.login.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.databinding.ActivityLoginBinding;
import com.dorritia.honeyVem.member.event.LoginEvent;
import com.dorritia.honeyVem.member.login.bean.LoginResultBean;
import com.dorritia.honeyVem.member.utils.ArmsUtils;
import com.dorritia.honeyVem.member.utils.AuthUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private ActivityLoginBinding binding;
    /**
     * Only read in onActivityResult, where an OK result carrying this code closes the login
     * screen.
     */
    private static final int REQUEST_CODE_10 = 10;

    //登录类型 1:手机号登录 2：账号密码登录
    private String loginType = "1";
    /**
     * Optional follow-up screen read from the "target" extra. It is started after a successful
     * login and also on back press; when null, those paths just close this screen.
     */
    private Intent target = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the three init calls below, since each of them
        // dereferences it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("登录");
        binding.tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The agreement box starts ticked, so the login handler's agreement check passes unless
        // the user unticks it.
        binding.cbSelect.setChecked(true);
    }

    @Override
    protected void dataInit() {
        if(getIntent().hasExtra("target")) {
            target = getIntent().getParcelableExtra("target");
        }
        // Prefetches and caches the protocol URL without opening it, so the first tap on the
        // agreement link can usually open it at once.
        getProtocol(false);
    }

    @Override
    protected void viewListenerInit() {

        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //使用手机号登录
        binding.tvLoginBySms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs only toggles visibility, underline and colours. Both sets of
                // fields keep their text, so switching back restores earlier input.
                loginType = "1";
                binding.llySmsCode.setVisibility(View.VISIBLE);
                binding.llyAccount.setVisibility(View.GONE);
                binding.tvLineAccount.setVisibility(View.INVISIBLE);
                binding.tvLineSms.setVisibility(View.VISIBLE);
                binding.tvLoginBySms.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_FF11322B));
                binding.tvLoginByAccount.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_FF869897));
            }
        });


        //使用账号密码登录
        binding.tvLoginByAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType ="2";
                binding.llySmsCode.setVisibility(View.GONE);
                binding.llyAccount.setVisibility(View.VISIBLE);
                binding.tvLineAccount.setVisibility(View.VISIBLE);
                binding.tvLineSms.setVisibility(View.INVISIBLE);
                binding.tvLoginBySms.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_FF869897));
                binding.tvLoginByAccount.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_FF11322B));
            }
        });

        //获取验证码
        binding.tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });

        //登录
         binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: empty, then phone format, then code or password,
                // and the first failure returns with its toast. Account mode also validates
                // etAccount as a phone number because goLogin sends it as "mobile".
                if("1".equals(loginType)) {
                    if(TextUtils.isEmpty(binding.etPhoneno.getText().toString())) {
                        showShortToast("请输入手机号");
                        return;
                    }
                    if(!RegularUtils.checkPhoneNo2(binding.etPhoneno.getText().toString())) {
                        showShortToast("请输入正确的手机号");
                        return;
                    }
                    if((TextUtils.isEmpty(binding.etSmsCode.getText().toString()))) {
                        showShortToast("请输入手机验证码");
                        return;
                    }

                } else {
                    if(TextUtils.isEmpty(binding.etAccount.getText().toString())) {
                        showShortToast("请输入手机号");
                        return;
                    }
                    if(!RegularUtils.checkPhoneNo2(binding.etAccount.getText().toString())) {
                        showShortToast("请输入正确的手机号");
                        return;
                    }
                    if((TextUtils.isEmpty(binding.etPwd.getText().toString()))) {
                        showShortToast("请输入登录密码");
                        return;
                    }
                }

                // The agreement check runs after the field checks, so a missing field is reported
                // before an unticked box.
                if(!binding.cbSelect.isChecked()) {
                    showShortToast("请勾选协议");
                    return;
                }
                goLogin();
            }
        });

        //忘记密码
        binding.tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        //注册
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUtils.getInstance().authorize(LoginActivity.this);

            }
        });

        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opens the cached URL if there is one. Otherwise getProtocol(true) fetches it and, on
            // a non-empty reply, clicks this view again, which then takes the first branch.
            String url = HoneyContext.getInstance().getProtocolUrl();
            if(!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(LoginActivity.this, HoneyWebActivity.class);
                intent.putExtra("title", "服务政策与隐私条款");
                intent.putExtra("url", url);
                startActivity(intent);
            }else {
                getProtocol(true);
            }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and the result must match. A cancelled result, or one for another request,
        // leaves the login screen open.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_10) {
            finish();
        }
    }

    // 登录
    private void goLogin() {
        // The body always has loginType. SMS mode adds mobile and vcode, while account mode adds
        // mobile and the password passed through ArmsUtils.encodeToMD5PWD.
        Map<String, String> map = new HashMap<>();
        map.put("loginType",loginType);
        if("1".equals(loginType)){
            map.put("mobile", binding.etPhoneno.getText().toString());
            map.put("vcode", binding.etSmsCode.getText().toString());
        }else {
            map.put("mobile", binding.etAccount.getText().toString());
            map.put("pwd",  ArmsUtils.encodeToMD5PWD(binding.etPwd.getText().toString()));
        }
        // Every showLoading here is matched by hideLoading in both callbacks, so the loader clears
        // whether the request succeeds or fails.
        showLoading();
        HoneyNetUtils.post(HoneyUrl.LOGIN, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    LoginResultBean resultBean = JSON.parseObject(t, LoginResultBean.class);
                    // bindFlag "0" opens BindPhoneNoActivity and keeps this screen open, and "1"
                    // completes the login. Any other value, or a parse exception (caught and
                    // printed), only hides the loader and leaves the screen as it was.
                    if("0".equals(resultBean.getBindFlag())) {
                        Intent intent = new Intent(LoginActivity.this,BindPhoneNoActivity.class);
                        startActivity(intent);
                    }else if("1".equals(resultBean.getBindFlag())){
                        HoneyContext.getInstance().setLoginResultInfo(t);
                        // Saves the number from whichever field belongs to the current loginType,
                        // so it matches what was sent as "mobile".
                        HoneyContext.getInstance().savePhone("1".equals(loginType)?binding.etPhoneno.getText().toString():binding.etAccount.getText().toString());
                        showShortToast("登录成功");
                        //发送登录成功消息
                        LoginEvent loginEvent = new LoginEvent();
                        eventBus.post(loginEvent);
                        // The target is started before finish so the user lands on the intended
                        // screen instead of the one below this activity.
                        if (null != target) startActivity(target);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(HoneyResponseBean data) {
                hideLoading();
                showShortToast(data.getReturnMessage());
            }
        });
    }

    /**
     * Posts type member_register_protocol and saves the raw response string as the protocol URL.
     * The open flag decides whether to show it straight away; on failure the cached value is left
     * unchanged and nothing is shown.
     */
    private void getProtocol(boolean open) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "member_register_protocol");
        HoneyNetUtils.post(HoneyUrl.PROTOCOL, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String t) {
                HoneyContext.getInstance().saveProtocolUrl(t);
                if (open && !TextUtils.isEmpty(t)) {
                    // performClick re-enters the agreement listener, which now finds the saved URL
                    // non-empty and opens the web page.
                    binding.tvAgreement.performClick();
                }
            }

            @Override
            public void onFail(HoneyResponseBean data) {

            }
        });
    }


    private void getSmsCode() {

        // The code request always uses etPhoneno, the SMS-tab field, and repeats the same empty
        // and format checks as the login handler.
        if(TextUtils.isEmpty(binding.etPhoneno.getText().toString())) {
            showShortToast("请输入手机号");
            return;
        }
        if(!RegularUtils.checkPhoneNo2(binding.etPhoneno.getText().toString())) {
            showShortToast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", binding.etPhoneno.getText().toString());
        params.put("type", "LOGIN");

        showLoading();
        HoneyNetUtils.post(HoneyUrl.SEND_CODE, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button enabled for an immediate retry.
                countDownTimer.start();
                showShortToast("获取短信验证码成功");
            }
            @Override
            public void onFail(HoneyResponseBean data) {
                hideLoading();
                showShortToast(data.getReturnMessage());
            }
        });
    }


    /**
     * Counts down 60 s in 1 s ticks, disabling the button on each tick. For example, 45,300 ms
     * left truncates to 45 and shows "45s后重新发送"; onFinish re-enables the button and restores its
     * label.
     */
    CountDownTimer countDownTimer  = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvSmsCode.setEnabled(false);
            String second = String.valueOf((int)(millisUntilFinished/1000));
            binding.tvSmsCode.setText(second+"s后重新发送");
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
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like a finished login with respect to navigation: it forwards to the target
        // if one was given, then closes.
        if(null != target) startActivity(target);
        finish();
    }
}
