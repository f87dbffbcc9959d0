/*
 * Walks the reset-password flow from the forgot-password link on the login screen. A FG_PWD code
 * on ForgetPwdActivity leads to NewPwdActivity, and saving a new password finishes both screens.
 * Afterwards the old password is refused and the new one logs in. Each step waits, through
 * nextStarted, for the screen that the previous step started.
 */
package com.dorritia.honeyVem.member.login;

import static com.dorritia.honeyVem.member.login.LoginActivityTest.nextStarted;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.requestCode;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.toastIs;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.login.ui.ForgetPwdActivity;
import com.dorritia.honeyVem.member.login.ui.LoginActivity;
import com.dorritia.honeyVem.member.login.ui.NewPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten login password; the new one then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        LoginActivity login = LoginActivityTest.open();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent toForget = nextStarted(login);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, toForget).setup().get();
        type(forget, R.id.et_phoneno, TestServer.PHONE);
        type(forget, R.id.et_sms_code, requestCode(forget, TestServer.PHONE, "FG_PWD"));
        forget.findViewById(R.id.btn_next).performClick();

        Intent toNew = nextStarted(forget);
        assertEquals(NewPwdActivity.class.getName(), toNew.getComponent().getClassName());
        NewPwdActivity newPwd = Robolectric.buildActivity(NewPwdActivity.class, toNew).setup().get();
        type(newPwd, R.id.et_new_pwd, "87654321");
        type(newPwd, R.id.et_new_pwd_again, "87654321");
        newPwd.findViewById(R.id.btn_ok).performClick();
        assertTrue(toastIs("保存成功"));
        assertTrue(newPwd.isFinishing());
        // Robolectric does not pass an activity result back on its own, so the result code that
        // NewPwdActivity set is handed to ForgetPwdActivity by hand. The next assertion shows that
        // this result makes it finish as well.
        shadowOf(forget).receiveResult(toNew, shadowOf(newPwd).getResultCode(), null);
        assertTrue(forget.isFinishing());

        // "123456" is the password that LoginActivityTest logs in with for TestServer.PHONE, so
        // its refusal here shows that the reset replaced it.
        LoginActivityTest.passwordLogin(TestServer.PHONE, "123456");
        assertTrue(toastIs("手机号或密码错误"));
        LoginActivityTest.passwordLogin(TestServer.PHONE, "87654321");
        assertTrue(toastIs("登录成功"));
    }
}
