/*
 * Feeds JSON strings straight into MyWebSocketClient.onMessage and checks what each bizType leads
 * to: the service intent started, the broadcasts sent and the values written to preferences. The
 * client is only constructed, never connected. The @Before step wipes preferences and stores a
 * logged-in boss session for entId E1. receive clears the recorded services and broadcasts before
 * each message, so every check sees only that message's effects.
 */
package com.valmezo.android.ggsj.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.service.PushCouponsService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What each pushed message does, by its bizType, when it comes over the websocket. */
@RunWith(RobolectricTestRunner.class)
public class MyWebSocketClientTest {
    /**
     * The application whose shadow records the started services, started activities and broadcast
     * intents that the tests inspect.
     */
    private final Application app = (Application) AppTestSupport.context();
    private MyWebSocketClient client;

    @Before
    public void loggedInDevice() {
        // Preferences are wiped first, so a value left by an earlier test, such as
        // has_order_right, cannot change how a message is handled.
        new PreferenceUtils(app).deletePreferences();
        Map<String, String> values = new HashMap<>();
        values.put("sessionId", "S");
        values.put("isBossLogin", "1");
        values.put("entId", "E1");
        new LoginValueUtils().saveInfosByMap(values);
        client = new MyWebSocketClient(URI.create("ws://127.0.0.1:1/"));
    }

    /**
     * Returns the first service the message started, or null when it started none. A null result
     * is how the tests recognise a dropped message.
     */
    private Intent receive(String json) {
        shadowOf(app).clearStartedServices();
        shadowOf(app).getBroadcastIntents().clear();
        client.onMessage(json);
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Scans every broadcast recorded since the last receive for one with the given action.
     */
    private boolean broadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent i : sent) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void orderMessagesOpenTheirDialogKind() {
        Intent order = receive("{\"bizType\":\"1106\",\"messageId\":\"m1\",\"orderId\":\"2019000012345678\"}");
        assertEquals(NotificationService.class.getName(), order.getComponent().getClassName());
        assertEquals("dialog", order.getStringExtra("action"));
        assertEquals("1", order.getStringExtra("type"));
        assertEquals("有新订单", order.getStringExtra("title"));
        assertEquals("稍候处理", order.getStringExtra("leftbtn"));
        assertEquals("立即处理", order.getStringExtra("rightbtn"));
        assertEquals("2019000012345678", order.getStringExtra("data"));
        // Besides starting the dialog, a new-order message marks its order id with "1" in
        // NewMsgRedDotUtils and broadcasts that a new message arrived.
        assertEquals("1", new NewMsgRedDotUtils(app).getValueByOrderId("2019000012345678"));
        assertTrue(broadcast("com.valmezo.android.ggsj.has_new_message_arrived"));

        Intent confirm = receive("{\"bizType\":\"1119\",\"orderId\":\"o2\",\"orderNo\":\"N2\",\"deskNo\":\"3\",\"totalPrice\":\"12.50\"}");
        assertEquals("4", confirm.getStringExtra("type"));
        assertEquals("N2", confirm.getStringExtra("orderNo"));
        assertEquals("12.50", confirm.getStringExtra("totalPrice"));

        // The same bizType 1107 gives dialog type 1 when the message carries dialogContent and
        // type 4 when it carries weighableFlag, so the fields present choose the dialog kind.
        assertEquals("1", receive("{\"bizType\":\"1107\",\"orderId\":\"o3\",\"dialogContent\":\"two more\"}").getStringExtra("type"));
        Intent weighed = receive("{\"bizType\":\"1107\",\"orderId\":\"o3\",\"weighableFlag\":\"1\"}");
        assertEquals("4", weighed.getStringExtra("type"));
        assertEquals("1", weighed.getStringExtra("weighableFlag"));
        assertEquals("2", receive("{\"bizType\":\"1112\",\"orderId\":\"o4\"}").getStringExtra("type"));

        Intent paid = receive("{\"bizType\":\"1109\",\"orderId\":\"o5\",\"payType\":\"0\",\"dialogContent\":\"8.00\"}");
        assertEquals("优码收款", paid.getStringExtra("title"));
        assertEquals("知道了", paid.getStringExtra("leftbtn"));
        // A payment message shows its dialog but leaves no red dot for its order, unlike the
        // new-order message above.
        assertTrue(TextUtils.isEmpty(new NewMsgRedDotUtils(app).getValueByOrderId("o5")));
        Intent goods = receive("{\"bizType\":\"1121\",\"orderId\":\"o6\",\"payType\":\"0\"}");
        assertEquals("收到货款", goods.getStringExtra("title"));
        assertEquals("查看", goods.getStringExtra("rightbtn"));

        // bizType 1110 takes the notification path instead: the title comes from notifyTitle, and
        // tapping it opens the order-detail action.
        Intent cancelled = receive("{\"bizType\":\"1110\",\"orderId\":\"o7\",\"notifyTitle\":\"order cancelled\"}");
        assertEquals("notification", cancelled.getStringExtra("action"));
        assertEquals("order cancelled", cancelled.getStringExtra("title"));
        assertEquals("com.valmezo.android.ggsj.orderDetail", cancelled.getStringExtra("startActivityAction"));
    }

    @Test
    public void orderMessagesNeedAnOrderASessionAndTheOrderRight() {
        // Three ways a message is dropped, each returning no service: no orderId, has_order_right
        // saved as "0", and preferences wiped so there is no session. The final assertion checks
        // that none of them broadcast anything either.
        assertNull(receive("{\"bizType\":\"1106\"}"));
        Map<String, String> noRight = new HashMap<>();
        noRight.put("has_order_right", "0");
        new LoginValueUtils().saveInfosByMap(noRight);
        assertNull(receive("{\"bizType\":\"1106\",\"orderId\":\"o1\"}"));
        new PreferenceUtils(app).deletePreferences();
        assertNull(receive("{\"bizType\":\"1106\",\"orderId\":\"o1\"}"));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void settingCouponCheckAnnouncementAndUnbindMessages() {
        Intent couponCheck = receive("{\"bizType\":\"1102\"}");
        assertEquals(PushCouponsService.class.getName(), couponCheck.getComponent().getClassName());
        // The service that the coupon-check message started is run by hand with the same intent,
        // and it must post exactly one notification.
        Robolectric.buildService(PushCouponsService.class, couponCheck).create().startCommand(0, 1);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // deskSwitchStatus "0" turns table distinction off in the saved login values.
        receive("{\"bizType\":\"1105\",\"deskSwitchStatus\":\"0\"}");
        assertEquals(false, new LoginValueUtils().getIsDistinguishTable());

        receive("{\"bizType\":\"1116\",\"announcementId\":\"A9\"}");
        assertTrue(new NewAnnouncementRedDotUtils(app).getAllData().containsKey("A9"));
        assertTrue(broadcast("com.valmezo.android.ggsj.has_new_announcement"));

        // A 1103 message for this device's entId E1 clears the session id and starts the QR-code
        // login screen.
        receive("{\"bizType\":\"1103\",\"entId\":\"E1\"}");
        assertEquals("", new LoginValueUtils().getSessionId());
        assertEquals(QrCodeLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
