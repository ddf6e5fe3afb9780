/*
 * Keeps one Bluetooth RFCOMM connection to a printer and lets callers send bytes or text over it.
 * connect() cancels any earlier attempt or open link, then starts a ConnectThread that opens the
 * socket off the caller's thread. On success that thread hands the socket to connected(), which
 * starts a ConnectedThread that only reads, so it can notice when the link drops. mState and the
 * two thread fields are shared by the caller and these threads, and are changed only under the
 * service's monitor. Each state change and failure is posted to the optional Handler, and write
 * sends only while the state is connected.
 */
package com.valmezo.android.ggsj.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * 蓝牙打印机服务：一个 RFCOMM 串口连接。
 * State: 0 none, 1 listen, 2 connecting, 3 connected. Handler messages: what 1 is a state change
 * with the state in arg1, 5 is connection lost, 6 is unable to connect. The handler may be null.
 */
public class BluetoothService {
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord; the remote device must offer a
     * record with this UUID for the connect to succeed.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int STATE_NONE = 0;
    private static final int STATE_LISTEN = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_CONNECTION_LOST = 5;
    private static final int MESSAGE_UNABLE_CONNECT = 6;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Guarded by this object's monitor; getState and write read it under the same lock, so they
     * see values set by the worker threads.
     */
    private int mState;

    public BluetoothService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
        mState = STATE_NONE;
    }

    /**
     * Also called from the worker threads. Putting the new state in arg1 lets the UI follow a
     * sequence such as 2 (connecting) then 3 (connected); arg2 is always -1.
     */
    private synchronized void setState(int state) {
        mState = state;
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    public synchronized int getState() {
        return mState;
    }

    public boolean isDiscovering() {
        return mAdapter != null && mAdapter.isDiscovering();
    }

    public boolean startDiscovery() {
        return mAdapter != null && mAdapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return mAdapter != null && mAdapter.cancelDiscovery();
    }

    public Set<BluetoothDevice> getPairedDev() {
        if (mAdapter == null) {
            return Collections.emptySet();
        }
        return mAdapter.getBondedDevices();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return mAdapter.getRemoteDevice(mac);
    }

    /**
     * Any running attempt or link is cancelled first, so at most one socket is in use. The new
     * thread starts before the state is set to 2, and its run checks that it is still
     * mConnectThread before adopting the socket.
     */
    public synchronized void connect(BluetoothDevice device) {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Runs under the monitor, called from ConnectThread.run. It clears mConnectThread because that
     * thread is finishing, and replaces any existing link.
     */
    private synchronized void connected(BluetoothSocket socket) {
        mConnectThread = null;
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    /**
     * Cancelling closes the sockets, which makes a blocked connect or read throw. ConnectedThread
     * sets closed first, so it does not report this as a lost link. A connect attempt cancelled
     * here fails in its own thread and still goes through connectionFailed.
     */
    public synchronized void stop() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        setState(STATE_NONE);
    }

    /**
     * Writes raw bytes to the printer. Nothing is sent unless the state is 3 (connected).
     */
    public void write(byte[] out) throws IOException {
        // The connected thread is picked under the lock, but the write itself runs outside it, so
        // a slow write does not hold up the synchronized state methods.
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            r = mConnectedThread;
        }
        // An IOException from the stream goes to the caller; only the read loop in ConnectedThread
        // reports a lost link.
        r.write(out);
    }

    /**
     * Sends the text encoded with the given charset (the callers use "GBK").
     */
    public void sendMessage(String message, String charset) throws IOException {
        // Null or empty text sends nothing. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException, to the caller.
        if (message == null || message.length() == 0) {
            return;
        }
        write(message.getBytes(charset));
    }

    /**
     * Both failure paths set state 1 (listen) rather than 0. They then post the what-6 or what-5
     * message after the state-change message.
     */
    private void connectionFailed() {
        setState(STATE_LISTEN);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MESSAGE_UNABLE_CONNECT);
        }
    }

    private void connectionLost() {
        setState(STATE_LISTEN);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MESSAGE_CONNECTION_LOST);
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device) {
            mmDevice = device;
        }

        public void run() {
            // Stops any running device scan before the blocking connect, since an active scan
            // slows the connection.
            cancelDiscovery();
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
                // Blocks until the link is up or fails; RuntimeExceptions are handled the same way
                // as IO failures.
                mmSocket.connect();
            } catch (IOException | RuntimeException e) {
                cancel();
                connectionFailed();
                return;
            }
            // Checked under the service lock: if connect or stop replaced or cleared this attempt
            // meanwhile, the new socket is closed instead of being adopted.
            synchronized (BluetoothService.this) {
                if (mConnectThread != this) {
                    cancel();
                    return;
                }
                connected(mmSocket);
            }
        }

        void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        /**
         * Set by cancel before the socket is closed, so the read loop that then throws knows the
         * close was intended and skips connectionLost.
         */
        private volatile boolean closed;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            // Incoming bytes are read and thrown away. The loop only detects end of stream (-1) or
            // an error, either of which means the link is gone.
            byte[] buffer = new byte[256];
            try {
                while (!closed) {
                    if (mmInStream.read(buffer) < 0) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // fall through to report the loss
            }
            if (!closed) {
                connectionLost();
            }
        }

        /**
         * Flushes after every write, so the bytes reach the printer without waiting for more data.
         */
        void write(byte[] buffer) throws IOException {
            mmOutStream.write(buffer);
            mmOutStream.flush();
        }

        void cancel() {
            closed = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
