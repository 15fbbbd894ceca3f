/*
 * Checks how the app reacts to the connectivity broadcast while a download of one stub package is
 * running. runningDownload keeps a download in status 0 by throttling the stub server. network
 * fakes the active network through the ConnectivityManager shadow. The is.mobile.download config
 * preference decides whether a mobile network is allowed. Only a mobile network with that setting
 * off is expected to pause the download (status 2) and show a toast. fullSpeed restores the
 * server's speed after each test.
 */
package cn.com.obvotor.gameemulator.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J20: the connectivity broadcast. */
public class NetReceiverTest extends AppTest {

    private static final String PACKAGE = "http://dev.api.vendor.example:8000/v2/files/packages/mame/ironstorm.zip";

    @After
    public void fullSpeed() {
        // Runs after every test, pass or fail, so a throttled server does not slow the next test.
        ApiServer.throttle.set(0);
    }

    /** On a mobile network with mobile downloads not allowed, the running download pauses and a toast says so. */
    @Test
    public void mobileNetworkPausesDownloadsWithToast() throws Exception {
        DownloadInfo download = runningDownload();
        network(ConnectivityManager.TYPE_MOBILE);

        // The intent has no extras, so the outcome rests only on the network state set in the
        // shadow just before.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        waitUntil("the download paused", () -> download.getStatus() == 2);
        assertEquals(app().getString(R.string.download_net_change_pause_info), ShadowToast.getTextOfLatestToast());
    }

    /** Nothing happens on Wi-Fi, when mobile downloads are allowed, or (no toast) when nothing runs. */
    @Test
    public void otherwiseNothingHappens() throws Exception {
        DownloadInfo download = runningDownload();
        network(ConnectivityManager.TYPE_WIFI);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Each send is followed by idle(200), so any reaction has happened before the checks run.
        idle(200);
        network(ConnectivityManager.TYPE_MOBILE);
        // commit rather than apply writes the setting before the broadcast goes out.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is.mobile.download", true).commit();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
        // After both broadcasts the download still runs and no toast has been shown.
        assertEquals(0, download.getStatus());
        assertNull(ShadowToast.getLatestToast());

        // With every download paused and mobile downloads off again, the broadcast finds nothing
        // running and must show no toast.
        DownloadHelper.getInstance(app()).pauseAll();
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is.mobile.download", false).commit();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
        assertNull(ShadowToast.getLatestToast());
    }

    /** A download kept running by the server's slow pace. */
    private static DownloadInfo runningDownload() throws Exception {
        // A throttle of 4096 slows the transfer so the download is still running when the
        // broadcasts arrive.
        ApiServer.throttle.set(4096);
        DownloadInfo download = DownloadHelper.getInstance(app()).addDownload(PACKAGE,
                DownloadParameters.emulatorDirectory + File.separator + "mame", "{}");
        waitUntil("the download", () -> download.getStatus() == 0);
        return download;
    }

    /** The given network active and connected; on Wi-Fi the mobile network is down, as a device does. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobile = type == ConnectivityManager.TYPE_MOBILE;
        // The mobile network's info is set apart from the active one. When Wi-Fi is chosen it is
        // disconnected, so a check of the mobile network alone sees it down.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The requested type then becomes the active, connected network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
