/*
 * Foreground service that keeps printer auto-connection running in the background. onCreate shows
 * an ongoing notification, registers two receivers and starts a timer that calls
 * QNPrinterManager.autoConnect at once and then every ten seconds. AutoConnectDoneReceiver starts
 * or stops that timer on the start and stop actions, and GlobalConnectReceiver handles the five
 * connection actions. onDestroy unregisters both receivers, cancels the timer and removes the
 * notification.
 */
package com.valmezo.android.ggsj.print.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.TranslateEmptyActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.receiver.GlobalConnectReceiver;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalConnectionService extends Service {

    private final static String TAG = "GlobalConnectionService";
    /**
     * Fixed id of the foreground notification; stopForeground(true) in onDestroy removes it again.
     */
    private final int Notify_ID = 9998;
    private Timer timer;
    private TimerTask timerTask;
    private AutoConnectDoneReceiver mReceiver = null;
    /**
     * Period between autoConnect calls, in milliseconds: 10000 ms is ten seconds.
     */
    private long waitTime = 10000;
    private GlobalConnectReceiver globalConnectionReceiver = null;
    
    public GlobalConnectionService() {
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	openForegroundService();
    	register();
    	startTask();
    }
    
    private void startTask(){
    	// An existing timer means the task is already scheduled, so repeated start broadcasts add
    	// no second schedule.
    	if(timer == null){
    		 timer = new Timer();
        	timerTask = new TimerTask() {
    			@Override
    			public void run() {
    				QNPrinterManager.getInstance().autoConnect();
    			}
    		};
    		// A delay of 0 runs the first autoConnect at once, then one runs every waitTime ms on
    		// the Timer's own background thread.
    		timer.schedule(timerTask, 0, waitTime);
    		LogUtils.e(TAG, "startTask().schedule方法   -- 调用");
    	}
    }
    
    /**
     * Cancels the task and the timer and nulls both. A cancelled Timer cannot schedule again, so
     * nulling lets a later startTask build a new one.
     */
    private void stopTask(){
    	if(timerTask != null){
    		timerTask.cancel();
    		timerTask = null;
    	}
    	if(timer != null){
    		timer.cancel();
    		timer.purge();
    		timer = null;
    	}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the timer.
        return START_STICKY;
    }
    
    @Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    
    @Override
	public void onDestroy() {
    	LogUtils.e(TAG, "service结束运行============================== " + this);	
    	unRegister();
    	stopTask();
    	stopForeground(true);
		super.onDestroy();
	}

    /**
     * Builds the notification on channel "GGSJ_CHANNEL" and moves the service to the foreground
     * with it.
     */
    public void openForegroundService() {
    	
    	CharSequence msg = "正在后台运行中...";
    	GlobalContext.getInstance();
    	NotificationCompat.Builder mBuilder =
    			new NotificationCompat.Builder(this, "GGSJ_CHANNEL");
        addForegrundService(mBuilder, msg);
    }

    private void addForegrundService(NotificationCompat.Builder mBuilder, CharSequence msg) {
    	// API 21 and above gets the dedicated notification icon tinted blue; older versions use
    	// the launcher icon.
    	if (Build.VERSION.SDK_INT >= 21) {
			mBuilder.setSmallIcon(R.mipmap.ic_notify_icon)
					.setColor(getResources().getColor(R.color.color_blue));
		} else {
			mBuilder.setSmallIcon(R.mipmap.ic_launcher);
		}
		//点击通知时打开的页面
		Intent intent = new Intent(this, TranslateEmptyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping the notification opens TranslateEmptyActivity in a new task.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		mBuilder.setContentTitle("咕咕商家")
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
				.setContentText(msg)
				.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        startForeground(Notify_ID, notification);
    }



    private void register() {
    	// The null checks keep each receiver registered at most once per service instance.
    	if (mReceiver == null) {
            mReceiver = new AutoConnectDoneReceiver();
            IntentFilter postFilter = new IntentFilter();
            postFilter.addAction("action.printer.connection.start");
            postFilter.addAction("action.printer.connection.stop");
            registerReceiver(mReceiver, postFilter);
        }
    	// One GlobalConnectReceiver instance serves all five actions, so its status records and
    	// retry queue last as long as the service.
    	if(globalConnectionReceiver == null){
    		globalConnectionReceiver = new GlobalConnectReceiver();
    		IntentFilter receiver = new IntentFilter();
    		receiver.addAction("action.printer.connection.default");
    		receiver.addAction("action.printer.connection.user");
    		receiver.addAction("action.printer.connection.reconn");
    		receiver.addAction("action.printer.connection.auto");
    		receiver.addAction("action.printer.connection.check");
    		registerReceiver(globalConnectionReceiver, receiver);
    	}
    }

    private void unRegister(){
        if (mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        if(globalConnectionReceiver != null){
        	unregisterReceiver(globalConnectionReceiver);
        }
    }
    
    
    
    /**
     * 启动或停止自动连接任务
     */
	private class AutoConnectDoneReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
			// Any action other than start or stop is ignored.
			if("action.printer.connection.start".equals(action)){
				startTask();
			}else if("action.printer.connection.stop".equals(action)){
				stopTask();
			}
		}
	}
}
