/*
 * Wraps one writable SQLite database, opened once, for key-value caching and for JSON log records.
 * Log callers look up the pending row for a key with getLogId and pass the id back to saveLog,
 * which updates that row, or inserts a new one when the id is 0. The list readers fetch rows whose
 * index starts with a prefix and whose status matches, parsing each content string with Gson.
 * Writes and deleteLogsByStatus are synchronized on the instance; reads are not.
 */
package cn.com.obvotor.gameemulator.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.obvotor.gameemulator.api.type.LogGameDownload;
import cn.com.obvotor.gameemulator.api.type.LogGameRunning;
import cn.com.obvotor.gameemulator.api.type.LogUserOnline;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库操作类.
 */
public class DBManager {
    /**
     * Shared instance; the context from the first getInstance call is the one kept, and later
     * contexts are ignored.
     */
    private static DBManager instance = null;

    private AtomicInteger counter = new AtomicInteger();
    private CacheDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    /**
     * 数据库操作构造函数
     * @param context context
     */
    private DBManager(Context context) {
        this.context = context;
        dbHelper = new CacheDatabaseHelper(context);
        // Opening here creates or upgrades the file through CacheDatabaseHelper, and the handle
        // stays open for the life of the instance.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 获取数据库操作实例（单例）
     *
     * @param context context
     * @return 返回数据库操作实例
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /**
     * 安全关闭光标操作
     * @param cursor 游标句柄
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 删除指定状态的日志
     * @param status 日志状态
     * @return 返回被删除的记录数
     */
    public synchronized int deleteLogsByStatus(int status) {
        // Returns the number of deleted rows, 0 if none match.
        return database.delete("log", "log_status =" + status, null);
    }

    /**
     * 获得日志内容
     * @param logId 日志ID
     * @return 返回指定ID的日志内容
     */
    public String getLogContent(long logId) {
        // Returns null when no row has this _id.
        Cursor cursor = database.query("log", null, "_id =" + logId, null, null, null, null);

        String content = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            content = cursor.getString(cursor.getColumnIndexOrThrow("log_content"));
        }
        closeCursor(cursor);
        return content;
    }

    /**
     * 获得缓存内容
     * @param key 缓存索引的key
     * @return 返回缓存索引内容
     */
    public String getCacheContent(String key) {
        // String.valueOf turns a null key into the text "null", so a null key looks up that
        // literal index; returns null if the key is absent.
        Cursor cursor = database.query("cache", null, "cache_index = ?", new String[]{String.valueOf(key)}, null, null, null);
        String content = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            content = cursor.getString(cursor.getColumnIndexOrThrow("cache_content"));
        }
        closeCursor(cursor);
        return content;
    }

    /**
     * 获得用户在线登陆日志
     * @param key 日志索引key前缀
     * @param status 日志状态
     * @return 返回所有的日志
     */
    public List<LogUserOnline> getUserOnlineLogs(String key, int status) {
        // LIKE with key + "%" matches every log_index that starts with key; SQLite's LIKE ignores
        // ASCII case, and any % or _ in key act as wildcards.
        Cursor cursor = database.query("log", null, "log_index like ? and log_status = " + status, new String[]{key + "%"}, null, null, null);
        // Stays null, not an empty list, when nothing matches, so callers must check for null.
        List<LogUserOnline> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            String content;
            list = new ArrayList<>();

            cursor.moveToFirst();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                content = cursor.getString(cursor.getColumnIndexOrThrow("log_content"));
                // Each row's content must be JSON for LogUserOnline; Gson throws
                // JsonSyntaxException on malformed text.
                list.add(new Gson().fromJson(content, LogUserOnline.class));
                cursor.moveToNext();
            }
        }
        closeCursor(cursor);
        return list;
    }

    /**
     * 保存日志
     * @param logId 日志ID，设置此参数则修改，否则则添加
     * @param key 日志索引key
     * @param content 日志内容
     * @param status 日志状态
     */
    public synchronized void saveLog(long logId, String key, String content, int status) {
        ContentValues contentValues = new ContentValues();
        // An id of 0 means a new row: leaving _id out lets SQLite assign the next rowid, while a
        // given id makes replace overwrite that row.
        if (logId != 0) {
            contentValues.put("_id", logId);
        }
        contentValues.put("log_index", key);
        contentValues.put("log_content", content);
        contentValues.put("log_status", status);

        // replace is INSERT OR REPLACE: with _id 12 it deletes row 12 and writes the new values
        // under 12; with no _id it appends a row.
        database.replace("log", null, contentValues);
    }

    /**
     * 保存缓存
     * @param key 缓存索引的key
     * @param content 缓存内容
     */
    public synchronized void saveCache(String key, String content) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cache_index", key);
        contentValues.put("cache_content", content);

        // Because cache_index is unique, saving key "k" twice leaves one row holding the second
        // content.
        database.replace("cache", null, contentValues);
    }

    /**
     * 获得日志ID
     * @param key 日志索引key
     * @return 返回指定索引的日志ID
     */
    public long getLogId(String key) {
        long logId = 0;
        // Only status 0 rows count. If several share the key, the first row the cursor returns
        // wins; if none exist, 0 comes back, which saveLog treats as an insert.
        Cursor cursor = database.query("log", null, "log_index = ? and log_status = 0", new String[]{String.valueOf(key)}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            logId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        }
        closeCursor(cursor);
        return logId;
    }

    /**
     * 获得游戏下载日志
     * @param key 日志索引Key
     * @param status 日志状态
     * @return 返回日志列表
     */
    public List<LogGameDownload> getGameDownloadLogs(String key, int status) {
        // Same prefix-and-status query as getUserOnlineLogs, parsed as LogGameDownload; returns
        // null when nothing matches.
        Cursor cursor = database.query("log", null, "log_index like ? and log_status = " + status, new String[]{key + "%"}, null, null, null);
        List<LogGameDownload> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            String content;
            list = new ArrayList<>();

            cursor.moveToFirst();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                content = cursor.getString(cursor.getColumnIndexOrThrow("log_content"));
                list.add(new Gson().fromJson(content, LogGameDownload.class));
                cursor.moveToNext();
            }
        }
        closeCursor(cursor);
        return list;
    }

    /**
     * 获得游戏运行日志
     * @param key 日志索引Key
     * @param status 日志状态
     * @return 返回日志列表
     */
    public List<LogGameRunning> getGameRunningLogs(String key, int status) {
        // Same query again, parsed as LogGameRunning.
        Cursor cursor = database.query("log", null, "log_index like ? and log_status = " + status, new String[]{key + "%"}, null, null, null);
        List<LogGameRunning> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            String content;
            list = new ArrayList<>();

            cursor.moveToFirst();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                content = cursor.getString(cursor.getColumnIndexOrThrow("log_content"));
                list.add(new Gson().fromJson(content, LogGameRunning.class));
                cursor.moveToNext();
            }
        }
        closeCursor(cursor);
        return list;
    }
}
