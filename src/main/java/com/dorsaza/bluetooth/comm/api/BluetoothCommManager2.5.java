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

import com.dorsaza.robert.comm.adapter.CommParameter;
import com.dorsaza.robert.comm.api.CommunicationCallBack;
import com.dorsaza.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bluetooth communication manager. Fields marked static (context, connectStateReceiver and its
 * registered flag, connectFinished, closed, aborted and currentDevice2) are shared by all
 * instances, not per connection.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
	private static BluetoothCommManager2 instance;
	static Context context;
	private static final String LOG_TAG = "BluetoothCommManager_raw";

	private BluetoothAdapter adapter;
	Lock openLock = null;
	Lock stateLock = null;

	private boolean opened = false;
	private boolean closing = false;
	SetupConnectionThread2 setupThread;

	boolean setupSuccess = false;
	ConditionVariable connectCondition = null;
	ConditionVariable pairCondition = null;
	private HandlerThread broadcastThread = null;
	private Handler broadcastHandler = null;
	private HandlerThread connectThread = null;
	private Handler connectHandler = null;
	boolean setupFailed = false;
	boolean bondedLastTime = false;
	boolean opening = false;
	short pairMode = -1;
	short pairResult = -1;
	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	ConditionVariable abortCondition = null;
	private static boolean connectReceiverRegistered = false;
	boolean bondReceiverRegistered = false;
	int communicationMode = -1;
	BluetoothDevice currentDevice;

	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	private final BroadcastReceiver adapterStateReceiver;
	private BroadcastReceiver pairingReceiver;
	private ArrayList foundDevices2;
	private ArrayList discoveredAddresses;
	private Object listLock;
	static boolean connectFinished = false;
	static boolean closed = false;
	static BluetoothDevice currentDevice2;
	private Timer scanTimeoutTimer;
	static boolean aborted = false;
	boolean scanFinished = false;
	int bondAttempts;
	boolean scanTimedOut;
	boolean userAborted = false;
	boolean pairing = false;
	boolean connectReady = false;
	ConditionVariable enableCondition;
	BluetoothAdapter defaultAdapter;

	@Override
	public void newDownload(final String identifiers,
			final DownloadCallback callback) {
	}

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
		
		// Any running search is stopped before per-open state is reset, so scan results cannot mix
		// with this open.
		stopSearchDevices();
		communicationMode = 0;
		scanFinished = false;
		this.pairCondition = new ConditionVariable();
		this.bondAttempts = 0;
		this.userAborted = false;
		aborted = false;
		this.pairing = false;
		// A fresh stateLock and pairCondition are made on each open, so nothing from a previous
		// attempt carries over.
		this.stateLock = new ReentrantLock();
		closed = false;
		this.setupFailed = false;
		this.pairResult = -1;
		this.scanTimedOut = false;
		// Cancels a pending scan timeout so it cannot fire while this open runs.
		if (this.scanTimeoutTimer != null) {
			LogUtil.d("BluetoothCommManager_raw", "cancel mScanTimeoutTimer--2");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}
		
		// The device lists are guarded by listLock because scan callbacks may touch them from
		// other threads.
		synchronized (this.listLock) {
			this.foundDevices2.clear();
			this.discoveredAddresses.clear();
		}
		// Rejects anything that is not a well-formed uppercase colon-separated MAC before any
		// receiver or thread is created, so this return needs no cleanup.
		if (!(BluetoothAdapter.checkBluetoothAddress(identifier))) {
			LogUtil.e("BluetoothCommManager_raw", "bluetooth device is not legal,"
					+ identifier);
			this.openLock.unlock();
			return -1;
		} else {
			this.adapter = this.defaultAdapter;
			BluetoothDevice remoteDevice = this.adapter.getRemoteDevice(identifier);
			this.currentDevice = remoteDevice;
			currentDevice2 = remoteDevice;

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
					// The state receiver is registered before enable() so that a STATE_CHANGED
					// broadcast arriving right after enable() is not missed.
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
				// Waits up to 10 s for the adapter to come on. block() also returns on timeout, so
				// success is decided by connectReady below, not by the wait. close() re-arms the
				// condition for the next open.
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

			// Android discovery slows down connection attempts, so it is cancelled before pairing
			// and connecting.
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
			// Integer.MAX_VALUE is the highest receiver priority, so this receiver sees the
			// ordered pairing broadcasts before lower-priority receivers.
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

			// The connect-state receiver and its flag are static and shared across instances. A
			// stale registration is dropped first. IllegalArgumentException here only means it was
			// not registered.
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
				this.setupThread = new SetupConnectionThread2(this,
						remoteDevice);


			LogUtil.d("BluetoothCommManager_raw",
					"opendevice()--cancelDiscovery");
			this.adapter.cancelDiscovery();
			LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL);

				// A pairMode of 0 skips pairing and starts the setup thread directly.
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
								// Waits up to 40 s for the bond outcome. The bond state is re-read
								// afterwards, because the wait returning does not by itself mean
								// the device bonded.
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
									// The bond is not complete, but the setup thread is still
									// started with pairResult 0.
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
						// Any state other than BOND_NONE is treated as already usable, so the
						// device is connected without pairing.
						this.bondedLastTime = true;
						LogUtil.d("BluetoothCommManager_raw",
								"bonded last time, connect directly");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
					}
				}
			// State 1 marks connecting. State 2 marks open and state 0 marks idle or failed, as
			// set on the paths below.
			this.setState(1);
			long tim1 = System.currentTimeMillis();
			// Up to 60 s for the setup thread to report. The start time is taken here so the
			// timeout can be told apart from an early failure.
			this.connectCondition.block(60000L);
			this.connectCondition.close();
			long tim2 = System.currentTimeMillis();
			long tim = tim2 - tim1;
			connectFinished = false;
			// The pairing receiver and its thread are torn down on every path after the wait,
			// whether it succeeded or failed.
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
				// The link came up, but an abort request during opening takes priority and
				// releases what was built.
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
					// Short pause after starting the control and unpack threads before the device
					// is reported open.
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					// opened is set only after both worker threads run, so the early return at the
					// top never skips them.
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
			// The connect-state receiver and its thread are released first. The setup thread is
			// then aborted on its own thread, and the wait for that is limited to 10 s.
			this.setupFailed = true;
			this.setState(0);
			if (this.setupThread != null) {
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
			// The 60000 ms wait leaves tim at about 60000 when nobody signals connectCondition,
			// which returns -3. A failure signalled early, for example after 5000 ms, returns -2.
			// The 1000 ms margin absorbs timer slack.
			if (tim > 59000){
				return -3;
			}
			return -2;
		}
	}

	@Override
	public int openDevice(String address, CommParameter parameter) {
		// Delegates with only the Bluetooth part of the parameter.
		LogUtil.d(LOG_TAG, "openDevice(identifier, param) begin!");
		return tryOpenDevice3(address,
				parameter.getBluetoothCommParam());
	}

	@Override
	public int openDevice(String address, CommParameter parameter,
			CommunicationCallBack callBack,
			CommunicationManagerBase.CommunicationMode commMode) {
		LogUtil.d(LOG_TAG, "openDevice(identifier,param, cb, mode) begin!");
		return tryOpenDevice2(address, parameter.getBluetoothCommParam(), callBack, commMode);
	}

}
