/*
 * Starts UpdateService with an APK URL that ApiServer answers with 404 and with automatic install
 * requested. Once the service stops itself, it checks that no activity, such as an installer, was
 * started and that no notification remains.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.api.constants.RequestUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateServiceTest extends AppTest {

    /** A package the server does not have (404): the service stops without asking to install anything. */
    @Test
    public void missingPackageInstallsNothing() throws Exception {
        Intent intent = new Intent(app(), UpdateService.class)
                .putExtra("bundle_key_apk_download_url", RequestUrl.getInstance().getApiUrl() + "/files/pkgs/missing.apk")
                .putExtra("bundle_key_installed_automaticlly", true);
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1, as the system would.
        final UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
        waitUntil("the service to stop", () -> shadowOf(service).isStoppedBySelf());

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A notification still posted here would mean a progress notice was left behind after the
        // failure.
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
