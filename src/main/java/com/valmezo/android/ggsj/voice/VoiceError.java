package com.valmezo.android.ggsj.voice;

/**
 * 语音播报出错时交给 VoiceListener.onError 的错误。
 */
public class VoiceError {
}
