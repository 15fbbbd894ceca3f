/*
 * Downloads an APK from the URL in the starting intent and shows percent progress in a
 * notification. When the download ends it either opens the package installer or leaves a
 * tap-to-install notification. onHandleIntent runs on the IntentService worker thread: it reads
 * the extras into fields, streams the response into a file in the directory that resolveCacheDir
 * picks, and records the outcome in downloadSuccess. onDestroy runs after that work and hands the
 * flag to the callback taken from the intent. Notification id 0 is reused throughout, so the
 * progress updates and the final message all replace one notification.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.com.obvotor.gameemulator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {

    private static final String TAG = "DownloadService";
    private String downloadUrl;
    private File apkFile;
    private boolean autoInstall;
    private boolean downloadSuccess;
    private NotificationManager notificationManager;
    private UpdateServiceFinishCallback finishCallback;

    private NotificationCompat.Builder notificationBuilder;

    public UpdateService() {
        super(TAG);
    }

    /**
     * Prefers the app directory on external storage when storage is mounted and write permission
     * is held. Otherwise, or if that directory can't be created, it falls back to the internal
     * cache. It returns null only when both are unavailable, and logs a warning first.
     */
    private File resolveCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasWriteStoragePermission(context)) {
            dir = ensureExternalCacheDir(context);
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null) {
            Log.w(TAG, "Can't define system cache directory! The app should be re-installed.");
        }
        return dir;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context. The
     * URI comes from apkFile, so this must run only after the download has set it.
     */
    private void installApk() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Sets a determinate bar with a maximum of 100. The content intent wraps an empty Intent.
     */
    private void updateProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.update_download_progress, progress)).setProgress(100, progress, false);
        PendingIntent pintent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pintent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * With a null intent the fields keep their earlier values, which are null on a first run, and
     * new URL(null) then fails into the catch in onHandleIntent. autoInstall defaults to true.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            Log.e(TAG, "intent is null");
        } else {
            downloadUrl = intent.getStringExtra("bundle_key_apk_download_url");
            autoInstall = intent.getBooleanExtra("bundle_key_installed_automaticlly", true);
            finishCallback = (UpdateServiceFinishCallback) intent.getSerializableExtra("bundle_key_finish_callback");
        }
    }

    /**
     * 获取sdcard上外部缓存路径，没有添建nomedia文件防止MediaScanner扫描
     */
    private File ensureExternalCacheDir(Context context) {
        // Builds the path external root/Android/data/package/cache. The .nomedia file is created
        // only when the directory is new, and an existing directory is returned as it is. A failed
        // mkdirs returns null, which makes resolveCacheDir use the internal cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w(TAG, "Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i(TAG, "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    /**
     * 用于判断当前应用程序是否有sdcard写入权限
     */
    private boolean hasWriteStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        // This reports the final downloadSuccess, which stays false unless the try block got past
        // chmod.
        if (finishCallback != null) {
            finishCallback.onFinish(downloadSuccess);
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InputStream in = null;
        FileOutputStream out = null;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        String title = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;

        notificationBuilder.setContentTitle(title).setSmallIcon(icon);
        readIntentExtras(intent);
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Asks for an uncompressed body so that getContentLength counts the same bytes the
            // loop reads.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // This is -1 when the server sends no Content-Length.
            long length = conn.getContentLength();

            in = conn.getInputStream();

            File cacheDir = resolveCacheDir(this);
            // The file name is the text after the last '/', so a path ending in /files/game.apk
            // gives game.apk. A string with no '/' is used whole, because lastIndexOf returns -1
            // and the start index becomes 0.
            String apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            apkFile = new File(cacheDir, apkName);
            out = new FileOutputStream(apkFile);

            byte[] buf = new byte[1024 * 10];
            int temp = -1;
            long total = 0;
            int progress = 0;

            while ((temp = in.read(buf)) != -1) {
                total += temp;
                out.write(buf, 0, temp);
                // A server that gives no length (-1) or 0 leaves the progress as it is.
                int prog = length > 0 ? (int) (total * 100 / length) : progress;
                // Notifies only when the whole percent changes. For example, with length 2,000,000
                // and total 1,000,000 the value is 50. Several 10 KB reads share each percent, so
                // there are far fewer notifications than reads.
                if (prog != progress) {
                    progress = prog;
                    updateProgress(progress);
                }
            }

            //完成后显示通知

            notificationBuilder.setContentText("下载成功").setProgress(0, 0, false);

            Intent installIntent = new Intent(Intent.ACTION_VIEW);

            // Mode 644 makes the file readable by other processes, such as the installer, when it
            // sits in the internal cache. waitFor blocks until chmod exits.
            String[] command = {"chmod", "644", apkFile.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start().waitFor();

            // Set only after the copy and the chmod have finished; the install step below does not
            // change it.
            downloadSuccess = true;
            if (autoInstall) {
                installApk();
            } else {
                // Without auto-install, the install intent goes into the final notification.
                // FLAG_AUTO_CANCEL is assigned, not added, and removes the notification once it is
                // tapped.
                installIntent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                PendingIntent intent2 = PendingIntent.getActivity(UpdateService.this, 0,
                        installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(intent2);
                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(0, notification);
            }
        } catch (Exception e) {
            // Any failure ends here, whether a bad URL, a network or write error, or an
            // interrupted chmod wait.
            Log.e(TAG, "download apk file error", e);
            downloadSuccess = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
