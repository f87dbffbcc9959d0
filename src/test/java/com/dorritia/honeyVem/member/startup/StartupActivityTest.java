/*
 * Drives the launch flow in Robolectric. The start screen is built, the test waits for it to start
 * the next screen, and that recorded intent is used to build the following activity by hand,
 * because Robolectric only records started activities and does not run them. The first test
 * follows the ad, then the guide, then home, and then starts again to see the guide skipped. The
 * second test checks that skipping the ad starts the next screen at once, and that the ad's own
 * timer starts nothing afterwards.
 */
package com.dorritia.honeyVem.member.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.home.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen shows the ad, then the guide on the first run, then home. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Granted on the shadow application before any activity is built, so both tests run with
        // location and storage access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Lets the looper run until the activity has queued a start, with a limit of 15000. Peek
     * leaves the intent in place and the final get removes it, so a later call sees only starts
     * made after this one.
     */
    private static Intent nextStarted(Activity activity) {
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adThenGuideOnFirstRunThenHomeAndNoGuideOnTheNextRun() {
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        Intent toGuide = nextStarted(startup);
        // Checked after the start has been recorded, so the banner view is still visible on the
        // way to the guide.
        assertEquals(View.VISIBLE, startup.findViewById(R.id.lly_banner).getVisibility());
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(startup.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Moves to the last page before pressing start, as a user who reaches the end of the guide
        // would.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The flag is kept in the HoneyContext singleton. The second start screen below is
        // expected to go straight home because of it within this same test, so these steps must
        // stay in this order.
        assertFalse(HoneyContext.getInstance().getGuideShowStatus());

        StartupActivity again = Robolectric.setupActivity(StartupActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void skippingTheAdOpensTheNextScreenOnce() {
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        startup.findViewById(R.id.tv_jump_over).performClick();
        // Read without waiting, because the skip must start the next screen at once.
        assertEquals(GuideActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
        TestServer.idleFor(8000);   // past the ad and the delayed start it would have led to
        // Null here shows that the ad's delayed start did not fire after the skip had already
        // left.
        assertNull(shadowOf(startup).getNextStartedActivity());
    }
}
