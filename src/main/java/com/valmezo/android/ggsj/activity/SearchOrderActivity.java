/*
 * Searches orders on the server by the text typed into the search box and shows the matches in one
 * pull-to-refresh list whose adapter and request depend on the "from" extra read in onCreate. "1"
 * uses NotPaymentOrderAdapter with getNeedPayOrderList, "2" uses InvoiceAdapter with
 * queryNoInvoiceOrder, and any other value, including none, uses OrderListAdapter with
 * getOrderListByUserPhone. Callbacks built in initLisener are handed to the adapters, and most
 * success paths call initData again so the list reloads with the same search text. Rider
 * assignment runs through HorsemanActivity: the order id is stored before the picker opens, and
 * the rider details returned in onActivityResult complete the request. The activity joins EventBus
 * and ActivityHelper in onCreate and leaves both in onDestroy.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.InvoiceAdapter;
import com.valmezo.android.ggsj.adapter.NotPaymentOrderAdapter;
import com.valmezo.android.ggsj.adapter.OrderListAdapter;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderResultListener;
import com.valmezo.android.ggsj.listener.OrderSendGoodsListener;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 订单搜索页面，可通过用户电话查询历史订单
 */
@RuntimePermissions
public class SearchOrderActivity extends AppCompatActivity implements View.OnClickListener,BaseDialogCallback {
    private final String TAG="SearchOrderActivity";
    //自定义listview控件
    private PullToRefreshListView pull_scroll;
    //订单适配器
    private OrderListAdapter orderAdapter;
    private LinearLayout ll_no_data;
    //搜索框、返回按钮、搜索清除按钮
    private EditText et_search;
    private ImageView iv_search_cancel,back_img;
    //搜索框默认搜索图标
    private Drawable mIconSearchDefault;
    //前页面数据
    private Intent intent;
    /**
     * Mode key from the launching Intent; it stays null when the extra is absent, and every branch
     * compares with "1".equals(from), so null safely falls into the default phone-search mode.
     */
    private String from;
    //订单打印、入座监听事件
    private OnPrintListener onPrintListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnHttpRequestListener onRockOverListener;
    /** 正在打印对话框 */
    public Dialog printing;
    /** 加载数据对话框 */
    private Dialog dialog;
    private BaseWaittingDialog baseDialog;

    private CommonRequestListener commonRequestListener;
    private CommonListener callPhoneListener;
    private CommonListener<ReletResult> mCommonListener;
    /**
     * Payment intent prepared when an unpaid order is tapped; commonRequestListener reads it, so
     * it is assigned before getWXPayeeUrl is called with that listener.
     */
    private Intent intentToPay;

