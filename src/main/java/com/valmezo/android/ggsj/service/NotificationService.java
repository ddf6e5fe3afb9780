/*
 * Turns intents sent to this started service into sound alerts, overlay dialogs and system
 * notifications. onStartCommand reads the "action" extra. Order-related alerts ("dialog" and
 * "notification") run only while the remind-new-order setting is on, while printer and network
 * failure alerts ("print_notification", "net_notification") run regardless of it. The fields
 * dialog and sureOrderDialog are shared: showing either one dismisses whichever of the two is
 * open, so only one of them is on screen at a time. Confirming an order goes through saveSeatInfo
 * or OrderHttpRequest.noDeskSeat, depending on the distinguish-table setting, and success
 * broadcasts an order-list refresh.
 */
package com.valmezo.android.ggsj.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BossStatisticsAcitivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AuthMiMsg.SoundConfigBean.SoundListBean;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.EntMemberPrivilegeDialog;
import com.valmezo.android.ggsj.dialog.SureOrderDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.receiver.NotificationBroadcastReceiver;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.valmezo.android.ggsj.voice.SoundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationService extends Service {
    /**
     * Stopped and released in onDestroy only while it is playing; it is set to null there in every
     * case.
     */
    private MediaPlayer player;
    /**
     * Created in onCreate, so onStartCommand depends on onCreate having run first; it supplies the
     * remind-new-order switch.
     */
    private LoginValueUtils valueUtils;
    /**
     * onStartCommand compares bizType against string literals with these same values rather than
     * reading these fields.
     */
    public final String ADD_ORDER_MESSAGE = "1107";
    public final String USER_PAY_SUCCESS_MSG = "1109";
    public final String DELIVERY_ORDER = "1120";
    public final String PAY_ORDER = "1121";
    /**
     * Holds the service itself, set in onCreate; used as the Context for dialogs, activity starts
     * and pending intents, which is why those activity intents carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        valueUtils = new LoginValueUtils();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    /**
     * Sound playback is queued before any dialog or notification decision, so a push with a sound
     * list is heard even when its dialog is filtered out below.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null){
            // A null intent carries no action, so it goes straight to the superclass; reading
            // extras from it would throw.
            return super.onStartCommand(intent, flags, startId);
        }
        if (valueUtils.getIsRemindMeNewOrderArrive()) {
            //移动支付声音提示不受弹窗影响
            String action = intent.getStringExtra("action");
            Bundle bundle =intent.getExtras();
            ArrayList<SoundListBean> soundListBean=null;
            if(bundle!=null) {
                soundListBean = bundle.getParcelableArrayList("SoundListBean");
            }
            LogUtils.e("zdebug","onStartCommand-->:bundle:"+bundle+" soundListBean:"+soundListBean);
            //声音播报
            if(bundle!=null&&soundListBean!=null&&!soundListBean.isEmpty()) {
                // Only a non-empty list is queued; a missing bundle, missing key or empty list
                // plays nothing.
                SoundManager.submit(new SoundTask(soundListBean));
           }
            if (!TextUtils.isEmpty(action) && action.equals("dialog")) {
                // Shown when GlobalContext.isShow is false or the push is type "4" or bizType
                // 1107, 1109 or 1121, unless it is bizType 1120 with receiveStatus 1. Example:
                // isShow true, type "1", bizType "1109" makes the first group true, and bizType is
                // not "1120", so showDialog runs. With isShow false, bizType "1120" and
                // receiveStatus 1, the first group is true but the second is false, so nothing
                // shows. A missing receiveStatus reads as 0.
                if ((!GlobalContext.isShow||
                   "4".equals(intent.getStringExtra("type"))||
                   "1107".equals(intent.getStringExtra("bizType"))||
                   "1109".equals(intent.getStringExtra("bizType"))||
                   "1121".equals(intent.getStringExtra("bizType")))&&
                   (!"1120".equals(intent.getStringExtra("bizType"))||1!=intent.getIntExtra("receiveStatus",0))){
                    showDialog(intent);
                }
            } else if (!TextUtils.isEmpty(action) && action.equals("notification")) {
                // notifyType defaults to 0 when absent, which keeps the builder's defaults in
                // notification.
                notification(context, intent.getStringExtra("title"), intent.getStringExtra("orderId"),
                        intent.getIntExtra("notifyType", 0), intent.getStringExtra("startActivityAction"),intent.getStringExtra("batchId"));
            }
        }

        //异常，取消等通知和弹窗不受是否收到新订单影响
        String action = intent.getStringExtra("action");
        if (!TextUtils.isEmpty(action) && action.equals("print_notification")) {
            String printerName = "";
            // The beep is queued and the printer name filled in only when a config exists for
            // printerId; otherwise the name stays empty and the notification below is still
            // posted, with just the fixed message.
            if(QNPrinterSetting.getPrinterConfigById(intent.getStringExtra("printerId")) != null){
                printerName = QNPrinterSetting.getPrinterConfigById(intent.getStringExtra("printerId")).getPrinterName();

                //蜂鸣声音播报
                SoundListBean soundListBean = new SoundListBean();
                soundListBean.setInterruptable("0");
                soundListBean.setResourceName("printer_disconnect_remind");
                ArrayList<SoundListBean> soundListBeans = new ArrayList<>();
                soundListBeans.add(soundListBean);
                SoundManager.submit(new SoundTask(soundListBeans));
            }

            // notifyType 0 leaves the built notification's defaults untouched.
            notificationForPrinterDisConn(context, printerName + "打印机连接异常，请检查打印机设置", intent.getStringExtra("printerId"), 0, "com.valmezo.android.ggsj.printerDetail");
        }

        if (!TextUtils.isEmpty(action) && action.equals("net_notification")) {
            //蜂鸣声音播报
            SoundListBean soundListBean = new SoundListBean();
            soundListBean.setInterruptable("0");
            soundListBean.setResourceName("no_net_remind");
            ArrayList<SoundListBean> soundListBeans = new ArrayList<>();
            soundListBeans.add(soundListBean);
            SoundManager.submit(new SoundTask(soundListBeans));

            // noNetType chooses between the two messages inside notificationForNetDisConn.
            notificationForNetDisConn(context, "网络连接异常", 0, "android.provider.Settings.ACTION_WIRELESS_SETTINGS", intent.getStringExtra("noNetType"));
        }
        // Returns the superclass result whichever branch ran.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A non-empty batchId wins over type and opens the order dialog keyed by batch, with orderId
     * null. Otherwise type "1" opens the order dialog, "4" the confirmation dialog, "2" fetches
     * member privileges and an empty string opens the daily report. Any other type, including a
     * missing one, shows nothing.
     */
    private void showDialog(Intent intent) {
        String type = intent.getStringExtra("type");
        // Expects the intent to carry extras; the order id is read from the "data" key here, not
        // from "orderId".
        String orderId = intent.getExtras().getString("data");
        String batchId = intent.getExtras().getString("batchId");

        if (!TextUtils.isEmpty(batchId)) {
            showOrderDialog(intent,null,batchId);
            return;
        }

        if ("1".equals(type)) {
            showOrderDialog(intent,orderId,null);
        } else if("4".equals(type)) {
            showConfirmOrderDialog(intent);
        } else if ("2".equals(type)) {
            getEntMemberPrivilege(orderId);
        } else if("".equals(type)){
            /**经营日报*/
            showManagedDailyPaper(intent);
        }
    }

    /**
     * 展示新订单确认弹窗
     */
    SureOrderDialog sureOrderDialog;
    /**
     * Builds the confirmation dialog from the intent's extras. Its confirm button places or
     * confirms the order through one of two HTTP paths, and its detail button opens the order
     * screen.
     */
    private void showConfirmOrderDialog(Intent intent) {
        // Without the order right nothing is shown, and any dialog already open stays as it is.
        if (!new LoginValueUtils().getHasOrderRight()) {
            return;
        }
        // Each extra falls back to an empty string when its key is absent, so the equals checks
        // and concatenation below work on missing data.
        final String bizType = intent.hasExtra("bizType") ? intent.getStringExtra("bizType") : "";
        final String deskNo = intent.hasExtra("deskNo") ? intent.getStringExtra("deskNo") : "";
        final String totalPrice = intent.hasExtra("totalPrice") ? intent.getStringExtra("totalPrice") : "";
        final String orderId = intent.hasExtra("orderId") ? intent.getStringExtra("orderId") : "";
        final String orderNo = intent.hasExtra("orderNo") ? intent.getStringExtra("orderNo") : "";
        String dishNum = intent.hasExtra("dishNum") ? intent.getStringExtra("dishNum") : "";
        final String deskType = intent.hasExtra("deskType") ? intent.getStringExtra("deskType") : "";
        final String weighableFlag = intent.hasExtra("weighableFlag") ? intent.getStringExtra("weighableFlag") : "";
        final String amount = intent.hasExtra("amount") ? intent.getStringExtra("amount") : "";
        String desk = "";
        // Takeaway orders (deskType "5") get no desk label; otherwise a label is built only when
        // both deskType and deskNo are non-empty.
        if ("5".equals(deskType)) {//外卖订单不显示桌号
            desk = "";
        } else if (!TextUtils.isEmpty(deskType) && !TextUtils.isEmpty(deskNo)) {
            desk = OrderHelpUtils.getDesk(deskType, deskNo);
        }
        // Appended to dishNum for the dialog, so "3" plus the unit text reads as a quantity.
        String unit = CartingToDeliveryUtils.getInstance(null).unitInfo;
        //旧的弹窗存在，先关闭再按新订单重建
        if (sureOrderDialog != null && sureOrderDialog.isShowing()) {
            sureOrderDialog.dismiss();
        }
        intent.getExtras().getString("payType", "0");
        int windowType;
        // A dialog started from a service has no activity window, so it needs a system overlay
        // window type, which also needs the overlay permission at runtime.
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //android 8.0行为变更
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }


        // Weighable orders skip confirmation and open the detail screen. Otherwise the
        // distinguish-table setting picks the desk path (coupon screen or saveSeatInfo) or the
        // no-desk HTTP call.
        sureOrderDialog = new SureOrderDialog(context, new SureOrderDialog.ConfirmOrderListener() {
            @Override
            public void confirmOrder() {
                if ("1".equals(weighableFlag)) {
                    context.startActivity(CommonUtils.getDetailIntentByProductId(orderId, weighableFlag,""));
                    return;
                }
                if (new LoginValueUtils().getIsDistinguishTable()) {
                    // Orders with no desk type, or takeaway orders, cannot be seated, so the
                    // coupon screen is opened instead, marked with from "OrderFragment" and
                    // subFrom "sureOrder".
                    if (TextUtils.isEmpty(deskType)||"5".equals(deskType)) {//无桌台或外卖订单
                        Intent couponIntent = new Intent();
                        couponIntent.setClass(context, ChosenCouponsDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "OrderFragment");
                        bundle.putString("subFrom", "sureOrder");
                        bundle.putString("orderId",orderId);
                        couponIntent.putExtras(bundle);
                        // Needed because the start comes from a service Context, not an activity.
                        couponIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(couponIntent);
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    params.put("deskType", deskType);
                    params.put("deskNo", deskNo);
                    params.put("placeDeviceId", Constant.getDeviceId());
                    params.put("orderStatus", OrderHelpUtils.convertToOldStatu(1));
                    saveSeatInfo(params, new onDeskListener() {
                        @Override
                        public void onReturn(boolean isSuccess, boolean orderIsFailure) {
                            // saveSeatInfo reports (true,false) for code "00", (false,true) for
                            // "03", and (false,false) for anything else or a request error. The
                            // first two broadcast a list refresh so the list reflects the new
                            // state; the last only asks the user to retry.
                            if (isSuccess) {
                                CommonUtils.printWhenPayAfterEatingMode(orderId);
                                Intent intent = new Intent("com.valmezo.android.ggsj.update_order_list");
                                sendBroadcast(intent);
                                UITools.Toast("确认订单成功");
                            } else if (orderIsFailure) {
                                Intent intent = new Intent("com.valmezo.android.ggsj.update_order_list");
                                sendBroadcast(intent);
                                UITools.Toast("操作失败，订单已失效");
                            } else {
                                UITools.Toast("确认订单失败，请重试");
                            }
                        }
                    });
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("placeDeviceId", Constant.getDeviceId());
                    map.put("orderStatus",OrderHelpUtils.convertToOldStatu(1));
                    // Here "00" means success and "03" an expired order; unlike the desk path, the
                    // expired case does not broadcast a list refresh.
                    OrderHttpRequest.noDeskSeat(map, new OnNoDeskSeatListener() {
                        @Override
                        public void onSeat(boolean isSuccess, OnNoDeskSeatResult onNoDeskSeatResult) {
                            if (isSuccess) {
                                if ("00".equals(onNoDeskSeatResult.getReturnCode())) {
                                    CommonUtils.printWhenPayAfterEatingMode(orderId);
                                    UITools.Toast("确认订单成功");
                                    Intent intent = new Intent("com.valmezo.android.ggsj.update_order_list");
                                    sendBroadcast(intent);
                                } else if ("03".equals(onNoDeskSeatResult.getReturnCode())) {
                                    UITools.Toast("操作失败，订单已失效");
                                } else {
                                    UITools.Toast("确认订单失败");
                                }
                            } else {
                                UITools.Toast("确认订单失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void seeDetail() {
                // Opens the detail screen for the order with its weighable flag, whatever the desk
                // setting.
                context.startActivity(CommonUtils.getDetailIntentByProductId(orderId, weighableFlag, ""));
            }
        }, desk, orderNo, dishNum + unit, totalPrice, weighableFlag, bizType, amount);
        // The window type must be set before show for the overlay to be allowed.
        sureOrderDialog.getWindow().setType(windowType);
        // Closes the other order dialog so the new confirmation dialog is the only one of the two
        // on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        sureOrderDialog.show();
    }


    /**
     * Shared with showConfirmOrderDialog, which dismisses it; the daily report dialog uses its own
     * local variable and is not tracked here.
     */
    CommonDialog dialog;

    /**
     * Exactly one of orderId and batchId is passed by showDialog. A click opens the hospital
     * detail for batches, a meal-receipt screen for certain payment titles, or the generic order
     * detail.
     */
    private void showOrderDialog(Intent intent, String orderId, String batchId) {
        String title = intent.getExtras().getString("title");
        String content = intent.getExtras().getString("content");
        String left = intent.getExtras().getString("leftbtn");
        String right = intent.getExtras().getString("rightbtn");
        // payType defaults to "0" when absent, so the meal-receipt branch needs an explicit "1".
        String payType = intent.getExtras().getString("payType", "0");
        // isRisk reads as 0 when the key is absent.
        int isRisk = intent.getExtras().getInt("isRisk");
        intent.getExtras().getString("orderType", "0");
        int windowType;
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //android 8.0行为变更
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // An open order dialog is closed and replaced by one built for the new push instead of
        // stacking a second one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CommonDialog(context, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String type) {
                // Only a click type of "1" opens a screen; any other type just closes the dialog.
                if (type.equals("1")) {
                    // A batch push, or product version "3", always goes to the hospital order
                    // detail, which is given both ids, one of them null.
                    if (!TextUtils.isEmpty(batchId) || "3".equals(new LoginValueUtils().getProductVersionId())){
                        context.startActivity(HospitalOrderDetailActivity.newIntent(orderId, batchId));
                    }else {
                        // Compares title directly, so this branch needs a non-null title extra.
                        // Only the two listed titles with payType "1" open the meal-receipt
                        // screen.
                        if ((title.equals("优码收款")||title.equals("收到货款") ) &&payType.equals("1")){
                            context.startActivity(ReceiveMealsActivity.newIntent(orderId));
                        }else {
                            context.startActivity(CommonUtils.getDetailIntentByProductId(orderId, "", ""));
                        }
                    }
                }
            }
        }, title, content, left, right, -13454996);
        dialog.setIsRisk(isRisk);
        dialog.getWindow().setType(windowType);
        // Closes any open confirmation dialog so the two order dialogs never overlap.
        if (sureOrderDialog != null && sureOrderDialog.isShowing()) {
            sureOrderDialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Fetches privileges for the order asynchronously and decides in the callback. A null result,
     * a non-"00" code, or GlobalContext.isShow being true by the time the response arrives shows
     * nothing.
     */
    private void getEntMemberPrivilege(final String orderId) {
        OrderHttpRequest.getEntMemberPrivilege(null, orderId, new CommonRequestListener() {
            @Override
            public void response(Object o) {
                EntMemberPrivilegeInfo data = (EntMemberPrivilegeInfo) o;
                if (data == null || GlobalContext.isShow) {
                    return;
                }
                if ("00".equals(data.getReturnCode())) {
                    showEntMemberPrivilegeDialog(orderId, data);
                }
            }
        });
    }
    /**
     * 弹出经营日报
     * @param intent
     */
    private void showManagedDailyPaper(Intent intent) {
        // Kept in a local variable, so later order dialogs neither dismiss it nor get dismissed by
        // it, and several reports can stack.
        CommonDialog dialog = new CommonDialog(context, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String type) {
                if ("1".equals(type)) {
                    // Only the "1" click type opens the statistics screen; NEW_TASK is needed from
                    // a service Context.
                    startActivity(new Intent(context, BossStatisticsAcitivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, "经营日报", "快来看看今天的经营状况", "一会儿再说", "去看看", -13454996);
        int windowType;
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //android 8.0行为变更
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        dialog.getWindow().setType(windowType);
        dialog.show();
    }

    /**
     * 会员权益弹窗
     */
    private void showEntMemberPrivilegeDialog(final String url, EntMemberPrivilegeInfo data) {
        // The dialog is shown only when the app is in the foreground and the screen is on and
        // unlocked. Otherwise a notification with DEFAULT_ALL is posted, so it also uses the
        // default sound, vibration and lights.
        if (CommonUtils.isForeground(GlobalContext.getInstance()) && CommonUtils.isNotLockAndNotCloseScreen(context)) {
            EntMemberPrivilegeDialog entMemberPrivilegeDialog = new EntMemberPrivilegeDialog(context, data);
            int windowType;
            if (Build.VERSION.SDK_INT >= 26) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //android 8.0行为变更
            } else {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            entMemberPrivilegeDialog.getWindow().setType(windowType);
            entMemberPrivilegeDialog.show();
        } else {
            notification(context, data.getTitle(), url, Notification.DEFAULT_ALL, "com.valmezo.android.ggsj.ent_member_privilege",null);
        }
    }

    /**
     * Wakes the screen if needed, then posts an auto-cancelling notification whose tap starts an
     * activity by action with the order or batch id. The notify id comes from the order id so that
     * repeats for one order replace each other.
     */
    private void notification(Context context, String title, String orderId, int notifyType, String startActivityAction,String batchId) {
        if (!CommonUtils.isScreenOn()) {
            // Wakes the screen so the new notification is visible; 5000 is passed to
            // CommonUtils.openScreenTime.
            CommonUtils.openScreenTime(5000);
        }
        NotificationManager manager =
                (NotificationManager) GlobalContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent1 = new Intent();
        intent1.setAction(startActivityAction);
        // Only one id travels: a non-empty batchId replaces orderId in the tap intent.
        if(!TextUtils.isEmpty(batchId)){
            intent1.putExtra("batchId",batchId);

        }else {
            intent1.putExtra("orderId", orderId);
        }
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PendingIntents with equal intents and request codes are shared, and FLAG_UPDATE_CURRENT
        // would overwrite older notifications' extras; a random request code keeps each tap target
        // separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        GlobalContext.getInstance();
        // On Android 8.0 and later the notification appears only if a channel with this id has
        // been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "GGSJ_CHANNEL");
        builder.setTicker(title)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText("点击可查看详情")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSound(null);

        // Lollipop and later get the dedicated small icon tinted blue; older versions use the
        // launcher icon.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            builder.setSmallIcon(R.mipmap.ic_notify_icon)
                    .setColor(getResources().getColor(R.color.color_blue));
        }else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        notification = builder.build();
        // 0 keeps the builder's defaults; any other value replaces the whole defaults bitmask,
        // e.g. DEFAULT_ALL turns on sound, vibration and lights.
        if (notifyType != 0) {
            notification.defaults = notifyType;
        }
        // Tapping the notification removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try {
            // The id is the last eight characters of orderId as an int, e.g. "987654321" gives
            // 87654321, so a repeat for one order replaces its notification. A null orderId (batch
            // pushes), one shorter than eight characters, or a non-numeric tail throws and falls
            // back to a random id.
            manager.notify(Integer.valueOf(orderId.substring(orderId.length() - 8)), notification);
        } catch (Exception e) {
            manager.notify(new Random().nextInt(Integer.MAX_VALUE), notification);
        }
    }


    /**
     * Same flow as notification, but the tap intent carries the printer id under "data_printerId"
     * with from "0", and the notify id is derived from the printer id.
     */
    private void notificationForPrinterDisConn(Context context, String title, String printerId, int notifyType, String startActivityAction) {
        if (!CommonUtils.isScreenOn()) {
            CommonUtils.openScreenTime(5000);
        }
        NotificationManager manager =
                (NotificationManager) GlobalContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent1 = new Intent();
        intent1.setAction(startActivityAction);
        intent1.putExtra("data_printerId", printerId);
        intent1.putExtra("from", "0");
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        GlobalContext.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "GGSJ_CHANNEL");
        builder.setTicker(title)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText("点击可查看详情")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSound(null);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            builder.setSmallIcon(R.mipmap.ic_notify_icon)
                    .setColor(getResources().getColor(R.color.color_blue));
        }else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        notification = builder.build();
        if (notifyType != 0) {
            notification.defaults = notifyType;
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try {
            // Each printer keeps one notification, keyed by the number parsed from what
            // getNumberStrFromStr returns; if that parse fails, a random id is used and alerts for
            // that printer stack.
            manager.notify(Integer.valueOf(CommonUtils.getNumberStrFromStr(printerId)), notification);
        } catch (Exception e) {
            manager.notify(new Random().nextInt(Integer.MAX_VALUE), notification);
        }
    }

    /**
     * Posts a fixed-id notification whose tap and dismissal both go as broadcasts to
     * NotificationBroadcastReceiver rather than opening an activity.
     */
    private void notificationForNetDisConn(Context context, String title, int notifyType, String startActivityAction, String noNetType) {
        if (!CommonUtils.isScreenOn()) {
            CommonUtils.openScreenTime(5000);
        }
        String msg = "";
        // Only noNetType "0" gets the network-unavailable text; any other value, null included,
        // gets the server-unreachable text.
        if ("0".equals(noNetType)){
            msg = "当前网络不可用，请检查网络设置";
        }else {
            msg = "无法连接服务器，请检查网络设置";
        }
        NotificationManager manager =
                (NotificationManager) GlobalContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // Both PendingIntents use request code 0, but their actions differ, so the system keeps
        // them apart. FLAG_ONE_SHOT lets each one fire only once.
        Intent intent1 = new Intent(this, NotificationBroadcastReceiver.class);
        intent1.setAction("notification_clicked");
        // The extra 5555 matches the notify id used below, so the receiver can tell which
        // notification the broadcast came from.
        intent1.putExtra("type", 5555);
        PendingIntent pendingIntentWithAction = PendingIntent.getBroadcast(
                this, 0, intent1, PendingIntent.FLAG_ONE_SHOT);

        Intent intent2 = new Intent(context, NotificationBroadcastReceiver.class);
        intent2.setAction("notification_cancelled");
        intent2.putExtra("type", 5555);
        PendingIntent pendingIntentWithNotification = PendingIntent.getBroadcast(
                this, 0, intent2, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = null;
        GlobalContext.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "GGSJ_CHANNEL");
        // No setSound(null) here, unlike the other two builders.
        builder.setTicker(msg)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(msg)
                .setContentText("点击可查看详情")
                .setContentIntent(pendingIntentWithAction)
                .setDeleteIntent(pendingIntentWithNotification)
                .setWhen(System.currentTimeMillis());

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            builder.setSmallIcon(R.mipmap.ic_notify_icon)
                    .setColor(getResources().getColor(R.color.color_blue));
        }else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        notification = builder.build();

        if (notifyType != 0) {
            notification.defaults = notifyType;
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id makes each new network alert replace the previous one instead of stacking.
        manager.notify(5555, notification);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A player that exists but is not playing is not released here, only dropped.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
        }
        player = null;
    }

    /**
     * Maps the server return code to the listener's (isSuccess, orderIsFailure) pair: "00" gives
     * (true,false), "03" gives (false,true), and any other code toasts the server message and
     * gives (false,false). A request error gives (false,false) without a toast. A null listener is
     * allowed and gets no callback.
     */
    public void saveSeatInfo(Map<String, String> params, final onDeskListener onRequestListener) {
        QNHttp.postBySessionId("order/saveSeatInfo.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo o) {
                if("00".equalsIgnoreCase(o.getReturnCode())) {
                    if(onRequestListener != null){
                        onRequestListener.onReturn(true,false);
                    }
                }else if("03".equalsIgnoreCase(o.getReturnCode())){
                    if(onRequestListener != null){
                        onRequestListener.onReturn(false,true);
                    }
                }else{
                    UITools.Toast(o.getReturnMsg());
                    if(onRequestListener != null){
                        onRequestListener.onReturn(false,false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(onRequestListener != null){
                    onRequestListener.onReturn(false,false);
                }
            }
        });
    }
}
