/*
 * Robolectric tests of MainActivity. The first covers tab titles from R.array.tabs and how a fake
 * drag or a tap moves page, title and selection while tab events reach MobclickAgent. The second
 * covers the ivRightCount badge during a throttled download. The third covers the silent update
 * check against ApiServer.latestVersion. ApiServer.throttle and latestVersion are shared static
 * settings, so each test restores them in a finally block, leaving later tests at full speed and
 * the real version.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.update.UpdateHelper;
import cn.com.obvotor.gameemulator.app.widget.TabView;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J2: the main screen. */
public class MainActivityTest extends AppTest {

    /** Four tabs from R.array.tabs; a tap or a swipe changes page and title and reports the tab. */
    @Test
    public void tabsChangePageAndTitle() throws Exception {
        MainActivity main = open(new Intent(app(), MainActivity.class));
        String[] tabs = main.getResources().getStringArray(R.array.tabs);
        // The layout holds exactly four tab views, so the loop below can index them by the array's
        // positions.
        assertEquals(4, main.tabLayout.getChildCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((TabView) main.tabLayout.getChildAt(i)).titleView.getText().toString());
        }
        assertEquals(tabs[0], main.tvTitle.getText().toString());
        // the shown tab takes no tap
        assertFalse(main.tabLayout.getChildAt(0).isClickable());

        // a swipe to the left
        main.viewPager.beginFakeDrag();
        // Drags left by 60% of the pager's width, well past halfway, so on release the pager
        // settles on page 1 rather than snapping back.
        main.viewPager.fakeDragBy(-main.viewPager.getWidth() * 0.6f);
        main.viewPager.endFakeDrag();
        // Lets the settle scroll and the page-change callbacks run before reading the page, title
        // and selection.
        idle(50);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(tabs[1], main.tvTitle.getText().toString());
        assertTrue(main.tabLayout.getChildAt(1).isSelected() && !main.tabLayout.getChildAt(0).isSelected());

        // Tapping tab 3 jumps straight there from page 1, skipping tab 2.
        tap(main.tabLayout.getChildAt(3));
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(tabs[3], main.tvTitle.getText().toString());
        assertTrue(main.tabLayout.getChildAt(3).isSelected() && !main.tabLayout.getChildAt(1).isSelected());
        assertTrue(MobclickAgent.events.toString(), MobclickAgent.events.containsAll(
                Arrays.asList("tab_select_view", "tab_classes_view", "tab_more_view")));
    }

    /** The badge shows while a download started from the list runs and goes when it is done. */
    @Test
    public void downloadBadgeFollowsRunningDownloads() throws Exception {
        wifi();
        MainActivity main = open(new Intent(app(), MainActivity.class));
        assertEquals(View.GONE, main.ivRightCount.getVisibility());
        RecyclerView list = ((PullToRefreshRecyclerView) main.findViewById(R.id.recy_sift)).getRefreshableView();
        waitUntil("the recommended list", () -> list.findViewHolderForAdapterPosition(1) != null);
        // 8192 slows the transfer enough for the badge to be seen while it runs.
        ApiServer.throttle.set(8192);
        try {
            tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_download));
            waitUntil("the badge", () -> main.ivRightCount.getVisibility() == View.VISIBLE);
            // Lifting the throttle lets the download finish so the badge can go.
            ApiServer.throttle.set(0);
            waitUntil("the badge gone when done", () -> main.ivRightCount.getVisibility() == View.GONE);
        } finally {
            // Repeated here so a failed wait does not leave later tests throttled.
            ApiServer.throttle.set(0);
        }
    }

    /** The silent update check: a newer package brings the dialog; none brings neither dialog nor toast. */
    @Test
    public void silentUpdateCheckOnStart() throws Exception {
        // The server's current version, restored at the end.
        int latest = ApiServer.latestVersion.get();
        try {
            // One above the server's version, so the start finds a newer package.
            ApiServer.latestVersion.set(latest + 1);
            open(new Intent(app(), MainActivity.class));
            waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // Clears the remembered dialogs so the null checks below see only what the second
            // start shows.
            ShadowDialog.reset();

            // The installed versionCode, so the server reports nothing newer.
            ApiServer.latestVersion.set(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode);
            open(new Intent(app(), MainActivity.class));
            waitUntil("the check", () -> !UpdateHelper.getInstance().isUpdating());
            // isUpdating going false ends the check; the short idle lets any dialog or toast
            // posted after it appear before the null checks.
            idle(100);
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(ShadowToast.getLatestToast());
        } finally {
            ApiServer.latestVersion.set(latest);
        }
    }
}
