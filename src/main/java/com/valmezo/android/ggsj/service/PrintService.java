/*
 * Prints an order's customer ticket and/or kitchen tickets when an intent arrives, then reports
 * the printed order ids back to the server. onHandleIntent copies the extras into fields and
 * stores any auto-print switches through PrinterUtils. It calls print only when an orderId extra
 * is present. print fetches the order synchronously over HTTP and parses it with Gson into the
 * order field. It then chooses what to print, either from the stored auto-print switches for web
 * orders or from the printType and isPrintAll extras. When a kitchen print returns true,
 * getOrderIds reads the same order and isPrintAll fields to build the id list that
 * OrderHttpRequest.submitPrint receives.
 */
package com.valmezo.android.ggsj.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 手机通知打印
 */
public class PrintService extends IntentService {
    private static final String TAG = "PrintService";

    //账单列表中传来intent的名
    private static final String PRINT_TYPE = "printType";//是打印小票还是打印制作单
    private static final String PRINT_NUM = "printNum";
    private static final String IS_PRINT_ALL = "isPrintAll";//打印全部，还是打印部分制作单

    //打印类型值
    private static final String PRINT_CUSTOMER = "0"; //打印小票
    private static final String PRINT_KITCHEN = "1";//打印制作单

    /**
     * These are the values compared against isPrintAll; print and getOrderIds use them to choose
     * between the "all" and "add" kitchen modes.
     */
    private static final String KITCHEN_ALL = "1";//全部制作单
    private static final String KITCHEN_ADD = "0";//部分制作单

    //订单成员变量
    private String orderId;
    private String printType;
    private int printNum;
    private String isPrintAll;
    private String authDeviceName;

    /**
     * These start as empty strings so the equals checks in print work when the extras are absent;
     * within one service instance, a value set by an earlier intent remains if a later intent
     * omits the extra.
     */
    private String isWebOrder = "";
    private String isAddOrder = "";
    /**
     * Kept as fields because getOrderIds reads order after print has filled it.
     */
    private GetOrderDetailResult order;//解析后的结果
    private OrderInfo mOrder;//获取的订单信息

    public PrintService(String name) {
        super(name);
    }

