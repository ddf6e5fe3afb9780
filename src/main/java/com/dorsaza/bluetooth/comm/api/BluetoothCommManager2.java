/*
 * Manages one Bluetooth link. It turns the adapter on if it is off, runs discovery and bonds with
 * the target address. It then hands socket setup to a setup thread and, when that succeeds, starts
 * control and unpack threads for data exchange. Every open method resets per-attempt flags,
 * validates the MAC, enables the adapter when needed, registers pairing and ACL-disconnect
 * receivers on their own HandlerThreads, bonds if needed, then waits up to 60 s on
 * connectCondition and reads setupSuccess. openLock guards the opened flag across opens, closes
 * and exchanges. Calibration tries thirteen parameter sets through tryOpenDevice3, and a download
 * sends a file and then closes.
 */
package com.dorsaza.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.dorsaza.robert.comm.api.CalibrateParamCallback;
import com.dorsaza.robert.comm.api.CommunicationCallBack;
import com.dorsaza.robert.comm.api.CommunicationManagerBase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.dorsaza.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.dorsaza.robert.comm.api.DeviceInfo;
import com.dorsaza.tms_for_noack.NoAckDownloader;
import com.dorsaza.tms_for_noack.NoAckLog;
import com.dorsaza.robert.comm.adapter.CommParameter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dorsaza.robert.comm.api.CommunicationManagerBase.CommunicationMode;

