/*
 * Covers changing the login password, the pay password and the bound phone from the account
 * screen, each against a freshly reset, started and logged-in TestServer. codeScreen opens
 * AccountInfoActivity, checks the masked phone, follows a row to its code screen, checks that
 * going on without a code is refused, and asks for an SMS code until the server holds one for that
 * phone and type. newPassword then enters a code and two passwords on NewPwdActivity. Codes are
 * read back from the server. Each test then proves the change by logging in, paying or reading
 * server fields.
 */
package com.dorritia.honeyVem.member.mine.ui.person;

import static com.dorritia.honeyVem.member.mine.ui.MineUi.text;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener;
import com.dorritia.honeyVem.member.login.ui.LoginActivity;
import com.dorritia.honeyVem.member.login.ui.NewPwdActivity;
import com.dorritia.honeyVem.member.mine.ui.AccountInfoActivity;
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import honeyserver.HoneyServer;

/** Change the login password, the pay password and the bound phone with SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
    private HoneyServer server;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
    }

    /** Opens the account screen row, asks for the SMS code to the stored phone and returns the code screen. */
    private Activity codeScreen(int row, String smsType, String phone) {
        AccountInfoActivity account = Robolectric.setupActivity(AccountInfoActivity.class);
        // The mask keeps the first three characters and everything from index 7 on; for an
        // 11-digit phone that is 3 digits, 4 stars and 4 digits, so 12345678901 shows as
        // 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(account, R.id.tv_mobile));
        account.findViewById(row).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // Only the phone row leads to ReplacePhoneOneActivity; both password rows share
        // PlacePPwdActivity.
        Class<? extends Activity> type = row == R.id.rl_edit_mobile ? ReplacePhoneOneActivity.class : PlacePPwdActivity.class;
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        screen.findViewById(R.id.btn_next).performClick();
        // The missing-code toast appears at once, so it is asserted without a wait.
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_sms_code).performClick();
        // The server keeps codes per phone and per smsType, so the wait looks for this exact pair.
        assertTrue(TestServer.idleUntil(() -> server.smsCode(phone, smsType) != null, 10000));
        return screen;
    }

    /** Types the code, goes on to NewPwdActivity and enters the new password twice. */
    private NewPwdActivity newPassword(Activity place, String code, String pwd, String again) {
        type(place, R.id.et_sms_code, code);
        place.findViewById(R.id.btn_next).performClick();
        // The code screen starts NewPwdActivity for a result, so its intent comes from
        // getNextStartedActivityForResult.
        NewPwdActivity newPwd = Robolectric.buildActivity(NewPwdActivity.class,
                shadowOf(place).getNextStartedActivityForResult().intent).setup().get();
        type(newPwd, R.id.et_new_pwd, pwd);
        type(newPwd, R.id.et_new_pwd_again, again);
        newPwd.findViewById(R.id.btn_ok).performClick();
        return newPwd;
    }

    @Test
    public void loginPasswordChangedBySmsLogsIn() {
        Activity place = codeScreen(R.id.rl_edit_password, "FG_PWD", TestServer.PHONE);
        // A mismatched second entry is refused on the screen with the inconsistency toast, then
        // corrected and sent again.
        NewPwdActivity newPwd = newPassword(place, server.smsCode(TestServer.PHONE, "FG_PWD"), "87654321", "87654320");
        assertEquals("密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(newPwd, R.id.et_new_pwd_again, "87654321");
        newPwd.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.idleUntil(newPwd::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The old password now fails and the new one logs in, which shows the change reached the
        // server.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_login_by_account).performClick();
        type(login, R.id.et_account, TestServer.PHONE);
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestServer.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(login, R.id.et_pwd, "87654321");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestServer.idleUntil(login::isFinishing, 10000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPasswordChangedBySmsPaysFromTheWallet() {
        Activity place = codeScreen(R.id.rl_edit_pay_psd, "FG_PPWD", TestServer.PHONE);
        assertEquals("修改支付密码", text(place, R.id.tv_title));
        // A wrong code only fails after NewPwdActivity has opened and sent it; that screen stays
        // open, and a fresh NewPwdActivity is then built for the real code.
        NewPwdActivity wrong = newPassword(place, "00000", "654321", "654321");
        assertTrue(TestServer.idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(wrong.isFinishing());
        NewPwdActivity newPwd = newPassword(place, server.smsCode(TestServer.PHONE, "FG_PPWD"), "654321", "654321");
        assertTrue(TestServer.idleUntil(newPwd::isFinishing, 10000));

        // the wallet's pay-password prompt now takes the new password for a pending order
        String orderId = server.placeOrder(TestServer.PHONE, "SN0001", "10101", 1, false);
        AtomicReference<Boolean> paid = new AtomicReference<>(false);
        // The test waits on checked; success is left empty.
        CheckPayPasswordDialogManager dialog = new CheckPayPasswordDialogManager(place, 0, orderId, new PasswordCheckResultListener() {
            @Override
            public void checked(String password) {
                paid.set(true);
            }

            @Override
            public void success() {
            }
        });
        dialog.show();
        ((TextView) dialog.findViewById(R.id.etInputPwd)).setText("123456");
        // The old pay password makes the dialog show its error row, and negativeButton is clicked
        // before the new password is typed.
        assertTrue(TestServer.idleUntil(() -> dialog.findViewById(R.id.llInputError).getVisibility() == View.VISIBLE, 10000));
        dialog.findViewById(R.id.negativeButton).performClick();
        ((TextView) dialog.findViewById(R.id.etInputPwd)).setText("654321");
        // checked running after the new password is typed means the dialog accepted it.
        assertTrue(TestServer.idleUntil(paid::get, 10000));
    }

    @Test
    public void boundPhoneChangedWithBothCodes() {
        // The old phone's code comes first; ReplacePhoneActivity then takes the new number and a
        // code sent to it.
        Activity one = codeScreen(R.id.rl_edit_mobile, "CG_PHONE_OLD", TestServer.PHONE);
        type(one, R.id.et_sms_code, server.smsCode(TestServer.PHONE, "CG_PHONE_OLD"));
        one.findViewById(R.id.btn_next).performClick();
        ReplacePhoneActivity replace = Robolectric.buildActivity(ReplacePhoneActivity.class,
                shadowOf(one).getNextStartedActivityForResult().intent).setup().get();
        type(replace, R.id.phone, "13900139000");
        replace.findViewById(R.id.tv_sms_code).performClick();
        // A number that is already registered is refused when its code is requested, while a free
        // number gets a code.
        assertTrue(TestServer.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(replace, R.id.phone, "13600136000");
        replace.findViewById(R.id.tv_sms_code).performClick();
        assertTrue(TestServer.idleUntil(() -> "获取短信验证码成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A two-character code gets the wrong-code toast at once, without waiting.
        type(replace, R.id.et_sms_code, "12");
        replace.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(replace, R.id.et_sms_code, server.smsCode("13600136000", "CG_PHONE_NEW"));
        replace.findViewById(R.id.btn_next).performClick();
        assertTrue(TestServer.idleUntil(replace::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The member record is now found under the new phone and no longer under the old one.
        assertEquals("13600136000", server.memberField("13600136000", "mobile"));
        assertNull(server.memberField(TestServer.PHONE, "mobile"));
        // the app now holds the new phone: the account screen shows it and a password change texts it
        codeScreen(R.id.rl_edit_password, "FG_PWD", "13600136000");
    }
}
