package com.dorsaza.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import com.dorsaza.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothCommManager2 extends CommunicationManagerBase {
    private BluetoothAdapter adapter;
    Lock openLock = null;
    Lock stateLock = null;
    private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
    static Context context;
    private static boolean connectReceiverRegistered;
    boolean bondedLastTime = false;
    static boolean closed;
    private static final String LOG_TAG = "BluetoothCommManager_raw";
    private boolean opened = false;
    private boolean closing = false;
    static boolean aborted;
    private HandlerThread broadcastThread = null;
    boolean setupSuccess = false;
    private Handler broadcastHandler = null;
    ConditionVariable connectCondition = null;
    ConditionVariable pairCondition = null;
    private HandlerThread connectThread = null;
    private Handler connectHandler = null;
    boolean setupFailed = false;
    boolean opening = false;
    short pairMode = -1;
    short pairResult = -1;
    static BluetoothDevice currentDevice;
    private CtrlThread ctrlThread = null;
    private UnpackDataThread unpackThread = null;
    SetupConnectionThread mSetupConnectionThread;
    ConditionVariable abortCondition = null;
    boolean bondReceiverRegistered = false;
    int communicationMode = -1;
    private static BluetoothCommManager2 instance;
    boolean scanFinished;
    BluetoothDevice remoteDevice;
    int bondAttempts;
    boolean scanTimedOut;
    private Timer scanTimeoutTimer;
    private ArrayList foundDevices2;
    private ArrayList discoveredAddresses;
    private Object listLock;
    boolean userAborted;
    boolean pairing;
    boolean connectReady;
    ConditionVariable enableCondition;
    BluetoothAdapter defaultAdapter;
    private final BroadcastReceiver adapterStateReceiver;
    private BroadcastReceiver pairingReceiver;

    /**
     * Returns 0 when opened or already open, -1 for a malformed MAC, -2 for any other failure, and
     * -3 when the connect wait used up nearly all of its 60 s. openLock, listLock,
     * enableCondition, connectCondition, abortCondition and the static context must already be
     * set, because none of them is created here.
     */
    public synchronized int tryOpenDevice3(String mac, BluetoothCommParam bluetoothParam) {
        // There is no finally block: every return below unlocks openLock itself, so any new exit
        // path must do the same or later callers will block.
        openLock.lock();
        if (opened) {
            openLock.unlock();
            return 0;
        }

        LogUtil.d(LOG_TAG, "tryOpenDevice(String identifiers,BluetoothCommParam bluetoothParam)");
        LogUtil.d(LOG_TAG, "mac=" + mac);
        LogUtil.d(LOG_TAG, "commMode = MODE_MASTERSLAVE");

        opening = true;
        // Any search started through the base class is stopped before the connect attempt.
        // Discovery is also cancelled below, both conditionally and unconditionally.
        CommunicationManagerBase.stopSearchDevices();
        this.communicationMode = 0;
        scanFinished = false;

        // Per-attempt state is reset here, so flags left by an earlier failed or aborted attempt
        // cannot affect this one. stateLock is replaced on each call.
        pairCondition = new ConditionVariable();
        bondAttempts = 0;
        this.userAborted = false;
        aborted = false;
        this.pairing = false;
        stateLock = new ReentrantLock();
        closed = false;
        setupFailed = false;
        pairResult = -1;

        scanTimedOut = true;

        if (null != scanTimeoutTimer) {
            LogUtil.d("BluetoothCommManager_raw", "tryOpenDevice--cancel mScanTimeoutTimer--2");
            scanTimeoutTimer.cancel();
            scanTimeoutTimer = null;
        }

        // foundDevices2 and discoveredAddresses are only cleared while holding listLock, the lock
        // guarding both lists.
        synchronized (listLock) {
            foundDevices2.clear();
            discoveredAddresses.clear();
        }

        // checkBluetoothAddress accepts only the upper-case colon form, such as
        // "00:11:22:AA:BB:CC". The lower-case "00:11:22:aa:bb:cc" returns -1.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            LogUtil.e(LOG_TAG, "tryOpenDevice--bluetooth device is not legal," + mac);
            openLock.unlock();
            return -1;
        }

        adapter = defaultAdapter;

        BluetoothDevice remoteDevice = adapter.getRemoteDevice(mac);
        this.remoteDevice = remoteDevice;
        // currentDevice is static, so the most recent open attempt from any instance overwrites
        // it.
        currentDevice = remoteDevice;
        // if bluetooth is off, switch it on and wait until it is open

        if (!adapter.isEnabled()) {
            LogUtil.e(LOG_TAG, "tryOpenDevice--Bluetooth is not open,opening now!");
            HandlerThread broadcastThreadOP = new HandlerThread("BluetoothOPThread");
            broadcastThreadOP.start();

            Handler broadcastHandlerOP = new Handler(broadcastThreadOP.getLooper());
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                context.registerReceiver(adapterStateReceiver, new IntentFilter(
                                "android.bluetooth.adapter.action.STATE_CHANGED"), null,
                        broadcastHandlerOP);
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                LogUtil
                        .e(LOG_TAG,
                                "tryOpenDevice--IllegalStateException--1-1-");
                broadcastThreadOP.quit();
                openLock.unlock();
                return -2;
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil
                        .e(LOG_TAG,
                                "tryOpenDevice--registerReceiver-unknow Exception catched--3--");
                broadcastThreadOP.quit();
                openLock.unlock();
                return -2;
            }

            // A false return from enable() means the request was not started. The receiver
            // registered just above must be removed before returning.
            if (!adapter.enable()) {
                LogUtil.e(LOG_TAG, "tryOpenDevice--Bluetooth is opening failed !");
                try {
                    context.unregisterReceiver(adapterStateReceiver);
                } catch (IllegalArgumentException e) {
                    LogUtil
                            .d(LOG_TAG,
                                    "tryOpenDevice--IllegalArgumentException");
                } catch (Exception e) {
                    LogUtil
                            .d(LOG_TAG,
                                    "tryOpenDevice----unknown Exception catched--9--");
                }
                broadcastThreadOP.quit();
                openLock.unlock();
                return -2;
            }
            enableCondition.block(10000);
            enableCondition.close();
            try {
                context.unregisterReceiver(adapterStateReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil
                        .d(LOG_TAG,
                                "tryOpenDevice--IllegalArgumentException");
            } catch (Exception e) {
                LogUtil
                        .d(LOG_TAG,
                                "tryOpenDevice----unknown Exception catched--10--");
            }
            broadcastThreadOP.quit();
            // The outcome of enabling Bluetooth comes from connectReady, not from block(). The 10
            // s wait can end by timeout with connectReady still false.
            if (!connectReady) {
                openLock.unlock();
                return -2;
            }
        }

        if (adapter.isDiscovering()) {
            LogUtil.e(LOG_TAG, "tryOpenDevice--is discovering, cancelDisCovery");
            adapter.cancelDiscovery();
        }
        this.broadcastThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
        this.broadcastThread.start();

        this.broadcastHandler = new Handler(this.broadcastThread.getLooper());
        IntentFilter pairRequestFilter = new IntentFilter();
        pairRequestFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        pairRequestFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        // The value is Integer.MAX_VALUE, so for ordered broadcasts this receiver is placed ahead
        // of lower-priority receivers.
        pairRequestFilter.setPriority(2147483647);
        try {
            context.registerReceiver(pairingReceiver, pairRequestFilter, null,
                    this.broadcastHandler);
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            LogUtil
                    .e(LOG_TAG,
                            "tryOpenDevice--IllegalStateException--2-1-");
            broadcastThread.quit();
            openLock.unlock();
            return -2;
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtil
                    .e(LOG_TAG,
                            "tryOpenDevice--registerReceiver-unknow Exception catched--4--");
            broadcastThread.quit();
            openLock.unlock();
            return -2;
        }
        // bondReceiverRegistered is cleared here even though pairingReceiver was just registered,
        // so that flag does not track this registration.
        this.bondReceiverRegistered = false;
        //register connectStateReceiver
        LogUtil.d(LOG_TAG, "tryOpenDevice----ConnectStateReceiverRegistered="
                + connectReceiverRegistered);
        // connectStateReceiver and its flag are static and shared by every instance. Unregistering
        // first clears any registration the flag missed, so registering again does not add a
        // second copy bound to an old handler.
        if (!connectReceiverRegistered) {
            try {
                context.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                LogUtil.d(LOG_TAG,
                        "tryOpenDevice--Receiver not registered--7--");

            } catch (Exception e) {
                LogUtil.d(LOG_TAG,
                        "tryOpenDevice----unknown Exception catched--11--");
            }

            this.connectThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
            this.connectThread.start();
            this.connectHandler = new Handler(this.connectThread.getLooper());

            IntentFilter intentFilterConnect = new IntentFilter();
            intentFilterConnect.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            intentFilterConnect.setPriority(2147483647);

            try {
                context.registerReceiver(connectStateReceiver, intentFilterConnect, null, this.connectHandler);
                connectReceiverRegistered = true;
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                LogUtil.e(LOG_TAG, "tryOpenDevice--IllegalStateException--3-1-");
                this.broadcastThread.quit();

                try {
                    context.unregisterReceiver(this.pairingReceiver);
                } catch (IllegalArgumentException e2) {
                    LogUtil.e(LOG_TAG, "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
                } catch (Exception e2) {
                    LogUtil.d(LOG_TAG, "tryOpenDevice----unknown Exception catched--12--");
                }

                this.connectThread.quit();
                openLock.unlock();
                return -2;
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.e(LOG_TAG, "tryOpenDevice--registerReceiver-unknow Exception catched--5--");
                this.broadcastThread.quit();

                try {
                    context.unregisterReceiver(this.pairingReceiver);
                } catch (IllegalArgumentException e2) {
                    LogUtil.e(LOG_TAG, "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
                } catch (Exception e2) {
                    LogUtil.d(LOG_TAG, "tryOpenDevice----unknown Exception catched--12--");
                }

                this.connectThread.quit();
                openLock.unlock();
                return -2;
            }
        }

        // The test parameter is applied before the setup thread is created, so that thread starts
        // with it in place.
        setTestBluetoothParameter(true, bluetoothParam.bluetoothParamNumber);
        this.setupSuccess = false;
        // The setup thread is created on every path but started on exactly one branch below. It
        // runs as a daemon so it does not keep the process alive.
        this.mSetupConnectionThread = new SetupConnectionThread(this,
                remoteDevice);

        LogUtil.d(LOG_TAG, "tryOpenDevice----cancelDiscovery");
        // stop searching ......
        this.adapter.cancelDiscovery();
        LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);

        //if parameter file set not allowed to pair, start connecting directly,
        if (pairMode == 0) {
            LogUtil.d(
                    LOG_TAG,
                    "tryOpenDevice--par file indicate this"
                            + " phone can not pair here.");
            this.mSetupConnectionThread.setDaemon(true);
            this.mSetupConnectionThread.start();
        } else {
            // 10 is BluetoothDevice.BOND_NONE. Only an unbonded device goes through createBond;
            // any other state connects directly.
            if (remoteDevice.getBondState() == 10) {
                this.bondedLastTime = false;
                try {
                    boolean createBondResult = ClsUtils.createBond(
                            remoteDevice.getClass(), remoteDevice);
                    // A false result from createBond does not end the open. The connection is
                    // still attempted without bonding.
                    if (!createBondResult) {
                        LogUtil.e(LOG_TAG,
                                "tryOpenDevice--ClsUtils.createBond fail.");
                        this.mSetupConnectionThread.setDaemon(true);
                        this.mSetupConnectionThread.start();
                    } else {
                        // wait remote device to pair
                        LogUtil.d(LOG_TAG, "tryOpenDevice----wait pair");

                        // This waits up to 40 s for the pairing receiver to signal. The bond state
                        // is then read again, so a timeout and a refused or wrong PIN both end in
                        // the not-bonded branch.
                        pairCondition.block(40000);
                        pairCondition.close();
                        pairCondition = null;

                        // 12 is BluetoothDevice.BOND_BONDED.
                        if (remoteDevice.getBondState() == 12) {
                            this.mSetupConnectionThread.setDaemon(true);
                            this.mSetupConnectionThread.start();
                        } else {
                            // if not paired
                            this.broadcastThread.quit();
                            try {
                                context.unregisterReceiver(this.pairingReceiver);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(
                                        LOG_TAG,
                                        "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
                            } catch (Exception e) {
                                LogUtil.d(
                                        LOG_TAG,
                                        "tryOpenDevice----unknown Exception catched--13--");
                            }

                            if (this.connectThread != null) {
                                this.connectThread.quit();
                                this.connectThread = null;
                            } else {
                                LogUtil.d(
                                        LOG_TAG,
                                        "tryOpenDevice--broadcastThreadConnect=null");
                            }

                            try {
                                context.unregisterReceiver(connectStateReceiver);
                                connectReceiverRegistered = false;
                            } catch (IllegalArgumentException e) {
                                LogUtil.d(
                                        LOG_TAG,
                                        "tryOpenDevice--Receiver not registered--133--");
                            } catch (Exception e) {
                                LogUtil.d(
                                        LOG_TAG,
                                        "tryOpenDevice----unknown Exception catched--14--");
                            }

                            // Each failure path sets state 0 before cancelling and interrupting
                            // the setup thread.
                            setState(0);

                            if (mSetupConnectionThread != null) {
                                this.mSetupConnectionThread.cancel4();
                                Thread thread_temp = mSetupConnectionThread;
                                try {
                                    thread_temp.interrupt();
                                } catch (Exception e) {
                                    LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:" + e);
                                }

                                mSetupConnectionThread = null;
                            }

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            LogUtil.e(LOG_TAG,
                                    "tryOpenDevice----pair timeout or pinCode wrong");
                            openLock.unlock();
                            return -2;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(LOG_TAG,
                            "tryOpenDevice--Exception e--ClsUtils.createBond fail.");

                    // On an exception from createBond, the connection is still attempted. Full
                    // teardown happens only when the setup thread is missing.
                    if (mSetupConnectionThread == null) {
                        LogUtil.e(LOG_TAG,
                                "tryOpenDevice--mSetupConnectionThread=null--1--");
                        broadcastThread.quit();

                        try {
                            context.unregisterReceiver(pairingReceiver);
                        } catch (IllegalArgumentException e2) {
                            LogUtil.e(
                                    LOG_TAG,
                                    "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
                        } catch (Exception e1) {
                            LogUtil.d(LOG_TAG,
                                    "tryOpenDevice----unknown Exception catched--13--");
                        }

                        if (connectThread != null) {
                            connectThread.quit();
                            connectThread = null;
                        } else {
                            LogUtil.d(LOG_TAG,
                                    "tryOpenDevice--broadcastThreadConnect=null");
                        }

                        try {
                            context.unregisterReceiver(connectStateReceiver);
                            connectReceiverRegistered = false;
                        } catch (IllegalArgumentException e1) {
                            LogUtil.d(LOG_TAG,
                                    "tryOpenDevice--Receiver not registered--133--");

                        } catch (Exception e3) {
                            LogUtil.d(LOG_TAG,
                                    "tryOpenDevice----unknown Exception catched--14--");
                        }

                        setState(0);

                        if (mSetupConnectionThread != null) {
                            mSetupConnectionThread.cancel4();
                            Thread thread_temp = mSetupConnectionThread;
                            try {
                                thread_temp.interrupt();
                            } catch (Exception e6) {
                                LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:" + e6);
                            }

                            mSetupConnectionThread = null;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        LogUtil.e(LOG_TAG,
                                "tryOpenDevice----mSetupConnectionThread=null,return -2");

                        openLock.unlock();
                        return -2;
                    }

                    mSetupConnectionThread.setDaemon(true);
                    mSetupConnectionThread.start();
                }
            } else {
                bondedLastTime = true;
                LogUtil.d(LOG_TAG,
                        "tryOpenDevice--bonded last time, connect directly");
                mSetupConnectionThread.setDaemon(true);
                mSetupConnectionThread.start();
            }
        }
        // State 1 is set only once the setup thread is running, just before the 60 s wait. State 2
        // is set only on success.
        setState(1);

        long timeCost = System.currentTimeMillis();
        // The setup thread is expected to open connectCondition. close() rearms it for the next
        // attempt.
        connectCondition.block(60000);
        connectCondition.close();
        timeCost = System.currentTimeMillis() - timeCost;

        // The pairing receiver is removed on every path after the connect wait. Its handler thread
        // is quit first, so no further pairing broadcasts are handled.
        broadcastThread.quit();

        try {
            context.unregisterReceiver(pairingReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil
                    .e(LOG_TAG,
                            "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3");
        } catch (Exception e1) {
            LogUtil.d(LOG_TAG, "tryOpenDevice----unknown Exception catched--15--");
        }

        // setupSuccess alone is not enough. An abort raised while connecting still closes the
        // established link and returns -2.
        if (setupSuccess) {
            if (userAborted) {

                LogUtil
                        .e(LOG_TAG,
                                "tryOpenDevice--connecting bluetooth failed,beacuse user BreakOpenProcess--1");
                closeResourceInner();
                openLock.unlock();
                return -2;
            }

            LogUtil.e(LOG_TAG, "tryOpenDevice--creat CtrlThread");
            ctrlThread = new CtrlThread(this);
            ctrlThread.start();

            LogUtil.e(LOG_TAG, "tryOpenDevice--creat UnpackDataThread");
            unpackThread = new UnpackDataThread(this);
            unpackThread.start();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }

            // opened becomes true only after both worker threads have started. A later call then
            // returns 0 at the top without reconnecting.
            opened = true;
            closing = false;
            setState(2);

            LogUtil.e(LOG_TAG, "tryOpenDevice--connecting bluetooth success");

            openLock.unlock();
            return 0;
        } else {
            LogUtil.e(LOG_TAG, "tryOpenDevice--mSetupConnectionSuccess="
                    + setupSuccess);

            // if not connected
            if (connectThread != null) {
                connectThread.quit();
                connectThread = null;
            } else {
                LogUtil.d(LOG_TAG,
                        "tryOpenDevice--broadcastThreadConnect=null");
            }
            try {
                context.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException e1) {
                LogUtil.d(LOG_TAG,
                        "tryOpenDevice--Receiver not registered--133--");
            } catch (Exception e2) {
                LogUtil.d(LOG_TAG,
                        "tryOpenDevice----unknown Exception catched--16--");
            }
            // setupFailed is set before the abort thread starts, so code that reads it sees the
            // failure.
            setupFailed = true;
            setState(0);

            if (mSetupConnectionThread != null) {
                Thread abortThread = new AbortSetupThread(this);
                abortThread.start();
                // This waits up to 10 s on abortCondition for AbortSetupThread, then interrupts
                // the setup thread whether or not the wait was signalled.
                abortCondition.block(10000);
                abortCondition.close();

                Thread thread_temp = mSetupConnectionThread;
                try {
                    thread_temp.interrupt();
                } catch (Exception e1) {
                    LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:" + e1);
                }
                mSetupConnectionThread = null;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            LogUtil.e(LOG_TAG,
                    "tryOpenDevice--connecting bluetooth failed");

            openLock.unlock();
            // block(60000) followed by this check tells a full wait apart from an early signal. If
            // nothing signals, timeCost is about 60000, which is over 59000, so the result is -3.
            // If the setup thread signals after 30000 ms, the result is -2.
            if (timeCost > 59000) {
                return -3;
            }
            return -2;
        }
    }
}
