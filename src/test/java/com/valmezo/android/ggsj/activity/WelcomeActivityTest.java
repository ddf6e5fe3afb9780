/*
 * Checks which screen `WelcomeActivity` opens for each combination of values saved by an earlier
 * run. `route` clears the preferences, saves the given key/value pairs, launches the activity and
 * reports the short class name of the activity it started.
 */
package com.valmezo.android.ggsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.URLs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Where the launcher goes from what the last run saved. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The arguments alternate between key and value. The loop stops when no value follows a key,
     * so a trailing lone key is ignored.
     */
    private static String route(String... saved) {
        // Clears all saved preferences first, so no value from an earlier call leaks into this
        // route.
        new PreferenceUtils(AppTestSupport.context()).deletePreferences();
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i + 1 < saved.length; i += 2) {
            values.put(saved[i], saved[i + 1]);
        }
        new LoginValueUtils().saveInfosByMap(values);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock by 2.1 seconds, so work the launcher posted with a
        // delay up to then has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Keeps only the class's own name, for example ".activity.SplashActivity" becomes
        // "SplashActivity"; returns null if nothing was started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void launcherRoutesByFirstStartSessionVersionsAndBossFlags() {
        // the log-in calls made at start find no back end here
        String address = URLs.IP;
        // Port 1 on the local host answers no request. `URLs.IP` is static, so the `finally` block
        // puts the old address back for the tests that run after this one.
        URLs.IP = "http://127.0.0.1:1/";
        try {
            routes();
        } finally {
            URLs.IP = address;
        }
    }

    private static void routes() {
        Application app = (Application) AppTestSupport.context();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The saved `is_start_first` is compared with this version code; one below it routes to
        // `SplashActivity` even when a session is saved.
        String version = String.valueOf(CommonUtils.getVersionCode());
        String menuAndOrder = "{\"electronicMenu\":[],\"order\":[]}";

        // With nothing saved the launcher shows the splash. With the current version saved but no
        // session, it opens the QR login. With a session, the product, package and boss flags
        // choose between the booking, book and boss screens.
        assertEquals("SplashActivity", route());
        assertEquals("SplashActivity", route("is_start_first", String.valueOf(CommonUtils.getVersionCode() - 1), "sessionId", "S"));
        assertEquals("QrCodeLoginActivity", route("is_start_first", version));
        assertEquals("CMCCBookingActivity", route("is_start_first", version, "sessionId", "S",
                "packageVersion", "8", "product_Version_Id", "3", "isBossLogin", "1"));
        assertEquals("BookActivity", route("is_start_first", version, "sessionId", "S", "product_Version_Id", "3", "isBossLogin", "1"));
        assertEquals("BossIndexActivity", route("is_start_first", version, "sessionId", "S", "isBossLogin", "1"));
        // A session that is not a boss goes to `BossIndexActivity` when the saved `functionsRight`
        // has both "electronicMenu" and "order", and to `MainActivity` when it has "order" alone.
        assertEquals("BossIndexActivity", route("is_start_first", version, "sessionId", "S", "isBossLogin", "0",
                "functionsRight", menuAndOrder));
        assertEquals("MainActivity", route("is_start_first", version, "sessionId", "S", "isBossLogin", "0",
                "functionsRight", "{\"order\":[]}"));
    }
}
