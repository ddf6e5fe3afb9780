/*
 * Builds printable receipts from server print jobs and from local order data, and routes them to
 * the printer queue or to a fallback string printer. Server jobs enter through printControl or
 * printControlInsureSuc. They then pass through dealGetPrintData, where parsePrintRecordDataNew
 * groups the print settings into one PrintRecordInfo per print-outline id before handing the list
 * to PrintHelper. HandlePrintData stores records it has not seen in the greenDAO table and passes
 * each one to printRecordData, which filters the data per setting, formats it, joins the copies
 * into one byte buffer and enqueues a PrintTask. The local SmartPos and voucher paths build
 * records from the configured printers; when no printer qualifies, they format strings and send
 * them to UnionPaymentUtils. The parse* methods turn order beans into PrintData, and the static
 * isPrint flag is shared by both local paths.
 */
package com.valmezo.android.ggsj.print;

import android.content.Intent;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.GetPrintDataList;
import com.valmezo.android.ggsj.print.bean.GetPrintDataResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.PrintSetting;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.dataformat.BaseFormat;
import com.valmezo.android.ggsj.print.dataformat.Format;
import com.valmezo.android.ggsj.print.dataformat.FormatB;
import com.valmezo.android.ggsj.print.dataformat.FormatBDelivery;
import com.valmezo.android.ggsj.print.dataformat.FormatBHospital;
import com.valmezo.android.ggsj.print.dataformat.FormatC;
import com.valmezo.android.ggsj.print.dataformat.FormatD;
import com.valmezo.android.ggsj.print.dataformat.FormatDDelivery;
import com.valmezo.android.ggsj.print.dataformat.FormatF;
import com.valmezo.android.ggsj.print.dataformat.FormatFDelivery;
import com.valmezo.android.ggsj.print.dataformat.FormatFHospital;
import com.valmezo.android.ggsj.print.dataformat.FormatFactory;
import com.valmezo.android.ggsj.print.dataformat.FormatG;
import com.valmezo.android.ggsj.print.dataformat.FormatTest58;
import com.valmezo.android.ggsj.print.dataformat.FormatTest58Delivery;
import com.valmezo.android.ggsj.print.dataformat.FormatTest80;
import com.valmezo.android.ggsj.print.dataformat.FormatTest80Delivery;
import com.valmezo.android.ggsj.print.dataformat.FormatVoucher;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.printtask.PrintHelper;
import com.valmezo.android.ggsj.print.printtask.PrintTask;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every member is static, so the class acts as a set of functions plus the one shared isPrint
 * flag.
 */
public class QNPrintManager {

    /**
     * Each local print method resets this to false and sets it to true as soon as it builds any
     * record for a configured printer. Right after its loop, the method reads it to decide whether
     * to start the direct string-printing thread. Being static, it is shared by all calls.
     */
    private static boolean isPrint = false;

    /**
     * 中心控制获取打印数据：进行打印相关操作
     * @param printOutlineIds 离线打印信息标识
     */
    public static void printControl(final String printOutlineIds) {

        Map<String, String> params = new HashMap<>();
        // A null id list is sent as an empty string, which means a general poll rather than a
        // request for specific outline ids.
        params.put("printOutlineIds", (printOutlineIds == null) ? "" :printOutlineIds);
        params.put("deviceId", Constant.getDeviceId());

        // On success the polling interval is stored before the data is parsed, so the interval
        // updates even when the response yields no records. Failures are only logged; no retry is
        // made here.
        PrintHttpRequest.queryPendingPrintData(params, new GetInfoListener<GetPrintDataList>() {
            @Override
            public void onSuccess(GetPrintDataList getPrintDataList) {
                // Logging is limited to targeted requests, i.e. those with outline ids, to keep
                // routine polls out of the print log.
                if(!TextUtils.isEmpty(printOutlineIds)){
                    PrintLogUtils.e("成功获取打印信息",printOutlineIds);
                }
                GlobalContext.getInstance().setPollingIntervalTime(getPrintDataList.getPollingIntervalTime());
                dealGetPrintData(printOutlineIds,getPrintDataList);
            }

            @Override
            public void onFailure(String resultCode) {
                PrintLogUtils.e("获取打印信息失败","printOutlineIds : " + printOutlineIds + " returnCode："+ resultCode);

            }
        });
    }

