/*
 * Opens an RFCOMM connection to one Bluetooth device on its own thread and reports the result to
 * the owning BluetoothCommManager2. The constructor chooses a socket-creation method, a sleep time
 * and a pair flag from one of three sources: a stored parameter, the manager's commParam table, or
 * test-mode statics. It then builds the first socket. run() connects with that socket, may retry
 * once with the same method, and then falls back to untried methods in the order 1, 3, 2, checking
 * the manager's abort flags before each stage. On success it saves the winning settings, hands the
 * socket to the manager and starts a BluetoothReadThread; cancel4 closes the current socket, using
 * manager.stateLock when not aborted.
 */
package com.dorsaza.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

/**
 * Results leave this thread only through fields of the manager, the BluetoothCommManager2 statics
 * and connectCondition; run() returns nothing to its caller.
 */
class SetupConnectionThread2 extends Thread {

	/**
	 * Socket for the current attempt; run() replaces it at each retry or fallback, cancel4 closes
	 * and nulls it, and on success it goes to manager.socket and the new read thread.
	 */
	private BluetoothSocket socket;
	private final BluetoothDevice device;
	/**
	 * Each flag becomes 1 once its creation method has been used: 1 is
	 * ClsUtils.createInsecureRfcommSocketToServiceRecord, 2 is ClsUtils.createInsecureRfcommSocket
	 * with argument 6, and 3 is the device's own createRfcommSocketToServiceRecord. run() skips
	 * fallbacks whose flag is set.
	 */
	private int usedRfCommMethod1;
	private int usedRfCommMethod2;
	private int usedRfCommMethod3;

	/**
	 * Holds the chosen settings, the abort flags, setupSuccess and connectCondition that this
	 * thread reads and writes while it runs.
	 */
	final BluetoothCommManager2 manager;

