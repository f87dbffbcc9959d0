/*
 * Shows a login screen with a translucent status bar, wiring its login and cancel buttons. The
 * cancel button closes the screen with a bottom slide animation.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ActivityLoginMacBinding;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;

public class LoginMacActivity extends BaseActivity {

    private ActivityLoginMacBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_login_mac);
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

    }

    @Override
    protected void viewListenerInit() {
         binding.btnLogin.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

             }
         });
         binding.tvCancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                finish();
                // overridePendingTransition after finish makes the exit use bottom_in and
                // bottom_out instead of the default transition.
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
             }
         });
    }
}
