/*
 * Walks one start-up path from launch to the home screen. Each screen is built from the intent the
 * previous one started, and show prints each screen's texts, so a run leaves a readable trace. The
 * address screen is given the local server's address, and its result is returned to the QR screen.
 * All three URLs fields must then hold that address before the SMS log-in.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.URLs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as a user does: the launcher, the first-start guide, the QR log-in screen,
 * the test address setting pointed at the stand-in back end, an SMS-code log-in, the home screen.
 * It prints what each screen shows; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /**
     * Prints the screen's class name and visible texts, then returns the same activity so that
     * calls can be chained, as with the start button below.
     */
    private static Activity show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a));
        return a;
    }

    @Test
    public void startsAtTheLauncherAndReachesTheHomeScreenAfterLogIn() throws Exception {
        String server = AppTestSupport.server();
        // Grants storage and phone-state permissions before any screen starts, so the screens find
        // them already granted.
        shadowOf((android.app.Application) AppTestSupport.context()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        SplashActivity splash = AppTestSupport.next(welcome, SplashActivity.class);
        show(splash);
        ViewPager pages = (ViewPager) splash.findViewById(R.id.viewpager);
        // Jumps straight to the last guide page: with three pages, count − 1 gives index 2.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // The start button is looked up only after the last page has been laid out, so the lookup
        // is polled until it stops returning null.
        waitFor("the last guide page", () -> splash.findViewById(R.id.startBtn) != null);
        show(splash).findViewById(R.id.startBtn).performClick();
        QrCodeLoginActivity qr = AppTestSupport.next(splash, QrCodeLoginActivity.class);
        show(qr);

        // The test address setting, as a user opens it from the QR screen.
        qr.findViewById(R.id.boss_setting).performClick();
        // The address screen is started for a result, so its intent is taken from that record, and
        // receiveResult below answers to the same intent.
        Intent settingIntent = shadowOf(qr).getNextStartedActivityForResult().intent;
        ActivityController<SetTestUrlActivity> setting = Robolectric.buildActivity(SetTestUrlActivity.class, settingIntent).setup();
        show(setting.get());
        ((EditText) setting.get().findViewById(R.id.et_ip_setting)).setText(server);
        ((EditText) setting.get().findViewById(R.id.et_microurl_setting)).setText(server);
        setting.get().findViewById(R.id.tv_ensure).performClick();
        // Handing the result back is what makes the QR screen apply the new address.
        shadowOf(qr).receiveResult(settingIntent, shadowOf(setting.get()).getResultCode(), shadowOf(setting.get()).getResultIntent());
        assertEquals(server, URLs.IP);
        assertEquals(server, URLs.PUSH_URL);
        assertEquals(server, URLs.PROBE_URL);

        // SMS-code log-in of the boss.
        qr.findViewById(R.id.boss_login_tv).performClick();
        BossLoginActivity login = AppTestSupport.next(qr, BossLoginActivity.class);
        show(login);
        // Logs in with an SMS code as the boss number given.
        AppTestSupport.logIn(login, "13800000001");
        BossIndexActivity home = AppTestSupport.next(login, BossIndexActivity.class);
        show(home);
        // Passes as long as the home screen shows at least one text.
        assertTrue(texts(home).size() > 0);
    }
}
