/*
 * Application class that sets up process-wide services and holds static state shared across
 * screens. attachBaseContext stores the instance for getInstance, installs MultiDex and opens the
 * GreenDao session. onCreate then prepares the cache folder, push and its logger, the crash
 * handler, the ringtone setting, HTTP, services, payment and a repeating print poll. Push, the
 * network service, the print poll and Bugly run only in the main process, as checked by
 * shouldInit. Static fields hold menu, cart and stock data plus the USB and Bluetooth printer
 * connections, which other code sets.
 */
package com.valmezo.android.ggsj.application;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.Account;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.greendao.DaoMaster;
import com.valmezo.android.ggsj.greendao.DaoSession;
import com.valmezo.android.ggsj.helper.BluetoothService;
import com.valmezo.android.ggsj.helper.UsbController;
import com.valmezo.android.ggsj.http.OkHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.service.NetObService;
import com.valmezo.android.ggsj.service.WebSocketService;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.lidroid.xutils.DbUtils;
import com.tencent.bugly.Bugly;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalContext extends Application {

    /**
     * 推送 appId 和 appKey
     */
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    /**
     * 通知渠道ID
     */
    public static final String CHANNEL_ID = "GGSJ_CHANNEL";

    public static double accountBalance = 0.0;

    public static String dishName = "";

    public static boolean isShow = false;

    // global save current food menu category
    public static int globalMenuPosition = -1;
    public static String globalMenuGroupId;

    /**
     * 点餐界面用于维护购物车对象
     */
    public static List<MenuDishBean> shopping_cart_list = new ArrayList<>();
    /**
     * 多价格类型菜品订单集合
     */
    public static List<List<MenuDishBean>> multipleShopCartList = new ArrayList<>();

    public static Map<String,Integer> stockMap = new HashMap<>();

    public static final String TAKE_ORDER_SUCCESS = "take_order_success";

    public static final String USER_PAY_SUCCESS = "user_pay_success";

    public static List<MenuDishBean> tempDishList = new ArrayList<MenuDishBean>();

    public static List<MenuGroupBean> groupBeens = new ArrayList<MenuGroupBean>();

    /**
     * Evaluates to 60. It is separate from pollingIntervalTime, which drives the print poll here.
     */
    public static int pollingTime = 60*1;

    private Handler handler = null;
    private Runnable runnable = null;
    /**
     * Seconds between print-poll runs. The runnable reads it on every run, so
     * setPollingIntervalTime changes the next delay without restarting the loop.
     */
    private int pollingIntervalTime = 10;

    private static final String TAG = "GGSJ_GlobalContext";


    /**
     * Set in attachBaseContext, so getInstance returns null until the framework attaches this
     * application.
     */
    private static GlobalContext globalContext;


    private Account mAccount;

    //当前USB连接的设备
    private static UsbDevice uDevice;

    //USB连接控制器
    private static UsbController usbControler;

    private DaoSession daoSession;

    //两台蓝牙打印机的连接
    private static BluetoothService bluetoothService1;
    private static BluetoothService bluetoothService2;

    public int count_connecting;

    public static GlobalContext getInstance() {
        return globalContext;
    }

    public static UsbController getUsbControler() {
        return usbControler;
    }

    public static void setUsbControler(UsbController usbControler) {
        GlobalContext.usbControler = usbControler;
    }

    public static UsbDevice getUsbDevice() {
        return uDevice;
    }

    public static void setUsbDevice(UsbDevice uDevice) {
        GlobalContext.uDevice = uDevice;
    }


    public static BluetoothService getBluetoothService1() {
        return bluetoothService1;
    }

    public static void setBluetoothService1(BluetoothService bluetoothService1) {
        GlobalContext.bluetoothService1 = bluetoothService1;
    }

    public static BluetoothService getBluetoothService2() {
        return bluetoothService2;
    }

    public static void setBluetoothService2(BluetoothService bluetoothService2) {
        GlobalContext.bluetoothService2 = bluetoothService2;
    }

    public static List<MenuGroupBean> getGroupBeens() {
        return groupBeens;
    }

    public static void setGroupBeens(List<MenuGroupBean> groupBeens) {
        GlobalContext.groupBeens = groupBeens;
    }

    public static void registerPush(){
        MiPushClient.registerPush(getInstance(),APP_ID,APP_KEY);
    }


    public void setPollingIntervalTime(int t){
        this.pollingIntervalTime = t;
    }


    @Override
    public void onCreate() {
        // On API 24 and later, installing a fresh empty VM policy drops the default checks,
        // including the one that rejects file URIs passed to other apps.
        if(Build.VERSION.SDK_INT>=24){//适配Android 7.0
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Uses the external cache when external storage is mounted, else the internal cache, and
        // creates a cache subfolder in it if missing.
        File rootFile = "mounted".equals(Environment.getExternalStorageState())?getInstance().getExternalCacheDir():getInstance().getCacheDir();
        File cacheFile = new File(rootFile + "/cache");
        if(!cacheFile.exists()){
            cacheFile.mkdirs();
        }

        // The application object is created again in every process of the app, so push
        // registration is limited to the main process.
        if (GlobalContext.this.shouldInit()) {
            GlobalContext.registerPush();
        }

        // 注册小米推送logger
        Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtils.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                LogUtils.d(TAG, content);
            }
        });

        // 注册崩溃监听类
        CrashHandler.getInstance().init(this);

        // 默认铃声
        PreferenceUtils p = new PreferenceUtils(this);
        // An empty stored ringtone is saved as 1, and 1 is kept as the default sound. Any other
        // value means a custom sound, and SoundManager is told which case applies.
        String ruingtoneString = p.get("ringtone");
        boolean isCustom = false;
        if (ruingtoneString.equals("")||ruingtoneString==null||ruingtoneString==""){
            isCustom = false;
            new PreferenceUtils(this).save("ringtone","1");
        }else{
            if (ruingtoneString.equals("1")){
                isCustom = false;
                new PreferenceUtils(this).save("ringtone","1");
            }else{
                isCustom = true;
            }
        }
        SoundManager.init(this,isCustom);

        QNHttp.init(new OkHttpRequest());

        //已授予读取手机状态权限时启动服务
        if (ContextCompat.checkSelfPermission(GlobalContext.this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED){
            // The connection and WebSocket services start here only when READ_PHONE_STATE is
            // already granted. Otherwise they are not started from onCreate.
            startService();
        }
        super.onCreate();
        // 银联支付初始化
        UnionPaymentUtils.UmsPayManagerInit(this);

        if (shouldInit()) {
            startNetService(); // 启动网络连接监听
            // 定时要调用的方法 间隔时间10秒
            handler = new Handler();
            // The runnable re-posts itself after each run, which makes a repeating loop on the
            // main thread's Handler. removeCallbacks first keeps at most one pending copy of it.
            runnable = new Runnable() {
                @Override
                public void run() {
                    //若登录信息不为空且已配置打印机,执行打印控制
                    LoginValueUtils login = new LoginValueUtils();
                    // Print control runs only when a node URL and session id are stored and at
                    // least one printer config exists. The loop reschedules either way.
                    if(!TextUtils.isEmpty(login.getAppNodeUrl())&&!TextUtils.isEmpty(login.getSessionId())){
                        if(QNPrinterSetting.getPrinterConfigData().getConfigList()!=null && QNPrinterSetting.getPrinterConfigData().getConfigList().size()>0){
                            QNPrintManager.printControl("");
                        }
                    }
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, pollingIntervalTime * 1000);
                }
            };

            // The first run comes after pollingIntervalTime seconds; the default of 10 gives a
            // delay of 10 × 1000 = 10000 ms.
            handler.postDelayed(runnable, pollingIntervalTime * 1000);
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true); //开启指示灯
            channel.setLightColor(Color.RED); //指示灯颜色
            notificationManager.createNotificationChannel(channel);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before anything else: onCreate and registerPush() use getInstance(), and a host may
        // build the manifest's receivers, which read the preferences through it, before onCreate.
        globalContext = this;
        MultiDex.install(this);
        //初始化GreenDao

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,"ggsj-db",null);
        // The database is opened writable during attach, so the DaoSession exists before onCreate
        // and before any other component starts.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * Returns true only when a running process has this pid and a process name equal to the
     * package name, meaning this is the app's main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts both GlobalConnectionService and WebSocketService. Each startService call delivers a
     * new start command to the service.
     */
    public void startService(){
        Intent tempService = new Intent(this,GlobalConnectionService.class);
        startService(tempService);
        startService(new Intent(this,WebSocketService.class));
    }

    public void stopService(){
        Intent tempService = new Intent(this,GlobalConnectionService.class);
        stopService(tempService);
    }

    public void startNetService(){
        Intent service = new Intent(this, NetObService.class);
        startService(service);
    }

    public void stopNetService(){
        Intent service = new Intent(this, NetObService.class);
        stopService(service);
    }

    /**
     * 定时服务
     */
    public void startPollingService(Context context, int seconds, Class<?> cls) {
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //包装需要执行Service的Intent
        Intent intent = new Intent(context, cls);
        // Request code 0 and FLAG_UPDATE_CURRENT give one PendingIntent per service class. Calling
        // again replaces that class's alarm, and stopPollingService rebuilds the same
        // PendingIntent to cancel it. The alarm starts now, repeats every seconds × 1000 ms and
        // wakes the device.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //使用AlarmManger的setRepeating方法设置定期执行的时间间隔（seconds秒）和需要执行的Service
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), seconds * 1000, pendingIntent);
    }

    public void stopPollingService(Context context, Class<?> cls){
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //包装需要执行Service的Intent
        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        manager.cancel(pendingIntent);
    }

    /**
     * Ends the whole process at once, without finishing activities or stopping services first.
     */
    public void exit(){
        System.exit(0);
    }

    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account account) {
        this.mAccount = account;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Creates a DbUtils for this application context on every call.
     */
    public DbUtils getDbUtils() {
        return DbUtils.create(this);
    }
}
