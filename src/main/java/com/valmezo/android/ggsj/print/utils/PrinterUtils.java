/*
 * Sends broadcasts through the application's GlobalContext and checks whether a USB device matches
 * a fixed list of supported vendor and product id pairs.
 */
package com.valmezo.android.ggsj.print.utils;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.valmezo.android.ggsj.application.GlobalContext;

/**
 * 打印公用方法
 */
public class PrinterUtils {


    public static void sendBroadcast(Intent intent) {
        // A null intent is ignored rather than passed on.
        if (intent == null) {
            return;
        }
        GlobalContext.getInstance().sendBroadcast(intent);
    }

    /**
     * 检查usb设备id是否为目前支持的设备
     *
     * @return
     */
    public static boolean checkUsbDevicePidVid(UsbDevice dev) {
        int pid = dev.getProductId();
        int vid = dev.getVendorId();
        // Both ids must match the same pair. For example, vendor 0x6868 accepts product ids 0x0100
        // through 0x0600, and any pair not listed returns false. dev must not be null.
        return (vid == 34918 && pid == 256)
                || (vid == 1137 && pid == 85)
                || (vid == 6790 && pid == 30084)
                || (vid == 0x6868 && pid == 0x0200)
                || (vid == 0x6868 && pid == 0x0100)
                || (vid == 0x6868 && pid == 0x0300)
                || (vid == 0x6868 && pid == 0x0400)
                || (vid == 0x6868 && pid == 0x0500)
                || (vid == 0x6868 && pid == 0x0600)
                || (vid == 0x1CBE && pid == 0x3)
                || (vid == 0x1CB0 && pid == 0x3)
                || (vid == 1155 && pid == 22336)
                || (vid == 1171 && pid == 34656)
                || (vid == 1046 && pid == 20497)
                || (vid == 1046 && pid == 43707)
                || (vid == 1155 && pid == 1803);
    }

}
