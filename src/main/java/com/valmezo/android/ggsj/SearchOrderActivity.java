/*
 * Provides a screen that searches orders by the text typed into et_search and lists the matches.
 * onCreate builds the listeners first, then the dialogs, then the views, because initView hands
 * those listener fields and disconnectPrinterDialog to the adapter and the receiver. Each list row
 * calls back to turn a table, seat guests or print; a successful request broadcasts
 * update_order_list and reloads through initData. Printing goes to the remote N8 terminal through
 * submitPrintByN8, or to local kitchen printing, whose result comes back through
 * PrintStatusReceiver while it is registered between onStart and onStop; a local success then
 * submits the printed order ids.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderListAdapter;
import com.valmezo.android.ggsj.bean.BaseResultInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DisconnectPrinterDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.receiver.PrintStatusReceiver;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 搜索订单页面
 *
 */
public class SearchOrderActivity extends AppCompatActivity implements View.OnClickListener{

    private final String TAG = "SearchOrderActivity";
    private ImageView back_img;
    private ImageView iv_search_cancel;
    private EditText et_search;
    private Drawable mIconSearchDefault;
    private PrintStatusReceiver receiver;
    public Dialog printing;
    /**
     * Set just before a local print starts and cleared by messageListener when a result arrives,
     * so print broadcasts that arrive while it is false are ignored.
     */
    private boolean requestPrinting = false;//标志位 为true时点击打印按钮才会调打印机，
    private PullToRefreshListView pull_scroll;
    private OrderListAdapter orderAdapter;
    /**
     * Holds the ids from the latest print click until a successful local print passes them to
     * submitPrint.
     */
    private String printOrderIds;
    private LinearLayout ll_no_data;
    private DisconnectPrinterDialog disconnectPrinterDialog;//连接打印机失败 弹框提示
    private Dialog dialog;
    private Dialog cloudDisConnectPrinterDialog;//云端服务打印机链接失败弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the window being
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setTheme(R.style.AppTheme2);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        //加入到统一的activity管理
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);
        // This must run before initView, which reads these listener fields; in the other order the
        // adapter and receiver would receive null listeners.
        initLisener();
        initDialog();
        initView();

    }

    private void initDialog() {
        if (disconnectPrinterDialog == null) {
            // A positive choice opens the printer settings; any other choice does nothing here.
            disconnectPrinterDialog = new DisconnectPrinterDialog(SearchOrderActivity.this, "打印机未连接", "", new OnDialogClickListener() {
                @Override
                public void OnClick(boolean witch, String extraInfo) {
                    if (witch) {
                        //去设置界面
                        Intent intent = new Intent(SearchOrderActivity.this, PrintSettingActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        if (cloudDisConnectPrinterDialog == null) {
            // The message text is built once, here, with the printer name as it is at creation, so
            // later name changes do not show in it.
            cloudDisConnectPrinterDialog = new CommonDialog(SearchOrderActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String result) {
                    // The result "0" only closes the dialog; any other value opens the printer
                    // settings first and then closes it.
                    if (result.equals("0")) {
                        cloudDisConnectPrinterDialog.dismiss();
                    } else {
                        startActivity(new Intent(SearchOrderActivity.this,PrintSettingActivity.class));
                        cloudDisConnectPrinterDialog.dismiss();
                    }
                }
            }, "打印机已断开连接", "您当前通过" + PrinterUtils.getPrinterName() + "打印，该设备已与打印机断开连接。请您等待该设备重新连接或设置其他方式连接打印机。",
                    "知道了", "去设置");
        }
    }

    /**
     * 初始化listener
     */
    private void initLisener() {

        // A true flag means the request itself succeeded; the broadcast and reload then run
        // whatever the return code is. For example, "00" shows a success toast, "03" a failure
        // toast, and any other code no toast at all.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseResultInfo baseInfo) {

                if (flag) {
                    // 接口返回成功
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("翻台成功");
                    } else if ("03".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("翻台失败");
                    }
                    initData();

                } else {
                    // 接口返回失败
                    UITools.Toast("翻台失败");
                }
            }
        };

        // Seating follows the same rules as turning a table: broadcast and reload on any returned
        // result, with a toast only for "00" or "03".
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean flag, OnNoDeskSeatResult result) {

                if (flag) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    // 接口返回成功
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("入座成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("入座失败");
                    }
                    initData();
                } else {
                    // 接口返回失败
                    UITools.Toast("入座失败");
                }
            }
        };

        messageListener = new PrintStatusReceiver.MessageListener() {
            @Override
            public void OnReceived(boolean message) {
                //为true时才是点击打印按钮的广播
                if (requestPrinting) {
                    // Cleared first, so a second broadcast for the same request finds the flag
                    // false and is ignored.
                    requestPrinting = false;
                    if (printing != null && printing.isShowing()) {
                        printing.dismiss();
                    }

                    // True means the local print finished, so the stored order ids are reported to
                    // the server.
                    if (message) {
                        //当前的订单打印结束 进行订单的提交操作
                        submitPrint();
                        LogUtils.i(TAG,"提交打印的订单号> ");
                    } else {
                        // The dialog is shown only when it exists and is not already visible;
                        // otherwise the failure is reported as a toast.
                        if (disconnectPrinterDialog != null && !disconnectPrinterDialog.isShowing()) {
                            disconnectPrinterDialog.show();
                        } else {
                            UITools.Toast("打印失败，请检查打印机连接！");
                        }
                    }
                }
            }
        };

        connectedListener = new PrintStatusReceiver.ConnectedListener() {
            @Override
            public void onConnected(String connected) {

                // Only the two fault strings matter, and only while the printing dialog is
                // visible; requestPrinting is left set, so a later result broadcast is still
                // handled.
                if ("blue_fault".equals(connected) || "usb_fault".equals(connected)) {
                    if (printing != null && printing.isShowing()) {
                        printing.dismiss();
                        UITools.Toast("打印失败，请检查打印机连接！");
                    }
                }
            }
        };

        onPrintListener = new OnPrintListener() {
            @Override
            public void OnPrint(OrderInfo orderInfo, String printWhat, String orderIds) {
                // The progress dialog is closed by the submitPrintByN8 callback on the N8 path, or
                // by messageListener on the local path.
                printOrderIds = orderIds;
                printing.show();
                // The N8 path never sets requestPrinting, so receiver broadcasts do not touch it
                // and submitPrint is never called for it.
                if (PrinterUtils.ifUseN8Print()){
                    // The third argument selects the scope: "all" sends "1" (print everything) and
                    // "add" sends "0"; the local path uses the same mapping.
                    if (printWhat.equals("all")) {
                        submitPrintByN8(orderInfo.getOrderId(), "1", "1");
                    } else if (printWhat.equals("add")) {
                        submitPrintByN8(orderInfo.getOrderId(), "1", "0");
                    }
                }else {
                    if (printWhat.equals("all")) {
                        requestPrinting = true;
                        PrintUtils.addPrintOrderKitchenFromLocal(orderInfo, "1");
                    } else if (printWhat.equals("add")) {
                        requestPrinting = true;
                        PrintUtils.addPrintOrderKitchenFromLocal(orderInfo, "0");
                    }
                }


            }
        };
    }

    private void initData() {
        // Passes the current query to the adapter, then queries the server with the same text.
        orderAdapter.setChangeColorStr(et_search.getText().toString());
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        OrderHttpRequest.getOrderListByUserPhone(et_search.getText().toString(), this, new OnGetOrderDetailListListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailList result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (flag) {
                    // A successful reply with a null order list leaves the list and the empty view
                    // as they were.
                    if (result.getOrder() != null) {
                        orderAdapter.setData(result.getOrder());
                        orderAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    }

                } else {
                    // On failure the list is hidden and the empty-state layout is shown.
                    pull_scroll.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initView() {
        // Both loading dialogs are created here, so print clicks and searches can only work after
        // initView has run.
        printing = UITools.createLoadingDialog(SearchOrderActivity.this, "正在打印，请稍候...", true);
        dialog = UITools.createLoadingDialog(SearchOrderActivity.this, "正在加载...", true);
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);
        //打印状态广播接收者
        receiver = new PrintStatusReceiver();
        receiver.setOnReceivedMessageListener(messageListener);
        receiver.setConnectedListener(connectedListener);
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);
        // Pulling is disabled, so the view serves as a plain list.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter receives the row callbacks built in initLisener and the disconnect dialog
        // built in initDialog.
        orderAdapter = new OrderListAdapter(SearchOrderActivity.this, onRockOverListener, onNoDeskSeatListener, onPrintListener, disconnectPrinterDialog, pull_scroll);
        orderAdapter.setIsSearchNow(true);
        pull_scroll.setAdapter(orderAdapter);

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();
        // The watcher only swaps the icon and clears results; searching waits for the keyboard
        // search action.
        et_search.addTextChangedListener(myTW);
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action runs a query; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchOrderActivity.this);
                    initData();
                    handled = true;
                }
                return handled;
            }
        });

        ll_no_data = (LinearLayout)findViewById(R.id.ll_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Clearing the text fires myTW, which empties the list and restores the search
                // icon.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;

        }
    }

    /** 提交打印 */
    private void submitPrint() {

        // On success the list is refreshed here and on other screens; a failure is not reported.
        OrderHttpRequest.submitPrint(this, printOrderIds, new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseResultInfo baseInfo) {

                if (flag) {
                    //打印提交成功后刷新列表
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
    }

    private void submitPrintByN8(String orderId,String printerId,String printAll){
        // The device name is read at call time, so a change in the settings applies to the next
        // print.
        String printN8Name = PrinterUtils.getPrintN8DeviceName();
        OrderHttpRequest.printByN8(this, orderId, printN8Name, printerId, printAll, new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseResultInfo baseInfo) {
                // Dismissed before the flag is checked, so the progress dialog closes on both
                // outcomes.
                printing.dismiss();
                if (flag) {
                    UITools.Toast("已通过咕咕云终端打印");
                }else{
                    UITools.Toast("咕咕云终端连接失败，请稍候重试");
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        //在onStart中注册监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.print");//打印集合广播
        // Registration is paired with unregisterReceiver in onStop, so print results that arrive
        // while the screen is stopped are not received.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {

            // Hides the keyboard so that it does not stay open after the user leaves the screen.
            CommonUtils.hideSoftInput(SearchOrderActivity.this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(receiver);// 解注册
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With an empty box, as on first launch, no request is sent; otherwise results are
        // reloaded on every return, for example from the printer settings.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            initData();
        }
    }

    /**
     * et_search的输入框监听
     */
    private TextWatcher myTW = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text swaps in a new empty list and shows the search icon; any other text
            // removes the icon. The visibility of the list and the empty view is left unchanged.
            if(s.toString().equals("")) {
                orderAdapter.setData(new ArrayList<OrderInfo>());
                orderAdapter.notifyDataSetChanged();
                et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
            } else {
                et_search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    };


    //打印机连接状态回调
    private PrintStatusReceiver.ConnectedListener connectedListener;
    //翻台回调
    private OnHttpRequestListener onRockOverListener;
    //入座回调
    private OnNoDeskSeatListener onNoDeskSeatListener;
    //打印结果回调
    private PrintStatusReceiver.MessageListener messageListener;
    //点击打印按钮
    private OnPrintListener onPrintListener;
}
