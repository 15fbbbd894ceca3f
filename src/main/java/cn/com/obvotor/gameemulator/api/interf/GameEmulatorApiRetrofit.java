/*
 * Builds the Retrofit 1 proxy for GameEmulatorApi against the base URL from RequestUrl and adds
 * fixed headers to each request. The endpoint is read once here, so RequestUrl's environment must
 * be set before the first build, and later changes do not reach this proxy.
 */
package cn.com.obvotor.gameemulator.api.interf;

import cn.com.obvotor.gameemulator.api.constants.RequestUrl;
import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.app.EmulatorApp;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Api构造类<br/>
 * 实现Retrofit封装
 */
public class GameEmulatorApiRetrofit {

    final GameEmulatorApi api;

    /**
     * Api构造函数
     */
    public GameEmulatorApiRetrofit() {
        /* Retrofit配置处理 */
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Runs for every request, so the version name and device id are read from the
                // application context each time rather than cached.
                request.addHeader("Version",
                        CommonUtils.getAppVersionName(EmulatorApp.getInstance().getApplicationContext()));
                request.addHeader("Device-id",
                        CommonUtils.getDeviceId(EmulatorApp.getInstance().getApplicationContext()));
                // The platform header is the constant "1" for every call.
                request.addHeader("Platform", "1");
            }
        };
        api = new RestAdapter.Builder()
                .setEndpoint(RequestUrl.getInstance().getApiUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(requestInterceptor)
                .build()
                .create(GameEmulatorApi.class);
    }

    /**
     * 获取Api对象
     *
     * @return 返回Api对象
     */
    public GameEmulatorApi getApi() {
        return api;
    }
}
