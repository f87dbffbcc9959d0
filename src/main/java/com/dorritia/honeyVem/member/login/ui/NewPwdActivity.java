/*
 * Collects a new numeric password twice and posts it to the change-password endpoint, together
 * with the phone number and SMS code received as extras. The "type" extra picks the mode: 1 sets a
 * login password of 8 digits, while 3 and every other value use 6 digits with their own title. The
 * mode sets the labels, input limits and validation rule. On success the screen returns RESULT_OK
 * and closes.
 */
package com.dorritia.honeyVem.member.login.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityNewPwdBinding;
import com.dorritia.honeyVem.member.utils.ArmsUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

public class NewPwdActivity extends BaseActivity {
    /**
     * TYPE_3 differs from TYPE_2 only in its title, because changePwd sends it to the server as 2.
     */
    public static final int TYPE_1 = 1; //设置登录密码
    public static final int TYPE_2 = 2; //设置支付密码
    public static final int TYPE_3 = 3;  //修改支付密码
    private ActivityNewPwdBinding binding;
    //1:设置登录密码，2：设置支付密码，3,修改支付密码
    private int type;
    /**
     * phoneNo and smsCode are taken from extras and passed on unchanged as "mobile" and "vcode";
     * this screen does not check them.
     */
    private String phoneNo;
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_pwd);
        viewInit();
        dataInit();
        viewListenerInit();

    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);

        // Defaults to TYPE_1 when the extra is absent. Any value other than 1 or 3 falls into the
        // payment-password branch.
        type = getIntent().getIntExtra("type",TYPE_1);

        if(type == TYPE_1) {
            binding.rlyTitle.tvTitle.setText("设置登录密码");
            binding.tvNewPwd.setText("输入新密码（8位数字）:");
            binding.tvNewPwdAgain.setText("再次确认新密码（8位数字）:");
            setEditTextPassWordOnlyNumber(8);
        }else if(type == TYPE_3){
            binding.rlyTitle.tvTitle.setText("修改支付密码");
            binding.tvNewPwd.setText("输入新密码（6位数字）:");
            binding.tvNewPwdAgain.setText("再次确认新密码（6位数字）:");
            setEditTextPassWordOnlyNumber(6);
        } else {
            binding.rlyTitle.tvTitle.setText("设置支付密码");
            binding.tvNewPwd.setText("输入新密码（6位数字）:");
            binding.tvNewPwdAgain.setText("再次确认新密码（6位数字）:");
            setEditTextPassWordOnlyNumber(6);
        }
    }

    /**
     * setFilters replaces any filters from the layout, capping input at the given length. The
     * input type limits typing to digits and masks them as a password.
     */
    private void setEditTextPassWordOnlyNumber(int number) {
        binding.etNewPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        binding.etNewPwdAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        binding.etNewPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        binding.etNewPwdAgain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    protected void dataInit() {
        phoneNo = getIntent().getStringExtra("phoneNo");
        smsCode = getIntent().getStringExtra("smsCode");
    }

    @Override
    protected void viewListenerInit() {

        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE_1 uses checkPwd8 and every other type uses checkPwd2; both then require the
                // two fields to be equal before changePwd runs.
                if(type ==TYPE_1) {
                    if(!RegularUtils.checkPwd8(binding.etNewPwd.getText().toString())) {
                        showShortToast("请输入8位数字新密码");
                        return;
                    }
                    if(!binding.etNewPwd.getText().toString().equals(binding.etNewPwdAgain.getText().toString())) {
                        showShortToast("密码输入不一致,请重新输入");
                        return;
                    }
                }else {
                    if(!RegularUtils.checkPwd2(binding.etNewPwd.getText().toString())) {
                        showShortToast("请输入6位数字");
                        return;
                    }
                    if(!binding.etNewPwd.getText().toString().equals(binding.etNewPwdAgain.getText().toString())) {
                        showShortToast("密码输入不一致,请重新输入");
                        return;
                    }
                }

                changePwd();
            }
        });



    }

    //修改密码
    private void changePwd() {
        showLoading();

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phoneNo);
        map.put("vcode", smsCode);
        // This rewrites the field itself, so after the first submit in TYPE_3 any retry also sends
        // 2 and validates as type 2.
        if(type == TYPE_3) type = TYPE_2;
        map.put("type",type+"");
        map.put("roleType","1");
        // Only the first field is sent, since the equality check has already guaranteed both
        // fields hold the same text.
        map.put("pwd", ArmsUtils.encodeToMD5PWD(binding.etNewPwd.getText().toString()));

        showLoading();
        HoneyNetUtils.post(HoneyUrl.CHANGE_PWD, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                showShortToast("保存成功");
                // RESULT_OK tells a caller that started this screen for a result that the password
                // was saved.
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onFail(HoneyResponseBean data) {
                hideLoading();
                showShortToast(data.getReturnMessage());
            }
        });
    }
}
