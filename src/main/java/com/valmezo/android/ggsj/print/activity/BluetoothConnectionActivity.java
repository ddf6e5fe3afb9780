/*
 * Lets the user pick a Bluetooth printer from the phone's bonded devices or from a fresh discovery
 * scan, connect it through the shared printer manager, and store it either as a new printer or as
 * the replacement for an existing printer id. onCreate registers the broadcast receiver, reads the
 * optional printer id, builds both lists and asks for coarse location before loadData lists bonded
 * devices and starts discovery. Scan results arrive through MyReceiver into showNewDevice. A tap
 * goes to boundDevice, and the connection outcome returns as a custom broadcast that leads to
 * connectSuccess, or to closing the printer. printerConnectData, qnPrinter and changePrinterId
 * hold the state of the current attempt and are shared by the click handlers, the receiver and the
 * save or upload steps.
 */
package com.valmezo.android.ggsj.print.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BluetoothInfo;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintControlDevice;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.SaveUpdatePrintConfig;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 *  蓝牙打印机连接:配对连接
 */
@RuntimePermissions
public class BluetoothConnectionActivity extends BaseActivity {

    private static final String TAG = "BluetoothConnectionActivity";
    /**
     * Request code for the system enable-Bluetooth dialog; onActivityResult only acts on results
     * carrying this code.
     */
    private static final int REQUEST_BLUE_ENABLE = 1;//蓝牙开关
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    /**
     * Filled in step with mPairedDevicesAdapter rows, so a clicked list position indexes the
     * matching BluetoothDevice here.
     */
    private List<BluetoothDevice> mPairedDevices;//已配对设备
    /**
     * Filled in step with mScanDeviceAdapter rows by showNewDevice; stays null until the first
     * ACTION_FOUND broadcast.
     */
    private List<BluetoothDevice> mScanDevices;//扫描新设备
    private DeviceAdapter mPairedDevicesAdapter;
    private DeviceAdapter mScanDeviceAdapter;
    /**
     * Null until registerBroadcast runs; the null check there keeps the receiver from being
     * registered twice.
     */
    private MyReceiver receiver = null;
    private Dialog dialog;
    /**
     * Created on the first tap and reused for later taps, so a retry on another device keeps the
     * same printer id. The receiver ignores connection broadcasts while it is null.
     */
    private PrinterConnectData printerConnectData;
    private static final String DATA_PRINTER_ID = "data_printer_id";
    /**
     * When non-empty, the activity replaces this printer instead of adding a new one, and the new
     * connection is stored under this same id.
     */
    private String changePrinterId = null;//被替换打印机的ID
    private QNPrinterManager printerService;
    /**
     * Handle returned by the manager for the current attempt; saved on success and closed when the
     * connection or the replacement upload fails.
     */
    private QNPrinter qnPrinter;

    @BindView(R.id.bound_devices) LinearLayout boundDevicesLay;
    @BindView(R.id.paired_devices) NoScrollListView pairedDevicesLv;
    @BindView(R.id.new_devices) NoScrollListView newDevicesLv;
    @BindView(R.id.button_scan) Button scanBt;

    /**
     * A null printerId opens the screen in add-new-printer mode, because getIntentData then leaves
     * changePrinterId null.
     */
    public static Intent newIntent(String printerId) {
        Intent intent = new Intent(GlobalContext.getInstance(), BluetoothConnectionActivity.class);
        intent.putExtra(DATA_PRINTER_ID, printerId);
        return intent;
    }

    @OnClick(R.id.button_scan) void onScanClicked() {
        discoveryNewDevice();
    }

