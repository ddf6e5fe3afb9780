/*
 * Simulates losing and regaining the network by changing Robolectric's active network info and
 * calling NetBroadcastReceiver directly each time. The test waits in real time for the alert
 * service to be started, then runs that service by hand so it posts its notification. Sending the
 * notification's content intent has to clear the notification and open the help screen. After the
 * saved network info is restored and the app is pointed at the test server, the probe is expected
 * to report internet access and to broadcast that the error can be hidden.
 */
package com.valmezo.android.ggsj.receiver;

import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.activity.NetworkErroDetailActivity;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.voice.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The network drops: a few seconds later the alert service posts the "no network" notification,
 * and tapping it opens the network help screen. When the network comes back, the app's probe
 * reaches the back end and the alert is over.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAlertTest {

    @Test
    public void aLostNetworkIsNotifiedAndTheNotificationOpensTheHelp() throws Exception {
        Application app = (Application) AppTestSupport.context();
        // SoundManager keeps the first Application of the test JVM; each test has its own
        SoundManager.getInstance().setContext(app);
        // The current network info is kept so it can be restored later; setting it to null makes
        // the receiver see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Started services are cleared so that the first one found is the alert.
        shadowOf(app).clearStartedServices();
        new NetBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent[] alert = new Intent[1];
        // Polls every 100 ms for up to 9 seconds of real time; if nothing starts, alert[0] stays
        // null and the next assertion fails.
        long end = System.currentTimeMillis() + 9000;
        while ((alert[0] = shadowOf(app).getNextStartedService()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(NotificationService.class.getName(), alert[0].getComponent().getClassName());
        assertEquals("net_notification", alert[0].getStringExtra("action"));

        // Robolectric only records startService, so the service is built and run here with the
        // recorded intent.
        Robolectric.buildService(NotificationService.class, alert[0]).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id 5555, under which the service posts it.
        Notification shown = shadowOf(manager).getNotification(5555);
        assertEquals("当前网络不可用，请检查网络设置", shadowOf(shown).getContentTitle().toString());

        // Firing the PendingIntent stands in for the tap; the wait then holds until the
        // notification has been cancelled.
        shown.contentIntent.send();
        waitFor("the tap", () -> shadowOf(manager).getNotification(5555) == null);
        assertEquals(NetworkErroDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Sends the probe to the test server so that a restored network can actually reach the
        // back end.
        AppTestSupport.pointAppAtServer();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        new NetBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An access value of 1 marks a probe that succeeded.
        waitFor("the probe", () -> NetworkManage.getInstance().getAccessInternet() == 1);
        // This broadcast action uses a different package prefix from the app's other actions, so
        // it is matched as an exact string.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.qncloud.android.ggsj.hide_net_erro".equals(i.getAction())));
    }
}
