package unnamed;

import android.util.Log;

/**
 * Debug log for the printer template classes in this package.
 */
public class LogHelper {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
