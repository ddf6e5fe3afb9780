/*
 * Lets the user connect a network printer by IP address and port, either as a new printer or as a
 * replacement for the printer whose id arrived in the intent. A tap on the connect button
 * validates the fields, fills or reuses one PrinterConnectData and asks QNPrinterManager to pair.
 * The outcome comes back later as an "action.printer.connection.user" broadcast, handled by the
 * receiver that onCreate registers. On success, connectSuccess stores the printer directly, or for
 * a replacement with a named config first uploads the new settings and swaps the printers only if
 * the server accepts them.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintControlDevice;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.SaveUpdatePrintConfig;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.iterface.TextWatcher;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetConnectionActivity extends BaseActivity {
	private static final String TAG = "NetActivity";
	private static final String DATA_PRINTER_ID = "data_printer_id";
	private static final String IP_REX = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
	@BindView(R.id.et_ip)
	EditText inputIpEt;
	@BindView(R.id.et_port)
	EditText inputPortEt;
	@BindView(R.id.bt_conn_net)
	Button connectNetBT;


	private QNPrinter qnPrinter;
	private QNPrinterManager printerService;
	/**
	 * Created on the first connect attempt and then reused, so a retry keeps the same printer id;
	 * the receiver ignores any broadcast whose id differs from this one.
	 */
	private PrinterConnectData printerConnectData;
	private String changePrinterId;//被替换的打印机id
	private PrinterConnectReceiver receiver = null;
	private Dialog dialog;
	private WifiManager wifiManager;
	/**
	 * True from the connect tap until a non-connecting status arrives; while set, checkInput
	 * leaves the button alone.
	 */
	private boolean isConnecting;

	/**
	 * A non-empty printerId puts the screen in replace mode; without the extra a new printer is
	 * added.
	 */
	public static Intent newIntent(String printerId) {
		Intent intent = new Intent(GlobalContext.getInstance(), NetConnectionActivity.class);
		intent.putExtra(DATA_PRINTER_ID, printerId);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printer_connection_net);
		// Binding must come before initView, which uses the bound views.
		ButterKnife.bind(this);
		// Registered before any pairing can start, so that no status broadcast for this screen is
		// missed.
		registerConnectReceiver();
		getIntentData();
		printerService = QNPrinterManager.getInstance();
		initView();
		isOpenWifi();
	}

	private void getIntentData() {
		if (getIntent().hasExtra(DATA_PRINTER_ID))
			changePrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
	}

	@OnClick(R.id.bt_conn_net)
	void onConn_1_Clicked() {
		String mPrinterIp = inputIpEt.getText().toString().trim();
		String mPrinterPort = inputPortEt.getText().toString();

		if (TextUtils.isEmpty(mPrinterIp)) {
			UITools.Toast("IP地址不能为空");
			return;
		}
		if (TextUtils.isEmpty(mPrinterPort)) {
			UITools.Toast("端口号不能为空");
			return;
		}
		// checkIP returns true for every input, so only the regex below rejects a malformed
		// address.
		if (!checkIP()) {
			UITools.Toast("IP地址不正确");
			return;
		}
		Pattern pattern = Pattern.compile(IP_REX);
		Matcher matcher = pattern.matcher(mPrinterIp);
		if (!matcher.matches()) {
			UITools.makeToast("IP地址格式错误", NetConnectionActivity.this);
			return;
		}
		// Only the length is checked: "9100" passes and "10000" is rejected.
		if (mPrinterPort.length() > 4) {
			UITools.makeToast("端口号格式错误", NetConnectionActivity.this);
			return;
		}
		int mPrinterPortNum = Integer.valueOf(mPrinterPort);

		// A non-empty id for this IP means a stored printer already uses it, so no second
		// connection is made.
		if (!TextUtils.isEmpty(QNPrinterSetting.getPrinterIdByIp(mPrinterIp))) {
			UITools.Toast("此IP地址对应的打印机已经连接过，不需重新连接");
			return;
		}

		LogUtils.e(TAG, "mPrinterIp   = " + mPrinterIp);
		LogUtils.e(TAG, "mPrinterPort = " + mPrinterPortNum);

		// The id is chosen only once: a fresh UUID when adding, or the replaced printer's id.
		// Later attempts change only the IP and port.
		if (printerConnectData == null) {
			printerConnectData = new PrinterConnectData();
			if (TextUtils.isEmpty(changePrinterId))
				printerConnectData.setPrinterId(CommonUtils.getUUIDString());
			else
				printerConnectData.setPrinterId(changePrinterId);
			printerConnectData.setPrinterType(QNPrinter.ETHERNET);
			printerConnectData.setEthernetIP(mPrinterIp);
			printerConnectData.setEthernetPort(mPrinterPortNum);
		} else {
			printerConnectData.setEthernetIP(mPrinterIp);
			printerConnectData.setEthernetPort(mPrinterPortNum);
		}

		// The button is locked before pairing starts, so a second tap cannot launch a parallel
		// attempt.
		showConnecting();

		// The result of pairing is not known here; the receiver reports it later.
		qnPrinter = printerService.pairedDevice(printerConnectData);
	}

	private boolean checkIP() {
		String ip = inputIpEt.getText().toString();
		return true;
	}

	/**
	 * 显示正在连接
	 */
	private void showConnecting() {
		isConnecting = true;
		connectNetBT.setClickable(false);
		connectNetBT.setText("正在连接...");
		connectNetBT.setBackgroundColor(getResources().getColor(R.color.bg_connecting));
	}

	/**
	 * 显示连接完成
	 */
	private void showConnectedDone() {
		isConnecting = false;
		connectNetBT.setClickable(true);
		connectNetBT.setText("连接");
		connectNetBT.setBackgroundColor(getResources().getColor(R.color.bg_connected));
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		setTitle(getString(R.string.conn_printer));
		inputIpEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				checkInput();
			}
		});
		inputPortEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				checkInput();
			}
		});
		// Binding attached a click listener, which makes the button clickable, so it is turned off
		// again here until checkInput finds both fields filled.
		connectNetBT.setClickable(false);
	}

	/**
	 * The button is clickable only while both trimmed fields are non-empty and no connection is pending.
	 */
	private void checkInput() {
		if (isConnecting)
			return;
		String ip = inputIpEt.getText().toString().trim();
		String port = inputPortEt.getText().toString().trim();
		if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
			connectNetBT.setClickable(true);
		} else {
			connectNetBT.setClickable(false);
		}
	}

	/**
	 * 连接完成
	 */
	private void connectSuccess() {

		// printerId equals changePrinterId when replacing, because the connect tap seeded the data
		// with that id.
		String printerId = printerConnectData.getPrinterId();
		if (!TextUtils.isEmpty(changePrinterId)) {//替换打印机
			PrinterConfigData printerConfig = QNPrinterSetting.getPrinterConfigById(changePrinterId);
			// With no config, or a config without a name, nothing needs to go to the server. The
			// printer is saved locally and a default config is created only if none exists.
			if (printerConfig == null || TextUtils.isEmpty(printerConfig.getPrinterName())) {//被替换打印机没有配置信息
				printerService.savePrinterData(printerConnectData);
				if (printerConfig == null)
					printerService.savePrinterConfig(printerId);
				printerService.savePrinter(qnPrinter);

				finish();
			} else {
				// The old printer is closed and its stored data removed only once the server
				// accepts the change.
				uploadPrinterData();
			}
		} else {//添加打印机
			printerService.savePrinterData(printerConnectData);
			printerService.savePrinterConfig(printerId);
			printerService.savePrinter(qnPrinter);

			startActivity(PrinterDetailActivity.newIntent(printerId));
			finish();
		}
	}

	private void showConnectProgress(String message) {
		// A new dialog is made on each call and held in the field so that cancelConnectProgress
		// can dismiss it.
		dialog = UITools.createLoadingDialog(NetConnectionActivity.this, message, true);
		if (!dialog.isShowing())
			dialog.show();
	}

	private void cancelConnectProgress() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
	}

	/**
	 * Called only when the replaced printer has a named config. Its settings are sent together
	 * with the new connection parameters as one JSON "data" field.
	 */
	private void uploadPrinterData() {
		showConnectProgress("正在提交数据，请稍候...");
		Map<String, String> params = new HashMap<>();
		params.put("data", getUploadData());
		PrintHttpRequest.saveUpdatePrinterConfig(params, new OnRequestListener() {
			@Override
			public void onRequest(boolean isSuccess) {
				cancelConnectProgress();
				if (isSuccess) {
					UITools.Toast("替换成功！");
					//关闭被替换的打印机，并从打印机集合中删除
					printerService.closePrinter(changePrinterId);
					QNPrinterSetting.deletePrinterConnectDataById(changePrinterId);
					// The new data carries the replaced printer's id, so it is saved only after
					// the old entry under that id is closed and deleted.
					printerService.savePrinterData(printerConnectData);
					printerService.savePrinter(qnPrinter);

					finish();
				} else {
					UITools.Toast("替换打印机失败！");
					//关闭当前连接的打印机
					if (qnPrinter != null)
						qnPrinter.close();
				}

			}
		});
	}

	private String getUploadData() {
		SaveUpdatePrintConfig uploadData = new SaveUpdatePrintConfig();
		// Not null here, because uploadPrinterData is reached only when connectSuccess found a
		// named config for changePrinterId.
		PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById(changePrinterId);
		PrinterConfig printerConfig = new PrinterConfig();
		// The replaced printer's id, name, creation time and copy counts are kept; only the
		// connection type and parameters come from the new connection.
		printerConfig.setId(changePrinterId);
		printerConfig.setConnectParam(printerConnectData.getConnectParam());
		printerConfig.setStatus(0);
		printerConfig.setConnectType(printerConnectData.getPrinterType());
		printerConfig.setCreateTime(printerConfigData.getCreateTime());
		printerConfig.setDeviceId(Constant.getDeviceId());
		printerConfig.setKitchenCouplet(printerConfigData.getKitchenCount());
		printerConfig.setName(printerConfigData.getPrinterName());
		printerConfig.setPrintKitchenDishType(printerConfigData.getStringKitchenType());
		printerConfig.setReceiptCouplet(printerConfigData.getCustomCount());

		PrintControlDevice printControlDevice = new PrintControlDevice();
		uploadData.setPrinterConfig(printerConfig);
		// The device part is sent as a freshly constructed PrintControlDevice with no fields set.
		uploadData.setPrintControlDevice(printControlDevice);
		Gson gson = new Gson();
		return gson.toJson(uploadData);
	}

	private void registerConnectReceiver() {
		receiver = new PrinterConnectReceiver();
		receiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener() {
			@Override
			public void onStatusChanged(Intent intent) {
				String action = intent.getAction();
				// The filter also admits "action.printer.connection.default", but only the "user"
				// action has a case; any other action falls through with no effect.
				switch (action) {
					case "action.printer.connection.user":
						String printerId = intent.getStringExtra("extra_printer_id");
						int printerStatus = intent.getIntExtra("extra_printer_status", -1);
						LogUtils.e(TAG, "printerId = " + printerId);
						LogUtils.e(TAG, "printerStatus = " + printerStatus);
						// Broadcasts arriving before any connect tap, or for other printers, are
						// dropped.
						if (printerConnectData == null || !printerConnectData.getPrinterId().equals(printerId))
							return;
						// Any final status restores the button and sends
						// "action.printer.connection.start".
						if (printerStatus != QNPrinter.STATUS_CONNECTING) {
							showConnectedDone();
							PrinterUtils.sendBroadcast(new Intent("action.printer.connection.start"));
						}
						// Statuses other than these three are handled only by the button reset
						// above.
						if (printerStatus == QNPrinter.STATUS_CONNECTED) {
							connectSuccess();
						} else if (printerStatus == QNPrinter.STATUS_DISCONNECT || printerStatus == QNPrinter.STATUS_LOST) {
							UITools.Toast("连接失败！");
							//关闭当前连接的打印机
							if (qnPrinter != null) {
								qnPrinter.close();
								// Cleared so that a later connectSuccess or retry does not use the
								// closed printer.
								qnPrinter = null;
							}
						}
						break;
				}
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.printer.connection.default");
		filter.addAction("action.printer.connection.user");
		// Unregistered in onDestroy, so broadcasts reach this screen only while it exists.
		registerReceiver(receiver, filter);
	}

	private void unRegisterConnectReceiver() {
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterConnectReceiver();
	}


	public void isOpenWifi() {
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The prompt appears only when Wi-Fi is off; a null WifiManager skips it.
		if (wifiManager != null && !wifiManager.isWifiEnabled()) {
			CommonDialog commonDialog = new CommonDialog(this,
					new CommonDialog.clickListener() {
						@Override
						public void clickSure(String isSure) {
							// Only the value "1" from the dialog opens the system Wi-Fi settings;
							// any other value just closes the prompt.
							if("1".equals(isSure)){
								Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
								startActivity(intent);
							}
						}
					},"开启WLAN","未开启WLAN，是否开启？","取消","连接");

			commonDialog.show();
		}
	}


}
