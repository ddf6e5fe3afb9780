/*
 * One print job that is routed to a Bluetooth or USB printer by address. A subclass supplies the
 * address and the bytes to send. The work method, run on the PrintHelper thread, drops stale
 * tasks, then print matches the address against the configured devices and sends the message
 * printNum times. A failure clears isPrintSuccess. A local task then reports through a broadcast,
 * and an online task is handed to PrintHelper for a later retry. A successful local task
 * broadcasts print_success.
 */
package com.valmezo.android.ggsj.helper;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintInfo;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.io.IOException;

public abstract class PrintTask {
    private long createTime;
    private int usefulTime = 60;//默认任务有效时间为60s
    private boolean isLocalTask = false;//默认在线打印，本地打印时为true
    private int printNum=1;
    private boolean isPrintSuccess = true;


    public PrintTask(long createTime) {
        this.createTime = createTime;
    }

    /**
     * usefulTime is in seconds. With the default of 60, a task created at time T is stale once the
     * clock passes T plus 60000 ms.
     */
    private boolean isTimeOut(){
        return System.currentTimeMillis()-createTime>usefulTime*1000;
    }

    /**
     * A stale task is dropped: nothing prints, no failure is recorded and no broadcast goes out.
     */
    public void work(){
        if(!isTimeOut()){
            print();
            //如果是本地打印任务，则在打印完成后发送广播
            if(isLocalTask && isPrintSuccess){
                isSendBro();
            }
        }
    }

    private void isSendBro(){
        Intent intent = new Intent();
        intent.setAction("com.valmezo.android.print");
        intent.putExtra("write","print_success");
        GlobalContext.getInstance().sendBroadcast(intent);
    }

    /**
     * Failure handling depends on where the task came from. Local tasks report through a
     * broadcast, and online tasks are kept by PrintHelper until takeFailTaskToPrint queues them
     * again.
     */
    private void printFail(){
        isPrintSuccess=false;
        if(isLocalTask()){
            sendPrintFaultBroadcast();
        }else {
            PrintHelper.getInstance().addFailTask(this);
        }
    }

    /**
     * 本地打印异常时发送广播
     */
    private void sendPrintFaultBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.valmezo.android.print");
        intent.putExtra("write","print_fault");
        GlobalContext.getInstance().sendBroadcast(intent);
    }

    /**
     * The type command bytes are written before the GBK-encoded content.
     */
    protected void sendInfoToBlue(BluetoothService mService,PrintInfo info) throws IOException {
        mService.write(PrintUtils.getPrintType(info.getType()));
        mService.sendMessage(info.getContent(),"GBK");
    }

    protected void sendInfoToUsb(UsbController controller,UsbDevice usbDevice,PrintInfo info) {
        controller.sendByte(PrintUtils.getPrintType(info.getType()),usbDevice);
        controller.sendMsg(info.getContent(),"GBK",usbDevice);
    }

    /**
     * The target address is checked against the first Bluetooth device, then the second, then the
     * USB device. The first match picks the channel, and an empty or unmatched address fails the
     * task.
     */
    protected void print(){
        String printAddress = getPrintAddress();
        if(!TextUtils.isEmpty(printAddress)&&!TextUtils.isEmpty(PrinterUtils.getPrintDeviceAddress1())
                &&printAddress.equals(PrinterUtils.getPrintDeviceAddress1())) {
            BluetoothService mService = GlobalContext.getBluetoothService1();
            printByBlue(mService);
        }else if(!TextUtils.isEmpty(printAddress)&&!TextUtils.isEmpty(PrinterUtils.getPrintDeviceAddress2())
                &&printAddress.equals(PrinterUtils.getPrintDeviceAddress2())){
            BluetoothService mService = GlobalContext.getBluetoothService2();
            printByBlue(mService);
        }else if(!TextUtils.isEmpty(printAddress)&&!TextUtils.isEmpty(PrinterUtils.getPrintDeviceUsbAddress())
                &&printAddress.equals(PrinterUtils.getPrintDeviceUsbAddress())){
            printByUsb();
        }else{
            printFail();
        }
    }

    private void printByBlue(BluetoothService mService){
        // 3: 蓝牙已连接
        if(mService != null&&mService.getState() == 3) {
            try {
                // Each pass sends the whole message, so printNum sets the number of copies. An
                // IOException stops the remaining copies and fails the task. A printNum of zero or
                // less sends nothing and does not fail.
                for(int i =0;i<getPrintNum();i++) {
                    sendPrintMsgToBlue(mService);
                }
            } catch (IOException e) {
                printFail();
            }
        }else{
            printFail();
        }
    }

    private void printByUsb(){
        UsbController usbController = GlobalContext.getUsbControler();
        UsbDevice usbDevice = GlobalContext.getUsbDevice();
        // USB sends report no errors here, so only a missing controller, a missing device or a
        // lost connection fails the task.
        if(usbController!=null && usbDevice!=null&&usbController.getConnected()){
            for(int i =0;i<getPrintNum();i++){
              sendPrintMsgToUsb(usbController,usbDevice);
            }
        }else{
            printFail();
        }
    }

    protected abstract String getPrintAddress();

    protected abstract void sendPrintMsgToBlue(BluetoothService mService) throws IOException;

    protected abstract void sendPrintMsgToUsb(UsbController usbController,UsbDevice usbDevice);


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUsefulTime() {
        return usefulTime;
    }

    public void setUsefulTime(int usefulTime) {
        this.usefulTime = usefulTime;
    }

    public void setIsLocalTask(boolean isLocalTask) {
        this.isLocalTask = isLocalTask;
    }

    public boolean isLocalTask() {
        return isLocalTask;
    }

    public void setPrintNum(int printNum) {
        this.printNum = printNum;
    }

    public int getPrintNum() {
        return printNum;
    }

    public boolean isPrintSuccess() {
        return isPrintSuccess;
    }

    public void setIsPrintSuccess(boolean isPrintSuccess) {
        this.isPrintSuccess = isPrintSuccess;
    }
}
