/*
 * Connects one chosen Bluetooth printer on request and can print a job once it is connected. Each
 * start names slot "1" or "2" through the connectionWhich extra and reads that slot's saved
 * address. It then creates a BluetoothService whose handler puts that start's slot, intent and
 * service into the fields before passing the message to blueHandler. On connect, blueHandler
 * publishes the service to GlobalContext, fills empty printer roles, broadcasts the outcome,
 * prints any message array in the starting intent, retries failed tasks and stops the service.
 * Disconnects and failures are only broadcast.
 */
package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.helper.BluetoothService;
import com.valmezo.android.ggsj.helper.PrintHelper;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

public class BluePrinterConnectService extends Service  {
    private final static String TAG = "BluePrinterConnectService";
    private BluetoothService mService = null;
    private BluetoothDevice con_dev = null;
    /**
     * Holds the slot from the latest start that carried the extra; a start without the extra
     * reuses the previous value.
     */
    private String connectionWhich = "";//区分连接哪个打印机
    private String address = "";//打印机地址
    /**
     * The start intent whose extras blueHandler reads for the optional print job.
     */
    private Intent mIntent;
    public BluePrinterConnectService() {
    }

    @Override    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG,"开始连接打印机设备");
        // A null intent, as on a system restart, connects nothing.
        if(intent == null){
            return super.onStartCommand(intent, flags, startId);
        }
        mIntent = intent;
        if(intent.hasExtra("connectionWhich")){
            connectionWhich = intent.getExtras().getString("connectionWhich");
        }

        if(!TextUtils.isEmpty(connectionWhich)){
            // Any other slot value leaves address at whatever an earlier start set.
            if(connectionWhich.equals("1")){
                address = PrinterUtils.getPrintDeviceAddress1();
                LogUtils.e(TAG,"开始连接打印机设备1<"+address+">");
            }else if(connectionWhich.equals("2")){
                address = PrinterUtils.getPrintDeviceAddress2();
                LogUtils.e(TAG,"开始连接打印机设备2<"+address+">");
            }
            final String which = connectionWhich;
            final Intent startIntent = intent;
            // A one-element array lets the anonymous handler reach the service, which is only
            // assigned after the handler is constructed.
            final BluetoothService[] own = new BluetoothService[1];
            // Each start gets its own handler so replies see the state of the start that issued them.
            own[0] = new BluetoothService(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The current field values are saved so that after this reply the fields again
                    // describe the latest start, not the start that issued the reply.
                    String prevWhich = connectionWhich;
                    Intent prevIntent = mIntent;
                    BluetoothService prevService = mService;
                    connectionWhich = which;
                    mIntent = startIntent;
                    mService = own[0];
                    try {
                        // Called directly rather than posted, so the swapped fields stay in place
                        // for the whole handling; finally restores them even if handling throws.
                        blueHandler.handleMessage(msg);
                    } finally {
                        connectionWhich = prevWhich;
                        mIntent = prevIntent;
                        mService = prevService;
                    }
                }
            });
            // The field points at the newest service; earlier services keep reporting through
            // their own handlers.
            mService = own[0];
            // With an empty address no connect is made, and the service just created never
            // reports.
            if (!TextUtils.isEmpty(address)){  
                con_dev = mService.getDevByMac(address);  
                mService.connect(con_dev);  
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    Handler blueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://状态变化
                    switch (msg.arg1) {
                        case 3://已连接
                            // The slot picks which GlobalContext entry, disconnect flag and
                            // address are used; only empty kitchen and customer roles are filled.
                            if(connectionWhich.equals("1")){
                                //设置可以打印  
                                GlobalContext.setBluetoothService1(mService);
                                PrinterUtils.savePrintDeviceIfDisconnect1(false);
                                if (PrinterUtils.getPrintKitchenMachine().equals("")) {
                                    PrinterUtils.savePrintKitchenMachine(PrinterUtils.getPrintDeviceAddress1());
                                }
                                if (PrinterUtils.getPrintCustomerMachine().equals("")) {
                                    PrinterUtils.savePrintCustomerMachine(PrinterUtils.getPrintDeviceAddress1());
                                }
                            }else if(connectionWhich.equals("2")){
                                GlobalContext.setBluetoothService2(mService);
                                PrinterUtils.savePrintDeviceIfDisconnect2(false);
                                if (PrinterUtils.getPrintKitchenMachine().equals("")) {
                                    PrinterUtils.savePrintKitchenMachine(PrinterUtils.getPrintDeviceAddress2());
                                }
                                if (PrinterUtils.getPrintCustomerMachine().equals("")) {
                                    PrinterUtils.savePrintCustomerMachine(PrinterUtils.getPrintDeviceAddress2());
                                }
                            }
                            // Receivers of action "com.valmezo.android.print" tell outcomes
                            // apart by extra key: "connected" = blue_success, "connection_lost" =
                            // blue_lost, "disconnected" = blue_fault.
                            Intent intent = new Intent();
                            intent.setAction("com.valmezo.android.print");
                            intent.putExtra("connected" ,"blue_success");
                            sendBroadcast(intent);
                            LogUtils.e(TAG,"连接成功::"+connectionWhich);
                            LogUtils.i(TAG,"起始状态："+mService.getState());
                            // A job is printed only when the start intent has a message extra;
                            // type and message are parallel arrays read with the same index.
                            if(mService != null && mIntent.hasExtra("message")){
                                int[] type =  mIntent.getIntArrayExtra("type");
                                String[] message = mIntent.getStringArrayExtra("message");
                                // Without a printNum extra, the saved print count, parsed as an
                                // integer, is used.
                                int printNum = mIntent.getIntExtra("printNum",Integer.valueOf(PrinterUtils.getPrintNum()));
                                try {
                                    // Each copy sends every command-and-text pair in order: with
                                    // printNum 2 and three types, six pairs are written, with the
                                    // text in GBK. Any exception, such as message being shorter
                                    // than type, ends printing and is only logged as a stack
                                    // trace.
                                    for(int i=0;i<printNum;i++){
                                        for(int j=0;j<type.length;j++){
                                            mService.write(PrintUtils.getPrintType(type[j]));
                                            mService.sendMessage(message[j], "GBK");

                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                            PrintHelper.getInstance().takeFailTaskToPrint();
                            // A successful connection ends this service, while its
                            // BluetoothService stays registered in GlobalContext.
                            BluePrinterConnectService.this.stopSelf();
                            break;

                        case 2://正在连接
                            LogUtils.e(TAG, "正在连接.....");
                            break;
                        case 1://监听连接
                        case 0:
                            LogUtils.e(TAG, "等待连接.....");
                            break;
                    }
                    break;
                // Loss and failure are only broadcast; neither retries nor stops the service.
                case 5: //已断开连接  
                    LogUtils.e(TAG, "蓝牙已断开连接service");
                    Intent intent = new Intent();
                    intent.setAction("com.valmezo.android.print");
                    intent.putExtra("connection_lost" ,"blue_lost");
                    sendBroadcast(intent);
                    break;
                case 6://无法连接
                    LogUtils.e(TAG, "无法连接设备"+connectionWhich);
                    Intent cIntent = new Intent();
                    cIntent.setAction("com.valmezo.android.print");
                    cIntent.putExtra("disconnected" ,"blue_fault");
                    sendBroadcast(cIntent);
                    break;
            }
        } 
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "BluePrinterConnectService.onDestroy()");

    }
}
