/*
 * Stand-in for the Xiaomi push SDK's Logger (com.xiaomi.mipush.sdk), written from this project's
 * calls: keeps the app's LoggerInterface, which the push client's log lines go to.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
