package com.quarivel.android.lightmeterv2.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service: events are only written to the log.
 */
public class AnalyticsUtil {

    private static final String TAG = "AnalyticsUtil";

    public static void trackEvent(Context context, String name) {
        // Only writes to the debug log; context is not used.
        Log.d(TAG, name);
    }

    public static void trackEvent(Context context, String name, Map<String, Object> attributes) {
        // The map prints through its toString, and a null map prints as "null".
        Log.d(TAG, name + " " + attributes);
    }
}
