/*
 * Finds a USB printer from a fixed list of vendor/product id pairs, connects through
 * UsbController, and reports the result to the app by broadcast. onStartCommand fills u_infor,
 * creates the controller with usbHandler, and runs connectionUsb. connectionUsb posts message 0 on
 * success, or 1 when no listed device is found. The handler sets or clears the shared controller
 * and device in GlobalContext and broadcasts action com.valmezo.android.print with an extra naming
 * the outcome. For codes 0 and 1 it also stops the service.
 */
package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.helper.UsbController;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

public class UsbPrinterConnectService extends Service {
    private static final String TAG = "UsbPrinterConnectService";
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    /**
     * Seven rows of {vendor id, product id}, which connectionUsb tries in row order.
     */
    private int[][] u_infor = new int[7][2];

    public UsbPrinterConnectService() {
    }
    //异步消息处理器
    Handler usbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.e(TAG, "usb 接到的消息<msg.what>" + msg.what + "<msg.arg1>" + msg.arg1);
            switch (msg.what) {
                case 0:
                    LogUtils.e(TAG, "USB_CONNECTED");

                    GlobalContext.setUsbControler(usbCtrl);
                    GlobalContext.setUsbDevice(dev);

                    // Each default is written only where the stored value is empty, so settings
                    // chosen earlier survive a reconnect.
                    if (PrinterUtils.getPrintDeviceUsbName().equals(""))
                        PrinterUtils.savePrintDeviceUsbName("usb打印");
                    if (PrinterUtils.getPrintDeviceUsbAddress().equals(""))
                        PrinterUtils.savePrintDeviceUsbAddress("-1");
                    if (PrinterUtils.getPrintKitchenMachine().equals(""))
                        PrinterUtils.savePrintKitchenMachine("-1");
                    if (PrinterUtils.getPrintCustomerMachine().equals(""))
                        PrinterUtils.savePrintCustomerMachine("-1");

                    Intent intent = new Intent();
                    intent.setAction("com.valmezo.android.print");
                    intent.putExtra("connected", "usb_success");
                    sendBroadcast(intent);
                    // The service ends after a connect, but the controller stays reachable through
                    // GlobalContext.
                    UsbPrinterConnectService.this.stopSelf();
                    break;
                case 1:
                    //发送广播，让界面断开连接状态
                    LogUtils.e(TAG, "USB_DISCONNECTED");
                    GlobalContext.setUsbControler(null);
                    GlobalContext.setUsbDevice(null);

                    intent = new Intent();
                    intent.setAction("com.valmezo.android.print");
                    intent.putExtra("connection_lost", "usb_lost");
                    sendBroadcast(intent);
                    UsbPrinterConnectService.this.stopSelf();
                    break;

                case 2:
                    LogUtils.e(TAG, "MESSAGE_WRITE");
                    break;
                // Clears the shared controller like a disconnect and broadcasts print_fault, but
                // does not call stopSelf.
                case 3:
                    LogUtils.e(TAG, "MESSAGE_WRITE");
                    GlobalContext.setUsbControler(null);
                    GlobalContext.setUsbDevice(null);

                    intent = new Intent();
                    intent.setAction("com.valmezo.android.print");
                    intent.putExtra("write", "print_fault");
                    sendBroadcast(intent);
                    break;
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 要连接的打印机的VID,PID在此配置
        u_infor[0][0] = 7358;
        u_infor[0][1] = 3;
        u_infor[1][0] = 7344;
        u_infor[1][1] = 3;
        u_infor[2][0] = 1155;
        u_infor[2][1] = 22336;
        u_infor[3][0] = 1171;
        u_infor[3][1] = 34656;
        u_infor[4][0] = 1046;
        u_infor[4][1] = 20497;
        u_infor[5][0] = 1046;
        u_infor[5][1] = 43707;
        u_infor[6][0] = 1155;
        u_infor[6][1] = 1803;
        //创建USB控制器
        usbCtrl = new UsbController(this, usbHandler);
        connectionUsb();
        return super.onStartCommand(intent, flags, startId);
    }

    private void connectionUsb() {
        //按预配置,枚举USB
        for (int i = 0; i < 7; i++) {
            dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
            if (dev != null)
                break;
            else if (i == 6)
                usbHandler.sendEmptyMessage(1);
        }

        // 如果连接上了
        if (dev != null) {
            // Without permission, only a request is made and no message is sent from here.
            if (!usbCtrl.isHasPermission(dev))
                usbCtrl.getPermission(dev);//获取USB权限
            else {
                //有权限再连
                usbCtrl.setConn(true);
                // The connected message is handled on the main looper after onStartCommand
                // returns.
                usbHandler.sendEmptyMessage(0);
            }
        }
    }
}
