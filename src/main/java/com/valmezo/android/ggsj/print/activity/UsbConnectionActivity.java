/*
 * Lists the attached USB devices, lets the user pick one to pair as a USB printer, and saves the
 * printer once a broadcast reports it connected. getUsbDeviceList splits the devices into
 * recognised and unrecognised lists, and the handler shows them through two adapters about 1000 ms
 * later. A row click fills printerConnectData and asks QNPrinterManager to pair it. The receiver,
 * live between onStart and onStop, matches status broadcasts against that printer id and rescans
 * on USB attach or detach. A new printer is saved and its detail screen opened; replacing a
 * configured printer whose id came through newIntent first uploads the new connection to the
 * server.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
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
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UsbConnectionActivity extends BaseActivity {
    private static final String TAG = "UsbConnectionActivity";
    /**
     * Intent extra key for the id of the printer being replaced; when it is absent or empty,
     * itemClick generates a fresh id and connectSuccess treats the flow as adding a printer.
     */
    private static final String DATA_PRINTER_ID = "data_printer_id";
    /**
     * 打印机服务 主要用于操作保存读取数据管理类
     */
    private QNPrinterManager printerService = null;
    /**
     * 改变的打印机id
     */
    private String changePrinterId = null;
    /**
     * Reassigned on every scan; handleMessage calls size() on both without a null check, which
     * works because onCreate runs a scan, assigning both, before any message can be sent.
     */
    private List<UsbDevice> usbRecognitionList, usbUnRecognizedList;
    private PrinterConnectReceiver receiver = null;
    /**
     * 界面加载进度条
     */
    private Dialog dialog;

    private UsbDeviceAdapter usbRecognitionAdapter;//能识别类型打印机的列表 Adapter
    private UsbDeviceAdapter usbUnRecognizedAdapter;//不能识别的Adapter

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity, which
     * is the main thread; this lets the timer thread hand results back where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When either list has rows, both show methods run and each hides its own section if
            // its list is empty; for example 2 recognised and 0 unrecognised shows only the
            // recognised block.
            if (usbRecognitionList.size() > 0 || usbUnRecognizedList.size() > 0) {
                showRecognitionView();
                showUnrecognizedView();
            } else {
                showNoUsbView();
            }
            // Closes the progress dialog that getUsbDeviceList opened before scanning.
            cancelConnectProgress();
        }
    };

    /**
     * A null printerId still adds the extra, but getStringExtra then returns null, so
     * changePrinterId stays null and the screen runs in add mode.
     */
    public static Intent newIntent(String printerId) {
        Intent intent = new Intent(GlobalContext.getInstance(), UsbConnectionActivity.class);
        intent.putExtra(DATA_PRINTER_ID, printerId);
        return intent;
    }

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.sv_data)
    ScrollView sv_data;
    @BindView(R.id.ll_recognition_devices)
    LinearLayout recognitionDevicesLay;//能识别类型 线性布局
    @BindView(R.id.lv_recognition_devices)
    NoScrollListView recognitionDevicesLv;//能识别类型的打印机 列表
    @BindView(R.id.ll_unrecognized_devices)
    LinearLayout unrecognizedDevicesLay;//不能识别类型 线性布局
    @BindView(R.id.lv_unrecognized_devices)
    NoScrollListView unrecognizedDevicesLv;//不能识别的打印机 列表

    /**
     * The refresh label reruns the full scan, including the progress dialog and the 1000 ms delay.
     */
    @OnClick(R.id.tv_reference)
    void onReferenceClicked() {
        getUsbDeviceList();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connection_usb);
        ButterKnife.bind(this);

        // initData must run before the scan, since getUsbDeviceList calls printerService; initView
        // must also run first so the adapters exist when the handler fills them.
        getIntentData();
        initData();
        initView();

        getUsbDeviceList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Status and USB broadcasts are heard only while the screen is started; anything sent
        // after onStop is missed.
        registerConnectReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterConnectReceiver();
    }


    /**
     * 获取传递过来的参数
     */
    private void getIntentData() {
        // changePrinterId stays null unless the extra exists; it decides both the id given to a
        // new connection and the branch taken in connectSuccess.
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            changePrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    private void initData() {
        printerService = QNPrinterManager.getInstance();
    }

    /**
     * 获取连接上的USB设备 列表
     */
    public void getUsbDeviceList() {
        showConnectProgress("正在获取USB打印机列表，请稍候...");
        UsbManager usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
        // The map is keyed by device name, so the loop sees each attached device once, in no
        // guaranteed order.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        LogUtils.d(TAG, "count " + deviceList.size());
        // Fresh lists are built on every refresh. The handler later passes these fields to the
        // adapters, and the click listeners read the rows from the adapters.
        usbRecognitionList = new ArrayList<>();
        usbUnRecognizedList = new ArrayList<>();
        while (deviceIterator.hasNext()) {
            UsbDevice usbDevice = deviceIterator.next();
            String deviceName = usbDevice.getDeviceName();
            LogUtils.e(TAG, " uid " + usbDevice.getVendorId() + "pid " + usbDevice.getProductId());
            LogUtils.e(TAG, " devicename " + deviceName);
            // A device whose name maps to a stored printer id is dropped from both lists when that
            // printer's status is 3; otherwise it is placed exactly like an unknown device, by the
            // vid/pid check alone.
            String printerId = QNPrinterSetting.getPrinterIdByUsbName(deviceName);
            if (!TextUtils.isEmpty(printerId)) {//不为空
                if (printerService.getPrinterStatusById(printerId) == 3) {//已连接的打印机不显示
                    continue;
                }
                if (PrinterUtils.checkUsbDevicePidVid(usbDevice)) {
                    usbRecognitionList.add(usbDevice);//能识别的打印机
                } else {
                    usbUnRecognizedList.add(usbDevice);//不能识别的打印机
                }
            } else if (PrinterUtils.checkUsbDevicePidVid(usbDevice)) {//判断类型是不是打印机
                usbRecognitionList.add(usbDevice);
            } else {//如果类型不是打印机 则是不能识别类型的USB设备
                usbUnRecognizedList.add(usbDevice);
            }
        }
        // The results are shown about 1000 ms later. The one-shot timer runs on its own thread, so
        // it only posts to the handler and then stops its thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * 初始化views
     */
    private void initView() {
        setTitle(getString(R.string.conn_printer));

        usbRecognitionAdapter = new UsbDeviceAdapter(this);
        recognitionDevicesLv.setAdapter(usbRecognitionAdapter);

        usbUnRecognizedAdapter = new UsbDeviceAdapter(this);
        unrecognizedDevicesLv.setAdapter(usbUnRecognizedAdapter);

        // getItemAtPosition returns the adapter's getItem result, which is the UsbDevice at that
        // row.
        recognitionDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsbDevice device = (UsbDevice) parent.getItemAtPosition(position);
                itemClick(device);
            }
        });

        unrecognizedDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsbDevice usbDevice = (UsbDevice) parent.getItemAtPosition(position);
                itemClick(usbDevice);
            }
        });
    }

    /**
     * 列表 item 点击
     *
     * @param usbDevice 获取到的需要连接的USBDevice
     */
    private void itemClick(UsbDevice usbDevice) {
        // The adapters' getItem casts make a null row unlikely, but the guard keeps a null device
        // from reaching getDeviceName.
        if (usbDevice == null) {
            return;
        }

        String deviceName = usbDevice.getDeviceName();
        // The connection record is created on the first click only; later clicks change just the
        // device name, keeping the same printer id so status broadcasts for that id still match.
        // Example: clicking device A then B keeps the id generated for A and pairs with B.
        if (printerConnectData == null) {
            printerConnectData = new PrinterConnectData();
            if (TextUtils.isEmpty(changePrinterId)) {
                printerConnectData
                        .setPrinterId(CommonUtils.getUUIDString());//生成打印机id
            } else {
                printerConnectData.setPrinterId(changePrinterId);
            }
            printerConnectData.setUsbDeviceName(deviceName);
            printerConnectData.setPrinterType(QNPrinter.USB);//USB连接

        } else {
            printerConnectData.setUsbDeviceName(deviceName);
        }

        // Success or failure arrives through the status broadcast handled in
        // registerConnectReceiver, which then saves or closes the printer kept here.
        qnPrinter = printerService.pairedDevice(printerConnectData);
    }

    /**
     * 连接成功之后 根据条件判断当前步骤 如当前是添加打印机 还是修改打印机 然后上传服务器 继续打印机配置
     */
    private void connectSuccess() {
        // Three outcomes: add mode saves data, config and printer, then opens the detail screen;
        // replace mode with no stored config, or one without a name, saves locally and finishes;
        // replace mode with a named config uploads first.
        String printerId = printerConnectData.getPrinterId();
        if (!TextUtils.isEmpty(changePrinterId)) {//需要上传服务器
            PrinterConfigData printerConfigById = QNPrinterSetting.getPrinterConfigById
                    (changePrinterId);
            if (printerConfigById == null ||
                    TextUtils.isEmpty(printerConfigById.getPrinterName())) {//只连接的打印机
                printerService.savePrinterData(printerConnectData);
                // A new config is created only when none exists; an existing unnamed one is kept
                // as is.
                if (printerConfigById == null) {
                    printerService.savePrinterConfig(printerId);
                }
                printerService.savePrinter(qnPrinter);
                finish();
            } else {
                uploadPrinterData();
            }
        } else {
            // In add mode the id is the one generated at click time, so the saved data, config and
            // detail screen all share it.
            printerService.savePrinterData(printerConnectData);
            printerService.savePrinterConfig(printerConnectData.getPrinterId());
            printerService.savePrinter(qnPrinter);
            startActivity(PrinterDetailActivity.newIntent(printerId));
            finish();
        }
    }

    /**
     * 上传打印机列表信息，判断是否修改成功
     */
    private void uploadPrinterData() {
        // printerConnectData took changePrinterId as its id at click time, so on success the new
        // connection data is saved under the old id and the stored config stays attached to it. On
        // failure only the new printer is closed, and the screen stays open for another try.
        showConnectProgress("正在提交数据，请稍候...");
        Map<String, String> params = new HashMap<>();
        params.put("data", getUploadData());
        PrintHttpRequest.saveUpdatePrinterConfig(params, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                cancelConnectProgress();
                if (result) {//服务器更换打印机成功
                    UITools.Toast("替换成功！");
                    // The old printer is closed and its connection data deleted before the new
                    // data is saved under the same id.
                    printerService.closePrinter(changePrinterId);
                    QNPrinterSetting.deletePrinterConnectDataById(changePrinterId);
                    printerService.savePrinterData(printerConnectData);
                    printerService.savePrinter(qnPrinter);
                    finish();
                } else {
                    UITools.Toast("替换打印机失败！");
                    if (qnPrinter != null)
                        qnPrinter.close();
                }
            }
        });
    }

    /**
     * 获取 替换打印机时上传服务器的数据
     */
    private String getUploadData() {
        // Builds a PrinterConfig for changePrinterId that carries the new connection parameters
        // and type, status 0, and the name, counts, kitchen type and create time copied from the
        // stored config. The PrintControlDevice is left empty. The result is serialised with Gson.
        // It is reached only from uploadPrinterData, after connectSuccess has found a stored
        // config with a name.
        SaveUpdatePrintConfig data = new SaveUpdatePrintConfig();
        PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById
                (changePrinterId);
        PrinterConfig printerConfig = new PrinterConfig();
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
        data.setPrinterConfig(printerConfig);
        data.setPrintControlDevice(printControlDevice);
        return new Gson().toJson(data);
    }

    /**
     * 显示 无USB设备 的view
     */
    private void showNoUsbView() {
        sv_data.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * 展示可识别的设备列表
     */
    private void showRecognitionView() {
        sv_data.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);

        // The null checks matter only in theory, because both lists are assigned before the first
        // message is sent.
        if (usbRecognitionList != null && usbRecognitionList.size() > 0) {
            recognitionDevicesLay.setVisibility(View.VISIBLE);
            usbRecognitionAdapter.setData(usbRecognitionList);
        } else {
            recognitionDevicesLay.setVisibility(View.GONE);
        }
    }

    /**
     * 展示不可以识别的设备列表
     */
    private void showUnrecognizedView() {
        sv_data.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        if (usbUnRecognizedList != null && usbUnRecognizedList.size() > 0) {
            unrecognizedDevicesLay.setVisibility(View.VISIBLE);
            usbUnRecognizedAdapter.setData(usbUnRecognizedList);
        } else {
            unrecognizedDevicesLay.setVisibility(View.GONE);
        }
    }


    /**
     * 显示进度条
     */
    private void showConnectProgress(String message) {
        // Any dialog still showing is dismissed before the field is replaced with a new one.
        cancelConnectProgress();
        dialog = UITools.createLoadingDialog(UsbConnectionActivity.this, message, true);
        dialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void cancelConnectProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field makes repeated calls harmless, and the next showConnectProgress
        // starts from a null dialog.
        dialog = null;
    }


    /**
     * Shows one row per UsbDevice, holding the very list passed to setData, not a copy; getCount
     * reports 0 until setData is first called.
     */
    private class UsbDeviceAdapter extends BaseAdapter {
        private List<UsbDevice> mDevices;
        private Context mContext;

        public UsbDeviceAdapter(Context context) {
            super();
            mContext = context;
        }

        public void setData(List<UsbDevice> devices) {
            mDevices = devices;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDevices == null ? 0 : mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            // Called only for positions below getCount, so mDevices is set by then.
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since UsbDevice rows have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; only the device
            // name, the /dev path from getDeviceName, is filled in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, null);
            TextView txtName = (TextView) convertView.findViewById(R.id.device_name_txt);
            TextView txtDesc = (TextView) convertView.findViewById(R.id.device_status_txt);
            txtName.setText(((UsbDevice) getItem(position)).getDeviceName());

            return convertView;
        }
    }

    /**
     * 连接的打印机的连接信息
     */
    private PrinterConnectData printerConnectData = null;
    /**
     * The printer returned by pairing. It is saved on success and closed on failure; after a
     * connect failure it is also cleared.
     */
    private QNPrinter qnPrinter;

    /**
     * 连接状态变化监听  《——打印主类连接状态变化——[主类内有状态获取并广播]——》此监听接受广播
     */
    private void registerConnectReceiver() {
        // A new receiver is made on each onStart, replacing the field, so each onStop unregisters
        // the one registered by the onStart before it.
        receiver = new PrinterConnectReceiver();
        receiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver
                .OnPrinterStatusChangedListener() {
            @Override
            public void onStatusChanged(Intent intent) {
                String action = intent.getAction();
                if ("action.printer.connection.user".equals(action)) {
                    String printerId = intent.getStringExtra("extra_printer_id");//打印机id
                    int printerStatus = intent.getIntExtra("extra_printer_status",
                            -1);//链接状态 判断是否连接成功

                    LogUtils.e(TAG, "printerId = " + printerId);
                    LogUtils.e(TAG, "printerStatus = " + printerStatus);
                    // Broadcasts for other printer ids are ignored so that only this screen's own
                    // pairing is acted on.
                    if (printerConnectData == null
                            || !printerConnectData.getPrinterId().equals(printerId))//不是当前id下的打印机操作状态
                        return;
                    // This broadcast is sent for every matching status, before the branch;
                    // statuses other than the three checked below trigger nothing more.
                    PrinterUtils.sendBroadcast(new Intent("action.printer.connection.start"));
                    if (printerStatus == QNPrinter.STATUS_CONNECTED) {//连接成功
                        connectSuccess();
                    } else if (printerStatus == QNPrinter.STATUS_DISCONNECT ||
                            printerStatus == QNPrinter.STATUS_LOST) {//连接失败 或者 连接断开
                        UITools.Toast("连接失败！");
                        if (qnPrinter != null) {
                            qnPrinter.close();
                            qnPrinter = null;
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) ||
                        UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {//插入&&拔出usb 刷新列表
                    // Plugging or unplugging any USB device rescans, with a new progress dialog
                    // and another 1000 ms delay.
                    getUsbDeviceList();
                }
            }
        });


        IntentFilter filter = new IntentFilter();
        filter.addAction("action.printer.connection.user");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(receiver, filter);
    }

    /**
     * 当前页不可见时 注销打印机广播监听
     */
    private void unRegisterConnectReceiver() {
        // The field is not cleared after unregistering; the guard only covers the case where
        // registration never happened.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
