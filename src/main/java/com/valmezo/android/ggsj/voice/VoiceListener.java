/*
 * Callback base for voice tasks: onStart and onError do nothing by default, and subclasses must
 * implement only onCompleted.
 */
package com.valmezo.android.ggsj.voice;

/**
 * 语音代理接口类
 */
public abstract class VoiceListener {

	public void onStart(VoiceTask task) {
	}

	public void onError(VoiceTask task, VoiceError e) {
	}

	public abstract void onCompleted(VoiceTask task);
}
