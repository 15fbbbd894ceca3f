package cn.com.obvotor.gameemulator.api.event;

/**
 * 游戏或模拟器下载的事件
 */
public class DownloadEvent extends BaseEvent {

    /**
     * 游戏或模拟器下载的事件对象构造函数
     *
     * @param url    url
     * @param status 下载状态
     */
    public DownloadEvent(String url, int status) {
        // Status and url are public fields that subscribers read directly.
        this.status = status;
        this.url = url;
    }

    /**
     * 下载状态
     */
    public int status;
    /**
     * 下载的uri
     */
    public String url;
}
