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

import com.dorsaza.robert.comm.api.CommunicationCallBack;
import com.dorsaza.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bluetooth link manager. Opening validates the address, powers the adapter if needed, optionally
 * bonds, and then waits for a setup thread to report the connection.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
    private static final String LOG_TAG = "BluetoothCommManager_raw";
    private static BluetoothCommManager2 instance = null;
    static Context context;
    /**
     * Static, so the last device opened by any instance is the one held here.
     */
    static BluetoothDevice currentDevice;
    private static boolean connectReceiverRegistered;
    private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
    
    Lock openLock = null;               //小锁
    Lock stateLock = null;
    CommunicationCallBack callBack;
    private boolean opened = false;     //是否打开
    private boolean closing = false;
    boolean opening = false;
    SetupConnectionThread2 setupThread; //连接线程
    boolean setupSuccess = false;
    ConditionVariable connectCondition; //连接锁
    ConditionVariable pairCondition;    //配对锁
    ConditionVariable abortCondition;   //中断锁
    private HandlerThread broadcastThread = null;       //服务广播
    private Handler broadcastHandler = null;
    private HandlerThread connectThread = null;         //连接广播
    private Handler connectHandler = null;
    /**
     * closed and aborted are static and reset on every open, so they are shared by all instances.
     */
    static boolean closed;
    static boolean aborted;             //中断
    boolean setupFailed = false;        //连接不成功
    boolean scanFinished;
    boolean bondedLastTime = false;
    boolean bondReceiverRegistered = false;
    /**
     * pairMode -1 means "not set". Only 0 disables pairing.
     */
    short pairMode = -1;
    short pairResult = -1;
    
    /**
     * 客户指定的模式
     */
    int communicationMode = -1;
    public static final int DEFAULT_MODE = 1;
    private CtrlThread ctrlThread = null;
    private UnpackDataThread unpackThread = null;

    private BluetoothAdapter adapter;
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
    ConditionVariable enableCondition;  //蓝牙开关锁
    BluetoothAdapter defaultAdapter;    //入口适配器
    private final BroadcastReceiver adapterStateReceiver;
    private BroadcastReceiver pairingReceiver;
    
    
    /**
     * Opens a link to the device at mac and blocks until it is up or has failed. Returns 0 when
     * opened or already open, -1 for a malformed address, -3 for an unsupported mode or a connect
     * wait that used nearly its full timeout, and -2 for any other failure. In the worst case it
     * waits up to 10 s for the radio, 40 s for pairing, 60 s for the link and 10 s for the abort,
     * all while holding both this monitor and openLock.
     */
    public synchronized int tryOpenDevice2(String mac, BluetoothCommParam bluetoothParam, CommunicationCallBack cb,
            CommunicationMode mode) {
        // openLock must already exist when this is called. Every return below unlocks it first, so
        // any new exit path must do the same.
        openLock.lock();
        
        if (opened) { //已打开
            openLock.unlock();
            return 0;
        }
        
        LogUtil.d(LOG_TAG, "tryOpenDevice(identifiers,bluetoothParam,cb,mode)");
        LogUtil.d(LOG_TAG, "mac=" + mac);
        
        // Only these two modes are accepted. Anything else returns -3 before any state is touched.
        if (mode == CommunicationMode.MODE_DUPLEX) { //双工模式
            communicationMode = 1;
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--CommunicationMode=MODE_DUPLEX");
        } else if (mode == CommunicationMode.MODE_MASTERSLAVE) { //主从模式
            communicationMode = 0;
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--CommunicationMode=MODE_MASTERSLAVE");
        } else {
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--CommunicationMode error");
            openLock.unlock();
            return -3;
        }
        
        opening = true;
        stopSearchDevices();        //停止搜索设备
        callBack = cb;              //收集组件回调
        scanFinished = false;
        pairCondition = new ConditionVariable();    //配对锁
        bondAttempts = 0;           //绑定次数
        userAborted = false;        //用户终止
        aborted = false;
        pairing = false;
        stateLock = new ReentrantLock();        //小锁
        closed = false;
        setupFailed = false;        //连接失败
        pairResult = -1;            //配对结果
        scanTimedOut = true;
        
        if (scanTimeoutTimer != null) { //超时定时任务
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--cancel mScanTimeoutTimer--6");
            scanTimeoutTimer.cancel();
            scanTimeoutTimer = null;
        }
        
        synchronized (listLock) { //清空搜索结果
            foundDevices2.clear();
            discoveredAddresses.clear();
        }
        
        // checkBluetoothAddress accepts only upper-case colon-separated hex such as
        // "00:11:22:AA:BB:CC". A lower-case address returns -1 here, and getRemoteDevice would
        // throw on it.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) { //判断mac的合法性
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--bluetooth device is not legal," + mac);
            openLock.unlock();
            return -1;
        }
        
        adapter = defaultAdapter;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        remoteDevice = device;
        currentDevice = device;
        
        // If the radio is off, it is switched on here and the method waits for the state change on
        // a private handler thread.
        if (!adapter.isEnabled()) { //检测蓝牙，并打开
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--Bluetooth is not open,opening now!");
            HandlerThread opThread = new HandlerThread("BluetoothOPThread");
            opThread.start();
            Handler opHandler = new Handler(opThread.getLooper());
            
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            try {
                context.registerReceiver(adapterStateReceiver, 
                        new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null, opHandler);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--IllegalStateException--1-5-");
                opThread.quit();
                openLock.unlock();
                return -2;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--registerReceiver-unknow Exception catched--15--");
                opThread.quit();
                openLock.unlock();
                return -2;
            }
            // A false return means the enable request was not accepted. The receiver is
            // unregistered here so it does not outlive this call.
            if (!adapter.enable()) { //打开蓝牙
                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--Bluetooth is opening failed !");
                try {
                    context.unregisterReceiver(adapterStateReceiver);
                } catch (IllegalArgumentException Ex) {
                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--IllegalArgumentException");
                } catch (Exception exception) {
                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--41--");
                }
                opThread.quit();
                openLock.unlock();
                return -2;
            }
            // Waits at most 10 s. The outcome is taken from connectReady, not from the block
            // result. close() re-arms the condition so the next open blocks again.
            enableCondition.block(10000L); //需要射频开启结果，交给广播接收器去实现
            enableCondition.close();
            try {
                context.unregisterReceiver(adapterStateReceiver);
            } catch (IllegalArgumentException Ex) {
                LogUtil.d(LOG_TAG, "tryOpenDevice with callback--IllegalArgumentException");
            } catch (Exception exception) {
                LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--42--");
            }
            opThread.quit();
            if (!connectReady) {
                openLock.unlock();
                return -2;
            }
        }
        
        // Discovery is cancelled because a connection attempt made while the adapter is scanning
        // is slowed down.
        if (adapter.isDiscovering()) { //正在搜索
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--is discovering, cancelDisCovery");
            adapter.cancelDiscovery();
        }
        
        broadcastThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread"); //创建服务广播
        broadcastThread.start();
        broadcastHandler = new Handler(broadcastThread.getLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Integer.MAX_VALUE is the highest priority, so this receiver is placed first for ordered
        // broadcasts.
        filter.setPriority(2147483647);
        try {
            context.registerReceiver(pairingReceiver, filter, null, broadcastHandler);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--IllegalStateException--2-5-");
            broadcastThread.quit();
            openLock.unlock();
            return -2;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--registerReceiver-unknow Exception catched--16--");
            broadcastThread.quit();
            openLock.unlock();
            return -2;
        }
        
        bondReceiverRegistered = false;
        LogUtil.d(LOG_TAG, "tryOpenDevice with callback--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
        
        // connectStateReceiver and its flag are static, so one registration is shared by all
        // instances. It is unregistered first in case it is still registered while the flag says
        // otherwise. IllegalArgumentException just means it was not registered.
        if (!connectReceiverRegistered) {
            try {
                context.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException Ex) {
                LogUtil.d(LOG_TAG, "tryOpenDevice with callback--Receiver not registered--8--");
            } catch (Exception e) {
                LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--43--");
            }
            connectThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
            connectThread.start();
            connectHandler = new Handler(connectThread.getLooper());
            IntentFilter filter_connect = new IntentFilter();
            filter_connect.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter_connect.setPriority(2147483647);
            try {
                context.registerReceiver(connectStateReceiver, filter_connect, null, connectHandler);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--IllegalStateException--3-5-");
                // Undo the pairing receiver registration so a failed open leaves no receiver or
                // thread behind.
                broadcastThread.quit();
                try {
                    context.unregisterReceiver(pairingReceiver);
                } catch (IllegalArgumentException Ex) {
                    LogUtil.e(LOG_TAG, 
                            "tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
                } catch (Exception e_v) {
                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--44--");
                }
                connectThread.quit();
                openLock.unlock();
                return -2;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--registerReceiver-unknow Exception catched--17--");
                broadcastThread.quit();
                try {
                    context.unregisterReceiver(pairingReceiver);
                } catch (IllegalArgumentException Ex) {
                    LogUtil.e(LOG_TAG, 
                            "tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
                } catch (Exception e_v) {
                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--44--");
                }
                connectThread.quit();
                openLock.unlock();
                return -2;
            }
            connectReceiverRegistered = true;
        }
        
        LogUtil.d(LOG_TAG, "user indicate para:RfCommMethod=" + (int) bluetoothParam.XCP_getRfCommMethod() 
                + ",SleepTime=" + (int) bluetoothParam.XCP_getSleepTime() 
                + ",NeedPair=" + (int) bluetoothParam.XCP_getNeedPair());
        
        BluetoothCommParam btParam2 = new BluetoothCommParam(bluetoothParam.XCP_getRfCommMethod(),
                bluetoothParam.XCP_getSleepTime(), bluetoothParam.XCP_getNeedPair());
        setTestBluetoothParameter(true, btParam2.bluetoothParamNumber);
        setupSuccess = false;
        // The thread is only created here. Each branch below either starts it exactly once or
        // cancels it on the failure path.
        setupThread = new SetupConnectionThread2(this, device); //连接线程
        LogUtil.d(LOG_TAG, "tryOpenDevice with callback----cancelDiscovery");
        adapter.cancelDiscovery();
        LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);

        // pairMode starts at -1, so pairing runs unless it has been set to exactly 0.
        if (pairMode != 0) { //做配对
            // Only unbonded devices are bonded here. A device bonded earlier skips straight to
            // connecting.
            if (device.getBondState() == BluetoothDevice.BOND_NONE) { //没配对
                bondedLastTime = false;
                try {
                    boolean bond_result = ClsUtils.createBond(device.getClass(), device);
                    if (!bond_result) { //配对失败
                        LogUtil.e(LOG_TAG, "tryOpenDevice with callback--ClsUtils.createBond fail.");
                        // A refused bond request still goes on to try the connection.
                        setupThread.setDaemon(true);
                        setupThread.start();
                    } else {
                        LogUtil.d(LOG_TAG, "tryOpenDevice with callback--wait pair");
                        // Waits up to 40 s for pairing. A fresh condition is created at the start
                        // of every open, and it is dropped after this wait.
                        boolean conditon_return = pairCondition.block(40000L);
                        pairCondition.close();
                        pairCondition = null;

                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) { //配对成功
                            setupThread.setDaemon(true);
                            setupThread.start();
                        } else {
                            LogUtil.log(LOG_TAG, "pairing=" + pairing + 
                                    ",block ret=" + conditon_return + ",creabBondCount=" + bondAttempts);

                            // Pairing is treated as failed if it is still in progress, or if the
                            // wait was signalled while fewer than 6 bond attempts had been made. A
                            // 40 s wait that times out with pairing false, or any outcome with 6
                            // or more attempts, falls through and connects without a bond.
                            if (pairing || (conditon_return && bondAttempts < 6)) { //配对失败
                                broadcastThread.quit();
                                try {
                                    context.unregisterReceiver(pairingReceiver);
                                } catch (IllegalArgumentException Ex) {
                                    LogUtil.e(LOG_TAG, "tryOpenDevice with callback-" + 
                                            "-unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
                                } catch (Exception e) {
                                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--45--");
                                }
                                
                                if (connectThread != null) {
                                    connectThread.quit();
                                    connectThread = null;
                                } else {
                                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--broadcastThreadConnect=null");
                                }
                                
                                try {
                                    context.unregisterReceiver(connectStateReceiver);
                                    connectReceiverRegistered = false;
                                } catch (IllegalArgumentException Ex) {
                                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--Receiver not registered--133--");
                                } catch (Exception e) {
                                    LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--46--");
                                }
                                // State values used in this method: 0 after a failed open, 1 while
                                // connecting, 2 once opened.
                                setState(0);
                                if (setupThread != null) {
                                    setupThread.cancel4();
                                    SetupConnectionThread2 thread_temp = setupThread;
                                    try {
                                        thread_temp.interrupt();
                                    } catch (Exception Ex) {
                                        LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:" + Ex);
                                    }
                                    setupThread = null;
                                }
                                // The short pause gives the interrupted setup thread time to
                                // unwind before -2 is returned.
                                try {
                                    Thread.sleep(100L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--pair timeout or pinCode wrong");
                                openLock.unlock();
                                return -2;
                            } else {
                                pairResult = 0;
                                setupThread.setDaemon(true);
                                setupThread.start();
                            }
                        }
                    }
                    setState(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(LOG_TAG, "tryOpenDevice with callback--Exception e--ClsUtils.createBond fail.");
                    if (setupThread == null) {
                        LogUtil.e(LOG_TAG, "tryOpenDevice with callback--mSetupConnectionThread=null--5--");
                        broadcastThread.quit();
                        try {
                            context.unregisterReceiver(pairingReceiver);
                        } catch (IllegalArgumentException Ex) {
                            LogUtil.e(LOG_TAG, "tryOpenDevice with callback-" + 
                                    "-unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
                        } catch (Exception ex) {
                            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--45--");
                        }
                        if (connectThread != null) {
                            connectThread.quit();
                            connectThread = null;
                        } else {
                            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--broadcastThreadConnect=null");
                        }
                        try {
                            context.unregisterReceiver(connectStateReceiver);
                            connectReceiverRegistered = false;
                        } catch (IllegalArgumentException Ex) {
                            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--Receiver not registered--133--");
                        } catch (Exception ex) {
                            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--46--");
                        }
                        setState(0);
                        if (setupThread != null) {
                            setupThread.cancel4();
                            SetupConnectionThread2 thread_temp = setupThread;
                            try {
                                thread_temp.interrupt();
                            } catch (Exception Ex) {
                                LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:" + Ex);
                            }
                            setupThread = null;
                        }
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                        LogUtil.e(LOG_TAG, "tryOpenDevice with callback--mSetupConnectionThread=null,return -2");
                        openLock.unlock();
                        return -2;
                    } else {
                        setupThread.setDaemon(true);
                        setupThread.start();
                        setState(1);
                    }
                }
            } else { //有配对了
                bondedLastTime = true;
                LogUtil.d(LOG_TAG, "tryOpenDevice with callback--bonded last time, connect directly");
                setupThread.setDaemon(true);
                setupThread.start();
                setState(1);
            }
        } else { //不需要配对
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--par file indicate this phone can not pair here.");
            setupThread.setDaemon(true);
            setupThread.start();
            setState(1);
        }

        long startCall = System.currentTimeMillis();
        // Waits up to 60 s for the setup thread's result. setupSuccess is read only after this
        // wait and the cleanup that follows.
        connectCondition.block(60000L);
        connectCondition.close();
        long currentCall = System.currentTimeMillis();
        long totalCallTime = currentCall - startCall;
        // The pairing receiver is needed only while opening, so it is removed on both the success
        // and the failure path. The connect-state receiver stays registered on success.
        broadcastThread.quit();
        try {
            context.unregisterReceiver(pairingReceiver);
        } catch (IllegalArgumentException Ex) {
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback-" + 
                    "-unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
        } catch (Exception e) {
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--47--");
        }
        if (setupSuccess) { //连接成功
            // A success is discarded if the user aborted during the wait, and resources are
            // released before -2 is returned.
            if (userAborted) { //用户终止了
                LogUtil.e(LOG_TAG, "tryOpenDevice with callback--connecting bluetooth failed," + 
                        "beacuse user BreakOpenProcess--5");
                closeResourceInner();
                openLock.unlock();
                return -2;
            }
            
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--creat CtrlThread");
            // Both worker threads are started before opened is set. The 50 ms pause comes before
            // the instance is marked open and set to state 2.
            ctrlThread = new CtrlThread(this);
            ctrlThread.start();
            
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--creat UnpackDataThread");
            unpackThread = new UnpackDataThread(this);
            unpackThread.start();

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            opened = true;
            closing = false;
            setState(2);
            
            LogUtil.e(LOG_TAG, "tryOpenDevice with callback--connecting bluetooth success");
            openLock.unlock();
            return 0;
        } 
        //连接失败
        LogUtil.e(LOG_TAG, "tryOpenDevice with callback--mSetupConnectionSuccess=" + setupSuccess);
        
        if (connectThread != null) {
            connectThread.quit();
            connectThread = null;
        } else LogUtil.d(LOG_TAG, "tryOpenDevice with callback--broadcastThreadConnect=null");
        
        try {
            context.unregisterReceiver(connectStateReceiver);
            connectReceiverRegistered = false;
        } catch (IllegalArgumentException Ex) {
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--Receiver not registered--133--");
        } catch (Exception e) {
            LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--48--");
        }
        // Marks the attempt as failed before the abort thread runs. The abort thread is then
        // waited on for up to 10 s before the setup thread is interrupted.
        setupFailed = true;
        setState(0);
        if (setupThread != null) {
            AbortWaitThread abort = new AbortWaitThread(this);
            abort.start();
            abortCondition.block(10000L);
            abortCondition.close();
            SetupConnectionThread2 thread = setupThread;
            try {
                thread.interrupt();
            } catch (Exception Ex) {
                LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:" + Ex);
            }
            setupThread = null;
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.e(LOG_TAG, "tryOpenDevice with callback--connecting bluetooth failed");
        openLock.unlock();
        // The connect wait gives up after 60000 ms, so a wait longer than 59000 ms is reported as
        // a timeout (-3). A failure signalled at, say, 12000 ms returns -2. Note that -3 also
        // means an unsupported mode, so callers cannot tell the two apart by code alone.
        return (totalCallTime > 59000L) ? -3 : -2;
    }


    public synchronized void requestClose(boolean clearTask) {
        closeDevice();
    }

    @Override
    public void breakOpenProcess() { //重载父类的breakOpenProcess
        // This neither takes the monitor nor openLock, so it can run while tryOpenDevice2 is
        // blocked. It only sets a flag. The open notices it after the connect wait returns, not
        // during the enable or pairing waits.
        LogUtil.d(LOG_TAG, "breakOpenProcess");
        userAborted = true;
    }


}
