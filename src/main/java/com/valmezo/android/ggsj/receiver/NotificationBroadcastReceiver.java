/*
 * Handles taps and swipe-dismissals of the network notification. It cancels the notification whose
 * id arrives in the TYPE extra, then clears the shared isNotify flag so NetBroadcastReceiver can
 * start a new countdown on the next outage; a tap also opens the error detail screen.
 */
package com.valmezo.android.ggsj.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmezo.android.ggsj.activity.NetworkErroDetailActivity;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.utils.LogUtils;

/**
 * 通知Receiver
 *  */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String TYPE = "type";

    private static final String TAG = "NotificationBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String action = intent.getAction();
            // -1 is returned when the extra is absent, meaning there is no notification to cancel.
            int where = intent.getIntExtra(TYPE, -1);
            if (where != -1) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService( Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(where);
            }
            if (action != null) {
                // 通知被点击时，重置通知状态
                if (action.equals("notification_clicked")) {
                    LogUtils.e( TAG, "点击通知" );
                    NetworkManage.getInstance().setIsNotify( 0 );
                    // 跳转到详细界面
                    Intent i = new Intent(context, NetworkErroDetailActivity.class);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    context.startActivity( i );
                }
                if (action.equals("notification_cancelled")) {
                    LogUtils.e( TAG, "滑动删除" );
                    NetworkManage.getInstance().setIsNotify( 0 );
                }
            }
        }catch (Exception e){
            LogUtils.e( "UpdateService", e.getMessage() );
        }
    }
}
