/*
 * Shows one order's full detail screen and the actions a merchant can take on it: seating or
 * confirming, leaving or confirming delivery, collecting payment, cancelling, printing, adding
 * dishes, adding the customer as a member and arranging a rider. Each return to the foreground
 * runs initData, which requests the order detail and the member levels in parallel. The detail
 * callback stores the order in mOrder and the static ORDER_STATUS, pushes the status into the dish
 * adapters, and then runs setViewData and initDeliveryLayout to rebuild every section. Successful
 * action callbacks call initData again, and several also broadcast an order-list update, so the
 * screen is always redrawn from a fresh server copy rather than patched locally.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.dialog.SureDeliveryDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderResultListener;
import com.valmezo.android.ggsj.listener.OrderSendGoodsListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.popup.PrintSelectPopupWindow;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs with OrderDetailActivityPermissionsDispatcher, which onRequestPermissionsResult delegates
 * to; the CALL_PHONE-annotated methods near the end of the class are the ones it calls back.
 */
@RuntimePermissions
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "order_detail_activity";


    /**
     * Views looked up by id in initView. The detail callback makes lay visible only after a load
     * that returned an order.
     */
    private LinearLayout lay, user_lay_top, bottom_user_lay, call_lay, main_order,sub_order_lay,
            call_lay_bottom, remark_lay, btn_lay_1, btn_1, btn_2, btn_3, btn_lay_3, btn_lay_4,
            reduce_order_lay, ll_used_coupon;
    private RelativeLayout used_coupon_lay, return_coupon_lay;
    /**
     * dish_num is not fixed to R.id.dish_num: setUserInfo can point it at dish_num_bottom and
     * later back again, so code that writes to dish_num after setUserInfo fills whichever view it
     * currently refers to.
     */
    private TextView user_info_top, user_info_bottom, tv_guke_top, tv_guke_bottom, time, pay_flag, dish_num_bottom,
            dish_num, remark, remark_txt, order_num_txt, time_1, time_2, time_3,cancelOrderReasonTextView,
            time_4, time_5, time_6, order_type, total_price, discount_price,
            pay_price, used_coupon, tv_1, btn_lay3_tv, print_sign, table_info, refund_amount, delivery_price;
    private Button leave, payee, seat;
    private Dialog dialogCancel;
    private ImageView icon, icon_member_dot;



    /**
     * original_dish_num keeps the view first found for dish_num, so setUserInfo can restore
     * dish_num after it has been switched to dish_num_bottom.
     */
    private TextView member_info_bottom, add_member_bottom_tv, add_member_tv, return_coupon_tv, return_coupon_statu_tv,
            original_dish_num;
    private FrameLayout btn_lay;
    private LinearLayout top_btn_lay;


    private NoScrollListView order_details_dish_list;
    private OrderDetailAdapter adapter;
    /**
     * Payment ways from the latest detail result. They feed the pay-way row in setOrderTime, the
     * union-pay check passed to the more-actions popup, the adapters, and the customer receipt
     * print data.
     */
    private List<PayWayInfo> payWayInfos;
    private OnGetOrderDetailListener listener;
    /**
     * Latest full detail result. setPrice reads both coupon lists from it, so the detail callback
     * assigns it before setViewData runs.
     */
    private GetOrderDetailResult result;
    private CommonRequestListener commonRequestListener;
    /**
     * Status of the order last loaded, copied from mOrder in the detail callback. Because it is
     * static it is shared by every instance of this activity. Values 0 to 5 select the title,
     * header buttons, bottom buttons, time rows and print marks throughout the view setters.
     */
    private static int ORDER_STATUS;
    private NewMsgRedDotUtils newMsgRedDotUtils;

    private OnCancelOrderListener onCancelOrderListener; // 订单取消监听
    private OnHttpRequestListener onRockOverListener;// 离店监听
    private OnNoDeskSeatListener onNoDeskSeatListener;// 无桌位入座监听
    /**
     * Activity context used for dialogs, adapters, inflation and requests.
     */
    private Context mContext = this;
    /**
     * Assigned only from a non-empty level response. While it is null, the add-member links can be
     * hidden by setTopViewByOrderStatus, and a tap on them only shows a toast.
     */
    private List<MemberLevelInfo> mAllMemberLevels;
    /**
     * Order id from the intent extra "orderId", set in onCreate and onNewIntent. Detail reloads,
     * the remark screen and add-dish all use it. It stays an empty string if no intent supplies
     * it.
     */
    private String order_num = "";
    private boolean isSure;// 判断是否有未称重的菜品
    /**
     * Formatted phone number of the order's customer, refreshed by setTopViewByOrderStatus. The
     * call rows and call() dial it.
     */
    private String userPhone = "";
    /**
     * More-actions popup. It is rebuilt from the current order after every load and on every tap
     * of more_img.
     */
    private OrderDetailDealPopupWindow mPopup;
    private OnPrintListener onPrintListener;
    private PrintSelectPopupWindow printPopup;
    public Dialog printing;
    /**
     * Ids last handed to OnPrint. Only an "add" print sends them to the server as orderIds.
     */
    private String printOrderIds = "";
    private OrderDetailAdapter subAdapter;
    private OrderDetailAdapter reduceAdapter;
    /**
     * Becomes true once the member-level request has answered. Until then the add-member links may
     * be shown even though mAllMemberLevels is still null.
     */
    private boolean isGetLevelInfo;
    private LinearLayout llTotalLay;
    private OrderInfo mOrder;
    /**
     * Rider picked in HorsemanActivity and copied in by onActivityResult. arrangeRider refuses to
     * send unless all three values are non-empty.
     */
    private String arrangeRiderId = "";
    private String arrangeRiderName = "";
    private String arrangeRiderPhone = "";
    /**
     * Set when the rider picker is launched, so that the onResume following its return skips one
     * automatic reload. arrangeRider reloads on its own after a successful assignment.
     */
    private boolean isFromHorseManActivity = false;
    /**
     * Phone of the rider shown in the logistics block, set by initDeliveryLayout. Tapping the
     * rider row dials it, or shows a warning when it is empty.
     */
    private String riderPhone = "";
    /**
     * Original background of btnConfirm, captured in initView. setWeightStatus puts it back after
     * it has painted the button grey on an earlier load.
     */
    private Drawable confirmBackground;
    /**
     * Fields from here down are filled by ButterKnife.bind in onCreate. They are null before that
     * call, which is why initView, which uses several of them, runs after the binding.
     */
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.layout_logistics)
    LinearLayout llLogistics;
    @BindView(R.id.ll_logistics_no)
    LinearLayout llLogisticsNo;
    @BindView(R.id.tv_logistics_no)
    TextView tvLogisticsNo;
    @BindView(R.id.ll_delivery_channel)
    LinearLayout llDeliveryChannel;
    @BindView(R.id.tv_delivery_channel)
    TextView tvDeliveryChannel;
    @BindView(R.id.ll_rider)
    LinearLayout llRider;
    @BindView(R.id.tv_rider)
    TextView tvRider;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.delivery_layout)
    LinearLayout delivery_layout;
    @BindView(R.id.shop_guke_msg_tv)
    TextView shop_guke_msg_tv;
    @BindView(R.id.ll_prepDelivery)
    LinearLayout llPrepDelivery;
    @BindView(R.id.prepDeliveryTime_tv)
    TextView prepDeliveryTime_tv;
    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_top_tv)
    TextView invoice_top_tv;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;

    @BindView(R.id.btn1_iv)
    ImageView btn1_iv;
    @BindView(R.id.btn3_iv)
    ImageView btn3_iv;
    @BindView(R.id.btn1_tv)
    TextView btn1_tv;
    @BindView(R.id.btn2_tv)
    TextView btn2_tv;
    @BindView(R.id.linear_sub)
    LinearLayout linearSub;
    @BindView(R.id.shop_guke_msg_layout)
    LinearLayout shop_guke_msg_layout;
    @BindView(R.id.shop_phone_layout)
    LinearLayout shop_phone_layout;
    @BindView(R.id.icon_pay_delivery)
    TextView tvPayDelivery;
    @BindView(R.id.cancel_order_tv)
    TextView cancel_order_tv;
    @BindView(R.id.confirm_arrived_btn)
    Button confirm_arrived_btn;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_arrange_rider)
    Button btnArrangeRider;
    @BindView(R.id.btn_send_goods)
    Button btnSendGoods;

    /**
     * The rider picker is started with request code 1000. onActivityResult acts only when the
     * picker finishes with result code 1001 and returns data.
     */
    public static final int INTENT_ARRANGE_RIDER_REQUEST_CODE = 1000;
    public static final int INTENT_ARRANGE_RIDER_RESULT_CODE = 1001;

    /**
     * Builds the launch intent from the application context. Starting an activity from a
     * non-activity context requires FLAG_ACTIVITY_NEW_TASK. The "orderId" extra decides which
     * order onCreate and onNewIntent load.
     */
    public static Intent newIntent(String orderId, String weighableFlag) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderDetailActivity.class);
        intent.setAction("com.valmezo.android.ggsj.orderDetail");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        intent.putExtra("weighableFlag",weighableFlag);
        return intent;
    }

    /**
     * The call order matters. ButterKnife binding comes before initView, which uses bound views.
     * initListener comes before initVariable, which hands onPrintListener to the print popup. The
     * detail is not loaded here: onResume, which always follows onCreate, calls initData once
     * order_num has been set below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initListener();
        initDialog();
        initVariable();
        initTitle();
        initView();
        getEntTimeMessage();
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            order_num = intent.getStringExtra("orderId");
            // Clears the stored new-message red dot for this order as soon as the order is opened.
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }
    }

    /**
     * printPopup receives onPrintListener here, so initListener must already have run; otherwise
     * the popup would hold null.
     */
    private void initVariable() {
        printing = UITools.createLoadingDialog(this, "正在打印，请稍候...", true);
        printPopup = new PrintSelectPopupWindow(mContext, onPrintListener);
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);

    }

    /**
     * Loading dialog shown while an order is being cancelled. It is passed to the cancel dialog
     * and to the more-actions popup, and onCancelOrderListener dismisses it on every outcome.
     */
    private void initDialog() {
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Reloads on every return to the foreground, so changes made in other screens, such as
     * remarks, added dishes or payment, show up here. The one exception is the return from the
     * rider picker. There onActivityResult runs before onResume and starts arrangeRider, which
     * reloads after a success, so this pass skips initData and then clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromHorseManActivity) {
            initData();
        }
        isFromHorseManActivity = false;

    }

    /**
     * Closes the cancel dialog if it is still showing, so it is not left attached to the window of
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        dialogCancel = null;
    }

    /**
     * Sets a default title, which setOrderTitle replaces after the first load. It also routes taps
     * on the inherited more_img button to onClick.
     */
    private void initTitle() {
        setTitle(getResources().getString(R.string.order_detail));
        more_img.setImageResource(R.mipmap.more_btn);
        more_img.setOnClickListener(this);
    }

    /**
     * All callbacks are created before any request is sent. They read mOrder and the views, which
     * is safe because responses can only arrive after onCreate has finished initView.
     */
    private void initListener() {
        //订单详情回调
        listener = new OnGetOrderDetailListener() {

            @Override
            public void onGet(boolean isSuc, GetOrderDetailResult orderDetailResult) {
                // A successful call with a null result changes nothing on screen; the loading
                // dialog is still closed at the end.
                if (isSuc) {
                    if (orderDetailResult != null) {
                        LogUtils.e(TAG, "获取订单详情成功");
                        lay.setVisibility(View.VISIBLE);
                        // mOrder is replaced wholesale on every load. The invoice comes separately
                        // in the result and is attached to the order, so setInvoiceView, the popup
                        // and the invoice click can read it from mOrder.
                        mOrder = orderDetailResult.getOrderInfo();
                        if (orderDetailResult.getInvoice() != null) {
                            mOrder.setInvoice(orderDetailResult.getInvoice());
                        }
                        payWayInfos = orderDetailResult.getOrderPayWay();
                        result = orderDetailResult; // 保存此次获取到的result数据，以备后用。
                        // A result without order info leaves the previous screen as it was and
                        // only closes the loading dialog.
                        if (mOrder == null) {
                            dismissBaseDialog();
                            return;
                        }
                        ORDER_STATUS = mOrder.getOrderStatus();


                        // 状态变量定义在adapter中来设置，以方便adapter获取
                        adapter.setORDER_STATUS(ORDER_STATUS);
                        adapter.setCurrentOrderInfo(mOrder);
                        adapter.setCurrentPayWay(payWayInfos);
                        // subAdapter exists only after a load that contained added-dish orders.
                        // setSubOrderView also sets the status on each new sub adapter it creates.
                        if (subAdapter != null) {
                            subAdapter.setORDER_STATUS(ORDER_STATUS);
                        }
                        reduceAdapter.setORDER_STATUS(ORDER_STATUS);

                        // setViewData needs mOrder, result and payWayInfos, all assigned above.
                        // initDeliveryLayout follows, so the delivery section reflects the same
                        // order.
                        setViewData();
                        initDeliveryLayout();


                    }
                } else {
                    UITools.Toast("获取详情失败！");
                }
                dismissBaseDialog();
            }
        };

        //取消订单回调
        onCancelOrderListener = new OnCancelOrderListener() {

            // isSuc true with isError false means the order was cancelled. The result screen then
            // receives any coupons returned to the customer. For a paid order it also gets the net
            // amount, payAmount minus refundAmount: for example, 100.00 paid with 30.00 already
            // refunded shows 70.00. When isError is true the detail is reloaded to show the real
            // state. The cancel loading dialog is closed on every path.
            @Override
            public void onReturn(boolean isSuc, boolean hasPay, boolean isError, List<DisableDiscountBean> backCoupons) {
                if (isSuc) {
                    // The list-update broadcast goes out whenever isSuc is true, including when
                    // the server refuses, so the order list refreshes in both cases.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));

                    if (!isError) {
                        if (hasPay) {
                            Intent intent = new Intent(OrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            intent.putExtra("from", "hadPay");
                            double pMoney = mOrder.getPayAmount() - mOrder.getRefundAmount();
                            intent.putExtra("money", OrderHelpUtils.formatTotal(pMoney));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }

                    } else {
                        UITools.Toast("订单取消失败");
                        initData();
                    }

                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                } else {
                    UITools.Toast("订单取消失败");


                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }
            }

            // Shows the server message when there is one, and falls back to a generic failure text
            // otherwise.
            @Override
            public void onFail(String returnCode, String returnMsg) {

                UITools.Toast(TextUtils.isEmpty(returnMsg) ? "订单取消失败" : returnMsg);
                if (dialogCancel != null && dialogCancel.isShowing()) {
                    dialogCancel.dismiss();
                }
            }

        };


        // Result of the leave or confirm-delivery request. Code "00" shows the success text and
        // "03" the failure text held by CartingToDeliveryUtils; any other code shows no toast. The
        // detail is reloaded whenever the request succeeded.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuc, BaseInfo baseInfo) {
                if (isSuc) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(baseInfo.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverSucInfo);
                    } else if ("03".equals(baseInfo.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                    }
                    initData();
                } else {
                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                }
            }
        };

        //无桌位入座
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuc, OnNoDeskSeatResult result) {

                if (isSuc) {// 入座成功后需要做的事
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };

        //打印
        onPrintListener = new OnPrintListener() {

            // Prints locally first and then asks the server to print too. The local print data
            // passes through CommonUtils.filterNotWeightDishPrintData first, and type "all" passes
            // true as the fourth printLocalForSmartPos argument while any other type passes false.
            // The server request marks kitchen or receipt with printWhich "0" or "1". It marks a
            // full or added-only print with isFullPrint "1" or "0"; only "add" also sends
            // orderIds, and any other type sends neither flag.
            @Override
            public void OnPrint(OrderInfo orderInfo, String type, String orderIds, boolean printToKitchen) {
                // 商家整单打印或加菜打印
                PrintData pd = QNPrintManager.parsePrintRecordDataByOrder(orderInfo, "");
                CommonUtils.filterNotWeightDishPrintData(pd);
                if ("all".equals(type)) {
                    QNPrintManager.printLocalForSmartPos(pd, 0, 1, true, false);
                } else {
                    QNPrintManager.printLocalForSmartPos(pd, 0, 1, false, false);
                }

                printOrderIds = orderIds;
                LogUtils.e(TAG, "要打印的订单号" + orderIds);
                // 调服务器接口
                Map<String, String> params = new HashMap<String, String>();
                // The server request always uses the loaded main order's id, whatever orderInfo
                // was passed in.
                params.put("orderId", mOrder.getOrderId());
                params.put("placeDeviceId", Constant.getDeviceId());
                if (printToKitchen) {
                    params.put("printWhich", "0");
                } else {
                    params.put("printWhich", "1");
                }
                if (type.equals("all")) {
                    params.put("isFullPrint", "1");
                } else if (type.equals("add")) {
                    params.put("isFullPrint", "0");
                    params.put("orderIds", printOrderIds);
                }

                PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {

                    @Override
                    public void onSuccess(GetOrderDetailPrintResult result) {
                        // The toast wording follows printToKitchen: the kitchen-order label from
                        // CartingToDeliveryUtils, or the receipt text.
                        if (printToKitchen) {
                            UITools.Toast(String.format("%s打印中...", CartingToDeliveryUtils.getInstance(null).kitchenOrder));
                        } else {
                            UITools.Toast("小票打印中...");
                        }
                    }

                    // A failed print request is only written to the print log through
                    // PrintLogUtils; the user sees no toast.
                    @Override
                    public void onFailure(String id) {
                        PrintLogUtils.write2SDcard("接口请求失败" + "/specificPrint/orderDetailPrint.action" + "returnCode:" + id);
                    }
                });
            }
        };

        // Handles the QR payment URL for collecting payment. The amount shown is the unpaid amount
        // minus CommonUtils.getIsNotWeighDishSubDishPrice: for example, 58.00 unpaid with 8.00
        // returned by that call gives 50.00. CLEAR_TOP is set on the intent before the QR screen
        // starts.
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if (result != null) {
                    QrUrlResult qrUrlResult = (QrUrlResult) result;
                    Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(OrderDetailActivity.this, OrderHelpUtils.formatTotal(mOrder.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(mOrder)), qrUrlResult);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    UITools.makeToast("获取失败", OrderDetailActivity.this);
                }
                // baseWaittingDialog is the loading dialog that the payee click shows before it
                // requests the URL.
                if (baseWaittingDialog != null) {
                    baseWaittingDialog.dismiss();
                }
            }
        };
    }

    /**
     * Finds the views that ButterKnife does not bind and sends their clicks to onClick. The main
     * and reduce adapters are created once here and reused on every load. When a dish change is
     * reported, they broadcast and reload, like the sub adapters created in setSubOrderView.
     */
    private void initView() {

        lay = (LinearLayout) findViewById(R.id.lay);
        icon = (ImageView) findViewById(R.id.icon);
        icon_member_dot = (ImageView) findViewById(R.id.icon_member_dot);
        user_lay_top = (LinearLayout) findViewById(R.id.user_lay_top);
        user_info_top = (TextView) findViewById(R.id.user_info_top);
        tv_guke_top = (TextView) findViewById(R.id.tv_guke_top);
        table_info = (TextView) findViewById(R.id.table_info);
        member_info_bottom = (TextView) findViewById(R.id.member_info_bottom);
        dish_num_bottom = (TextView) findViewById(R.id.dish_num_bottom);
        add_member_tv = (TextView) findViewById(R.id.add_member_tv);
        // Underlines the add-member links so they read as links.
        add_member_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        add_member_tv.getPaint().setAntiAlias(true);// 抗锯齿
        add_member_bottom_tv = (TextView) findViewById(R.id.add_member_bottom_tv);
        add_member_bottom_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        add_member_bottom_tv.getPaint().setAntiAlias(true);// 抗锯齿
        dish_num = (TextView) findViewById(R.id.dish_num);
        // Remembers the view dish_num points to at this moment, before setUserInfo can retarget
        // it.
        original_dish_num = dish_num;
        bottom_user_lay = (LinearLayout) findViewById(R.id.bottom_user_lay);
        user_info_bottom = (TextView) findViewById(R.id.user_info_bottom);
        tv_guke_bottom = (TextView) findViewById(R.id.tv_guke_bottom);
        time = (TextView) findViewById(R.id.time);
        pay_flag = (TextView) findViewById(R.id.pay_flag);

        call_lay = (LinearLayout) findViewById(R.id.call_lay);
        call_lay_bottom = (LinearLayout) findViewById(R.id.call_lay_bottom);
        call_lay.setOnClickListener(this);
        call_lay_bottom.setOnClickListener(this);

        shop_phone_layout.setOnClickListener(this);
        // The shop phone row is hidden on intelligent POS devices.
        if(CommonUtils.isIntelligentPos()){
            shop_phone_layout.setVisibility(View.GONE);
        }
        top_btn_lay = (LinearLayout) findViewById(R.id.top_btn_lay);
        seat = (Button) findViewById(R.id.seat);
        leave = (Button) findViewById(R.id.leave);
        payee = (Button) findViewById(R.id.payee);
        seat.setOnClickListener(this);
        leave.setOnClickListener(this);
        payee.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        remark_lay = (LinearLayout) findViewById(R.id.remark_lay);
        remark_lay.setOnClickListener(this);

        remark_txt = (TextView) findViewById(R.id.remark_txt);
        remark = (TextView) findViewById(R.id.remark);
        order_num_txt = (TextView) findViewById(R.id.order_num_txt);
        time_1 = (TextView) findViewById(R.id.time_1);
        time_2 = (TextView) findViewById(R.id.time_2);
        time_3 = (TextView) findViewById(R.id.time_3);
        time_4 = (TextView) findViewById(R.id.time_4);
        time_5 = (TextView) findViewById(R.id.time_5);
        time_6 = (TextView) findViewById(R.id.time_6);
        cancelOrderReasonTextView = (TextView) findViewById(R.id.textview_cancel_order_reason);
        order_details_dish_list = (NoScrollListView) findViewById(R.id.order_details_dish_list);
        order_type = (TextView) findViewById(R.id.order_type);
        main_order = (LinearLayout) findViewById(R.id.main_order);
        print_sign = (TextView) findViewById(R.id.print_sign);
        order_details_dish_list.setFocusable(false);
        adapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean isChange) {
                if (isChange) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
        reduceAdapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean isChange) {
                if (isChange) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
        // Only the main dish list is bound to a fixed adapter. Sub-order and returned-dish lists
        // are inflated on each load.
        order_details_dish_list.setAdapter(adapter);
        sub_order_lay = (LinearLayout) findViewById(R.id.sub_order_lay);
        reduce_order_lay = (LinearLayout) findViewById(R.id.reduce_order_lay);

        llTotalLay = (LinearLayout) findViewById(R.id.ll_total_lay);
        total_price = (TextView) findViewById(R.id.total_price);
        discount_price = (TextView) findViewById(R.id.discount_price);
        delivery_price = (TextView) findViewById(R.id.delivery_price);
        pay_price = (TextView) findViewById(R.id.pay_price);
        refund_amount = (TextView) findViewById(R.id.refund_amount);
        ll_used_coupon = (LinearLayout) findViewById(R.id.ll_used_coupon);
        used_coupon = (TextView) findViewById(R.id.used_coupon);
        tv_1 = (TextView) findViewById(R.id.tv_1);

        btn_lay = (FrameLayout) findViewById(R.id.btn_lay);
        btn_lay_1 = (LinearLayout) findViewById(R.id.btn_lay_1);
        btn_1 = (LinearLayout) findViewById(R.id.btn_1);
        btn_2 = (LinearLayout) findViewById(R.id.btn_2);
        btn_3 = (LinearLayout) findViewById(R.id.btn_3);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);

        btn_lay_3 = (LinearLayout) findViewById(R.id.btn_lay_3);
        btn_lay3_tv = (TextView) findViewById(R.id.btn_lay3_tv);
        btn_lay_3.setOnClickListener(this);
        btn_lay3_tv.setOnClickListener(this);

        btn_lay_4 = (LinearLayout) findViewById(R.id.btn_lay_4);
        btn_lay_4.setOnClickListener(this);

        confirm_arrived_btn.setOnClickListener(this);

        return_coupon_tv = (TextView) findViewById(R.id.return_coupon_tv);
        return_coupon_lay = (RelativeLayout) findViewById(R.id.return_coupon_lay);
        return_coupon_statu_tv = (TextView) findViewById(R.id.return_coupon_statu_tv);
        used_coupon_lay = (RelativeLayout) findViewById(R.id.used_coupon_lay);
        cancel_order_tv.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Stored before any load can change the background, so setWeightStatus always restores the
        // layout's original look.
        confirmBackground = btnConfirm.getBackground();
        btnArrangeRider.setOnClickListener(this);
        btnSendGoods.setOnClickListener(this);
        llRider.setOnClickListener(this);
    }

    /**
     * Starts two independent requests whose answers may arrive in either order: the order detail,
     * handled by listener, and the member levels. The levels callback always sets isGetLevelInfo
     * and keeps a non-empty list in mAllMemberLevels. An empty list hides both add-member links,
     * and a null result changes nothing except the flag.
     */
    private void initData() {
        showBaseDialog("正在获取订单详情，请稍候...");
        // 调用 获取详情数据的方法
        OrderHttpRequest.getOrderDetailById(order_num, listener);
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                isGetLevelInfo = true;
                if (result != null) {
                    List<MemberLevelInfo> levelDatas = (List<MemberLevelInfo>) result;
                    if (!levelDatas.isEmpty()) {
                        mAllMemberLevels = levelDatas;
                    } else {
                        add_member_tv.setVisibility(View.GONE);
                        add_member_bottom_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every section from mOrder in a fixed order. setTopViewByOrderStatus runs
     * setUserInfo, which may retarget dish_num before later writes, and setPrice depends on
     * result. The more-actions popup is recreated last, so it sees the fully loaded order.
     */
    private void setViewData() {
        //主单
        setOrderTitle();
        setTopViewByOrderStatus();
        setDisList();
        //加菜单
        setSubOrderView(mOrder.getSubOrderList());
        setWeightStatus();
        //退菜单
        setReduceDishView(mOrder.getReduceDishList());
        setPrice();
        setRemark();
        setOrderTime();
        setButton();
        setInvoiceView();

        initMoreBtnPopupWindow();
    }

    /**
     * Decides whether the confirm and cancel bar for added dishes (linearSub) shows, and whether
     * confirming is allowed. All dishes of all sub orders are gathered, btnConfirm is reset, and
     * the bar is hidden when there are no dishes. During the scan the bar's visibility follows the
     * last dish checked. The first weighable dish with weight 0 stops the scan with the bar shown
     * and confirming disabled in grey.
     */
    private void setWeightStatus() {
        List<OrderDetailDishList> list = new ArrayList<>();
        for(OrderInfo info : mOrder.getSubOrderList()){
            list.addAll(info.getDishList());
        }
        // Resets the button on every load, so a disabled state from an earlier load does not carry
        // over once the weights have been entered.
        btnConfirm.setEnabled(true);
        btnConfirm.setBackgroundDrawable(confirmBackground);
        if(list.size()==0){linearSub.setVisibility(View.GONE);
            return;}
        for (OrderDetailDishList dish:list){
            if(dish.getWeighable()!=1){
                linearSub.setVisibility(View.GONE);
            }else {
                linearSub.setVisibility(View.VISIBLE);
                if(dish.getWeight()==0){
                    btnConfirm.setEnabled(false);
                    btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_56));
                    break;
                }
            }
        }
        // 没有待确认的加菜单时隐藏
        boolean flag = true;
        // The bar is finally hidden unless at least one sub order has status 1. Example: a single
        // status-1 sub order holding a weighable dish of weight 0 ends with the bar visible and
        // btnConfirm disabled.
        for(OrderInfo info : mOrder.getSubOrderList()){
            if(info.getOrderStatus()==1) {
                flag = false;
                break;
            }
        }
        if(flag==true) linearSub.setVisibility(View.GONE);

    }

    /**
     * Builds a fresh popup from the current order, the shared cancel listener and dialog, and
     * whether the payment ways include union pay. If every action in the popup turns out hidden,
     * more_img is hidden too, but only when it is currently shown.
     */
    private void initMoreBtnPopupWindow(){
        LogUtils.e(TAG, "mOrder" + mOrder);
        mPopup = new OrderDetailDealPopupWindow(this, mOrder, onCancelOrderListener, dialogCancel, OrderHelpUtils.checkIsUnionPay(payWayInfos));
        mPopup.setData(mOrder);
        if (more_img.isShown() && mPopup.isAllChildViewGone()) {
            more_img.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部title
     */
    private void setOrderTitle() {
        // The title follows ORDER_STATUS. 0 is not seated, or not ordered for shop logins, and 1
        // is awaiting confirmation. 2 is accepted or awaiting pickup for order type "1", by
        // delivery method 1 or 2, and otherwise in progress or dining depending on whether the
        // industry id is "11". 3 is completed and 4 cancelled. 5 is delivering or awaiting pickup,
        // for type "1" only. Any other combination keeps the previous title.
        if (ORDER_STATUS == 0) {
            setTitle("未入座");
            if (new LoginValueUtils().isShop()) {
                setTitle("未下单");
            }
        } else if (ORDER_STATUS == 1) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 2) {
            if ("1".equals(mOrder.getOrderType())) {
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    setTitle("已接单");
                } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                    setTitle("待自提");
                }
            } else {
                if ("11".equals(new LoginValueUtils().getIndustryId())) {
                    setTitle("进行中");
                } else {
                    setTitle("就餐中");
                }
            }

        } else if (ORDER_STATUS == 3) {
            setTitle("已完成");
        } else if (ORDER_STATUS == 4) {
            setTitle("已取消");
        } else if (ORDER_STATUS == 5) {
            if ("1".equals(mOrder.getOrderType())) {
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    setTitle("配送中");
                } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                    setTitle("待自提");
                }
            }
        }
    }

    /**
     * Fills the header: customer info, status badge, header action buttons, time, order icon and
     * member markers. confirm_arrived_btn, cancel_order_tv and seat are hidden first, and only
     * what the status allows is shown again, so buttons from an earlier load do not survive a
     * status change.
     */
    private void setTopViewByOrderStatus() {
        /************ 设置顶部信息 *************/

        userPhone = CommonUtils.phoneNumFormat(mOrder.getUserPhone());
        setUserInfo();

        // 设置pay_flag状态
        if (4 == mOrder.getOrderStatus() || 3 == mOrder.getOrderStatus()) {
            pay_flag.setVisibility(View.GONE);
        } else if (1 == mOrder.getOrderStatus()) {
            pay_flag.setVisibility(View.VISIBLE);
            pay_flag.setText("等待确认");
        } else if (2 == mOrder.getOrderStatus()) {
            if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                pay_flag.setVisibility(View.VISIBLE);
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    pay_flag.setText("已接单");
                } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                    pay_flag.setText("待自提");
                }
            } else {
                pay_flag.setVisibility(View.VISIBLE);
                String msg = getPayFlag();
                pay_flag.setText(msg);
            }
        } else if (5 == mOrder.getOrderStatus()) {
            if ("1".equals(mOrder.getOrderType())) {
                pay_flag.setVisibility(View.VISIBLE);
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    pay_flag.setText("配送中");
                } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                    pay_flag.setText("待自提");
                }
            }
        } else {
            pay_flag.setVisibility(View.VISIBLE);
            String msg = getPayFlag();
            pay_flag.setText(msg);
        }

        // 设置付款提醒按钮状态
        if (!CompanyRightUtils.getHasFunc("pay"))//没收款权限
        {
            payee.setVisibility(View.GONE);
        } else if ("01".equals(mOrder.getPayFlag()))
        {
            payee.setVisibility(View.GONE);
        } else {
            payee.setVisibility(View.VISIBLE);
        }
        confirm_arrived_btn.setVisibility(View.GONE);
        cancel_order_tv.setVisibility(View.GONE);
        // 操作按钮状态
        seat.setVisibility(View.GONE);
        // Status 2: type "1" orders get the confirm button labelled for pickup (method 2) or
        // delivery (method 1) and no leave button. Other orders get leave instead. The time shown
        // is the arrival time when there is one.
        if (ORDER_STATUS == 2) {
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.GONE);
            cancel_order_tv.setVisibility(View.GONE);
            if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                confirm_arrived_btn.setVisibility(View.VISIBLE);
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                    confirm_arrived_btn.setText("确认取货");
                } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    confirm_arrived_btn.setText("确认送达");
                }
                leave.setVisibility(View.GONE);
            } else {
                leave.setVisibility(View.VISIBLE);
                confirm_arrived_btn.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
            top_btn_lay.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.VISIBLE);
            isSure = CommonUtils.getIsNotWeighDish(mOrder);
            cancel_order_tv.setVisibility(View.VISIBLE);
            leave.setVisibility(View.GONE);
            payee.setVisibility(View.GONE);
            if (ORDER_STATUS == 1) {
                if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUserClickSeatedTime()));
                }
                if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            } else {
                if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
                if (new LoginValueUtils().isShop()) {
                    seat.setVisibility(View.GONE);
                }
            }
            top_btn_lay.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
            more_img.setVisibility(View.GONE);
            if (ORDER_STATUS == 3 && OrderHelpUtils.isShowCancelDish(mOrder)) {
                more_img.setVisibility(View.VISIBLE);
            }
            if (ORDER_STATUS == 3) {
                if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getLeaveShopTime()));
                }
            } else {
                if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUpdateTime()));
                }
            }
            top_btn_lay.setVisibility(View.GONE);
        } else if (ORDER_STATUS == 5) {
            more_img.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
        }
        // The icon is chosen by precedence. Order sources "100" and "101" come first, then status
        // 1 for non-type-"1" orders, then the delivery method for type "1", then the default icon.
        if ("100".equals(mOrder.getOrderSource()) || "101".equals(mOrder.getOrderSource())) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.order_from_nuomi);
        } else if (ORDER_STATUS == 1 && !"1".equals(mOrder.getOrderType())) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ico_sure_order);
        } else if ("1".equals(mOrder.getOrderType())) {// 外卖订单
            icon.setVisibility(View.VISIBLE);
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                icon.setImageResource(R.mipmap.ico_sending);
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                icon.setImageResource(R.mipmap.ico_ziti);
            }
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.order_icon);
        }
        if (mOrder.isMemberUser()) {
            icon_member_dot.setVisibility(View.VISIBLE);
        } else {
            icon_member_dot.setVisibility(View.GONE);
        }
        dish_num.setVisibility(View.VISIBLE);
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(mOrder));
        //确定是否有手机号
        boolean m_boolean = (mOrder.getUserPhone() != null && !TextUtils.isEmpty(mOrder.getUserPhone().trim()));
        // The top add-member link needs a phone, a non-member customer, a non-type-"1" order, and
        // either no level answer yet or a stored level list. For example, after a level response
        // with an empty list, isGetLevelInfo is true and mAllMemberLevels is null, so the link is
        // hidden. The bottom link uses the same test without the order-type check.
        add_member_tv.setVisibility(m_boolean && !mOrder.isMemberUser() && (!isGetLevelInfo || mAllMemberLevels != null) && !"1".equals(mOrder.getOrderType()) ? View.VISIBLE : View.GONE);
        add_member_bottom_tv.setVisibility(m_boolean && !mOrder.isMemberUser() && (!isGetLevelInfo || mAllMemberLevels != null) ? View.VISIBLE : View.GONE);
        add_member_tv.setOnClickListener(this);
        add_member_bottom_tv.setOnClickListener(this);
    }

    /**
     * Maps the pay flag to badge text: "01" paid in full, "02" added dishes awaiting confirmation
     * or unpaid, "03" unpaid, anything else empty. For "02" it also refreshes isSure, which the
     * text depends on.
     */
    private String getPayFlag() {
        if ("01".equals(mOrder.getPayFlag())) {
            return "已付清";
        } else if ("02".equals(mOrder.getPayFlag())) {
            isSure = CommonUtils.getIsNotWeighDish(mOrder);
            return isSure ? "加菜待确认" : "加菜未支付";
        } else if ("03".equals(mOrder.getPayFlag())) {
            return "未支付";
        }
        return "";
    }

    /**
     * 设置用户信息（在顶部显示还是在说明部分显示 顾+姓名 或顾+手机号）
     */
    private void setUserInfo() {

        // Chooses where the customer is shown. With no desk, the top row shows either the order
        // number or the customer. With a desk, the desk fills table_info and the customer moves to
        // the bottom row. user_info combines the name and the formatted phone through
        // OrderHelpUtils.getUserInfo.
        String username = mOrder.getUserName();
        String tableNo = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo());
        String user_info = OrderHelpUtils.getUserInfo(username, userPhone);

        if (TextUtils.isEmpty(tableNo.trim())) {

            user_lay_top.setVisibility(View.VISIBLE);
            table_info.setVisibility(View.GONE);
            bottom_user_lay.setVisibility(View.GONE);
            // No customer text, or a type "1" order: the top row shows the order number. The
            // customer goes to the shop message row only when there is customer text. Type "1"
            // orders paid with pay type 2 get the pay-on-delivery mark.
            if (TextUtils.isEmpty(user_info.trim()) || "1".equals(mOrder.getOrderType())) {
                shop_guke_msg_layout.setVisibility(TextUtils.isEmpty(user_info)?View.GONE:View.VISIBLE);
                shop_guke_msg_tv.setText("顾客 " + user_info);
                call_lay.setVisibility(View.GONE);
                tv_guke_top.setText(R.string.order_num);
                user_info_top.setVisibility(View.VISIBLE);
                user_info_top.setText(mOrder.getOrderNo());
                if("1".equals(mOrder.getOrderType())){
                    if (mOrder.getPayType() == 2) {
                        tvPayDelivery.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                call_lay.setVisibility(View.VISIBLE);
                user_info_top.setVisibility(View.GONE);
                tv_guke_top.setText(user_info);
                // Members get their level plus name, gender and phone in dish_num, written as
                // "level info", or just the level when the info is empty.
                if (mOrder.isMemberUser()) {
                    dish_num.setVisibility(View.VISIBLE);
                    String userInfo = OrderHelpUtils.getMemberUserInfo(mOrder.getUserName(), mOrder.getGender(),
                            mOrder.getUserPhone());
                    String dishNumDesc = TextUtils.isEmpty(userInfo) ? mOrder.getLevelName()
                            : String.format("%s %s", mOrder.getLevelName(), userInfo);
                    dish_num.setText(dishNumDesc);
                    // dish_num then points to the bottom view, so the dish count written later in
                    // setTopViewByOrderStatus does not overwrite the member text.
                    dish_num = dish_num_bottom;// 如果是会员用户则整个顶部都应该是会员用户字样
                } else {
                    user_info_top.setVisibility(View.VISIBLE);
                    tv_guke_top.setText(CartingToDeliveryUtils.getInstance(mOrder).customer);
                    user_info_top.setText(user_info);
                }
            }
        } else {
            user_lay_top.setVisibility(View.GONE);
            table_info.setVisibility(View.VISIBLE);
            table_info.setText(tableNo);
            bottom_user_lay.setVisibility(View.VISIBLE);
            // A customer with no level name gets the plain customer label. A customer with a level
            // name gets the formatted phone, plus a member line built as in the top branch.
            if (!TextUtils.isEmpty(user_info.trim())) {

                call_lay_bottom.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mOrder.getLevelName())) {
                    tv_guke_bottom.setText(R.string.guke);
                    user_info_bottom.setText(user_info);
                } else { // 如果是会员用户就显示手机号，否则显示用户名
                    tv_guke_bottom.setVisibility(View.GONE);
                    String phone = CommonUtils.phoneNumFormat(mOrder.getUserPhone());
                    user_info_bottom.setText(phone);
                    member_info_bottom.setVisibility(View.VISIBLE);

                    String userInfo = OrderHelpUtils.getMemberUserInfo(mOrder.getUserName(), mOrder.getGender(),
                            mOrder.getUserPhone());
                    String memberInfoStr = TextUtils.isEmpty(userInfo) ? mOrder.getLevelName()
                            : String.format("%s %s", mOrder.getLevelName(), userInfo);
                    member_info_bottom.setText(memberInfoStr);
                    // Points dish_num back at the original view, undoing any switch made on an
                    // earlier load, and hides the bottom count.
                    dish_num = original_dish_num;
                    dish_num_bottom.setVisibility(View.GONE);
                }

            } else {

                // With a desk but no customer info, the bottom row shows the order number instead.
                call_lay_bottom.setVisibility(View.GONE);
                tv_guke_bottom.setText(R.string.order_num);
                user_info_bottom.setText(mOrder.getOrderNo());

            }
        }
    }

    /**
     * 设置菜品数据
     */
    private void setDisList() {
        // The section label says selected goods for type "1" orders or industry id "11", and
        // selected dishes otherwise.
        if (mOrder.getDishList() != null && mOrder.getDishList().size() > 0) {
            main_order.setVisibility(View.VISIBLE);
            List<OrderDetailDishList> data = mOrder.getDishList();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            if (("1".equals(mOrder.getOrderType())) || "11".equals(new LoginValueUtils().getIndustryId()))
                order_type.setText("已选商品");
            else
                order_type.setText("已选菜品");
            isShowPrintSign(mOrder, print_sign);
        } else {

            main_order.setVisibility(View.GONE);

        }
    }

    /**
     * 判断是否显示未打印标记
     *
     * @param orderInfo
     * @param print_sign
     */
    private void isShowPrintSign(OrderInfo orderInfo, TextView print_sign) {

        // Completed and cancelled orders never show the not-printed mark. A print value of "1"
        // hides it. Otherwise it is shown with the kitchen-order label only when the user has
        // print permission; without permission the text is cleared but the visibility is left as
        // it was.
        if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
            print_sign.setVisibility(View.GONE);
            return;
        }

        if (orderInfo.getPrint().equals("1")) {

            print_sign.setVisibility(View.GONE);

        } else {

            if (CompanyRightUtils.hasPrintPermission()) {
                print_sign.setVisibility(View.VISIBLE);
                print_sign.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder + "未打印");
            } else {
                print_sign.setText("");
            }
        }

    }

    /**
     * The totals block shows only when at least one of the main, returned or added dish lists is
     * non-empty. It lists the delivery fee for type "1" orders with a positive charge, then the
     * total, the discount, the paid amount and refunds, then returned and used coupons.
     */
    private void setPrice() {
        if ((mOrder.getDishList() != null && mOrder.getDishList().size() != 0) || (mOrder.getReduceDishList() != null && mOrder.getReduceDishList().size() != 0) || (mOrder.getSubOrderList() != null && mOrder.getSubOrderList().size() != 0)) {
            llTotalLay.setVisibility(View.VISIBLE);
            /**设置 总金额 优惠金额 实收金额  优惠券信息**/
            if("1".equals(mOrder.getOrderType()) && mOrder.getDeliveryInfo() != null&& mOrder.getDeliveryInfo().getDeliveryCharge() > 0){
                delivery_price.setVisibility(View.VISIBLE);
                delivery_price.setText("配送费 ￥ "+ OrderHelpUtils.formatTotal(mOrder.getDeliveryInfo().getDeliveryCharge()));
            }else{
                delivery_price.setVisibility(View.GONE);
            }
            total_price.setText("合计金额 ￥ " + OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));
            // The cast truncates, so a discount whose integer part is 0, such as 0.5, leaves this
            // row untouched, just like a discount of exactly 0.
            if ((int) mOrder.getPayDiscount() != 0)
            {
                discount_price.setVisibility(View.VISIBLE);
                discount_price.setText("优惠金额 ￥ - " + OrderHelpUtils.formatTotal(mOrder.getPayDiscount()));
            }
            if (CompanyRightUtils.getHasFunc("pay")) {
                pay_price.setVisibility(View.VISIBLE);
                pay_price.setText("顾客已付 ￥ " + OrderHelpUtils.formatTotal(mOrder.getPayAmount()));
                // The paid amount is shown in a muted color once the order is completed or
                // cancelled, and in the print color otherwise.
                if(ORDER_STATUS == 3 || ORDER_STATUS == 4){
                    pay_price.setTextColor(getResources().getColor(R.color.bg_86));
                }else{
                    pay_price.setTextColor(getResources().getColor(R.color.print_color));
                }
                if(mOrder.getRefundAmount()>0.0){
                    refund_amount.setVisibility(View.VISIBLE);
                    refund_amount.setText("退款金额  ￥ -" + OrderHelpUtils.formatTotal(mOrder.getRefundAmount()));
                }else{
                    refund_amount.setVisibility(View.GONE);
                }
            } else {
                pay_price.setVisibility(View.GONE);
            }

            // 退优惠券信息
            if (result != null && result.getReturnCouponList() != null && !result.getReturnCouponList().isEmpty()) {
                ll_used_coupon.setVisibility(View.VISIBLE);
                return_coupon_lay.setVisibility(View.VISIBLE);
                String statusStr = "";
                switch (result.getReturnCouponstatus()) {
                    case 0:
                        statusStr = "顾客已领取";
                        break;
                    case 1:
                        statusStr = "顾客未领取";
                        break;
                    case 2:
                        statusStr = "返券已失效";
                        break;
                    case 3:
                        statusStr = "无返券信息";
                        break;
                    case 4:
                        statusStr = "部分券已失效";
                        break;
                }
                return_coupon_statu_tv.setText(statusStr);
                showReturnCoupons(result.getReturnCouponList());
            } else {
                return_coupon_lay.setVisibility(View.GONE);
            }

            // 使用优惠券信息
            if (result.getOrderCouponItems() != null && result.getOrderCouponItems().size() > 0) {
                ll_used_coupon.setVisibility(View.VISIBLE);
                used_coupon_lay.setVisibility(View.VISIBLE);
                String tip = OrderHelpUtils.getCouponStrByType(result.getOrderCouponItems().get(0).getType(), mOrder.getOrderType());
                if (!TextUtils.isEmpty(tip)) {
                    tv_1.setText(tip);
                }
                used_coupon.setText(formatCouponsInfo(result.getOrderCouponItems()));
            } else {
                used_coupon_lay.setVisibility(View.GONE);
            }
            // The shared coupon container is hidden only when both coupon lists are absent or
            // empty.
            if ((result.getOrderCouponItems() == null || result.getOrderCouponItems().isEmpty()) && (result.getReturnCouponList() == null || result.getReturnCouponList().isEmpty())) {
                ll_used_coupon.setVisibility(View.GONE);
            }
        } else {
            llTotalLay.setVisibility(View.GONE);
        }

    }

    /**
     * Joins each coupon as content, "x", count, with two spaces between entries: for example,
     * contents "A" and "B" with counts 2 and 1 give "Ax2  Bx1". An empty list gives "".
     */
    private String formatCouponsInfo(List<OrderCouponItem> list) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            OrderCouponItem couponItem = list.get(i);
            String couponsInfo = couponItem.getContent() + "x" + couponItem.getNum();
            if (i != 0) {
                couponsInfo = "  " + couponsInfo;
            }
            s.append(couponsInfo);
        }
        return s.toString();
    }

    /**
     * 显示退优惠
     *
     * @param returnCouponList
     */
    private void showReturnCoupons(List<OrderCouponItem> returnCouponList) {
        // The width is 0 before the view has been laid out. In that case the coupons are written
        // on one line and left to the TextView's own wrapping.
        int restLen = return_coupon_tv.getWidth();
        // 判断是否得到了长度
        if (restLen == 0) {
            return_coupon_tv.setText(formatCouponsInfo(returnCouponList));
            return;
        }
        // Packs coupons into lines that fit the measured width, joining entries on a line with two
        // spaces. Example with width 100 and entries measuring 40 each: "A" fits, then "A  B"
        // measures 85 and fits, then "A  B  C" measures 130. So "A  B\n" is saved and C starts a
        // new line, and the last item flushes "C", giving "A  B\nC".
        boolean isAddNext = true; // 是否是添加到下一行,为了区分是否是String长于控件宽度的情况
        List<String> strs = new ArrayList<>(); // 添加到每一行的字符串集合
        StringBuffer builder = new StringBuffer(); // 用来保存每一个StringBuffer
        for (int i = 0; i < returnCouponList.size(); i++) {
            OrderCouponItem couponItem = returnCouponList.get(i);
            String couponsInfo = couponItem.getContent() + "x" + couponItem.getNum();
            String retainStr;
            if (i == 0 || isAddNext) {
                retainStr = couponsInfo; // 调用此判断时一定要在保存当前变化的builder之前
                isAddNext = false;
            } else {
                retainStr = builder.toString() + "  " + couponsInfo;
            }
            float textWidth = return_coupon_tv.getPaint().measureText(retainStr);
            // When the candidate line is too wide, the current line is saved and this coupon
            // starts the next one. If nothing was pending, the coupon is wider than the view on
            // its own and gets a line of its own.
            if (textWidth > restLen) {//当一个String的长度就长于TextView
                if (builder.length() != 0) {
                    strs.add(builder.toString() + "\n");
                    builder.delete(0, builder.length());
                    builder.append(couponsInfo);
                } else {// 解决当只有一个券大于控件长度的时候添加换行
                    strs.add(retainStr + "\n");
                    isAddNext = true;
                }
            } else if (textWidth == restLen) {
                strs.add(builder.toString() + " " + couponsInfo + "\n");
                builder.delete(0, builder.length());
                isAddNext = true;
            } else { // 一个String长度少于控件长度
                if (builder.length() == 0) {
                    builder.append(couponsInfo);
                } else {
                    builder.append("  " + couponsInfo);
                }
            }
            // After the last coupon, any pending text is added as the final line without a
            // trailing newline.
            if (i == returnCouponList.size() - 1 && builder.length() > 0) {
                strs.add(builder.toString());
            }
        }
        // The builder is reused to join the saved lines into the text that is shown.
        builder.delete(0, builder.length());
        for (String s : strs) {
            builder.append(s);
        }
        return_coupon_tv.setText(builder);
    }

    /**
     * 设置备注信息
     */
    private void setRemark() {
        // Builds the remark text as the customer remark, then a newline, then serving info and the
        // note joined by a space. Example: remark "R", serving "S", note "N" gives "R\nS N"; with
        // no remark it gives "S N". When all three are empty the placeholder meaning none is
        // shown.
        remark_lay.setVisibility(View.VISIBLE);
        remark_txt.setText("备注 ");
        String servingInfo = TextUtils.isEmpty(mOrder.getServingInfo()) ? "" : mOrder.getServingInfo();
        String serAndNote = servingInfo;
        if (!TextUtils.isEmpty(servingInfo) && !TextUtils.isEmpty(mOrder.getNote()))
            serAndNote = servingInfo + " ";
        serAndNote += TextUtils.isEmpty(mOrder.getNote()) ? "" : mOrder.getNote();
        String customerRemark = TextUtils.isEmpty(mOrder.getRemark()) ? "" : mOrder.getRemark();
        String customerRma = (!TextUtils.isEmpty(serAndNote) && !TextUtils.isEmpty(customerRemark)) ? "\n" : "";
        customerRemark += customerRma;
        serAndNote = customerRemark + serAndNote;
        if (!TextUtils.isEmpty(serAndNote))
            remark.setText(serAndNote);
        else
            // 没有备注则显示 “无”
            remark.setText("无");
    }

    /**
     * 设置订单时间显示
     */
    private void setOrderTime() {
        // Every time row is hidden first and only re-shown when its data exists, so rows from an
        // earlier load do not persist.
        time_1.setVisibility(View.GONE);
        time_2.setVisibility(View.GONE);
        time_3.setVisibility(View.GONE);
        time_4.setVisibility(View.GONE);
        time_5.setVisibility(View.GONE);
        time_6.setVisibility(View.GONE);
        cancelOrderReasonTextView.setVisibility(View.GONE);

        order_num_txt.setText("订单编号：" + mOrder.getOrderId());
        if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
            time_1.setVisibility(View.VISIBLE);
            time_1.setText("下单时间：" + DateUtils.getLongDate(mOrder.getCreateTime()));
        }


        // The seated-click time appears only while the order is unseated. For status 2 and above
        // the arrival time takes its place below, and time_2 is hidden.
        if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime()) && ORDER_STATUS == 0) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("入座时间：" + DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }
        // The arrival row stays hidden for type "1" orders even though its text is set.
        if (!TextUtils.isEmpty(mOrder.getArrivedTime()) && ORDER_STATUS != 0 && ORDER_STATUS != 1) {
            if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                time_3.setVisibility(View.GONE);
            } else {
                time_3.setVisibility(View.VISIBLE);
            }
            time_3.setText("入座时间：" + DateUtils.getLongDate(mOrder.getArrivedTime()));
            time_2.setVisibility(View.GONE);
        }
        // For completed orders, type "1" labels the leave time as delivered and also shows who
        // confirmed delivery: operator 1 the merchant, 2 the customer. Any other operator hides
        // that line.
        if (ORDER_STATUS == 3) {
            if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                time_4.setVisibility(View.VISIBLE);
                if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                    time_4.setText("送达时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
                } else {
                    time_4.setText("离店时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
                }
            }
            if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                cancelOrderReasonTextView.setVisibility(View.VISIBLE);
                if (1 == mOrder.getOrderCompleteOperator()) {
                    cancelOrderReasonTextView.setText("送达时间：商家确认送达");
                } else if (2 == mOrder.getOrderCompleteOperator()) {
                    cancelOrderReasonTextView.setText("送达时间：顾客确认送达");
                } else {
                    cancelOrderReasonTextView.setVisibility(View.GONE);
                }
            } else {
                cancelOrderReasonTextView.setVisibility(View.GONE);
                cancelOrderReasonTextView.setText("取消原因：" + (mOrder.getCancelReason() == null ? "" : mOrder.getCancelReason().trim()));
            }
        } else if (ORDER_STATUS == 4) {
            if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("取消时间：" + DateUtils.getLongDate(mOrder.getUpdateTime()));
            }
            String forwardSlash = TextUtils.isEmpty(mOrder.getCancelReason()) ? "" : "，" + mOrder.getCancelReason();
            if ("1".equals(mOrder.getOrderType())) {// 外卖订单
                cancelOrderReasonTextView.setVisibility(View.VISIBLE);
                if (1 == mOrder.getOrderCompleteOperator()) {
                    cancelOrderReasonTextView.setText("取消方式及原因：商家取消" + forwardSlash);
                } else if (2 == mOrder.getOrderCompleteOperator()) {
                    cancelOrderReasonTextView.setText("取消方式及原因：顾客取消" + forwardSlash);
                } else {
                    cancelOrderReasonTextView.setVisibility(View.GONE);
                }
            } else {
                cancelOrderReasonTextView.setVisibility(TextUtils.isEmpty(mOrder.getCancelReason().trim()) ? View.GONE : View.VISIBLE);
                cancelOrderReasonTextView.setText("取消原因：" + mOrder.getCancelReason().trim());
            }
        }
        // Operator "0" shows that a waiter placed the order and "1" that the customer did; other
        // values hide the row.
        if ("0".equals(mOrder.getOperator())) {
            time_5.setVisibility(View.VISIBLE);
            time_5.setText("下单方式：服务员下单");
        } else if ("1".equals(mOrder.getOperator())) {
            time_5.setVisibility(View.VISIBLE);
            time_5.setText("下单方式：顾客下单");
        } else {
            time_5.setVisibility(View.GONE);
        }
        // The row is shown only when CommonUtils.getPayWays yields text for the loaded payment
        // ways.
        String payway = CommonUtils.getPayWays(payWayInfos);
        if(!TextUtils.isEmpty(payway)){
            time_6.setVisibility(View.VISIBLE);
            time_6.setText("付款方式："+payway);
        }else{
            time_6.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮的显示
     */
    private void setButton() {
        // The kitchen print button's label comes from CartingToDeliveryUtils, and shop logins get
        // the waybill icon instead of the kitchen icon. The switch then picks which bottom buttons
        // exist for the status; without print permission, status 0, 1, 3 and 4 hide the whole bar.
        btn_lay.setVisibility(View.VISIBLE);
        btn1_tv.setText(String.format("打印%s", CartingToDeliveryUtils.getInstance(null).kitchenOrder));
        if (new LoginValueUtils().isShop()) {
            btn3_iv.setImageResource(R.mipmap.ico_way_bill);
            btn1_iv.setImageResource(R.mipmap.ico_way_bill);
        } else {
            btn3_iv.setImageResource(R.mipmap.print_kitchen);
            btn1_iv.setImageResource(R.mipmap.print_kitchen);
        }
        switch (ORDER_STATUS) {
            case 0:
            case 1:
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_lay_3.setVisibility(View.GONE);
                    btn_lay_4.setVisibility(View.VISIBLE);
                } else {
                    btn_lay_3.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            // Status 2 offers kitchen and receipt printing with permission, and add-dish except
            // for sources "100" and "101" and type "1" orders. With delivery method 1, channel 1
            // shows confirm-delivery and arrange-rider, and channel 2 shows send-goods.
            case 2://堂食就餐中，外卖已接单
                btn_lay_1.setVisibility(View.VISIBLE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                } else {
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.GONE);
                }
                if ("100".equals(mOrder.getOrderSource()) || "101".equals(mOrder.getOrderSource())
                        || "1".equals(mOrder.getOrderType())) {
                    btn_3.setVisibility(View.GONE);
                } else {
                    btn_3.setVisibility(View.VISIBLE);
                }
                btn_lay_3.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {//配送方式
                    if (mOrder.getDeliveryInfo().getDeliveryChannel() == 1)//配送渠道
                    {
                        confirm_arrived_btn.setVisibility(View.VISIBLE);
                        btnArrangeRider.setVisibility(View.VISIBLE);
                    } else if (mOrder.getDeliveryInfo().getDeliveryChannel() == 2)//配送渠道
                    {
                        btnSendGoods.setVisibility(View.VISIBLE);
                        confirm_arrived_btn.setVisibility(View.GONE);
                    }
                }
                break;
            case 3://已完成-只有打印-打印小票
            case 4://已取消-只有打印-打印小票
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_3.setVisibility(View.GONE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_lay_4.setVisibility(View.VISIBLE);
                } else {
                    btn_lay_4.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            // Status 5 keeps confirm-delivery for channel 1 and hides arrange-rider, and never
            // offers add-dish. The print buttons follow the print permission as in status 2.
            case 5:
                if(mOrder.getDeliveryInfo().getDeliveryChannel()==1){
                    confirm_arrived_btn.setVisibility(View.VISIBLE);
                    btnArrangeRider.setVisibility(View.GONE);
                }else if(mOrder.getDeliveryInfo().getDeliveryChannel()==2){

                }
                btn_lay_1.setVisibility(View.VISIBLE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                } else {
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.GONE);
                }
                btn_3.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 加菜单显示
     */
    private void setSubOrderView(List<OrderInfo> list) {
        // Each added-dish order gets its own inflated block and a new adapter of type 3, so
        // subAdapter refers to the last one created when the loop ends. Old blocks are removed
        // first, so reloads do not stack duplicates.
        if (list != null && list.size() > 0) {
            sub_order_lay.setVisibility(View.VISIBLE);
            sub_order_lay.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                OrderInfo orderInfo = list.get(i);
                List<OrderDetailDishList> subData = orderInfo.getDishList();
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_order_info, null);
                TextView order_type = (TextView) view
                        .findViewById(R.id.order_type);
                TextView print_sign = (TextView) view
                        .findViewById(R.id.print_sign);
                view.findViewById(R.id.line_other_dish).setVisibility(
                        View.VISIBLE);
                view.findViewById(R.id.line_main_dish).setVisibility(View.GONE);
                NoScrollListView order_details_dish_list = (NoScrollListView) view
                        .findViewById(R.id.order_details_dish_list);
                order_details_dish_list.setFocusable(false);

                subAdapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean isChange) {
                        if (isChange) {
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            initData();
                        }
                    }
                });
                subAdapter.setORDER_STATUS(ORDER_STATUS);
                order_details_dish_list.setAdapter(subAdapter);
                order_type.setText("加菜");
                isShowPrintSign(orderInfo, print_sign);
                subAdapter.setData(subData);
                subAdapter.setCurrentOrderInfo(mOrder);
                subAdapter.setType(3);// 加菜适配器
                subAdapter.notifyDataSetChanged();

                sub_order_lay.addView(view);

            }
        } else {
            sub_order_lay.setVisibility(View.GONE);
            sub_order_lay.removeAllViews();
        }
    }

    /**
     * 退菜数据显示
     */
    private void setReduceDishView(List<OrderDetailDishList> reDishDetailList) {
        // Returned dishes share one block and the single reduceAdapter of type 2, re-inflated on
        // each load. The label reads returned goods for type "1" orders and returned dishes
        // otherwise. The print mark is always hidden.
        if (reDishDetailList == null || reDishDetailList.size() == 0) {
            reduce_order_lay.setVisibility(View.GONE);
            return;
        }
        reduce_order_lay.setVisibility(View.VISIBLE);
        reduce_order_lay.removeAllViews();
        View reView = LayoutInflater.from(mContext).inflate(
                R.layout.item_order_info, null);

        NoScrollListView order_details_dish_list = (NoScrollListView) reView
                .findViewById(R.id.order_details_dish_list);
        order_details_dish_list.setFocusable(false);
        reduceAdapter.setType(2);// 退菜适配器
        order_details_dish_list.setAdapter(reduceAdapter);
        TextView order_type = (TextView) reView
                .findViewById(R.id.order_type);
        TextView print_sign = (TextView) reView
                .findViewById(R.id.print_sign);
        if ("1".equals(mOrder.getOrderType())) {// 外卖订单
            order_type.setText("退货");

        } else {
            order_type.setText("退菜");
        }
        print_sign.setVisibility(View.GONE);
        reduceAdapter.setData(reDishDetailList);
        reduceAdapter.setCurrentOrderInfo(mOrder);
        reduceAdapter.notifyDataSetChanged();

        reduce_order_lay.addView(reView);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("orderId")) {
            order_num = intent.getStringExtra("orderId");
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }

    }

    /**
     * For type "all", joins the main order id and every sub-order id with commas: main M1 with
     * subs S1 and S2 gives "M1,S1,S2". Any other type returns an empty string.
     */
    private String getPrintIds(String type) {
        String orderIds = "";
        if (type.equals("all")) {
            OrderInfo mainOrder = mOrder;
            String mainOrderId = mainOrder.getOrderId();
            if ("".equals(orderIds)) {
                orderIds += mainOrderId;
            } else {
                orderIds += "," + mainOrderId;
            }
            if (mainOrder.getSubOrderList() != null
                    && mainOrder.getSubOrderList().size() > 0) {
                for (OrderInfo orderInfo : mainOrder.getSubOrderList()) {
                    String orderId = orderInfo.getOrderId();
                    if (orderIds.equals("")) {
                        orderIds += orderId;
                    } else {
                        orderIds += "," + orderId;
                    }

                }
            }
        } else if (type.equals("all")) {
            OrderInfo mainOrder = mOrder;

            String mainOrderId = mainOrder.getOrderId();

            if (mainOrder.getPrint().equals("0")) {
                if ("".equals(orderIds)) {
                    orderIds += mainOrderId;
                } else {
                    orderIds += "," + mainOrderId;
                }
            }

            if (mainOrder.getSubOrderList() != null
                    && mainOrder.getSubOrderList().size() > 0) {
                for (OrderInfo orderInfo : mainOrder.getSubOrderList()) {
                    String orderId = orderInfo.getOrderId();
                    if ((orderInfo.getPrint().equals("0"))) {
                        if (orderIds.equals("")) {
                            orderIds += orderId;
                        } else {
                            orderIds += "," + orderId;
                        }
                    }
                }
            }

        }
        return orderIds;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, which keeps double taps from
        // sending duplicate requests.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.seat://确认订单入座
                seat();
                break;
            case R.id.confirm_arrived_btn://确认送达(外卖自提)
                // A stored "never_warn" value of "1" skips the confirmation dialog and sends the
                // request directly. Otherwise the dialog asks first, and it switches to pickup
                // wording for delivery method 2.
                if ("1".equals(PreferenceUtils.getInstance(this).get("never_warn"))) {
                    leave();
                } else {
                    SureDeliveryDialog dialog = new SureDeliveryDialog(this).setOnClickListener(new CommonListener<Integer>() {
                        @Override
                        public void response(Integer result) {
                            if (1 == result) {
                                leave();
                            }
                        }
                    });
                    if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                        dialog.setTakeBySelfTxt();
                    }
                    dialog.show();
                }
                break;

            case R.id.leave://离店
                // isSure is recomputed from the current order before deciding. When it is true, a
                // departure warning must be confirmed with "1" before leave runs.
                isSure = CommonUtils.getIsNotWeighDish(mOrder);
                if (isSure) {
                    DialogUtils.DepartureDialog(mContext, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String s) {
                            if ("1".equals(s)) {
                                leave();
                            }
                        }
                    }).show();
                } else {
                    leave();
                }
                break;

            case R.id.payee://收款
                // The same flow runs with or without the warning dialog. Merchant type "20" goes
                // to PaymentOrderActivity with the order. Any other type shows a loading dialog
                // and requests a QR payment URL, which commonRequestListener then opens.
                isSure = CommonUtils.getIsNotWeighDish(mOrder);
                if (isSure) {
                    DialogUtils.ReceivablesDialog(mContext, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String s) {
                            if ("1".equals(s)) {
                                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())
                                        && "20".equals(new LoginValueUtils().getMerchantType())) {
                                    Intent toQuickPay = new Intent(OrderDetailActivity.this, PaymentOrderActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("orderInfo", mOrder);
                                    toQuickPay.putExtras(bundle);
                                    startActivity(toQuickPay);
                                } else {
                                    baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                                    baseWaittingDialog.show();
                                    HttpRequest.getWXPayeeUrl(mContext, mOrder.getOrderId(), OrderHelpUtils.formatTotal(mOrder.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(mOrder)), commonRequestListener);
                                }
                            }
                        }
                    }).show();
                } else {
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())
                            && "20".equals(new LoginValueUtils().getMerchantType())) {
                        Intent toQuickPay = new Intent(OrderDetailActivity.this, PaymentOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderInfo", mOrder);
                        toQuickPay.putExtras(bundle);
                        startActivity(toQuickPay);
                    } else {
                        baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                        baseWaittingDialog.show();
                        HttpRequest.getWXPayeeUrl(mContext, mOrder.getOrderId(), OrderHelpUtils.formatTotal(mOrder.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(mOrder)), commonRequestListener);
                    }

                }
                break;

            case R.id.add_member_bottom_tv:
            case R.id.add_member_tv:

                // Refuses with a toast when no levels are stored, the customer already has a level
                // name, or there is no phone.
                if (mAllMemberLevels == null) {
                    Toast.makeText(this, "未设置会员等级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(mOrder.getLevelName())) {
                    Toast.makeText(this, "用户已是会员", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mOrder.getUserPhone())) {
                    Toast.makeText(this, "用户无手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mAllMemberLevels == null || mAllMemberLevels.isEmpty()) {
                    return;
                }

                // A level flagged "1" as default is used without asking. With exactly one level
                // that level is used. Otherwise a picker lists the level names, whose positions
                // match mAllMemberLevels because levels was filled in the same order.
                String[] levels = new String[mAllMemberLevels.size()];
                String defaultLevelId = null;
                for (int i = 0; i < mAllMemberLevels.size(); i++) {
                    levels[i] = mAllMemberLevels.get(i).getLevelName();
                    if ("1".equals(mAllMemberLevels.get(i).getIsDefaultLevel())) {
                        defaultLevelId = mAllMemberLevels.get(i).getLevelId();
                    }
                }
                final String newPhone = mOrder.getUserPhone();
                if (!TextUtils.isEmpty(defaultLevelId)) {
                    addEntMember(newPhone, defaultLevelId);
                } else {
                    if (mAllMemberLevels.size() == 1) {
                        addEntMember(newPhone, mAllMemberLevels.get(0).getLevelId());
                    } else {
                        new CommonPW(OrderDetailActivity.this, "请选择会员类型", levels, new CommonPW.CommonPWCallBack() {
                            @Override
                            public void select(int position, String choice) {
                                String levelId = mAllMemberLevels.get(position).getLevelId();
                                addEntMember(newPhone, levelId);
                            }
                        }).showPopupWindow(add_member_tv);
                    }
                }
                break;

            case R.id.call_lay:
            case R.id.call_lay_bottom:
            case R.id.shop_phone_layout:

                // All three rows dial userPhone, the customer's number, including the shop phone
                // row.
                CommonUtils.Mobil_call(userPhone, OrderDetailActivity.this);
                break;
            // btn_1 and btn_lay_3 print for the kitchen, and btn_2 and btn_lay_4 print the
            // customer receipt.
            case R.id.btn_1:
            case R.id.btn_lay_3:
                printKitchenNew();
                break;
            case R.id.btn_2:
            case R.id.btn_lay_4:
                printCustomerNew();
                break;
            case R.id.btn_3:
                addDish();
                break;
            case R.id.remark_lay:
                // Opens the remark editor with the order id and the current remark, note and
                // serving fields; the edited values appear through the reload in onResume.
                if (mOrder != null) {
                    Intent intent = new Intent(OrderDetailActivity.this, ReMarkActivity.class);
                    intent.putExtra("orderId", order_num);
                    intent.putExtra("customer_remark", mOrder.getRemark());
                    intent.putExtra("note", mOrder.getNote());
                    intent.putExtra("servingInfo", mOrder.getServingInfo());
                    intent.putExtra("servingId", mOrder.getServingId());
                    startActivity(intent);
                }

                break;
            case R.id.more_img:
                moreClick();
                break;
            case R.id.cancel_order_tv:
                showBaseDialog("正在获取原因，请稍候...");
                // Cancel reasons are requested with type "300" for type "1" orders and "100"
                // otherwise. The list gets a final other-reason entry appended. The dialog treats
                // the order as paid when payAmount minus refundAmount is above zero, e.g. 20.00
                // paid and 20.00 refunded counts as unpaid.
                String reasonType = "1".equals(mOrder.getOrderType()) ? "300" : "100";
                HttpRequest.getCancelDishReason(reasonType, new CommonListener() {
                    @Override
                    public void response(Object data) {
                        if (data != null) {
                            List<String> reasons = (List<String>) data;
                            reasons.add("其他原因");
                            boolean hasPayed = mOrder.getPayAmount() - mOrder.getRefundAmount() > 0.00 ? true : false;
                            dismissBaseDialog();
                            new CancelOrderDialog((Activity) mContext, mOrder, onCancelOrderListener, hasPayed, reasons, dialogCancel).show();
                        } else {
                            dismissBaseDialog();
                            Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                break;
            case R.id.btn_cancel:
                // Cancels or confirms the pending added dishes. Either way the detail is reloaded
                // afterwards, and the server message is shown when a response arrived.
                OrderHttpRequest.cancelSub(this, mOrder.getOrderId(), new CommonRequestListener() {
                    @Override
                    public void response(Object result) {
                        BaseInfo info = (BaseInfo) result;
                        if (info != null) {
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast(info.getReturnMsg());
                        } else {
                            UITools.Toast("取消加菜失败");
                        }
                        initData();
                    }
                });
                break;
            case R.id.btn_confirm://确认加菜
                OrderHttpRequest.confirmSub(this, mOrder.getOrderId(), new CommonRequestListener() {
                    @Override
                    public void response(Object result) {
                        BaseInfo info = (BaseInfo) result;
                        if (info != null) {
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast(info.getReturnMsg());
                        } else {
                            UITools.Toast("确认加菜失败");
                        }
                        initData();
                    }
                });
                break;
            case R.id.tv_copy://复制发货信息
                // Copies contact, phone and, for delivery method 1, the address to the clipboard.
                // The contact and address come from the displayed text, so the contact includes
                // the honorific that initDeliveryLayout adds.
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(mOrder.getDeliveryInfo().getName())) {
                    stringBuffer.append("联系人：" + contact_tv.getText().toString());
                }
                if (!TextUtils.isEmpty(mOrder.getDeliveryInfo().getPhone())) {
                    stringBuffer.append("\n电话：" + mOrder.getDeliveryInfo().getPhone());
                }
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    stringBuffer.append("\n收货地址：" + address_tv.getText().toString());
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", stringBuffer);
                cmb.setPrimaryClip(mClipData);
                UITools.Toast("复制成功");
                break;
            case R.id.btn_arrange_rider://安排骑手
                // The flag is set here so the reload in the onResume after the picker closes is
                // skipped once.
                Intent intent = new Intent(this, HorsemanActivity.class);
                startActivityForResult(intent, INTENT_ARRANGE_RIDER_REQUEST_CODE);
                isFromHorseManActivity = true;
                break;
            case R.id.btn_send_goods://发货
                // Sends goods only when an order with an id is loaded, reloads after a success,
                // and always shows the returned message.
                if (mOrder != null && !TextUtils.isEmpty(mOrder.getOrderId())) {
                    OrderHttpRequest.sendGoods(mOrder.getOrderId(), this, new OrderSendGoodsListener() {
                        @Override
                        public void sendGoods(boolean isSuc, String msg) {
                            if (isSuc) {
                                initData();
                            }
                            UITools.Toast(msg);
                        }
                    });
                } else {
                    UITools.Toast("订单信息异常，请刷新列表");
                }
                break;
            case R.id.ll_rider:
                // The rider phone comes from the last load. An empty value produces a warning
                // instead of dialling.
                if(TextUtils.isEmpty(riderPhone)){
                    UITools.Toast("骑手电话号码异常!");
                    return;
                }
                CommonUtils.Mobil_call(riderPhone, OrderDetailActivity.this);
                break;
            case R.id.see_detail_tv:
                // Does nothing without an invoice. It closes the more popup if it is open, then
                // opens the invoice detail by record id.
                if(mOrder.getInvoice()==null){
                    return;
                }
                if(mPopup!=null && mPopup.isShowing()){
                    mPopup.dismiss();
                }
                InvoiceDetailActivity.newInstance(mOrder.getInvoice().getInvoiceRecordId(),this);
                break;

        }
    }

    /**
     * Receipt print of the whole order. The local print data gets the payment ways attached, and
     * the server request asks for a full print (isFullPrint "1") of the receipt (printWhich "1").
     */
    private void printCustomerNew() {
        // 商家整单打印
        PrintData pd = QNPrintManager.parsePrintRecordDataByOrder(mOrder, "");
        pd.setOrderPayWay(payWayInfos);
        QNPrintManager.printLocalForSmartPos(pd, 1, 0, true, false);
        // 调服务器接口
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mOrder.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("isFullPrint", "1");
        params.put("printWhich", "1");

        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {

            @Override
            public void onSuccess(GetOrderDetailPrintResult result) {
                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                UITools.Toast("小票打印中...");
            }

            @Override
            public void onFailure(String id) {
                PrintLogUtils.write2SDcard("接口请求失败" + "/specificPrint/orderDetailPrint.action" + "returnCode:" + id);
            }
        });
    }

    /**
     * If any added-dish order makes CommonUtils.getIsNotWeighDish return false, the print popup
     * opens so the user chooses what to send to the kitchen. Otherwise the whole order, main and
     * sub ids, goes straight to OnPrint as a kitchen print.
     */
    private void printKitchenNew() {
        boolean hasSure = false;
        if (mOrder.getSubOrderList() != null
                && mOrder.getSubOrderList().size() > 0) {
            for (OrderInfo orderInfo : mOrder.getSubOrderList()) {
                if (!CommonUtils.getIsNotWeighDish(orderInfo)) {
                    hasSure = true;
                    break;
                }
            }
        }
        if (hasSure) {
            printPopup.setIsKitchen(true);
            printPopup.setData(mOrder);
            printPopup.showPopupWindow(btn_lay);
        } else {
            String ids = getPrintIds("all");
            onPrintListener.OnPrint(mOrder, "all", ids, true);
        }

    }

    /**
     * Opens dish selection in add-dish mode with the current dish counts, the order and its
     * status. The new dishes show up through the reload in onResume.
     */
    private void addDish() {
        Intent intent = new Intent(OrderDetailActivity.this,
                ChooseDishesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dishCountMap", (Serializable) OrderHelpUtils.getDishCountMap(mOrder));
        bundle.putParcelable("orderInfo", mOrder);
        intent.putExtras(bundle);
        intent.putExtra("orderId", order_num);
        intent.putExtra("from", "addDish");
        intent.putExtra("orderStatus", mOrder.getOrderStatus());
        startActivity(intent);
    }

    /**
     * Rebuilds the popup from the latest order before toggling it.
     */
    private void moreClick() {
        initMoreBtnPopupWindow();

        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    /**
     * Dials userPhone. The annotation lets the dispatcher run this only once the CALL_PHONE
     * permission is granted.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void call() {
        CommonUtils.Mobil_call(userPhone, mContext);
    }

    /**
     * 确认入座
     */
    private void seat() {
        // The red-dot record is cleared before seating. When tables are distinguished and the
        // order is not type "1", an order with a desk number is seated on that desk via
        // saveSeatInfo. One without a desk number opens ChosenCouponsDoneActivity with the order.
        // Every other case seats without a desk.
        newMsgRedDotUtils.deletDataByOrderId(mOrder.getOrderId());
        // 区分桌台时切换桌台入座
        if (new LoginValueUtils().getIsDistinguishTable() && !"1".equals(mOrder.getOrderType())) {
            if (!TextUtils.isEmpty(mOrder.getDeskNo())) {
                saveSeatInfo(new onDeskListener() {
                    @Override
                    public void onReturn(boolean is_suc, boolean is_lose) {
                        if (is_suc) {// 入座成功后需要做的事
                            // After a successful seat, CommonUtils.printWhenPayAfterEatingMode
                            // runs for the order, then the list is refreshed and the detail
                            // reloaded.
                            CommonUtils.printWhenPayAfterEatingMode(mOrder.getOrderId());
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast("确认订单成功");
                            initData();
                        } else if (is_lose) {
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast("操作失败，订单已失效");
                        } else {
                            UITools.Toast("确认订单失败，请重试");
                        }
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, ChosenCouponsDoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("orderInfo", mOrder);
                bundle.putString("from", "OrderFragment");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } else {
            OrderHttpRequest.noDeskSeat(mOrder, this, onNoDeskSeatListener);
        }
    }
    //发票信息
    public void setInvoiceView(){
        // The invoice section shows only when the order carries an invoice. The header and
        // issue-date rows each hide when their value is empty.
        if(mOrder.getInvoice()==null){
            invoiceLayout.setVisibility(View.GONE);
            return;
        }
        if(mOrder.getInvoice()!=null){
            seeDetailTv.setOnClickListener(this);
            invoiceLayout.setVisibility(View.VISIBLE);

            // The link text is underlined through HTML.
            seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));
            //抬头
            if(!TextUtils.isEmpty(mOrder.getInvoice().getInvoiceHeader())){
                invoiceTopLayout.setVisibility(View.VISIBLE);
                invoice_top_tv.setText(mOrder.getInvoice().getInvoiceHeader());
            }else{
                invoiceTopLayout.setVisibility(View.GONE);
            }
            //时间
            if(!TextUtils.isEmpty(mOrder.getInvoice().getIssueDate())){
                invoiceTimeLayout.setVisibility(View.VISIBLE);
                invoiceTimeTv.setText(mOrder.getInvoice().getIssueDate());
            }else{
                invoiceTimeLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shared by the leave button and confirm-delivery; onRockOverListener handles the result.
     */
    private void leave() {
        OrderHttpRequest.rockOver(mOrder, this, onRockOverListener);
    }


    // 不再询问电话权限时，提示去设置页面手动授权
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting() {
        // Unlike showWhy, no request is passed and the flag is true, and the buttons offer cancel
        // or go to settings.
        UITools.showPermissionDialog(OrderDetailActivity.this, null, true,
                null, new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"},
                "请打开咕咕商家电话相关权限");
    }

    // 再次申请电话权限前说明原因
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(final PermissionRequest request) {
        UITools.showPermissionDialog(OrderDetailActivity.this, request, false,
                null, new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"},
                "请打开咕咕商家电话相关权限");
    }

    // 当拒绝权限后会调用
    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dispatcher routes the result to call, permissionDenied or gotoSetting.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        OrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 根据手机号码添加会员
     *
     * @param newPhone
     * @param defaultLevelId
     */
    private void addEntMember(final String newPhone, String defaultLevelId) {
        // Adds the customer as a member with a fixed gender value "2" and isSureChange "0". Code
        // "00" reloads the detail. Code "10" asks for confirmation and, if the user agrees,
        // resends the same map with isSureChange "1", reloading only on "00". Other codes show
        // nothing.
        final Map<String, String> param = new HashMap<>();
        param.put("mobile", newPhone);
        param.put("gender", "2");
        param.put("memberLevelId", defaultLevelId);
        param.put("isSureChange", "0");
        MemberHttpRequest.addContact(param, this, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if (result != null) {
                    GetAddContactResponse addResult = (GetAddContactResponse) result;
                    if ("00".equalsIgnoreCase(addResult.getReturnCode())) {
                        UITools.Toast("添加成功");
                        showBaseDialog("正在获取订单详情，请稍候...");
                        OrderHttpRequest.getOrderDetailById(order_num, listener);
                    } else if ("10".equalsIgnoreCase(addResult.getReturnCode())) {
                        new CommonDialog(OrderDetailActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String s) {
                                if ("1".equals(s)) {
                                    // The map is final and changed in place, so the retry sends
                                    // the same phone and level with only the confirmation flag
                                    // switched.
                                    param.put("isSureChange", "1");
                                    MemberHttpRequest.addContact(param, OrderDetailActivity.this, new CommonRequestListener() {
                                        @Override
                                        public void response(Object result) {
                                            if (result != null && "00".equalsIgnoreCase(((GetAddContactResponse) result).getReturnCode())) {
                                                UITools.Toast("添加成功");
                                                showBaseDialog("正在获取订单详情，请稍候...");
                                                OrderHttpRequest.getOrderDetailById(order_num, listener);
                                            }
                                        }
                                    });
                                }
                            }
                        }, "添加会员", "确定添加会员", "取消", "确定").show();
                    }
                }
            }
        });
    }

    /**
     * 切换桌台入座
     */
    public void saveSeatInfo(final onDeskListener onRequestListener) {
        // Seats the order on its recorded desk and maps the answer to the listener. "00" gives
        // (true, false), "03" gives (false, true), other codes give (false, false) after toasting
        // the server message, and a network error gives (false, false) silently.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrder.getOrderId());
        params.put("deskType", mOrder.getDeskType());
        params.put("deskNo", mOrder.getDeskNo());
        params.put("placeDeviceId", Constant.getDeviceId());
        // The current status is converted with OrderHelpUtils.convertToOldStatu before it is sent.
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(mOrder.getOrderStatus()));

        QNHttp.postBySessionId("order/saveSeatInfo.action", params, new CommonCallBack<BaseInfo>(OrderDetailActivity.this, "正在提交数据") {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (onRequestListener != null) {
                        onRequestListener.onReturn(true, false);
                    }
                } else if ("03".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (onRequestListener != null) {
                        onRequestListener.onReturn(false, true);
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (onRequestListener != null) {
                        onRequestListener.onReturn(false, false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (onRequestListener != null) {
                    onRequestListener.onReturn(false, false);
                }
            }
        });
    }

    /**
     * Only type "1" orders show the delivery section, and an order without delivery info hides
     * both the section and the confirm button. Delivery method 1 shows the address and the
     * logistics block, and method 2 shows the pickup time.
     */
    public void initDeliveryLayout() {
        if ("1".equals(mOrder.getOrderType())) {// 外卖订单
            delivery_layout.setVisibility(View.VISIBLE);
            DeliveryInfo deliveryInfo = mOrder.getDeliveryInfo();
            if (deliveryInfo == null) {
                delivery_layout.setVisibility(View.GONE);
                confirm_arrived_btn.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(deliveryInfo.getName())) {
                llContact.setVisibility(View.GONE);
            } else {
                String contactName = "收件人";
                if (TextUtils.isEmpty(deliveryInfo.getName())) {
                } else {
                    contactName = deliveryInfo.getName();
                    // Sex 2 appends the Chinese honorific for a woman and 1 the one for a man,
                    // e.g. name "A" becomes "A先生" for 1; any other value leaves the name bare.
                    if (deliveryInfo.getSex() == 2) {
                        contactName = contactName + "女士";
                    } else if (deliveryInfo.getSex() == 1) {
                        contactName = contactName + "先生";
                    }
                }
                llContact.setVisibility(View.VISIBLE);
                contact_tv.setText(contactName);
            }
            if (TextUtils.isEmpty(deliveryInfo.getPhone())) {
                llPhone.setVisibility(View.GONE);
            } else {
                llPhone.setVisibility(View.VISIBLE);
                phone_tv.setText(deliveryInfo.getPhone());
            }
            if (deliveryInfo.getDeliveryMethod() == 1) {
                llAddress.setVisibility(View.VISIBLE);
                // Address and house number are joined without a separator. When both are empty a
                // placeholder meaning abnormal is shown.
                if (TextUtils.isEmpty(deliveryInfo.getAddress()) && TextUtils.isEmpty(deliveryInfo.getHouseNumber())) {
                    address_tv.setText("异常");
                } else {
                    String address = TextUtils.isEmpty(deliveryInfo.getAddress()) ? "" : deliveryInfo.getAddress();
                    String houseNum = TextUtils.isEmpty(deliveryInfo.getHouseNumber()) ? "" : deliveryInfo.getHouseNumber();
                    address_tv.setText(address + houseNum);
                }

                // The logistics block is hidden only when there is no logistics number, no rider,
                // and a channel other than 1 or 2. Channel 1 is labelled as self-delivery, and
                // channel 2 shows the logistics company or a third-party fallback.
                if (TextUtils.isEmpty(deliveryInfo.getLogisticsOrderNo()) && TextUtils.isEmpty(deliveryInfo.getRider()) && deliveryInfo.getDeliveryChannel() != 1 && deliveryInfo.getDeliveryChannel() != 2) {
                    llLogistics.setVisibility(View.GONE);
                } else {
                    llLogistics.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(deliveryInfo.getLogisticsOrderNo())) {
                        llLogisticsNo.setVisibility(View.GONE);
                    } else {
                        llLogisticsNo.setVisibility(View.VISIBLE);
                        tvLogisticsNo.setText(deliveryInfo.getLogisticsOrderNo());
                    }
                    if (TextUtils.isEmpty(deliveryInfo.getRider())) {
                        llRider.setVisibility(View.GONE);
                    } else {
                        llRider.setVisibility(View.VISIBLE);
                        tvRider.setText(deliveryInfo.getRider());
                        // Kept for the rider row's click, which dials this number.
                        riderPhone = deliveryInfo.getRiderPhone();

                    }
                    if (deliveryInfo.getDeliveryMethod() == 1) {
                        if (deliveryInfo.getDeliveryChannel() == 1) {
                            llDeliveryChannel.setVisibility(View.VISIBLE);
                            tvDeliveryChannel.setText("自配送");
                        } else if (deliveryInfo.getDeliveryChannel() == 2) {
                            llDeliveryChannel.setVisibility(View.VISIBLE);
                            tvDeliveryChannel.setText(TextUtils.isEmpty(deliveryInfo.getLogisticsCompany()) ? "第三方配送" : deliveryInfo.getLogisticsCompany());
                        } else {
                            llDeliveryChannel.setVisibility(View.GONE);
                        }
                    } else {
                        llDeliveryChannel.setVisibility(View.GONE);
                    }
                }
            } else if (deliveryInfo.getDeliveryMethod() == 2) {
                // Pickup orders show the prepared time, or the abnormal placeholder when it is
                // empty.
                llPrepDelivery.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(deliveryInfo.getPrepDeliveryTime())) {
                    prepDeliveryTime_tv.setText("异常");
                } else {
                    prepDeliveryTime_tv.setText(deliveryInfo.getPrepDeliveryTime());
                }
            }
        } else {
            delivery_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the store's opening and closing times and saves them through LoginValueUtils under
     * business_open_time and business_close_time. This happens only when both values are
     * non-empty, so a partial answer never overwrites one of the pair.
     */
    public void getEntTimeMessage() {
        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if(result!=null){
                    HashMap<String,Object> map = (HashMap<String,Object>)result;
                    if(!TextUtils.isEmpty((CharSequence)map.get("openTime")) && !TextUtils.isEmpty((CharSequence)map.get("closeTime"))){
                        LoginValueUtils loginValueUtils = new LoginValueUtils();
                        Map businessTime = new HashMap<>();
                        businessTime.put("business_open_time",map.get("openTime"));
                        businessTime.put("business_close_time",map.get("closeTime"));
                        loginValueUtils.saveInfosByMap(businessTime);
                    }
                }
            }
        });

    }

    /**
     * Sends the rider picked in HorsemanActivity. A missing id, name or phone stops it with a
     * prompt to choose again. A success reloads the detail, which also covers the reload skipped
     * in onResume. The returned message is always shown.
     */
    private void arrangeRider() {
        if (TextUtils.isEmpty(arrangeRiderId) || TextUtils.isEmpty(arrangeRiderName) || TextUtils.isEmpty(arrangeRiderPhone)) {
            UITools.Toast("骑手信息异常，请重新选择骑手");
            return;
        }
        if (mOrder != null && !TextUtils.isEmpty(mOrder.getOrderId())) {
            OrderHttpRequest.arrangeRider(mOrder.getOrderId(), arrangeRiderName, arrangeRiderPhone, this, new OrderArrangeRiderResultListener() {
                @Override
                public void arrangeRider(boolean isSuc, String msg) {
                    if (isSuc) {
                        initData();
                    }
                    UITools.Toast(msg);
                }
            });
        } else {
            UITools.Toast("订单信息异常，请刷新列表");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with result code 1001 and non-null data is handled. The rider's
        // id, name and phone extras are stored and then sent.
        if (requestCode == INTENT_ARRANGE_RIDER_REQUEST_CODE) {
            if (resultCode == INTENT_ARRANGE_RIDER_RESULT_CODE) {
                if (data != null) {
                    arrangeRiderId = data.getStringExtra("riderId");
                    arrangeRiderName = data.getStringExtra("riderName");
                    arrangeRiderPhone = data.getStringExtra("riderPhone");
                    arrangeRider();
                }
            }
        }
    }

}
