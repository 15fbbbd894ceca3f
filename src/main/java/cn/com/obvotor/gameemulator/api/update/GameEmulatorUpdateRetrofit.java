/*
 * Lazily builds and caches one Retrofit client for the update API. On first use, getService
 * creates it against RequestUrl's API URL with full request and response logging. It also adds an
 * interceptor that puts the header Platform: 1 on every call. Later calls return the cached
 * instance.
 */
package cn.com.obvotor.gameemulator.api.update;

import cn.com.obvotor.gameemulator.api.constants.RequestUrl;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class GameEmulatorUpdateRetrofit
{

    public GameEmulatorUpdateRetrofit()
    {
    }

    public static GameEmulatorUpdate getService()
    {
        if(service == null)
            synchronized(GameEmulatorUpdateRetrofit.class)
            {
                createService();
            }
        return service;
    }

    /**
     * Assigns the static service as well as returning it, so getService can ignore the return
     * value.
     */
    private static GameEmulatorUpdate createService()
    {
        RequestInterceptor requestinterceptor = new PlatformHeaderInterceptor();
        RestAdapter.Builder builder = new RestAdapter.Builder();
        // FULL logging writes the headers and bodies of each request and response to the log.
        service = builder.setEndpoint(RequestUrl.getInstance().getApiUrl()).setLogLevel(RestAdapter.LogLevel.FULL).setRequestInterceptor(requestinterceptor).build().create(GameEmulatorUpdate.class);
        return service;
    }

    private static GameEmulatorUpdate service;

    private static final class PlatformHeaderInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestInterceptor.RequestFacade request) {
            // Runs for each request made through the service.
            request.addHeader("Platform", "1");
        }
    }
}
