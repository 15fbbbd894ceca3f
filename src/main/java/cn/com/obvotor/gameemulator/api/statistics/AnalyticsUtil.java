package cn.com.obvotor.gameemulator.api.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件工具类
 */
public class AnalyticsUtil {

    /**
     * 统计事件
     *
     * @param context context
     * @param eventId 事件ID
     */
    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
