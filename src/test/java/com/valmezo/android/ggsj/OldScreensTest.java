/*
 * Drives the older coupon screens end to end under Robolectric. Each test logs in as a boss with
 * its own phone and seeds coupons with direct requests to the back end. It then opens the screen
 * with Robolectric.buildActivity, taps rows and buttons, and waits with waitFor until the local
 * coupon table, the activity or the back end shows the outcome. The local helper reads the
 * DBHelper coupon table by customer phone and is called again inside the wait lambdas, so each
 * check sees the table as it is at that moment.
 */
package com.valmezo.android.ggsj;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.bean.ScanCodeInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.service.PushCouponsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Job 20, the older coupon check: opened from the notification that the coupon push (1102) posts,
 * the screen fetches the coupons customers received after the newest one in the local coupon
 * table, stores them there and shows them grouped by the customer's desk; a coupon checked and
 * used there is marked used in the local table and at the back end. The coupon ticket screen finds
 * a customer's coupons by phone and uses the one chosen. Scanned coupons are verified for a desk
 * and counted in the coupon summary, which lists each use.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /** The coupon of the customer's phone in the local coupon table (which the app keeps for all its sessions). */
    private static MarketingCouponInfo local(String phone) {
        // Reads the whole table on every call and returns the first row whose phone matches, or
        // null when none does yet; callers wait for non-null before dereferencing.
        for (MarketingCouponInfo c : new DBHelper().getDataFromMarketingCouponTable()) {
            if (phone.equals(c.getPhone())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void oldCouponCheckSyncsTheLocalCouponTableShowsTheCouponsAndUsesOne() throws Exception {
        AppTestSupport.logInAsBoss("13920000001");
        // Seeds one coupon worth 20 for customer 13800138000 at desk 8 under this boss; the title
        // is percent-encoded from its GBK bytes to travel in the query string.
        AppTestSupport.get("_standin/coupon?phone=13920000001&mobile=13800138000&deskNum=8&marketingActivityID=A1&couponsValue=20&title="
                + URLEncoder.encode("满100减20", "GBK"));

        // What the 1102 push starts: a notification that opens the check.
        Robolectric.buildService(PushCouponsService.class).create().startCommand(0, 1);
        // Starting the push service with start id 1 posts the notification; the first
        // notification's content PendingIntent is unwrapped through its shadow to get the Intent
        // it would fire.
        NotificationManager notices = (NotificationManager) AppTestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Built from that saved Intent, the activity opens exactly as a tap on the notification
        // would, extras included.
        CheckCouponsActivity check = Robolectric.buildActivity(CheckCouponsActivity.class, open).setup().get();
        // The screen fills the local table from the back end, so the row is waited for before the
        // on-screen and value checks rely on it.
        waitFor("the coupons in the local table", () -> local("13800138000") != null);
        waitFor("the coupon on screen", () -> texts(check).toString().contains("满100减20"));
        System.out.println("== CheckCouponsActivity: " + texts(check));
        assertTrue(texts(check).toString(), texts(check).toString().contains("客户验券, group lay, 8,"));

        assertEquals("20", local("13800138000").getCouponsValue());

        // Checked and used: marked used in the local table and at the back end.
        ListView coupons = check.findViewById(R.id.coupons_list);
        // The adapter is set asynchronously, so both its presence and a count of exactly one row
        // are waited for.
        waitFor("the coupon listed", () -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row bound to position 0; clicking its
        // item_lay selects that coupon before accept submits it.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.item_lay).performClick();
        check.findViewById(R.id.accept_btn).performClick();

        // Status 2 is what this test treats as used; the wait passes only once the screen has
        // written it into the local row.
        waitFor("the coupon used in the local table", () -> "2".equals(local("13800138000").getCouponsStatus()));
        // The stand-in keeps it used: a second use is refused.
        String again = AppTestSupport.get("web/catering/useMarketingCouponsNewForReturnCoupon.action?entId="
                + new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId() + "&data="
                + URLEncoder.encode("{\"actkeys\":[{\"actkeyId\":\"" + local("13800138000").getId() + "\",\"couponsType\":\"2\"}]}", "GBK"));
        // The back end's reply to using the same id again must carry its refusal text, showing the
        // first use reached the server and not only the local table.
        assertTrue(again, again.contains("cannot be used"));
    }

    @Test
    public void usingOneOfTwoCouponsThatCannotBeSharedHandsTheOtherBack() throws Exception {
        AppTestSupport.logInAsBoss("13920000004");
        // Two coupons for the same customer and desk from different activities, A5 and A6, which
        // the test name treats as not shareable.
        for (String activity : new String[]{"A5", "A6"}) {
            AppTestSupport.get("_standin/coupon?phone=13920000004&mobile=13800138006&deskNum=6&marketingActivityID=" + activity
                    + "&couponsValue=20&title=" + URLEncoder.encode("满100减20", "GBK"));
        }
        CheckCouponsActivity check = Robolectric.buildActivity(CheckCouponsActivity.class).setup().get();
        ListView coupons = check.findViewById(R.id.coupons_list);
        waitFor("the two coupons listed", () -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2);
        // Both ids are read from the adapter before any click, so the test does not depend on
        // knowing the row order in advance.
        String used = ((MarketingCouponInfo) coupons.getAdapter().getItem(0)).getId();
        String back = ((MarketingCouponInfo) coupons.getAdapter().getItem(1)).getId();
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.item_lay).performClick();
        check.findViewById(R.id.accept_btn).performClick();
        // Using one of the two raises a BaseStyleNewDialog; the test presses its ok button to go
        // on.
        AppTestSupport.shownDialog(com.valmezo.android.ggsj.dialog.BaseStyleNewDialog.class).findViewById(R.id.delete_ok_btn).performClick();

        waitFor("one coupon used and the other handed back in the local table", () -> {
            String usedStatus = null, backStatus = null;
            for (MarketingCouponInfo c : new DBHelper().getDataFromMarketingCouponTable()) {
                // Each ternary keeps the earlier value unless this row has the id. After the loop,
                // each variable holds its coupon's status, or null if that coupon is absent.
                usedStatus = used.equals(c.getId()) ? c.getCouponsStatus() : usedStatus;
                backStatus = back.equals(c.getId()) ? c.getCouponsStatus() : backStatus;
            }
            return "2".equals(usedStatus) && "4".equals(backStatus);
        });
    }

    @Test
    public void aCouponFoundOnTheTicketScreenIsUsed() throws Exception {
        AppTestSupport.logInAsBoss("13920000002");
        AppTestSupport.get("_standin/coupon?phone=13920000002&mobile=13800138002&deskNum=3&marketingActivityID=A2&couponsValue=30&useLimit=1&title="
                + URLEncoder.encode("满150减30", "GBK"));
        CouponTicketActivity ticket = Robolectric.buildActivity(CouponTicketActivity.class, CouponTicketActivity.newIntent()).setup().get();
        // The results sit in a PullToRefreshListView, so getRefreshableView gives the inner
        // ListView whose adapter holds them.
        ListView list = ((PullToRefreshListView) ticket.findViewById(R.id.pull_list)).getRefreshableView();
        ((EditText) ticket.findViewById(R.id.coupons_number_edt)).setText("13800138002");
        ticket.findViewById(R.id.search_btn).performClick();
        waitFor("the coupon found", () -> texts(ticket).contains("满150减30"));
        ListAdapter found = list.getAdapter();
        // The last position is taken as the coupon found; the item object is kept so its status
        // can be checked after the use.
        MarketingCouponInfo coupon = (MarketingCouponInfo) found.getItem(found.getCount() - 1);
        found.getView(found.getCount() - 1, null, list).findViewById(R.id.item_lay).performClick();
        ticket.findViewById(R.id.sure_btn).performClick();

        // Checks the same MarketingCouponInfo instance the adapter returned, so it passes only if
        // the screen updates that object in place.
        waitFor("the coupon marked used", () -> "2".equals(coupon.getCouponsStatus()));
        String again = AppTestSupport.get("web/catering/authMarketingCouponOrPhone.action?coupons=13800138002&entId="
                + new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId());
        assertFalse(again, again.contains("满150减30"));
    }

    @Test
    public void scannedCouponsAreVerifiedAndCountedInTheCouponSummary() throws Exception {
        AppTestSupport.logInAsBoss("13920000003");
        String handed = AppTestSupport.get("_standin/coupon?phone=13920000003&mobile=13800138004&deskNum=5&marketingActivityID=A4&couponsValue=15&useLimit=1&title="
                + URLEncoder.encode("满80减15", "GBK"));
        ScanCodeInfo scanned = new ScanCodeInfo();
        scanned.setCouponTitle("满80减15");
        // The greedy leading .* makes the regex take the last all-digit id in the reply, and with
        // no match replaceAll returns the reply unchanged. A reply ending {"id":"57"} yields 57.
        scanned.addId(handed.replaceAll("(?s).*\"id\":\"([0-9]+)\".*", "$1"));
        ArrayList<ScanCodeInfo> codes = new ArrayList<>();
        codes.add(scanned);
        SureUseCouponsActivity sure = Robolectric.buildActivity(SureUseCouponsActivity.class, SureUseCouponsActivity.newIntent(codes, null))
                .setup().get();
        sure.findViewById(R.id.radio_btn1).performClick();
        ((EditText) sure.findViewById(R.id.auto_edit1)).setText("5");
        // The first radio option is chosen and 5 typed into its field before confirming.
        sure.findViewById(R.id.sure_btn).performClick();
        waitFor("the coupon verified", sure::isFinishing);
        assertEquals("验券成功！", ShadowToast.getTextOfLatestToast());

        StatisticRecordActivity summary = Robolectric.buildActivity(StatisticRecordActivity.class).setup().get();
        waitFor("the coupon in the summary", () -> texts(summary).contains("满80减15"));
        assertTrue(texts(summary).toString(), texts(summary).contains("今日：1张"));

        GridView kinds = summary.findViewById(R.id.statistic_record_grid);
        // performItemClick on grid position 0, with a freshly built view, opens the detail list of
        // the first kind.
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        StatisticRecordDetailActivity1 uses = AppTestSupport.next(summary, StatisticRecordDetailActivity1.class);
        waitFor("the coupon's use", () -> texts(uses).contains("13800138004"));
    }

    @Test
    public void aNewPasswordIsSetOnThePasswordScreen() throws Exception {
        AppTestSupport.logInAsBoss("13920000041");
        // newIntent is given "1". Both fields hold the same password, and the test waits for the
        // screen to finish.
        UpdateNewPassWordActivity set = Robolectric.buildActivity(UpdateNewPassWordActivity.class,
                UpdateNewPassWordActivity.newIntent("1")).setup().get();
        ((EditText) set.findViewById(R.id.new_password_edt)).setText("abc123");
        ((EditText) set.findViewById(R.id.sure_new_password_edt)).setText("abc123");
        set.findViewById(R.id.sure_btn).performClick();
        waitFor("the password set", set::isFinishing);
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
    }
}
