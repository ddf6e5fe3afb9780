/*
 * Keeps one Bluetooth socket link to a printer at a given hardware address and turns its replies
 * into printer states. connect() cancels any earlier attempt and starts ConnectThread, which opens
 * the socket off the calling thread and hands it to connected(). connected() starts
 * ConnectedThread, which blocks on reads and passes each reply to returnData. write() and
 * checkSelfState() send bytes through that reader thread's output stream, and only while the
 * status is connected. The printer's own lock guards the two thread fields and the status checks.
 */
package com.valmezo.android.ggsj.print.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机
 *
 */
public class BluetoothPrinter extends QNPrinter{

    private static final String TAG = "BluetoothPrinter";
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord, so every instance asks the remote
     * device for the same service.
     */
    private static final UUID MY_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothAdapter mAdapter = null;
    private BluetoothDevice mDevice;                    //要连接的蓝牙设备
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private String macAddress;

    /**
     * @param macAddress 蓝牙地址, "00:00:00:00:00:00"
     */
    public BluetoothPrinter(Context thatContext,String printerId, String macAddress) {
        super(thatContext, printerId);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        this.macAddress = macAddress;
        // The device is looked up once here and no connection is opened. getRemoteDevice rejects
        // any string that is not a valid hardware address by throwing IllegalArgumentException.
        mDevice = mAdapter.getRemoteDevice(this.macAddress);
    }

    @Override
    public synchronized void connect() {
        // A second connect() while connected does nothing. In any other state, including
        // connecting, the current attempt is dropped and restarted.
        if (getConnectStatus() == STATUS_CONNECTED) {
            return;
        }

        LogUtils.d(TAG, "与蓝牙打印机建立连接： " + mDevice);
        // Both old threads are cancelled first, which closes their sockets, so each printer holds
        // at most one socket.
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        if (mDevice != null) {
            mConnectThread = new ConnectThread(mDevice);
            mConnectThread.start();

            // connect() holds the lock until it returns, and connected() is synchronized. Success
            // therefore can't be reported before connecting().
            connecting();
        } else {
            LogUtils.e(TAG, "试图与一个 null BluetoothDevice建立连接");
        }
    }

