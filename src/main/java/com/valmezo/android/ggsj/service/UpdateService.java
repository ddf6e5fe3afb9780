package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.asyn.DownLoadTask;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

/**
 * Downloads the new app version when started with the UPDATEAPK action: the address is the
 * "apkUrl" that the last version check saved, and DownLoadTask fetches the file on its own
 * thread, shows the progress and opens the installer when done.
 */
public class UpdateService extends Service {

    public static final String ACTION_UPDATE_APK = "com.valmezo.android.ggsj.action.UPDATEAPK";

    private Thread downloadThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_UPDATE_APK.equals(intent.getAction())) {
            startDownload();
        }
        return START_NOT_STICKY;
    }

    private void startDownload() {
        // One download at a time.
        if (downloadThread != null && downloadThread.isAlive()) {
            return;
        }
        String apkUrl = new PreferenceUtils(this).get("apkUrl");
        if (TextUtils.isEmpty(apkUrl)) {
            UITools.Toast("下载地址无效");
            stopSelf();
            return;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            stopSelf();
            return;
        }
        downloadThread = new Thread(new DownLoadTask(this, packageInfo, apkUrl));
        downloadThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
