// Stands in for the download manager of the NGDS download library (com.ngds.library.ngdsdownload),
// which is not served anywhere: HTTP downloads on worker threads, resumable with Range, records in
// SQLite, and the com.ngds.lib.download.action.download.* broadcasts the app registers for.
package com.ngds.library.ngdsdownload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理. 状态: 0 下载中, 1 等待, 2 暂停, 3 完成, 4 失败, 5 已移除.
 * getDownloadList(true) gives every download, (false) the unfinished ones; getDownloadInfos(true)
 * and getDownloadCursor(true) the finished ones (status 3), (false) the others. An unfinished
 * download is written to its file name + ".tmp", which takes the file name when it completes.
 */
public class DownloadHelper {
    private static final String ACTION_PREFIX = "com.ngds.lib.download.action.download.";
    private static final String EXTRA_URL = "com.ngds.lib.download.url";
    /* 按状态 0..5 */
    private static final String[] ACTIONS = {"running", "PENDING", "PAUSED", "complete", "FAILED", "REMOVE"};
    private static final String TABLE = "downloads";
    private static final String PART = ".tmp";

    private static DownloadHelper instance;

    private final Context context;
    private final SQLiteDatabase db;
    private final LinkedHashMap<String, DownloadInfo> infos = new LinkedHashMap<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private volatile boolean mobileDownloadEnabled = true;

