/*
 * Searches a shop's orders by the text typed in the search field and shows the matches in one
 * list, in one of three modes chosen by the "from" extra: "1" lists orders still to be paid, "2"
 * lists orders without an invoice, and anything else (including no extra) searches the general
 * order list by phone. onCreate registers with EventBus, reads the mode, builds the listeners and
 * then the view, because the general-list adapter is handed those listeners when it is created.
 * initData runs the search on the keyboard's search action, on resume when the field is not empty,
 * and after a successful table turnover, seating, delivery or rider assignment. Assigning a rider
 * takes two steps: the adapter's callback stores the order id and opens HorsemanActivity, and
 * onActivityResult stores the chosen rider and sends the request. A payment-success or
 * price-change event on EventBus closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.InvoiceAdapter;
import com.valmezo.android.ggsj.adapter.NotPaymentOrderAdapter;
import com.valmezo.android.ggsj.adapter.OrderListShopAdapter;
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

@RuntimePermissions
public class SearchOrderShopActivity extends AppCompatActivity implements View.OnClickListener,
        BaseDialogCallback {
    /**
     * Log tag for the kitchen-ticket print listener.
     */
    private final String TAG = "SearchOrderShopActivity";
    // 页面变量
    private BaseWaittingDialog baseDialog;
    /**
     * Search icon drawn at the left of the field only while it is empty; afterTextChanged removes
     * it as soon as text is typed and puts it back when the text is cleared.
     */
    private Drawable mIconSearchDefault;
    private ImageView back_img;
    private EditText et_search;
    private ImageView iv_search_cancel;
    /**
     * Pull mode is set to DISABLED in initView, so this works as a plain list; it is hidden in
     * favour of ll_no_data when a search fails or finds nothing.
     */
    private PullToRefreshListView pull_scroll;
    /**
     * Only the adapter for the current mode is created in initView and the other two stay null, so
     * any code that touches an adapter must branch on from the same way initData and
     * afterTextChanged do.
     */
    private NotPaymentOrderAdapter notPaymentOrderAdapter;
    private OrderListShopAdapter orderAdapter;
    private InvoiceAdapter invoiceAdapter;
    private LinearLayout ll_no_data;
    /**
     * 获取订单结果后跳转支付页面的回调
     */
    private CommonListener<ReletResult> mCommonListener;
    public Dialog printing;
    /**
     * Loading dialog shared by several callbacks: it is shown before each search and before the
     * payee-URL request, dismissed in their responses, and also handed to NotPaymentOrderAdapter.
     */
    private Dialog dialog;
    private String from;         //搜索来源：1 未支付订单，2 未开发票订单，其他为订单列表
    /**
     * Launch intent, kept from onCreate, where the mode is read from it.
     */
    private Intent intent;
    /**
     * Built on an item click in mode "1" before the payee-URL request starts;
     * commonRequestListener then adds the result and starts it, so it must be set before that
     * listener runs.
     */
    private Intent intentToPay;

    //订单列表操作的listener
    private OnHttpRequestListener onRockOverListener;
    /**
     * Seating callback given to OrderListShopAdapter; like the turnover callback, it refreshes the
     * search on success.
     */
    private OnNoDeskSeatListener onNoDeskSeatListener;
    /**
     * Kitchen-ticket print callback given to OrderListShopAdapter.
     */
    private OnPrintListener onPrintListener;
    private CommonListener<List<InvoicedOrder.DataBean>> queryNoInvoiceListener;
    /**
     * Receives the payee-URL result for the QR payment path in mode "1".
     */
    private CommonRequestListener commonRequestListener;
    //呼叫电话的listener
    private CommonListener callPhoneListener;
    /**
     * List handed to InvoiceAdapter when it is built; search results are copied into this same
     * list with clear and addAll rather than replacing it, so the adapter keeps reading the
     * current data.
     */
    private List<InvoicedOrder.DataBean> noInvoicedOrders;
    //送餐的listener
    private OrderSendGoodsListener orderSendGoodsListener;

    //分配骑手的listener
    private OrderArrangeRiderListener orderArrangeRiderListener;

    //当前选择的骑手信息
    private String arrangeRiderId = "";
    /**
     * Rider name, phone and order id stay empty until HorsemanActivity returns; arrangeRider
     * refuses to send a request while any of them is empty.
     */
    private String arrangeRiderName = "";
    private String arrangeRiderPhone = "";
    /**
     * Set when the adapter asks to assign a rider, before the rider picker opens, so it is still
     * known after the result comes back.
     */
    private String arrangeRiderOrderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy, so events stop arriving
        // once the activity is destroyed.
        EventBus.getDefault().register(this);
        // The theme is chosen by API level and must be applied before super.onCreate and
        // setContentView to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setTheme(R.style.AppTheme2);
        else
            setTheme(R.style.AppThemeGGSJ);
        super.onCreate(savedInstanceState);
        // Tracked by ActivityHelper for as long as the activity lives; onDestroy removes it.
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);
        intent = getIntent();
        // When the extra is missing, from stays null, and every mode check falls through to the
        // general order-list branch.
        if (intent != null && intent.hasExtra("from"))
            from = intent.getStringExtra("from");
        // Must run before initView, because OrderListShopAdapter and its setters receive these
        // listener fields; in the other order they would get nulls.
        initLisener();

        initView();
    }


    /**
     * Builds every callback used by the adapters and by the requests in this screen; each one
     * updates the UI or starts another screen.
     */
    private void initLisener() {
        /**
         * 翻台完成监听
         */
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuccess, BaseInfo baseInfo) {
                // On success, other order lists are told to refresh by broadcast, a toast is shown
                // for return code "00" (success) or "03" (failure), any other code shows no toast,
                // and the search is run again.
                if (isSuccess) {
                    //通知订单列表刷新
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(baseInfo.getReturnCode()))
                        UITools.Toast("翻台成功");
                    else if ("03".equals(baseInfo.getReturnCode()))
                        UITools.Toast("翻台失败");
                    initData();
                } else {
                    UITools.Toast("翻台失败");
                }
            }
        };

        /**
         * 入座完成监听
         */
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                // Same flow as the turnover callback: broadcast, toast chosen by return code "00"
                // or "03", then a fresh search.
                if (isSuccess) {
                    //通知订单列表刷新
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(result.getReturnCode()))
                        UITools.Toast("入座成功");
                    else if ("03".equals(result.getReturnCode()))
                        UITools.Toast("入座失败");
                    initData();
                } else {
                    UITools.Toast("入座失败");
                }
            }
        };

        /**
         * 厨房小票打印
         */
        onPrintListener = new OnPrintListener() {
            @Override
            public void OnPrint(OrderInfo orderInfo, String orderIds, String print, boolean isPrintAdd) {
                LogUtils.e(TAG, "要打印的订单号" + print);
                // Request for a kitchen ticket: printWhich is always "0"; "all" asks for a full
                // print, "add" asks for a partial print of the ids in print, and any other value
                // sends neither isFullPrint nor orderIds.
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("orderId", orderInfo.getOrderId());
                paramMap.put("placeDeviceId", Constant.getDeviceId());
                paramMap.put("printWhich", "0");
                if (orderIds.equals("all")) {
                    paramMap.put("isFullPrint", "1");
                } else if (orderIds.equals("add")) {
                    paramMap.put("isFullPrint", "0");
                    paramMap.put("orderIds", print);
                }
                // The success toast only confirms the request was taken ("printing"), not that the
                // ticket came out.
                PrintHttpRequest.orderDetailPrint(paramMap, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                        UITools.Toast("厨房单打印中...");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        UITools.Toast("厨房单打印失败，请稍后重试！");
                        LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求失败");
                    }
                });
            }
        };

        /**
         * 获取微信收款链接后跳转二维码收款页面
         */
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // A null result shows a toast and stays here; otherwise the QR result is attached
                // to intentToPay and that screen opens. The shared dialog is dismissed in both
                // cases.
                if (null != object) {
                    QrUrlResult qrUrlResult = (QrUrlResult) object;
                    intentToPay.putExtra("qrUrlResult", qrUrlResult);
                    startActivity(intentToPay);
                } else
                    UITools.makeToast("获取失败", SearchOrderShopActivity.this);
                dialog.dismiss();
            }
        };

        /**
         * 拨打电话监听
         */
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object object) {
                // Dials the number passed in, using the object's string form.
                CommonUtils.Mobil_call(object.toString(), SearchOrderShopActivity.this);
            }
        };

        /**
         * 跳转支付页面的回调
         */
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult object) {
                // Opens BeachPaymentOrderActivity with the order id, unpaid amount, desk number
                // and order number from the result; a null result only shows a retry toast.
                if (null != object) {
                    Intent intent = BeachPaymentOrderActivity.newIntent(SearchOrderShopActivity.this,
                            object.getOrderId(),
                            object.getUnPayAmount(),
                            object.getDeskNo(),
                            object.getOrderNo());
                    startActivity(intent);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };

        orderSendGoodsListener = new OrderSendGoodsListener() {
            @Override
            public void sendGoods(boolean isSuccess, String returnmsg) {
                // The list is refreshed only on success, but the server's message is shown either
                // way.
                if (isSuccess) {
                    initData();
                }
                UITools.Toast(returnmsg);
            }
        };

        orderArrangeRiderListener = new OrderArrangeRiderListener() {
            @Override
            public void arrangeRider(String orderId) {
                //暂存orderId，选择骑手返回后使用
                arrangeRiderOrderId = orderId;
                // Request code 1000 is what onActivityResult matches to pick up the chosen rider.
                Intent intent = new Intent(SearchOrderShopActivity.this, HorsemanActivity.class);
                startActivityForResult(intent, 1000);
            }
        };
    }

    /**
     * 请求数据
     */
    private void initData() {
        // The query text is passed to the active adapter through setChangeColorStr before the
        // request, so rows are drawn against the same text that was searched.
        if ("2".equals(from))
            invoiceAdapter.setChangeColorStr(et_search.getText().toString());
        else if ("1".equals(from))
            notPaymentOrderAdapter.setChangeColorStr(et_search.getText().toString());
        else
            orderAdapter.setChangeColorStr(et_search.getText().toString());
        // Shown only if it is not already up, so overlapping triggers do not show it twice.
        if (null != dialog && !dialog.isShowing())
            dialog.show();
        if ("1".equals(from)) {
            // Mode "1": searches orders to be paid with the query text and 0 as the second
            // argument.
            OrderHttpRequest.getNeedPayOrderList(et_search.getText().toString(), 0, new OnGetOrderDetailListListener() {
                @Override
                public void onGet(boolean isSuccess, GetOrderDetailList getOrderList) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (isSuccess) {
                        // A successful reply with no order list returns early and leaves the
                        // previous rows and visibility as they were.
                        if (null == getOrderList || null == getOrderList.getOrder())
                            return;
                        notPaymentOrderAdapter.setData(getOrderList.getOrder());
                        notPaymentOrderAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        // On failure the list is hidden and the empty view is shown; the adapter
                        // keeps its old data behind it.
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if ("2".equals(from)) {
            // Mode "2": searches orders without an invoice, passing the query and an empty second
            // argument. A null or empty result shows the empty view and keeps the old rows hidden
            // behind it.
            InvoiceHttpRequest.queryNoInvoiceOrder(et_search.getText().toString(), "", new CommonListener<List<InvoicedOrder.DataBean>>() {
                @Override
                public void response(List<InvoicedOrder.DataBean> object) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (null == object || object.isEmpty()) {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        noInvoicedOrders.clear();
                        noInvoicedOrders.addAll(object);
                        invoiceAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Default mode: searches the general order list by the phone number typed in the
            // field.
            OrderHttpRequest.getOrderListByUserPhone(et_search.getText().toString(), new OnGetOrderDetailListListener() {
                @Override
                public void onGet(boolean isSuccess, GetOrderDetailList getOrderList) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (isSuccess) {
                        // As in mode "1", a reply without an order list returns early and keeps
                        // the previous state.
                        if (null == getOrderList.getOrder()) return;
                        orderAdapter.setData(getOrderList.getOrder());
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

    /**
     * 初始化UI
     */
    private void initView() {
        // Separate loading dialog with a printing message; it is public.
        printing = UITools.createLoadingDialog(SearchOrderShopActivity.this, "正在打印，请稍候...", true);
        //这个dialog是SearchOrderShopActivity中几个回调公用的
        dialog = UITools.createLoadingDialog(SearchOrderShopActivity.this, "正在加载...", true);
        et_search = (EditText) findViewById(R.id.et_search);
        // The field takes focus at once, and the watcher keeps the icon and the list in step with
        // empty or non-empty text.
        et_search.requestFocus();
        et_search.addTextChangedListener(myTW);
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);

        // Pull-to-refresh is off, so new searches come only from the search action, onResume or
        // the success callbacks.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
        if ("1".equals(from)) {
            // NotPaymentOrderAdapter gets the shared loading dialog so it can use the same
            // indicator.
            notPaymentOrderAdapter = new NotPaymentOrderAdapter(SearchOrderShopActivity.this, dialog);
            notPaymentOrderAdapter.setIsSearchNow(true);
            pull_scroll.setAdapter(notPaymentOrderAdapter);
        } else if ("2".equals(from)) {
            noInvoicedOrders = new ArrayList<>();
            invoiceAdapter = new InvoiceAdapter(SearchOrderShopActivity.this, noInvoicedOrders);
            invoiceAdapter.setSearchNow(true);
            pull_scroll.setAdapter(invoiceAdapter);
        } else {
            // The general mode takes its hint from the CartingToDeliveryUtils instance; mode "2"
            // sets its own hint further down, and mode "1" keeps the layout's hint.
            et_search.setHint(CartingToDeliveryUtils.getInstance(null).searchWarnTxt);
            orderAdapter = new OrderListShopAdapter(SearchOrderShopActivity.this, onRockOverListener, onNoDeskSeatListener, onPrintListener, mCommonListener, pull_scroll);
            orderAdapter.setIsSearchNow(true);
            // This activity acts as BaseDialogCallback, so the adapter can show and dismiss
            // baseDialog through showBaseDialog and dismissBaseDialog.
            orderAdapter.setDialogCallback(this);
            orderAdapter.setOrderArrangeRiderListener(orderArrangeRiderListener);
            orderAdapter.setOrderSendGoodsListener(orderSendGoodsListener);
            // The call-phone listener is attached only when the device is not an intelligent POS;
            // otherwise the adapter gets none.
            if (!CommonUtils.isIntelligentPos()) {
                orderAdapter.setCallPhoneListener(callPhoneListener);
            }
            pull_scroll.setAdapter(orderAdapter);
        }
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);
        // The field starts empty, so the search icon is shown from the start.
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and returning true consumes it;
                // any other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchOrderShopActivity.this);
                    initData();
                    return true;
                }
                return false;
            }
        });

        if ("2".equals(from))
            et_search.setHint("请输入手机号码或者手机号搜索发票");
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        // Item clicks are handled only in mode "1"; the other modes leave clicks to their
        // adapters.
        if ("1".equals(from)) {
            pull_scroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 商户类型为20时进入订单支付页面
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())
                            && "20".equals(new LoginValueUtils().getMerchantType())) {
                        // Merchant type "20" opens PaymentOrderActivity with the order as a
                        // Parcelable; any other type goes through the QR payment path below.
                        OrderInfo orderInfo = (OrderInfo) notPaymentOrderAdapter.getItem(position);
                        Intent intent = new Intent(SearchOrderShopActivity.this, PaymentOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderInfo", orderInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        //扫码支付
                        if (!dialog.isShowing())
                            dialog.show();
                        // The unpaid amount is formatted once and used both for the QR screen's
                        // intent and for the payee-URL request, so both show the same total.
                        OrderInfo orderInfo = (OrderInfo) notPaymentOrderAdapter.getItem(position);
                        String orderId = orderInfo.getOrderId();
                        String totalFee = OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount());
                        intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(SearchOrderShopActivity.this, totalFee);
                        //获取微信支付链接
                        HttpRequest.getWXPayeeUrl(getApplicationContext(), orderId, totalFee, commonRequestListener);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the cancel icon clears the query.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // setText("") fires afterTextChanged, which empties the active list and restores
                // the icon; nothing happens if the field is already empty.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;
        }
    }

    // 搜索框输入监听
    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text clears the active adapter's data and shows the icon again; non-empty text
            // only hides the icon. No search starts here: that waits for the search action.
            if (s.toString().equals("")) {
                if ("1".equals(from)) {
                    notPaymentOrderAdapter.setData(new ArrayList<OrderInfo>());
                    notPaymentOrderAdapter.notifyDataSetChanged();
                } else if ("2".equals(from)) {
                    noInvoicedOrders.clear();
                    invoiceAdapter.notifyDataSetChanged();
                } else {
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
        // Hides the keyboard before the activity goes to the background.
        CommonUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the search again on return from other screens, such as payment or details, so the
        // rows are current; an empty field sends no request.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed and set to null, so a later showBaseDialog would build a new one and no dialog
        // is left attached to the destroyed activity.
        if (baseDialog != null) {
            if (baseDialog.isShowing())
                baseDialog.dismiss();
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventBus的接收
     *
     * @param commonEvent
     */
    @Subscribe
    public void onEventMainThread(CommonEvent commonEvent) {
        // Both "user_pay_success" and "event_change_price_suc" close this screen; any other
        // message is ignored.
        String commonEventMsg = commonEvent.getMsg();
        if (commonEventMsg.equals("user_pay_success")) {
            finish();
        } else if (commonEventMsg.equals("event_change_price_suc")) {
            //改价成功
            finish();
        }
    }

    @Override
    public void showBaseDialog(String text) {
        // Built lazily on first use and reused after that; onDestroy sets it back to null.
        if (baseDialog == null) {
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);

        }
        baseDialog.show(text);
    }

    @Override
    public void dismissBaseDialog() {
        // Checks for null so dismissing is harmless before the dialog was ever shown.
        if (baseDialog != null && baseDialog.isShowing())
            baseDialog.dismiss();
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void requestPermission(String tel) {
        CommonUtils.Mobil_call(tel, this);
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting() {
        // If the user chose never to be asked again, this dialog points to the system settings.
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"}, "请打开咕咕商家电话相关权限");
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(PermissionRequest permissionRequest) {
        // The pending PermissionRequest is passed to the explanation dialog so it can go on with
        // or cancel the request.
        UITools.showPermissionDialog(this, permissionRequest, false, null, new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"}, "请打开咕咕商家电话相关权限");

    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied() {
        // When the permission is refused, a toast is shown and no call is made.
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends the result to the dispatcher so it calls the granted, denied or never-ask-again
        // method above.
        SearchOrderShopActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * 分配骑手
     */
    private void arrangeRider() {
        // Rider id, name and phone must all be present; the order id is checked on its own so each
        // failure gets its own message.
        if (TextUtils.isEmpty(arrangeRiderId) || TextUtils.isEmpty(arrangeRiderName) || TextUtils.isEmpty(arrangeRiderPhone)
                ) {
            UITools.Toast("骑手信息异常，请重新选择骑手");
            return;
        }
        if (TextUtils.isEmpty(arrangeRiderOrderId)) {
            UITools.Toast("订单信息异常，请刷新列表");
            return;
        }
        // The request sends the order id, rider name and phone; the rider id is only checked above
        // and is not sent.
        OrderHttpRequest.arrangeRider(arrangeRiderOrderId, arrangeRiderName, arrangeRiderPhone, this, new OrderArrangeRiderResultListener() {
            @Override
            public void arrangeRider(boolean isSuccess, String returnmsg) {
                // The search is refreshed only on success, but the server's message is shown
                // either way.
                if (isSuccess) {
                    initData();
                }
                UITools.Toast(returnmsg);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the rider picker's request 1000, with result code 1001 and data present, is
        // handled; missing extras come back null and are rejected by arrangeRider's empty checks.
        if (requestCode == 1000
                && resultCode == 1001 && null != data) {
            arrangeRiderId = data.getStringExtra("riderId");
            arrangeRiderName = data.getStringExtra("riderName");
            arrangeRiderPhone = data.getStringExtra("riderPhone");
            arrangeRider();
        }
    }
}
