/*
 * Drives the download manager screen under Robolectric. Games are started from the recommended
 * list on the main screen, and the title bar icon opens the list. The first test covers live
 * progress rows, pausing, deleting through a confirm dialog, and restarting to completion. The
 * second test covers a download that fails because a file sits where its platform folder belongs,
 * and a retry once that file is gone. ApiServer.throttle slows transfers so a running state can be
 * seen, and closedLog reads back the log each finished or removed download closes.
 */
package cn.com.obvotor.gameemulator.app.activity.download;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.type.LogGameDownload;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.fragment.sift.SiftRecommFragment;

import com.umeng.analytics.MobclickAgent;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11 in the download list (title bar download icon): progress, speed and time left of running
 * downloads; pause, restart (continues the file), delete with a confirm dialog.
 */
@Config(qualifiers = "h1280dp") // room for the first rows of the sift list
public class DownloadActivityTest extends AppTest {

    /**
     * ApiServer.throttle is static and shared by every test, so it is set back to 0, which the
     * restart step treats as full speed, even when a test fails halfway.
     */
    @After
    public void fullSpeed() {
        ApiServer.throttle.set(0);
    }

    @Test
    public void runningDownloadsShowProgressAndArePausedRestartedAndDeleted() throws Exception {
        wifi();
        // At 32 KB per second the 256 KB package runs for about 8 s, which leaves several 800 ms
        // list refreshes to show partial progress before the pause below.
        ApiServer.throttle.set(32 * 1024); // a PSP package (256 KB) takes about 8 s
        MainActivity main = open(new Intent(app(), MainActivity.class));
        View sift = fragment(main.getSupportFragmentManager(), SiftRecommFragment.class).getView();
        // The sift rows arrive asynchronously from the server, so both rows must exist before
        // their download buttons can be tapped.
        waitUntil("the recommended games", () -> row(sift, "幻境奇缘") != null && row(sift, "怪物猎手") != null);
        tap(row(sift, "幻境奇缘").findViewById(R.id.btn_download));
        tap(row(sift, "怪物猎手").findViewById(R.id.btn_download));
        // ivRight starts DownloadActivity, but Robolectric only records the started intent, so the
        // test opens that intent itself.
        tap(main.ivRight);
        DownloadActivity list = open(shadowOf(main).getNextStartedActivity());
        assertEquals("下载管理", list.tvTitle.getText().toString());

        // Each polling round advances the main looper by one refresh period so the rows are
        // redrawn with fresh numbers.
        waitUntil("speed, progress and time left", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // the list refreshes every 800 ms
            View r = row(list.recyDownload, "幻境奇缘");
            // The status must show a non-zero rate ending in /s, for example "32 KB/s" passes
            // while "0 B/s" fails; the bar must have moved and the time left must be visible.
            return r != null && text(r, R.id.tv_status).matches("[1-9].*/s")
                    && ((ProgressBar) r.findViewById(R.id.progress)).getProgress() > 0
                    && r.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE;
        });
        // While a download runs, the row's button pauses it; status and button text are checked at
        // once, without another refresh.
        tap(row(list.recyDownload, "幻境奇缘").findViewById(R.id.btn_download));
        assertEquals("已暂停", text(row(list.recyDownload, "幻境奇缘"), R.id.tv_status));
        assertEquals("继续", text(row(list.recyDownload, "幻境奇缘"), R.id.btn_download));

