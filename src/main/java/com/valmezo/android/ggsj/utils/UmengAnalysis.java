/*
 * Static wrappers around Umeng's MobclickAgent and UmengUpdateAgent. Callers use them for update
 * checks, resume and pause tracking, error reports and a kill-process hook.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class UmengAnalysis {

	public static final boolean bOpenUmeng = true;

	// 自动更新
	public static void Umeng_onUpdate(Context contenxt) {
		UmengUpdateAgent.update(contenxt);
	}

	public static void Umeng_onResume(Context contenxt) {
		MobclickAgent.onResume(contenxt);
	}

	public static void Umeng_onPause(Context conteext) {
		MobclickAgent.onPause(conteext);
	}

	public static void Umeng_onError(Context context) {
		// Each error-report method turns on the SDK's debug mode before it reports.
		MobclickAgent.setDebugMode(true);
		// Reports an empty message.
		MobclickAgent.reportError(context, "");
	}

	public static void Umeng_onError(Context context, String error) {
		MobclickAgent.setDebugMode(true);
		MobclickAgent.reportError(context, error);
	}

	public static void Umeng_onReportError(Context context, Throwable throwable) {
		MobclickAgent.setDebugMode(true);
		MobclickAgent.reportError(context, throwable);
	}

	public static void Umeng_killProgress(Context context){
		// Meant to be called just before the process is killed.
		MobclickAgent.onKillProcess(context);
	}

}
