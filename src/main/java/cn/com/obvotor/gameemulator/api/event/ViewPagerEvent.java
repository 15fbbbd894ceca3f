package cn.com.obvotor.gameemulator.api.event;

/**
 * 视图切换事件
 */
public class ViewPagerEvent extends BaseEvent {

    /**
     * 视图切换事件对象构造函数
     *
     * @param position 要切换到的索引位置
     * @param title    标题
     */
    public ViewPagerEvent(int position, String title) {
        // Position is stored unchecked; subscribers must bound it against the page count.
        this.position = position;
        this.title = title;
    }

    /**
     * 要切换到的索引位置
     */
    public int position;
    /**
     * 索引标题
     */
    public String title;
}