/**
 * Only one instance exists: the constructor is private, getInstance2 creates the instance on first
 * use, and peekInstance returns it without creating one. Per-attempt flags are reset at the start
 * of each open method and cleared by the close methods. context, currentDevice, mainHandler, the
 * test parameters, the connect-state receiver and its registration flag are static, so every call
 * shares them whatever context the caller passes.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
	private static final String BLUETOOTH_TYPE = "bluetooth";
	/**
	 * The constructor passes this path to ParamLoader as a literal rather than through this
	 * constant, so editing the constant alone does not change which packaged parameter file is
	 * loaded.
	 */
	private static final String PARAM_FILE_PATH = "com/dorsaza/liu/comm/api/BluetoothCommParams.xml";
	/**
	 * Static handler whose looper the close methods quit after dropping pending message 0; it is
	 * nulled together with ctrlThread, so the two are torn down as one unit.
	 */
	static Handler mainHandler;
	/**
	 * Set false near the start of every open method and true as the first step of every close,
	 * before the 20 ms pause and the thread teardown that follow.
	 */
	static boolean closed;
	public static final String EXTRA_PAIRING_VARIANT = "android.bluetooth.device.extra.PAIRING_VARIANT";
	private static final int STEP_INIT = 0;
	private static final int STEP_CONNECT = 1;
	private static final int STEP_SEND = 2;
	private static final int STEP_RECEIVE = 3;
	private static final int STEP_CLOSE = 4;
	private static final int STEP_WAIT = 5;
	private static final int STEP_ERROR = 6;
	private static final int MODE_ONE = 1;
	/**
	 * When true, the next closeDevice or closeResource waits only 500 ms for the ACL-disconnect
	 * signal instead of 3000 ms and skips the extra one-second pause. Both clear it at the end, so
	 * one setCloseNoWaitAclDisconnect(true) covers a single close. closeResourceInner does not
	 * read it.
	 */
	private static boolean closeNoWaitAclDisconnect;
	private static final int RETRY_LIMIT = 1;
	/**
	 * Static copy of the device the latest open aimed at; set right after the MAC passes
	 * validation and cleared to null by every close path.
	 */
	static BluetoothDevice currentDevice;
	static boolean testMode;
	/**
	 * These three start at -1 and are overwritten by setTestBluetoothParameter for test numbers 1
	 * to 12. The getters and the calibration code read defaultBtParam1 as the RF-comm method,
	 * defaultBtParam2 as need-pair and defaultBtParam3 as sleep time. That is the order
	 * BluetoothCommParam(defaultBtParam1, defaultBtParam3, defaultBtParam2) relies on.
	 */
	static short defaultBtParam1 = -1;
	static short defaultBtParam2 = -1;
	static short defaultBtParam3 = -1;
	/**
	 * Set true only by test number 13 in setTestBluetoothParameter; the openDevice and set-pin
	 * methods reset it to false once their 60 s connect wait ends.
	 */
	static boolean connectFinished;
	static int testScanDelay;
	public static final int DEFAULT_MODE = 1;
	private static final String LOG_TAG = "BluetoothCommManager_raw";
	private static String VERSION = "btRaw_1.1.4.0804";
	/**
	 * Singleton slot filled by getInstance2 and read by peekInstance.
	 */
	private static BluetoothCommManager2 instance;
	/**
	 * Static context used for every receiver registration in the open, close and bonded-device
	 * paths. The constructor and getInstance2 replace it, the latter only after dropping the
	 * connect-state receiver from the old context.
	 */
	static Context context;
	private static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	private static final String ACTION_CONNECTION_STATE = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED";
	/**
	 * Tracks connectStateReceiver. It becomes true only after a register call returns and false
	 * only after an unregister call returns, so an unregister that throws leaves it as it was.
	 */
	private static boolean connectReceiverRegistered;
	static boolean aborted;
	/**
	 * Static gate the close paths wait on for the ACL-disconnect signal. Each close calls close()
	 * on it after the wait, so the next close starts closed and waits again rather than passing
	 * straight through.
	 */
	static ConditionVariable aclDisconnectCondition = new ConditionVariable();
	/**
	 * The well-known Serial Port Profile service UUID.
	 */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Single static receiver shared by all opens; every registration in this class gives it only
	 * the ACL_DISCONNECTED action and delivers on connectThread's looper.
	 */
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	SetupConnectionThread2 setupThread;
	/**
	 * Connection object that writeBytes sends through; the close paths cancel it, and writeBytes
	 * treats a null here as a broken link and starts RenewConnection.
	 */
	BluetoothReadThread dataConnection;
	/**
	 * Connection step: the open methods set 1 while waiting for setup, 2 once opened and 0 on
	 * failure; resetForIdle puts back 0 on close, and exchangeData leaves 4 after a write.
	 */
	private int state;
	BluetoothSocket socket;
	private BluetoothAdapter adapter;
	/**
	 * ReentrantLock created in the constructor and held across each open, close and exchange.
	 * Because it is reentrant, a thread that already holds it can lock it again instead of
	 * deadlocking, for example code running inside callBack.onSendOK during exchangeData.
	 */
	Lock openLock = null;
	/**
	 * A fresh lock is made by each open and set to null by each close, so it exists only while an
	 * attempt or a connection is live.
	 */
	Lock stateLock = null;
	/**
	 * True only after setup succeeded and the control and unpack threads were started. Open
	 * methods return 0 at once while it is set; exchanges, downloads and closes refuse to act
	 * while it is false.
	 */
	private boolean opened = false;
	private boolean closing = false;
	boolean scanTimedOut = false;
	/**
	 * Each open blocks on this for up to 60 s after starting the setup thread, then calls close()
	 * so the next open waits afresh instead of returning at once.
	 */
	ConditionVariable connectCondition = null;
	ConditionVariable authFinished = null;
	/**
	 * Milliseconds used by ExchangeTimeoutTask; each exchange overwrites it with the caller's
	 * timeout, and resetForConnect and resetForIdle put back 5000.
	 */
	private long exchangeTimeout = 5000L;
	/**
	 * Callback that exchangeData notifies with onSendOK after a successful write. Every open or
	 * exchange method that takes a callback replaces it, and the close methods leave it in place.
	 */
	CommunicationCallBack callBack = null;
	/**
	 * Looper that pairing-request and bond-state broadcasts are delivered on during an open, so
	 * they still arrive while the opening thread is blocked on pairCondition or connectCondition.
	 * Each open quits it once the connect wait ends.
	 */
	private HandlerThread broadcastThread = null;
	private Handler broadcastHandler = null;
	/**
	 * Looper for connectStateReceiver's ACL-disconnect broadcasts. An open creates it only when
	 * that receiver is not registered yet, and the close and failure paths quit it.
	 */
	private HandlerThread connectThread = null;
	private Handler connectHandler = null;
	boolean extraSocketMode = false;
	boolean searchAborted = false;
	boolean opening = false;
	short pairOverride = -1;
	short rfOverride = -1;
	/**
	 * 0 makes every open method start the setup thread without bonding; any other value, including
	 * the initial -1, sends the open through the bond-state check and createBond.
	 */
	short pairMode = -1;
	/**
	 * -1 at the start of each open; set to 0 when a device still not bonded after the 40 s pair
	 * wait is allowed to proceed to setup anyway.
	 */
	short pairResult = -1;
	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	Handler sendHandler = null;
	/**
	 * After a failed open starts its abort thread, the opener waits up to 10 s on this before
	 * interrupting the setup thread, then closes it for reuse.
	 */
	ConditionVariable abortCondition = null;
	/**
	 * Parameters loaded from the packaged XML by the constructor and logged there.
	 */
	BluetoothCommParam commParam = null;
	/**
	 * closeResourceInner opens this so anything blocked on it is released before the handlers and
	 * threads are shut down.
	 */
	ConditionVariable exchangeReady = null;
	String pinCode = "0000";
	boolean connecting = false;
	/**
	 * Cleared at the start of each open and set true when the connect wait ends without success,
	 * before the abort thread starts and the setup thread is interrupted.
	 */
	boolean setupFailed = false;
	boolean bondReceiverRegistered = false;
	/**
	 * At most one is pending: each exchange cancels the previous timer before scheduling a new
	 * ExchangeTimeoutTask, and every close cancels it.
	 */
	Timer exchangeTimer = null;
	/**
	 * 客户指定的模式
	 */
	int communicationMode = -1;
	private final int initMode;
	private final int initFlag;
	/**
	 * True from the first accepted exchangeData call until the next close.
	 */
	boolean exchangeStarted;
	boolean scanFinished;
	BluetoothDevice remoteDevice;
	/**
	 * Zeroed by each open; the pair-wait checks in most open methods compare it with 6 to decide
	 * whether an unbonded device still gets a connection attempt.
	 */
	int bondAttempts;
	/**
	 * Set true when the device was already past BOND_NONE at open time, and false when this open
	 * had to bond it.
	 */
	boolean bondedLastTime;
	/**
	 * Holds the pending ScanTimeoutTask. Each search cancels the old timer before scheduling, and
	 * each open and close cancels it, so a stale timeout cannot fire into a later session.
	 */
	private Timer scanTimeoutTimer;
	Set<BluetoothDevice> bondedDevices;
	/**
	 * Cleared under listLock at every open, together with discoveredAddresses.
	 */
	private ArrayList foundDevices2;
	private ArrayList discoveredAddresses;
	/**
	 * Guards foundDevices2 and discoveredAddresses; the open methods clear both inside it.
	 */
	private Object listLock;
	Object dataLock;
	private boolean active;
	/**
	 * Set by breakOpenProcess and cleared at each open. The open methods test it once the connect
	 * wait ends with success; if it is set they tear the fresh connection down and return -2.
	 */
	boolean userAborted;
	boolean pairing;
	NoAckDownloader noAckHelper;
	DownloadCallback downloadCallback;
	/**
	 * True while a download runs: exchanges are refused with -3, a second download gets the busy
	 * notifier, and the close methods cancel the NoAckDownloader while it is set.
	 */
	boolean downloading;
	CommunicationManagerBase.DeviceSearchListener searchListener;
	/**
	 * A fresh HashMap is assigned for each search, replacing the results of any earlier one.
	 */
	Map foundDevices;
	/**
	 * Read after each 10 s adapter-enable wait; false makes the caller give up with its failure
	 * code. The constructor starts it at false.
	 */
	boolean connectReady;
	/**
	 * Blocked on for up to 10 s after enable(), then closed so the next enable waits again.
	 */
	ConditionVariable enableCondition;
	/**
	 * Context the discovery receiver was last registered on, kept so a later search or
	 * stopDiscovery2 unregisters through that same context.
	 */
	Context searchContext;
	/**
	 * NOTSTART means no discovery receiver is expected to be registered. startDeviceSearch and
	 * stopDiscovery2 unregister the receiver first when it holds any other value, then reset it.
	 */
	SearchState searchState;
	/**
	 * Fetched by the constructor on the main thread. BluetoothAdapter.getDefaultAdapter gives null
	 * on hardware without Bluetooth, and startDeviceSearch then returns -1.
	 */
	BluetoothAdapter defaultAdapter;
	private ConnectHandler connectHandlerObj;
	/**
	 * Monitor the constructor waits on when it is not running on the main thread.
	 */
	Object connectLock;
	private DiscoveryHandler discoveryHandler;
	Object receiveLock;
	final BroadcastReceiver discoveryReceiver;
	/**
	 * 开启蓝牙后,将蓝牙的状态受到广播
	 */
	private final BroadcastReceiver adapterStateReceiver;
	/**
	 * Registered for the pairing-request and bond-state actions at maximum priority on
	 * broadcastThread's looper during each open. It is unregistered once the connect wait ends or
	 * the open fails.
	 */
	private BroadcastReceiver pairingReceiver;
	CalibrateParamCallback calibrateCallback;
	/**
	 * Holds the text for the calibration notifier about to start; each assignment is followed by
	 * starting the matching notifier thread.
	 */
	private String calibrateMessage;
	double calibrateA;
	double calibrateB;
	BluetoothCommParam currentCommParam;
	/**
	 * Guards against overlapping calibrations: a second call while this is true is refused with
	 * the busy notifier.
	 */
	boolean calibrating;
	/**
	 * Set by stopCalibrate and checked at the top of each calibration attempt.
	 */
	private boolean calibrateStopped;

	/**
	 * Reset to false before each setup thread starts, so a result from an earlier attempt cannot
	 * be read as this attempt's outcome; read after the connect wait.
	 */
	boolean setupSuccess = false;

	/**
	 * New for each open; the bonding step waits on it for up to 40 s, then closes and nulls it.
	 */
	ConditionVariable pairCondition = null;

	/**
	 * Setup thread used by tryOpenDevice3; the other open methods and all close methods work with
	 * setupThread instead.
	 */
	SetupConnectionThread mSetupConnectionThread;

	/**
	 * Set and cleared within one hold of openLock inside exchangeData, so only a reentrant call on
	 * the same thread can find it true.
	 */
	private boolean exchanging = false;


	/**
	 * Opened by closeDevice and closeResource to release anything blocked on it.
	 */
	ConditionVariable sendCondition = null;

	/**
	 * When false, exchangeData schedules no ExchangeTimeoutTask and only stores the timeout.
	 */
	private boolean exchangeTimerEnabled;

	/**
	 * Running sum of attempt indexes during calibration, reported alongside calibrateTotal;
	 * calibrateCommParameter shows the numbers.
	 */
	double calibrateProgress;

	double calibrateTotal;

	/**
	 * Assigns the field defaults, then prepares the adapter and the packaged parameters. The
	 * receivers and both main-looper handlers built here are reused for the life of the instance.
	 */
	private BluetoothCommManager2(Context paramContext) {
		this.initMode = 0;
		this.initFlag = 1;
		this.exchangeStarted = false;
		this.scanFinished = false;
		this.remoteDevice = null;
		this.bondAttempts = 0;
		this.bondedLastTime = false;
		this.scanTimeoutTimer = null;
		this.bondedDevices = null;
		this.foundDevices2 = new ArrayList();
		this.discoveredAddresses = new ArrayList();
		this.listLock = new Object();
		this.dataLock = new Object();
		this.active = true;
		this.userAborted = false;
		this.pairing = false;
		this.noAckHelper = null;
		this.downloadCallback = null;
		this.downloading = false;
		this.searchListener = null;
		this.foundDevices = null;
		this.connectReady = false;
		this.enableCondition = null;
		this.searchContext = null;
		this.searchState = SearchState.NOTSTART;
		this.defaultAdapter = null;
		this.connectHandlerObj = new ConnectHandler(this, Looper.getMainLooper());
		this.connectLock = new Object();
		this.discoveryHandler = new DiscoveryHandler(this, Looper.getMainLooper());
		this.receiveLock = new Object();
		this.discoveryReceiver = new DiscoveryReceiver(this);
		this.adapterStateReceiver = new StateChangeReceiver(this);
		this.pairingReceiver = new PairingReceiver(this);
		this.calibrateCallback = null;
		this.calibrateMessage = null;
		this.calibrateA = 0.0D;
		this.calibrateB = 0.0D;
		this.currentCommParam = null;
		this.calibrating = false;
		this.calibrateStopped = false;
		Log.w("BluetoothCommManager_raw", "BluetoothManager_raw version=" + VERSION);
		// Stores into the static context; because the constructor is private and getInstance2
		// constructs only once, this runs once per process.
		context = paramContext;
		// These primitives are created once. The open and close paths reuse them by calling
		// close() after each wait instead of replacing them.
		this.openLock = new ReentrantLock();
		this.enableCondition = new ConditionVariable();
		this.connectCondition = new ConditionVariable();
		this.abortCondition = new ConditionVariable();
		this.connectReady = false;
		this.opened = false;
		this.closing = false;
		this.foundDevices2.clear();
		this.discoveredAddresses.clear();
		// The log below dereferences the loaded object, so a null result from ParamLoader makes
		// the constructor throw NullPointerException.
		this.commParam = (BluetoothCommParam) new ParamLoader("bluetooth")
				.load("com/dorsaza/liu/comm/api/BluetoothCommParams.xml");
		LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL + ",rfCommMethod="
				+ this.commParam.XCP_getRfCommMethod() + ",SleepTime=" + this.commParam.XCP_getSleepTime()
				+ ",needPair=" + this.commParam.XCP_getNeedPair());
		this.exchangeReady = new ConditionVariable();
		// getDefaultAdapter is called directly only on the main thread; from any other thread the
		// request goes to ConnectHandler, which runs on the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			this.defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		} else {
			// The adapter is fetched on the main thread; wait until the handler has done it
			synchronized (this.connectLock) {
				// The message is sent while connectLock is held, so a notify made under that lock
				// cannot be issued before wait() below releases it.
				this.connectHandlerObj.obtainMessage(1).sendToTarget();
				try {
					// There is no timeout: the constructor returns only after a notify on
					// connectLock or an interrupt. An interrupt is logged and construction carries
					// on, with defaultAdapter possibly still null.
					this.connectLock.wait();
				} catch (InterruptedException localInterruptedException) {
					localInterruptedException.printStackTrace();
				}
			}
		}
	}

	/**
	 * Any NullPointerException starts a RenewConnection: a null dataConnection, a null list, or a
	 * null element when it is unboxed. The result is 0 after a write and -2 when a renewal is
	 * started instead.
	 */
	private int writeBytes(List<Byte> paramList) {
		try {
			// Copies the boxed list into one primitive array for a single write; an empty list
			// yields a zero-length array. An element that is not a Byte throws ClassCastException,
			// which this method does not catch.
			byte[] arrayOfByte = new byte[paramList.size()];
			for (int j = 0; j < paramList.size(); j++) {
				arrayOfByte[j] = ((Byte) paramList.get(j)).byteValue();
			}
			this.dataConnection.write(arrayOfByte);
			return 0;
		} catch (NullPointerException localNullPointerException) {
			LogUtil.e("BluetoothCommManager_raw", "exchangeData(CommData commdata)--NullPointerException");
			// The renewal runs on its own thread, so the caller gets -2 immediately without
			// waiting for it.
			new RenewConnection(this).start();
			return -2;
		}
	}

	/**
	 * Static and synchronized on the class, so concurrent first calls create a single instance. A
	 * repeat call with the same context returns the instance unchanged; a different context makes
	 * it replace the static context.
	 */
	public static synchronized BluetoothCommManager2 getInstance2(Context paramContext) {
		BluetoothCommManager2 mBtCommManager;
		LogUtil.d("BluetoothCommManager_raw", "getInstance(Context ctx) begin!Context=" + paramContext);
		Log.w("BluetoothCommManager_raw", "BluetoothManager_raw version=" + VERSION);
		if (instance == null) {
			LogUtil.d("BluetoothCommManager_raw", "mBtCommManager == null, creat a new mBtCommManager!");
			instance = new BluetoothCommManager2(paramContext);
		} else if (paramContext != instance.getContext()) {
			LogUtil.d("BluetoothCommManager_raw", "context is not equal last, refresh it!");
			LogUtil.d("BluetoothCommManager_raw",
					"getInstance()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
			// Android unregisters a receiver only through the context it was registered with, so
			// the connect-state receiver is dropped from the old context before the swap.
			// Afterwards the flag is false and the next open registers the receiver on the new
			// context.
			if ((connectReceiverRegistered) && (connectStateReceiver != null)) {
				LogUtil.d("BluetoothCommManager_raw", "unregister bluetoothConnectStateRequest Receiver");
				String str = "--unknown Exception catched--1--";
				try {
					context.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException localIllegalArgumentException5) {
					str = "Receiver not registered--1--";
					LogUtil.d("BluetoothCommManager_raw", str);
				} catch (Exception localException) {
					LogUtil.d("BluetoothCommManager_raw", str);
				}
			}
			instance.setContext(paramContext);
		}
		mBtCommManager = instance;
		return mBtCommManager;
	}

	public static String getVersion() {
		return VERSION;
	}

	/**
	 * Only stored; getTestScanDelay returns it.
	 */
	public static void setTestScanDelay(int paramInt) {
		testScanDelay = paramInt;
	}

	/**
	 * Affects only the next closeDevice or closeResource, which clear the flag when done; downLoad
	 * sets it right before its own close.
	 */
	public static void setCloseNoWaitAclDisconnect(boolean paramBoolean) {
		LogUtil.d("BluetoothCommManager_raw", "setCloseNoWaitAclDisconnectBroadcast--enable=" + paramBoolean);
		closeNoWaitAclDisconnect = paramBoolean;
	}

	/**
	 * With paramBoolean true it turns test mode on and picks one of twelve preset parameter
	 * triples, or turns test mode back off for other numbers. With paramBoolean false only
	 * testMode changes, and the three defaults keep their values.
	 */
	public static void setTestBluetoothParameter(boolean paramBoolean, short paramShort) {
		LogUtil.d("BluetoothCommManager_raw",
				"setTestBluetoothParameter:testMode=" + paramBoolean + ",para=" + paramShort);
		testMode = paramBoolean;
		if (testMode) {
			// Cases 1-4 use RF-comm method 3, cases 5-8 method 1 and cases 9-12 method 2. Within
			// each group of four, the need-pair and sleep-time pairs run (0, 3000), (0, 1000), (1,
			// 3000), (1, 1000). For example, 6 is the second of the 5-8 group: method 1, need-pair
			// 0, sleep time 1000.
			switch (paramShort) {
				case 1:
					defaultBtParam2 = 0;
					defaultBtParam1 = 3;
					defaultBtParam3 = 3000;
					break;
				case 2:
					defaultBtParam2 = 0;
					defaultBtParam1 = 3;
					defaultBtParam3 = 1000;
					break;
				case 3:
					defaultBtParam2 = 1;
					defaultBtParam1 = 3;
					defaultBtParam3 = 3000;
					break;
				case 4:
					defaultBtParam2 = 1;
					defaultBtParam1 = 3;
					defaultBtParam3 = 1000;
					break;
				case 5:
					defaultBtParam2 = 0;
					defaultBtParam1 = 1;
					defaultBtParam3 = 3000;
					break;
				case 6:
					defaultBtParam2 = 0;
					defaultBtParam1 = 1;
					defaultBtParam3 = 1000;
					break;
				case 7:
					defaultBtParam2 = 1;
					defaultBtParam1 = 1;
					defaultBtParam3 = 3000;
					break;
				case 8:
					defaultBtParam2 = 1;
					defaultBtParam1 = 1;
					defaultBtParam3 = 1000;
					break;
				case 9:
					defaultBtParam2 = 0;
					defaultBtParam1 = 2;
					defaultBtParam3 = 3000;
					break;
				case 10:
					defaultBtParam2 = 0;
					defaultBtParam1 = 2;
					defaultBtParam3 = 1000;
					break;
				case 11:
					defaultBtParam2 = 1;
					defaultBtParam1 = 2;
					defaultBtParam3 = 3000;
					break;
				case 12:
					defaultBtParam2 = 1;
					defaultBtParam1 = 2;
					defaultBtParam3 = 1000;
					break;
				// 13 selects no preset: it switches test mode off and sets connectFinished,
				// leaving the three defaults as they were.
				case 13:
					testMode = false;
					connectFinished = true;
					LogUtil.d("BluetoothCommManager_raw", "setTestBluetoothParameter--user set no delay");
					break;
				// Any other number, including 0 and negatives, switches test mode off and keeps
				// the previous defaults, so the getters may still return values from an earlier
				// call.
				default:
					testMode = false;
					break;
			}
			// This log runs even after case 13 or the default switched testMode off, because the
			// surrounding check was evaluated before the switch.
			LogUtil.d("BluetoothCommManager_raw",
					"user set btParameter:needPair=" + defaultBtParam2 + ",RfCommMethodNum=" + defaultBtParam1
							+ ",SleepTime=" + defaultBtParam3);
		}
	}

	/**
	 * Writes the parameters to filesDir/btCommParam/btCommParams.xml through CommParameter.save
	 * and returns its success. The directory and an empty file are created only when the directory
	 * is missing; if the directory exists but the file does not, creating the file is left to
	 * save.
	 */
	private boolean saveParams(Context paramContext, BluetoothCommParam paramBluetoothCommParam) {
		CommParameter localCommParameter = new CommParameter(paramBluetoothCommParam);
		LogUtil.d("BluetoothCommManager_raw", "save par to filesystem,BluetoothCommParam.rfCommMethod="
				+ paramBluetoothCommParam.XCP_getRfCommMethod() + ",BluetoothCommParam.sleepTime="
				+ paramBluetoothCommParam.XCP_getSleepTime() + ",BluetoothCommParam.needPair="
				+ paramBluetoothCommParam.XCP_getNeedPair());
		File localFile1 = paramContext.getFilesDir();
		File localFile2 = new File(localFile1.getPath() + File.separator + "btCommParam");
		File localFile3 = new File(
				localFile1.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
		// The result of mkdirs is not checked; if it fails, createNewFile throws IOException for
		// the missing parent and the method returns false.
		if (!localFile2.exists()) {
			localFile2.mkdirs();
			try {
				localFile3.createNewFile();
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				LogUtil.d("BluetoothCommManager_raw", "save--btComParFile.createNewFile() failure!---IOException");
				return false;
			}
		}
		LogUtil.d("BluetoothCommManager_raw", "save path = " + localFile3.getAbsolutePath());
		if (localCommParameter.save(localFile3.getAbsolutePath())) {
			LogUtil.d("BluetoothCommManager_raw", "save path success!");
			return true;
		}
		LogUtil.d("BluetoothCommManager_raw", "save path failure!");
		return false;
	}

	/**
	 * Returns the existing instance or null; unlike getInstance2 it never creates one and never
	 * touches the context.
	 */
	public static BluetoothCommManager2 peekInstance() {
		LogUtil.d("BluetoothCommManager_raw", "getInstance() begin!");
		Log.w("BluetoothCommManager_raw", "BluetoothManager_raw version=" + VERSION);
		BluetoothCommManager2 localBluetoothCommManager;
		if (instance == null) {
			localBluetoothCommManager = null;
		} else {
			localBluetoothCommManager = instance;
		}
		return localBluetoothCommManager;
	}

	private void setContext(Context paramContext) {
		context = paramContext;
	}

	/**
	 * Reads filesDir/btCommParam/btCommParams.xml, the file saveParams writes. Returns null both
	 * when the file is missing and when CommParameter.load reports failure.
	 */
	private BluetoothCommParam loadParams(Context paramContext) {
		CommParameter localCommParameter = new CommParameter();
		File localFile1 = paramContext.getFilesDir();
		File localFile2 = new File(localFile1.getPath() + File.separator + "btCommParam");
		File localFile3 = new File(
				localFile1.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
		if (!localFile3.exists()) {
			LogUtil.d("BluetoothCommManager_raw", "load-- " + localFile3.toString() + ",not exist ");
		} else {
			LogUtil.d("BluetoothCommManager_raw", "Load path = " + localFile3.getAbsolutePath());
			if (localCommParameter.load(localFile3.getAbsolutePath())) {
				LogUtil.d("BluetoothCommManager_raw", "load path success!");
				LogUtil.d("BluetoothCommManager_raw",
						"load--commparams = " + localCommParameter.getBluetoothCommParam().toString());
				return localCommParameter.getBluetoothCommParam();
			}
			LogUtil.d("BluetoothCommManager_raw", "load--load path failure!");
			return null;
		}
		return null;
	}

	public static short getTestRfCommMethod() {
		return defaultBtParam1;
	}

	private void setState(int paramInt) {
		this.state = paramInt;
	}

	public static short getTestNeedPair() {
		return defaultBtParam2;
	}

	public static short getTestSleepTime() {
		return defaultBtParam3;
	}

	public static int getTestScanDelay() {
		return testScanDelay;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	private Context getContext() {
		return context;
	}

	/**
	 * Reads the step last stored by setState; the state field lists the values the methods here
	 * use.
	 */
	final int getState() {
		return this.state;
	}

	/**
	 * Puts back the connected step 2 with the default 5000 ms exchange timeout; unlike
	 * resetForIdle it leaves opened untouched.
	 */
	final void resetForConnect() {
		this.exchangeTimeout = 5000L;
		setState(2);
		this.closing = false;
	}

	/**
	 * Idle reset used by every close path: step 0, default timeout, and opened cleared, so later
	 * exchanges return -2 and the next open runs in full.
	 */
	private void resetForIdle() {
		this.exchangeTimeout = 5000L;
		setState(0);
		this.closing = false;
		this.opened = false;
	}

	/**
	 * Teardown the open methods use when setup succeeded but userAborted was set. It takes no
	 * openLock and checks no opened flag because its callers already hold the lock and opened is
	 * still false; closeResource would return early on that false flag. It waits up to 3000 ms for
	 * the ACL-disconnect signal whatever closeNoWaitAclDisconnect holds.
	 */
	private void closeResourceInner() {
		long l1 = 0;
		LogUtil.d("BluetoothCommManager_raw", "closeResourceInner");
		closed = true;
		this.bondReceiverRegistered = true;
		try {
			Thread.sleep(20L);
		} catch (InterruptedException localInterruptedException1) {
			localInterruptedException1.printStackTrace();
		}
		// Opening exchangeReady releases any thread blocked on it before the handlers below are
		// shut down.
		this.exchangeReady.open();

		if (this.exchangeTimer != null) {
			this.exchangeTimer.cancel();
			this.exchangeTimer = null;
		}

		// Drops pending message 0 and quits the send looper; unpackThread is nulled along with it,
		// as the two go together.
		if (this.sendHandler != null) {
			this.sendHandler.removeMessages(0);
			this.sendHandler.getLooper().quit();
			this.sendHandler = null;
			this.unpackThread = null;
		}

		if (mainHandler != null) {
			mainHandler.removeMessages(0);
			mainHandler.getLooper().quit();
			mainHandler = null;
			this.ctrlThread = null;
		}

		// cancel4 runs before interrupt, the interrupt is wrapped in case the thread is in a state
		// that throws, and the field is nulled so later code sees no setup thread.
		if (this.setupThread != null) {
			this.setupThread.cancel4();
			SetupConnectionThread2 localSetupConnectionThread = this.setupThread;
			try {
				localSetupConnectionThread.interrupt();
			} catch (Exception localException) {
				LogUtil.d("BluetoothCommManager_raw", "Exception-1-thread_temp.interrupt Exception:" + localException);
			}

			this.setupThread = null;
		}

		// The data connection is cancelled and nulled here, so a later writeBytes takes the null
		// path and returns -2.
		if (this.dataConnection != null) {
			this.dataConnection.cancel();
			this.dataConnection = null;
		}

		l1 = System.currentTimeMillis();
		LogUtil.d("BluetoothCommManager_raw", "close--wait ACL disconnect broadcast");
		// Waits up to 3 s for the ACL-disconnect signal, then 100 ms more, then closes the gate so
		// the next close waits again.
		aclDisconnectCondition.block(3000L);
		try {
			Thread.sleep(100L);
		} catch (InterruptedException localInterruptedException2) {
			localInterruptedException2.printStackTrace();
		}
		aclDisconnectCondition.close();

		if (this.connectThread != null) {
			this.connectThread.quit();
			this.connectThread = null;
		} else {
			LogUtil.d("BluetoothCommManager_raw", "broadcastThreadConnect=null");
		}
		LogUtil.d("BluetoothCommManager_raw",
				"closeResource()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);

		// connectStateReceiver stays registered through the wait above and is removed only
		// afterwards.
		if (connectReceiverRegistered) {
			String str = "--unknown Exception catched--58--";
			try {
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException localIllegalArgumentException13) {
				str = "Receiver not registered--13--";
				LogUtil.d("BluetoothCommManager_raw", str);
			} catch (Exception localException26) {
				LogUtil.d("BluetoothCommManager_raw", str);
			}
		}
		// resetForIdle clears opened and sets step 0; the assignments after it return the session
		// flags to their pre-open values so the next open starts clean.
		resetForIdle();
		this.connecting = false;
		this.communicationMode = -1;
		this.exchangeStarted = false;
		this.scanFinished = false;
		currentDevice = null;
		this.downloading = false;
		if (this.scanTimeoutTimer != null) {
			LogUtil.d("BluetoothCommManager_raw", "cancel mScanTimeoutTimer--9");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}
		long l2 = System.currentTimeMillis();
		long l3 = l2 - l1;
		LogUtil.d("BluetoothCommManager_raw",
				"tempTime2=" + l2 + ",tempTime1=" + l1 + ",tempTime2-tempTime1=" + l3);
		// Minimum settle time: if the disconnect signal came fast, for example after 300 ms, l3 is
		// about 400 ms with the 100 ms pause, so one more second is slept. If the wait ran its
		// full 3000 ms, l3 is at least 3100 and nothing is added.
		if (l3 < 2000L) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException4) {
				localInterruptedException4.printStackTrace();
			}
		}
		// stateLock exists only for a live attempt; the next open creates a new one.
		this.stateLock = null;
		LogUtil.d("BluetoothCommManager_raw", "closeResourceInner done");
	}

	/**
	 * Starts Bluetooth discovery reporting to listener, with a scan timeout of timeoutMs raised to
	 * at least 2000 ms. Returns -4 for a null context or listener, -1 without an adapter and -2
	 * when the adapter cannot be switched on. Returns -3 when a receiver cannot be registered or
	 * startDiscovery fails, and 0 once discovery has started.
	 */
	public synchronized int startDeviceSearch(CommunicationManagerBase.DeviceSearchListener listener, long timeoutMs,
			Context context) {
		Log.d("BluetoothCommManager_raw", "startDiscovery() begin");
		int ret = 0;

		if ((context == null) || (listener == null)) {
			Log.e("BluetoothCommManager_raw", "startDiscovery--ctx==null||dsl==null");
			return -4;
		}

		// A previous search that was not reset still has the discovery receiver registered on its
		// own context, so it is unregistered there before the new context replaces it.
		if (SearchState.NOTSTART != this.searchState) {
			this.searchState = SearchState.NOTSTART;

			if (this.searchContext == null) {
				LogUtil.e("BluetoothCommManager_raw", "startDiscovery()-1-sSearchDeviceContext==null");
			} else {
				String str = "--unknown Exception catched--2--";
				try {
					this.searchContext.unregisterReceiver(this.discoveryReceiver);
				} catch (IllegalArgumentException localIllegalArgumentException5) {
					str = "Receiver not registered--2--";
					LogUtil.d("BluetoothCommManager_raw", str);
				} catch (Exception localException) {
					LogUtil.d("BluetoothCommManager_raw", str);
				}
			}
		}

		this.searchContext = context;
		this.searchListener = listener;

		this.foundDevices = new HashMap();

		this.opening = false;
		if (this.defaultAdapter != null) {

			// The bonded set is kept in bondedDevices and only logged here.
			this.bondedDevices = this.defaultAdapter.getBondedDevices();
			for (Iterator<BluetoothDevice> iterator = this.bondedDevices.iterator(); iterator.hasNext();) {
				BluetoothDevice localIterator = iterator.next();
				LogUtil.d("BluetoothCommManager_raw",
						"bondedDevice:name=" + localIterator.getName() + ",address=" + localIterator.getAddress());
			}

			if (!this.defaultAdapter.isEnabled()) {
				LogUtil.e("BluetoothCommManager_raw", "Bluetooth is not open,opening now!");

				// The state receiver gets its own HandlerThread, so its broadcasts are delivered
				// there. The calling thread, which may be the main thread, can then block on
				// enableCondition without stopping that delivery.
				HandlerThread ht = new HandlerThread("BluetoothOPThread");
				ht.start();
				Handler h = new Handler(ht.getLooper());
				try {
					Thread.sleep(200L);
				} catch (InterruptedException localInterruptedException4) {
					localInterruptedException4.printStackTrace();
				}
				try {
					this.searchContext.registerReceiver(this.adapterStateReceiver,
							new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null, h);
				} catch (IllegalStateException s) {
					s.printStackTrace();
					LogUtil.e("BluetoothCommManager_raw", "startDiscovery-IllegalStateException--4-1-");
					ht.quit();
					return -3;
				} catch (Exception s) {
					LogUtil.e("BluetoothCommManager_raw",
							"registerReceiver-unknow Exception catched--1--");
					ht.quit();
					return -3;
				}

				// If enable() refuses, the state receiver is dropped and the helper thread quit
				// before returning -2, so nothing is left registered.
				if (!this.defaultAdapter.enable()) {
					LogUtil.e("BluetoothCommManager_raw", "Bluetooth is opening failed !");
					String str = "--unknown Exception catched--3--";
					try {
						this.searchContext.unregisterReceiver(this.adapterStateReceiver);
					} catch (IllegalArgumentException localIllegalArgumentException1) {
						str = "IllegalArgumentException";
						LogUtil.d("BluetoothCommManager_raw", str);
					} catch (Exception localException1) {
						LogUtil.d("BluetoothCommManager_raw", str);
					}
					ht.quit();
					return -2;
				}

				// Wait for the adapter state receiver to report that Bluetooth is on
				this.enableCondition.block(10000L);
				// close() re-arms the condition so the next enable wait blocks again; the state
				// receiver is removed and the thread quit whether or not the wait timed out.
				this.enableCondition.close();
				ht.quit();

				String str = "--unknown Exception catched--4--";
				try {
					this.searchContext.unregisterReceiver(this.adapterStateReceiver);
				} catch (IllegalArgumentException localIllegalArgumentException5) {
					str = "IllegalArgumentException";
					LogUtil.d("BluetoothCommManager_raw", str);
				} catch (Exception localException5) {
					LogUtil.d("BluetoothCommManager_raw", str);
				}

				// Success is judged from connectReady, not from the wait's return value, so a 10 s
				// timeout with connectReady already true still counts as enabled.
				if (!this.connectReady) {
					return -2;
				}
			}

			// A discovery already running is cancelled so startDiscovery below begins a fresh
			// scan.
			if (this.defaultAdapter.isDiscovering()) {
				LogUtil.e("BluetoothCommManager_raw", "startDiscovery()--is discovering, cancelDisCovery");

				this.defaultAdapter.cancelDiscovery();
			}

			String str = "--unknown Exception catched--5--";
			try {
				// Unregistering first keeps a second search from registering the same receiver
				// twice; the IllegalArgumentException on a first search is expected and only
				// logged.
				this.searchContext.unregisterReceiver(this.discoveryReceiver);
			} catch (IllegalArgumentException localIllegalArgumentException8) {
				str = "Receiver not registered--3--";
				LogUtil.d("BluetoothCommManager_raw", str);
			} catch (Exception localException8) {
				LogUtil.d("BluetoothCommManager_raw", str);
			}
			try {
				// One receiver gets three registrations, one per action. Android's
				// unregisterReceiver removes every filter registered for a receiver, so each later
				// single unregister call covers all three.
				this.searchContext.registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
				this.searchContext.registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_STARTED"));
				this.searchContext.registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));

			} catch (IllegalStateException s) {
				s.printStackTrace();
				LogUtil.e("BluetoothCommManager_raw", "startDiscovery-IllegalStateException--4-2-");
				return -3;
			} catch (Exception s) {
				LogUtil.e("BluetoothCommManager_raw",
						"registerReceiver-unknow Exception catched--2--");
				return -3;
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException localInterruptedException6) {
				localInterruptedException6.printStackTrace();
			}
			LogUtil.d("BluetoothCommManager_raw", "Scanning timeout=" + timeoutMs);
			// Lower bound on the scan timeout: 500 becomes 2000, as do 0 and negative values,
			// while 15000 stays 15000.
			if (timeoutMs < 2000L)
				timeoutMs = 2000L;
			if (this.scanTimeoutTimer != null) {
				LogUtil.d("BluetoothCommManager_raw", "cancel mScanTimeoutTimer--1");
				this.scanTimeoutTimer.cancel();
				this.scanTimeoutTimer = null;
			}
			this.scanTimeoutTimer = new Timer();
			// The timeout task is scheduled before startDiscovery, so when that call fails the
			// failure branch below has to cancel the timer.
			this.scanTimeoutTimer.schedule(new ScanTimeoutTask(this), timeoutMs);
			// On failure the discovery receiver and the timer are undone and -3 is returned;
			// searchState is left as it was.
			if (!this.defaultAdapter.startDiscovery()) {
				LogUtil.e("BluetoothCommManager_raw", "mBluetoothAdapter.startDiscovery() failed");
				if (this.searchContext == null) {
					LogUtil.e("BluetoothCommManager_raw", "startDiscovery()-2-sSearchDeviceContext==null");
				} else {
					String str2 = "--unknown Exception catched--6--";
					try {
						this.searchContext.unregisterReceiver(this.discoveryReceiver);
					} catch (IllegalArgumentException localIllegalArgumentException7) {
						str2 = "Receiver not registered--4--";
						LogUtil.d("BluetoothCommManager_raw", str2);
					} catch (Exception localException4) {
						LogUtil.d("BluetoothCommManager_raw", str2);
					}
				}
				if (this.scanTimeoutTimer != null) {
					this.scanTimeoutTimer.cancel();
					this.scanTimeoutTimer = null;
				}
				ret = -3;
			}

		} else {
			ret = -1;
		}

		return ret;
	}


	/**
	 * Master-slave open without a callback, used by calibrateCommParameter and openDevice(String,
	 * CommParameter). It applies bluetoothParam's number through setTestBluetoothParameter and
	 * runs setup in mSetupConnectionThread rather than setupThread. It fails with -2 whenever the
	 * device is still not bonded after the 40 s pair wait. Returns 0 when opened or already open,
	 * -1 for an invalid MAC, -3 when the connect wait lasted over 59 s, and -2 otherwise.
	 */
	public synchronized int tryOpenDevice3(String mac, BluetoothCommParam bluetoothParam) {
		openLock.lock();
		// Already open: nothing is reset and the existing link is reported as success, even if it
		// was opened with other parameters.
		if (opened) {
			openLock.unlock();
			return 0;
		}

		LogUtil.d(LOG_TAG, "tryOpenDevice(String identifiers,BluetoothCommParam bluetoothParam)");
		LogUtil.d(LOG_TAG, "mac=" + mac);
		LogUtil.d(LOG_TAG, "commMode = MODE_MASTERSLAVE");

		// These writes reset the per-attempt state before anything can fail, so every early return
		// below leaves a fresh attempt state behind.
		opening = true;
		CommunicationManagerBase.stopSearchDevices();
		this.communicationMode = 0;
		scanFinished = false;

		pairCondition = new ConditionVariable();
		bondAttempts = 0;
		this.userAborted = false;
		aborted = false;
		this.pairing = false;
		stateLock = new ReentrantLock();
		closed = false;
		setupFailed = false;
		pairResult = -1;

		// tryOpenDevice2 also starts with scanTimedOut true; the openDevice and set-pin methods
		// start it false.
		scanTimedOut = true;

		if (null != scanTimeoutTimer) {
			LogUtil.d("BluetoothCommManager_raw", "tryOpenDevice--cancel mScanTimeoutTimer--2");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		// Both lists are cleared under listLock, the lock that guards them.
		synchronized (listLock) {
			foundDevices2.clear();
			discoveredAddresses.clear();
		}

		// checkBluetoothAddress accepts only the upper-case colon-separated form, so lower-case
		// hex is rejected here with -1.
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			LogUtil.e(LOG_TAG, "tryOpenDevice--bluetooth device is not legal," + mac);
			openLock.unlock();
			return -1;
		}

		// Reuses the adapter fetched by the constructor; getRemoteDevice only builds a device
		// object, so no link exists yet.
		adapter = defaultAdapter;

		BluetoothDevice remoteDevice = adapter.getRemoteDevice(mac);
		this.remoteDevice = remoteDevice;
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
				// A registration failure here quits the helper thread and returns -2 without
				// touching the pairing or connect receivers, which are not registered yet.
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
			// Waits up to 10 s for the adapter to come on; connectReady below decides the outcome,
			// and the block result is not used.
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
			if (!connectReady) {
				openLock.unlock();
				return -2;
			}
		}

		if (adapter.isDiscovering()) {
			LogUtil.e(LOG_TAG, "tryOpenDevice--is discovering, cancelDisCovery");
			adapter.cancelDiscovery();
		}
		// A new broadcast thread per open; it is quit once the connect wait ends, or on any
		// failure after this point.
		this.broadcastThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		this.broadcastThread.start();

		this.broadcastHandler = new Handler(this.broadcastThread.getLooper());
		IntentFilter pairRequestFilter = new IntentFilter();
		pairRequestFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		pairRequestFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		// Integer.MAX_VALUE priority puts this receiver first among ordered receivers of these
		// actions.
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
		// Cleared for each open; closeResourceInner sets it true.
		this.bondReceiverRegistered = false;
		//register connectStateReceiver
		LogUtil.d(LOG_TAG, "tryOpenDevice----ConnectStateReceiverRegistered="
				+ connectReceiverRegistered);
		// Even when the flag says unregistered, an unregister is tried first, so a registration
		// the flag lost track of is dropped before registering again. The usual
		// IllegalArgumentException is only logged.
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
				// The flag is set inside the try, so it becomes true only if registerReceiver
				// returned.
				context.registerReceiver(connectStateReceiver, intentFilterConnect, null, this.connectHandler);
				connectReceiverRegistered = true;
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
				LogUtil.e(LOG_TAG, "tryOpenDevice--IllegalStateException--3-1-");
				// On failure the pairing receiver and both helper threads set up so far are undone
				// before returning -2.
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

		// Applies the requested parameter set as test mode; per setTestBluetoothParameter, a
		// number outside 1 to 12 switches test mode off instead.
		setTestBluetoothParameter(true, bluetoothParam.bluetoothParamNumber);
		this.setupSuccess = false;
		// Created here but started only once the bonding step below decides. Every path that
		// continues starts it as a daemon, so it does not keep the VM from exiting.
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
			// Bond state 10 is BluetoothDevice.BOND_NONE; any other state, such as bonding or
			// bonded, skips createBond and connects at once.
			if (remoteDevice.getBondState() == 10) {
				this.bondedLastTime = false;
				try {
					boolean createBondResult = ClsUtils.createBond(
							remoteDevice.getClass(), remoteDevice);
					// createBond returning false is not fatal: setup starts anyway and the connect
					// wait decides.
					if (!createBondResult) {
						LogUtil.e(LOG_TAG,
								"tryOpenDevice--ClsUtils.createBond fail.");
						this.mSetupConnectionThread.setDaemon(true);
						this.mSetupConnectionThread.start();
					} else {
						// wait remote device to pair
						LogUtil.d(LOG_TAG, "tryOpenDevice----wait pair");

						// Up to 40 s for the bond to complete. The state is read afresh afterwards
						// rather than trusting the block result, and the condition is nulled for
						// this attempt.
						pairCondition.block(40000);
						pairCondition.close();
						pairCondition = null;

						// 12 is BOND_BONDED. Any other state after the wait ends this attempt with
						// -2, which for calibration means moving on to the next parameter set.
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

							setState(0);

							// On this path the setup thread was created but not started, so
							// cancel4 and interrupt only keep it inert before the field is
							// cleared.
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
					// An exception from createBond or the pair wait does not end the attempt by
					// itself: the setup thread is started below unless the field is null.
					e.printStackTrace();
					LogUtil.e(LOG_TAG,
							"tryOpenDevice--Exception e--ClsUtils.createBond fail.");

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
				// Already bonded or bonding: recorded as bonded last time and connected without
				// pairing.
				bondedLastTime = true;
				LogUtil.d(LOG_TAG,
						"tryOpenDevice--bonded last time, connect directly");
				mSetupConnectionThread.setDaemon(true);
				mSetupConnectionThread.start();
			}
		}
		// Step 1 is set here, after every branch that reaches this point has started the setup
		// thread.
		setState(1);

		long timeCost = System.currentTimeMillis();
		// Waits up to 60 s for connectCondition to open; the duration is measured so that a wait
		// close to the full 60 s can be reported as a timeout with -3.
		connectCondition.block(60000);
		connectCondition.close();
		timeCost = System.currentTimeMillis() - timeCost;

		// The pairing receiver and its thread are dropped whether setup succeeded or not; on
		// success the connect-state receiver stays registered for the open connection.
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

		if (setupSuccess) {
			if (userAborted) {

				LogUtil
						.e(LOG_TAG,
								"tryOpenDevice--connecting bluetooth failed,beacuse user BreakOpenProcess--1");
				// closeResourceInner is used instead of closeResource because opened is still
				// false here, and closeResource returns early on that.
				closeResourceInner();
				openLock.unlock();
				return -2;
			}

			LogUtil.e(LOG_TAG, "tryOpenDevice--creat CtrlThread");
			// Both worker threads start before opened is set, with a 50 ms pause after them, so
			// exchangeData, which checks opened, cannot be accepted before they are running.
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

			opened = true;
			closing = false;
			setState(2);

			LogUtil.e(LOG_TAG, "tryOpenDevice--connecting bluetooth success");

			openLock.unlock();
			return 0;
		} else {
			// Failure cleanup: the connect-state receiver and its thread are removed, since no
			// connection is left for them to watch.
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
			setupFailed = true;
			setState(0);

			if (mSetupConnectionThread != null) {
				// The abort thread gets up to 10 s, signalled through abortCondition, before the
				// setup thread is interrupted and dropped.
				Thread abortThread = new AbortSetupThread(this);
				abortThread.start();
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
			// More than 59 s means the 60 s wait ran out and is reported as -3. For example, a
			// wait of 60 000 ms returns -3, while a setup that failed after 12 000 ms returns -2.
			if (timeCost > 59000) {
				return -3;
			}
			return -2;
		}
	}

	
	
	/**
	 * Open with a callback and an explicit mode, reached from openDevice(String, CommParameter,
	 * callback, mode). MODE_DUPLEX sets communicationMode 1 and MODE_MASTERSLAVE sets 0; anything
	 * else, null included, returns -3 before other state changes. The parameter is copied into a
	 * new BluetoothCommParam whose number is applied as test mode, and setup runs in setupThread.
	 * Returns 0, -1 for a bad MAC, -2 on failure, and -3 for a bad mode or a connect wait over 59
	 * s.
	 */
	public synchronized int tryOpenDevice2(String mac, BluetoothCommParam bluetoothParam, CommunicationCallBack cb,
			CommunicationMode mode) {
		openLock.lock();
		
		if (opened) { //已打开
			openLock.unlock();
			return 0;
		}
		
		LogUtil.d(LOG_TAG, "tryOpenDevice(identifiers,bluetoothParam,cb,mode)");
		LogUtil.d(LOG_TAG, "mac=" + mac);
		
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
		// The callback is stored before the MAC check, so a rejected address still replaces the
		// previous callback.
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
		
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) { //判断mac的合法性
			LogUtil.e(LOG_TAG, "tryOpenDevice with callback--bluetooth device is not legal," + mac);
			openLock.unlock();
			return -1;
		}
		
		adapter = defaultAdapter;
		BluetoothDevice device = adapter.getRemoteDevice(mac);
		remoteDevice = device;
		currentDevice = device;
		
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
			// Set after the try, which is reached only when registration returned.
			connectReceiverRegistered = true;
		}
		
		LogUtil.d(LOG_TAG, "user indicate para:RfCommMethod=" + (int) bluetoothParam.XCP_getRfCommMethod() 
				+ ",SleepTime=" + (int) bluetoothParam.XCP_getSleepTime() 
				+ ",NeedPair=" + (int) bluetoothParam.XCP_getNeedPair());
		
		// A copy is built from the three fields, and the copy's number, not the caller's, is
		// passed to setTestBluetoothParameter.
		BluetoothCommParam btParam2 = new BluetoothCommParam(bluetoothParam.XCP_getRfCommMethod(),
				bluetoothParam.XCP_getSleepTime(), bluetoothParam.XCP_getNeedPair());
		setTestBluetoothParameter(true, btParam2.bluetoothParamNumber);
		setupSuccess = false;
		setupThread = new SetupConnectionThread2(this, device); //连接线程
		LogUtil.d(LOG_TAG, "tryOpenDevice with callback----cancelDiscovery");
		adapter.cancelDiscovery();
		LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);

		// Any pairMode other than 0, including the initial -1, goes through bonding.
		if (pairMode != 0) { //做配对
			if (device.getBondState() == BluetoothDevice.BOND_NONE) { //没配对
				bondedLastTime = false;
				try {
					boolean bond_result = ClsUtils.createBond(device.getClass(), device);
					if (!bond_result) { //配对失败
						LogUtil.e(LOG_TAG, "tryOpenDevice with callback--ClsUtils.createBond fail.");
						setupThread.setDaemon(true);
						setupThread.start();
					} else {
						LogUtil.d(LOG_TAG, "tryOpenDevice with callback--wait pair");
						// block returns true when pairCondition was opened and false when the 40 s
						// ran out; the result feeds the decision below.
						boolean conditon_return = pairCondition.block(40000L);
						pairCondition.close();
						pairCondition = null;

						if (device.getBondState() == BluetoothDevice.BOND_BONDED) { //配对成功
							setupThread.setDaemon(true);
							setupThread.start();
						} else {
							LogUtil.log(LOG_TAG, "pairing=" + pairing + 
									",block ret=" + conditon_return + ",creabBondCount=" + bondAttempts);

							// Gives up with -2 when pairing is still true, or when the condition
							// was opened with fewer than 6 bond attempts. For example: pairing
							// false, opened, 2 attempts gives -2; pairing false and timed out
							// still attempts a connection; pairing false, opened, 6 attempts
							// proceeds with pairResult 0.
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
					// Set inside the try, so the catch below sets step 1 itself when it starts the
					// thread.
					setState(1);
				} catch (Exception e) {
					// An exception during bonding still starts setup when setupThread exists, with
					// step 1 set in that branch.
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
		connectCondition.block(60000L);
		connectCondition.close();
		long currentCall = System.currentTimeMillis();
		long totalCallTime = currentCall - startCall;
		broadcastThread.quit();
		try {
			context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException Ex) {
			LogUtil.e(LOG_TAG, "tryOpenDevice with callback-" + 
					"-unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
		} catch (Exception e) {
			LogUtil.d(LOG_TAG, "tryOpenDevice with callback--unknown Exception catched--47--");
		}
		// Same success tail as tryOpenDevice3: userAborted turns success into teardown and -2;
		// otherwise the workers start and opened is set last.
		if (setupSuccess) { //连接成功
			if (userAborted) { //用户终止了
				LogUtil.e(LOG_TAG, "tryOpenDevice with callback--connecting bluetooth failed," + 
						"beacuse user BreakOpenProcess--5");
				closeResourceInner();
				openLock.unlock();
				return -2;
			}
			
			LogUtil.e(LOG_TAG, "tryOpenDevice with callback--creat CtrlThread");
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
		setupFailed = true;
		setState(0);
		if (setupThread != null) {
			// AbortWaitThread takes the abort role here; the opener waits up to 10 s on
			// abortCondition before interrupting setupThread.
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
		// Same timeout rule: more than 59 000 ms of waiting gives -3, less gives -2.
		return (totalCallTime > 59000L) ? -3 : -2;
	}



	/**
	 * clearTask is ignored; this only runs closeDevice, and both methods are synchronized on this
	 * instance.
	 */
	public synchronized void requestClose(boolean clearTask) {
		closeDevice();
	}


	/**
	 * Only sets userAborted. An open in progress sees it after its connect wait ends, and only its
	 * success branch acts on it; the flag stays set until the next open clears it.
	 */
	@Override
	public void breakOpenProcess() { //重载父类的breakOpenProcess
		LogUtil.d(LOG_TAG, "breakOpenProcess");
		userAborted = true;
	}

	
	/**
	 * Tries the default parameter set and then sets 1 to 12 against identifier, one tryOpenDevice3
	 * open per set, and returns true for the first that opens. Before each attempt it closes any
	 * open link, removes an existing bond and sleeps 3 s, so every set starts from an unbonded
	 * device. It runs on the caller's thread and can take minutes, since each attempt may wait 40
	 * s to pair and 60 s to connect. With a null callback it runs without notifying.
	 */
	@Override
	public boolean calibrateCommParameter(String identifier, CalibrateParamCallback callback) {
		LogUtil.d(LOG_TAG, "calibrateCommParameter begin!!");
		// Stored even when the call is then refused, so the notifiers started below read this
		// callback.
		calibrateCallback = callback;
		// A null identifier fails before any attempt, and calibrating is set false on the way out.
		if(identifier==null){
			if(callback!=null){
				LogUtil.d(LOG_TAG, "calibrateCommParameter--identifiers==null");
				calibrateMessage = "identifiers==null";
				new CalibrateNullIdNotifier(this,calibrateMessage).start();
			}
			calibrating = false;
			return false;
		}
		
		// A second caller while a calibration runs is refused without changing calibrating, so the
		// running calibration keeps its guard.
		if(calibrating){
			if(callback!=null){
				LogUtil.d(LOG_TAG, "calibrateCommParameter--is Calibrating now, can't calibrate again!");
				calibrateMessage = "is Calibrating now, can't calibrate again!";
				new CalibrateBusyNotifier(this,calibrateMessage).start();
			}
			return false;
		}
		calibrating = true;
		calibrateStopped = false;
		// Total for the progress fraction: 1/2 × 12 × 13 = 78, the sum of 0 to 12.
		double b = 1.0/2.0*12*(12+1);//sum 0-12
		double c = 0;
		// Thirteen attempts: index 0 is the default set, and 1 to 12 are the presets.
		for (int i=0; i <= 12;i++) {// 默认参数及12种通信参数的尝试
			// A stop request is honoured only here, at the start of an attempt.
			if(calibrateStopped){
				LogUtil.d(LOG_TAG, "calibrateCommParameter--exit beacuse stopCalibrate()");
				if(callback!=null){
					calibrateMessage = "stopCalibrate successful";
					new CalibrateStopNotifier(this,calibrateMessage).start();
				}
				calibrating = false;
				return false;
			}
			// The parameter set is built from the index i; tryOpenDevice3 hands its
			// bluetoothParamNumber to setTestBluetoothParameter, where 1 to 12 pick a preset and
			// other numbers switch test mode off.
			currentCommParam = new BluetoothCommParam((short)i);
			LogUtil.d(LOG_TAG, "calibrateCommParameter--try use PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber());
			// c accumulates the indexes, so progress runs 0, 1, 3, 6, 10 and so on up to 78
			// against calibrateTotal 78; at i = 4 the notifier sees 10 of 78.
			c = c + i;
			if(callback!=null){
				calibrateMessage = i==0?"try use PARAMETER_NUMBER_DEFAULT to open":"try use PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" to open";
				calibrateProgress = c;
				calibrateTotal = b;
				new CalibrateTryNotifier(this,calibrateMessage).start();
			}//end of callback
			// Closing first frees a link left by a previous success or an outside open;
			// closeResource returns at once when nothing is open.
			closeResource();
			BluetoothDevice bd;
			try {
				// getRemoteDevice throws IllegalArgumentException for a malformed address, which
				// ends calibration with the fail notifier and false.
				bd = defaultAdapter.getRemoteDevice(identifier);
			} catch (IllegalArgumentException e) {
				LogUtil.d(LOG_TAG, "calibrateCommParameter--identifiers is not legal");
				if(callback!=null){
					calibrateMessage = "identifiers is not legal";
					new CalibrateFailNotifier(this,calibrateMessage).start();
				}
				calibrating = false;
				return false;
			}
			// Removing an existing bond makes each parameter set bond from scratch; a failed
			// removal is only logged and the attempt continues.
			if(bd.getBondState() == BluetoothDevice.BOND_BONDED){// 已经配对,则先取消配对
				try {
					boolean cancelPairResult = ClsUtils.removeBond(bd.getClass(), bd);
					LogUtil.d(LOG_TAG, cancelPairResult?"cancel pair Success":"cancel pair failed");
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.d(LOG_TAG, "cancel pair Exception");
				}
			}else{
				LogUtil.d(LOG_TAG, "not paired");
			}
			try {
				// Three seconds between unbonding and the next open, on every attempt.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			int ret = tryOpenDevice3(identifier, currentCommParam);
			if(ret==0){//open success, then callback(SUCCESS) and return
				LogUtil.d(LOG_TAG, "calibrateCommParameter--PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" is ok");
				// Calibration leaves the device closed, so the caller has to open it again with
				// the reported parameters.
				closeResource();
				if(callback!=null){
					if(i==0){
						// For the default attempt the reported set is rebuilt from the current
						// defaultBtParam values in (method, sleep time, need-pair) order. Those
						// are whatever the last preset left, or -1 if none was ever applied.
						currentCommParam = new BluetoothCommParam(defaultBtParam1,defaultBtParam3,defaultBtParam2);
						calibrateMessage = "PARAMETER_NUMBER_DEFAULT is ok";
					}else{
						calibrateMessage = "PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" is ok";
					}
					new CalibrateSuccessNotifier(this,calibrateMessage).start();
				}else{
					LogUtil.d(LOG_TAG, "calibrateCommParameter--cpcb=null,return directly");
				}
				calibrating = false;
				return true;
			}else{
				LogUtil.d(LOG_TAG, "calibrateCommParameter--PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" is failed");
				if(callback!=null){
					calibrateMessage = i==0?"PARAMETER_NUMBER_DEFAULT is failed":"PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" is failed";
					new CalibrateFailNotifier(this,calibrateMessage).start();
				}
			}
		}// 所有参数都试完了
		// Reached after all thirteen sets failed.
		LogUtil.d(LOG_TAG, "calibrateCommParameter--sorry...all para is failed,");
		if(callback!=null){
			calibrateMessage = "all PARAMETER_NUMBER failed";
			new CalibrateAllFailedNotifier(this,calibrateMessage).start();
		}
		calibrating = false;
		return false;
	}


	/**
	 * Does nothing; a running NoAckDownloader is cancelled only by closeDevice and closeResource.
	 */
	@Override
	public void cancelDownload() {
	}


	/**
	 * Starts CancelExchangeNotifier while holding openLock, so it first waits for any open, close
	 * or exchange in progress to release the lock. It returns -5 regardless of what the notifier
	 * does.
	 */
	@Override
	public int cancelExchange() {
		openLock.lock();
		new CancelExchangeNotifier(this).start();
		openLock.unlock();
		return -5;
	}


	/**
	 * Tears down an open connection and returns to idle; does nothing when nothing is open. The
	 * order is: flags, then the downloader, timers, handler loopers, setup thread and data
	 * connection, then the wait for the ACL-disconnect signal. Only after that wait is
	 * connectStateReceiver, which listens for ACL_DISCONNECTED, removed.
	 */
	@Override
	public synchronized void closeDevice() {
		openLock.lock();
		if (!opened) {
			LogUtil.d(LOG_TAG, "closeDevice--not open");
			openLock.unlock();
			return;
		}
		LogUtil.d(LOG_TAG, "closing device");
		closed = true;
		closing = true;
		try {
			// A 20 ms pause after raising closed and closing, before anything is torn down.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// A running download is cancelled only when a downloader object exists; the downloading
		// flag alone is not enough.
		if(downloading && (noAckHelper !=null) ){
			noAckHelper.cancelSend();
		}
		sendCondition.open();
		if (exchangeTimer != null) {
			exchangeTimer.cancel();
			exchangeTimer = null;
		}
		if (sendHandler != null) {
			sendHandler.removeMessages(0);
			sendHandler.getLooper().quit();
			sendHandler = null;
			unpackThread = null;

		}
		if (mainHandler != null) {
			mainHandler.removeMessages(0);
			mainHandler.getLooper().quit();
			mainHandler = null;
			ctrlThread = null;
		}

		// The setup thread is cancelled and interrupted even after a successful open, since the
		// field still refers to it.
		if (setupThread != null) {
			setupThread.cancel();
			SetupConnectionThread2 thread_temp = setupThread;
			try {
				thread_temp.interrupt();
			} catch (Exception e) {
				LogUtil.d(LOG_TAG,"Exception-1-thread_temp.interrupt Exception:"+e);
			}
			setupThread = null;

		}
		// Unlike closeResourceInner, this cancels the connection object but keeps the field.
		if (dataConnection != null) {
			dataConnection.cancel();
		}
		long tempTime1 = System.currentTimeMillis();
		LogUtil.d(LOG_TAG, "close--wait ACL disconnect broadcast");
		// Waits 3000 ms normally and 500 ms when closeNoWaitAclDisconnect is set; the wait ends
		// early only if aclDisconnectCondition is opened.
		if (!closeNoWaitAclDisconnect) {
			aclDisconnectCondition.block(3000);
		} else {
			aclDisconnectCondition.block(500);
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		aclDisconnectCondition.close();

		if (connectThread != null) {
			connectThread.quit();
			connectThread = null;
		}else{
			LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
		}
		LogUtil.d(LOG_TAG,"closeResource()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
		if(connectReceiverRegistered){
			try{
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch (IllegalArgumentException e1) {
				LogUtil.d(LOG_TAG,"Receiver not registered--13--");
			}catch (Exception e) {
				LogUtil.d(LOG_TAG,"--unknown Exception catched--55--");
			}
		}
		connecting = false;
		resetForIdle();
		communicationMode = -1;
		exchangeStarted = false;
		scanFinished = false;
		currentDevice = null;
		downloading = false;

		if (scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--7");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		long tempTime2 = System.currentTimeMillis();
		long tempMillis = tempTime2-tempTime1;
		LogUtil.d(LOG_TAG, "tempTime2="+tempTime2+",tempTime1="+tempTime1+",tempTime2-tempTime1="+tempMillis);
		// Settle time applies only in normal mode. For example, a disconnect signal at 200 ms
		// gives about 300 ms elapsed, under 2000, so one more second is slept. With
		// closeNoWaitAclDisconnect set the pause is skipped.
		if(!closeNoWaitAclDisconnect && tempMillis < 2000){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The short-wait request is used up by this close.
		closeNoWaitAclDisconnect = false;
		stateLock = null;
		openLock.unlock();
		LogUtil.d(LOG_TAG, "closing device end");
	}


	/**
	 * Same teardown, waits and ordering as closeDevice, with different log text. Calibration and
	 * the download methods call this one, and it also returns at once when nothing is open.
	 */
	@Override
	public synchronized void closeResource() {

		openLock.lock();

		if (!opened)
		{
			LogUtil.d(LOG_TAG, "closeResource--not open");
			openLock.unlock();
			return;
		}
		LogUtil.d(LOG_TAG, "closing Resource");
		closed = true;
		closing = true;
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(downloading && (noAckHelper !=null) ){
			noAckHelper.cancelSend();
		}
		sendCondition.open();
		if (exchangeTimer != null) {
			exchangeTimer.cancel();
			exchangeTimer = null;
		}
		if (sendHandler != null) {
			sendHandler.removeMessages(0);
			sendHandler.getLooper().quit();
			sendHandler = null;
			unpackThread = null;

		}
		if (mainHandler != null) {
			mainHandler.removeMessages(0);
			mainHandler.getLooper().quit();
			mainHandler = null;
			ctrlThread = null;
		}

		if (setupThread != null) {
			setupThread.cancel();
			SetupConnectionThread2 thread_temp = setupThread;
			try {
				thread_temp.interrupt();
			} catch (Exception e) {
				LogUtil.d(LOG_TAG,"Exception-1-thread_temp.interrupt Exception:"+e);
			}
			setupThread = null;

		}
		if (dataConnection != null) {
			dataConnection.cancel();
		}
		long tempTime1 = System.currentTimeMillis();
		LogUtil.d(LOG_TAG, "close--wait ACL disconnect broadcast");
		// downLoad sets closeNoWaitAclDisconnect just before calling this, so a close after a
		// download waits at most 500 ms and skips the settle second.
		if (!closeNoWaitAclDisconnect) {
			aclDisconnectCondition.block(3000);
		} else {
			aclDisconnectCondition.block(500);
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		aclDisconnectCondition.close();

		if (connectThread != null) {
			connectThread.quit();
			connectThread = null;
		}else{
			LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
		}
		LogUtil.d(LOG_TAG, "closeResource()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
		if(connectReceiverRegistered){
			try{
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch (IllegalArgumentException e1) {
				LogUtil.d(LOG_TAG, "Receiver not registered--13--");
			}catch (Exception e) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--57--");
			}
		}
		resetForIdle();
		connecting = false;
		communicationMode = -1;
		exchangeStarted = false;
		scanFinished = false;
		currentDevice = null;
		downloading = false;

		if (scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--9");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		long tempTime2 = System.currentTimeMillis();
		long tempMillis = tempTime2-tempTime1;
		LogUtil.d(LOG_TAG, "tempTime2="+tempTime2+",tempTime1="+tempTime1+",tempTime2-tempTime1="+tempMillis);
		if(!closeNoWaitAclDisconnect && tempMillis < 2000){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		closeNoWaitAclDisconnect = false;
		stateLock = null;
		openLock.unlock();
		LogUtil.d(LOG_TAG, "closing Resource end");
	}


	/**
	 * Sends file over the open socket with NoAckDownloader and then closes the connection whatever
	 * the result, so the caller has to reopen afterwards. It runs on the caller's thread; the
	 * not-open and already-downloading cases are reported through notifier threads, and callback
	 * is handed to sendFile.
	 */
	@Override
	public void downLoad(String file, DownloadCallback callback) {
		// Stored before the checks so the not-open and busy notifiers have it.
		this.downloadCallback = callback;
		if(!opened){
			LogUtil.e(LOG_TAG,"downLoad-1-: Device is not open");
			new DownloadNotOpenNotifier(this).start();;
			return;
		}
		if(downloading){
			LogUtil.e(LOG_TAG,"downLoad-2-: is downloading state,you cann't download again");
			new DownloadBusyNotifier(this).start();;
			return;
		}
		// Set before the transfer, so exchanges are refused with -3 and a second download is
		// refused while this one runs.
		downloading = true;
		//use noack
		noAckHelper = new NoAckDownloader(this.socket, file);
		// Blocks until sendFile returns; the code it returns is used only to pick a log message.
		int ret = noAckHelper.sendFile(file, callback);
		String toastMsg = null;
		if(ret!=0){
			NoAckLog.e(LOG_TAG, "landi_download.downLoad failed,ret="+ret);
			// Mapping: -1 unsupported file, -2 handshake, -3 file path, -4 file operation, -5
			// transmit, -7 already downloading, anything else unknown.
			switch(ret){
			case -1:
				toastMsg = "unsurpported file error";
				break;
			case -3:
				toastMsg = "file path error";
				break;
			case -4:
				toastMsg = "Failed to operate the file";
				break;
			case -5:
				toastMsg = "file transmit error";
				break;
			case -7:
				toastMsg =  "it is downloading currently, it can not download now.";
				break;
			case -2:
			    toastMsg =  "handshark error";
			    break;
			default:
				toastMsg = "unknown error";
				break;
			}
		}else{
			toastMsg = "tmsSend successful";
		}
		LogUtil.d(LOG_TAG, toastMsg);
		// The close after a download uses the short 500 ms ACL wait and no settle second.
		setCloseNoWaitAclDisconnect(true);
		// downloading is still true here, so closeResource cancels the downloader itself, and the
		// cancelSend below runs on it a second time.
		closeResource();
		noAckHelper.cancelSend();
		downloading = false;
		noAckHelper = null;
	}


	/**
	 * Same flow as the two-argument downLoad, but it passes userCode to sendFile and reports the
	 * not-open and busy cases through the second notifier variants.
	 */
	@Override
	public void downLoad(final String file, DownloadCallback callback, String userCode) {
		this.downloadCallback = callback;
		if(!opened){
			LogUtil.e(LOG_TAG,"downLoad-1-: Device is not open");
			new DownloadNotOpenNotifier2(this).start();;
			return;
		}
		if(downloading){
			LogUtil.e(LOG_TAG,"downLoad-2-: is downloading state,you cann't download again");
			new DownloadBusyNotifier2(this).start();;
			return;
		}
		downloading = true;
		//use noack
		noAckHelper = new NoAckDownloader(this.socket, file);
		int ret = noAckHelper.sendFile(file, callback, userCode);
		String toastMsg = null;
		if(ret!=0){
			NoAckLog.e(LOG_TAG, "landi_download.downLoad failed,ret="+ret);
			switch(ret){
			case -1:
				toastMsg = "unsurpported file error";
				break;
			case -3:
				toastMsg = "file path error";
				break;
			case -4:
				toastMsg = "Failed to operate the file";
				break;
			case -5:
				toastMsg = "file transmit error";
				break;
			case -7:
				toastMsg =  "it is downloading currently, it can not download now.";
				break;
			case -2:
			    toastMsg =  "handshark error";
			    break;
			default:
				toastMsg = "unknown error";
				break;
			}
		}else{
			toastMsg = "tmsSend successful";
		}
		LogUtil.d(LOG_TAG, toastMsg);
		setCloseNoWaitAclDisconnect(true);
		closeResource();
		noAckHelper.cancelSend();
		downloading = false;
		noAckHelper = null;
	}


	/*
	 * 与后台交易的发送数据方法
	 */
	@Override
	public int exchangeData(List lengths, long timeout) {

		// Sends the bytes in lengths once and does not wait for a reply. Returns -2 when not open,
		// -3 during a download, and -1 when an exchange is already inside this method on the same
		// thread. Otherwise it returns writeBytes' result: 0 when sent, or -2 when the write path
		// was null and a renewal started. openLock is held to the end, so callers on other threads
		// wait their turn rather than getting -1.
		openLock.lock();
		Log.e(LOG_TAG,"exchange timeout:"+timeout);
		if (!opened) {
			Log.e(LOG_TAG,"exhangeData Device is not open");
			openLock.unlock();
			return -2;
		}
		if(downloading){
			LogUtil.e(LOG_TAG,"exchangeData\ufffd?is downloading state,you cann't do anything ");
			openLock.unlock();
			return -3;
		}
		// Reachable only by reentry: exchanging is set and cleared within this hold of the
		// reentrant openLock, so, for example, an exchangeData call made from callBack.onSendOK
		// finds it true and gets -1.
		if (exchanging) {
			Log.e(LOG_TAG,"exchanging data,can't enter exchanging data");
			openLock.unlock();
			return -1;
		}
		exchangeStarted = true;
		Log.d(LOG_TAG, "Enter Sending!");
		exchanging = true;
		exchangeTimeout = timeout;
		// The timeout task is armed before the write, so the timeout counts from the send. For
		// example, timeout 3000 fires ExchangeTimeoutTask 3 s later unless a later exchange or a
		// close cancels the timer.
		if(exchangeTimerEnabled){
			if (exchangeTimer != null) {
				exchangeTimer.cancel();
				exchangeTimer = null;
			}
			exchangeTimer = new Timer();
			exchangeTimer.schedule(new ExchangeTimeoutTask(this), exchangeTimeout);
		}
		int writeRet = writeBytes(lengths);
		// onSendOK is called on this thread while openLock is still held.
		if(writeRet == 0 && callBack!=null){
			callBack.onSendOK();
		}
		// Step 4 is set whether or not the write succeeded.
		setState(4);
		exchanging = false;
		Log.d(LOG_TAG, "mSendingLock.unlock()");
		openLock.unlock();
		return writeRet;
	}


	/*
	 * 与后台交易的发送数据方法
	 */
	@Override
	public int exchangeData(List lengths, long timeout, CommunicationCallBack callBack) {

		// Same checks, timer and write as the two-argument form. The callback is stored only after
		// the checks pass, so a refused call keeps the previous one, and it stays in callBack for
		// later exchanges.
		openLock.lock();
		Log.e(LOG_TAG,"exchange timeout:"+timeout);
		if (!opened) {
			Log.e(LOG_TAG,"exhangeData Device is not open");
			openLock.unlock();
			return -2;
		}
		if(downloading){
			LogUtil.e(LOG_TAG,"exchangeData\ufffd?is downloading state,you cann't do anything ");
			openLock.unlock();
			return -3;
		}
		if (exchanging) {
			Log.e(LOG_TAG,"exchanging data,can't enter exchanging data");
			openLock.unlock();
			return -1;
		}
		exchangeStarted = true;
		this.callBack = callBack;
		Log.d(LOG_TAG, "Enter Sending!");
		exchanging = true;
		exchangeTimeout = timeout;
		if(exchangeTimerEnabled){
			if (exchangeTimer != null) {
				exchangeTimer.cancel();
				exchangeTimer = null;
			}
			exchangeTimer = new Timer();
			exchangeTimer.schedule(new ExchangeTimeoutTask(this), exchangeTimeout);
		}
		int writeRet = writeBytes(lengths);
		if(writeRet == 0 && this.callBack!=null){
			this.callBack.onSendOK();
		}
		setState(4);
		exchanging = false;
		Log.d(LOG_TAG, "mSendingLock.unlock()");
		openLock.unlock();
		return writeRet;
	}


	/**
	 * Lists the adapter's bonded devices as DeviceInfo entries, switching the adapter on first
	 * when needed. Returns null when context is null, when enabling fails or connectReady stays
	 * false, or when the system returns a null set; an empty set gives an empty list.
	 */
	@Override
	public synchronized ArrayList getBondedDevices() {
		LogUtil.d(LOG_TAG, "getBondedDevices() begin!");
		if(context==null){
			LogUtil.d(LOG_TAG, "ctx==null");
			return null;
		}
		if(!defaultAdapter.isEnabled()){// 蓝牙没打开，先打开蓝牙
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
			// Same enable-and-wait pattern as the open methods: the state receiver runs on its own
			// thread while this one blocks for up to 10 s.
			HandlerThread thread_temp = new HandlerThread("getBondedDevices-BluetoothOPThread");
			thread_temp.start();
			Handler handler_temp = new Handler(thread_temp.getLooper());
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			try {
				context.registerReceiver(adapterStateReceiver, filter,null,handler_temp);
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
				LogUtil.e(LOG_TAG, "getBondedDevices-IllegalStateException--4-1-");
				thread_temp.quit();
				return null;
			} catch (Exception e1) {
				LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--1--");
				thread_temp.quit();
				return null;
			}

			if(!defaultAdapter.enable()){
				LogUtil.e(LOG_TAG, "Bluetooth is opening failed !");
				try{
					context.unregisterReceiver(adapterStateReceiver);
				}catch (IllegalArgumentException e) {
					LogUtil.d(LOG_TAG, "IllegalArgumentException");
				} catch (Exception e) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--3--");
				}
				thread_temp.quit();
				return null;
			}
			enableCondition.block(1000*10);
			enableCondition.close();
			thread_temp.quit();
			try{
				context.unregisterReceiver(adapterStateReceiver);
			}catch (IllegalArgumentException e) {
				LogUtil.d(LOG_TAG, "IllegalArgumentException");
			} catch (Exception e) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--4--");
			}
			if(!connectReady){// 蓝牙打开失败
				return null;
			}
		}
		ArrayList deviceList = new ArrayList();
		Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
		if(bondedDevices==null){
			LogUtil.d(LOG_TAG, "system method getBondedDevices() return is null");
			return null;
		}
		// Each entry takes the name and address the system reports, is marked paired and gets the
		// BLUETOOTH channel.
		for(BluetoothDevice d: bondedDevices){
			LogUtil.d(LOG_TAG, "bondedDevice:name="+d.getName()+",address="+d.getAddress());
			DeviceInfo di = new DeviceInfo();
			di.setName(d.getName());
			di.setIdentifier(d.getAddress());
			di.setBtPairedStatus(true);
			di.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
			deviceList.add(di);
		}
		return deviceList;
	}

	
	/**
	 * Reports opened, which is set only at the very end of a successful open and cleared by
	 * resetForIdle.
	 */
	@Override
	public boolean isConnected() {
		return opened;
	}

	
	/**
	 * Returns 0 whatever mode the last open stored in communicationMode.
	 */
	@Override
	public int getCommunicationMode() {
		return 0;
	}

	
	@Override
	public DeviceCommunicationChannel getDeviceCommunicationChannel(){
		return DeviceCommunicationChannel.BLUETOOTH_RAW;
	}


	/**
	 * Cancels discovery and drops the discovery receiver when a search was started. In every case
	 * it then posts message 1 to the main-looper DiscoveryHandler, even when no search was
	 * running.
	 */
	public synchronized void stopDiscovery2(){
		LogUtil.d(LOG_TAG, "stopDiscovery()--begin--");
		LogUtil.d(LOG_TAG, "sSearchState="+searchState);
		if(searchState!=SearchState.NOTSTART){//搜索被打开或者完成
			// defaultAdapter may be null on hardware without Bluetooth, hence the check before
			// isDiscovering.
			if(defaultAdapter!=null && defaultAdapter.isDiscovering()){
				LogUtil.e(LOG_TAG, "stopDiscovery()--is discovering, cancelDisCovery");
				defaultAdapter.cancelDiscovery();
			}
			searchState = SearchState.NOTSTART;
			if(searchContext==null){
				LogUtil.e(LOG_TAG, "stopDiscovery()--sSearchDeviceContext==null");
			}else{
				try{
					searchContext.unregisterReceiver(discoveryReceiver);
				}catch (IllegalArgumentException e) {
					LogUtil.d(LOG_TAG, "Receiver not registered--5--");
				}catch (Exception e){
					LogUtil.d(LOG_TAG, "--unknown Exception catched--7--");
				}
			}
		}
		discoveryHandler.obtainMessage(0x1).sendToTarget();
	}


	/**
	 * Does nothing; downloads go through downLoad.
	 */
	@Override
	public void newDownload(final String identifiers,
			final DownloadCallback callback) {
	}


	/**
	 * Master-slave open without a callback: it sets communicationMode 0 and runs setup in
	 * setupThread. After a failed 40 s pair wait it still tries to connect, unless pairing is
	 * pending or the wait was signalled with fewer than 6 bond attempts. Returns 0 when opened or
	 * already open, -1 for an invalid address, -3 when the connect wait ran past 59 s, and -2
	 * otherwise.
	 */
	@Override
	public synchronized int openDevice(final String identifier) {
		this.openLock.lock();
		if (opened) {
			this.openLock.unlock();
			return 0;
		}
		LogUtil.d("BluetoothCommManager_raw", "openDevice(String identifiers)");

		LogUtil.d("BluetoothCommManager_raw", "mac=" + identifier);
		LogUtil.d("BluetoothCommManager_raw", "commMode = MODE_MASTERSLAVE");

		opening = true;
		
		stopSearchDevices();
		communicationMode = 0;
		scanFinished = false;
		this.pairCondition = new ConditionVariable();
		this.bondAttempts = 0;
		this.userAborted = false;
		aborted = false;
		this.pairing = false;
		this.stateLock = new ReentrantLock();
		closed = false;
		this.setupFailed = false;
		this.pairResult = -1;
		// Unlike tryOpenDevice3 and tryOpenDevice2, this open starts with scanTimedOut false.
		this.scanTimedOut = false;
		if (this.scanTimeoutTimer != null) {
			LogUtil.d("BluetoothCommManager_raw", "cancel mScanTimeoutTimer--2");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}
		
		synchronized (this.listLock) {
			this.foundDevices2.clear();
			this.discoveredAddresses.clear();
		}
		if (!(BluetoothAdapter.checkBluetoothAddress(identifier))) {
			LogUtil.e("BluetoothCommManager_raw", "bluetooth device is not legal,"
					+ identifier);
			this.openLock.unlock();
			return -1;
		} else {
			this.adapter = this.defaultAdapter;
			BluetoothDevice remoteDevice = this.adapter.getRemoteDevice(identifier);
			this.remoteDevice = remoteDevice;
			currentDevice = remoteDevice;

			if (!(this.adapter.isEnabled())) {
				LogUtil.e("BluetoothCommManager_raw",
						"Bluetooth is not open,opening now!");
				HandlerThread settingThread = new HandlerThread("BluetoothOPThread");
				settingThread.start();
				Handler settingHandler = new Handler(settingThread
						.getLooper());
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				try {
					this.context.registerReceiver(this.adapterStateReceiver,
							new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null,
							settingHandler);
				} catch (IllegalStateException e2) {
					e2.printStackTrace();
					LogUtil.e("BluetoothCommManager_raw",
							"IllegalStateException--1-1-");
					settingThread.quit();
					this.openLock.unlock();
					return -2;
				} catch (Exception e2) {
					e2.printStackTrace();
					LogUtil.e("BluetoothCommManager_raw",
							"registerReceiver-unknow Exception catched--3--");
					settingThread.quit();
					this.openLock.unlock();
					return -2;
				}
				if (!(this.adapter.enable())) {
					LogUtil.e("BluetoothCommManager_raw",
							"Bluetooth is opening failed !");
					try {
						this.context.unregisterReceiver(this.adapterStateReceiver);
					} catch (IllegalArgumentException e1) {
						LogUtil.d("BluetoothCommManager_raw",
								"IllegalArgumentException");
					} catch (Exception e2) {
						LogUtil.d("BluetoothCommManager_raw",
								"--unknown Exception catched--9--");
					}
					settingThread.quit();
					this.openLock.unlock();
					return -2;
				}
				this.enableCondition.block(10000L);
				this.enableCondition.close();
				try {
					this.context.unregisterReceiver(this.adapterStateReceiver);
				} catch (IllegalArgumentException e1) {
					LogUtil.d("BluetoothCommManager_raw",
							"IllegalArgumentException");
				} catch (Exception e2) {
					LogUtil.d("BluetoothCommManager_raw",
							"--unknown Exception catched--10--");
				}
				settingThread.quit();
				if (!(this.connectReady)) {
					this.openLock.unlock();
					return -2;
				}
			}

			if (this.adapter.isDiscovering()) {
				LogUtil.e("BluetoothCommManager_raw",
						"is discovering, cancelDisCovery");
				this.adapter.cancelDiscovery();
			}
			this.broadcastThread = new HandlerThread(
					"landirobertbluetoothmangerbroadcastthread");
			this.broadcastThread.start();
			this.broadcastHandler = new Handler(this.broadcastThread
					.getLooper());
			IntentFilter intent = new IntentFilter();
			intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
			intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			intent.setPriority(2147483647);
			try {
				this.context.registerReceiver(this.pairingReceiver, intent, null,
						this.broadcastHandler);
			} catch (IllegalStateException e2) {
				e2.printStackTrace();
				LogUtil.e("BluetoothCommManager_raw",
						"IllegalStateException--2-1-");
				this.broadcastThread.quit();
				this.openLock.unlock();
				return -2;
			} catch (Exception e2) {
				e2.printStackTrace();
				LogUtil.e("BluetoothCommManager_raw",
						"registerReceiver-unknow Exception catched--4--");
				this.broadcastThread.quit();
				this.openLock.unlock();
				return -2;
			}

			this.bondReceiverRegistered = false;
			LogUtil.d("BluetoothCommManager_raw",
					"opendevice()--ConnectStateReceiverRegistered="
							+ connectReceiverRegistered);

			if (!connectReceiverRegistered) {
				try {
					context.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e1) {
					LogUtil.d(LOG_TAG, "Receiver not registered--7--");
				} catch (Exception e) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--11--");
				}
				this.connectThread = new HandlerThread(
						"landibluetoothmangerbroadcastthreadconnect");
				this.connectThread.start();
				this.connectHandler = new Handler(this.connectThread
						.getLooper());
				IntentFilter intent2 = new IntentFilter();
				intent2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
				intent2.setPriority(2147483647);
				try {
					this.context.registerReceiver(this.connectStateReceiver,
							intent2, null, this.connectHandler);
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
					LogUtil.e("BluetoothCommManager_raw",
							"IllegalStateException--3-1-");
					this.broadcastThread.quit();
					try {
						this.context
								.unregisterReceiver(this.pairingReceiver);
					} catch (IllegalArgumentException e) {
						LogUtil.e(
										"BluetoothCommManager_raw",
										"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
					} catch (Exception e) {
						LogUtil.d("BluetoothCommManager_raw",
										"--unknown Exception catched--12--");
					}
					this.connectThread.quit();
					this.openLock.unlock();
					return -2;
				} catch (Exception e1) {
					e1.printStackTrace();
					LogUtil.e("BluetoothCommManager_raw",
							"registerReceiver-unknow Exception catched--5--");
					this.broadcastThread.quit();
					try {
						this.context
								.unregisterReceiver(this.pairingReceiver);
					} catch (IllegalArgumentException e) {
						LogUtil.e(
										"BluetoothCommManager_raw",
										"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
					} catch (Exception e) {
						LogUtil.d("BluetoothCommManager_raw",
										"--unknown Exception catched--12--");
					}
					this.connectThread.quit();
					this.openLock.unlock();
					return -2;
				}
				connectReceiverRegistered = true;
			}

				this.setupSuccess = false;
				// The thread is built before the bonding decision, so every branch below only has
				// to start it.
				this.setupThread = new SetupConnectionThread2(this,
						remoteDevice);


			LogUtil.d("BluetoothCommManager_raw",
					"opendevice()--cancelDiscovery");
			this.adapter.cancelDiscovery();
			LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL);

				// pairMode 0 skips createBond and the pair wait entirely.
				if (this.pairMode == 0) {
					LogUtil.d("BluetoothCommManager_raw",
							"par file indicate this phone can not pair here.");
					this.setupThread.setDaemon(true);
					this.setupThread.start();
				} else {
					// 10 = BOND_NONE, 12 = BOND_BONDED
					if (remoteDevice.getBondState() == 10) {
						this.bondedLastTime = false;
						try {
							boolean b = ClsUtils.createBond(remoteDevice.getClass(), remoteDevice);
							if (b) {
								LogUtil.d("BluetoothCommManager_raw", "opendevice()--wait pair");
								// The block result, true when pairCondition was opened and false
								// after 40 s, feeds the give-up decision below.
								boolean block = this.pairCondition.block(40000L);
								this.pairCondition.close();
								this.pairCondition = null;
								if (remoteDevice.getBondState() == 12) {
									this.setupThread.setDaemon(true);
									this.setupThread.start();
								} else {
									LogUtil.b("BluetoothCommManager_raw", "pairing="
											+ this.pairing + ",block ret=" + block + ",creabBondCount=" + this.bondAttempts);
									// give up while pairing is still pending, or when signalled before the bond retry limit
									if (this.pairing || (block && this.bondAttempts < 6)) {
										this.broadcastThread.quit();
										try {
											this.context.unregisterReceiver(this.pairingReceiver);
										} catch (IllegalArgumentException e) {
											LogUtil.e(
													"BluetoothCommManager_raw",
													"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
										} catch (Exception e) {
											LogUtil.d("BluetoothCommManager_raw",
													"--unknown Exception catched--13--");
										}
											if (this.connectThread != null) {
												this.connectThread.quit();
												this.connectThread = null;
											} else {
												LogUtil.d("BluetoothCommManager_raw",
														"broadcastThreadConnect=null");
											}
											try {
												this.context.unregisterReceiver(this.connectStateReceiver);
												connectReceiverRegistered = false;
											} catch (IllegalArgumentException e) {
												LogUtil.d("BluetoothCommManager_raw","Receiver not registered--133--");
											} catch (Exception e) {
												LogUtil.d("BluetoothCommManager_raw","--unknown Exception catched--14--");
											}
										this.setState(0);
										if (this.setupThread != null) {
											this.setupThread.cancel4();
											SetupConnectionThread2 sct = this.setupThread;
											try {
												sct.interrupt();
											} catch (Exception e) {
												LogUtil.d("BluetoothCommManager_raw",
														"Exception-1-thread_temp.interrupt Exception:"
																+ e);
											}
											this.setupThread = null;
										}
										try {
											Thread.sleep(100L);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										LogUtil.e("BluetoothCommManager_raw",
												"opendevice--pair timeout or pinCode wrong");
										this.openLock.unlock();
										return -2;
									}
									// Reached when the wait timed out with pairing false, or when
									// it was opened after 6 or more bond attempts. For example,
									// block false and pairing false give pairResult 0 and a
									// connection attempt.
									this.pairResult = 0;
									this.setupThread.setDaemon(true);
									this.setupThread.start();
								}
							} else {
								LogUtil.e("BluetoothCommManager_raw",
										"ClsUtils.createBond fail.");
								this.setupThread.setDaemon(true);
								this.setupThread.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.e("BluetoothCommManager_raw",
									"Exception e--ClsUtils.createBond fail.");
							if (this.setupThread == null) {
								LogUtil.e("BluetoothCommManager_raw",
										"mSetupConnectionThread=null--1--");
								this.broadcastThread.quit();
								try {
									this.context
											.unregisterReceiver(this.pairingReceiver);
								} catch (IllegalArgumentException e2) {
									LogUtil.e(
													"BluetoothCommManager_raw",
													"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
								} catch (Exception e2) {
									LogUtil.d(
													"BluetoothCommManager_raw",
													"--unknown Exception catched--13--");
								}
									if (this.connectThread != null) {
										this.connectThread.quit();
										this.connectThread = null;
									} else {
										LogUtil.d("BluetoothCommManager_raw",
												"broadcastThreadConnect=null");
									}
									try {
										this.context.unregisterReceiver(this.connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException e2) {
										LogUtil.d("BluetoothCommManager_raw","Receiver not registered--133--");
									} catch (Exception e2) {
										LogUtil.d("BluetoothCommManager_raw","--unknown Exception catched--14--");
									}
								this.setState(0);
								if (this.setupThread != null) {
									this.setupThread
											.cancel4();
									SetupConnectionThread2 sct = this.setupThread;
									try {
										sct.interrupt();
									} catch (Exception e2) {
										LogUtil.d("BluetoothCommManager_raw","Exception-1-thread_temp.interrupt Exception:"+ e2);
									}
									this.setupThread = null;
								}
								try {
									Thread.sleep(100L);
								} catch (InterruptedException e2) {
									e2.printStackTrace();
								}
								LogUtil.e("BluetoothCommManager_raw",
										"opendevice--mSetupConnectionThread=null,return -2");
								this.openLock.unlock();
								return -2;
							}
							this.setupThread.setDaemon(true);
							this.setupThread.start();
						}
					} else {
						this.bondedLastTime = true;
						LogUtil.d("BluetoothCommManager_raw",
								"bonded last time, connect directly");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
					}
				}
			// Step 1 is set once here, after every branch that started the thread.
			this.setState(1);
			long tim1 = System.currentTimeMillis();
			this.connectCondition.block(60000L);
			this.connectCondition.close();
			long tim2 = System.currentTimeMillis();
			long tim = tim2 - tim1;
			// Resets connectFinished, which test number 13 sets true, once the connect wait is
			// over.
			connectFinished = false;
			this.broadcastThread.quit();
			try {
				this.context.unregisterReceiver(this.pairingReceiver);
			} catch (IllegalArgumentException e) {
				LogUtil.e(
						"BluetoothCommManager_raw",
						"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3");
			} catch (Exception e) {
				LogUtil.d(
						"BluetoothCommManager_raw",
						"--unknown Exception catched--15--");
			}
			if (this.setupSuccess) {
				if (this.userAborted) {
					LogUtil.e(
							"BluetoothCommManager_raw",
							"connecting bluetooth failed,beacuse user BreakOpenProcess--1");
					this.closeResourceInner();
					this.openLock.unlock();
					return -2;
				} else {
					LogUtil.e(
							"BluetoothCommManager_raw",
							"creat CtrlThread");
					this.ctrlThread = new CtrlThread(this);
					this.ctrlThread.start();
					LogUtil.e(
							"BluetoothCommManager_raw",
							"creat UnpackDataThread");
					this.unpackThread = new UnpackDataThread(this);
					this.unpackThread.start();
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					// opened is set only after both worker threads were started and 50 ms passed.
					this.opened = true;
					this.closing = false;
					this.setState(2);
					LogUtil.e("BluetoothCommManager_raw",
							"connecting bluetooth success");
					this.openLock.unlock();
					return 0;
				}
			}
			LogUtil.e("BluetoothCommManager_raw",
					"mSetupConnectionSuccess=" + this.setupSuccess);
			if (this.connectThread != null) {
				this.connectThread.quit();
				this.connectThread = null;
			} else {
				LogUtil.d("BluetoothCommManager_raw",
						"broadcastThreadConnect=null");
			}
			try {
				this.context.unregisterReceiver(this.connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				LogUtil.d("BluetoothCommManager_raw",
						"Receiver not registered--133--");
			} catch (Exception e) {
				LogUtil.d("BluetoothCommManager_raw",
						"--unknown Exception catched--16--");
			}
			this.setupFailed = true;
			this.setState(0);
			if (this.setupThread != null) {
				// SetupAbortThread takes the abort role here; the opener waits on abortCondition
				// as described on that field.
				new SetupAbortThread(this).start();
				this.abortCondition.block(10000L);
				this.abortCondition.close();
				SetupConnectionThread2 sct = this.setupThread;
				try {
					sct.interrupt();
				} catch (Exception e) {
					LogUtil.d("BluetoothCommManager_raw","Exception-1-thread_temp.interrupt Exception:"+ e);
				}
				this.setupThread = null;
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			LogUtil.e("BluetoothCommManager_raw",
					"connecting bluetooth failed");
			this.openLock.unlock();
			// For example, a connect wait of 60 000 ms gives -3, and one of 20 000 ms gives -2.
			if (tim > 59000){
				return -3;
			}
			return -2;
		}
	}


	/**
	 * Delegates to tryOpenDevice3, so this open runs master-slave, without a callback, with the
	 * parameter number applied as test mode; a null parameter throws NullPointerException.
	 */
	@Override
	public int openDevice(String address, CommParameter parameter) {
		LogUtil.d(LOG_TAG, "openDevice(identifier, param) begin!");
		return tryOpenDevice3(address,
				parameter.getBluetoothCommParam());
	}


	/**
	 * Delegates to tryOpenDevice2 with the callback and mode; a null parameter throws
	 * NullPointerException.
	 */
	@Override
	public int openDevice(String address, CommParameter parameter,
			CommunicationCallBack callBack,
			CommunicationManagerBase.CommunicationMode commMode) {
		LogUtil.d(LOG_TAG, "openDevice(identifier,param, cb, mode) begin!");
		return tryOpenDevice2(address, parameter.getBluetoothCommParam(), callBack, commMode);
	}


	/**
	 * Duplex open with a callback: it sets communicationMode 1, stores the callback before
	 * validation, runs setup in setupThread and uses the same tolerant pair-wait rule as
	 * openDevice(String). Returns 0, -1 for an invalid address, -3 when the connect wait ran past
	 * 59 s, and -2 otherwise.
	 */
	@Override
	public synchronized int openDevice(String args, CommunicationCallBack callBack) {
		openLock.lock();
		if (opened) {
			openLock.unlock();
			return 0;
		}
		LogUtil.d(LOG_TAG, "openDevice(identifiers,cb)");
		LogUtil.d(LOG_TAG, "mac=" + args);
		LogUtil.d(LOG_TAG, "commMode = MODE_DUPLEX");

		// Record the bluetooth opening attempt state
		opening = true;
		// Stop anything else from being searched
		CommunicationManagerBase.stopSearchDevices();
		String mac = args;
		// Stored before the MAC check, so even a rejected call replaces the previous callback.
		this.callBack = callBack;

		communicationMode = 1;
		scanFinished = false;
		pairCondition = new ConditionVariable();
		bondAttempts = 0;
		userAborted = false;
		aborted = false;
		pairing = false;
		stateLock = new ReentrantLock();
		closed = false;
		setupFailed = false;
		pairResult = -1;

		//reset timer and lists
		scanTimedOut = false;
		if (scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--3");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}
		synchronized (listLock) {
			foundDevices2.clear();
			discoveredAddresses.clear();
		}

		if(!BluetoothAdapter.checkBluetoothAddress(mac)){
			LogUtil.e(LOG_TAG, "bluetooth device is not legal,"+mac);
			openLock.unlock();
			return -1;
		}

		adapter = defaultAdapter;
		BluetoothDevice mDevice = adapter.getRemoteDevice(mac);
		remoteDevice = mDevice;
		currentDevice = mDevice;

		//open bluetooth if needed
		if (!adapter.isEnabled()) { // if the wireless is close, open it.
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
			HandlerThread thread = new HandlerThread("BluetoothOPThread");
			thread.start();
			Handler handler = new Handler(thread.getLooper());
			try{
				Thread.sleep(200);
			}catch(InterruptedException e){e.printStackTrace();}
			try{
				context.registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null, handler);
			}catch(IllegalStateException e2){
				e2.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--1-2-");
				thread.quit();
				openLock.unlock();
				return -2;
			}catch(Exception e2){
				e2.printStackTrace();
				LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--6--");
				thread.quit();
				openLock.unlock();
				return -2;
			}
			if(!adapter.enable()){
				LogUtil.e(LOG_TAG, "Bluetooth is opening failed !");
				try{
					context.unregisterReceiver(adapterStateReceiver);
				}catch (IllegalArgumentException e3) {
					LogUtil.d(LOG_TAG, "IllegalArgumentException");
				}catch(Exception e5){LogUtil.d(LOG_TAG, "--unknown Exception catched--17--");}
				thread.quit();
				openLock.unlock();
				return -2;
			}
			// Waits up to 10 s; the outcome is read from connectReady, not from the block result.
			enableCondition.block(10*1000);
			enableCondition.close();
			try{
				context.unregisterReceiver(adapterStateReceiver);
			}catch(IllegalArgumentException e4){
				LogUtil.d(LOG_TAG, "IllegalArgumentException");
			}catch(Exception e5){
				LogUtil.d(LOG_TAG, "--unknown Exception catched--18--");
			}
			thread.quit();
			if(!connectReady){
				openLock.unlock();
				return -2;
			}
		}
		// stop discovery if possible
		if (adapter.isDiscovering()) {
			LogUtil.e(LOG_TAG, "is discovering, cancelDisCovery");
			adapter.cancelDiscovery();
		}

		//start the broadcast thread
		broadcastThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		broadcastThread.start();
		broadcastHandler = new Handler(broadcastThread.getLooper());

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.setPriority(Integer.MAX_VALUE);

		try{
		context.registerReceiver(pairingReceiver, filter,
					null, broadcastHandler);
		}catch(IllegalStateException e2){
			e2.printStackTrace();
			LogUtil.e(LOG_TAG, "IllegalStateException--2-2-");
			broadcastThread.quit();
			openLock.unlock();
			return -2;
		}catch(Exception e2){
			e2.printStackTrace();
			LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--7--");
			broadcastThread.quit();
			openLock.unlock();
			return -2;
		}

		bondReceiverRegistered = false;

		LogUtil.d(LOG_TAG, "opendevice()--ConnectStateReceiverRegistered="+connectReceiverRegistered);

		if(!connectReceiverRegistered){
			try{
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch (IllegalArgumentException e1){
				LogUtil.d(LOG_TAG, "Receiver not registered--8--");
			}
			catch(Exception e5){
				LogUtil.d(LOG_TAG, "--unknown Exception catched--19--");
			}
			connectThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
			connectThread.start();
			connectHandler = new Handler(connectThread.getLooper());

			IntentFilter filter2 = new IntentFilter();
			filter2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filter2.setPriority(Integer.MAX_VALUE);
			try{
				context.registerReceiver(connectStateReceiver, filter2, null, connectHandler);
			}catch(IllegalStateException e){
				e.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--3-2-");
				broadcastThread.quit();
				try {
					context.unregisterReceiver(pairingReceiver);
				} catch (IllegalArgumentException e1) {
					LogUtil.e(LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-2");
				} catch (Exception e3) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--20--");
				}
				connectThread.quit();
				openLock.unlock();
				return -2;
			}catch(Exception e2){
				e2.printStackTrace();
				LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--8--");
				broadcastThread.quit();
				try {
					context.unregisterReceiver(pairingReceiver);
				} catch (IllegalArgumentException e1) {
					LogUtil.e(LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-2");
				} catch (Exception e3) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--20--");
				}
				connectThread.quit();
				openLock.unlock();
				return -2;
			}
			connectReceiverRegistered = true;
		}

		setupSuccess = false;
		setupThread = new SetupConnectionThread2(this, mDevice);

		LogUtil.d(LOG_TAG, "opendevice()--cancelDiscovery");
		adapter.cancelDiscovery();

		String model = Build.MODEL;
		LogUtil.d(LOG_TAG, "phone model="+model);
		//don't need to pair automatic
		if(pairMode == 0){
			LogUtil.d(LOG_TAG, "par file indicate this phone can not pair here.");

			setupThread.setDaemon(true);
			setupThread.start();
			setState(1);
		}else{
			if(mDevice.getBondState() == BluetoothDevice.BOND_NONE){
				bondedLastTime = false;
				// not paired, try pairing automatically
				try {
					boolean mRet = ClsUtils.createBond(mDevice.getClass(),
							mDevice);
					if (!mRet) {
						LogUtil.e(LOG_TAG, "ClsUtils.createBond fail.");

						setupThread.setDaemon(true);
						setupThread.start();
					}else{
						LogUtil.d(LOG_TAG, "opendevice()--wait pair");
						// 40 s pair wait; ret tells whether pairCondition was opened before the
						// deadline.
						boolean ret = pairCondition.block(40*1000);
						pairCondition.close();
						pairCondition = null;

						if(mDevice.getBondState() == BluetoothDevice.BOND_BONDED){
							setupThread.setDaemon(true);
							setupThread.start();
						}else{
							LogUtil.log(LOG_TAG, "pairing="+pairing+",block ret="+ret+",creabBondCount="+bondAttempts);
							// For example, pairing true gives -2 whatever ret is; pairing false
							// with ret true and 3 attempts gives -2; pairing false with ret false
							// proceeds with pairResult 0.
							if(pairing || (ret && bondAttempts < 6)){
								broadcastThread.quit();
								try {
									context.unregisterReceiver(pairingReceiver);
								} catch (IllegalArgumentException e) {
									LogUtil.e(LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
								} catch (Exception e3) {
									LogUtil.d(LOG_TAG, "--unknown Exception catched--21--");
								}

								if(connectThread != null){
									connectThread.quit();
									connectThread = null;
								}else{
									LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
								}


								try{
									context.unregisterReceiver(connectStateReceiver);
									connectReceiverRegistered = false;
								}catch (IllegalArgumentException e1){
									LogUtil.d(LOG_TAG, "Receiver not registered--133--");
								}catch (Exception  e2){
									LogUtil.d(LOG_TAG, "--unknown Exception catched--22--");
								}

								setState(0);

								if(setupThread != null){
									// The local copy keeps a handle for the interrupt after
									// cancel4, and the field is cleared afterwards.
									SetupConnectionThread2 thread_temp = setupThread;
									setupThread.cancel4();
									try{
										thread_temp.interrupt();
									}catch(Exception e){
										LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:"+e);
									}
									setupThread = null;
								}
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								LogUtil.e(LOG_TAG, "opendevice--pair timeout or pinCode wrong");
								openLock.unlock();
								return -2;
							}else{
								pairResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
							}
						}

					}
					// Reached only after a thread start or the -2 return above, so step 1 here
					// follows a started setup thread.
					setState(1);
				} catch (Exception e1) {
					e1.printStackTrace();
					LogUtil.e(LOG_TAG, "Exception e--ClsUtils.createBond fail.");
					// An exception while bonding is not fatal when setupThread exists: it is
					// started and step 1 is set in this branch.
					if(setupThread != null){
						setupThread.setDaemon(true);
						setupThread.start();
						setState(1);
					}else{
						LogUtil.e(LOG_TAG, "mSetupConnectionThread=null--2--");
						broadcastThread.quit();
						try {
							context.unregisterReceiver(pairingReceiver);
						} catch (IllegalArgumentException e) {
							LogUtil.e(LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
						} catch (Exception e3) {
							LogUtil.d(LOG_TAG, "--unknown Exception catched--21--");
						}

						if(connectThread != null){
							connectThread.quit();
							connectThread = null;
						}else{
							LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
						}


						try{
							context.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						}catch (IllegalArgumentException e1b){
							LogUtil.d(LOG_TAG, "Receiver not registered--133--");
						}catch (Exception  e2){
							LogUtil.d(LOG_TAG, "--unknown Exception catched--22--");
						}

						setState(0);

						if(setupThread != null){
							SetupConnectionThread2 thread_temp = setupThread;
							setupThread.cancel4();
							try{
								thread_temp.interrupt();
							}catch(Exception e){
								LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:"+e);
							}
							setupThread = null;
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						LogUtil.e(LOG_TAG, "opendevice--mSetupConnectionThread=null,return -2");
						openLock.unlock();
						return -2;
					}


				}

			} else {
				// Paired last time
				bondedLastTime = true;
				LogUtil.d(LOG_TAG, "bonded last time, connect directly");

				setupThread.setDaemon(true);

				setupThread.start();
				setState(1);
			}
		}

		// wait up to 60s for the setup connection thread
		long timeStart = System.currentTimeMillis();
		// Waits up to 60 s for connectCondition; on failure, timeDelta decides between -3 and -2.
		connectCondition.block(60*1000);
		connectCondition.close();
		long timeDelta = System.currentTimeMillis()-timeStart;

		connectFinished = false;
		broadcastThread.quit();

		try {
			context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--6");
		} catch (Exception e3) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--23--");
		}

		if (setupSuccess) {
			if(userAborted == true){
				LogUtil.e(LOG_TAG, "connecting bluetooth failed,beacuse user BreakOpenProcess--2");
				closeResourceInner();
				openLock.unlock();
				return -2;
			}
			LogUtil.e(LOG_TAG, "creat CtrlThread");
			ctrlThread = new CtrlThread(this);
			ctrlThread.start();

			LogUtil.e(LOG_TAG, "creat UnpackDataThread");
			unpackThread = new UnpackDataThread(this);
			unpackThread.start();

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			opened = true;
			closing = false;
			setState(2);
			LogUtil.e(LOG_TAG, "connecting bluetooth success");

			openLock.unlock();

			return 0;

		} else {
			LogUtil.e(LOG_TAG, "mSetupConnectionSuccess="+setupSuccess);

			if(connectThread != null){
				connectThread.quit();
				connectThread = null;
			}else{
				LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
			}


			try{
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch (IllegalArgumentException e1){
				LogUtil.d(LOG_TAG, "Receiver not registered--133--");
			}catch (Exception  e2){
				LogUtil.d(LOG_TAG, "--unknown Exception catched--24--");
			}

			setupFailed = true;

			setState(0);
			if(setupThread != null){
				// ConnectWaitThread takes the abort role here; the opener waits on abortCondition
				// as described on that field.
				ConnectWaitThread waitThread = new ConnectWaitThread(this);
				waitThread.start();
				abortCondition.block(10000);
				abortCondition.close();

				SetupConnectionThread2 thread_temp = setupThread;
				try{
					thread_temp.interrupt();
				}catch(Exception e){
					LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:"+e);
				}
				setupThread = null;

			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogUtil.e(LOG_TAG, "connecting bluetooth failed");
			openLock.unlock();
			// 59*1000 is 59 000 ms, the same threshold the other open methods use.
			if(timeDelta > (59*1000)){
				return -3;
			}
			return -2;
		}
	}


	/**
	 * Open with a callback and an explicit mode: MODE_DUPLEX gives communicationMode 1 and
	 * MODE_MASTERSLAVE gives 0. Any other value, null included, returns -3 before the per-attempt
	 * state is reset. Otherwise it follows openDevice(String, cb). Returns 0, -1 for an invalid
	 * address, -3 for a bad mode or a connect wait past 59 s, and -2 otherwise.
	 */
	@Override
	public synchronized int openDevice(String identifiers, CommunicationCallBack cb,
			CommunicationMode CommunicationMode) {

		openLock.lock();// 锁定

		if (opened) {
			openLock.unlock();
			return 0;
		}

		LogUtil.d(LOG_TAG, "openDevice(identifiers,cb,mode)");
		LogUtil.d(LOG_TAG, "mac=" + identifiers);

		if (CommunicationMode == CommunicationManagerBase.CommunicationMode.MODE_DUPLEX) {
			communicationMode = 1;
			LogUtil.d(LOG_TAG, "opening device--CommunicationMode=MODE_DUPLEX");
		} else {
			if (CommunicationMode == CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE) {
				communicationMode = 0;
				LogUtil.d(LOG_TAG, "opening device--CommunicationMode=MODE_MASTERSLAVE");
			} else {
				LogUtil.d(LOG_TAG, "opening device--CommunicationMode error");
				openLock.unlock();
				return -3;
			}
		}

		opening = true;// 去配对
		CommunicationManagerBase.stopSearchDevices();// 停止扫描

		callBack = cb;
		// ret starts at -3 and is overwritten before each return that uses it.
		int ret = -3;
		scanFinished = false;
		pairCondition = new ConditionVariable();
		bondAttempts = 0;
		userAborted = false;
		aborted = false;
		pairing = false;
		stateLock = new ReentrantLock();
		closed = false;
		setupFailed = false;
		pairResult = -1;
		scanTimedOut = false;

		if (scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--6");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}
		synchronized (listLock) {
			foundDevices2.clear();
			discoveredAddresses.clear();
		}
		String mac = identifiers;// mac
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			LogUtil.e(LOG_TAG, "bluetooth device is not legal," + mac);
			openLock.unlock();
			return -1;
		}

		adapter = defaultAdapter;// 获取蓝牙管理的实例对象
		remoteDevice = adapter.getRemoteDevice(mac);
		currentDevice = remoteDevice;

		if (!adapter.isEnabled()) {
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
			// This local broadcastThread and broadcastHandler hide the fields of the same names
			// inside the enable block, so quitting the local thread leaves the pairing broadcast
			// thread field alone.
			HandlerThread broadcastThread = new HandlerThread("BluetoothOPThread");
			broadcastThread.start();
			Handler broadcastHandler = new Handler(broadcastThread.getLooper());

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				ThrowableExtension.printStackTrace(e);
			}

			try {
				// 注册开放蓝牙的时候的广播接收器
				this.context.registerReceiver(adapterStateReceiver,
						new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null, broadcastHandler);
			} catch (IllegalStateException e) {
				ThrowableExtension.printStackTrace(e);
				LogUtil.e(LOG_TAG, "IllegalStateException--1-5-");
				broadcastThread.quit();
				openLock.unlock();
				return -2;
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--15--");
				broadcastThread.quit();
				openLock.unlock();
				return -2;
			}

			if (!adapter.enable()) {
				LogUtil.e(LOG_TAG, "Bluetooth is opening failed !");
				try {
					context.unregisterReceiver(adapterStateReceiver);
				} catch (IllegalArgumentException e) {
					LogUtil.d(LOG_TAG, "IllegalArgumentException");
				} catch (Exception e) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--41--");
				}
				broadcastThread.quit();
				openLock.unlock();
				return -2;
			}

			enableCondition.block(10000);
			enableCondition.close();

			try {
				context.unregisterReceiver(adapterStateReceiver);
			} catch (IllegalArgumentException e) {
				LogUtil.d(LOG_TAG, "IllegalArgumentException");
			} catch (Exception e) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--42--");
			}

			broadcastThread.quit();

			if (!connectReady) {
				openLock.unlock();
				return -2;
			}
		}

		if (adapter.isDiscovering()) {
			LogUtil.e(LOG_TAG, "is discovering, cancelDisCovery");
			adapter.cancelDiscovery();
		}

		broadcastThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		broadcastThread.start();
		broadcastHandler = new Handler(broadcastThread.getLooper());

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		localIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		localIntentFilter.setPriority(Integer.MAX_VALUE);

		try {
			// 注册配对接受广播
			this.context.registerReceiver(pairingReceiver, localIntentFilter, null, broadcastHandler);
		} catch (IllegalStateException e) {
			ThrowableExtension.printStackTrace(e);
			LogUtil.e(LOG_TAG, "IllegalStateException--2-5-");
			broadcastThread.quit();
			openLock.unlock();
			return -2;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--16--");
			broadcastThread.quit();
			openLock.unlock();
			return -2;
		}

		bondReceiverRegistered = false;
		LogUtil.d(LOG_TAG, "opendevice()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
		if (!connectReceiverRegistered) {
			try {
				this.context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				LogUtil.d(LOG_TAG, "Receiver not registered--8--");
			} catch (Exception e) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--43--");
			}

			connectThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
			connectThread.start();
			connectHandler = new Handler(connectThread.getLooper());

			IntentFilter localIntentFilter5 = new IntentFilter();
			localIntentFilter5.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			localIntentFilter5.setPriority(Integer.MAX_VALUE);
			try {
				this.context.registerReceiver(connectStateReceiver, localIntentFilter5, null, connectHandler);
			} catch (IllegalStateException e) {
				ThrowableExtension.printStackTrace(e);
				LogUtil.e(LOG_TAG, "IllegalStateException--3-5-");
				broadcastThread.quit();
				try {
					this.context.unregisterReceiver(pairingReceiver);
				} catch (IllegalArgumentException e5) {
					LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
				} catch (Exception e5) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--44--");
				}
				connectThread.quit();
				openLock.unlock();
				return -2;
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				LogUtil.e(LOG_TAG, "registerReceiver-unknow Exception catched--17--");
				broadcastThread.quit();
				try {
					this.context.unregisterReceiver(pairingReceiver);
				} catch (IllegalArgumentException e5) {
					LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
				} catch (Exception e5) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--44--");
				}
				connectThread.quit();
				openLock.unlock();
				return -2;
			}
			connectReceiverRegistered = true;
		}

		setupSuccess = false;
		setupThread = new SetupConnectionThread2(this, remoteDevice);
		LogUtil.d(LOG_TAG, "opendevice()--cancelDiscovery");
		adapter.cancelDiscovery();

		LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);
		if (pairMode == 0) {
			LogUtil.d(LOG_TAG, "par file indicate this phone can not pair here.");
			setupThread.setDaemon(true);
			setupThread.start();
			setState(1);
		} else if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
			bondedLastTime = false;
			try {
				boolean bool = ClsUtils.createBond(remoteDevice.getClass(), remoteDevice);
				if (!bool) {
					LogUtil.e(LOG_TAG, "ClsUtils.createBond fail.");
					setupThread.setDaemon(true);
					setupThread.start();

				} else {
					LogUtil.d(LOG_TAG, "opendevice()--wait pair");
					boolean bool3 = pairCondition.block(40000);
					pairCondition.close();
					pairCondition = null;
					if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
						setupThread.setDaemon(true);
						setupThread.start();
					} else {
						LogUtil.b(LOG_TAG, "pairing=" + pairing + ",block ret=" + bool3 + ",creabBondCount="
								+ bondAttempts);
						// Nested form of the same rule. If pairing is true or the condition was
						// opened, it gives up when pairing is true or fewer than 6 bond attempts
						// were made, and otherwise proceeds; a plain 40 s timeout with pairing
						// false proceeds. For example, opened with 7 attempts proceeds with
						// pairResult 0.
						if (pairing || bool3) {
							if ((pairing || bondAttempts < 6)) {
								ret = -2;
								broadcastThread.quit();
								try {
									this.context.unregisterReceiver(pairingReceiver);
								} catch (IllegalArgumentException e) {
									LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
								} catch (Exception e) {
									LogUtil.d(LOG_TAG, "--unknown Exception catched--45--");
								}

								if (connectThread != null) {
									connectThread.quit();
									connectThread = null;
								} else {
									LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
								}

								try {
									this.context.unregisterReceiver(connectStateReceiver);
									connectReceiverRegistered = false;
								} catch (IllegalArgumentException e) {
									LogUtil.d(LOG_TAG, "Receiver not registered--133--");
								} catch (Exception e) {
									LogUtil.d(LOG_TAG, "--unknown Exception catched--46--");
								}
								setState(0);
								if (setupThread != null) {
									setupThread.cancel();
									SetupConnectionThread2 thread_temp = setupThread;
									try {
										thread_temp.interrupt();
									} catch (Exception e1) {
										LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:"+ e1);
									}

									setupThread = null;
								}
								try {
									Thread.sleep(100);
								} catch (InterruptedException e1) {
									ThrowableExtension.printStackTrace(e1);
								}
								LogUtil.e(LOG_TAG, "opendevice--pair timeout or pinCode wrong");
								openLock.unlock();
								return ret;
							}
							pairResult = 0;
							setupThread.setDaemon(true);
							setupThread.start();
						} else {
							pairResult = 0;
							setupThread.setDaemon(true);
							setupThread.start();
						}
					}
				}

				setState(1);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				LogUtil.e(LOG_TAG, "Exception e--ClsUtils.createBond fail.");
				if (setupThread == null) {
					LogUtil.e(LOG_TAG, "mSetupConnectionThread=null--5--");
					broadcastThread.quit();

					try {
						this.context.unregisterReceiver(pairingReceiver);
					} catch (IllegalArgumentException e3) {
						LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
					} catch (Exception e3) {
						LogUtil.d(LOG_TAG, "--unknown Exception catched--45--");
					}

					if (connectThread != null) {
						connectThread.quit();
						connectThread = null;
					} else {
						LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
					}

					try {
						this.context.unregisterReceiver(connectStateReceiver);
						connectReceiverRegistered = false;
					} catch (IllegalArgumentException e3) {
						LogUtil.d(LOG_TAG, "Receiver not registered--133--");
					} catch (Exception e3) {
						LogUtil.d(LOG_TAG, "--unknown Exception catched--46--");
					}

					setState(0);

					if (setupThread != null) {
						setupThread.cancel();
						SetupConnectionThread2 thread_temp = setupThread;
						try {
							thread_temp.interrupt();
						} catch (Exception e3) {
							LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:"+ e3);
						}
						setupThread = null;
					}

					try {
						Thread.sleep(100);
					} catch (InterruptedException e3) {
						ThrowableExtension.printStackTrace(e3);
					}
					LogUtil.e(LOG_TAG, "opendevice--mSetupConnectionThread=null,return -2");
					openLock.unlock();
					return -2;
				}
				setupThread.setDaemon(true);
				setupThread.start();
				setState(1);
			}
		} else {
			bondedLastTime = true;
			LogUtil.d(LOG_TAG, "bonded last time, connect directly");
			setupThread.setDaemon(true);
			setupThread.start();
			setState(1);
		}

		long currentTime = System.currentTimeMillis();
		connectCondition.block(60000);
		connectCondition.close();
		long span = System.currentTimeMillis() - currentTime;
		// Resets connectFinished once the connect wait is over.
		connectFinished = false;

		broadcastThread.quit();
		try {
			this.context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
		} catch (Exception e) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--47--");
		}

		if (setupSuccess) {
			if (userAborted) {
				ret = -2;
				LogUtil.e(LOG_TAG, "connecting bluetooth failed,beacuse user BreakOpenProcess--5");
				closeResourceInner();
				openLock.unlock();
				return ret;
			}

			LogUtil.e(LOG_TAG, "creat CtrlThread");
			ctrlThread = new CtrlThread(this);
			ctrlThread.start();
			LogUtil.e(LOG_TAG, "creat UnpackDataThread");
			unpackThread = new UnpackDataThread(this);
			unpackThread.start();

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				ThrowableExtension.printStackTrace(e);
			}

			opened = true;
			closing = false;
			setState(2);
			ret = 0;
			LogUtil.e(LOG_TAG, "connecting bluetooth success");
			openLock.unlock();
			return ret;
		} else {
			LogUtil.e(LOG_TAG, "mSetupConnectionSuccess=" + setupSuccess);
			if (connectThread != null) {
				connectThread.quit();
				connectThread = null;
			} else {
				LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
			}

			try {
				this.context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e1) {
				LogUtil.d(LOG_TAG, "Receiver not registered--133--");
			} catch (Exception e1) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--48--");
			}

			setupFailed = true;
			setState(0);
			if (setupThread != null) {
				// AbortThread2 takes the abort role here; the opener waits on abortCondition as
				// described on that field.
				new AbortThread2(this).start();
				abortCondition.block(10000);
				abortCondition.close();

				SetupConnectionThread2 thread_temp = setupThread;
				try {
					thread_temp.interrupt();
				} catch (Exception e2) {
					LogUtil.d(LOG_TAG, "Exception-1-thread_temp.interrupt Exception:"+ e2);
				}
				setupThread = null;
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				ThrowableExtension.printStackTrace(e);
			}
			
			LogUtil.e(LOG_TAG, "connecting bluetooth failed");
			openLock.unlock();
			if (span > 59000) {
				return -3;
			} else {
				return -2;
			}
		}
	}


	/**
	 * Duplex open that also stores setpin in pinCode and sets connecting before pairing starts.
	 * Otherwise it follows openDevice(String, cb): the same tolerant pair-wait rule, setupThread
	 * and 60 s connect wait. Returns 0, -1 for an invalid address, -3 after a connect wait over 59
	 * s, and -2 otherwise.
	 */
	@Override
	public synchronized int openDeviceWithSetpin(String mac, String setpin,
			CommunicationCallBack cb) {

		openLock.lock();
		if (opened == true) {
			openLock.unlock();
			return 0;
		}
		LogUtil.d(LOG_TAG, "openDeviceWithSetpin(identifiers,pinCode,cb)");
		LogUtil.d(LOG_TAG, "mac=" + mac);
		LogUtil.d(LOG_TAG, "commMode = MODE_DUPLEX");

		opening = true;
		CommunicationManagerBase.stopSearchDevices();

		this.connecting = true;
		// The new pin is in place before the pairing receiver is registered below, and it stays
		// stored after the open.
		this.pinCode = setpin;
		this.callBack = cb;
		this.communicationMode = 1;
		this.scanFinished = false;
		this.pairCondition = new ConditionVariable();
		this.bondAttempts = 0;
		this.userAborted = false;
		aborted = false;
		this.pairing = false;
		this.stateLock = new ReentrantLock();
		closed = false;
		setupFailed = false;
		pairResult = -1;
		scanTimedOut = false;
		if (this.scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel scanTimeoutTimer--4");
			scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}
		// 清空对应集合
		synchronized (this.listLock) {
			this.foundDevices2.clear();
			this.discoveredAddresses.clear();
		}

		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			LogUtil.e(LOG_TAG, "bluetooth device is not legal," + mac);
			openLock.unlock();
			return -1;
		}

		adapter = defaultAdapter;
		BluetoothDevice remoteDevice = adapter.getRemoteDevice(mac);
		this.remoteDevice = remoteDevice;
		currentDevice = remoteDevice;

		if (adapter.isEnabled() == false) {
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
			HandlerThread adapterListenerThread = new HandlerThread(
					"BluetoothOPThread");
			adapterListenerThread.start();
			Handler handler = new Handler(adapterListenerThread.getLooper());
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			try {
				context.registerReceiver(adapterStateReceiver,
						new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
						null, handler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--1-3-");
				adapterListenerThread.quit();
				openLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(LOG_TAG,
						"registerReceiver-unknow Exception catched--9--");
				adapterListenerThread.quit();
				openLock.unlock();
				return -2;
			}

			if (!adapter.enable()) {
				LogUtil.e(LOG_TAG, "Bluetooth is opening failed !");
				try {
					context.unregisterReceiver(adapterStateReceiver);
				} catch (IllegalArgumentException ex) {
					LogUtil.d(LOG_TAG, "IllegalArgumentException");
				} catch (Exception ex) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--25--");
				}
				adapterListenerThread.quit();
				openLock.unlock();
				return -2;
			}

			// wait until the adapter reports STATE_ON
			enableCondition.block(10 * 1000);
			enableCondition.close();
			try {
				context.unregisterReceiver(adapterStateReceiver);
			} catch (IllegalArgumentException ex) {
				LogUtil.d(LOG_TAG, "IllegalArgumentException");
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--26--");
			}
			adapterListenerThread.quit();
			if (!connectReady) {
				openLock.unlock();
				return -2;
			}
		}

		if (adapter.isDiscovering()) {
			LogUtil.e(LOG_TAG, "is discovering, cancelDisCovery");
			adapter.cancelDiscovery();
		}
		// register receiver to handler the result of pairing
		broadcastThread = new HandlerThread(
				"landirobertbluetoothmangerbroadcastthread");
		broadcastThread.start();
		broadcastHandler = new Handler(broadcastThread.getLooper());

		IntentFilter pairingRequestFilter = new IntentFilter();
		pairingRequestFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		pairingRequestFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		pairingRequestFilter.setPriority(Integer.MAX_VALUE);
		try {
			context.registerReceiver(pairingReceiver,
					pairingRequestFilter, null, broadcastHandler);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.e(LOG_TAG, "IllegalStateException--2-3-");
			broadcastThread.quit();
			openLock.unlock();
			return -2;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(LOG_TAG,
					"registerReceiver-unknow Exception catched--10--");
			broadcastThread.quit();
			openLock.unlock();
			return -2;
		}

		bondReceiverRegistered = false;// reset the flag for each open;

		LogUtil.d(LOG_TAG, "opendeviceWithsetpin()--ConnectStateReceiverRegistered="+ connectReceiverRegistered);
		if (!connectReceiverRegistered) {
			try {
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException ex) {
				LogUtil.d(LOG_TAG, "Receiver not registered--9--");
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--27--");
			}
			connectThread = new HandlerThread(
					"landibluetoothmangerbroadcastthreadconnect");
			connectThread.start();
			connectHandler = new Handler(
					connectThread.getLooper());
			IntentFilter finishConnectFilter = new IntentFilter();
			finishConnectFilter
					.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			finishConnectFilter.setPriority(Integer.MAX_VALUE);
			try {
				context.registerReceiver(connectStateReceiver,
						finishConnectFilter, null, connectHandler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--3-3-");
				broadcastThread.quit();
				try {
					context.unregisterReceiver(pairingReceiver);
				} catch (IllegalArgumentException ex) {
					LogUtil.e(LOG_TAG,
							"unregisterReceiver(pairingReceiver)--IllegalArgumentException--3-3");
				} catch (Exception ex) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--28--");
				}
				connectThread.quit();
				openLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(LOG_TAG,
						"registerReceiver-unknow Exception catched--11--");
				broadcastThread.quit();
				try {
					context.unregisterReceiver(pairingReceiver);
				} catch (IllegalArgumentException ex) {
					LogUtil.e(LOG_TAG,
							"unregisterReceiver(pairingReceiver)--IllegalArgumentException--3-3");
				} catch (Exception ex) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--28--");
				}
				connectThread.quit();
				openLock.unlock();
				return -2;
			}

			connectReceiverRegistered = true;
		}
		setupSuccess = false;
		setupThread = new SetupConnectionThread2(this, remoteDevice);

		LogUtil.d(LOG_TAG, "opendevice()--cancelDiscovery");
		adapter.cancelDiscovery();

		LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);
		if (pairMode == 0) {
			LogUtil.d(LOG_TAG,
					"par file indicate this phone can not pair here.");
			setupThread.setDaemon(true);
			setupThread.start();
		} else {
			// pair bluetooth here if it's not bonded
			if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
				bondedLastTime = false;

				try {
					if (!ClsUtils.createBond(
							remoteDevice.getClass(),
							remoteDevice)) {
						LogUtil.e(LOG_TAG, "ClsUtils.createBond fail.");
						setupThread.setDaemon(true);
						setupThread.start();
					} else {
						LogUtil.d(LOG_TAG, "opendevice()--wait pair");
						boolean retValue = pairCondition.block(40 * 1000);
						pairCondition.close();
						pairCondition = null;
						if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							setupThread.setDaemon(true);
							setupThread.start();
						} else {
							LogUtil.b(LOG_TAG, "pairing=" + pairing + ",block ret="+retValue+",creabBondCount="+bondAttempts);
							// A pair wait that timed out with no pairing activity is not fatal.
							// The connection is still attempted with pairResult set to 0.
							if (!pairing && !retValue) {
								pairResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
							} else {
								// Reached with pairing active or the condition opened: it gives up
								// when pairing is true or fewer than 6 bond attempts were made.
								// For example, opened at 6 attempts falls through to pairResult 0
								// and a connection attempt.
								if (pairing || bondAttempts < 6) {
									broadcastThread.quit();
									try {
										context.unregisterReceiver(pairingReceiver);
									} catch (IllegalArgumentException ex) {
										LogUtil.e(LOG_TAG,
												"unregisterReceiver(pairingReceiver)--IllegalArgumentException--7");
									} catch (Exception ex) {
										LogUtil.d(LOG_TAG,
												"--unknown Exception catched--29--");
									}
									if (connectThread != null) {
										connectThread.quit();
										connectThread = null;
									} else {
										LogUtil.d(LOG_TAG,
												"broadcastThreadConnect=null");
									}
									try {
										context.unregisterReceiver(connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException ex) {
										LogUtil.d(LOG_TAG,
												"Receiver not registered--133--");
									} catch (Exception ex) {
										LogUtil.d(LOG_TAG,
												"--unknown Exception catched--30--");
									}

									setState(0);
									if (setupThread != null) {
										setupThread.cancel4();
										SetupConnectionThread2 thread_temp = setupThread;
										try {
											thread_temp.interrupt();
										} catch (Exception ex) {
											LogUtil.d(
													LOG_TAG,
													"Exception-1-thread_temp.interrupt Exception:"
															+ ex);
										}
										setupThread = null;
									}
									try {
										Thread.sleep(100);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
									LogUtil.e(LOG_TAG,
											"opendevice--pair timeout or pinCode wrong");
									openLock.unlock();
									return -2;
								}
								pairResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(LOG_TAG, "Exception e--ClsUtils.createBond fail.");
					if (setupThread == null) {
						LogUtil.e(LOG_TAG, "mSetupConnectionThread=null--3--");
						broadcastThread.quit();
						try {
							context.unregisterReceiver(pairingReceiver);
						} catch (IllegalArgumentException ex) {
							LogUtil.e(LOG_TAG,
									"unregisterReceiver(pairingReceiver)--IllegalArgumentException--7");
						} catch (Exception ex) {
							LogUtil.d(LOG_TAG,
									"--unknown Exception catched--29--");
						}
						if (connectThread != null) {
							connectThread.quit();
							connectThread = null;
						} else {
							LogUtil.d(LOG_TAG,
									"broadcastThreadConnect=null");
						}
						try {
							context.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException ex) {
							LogUtil.d(LOG_TAG,
									"Receiver not registered--133--");
						} catch (Exception ex) {
							LogUtil.d(LOG_TAG,
									"--unknown Exception catched--30--");
						}

						setState(0);
						if (setupThread != null) {
							setupThread.cancel4();
							SetupConnectionThread2 thread_temp = setupThread;
							try {
								thread_temp.interrupt();
							} catch (Exception ex) {
								LogUtil.d(
										LOG_TAG,
										"Exception-1-thread_temp.interrupt Exception:"
												+ ex);
							}
							setupThread = null;
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						LogUtil.e(LOG_TAG,
								"opendevice--mSetupConnectionThread=null,return -2");
						openLock.unlock();
						return -2;
					} else {
						setupThread.setDaemon(true);
						setupThread.start();
					}

				}

			} else {
				bondedLastTime = true;
				LogUtil.d(LOG_TAG, "bonded last time, connect directly");
				setupThread.setDaemon(true);
				setupThread.start();
			}
		}
		// Step 1 is set once here, for every branch that started the setup thread.
		setState(1);
		long startTime = System.currentTimeMillis();
		connectCondition.block(60000);
		connectCondition.close();
		long costTime = System.currentTimeMillis() - startTime;
		connectFinished = false;
		broadcastThread.quit();
		try {
			context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException ex) {
			LogUtil.e(LOG_TAG,
					"unregisterReceiver(pairingReceiver)--IllegalArgumentException--9");
		} catch (Exception ex) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--31--");
		}
		if (setupSuccess) {
			if (userAborted) {
				LogUtil.e(LOG_TAG,
						"connecting bluetooth failed,beacuse user BreakOpenProcess--3");
				closeResourceInner();
				openLock.unlock();
				return -2;
			}

			LogUtil.e(LOG_TAG, "creat CtrlThread");
			ctrlThread = new CtrlThread(this);
			ctrlThread.start();
			LogUtil.e(LOG_TAG, "creat UnpackDataThread");
			unpackThread = new UnpackDataThread(this);
			unpackThread.start();
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			opened = true;
			closing = false;
			setState(2); // 设置连接状态
			LogUtil.e(LOG_TAG, "connecting bluetooth success");
			openLock.unlock();
			return 0;
		}

		LogUtil.e(LOG_TAG, "setupSuccess=" + setupSuccess);
		if (connectThread != null) {
			connectThread.quit();
			connectThread = null;
		} else {
			LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
		}
		try {

			context.unregisterReceiver(connectStateReceiver);
			connectReceiverRegistered = false;
		} catch (IllegalArgumentException ex) {
			LogUtil.d(LOG_TAG, "Receiver not registered--133--");
		} catch (Exception ex) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--32--");
		}

		setupFailed = true;
		setState(0);
		if (setupThread != null) {
			// CancelOpenThread takes the abort role here; the opener waits on abortCondition as
			// described on that field.
			new CancelOpenThread(this).start();
			abortCondition.block(10 * 1000);
			abortCondition.close();
			SetupConnectionThread2 thread_temp = setupThread;
			try {
				thread_temp.interrupt();
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG,
						"Exception-1-thread_temp.interrupt Exception:" + ex);
			}
			setupThread = null;

		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		LogUtil.e(LOG_TAG, "connecting bluetooth failed");
		openLock.unlock();
		if (costTime > 59000) {
			return -3;
		} else {
			return -2;
		}
	}


	/**
	 * Set-pin open with an explicit mode: MODE_DUPLEX gives communicationMode 1, MODE_MASTERSLAVE
	 * gives 0, and anything else returns -3 before the per-attempt state is touched. It stores the
	 * pin and callback, sets connecting, then runs the same enable, receiver, bonding and 60 s
	 * connect steps as the three-argument set-pin open. Returns 0, -1 for an invalid address, -3
	 * for a bad mode or a connect wait over 59 s, and -2 otherwise.
	 */
	@Override
	public synchronized int openDeviceWithSetpin(String identifiers,
			String pinCode, final CommunicationCallBack cb,
			final CommunicationMode mode) {
		openLock.lock();
		// one bluetooth device can just be connected once
		if (opened) {
			openLock.unlock();
			return 0;
		}

		LogUtil.d(LOG_TAG, "openDeviceWithSetpin(identifiers,pinCode,cb,mode)");
		LogUtil.d(LOG_TAG, "mac=" + identifiers);
		if (mode == CommunicationMode.MODE_DUPLEX) {
			communicationMode = 1;
			LogUtil.d(LOG_TAG, "opening device--CommunicationMode=MODE_DUPLEX");
		} else if (mode == CommunicationMode.MODE_MASTERSLAVE) {
			communicationMode = 0;
			LogUtil.d(LOG_TAG,
					"opening device--CommunicationMode=MODE_MASTERSLAVE");
		} else {
			LogUtil.d(LOG_TAG, "opening device--CommunicationMode error");
			openLock.unlock();
			return -3;
		}

		opening = true;
		stopSearchDevices();
		connecting = true;
		this.pinCode = pinCode;
		this.callBack = cb;

		this.scanFinished = false;
		pairCondition = new ConditionVariable();
		bondAttempts = 0;
		userAborted = false;
		aborted = false;
		this.pairing = false;
		stateLock = new ReentrantLock();
		closed = false;
		setupFailed = false;
		this.pairResult = -1;
		scanTimedOut = false;
		if (scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--5");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}
		synchronized (this.listLock) {
			this.foundDevices2.clear();
			this.discoveredAddresses.clear();
		}

		if (!BluetoothAdapter.checkBluetoothAddress(identifiers)) {
			LogUtil.e(LOG_TAG, "bluetooth device is not legal," + identifiers);
			openLock.unlock();
			return -1;
		}

		this.adapter = this.defaultAdapter;
		this.remoteDevice = this.adapter.getRemoteDevice(identifiers);
		BluetoothDevice device = this.remoteDevice;
		currentDevice = device;

		if (!this.adapter.isEnabled()) {
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
			// This local thread and handler hide the fields of the same names inside the enable
			// block.
			HandlerThread broadcastThread = new HandlerThread(
					"BluetoothOPThread");
			broadcastThread.start();
			Handler broadcastHandler = new Handler(broadcastThread.getLooper());
			try {
				Thread.sleep(200L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			try {
				context.registerReceiver(this.adapterStateReceiver,
						new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null,
						broadcastHandler);
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--1-4-");
				broadcastThread.quit();
				openLock.unlock();
				return -2;
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.e(LOG_TAG,
						"registerReceiver-unknow Exception catched--11--");
				broadcastThread.quit();
				openLock.unlock();
				return -2;
			}

			if (!this.adapter.enable()) {
				LogUtil.e(LOG_TAG, "Bluetooth is opening failed !");
				try {
					context.unregisterReceiver(this.adapterStateReceiver);
				} catch (IllegalArgumentException ex) {
					LogUtil.d(LOG_TAG, "IllegalArgumentException");
				} catch (Exception ex) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--33--");
				}
				broadcastThread.quit();
				openLock.unlock();
				return -2;
			}

			this.enableCondition.block(10000L);
			this.enableCondition.close();

			try {
				context.unregisterReceiver(this.adapterStateReceiver);
			} catch (IllegalArgumentException ex) {
				LogUtil.d(LOG_TAG, "IllegalArgumentException");
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--34--");
			}
			broadcastThread.quit();
			if (!this.connectReady) {
				openLock.unlock();
				return -2;
			}
		}

		if (this.adapter.isDiscovering()) {
			LogUtil.e(LOG_TAG, "is discovering, cancelDisCovery");
			this.adapter.cancelDiscovery();
		}
		
		this.broadcastThread = new HandlerThread(
				"landirobertbluetoothmangerbroadcastthread");
		this.broadcastThread.start();
		this.broadcastHandler = new Handler(this.broadcastThread.getLooper());

		IntentFilter intentFilters = new IntentFilter();
		intentFilters.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		intentFilters.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		intentFilters.setPriority(2147483647);

		try {
			context.registerReceiver(this.pairingReceiver, intentFilters, null,
					this.broadcastHandler);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			LogUtil.e(LOG_TAG, "IllegalStateException--2-4-");
			this.broadcastThread.quit();
			openLock.unlock();
			return -2;
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.e(LOG_TAG,
					"registerReceiver-unknow Exception catched--12--");
			this.broadcastThread.quit();
			openLock.unlock();
			return -2;
		}

		this.bondReceiverRegistered = false;

		LogUtil.d(LOG_TAG, "opendeviceWithsetpin()--ConnectStateReceiverRegistered="
				+ connectReceiverRegistered);
		if (!connectReceiverRegistered) {
			try {
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException ex) {
				LogUtil.d(LOG_TAG, "Receiver not registered--9--");
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--35--");
			}

			this.connectThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
			this.connectThread.start();
			this.connectHandler = new Handler(this.connectThread.getLooper());
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
			iFilter.setPriority(2147483647);
			try {
				context.registerReceiver(connectStateReceiver, iFilter, null,
						this.connectHandler);
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--3-4-");
				this.broadcastThread.quit();
				try {
					context.unregisterReceiver(this.pairingReceiver);
				} catch (IllegalArgumentException ex1) {
					LogUtil.e(LOG_TAG,
							"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-4");
				} catch (Exception ex2) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--36--");
				}

				this.connectThread.quit();
				openLock.unlock();
				return -2;
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.e(LOG_TAG,"registerReceiver-unknow Exception catched--14--");
				this.broadcastThread.quit();
				try {
					context.unregisterReceiver(this.pairingReceiver);
				} catch (IllegalArgumentException ex1) {
					LogUtil.e(LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-4");
				} catch (Exception ex2) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--36--");
				}
				this.connectThread.quit();
				openLock.unlock();
				return -2;
			}
			connectReceiverRegistered = true;
		}

		this.setupSuccess = false;
		this.setupThread = new SetupConnectionThread2(this, device);
		LogUtil.d(LOG_TAG, "opendevice()--cancelDiscovery");
		this.adapter.cancelDiscovery();
		LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);
		
		// pair mode 0: this phone can not pair here, connect directly
		if (this.pairMode == 0) {
			LogUtil.d(LOG_TAG, "par file indicate this phone can not pair here.");
			this.setupThread.setDaemon(true);
			this.setupThread.start();
		} else {
			if (device.getBondState() == 10) {	// BOND_NONE
				this.bondedLastTime = false;
				try {
					if (!ClsUtils.createBond(device.getClass(), device)) {
						LogUtil.e(LOG_TAG, "ClsUtils.createBond fail.");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
					} else {
						LogUtil.d(LOG_TAG, "opendevice()--wait pair");
						// 40 s pair wait; blolckRet is true when pairCondition was opened in time.
						boolean blolckRet = pairCondition.block(40000);
						pairCondition.close();
						pairCondition = null;
						if (device.getBondState() == 12) { // BOND_BONDED
							this.setupThread.setDaemon(true);
							this.setupThread.start();
						} else {
							// The give-up test below needs pairing or blolckRet, and also pairing
							// or fewer than 6 attempts. For example, pairing false, blolckRet true
							// and bondAttempts 5 return -2, while pairing false with blolckRet
							// false proceeds.
							LogUtil.log(LOG_TAG, "pairing=" + this.pairing
									+ ",block ret=" + blolckRet
									+ ",creabBondCount=" + this.bondAttempts);
							
							// pairing fail, return -2, let user beginScan() again
							if ((this.pairing || blolckRet) && (this.pairing || this.bondAttempts < 6)) {
								this.broadcastThread.quit();
								try {
									context.unregisterReceiver(this.pairingReceiver);
								} catch (IllegalArgumentException ex2) {
									LogUtil.e(LOG_TAG,
											"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--10");
								} catch (Exception ex) {
									LogUtil.d(LOG_TAG, "--unknown Exception catched--37--");
								}
								
								if (this.connectThread != null) {
									this.connectThread.quit();
									this.connectThread = null;
								} else
									LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
								try {
									context.unregisterReceiver(connectStateReceiver);
									connectReceiverRegistered = false;
								} catch (IllegalArgumentException ex) {
									LogUtil.d(LOG_TAG, "Receiver not registered--133--");
								} catch (Exception ex) {
									LogUtil.d(LOG_TAG, "--unknown Exception catched--38--");
								}
								
								setState(0);
								if (this.setupThread != null) {
									this.setupThread.cancel4();
									SetupConnectionThread2 thread_temp = this.setupThread;
									try {
										thread_temp.interrupt();
									} catch (Exception ex) {
										LogUtil.d(LOG_TAG,
												"Exception-1-thread_temp.interrupt Exception:"
														+ ex);
									}
									this.setupThread = null;
								}

								try {
									Thread.sleep(100L);
								} catch (InterruptedException ex) {
									ex.printStackTrace();
								}
								LogUtil.e(LOG_TAG, "opendevice--pair timeout or pinCode wrong");
								openLock.unlock();
								return -2;
							} else {
								this.pairResult = 0;
								this.setupThread.setDaemon(true);
								this.setupThread.start();
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					LogUtil.e(LOG_TAG, "Exception e--ClsUtils.createBond fail.");
					if (this.setupThread == null) {
						LogUtil.e(LOG_TAG, "mSetupConnectionThread=null--4--");
						this.broadcastThread.quit();
						try {
							context.unregisterReceiver(this.pairingReceiver);
						} catch (IllegalArgumentException ex2) {
							LogUtil.e(LOG_TAG,
									"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--10");
						} catch (Exception ex2) {
							LogUtil.d(LOG_TAG,
									"--unknown Exception catched--37--");
						}

						if (this.connectThread != null) {
							this.connectThread.quit();
							this.connectThread = null;
						} else {
							LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
						}

						try {
							context.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException ex2) {
							LogUtil.d(LOG_TAG, "Receiver not registered--133--");
						} catch (Exception ex2) {
							LogUtil.d(LOG_TAG, "--unknown Exception catched--38--");
						}

						setState(0);
						if (this.setupThread != null) {
							this.setupThread.cancel4();
							SetupConnectionThread2 thread_temp = this.setupThread;
							try {
								thread_temp.interrupt();
							} catch (Exception ex2) {
								LogUtil.d(LOG_TAG,
										"Exception-1-thread_temp.interrupt Exception:" + ex2);
							}
							this.setupThread = null;
						}

						try {
							Thread.sleep(100L);
						} catch (InterruptedException ex2) {
							ex2.printStackTrace();
						}

						LogUtil.e(LOG_TAG, "opendevice--mSetupConnectionThread=null,return -2");
						openLock.unlock();
						return -2;
					} else {
						this.setupThread.setDaemon(true);
						this.setupThread.start();
					}
				}
			} else {
				this.bondedLastTime = true;
				LogUtil.d(LOG_TAG, "bonded last time, connect directly");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
			}
		}
		setState(1);

		long curTime = System.currentTimeMillis();
		this.connectCondition.block(60000L);
		this.connectCondition.close();
		long connectRet = System.currentTimeMillis() - curTime;
		connectFinished = false;
		this.broadcastThread.quit();
		try {
			context.unregisterReceiver(this.pairingReceiver);
		} catch (IllegalArgumentException ex1) {
			LogUtil.e(LOG_TAG,
					"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--12");
		} catch (Exception ex2) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--39--");
		}

		// connection set up: create the worker threads
		if (this.setupSuccess) {
			if (this.userAborted) {
				LogUtil.e(LOG_TAG,
						"connecting bluetooth failed,beacuse user BreakOpenProcess--4");
				this.closeResourceInner();
				openLock.unlock();
				return -2;
			} else {
				// create Threads
				// 1. ctrl thread
				LogUtil.e(LOG_TAG, "creat CtrlThread");
				this.ctrlThread = new CtrlThread(this);
				this.ctrlThread.start();

				// 2. unpack thread
				LogUtil.e(LOG_TAG, "creat UnpackDataThread");
				this.unpackThread = new UnpackDataThread(this);
				this.unpackThread.start();

				try {
					Thread.sleep(50L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

				this.opened = true;
				this.closing = false;
				setState(2);
				LogUtil.e(LOG_TAG, "connecting bluetooth success");
				openLock.unlock();
				return 0;
			}
		} else {
			LogUtil.e(LOG_TAG, "mSetupConnectionSuccess="
					+ this.setupSuccess);
			
			if (this.connectThread != null) {
				this.connectThread.quit();
				this.connectThread = null;
			} else {
				LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
			}

			try {
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException ex1) {
				LogUtil.d(LOG_TAG, "Receiver not registered--133--");
			} catch (Exception ex2) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--40--");
			}

			this.setupFailed = true;
			setState(0);
			if (this.setupThread != null) {
				// AbortThread takes the abort role here; the opener waits on abortCondition as
				// described on that field.
				new AbortThread(this).start();
				this.abortCondition.block(10000L);
				this.abortCondition.close();
				SetupConnectionThread2 thread_temp = this.setupThread;
				try {
					thread_temp.interrupt();
				} catch (Exception ex2) {
					LogUtil.d(LOG_TAG,
							"Exception-1-thread_temp.interrupt Exception:"
									+ ex2);
				}
				this.setupThread = null;
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException ex2) {
				ex2.printStackTrace();
			}
			LogUtil.e(LOG_TAG, "connecting bluetooth failed");
			openLock.unlock();
			// More than 59 000 ms of waiting means the 60 s limit was hit, reported as -3.
			if (connectRet > 59000L)
				return -3;
			return -2;
		}
	}


	/**
	 * stop calibrate
	 */
	@Override
	public void stopCalibrate() {
		// Only raises the flag. calibrateCommParameter checks it at the start of its next attempt,
		// so an attempt already inside tryOpenDevice3 first runs to its end, which can include the
		// 40 s pair wait and the 60 s connect wait.
		LogUtil.d(LOG_TAG, "stopCalibrate()");
		calibrateStopped = true;
	}
}
