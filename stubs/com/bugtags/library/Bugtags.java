/*
 * Stand-in for the bug reporting service's Bugtags class (com.bugtags.library), written from this
 * project's calls. The service is not rebuilt: screens and touches are not recorded.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
