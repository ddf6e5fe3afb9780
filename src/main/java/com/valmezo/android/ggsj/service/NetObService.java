package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.valmezo.android.ggsj.receiver.NetBroadcastReceiver;

/**
 * Watches the network connection while the app runs: it registers NetBroadcastReceiver for
 * connectivity changes (a receiver declared only in the manifest no longer gets them) and
 * unregisters it when stopped.
 */
public class NetObService extends Service {

    private NetBroadcastReceiver netBroadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
