package cn.com.obvotor.gameemulator.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.api.type.AnalyLog;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.LogUserOnline;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;
import cn.com.obvotor.library.emulator.commen.Consts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StartActivity extends BaseActivity {

    private boolean isNewDay = false;

    /**
     * The one-second splash wait runs on a worker thread so the UI thread is not blocked. The
     * runnable then opens the target and finishes this activity.
     */
    private void startActivityDelayed(final Class<?> target) {
        Thread thread = new Thread(new OpenAfterSplash(this, target));
        thread.start();
    }

    /**
     * 创建游戏仿真存储目录
     */
    private void createStorageDirectories() {
        File saveDir=new File(EmulatorApp.storageDir);
        if(!saveDir.exists())
            saveDir.mkdir();

        // Each declared field of Consts.EmulatorType is read as a static value and appended to
        // storageDir, which gives one subdirectory per emulator type.
        Field[] fields = Consts.EmulatorType.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                File file = new File(EmulatorApp.storageDir + field.get(Consts.EmulatorType.class));
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复之前没下载完的游戏
     */
    private void resumeMissingDownloads() {
        // The data of each entry is the Game as JSON. The download is resumed only when no
        // finished ROM file for it is found on disk.
        List<DownloadInfo> list = DownloadHelper.getInstance(this).getDownloadList(true);
        for (int i = 0; i < list.size(); i++) {
            String str_game = list.get(i).getExtra();

            Gson gson = new Gson();
            Game game = gson.fromJson(str_game, new GameType(this).getType());

            // The extension is taken from the text after the last dot in the URL. For example,
            // "a/b.zip" gives "zip".
            String tem[] = list.get(i).getUrl().split("\\.");
            String last = "";
            if (tem.length != 0)
                last = tem[tem.length - 1];

            File romFile;
            // A rom name that already has an extension is used as it is. Otherwise the URL
            // extension is tried first, then "iso", then "cso".
            if (game.rom.contains(".")) { //说明杂志返回的rom地址已经带有文件类型的后缀名加以区分
                romFile = new File(DownloadParameters.emulatorDirectory + File.separator + game.platform.key + File.separator + game.rom);
            } else {
                romFile = new File(DownloadParameters.emulatorDirectory + File.separator + game.platform.key + File.separator + game.rom + "." + last);
                if(!romFile.exists()) {  //游戏下载地址为.iso结尾
                    romFile = new File(DownloadParameters.emulatorDirectory + File.separator + game.platform.key + File.separator + game.rom + "." + "iso");
                    if(!romFile.exists()) { //游戏下载地址为.cso结尾
                        romFile = new File(DownloadParameters.emulatorDirectory + File.separator + game.platform.key + File.separator + game.rom + "." + "cso");
                    }
                }
            }

            if (!romFile.exists())
                DownloadHelper.getInstance(this).resumeDownload(list.get(i));
        }
    }

    /**
     * This is called from the worker thread in OpenAfterSplash. It blocks that thread for one
     * second.
     */
    final void waitSplash() {
        SystemClock.sleep(1000);
    }

    private void uploadAnalyticsLogs(){
        AnalyLog analyLog = new AnalyLog();

        analyLog.setLog_user_online(AnalyLogUtils.queryUserOnlineLogs(this,"analy_log_user_online/",1));

        analyLog.setLog_app_download(AnalyLogUtils.queryGameDownloadLogs(this,"analy_log_app_download/",1));

        analyLog.setLog_app_running(AnalyLogUtils.queryGameRunningLogs(this,"analy_log_app_running/",1));

        // On the first launch of a new day, an online record stamped with the current time in
        // seconds goes to the front of the list, at the first resume only. The list is created if
        // the query returned null.
        if(isNewDay) {
            LogUserOnline userOnline = new LogUserOnline();
            userOnline.setData(StartActivity.this, System.currentTimeMillis() / 1000, 0);
            if(analyLog.getLog_user_online() == null)
                analyLog.setLog_user_online(new ArrayList<LogUserOnline>());
            analyLog.getLog_user_online().add(0,userOnline);
            isNewDay = false;
        }

        // Results arrive on the main thread. On success the stored logs are deleted. On error they
        // are kept, so the next resume sends them again.
        ApiManager.logAnalytics(analyLog).observeOn(AndroidSchedulers.mainThread()).subscribe(new LogUploadSuccess(this), new LogUploadError(this));
    }

    /**
     * The whole date is compared as yyyymmdd, so the 5th of one month followed by the 5th of the
     * next is a new day. The default 0 never equals a real date, so the first run always counts
     * as a new day.
     */
    private void checkDayChanged(){
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DATE);
        int saved = ConfigHelper.getInstance(this).getInt("log_day",0);
        if(day != saved) {
            isNewDay = true;
            ConfigHelper.getInstance(this).putInt("log_day", day);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This must run before onResume so that isNewDay is already set when the logs are
        // uploaded.
        checkDayChanged();

        setContentView(R.layout.activity_start);

        MobclickAgent.updateOnlineConfig(this);

        //创建仿真游戏存储目录
        createStorageDirectories();
        //恢复之前没下载完的游戏
        resumeMissingDownloads();
        //开启游戏列表页面
        startActivityDelayed(MainActivity.class);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first one.
        uploadAnalyticsLogs();
    }

    /**
     * The subclass captures Game as the generic type, so Gson can parse the download data
     * into a Game.
     */
    private static class GameType extends TypeToken<Game> {
        final StartActivity activity;

        GameType(StartActivity owner)
        {
            super();
            activity = owner;
        }
    }

    /**
     * This runs off the UI thread. After the splash delay it opens the target and finishes the splash,
     * so Back does not return to the splash. A splash left during the delay (Back, or recreated)
     * opens nothing.
     */
    private static class OpenAfterSplash implements Runnable {
        final StartActivity activity;
        final Class activityClass;

        OpenAfterSplash(StartActivity owner, Class targetClass)
        {
            activity = owner;
            activityClass = targetClass;
        }

        @Override
        public void run()
        {
            activity.waitSplash();
            if (activity.isFinishing() || activity.isDestroyed()) return;
            Intent intent = new Intent(activity, activityClass);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Success handler for the analytics upload. The stored logs are deleted only after the server
     * accepts them.
     */
    private static class LogUploadSuccess implements Action1 {
        final StartActivity activity;

        LogUploadSuccess(StartActivity owner)
        {
            activity = owner;
        }

        public void onLogsUploaded(Void result)
        {
            Log.d("Retrofit", "feedback log success");
            AnalyLogUtils.deleteLogs(activity, 1);
        }

        @Override
        public void call(Object obj)
        {
            // The raw Action1 receives an Object. The upload emits Void here.
            onLogsUploaded((Void)obj);
        }
    }

    /**
     * Error handler for the analytics upload. It only logs the message and leaves the stored logs for
     * the next attempt.
     */
    private static class LogUploadError implements Action1 {
        final StartActivity activity;

        LogUploadError(StartActivity owner)
        {
            activity = owner;
        }

        public void onLogsUploadFailed(Throwable throwable)
        {
            Log.d("Retrofit", (new StringBuilder()).append("feedback log error:").append(throwable.getMessage()).toString());
        }

        @Override
        public void call(Object obj)
        {
            onLogsUploadFailed((Throwable)obj);
        }
    }
}
