/*
 * Event value holding one page position, set in the constructor and exposed as a public mutable
 * field.
 */
package cn.com.obvotor.gameemulator.api.event;

/**
 * ViewPager最后一页事件
 */
public class ViewPagerLastEvent extends BaseEvent {

    /**
     * ViewPager最后一页事件对象构造函数
     *
     * @param position 位置
     */
    public ViewPagerLastEvent(int position) {
        this.position = position;
    }

    /**
     * 位置
     */
    public int position;
}
