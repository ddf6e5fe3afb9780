/*
 * Keeps a TCP socket link to a printer at an IP and port, and checks its status by a delayed read
 * of its last reply. connect() tears down old threads and starts ConnectThread, which connects
 * with a 4-second timeout and passes the socket to connected(). connected() starts
 * ConnectedThread, which stores each received buffer in the shared bytes field under the printer
 * lock. checkSelfState() writes a status query and, after the same timeout, returnData takes that
 * stored reply and maps its first byte to a printer state.
 */
package com.valmezo.android.ggsj.print.printer;

import android.content.Context;

import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class EthernetPrinter extends QNPrinter{

    private static final String TAG = "EthernetPrinter";
    private String mPrinterIp;										//创建的socket的ip地址
    private int mPrinterPort;                                       //socket的端口号
    /**
     * One 4000 ms value serves as both the connect timeout and the wait before a status reply is
     * read.
     */
    private final int timeOut = 4 * 1000;
    private ConnectThread mConnectThread = null;
    private ConnectedThread mConnectedThread = null;
    /**
     * Written by the reader thread, then taken and cleared by returnData. Both steps run under the
     * printer lock.
     */
    byte[] bytes;

    /**
     * Does no network work. The address is only resolved when connect() builds ConnectThread.
     */
    public EthernetPrinter(Context thatContext,String printerId, String ip, int port) {
        super(thatContext, printerId);
        LogUtils.e(TAG,"create Socket");
        mPrinterPort = port;
        mPrinterIp = ip;
    }



    @Override
    protected void cancelConnection() {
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
    public synchronized void connect() {
        LogUtils.e(TAG, "connect to Ip :" + mPrinterIp + " Port: " + mPrinterPort);
        // Existing threads are torn down whatever the status, so calling connect() while connected
        // drops the link and reopens it.
        cancelConnection();
        mConnectThread = new ConnectThread(mPrinterIp, mPrinterPort);
        mConnectThread.start(); //连接网口打印机，连接成功socket将被保存
        connecting();
    }

    private class ConnectThread extends Thread {
        /**
         * mConnectThread is not cleared after success, so ConnectThread keeps this socket.
         * cancelConnection therefore closes the live socket through ConnectThread.cancel.
         */
        private Socket mmSocket = new Socket();
        InetAddress mmIpAddress;
        SocketAddress mmRemoteAddr;

        ConnectThread(String ip, int port)
        {
            try {
                 // Runs on the thread calling connect(), inside its lock, so a hostname may block
                 // on a lookup. On failure mmRemoteAddr stays null and run() reports the failure.
                 mmIpAddress = Inet4Address.getByName(ip);
                 mmRemoteAddr = new InetSocketAddress(mmIpAddress, port);
            } catch (UnknownHostException e) {
                LogUtils.e(TAG, "IpAddress is invalid", e);
            }
        }
        public void run() {
            LogUtils.d(TAG, "ConnectThread线程正在运行......");
            // 地址无效时在此报告连接失败，持锁以保证在 connecting() 之后
            if (mmRemoteAddr == null) {
                synchronized (EthernetPrinter.this) {
                    connectionFailed();
                }
                return;
            }
            LogUtils.e(TAG, "mmRemoteAddr : " + mmRemoteAddr.toString());
            try {
                // Gives up after timeOut with a SocketTimeoutException, which is an IOException
                // and is handled below.
                mmSocket.connect(mmRemoteAddr, timeOut);

            }catch (IOException e) {
                connectionFailed();
                LogUtils.e(TAG, "connectThread failed  " +
                        " mmSocket.connect(mmRemoteAddr, timeOut);", e);
                try{
                   if (mmSocket != null)
                   {
                       mmSocket.close();
                   }
                } catch (IOException e2)
                {
                    LogUtils.e(TAG, "ConnectThread.run() 关闭连接异常  " +
                            " unable to close() socket during connection failure", e2);
                }
                return;
            }
            connected(mmSocket);
        }

        void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "ConnectThread.cancel() 关闭连接异常" +
                        "close() of connect socket failed", e);
            }
        }
    }

    private synchronized void connected(Socket socket) {
        LogUtils.d(TAG, "开始与socket建立通信 connected()");
        // No previous reader is cancelled here. That relies on connect() having already cleared
        // both threads.
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        LogUtils.e(TAG,"设置为连接成功");
        connectSuccess();
    }

    private class ConnectedThread extends Thread {
        private final Socket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        public ConnectedThread(Socket socket) {
            LogUtils.d(TAG, "create ConnectedThread");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                connectionFailed();
                LogUtils.e(TAG, "temp sockets not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
            LogUtils.e(TAG,"ConnectedThread 创建成功");
        }

        public void run() {
            LogUtils.d(TAG, "ConnectedThread线程正在运行......");
            int bytes;
            byte[] buffer;
            setCloseConnect(false);
            try {

                while (!mCloseConnect) {
                    // Each read gets a new 100-byte array that is stored whole. A newer reply
                    // replaces an older one that was never read, and only byte 0 is used later.
                    buffer = new byte[100];
                    bytes = mmInStream.read(buffer);
                    LogUtils.e(TAG,"bytes " + bytes);
                    if (bytes > 0) {
                        synchronized (EthernetPrinter.this) {
                            EthernetPrinter.this.bytes = buffer;
                        }
                    } else {
                        LogUtils.e(TAG, "disconnected");
                        connectionLost();
                        break;
                    }
                }
                // On a normal exit the socket is left for cancelConnection to close.
                LogUtils.d(TAG, "Closing ethernet work");
            } catch (IOException e) {
                connectionLost();
                LogUtils.e(TAG, "disconnected", e);
            }
        }

        void cancel() {
            try {
                // Only raises the stop flag and flushes. A blocked read ends when cancelConnection
                // closes the socket through ConnectThread.cancel, or when data or end of stream
                // arrives.
                setCloseConnect(true);
                if (mmOutStream != null) {
                    mmOutStream.flush();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "ConnectedThread.cancel() 关闭 socket 失败", e);
            }
        }

        void write(byte[] buffer) throws IOException {
            mmOutStream.write(buffer);
        }

    }

    @Override
    public synchronized void checkSelfState() {

            try {
                // Example: the query is sent at t = 0, and the stored reply is read at t = 4000
                // ms. A reply arriving after that waits in the field for the next check.
                write(QNPrintCommand.controlCommands[0]);
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            returnData();
                        } finally {
                            // The timer is cancelled in finally so its background thread ends even
                            // if returnData throws.
                            timer.cancel();
                        }
                    }
                }, timeOut);

            } catch (IOException e) {
                setPrinterException();
            }

    }

    @Override
    protected void write(byte[] out) throws IOException {
        ConnectedThread r;
        synchronized (this) {
            // Same rule as in Bluetooth: when not connected, the bytes are dropped silently and
            // nothing is thrown.
            if (getConnectStatus() != STATUS_CONNECTED)
                return;
            r = mConnectedThread;
        }
        r.write(out);
    }


    private void returnData() {
        byte[] data;
        // Take-and-clear means a reply used by one check is never seen by the next. If nothing
        // arrived in time, data is null and the printer is closed.
        synchronized (this) {
            data = bytes;
            bytes = null;
        }
        if (data != null && data.length > 0) {
            byte b = data[0];
            LogUtils.e(TAG, "returnData  ----  b :" + b);
            // Same bit order as Bluetooth. For example, b = 0x44 gives open cap, not exception.
            if ((b & 0x04) == 0x04) {
                setPrinterOpenCap();
            } else if ((b & 0x20) == 0x20) {
                setPrinterNoPaper();
            } else if ((b & 0x40) == 0x40) {
                setPrinterException();
            } else {
                setPrinterNormal();
            }
        } else {
            close();
            LogUtils.e(TAG, "returnData  ----  b : w = 未返回数据");
        }
    }
}
