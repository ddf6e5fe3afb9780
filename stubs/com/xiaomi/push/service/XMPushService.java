/*
 * Stand-in for the Xiaomi push SDK's XMPushService (com.xiaomi.push.service), written from this
 * project's calls. The push service is not rebuilt: started (for example to check it is alive),
 * it stops again at once.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
