/*
 * Keeps the app's printer settings as text entries in one shared PreferenceUtils store, and works
 * out printer connection state from them. Local printers fill two Bluetooth slots and one USB
 * slot, each saved by address. The customer and kitchen choices are addresses matched against
 * those slots, and live state is read from the services held in GlobalContext. One status code
 * under a single key records whether a local or a cloud printer is in use and whether it is
 * connected. syncPrinterState, checkPrinterStatu and selectCloudPrintDevice update that code from
 * server calls whose callbacks run later, while checkEntPrintSetting copies the company's ticket
 * options into the same store.
 */
package com.valmezo.android.ggsj.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.ConnectPrinter;
import com.valmezo.android.ggsj.bean.PrintDevice;
import com.valmezo.android.ggsj.bean.PrinterSettingInfo;
import com.valmezo.android.ggsj.helper.BluetoothService;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 封装有关于打印机各种信息的工具类
 *
 */
public class PrinterUtils {

	/**
	 * Every getter and setter below reads or writes through this one store, built from the
	 * GlobalContext instance when the class is first used. Several getters call equals on the
	 * returned text, so they rely on get returning a string rather than null for a missing key.
	 */
	private static PreferenceUtils utils = new PreferenceUtils(GlobalContext.getInstance());
	/** 本地打印机已连接 */
	public static final int STATU_LOCAL_PRINTER_CONNECTED = 2;
	/** 云打印机已连接 */
	public static final int STATU_CLOUD_PRINTER_CONNECTED = 1;
	/** 云打印机未连接 */
	public static final int STATU_CLOUD_PRINTER_DISCONNECTED = 3;
	/** 本地打印机未连接 */
	public static final int STATU_LOCAL_PRINTER_DISCONNECTED = 4;
	/**
	 * Preference keys: renaming any of these strings hides values already saved under the old
	 * name.
	 */
	private static final String CLOUD_PRINTER_NUM = "cloudprinternum";
	private static final String HAS_SET_PRINTER = "hassetprinter";
	private static final String PRINTER_NAME_BACKUP = "printernamebackup";
	private static final String PRINTER_DEVICE_ID_BACKUP = "printerdeviceidbackup";
	private static final String PRINTER_ID_BACKUP = "printeridbackup";
	private static final String PRINTER_NAME = "printername";
	private static final String PRINTER_DEVICE_ID = "printerdeviceid";
	private static final String PRINTER_ID = "printerid";
	private static final String PRINTER_STATU = "printerstatu";
	private static final String PRINT_NUM = "print_num";
	private static final String PRINT_TEXT_SIZE = "print_text_size";
	private static final String PRINT_DEVICE_ADDRESS_1 = "print_device_address_1";
	private static final String PRINT_DEVICE_ADDRESS_2 = "print_device_address_2";
	private static final String PRINT_DEVICE_NAME_1 = "print_device_name_1";
	private static final String PRINT_DEVICE_NAME_2 = "print_device_name_2";
	private static final String PRINT_DEVICE_1_IF_DISCONNECT = "print_device_1_if_disconnect";
	private static final String PRINT_DEVICE_2_IF_DISCONNECT = "print_device_2_if_disconnect";
	private static final String PRINT_CUSTOMER_MACHINE_ADDRESS = "print_customer_machine_address";
	private static final String PRINT_KITCHEN_MACHINE_ADDRESS = "print_kitchen_machine_address";
	private static final String AUTO_PRINT_KITCHEN = "auto_print_kitchen";
	private static final String AUTO_PRINT_CUSTOMER = "auto_print_customer";
	private static final String PRINT_DEVICE_USB_NAME = "print_device_usb_name";
	private static final String PRINT_DEVICE_USB_ADDRESS = "print_device_usb_address";
	//服务器配置小票打印字号
	public static String getPrintTextSize() {
		return utils.get(PRINT_TEXT_SIZE);
	}
	
	public static void savePrintTextSize(String size) {
		utils.save(PRINT_TEXT_SIZE, size);
	}
	
	//蓝牙打印机1的地址
	public static String getPrintDeviceAddress1() {
		return utils.get(PRINT_DEVICE_ADDRESS_1);
	}
	
	public static void savePrintDeviceAddress1(String address) {
		utils.save(PRINT_DEVICE_ADDRESS_1, address);
	}
	
