/*
 * Shows the detail screen for one shop order and lets staff act on it: confirm, cancel, mark as
 * delivered or picked up, assign a rider, hand the order to a third-party courier, take payment,
 * print customer or kitchen tickets, copy the delivery info and call the customer or the rider.
 * The order id arrives in the Intent extra "orderId", and each onResume calls initData, which
 * requests the order detail and the member levels. The detail callback stores mOrder, result and
 * payWayInfos, copies the status into ORDER_STATUS, then runs setViewData followed by
 * initDeliveryLayout, which repaint every section of the screen. Each action callback that changes
 * the order broadcasts "com.valmezo.android.ggsj.update_order_list" and calls initData again, so
 * the list screen and this screen both show the new state. Because the rendering methods toggle
 * the same views, a later step can override the visibility an earlier step set.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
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
 * PermissionsDispatcher reads this annotation and generates
 * ShopOrderDetailActivityPermissionsDispatcher. The generated class routes CALL_PHONE results to
 * call, showWhy, permissionDenied and gotoSetting through onRequestPermissionsResult.
 */
@RuntimePermissions
public class ShopOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the status of the order loaded last, copied from mOrder in the detail callback.
     * setOrderTitle, setTopViewByOrderStatus, setButton, setOrderTime, setPrice and
     * isShowPrintSign all branch on it, so it must be assigned before setViewData runs. As a
     * static field, it is shared by every instance of this activity.
     */
    private static int ORDER_STATUS;

    private final String TAG = "shop_order_detail_activity";

    /**
     * Callback for the order detail request. Like the other listeners below, it is built once in
     * initListener.
     */
    private OnGetOrderDetailListener listener;
    /**
     * Handles the result of a cancel request. It is handed to CancelOrderDialog and to the "more"
     * popup.
     */
    private OnCancelOrderListener onCancelOrderListener;
    /**
     * Handles the confirm-delivered or confirm-pickup request sent by leave.
     */
    private OnHttpRequestListener onRockOverListener;
    /**
     * Handles the confirm-order request sent by seat.
     */
    private OnNoDeskSeatListener onNoDeskSeatListener;
    /**
     * Does both the local print and the server print record. PrintSelectPopupWindow receives it at
     * construction, so it must exist before initVariable runs.
     */
    private OnPrintListener onPrintListener;
    /**
     * Handles the answer to the payment QR URL request started from the payee button.
     */
    private CommonRequestListener commonRequestListener;

    @BindView(R.id.refund_amount)
    TextView refund_amount;

    /**
     * The activity itself, used as the Context for adapters, layout inflaters, dialogs and the
     * call helper.
     */
    private Context mContext = this;
    @BindView(R.id.btn_lay)
    FrameLayout btn_lay;
    @BindView(R.id.btn1_iv)
    ImageView btn1_iv;
    @BindView(R.id.btn1_tv)
    TextView btn1_tv;
    @BindView(R.id.btn3_iv)
    ImageView btn3_iv;
    @BindView(R.id.btn_lay3_tv)
    TextView btn_lay3_tv;
    @BindView(R.id.btn_1)
    LinearLayout btn_1;
    @BindView(R.id.btn_2)
    LinearLayout btn_2;
    @BindView(R.id.pay_price)
    TextView pay_price;
    @BindView(R.id.return_coupon_statu_tv)
    TextView return_coupon_statu_tv;
    @BindView(R.id.return_coupon_tv)
    TextView return_coupon_tv;//返券
    @BindView(R.id.used_coupon_lay)
    RelativeLayout used_coupon_lay;
    @BindView(R.id.used_coupon)
    TextView used_coupon;//使用优惠券
    @BindView(R.id.ll_used_coupon)
    LinearLayout ll_used_coupon;
    @BindView(R.id.return_coupon_lay)
    RelativeLayout return_coupon_lay;


    @BindView(R.id.confirm_arrived_btn)
    Button confirm_arrived_btn;
    @BindView(R.id.cancel_order_tv)
    TextView cancel_order_tv;
    @BindView(R.id.btn_lay_1)
    LinearLayout btn_lay_1;
    @BindView(R.id.btn_lay_4)
    LinearLayout btn_lay_4;

    @BindView(R.id.pay_flag)
    TextView pay_flag;
    @BindView(R.id.icon_member_dot)
    ImageView icon_member_dot;
    @BindView(R.id.table_info)
    TextView table_info;
    @BindView(R.id.user_info_top)
    TextView user_info_top;
    @BindView(R.id.order_details_dish_list)
    NoScrollListView order_details_dish_list;
    /**
     * Adapter for the main order's dish list. It is the only adapter attached in initView.
     */
    private OrderDetailAdapter adapter;
    /**
     * Replaced by a new adapter for every added-dish sub-order in setSubOrderView, so after a load
     * it refers to the last sub-order's adapter.
     */
    private OrderDetailAdapter subAdapter;
    /**
     * Single adapter for the returned-dish block, reused on every reload by setReduceDishView.
     */
    private OrderDetailAdapter reduceAdapter;
    @BindView(R.id.order_num_txt)
    TextView order_num_txt;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.discount_price)
    TextView discount_price;
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.prepDeliveryTime_tv)
    TextView prepDeliveryTime_tv;
    @BindView(R.id.shop_guke_msg_tv)
    TextView shop_guke_msg_tv;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.remark_txt)
    TextView remark_txt;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;
    @BindView(R.id.invoice_top_tv)
    TextView invoice_top_tv;
    @BindView(R.id.tv_guke_top)
    TextView tv_guke_top;
    @BindView(R.id.top_btn_lay)
    LinearLayout top_btn_lay;

    @BindView(R.id.user_info_bottom)//顾客电话或者订单号
    TextView user_info_bottom;
    @BindView(R.id.member_info_bottom)//会员信息
    TextView member_info_bottom;
    @BindView(R.id.tv_guke_bottom)
    TextView tv_guke_bottom;
    @BindView(R.id.call_lay)
    LinearLayout call_lay;
    @BindView(R.id.call_lay_bottom)
    LinearLayout call_lay_bottom;

    @BindView(R.id.tv_1)
    TextView tv_1;

    @BindView(R.id.btn_arrange_rider)
    Button btnArrangeRider;
    @BindView(R.id.icon_pay_delivery)
    TextView tvPayDelivery;
    @BindView(R.id.textview_cancel_order_reason)
    TextView cancelOrderReasonTextView;

    @BindView(R.id.time_1)
    TextView time_1;
    @BindView(R.id.time_2)
    TextView time_2;
    @BindView(R.id.time_4)
    TextView time_4;
    @BindView(R.id.time_5)
    TextView time_5;
    @BindView(R.id.time_6)
    TextView time_6;

    /**
     * Payment records from the detail result. They are used for the pay-way text, the union-pay
     * check passed to the popup and the customer print data.
     */
    private List<PayWayInfo> payWayInfos;

    @BindView(R.id.seat)
    Button seat;
    @BindView(R.id.payee)
    Button payee;

    @BindView(R.id.dish_num)
    TextView dish_num;
    /**
     * Keeps the bound dish_num view reference taken in initView; setUserInfo assigns it back to
     * dish_num for member orders.
     */
    private TextView original_dish_num;

    @BindView(R.id.delivery_price)
    TextView delivery_price;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.remark_lay)
    LinearLayout remark_lay;
    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.user_lay_top)
    LinearLayout user_lay_top;
    @BindView(R.id.bottom_user_lay)
    LinearLayout bottom_user_lay;
    @BindView(R.id.shop_phone_layout)
    LinearLayout shop_phone_layout;
    @BindView(R.id.shop_guke_msg_layout)
    LinearLayout shop_guke_msg_layout;
    @BindView(R.id.ll_total_lay)
    LinearLayout llTotalLay;

    //外卖配送信息相关
    @BindView(R.id.delivery_layout)
    LinearLayout delivery_layout;
    @BindView(R.id.ll_rider)
    LinearLayout llRider;
    @BindView(R.id.ll_delivery_channel)
    LinearLayout llDeliveryChannel;
    @BindView(R.id.tv_delivery_channel)
    TextView tvDeliveryChannel;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.btn_send_goods)
    Button btnSendGoods;

    //商家配送信息相关
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.layout_logistics)
    LinearLayout llLogistics;
    @BindView(R.id.ll_logistics_no)
    LinearLayout llLogisticsNo;
    @BindView(R.id.tv_rider)
    TextView tvRider;
    @BindView(R.id.tv_logistics_no)
    TextView tvLogisticsNo;
    @BindView(R.id.ll_prepDelivery)
    LinearLayout llPrepDelivery;

    /**
     * Comma-separated order ids of the last print request. They are sent as "orderIds" only when
     * the print type is "add".
     */
    private String printOrderIds = "";

    @BindView(R.id.sub_order_lay)
    LinearLayout sub_order_lay;
    /**
     * Result of CommonUtils.getIsNotWeighDish for the current order. It is set when status 0 or 1
     * is rendered and again on the payee click. getPayFlag uses it to choose between the two
     * "added dishes" labels.
     */
    private boolean isSure;
    /**
     * Set to true once the member-level request answers, whether or not it returned data.
     */
    private boolean isGetLevelInfo;
    /**
     * Keeps the last non-empty member level list; an empty or null answer leaves the previous list
     * in place.
     */
    private List<MemberLevelInfo> mAllMemberLevels;
    /**
     * Order id from the launching Intent. It is used by initData and passed to the remark screen.
     * If the extra is missing, it stays empty.
     */
    private String order_num = "";
    /*订单菜品详情信息 - 菜品列表 主订单和正常订单*/
    @BindView(R.id.main_order)
    LinearLayout main_order;
    /**
     * Customer phone after CommonUtils.phoneNumFormat, refreshed in setTopViewByOrderStatus. It is
     * what call and the three call layouts dial.
     */
    private String userPhone = "";
    @BindView(R.id.order_type)
    TextView order_type;
    @BindView(R.id.print_sign)
    TextView print_sign;
    @BindView(R.id.reduce_order_lay)
    LinearLayout reduce_order_lay;


    /**
     * Clears the unread-message marker of an order. It is created in initVariable before onCreate
     * reads the extras.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;
    public Dialog printing;
    private PrintSelectPopupWindow printPopup;

    /**
     * Request code used for the rider picker (HorsemanActivity). The picker must answer with
     * INTENT_ARRANGE_RIDER_RESULT_CODE for the result to be used.
     */
    public final static int INTENT_ARRANGE_RIDER_REQUEST_CODE = 1000;
    public final static int INTENT_ARRANGE_RIDER_RESULT_CODE = 1001;
    /**
     * Set to true when the rider picker is launched, so the onResume that follows its return skips
     * initData. onActivityResult runs before onResume and reloads through arrangeRider instead.
     */
    private boolean isFromHorseManActivity = false;

    //指派骑手相关信息
    private String arrangeRiderId = "";
    private String arrangeRiderName = "";
    private String arrangeRiderPhone = "";
    /**
     * Phone of the rider shown in the logistics section, dialed when llRider is tapped.
     */
    private String riderPhone = "";

    /**
     * Current order from the last successful detail load. Nearly every rendering and click path
     * reads it.
     */
    private OrderInfo mOrder;
    /**
     * Full detail result of the last load, read by setPrice for the used and returned coupons.
     */
    private GetOrderDetailResult result;
    /**
     * Loading dialog shown while an order is cancelled. It is shared with the cancel dialog and
     * the popup, and dismissed by onCancelOrderListener.
     */
    private Dialog dialogCancel;
    /**
     * "More" actions popup, rebuilt on every load and on every tap of more_img.
     */
    private OrderDetailDealPopupWindow mPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        ButterKnife.bind(this);
        initListener();
        initDialog();
        initVariable();
        initTitle();
        initView();
        getEntTimeMessage();
        Intent intent = getIntent();
        // Without an "orderId" extra, order_num stays empty and no unread marker is cleared.
        if (intent.hasExtra("orderId")) {
            order_num = intent.getStringExtra("orderId");
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }
    }

    /**
     * The Intent is built on the application-wide context rather than an activity, so
     * FLAG_ACTIVITY_NEW_TASK is set; that lets it be started from a non-activity context. Callers
     * pass the order id and a weighable flag as string extras.
     */
    public static Intent newIntent(String orderId, String weighableFlag) {
        Intent intent = new Intent(GlobalContext.getInstance(), ShopOrderDetailActivity.class);
        intent.setAction("com.valmezo.android.ggsj.shopOrderDetail");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId",orderId);
        intent.putExtra("weighableFlag",weighableFlag);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromHorseManActivity) {
            initData();
        }
        isFromHorseManActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogCancel!=null&&dialogCancel.isShowing()){
            dialogCancel.dismiss();
        }
        dialogCancel = null;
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
     * Runs once CALL_PHONE is granted through the generated dispatcher and dials userPhone.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        CommonUtils.Mobil_call(userPhone, mContext);
    }

    /**
     * Called when the user has chosen never to be asked again. The dialog gets no
     * PermissionRequest, and its third button ("去设置") leads to the system settings.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        UITools.showPermissionDialog(this,
                null,
                true,
                null, new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"}, "请打开咕咕商家电话相关权限");
    }

    /**
     * Shows the rationale dialog and passes the pending PermissionRequest so the dialog can go on
     * with the request or cancel it.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest permissionRequest) {
        UITools.showPermissionDialog(this,
                permissionRequest,
                false,
                null, new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"}, "请打开咕咕商家电话相关权限");

    }

    /**
     * Only a toast is shown; no call is made.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    /**
     * Forwards the result to the generated dispatcher so the annotated callbacks above run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShopOrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_ARRANGE_RIDER_REQUEST_CODE && resultCode == INTENT_ARRANGE_RIDER_RESULT_CODE) {
            if (data != null) {
                arrangeRiderId = data.getStringExtra("riderId");
                arrangeRiderName = data.getStringExtra("riderName");
                arrangeRiderPhone = data.getStringExtra("riderPhone");
                arrangeRider();
            }
        }
    }

    /**
     * All three rider fields must be non-empty and an order must be loaded. The request sends the
     * rider's name and phone with the order id; the rider id is only checked. On success the order
     * is reloaded, and the server's tip text is shown in both cases.
     */
    private void arrangeRider() {
        if (TextUtils.isEmpty(arrangeRiderId) || TextUtils.isEmpty(arrangeRiderName) || TextUtils.isEmpty(arrangeRiderPhone)) {
            UITools.Toast("骑手信息异常，请重新选择骑手");
            return;
        }
        if (mOrder == null || TextUtils.isEmpty(mOrder.getOrderId())) {
            UITools.Toast("订单信息异常，请刷新列表");
            return;
        }
        OrderHttpRequest.arrangeRider(mOrder.getOrderId(), arrangeRiderName, arrangeRiderPhone, this, new OrderArrangeRiderResultListener() {
            @Override
            public void arrangeRider(boolean isSuccess, String tips) {
                if (isSuccess) {
                    initData();
                }
                UITools.Toast(tips);
            }
        });
    }

    /**
     * 获取门店营业时间并保存
     */
    private void getEntTimeMessage() {
        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
            @Override
            public void response(Object value) {
                if (value != null) {
                    HashMap<String, String> result = (HashMap) value;
                    if (TextUtils.isEmpty(result.get("openTime")) || TextUtils.isEmpty((result.get("closeTime")))){
                        return;
                    }
                    LoginValueUtils loginValueUtils = new LoginValueUtils();
                    Map params = new HashMap<>();
                    params.put("business_open_time", result.get("openTime"));
                    params.put("business_close_time", result.get("closeTime"));
                    loginValueUtils.saveInfosByMap(params);
                }
            }
        });
    }

    private void initView() {
        // Keeps the original dish_num reference so setUserInfo can restore it later.
        original_dish_num = dish_num;
        tv_copy.setOnClickListener(this);
        call_lay.setOnClickListener(this);
        call_lay_bottom.setOnClickListener(this);
        shop_phone_layout.setOnClickListener(this);
        // On an intelligent POS device the shop phone row is hidden, which also removes its call
        // action.
        if (CommonUtils.isIntelligentPos()){
            shop_phone_layout.setVisibility(View.GONE);
        }

        seat.setOnClickListener(this);
        payee.setOnClickListener(this);

        order_details_dish_list.setFocusable(false);
        // The adapters call back with true after a dish action succeeds; the order list is then
        // told to refresh and this order is reloaded.
        adapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                if (result) {
                    //改变订单状态
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
        reduceAdapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                if (result) {
                    //改变订单状态
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
        // Only the main adapter is attached here. reduceAdapter is attached to a freshly inflated
        // list in setReduceDishView.
        order_details_dish_list.setAdapter(adapter);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_lay3_tv.setOnClickListener(this);
        btn_lay_4.setOnClickListener(this);
        confirm_arrived_btn.setOnClickListener(this);
        cancel_order_tv.setOnClickListener(this);
        btnArrangeRider.setOnClickListener(this);
        btnSendGoods.setOnClickListener(this);
        llRider.setOnClickListener(this);
    }

    private void initTitle() {
        setTitle(getResources().getString(R.string.order_detail));
        // more_img opens the "more" actions popup through onClick; setTopViewByOrderStatus and
        // initMoreBtnPopupWindow later show or hide it.
        more_img.setImageResource(R.mipmap.more_btn);
        more_img.setOnClickListener(this);
    }

    private void initVariable() {
        printing = UITools.createLoadingDialog(this, "正在打印，请稍候...", true);
        // onPrintListener must already be set; if initListener ran after this, the popup would
        // hold a null listener.
        printPopup = new PrintSelectPopupWindow(mContext, onPrintListener);
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);
    }

    private void initDialog() {
        // Not cancelable by the user. It is closed only by the cancel callbacks or onDestroy.
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);
    }

    private void initListener() {
        listener = new OnGetOrderDetailListener() {

            @Override
            public void onGet(boolean isSuccess, GetOrderDetailResult result) {
                // A failed request shows a toast. A successful request with a null result changes
                // nothing but closes the loading dialog.
                if (isSuccess) {
                    if (result != null) {
                        LogUtils.e(TAG, "获取订单详情成功");
                        lay.setVisibility(View.VISIBLE);
                        mOrder = result.getOrderInfo();
                        if (result.getInvoice() != null) {
                            // The invoice is attached to the order so that setInvoiceView, the
                            // popup and the invoice click can read it from mOrder.
                            mOrder.setInvoice(result.getInvoice());
                        }
                        payWayInfos = result.getOrderPayWay();
                        ShopOrderDetailActivity.this.result = result;
                        if (mOrder == null) return;
                        // The status must be copied into ORDER_STATUS and into the adapters before
                        // setViewData, because the rendering methods read the static field.
                        // subAdapter here is still the previous load's last adapter;
                        // setSubOrderView builds new ones and sets their status itself.
                        ORDER_STATUS = mOrder.getOrderStatus();
                        adapter.setORDER_STATUS(ORDER_STATUS);
                        adapter.setCurrentOrderInfo(mOrder);
                        adapter.setCurrentPayWay(payWayInfos);
                        if (subAdapter != null)
                            subAdapter.setORDER_STATUS(ORDER_STATUS);
                        reduceAdapter.setORDER_STATUS(ORDER_STATUS);
                        setViewData();

                        // Runs after setViewData, so hiding confirm_arrived_btn when there is no
                        // delivery info overrides what setTopViewByOrderStatus and setButton
                        // decided.
                        initDeliveryLayout();

                    }
                } else
                    UITools.Toast("获取详情失败！");
                dismissBaseDialog();
            }
        };

        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isSuccess, boolean hadPayed, boolean needToRefresh, List<DisableDiscountBean> list) {
                // Decides between the success screen and a reload. needToRefresh true is treated
                // as a failure: the screen shows the failure toast and reloads the order.
                if (isSuccess) {
                    //改变订单状态
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if (!needToRefresh) {
                        if (hadPayed) {
                            Intent intent = new Intent(ShopOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (list != null){
                                intent.putExtra("backCoupons", (Serializable)list);
                            }
                            intent.putExtra("from","hadPay");
                            // The amount shown is what was paid minus what was already refunded;
                            // for example, with a pay amount of 3000 and a refund amount of 500,
                            // formatTotal receives 2500.
                            intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount() - mOrder.getRefundAmount()));
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(ShopOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from","noPay");
                            if (list != null){
                                intent.putExtra("backCoupons",(Serializable)list);
                            }
                            startActivity(intent);
                        }
                    } else {
                        UITools.Toast("订单取消失败");
                        initData();
                    }
                    // The cancel loading dialog is dismissed on every path: success, refusal and
                    // onFail.
                    if (null != dialogCancel && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                } else {
                    UITools.Toast("订单取消失败");
                    if (null != dialogCancel && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }
            }

            @Override
            public void onFail(String returnCode, String returnDesc) {
                // The server's description is preferred, and the generic failure text is used when
                // it is empty.
                UITools.Toast(TextUtils.isEmpty(returnDesc) ?
                        "订单取消失败" : returnDesc);
                if (null != dialogCancel && dialogCancel.isShowing()) {
                    dialogCancel.dismiss();
                }
            }
        };

        // Result of leave, which confirms delivery or pickup. On success the list is told to
        // refresh and the order is reloaded. Return code "00" shows the success tip, "03" shows
        // the failure tip, and any other code shows no toast.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuccess, BaseInfo result) {
                if (isSuccess) {
                    //改变订单状态
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast(
                                CartingToDeliveryUtils.getInstance(null).rockOverSucInfo);
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast(
                                CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                    }
                    initData();
                } else {
                    UITools.Toast(
                            CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                }
            }
        };

        // Result of seat, which confirms the order. The reload starts before the toast, and return
        // codes other than "00" and "03" show no toast.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {

            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                if (isSuccess) {
                    //改变订单状态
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

        onPrintListener = new OnPrintListener() {
            // Prints locally first, then reports the print to the server. The server record always
            // uses mOrder's id, not the id of the order argument, and printWhich is "0" for
            // kitchen and "1" for customer tickets.
            @Override
            public void OnPrint(OrderInfo order, String printType, String orderIds, boolean isKitchen) {
                //打印
                PrintData data = QNPrintManager.parsePrintRecordDataByOrder(order,
                        "");

                // Called before printing, so the filtering applies to both the "all" and the "add"
                // prints.
                CommonUtils.filterNotWeightDishPrintData(data);

                // Only the fourth argument differs between the two calls: it is true for "all" and
                // false for any other type.
                if ("all".equals(printType)){
                    QNPrintManager.printLocalForSmartPos(data, 0, 1, true, false);
                } else{
                    QNPrintManager.printLocalForSmartPos(data, 0, 1, false, false);
                }
                printOrderIds = orderIds;
                LogUtils.e(TAG, "要打印的订单号" + orderIds);

                Map<String, String> params = new HashMap<>();
                params.put("orderId", mOrder.getOrderId());
                params.put("placeDeviceId", Constant.getDeviceId());
                if (isKitchen){
                    params.put("printWhich","0");
                } else {
                    params.put("printWhich","1");
                }
                // "all" marks a full print. "add" marks a partial print and sends the ids
                // collected in printOrderIds. Any other type sends neither field.
                if (printType.equals("all")) {
                    params.put("isFullPrint", "1");
                } else if (printType.equals("add")) {
                    params.put("isFullPrint", "0");
                    params.put("orderIds", printOrderIds);
                }
                PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult data) {
                        // The toast names the kitchen ticket using the configured kitchenOrder
                        // text, or the customer receipt. A failure shows no toast and is only
                        // written to the print log file.
                        if (isKitchen){
                            UITools.Toast(String.format("%s打印中...",CartingToDeliveryUtils.getInstance(null).kitchenOrder));
                        } else {
                            UITools.Toast("小票打印中...");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + error);
                    }
                });
            }
        };

        // Answer to HttpRequest.getWXPayeeUrl. On success it opens the QR payment screen with
        // FLAG_ACTIVITY_CLEAR_TOP. On null it shows a toast, and in both cases it closes the
        // waiting dialog opened by the payee click.
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object value) {
                if (value != null) {
                    QrUrlResult result = (QrUrlResult) value;
                    // The amount is the unpaid amount minus the price of not-weighed added dishes;
                    // for example, 5000 unpaid with 1200 not weighed gives formatTotal(3800),
                    // matching the amount sent with the URL request.
                    Intent i = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(
                            ShopOrderDetailActivity.this, OrderHelpUtils.formatTotal(
                                    mOrder.getUnPayAmount() - CommonUtils
                            .getIsNotWeighDishSubDishPrice(mOrder)),
                            result);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else {
                    UITools.makeToast("获取失败",ShopOrderDetailActivity.this);
                }
                if (baseWaittingDialog != null) {
                    baseWaittingDialog.dismiss();
                }
            }
        };
    }

    /**
     * Sends two independent requests. Only the detail callback closes the loading dialog, and the
     * member-level answer updates the level fields whenever it arrives.
     */
    private void initData() {
        showBaseDialog("正在获取订单详情，请稍候...");
        OrderHttpRequest.getOrderDetailById(order_num, listener);
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object value) {
                isGetLevelInfo = true;
                if (value != null) {
                    List<MemberLevelInfo> levels = (List<MemberLevelInfo>) value;
                    if (!levels.isEmpty()) {
                        mAllMemberLevels = levels;
                    }
                }
            }
        });
    }

    /**
     * The whole section is shown first and then hidden again when there is no delivery info, which
     * also hides the confirm button. Delivery method 1 fills the address, logistics and channel
     * rows; method 2 fills the pickup time row. llAddress and llPrepDelivery are only set visible
     * here.
     */
    private void initDeliveryLayout() {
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
            // The name is followed by an honorific from the sex code: 2 appends "女士", 1 appends
            // "先生", and any other value adds nothing.
            String name = "收件人";

            if (!TextUtils.isEmpty(deliveryInfo.getName())) {
                name = deliveryInfo.getName();
                if (deliveryInfo.getSex() == 2) {
                    name += "女士";
                } else if (deliveryInfo.getSex() == 1) {
                    name += "先生";
                }
            }
            llContact.setVisibility(View.VISIBLE);
            contact_tv.setText(name);
        }

        if (TextUtils.isEmpty(deliveryInfo.getPhone())) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            phone_tv.setText(deliveryInfo.getPhone());
        }


        if (deliveryInfo.getDeliveryMethod() == 1) {
            //送货上门
            llAddress.setVisibility(View.VISIBLE);
            //填写收货地址
            if (TextUtils.isEmpty(deliveryInfo.getAddress()) && TextUtils.isEmpty(deliveryInfo.getHouseNumber())) {
                address_tv.setText("异常");
            } else {
                String address = TextUtils.isEmpty(deliveryInfo.getAddress()) ? "" : deliveryInfo.getAddress();
                String house = TextUtils.isEmpty(deliveryInfo.getHouseNumber()) ? "" : deliveryInfo.getHouseNumber();
                address_tv.setText(address + house);
            }

            // The logistics block stays hidden only when there is no logistics number, no rider,
            // and a channel other than 1 or 2. Any one of these is enough to show it.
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
                    // Stored for the llRider tap. If the rider is empty, riderPhone keeps whatever
                    // value it had before.
                    riderPhone = deliveryInfo.getRiderPhone();
                }

                if (deliveryInfo.getDeliveryMethod() == 1) {
                    // Channel 1 is labelled "自配送". Channel 2 shows the logistics company, falling
                    // back to "第三方配送". Any other channel hides the row.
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
            // If the pickup time is empty, "异常" is shown instead.
            llPrepDelivery.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(deliveryInfo.getPrepDeliveryTime())) {
                prepDeliveryTime_tv.setText("异常");
            } else {
                prepDeliveryTime_tv.setText(deliveryInfo.getPrepDeliveryTime());
            }
        }

    }

    /**
     * The order of steps matters: setTopViewByOrderStatus resets and shows the confirm button,
     * setButton may hide it again for third-party delivery, and initDeliveryLayout runs after this
     * method. The popup is rebuilt last so it reflects the freshly loaded order and pay ways.
     */
    private void setViewData() {
        setOrderTitle();

        // 设置顶部的订单状态、按钮、时间和图标等
        setTopViewByOrderStatus();
        //获取已点列表
        setDisList();
        //获取加菜订单列表
        setSubOrderView(mOrder.getSubOrderList());
        //获取退菜列表
        setReduceDishView(mOrder.getReduceDishList());


        setPrice();
        setRemark();
        setOrderTime();

        setButton();
        setInvoiceView();
        initMoreBtnPopupWindow();
    }


    /**
     * A new popup is built each time, with a flag from OrderHelpUtils.checkIsUnionPay. When every
     * entry in the popup is hidden and more_img is currently shown, the button is hidden so it
     * does not open an empty popup.
     */
    private void initMoreBtnPopupWindow() {
        LogUtils.e(TAG, "mOrder" + mOrder);
        mPopup = new OrderDetailDealPopupWindow(
                this, mOrder, onCancelOrderListener,
                dialogCancel,
                OrderHelpUtils.checkIsUnionPay(payWayInfos));
        mPopup.setData(mOrder);

        if (more_img.isShown() && mPopup.isAllChildViewGone()) {
            more_img.setVisibility(View.GONE);
        }
    }

    private void setInvoiceView() {
        // Orders without an invoice hide the section. The "see detail" listener is attached only
        // when an invoice exists.
        if (mOrder.getInvoice() == null) {
            invoiceLayout.setVisibility(View.GONE);
            return;
        }

        seeDetailTv.setOnClickListener(this);

        invoiceLayout.setVisibility(View.VISIBLE);
        // HTML is used only to underline the "查看详情" link text.
        seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));

        // The header and issue-date rows each show only when their value is non-empty.
        if (!TextUtils.isEmpty(mOrder.getInvoice().getInvoiceHeader())) {
            invoiceTopLayout.setVisibility(View.VISIBLE);
            invoice_top_tv.setText(mOrder.getInvoice().getInvoiceHeader());
        } else {
            invoiceTopLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mOrder.getInvoice().getIssueDate())) {
            invoiceTimeLayout.setVisibility(View.VISIBLE);
            invoiceTimeTv.setText(mOrder.getInvoice().getIssueDate());
        } else {
            invoiceTimeLayout.setVisibility(View.GONE);
        }
    }

    private void setButton() {
        // The bar is made visible and the labels and icons are reset at the start, so a bar hidden
        // for an earlier order does not stay hidden after a reload.
        btn_lay.setVisibility(View.VISIBLE);
        btn1_tv.setText(String.format("打印%s", CartingToDeliveryUtils.getInstance(null).kitchenOrder));
        btn3_iv.setImageResource(R.mipmap.ico_way_bill);
        btn1_iv.setImageResource(R.mipmap.ico_way_bill);


        switch (ORDER_STATUS) {
            // Statuses 0 and 1 only offer the customer print (btn_lay_4). Without print
            // permission, the whole button bar is hidden.
            case 0:
            case 1:
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_lay_4.setVisibility(View.VISIBLE);
                } else {
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            // Status 2 shows the kitchen and customer print pair when print permission exists. For
            // home delivery, channel 1 adds confirm-delivered and assign-rider, and channel 2 adds
            // ship-goods and hides confirm.
            case 2:
                btn_lay_1.setVisibility(View.VISIBLE);
                if (CompanyRightUtils.hasPrintPermission()){
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                } else {
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.GONE);
                }
                btn_lay_4.setVisibility(View.GONE);
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1){
                    int deliveryChannel = mOrder.getDeliveryInfo().getDeliveryChannel();
                    if (deliveryChannel == 1) {//自配送
                        confirm_arrived_btn.setVisibility(View.VISIBLE);
                        btnArrangeRider.setVisibility(View.VISIBLE);
                    } else if (deliveryChannel == 2) {//第三方配送
                        btnSendGoods.setVisibility(View.VISIBLE);
                        confirm_arrived_btn.setVisibility(View.GONE);
                    }
                }
                break;
            // Completed and cancelled orders lose the rider and ship buttons and keep only the
            // customer print, which depends on print permission.
            case 3:
            case 4:
                btn_lay_1.setVisibility(View.GONE);
                btnArrangeRider.setVisibility(View.GONE);
                btnSendGoods.setVisibility(View.GONE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_lay_4.setVisibility(View.VISIBLE);
                } else {
                    btn_lay_4.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            // Status 5 shows confirm-delivered and hides assign-rider for channel 1, and shows the
            // print pair when print permission exists. Status values outside 0 to 5 keep only the
            // reset done above.
            case 5:
                if (mOrder.getDeliveryInfo().getDeliveryChannel() == 1){ //实时配送，自配送
                    confirm_arrived_btn.setVisibility(View.VISIBLE);
                    btnArrangeRider.setVisibility(View.GONE);
                } else {
                    mOrder.getDeliveryInfo().getDeliveryChannel();
                }
                btn_lay_1.setVisibility(View.VISIBLE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                }else {
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.GONE);
                }
        }
    }


    private void setOrderTime() {

        // All optional time rows and the reason row are hidden first, so rows from a previously
        // shown order do not stay visible.
        time_1.setVisibility(View.GONE);
        time_2.setVisibility(View.GONE);
        time_4.setVisibility(View.GONE);
        time_5.setVisibility(View.GONE);
        time_6.setVisibility(View.GONE);
        cancelOrderReasonTextView.setVisibility(View.GONE);


        order_num_txt.setText("订单编号：" + mOrder.getOrderId());
        if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
            time_1.setVisibility(View.VISIBLE);
            time_1.setText("下单时间：" + DateUtils.getLongDate(mOrder.getCreateTime()));
        }

        // The seated time is shown only for status 0.
        if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime()) && ORDER_STATUS == 0) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("入座时间：" + DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }

        // For completed orders, the operator code picks the text: 1 means the merchant confirmed,
        // 2 means the customer confirmed, and any other value hides the row.
        if (ORDER_STATUS == 3) {
            //已完成
            if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("送达时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
            }

            cancelOrderReasonTextView.setVisibility(View.VISIBLE);
            if (1 == mOrder.getOrderCompleteOperator()) {
                cancelOrderReasonTextView.setText("送达时间：商家确认送达");
            } else if (2 == mOrder.getOrderCompleteOperator()) {
                cancelOrderReasonTextView.setText("送达时间：顾客确认送达");
            } else {
                cancelOrderReasonTextView.setVisibility(View.GONE);
            }
        } else if (ORDER_STATUS == 4) {
            //已取消
            if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("取消时间：" + DateUtils.getLongDate(mOrder.getUpdateTime()));
            }
            // The cancel reason is appended after a Chinese comma, e.g. operator 1 with reason "R"
            // gives "取消方式及原因：商家取消，R". An empty reason appends nothing.
            String cancelReason = mOrder.getCancelReason();
            String reasonMsg = "";
            if (!TextUtils.isEmpty(cancelReason)){
                reasonMsg = "，"+cancelReason;
            }

            cancelOrderReasonTextView.setVisibility(View.VISIBLE);
            if (1 == mOrder.getOrderCompleteOperator()) {
                cancelOrderReasonTextView.setText("取消方式及原因：商家取消"+reasonMsg);
            } else if (2 == mOrder.getOrderCompleteOperator()) {
                cancelOrderReasonTextView.setText("取消方式及原因：顾客取消"+reasonMsg);
            } else {
                cancelOrderReasonTextView.setVisibility(View.GONE);
            }

        }

        // Operator "0" shows that a waiter placed the order, "1" shows that the customer placed
        // it, and any other value hides the row.
        if ("0".equals(mOrder.getOperator())) {
            time_5.setVisibility(View.VISIBLE);
            time_5.setText("下单方式：服务员下单");
        } else if ("1".equals(mOrder.getOperator())) {
            time_5.setVisibility(View.VISIBLE);
            time_5.setText("下单方式：顾客下单");
        } else {
            time_5.setVisibility(View.GONE);
        }

        // The pay-way row is shown only when CommonUtils.getPayWays returns non-empty text.
        String payWays = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(payWays)){
            time_6.setVisibility(View.VISIBLE);
            time_6.setText("付款方式：" + payWays);
        }else{
            time_6.setVisibility(View.GONE);
        }
    }

    /**
     * The serving info and note are joined with a space, and the customer remark goes above them
     * on its own line. For example, remark "R", serving "S" and note "N" give "R\nS N". When all
     * three are empty, "无" is shown.
     */
    private void setRemark() {
        remark_lay.setVisibility(View.VISIBLE);
        remark_txt.setText("备注 ");

        String servingInfo = TextUtils.isEmpty(mOrder.getServingInfo()) ? "" : mOrder.getServingInfo();
        String note = TextUtils.isEmpty(mOrder.getNote()) ? "" : mOrder.getNote();
        note = !TextUtils.isEmpty(servingInfo) && !TextUtils.isEmpty(note) ? servingInfo + " " + note : servingInfo + note;
        String remarkText = TextUtils.isEmpty(mOrder.getRemark()) ? "" : mOrder.getRemark();
        remarkText = !TextUtils.isEmpty(note) && !TextUtils.isEmpty(remarkText) ? remarkText + "\n" + note : remarkText + note;
        if (!TextUtils.isEmpty(remarkText)) {
            remark.setText(remarkText);
        } else {
            remark.setText("无");
        }
    }

    private void setPrice() {
        // When the main, returned and added dish lists are all null or empty, the whole totals
        // block is hidden and nothing else in this method runs, including the coupon section.
        if ((mOrder.getDishList()==null||mOrder.getDishList().size()==0)&&(mOrder.getReduceDishList()==null||mOrder.getReduceDishList().size()==0)&&(mOrder.getSubOrderList()==null||mOrder.getSubOrderList().size()==0)) {
            llTotalLay.setVisibility(View.GONE);
            return;
        } else {
            llTotalLay.setVisibility(View.VISIBLE);
        }
        // The delivery fee row is shown only for a positive charge.
        if (mOrder.getDeliveryInfo() != null && mOrder.getDeliveryInfo().getDeliveryCharge() > 0) {
            delivery_price.setVisibility(View.VISIBLE);
            delivery_price.setText("配送费 ￥ " + OrderHelpUtils.formatTotal(mOrder.getDeliveryInfo().getDeliveryCharge()));
        } else {
            delivery_price.setVisibility(View.GONE);
        }

        total_price.setText("合计金额 ￥ " + OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));
        // The discount is truncated to an int before the check, so a value whose integer part is
        // zero, such as 0.5, hides the discount row.
        if ((int) mOrder.getPayDiscount() != 0) {
            discount_price.setVisibility(View.VISIBLE);
            discount_price.setText("优惠金额 ￥ - " + OrderHelpUtils.formatTotal(mOrder.getPayDiscount()));
        } else {
            discount_price.setVisibility(View.GONE);
        }
        // Paid and refund amounts appear only when the company has the "pay" function. For
        // completed and cancelled orders the paid amount uses a different colour.
        if (CompanyRightUtils.getHasFunc("pay")) {
            pay_price.setVisibility(View.VISIBLE);
            pay_price.setText("顾客已付 ￥ " +
                    OrderHelpUtils.formatTotal(mOrder.getPayAmount()));

            if (ORDER_STATUS == 3 || ORDER_STATUS == 4){
                pay_price.setTextColor(getResources().getColor(R.color.bg_86));
            } else {
                pay_price.setTextColor(getResources().getColor(R.color.print_color));
            }
            if (mOrder.getRefundAmount() > 0) {
                refund_amount.setVisibility(View.VISIBLE);
                refund_amount.setText("退款金额" + "  ￥ -" + OrderHelpUtils.formatTotal(mOrder.getRefundAmount()));
            } else {
                refund_amount.setVisibility(View.GONE);
            }
        } else {
            pay_price.setVisibility(View.GONE);
        }

        //显示使用优惠券和返回优惠券
        if (null != result && null != result.getReturnCouponList() && !result.getReturnCouponList().isEmpty()) {
            ll_used_coupon.setVisibility(View.VISIBLE);
            return_coupon_lay.setVisibility(View.VISIBLE);
            String status = "";
            switch (result.getReturnCouponstatus()) {
                case 0:
                    status = "顾客已领取";
                    break;
                case 1:
                    status = "顾客未领取";
                    break;
                case 2:
                    status = "返券已失效";
                    break;
                case 3:
                    status = "无返券信息";
                    break;
                case 4:
                    status = "部分券已失效";
                    break;
                default:
                    status = "";
                    break;
            }
            return_coupon_statu_tv.setText(status);
            showReturnCoupons(result.getReturnCouponList());
        } else {
            return_coupon_lay.setVisibility(View.GONE);
        }
        // Only the first used coupon's type selects the label in tv_1. If that label is empty,
        // tv_1 keeps its previous text, while the line lists every used coupon.
        if (null != result.getOrderCouponItems() && result.getOrderCouponItems().size() > 0) {
            ll_used_coupon.setVisibility(View.VISIBLE);
            used_coupon_lay.setVisibility(View.VISIBLE);
            String type = OrderHelpUtils.getCouponStrByType(result.getOrderCouponItems().get(0).getType(), mOrder.getOrderType());
            if (!TextUtils.isEmpty(type)) {
                tv_1.setText(type);
            }
            used_coupon.setText(formatCouponsInfo(result.getOrderCouponItems()));
        } else {
            used_coupon_lay.setVisibility(View.GONE);
        }
        // The shared coupon container is hidden only when both the used and the returned coupon
        // lists are empty; each branch above can only make it visible.
        if (((null == result.getOrderCouponItems()) || result.getOrderCouponItems().isEmpty())
                && ((null == result.getReturnCouponList()) || result.getReturnCouponList().isEmpty())) {
            ll_used_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the "contentxnum" entries onto lines that fit the view's measured width, joining the
     * entries on a line with two spaces. If the view has not been laid out yet (width 0),
     * everything goes on one line through formatCouponsInfo.
     */
    private void showReturnCoupons(List<OrderCouponItem> returnCouponItems) {
        //获取TextView的width
        int tvWidth = return_coupon_tv.getWidth();
        if (tvWidth == 0) {
            //宽度为0时直接设置
            return_coupon_tv.setText(formatCouponsInfo(returnCouponItems));
        } else {
            List<String> list = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();
            boolean isFirst = true;
            for (int i = 0; i < returnCouponItems.size(); i++) {
                String s = returnCouponItems.get(i).getContent() + "x" + returnCouponItems.get(i).getNum();
                String content = "";
                // Starts a new line at the first item, or after an item that overflowed on its
                // own.
                if (i == 0 || isFirst) {
                    content = s;
                    isFirst = false;
                } else {
                    content = buffer.toString() + "  " + s;
                }
                //获取content的长度
                float len = return_coupon_tv.getPaint().measureText(content);
                // For example, with width 100 and two entries 60 wide each: the first fits and
                // goes into buffer, and the second makes "first  second" overflow. The first line
                // is then flushed with "\n", the second becomes the new buffer, and it is added as
                // the last line.
                if (len > tvWidth) {
                    if (buffer.length() != 0) {
                        list.add(buffer.toString() + "\n");
                        buffer.delete(0, buffer.length());
                        buffer.append(s);
                    } else {
                        isFirst = true;
                        list.add(content + "\n");
                    }
                } else if (len == tvWidth) {
                    isFirst = true;
                    list.add(buffer.toString() + " " + s + "\n");
                    buffer.delete(0, buffer.length());
                } else {
                    if (buffer.length() == 0) {
                        buffer.append(s);
                    } else {
                        buffer.append("  " + s);
                    }
                }
                // Whatever is still buffered after the last item becomes the final line.
                if (i == returnCouponItems.size() - 1 && buffer.length() > 0) {
                    list.add(buffer.toString());
                }
            }
            buffer.delete(0, buffer.length());
            for (String aList : list) {
                buffer.append(aList);
            }
            return_coupon_tv.setText(buffer);
        }
    }


    /**
     * 设置退菜列表
     *
     * @param subOrderList
     */
    private void setReduceDishView(List<OrderDetailDishList> subOrderList) {
        if (subOrderList == null || subOrderList.size() == 0) {
            reduce_order_lay.setVisibility(View.GONE);
        } else {
            reduce_order_lay.setVisibility(View.VISIBLE);
            reduce_order_lay.removeAllViews();
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_info, null);
            NoScrollListView rv = (NoScrollListView) v.findViewById(R.id.order_details_dish_list);
            rv.setFocusable(false);
            reduceAdapter.setType(2);
            rv.setAdapter(reduceAdapter);
            TextView reduceOrderType = (TextView) v.findViewById(R.id.order_type);
            TextView reducePrintSign = (TextView) v.findViewById(R.id.print_sign);
            reduceOrderType.setText("退货");
            reducePrintSign.setVisibility(View.GONE);
            reduceAdapter.setData(subOrderList);
            reduceAdapter.setCurrentOrderInfo(mOrder);
            reduceAdapter.notifyDataSetChanged();
            reduce_order_lay.addView(v);
        }
    }

    /**
     * 设置加菜所有订单详情信息
     *
     * @param list 加菜订单列表
     */
    private void setSubOrderView(List<OrderInfo> list) {
        if (list == null || list.size() <= 0) {
            sub_order_lay.setVisibility(View.GONE);
            sub_order_lay.removeAllViews();
        } else {
            sub_order_lay.setVisibility(View.VISIBLE);
            sub_order_lay.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                OrderInfo info = list.get(i);
                List<OrderDetailDishList> dList = info.getDishList();
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_info, null);
                // Sub-order blocks show the other-dish divider and hide the main-dish divider.
                view.findViewById(R.id.line_other_dish).setVisibility(View.VISIBLE);
                view.findViewById(R.id.line_main_dish).setVisibility(View.GONE);
                NoScrollListView subAdapterLst = (NoScrollListView) view.findViewById(R.id.order_details_dish_list);
                subAdapterLst.setFocusable(false);
                subAdapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean result) {
                        if (result) {
                            //改变订单状态
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            initData();
                        }
                    }
                });
                subAdapter.setORDER_STATUS(ORDER_STATUS);
                subAdapterLst.setAdapter(subAdapter);
                TextView subOrderType = (TextView) view.findViewById(R.id.order_type);
                TextView subPrintSign = (TextView) view.findViewById(R.id.print_sign);
                subOrderType.setText("加菜");
                // The print marker follows each sub-order's own print flag.
                isShowPrintSign(info, subPrintSign);
                subAdapter.setData(dList);
                // Each sub-order adapter is given the main order as its current order, not the
                // sub-order.
                subAdapter.setCurrentOrderInfo(mOrder);
                subAdapter.setType(3);
                subAdapter.notifyDataSetChanged();
                sub_order_lay.addView(view);
            }
        }
    }

    /**
     * 设置已点列表
     */
    private void setDisList() {
        // With no main dishes, the main block is hidden, and the adapter keeps its old data
        // without being redrawn.
        if (mOrder.getDishList() == null || mOrder.getDishList().size() <= 0) {
            main_order.setVisibility(View.GONE);
        } else {
            main_order.setVisibility(View.VISIBLE);
            List<OrderDetailDishList> disList = mOrder.getDishList();
            adapter.setData(disList);
            adapter.notifyDataSetChanged();
            order_type.setText("已选商品");
            isShowPrintSign(mOrder, print_sign);
        }
    }

    /**
     * 此方法用于设置订单顶端view数据
     * 包括支付状态、按钮、时间、图标等
     */
    private void setTopViewByOrderStatus() {
        // userPhone must be refreshed before setUserInfo, which builds the customer text from it.
        userPhone = CommonUtils.phoneNumFormat(mOrder.getUserPhone());
        setUserInfo();
        // Statuses 3 and 4 hide the pay badge. 1, 2 and 5 show fixed labels, with 2 and 5
        // depending on delivery method 1 or 2. Any other status, including 0, uses getPayFlag.
        if (4 == mOrder.getOrderStatus() || 3 == mOrder.getOrderStatus()) {
            pay_flag.setVisibility(View.GONE);
        } else if (1 == mOrder.getOrderStatus()) {
            pay_flag.setVisibility(View.VISIBLE);
            pay_flag.setText("等待确认");
        } else if (2 == mOrder.getOrderStatus()) {
            pay_flag.setVisibility(View.VISIBLE);
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                pay_flag.setText("已接单");
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                pay_flag.setText("待自提");
            }
        } else if (5 == mOrder.getOrderStatus()) {
            //配送中
            pay_flag.setVisibility(View.VISIBLE);
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                pay_flag.setText("配送中");
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                pay_flag.setText("待自提");
            }
        } else {
            pay_flag.setVisibility(View.VISIBLE);
            pay_flag.setText(getPayFlag());
        }

        // The payee button needs the "pay" function and is hidden when the pay flag is "01", which
        // getPayFlag labels as fully paid. Statuses 0 and 1 hide it again further down.
        if (!CompanyRightUtils.getHasFunc("pay")) {
            payee.setVisibility(View.GONE);
        } else {
            if ("01".equals(mOrder.getPayFlag())) {
                payee.setVisibility(View.GONE);
            } else {
                payee.setVisibility(View.VISIBLE);
            }
        }

        // These three are reset before the status branches, so each status only shows what it
        // needs.
        confirm_arrived_btn.setVisibility(View.GONE);
        cancel_order_tv.setVisibility(View.GONE);
        seat.setVisibility(View.GONE);

        if (ORDER_STATUS == 2) {

            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.GONE);
            cancel_order_tv.setVisibility(View.GONE);

            // Status 2 always shows the confirm button. Its text depends on the delivery method:
            // "确认取货" for pickup (2), "确认送达" for delivery (1).
            confirm_arrived_btn.setVisibility(View.VISIBLE);
            //如果是自提订单显示“确认取货”
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                confirm_arrived_btn.setText("确认取货");
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1){
                confirm_arrived_btn.setText("确认送达");
            }
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
            top_btn_lay.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.VISIBLE);
            // isSure is refreshed here so that getPayFlag and the payee click use the current
            // order's not-weighed state.
            isSure = CommonUtils.getIsNotWeighDish(mOrder);
            cancel_order_tv.setVisibility(View.VISIBLE);
            payee.setVisibility(View.GONE);
            if (ORDER_STATUS == 1) {
                if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUserClickSeatedTime()));
                }
                //外卖订单显示下单时间
                if ("1".equals(mOrder.getOrderType())){
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            } else if (ORDER_STATUS == 0) {
                if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
                // For shop logins, the seat button is hidden on status 0 orders.
                if (new LoginValueUtils().isShop()){
                    seat.setVisibility(View.GONE);
                }
            }
            top_btn_lay.setVisibility(View.VISIBLE);

        } else if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {

            more_img.setVisibility(View.GONE);
            //已完成订单可退菜时也显示更多按钮
            if (ORDER_STATUS == 3&& OrderHelpUtils.isShowCancelDish(mOrder)) {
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
        } else if (ORDER_STATUS == 5){
            more_img.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
        }
        //根据订单来源和类型设置图标
        icon.setVisibility(View.VISIBLE);


        // Icon precedence: order sources "100" or "101" win first. Next comes status 1 for an
        // order type other than "1". Next, type "1" picks the delivery or pickup icon. Everything
        // else gets the default icon. For example, a source "100" order in status 1 still gets the
        // source icon.
        if ("100".equals(mOrder.getOrderSource()) || "101".equals(mOrder.getOrderSource())) {
            icon.setImageResource(R.mipmap.order_from_nuomi);
        } else if (ORDER_STATUS == 1 && !"1".equals(mOrder.getOrderType())) {
            icon.setImageResource(R.mipmap.ico_sure_order);
        } else if ("1".equals(mOrder.getOrderType())){
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1){
                icon.setImageResource(R.mipmap.ico_sending);
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() ==2 ){
                icon.setImageResource(R.mipmap.ico_ziti);
            }
        }else {
            icon.setImageResource(R.mipmap.order_icon);
        }

        //是否显示会员红点
        icon_member_dot.setVisibility(mOrder.isMemberUser() ? View.VISIBLE : View.GONE);

        dish_num.setVisibility(View.VISIBLE);
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(mOrder));
    }

    /**
     * Maps the pay flag to the badge text: "01" is fully paid, "02" has added dishes (the text
     * depends on isSure), "03" is unpaid, and any other flag gives an empty badge.
     */
    private String getPayFlag() {
        if ("01".equals(mOrder.getPayFlag())) {
            return "已付清";
        } else if ("02".equals(mOrder.getPayFlag())) {
            if (isSure) {
                return "加菜待确认";
            } else {
                return "加菜未支付";
            }
        } else if ("03".equals(mOrder.getPayFlag())) {
            return "未支付";
        } else {
            return "";
        }
    }

    /**
     * With a non-blank desk, the table and the bottom user row are shown. The bottom row holds
     * customer or member details, or the order number when there is no customer info. Without a
     * desk, the top row shows the order number and the customer line instead.
     */
    private void setUserInfo() {

        String deskNoName = mOrder.getUserName();
        String desk = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo());

        String userInfo = OrderHelpUtils.getUserInfo(deskNoName, userPhone);

        if (!TextUtils.isEmpty(desk.trim())) {
            //桌位不为空

            user_lay_top.setVisibility(View.GONE);
            table_info.setVisibility(View.VISIBLE);
            table_info.setText(desk);
            bottom_user_lay.setVisibility(View.VISIBLE);
            //用餐人信息不为空
            if (!TextUtils.isEmpty(userInfo.trim())) {
                call_lay_bottom.setVisibility(View.VISIBLE);
                //不是会员
                if (TextUtils.isEmpty(mOrder.getLevelName())) {
                    tv_guke_bottom.setText(R.string.guke);
                    user_info_bottom.setText(userInfo);
                } else {
                    //会员的用餐人信息
                    tv_guke_bottom.setVisibility(View.GONE);
                    String memberPhone = CommonUtils.phoneNumFormat(mOrder.getUserPhone());
                    user_info_bottom.setText(memberPhone);
                    member_info_bottom.setVisibility(View.VISIBLE);
                    String memberInfo = OrderHelpUtils.getMemberUserInfo(mOrder.getUserName(),
                            mOrder.getGender(), mOrder.getUserPhone());
                    String memberInfoStr = "";
                    if (TextUtils.isEmpty(memberInfo)) {
                        memberInfoStr = mOrder.getLevelName();
                    } else {
                        // For example, level "L" and member info "I" give "L I"; empty member info
                        // leaves only the level name.
                        memberInfoStr = String.format("%s %s", mOrder.getLevelName(), memberInfo);
                    }
                    member_info_bottom.setText(memberInfoStr);
                    dish_num = original_dish_num;
                }
            } else {
                call_lay_bottom.setVisibility(View.GONE);
                tv_guke_bottom.setText(R.string.order_num);
                user_info_bottom.setText(mOrder.getOrderNo());
            }
        } else {
            user_lay_top.setVisibility(View.VISIBLE);
            table_info.setVisibility(View.GONE);
            bottom_user_lay.setVisibility(View.GONE);

            // The "顾客" line is shown only when the user info is non-empty, but its text is set in
            // both cases.
            shop_guke_msg_layout.setVisibility(TextUtils.isEmpty(userInfo)?View.GONE:View.VISIBLE);
            shop_guke_msg_tv.setText("顾客 "+userInfo);

            call_lay.setVisibility(View.GONE);
            tv_guke_top.setText(R.string.order_num);
            user_info_top.setVisibility(View.VISIBLE);
            user_info_top.setText(mOrder.getOrderNo());

            // Pay type 2 shows the pay-on-delivery tag. This is only set in the no-desk branch and
            // is never hidden here.
            if (mOrder.getPayType() == 2){
                tvPayDelivery.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Titles follow status 0 to 5. For statuses 2 and 5, a delivery method other than 1 or 2 sets
     * no title, so the previous title stays.
     */
    private void setOrderTitle() {

        if (ORDER_STATUS == 0) {
            setTitle("未下单");
        } else if (ORDER_STATUS == 1) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 2) {
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                setTitle("已接单");
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                setTitle("待自提");
            }
        } else if (ORDER_STATUS == 3) {
            setTitle("已完成");
        } else if (ORDER_STATUS == 4) {
            setTitle("已取消");
        } else if (ORDER_STATUS == 5) {
            if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                setTitle("配送中");
            } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                setTitle("待自提");
            }
        }
    }

    /**
     * The marker is hidden for closed orders (statuses 3 and 4) and for orders whose print flag is
     * "1". Otherwise it shows "<kitchenOrder>未打印" when print permission exists. Without
     * permission, only the text is cleared and the visibility is left unchanged.
     */
    private void isShowPrintSign(OrderInfo info, TextView print_sign) {
        if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
            print_sign.setVisibility(View.GONE);
        } else {
            if (info.getPrint().equals("1")) {
                print_sign.setVisibility(View.GONE);
            } else {
                if (CompanyRightUtils.hasPrintPermission()) {
                    print_sign.setVisibility(View.VISIBLE);
                    print_sign.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder + "未打印");
                }else {
                    print_sign.setText("");
                }

            }
        }
    }

    /**
     * Joins the entries as "contentxnum" with two spaces between them, e.g. contents "A" and "B"
     * with nums 1 and 2 give "Ax1  Bx2". An empty list gives an empty string.
     */
    private String formatCouponsInfo(List<OrderCouponItem> list) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            String content = list.get(i).getContent() + "x" + list.get(i).getNum();
            if (i != 0) {
                content = "  " + content;
            }
            sb.append(content);
        }
        return sb.toString();
    }




    @Override
    public void onClick(View v) {
        // Repeated taps within CommonUtils.isFastClick's window are dropped, whatever view was
        // tapped.
        if (CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.more_img:
                // 弹框
                moreClick();
                break;

            case R.id.confirm_arrived_btn:
                //确认送达
                //如果点过不再弹出，则默认点击"sure"
                if ("1".equals(PreferenceUtils.getInstance(this).get("never_warn"))){
                    leave();
                } else {
                    SureDeliveryDialog dialog = new SureDeliveryDialog(this);
                    dialog.setOnClickListener(new CommonListener<Integer>() {
                        @Override
                        public void response(Integer type) {
                            if (1 == type) {
                                leave();
                            }
                        }
                    });
                    if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2){
                        dialog.setTakeBySelfTxt();
                    }
                    dialog.show();
                }
                break;
            case R.id.seat:
                seat();
                break;


            case R.id.cancel_order_tv:
                showBaseDialog("正在获取原因，请稍候...");
                // Order type "1" asks for reason group "300", all other types ask for "100".
                // "其他原因" is added to the returned list. The dialog is told the order counts as
                // paid when the pay amount minus the refund amount is above zero.
                HttpRequest.getCancelDishReason(
                        "1".equals(mOrder.getOrderType()) ? "300" : "100", new CommonListener() {
                            @Override
                            public void response(Object v) {
                                if (v != null) {
                                    dismissBaseDialog();
                                    List<String> cancelReasons = (List<String>) v;
                                    cancelReasons.add("其他原因");
                                    CancelOrderDialog aDialog = new CancelOrderDialog(
                                            (Activity) mContext, mOrder,
                                            onCancelOrderListener, mOrder
                                            .getPayAmount() - mOrder
                                            .getRefundAmount() > 0, cancelReasons,
                                            dialogCancel);
                                    aDialog.show();
                                } else {
                                    dismissBaseDialog();
                                    Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                        });

                break;

            case R.id.btn_1:
                //打印厨房单
                printKitchenNew();

                break;

            case R.id.btn_2:
            case R.id.btn_lay_4:
                //打印客户单
                printCustomerNew();
                break;

            case R.id.payee:
                //收款
                //先看是否有未称重的菜
                isSure = CommonUtils.getIsNotWeighDish(mOrder);
                if (isSure) {
                    DialogUtils.ReceivablesDialog(mContext, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String event) {
                            if ("1".equals(event)) {
                                //商户类型为20时跳转支付订单页
                                LoginValueUtils utils = new LoginValueUtils();
                                String merchantType = utils.getMerchantType();
                                // Merchant type "20" opens PaymentOrderActivity with the order as
                                // a Parcelable. Any other type opens a waiting dialog and requests
                                // the QR URL for the unpaid amount minus the not-weighed added
                                // dishes.
                                if (!TextUtils.isEmpty(merchantType) && "20".equals(utils.getMerchantType())) {
                                    Intent intent = new Intent(ShopOrderDetailActivity.this, PaymentOrderActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("orderInfo", mOrder);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                } else {
                                    baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                                    baseWaittingDialog.show();
                                    HttpRequest.getWXPayeeUrl(mContext, mOrder.getOrderId(), OrderHelpUtils.formatTotal(
                                            mOrder.getUnPayAmount() - CommonUtils
                                            .getIsNotWeighDishSubDishPrice(mOrder)),
                                            commonRequestListener);
                                }
                            }
                        }
                    }).show();
                } else {
                    LoginValueUtils utils = new LoginValueUtils();
                    String merchantType = utils.getMerchantType();
                    if (!TextUtils.isEmpty(merchantType) && "20".equals(utils.getMerchantType())) {
                        Intent intent = new Intent(this, PaymentOrderActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("orderInfo", mOrder);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                        baseWaittingDialog.show();
                        HttpRequest.getWXPayeeUrl(mContext, mOrder.getOrderId(), OrderHelpUtils.formatTotal(
                                mOrder.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(mOrder)),
                                commonRequestListener);
                    }
                }
                break;
            case R.id.remark_lay:
                // Opens the remark editor with the current remark, note, serving info and serving
                // id. The order is reloaded on return through onResume.
                if (mOrder != null) {
                    Intent intent = new Intent(this, ReMarkActivity.class);
                    intent.putExtra("orderId", order_num);
                    intent.putExtra("customer_remark", mOrder.getRemark());
                    intent.putExtra("note", mOrder.getNote());
                    intent.putExtra("servingInfo", mOrder.getServingInfo());
                    intent.putExtra("servingId", mOrder.getServingId());
                    startActivity(intent);
                }
                break;
            case R.id.call_lay:
            case R.id.call_lay_bottom:
            case R.id.shop_phone_layout:
                // Dials the formatted customer phone through CommonUtils; these taps do not go
                // through the permission dispatcher.
                CommonUtils.Mobil_call(userPhone, this);
                break;
            case R.id.see_detail_tv:
                if (mOrder.getInvoice() == null) {
                    return;
                }
                // The popup is closed before the invoice screen opens, so it does not stay over
                // this activity.
                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                }
                InvoiceDetailActivity.newInstance(mOrder.getInvoice().getInvoiceRecordId(), this);
                break;
            case R.id.tv_copy:
                // Builds the text from what initDeliveryLayout displayed, so the contact includes
                // the honorific and the address or pickup time is the rendered value, e.g. "异常"
                // when it was missing.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(mOrder.getDeliveryInfo().getName())) {
                    sb.append("联系人：" + contact_tv.getText().toString());
                }
                if (!TextUtils.isEmpty(mOrder.getDeliveryInfo().getPhone())) {
                    sb.append("\n电话：" + mOrder.getDeliveryInfo().getPhone());
                }
                if (mOrder.getDeliveryInfo().getDeliveryMethod() == 1) {
                    sb.append("\n收货地址：" + address_tv.getText().toString());
                } else if (mOrder.getDeliveryInfo().getDeliveryMethod() == 2) {
                    sb.append("\n自提时间：" + prepDeliveryTime_tv.getText().toString());
                }

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("", sb);
                cm.setPrimaryClip(clipData);
                UITools.Toast("复制成功");
                break;
            case R.id.btn_arrange_rider:
                Intent intent = new Intent(this, HorsemanActivity.class);
                startActivityForResult(intent, INTENT_ARRANGE_RIDER_REQUEST_CODE);
                // The flag is set after the launch so that the onResume after the picker returns
                // skips the reload; arrangeRider reloads on success instead.
                isFromHorseManActivity = true;
                break;
            case R.id.btn_send_goods:
                //发货
                if (mOrder == null || TextUtils.isEmpty(mOrder.getOrderId())) {
                    UITools.Toast("订单信息异常，请刷新列表");
                    return;
                }
                // Hands the order to the third-party courier. On success the order is reloaded,
                // and the server's tip is shown either way.
                OrderHttpRequest.sendGoods(mOrder.getOrderId(), this, new OrderSendGoodsListener() {
                    @Override
                    public void sendGoods(boolean isSuccess, String tips) {
                        if (isSuccess) {
                            initData();
                        }
                        UITools.Toast(tips);
                    }
                });
                break;
            case R.id.ll_rider:
                // riderPhone comes from the last delivery info that had a rider; an empty value
                // only shows a toast.
                if (TextUtils.isEmpty(riderPhone)) {
                    UITools.Toast("骑手电话号码异常!");
                    return;
                }
                CommonUtils.Mobil_call(riderPhone, this);
                break;
        }
    }


    private void leave() {
        // Sends the whole order; the outcome arrives in onRockOverListener.
        OrderHttpRequest.rockOver(mOrder, this, onRockOverListener);
    }

    private void seat() {
        // The unread marker is cleared before the confirm request, whatever its result.
        newMsgRedDotUtils.deletDataByOrderId(mOrder.getOrderId());
        OrderHttpRequest.noDeskSeat(mOrder, this, onNoDeskSeatListener);

    }

    /**
     * 点击更多，弹出对话框
     */
    private void moreClick() {
        // The popup is rebuilt first so it reflects the current order. It then toggles between
        // dismiss and show, anchored on more_img.
        initMoreBtnPopupWindow();

        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    /**
     * Does a full local customer print with the pay ways attached, then records it on the server
     * as a full (isFullPrint "1") customer (printWhich "1") print. Unlike OnPrint, no not-weighed
     * dish filter is applied.
     */
    private void printCustomerNew() {
        PrintData data = QNPrintManager.parsePrintRecordDataByOrder(mOrder, "");
        data.setOrderPayWay(payWayInfos);
        QNPrintManager.printLocalForSmartPos(data,1,0,true,false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrder.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("isFullPrint","1");
        params.put("printWhich","1");
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult data) {
                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                UITools.Toast("小票打印中...");
            }
            @Override
            public void onFailure(String error) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + error);
            }
        });
    }


    /**
     * 厨房单打印显示选择框
     */
    private void printKitchenNew() {
        // The selection popup is shown when at least one added sub-order gives false from
        // CommonUtils.getIsNotWeighDish. Otherwise the full kitchen ticket is printed directly
        // with every order id.
        boolean needSelect = false;
        if (mOrder.getSubOrderList() != null && mOrder.getSubOrderList().size() > 0) {
            List<OrderInfo> subList = mOrder.getSubOrderList();
            for (OrderInfo orderInfo : subList) {
                if (!CommonUtils.getIsNotWeighDish(orderInfo)) {
                    needSelect = true;
                    break;
                }
            }
        }
        if (needSelect) {
            printPopup.setIsKitchen(true);
            printPopup.setData(mOrder);
            printPopup.showPopupWindow(btn_lay);
        } else {
            onPrintListener.OnPrint(mOrder, "all", getPrintIds("all"), true);
        }
    }

    /**
     * For "all", returns the main order id followed by every sub-order id, comma-joined; e.g. main
     * "A" with sub-orders "B" and "C" gives "A,B,C". Any other type returns an empty string.
     */
    private String getPrintIds(String type) {
        String result = "";
        if (type.equals("all")) {
            //全部
            OrderInfo mainInfo = mOrder;
            String mainOderId = mainInfo.getOrderId();
            //主订单不判断打印状态，直接添加
            if (result.equals("")) {
                result = result + mainOderId;
            } else {
                result = result + "," + mainOderId;
            }
            if (mainInfo.getSubOrderList() != null && mainInfo.getSubOrderList().size() > 0) {
                // Sub-orders are added whatever their print flag, each preceded by a comma.
                for (OrderInfo orderInfo : mainInfo.getSubOrderList()) {
                    String sub = orderInfo.getOrderId();
                    if (result.equals("")) {
                        result = result + sub;
                    } else {
                        result = result + "," + sub;
                    }
                }
            }

        } else if (type.equals("all")) {
            OrderInfo mainInfo = mOrder;
            String mainOderId = mainInfo.getOrderId();
            if (mainInfo.getPrint().equals("0")) {
                //只添加未打印的订单
                if (result.equals("")) {
                    result = result + mainOderId;
                } else {
                    result = result + "," + mainOderId;
                }
            }
            if (mainInfo.getSubOrderList() != null && mainInfo.getSubOrderList().size() > 0) {
                for (OrderInfo orderInfo : mainInfo.getSubOrderList()) {
                    String sub = orderInfo.getOrderId();
                    if (orderInfo.getPrint().equals("0")) {
                        if (result.equals("")) {
                            result = result + sub;
                        } else {
                            result = result + "," + sub;
                        }
                    }
                }
            }
        }
        return result;
    }

}
