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
 * Bluetooth link manager. openDevice() runs one connection attempt: it enables the adapter, bonds
 * if needed, then waits for SetupConnectionThread2. State moves through setState 1 (connecting),
 * then 2 (open) or 0 (failed).
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
	private static final String LOG_TAG = "BluetoothCommManager_raw";
	private static BluetoothCommManager2 instance;
	BluetoothDevice remoteDevice;


	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	static BluetoothDevice currentDevice;

	private static boolean connectReceiverRegistered;

	static Context context;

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
	static boolean connectFinished;
	boolean bondedLastTime = false;

	boolean opening = false;
	static boolean closed;
	short pairMode = -1;
	short pairResult = -1;

	private BroadcastReceiver pairingReceiver;
	BluetoothAdapter defaultAdapter;
	private final BroadcastReceiver adapterStateReceiver;

	boolean scanFinished;
	boolean scanTimedOut;
	private Timer scanTimeoutTimer;
	private Object listLock;
	private ArrayList discoveredAddresses;
	private ArrayList foundDevices2;

	private UnpackDataThread unpackThread = null;
	private CtrlThread ctrlThread = null;

	static boolean aborted;
	boolean pairing;
	int bondAttempts;
	private boolean opened = false;
	Lock openLock = null;
	Lock stateLock = null;
	SetupConnectionThread2 setupThread;
	private BluetoothAdapter adapter;

	boolean userAborted;
	ConditionVariable abortCondition = null;

	int communicationMode = -1;
	boolean bondReceiverRegistered = false;

	ConditionVariable enableCondition;
	boolean connectReady;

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
		this.callBack = callBack;

		communicationMode = 1;
		scanFinished = false;
		pairCondition = new ConditionVariable();
		bondAttempts = 0;
		userAborted = false;
		aborted = false;
		pairing = false;
		// A fresh stateLock is created for each open attempt.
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
		// The scan lists are shared with other threads, so they are cleared under listLock.
		synchronized (listLock) {
			foundDevices2.clear();
			discoveredAddresses.clear();
		}

		// The address must be upper-case colon form: "00:11:22:AA:BB:CC" passes, but
		// "00:11:22:aa:bb:cc" fails and returns -1.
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
			// This temporary thread is quit on every exit from the enable block, including the
			// error returns.
			HandlerThread thread = new HandlerThread("BluetoothOPThread");
			thread.start();
			Handler handler = new Handler(thread.getLooper());
			try{
				Thread.sleep(200);
			}catch(InterruptedException e){e.printStackTrace();}
			try{
				// The state receiver is registered before enable() so the ON transition cannot be
				// missed. It runs on its own looper because this thread is about to block on
				// enableCondition.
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
			// Waits at most 10 s. The block result is ignored; only connectReady decides whether
			// to continue.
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
		// Maximum priority delivers the ordered pairing broadcasts to this receiver ahead of
		// lower-priority receivers.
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

		// connectStateReceiver is static and shared across opens. A stale registration is removed
		// first; IllegalArgumentException just means there was none.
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
					// If createBond is refused, the code still tries to connect without waiting
					// for pairing.
					if (!mRet) {
						LogUtil.e(LOG_TAG, "ClsUtils.createBond fail.");

						setupThread.setDaemon(true);
						setupThread.start();
					}else{
						LogUtil.d(LOG_TAG, "opendevice()--wait pair");
						// Waits up to 40 s. ret is true only if pairCondition was opened before
						// the timeout.
						boolean ret = pairCondition.block(40*1000);
						pairCondition.close();
						pairCondition = null;

						if(mDevice.getBondState() == BluetoothDevice.BOND_BONDED){
							setupThread.setDaemon(true);
							setupThread.start();
						}else{
							LogUtil.log(LOG_TAG, "pairing="+pairing+",block ret="+ret+",creabBondCount="+bondAttempts);
							// Fails with -2 if pairing is still in progress, or if the wait was
							// signalled with fewer than 6 bond attempts. Otherwise it connects
							// anyway and records pairResult 0.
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

								// The reference is kept before cancel4() so the same thread is
								// interrupted even though the field is cleared after.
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
					setState(1);
				} catch (Exception e1) {
					e1.printStackTrace();
					LogUtil.e(LOG_TAG, "Exception e--ClsUtils.createBond fail.");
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
		// The setup thread ends this wait. close() re-arms the condition so the next open blocks
		// again.
		connectCondition.block(60*1000);
		connectCondition.close();
		long timeDelta = System.currentTimeMillis()-timeStart;

		connectFinished = false;
		// The pairing receiver is only needed while connecting. connectStateReceiver stays
		// registered on success so ACL disconnects are still seen.
		broadcastThread.quit();

		try {
			context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil.e(LOG_TAG, "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--6");
		} catch (Exception e3) {
			LogUtil.d(LOG_TAG, "--unknown Exception catched--23--");
		}

		if (setupSuccess) {
			// A user abort wins even if setup succeeded, and closeResourceInner releases what was
			// opened.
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

			// Both worker threads are started before opened is set and state 2 is reported.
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

			// setupFailed is set before waiting on abortCondition, so other code can see that this
			// attempt is over.
			setupFailed = true;

			setState(0);
			if(setupThread != null){
				// Waits at most 10 s on abortCondition, then interrupts the setup thread whether
				// or not it was signalled.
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
			// Separates a timeout from an early failure. If connectCondition is never opened,
			// block returns after about 60000 ms and the result is -3. A setup thread that gives
			// up after 20000 ms yields -2.
			if(timeDelta > (59*1000)){
				return -3;
			}
			return -2;
		}
	}
}
