/*
 * Lists paired and newly discovered Bluetooth devices, plus a USB printer row when one is stored,
 * and lets the user pick a device to connect as a printer. onCreate wires the views, registers
 * mReceiver for device-found, discovery-finished and adapter-state broadcasts, and fills the
 * paired list and starts a scan once the adapter is on. Tapping a row either asks
 * BluePrinterConnectService to connect saved slot 1 or 2, or saves the device into a slot through
 * setPrintAddress and finishes. Connection results come back through PrintStatusReceiver, which
 * refreshes the lists and closes the loading dialog. Status codes "0" to "3" on each BluetoothInfo
 * decide how DeviceAdapter draws a row.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BluetoothInfo;
import com.valmezo.android.ggsj.helper.BluetoothService;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.service.BluePrinterConnectService;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 此Activity显示可连接的设备。
 */
public class DeviceListActivity extends BaseActivity {
    /**
     * Log tag used when getBoundDevice logs the two saved printer addresses.
     */
    private static final String TAG = "DeviceListActivity";
    /**
     * 返回Intent使用的额外标识的设备地址。
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * The activity itself, used for the loading dialog, toasts and inflating rows inside
     * DeviceAdapter.
     */
    Context mContext = this;

    /**
     * 成员字段
     */
    BluetoothService mService = null;
    /**
     * Holds unbonded devices reported during discovery, each with status "3"; doDiscovery empties
     * it before every scan.
     */
    private DeviceAdapter mNewDevicesAdapter;
    /**
     * Holds bonded devices; getBoundDevice rebuilds it from scratch each time it runs.
     */
    private DeviceAdapter mPairedDevicesAdapter;
    private Button scanButton;
    /**
     * bound_devices is made visible once at least one paired device exists; usb_lay is shown only
     * when the stored USB address is "-1".
     */
    private LinearLayout bound_devices, usb_lay;
    private NoScrollListView newDevicesListView, pairedListView;
    private TextView blue_device, title_new_devices;
    private TextView usb_device_txt, state;
    // 连接状态监听
    private PrintStatusReceiver.ConnectedListener listener;
    /**
     * Registered in onStart and unregistered in onStop, so connection results only update the
     * screen while it is visible.
     */
    private PrintStatusReceiver receiver;
    /**
     * Shown when a connect to saved slot 1 or 2 starts, and dismissed by the connected listener
     * when any result arrives.
     */
    private Dialog connDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        setTitle("连接打印机");
        // 设置默认返回码为取消。如果用户按返回键，将返回该结果。
        setResult(Activity.RESULT_CANCELED);
        // Must run before receiver.setConnectedListener below, otherwise the receiver would be
        // handed a null listener.
        initListener();
        connDialog = UITools.createLoadingDialog(mContext, "正在连接打印机，请稍候...",
                true);
        receiver = new PrintStatusReceiver();
        receiver.setConnectedListener(listener);
        scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDiscovery();
            }
        });
        bound_devices = (LinearLayout) findViewById(R.id.bound_devices);
        blue_device = (TextView) findViewById(R.id.blue_device);
        title_new_devices = (TextView) findViewById(R.id.title_new_devices);
        // 初始化蓝牙设备列表
        mPairedDevicesAdapter = new DeviceAdapter();
        mNewDevicesAdapter = new DeviceAdapter();
        usb_lay = (LinearLayout) findViewById(R.id.usb_lay);
        usb_device_txt = (TextView) findViewById(R.id.usb_device_txt);
        state = (TextView) findViewById(R.id.state);
        // 找到并设置ListView的配对设备
        pairedListView = (NoScrollListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(mPairedDevicesAdapter);
        // Both lists share one click listener; it reads the tapped item from whichever adapter the
        // clicked list holds.
        pairedListView.setOnItemClickListener(mDeviceClickListener);

        // 找到并设置一个ListView的新设备
        newDevicesListView = (NoScrollListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(mNewDevicesAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        // 注册广播监听发现设备动作
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered three times with separate filters; the single
        // unregisterReceiver in onDestroy removes all three.
        this.registerReceiver(mReceiver, filter);

        // 注册当发现结束（discoveryfinished）广播
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        // 注册监听蓝牙状态的变化的广播
        filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(mReceiver, filter);
        // 创建蓝牙服务
        mService = new BluetoothService(this, null);
        // 获取蓝牙适配器

        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        // 如果支持蓝牙，打开蓝牙，已开启时刷新设备列表
        if (blueAdapter != null && blueAdapter.enable()
                && blueAdapter.getState() == BluetoothAdapter.STATE_ON) {
            // Both calls use mService, so it has to be created above first.
            getBoundDevice();
            doDiscovery();
        } else {
            // Reached when there is no adapter, enable() returns false, or the radio is not on
            // yet; the scan button is reset, and a later STATE_ON broadcast fills the list and
            // starts the scan.
            discoverySuccess();
        }
        setUsbView();
        PrinterUtils.setHasSetPrinter();

    }

    // 检查是否已经连接USB
    private void setUsbView() {
        // Empty stored address hides the USB row; "-1" shows the stored name with a connected or
        // disconnected label; any other non-empty value leaves the row's visibility as the layout
        // set it.
        if (TextUtils.isEmpty(PrinterUtils.getPrintDeviceUsbAddress())) {
            usb_lay.setVisibility(View.GONE);
        } else {
            if (PrinterUtils.getPrintDeviceUsbAddress().equals("-1")) {
                usb_lay.setVisibility(View.VISIBLE);
                usb_device_txt.setText(PrinterUtils.getPrintDeviceUsbName());
                if (PrinterUtils.getConnStatusUsb()) {
                    state.setText("已连接");
                    state.setTextColor(getResources().getColor(R.color.blue_txt));
                } else {
                    state.setText("未连接");
                    state.setTextColor(getResources().getColor(
                            R.color.dis_conn_color));
                }
            }
        }
    }

    /**
     * Listens for the "com.valmezo.android.print" action that carries connection results to the
     * listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.print");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so the receiver is registered at most once at a
        // time.
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Builds the callback that receiver invokes when a connection attempt reports back.
     */
    private void initListener() {
        listener = new PrintStatusReceiver.ConnectedListener() {
            @Override
            public void onConnected(String msg) {
                // Connection flags have changed, so paired-device statuses and the USB row are
                // rebuilt before the toast.
                getBoundDevice();
                setUsbView();
                if (connDialog.isShowing()) {
                    connDialog.dismiss();
                }
                // Only "blue_success" or "usb_success" count as success; any other message shows
                // the failure toast.
                if (msg.equals("blue_success") || msg.equals("usb_success")) {
                    UITools.makeToast("连接成功！", mContext);
                } else {
                    UITools.makeToast("连接失败！", mContext);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 确保我们没有做发现
        if (mService != null)
            mService.cancelDiscovery();
        // Cleared after cancelling the scan; nothing later in the lifecycle uses it.
        mService = null;
        // 卸载注册广播监听器
        this.unregisterReceiver(mReceiver);

    }

    /**
     * Each bonded device becomes a row whose name is the saved slot name when its address matches
     * slot 1 or 2, else the device name. Example: address equals slot 1 and slot 1 is connected
     * gives "1"; address equals slot 2 but slot 2 is not connected gives "0"; no match gives "2".
     */
    private void getBoundDevice() {
        // Rows are rebuilt from scratch so changed connection statuses show up after each refresh.
        mPairedDevicesAdapter.clear();
        Set<BluetoothDevice> pairedDevices = mService.getPairedDev();
        // 添加以前配对设备Name和地址

        if (pairedDevices.size() > 0) {
            // Shown only when there is something to list; this method never hides it again.
            bound_devices.setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                BluetoothInfo info = new BluetoothInfo();
                if (device.getAddress().equals(
                        PrinterUtils.getPrintDeviceAddress1())) {
                    info.setName(PrinterUtils.getPrintDeviceName1());
                } else if (device.getAddress().equals(
                        PrinterUtils.getPrintDeviceAddress2())) {
                    info.setName(PrinterUtils.getPrintDeviceName2());
                } else {
                    info.setName(device.getName());
                }
                info.setAddress(device.getAddress());
                // Default for a bonded device that is not a saved printer.
                info.setStatus("2");
                String address1 = PrinterUtils.getPrintDeviceAddress1();
                String address2 = PrinterUtils.getPrintDeviceAddress2();
                LogUtils.i(TAG, "<address1>" + address1 + "<address1>"
                        + address2);
                // Connected is tested before saved-but-not-connected, so a connected slot is never
                // shown as "0".
                if ((PrinterUtils.getConnStatusBt1() && device.getAddress()
                        .equals(address1))
                        || (PrinterUtils.getConnStatusBt2() && device
                        .getAddress().equals(address2))) {
                    info.setStatus("1");
                } else if (device.getAddress().equals(address1)
                        || device.getAddress().equals(address2)) {
                    info.setStatus("0");
                }
                mPairedDevicesAdapter.add(info);
            }
        }
    }

    /**
     * Three cases: a saved slot 1 device, a saved slot 2 device, or any other device, which is
     * stored as a printer before the screen closes.
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            // 不再找到设备，因为我们要连接到这一设备
            mService.cancelDiscovery();
            // Works for both lists because the item comes from the adapter of the list that was
            // tapped.
            BluetoothInfo info = (BluetoothInfo) parent.getAdapter().getItem(
                    position);
            String address = info.getAddress();
            // Slot 1 is checked before slot 2.
            if (address.equals(PrinterUtils.getPrintDeviceAddress1())) {
                // 如果已连接，提示
                if (PrinterUtils.getConnStatusBt1()) {
                    UITools.Toast("设备已连接");
                } else {
                    Intent intent = new Intent(DeviceListActivity.this,
                            BluePrinterConnectService.class);
                    intent.putExtra("connectionWhich", "1");
                    // The service is told which saved slot to connect; the result returns as a
                    // broadcast handled by the connected listener.
                    startService(intent);
                    LogUtils.e("TAG", "DeviceListActivity>> mDeviceClickListener "
                            + ">> getPrintDeviceAddress1");
                    connDialog.show();
                }
            } else if (address.equals(PrinterUtils.getPrintDeviceAddress2())) {
                // 如果已连接，提示
                if (PrinterUtils.getConnStatusBt2()) {
                    UITools.Toast("设备已连接");
                } else {
                    Intent intent = new Intent(DeviceListActivity.this,
                            BluePrinterConnectService.class);
                    intent.putExtra("connectionWhich", "2");
                    startService(intent);
                    // The dialog stays up until the connected listener dismisses it.
                    connDialog.show();
                    LogUtils.e("TAG", "DeviceListActivity>> mDeviceClickListener "
                            + ">> getPrintDeviceAddress2");
                }
            } else {
                // 创建结果的intent
                Intent intent = new Intent();
                LogUtils.i("PrintSettingActivity", "从连接页面返回address"
                        + info.getAddress());
                // 设置结果
                setResult(Activity.RESULT_OK, intent);
                // 保存设备地址和名称并连接
                setPrintAddress(info.getAddress(), info.getName());
                LogUtils.e("TAG", "DeviceListActivity>> mDeviceClickListener "
                        + ">> else");
                // setPrintAddress has already saved the device and started the connect service, so
                // the screen can close.
                finish();
            }
        }
    };
    /**
     * Handles discovery results, scan completion and Bluetooth on/off changes for the lifetime of
     * the activity.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 当发现一个设备时候
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从Intent中获取蓝牙设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 跳过已绑定的设备
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // Only unbonded devices are added, because bonded ones are already in the
                    // paired list.
                    BluetoothInfo info = new BluetoothInfo();
                    info.setName(device.getName());
                    info.setAddress(device.getAddress());
                    // Status "3" makes the adapter hide both the status text and the arrow.
                    info.setStatus("3");
                    mNewDevicesAdapter.add(info);
                }
                // 当发现搜索结束
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                if (mNewDevicesAdapter.getCount() == 0) {
                }
                // Re-enables the scan button that doDiscovery disabled.
                discoverySuccess();
                // 当蓝牙状态发生改变

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 获取最新的蓝牙开关状态
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // 如果蓝牙已打开则刷新列表并搜索设备
                if (BluetoothAdapter.STATE_ON == state) {
                    // Same refresh and scan as onCreate runs when the radio is already on.
                    getBoundDevice();
                    doDiscovery();
                    // 如果蓝牙关闭，进行提示
                } else if (BluetoothAdapter.STATE_OFF == state) {
                    // The lists are left as they are when the radio turns off; only a toast is
                    // shown.
                    UITools.Toast("蓝牙已断开！");
                }
            }
        }
    };

    /**
     * Clears earlier results, cancels any scan in progress so a fresh one starts, and locks the
     * button until ACTION_DISCOVERY_FINISHED arrives.
     */
    private void doDiscovery() {

        mNewDevicesAdapter.clear();
        title_new_devices.setVisibility(View.VISIBLE);
        if (mService.isDiscovering()) {
            mService.cancelDiscovery();
        }

        mService.startDiscovery();

        // Prevents a second scan from starting while this one runs.
        scanButton.setClickable(false);
        scanButton.setText("正在搜索设备...");
    }

    // 搜索结束时改变
    private void discoverySuccess() {

        // Called at startup when Bluetooth is not ready and again after each scan ends.
        scanButton.setClickable(true);
        scanButton.setText("搜索设备");
    }

    /**
     * 设置打印机地址
     */
    public void setPrintAddress(String printAddress, String printName) {

        // Appends the last two address groups to the name. Example: "00:11:22:33:AA:BB" splits
        // into six parts, so "Printer" becomes "Printer(AABB)".
        if (!TextUtils.isEmpty(printAddress)) {
            // 截取Mac地址后四位
            String[] addresses = printAddress.split("\\:");
            if (addresses.length > 0) {
                printName += "(" + addresses[4] + addresses[5] + ")";
            }
        }
        LogUtils.e("TAG", "PrinterSelectActivity>> onActivityResult >>"
                + "address<" + printAddress + ">name<" + printName + ">");
        // Slot choice: empty slot 1 first, then empty slot 2. When both are filled, slot 2 is
        // replaced if slot 1 is connected, otherwise slot 1 is replaced.
        if (TextUtils.isEmpty(PrinterUtils.getPrintDeviceAddress1())) {
            LogUtils.e("TAG", "PrinterSelectActivity>> onActivityResult >>"
                    + "getPrintDeviceAddress1");
            PrinterUtils.savePrintDeviceAddress1(printAddress);
            PrinterUtils.savePrintDeviceName1(printName);
            Intent intent = new Intent(DeviceListActivity.this,
                    BluePrinterConnectService.class);
            intent.putExtra("connectionWhich", "1");
            startService(intent);
        } else if (TextUtils.isEmpty(PrinterUtils.getPrintDeviceAddress2())) {
            LogUtils.e("TAG", "PrinterSelectActivity>> onActivityResult >>"
                    + "getPrintDeviceAddress2");
            PrinterUtils.savePrintDeviceAddress2(printAddress);
            PrinterUtils.savePrintDeviceName2(printName);
            Intent intent = new Intent(DeviceListActivity.this,
                    BluePrinterConnectService.class);
            intent.putExtra("connectionWhich", "2");
            startService(intent);
        } else {
            LogUtils.e("TAG", "PrinterSelectActivity>> onActivityResult >>"
                    + "1和2的地址都不为空");
            if (PrinterUtils.getConnStatusBt1()) {
                LogUtils.e("TAG", "PrinterSelectActivity>> onActivityResult >>"
                        + "1正在连接");
                if (PrinterUtils.getConnStatusBt2()) {
                    // 断开连接
                    GlobalContext.getBluetoothService2().stop();
                    GlobalContext.setBluetoothService2(null);
                }
                PrinterUtils.savePrintDeviceAddress2(printAddress);
                PrinterUtils.savePrintDeviceName2(printName);
                Intent intent = new Intent(DeviceListActivity.this,
                        BluePrinterConnectService.class);
                intent.putExtra("connectionWhich", "2");
                startService(intent);
            } else {
                LogUtils.e("TAG", "PrinterSelectActivity>> onActivityResult >>"
                        + "1没有连接");
                PrinterUtils.savePrintDeviceAddress1(printAddress);
                PrinterUtils.savePrintDeviceName1(printName);
                Intent intent = new Intent(DeviceListActivity.this,
                        BluePrinterConnectService.class);
                intent.putExtra("connectionWhich", "1");
                startService(intent);
            }

        }
    }

    // 设备列表适配器
    class DeviceAdapter extends BaseAdapter {
        /**
         * Backing rows in insertion order; row position is also the item id.
         */
        private List<BluetoothInfo> deviceList;

        public DeviceAdapter() {

            deviceList = new ArrayList<BluetoothInfo>();
        }

        public void add(BluetoothInfo info) {
            // Null and already contained items are skipped, and the list is refreshed only when
            // something was added.
            if (info != null && !deviceList.contains(info)) {
                deviceList.add(info);
                notifyDataSetChanged();
            }

        }

        public void clear() {

            deviceList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return deviceList.size();
        }

        @Override
        public Object getItem(int position) {

            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call; convertView is not reused.
            View deviceView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_device_list, null);
            RelativeLayout device_lay = (RelativeLayout) deviceView
                    .findViewById(R.id.device_lay);
            TextView device_name_txt = (TextView) deviceView
                    .findViewById(R.id.device_name_txt);
            TextView device_status_txt = (TextView) deviceView
                    .findViewById(R.id.device_status_txt);
            ImageView next_img = (ImageView) deviceView.findViewById(R.id.next_img);
            // 获取相关数据的设备
            BluetoothInfo info = (BluetoothInfo) getItem(position);
            String deviceName = info.getName();
            String deviceAddress = info.getAddress();
            String deviceStatus = info.getStatus();
            // Builds the same "(AABB)" style suffix that setPrintAddress adds.
            String[] address = deviceAddress.split("\\:");
            String name_ = "";
            if (address.length > 0) {
                name_ += "(" + address[4] + address[5] + ")";
            }
            // 如果没有设备名称，则隐藏该项
            if (TextUtils.isEmpty(deviceName)) {
                // A row without a name is still counted but collapsed out of view.
                device_lay.setVisibility(View.GONE);
            } else {
                device_lay.setVisibility(View.VISIBLE);
                // Names saved by setPrintAddress already hold the suffix, so it is not added
                // twice: "Printer(AABB)" is shown as is, while "Printer" becomes "Printer(AABB)".
                if (deviceName.contains("(")) {
                    device_name_txt.setText(deviceName);
                } else {
                    device_name_txt.setText(deviceName + name_);
                }
                // 未连接
                if (deviceStatus.equals("0")) {
                    device_status_txt.setText("未连接");
                    device_status_txt.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                } else if (deviceStatus.equals("1")) {
                    // 已连接
                    device_status_txt.setText("已连接");
                    device_status_txt.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                } else if (deviceStatus.equals("2")) {
                    device_status_txt.setText("");
                    device_status_txt.setVisibility(View.GONE);
                    next_img.setVisibility(View.VISIBLE);
                } else if (deviceStatus.equals("3")) {
                    device_status_txt.setText("");
                    device_status_txt.setVisibility(View.GONE);
                    next_img.setVisibility(View.GONE);
                }
            }
            return deviceView;
        }
    }

}