	//蓝牙打印机2的地址
	public static String getPrintDeviceAddress2() {
		return utils.get(PRINT_DEVICE_ADDRESS_2);
	}
	
	public static void savePrintDeviceAddress2(String address) {
		utils.save(PRINT_DEVICE_ADDRESS_2, address);
	}
	
	//蓝牙打印机1的名称
	public static String getPrintDeviceName1() {
		return utils.get(PRINT_DEVICE_NAME_1);
	}
	
	public static void savePrintDeviceName1(String name) {
		utils.save(PRINT_DEVICE_NAME_1, name);
	}
	
	//蓝牙打印机2的名称
	public static String getPrintDeviceName2() {
		return utils.get(PRINT_DEVICE_NAME_2);
	}
	
	public static void savePrintDeviceName2(String name) {
		utils.save(PRINT_DEVICE_NAME_2, name);
	}
	
	//使用蓝牙时，保存当前蓝牙是否断开连接状态
	public static boolean getPrintDeviceIfDisconnect1() {
		// Only the exact stored text "true" gives true; "false", an empty value or anything else
		// gives false.
		return utils.get(PRINT_DEVICE_1_IF_DISCONNECT).equals("true");
	}
	
	/**
	 * The boolean is stored as the text "true" or "false" so that the getter's equals check can
	 * read it back.
	 */
	public static void savePrintDeviceIfDisconnect1(boolean if_disconnect) {
		if (if_disconnect) {
			utils.save(PRINT_DEVICE_1_IF_DISCONNECT, "true");
		} else {
			utils.save(PRINT_DEVICE_1_IF_DISCONNECT, "false");
		}
	}
	
	//使用蓝牙时，保存当前蓝牙是否断开连接状态
	public static boolean getPrintDeviceIfDisconnect2() {
		return utils.get(PRINT_DEVICE_2_IF_DISCONNECT).equals("true");
	}
	
	public static void savePrintDeviceIfDisconnect2(boolean if_disconnect) {
		if (if_disconnect) {
			utils.save(PRINT_DEVICE_2_IF_DISCONNECT, "true");
		} else {
			utils.save(PRINT_DEVICE_2_IF_DISCONNECT, "false");
		}
	}
	//保存用户选择的usb打印机
	public static void savePrintDeviceUsbName(String name) {
		utils.save(PRINT_DEVICE_USB_NAME, name);
	}
	
	public static String getPrintDeviceUsbName() {
		return utils.get(PRINT_DEVICE_USB_NAME);
	}
	
	public static void savePrintDeviceUsbAddress(String name) {
		utils.save(PRINT_DEVICE_USB_ADDRESS, name);
	}
		
	public static String getPrintDeviceUsbAddress() {
		return utils.get(PRINT_DEVICE_USB_ADDRESS);
	}
	//保存用户选择的客户单打印机
	public static void savePrintCustomerMachine(String name) {
		utils.save(PRINT_CUSTOMER_MACHINE_ADDRESS, name);
	}
	
	public static String getPrintCustomerMachine() {
		return utils.get(PRINT_CUSTOMER_MACHINE_ADDRESS);
	}
	//保存用户选择的后厨打印机
	public static void savePrintKitchenMachine(String name) {
		utils.save(PRINT_KITCHEN_MACHINE_ADDRESS, name);
	}
	
	public static String getPrintKitchenMachine() {
		return utils.get(PRINT_KITCHEN_MACHINE_ADDRESS);
	}
	
	//保存在app里的打印份数
	public static String getPrintNum() {
		// A missing or empty count is replaced by "1" and written back, so later reads and other
		// callers see the same default.
		String print_num = utils.get(PRINT_NUM);
		if(TextUtils.isEmpty(print_num)){
			savePrintNum("1");
			print_num = "1";
		}
		return print_num;
	}
	
	public static void savePrintNum(String printNum) {
		utils.save(PRINT_NUM, printNum);
	}
	
	//后厨单自动打印的状态   0为不自动打印   1为自动打印
	public static String getAutoPrintKitchenStatus() {
		// A missing value becomes "0" (no automatic printing) and is saved, so the store never
		// stays empty after the first read.
		String status = utils.get(AUTO_PRINT_KITCHEN);
		if(TextUtils.isEmpty(status)){
			saveAutoPrintKitchenStatus("0");
			status = "0";
		}
		return status;
	}
	
