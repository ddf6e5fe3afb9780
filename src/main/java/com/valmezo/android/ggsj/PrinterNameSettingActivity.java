/*
 * Shows settings for one saved printer passed in as a PrinterDeviceInfo extra, and lets the user
 * rename, disconnect or unpair it through confirmation dialogs. Each action finds the stored slot
 * the device belongs to by comparing its address with Bluetooth slot 1, then slot 2, then the USB
 * slot held by PrinterUtils, and only the first match is changed. Renaming writes the new name to
 * that slot. Disconnecting stops and drops the matching global connection. Unpairing also clears
 * the stored address and name, and any receipt or kitchen role that points at the device. A
 * print-status receiver is given a listener in onCreate and is registered only while the activity
 * is started.
 */
package com.valmezo.android.ggsj;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrinterDeviceInfo;
import com.valmezo.android.ggsj.dialog.DisconnectPrinterDialog;
import com.valmezo.android.ggsj.dialog.PrinterDeviceRenameDialog;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.utils.PrinterUtils;

/**
 * 打印机名称设置
 */
public class PrinterNameSettingActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;
    /**
     * Title text and the name shown in the dialogs; it is replaced by the extra's name, then by
     * each confirmed rename.
     */
    private String name = "";
    private RelativeLayout rename_lay;//重命名
    private LinearLayout dis_connection_lay,reduce_pair;//断开连接、取消配对布局
    private PrinterDeviceInfo info;
    /**
     * Address of the device being edited; every action compares it with the stored slot addresses
     * to decide which slot to update.
     */
    private String address = "";
    private PrinterDeviceRenameDialog deviceRenameDialog;//重命名对话框
    private PrintStatusReceiver receiver;//打印广播接收器
    private PrintStatusReceiver.ConnectedListener listener;//打印监听器
    private TextView dis_conn_txt, reduce_txt;
    /**
     * Two instances of the same dialog class: one confirms disconnecting, the other confirms
     * unpairing.
     */
    private DisconnectPrinterDialog disconnectPrinterDialog, reduceDeviceDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_name_setting);
        receiver = new PrintStatusReceiver();//注册打印广播接收器

        // The listener must exist before it is handed to the receiver, so initListener runs before
        // setConnectedListener.
        initListener();
        receiver.setConnectedListener(listener);
        // Without the extra, name and address keep their defaults and the title is left unchanged.
        if(getIntent().hasExtra("PrinterDeviceInfo")){
            info = getIntent().getParcelableExtra("PrinterDeviceInfo");
            name = info.getName();
            address = info.getAddress();//获取蓝牙地址
        }
        // initView runs after the extra is read because it sets the title from name.
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        intentFilter.addAction("com.valmezo.android.print");

        //注册广播接收器
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onStart; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        super.onStop();
        //注销广播接收器
        unregisterReceiver(receiver);
    }

    /*
* 蓝牙连接监听器
* */
    private void initListener() {
        listener = new PrintStatusReceiver.ConnectedListener() {
            @Override
            public void onConnected(String info) {//实现连接回调函数
                // Only these four status strings are treated as a lost or failed link; any other
                // status is ignored here.
                if (info.equals("blue_lost") ||//实现断开回调函数
                        info.equals("blue_fault") ||
                        info.equals("usb_lost") ||
                        info.equals("usb_fault")) {
                    if(address.equals(PrinterUtils.getPrintDeviceAddress1())){
                    }
                }
            }
        };
    }

    private void initView(){
        rename_lay = (RelativeLayout) findViewById(R.id.rename_lay);//重命名布局
        dis_connection_lay = (LinearLayout) findViewById(R.id.dis_connection_lay);//断开连接布局
        reduce_pair = (LinearLayout) findViewById(R.id.reduce_pair);//取消配对布局
        dis_conn_txt = (TextView) findViewById(R.id.dis_conn_txt);
        reduce_txt = (TextView) findViewById(R.id.reduce_txt);
        // An empty name leaves the activity's default title in place.
        if(!TextUtils.isEmpty(name)){
            setTitle(name);//设置标题为机器名称
        }
        //注册监听
        rename_lay.setOnClickListener(this);
        dis_connection_lay.setOnClickListener(this);
        reduce_pair.setOnClickListener(this);
    }

    /**
     * Wraps the device in a bundle under the same key that onCreate checks, so the returned intent
     * opens this screen for that printer.
     */
    public static Intent newIntent(PrinterDeviceInfo info){
        Intent intent = new Intent(GlobalContext.getInstance(), PrinterNameSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PrinterDeviceInfo",info);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dis_connection_lay://断开连接
                disConnection();
                break;
            case R.id.reduce_pair://取消配对
                reducePair();
                break;
            case R.id.rename_lay://重命名
                rename();
                break;
            default:
                break;
        }
    }

    private void rename(){
        // The dialog is built once and reused; later clicks refresh its name and show it only when
        // it is not already on screen.
        if(deviceRenameDialog == null){
            deviceRenameDialog = new PrinterDeviceRenameDialog(mContext, false,"重命名", name, new OnDialogClickListener() {
                @Override
                public void OnClick(boolean witch, String extraInfo) {
                    // Only a true result carries the new name in extraInfo. It updates the field
                    // and the title first, then the stored name of the slot holding this address.
                    // Example: if the address equals slot 2's address but not slot 1's, only
                    // savePrintDeviceName2 runs.
                    if(witch) {
                        name = extraInfo;
                        setTitle(extraInfo);
                        if(address.equals(PrinterUtils.getPrintDeviceAddress1())){
                            PrinterUtils.savePrintDeviceName1(extraInfo);
                        }else if(address.equals(PrinterUtils.getPrintDeviceAddress2())){
                            PrinterUtils.savePrintDeviceName2(extraInfo);
                        }else if(address.equals(PrinterUtils.getPrintDeviceUsbAddress())){
                            PrinterUtils.savePrintDeviceUsbName(extraInfo);
                        }
                    }
                }
            });
            deviceRenameDialog.show();
        }
        else if(!deviceRenameDialog.isShowing()){
            deviceRenameDialog.setName(name);
            deviceRenameDialog.show();
        }
    }

    private void disConnection(){
        // Built on the first click; later clicks refresh the shown name and show it again.
        if(disconnectPrinterDialog == null){
            disconnectPrinterDialog = new DisconnectPrinterDialog(mContext, "断开连接", name, new OnDialogClickListener() {
                @Override
                public void OnClick(boolean witch, String extraInfo) {
                    if(witch) {
                        // For a Bluetooth slot the service is stopped and the global reference
                        // cleared before the slot is flagged as disconnected. Code that reads the
                        // flag or the reference then sees no link.
                        if(address.equals(PrinterUtils.getPrintDeviceAddress1())){
                            if(GlobalContext.getBluetoothService1() != null){
                                GlobalContext.getBluetoothService1().stop();//停止连接
                                GlobalContext.setBluetoothService1(null);
                            }
                            PrinterUtils.savePrintDeviceIfDisconnect1(true);
                        }else if(address.equals(PrinterUtils.getPrintDeviceAddress2())){
                            if(GlobalContext.getBluetoothService2() != null){
                                GlobalContext.getBluetoothService2().stop();//停止连接
                                GlobalContext.setBluetoothService2(null);
                            }
                            PrinterUtils.savePrintDeviceIfDisconnect2(true);
                        }else if(address.equals(PrinterUtils.getPrintDeviceUsbAddress())){
                            if(GlobalContext.getUsbControler() != null){
                                GlobalContext.getUsbControler().close();
                                GlobalContext.setUsbControler(null);
                            }
                            // The USB device reference is cleared whether or not a controller was
                            // open.
                            GlobalContext.setUsbDevice(null);
                        }
                        // Once disconnected, the disconnect and rename rows stop reacting to
                        // clicks; unpairing stays available.
                        dis_connection_lay.setClickable(false);
                        dis_conn_txt.setText("已断开连接");
                        rename_lay.setClickable(false);
                    }
                }
            });
            disconnectPrinterDialog.show();
        }else{
            disconnectPrinterDialog.setName(name);
            disconnectPrinterDialog.show();
        }
    }

    private void reducePair(){
        if(reduceDeviceDialog == null){
            reduceDeviceDialog = new DisconnectPrinterDialog(mContext, "取消配对", name, new OnDialogClickListener() {
                @Override
                public void OnClick(boolean witch, String extraInfo) {
                    if(witch){
                        // Unpairing stops the same connections as disconnecting, then blanks the
                        // slot's stored address and name so the device is no longer remembered.
                        if(address.equals(PrinterUtils.getPrintDeviceAddress1())){
                            if(GlobalContext.getBluetoothService1() != null){
                                GlobalContext.getBluetoothService1().stop();//停止连接
                                GlobalContext.setBluetoothService1(null);
                            }
                            PrinterUtils.savePrintDeviceAddress1("");
                            PrinterUtils.savePrintDeviceName1("");
                        }else if(address.equals(PrinterUtils.getPrintDeviceAddress2())){
                            if(GlobalContext.getBluetoothService2() != null){
                                GlobalContext.getBluetoothService2().stop();//停止连接
                                GlobalContext.setBluetoothService2(null);
                            }
                            PrinterUtils.savePrintDeviceAddress2("");
                            PrinterUtils.savePrintDeviceName2("");
                        }else if(address.equals(PrinterUtils.getPrintDeviceUsbAddress())){
                            if(GlobalContext.getUsbControler() != null){
                                GlobalContext.getUsbControler().close();
                                GlobalContext.setUsbControler(null);
                                GlobalContext.setUsbDevice(null);
                            }
                            PrinterUtils.savePrintDeviceUsbAddress("");
                            PrinterUtils.savePrintDeviceUsbName("");
                        }
                        // The role checks run after the slot branches and apart from them, so a
                        // device assigned as both receipt and kitchen printer loses both roles.
                        if(address.equals(PrinterUtils.getPrintCustomerMachine())){//如果是小票打印机的话
                            PrinterUtils.savePrintCustomerMachine("");
                        }
                        if(address.equals(PrinterUtils.getPrintKitchenMachine())){//如果是厨房打印机的话
                            PrinterUtils.savePrintKitchenMachine("");
                        }
                        // After unpairing, the rename and unpair rows ignore clicks and both
                        // labels show the finished state.
                        dis_conn_txt.setText("已断开连接");
                        rename_lay.setClickable(false);
                        reduce_pair.setClickable(false);
                        reduce_txt.setText("已取消配对");
                        rename_lay.setClickable(false);
                    }
                }
            });
            reduceDeviceDialog.show();
        }else{
            reduceDeviceDialog.setName(name);
            reduceDeviceDialog.show();
        }
    }
}
