/*
 * Forwards log calls to Logcat only while isDebug is true, and that flag starts as the build's
 * debug flag. Each message passes through String.valueOf, so a null message prints as "null".
 */
package com.valmezo.android.ggsj.utils;

import android.util.Log;

import com.valmezo.android.ggsj.BuildConfig;

/**
 * Logcat wrapper: messages are written only in debug builds.
 */
public class LogUtils {
    /**
     * This flag is public and mutable, so callers can switch logging on or off at run time.
     * Release builds log nothing unless it is set.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) Log.e(tag, String.valueOf(msg), tr);
    }
}
