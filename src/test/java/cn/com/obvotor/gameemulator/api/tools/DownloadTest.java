/*
 * Robolectric tests that tap a game row's download button and wait for four things to agree: the
 * file under DownloadParameters.emulatorDirectory/<platform key>, the button labels in the sift
 * and Mine lists, the ivRightCount badge, and the game-download logs. The first test runs on wifi.
 * It checks that a PSP zip is unzipped and removed, then that a damaged zip re-announced by a
 * completion broadcast is kept. The second starts on the default mobile network and checks that
 * the download waits paused until wifi() is on and the button is tapped again.
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.type.LogGameDownload;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.fragment.MineFragment;
import cn.com.obvotor.gameemulator.app.fragment.sift.SiftRecommFragment;

import com.ngds.library.ngdsdownload.DownloadHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J11: the download button of a game row in the sift list fetches the package from the server into
 * .GameEmulator/&lt;platform key&gt;/, the state broadcasts reach the app, PSP packages are unzipped.
 */
public class DownloadTest extends AppTest {

    @Test
    public void aPspGameTappedInTheSiftListIsFetchedUnzippedListedInMineAndLogged() throws Exception {
        // Wifi is set before the screen opens, so the tap starts the transfer at once.
        wifi();
        MainActivity main = open(new Intent(app(), MainActivity.class));
        View sift = fragment(main.getSupportFragmentManager(), SiftRecommFragment.class).getView();
        waitUntil("the recommended games", () -> row(sift, "怪物猎手") != null);
        assertEquals("下载", button(sift, "怪物猎手").getText().toString());

        tap(button(sift, "怪物猎手"));
        File dir = new File(DownloadParameters.emulatorDirectory, "psp");
        View mine = fragment(main.getSupportFragmentManager(), MineFragment.class).getView();
        // All three conditions together mark the end of unzipping, not just of the transfer: the
        // row in Mine, the zip gone, and the open label.
        waitUntil("the unzipped game in Mine", () -> row(mine, "怪物猎手") != null
                && !new File(dir, "monstertrack.zip").exists() && "打开".contentEquals(button(mine, "怪物猎手").getText()));
        // The extracted ISO must be exactly 256 * 1024 = 262,144 bytes.
        assertEquals(256 * 1024, new File(dir, "monstertrack.iso").length());
        assertTrue(button(mine, "怪物猎手").isEnabled());
        assertEquals("打开", button(sift, "怪物猎手").getText().toString());
        // The badge hides once no download is running.
        assertEquals(View.GONE, main.ivRightCount.getVisibility());

        // the log opened at the start is closed with the result "complete" (1), ready for upload
        LogGameDownload log = null;
        // Keeps the last log with game_id 10 among those the status-1 query returns.
        for (LogGameDownload l : AnalyLogUtils.queryGameDownloadLogs(app(), "analy_log_app_download/", 1)) {
            log = l.game_id == 10 ? l : log;
        }
        assertEquals("normal", log.position);
        assertEquals(1, log.status);
        // A status-0 query returning null shows no download log is left open.
        assertNull(AnalyLogUtils.queryGameDownloadLogs(app(), "analy_log_app_download/", 0));

        // a package that fails to unzip (its entry's data damaged) is kept
        File zip = new File(dir, "monstertrack.zip");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds a valid zip with one deflated entry of 4096 zero bytes, later damaged in place.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("monstertrack.iso"));
            out.write(new byte[4096]);
        }
        byte[] damaged = bytes.toByteArray();
        // A local header is 30 fixed bytes plus the name, here 16 characters, so index 46 is the
        // first data byte; the offset holds only with no extra field.
        damaged[30 + "monstertrack.iso".length()] = (byte) 0xFF; // the entry's first byte: a block type that does not exist
        Files.write(zip.toPath(), damaged);
        // Re-announces completion for the first listed download's URL, so the app tries to unzip
        // the damaged file.
        app().sendBroadcast(new Intent("com.ngds.lib.download.action.download.complete")
                .putExtra("com.ngds.lib.download.url", DownloadHelper.getInstance(app()).getDownloadInfos(true).get(0).getUrl()));
        // Gives the receiver time to run before checking that the failed unzip left the zip in
        // place.
        idle(500);
        assertTrue(zip.exists());
    }

    @Test
    public void onMobileDataTheDownloadWaitsPausedUntilRestartedOnWifi() throws Exception {
        MainActivity main = open(new Intent(app(), MainActivity.class)); // Robolectric's network is mobile; mobile downloads are off
        View sift = fragment(main.getSupportFragmentManager(), SiftRecommFragment.class).getView();
        waitUntil("the recommended games", () -> row(sift, "三国英雄传") != null);
        tap(button(sift, "三国英雄传"));
        // Gives the tap time to reach the download helper before the label is read.
        idle(300);
        File zip = new File(DownloadParameters.emulatorDirectory, "mame/sgheroes.zip");
        // The download was queued but not fetched: the button offers to continue, the badge counts
        // it, and no file exists yet.
        assertEquals("继续", button(sift, "三国英雄传").getText().toString());
        assertEquals(View.VISIBLE, main.ivRightCount.getVisibility());
        assertFalse(zip.exists());

        wifi();
        // Tapping again once wifi is on resumes the waiting download.
        tap(button(sift, "三国英雄传"));
        waitUntil("the finished download", () -> "打开".contentEquals(button(sift, "三国英雄传").getText()));
        assertEquals(View.GONE, main.ivRightCount.getVisibility());
        // a MAME package is the ROM itself: it stays zipped
        try (ZipFile rom = new ZipFile(zip)) {
            assertNotNull(rom.getEntry("sgheroes.bin"));
        }
    }

    private static Button button(View root, String name) {
        // row() must find the named row; a missing one makes findViewById fail on null.
        return row(root, name).findViewById(R.id.btn_download);
    }
}
