/*
 * Keeps the single shared MyWebSocketClient connection alive while the service runs. A timer
 * checks it every pingWaitTime milliseconds: with no instance it builds a push URL and creates
 * one, with an unopened or closed instance it connects or reconnects, and with an open one it
 * sends a PING message. A broadcast receiver registered in onCreate closes the shared socket when
 * an ACTION_ENTID_CHANGE broadcast arrives. onDestroy unregisters the receiver, stops the timer
 * and closes the socket, in that order.
 */
package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.AuthMiMsg;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.GsonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.URLs;

import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.enums.ReadyState;

public class WebSocketService extends Service {

	private static final String TAG = "WebSocketService";
	/**
	 * Action string the receiver filters on; any broadcast carrying it closes the shared socket.
	 */
	public static final String ACTION_ENTID_CHANGE = "ACTION_ENTID_CHANGE";

	private Timer pingTimer;
	private TimerTask pingTimerTask;
	private LoginChangeReceiver mReceiver = null;

	/**
	 * Interval between keep-alive ticks in milliseconds, 10000 giving one check every ten seconds.
	 */
	private long pingWaitTime = 10000;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which registers
		// the receiver and starts the timer again.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		//监听登录值变化
		register();

		// 进行websocket的保活，每隔一段时间查看连接是否断开 或者Ping出现异常
		startPingTask();
	}

	/**
	 * 开启Ping任务
	 */
	private void startPingTask(){
		// The null check stops a second call from starting another timer; stopPingTask clears
		// pingTimer, so a later call can start one again.
		if (pingTimer == null) {
			pingTimer = new Timer();
			pingTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Each branch reads the shared instance through getInstance() again rather
					// than keeping a local copy.
					if(MyWebSocketClient.getInstance()!=null) {
						if(!MyWebSocketClient.getInstance().isOpen()){
							// NOT_YET_CONNECTED gets a first connectBlocking, while CLOSING and
							// CLOSED go through reconnectBlocking; both block the timer thread
							// until they return.
							if(MyWebSocketClient.getInstance().getReadyState().equals(ReadyState.NOT_YET_CONNECTED)){
								try {
									MyWebSocketClient.getInstance().connectBlocking();
								}catch (Exception e){
									// On failure the socket is closed through the static helper,
									// and the next tick decides again from whatever getInstance()
									// then returns.
									MyWebSocketClient.closeWebSocket();
									e.printStackTrace();
								}
							}else if (MyWebSocketClient.getInstance().getReadyState().equals(ReadyState.CLOSING)
									||MyWebSocketClient.getInstance().getReadyState().equals(ReadyState.CLOSED)){
								try {
									MyWebSocketClient.getInstance().reconnectBlocking();
								}catch (Exception e){
									MyWebSocketClient.closeWebSocket();
									e.printStackTrace();
								}
							}
						}else {
							AuthMiMsg authMiMsg = new AuthMiMsg();
							authMiMsg.setBizType("PING");
							authMiMsg.setStatus("SEND");
							// The PING is an AuthMiMsg with bizType PING and status SEND, turned
							// into JSON and sent through the static helper.
							MyWebSocketClient.sendMsg(GsonUtils.GsonString(authMiMsg));
						}
					}else {
						// The base URL's http or https scheme becomes ws or wss, then the channel
						// path and the device id as bizId are appended; an https base therefore
						// gives a wss URL on the same host.
						String url =  URLs.PUSH_URL.replace("https://", "wss://").replace("http://", "ws://") + "channelpush/websocket?bizId=" + Constant.getDeviceId();
						LoginValueUtils loginValueUtils = new LoginValueUtils();
						String entId = loginValueUtils.getEntId();
						// bizGroup is appended only when an entId is stored; a null or empty one
						// leaves bizId as the only query parameter.
						if (!TextUtils.isEmpty(entId)){
							url = url + "&bizGroup=" + entId;
						}
						MyWebSocketClient.createWebSocket(url);
					}
				}
			};
			// Delay 0 runs the first tick at once, so a connection is attempted right after the
			// service is created.
			pingTimer.schedule(pingTimerTask, 0, pingWaitTime);
		}
	}

	/**
	 * 停止Ping任务
	 */
	private void stopPingTask(){
		if (pingTimerTask != null) {
			pingTimerTask.cancel();
			pingTimerTask = null;
		}

		if (pingTimer != null) {
			pingTimer.cancel();
			pingTimer.purge();
			pingTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		LogUtils.e(TAG, "service结束运行============================== " + this);
		//结束监听
		unRegister();
		//结束心跳检查
		stopPingTask();
		//关闭网络连接
		MyWebSocketClient.closeWebSocket();
		super.onDestroy();
	}

	/**
	 * 注册监听企业ID变化
	 */
	private void register(){
		// The null check keeps repeated calls from registering a second receiver.
		if(mReceiver == null){
			mReceiver = new LoginChangeReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ACTION_ENTID_CHANGE);
			registerReceiver(mReceiver, mFilter);
		}
	}

	/**
	 * 取消监听
	 */
	private void unRegister(){
		// Only a receiver that register created is unregistered.
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
		}
	}

	private class LoginChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Comparing from the constant side treats a null action as no match.
			if(ACTION_ENTID_CHANGE.equals(action)) {
				MyWebSocketClient.closeWebSocket();
			}
		}
	}
}