    public PrintService() {
        super("PrintService");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the blocking HTTP call in
     * print does not stall the UI.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e(TAG, "手机通知打印");
        if (intent.hasExtra("isWebOrder")) {
            isWebOrder = intent.getStringExtra("isWebOrder");
        }
        if (intent.hasExtra("isAddOrder")) {
            isAddOrder = intent.getStringExtra("isAddOrder");
        }
        // Only non-empty values overwrite the stored switches, and print reads them back through
        // the PrinterUtils getters.
        if (intent.hasExtra("autoPrintKitchenOrder")) {
            if (!TextUtils.isEmpty(intent.getStringExtra("autoPrintKitchenOrder")))
                PrinterUtils.saveAutoPrintKitchenStatus(intent.getStringExtra("autoPrintKitchenOrder"));
        }
        if (intent.hasExtra("autoPrintReceipt")) {
            if (!TextUtils.isEmpty(intent.getStringExtra("autoPrintReceipt")))
                PrinterUtils.saveAutoPrintCustomerStatus(intent.getStringExtra("autoPrintReceipt"));
        }
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
            if (intent.hasExtra("printType")) {
                printType = intent.getStringExtra("printType");
                authDeviceName = intent.getStringExtra("authDeviceName");
                //如果是打印制作单，则还有是否全部制作打印的option
                if (printType.equals(PRINT_KITCHEN)) {
                    if (intent.hasExtra(IS_PRINT_ALL))
                        isPrintAll = intent.getStringExtra(IS_PRINT_ALL);
                }
            }
            if (intent.hasExtra("printNum")) {
                // The default 1 applies only when the extra exists but is not an int; with no
                // printNum extra, the field keeps its previous value, which is 0 on a fresh
                // instance.
                printNum = intent.getIntExtra("printNum", 1);
            }
            print();
        }

    }

    /**
     * 获取订单详情，发起打印
     */
    private void print() {
        try {
            HttpUtils http = new HttpUtils();
            // Both the response text and the request parameters use the GBK charset.
            http.configResponseTextCharset("GBK");
            LoginValueUtils utils = new LoginValueUtils();
            //设置post参数
            RequestParams params = new RequestParams("GBK");
            params.addBodyParameter("orderId", orderId);
            //请求网络,同步请求
            String url = utils.getAppNodeUrl() + "order/queryOrderInfoToEnt.action" + ";jsessionid=" + utils.getSessionId();
            ResponseStream stream = null;
            stream = http.sendSync(HttpRequest.HttpMethod.POST, url, params);
            String json = stream.readString();

            //将网络结果解析成javabean
            Gson gson = new Gson();
            order = gson.fromJson(json, GetOrderDetailResult.class);
            //如果code是成功
            if (order == null || "00".equals(order.getReturnCode())) {
                if (order != null) {
                    mOrder = order.getOrderInfo();
                    LogUtils.e(TAG, "获取订单详情成功");

                    // Only kitchen prints set this, so a customer ticket on its own never triggers
                    // the status upload.
                    boolean needPutPrintStatus = false;//是否需要跟新打印状态（0）

                    if (isWebOrder.equals("1")) {
                        //顾客下单自动打印，按自动打印状态决定是否打印
                        LogUtils.e(TAG, "顾客下单自动打印");
                        if (PrinterUtils.getAutoPrintCustomerStatus().equals("1")) {
                            //打印小票
                            PrintUtils.printOrderTicket(order, printNum);
                        }
                        if (PrinterUtils.getAutoPrintKitchenStatus().equals("1")) {
                            //打印制作单
                            //默认为全部制作单，如果有增加菜品，则为部分制作单
                            if (TextUtils.isEmpty(isAddOrder) || isAddOrder.equals("0")) {
                                isPrintAll = KITCHEN_ALL;
                            } else
                                isPrintAll = KITCHEN_ADD;

                            if (isPrintAll.equals(KITCHEN_ADD)) {
                                LogUtils.d(TAG, "推送打印部分厨房单");
                                // A null or empty authDeviceName is passed as "", so
                                // printOrderMenuTicket always receives a non-null name.
                                if (!TextUtils.isEmpty(authDeviceName))
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "add", authDeviceName, printNum);
                                else
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "add", "", printNum);
                            } else if (isPrintAll.equals(KITCHEN_ALL)) {
                                LogUtils.d(TAG, "推送打印全部厨房单");
                                if (!TextUtils.isEmpty(authDeviceName))
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "all", authDeviceName, printNum);
                                else
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "all", "", printNum);
                            }
                        }

                    } else {
                        LogUtils.e(TAG, "推送或者本机打印");
                        // In this branch the extras printType and isPrintAll decide what prints,
                        // not the stored switches.
                        if (printType.equals(PRINT_CUSTOMER)) {
                            PrintUtils.printOrderTicket(order, printNum);
                            LogUtils.d(TAG, "推送打印小票");
                        } else if (printType.equals(PRINT_KITCHEN)) {
                            LogUtils.d(TAG, "推送打印厨房单");
                            if (isPrintAll.equals(KITCHEN_ADD)) {
                                LogUtils.d(TAG, "推送打印部分厨房单");
                                if (!TextUtils.isEmpty(authDeviceName))
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "add", authDeviceName, printNum);
                                else
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "add", "", printNum);
                            } else if (isPrintAll.equals(KITCHEN_ALL)) {
                                LogUtils.d(TAG, "推送打印全部厨房单");
                                if (!TextUtils.isEmpty(authDeviceName))
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "all", authDeviceName, printNum);
                                else
                                    needPutPrintStatus = PrintUtils.printOrderMenuTicket(mOrder, "all", "", printNum);
                            }
                        }
                    }
                    // getOrderIds builds the comma-separated list of ids from the same parsed
                    // order.
                    if (needPutPrintStatus)
                        OrderHttpRequest.submitPrint(null, getOrderIds(), null);
                } else {
                    // Shown on the main thread: this worker thread has no looper to toast from.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UITools.Toast("打印失败");
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Network, parsing and printing exceptions all end here and are only logged, so a
            // failed job prints nothing and shows no toast.
            LogUtils.e(e.getMessage(), e.toString());
        }
    }

    /**
     * 将已打印的orderId统计返回，提交给后台
     */
    private String getOrderIds() {
        // Example for all mode: parent A with sub-orders B and C gives "A,B,C". In add mode, only
        // orders whose print flag is "0" count: parent A flagged "1" with B and C flagged "0"
        // gives "B,C".
        String ids = "";
        if (order != null) {
            if (isPrintAll.equals(KITCHEN_ALL)) {
                //打印全部，所有的orderId变为已打印
                OrderInfo orderInfo = order.getOrderInfo();
                String orderId = orderInfo.getOrderId();
                ids += orderId;
                String temp = "";
                // With no sub-orders, the result is just the parent id.
                if (orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0) {
                    for (int i = 0; i < orderInfo.getSubOrderList().size(); i++) {
                        temp = orderInfo.getSubOrderList().get(i).getOrderId();
                        ids += "," + temp;
                    }
                }
            } else {
                //打印部分制作单，打印几个变几个
                OrderInfo orderInfo = order.getOrderInfo();
                String orderId = orderInfo.getOrderId();
                if (orderInfo.getPrint().equals("0"))
                    ids += orderId;
                String temp = "";
                if (orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0) {
                    for (OrderInfo or : orderInfo.getSubOrderList()) {
                        temp = or.getOrderId();
                        if (or.getPrint().equals("0")) {
                            // The comma is added only when ids is already non-empty, because the
                            // parent may have been skipped above.
                            if (ids.equals("")) {
                                ids += temp;
                            } else {
                                ids += "," + temp;
                            }
                        }
                    }
                }
            }
        }
        return ids;
    }

}