	/**
	 * Resolves the three settings and builds the first socket without connecting. Test-mode
	 * statics override the stored parameter, which overrides manager.commParam. The API-level
	 * check further down can still force method 3 over all of them.
	 */
	public SetupConnectionThread2(BluetoothCommManager2 btManager, BluetoothDevice device) {
		manager = btManager;
		BluetoothCommParam param;

		this.device = device;
		this.usedRfCommMethod1 = 0;
		this.usedRfCommMethod2 = 0;
		this.usedRfCommMethod3 = 0;
		// A null result means no stored parameter was loaded, so the values come from
		// manager.commParam instead.
		param = btManager.readBluetoothCommParameterFromFileSystem2(BluetoothCommManager2.context);
		if(param == null) {
			LogUtil.d("BluetoothCommManager_raw", "load par from FileSystem failed, load it from base table");
			btManager.pairOverride = btManager.commParam.XCP_getRfCommMethod();
			btManager.rfOverride = btManager.commParam.XCP_getSleepTime();
			btManager.pairMode = btManager.commParam.XCP_getNeedPair();
			LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL + ",RfCommMethod=" + btManager.pairOverride
					+ ",sleepTime=" + btManager.rfOverride + ",needPair=" + btManager.pairMode);
		} else {
			LogUtil.d("BluetoothCommManager_raw", "load par from FileSystem successful");
			btManager.pairOverride = param.XCP_getRfCommMethod();
			btManager.rfOverride = param.XCP_getSleepTime();
			btManager.pairMode = param.XCP_getNeedPair();
			LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL + ",RfCommMethod=" + btManager.pairOverride
					+ ",sleepTime=" + btManager.rfOverride + ",needPair=" + btManager.pairMode);
		}
		// In test mode the static defaultBtParam1/2/3 replace whatever was just loaded. testMode
		// is cleared right after, so a later setup loads normally unless testMode is set again.
		if (BluetoothCommManager2.testMode) {
			LogUtil.d("BluetoothCommManager_raw", "isTestMode-user parameter:needPair=" + BluetoothCommManager2.defaultBtParam2
					+ ",rfCommMethod=" + BluetoothCommManager2.defaultBtParam1 + ",sleepTime="
					+ BluetoothCommManager2.defaultBtParam3);
			btManager.pairMode = BluetoothCommManager2.defaultBtParam2;
			btManager.pairOverride = BluetoothCommManager2.defaultBtParam1;
			btManager.rfOverride = BluetoothCommManager2.defaultBtParam3;
		} else {

			LogUtil.d("BluetoothCommManager_raw", "is not in TestMode");
		}
		BluetoothCommManager2.testMode = false;
		// The statics are rewritten with the settings in force at this point, before the API-level
		// check below, so a forced method 3 is not reflected in defaultBtParam1.
		BluetoothCommManager2.defaultBtParam2 = btManager.pairMode;
		BluetoothCommManager2.defaultBtParam3 = btManager.rfOverride;
		BluetoothCommManager2.defaultBtParam1 = btManager.pairOverride;

		LogUtil.d("BluetoothCommManager_raw", "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
		// API levels below 10 use method 3 whatever was loaded. Method 3 calls
		// BluetoothDevice.createRfcommSocketToServiceRecord directly, while methods 1 and 2 go
		// through ClsUtils.
		if (Build.VERSION.SDK_INT < 10) {
			LogUtil.d("BluetoothCommManager_raw", "Build.VERSION.SDK_INT<10,use RfCommMethod 3");
			btManager.pairOverride = 3;
		}
		// Get a BluetoothSocket to connect with the given BluetoothDevice
		try {
			// Each branch sets its used flag before creating the socket, so the method counts as
			// tried even if creation throws, and run() will not fall back to it again.
			if (btManager.pairOverride == 1) {
				LogUtil.d("BluetoothCommManager_raw", "RfCommMethod=1" + ",phone model=" + Build.MODEL);
				usedRfCommMethod1 = 1;
				socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(device.getClass(),
						device, BluetoothCommManager2.SPP_UUID);
			} else if (btManager.pairOverride == 2) {
				LogUtil.d("BluetoothCommManager_raw", "RfCommMethod=2" + ",phone model=" + Build.MODEL);
				usedRfCommMethod2 = 1;
				socket = ClsUtils.createInsecureRfcommSocket(device.getClass(), device, 6);
			} else if (btManager.pairOverride == 3) {
				LogUtil.d("BluetoothCommManager_raw", "RfCommMethod=3" + ",phone model=" + Build.MODEL);
				usedRfCommMethod3 = 1;
				socket = device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
			} else {
				// Any pairOverride outside 1..3 is treated as method 3 and rewritten to 3. A
				// same-method retry in run() therefore also uses method 3.
				LogUtil.d("BluetoothCommManager_raw", "RfCommMethod is default" + ",phone model=" + Build.MODEL);
				usedRfCommMethod3 = 1;
				btManager.pairOverride = 3;
				socket = device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
			}
		} catch (IOException e) {
			// Creation failures are only logged and leave socket null.
			LogUtil.logException("BluetoothCommManager_raw", "create() failed", e);
		} catch (IllegalArgumentException e) {
			LogUtil.logException("BluetoothCommManager_raw", "IllegalArgumentException-", e);
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			LogUtil.logException("BluetoothCommManager_raw", "NoSuchMethodException-", e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			LogUtil.logException("BluetoothCommManager_raw", "IllegalAccessException-", e);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			LogUtil.logException("BluetoothCommManager_raw", "InvocationTargetException-", e);
			e.printStackTrace();
		}

	}

	/**
	 * Closes and drops the current socket; a null socket does nothing. With the static aborted
	 * flag set it closes at once. Otherwise it waits up to one second for manager.stateLock,
	 * closes the socket whether or not the lock was obtained, and unlocks only if tryLock
	 * succeeded. A close failure is logged, not thrown.
	 */
	public void cancel4() {
		try {
			LogUtil.d("BluetoothCommManager_raw", "SetupConnectionThread--cancel()");
			if (BluetoothCommManager2.aborted) {
				LogUtil.d("BluetoothCommManager_raw", "SetupConnectionThread--cancel()--readBlockFlag="
								+ BluetoothCommManager2.aborted);
				if (socket != null) {
					socket.close();
					socket = null;
				}
			} else {
				boolean lkState = false;
				try {
					// On timeout or interrupt lkState stays false, so the close below still runs
					// but the unlock is skipped.
					lkState = manager.stateLock.tryLock(1, TimeUnit.SECONDS);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				LogUtil.d("BluetoothCommManager_raw", "SetupConnectionThread--cancel()--get socketObjectLock");
				if (socket != null) {
					socket.close();
					socket = null;
				}
				if(lkState) {
					manager.stateLock.unlock();
				}
			}
		} catch (IOException e) {
			LogUtil.logException("BluetoothCommManager_raw", "unable to close socket,socket during connection failure",
					e);
		}
	}

	/**
	 * Stage A uses the constructor's socket. With rfOverride 1000 it waits 1 s, or 3 s when
	 * pairMode is 1 and bondedLastTime is false; after a failure it rebuilds the socket and tries
	 * again after 3 s. Any other rfOverride gives one attempt after 3 s. Stages B, C and D then
	 * try methods 1, 3 and 2 if they are unused. connectFinished skips most waits.
	 */
	@Override
	public void run() {

		LogUtil.d("BluetoothCommManager_raw", "BEGIN ConnectThread ");
		// Set only after a connect() returns without throwing; each later retry and fallback is
		// guarded by it, so once it is true the remaining stages are skipped.
		boolean connectSuccess = false;
		// An abort before any work closes the socket built by the constructor and reports failure
		// immediately, so waiters are not held.
		if(manager.userAborted) {

			LogUtil.e("BluetoothCommManager_raw", "user BreakOpenProcess--1");
			cancel4();
			if (manager.setupThread != null) {
				manager.setupThread = null;
			}
			manager.setupSuccess = false;
			manager.connectCondition.open();
			return;
		}

		// A null socket means the constructor failed to create one; stage A is skipped, but that
		// method's flag is already set, so the fallbacks skip it as well.
		if (socket != null) {
			// rfOverride holds the sleep time chosen in the constructor. 1000 selects the
			// short-wait path with one same-method retry; any other value selects the single 3 s
			// attempt.
			if (manager.rfOverride == 1000) {
				// Single-pass loop: break after success leaves it, and a caught exception falls
				// out of it with connectSuccess still false.
				for (int i = 0; i < 1; i++) {
					try {
						LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()--0--sleep 1s"
										+ "--par file indicate sleep 1s");
						if (BluetoothCommManager2.connectFinished) {
							LogUtil.d("BluetoothCommManager_raw", "user set no delay,so no delay--1");
						} else {
							// Example: pairMode 1 and bondedLastTime false gives a 3000 ms wait.
							// pairMode 1 with bondedLastTime true, or any other pairMode, gives
							// 1000 ms.
							if (manager.pairMode == 1) {
								if (!manager.bondedLastTime) {
									LogUtil.d("BluetoothCommManager_raw",
											"par file indicate need pair,not bonded Last Time,so sleep 3s");
									Thread.sleep(3000);
								} else {
									LogUtil.d("BluetoothCommManager_raw",
											"par file indicate need pair,bonded Last Time,so sleep 1s");
									Thread.sleep(1000);
								}
							} else {
								LogUtil.d("BluetoothCommManager_raw",
										"par file indicate need not pair,so sleep 1s");
								Thread.sleep(1000);
							}
						}
						LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()");
						socket.connect();
						// The first set flag, in the order 1, 2, 3, decides defaultBtParam1. In
						// stage A only the constructor has set a flag, so it names the method just
						// connected.
						if (usedRfCommMethod1 == 1) {
							BluetoothCommManager2.defaultBtParam1 = 1;
						} else if (usedRfCommMethod2 == 1) {
							BluetoothCommManager2.defaultBtParam1 = 2;
						} else if (usedRfCommMethod3 == 1) {
							BluetoothCommManager2.defaultBtParam1 = 3;
						}
						// Saved settings after this success: method pairOverride, sleep time 1000,
						// and pairMode. A failed save is only logged; the connection still counts.
						manager.rfOverride = 1000;
						// pairMode is copied from pairResult only when pairResult is 0; any other
						// pairResult leaves pairMode as loaded.
						if (manager.pairResult == 0) {
							manager.pairMode = manager.pairResult;
						}
						BluetoothCommParam parSaved = new BluetoothCommParam(
								manager.pairOverride, manager.rfOverride,
								manager.pairMode);
						if (!manager.saveBluetoothCommParameterToFileSystem2(
								BluetoothCommManager2.context, parSaved)) {
							LogUtil.e("BluetoothCommManager_raw",
									"saveBluetoothCommParameterToFileSystem() failed");
						}
						connectSuccess = true;
						break;
					} catch (IOException e) {
						LogUtil.e("BluetoothCommManager_raw", "connect failed--1--IOException--message="
								+ e.getMessage());
						// Closes the socket of whichever thread manager.setupThread currently
						// names; this is skipped when that field is null.
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
						// A "Host is down" message ends the whole sequence as a failure, skipping
						// the retry and every fallback. Other I/O errors go on to the next stage.
						if (e.getMessage().contains("Host is down")) {
							manager.setupThread = null;
							manager.setupSuccess = false;
							manager.connectCondition.open();
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--1--InterruptedException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--1--NullPointerException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					}
				}

				// setupFailed makes the thread return at once and increments the static
				// testScanDelay. Unlike the abort paths, it leaves setupSuccess, setupThread and
				// connectCondition untouched.
				if (manager.setupFailed) {
					LogUtil.e("BluetoothCommManager_raw", "openFailedReturned,setup thread now return--1");
					BluetoothCommManager2.testScanDelay++;
					return;
				}
				// The same-method retry runs only when connectFinished is false; when it is set,
				// control goes straight on to the fallbacks.
				if (!connectSuccess) {
					if (BluetoothCommManager2.connectFinished) {
						LogUtil.d("BluetoothCommManager_raw", "user set no delay,so no try delay 3s--1");
					} else {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}

						// After the 1 s pause, any of userAborted, calibrating, scanTimedOut or
						// pairing ends setup as a failure and opens connectCondition for waiters.
						if(manager.userAborted || manager.calibrating || manager.scanTimedOut || manager.pairing) {

							LogUtil.e("BluetoothCommManager_raw", "user BreakOpenProcess--2");
							LogUtil.e("BluetoothCommManager_raw", "isBreakOpenProcess="
									+ manager.userAborted + ",isCalibrating="
									+ manager.calibrating + ",isOpenWithPara="
									+ manager.scanTimedOut + ",pairing="
									+ manager.pairing);

							if (manager.setupThread != null) {
								manager.setupThread = null;
							}
							manager.setupSuccess = false;
							manager.connectCondition.open();
							return;
						}
						// Retry once with a fresh socket and a longer delay
						for (int i = 0; i < 1; i++) {
							try {
								// A fresh socket is built because the failed one may have been
								// closed through cancel4. The same method is reused, except that
								// an unmatched pairOverride uses method 1.
								if (manager.pairOverride == 1) {
									LogUtil.d("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod=1");
									usedRfCommMethod1 = 1;
									socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(
											device.getClass(), device, BluetoothCommManager2.SPP_UUID);
								} else if (manager.pairOverride == 2) {
									LogUtil.d("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod=2");
									usedRfCommMethod2 = 1;
									socket = ClsUtils.createInsecureRfcommSocket(
											device.getClass(), device, 6);
								} else if (manager.pairOverride == 3) {
									LogUtil.d("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod=3");
									usedRfCommMethod3 = 1;
									socket = device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
								} else {
									LogUtil.d("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod is default");
									usedRfCommMethod1 = 1;
									socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(
											device.getClass(), device, BluetoothCommManager2.SPP_UUID);
								}
								// A null socket ends the retry without connecting, and
								// connectSuccess stays false.
								if (socket == null) {
									LogUtil.e("BluetoothCommManager_raw", "mmSocket == null--1--");
									break;
								}
								Thread.sleep(3000);
								LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()--0--" + "sleep 1s failed,try sleep 3s-- ");
								socket.connect();
								if (usedRfCommMethod1 == 1) {
									BluetoothCommManager2.defaultBtParam1 = 1;
								} else if (usedRfCommMethod2 == 1) {
									BluetoothCommManager2.defaultBtParam1 = 2;
								} else if (usedRfCommMethod3 == 1) {
									BluetoothCommManager2.defaultBtParam1 = 3;
								}
								// This success saves sleep time 3000 instead of 1000. Example: the
								// 1 s attempt fails, this 3 s attempt succeeds, and the record
								// saved is (pairOverride, 3000, pairMode).
								manager.rfOverride = 3000;
								if (manager.pairResult == 0) {
									manager.pairMode = manager.pairResult;
								}
								BluetoothCommParam parSaved = new BluetoothCommParam(
										manager.pairOverride, manager.rfOverride,
										manager.pairMode);
								if (!manager.saveBluetoothCommParameterToFileSystem2(
										BluetoothCommManager2.context, parSaved)) {
									LogUtil.e("BluetoothCommManager_raw","saveBluetoothCommParameterToFileSystem() failed");
								}
								connectSuccess = true;
								break;
							} catch (IOException e) {
								LogUtil.e("BluetoothCommManager_raw",
										"connect failed--1--IOException--message="
												+ e.getMessage());
								if (manager.setupThread != null) {
									manager.setupThread.cancel4();
								}
								if (e.getMessage().contains("Host is down")) {
									manager.setupThread = null;
									manager.setupSuccess = false;
									manager.connectCondition.open();
									return;
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
								LogUtil.e("BluetoothCommManager_raw",
										"connect failed--1--InterruptedException");
								if (manager.setupThread != null) {
									manager.setupThread.cancel4();
								}
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
								break;
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
								break;
							} catch (IllegalAccessException e) {
								e.printStackTrace();
								break;
							} catch (InvocationTargetException e) {
								e.printStackTrace();
								break;
							} catch (NullPointerException e) {
								e.printStackTrace();
								LogUtil.e("BluetoothCommManager_raw",
										"connect failed--2--NullPointerException");
								if (manager.setupThread != null) {
									manager.setupThread.cancel4();
								}
							}
						}

					}
				}
			} else {

				// Path for any sleep time other than 1000: one attempt after 3 s, or with no wait
				// when connectFinished is set. Success saves sleep time 3000, and no same-method
				// retry follows a failure.
				for (int i = 0; i < 1; i++) {
					try {
						if (BluetoothCommManager2.connectFinished) {
							LogUtil.d("BluetoothCommManager_raw", "user set no delay,so no delay--2");
						} else {
							Thread.sleep(3000);
						}
						LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()--0--" + "sleep 3s"
								+ "--par file indicate sleep 3s");
						socket.connect();
						if (usedRfCommMethod1 == 1) {
							BluetoothCommManager2.defaultBtParam1 = 1;
						} else if (usedRfCommMethod2 == 1) {
							BluetoothCommManager2.defaultBtParam1 = 2;
						} else if (usedRfCommMethod3 == 1) {
							BluetoothCommManager2.defaultBtParam1 = 3;
						}
						manager.rfOverride = 3000;
						if (manager.pairResult == 0) {
							manager.pairMode = manager.pairResult;
						}
						BluetoothCommParam parSaved = new BluetoothCommParam(
								manager.pairOverride, manager.rfOverride,
								manager.pairMode);
						if (!manager.saveBluetoothCommParameterToFileSystem2(
								BluetoothCommManager2.context, parSaved)) {
							LogUtil.e("BluetoothCommManager_raw", "saveBluetoothCommParameterToFileSystem() failed");
						}
						connectSuccess = true;
						break;
					} catch (IOException e) {
						LogUtil.e("BluetoothCommManager_raw", "connect failed--1--IOException--message="
								+ e.getMessage());
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
						if (e.getMessage().contains("Host is down")) {
							manager.setupThread = null;
							manager.setupSuccess = false;
							manager.connectCondition.open();
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--1--InterruptedException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--3--NullPointerException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					}
				}
			}
		} else {

			LogUtil.d("BluetoothCommManager_raw", "mmSocket=null--0--");
		}

		// Reached after stage A whether or not it connected, so a set setupFailed also skips the
		// hand-off of a connected socket.
		if (manager.setupFailed) {
			LogUtil.e("BluetoothCommManager_raw", "openFailedReturned,setup thread now return--2");
			BluetoothCommManager2.testScanDelay++;
			return;
		}
		LogUtil.d("BluetoothCommManager_raw", "phone model=" + Build.MODEL);
		// Stage B: a method 1 fallback, tried only when nothing has connected, scanFinished is
		// false and the API level is 10 or above.
		if ((!connectSuccess) && (!manager.scanFinished)
				&& (Build.VERSION.SDK_INT >= 10)) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			// Same abort check as before, with one more case: device model MX4 with
			// connectFinished set also ends setup here.
			if (manager.userAborted || manager.calibrating || manager.scanTimedOut
					|| manager.pairing || (Build.MODEL.equals("MX4") && BluetoothCommManager2.connectFinished)) {

				LogUtil.e("BluetoothCommManager_raw", "user BreakOpenProcess--4");
				LogUtil.e("BluetoothCommManager_raw", "isBreakOpenProcess=" + manager.userAborted
						+ ",isCalibrating=" + manager.calibrating + ",isOpenWithPara="
						+ manager.scanTimedOut + ",pairing=" + manager.pairing);

				if (manager.setupThread != null) {
					manager.setupThread = null;
				}
				manager.setupSuccess = false;
				manager.connectCondition.open();
				return;
			}

			// Fall back to RfCommMethod 1 if it has not been tried yet
			if (usedRfCommMethod1 == 0) {
				LogUtil.d("BluetoothCommManager_raw", "try connect--RfCommMethod=1--sleep 3s ");
				try {
					// Here the flag is set only after creation, so a reflection exception from
					// ClsUtils leaves usedRfCommMethod1 at 0.
					socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(device.getClass(),
							device, BluetoothCommManager2.SPP_UUID);
					usedRfCommMethod1 = 1;
					try {
						if (socket == null) {
							LogUtil.e("BluetoothCommManager_raw", "mmSocket == null--2--");
						} else {
							if (BluetoothCommManager2.connectFinished) {
								LogUtil.d("BluetoothCommManager_raw", "user set no delay,so no delay--3");
							} else {
								Thread.sleep(3000);
							}
							LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()---1 ");
							socket.connect();
							if (usedRfCommMethod1 == 1) {
								BluetoothCommManager2.defaultBtParam1 = 1;
							}
							// A fallback success records its own method in pairOverride, so the
							// saved record points straight at the method that worked.
							manager.pairOverride = 1;
							// The saved sleep time follows manager.commParam, not the wait
							// actually used: 3000 if commParam says 3000, otherwise 1000. Example:
							// commParam 1000 with a 3 s wait still saves 1000.
							if (manager.commParam.XCP_getSleepTime() == 3000) {
								LogUtil.d("BluetoothCommManager_raw",
										"para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---1 ");
								manager.rfOverride = 3000;
							} else {
								manager.rfOverride = 1000;
							}
							if (manager.pairResult == 0) {
								manager.pairMode = manager.pairResult;
							}
							BluetoothCommParam parSaved = new BluetoothCommParam(
									manager.pairOverride, manager.rfOverride,
									manager.pairMode);
							if (!manager.saveBluetoothCommParameterToFileSystem2(
									BluetoothCommManager2.context, parSaved)) {
								LogUtil.e("BluetoothCommManager_raw",
										"saveBluetoothCommParameterToFileSystem() failed");
							}
							connectSuccess = true;
						}

					} catch (IOException e) {
						LogUtil.e("BluetoothCommManager_raw",
								"connect failed--2--IOException--message="
										+ e.getMessage());
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
						// As in stage A, "Host is down" fails the whole setup at once rather than
						// moving on to the method 3 fallback.
						if (e.getMessage().contains("Host is down")) {
							manager.setupThread = null;
							manager.setupSuccess = false;
							manager.connectCondition.open();
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--2--InterruptedException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--4--NullPointerException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					}
				} catch (IllegalArgumentException e) {
					LogUtil.logException("BluetoothCommManager_raw", "IllegalArgumentException-", e);
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					LogUtil.logException("BluetoothCommManager_raw", "NoSuchMethodException-", e);
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					LogUtil.logException("BluetoothCommManager_raw", "IllegalAccessException-", e);
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					LogUtil.logException("BluetoothCommManager_raw", "InvocationTargetException-", e);
					e.printStackTrace();
				}
			}
		}
		if (manager.setupFailed) {
			LogUtil.e("BluetoothCommManager_raw", "openFailedReturned,setup thread now return--3");
			BluetoothCommManager2.testScanDelay++;
			return;
		}
		// Stage C: a method 3 fallback; unlike stage B it has no API-level condition.
		if ((!connectSuccess) && (!manager.scanFinished)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			if (manager.userAborted || manager.calibrating || manager.scanTimedOut
					|| manager.pairing || (Build.MODEL.equals("MX4") && BluetoothCommManager2.connectFinished)) {
				LogUtil.e("BluetoothCommManager_raw", "isBreakOpenProcess=" + manager.userAborted
						+ ",isCalibrating=" + manager.calibrating + ",isOpenWithPara="
						+ manager.scanTimedOut + ",pairing=" + manager.pairing);

				LogUtil.e("BluetoothCommManager_raw", "user BreakOpenProcess--5");
				if (manager.setupThread != null) {
					manager.setupThread = null;
				}
				manager.setupSuccess = false;
				manager.connectCondition.open();
				return;
			}

			// Fall back to RfCommMethod 3 if it has not been tried yet
			if (usedRfCommMethod3 == 0) {
				LogUtil.d("BluetoothCommManager_raw", "try connect--RfCommMethod=3--sleep 3s ");
				LogUtil.d("BluetoothCommManager_raw", "RfCommMethod=3 ");
				try {
					// The flag is set after creation, so an IOException from
					// createRfcommSocketToServiceRecord reaches the outer catch and leaves
					// usedRfCommMethod3 at 0.
					socket = device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
					usedRfCommMethod3 = 1;
					try {
						if (socket == null) {
							LogUtil.e("BluetoothCommManager_raw", "mmSocket == null--3--");
						} else {
							if (BluetoothCommManager2.connectFinished) {
								LogUtil.d("BluetoothCommManager_raw", "user set no delay,so no delay--4");
							} else {
								Thread.sleep(3000);
							}
							LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()---3 ");
							socket.connect();
							if (usedRfCommMethod3 == 1) {
								BluetoothCommManager2.defaultBtParam1 = 3;
							}
							manager.pairOverride = 3;
							if (manager.commParam.XCP_getSleepTime() == 3000) {
								LogUtil.d("BluetoothCommManager_raw",
										"para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
								manager.rfOverride = 3000;
							} else {
								manager.rfOverride = 1000;
							}
							if (manager.pairResult == 0) {
								manager.pairMode = manager.pairResult;
							}
							BluetoothCommParam parSaved = new BluetoothCommParam(
									manager.pairOverride, manager.rfOverride,
									manager.pairMode);
							if (!manager.saveBluetoothCommParameterToFileSystem2(
									BluetoothCommManager2.context, parSaved)) {
								LogUtil.e("BluetoothCommManager_raw",
										"saveBluetoothCommParameterToFileSystem() failed");
							}
							connectSuccess = true;
						}

					} catch (IOException e) {
						LogUtil.e("BluetoothCommManager_raw",
								"connect failed--4--IOException--message="
										+ e.getMessage());
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
						if (e.getMessage().contains("Host is down")) {
							manager.setupThread = null;
							manager.setupSuccess = false;
							manager.connectCondition.open();
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--1--InterruptedException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--6--NullPointerException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					LogUtil.logException("BluetoothCommManager_raw", "IllegalArgumentException-", e);
					e.printStackTrace();
				}
			}
		}
		if (manager.setupFailed) {
			LogUtil.e("BluetoothCommManager_raw", "openFailedReturned,setup thread now return--4");
			BluetoothCommManager2.testScanDelay++;
			return;
		}
		// Stage D: the method 2 fallback, the last attempt before reporting failure.
		if ((!connectSuccess) && (!manager.scanFinished)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			if (manager.userAborted || manager.calibrating || manager.scanTimedOut
					|| manager.pairing || (Build.MODEL.equals("MX4") && BluetoothCommManager2.connectFinished)) {

				LogUtil.e("BluetoothCommManager_raw", "user BreakOpenProcess--6");
				LogUtil.e("BluetoothCommManager_raw", "isBreakOpenProcess=" + manager.userAborted
						+ ",isCalibrating=" + manager.calibrating + ",isOpenWithPara="
						+ manager.scanTimedOut + ",pairing=" + manager.pairing);

				if (manager.setupThread != null) {
					manager.setupThread = null;
				}
				manager.setupSuccess = false;
				manager.connectCondition.open();
				return;
			}

			// Fall back to RfCommMethod 2 if it has not been tried yet
			if (usedRfCommMethod2 == 0) {
				LogUtil.d("BluetoothCommManager_raw", "try connect--RfCommMethod=2--sleep 3s ");
				try {
					LogUtil.d("BluetoothCommManager_raw", "RfCommMethod=2 ");
					// The argument 6 is the same one used for method 2 in the constructor and in
					// the retry.
					socket = ClsUtils.createInsecureRfcommSocket(device.getClass(), device, 6);
					usedRfCommMethod2 = 1;
					try {
						if (socket == null) {
							LogUtil.e("BluetoothCommManager_raw", "mmSocket == null--4--");
						} else {
							if (BluetoothCommManager2.connectFinished) {
								LogUtil.d("BluetoothCommManager_raw", "user set no delay,so no delay--5");
							} else {
								Thread.sleep(3000);
							}
							LogUtil.d("BluetoothCommManager_raw", "BEGIN mmSocket.connect()---2 ");
							socket.connect();
							if (usedRfCommMethod2 == 1) {
								BluetoothCommManager2.defaultBtParam1 = 2;
							}
							// The settings are updated and saved only when pairResult is 0.
							// Otherwise pairOverride, rfOverride and the stored parameter stay as
							// they were, yet the connection still counts as a success.
							if (manager.pairResult == 0) {
								manager.pairMode = manager.pairResult;
								manager.pairOverride = 2;
								if (manager.commParam.XCP_getSleepTime() == 3000) {
									LogUtil.d("BluetoothCommManager_raw",
											"para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---3 ");
									manager.rfOverride = 3000;
								} else {
									manager.rfOverride = 1000;
								}
								BluetoothCommParam parSaved = new BluetoothCommParam(
										manager.pairOverride, manager.rfOverride,
										manager.pairMode);
								if (!manager.saveBluetoothCommParameterToFileSystem2(
										BluetoothCommManager2.context, parSaved)) {
									LogUtil.e("BluetoothCommManager_raw",
											"saveBluetoothCommParameterToFileSystem() failed");
								}
							}
							connectSuccess = true;
						}

					} catch (IOException e) {
						LogUtil.e("BluetoothCommManager_raw",
								"connect failed--3--IOException--message="
										+ e.getMessage());
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
						if (e.getMessage().contains("Host is down")) {
							manager.setupThread = null;
							manager.setupSuccess = false;
							manager.connectCondition.open();
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--3--InterruptedException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
						LogUtil.e("BluetoothCommManager_raw", "connect failed--7--NullPointerException");
						if (manager.setupThread != null) {
							manager.setupThread.cancel4();
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		// No stage connected, so failure is reported. This is reached only when every setupFailed
		// check above found it false.
		if (!connectSuccess) {
			LogUtil.e("BluetoothCommManager_raw", "connect failed");
			manager.setupThread = null;
			manager.setupSuccess = false;
			manager.connectCondition.open();
			return;
		}
		LogUtil.d("BluetoothCommManager_raw", "connect ok");
		// The connected socket moves to the manager. Any previous read thread is cancelled and
		// dropped before a new one is started on this socket.
		manager.socket = socket;
		manager.setupThread = null;
		if (manager.dataConnection != null) {
			manager.dataConnection.cancel();
			manager.dataConnection = null;
		}
		manager.dataConnection = new BluetoothReadThread(manager, socket);
		manager.dataConnection.start();
		try {
			// setupSuccess is set only after the read thread has started and this 50 ms pause has
			// passed, so a waiter released by connectCondition finds dataConnection already
			// started.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		manager.setupSuccess = true;
		manager.connectCondition.open();

	}
}
