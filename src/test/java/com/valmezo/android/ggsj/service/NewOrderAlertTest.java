/*
 * Runs whole boss-side flows against a test server: log in as a boss, switch on new-message
 * alerts, open WebSocketService's channel, then have the server's _standin endpoints push an order
 * or an announcement over it. The started NotificationService is captured from the recorded
 * services and run by hand with that intent. The dialog it shows is then driven through its
 * buttons. Each test logs in with its own phone number and destroys the websocket service in
 * finally, so no test inherits an open channel.
 */
package com.valmezo.android.ggsj.service;

import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.get;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmezo.android.ggsj.activity.AboutMeActivity;
import com.valmezo.android.ggsj.activity.AnnouncementActivity;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.OrderListActivity;
import com.valmezo.android.ggsj.activity.RemindNewMSGActivity;
import com.valmezo.android.ggsj.dialog.AnnouncementDialog;
import com.valmezo.android.ggsj.dialog.EntMemberPrivilegeDialog;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * A new order reaches a boss who turned its alerts on: the stand-in pushes it over the websocket,
 * the alert service shows the new-order dialog, and "handle now" opens the order. A member's order
 * asks the shop for the member's price: the dialog offers the prices of the member's level and the
 * one chosen becomes the order's total. An announcement released to the company marks the
 * shop-management screen, pops up once and is listed among the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderAlertTest {

    /**
     * URL-encodes a JSON value so it can travel as a query parameter to the test server.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * getInstance is checked for null because the client may not exist yet while the service is
     * still connecting.
     */
    private static boolean channelOpen() {
        return MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen();
    }

    /** Shop management, "new message alerts": a boss gets no alerts until turned on. */
    private static void turnAlertsOn(BossIndexActivity home) {
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = AppTestSupport.next(home, AboutMeActivity.class);
        me.findViewById(R.id.lay_new_msg).performClick();
        RemindNewMSGActivity remind = AppTestSupport.next(me, RemindNewMSGActivity.class);
        // Grants the overlay permission before the switch is tapped; the assertion then confirms
        // the tap left the switch checked.
        ShadowSettings.setCanDrawOverlays(true);
        remind.findViewById(R.id.remind_me_new_order_arrive_rlay).performClick();
        assertTrue(((CheckBox) remind.findViewById(R.id.sh_remind_me_new_order_arrive)).isChecked());
    }

    @Test
    public void aPushedOrderShowsItsDialogAndOpensTheOrder() throws Exception {
        Application app = (Application) AppTestSupport.context();
        // Each test uses a different phone number, so each works in its own shop and entId.
        BossIndexActivity home = AppTestSupport.logInAsBoss("13915000001");
        turnAlertsOn(home);

        // create() opens the websocket channel; destroying it in finally stops a later test from
        // finding it already open.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            String order = "{\"bizType\":\"1106\",\"orderId\":\"2019000012345678\",\"notifyTitle\":\"new order\"}";
            String entId = new LoginValueUtils().getEntId();
            // The server delivers a push only to an open socket, so the test waits for the channel
            // before asking for the push.
            waitFor("the push channel", NewOrderAlertTest::channelOpen);
            shadowOf(app).clearStartedServices();
            // The server replies with "delivered":"1" only when a socket received the message.
            assertTrue(get("_standin/push?entId=" + entId + "&message=" + URLEncoder.encode(order, "UTF-8")).contains("\"delivered\":\"1\""));
            Intent[] alert = new Intent[1];
            // The lambda writes into a one-element array because a lambda cannot assign a local
            // variable.
            waitFor("the alert service", () -> (alert[0] = shadowOf(app).getNextStartedService()) != null);
            assertEquals(NotificationService.class.getName(), alert[0].getComponent().getClassName());

            Robolectric.buildService(NotificationService.class, alert[0]).create().startCommand(0, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            View root = dialog.getWindow().getDecorView();
            assertTrue(find(root, "有新订单") != null);
            // The "立即处理" button opens the order named in the push.
            find(root, "立即处理").performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
            // toUri(0) flattens the extras, so the full order id is found whichever extra holds
            // it.
            assertTrue(opened.toUri(0).contains("2019000012345678"));
        } finally {
            push.destroy();
        }
    }

    @Test
    public void aSecondPushedOrderReplacesTheOpenDialogAndIsTheOneOpened() throws Exception {
        Application app = (Application) AppTestSupport.context();
        BossIndexActivity home = AppTestSupport.logInAsBoss("13900343001");
        turnAlertsOn(home);

        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            String entId = new LoginValueUtils().getEntId();
            waitFor("the push channel", NewOrderAlertTest::channelOpen);
            // A single NotificationService instance handles both pushes, so the second command
            // reaches the same service that is already showing the first dialog.
            ServiceController<NotificationService> alerts = Robolectric.buildService(NotificationService.class).create();
            for (String orderId : new String[]{"2019000012340001", "2019000012340002"}) {
                shadowOf(app).clearStartedServices();
                get("_standin/push?entId=" + entId + "&message=" + enc("{\"bizType\":\"1106\",\"orderId\":\"" + orderId + "\"}"));
                Intent[] alert = new Intent[1];
                waitFor("the alert service", () -> (alert[0] = shadowOf(app).getNextStartedService()) != null);
                // withIntent sets the captured intent before each command: first the intent for
                // ...0001, then the one for ...0002.
                alerts.withIntent(alert[0]).startCommand(0, 1);
            }
            // Tapping the latest dialog must open ...0002, the order from the second push.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即处理").performClick();
            assertTrue(shadowOf(app).getNextStartedActivity().toUri(0).contains("2019000012340002"));
        } finally {
            push.destroy();
        }
    }

    @Test
    public void aMembersOrderOffersTheLevelsPriceAndTheChosenPriceIsGranted() throws Exception {
        Application app = (Application) AppTestSupport.context();
        BossIndexActivity home = AppTestSupport.logInAsBoss("13915000003");
        turnAlertsOn(home);
        String entId = new LoginValueUtils().getEntId();
        // a Gold level whose members get 10 yuan off from 50 yuan, and a Gold member
        get("web/contacts/setAllLevelSetting.action?entId=" + entId + "&levels=" + enc("[{\"levelId\":\"L1\",\"levelName\":\"Gold\"}]")
                + "&defalutLevelSetting=" + enc("{\"defaultLevelId\":\"L1\"}") + "&privilege="
                + enc("[{\"levelId\":\"L1\",\"privilegeType\":1,\"privileges\":[{\"id\":\"P1\",\"condition\":5000,\"discount\":1000}]}]"));
        get("web/contacts/addContact.action?entId=" + entId + "&mobile=13800000009&memberLevelId=L1");

        // The price levels and the member above are set up before the channel opens, so the order
        // pushed below already finds them.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            waitFor("the push channel", NewOrderAlertTest::channelOpen);
            shadowOf(app).clearStartedServices();
            // the member orders two Fish at 28 yuan from the customer's phone
            String placed = get("_standin/memberOrder?entId=" + entId + "&userPhone=13800000009&dishList="
                    + enc("[{\"dishName\":\"Fish\",\"dishPrice\":\"2800\",\"num\":2}]"));
            assertTrue(placed, placed.contains("\"delivered\":\"1\""));
            // Pulls the orderId out of the reply; (?s) lets .* span line breaks, and if no orderId
            // is present the whole reply is left unchanged.
            String orderId = placed.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");
            Intent[] alert = new Intent[1];
            waitFor("the alert service", () -> (alert[0] = shadowOf(app).getNextStartedService()) != null);
            // The alert for a member's order has the type "2".
            assertEquals("2", alert[0].getStringExtra("type"));

            Robolectric.buildService(NotificationService.class, alert[0]).create().startCommand(0, 1);
            // shownDialog finds the dialog of this class, whatever other dialogs are open.
            Dialog dialog = AppTestSupport.shownDialog(EntMemberPrivilegeDialog.class);
            assertTrue(dialog.isShowing());
            View root = dialog.getWindow().getDecorView();
            assertTrue(find(root, "13800000009") != null);
            // Two Fish at 2800 fen cost 5600 fen, shown as ￥56.00 before the discount.
            assertTrue(find(root, "优惠前，合计￥56.00") != null);
            ListView prices = (ListView) dialog.findViewById(R.id.list_privilege);
            // Row 0 is built straight from the adapter, so no list layout pass is needed.
            View first = prices.getAdapter().getView(0, null, prices);
            assertTrue(find(first, "Gold 满50元减10元") != null);
            // 5600 reaches the 5000 condition, so the 1000 discount applies: 5600 - 1000 = 4600,
            // shown as ￥46.00.
            assertTrue(find(first, "￥46.00") != null);
            // its detail link, which names the screen by action alone, finds the member price screen
            assertEquals("com.valmezo.android.ggsj.activity.EntMemberPrivilegeActivity", app.getPackageManager().resolveActivity(
                    new Intent("com.valmezo.android.ggsj.ent_member_privilege").addCategory(Intent.CATEGORY_DEFAULT), 0).activityInfo.name);

            // Confirming grants the chosen price; the "操作成功" toast marks the server's reply.
            dialog.findViewById(R.id.tv_sure).performClick();
            waitFor("the price granted", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!dialog.isShowing());
            // the waiting order in the home screen's order list now costs the member's price
            waitFor("the order entry", () -> find(home.getWindow().getDecorView(), "订单") != null);
            View entry = find(home.getWindow().getDecorView(), "订单");
            // Climbs the parents from the "订单" text until it reaches the view that carries the
            // click listener.
            while (!entry.hasOnClickListeners()) {
                entry = (View) entry.getParent();
            }
            entry.performClick();
            OrderListActivity list = AppTestSupport.next(home, OrderListActivity.class);
            waitFor("the order at the member's price", () -> find(list.getWindow().getDecorView(), "￥46.00") != null);
            // answered once: the order no longer asks for a member price
            assertTrue(get("order/getEntMemberPrivilege.action?entId=" + entId + "&orderId=" + orderId).contains("\"returnCode\":\"-2\""));
        } finally {
            push.destroy();
        }
    }

    @Test
    public void aReleasedAnnouncementIsMarkedAndListed() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13915000002");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = AppTestSupport.next(home, AboutMeActivity.class);
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            String entId = new LoginValueUtils().getEntId();
            waitFor("the push channel", NewOrderAlertTest::channelOpen);
            // The subject is sent URL-encoded, with %20 for the space, and should appear as
            // "Spring menu".
            assertTrue(get("_standin/announce?entId=" + entId + "&subject=Spring%20menu").contains("\"delivered\":\"1\""));
            TextView dot = (TextView) me.findViewById(R.id.tv_red_dot);
            // The red dot on the about-me screen counts the unread announcements; one push gives
            // "1".
            waitFor("the red dot", () -> dot.getVisibility() == View.VISIBLE);
            assertEquals("1", dot.getText().toString());

            // On the about-me screen, more_img opens the announcement list.
            me.findViewById(R.id.more_img).performClick();
            AnnouncementActivity list = AppTestSupport.next(me, AnnouncementActivity.class);
            // The pull-to-refresh widget wraps its ListView, so getRefreshableView is used to
            // reach the rows.
            ListView rows = ((PullToRefreshListView) list.findViewById(R.id.affiche_list)).getRefreshableView();
            // Waits until the adapter holds more than one row, and then expects the new
            // announcement in row 0.
            waitFor("the announcements", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            View first = rows.getAdapter().getView(0, null, rows);
            assertTrue(find(first, "Spring menu") != null);
            // the home screen also pops the new announcement up once; the boss closes it
            // (the list screen's own loading dialog may open after it)
            AnnouncementDialog popped = AppTestSupport.shownDialog(AnnouncementDialog.class);
            // Closing the popup with btn_cancel is checked through isShowing.
            popped.findViewById(R.id.btn_cancel).performClick();
            assertTrue(!popped.isShowing());
        } finally {
            push.destroy();
        }
    }
}
