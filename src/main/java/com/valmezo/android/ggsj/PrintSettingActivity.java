/*
 * Shows and edits the printer setup: which printer prints the customer copy and which the kitchen
 * copy (Bluetooth set 1, Bluetooth set 2 or USB), whether N8 or cloud printing is used instead,
 * plus auto-print flags, copy count and font size. Each setting change is sent to the server and
 * saved in PrinterUtils only when the request succeeds. Auto-connect starts the USB service and
 * then at most one Bluetooth connect service at a time; the PrintStatusReceiver result broadcast
 * moves it from set 1 on to set 2. The fields flag, finish1 and finish2 track that sequence, and
 * connDialog stays up until checkConnectFinish sees it done. IfIgnoreCheckChange keeps
 * programmatic checkbox updates from sending requests, and both receivers are live only between
 * onStart and onStop.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.ConnectPrinter;
import com.valmezo.android.ggsj.dialog.DisconnectPrinterDialog;
import com.valmezo.android.ggsj.dialog.SelectN8ForPrintDialog;
import com.valmezo.android.ggsj.helper.BluetoothService;
import com.valmezo.android.ggsj.helper.UsbController;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.PrintNumSettingPopupWindow;
import com.valmezo.android.ggsj.popup.TextFontPopupWindow;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.service.BluePrinterConnectService;
import com.valmezo.android.ggsj.service.UsbPrinterConnectService;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class PrintSettingActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "PrintSettingActivity";
	private Dialog connDialog;
	/**
	 * Registered in onStart for the action "com.valmezo.android.print"; its ConnectedListener is
	 * the listener field built in initListener.
	 */
	private PrintStatusReceiver receiver ;
	private TextView printerName;
	private TextView cloudPrinterStatu;
	/**
	 * Kept as a field so anonymous callbacks can reach the activity, and cast to Activity there to
	 * ask isFinishing before touching dialogs.
	 */
	private Context mContext=this;
	private CheckBox auto_print_kitchen,auto_print_customer;

	/**
	 * Must be assigned by initListener before onCreate passes it to receiver.setConnectedListener,
	 * because that call hands over the field's value at that moment.
	 */
	private PrintStatusReceiver.ConnectedListener listener;
	/**
	 * Which Bluetooth set this screen last started a connect service for: 0 none, 1 or 2. The
	 * result broadcast uses it to decide which finish flag to set and whether to go on to set 2.
	 */
	private int flag = 0;
	/**
	 * Each finish flag becomes true once its set is settled: skipped as not needed, found already
	 * connected, or its result broadcast has arrived.
	 */
	private boolean finish1 = false;
	private boolean finish2 = false;
	//true表示连上，false表示无法连接
	private boolean connect1 = false;
	private boolean connect2 = false;
	
	private RelativeLayout customer_lay;
	private RelativeLayout kitchen_lay;
	private RelativeLayout printer_disconnect_lay;
	private ImageView left_img;
	private ImageView right_img;
	private TextView left_conn;
	private TextView right_conn;
	private TextView left_status;
	private TextView right_status;
	private DisconnectPrinterDialog openBluetoothDialog;
	
	
	private LinearLayout printer_lay;
	private Button print_test;
	private RelativeLayout print_num_setting;
	private RelativeLayout textSizeSetting_layout;
	private TextView print_num_txt;
	private TextView textSizeSetting_tv;
	private static String connectCount = "0";
	private PrintNumSettingPopupWindow popup;
	private String auto_print = "1";
	private String not_auto_print = "0";
	private View view;
	/**
	 * Label picked in the font popup; fontHttpRequest shows it only after the server accepts the
	 * change.
	 */
	private String textFont;
	
	private RelativeLayout print_by_n8;
	private View topLayDivider;
	private CheckBox sh_distinguish_table_num;
	/**
	 * Created on first need and then reused, so later shows reuse the first instance and its
	 * callback.
	 */
	private SelectN8ForPrintDialog dialog;
	private LoginValueUtils utils;
	/**
	 * Raised around programmatic setChecked calls so both auto-print listeners return early
	 * instead of sending a request that would echo the value back.
	 */
	private boolean IfIgnoreCheckChange = false;
	/**
	 * One dialog shared by every server update on this screen, so whichever request finishes first
	 * dismisses it.
	 */
	private Dialog waittingDialog;
	
	/**
	 * Order matters: the listener exists before the receiver takes it, and both loading dialogs
	 * exist before findView, which may call connection() and show connDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_setting);
		setTitle("打印机设置");
		initListener();
		utils = new LoginValueUtils();
		connDialog = UITools.createLoadingDialog(this, "正在连接打印机,请稍候...", true);
		waittingDialog = UITools.createLoadingDialog(this, "正在更新，请稍候...", true);
		receiver = new PrintStatusReceiver();
		receiver.setConnectedListener(listener);
		findView();
		
		initDialog();
		// An empty stored text size has no letter form, so the standard label "标准" is shown;
		// otherwise PrintUtils converts the stored code.
		if (!PrinterUtils.getPrintTextSize().isEmpty()) {
			textSizeSetting_tv.setText(PrintUtils.transformToLetters(PrinterUtils.getPrintTextSize()));
		} else {
			textSizeSetting_tv.setText("标准");
		}
		// Created here so onStart can register it on every start.
		fontSizeReceiver = new FontSizeReceiver();
	}

	/**
	 * Registers both receivers each time the screen becomes visible, paired with the unregistering
	 * in onStop. In N8 mode the local printer panels are hidden and no status check runs.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 动态注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valmezo.android.print");
		registerReceiver(receiver, filter);
		//广播更新打印字体大小
		IntentFilter mIntentFilter = new IntentFilter("com.valmezo.android.ggsj.PrintFontSizeChange");
		mIntentFilter.addAction("com.valmezo.android.ggsj.PrintStatuChange");
		registerReceiver(fontSizeReceiver, mIntentFilter);
		if(!PrinterUtils.ifUseN8Print()){
			checkConnection();
		}else{
			printer_lay.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Both receivers are created in onCreate, so by the time onStop runs they are set and
		// registered.
		if (receiver != null) {
			unregisterReceiver(receiver); // 释放资源
		}
		if(fontSizeReceiver!=null){
			unregisterReceiver(fontSizeReceiver);
		}
	}

	/**
	 * Draws the left (customer copy) panel as connected. The icon is the USB one only when the
	 * stored customer machine equals the USB address; any other match uses the Bluetooth icon. It
	 * also reveals the panels and hides the connect prompt, then lets checkConnectFinish close the
	 * progress dialog if possible.
	 */
	private void setCustomerConnect(String name) {
		String customerMachine = PrinterUtils.getPrintCustomerMachine();
		printer_lay.setVisibility(View.VISIBLE);
		printer_disconnect_lay.setVisibility(View.GONE);
		if(customerMachine.equals(PrinterUtils.getPrintDeviceUsbAddress())){
			left_img.setImageResource(R.mipmap.usb_print_conn);
		}else{
			left_img.setImageResource(R.mipmap.blue_print_conn);
		}
		left_conn.setVisibility(View.VISIBLE);
		left_conn.setText(name);
		left_status.setText("已连接");
		left_status.setTextColor(getResources().getColor(R.color.txt_blue));
		connect1 = true;
		checkConnectFinish();
	}

	/**
	 * An empty name means no printer is assigned, shown as "未设置" with a generic icon and no name.
	 * A non-empty name is an assigned but unreachable printer, shown as "未连接" with its USB or
	 * Bluetooth icon. Unlike the connected case, panel visibility is left alone.
	 */
	private void setCustomerUnConnect(String name) {
		String customerMachine = PrinterUtils.getPrintCustomerMachine();
		if(TextUtils.isEmpty(name)){
			left_img.setImageResource(R.mipmap.printer_disconnect_little);
			left_conn.setVisibility(View.GONE);
			left_conn.setText("");
			left_status.setText("未设置");
			left_status.setTextColor(getResources().getColor(R.color.dis_conn_color));
		}else{
			if(customerMachine.equals(PrinterUtils.getPrintDeviceUsbAddress())){
				left_img.setImageResource(R.mipmap.usb_print_unconn);
			}else{
				left_img.setImageResource(R.mipmap.blue_print_unconn);
			}
			left_conn.setVisibility(View.VISIBLE);
			left_conn.setText(name);
			left_status.setText("未连接");
			left_status.setTextColor(getResources().getColor(R.color.dis_conn_color));
		}
		connect1 = false;
		checkConnectFinish();
	}

	/**
	 * Mirror of setCustomerConnect for the right-hand kitchen panel, using the stored kitchen
	 * machine and connect2.
	 */
	private void setKitchenConnect(String name) {
		String kitchenMachine = PrinterUtils.getPrintKitchenMachine();
		printer_lay.setVisibility(View.VISIBLE);
		printer_disconnect_lay.setVisibility(View.GONE);
		if(kitchenMachine.equals(PrinterUtils.getPrintDeviceUsbAddress())){
			right_img.setImageResource(R.mipmap.usb_print_conn);
		}else{
			right_img.setImageResource(R.mipmap.blue_print_conn);
		}
		right_conn.setVisibility(View.VISIBLE);
		right_conn.setText(name);
		right_status.setText("已连接");
		right_status.setTextColor(getResources().getColor(R.color.txt_blue));
		connect2 = true;
		checkConnectFinish();
	}

	/**
	 * Mirror of setCustomerUnConnect for the kitchen panel: an empty name gives "未设置", otherwise
	 * "未连接" with a USB or Bluetooth icon.
	 */
	private void setKitchenUnConnect(String name) {
		String kitchenMachine = PrinterUtils.getPrintKitchenMachine();
		if(TextUtils.isEmpty(name)){
			right_img.setImageResource(R.mipmap.printer_disconnect_little);
			right_conn.setVisibility(View.GONE);
			right_conn.setText("");
			right_status.setText("未设置");
			right_status.setTextColor(getResources().getColor(R.color.dis_conn_color));
		}else{
			if(kitchenMachine.equals(PrinterUtils.getPrintDeviceUsbAddress())){
				right_img.setImageResource(R.mipmap.usb_print_unconn);
			}else{
				right_img.setImageResource(R.mipmap.blue_print_unconn);
			}
			right_conn.setVisibility(View.VISIBLE);
			right_conn.setText(name);
			right_status.setText("未连接");
			right_status.setTextColor(getResources().getColor(R.color.dis_conn_color));
		}
		connect2 = false;
		checkConnectFinish();
	}

	/**
	 * Matches each stored copy assignment against Bluetooth address 1, then address 2, then the
	 * USB address, and the first match wins. Bluetooth counts as connected only if the adapter is
	 * on and the stored status flag for that set is true; USB depends only on its stored flag.
	 * Example: customer machine equals address 2, adapter on, getConnStatusBt2 false, so
	 * setCustomerUnConnect(name 2) shows "未连接" with the Bluetooth icon.
	 */
	private void checkConnection() {
		// 1.得到对应蓝牙连接
		BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();

		// 2.查看连接的蓝牙
		String customerMachine = PrinterUtils.getPrintCustomerMachine();
		String kitchenMachine = PrinterUtils.getPrintKitchenMachine();

		// 3.根据连接蓝牙状态设置textview文本
		// 3.1 先分出是第一套还是第二套，因为状态不同
		/********** 1.设置顾客联部分 ************/
		if (TextUtils.isEmpty(customerMachine)) {
			//从未设置过顾客联打印机
			// 顾客联未设置
			setCustomerUnConnect("");
		} else if (customerMachine.equals(PrinterUtils.getPrintDeviceAddress1())) {
			if (blueAdapter.getState() == BluetoothAdapter.STATE_ON && PrinterUtils.getConnStatusBt1()) {
				setCustomerConnect(PrinterUtils.getPrintDeviceName1());
			}else{
				setCustomerUnConnect(PrinterUtils.getPrintDeviceName1());
			}
		} else if (customerMachine.equals(PrinterUtils.getPrintDeviceAddress2())) {
			if (blueAdapter.getState() == BluetoothAdapter.STATE_ON && PrinterUtils.getConnStatusBt2()) {
				setCustomerConnect(PrinterUtils.getPrintDeviceName2());
			}else{
				setCustomerUnConnect(PrinterUtils.getPrintDeviceName2());
			}
		} else if(customerMachine.equals(PrinterUtils.getPrintDeviceUsbAddress())){
			if(PrinterUtils.getConnStatusUsb()){
				// 顾客联已连接
				setCustomerConnect(PrinterUtils.getPrintDeviceUsbName());
			}else{
				setCustomerUnConnect(PrinterUtils.getPrintDeviceUsbName());
			}
		}
		else{
			//都不满足的话，说明未设置打印机，显示为 未设置
			setCustomerUnConnect("");
			// The stored address matches none of the three known devices, so it is cleared and
			// later checks take the empty, not-set branch.
			PrinterUtils.savePrintCustomerMachine("");
		}
		
		/************2.设置后厨联部分************/
		if (TextUtils.isEmpty(kitchenMachine)) {
			// 后厨联未设置
			setKitchenUnConnect("");
		} else if (kitchenMachine.equals(PrinterUtils.getPrintDeviceAddress1())) {
			if (blueAdapter.getState() == BluetoothAdapter.STATE_ON && PrinterUtils.getConnStatusBt1()) {
				// 后厨联已连接
				setKitchenConnect(PrinterUtils.getPrintDeviceName1());
			}else{
				setKitchenUnConnect(PrinterUtils.getPrintDeviceName1());
			}
		} else if (kitchenMachine.equals(PrinterUtils.getPrintDeviceAddress2())) {
			if (blueAdapter.getState() == BluetoothAdapter.STATE_ON && PrinterUtils.getConnStatusBt2()) {
				// 后厨联已连接
				setKitchenConnect(PrinterUtils.getPrintDeviceName2());
			}else{
				setKitchenUnConnect(PrinterUtils.getPrintDeviceName2());
			}
		} else if(kitchenMachine.equals(PrinterUtils.getPrintDeviceUsbAddress())){
			if(PrinterUtils.getConnStatusUsb()){
				// 后厨联已连接
				setKitchenConnect(PrinterUtils.getPrintDeviceUsbName());
			}else{
				setKitchenUnConnect(PrinterUtils.getPrintDeviceUsbName());
			}
		}
		else{
			// 后厨联未设置
			setKitchenUnConnect("");
			PrinterUtils.savePrintKitchenMachine("");
		}
		
	}
	
	/**
	 * USB is handled first and on its own: nothing is done if the global controller and device
	 * exist and report connected, otherwise the USB connect service is started. Bluetooth follows
	 * only when an adapter exists and is enabled. If it is not, the method returns before
	 * resetting the flags or showing connDialog.
	 */
	private void connection() {
		LogUtils.e(TAG, "自动连接");
		//先连接usb
		UsbController usbCtrl = GlobalContext.getUsbControler();
		UsbDevice dev = GlobalContext.getUsbDevice();
		if (usbCtrl != null && dev != null && usbCtrl.getConnected()) {
			//usb已连接
		}else{
			LogUtils.e(TAG, "自动连接usb");
			Intent intent = new Intent(this, UsbPrinterConnectService.class);
			startService(intent);
		}
		//后连接蓝牙
		// 1.得到对应蓝牙连接
		BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
		if (blueAdapter == null || !blueAdapter.isEnabled()) {
			return;
		}

		// Resets the sequence so old results from an earlier run cannot count as finished for this
		// one.
		flag = 0;
		finish1 = false;
		finish2 = false;
		// 2.连接蓝牙
		if (connDialog != null && !connDialog.isShowing() && !isFinishing()) {
			connDialog.show();
		}
		String address1 = PrinterUtils.getPrintDeviceAddress1();
		String address2 = PrinterUtils.getPrintDeviceAddress2();
		LogUtils.e(TAG, "要自动连接的address1：" + address1);
		LogUtils.e(TAG, "要自动连接的address2：" + address2);

		// Set 1 is skipped when its address is empty, the user marked it disconnected, or it is
		// assigned to neither copy. Example: address 1 is stored but customer uses USB and kitchen
		// uses address 2, so finish1 becomes true, flag stays 0, and set 2 is tried right away.
		if (TextUtils.isEmpty(address1) || PrinterUtils.getPrintDeviceIfDisconnect1()||
				(!address1.equals(PrinterUtils.getPrintCustomerMachine()) &&!address1.equals(PrinterUtils.getPrintKitchenMachine()))) {
			finish1 = true;
		} else {
			BluetoothService service = GlobalContext.getBluetoothService1();
			// A service reporting state 3 is treated by this branch as already connected, so no
			// new connect is started.
			if (service != null && service.getState() == 3) {
				//已经连接上，不用再连接
				finish1 = true;
			}else{
				LogUtils.e(TAG, "自动连接蓝牙1");
				Intent intent = new Intent(this,BluePrinterConnectService.class);
				// The extra "connectionWhich" ("1" or "2") tells BluePrinterConnectService which
				// stored set to connect.
				intent.putExtra("connectionWhich", "1");
				startService(intent);
				flag = 1;
			}
		}

		// Set 2 starts here only when set 1 did not; otherwise the listener starts it through
		// connection2 after set 1's result arrives, so two Bluetooth connects never run together.
		if (flag == 0) {
			// 如果flag仍然是0，说明未在连接第一套蓝牙，这时可以直接连第二套蓝牙
			if (TextUtils.isEmpty(address2) || PrinterUtils.getPrintDeviceIfDisconnect2()||
					(!address2.equals(PrinterUtils.getPrintCustomerMachine()) && !address2.equals(PrinterUtils.getPrintKitchenMachine()))) {
				//设备地址2无效，不用连接直接将结束设置为true
				finish2 = true;
			} else {
				BluetoothService service = GlobalContext.getBluetoothService2();
				if (service != null && service.getState() == 3) {
					//已经连接上，不用再连接
					finish2 = true;
				}else{
					LogUtils.e(TAG, "自动连接蓝牙2");
					Intent intent = new Intent(this, BluePrinterConnectService.class);
					intent.putExtra("connectionWhich", "2");
					startService(intent);
					flag = 2;
				}
			}
		}
		// Covers the case where no connect was started, for example both sets skipped, so the
		// dialog closes at once.
		checkConnectFinish();
	}

	/**
	 * The set-2 half of connection(), called by the listener after set 1 reports. It uses the same
	 * skip rules, but neither checks the adapter nor shows the dialog again.
	 */
	private void connection2(){
		String address2 = PrinterUtils.getPrintDeviceAddress2();
		if (TextUtils.isEmpty(address2) || PrinterUtils.getPrintDeviceIfDisconnect2() ||
				(!address2.equals(PrinterUtils.getPrintCustomerMachine()) && !address2.equals(PrinterUtils.getPrintKitchenMachine()))) {
			//设备地址2无效，不用连接直接将结束设置为true
			finish2 = true;
		} else {
			BluetoothService service = GlobalContext.getBluetoothService2();
			if (service != null && service.getState() == 3) {
				//已经连接上，不用再连接
				finish2 = true;
			}else{
				LogUtils.e(TAG, "自动连接蓝牙2");
				Intent intent = new Intent(GlobalContext.getInstance(), BluePrinterConnectService.class);
				intent.putExtra("connectionWhich", "2");
				startService(intent);
				flag = 2;
			}
		}
		checkConnectFinish();
	}
	
	/**
	 * Two exits. If a settled set also has its stored Bluetooth status true, a still-showing
	 * dialog is closed and the Bluetooth connect service stopped. The service is stopped only
	 * inside the isShowing test, so it happens once per showing. Separately, both sets settled
	 * always closes the dialog, success or not.
	 */
	private void checkConnectFinish(){
		//当第一套蓝牙和第二套至少有一个套已经连上，即关闭进度条
		// 当两个都连接成功，或其中一个连接成功，当对另一个设置为不自动连接时，对无效地址的标记为finish)
		if((finish1 && PrinterUtils.getConnStatusBt1())||(finish2 && PrinterUtils.getConnStatusBt2())){
			if(connDialog.isShowing()==true){
				connDialog.dismiss();
				Intent intent = new Intent(this,BluePrinterConnectService.class);
				stopService(intent);
			}
		}
		// Example: set 1 reports "blue_fault" with no address 2 stored, so finish1 and finish2 are
		// both true, neither status is connected, and only this branch closes the dialog.
		if(finish1&&finish2){
			connDialog.dismiss();
		}
	}
	
	//初始化控件
	private void findView(){
		//打印机列表转换
		topLayDivider = findViewById(R.id.top_lay_divider);
		// Looks up widgets and wires click and check listeners. As a side effect it also picks N8
		// or local mode, and in local mode it starts connection(), so it must run after connDialog
		// is created.
		print_by_n8 = (RelativeLayout) findViewById(R.id.print_by_n8);
		sh_distinguish_table_num = (CheckBox) findViewById(R.id.sh_distinguish_table_num);
		printer_lay = (LinearLayout)findViewById(R.id.printer_lay);
		customer_lay = (RelativeLayout)findViewById(R.id.customer_lay);
		kitchen_lay = (RelativeLayout) findViewById(R.id.kitchen_lay);
		printer_disconnect_lay = (RelativeLayout) findViewById(R.id.printer_disconnect_lay);
		left_img = (ImageView) findViewById(R.id.left_img);
		right_img = (ImageView) findViewById(R.id.right_img);
		left_conn = (TextView) findViewById(R.id.left_conn);
		right_conn = (TextView) findViewById(R.id.right_conn);
		left_status = (TextView) findViewById(R.id.left_status);
		right_status = (TextView) findViewById(R.id.right_status);
		printerName = (TextView) findViewById(R.id.printer_name_tv);
		cloudPrinterStatu = (TextView) findViewById(R.id.cloud_printer_statu_tv);

		customer_lay.setOnClickListener(this);
		kitchen_lay.setOnClickListener(this);
		printer_disconnect_lay.setOnClickListener(this);
		
		print_test = (Button)findViewById(R.id.print_test);
		print_test.setOnClickListener(this);
		print_num_setting = (RelativeLayout)findViewById(R.id.print_num_setting);
		print_num_setting.setOnClickListener(this);
		print_num_txt = (TextView)findViewById(R.id.print_num_txt);
		// The copy count is shown as the number followed by one suffix character; onClick recovers
		// the number by dropping the last character, so this format must stay.
		print_num_txt.setText(PrinterUtils.getPrintNum()+"联");
		//设置打印机前台字体
		textSizeSetting_layout = (RelativeLayout)findViewById(R.id.text_size_setting);
		textSizeSetting_tv = (TextView)findViewById(R.id.text_size_tv);
		textSizeSetting_layout.setOnClickListener(this);
		
		auto_print_kitchen = (CheckBox)findViewById(R.id.auto_print_kitchen_checkbox);
		auto_print_customer = (CheckBox)findViewById(R.id.auto_print_customer_checkbox);
		
		// Sends the new kitchen auto-print value to the server. On failure the checkbox is
		// reverted while IfIgnoreCheckChange is raised. Example: user checks, request fails,
		// setChecked(false) re-enters this listener, sees the flag and returns, so no second
		// request goes out.
		auto_print_kitchen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(IfIgnoreCheckChange == true){
					return;
				}
				if(waittingDialog!=null&&!waittingDialog.isShowing()&&!((Activity)mContext).isFinishing()){
					waittingDialog.show();
				}
				NewHttpReguest.updateAutoPrintkitchenReceipt(mContext, isChecked, new OnGetRefundListener() {
					
					@Override
					public void onRequest(boolean isRequestOk, String result) {
						if(waittingDialog!=null&&!((Activity)mContext).isFinishing()){
							waittingDialog.dismiss();
						}
						if(isRequestOk){
							// Stored as "1" or "0" only after the server accepts, so local state
							// follows the server.
							PrinterUtils.saveAutoPrintKitchenStatus(isChecked ? "1" : "0");
						}else{
							UITools.makeToast("操作失败", mContext);
							IfIgnoreCheckChange = true;
							auto_print_kitchen.setChecked(!isChecked);
							IfIgnoreCheckChange = false;
						}
					}
				});
			}
		});
		
		// Same flow as the kitchen checkbox, for the customer copy's auto-print flag.
		auto_print_customer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(IfIgnoreCheckChange == true){
					return;
				}
				if(waittingDialog!=null&&!waittingDialog.isShowing()&&!((Activity)mContext).isFinishing()){
					waittingDialog.show();
				}
				NewHttpReguest.updateAutoPrintCustomReceipt(mContext, isChecked, new OnGetRefundListener() {
					
					@Override
					public void onRequest(boolean isRequestOk, String result) {
						if(waittingDialog!=null&&!((Activity)mContext).isFinishing()){
							waittingDialog.dismiss();
						}
						if(isRequestOk){
							PrinterUtils.saveAutoPrintCustomerStatus(isChecked ? "1" : "0");
						}else{
							UITools.makeToast("操作失败", mContext);
							IfIgnoreCheckChange = true;
							auto_print_customer.setChecked(!isChecked);
							IfIgnoreCheckChange = false;
						}
					}
				});
			}
		});
		//打印机列表转换
		if(PrinterUtils.hasN8()){
			print_by_n8.setVisibility(View.VISIBLE);
			if(PrinterUtils.ifUseN8Print()){
				sh_distinguish_table_num.setChecked(true);
				printer_lay.setVisibility(View.GONE);
			}else{
				sh_distinguish_table_num.setChecked(false);
				printer_lay.setVisibility(View.VISIBLE);
				connection();
			}
		}else{
			print_by_n8.setVisibility(View.GONE);
			connection();
		}
		// Checking the switch reads the company's N8 list: exactly one is chosen directly, two or
		// more open a picker, and an empty list saves nothing while the box stays checked.
		// Unchecking clears the N8 choice, shows the local panels and auto-connects them.
		sh_distinguish_table_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					List<String> device  = utils.getCompanyDeviceList();
					if(device.size() == 1){
						PrinterUtils.savePrintN8DeviceName(device.get(0));
						LogUtils.e("商家所有N8",device.get(0));
						PrinterUtils.saveUseN8Print(true);
						printer_lay.setVisibility(View.GONE);
						PrinterUtils.cleanAllPrinterInfo();
					}else if(device.size() >= 1){
						if(dialog == null ){
							dialog = new SelectN8ForPrintDialog(mContext, new OnDialogClickListener() {
								@Override
								public void OnClick(boolean witch, String extraInfo) {
									// Confirming with a non-empty name selects that N8. Cancelling
									// unchecks the switch, which fires this listener again with
									// false and returns to local printing.
									if(witch){
										if(!TextUtils.isEmpty(extraInfo)){
											PrinterUtils.savePrintN8DeviceName(extraInfo);
											LogUtils.e("商家所有N8",extraInfo);
											PrinterUtils.saveUseN8Print(true);
											printer_lay.setVisibility(View.GONE);
											UITools.Toast(extraInfo);
											PrinterUtils.cleanAllPrinterInfo();
										}
									}else{
										if(sh_distinguish_table_num.isChecked()){
											sh_distinguish_table_num.setChecked(false);
										}
									}
								}
							});
						}
						dialog.show();
					}
				}else{
					PrinterUtils.saveUseN8Print(false);
					PrinterUtils.savePrintN8DeviceName("");
					printer_lay.setVisibility(View.VISIBLE);
					connection();
				}
			}
		});
		// A separate inflated copy of the layout that is never shown; it serves only as the anchor
		// view passed to the popups.
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_print_setting, null);

	}
	
	/**
	 * Redraws the top section from the stored printer status. Cloud states check the switch, show
	 * the status text and hide both local sections. Local states recompute the panels and uncheck
	 * the switch, showing the switch row only when the company has a cloud printer.
	 */
	private void initViewByStatu() {
		LogUtils.e(TAG, "initViewByStatu-->statu:"+PrinterUtils.getPrinterStatu());
		String printerNameStr = "其他设备";
		switch (PrinterUtils.getPrinterStatu()) {
		case PrinterUtils.STATU_CLOUD_PRINTER_CONNECTED:
			printerNameStr = PrinterUtils.getPrinterName();
			sh_distinguish_table_num.setChecked(true);
			cloudPrinterStatu.setText("已连接打印机");
			cloudPrinterStatu.setTextColor(mContext.getResources().getColor(R.color.printer_statu_connected));
			cloudPrinterStatu.setVisibility(View.VISIBLE);
			printer_disconnect_lay.setVisibility(View.GONE);
			printer_lay.setVisibility(View.GONE);
			break;
		// The connected and disconnected local branches differ only in the auto-connect step
		// below.
		case PrinterUtils.STATU_LOCAL_PRINTER_CONNECTED:
			initLocalPrinterLay();
			checkConnection();
			sh_distinguish_table_num.setChecked(false);
			cloudPrinterStatu.setVisibility(View.GONE);
			if(PrinterUtils.hasEntCloudPrinter()){
				print_by_n8.setVisibility(View.VISIBLE);
				topLayDivider.setVisibility(View.VISIBLE);
			}else{
				print_by_n8.setVisibility(View.GONE);
				topLayDivider.setVisibility(View.GONE);
			}
			checkConnectFinish();
			// With exactly one cloud printer its backup name is used in the label; otherwise it
			// stays "其他设备".
			if(PrinterUtils.isOnlyOneCloudPrinter()){
				printerNameStr = PrinterUtils.getPrinterNameBackup();
			}
			break;
		case PrinterUtils.STATU_CLOUD_PRINTER_DISCONNECTED:
			printerNameStr = PrinterUtils.getPrinterName();
			sh_distinguish_table_num.setChecked(true);
			cloudPrinterStatu.setText("未连接打印机");
			cloudPrinterStatu.setTextColor(mContext.getResources().getColor(R.color.print_color));
			cloudPrinterStatu.setVisibility(View.VISIBLE);
			printer_disconnect_lay.setVisibility(View.GONE);
			printer_lay.setVisibility(View.GONE);
			break;
		case PrinterUtils.STATU_LOCAL_PRINTER_DISCONNECTED:
			initLocalPrinterLay();
			checkConnection();
			sh_distinguish_table_num.setChecked(false);
			cloudPrinterStatu.setVisibility(View.GONE);
			if(PrinterUtils.hasEntCloudPrinter()){
				print_by_n8.setVisibility(View.VISIBLE);
				topLayDivider.setVisibility(View.VISIBLE);
			}else{
				print_by_n8.setVisibility(View.GONE);
				topLayDivider.setVisibility(View.GONE);
			}
			// Auto-connect runs only when no cloud printer is connected and
			// PrinterUtils.getState() is not 0.
			if(!PrinterUtils.isConnectedCloudPrinter()&&PrinterUtils.getState()!=0){
				connection();
			}
			checkConnectFinish();
			if(PrinterUtils.isOnlyOneCloudPrinter()){
				printerNameStr = PrinterUtils.getPrinterNameBackup();
			}
			break;

		default:
			break;
		}
		// The label reads "通过" + name + "打印", built from the cloud printer's name or the fallback
		// picked above.
		printerName.setText("通过"+printerNameStr+"打印");
	}
	


	/**
	 * isFirstSetPrinter false shows the local printer panels; true shows the connect prompt
	 * instead, whose click leads to Bluetooth device picking.
	 */
	private void initLocalPrinterLay() {
		if(!PrinterUtils.isFirstSetPrinter()){
			//用来区分是第一次设置打印机，还是初始状态为未连接打印机
			//第一次没有设置打印机，次数为true但为初始状态，应该显示打印机连接按钮
			printer_disconnect_lay.setVisibility(View.GONE);
			printer_lay.setVisibility(View.VISIBLE);
		}else{
			printer_disconnect_lay.setVisibility(View.VISIBLE);
			printer_lay.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers this terminal with the single cloud printer, whose id is read from the backup
	 * slot. On success the backup id, name and device id become the active ones, status turns
	 * cloud-connected, local printer info is cleared and the view redrawn. On failure it shows a
	 * disconnected toast, unchecks the switch and re-runs onResume to re-read the status.
	 */
	private void selectOnlyOneCloudPrinter(){
		RequestParams params = new RequestParams("GBK");
		Gson gson = new Gson();
		LoginValueUtils loginValueUtils = new LoginValueUtils();
		ConnectPrinter printer = new ConnectPrinter();
		printer.setPrintDeviceId(Constant.getDeviceId(mContext));
		printer.setPrintStatus(PrinterUtils.getState());
		// A boss login ("1") names the device "全功能终端" plus the phone model; any other login uses
		// the stored device name.
		if(loginValueUtils.getBossLogin().equals("1")){
			printer.setPrintDevName("全功能终端"+Build.MODEL);
		}else{
			printer.setPrintDevName(loginValueUtils.getDeviceName());
		}
		printer.setPrintDevType(3);
		printer.setPrintLinkId(PrinterUtils.getPrinterIdBackup());
		// The whole ConnectPrinter is sent as Gson JSON in one "data" body field of a GBK-encoded
		// request.
		params.addBodyParameter("data", gson.toJson(printer));
		waittingDialog.show();
		PrintHttpRequest.saveOrUpdatePrintConfig(mContext, params, new OnRequestListener() {
			@Override
			public void onRequest(boolean isRequestOk) {
				if(waittingDialog!=null&&!((Activity)mContext).isFinishing()){
					waittingDialog.dismiss();
				}
				if(isRequestOk){
					PrinterUtils.setPrinterStatu(PrinterUtils.STATU_CLOUD_PRINTER_CONNECTED);
					PrinterUtils.setPrinterId(PrinterUtils.getPrinterIdBackup());
					PrinterUtils.setPrinterName(PrinterUtils.getPrinterNameBackup());
					PrinterUtils.setPrinterDeviceId(PrinterUtils.getPrinterDeviceIdBackup());
					PrinterUtils.cleanAllPrinterInfo();
					initViewByStatu();
				}else{
					UITools.makeToast(PrinterUtils.getPrinterNameBackup()+"已断开", mContext);
					sh_distinguish_table_num.setChecked(false);
					onResume();
				}
			}
		});
	}
	
	/**
	 * Reloads text size, copy count and both auto-print boxes from PrinterUtils. The boxes are set
	 * with IfIgnoreCheckChange raised, so restoring them sends no requests.
	 */
	private void setupActivity() {
		textSizeSetting_tv.setText(PrintUtils.transformToLetters(PrinterUtils.getPrintTextSize()));
		print_num_txt.setText(PrinterUtils.getPrintNum()+"联");
		IfIgnoreCheckChange = true;
		auto_print_customer.setChecked(PrinterUtils.getAutoPrintCustomerStatus().equals("1"));
		auto_print_kitchen.setChecked(PrinterUtils.getAutoPrintKitchenStatus().equals("1"));
		IfIgnoreCheckChange = false;
		
	}

	/**
	 * Replaces the switch listener with a cloud-printer version. Because it acts only when
	 * buttonView.isPressed(), the setChecked calls inside initViewByStatu do not re-trigger it.
	 */
	private void setupUi(){
		initViewByStatu();
		sh_distinguish_table_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.isPressed()){
					if(isChecked){
						if(PrinterUtils.isOnlyOneCloudPrinter()){
							selectOnlyOneCloudPrinter();
						}else{
							// With several cloud printers the choice is made on another screen, so
							// the switch is unchecked until that screen stores one.
							Intent intent = new Intent(mContext,PrintSelectDeviceActivity.class);
							startActivity(intent);
							sh_distinguish_table_num.setChecked(false);
						}
					}else{
						// Unchecking by hand switches to local-disconnected and clears the active
						// cloud id and name. The redraw then takes the local branch and may
						// auto-connect.
						PrinterUtils.setPrinterStatu(PrinterUtils.STATU_LOCAL_PRINTER_DISCONNECTED);
						PrinterUtils.setPrinterId("");
						PrinterUtils.setPrinterName("");
						initViewByStatu();
					}
				}
			}
		});
	}
	
	/**
	 * Each return to the screen re-queries the printer status before refreshing the settings; the
	 * waiting dialog covers the gap until the callback runs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		waittingDialog.show();
		PrinterUtils.checkPrinterStatu(mContext, new PrinterUtils.CallBack() {
			@Override
			public void call() {
				setupActivity();
				waittingDialog.dismiss();
			}
		});
	}

	/**
	 * On every print-status broadcast the panels are redrawn from stored status. Only Bluetooth
	 * results advance the connect sequence; other info strings just refresh.
	 */
	private void initListener() {
		listener = new PrintStatusReceiver.ConnectedListener() {
			@Override
			public void onConnected(String info) {
				checkConnection();
				// Success, failure and loss all settle the set that is connecting, so the sequence
				// moves on whatever the outcome.
				if (info.equals("blue_success")||info.equals("blue_fault")||info.equals("blue_lost")) {
					LogUtils.e(TAG, "BLUE_SUCCESS||BLUE_FAULT||BLUE_LOST");
					// Example: flag 1 and "blue_success" set finish1, then connection2 either
					// starts set 2 (flag 2) or marks it finished.
					if (flag == 1) {
						finish1 = true;
						LogUtils.e(TAG, "flag==1  connection2");
						connection2();
					} else if (flag == 2) {
						finish2 = true;
						LogUtils.e(TAG, "flag==2  connection2");
						//当第二个连接出现问题时，不去连接第一个蓝牙，防止过多无用连接
					}
					checkConnectFinish();
				}
			}
		};
	}
	/**
	 * Built once. Confirming enables the adapter and opens DeviceListActivity with request code 1;
	 * cancelling does nothing.
	 */
	private void initDialog(){
		if(openBluetoothDialog == null){
			openBluetoothDialog = new DisconnectPrinterDialog(this, "打开蓝牙", "",
					new OnDialogClickListener() {
				@Override
				public void OnClick(boolean witch, String extraInfo) {
					if(witch){
						BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
						blueAdapter.enable();
						Intent intent = new Intent(PrintSettingActivity.this, DeviceListActivity.class);
						startActivityForResult(intent, 1);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_test:
			startActivity(new Intent(mContext, PrintTestActivity.class));
			break;
		case R.id.printer_disconnect_lay:
			// No adapter means nothing happens; a disabled adapter first asks through
			// openBluetoothDialog; an enabled one goes straight to device picking.
			BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
			if (blueAdapter == null) {
				return;
			}
			if(!blueAdapter.isEnabled()){
				openBluetoothDialog.show();
				return ;
			}
			Intent intent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(intent, 1);
			break;
		// The customer and kitchen panels open PrinterSelectActivity with "customer" or "kitchen"
		// so it knows which copy to assign.
		case R.id.customer_lay:
			startActivity(PrinterSelectActivity.newIntent("customer"));
			break;
		case R.id.kitchen_lay:
			startActivity(PrinterSelectActivity.newIntent("kitchen"));
			break;
		case R.id.print_num_setting:
			// Drops the one-character suffix written in findView: "2联" gives "2", so the popup
			// opens at 2.
			String num = print_num_txt.getText().toString();
			int printNum = Integer.valueOf(num.substring(0,num.length()-1));
			popup = PrintNumSettingPopupWindow.getInstance((Activity)mContext,printNum,new PrintNumSettingPopupWindow.OnPrintNumSelect() {
				@Override
				public void onSelect(String num) {
					final String number = num;
					waittingDialog.show();
					// Sent under the setting key "couplet"; the new count is stored and shown only
					// when the server accepts it.
					NewHttpReguest.updateEntPrintSetting(PrintSettingActivity.this, "couplet", num, new OnGetRefundListener() {
						@Override
						public void onRequest(boolean isRequestOk, String result) {
							waittingDialog.dismiss();
							if(isRequestOk){
								LogUtils.e("PrintSettingActivity", "更新打印联数成功");
								PrinterUtils.savePrintNum(number);
								print_num_txt.setText(number+"联");
							}else {
								UITools.Toast("设置打印联数失败，请重试");
								LogUtils.d("PrintSettingActivity", "更新打印联数失败");
							}
						}
					});
				}

			});
			popup.showPopupWindow(view);
			break;
		case R.id.text_size_setting:
			 // Only "大" (sent as "1") and "标准" (sent as "0") trigger a request; any other label
			 // sends nothing.
			 TextFontPopupWindow popupWindow = new TextFontPopupWindow(this);
			 popupWindow.setOnSetTextFontClickListener(new TextFontPopupWindow.OnSetTextFontClickListener() {
				 @Override
				 public void onSet(String textSize) {
					textFont = textSize;
					Log.d("字体大小",textSize);
					if (textSize.equals("大")) {
						fontHttpRequest("1");
					} else if (textSize.equals("标准")){
						fontHttpRequest("0");
					}
				 }
			 });
			 popupWindow.showPopupWindow(view);
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the size code, then on success stores the code and shows textFont. The label is
	 * whatever the popup last stored in textFont, so the popup must set it before calling this.
	 */
	public void fontHttpRequest(final String textSize) {
		waittingDialog.show();
		NewHttpReguest.updatePrintFontSize(mContext, textSize, new OnGetRefundListener() {
			@Override
			public void onRequest(boolean isRequestOk, String result) {
				waittingDialog.dismiss();
				if(isRequestOk){
					PrinterUtils.savePrintTextSize(textSize);
					textSizeSetting_tv.setText(textFont);
				}else{
					UITools.makeToast("修改失败", mContext);
				}
			}
		});
	}
	/**
	 * 广播 ，收到修改成功后接收到的广播
	 */
	FontSizeReceiver fontSizeReceiver;
	/**
	 * Handles two broadcasts while the screen is started: a settings change, which reloads the
	 * same fields as setupActivity, and a cloud printer status change.
	 */
	class FontSizeReceiver extends BroadcastReceiver{
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.valmezo.android.ggsj.PrintFontSizeChange".equals(action)){
            	textSizeSetting_tv.setText(PrintUtils.transformToLetters(PrinterUtils.getPrintTextSize()));
            	print_num_txt.setText(PrinterUtils.getPrintNum()+"联");
            	IfIgnoreCheckChange = true;
            	auto_print_customer.setChecked(PrinterUtils.getAutoPrintCustomerStatus().equals("1"));
        		auto_print_kitchen.setChecked(PrinterUtils.getAutoPrintKitchenStatus().equals("1"));
        		IfIgnoreCheckChange = false;
        		Log.d("广播字体修改","成功");
            }else if("com.valmezo.android.ggsj.PrintStatuChange".equals(action)){
            	// A missing "isConnected" extra counts as connected.
            	boolean isConnected = intent.getBooleanExtra("isConnected", true);
            	LogUtils.e("zDbug", "ACTION_CLOUD_PRINTER_STATU_CHANGE-->isConnected:"+isConnected);
            	// The label is visible only in the cloud states of initViewByStatu, so updates are
            	// ignored while local printers are in use.
            	if(cloudPrinterStatu.getVisibility()!=View.VISIBLE){
            		LogUtils.e("zDbug", "ACTION_CLOUD_PRINTER_STATU_CHANGE-->not visible");
            	}else if(isConnected){
        			cloudPrinterStatu.setText("已连接打印机");
        			cloudPrinterStatu.setTextColor(mContext.getResources().getColor(R.color.printer_statu_connected));
        		}else {
    				cloudPrinterStatu.setText("未连接打印机");
    				cloudPrinterStatu.setTextColor(mContext.getResources().getColor(R.color.print_color));
    			}
            }
        }
    }
	
}
