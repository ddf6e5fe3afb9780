/*
 * Shows a built-in sample order in the order-detail layout and lets the user print it as a kitchen
 * ticket or a customer ticket, as a printer test. onCreate runs initView, which also builds the
 * two printer dialogs, and then initData, which builds the sample order, fills the views, and
 * creates the loading dialog and the print-status receiver. Each print click goes one of two ways.
 * With N8 printing, an HTTP request is sent. Otherwise the ticket is queued for a local Bluetooth
 * printer, and the result comes back as a broadcast. The requestPrinting flag and the printing
 * dialog are shared by the click handlers and the broadcast listener.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DisconnectPrinterDialog;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every registered view by switching on its id; only btn_1 and btn_2 have
 * cases.
 */
public class PrintTestActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Set when the field is initialised, so the adapter and the N8 request use this activity as
     * their context.
     */
    private Context mContext = this;

    OrderInfo info; //打印的订单信息

    GetOrderDetailResult result; //打印的订单详细信息

    private LoginValueUtils utils;

    private DisconnectPrinterDialog openBluetoothDialog; //开启蓝牙对话框
    private DisconnectPrinterDialog disconnectPrinterDialog;  //打印机没有连接对话框
    private Dialog cloudDisConnectPrinterDialog; //云平台在线，但是打印机没有连接对话框

    /**
     * The loading dialog used by both print paths; it stays null until initData runs, so clicks
     * depend on onCreate having finished.
     */
    public Dialog printing;

    private LinearLayout lay;
    private LinearLayout remark_lay;
    private ImageView icon;

    private LinearLayout user_lay_top;
    private TextView user_info_top;
    private TextView table_info;

    private TextView dish_num;

    private LinearLayout bottom_user_lay;
    private TextView user_info_bottom;

    private TextView time;

    private LinearLayout call_lay;
    private LinearLayout call_lay_bottom;

    private LinearLayout top_btn_lay;
    private Button seat;
    private Button leave;

    private TextView remark_txt;
    private TextView remark;
    private TextView order_num_txt;

    private TextView time_1;
    private TextView time_2;
    private TextView time_3;

    private NoScrollListView order_details_dish_list;
    private OrderDetailAdapter adapter;

    private LinearLayout sub_order_lay;
    private LinearLayout reduce_order_lay;
    private TextView total_price;

    private LinearLayout btn_lay_1;
    private LinearLayout btn_1;
    private LinearLayout btn_2;
    private LinearLayout btn_3;

    private TextView order_type;
    private TextView print_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initView must run before initData, because setViewData writes into the views and the
        // adapter that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle("打印测试");

        utils = new LoginValueUtils();

        initView();
        initData();
    }

    private void initView()
    {
        lay = (LinearLayout)findViewById(R.id.lay);

        remark_lay = (LinearLayout)findViewById(R.id.remark_lay);
        icon = (ImageView)findViewById(R.id.icon);

        user_lay_top = (LinearLayout)findViewById(R.id.user_lay_top);
        user_info_top = (TextView)findViewById(R.id.user_info_top);
        table_info = (TextView)findViewById(R.id.table_info);

        dish_num = (TextView)findViewById(R.id.dish_num);

        bottom_user_lay = (LinearLayout)findViewById(R.id.bottom_user_lay);

        user_info_bottom = (TextView)findViewById(R.id.user_info_bottom);

        time = (TextView)findViewById(R.id.time);

        call_lay = (LinearLayout)findViewById(R.id.call_lay);
        call_lay_bottom = (LinearLayout)findViewById(R.id.call_lay_bottom);
        call_lay.setOnClickListener(this);
        call_lay_bottom.setOnClickListener(this);

        top_btn_lay = (LinearLayout)findViewById(R.id.top_btn_lay);
        seat = (Button)findViewById(R.id.seat);
        leave = (Button)findViewById(R.id.leave);
        seat.setOnClickListener(this);
        leave.setOnClickListener(this);

        remark_txt = (TextView)findViewById(R.id.remark_txt);
        remark = (TextView)findViewById(R.id.remark);

        order_num_txt = (TextView)findViewById(R.id.order_num_txt);

        time_1 = (TextView)findViewById(R.id.time_1);
        time_2 = (TextView)findViewById(R.id.time_2);
        time_3 = (TextView)findViewById(R.id.time_3);

        order_details_dish_list = (NoScrollListView)findViewById(R.id.order_details_dish_list);
        order_type = (TextView)findViewById(R.id.order_type);
        print_sign = (TextView)findViewById(R.id.print_sign);

        // Keeps the dish list from taking focus away from the rest of the detail layout.
        order_details_dish_list.setFocusable(false);

        // Starts empty; setViewData supplies the sample dishes.
        adapter = new OrderDetailAdapter(mContext);

        order_details_dish_list.setAdapter(adapter);

        sub_order_lay = (LinearLayout)findViewById(R.id.sub_order_lay);
        reduce_order_lay = (LinearLayout)findViewById(R.id.reduce_order_lay);
        total_price = (TextView)findViewById(R.id.total_price);

        btn_lay_1 = (LinearLayout)findViewById(R.id.btn_lay_1);
        btn_1 = (LinearLayout)findViewById(R.id.btn_1);
        btn_2 = (LinearLayout)findViewById(R.id.btn_2);
        btn_3 = (LinearLayout)findViewById(R.id.btn_3);

        // Shows the remark row and hides the third action button, so only btn_1 (kitchen) and
        // btn_2 (customer) remain.
        remark_lay.setVisibility(View.VISIBLE);
        btn_3.setVisibility(View.GONE);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);

        // Builds the Bluetooth and printer-disconnected dialogs now, so onClick can show them
        // without null checks.
        initDialog();
    }

    private void initData()
    {

        // Fixed test data; no order is fetched from the server.
        info = new OrderInfo();
        // 1880 fen is ¥18.80, the sum of five dishes at 2 × 188 fen each (5 × 376 = 1880).
        info.setSummaryPriceByFen(1880);
        info.setStatus("05");
        info.setCancelReason("时间来不及");
        info.setDeskId("1234567890");
        info.setDeskNo("08");
        info.setDeskType("2");
        info.setCreateTime("2015-08-08 08:08");
        info.setReceiveOrderTime("2015-08-08 08:08");
        info.setArrivedTime("2015-08-08 17:20");
        info.setMealTime("2015-08-08 17:30");
        info.setLeaveShopTime("2015-08-08 20:00");
        info.setPrint("1");
        info.setUserPhone("138-0000-0000");

        info.setRemark("不吃辣");
        // The same order id literal that submitPrintByN8 sends to the server.
        info.setOrderId("testprint");
        info.setPayFlag("01");

        List<OrderDetailDishList> dishLists = new ArrayList<OrderDetailDishList>();

        // Every sample dish has the same list id "123", quantity 2 and price 188 fen.
        OrderDetailDishList dish1 = new OrderDetailDishList();
        dish1.setDishName("鱼香肉丝");
        dish1.setDishListId("123");
        dish1.setNum(2);
        dish1.setDishPriceByFen(188);

        OrderDetailDishList dish2 = new OrderDetailDishList();
        dish2.setDishName("锅包肉");
        dish2.setDishListId("123");
        dish2.setNum(2);
        dish2.setDishPriceByFen(188);

        OrderDetailDishList dish3 = new OrderDetailDishList();
        dish3.setDishName("宫保鸡丁");
        dish3.setDishListId("123");
        dish3.setNum(2);
        dish3.setDishPriceByFen(188);

        OrderDetailDishList dish4 = new OrderDetailDishList();
        dish4.setDishName("京酱肉丝");
        dish4.setDishListId("123");
        dish4.setNum(2);
        dish4.setDishPriceByFen(188);

        OrderDetailDishList dish5 = new OrderDetailDishList();
        dish5.setDishName("软炸小黄鱼");
        dish5.setDishListId("123");
        dish5.setNum(2);
        dish5.setDishPriceByFen(188);

        dishLists.add(dish1);
        dishLists.add(dish2);
        dishLists.add(dish3);
        dishLists.add(dish4);
        dishLists.add(dish5);


        info.setDishList(dishLists);

        result = new GetOrderDetailResult();
        // TextUtils.isEmpty is true for null or "", so any merchant field not stored in login data
        // falls back to a sample value; the same applies to phone and address below.
        if(TextUtils.isEmpty(utils.getEntShortName()))
        {
            result.setEntName("示例饭店");
        }
        else
        {
            result.setEntName(utils.getEntShortName());
        }
        if(TextUtils.isEmpty(utils.getMerchantPhone()))
        {
            result.setEntPhone("010-8888888");
        }
        else
        {
            result.setEntPhone(utils.getMerchantPhone());
        }

        if(TextUtils.isEmpty(utils.getMerchantAddress()))
        {
            result.setEntAddress("测试地址-示例市示例区示例路");
        }
        else
        {
            result.setEntAddress(utils.getMerchantAddress());
        }

        // The customer-ticket path prints result, which wraps the same sample order together with
        // the merchant name, phone and address.
        result.setOrderInfo(info);

        setViewData(info);

        // The dialog is created here, after the views are set up, so it exists before any print
        // click can be handled.
        printing = UITools.createLoadingDialog(this, "正在打印，请稍候...", true);


        // Created here and registered only in onStart, which runs after onCreate, so
        // registerReceiver never gets a null receiver.
        receiver = new PrintStatusReceiver();
        receiver.setOnReceivedMessageListener(messageListener);
    }

    private PrintStatusReceiver receiver;

    @Override
    protected void onStart()
    {
        super.onStart();
        // Print results reach messageListener, which closes the loading dialog, only while the
        // receiver is registered.
        registerReceiver(receiver, new IntentFilter("com.valmezo.android.print"));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Matches the registration in onStart, so each start/stop cycle registers and unregisters
        // the receiver exactly once.
        unregisterReceiver(receiver);
    }
    /**
     * Handles the print result broadcast for the local Bluetooth path; true means success.
     */
    private PrintStatusReceiver.MessageListener messageListener = new PrintStatusReceiver.MessageListener()
    {

        @Override
        public void OnReceived(boolean message)
        {
            // requestPrinting is set only by the Bluetooth branches of onClick, so broadcasts
            // arriving during N8 printing or with no pending request are ignored.
            if(requestPrinting)
            {
                // Cleared before anything else, so a second broadcast for the same request falls
                // through the guard and does not toast or show a dialog again.
                requestPrinting = false;
                printing.dismiss();
                if(message)
                {
                    UITools.Toast("打印成功");
                }
                else
                {
                    printing.dismiss();
                    // On failure the disconnected dialog is shown only if it is not already
                    // visible; otherwise a toast reports the failure instead.
                    if(disconnectPrinterDialog != null && !disconnectPrinterDialog.isShowing())
                    {
                        disconnectPrinterDialog.show();
                    }
                    else
                    {
                        UITools.Toast("打印失败，请检查打印机连接！");
                    }
                }
            }
        }
    };

    /**
     * Most header texts are fixed for the test order rather than derived from info.
     */
    private void setViewData(OrderInfo info)
    {
        icon.setImageResource(R.mipmap.order_icon);

        user_lay_top.setVisibility(View.GONE);
        table_info.setVisibility(View.VISIBLE);

        // Hard-coded to match the sample desk number "08".
        table_info.setText("大厅 -08");

        // Matches the sample data: 5 dishes × quantity 2 = 10 items, and 1880 fen = ¥18.80.
        dish_num.setText("10道菜  ¥18.80");

        bottom_user_lay.setVisibility(View.VISIBLE);
        user_info_bottom.setText(info.getUserPhone());

        order_type.setText("菜单信息");

        // notifyDataSetChanged is needed so the list redraws with the dishes just handed to the
        // adapter.
        adapter.setData(info.getDishList());
        adapter.notifyDataSetChanged();

        // The total is formatted from the fen amount stored on info, not from the fixed header
        // text.
        total_price.setText("合计 ¥" + OrderHelpUtils.formatTotal(info.getSummaryPriceByFen()));

        time.setText(DateUtils.getTime(info.getArrivedTime()) + "入座");
        btn_lay_1.setVisibility(View.VISIBLE);
        remark_txt.setText("备注");
        remark.setText(info.getRemark());
        order_num_txt.setText("订单号：" + info.getOrderId());
        time_1.setVisibility(View.VISIBLE);
        time_2.setVisibility(View.VISIBLE);
        time_1.setText("下单时间：" + info.getReceiveOrderTime());
        time_2.setText("顾客入座时间：" + info.getArrivedTime());

        // Created only once; the printer name is read at construction and stays fixed in the
        // message text.
        if(cloudDisConnectPrinterDialog == null)
        {
            cloudDisConnectPrinterDialog = new CommonDialog(this, new CommonDialog.clickListener()
            {
                @Override
                public void clickSure(String result)
                {
                    // A result of "0" only dismisses the dialog; any other value opens
                    // PrintSettingActivity first and then dismisses.
                    if(result.equals("0"))
                    {
                        cloudDisConnectPrinterDialog.dismiss();
                    }
                    else
                    {
                        startActivity(new Intent(PrintTestActivity.this, PrintSettingActivity.class));
                        cloudDisConnectPrinterDialog.dismiss();
                    }

                }
            }, "打印机已断开连接", "您当前通过"+ PrinterUtils.getPrinterName()+"打印，该设备已与打印机断开连接。请您等待该设备重新连接或设置其他方式连接打印机。", "知道了", "去设置");

        }
    }

    /**
     * The null checks mean repeat calls keep the existing dialogs instead of replacing them.
     */
    private void initDialog()
    {
        if(openBluetoothDialog == null)
        {
            openBluetoothDialog = new DisconnectPrinterDialog(this, "打开蓝牙", "", new OnDialogClickListener()
            {
                @Override
                public void OnClick(boolean witch, String extraInfo)
                {
                    // Only a true result acts: it turns Bluetooth on and opens DeviceListActivity
                    // with request code 1 so a printer can be picked.
                    if(witch)
                    {
                        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
                        blueAdapter.enable();
                        // 跳转到连接界面
                        Intent intent = new Intent(PrintTestActivity.this, DeviceListActivity.class);
                        // 启动一个子Activity
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        // Shown when no local printer is connected; a true result opens the print settings screen.
        if(disconnectPrinterDialog == null)
        {
            disconnectPrinterDialog = new DisconnectPrinterDialog(this, "打印机未连接", "", new OnDialogClickListener()
            {
                @Override
                public void OnClick(boolean witch, String extraInfo)
                {
                    if(witch)
                    {
                        Intent intent = new Intent(PrintTestActivity.this, PrintSettingActivity.class);
                        startActivity(intent);

                    }
                }
            });
        }
    }

    /**
     * Set just before a Bluetooth print job is queued and cleared by messageListener when the
     * result broadcast arrives.
     */
    private boolean requestPrinting = false;

    @Override
    public void onClick(View v)
    {
        // Fetched on every click but used only in the non-N8 branches.
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();

        switch(v.getId())
        {
            // Kitchen ticket; the N8 call passes printType "1", which the javadoc below lists as
            // the kitchen ticket.
            case R.id.btn_1:
                // N8 is checked before the Bluetooth state, so N8 printing goes ahead even when
                // Bluetooth is off.
                if(PrinterUtils.ifUseN8Print())
                {
                    submitPrintByN8("1", "1");
                }
                else
                {
                    if(!blueAdapter.isEnabled())
                    {
                        openBluetoothDialog.show();
                    }
                    else
                    {
                        // The "kitchen" connection key selects the kitchen printer, and "customer"
                        // in btn_2 selects the ticket printer.
                        if(PrinterUtils.getMachineConnectionState("kitchen"))
                        {
                            // The flag is set and the dialog shown before the job is queued, so a
                            // result broadcast that arrives quickly still passes the
                            // requestPrinting guard.
                            requestPrinting = true;
                            printing.show();
                            PrintUtils.addPrintOrderKitchenFromLocal(info, "1");
                        }
                        else
                        {
                            disconnectPrinterDialog.show();
                        }
                    }
                }
                break;

            // Customer ticket; the N8 call passes printType "0", the order ticket.
            case R.id.btn_2:
                if(PrinterUtils.ifUseN8Print())
                {
                    submitPrintByN8("0", "1");
                }
                else
                {
                    if(!blueAdapter.isEnabled())
                    {
                        openBluetoothDialog.show();
                    }
                    else
                    {
                        if(PrinterUtils.getMachineConnectionState("customer"))
                        {
                            requestPrinting = true;
                            printing.show();
                            // Prints result rather than info, so the ticket includes the merchant
                            // details filled in by initData.
                            PrintUtils.addPrintOrderTicketFromLocal(result);
                        }
                        else
                        {
                            disconnectPrinterDialog.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 云平台通过N8打印信息
     *
     * @param printType   小票标志（0：订单小票，1：厨打小票）
     * @param isPrintAll  是否打印全部标志
     */
    private void submitPrintByN8(String printType, String isPrintAll)
    {
        // Sends the "testprint" order id and the stored N8 device name; requestPrinting is not
        // set, so the HTTP callback, not the broadcast listener, closes the loading dialog.
        String printN8Name = PrinterUtils.getPrintN8DeviceName();
        printing.show();

        OrderHttpRequest.printByN8(mContext, "testprint", printN8Name, printType, isPrintAll, new OnHttpRequestListener()
        {
            @Override
            public void onReturn(boolean flag, BaseInfo baseInfo)
            {
                // Dismissed before checking flag, so the dialog closes on both success and
                // failure.
                printing.dismiss();
                if(flag)
                {
                    UITools.Toast("已通过咕咕云终端打印");
                }
                else
                {
                    UITools.Toast("咕咕云终端连接失败，请稍候重试");
                }
            }
        });
    }
}
