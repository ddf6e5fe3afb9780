package com.valmezo.android.ggsj.voice;

/**
 * 一次语音播报任务，由 VoiceListener 的回调传回。
 */
public class VoiceTask {
}