    /**
     * Only the adapter for the current mode is created in initView and the others stay null, so
     * every use of these fields sits behind the same from check.
     */
    private NotPaymentOrderAdapter notPaymentOrderAdapter;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Passed to invoiceAdapter at construction and afterwards only cleared and refilled in place,
     * never reassigned, each time followed by notifyDataSetChanged.
     */
    private List<InvoicedOrder.DataBean> noInvoicedOrders;
    private OrderSendGoodsListener orderSendGoodsListener;
    /**
     * Rider details come back from HorsemanActivity, and the order id is set when the picker
     * opens; all start as empty strings, which arrangeRider rejects with a toast.
     */
    private String arrangeRiderId="";
    private String arrangeRiderName="";
    private String arrangeRiderPhone="";
    private String arrangeRiderOrderId="";
    private OrderArrangeRiderListener orderArrangeRiderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus first and picks the theme before super.onCreate so it applies to
        // the inflated layout; from must be read before initView, which builds the adapter for
        // that mode.
        EventBus.getDefault().register(this);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            setTheme(R.style.AppTheme2);
        }else{
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);
        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("from")){
                from = intent.getStringExtra("from");
            }
        }
        // Listeners must exist before initView, because it passes these fields to the
        // OrderListAdapter constructor; with the order reversed the adapter would receive nulls.
        initLisener();
        initView();
    }

    private void initLisener() {
        //翻台事件回调
        onRockOverListener=new OnHttpRequestListener() {
            // A successful request broadcasts the order-list update and reloads this search; code
            // "00" toasts success, "03" toasts failure, and any other code shows no toast but
            // still reloads.
            @Override public void onReturn(boolean isSuccessful, BaseInfo result) {
                if (isSuccessful){
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("翻台成功");
                    } else if("03".equals(result.getReturnCode())){
                        UITools.Toast("翻台失败");
                    }
                    initData();
                }else{
                    UITools.Toast("翻台失败");
                }
            }
        };
        //订单入座事件回调
        onNoDeskSeatListener=new OnNoDeskSeatListener() {
            // Mirrors onRockOverListener: success broadcasts the update and reloads, and the
            // return code only chooses which toast appears.
            @Override public void onSeat(boolean isSuccessful, OnNoDeskSeatResult result) {
                if (isSuccessful){
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("入座成功");
                    } else if("03".equals(result.getReturnCode())){
                        UITools.Toast("入座失败");
                    }
                    initData();
                }else{
                    UITools.Toast("入座失败");
                }
            }
        };
        //订单打印回调
        onPrintListener = new OnPrintListener() {
            // Always sends printWhich "0" for orderDetail's id; whichFile "all" marks a full
            // print, "add" a partial one limited to the orderId argument, and any other value
            // sends neither key. whichFile must not be null.
            @Override public void OnPrint(OrderInfo orderDetail, String whichFile,String orderId,boolean isOrderDetail) {
                LogUtils.e(TAG,"要打印的订单号"+orderId);
                Map<String,String> params = new HashMap<String,String>();
                params.put("orderId", orderDetail.getOrderId());
                params.put("placeDeviceId", Constant.getDeviceId());
                params.put("printWhich", "0");
                if (whichFile.equals("all")){
                    params.put("isFullPrint", "1");
                }else if (whichFile.equals("add")){
                    params.put("isFullPrint", "0");
                    params.put("orderIds", orderId);
                }
                //开始打印
                PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult result) {
                        // The toast here means the print request was accepted by the server call,
                        // not that printing finished.
                        UITools.Toast("厨房单打印中...");
                    }
                    @Override
                    public void onFailure(String error) {
                        UITools.Toast("厨房单打印失败，请稍后重试！");
                        LogUtils.e(TAG,"订单详情点击打印按钮，发送打印请求失败");
                    }
                });
            }
        };

        // Receives the result of getWXPayeeUrl; a non-null value is cast to QrUrlResult, attached
        // to intentToPay and launched, null shows a failure toast, and the loading dialog shown on
        // item click is dismissed in both cases.
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object url) {
                if (url!=null){
                    QrUrlResult qrUrlResult = (QrUrlResult) url;
                    intentToPay.putExtra("qrUrlResult",qrUrlResult);
                    startActivity(intentToPay);
                }else{
                    UITools.makeToast("获取失败",SearchOrderActivity.this);
                }
                dialog.dismiss();
            }
        };

        // Attached to OrderListAdapter only on non-intelligent POS devices; it calls toString on
        // the argument, so callers must pass a non-null number.
        callPhoneListener = new CommonListener() {
            @Override public void response(Object phoneNum) {
                CommonUtils.Mobil_call(phoneNum.toString(),SearchOrderActivity.this);
            }
        };

        // A non-null result opens BeachPaymentOrderActivity with its order id, unpaid amount, desk
        // number and order number; null shows a retry toast.
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult reletResult) {
                if (reletResult!=null){
                    Intent intent=BeachPaymentOrderActivity.newIntent(SearchOrderActivity.this,reletResult.getOrderId(),reletResult.getUnPayAmount(),
                            reletResult.getDeskNo(),reletResult.getOrderNo());
                    startActivity(intent);
                }else{
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };

        // A successful send reloads the list, and the server message is toasted either way.
        orderSendGoodsListener = new OrderSendGoodsListener() {
            @Override
            public void sendGoods(boolean isSuccess, String message) {
                if (isSuccess){
                    initData();
                }
                UITools.Toast(message);
            }
        };

        orderArrangeRiderListener = new OrderArrangeRiderListener() {
            @Override
            public void arrangeRider(String orderId) {
                // Stored before the picker opens so onActivityResult knows which order the
                // returned rider belongs to; request code 1000 must match the check there.
                arrangeRiderOrderId=orderId;
                Intent intent=new Intent(SearchOrderActivity.this,HorsemanActivity.class);
                startActivityForResult(intent,1000);
            }
        };
    }

    /**
     * Highlights the current search text in the active adapter, shows the loading dialog unless it
     * is already up, then sends the request for the mode; each callback dismisses the dialog
     * first. Empty text is still sent, since only onResume checks for it.
     */
    private void initData(){
        //获取数据
        if ("2".equals(from)){
            invoiceAdapter.setChangeColorStr(et_search.getText().toString());
        }else if ("1".equals(from)){
            notPaymentOrderAdapter.setChangeColorStr(et_search.getText().toString());
        }else{
            orderAdapter.setChangeColorStr(et_search.getText().toString());
        }
        if(dialog!=null&&(!dialog.isShowing())){
            dialog.show();
        }
        if ("1".equals(from)){
            OrderHttpRequest.getNeedPayOrderList(et_search.getText().toString(), 0, new OnGetOrderDetailListListener() {
                @Override
                public void onGet(boolean isSuccess, GetOrderDetailList orderListInfo) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (isSuccess) {
                        // A successful reply without an order list returns early, leaving the
                        // previous rows and view visibility unchanged.
                        if (orderListInfo==null||orderListInfo.getOrder()==null){
                            return;
                        }
                        notPaymentOrderAdapter.setData(orderListInfo.getOrder());
                        notPaymentOrderAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else if ("2".equals(from)){
            // The second argument is an empty string; here an empty or null list shows the no-data
            // view, while the other modes decide that by the success flag alone.
            InvoiceHttpRequest.queryNoInvoiceOrder(et_search.getText().toString(), "", new CommonListener<List<InvoicedOrder.DataBean>>() {
                @Override
                public void response(List<InvoicedOrder.DataBean> invoicedOrder) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (invoicedOrder!=null&&!invoicedOrder.isEmpty()) {
                        // Clear then addAll keeps the same list object that invoiceAdapter was
                        // built with.
                        noInvoicedOrders.clear();
                        noInvoicedOrders.addAll(invoicedOrder);
                        invoiceAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        else{
            OrderHttpRequest.getOrderListByUserPhone(et_search.getText().toString(), new OnGetOrderDetailListListener() {
                @Override
                public void onGet(boolean isSuccess, GetOrderDetailList orderListInfo) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (isSuccess) {
                        // Same early return as mode "1" when the order list is missing, so stale
                        // rows stay visible.
                        if (orderListInfo.getOrder()==null){
                            return;
                        }
                        orderAdapter.setData(orderListInfo.getOrder());
                        orderAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    private void initView() {
        //正在打印，请稍候...
        printing = UITools.createLoadingDialog(this, "正在打印，请稍候...", true);
        //加载数据
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);
        //搜索框
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();
        et_search.addTextChangedListener(myTW);
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);

        //历史订单
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);
        //禁用下拉刷新和上拉加载
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
        if ("1".equals(from)){
            notPaymentOrderAdapter = new NotPaymentOrderAdapter(this, dialog);
            notPaymentOrderAdapter.setIsSearchNow(true);
            pull_scroll.setAdapter(notPaymentOrderAdapter);
        }else if ("2".equals(from)){
            noInvoicedOrders = new ArrayList<>();
            invoiceAdapter = new InvoiceAdapter(this, noInvoicedOrders);
            invoiceAdapter.setSearchNow(true);
            pull_scroll.setAdapter(invoiceAdapter);
        }
        else{
            // Default mode takes its hint from CartingToDeliveryUtils; mode "2" sets its own hint
            // further down, and mode "1" keeps the layout's hint.
            et_search.setHint(CartingToDeliveryUtils.getInstance(null).searchWarnTxt);
            orderAdapter = new OrderListAdapter(this, onRockOverListener, onNoDeskSeatListener, onPrintListener,
                    mCommonListener,pull_scroll);
            orderAdapter.setIsSearchNow(true);
            orderAdapter.setDialogCallback(this);
            orderAdapter.setOrderArrangeRiderListener(orderArrangeRiderListener);
            orderAdapter.setOrderSendGoodsListener(orderSendGoodsListener);
            // The call-phone listener is attached only when CommonUtils.isIntelligentPos() returns
            // false.
            if (!CommonUtils.isIntelligentPos()){
                orderAdapter.setCallPhoneListener(callPhoneListener);
            }
            pull_scroll.setAdapter(orderAdapter);
        }

        //返回按钮
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        //清除搜索内容按钮
        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);

        // Starts with the search icon on the left; the text watcher removes it once text is typed
        // and puts it back when the box is emptied.
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);

        //点击搜索按钮事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a query, typing alone never does; returning
                // false for other actions lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchOrderActivity.this);
                    initData();
                    return true;
                }
                return false;
            }
        });
        if ("2".equals(from)){
            et_search.setHint("请输入手机号码或者手机号搜索发票");
        }
        //没数据
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        // Item taps only open payment in mode "1"; other modes leave clicks to their adapters.
        if ("1".equals(from)){
            pull_scroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // When the merchant type is "20", the tapped order goes straight to
                    // PaymentOrderActivity as a Parcelable; otherwise the unpaid amount is
                    // formatted, the QR payment intent built, and the flow finishes in
                    // commonRequestListener, which dismisses the dialog shown here.
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())&&"20".equals(new LoginValueUtils().getMerchantType())){
                        OrderInfo orderInfo = (OrderInfo) notPaymentOrderAdapter.getItem(i);
                        Intent intent = new Intent(SearchOrderActivity.this, PaymentOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderInfo", orderInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        OrderInfo mOrderInfo = (OrderInfo) notPaymentOrderAdapter.getItem(i);
                        String orderID = mOrderInfo.getOrderId();
                        String strAmount = OrderHelpUtils.formatTotal(mOrderInfo.getUnPayAmount());
                        // Assigned before the request so the callback can attach the QR result to
                        // this intent.
                        intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(SearchOrderActivity.this, strAmount);
                        HttpRequest.getWXPayeeUrl(SearchOrderActivity.this.getApplicationContext(), orderID, strAmount, commonRequestListener);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回键
                finish();
                break;
            // Clearing acts only when there is text; setText("") fires the watcher, which empties
            // the active adapter and restores the search icon.
            case R.id.iv_search_cancel://清除
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;
        }
    }

    /**
     * A field initializer runs during construction, before onCreate, so the watcher already exists
     * when initView registers it; only afterTextChanged does any work.
     */
    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptied text clears the list for the active mode without a request; the no-data view
            // keeps whatever visibility the last search set.
            if (s.toString().equals("")) {
                if ("1".equals(from)){
                    notPaymentOrderAdapter.setData(new ArrayList<OrderInfo>());
                    notPaymentOrderAdapter.notifyDataSetChanged();
                }else if ("2".equals(from)){
                    noInvoicedOrders.clear();
                    invoiceAdapter.notifyDataSetChanged();
                }
                else{
                    orderAdapter.setData(new ArrayList<OrderInfo>());
                    orderAdapter.notifyDataSetChanged();
                }
                et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
            } else {
                et_search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
    };

    @Override
    protected void onPause() {
        // Hides the keyboard before leaving so it does not stay over the next screen.
        CommonUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the search whenever the screen comes back with text present, so changes made in
        // screens opened from here, such as payment or the rider picker, appear in the list.
        if ((!TextUtils.isEmpty(et_search.getText().toString()))){
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the waiting dialog made lazily by showBaseDialog, then undoes the
        // ActivityHelper and EventBus registrations from onCreate.
        super.onDestroy();
        if(null != baseDialog){
            if(baseDialog.isShowing()){
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        String message = event.getMsg();
        // Either the payment-success or the price-change message closes this screen; getMsg() must
        // not return null.
        if (message.equals("user_pay_success")) {
            finish();
        }else if (message.equals("event_change_price_suc")){
            finish();
        }
    }

    @Override
    public void showBaseDialog(String content) {
        // The waiting dialog is created on first use and reused afterwards; this activity is
        // handed to OrderListAdapter through setDialogCallback.
        if(null == baseDialog){
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }
        baseDialog.show(content);
    }

    @Override
    public void dismissBaseDialog() {
        if(null != baseDialog){
            if(baseDialog.isShowing()){
                baseDialog.dismiss();
            }
        }
    }

    /**
     * PermissionsDispatcher processes these annotations and generates
     * SearchOrderActivityPermissionsDispatcher; this body runs only once CALL_PHONE has been
     * granted.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void requestPermission(String reservePhone){
        CommonUtils.Mobil_call(reservePhone,SearchOrderActivity.this);
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting(){
        // Shown after the user chose never to ask again; the dialog offers a path to system
        // settings instead of another request.
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"}, "请打开示例应用电话相关权限");
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(PermissionRequest request){
        // Receives the pending PermissionRequest so the rationale dialog can continue or cancel
        // the request.
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"}, "请打开示例应用电话相关权限");
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied(){
        UITools.makeToast("授权权限失败",SearchOrderActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the generated dispatcher, which then calls the granted, denied or
        // never-ask-again method above.
        SearchOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    private void arrangeRider(){
        // Checks the rider fields first, then the order id, with a different toast for each; the
        // request is sent only when all four values are non-empty, and its success reloads the
        // list.
        if (TextUtils.isEmpty(arrangeRiderId)||TextUtils.isEmpty(arrangeRiderName)
                ||TextUtils.isEmpty(arrangeRiderPhone)){
            UITools.Toast("骑手信息异常，请重新选择骑手");
            return;
        }else{
            if (TextUtils.isEmpty(arrangeRiderOrderId)){
                UITools.Toast("订单信息异常，请刷新列表");
                return;
            }else{
                OrderHttpRequest.arrangeRider(arrangeRiderOrderId,arrangeRiderName,arrangeRiderPhone,this,new OrderArrangeRiderResultListener() {
                    @Override
                    public void arrangeRider(boolean isSuccess, String message) {
                        if (isSuccess){
                            initData();
                        }
                        UITools.Toast(message);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //骑手选择页面返回结果
        if (requestCode==1000&&resultCode==1001&&data!=null){
            // getStringExtra gives null for a missing extra, and TextUtils.isEmpty in arrangeRider
            // rejects null and empty alike.
            arrangeRiderId=data.getStringExtra("riderId");
            arrangeRiderName=data.getStringExtra("riderName");
            arrangeRiderPhone=data.getStringExtra("riderPhone");
            arrangeRider();
        }
    }
}
