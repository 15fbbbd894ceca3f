/*
 * Tests the app update flow: the silent check when the main screen starts, the manual check on the
 * About screen, and UpdateService downloading the APK. The expected size and description are read
 * from the catalogue file under stubs/server, so the assertions follow that file instead of fixed
 * numbers. waitForDialog compares against the dialog already seen, because ShadowAlertDialog keeps
 * returning the last dialog even after it is dismissed. The second test lowers
 * ApiServer.latestVersion and restores it in finally, since that value is shared with the other
 * tests.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.update.UpdateHelper;
import cn.com.obvotor.gameemulator.api.update.UpdateService;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTest {

    /**
     * Polls until the latest dialog differs from previous and is showing, then returns it; passing
     * null accepts the first dialog shown. Without the identity check, the dismissed earlier
     * dialog could be returned again.
     */
    private static AlertDialog waitForDialog(final AlertDialog previous) throws Exception {
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * J18: the silent check finds the newer package (cancel starts nothing); About shows the version,
     * "check update" shows size and description, OK starts UpdateService, which downloads the APK
     * with a progress notification and asks to install it.
     */
    @Test
    public void newerPackageIsDownloadedAndInstalled() throws Exception {
        // The app entry of the catalogue supplies the expected size and description, and decoding
        // it as UTF-8 keeps non-ASCII descriptions intact.
        JsonObject pkg = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("app");
        MainActivity main = launch(MainActivity.class);
        // The silent check shows its dialog unasked; cancelling it must start no service, which
        // the null next service confirms.
        AlertDialog silent = waitForDialog(null);
        tap(silent.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Tab 3 is the More tab, which holds the About entry.
        tap(main.tabLayout.getChildAt(3));
        tap(main.findViewById(R.id.tv_about));
        AboutActivity about = follow(main);
        assertEquals(app().getString(R.string.about_version, "1.0"), about.versionText.getText().toString());
        tap(about.findViewById(R.id.btn_update));
        AlertDialog dialog = waitForDialog(silent);
        String msg = shadowOf(dialog).getMessage().toString();
        // The message holds the size as Formatter.formatFileSize writes it, so the test formats
        // the catalogue size the same way instead of hard-coding text.
        assertTrue(msg, msg.contains(Formatter.formatFileSize(app(), pkg.get("size").getAsLong())));
        assertTrue(msg, msg.contains(pkg.get("desc").getAsString()));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run services that are started, so the test builds UpdateService
        // from the captured intent and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The one-element array lets the lambda store the intent it found, because a lambda can
        // only capture effectively final locals.
        final Intent[] install = new Intent[1];
        waitUntil("the install request", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file's length matches the catalogue size, which shows the whole APK was
        // written.
        assertEquals(pkg.get("size").getAsLong(), new File(install[0].getData().getPath()).length());
        // Notification id 0 holds the download progress, and at the end it reads 100 in both the
        // progress extra and its text.
        Notification progress = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(app().getString(R.string.update_download_progress, 100),
                progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** No newer package: the silent check at start shows nothing, "check update" says update_none. */
    @Test
    public void noUpdateToastOnlyWhenAsked() throws Exception {
        // getAndSet keeps the current latest version for the finally block while making 1 the
        // newest, so the app finds no update.
        int latest = ApiServer.latestVersion.getAndSet(1);
        try {
            launch(MainActivity.class);
            // The test waits for the silent check to end, then idles 100 ms so any late toast or
            // dialog would already be visible.
            waitUntil("the silent check", () -> !UpdateHelper.getInstance().isUpdating());
            idle(100);
            assertNull(ShadowToast.getLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // An explicit check reaches the same result, but reports it with the update_none
            // toast, and still shows no dialog.
            AboutActivity about = launch(AboutActivity.class);
            tap(about.findViewById(R.id.btn_update));
            waitUntil("the update_none toast", () -> app().getString(R.string.update_none).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            ApiServer.latestVersion.set(latest);
        }
    }
}
