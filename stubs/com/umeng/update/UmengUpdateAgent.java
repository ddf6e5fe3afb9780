/*
 * Stand-in for the app update service's UmengUpdateAgent (com.umeng.update), written from this
 * project's calls. The service is not rebuilt, so no update is ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
