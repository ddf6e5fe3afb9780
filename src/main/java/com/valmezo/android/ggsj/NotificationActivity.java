/*
 * Shows a coupon notification screen on top of the lock screen, waking the display, and keeps the
 * coupon list passed in through newIntent. onCreate reads the list from the intent or from saved
 * state, creates the keyguard lock, then initView wires the views and a tip-hiding handler.
 * onNewIntent swaps in a new list and wakes the screen if it is off. Two taps on the message
 * within two seconds open the coupon check screen and close this one.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

import java.util.ArrayList;

/**
 * 通知的activity
 */
public class NotificationActivity extends Activity implements View.OnClickListener {

	private TextView message_txt;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock;
	private TextView tip_txt;
	/**
	 * What-code sent to the handler to hide the tip; handleMessage does not check the code, so any
	 * message hides it.
	 */
	public static int TIP_TXT_ISSHOW = 1;
	/**
	 * Time of the tap that opened the current two-second double-tap window; starting at 0 makes
	 * the first tap always open a new window.
	 */
	private long endTime = 0;
	private KeyguardManager manager = null;
	private KeyguardManager.KeyguardLock lock = null;
	private ArrayList<MarketingCouponInfo> marketingList = null;
	public static final String MARKETING_LIST = "MAEKETING_LIST";
	private Handler handler = null;
	
	/**
	 * The intent is addressed through the GlobalContext instance, and FLAG_ACTIVITY_NEW_TASK lets
	 * callers that are not activities, such as services, start this screen.
	 */
	public static Intent newIntent(Context context, ArrayList<MarketingCouponInfo> list) {
		Intent intent = new Intent(GlobalContext.getInstance(), NotificationActivity.class);		
		intent.putParcelableArrayListExtra(MARKETING_LIST, list);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		outState.putParcelableArrayList(MARKETING_LIST, marketingList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags turn the screen on and let the activity show above, and dismiss, the
		// keyguard when it starts while the device is locked.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		);
		setContentView(R.layout.activity_notification);
		marketingList = getIntent().getParcelableArrayListExtra(MARKETING_LIST);
		// A saved state that holds the list replaces the list read from the intent.
		if (savedInstanceState != null && savedInstanceState.containsKey(MARKETING_LIST)) {
			marketingList = savedInstanceState.getParcelableArrayList(MARKETING_LIST);
		}
		manager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		lock = manager.newKeyguardLock("");
		Log.i("TAG","进入消息的活动");
		initView();
	}

	private void initView(){
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		message_txt = (TextView) findViewById(R.id.message_txt);
		message_txt.setOnClickListener(this);
		tip_txt = (TextView)findViewById(R.id.tip_txt);
		tip_txt.setVisibility(View.INVISIBLE);
		// Every message, whatever its code, hides the tip; onClick posts one a second after
		// showing it.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				tip_txt.setVisibility(View.INVISIBLE);
			}
		};
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("TAG","Activity已经存在，不会执行OnCreate方法");
		setIntent(intent);
		if (intent != null) {
			marketingList = getIntent().getParcelableArrayListExtra(MARKETING_LIST);
		}
		// powerManager is set in initView during onCreate, so it exists here. Acquiring with
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at once, so the lock is released straight
		// away: only the wake-up is needed.
		if(!powerManager.isScreenOn()){
			wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
			wakeLock.acquire();
			wakeLock.release();
		}
		super.onNewIntent(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_txt:
			// Double-tap check: with endTime 0, a tap at t=5000 opens a window (endTime=5000). A
			// tap at 6500 is 1500 ms later, so it opens the coupon check screen and finishes. A
			// tap at 7600 would instead open a new window.
			long currentTime = System.currentTimeMillis();
			if((currentTime - endTime)>2000){
				endTime = System.currentTimeMillis();
			}else{
				lock.disableKeyguard();
				lock.reenableKeyguard();
				Intent intent = CheckCouponsActivity.newIntent(GlobalContext.getInstance());
				startActivity(intent);
				finish();
				powerManager = null;
			}

			// The tip is shown on every tap and hidden one second later through the handler.
			tip_txt.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(TIP_TXT_ISSHOW);
				}
			},1000);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(wakeLock!=null){
		}
		if(lock != null){
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wakeLock!=null){
		}
		if(lock != null){
			lock.reenableKeyguard();
		}
	}
}
