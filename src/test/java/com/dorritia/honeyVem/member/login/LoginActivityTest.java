/*
 * Tests the login screen's paths and holds the static helpers that the other login tests import.
 * open builds LoginActivity as a gate that carries a target intent, and type fills an EditText.
 * toastIs and nextStarted poll TestServer.idleUntil until a toast or a started activity appears.
 * requestCode, passwordLogin and smsLogin chain these into whole user actions. Any check that
 * follows a click which goes to the server waits through idleUntil instead of reading state at
 * once.
 */
package com.dorritia.honeyVem.member.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with password or SMS code, WeChat login, the service agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** LoginActivity as a login gate opens it: with the screen to go on to. */
    static LoginActivity open() {
        // The "target" extra is a MainActivity intent; tests read it back to see which screen a
        // successful login goes on to.
        Intent gate = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("target", new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
    }

    /**
     * Sets the text directly on the view with that id; the cast means the id must name an
     * EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean toastIs(String text) {
        // Returns idleUntil's result, so false means the latest toast never equalled text within
        // the limit of 15000.
        return TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    static Intent nextStarted(Activity a) {
        // peek leaves the started queue as it is while polling, and get then removes the intent it
        // returns. If nothing starts within the limit, the wait's result is ignored and null is
        // returned.
        TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 15000);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps 获取验证码 and returns the code the stand-in sent (its stand-in for the SMS gateway). */
    static String requestCode(Activity a, String phone, String type) {
        // Clears earlier toasts so the success toast checked next must come from this tap and not
        // from an earlier request.
        ShadowToast.reset();
        a.findViewById(R.id.tv_sms_code).performClick();
        assertTrue(toastIs("获取短信验证码成功"));
        // type must match the code type this screen requests, such as LOGIN, REGISTER, FG_PWD or
        // BIND_THIRD in these tests.
        return TestServer.start().smsCode(phone, type);
    }

    /** Logs in with phone and password as a user does. */
    static LoginActivity passwordLogin(String phone, String pwd) {
        LoginActivity login = open();
        // The screen starts in code mode, as refusedLoginsShowWhy shows, so this tap switches to
        // the account and password fields before they are filled.
        login.findViewById(R.id.tv_login_by_account).performClick();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Asks for a LOGIN code and logs in with it. */
    static LoginActivity smsLogin(String phone) {
        LoginActivity login = open();
        // No mode switch is needed, because the phone and code fields are the default.
        type(login, R.id.et_phoneno, phone);
        type(login, R.id.et_sms_code, requestCode(login, phone, "LOGIN"));
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheTokenThatLaterRequestsCarry() {
        LoginActivity login = passwordLogin(TestServer.PHONE, "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        String token = HoneyContext.getInstance().getToken();
        assertTrue(TestServer.start().signedIn(token));
        assertEquals(TestServer.PHONE, HoneyContext.getInstance().getPhone());

        // a member-only request now goes out with it as sso_token
        String[] info = new String[1];
        HoneyNetUtils.post(HoneyUrl.MEMBER_INFO, new HashMap<>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String t) {
                info[0] = t;
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                // A failure stores its message too, so the wait ends either way and the assertion
                // below prints what came back.
                info[0] = bean.getReturnMessage();
            }
        });
        assertTrue(TestServer.idleUntil(() -> info[0] != null, 15000));
        // Finding this member's mobile in the reply shows the request was answered for the member
        // who logged in.
        assertTrue(info[0], info[0].contains("\"mobile\":\"" + TestServer.PHONE + "\""));
    }

    @Test
    public void mineTabGateOpensOneLoginThatGoesOnToItsTarget() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        // A fixed idle gives any extra login screens time to start, so the count of one below
        // means something.
        TestServer.idleFor(1500);
        // Draining the queue here is also what lets the later isEmpty check see only screens
        // started after the login.
        List<Intent> logins = startedLogins(main);
        assertEquals(1, logins.size());
        Intent target = logins.get(0).getParcelableExtra("target");
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, logins.get(0)).setup().get();
        login.findViewById(R.id.tv_login_by_account).performClick();
        type(login, R.id.et_account, TestServer.PHONE);
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Logging in must not make main start another login screen.
        assertTrue(startedLogins(main).isEmpty());
    }

    /** Takes every screen started so far and keeps the login screens among them. */
    private static List<Intent> startedLogins(Activity a) {
        List<Intent> logins = new ArrayList<>();
        // getNextStartedActivity removes each intent as it reads it, so the loop empties the queue
        // and drops the intents that are not logins.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                logins.add(i);
            }
        }
        return logins;
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = smsLogin(TestServer.PHONE);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.start().signedIn(HoneyContext.getInstance().getToken()));
    }

    @Test
    public void refusedLoginsShowWhy() {
        LoginActivity login = open();
        // With empty fields the tap is refused before any request, so the toast is read at once
        // without waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phoneno, TestServer.PHONE);
        // "0000" was never issued by requestCode, and the server refuses it.
        type(login, R.id.et_sms_code, "0000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toastIs("验证码错误或已失效"));

        login.findViewById(R.id.tv_login_by_account).performClick();
        type(login, R.id.et_account, TestServer.PHONE);
        type(login, R.id.et_pwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toastIs("手机号或密码错误"));
        assertFalse(login.isFinishing());
        // Neither refusal stored a token; the context keeps an empty string, not null.
        assertEquals("", HoneyContext.getInstance().getToken());
    }

    @Test
    public void weChatLoginSaysTheClientIsMissing() {
        LoginActivity login = open();
        // As the expected toast shows, this view starts WeChat login whatever its id suggests, and
        // without the client installed the screen stays open.
        login.findViewById(R.id.tv_register).performClick();
        assertTrue(toastIs("请安装微信客户端"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementOpensTheUrlTheServerNames() {
        LoginActivity login = open();
        // The protocol address is filled in after the screen opens, so the test waits until it is
        // non-empty before tapping.
        TestServer.idleUntil(() -> !HoneyContext.getInstance().getProtocolUrl().isEmpty(), 15000);
        String url = HoneyContext.getInstance().getProtocolUrl();
        assertTrue(url, url.startsWith(HoneyUrl.BASE_URL + "/page/"));
        login.findViewById(R.id.tv_agreement).performClick();
        Intent toWeb = nextStarted(login);
        assertEquals(HoneyWebActivity.class.getName(), toWeb.getComponent().getClassName());

        HoneyWebActivity web = Robolectric.buildActivity(HoneyWebActivity.class, toWeb).setup().get();
        // The web screen must load exactly the address that the server named.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
