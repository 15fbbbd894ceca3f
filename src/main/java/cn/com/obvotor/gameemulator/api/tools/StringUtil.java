package cn.com.obvotor.gameemulator.api.tools;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 图片地址加尺寸参数，如 http://host/a.png?size=small；空地址原样返回
     */
    private static String withSize(String url, String size) {
        // Appends the size as a query, e.g. a.png becomes a.png?size=medium; a null or empty URL
        // is returned unchanged.
        return TextUtils.isEmpty(url) ? url : url + "?size=" + size;
    }

    public static String withSmallSize(String url) {
        return withSize(url, "small");
    }

    public static String withMediumSize(String url) {
        return withSize(url, "medium");
    }

    public static String withXLargeSize(String url) {
        return withSize(url, "xlarge");
    }

    /**
     * 是否是apk文件地址
     */
    public static boolean isApkFile(String url) {
        // Case-insensitive, so GAME.APK matches; null gives false.
        return url != null && url.toLowerCase().endsWith(".apk");
    }
}
