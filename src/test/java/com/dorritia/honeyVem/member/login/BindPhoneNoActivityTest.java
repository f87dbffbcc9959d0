/*
 * Drives a phone with no account through SMS-code login, which leads to BindPhoneNoActivity
 * instead of the home screen. It then binds that phone with a BIND_THIRD code and checks that the
 * app goes on to MainActivity and that the member record on TestServer now holds the phone as its
 * mobile. The helpers come from LoginActivityTest.
 */
package com.dorritia.honeyVem.member.login;

import static com.dorritia.honeyVem.member.login.LoginActivityTest.nextStarted;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.requestCode;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.login.ui.BindPhoneNoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A code login with a phone that has no account answers bindFlag "0"; binding the phone registers it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNoActivityTest {
    /**
     * A phone other than TestServer.PHONE; as the check below shows, its member has no mobile
     * before binding.
     */
    private static final String PHONE = "13511112222";

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void bindPhoneAfterLoginWithBindFlag0() {
        Intent toBind = nextStarted(LoginActivityTest.smsLogin(PHONE));
        assertEquals(BindPhoneNoActivity.class.getName(), toBind.getComponent().getClassName());
        // Binding has not happened yet, so the server-side member has no mobile field; the last
        // assertion shows that binding sets it.
        assertNull(TestServer.start().memberField(PHONE, "mobile"));

        BindPhoneNoActivity bind = Robolectric.buildActivity(BindPhoneNoActivity.class, toBind).setup().get();
        type(bind, R.id.et_phoneno, PHONE);
        // On this screen the code is requested and read back as BIND_THIRD, not as LOGIN.
        type(bind, R.id.et_sms_code, requestCode(bind, PHONE, "BIND_THIRD"));
        bind.findViewById(R.id.btn_ok).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, HoneyContext.getInstance().getPhone());
        assertEquals(PHONE, TestServer.start().memberField(PHONE, "mobile"));
    }
}
