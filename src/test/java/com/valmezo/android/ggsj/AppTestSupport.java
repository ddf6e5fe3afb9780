package com.valmezo.android.ggsj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.utils.URLs;
import com.valmezo.android.ggsj.voice.SoundManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Shared by the tests and the start command: runs the stand-in back end (stubs/server) on
 * 127.0.0.1, points the app's base addresses at it, waits on the main looper while the app's
 * requests run, and reads what a screen shows.
 */
public final class AppTestSupport {
    private static String base;

    private AppTestSupport() {
    }

    /** Starts the stand-in once per test JVM and returns its address, http://127.0.0.1:port/. */
    public static synchronized String server() throws Exception {
        if (base == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
            new StandInServer(port).start();
            base = "http://127.0.0.1:" + port + "/";
        }
        return base;
    }

    /** Starts the stand-in and points the app at it, as the test address setting does. */
    public static String pointAppAtServer() throws Exception {
        // ButterKnife lets the next click through only after the main looper has run the step its
        // last click queued; a test that ended right after a click leaves that step undone.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The sound player is a singleton that keeps the application it was first given.
        SoundManager.getInstance().setContext(context());
        String address = server();
        URLs.IP = address;
        URLs.PUSH_URL = address;
        URLs.PROBE_URL = address;
        URLs.MICRO_URL = address;
        URLs.NPS_URL = address + "npsV2/";
        return address;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a showing dialog of the type among those shown (a loading dialog may open after it). */
    public static <T extends android.app.Dialog> T shownDialog(Class<T> type) {
        Object[] found = new Object[1];
        waitFor("a " + type.getSimpleName(), () -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (type.isInstance(shown) && shown.isShowing()) {
                    found[0] = shown;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Waits until the app's requests have answered and their answers have run on the main looper,
     * so that no answer reaches a screen of the next test (the test application calls it after each test).
     */
    public static void settle() {
        waitFor("the app's requests to finish", () -> com.valmezo.android.ggsj.http.okHttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GET to the stand-in (its test hooks), answered as text. */
    public static String get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("GBK");
        }
    }

    /**
     * Waits until the app starts the expected screen (from any screen; others started meanwhile
     * are passed over) and returns it created, started and resumed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /**
     * Logs a boss in through the app's SMS-code log-in screen against the stand-in (the
     * company is made on first use) and returns the home screen it opens.
     */
    public static BossIndexActivity logInAsBoss(String phone) throws Exception {
        return logInTo(BossIndexActivity.class, phone);
    }

    /** Logs in as the boss of a company of the booking package ("8"), whose log-in opens the booking home. */
    public static com.valmezo.android.ggsj.activity.CMCCBookingActivity logInToBookingHome(String phone) throws Exception {
        pointAppAtServer();
        get("_standin/company?phone=" + phone + "&packageVersion=8");
        return logInTo(com.valmezo.android.ggsj.activity.CMCCBookingActivity.class, phone);
    }

    /** Logs in by SMS code from the log-in screen and returns the screen that log-in opens. */
    public static <T extends Activity> T logInTo(Class<T> opened, String phone) throws Exception {
        pointAppAtServer();
        BossLoginActivity login = Robolectric.buildActivity(BossLoginActivity.class).setup().get();
        logIn(login, phone);
        return next(login, opened);
    }

    /** On the SMS-code log-in screen: asks for the code, reads it from the stand-in, logs in. */
    public static void logIn(BossLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        login.findViewById(R.id.btn_get_verify_code).performClick();
        String[] code = new String[1];
        waitFor("the SMS code", () -> {
            try {
                code[0] = get("_standin/code?phone=" + phone).replaceAll("(?s).*\"code\":\"?([0-9]+).*", "$1");
            } catch (Exception e) {
                return false;
            }
            return code[0].matches("[0-9]+");
        });
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(code[0]);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** The visible texts of a screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
