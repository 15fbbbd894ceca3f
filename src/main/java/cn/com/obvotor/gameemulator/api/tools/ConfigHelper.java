/*
 * Wraps the app's private "config" SharedPreferences with typed getters and setters. Each setter
 * uses apply, which updates the in-memory values at once and writes to disk in the background, so
 * a read right after a put sees the new value.
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存取类（SharedPreferences）
 */
public class ConfigHelper {
    private SharedPreferences preferences;

    private ConfigHelper(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 获取配置实例；SharedPreferences由系统按文件缓存，每次取用都读写同一份配置
     */
    public static ConfigHelper getInstance(Context context) {
        return new ConfigHelper(context);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
