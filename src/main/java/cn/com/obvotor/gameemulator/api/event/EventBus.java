package cn.com.obvotor.gameemulator.api.event;

import com.squareup.otto.Bus;

/**
 * Otto事件总线Bus类
 */
public class EventBus {
    /**
     * Otto Bus
     */
    private static final Bus bus = new Bus();

    /**
     * 返回Bus类
     *
     * @return 返回当前Bus
     */
    public static Bus getBus() {
        // One Bus for the whole app; the default Otto Bus requires calls on the main thread.
        return bus;
    }
}
