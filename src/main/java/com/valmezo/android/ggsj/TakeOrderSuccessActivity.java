/*
 * Shows the result of a just-placed order (desk, item count, total, order number and time taken
 * from the launching Intent) and drives printing of the kitchen ticket. onCreate binds the views,
 * posts a "take_order_success" event on EventBus, builds the loading dialog and the
 * disconnected-printer dialog, and registers a PrintStatusReceiver whose listener, built in
 * initListener, updates the print status row. onResume, when the company has the "smallTicket"
 * right, fetches the order by orderId and then prints through the N8 terminal, shows a
 * not-connected state, or queues a local kitchen print. The printed field (0 or 1) stops a repeat
 * print on later resumes. The buttons lead to payment, order detail or printer settings.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseResultInfo;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

import org.greenrobot.eventbus.EventBus;

public class TakeOrderSuccessActivity extends BaseActivity {


    @BindView(R.id.order_success_printer_state)
    TextView order_success_printer_state;
    @BindView(R.id.desk_no)
    TextView desk_no;
    @BindView(R.id.has_ordered)
    TextView has_ordered;
    @BindView(R.id.total_cost)
    TextView total_cost;
    @BindView(R.id.order_id)
    TextView order_id;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.checkout_btn)
    TextView checkout_btn;
    @BindView(R.id.look_up_detail)
    TextView look_up_detail;
    @BindView(R.id.go_printe)
    TextView goPrinte;
    @BindView(R.id.rl_print_status)
    RelativeLayout rlPrintStatus;
    @BindView(R.id.info_lay)
    LinearLayout infoLay;


    String orderId = null;
    private PrintStatusReceiver printStatusReceiver;
    private PrintStatusReceiver.MessageListener messageListener;
    @BindView(R.id.return_coupon_layout)
    RelativeLayout returnCouponLayout;
    private Dialog cloudDisConnectPrinterDialog;
    private OrderInfo mOrder;

    public Dialog printing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order_success);
        // title_txt comes from BaseActivity, so it can be set before ButterKnife.bind; only the
        // @BindView fields depend on bind.
        title_txt.setText("已下单");
        ButterKnife.bind(this);
        // Notifies EventBus subscribers that an order was placed, once per creation of this
        // screen.
        EventBus.getDefault().post(new CommonEvent("take_order_success"));
        // One loading dialog is reused: onResume shows it before each print, and the receiver
        // listener or the N8 callback dismisses it.
        printing = UITools.createLoadingDialog(this,
                "正在打印，请稍候...", true);

        Intent intent = this.getIntent();
        String deskNo = intent.getStringExtra("deskNo");
        // A null or empty deskNo is shown as an empty string.
        desk_no.setText(TextUtils.isEmpty(deskNo) ? "" : deskNo);
        has_ordered.setText(intent.getStringExtra("totalCount"));
        // totalPrice is read as an int with a default of 0 and formatted by
        // OrderHelpUtils.formatTotal; checkout_btn strips the "￥" prefix again when it passes the
        // amount to payment.
        total_cost.setText("￥" + OrderHelpUtils.formatTotal(intent.getIntExtra("totalPrice", 0)));
        order_id.setText(intent.getStringExtra("orderNo"));
        order_time.setText(intent.getStringExtra("orderTime"));

        // orderId, not the displayed orderNo, is the key for the detail fetch, the print calls and
        // both navigation buttons; it stays null if the extra is missing.
        orderId = intent.getStringExtra("orderId");

        // Must run before the receiver is set up below, because messageListener is handed to
        // setOnReceivedMessageListener there; calling it later would pass the still-null field.
        initListener();

        printStatusReceiver = new PrintStatusReceiver();
        printStatusReceiver.setOnReceivedMessageListener(messageListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.print");
        // Registered here and removed in onDestroy, so print results reach this screen even while
        // it is stopped.
        registerReceiver(printStatusReceiver, intentFilter);
        if (cloudDisConnectPrinterDialog == null) {
            // The printer name is read once here, so the dialog message keeps the name that was
            // current when the dialog was created.
            cloudDisConnectPrinterDialog = new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String result) {
                    // A result of "0" only dismisses the dialog; any other value also opens
                    // PrintSettingActivity.
                    if (result.equals("0")) {
                        cloudDisConnectPrinterDialog.dismiss();

                    } else {
                        startActivity(new Intent(TakeOrderSuccessActivity.this, PrintSettingActivity.class));
                        cloudDisConnectPrinterDialog.dismiss();
                    }
                }
            }, "打印机已断开连接", "您当前通过" + PrinterUtils.getPrinterName() + "打印，该设备已与打印机断开连接。请您等待该设备重新连接或设置其他方式连接打印机。", "知道了", "去设置");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initListener() {
        // The listener is stored in a field rather than given straight to the receiver; onCreate
        // passes this field to the receiver after this method returns.
        messageListener = new PrintStatusReceiver.MessageListener() {
            @Override
            public void OnReceived(boolean message) {
                // A true message shows the printed state; false dismisses the loading dialog and
                // shows a failure state.
                if (message) {
                    // On success the print is reported through OrderHttpRequest.submitPrint with
                    // no listener, the settings link is hidden, and printed becomes 1, so the next
                    // onResume shows the printed state instead of printing again.
                    printing.dismiss();
                    OrderHttpRequest.submitPrint(TakeOrderSuccessActivity.this, orderId, null);
                    rlPrintStatus.setVisibility(View.VISIBLE);
                    order_success_printer_state.setVisibility(View.VISIBLE);
                    order_success_printer_state.setTextColor(getResources().getColor(R.color.color_blue));
                    order_success_printer_state.setText("厨房单已打印");
                    goPrinte.setVisibility(View.GONE);
                    printed = 1;
                } else {
                    // On failure printed is left unchanged, and goPrinte is shown so the user can
                    // open printer settings.
                    printing.dismiss();
                    rlPrintStatus.setVisibility(View.VISIBLE);
                    order_success_printer_state.setVisibility(View.VISIBLE);
                    order_success_printer_state.setText("厨房单打印失败");
                    goPrinte.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Print flag: 0 until a print succeeds through the receiver or the N8 call, then 1; these are
     * the only values assigned, and onResume checks it so that returning from another screen does
     * not print the ticket again.
     */
    private int printed = 0;

    @OnClick(R.id.go_printe)
    public void onClick() {
        // Opens printer settings; when the user comes back, onResume runs again and, with the
        // smallTicket right and printed still 0, tries the print with the new settings.
        startActivity(new Intent(TakeOrderSuccessActivity.this, PrintSettingActivity.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With no "smallTicket" function for "order", the whole fetch-and-print flow is skipped
        // and the status row keeps its layout state.
        if (CompanyRightUtils.getHasSmallFunc("order", "smallTicket")) {
            // Runs on every resume, including returns from the payment, detail or settings
            // screens, so the desk number is refreshed and the print decision is made again each
            // time.
            OrderHttpRequest.getOrderDetailById(orderId, this, new OnGetOrderDetailListener() {
                @Override
                public void onGet(boolean flag, GetOrderDetailResult result) {
                    if (flag) {
                        if (result != null) {
                            mOrder = result.getOrderInfo();
                            String deskName = TextUtils.isEmpty(mOrder.getDeskNo()) ? "" : mOrder.getDeskNo();
                            desk_no.setText(deskName);
                            // Decision order: N8 terminal first (only while printed is 0), then a
                            // disconnected "kitchen" printer, then a local print or the printed
                            // state. For example, with N8 enabled and printed at 1, the first test
                            // fails; if the kitchen printer is connected, the printed state is
                            // shown.
                            if (PrinterUtils.ifUseN8Print() && printed == 0) {
                                printing.show();
                                String printN8Name = PrinterUtils.getPrintN8DeviceName();
                                // The dialog is dismissed in the callback whatever the outcome;
                                // only a successful call sets printed, so after a failure the next
                                // resume tries again.
                                OrderHttpRequest.printByN8(TakeOrderSuccessActivity.this, orderId, printN8Name, "1", "1", new OnHttpRequestListener() {
                                    @Override
                                    public void onReturn(boolean flag, BaseResultInfo baseInfo) {
                                        printing.dismiss();
                                        if (flag) {
                                            printed = 1;
                                            UITools.Toast("已通过咕咕云终端打印");
                                        } else {
                                            UITools.Toast("咕咕云终端连接失败，请稍候重试");
                                        }
                                    }
                                });
                            } else if (!PrinterUtils.getMachineConnectionState("kitchen")) {
                                // With no kitchen printer connected, the not-connected text and
                                // the settings link are shown, and printed is left as it is.
                                rlPrintStatus.setVisibility(View.VISIBLE);
                                order_success_printer_state.setText(R.string.printer_no_connect);
                                order_success_printer_state.setVisibility(View.VISIBLE);
                                goPrinte.setVisibility(View.VISIBLE);

                            } else {
                                if (printed == 1) {
                                    rlPrintStatus.setVisibility(View.VISIBLE);
                                    order_success_printer_state.setVisibility(View.VISIBLE);
                                    order_success_printer_state.setText("厨房单已打印");
                                    goPrinte.setVisibility(View.GONE);
                                } else {
                                    // On this local path nothing in this method dismisses the
                                    // loading dialog; in this class only messageListener does, and
                                    // it also shows success or failure in the status row hidden
                                    // here.
                                    printing.show();
                                    PrintUtils.addPrintOrderKitchenFromLocal(mOrder, "1");
                                    rlPrintStatus.setVisibility(View.GONE);
                                    order_success_printer_state.setVisibility(View.GONE);
                                    goPrinte.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A successful call with a null result and a failed call end the same
                            // way: a toast, and the coupon layout hidden.
                            UITools.makeToast("获取结果信息失败", TakeOrderSuccessActivity.this);
                            returnCouponLayout.setVisibility(View.GONE);
                        }
                    } else {
                        UITools.makeToast("获取结果信息失败", TakeOrderSuccessActivity.this);
                        returnCouponLayout.setVisibility(View.GONE);
                    }
                }

            });
        }

    }//end onResume


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(printStatusReceiver);
    }

    @OnClick(R.id.checkout_btn)
    void checkout_btn() {
        // mostPayAmount is the displayed total with "￥" removed; for example, "￥12.50" becomes
        // "12.50".
        Intent intent = new Intent();
        intent.setClass(this, PayeeOnlineActivity.class);
        intent.putExtra("mostPayAmount", total_cost.getText().toString().replace("￥", ""));
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @OnClick(R.id.look_up_detail)
    void look_up_detail() {
        // finish runs before OrderDetailActivity starts, so this screen is closed and pressing
        // back from the detail does not return here; the order goes out as "order_num" holding
        // orderId.
        finish();
        Intent intent = new Intent();
        intent.setClass(this, OrderDetailActivity.class);
        intent.putExtra("order_num", orderId);
        startActivity(intent);
    }
}
