// Stands in for the analytics service of the Umeng SDK (com.umeng.analytics), which is not served
// anywhere: nothing is sent; event ids and page names are kept in the public list events.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /** Event ids and page names, as given, in the order they came. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onPageStart(String page) {
        events.add(page);
    }

    public static void onPageEnd(String page) {
        events.add(page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
