/*
 * Keeps one process-wide WebSocket connection to the server and turns each incoming JSON text
 * message into local app actions. Static methods create, replace, close and write to the one
 * shared client. The library's onMessage callback parses each frame into AuthMiMsg, answers PING
 * with PONG, acknowledges every other business type with its messageId, then branches on bizType.
 * The branches save login and printer settings, clear the session, start printing, or pass order
 * and payment events to doWhat. doWhat checks the session and order rights, then chooses
 * showDialog in the foreground or notification in the background, and both of those hand the work
 * to NotificationService through an Intent.
 */
package com.valmezo.android.ggsj.http;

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

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebSocketClient extends WebSocketClient {
    /**
     * 成员身份变更
     */
    public static final String memberPrivilege = "com.valmezo.android.ggsj.ent_member_privilege";
    /**
     * The single shared client, or null before createWebSocket and after closeWebSocket. It is
     * volatile and every static accessor is synchronized on the class, so a reference set on one
     * thread is seen by the socket thread and the UI thread.
     */
    private static volatile MyWebSocketClient myWebSocketClient;
    /**
     * PINT and PONG are the only bizType values onMessage answers differently from the numeric
     * codes.
     */
    public static final String PINT = "PING";
    public static final String PONG = "PONG";
    /**
     * The numeric bizType codes are instance fields rather than static constants, which is why
     * some branches read them through MyWebSocketClient.this.
     */
    public final String AUTH_LOGIN = "1101";
    public final String VERIFY_COUPON_REMIND = "1102";
    public final String CANCEL_AUTH_LOGIN = "1103";
    //    操作权限变更
    public final String CHANGE_AUTH_RIGHT = "1104";
    public final String CHANGE_TABLE_SWITCH = "1105";
    public final String ORDER_MESSAGE = "1106";
    //加菜
    public final String ADD_ORDER_MESSAGE = "1107";
    //    桌位
    public final String USER_SEAT_MSG = "1108";
    //    优码/买单收款
    public final String USER_PAY_SUCCESS_MSG = "1109";
    //    顾客取消订单
    public final String USER_CANCEL_MAG = "1110";
    //打印字体信息设置
    public final String CHANGE_TEXT_FONT = "1111";
    //成员变价
    public final String MEMBER_TO_CHANGE_PRICE = "1112";
    //取消成员变价
    public final String MEMBER_TO_CANCEL_CHANGE_PRICE = "1113";
    public final String RELEASE_ANNOUNCEMENT = "1116";
    //    远程呼叫出品
    public final String MESSAGE_TO_PRINT = "1117";
    // 重新出品
    public final String MESSAGE_TO_REPRINT = "1118";
    //    确认订单
    public final String CONFIRM_ORDER = "1119";
    //    外送订单
    public final String DELIVERY_ORDER = "1120";
    //   全局收款
    public final String PAY_ORDER = "1121";
    public final String receiveMeals = "com.valmezo.android.ggsj.receiveMeals";
    /**
     * Set in the constructor from CommonUtils rather than fixed here, so its value is fixed for
     * the life of each client instance.
     */
    public final String orderDetail;
    public final String hospitalOrderDetail = "com.valmezo.android.ggsj.hospitalOrderDetail";

    /**
     * Returns null until createWebSocket has run and again after closeWebSocket, so callers must
     * check the result.
     */
    public static synchronized MyWebSocketClient getInstance() {
        return myWebSocketClient;
    }

    /**
     * Each call first closes and drops any existing client, so the null checks below always pass
     * and a new client is built for the given URL. connect() returns before the handshake
     * completes, and onOpen reports the open connection later.
     */
    public synchronized static void createWebSocket(String serverUrl) {
        LogUtils.e("MyWebSocketClient", "createWebSocket:" + serverUrl);
        closeWebSocket();
        if (myWebSocketClient == null) {
            synchronized (MyWebSocketClient.class) {
                if (myWebSocketClient == null) {
                    myWebSocketClient = new MyWebSocketClient(URI.create(serverUrl));
                    myWebSocketClient.connect();
                }
            }
        }


    }

    /**
     * Messages are dropped without error when no client exists. onMessage uses this to send its
     * acknowledgement on the same shared client.
     */
    public static synchronized void sendMsg(String msg) {
        LogUtils.e("MyWebSocketClient", "sendMsg:" + msg);
        if (myWebSocketClient != null) {
            myWebSocketClient.send(msg);
        }
    }

    /**
     * The finally block clears the reference even if close() throws, so a failed close never stops
     * the next createWebSocket from building a fresh client.
     */
    public synchronized static void closeWebSocket() {


        try {
            if (myWebSocketClient != null) {
                myWebSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myWebSocketClient = null;
        }

    }

    public MyWebSocketClient(URI serverUri) {
        super(serverUri);
        // Resolved once per connection; every order branch in onMessage and notification taps
        // later reuse this value.
        orderDetail = CommonUtils.getDetailActionByProductId();

    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.e("MyWebSocketClient", "OnOpen");

    }

    /**
     * Called on the library's socket thread for each text frame. Empty text, JSON that Gson can't
     * parse and messages without a bizType are ignored with no reply.
     */
    @Override
    public void onMessage(final String message) {
        LogUtils.e("MyWebSocketClient", "onMessage:" + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Gson gson = new Gson();
        AuthMiMsg authMiMsg = null;
        try {
            authMiMsg = gson.fromJson(message, AuthMiMsg.class);
        } catch (Exception e) {
            return;
        }
        if (TextUtils.isEmpty(authMiMsg.getBizType())) {
            return;
        }
        String bizType = authMiMsg.getBizType();
        // The reply is built before any dispatch. PING gets a PONG with status SEND, an incoming
        // PONG ends here with no reply, and every other bizType, known or not, is echoed with its
        // messageId and status GET.
        AuthMiMsg authMsgOut = new AuthMiMsg();
        if (PINT.equals(bizType)) {
            authMsgOut.setBizType(PONG);
            authMsgOut.setStatus("SEND");
        } else if (PONG.equals(bizType)) {
            return;
        } else {
            authMsgOut.setBizType(bizType);
            authMsgOut.setMessageId(authMiMsg.getMessageId());
            authMsgOut.setStatus("GET");
        }

        // The acknowledgement goes out before the branch runs, so the server sees the message as
        // received even if handling below fails.
        sendMsg(GsonUtils.GsonString(authMsgOut));
        //登录
        if (AUTH_LOGIN.equals(bizType)) {
            // Saves the login values the server pushed and marks the app as logged in; see
            // authLogin.
            authLogin(authMiMsg, message);
        } else if (VERIFY_COUPON_REMIND.equals(bizType)) {
            GlobalContext.getInstance().startService(new Intent(GlobalContext.getInstance(), PushCouponsService.class));
        } else if (CANCEL_AUTH_LOGIN.equals(bizType)) {//取消授权登录
            MiPushClient.unsetUserAccount(GlobalContext.getInstance(), authMiMsg.getEntId(), null);
            DBHelper helper = new DBHelper();
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            loginValueUtils.deleteAllInfos(true);
            helper.deleteDbData();
            ActivityHelper.getInstance().exit();
            GlobalContext.getInstance().startActivity(QrCodeLoginActivity.newIntent());
            //关闭轮询
            GlobalContext.getInstance().stopPollingService(GlobalContext.getInstance(), GlobalConnectionService.class);
//            关闭打印机服务
            GlobalContext.getInstance().stopService(new Intent(GlobalContext.getInstance(), GlobalConnectionService.class));
        } else if (MyWebSocketClient.this.CHANGE_TABLE_SWITCH.equals(bizType)) {
            // Only saves the table switch when the message carries one; an empty value leaves the
            // stored setting unchanged.
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            if (!TextUtils.isEmpty(authMiMsg.getDeskSwitchStatus())) {
                Map<String, String> map = new HashMap<>();
                map.put("is_distinguish_table_num", authMiMsg.getDeskSwitchStatus());
                loginValueUtils.saveInfosByMap(map);
            }
        } else if (ORDER_MESSAGE.equals(bizType)) {
            // New orders and seat messages share the same fixed title and content, set the red dot
            // (change true) and open the order detail action.
            doWhat(GlobalContext.getInstance(), true, "有新订单", "您有未处理的新订单！", authMiMsg, true, orderDetail, false);
        } else if (USER_SEAT_MSG.equals(bizType)) {
            doWhat(GlobalContext.getInstance(), true, "有新订单", "您有未处理的新订单！", authMiMsg, true, orderDetail, false);
        } else if (ADD_ORDER_MESSAGE.equals(bizType)) {//加菜
            doWhat(GlobalContext.getInstance(), true, "顾客加菜", authMiMsg.getDialogContent(), authMiMsg, true, orderDetail, false);
        } else if (DELIVERY_ORDER.equals(bizType)) {
            doWhat(GlobalContext.getInstance(), true, "有外送订单，请确认", authMiMsg.getDialogContent(), authMiMsg, true, orderDetail, false);
        } else if (CONFIRM_ORDER.equals(bizType)) {
            // The title passed here is empty, but showDialog takes its type 4 branch for
            // CONFIRM_ORDER, which does not use the title.
            doWhat(GlobalContext.getInstance(), true, "", authMiMsg.getDialogContent(), authMiMsg, true, orderDetail, false);
        } else if (USER_PAY_SUCCESS_MSG.equals(bizType) || PAY_ORDER.equals(bizType)) {
            // A voucher prints only when payType is not "0" and auto-print of vouchers is on,
            // whether or not the payment came from the collection code checked next.
            if (!"0".equals(authMiMsg.getPayType())) {
                if (QNPrinterSetting.getAutoPrintVoucher()) {
                    QNPrintManager.printVoucherControl(authMiMsg.getOrderId(), null, authMiMsg.getMessageId());
                }
            }
            // When intercept accepts the paymentId, doWhat is skipped. Only the
            // has_new_message_arrived broadcast (payType "0" only) and the user_pay_success
            // EventBus event are sent.
            if (PayeeOnlineQRcodeActivity.intercept(authMiMsg.getPaymentId())) { //是收款码
                if ("0".equals(authMiMsg.getPayType())) {
                    GlobalContext.getInstance().sendBroadcast(new Intent("com.valmezo.android.ggsj.has_new_message_arrived"));
                }
                EventBus.getDefault().post(new CommonEvent("user_pay_success"));
            } else {
                // Trace for bizType "1121" with payType "1" and a paymentId intercept rejects: a
                // voucher may print above, then doWhat runs with no broadcast and no red dot and
                // with the receiveMeals action. With payType "0" it would broadcast, set the red
                // dot and use orderDetail instead.
                if ("0".equals(authMiMsg.getPayType())) {
                    if (USER_PAY_SUCCESS_MSG.equals(bizType)) {
                        // A non-empty batchId switches the tap target to hospitalOrderDetail;
                        // USER_PAY_SUCCESS_MSG never sets the red dot.
                        if (!TextUtils.isEmpty(authMiMsg.getBatchId())) {
                            doWhat(GlobalContext.getInstance(), true, "优码收款", authMiMsg.getDialogContent(), authMiMsg, false, hospitalOrderDetail, false);
                        } else {
                            doWhat(GlobalContext.getInstance(), true, "优码收款", authMiMsg.getDialogContent(), authMiMsg, false, orderDetail, false);
                        }
                    } else if (PAY_ORDER.equals(bizType)) {
                        doWhat(GlobalContext.getInstance(), true, "收到货款", authMiMsg.getDialogContent(), authMiMsg, true, orderDetail, false);
                    }
                } else {
                    if (USER_PAY_SUCCESS_MSG.equals(bizType)) {
                        doWhat(GlobalContext.getInstance(), false, "优码收款", authMiMsg.getDialogContent(), authMiMsg, false, receiveMeals, false);
                    } else if (PAY_ORDER.equals(bizType)) {
                        doWhat(GlobalContext.getInstance(), false, "收到货款", authMiMsg.getDialogContent(), authMiMsg, false, receiveMeals, false);
                    }
                }
            }

        } else if (MyWebSocketClient.this.USER_CANCEL_MAG.equals(bizType)) {
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            if (!TextUtils.isEmpty(authMiMsg.getOrderId()) && !TextUtils.isEmpty(loginValueUtils.getSessionId())) {
                if (loginValueUtils.getHasOrderRight()) {
                    if (!TextUtils.isEmpty(authMiMsg.getNotifyTitle())) {
                        notification(GlobalContext.getInstance(), authMiMsg.getNotifyTitle(), authMiMsg.getOrderId(), orderDetail, authMiMsg);
                    }
                }
            }
        } else if (CHANGE_TEXT_FONT.equals(bizType)) {
            // Each printer setting is applied only when present, so a message may change just one
            // of them. The PrintFontSizeChange broadcast goes out in every case.
            if (!TextUtils.isEmpty(authMiMsg.getFontSize())) {
                QNPrinterSetting.setPrintTextSize(authMiMsg.getFontSize());
            }
            if (!TextUtils.isEmpty(authMiMsg.getAutoPrintReceipt())) {
                QNPrinterSetting.setAutoPrintCustom(authMiMsg.getAutoPrintReceipt());
            }
            if (!TextUtils.isEmpty(authMiMsg.getAutoPrintKitchenOrder())) {
                QNPrinterSetting.setAutoPrintKitchen(authMiMsg.getAutoPrintKitchenOrder());
            }
            if (!TextUtils.isEmpty(authMiMsg.getKitchenPrintStyle())) {
                QNPrinterSetting.setPrintKitchenFormat(authMiMsg.getKitchenPrintStyle());
            }
            Intent intent = new Intent("com.valmezo.android.ggsj.PrintFontSizeChange");
            intent.putExtra("changeSetting", true);
            GlobalContext.getInstance().sendBroadcast(intent);
            LogUtils.d("推送打印设置", "保存成功" + authMiMsg.getFontSize());
        } else if (MEMBER_TO_CHANGE_PRICE.equals(bizType)) {
            // Title and content are null here, but the matching showDialog branch sends type "2"
            // and never reads them.
            doWhat(GlobalContext.getInstance(), true, null, null, authMiMsg, true, memberPrivilege, false);
        } else if (MEMBER_TO_CANCEL_CHANGE_PRICE.equals(bizType)) {
            // Cancelling a member price change only refreshes the order list, under the same order
            // id, session and rights checks as doWhat.
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            if (!TextUtils.isEmpty(authMiMsg.getOrderId()) && !TextUtils.isEmpty(loginValueUtils.getSessionId())) {
                if (loginValueUtils.getHasOrderRight()) {
                    GlobalContext.getInstance().sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                }
            }
        } else if (RELEASE_ANNOUNCEMENT.equals(bizType)) {
            // Announcements are handled only when getBossLogin returns "1". The raw message is
            // parsed again as Announcement, and one with an empty id is ignored.
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            if (loginValueUtils.getBossLogin().equals("1")) {
                Announcement announcement = GsonUtils.GsonToBean(message, Announcement.class);
                if (!TextUtils.isEmpty(announcement.getAnnouncementId())) {
                    NewAnnouncementRedDotUtils announcementRedDotUtils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                    announcementRedDotUtils.saveNewAnnouncementRedDot(announcement.getAnnouncementId());
                    GlobalContext.getInstance().sendBroadcast(new Intent("com.valmezo.android.ggsj.has_new_announcement"));
                }
            }
        } else if (MESSAGE_TO_PRINT.equals(bizType) || MESSAGE_TO_REPRINT.equals(bizType)) {
            // The raw message and the local printer connection data are written to the print log
            // before printing, so every remote print request leaves a record.
            PrintLogUtils.write2SDcard(bizType + "接收消息" + message + "\n localprinterConfig" + QNPrinterDB.getPrinterConnectData());
            PrintPushContent printPushContent = new Gson().fromJson(message, PrintPushContent.class);
            // The message is parsed again as PrintPushContent. Its printOutlineIds are joined with
            // "," into one string for printControl, for example ids a and b give "a,b".
            QNPrintManager.printControl(CommonUtils.listToString(printPushContent.getPrintOutlineIds(), ","));
        }

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.e("MyWebSocketClient", "onClose:" + reason);
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.e("MyWebSocketClient", "onError:" + ex.getMessage());

    }

    /**
     * Builds one map of login values and saves it in a single call; fields that are absent or
     * empty are left out, so earlier stored values for them remain. isBossLogin is always stored
     * as "0".
     */
    private void authLogin(AuthMiMsg authMiMsg, String message) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(authMiMsg.getEntId())) {
            map.put("entId", authMiMsg.getEntId());
        }
        if (!TextUtils.isEmpty(authMiMsg.getAppNodeUrl())) {
            map.put("appNodeUrl", authMiMsg.getAppNodeUrl());
        }
        if (!TextUtils.isEmpty(authMiMsg.getMicrowebUrl())) {
            map.put("microwebUrl", authMiMsg.getMicrowebUrl());
        }
        if (!TextUtils.isEmpty(authMiMsg.getNpsUrl())) {
            map.put("npsUrl", authMiMsg.getNpsUrl());
        }
        map.put("isBossLogin", "0");
        if (!TextUtils.isEmpty(authMiMsg.getVerifyCouponRight())) {
            map.put("has_verify_coupon_right", authMiMsg.getVerifyCouponRight());
        }
        if (!TextUtils.isEmpty(authMiMsg.getReturnCouponRight())) {
            map.put("has_return_coupon_right", authMiMsg.getReturnCouponRight());
        }
        if (!TextUtils.isEmpty(authMiMsg.getDeviceName())) {
            map.put("device_name", authMiMsg.getDeviceName());
        }
        if (!TextUtils.isEmpty(authMiMsg.getOrderRight())) {
            map.put("has_order_right", authMiMsg.getOrderRight());
        }
        if (!TextUtils.isEmpty(authMiMsg.getDeskSwitchStatus())) {
            map.put("is_distinguish_table_num", authMiMsg.getDeskSwitchStatus());
        }
        if (!TextUtils.isEmpty(authMiMsg.getMemberController())) {
            map.put("has_member_manager_right", authMiMsg.getMemberController());
        }

        if (!TextUtils.isEmpty(authMiMsg.getInvoiceRight())) {
            map.put("invoice_right", authMiMsg.getInvoiceRight());
        }
        loginValueUtils.saveInfosByMap(map);

        try {
            // printSet is not part of AuthMiMsg, so the raw text is parsed again with org.json.
            // optString gives the nested object's JSON text, or "" when the key is missing, so
            // absent settings are skipped. A JSONException is only logged and login still finishes
            // below.
            JSONObject messageJson = new JSONObject(message);
            if (!TextUtils.isEmpty(messageJson.optString("printSet"))) {
                JSONObject o = new JSONObject(messageJson.optString("printSet"));
                String fontSize = o.optString("fontSize");
                String couplet = o.optString("couplet");
                String autoPrintKitchenOrder = o.optString("autoPrintKitchenOrder");
                String autoPrintReceipt = o.optString("autoPrintReceipt");
                String printReceiptrCouplet = o.optString("printReceiptrCouplet");
                String printKitchenOrderCouplet = o.optString("printKitchenOrderCouplet");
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

        // For every product version id except "3", the new-order reminder is switched on and the
        // polling service is started.
        if (!"3".equals(new LoginValueUtils().getProductVersionId())) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("is_remind_me_new_order_arrive", "1");
            loginValueUtils.saveInfosByMap(map1);
            GlobalContext.getInstance().startPollingService(GlobalContext.getInstance(), GlobalContext.pollingTime, GlobalConnectionService.class);
        }
        // The push account binding and the WX_AUTH_SUCCESS handler message come last, after all
        // settings are saved, so whatever reacts to that message finds them in place.
        CommonUtils.setUserAccount(authMiMsg.getEntId());
        Message msg = HandlerUtils.getInstance().getHandler().obtainMessage(HandlerUtils.MessageType.WX_AUTH_SUCCESS.getValue());
        HandlerUtils.getInstance().getHandler().sendMessage(msg);
    }

    /**
     * Does nothing unless the message has an orderId, a session id is stored and the user has
     * order rights. Then it shows the dialog when the app is in the foreground, or else a
     * notification if alreadyProcessed is false and notifyTitle is set. change saves a red dot
     * keyed by orderId, and isBroadcast sends has_new_message_arrived, whichever way was shown.
     */
    public void doWhat(Context context, boolean isBroadcast, String title, String content, AuthMiMsg parameter, boolean change, String action, boolean alreadyProcessed) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        if (!TextUtils.isEmpty(parameter.getOrderId()) && !TextUtils.isEmpty(loginValueUtils.getSessionId())) {
            if (loginValueUtils.getHasOrderRight()) {
                if (CommonUtils.isForeground(GlobalContext.getInstance())) {
                    showDialog(context, title, content, parameter);
                } else {
                    if (!alreadyProcessed && !TextUtils.isEmpty(parameter.getNotifyTitle())) {
                        notification(context, parameter.getNotifyTitle(), parameter.getOrderId(), action, parameter);
                    }
                }
                if (change) {
                    NewMsgRedDotUtils newMsgRedDotUtils = new NewMsgRedDotUtils(GlobalContext.getInstance());
                    newMsgRedDotUtils.saveNewMsgRedDot(parameter.getOrderId());
                }
                if (isBroadcast) {
                    context.sendBroadcast(new Intent("com.valmezo.android.ggsj.has_new_message_arrived"));
                }
            }
        }
    }


    /**
     * Always asks NotificationService for a dialog. CONFIRM_ORDER, DELIVERY_ORDER and
     * ADD_ORDER_MESSAGE with weighableFlag "1" send type "4" with the order fields,
     * MEMBER_TO_CHANGE_PRICE sends type "2", and every other bizType sends type "1" with title,
     * content and button labels.
     */
    private void showDialog(Context context, String title, String content, AuthMiMsg parameter) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("action", "dialog");
        // Default empty flag; the type 4 branches below overwrite it with the message's
        // weighableFlag.
        intent.putExtra("weighableFlag", "");
        if (this.MEMBER_TO_CHANGE_PRICE.equals(parameter.getBizType())) {
            intent.putExtra("type", "2");
        } else if (this.CONFIRM_ORDER.equals(parameter.getBizType())) {
            // 确认订单
            intent.putExtra("type", "4");
            intent.putExtra("bizType", parameter.getBizType());
            intent.putExtra("totalPrice", parameter.getTotalPrice());
            intent.putExtra("orderNo", parameter.getOrderNo());
            intent.putExtra("deskNo", parameter.getDeskNo());
            intent.putExtra("orderId", parameter.getOrderId());
            intent.putExtra("dishNum", parameter.getNum());
            intent.putExtra("deskType", parameter.getDeskType());
            intent.putExtra("weighableFlag", parameter.getWeighableFlag());
            intent.putExtra("amount", parameter.getAmount());
            intent.putExtra("receiveStatus", parameter.getReceiveStatus());
        } else if ("1".equals(parameter.getWeighableFlag()) && this.ADD_ORDER_MESSAGE.equals(parameter.getBizType())) {
            // 称重加菜
            intent.putExtra("type", "4");
            intent.putExtra("bizType", parameter.getBizType());
            intent.putExtra("totalPrice", parameter.getTotalPrice());
            intent.putExtra("orderNo", parameter.getOrderNo());
            intent.putExtra("deskNo", parameter.getDeskNo());
            intent.putExtra("orderId", parameter.getOrderId());
            intent.putExtra("dishNum", parameter.getNum());
            intent.putExtra("deskType", parameter.getDeskType());
            intent.putExtra("weighableFlag", parameter.getWeighableFlag());
            intent.putExtra("amount", parameter.getAmount());
            intent.putExtra("receiveStatus", parameter.getReceiveStatus());
        } else if (this.DELIVERY_ORDER.equals(parameter.getBizType())) {
            //外送订单
            intent.putExtra("type", "4");
            intent.putExtra("bizType", parameter.getBizType());
            intent.putExtra("totalPrice", parameter.getTotalPrice());
            intent.putExtra("orderNo", parameter.getOrderNo());
            intent.putExtra("deskNo", parameter.getDeskNo());
            intent.putExtra("orderId", parameter.getOrderId());
            intent.putExtra("dishNum", parameter.getNum());
            intent.putExtra("deskType", parameter.getDeskType());
            intent.putExtra("weighableFlag", parameter.getWeighableFlag());
            intent.putExtra("amount", parameter.getAmount());
            intent.putExtra("receiveStatus", parameter.getReceiveStatus());
        } else {
            intent.putExtra("type", "1");
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("bizType", parameter.getBizType());
            intent.putExtra("isRisk", parameter.getIsRisk());
            intent.putExtra("orderType", parameter.getOrderType());
            if (this.USER_CANCEL_MAG.equals(parameter.getBizType())) {
                intent.putExtra("leftbtn", "我知道了");
                intent.putExtra("rightbtn", "查看详情");
            } else if (CONFIRM_ORDER.equals(parameter.getBizType())) {
                intent.putExtra("leftbtn", "查看详情");
                intent.putExtra("rightbtn", "确认订单");
                intent.putExtra("payType", parameter.getPayType());
            } else if (USER_PAY_SUCCESS_MSG.equals(parameter.getBizType())) {
                intent.putExtra("leftbtn", "知道了");
                intent.putExtra("rightbtn", "查看");
                intent.putExtra("payType", parameter.getPayType());
            } else if (USER_PAY_SUCCESS_MSG.equals(parameter.getBizType()) || PAY_ORDER.equals(parameter.getBizType())) {
                intent.putExtra("leftbtn", "知道了");
                intent.putExtra("rightbtn", "查看");
                intent.putExtra("payType", parameter.getPayType());
            } else {
                intent.putExtra("leftbtn", "稍候处理");
                intent.putExtra("rightbtn", "立即处理");
            }
        }
        // The orderId is always attached as data; batchId is added as well only when present.
        intent.putExtra("data", parameter.getOrderId());
        if (!TextUtils.isEmpty(parameter.getBatchId())) {
            intent.putExtra("batchId", parameter.getBatchId());
        }
        // Sounds are attached only when a sound config exists and its isPlay equals 1; otherwise
        // the service gets no SoundListBean list.
        if (parameter.getSoundConfig() != null && 1 == parameter.getSoundConfig().getIsPlay()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SoundListBean", parameter.getSoundConfig().getSoundList());
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    /**
     * Asks NotificationService for a system notification whose tap opens the given action. A
     * non-empty batchId replaces the orderId, so only one of the two extras is sent, and sounds
     * follow the same isPlay rule as showDialog.
     */
    private void notification(Context context, String title, String data, String action, AuthMiMsg parameter) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("action", "notification");
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(parameter.getBatchId())) {
            intent.putExtra("batchId", parameter.getBatchId());
        } else {
            intent.putExtra("orderId", data);
        }
        intent.putExtra("startActivityAction", action);
        intent.putExtra("weighableFlag", parameter.getWeighableFlag());
        if (parameter.getSoundConfig() != null && 1 == parameter.getSoundConfig().getIsPlay()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SoundListBean", parameter.getSoundConfig().getSoundList());
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

}
