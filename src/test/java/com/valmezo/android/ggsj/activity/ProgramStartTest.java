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

    private static Activity show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a));
        return a;
    }

    @Test
    public void startsAtTheLauncherAndReachesTheHomeScreenAfterLogIn() throws Exception {
        String server = AppTestSupport.server();
        shadowOf(AppTestSupport.context().getApplicationContext() instanceof android.app.Application
                ? (android.app.Application) AppTestSupport.context() : null).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        SplashActivity splash = AppTestSupport.next(welcome, SplashActivity.class);
        show(splash);
        ViewPager pages = (ViewPager) splash.findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        waitFor("the last guide page", () -> splash.findViewById(R.id.startBtn) != null);
        show(splash).findViewById(R.id.startBtn).performClick();
        QrCodeLoginActivity qr = AppTestSupport.next(splash, QrCodeLoginActivity.class);
        show(qr);

        // The test address setting, as a user opens it from the QR screen.
        qr.findViewById(R.id.boss_setting).performClick();
        Intent settingIntent = shadowOf(qr).getNextStartedActivityForResult().intent;
        ActivityController<SetTestUrlActivity> setting = Robolectric.buildActivity(SetTestUrlActivity.class, settingIntent).setup();
        show(setting.get());
        ((EditText) setting.get().findViewById(R.id.et_ip_setting)).setText(server);
        ((EditText) setting.get().findViewById(R.id.et_microurl_setting)).setText(server);
        setting.get().findViewById(R.id.tv_ensure).performClick();
        shadowOf(qr).receiveResult(settingIntent, shadowOf(setting.get()).getResultCode(), shadowOf(setting.get()).getResultIntent());
        assertEquals(server, URLs.IP);
        assertEquals(server, URLs.PUSH_URL);

        // SMS-code log-in of the boss.
        qr.findViewById(R.id.boss_login_tv).performClick();
        BossLoginActivity login = AppTestSupport.next(qr, BossLoginActivity.class);
        show(login);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        login.findViewById(R.id.btn_get_verify_code).performClick();
        String[] code = new String[1];
        waitFor("the SMS code", () -> {
            try {
                code[0] = AppTestSupport.get("_standin/code?phone=13800000001").replaceAll("(?s).*\"code\":\"?([0-9]+).*", "$1");
            } catch (Exception e) {
                return false;
            }
            return code[0].matches("[0-9]+");
        });
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(code[0]);
        login.findViewById(R.id.login_btn).performClick();
        BossIndexActivity home = AppTestSupport.next(login, BossIndexActivity.class);
        show(home);
        assertTrue(texts(home).size() > 0);
    }
}
