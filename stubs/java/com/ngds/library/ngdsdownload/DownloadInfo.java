// Stands in for the download record of the NGDS download library (com.ngds.library.ngdsdownload),
// which is not served anywhere: one download, as DownloadHelper keeps it in memory and in SQLite.
package com.ngds.library.ngdsdownload;

/**
 * 一条下载记录. 状态: 0 下载中, 1 等待, 2 暂停, 3 完成, 4 失败, 5 已移除.
 */
public class DownloadInfo {
    long id;
    String url;
    String filePath;
    String extra;
    volatile int status;
    volatile long totalSize;
    volatile long currentSize;
    /* 字节/秒, 仅下载中有效 */
    volatile long speed;
    /* 每次开始下载加一, 旧的下载线程据此退出 */
    volatile int run;

    public long getId() {
        return id;
    }

    /**
     * The record id as text; DownloadHelper's pause/stop/remove/resume calls take it.
     */
    public String getDownloadId() {
        return String.valueOf(id);
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** 游戏 JSON */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isDownloading() {
        return status == 0;
    }

    public boolean isWaiting() {
        return status == 1;
    }
}
