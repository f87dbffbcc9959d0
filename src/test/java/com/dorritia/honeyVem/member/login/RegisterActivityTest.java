/*
 * Registers a new phone on RegisterActivity. It first opens the agreement and checks that the web
 * screen gets the protocol address, then fills in a REGISTER code and two matching passwords.
 * Success shows an AlertDialog with the member already signed in. The dialog's positive button
 * opens ForgetPwdActivity with type 2 and finishes the register screen.
 */
package com.dorritia.honeyVem.member.login;

import static com.dorritia.honeyVem.member.login.LoginActivityTest.nextStarted;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.requestCode;
import static com.dorritia.honeyVem.member.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.login.ui.ForgetPwdActivity;
import com.dorritia.honeyVem.member.login.ui.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register with phone, SMS code and password (the screen is launched directly: nothing opens it). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13600136000";

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void registerStoresTheLoginAndOffersThePayPassword() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.tv_agreement).performClick();   // no address stored yet: fetched, then shown
        Intent toWeb = nextStarted(reg);
        assertEquals(HoneyWebActivity.class.getName(), toWeb.getComponent().getClassName());
        // The url extra equals the address now held in HoneyContext, so the fetch stored it before
        // the web screen started.
        assertEquals(HoneyContext.getInstance().getProtocolUrl(), toWeb.getStringExtra("url"));

        type(reg, R.id.et_phoneno, PHONE);
        type(reg, R.id.et_sms_code, requestCode(reg, PHONE, "REGISTER"));
        type(reg, R.id.et_new_pwd, "12345678");
        type(reg, R.id.et_new_pwd_again, "12345678");
        reg.findViewById(R.id.btn_ok).performClick();

        // The dialog appears only after the server's reply, so the test polls for it; once it is
        // up, the token and login info are checked as already set.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 15000));
        assertTrue(TestServer.start().signedIn(HoneyContext.getInstance().getToken()));
        assertEquals(PHONE, HoneyContext.getInstance().getLoginResultInfo().getMobile());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(reg);
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        // 2 is the type that RegisterActivity puts into this intent; the default of 0 would mean
        // the extra is missing.
        assertEquals(2, next.getIntExtra("type", 0));
        assertTrue(reg.isFinishing());
    }
}
