package com.dorsaza.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dorsaza.robert.comm.api.CalibrateParamCallback;
import com.dorsaza.robert.comm.api.CommunicationCallBack;
import com.dorsaza.robert.comm.api.CommunicationManagerBase;
import com.dorsaza.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.dorsaza.robert.comm.api.DeviceInfo;
import com.dorsaza.tms_for_noack.NoAckDownloader;
import com.dorsaza.tms_for_noack.NoAckLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.locks.Lock;

public class BluetoothCommManager2 extends CommunicationManagerBase{

	private static final String LOG_TAG = "BluetoothCommManager_raw";
	private static BluetoothCommManager2 instance;
	static Handler mainHandler;
	BluetoothSocket socket;

	private static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	private static boolean connectReceiverRegistered;

	// signalled on ACL disconnect, awaited while closing
	static ConditionVariable aclDisconnectCondition = new ConditionVariable();

	private DiscoveryHandler discoveryHandler;

	Lock openLock = null;
	Lock stateLock = null;

	private boolean opened = false;

	static Context context;

	boolean closing = false;
	private boolean exchanging = false;
	/**
	 * This default is 5000 ms. Every exchangeData call overwrites it with its own timeout.
	 */
	private long exchangeTimeout = 5000;

	CommunicationCallBack callBack = null;// 接收数据发送结果等的回调接口
	static BluetoothDevice currentDevice;
	//used for noack download
	NoAckDownloader noAckHelper;
	boolean exchangeStarted,scanFinished;
	DownloadCallback downloadCallback;
	boolean downloading;
	static boolean closed;
	private static boolean closeNoWaitAclDisconnect;

	SetupConnectionThread2 setupThread;
	
	private HandlerThread broadcastThread = null;

	private CtrlThread ctrlThread = null;

	BluetoothReadThread dataConnection;

	private UnpackDataThread unpackThread = null;

	Handler sendHandler = null;

	ConditionVariable sendCondition = null;

	boolean connecting = false;

	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	
	Timer exchangeTimer = null;
	int communicationMode = -1;
	/**
	 * All three defaults start at -1.
	 */
	static short defaultBtParam1 = -1,
			defaultBtParam2 = -1,
			defaultBtParam3 = -1;

	private Timer scanTimeoutTimer;
	//used for search device
	boolean connectReady;
	ConditionVariable enableCondition;
	Context searchContext;
	SearchState searchState;
	BluetoothAdapter defaultAdapter;
	private boolean exchangeTimerEnabled;

	final BroadcastReceiver discoveryReceiver;
	private final BroadcastReceiver adapterStateReceiver;

	// calibration state
	CalibrateParamCallback calibrateCallback;
	private String calibrateMessage;
	double calibrateProgress;
	double calibrateTotal;
	BluetoothCommParam currentCommParam;
	boolean calibrating;
	private boolean calibrateStopped;
	
