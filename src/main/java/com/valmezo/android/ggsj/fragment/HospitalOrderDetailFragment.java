/*
 * Shows one hospital meal order: a RecyclerView of dishes grouped by time slot, with an inflated
 * header holding customer, status and action buttons, and a footer holding prices, times, delivery
 * details and a nested list of returned dishes. onCreateView binds and looks up all views, builds
 * the callbacks and creates the loading dialogs, so it must run before the host pushes data
 * through setData. setData rebuilds the two row lists in place, notifies both adapters and then
 * fills header and footer text and visibility. Button taps in onClick start cancel, confirm,
 * delivery-confirm, payment and print requests. Their results come back through the callbacks made
 * in initListener, and most of these call the host listener given to setListener.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.adapter.HospitalOrderDetailAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.HospitalOrderDetailDishList;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives its content only from the host through setData and reports finished actions back
 * through the listener passed to setListener.
 */
public class HospitalOrderDetailFragment extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.rv_dish_list)
    RecyclerView rvDishList;
    @BindView(R.id.btn_lay)
    LinearLayout btnLay;
    @BindView(R.id.btn_1)
    LinearLayout btn1;
    @BindView(R.id.btn_2)
    LinearLayout btn2;
    @BindView(R.id.line)
    View btn_line;
    /**
     * The views declared from here on live in headView or footView rather than in the fragment
     * layout, so initView finds them by hand instead of ButterKnife binding them.
     */
    private RecyclerView rv_reduce_list;
    private View headView;
    /**
     * Formatted customer phone used by both call layouts in onClick; it stays empty until
     * setTopViewByOrderStatus runs.
     */
    private String userPhone = "";
    private ImageView icon;
    private TextView tv_guke_top;
    private TextView user_info_top;
    private TextView time;
    private TextView pay_flag;
    private TextView time_1;
    private TextView time_2;
    private TextView time_3;
    private TextView time_4;
    private TextView time_5;
    private TextView time_6;
    private TextView cancelOrderReasonTextView;
    private TextView guke_msg_tv;
    private TextView guke_phone_tv;
    private TextView phone_tv;
    private TextView remark;
    private TextView address_tv;
    private LinearLayout delivery_layout;
    private LinearLayout top_btn_lay;
    private TextView dish_num;
    private TextView total_price;
    private TextView pay_price;
    private TextView order_num_txt;
    private TextView refund_amount;
    private HospitalOrderDetailAdapter detailAdapter;
    private HospitalOrderDetailAdapter reduceAdapter;
    private TextView contact_tv;
    private TextView strAddress;
    private LinearLayout llPhone;
    private LinearLayout llAddress;
    private LinearLayout llContact;
    private View timeTop;
    private LinearLayout remark_lay;


    /**
     * Dish-count summary built in setData from the time-slot data; setTopBtn writes it into
     * dish_num.
     */
    private String dish_count;
    private GetHospitalOrderDetailResult result;
    private HospitalOrderDetail orderDetail;
    /**
     * Static, so one value is shared by every instance of this fragment, and each setData call
     * overwrites it. Values used below: 0 and 1 unconfirmed or held, 2 confirmed, 3 and 4 treated
     * as cancelled, 5 with every top button hidden.
     */
    private static int ORDER_STATUS;

    /**
     * True when the order has zero or one time slot. It chooses between order-number and
     * batch-style display and which id a cancel request carries.
     */
    private boolean isSingle;//是否只有一个时段
    /**
     * Rows for the main list: for each slot a section row followed by its dish rows. detailAdapter
     * is built on this same list object, so setData refills it rather than replacing it.
     */
    List<HospitalOrderDetailDishList> mList = new ArrayList<>();
    /**
     * Rows for the returned-dish list in the footer: a "退菜," section row per slot followed by that
     * slot's returned dishes.
     */
    List<HospitalOrderDetailDishList> reduceList = new ArrayList<>();
    /**
     * Loading dialog handed to CancelOrderDialog and dismissed by onCancelOrderListener when the
     * cancel result arrives.
     */
    private Dialog dialogCancel;
    /**
     * Loading dialog shown while the payment QR link is requested and dismissed in
     * commonRequestListener.
     */
    private Dialog dialog;
    private View footView;
    /**
     * Loading dialog shown while cancel reasons are fetched and dismissed in that request's
     * callback.
     */
    private Dialog dialogReason;
    private View bottom_view;
    private LinearLayout call_lay;
    private LinearLayout shop_phone_layout;
    private List<PayWayInfo> payWayInfos;
    private Button payee;
    private LinearLayout shop_guke_msg_layout;
    private CommonRequestListener commonRequestListener;
    /**
     * Host callback set by setListener; callbacks call response(true) on it and do not check it
     * for null, so it must be set before any action result arrives.
     */
    private CommonRequestListener listener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnCancelOrderListener onCancelOrderListener;
    private OnHttpRequestListener onRockOverListener;

    private LinearLayout user_lay_top;
    private Button cancel_order_tv;
    private Button confirm_delivery;
    private Button confirm_btn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_order_detail, null);
        // Binding must come first because initView uses the bound rvDishList, btn1 and btn2.
        ButterKnife.bind(this, view);
        initView();
        initListener();
        initDialog();
        return view;
    }

    /**
     * Created here on every onCreateView and dismissed and cleared in onDestroyView, so each view
     * lifetime gets fresh dialogs.
     */
    private void initDialog() {
        dialogCancel = UITools.createLoadingDialog(getContext(), "正在取消订单,请稍候...", false);
        dialog = UITools.createLoadingDialog(getContext(), "请稍候...", false);
        dialogReason = UITools.createLoadingDialog(getContext(), "正在获取原因，请稍候...", false);
    }

    /**
     * Header and footer are attached to detailAdapter so they scroll with the dish list. The
     * returned-dish list sits inside the footer and has its own adapter.
     */
    private void initView() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.hospital_order_detail_header, null);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.hospital_order_detail_footer, null);
        icon = (ImageView) headView.findViewById(R.id.icon);
        tv_guke_top = (TextView) headView.findViewById(R.id.tv_guke_top);
        user_info_top = (TextView) headView.findViewById(R.id.user_info_top);
        dish_num = (TextView) headView.findViewById(R.id.dish_num);
        cancel_order_tv = (Button) headView.findViewById(R.id.cancel_order_tv);
        confirm_delivery = (Button) headView.findViewById(R.id.confirm_delivery);
        confirm_btn = (Button) headView.findViewById(R.id.confirm_btn);
        shop_phone_layout = (LinearLayout) headView.findViewById(R.id.shop_phone_layout);//用户电话
        guke_msg_tv = (TextView) headView.findViewById(R.id.guke_msg_tv);
        guke_phone_tv = (TextView) headView.findViewById(R.id.guke_phone_tv);//用户电话内容
        shop_guke_msg_layout = (LinearLayout) headView.findViewById(R.id.shop_guke_msg_layout);
        user_lay_top = (LinearLayout) headView.findViewById(R.id.user_lay_top);
        rv_reduce_list = (RecyclerView) footView.findViewById(R.id.rv_reduce_list);
        phone_tv = (TextView) footView.findViewById(R.id.phone_tv);
        remark = (TextView) footView.findViewById(R.id.remark);
        remark_lay = (LinearLayout) footView.findViewById(R.id.remark_lay);
        address_tv = (TextView) footView.findViewById(R.id.address_tv);
        delivery_layout = (LinearLayout) footView.findViewById(R.id.delivery_layout);
        llContact = (LinearLayout) footView.findViewById(R.id.ll_contact);
        llPhone = (LinearLayout) footView.findViewById(R.id.ll_phone);
        llAddress = (LinearLayout) footView.findViewById(R.id.ll_address);
        strAddress = (TextView) footView.findViewById(R.id.str_address);
        timeTop = footView.findViewById(R.id.time_top);
        contact_tv = (TextView) footView.findViewById(R.id.contact_tv);
        pay_price = (TextView) footView.findViewById(R.id.pay_price);
        bottom_view = footView.findViewById(R.id.bottom_view);
        refund_amount = (TextView) footView.findViewById(R.id.refund_amount);
        cancelOrderReasonTextView = (TextView) footView.findViewById(R.id.textview_cancel_order_reason);

        detailAdapter = new HospitalOrderDetailAdapter(getContext(), R.layout.item_hospital_order_detail, R.layout.order_detail_dish_head, mList);
        reduceAdapter = new HospitalOrderDetailAdapter(getContext(), R.layout.item_hospital_order_detail, R.layout.order_detail_dish_head, reduceList);
        // Two managers are needed because a LayoutManager may be attached to only one RecyclerView
        // at a time.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvDishList.setLayoutManager(manager);
        detailAdapter.setHeaderView(headView);
        detailAdapter.setFooterView(footView);
        rvDishList.setAdapter(detailAdapter);

        rv_reduce_list.setLayoutManager(manager1);
        rv_reduce_list.setAdapter(reduceAdapter);
        time = (TextView) headView.findViewById(R.id.time);//订单时间
        pay_flag = (TextView) headView.findViewById(R.id.pay_flag);//支付标志
        call_lay = (LinearLayout) headView.findViewById(R.id.call_lay);
        call_lay.setOnClickListener(this);
        shop_phone_layout.setOnClickListener(this);//用户电话布局监听

        // Call buttons are hidden when CommonUtils reports an intelligent POS device; both call
        // layouts still keep their click listener.
        if (CommonUtils.isIntelligentPos()) {//智能pos机去除拨打电话按钮
            shop_phone_layout.setVisibility(View.GONE);
        }
        top_btn_lay = (LinearLayout) headView.findViewById(R.id.top_btn_lay);
        payee = (Button) headView.findViewById(R.id.payee);
        payee.setOnClickListener(this);
        order_num_txt = (TextView) footView.findViewById(R.id.order_num_txt);//订单编号：
        time_1 = (TextView) footView.findViewById(R.id.time_1);
        time_2 = (TextView) footView.findViewById(R.id.time_2);
        time_3 = (TextView) footView.findViewById(R.id.time_3);
        time_4 = (TextView) footView.findViewById(R.id.time_4);
        time_5 = (TextView) footView.findViewById(R.id.time_5);
        time_6 = (TextView) footView.findViewById(R.id.time_6);
        total_price = (TextView) footView.findViewById(R.id.total_price);
        // Every button routes to this fragment's onClick, which switches on the view id.
        cancel_order_tv.setOnClickListener(this);
        confirm_delivery.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    private void initListener() {
        // Handles the result from CancelOrderDialog. With isSuccess and not isModify, it opens the
        // success screen, marked "hadPay" plus the formatted paid amount when paid, or "noPay"
        // otherwise; any returned coupons are attached. With isSuccess and isModify, it toasts a
        // failure and asks the host to refresh. In every isSuccess=false case it only toasts.
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isSuccess, boolean hasPaid, boolean isModify, List<DisableDiscountBean> backCoupons) {
                if (isSuccess) {
                    if (!isModify) {//取消成功
                        if (hasPaid) {
                            Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
                            if (backCoupons != null) {
                                // The list is cast to Serializable for the extra, so the list
                                // object backCoupons refers to has to be serializable at runtime.
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            intent.putExtra("from", "hadPay");
                            intent.putExtra("money", OrderHelpUtils.formatTotal(orderDetail.getPayPrice()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }
                    } else {//取消失败
                        UITools.Toast("订单取消失败");
                        listener.response(true);
                    }
                    // Both success branches dismiss the cancel loader here; the failure branch
                    // below repeats this because it skips this block.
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

            @Override
            public void onFail(String code, String message) {

            }
        };

        // Result of the payment QR request. A non-null object is taken to be a QrUrlResult, and it
        // opens the QR screen with the formatted order total.
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object object) {
                if (object != null) {//获取订单二维码成功
                    QrUrlResult qrUrlResult = (QrUrlResult) object;
                    Intent intents = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(getContext(), OrderHelpUtils.formatTotal(orderDetail.getTotalPrice()));
                    intents.putExtra("qrUrlResult", qrUrlResult);
                    // CLEAR_TOP means that if the QR activity is already in the task, the
                    // activities above it are closed and it is reused instead of being stacked
                    // again.
                    intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intents);

                } else {
                    UITools.makeToast("获取失败", getContext());
                }
                // The loader is dismissed whether the request succeeded or not. The null check
                // matters because onDestroyView clears the field if the view goes away before the
                // response.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // Result of the delivery confirmation sent by leave(). Code "00" toasts success and "03"
        // toasts failure. Any other code shows no toast, yet the host is still asked to refresh
        // whenever the request itself succeeded.
        onRockOverListener = new OnHttpRequestListener() {//点击送达之后返回的信息回调
            @Override
            public void onReturn(boolean isSuccess, BaseInfo baseInfo) {
                if (isSuccess) {
                    if ("00".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else if ("03".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("确认失败");
                    }
                    listener.response(true);
                } else {
                    UITools.Toast("确认失败");
                }
            }
        };

        // Result of the confirm request from the confirm_btn branch of onClick. On request success
        // the host refreshes first, then "00" or "03" picks the toast. A request failure only
        // toasts and does not refresh.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {//点击确认订单后返回数据回调
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                if (isSuccess) {
                    listener.response(true);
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
    }

    /**
     * Order matters. setTopViewByOrderStatus first sets payee, top_btn_lay and the paid/unpaid
     * label from the payment state. setTopBtn then overrides these by status, order type and
     * login, and its last check collapses the button row.
     */
    private void setHospitalViewData() {
        setTopViewByOrderStatus();
        setTopBtn();
        setPrice();
        setOrderTime();
    }

    private void setTopBtn() {
        // Example: status 2, order type other than "3", paid. The row shows with "配送中", cancel and
        // confirm-delivery. Unpaid, confirm-delivery stays hidden. For type "3" with status 0 or
        // 1, only confirm_btn is hidden and payee keeps what setTopViewByOrderStatus gave it.
        if (4 == ORDER_STATUS || 3 == ORDER_STATUS) {//取消的
            top_btn_lay.setVisibility(View.GONE);
            pay_flag.setVisibility(View.GONE);
        } else if (0 == ORDER_STATUS || 1 == ORDER_STATUS) {//未确认或者滞留
            pay_flag.setVisibility(View.VISIBLE);
            top_btn_lay.setVisibility(View.VISIBLE);
            cancel_order_tv.setVisibility(View.VISIBLE);

            if ("3".equals(orderDetail.getOrderType())) {
                confirm_btn.setVisibility(View.GONE);
            } else {
                payee.setVisibility(View.GONE);
                pay_flag.setText("等待确认");
                confirm_btn.setVisibility(View.VISIBLE);
            }

        } else if (2 == ORDER_STATUS) {//已确认
            pay_flag.setVisibility(View.VISIBLE);
            confirm_btn.setVisibility(View.GONE);
            if ("3".equals(orderDetail.getOrderType())) {
                top_btn_lay.setVisibility(View.GONE);
                cancel_order_tv.setVisibility(View.GONE);
            } else {
                top_btn_lay.setVisibility(View.VISIBLE);
                pay_flag.setText("配送中");
                cancel_order_tv.setVisibility(View.VISIBLE);
                if (orderDetail.getIsPay() == 1) {
                    confirm_delivery.setVisibility(View.VISIBLE);
                } else {
                    confirm_delivery.setVisibility(View.GONE);
                }
            }

        } else if (5 == ORDER_STATUS) {
            pay_flag.setVisibility(View.VISIBLE);
            top_btn_lay.setVisibility(View.GONE);
            payee.setVisibility(View.GONE);
            cancel_order_tv.setVisibility(View.GONE);
            confirm_btn.setVisibility(View.GONE);
            confirm_delivery.setVisibility(View.GONE);
        }

        dish_num.setVisibility(View.VISIBLE);
        dish_num.setText(dish_count);
        // A paid order whose pay ways pass checkIsUnionPay cannot be cancelled from here; the
        // whole button row is hidden whatever the status branch chose.
        if (orderDetail.getIsPay() == 1 && OrderHelpUtils.checkIsUnionPay(payWayInfos)) {
            cancel_order_tv.setVisibility(View.GONE);
            top_btn_lay.setVisibility(View.GONE);
        }

        // Only a boss login may confirm held orders, so this runs after the status branches to
        // override them.
        if (!new LoginValueUtils().isBossLogin()) {
            confirm_btn.setVisibility(View.GONE);
        }

        // Collapses the row when all four buttons are hidden. This check only hides the row and
        // never shows it again.
        if (payee.getVisibility() == View.GONE && cancel_order_tv.getVisibility() == View.GONE && confirm_delivery.getVisibility() == View.GONE && confirm_btn.getVisibility() == View.GONE) {
            top_btn_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header: title and order number, creation time, customer name and phone, icon,
     * bottom print bar, and paid/unpaid label with any refund.
     */
    private void setTopViewByOrderStatus() {
        userPhone = CommonUtils.phoneNumFormat(orderDetail.getUserPhone());
        user_lay_top.setVisibility(View.VISIBLE);
        call_lay.setVisibility(View.GONE);

        // One slot shows the order number under the order-number title. Several slots show the
        // "订餐单" title with no number.
        if (isSingle) {
            tv_guke_top.setText(R.string.order_num);
            user_info_top.setVisibility(View.VISIBLE);//订单批次号的显示
            user_info_top.setText(orderDetail.getOrderNo());

        } else {
            tv_guke_top.setText("订餐单");
            user_info_top.setVisibility(View.GONE);
        }
        time.setVisibility(View.VISIBLE);
        time.setText(DateUtils.getYearMealTime(orderDetail.getCreateTime()));
        // The name gets 女士 for sex 2 and 先生 for sex 1 and no suffix otherwise; for example "Li"
        // with sex 2 shows "Li女士 ". An empty name falls back to "顾客 ".
        if (!TextUtils.isEmpty(orderDetail.getUserName())) {//顾客姓名
            String guke_name = orderDetail.getUserName();
            if (2 == orderDetail.getSex()) {//女士
                guke_name += "女士";
            } else if (1 == orderDetail.getSex()) {//男士
                guke_name += "先生";
            }
            guke_msg_tv.setText(guke_name + " ");
        } else {
            guke_msg_tv.setText("顾客 ");
        }
        if (!TextUtils.isEmpty(orderDetail.getUserPhone())) {
            guke_phone_tv.setText(orderDetail.getUserPhone());
            shop_guke_msg_layout.setVisibility(View.VISIBLE);
        } else {
            shop_guke_msg_layout.setVisibility(View.GONE);
        }

        // Type "3" orders get the confirmed icon and never show btn1, the kitchen print button.
        // Their print bar appears only when paid and logged in as boss. Other types show the bar
        // for any boss login.
        if ("3".equals(orderDetail.getOrderType())) {
            icon.setImageResource(R.mipmap.ico_sure_order);
            btn1.setVisibility(View.GONE);
            if (orderDetail.getIsPay() == 1 && new LoginValueUtils().isBossLogin()) {
                btn_line.setVisibility(View.VISIBLE);
                btnLay.setVisibility(View.VISIBLE);
            } else {
                btn_line.setVisibility(View.GONE);
                btnLay.setVisibility(View.GONE);
            }

        } else {
            if (new LoginValueUtils().isBossLogin()) {
                btn_line.setVisibility(View.VISIBLE);
                btnLay.setVisibility(View.VISIBLE);
            } else {
                btn_line.setVisibility(View.GONE);
                btnLay.setVisibility(View.GONE);
            }
        }
        // For a paid order, the refund line appears only when getReturnPrice() is above zero and
        // is shown with a minus sign; for example 1500 shows "退款金额  ￥ -" plus formatTotal(1500).
        if (orderDetail.getIsPay() == 1) {//已支付
            payee.setVisibility(View.GONE);
            pay_flag.setText("已支付");
            if (orderDetail.getReturnPrice() > 0) {
                refund_amount.setVisibility(View.VISIBLE);
                refund_amount.setText("退款金额" + "  ￥ -" + OrderHelpUtils.formatTotal(orderDetail.getReturnPrice()));
            } else {
                refund_amount.setVisibility(View.GONE);
            }

        } else {//未支付
            // Unpaid forces the button row and payee visible; setTopBtn, which runs next, may
            // still hide them.
            top_btn_lay.setVisibility(View.VISIBLE);
            payee.setVisibility(View.VISIBLE);
            pay_flag.setText("未支付");
        }
    }

    private void setPrice() {
        total_price.setText("合计金额：\u00a5" + OrderHelpUtils.formatTotal(orderDetail.getTotalPrice()));
        pay_price.setVisibility(View.VISIBLE);
        pay_price.setText("顾客实付：\u00a5" + OrderHelpUtils.formatTotal(orderDetail.getPayPrice()));
        if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
            pay_price.setTextColor(getResources().getColor(R.color.bg_86));
        } else {
            pay_price.setTextColor(getResources().getColor(R.color.print_color));
        }
    }

    /**
     * Every footer time row and the cancel reason are hidden first, because the same views are
     * reused across setData calls; each row is then shown only when its data exists.
     */
    private void setOrderTime() {
        time_1.setVisibility(View.GONE);
        time_2.setVisibility(View.GONE);
        time_3.setVisibility(View.GONE);
        time_4.setVisibility(View.GONE);
        time_5.setVisibility(View.GONE);
        time_6.setVisibility(View.GONE);
        cancelOrderReasonTextView.setVisibility(View.GONE);

        if (isSingle) {
            order_num_txt.setVisibility(View.VISIBLE);
            order_num_txt.setText("订单编号：" + orderDetail.getOrderId());
        } else {
            order_num_txt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetail.getCreateTime())) {
            time_1.setVisibility(View.VISIBLE);
            time_1.setText("下单时间：" + DateUtils.getLongDate(orderDetail.getCreateTime()));
        }


        // Only status 4 shows cancel time and reason; status 3 keeps the reason hidden.
        if (ORDER_STATUS == 3) {
            cancelOrderReasonTextView.setVisibility(View.GONE);
        } else if (ORDER_STATUS == 4) {
            if (!TextUtils.isEmpty(orderDetail.getCancelOrderTime())) {
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("取消时间：" + DateUtils.getLongDate(orderDetail.getCancelOrderTime()));
            }

            String cancelReason = orderDetail.getCancelReason();
            if (!TextUtils.isEmpty(cancelReason)) {
                cancelOrderReasonTextView.setVisibility(View.VISIBLE);
                cancelOrderReasonTextView.setText("取消原因：" + cancelReason);
            } else {
                cancelOrderReasonTextView.setVisibility(View.GONE);
            }

        }


        // Operator 0 shows merchant-placed, 1 shows customer-placed, and any other value hides the
        // row.
        if (orderDetail.getOperator() == 0) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("下单方式：" + "商家下单");
        } else if (orderDetail.getOperator() == 1) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("下单方式：" + "顾客下单");
        } else {
            time_2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderDetail.getOrderOperator())) {
            time_3.setVisibility(View.VISIBLE);
            time_3.setText("订单操作员：" + orderDetail.getOrderOperator());
        } else {
            time_3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderDetail.getDeviceName())) {
            time_5.setVisibility(View.VISIBLE);
            time_5.setText(getString(R.string.ding_can_yuan) + orderDetail.getDeviceName());
        } else {
            time_5.setVisibility(View.GONE);
        }
        // The pay-way text is built from payWayInfos by CommonUtils; an empty result hides the
        // row.
        String payWay = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(payWay)) {
            time_6.setVisibility(View.VISIBLE);
            time_6.setText("付款方式：" + payWay);
        } else {
            time_6.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for new data. Views must already exist from onCreateView, and
     * result.getOrderDetail() must be non-null because it is read right away.
     */
    public void setData(GetHospitalOrderDetailResult result) {
        this.result = result;
        ORDER_STATUS = this.result.getOrderDetail().getOrderStatus();
        orderDetail = this.result.getOrderDetail();

        List<OrderDetailTimeDishInfo> timeDishInfos = this.result.getOrderDetail().getTimeDishInfo();
        // A null slot list or a single slot both count as single.
        if (timeDishInfos != null && timeDishInfos.size() > 1) {
            isSingle = false;
        } else {
            isSingle = true;
        }
        payWayInfos = this.result.getOrderDetail().getOrderPayWay();
        dish_count = OrderHelpUtils.getHospitalShowDishNumStr(timeDishInfos);

        // Both lists are cleared so a repeated setData fully replaces the rows rather than
        // appending.
        mList.clear();
        reduceList.clear();
        // Example: two slots, each with three dishes and no returns. mList gets 2 section rows + 6
        // dish rows = 8, and reduceList gets only its 2 section rows.
        for (int i = 0; timeDishInfos != null && i < timeDishInfos.size(); i++) {
            // Section text is the day from getBookDate, then the slot name, a comma and the slot's
            // dish count; the same three-argument constructor makes the section rows in both
            // lists.
            HospitalOrderDetailDishList hospitalOrderDetailDishList = new HospitalOrderDetailDishList(true, DateUtils.getDayTime(timeDishInfos.get(i).getBookDate()) + timeDishInfos.get(i).getTimeName() + "," + OrderHelpUtils.getHospitalDishNum(timeDishInfos.get(i).getBlock()), false);
            HospitalOrderDetailDishList hospitalOrderDetailDishList1 = new HospitalOrderDetailDishList(true, "退菜,", false);
            mList.add(hospitalOrderDetailDishList);
            reduceList.add(hospitalOrderDetailDishList1);

            // Returned dishes are copied into rows flagged with setReduce(true) and placed under
            // this slot's "退菜," row.
            for (OrderDetailDishList dishList : timeDishInfos.get(i).getReduceDishList()) {
                HospitalOrderDetailDishList list = new HospitalOrderDetailDishList(dishList);
                list.setReduce(true);
                reduceList.add(list);
            }
            // sum collects getMainAndCurrentSubPrice for this slot only. When there are several
            // slots, the running sum is stored as the subtotal on the slot's last dish info and
            // that row is flagged last; for example dishes of 1200 and 800 give 2000 on the
            // second.
            int sum = 0;
            for (int k = 0; k < timeDishInfos.get(i).getDishInfo().size(); k++) {
                sum = sum + timeDishInfos.get(i).getDishInfo().get(k).getMainAndCurrentSubPrice();
                HospitalOrderDetailDishList list = new HospitalOrderDetailDishList(timeDishInfos.get(i).getDishInfo().get(k));
                if (k == timeDishInfos.get(i).getDishInfo().size() - 1 && timeDishInfos.size() > 1) {
                    timeDishInfos.get(i).getDishInfo().get(k).setSubtotal_price(sum);
                    list.setLast(true);
                    // The last dish processed decides this visibility: with several slots it ends
                    // GONE, with one slot VISIBLE. If there are no dishes at all, it is left as it
                    // was.
                    bottom_view.setVisibility(View.GONE);
                } else {
                    bottom_view.setVisibility(View.VISIBLE);
                }
                mList.add(list);
            }
        }
        // A single row can only be a section row with no dishes, so it is dropped rather than
        // shown as an empty heading.
        if (mList.size() == 1) {
            mList.clear();
        }
        // The footer list is shown only when it has more than one row; with one slot this means at
        // least one returned dish.
        if (reduceList.size() > 1) {
            rv_reduce_list.setVisibility(View.VISIBLE);
        } else {
            rv_reduce_list.setVisibility(View.GONE);
        }
        // Adapters are notified after both lists are complete; header and footer text, which live
        // outside the lists, are filled afterwards.
        reduceAdapter.notifyDataSetChanged();
        detailAdapter.notifyDataSetChanged();
        setHospitalViewData();
        initDeliveryLayout();

    }

    /**
     * Shows contact, phone and address rows only when their data is present. If all three are
     * empty, the delivery block is hidden and timeTop is shown in its place.
     */
    public void initDeliveryLayout() {
        delivery_layout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(orderDetail.getUserName())) {//没有收货人信息
            llContact.setVisibility(View.GONE);
        } else {
            llContact.setVisibility(View.VISIBLE);
            String name = "收货人";
            if (!TextUtils.isEmpty(orderDetail.getUserName())) {//顾客姓名
                name = orderDetail.getUserName();
                if (2 == orderDetail.getSex()) {//女士
                    name += "女士";
                } else if (1 == orderDetail.getSex()) {//男士
                    name += "先生";
                }
            }
            contact_tv.setText(name);
        }
        if (TextUtils.isEmpty(orderDetail.getUserPhone())) {//没有顾客电话
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            phone_tv.setText(orderDetail.getUserPhone());
        }
        if (TextUtils.isEmpty(orderDetail.getAddress())) {
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            strAddress.setText("配送地址");
            address_tv.setText(orderDetail.getAddress());
        }
        if (llContact.getVisibility() == View.GONE && llPhone.getVisibility() == View.GONE && llAddress.getVisibility() == View.GONE) {
            delivery_layout.setVisibility(View.GONE);
            timeTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // No break here: a tap on either call layout dials userPhone.
            case R.id.call_lay:
                // 用户电话，点击直接打给用户
            case R.id.shop_phone_layout:
                CommonUtils.Mobil_call(userPhone, getContext());
                break;
            case R.id.cancel_order_tv:
                if (dialogReason != null && !dialogReason.isShowing()) {
                    dialogReason.show();
                }
                // Fetches cancel reasons first; only after they arrive does CancelOrderDialog
                // open, and a null result shows a toast instead.
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object object) {
                        if (object != null) {
                            // A local "其他原因" option is appended to the server-supplied reasons.
                            List<String> data = (List<String>) object;
                            data.add("其他原因");
                            boolean isPaid = orderDetail.getIsPay() == 1 ? true : false;

                            OrderInfo orderInfo = new OrderInfo();
                            // A single-slot order is cancelled by orderId when one is present and
                            // by batchId otherwise; a multi-slot order always uses batchId.
                            if (isSingle) {
                                if (!TextUtils.isEmpty(orderDetail.getOrderId())) {
                                    orderInfo.setOrderId(orderDetail.getOrderId());
                                } else {
                                    orderInfo.setBatchId(orderDetail.getBatchId());
                                }
                            } else {
                                orderInfo.setBatchId(orderDetail.getBatchId());
                            }
                            orderInfo.setPayAmount(orderDetail.getPayPrice());
                            orderInfo.setOrderStatus(orderDetail.getOrderStatus());
                            // dialogCancel is handed over so the cancel dialog can show it while
                            // its request runs; onCancelOrderListener dismisses it.
                            CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(getActivity(), orderInfo, onCancelOrderListener, isPaid, data, dialogCancel);
                            cancelOrderDialog.show();
                        } else {
                            Toast.makeText(getContext(), "取消失败", Toast.LENGTH_SHORT).show();
                        }
                        if (dialogReason != null && dialogReason.isShowing()) {
                            dialogReason.dismiss();
                        }
                    }
                });
                break;

            case R.id.confirm_delivery:
                new CommonDialog(getContext(), new CommonDialog.clickListener() {

                    @Override
                    public void clickSure(String clickType) {
                        // Only clickType "1" goes on to leave(); any other value does nothing.
                        if ("1".equals(clickType)) {
                            leave();
                        }
                    }
                }, "确认送达?", "", "取消", "确认").show();
                break;

            case R.id.confirm_btn://滞留订单的确认
                // Confirms a held order by orderId, with the status converted by convertToOldStatu
                // and this device's id; the result goes to onNoDeskSeatListener.
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderDetail.getOrderId());
                map.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderDetail.getOrderStatus()));
                map.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(map, onNoDeskSeatListener);
                break;

            case R.id.payee:
                // && binds tighter than ||, so this is (merchant type non-empty and equal to "20")
                // or product version "3". Those go to PaymentOrderActivity with the batchId.
                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType()) || "3".equals(new LoginValueUtils().getProductVersionId())) {
                    Intent intent = new Intent(getContext(), PaymentOrderActivity.class);
                    intent.putExtra("batchId", orderDetail.getBatchId());
                    startActivity(intent);
                } else {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    // Other logins request a payment QR link for the unpaid remainder; for example
                    // total 5000 and paid 2000 sends formatTotal(3000).
                    HttpRequest.getWXPayeeUrlForHosPital(orderDetail.getBatchId(), OrderHelpUtils.formatTotal(orderDetail.getTotalPrice() - orderDetail.getPayPrice()), commonRequestListener);
                }
                break;

            case R.id.btn_1:
                printKitchenNew();
                break;

            case R.id.btn_2:
                printCustomerNew();
                break;
        }
    }


    /**
     * Confirms delivery by sending orderId, batchId and the converted status; onRockOverListener
     * handles the reply.
     */
    private void leave() {//确认送达
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetail.getOrderId());
        map.put("batchId", orderDetail.getBatchId());
        map.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderDetail.getOrderStatus()));
        HospitalOrderHttpRequest.rockOver(map, onRockOverListener);
    }

    /**
     * Kitchen ticket: the order is converted to print data, filtered by
     * filterNotWeightDishPrintData and printed locally. The server is then told with printWhich
     * "0". Local printing does not wait for that request, and a failure is only written to the
     * print log.
     */
    private void printKitchenNew() {
        PrintData printData = QNPrintManager.parseHospitalOrderDetailToPrintData(orderDetail);
        CommonUtils.filterNotWeightDishPrintData(printData);
        QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderDetail.getOrderId());
        paramMap.put("placeDeviceId", Constant.getDeviceId());
        paramMap.put("printWhich", "0");
        paramMap.put("isFullPrint", "1");
        PrintHttpRequest.orderDetailPrint(paramMap, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + returnCode);
            }
        });
    }

    /**
     * Customer receipt: like the kitchen ticket but unfiltered and with pay ways added, and
     * printWhich "1" is sent to the server.
     */
    private void printCustomerNew() {
        PrintData printData = QNPrintManager.parseHospitalOrderDetailToPrintData(orderDetail);
        printData.setOrderPayWay(payWayInfos);
        QNPrintManager.printLocalForSmartPos(printData, 1, 0, true, false);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderDetail.getOrderId());
        paramMap.put("placeDeviceId", Constant.getDeviceId());
        paramMap.put("isFullPrint", "1");
        paramMap.put("printWhich", "1");
        PrintHttpRequest.orderDetailPrint(paramMap, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                UITools.Toast("小票打印中...");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + returnCode);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        dialogCancel = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;

        if (dialogReason != null && dialogReason.isShowing()) {
            dialogReason.dismiss();
        }
        dialogReason = null;
    }


    /**
     * The host receives response(true) after a confirm, a delivery confirmation or a cancel with
     * isModify set, and can reload the order from there.
     */
    public void setListener(CommonRequestListener listener) {
        this.listener = listener;
    }
}
