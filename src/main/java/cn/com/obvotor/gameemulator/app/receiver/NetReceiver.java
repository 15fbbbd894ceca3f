/*
 * Pauses all downloads and shows a toast when a broadcast arrives while the mobile network is
 * connected, unless the stored setting allowing mobile downloads is on.
 */
package cn.com.obvotor.gameemulator.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;

import com.ngds.library.ngdsdownload.DownloadHelper;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The false default means an unset preference behaves as if mobile downloading were
        // disallowed.
        boolean result = ConfigHelper.getInstance(context).getBoolean("is.mobile.download", false);
        if (!result) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                // The mobile connection is checked on its own, apart from which network is active,
                // so any active network plus a connected mobile network is enough to pause.
                if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
                    // The pause and the toast both happen only when something is downloading at
                    // that moment.
                    if (downloadHelper.isDownloading()) {
                        downloadHelper.pauseAll();
                        Toast.makeText(context.getApplicationContext(),
                                        context.getString(R.string.download_net_change_pause_info),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    }
}
