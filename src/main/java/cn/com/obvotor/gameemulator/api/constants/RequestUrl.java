/*
 * Maps the environment name held by one shared instance to the base URLs of the REST API and of
 * the ads endpoint. Callers must call setEnvironment before either getter, since a switch on a
 * null String throws NullPointerException.
 */
package cn.com.obvotor.gameemulator.api.constants;

public class RequestUrl {

    private static RequestUrl instance = null;
    private String environment;

    private RequestUrl() {
    }

    public static RequestUrl getInstance() {
        if (instance == null) {
            instance = new RequestUrl();
        }
        return instance;
    }

    /**
     * The value is read on every getter call, so a change affects only later lookups;
     * GameEmulatorApiRetrofit reads getApiUrl once, when it builds its adapter.
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getApiUrl() {
        String url;
        // "out" and any unrecognised name yield the same base, so the default branch falls back to
        // the "out" value; "dev" also adds port 8000.
        switch (environment) {
            case "out":
                url = "http://api.vendor.example/v2";
                break;
            case "dev":
                url = "http://dev.api.vendor.example:8000/v2";
                break;
            case "luck":
                url = "http://luck.api.vendor.example/v2";
                break;
            default:
                url = "http://api.vendor.example/v2";
                break;
        }
        return url;
    }

    public String getAdsUrl() {
        String url;
        // Same mapping as getApiUrl; every ads URL carries the same platform=1 query.
        switch (environment) {
            case "out":
                url = "http://vendor.example/simulator/ads?platform=1";
                break;
            case "dev":
                url = "http://dev.vendor.example/simulator/ads?platform=1";
                break;
            case "luck":
                url = "http://luck.vendor.example/simulator/ads?platform=1";
                break;
            default:
                url = "http://vendor.example/simulator/ads?platform=1";
                break;
        }
        return url;
    }
}
