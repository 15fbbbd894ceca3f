/*
 * Robolectric tests that drive the app's activities and then inspect MobclickAgent.events, the
 * user-online logs from AnalyLogUtils.queryUserOnlineLogs, the "config" shared preferences and the
 * request bodies recorded in ApiServer.logs. The session test fakes elapsed time in two ways. It
 * writes the "is.active.true.time" and "is.active.false.time" stamps straight into preferences,
 * and it flips the process importance that ActivityManager reports. So away() must write the
 * background stamp after the page stops and before it restarts. upload() takes the first body past
 * the log count it saw before launching.
 */
package cn.com.obvotor.gameemulator.api.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.api.type.LogUserOnline;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import cn.com.obvotor.gameemulator.app.activity.StartActivity;
import cn.com.obvotor.gameemulator.app.activity.more.DeclarationActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: analytics. */
public class AnalyticsTest extends AppTest {

    /**
     * Log folder name handed to every user-online query in this class.
     */
    private static final String ONLINE = "analy_log_user_online/";

    /** Pages (activities, tab fragments) and events reach the analytics service; MainActivity reports no page of its own. */
    @Test
    public void pagesAndEventsAreTracked() throws Exception {
        // Goes through the package's launcher intent, so the start follows the same route as a
        // launcher tap.
        StartActivity splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        waitUntil("the splash to hand over", splash::isFinishing);
        // follow() reads the activity the splash started, which is why the wait for isFinishing
        // comes first.
        MainActivity main = follow(splash);
        // Tapping the second tab adds its events to those recorded while the splash and the first
        // tab were shown.
        tap(main.tabLayout.getChildAt(1));
        // Passing events.toString() as the message prints the whole recorded list when one name is
        // missing.
        assertTrue(MobclickAgent.events.toString(), MobclickAgent.events.containsAll(
                Arrays.asList("StartActivity", "SiftFragment", "SortFragment", "tab_select_view", "tab_classes_view")));
        assertFalse(MobclickAgent.events.contains("MainActivity"));
    }

    /** Back after more than five minutes away stores the past session as user-online log; a shorter absence stores none. */
    @Test
    public void userOnlineLoggedOnReturnAfterFiveMinutes() throws Exception {
        // setup() runs create, start and resume, so the page is in the foreground before the first
        // away().
        ActivityController<DeclarationActivity> page = Robolectric.buildActivity(DeclarationActivity.class).setup();
        // Baseline count; count() turns the null the query gives for no logs into 0.
        int stored = count(AnalyLogUtils.queryUserOnlineLogs(app(), ONLINE, 1));
        // Fakes a session that began an hour (3,600,000 ms) ago.
        long began = System.currentTimeMillis() - 3600000L;
        prefs().edit().putLong("is.active.true.time", began).commit();

        // Six minutes away is past the five-minute limit, so the return must close the hour-long
        // session.
        away(page, 6);
        List<LogUserOnline> logs = AnalyLogUtils.queryUserOnlineLogs(app(), ONLINE, 1);
        assertEquals(stored + 1, count(logs));
        LogUserOnline session = logs.get(logs.size() - 1);
        // Stored times are milliseconds; the log holds seconds, hence the division by 1000.
        assertEquals(began / 1000, session.begin_time);
        assertEquals(prefs().getLong("is.active.false.time", 0) / 1000, session.end_time);
        long restarted = prefs().getLong("is.active.true.time", 0);
        // The return must start a new session. Its stamp is near now, so it lies over 3,000,000 ms
        // (50 minutes) after the faked start, which rules out the old stamp surviving.
        assertTrue(restarted > began + 3000000L);

        // Four minutes is under the limit: no extra log, and the start stamp must not move back.
        away(page, 4);
        assertEquals(stored + 1, count(AnalyLogUtils.queryUserOnlineLogs(app(), ONLINE, 1)));
        assertTrue(prefs().getLong("is.active.true.time", 0) >= restarted);
    }

    /** The first start of a day sends a user-online record stamped now; a later start that day sends none. */
    @Test
    public void newDayStartSendsUserOnline() throws Exception {
        Calendar today = Calendar.getInstance();
        // Encodes the date as year * 10000 + month * 100 + day; month 3, day 15 adds 315.
        int day = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DATE);
        prefs().edit().putInt("log_day", day - 100).commit(); // the same day of an earlier month
        // In seconds to match begin_time, which is checked to within 5 s.
        long now = System.currentTimeMillis() / 1000;
        JsonObject first = upload();
        assertEquals(day, prefs().getInt("log_day", 0));
        JsonObject record = first.getAsJsonArray("user_online").get(0).getAsJsonObject();
        assertTrue(record.toString(), Math.abs(record.get("begin_time").getAsLong() - now) < 5);
        assertEquals(0, record.get("end_time").getAsLong());

        // The second start on the same day finds log_day already equal to today.
        assertFalse(upload().has("user_online"));
    }

    /** Starts from the launcher and returns what the start uploaded. */
    private static JsonObject upload() throws Exception {
        // The launch's upload is the body that lands at this index.
        int before = ApiServer.logs.size();
        Robolectric.buildActivity(StartActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
        waitUntil("the upload", () -> ApiServer.logs.size() > before);
        // Waiting for deletion keeps the sent records from reappearing in the next start's upload.
        waitUntil("the sent logs deleted", () -> AnalyLogUtils.queryUserOnlineLogs(app(), ONLINE, 1) == null);
        return JsonParser.parseString(ApiServer.logs.get(before)).getAsJsonObject();
    }

    /** The app goes to the background from the page, stays away the given minutes and comes back to it. */
    private static void away(ActivityController<?> page, int minutes) {
        setForeground(false);
        page.pause().stop();
        // minutes * 60000L is long arithmetic; 6 gives 360,000 ms before now.
        prefs().edit().putLong("is.active.false.time", System.currentTimeMillis() - minutes * 60000L).commit();
        setForeground(true);
        page.restart().resume();
    }

    /**
     * Replaces the process list the shadow ActivityManager returns with one entry for this app,
     * marked foreground or cached. Any check of running processes then sees the state being faked.
     */
    private static void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
    }

    private static int count(List<?> logs) {
        return logs == null ? 0 : logs.size();
    }

    /**
     * The same "config" preferences file that holds the session stamps and log_day read above.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
