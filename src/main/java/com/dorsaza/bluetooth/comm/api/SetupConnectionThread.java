/*
 * Opens an RFCOMM connection to a Bluetooth device on a background thread by picking a
 * socket-creation method (1, 2 or 3) and a pre-connect delay, then hands the connected socket to a
 * new ConnectedThread. The constructor settles the parameters: the stored parameter file, else the
 * manager's base table, overridden by the static backup values in test mode. It writes them into
 * the manager and the backup fields and creates the first socket. run() tries that socket, then
 * falls back to methods 1, 3 and 2 in that order, skipping any method already tried, and each
 * success saves the working parameters to the store. When it gives up, run() clears the manager's
 * thread reference and busy flag and opens mOpenCloseLock, except on the isOpenFailedReturned
 * exits, which only bump a counter; cancel2() closes the socket, normally while holding
 * socketObjectLock.
 */
package com.dorsaza.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Created with a manager and a target device; the constructor does parameter resolution and socket
 * creation on the calling thread, and only run() blocks on delays and connect calls.
 */
class SetupConnectionThread extends Thread {

    private static final String TAG = "BluetoothCommManager";

    /**
     * Shared state holder: this thread reads and rewrites its rfCommMethod, sleepTime and
     * needPair, polls its abort flags between steps, replaces its connectedThread and opens its
     * mOpenCloseLock when finished.
     */
    final BluetoothManager bluetoothManager;
    /**
     * Replaced by each new socket created in run(); cancel2() closes it and sets it to null. On
     * success the last value is the one passed to ConnectedThread.
     */
    private BluetoothSocket socket;
    private final BluetoothDevice device;
    /**
     * Flags (0 or 1) for methods 1, 2 and 3, set when a socket of that method is requested, even
     * if creation then fails. After a connect they pick the value stored in bakUserRfCommMethod
     * (checked in the order 1, 2, 3), and they make the fallback stages in run() skip methods
     * already tried.
     */
    private int rfCommMethod1Used;
    private int rfCommMethod2Used;
    private int rfCommMethod3Used;