	@Override
	public boolean calibrateCommParameter(String identifier, CalibrateParamCallback callback) {
		// A null identifier or a calibration already running returns false at once. Every outcome
		// is reported through a notifier started here, but only when a callback is given.
		LogUtil.d(LOG_TAG, "calibrateCommParameter begin!!");
		calibrateCallback = callback;
		if(identifier==null){
			if(callback!=null){
				LogUtil.d(LOG_TAG, "calibrateCommParameter--identifiers==null");
				calibrateMessage = "identifiers==null";
				new CalibrateNullIdNotifier(this,calibrateMessage).start();
			}
			calibrating = false;
			return false;
		}
		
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
		// b is the sum 0+1+...+12 = 12*13/2 = 78. It is the progress total, and c adds i on each
		// attempt. After attempt i=3, c is 0+1+2+3 = 6, so progress is 6/78. It reaches 78 only on
		// the last attempt.
		double b = 1.0/2.0*12*(12+1);//sum 0-12
		double c = 0;
		// There are 13 attempts, i = 0..12. Attempt 0 uses the default parameters and the others
		// use parameter numbers 1..12. The first attempt that opens ends the search.
		for (int i=0; i <= 12;i++) {// 默认参数及12种通信参数的尝试
			// A stop request is seen only between attempts. An attempt already running, with its 3
			// s pause and open, runs to the end first.
			if(calibrateStopped){
				LogUtil.d(LOG_TAG, "calibrateCommParameter--exit beacuse stopCalibrate()");
				if(callback!=null){
					calibrateMessage = "stopCalibrate successful";
					new CalibrateStopNotifier(this,calibrateMessage).start();
				}
				calibrating = false;
				return false;
			}
			currentCommParam = new BluetoothCommParam((short)i);
			LogUtil.d(LOG_TAG, "calibrateCommParameter--try use PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber());
			c = c + i;
			if(callback!=null){
				calibrateMessage = i==0?"try use PARAMETER_NUMBER_DEFAULT to open":"try use PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" to open";
				calibrateProgress = c;
				calibrateTotal = b;
				new CalibrateTryNotifier(this,calibrateMessage).start();
			}//end of callback
			// This releases the connection left by the previous attempt. closeResource returns at
			// once when nothing is open.
			closeResource();
			BluetoothDevice bd = defaultAdapter.getRemoteDevice(identifier);
            // A bonded device is unbonded before every attempt, so each parameter set is tried
            // from an unpaired state. A failed or throwing removeBond is only logged and the
            // attempt goes on.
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
				// This 3000 ms pause runs on every attempt. A full run of 13 failing attempts
				// spends at least 39 s here alone.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			int ret = tryOpenDevice3(identifier, currentCommParam);
			if(ret==0){//open success, then callback(SUCCESS) and return
				LogUtil.d(LOG_TAG, "calibrateCommParameter--PARAMETER_NUMBER_"+currentCommParam.getBluetoothParamNumber()+" is ok");
				// Even on success the connection is closed again. Calibration only finds a working
				// parameter set and leaves the device closed.
				closeResource();
				if(callback!=null){
					if(i==0){
						// Attempt 0 means the defaults, so the reported parameter is built from
						// the static default values instead of number 0.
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
		LogUtil.d(LOG_TAG, "calibrateCommParameter--sorry...all para is failed,");
		if(callback!=null){
			calibrateMessage = "all PARAMETER_NUMBER failed";
			new CalibrateAllFailedNotifier(this,calibrateMessage).start();
		}
		calibrating = false;
		return false;
	}

	@Override
	public void cancelDownload() {
	}

	@Override
	public int cancelExchange() {
		// The notifier is started under openLock, so a cancel waits for a running exchange or
		// close to release the lock. The return value is always -5.
		openLock.lock();
		new CancelExchangeNotifier(this).start();
		openLock.unlock();
		return -5;
	}

	@Override
	public synchronized void closeDevice() {
		// openLock is held for the whole close, so exchangeData and cancelExchange wait until
		// teardown has finished.
		openLock.lock();
		if (!opened) {
			LogUtil.d(LOG_TAG, "closeDevice--not open");
			openLock.unlock();
			return;
		}
		LogUtil.d(LOG_TAG, "closing device");
		// These flags are set before teardown begins, so threads still running can see the close.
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
		// This releases any thread blocked on sendCondition, so it does not stay blocked after the
		// handlers are gone.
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
		// This waits for the ACL disconnect signal: up to 3000 ms normally, or 500 ms after
		// setCloseNoWaitAclDisconnect(true). block returns early if the condition is already open.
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
		// Resetting the condition makes the next close wait for a fresh disconnect. Without it, a
		// later block would return at once.
		aclDisconnectCondition.close();

		if (broadcastThread != null) {
			broadcastThread.quit();
			broadcastThread = null;
		}else{
			LogUtil.d(LOG_TAG, "broadcastThreadConnect=null");
		}
		LogUtil.d(LOG_TAG,"closeResource()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
		// Unregistering is guarded by the flag. A receiver that is already gone is only logged.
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
		// On a normal close that took under 2000 ms, a further 1000 ms pause follows. Example: the
		// signal arrives after 400 ms, plus the 100 ms sleep, gives about 500 ms, so 1000 ms is
		// added. A wait that timed out at 3000 ms adds nothing.
		if(!closeNoWaitAclDisconnect && tempMillis < 2000){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The short-wait flag applies to one close only.
		closeNoWaitAclDisconnect = false;
		stateLock = null;
		openLock.unlock();
		LogUtil.d(LOG_TAG, "closing device end");
	}

	@Override
	public synchronized void closeResource() {

		// This runs the same teardown sequence as closeDevice, including the same waits and flag
		// resets.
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

		if (broadcastThread != null) {
			broadcastThread.quit();
			broadcastThread = null;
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

	@Override
	public void downLoad(String file, DownloadCallback callback) {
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
		// While this is set, exchangeData returns -3 and a second downLoad is refused.
		downloading = true;
		//use noack
		noAckHelper = new NoAckDownloader(this.socket, file);
		int ret = noAckHelper.sendFile(file, callback);
		String toastMsg = null;
		if(ret!=0){
			NoAckLog.e(LOG_TAG, "landi_download.downLoad failed,ret="+ret);
			// The return codes of sendFile are only turned into a log message here.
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
		// After a download, closing waits only 500 ms for the ACL signal and skips the extra 1000
		// ms pause.
		setCloseNoWaitAclDisconnect(true);
		// The connection is closed after every download, whether sendFile succeeded or not. The
		// result text is only logged, not returned.
		closeResource();
		noAckHelper.cancelSend();
		downloading = false;
		noAckHelper = null;
	}

	@Override
	public void downLoad(final String file, DownloadCallback callback, String userCode) {
		this.downloadCallback = callback;
		if(!opened){
			LogUtil.e(LOG_TAG,"downLoad-1-: Device is not open");
			// Same flow as the two-argument downLoad, except that userCode is passed on to
			// sendFile.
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

		// Return codes are -2 when not open, -3 while downloading and -1 while an exchange is
		// running. On success the data is written, onSendOK is called, and 0 is returned.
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
		Log.d(LOG_TAG, "Enter Sending!");
		exchanging = true;
		exchangeTimeout = timeout;
		// Any earlier timeout timer is cancelled first, so at most one timeout is pending. The
		// timeout is in milliseconds.
		if(exchangeTimerEnabled){
			if (exchangeTimer != null) {
				exchangeTimer.cancel();
				exchangeTimer = null;
			}
			exchangeTimer = new Timer();
			exchangeTimer.schedule(new ExchangeTimeoutTask(this), exchangeTimeout);
		}
		writeBytes(lengths);
		// This overload reuses the callback stored by an earlier call, which may be null.
		if(callBack!=null){
			callBack.onSendOK();
		}
		setState(4);
		exchanging = false;
		Log.d(LOG_TAG, "mSendingLock.unlock()");
		openLock.unlock();
		return 0;
	}

	/*
	 * 与后台交易的发送数据方法
	 */
	@Override
	public int exchangeData(List lengths, long timeout, CommunicationCallBack callBack) {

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
		// This replaces the stored callback for all later exchanges, including ones made through
		// the overload without a callback.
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
		writeBytes(lengths);
		if(this.callBack!=null){
			this.callBack.onSendOK();
		}
		setState(4);
		exchanging = false;
		Log.d(LOG_TAG, "mSendingLock.unlock()");
		openLock.unlock();
		return 0;
	}

	@Override
	public synchronized ArrayList getBondedDevices() {
		LogUtil.d(LOG_TAG, "getBondedDevices() begin!");
		if(context==null){
			LogUtil.d(LOG_TAG, "ctx==null");
			return null;
		}
		// If Bluetooth is off, the adapter is switched on first. The adapter state receiver runs
		// on a temporary HandlerThread.
		if(!defaultAdapter.isEnabled()){// 蓝牙没打开，先打开蓝牙
			LogUtil.e(LOG_TAG, "Bluetooth is not open,opening now!");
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
			// This waits up to 10,000 ms for the enable signal. It then resets the condition so a
			// later call waits again.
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
			// If the adapter did not come up, the method returns null. It also returns null with
			// no context, on a failed register or enable, or when the system returns no bond set.
			// With no bonded devices the list is empty.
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
		for(BluetoothDevice d: bondedDevices){
			LogUtil.d(LOG_TAG, "bondedDevice:name="+d.getName()+",address="+d.getAddress());
			DeviceInfo di = new DeviceInfo();
			di.setName(d.getName());
			di.setIdentifier(d.getAddress());
			// Every entry comes from the bonded set, so each is marked as paired.
			di.setBtPairedStatus(true);
			di.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
			deviceList.add(di);
		}
		return deviceList;
	}
	
	@Override
	public boolean isConnected() {
		return opened;
	}
	
	@Override
	public int getCommunicationMode() {
		// This always returns 0, whatever value communicationMode holds.
		return 0;
	}
	
	@Override
	public DeviceCommunicationChannel getDeviceCommunicationChannel(){
		return DeviceCommunicationChannel.BLUETOOTH_RAW;
	}

	public synchronized void stopDiscovery2(){
		LogUtil.d(LOG_TAG, "stopDiscovery()--begin--");
		LogUtil.d(LOG_TAG, "sSearchState="+searchState);
		// Discovery is cancelled and the receiver unregistered only when a search was started.
		// Message 0x1 is sent in every case.
		if(searchState!=SearchState.NOTSTART){//搜索被打开或者完成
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
}
