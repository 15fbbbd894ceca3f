package cn.com.obvotor.gameemulator.api.constants;

import android.os.Environment;

import java.io.File;

/**
 * 下载参数说明.
 */
public interface DownloadParameters {
    /* 游戏模拟器目录 */
    String emulatorDirectory = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + ".GameEmulator";
}