    /**
     * Settles rfCommMethod, sleepTime and needPair on the manager in a fixed order (loaded source,
     * test-mode override, backup, old-SDK override) and creates the first socket. Creation
     * failures are only logged and leave socket null, which run() handles by going straight to the
     * fallbacks.
     */
    public SetupConnectionThread(BluetoothManager manager, BluetoothDevice device) {
        bluetoothManager = manager;
        this.device = device;
        rfCommMethod1Used = 0;
        rfCommMethod2Used = 0;
        rfCommMethod3Used = 0;

        // check the xml file
        BluetoothCommParam btCommPara = manager
                .loadBluetoothCommParameterFromFileSystem(
                        BluetoothManager.commParamStore);
        // A null result means no stored parameters could be loaded, so the manager's base table
        // supplies all three values instead.
        if (btCommPara == null) {
            LogUtil.d(TAG, "load par from FileSystem failed, load it from base table");
            manager.rfCommMethod = manager.baseTableParam.XCP_getRfCommMethod();
            manager.sleepTime = manager.baseTableParam.XCP_getSleepTime();
            manager.needPair = manager.baseTableParam.XCP_getNeedPair();
            LogUtil.d(TAG,
                    "phone model=" + Build.MODEL + ",RfCommMethod=" + manager.rfCommMethod
                            + ",sleepTime=" + manager.sleepTime + ",needPair=" + manager.needPair);

        } else {
            LogUtil.d(TAG,
                    "load par from FileSystem successful");

            // Parameters stored by an earlier successful connection are used as they are, which is
            // how a method and delay that worked before get reused.
            manager.rfCommMethod = btCommPara.XCP_getRfCommMethod();
            manager.sleepTime = btCommPara.XCP_getSleepTime();
            manager.needPair = btCommPara.XCP_getNeedPair();

            LogUtil.d(TAG,
                    "phone model=" + Build.MODEL + ",RfCommMethod=" + manager.rfCommMethod
                            + ",sleepTime=" + manager.sleepTime + ",needPair=" + manager.needPair);
        }

        // user parameter take priority
        if (BluetoothManager.isTestMode == true) {
            LogUtil.d(TAG,
                    "isTestMode-user parameter:needPair="
                            + BluetoothManager.bakUserNeedPair + ",rfCommMethod="
                            + BluetoothManager.bakUserRfCommMethod + ",sleepTime="
                            + BluetoothManager.bakUserSleepTime);
            // In test mode the static bak values replace whatever was loaded above. These fields
            // are also written by the backup step below and by each successful connect in run().
            manager.needPair = BluetoothManager.bakUserNeedPair;
            manager.rfCommMethod = BluetoothManager.bakUserRfCommMethod;
            manager.sleepTime = BluetoothManager.bakUserSleepTime;

        } else {
            LogUtil.d(TAG, "is not in TestMode");
        }

        // backup the par
        BluetoothManager.isTestMode = false;
        // isTestMode has just been cleared, so the override applies to one construction only; the
        // resolved values become the new backup that a later test-mode construction would reuse.
        BluetoothManager.bakUserNeedPair = manager.needPair;
        BluetoothManager.bakUserSleepTime = manager.sleepTime;
        BluetoothManager.bakUserRfCommMethod = manager.rfCommMethod;

        LogUtil.d(TAG, "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        // On SDK versions below 10 method 3 is forced, since it is the one built from the public
        // BluetoothDevice API; run() also skips the method-1 fallback on those versions.
        if (Build.VERSION.SDK_INT < 10) {
            LogUtil.d(TAG, "Build.VERSION.SDK_INT<10,use RfCommMethod 3");
            manager.rfCommMethod = 3;
        }

        // Get a BluetoothSocket to connect with the given BluetoothDevice
        BluetoothSocket tmp = null;
        // Exactly one branch runs. A value other than 1, 2 or 3 is treated like 3, and the
        // manager's rfCommMethod is reset to 3 so that what gets saved later matches the socket
        // actually built.
        try {
            if (manager.rfCommMethod == 1) {
                LogUtil.d(TAG,
                        "RfCommMethod=1,phone model=" + Build.MODEL);
                // The flag is set before the creation call, so a method whose socket cannot even
                // be created still counts as tried and is not retried by the fallbacks.
                rfCommMethod1Used = 1;
                tmp = ClsUtils
                        .createInsecureRfcommSocketToServiceRecord(
                                device.getClass(), device,
                                BluetoothManager.MY_UUID);

            } else if (manager.rfCommMethod == 2) {
                LogUtil.d(TAG,
                        "RfCommMethod=2,phone model=" + Build.MODEL);
                rfCommMethod2Used = 1;
                // The ClsUtils calls can throw the reflection exceptions caught below; method 2
                // passes the fixed value 6 along with the device.
                tmp = ClsUtils.createInsecureRfcommSocket(
                        device.getClass(), device, 6);

            } else if (manager.rfCommMethod == 3) {
                LogUtil.d(TAG,
                        "RfCommMethod=3,phone model=" + Build.MODEL);
                rfCommMethod3Used = 1;
                tmp = device
                        .createRfcommSocketToServiceRecord(BluetoothManager.MY_UUID);
            } else {
                LogUtil.d(TAG,
                        "RfCommMethod is default,phone model="
                                + Build.MODEL);
                // Records method 3 as tried, since the default branch builds the same socket as
                // method 3.
                rfCommMethod3Used = 1;
                manager.rfCommMethod = 3;
                tmp = device
                        .createRfcommSocketToServiceRecord(BluetoothManager.MY_UUID);
            }

        } catch (IOException e) {
            // Every catch only logs, leaving tmp null; run() then logs a null socket, skips the
            // first stage and starts at the fallbacks.
            LogUtil.exception(TAG, "create() failed", e);
        } catch (IllegalArgumentException e) {
            LogUtil.exception(TAG, "IllegalArgumentException-", e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            LogUtil.exception(TAG, "NoSuchMethodException-", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtil.exception(TAG, "IllegalAccessException-", e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LogUtil.exception(TAG, "InvocationTargetException-", e);
            e.printStackTrace();
        }
        // Assigned after the try so the field ends up holding either a created socket or null,
        // never a half-built value.
        this.socket = tmp;
    }

    /**
     * Works through up to four stages: the configured socket, then fallbacks with methods 1, 3 and
     * 2, each a single pass of a do-while(false) block so that break jumps to the stage's end.
     * Before each fallback it checks isOpenFailedReturned; within fallbacks it checks the abort
     * flags. Success starts ConnectedThread, sends the parameter packet unless isSimpleConnect,
     * sets the busy flag and opens the lock.
     */
    @Override
    public void run() {
        LogUtil.d(TAG, "BEGIN ConnectThread ");

        // Set to 1 by whichever stage connects; every later fallback block breaks at once when it
        // is 1, so only the first success is kept.
        int connectOk = 0;

        // Abort requested before any connect attempt. The socket built by the constructor is
        // closed, the manager is released and the lock opened.
        if (bluetoothManager.isBreakOpenProcess == true) {
            LogUtil.e(TAG, "user BreakOpenProcess--1");
            cancel2();
            if (bluetoothManager.setupConnectionThread != null) {
                bluetoothManager.setupConnectionThread = null;
            }
            bluetoothManager.IsSetupConnectionThreadWorkNow = false;
            bluetoothManager.mOpenCloseLock.open();
            return;
        }

        // Runs once; break leaves the block early, to the isOpenFailedReturned check and then the
        // fallbacks.
        do {

            // A null socket from the constructor skips this stage entirely.
            if (socket != null) {

                // A stored delay of exactly 1000 ms means: try with a short delay, then retry once
                // with a fresh socket and a 3 s delay. Any other value goes to the else branch, a
                // single try after 3 s.
                if (bluetoothManager.sleepTime == 1000) {
                    try {
                        LogUtil.d(
                                TAG,
                                "BEGIN mmSocket.connect()--0--sleep 1s--par file indicate sleep 1s");
                        // The no-delay flag skips the pre-connect sleep. Otherwise: needPair 1 and
                        // justBondedFlag false gives 3000 ms; needPair 1 with justBondedFlag true,
                        // or any other needPair, gives 1000 ms.
                        if (BluetoothManager.isUserSetNoDelayTime == true) {
                            LogUtil.d(TAG, "user set no delay,so no delay--1");
                        } else {
                            // Example: needPair = 1, justBondedFlag = false, no-delay off, so the
                            // thread sleeps 3000 ms before connect() even though the stored delay
                            // is 1000.
                            if (bluetoothManager.needPair == 1) {
                                if (!bluetoothManager.justBondedFlag) {
                                    LogUtil
                                            .d(
                                                    TAG,
                                                    "par file indicate need pair,not bonded Last Time,so sleep 3s");
                                    Thread.sleep(3000);
                                } else {
                                    LogUtil
                                            .d(
                                                    TAG,
                                                    "par file indicate need pair,bonded Last Time,so sleep 1s");
                                    Thread.sleep(1000);
                                }
                            } else {
                                LogUtil
                                        .d(
                                                TAG,
                                                "par file indicate need not pair,so sleep 1s");
                                Thread.sleep(1000);
                            }
                        }
                        LogUtil.d(TAG,
                                "BEGIN mmSocket.connect()");
                        // this is a blocking call and will only return
                        // on a
                        // successful connection or an exception
                        socket.connect();

                        // Only one flag is normally set at this point, so this records the
                        // constructor's method as the backup for a later test-mode construction.
                        if (rfCommMethod1Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 1;

                        } else if (rfCommMethod2Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 2;
                        } else if (rfCommMethod3Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 3;
                        }

                        // save the par
                        bluetoothManager.sleepTime = 1000;

                        // needPairSetting 0 forces needPair to 0 before saving; any other setting
                        // leaves the resolved needPair as it is.
                        if (bluetoothManager.needPairSetting == 0) {
                            bluetoothManager.needPair = bluetoothManager.needPairSetting;
                        }

                        // save the par to btCommpara.xml
                        BluetoothCommParam btPara = new BluetoothCommParam(
                                bluetoothManager.rfCommMethod, bluetoothManager.sleepTime,
                                bluetoothManager.needPair);
                        // A failed save is only logged; the connection still counts as made, and
                        // the next construction will simply load the older or base values.
                        if (!bluetoothManager.saveBluetoothCommParameterToFileSystem(
                                BluetoothManager.commParamStore, btPara)) {
                            LogUtil
                                    .e(
                                            TAG,
                                            "saveBluetoothCommParameterToFileSystem() failed");
                        }
                        // Reached only if connect() and everything before it returned without
                        // throwing.
                        connectOk = 1;

                    } catch (IOException ioe) {
                        LogUtil
                                .e(TAG,
                                        "connect failed--1--IOException--message="
                                                + ioe.getMessage());
                        // Closes the failed socket through the manager's setupConnectionThread
                        // reference, when set, using cancel2().
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }

                        // A "Host is down" message ends the whole run at once, skipping the retry
                        // and every fallback; other IOException messages fall through to the retry
                        // steps.
                        if (ioe.getMessage().contains("Host is down")) {
                            bluetoothManager.setupConnectionThread = null;
                            bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                            bluetoothManager.mOpenCloseLock.open();
                            return;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted sleep leaves connectOk at 0, so the socket is closed and
                        // the retry steps below still run.
                        e.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--1--InterruptedException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    } catch (NullPointerException npe) {
                        // A NullPointerException is treated like a failed connect: the socket is
                        // closed and the retry steps follow.
                        npe.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--1--NullPointerException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    }

                    // When the manager reports that the open has already failed, the thread
                    // returns without clearing its references or opening mOpenCloseLock, only
                    // counting the event in a static counter.
                    if (bluetoothManager.isOpenFailedReturned == true) {
                        LogUtil.e(TAG,
                                "openFailedReturned,setup thread now return--1");
                        BluetoothManager.forceCloseBtNumForOpenFormalBtFail++;
                        return;
                    }

                    // Success skips the 3 s retry and, through connectOk, every fallback.
                    if (connectOk == 1) {
                        break;
                    }

                    // With the no-delay flag the 3 s retry is skipped, but the fallbacks below
                    // still run unless the abort check there stops them.
                    if (BluetoothManager.isUserSetNoDelayTime == true) {
                        LogUtil.d(TAG, "user set no delay,so no try delay 3s--1");
                        break;
                    }

                    // The 1 s pause comes before the abort check, so flags set during the pause
                    // are still seen.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    // Abort requested, calibration running or an open with parameters in progress:
                    // release the manager (reference cleared, busy flag off, lock opened) and stop
                    // without further attempts.
                    if ((bluetoothManager.isBreakOpenProcess == true)
                            || (bluetoothManager.isCalibrating == true)
                            || (bluetoothManager.isOpenWithPara == true)) {
                        LogUtil.e(TAG, "user BreakOpenProcess--2");
                        LogUtil
                                .e(TAG,
                                        "isBreakOpenProcess="
                                                + bluetoothManager.isBreakOpenProcess
                                                + ",isCalibrating="
                                                + bluetoothManager.isCalibrating
                                                + ",isOpenWithPara="
                                                + bluetoothManager.isOpenWithPara
                                                + ",pairing="
                                                + bluetoothManager.isPairingDialogBoxShow);
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread = null;
                        }
                        bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                        bluetoothManager.mOpenCloseLock.open();
                        return;
                    }

                    // sleeping 1s was not enough: retry with a new socket and sleep 3s
                    try {
                        // A fresh socket of the same method is built for the 3 s retry; the
                        // previous one may already have been closed by cancel2().
                        if (bluetoothManager.rfCommMethod == 1) {
                            LogUtil.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod=1");
                            // Setting the flag again keeps the fallbacks from repeating this
                            // method.
                            rfCommMethod1Used = 1;
                            socket = ClsUtils
                                    .createInsecureRfcommSocketToServiceRecord(
                                            device.getClass(), device,
                                            BluetoothManager.MY_UUID);
                        } else if (bluetoothManager.rfCommMethod == 2) {
                            LogUtil.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod=2");
                            rfCommMethod2Used = 1;
                            socket = ClsUtils.createInsecureRfcommSocket(
                                    device.getClass(), device, 6);
                        } else if (bluetoothManager.rfCommMethod == 3) {
                            LogUtil.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod=3");
                            rfCommMethod3Used = 1;
                            socket = device
                                    .createRfcommSocketToServiceRecord(BluetoothManager.MY_UUID);
                        } else {
                            LogUtil.d(TAG, "sleep 1s failed,try sleep 3s--RfCommMethod is default");
                            // An unrecognised rfCommMethod retries with a method-1 socket and
                            // marks method 1 as tried, so the method-1 fallback is skipped later.
                            rfCommMethod1Used = 1;
                            socket = ClsUtils
                                    .createInsecureRfcommSocketToServiceRecord(
                                            device.getClass(), device,
                                            BluetoothManager.MY_UUID);
                        }
                        // A null socket ends this stage without a connect attempt.
                        if (socket == null) {
                            LogUtil.e(TAG,
                                    "mmSocket == null--1--");
                            break;
                        }
                        // The 3 s delay here is unconditional; the no-delay flag already broke out
                        // above.
                        Thread.sleep(3000);
                        LogUtil.d(TAG,
                                "BEGIN mmSocket.connect()--0--sleep 1s failed,try sleep 3s-- ");
                        socket.connect();

                        // Records the method used by the retry socket in the static backup.
                        if (rfCommMethod1Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 1;

                        } else if (rfCommMethod2Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 2;
                        } else if (rfCommMethod3Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 3;
                        }

                        // save the par
                        bluetoothManager.sleepTime = 3000;

                        // Same rule as in the first attempt: needPairSetting 0 forces needPair to
                        // 0; the saved sleepTime is now 3000.
                        if (bluetoothManager.needPairSetting == 0) {
                            bluetoothManager.needPair = bluetoothManager.needPairSetting;
                        }

                        // save the par to btCommpara.xml
                        BluetoothCommParam btPara = new BluetoothCommParam(
                                bluetoothManager.rfCommMethod, bluetoothManager.sleepTime,
                                bluetoothManager.needPair);
                        if (!bluetoothManager.saveBluetoothCommParameterToFileSystem(
                                BluetoothManager.commParamStore, btPara)) {
                            LogUtil
                                    .e(
                                            TAG,
                                            "saveBluetoothCommParameterToFileSystem() failed");
                        }
                        // Success here also suppresses every fallback through connectOk.
                        connectOk = 1;

                    } catch (IOException ioe) {
                        LogUtil
                                .e(TAG,
                                        "connect failed--1--IOException--message="
                                                + ioe.getMessage());
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }

                        // As in the first attempt, "Host is down" ends the run and releases the
                        // manager immediately.
                        if (ioe.getMessage().contains("Host is down")) {
                            bluetoothManager.setupConnectionThread = null;
                            bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                            bluetoothManager.mOpenCloseLock.open();
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--1--InterruptedException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    } catch (IllegalArgumentException | NoSuchMethodException
                            | IllegalAccessException | InvocationTargetException e) {
                        // Socket-creation failures from ClsUtils are only printed; connectOk stays
                        // 0 and the fallbacks run.
                        e.printStackTrace();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--2--NullPointerException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    }

                } else {

                    // Stored sleepTime other than 1000: one attempt after a 3 s delay (none with
                    // the no-delay flag), and success saves sleepTime as 3000 whatever was stored
                    // before.
                    try {
                        if (BluetoothManager.isUserSetNoDelayTime == true) {
                            LogUtil.d(TAG, "user set no delay,so no delay--2");
                        } else {
                            Thread.sleep(3000);
                        }
                        LogUtil
                                .d(TAG,
                                        "BEGIN mmSocket.connect()--0--sleep 3s--par file indicate sleep 3s");
                        // On failure no retry follows in this branch; control passes to the
                        // isOpenFailedReturned check and then the fallbacks.
                        socket.connect();
                        if (rfCommMethod1Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 1;

                        } else if (rfCommMethod2Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 2;
                        } else if (rfCommMethod3Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 3;
                        }

                        // save the par
                        bluetoothManager.sleepTime = 3000;

                        // Same needPair rule as above: setting 0 overrides, anything else keeps
                        // the resolved value.
                        if (bluetoothManager.needPairSetting == 0) {
                            bluetoothManager.needPair = bluetoothManager.needPairSetting;
                        }

                        // save the par to btCommpara.xml
                        BluetoothCommParam btPara = new BluetoothCommParam(
                                bluetoothManager.rfCommMethod, bluetoothManager.sleepTime,
                                bluetoothManager.needPair);
                        if (!bluetoothManager.saveBluetoothCommParameterToFileSystem(
                                BluetoothManager.commParamStore, btPara)) {
                            LogUtil
                                    .e(
                                            TAG,
                                            "saveBluetoothCommParameterToFileSystem() failed");
                        }

                        connectOk = 1;

                    } catch (IOException ioe) {
                        LogUtil
                                .e(TAG,
                                        "connect failed--1--IOException--message="
                                                + ioe.getMessage());
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }

                        // "Host is down" again ends the run and releases the manager before any
                        // fallback.
                        if (ioe.getMessage().contains("Host is down")) {
                            bluetoothManager.setupConnectionThread = null;
                            bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                            bluetoothManager.mOpenCloseLock.open();
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--1--InterruptedException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--3--NullPointerException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    }

                }

            } else {
                // Nothing to connect; connectOk stays 0 and the fallback stages below are still
                // tried.
                LogUtil.d(TAG, "mmSocket=null--0--");
            }

        } while (false);

        // Checked after every stage; the same early return without releasing the manager applies.
        if (bluetoothManager.isOpenFailedReturned == true) {
            LogUtil.e(TAG,
                    "openFailedReturned,setup thread now return--2");
            BluetoothManager.forceCloseBtNumForOpenFormalBtFail++;
            return;
        }

        LogUtil.d(TAG, "phone model=" + Build.MODEL);

        // fall back to RfCommMethod 1
        do {
            // Each fallback block first breaks when an earlier stage connected.
            if (connectOk == 1) {
                break;
            }

            // isSimpleConnect disables every fallback stage, so only the configured method is
            // tried; it also suppresses the parameter packet after success.
            if (bluetoothManager.isSimpleConnect == true) {
                break;
            }

            // Method 1 is not tried on SDK versions below 10, matching the constructor's forced
            // method 3.
            if (Build.VERSION.SDK_INT < 10) {
                break;
            }

            // Same 1 s pause and abort check as between earlier attempts; an interrupt here is
            // only printed.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // Besides the three manager flags, one specific Build.MODEL value combined with the
            // no-delay flag also ends the fallbacks and releases the manager.
            if ((bluetoothManager.isBreakOpenProcess == true)
                    || (bluetoothManager.isCalibrating == true)
                    || (bluetoothManager.isOpenWithPara == true)
                    || (Build.MODEL.equals("MX4") && BluetoothManager.isUserSetNoDelayTime == true)) {
                LogUtil.e(TAG, "user BreakOpenProcess--4");
                LogUtil
                        .e(TAG,
                                "isBreakOpenProcess="
                                        + bluetoothManager.isBreakOpenProcess
                                        + ",isCalibrating="
                                        + bluetoothManager.isCalibrating
                                        + ",isOpenWithPara="
                                        + bluetoothManager.isOpenWithPara
                                        + ",pairing="
                                        + bluetoothManager.isPairingDialogBoxShow);
                if (bluetoothManager.setupConnectionThread != null) {
                    bluetoothManager.setupConnectionThread = null;
                }
                bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                bluetoothManager.mOpenCloseLock.open();
                return;
            }

            // Skipped when method 1 was already tried, e.g. configured rfCommMethod = 1 sets
            // rfCommMethod1Used in the constructor, so this block does nothing.
            if (rfCommMethod1Used == 0) {
                LogUtil.d(TAG,
                        "try connect--RfCommMethod=1--sleep 3s ");
                try {
                    // Creation through ClsUtils can throw the reflection exceptions caught at the
                    // end of this try.
                    socket = ClsUtils
                            .createInsecureRfcommSocketToServiceRecord(
                                    device.getClass(), device,
                                    BluetoothManager.MY_UUID);
                    // The flag is set right after creation, before the null check, so even a null
                    // socket marks method 1 as tried.
                    rfCommMethod1Used = 1;
                    if (socket == null) {
                        LogUtil.e(TAG,
                                "mmSocket == null--2--");
                        break;

                    }
                    // Unlike the first stage, the delay here is a flat 3 s, or none with the
                    // no-delay flag.
                    if (BluetoothManager.isUserSetNoDelayTime == true) {
                        LogUtil.d(TAG, "user set no delay,so no delay--3");
                    } else {
                        Thread.sleep(3000);
                    }

                    LogUtil.d(TAG,
                            "BEGIN mmSocket.connect()---1 ");
                    socket.connect();

                    if (rfCommMethod1Used == 1) {
                        // save the par
                        BluetoothManager.bakUserRfCommMethod = 1;

                    }

                    // Switching the manager's method to 1 makes the saved parameters and the
                    // parameter packet reflect the method that actually connected.
                    bluetoothManager.rfCommMethod = 1;

                    // The saved delay comes from the base table (3000 if it says 3000, otherwise
                    // 1000) rather than from the delay just used.
                    if (bluetoothManager.baseTableParam.XCP_getSleepTime() == 3000) {
                        LogUtil
                                .d(TAG,
                                        "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---1 ");
                        bluetoothManager.sleepTime = 3000;
                    } else {
                        bluetoothManager.sleepTime = 1000;
                    }

                    if (bluetoothManager.needPairSetting == 0) {
                        bluetoothManager.needPair = bluetoothManager.needPairSetting;
                    }

                    // save the par to btCommpara.xml
                    BluetoothCommParam btPara = new BluetoothCommParam(
                            bluetoothManager.rfCommMethod, bluetoothManager.sleepTime,
                            bluetoothManager.needPair);
                    if (!bluetoothManager.saveBluetoothCommParameterToFileSystem(
                            BluetoothManager.commParamStore, btPara)) {
                        LogUtil
                                .e(
                                        TAG,
                                        "saveBluetoothCommParameterToFileSystem() failed");
                    }

                    connectOk = 1;
                    // Leaves the block with connectOk = 1, so the remaining fallbacks are skipped.
                    break;

                } catch (IOException ioe) {
                    LogUtil
                            .e(TAG,
                                    "connect failed--2--IOException--message="
                                            + ioe.getMessage());
                    if (bluetoothManager.setupConnectionThread != null) {
                        bluetoothManager.setupConnectionThread.cancel2();
                    }

                    // A "Host is down" failure from a fallback also ends the run, skipping later
                    // fallbacks.
                    if (ioe.getMessage().contains("Host is down")) {
                        bluetoothManager.setupConnectionThread = null;
                        bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                        bluetoothManager.mOpenCloseLock.open();
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG,
                            "connect failed--2--InterruptedException");
                    if (bluetoothManager.setupConnectionThread != null) {
                        bluetoothManager.setupConnectionThread.cancel2();
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    LogUtil.e(TAG,
                            "connect failed--4--NullPointerException");
                    if (bluetoothManager.setupConnectionThread != null) {
                        bluetoothManager.setupConnectionThread.cancel2();
                    }
                } catch (IllegalArgumentException e) {
                    // Reflection failures are logged only; connectOk stays 0 and the method-3
                    // fallback is tried next.
                    LogUtil.exception(TAG, "IllegalArgumentException-", e);
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    LogUtil.exception(TAG, "NoSuchMethodException-", e);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    LogUtil.exception(TAG, "IllegalAccessException-", e);
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    LogUtil.exception(TAG, "InvocationTargetException-", e);
                    e.printStackTrace();
                }

            }
        } while (false);

        if (bluetoothManager.isOpenFailedReturned == true) {
            LogUtil
                    .e(TAG,
                            "openFailedReturned,setup thread now return--3");
            BluetoothManager.forceCloseBtNumForOpenFormalBtFail++;
            return;
        }

        // fall back to RfCommMethod 3
        do {
            // Method-3 fallback: same skip rules as method 1 except that there is no SDK check,
            // since this method is the one used on old versions.
            if (connectOk == 1) {
                break;
            }

            if (bluetoothManager.isSimpleConnect == true) {
                break;
            }

            // Same 1 s pause before the abort check as in the previous fallback.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            if ((bluetoothManager.isBreakOpenProcess == true)
                    || (bluetoothManager.isCalibrating == true)
                    || (bluetoothManager.isOpenWithPara == true)
                    || (Build.MODEL.equals("MX4") && BluetoothManager.isUserSetNoDelayTime == true)) {
                LogUtil.e(TAG,
                        "isBreakOpenProcess="
                                + bluetoothManager.isBreakOpenProcess
                                + ",isCalibrating="
                                + bluetoothManager.isCalibrating + ",isOpenWithPara="
                                + bluetoothManager.isOpenWithPara + ",pairing="
                                + bluetoothManager.isPairingDialogBoxShow);
                LogUtil.e(TAG, "user BreakOpenProcess--5");
                if (bluetoothManager.setupConnectionThread != null) {
                    bluetoothManager.setupConnectionThread = null;
                }
                bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                bluetoothManager.mOpenCloseLock.open();
                return;
            }

            // Skipped when method 3 was already tried, which includes every constructor run that
            // fell to the default branch or the SDK override.
            if (rfCommMethod3Used == 0) {
                LogUtil.d(TAG,
                        "try connect--RfCommMethod=3--sleep 3s ");
                try {
                    LogUtil.d(TAG, "RfCommMethod=3 ");
                    // Socket creation sits outside the inner try, so an IOException here reaches
                    // the outer catch, which only prints it and leaves connectOk 0.
                    socket = device
                            .createRfcommSocketToServiceRecord(BluetoothManager.MY_UUID);
                    rfCommMethod3Used = 1;
                    // The inner try covers the delay and connect and handles their failures
                    // exactly like the method-1 fallback.
                    try {
                        if (socket == null) {
                            LogUtil.e(TAG,
                                    "mmSocket == null--3--");
                            break;
                        }
                        if (BluetoothManager.isUserSetNoDelayTime == true) {
                            LogUtil.d(TAG, "user set no delay,so no delay--4");
                        } else {
                            Thread.sleep(3000);
                        }
                        LogUtil.d(TAG,
                                "BEGIN mmSocket.connect()---3 ");
                        socket.connect();

                        if (rfCommMethod3Used == 1) {
                            // save the par
                            BluetoothManager.bakUserRfCommMethod = 3;

                        }

                        // Records method 3 as the working method for the save and for the
                        // parameter packet.
                        bluetoothManager.rfCommMethod = 3;

                        // Same base-table rule for the saved delay: 3000 only if the base table
                        // says 3000, else 1000.
                        if (bluetoothManager.baseTableParam.XCP_getSleepTime() == 3000) {
                            LogUtil
                                    .d(TAG,
                                            "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
                            bluetoothManager.sleepTime = 3000;
                        } else {
                            bluetoothManager.sleepTime = 1000;
                        }

                        if (bluetoothManager.needPairSetting == 0) {
                            bluetoothManager.needPair = bluetoothManager.needPairSetting;
                        }

                        // save the par to btCommpara.xml
                        BluetoothCommParam btPara = new BluetoothCommParam(
                                bluetoothManager.rfCommMethod, bluetoothManager.sleepTime,
                                bluetoothManager.needPair);
                        if (!bluetoothManager.saveBluetoothCommParameterToFileSystem(
                                BluetoothManager.commParamStore, btPara)) {
                            LogUtil
                                    .e(
                                            TAG,
                                            "saveBluetoothCommParameterToFileSystem() failed");
                        }

                        connectOk = 1;
                        break;

                    } catch (IOException ioe) {
                        LogUtil
                                .e(TAG,
                                        "connect failed--4--IOException--message="
                                                + ioe.getMessage());
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }

                        // "Host is down" ends the run here too, before the method-2 fallback.
                        if (ioe.getMessage().contains("Host is down")) {
                            bluetoothManager.setupConnectionThread = null;
                            bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                            bluetoothManager.mOpenCloseLock.open();
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--1--InterruptedException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        LogUtil.e(TAG,
                                "connect failed--6--NullPointerException");
                        if (bluetoothManager.setupConnectionThread != null) {
                            bluetoothManager.setupConnectionThread.cancel2();
                        }
                    }
                } catch (IOException e) {
                    // creating the socket failed
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // Invalid-argument failures during creation are logged; the method-2 fallback
                    // still follows.
                    LogUtil.exception(TAG, "IllegalArgumentException-", e);
                    e.printStackTrace();
                }
            }

        } while (false);

        // Same early-return check before the last fallback.
        if (bluetoothManager.isOpenFailedReturned == true) {
            LogUtil
                    .e(TAG,
                            "openFailedReturned,setup thread now return--4");
            BluetoothManager.forceCloseBtNumForOpenFormalBtFail++;
            return;
        }

        // fall back to RfCommMethod 2
        do {
            // Method-2 fallback, the last stage; it has no SDK check and uses the same skip and
            // abort rules.
            if (connectOk == 1) {
                break;
            }

            if (bluetoothManager.isSimpleConnect == true) {
                break;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            if ((bluetoothManager.isBreakOpenProcess == true)
                    || (bluetoothManager.isCalibrating == true)
                    || (bluetoothManager.isOpenWithPara == true)
                    || (Build.MODEL.equals("MX4") && BluetoothManager.isUserSetNoDelayTime == true)) {
                LogUtil.e(TAG, "user BreakOpenProcess--6");
                LogUtil.e(TAG,
                        "isBreakOpenProcess="
                                + bluetoothManager.isBreakOpenProcess
                                + ",isCalibrating="
                                + bluetoothManager.isCalibrating + ",isOpenWithPara="
                                + bluetoothManager.isOpenWithPara + ",pairing="
                                + bluetoothManager.isPairingDialogBoxShow);
                if (bluetoothManager.setupConnectionThread != null) {
                    bluetoothManager.setupConnectionThread = null;
                }
                bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                bluetoothManager.mOpenCloseLock.open();
                return;
            }

            // Skipped when method 2 was configured, since the constructor then set
            // rfCommMethod2Used.
            if (rfCommMethod2Used == 0) {
                LogUtil.d(TAG,
                        "try connect--RfCommMethod=2--sleep 3s ");
                try {
                    LogUtil.d(TAG, "RfCommMethod=2 ");
                    // Uses the same ClsUtils call and value 6 as the constructor's method 2.
                    socket = ClsUtils.createInsecureRfcommSocket(
                            device.getClass(), device, 6);
                    rfCommMethod2Used = 1;
                    if (socket == null) {
                        LogUtil.e(TAG,
                                "mmSocket == null--4--");
                        break;

                    }
                    if (BluetoothManager.isUserSetNoDelayTime == true) {
                        LogUtil.d(TAG, "user set no delay,so no delay--5");
                    } else {
                        Thread.sleep(3000);
                    }

                    LogUtil.d(TAG,
                            "BEGIN mmSocket.connect()---2 ");
                    socket.connect();

                    if (rfCommMethod2Used == 1) {
                        // save the par
                        BluetoothManager.bakUserRfCommMethod = 2;
                    }

                    // Records method 2 as the working method for the save and the parameter
                    // packet.
                    bluetoothManager.rfCommMethod = 2;

                    if (bluetoothManager.baseTableParam.XCP_getSleepTime() == 3000) {
                        LogUtil
                                .d(TAG,
                                        "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
                        bluetoothManager.sleepTime = 3000;
                    } else {
                        bluetoothManager.sleepTime = 1000;
                    }

                    if (bluetoothManager.needPairSetting == 0) {
                        bluetoothManager.needPair = bluetoothManager.needPairSetting;
                    }

                    // save the par to btCommpara.xml
                    BluetoothCommParam btPara = new BluetoothCommParam(
                            bluetoothManager.rfCommMethod, bluetoothManager.sleepTime,
                            bluetoothManager.needPair);
                    if (!bluetoothManager.saveBluetoothCommParameterToFileSystem(
                            BluetoothManager.commParamStore, btPara)) {
                        LogUtil
                                .e(
                                        TAG,
                                        "saveBluetoothCommParameterToFileSystem() failed");
                    }

                    connectOk = 1;
                    break;

                } catch (IOException ioe) {
                    LogUtil
                            .e(TAG,
                                    "connect failed--3--IOException--message="
                                            + ioe.getMessage());
                    if (bluetoothManager.setupConnectionThread != null) {
                        bluetoothManager.setupConnectionThread.cancel2();
                    }

                    // A "Host is down" failure here releases the manager and returns, just as the
                    // generic failure exit below would.
                    if (ioe.getMessage().contains("Host is down")) {
                        bluetoothManager.setupConnectionThread = null;
                        bluetoothManager.IsSetupConnectionThreadWorkNow = false;
                        bluetoothManager.mOpenCloseLock.open();
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG,
                            "connect failed--3--InterruptedException");
                    if (bluetoothManager.setupConnectionThread != null) {
                        bluetoothManager.setupConnectionThread.cancel2();
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    LogUtil.e(TAG,
                            "connect failed--7--NullPointerException");
                    if (bluetoothManager.setupConnectionThread != null) {
                        bluetoothManager.setupConnectionThread.cancel2();
                    }
                }
                catch (IllegalArgumentException e) {
                    // Reflection failures are only printed; connectOk stays 0, so the failure exit
                    // below runs.
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        } while (false);

        // No stage connected: release the manager (reference cleared, busy flag off, lock opened)
        // so that a waiter on mOpenCloseLock can continue.
        if (connectOk == 0) {
            LogUtil.e(TAG, "connect failed");
            bluetoothManager.setupConnectionThread = null;
            bluetoothManager.IsSetupConnectionThreadWorkNow = false;
            bluetoothManager.mOpenCloseLock.open();
            return;
        }

        LogUtil.d(TAG, "connect ok");

        // Any previous ConnectedThread is cancelled and dropped before the new one is started, so
        // only one owns a socket at a time.
        if (bluetoothManager.connectedThread != null) {
            bluetoothManager.connectedThread.cancel2();
            bluetoothManager.connectedThread = null;
        }
        // Start the thread to manage the connection and perform transmissions
        bluetoothManager.connectedThread = new ConnectedThread(bluetoothManager, socket);
        // The new thread receives the socket that connected, i.e. the last value assigned to the
        // socket field.
        bluetoothManager.connectedThread.start();

        try {
            // Fixed 100 ms pause between starting the connected thread and sending the parameter
            // packet; an interrupt is only printed.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Sends the chosen parameters as a command packet unless isSimpleConnect is set.
        if (bluetoothManager.isSimpleConnect == false) {
            LogUtil.d(TAG, "send PARAMATER");

            // Payload layout: one byte method, two bytes sleepTime high then low, then the bytes
            // of Build.MODEL.
            List<Byte> byte_buff = new ArrayList<Byte>();
            byte rfCommMethod = (byte) bluetoothManager.rfCommMethod;
            // Big-endian split of sleepTime: 3000 = 0x0BB8 gives high 11 and low 184; 1000 =
            // 0x03E8 gives 3 and 232. Only the low 16 bits are kept.
            byte sleepTemeHi = (byte) ((bluetoothManager.sleepTime >> 8) & (0xff));
            byte sleepTemeLow = (byte) (bluetoothManager.sleepTime & 0xff);
            String phoneModel = Build.MODEL;

            LogUtil
                    .d(TAG,
                            "phoneModel ="
                                    + phoneModel
                                    + ",rfCommMethod = "
                                    + rfCommMethod
                                    + ",sleepTemeHi="
                                    + (sleepTemeHi & (0xff))
                                    + ",sleepTemeLow=" + (sleepTemeLow & 0xff));

            // Order matters to the receiver: method, delay high, delay low, then the model string
            // with no length prefix or terminator.
            byte_buff.add(rfCommMethod);
            byte_buff.add(sleepTemeHi);
            byte_buff.add(sleepTemeLow);

            // getBytes() encodes with the platform default charset and is re-evaluated on every
            // pass; the whole model string is appended byte by byte.
            for (int i = 0; i < phoneModel.getBytes().length; i++) {
                byte_buff.add(phoneModel.getBytes()[i]);
            }

            // The bytes are wrapped with command code 0x50 and sent through the manager.
            CommandPacket cp = new CommandPacket((byte) 0x50, byte_buff);
            bluetoothManager.Send(cp);
        }

        // Success marks the manager as having a live connection thread and opens the lock;
        // setupConnectionThread is left in place on this path.
        bluetoothManager.IsSetupConnectionThreadWorkNow = true;
        bluetoothManager.mOpenCloseLock.open();
    }
    
    /**
     * Closes the socket and nulls the field. While readBlockFlag is set it closes without locking;
     * otherwise it waits up to 1 s for socketObjectLock and closes whether or not the lock was
     * obtained.
     */
    public void cancel2() {
		try {
			LogUtil
					.d(TAG,
							"SetupConnectionThread--cancel()");
			
			// With readBlockFlag set the lock is not attempted at all; the socket is closed
			// directly and the method returns.
			if (BluetoothManager.readBlockFlag == true)
			{
				LogUtil
				.d(TAG,
						"SetupConnectionThread--cancel()--readBlockFlag="+BluetoothManager.readBlockFlag);
				
				// The null check makes repeated cancel2() calls harmless once the socket has been
				// closed and cleared.
				if ( socket != null) {
                    socket.close();
                    socket = null ;
                }
				
				return ;
			}
			
			// Stays false if the wait times out or is interrupted, which later decides whether
			// unlock() is called.
			boolean get=false;
			try {
				// Waits at most 1 second so that cancel2() cannot block indefinitely on
				// socketObjectLock.
				get = bluetoothManager.socketObjectLock.tryLock(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			LogUtil
					.d(TAG,
							"SetupConnectionThread--cancel()--get socketObjectLock");
			
			// Runs even when the lock was not obtained, so a timeout delays the close by up to 1 s
			// but does not prevent it.
			if ( socket != null) {
                socket.close();
                socket = null ;
            }
			
			// Unlocks only after a successful tryLock, so a timed-out or interrupted wait never
			// releases a lock this thread does not hold.
			if ( get == true )
			    bluetoothManager.socketObjectLock.unlock();
			
		} catch (IOException e) {
			// A failed close is only logged; the field then keeps its old reference because the
			// assignment to null was skipped.
			LogUtil
			.exception(TAG,
					"unable to close socket,socket during connection failure", e);
		}
	}
}
