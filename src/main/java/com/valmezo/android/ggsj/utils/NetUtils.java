/*
 * Network helpers with two jobs. getNetworkState classifies the active connection as none, Wi-Fi,
 * a mobile generation or generic mobile from ConnectivityManager data. isNetWorkAvailable checks
 * real internet access by making an HTTP request on a background thread and reporting the result
 * on the main thread. isNetSuccess(Context) builds on that probe: it uses shared flags in
 * NetworkManage to switch the app between "online" and "offline" handling. It shows the offline
 * warning only once per outage and runs recovery steps only on the change back to online.
 */
package com.valmezo.android.ggsj.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.service.NotificationService;
import com.xiaomi.push.service.XMPushService;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络相关工具类
 */
public class NetUtils {
    private static final String TAG= "NetUtils";

    /**
     * Values sent as the "noNetType" extra to NotificationService, telling it which kind of outage
     * to report.
     */
    public static final String WIFI_NO_INTERNET= "1";
    public static final String MOBILE_NO_INTERNET= "2";
    public static final String NO_NETWORK = "0";
    /**获取当前网络连接的类型信息 */
    public static final int NETWORN_NONE = 0;
    /**
     * Codes returned by getNetworkState; any code other than NETWORN_NONE means a local link
     * exists, not that the internet can be reached.
     */
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_2G = 2;
    public static final int NETWORN_3G = 3;
    public static final int NETWORN_4G = 4;
    public static final int NETWORN_MOBILE = 5;
    /**获取当前网络类型
     * @param context 上下文
     * @return 返回网络类型的int值
     */
    public static int getNetworkState(Context context){
        //获取系统的连接服务
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is handled as "no network" rather than as an error.
        if(manager==null){
            //未连接网络 没有网络类型
            return NETWORN_NONE;
        }
        //获取网络信息
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // An active network that exists but is not available is also treated as none.
        if(networkInfo!=null&&networkInfo.isAvailable()){
            NetworkInfo.State networkState = null;
            // WIFI
            NetworkInfo wifiNI = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is checked before mobile, so a device with both connected reports
            // NETWORN_WIFI.
            if (wifiNI != null) {
                networkState = wifiNI.getState();
                if (networkState != null) {
                    // 判断是否正在使用WIFI网络
                    if (NetworkInfo.State.CONNECTED == networkState ||NetworkInfo.State.CONNECTING == networkState) {
                        return NETWORN_WIFI;

                    }
                }
            }

            // Mobile network
            NetworkInfo mobileNI = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNI != null) {
                networkState = mobileNI.getState() ;
                String type = mobileNI.getSubtypeName();
                if (networkState != null) {
                    if (NetworkInfo.State.CONNECTED == networkState ||NetworkInfo.State.CONNECTING == networkState) {
                        // The generation comes from the subtype of the active network, not of the
                        // mobile entry. Example: an LTE subtype returns 4, and HSPA+ returns 3.
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS: // 2.5G GPRS
                            case TelephonyManager.NETWORK_TYPE_EDGE: // 增强型GPRS
                            case TelephonyManager.NETWORK_TYPE_CDMA: // 2G CDMA
                            case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
                            case TelephonyManager.NETWORK_TYPE_IDEN: // IDEN
                                return NETWORN_2G;
                            case TelephonyManager.NETWORK_TYPE_UMTS:// 3G UMTS
                            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 移动EVDO
                            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信EVDO
                            case TelephonyManager.NETWORK_TYPE_HSDPA:// 3G HSDPA
                            case TelephonyManager.NETWORK_TYPE_HSUPA:// 3G HSUPA
                            case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 联通EVDO
                            case TelephonyManager.NETWORK_TYPE_EHRPD:// ehrpd
                            case TelephonyManager.NETWORK_TYPE_HSPAP:// HSPA+
                                return NETWORN_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE:// 4G LTE
                                return NETWORN_4G;
                            default:
                                // For subtypes not listed, the mobile subtype name decides:
                                // TD-SCDMA, WCDMA or CDMA2000 in any letter case give 3G, and
                                // anything else gives the generic NETWORN_MOBILE.
                                if (type.equalsIgnoreCase("TD-SCDMA") || type.equalsIgnoreCase("WCDMA") || type.equalsIgnoreCase("CDMA2000")) {
                                    return NETWORN_3G;
                                }
                            else
                                {
                                return NETWORN_MOBILE;
                                 }
                                }
                    }
                }



            }
        }

        // Reached when there is no usable active network, or when neither the Wi-Fi entry nor the
        // mobile entry is connected or connecting.
        return NETWORN_NONE;
    }



    /**
     * 判断手机是否能访问外网，结果在主线程回调
     */
    public static void isNetWorkAvailable(String ip, Comparable<Boolean> callback) {

        // The Handler is bound to the main looper, so the callback always runs on the UI thread
        // even though the probe runs on a worker thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (callback != null) {
                    // The Comparable is used only as a callback: compareTo receives true when the
                    // probe threw no exception, and its return value is ignored.
                    callback.compareTo(msg.arg1 == 0);
                }
            }
        };

        // The request blocks for up to about 29 s on connect plus 29 s on read, so it must never
        // run on the main thread.
        new Thread(new Runnable() {//新开线程查询，如果需要花费很长时间才能查询出来，那么应该开线程去查询

            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                Message message = new Message();
                message.arg1 = 0;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(URLs.PROBE_URL);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(29*1000);// 设置读取数据超时时间           单位毫秒
                    conn.setConnectTimeout(29*1000);// 设置连接网络超时时间           单位毫秒
                    conn.setRequestMethod("GET");// 设置以GET方式发送请求

                    LogUtils.e("ping start:", url.toString());

                    // Any HTTP response code, including error codes, counts as success; only an
                    // exception such as a timeout or an unreachable host marks failure.
                    int rcode = conn.getResponseCode();
                    LogUtils.e("ping rcode:", "" + rcode);
                } catch (Exception e) {
                    // -1 in arg1 tells the handler the probe failed; the message starts at 0,
                    // which means success.
                    message.arg1 = -1;
                    LogUtils.e("ping error:", e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    runtime.gc();
                    // Sending from finally guarantees that the callback fires exactly once, on
                    // success or on failure.
                    handler.sendMessage(message);
                }

            }
        }).start();
    }




    //判断网络是否连通
    public static void isNetSuccess(final Context context) {
        // Runs the probe and reacts to both outcomes, using the NetworkManage flags isNotify and
        // accessInternet as state shared across calls.
        isNetSuccess(context, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                if (aBoolean) {
                    NotificationManager mNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // Each success clears the outage notification with this id and resets
                    // isNotify, so the next outage will be announced again.
                    mNotificationManager.cancel(0x15b3);
                    NetworkManage.getInstance().setIsNotify(0);
                    LogUtils.e(TAG, "互联网可以访问");
                    // Recovery steps run only on the change from offline (0) to online. Repeated
                    // successes while already online do nothing further.
                    if (NetworkManage.getInstance().getAccessInternet() == 0) {
                        // 外网从断开恢复为可用
                        NetworkManage.getInstance().setAccessInternet(1);
                        LogUtils.e(TAG,"重新连接Internet");
                        QNPrintManager.printControlInsureSuc();

                        // 网络恢复正常时检查推送服务是否存活
                        Intent pushIntent = new Intent(context, XMPushService.class);
                        pushIntent.setAction("com.xiaomi.push.check_alive");
                        context.startService(pushIntent);

                        // 当网络恢复正常时，隐藏 NetErrorView
                        context.sendBroadcast(new Intent("com.qncloud.android.ggsj.hide_net_erro"));

                    }
                } else {
                    LogUtils.e(TAG, "互联网不可访问");
                    // Repeated failures during one outage are silent after the first, because
                    // isNotify stays 1 until a success resets it.
                    if (NetworkManage.getInstance().getIsNotify() == 0) {//防止重复提示
                        NetworkManage.getInstance().setAccessInternet(0);
                        NetworkManage.getInstance().setIsNotify(1);//1表示已经提醒过了
                        LogUtils.e(TAG, "不能连接Internet " + "setIsNotify(1)");

                        // 当无法联通互联网，则显示 NetErrorView
                        context.sendBroadcast(new Intent("com.qncloud.android.ggsj.show_net_erro"));
                        Intent intent = new Intent(context, NotificationService.class);

                        // The notice type depends on the local link: Wi-Fi without internet gives
                        // "1", any mobile code gives "2", and no link gives "0".
                        if (NetUtils.getNetworkState(context) == NetUtils.NETWORN_WIFI) {
                            LogUtils.e(TAG, "WIFI不能连接Internet");
                            intent.putExtra("action", "net_notification");
                            intent.putExtra("noNetType", WIFI_NO_INTERNET);

                        } else if (NetUtils.getNetworkState(context) == NetUtils.NETWORN_MOBILE ||
                                NetUtils.getNetworkState(context) == NetUtils.NETWORN_2G ||
                                NetUtils.getNetworkState(context) == NetUtils.NETWORN_3G ||
                                NetUtils.getNetworkState(context) == NetUtils.NETWORN_4G ) {
                            LogUtils.e(TAG, "手机网络不能连接Internet");
                            intent.putExtra("action", "net_notification");
                            intent.putExtra("noNetType", MOBILE_NO_INTERNET);
                        } else {
                            intent.putExtra("action", "net_notification");
                            intent.putExtra("noNetType", NO_NETWORK);
                        }
                        context.startService(intent);

                    }
                }
            }

        });
    }

    //判断网络是否连通
    public static void isNetSuccess(Context context, CommonListener<Boolean> listener) {
        // The listener must not be null, since its response method is called without a check once
        // the probe finishes. The host string is passed on, but the probe builds its request from
        // URLs.PROBE_URL.
        isNetWorkAvailable("www.a.shifen.com", new Comparable<Boolean>() {
            @Override
            public int compareTo(@NonNull Boolean aBoolean) {
                listener.response(aBoolean);
                return 0;
            }
        });
    }
}