	public static void saveAutoPrintKitchenStatus(String status) {
		utils.save(AUTO_PRINT_KITCHEN, status);
	}
	
	//客户单自动打印的状态   0为不自动打印   1为自动打印
	public static String getAutoPrintCustomerStatus() {
		String status = utils.get(AUTO_PRINT_CUSTOMER);
		if(TextUtils.isEmpty(status)){
			saveAutoPrintCustomerStatus("0");
			status = "0";
		}
		return status;
	}
	
	public static void saveAutoPrintCustomerStatus(String status) {
		utils.save(AUTO_PRINT_CUSTOMER, status);
	}
	
	//判断当前公司是否有绑定的N8设备
	public static boolean hasN8() {
		// The local variable shadows the static store; this reads the company device list, and
		// only a non-null, non-empty list counts.
		LoginValueUtils utils = new LoginValueUtils();
		List<String> list_n8 = utils.getCompanyDeviceList();
		if (list_n8 != null && list_n8.size() != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	//判断是否使用云打印机
	public static boolean ifUseCloudPrint() {
		// Codes 1 and 3 are the cloud states; the local codes 2 and 4, and any other value, give
		// false. Each call to getPrinterStatu reads the store again.
		if (getPrinterStatu() == STATU_CLOUD_PRINTER_CONNECTED || getPrinterStatu() == STATU_CLOUD_PRINTER_DISCONNECTED) {
			return true;
		} else {
			return false;
		}
	}
	
	//判断是否使用N8打印
	public static boolean ifUseN8Print() {
		// The key constant is declared further down; as a compile-time constant it is already set
		// when this runs.
		return utils.get(IF_USE_N8_PRINT).equals("true");
	}
	
	//保存是否使用N8打印
	public static void saveUseN8Print(boolean ifUseN8Print) {
		if (ifUseN8Print) {
			utils.save(IF_USE_N8_PRINT, "true");
		} else {
			utils.save(IF_USE_N8_PRINT, "false");
		}
	}
	//最近一次成功同步到服务器的打印机连接状态
	public static String getServerPrintStatus() {
		return utils.get(SERVER_PRINT_STATUS);
	}
	
	public static void saveServerPrintStatus(String status) {
		utils.save(SERVER_PRINT_STATUS, status);
	}
	/**
	 * Holds the last status code, as text, that the server accepted in syncPrinterState.
	 */
	public static final String SERVER_PRINT_STATUS = "server_print_status";
	private static final String IF_USE_N8_PRINT = "if_use_n8_print";
	
	//保存当前配置的N8设备名称
	public static String getPrintN8DeviceName() {
		return utils.get(PRINT_N8_DEVICE);
	}
	
	public static void savePrintN8DeviceName(String port) {
		utils.save(PRINT_N8_DEVICE, port);
	}
	private static final String PRINT_N8_DEVICE = "print_n8_device";
	

	
	//判断登录选择的公司后是否有打印权限
	public static boolean hasPrintPermission() {
		return CompanyRightUtils.getHasSmallFunc("order", "smallTicket");
	}
	
	//判断当前蓝牙是否连接成功
	public static boolean getConnStatusBt1() {
		// A missing service means not connected; of the values returned by
		// BluetoothService.getState, only 3 is treated as connected.
		return GlobalContext.getBluetoothService1() != null && 
				GlobalContext.getBluetoothService1().getState() == 3;
	}
	
	//判断当前蓝牙是否连接成功
	public static boolean getConnStatusBt2() {
		return GlobalContext.getBluetoothService2() != null && 
				GlobalContext.getBluetoothService2().getState() == 3;
	}
	
	//判断当前USB线是否连接成功
	public static boolean getConnStatusUsb() {
		// All three must hold: a controller, a selected USB device, and the controller reporting
		// that it is connected.
		return GlobalContext.getUsbControler() != null && GlobalContext.getUsbDevice() != null && GlobalContext.getUsbControler().getConnected();
	}
	
	/**
	 * 获取打印机 后厨单、客户单 的各自连接状态
	 * @param type 传参为customer时，查询 客户单 的打印机状态；传参为kitchen时，查询 后厨单 的打印机状态
	 * @return 返回ture为连接，否则未连接
	 */
	public static boolean getMachineConnectionState(String type) {
		// Starts as true, but every branch assigns it, so the initial value never reaches the
		// return.
		boolean ifConnect = true;
		if (!TextUtils.isEmpty(type)) {
			// If the type is neither "customer" nor "kitchen", the address stays empty and is then
			// matched against the slots like any saved address. When N8 printing is on, no slot is
			// checked at all. Otherwise the slots are tried in order: Bluetooth 1, then Bluetooth
			// 2, then USB. If one address is saved in several slots, the first matching slot
			// decides.
			String address = "";
			//选择客户单类型
			if (type.equals("customer")) {
				address = getPrintCustomerMachine();
			} else if (type.equals("kitchen")) {//选择后厨单类型
				address = getPrintKitchenMachine();
			}
			//是N8打印
			if (PrinterUtils.ifUseN8Print()) {
				//N8打印视为已连接
				ifConnect = true;
			} else {
				//在蓝牙1的条件下
				if (address.equals(getPrintDeviceAddress1())) {
					//若蓝牙没有打开或蓝牙连接不成功，视为无法连接上
					ifConnect = getConnStatusBt1();
				} else if (address.equals(getPrintDeviceAddress2())) {//在蓝牙2的条件下
					//若蓝牙没有打开或蓝牙连接不成功，视为无法连接上
					ifConnect = getConnStatusBt2();
				} else if(address.equals(getPrintDeviceUsbAddress())){
					// USB needs no Bluetooth check; the result comes entirely from
					// getConnStatusUsb.
					ifConnect = getConnStatusUsb();
				} else {
					//未匹配到任何已配置的打印机
					ifConnect = false;
				}
			}
		} else {
			// A null or empty type always counts as not connected.
			ifConnect = false;
		}
		return ifConnect;
	}
	
	/**
	 * This clears every saved local printer choice and resets the copy count to "1". Bluetooth
	 * services are stopped whatever their state, and both references are then dropped.
	 */
	public static void logout() {
		// Unlike cleanAllPrinterInfo, this leaves the USB controller and device in GlobalContext
		// alone. It also does not touch the cloud printer keys or the status code.
		savePrintDeviceAddress1("");
		savePrintDeviceName1("");
		savePrintDeviceAddress2("");
		savePrintDeviceName2("");
		savePrintDeviceUsbAddress("");
		savePrintDeviceUsbName("");
		savePrintDeviceIfDisconnect1(false);
		savePrintDeviceIfDisconnect2(false);
		//用户选择的客户单打印机
		savePrintCustomerMachine("");
		//用户选择的后厨打印机
		savePrintKitchenMachine("");
		//保存在app里的打印份数
		savePrintNum("1");
		//服务器选择的N8名称
		savePrintN8DeviceName("");
		saveUseN8Print(false);
		// Each service is stopped before its reference is cleared, so that the connection is
		// closed rather than just dropped.
		BluetoothService service1 = GlobalContext.getBluetoothService1();
		BluetoothService service2 = GlobalContext.getBluetoothService2();
		if (service1 != null) {
			service1.stop();
		}
		if (service2 != null) {
			service2.stop();
		}
		GlobalContext.setBluetoothService1(null);
		GlobalContext.setBluetoothService2(null);
	}

	/**
	 * Sends this terminal's local printer state to the server as a ConnectPrinter object
	 * serialized to JSON in the "data" form field. The request body is encoded as GBK.
	 */
	public static void syncPrinterState(final Context context) {
		RequestParams params = new RequestParams("GBK");
		Gson gson = new Gson();
		LoginValueUtils loginValueUtils = new LoginValueUtils();
		ConnectPrinter cPrinter = new ConnectPrinter();
		cPrinter.setPrintDeviceId(Constant.getDeviceId(context));						
		// status is 0 only when both the customer and kitchen printers are reachable; otherwise it
		// is 1. It is final so that the callback can save it. Only local codes are changed: with 0
		// a saved 4 becomes 2, and with 1 a saved 2 becomes 4. The cloud codes 1 and 3 are left
		// unchanged.
		final int status = getState();
		//根据本地打印机的实际连接情况更新本地打印机的已连接/未连接状态
		if (status == 0 && STATU_LOCAL_PRINTER_DISCONNECTED == getPrinterStatu()) {
			setPrinterStatu(STATU_LOCAL_PRINTER_CONNECTED);
		} else if (status == 1 && STATU_LOCAL_PRINTER_CONNECTED == getPrinterStatu()) {
			setPrinterStatu(STATU_LOCAL_PRINTER_DISCONNECTED);
		}
		cPrinter.setPrintStatus(status);
		// With boss login "1", the name is a fixed prefix followed by Build.MODEL; otherwise it is
		// the device name saved at login.
		if (loginValueUtils.getBossLogin().equals("1")) {
			cPrinter.setPrintDevName("全功能终端" + Build.MODEL);
		} else {
			cPrinter.setPrintDevName(loginValueUtils.getDeviceName());
		}
		cPrinter.setPrintDevType(3);
		// The link id is the saved cloud printer id, which may be empty if none is bound.
		cPrinter.setPrintLinkId(utils.get(PRINTER_ID));		
		params.addBodyParameter("data", gson.toJson(cPrinter));
		PrintHttpRequest.saveOrUpdatePrintConfig(context, params, new OnRequestListener() {
			@Override
			public void onRequest(boolean isRequestOk) {
				LogUtils.d("打印机连接状态更新成功与否：", isRequestOk + "");
				if(isRequestOk){
					// The value is recorded only after the server accepts it, so
					// getServerPrintStatus keeps the last accepted state even if later syncs fail.
					saveServerPrintStatus(status + "");
				}
			}
		});
	}
	
	/**
	 * 获取本地打印机连接状态
	 * 客户单与后厨单打印机均已连接时返回0，否则返回1
	 */
	public static int getState() {
		// Defaults to 1 and changes to 0 only when both choices are non-empty, each matches a
		// slot, and both are connected. For example, if the customer uses Bluetooth 1 (connected)
		// and the kitchen choice is empty, the result is 1.
		int statu = 1;
		// Both Bluetooth checks also require the default adapter to be in STATE_ON, in addition to
		// the service state.
		BluetoothAdapter blueAdapter =  BluetoothAdapter.getDefaultAdapter();
		String customerMachine = getPrintCustomerMachine();
		String kitchenMachine = getPrintKitchenMachine();
		// An empty customer choice returns 1 without checking anything else.
		if(!TextUtils.isEmpty(customerMachine)){
			if(customerMachine.equals(getPrintDeviceAddress1())){
				boolean ticket = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt1();
				if(!TextUtils.isEmpty(kitchenMachine)){
					// A kitchen address that matches no slot leaves this false, so the result
					// stays 1.
					boolean kitchen = false;
					if(kitchenMachine.equals(getPrintDeviceAddress1())){
						kitchen = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt1();
					}else if(kitchenMachine.equals(getPrintDeviceAddress2())) {
						kitchen = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt2();
					}else if(kitchenMachine.equals(getPrintDeviceUsbAddress())) {
						kitchen = getConnStatusUsb();
					}
					if(ticket && kitchen){
						statu = 0;
					}
				}
			}else if(customerMachine.equals(getPrintDeviceAddress2())){
				boolean ticket = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt2();
				if(!TextUtils.isEmpty(kitchenMachine)){
					boolean kitchen = false;
					if(kitchenMachine.equals(getPrintDeviceAddress1())){
						kitchen = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt1();
					}else if(kitchenMachine.equals(getPrintDeviceAddress2())) {
						kitchen = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt2();
					}else if(kitchenMachine.equals(getPrintDeviceUsbAddress())) {
						kitchen = getConnStatusUsb();
					}
					if(ticket && kitchen){
						statu = 0;
					}
				}
			}else if(customerMachine.equals(getPrintDeviceUsbAddress())){
				// The USB customer path does not consult the Bluetooth adapter for the ticket
				// side; it still does for a Bluetooth kitchen printer.
				boolean ticket = getConnStatusUsb();
				if(!TextUtils.isEmpty(kitchenMachine)){
					boolean kitchen = false;
					if(kitchenMachine.equals(getPrintDeviceAddress1())){
						kitchen = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt1();
					}else if(kitchenMachine.equals(getPrintDeviceAddress2())) {
						kitchen = blueAdapter.getState() == BluetoothAdapter.STATE_ON && getConnStatusBt2();
					}else if(kitchenMachine.equals(getPrintDeviceUsbAddress())) {
						kitchen = getConnStatusUsb();
					}
					if(ticket && kitchen){
						statu = 0;
					}
				}
			}
		}
		return statu;
	}
	
	public static boolean isConnectedCloudPrinter() {
		return STATU_CLOUD_PRINTER_CONNECTED == getPrinterStatu();
	}
	
	public static void setHasSetPrinter() {
		utils.save(HAS_SET_PRINTER, "1");
	}
	
	/**
	 * Returns true until setHasSetPrinter saves "1"; any non-empty stored value counts as already
	 * set.
	 */
	public static boolean isFirstSetPrinter() {
		String has = utils.get(HAS_SET_PRINTER);
		return TextUtils.isEmpty(has);
	}
	
	public static String getPrinterId() {
		String printerId = utils.get(PRINTER_ID);
		return printerId;
	}

	public static void setPrinterDeviceId(String id){
		utils.save(PRINTER_DEVICE_ID, id);
	}
	
	public static void setPrinterDeviceIdBackup(String id){
		utils.save(PRINTER_DEVICE_ID_BACKUP, id);
	}
	
	/**
	 * A missing count becomes "0" and is saved, which also keeps hasEntCloudPrinter from parsing
	 * an empty string.
	 */
	public static String getCloudPrinterNum(){
		String num = utils.get(CLOUD_PRINTER_NUM);
		if (TextUtils.isEmpty(num)) {
			utils.save(CLOUD_PRINTER_NUM, "0");
			num = "0";
		}
		return num;
	}
	
	public static void setCloudPrinterNum(String num){
		utils.save(CLOUD_PRINTER_NUM, num);
	}
	
	/**
	 * True only for the exact text "1", so the "2" written after a failed list request counts as
	 * more than one printer.
	 */
	public static boolean isOnlyOneCloudPrinter() {
		return "1".equals(getCloudPrinterNum());
	}
	
	public static boolean hasEntCloudPrinter() {
		// Any count above zero counts. The "2" written when the device list request fails also
		// gives true.
		int num = Integer.parseInt(getCloudPrinterNum());
		return num > 0;
	}
	
	public static String getPrinterDeviceId() {
		String printerDeviceId = utils.get(PRINTER_DEVICE_ID);
		return printerDeviceId;
	}

	public static String getPrinterDeviceIdBackup() {
		String printerDeviceId = utils.get(PRINTER_DEVICE_ID_BACKUP);
		return printerDeviceId;
	}
	
	public static void setPrinterId(String id){
		utils.save(PRINTER_ID, id);
	}

	public static String getPrinterName() {
		String printerName = utils.get(PRINTER_NAME);
		return printerName;
	}

	/**
	 * A missing status reads as 4 (local printer not connected); this value is returned but not
	 * saved.
	 */
	public static int getPrinterStatu() {
		String printerstatu = utils.get(PRINTER_STATU);
		if (TextUtils.isEmpty(printerstatu)) {
			printerstatu = "4";
		}
		return Integer.parseInt(printerstatu);
	}

	public static void setPrinterName(String name){
		utils.save(PRINTER_NAME, name);
	}
	
	public static void setPrinterNameBackup(String name){
		utils.save(PRINTER_NAME_BACKUP, name);
	}
	
	public static String getPrinterNameBackup() {
		String printerName = utils.get(PRINTER_NAME_BACKUP);
		return printerName;
	}

	public static void setPrinterIdBackup(String id){
		utils.save(PRINTER_ID_BACKUP, id);
	}
	
	public static String getPrinterIdBackup() {
		String printerId = utils.get(PRINTER_ID_BACKUP);
		return printerId;
	}

	/**
	 * Saved as decimal text, which getPrinterStatu parses back with Integer.parseInt.
	 */
	public static void setPrinterStatu(int statu){
		utils.save(PRINTER_STATU, ""+statu);
	}

	/**
	 * 检查企业的打印设置
	 */
	public static void checkEntPrintSetting(Context context) {
		// For each setting, the server's value is saved when present; when it is null, the same
		// default used on failure is saved instead: "0" for both auto-print flags and font size,
		// and "1" for copies.
		NewHttpReguest.queryEntPrintSetting(context, new GetInfoListener<PrinterSettingInfo>() {

			@Override
			public void onSuccess(PrinterSettingInfo info) {
				if (info.getAutoPrintReceipt() != null) {
					PrinterUtils.saveAutoPrintCustomerStatus(info.getAutoPrintReceipt());
				} else {
					PrinterUtils.saveAutoPrintCustomerStatus("0");
				}
				if (info.getAutoPrintKitchenOrder() != null) {
					PrinterUtils.saveAutoPrintKitchenStatus(info.getAutoPrintKitchenOrder());
				} else {
					PrinterUtils.saveAutoPrintKitchenStatus("0");
				}
				if (info.getFontSize() != null) {
					PrinterUtils.savePrintTextSize(info.getFontSize());
				} else {
					//默认为小号字体
					PrinterUtils.savePrintTextSize("0");
				}
				if (info.getCouplet() != null) {
					PrinterUtils.savePrintNum(info.getCouplet());
				} else {
					//默认为打印一份
					PrinterUtils.savePrintNum("1");
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				LogUtils.e("PrinterUtil", "checkEntPrintSetting-->failure设置默认值");
				PrinterUtils.saveAutoPrintCustomerStatus("0");
				PrinterUtils.saveAutoPrintKitchenStatus("0");
				PrinterUtils.savePrintTextSize("0");
				PrinterUtils.savePrintNum("1");
			}
		});
	}
	
	/**
	 * Same check without a callback.
	 */
	public static void checkPrinterStatu(Context context) {
		checkPrinterStatu(context, null);
	}

	/**
	 * 检查绑定状态，检查服务器中该打印机信息，打印状态
	 */
	public static void checkPrinterStatu(Context context, final CallBack callBack) {
		// The id and name are read before the request, so the matching in the callback uses the
		// values bound when the call started.
		final String id = getPrinterId();
		final String name = getPrinterName();
		LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->0");
		// If either value is missing and a local printer is not marked connected, the binding is
		// reset to local-disconnected with both values cleared.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
			if(STATU_LOCAL_PRINTER_CONNECTED != getPrinterStatu()){
				setPrinterStatu(STATU_LOCAL_PRINTER_DISCONNECTED);
				setPrinterName("");
				setPrinterId("");
			}
		}
		LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->1");
		NewHttpReguest.getPrintDeviceList(context, new GetListInfoListener<PrintDevice>() {
			
			@Override
			public void onSuccess(List<PrintDevice> list) {
				// Saves the server's printer count. Only with exactly one printer are the backup
				// id, name and device id filled from it; with several, all three are cleared.
				if(list == null || list.size() == 0){
					setCloudPrinterNum("0");
					setPrinterIdBackup("");
					setPrinterNameBackup("");
					LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->num 0");
				}else if(1 == list.size()){
					setCloudPrinterNum("1");
					setPrinterIdBackup(list.get(0).getPrintId());
					setPrinterNameBackup(list.get(0).getPrintDevName());
					setPrinterDeviceIdBackup(list.get(0).getPrintDeviceId());
					LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->num 1");
				}else{
					LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->num > 1");
					setCloudPrinterNum("" + list.size());
					setPrinterIdBackup("");
					setPrinterNameBackup("");
					setPrinterDeviceIdBackup("");
				}
				LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->2");
				// While a local printer is in use, the list only refreshes the count and backups;
				// the callback runs without any matching.
				if (STATU_LOCAL_PRINTER_DISCONNECTED == getPrinterStatu() || STATU_LOCAL_PRINTER_CONNECTED == getPrinterStatu()) {
					if (callBack != null) {
						callBack.call();
					}
				} else {
					LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->3");
					if(list != null){
						for(PrintDevice d : list){
							// The bound printer is found by id. A device printStatus of 1 maps to
							// code 3 (cloud disconnected); any other value maps to 1 (cloud
							// connected). The return stops after the first match, so the callback
							// runs once.
							if(id.equals(d.getPrintId())){
								setPrinterStatu(d.getPrintStatus() == 1 ? STATU_CLOUD_PRINTER_DISCONNECTED : STATU_CLOUD_PRINTER_CONNECTED);
								setPrinterName(d.getPrintDevName());
								setPrinterId(d.getPrintId());
								if (callBack != null) {
									callBack.call();
								}
								return;
							}
						}
					}
					//服务器列表中未找到当前绑定的云打印机
					LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->4");
					// If no device matches, the code becomes 3 but the saved name and id are kept.
					setPrinterStatu(STATU_CLOUD_PRINTER_DISCONNECTED);
					if (callBack != null) {
						callBack.call();
					}
				}
			}
			
			@Override
			public void onFailure(String errorMsg) {
				// On failure, the app falls back to local-disconnected and writes the count "2".
				// With that count, isOnlyOneCloudPrinter is false and hasEntCloudPrinter is true.
				setPrinterStatu(STATU_LOCAL_PRINTER_DISCONNECTED);
				setPrinterName("");
				setPrinterId("");
				setCloudPrinterNum("2");
				setPrinterIdBackup("");
				setPrinterNameBackup("");
				setPrinterDeviceIdBackup("");
				if (callBack != null) {
					callBack.call();
				}
				LogUtils.e("checkPrinterStatu", "checkPrinterStatu-->onFailure");
			}
		});
	}

	/**
	 * This is an instance method, unlike the rest of the class, so it needs a PrinterUtils object.
	 * The dialog is shown before the request and dismissed in the callback whatever the result.
	 * The status sent is the local getState value.
	 */
	public void selectCloudPrintDevice(final Context mContext, final String printerId, final String name, final String deviceId, final Dialog loadingDialog) {
		RequestParams params = new RequestParams("GBK");
		Gson gson = new Gson();
		LoginValueUtils loginValueUtils = new LoginValueUtils();
		ConnectPrinter cPrinter = new ConnectPrinter();
		cPrinter.setPrintDeviceId(Constant.getDeviceId(mContext));						
		cPrinter.setPrintStatus(getState());						
		if (loginValueUtils.getBossLogin().equals("1")) {
			cPrinter.setPrintDevName("全功能终端" + Build.MODEL);
		} else {
			cPrinter.setPrintDevName(loginValueUtils.getDeviceName());
		}
		cPrinter.setPrintDevType(3);
		cPrinter.setPrintLinkId(printerId);
		params.addBodyParameter("data", gson.toJson(cPrinter));
		loadingDialog.show();
		PrintHttpRequest.saveOrUpdatePrintConfig(mContext, params, new OnRequestListener() {
			
			@Override
			public void onRequest(boolean isRequestOk) {
				loadingDialog.dismiss();
				if(isRequestOk){
					// Only after the server accepts does the terminal switch to the cloud binding.
					// cleanAllPrinterInfo then tears down the local USB and Bluetooth connections,
					// but their saved addresses remain.
					PrinterUtils.setPrinterStatu(PrinterUtils.STATU_CLOUD_PRINTER_CONNECTED);
					PrinterUtils.setPrinterId(printerId);
					PrinterUtils.setPrinterName(name);
					PrinterUtils.setPrinterDeviceId(deviceId);
					
					PrinterUtils.cleanAllPrinterInfo();
				}else{
					UITools.makeToast("选择失败", mContext);
				}
			}
		});
	}

	/**
	 * Only the runtime objects in GlobalContext are released: the USB controller is closed and
	 * each Bluetooth service is stopped before its reference is cleared. No preference values are
	 * changed.
	 */
	public static void cleanAllPrinterInfo() {
		if(GlobalContext.getUsbControler() != null){
			GlobalContext.getUsbControler().close();
			GlobalContext.setUsbControler(null);
		}
		if(GlobalContext.getUsbDevice() != null){
			GlobalContext.setUsbDevice(null);
		}

		if(GlobalContext.getBluetoothService1() != null){
			GlobalContext.getBluetoothService1().stop();
			GlobalContext.setBluetoothService1(null);
		}

		if(GlobalContext.getBluetoothService2() != null){
			GlobalContext.getBluetoothService2().stop();
			GlobalContext.setBluetoothService2(null);
		}
	}
	
	/**
	 * checkPrinterStatu calls this once on each completion path, from inside the network callback.
	 */
	public interface CallBack{
		public void call();
	}
}
