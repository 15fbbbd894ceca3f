package cn.com.obvotor.gameemulator.api.tools;

import android.content.Context;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.type.GameBase;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;

import java.io.File;

/**
 * 下载按钮的动作与文字. State is the download status of the game's package URL as the caller
 * read it: -1 no record, 0 running, 1 pending, 2 paused, 3 complete, 4 failed, 5 removed.
 */
public class DownloadUtil {

    /**
     * 按当前状态: 无记录 → 开始下载, 下载中/等待 → 暂停, 暂停/失败 → 继续, 完成 → 打开游戏.
     *
     * @param position where the tap came from ("normal", "detail"), written to the download log
     */
    public static void handleDownloadAction(Context context, int state, GameBase game, String position) {
        DownloadHelper helper = DownloadHelper.getInstance(context);
        DownloadInfo info = helper.getDownloadInfoMap().get(game.packageUrl);
        if (info == null || state == -1 || state == 5) {
            // The log is written first: DownloadSuccessReceiver finds it by URL when the download
            // completes, fails or is removed. Status 3 marks the start.
            AnalyLogUtils.logGameDownload(context, game.id, position, 3, game.packageUrl);
            helper.addDownload(game.packageUrl, DownloadParameters.emulatorDirectory + File.separator
                    + game.platform.key, new Gson().toJson(game));
            return;
        }
        switch (state) {
            case 0:
            case 1:
                helper.pauseDownload(info.getDownloadId());
                break;
            case 3:
                CommonUtils.launchGame(context, game);
                break;
            default:
                helper.resumeDownload(info);
                break;
        }
    }

    public static String getDownloadButtonText(Context context, int state) {
        switch (state) {
            case 0:
            case 1:
                return context.getString(R.string.game_pause);
            case 2:
            case 4:
                return context.getString(R.string.game_download_restart);
            case 3:
                return context.getString(R.string.game_open);
            default:
                return context.getString(R.string.game_download);
        }
    }

    /**
     * 按下载 id 重新开始 (暂停或失败的下载).
     */
    public static void downloadPackage(Context context, String downloadId) {
        DownloadHelper.getInstance(context).resumeDownload(downloadId);
    }
}
