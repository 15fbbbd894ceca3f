/*
 * Lazily builds a single Retrofit-backed GameEmulatorApi and hands that same object to every
 * caller.
 */
package cn.com.obvotor.gameemulator.api.interf;

/**
 * Api工厂方法
 */
public class GameEmulatorApiFactory {

    private static volatile GameEmulatorApi api;
    static final Object lock = new Object();

    /**
     * 返回对象，获取实例
     *
     * @return 返回GameEmulatorApi
     */
    public static GameEmulatorApi getApi() {
        // Double-checked locking: volatile makes the built proxy visible to other threads, and the
        // second null check stops two threads that both saw null from building it twice.
        if (api == null) {
            synchronized (lock) {
                if (api == null) {
                    api = createApi();
                }
            }
        }
        return api;
    }

    /**
     * 实例化GameEmulatorApi
     *
     * @return 返回GameEmulatorApi
     */
    private static GameEmulatorApi createApi() {
        return new GameEmulatorApiRetrofit().getApi();
    }
}