    public static synchronized DownloadHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DownloadHelper(app);
        }
        return instance;
    }

    private DownloadHelper(Context context) {
        this.context = context;
        executor.allowCoreThreadTimeOut(true);
        db = new SQLiteOpenHelper(context, "ngds_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
                        + " file_path TEXT, extra TEXT, status INTEGER, total_size INTEGER, current_size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        Cursor c = db.query(TABLE, null, null, null, null, null, "_id");
        while (c.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
            info.url = c.getString(c.getColumnIndexOrThrow("url"));
            info.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
            info.extra = c.getString(c.getColumnIndexOrThrow("extra"));
            info.status = c.getInt(c.getColumnIndexOrThrow("status"));
            info.totalSize = c.getLong(c.getColumnIndexOrThrow("total_size"));
            info.currentSize = c.getLong(c.getColumnIndexOrThrow("current_size"));
            infos.put(info.url, info);
            // 进程结束时仍在下载或等待的, 算作暂停
            if (info.status == 0 || info.status == 1) {
                info.status = 2;
            }
        }
        c.close();
    }

    /**
     * Adds a download of url into dir (file name from the URL) with the game JSON as extra and
     * starts it; an existing record for url is resumed instead.
     */
    public synchronized DownloadInfo addDownload(String url, String dir, String extra) {
        DownloadInfo info = infos.get(url);
        if (info == null) {
            info = new DownloadInfo();
            info.url = url;
            info.filePath = new File(dir, Uri.parse(url).getLastPathSegment()).getAbsolutePath() + PART;
            info.extra = extra;
            info.status = 2;
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("file_path", info.filePath);
            values.put("extra", extra);
            values.put("status", info.status);
            info.id = db.insert(TABLE, null, values);
            infos.put(url, info);
        }
        resumeDownload(info);
        return info;
    }

    /**
     * Queues the download again; on a mobile network with mobile downloads off it stays paused.
     */
    public synchronized void resumeDownload(final DownloadInfo info) {
        if (info == null || info.status == 0 || info.status == 1 || !infos.containsValue(info)) {
            return;
        }
        if (!mobileDownloadEnabled && isMobileNetwork()) {
            update(info, 2);
            return;
        }
        update(info, 1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    public void resumeDownload(String downloadId) {
        resumeDownload(find(downloadId));
    }

    public synchronized void pauseDownload(String downloadId) {
        DownloadInfo info = find(downloadId);
        if (info != null && (info.status == 0 || info.status == 1)) {
            update(info, 2);
        }
    }

    public void stopDownload(String downloadId) {
        pauseDownload(downloadId);
    }

    public synchronized void pauseAll() {
        for (DownloadInfo info : infos.values()) {
            pauseDownload(info.getDownloadId());
        }
    }

    public void stopAllDownloads() {
        pauseAll();
    }

    /** 移除下载记录及其文件 */
    public synchronized void removeDownload(String downloadId) {
        DownloadInfo info = find(downloadId);
        if (info == null) {
            return;
        }
        infos.remove(info.url);
        db.delete(TABLE, "_id = ?", new String[]{info.getDownloadId()});
        new File(info.filePath).delete();
        info.status = 5;
        broadcast(info);
    }

    public synchronized void deleteDownload(String url) {
        DownloadInfo info = infos.get(url);
        if (info != null) {
            removeDownload(info.getDownloadId());
        }
    }

    public synchronized boolean isDownloading() {
        for (DownloadInfo info : infos.values()) {
            if (info.status == 0 || info.status == 1) {
                return true;
            }
        }
        return false;
    }

    public void setMobileDownloadEnabled(boolean enabled) {
        mobileDownloadEnabled = enabled;
    }

    public synchronized HashMap<String, DownloadInfo> getDownloadInfoMap() {
        return new HashMap<>(infos);
    }

    public synchronized List<DownloadInfo> getDownloadList(boolean all) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (all || info.status != 3) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized List<DownloadInfo> getDownloadInfos(boolean finished) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if ((info.status == 3) == finished) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized Cursor getDownloadCursor(boolean finished) {
        return db.query(TABLE, null, finished ? "status = ?" : "status <> ?", new String[]{"3"}, null, null, "_id");
    }

    public synchronized String getFilePath(String url) {
        DownloadInfo info = infos.get(url);
        return info == null ? null : info.filePath;
    }

    /** 0..100 */
    public synchronized int getProgress(String url) {
        DownloadInfo info = infos.get(url);
        return info == null || info.totalSize <= 0 ? 0 : (int) (info.currentSize * 100 / info.totalSize);
    }

    /** 字节/秒 */
    public synchronized long getSpeed(String url) {
        DownloadInfo info = infos.get(url);
        return info == null || info.status != 0 ? 0 : info.speed;
    }

    /** 剩余秒数, 未知时为 0 */
    public synchronized long getRemainingTime(String url) {
        DownloadInfo info = infos.get(url);
        long speed = getSpeed(url);
        return speed <= 0 || info.totalSize <= 0 ? 0 : (info.totalSize - info.currentSize) / speed;
    }

    private DownloadInfo find(String downloadId) {
        for (DownloadInfo info : infos.values()) {
            if (info.getDownloadId().equals(downloadId)) {
                return info;
            }
        }
        return null;
    }

    private boolean isMobileNetwork() {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return net != null && net.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("status", info.status);
        values.put("file_path", info.filePath);
        values.put("total_size", info.totalSize);
        values.put("current_size", info.currentSize);
        db.update(TABLE, values, "_id = ?", new String[]{info.getDownloadId()});
    }

    private void update(DownloadInfo info, int status) {
        info.status = status;
        save(info);
        broadcast(info);
    }

    private void broadcast(DownloadInfo info) {
        Intent intent = new Intent(ACTION_PREFIX + ACTIONS[info.status]);
        intent.putExtra(EXTRA_URL, info.url);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Runs on a worker thread. Continues from the bytes already in the file with a Range request;
     * leaves off as soon as the status is no longer 0 (paused or removed) or a newer run started.
     */
    private void download(DownloadInfo info) {
        final int run;
        synchronized (this) {
            if (info.status != 1 || !infos.containsValue(info)) {
                return;
            }
            run = ++info.run;
            update(info, 0);
        }
        File file = new File(info.filePath);
        int result = 4;
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            long done = file.length();
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) { // 文件已完整
                info.totalSize = info.currentSize = done;
                result = 3;
            } else {
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + info.url);
                }
                long length = conn.getContentLengthLong();
                info.totalSize = length < 0 ? 0 : done + length;
                info.currentSize = done;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, done > 0);
                try {
                    byte[] buffer = new byte[16384];
                    long mark = System.nanoTime();
                    long markBytes = done;
                    int n;
                    while (info.status == 0 && (n = in.read(buffer)) != -1 && info.run == run) {
                        out.write(buffer, 0, n);
                        info.currentSize += n;
                        long now = System.nanoTime();
                        if (now - mark >= 500000000L) {
                            info.speed = (info.currentSize - markBytes) * 1000000000L / (now - mark);
                            mark = now;
                            markBytes = info.currentSize;
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (info.totalSize == 0 || info.currentSize == info.totalSize) {
                    info.totalSize = info.currentSize;
                    result = 3;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            info.speed = 0;
        }
        synchronized (this) {
            if (info.run != run) {
                return;
            }
            if (info.status == 0 && result == 3 && info.filePath.endsWith(PART)) {
                File complete = new File(info.filePath.substring(0, info.filePath.length() - PART.length()));
                file.renameTo(complete);
                info.filePath = complete.getAbsolutePath();
            }
            if (info.status == 0) {
                update(info, result);
            } else if (info.status == 5) {
                file.delete();
            } else {
                save(info);
            }
        }
    }
}
