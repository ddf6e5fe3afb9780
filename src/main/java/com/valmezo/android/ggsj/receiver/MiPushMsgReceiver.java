/*
 * Turns push callbacks from the MiPush SDK into app actions. Each message callback first parses
 * the payload into AuthMiMsg, drops empty or unparsable payloads and those without a bizType, and
 * then branches on the bizType code. Depending on the code, it saves settings through
 * LoginValueUtils or QNPrinterSetting, sends refresh broadcasts, starts services or printing, or
 * hands order alerts to doWhat. doWhat checks the order id, the session and the order right, then
 * calls showDialog when the app is in the foreground or notification otherwise; both start
 * NotificationService with extras. The arrived path passes ifNeedIconNotify true and the
 * pass-through path passes false, so only the pass-through path posts a background notification.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AuthMiMsg;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MsgBean.Announcement;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintPushContent;
import com.valmezo.android.ggsj.print.db.QNPrinterDB;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.service.PushCouponsService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.GsonUtils;
import com.valmezo.android.ggsj.utils.HandlerUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMsgReceiver extends PushMessageReceiver {
    private static final String TAG = "MiPushMsgReceiver";
    /**
     * Used as the startActivityAction for member price changes; it is static, unlike the bizType
     * codes below.
     */
    public static final String memberPrivilege = "com.valmezo.android.ggsj.ent_member_privilege";

    /**
     * Codes compared with AuthMiMsg.getBizType() in both message callbacks and in showDialog. They
     * are plain instance strings, so a new code only takes effect once a branch compares against
     * it.
     */
    public final String AUTH_LOGIN = "1101";//Push：授权自动登录
    public final String VERIFY_COUPON_REMIND  = "1102";//Push：核销劵消息提醒
    public final String CANCEL_AUTH_LOGIN  = "1103";//Push：授权解绑
    public final String CHANGE_AUTH_RIGHT  = "1104";//Push：修改权限
    public final String CHANGE_TABLE_SWITCH  = "1105";//Push：修改整桌点餐开关
    public final String ORDER_MESSAGE  = "1106";//Push：店内下单弹窗-微信点餐订单
    public final String ADD_ORDER_MESSAGE  = "1107";//Push：店内下单弹窗-顾客加菜
    public final String USER_SEAT_MSG  = "1108";//用户扫桌牌或选桌台也发送弹窗
    public final String USER_PAY_SUCCESS_MSG  = "1109";//用户付款成功通知
    public final String USER_CANCEL_MAG  = "1110";//用户订单取消
    public final String CHANGE_TEXT_FONT  = "1111";//打印变更设置
    public final String MEMBER_TO_CHANGE_PRICE  = "1112";//会员优惠信息更改
    public final String MEMBER_TO_CANCEL_CHANGE_PRICE  = "1113";//会员优惠信息取消更改，更新订单列刷新
    public final String RELEASE_ANNOUNCEMENT =  "1116";//公告发布
    public final String MESSAGE_TO_PRINT =  "1117";//通知打印下级菜单变更
    public final String MESSAGE_TO_REPRINT =  "1118";//重新打印小票的通知
    public final String CONFIRM_ORDER =  "1119";//微信扫桌点餐下单弹窗和同步
    public final String DELIVERY_ORDER =  "1120";//外卖下单弹窗和同步
    public final String PAY_ORDER =  "1121";//外卖、微信下单（扫桌、微店）让收款员弹窗

    /**
     * The next three strings are detail-screen actions. notification forwards them as
     * startActivityAction. orderDetail is resolved by CommonUtils once, when each receiver
     * instance is built.
     */
    public final String receiveMeals = "com.valmezo.android.ggsj.receiveMeals";
    public final String orderDetail = CommonUtils.getDetailActionByProductId();//订单详情
    public final String hospitalOrderDetail = "com.valmezo.android.ggsj.hospitalOrderDetail";//企业运营订单详情
    /**
     * 用户点击了通知
     *
     * 有订单号时跳转对应的订单详情界面。
     *
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The superclass handler runs before the payload is checked, so it runs even for empty or
        // malformed content.
        super.onNotificationMessageClicked(context, message);
        /*意向单和订单详情界面跳转*/
        String content = message.getContent();
        if(TextUtils.isEmpty(content)){
            return;
        }
        // As in the pass-through path, a malformed payload leaves authMiMsg null and returns early.
        AuthMiMsg authMiMsg = null;
        try {
            authMiMsg = new Gson().fromJson(content, AuthMiMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(authMiMsg == null || TextUtils.isEmpty(authMiMsg.getBizType())){
            return;
        }
        String bizType = authMiMsg.getBizType();
        LogUtils.e("MiPushMsgReceiver1",message.getContent().toString()) ;
        // Opens the order detail for any bizType that carries an order id, except a permission
        // change. For example, bizType 1106 with orderId "A1" opens the detail for A1, while 1104
        // with an order id opens nothing.
        if(!TextUtils.isEmpty(authMiMsg.getOrderId())&& !CHANGE_AUTH_RIGHT.equals(bizType)){
            context.startActivity(CommonUtils.getDetailIntentByProductId(authMiMsg.getOrderId(),"",""));
        }
    }

    /**
     * 当收到通知时的回调
     *
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // The payload is logged to the SD card together with the registration id, aliases and
        // message id before any check, so payloads that are dropped later are still recorded.
        PrintLogUtils.write2SDcard("onNotificationMessageArrived="+message.getContent()+"\nregId="+
                MiPushClient.getRegId(GlobalContext.getInstance())+"\nallAlias="+ MiPushClient.getAllAlias(GlobalContext.getInstance())+"\nmessageId="+message.getMessageId());
        super.onNotificationMessageArrived(context, message);
        String content = message.getContent();
        if(TextUtils.isEmpty(content)){
            return;
        }
        AuthMiMsg authMiMsg = null;
        try {
            authMiMsg = new Gson().fromJson(content, AuthMiMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(authMiMsg == null || TextUtils.isEmpty(authMiMsg.getBizType())){
            return;
        }
        String bizType = authMiMsg.getBizType();
        LogUtils.e("MiPushMsgReceiver1",message.getContent().toString()) ;
        // Only non-empty permission fields go into the map, so a field missing from the push keeps
        // its stored value. The broadcast lets open screens reread the rights, and a dark screen
        // is woken for 5000 ms.
        if (CHANGE_AUTH_RIGHT.equals(bizType)) {//Push：修改权限
            LoginValueUtils loginValueUtils= new LoginValueUtils();
            Map<String, String> map = new HashMap<>();
            if(!TextUtils.isEmpty(authMiMsg.getVerifyCouponRight())){
                map.put("has_verify_coupon_right", authMiMsg.getVerifyCouponRight());
            }
            if(!TextUtils.isEmpty(authMiMsg.getReturnCouponRight())){
                map.put("has_return_coupon_right", authMiMsg.getReturnCouponRight());
            }
            if(!TextUtils.isEmpty(authMiMsg.getDeviceName())){
                map.put("device_name", authMiMsg.getDeviceName());
            }
            if(!TextUtils.isEmpty(authMiMsg.getOrderRight())){
                map.put("has_order_right", authMiMsg.getOrderRight());
            }
            if(!TextUtils.isEmpty(authMiMsg.getMemberController())){
                map.put("has_member_manager_right", authMiMsg.getMemberController());
            }
            if(!TextUtils.isEmpty(authMiMsg.getInvoiceRight())){
                map.put("invoice_right", authMiMsg.getInvoiceRight());
            }
            loginValueUtils.saveInfosByMap(map);
            Intent intent = new Intent("com.valmezo.android.ggsj.hasChangeAuthRightAction");
            context.sendBroadcast(intent);
            if(!CommonUtils.isScreenOn()){
                CommonUtils.openScreenTime(5000);
            }
            // Returns so that a permission push never reaches the order branches.
            return;
        } else if(ORDER_MESSAGE.equals(bizType)){//收到微信点餐，弹出订单详情
            LoginValueUtils loginValueUtils= new LoginValueUtils();
            // New-order alerts are skipped on this path when the product version is "3" and the
            // login is not a boss login ("0"). The pass-through path has no such check.
            if("3".equals(loginValueUtils.getProductVersionId())&& "0".equals(loginValueUtils.getBossLogin())){
                return;
            }
            // ifNeedIconNotify is true on this path, so doWhat only shows a dialog when the app is
            // in the foreground and posts no notification in the background.
            doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(),orderDetail,true);
        } else if(USER_SEAT_MSG.equals(bizType)){
            doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(),orderDetail,true);
        }else if(ADD_ORDER_MESSAGE.equals(bizType)){//店内下单弹窗-顾客加菜
            doWhat(context, true, "顾客加菜", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(),orderDetail,true);
        }else if(DELIVERY_ORDER.equals(bizType)){//外卖推送
            doWhat(context, true, "有外送订单，请确认 ", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(),orderDetail,true);
        }else if(CONFIRM_ORDER.equals(bizType)){//扫桌点餐推送下单弹窗
            doWhat(context, true, "", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(),orderDetail,true);
        }
    }

    /**
     * 用户收到透传消息即调用回调函数
     */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The pass-through log also goes to the SD card before parsing, as in the arrived path.
        LogUtils.e("onReceivePassThroughMSG",message.getContent());
        PrintLogUtils.write2SDcard("onReceivePassThroughMessage="+message.getContent()+"\nregId="+
                MiPushClient.getRegId(GlobalContext.getInstance())+"\nallAlias="+ MiPushClient.getAllAlias(GlobalContext.getInstance())+"\nmessageId="+message.getMessageId());
        String content = message.getContent();
        if(TextUtils.isEmpty(content)){
            return;
        }

        Gson gson = new Gson();
        AuthMiMsg authMiMsg = null;
        try {
            authMiMsg = gson.fromJson(content, AuthMiMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG,"fromJson-->");
        }
        if(authMiMsg == null || TextUtils.isEmpty(authMiMsg.getBizType())){
            return;
        }
        String bizType = authMiMsg.getBizType();
        LogUtils.e("MiPushMsgReceiver2",authMiMsg.toString()) ;
        if (AUTH_LOGIN.equals(bizType)) {//Push：授权自动登录
            // The raw content is passed along because authLogin reads the nested printSet object
            // from the JSON directly.
            authLogin(authMiMsg,content);
        } else if(VERIFY_COUPON_REMIND.equals(bizType)){//核销劵消息提醒
            context.startService(new Intent(context, PushCouponsService.class));
        }
        else if(CANCEL_AUTH_LOGIN.equals(bizType)){//Push：授权解绑
            // Unbinding uses the entId from the message, not a stored one. The steps then clear
            // the stored login values and the database, close all activities, open QR login, and
            // stop polling and the connection service.
            MiPushClient.unsetUserAccount(GlobalContext.getInstance(), authMiMsg.getEntId(), null);
            DBHelper dbHelper = new DBHelper();
            new LoginValueUtils().deleteAllInfos(true);
            dbHelper.deleteDbData();
            ActivityHelper.getInstance().exit();
            context.startActivity(QrCodeLoginActivity.newIntent());
            GlobalContext.getInstance().stopPollingService(GlobalContext.getInstance(), GlobalConnectionService.class);
            GlobalContext.getInstance().stopService(new Intent(GlobalContext.getInstance(), GlobalConnectionService.class));
        }else if(CHANGE_TABLE_SWITCH.equals(bizType)){
            LoginValueUtils loginValueUtils= new LoginValueUtils();
            // The table switch is saved only when the push carries a value; an empty field leaves
            // the stored setting untouched.
            if(!TextUtils.isEmpty(authMiMsg.getDeskSwitchStatus())){
                Map<String, String> map = new HashMap<>();
                map.put("is_distinguish_table_num", authMiMsg.getDeskSwitchStatus());
                loginValueUtils.saveInfosByMap(map);
            }
        }else if(ORDER_MESSAGE.equals(bizType)){//收到微信点餐，弹出订单详情
            // ifNeedIconNotify is false here, so a backgrounded app gets a notification when the
            // message has a notify title.
            doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(),orderDetail,false);
        }else if(USER_SEAT_MSG.equals(bizType)){
            doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(),orderDetail,false);
        }else if(ADD_ORDER_MESSAGE.equals(bizType)){//店内下单弹窗-顾客加菜
            doWhat(context, true, "顾客加菜", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(),orderDetail,false);
        }else if(DELIVERY_ORDER.equals(bizType)){//外卖推送
            doWhat(context, true, "有外送订单，请确认", authMiMsg.getDialogContent(), authMiMsg, true,  message.getNotifyType(),orderDetail,false);
        }else if(CONFIRM_ORDER.equals(bizType)){//扫桌点餐推送下单弹窗
            doWhat(context, true, "", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(),orderDetail,false);
        }
        else if(USER_PAY_SUCCESS_MSG.equals(bizType) || PAY_ORDER.equals(bizType)){//扫码支付
            // A payType other than "0" triggers voucher printing, but only if the auto-print
            // voucher setting is on. Payments with payType "0" never print here.
            if(!"0".equals(authMiMsg.getPayType())){
                //自动打印签购单
                boolean isSelfPrintVoucher = (QNPrinterSetting.getAutoPrintVoucher());
                if(isSelfPrintVoucher ){
                    QNPrintManager.printVoucherControl(authMiMsg.getOrderId(),null, authMiMsg.getMessageId());
                }
            }
            // intercept runs for every payment message. When it returns true, no dialog or
            // notification is raised: only the refresh broadcast (for payType "0") and the
            // EventBus event follow.
            if(PayeeOnlineQRcodeActivity.intercept(authMiMsg.getPaymentId())){//无条件调用，由其判断是否拦截了自己的
                if("0".equals(authMiMsg.getPayType())){
                    Intent intent = new Intent("com.valmezo.android.ggsj.has_new_message_arrived");
                    context.sendBroadcast(intent);
                }
                EventBus.getDefault().post(new CommonEvent("user_pay_success"));
            }else if("0".equals(authMiMsg.getPayType())){// 非付款码 微信/支付宝
                // For payType "0", a present batchId switches the detail screen to
                // hospitalOrderDetail. For example, bizType 1109 with batchId "B7" opens
                // hospitalOrderDetail, and without a batchId it opens orderDetail.
                if(USER_PAY_SUCCESS_MSG.equals(bizType)){
                    if(!TextUtils.isEmpty(authMiMsg.getBatchId())){
                        doWhat(context, true, "优码收款", authMiMsg.getDialogContent(), authMiMsg, false,  message.getNotifyType(),hospitalOrderDetail,false);
                    }else{
                        doWhat(context, true, "优码收款", authMiMsg.getDialogContent(), authMiMsg, false,  message.getNotifyType(),orderDetail,false);
                    }
                }else if(PAY_ORDER.equals(bizType)){
                    doWhat(context, true, "收到货款", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(),orderDetail,false);
                }
            }else{
                // The remaining payment types skip the refresh broadcast and the red dot and point
                // the detail action at receiveMeals. For example, 1121 with payType "1" calls
                // doWhat with false, false and receiveMeals.
                if(USER_PAY_SUCCESS_MSG.equals(bizType)){
                    doWhat(context, false, "优码收款", authMiMsg.getDialogContent(), authMiMsg, false,  message.getNotifyType(),receiveMeals,false);
                }else if(PAY_ORDER.equals(bizType)){
                    doWhat(context, false, "收到货款", authMiMsg.getDialogContent(), authMiMsg, false, message.getNotifyType(),receiveMeals,false);
                }
            }
        }else if(USER_CANCEL_MAG.equals(bizType)){
            LoginValueUtils loginValueUtils= new LoginValueUtils();
            // Uses the same check as doWhat, but then notifies directly whether or not the app is
            // in the foreground, and only when a notify title is present.
            if(!TextUtils.isEmpty(authMiMsg.getOrderId())&&!TextUtils.isEmpty(loginValueUtils.getSessionId())&&
                    loginValueUtils.getHasOrderRight()){
                if(!TextUtils.isEmpty(authMiMsg.getNotifyTitle())){
                    notification(context, authMiMsg.getNotifyTitle(),authMiMsg.getOrderId(), message.getNotifyType(),orderDetail,authMiMsg);
                }
            }
        }else if (CHANGE_TEXT_FONT.equals(bizType)){
            // Each print setting is saved only when non-empty, but the PrintFontSizeChange
            // broadcast is always sent so that print screens reload.
            if(!TextUtils.isEmpty(authMiMsg.getFontSize())){
                QNPrinterSetting.setPrintTextSize(authMiMsg.getFontSize());
            }
            if(!TextUtils.isEmpty(authMiMsg.getAutoPrintReceipt())){
                QNPrinterSetting.setAutoPrintCustom(authMiMsg.getAutoPrintReceipt());
            }
            if(!TextUtils.isEmpty(authMiMsg.getAutoPrintKitchenOrder())){
                QNPrinterSetting.setAutoPrintKitchen(authMiMsg.getAutoPrintKitchenOrder());
            }
            if(!TextUtils.isEmpty(authMiMsg.getKitchenPrintStyle())){
                QNPrinterSetting.setPrintKitchenFormat(authMiMsg.getKitchenPrintStyle());
            }
            Intent intent = new Intent("com.valmezo.android.ggsj.PrintFontSizeChange");
            intent.putExtra("changeSetting",true);
            context.sendBroadcast(intent);
            LogUtils.d("推送打印设置","保存成功"+authMiMsg.getFontSize());
        }else if(MEMBER_TO_CHANGE_PRICE.equals(bizType)){
            // Title and content are null because showDialog sends type "2" for this bizType, and
            // that type carries no title or content.
            doWhat(context, true, null, null, authMiMsg, true, message.getNotifyType(),memberPrivilege,false);
        }else if(MEMBER_TO_CANCEL_CHANGE_PRICE.equals(bizType)){
            LoginValueUtils loginValueUtils= new LoginValueUtils();
            // Only refreshes the order list, under the same order id, session and order-right
            // check that doWhat uses.
            if(!TextUtils.isEmpty(authMiMsg.getOrderId())&&!TextUtils.isEmpty(loginValueUtils.getSessionId())&&
                    loginValueUtils.getHasOrderRight()){//刷新订单列表
                Intent updateOrderListintent=new Intent("com.valmezo.android.ggsj.update_order_list");
                context.sendBroadcast(updateOrderListintent);
            }
        }else if(RELEASE_ANNOUNCEMENT.equals(bizType)){//push公告
            LoginValueUtils loginValueUtils= new LoginValueUtils();
            // Announcements are handled only for a boss login ("1"). The content is parsed a
            // second time as an Announcement, and a red dot is saved only for a non-empty
            // announcement id.
            if(loginValueUtils.getBossLogin().equals("1")){
                Announcement announcement=GsonUtils.GsonToBean(content, Announcement.class);
                if (!TextUtils.isEmpty(announcement.getAnnouncementId())) {
                    NewAnnouncementRedDotUtils newAnnouncementRedDotUtils=new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                    newAnnouncementRedDotUtils.saveNewAnnouncementRedDot(announcement.getAnnouncementId());
                    Intent intent = new Intent("com.valmezo.android.ggsj.has_new_announcement");//公告接收之后设小红点
                    context.sendBroadcast(intent);
                }
            }
        }else if(MESSAGE_TO_PRINT.equals(bizType)||MESSAGE_TO_REPRINT.equals(bizType)){
            PrintLogUtils.write2SDcard(bizType+"接收消息"+content+"\n"+" localprinterConfig" + QNPrinterDB.getPrinterConnectData());
            // The outline ids are joined by CommonUtils.listToString with a comma, and the
            // resulting string is handed to QNPrintManager.printControl.
            PrintPushContent printPushContent = new Gson().fromJson(content, PrintPushContent.class);
            String getPrintOutlineIds = CommonUtils.listToString(printPushContent.getPrintOutlineIds(), ",");
            QNPrintManager.printControl(getPrintOutlineIds);
        }
        // The superclass handler runs last, and only for payloads that passed the checks; the
        // early returns skip it.
        super.onReceivePassThroughMessage(context, message);
    }
    /**
     * Stores the login data pushed by an authorized login. Only non-empty fields are saved, but
     * isBossLogin is always forced to "0". It then applies print settings, starts polling when the
     * version allows it, binds the user account and signals the main screen.
     */
    private void authLogin(AuthMiMsg authMiMsg, String msgContent) {
        LoginValueUtils loginValueUtils= new LoginValueUtils();
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(authMiMsg.getEntId())){
            map.put("entId", authMiMsg.getEntId());
        }
        if(!TextUtils.isEmpty(authMiMsg.getAppNodeUrl())){
            map.put("appNodeUrl", authMiMsg.getAppNodeUrl());
        }
        if(!TextUtils.isEmpty(authMiMsg.getMicrowebUrl())){
            map.put("microwebUrl", authMiMsg.getMicrowebUrl());
        }
        if(!TextUtils.isEmpty(authMiMsg.getNpsUrl())){
            map.put("npsUrl", authMiMsg.getNpsUrl());
        }
        map.put("isBossLogin", "0");
        if(!TextUtils.isEmpty(authMiMsg.getVerifyCouponRight())){
            map.put("has_verify_coupon_right", authMiMsg.getVerifyCouponRight());
        }
        if(!TextUtils.isEmpty(authMiMsg.getReturnCouponRight())){
            map.put("has_return_coupon_right", authMiMsg.getReturnCouponRight());
        }
        if(!TextUtils.isEmpty(authMiMsg.getDeviceName())){
            map.put("device_name", authMiMsg.getDeviceName());
        }
        if(!TextUtils.isEmpty(authMiMsg.getOrderRight())){
            map.put("has_order_right", authMiMsg.getOrderRight());
        }
        if(!TextUtils.isEmpty(authMiMsg.getDeskSwitchStatus())){
            map.put("is_distinguish_table_num", authMiMsg.getDeskSwitchStatus());
        }
        if(!TextUtils.isEmpty(authMiMsg.getMemberController())){
            map.put("has_member_manager_right", authMiMsg.getMemberController());
        }
        //发票权限
        if(!TextUtils.isEmpty(authMiMsg.getInvoiceRight())){
            map.put("invoice_right", authMiMsg.getInvoiceRight());
        }
        // The login values are saved before the print settings are parsed, so a malformed
        // printSet, caught below, still leaves the login stored.
        loginValueUtils.saveInfosByMap(map);

        try {//打印设置
            JSONObject jsonObject = new JSONObject(msgContent);
            // optString returns an empty string for a missing key, so a push without printSet
            // skips this block. The nested object's text is parsed again as its own JSONObject.
            if(!TextUtils.isEmpty(jsonObject.optString("printSet"))){
                JSONObject jsonObject_printSet = new JSONObject(jsonObject.optString("printSet"));
                String fontSize = jsonObject_printSet.optString("fontSize");
                String autoPrintSignOnFormStore = jsonObject_printSet.optString("couplet");
                String autoPrintKitchenOrder = jsonObject_printSet.optString("autoPrintKitchenOrder");
                String autoPrintReceipt = jsonObject_printSet.optString("autoPrintReceipt");
                String printReceiptrCouplet = jsonObject_printSet.optString("printReceiptrCouplet");
                String printKitchenOrderCouplet = jsonObject_printSet.optString("printKitchenOrderCouplet");

                if (!TextUtils.isEmpty(fontSize)) {
                    QNPrinterSetting.setPrintTextSize(fontSize);
                }
                if (!TextUtils.isEmpty(autoPrintReceipt)) {
                    QNPrinterSetting.setAutoPrintCustom(autoPrintReceipt);
                }
                if (!TextUtils.isEmpty(autoPrintKitchenOrder)) {
                    QNPrinterSetting.setAutoPrintKitchen(autoPrintKitchenOrder);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For product versions other than "3", the new-order reminder flag is set to "1" and
        // polling is started at GlobalContext.pollingTime as a fallback for missed pushes.
        if(!"3".equals(new LoginValueUtils().getProductVersionId())){
            Map<String, String> map_ = new HashMap<>();
            map_.put("is_remind_me_new_order_arrive", "1");
            loginValueUtils.saveInfosByMap(map_);
            //开启轮训作为推送的兜底
            GlobalContext.getInstance().startPollingService(GlobalContext.getInstance(), GlobalContext.pollingTime, GlobalConnectionService.class);
        }
        // The user account is set from the pushed entId even when entId was empty and so not saved
        // above.
        CommonUtils.setUserAccount(authMiMsg.getEntId());
        //通知主界面刷新各种数据
        Message msg = HandlerUtils.getInstance().getHandler().obtainMessage(HandlerUtils.MessageType.WX_AUTH_SUCCESS.getValue());
        HandlerUtils.getInstance().getHandler().sendMessage(msg);
    }
    /**
     * Shows an order alert. Nothing happens unless the message has an order id, a session exists
     * and the login has the order right. When those hold, the app shows a dialog in the
     * foreground; in the background it posts a notification only when ifNeedIconNotify is false
     * and a notify title exists. It then saves a red dot when newsRedDot is set and broadcasts
     * when ifSendIntent is set.
     */
    public void doWhat(Context context,boolean ifSendIntent,String dialogTitle,String dialogContent,AuthMiMsg authMiMsg,boolean newsRedDot,int notifyType,String startActivityAction,boolean ifNeedIconNotify) {
        LoginValueUtils loginValueUtils= new LoginValueUtils();
        if(!TextUtils.isEmpty(authMiMsg.getOrderId())&&!TextUtils.isEmpty(loginValueUtils.getSessionId())&&
                loginValueUtils.getHasOrderRight()){
            if(CommonUtils.isForeground(GlobalContext.getInstance())){//前台弹窗，后台通知
                showDialog(context,dialogTitle,dialogContent,authMiMsg);
            }else{
                if(!ifNeedIconNotify&&!TextUtils.isEmpty(authMiMsg.getNotifyTitle())){
                    notification(context, authMiMsg.getNotifyTitle(),authMiMsg.getOrderId(), notifyType, startActivityAction,authMiMsg);
                }
            }
            // The red dot is keyed by order id, so it is saved whether the dialog or the
            // notification path was taken.
            if(newsRedDot){//设置新消息小红点
                NewMsgRedDotUtils newsRedDotUtils=new NewMsgRedDotUtils(GlobalContext.getInstance());
                newsRedDotUtils.saveNewMsgRedDot(authMiMsg.getOrderId());
            }
            if(ifSendIntent){
                Intent intent = new Intent("com.valmezo.android.ggsj.has_new_message_arrived");
                context.sendBroadcast(intent);
            }
        }
    }
    /**
     * Builds the NotificationService intent for an in-app dialog, choosing type "2" for member
     * price changes, "4" for the order cards and "1" for everything else. Type "4" carries order
     * details; type "1" carries title, content and button labels.
     */
    private void showDialog(Context context, String title, String content, AuthMiMsg authMiMsg) {
        Intent serviceIntend = new Intent(context,NotificationService.class);
        serviceIntend.putExtra("action", "dialog");
        // weighableFlag defaults to empty and is overwritten only by the type "4" branch.
        serviceIntend.putExtra("weighableFlag", "");
        if(MEMBER_TO_CHANGE_PRICE.equals(authMiMsg.getBizType())){
            serviceIntend.putExtra("type", "2");
        }
        else if(CONFIRM_ORDER.equals(authMiMsg.getBizType())||
                (("1").equals(authMiMsg.getWeighableFlag())&&ADD_ORDER_MESSAGE.equals(authMiMsg.getBizType()))||
                DELIVERY_ORDER.equals(authMiMsg.getBizType())){//扫桌、称重加菜和外送的弹窗
            serviceIntend.putExtra("type", "4");
            serviceIntend.putExtra("bizType", authMiMsg.getBizType());
            serviceIntend.putExtra("totalPrice", authMiMsg.getTotalPrice());
            serviceIntend.putExtra("orderNo", authMiMsg.getOrderNo());
            serviceIntend.putExtra("deskNo", authMiMsg.getDeskNo());
            serviceIntend.putExtra("orderId", authMiMsg.getOrderId());
            serviceIntend.putExtra("dishNum", authMiMsg.getNum());
            serviceIntend.putExtra("deskType", authMiMsg.getDeskType());
            serviceIntend.putExtra("weighableFlag", authMiMsg.getWeighableFlag());
            serviceIntend.putExtra("amount", authMiMsg.getAmount());
            serviceIntend.putExtra("receiveStatus", authMiMsg.getReceiveStatus());
        }
        else{
            serviceIntend.putExtra("type", "1");
            serviceIntend.putExtra("title", title);
            serviceIntend.putExtra("content", content);
            serviceIntend.putExtra("bizType",authMiMsg.getBizType());
            serviceIntend.putExtra("isRisk",authMiMsg.getIsRisk());
            serviceIntend.putExtra("orderType",authMiMsg.getOrderType());
            // The button labels depend on the bizType; any code not listed gets the default pair.
            if(USER_CANCEL_MAG.equals(authMiMsg.getBizType())){
                serviceIntend.putExtra("leftbtn","我知道了");
                serviceIntend.putExtra("rightbtn","查看详情");
            }
            else if(CONFIRM_ORDER.equals(authMiMsg.getBizType())){//扫桌点餐弹窗提示
                serviceIntend.putExtra("leftbtn", "查看详情");
                serviceIntend.putExtra("rightbtn", "确认订单");
                serviceIntend.putExtra("payType",authMiMsg.getPayType());
            }
            else if(USER_PAY_SUCCESS_MSG.equals(authMiMsg.getBizType())){
                serviceIntend.putExtra("leftbtn","知道了");
                serviceIntend.putExtra("rightbtn","查看");
                serviceIntend.putExtra("payType",authMiMsg.getPayType());
            }  else if(PAY_ORDER.equals(authMiMsg.getBizType())){
                serviceIntend.putExtra("leftbtn","知道了");
                serviceIntend.putExtra("rightbtn","查看");
                serviceIntend.putExtra("payType",authMiMsg.getPayType());
            } else{
                serviceIntend.putExtra("leftbtn", "稍候处理");
                serviceIntend.putExtra("rightbtn", "立即处理");
            }
        }
        // The order id is always sent as data, whatever the type.
        serviceIntend.putExtra("data", authMiMsg.getOrderId());
        if(!TextUtils.isEmpty(authMiMsg.getBatchId())){//医院端推送过来的数据多了这个字段
            serviceIntend.putExtra("batchId", authMiMsg.getBatchId());
        }
        // Sound files are attached only when a sound config exists and its isPlay value is exactly
        // 1.
        if(authMiMsg.getSoundConfig() != null){
            if(1 == authMiMsg.getSoundConfig().getIsPlay()){
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SoundListBean", authMiMsg.getSoundConfig().getSoundList());
                serviceIntend.putExtras(bundle);
            }
        }
        context.startService(serviceIntend);
    }

    /**
     * Starts NotificationService for a system notification. The content argument becomes the
     * title, and data is the order id.
     */
    private void notification(Context context, String content, String data,int notifyType, String startActivityAction,AuthMiMsg authMiMsg) {
        Intent serviceIntend = new Intent(context,NotificationService.class);
        serviceIntend.putExtra("action", "notification");
        serviceIntend.putExtra("title", content);
        serviceIntend.putExtra("notifyType", notifyType);
        // Exactly one of batchId or orderId is sent: a non-empty batchId replaces the order id.
        if(!TextUtils.isEmpty(authMiMsg.getBatchId())){//外送以及扫桌订单
            serviceIntend.putExtra("batchId", authMiMsg.getBatchId());
        }else{
            serviceIntend.putExtra("orderId", data);//跳详情的
        }

        // The action lets the notification open a different detail screen per message kind.
        serviceIntend.putExtra("startActivityAction", startActivityAction);//确定不同的跳转详情界面
        serviceIntend.putExtra("weighableFlag", authMiMsg.getWeighableFlag());//称重
        // Sound files are attached under the same rule as in showDialog.
        if(authMiMsg.getSoundConfig() != null){
            if(1 == authMiMsg.getSoundConfig().getIsPlay()){
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SoundListBean", authMiMsg.getSoundConfig().getSoundList());
                serviceIntend.putExtras(bundle);
            }
        }
        context.startService(serviceIntend);
    }

    /**
     * 注册推送服务，服务器返回结果之后的回调
     *
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only logs the registration result to the log and the SD card before passing it to the
        // superclass.
        LogUtils.e(TAG, "onReceiveRegisterResult : " + message.toString());
        PrintLogUtils.write2SDcard("onReceiveRegisterResult="+message.toString()+"\nregId="+
                MiPushClient.getRegId(GlobalContext.getInstance())+"\nallAlias="+ MiPushClient.getAllAlias(GlobalContext.getInstance()).toString());
        super.onReceiveRegisterResult(context, message);
    }

    /**
     * 命令执行结果的回调
     *
     * 注册、设置用户账号和取消用户账号等命令返回结果时被调用。
     *
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(TAG, "onCommandResult : " + message.toString());
        PrintLogUtils.write2SDcard("onCommandResult="+message.toString()+"\nregId="+
                MiPushClient.getRegId(GlobalContext.getInstance())+"\nallAlias="+ MiPushClient.getAllAlias(GlobalContext.getInstance()).toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // For a successful register command (result code 0), the first argument is the
        // registration id, which is only logged. The superclass is invoked only inside this
        // register branch.
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {//注册成功后记录regid
            if (message.getResultCode() == 0L) {
                String mRegID = arguments.get(0);
                LogUtils.e("onReceiveMessage", "mRegID : " + mRegID);
            }
            super.onCommandResult(context, message);
        }
    }
}
