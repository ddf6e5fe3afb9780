package com.valmezo.android.ggsj.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valmezo.android.ggsj.BuildConfig;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.ShopOrderDetailActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.VersionInfo;
import com.valmezo.android.ggsj.bean.booking.BookOrderInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Shared helpers: device and app state, phone numbers, versions, order-detail routing, and the
 * dish-list reshaping that receipt formats use before printing.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /** Clicks closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 800;
    private static long lastClickTime;
    private static final String CHECK_OUT_MODE_PAY_AFTER_EATING = "1";
    private static final String ACTION_UPDATE_APK = "com.valmezo.android.ggsj.action.UPDATEAPK";

    // ---------------------------------------------------------------- clicks, input, screen

    /** True when called again within FAST_CLICK_INTERVAL of the previous accepted click. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void openSoftInput(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The field keeps focus and cursor but never raises the system keyboard (the screen has its own keypad). */
    public static void NotUseSimulationKeyboard(Activity activity, EditText editText) {
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                editText.setInputType(android.text.InputType.TYPE_NULL);
            }
        }
        activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) GlobalContext.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Wakes the screen for the given time. */
    @SuppressWarnings("deprecation")
    public static void openScreenTime(long millis) {
        PowerManager pm = (PowerManager) GlobalContext.getInstance().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ggsj:openScreen");
        wakeLock.acquire(millis);
    }

    /** Screen on and not locked. */
    public static boolean isNotLockAndNotCloseScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km != null && km.inKeyguardRestrictedInputMode();
        return !locked && isScreenOn();
    }

    // ---------------------------------------------------------------- app and device state

    /** True when one of this app's activities is in front. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Built for the intelligent POS terminal. */
    public static boolean isIntelligentPos() {
        return BuildConfig.IS_INTELLIGENT_POS;
    }

    public static boolean netIsConnect(Context context) {
        return networkInfo(context) != 0;
    }

    /** 0 no connection, 1 Wi-Fi, 2 mobile or any other connected network. */
    public static int networkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String getUUIDString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Ties push messages to the company account. */
    public static void setUserAccount(String entId) {
        if (!TextUtils.isEmpty(entId)) {
            MiPushClient.setUserAccount(GlobalContext.getInstance(), entId, null);
        }
    }

    // ---------------------------------------------------------------- versions and update

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurrentVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? BuildConfig.VERSION_NAME : info.versionName;
    }

    public static String getVersionName() {
        return getCurrentVersion(GlobalContext.getInstance());
    }

    public static String getVersionName(Context context) {
        return getCurrentVersion(context);
    }

    public static String getVersionName2(Context context) {
        return getCurrentVersion(context);
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(GlobalContext.getInstance());
        return info == null ? BuildConfig.VERSION_CODE : info.versionCode;
    }

    /**
     * Asks the update server for a newer version and, if one exists, offers it; accepting starts
     * the download service.
     */
    public static void checkupdate(final Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        String resolution = dm.heightPixels + "*" + dm.widthPixels;
        GGSJHttpRequest.checkVersionAction(new CommonRequestListener() {
            @Override
            public void response(Object data) {
                if (data == null || activity.isFinishing()) {
                    return;
                }
                VersionInfo versionInfo = (VersionInfo) data;
                new CommonDialog(activity, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String result) {
                        if ("1".equals(result)) {
                            if (networkInfo(activity) == 0) {
                                UITools.Toast("请检查网络连接");
                                return;
                            }
                            UITools.Toast("开始下载");
                            Intent intent = new Intent(ACTION_UPDATE_APK);
                            intent.setPackage(activity.getPackageName());
                            activity.startService(intent);
                        }
                    }
                }, versionInfo.getUpdateTitle(), versionInfo.getUpdatePrompt(), "以后再说", "马上升级").show();
            }
        }, getVersionName(), "GGSJ", Build.MODEL, Build.VERSION.RELEASE, resolution, "");
    }

    public static void openApkFile(Context context, File file) {
        context.startActivity(apkInstallIntent(context, file));
    }

    /** The intent that installs the apk file: a content URI on Android 7 and newer, a file URI before. */
    public static Intent apkInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = android.support.v4.content.FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    // ---------------------------------------------------------------- addresses and routing

    /** Microweb (image and page) base address stored at login, or the built-in one. */
    public static String getMicrowebUrl() {
        String url = new LoginValueUtils().getMicrowebUrl();
        return TextUtils.isEmpty(url) ? URLs.MICRO_URL : url;
    }

    /** Update-server base address stored at login, or the built-in one. */
    public static String getNpsUrl() {
        String url = new LoginValueUtils().getNpsUrl();
        return TextUtils.isEmpty(url) ? URLs.NPS_URL : url;
    }

    /** Intent action of the order-detail screen of this product (shop or restaurant). */
    public static String getDetailActionByProductId() {
        return new LoginValueUtils().isShop() ? "com.valmezo.android.ggsj.shopOrderDetail"
                : "com.valmezo.android.ggsj.orderDetail";
    }

    public static Class<?> getDetailClassByProductId() {
        return new LoginValueUtils().isShop() ? ShopOrderDetailActivity.class : OrderDetailActivity.class;
    }

    /** Intent that opens the order's detail screen; callers pass "" as the third argument. */
    public static Intent getDetailIntentByProductId(String orderId, String weighableFlag, String unused) {
        return new LoginValueUtils().isShop() ? ShopOrderDetailActivity.newIntent(orderId, weighableFlag)
                : OrderDetailActivity.newIntent(orderId, weighableFlag);
    }

    // ---------------------------------------------------------------- phone numbers

    /** Dials the number (the user confirms the call in the dialer). */
    public static void Mobil_call(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Eleven-digit mainland mobile number starting with 1. */
    public static boolean phonenumberCheck(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** "13812345678" becomes "138 1234 5678"; other text is returned trimmed, null as "". */
    public static String phoneNumFormat(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.matches("^1\\d{10}$")) {
            return p.substring(0, 3) + " " + p.substring(3, 7) + " " + p.substring(7);
        }
        return p;
    }

    public static String formatPhoneNum(String phone) {
        return phoneNumFormat(phone);
    }

    // ---------------------------------------------------------------- text and numbers

    /**
     * A legal amount: digits with at most two decimals, at most 7 digits before the point.
     * (Eleven-digit phone numbers are therefore not legal amounts.)
     */
    public static boolean checkNumberIsLegal(String number) {
        return number != null && number.matches("^\\d{1,7}(\\.\\d{1,2})?$");
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /** The digits of the text, in order, e.g. "P-12a3" gives "123"; "0" when there are none. */
    public static String getNumberStrFromStr(String str) {
        String digits = str == null ? "" : str.replaceAll("\\D", "");
        return digits.isEmpty() ? "0" : digits;
    }

    public static String listToString(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    /** Yuan text to fen, e.g. "12.5" gives 1250. */
    public static int priceMult100(String price) {
        return new BigDecimal(price.trim()).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /** Digits 0-9 written as Chinese numerals, e.g. "1" gives "一"; other characters stay. */
    public static String toChinese(String number) {
        String[] numerals = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(numerals[c - '0']);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** One "key=value" line per entry of the bundle. */
    public static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append('=').append(bundle.get(key)).append('\n');
        }
        return sb.toString();
    }

    /** Payment-way descriptions joined with "、", "" when there are none. */
    public static String getPayWays(List<PayWayInfo> payWayInfos) {
        if (payWayInfos == null) {
            return "";
        }
        List<String> ways = new ArrayList<>();
        for (PayWayInfo info : payWayInfos) {
            if (!TextUtils.isEmpty(info.getPayWayDesc()) && !ways.contains(info.getPayWayDesc())) {
                ways.add(info.getPayWayDesc());
            }
        }
        return TextUtils.join("、", ways);
    }

    /** Title of a hospital menu: day 0 today, 1 tomorrow; period 1 breakfast, 2 lunch, 3 dinner. */
    public static String getMenuName(int day, int period) {
        String dayName = day == 1 ? "明天" : "今天";
        String periodName;
        switch (period) {
            case 1:
                periodName = "早餐";
                break;
            case 2:
                periodName = "午餐";
                break;
            case 3:
                periodName = "晚餐";
                break;
            default:
                periodName = "";
                break;
        }
        return dayName + periodName;
    }

    /** True when now lies within [begin, end]. */
    public static boolean belongCalendar(Date now, Date begin, Date end) {
        return !now.before(begin) && !now.after(end);
    }

    /** Sorts bookings by expected arrival time, earliest first; those without one go last. */
    public static void sortBookList(List<BookOrderInfo> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<BookOrderInfo>() {
            @Override
            public int compare(BookOrderInfo a, BookOrderInfo b) {
                String ta = a.getExpectedArriveTime();
                String tb = b.getExpectedArriveTime();
                if (TextUtils.isEmpty(ta)) {
                    return TextUtils.isEmpty(tb) ? 0 : 1;
                }
                if (TextUtils.isEmpty(tb)) {
                    return -1;
                }
                return ta.compareTo(tb);
            }
        });
    }

    // ---------------------------------------------------------------- files and images

    /** Deletes a file or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    /** Clears the app's internal and external caches. */
    public static void deleteFileCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        File external = context.getExternalCacheDir();
        if (external != null && external.listFiles() != null) {
            for (File child : external.listFiles()) {
                deleteFile(child);
            }
        }
    }

    /** Size of the app's caches as text, e.g. "1.25MB". */
    public static String getCacheFile(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /** Bitmap from the app's assets, null when the file is missing. */
    public static Bitmap getImageFromAssetsFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            InputStream is = GlobalContext.getInstance().getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            LogUtils.e(TAG, "asset not found: " + fileName);
            return null;
        }
    }

    /** Loads the image at url into the view; null options and listener use the loader's defaults. */
    public static void displayByImageLoader(ImageView imageView, Context context, String url,
                                            DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, options, listener);
    }

    // ---------------------------------------------------------------- weighing

    private static boolean isNotWeighed(int weighable, double weight) {
        return weighable == 1 && weight == 0;
    }

    /** True when the order or one of its sub-orders holds a weighable dish that is not weighed yet. */
    public static boolean getIsNotWeighDish(OrderInfo order) {
        if (order == null) {
            return false;
        }
        if (order.getDishList() != null) {
            for (OrderDetailDishList dish : order.getDishList()) {
                if (isNotWeighed(dish.getWeighable(), dish.getWeight())) {
                    return true;
                }
            }
        }
        if (order.getSubOrderList() != null) {
            for (OrderInfo sub : order.getSubOrderList()) {
                if (getIsNotWeighDish(sub)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean getIsNotWeighDish(SubOrderInfo order) {
        if (order == null || order.getOrderDishList() == null) {
            return false;
        }
        for (DishDetail dish : order.getOrderDishList()) {
            if (isNotWeighed(dish.getWeighable(), dish.getWeight())) {
                return true;
            }
        }
        return false;
    }

    /** True when the cart holds a weighable dish (it is weighed after the order is placed). */
    public static boolean getIsNotWeighDishInCart(List<MenuDishBean> cart) {
        if (cart == null) {
            return false;
        }
        for (MenuDishBean dish : cart) {
            if (dish.getWeighable() == 1) {
                String weight = dish.getWeight();
                if (TextUtils.isEmpty(weight) || Double.parseDouble(weight) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sum in fen of the lines not weighed yet, in the order and its sub-orders. */
    public static int getIsNotWeighDishSubDishPrice(OrderInfo order) {
        if (order == null) {
            return 0;
        }
        int sum = 0;
        if (order.getDishList() != null) {
            for (OrderDetailDishList dish : order.getDishList()) {
                if (isNotWeighed(dish.getWeighable(), dish.getWeight())) {
                    sum += dish.getTotalPrice();
                }
            }
        }
        if (order.getSubOrderList() != null) {
            for (OrderInfo sub : order.getSubOrderList()) {
                sum += getIsNotWeighDishSubDishPrice(sub);
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- printing

    private static void requestKitchenPrint(String orderId, boolean fullPrint) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("printWhich", "0");
        params.put("isFullPrint", fullPrint ? "1" : "0");
        if (!fullPrint) {
            params.put("orderIds", orderId);
        }
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult result) {
                LogUtils.e(TAG, "kitchen print requested");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + returnCode);
            }
        });
    }

    /** In pay-after-eating mode the order goes to the kitchen printers once the guest is seated. */
    public static void printWhenPayAfterEatingMode(String orderId) {
        if (CHECK_OUT_MODE_PAY_AFTER_EATING.equals(new LoginValueUtils().getCheckOutMode())) {
            requestKitchenPrint(orderId, true);
        }
    }

    /**
     * After a dish is weighed its order goes to the kitchen: the whole order, or for an added
     * dish (isAdd) only its add order.
     */
    public static void printWhenWeightAllAddDish(String orderId, String dishListId, boolean isAdd) {
        LogUtils.d(TAG, "weighed dish " + dishListId);
        requestKitchenPrint(orderId, !isAdd);
    }

    private static List<List<DishDetail>> dishLists(PrintData data) {
        List<List<DishDetail>> lists = new ArrayList<>();
        if (data.getFirstOrder() != null && data.getFirstOrder().getOrderDishList() != null) {
            lists.add(data.getFirstOrder().getOrderDishList());
        }
        if (data.getAddOrderList() != null) {
            for (SubOrderInfo sub : data.getAddOrderList()) {
                if (sub.getOrderDishList() != null) {
                    lists.add(sub.getOrderDishList());
                }
            }
        }
        return lists;
    }

    /** Removes, in place, the dishes whose dishListId is not among the ids given for this printer. */
    public static void filterNotPrintDishPrintData(PrintData data, String[] printDishListIds) {
        List<String> ids = Arrays.asList(printDishListIds);
        for (List<DishDetail> list : dishLists(data)) {
            Iterator<DishDetail> it = list.iterator();
            while (it.hasNext()) {
                if (!ids.contains(it.next().getDishListId())) {
                    it.remove();
                }
            }
        }
    }

    /** Removes, in place, the weighable dishes that are not weighed yet. */
    public static void filterNotWeightDishPrintData(PrintData data) {
        if (data == null) {
            return;
        }
        for (List<DishDetail> list : dishLists(data)) {
            Iterator<DishDetail> it = list.iterator();
            while (it.hasNext()) {
                DishDetail dish = it.next();
                if (isNotWeighed(dish.getWeighable(), dish.getWeight())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The dishes of all add orders in one list. With skipNotWeighed, add orders that still hold an
     * unweighed dish are left out.
     */
    public static List<DishDetail> mergeAddOrderDish(List<SubOrderInfo> addOrders, boolean skipNotWeighed) {
        List<DishDetail> result = new ArrayList<>();
        if (addOrders == null) {
            return result;
        }
        for (SubOrderInfo sub : addOrders) {
            if (sub.getOrderDishList() == null || (skipNotWeighed && getIsNotWeighDish(sub))) {
                continue;
            }
            result.addAll(sub.getOrderDishList());
        }
        return result;
    }

    /** Sorted by main group order, then by dish order; returns a new list. */
    public static List<DishDetail> sortByDishGroupAndDish(List<DishDetail> dishes) {
        List<DishDetail> result = new ArrayList<>(dishes == null ? Collections.<DishDetail>emptyList() : dishes);
        Collections.sort(result, new Comparator<DishDetail>() {
            @Override
            public int compare(DishDetail a, DishDetail b) {
                if (a.getDishGroupSort() != b.getDishGroupSort()) {
                    return a.getDishGroupSort() < b.getDishGroupSort() ? -1 : 1;
                }
                return a.getSort() == b.getSort() ? 0 : a.getSort() < b.getSort() ? -1 : 1;
            }
        });
        return result;
    }

    private static boolean isSetMeal(DishDetail dish) {
        return dish.getDishType() == 1 && dish.getSetMealDishList() != null && !dish.getSetMealDishList().isEmpty();
    }

    /** A copy of the set meal holding only the given part of its dishes, classified like them. */
    private static DishDetail setMealPart(DishDetail setMeal, List<DishDetail> part, boolean first) {
        DishDetail copy = setMeal.copyDishDetial();
        copy.setSetMealDishList(part);
        copy.setClassificationId(part.get(0).getClassificationId());
        copy.setClassificationName(part.get(0).getClassificationName());
        copy.setClassificationSort(part.get(0).getClassificationSort());
        copy.setIsParent(first);
        if (!first) {
            copy.setTotalPrice(0);
            copy.setMainAndCurrentSubPrice(0);
            copy.setDiscount("0");
        }
        return copy;
    }

    /**
     * Splits each set meal whose dishes fall into several classifications into one entry per
     * classification, so that each part prints under its own heading. The first part keeps the
     * price (isParent); the others carry none. Other dishes are kept as they are.
     */
    public static List<DishDetail> splitMealCombo(List<DishDetail> dishes) {
        List<DishDetail> result = new ArrayList<>();
        if (dishes == null) {
            return result;
        }
        for (DishDetail dish : dishes) {
            if (!isSetMeal(dish)) {
                result.add(dish);
                continue;
            }
            Map<String, List<DishDetail>> parts = new LinkedHashMap<>();
            for (DishDetail item : dish.getSetMealDishList()) {
                String key = String.valueOf(item.getClassificationName());
                if (!parts.containsKey(key)) {
                    parts.put(key, new ArrayList<DishDetail>());
                }
                parts.get(key).add(item);
            }
            boolean first = true;
            for (List<DishDetail> part : parts.values()) {
                result.add(setMealPart(dish, part, first));
                first = false;
            }
        }
        return result;
    }

    /** Splits each set meal into one entry per dish in it, for one kitchen ticket per dish. */
    public static List<DishDetail> splitMealComboOneByOne(List<DishDetail> dishes) {
        List<DishDetail> result = new ArrayList<>();
        if (dishes == null) {
            return result;
        }
        for (DishDetail dish : dishes) {
            if (!isSetMeal(dish)) {
                result.add(dish);
                continue;
            }
            boolean first = true;
            for (DishDetail item : dish.getSetMealDishList()) {
                List<DishDetail> part = new ArrayList<>();
                part.add(item);
                result.add(setMealPart(dish, part, first));
                first = false;
            }
        }
        return result;
    }

    /**
     * Splits each entry of quantity n above 1 into n entries of quantity 1 (prices shared out),
     * for one kitchen ticket per portion. Weighed dishes are not split.
     */
    public static List<DishDetail> splitDishByNum(List<DishDetail> dishes) {
        List<DishDetail> result = new ArrayList<>();
        if (dishes == null) {
            return result;
        }
        for (DishDetail dish : dishes) {
            int num = dish.getNum();
            if (num <= 1 || dish.getWeighable() == 1) {
                result.add(dish);
                continue;
            }
            for (int i = 0; i < num; i++) {
                DishDetail one = dish.copyDishDetial();
                one.setNum(1);
                one.setTotalPrice(dish.getTotalPrice() / num);
                one.setMainAndCurrentSubPrice(dish.getMainAndCurrentSubPrice() / num);
                result.add(one);
            }
        }
        return result;
    }

    private static boolean sameKitchenDish(DishDetail a, DishDetail b) {
        return TextUtils.equals(a.getDishId(), b.getDishId())
                && TextUtils.equals(a.getDishName(), b.getDishName())
                && TextUtils.equals(a.getAttrCombo(), b.getAttrCombo())
                && a.getDishType() != 1 && b.getDishType() != 1
                && a.getWeighable() != 1 && b.getWeighable() != 1
                && (a.getSubDishList() == null || a.getSubDishList().isEmpty())
                && (b.getSubDishList() == null || b.getSubDishList().isEmpty());
    }

    /**
     * Joins entries of the same plain dish (same dish, name and attributes, no side dishes, not a
     * set meal, not weighed) into one entry with the quantities and prices added up. The input
     * list and its items are left unchanged.
     */
    public static List<DishDetail> mergeDishForPrintKitchenOneDish(List<DishDetail> dishes) {
        List<DishDetail> result = new ArrayList<>();
        if (dishes == null) {
            return result;
        }
        for (DishDetail dish : dishes) {
            DishDetail merged = null;
            for (DishDetail existing : result) {
                if (sameKitchenDish(existing, dish)) {
                    merged = existing;
                    break;
                }
            }
            if (merged == null) {
                result.add(dish.copyDishDetial());
            } else {
                merged.setNum(merged.getNum() + dish.getNum());
                merged.setTotalPrice(merged.getTotalPrice() + dish.getTotalPrice());
                merged.setMainAndCurrentSubPrice(merged.getMainAndCurrentSubPrice() + dish.getMainAndCurrentSubPrice());
            }
        }
        return result;
    }
}
