/*
 * Kitchen list print task. It targets the kitchen printer address and sends five sections of the
 * set info in a fixed order over Bluetooth or USB. After a base print that succeeds, it calls an
 * optional callback.
 */
package com.valmezo.android.ggsj.helper;

import android.hardware.usb.UsbDevice;

import com.valmezo.android.ggsj.bean.KitchenListPrintInfo;
import com.valmezo.android.ggsj.listener.CallBackListener;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.io.IOException;

public class KitchenPrintTask extends PrintTask{

    private KitchenListPrintInfo info;
    private String TAG="KitchenPrintTask";
    private CallBackListener callBackListener;

    public KitchenPrintTask(long createTime) {
        super(createTime);
    }

    @Override
    protected String getPrintAddress() {
        return PrinterUtils.getPrintKitchenMachine();
    }

    /**
     * The callback runs on the thread that called work, after super.print has routed and sent the
     * job. It fires only if no routing, connection or write failure marked the task failed, and
     * never for a timed-out task, since work skips print then.
     */
    @Override
    protected void print() {
        super.print();
        if(isPrintSuccess()){
            if(callBackListener!=null){
                callBackListener.call();
            }
        }
    }

    @Override
    protected void sendPrintMsgToBlue(BluetoothService mService) throws IOException {
        // Each section goes out as its type command followed by its GBK text, in this order. A
        // null info sends nothing and still counts as a success.
        if(info!=null) {
            sendInfoToBlue(mService,info.getTitleTop());
            sendInfoToBlue(mService,info.getDeskPrint());
            sendInfoToBlue(mService,info.getOrderNumAndTime());
            sendInfoToBlue(mService,info.getKitchenInfo());
            sendInfoToBlue(mService,info.getPrintInfo());

        }
    }

    @Override
    protected void sendPrintMsgToUsb(UsbController usbController, UsbDevice usbDevice) {
        if(info!=null) {
            sendInfoToUsb(usbController,usbDevice,info.getTitleTop());
            sendInfoToUsb(usbController,usbDevice,info.getDeskPrint());
            sendInfoToUsb(usbController,usbDevice,info.getOrderNumAndTime());
            sendInfoToUsb(usbController,usbDevice,info.getKitchenInfo());
            sendInfoToUsb(usbController,usbDevice,info.getPrintInfo());
        }
    }

    public void setInfo(KitchenListPrintInfo info){
        this.info = info;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
