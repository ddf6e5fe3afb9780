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

/**
 * Singleton manager for a Bluetooth serial link. SPP_UUID is the standard Serial Port Profile
 * UUID. Instances come only from getInstance2, and the Context is held in a static field shared by
 * every caller.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
	private static final String BLUETOOTH_TYPE = "bluetooth";
	private static final String PARAM_FILE_PATH = "com/dorsaza/liu/comm/api/BluetoothCommParams.xml";
	static Handler mainHandler;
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
	private static boolean closeNoWaitAclDisconnect;
	private static final int RETRY_LIMIT = 1;
	static BluetoothDevice currentDevice;
	static boolean testMode;
	static short defaultBtParam1 = -1;
	static short defaultBtParam2 = -1;
	static short defaultBtParam3 = -1;
	static boolean connectFinished;
	static int testScanDelay;
	public static final int DEFAULT_MODE = 1;
	private static final String LOG_TAG = "BluetoothCommManager_raw";
	private static String VERSION = "btRaw_1.1.4.0804";
	private static BluetoothCommManager2 instance;
	static Context context;
	private static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	private static final String ACTION_CONNECTION_STATE = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED";
	private static boolean connectReceiverRegistered;
	static boolean aborted;
	/**
	 * Static and shared. closeResourceInner blocks on it for up to 3000 ms, then closes it again
	 * so the next close waits afresh.
	 */
	static ConditionVariable aclDisconnectCondition = new ConditionVariable();
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	SetupConnectionThread2 setupThread;
	BluetoothReadThread dataConnection;
	private int state;
	BluetoothSocket socket;
	private BluetoothAdapter adapter;
	Lock openLock = null;
	Lock stateLock = null;
	private boolean opened = false;
	private boolean closing = false;
	boolean scanTimedOut = false;
	ConditionVariable connectCondition = null;
	ConditionVariable authFinished = null;
	private long exchangeTimeout = 5000L;
	CommunicationCallBack callBack = null;
	private HandlerThread broadcastThread = null;
	private Handler broadcastHandler = null;
	private HandlerThread connectThread = null;
	private Handler connectHandler = null;
	boolean extraSocketMode = false;
	boolean searchAborted = false;
	boolean opening = false;
	short pairOverride = -1;
	short rfOverride = -1;
	short pairMode = -1;
	short pairResult = -1;
	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	Handler sendHandler = null;
	ConditionVariable abortCondition = null;
	BluetoothCommParam commParam = null;
	ConditionVariable exchangeReady = null;
	String pinCode = "0000";
	boolean connecting = false;
	boolean setupFailed = false;
	boolean bondReceiverRegistered = false;
	Timer exchangeTimer = null;
	int communicationMode = -1;
	private final int initMode;
	private final int initFlag;
	boolean exchangeStarted;
	boolean scanFinished;
	BluetoothDevice remoteDevice;
	int bondAttempts;
	boolean bondedLastTime;
	private Timer scanTimeoutTimer;
	Set<BluetoothDevice> bondedDevices;
	private ArrayList foundDevices2;
	private ArrayList discoveredAddresses;
	private Object listLock;
	Object dataLock;
	private boolean active;
	boolean userAborted;
	boolean pairing;
	com.dorsaza.tms_for_noack.NoAckHelper noAckHelper;
	DownloadCallback downloadCallback;
	boolean downloading;
	CommunicationManagerBase.DeviceSearchListener searchListener;
	Map foundDevices;
	boolean connectReady;
	ConditionVariable enableCondition;
	Context searchContext;
	SearchState searchState;
	BluetoothAdapter defaultAdapter;
	private ConnectHandler connectHandlerObj;
	Object connectLock;
	private DiscoveryHandler discoveryHandler;
	Object receiveLock;
	final BroadcastReceiver discoveryReceiver;
	private final BroadcastReceiver adapterStateReceiver;
	private BroadcastReceiver pairingReceiver;
	CalibrateParamCallback calibrateCallback;
	private String calibrateMessage;
	double calibrateA;
	double calibrateB;
	BluetoothCommParam currentCommParam;
	boolean calibrating;
	private boolean calibrateStopped;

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
		context = paramContext;
		this.openLock = new ReentrantLock();
		this.enableCondition = new ConditionVariable();
		this.connectCondition = new ConditionVariable();
		this.abortCondition = new ConditionVariable();
		this.connectReady = false;
		this.opened = false;
		this.closing = false;
		this.foundDevices2.clear();
		this.discoveredAddresses.clear();
		// Loaded as a resource path, not from the files directory that saveParams and loadParams
		// use.
		this.commParam = (BluetoothCommParam) new ParamLoader("bluetooth")
				.load("com/dorsaza/liu/comm/api/BluetoothCommParams.xml");
		LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL + ",rfCommMethod="
				+ this.commParam.XCP_getRfCommMethod() + ",SleepTime=" + this.commParam.XCP_getSleepTime()
				+ ",needPair=" + this.commParam.XCP_getNeedPair());
		this.exchangeReady = new ConditionVariable();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			this.defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		} else {
			// The adapter is fetched on the main thread; wait until the handler has done it
			synchronized (this.connectLock) {
				// The message is sent while connectLock is held. The handler can only call notify
				// once it holds the same monitor, which happens after wait() has released it, so
				// the wake-up cannot be lost. If this thread is interrupted, construction
				// continues and defaultAdapter may still be null.
				this.connectHandlerObj.obtainMessage(1).sendToTarget();
				try {
					this.connectLock.wait();
				} catch (InterruptedException localInterruptedException) {
					localInterruptedException.printStackTrace();
				}
			}
		}
	}

	/**
	 * Any NullPointerException starts a RenewConnection: a null dataConnection, a null list, or a
	 * null element when it is unboxed. The result is 0 on both paths, so callers cannot tell a
	 * write from a renewal by the return value.
	 */
	private int writeBytes(List<Byte> paramList) {
		try {
			byte[] arrayOfByte = new byte[paramList.size()];
			for (int j = 0; j < paramList.size(); j++) {
				arrayOfByte[j] = ((Byte) paramList.get(j)).byteValue();
			}
			this.dataConnection.write(arrayOfByte);
			return 0;
		} catch (NullPointerException localNullPointerException) {
			LogUtil.e("BluetoothCommManager_raw", "exchangeData(CommData commdata)--NullPointerException");
			new RenewConnection(this).start();
			return 0;
		}
	}

	/**
	 * Synchronized so that two first calls cannot build two instances. A later call with a
	 * different Context, compared by reference, re-points the shared static context.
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
			// A receiver must be unregistered through the context it was registered with, so this
			// happens before setContext replaces that context. IllegalArgumentException here only
			// means it was not registered.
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

	public static void setTestScanDelay(int paramInt) {
		testScanDelay = paramInt;
	}

	public static void setCloseNoWaitAclDisconnect(boolean paramBoolean) {
		LogUtil.d("BluetoothCommManager_raw", "setCloseNoWaitAclDisconnectBroadcast--enable=" + paramBoolean);
		closeNoWaitAclDisconnect = paramBoolean;
	}

	/**
	 * Cases 1 to 12 pick one combination from three values of defaultBtParam1 (3, 1, 2), two of
	 * defaultBtParam2 (0, 1) and two of defaultBtParam3 (3000, 1000). Odd cases give 3000 and even
	 * cases give 1000. For example, 7 gives needPair=1, RfCommMethodNum=1, SleepTime=3000. Passing
	 * false leaves the stored values unchanged.
	 */
	public static void setTestBluetoothParameter(boolean paramBoolean, short paramShort) {
		LogUtil.d("BluetoothCommManager_raw",
				"setTestBluetoothParameter:testMode=" + paramBoolean + ",para=" + paramShort);
		testMode = paramBoolean;
		if (testMode) {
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
				// 13 leaves test mode and marks connectFinished. Any other unlisted value only
				// leaves test mode. In both cases the previous three values stay, and the log
				// below prints them.
				case 13:
					testMode = false;
					connectFinished = true;
					LogUtil.d("BluetoothCommManager_raw", "setTestBluetoothParameter--user set no delay");
					break;
				default:
					testMode = false;
					break;
			}
			LogUtil.d("BluetoothCommManager_raw",
					"user set btParameter:needPair=" + defaultBtParam2 + ",RfCommMethodNum=" + defaultBtParam1
							+ ",SleepTime=" + defaultBtParam3);
		}
	}

	/**
	 * Writes to filesDir/btCommParam/btCommParams.xml, the same path loadParams reads. The
	 * directory and empty file are only created when the directory is missing. A failing
	 * createNewFile returns false before anything is saved.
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
	 * Never creates an instance. Returns null until getInstance2 has run once.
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
	 * Returns null both when the file is absent and when it cannot be parsed. Callers cannot tell
	 * these cases apart.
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

	final int getState() {
		return this.state;
	}

	/**
	 * Unlike resetForIdle, this leaves opened as it is and sets state 2 rather than 0.
	 */
	final void resetForConnect() {
		this.exchangeTimeout = 5000L;
		setState(2);
		this.closing = false;
	}

	private void resetForIdle() {
		this.exchangeTimeout = 5000L;
		setState(0);
		this.closing = false;
		this.opened = false;
	}

	/**
	 * Teardown order: release waiters, stop timers and loopers, stop the setup and data threads,
	 * wait for the ACL disconnect, then unregister and reset state. The loopers are quit after
	 * removeMessages(0), so pending messages of that type are dropped rather than run.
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
		// Opened so that a thread blocked on exchangeReady returns instead of waiting out its
		// timeout.
		this.exchangeReady.open();

		if (this.exchangeTimer != null) {
			this.exchangeTimer.cancel();
			this.exchangeTimer = null;
		}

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

		if (this.setupThread != null) {
			// cancel4 runs before interrupt, so the thread is told to stop before being woken from
			// any blocking call. interrupt can throw a SecurityException, which is only logged.
			this.setupThread.cancel4();
			SetupConnectionThread2 localSetupConnectionThread = this.setupThread;
			try {
				localSetupConnectionThread.interrupt();
			} catch (Exception localException) {
				LogUtil.d("BluetoothCommManager_raw", "Exception-1-thread_temp.interrupt Exception:" + localException);
			}

			this.setupThread = null;
		}

		if (this.dataConnection != null) {
			this.dataConnection.cancel();
			this.dataConnection = null;
		}

		// The timestamp is taken before the ACL wait, so the total below includes that wait.
		l1 = System.currentTimeMillis();
		LogUtil.d("BluetoothCommManager_raw", "close--wait ACL disconnect broadcast");
		// Returns as soon as the condition is opened, or after 3000 ms if it never is. The close
		// that follows resets it for the next teardown.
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
		// Enforces a minimum pause after teardown. If the ACL signal came after about 400 ms, l3
		// is about 500 and 1000 ms more are slept. If the 3000 ms wait timed out, l3 is over 3100
		// and no extra sleep is added.
		if (l3 < 2000L) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException4) {
				localInterruptedException4.printStackTrace();
			}
		}
		this.stateLock = null;
		LogUtil.d("BluetoothCommManager_raw", "closeResourceInner done");
	}

	/**
	 * Return codes: -4 null context or listener, -1 no default adapter, -2 Bluetooth could not be
	 * switched on, -3 receiver registration or startDiscovery failed, 0 search started.
	 * Synchronized so that two searches cannot interleave their receiver and timer setup.
	 */
	public synchronized int startDeviceSearch(CommunicationManagerBase.DeviceSearchListener listener, long timeoutMs,
			Context context) {
		Log.d("BluetoothCommManager_raw", "startDiscovery() begin");
		int ret = 0;

		if ((context == null) || (listener == null)) {
			Log.e("BluetoothCommManager_raw", "startDiscovery--ctx==null||dsl==null");
			return -4;
		}

		// A previous search may still have discoveryReceiver registered on its own context. It is
		// removed through that old context before searchContext is replaced.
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

		// A new map on every call, so devices from an earlier search are not reported again.
		this.foundDevices = new HashMap();

		this.opening = false;
		if (this.defaultAdapter != null) {

			this.bondedDevices = this.defaultAdapter.getBondedDevices();
			for (Iterator<BluetoothDevice> iterator = this.bondedDevices.iterator(); iterator.hasNext();) {
				BluetoothDevice localIterator = iterator.next();
				LogUtil.d("BluetoothCommManager_raw",
						"bondedDevice:name=" + localIterator.getName() + ",address=" + localIterator.getAddress());
			}

			if (!this.defaultAdapter.isEnabled()) {
				LogUtil.e("BluetoothCommManager_raw", "Bluetooth is not open,opening now!");

				HandlerThread ht = new HandlerThread("BluetoothOPThread");
				ht.start();
				// STATE_CHANGED is delivered on this HandlerThread, not on the caller's looper.
				// The receiver can therefore run while this thread blocks on enableCondition
				// below, even when the caller is the main thread.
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

				// On failure the state receiver is unregistered and the thread quit before
				// returning, so nothing is left registered.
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

				// Success is judged by connectReady, not by block's return value. A 10 s timeout
				// with connectReady still false yields -2.
				if (!this.connectReady) {
					return -2;
				}
			}

			if (this.defaultAdapter.isDiscovering()) {
				LogUtil.e("BluetoothCommManager_raw", "startDiscovery()--is discovering, cancelDisCovery");

				this.defaultAdapter.cancelDiscovery();
			}

			String str = "--unknown Exception catched--5--";
			try {
				// Unregistering first keeps the receiver from being registered twice across
				// searches. IllegalArgumentException is the expected outcome when it was not
				// registered.
				this.searchContext.unregisterReceiver(this.discoveryReceiver);
			} catch (IllegalArgumentException localIllegalArgumentException8) {
				str = "Receiver not registered--3--";
				LogUtil.d("BluetoothCommManager_raw", str);
			} catch (Exception localException8) {
				LogUtil.d("BluetoothCommManager_raw", str);
			}
			try {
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
			// Timeouts under 2000 ms are raised to 2000. For example, 500 becomes 2000.
			if (timeoutMs < 2000L)
				timeoutMs = 2000L;
			// Any earlier timer is cancelled so that only one ScanTimeoutTask is pending per
			// search.
			if (this.scanTimeoutTimer != null) {
				LogUtil.d("BluetoothCommManager_raw", "cancel mScanTimeoutTimer--1");
				this.scanTimeoutTimer.cancel();
				this.scanTimeoutTimer = null;
			}
			this.scanTimeoutTimer = new Timer();
			this.scanTimeoutTimer.schedule(new ScanTimeoutTask(this), timeoutMs);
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
				ret = -3;
			}

		} else {
			ret = -1;
		}

		return ret;
	}
}
