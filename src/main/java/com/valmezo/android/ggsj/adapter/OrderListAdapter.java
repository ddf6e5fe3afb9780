/*
 * Turns a list of OrderInfo records into rows of an order list, choosing from each order's status,
 * order type and pay flag which sections, labels and action buttons appear. It also wires those
 * buttons to activities, dialogs and server requests. getView reuses rows through ViewHolder and
 * hands each order to one status branch. That branch relies on shared helpers for the header, dish
 * summary, print prompt and unread dot. Server outcomes reach the list as a broadcast of
 * com.valmezo.android.ggsj.update_order_list rather than a direct refresh. Unread marks are kept
 * per order ID in NewMsgRedDotUtils; taps clear them, and notifyDataSetChanged drops marks for
 * orders no longer listed.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.ChangePriceActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.activity.ReMarkActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.dialog.SureDeliveryDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderListener;
import com.valmezo.android.ggsj.listener.OrderSendGoodsListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.PrintSelectPopupWindow;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row comes from the same item_order_list layout, and converted views are recycled. So any
 * child whose visibility, text, background or click listener a branch leaves untouched keeps what
 * the previous order on that row set. For that reason the branches below set visibility explicitly
 * on both sides of most conditions.
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Backing list. setData swaps the reference and getCount treats null as empty, but getItem and
     * the click handlers assume a non-null list and a valid index.
     */
    private List<OrderInfo> mList;
    private Context mContext;
    private CommonListener<ReletResult> mCommonListener;
    private OnPrintListener onPrintListener;
    /**
     * While true, setCustomerInfoChangeColor highlights changeColorStr inside desk and
     * order-number text, and notifyDataSetChanged leaves the stored unread marks untouched.
     */
    private boolean isSearchNow = false;
    private String changeColorStr;
    /**
     * Anchor view passed to the print-choice popup, which is shown when the order being printed
     * has sub-orders.
     */
    private View mView;

    private BaseDialogCallback dialogCallback;

    /**
     * Passed to OrderHttpRequest.rockOver by the finish, confirm-arrived and confirm-pickup
     * buttons.
     */
    private OnHttpRequestListener onRockOverListener;
    /**
     * Passed to OrderHttpRequest.noDeskSeat when the seat button is tapped and the login does not
     * distinguish tables.
     */
    private OnNoDeskSeatListener onNoDeskSeatListener;

    /**
     * Read once in the constructor from the "pay" function right and never refreshed afterwards.
     * It gates the collect-payment buttons and the paid/unpaid amount block in setOrderData.
     */
    private boolean hasPayRight = false;
    /**
     * Reassigned on every cancel click and handed to the CancelOrderDialog created for that click.
     */
    private OnCancelOrderListener onCancelOrderListener;
    /**
     * A single popup is reused for every row. PrintOnClickListener reloads it with the clicked
     * order before showing it.
     */
    private PrintSelectPopupWindow popup;
    private Resources res;

    private final int ORDER_ITEM = 0;
    private final int BEACH_ITEM = 1;
    private final int TOTAL_ITEM = 2;

    private CommonListener callPhoneListener;
    /**
     * Maps a BaseInfo reply to a toast. According to their toasts, codes "00", "03", "04" and "05"
     * mean success, abnormal status, already paid and already cancelled. All four broadcast
     * update_order_list so the list reloads with the order's current state. Any other code, or a
     * null reply, shows only the generic failure toast and leaves the list unchanged.
     */
    private CommonRequestListener myListener = new CommonRequestListener() {
        @Override
        public void response(Object object) {
            if (object != null) {
                BaseInfo baseInfo = (BaseInfo) object;
                if ("00".equals(baseInfo.getReturnCode())) {
                    //操作成功,刷新订单列表
                    UITools.Toast("操作成功");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else if ("03".equals(baseInfo.getReturnCode())) {
                    //操作失败,订单状态异常
                    UITools.Toast("操作失败，订单状态异常");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else if ("04".equals(baseInfo.getReturnCode())) {
                    UITools.Toast("操作失败，订单已支付");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else if ("05".equals(baseInfo.getReturnCode())) {
                    UITools.Toast("操作失败，订单已取消");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else {
                    UITools.Toast("操作失败");
                }
            } else {
                //操作失败
                UITools.Toast("操作失败");
            }
        }
    };
    /**
     * Holds the unread marks keyed by order ID. setRedDot reads it, and the header, row-group and
     * seat handlers delete from it.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;
    private OrderArrangeRiderListener orderArrangeRiderListener;
    private OrderSendGoodsListener orderSendGoodsListener;

    /**
     * The context must be able to start activities, and CancelOrderOnclickListener also casts it
     * to Activity. The three loading dialogs are built here once, so later clicks show and dismiss
     * the same instances instead of creating new ones.
     */
    public OrderListAdapter(Context context, OnHttpRequestListener onRockOverListener, OnNoDeskSeatListener onNoDeskSeatListener,
                            OnPrintListener onPrintListener, CommonListener<ReletResult> commonListener, View view) {
        mContext = context;
        res = mContext.getResources();
        this.onRockOverListener = onRockOverListener;
        this.onNoDeskSeatListener = onNoDeskSeatListener;
        this.onPrintListener = onPrintListener;
        this.mCommonListener = commonListener;
        mView = view;
        this.popup = new PrintSelectPopupWindow(mContext, onPrintListener);
        mList = new ArrayList<>();
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        newMsgRedDotUtils = new NewMsgRedDotUtils(context);
        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
        dialogCancel = UITools.createLoadingDialog(mContext, "正在取消订单,请稍候...", false);
        sureOrderDialog = UITools.createLoadingDialog(mContext, "正在确认订单,请稍候...", false);
    }

    /**
     * Replaces the list reference without refreshing. Callers must follow with
     * notifyDataSetChanged, which also prunes unread marks against the new list.
     */
    public void setData(List<OrderInfo> list) {
        mList = list;
    }
    public void setIsSearchNow(boolean isSearchNow) {
        this.isSearchNow = isSearchNow;
    }
    /**
     * Keyword highlighted while searching. If it is null or absent from the text,
     * setCustomerInfoChangeColor falls back to plain text.
     */
    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }
    /**
     * Passed to every OrderHttpRequest call made from row buttons (rockOver, sendGoods and
     * noDeskSeat).
     */
    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Told the chosen phone number on every call tap, whether or not the call can actually be
     * placed.
     */
    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Used by the arrange-rider button in setArrive, so it must be set before that button can be
     * tapped.
     */
    public void setOrderArrangeRiderListener(OrderArrangeRiderListener orderArrangeRiderListener) {
        this.orderArrangeRiderListener = orderArrangeRiderListener;
    }

    /**
     * Passed to OrderHttpRequest.sendGoods from the send-goods button on channel 2 delivery
     * orders.
     */
    public void setOrderSendGoodsListener(OrderSendGoodsListener orderSendGoodsListener) {
        this.orderSendGoodsListener = orderSendGoodsListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item ID, so IDs do not follow an order when the list is
        // reordered or replaced.
        return i;
    }
    /**
     * Both dialogs are used by CancelOrderOnclickListener: the first while cancel reasons load,
     * the second handed to CancelOrderDialog and dismissed when the cancel result arrives.
     */
    private Dialog dialogGetReasons;
    private Dialog dialogCancel;
    /**
     * 加载订单对话框
     */
    private Dialog sureOrderDialog;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates item_order_list only when no recycled view is given, storing the ViewHolder as
        // the view's tag so the child lookups happen once per row. The listeners set below capture
        // position and call getItem when tapped. They therefore act on whatever order sits at that
        // index at click time, not necessarily the one bound here.
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Call icons are hidden on the intelligent POS device type reported by CommonUtils and
        // shown otherwise. Both branches set them because a recycled row keeps the previous state.
        if (CommonUtils.isIntelligentPos()) {
            holder.imv_call_1.setVisibility(View.GONE);
            holder.imv_call_2.setVisibility(View.GONE);
        } else {
            holder.imv_call_1.setVisibility(View.VISIBLE);
            holder.imv_call_2.setVisibility(View.VISIBLE);
        }
        holder.call_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order type "1" with delivery info dials the delivery contact's phone; every
                // other order dials the user's phone. The number goes to callPhoneListener before
                // the permission check, so the listener hears every tap even when no call is
                // placed.
                String phone;
                if (((OrderInfo) getItem(position)).getDeliveryInfo() != null
                        && "1".equals(((OrderInfo) getItem(position)).getOrderType())) {
                    phone = ((OrderInfo) getItem(position)).getDeliveryInfo().getPhone();
                } else {
                    phone = ((OrderInfo) getItem(position)).getUserPhone();
                }
                if (callPhoneListener != null) {
                    callPhoneListener.response(phone);
                }
                // The call is placed only if CALL_PHONE is already granted. Otherwise a toast asks
                // for the permission and nothing is requested from here.
                if (ContextCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.Mobil_call(phone, mContext);
                } else {
                    UITools.makeToast("请授权拨打电话权限", mContext);
                }
            }
        });
        // Same number choice and permission check as call_lay, for the call button in the center
        // row that setTopInfo shows when a desk label exists.
        holder.call_lay_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone;
                if (((OrderInfo) getItem(position)).getDeliveryInfo() != null
                        && "1".equals(((OrderInfo) getItem(position)).getOrderType())) {
                    phone = ((OrderInfo) getItem(position)).getDeliveryInfo().getPhone();
                } else {
                    phone = ((OrderInfo) getItem(position)).getUserPhone();
                }
                if (callPhoneListener != null) {
                    callPhoneListener.response(phone);
                }
                if (ContextCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.Mobil_call(phone, mContext);
                } else {
                    UITools.makeToast("请授权拨打电话权限", mContext);
                }
            }
        });

        // Callback from the custom row group. It clears the stored mark for this order and hides
        // the dot that setRedDot stored as top_lay's tag. When the tag is null there is nothing to
        // hide and only the stored mark is removed.
        holder.ll_root.setListener(new OrderListAdapterViewGroup.listener() {
            @Override
            public void callBack() {
                String orderId = ((OrderInfo) getItem(position)).getOrderId();
                newMsgRedDotUtils.deletDataByOrderId(orderId);
                ImageView redDot = (ImageView) holder.top_lay.getTag();
                if (redDot != null) {
                    redDot.setVisibility(View.GONE);
                }
            }
        });

        final OrderInfo info = (OrderInfo) getItem(position);
        final int status = info.getOrderStatus();
        // Status 0 uses the change-price body (ll_change_price) instead of the normal order body.
        // A shop login hides the change-price button and shows the cancel button in its place.
        if (info.getOrderStatus() == 0) {
            holder.ll_root.setVisibility(View.VISIBLE);
            if (new LoginValueUtils().isShop()) {
                holder.ll_change_price.setVisibility(View.VISIBLE);
                holder.btn_change_price.setVisibility(View.GONE);
                holder.btn_cancel_order.setVisibility(View.VISIBLE);
            } else {
                holder.ll_change_price.setVisibility(View.VISIBLE);
            }
            holder.ll_order.setVisibility(View.GONE);
            holder.out_lay.setVisibility(View.GONE);
            setEntMemberWaitChangePrice(holder, position);
            setRedDot(holder, position);
        } else {
            // For any other status, stop a countdown that may still be running on this recycled
            // row's change-price view, switch to the normal body, and make the header open the
            // order detail screen.
            holder.ll_root.setVisibility(View.VISIBLE);
            holder.not_ent_member.closeCountDown();
            holder.ll_change_price.setVisibility(View.GONE);
            holder.ll_order.setVisibility(View.VISIBLE);
            holder.out_lay.setVisibility(View.VISIBLE);
            holder.top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orderId = ((OrderInfo) getItem(position)).getOrderId();
                    newMsgRedDotUtils.deletDataByOrderId(orderId);
                    ImageView redDot = (ImageView) view.getTag();
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
                    mContext.startActivity(OrderDetailActivity.newIntent(orderId, ""));
                }
            });

            // setOrderData fills the parts shared by all statuses first; the branch below then
            // sets status text, times and buttons. Status 2 shows the in-progress actions, 1 the
            // seat confirmation, 3 and 4 the finished layout, and 5 the out-for-delivery or
            // awaiting-pickup state.
            setOrderData((OrderInfo) getItem(position), holder);
            if (status == 2) {
                setArrive(holder, position);
                setRedDot(holder, position);
            } else if (info.getOrderStatus() == 0) {
                setNoSeatOrNoEat(holder, position);
            } else if (info.getOrderStatus() == 1) {
                setNoSeatOrNoEat(holder, position);
                setRedDot(holder, position);
            } else if (status == 3 || status == 4) {
                setFinish(holder, position);
            } else if (info.getOrderStatus() == 5) {
                // Status 5 hides remarks. For order type "1" the address and action rows show:
                // method 1 (text "配送中") goes through setDelivering, and method 2 (text "待自提")
                // hides every action button. Other order types hide both the address row and the
                // action row.
                holder.remark_lay.setVisibility(View.GONE);
                if ("1".equals(info.getOrderType())) {
                    holder.order_time.setVisibility(View.GONE);
                    holder.address_msg_layout.setVisibility(View.VISIBLE);
                    holder.btn_lay.setVisibility(View.VISIBLE);
                    if (info.getDeliveryInfo().getDeliveryMethod() == 1) {
                        holder.delivery_status.setText("配送中");
                        setDelivering(holder, info);
                    } else if (info.getDeliveryInfo().getDeliveryMethod() == 2) {
                        holder.delivery_status.setText("待自提");
                        holder.print_sign.setVisibility(View.GONE);
                        holder.left_lay.setVisibility(View.GONE);
                        holder.btn_add_dish.setVisibility(View.GONE);
                        holder.right_lay.setVisibility(View.GONE);
                        holder.tvArrangeRider.setVisibility(View.GONE);
                        holder.tvSendGoods.setVisibility(View.GONE);
                        holder.confirm_arrived_tv.setVisibility(View.GONE);
                    }

                    // Pay flag "03" adds a green collect-payment button and hides confirm-arrived.
                    // Other flags hide it and restore the blue background, because the background
                    // persists on recycled rows.
                    if ("03".equals(info.getPayFlag())) {
                        holder.btn_get_price.setVisibility(View.VISIBLE);
                        holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener(info));
                        holder.btn_get_price.setBackgroundResource(R.drawable.green_sure_selector);
                        holder.confirm_arrived_tv.setVisibility(View.GONE);
                    } else {
                        holder.btn_get_price.setVisibility(View.GONE);
                        holder.btn_get_price.setBackgroundResource(R.drawable.button_rect_blue_selector);
                    }
                } else {
                    holder.address_msg_layout.setVisibility(View.GONE);
                    holder.order_time.setVisibility(View.VISIBLE);
                    holder.btn_lay.setVisibility(View.GONE);
                }
                holder.bottom_lay.setVisibility(View.VISIBLE);
                holder.seat_lay.setVisibility(View.GONE);
                setDishText(holder.dish_info, info);
            }
        }

        // icon_pay_delivery appears only for order type "1" with pay type 2, and every other case
        // hides it explicitly.
        if ("1".equals(info.getOrderType())) {
            if (info.getPayType() == 2) {
                holder.icon_pay_delivery.setVisibility(View.VISIBLE);
            } else {
                holder.icon_pay_delivery.setVisibility(View.GONE);
            }
        } else {
            holder.icon_pay_delivery.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fills the header icon, member dot, header text, pay badge, dish count, total and money
     * lines. Sources "100" and "101" get their own icon before any type check. Order type "1"
     * picks its icon by delivery method, and other types use the plain order icon.
     */
    private void setOrderData(OrderInfo info, final ViewHolder holder) {
        if ("100".equals(info.getOrderSource()) || "101".equals(info.getOrderSource())) {
            holder.icon.setImageResource(R.mipmap.order_from_nuomi);
        } else {
            if ("1".equals(info.getOrderType())) {
                if (info.getDeliveryInfo().getDeliveryMethod() == 1) {
                    holder.icon.setImageResource(R.mipmap.ico_sending);
                } else if (info.getDeliveryInfo().getDeliveryMethod() == 2) {
                    holder.icon.setImageResource(R.mipmap.ico_ziti);
                }
            } else {
                holder.icon.setImageResource(R.mipmap.order_icon);
            }
        }
        // The member dot follows isMemberUser on every bind, so a recycled row never keeps a
        // previous member's dot.
        holder.iconMemberDot.setVisibility(info.isMemberUser()?View.VISIBLE:View.GONE);
        setTopInfo(holder, info);
        setPayFlag(holder.iv_pay_flag, info);
        holder.third_lay.setVisibility(View.VISIBLE);
        setDishNumAndPrice(holder.dish_num, holder.order_summary_price, info);
        // Delivery orders show an address line for method 1 and a pickup time for method 2. When
        // both address and house number are empty the line reads as abnormal; otherwise the two
        // are joined with no separator. For example, address "X Road" and house number "5" give
        // "配送地址:X Road5".
        if ("1".equals(info.getOrderType())) {
            DeliveryInfo deliveryInfo = info.getDeliveryInfo();
            holder.ll_money.setVisibility(View.VISIBLE);
            holder.tv_still_need_pay.setVisibility(View.VISIBLE);
            holder.tv_actual_pay.setVisibility(View.VISIBLE);
            if (null != deliveryInfo) {
                if (deliveryInfo.getDeliveryMethod() == 1) {
                    if (TextUtils.isEmpty(deliveryInfo.getAddress()) &&
                            TextUtils.isEmpty(deliveryInfo.getHouseNumber())) {
                        holder.delivery_address_tv.setText("配送地址:异常");
                    } else {
                        String address = TextUtils.isEmpty(deliveryInfo.getAddress()) ? "" : deliveryInfo.getAddress();
                        String houseNum = TextUtils.isEmpty(deliveryInfo.getHouseNumber()) ? "" : deliveryInfo.getHouseNumber();
                        holder.delivery_address_tv.setText("配送地址:" + address + houseNum);
                    }
                } else if (deliveryInfo.getDeliveryMethod() == 2) {
                    if (!TextUtils.isEmpty(deliveryInfo.getPrepDeliveryTime())) {
                        holder.delivery_address_tv.setText("自取时间:" + deliveryInfo.getPrepDeliveryTime());
                    } else {
                        holder.delivery_address_tv.setText("自取时间:异常");
                    }
                }
            }
        }
        // The pay right overrides the visibility set just above. With it, the money block shows
        // and the still-to-pay line starts hidden; flag "03" then shows the unpaid text, coloured
        // print_color only while the status is neither 3 nor 4. Without the right, the whole money
        // block is hidden, even for delivery orders.
        if (hasPayRight) {
            holder.ll_money.setVisibility(View.VISIBLE);
            holder.tv_still_need_pay.setVisibility(View.GONE);
            if ("03".equals(info.getPayFlag())) {
                holder.tv_actual_pay.setText("顾客未支付");
                if (4 != info.getOrderStatus() && 3 != info
                        .getOrderStatus()) {
                    holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.print_color));
                } else {
                    holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                }
            } else {
                // Every flag other than "03" shows the paid amount. Only flag "02" on an order
                // that is neither status 3 nor 4 adds the remaining amount from getUnPayAmount.
                holder.tv_actual_pay.setText("顾客已付：￥ " +
                        OrderHelpUtils.formatTotal(info.getPayAmount()));
                holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                if ("02".equals(info.getPayFlag())) {
                    if (4 != info.getOrderStatus() && 3 != info
                            .getOrderStatus()) {
                        holder.tv_still_need_pay.setVisibility(View.VISIBLE);
                        holder.tv_still_need_pay.setText("仍需支付：￥ " +
                                OrderHelpUtils.formatTotal(info.getUnPayAmount()));
                    } else {
                        holder.tv_still_need_pay.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            holder.ll_money.setVisibility(View.GONE);
        }
    }

    /**
     * The badge is hidden for status 3, status 4 and order type "1". Otherwise an order that
     * CommonUtils.getIsNotWeighDish flags shows the not-weighed icon regardless of pay flag.
     * Failing that, flags "01", "02" and "03" pick the all-paid, part-paid and unpaid icons, and
     * any other flag hides the badge.
     */
    private void setPayFlag(ImageView iv_pay_flag, OrderInfo info) {
        if (3 == info.getOrderStatus() || 4 == info.getOrderStatus() ||
                "1".equals(info.getOrderType())) {
            iv_pay_flag.setVisibility(View.GONE);
        } else {
            iv_pay_flag.setVisibility(View.VISIBLE);
            if (CommonUtils.getIsNotWeighDish(info)) {
                iv_pay_flag.setImageResource(R.mipmap.have_no_weigh_icon);
            } else {
                if ("01".equals(info.getPayFlag())) {
                    iv_pay_flag.setImageResource(R.mipmap.pay_all);//全部已付
                } else if ("02".equals(info.getPayFlag())) {
                    iv_pay_flag.setImageResource(R.mipmap.pay_little);//部分已付
                } else if ("03".equals(info.getPayFlag())) {
                    iv_pay_flag.setImageResource(R.mipmap.pay_no);//未付
                } else {
                    iv_pay_flag.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 设置企业会员未改价订单
     */
    private void setEntMemberWaitChangePrice(final ViewHolder holder, final int position) {
        // Fills the status-0 change-price body: header through setTopInfo, update time when
        // present, and the dish count and total in dish_num_2 and no_order. The pay badge is
        // hidden.
        final OrderInfo info = (OrderInfo) getItem(position);
        holder.icon.setImageResource(R.mipmap.change_price);
        holder.status.setText("未下单");
        setTopInfo(holder, info);
        holder.iv_pay_flag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getUpdateTime())) {
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(info.getUpdateTime()));
        } else {
            holder.order_time.setVisibility(View.GONE);
        }
        //dishNum
        holder.dish_num_2.setText(OrderHelpUtils.getShowDishNumStr(info));
        holder.no_order.setText("￥" + OrderHelpUtils.formatTotal(info.getSummaryPriceByFen()));
        // Header tap ignores rapid repeats, clears the unread mark and opens ChangePriceActivity
        // for the order at this position. For a shop login this listener is replaced below,
        // because the later setOnClickListener call wins, so shops open the order detail instead.
        holder.top_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                String orderId = ((OrderInfo) getItem(position)).getOrderId();
                newMsgRedDotUtils.deletDataByOrderId(orderId);
                ImageView redDot = (ImageView) view.getTag();
                if (redDot != null) {
                    redDot.setVisibility(View.GONE);
                }
                mContext.startActivity(ChangePriceActivity.newIntent((OrderInfo) getItem(position)));
            }
        });
        holder.btn_change_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(ChangePriceActivity.newIntent((OrderInfo) getItem(position)));
            }
        });
        // Cancel is wired for every login, but getView sets this button visible only in its shop
        // branch.
        holder.btn_cancel_order.setOnClickListener(new CancelOrderOnclickListener(info));
        if (new LoginValueUtils().isShop()) {
            holder.top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    String orderId = ((OrderInfo) getItem(position)).getOrderId();
                    newMsgRedDotUtils.deletDataByOrderId(orderId);
                    ImageView redDot = (ImageView) view.getTag();
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
                    mContext.startActivity(OrderDetailActivity.newIntent(orderId, ""));
                }
            });
        }
    }

    private void setArrive(final ViewHolder holder, final int position) {
        // Row for status 2. Delivery orders take their status text from the delivery method. Other
        // orders show "进行中" for industry "11" and "就餐中" otherwise. The method then fills the
        // arrival time and remarks, chooses buttons by operator and pay flag, and lets sources
        // "100"/"101" override that choice at the end.
        final OrderInfo info = (OrderInfo) getItem(position);
        List<OrderInfo> subOrderList = info.getSubOrderList();
        if ("1".equals(info.getOrderType())) {
            if (info.getDeliveryInfo().getDeliveryMethod() == 1) {
                holder.delivery_status.setText("已接单");
            } else if (info.getDeliveryInfo().getDeliveryMethod() == 2) {
                holder.delivery_status.setText("待自提");
            }
        } else {
            if ("11".equals(new LoginValueUtils().getIndustryId())) {
                holder.status.setText("进行中");
            } else {
                holder.status.setText("就餐中");
            }
        }
        // order_time is filled here, but for order type "1" it is hidden just below, and
        // shop_order_time inside the address row carries the time instead.
        if (!TextUtils.isEmpty(info.getArrivedTime())) {
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));
        } else {
            holder.order_time.setVisibility(View.GONE);
        }
        if ("1".equals(info.getOrderType())) {
            holder.order_time.setVisibility(View.GONE);
            holder.address_msg_layout.setVisibility(View.VISIBLE);
        } else {
            holder.address_msg_layout.setVisibility(View.GONE);
        }
        holder.bottom_lay.setVisibility(View.VISIBLE);
        setDishText(holder.dish_info, info);
        holder.remark_lay.setVisibility(View.VISIBLE);
        holder.remark_lay.setTag(info);
        // The listener reads the order from the view's tag, set on the line above, so a recycled
        // remark row always opens the order last bound to it.
        holder.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, ReMarkActivity.class);
                OrderInfo orderInfo = (OrderInfo) view.getTag();
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("customer_remark", orderInfo.getRemark());
                intent.putExtra("note", orderInfo.getNote());
                intent.putExtra("servingInfo", orderInfo.getServingInfo());
                intent.putExtra("servingId", orderInfo.getServingId());
                mContext.startActivity(intent);
            }
        });
        // Joins serving info and note with a space, then places the customer remark on a line
        // above them. For example, remark "R", serving info "S" and note "N" give "R\nS N"; only a
        // note "N" gives "N"; all empty shows "无".
        String dishOrderRemark = "";
        String servingInfo = "";
        String note = "";
        if (!TextUtils.isEmpty(info.getServingInfo())) {
            servingInfo = info.getServingInfo();
        }
        dishOrderRemark = servingInfo;
        if (!TextUtils.isEmpty(dishOrderRemark) && !TextUtils.isEmpty(info.getNote())) {
            dishOrderRemark = dishOrderRemark + " ";
        }
        if (!TextUtils.isEmpty(info.getNote())) {
            note = info.getNote();
        }
        dishOrderRemark = dishOrderRemark + note;

        String customerRemark = "";
        if (!TextUtils.isEmpty(info.getRemark())) {
            customerRemark = info.getRemark();
        }
        if (!TextUtils.isEmpty(dishOrderRemark) && !TextUtils.isEmpty(customerRemark)) {
            customerRemark = customerRemark + "\n";
        }
        customerRemark = customerRemark + dishOrderRemark;

        if (TextUtils.isEmpty(customerRemark)) {
            holder.remark.setText("无");
        } else {
            holder.remark.setText(customerRemark);
        }
        // Resets confirm-arrived, arrange-rider, send-goods and the seat row, so the branches
        // below only turn on what they need on a recycled row.
        holder.confirm_arrived_tv.setVisibility(View.GONE);
        holder.out_lay.setVisibility(View.VISIBLE);
        holder.btn_lay.setVisibility(View.VISIBLE);
        holder.seat_lay.setVisibility(View.GONE);
        holder.tvArrangeRider.setVisibility(View.GONE);
        holder.tvSendGoods.setVisibility(View.GONE);
        // Operator "0" (merchant-confirmed dining, per the comment below). A fully paid order
        // ("01") gets only the finish button plus the print prompt from showPrint. Any other flag
        // hides the print prompt and finish, and offers collect payment (with the pay right) and
        // add-dish.
        if ("0".equals(info.getOperator())) {
            //商家确认就餐
            if ("01".equals(info
                    .getPayFlag())) {
                holder.btn_get_price.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.VISIBLE);
                holder.right_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isFastClick()) {
                            return;
                        }
                        OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                    }
                });
                showPrint(holder, info, subOrderList);
            } else {
                holder.print_sign.setVisibility(View.GONE);
                holder.left_lay.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.GONE);
                if (hasPayRight) {
                    holder.btn_get_price.setVisibility(View.VISIBLE);
                    holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener
                            (info));
                } else {
                    holder.btn_get_price.setVisibility(View.GONE);
                }
                holder.btn_add_dish.setVisibility(View.VISIBLE);
                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(info));
            }
        } else {
            // Other operators with a paid ("01") or unpaid ("03") order. Delivery orders get
            // pickup or delivery confirmation. Channel 1 shows confirm-arrived plus arrange-rider
            // when status is 2, while channel 2 shows send-goods instead. Listeners are attached
            // to all three buttons regardless of which ones are visible.
            if ("01".equals(info.getPayFlag()) || "03".equals(info.getPayFlag())) {
                holder.btn_get_price.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                if ("1".equals(info.getOrderType())) {
                    holder.right_lay.setVisibility(View.GONE);
                    holder.btn_add_dish.setVisibility(View.GONE);
                    if (info.getDeliveryInfo().getDeliveryMethod() == 2) {
                        holder.confirm_arrived_tv.setText("确认取货");
                        holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                    } else if (info.getDeliveryInfo().getDeliveryMethod() == 1) {
                        holder.confirm_arrived_tv.setText("确认送达");
                        if (info.getDeliveryInfo().getDeliveryChannel() == 1) {
                            holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                            holder.tvSendGoods.setVisibility(View.GONE);
                            if (2 == info.
                                    getOrderStatus()) {
                                holder.tvArrangeRider.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvArrangeRider.setVisibility(View.GONE);
                            }
                        } else if (info.getDeliveryInfo().getDeliveryChannel() == 2) {
                            holder.tvSendGoods.setVisibility(View.VISIBLE);
                            holder.confirm_arrived_tv.setVisibility(View.GONE);
                            holder.tvArrangeRider.setVisibility(View.GONE);
                        }
                        holder.tvArrangeRider.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Relies on orderArrangeRiderListener having been set through
                                // setOrderArrangeRiderListener.
                                orderArrangeRiderListener.arrangeRider(info.getOrderId());
                            }
                        });
                        holder.tvSendGoods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (CommonUtils.isFastClick()) {
                                    return;
                                }
                                OrderHttpRequest.sendGoods(info.getOrderId(), dialogCallback, orderSendGoodsListener);
                            }
                        });
                        holder.confirm_arrived_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When preference never_warn equals "1", the confirmation dialog
                                // is skipped and rockOver runs at once. Otherwise
                                // SureDeliveryDialog asks first and only choice 1 proceeds. Pickup
                                // orders (method 2) switch the dialog to its self-pickup wording.
                                if ("1".equals(PreferenceUtils.getInstance(mContext).get
                                        ("never_warn"))) {
                                    if (CommonUtils.isFastClick()) {
                                        return;
                                    }
                                    OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                                } else {
                                    SureDeliveryDialog dialog = new SureDeliveryDialog(mContext)
                                            .setOnClickListener(new CommonListener<Integer>() {
                                                @Override
                                                public void response(Integer which) {
                                                    if (1 == which) {
                                                        if (CommonUtils.isFastClick()) {
                                                            return;
                                                        }
                                                        OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                                                    }
                                                }
                                            });
                                    if (info.getDeliveryInfo().getDeliveryMethod() == 2) {
                                        dialog.setTakeBySelfTxt();
                                    }
                                    dialog.show();
                                }
                            }
                        });
                    }

                    // Flag "03" shows the green collect-payment button and hides confirmation.
                    // Otherwise the button is hidden and the blue background restored, because the
                    // background persists on recycled rows.
                    if ("03".equals(info.getPayFlag())) {//货到付款
                        holder.btn_get_price.setVisibility(View.VISIBLE);
                        holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener
                                (info));
                        holder.btn_get_price.setBackgroundResource(R.drawable.green_sure_selector);
                        holder.confirm_arrived_tv.setVisibility(View.GONE);
                    } else {
                        holder.btn_get_price.setVisibility(View.GONE);
                        holder.btn_get_price.setBackgroundResource(R.drawable.button_rect_blue_selector);
                    }
                } else {
                    // Non-delivery orders: unpaid ("03") shows collect payment instead of finish,
                    // and paid shows finish.
                    holder.confirm_arrived_tv.setVisibility(View.GONE);
                    if ("03".equals(info.getPayFlag())) {
                        holder.right_lay.setVisibility(View.GONE);
                        holder.btn_get_price.setVisibility(View.VISIBLE);
                        holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener
                                (info));
                    } else {
                        holder.btn_get_price.setVisibility(View.GONE);
                        holder.right_lay.setVisibility(View.VISIBLE);
                        holder.right_lay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (CommonUtils.isFastClick()) {
                                    return;
                                }
                                OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                            }
                        });
                    }
                }
            } else if ("02".equals(info.getPayFlag())) {
                // Part-paid ("02"): shops also get the confirm button with the same never_warn
                // check, and collect payment follows the pay right.
                holder.right_lay.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                if (new LoginValueUtils().isShop()) {
                    holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                    holder.confirm_arrived_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                                if (CommonUtils.isFastClick()) {
                                    return;
                                }
                                OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                            } else {
                                new SureDeliveryDialog(mContext)
                                        .setOnClickListener(new CommonListener<Integer>() {
                                            @Override
                                            public void response(Integer which) {
                                                if (1 == which) {
                                                    if (CommonUtils.isFastClick()) {
                                                        return;
                                                    }
                                                    OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                                                }
                                            }
                                        }).show();
                            }
                        }
                    });
                }
                if (hasPayRight) {
                    holder.btn_get_price.setVisibility(View.VISIBLE);
                    holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener(info));
                } else {
                    holder.btn_get_price.setVisibility(View.GONE);
                }
            } else {
                // Any other pay flag shows only the finish button.
                holder.btn_get_price.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.VISIBLE);
                holder.right_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isFastClick()) {
                            return;
                        }
                        OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                    }
                });
            }
            // showPrint may hide its prompt when arrange-rider is visible, so it has to run after
            // the buttons above have been set.
            showPrint(holder, info, subOrderList);
        }
        // Sources "100" and "101" always end with just the finish button, overriding every branch
        // above. The print prompt left by showPrint stays as it was.
        if ("100".equals(info.getOrderSource()) || "101".equals(info.getOrderSource())) {
            holder.btn_get_price.setVisibility(View.GONE);
            holder.btn_add_dish.setVisibility(View.GONE);
            holder.right_lay.setVisibility(View.VISIBLE);
            holder.right_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                }
            });
        }
    }

    /**
     * Shows the unprinted-ticket prompt and print button. When nothing is left to print, it shows
     * the add-dish button for orders that are not type "1" instead. Without print permission the
     * prompt is hidden outright, and add-dish is shown only for orders that are not type "1".
     */
    private void showPrint(ViewHolder holder, OrderInfo info, List<OrderInfo> subOrderList) {
        if (!CompanyRightUtils.hasPrintPermission()) {
            holder.print_sign.setVisibility(View.GONE);
            holder.left_lay.setVisibility(View.GONE);
            if (!"1".equals(info.getOrderType())) {
                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(info));
                holder.btn_add_dish.setVisibility(View.VISIBLE);
            } else {
                holder.btn_add_dish.setVisibility(View.GONE);
            }
        } else if (info.getPrint().equals("0")) {
            //整个没有打印过
            holder.print_sign.setVisibility(View.VISIBLE);
            holder.left_lay.setVisibility(View.VISIBLE);
            if ("1".equals(info.getOrderType())) {
                holder.left_txt.setText("打印配货单");
                holder.print_sign.setText("配货单未打印");
            } else {
                holder.left_txt.setText("打印厨房单");
                holder.print_sign.setText("厨房单未打印");
            }
            holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
            holder.left_lay.setOnClickListener(new PrintOnClickListener(info));
            // When setArrive has already shown the arrange-rider button, the print prompt and
            // button are hidden again.
            if (holder.tvArrangeRider.getVisibility() == View.VISIBLE) {
                holder.print_sign.setVisibility(View.GONE);
                holder.left_lay.setVisibility(View.GONE);
            }
        } else {
            // The parent is printed, so scan the sub-orders for the first with print "0", show the
            // prompt and return at once. Reaching the last sub-order without a hit hides the
            // prompt and offers add-dish. For example, sub flags "1","0","1" stop at index 1,
            // while "1","1" reach index 1 and hide the prompt.
            if (subOrderList != null && subOrderList.size() > 0) {
                //分单没有全部打印
                for (int i = 0; i < subOrderList.size(); i++) {
                    if (subOrderList.get(i).getPrint().equals("0")) {
                        holder.print_sign.setVisibility(View.VISIBLE);
                        holder.left_lay.setVisibility(View.VISIBLE);
                        holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
                        if ("1".equals(info.getOrderType())) {
                            holder.left_txt.setText("打印配货单");
                            holder.print_sign.setText("配货单未打印");
                        } else {
                            holder.left_txt.setText("打印厨房单");
                            holder.print_sign.setText("厨房单未打印");
                        }
                        holder.left_lay.setOnClickListener(new PrintOnClickListener(info));
                        return;
                    }
                    if (i == subOrderList.size() - 1) {
                        holder.print_sign.setVisibility(View.GONE);
                        holder.left_lay.setVisibility(View.GONE);
                        if (!"1".equals(info.getOrderType())) {
                            holder.btn_add_dish.setVisibility(View.VISIBLE);
                            holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(info));
                        }
                    }
                }
            } else {
                holder.print_sign.setVisibility(View.GONE);
                holder.left_lay.setVisibility(View.GONE);
                if (!"1".equals(info.getOrderType())) {
                    holder.btn_add_dish.setVisibility(View.VISIBLE);
                    holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(info));
                }
            }
        }
    }

    /**
     * Row for orders awaiting seat confirmation. Statuses 1 and 0 show "等待确认" and use the confirm
     * icon for orders that are not type "1"; any other status blanks the status text. The seat row
     * with confirm and cancel replaces the action row.
     */
    private void setNoSeatOrNoEat(final ViewHolder holder, int position) {
        new LoginValueUtils();
        final OrderInfo info = (OrderInfo) getItem(position);
        if (info.getOrderStatus() == 1) {
            holder.status.setText("等待确认");
            holder.delivery_status.setText("等待确认");
            if (!"1".equals(info.getOrderType())) {
                holder.icon.setImageResource(R.mipmap.ico_sure_order);
            }
        } else if (info.getOrderStatus() == 0) {
            holder.status.setText("等待确认");
            holder.delivery_status.setText("等待确认");
            if (!"1".equals(info.getOrderType())) {
                holder.icon.setImageResource(R.mipmap.ico_sure_order);
            }
        } else {
            holder.status.setText("");

        }

        if ("1".equals(info.getOrderType())) {
            holder.order_time.setVisibility(View.GONE);
            holder.address_msg_layout.setVisibility(View.VISIBLE);
        } else {
            holder.address_msg_layout.setVisibility(View.GONE);
            holder.order_time.setVisibility(View.VISIBLE);
        }
        // Time source: status 1 with a user-seated time uses that time, and status 0 uses the
        // creation time. Delivery orders otherwise put the creation time in shop_order_time only,
        // and anything else hides order_time.
        if (info.getOrderStatus() == 1 &&
                !TextUtils.isEmpty(info.getUserClickSeatedTime())) {
            holder.order_time.setText(DateUtils.getMealTime(info.getUserClickSeatedTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getUserClickSeatedTime()));
        } else if (info.getOrderStatus() == 0 && !TextUtils.isEmpty(info
                .getCreateTime())) {
            holder.order_time.setText(DateUtils.getMealTime(info.getCreateTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getCreateTime()));
        } else if("1".equals(info.getOrderType())
                && !TextUtils.isEmpty(info.getCreateTime())){
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getCreateTime()));
        }else {
            holder.order_time.setVisibility(View.GONE);
        }

        holder.bottom_lay.setVisibility(View.VISIBLE);
        setDishText(holder.dish_info, info);

        holder.remark_lay.setVisibility(View.VISIBLE);
        // ReMarkActivity receives the order ID, the customer remark, note, serving info and
        // serving ID as separate extras.
        holder.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReMarkActivity.class);
                intent.putExtra("orderId", info.getOrderId());
                intent.putExtra("customer_remark", info.getRemark());
                intent.putExtra("note", info.getNote());
                intent.putExtra("servingInfo", info.getServingInfo());
                intent.putExtra("servingId", info.getServingId());
                mContext.startActivity(intent);
            }
        });
        // Same composition as in setArrive: serving info and note joined by a space, customer
        // remark on the line above, and "无" when all are empty.
        String dishOrderRemark = "";
        String servingInfo = "";
        String note = "";
        if (!TextUtils.isEmpty(info.getServingInfo())) {
            servingInfo = info.getServingInfo();
        }
        dishOrderRemark = servingInfo;
        if (!TextUtils.isEmpty(dishOrderRemark) && !TextUtils.isEmpty(info.getNote())) {
            dishOrderRemark = dishOrderRemark + " ";
        }
        if (!TextUtils.isEmpty(info.getNote())) {
            note = info.getNote();
        }
        dishOrderRemark = dishOrderRemark + note;

        String customerRemark = "";
        if (!TextUtils.isEmpty(info.getRemark())) {
            customerRemark = info.getRemark();
        }
        if (!TextUtils.isEmpty(dishOrderRemark) && !TextUtils.isEmpty(customerRemark)) {
            customerRemark = customerRemark + "\n";
        }
        customerRemark = customerRemark + dishOrderRemark;

        if (TextUtils.isEmpty(customerRemark)) {
            holder.remark.setText("无");
        } else {
            holder.remark.setText(customerRemark);
        }

        holder.out_lay.setVisibility(View.VISIBLE);
        holder.seat_lay.setVisibility(View.VISIBLE);
        holder.btn_lay.setVisibility(View.GONE);
        // The seat button first clears the unread mark. With table distinction on, an order
        // missing a desk ID or desk number goes to ChosenCouponsDoneActivity to pick one. With
        // both present, the seat info is saved directly under the confirm loading dialog. Without
        // table distinction, the no-desk request is sent instead.
        holder.seat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                newMsgRedDotUtils.deletDataByOrderId(info.getOrderId());
                if (new LoginValueUtils().getIsDistinguishTable()) {
                    if (TextUtils.isEmpty(info.getDeskId()) || TextUtils.isEmpty(info
                            .getDeskNo())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ChosenCouponsDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderInfo", info);
                        bundle.putString("from", "OrderFragment");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        if (sureOrderDialog != null && !sureOrderDialog.isShowing()) {
                            sureOrderDialog.show();
                        }
                        saveSeatInfo(info, new onDeskListener() {
                            @Override
                            public void onReturn(boolean isSuccess, boolean isNoSeat) {
                                if (sureOrderDialog != null && sureOrderDialog.isShowing()) {
                                    sureOrderDialog.dismiss();
                                }
                                // On success, the pay-after-eating print runs before the refresh
                                // broadcast. isNoSeat means the server reported the order as no
                                // longer valid, so the list is refreshed as well. Other failures
                                // only show a retry toast.
                                if (isSuccess) {
                                    CommonUtils.printWhenPayAfterEatingMode(info.getOrderId());
                                    PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    UITools.Toast("确认订单成功");
                                } else if (isNoSeat) {
                                    PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    UITools.Toast("操作失败，订单已失效");
                                } else {
                                    UITools.Toast("确认订单失败，请重试");
                                }
                            }
                        });
                    }
                } else {
                    OrderHttpRequest.noDeskSeat(info, dialogCallback, onNoDeskSeatListener);
                }
            }
        });
        holder.cancel_order_tv.setOnClickListener(new CancelOrderOnclickListener(info));
    }

    /**
     * Before the normal refresh, collects every stored mark whose order ID matches no order in
     * mList and deletes them in one call. For example, marks for A, B and C with a list holding A
     * and C delete only B. This is skipped while searching, and costs marks × orders string
     * comparisons.
     */
    @Override
    public void notifyDataSetChanged() {
        if (!isSearchNow) {
            List<String> orderId = new ArrayList<>();
            for (String key : newMsgRedDotUtils.getAllData().keySet()) {
                boolean isHit = false;
                for (OrderInfo orderInfo : mList) {
                    if (orderInfo.getOrderId().equals(key)) {
                        isHit = true;
                        break;
                    }
                }
                if (!isHit) {
                    orderId.add(key);
                }
            }
            if (orderId != null && orderId.size() > 0) {
                newMsgRedDotUtils.deletDataByOrderIds(orderId);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Status 3 shows completed with the leave-shop time; every other status reaching here shows
     * cancelled with the update time. Empty times blank the text rather than hide it. All bottom,
     * remark, seat and action sections are hidden, so finished rows carry no buttons.
     */
    private void setFinish(ViewHolder holder, int position) {
        OrderInfo info = (OrderInfo) getItem(position);
        int status = info.getOrderStatus();
        if (status == 3) {
            holder.status.setText("已完成");
            holder.delivery_status.setText("已完成");
        } else {
            holder.status.setText("已取消");
            holder.delivery_status.setText("已取消");
        }
        if (status == 3) {
            if ("1".equals(info.getOrderType())) {
                holder.order_time.setVisibility(View.GONE);
                holder.address_msg_layout.setVisibility(View.VISIBLE);
            } else {
                holder.order_time.setVisibility(View.VISIBLE);
                holder.address_msg_layout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getLeaveShopTime())) {
                holder.order_time.setText(DateUtils.getMealTime(info.getLeaveShopTime()));
                holder.shop_order_time.setText(DateUtils.getMealTime(info.getLeaveShopTime()));
            } else {
                holder.order_time.setText("");
                holder.shop_order_time.setText("");
            }
        } else {
            if ("1".equals(info.getOrderType())) {
                holder.order_time.setVisibility(View.GONE);
                holder.address_msg_layout.setVisibility(View.VISIBLE);
            } else {
                holder.order_time.setVisibility(View.VISIBLE);
                holder.address_msg_layout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getUpdateTime())) {
                holder.order_time.setText(DateUtils.getMealTime(info.getUpdateTime()));
                holder.shop_order_time.setText(DateUtils.getMealTime(info.getUpdateTime()));
            } else {
                holder.order_time.setText("");
                holder.shop_order_time.setText("");
            }
        }
        holder.bottom_lay.setVisibility(View.GONE);
        holder.remark_lay.setVisibility(View.GONE);
        holder.out_lay.setVisibility(View.GONE);
        holder.seat_lay.setVisibility(View.GONE);
        holder.btn_lay.setVisibility(View.GONE);
    }

    /**
     * 设置顶部信息
     */
    private void setTopInfo(ViewHolder holder, OrderInfo info) {
        // Delivery orders (type "1") show the order-number row and delivery status instead of the
        // status/time row.
        if ("1".equals(info.getOrderType())) {
            holder.shop_order_num_tv.setText(info.getOrderNo());
            holder.shop_order_num_layout.setVisibility(View.VISIBLE);
            holder.order_status_time_layout.setVisibility(View.GONE);
            holder.delivery_status.setVisibility(View.VISIBLE);
        } else {
            holder.shop_order_num_layout.setVisibility(View.GONE);
            holder.delivery_status.setVisibility(View.GONE);
            holder.order_status_time_layout.setVisibility(View.VISIBLE);
        }
        // A non-empty desk label switches to table mode: desk at the top, customer in the center
        // row. Members (non-empty level name) show "info phone"; for example, member info "M" and
        // formatted phone "P" give "M P", or just "P" when the info is empty. Non-members use
        // getUserInfo. A missing phone shows the order number, highlighted while searching.
        String desk = OrderHelpUtils.getDesk(info.getDeskType(), info.getDeskNo());
        if (!TextUtils.isEmpty(desk)) {
            holder.user_lay_top.setVisibility(View.GONE);
            holder.table_info.setVisibility(View.VISIBLE);
            setCustomerInfoChangeColor(holder.table_info, desk);
            holder.center_lay.setVisibility(View.VISIBLE);
            holder.user_lay_center.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                if (!TextUtils.isEmpty(info.getLevelName())) {
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(info.getLevelName());
                    String phoneNum = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String userInfo = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    if (!TextUtils.isEmpty(userInfo)) {
                        userInfo = String.format("%s %s", userInfo, phoneNum);
                    } else {
                        userInfo = phoneNum;
                    }
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(userInfo);
                } else {
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(R.string.guke);
                    String phoneNum = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String userInfo = OrderHelpUtils.getUserInfo(info.getUserName(), phoneNum);
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(userInfo);
                }
            } else {
                holder.call_lay_center.setVisibility(View.GONE);
                holder.tv_guke.setText(R.string.order_num_2);
                holder.user_info_center.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.user_info_center, info.getOrderNo());
            }
        } else {
            // No desk label. Members show the formatted phone at the top, with level name and
            // member info in the center row. Non-members, and delivery orders without a phone, go
            // through setDeliveryMsg. Other orders without a phone show the order number at the
            // top and hide the center row.
            holder.table_info.setVisibility(View.GONE);
            holder.user_lay_top.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                if (!TextUtils.isEmpty(info.getLevelName())) {//会员
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.user_info_top.setVisibility(View.GONE);
                    String phoneNum = CommonUtils.phoneNumFormat(info.getUserPhone());
                    holder.tv_guke_top.setText(phoneNum);
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.center_lay.setVisibility(View.VISIBLE);
                    holder.call_lay_center.setVisibility(View.GONE);

                    holder.tv_guke.setText(info.getLevelName());
                    String userInfo = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    if (TextUtils.isEmpty(userInfo)) {
                        holder.user_info_center.setVisibility(View.GONE);
                    } else {
                        holder.user_info_center.setVisibility(View.VISIBLE);
                        holder.user_info_center.setText(userInfo);
                    }
                } else {//普通客户
                    setDeliveryMsg(holder, info);
                }
            } else {//无客户手机号
                if ("1".equals(info.getOrderType())) {
                    setDeliveryMsg(holder, info);
                } else {
                    holder.call_lay.setVisibility(View.GONE);
                    holder.tv_guke_top.setText(R.string.order_num_2);
                    holder.center_lay.setVisibility(View.GONE);
                    setCustomerInfoChangeColor(holder.user_info_top, info.getOrderNo());
                }
            }
        }
    }

    /**
     * The total comes from getSummaryPriceByFen passed through formatTotal. It is left-aligned for
     * delivery orders and right-aligned otherwise, with gravity set in both cases because rows are
     * recycled.
     */
    private void setDishNumAndPrice(TextView dish_num, TextView order_summary_price, OrderInfo info) {
        double totalPrice = info.getSummaryPriceByFen();
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(info));
        if ("1".equals(info.getOrderType())) {
            order_summary_price.setGravity(Gravity.LEFT);
        } else {
            order_summary_price.setGravity(Gravity.RIGHT);
        }
        order_summary_price.setText("￥" + OrderHelpUtils.formatTotal(totalPrice));
    }

    /**
     * 设置菜品信息
     */
    private void setDishText(TextView dishInfo, OrderInfo info) {
        // With print permission, the summary follows printing progress, in a single line ending in
        // an ellipsis. If the parent is unprinted and any sub-order is printed, the last
        // sub-order's dishes show. If nothing is printed, the whole order shows. If the parent is
        // printed, the last sub-order shows.
        if (CompanyRightUtils.hasPrintPermission()) {
            List<OrderInfo> list = info.getSubOrderList();
            if (list != null && list.size() != 0) {
                if (!"1".equals(info.getPrint())) {
                    // The loop ends at the first sub-order whose print is "1". If none is, index
                    // size-1 shows the whole order; for example, sub flags "0","0" reach index 1
                    // and show every dish.
                    for (int i = 0; i < list.size(); i++) {
                        if ("1".equals(list.get(i).getPrint())) {
                            OrderInfo subOrder = list.get(list.size() - 1);
                            if (subOrder != null) {
                                String print = OrderHelpUtils.getAllDishShowInOrderList(
                                        OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrder)), false);
                                setDishTextWithoutNull(dishInfo, print, true);
                                dishInfo.setEllipsize(TextUtils.TruncateAt.END);
                            }
                            break;
                        } else {
                            if (i == list.size() - 1) {
                                String print = OrderHelpUtils.getAllDishShowInOrderList(
                                        OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)), false);
                                setDishTextWithoutNull(dishInfo, print, true);
                                dishInfo.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }
                } else {
                    OrderInfo subOrder = list.get(list.size() - 1);
                    if (subOrder != null) {
                        String print = OrderHelpUtils.getAllDishShowInOrderList(
                                OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrder)), false);
                        setDishTextWithoutNull(dishInfo, print, true);
                        dishInfo.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            } else {
                String printWithoutNull = OrderHelpUtils.getAllDishShowInOrderList(
                        OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)), false);
                setDishTextWithoutNull(dishInfo, printWithoutNull, true);
                dishInfo.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            // Without print permission, the last sub-order is shown, or the whole order when there
            // are no sub-orders. The text spans multiple lines, and true is passed as
            // getAllDishShowInOrderList's second argument.
            List<OrderInfo> list = info.getSubOrderList();
            if (list != null && list.size() != 0) {
                OrderInfo subOrder = list.get(list.size() - 1);
                String print = OrderHelpUtils.getAllDishShowInOrderList(
                        OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrder)), true);
                setDishTextWithoutNull(dishInfo, print,false);
            } else {
                String print = OrderHelpUtils.getAllDishShowInOrderList(
                        OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)), true);
                setDishTextWithoutNull(dishInfo, print,false);
            }
        }
    }

    /**
     * 当String 为空时隐藏textView
     */
    private void setDishTextWithoutNull( TextView dishInfo, String print, boolean singleLine){
         // singleLine is reapplied on each bind, because a recycled row may have been left in
         // either mode.
         if(!TextUtils.isEmpty(print)) {
            dishInfo.setSingleLine(singleLine);
            dishInfo.setVisibility(View.VISIBLE);
            dishInfo.setText(print);
        } else {
             dishInfo.setVisibility(View.GONE);
        }
    }

    /**
     * @return 订单ID
     */
    private String getPrintIds(OrderInfo info, String printer) {
        // Builds a comma-separated ID list for onPrintListener. Mode "all" takes the parent and
        // then every sub-order; for example, parent A with subs B and C gives "A,B,C". Mode "add"
        // takes only IDs whose print flag is "0"; for example, a printed parent with unprinted B
        // gives "B". Any other mode returns an empty string, as does "add" when everything is
        // printed.
        String allOrderId = "";
        if (printer.equals("all")) {
            String orderId = info.getOrderId();
            if ("".equals(allOrderId)) {
                allOrderId = allOrderId + orderId;
            } else {
                allOrderId = allOrderId + "," + orderId;
            }
            if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
                for (OrderInfo subInfo : info.getSubOrderList()) {
                    String id = subInfo.getOrderId();
                    if (allOrderId.equals("")) {
                        allOrderId = allOrderId + id;
                    } else {
                        allOrderId = allOrderId + "," + id;
                    }
                }
            }
        } else if (printer.equals("add")) {
            String orderId = info.getOrderId();
            if (info.getPrint().equals("0")) {
                if ("".equals(allOrderId)) {
                    allOrderId = allOrderId + orderId;
                } else {
                    allOrderId = allOrderId + "," + orderId;
                }
            }
            if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
                for (OrderInfo subInfo : info.getSubOrderList()) {
                    String id = subInfo.getOrderId();
                    if (subInfo.getPrint().equals("0")) {
                        if (allOrderId.equals("")) {
                            allOrderId = allOrderId + id;
                        } else {
                            allOrderId = allOrderId + "," + id;
                        }
                    }
                }
            }
        }
        return allOrderId;
    }

    //搜索时高亮显示匹配的关键字
    private void setCustomerInfoChangeColor(TextView tv, String info) {
        // Colours the first occurrence of changeColorStr; for example, text "A123" with keyword
        // "12" colours indices 1 to 3. When the keyword is absent, indexOf returns -1 and setSpan
        // throws, so the catch shows plain text. A null keyword ends in the same fallback.
        if (isSearchNow) {
            try {
                SpannableString s = new SpannableString(info);
                int ibegin = info.indexOf(changeColorStr);
                int iend = info.indexOf(changeColorStr) + changeColorStr.length();
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color
                        .print_color)), ibegin, iend,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(s);

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                tv.setText(info);
            }
        } else {
            tv.setText(info);
        }
    }

    /**
     * A stored value of "1" shows the dot and stores it as top_lay's tag, for the click handlers
     * to hide later. Any other value, including none stored, hides the dot.
     */
    private void setRedDot(ViewHolder holder, int position) {
        String orderId = ((OrderInfo) getItem(position)).getOrderId();
        String status = newMsgRedDotUtils.getValueByOrderId(orderId);
        if ("1".equals(status)) {
            if (holder.iconRedDot != null) {
                holder.iconRedDot.setVisibility(View.VISIBLE);
            }
            holder.top_lay.setTag(holder.iconRedDot);
        } else {
            if (holder.iconRedDot != null) {
                holder.iconRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭已查看的新消息Item
     */
    private void dismissRedDot(int position, ViewHolder holder) {
        // Removes the mark for the order at position and hides this row's dot, as the click paths
        // do.
        String orderId = mList.get(position).getOrderId();
        newMsgRedDotUtils.deletDataByOrderId(orderId);
        if (holder.iconRedDot != null) {
            holder.iconRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the order's desk, converted status and this device's ID to order/saveSeatInfo.action
     * and reports through onRequestListener. "00" gives (true, false) and "03" gives (false,
     * true). Any other code toasts the server message and gives (false, false), as does a
     * transport error. Codes are compared ignoring case, and a null listener is skipped.
     */
    public void saveSeatInfo(final OrderInfo orderInfo, final onDeskListener onRequestListener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderInfo.getOrderId());
        maps.put("deskType", orderInfo.getDeskType());
        maps.put("deskNo", orderInfo.getDeskNo());
        // The status is sent through OrderHelpUtils.convertToOldStatu, so the server receives the
        // converted form rather than getOrderStatus's value.
        maps.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
        maps.put("placeDeviceId", Constant.getDeviceId());
        QNHttp.postBySessionId("order/saveSeatInfo.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo o) {
                if ("00".equalsIgnoreCase(o.getReturnCode())) {
                    if (onRequestListener != null) {
                        onRequestListener.onReturn(true, false);
                    }
                } else if ("03".equalsIgnoreCase(o.getReturnCode
                        ())) {
                    if (onRequestListener != null) {
                        onRequestListener.onReturn(false, true);
                    }
                } else {
                    UITools.Toast(o.getReturnMsg());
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
     * Used for non-member rows and delivery rows without a phone. The top label takes its customer
     * text, colour and size from CartingToDeliveryUtils, and the center row is hidden. Sizes are
     * applied in pixels from getDimension, so the resource's scaling is kept as resolved.
     */
    public void setDeliveryMsg(ViewHolder holder, OrderInfo info) {
        holder.call_lay.setVisibility(View.VISIBLE);
        holder.center_lay.setVisibility(View.GONE);
        holder.user_info_center.setVisibility(View.GONE);
        holder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(info).customer);
        holder.tv_guke_top.setTextColor(mContext.getResources()
                .getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        holder.user_info_top.setTextColor(mContext.getResources()
                .getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        holder.call_lay_center.setVisibility(View.GONE);
        //电商订单优先显示收货人电话
        String phoneNum = "1".equals(info.getOrderType()) && info.getDeliveryInfo() != null
                && !TextUtils.isEmpty(info.getDeliveryInfo().getPhone())
                ? CommonUtils.phoneNumFormat(info.getDeliveryInfo().getPhone())
                : CommonUtils.phoneNumFormat(info.getUserPhone());
        String userInfo = OrderHelpUtils.getUserInfo(info.getUserName(), phoneNum);
        holder.user_info_top.setVisibility(View.VISIBLE);
        holder.user_info_top.setText(userInfo);
    }

    /**
     * Row for status-5 delivery orders by method 1. It hides every action button, then shows
     * confirm-arrived only for channel 1, with the same never_warn check and dialog as setArrive;
     * channel 2 hides it.
     */
    private void setDelivering(ViewHolder holder, final OrderInfo info) {
        holder.print_sign.setVisibility(View.GONE);
        holder.left_lay.setVisibility(View.GONE);
        holder.btn_get_price.setVisibility(View.GONE);
        holder.btn_add_dish.setVisibility(View.GONE);
        holder.right_lay.setVisibility(View.GONE);
        holder.tvArrangeRider.setVisibility(View.GONE);
        holder.tvSendGoods.setVisibility(View.GONE);
        if (info.getDeliveryInfo().getDeliveryChannel() == 1) {
            holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
            holder.confirm_arrived_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                        if (CommonUtils.isFastClick()) {
                            return;
                        }
                        OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                    } else {
                        SureDeliveryDialog dialog = new SureDeliveryDialog(mContext)
                                .setOnClickListener(new CommonListener<Integer>() {
                                    @Override
                                    public void response(Integer which) {
                                        if (1 == which) {
                                            if (CommonUtils.isFastClick()) {
                                                return;
                                            }
                                            OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                                        }
                                    }
                                });
                        if (info.getDeliveryInfo().getDeliveryMethod() == 2) {
                            dialog.setTakeBySelfTxt();
                        }
                        dialog.show();
                    }
                }
            });
        } else if (info.getDeliveryInfo().getDeliveryChannel() == 2) {
            holder.confirm_arrived_tv.setVisibility(View.GONE);
        }
        // The arrival time is shown when present, in both order_time and shop_order_time;
        // otherwise order_time is hidden.
        if (!TextUtils.isEmpty(info.getArrivedTime())) {
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));
        } else {
            holder.order_time.setVisibility(View.GONE);
        }
        // Unprinted orders get the print prompt when print permission exists. Arrange-rider was
        // hidden at the top of this method, so that visibility check passes here. Only order type
        // "1" sets the labels, and getView reaches this method only for that type.
        if ("0".equals(info.getPrint())) {
            if (CompanyRightUtils.hasPrintPermission() && holder.tvArrangeRider.getVisibility() == View.GONE) {
                Log.d("TAG", "setDelivering: " + holder.tvArrangeRider.getVisibility());
                holder.left_lay.setOnClickListener(new PrintOnClickListener(info));
                holder.print_sign.setVisibility(View.VISIBLE);
                holder.left_lay.setVisibility(View.VISIBLE);
                if ("1".equals(info.getOrderType())) {
                    holder.left_txt.setText("打印配货单");
                    holder.print_sign.setText("配货单未打印");
                }
            }
        } else {
            holder.print_sign.setVisibility(View.GONE);
            holder.left_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Caches every child view of item_order_list once per inflated row. ll_order and
     * ll_change_price are the two alternative bodies getView switches between. Once setRedDot has
     * shown the dot, top_lay's tag holds the red-dot view.
     */
    static class ViewHolder {
        //订单
        OrderListAdapterViewGroup ll_root;
        LinearLayout top_lay;// 第一行总
        ImageView icon;
        ImageView iconMemberDot;
        TextView status;

        LinearLayout user_lay_top;
        TextView user_info_top;
        TextView tv_guke_top;
        LinearLayout call_lay;

        TextView table_info;
        LinearLayout center_lay;
        LinearLayout user_lay_center;
        LinearLayout call_lay_center;
        TextView user_info_center;
        TextView tv_guke;

        TextView order_time;

        LinearLayout third_lay;//第三行
        TextView dish_num;

        LinearLayout bottom_lay;
        TextView dish_info;//菜品信息
        TextView order_summary_price;//汇总金额

        LinearLayout out_lay;

        RelativeLayout btn_lay;// 订单操作
        TextView print_sign;//出餐单，配货单打印状态
        TextView btn_add_dish;
        TextView btn_get_price;
        LinearLayout right_lay;
        LinearLayout left_lay;//打印
        TextView left_txt;
        LinearLayout seat_lay;

        TextView confirm_arrived_tv;

        TextView delivery_address_tv;//配送地址或自取时间
        TextView cancel_order_tv;

        TextView seat_btn;
        LinearLayout ll_money;//金额
        TextView tv_actual_pay;//实付
        TextView tv_still_need_pay;//仍待支付
        ImageView iconRedDot;

        LinearLayout remark_lay;//备注
        TextView remark;

        //等企业会员改价单
        TextView dish_num_2;//菜品数量
        TextView no_order;//未下单金额
        TextView btn_change_price;
        TextView btn_cancel_order;
        CountDownTimerTextView not_ent_member;

        LinearLayout ll_order;
        LinearLayout ll_change_price;
        ImageView iv_pay_flag;

        TextView shop_order_time;
        RelativeLayout address_msg_layout;
        TextView shop_order_num_tv;
        TextView delivery_status;

        RelativeLayout shop_order_num_layout;
        TextView icon_pay_delivery;
        LinearLayout order_status_time_layout;

        ImageView imv_call_1;
        ImageView imv_call_2;
        TextView tvArrangeRider;
        TextView tvSendGoods;

        /**
         * Looks up views by ID. findViewById leaves a field null when the layout lacks that ID,
         * which setRedDot checks for iconRedDot.
         */
        public ViewHolder(View view) {
            ll_root = view.findViewById(R.id.ll_root);
            top_lay = view.findViewById(R.id.top_lay);
            icon = view.findViewById(R.id.icon);
            iconMemberDot = view.findViewById(R.id.icon_member_dot);
            status = view.findViewById(R.id.status);

            user_lay_top = view.findViewById(R.id.user_lay_top);
            user_info_top = view.findViewById(R.id.user_info_top);
            tv_guke_top = view.findViewById(R.id.tv_guke_top);
            call_lay = view.findViewById(R.id.call_lay);

            table_info = view.findViewById(R.id.table_info);
            center_lay = view.findViewById(R.id.center_lay);
            user_lay_center = view.findViewById(R.id.user_lay_center);
            call_lay_center = view.findViewById(R.id.call_lay_center);
            user_info_center = view.findViewById(R.id.user_info_center);
            tv_guke = view.findViewById(R.id.tv_guke);

            order_time = view.findViewById(R.id.order_time);

            third_lay = view.findViewById(R.id.third_lay);
            dish_num = view.findViewById(R.id.dish_num);

            bottom_lay = view.findViewById(R.id.bottom_lay);
            dish_info = view.findViewById(R.id.dish_info);
            order_summary_price = view.findViewById(R.id.order_summary_price);

            out_lay = view.findViewById(R.id.out_lay);

            btn_lay = view.findViewById(R.id.btn_lay);
            print_sign = view.findViewById(R.id.print_sign);
            btn_add_dish = view.findViewById(R.id.btn_add_dish);
            btn_get_price = view.findViewById(R.id.btn_get_price);
            right_lay = view.findViewById(R.id.right_lay);
            left_lay = view.findViewById(R.id.left_lay);
            left_txt = view.findViewById(R.id.left_txt);
            seat_lay = view.findViewById(R.id.seat_lay);

            confirm_arrived_tv = view.findViewById(R.id.confirm_arrived_tv);

            delivery_address_tv = view.findViewById(R.id.delivery_address_tv);
            cancel_order_tv = view.findViewById(R.id.cancel_order_tv);

            seat_btn = view.findViewById(R.id.seat_btn);

            ll_money = view.findViewById(R.id.ll_money);
            tv_actual_pay = view.findViewById(R.id.tv_actual_pay);
            tv_still_need_pay = view.findViewById(R.id.tv_still_need_pay);
            iconRedDot = view.findViewById(R.id.icon_red_dot);

            remark_lay = view.findViewById(R.id.remark_lay);
            remark = view.findViewById(R.id.remark);

            dish_num_2 = view.findViewById(R.id.dish_num_2);
            no_order = view.findViewById(R.id.no_order);
            btn_change_price = view.findViewById(R.id.btn_change_price);
            btn_cancel_order = view.findViewById(R.id.cancel_order_btn);
            not_ent_member = view.findViewById(R.id.not_ent_member);
            ll_order = view.findViewById(R.id.ll_order);
            ll_change_price = view.findViewById(R.id.ll_change_price);

            iv_pay_flag = view.findViewById(R.id.iv_pay_flag);
            shop_order_time = view.findViewById(R.id.shop_order_time);
            address_msg_layout = view.findViewById(R.id.address_msg_layout);
            shop_order_num_tv = view.findViewById(R.id.shop_order_num_tv);
            delivery_status = view.findViewById(R.id.delivery_status);
            shop_order_num_layout = view.findViewById(R.id.shop_order_num_layout);
            icon_pay_delivery = view.findViewById(R.id.icon_pay_delivery);
            order_status_time_layout = view.findViewById(R.id.order_status_time_layout);

            imv_call_1 = view.findViewById(R.id.imv_call_1);
            imv_call_2 = view.findViewById(R.id.imv_call_2);

            tvArrangeRider = view.findViewById(R.id.tv_arrange_rider);
            tvSendGoods = view.findViewById(R.id.tv_send_goods);
        }
    }

    /**
     * 打印点击事件
     */
    private class PrintOnClickListener implements View.OnClickListener {
        private OrderInfo info;

        /**
         * Holds the order bound in getView, so the order printed is fixed at bind time rather than
         * looked up by position on click.
         */
        public PrintOnClickListener(OrderInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            LogUtils.i("TAG", "点击打印厨房单按钮");
            if (CommonUtils.isFastClick()) {
                return;
            }
            // With sub-orders, the popup lets the user choose what to print. Without any,
            // everything is printed at once, and getPrintIds returns just the parent ID.
            // A null sub-order list counts as having none.
            if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
                popup.setIsKitchen(true);
                popup.setData(info);
                popup.showPopupWindow(mView);
            } else {
                onPrintListener.OnPrint(info, "all", getPrintIds(info, "all"), true);
            }
        }
    }

    /**
     * 代客加菜
     */
    private class AddDishOnClickListener implements View.OnClickListener {
        private OrderInfo info;

        public AddDishOnClickListener(OrderInfo info) {
            this.info = info;
        }

        /**
         * Opens ChooseDishesActivity in add-dish mode. It passes the order's current dish counts
         * as a serializable map, along with the order ID and status.
         */
        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(mContext, ChooseDishesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dishCountMap", (Serializable) OrderHelpUtils.getDishCountMap(info));
            intent.putExtras(bundle);
            intent.putExtra("orderId", info.getOrderId());
            intent.putExtra("orderStatus", info.getOrderStatus());
            intent.putExtra("from", "addDish");
            mContext.startActivity(intent);
        }
    }

    private class CancelOrderOnclickListener implements View.OnClickListener {
        private OrderInfo mOrder;

        public CancelOrderOnclickListener(OrderInfo order) {
            mOrder = order;
        }

        /**
         * Builds the result listener, shows the reasons loading dialog and fetches reasons. It
         * then opens CancelOrderDialog with those reasons and dialogCancel, which the result
         * listener dismisses. The listener sits in a shared field, so each click replaces the
         * previous one.
         */
        @Override
        public void onClick(View v) {
                onCancelOrderListener = new OnCancelOrderListener() {
                    @Override
                    public void onReturn(boolean isSuccess, boolean hadPay, boolean isAlreadyCancel,
                                         List<DisableDiscountBean> discountBean) {
                        // Success broadcasts the refresh even when the order was already
                        // cancelled, and that case toasts a failure. Only a fresh cancel opens the
                        // success screen, either as "hadPay" with the refundable amount or as
                        // "noPay". Both outcomes dismiss dialogCancel.
                        if (isSuccess) {
                            PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            if (!isAlreadyCancel) {
                                if (hadPay) {
                                    Intent intent = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                    intent.putExtra("from", "hadPay");
                                    if (discountBean != null) {
                                        intent.putExtra("backCoupons", (Serializable) discountBean);
                                    }
                                    intent.putExtra("secondary_from", "order_list");
                                    intent.putExtra("orderInfo", mOrder);
                                    // Amount passed is paid minus already refunded; for example,
                                    // 5000 paid and 1000 refunded give formatTotal(4000).
                                    intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount() - mOrder.getRefundAmount()));
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                    intent.putExtra("from", "noPay");
                                    if (discountBean != null) {
                                        intent.putExtra("backCoupons", (Serializable) discountBean);
                                    }
                                    intent.putExtra("secondary_from", "order_list");
                                    intent.putExtra("orderInfo", mOrder);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                UITools.Toast("订单取消失败");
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

                    @Override
                    public void onFail(String code, String message) {

                    }
                };
                if (dialogGetReasons != null && !dialogGetReasons.isShowing()) {
                    dialogGetReasons.show();
                }
                // The reasons list from the server gets "其他原因" appended as the final choice. A
                // null reply shows a failure toast and opens no dialog.
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object object) {
                        if (dialogGetReasons != null && dialogGetReasons.isShowing()) {
                            dialogGetReasons.dismiss();
                        }
                        if (object != null) {
                            List<String> reasons = (List<String>) object;
                            reasons.add("其他原因");
                            // Counts as paid only when something remains after refunds, so a fully
                            // refunded order is treated as unpaid. For example, 5000 paid and 5000
                            // refunded give 0, which is not paid.
                            boolean isHadPay = mOrder.getPayAmount() - mOrder.getRefundAmount() > 0 ? true : false;
                            // The dialog is built with mContext cast to Activity, so cancel works
                            // only when the adapter was given an Activity.
                            new CancelOrderDialog((Activity) mContext, mOrder, onCancelOrderListener, isHadPay, reasons, dialogCancel).show();
                        } else {
                            Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        }
    }

    private class GetPriceOnClickListener implements View.OnClickListener {
        private OrderInfo info;

        public GetPriceOnClickListener(OrderInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) {
                return;
            }

            // Orders that CommonUtils.getIsNotWeighDish flags first show ReceivablesDialog and
            // continue only on choice "1"; other orders continue directly. Merchant type "20"
            // opens PaymentOrderActivity, and any other type fetches a payee QR code for the
            // remaining amount.
            if (CommonUtils.getIsNotWeighDish(info)) {
                DialogUtils.ReceivablesDialog(mContext, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String position) {
                        if (position.equals("1")) {
                            if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())) {
                                Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderInfo", info);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                final Dialog dialog = UITools.createLoadingDialog
                                        (mContext, "请稍候...", true);
                                dialog.show();
                                // The requested amount subtracts the not-weighed sub-dish price
                                // from the unpaid amount; for example, 5000 unpaid and 1200 not
                                // weighed give formatTotal(3800). The same figure is passed to the
                                // QR screen.
                                HttpRequest.getWXPayeeUrl(mContext, info.getOrderId(), OrderHelpUtils
                                                .formatTotal(info.getUnPayAmount() - CommonUtils
                                                        .getIsNotWeighDishSubDishPrice(info)),
                                        new CommonRequestListener() {
                                            @Override
                                            public void response(Object object) {
                                                if (object != null) {
                                                    QrUrlResult result = (QrUrlResult) object;
                                                    Intent intent = PayeeOnlineQRcodeActivity.
                                                            gotoPayeeOnlineQRcode(mContext,
                                                                    OrderHelpUtils
                                                                            .formatTotal(info
                                                                                    .getUnPayAmount
                                                                                            () -
                                                                                    CommonUtils
                                                                                            .getIsNotWeighDishSubDishPrice(info)), result);
                                                    mContext.startActivity(intent);
                                                } else {
                                                    UITools.makeToast("获取失败", mContext);
                                                }
                                                // The loading dialog is dismissed on both outcomes,
                                                // after any activity start.
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }
                }).show();
            } else {
                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())) {
                    Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderInfo", info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // Same QR path as the not-weighed branch, without the confirmation dialog in
                    // front of it.
                    final Dialog dialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                    dialog.show();
                    HttpRequest.getWXPayeeUrl(mContext, info.getOrderId(), OrderHelpUtils.formatTotal(info.getUnPayAmount() -
                                    CommonUtils.getIsNotWeighDishSubDishPrice(info)),
                            new CommonRequestListener() {
                                @Override
                                public void response(Object object) {
                                    if (object != null) {
                                        QrUrlResult result = (QrUrlResult) object;
                                        Intent intent = PayeeOnlineQRcodeActivity
                                                .gotoPayeeOnlineQRcode(mContext, OrderHelpUtils
                                                        .formatTotal(info.getUnPayAmount() -
                                                                CommonUtils.getIsNotWeighDishSubDishPrice(info)), result);
                                        mContext.startActivity(intent);
                                    } else {
                                        UITools.makeToast("获取失败", mContext);
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }
        }
    }
}