    @Override
    protected void cancelConnection() {
        // Called by connect() while it holds the lock, and by the reader thread once its loop
        // ends.
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    @Override
    public synchronized void checkSelfState() {
        try {
            // The first control command acts as a status query. Its reply is read and handled by
            // ConnectedThread, not here. When not connected, write() sends nothing and no state
            // changes.
            write(QNPrintCommand.controlCommands[0]);
        } catch (IOException e) {
            setPrinterException();
        }
    }

    /**
     * By connection with socket to establish communications
     */
    private synchronized void connected(BluetoothSocket socket) {
        LogUtils.d(TAG, " 开始与socket建立通信 connected()");
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // The reader is already running before connectSuccess() makes the connected status
        // visible.
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        LogUtils.e(TAG,"设置为连接成功");
        connectSuccess();
    }

    @Override
    protected void write(byte[] out) throws IOException {
        ConnectedThread connectedGprinter;
        // The status check and the thread snapshot are taken under the lock. The blocking socket
        // write happens outside it, so a slow write doesn't hold up connect() or cancel. When not
        // connected, the bytes are dropped without an exception.
        synchronized (this) {
            if (getConnectStatus() != STATUS_CONNECTED)
                return;
            connectedGprinter = mConnectedThread;
        }
        connectedGprinter.write(out);
    }

    /**
     * 将返回的结果转换为状态
     */
    private void returnData(byte[] w) {
        // Only byte 0 is read, and its bits are tested in a fixed order. For example, b = 0x24
        // gives open cap only, b = 0x60 gives no paper, and b = 0x00 gives normal.
        if (w != null && w.length > 0)  {
            byte b = w[0];
            LogUtils.e(TAG, "returnData  ----  b :" + b);
            if((b & 0x04) == 0x04) {
                setPrinterOpenCap();
            } else if((b & 0x20) == 0x20) {
                setPrinterNoPaper();
            } else if ((b & 0x40) == 0x40) {
                setPrinterException();
            } else {
                setPrinterNormal();
            }

        } else {
            // A null or empty reply closes the printer.
            close();
            LogUtils.e(TAG, "returnData  ----  b : w=未返回数据");
        }
    }

    /**
     * 与目标设备建立连接
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;

        public ConnectThread(BluetoothDevice device) {
            // If socket creation fails, connectionFailed() is reported here, on the thread calling
            // connect(), and mmSocket stays null. run() then fails inside its try block and takes
            // the failure path.
            BluetoothSocket tmp = null;
            try {
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                connectionFailed();
                LogUtils.e(TAG, "创建连接打印机的socket失败", e);
            }
            mmSocket = tmp;
        }

        public void run() {
            LogUtils.d(TAG, "BluetoothPrinter.ConnectThread 线程正在运行......");
            try {
                // Blocks until the link is up or fails. A cancel() from another thread closes the
                // socket, which aborts this call with an exception.
                mmSocket.connect();
            } catch (Exception e) {
                LogUtils.e(TAG, "ConnectThread.run()  mmSocket.connect(); 连接异常 ", e);
                connectionFailed();
                try {
                    mmSocket.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, "ConnectThread.run() mmSocket.connect(); 关闭异常  " +
                            "unable to close() socket during connection failure", e2);
                }
                return;
            }

            // Cleared under the lock before connected(). Otherwise a later connect() or
            // cancelConnection() would call ConnectThread.cancel() and close the socket now owned
            // by ConnectedThread.
            synchronized (BluetoothPrinter.this) {
                mConnectThread = null;
            }
            connected(mmSocket);
        }

        void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "ConnectThread.cancel()  关闭 socket 异常", e);
            }
        }
    }

    /**
     * 接收/发送执行返回的数据
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        public ConnectedThread(BluetoothSocket socket) {
            LogUtils.d(TAG, "create ConnectedThread ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                connectionFailed();
                LogUtils.e(TAG, "获取 socket 中 InputStream OutputStream 异常", e);
            }

            // If stream lookup failed, both streams stay null. The thread is still started, and
            // its first read throws into the catch branch.
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
            LogUtils.e(TAG,"ConnectedThread 创建成功");
        }

        public void run() {
            LogUtils.d(TAG, "ConnectedThread线程正在运行......");
            // mCloseConnect is a field shared on the printer. Resetting it stops a flag left set
            // by an earlier cancel from ending this reader at once.
            setCloseConnect(false);
            int bytes;
            byte[] buffer;
            try {
                while (!mCloseConnect) {
                    // A fresh 256-byte buffer per read keeps the array passed to returnData from
                    // being overwritten by the next read. The whole buffer is passed along, not
                    // just the count of bytes read.
                    buffer = new byte[256];
                    bytes = mmInStream.read(buffer);
                    LogUtils.d(TAG, "bytes " + bytes);
                    // read returns -1 at end of stream, which ends the loop as a lost connection.
                    if (bytes > 0) {
                        returnData(buffer);
                    } else {
                        LogUtils.e(TAG, "ConnectedThread-----disconnected");
                        connectionLost();
                        break;
                    }
                }
                LogUtils.d(TAG, "Closing ethernet work");
                // Tears down both threads, including this one's socket, once the loop exits.
                cancelConnection();
            } catch (Exception e) {  //接收异常，即连接断了

                LogUtils.e(TAG, " ConnectedThread--InputStream--Exception", e);
                connectionLost();
            }
        }

        /**
         * 外部关闭连接的方法
         */
        public void cancel() {
            try {
                // The flag is set first so the loop won't continue. Closing the socket then makes
                // the blocked read throw, so the thread ends through the catch branch.
                setCloseConnect(true);
                if (mmOutStream != null) {
                    mmOutStream.flush();
                }
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "ConnectedThread.cancel()  关闭 socket 失败", e);
            }
        }

        public void write(byte[] buffer) throws IOException {
            // Runs on the caller's thread, not on the reader thread.
            mmOutStream.write(buffer);
        }

    }
}