    /**
     * The order matters here. The receiver is registered before discovery can start so no
     * ACTION_FOUND is missed, the intent is read before any tap can use changePrinterId, and
     * initViews creates the adapters that getPairedDevice fills once permission is granted.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connection_blue);
        ButterKnife.bind(this);
        registerBroadcast();
        getIntentData();
        initData();
        initViews();
        // The generated dispatcher calls loadData directly if coarse location is already granted;
        // otherwise it runs the rationale, denied or never-ask-again callbacks below.
        BluetoothConnectionActivityPermissionsDispatcher.loadDataWithPermissionCheck(this);
    }

    private void getIntentData() {
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            changePrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Discovery belongs to the system adapter and would keep running after this screen closes,
        // so it is cancelled here.
        cancelDiscoveryDevice();
        unRegisterBroadcast();
    }

    private void initData() {
        printerService = QNPrinterManager.getInstance();
    }

    private void initViews() {
        setTitle(getString(R.string.conn_printer));
        mPairedDevicesAdapter = new DeviceAdapter(this);
        pairedDevicesLv.setAdapter(mPairedDevicesAdapter);
        mScanDeviceAdapter = new DeviceAdapter(this);
        newDevicesLv.setAdapter(mScanDeviceAdapter);

        //绑定已配对的设备
        pairedDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothConnectionActivity.this.showConnectProgress("正在连接，请稍候...");
                cancelDiscoveryDevice();
                BluetoothDevice device = mPairedDevices.get(position);
                boundDevice(device);
            }
        });
        //绑定新设备
        newDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothConnectionActivity.this.showConnectProgress("正在连接，请稍候...");
                cancelDiscoveryDevice();
                BluetoothDevice device = mScanDevices.get(position);
                boundDevice(device);
            }
        });

    }

    /**
     * Builds or updates the connection record and hands it to the manager; the result arrives
     * later as a broadcast. Example: the first tap in add mode gets a fresh UUID as id. A second
     * tap after a failure keeps that UUID and only swaps the address and name, and the printer
     * type set on the first tap is kept.
     */
    private void boundDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        String deviceAddr = device.getAddress();
        String deviceName = device.getName();
        if (printerConnectData == null) {
            printerConnectData = new PrinterConnectData();
            if (TextUtils.isEmpty(changePrinterId)) {
                printerConnectData.setPrinterId(CommonUtils.getUUIDString());
            } else {
                printerConnectData.setPrinterId(changePrinterId);
            }
            printerConnectData.setBluetoothAddr(deviceAddr);
            printerConnectData.setBluetoothName(deviceName);
            printerConnectData.setPrinterType(QNPrinter.BLUETOOTH);
        } else {
            printerConnectData.setBluetoothAddr(deviceAddr);
            printerConnectData.setBluetoothName(deviceName);
        }
        qnPrinter = printerService.pairedDevice(printerConnectData);
    }

    /**
     * Runs when the receiver reports STATUS_CONNECTED. printerId equals changePrinterId in replace
     * mode, because boundDevice used it. A replacement whose config is missing or not yet on the
     * server is stored locally at once. A config already saved on the server must first be
     * accepted by the server. A new printer is saved and its detail screen is opened.
     */
    private void connectSuccess() {
        String printerId = printerConnectData.getPrinterId();
        if (!TextUtils.isEmpty(changePrinterId)) {
            PrinterConfigData savedConfig = QNPrinterSetting.getPrinterConfigById(changePrinterId);
            if (savedConfig == null || !savedConfig.isSaved()) {//未保存到服务端
                // With no stored config, one is created for this id. A config that exists but was
                // never uploaded is kept, and only the connection data and printer handle are
                // overwritten.
                if (savedConfig == null) {
                    printerService.savePrinterConfig(printerId);
                }
                printerService.savePrinterData(printerConnectData);
                printerService.savePrinter(qnPrinter);
                finish();
            } else {
                // The old printer stays open until the server accepts the change. If the upload
                // fails, only the new printer is closed.
                uploadPrinterData();
            }
        } else {
            printerService.savePrinterData(printerConnectData);
            printerService.savePrinterConfig(printerId);
            printerService.savePrinter(qnPrinter);
            startActivity(PrinterDetailActivity.newIntent(printerId));
            finish();
        }
    }

    /**
     * Sends the replacement config to the server and commits locally only on success. The old
     * connect data is deleted before the new record, which has the same id, is saved, so the
     * delete cannot remove the new one. On failure the activity stays open and the user can tap
     * another device.
     */
    private void uploadPrinterData() {
        showConnectProgress("正在提交数据，请稍候...");
        Map<String, String> params = new HashMap<>();
        params.put("data", getUploadData());
        PrintHttpRequest.saveUpdatePrinterConfig(params, new OnRequestListener() {
            @Override public void onRequest(boolean success) {
                BluetoothConnectionActivity.this.cancelConnectProgress();
                if (success) {
                    UITools.Toast("替换成功！");
                    QNPrinterSetting.deletePrinterConnectDataById(changePrinterId);
                    printerService.savePrinterData(printerConnectData);
                    printerService.savePrinter(qnPrinter);
                    finish();
                } else {
                    UITools.Toast("替换打印机失败！");
                    if (qnPrinter != null) {
                        qnPrinter.close();
                    }
                }
            }
        });
    }

    /**
     * Builds the JSON sent under the "data" key. Every field except the id, connection parameters,
     * type, device id and status is copied from the stored config of the replaced printer. That
     * config exists on this path, since uploadPrinterData is only reached when
     * getPrinterConfigById returned a saved config.
     */
    private String getUploadData() {
        SaveUpdatePrintConfig uploadData = new SaveUpdatePrintConfig();
        PrinterConfigData savedConfig = QNPrinterSetting.getPrinterConfigById(changePrinterId);
        PrinterConfig config = new PrinterConfig();
        config.setId(changePrinterId);
        config.setConnectParam(printerConnectData.getConnectParam());
        // A fixed status of 0 is sent for every replacement.
        config.setStatus(0);
        config.setConnectType(printerConnectData.getPrinterType());
        config.setCreateTime(savedConfig.getCreateTime());
        config.setDeviceId(Constant.getDeviceId());
        config.setKitchenCouplet(savedConfig.getKitchenCount());
        config.setName(savedConfig.getPrinterName());
        config.setPrintKitchenDishType(savedConfig.getStringKitchenType());
        config.setReceiptCouplet(savedConfig.getCustomCount());
        config.setPayVoucherCouplet(savedConfig.getVoucherCount());
        // An empty PrintControlDevice is attached with all its fields left at their defaults.
        PrintControlDevice printControlDevice = new PrintControlDevice();
        uploadData.setPrinterConfig(config);
        uploadData.setPrintControlDevice(printControlDevice);
        return new Gson().toJson(uploadData);
    }

    /**
     * Only reached once coarse location is granted, which Android requires before discovery
     * returns nearby devices. A device without Bluetooth returns here silently, and a later tap on
     * scan then shows the unsupported toast.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void loadData() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) return;

        // When Bluetooth is off, listing and scanning wait for the user's answer, which arrives in
        // onActivityResult.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLUE_ENABLE);
        } else {
            getPairedDevice();
            discoveryNewDevice();
        }
    }

    /**
     * Builds a new dialog on every call and keeps only the latest in the field, which is the one
     * that cancelConnectProgress dismisses.
     */
    private void showConnectProgress(String message) {
        dialog = UITools.createLoadingDialog(this, message, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void cancelConnectProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 获取已配对设备
     */
    private void getPairedDevice() {
        // Lists bonded devices that have no printer id stored for their address, so printers
        // already set up are left out. The section is hidden when nothing remains, either because
        // there are no bonds or because every bonded device is already in use.
        mPairedDevices = new ArrayList<>();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                String addr = device.getAddress();
                String name = device.getName();
                String id = QNPrinterSetting.getPrinterIdByAddress(addr);
                BluetoothInfo bluetoothInfo = new BluetoothInfo();
                bluetoothInfo.setAddress(addr);
                bluetoothInfo.setName(name);
                if (TextUtils.isEmpty(id)) {
                    mPairedDevices.add(device);
                    bluetoothInfo.setStatus(DeviceAdapter.BOUND);//已配对，未连接
                    mPairedDevicesAdapter.add(bluetoothInfo);
                }
            }
            if (mPairedDevices.size() > 0) {
                boundDevicesLay.setVisibility(View.VISIBLE);
            } else {
                boundDevicesLay.setVisibility(View.GONE);
            }
        } else {
            boundDevicesLay.setVisibility(View.GONE);
        }
    }

    /**
     * 发现新设备
     */
    private void discoveryNewDevice() {
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            mBluetoothAdapter.startDiscovery();
            scanBt.setClickable(false);
            scanBt.setText("正在搜索设备...");
            scanBt.setBackgroundColor(getResources().getColor(R.color.bg_connecting));
        } else {
            Toast.makeText(this, "您的设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the scan button even when the adapter is null, so the button returns to its clickable
     * state in every case.
     */
    private void cancelDiscoveryDevice() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        scanBt.setClickable(true);
        scanBt.setText("搜索设备");
        scanBt.setBackgroundColor(getResources().getColor(R.color.bg_connected));
    }

    /**
     * Bonded devices are skipped because getPairedDevice already handles them, and computers,
     * phones and uncategorized devices are skipped as unlikely printers. Duplicates found again
     * during one scan are dropped by the contains check, since BluetoothDevice equality is based
     * on its address.
     */
    private void showNewDevice(BluetoothDevice device) {
        // The list is created even for a null or filtered device, so later calls can append to it.
        if (mScanDevices == null) {
            mScanDevices = new ArrayList<>();
        }
        if (device == null) return;
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {//仅显示未配对设备
            return;
        }
        if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.COMPUTER
                || device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PHONE
                || device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED) {
            return;
        }
        if (!mScanDevices.contains(device)) {
            mScanDevices.add(device);
            BluetoothInfo bluetoothInfo = new BluetoothInfo();
            bluetoothInfo.setName(device.getName());
            bluetoothInfo.setAddress(device.getAddress());
            bluetoothInfo.setStatus(DeviceAdapter.UNBOUND);//未配对
            mScanDeviceAdapter.add(bluetoothInfo);
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        if (receiver == null) {
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);//蓝牙设备扫描
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//绑定状态发生改变
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//设备扫描完成
            // A custom action sent by the printer layer, carrying the printer id and its
            // connection status.
            filter.addAction("action.printer.connection.user");//蓝牙连接状态
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销广播
     */
    private void unRegisterBroadcast() {
        // The receiver is unregistered at most once here, and only if registerBroadcast created
        // it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 开启蓝牙
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUE_ENABLE) {
            // These log lines only record the adapter state and result code, and they do not
            // change the flow.
            if (mBluetoothAdapter.isEnabled()) {
                LogUtils.e("TAG", "开" + resultCode);
            } else {
                LogUtils.e("TAG", "关" + resultCode);
            }
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.e("TAG", "RESULT_OK" + resultCode);
                LogUtils.e("TAG", "开" + resultCode);

                if (mBluetoothAdapter.isEnabled()) {
                    getPairedDevice();
                    discoveryNewDevice();
                }
            }
        }
    }

    /**
     * The result is forwarded so the generated dispatcher can call loadData or one of the
     * permission callbacks below.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BluetoothConnectionActivityPermissionsDispatcher
                .onRequestPermissionsResult(BluetoothConnectionActivity.this, requestCode, grantResults);
    }

    /**
     * Handles the case where the user chose never to be asked again, so only the system settings
     * screen can grant the permission now.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void gotoSetting() {
        /**
         * 禁止再次询问之后，需要重新授权，在这里跳到了系统的设置界面
         */
        UITools.showPermissionDialog(this, null, false, null,
                new String[] {getString(R.string.location_permission_warn_again), "取消", "去设置"}, "请打开咕咕商家地理位置相关权限");
    }

    /**
     * The request is passed to the dialog so the user can continue the pending permission prompt
     * or cancel it.
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showWhy(final PermissionRequest request) {
        /**
         * 用户拒绝了权限的情况，解释为什么需要这个权限
         */
        UITools.showPermissionDialog(BluetoothConnectionActivity.this, request, false, null,
                new String[] {getString(R.string.location_permission_warn), "取消", "知道了"}, "请打开咕咕商家地理位置相关权限");
    }

    /**
     * Asks again right after a denial, so the prompt repeats until the permission is granted or
     * the user picks never-ask-again, which leads to gotoSetting.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void requestAgain() {
        /**
         * 用户再次拒绝了授权，重新申请授权, 如果被禁止, 走OnNeverAskAgain方法
         */
        UITools.makeToast("授权权限失败", this);
        BluetoothConnectionActivityPermissionsDispatcher.loadDataWithPermissionCheck(this);
    }

    /**
     * Row statuses are string codes. Only BOUND, used for the paired list, and UNBOUND, used for
     * the scan list, are assigned in this activity.
     */
    class DeviceAdapter extends BaseAdapter {
        public static final String BOUND = "2";
        public static final String CONNECTED = "1";
        public static final String DISCONNECTED = "0";
        public static final String UNBOUND = "3";

        private Context mContext;
        private List<BluetoothInfo> deviceList;

        public DeviceAdapter(Context mContext) {
            this.mContext = mContext;
            deviceList = new ArrayList<>();
        }

        /**
         * Duplicate rows are dropped using BluetoothInfo's own equals, and the list is redrawn
         * only when a row was actually added.
         */
        public void add(BluetoothInfo device) {
            if (device == null) return;
            if (!deviceList.contains(device)) {
                deviceList.add(device);
                notifyDataSetChanged();
            }
        }

        public void clear() {
            deviceList.clear();
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return deviceList.size();
        }

        @Override public Object getItem(int position) {
            return deviceList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView. Rows whose device
         * name is empty are hidden but still count in getCount, which keeps positions aligned with
         * the device lists.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, null);
            RelativeLayout deviceLay = (RelativeLayout) view.findViewById(R.id.device_lay);
            TextView nameTxt = (TextView) view.findViewById(R.id.device_name_txt);
            TextView statusTxt = (TextView) view.findViewById(R.id.device_status_txt);
            ImageView nextImg = (ImageView) view.findViewById(R.id.next_img);
            BluetoothInfo bluetoothInfo = (BluetoothInfo) getItem(position);
            String deviceName = bluetoothInfo.getName();
            String deviceAddr = bluetoothInfo.getAddress();
            String deviceStatus = bluetoothInfo.getStatus();
            // An address such as AA:BB:CC:DD:EE:FF splits into six parts, and parts 4 and 5 give
            // the suffix "(EEFF)". A device named Printer is then shown as Printer(EEFF), while a
            // name that already contains "(" is shown unchanged.
            String[] sarry = deviceAddr.split("\\:");
            String name = "";
            if (sarry.length > 0) {
                name = "(" + sarry[4] + sarry[5] + ")";
            }
            if (TextUtils.isEmpty(deviceName)) {
                deviceLay.setVisibility(View.GONE);
            } else {
                deviceLay.setVisibility(View.VISIBLE);
                if (deviceName.contains("(")) {
                    nameTxt.setText(deviceName);
                } else {
                    nameTxt.setText(deviceName + name);
                }
                if (CONNECTED.equals(deviceStatus)) {
                    statusTxt.setText("未连接");
                    statusTxt.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.VISIBLE);
                } else if (DISCONNECTED.equals(deviceStatus)) {
                    statusTxt.setText("已连接");
                    statusTxt.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.VISIBLE);
                } else if (BOUND.equals(deviceStatus)) {//已配对
                    statusTxt.setText("");
                    statusTxt.setVisibility(View.GONE);
                    nextImg.setVisibility(View.VISIBLE);
                } else if (UNBOUND.equals(deviceStatus)) {//未配对
                    statusTxt.setText("");
                    statusTxt.setVisibility(View.GONE);
                    nextImg.setVisibility(View.GONE);
                }
            }
            return view;

        }

    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may update the views
     * directly.
     */
    class MyReceiver extends BroadcastReceiver {
        private static final String TAG = "BluetoothConnectionActivity.MyReceiver";

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e(TAG, "action : " + action);
            switch (action) {
                case BluetoothDevice.ACTION_FOUND://发现新设备
                    LogUtils.e("TAG", "ACTION_FOUND---发现新设备");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    showNewDevice(device);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED://绑定状态发生改变
                    LogUtils.e("TAG", "ACTION_BOND_STATE_CHANGED---绑定状态发生改变");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED://设备扫描完成
                    // The same button reset as in cancelDiscoveryDevice, applied when the scan
                    // ends by itself.
                    scanBt.setClickable(true);
                    scanBt.setText("搜索设备");
                    scanBt.setBackgroundColor(getResources().getColor(R.color.bg_connected));
                    break;
                // Broadcasts are ignored until a tap has created printerConnectData, and also when
                // they concern a different printer id.
                case "action.printer.connection.user":
                    if (printerConnectData == null) {
                        return;
                    }
                    String printerId = intent.getStringExtra("extra_printer_id");
                    // A missing status extra reads as -1.
                    int printerStatus = intent.getIntExtra("extra_printer_status", -1);
                    LogUtils.e(TAG, "printerId = " + printerId);
                    LogUtils.e(TAG, "printerStatus = " + printerStatus);
                    if (!printerConnectData.getPrinterId().equals(printerId)) {
                        return;
                    }
                    // Any status other than connecting ends this attempt, so the dialog is closed
                    // and the start action is broadcast to other listeners. Statuses other than
                    // the ones handled below change nothing else.
                    if (printerStatus != QNPrinter.STATUS_CONNECTING) {
                        cancelConnectProgress();
                        PrinterUtils.sendBroadcast(new Intent("action.printer.connection.start"));
                    }
                    switch (printerStatus) {
                        case QNPrinter.STATUS_CONNECTED://连接成功
                            connectSuccess();
                            break;
                        case QNPrinter.STATUS_DISCONNECT://连接失败
                        // A failed or lost connection closes and drops the handle, so a retry on
                        // the next tap starts from a fresh printer object.
                        case QNPrinter.STATUS_LOST:
                            UITools.Toast("连接失败！");
                            if (qnPrinter != null) {
                                qnPrinter.close();
                                qnPrinter = null;
                            }
                            break;
                    }
                    break;
            }
        }
    }

}
