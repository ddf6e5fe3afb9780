/*
 * Downloads an update APK with OkHttp into a fixed folder on external storage, shows its progress
 * and speed in a system notification, and opens the installer when the download finishes. run()
 * first posts DOWNLOAD_START to updateHandler, whose showNotify() creates the builder and
 * notification manager that every later update reuses. The OkHttp callback refreshes that
 * notification as bytes arrive, then posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL. Every notification
 * is posted under packageInfo.versionCode, so each update replaces the previous one.
 * downloadUpdateFile is a separate blocking HttpURLConnection download that shares the same
 * notification fields.
 */
package com.valmezo.android.ggsj.asyn;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.callback.FileCallBack;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;

/**
 * app更新下载线程
 *
 */
@SuppressLint("HandlerLeak")
public class DownLoadTask implements Runnable {
    private static final String TAG="DownLoadTask";
    private final static int DOWNLOAD_START = 0;
    private final static int DOWNLOAD_COMPLETE = 1;
    private final static int DOWNLOAD_FAIL = 2;// 下载失败
    private Context context = null;
    private PackageInfo packageInfo = null;
    private String apkUrl;
    /**
     * 通知栏相关
     */
    private NotificationCompat.Builder builder;
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private PendingIntent updatePendingIntent = null;

    /**
     * Stays null when external storage is not mounted at construction time; the fail branch then
     * skips deleting the file.
     */
    private File appAPKFile = null;


    private String appName;


