/*
 * Finds a USB printer by vendor and product id, asks the user for permission through a broadcast
 * PendingIntent, and pushes bytes to the first bulk OUT endpoint it can claim. Each sendByte opens
 * the device, claims the interface, does one bulk transfer with a 3000 ms timeout and closes
 * everything again, so no connection is held between sends. mConnected is only a flag the callers
 * set with setConn. A failed send clears it and posts message 3 to the optional Handler.
 */
package com.valmezo.android.ggsj.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

/**
 * USB 打印机控制器：按 VID/PID 找打印机，申请权限，向它的 bulk-out 端点发送数据。
 * Handler messages: what 3 means a write failed.
 */
public class UsbController {
    /**
     * Action of the intent the system broadcasts with the user's answer to requestPermission.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final int MESSAGE_WRITE_FAIL = 3;

    private final Context mContext;
    private final Handler mHandler;
    private final UsbManager mUsbManager;
    private boolean mConnected = false;

    public UsbController(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Linear search of the attached devices; returns the first match, or null if none matches or
     * there is no USB service.
     */
    public UsbDevice getDev(int vid, int pid) {
        if (mUsbManager == null) {
            return null;
        }
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                return device;
            }
        }
        return null;
    }

    public boolean isHasPermission(UsbDevice device) {
        return mUsbManager.hasPermission(device);
    }

    public void getPermission(UsbDevice device) {
        // The answer arrives later as a broadcast; isHasPermission can be checked after that.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
        mUsbManager.requestPermission(device, pi);
    }

    public void setConn(boolean connected) {
        mConnected = connected;
    }

    public boolean getConnected() {
        return mConnected;
    }

    /** Each send opens and closes its own device connection, so closing only drops the connected state. */
    public void close() {
        mConnected = false;
    }

    /**
     * Encodes the text with the given charset. An unsupported name only prints the error and sends
     * nothing, without posting message 3.
     */
    public void sendMsg(String msg, String charset, UsbDevice device) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        try {
            sendByte(msg.getBytes(charset), device);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void sendByte(byte[] bytes, UsbDevice device) {
        if (bytes == null || device == null) {
            return;
        }
        // Interfaces are tried in order, and one without a bulk OUT endpoint is skipped. The first
        // interface that has one decides the result: if it cannot be opened or claimed, or the
        // transfer returns a negative count, the loop stops and the failure is reported. Example:
        // interface 0 has only an interrupt endpoint and interface 1 has a bulk OUT endpoint, so
        // the data goes out on interface 1.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            UsbEndpoint out = null;
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint ep = intf.getEndpoint(j);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = ep;
                    break;
                }
            }
            if (out == null) {
                continue;
            }
            UsbDeviceConnection connection = mUsbManager.openDevice(device);
            // Claiming with force true detaches any kernel driver bound to the interface.
            if (connection == null || !connection.claimInterface(intf, true)) {
                if (connection != null) {
                    connection.close();
                }
                break;
            }
            // Sends the whole array in one transfer with a 3000 ms timeout. A return below zero is
            // a failure; any non-negative count counts as success.
            int sent = connection.bulkTransfer(out, bytes, bytes.length, 3000);
            connection.releaseInterface(intf);
            connection.close();
            if (sent < 0) {
                break;
            }
            return;
        }
        // Reached when no interface has a bulk OUT endpoint (including a device with zero
        // interfaces), or on an open, claim or transfer failure.
        mConnected = false;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MESSAGE_WRITE_FAIL);
        }
    }
}
