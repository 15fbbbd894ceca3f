/*
 * Turns download-library broadcasts into DownloadEvent posts on the app event bus, mapping each
 * action to a fixed status code. On completion it also unpacks archives whose URL contains bios or
 * psp into subdirectories of emulatorDirectory. On completion, failure or removal it writes an
 * analytics entry built from a previously stored download log. Unpacking reports back through the
 * handler, which reposts those reports as ZipEvent.
 */
package cn.com.obvotor.gameemulator.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.ZipEvent;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.tools.ZipUtil;
import cn.com.obvotor.gameemulator.api.type.LogGameDownload;

import com.google.gson.Gson;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

/**
 * 获取下载状态变化的事件广播
 */
public class DownloadSuccessReceiver extends BroadcastReceiver implements DownloadParameters {
    /**
     * Created without a looper argument, so messages run on the thread that constructed the
     * receiver. A message whose what is 0 or 2 is reposted as a ZipEvent carrying that same code
     * and the bundle's "zip.url" string; any other what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    String zipUrl = bundle.getString("zip.url");
                    EventBus.getBus().post(new ZipEvent(0, zipUrl));
                    break;
                case 2:
                    Bundle data = msg.getData();
                    String zipName = data.getString("zip.url");
                    EventBus.getBus().post(new ZipEvent(2, zipName));
                    break;
                default:
                    break;
            }
        }
    };

    private String getUrl(Intent intent) {
        // Every URL lookup in this class goes through this one extra, and a missing extra yields
        // null.
        return intent.getStringExtra("com.ngds.lib.download.url");
    }

    /**
     * 记录下载日志
     */
    private void recordDownloadLog(Context context, String downUrl, int result) {
        long time = AnalyLogUtils.queryDownloadLogTime(context, downUrl);
        // A stored time of 0 ends the method without logging anything.
        if (time == 0) return;
        String data = AnalyLogUtils.queryLogData(context, time);
        LogGameDownload downloadLog = new Gson().fromJson(data, LogGameDownload.class);
        // The stored JSON is parsed only for game_id; the result code comes from onReceive: 1 on
        // complete, 0 on failed, 2 on remove.
        AnalyLogUtils.logGameDownload(context, downloadLog.game_id, "normal", result, downUrl);
    }

    /**
     * 发送下载事件
     */
    private void postDownloadEvent(Intent intent, int status) {
        String url = getUrl(intent);
        EventBus.getBus().post(new DownloadEvent(url, status));
    }

    /**
     * 解压文件
     */
    protected void extractArchives(Context context, Intent intent) {
        String url = getUrl(intent);
        // The two checks are independent substring tests, so a URL containing both words is
        // extracted twice, once into mame and once into psp. A ZipException is printed and
        // swallowed, so onReceive still goes on to log the download.
        if (url.contains("bios")) {
            try {
                ZipUtil.extractZip(context, url, emulatorDirectory + File.separator + "mame",
                        handler, true);
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
        if (url.contains("psp")) {
            try {
                ZipUtil.extractZip(context, url, emulatorDirectory + File.separator + "psp",
                        handler, true);
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Action to status: running 0, pending 1, paused 2, complete 3, failed 4, remove 5; any
        // other action does nothing. On complete, the event is posted before extraction and
        // logging run.
        String url = getUrl(intent);
        if ("com.ngds.lib.download.action.download.complete".equals(action)) {
            postDownloadEvent(intent, 3);
            extractArchives(context, intent);
            recordDownloadLog(context, url, 1);
        } else if ("com.ngds.lib.download.action.download.running".equals(action)) {
            postDownloadEvent(intent, 0);
        } else if ("com.ngds.lib.download.action.download.PAUSED".equals(action)) {
            postDownloadEvent(intent, 2);
        } else if ("com.ngds.lib.download.action.download.FAILED".equals(action)) {
            postDownloadEvent(intent, 4);
            recordDownloadLog(context, url, 0);
        } else if ("com.ngds.lib.download.action.download.PENDING".equals(action)) {
            postDownloadEvent(intent, 1);
        } else if ("com.ngds.lib.download.action.download.REMOVE".equals(action)) {
            postDownloadEvent(intent, 5);
            recordDownloadLog(context, url, 2);
        }
    }
}
