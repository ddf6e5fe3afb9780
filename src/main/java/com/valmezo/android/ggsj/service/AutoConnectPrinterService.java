/*
 * Keeps the configured printers connected in the background. onCreate starts a Timer that runs
 * connection() at once and then every 10 seconds, but only while no printer id is saved.
 * connection() probes a connected USB printer, or hands USB reconnection to
 * UsbPrinterConnectService. It then starts a connect through connectBlueFirst or connectBlueSecond
 * for each Bluetooth slot that is not connected. Each attempt reports to its own Handler, which on
 * success publishes the BluetoothService to GlobalContext, fills empty kitchen and customer roles
 * and reprints failed tasks. The needConnect flags are cleared when an attempt starts and set
 * again on any outcome, so ticks never stack attempts.
 */
package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.helper.BluetoothService;
import com.valmezo.android.ggsj.helper.PrintHelper;
import com.valmezo.android.ggsj.helper.UsbController;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动连接打印机服务
 */
public class AutoConnectPrinterService extends Service{
    private final static String TAG = "AutoConnectPrinterService";
    private final static String TAG_1 = "FirstBluePrinterConnect";
    private final static String TAG_2 = "SecondBluePrinterConnect";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Period between timer ticks in milliseconds; 10*1000 gives one check every 10 seconds.
     */
    private int time = 10*1000;//毫秒

    /**
     * Service for the slot-1 printer; a fresh instance is made on each attempt and handed to
     * GlobalContext once it connects.
     */
    private BluetoothService mService = null;
    private BluetoothDevice con_dev = null;
    /**
     * Set false by connectBlueFirst when an attempt starts and back to true by blueHandler1 on
     * connect, loss or failure, so a tick arriving while an attempt is pending does nothing for
     * this slot.
     */
    private boolean needConnect = true;//标记是否需要连接蓝牙打印机 

    private BluetoothService mService2 = null;
    private BluetoothDevice con_dev2 = null;
    private boolean needConnect2 = true;//标记是否需要连接蓝牙打印机 
    public AutoConnectPrinterService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void connection() {//连接usb打印机    //如果直接拔取usb，或者usb线路出现问题，需要重新连接usb  
            UsbController usbCtrl = GlobalContext.getUsbControler();
            UsbDevice dev = GlobalContext.getUsbDevice();
            // With a connected USB controller and device, each tick sends the type-0 print command
            // as a probe; otherwise, if a USB address is saved, reconnection is left to
            // UsbPrinterConnectService.
            if(usbCtrl != null && dev != null && usbCtrl.getConnected()) {
                //测试打印  
                usbCtrl.sendByte(PrintUtils.getPrintType(0), dev);
            }
            else if(!TextUtils.isEmpty(PrinterUtils.getPrintDeviceUsbAddress())){
                LogUtils.d("AutoConnectPrinterService", "自动连接USB");
                Intent intent = new Intent();
                intent.setClass(this,UsbPrinterConnectService.class);
                startService(intent);
            }

        //自动连接蓝牙1
        BluetoothService mService1 = GlobalContext.getBluetoothService1();
        // Slot 1 is tried only when all of these hold: the global service is missing or not in
        // state 3, which the handlers log as connected; an address is saved; the slot is not
        // flagged as disconnected; and the address is the one assigned to the customer or kitchen
        // role. A saved printer with neither role is left alone.
        if((mService1 == null || mService1.getState() != 3)
                && !TextUtils.isEmpty(PrinterUtils.getPrintDeviceAddress1())
                && !PrinterUtils.getPrintDeviceIfDisconnect1()
                &&(PrinterUtils.getPrintDeviceAddress1().equals(PrinterUtils.getPrintCustomerMachine()) ||
                PrinterUtils.getPrintDeviceAddress1().equals(PrinterUtils.getPrintKitchenMachine()))){
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Connecting also needs a present, enabled adapter; with Bluetooth off, this tick
            // skips the slot and a later tick tries again.
            if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
                if(bluetoothAdapter.enable()) {
                    LogUtils.d("AutoConnectPrinterService", "自动连接蓝牙1");
                    connectBlueFirst();//连接第1个蓝牙打印机
                }
            }
        }

