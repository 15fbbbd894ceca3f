/*
 * Converts dp to pixels with the system density, e.g. 10 dp at density 1.5 gives 15.
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

    /**
     * dp转px（按屏幕密度四舍五入）
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
