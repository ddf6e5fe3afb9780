/*
 * On each start command, this service checks whether the keyguard restricts input. When the screen
 * is locked it opens NotificationActivity directly; otherwise it posts a status-bar notification
 * that opens CheckCouponsActivity when tapped. Both paths use the GlobalContext application
 * singleton for system services and for starting activities. The notification, intent and pending
 * intent fields hold only the most recently built objects and are reassigned on every call.
 */
package com.valmezo.android.ggsj.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valmezo.android.ggsj.CheckCouponsActivity;
import com.valmezo.android.ggsj.NotificationActivity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;

public class PushCouponsService extends Service {

	
	private static final int NOTIFICATION_ID = 1;
	
	private NotificationManager manager = null;
	private Notification notification = null;
	private PendingIntent pendingIntent = null;
	private Intent intent = null;
	private KeyguardManager keyguardManager = null;
	private ArrayList<MarketingCouponInfo> marketingList = null;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){


		// The keyguard manager is fetched anew on every start, so nothing depends on onCreate
		// having set it first.
		keyguardManager = (KeyguardManager)GlobalContext.getInstance().getSystemService(GlobalContext.getInstance().KEYGUARD_SERVICE);
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			LogUtils.i("TAG", "键入锁屏状态");
			createActivityAboutCoupons() ;
		}else{
			createNotification();
			LogUtils.e("TAG", "不是锁屏状态");
		}

		// START_NOT_STICKY keeps the system from restarting the service after it is killed.
		// The intent is not read here.
		return START_NOT_STICKY;
	}

	//通知栏推送
	private void createNotification(){

		
		manager = (NotificationManager)GlobalContext.getInstance().getSystemService(GlobalContext.getInstance().NOTIFICATION_SERVICE);
		// Uses the older Notification constructor and setLatestEventInfo; FLAG_AUTO_CANCEL
		// dismisses the notification when it is tapped, and DEFAULT_SOUND plays the default sound.
		notification = new Notification(R.mipmap.ic_launcher, "有新的验券信息等您查看", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		notification.defaults = Notification.DEFAULT_SOUND;
		intent = CheckCouponsActivity.newIntent(GlobalContext.getInstance()); 
		// NEW_TASK is required because the activity is started from a non-activity context;
		// CLEAR_TOP brings an existing CheckCouponsActivity forward instead of stacking another
		// copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code and the notify id both use NOTIFICATION_ID, and FLAG_UPDATE_CURRENT
		// replaces the extras of a matching pending intent, so repeated pushes update one
		// notification instead of adding more.
		pendingIntent = PendingIntent.getActivity(GlobalContext.getInstance(), NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(GlobalContext.getInstance(), "咕咕验券", "您有未处理的验劵请求、请处理", pendingIntent);
		manager.notify(NOTIFICATION_ID, notification);
	}
	
	//锁屏时弹出页面提醒
	private void createActivityAboutCoupons() {

		Log.i("TAG", "进入创建函数");
		intent = NotificationActivity.newIntent(GlobalContext.getInstance(), marketingList);
		GlobalContext.getInstance().startActivity(intent);
	}
	
}
