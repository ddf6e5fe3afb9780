/*
 * BroadcastReceiver that turns printer broadcasts into listener callbacks. For the
 * com.valmezo.android.print action it checks for one of four extras in the order CONNECTED,
 * DIS_CONNECTED, CONNECTION_LOST, WRITE, and handles only the first one found. The three
 * connection cases forward the matching status string to ConnectedListener and then call
 * PrinterUtils.syncPrinterState; the WRITE case reports a boolean to MessageListener. Both
 * listeners are optional and can be set or replaced through their setters at any time.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

public class PrintStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "PrintStatusReceiver";
    /**
     * PRINT_SUCCESS and PRINT_FAULT are the values expected under the WRITE extra.
     */
    public final static String PRINT_SUCCESS = "print_success";
    public final static String PRINT_FAULT = "print_fault";
    /**
     * CONNECTED, DIS_CONNECTED, CONNECTION_LOST and WRITE are extra keys; the USB_ and BLUE_
     * constants are their values, passed on unchanged to onConnected.
     */
    public final static String CONNECTED = "connected";
    public final static String USB_SUCCESS = "usb_success";
    public final static String BLUE_SUCCESS = "blue_success";
    public final static String USB_FAULT = "usb_fault";
    public final static String BLUE_FAULT = "blue_fault";
    public final static String CONNECTION_LOST = "connection_lost";
    public final static String USB_LOST = "usb_lost";
    public final static String BLUE_LOST = "blue_lost";
    public final static String DIS_CONNECTED = "disconnected";
    public final static String WRITE = "write";
    /**
     * Both listeners stay null until set, and each callback below is guarded by a null check.
     */
    private MessageListener mMessageListener;
    private ConnectedListener connectedListener;


    @Override
    public void onReceive(Context context, Intent intent) {
        // USB state action and extra are hidden constants of UsbManager
        if (intent.getAction().equals("android.hardware.usb.action.USB_STATE")) {
            if (intent.getExtras().getBoolean("connected")) {

            }
        } else if (intent.getAction().equals("com.valmezo.android.print")) {
            LogUtils.e(TAG, "发送广播");
            // Example: an intent with CONNECTED = "blue_success" calls onConnected("blue_success")
            // and then syncs printer state; a WRITE extra on the same intent would be ignored
            // because the else-if chain stops at the first key found.
            if (intent.hasExtra(CONNECTED)) {
                LogUtils.e(TAG, "发送连接成功广播");
                String printMsg = intent.getStringExtra(CONNECTED);
                // The extra's value must be a non-null string; a value other than the two expected
                // ones skips the listener but still reaches the sync call.
                if (printMsg.equals(USB_SUCCESS)) {
                    if (connectedListener != null) {
                        connectedListener.onConnected(USB_SUCCESS);
                    }
                } else if (printMsg.equals(BLUE_SUCCESS)) {
                    if (connectedListener != null) {
                        connectedListener.onConnected(BLUE_SUCCESS);
                    }
                }
                // Runs whether or not a listener is set, so printer state is refreshed even with
                // no listener attached.
                PrinterUtils.syncPrinterState(context);
            } else if (intent.hasExtra(DIS_CONNECTED)) {
                String printMsg = intent.getStringExtra(DIS_CONNECTED);
                LogUtils.e(TAG, "发送连接失败广播");
                if (printMsg.equals(USB_FAULT)) {
                    if (connectedListener != null) {
                        connectedListener.onConnected(USB_FAULT);
                    }
                } else if (printMsg.equals(BLUE_FAULT)) {
                    if (connectedListener != null) {
                        connectedListener.onConnected(BLUE_FAULT);
                    }
                }
                PrinterUtils.syncPrinterState(context);
            } else if (intent.hasExtra(CONNECTION_LOST)) {
                LogUtils.e(TAG, "发送失去连接广播");
                String printMsg = intent.getStringExtra(CONNECTION_LOST);
                if (printMsg.equals(USB_LOST)) {
                    if (connectedListener != null) {
                        connectedListener.onConnected(USB_LOST);
                    }
                } else if (printMsg.equals(BLUE_LOST)) {
                    if (connectedListener != null) {
                        connectedListener.onConnected(BLUE_LOST);
                    }
                }
                PrinterUtils.syncPrinterState(context);
            } else if (intent.hasExtra(WRITE)) {
                LogUtils.e(TAG, "发送打印广播");
                String printMsg = intent.getStringExtra(WRITE);
                if (printMsg.equals(PRINT_SUCCESS)) {
                    if (mMessageListener != null) {
                        mMessageListener.OnReceived(true);
                    }
                } else if (printMsg.equals(PRINT_FAULT)) {
                    if (mMessageListener != null) {
                        mMessageListener.OnReceived(false);
                    }
                }
            }
        }
    }

    /**
     * Receives the print result decoded from the WRITE extra.
     */
    public interface MessageListener {
        void OnReceived(boolean isSuccess);

    }

    /**
     * Receives the raw status string, one of the six USB_ or BLUE_ constants.
     */
    public interface ConnectedListener {
        void onConnected(String s);
    }


    /**
     * Replaces any earlier listener; passing null stops print-result callbacks.
     */
    public void setOnReceivedMessageListener(MessageListener mMessageListener) {
        this.mMessageListener = mMessageListener;
    }


    /**
     * Replaces any earlier listener; passing null stops connection callbacks while state sync
     * continues.
     */
    public void setConnectedListener(ConnectedListener connectedListener) {
        this.connectedListener = connectedListener;
    }
}
