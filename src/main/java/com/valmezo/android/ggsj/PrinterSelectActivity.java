/*
 * Lets the user see which printers are connected and choose the one used for a role, receipt
 * (customer) or kitchen, given by the machine extra. initData rebuilds the list of connected
 * printers from the PrinterUtils status flags. setView then reads the role's stored address and
 * that list to show a reconnect banner, an empty-state view and a helper hint. onStart runs both,
 * so the screen refreshes each time it becomes visible. Tapping connect opens DeviceListActivity,
 * and an OK result shows a loading dialog; the print-status broadcast handled by the listener
 * dismisses it, refreshes the screen and reports success or failure.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrinterDeviceInfo;
import com.valmezo.android.ggsj.dialog.DisconnectPrinterDialog;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.util.ArrayList;
import java.util.List;

public class PrinterSelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PrinterSelectActivity";
    private Context mContext = this;


    private RelativeLayout re_conn, no_device;
    private TextView device_no_conn,conn_other_device;
    private Button add_other_device;
    private LinearLayout device_lay;
    /*连接设备列表*/
    private NoScrollListView device_list;
    private ConnectDeviceAdapter adapter;
    /**
     * The adapter is given this same list object, so clearing and refilling it in initData changes
     * what the adapter shows.
     */
    private List<PrinterDeviceInfo> list;

    /**
     * Role key from the machine extra, compared with CUSTOMER and KITCHEN; without the extra it
     * matches neither, so no role-specific banner logic or saving happens.
     */
    private String machine="";//具体是哪个机器
    /**
     * The address stored for the current role; setView refreshes it and the adapter reads it to
     * decide which entry is ticked.
     */
    private String address = "";
    private PrintStatusReceiver receiver;//打印广播接收器
    private PrintStatusReceiver.ConnectedListener listener;//打印监听器
    private DisconnectPrinterDialog openBluetoothDialog;

    /**
     * Values callers pass to newIntent to pick the role this screen configures.
     */
    public final static String CUSTOMER="customer";//客户的打印机   为了获取具体是哪个机器请求
    public final static String KITCHEN="kitchen";//厨房的打印机

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;

    /**
     * Loading dialog shown after DeviceListActivity returns OK and dismissed by the listener when
     * a status broadcast arrives.
     */
    private Dialog connDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_select);
        list = new ArrayList<>();
        Intent intent = getIntent();
        if(intent.hasExtra("machine")){
            machine = intent.getStringExtra("machine");
        }
        if(machine.equals(CUSTOMER)){
            setTitle("小票打印机设置");
        }else if(machine.equals(KITCHEN)){
            setTitle("厨房单打印机设置");
        }else{
            setTitle("打印机设置");
        }
        // The listener is created before it is attached to the receiver, and the loading dialog is
        // built before any broadcast can reach the listener that dismisses it.
        initListener();
        connDialog = UITools.createLoadingDialog(mContext, "正在连接打印机，请稍候...", true);
        receiver = new PrintStatusReceiver();
        receiver.setConnectedListener(listener);

        // initView creates the adapter that initData uses, so it must run before onStart calls
        // initData.
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.print");

        registerReceiver(receiver, intentFilter);

        // initData runs before setView because setView reads the rebuilt list size. Doing both
        // here refreshes the screen after returning from other activities, such as the device
        // settings screen.
        initData();
        setView();

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /*
* 蓝牙连接监听器
* */
    private void initListener() {
        listener = new PrintStatusReceiver.ConnectedListener() {
            @Override
            public void onConnected(String info) {
                // Any status broadcast rebuilds the list and the view before the toast, so the
                // screen shows the new connection state.
                initData();
                setView();
                if(connDialog.isShowing()){
                    connDialog.dismiss();
                }
                // Only the two success strings count as success; every other status string is
                // reported as a failure.
                if(info.equals("blue_success")||info.equals("usb_success")){//连接成功
                    UITools.makeToast("连接成功！",mContext);
                }else{
                    UITools.makeToast("连接失败！",mContext);
                }
            }
        };
    }

    private void setView(){
        // Stays the generic label unless the role's printer is found but not connected.
        String machineName="打印机";
        if(machine.equals(CUSTOMER)){
            // The reconnect banner shows only when the role has an assigned printer that is not
            // connected. Example: role customer, stored address equal to slot 1's address, slot 1
            // flag false, so the banner is visible with slot 1's name.
            address = PrinterUtils.getPrintCustomerMachine();//如果是小票打印机的话
            if(!TextUtils.isEmpty(address)){
                // The value -1 marks the USB printer, whose connection state is read from the USB
                // flag.
                if(address.equals("-1")){//如果是usb
                    if(PrinterUtils.getConnStatusUsb()){
                        re_conn.setVisibility(View.GONE);
                    }else{
                        re_conn.setVisibility(View.VISIBLE);
                        machineName = PrinterUtils.getPrintDeviceUsbName();
                    }
                }else if(address.equals(PrinterUtils.getPrintDeviceAddress1())){
                    if(PrinterUtils.getConnStatusBt1()){
                        re_conn.setVisibility(View.GONE);
                    }else{
                        re_conn.setVisibility(View.VISIBLE);
                        machineName = PrinterUtils.getPrintDeviceName1();
                    }
                }else if(address.equals(PrinterUtils.getPrintDeviceAddress2())){
                    if(PrinterUtils.getConnStatusBt2()){
                        re_conn.setVisibility(View.GONE);
                    }else{
                        re_conn.setVisibility(View.VISIBLE);
                        machineName = PrinterUtils.getPrintDeviceName2();
                    }
                }
            }else{
                // With no assigned printer there is nothing to reconnect, so the banner hides.
                re_conn.setVisibility(View.GONE);
            }
        }else if(machine.equals(KITCHEN)){
            // Same checks as the receipt branch, using the kitchen role's stored address.
            address = PrinterUtils.getPrintKitchenMachine();//如果是厨房打印机的话
            if(!TextUtils.isEmpty(address)){
                if(address.equals("-1")){//如果是usb
                    if(PrinterUtils.getConnStatusUsb()){
                        re_conn.setVisibility(View.GONE);
                    }else{
                        re_conn.setVisibility(View.VISIBLE);
                        machineName = PrinterUtils.getPrintDeviceUsbName();
                    }
                }else if(address.equals(PrinterUtils.getPrintDeviceAddress1())){
                    if(PrinterUtils.getConnStatusBt1()){
                        re_conn.setVisibility(View.GONE);
                    }else{
                        re_conn.setVisibility(View.VISIBLE);
                        machineName = PrinterUtils.getPrintDeviceName1();
                    }
                }else if(address.equals(PrinterUtils.getPrintDeviceAddress2())){
                    if(PrinterUtils.getConnStatusBt2()){
                        re_conn.setVisibility(View.GONE);
                    }else{
                        re_conn.setVisibility(View.VISIBLE);
                        machineName = PrinterUtils.getPrintDeviceName2();
                    }
                }
            }else{
                re_conn.setVisibility(View.GONE);
            }
        }
        device_no_conn.setText(machineName + "  未连接，请重新连接！");
        // The hint to connect another device shows only when the banner is visible and at least
        // one printer is connected. For example, an assigned printer that is offline while a USB
        // printer is online shows both.
        if(re_conn.getVisibility() ==View.VISIBLE){
            if(list.size()!=0){
                conn_other_device.setVisibility(View.VISIBLE);
            }else{
                conn_other_device.setVisibility(View.GONE);
            }

        }else{
            conn_other_device.setVisibility(View.GONE);
        }
        // The empty-state view follows the list alone, not the banner.
        if(list.size()!=0){
            no_device.setVisibility(View.GONE);
        }else{
            no_device.setVisibility(View.VISIBLE);
        }
    }

    private void initData(){
        // The list is rebuilt from scratch each time, in the order Bluetooth slot 1, slot 2, USB.
        // It gets one entry per slot whose connection flag is true, so it holds at most three
        // entries.
        list.clear();

        PrinterDeviceInfo info;
        if(PrinterUtils.getConnStatusBt1()){
            info = new PrinterDeviceInfo();
            info.setAddress(PrinterUtils.getPrintDeviceAddress1());
            info.setName(PrinterUtils.getPrintDeviceName1());
            info.setType("blue");
            info.setStatus("1");
            list.add(info);
        }
        if(PrinterUtils.getConnStatusBt2()){
            info = new PrinterDeviceInfo();
            info.setAddress(PrinterUtils.getPrintDeviceAddress2());
            info.setName(PrinterUtils.getPrintDeviceName2());
            info.setType("blue");
            info.setStatus("1");
            list.add(info);
        }
        if(PrinterUtils.getConnStatusUsb()){
            info = new PrinterDeviceInfo();
            info.setAddress(PrinterUtils.getPrintDeviceUsbAddress());
            info.setName(PrinterUtils.getPrintDeviceUsbName());
            info.setType("usb");
            info.setStatus("1");
            list.add(info);
        }

        if(list != null&&list.size()>0){
            device_lay.setVisibility(View.VISIBLE);
        }else{
            device_lay.setVisibility(View.GONE);
        }

        // notifyDataSetChanged makes the list view redraw from the refilled list.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // The main button asks to connect a printer when nothing is connected, and to connect
        // another printer otherwise.
        if(list.size() == 0){
            add_other_device.setText("连接打印机");
        }else{
            add_other_device.setText("连接其他打印机");
        }
    }

    private void initView() {
        re_conn = (RelativeLayout) findViewById(R.id.re_conn);
        device_no_conn = (TextView) findViewById(R.id.device_no_conn);
        conn_other_device = (TextView) findViewById(R.id.conn_other_device);
        device_lay = (LinearLayout) findViewById(R.id.device_lay);
        no_device = (RelativeLayout) findViewById(R.id.no_device);
        device_list = (NoScrollListView) findViewById(R.id.device_list);
        add_other_device = (Button) findViewById(R.id.add_other_device);
        add_other_device.setOnClickListener(this);
        re_conn.setOnClickListener(this);
        adapter = new ConnectDeviceAdapter();
        device_list.setAdapter(adapter);

        initDialog();
    }

    /**
     * 打开蓝牙dialog
     */
    private void initDialog(){
        // Built once; onClick shows it only when Bluetooth is off.
        if (openBluetoothDialog == null) {
            openBluetoothDialog = new DisconnectPrinterDialog(PrinterSelectActivity.this, "打开蓝牙", "", new OnDialogClickListener() {
                @Override
                public void OnClick(boolean witch, String extraInfo) {
                    if (witch) {
                        //打开蓝牙
                        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
                        // enable() only starts turning Bluetooth on and can return before it is
                        // on; the device list then opens right away.
                        blueAdapter.enable();
                        // 打开蓝牙设备列表
                        Intent intent = new Intent(PrinterSelectActivity.this, DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_conn:
            // The reconnect banner and the main button take the same path.
            case R.id.add_other_device://连接其他打印机
                //首先判断蓝牙是否打开，如果没打开则弹出对话框提示打开蓝牙
                //蓝牙设备列表
                BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
                // On hardware with no Bluetooth adapter the click does nothing.
                if (blueAdapter != null) {//设备存在
                    //虚拟机可能没有blueToothAdapter;有blueToothAdapter,但未打开
                    if(!blueAdapter.isEnabled()){//如果本地蓝牙没有打开，则弹出对话框提示打开蓝牙
                        openBluetoothDialog.show();
                    }else {
                        // 打开蓝牙设备列表
                        Intent intent = new Intent(this, DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param machine 打印机的机器是小票机还是厨房打印机
     */
    public static Intent newIntent(String machine){//为了获取是小票机还是厨房打印机   传进来一个参数
        // The role string is put under the key that onCreate reads.
        Intent intent = new Intent(GlobalContext.getInstance(), PrinterSelectActivity.class);
        intent.putExtra("machine",machine);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE://连接设备
                // Only an OK result shows the loading dialog; a cancelled pick leaves the screen
                // as it is.
                if (resultCode == Activity.RESULT_OK) {
                    connDialog.show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 已绑定设备适配器
     */
    class ConnectDeviceAdapter extends BaseAdapter{

        /**
         * setData sets it to the activity's list; getCount treats null as empty.
         */
        private List<PrinterDeviceInfo> list;
        public void setData(List<PrinterDeviceInfo> list){
            this.list = list;
        }
        @Override
        public int getCount() {
            return list == null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_connect_device,null);
            RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.device_lay);
            final CheckBox check_btn = (CheckBox)view.findViewById(R.id.check_btn);
            TextView device_name = (TextView)view.findViewById(R.id.device_name);
            TextView device_type = (TextView)view.findViewById(R.id.device_type);
            ImageView next_img = (ImageView)view.findViewById(R.id.next_img);

            final PrinterDeviceInfo device = (PrinterDeviceInfo)getItem(position);
            String deviceAddress = device.getAddress();
            String deviceName = device.getName();
            String deviceType = device.getType();
            if(list!= null){
                // The tick box hides when the only connected printer is already the role's
                // printer, since there is no other choice. Otherwise it shows, ticked for the
                // entry whose address equals the role's address.
                if(list.size() ==1&& address.equals(deviceAddress)){
                    check_btn.setVisibility(View.GONE);
                }else{
                    check_btn.setVisibility(View.VISIBLE);
                }
                if(deviceAddress.equals(address)){
                    check_btn.setChecked(true);
                }else{
                    check_btn.setChecked(false);
                }
            }

            device_name.setText(deviceName);
            // Types other than usb and blue leave the type label as inflated.
            if(deviceType.equals("usb")){
                device_type.setText("USB");
            }else if(deviceType.equals("blue")){
                device_type.setText("蓝牙");
            }
            check_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking saves this device's address as the role's printer and closes the
                    // screen; with no role set nothing is saved, but the screen still closes.
                    if(machine.equals(CUSTOMER)){//如果是小票打印机的话
                        PrinterUtils.savePrintCustomerMachine(device.getAddress());
                    }else if(machine.equals(KITCHEN)){//如果是厨房打印机的话
                        PrinterUtils.savePrintKitchenMachine(device.getAddress());
                    }
                    finish();

                }
            });
            next_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens settings for this device; changes made there appear when this screen's
                    // onStart refreshes it.
                    startActivity(PrinterNameSettingActivity.newIntent(device));
                }
            });
            return view;
        }
    }
}
