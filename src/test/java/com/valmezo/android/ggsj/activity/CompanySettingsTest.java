/*
 * Drives the boss's company and shop settings screens. Each test logs in with its own phone and
 * taps through from the home screen's title, its more button or its function grid. It then waits
 * until the screen or the back end shows the change. The device and table tests seed data with
 * direct back-end requests and hand the scanner screen a decoded string in place of a camera read.
 * The click helper climbs from a piece of text to its clickable ancestor. The update test swaps
 * the static latest version CompanyApi holds and restores it afterwards.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.service.UpdateService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import server.CompanyApi;

/**
 * The boss edits the company's information from the home screen's title; it is saved and shown
 * again, and so are the lunch hours. A device the boss authorised is listed under the shop's
 * authorised devices; another device's QR code scanned from the home screen is authorised, and a
 * table's code scanned there starts an order at that table. The
 * shop screen's check-out mode and switches are kept by the back end. About checks for a newer build and starts
 * its download, and shows the user agreement; the shop screen shows the service page.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySettingsTest {

    /** Taps the text, or the nearest view around it that takes taps. */
    private static void click(View root, String text) {
        // find, from TakeOrderTest, returns the view showing that text; the loop then climbs
        // parents until one has a click listener, since a text often sits inside a clickable row.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String text(CompanyInfoActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void companyInformationIsSavedAndShownAgain() throws Exception {
        String phone = "13919000001";
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);

        home.findViewById(R.id.title_txt).performClick();
        CompanyInfoActivity info = AppTestSupport.next(home, CompanyInfoActivity.class);
        // The form is filled from the back end asynchronously, and a phone field matching the
        // login phone shows it has loaded.
        waitFor("the company information", () -> phone.equals(text(info, R.id.tv_phone)));
        ((EditText) info.findViewById(R.id.tv_name)).setText("Blue Cafe");
        ((EditText) info.findViewById(R.id.tv_area_num)).setText("0571");
        ((EditText) info.findViewById(R.id.tv_address)).setText("1 Lake Road");
        // The test waits for the save to finish the screen, then checks the short name held by
        // LoginValueUtils.
        info.findViewById(R.id.tv_ensure).performClick();
        waitFor("the save", info::isFinishing);
        assertEquals("Blue Cafe", new LoginValueUtils().getEntShortName());

        home.findViewById(R.id.title_txt).performClick();
        CompanyInfoActivity again = AppTestSupport.next(home, CompanyInfoActivity.class);
        // Reopened from the same home screen, the form must show the saved values read back.
        waitFor("the saved information", () -> "Blue Cafe".equals(text(again, R.id.tv_name)));
        assertEquals("0571", text(again, R.id.tv_area_num));
        assertEquals("1 Lake Road", text(again, R.id.tv_address));
    }

    @Test
    public void anAuthorisedDeviceIsListed() throws Exception {
        String phone = "13919000002";
        AppTestSupport.pointAppAtServer();
        // another device shows its QR code and the boss scans it
        AppTestSupport.get("sdm/web/wx/authUrl.action?deviceId=till19&deviceModel=T1");
        // The boss's scan names till19; %20 is an encoded space, so the list later shows Front
        // till.
        AppTestSupport.get("_standin/scan?deviceId=till19&phone=" + phone + "&deviceName=Front%20till");
        // Login happens after the device is authorised, so the list is read with it already
        // present.
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);

        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = AppTestSupport.next(home, AboutMeActivity.class);
        me.findViewById(R.id.function_manage_lay).performClick();
        AuthDeviceListActivity devices = AppTestSupport.next(me, AuthDeviceListActivity.class);
        ListView list = (ListView) devices.findViewById(R.id.lv_auth_device_list);
        waitFor("the device list", () -> list.getAdapter() != null);
        // Exactly one device: the till authorised above.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Front till", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void aDeviceScannedFromTheHomeScreenIsAuthorised() throws Exception {
        AppTestSupport.pointAppAtServer();
        // another device shows its QR code
        String code = AppTestSupport.get("sdm/web/wx/authUrl.action?deviceId=till23&deviceModel=T23&product=ggsj")
                .replaceAll("(?s).*\"qrUrl\":\"([^\"]+)\".*", "$1");
        // The qrUrl taken from the registration reply is what the scan will read; if the key is
        // missing, replaceAll leaves the whole reply. The camera permission is granted before
        // login and before the scan entry is tapped.
        shadowOf((Application) AppTestSupport.context()).grantPermissions(Manifest.permission.CAMERA);
        BossIndexActivity home = AppTestSupport.logInAsBoss("13919000003");
        // The scan entry is waited for because it appears only once the home screen has loaded.
        waitFor("the scan entry", () -> find(home.getWindow().getDecorView(), "扫码授权") != null);
        click(home.getWindow().getDecorView(), "扫码授权");
        CaptureActivity scan = next(home, CaptureActivity.class);
        // handleDecode receives the qrUrl directly, with no camera involved, and opens the
        // authorisation screen.
        scan.handleDecode(code); // what the camera reads off the other device's screen

        AuthorizationLoginActivity auth = next(scan, AuthorizationLoginActivity.class);
        // The screen names the requesting device by the model T23 given at registration.
        assertEquals("来自设备：T23", ((TextView) auth.findViewById(R.id.tv_device_num)).getText().toString());
        ((EditText) auth.findViewById(R.id.et_device_name)).setText("Bar till");
        auth.findViewById(R.id.btn_authorization).performClick();
        waitFor("the authorisation", () -> auth.findViewById(R.id.rl_auth_success).getVisibility() == View.VISIBLE);
        // The success panel quotes the name typed in.
        assertTrue(AppTestSupport.texts(auth).contains("授权 \"Bar till\""));
    }

    @Test
    public void aTableCodeScannedFromTheHomeScreenStartsAnOrderAtThatTable() throws Exception {
        String phone = "13919000009";
        AppTestSupport.pointAppAtServer();
        // a company that takes orders at its tables, with table 1 in its hall
        String ent = AppTestSupport.get("_standin/functions?phone=" + phone + "&functions=%7B%22order%22%3A%5B%5D%2C%22electronicMenu%22%3A%5B%5D%7D")
                .replaceAll("(?s).*\"entId\":\"([^\"]+)\".*", "$1");
        // The company id from the functions reply is used by the hall, table and desk-list calls;
        // each regex leaves the reply whole if its key is missing.
        String group = AppTestSupport.get("web/catering/saveOrUpdateGroupResource.action?entId=" + ent + "&groupName=Hall")
                .replaceAll("(?s).*\"groupId\":\"([^\"]+)\".*", "$1");
        // Adds desk number 1 to the hall, passing count 4 and categoryId 2 as given.
        AppTestSupport.get("web/catering/addTableResource.action?entId=" + ent + "&groupId=" + group + "&deskNum=1&count=4&categoryId=2");
        // Takes the id from the first object in deskList: [^}]* stays inside that object, and
        // being greedy it picks the last id before its closing brace.
        String table = AppTestSupport.get("web/catering/getDeskList.action?entId=" + ent)
                .replaceAll("(?s).*\"deskList\":\\[\\{[^}]*\"id\":\"([^\"]+)\".*", "$1");
        shadowOf((Application) AppTestSupport.context()).grantPermissions(Manifest.permission.CAMERA);
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        // The order entry is waited for, as the scan entry is in the previous test.
        waitFor("the take-order entry", () -> find(home.getWindow().getDecorView(), "点菜") != null);
        click(home.getWindow().getDecorView(), "点菜");
        CaptureActivity scan = next(home, CaptureActivity.class);
        // The desk id alone is passed as the decoded scan, and the order screen opens titled with
        // desk number 1.
        scan.handleDecode(table); // the table's code carries its id

        ChooseDishesActivity order = next(scan, ChooseDishesActivity.class);
        assertEquals("1 点菜", ((TextView) order.findViewById(R.id.title_txt)).getText().toString());
    }

    @Test
    public void lunchHoursAreSavedAndShownAgain() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13919000004");
        home.findViewById(R.id.title_txt).performClick();
        CompanyInfoActivity info = next(home, CompanyInfoActivity.class);
        TextView lunch = (TextView) info.findViewById(R.id.tv_business_time_lunch);
        // 10:00-14:00 is what a new company's lunch field shows once its hours have loaded.
        waitFor("the business hours", () -> "10:00-14:00".equals(lunch.getText().toString()));
        info.findViewById(R.id.ll_business_time_lunch).performClick();
        PopupWindow popup = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.np1)).setValue(11);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np4)).setValue(30);
        // Setting np1 to 11 and np4 to 30 turns 10:00-14:00 into 11:00-14:30, so np1 holds the
        // start hour and np4 the end minutes.
        popup.getContentView().findViewById(R.id.confirm_btn).performClick();
        // The same field is waited on until it shows the new hours.
        waitFor("the saved lunch hours", () -> "11:00-14:30".equals(lunch.getText().toString()));

        home.findViewById(R.id.title_txt).performClick();
        CompanyInfoActivity again = next(home, CompanyInfoActivity.class);
        TextView lunchAgain = (TextView) again.findViewById(R.id.tv_business_time_lunch);
        waitFor("the lunch hours read back", () -> "11:00-14:30".equals(lunchAgain.getText().toString()));
        // The untouched dinner hours keep 17:00-21:00.
        assertEquals("17:00-21:00", ((TextView) again.findViewById(R.id.tv_business_time_dinner)).getText().toString());
    }

    @Test
    public void checkOutModeChosenOnTheShopScreenIsKept() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13919000005");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = next(home, AboutMeActivity.class);
        TextView mode = (TextView) me.findViewById(R.id.check_out_mode_tv);
        // A new company starts in the pay-before-eating mode.
        waitFor("the check-out mode", () -> "餐前结账".equals(mode.getText().toString()));
        me.findViewById(R.id.check_out_mode_layout).performClick();
        ChoosePayModeActivity choose = next(me, ChoosePayModeActivity.class);
        choose.findViewById(R.id.pay_after_eating_layout).performClick();
        // Choosing pay after eating saves mode 1 locally.
        waitFor("the saved mode", () -> "1".equals(new LoginValueUtils().getCheckOutMode()));
        choose.findViewById(R.id.back_img).performClick();
        // Robolectric does not deliver activity results by itself, so the result set by choose is
        // handed to the shop screen through its shadow, after which the label changes.
        shadowOf(me).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("餐后结账", mode.getText().toString());

        // the shop screen opened anew reads the mode from the back end's store information
        java.util.Map<String, String> cleared = new java.util.HashMap<>();
        // Blanking the local mode means the reopened screen can show pay after eating only if the
        // back end kept it.
        cleared.put("check_out_mode", "");
        new LoginValueUtils().saveInfosByMap(cleared);
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity again = next(home, AboutMeActivity.class);
        waitFor("the mode read back", () -> "餐后结账".equals(((TextView) again.findViewById(R.id.check_out_mode_tv)).getText().toString()));
    }

    @Test
    public void shopSwitchesAreReadBackWhenTheShopScreenOpensAgain() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13919000009");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = next(home, AboutMeActivity.class);
        waitFor("the check-out mode", () -> "餐前结账".equals(((TextView) me.findViewById(R.id.check_out_mode_tv)).getText().toString()));
        me.findViewById(R.id.order_auto_over_rlay).performClick();
        me.findViewById(R.id.store_play_rlay).performClick();
        // The query string with the company id, used by both settings reads.
        String ent = "?entId=" + new LoginValueUtils().getEntId();
        waitFor("both switches saved", () -> {
            try {
                // Both switches are read from the back end on each check; a failing request counts
                // as not yet saved instead of ending the wait.
                return AppTestSupport.get("baseSetting/getOrderAutoOver.action" + ent).contains("\"switchOrderAutoOver\":1")
                        && AppTestSupport.get("baseSetting/getStorePay.action" + ent).contains("\"switchStorePay\":1");
            } catch (Exception e) {
                return false;
            }
        });

        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity again = next(home, AboutMeActivity.class);
        // A fresh shop screen must show both checkboxes ticked from the saved settings.
        waitFor("the switches read back", () -> ((CheckBox) again.findViewById(R.id.cb_order_auto_over)).isChecked()
                && ((CheckBox) again.findViewById(R.id.cb_store_play)).isChecked());
    }

    @Test
    public void aboutOffersANewerBuildOnlyAndStartsItsDownload() throws Exception {
        Application app = (Application) AppTestSupport.context();
        // The storage permission is granted up front for the update's download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BossIndexActivity home = AppTestSupport.logInAsBoss("13919000006");
        // CompanyApi.latestVersion is static and outlives this test, so the finally block resets
        // it to null.
        CompanyApi.latestVersion = CommonUtils.getVersionName();
        try {
            home.findViewById(R.id.more_img).performClick();
            AboutMeActivity me = next(home, AboutMeActivity.class);
            me.findViewById(R.id.about_me_aboutme_rlay).performClick();
            AbountCompanyActivity about = next(me, AbountCompanyActivity.class);
            TextView version = (TextView) about.findViewById(R.id.about_me_version);
            about.findViewById(R.id.about_me_update_rlay).performClick();
            // With the latest version equal to the running one, the label reports it is already
            // current.
            waitFor("the answer for the same version", () -> "已是最新版本".equals(version.getText().toString()));

            // 3.10.0 is offered next; the update dialog must appear and the label must name that
            // version.
            CompanyApi.latestVersion = "3.10.0";
            about.findViewById(R.id.about_me_update_rlay).performClick();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("有新版本 3.10.0", version.getText().toString());
            // Clearing started services first makes getNextStartedService return the one that the
            // upgrade tap starts.
            shadowOf(app).clearStartedServices();
            click(offer.getWindow().getDecorView(), "马上升级");
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            assertEquals(UpdateService.ACTION_UPDATE_APK, download.getAction());
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            // The download address is kept in preferences under apkUrl; with the server prefix
            // dropped, the path is fetched to confirm it serves the 3.10.0 build.
            String apk = new PreferenceUtils(app).get("apkUrl");
            assertEquals("stand-in apk 3.10.0", AppTestSupport.get(apk.substring(AppTestSupport.server().length())));
        } finally {
            CompanyApi.latestVersion = null;
        }
    }

    @Test
    public void aboutShowsTheUserAgreementFromTheAppsAssets() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13919000007");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = next(home, AboutMeActivity.class);
        me.findViewById(R.id.about_me_aboutme_rlay).performClick();
        AbountCompanyActivity about = next(me, AbountCompanyActivity.class);
        about.findViewById(R.id.tv_user_service_protocol).performClick();
        UserAgreementActivity agreement = next(about, UserAgreementActivity.class);
        WebView page = (WebView) agreement.findViewById(R.id.agreement_content);
        // The agreement is loaded from the app's assets; the same path is opened below to check
        // that the page really is there.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/ggsj.html", url);
        try (InputStream in = agreement.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // file as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
    }

    @Test
    public void theServicePageShowsTheCompanysDetails() throws Exception {
        String phone = "13919000008";
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = next(home, AboutMeActivity.class);
        me.findViewById(R.id.service_page).performClick();
        WebViewActivity web = next(me, WebViewActivity.class);
        // The service page's address must be on the app's server; fetching its path checks that
        // the page carries the login phone in its heading and contact line.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppTestSupport.server()));
        String page = AppTestSupport.get(url.substring(AppTestSupport.server().length()));
        assertTrue(page, page.contains("<h3>" + phone + "</h3>") && page.contains("电话：" + phone));
    }
}
