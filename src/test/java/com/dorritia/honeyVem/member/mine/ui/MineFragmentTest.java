/*
 * Checks the Mine tab's header against the test server: name, level, avatar URL and which of the
 * two authentication badges is visible. It then authenticates the member through the HTTP helpers
 * and expects the badge to switch after a pause and resume. setUp resets and logs in to the
 * server, keeps its handle for reading member fields and SMS codes, and clears both cached
 * holders. tearDown needs the controller that the test assigns.
 */
package com.dorritia.honeyVem.member.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.mine.ui.auth.AuthDetailsHolder;
import com.dorritia.honeyVem.member.mine.ui.auth.IdentityAuthActivity;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.SmsCodeType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import honeyserver.HoneyServer;

/** The Mine tab shows the member's name, avatar, level and authentication badge. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Handle to the running server, used to read what it stored for the test phone.
     */
    private HoneyServer server;
    /**
     * Assigned inside the test. tearDown dereferences it, so every test must build the activity
     * through it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
        PersonInfoHolder.Companion.resetPersonInfo();
        // Auth details are cleared as well, because the tab's wait below needs them to change from
        // null.
        AuthDetailsHolder.Companion.resetData();
    }

    /** Closes the screen, so it leaves the event bus before the next test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void mineTabShowsNameLevelAvatarAndAuthBadge() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        TextView name = mine.findViewById(R.id.tv_name);
        // Waits for both the member info and the authentication details, because the badges depend
        // on the details.
        assertTrue(TestServer.idleUntil(() -> "蜂蜜用户".equals(name.getText().toString())
                && AuthDetailsHolder.Companion.getAuthDetails() != null, 10000));
        assertEquals("白银蜂", ((TextView) mine.findViewById(R.id.tv_level_name)).getText().toString());
        // The avatar URL is compared with the server's stored field rather than with a literal.
        assertEquals(server.memberField(TestServer.PHONE, "avatarUrl"), HoneyContext.getInstance().getAvatarUrl());
        // With no authentication, the none badge shows and the personal badge is gone.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_none_auth).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_person_auth).getVisibility());
        mine.findViewById(R.id.iv_none_auth).performClick();
        // Clicking the none badge starts the identity choice screen.
        assertEquals(IdentityAuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // once authenticated (as PersonNoneAuthActivity submits it), the tab shows the personal badge on return
        HttpUtilKt.sendSmsCode(TestServer.PHONE, SmsCodeType.MEMBERAUTH, new Quiet());
        // The server generates the code. The test reads it back instead of receiving an SMS.
        assertTrue(TestServer.idleUntil(() -> server.smsCode(TestServer.PHONE, "MEMBERAUTH") != null, 10000));
        // The results are dropped by Quiet, so success is judged by polling the server's auth
        // field.
        HttpUtilKt.addPersonAuth("", "张三", "11010519491231002X", server.smsCode(TestServer.PHONE, "MEMBERAUTH"), false, new Quiet());
        assertTrue(TestServer.idleUntil(() -> server.memberField(TestServer.PHONE, "auth") != null, 10000));
        // The activity is paused and resumed, not rebuilt, so the badge must update from a reload
        // on resume.
        controller.pause().resume();
        assertTrue(TestServer.idleUntil(() -> mine.findViewById(R.id.iv_person_auth).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_none_auth).getVisibility());
    }

    /**
     * Callback with empty bodies, for calls whose outcome the test checks on the server instead.
     */
    private static class Quiet extends HoneyCallBack {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFail(HoneyResponseBean bean) {
        }
    }
}
