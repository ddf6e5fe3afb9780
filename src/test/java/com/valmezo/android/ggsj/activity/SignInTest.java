package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.get;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.service.WebSocketService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sign-in of a device by its QR code: the QR log-in screen asks the stand-in for the code, the boss
 * "scans" it (the stand-in's _standin/scan), the stand-in pushes the 1101 log-in message over the
 * websocket that WebSocketService keeps open, and the device logs in and opens its home screen.
 * A push id that comes only at the screen's last look for it still gives one QR code.
 * A boss with two companies chooses which to enter after the SMS log-in. A company of merchant
 * type "10" (which the stand-in answers with its functions after log-in) gets that type's home tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void qrCodeScannedByTheBossLogsTheDeviceIn() throws Exception {
        AppTestSupport.pointAppAtServer();
        Application app = (Application) AppTestSupport.context();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1390100001");
        // What GlobalContext.startService() starts once the phone permission is held.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            QrCodeLoginActivity qr = Robolectric.buildActivity(QrCodeLoginActivity.class, QrCodeLoginActivity.newIntent()).setup().get();
            waitFor("the QR code", () -> qr.findViewById(R.id.qr_code_iv).getVisibility() == View.VISIBLE);

            waitFor("the push channel", () -> MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen());
            String answer = get("_standin/scan?deviceId=dev1390100001&phone=13901000001&deviceName=till1");
            assertTrue(answer, answer.contains("\"delivered\":\"1\""));

            MainActivity home = AppTestSupport.next(qr, MainActivity.class);
            LoginValueUtils login = new LoginValueUtils();
            assertEquals("0", login.getBossLogin());
            assertEquals("till1", login.getDeviceName());
            assertEquals("13901000001", login.getAdminNo());
            assertTrue(login.getSessionId().length() > 0);
            assertTrue(qr.isFinishing());
            assertTrue(AppTestSupport.texts(home).size() > 0);
        } finally {
            push.destroy();
        }
    }

    @Test
    public void thePushIdComingAtTheLastTickGivesOneQrCode() throws Exception {
        AppTestSupport.pointAppAtServer();
        Application app = (Application) AppTestSupport.context();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1390100009");
        // The alias is left from an earlier run; the push id is not there yet.
        MiPushClient.setAlias(app, "dev1390100009", null);
        app.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).edit().remove("reg_id").commit();
        // The screen looks for the push id on a timer every 500 ms, eleven times: the id comes
        // between the tenth look and the last.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        Thread pushId = new Thread(() -> {
            try {
                while (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-"))) {
                    Thread.sleep(5);
                }
                Thread.sleep(4750);
            } catch (InterruptedException e) {
                return;
            }
            GlobalContext.registerPush();
        });
        pushId.start();
        QrCodeLoginActivity qr = Robolectric.buildActivity(QrCodeLoginActivity.class, QrCodeLoginActivity.newIntent()).setup().get();
        pushId.join();
        ImageView code = (ImageView) qr.findViewById(R.id.qr_code_iv);
        // The main looper runs one task at a time, so that each code the screen shows is seen.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        List<Bitmap> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (shown.isEmpty() || !main.isIdle()
                || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            assertTrue("timed out waiting for the QR code", System.currentTimeMillis() < end);
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
            if (code.getVisibility() == View.VISIBLE) {
                Bitmap now = ((BitmapDrawable) code.getDrawable()).getBitmap();
                if (shown.isEmpty() || shown.get(shown.size() - 1) != now) {
                    shown.add(now);
                }
            }
        }
        assertEquals(1, shown.size());
    }

    @Test
    public void bossOfTwoCompaniesChoosesWhichToEnter() throws Exception {
        String phone = "13901000002";
        AppTestSupport.pointAppAtServer();
        get("_standin/anotherCompany?phone=" + phone + "&shortName=Second%20shop");
        BossLoginActivity login = Robolectric.buildActivity(BossLoginActivity.class).setup().get();
        AppTestSupport.logIn(login, phone);

        ChooseEntActivity choose = AppTestSupport.next(login, ChooseEntActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.ent_listview);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Second shop", ((TextView) second.findViewById(R.id.ent_name)).getText().toString());
        second.findViewById(R.id.list_item).performClick();

        AppTestSupport.next(choose, BossIndexActivity.class);
        LoginValueUtils saved = new LoginValueUtils();
        assertEquals("Second shop", saved.getEntShortName());
        assertEquals("1", saved.getBossLogin());
        assertTrue(saved.getSeveralCompanyInfos().contains("Second shop"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void theNumberTheCodeWasCheckedForIsTheOneLoggedIn() throws Exception {
        String phone = "13901000003";
        AppTestSupport.pointAppAtServer();
        BossLoginActivity login = Robolectric.buildActivity(BossLoginActivity.class).setup().get();
        AppTestSupport.logIn(login, phone);
        // edited while the code is being checked
        ((android.widget.EditText) login.findViewById(R.id.et_phone_number)).setText("13901000004");

        AppTestSupport.next(login, BossIndexActivity.class);
        assertEquals(phone, new LoginValueUtils().getAdminNo());
    }

    @Test
    public void companyOfMerchantType10GetsItsHomeTiles() throws Exception {
        String phone = "13910000031";
        get("_standin/company?phone=" + phone + "&merchantType=10");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);

        // The company has no functions, so without its merchant type the boss gets the set without
        // 收款 or 点菜 (and 统计 for 经营统计); member management sits sixth only in type 10's set.
        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.function_rv);
        waitFor("the 收款 tile", () -> TakeOrderTest.find(tiles, "收款") != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            shown.add(((TextView) tiles.getChildAt(i).findViewById(R.id.label_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("扫码授权", "经营统计", "订单", "点菜", "收款", "会员管理", "验券", "返券"), shown);
    }

    @Test
    public void qrCodeIsShownWhenTheAddressIsSetAfterAFailedRequest() throws Exception {
        String server = AppTestSupport.pointAppAtServer();
        shadowOf((Application) AppTestSupport.context()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // No back end answers here, so the first request fails.
        URLs.IP = "http://127.0.0.1:9/";
        QrCodeLoginActivity qr = Robolectric.buildActivity(QrCodeLoginActivity.class, QrCodeLoginActivity.newIntent()).setup().get();
        waitFor("the failure view", () -> qr.findViewById(R.id.wifi_disconnect_lay).getVisibility() == View.VISIBLE);

        qr.findViewById(R.id.boss_setting).performClick();
        Intent settingIntent = shadowOf(qr).getNextStartedActivityForResult().intent;
        SetTestUrlActivity setting = Robolectric.buildActivity(SetTestUrlActivity.class, settingIntent).setup().get();
        ((EditText) setting.findViewById(R.id.et_ip_setting)).setText(server);
        ((EditText) setting.findViewById(R.id.et_microurl_setting)).setText(server);
        setting.findViewById(R.id.tv_ensure).performClick();
        shadowOf(qr).receiveResult(settingIntent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        waitFor("the QR code", () -> qr.findViewById(R.id.qr_code_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, qr.findViewById(R.id.wifi_disconnect_lay).getVisibility());
    }
}
