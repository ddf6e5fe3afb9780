/*
 * Drives a USB printer. connect starts a ConnectThread that finds the device, requests USB
 * permission if needed and opens it, then hands the connection to connected. connected wraps it in
 * a ConnectedThread, which claims the interface and finds the bulk OUT endpoint. Data from
 * QNPrinter's print methods goes through write to ConnectedThread.write as a blocking bulk
 * transfer. A detach receiver, registered by connect and removed by cancelConnection, reports a
 * lost connection, and a permission receiver retries connect on a grant or closes on a refusal.
 * The two thread fields change only under the printer's lock, and cancelConnection clears both.
 */
package com.valmezo.android.ggsj.print.printer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class does all the work for setting up and managing USB connections with
 * other devices.
 */
public class UsbPrinter extends QNPrinter {

    private static final String TAG = "UsbPrinter";

    /**
     * This private action is used both for the permission PendingIntent and for the receiver's
     * filter, so the two must match.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private UsbManager mUsbManager;
    /**
     * Key into UsbManager.getDeviceList, used for user-started attempts and by the detach check.
     */
    private String mUsbDeviceName;
    /**
     * Set while an attempt is in progress; ConnectThread clears it itself once the device opens,
     * so later teardown does not close the connection through it.
     */
    private ConnectThread mConnectThread = null;
    /**
     * Owns the open connection once connected; write reads it under the printer lock.
     */
    private ConnectedThread mConnectedThread = null;

