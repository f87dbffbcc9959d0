/*
 * Drives the app from StartupActivity through at most four screens in one test. For each screen it
 * waits until another activity is started, giving the location from fix() and about a second of
 * real time per try, for at most fifteen tries. It then records the screen with show. If nothing
 * was started but the screen has a ViewPager and an R.id.tv_start view, it pages to the end and
 * clicks that view. The intent started by the screen, if any, is built into the next activity, and
 * the run stops when none was started.
 */
package com.dorritia.honeyVem.member;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.startup.StartupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The start: runs the app from its launcher under Robolectric against the server stand-in, as a user
 * would meet it. It plays the host's part only: grants the permissions a user would grant, gives a GPS
 * fix near the seeded machines, and follows each screen the app opens (on the guide it swipes to the
 * last page and taps its button, as a user does). Each screen reached is printed (activity and visible
 * texts) and saved as target/screens/NN-Activity.png. Run: mvn -B test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRunner {
    /**
     * Counts the saved screenshots so file names run 01, 02 and onward in the order the screens
     * were reached.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Starts the test server and sets the http proxy properties before the first activity
        // sends any request.
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's checks for these permissions succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The GPS provider is enabled so the simulated locations are delivered to the app's
        // listeners.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // setupActivity runs create, start and resume, so the first screen's requests and timers
        // are already queued.
        Activity screen = Robolectric.setupActivity(StartupActivity.class);
        for (int step = 0; step < 4 && screen != null; step++) {
            Activity current = screen;
            // the app goes on by itself (timers, server answers, the location fix); give it the fix
            // about every second while it runs
            for (int i = 0; i < 15 && shadowOf(current).peekNextStartedActivity() == null; i++) {
                // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
                // still finds it later; a new location is built on each try, so its timestamps are
                // current.
                gps.simulateLocation(fix());
                TestServer.idleFor(1000);
            }
            show(current);
            // Only a screen that started nothing gets the pager taps; one that moved on by itself
            // is left as it is.
            if (shadowOf(current).peekNextStartedActivity() == null) {
                ViewPager pager = findPager(current.getWindow().getDecorView());
                View start = current.findViewById(R.id.tv_start);
                if (pager != null && start != null) {
                    // Jumps to the last page, and then 300 ms of idling lets the page change run
                    // before the button is clicked.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    TestServer.idleFor(300);
                    start.performClick();
                }
            }
            // getNextStartedActivity removes the intent. Its component's class is loaded by name
            // and built with the same intent, so the next screen receives its extras.
            Intent next = shadowOf(current).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Uses fixed coordinates with 5 m accuracy, and fills both the wall-clock time and the
        // elapsed-realtime nanos that Android expects of a complete Location.
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    private static ViewPager findPager(View view) {
        // Searches the view tree depth-first and returns the first ViewPager found, or null.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at 1080 x 1920, which is 360 x 640 dp at xxhdpi
        // (3x), so drawing does not depend on an earlier layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the counter, so the third screen reached, if it were StartupActivity, would be
        // saved as 03-StartupActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees add
        // no text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Flattens newlines so each screen prints on a single line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