    public DownLoadTask(Context context,
                        PackageInfo packageInfo, String apkUrl) {
        this.context = context;
        this.packageInfo = packageInfo;
        this.apkUrl = apkUrl;// 下载地址
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Path is relative and matches the directory and file name passed to FileCallBack in
            // run(), so the install intent points at the file OkHttp writes.
            appAPKFile = new File("mnt/sdcard/ggsj/download/ggsj.apk");
        }
        appName = CommonUtils.getAppName(context);// 应用名称
    }

    /**
     * 显示下载通知栏
     */
    private void showNotify() {
        updateNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        GlobalContext.getInstance();
        // Binds the notification to the "GGSJ_CHANNEL" channel id, which Android 8 and later use
        // to pick its channel.
        builder = new NotificationCompat.Builder(context, "GGSJ_CHANNEL");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){//5.0以上
            builder.setSmallIcon(R.mipmap.ic_notify_icon)
                    .setColor(context.getResources().getColor(R.color.color_blue));
        }else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher))
                    .setContentTitle(appName).setContentText("0%           0kB/s")
                    .setWhen(System.currentTimeMillis()).setSound(null);
        updateNotification = builder.build();
        updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Using versionCode as the id lets the progress, complete and fail updates replace this
        // same notification instead of stacking new ones.
        updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
    }

    @Override
    public void run() {

        // showNotify() runs through the handler rather than directly; inProgress and the result
        // handlers read builder and updateNotificationManager, so they depend on this START
        // message being handled first.
        Message msg = updateHandler.obtainMessage();
        msg.what = DOWNLOAD_START;
        updateHandler.sendMessage(msg);

        // Counters and the start time are reset just before the request, so the speed in
        // inProgress measures only this download.
        downloadCount = 0;
        downloadSpeed = 0;
        time1 = System.currentTimeMillis();
        OkHttpUtils.get()
                .url(apkUrl)
                .build()
                .execute(new FileCallBack("mnt/sdcard/ggsj/download/ggsj.apk".substring(0,"mnt/sdcard/ggsj/download/ggsj.apk".lastIndexOf("/")), "ggsj.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        updateHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        //将下载进度同步到通知栏
                        if (downloadCount == 0 || (int) (progress * 100) - 1 > downloadCount) {
                            // The count rises by one per accepted callback: the first call enters
                            // with count 0, and the next enters only once the percentage minus one
                            // exceeds the count (3% when count is 1). This limits how often the
                            // notification is rebuilt.
                            downloadCount += 1;
                            long totalTimeNow = System.currentTimeMillis() - time1;
                            if (totalTimeNow != 0) {
                                // Bytes so far (total times progress) divided by elapsed
                                // milliseconds, scaled to kB/s; e.g. total 10,485,760 and progress
                                // 0.5 after 2000 ms gives 5,242,880*1000/(2000*1024) = 2560.
                                downloadSpeed = (int) (total * progress * 1000 / (totalTimeNow * 1024));
                            } else {
                                downloadSpeed = 0;
                            }
                            builder.setContentText("正在下载:" + (int) (progress * 100) + "%           " + downloadSpeed + "kB/s")
                                    .setContentIntent(updatePendingIntent);
                            updateNotification = builder.build();
                            updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
                        }
                    }
                },true);
    }

    /**
     * Shared with the anonymous callback in run(); downloadCount throttles notification refreshes
     * and downloadSpeed holds the last computed kB/s.
     */
    private int downloadCount = 0;
    private int downloadSpeed = 0;

    /**
     * startTime=System.currentTimeMillis();
     * currentTime=System.currentTimeMillis();
     * 下载数据总大小（字节数转换千字节）=（int）totalSize/1024）
     * 下载耗时(秒)=(int)(currentTime-startTime)/1000))
     * 下载速度=下载数据总大小（字节数转换千字节）/下载耗时
     */
    public long downloadUpdateFile(Context context, String url, File saveFile)
            throws Exception {
        int lastPercentage = 0;
        long time, elapsed;
        long totalRead=0;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        FileOutputStream fs = null;

        try {
            URL mURL = new URL(url);
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(20000);
            conn.connect();
            // Read before the response code check; used as the divisor for the percentage in the
            // read loop.
            updateTotalSize = conn.getContentLength();
            // Only a 404 is turned into an exception here; the body is read for any other status.
            if (conn.getResponseCode() == 404) {
                LogUtils.d(TAG, "404");
                throw new Exception("fail!");
            }

            inStream = conn.getInputStream();
            fs = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[1024*4];
            int byteread = 0;
            time = System.currentTimeMillis();
            // Streams the body in 4 KB chunks; the loop ends when read returns -1 at end of
            // stream.
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
                totalRead+=byteread;
                // Same throttling scheme as inProgress but in 5% steps; lastPercentage grows by 5
                // per accepted chunk.
                if (lastPercentage == 0 || (int) ((totalRead * 100) / updateTotalSize) - 5 > lastPercentage) {
                    lastPercentage += 5;
                    elapsed = System.currentTimeMillis() - time;
                    LogUtils.i(TAG, "time=" + elapsed+"ms");
                    LogUtils.i(TAG, "totalSize=" + totalRead);
                    if(elapsed!=0){
                        long speed = 1000 *totalRead/ (elapsed * 1024);
                    }
                    // 通知栏下载进度
                    updateNotificationManager.notify(packageInfo.versionCode,
                            updateNotification);
                }
            }
            return totalRead;
        } finally {
            // The finally block releases the connection and both streams whether the copy finished
            // or threw.
            if (conn != null) {
                conn.disconnect();
            }
            if (inStream != null) {
                inStream.close();
            }

            if (fs != null) {
                fs.close();
            }
        }

    }
    /**
     * time1 is the download start time read by inProgress.
     */
    private long time,time1;
    private int updateTotalSize = 0;

    /**
     * 更新UI操作,用于文件下载完毕后的操作
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_START:
                    showNotify();
                    break;
                case DOWNLOAD_COMPLETE:
                    Intent updateIntent = CommonUtils.apkInstallIntent(context, appAPKFile);
                    // The PendingIntent is stored in the field so later updates that set the
                    // content intent reuse this install action.
                    updatePendingIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
                    builder.setContentText("下载完成").setContentIntent(updatePendingIntent);
                    updateNotification = builder.build();
                    updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Only the completion notification plays the default sound; showNotify set the
                    // sound to null.
                    updateNotification.defaults = Notification.DEFAULT_SOUND;
                    updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
                    UITools.Toast( "下载完成");
                    CommonUtils.openApkFile(context, appAPKFile);
                    break;
                case DOWNLOAD_FAIL:
                    builder.setContentText("下载失败").setContentIntent(updatePendingIntent);
                    updateNotification = builder.build();
                    updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
                    // Removes the partial file so a later attempt starts from an empty file.
                    if (appAPKFile != null) {
                        appAPKFile.delete();
                    }
                    UITools.Toast( "下载失败");
                    break;
                default:
                    break;
            }
        }
    };

}
