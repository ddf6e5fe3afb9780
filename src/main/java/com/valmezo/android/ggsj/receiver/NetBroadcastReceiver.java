/*
 * Watches connectivity broadcasts and, when no network is reported, starts a countdown thread that
 * raises a no-network notification if the outage lasts about six seconds. Each change stores the
 * network type in the shared NetworkManage singleton. Its notify and internet-access flags decide
 * whether a countdown starts or a reachability check runs, and a regained connection stops any
 * pending countdown before it fires.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.NetUtils;

import java.util.Date;

/**
 * 监听网络变化Receiver
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Kept from the latest onReceive so the countdown thread can start the service and send the
     * broadcast later.
     */
    private Context context;
    private long notifyTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                int netType = NetUtils.getNetworkState(context);
                NetworkManage.getInstance().setNetType(netType);
                // A type of 0 from NetUtils means no connection; a countdown starts only when no
                // notification is pending (isNotify 0) and none is already running.
                if (netType == 0) {
                    LogUtils.e("NETWORK BROKEN", "NETWORK BROKEN");
                    long nowTime = new Date().getTime();
                    if (NetworkManage.getInstance().getIsNotify() == 0) {
                        LogUtils.e("NETWORK BROKEN", "setIsNotify(1)");
                        notifyTime = nowTime;
                        if (null == timerThread) {
                            timerThread = new TimerThread();
                            timerThread.start();
                        }
                    }
                } else {
                    // Stopping the countdown here means a short drop that reconnects within about
                    // six seconds never produces a notification.
                    if (timerThread != null) {
                        timerThread.setFinish();
                        timerThread = null;
                    }
                    long nowTime = new Date().getTime();
                    // The countdown sets this flag to 0 when it fires, so the first reconnection
                    // after a notification triggers a reachability check.
                    if (NetworkManage.getInstance().getAccessInternet() == 0) {
                        notifyTime = nowTime;
                        NetUtils.isNetSuccess(context);
                    }
                }
            }
        }catch (Exception e){
            LogUtils.e("UpdateService", e.getMessage());
        }
    }

    private TimerThread timerThread = null;
    private class TimerThread extends Thread {
        private int time = 0;
        private volatile boolean control = true;

        public void setFinish(){
            control = false;
        }

        @Override
        public void run() {
            while (control) {
                try {
                    Thread.sleep(1000);
                    // Checked again after each sleep so a countdown stopped mid-sleep does not
                    // post the notification.
                    if (!control) {
                        break;
                    }
                    time++;
                    // Ticks 1 to 5 only count; on tick 6, about six seconds after start, the
                    // notification path runs once and the loop exits.
                    if (time <= 5) {
                        continue;
                    }
                    // 无网络通知
                    NetworkManage.getInstance().setIsNotify(1);
                    NetworkManage.getInstance().setAccessInternet(0);
                    Intent intent = new Intent(context, NotificationService.class);
                    intent.putExtra("action", "net_notification");
                    intent.putExtra( "noNetType", "0" );
                    context.startService( intent );
                    context.sendBroadcast(new Intent("com.qncloud.android.ggsj.show_net_erro"));
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
