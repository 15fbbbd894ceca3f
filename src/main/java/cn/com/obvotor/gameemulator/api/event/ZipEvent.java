package cn.com.obvotor.gameemulator.api.event;

/**
 * ZIP包解压事件
 */
public class ZipEvent extends BaseEvent {

    /**
     * 解压事件构造函数
     *
     * @param status 状态
     * @param url    url
     */
    public ZipEvent(int status, String url) {
        // Arguments are status then url, the reverse of DownloadEvent's constructor.
        this.status = status;
        this.url = url;
    }

    /**
     * 状态
     */
    public int status;
    /**
     * url
     */
    public String url;
}
