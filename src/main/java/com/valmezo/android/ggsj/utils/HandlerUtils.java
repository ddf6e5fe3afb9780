/*
 * Keeps one shared Handler and a list of OnRequestListener objects; any message delivered to the
 * handler calls onRequest(true) on each registered listener. Callers add or remove listeners, then
 * send messages through getHandler(); what a message holds is never read.
 */
package com.valmezo.android.ggsj.utils;

import android.os.Handler;
import android.os.Message;

import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandlerUtils {

	private static Handler mHandler;
	private static HandlerUtils mInstance;
	private List<OnRequestListener> listeners = new ArrayList<OnRequestListener>();
	private HandlerUtils() {
		// Built without a Looper argument, so it binds to the Looper of the thread that first
		// calls getInstance, which must have one.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Iterating a copy lets a listener unregister itself during the callback without
				// breaking the loop.
				Iterator<OnRequestListener> itor = new ArrayList<OnRequestListener>(listeners).iterator();
				while(itor.hasNext()){
					OnRequestListener listener = itor.next();
					listener.onRequest(true);
				}
			}
		};
	}

	public static synchronized HandlerUtils getInstance() {
		if (mInstance == null) {
			mInstance = new HandlerUtils();
		}
		return mInstance;
	}

	/**
	 * A listener already in the list is not added twice.
	 */
	public void regist(OnRequestListener listener){
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	public void unregist(OnRequestListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}

	/**
	 * handleMessage does not read these codes; every message reaches every listener alike.
	 */
	public enum MessageType {
		GROUPON_ITEM(1),
		COUPON_RULE(2),
		WX_AUTH_SUCCESS(3),
		RETURN_COUPON_ACTIVITY(4);

		private int value = 0;
		private MessageType(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	public Handler getHandler() {
		return mHandler;
	}
}
