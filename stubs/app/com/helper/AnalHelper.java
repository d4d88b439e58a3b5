/*
 * Stand-in for the analytics service: events are only logged locally.
 */
package com.helper;

import android.util.Log;

public class AnalHelper {

    public static void logToFabric(String event, String value) {
        Log.i("AnalHelper", event + ": " + value);
    }
}
