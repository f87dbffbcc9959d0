/*
 * Logs in through TestServer.login, opens UserCenterActivity, taps logout and confirms in the
 * dialog. It then checks that a LoginActivity gate targeting MainActivity starts and that the
 * centre finishes. It also checks that a LoginOutEvent is posted on BaseActivity.eventBus, that
 * HoneyContext's token and phone are emptied, and that the server no longer counts the old token
 * as signed in.
 */
package com.dorritia.honeyVem.member.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.event.LoginOutEvent;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.login.ui.LoginActivity;
import com.dorritia.honeyVem.member.mine.ui.UserCenterActivity;
import com.smile.sdk.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    /**
     * Set by onLoginOut when the event arrives, and stays null otherwise.
     */
    private LoginOutEvent loggedOut;

    @Subscribe
    public void onLoginOut(LoginOutEvent event) {
        loggedOut = event;
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        TestServer.login();
        // Keeps the token before logout clears it, so the server can be asked about it afterwards.
        String token = HoneyContext.getInstance().getToken();
        // Registers before the click so that the event posted during logout is caught.
        BaseActivity.eventBus.register(this);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();

        assertTrue(TestServer.idleUntil(() -> shadowOf(center).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                ((Intent) next.getParcelableExtra("target")).getComponent().getClassName());
        assertTrue(center.isFinishing());
        assertTrue(loggedOut != null);
        assertEquals("", HoneyContext.getInstance().getToken());
        assertEquals("", HoneyContext.getInstance().getPhone());
        assertFalse(TestServer.start().signedIn(token));
        BaseActivity.eventBus.unregister(this);
    }
}
