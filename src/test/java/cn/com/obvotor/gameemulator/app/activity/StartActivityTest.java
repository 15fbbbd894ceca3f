/*
 * Robolectric tests of the launcher start. The first seeds a finished game-running log through the
 * gamestop broadcast and an unfinished download log, then launches. It checks the emulator
 * folders, the upload body in ApiServer.logs, that the sent running logs are deleted while the
 * download log survives, and the hand-over to MainActivity. The second queues two downloads with
 * DownloadHelper and pauses the second mid-transfer under a throttle. It then launches and checks
 * that only the paused one is re-queued, through one PENDING broadcast, and completed.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.library.emulator.commen.Consts;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ngds.library.ngdsdownload.DownloadHelper;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher start. */
public class StartActivityTest extends AppTest {

    /**
     * Log folder for game-running records.
     */
    private static final String RUNNING = "analy_log_app_running/";

    private static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Folders, upload of the finished logs (then deleted, the unfinished one kept), MainActivity after the splash. */
    @Test
    public void launcherStartUploadsStoredLogsAndOpensMain() throws Exception {
        // a game that was played (stored through GameReceiver) and a download still running (log status 0)
        app().sendBroadcast(new Intent("cn.com.obvotor.library.emulatro.gamestop").putExtra("game_id", 7)
                .putExtra("game_name", "played").putExtra("game_begin_time", 1000000L).putExtra("game_end_time", 1060000L));
        idle(50);
        AnalyLogUtils.logGameDownload(app(), 3, "normal", 3, "http://unfinished/a.zip");
        // Confirms the broadcast stored a running log before the launch, so its later deletion
        // proves the upload.
        assertNotNull(AnalyLogUtils.queryGameRunningLogs(app(), RUNNING, 1));
        int before = ApiServer.logs.size();

        StartActivity splash = launch(launcher());

        // Reads each declared field of Consts.EmulatorType statically via get(null); each value
        // names a folder under EmulatorApp.storageDir that must exist after launch.
        for (Field type : Consts.EmulatorType.class.getDeclaredFields()) {
            assertTrue(type.getName(), new File(EmulatorApp.storageDir + type.get(null)).isDirectory());
        }
        waitUntil("the logs upload", () -> ApiServer.logs.size() > before);
        String sent = ApiServer.logs.get(before);
        // The broadcast times were milliseconds; the body carries seconds, 1,000,000 to 1000 and
        // 1,060,000 to 1060.
        assertTrue(sent, sent.contains("\"app_name\":\"played\"") && sent.contains("\"begin_time\":1000,\"end_time\":1060"));
        // The unfinished download is not uploaded.
        assertFalse(sent, sent.contains("app_downloads"));
        waitUntil("the sent logs deleted", () -> AnalyLogUtils.queryGameRunningLogs(app(), RUNNING, 1) == null);
        // The unfinished log is found by its URL, and its data must still be stored after the
        // upload.
        long started = AnalyLogUtils.queryDownloadLogTime(app(), "http://unfinished/a.zip");
        assertNotNull(AnalyLogUtils.queryLogData(app(), started));
        waitUntil("the splash to hand over", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A download left unfinished is resumed at start; a finished one is left. */
    @Test
    public void startResumesUnfinishedDownloads() throws Exception {
        DownloadHelper helper = DownloadHelper.getInstance(app());
        Game done = game(3);
        Game unfinished = game(1);
        add(helper, done);
        // The first game is fetched at full speed before the second is added.
        waitUntil("the first download", () -> helper.getDownloadInfos(true).size() == 1);
        // 65536 keeps the second transfer slow so the pause lands mid-file.
        ApiServer.throttle.set(65536);
        try {
            add(helper, unfinished);
            waitUntil("the second download running", () -> helper.getProgress(unfinished.packageUrl) > 0);
            helper.pauseDownload(helper.getDownloadInfoMap().get(unfinished.packageUrl).getDownloadId());
        } finally {
            // Restored so the resumed transfer after launch runs at full speed.
            ApiServer.throttle.set(0);
        }
        final List<String> queued = new ArrayList<>();
        // Records the URL of every PENDING broadcast, so the launch's re-queued downloads can be
        // counted.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queued.add(intent.getStringExtra("com.ngds.lib.download.url"));
            }
        }, new IntentFilter("com.ngds.lib.download.action.download.PENDING"));

        launch(launcher());

        waitUntil("the unfinished game fetched", () -> helper.getDownloadInfos(true).size() == 2);
        // The file reaching the game's length shows the paused transfer was completed.
        assertEquals(unfinished.length, new File(helper.getFilePath(unfinished.packageUrl)).length());
        // One PENDING broadcast, for the paused game only: the finished download was not
        // re-queued.
        assertEquals(1, queued.size());
        assertEquals(unfinished.packageUrl, queued.get(0));
    }

    private static void add(DownloadHelper helper, Game game) {
        // Files the package under emulatorDirectory/<platform key> and attaches the game as JSON.
        helper.addDownload(game.packageUrl, DownloadParameters.emulatorDirectory + File.separator + game.platform.key,
                new Gson().toJson(game));
    }

    private static Game game(int id) throws Exception {
        // Reads the game from the games endpoint and maps the response's "data" member onto Game.
        try (InputStream in = new URL("http://dev.api.vendor.example:8000/v2/simulator/games/" + id).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), Game.class);
        }
    }
}
