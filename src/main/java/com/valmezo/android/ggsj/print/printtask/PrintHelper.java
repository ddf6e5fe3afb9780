/*
 * Runs print jobs and record parsing on two background threads owned by a lazily created
 * singleton. enqueuePrint posts a PrintTask to the print thread. There PrintHandler looks up the
 * printer, checks expiry and connection, prints the buffer printNum times, then calls printSuccess
 * or printFail. enqueueParseData posts record lists to the parse thread, which hands them to
 * QNPrintManager.HandlePrintData. printSuccess and printFail update the matching local record,
 * broadcast a completion intent and, for non-local records, report the status to the server, while
 * quit stops both threads and clears the singleton.
 */
package com.valmezo.android.ggsj.print.printtask;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintHelper {

    /**
     * Set once in the constructor and cleared by quit; each handler runs its messages one at a
     * time, in order, on its own looper thread.
     */
    private volatile PrintHandler mPrintHandler;
    private volatile ParseDataHandler mParseDataHandler;
    private volatile Looper mPrintLooper;
    private volatile Looper mParseDataLooper;
    private volatile static PrintHelper ourInstance = null;
    /**
     * Holds the task being handled on the print thread and is replaced by each dequeued message.
     */
    private volatile PrintTask printTask;

    /**
     * HandlerThread.getLooper blocks until the thread has its looper, so both handlers are bound
     * before the constructor returns. Separate threads let record parsing go on while a slow print
     * job holds the print thread.
     */
    private PrintHelper() {
        PrintLogUtils.write2SDcard("PrintHelper init");
        HandlerThread printHandlerThread = new HandlerThread("print_helper");
        printHandlerThread.start();
        mPrintLooper = printHandlerThread.getLooper();
        mPrintHandler = new PrintHandler(mPrintLooper);

        HandlerThread parseDataHandleThread = new HandlerThread("parse_data_helper");
        parseDataHandleThread.start();
        mParseDataLooper = parseDataHandleThread.getLooper();
        mParseDataHandler = new ParseDataHandler(mParseDataLooper);
    }

    /**
     * Double-checked locking: the volatile field publishes the finished instance to other threads,
     * and the second null check inside the lock stops two callers from each building their own
     * pair of threads.
     */
    public static PrintHelper getInstance() {
        if (ourInstance == null) {
            synchronized (PrintHelper.class) {
                if (ourInstance == null) {
                    ourInstance = new PrintHelper();
                }
            }
        }
        return ourInstance;
    }

    private final class ParseDataHandler extends Handler {
        public ParseDataHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // The sender must put a List<PrintRecordInfo> in obj, otherwise this unchecked cast
            // throws ClassCastException.
            List<PrintRecordInfo> printRecordInfoList = (List<PrintRecordInfo>)msg.obj;
            QNPrintManager.HandlePrintData(printRecordInfoList);
        }
    }

    private final class PrintHandler extends Handler {
        public PrintHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // Only one message runs at a time on the print thread, so tasks print in the order
            // they were enqueued.
            printTask = (PrintTask)msg.obj;
            PrintLogUtils.write2SDcard(printTask.getPrintOutlineId() + "任务出队，开始执行打印任务...");
            int failCode = 0;
            if (printTask != null) {
                // Checks run in order: unknown printer gives code 3, an expired task gives 6, and
                // a printer that is not connected gives 5. The first check that applies reports
                // the failure and ends handling.
                QNPrinter qnPrinter = QNPrinterManager.getInstance().getPrinterById(printTask.getPrinterId());
                if (qnPrinter == null) {
                    PrintLogUtils.e(printTask.getPrintOutlineId(), "打印失败", "没有打印机printerID=" + printTask.getPrinterId());
                    failCode = 3;
                    printFail(printTask, failCode);
                    return;
                }
                if (printTask.isExpired()) {
                    PrintLogUtils.e(printTask.getPrintOutlineId(), "打印失败", "任务过期");
                    failCode = 6;
                    printFail(printTask, failCode);
                    return;
                }
                if (qnPrinter.getConnectStatus() == QNPrinter.STATUS_CONNECTED) {
                    int printSum = 0;
                    PrintLogUtils.write2SDcard(printTask.getPrintOutlineId() + "开始打印份数：" + printTask.getPrintNum());
                    // Every copy is attempted even after an earlier one fails, and printSum counts
                    // only the copies that succeed. Example: with printNum 3 and the second copy
                    // failing, printSum ends at 2, so the task fails with code 4 after all three
                    // attempts.
                    for (int i = 0; i < printTask.getPrintNum(); i++) {
                        PrintLogUtils.write2SDcard(printTask.getPrintOutlineId() + "第" + (printSum + 1) + "份打印开始...");
                        if (qnPrinter.printPage(printTask.getPrintBuf())) {
                            printSum++;
                            PrintLogUtils.write2SDcard(printTask.getPrintOutlineId() + "第" + printSum + "份打印成功！");
                        } else {
                            PrintLogUtils.e(printTask.getPrintOutlineId(), "打印失败", "第" + (printSum + 1) + "份");
                        }
                    }
                    // A printNum of 0 skips the loop and counts as success, since 0 equals 0.
                    if (printSum == printTask.getPrintNum()) {
                        printSuccess(printTask);
                    } else {
                        PrintLogUtils.write2SDcard(printTask.getPrintOutlineId() + "打印失败printSum=" + printSum + "printTask.getPrintNum()=" + printTask.getPrintNum());
                        failCode = 4;
                        printFail(printTask, failCode);
                    }
                } else {
                    PrintLogUtils.e(printTask.getPrintOutlineId(), "打印失败", "打印机异常=qnPrinterId =  " + qnPrinter.getPrinterId() + "  连接状态 mConnectStatus = "
                            + qnPrinter.getConnectStatus() + "  打印机状态 mPrinterState = " + qnPrinter.getPrinterState());
                    failCode = 5;
                    printFail(printTask, failCode);
                }
            } else {
                PrintLogUtils.e(printTask.getPrintOutlineId(), "打印失败", "printTask=null");
                failCode = 7;
                printFail(printTask, failCode);
            }
        }
    }

    /**
     * Callable from any thread; the task is handled after any tasks already queued.
     */
    public void enqueuePrint(PrintTask task) {
        Message msg = mPrintHandler.obtainMessage();
        msg.obj = task;
        mPrintHandler.sendMessage(msg);
    }
    /**
     * The list is posted as is, without a copy, and is read later on the parse thread.
     */
    public void enqueueParseData(List<PrintRecordInfo> printRecordInfoList) {
        Message msg = mParseDataHandler.obtainMessage();
        msg.obj = printRecordInfoList;
        mParseDataHandler.sendMessage(msg);
    }

    /**
     * Selects records with status 2, the value printFail writes, whose createTime is at or after
     * now minus 300000 ms. The comparison works on formatted strings, which sort correctly because
     * the yyyy-MM-dd HH:mm:ss pattern is fixed width with the most significant field first. Each
     * match is re-submitted through QNPrintManager.printRecordData.
     */
    public void takeFailTaskToPrint() {
        // only failed records created within the last five minutes
        List<PrintRecordInfo> printRecordInfoList =  GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao()
                .queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2),
                        PrintRecordInfoDao.Properties.CreateTime.ge(
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - 300000L))).list();

        // The ids are gathered first so that a single log line lists the whole batch before any
        // record is re-submitted.
        if(printRecordInfoList != null) {
            StringBuffer sb = new StringBuffer();
            for (PrintRecordInfo ins : printRecordInfoList) {
                sb.append(ins.getPrintOutlineId() + "  ");
            }
            PrintLogUtils.e("准备打印失败的任务", "失败任务个数：" + printRecordInfoList.size() + "  ids :" + sb);
            for (PrintRecordInfo i : printRecordInfoList) {
                QNPrintManager.printRecordData(i);
            }
        }
    }

    /**
     * Test tasks skip the database, the broadcast and the server report. unique() expects at most
     * one record per printOutlineId. The broadcast is sent even when no record exists, but the
     * server is told only when a record exists and is not a local print.
     */
    protected void printSuccess(PrintTask task) {
        if(task.isTestTask()) {//测试用例则不保存到数据库中
            return;
        }
        PrintLogUtils.e(task.getPrintOutlineId(), "打印成功", "任务完成");
        PrintRecordInfoDao infoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        PrintRecordInfo info = infoDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(task.getPrintOutlineId())).build().unique();
        if(info != null) {
            info.setPrintStatus(1);
            infoDao.update(info);
            PrintLogUtils.e(task.getPrintOutlineId(), "打印成功", "更新本地记录数据为打印成功...");
        }
        sendPrintBroadCast();
        if(info != null && !info.getIsLocalPrint()){ //本地打印不需要访问网络
            noticeServerPrintStatus(1, task.getPrintOutlineId());
        }
    }

    /**
     * A record already set to 1 is left untouched and gets no server report, so a later failure
     * cannot overwrite an earlier success. The broadcast still goes out for every non-test task.
     */
    protected void printFail(PrintTask task, int failCode) {
        if(task.isTestTask()) {//测试用例则不保存到数据库中
            return;
        }
        PrintRecordInfoDao infoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        PrintRecordInfo info = infoDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(task.getPrintOutlineId())).build().unique();
        if(info != null) {
            if (info.getPrintStatus() != 1) {
                info.setPrintStatus(2);
                infoDao.update(info);
                if(!info.getIsLocalPrint()){ //本地打印不需要访问网络
                    noticeServerPrintStatus(failCode, task.getPrintOutlineId());
                }
            }
        }
        sendPrintBroadCast();
    }

    /**
     * Sent after both success and failure, so receivers learn that a task finished but not how.
     */
    private void sendPrintBroadCast() {
        //发送完成提交广播
        Intent intent = new Intent("action.print.done");
        PrinterUtils.sendBroadcast(intent);
    }


    /**
     * The status is 1 from printSuccess or the fail code from printFail. The request runs through
     * PrintHttpRequest.savePrintResult, and its outcome is only logged in the listener, with no
     * retry here.
     */
    public static void noticeServerPrintStatus(final int status, final String printOutlineId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("printOutlineId", printOutlineId);
        params.put("status", String.valueOf(status));
        PrintLogUtils.e(printOutlineId, "开始提交状态", "status" + status );
        PrintHttpRequest.savePrintResult(params, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if (result) {
                    PrintLogUtils.write2SDcard(printOutlineId + " 提交结果", status + "提交打印结果成功");
                } else {
                    PrintLogUtils.e(printOutlineId, " 提交结果", status + "提交打印结果失败");
                }
            }
        });
    }

    /**
     * Sends the same parameters to the same request as noticeServerPrintStatus and differs only in
     * its log text.
     */
    public static void noticeServerHasSuccess(final int status, final String printOutlineId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("printOutlineId", printOutlineId);
        params.put("status", String.valueOf(status));
        PrintLogUtils.e(printOutlineId, "提交本地已完成打印的记录状态", "status" + status );
        PrintHttpRequest.savePrintResult(params, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if (result) {
                    PrintLogUtils.write2SDcard(printOutlineId + " 提交结果", status + "提交本地已完成打印的记录成功");
                } else {
                    PrintLogUtils.e(printOutlineId, " 提交结果", status + "提交本地已完成打印的记录状态失败");
                }
            }
        });
    }

    /**
     * Looper.quit drops print and parse messages still queued. The next getInstance builds a new instance
     * with new threads.
     */
    public void quit() {
        // Each looper is null-checked, so a second quit on the same instance does not throw.
        if (mPrintLooper != null) {
            mPrintLooper.quit();
        }
        mPrintLooper = null;
        mPrintHandler  = null;
        if (mParseDataLooper != null) {
            mParseDataLooper.quit();
        }
        mParseDataLooper = null;
        mParseDataHandler = null;
        ourInstance = null;
    }

}