        // delete the other one: the menu opens on a tap of the row, cancel keeps it, OK removes it
        View other = row(list.recyDownload, "怪物猎手");
        tap(other);
        assertEquals(View.VISIBLE, other.findViewById(R.id.pnl_menu).getVisibility());
        tap(other.findViewById(R.id.btn_del));
        // getLatestAlertDialog returns the dialog shown most recently, which here is the confirm
        // dialog for this row.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除“怪物猎手”吗？", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNotNull(row(list.recyDownload, "怪物猎手"));
        tap(row(list.recyDownload, "怪物猎手").findViewById(R.id.btn_del));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(row(list.recyDownload, "怪物猎手"));
        File psp = new File(DownloadParameters.emulatorDirectory, "psp");
        // The row leaves the list at once, but the file may be removed later, so the test polls
        // for the zip to disappear.
        waitUntil("the deleted file gone", () -> !new File(psp, "monstertrack.zip").exists());
        // The sift view belongs to the main screen, which stays alive behind the list; its row
        // returns to the plain download text once the download is removed.
        assertEquals("下载", text(row(sift, "怪物猎手"), R.id.btn_download));
        // Game 10 is the deleted game; status 2 in its closed log marks a removal, while the other
        // test expects 0 for a failure.
        assertEquals(2, closedLog(10).status); // removed

        // restart: the paused download continues at full speed, completes and leaves the list
        ApiServer.throttle.set(0);
        // The same button, now showing the resume text, continues the paused download, and with no
        // throttle it runs to the end.
        tap(row(list.recyDownload, "幻境奇缘").findViewById(R.id.btn_download));
        // When the last download finishes, the list hides its RecyclerView and shows the empty
        // text instead.
        waitUntil("the list empty", () -> list.tvDownloadNone.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.recyDownload.getVisibility());
        // After completion the zip is unpacked and deleted, leaving an ISO of 256 × 1024 = 262144
        // bytes.
        waitUntil("the unzipped game", () -> !new File(psp, "fantasyrealm.zip").exists());
        assertEquals(256 * 1024, new File(psp, "fantasyrealm.iso").length());
        // Each user action in the test logs one event; containsAll ignores both order and any
        // extra events.
        assertTrue(MobclickAgent.events.containsAll(Arrays.asList("download_view", "download_click_pause",
                "download_click_del", "download_click_restart")));
    }

    @Test
    public void aDownloadThatCannotBeStoredFailsAndCanBeRestarted() throws Exception {
        wifi();
        // A plain file at the ps path makes creating the platform folder impossible, so the
        // download cannot be stored.
        File blocked = new File(DownloadParameters.emulatorDirectory, "ps"); // a file where the PS folder belongs
        // The emulator directory may not exist in a fresh sandbox, so it is created first for
        // createNewFile to succeed.
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        MainActivity main = open(new Intent(app(), MainActivity.class));
        View sift = fragment(main.getSupportFragmentManager(), SiftRecommFragment.class).getView();
        waitUntil("the recommended games", () -> row(sift, "最终幻梦") != null);
        tap(row(sift, "最终幻梦").findViewById(R.id.btn_download));
        tap(main.ivRight);
        DownloadActivity list = open(shadowOf(main).getNextStartedActivity());
        // The failure comes asynchronously after the download starts, so the test waits for both
        // the row and its failed status.
        waitUntil("the failed download", () -> row(list.recyDownload, "最终幻梦") != null
                && "下载失败".equals(text(row(list.recyDownload, "最终幻梦"), R.id.tv_status)));
        assertEquals("继续", text(row(list.recyDownload, "最终幻梦"), R.id.btn_download));
        // Game 26 is this game, and status 0 in its closed log marks a failure.
        assertEquals(0, closedLog(26).status); // failed

        // Once the blocking file is deleted, the folder can be created on restart, and the zip
        // lands inside it.
        assertTrue(blocked.delete());
        tap(row(list.recyDownload, "最终幻梦").findViewById(R.id.btn_download));
        waitUntil("the list empty", () -> list.tvDownloadNone.getVisibility() == View.VISIBLE);
        assertTrue(new File(blocked, "finaldream.zip").isFile());
    }

    /** The download log of the game that its end closed (ready for upload). */
    private static LogGameDownload closedLog(int gameId) {
        // Returns the first closed log of the given game, or null when none exists; callers read
        // .status directly, so a missing log ends the test with a NullPointerException.
        for (LogGameDownload log : AnalyLogUtils.queryGameDownloadLogs(app(), "analy_log_app_download/", 1)) {
            if (log.game_id == gameId) {
                return log;
            }
        }
        return null;
    }
}