    /**
     * 中心控制 打印占位小票
     * @param orderId
     */
    public static void printVoucherControl(String orderId,final PayResult payResult, final String messageId) {

        // Fetches the full order before printing a voucher. Any failure, or a successful call with
        // null data, only shows a toast and prints nothing.
        OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {

            @Override
            public void onGet(boolean isSuccess, GetOrderDetailResult data) {
                if (isSuccess) {
                    if (null != data) {
                        PrintData printData = parsePrintVoucherByOrder(data.getOrderInfo());
                        // Pay ways from the order detail win when that list is non-empty.
                        // Otherwise, if a PayResult with order info is given, its single pay way
                        // is wrapped in a list and its discount, pay amount and total price
                        // replace the values parsed from the order.
                        if(data.getOrderPayWay() != null && data.getOrderPayWay().size() > 0){
                            printData.setOrderPayWay(data.getOrderPayWay());
                        }else if(payResult !=null && payResult.getOrderInfo() !=null){
                            // A raw List holds the single pay-way object so it can be passed to
                            // setOrderPayWay.
                            List payWays = new ArrayList<>();
                            payWays.add(payResult.getOrderInfo().getOrderPayWay());
                            printData.setOrderPayWay(payWays);
                            printData.setPayDiscount(payResult.getOrderInfo().getDiscount());
                            printData.setPayAmount(payResult.getOrderInfo().getPayAmount());
                            printData.setSummaryPriceByFen(payResult.getOrderInfo().getTotalPrice());
                        }
                        // A header count of 1 enables voucher records for printers whose voucher
                        // count is above zero. The messageId becomes the outline id when it is not
                        // empty.
                        printLocalForVoucher(printData,1,messageId);
                    } else{
                        UITools.Toast("打印失败！");
                    }
                }else {
                    UITools.Toast("打印失败！");
                }
            }
        });
    }

    /**
     * 查询待打印数据，失败时重试
     */
    public static void printControlInsureSuc() {

        Map<String, String> params = new HashMap<>();
        params.put("printOutlineIds", "");
        params.put("deviceId", Constant.getDeviceId());

        // Same query as printControl with an empty id list, sent through the session-based post
        // whose callback does not run on the main thread.
        QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/queryPrintDatas.action", params, new CommonCallBack<GetPrintDataList>() {

            @Override
            public void onSuccess(GetPrintDataList printResult) {
                // Only return code "00" is processed; any other code is dropped without a retry.
                if("00".equals(printResult.getReturnCode())){
                    dealGetPrintData("",printResult);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryPrintContentInsureSuc","接口调用失败");
                // On a transport error it calls itself again at once with no delay or limit, so
                // retries continue until a request reaches onSuccess.
                printControlInsureSuc();
            }
        });
    }
    /**
     * Converts a server response into grouped print records and puts them on PrintHelper's parse
     * queue. An empty result stops here, and the parse-failure log is written only when specific
     * outline ids were requested.
     */
    private static void dealGetPrintData(String printOutlineIds,GetPrintDataList getPrintDataList){
        List<PrintRecordInfo> printRecordInfos = parsePrintRecordDataNew(getPrintDataList);
        if(printRecordInfos == null || printRecordInfos.size() == 0){
            if(!TextUtils.isEmpty(printOutlineIds)){
                PrintLogUtils.e("parse打印信息失败","printRecordInfos == null"+ (printRecordInfos==null)+ "");
            }
            return;
        }else{
            // Joins the outline ids for the log, each followed by a comma; for ids A and B the log
            // text ends with "A,B,".
            String printIds = "";
            for(PrintRecordInfo printRecordInfo :printRecordInfos){
                printIds += printRecordInfo.getPrintOutlineId()+",";
            }
            PrintLogUtils.write2SDcard("parse打印信息成功"+printIds);
        }
        // Only a non-empty list reaches the queue.
        PrintHelper.getInstance().enqueueParseData(printRecordInfos);
    }

    public static void HandlePrintData(List<PrintRecordInfo> printRecordInfos) {
        // Before storing new records, expired ones are removed through PrintUtils using an age
        // limit of 86400 (24*60*60). Each incoming record is then checked against the local
        // printer list and the stored records.
        PrintRecordInfoDao printRecordInfoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        //删除数据库中过期的打印记录
        PrintUtils.deleteOverDuePrintRecord(printRecordInfoDao, 24 * 60 * 60);
        //保存新的打印记录到数据库并打印
        for (PrintRecordInfo printRecordInfo : printRecordInfos) {
            //判断是否有该打印机，如果没有不进行任何处理;
            if (!QNPrinterSetting.hasPrinterConnectDataById(printRecordInfo.getPrinterId())) {
                // A record for a printer that is not configured locally is neither stored nor
                // printed.
                PrintLogUtils.e("本地无此打印机",printRecordInfo.getPrinterId());
                continue;
            }

            // greenDAO's unique() returns null when no row has this outline id, which marks the
            // record as new.
            PrintRecordInfo localPrintRecordInfo = printRecordInfoDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(printRecordInfo.getPrintOutlineId())).build().unique();
            // A record already in the table is only logged, so a job delivered twice by polling is
            // printed once.
            if (localPrintRecordInfo != null) {
                PrintLogUtils.e("打印任务在DB中的状态","OutLineId = "+localPrintRecordInfo.getPrintOutlineId() + " Status = "+ localPrintRecordInfo.getPrintStatus());
                localPrintRecordInfo.getPrintStatus();
            } else {
                // The insert must come before printing. When no buffer can be built,
                // printRecordData looks the record up by outline id to mark it failed, and that
                // lookup only succeeds once the row exists.
                printRecordInfoDao.insert(printRecordInfo);
                printRecordData(printRecordInfo);
            }
        }
    }


    /**
     * 按打印设置过滤打印数据
     * @param printData
     */
    public static PrintData parsePrintDataNew(PrintData printData, PrintSetting printSetting){

        // Works on a copy so that filtering for one setting does not change the PrintData shared
        // by the other settings of the same record.
        PrintData data = printData.copyBean();
        // Formats 6 to 9 with a non-empty sub-order id list keep only the listed add-orders. Other
        // formats, or an empty list, keep every add-order from the copy.
        if((printSetting.getFormat() == 6 || printSetting.getFormat() == 7 || printSetting.getFormat() == 8 || printSetting.getFormat() == 9)
                && printSetting.getSubOrderIdList() != null && printSetting.getSubOrderIdList().size() > 0){

            List<SubOrderInfo> addOrderList = new ArrayList<>();
            List<SubOrderInfo> initAddOrderList = printData.getAddOrderList();

            // Output order follows the id list, not the original add-order list. For ids [C, A]
            // and add-orders A, B and C, the result is [C, A]. An id listed twice adds that
            // sub-order twice.
            for (String orderId : printSetting.getSubOrderIdList()){
                if(initAddOrderList != null && initAddOrderList.size() > 0){
                    for(SubOrderInfo subOrderInfo : initAddOrderList){
                        if(subOrderInfo !=null){
                            if(orderId.equals(subOrderInfo.getOrderId())){
                                addOrderList.add(subOrderInfo.copySubOrderInfo());
                            }
                        }
                    }
                }

                //首单也在指定的订单中时保留首单信息
                if (printData != null && printData.getFirstOrder() != null
                        && orderId.equals(printData.getFirstOrder().getOrderId())) {
                    // When an id matches the first order, the copy's first order is replaced with
                    // a fresh copy of the original. A non-matching first order is left as copyBean
                    // produced it.
                    data.setFirstOrder(printData.getFirstOrder().copySubOrderInfo());
                }
            }
            data.setAddOrderList(addOrderList);

        }


        // 按照格式类型过滤菜品
        if(printSetting.getFormat() == 2 || printSetting.getFormat() == 3 || printSetting.getFormat() == 4 ||
                printSetting.getFormat() == 5 || printSetting.getFormat() == 6 || printSetting.getFormat() == 7 || printSetting.getFormat() == 8 || printSetting.getFormat() == 9
                ){
            // For formats 2 to 9, the comma-separated dish and printer ids in the setting are
            // passed to CommonUtils to drop dishes not meant for this printer. Weight-related dish
            // filtering then runs on every such format, even when that id string is empty.
            if(!TextUtils.isEmpty(printSetting.getPrintDishListIds())) {
                String[] dishAndPrinterId = printSetting.getPrintDishListIds().split(",");
                if(dishAndPrinterId != null) {
                    CommonUtils.filterNotPrintDishPrintData(data,dishAndPrinterId);
                }
            }
            CommonUtils.filterNotWeightDishPrintData(data);
        }

        return data;
    }

    public static void printRecordData(String  printOutlineId){
        if(printOutlineId==null)
            return;
        // Looks up the stored record by outline id. When none exists, unique() yields null and the
        // overload below returns without printing.
        PrintRecordInfo printRecordInfo = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao().queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(printOutlineId)).build().unique();
        printRecordData(printRecordInfo);
    }

    //静态工具方法
    public static void printRecordData(PrintRecordInfo printRecordInfo) {
        // Builds one byte buffer for the whole record from every print setting in its JSON list,
        // then either queues it for the record's printer or marks the record failed.
        if (printRecordInfo == null) {
            return;
        }
        Gson gson = new Gson();
        String data = printRecordInfo.getData();
        byte[] printBuf = null;
        String printerId = printRecordInfo.getPrinterId();

        // The record stores the PrintData as JSON. Each setting re-filters this same decoded
        // object through parsePrintDataNew, which copies it first.
        PrintData printData = gson.fromJson(data, PrintData.class);
        PrintLogUtils.write2SDcard(printRecordInfo.getPrintOutlineId()+ "开始打印PrintData ： "+ printData.toString()+ "");

        // The setting list is stored as a JSON array, so a TypeToken is needed to decode it into a
        // typed List.
        List<PrintSetting> printSettingList = gson.fromJson(printRecordInfo.getPrintSettingList(), new TypeToken<List<PrintSetting>>() {
        }.getType());
        for (PrintSetting printSetting : printSettingList) {
            PrintData data2Format = parsePrintDataNew(printData,printSetting);
            // FormatFactory picks the layout from the setting's format number. A null result skips
            // only that setting, so the buffer can still be built from the others.
            BaseFormat printFormat = FormatFactory.creator(data2Format, printSetting.getFormat(), printerId);
            if (printFormat == null) {
                PrintLogUtils.write2SDcard(printRecordInfo.getPrintOutlineId()+" printFormat是否为空"+" printSetting = "+printSetting.toString()+"");
                //跳过该打印设置，继续处理后续的打印设置
                continue;
            }

            // Each extra copy calls format() again and is joined behind control command 1. A count
            // of 3 gives copy, command, copy, command, copy; a count of 0 or 1 gives a single
            // copy.
            byte[] printBuf2Merge = printFormat.format();
            if (printSetting.getCount() > 1) {
                for (int i = 0; i < printSetting.getCount() - 1; i++) {
                    printBuf2Merge = Format.byteMerger(Format.byteMerger(printBuf2Merge, QNPrintCommand.getControlCommand(1)), printFormat.format());
                }
            }

            if (printBuf == null) {
                printBuf = printBuf2Merge;
            } else {
                // Buffers from successive settings are joined with the same control command, so
                // one task prints all the settings in order.
                printBuf = Format.byteMerger(Format.byteMerger(printBuf, QNPrintCommand.getControlCommand(1)), printBuf2Merge);
            }
        }

        if (printBuf != null) {
            // The task id is the current time in milliseconds, and the outline id goes with the
            // task so its result can be tied back to this record.
            PrintTask printTask = new PrintTask(System.currentTimeMillis(), printerId, 1, printRecordInfo.getPrintOutlineId());
            printTask.setPrintBuf(printBuf);
            PrintLogUtils.write2SDcard(printRecordInfo.getPrintOutlineId()+ "打印任务入队...");
            PrintHelper.getInstance().enqueuePrint(printTask);
        } else {
            PrintLogUtils.e(printRecordInfo.getPrintOutlineId()," printeBuf是否为空 "+ (printBuf == null) +"");

            // Reached only when every setting failed to format. The stored record is marked with
            // status 2 unless its status is already 1.
            PrintRecordInfoDao printRecordInfoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
            PrintRecordInfo localPrintRecordInfo = printRecordInfoDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(printRecordInfo.getPrintOutlineId())).build().unique();
            if (localPrintRecordInfo != null && localPrintRecordInfo.getPrintStatus() != 1) {
                localPrintRecordInfo.setPrintStatus(2);
                printRecordInfoDao.update(localPrintRecordInfo);

                // Server records are reported to the server with code 8; locally created records
                // are not.
                if(!localPrintRecordInfo.getIsLocalPrint()) {
                    //非本地打印通知服务器
                    PrintHelper.noticeServerPrintStatus(8,localPrintRecordInfo.getPrintOutlineId());
                }
            }
            //发送打印广播
            PrinterUtils.sendBroadcast(new Intent("action.print.done"));
        }
    }


    //针对每个打印设置解析打印记录
    private static List<PrintRecordInfo> parsePrintRecordDataNew(GetPrintDataList printResult){
        Gson gson = new Gson();
        List<PrintRecordInfo> printRecordInfos = new ArrayList<>();
        // Settings are grouped by print-outline id across every result in the response, not just
        // within one result.
        for(GetPrintDataResult getPrintDataResult : printResult.getPrintDatas()){
            PrintData printData = getPrintDataResult.getPrintData();
            for(PrintSetting printSetting : getPrintDataResult.getPrintSetting()){
                //同一printOutline的打印设置合并到一条记录中
                boolean isMerged = false;
                for(PrintRecordInfo printRecordInfo :printRecordInfos){
                    // A later setting with a known outline id is added to that record's JSON
                    // setting list by decoding, appending and re-encoding. The record keeps the
                    // data, printer and format of the first setting seen.
                    if(printRecordInfo.getPrintOutlineId().equals(printSetting.getPrintOutline())){
                        List<PrintSetting> printSettingList = gson.fromJson(printRecordInfo.getPrintSettingList(), new TypeToken<List<PrintSetting>>() {
                        }.getType());
                        printSettingList.add(printSetting);
                        printRecordInfo.setPrintSettingList(gson.toJson(printSettingList));
                        isMerged = true;
                        break;
                    }
                }

                if(!isMerged){
                    PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                    printRecordInfo.setFormat(printSetting.getFormat());
                    // Formats 10 and 1 give type 1; every other format gives type 2. For settings
                    // X/1, X/6 and Y/2, the result is record X of type 1 holding two settings and
                    // record Y of type 2.
                    if(printSetting.getFormat() == 10 || printSetting.getFormat() == 1){
                        //打印类型：1 ：顾客联，2：厨房联
                        printRecordInfo.setType(1);
                    }else{
                        printRecordInfo.setType(2);
                    }
                    // The record's order id comes from the order number, while the locally built
                    // records use the order id.
                    printRecordInfo.setOrderId(printData.getOrderNo());
                    printRecordInfo.setPrintStatus(0);
                    printRecordInfo.setPrintOutlineId(printSetting.getPrintOutline());
                    printRecordInfo.setPrinterId(printSetting.getPrinterId());
                    printRecordInfo.setData(gson.toJson(printData));
                    printRecordInfo.setPrintCount(printSetting.getCount());
                    printRecordInfo.setCreateTime(DateUtils.getCurrentTime());
                    // Records from the server are flagged as non-local, which is the flag that
                    // makes printRecordData report a failure back to the server.
                    printRecordInfo.setIsLocalPrint(false);

                    if(printData.getFirstOrder() != null){
                        printRecordInfo.setOrderCreateTime(printData.getFirstOrder().getCreateTime());
                    }

                    printRecordInfo.setDeskType(printData.getDeskType());
                    printRecordInfo.setDeskNo(printData.getDeskNo());

                    List<PrintSetting> printSettingList = new ArrayList<>();
                    printSettingList.add(printSetting);
                    printRecordInfo.setPrintSettingList(gson.toJson(printSettingList));
                    printRecordInfos.add(printRecordInfo);
                }
            }
        }

        return printRecordInfos;
    }

    /**
     * SmartPos 本地打印
     */
    public static void printLocalForSmartPos(PrintData printData, int customCount, int kitchenCount, boolean isSyntheticPrint, boolean filterAddOrder) {
        // Passes true for the extra last flag of the six-argument overload.
        printLocalForSmartPos(printData,customCount,kitchenCount,isSyntheticPrint,filterAddOrder,true);
    }

    /**
     * For each configured printer with a voucher count above zero, and only when _headerCount is
     * positive, builds a record with format 16 and that printer's voucher count. If no printer
     * qualifies, it prints _headerCount voucher strings directly.
     */
    public static void printLocalForVoucher(final PrintData _printData, final int _headerCount, String printOutlineId){

        List<PrintRecordInfo> printRecordInfoList = new ArrayList<>();
        // Resets the shared flag before the loop so an earlier call's value does not suppress the
        // fallback.
        isPrint = false;
        List<PrinterConfigData> printerConfigDataList = QNPrinterSetting.getPrinterConfigData().getConfigList();
        if (printerConfigDataList != null){
            for (PrinterConfigData data : printerConfigDataList){
                PrintData printData = _printData.copyBean();

                int headerCount = -1;
                if (_headerCount > 0 && data.getVoucherCount() > 0){
                    headerCount = 16;
                }

                if (headerCount != -1){
                    PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                    Gson gson = new Gson();
                    printRecordInfo.setData(gson.toJson(printData));
                    printRecordInfo.setPrinterId(data.getPrinterId());
                    printRecordInfo.setOrderId(printData.getOrderId());
                    printRecordInfo.setPrintStatus(0);
                    printRecordInfo.setOrderCreateTime(DateUtils.getCurrentTime());
                    printRecordInfo.setDeskType(printData.getDeskType());
                    printRecordInfo.setDeskNo(printData.getDeskNo());
                    // An empty id gets a random UUID with its dashes removed, i.e. 32 hex
                    // characters. A given id is reused for every printer's record in this call.
                    if(TextUtils.isEmpty(printOutlineId)){
                        printRecordInfo.setPrintOutlineId(UUID.randomUUID().toString().replace("-",""));
                    } else {
                        printRecordInfo.setPrintOutlineId(printOutlineId);
                    }
                    printRecordInfo.setCreateTime(DateUtils.getCurrentTime());

                    PrintSetting setting = new PrintSetting();
                    setting.setCount(data.getVoucherCount());
                    setting.setFormat(headerCount);
                    setting.setOrderId(printData.getOrderId());
                    setting.setPrinterId(data.getPrinterId());
                    List<PrintSetting> settingList = new ArrayList<>();
                    settingList.add(setting);

                    printRecordInfo.setPrintSettingList(gson.toJson(settingList));
                    printRecordInfoList.add(printRecordInfo);

                    isPrint = true;
                }

            }

        }

        // The list is enqueued even when it is empty.
        PrintHelper.getInstance().enqueueParseData(printRecordInfoList);
        // When no configured printer took a voucher, a background thread formats _headerCount
        // vouchers at size 3 and width 32 and sends them together to UnionPaymentUtils.
        if (!isPrint){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> strList = new ArrayList<>();

                    for (int i = 0; i < _headerCount; i++) {

                        String strVoucher = new FormatVoucher(3,32, _printData.copyBean(),1).formatForString();

                        strList.add(strVoucher);

                    }

                    UnionPaymentUtils.startPrint(strList,true);
                }
            }).start();
        }
    }

    /**
     * Builds customer and kitchen records for each configured printer from its print type and
     * counts. Kitchen records use add-order-filtered data and customer records use the full data.
     * When no record is built, it formats receipt strings on a background thread instead.
     */
    public static void printLocalForSmartPos(final PrintData _printData, final int customCount, final int kitchenCount, final boolean isSyntheticPrint, final boolean filterAddOrder, final boolean test) {

        List<PrintRecordInfo> printRecordInfoList = new ArrayList<>();

        isPrint = false;

        PrintData copyData = _printData.copyBean();

        // With filterAddOrder, only the newest add-order is kept for kitchen use, so reprints
        // after an add show just that addition.
        if (filterAddOrder && copyData.getAddOrderList() != null && copyData.getAddOrderList().size() > 0){

            //首先排序
            List<SubOrderInfo> subOrderList = copyData.getAddOrderList();
            // Sorts ascending by create time parsed with DateUtils.stringToLong. This sorts the
            // list held by copyData in place.
            Collections.sort(subOrderList, new Comparator<SubOrderInfo>() {
                @Override
                public int compare(SubOrderInfo subOrderInfo, SubOrderInfo t1) {

                    if (DateUtils.stringToLong(subOrderInfo.getCreateTime()) < DateUtils.stringToLong(t1.getCreateTime())){
                        return -1;
                    }else if (DateUtils.stringToLong(subOrderInfo.getCreateTime()) > DateUtils.stringToLong(t1.getCreateTime())){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            });

            //只保留最后一个加单
            List<SubOrderInfo> filterAddOrderList = new ArrayList<>();
            // Keeps the last element, which is the latest. For times 10:00, 10:05 and 10:02, the
            // 10:05 add-order is kept.
            filterAddOrderList.add(subOrderList.get(subOrderList.size()-1));

            copyData.setAddOrderList(filterAddOrderList);

        }

        List<PrinterConfigData> printerConfigDataList = QNPrinterSetting.getPrinterConfigData().getConfigList();
        if (printerConfigDataList != null){
            for (PrinterConfigData data : printerConfigDataList){

                // Fresh copies are made for each printer, so one printer's record never shares
                // PrintData with another's.
                PrintData kitchenPrintData = copyData.copyBean();
                PrintData customPrintData = _printData.copyBean();
                int customPrintType = -1;
                // A customer record needs both a positive requested count and a positive
                // per-printer count, and the printer's print type must be 1 or 3. It always uses
                // format 1.
                if (customCount > 0 && data.getCustomCount() > 0){
                    if (data.getPrintType() == 3 || data.getPrintType() == 1){
                        customPrintType = 1;
                    }
                    if (customPrintType != -1){
                        PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                        Gson gson = new Gson();
                        printRecordInfo.setData(gson.toJson(customPrintData));
                        printRecordInfo.setPrinterId(data.getPrinterId());
                        printRecordInfo.setOrderId(customPrintData.getOrderId());
                        printRecordInfo.setPrintStatus(0);
                        printRecordInfo.setOrderCreateTime(DateUtils.getCurrentTime());
                        printRecordInfo.setDeskType(customPrintData.getDeskType());
                        printRecordInfo.setDeskNo(customPrintData.getDeskNo());
                        printRecordInfo.setPrintOutlineId(UUID.randomUUID().toString().replace("-",""));
                        printRecordInfo.setCreateTime(DateUtils.getCurrentTime());

                        PrintSetting setting = new PrintSetting();
                        setting.setCount(data.getCustomCount());
                        setting.setFormat(customPrintType);
                        setting.setOrderId(customPrintData.getOrderId());
                        setting.setPrinterId(data.getPrinterId());
                        List<PrintSetting> printSettingList = new ArrayList<>();
                        printSettingList.add(setting);
                        printRecordInfo.setPrintSettingList(gson.toJson(printSettingList));

                        printRecordInfoList.add(printRecordInfo);

                        isPrint = true;
                    }


                }

                // Kitchen format starts as the customer format, so it is 1 if a customer record
                // was built and -1 otherwise. A printer of type 1 asked for both slips gets a
                // kitchen record in format 1, while a printer of type 1 with no customer count
                // gets none.
                if (kitchenCount > 0 && data.getKitchenCount() > 0){

                    //未匹配到厨房联格式时沿用顾客联的格式
                    int kitchenPrintType = customPrintType;
                    // For print types 2, 3 and 6, combined printing gives 2 or 4 in small text and
                    // 3 or 5 in large text, for kitchen format "0" and "1" respectively. Separate
                    // printing gives 6 or 8 in small text and 7 or 9 in large text. Any text size
                    // other than "0" counts as large, and a kitchen format outside "0" and "1"
                    // keeps the fallback.
                    if (data.getPrintType() == 3 || data.getPrintType() == 2 || data.getPrintType() == 6) {
                        if (isSyntheticPrint){
                            if ("0".equals(QNPrinterSetting.getPrintTextSize())){
                                //小号
                                if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 2;
                                }else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 4;
                                }
                            }else {
                                //大号
                                if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 3;
                                }else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 5;
                                }
                            }

                        }else {
                            if ("0".equals(QNPrinterSetting.getPrintTextSize())){
                                //小号
                                if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 6;
                                }else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 8;
                                }
                            }else {
                                //大号
                                if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 7;
                                }else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                    kitchenPrintType = 9;
                                }
                            }
                        }

                    }

                    if (kitchenPrintType != -1){
                        PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                        Gson gson = new Gson();
                        printRecordInfo.setData(gson.toJson(kitchenPrintData));
                        printRecordInfo.setPrinterId(data.getPrinterId());
                        printRecordInfo.setOrderId(kitchenPrintData.getOrderId());
                        printRecordInfo.setPrintStatus(0);
                        printRecordInfo.setOrderCreateTime(DateUtils.getCurrentTime());
                        printRecordInfo.setDeskType(kitchenPrintData.getDeskType());
                        printRecordInfo.setDeskNo(kitchenPrintData.getDeskNo());
                        printRecordInfo.setPrintOutlineId(UUID.randomUUID().toString().replace("-",""));
                        printRecordInfo.setCreateTime(DateUtils.getCurrentTime());

                        PrintSetting setting = new PrintSetting();
                        setting.setCount(data.getKitchenCount());
                        setting.setFormat(kitchenPrintType);
                        setting.setOrderId(kitchenPrintData.getOrderId());
                        setting.setPrinterId(data.getPrinterId());
                        List<PrintSetting> printSettingList = new ArrayList<>();
                        printSettingList.add(setting);
                        printRecordInfo.setPrintSettingList(gson.toJson(printSettingList));

                        printRecordInfoList.add(printRecordInfo);

                        isPrint = true;
                    }
                }
            }
        }

        // As in the voucher method, the list is enqueued even when empty.
        PrintHelper.getInstance().enqueueParseData(printRecordInfoList);

        // Fallback when no configured printer produced a record: kitchen strings are added first,
        // then customer strings, all at width 32, and they are sent in one startPrint call.
        if (!isPrint){
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String strCustomBill = "";
                    String strKitchenBill = "";
                    List<String> strList = new ArrayList<>();
                    // Runs kitchenCount times. strKitchenBill keeps its value between iterations,
                    // so each pass adds the last non-empty bill even when this pass set nothing
                    // new.
                    for (int i = 0; i < kitchenCount; i++) {
                        // Kitchen dishes are checked on the unfiltered data. If there are none,
                        // the whole kitchen loop stops and no kitchen strings are produced.
                        if (PrintUtils.calculateKitchenDataHasDish(_printData.copyBean())){
                            // Kitchen format "1" uses size 4. Combined printing picks the shop,
                            // product-version-"3" or default F layout, and separate printing uses
                            // layout G with the filtered data.
                            if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())){
                                if(isSyntheticPrint){
                                    if(new LoginValueUtils().isShop()){
                                        strKitchenBill = new FormatFDelivery(4,32, _printData.copyBean(),1,"1".equals(QNPrinterSetting.getPrintKitchenFormat())).formatForString();
                                    }else if("3".equals(new LoginValueUtils().getProductVersionId())){
                                        strKitchenBill = new FormatFHospital(4,32, _printData.copyBean(),1).formatForString();
                                    }else{
                                        strKitchenBill = new FormatF(4,32, _printData.copyBean(),1,"1".equals(QNPrinterSetting.getPrintKitchenFormat())).formatForString();
                                    }
                                }else {
                                    strKitchenBill = new FormatG(4,32, copyData,1,"1".equals(QNPrinterSetting.getPrintKitchenFormat())).formatForString();
                                }
                            }else {
                                // Text size "0" maps to 3; anything else maps to 4.
                                int textSize = "0".equals(QNPrinterSetting.getPrintTextSize()) ? 3: 4;
                                if (isSyntheticPrint) {
                                    if(new LoginValueUtils().isShop()){
                                        strKitchenBill = new FormatBDelivery(textSize,32, _printData.copyBean(),1).formatForString();
                                    }else if("3".equals(new LoginValueUtils().getProductVersionId())){
                                        strKitchenBill = new FormatBHospital(textSize,32, _printData.copyBean(),1).formatForString();
                                    }else{
                                        strKitchenBill = new FormatB(textSize,32, _printData.copyBean(),1).formatForString();
                                    }
                                } else {
                                    // Separate printing with the B-style layout prints only when
                                    // the filtered data still has added dishes.
                                    if (PrintUtils.calculateKitchenDataHasAddDish(copyData)){
                                        strKitchenBill = new FormatC(textSize,32, copyData,1).formatForString();
                                    }
                                }
                            }
                        }else {
                            break;
                        }

                        // Empty bills are skipped, so a pass that produced nothing adds no blank
                        // receipt.
                        if (!TextUtils.isEmpty(strKitchenBill)){
                            strList.add(strKitchenBill);
                        }

                    }

                    // Customer slips use size 3 and the delivery layout for shops or product
                    // version "3", and layout D otherwise.
                    for (int i = 0; i < customCount; i++) {

                        if(new LoginValueUtils().isShop() || "3".equals(new LoginValueUtils().getProductVersionId())){
                            strCustomBill = new FormatDDelivery(3,32,  _printData.copyBean(),1).formatForString();
                        }else{
                            strCustomBill = new FormatD(3,32,  _printData.copyBean(),1).formatForString();
                        }
                        strList.add(strCustomBill);

                    }

                    UnionPaymentUtils.startPrint(strList,true);

                }
            }).start();

        }
    }


    /**
     * 根据订单信息生成本地打印数据
     *
     * @param order
     */
    public static PrintData parsePrintRecordDataByOrder(OrderInfo order, String QRCode) {
        // Copies order, payment and desk fields from an OrderInfo, plus merchant details from the
        // login values, and marks the device as the local printer. The QR code string is stored as
        // given.
        PrintData printData = new PrintData();
        // 商户信息
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());

        printData.setUserPhone(order.getUserPhone());
        printData.setOrderId(order.getOrderId());
        printData.setOrderNo(order.getOrderNo());
        printData.setSummaryPriceByFen(order.getSummaryPriceByFen());
        printData.setPayAmount(order.getPayAmount());
        printData.setRefundAmount(order.getRefundAmount());
        printData.setPayDiscount(order.getPayDiscount());
        printData.setDeskType(order.getDeskType());
        printData.setDeskNo(order.getDeskNo());
        printData.setPayFlag(order.getPayFlag());
        printData.setArrivedTime(order.getArrivedTime());
        printData.setOrderSource(order.getOrderSource());
        printData.setPrintDevice("本地打印机");
        printData.setQRCodeString(QRCode);

        // The parent order becomes the first order, and each entry of its sub-order list becomes
        // an add-order in list order.
        printData.setFirstOrder(new SubOrderInfo(order));

        List<String> listIds = new ArrayList<>();
        List<SubOrderInfo> addSubOrderInfoList = new ArrayList<>();
        // getSubOrderList() and, below, getReduceDishList() must not be null, since a for-each
        // over null throws NullPointerException.
        for (OrderInfo subOrder: order.getSubOrderList()) {
            addSubOrderInfoList.add(new SubOrderInfo(subOrder));
            listIds.add(subOrder.getOrderId());
        }
        printData.setAddOrderList(addSubOrderInfoList);

        List<DishDetail> dishDetailList = new ArrayList<>();
        //减单等信息累计
        List<OrderDetailDishList> reduceDishDetailList = order.getReduceDishList();
        // Each reduce-dish entry is converted together with its sub-dishes and its set-meal
        // dishes, and each set-meal dish is converted with its own sub-dishes. Deeper levels are
        // not copied.
        for(OrderDetailDishList dishDetail :reduceDishDetailList){
            DishDetail resultDish = new DishDetail(dishDetail);
            //子菜品处理
            if(dishDetail.getSubDishList() != null){
                List<DishDetail> subDishList = new ArrayList<>();
                for(OrderDetailDishList dishList : dishDetail.getSubDishList()){
                    subDishList.add(new DishDetail(dishList));
                }
                resultDish.setSubDishList(subDishList);
            }
            //套餐菜品处理
            if(dishDetail.getSetMealDishList()!= null){
                List<DishDetail> setMealDishList = new ArrayList<>();
                for(OrderDetailDishList dishList : dishDetail.getSetMealDishList()){
                    DishDetail dish = new DishDetail(dishList);
                    List<DishDetail> dishDetailLists = new ArrayList<>();
                    // A set-meal entry without a sub-dish list gets an empty list.
                    if(dishList.getSubDishList() != null){
                        for(OrderDetailDishList orderDishLists : dishList.getSubDishList()){
                            dishDetailLists.add(new DishDetail(orderDishLists));
                        }
                    }
                    dish.setSubDishList(dishDetailLists);
                    setMealDishList.add(dish);
                }
                resultDish.setSetMealDishList(setMealDishList);
            }
            dishDetailList.add(resultDish);
        }
        printData.setReduceDishList(dishDetailList);

        // Delivery info is only set when the order has one; otherwise PrintData keeps its default.
        if (null != order.getDeliveryInfo()) {
            printData.setDeliveryInfo(order.getDeliveryInfo());
        }

        printData.setPayType(order.getPayType());

        return printData;
    }

    /**
     * 获取回单PrintData
     *
     * @param order
     * @return
     */
    public static PrintData parsePrintVoucherByOrder(OrderInfo order) {

        // Voucher data holds merchant, order, payment and desk fields but no dish lists, delivery
        // info or QR code.
        PrintData printData = new PrintData();

        LoginValueUtils loginValueUtils = new LoginValueUtils();
        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());

        printData.setOrderId(order.getOrderId());
        printData.setPayAmount(order.getPayAmount());
        // The arrival time field is filled with the order's create time.
        printData.setArrivedTime(order.getCreateTime());

        printData.setFirstOrder(new SubOrderInfo(order));

        printData.setUserPhone(order.getUserPhone());
        printData.setOrderNo(order.getOrderNo());
        printData.setSummaryPriceByFen(order.getSummaryPriceByFen());
        printData.setRefundAmount(order.getRefundAmount());
        printData.setPayDiscount(order.getPayDiscount());
        printData.setDeskType(order.getDeskType());
        printData.setDeskNo(order.getDeskNo());
        printData.setPayFlag(order.getPayFlag());
        printData.setOrderSource(order.getOrderSource());
        printData.setPrintDevice("本地打印机");


        return printData;
    }

    public static PrintData parseHospitalOrderDetailToPrintData(HospitalOrderDetail result) {

        // Builds print data for a hospital order. It sets the meal time, merchant details, order
        // fields, the paid amount and a delivery block made from the order's contact fields.
        PrintData printData = new PrintData();

        // Only the first time-dish entry is used. Its book date is converted from pattern
        // yyyy-MM-dd to MM月dd日 and joined with the time name; with no entries the meal time is an
        // empty string.
        if (result.getTimeDishInfo() != null && result.getTimeDishInfo().size() > 0) {
            OrderDetailTimeDishInfo timeDishInfo = result.getTimeDishInfo().get(0);
            String bookData = DateUtils.timeFormatTran(timeDishInfo.getBookDate(), "yyyy-MM-dd", "MM月dd日");
            printData.setMealTime(bookData + timeDishInfo.getTimeName());
        } else {
            printData.setMealTime("");
        }

        LoginValueUtils loginValueUtils = new LoginValueUtils();
        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());

        printData.setUserPhone(result.getUserPhone());
        printData.setOrderId(result.getOrderId());
        printData.setOrderNo(result.getOrderNo());
        printData.setSummaryPriceByFen(result.getTotalPrice());
        printData.setPrintDevice("本地打印机");

        printData.setPayAmount(result.getPayPrice());

        printData.setFirstOrder(new SubOrderInfo(result));

        // Delivery method is fixed at 1, and the user's phone fills both the order phone and the
        // delivery phone.
        DeliveryInfo deliveryInfo = new DeliveryInfo();
        deliveryInfo.setAddress(result.getAddress());
        deliveryInfo.setPhone(result.getUserPhone());
        deliveryInfo.setName(result.getUserName());
        deliveryInfo.setSex(result.getSex());
        deliveryInfo.setDeliveryMethod(1);

        printData.setDeliveryInfo(deliveryInfo);

        return printData;
    }

    public static PrintData parseBatchOrderToPrintData(BatchOrder result) {

        // Follows the hospital conversion but sets no pay amount and no delivery info.
        PrintData printData = new PrintData();

        if (result.getTimeDishInfo() != null && result.getTimeDishInfo().size() > 0) {
            OrderDetailTimeDishInfo timeDishInfo = result.getTimeDishInfo().get(0);
            String bookData = DateUtils.timeFormatTran(timeDishInfo.getBookDate(), "yyyy-MM-dd", "MM月dd日");
            printData.setMealTime(bookData + timeDishInfo.getTimeName());
        } else {
            printData.setMealTime("");
        }

        LoginValueUtils loginValueUtils = new LoginValueUtils();
        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());

        printData.setUserPhone(result.getUserPhone());
        printData.setOrderId(result.getOrderId());
        printData.setOrderNo(result.getOrderNo());
        printData.setSummaryPriceByFen(result.getTotalPrice());
        printData.setPrintDevice("本地打印机");

        printData.setFirstOrder(new SubOrderInfo(result));

        return printData;
    }

    /**
     * 打印测试页
     */
    public static void printTest(String printerId, int type) {

        // Type 2 selects the 80mm test page, and any other value selects 58mm. Each width has a
        // shop variant chosen by LoginValueUtils.isShop().
        byte[] bufPrintData = null;
        if (type == 2) {
            //80mm
            if(new LoginValueUtils().isShop()){
                bufPrintData = new FormatTest80Delivery().format();
            }else {
                bufPrintData = new FormatTest80().format();
            }
        } else {
            //58mm
            if(new LoginValueUtils().isShop()){
                bufPrintData = new FormatTest58Delivery().format();
            }else {
                bufPrintData = new FormatTest58().format();
            }

        }
        long taskId = System.currentTimeMillis();
        // The current time in milliseconds serves as the task id. The task goes straight to the
        // print queue with no stored record.
        PrintTask printTask = new PrintTask(taskId, printerId, 1, true);
        printTask.setPrintBuf(bufPrintData);
        PrintHelper.getInstance().enqueuePrint(printTask);

    }

}