    // 当USB被拔出时的操作
    private final BroadcastReceiver mUsbAttechReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Rather than reading the detached device from the intent, the receiver rescans the
            // current device list. If no devices are left, or none is named mUsbDeviceName,
            // connectionLost tears down and broadcasts STATUS_LOST.
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                {
                    HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
                    Iterator<UsbDevice> deviceIterator = deviceList
                            .values().iterator();
                    UsbDevice device;
                    if (deviceList.size() == 0) {
                        connectionLost();
                    } else {
                        List<String> usblist = null;
                        usblist = new ArrayList<String>();
                        while (deviceIterator.hasNext()) {
                            device = deviceIterator.next();
                            String adevice = device.getDeviceName();
                            LogUtils.e(TAG, " uid " + device.getVendorId()
                                    + "pid " + device.getProductId());
                            LogUtils.e(TAG, " devicename " + device.getDeviceName());
                            usblist.add(adevice);
                        }
                        // A detach of some other USB device leaves this connection alone, because
                        // this printer's name is still listed.
                        if(!usblist.contains(mUsbDeviceName)){
                            connectionLost();
                        }
                    }
                }
            }
        }
    };

    // Receiver 处理用户使用USB设备权限的操作
    private final BroadcastReceiver mUsbPermissionReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This receiver is registered only when ConnectThread has to ask for permission.
            if (ACTION_USB_PERMISSION.equals(action)) {
                // The lock here is the receiver object, not the printer.
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            // call method to set up device communication
                            LogUtils.d(TAG, "permission ok for device " + device);
                            // connect runs the whole attempt again; this time hasPermission
                            // succeeds and the device is opened.
                            connect();
                        }
                    } else {
                        LogUtils.d(TAG, "permission denied for device " + device);
                        // A refusal ends the attempt with STATUS_NONE rather than
                        // STATUS_DISCONNECT.
                        close();
                    }
                    // The receiver unregisters itself after any answer, including a grant with no
                    // device, so each permission request needs a new registration.
                    mContext.unregisterReceiver(this);
                }
            }
        }
    };


    /**
     * The device name is not checked here; a missing or stale name only shows up when
     * ConnectThread fails to find it.
     */
    public UsbPrinter(Context context, String printerId, String usbDeviceName) {
        super(context, printerId);
        mUsbDeviceName = usbDeviceName;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    @Override
    public synchronized void checkSelfState() {
        setPrinterState(getPrinterState());
    }

    /**
     * Cancels both threads, closing whichever connection exists, then removes the detach receiver.
     * This runs from close, connectionFailed and connectionLost, so it can run when the receiver
     * is no longer registered.
     */
    @Override
    protected synchronized void cancelConnection() {

        if (mConnectThread != null) {
            // cancel on a ConnectThread only closes a connection it has opened; the thread itself
            // keeps running.
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        unRegisterDetachedReceiver();
    }

    @Override
    public synchronized void connect() {
        // The detach receiver is registered before the attempt starts, so an unplug during
        // connecting is also reported.
        registerDetachedReceiver();
        LogUtils.d(TAG, "connect to usb device name " + mUsbDeviceName);

        // Cancel any thread attempting to make a connection
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // Start the thread to connect with the given device
        mConnectThread = new ConnectThread(mUsbDeviceName);
        mConnectThread.start();
        connecting();
    }

    /**
     * Start the ConnectedThread to begin managing a USB connection
     *
     * @param connection The UsbDeviceConnection of the connected device
     * @param intf       The UsbInterface that was connected to on the device
     */
    private synchronized void connected(UsbDeviceConnection connection,
                                        UsbInterface intf) {
        LogUtils.d(TAG, "connected");

        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {
            // Called from ConnectThread's thread; the printer lock is held for the whole
            // hand-over.
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        mConnectedThread = new ConnectedThread(connection, intf);
        // No output endpoint (the interface could not be claimed): nothing can be sent
        if (mConnectedThread.mmEndOut == null) {
            // connectionFailed cancels this new ConnectedThread through cancelConnection, which
            // releases the interface and closes the connection that ConnectThread opened.
            connectionFailed();
            return;
        }
        mConnectedThread.start();
        // Only now is STATUS_CONNECTED broadcast, so from here write passes data through.
        connectSuccess();
    }

    /**
     * Write to the ConnectedThread in an unsynchronized manner
     *
     * @param out The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    @Override
    protected void write(byte[] out) throws IOException {
        // Create temporary object
        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            // When not connected, the bytes are dropped without an exception, so QNPrinter.print
            // still reports true.
            if (getConnectStatus() != STATUS_CONNECTED)
                return;
            // Callers coming from QNPrinter's synchronized print methods already hold this lock,
            // so for them the transfer also runs under it.
            r = mConnectedThread;
        }
        // Perform the write unsynchronized
        r.write(out);
    }

    /**
     * Register receiver for USB detach
     */
    private void registerDetachedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Each connect registers the receiver again; cancelConnection removes it.
        mContext.registerReceiver(mUsbAttechReceiver, filter);
    }

    /**
     * Unregister receiver for USB detach
     */
    private void unRegisterDetachedReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That happens when teardown runs twice, for example close after a failed
        // attempt, and the exception is only logged.
        try {
            if (mUsbAttechReceiver != null) {
                mContext.unregisterReceiver(mUsbAttechReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one attempt: it finds and opens the device and hands over to connected, starts a
     * permission request, or reports failure.
     */
    private class ConnectThread extends Thread {
        private UsbDevice mmUSBDevice = null;
        private String mmDeviceName = null;
        private UsbDeviceConnection mmConnection = null;
        private UsbInterface mmIntf;

        public ConnectThread(String deviceName) {
            mmDeviceName = deviceName;
            mmUSBDevice = null;
            mmConnection = null;
            mmIntf = null;
        }

        public void run() {
            LogUtils.i(TAG, "BEGIN mConnectThread");
            setName("ConnectThread");
            mmUSBDevice = null;
            // The device list is keyed by device name; only devices passing
            // PrinterUtils.checkUsbDevicePidVid are candidates for automatic selection.
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            UsbDevice device;
            List<UsbDevice> usblist = new ArrayList<UsbDevice>();
            while (deviceIterator.hasNext()) {
                device = deviceIterator.next();
                LogUtils.e(TAG, " uid " + device.getVendorId() + "pid "
                        + device.getProductId());
                LogUtils.e(TAG, " devicename " + device.getDeviceName());
                if (PrinterUtils.checkUsbDevicePidVid(device)) {
                    usblist.add(device);
                }
            }
            // Automatic and reconnect attempts ignore the stored name and pick a device only when
            // exactly one matching device is attached. With zero or two matches, mmUSBDevice stays
            // null and the attempt fails. The chosen device's name is saved through
            // QNPrinterSetting.modifyUsbConnectData.
            if (mConnectType == START_BY_RECONN || mConnectType == START_BY_AUTO) {
                if (usblist.size() == 1) {
                    device = usblist.get(0);
                    if (device != null) {
                        String deviceName = device.getDeviceName();
                        //修改SharePrf里的USB新连接的数据
                        QNPrinterSetting.modifyUsbConnectData(mPrinterId, deviceName);
                        if (PrinterUtils.checkUsbDevicePidVid(device)) {
                            mmUSBDevice = device;
                        }
                    }
                }
            } else {
                // User-started attempts look up the stored name directly, without the vendor and
                // product check; an empty name, or a name no longer attached, leaves mmUSBDevice
                // null.
                if (!mmDeviceName.isEmpty()) {
                    mmUSBDevice = deviceList.get(mmDeviceName);
                }
            }
            if (mmUSBDevice != null) {
                if (mUsbManager.hasPermission(mmUSBDevice)) {
                    int intfcount = mmUSBDevice.getInterfaceCount();
                    // Stops at the first printer-class interface, otherwise keeps the last one
                    UsbInterface tmpIntf = null;
                    for (int i = 0; i < intfcount; i++) {
                        tmpIntf = mmUSBDevice.getInterface(i);
                        if (tmpIntf.getInterfaceClass() == 7) {
                            break;
                        }

                    }

                    // tmpIntf is null only when the device reports no interfaces, which fails the
                    // attempt.
                    if (tmpIntf != null) {
                        mmIntf = tmpIntf;
                        mmConnection = null;

                        // openDevice returns null when the device cannot be opened, which also
                        // fails the attempt.
                        mmConnection = mUsbManager.openDevice(mmUSBDevice);

                        if (mmConnection != null) {
                            // Reset the ConnectThread because we're done
                            synchronized (UsbPrinter.this) {
                                // Clearing the field under the printer lock before the hand-over
                                // means later teardown does not call this thread's cancel, which
                                // would release and close the connection now owned by
                                // ConnectedThread.
                                mConnectThread = null;
                            }

                            // Start the connected thread
                            connected(mmConnection, mmIntf);
                        } else {
                            connectionFailed();
                        }
                    } else {
                        connectionFailed();
                    }
                } else {
                    // Without permission the attempt pauses: the status stays STATUS_CONNECTING
                    // until mUsbPermissionReceiver calls connect again or close.
                    IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                    mContext.registerReceiver(mUsbPermissionReceiver, filter);
                    UsbDevice mmDev = mmUSBDevice;
                    mmUSBDevice = null;
                    PendingIntent permissionIntent = PendingIntent.getBroadcast(
                            mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);

                    // The request is sent only for a device that passes the vendor and product
                    // check.
                    if (PrinterUtils.checkUsbDevicePidVid(mmDev)) {
                        mUsbManager.requestPermission(mmDev, permissionIntent);
                    }
                }
            } else {
                LogUtils.e(TAG, "Cannot find usb device");
                connectionFailed();
            }

        }

        public void cancel() {
            // Release the interface and close the connection
            if (mmConnection != null) {
                mmConnection.releaseInterface(mmIntf);
                mmConnection.close();
            }
            mmConnection = null;
        }
    }

    /**
     * Holds the claimed interface and its bulk endpoints; transfers happen in write, on the thread
     * that calls it.
     */
    private class ConnectedThread extends Thread {
        UsbDeviceConnection mmConnection;
        UsbInterface mmIntf;
        private UsbEndpoint mmEndIn = null;
        private UsbEndpoint mmEndOut = null;

        public ConnectedThread(UsbDeviceConnection connection,
                               UsbInterface intf) {
            LogUtils.d(TAG, "create ConnectedThread");
            mmConnection = connection;
            mmIntf = intf;

            LogUtils.i(TAG, "BEGIN mConnectedThread");

            // claimInterface with force set to true takes the interface even from a kernel driver.
            // If the claim fails, no endpoint is set and connected treats the attempt as failed.
            // With several bulk endpoints in one direction, the last one found is kept.
            if (mmConnection.claimInterface(mmIntf, true)) {
                // get the IN & OUT endpoint
                for (int i = 0; i < mmIntf.getEndpointCount(); i++) {
                    UsbEndpoint ep = mmIntf.getEndpoint(i);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                            mmEndOut = ep;
                        } else {
                            mmEndIn = ep;
                        }
                    }
                }
            }

        }

        public void cancel() {
            // After cancel, mmConnection is null, so this thread must not be written to again;
            // cancelConnection drops its reference right after calling this.
            setCloseConnect(true);
            // Release the interface and close the connection
            mmConnection.releaseInterface(mmIntf);
            mmConnection.close();
            mmConnection = null;
        }

        public void run() {

        }

        // Write data to usb
        public void write(byte[] buf) throws IOException {
            // A timeout of 0 waits without limit. bulkTransfer returns the number of bytes sent or
            // a negative value on error, and any short count throws; for example, 3 of 10 bytes
            // gives "usb sent 3 of 10".
            int cnt = mmConnection.bulkTransfer(mmEndOut, buf, buf.length, 0);
            byte[] sResponseName = new byte[] {};
            if (cnt < buf.length) {
                throw new IOException("usb sent " + cnt + " of " + buf.length);
            }
            LogUtils.d(TAG, "send success  " + cnt);
        }
    }
}
