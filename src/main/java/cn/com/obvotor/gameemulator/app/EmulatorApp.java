/*
 * Application subclass that, on creation, passes the "environment" manifest meta-data value to
 * RequestUrl and then exposes itself through a static accessor.
 */
package cn.com.obvotor.gameemulator.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.com.obvotor.gameemulator.api.constants.RequestUrl;

public class EmulatorApp extends Application {

    //sdcard根目录
    public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/newgame/";

    /**
     * Set in onCreate only after loadEnvironment, so getInstance returns null until then.
     */
    static EmulatorApp instance;

    public static EmulatorApp getInstance() {
        return instance;
    }

    private void loadEnvironment() {
        ApplicationInfo applicationInfo = null;
        try {
            //摘录app中meta-data，目前只用到环境变量
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Bundle.getString returns null when the key is absent, and setEnvironment then receives
        // null.
        String environment = applicationInfo.metaData.getString("environment");
        RequestUrl.getInstance().setEnvironment(environment);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadEnvironment();
        instance = this;
    }
}