        //自动连接蓝牙2
        BluetoothService mService2 = GlobalContext.getBluetoothService2();
        // This local reads the global slot-2 service and is distinct from the mService2 field that
        // connectBlueSecond assigns; the same conditions as slot 1 are applied to address 2.
        if((mService2 == null || mService2.getState() != 3)
                && !TextUtils.isEmpty(PrinterUtils.getPrintDeviceAddress2())
                && !PrinterUtils.getPrintDeviceIfDisconnect2()
                &&(PrinterUtils.getPrintDeviceAddress2().equals(PrinterUtils.getPrintCustomerMachine()) ||
                PrinterUtils.getPrintDeviceAddress2().equals(PrinterUtils.getPrintKitchenMachine()))){
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
                if(bluetoothAdapter.enable()) {
                    LogUtils.d("AutoConnectPrinterService", "自动连接蓝牙2");
                    connectBlueSecond();//连接第2个蓝牙打印机
                }
            }
        }
    }
    /**
     * Created while the service is being constructed on the main thread, so callbacks run on the
     * main looper, while connection() and the connect calls run on the Timer thread.
     */
    Handler blueHandler1 = new Handler() {
        @Override  
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://状态变化
                    switch (msg.arg1) {
                        case 3://已连接 
                            LogUtils.d(TAG_1, "设备1连接成功");
                            // Re-arming needConnect on success does not cause reconnects, because
                            // connection() only retries while the global service state is not 3.
                            needConnect = true;
                            GlobalContext.setBluetoothService1(mService);
                            //设置可以打印  
                            PrinterUtils.savePrintDeviceIfDisconnect1(false);
                            // Only empty roles are filled: if neither kitchen nor customer printer
                            // is set, the first printer to connect takes both, and a printer
                            // connecting later leaves them unchanged.
                            if (PrinterUtils.getPrintKitchenMachine().equals("")) {
                                PrinterUtils.savePrintKitchenMachine(PrinterUtils.getPrintDeviceAddress1());
                            }
                            if (PrinterUtils.getPrintCustomerMachine().equals("")) {
                                PrinterUtils.savePrintCustomerMachine(PrinterUtils.getPrintDeviceAddress1());
                            }
                            PrinterUtils.syncPrinterState(AutoConnectPrinterService.this);
                            // Queued failed print tasks are handed back for printing once this
                            // printer is registered and marked usable.
                            PrintHelper.getInstance().takeFailTaskToPrint();
                            break;

                        case 2://正在连接  
                            LogUtils.d(TAG_1, "设备1正在连接.....");
                            break;
                        case 1://监听连接  
                        case 0:
                            LogUtils.d(TAG_1, "设备1等待连接.....");
                            break;
                    }
                    break;
                // Loss and failure both re-arm needConnect, so the next 10-second tick starts a
                // new attempt, and the offline state is synced to the server if it differs.
                case 5: //已断开连接  
                    needConnect = true;
                    updateStatusWhenConnectFail();
                    LogUtils.d(TAG_1, "设备1已断开连接service");
                    break;
                case 6://无法连接
                    needConnect = true;
                    updateStatusWhenConnectFail();
                    LogUtils.d(TAG_1, "无法连接设备1");
                    break;
            }
        } 
    };

    Handler blueHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://状态变化
                    switch (msg.arg1) {
                        case 3://已连接
                            // Mirrors blueHandler1 for slot 2, publishing mService2 and using
                            // address 2 to fill empty roles.
                            needConnect2 = true;
                            LogUtils.d(TAG_2, "设备2连接成功");
                            //设置可以打印  
                            GlobalContext.setBluetoothService2(mService2);
                            PrinterUtils.savePrintDeviceIfDisconnect2(false);
                            if (PrinterUtils.getPrintKitchenMachine().equals("")) {
                                PrinterUtils.savePrintKitchenMachine(PrinterUtils.getPrintDeviceAddress2());
                            }
                            if (PrinterUtils.getPrintCustomerMachine().equals("")) {
                                PrinterUtils.savePrintCustomerMachine(PrinterUtils.getPrintDeviceAddress2());
                            }
                            PrinterUtils.syncPrinterState(AutoConnectPrinterService.this);
                            PrintHelper.getInstance().takeFailTaskToPrint();
                            break;

                        case 2://正在连接
                            LogUtils.d(TAG_2, "设备2正在连接.....");
                            break;
                        case 1://监听连接
                        case 0:
                            LogUtils.d(TAG_2, "设备2等待连接.....");
                            break;
                    }
                    break;
                case 5: //已断开连接  
                    needConnect2 = true;
                    updateStatusWhenConnectFail();
                    LogUtils.d(TAG_2, "设备2蓝牙已断开连接service");
                    break;
                case 6://无法连接
                    needConnect2 = true;
                    updateStatusWhenConnectFail();
                    LogUtils.d(TAG_2, "无法连接设备2");
                    break;
            }
        }
    };
    /**
     * 连接第一个蓝牙设备  
     */
    private void connectBlueFirst(){
        // Guard against overlapping attempts; with needConnect false the call returns without
        // logging or connecting.
        if(needConnect){
            LogUtils.d(TAG_1, "开始连接打印机设备1<"+PrinterUtils.getPrintDeviceAddress1()+">");
            needConnect = false;
            // Any earlier service for this slot is stopped and dropped before the new one is made.
            if(mService != null){
                mService.stop();
                mService = null;
            }
            mService = new BluetoothService(this, blueHandler1);
            // The address is read again on each attempt, so a changed saved address takes effect
            // on the next try.
            con_dev = mService.getDevByMac(PrinterUtils.getPrintDeviceAddress1());
            mService.connect(con_dev);
        }
    }


    /**
     * 连接第二个蓝牙设备  
     */
    private void connectBlueSecond(){
        // Unlike slot 1, this logs on every call, including calls that do nothing because an
        // attempt is pending.
        LogUtils.d(TAG_2, "开始连接打印机设备2<"+PrinterUtils.getPrintDeviceAddress2()+">");
            if (needConnect2) {
                needConnect2 = false;
                if(mService2 != null){
                    mService2.stop();
                    mService2 = null;
                }
                mService2 = new BluetoothService(this, blueHandler2);
                con_dev2 = mService2.getDevByMac(PrinterUtils.getPrintDeviceAddress2());
                mService2.connect(con_dev2);
            }

    }

    /**
     * 当蓝牙未连接成功的时候更新状态为脱机  
     */
    private void updateStatusWhenConnectFail(){
        // Syncs only when the local state, compared as a string, differs from the status stored
        // for the server, which avoids a sync on every tick.
        if(!String.valueOf(PrinterUtils.getState()).equals(PrinterUtils.getServerPrintStatus())) {
            PrinterUtils.syncPrinterState(this);
        }
    }

    @Override    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "onCreate");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; once a printer id is saved, the ticks
                // keep firing but do nothing.
                if(TextUtils.isEmpty(PrinterUtils.getPrinterId())) {
                    connection();
                    updateStatusWhenConnectFail();
                }
            }
        };
        // Delay 0 runs the first check at once, then every time milliseconds.
        timer.schedule(timerTask, 0, time);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG,"开启timer");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // Cancelling the task and the Timer stops further ticks; purge removes cancelled tasks
        // from the Timer's queue.
        if (timerTask != null) {            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.onDestroy();
    }
}
