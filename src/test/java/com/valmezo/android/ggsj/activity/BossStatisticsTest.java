/*
 * Exercises the boss's statistics screens against the back end. Helpers place orders, send return
 * coupons and use one through the app's own request classes, each waiting for its callback. The
 * tests then open the statistics activity from the home grid and read figures off whichever
 * fragment is showing. Fragment views are looked up by type among the support fragment manager's
 * fragments, since a page exists only after its button is tapped. The last test instead logs a
 * till in by QR code over the WebSocket push channel and reads the staff summary.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.fragment.CheckCouponStatisticsFragment;
import com.valmezo.android.ggsj.fragment.OrderStatisticsFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponStatisticsFragment;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.service.WebSocketService;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The boss opens the statistics from the home screen's grid; the order page shows today's and the
 * week's order count and takings that the stand-in computed from the orders it holds, with a chart
 * of each, and its history shows today's line. The return-coupon page counts the coupons sent and
 * used, with their history, their effect, the unused ones and a reminder to their holders; the
 * coupon page counts the coupons customers received; a till's staff summary lists today's sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BossStatisticsTest {

    /** Places an order of one dish line through the app's own order call; returns what the call answers. */
    static String order(String dish, int priceFen, int num) {
        // Builds the two fields the order call takes: orderData with order type 0, and dishList as
        // one JSON line priced in fen. For 1250 fen times 2, the line is worth 2500 fen.
        Map<String, String> map = new HashMap<>();
        map.put("orderData", "{\"orderType\":\"0\"}");
        map.put("dishList", "[{\"dishName\":\"" + dish + "\",\"dishPrice\":\"" + priceFen + "\",\"num\":\"" + num + "\"}]");
        // A one-element array lets the anonymous listener hand the result back, since Java lambdas
        // and inner classes capture only effectively final locals.
        String[] orderId = new String[1];
        DishHttpRequest.submitOrderByEnt(map, new AddOrSubmitOrderListener() {
            @Override
            public void onSucceed(String result) {
                orderId[0] = result;
            }

            @Override
            public void onFailure(String errorCode, String errorInfo) {
                // A refused order throws an AssertionError carrying the back end's error text
                // instead of leaving the result null.
                throw new AssertionError(errorInfo);
            }
        });
        // Holds the test until onSucceed has run; the string returned is whatever the call
        // reported.
        waitFor("the order", () -> orderId[0] != null);
        return orderId[0];
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static View orderPage(BossStatisticsAcitivity stats) {
        // Returns the first order fragment whose view exists; it is null until the page has been
        // created, which the waits below check for.
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderStatisticsFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void orderStatisticsShowTodaysOrdersAndTakings() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13913000001");
        order("红烧肉", 1250, 2);
        order("米饭", 800, 1);

        MembersTest.clickFunction(home, "统计");
        BossStatisticsAcitivity stats = AppTestSupport.next(home, BossStatisticsAcitivity.class);
        stats.findViewById(R.id.btn_order).performClick();
        // On the order page this id holds today's order count: two orders were placed, so it reads
        // 2.
        waitFor("the order figures", () -> orderPage(stats) != null && "2".equals(text(orderPage(stats), R.id.tv_today_return_coupon)));
        View page = orderPage(stats);

        assertEquals("2", text(page, R.id.tv_week_return_coupon));
        // Takings are split into the whole part with its dot and the decimals: 2 x 1250 + 800 =
        // 3300 fen, shown as 33. and 00.
        assertEquals("33.", text(page, R.id.tv_today_coupon));
        assertEquals("00", text(page, R.id.tv_today_coupon_decimal));
        assertEquals("33.", text(page, R.id.tv_week_coupon));
        // a chart under each title
        for (int chart : new int[]{R.id.ll_chart_return_coupon_view, R.id.ll_chart_coupon_view}) {
            // Each chart box must have two children, the second being the GraphicalView that
            // AChartEngine draws.
            LinearLayout box = (LinearLayout) page.findViewById(chart);
            assertEquals(2, box.getChildCount());
            assertTrue(box.getChildAt(1) instanceof GraphicalView);
        }

        page.findViewById(R.id.btn_check_history).performClick();
        BossCheckHistoryActivity history = AppTestSupport.next(stats, BossCheckHistoryActivity.class);
        // Today's history line repeats the count of 2 and the 33.00 total.
        waitFor("the order history", () -> AppTestSupport.texts(history).contains("订单：2"));
        assertTrue(AppTestSupport.texts(history).contains("金额：33.00"));
    }

    /** Sends a phone return coupons of one value through the app's own send call (as the return screen does). */
    static void sendCoupons(String phone, int spend, int value, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("params", "{\"data\":[{\"count\":\"" + count + "\",\"amount\":\"" + spend + "\",\"coupon_content\":\"" + value
                + "\",\"linkman_tel\":\"" + phone + "\"}]}");
        // Total spend is spend per coupon times count, so 100 and 2 give 200.
        params.put("consumeAmount", String.valueOf(spend * count));
        params.put("isReturnCouponActivity", "1");
        // A flag array lets the lambda report success, as in order; sendCoupon is given null as
        // its first argument here.
        boolean[] sent = new boolean[1];
        GGSJHttpRequest.sendCoupon(null, params, ok -> sent[0] = ok);
        waitFor("the coupons sent", () -> sent[0]);
    }

    /** Uses the first coupon of the phone through the app's own look-up and verify calls. */
    static void useOneCoupon(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("coupons", phone);
        String[] id = new String[1];
        // Takes the first usable coupon's id. If the phone has none, get(0) throws inside the
        // callback and the id stays null.
        GGSJHttpRequest.queryCouponsByPhoneOrKeyValue(params, null, (ok, found) -> id[0] = found.getUsableCoupons().get(0).getId());
        waitFor("the phone's coupons", () -> id[0] != null);
        Map<String, String> use = new HashMap<>();
        // verifyType 1 and couponsType 2 are the values this use sends.
        use.put("data", "{\"actkeys\":[{\"actkeyId\":\"" + id[0] + "\",\"verifyType\":\"1\",\"couponsType\":\"2\"}]}");
        boolean[] used = new boolean[1];
        HttpRequest.UseMarketingCouponForReturnCoupon(null, use, ok -> used[0] = ok);
        waitFor("the coupon used", () -> used[0]);
    }

    /**
     * The same search as orderPage, generalised to any fragment class by isInstance.
     */
    static View page(BossStatisticsAcitivity stats, Class<? extends Fragment> type) {
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void returnCouponStatisticsCountTheSendsAndUsesAndRemindTheHolders() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13913000002");
        // Coupons valid for five days, so they all end within the week.
        Map<String, String> validity = new HashMap<>();
        // The five-day validity is saved before the sends below so that it applies to them.
        validity.put("deadlineDay", "5");
        boolean[] saved = new boolean[1];
        GGSJHttpRequest.updateReturnCouponActivityInfo(validity, null, ok -> saved[0] = ok);
        waitFor("the validity saved", () -> saved[0]);
        // Three coupons in all: two of 20 for the first phone on 100 spent each, and one of 10 for
        // the second phone. One of the first phone's coupons is then used.
        sendCoupons("13788881001", 100, 20, 2);
        sendCoupons("13788881002", 50, 10, 1);
        useOneCoupon("13788881001");

        // The home screen, shown again, counts today's return coupons sent and used.
        BossIndexActivity again = Robolectric.buildActivity(BossIndexActivity.class).setup().get();
        // A fresh home screen reads the counts again. On it, this id shows the 3 sent and the next
        // one the 1 used.
        waitFor("today's return coupons on the home screen", () -> "3".equals(((TextView) again.findViewById(R.id.tv_today_order_num)).getText().toString()));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_today_return_coupon)).getText().toString());

        MembersTest.clickFunction(home, "统计");
        BossStatisticsAcitivity stats = AppTestSupport.next(home, BossStatisticsAcitivity.class);
        stats.findViewById(R.id.btn_return_coupon).performClick();
        waitFor("the return-coupon figures", () -> page(stats, ReturnCouponStatisticsFragment.class) != null
                && "3".equals(text(page(stats, ReturnCouponStatisticsFragment.class), R.id.tv_today_return_coupon)));
        // Sent and used sit in separate views: 3 and 1 today, and the same for the week, since
        // everything happened today.
        View figures = page(stats, ReturnCouponStatisticsFragment.class);
        assertEquals("1", text(figures, R.id.tv_today_coupon));
        assertEquals("3", text(figures, R.id.tv_week_return_coupon));
        assertEquals("1", text(figures, R.id.tv_week_coupon));

        figures.findViewById(R.id.btn_check_history).performClick();
        BossCheckHistoryActivity history = AppTestSupport.next(stats, BossCheckHistoryActivity.class);
        waitFor("today's line", () -> AppTestSupport.texts(history).contains("返券：3"));
        assertTrue(AppTestSupport.texts(history).contains("验券：1"));

        figures.findViewById(R.id.btn_statistics_effect).performClick();
        ReturnCouponEffectStatisticsActivity effect = AppTestSupport.next(stats, ReturnCouponEffectStatisticsActivity.class);
        // 1 used of 3 sent is 33.3%. The historical rate equals it here, so the text reports the
        // two as level.
        waitFor("the month's rate", () -> AppTestSupport.texts(effect).contains("本月验券率：33.3%"));
        assertTrue(AppTestSupport.texts(effect).toString(), AppTestSupport.texts(effect).contains("与历史验券率(33.3%)持平"));
        effect.findViewById(R.id.tv_not_use_num).performClick();

        NotUseReturnCouponStatisticsActivity unused = AppTestSupport.next(effect, NotUseReturnCouponStatisticsActivity.class);
        // The second phone's coupon of 10 was never used, so it is listed among the unused ones.
        waitFor("the unused coupons", () -> AppTestSupport.texts(unused).contains("顾客手机号  13788881002"));
        assertTrue(AppTestSupport.texts(unused).toString(), AppTestSupport.texts(unused).contains("10元代金券"));
        unused.findViewById(R.id.tv_ensure).performClick();
        RemindReturnCouponDeadToLineActivity remind = AppTestSupport.next(unused, RemindReturnCouponDeadToLineActivity.class);
        // The three-day option must be hidden on the reminder screen for these coupons.
        assertFalse(remind.findViewById(R.id.tv_three_day).isShown());
        remind.findViewById(R.id.tv_send).performClick();
        // Sending finishes the screen, and the latest toast then carries the success text.
        waitFor("the reminder sent", remind::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponStatisticsCountTheCouponsCustomersReceivedWithTheirEffect() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13913000003");
        // One coupon is received and not used, so today's received count is 1 and the used count
        // 0.
        AppTestSupport.get("_standin/coupon?phone=13913000003&mobile=13800138003&deskNum=2&marketingActivityID=A3&couponsValue=15&title="
                + URLEncoder.encode("满80减15", "GBK"));

        MembersTest.clickFunction(home, "统计");
        BossStatisticsAcitivity stats = AppTestSupport.next(home, BossStatisticsAcitivity.class);
        stats.findViewById(R.id.btn_coupon).performClick();
        waitFor("the coupon figures", () -> page(stats, CheckCouponStatisticsFragment.class) != null
                && "1".equals(text(page(stats, CheckCouponStatisticsFragment.class), R.id.tv_today_return_coupon)));
        View figures = page(stats, CheckCouponStatisticsFragment.class);
        assertEquals("0", text(figures, R.id.tv_today_coupon));

        figures.findViewById(R.id.btn_statistics_effect).performClick();
        CouponEffectStatisticsActivity effect = AppTestSupport.next(stats, CouponEffectStatisticsActivity.class);
        waitFor("the coupon's effect", () -> AppTestSupport.texts(effect).contains("满80减15"));
        assertTrue(AppTestSupport.texts(effect).toString(), AppTestSupport.texts(effect).contains("发券数：1"));
        // The effect screen lists the coupon's title with a count of one issued and one running.
        assertTrue(AppTestSupport.texts(effect).toString(), AppTestSupport.texts(effect).contains("正在进行: 1"));
    }

    @Test
    public void theStaffSummaryOfTodayListsTheReturnCouponsSent() throws Exception {
        AppTestSupport.pointAppAtServer();
        Application app = (Application) AppTestSupport.context();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device id is pinned in Settings.Secure, and the scan request below uses the same
        // value, so the scan is matched to this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1391300004");
        // The WebSocket service is created so the push channel the QR login waits on can open; it
        // is destroyed in finally so it does not outlast the test.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            QrCodeLoginActivity qr = Robolectric.buildActivity(QrCodeLoginActivity.class, QrCodeLoginActivity.newIntent()).setup().get();
            // The scan is sent only after the QR code is visible and the socket reports open.
            waitFor("the QR code and the push channel", () -> qr.findViewById(R.id.qr_code_iv).getVisibility() == View.VISIBLE
                    && MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen());
            AppTestSupport.get("_standin/scan?deviceId=dev1391300004&phone=13913000004&deviceName=till1");
            // The scan logs this device in as till1, which opens the main screen.
            MainActivity till = AppTestSupport.next(qr, MainActivity.class);
            sendCoupons("13788882001", 100, 20, 2);

            till.findViewById(R.id.tab5).performClick();
            // The fifth tab shows AboutMeFragment, whose today-statistics row opens the staff
            // summary.
            CouponsTest.page(till, AboutMeFragment.class).findViewById(R.id.employee_today_statistics_rlay).performClick();
            EmployeeSummaryToday summary = AppTestSupport.next(till, EmployeeSummaryToday.class);
            TextView sent = summary.findViewById(R.id.tv_today_return_coupon);
            waitFor("today's return coupons", () -> "2".equals(sent.getText().toString()));
            summary.findViewById(R.id.ll_1).performClick();
            CheckOrReturnCouponRecordActivity records = AppTestSupport.next(summary, CheckOrReturnCouponRecordActivity.class);
            // The send of two 20 coupons on 100 each appears as one line with count 2 and spend
            // 100 x 2 = 200.
            waitFor("today's send", () -> AppTestSupport.texts(records).contains("满100元返20元 ×2"));
            assertTrue(AppTestSupport.texts(records).toString(), AppTestSupport.texts(records).contains("消费：￥200"));
        } finally {
            push.destroy();
        }
    }
}
