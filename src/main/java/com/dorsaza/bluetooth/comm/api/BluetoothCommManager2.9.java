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

public class BluetoothCommManager2 extends CommunicationManagerBase {

	private static final String LOG_TAG = "BluetoothCommManager_raw";
	private static BluetoothCommManager2 instance;
	static BluetoothDevice currentDevice;

	Lock openLock = null, stateLock = null;

	// 已经打开
	private boolean opened = false;

	// 正在关闭
	private boolean closing = false;

	static boolean connectFinished;
	boolean setupSuccess = false;
	ConditionVariable connectCondition = null, pairCondition = null;
	CommunicationCallBack callBack = null;

	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	
	// signalled when the abort of the connect process has finished
	ConditionVariable abortCondition = null;

	static Context context;
	
	private HandlerThread broadcastThread = null;		// pair
	private Handler broadcastHandler = null;

	private HandlerThread connectThread = null;			// connect
	private Handler connectHandler = null;
	private static boolean connectReceiverRegistered;
	

	boolean setupFailed = false;
	
	// bonded last time?
	boolean bondedLastTime = false;
	
	SetupConnectionThread2 setupThread;
	boolean opening = false;			// open process
	static boolean closed;
	static boolean aborted;

	private boolean calibrateStopped;

	// pair result
	short pairMode = -1;
	short pairResult = -1;
	
	// connect state receiver
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

	String pinCode = "0000";
	private BroadcastReceiver pairingReceiver; 
	boolean connecting = false;
	boolean bondReceiverRegistered = false;
	int communicationMode = -1;

	boolean scanFinished;
	BluetoothDevice remoteDevice;
	int bondAttempts;
	boolean scanTimedOut;
	private Timer scanTimeoutTimer;
	private ArrayList foundDevices2;
	private ArrayList discoveredAddresses;
	private Object listLock;						// lock of the list
	boolean userAborted;							// if the user broke off the connect process
	boolean pairing;
	boolean connectReady;
	ConditionVariable enableCondition;
	BluetoothAdapter defaultAdapter;
	private BluetoothAdapter adapter;

	private final BroadcastReceiver adapterStateReceiver;

	/**
	 * Opens a connection to the device with the given MAC address and blocks until it is set up or
	 * fails. Returns 0 on success or if already opened, -1 for an invalid address, -3 for an
	 * unknown mode or a connect wait longer than 59 s, and -2 for every other failure. Every
	 * return path must release openLock first.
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
		// DUPLEX maps to 1 and MASTERSLAVE to 0; any other mode, null included, returns -3 before
		// any state is touched.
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

		// Per-attempt state is reset here, before the address is checked, so a later -1 still
		// leaves these fields reset.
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
		// Cancel a scan timer left over from an earlier scan so it cannot fire during this open.
		if (scanTimeoutTimer != null) {
			LogUtil.d(LOG_TAG, "cancel mScanTimeoutTimer--5");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}
		// The found-device lists are shared with the scan side, so they are cleared only under
		// listLock.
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

		// Bluetooth is off: enable it and wait for the adapter state change on a short-lived
		// handler thread.
		if (!this.adapter.isEnabled()) {
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
			HandlerThread broadcastThread = new HandlerThread(
					"BluetoothOPThread");
			broadcastThread.start();
			Handler broadcastHandler = new Handler(broadcastThread.getLooper());
			try {
				// Give the new looper thread 200 ms to run before the receiver is bound to its
				// handler.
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

			// Wait at most 10 s, then close the condition so the next open waits again.
			// connectReady decides the result: false returns -2.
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
		// 2147483647 is Integer.MAX_VALUE, the highest priority, so this receiver sees pairing
		// broadcasts before lower-priority receivers.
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
		// connectStateReceiver is static and tracked by a static flag across instances. Unregister
		// first, ignoring "not registered", so it is never registered twice.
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
			// Only ACL_DISCONNECTED is watched. On success this receiver stays registered after
			// open returns.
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
			// 10 is BluetoothDevice.BOND_NONE. Any other state is treated as already bonded.
			if (device.getBondState() == 10) {	// BOND_NONE
				this.bondedLastTime = false;
				try {
					if (!ClsUtils.createBond(device.getClass(), device)) {
						LogUtil.e(LOG_TAG, "ClsUtils.createBond fail.");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
					} else {
						LogUtil.d(LOG_TAG, "opendevice()--wait pair");
						// Wait up to 40 s for the pairing broadcasts to signal. The condition is
						// dropped afterwards, so each open needs a fresh one.
						boolean blolckRet = pairCondition.block(40000);
						pairCondition.close();
						pairCondition = null;
						// 12 is BluetoothDevice.BOND_BONDED.
						if (device.getBondState() == 12) { // BOND_BONDED
							this.setupThread.setDaemon(true);
							this.setupThread.start();
						} else {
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
								
								// The state is reset before the setup thread is cancelled and
								// interrupted.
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

								// Sleep 100 ms after tearing down before returning -2.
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
					// Only a null setup thread leads to cleanup and -2. Otherwise the exception is
					// logged and setup starts as usual.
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
		// State 1 is set once a setup thread has been started on every non-returning path.
		setState(1);

		long curTime = System.currentTimeMillis();
		// Wait up to 60 s for the setup thread to finish. The elapsed time is kept to tell a
		// timeout apart from a reported failure.
		this.connectCondition.block(60000L);
		this.connectCondition.close();
		long connectRet = System.currentTimeMillis() - curTime;
		connectFinished = false;
		// The pairing receiver and its thread are torn down on both outcomes. Only the failure
		// path also drops connectStateReceiver.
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
			// Setup finished but the user broke off the open in the meantime, so close everything
			// and report -2.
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
				// The control and unpack threads are started before opened is set, so both exist
				// once a caller sees state 2.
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
				// Let AbortThread stop the setup and wait up to 10 s for abortCondition before
				// interrupting the setup thread.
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
			// Example: the wait ran its full 60000 ms, which is above 59000, so -3. A failure
			// signalled after 20 s gives -2.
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
		LogUtil.d(LOG_TAG, "stopCalibrate()");
		// Only sets the flag. This method is not synchronized, so it does not wait for an open in
		// progress.
		calibrateStopped = true;
	}

}
