package cn.com.obvotor.gameemulator.api.event;

/**
 * 搜索关键字事件
 */
public class SearchKeyEvent extends BaseEvent {

    /**
     * 搜索关键字事件对象构造函数
     *
     * @param key 搜索关键字
     */
    public SearchKeyEvent(String key) {
        // The key is stored as passed, with no trimming or null check.
        this.key = key;
    }

    /**
     * 搜索关键字
     */
    public String key;
}
