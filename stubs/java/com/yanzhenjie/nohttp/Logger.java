// Stand-in for NoHttp: request logging, off unless debug is set.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static String tag = "NoHttp";
    private static boolean debug;

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void d(String message) {
        if (debug) Log.d(tag, message);
    }
}
