/*
 * Customer ticket print task. It resolves the customer printer address and, once ticket info is
 * set, sends that info's one print section over Bluetooth or USB. With no info, both send methods
 * do nothing and the base task still counts the print as a success.
 */
package com.valmezo.android.ggsj.helper;

import android.hardware.usb.UsbDevice;

import com.valmezo.android.ggsj.bean.CustomerOrderTicketInfo;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.io.IOException;

public class CustomerPrintTask extends PrintTask {
    private CustomerOrderTicketInfo info;

    public void setInfo(CustomerOrderTicketInfo info) {
        this.info = info;
    }

    public CustomerPrintTask(long createTime) {
        super(createTime);
    }

    @Override
    protected String getPrintAddress() {
        return PrinterUtils.getPrintCustomerMachine();
    }

    @Override
    protected void sendPrintMsgToBlue(BluetoothService mService) throws IOException {
        if (info != null) {
            sendInfoToBlue(mService, info.getPrintInfo());
        }
    }

    @Override
    protected void sendPrintMsgToUsb(UsbController usbController, UsbDevice usbDevice) {
        if (info != null) {
            sendInfoToUsb(usbController, usbDevice, info.getPrintInfo());
        }
    }
}
