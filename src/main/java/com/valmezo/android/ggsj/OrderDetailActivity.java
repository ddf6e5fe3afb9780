/*
 * Shows one order fetched by its order number, lays out its status-dependent header, dish lists,
 * prices, coupons, remark, times and bottom buttons, and turns taps into seat, leave, payment,
 * cancel, add-dish and print actions. After a successful seat, leave, cancel or server-side print
 * submit, it broadcasts an order-list update, and the seat, leave and print-submit handlers then
 * reload through initData. The listeners in initListener, the fields mOrder and result, and the
 * static ORDER_STATUS are the shared state: each successful fetch replaces them and then
 * setViewData re-renders every section from them. Local printing is asynchronous: a print request
 * sets requestPrinting, and the outcome arrives later as a broadcast to PrintStatusReceiver, which
 * is registered only between onStart and onStop.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseResultInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DisconnectPrinterDialog;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.popup.PrintSelectPopupWindow;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.OrderManager;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG="order_detail_activity";
    private Context mContext=this;
    private GetOrderDetailResult result;
    /**
     * Stays empty until onCreate copies the "order_num" extra; every fetch, print, payment, remark
     * and add-dish request sends this value.
     */
    private String order_num="";
    private LinearLayout lay;
    private ImageView icon;
    private LinearLayout user_lay_top;
    private TextView user_info_top;
    private TextView tv_guke_top;
    private TextView table_info;
    private TextView dish_num;
    private LinearLayout bottom_user_lay;
    private TextView user_info_bottom;
    private TextView tv_guke_bottom;
    private TextView time;
    private TextView pay_flag;
    private LinearLayout call_lay;
    private LinearLayout call_lay_bottom;
    private LinearLayout top_btn_lay;
    private Button seat;
    private Button leave;
    private Button payee;
    private LinearLayout remark_lay;
    private TextView remark_txt;
    private TextView remark;
    private TextView order_num_txt;
    private TextView time_1;
    private TextView time_2;
    private TextView time_3;
    private TextView time_4;
    private TextView time_5;
    private NoScrollListView order_details_dish_list;
    private OrderDetailAdapter adapter;
    private TextView order_type;
    private LinearLayout main_order;
    private TextView print_sign;
    private LinearLayout sub_order_lay;
    private LinearLayout reduce_order_lay;
    private TextView total_price;
    private TextView discount_price;
    private TextView pay_price;
    private TextView refund_amount;
    private LinearLayout ll_used_coupon;
    private TextView used_coupon;
    private TextView tv_1;
    private FrameLayout btn_lay;
    private LinearLayout btn_lay_1;
    private LinearLayout btn_1;
    private LinearLayout btn_2;
    private LinearLayout btn_3;
    private LinearLayout btn_lay_3;

    private OnGetOrderDetailListener listener;
    private OnCancelOrderListener onCancelOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private OrderDetailDealPopupWindow mPopup;
    private OrderManager orderManager;
    /**
     * Static, so one value is shared by every instance of this activity; each successful fetch
     * overwrites it, and the render helpers and setButton branch on it.
     */
    private static String ORDER_STATUS;
    /**
     * Null until the first successful fetch; replaced by each later fetch, so handlers read
     * whatever order was loaded most recently.
     */
    private OrderInfo mOrder;
    private Dialog dialog;
    private String orderStatus="";
    private String userPhone="";
    private LinearLayout btn_lay_4;
    /**
     * Comma-separated order ids stored by onPrintListener; submitPrint sends them to the server
     * only after a local kitchen print is reported as connected.
     */
    private String printOrderIds="";
    /**
     * "1" is set by printKitchen and "0" by printCustomer; messageListener calls submitPrint only
     * for "1".
     */
    private String printType="";
    private PrintSelectPopupWindow printPopup;
    private OnGetOrderDetailListener printListener;
    private PrintStatusReceiver receiver;
    /**
     * True only while a local print is waiting for its status broadcast; messageListener ignores
     * broadcasts while it is false.
     */
    private boolean requestPrinting=false;
    public Dialog printing;
    private NewMsgRedDotUtils newMsgRedDotUtils;
    private PrintStatusReceiver.MessageListener messageListener;
    private PrintStatusReceiver.ConnectedListener connectedListener;
    private DisconnectPrinterDialog disconnectPrinterDialog;
    private Dialog cloudDisConnectPrinterDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run before initVariable, because initVariable hands messageListener,
        // connectedListener and onPrintListener to the receiver and popup; reversing the calls
        // would pass them null references.
        initListener();
        initDialog();
        initVariable();
        initTitle();
        initView();
        // If the extra is missing, order_num stays empty and the fetch in onResume still runs with
        // that empty number.
        Intent intent=getIntent();
        if(intent.hasExtra("order_num")){
            order_num=intent.getStringExtra("order_num");
            // Clears the stored new-message marker for this order as soon as its detail page
            // opens.
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }
    }







    private void initVariable() {
        orderManager =new OrderManager(mContext);
        // Both loading dialogs are built once here and reused for every later fetch and print.
        dialog = UITools.createLoadingDialog(mContext,"正在获取订单详情，请稍候...",true);
        printing=UITools.createLoadingDialog(this,"正在打印，请稍候...",true);
        printPopup=new PrintSelectPopupWindow(mContext,onPrintListener);
        receiver=new PrintStatusReceiver();
        receiver.setOnReceivedMessageListener(messageListener);
        receiver.setConnectedListener(connectedListener);
        newMsgRedDotUtils =new NewMsgRedDotUtils(mContext);

    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        if(disconnectPrinterDialog == null){
            // Shown by messageListener when a local print reports no connection; a true first
            // argument from the dialog opens PrintSettingActivity.
            disconnectPrinterDialog =new DisconnectPrinterDialog(this, "打印机未连接", "", new OnDialogClickListener() {
                @Override
                public void OnClick(boolean witch, String extraInfo) {
                    if(witch){
                        Intent intent =new Intent(OrderDetailActivity.this,PrintSettingActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        if(cloudDisConnectPrinterDialog == null){
            // A result of "0" only dismisses; any other result opens PrintSettingActivity first
            // and then dismisses. The printer name in the message is read once, when this dialog
            // is built.
            cloudDisConnectPrinterDialog = new CommonDialog(this, new CommonDialog
                    .clickListener() {
                @Override
                public void clickSure(String result) {
                    if(result.equals("0")){
                        cloudDisConnectPrinterDialog.dismiss();
                    }else {
                        startActivity(new Intent(OrderDetailActivity.this, PrintSettingActivity.class));
                        cloudDisConnectPrinterDialog.dismiss();
                    }
                }
            }, "打印机已断开连接", "您当前通过"+ PrinterUtils.getPrinterName()+"打印，该设备已与打印机" +
                    "断开连接。请您等待该设备重新连接或"+"设置其他方式连接打印机。", "知道了", "去设置");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced, so print
        // status broadcasts reach this screen only while it is visible.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.valmezo.android.print");
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in screens started from here (payment, remark,
        // add dish, cancel result) appear on return.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it is not left attached to a destroyed window.
        dialog.dismiss();
    }

    private void initTitle(){
        setTitle(getResources().getString(R.string.order_detail));
        more_img.setImageResource(R.mipmap.more_btn);
        more_img.setOnClickListener(this);
    }

    private void initListener() {
        // Handles every normal detail fetch from initData; success with a non-null result replaces
        // result and mOrder and re-renders the whole page.
        listener=new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailResult co) {
                if(flag){
                    if(co!=null){
                        LogUtils.e(TAG,"获取订单详情成功");
                        // The content layout is made visible on the first successful fetch and
                        // stays visible on later ones.
                        lay.setVisibility(View.VISIBLE);
                        result=co;
                        mOrder=result.getOrderInfo();
                        // A result without order info dismisses the loading dialog and returns
                        // early, so the views keep showing the previous order data.
                        if(mOrder==null){
                            dialog.dismiss();
                            return;
                        }
                        // Must be set before setViewData, since the title, header, price, time and
                        // button helpers all branch on ORDER_STATUS.
                        ORDER_STATUS=mOrder.getStatus();
                        setViewData();
                    }

                }else{
                    UITools.Toast("获取详情失败！");
                }
                // Runs after both success and failure, so the loading dialog closes however the
                // fetch ends, apart from the early return above.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }

            }
        };
        // Same handling as listener, and then starts printing from the fresh data: if
        // OrderHelpUtils.hasNoPrint reports unprinted parts, the selection popup opens over the
        // button bar; otherwise every order id is printed in one go.
        printListener=new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailResult co) {
                if(flag){
                    if(co!=null){
                        LogUtils.e(TAG,"获取订单详情成功");
                        lay.setVisibility(View.VISIBLE);
                        result=co;
                        mOrder=result.getOrderInfo();
                        if(mOrder==null){
                            dialog.dismiss();
                            return;
                        }
                        ORDER_STATUS=mOrder.getStatus();
                        setViewData();
                        if(OrderHelpUtils.hasNoPrint(mOrder)){
                            printPopup.setData(mOrder);
                            printPopup.showPopupWindow(btn_lay);
                        }else {
                            onPrintListener.OnPrint(mOrder,"all",getPrintIds("all"));
                        }
                    }

                }else{
                    UITools.Toast("获取详情失败！");
                }
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }

            }
        };
        // On success the order list is told to refresh. When the status was still valid, the
        // success screen opens, and for a paid order it receives paid minus refunded, for example
        // 5000 minus 1000 formatted from 4000. When isOrderStatusDisable is true, a failure toast
        // is shown and the detail is reloaded.
        onCancelOrderListener=new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isSuccess, boolean hasPay, boolean isOrderStatusDisable) {
                if(isSuccess){
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if(!isOrderStatusDisable){
                        if(hasPay){
                            Intent intent=new Intent(OrderDetailActivity.this,CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from","hadPay");
                            intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount()-mOrder.getRefundAmount()));
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(OrderDetailActivity.this,CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from","noPay");
                            startActivity(intent);
                        }
                    }else{
                        UITools.Toast("订单取消失败");
                        initData();
                    }
                } else{
                    UITools.Toast("订单取消失败");
                }
            }
        };

        // On success the list is told to refresh and the detail is reloaded whatever the return
        // code; only "00" and "03" produce a toast, so any other code reloads silently.
        onRockOverListener=new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseResultInfo baseInfo) {
                if(flag){
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if("00".equals(baseInfo.getReturnCode())){
                        UITools.Toast("离店成功");
                    }else if("03".equals(baseInfo.getReturnCode())){
                        UITools.Toast("离店失败");
                    }
                    initData();
                }else{
                    UITools.Toast("离店失败");
                }
            }
        };
        // Mirrors the leave handler, except that the reload starts before the toast; codes other
        // than "00" and "03" show no toast.
        onNoDeskSeatListener=new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean flag, OnNoDeskSeatResult baseInfo) {
                if(flag){
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    if("00".equals(baseInfo.getReturnCode())){
                        UITools.Toast("入座成功");
                    }else if("03".equals(baseInfo.getReturnCode())){
                        UITools.Toast("入座失败");
                    }
                }else{
                    UITools.Toast("入座失败");
                }
            }
        };

        // Handles the status broadcast for a local print that this screen started. The flag is
        // cleared first, so a second broadcast for the same job does nothing. A connected kitchen
        // print then reports the printed ids to the server; a failed one shows the disconnect
        // dialog, or a toast if that dialog is already showing.
        messageListener=new PrintStatusReceiver.MessageListener() {
            @Override
            public void OnReceived(boolean isConnect) {
                if(requestPrinting){
                    requestPrinting=false;
                    printing.dismiss();
                    if (isConnect){
                        if(printType.equals("1")){
                            submitPrint();
                        }
                    }else {
                        if(disconnectPrinterDialog!=null&&!disconnectPrinterDialog.isShowing()){
                            disconnectPrinterDialog.show();
                        }else{
                            UITools.Toast("打印失败，请检查打印机连接！");
                        }

                    }
                }
            }
        };
        // Only the two fault messages are handled, and only while the printing dialog is showing;
        // any other message is ignored.
        connectedListener=new PrintStatusReceiver.ConnectedListener() {
            @Override
            public void onConnected(String message) {
                if("blue_fault".equals(message)||"usb_fault".equals(message)){
                    if(printing!=null&&printing.isShowing()){
                        printing.dismiss();
                        UITools.makeToast("打印失败，请检查打印机连接！",mContext);

                    }

                }
            }
        };
        // Central print entry, used by printKitchen, printListener and the print selection popup.
        // It stores the ids for submitPrint and shows the printing dialog. It then either asks the
        // server to print through the terminal or prints locally: "all" passes "1", meaning
        // everything, and "add" passes "0".
        onPrintListener=new OnPrintListener() {
            @Override
            public void OnPrint(OrderInfo info, String type, String ids) {
                printOrderIds=ids;
                LogUtils.e(TAG,"要打印的订单号"+ids);
                printing.show();
                if(PrinterUtils.ifUseN8Print()){
                    //通过N8打印
                    if(type.equals("all")){
                        // The second argument goes to the kitchen parameter of submitPrintByN8:
                        // "1" for the whole order and "0" for the added part.
                        submitPrintByN8("1","1");
                    }else if(type.equals("add")){
                        submitPrintByN8("1","0");
                    }
                }else {
                    if(type.equals("all")){
                        // The flag is set before the local print call so that the status broadcast
                        // that follows is not ignored by messageListener.
                        requestPrinting=true;
                        PrintUtils.addPrintOrderKitchenFromLocal(mOrder,"1");
                    }else if(type.equals("add")){
                        requestPrinting=true;
                        PrintUtils.addPrintOrderKitchenFromLocal(mOrder,"0");

                    }
                }
            }
        };

    }

    private void initView() {
        lay=(LinearLayout)findViewById(R.id.lay);
        icon=(ImageView)findViewById(R.id.icon);
        user_lay_top=(LinearLayout)findViewById(R.id.user_lay_top);
        user_info_top=(TextView)findViewById(R.id.user_info_top);
        tv_guke_top=(TextView)findViewById(R.id.tv_guke_top);
        table_info=(TextView)findViewById(R.id.table_info);
        dish_num=(TextView)findViewById(R.id.dish_num);
        bottom_user_lay=(LinearLayout)findViewById(R.id.bottom_user_lay);
        user_info_bottom=(TextView)findViewById(R.id.user_info_bottom);
        tv_guke_bottom=(TextView)findViewById(R.id.tv_guke_bottom);
        time=(TextView)findViewById(R.id.time);
        pay_flag=(TextView)findViewById(R.id.pay_flag);
        call_lay=(LinearLayout)findViewById(R.id.call_lay);
        call_lay_bottom=(LinearLayout)findViewById(R.id.call_lay_bottom);
        // Both call layouts route to the same call() through onClick; setUserInfo decides which
        // one is visible.
        call_lay.setOnClickListener(this);
        call_lay_bottom.setOnClickListener(this);
        top_btn_lay=(LinearLayout)findViewById(R.id.top_btn_lay);
        seat=(Button)findViewById(R.id.seat);
        leave=(Button)findViewById(R.id.leave);
        payee=(Button)findViewById(R.id.payee);
        seat.setOnClickListener(this);
        leave.setOnClickListener(this);
        payee.setOnClickListener(this);
        remark_lay=(LinearLayout)findViewById(R.id.remark_lay);
        remark_lay.setOnClickListener(this);
        remark_txt=(TextView)findViewById(R.id.remark_txt);
        remark=(TextView)findViewById(R.id.remark);
        order_num_txt=(TextView)findViewById(R.id.order_num_txt);
        time_1=(TextView)findViewById(R.id.time_1);
        time_2=(TextView)findViewById(R.id.time_2);
        time_3=(TextView)findViewById(R.id.time_3);
        time_4=(TextView)findViewById(R.id.time_4);
        time_5=(TextView)findViewById(R.id.time_5);
        order_details_dish_list=(NoScrollListView)findViewById(R.id.order_details_dish_list);
        order_type=(TextView)findViewById(R.id.order_type);
        main_order=(LinearLayout)findViewById(R.id.main_order);
        print_sign=(TextView)findViewById(R.id.print_sign);
        // Keeps the embedded dish list from taking focus; each sub-order and returned-dish list
        // built later gets the same setting.
        order_details_dish_list.setFocusable(false);
        adapter=new OrderDetailAdapter(mContext);
        order_details_dish_list.setAdapter(adapter);
        sub_order_lay=(LinearLayout)findViewById(R.id.sub_order_lay);
        reduce_order_lay=(LinearLayout)findViewById(R.id.reduce_order_lay);
        total_price=(TextView)findViewById(R.id.total_price);
        discount_price=(TextView)findViewById(R.id.discount_price);
        pay_price=(TextView)findViewById(R.id.pay_price);
        refund_amount=(TextView)findViewById(R.id.refund_amount);
        ll_used_coupon=(LinearLayout)findViewById(R.id.ll_used_coupon);
        used_coupon=(TextView)findViewById(R.id.used_coupon);
        tv_1=(TextView)findViewById(R.id.tv_1);
        btn_lay=(FrameLayout)findViewById(R.id.btn_lay);
        btn_lay_1=(LinearLayout)findViewById(R.id.btn_lay_1);
        btn_1=(LinearLayout)findViewById(R.id.btn_1);
        btn_2=(LinearLayout)findViewById(R.id.btn_2);
        btn_3=(LinearLayout)findViewById(R.id.btn_3);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_lay_3=(LinearLayout)findViewById(R.id.btn_lay_3);
        btn_lay_3.setOnClickListener(this);
        btn_lay_4=(LinearLayout)findViewById(R.id.btn_lay_4);
        btn_lay_4.setOnClickListener(this);
    }

    private void initData(){
        // Shows the loading dialog only when it is not already up, so back-to-back reloads reuse
        // one dialog; the result arrives in listener.
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
        OrderHttpRequest.getOrderDetailById(order_num,mContext, listener);
    }

    /**
     * 获取订单详情
     */
    private void initPrintData(){
        // Same request as initData, but the reply goes to printListener, so printing starts from
        // freshly fetched order data.
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
        OrderHttpRequest.getOrderDetailById(order_num,mContext, printListener);
    }

    private void submitPrintByN8(String type,String kitchen){
        // Sends the print job to the server for the configured device name instead of printing
        // locally; type is "1" from the kitchen path and "0" from the customer path. The printing
        // dialog is dismissed on either outcome, and requestPrinting is not involved.
        String code=PrinterUtils.getPrintN8DeviceName();
        OrderHttpRequest.printByN8(mContext, order_num, code, type, kitchen,new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseResultInfo baseInfo) {
                printing.dismiss();
                if(flag){
                    UITools.Toast("已通过咕咕云终端打印");
                }else{
                    UITools.Toast("咕咕云终端连接失败，请稍候重试");
                }
            }
        });
    }

    /**
     * Every helper reads mOrder and ORDER_STATUS, and setPrice also reads result for coupons, so
     * this must only run after a fetch has set all three.
     */
    private void setViewData() {
        setOrderTitle();
        setTopViewByOrderStatus();
        setDisList();
        setSubOrderView(mOrder.getSubOrderList());
        setReduceDishView(mOrder.getReduceDishList());
        setPrice();
        setRemark();
        setOrderTime();
        setButton();

    }

    private void setOrderTitle(){
        // Statuses other than these five leave the title unchanged, which on the first load is the
        // detail string set in initTitle.
        if(ORDER_STATUS.equals("00")){
            setTitle("未入座");
        }else if(ORDER_STATUS.equals("01")){
            setTitle("未就餐");
        }else if(ORDER_STATUS.equals("05")){
            setTitle("就餐中");
        }else if(ORDER_STATUS.equals("06")){
            setTitle("已完成");
        }else if(ORDER_STATUS.equals("10")){
            setTitle("已取消");
        }
    }
    //处理顶部相关信息
    private void setTopViewByOrderStatus(){
        // The formatted phone is copied into the field before setUserInfo runs, because
        // setUserInfo and call() both read the field, not this local.
        String userPhone= CommonUtils.phoneNumFormat(mOrder.getUserPhone());
        this.userPhone=userPhone;
        setUserInfo();

        // The payment-state label is hidden for statuses "10" and "06"; for every other status
        // getPayFlag fills it, possibly with an empty string.
        if(!"10".equals(mOrder.getStatus())&&!"06".equals(mOrder.getStatus())){
            pay_flag.setVisibility(View.VISIBLE);
            pay_flag.setText(getPayFlag());
        } else{
            pay_flag.setVisibility(View.GONE);
        }
        // The payment button needs both the company "pay" function and a pay flag other than "01",
        // which getPayFlag shows as fully paid.
        if(CompanyRightUtils.getHasFunc("pay")){
            if("01".equals(mOrder.getPayFlag())){
                payee.setVisibility(View.GONE);
            }else {
                payee.setVisibility(View.VISIBLE);

            }
        }else {
            payee.setVisibility(View.GONE);
        }
        // Status "05" shows leave instead of seat and times from arrival; "01" and "00" show seat
        // and time from the seat click or creation; "06" and "10" hide the top buttons. In every
        // branch the time view is only made visible here, never hidden, and only when the chosen
        // timestamp is non-empty.
        if(ORDER_STATUS.equals("05")){
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.GONE);
            leave.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mOrder.getArrivedTime())){
                time.setVisibility(View.VISIBLE);
                time.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));}

            top_btn_lay.setVisibility(View.VISIBLE);
        }else if(ORDER_STATUS.equals("01")||ORDER_STATUS.equals("00")){
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.VISIBLE);
            leave.setVisibility(View.GONE);
            if(ORDER_STATUS.equals("01")){
                if(!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())){
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUserClickSeatedTime()));
                }
            }else if(ORDER_STATUS.equals("00")){
                if(!TextUtils.isEmpty(mOrder.getCreateTime())){
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            }
            top_btn_lay.setVisibility(View.VISIBLE);
        }else if(ORDER_STATUS.equals("06")||ORDER_STATUS.equals("10")){
            more_img.setVisibility(View.GONE);
            // A finished order still gets the more menu when OrderHelpUtils.isShowCancelDish
            // allows it; cancelled orders do not.
            if(ORDER_STATUS.equals("06")&&OrderHelpUtils.isShowCancelDish(mOrder)){
                more_img.setVisibility(View.VISIBLE);
            }
            if(ORDER_STATUS.equals("06")){
                if(!TextUtils.isEmpty(mOrder.getLeaveShopTime())){
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getLeaveShopTime()));
                }
            }else {
                if(!TextUtils.isEmpty(mOrder.getUpdateTime())){
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUpdateTime()));
                }
            }


            top_btn_lay.setVisibility(View.GONE);
        }
        icon.setVisibility(View.VISIBLE);
        // Order source "100" gets its own icon; every other source uses the default order icon.
        if("100".equals(mOrder.getOrderSource())){
            icon.setImageResource(R.mipmap.order_from_nuomi);
        }else{
            icon.setImageResource(R.mipmap.order_icon);
        }
        dish_num.setVisibility(View.VISIBLE);
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(mOrder));
    }

    /**
     * 获取支付状态文字
     */
    private String getPayFlag(){
        // Maps "01", "02" and "03" to fully paid, added dishes unpaid and unpaid; any other pay
        // flag yields an empty string.
        String pay_flag="";
        if("01".equals(mOrder.getPayFlag())){
            pay_flag="已付清";
        }else if("02".equals(mOrder.getPayFlag())){
            pay_flag="加菜未支付";
        }else if("03".equals(mOrder.getPayFlag())){
            pay_flag="未支付";
        }
        return pay_flag;
    }

    /**
     * 根据桌台信息和用户信息设置相关视图
     */
    private void setUserInfo() {
        String userName=mOrder.getUserName();
        String tableType=mOrder.getDeskType();
        String tableNumber=mOrder.getDeskNo();
        String tableInfo=OrderHelpUtils.getDesk(tableType,tableNumber);
        String userInfo=OrderHelpUtils.getUserInfo(userName,userPhone);
        // With no desk text (empty after trimming), the user row moves to the top and the desk
        // view is hidden; otherwise the desk shows on top and the user row moves to the bottom. In
        // both places, empty user info hides the call button and the row shows the order number
        // under the order-number label instead.
        if(TextUtils.isEmpty(tableInfo.trim())){
            user_lay_top.setVisibility(View.VISIBLE);
            table_info.setVisibility(View.GONE);
            bottom_user_lay.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userInfo.trim())){
                call_lay.setVisibility(View.VISIBLE);
                tv_guke_top.setText(R.string.guke);
                user_info_top.setText(userInfo);
            }else {
                call_lay.setVisibility(View.GONE);
                tv_guke_top.setText(R.string.order_num);
                user_info_top.setText(mOrder.getOrderNo());

            }

        }else{
            user_lay_top.setVisibility(View.GONE);
            table_info.setVisibility(View.VISIBLE);
            table_info.setText(tableInfo);
            bottom_user_lay.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(userInfo.trim())){
                call_lay_bottom.setVisibility(View.VISIBLE);
                tv_guke_bottom.setText(R.string.guke);
                user_info_bottom.setText(userInfo);
            }else {
                call_lay_bottom.setVisibility(View.GONE);
                tv_guke_bottom.setText(R.string.order_num);
                user_info_bottom.setText(mOrder.getOrderNo());

            }
        }

    }

    /**
     * 设置已点菜品列表
     */
    private void setDisList(){
        // A null or empty dish list hides the whole main-order section; otherwise the adapter is
        // refilled and the kitchen print marker is updated.
        if(mOrder.getDishList()!=null&&mOrder.getDishList().size()>0){
            main_order.setVisibility(View.VISIBLE);
            adapter.setData(mOrder.getDishList());
            adapter.notifyDataSetChanged();
            order_type.setText("已选菜品");
            isShowPrintSign(mOrder,print_sign);
        }else{
            main_order.setVisibility(View.GONE);
        }
    }


    /**
     * 控制厨房单打印标签的显示与隐藏
     * @param info
     * @param tv
     */
    private void isShowPrintSign(OrderInfo info, TextView tv) {
        // Finished and cancelled orders never show the marker. For other orders, a print flag of
        // "1" hides it. Otherwise it says the kitchen ticket is not printed, but only with print
        // permission; without permission only the text is cleared and the visibility is left as it
        // was.
        if(ORDER_STATUS.equals("06")||ORDER_STATUS.equals("10")){
            tv.setVisibility(View.GONE);
        }else{
            if(info.getPrint().equals("1")){
                tv.setVisibility(View.GONE);
            }else{
                if(PrinterUtils.hasPrintPermission()){
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("厨房单未打印");
                }else {
                    tv.setText("");
                }


            }
        }

    }
    /**
     * 设置金额
     */
    private void setPrice() {
        // The total is taken from getSummaryPriceByFen and formatted by
        // OrderHelpUtils.formatTotal.
        total_price.setText("合计金额 ￥ "+ OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));
        // The discount row appears only when the int-cast discount is non-zero; when it is zero,
        // the row's visibility is not changed here.
        int discount=(int)mOrder.getPayDiscount();
        if(discount!=0){
            discount_price.setVisibility(View.VISIBLE);
            discount_price.setText("优惠金额 ￥ -"+OrderHelpUtils.formatTotal(mOrder.getPayDiscount()));
        }
        if(CompanyRightUtils.getHasFunc("pay")){
            pay_price.setVisibility(View.VISIBLE);
            pay_price.setText("顾客实付 ￥ "+OrderHelpUtils.formatTotal(mOrder.getPayAmount()));
            // Paid amount text is grey for finished or cancelled orders and uses the print colour
            // otherwise.
            if(ORDER_STATUS.equals("06")||ORDER_STATUS.equals("10")){
                pay_price.setTextColor(getResources().getColor(R.color.bg_86));
            }else{
                pay_price.setTextColor(getResources().getColor(R.color.print_color));

            }
            // The refund row appears only for a positive refund and is hidden otherwise.
            if(mOrder.getRefundAmount()>0){
                refund_amount.setVisibility(View.VISIBLE);
                refund_amount.setText("退款金额  ￥ -"+OrderHelpUtils.formatTotal(mOrder.getRefundAmount()));
            }else{
                refund_amount.setVisibility(View.GONE);
            }
        }else {
            pay_price.setVisibility(View.GONE);
        }

        // The coupon label comes from the first coupon's type only, while the text lists every
        // coupon.
        if(result.getOrderCouponItems()!=null && result.getOrderCouponItems().size()>0){
            ll_used_coupon.setVisibility(View.VISIBLE);
            tv_1.setText(OrderHelpUtils.getCouponStrByType(result.getOrderCouponItems().get(0).getType()));
            used_coupon.setText(changeShowFormat(result.getOrderCouponItems()));
        }else{
            ll_used_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接优惠券内容，数量部分以灰色小字显示
     */
    private SpannableString changeShowFormat(List<OrderCouponItem> list){
        // Joins each coupon's content with single spaces and appends "×n" when the count is
        // positive. The start and end offsets of every "×n" are recorded in pairs, so the index
        // list has an even length and j+1 is always in range. For example, ("A",2) and ("B",0)
        // give "A×2 B" with offsets [1,3], and only "×2" gets the grey 12sp styling.
        StringBuffer sb=new StringBuffer();
        List<Integer> index=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(i!=0){
                sb.append(" ");
            }
            sb.append(list.get(i).getContent());
            // Items with a count of zero or less get no quantity suffix and add no offsets.
            if(list.get(i).getNum()!=0&&list.get(i).getNum()>0){
                index.add(sb.length());
                sb.append("×");
                sb.append(list.get(i).getNum());
                index.add(sb.length());
            }

        }
        SpannableString ss = new SpannableString(sb.toString());
        for(int j=0;j<index.size();j+=2){
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the styling from spreading to text inserted at either
            // edge of the quantity.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")),index.get(j),index.get(j+1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(OrderDetailActivity.this,12)),index.get(j),index.get(j+1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
    /**
     * 设置备注信息
     */
    private void setRemark() {
        // Serving info and note are joined by a space; the customer remark comes first, followed
        // by a newline and then that pair when both parts exist. For example, remark "R", serving
        // "S" and note "N" give "R\nS N". When all three are empty, the placeholder "无" is shown.
        remark_lay.setVisibility(View.VISIBLE);
        remark_txt.setText("备注 ");
        String sinfo="";
        if(!TextUtils.isEmpty(mOrder.getServingInfo())){
            sinfo=mOrder.getServingInfo();
        }
        if(!TextUtils.isEmpty(sinfo)&&!TextUtils.isEmpty(mOrder.getNote())){
            sinfo=sinfo+" ";
        }
        if(!TextUtils.isEmpty(mOrder.getNote())){
            sinfo=sinfo+mOrder.getNote();
        }
        String cinfo="";
        if(!TextUtils.isEmpty(mOrder.getRemark())){
            cinfo=mOrder.getRemark();
        }
        String info="";
        if(!TextUtils.isEmpty(sinfo)&&!TextUtils.isEmpty(cinfo)){
            info=cinfo+"\n"+sinfo;
        }else{
            info=cinfo+sinfo;
        }
        if(!TextUtils.isEmpty(info)){
            remark.setText(info);
        }else {
            remark.setText("无");
        }

    }

    /**
     * 设置订单下单时间等信息
     */
    private void setOrderTime() {
        // The header shows getOrderId, while setUserInfo falls back to getOrderNo, so the two may
        // show different identifiers.
        order_num_txt.setText("订单号码："+mOrder.getOrderId());
        if(!TextUtils.isEmpty(mOrder.getCreateTime())){
            time_1.setVisibility(View.VISIBLE);
            time_1.setText("下单时间："+ DateUtils.getLongDate(mOrder.getCreateTime()));
        }
        // The seat-click time is hidden for status "00". For any status other than "00" and "01",
        // the arrival time below takes its place and time_2 is hidden, so only one seat time is
        // shown.
        if(!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())&&!ORDER_STATUS.equals("00")){
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("入座时间："+DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }
        if(!TextUtils.isEmpty(mOrder.getArrivedTime())&&!ORDER_STATUS.equals("00")&&!ORDER_STATUS.equals("01")){
            time_3.setVisibility(View.VISIBLE);
            time_3.setText("入座时间："+DateUtils.getLongDate(mOrder.getArrivedTime()));
            time_2.setVisibility(View.GONE);
        }
        // time_4 shows the leave time for "06" and, under a cancel label, the update time for
        // "10"; other statuses leave it untouched.
        if(ORDER_STATUS.equals("06")){
            if(!TextUtils.isEmpty(mOrder.getLeaveShopTime())){
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("离店时间："+DateUtils.getLongDate(mOrder.getLeaveShopTime()));
            }
        }else if(ORDER_STATUS.equals("10")){
            if(!TextUtils.isEmpty(mOrder.getUpdateTime())){
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("取消时间："+DateUtils.getLongDate(mOrder.getUpdateTime()));
            }
        }
            // Operator "0" shows a waiter-placed order and "1" a customer-placed order; any other
            // value hides the row.
            if("0".equals(mOrder.getOperator())){
            time_5.setVisibility(View.VISIBLE);
                time_5.setText("下单方式：服务员下单");
            }else if("1".equals(mOrder.getOperator())){
                time_5.setVisibility(View.VISIBLE);
                time_5.setText("下单方式：顾客下单");
            }else{
                time_5.setVisibility(View.GONE);
            }
    }

    //底部按钮
    private void setButton(){
        // The bar is made visible first and then trimmed per status. Without print permission,
        // "06"/"10" and "01"/"00" hide the whole bar, while "05" keeps it for btn_3, whose
        // visibility is not set here. A status outside these five leaves the children as they
        // were.
        btn_lay.setVisibility(View.VISIBLE);
        switch (ORDER_STATUS){
            case "05":
                btn_lay_1.setVisibility(View.VISIBLE);
                if(PrinterUtils.hasPrintPermission()){
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                }else {
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.GONE);
                }
                btn_lay_3.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                break;
            case "06":
            case "10":
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_3.setVisibility(View.GONE);
                if(PrinterUtils.hasPrintPermission()){
                    btn_lay_4.setVisibility(View.VISIBLE);}
                else {
                    btn_lay_4.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            case "01":
            case "00":
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                if(PrinterUtils.hasPrintPermission()){
                    btn_lay_3.setVisibility(View.VISIBLE);
                }else {
                    btn_lay_3.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * removeAllViews runs before rebuilding, so repeated reloads do not stack duplicate sub-order
     * blocks. Each sub-order gets its own inflated block and adapter, labelled as added dishes,
     * with a print marker driven by that sub-order's own print flag.
     */
    private void setSubOrderView(List<OrderInfo> list){
        if(list!=null&&list.size()>0){
            sub_order_lay.setVisibility(View.VISIBLE);
            sub_order_lay.removeAllViews();
            for(int j=0;j<list.size();j++){
                OrderInfo info=list.get(j);
                List<OrderDetailDishList> list1=info.getDishList();
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_order_info,null);
                TextView order_type=(TextView)view.findViewById(R.id.order_type);
                TextView print_sign=(TextView)view.findViewById(R.id.print_sign);
                view.findViewById(R.id.line_other_dish).setVisibility(View.VISIBLE);
                view.findViewById(R.id.line_main_dish).setVisibility(View.GONE);
                NoScrollListView order_details_dish_list=(NoScrollListView)view.findViewById(R.id.order_details_dish_list);
                order_details_dish_list.setFocusable(false);
                OrderDetailAdapter adapter=new OrderDetailAdapter(mContext);
                order_details_dish_list.setAdapter(adapter);
                order_type.setText("加菜");
                isShowPrintSign(info,print_sign);
                adapter.setData(list1);
                // The adapter also receives the parent order, not just this sub-order's dish list.
                adapter.setCurrentOrderInfo(mOrder);
                adapter.notifyDataSetChanged();
                sub_order_lay.addView(view);
            }
        } else{
            sub_order_lay.setVisibility(View.GONE);
            sub_order_lay.removeAllViews();
        }
    }

    /**
     * All returned dishes go into one block whose adapter is switched to type 2 and whose print
     * marker is hidden. On an empty list the block is only hidden; the old view is removed on the
     * next non-empty render.
     */
    private void setReduceDishView(List<OrderDetailDishList> list){
        if(list!=null&&list.size()!=0){
            reduce_order_lay.setVisibility(View.VISIBLE);
            reduce_order_lay.removeAllViews();
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_order_info,null);
                NoScrollListView order_details_dish_list=(NoScrollListView)view.findViewById(R.id.order_details_dish_list);
                order_details_dish_list.setFocusable(false);
                OrderDetailAdapter adapter=new OrderDetailAdapter(mContext);
                adapter.setType(2);
                order_details_dish_list.setAdapter(adapter);
                TextView order_type=(TextView)view.findViewById(R.id.order_type);
                TextView print_sign=(TextView)view.findViewById(R.id.print_sign);
                view.findViewById(R.id.line_other_dish).setVisibility(View.VISIBLE);
                view.findViewById(R.id.line_main_dish).setVisibility(View.GONE);
                order_type.setText("退菜");
                print_sign.setVisibility(View.GONE);
                adapter.setData(list);
                adapter.setCurrentOrderInfo(mOrder);
                adapter.notifyDataSetChanged();
            reduce_order_lay.addView(view);
        } else{
            reduce_order_lay.setVisibility(View.GONE);
        }
    }
    /**
     * Built on the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start the activity
     * from outside an activity; the action and default category are set alongside the order number
     * extra.
     */
    public static Intent newIntent(String orderNum){
        Intent intent=new Intent(GlobalContext.getInstance(),OrderDetailActivity.class);
        intent.setAction("com.valmezo.android.ggsj.orderDetail");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_num",orderNum);
        return intent;
    }

    /**
     * Called only from messageListener after a connected local kitchen print. On success it
     * refreshes the order list and reloads this page so the print markers update; failure is only
     * logged.
     */
    private void submitPrint(){
        OrderHttpRequest.submitPrint(mContext, printOrderIds, new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseResultInfo baseInfo) {
                if(flag){
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    LogUtils.e(TAG,"提交打印成功");
                }else{
                    LogUtils.e(TAG,"提交打印失败");

                }

            }
        });
    }

    /**
     * 拼接要打印的订单号，多个以逗号分隔
     */
    private String getPrintIds(String orderType){
        // For "all", the main order id comes first, then each sub-order id, joined by commas; for
        // example, main 11 with sub-orders 12 and 13 gives "11,12,13".
        String ids="";
            if(orderType.equals("all")){
                OrderInfo info = mOrder;
                if(ids.equals("")){
                    ids=ids+info.getOrderId();
                }else{
                    ids=ids+","+info.getOrderId();
                }
                if(info.getSubOrderList()!=null&&info.getSubOrderList().size()>0) {
                    for (OrderInfo orderInfo:info.getSubOrderList()) {
                        if(ids.equals("")){
                            ids=ids+orderInfo.getOrderId();
                        }else{
                            ids=ids+","+orderInfo.getOrderId();
                        }
                    }
                }
            }else if(orderType.equals("all")){
                OrderInfo info = mOrder;
                if(info.getPrint().equals("0")){
                    if(ids.equals("")){
                        ids=ids+info.getOrderId();
                    }else {
                        ids=ids+","+info.getOrderId();
                    }
                }
                if(info.getSubOrderList()!=null&&info.getSubOrderList().size()>0) {
                    for (OrderInfo orderInfo:info.getSubOrderList()) {
                        if(orderInfo.getPrint().equals("0")) {
                            if(ids.equals("")){
                                ids=ids+orderInfo.getOrderId();
                            }else {
                                ids=ids+","+orderInfo.getOrderId();
                            }
                        }
                    }
                }
            }
        return ids;

    }

    @Override
    public void onClick(View v) {
        // CommonUtils.isFastClick filters out rapid repeated taps, so a double tap cannot start
        // two requests or two screens.
        if(!CommonUtils.isFastClick()){        switch (v.getId()){
            case R.id.more_img:
                moreClick();
                break;
            case R.id.call_lay:
            case R.id.call_lay_bottom:
                call();
                break;
            case R.id.seat:
                seat();
                break;
            case R.id.leave:
                leave();
                break;
            case R.id.payee:
                // The unpaid amount, formatted, is passed to the payment screen as the largest
                // amount that may be collected.
                String mostPayAmount=OrderHelpUtils.formatTotal(mOrder.getUnPayAmount());
                Intent intent=new Intent(OrderDetailActivity.this,PayeeOnlineActivity.class);
                intent.putExtra("mostPayAmount",mostPayAmount);
                intent.putExtra("orderId",order_num);
                startActivity(intent);
                break;
            case R.id.remark_lay:
                // The remark row is clickable before the first fetch finishes, so the null check
                // keeps it from reading a missing order.
                if(mOrder!=null){
                    Intent intent1=new Intent(this,ReMarkActivity.class);
                    intent1.putExtra("orderId",order_num);
                    intent1.putExtra("customer_remark",mOrder.getRemark());
                    intent1.putExtra("note",mOrder.getNote());
                    intent1.putExtra("servingInfo",mOrder.getServingInfo());
                    intent1.putExtra("servingId",mOrder.getServingId());
                    startActivity(intent1);
                }
                break;
            case R.id.btn_1:
            case R.id.btn_lay_3:
                printKitchen();
                break;
            case R.id.btn_2:
            case R.id.btn_lay_4:
                printCustomer();
                break;
            case R.id.btn_3:
                addDish();
                break;
        }
    }
    }

    private void printKitchen(){
        // printType is set before anything prints so that messageListener knows to report a
        // kitchen print to the server. With sub-orders, the user picks what to print in the popup;
        // without them, every id is printed at once.
        printType="1";
        if(mOrder.getSubOrderList().size()>0){
            printPopup.setData(mOrder);
            printPopup.showPopupWindow(btn_lay);
        }
        else {
            onPrintListener.OnPrint(mOrder,"all",getPrintIds("all"));
        }
    }
    private void printCustomer(){
        // "0" keeps messageListener from calling submitPrint after a customer ticket. The terminal
        // path prints everything with type "0". The local path prints the whole fetched result and
        // raises requestPrinting so the status broadcast is handled.
        printType="0";
        if(PrinterUtils.ifUseN8Print()){
            //通过N8打印
            submitPrintByN8("0","1");
        }else{
            printing.show();
            requestPrinting=true;
            PrintUtils.addPrintOrderTicketFromLocal(result);
        }

    }

    private void addDish(){
        // The order id, current status and an "addDish" origin are passed so the dish chooser can
        // add to this order.
        Intent intent=new Intent(this,ChooseDishesActivity.class);
        intent.putExtra("orderId",order_num);
        intent.putExtra("orderStatus",mOrder.getStatus());
        intent.putExtra("from","addDish");
        startActivity(intent);
    }

    private void moreClick() {
        // The popup is created once, with the order loaded at that moment, and setData refreshes
        // it with the current mOrder before each show; a tap while it is showing closes it
        // instead.
        if(mPopup==null){
            Log.e(TAG,"mOrder"+mOrder);
            mPopup=new OrderDetailDealPopupWindow(mContext,mOrder,onCancelOrderListener);
        }
        if(mPopup.isShowing()){
            mPopup.dismissPopup();
        }else{
            mPopup.setData(mOrder);
            mPopup.showPopupWindow(more_img);
        }

    }

    private void call() {
        // Dials the formatted phone stored by setTopViewByOrderStatus, which reflects the most
        // recent fetch.
        CommonUtils.Mobil_call(userPhone,mContext);
    }

    private void seat() {
        // Seating goes through OrderManager, and its result comes back to onNoDeskSeatListener,
        // which refreshes the list and reloads this page.
        orderManager.seat(mOrder,onNoDeskSeatListener);
    }
    private void leave() {
        // The leave request sends the whole loaded order; its result is handled by
        // onRockOverListener.
        OrderHttpRequest.rockOver(mOrder,mContext,onRockOverListener);

    }


}
