/*
 * Stores behaviour logs as Gson JSON rows in DBManager's log table, keyed by a type prefix plus a
 * start time, and reads or deletes them for upload. Online and running logs are written finished
 * (status 1) in one call. Download logs take two calls for the same URL. The first call stores an
 * open row (status 0) and keeps its start time in ConfigHelper under the download prefix plus the
 * URL. The second call finds that time, rewrites the same row as status 1 and sets the kept time
 * back to 0.
 */
package cn.com.obvotor.gameemulator.api.statistics;

import android.content.Context;

import cn.com.obvotor.gameemulator.api.db.DBManager;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.api.type.LogGameDownload;
import cn.com.obvotor.gameemulator.api.type.LogGameRunning;
import cn.com.obvotor.gameemulator.api.type.LogUserOnline;

import com.google.gson.Gson;

import java.util.List;

/**
 * 行为日志工具类：日志存入DBManager的log表，日志状态0为未结束，1为待上传
 */
public class AnalyLogUtils {
    /**
     * Each prefix is followed by a begin time to make a row key; KEY_APP_DOWNLOAD followed by a
     * URL is also the ConfigHelper key holding an open download's start time.
     */
    private static final String KEY_USER_ONLINE = "analy_log_user_online/";
    private static final String KEY_APP_DOWNLOAD = "analy_log_app_download/";
    private static final String KEY_APP_RUNNING = "analy_log_app_running/";

    /**
     * 记录用户在线日志（时间单位秒）
     */
    public static void logUserOnline(Context context, long beginTime, long endTime) {
        LogUserOnline log = new LogUserOnline();
        log.setData(context, beginTime, endTime);
        // Passes id 0 instead of looking the key up as logGameDownload does, and status 1 marks
        // the row ready to upload at once.
        DBManager.getInstance(context).saveLog(0, KEY_USER_ONLINE + beginTime, new Gson().toJson(log), 1);
    }

    /**
     * 记录游戏运行日志（时间单位秒）
     */
    public static void logGameRunning(Context context, int gameId, String gameName, long beginTime, long endTime) {
        LogGameRunning log = new LogGameRunning();
        log.setData(context, gameId, gameName, beginTime, endTime);
        DBManager.getInstance(context).saveLog(0, KEY_APP_RUNNING + beginTime, new Gson().toJson(log), 1);
    }

    /**
     * 记录游戏下载日志。该地址还没有日志时（开始下载）新建一条未结束的日志，记下开始时间；
     * 已有日志时（下载结束：完成、失败或删除）用本次结果更新同一条日志，置为待上传
     */
    public static void logGameDownload(Context context, long gameId, String position, int status, String url) {
        LogGameDownload log = new LogGameDownload();
        log.setData(context, gameId, position, status);
        // A kept time of 0 means this URL has no open log, so this call is the start and the
        // current millisecond time becomes the key: a start at time T gives key
        // analy_log_app_download/T.
        long time = queryDownloadLogTime(context, url);
        boolean finished = time != 0;
        if (!finished) {
            time = System.currentTimeMillis();
        }
        DBManager dbManager = DBManager.getInstance(context);
        String key = KEY_APP_DOWNLOAD + time;
        // getLogId finds the row already written under this key, so the finishing call overwrites
        // the start row instead of adding a second one.
        dbManager.saveLog(dbManager.getLogId(key), key, new Gson().toJson(log), finished ? 1 : 0);
        // Writing 0 on finish closes the log, so the next call for this URL starts a new one.
        ConfigHelper.getInstance(context).putLong(KEY_APP_DOWNLOAD + url, finished ? 0 : time);
    }

    /**
     * 查询下载地址对应的未结束下载日志的开始时间，没有则返回0
     */
    public static long queryDownloadLogTime(Context context, String url) {
        return ConfigHelper.getInstance(context).getLong(KEY_APP_DOWNLOAD + url, 0);
    }

    /**
     * 查询开始时间对应的未结束下载日志内容（JSON）
     */
    public static String queryLogData(Context context, long time) {
        DBManager dbManager = DBManager.getInstance(context);
        // The key is rebuilt from the time, so the time must come from queryDownloadLogTime for
        // the same URL.
        return dbManager.getLogContent(dbManager.getLogId(KEY_APP_DOWNLOAD + time));
    }

    public static List<LogUserOnline> queryUserOnlineLogs(Context context, String keyPrefix, int status) {
        return DBManager.getInstance(context).getUserOnlineLogs(keyPrefix, status);
    }

    public static List<LogGameDownload> queryGameDownloadLogs(Context context, String keyPrefix, int status) {
        return DBManager.getInstance(context).getGameDownloadLogs(keyPrefix, status);
    }

    public static List<LogGameRunning> queryGameRunningLogs(Context context, String keyPrefix, int status) {
        return DBManager.getInstance(context).getGameRunningLogs(keyPrefix, status);
    }

    /**
     * 删除指定状态的日志
     */
    public static void deleteLogs(Context context, int status) {
        DBManager.getInstance(context).deleteLogsByStatus(status);
    }
}
