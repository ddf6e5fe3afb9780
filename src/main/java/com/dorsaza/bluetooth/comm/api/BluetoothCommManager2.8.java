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
 * Bluetooth duplex manager. The static fields, including the connect-state receiver and its
 * registration flag, are shared by every instance.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
	static boolean closed;
	static BluetoothDevice currentDevice;
	static boolean connectFinished;

	private static final String LOG_TAG = "BluetoothCommManager_raw";

	private static BluetoothCommManager2 instance;
	static Context context;
	// guards against registering the connect state receiver twice
	private static boolean connectReceiverRegistered;
	static boolean aborted;
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

	SetupConnectionThread2 setupThread;
	private BluetoothAdapter mBluetoothAdapter;

	Lock openLock = null;
	Lock stateLock = null;

	private boolean opened = false;
	private boolean closing = false;

	boolean mSetupConnectionSuccess = false;

	ConditionVariable connectCondition = null;
	ConditionVariable pairCondition = null;

	CommunicationCallBack callBack = null;

	private HandlerThread mBroadcastThread = null;
	private Handler mBroadcastHandler = null;
	private HandlerThread mBroadcastThreadConnect = null;
	private Handler mBroadcastHandlerConnect = null;

	boolean mSetupConnectionFailed = false;
	boolean bondedLastTime = false;
	boolean opening = false;
	short pairMode = -1;
	short mPairResult = -1;
	private CtrlThread mCtrlThread = null;
	private UnpackDataThread mUnpackDataThread = null;
	ConditionVariable abortCondition = null;
	String pinCode = "0000";
	boolean connecting = false;
	boolean bondReceiverRegistered = false;
	int communicationMode = -1;
	boolean scanFinished;
	BluetoothDevice mCurrentBlueToothDevice;
	int bondAttempts;
	boolean scanTimedOut;
	private Timer mScanTimeoutTimer;
	private ArrayList mFoundDevices;
	private ArrayList mDiscoveredAddresses;
	private Object mListLock;
	boolean userAborted;
	boolean pairing;
	boolean connectReady;
	ConditionVariable enableCondition;
	BluetoothAdapter mDefaultAdapter;
	private final BroadcastReceiver mPowerChangeReceiver;
	private BroadcastReceiver bluetoothPairingRequest;

	/**
	 * Returns 0 when already open or when the link and worker threads are up, -1 for a malformed
	 * address, and -2 or -3 on failure. Every return path must release openLock first.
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
		this.pinCode = setpin;
		this.callBack = cb;
		this.communicationMode = 1;
		this.scanFinished = false;
		this.pairCondition = new ConditionVariable();
		this.bondAttempts = 0;
		this.userAborted = false;
		aborted = false;
		this.pairing = false;
		// A fresh state lock is created on every open attempt.
		this.stateLock = new ReentrantLock();
		closed = false;
		mSetupConnectionFailed = false;
		mPairResult = -1;
		scanTimedOut = false;
		if (this.mScanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--4");
			mScanTimeoutTimer.cancel();
			this.mScanTimeoutTimer = null;
		}
		// 清空对应集合
		synchronized (this.mListLock) {
			this.mFoundDevices.clear();
			this.mDiscoveredAddresses.clear();
		}

		// The address is checked only after the per-open state is reset and the lists are cleared.
		// A -1 return still leaves that reset state, but no receiver or thread has been created
		// yet.
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			LogUtil.e(LOG_TAG, "bluetooth device is not legal," + mac);
			openLock.unlock();
			return -1;
		}

		mBluetoothAdapter = mDefaultAdapter;
		BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mac);
		mCurrentBlueToothDevice = remoteDevice;
		currentDevice = remoteDevice;

		if (mBluetoothAdapter.isEnabled() == false) {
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
				// The state receiver is registered before enable() so a state change that arrives
				// quickly is not lost.
				context.registerReceiver(mPowerChangeReceiver,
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

			if (!mBluetoothAdapter.enable()) {
				LogUtil.e(LOG_TAG, "Bluetooth is opening failed !");
				try {
					context.unregisterReceiver(mPowerChangeReceiver);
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
			// Closing re-arms the condition so the next open blocks again.
			enableCondition.close();
			try {
				context.unregisterReceiver(mPowerChangeReceiver);
			} catch (IllegalArgumentException ex) {
				LogUtil.d(LOG_TAG, "IllegalArgumentException");
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--26--");
			}
			adapterListenerThread.quit();
			// connectReady is not reset in this method, so the value left from an earlier call
			// counts here. If it is false after the 10 s wait, the adapter is treated as not
			// enabled.
			if (!connectReady) {
				openLock.unlock();
				return -2;
			}
		}

		if (mBluetoothAdapter.isDiscovering()) {
			LogUtil.e(LOG_TAG, "is discovering, cancelDisCovery");
			mBluetoothAdapter.cancelDiscovery();
		}
		// register receiver to handler the result of pairing
		mBroadcastThread = new HandlerThread(
				"landirobertbluetoothmangerbroadcastthread");
		mBroadcastThread.start();
		mBroadcastHandler = new Handler(mBroadcastThread.getLooper());

		IntentFilter pairingRequestFilter = new IntentFilter();
		pairingRequestFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		pairingRequestFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		pairingRequestFilter.setPriority(Integer.MAX_VALUE);
		try {
			context.registerReceiver(bluetoothPairingRequest,
					pairingRequestFilter, null, mBroadcastHandler);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.e(LOG_TAG, "IllegalStateException--2-3-");
			mBroadcastThread.quit();
			openLock.unlock();
			return -2;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(LOG_TAG,
					"registerReceiver-unknow Exception catched--10--");
			mBroadcastThread.quit();
			openLock.unlock();
			return -2;
		}

		// The bond receiver flag starts cleared on each open.
		bondReceiverRegistered = false;// reset the flag for each open;

		LogUtil.d(LOG_TAG, "opendeviceWithsetpin()--ConnectStateReceiverRegistered="+ connectReceiverRegistered);
		// The static flag says the static receiver is not registered, yet a stale registration may
		// remain. It is unregistered first, and IllegalArgumentException is the expected outcome
		// when nothing was registered.
		if (!connectReceiverRegistered) {
			try {
				context.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException ex) {
				LogUtil.d(LOG_TAG, "Receiver not registered--9--");
			} catch (Exception ex) {
				LogUtil.d(LOG_TAG, "--unknown Exception catched--27--");
			}
			mBroadcastThreadConnect = new HandlerThread(
					"landibluetoothmangerbroadcastthreadconnect");
			mBroadcastThreadConnect.start();
			mBroadcastHandlerConnect = new Handler(
					mBroadcastThreadConnect.getLooper());
			IntentFilter finishConnectFilter = new IntentFilter();
			finishConnectFilter
					.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			finishConnectFilter.setPriority(Integer.MAX_VALUE);
			try {
				context.registerReceiver(connectStateReceiver,
						finishConnectFilter, null, mBroadcastHandlerConnect);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				LogUtil.e(LOG_TAG, "IllegalStateException--3-3-");
				// A failure here must also undo the pairing receiver that was registered just
				// above.
				mBroadcastThread.quit();
				try {
					context.unregisterReceiver(bluetoothPairingRequest);
				} catch (IllegalArgumentException ex) {
					LogUtil.e(LOG_TAG,
							"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-3");
				} catch (Exception ex) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--28--");
				}
				mBroadcastThreadConnect.quit();
				openLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(LOG_TAG,
						"registerReceiver-unknow Exception catched--11--");
				mBroadcastThread.quit();
				try {
					context.unregisterReceiver(bluetoothPairingRequest);
				} catch (IllegalArgumentException ex) {
					LogUtil.e(LOG_TAG,
							"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-3");
				} catch (Exception ex) {
					LogUtil.d(LOG_TAG, "--unknown Exception catched--28--");
				}
				mBroadcastThreadConnect.quit();
				openLock.unlock();
				return -2;
			}

			connectReceiverRegistered = true;
		}
		mSetupConnectionSuccess = false;
		setupThread = new SetupConnectionThread2(this, remoteDevice);

		LogUtil.d(LOG_TAG, "opendevice()--cancelDiscovery");
		mBluetoothAdapter.cancelDiscovery();

		LogUtil.d(LOG_TAG, "phone model=" + Build.MODEL);
		// pairMode 0 skips bonding entirely. Any other value, including the default -1, goes
		// through the bond check.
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
						// A false result means the 40 s elapsed without the condition being
						// opened. The condition is dropped after this single use.
						boolean retValue = pairCondition.block(40 * 1000);
						pairCondition.close();
						pairCondition = null;
						if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							setupThread.setDaemon(true);
							setupThread.start();
						} else {
							LogUtil.b(LOG_TAG, "pairing=" + pairing + ",block ret="+retValue+",creabBondCount="+bondAttempts);
							// A pair wait that timed out with no pairing activity is not fatal.
							// The connection is still attempted with mPairResult set to 0.
							if (!pairing && !retValue) {
								mPairResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
							} else {
								// If pairing was seen, or fewer than 6 bond attempts were made,
								// the open is abandoned with -2. Both receivers are torn down and
								// the unstarted setup thread is cancelled. With 6 or more attempts
								// and no pairing, the code falls through and tries to connect
								// anyway.
								if (pairing || bondAttempts < 6) {
									mBroadcastThread.quit();
									try {
										context.unregisterReceiver(bluetoothPairingRequest);
									} catch (IllegalArgumentException ex) {
										LogUtil.e(LOG_TAG,
												"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--7");
									} catch (Exception ex) {
										LogUtil.d(LOG_TAG,
												"--unknown Exception catched--29--");
									}
									if (mBroadcastThreadConnect != null) {
										mBroadcastThreadConnect.quit();
										mBroadcastThreadConnect = null;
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
								mPairResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(LOG_TAG, "Exception e--ClsUtils.createBond fail.");
					// On an exception from createBond, the open is torn down only when the setup
					// thread is already gone. Otherwise the connection is attempted without
					// bonding.
					if (setupThread == null) {
						LogUtil.e(LOG_TAG, "mSetupConnectionThread=null--3--");
						mBroadcastThread.quit();
						try {
							context.unregisterReceiver(bluetoothPairingRequest);
						} catch (IllegalArgumentException ex) {
							LogUtil.e(LOG_TAG,
									"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--7");
						} catch (Exception ex) {
							LogUtil.d(LOG_TAG,
									"--unknown Exception catched--29--");
						}
						if (mBroadcastThreadConnect != null) {
							mBroadcastThreadConnect.quit();
							mBroadcastThreadConnect = null;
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
		// State 1 holds while waiting, 2 is set on success, and 0 on every failure path.
		setState(1);
		long startTime = System.currentTimeMillis();
		// Waits up to 60 s for the connection outcome, and the elapsed time later decides between
		// -2 and -3.
		connectCondition.block(60000);
		connectCondition.close();
		long costTime = System.currentTimeMillis() - startTime;
		connectFinished = false;
		// The pairing receiver is needed only until the connect wait ends, so it is removed on
		// both the success and failure paths. connectStateReceiver stays registered after a
		// successful open.
		mBroadcastThread.quit();
		try {
			context.unregisterReceiver(bluetoothPairingRequest);
		} catch (IllegalArgumentException ex) {
			LogUtil.e(LOG_TAG,
					"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--9");
		} catch (Exception ex) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--31--");
		}
		if (mSetupConnectionSuccess) {
			// A user abort during the wait overrides a successful connection, and all resources
			// are released before returning -2.
			if (userAborted) {
				LogUtil.e(LOG_TAG,
						"connecting bluetooth failed,beacuse user BreakOpenProcess--3");
				closeResourceInner2();
				openLock.unlock();
				return -2;
			}

			LogUtil.e(LOG_TAG, "creat CtrlThread");
			mCtrlThread = new CtrlThread(this);
			mCtrlThread.start();
			LogUtil.e(LOG_TAG, "creat UnpackDataThread");
			mUnpackDataThread = new UnpackDataThread(this);
			mUnpackDataThread.start();
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			// opened is set only after both worker threads have been started, so a later call
			// returns 0 only for a fully started link.
			opened = true;
			closing = false;
			setState(2); // 设置连接状态
			LogUtil.e(LOG_TAG, "connecting bluetooth success");
			openLock.unlock();
			return 0;
		}

		LogUtil.e(LOG_TAG, "mSetupConnectionSuccess=" + mSetupConnectionSuccess);
		if (mBroadcastThreadConnect != null) {
			mBroadcastThreadConnect.quit();
			mBroadcastThreadConnect = null;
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

		// The failure flag is set before the cancel thread starts, so the setup thread can observe
		// it.
		mSetupConnectionFailed = true;
		setState(0);
		if (setupThread != null) {
			new CancelOpenThread(this).start();
			// Waits at most 10 s for the cancel to finish, then interrupts the setup thread
			// regardless.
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
		// Returns -3 when the connect wait took over 59000 ms, meaning the 60 s wait ran out, and
		// -2 for a failure reported sooner. For example, 60004 ms gives -3 and 12000 ms gives -2.
		if (costTime > 59000) {
			return -3;
		} else {
			return -2;
		}
	}
}
