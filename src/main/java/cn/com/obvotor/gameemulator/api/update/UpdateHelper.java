/*
 * Process-wide helper that runs the app-update check and starts the download service. checkUpdate
 * refuses to run while the updating flag is set, then sets it. It sends the app's version code,
 * package name and build-type resource through ApiManager. The reply is handled on the main thread
 * by ShowUpdateDialog, and failures by UpdateCheckError. startUpdateService hands the download
 * URL, the install choice and a finish callback to UpdateService as Intent extras.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.widget.Toast;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UpdateHelper {
    private static UpdateHelper instance;
    /**
     * Static, but assigned by the constructor, so it holds an UpdateFinishCallback once
     * getInstance has run.
     */
    static UpdateServiceFinishCallback finishCallback;
    /**
     * Set by checkUpdate and never cleared in this class; setUpdating(false) has to be called
     * before another check can start.
     */
    private boolean updating;

    private UpdateHelper() {
        finishCallback = new UpdateFinishCallback();
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper();
                }
            }
        }
        return instance;
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The finishCallback parameter hides the static field of the same name; the Intent targets
     * UpdateService through the application context.
     */
    final void startUpdateService(Context context, String strUrl, boolean needInstall, final UpdateServiceFinishCallback finishCallback) {
        Intent intent = new Intent(context.getApplicationContext(),
          UpdateService.class);
        intent.putExtra("bundle_key_apk_download_url", strUrl);
        intent.putExtra("bundle_key_installed_automaticlly", needInstall);
        intent.putExtra("bundle_key_finish_callback", finishCallback);
        context.startService(intent);
    }

    // Lets the error callback reach the private toast helper.
    static void accessShowToast(UpdateHelper helper, Context context, String msg) {
        helper.showToast(context, msg);
    }

    public void checkUpdate(final Context context, final boolean showResult) {
        // Stays 0 when the package lookup fails, and the request then reports version 0.
        int version = 0;
        // A call during a running check returns at once, showing the update_in_updating toast only
        // when showResult is true.
        if (isUpdating()) {
            if (showResult)
                showToast(context, context.getString(R.string.update_in_updating));
            return;
        }
        // Set before the request goes out, so a call arriving meanwhile is turned away.
        setUpdating(true);
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        
        Observable<UpdateResponse> response = 
                ApiManager.checkUpdate(new UpdateRequest(context.getPackageName(), version, context
                        .getResources().getInteger(R.integer.build_type)));

        // Both handlers run on the main thread, where Android UI work such as dialogs and toasts
        // has to happen.
        response.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ShowUpdateDialog(this, context),
                new UpdateCheckError(this, showResult, context));
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isUpdating() {
        return updating;
    }
}
