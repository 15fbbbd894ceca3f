/*
 * Exercises the More tab of MainActivity. Its switch allows downloads over a mobile network and is
 * stored as is.mobile.download in the config preferences. Its rows open the feedback, about and
 * declaration screens. The second test keeps a download running by throttling the stub server,
 * then toggles the switch on Wi-Fi and on a mobile network. Only the mobile case is expected to
 * stop the download. Both tests reach the tab through moreTab, and prefs reads the same preference
 * file the switch writes.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.activity.more.AboutActivity;
import cn.com.obvotor.gameemulator.app.activity.more.DeclarationActivity;
import cn.com.obvotor.gameemulator.app.activity.more.FeedbackActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the More tab. */
public class MoreFragmentTest extends AppTest {

    /** The mobile-download switch is saved and shown so on the next start; the rows open their screens. */
    @Test
    public void switchIsSavedAndRowsOpenTheirScreens() throws Exception {
        MainActivity main = moreTab();
        Switch net = (Switch) main.findViewById(R.id.switch_net);
        // The switch starts off on a fresh install; one tap turns it on and must write true at
        // once.
        assertFalse(net.isChecked());
        tap(net);
        assertTrue(prefs().getBoolean("is.mobile.download", false));
        // A second MainActivity opened on the tab must read the saved value back into its switch.
        assertTrue("shown again", ((Switch) moreTab().findViewById(R.id.switch_net)).isChecked());

        tap(main.findViewById(R.id.tv_feedback));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.tv_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.tv_declaration));
        assertEquals(DeclarationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The event list is passed as the message, so a failure prints every event that was
        // logged.
        assertTrue(MobclickAgent.events.toString(), MobclickAgent.events.containsAll(
                Arrays.asList("MoreFragment", "more_click_2g_on", "more_click_reply_view", "more_about_view")));
    }

    /** Turning the switch off stops a running download off Wi-Fi only. */
    @Test
    public void switchOffStopsDownloadsOffWifi() throws Exception {
        wifi();
        MainActivity main = moreTab();
        RecyclerView list = ((PullToRefreshRecyclerView) main.findViewById(R.id.recy_sift)).getRefreshableView();
        // Position 1 is the first game row; position 0 is the list header.
        waitUntil("the recommended list", () -> list.findViewHolderForAdapterPosition(1) != null);
        // A throttle of 4096 slows the stub server so the download is still running while the
        // switch is toggled. The finally block restores full speed even if an assertion fails.
        ApiServer.throttle.set(4096);
        try {
            tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_download));
            DownloadInfo download = DownloadHelper.getInstance(main).getDownloadList(false).get(0);
            // Status 0 is treated here as running, and status 2 further down as stopped.
            waitUntil("the download", () -> download.getStatus() == 0);
            Switch net = (Switch) main.findViewById(R.id.switch_net);
            // Two taps turn the switch on and back off, so the off transition happens while a
            // download runs.
            tap(net);
            tap(net);
            // idle(300) leaves time for a stop to happen; on Wi-Fi the status must still be 0.
            idle(300);
            assertEquals("on Wi-Fi it keeps running", 0, download.getStatus());

            ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network changes to mobile. The on-off toggle is then repeated so the
            // off transition happens on the new network.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            tap(net);
            tap(net);
            assertFalse(prefs().getBoolean("is.mobile.download", true));
            waitUntil("the download stopped", () -> download.getStatus() == 2);
        } finally {
            ApiServer.throttle.set(0);
        }
    }

    /**
     * The private config file, the same one the switch writes to.
     */
    private static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** MainActivity started on the More tab; destroyed after the test so that it leaves the event bus. */
    private MainActivity moreTab() throws Exception {
        // Tab index 3 is the More tab.
        MainActivity main = open(new Intent(app(), MainActivity.class));
        tap(main.tabLayout.getChildAt(3));
        return main;
    }
}
