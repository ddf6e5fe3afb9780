/*
 * Tracks printer connection broadcasts and reports each printer's connection status to the server.
 * onReceive reads the printer's status and state from QNPrinterManager and maps them to a reported
 * status. When that status differs from the last one the server accepted, onReceive posts it to
 * mHandler, which calls uploadPrinterStatus. A disconnect starts a per-printer TimerThread that
 * counts seconds and starts NotificationService once the wait for that printer type has passed; a
 * later connect clears its flag so the loop ends. Failed uploads wait in a vector of comma-joined
 * strings and are resent one at a time after each accepted upload.
 */
package com.valmezo.android.ggsj.print.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.printtask.PrintHelper;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GlobalConnectReceiver extends BroadcastReceiver {

    private QNPrinterManager printerService;
    private static final String TAG = "GlobalConnectReceiver";
    private TimerThread timerThread;
    /**
     * Per-printer loop flag that TimerThread reads on each pass; setting it to false ends that
     * printer's loop at its next check.
     */
    private Map<String,Boolean> timerFlagMap;
    /**
     * Per-printer marker that a disconnect timer has been started. Only a connect status clears
     * it, so further disconnect broadcasts start no second thread while it is true, even after the
     * thread has exited.
     */
    private Map<String,Boolean> timerStartFlagMap;
    /**
     * Last status per printer that the server accepted with return code "00"; used to skip
     * reporting an unchanged status.
     */
    private Map<String,Integer> printerStatusRecord;
    private Context mContext;
    /**
     * Failed uploads stored as "printerId,status,reportTime" strings, oldest first; ids and times
     * must contain no commas for the splits in execUpload and addVector to work.
     */
    private Vector<String> vector = new Vector<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so that TimerThread can start NotificationService with it later.
        mContext = context;
        // The maps and the manager are created on the first broadcast and then reused, because the
        // same receiver instance stays registered.
        initData();
        String printerId = intent.getStringExtra("extra_printer_id");
        int printstatus = printerService.getPrinterStatusById(printerId);
        int printState = printerService.getPrinterStateById(printerId);
        LogUtils.e(TAG , "action " + intent.getAction());
        // Only statuses 3, 1 and 4 are acted on; any other status is ignored entirely.
        if (printstatus == 3 || printstatus == 1 || printstatus == 4){
            if (printstatus == 3){
                // Status 3 is handled as a connect: the shared reconnect counter is reset and the
                // running timer, if any, is told to stop.
                GlobalContext.getInstance().count_connecting=0;
                timerFlagMap.put(printerId,false);
                timerStartFlagMap.put(printerId,false);
                timerThread = null;
                NotificationManager mNotificationManager = (NotificationManager) GlobalContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancel this printer's notification
                int notificationId1 = Integer.valueOf(CommonUtils.getNumberStrFromStr(printerId));
                mNotificationManager.cancel(notificationId1);
                // The reported status is 0 when the printer state is 0 and 2 otherwise, so status
                // 3 itself is never sent.
                if (printState == 0){
                    printstatus = 0;
                }else{
                    printstatus = 2;
                }
                PrintHelper.getInstance().takeFailTaskToPrint();
            } else {
                LogUtils.e("printerId = " , printerId +"  打印机断开");
                // Statuses 1 and 4 both count as a disconnect and are reported as 1. A timer
                // starts only if none has been started for this printer since its last connect.
                if (timerStartFlagMap.get(printerId) == null || (!timerStartFlagMap.get(printerId).booleanValue())){
                    timerThread = new TimerThread();
                    timerThread.setPrinterId(printerId);
                    timerFlagMap.put(printerId,true);
                    timerStartFlagMap.put(printerId,true);
                    timerThread.start();
                }
                printstatus = 1; //断开连接
            }
            // Only a first status or a changed one, compared with the last status the server
            // accepted, goes on. For example, a record of 1 and a new status of 1 sends nothing.
            if(!printerStatusRecord.containsKey(printerId) || (printerStatusRecord.containsKey(printerId) && (printerStatusRecord.get(printerId).intValue()!=printstatus))){
                //判断打印机名称不为空
                PrinterConfigData tbl_printer_config = QNPrinterSetting.getPrinterConfigById(printerId);
                String printName = tbl_printer_config != null?tbl_printer_config.getPrinterName() : "";
                // Printers with no configured name, or with no config at all, are not reported.
                if (!TextUtils.isEmpty(printName)){
                    // The upload goes through mHandler, so it runs later on the handler's looper
                    // thread rather than inside onReceive.
                    Message message = mHandler.obtainMessage(0);
                    message.obj = printerId;
                    message.arg1 = printstatus;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Each field is set only while it is still null, so calling this on every broadcast keeps the
     * existing entries.
     */
    private void initData() {
        if (printerStatusRecord == null){
            printerStatusRecord = new HashMap<String,Integer>();
        }
        if (printerService == null){
            printerService = QNPrinterManager.getInstance();
        }
        if (timerFlagMap == null){
            timerFlagMap = new HashMap<String,Boolean>();
        }
        if (timerStartFlagMap == null){
            timerStartFlagMap = new HashMap<String,Boolean>();
        }
    }

    /**
     * Counts the seconds of disconnection for one printer and starts NotificationService with
     * action "print_notification" once the wait for its printer type ends.
     */
    private class TimerThread extends Thread {
        private String printerId;
        private int time=0;
        public void setPrinterId(String printerId){
            this.printerId = printerId;
        }
        @Override
        public void run() {
            // Loops while the printer's flag is true; onReceive sets it to false on a connect
            // status.
            while(timerFlagMap.get(printerId)){
                try {
                    sleep(1000);
                    time++;
                    // count_connecting is shared by all timers and reset only by a connect status,
                    // so with several printers down it sums their seconds.
                    GlobalContext.getInstance().count_connecting++;
                    LogUtils.e("printerId = " , printerId +"  打印机断开" + time +"秒");
                    PrinterDataToShow printerDataToShow = QNPrinterSetting.getPrinterDataToShowById(printerId);
                    if (printerDataToShow != null){
                        // Types 0 and 3 notify after the first one-second sleep and end the loop.
                        if(printerDataToShow.getConnectData().getPrinterType() == 0
                        		|| printerDataToShow.getConnectData().getPrinterType() == 3){
                            Intent i_service = new Intent(mContext,NotificationService.class);
                            i_service.putExtra("action","print_notification");
                            i_service.putExtra("printerId",printerId);
                            mContext.startService(i_service);
                            break;
                        }else if(printerDataToShow.getConnectData().getPrinterType() == 1){
                            // Type 1 waits until time exceeds 30, so its notification goes out on
                            // the 31st second. Other types keep counting until the flag is
                            // cleared.
                            if (time > 30){
                                LogUtils.e("printerId = " , printerId +"  打印机断开重连失败");
                                Intent i_service = new Intent(mContext,NotificationService.class);
                                i_service.putExtra("action","print_notification");
                                i_service.putExtra("printerId",printerId);
                                mContext.startService(i_service);
                                break;
                            }
                        }
                    } else {
                        // A printer with no display data ends the timer without notifying.
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Bound to the looper of the thread that constructs the receiver. handleMessage checks
     * printerStatusRecord again because it may have changed after the message was posted.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int status = msg.arg1;
            String printerId = (String) msg.obj;
            String reportTime = DateUtils.getCurrentTime();
            // Uploads when the printer has no accepted status yet or when the new status differs
            // from the accepted one.
            if (printerStatusRecord.containsKey(printerId)){
                if (printerStatusRecord.get(printerId).intValue() != status){
                    //执行上传状态
                    LogUtils.e(TAG," 已经连接的打印机状态上报-----状态发生变化，上报");
                    uploadPrinterStatus(printerId, status, reportTime);
                }
            }else{
                //刚刚连接上的发送通知给服务器
                LogUtils.e(TAG," 刚刚连接上的打印机状态上报 ");
                uploadPrinterStatus(printerId, status, reportTime);
            }
        }
    };

    /**
     * 执行上传打印机连接状态
     */
    private void uploadPrinterStatus(final String printerId, final int status, final String reportTime) {
        // reportTime is captured when the handler runs and travels with any queued retry, so a
        // resent status keeps its original time.
        Map<String,String> map = new HashMap<>();
        map.put("printerConfigId",printerId);
        map.put("status",status+"");
        map.put("reportTime",reportTime);
        PrintHttpRequest.upDatePrinterConnectStatus(map, new GetInfoListener<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo info) {
                PrinterConfigData tbl_printer_config = QNPrinterSetting.getPrinterConfigById(printerId);
                String printName = tbl_printer_config != null?tbl_printer_config.getPrinterName() : "";
                // Return code "00" records the status as accepted and then resends one queued
                // item. "10" is only logged, with no recording and no queueing. Any other code, or
                // a null info, queues the status for retry.
                if (info != null && "00".equals(info.getReturnCode())){
                    getPrinterStatusRecord().put(printerId, status);
                    LogUtils.e(TAG, "状态上传成功 "+printerId+","+status+","+reportTime+","+printName);
                    //执行上传缓存队列中的打印机状态
                    execUpload();
                }else if (info != null && "10".equals(info.getReturnCode())){
                    LogUtils.e(TAG, "状态上传被丢弃 "+printerId+","+status+","+reportTime+","+printName);
                }else{
                    LogUtils.e(TAG, "状态上传失败 "+printerId+","+status+","+reportTime+","+printName);
                    //将失败的元素添加到队列中
                    addVector(printerId,status,reportTime);
                }
            }

            @Override
            public void onFailure(String error) {
                // A request failure is queued the same way as a rejected reply.
                LogUtils.e(TAG, "状态上传失败 "+printerId+","+status+","+reportTime+","+"");
                //将失败的元素添加到队列中
                addVector(printerId,status,reportTime);
            }
        });
    }

    /**
     * Resends the oldest queued status. Each accepted upload calls this again, so the queue drains
     * one item per success.
     */
    private void execUpload() {
        if (vector.size() > 0){
            String item = vector.remove(0);
            String[] options = item.split(",");
            PrinterConfigData config = QNPrinterSetting.getPrinterConfigById(options[0]);
            // An item whose printer has no config is dropped without an upload, and the chain
            // stops until the next accepted upload.
            if (config != null){
                uploadPrinterStatus(options[0],Integer.valueOf(options[1]),options[2]);
            }
        }
    }

    /**
     * Queues a failed status unless the queue already holds an entry for the same printer that
     * compare_date ranks after the new one. For example, with "P1,1,t1" queued and P1 failing with
     * status 0 at t2, a result of zero or less replaces the entry with "P1,0,t2". A positive
     * result keeps "P1,1,t1" and drops the new status.
     */
    private void addVector(String printerId, int status, String reportTime) {
        boolean isAdd = true;
        if (vector != null && vector.size() > 0){
            Iterator iter = vector.iterator();
            while (iter.hasNext()){
                String value = (String) iter.next();
                String[] options = value.split(",");
                if (options[0].equals(printerId)){
                    int result = DateUtils.compare_date(options[2],reportTime);
                    if (result <= 0){
                        iter.remove();
                    }else{
                        isAdd = false;
                    }
                }
            }
        }
        if(isAdd){
            vector.add(printerId + "," + status + "," + reportTime);
        }
    }

    /**
     * Synchronized accessor that the upload callback uses to record accepted statuses.
     */
    private synchronized Map<String,Integer> getPrinterStatusRecord(){
        return printerStatusRecord;
    }
}
