// Stand-in for NoHttp's Logger (not served here): writes to android.util.Log under the set tag;
// debug lines only while debug is on, error lines always.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    private static String sTag = "NoHttp";
    private static boolean sDebug = false;

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(Object msg) {
        if (sDebug) Log.d(sTag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(sTag, String.valueOf(msg));
    }
}
