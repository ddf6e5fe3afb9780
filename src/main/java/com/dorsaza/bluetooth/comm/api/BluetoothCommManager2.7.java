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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dorsaza.robert.comm.api.CommunicationCallBack;
import com.dorsaza.robert.comm.api.CommunicationManagerBase;
import com.dorsaza.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothCommManager2 extends CommunicationManagerBase {

	private static final String LOG_TAG = "BluetoothCommManager_raw";
	private static boolean connectReceiverRegistered;
	private static BluetoothCommManager2 instance;
	static BluetoothDevice currentDevice;
	static boolean closed;
	static boolean connectFinished;
	static Context context;

	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	Lock openLock = null;
	Lock stateLock = null;
	private boolean opened = false;
	private boolean closing = false;
	boolean setupSuccess = false;
	ConditionVariable connectCondition = null;
	ConditionVariable pairCondition = null;

	CommunicationCallBack callBack = null;
	private HandlerThread broadcastThread = null;
	private Handler broadcastHandler = null;

	private HandlerThread connectThread = null;
	private Handler connectHandler = null;
	boolean setupFailed = false;
	boolean bondedLastTime = false;
	boolean opening = false;// 是否正在去配对
	short pairMode = -1;
	short pairResult = -1;

	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	static boolean aborted;
	ConditionVariable abortCondition = null;

	boolean bondReceiverRegistered = false;
	int communicationMode = -1;
	SetupConnectionThread2 setupThread;
	private BluetoothAdapter adapter;
	/**
	 * 开启蓝牙后,将蓝牙的状态受到广播
	 */
	private final BroadcastReceiver adapterStateReceiver;

	boolean scanFinished;
	BluetoothDevice remoteDevice;
	int bondAttempts;
	boolean userAborted;
	boolean pairing;
	boolean connectReady;
	ConditionVariable enableCondition;
	BluetoothAdapter defaultAdapter;

	private ArrayList foundDevices2;
	private ArrayList discoveredAddresses;
	private Object listLock;
	private Timer scanTimeoutTimer;
	boolean scanTimedOut;

	private BroadcastReceiver pairingReceiver;

	/**
	 * Opens a Bluetooth link to the device with the given MAC address and blocks until it connects
	 * or fails. Returns 0 when already open or on success, -1 for an invalid address, -3 for an
	 * unknown mode or when the connect wait ran out, and -2 for any other failure. openLock is
	 * held for the whole call, so every return path must unlock it first.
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

		// DUPLEX maps to 1 and MASTERSLAVE to 0. Any other mode is rejected with -3 before any
		// state is touched.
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
		int ret = -3;
		// Every open starts from fresh per-attempt flags, a new pair condition and a new state
		// lock, so results from an earlier attempt cannot leak into this one.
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
		// The address is checked before getRemoteDevice, because that call throws
		// IllegalArgumentException for a malformed address.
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
			// This local handler thread serves only the adapter-enable broadcast. It is quit on
			// every exit from this block and is separate from the field of the same name.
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

			// Waits up to 10 s for the adapter state receiver. The outcome is read from
			// connectReady below, not from the return value of block.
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

			// Bluetooth did not come on within the wait, so the open gives up before any pairing
			// receivers are registered.
			if (!connectReady) {
				openLock.unlock();
				return -2;
			}
		}

		// Discovery is cancelled before bonding and connecting, since a running discovery competes
		// with the connection for the adapter.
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
		// Maximum priority lets this receiver see pairing and bond-state broadcasts before
		// lower-priority receivers.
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
		// Any earlier registration is removed before registering again. IllegalArgumentException
		// here only means none was present.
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
			// Only ACL disconnects are watched, and they are delivered on the dedicated connect
			// thread.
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
		// A pairMode of 0 skips bonding entirely and goes straight to the connection setup.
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
					// Waits up to 40 s for the pairing receiver to open pairCondition. The
					// variable is nulled afterwards, so nothing signals a stale instance in a
					// later call.
					boolean bool3 = pairCondition.block(40000);
					pairCondition.close();
					pairCondition = null;
					if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
						setupThread.setDaemon(true);
						setupThread.start();
					} else {
						LogUtil.b(LOG_TAG, "pairing=" + pairing + ",block ret=" + bool3 + ",creabBondCount="
								+ bondAttempts);
						// The device is still not bonded after the pairing wait. If pairing was
						// under way or the wait was signalled, the open fails with -2 unless
						// pairing is false and there were already 6 or more bond attempts. Every
						// other case falls through and tries to connect anyway, with pairResult
						// set to 0.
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
				// The pairing and connection receivers are unregistered and the threads quit only
				// when no setup thread exists. Otherwise the existing setup thread is still
				// started.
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
		// Waits up to 60 s for the setup thread to signal. The elapsed time is kept in span so
		// that a failure can be reported as a timeout (-3) or as an ordinary failure (-2).
		connectCondition.block(60000);
		connectCondition.close();
		long span = System.currentTimeMillis() - currentTime;
		connectFinished = false;

		// Pairing broadcasts are no longer needed once the connect wait is over, whatever the
		// result. The disconnect receiver stays registered only on success.
		broadcastThread.quit();
		try {
			this.context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
		} catch (Exception e) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--47--");
		}

		// Even after a successful setup, a user abort during the wait closes everything and
		// returns -2.
		if (setupSuccess) {
			if (userAborted) {
				ret = -2;
				LogUtil.e(LOG_TAG, "connecting bluetooth failed,beacuse user BreakOpenProcess--5");
				closeResourceInner();
				openLock.unlock();
				return ret;
			}

			LogUtil.e(LOG_TAG, "creat CtrlThread");
			// The control and unpack threads are started before opened is set, so the link is
			// marked open only once both are running.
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

			// opened becomes true only here. Any later call returns 0 at the top without
			// reconnecting.
			opened = true;
			closing = false;
			// State values used here: 0 after a failure, 1 while connecting, 2 once connected.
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
			// The abort thread is given up to 10 s to finish before the setup thread is
			// interrupted and dropped.
			if (setupThread != null) {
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
			// A failure after nearly the whole wait counts as a timeout. For example, span 60000
			// returns -3, while a setup that fails after 5000 ms returns -2.
			if (span > 59000) {
				return -3;
			} else {
				return -2;
			}
		}
	}

}
