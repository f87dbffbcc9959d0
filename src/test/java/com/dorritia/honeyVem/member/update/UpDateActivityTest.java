/*
 * Checks the app update in two ways. On start, home is expected to open the update screen with the
 * offer from the test server. Accepting it first sends the user to the unknown-sources setting.
 * Once installs are allowed, it opens a progress dialog and hands the URL to the download service,
 * which enqueues it with the DownloadManager. A completion broadcast then closes the dialog and
 * starts the installer, but only for the service's own download id. From settings, a check against
 * a server with nothing newer gives a toast and opens nothing. HostDownloadManager replaces
 * Robolectric's shadow for every test in the class.
 */
package com.dorritia.honeyVem.member.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.Settings;
import android.widget.TextView;

import com.dorritia.honeyVem.member.DownloadDialogActivity;
import com.dorritia.honeyVem.member.HDownloadService;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.UpDateActivity;
import com.dorritia.honeyVem.member.UpdateBean;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.mine.ui.system.SystemUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The update prompt on start downloads the new APK; settings say when the app is current. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpDateActivityTest.HostDownloadManager.class)
public class UpDateActivityTest {

    /** The host's DownloadManager; unlike Robolectric's, its cursor also answers the byte counts as int, as a device does. */
    @Implements(DownloadManager.class)
    public static class HostDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the shadow's cursor so that getInt works on the size columns too. For example,
            // with the total size set to 1000 below, getInt on that column gives 1000, read
            // through getLong.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column keeps its own int; any other column is read as a long and
                    // narrowed to int.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    @Before
    public void setUp() {
        TestServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void newVersionOnStartIsHandedToTheDownloadManager() {
        // The first version given is the one the offer must carry, as checked on the bean below.
        TestServer.start().release("1.0.1", "1.0.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for home to start its first screen, which must be the update screen.
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        Intent toUpdate = shadowOf(main).getNextStartedActivity();
        assertEquals(UpDateActivity.class.getName(), toUpdate.getComponent().getClassName());
        // The offer travels as a serializable UpdateBean under the key from UpDateActivity's
        // Kotlin companion.
        UpdateBean offer = (UpdateBean) toUpdate.getSerializableExtra(UpDateActivity.Companion.getKEY_DATA());
        assertEquals("1.0.1", offer.getAppVersion());

        UpDateActivity update = Robolectric.buildActivity(UpDateActivity.class, toUpdate).setup().get();
        // The remark from the offer is what the update screen shows as its text.
        assertEquals(offer.getRemark(), ((TextView) update.findViewById(R.id.jjdxm_update_content)).getText().toString());
        update.findViewById(R.id.jjdxm_update_id_ok).performClick();   // installing apps not allowed yet
        Intent toSettings = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, toSettings.getAction());
        shadowOf(update).receiveResult(toSettings, Activity.RESULT_CANCELED, null);   // left without allowing it
        // After the cancelled settings result, nothing else is started and the update screen stays
        // open for a second try.
        assertNull(shadowOf(update).getNextStartedActivity());
        assertFalse(update.isFinishing());
        // Installs are now allowed, so the same button goes on to the download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        update.findViewById(R.id.jjdxm_update_id_ok).performClick();
        Intent toDialog = shadowOf(update).getNextStartedActivity();
        assertEquals(DownloadDialogActivity.class.getName(), toDialog.getComponent().getClassName());
        Intent toService = shadowOf(update).getNextStartedService();
        // Skips started services of other kinds. If no download service was started, toService
        // ends null and the next line fails the test with an exception.
        while (toService != null && !toService.getComponent().getClassName().equals(HDownloadService.class.getName())) {
            toService = shadowOf(update).getNextStartedService();   // the location service home started
        }
        assertEquals(offer.getAppDownloadUrl(), toService.getStringExtra(HDownloadService.Companion.getKEY_PATH()));

        DownloadDialogActivity dialog = Robolectric.buildActivity(DownloadDialogActivity.class, toDialog).setup().get();
        // Robolectric only records started services, so the service is built by hand and given the
        // recorded intent, with start id 1.
        Robolectric.buildService(HDownloadService.class, toService).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(DownloadManager.class));
        // Exactly one request, so the download was enqueued once.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(offer.getAppDownloadUrl(), request.getUri().toString());
        // The APK is fetched from the app's own server base URL.
        assertTrue(offer.getAppDownloadUrl().startsWith(HoneyUrl.BASE_URL));

        // another app's download finishing is none of this service's business
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId() + 1));
        // Gives the service time to handle the foreign broadcast; the dialog must still be open
        // afterwards.
        TestServer.idleFor(500);
        assertFalse(dialog.isFinishing());

        // the host finishes the download: the dialog (not a forced update) closes and the installer opens
        request.setTotalSize(1000);
        request.setBytesSoFar(1000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        // Waits until the dialog closes, with a limit of 15000. idleUntil must report that the
        // condition was met.
        assertTrue(TestServer.idleUntil(dialog::isFinishing, 15000));
        // The installer is started from the application context, so its intent is read from the
        // application's shadow rather than an activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The MIME type Android uses for APK packages.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void settingsSayWhenTheVersionIsCurrent() {
        TestServer.login();
        SystemUpdateActivity settings = Robolectric.buildActivity(SystemUpdateActivity.class).setup().get();
        settings.findViewById(R.id.ll_system_update).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null, 15000));
        // The toast carries a custom view, and its first child holds the message.
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("当前已是最新版本", text.getText().toString());
        // No update screen is opened when the version is current.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
