/*
 * Stand-in for the crash reporting service's Bugly class (com.tencent.bugly), written from this
 * project's calls. The service is not rebuilt: nothing is reported.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
