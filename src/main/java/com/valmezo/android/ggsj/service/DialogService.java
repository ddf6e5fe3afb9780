/*
 * Shows new-order alerts and notifications from a started service. onStartCommand reads the action
 * extra. "dialog" acts only when reminders are on and GlobalContext.isShow is false: type "1"
 * shows a system-alert order dialog, and type "2" requests enterprise member privilege data and
 * then shows a dialog or a notification, depending on foreground and screen state. "notification"
 * posts a notification directly. Each notification opens an activity through the given action,
 * with the order number as an extra.
 */
package com.valmezo.android.ggsj.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.EntMemberPrivilegeDialog;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.Random;

public class DialogService extends Service {

    private LoginValueUtils valueUtils;
    /**
     * Set to this service in onCreate and used as the context for dialogs, activity starts and
     * notifications.
     */
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        valueUtils = new LoginValueUtils();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, shows nothing.
        if (intent == null){
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getStringExtra("action");
        if (!TextUtils.isEmpty(action) && action.equals("dialog")) {
            if (valueUtils.getIsRemindMeNewOrderArrive() && !GlobalContext.isShow)
                showDialog(intent);
        } else if (!TextUtils.isEmpty(action) && action.equals("notification")) {
            //加收款通知
            notification(context, intent.getStringExtra("title"), intent.getStringExtra("orderId"),
                    intent.getIntExtra("notifyType",0),intent.getStringExtra("startActivityAction"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showDialog(Intent intent) {
        final String type = intent.getStringExtra("type"); //传递消息类型
        // The data extra is the order id; for type "2" it is sent with the privilege request, and
        // any type other than "1" or "2" does nothing.
        final String id = intent.getExtras().getString("data");//传递订单号
        if ("1".equals(type)){
            showOrderDialog(intent,id);
        } else if ("2".equals(type)){
            getEntMemberPrivilege(id);
        }
    }

    /**
     * 新订单提醒弹框
     * @param intent
     * @param id 订单id
     */
    private void showOrderDialog(Intent intent ,final String id){
        final String title = intent.getExtras().getString("title");
        String content = intent.getExtras().getString("content");
        String leftbtn = intent.getExtras().getString("leftbtn");
        String rightbtn = intent.getExtras().getString("rightbtn");
        // payType defaults to "0" when absent, so only an explicit "1" can lead to the
        // meal-payment screen.
        final String payType = intent.getExtras().getString("payType", "0");
        Dialog dialog = new CommonDialog(context, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String num) {
                // Only a click reported as "1" navigates; other values do nothing here.
                if (num.equals("1")) {
                    // A payment-received title with payType "1" opens ReceiveMealsActivity; every
                    // other confirmed order opens OrderDetailActivity.
                    if (title.equals("收到餐费") && payType.equals("1")){
                        DialogService.this.context.startActivity(ReceiveMealsActivity.newIntent(id));
                    }else{
                        DialogService.this.context.startActivity(OrderDetailActivity.newIntent(id, ""));
                    }
                }
            }
        },title,content,leftbtn,rightbtn,0xFF32B16C);
        // The system-alert window type lets the dialog appear from a service with no activity, and
        // requires the app to hold the overlay permission.
        dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        dialog.show();
    }

    /**
     * 获取企业会员时时优惠
     * @param orderId
     */
    private void getEntMemberPrivilege(final String orderId) {
        OrderHttpRequest.getEntMemberPrivilege(null, orderId, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A null response shows nothing; only return code "00" shows the privilege dialog,
                // and "-2" is ignored.
                EntMemberPrivilegeInfo entMemberPrivilegeInfo = (EntMemberPrivilegeInfo) obj;
                if(entMemberPrivilegeInfo != null){
                    if("00".equals(entMemberPrivilegeInfo.getReturnCode())){
                        showEntMemberPrivilegeDialog(orderId,entMemberPrivilegeInfo);
                    }else if("-2".equals(entMemberPrivilegeInfo.getReturnCode())){

                    }
                }
            }
        });
    }

    /**
     * 企业会员提醒弹框
     * @param orderId
     * @param entMemberPrivilegeInfo
     */
    private void showEntMemberPrivilegeDialog(String orderId, EntMemberPrivilegeInfo entMemberPrivilegeInfo) {
        // The dialog appears only with the app in the foreground and the screen on and unlocked;
        // otherwise a notification with all defaults (notifyType -1) is posted for the privilege
        // action.
        if(CommonUtils.isForeground(GlobalContext.getInstance()) && CommonUtils.isNotLockAndNotCloseScreen(context)){
            Dialog dialog = new EntMemberPrivilegeDialog(context,entMemberPrivilegeInfo);
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ERROR));
            dialog.show();
        }else{
            notification(context,entMemberPrivilegeInfo.getTitle(),orderId,-1,"com.valmezo.android.ggsj.ent_member_privilege");
        }

    }

    private void notification(Context context, String title,String order,int notifyType,String startActivityAction){
        // A screen that is off is turned on for 5000 ms so the notification is seen.
        if(!CommonUtils.isScreenOn()){
            CommonUtils.openScreenTime(5000L);
        }
        NotificationManager manager = (NotificationManager) GlobalContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setAction(startActivityAction);
        intent.putExtra("order_num", order);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code keeps each PendingIntent distinct; Android treats PendingIntents
        // with the same code and an equal intent as one, and FLAG_UPDATE_CURRENT would then
        // replace the order number of an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher_small)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText("点击可查看详情")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSound(null)
                .getNotification();

        // notifyType 0 sets no defaults, so with sound null the notification is silent; -1 applies
        // DEFAULT_ALL; any other value is used as the defaults bit mask.
        if(notifyType != 0){
            if(notifyType == -1){
                notification.defaults = Notification.DEFAULT_ALL;
            }else{
                notification.defaults = notifyType;
            }
        }
        // Auto-cancel removes the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try {
            // The id is the last 8 characters of the order read as an integer, e.g. order
            // A0012345678 gives 12345678, so a repeat notice for the same order replaces the
            // earlier one; a null, shorter than 8 characters or non-numeric order falls back to a
            // random id.
            Integer id = Integer.valueOf(order.substring(order.length() - 8));
            manager.notify(id, notification);
        }catch (Exception e){
            manager.notify(new Random().nextInt(Integer.MAX_VALUE), notification);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
