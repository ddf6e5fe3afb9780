/*
 * Drives MiPushMsgReceiver directly with the broadcast the Xiaomi push SDK delivers and checks
 * what each message leaves behind: stored login values, sent broadcasts, and started services or
 * activities. The checks are grouped by how the message arrives and by its bizType. Before every
 * test, loggedInDevice wipes the preferences and saves a session for a non-boss login that holds
 * the order right. push clears the recorded services and broadcasts before each delivery, so the
 * intent it returns and the broadcast list belong to that one message only.
 */
package com.valmezo.android.ggsj.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.service.PushCouponsService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** What a Xiaomi push does, by its bizType and by how it arrives (pass-through, tray, tap). */
@RunWith(RobolectricTestRunner.class)
public class MiPushMsgReceiverTest {
    /**
     * Cast to Application so that shadowOf returns the application shadow, which records started
     * services, started activities and sent broadcasts.
     */
    private final Application app = (Application) AppTestSupport.context();

    @Before
    public void loggedInDevice() {
        // Preferences are wiped first so that a value saved by an earlier test, such as
        // product_Version_Id, cannot change what a later push does.
        new PreferenceUtils(app).deletePreferences();
        save("sessionId", "S", "isBossLogin", "0", "has_order_right", "1");
    }

    /**
     * Takes alternating keys and values; the loop bound drops an unpaired last key, so ("a", "1",
     * "b") saves only a=1.
     */
    private static void save(String... kv) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            values.put(kv[i], kv[i + 1]);
        }
        new LoginValueUtils().saveInfosByMap(values);
    }

    /** Hands the receiver the broadcast the push service sends; returns the service it started. */
    private Intent push(int type, String json) {
        // Both records are cleared so that the returned service, and any broadcast checked
        // afterwards, come from this message alone.
        shadowOf(app).clearStartedServices();
        shadowOf(app).getBroadcastIntents().clear();
        MiPushMessage message = new MiPushMessage();
        message.setMessageId("m1");
        message.setContent(json);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        // The type picks the receiver's path: pass-through, arrived in the tray, or clicked.
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, type);
        new MiPushMsgReceiver().onReceive(app, intent);
        // Returns null when the message started no service; the assertNull checks depend on this.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void passThroughMessagesLogInOpenOrderDialogsAndCouponChecks() {
        // A bizType 1101 message carries the shop's login values; the checks show that the stored
        // entId and deviceName change, the boss flag stays "0", and new-order reminders turn on.
        push(PushMessageReceiver.TYPE_PASS_THROUGH, "{\"bizType\":\"1101\",\"entId\":\"E7\",\"appNodeUrl\":\"http://127.0.0.1:1/\","
                + "\"orderRight\":\"1\",\"deviceName\":\"till7\"}");
        LoginValueUtils login = new LoginValueUtils();
        assertEquals("E7", login.getEntId());
        assertEquals("till7", login.getDeviceName());
        assertEquals("0", login.getBossLogin());
        assertTrue(login.getIsRemindMeNewOrderArrive());

        // Here deskType "5" produces a dialog alert whose type extra is "4".
        Intent delivery = push(PushMessageReceiver.TYPE_PASS_THROUGH, "{\"bizType\":\"1120\",\"orderId\":\"o1\",\"orderNo\":\"N1\",\"deskType\":\"5\"}");
        assertEquals("dialog", delivery.getStringExtra("action"));
        assertEquals("4", delivery.getStringExtra("type"));
        assertEquals("N1", delivery.getStringExtra("orderNo"));
        Intent seat = push(PushMessageReceiver.TYPE_PASS_THROUGH, "{\"bizType\":\"1108\",\"orderId\":\"o2\"}");
        assertEquals("有新订单", seat.getStringExtra("title"));
        // A bizType 1102 message starts the coupon service instead of an alert.
        assertEquals(PushCouponsService.class.getName(),
                push(PushMessageReceiver.TYPE_PASS_THROUGH, "{\"bizType\":\"1102\"}").getComponent().getClassName());
    }

    @Test
    public void trayMessagesChangeRightsAndSkipHospitalDevices() {
        // A bizType 1104 message with orderRight "0" removes the order right and sends the
        // rights-changed broadcast, which is first in the list because push cleared it.
        push(PushMessageReceiver.TYPE_ARRIVED, "{\"bizType\":\"1104\",\"orderRight\":\"0\",\"invoiceRight\":\"1\"}");
        assertEquals(false, new LoginValueUtils().getHasOrderRight());
        assertEquals("com.valmezo.android.ggsj.hasChangeAuthRightAction", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // The order right is restored because the 1104 message above cleared it.
        save("has_order_right", "1");
        assertEquals("有新订单", push(PushMessageReceiver.TYPE_ARRIVED, "{\"bizType\":\"1106\",\"orderId\":\"o1\"}").getStringExtra("title"));
        // With product_Version_Id "3" stored, the same 1106 order push starts no service.
        save("product_Version_Id", "3");
        assertNull(push(PushMessageReceiver.TYPE_ARRIVED, "{\"bizType\":\"1106\",\"orderId\":\"o1\"}"));
    }

    @Test
    public void tappingANotificationOpensItsOrder() {
        push(PushMessageReceiver.TYPE_CLICKED, "{\"bizType\":\"1106\",\"orderId\":\"o9\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // toUri(0) flattens the extras into one string, so the order id is found under any extra
        // key.
        assertTrue(opened.toUri(0).contains("o9"));
        push(PushMessageReceiver.TYPE_CLICKED, "{\"bizType\":\"1104\",\"orderId\":\"o9\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNotificationOfPlainTextIsIgnoredWhenItArrivesOrIsTapped() {
        // Content that is not JSON starts nothing, whether it arrives in the tray or is tapped.
        assertNull(push(PushMessageReceiver.TYPE_ARRIVED, "new order"));
        push(PushMessageReceiver.TYPE_CLICKED, "new order");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
