/*
 * Binds a list of OrderInfo records to recycled merchant order-list rows, switching each row's
 * layout and action buttons on order status, order type, pay flag and company permissions. getView
 * inflates or reuses a row through ViewHolder and wires the phone and unread-dot handlers. It then
 * sends status 0 to setEntMemberWaitChangePrice; other statuses first pass through setOrderData
 * for the shared top, price and money parts, then go to setArrive (2), setNoSeatOrNoEat (1),
 * setFinish (3, 4) or the inline delivering branch (5). Click handlers start activities or call
 * OrderHttpRequest, HttpRequest and QNHttp, and report through listeners given to the constructor
 * and setters. Unread-dot flags live in NewMsgRedDotUtils keyed by order id: rows read and clear
 * them, and notifyDataSetChanged prunes flags of orders no longer in the list.
 */
package com.valmezo.android.ggsj.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.activity.ReMarkActivity;
import com.valmezo.android.ggsj.activity.ShopOrderDetailActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Context given to the constructor must be an Activity, because the cancel flow casts it to
 * Activity to host CancelOrderDialog. Rows are recycled, so every binding helper sets the
 * visibility of each view it depends on rather than relying on the inflated defaults.
 */
public class OrderListShopAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference as passed to setData, not a copy. getCount treats null as
     * an empty list.
     */
    private List<OrderInfo> mList;

    /**
     * When true, setCustomerInfoChangeColor highlights the search term, and notifyDataSetChanged
     * skips pruning unread flags, so orders filtered out of the search results keep their dots.
     */
    private boolean isSearchNow=false;
    /**
     * Substring coloured inside table, customer and order-number text while isSearchNow is true;
     * it is located with indexOf in setCustomerInfoChangeColor.
     */
    private String changeColorStr;
    /**
     * Read once in the constructor from the "pay" company right; it decides whether money rows and
     * collect-payment buttons appear. A change of right after construction is not picked up until
     * a new adapter is built.
     */
    private boolean hasPayRight = false;

    /**
     * One popup shared by all rows; PrintOnClickListener refills it with the clicked order before
     * showing it, for orders that have sub-orders.
     */
    private PrintSelectPopupWindow popup;//打印选择
    /**
     * Anchor view that the print-selection popup is shown against.
     */
    private View mView;

    /**
     * Passed to every OrderHttpRequest call made from row buttons (rockOver, sendGoods,
     * noDeskSeat).
     */
    private BaseDialogCallback dialogCallback;

    /**
     * Optional; when set it receives the chosen phone number before the adapter tries to dial.
     */
    private CommonListener callPhoneListener;

    /**
     * Called with the order id when the arrange-rider text is tapped. That click has no null
     * check, so setOrderArrangeRiderListener must be called before such rows can be tapped.
     */
    private OrderArrangeRiderListener orderArrangeRiderListener;
    /**
     * Result listener for OrderHttpRequest.sendGoods, used by the send-goods text on
     * delivery-channel 2 orders.
     */
    private OrderSendGoodsListener orderSendGoodsListener;

    private final int ORDER_ITEM = 0;
    private final int BEACH_ITEM = 1;
    private final int TOTAL_ITEM = 2;
    /**
     * Used for inflation, resources, toasts, broadcasts and starting activities from click
     * handlers.
     */
    private Context mContext;
    private CommonListener<ReletResult> mCommonListener;

    /**
     * Maps a BaseInfo return code to a toast. Codes "00", "03", "04" and "05" also broadcast the
     * update_order_list action so the list reloads; any other code, or a null result, only shows
     * the generic failure toast.
     */
    private CommonRequestListener myListener = new CommonRequestListener() {
        @Override
        public void response(Object o) {
            if (o != null) {
                BaseInfo info = (BaseInfo) o;
                if ("00".equals(info.getReturnCode())) {
                    UITools.Toast("操作成功");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else if ("03".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单状态异常");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else if ("04".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已支付");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else if ("05".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已取消");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else {
                    UITools.Toast("操作失败");
                }
            } else {
                UITools.Toast("操作失败");
            }
        }
    };

    /**
     * Result listener for OrderHttpRequest.rockOver, which every confirm-arrived, confirm-pickup
     * and right_lay button triggers.
     */
    private OnHttpRequestListener onRockOverListener;
    //不区分桌台时入座
    private OnNoDeskSeatListener onNoDeskSeatListener;

    /**
     * Receives direct print requests, and is also handed to the shared popup so popup choices
     * reach the same listener.
     */
    private OnPrintListener onPrintListener;
    /**
     * Replaced on every cancel click by CancelOrderOnclickListener, so the dialog opened last
     * holds the listener in use.
     */
    private OnCancelOrderListener onCancelOrderListener;
    private Resources res;
    /**
     * Loading dialogs built once and shown or dismissed around the cancel-reason request, the
     * cancel request and the seat-confirmation request.
     */
    private Dialog dialogGetReasons, dialogCancel,sureOrderDialog;

    /**
     * Stores a per-order-id value; "1" means the unread red dot is shown. getView, setRedDot,
     * notifyDataSetChanged and the click handlers read and delete entries.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;

    /**
     * Captures the listeners and anchor view, builds the shared print popup and loading dialogs,
     * and starts with an empty list until setData is called.
     */
    public OrderListShopAdapter(Context context, OnHttpRequestListener onRockOverListener, OnNoDeskSeatListener onNoDeskSeatListener, OnPrintListener onPrintListener, CommonListener<ReletResult> commonListener, View view) {
        mContext = context;
        res = mContext.getResources();
        this.onRockOverListener = onRockOverListener;
        this.onNoDeskSeatListener = onNoDeskSeatListener;
        this.onPrintListener = onPrintListener;
        this.mCommonListener = commonListener;
        mView = view;
        popup = new PrintSelectPopupWindow(mContext, onPrintListener);

        mList = new ArrayList<>();

        // Evaluated here only; see hasPayRight.
        hasPayRight = CompanyRightUtils.getHasFunc("pay");

        newMsgRedDotUtils = new NewMsgRedDotUtils(context);

        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
        dialogCancel = UITools.createLoadingDialog(mContext, "正在取消订单,请稍候...", false);
        sureOrderDialog = UITools.createLoadingDialog(mContext, "正在确认订单,请稍候...", false);

    }

    /**
     * Replaces the backing list without refreshing; callers must call notifyDataSetChanged
     * afterwards, which also prunes unread flags against the new list.
     */
    public void setData(List<OrderInfo> list){
        mList = list;
    }

    /**
     * Call together with setChangeColorStr before refreshing, since highlighting needs both the
     * flag and a non-null term.
     */
    public void setIsSearchNow(boolean isSearchNow){
        this.isSearchNow = isSearchNow;

    }

    public void setChangeColorStr(String s){
        changeColorStr = s;

    }

    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public void setOrderArrangeRiderListener(OrderArrangeRiderListener orderArrangeRiderListener) {
        this.orderArrangeRiderListener = orderArrangeRiderListener;
    }

    public void setOrderSendGoodsListener(OrderSendGoodsListener orderSendGoodsListener) {
        this.orderSendGoodsListener = orderSendGoodsListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never asks for positions in it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element straight from mList with no bounds check; callers pass positions
        // below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row's ViewHolder from the view tag when the ListView supplies a recycled row,
        // and inflates a new one otherwise.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断是否为智能POS，隐藏打电话按钮
        if(CommonUtils.isIntelligentPos()){
            holder.imv_call_1.setVisibility(View.GONE);
            holder.imv_call_2.setVisibility(View.GONE);
        }else {
            holder.imv_call_1.setVisibility(View.VISIBLE);
            holder.imv_call_2.setVisibility(View.VISIBLE);
        }


        //顾客电话
        holder.call_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone="";
                if(((OrderInfo) getItem(position)).getDeliveryInfo()!=null
                        &&"1".equals(((OrderInfo) getItem(position)).getOrderType())) {
                    phone =((OrderInfo)getItem(position)).getDeliveryInfo().getPhone();
                }else {
                    phone =((OrderInfo)getItem(position)).getUserPhone();
                }

        // The listener is told first, then the call is placed only if CALL_PHONE is already
        // granted; otherwise a toast asks for the permission, which the adapter itself does not
        // request.
        if(callPhoneListener != null)
                    callPhoneListener.response(phone);
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.Mobil_call(phone,mContext);
                }else {
                    UITools.makeToast("请授权拨打电话权限",mContext);
                }
            }
        });

        // Same phone choice and dialing rule as call_lay, for the call area shown in the centre
        // when the order has table information.
        holder.call_lay_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone="";
                if(((OrderInfo) getItem(position)).getDeliveryInfo()!=null
                        &&"1".equals(((OrderInfo) getItem(position)).getOrderType())) {
                    phone =((OrderInfo)getItem(position)).getDeliveryInfo().getPhone();
                }else {
                    phone =((OrderInfo)getItem(position)).getUserPhone();
                }

        if(callPhoneListener != null)
                    callPhoneListener.response(phone);

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.Mobil_call(phone,mContext);
                }else {
                    UITools.makeToast("请授权拨打电话权限",mContext);
                }

            }
        });

        // Invoked by the custom root group. It deletes the stored unread flag for this order and
        // hides the dot found in top_lay's tag, which setRedDot only sets while the dot is shown.
        holder.ll_root.setListener(new OrderListAdapterViewGroup.listener() {
            @Override
            public void callBack() {
                String id = ((OrderInfo)getItem(position)).getOrderId();
                newMsgRedDotUtils.deletDataByOrderId(id);
                ImageView redDot = (ImageView) holder.top_lay.getTag();
                if (redDot != null) {
                    redDot.setVisibility(View.GONE);
                }
            }
        });


        // Status picks the binding path: 0 uses the change-price panel, and every other status
        // uses the order panel filled by setOrderData plus a status-specific helper that overrides
        // parts of it.
        OrderInfo info = (OrderInfo) getItem(position);
        final int status = info.getOrderStatus();
        //第一级菜单为未下单
        if (info.getOrderStatus()==0) {
            holder.ll_root.setVisibility(View.VISIBLE);
            //判断是否为商家端登录，商家端不显示倒计时文案显示
            if(new LoginValueUtils().isShop()){
                holder.ll_change_price.setVisibility(View.VISIBLE);
                holder.btn_change_price.setVisibility(View.GONE);
                holder.btn_cancel_order.setVisibility(View.VISIBLE);
            }else {
                holder.ll_change_price.setVisibility(View.VISIBLE);
            }
            holder.ll_order.setVisibility(View.GONE);
            holder.out_lay.setVisibility(View.GONE);
            setEntMemberWaitChangePrice(holder,position);
            setRedDot(holder,position);
        } else {
            holder.ll_root.setVisibility(View.VISIBLE);
            holder.not_ent_member.closeCountDown();
            holder.ll_change_price.setVisibility(View.GONE);
            holder.ll_order.setVisibility(View.VISIBLE);
            holder.out_lay.setVisibility(View.VISIBLE);
            // Tapping the row head clears the order's unread flag, hides the dot found in the view
            // tag, and opens the order detail screen.
            holder.top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String orderId = ((OrderInfo) getItem(position)).getOrderId();
                    newMsgRedDotUtils.deletDataByOrderId(orderId);
                    ImageView redDot = (ImageView) v.getTag();
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
                    mContext.startActivity(ShopOrderDetailActivity.newIntent(orderId, ""));
                }
            });
            // Runs before the status helpers because they overwrite fields it sets, such as
            // order_time and the buttons.
            setOrderData((OrderInfo) getItem(position), holder);
            //已就餐
            if (status == 2) {
                setArrive(holder, position);
                setRedDot(holder,position);
            } else if (status == 0) {
                //无座位无菜品
                setNoSeatOrNoEat(holder, position);
            } else if (status == 1) {
                //无座位无菜品
                setNoSeatOrNoEat(holder, position);//无座位无菜品是等待确认
                setRedDot(holder,position);
            } else if (status == 3
                    || status == 4) {
                setFinish(holder, position);
            } else if (status == 5) {
                holder.seat_lay.setVisibility(View.GONE);
                holder.remark_lay.setVisibility(View.GONE);
                if ("1".equals(info.getOrderType())) {
                    holder.order_time.setVisibility(View.GONE);
                    holder.address_msg_layout.setVisibility(View.VISIBLE);
                    holder.btn_lay.setVisibility(View.VISIBLE);

                    // Takeaway rows need non-null delivery info here. Method 1 shows the
                    // delivering state through setDelivering; method 2 shows waiting-for-pickup
                    // and hides every action button.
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

                    // An unpaid takeaway ("03") shows the collect-payment button in the green
                    // style instead of confirm-arrived; otherwise the button is hidden and its
                    // background reset to blue for the next reuse.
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
                setDishText(holder.dish_info, info);
            }
        }
        //外卖单按支付方式展示标识
        if("1".equals(info.getOrderType())){
            if(2==info.getPayType()){
                holder.icon_pay_delivery.setVisibility(View.VISIBLE);
            }else {
                holder.icon_pay_delivery.setVisibility(View.GONE);
            }
        }else {
            holder.icon_pay_delivery.setVisibility(View.GONE);
        }

        // Returns the row that was inflated or recycled above.
        return convertView;
    }


    /**
     * 设置订单数据
     *
     * @param info
     * @param holder
     */
    private void setOrderData(OrderInfo info, ViewHolder holder) {
        // Sources "100" and "101" get a fixed icon. Takeaway orders get an icon by delivery method
        // (1 or 2) and need non-null delivery info at this point; other orders get the generic
        // order icon.
        if ("100".equals(info.getOrderSource()) || "101".equals(info.getOrderSource())) {
            holder.icon.setImageResource(R.mipmap.order_from_nuomi);
        } else {
            if("1".equals(info.getOrderType())){
                if(info.getDeliveryInfo().getDeliveryMethod()==1){
                    holder.icon.setImageResource(R.mipmap.ico_sending);

                }else if(info.getDeliveryInfo().getDeliveryMethod()==2){
                    holder.icon.setImageResource(R.mipmap.ico_ziti);

                }
            }else {
                holder.icon.setImageResource(R.mipmap.order_icon);
            }
        }

        // The member dot follows isMemberUser on each bind, so recycled rows never carry a stale
        // dot.
        if (info.isMemberUser()) {
            holder.iconMemberDot.setVisibility(View.VISIBLE);
        } else {
            holder.iconMemberDot.setVisibility(View.GONE);
        }

        // Fills the header, the pay-state icon and the dish count and total; status helpers may
        // overwrite these afterwards.
        setTopInfo(holder, info);

        setPayFlag(holder.iv_pay_flag, info);

        holder.third_lay.setVisibility(View.VISIBLE);
        setDishNumAndPrice(holder.dish_num, holder.order_summary_price, info);

        //外卖单的配送地址或自取时间
        if ("1".equals(info.getOrderType())) {
            DeliveryInfo deliveryInfo = info.getDeliveryInfo();
                holder.ll_money.setVisibility(View.VISIBLE);
                holder.tv_still_need_pay.setVisibility(View.VISIBLE);
                holder.tv_actual_pay.setVisibility(View.VISIBLE);

            if (deliveryInfo != null) {
                if(info.getDeliveryInfo().getDeliveryMethod()==1) {
                    // For delivery, the address and house number are joined, with an empty part
                    // replaced by "". For example, address "A Road 1" and empty house number give
                    // "配送地址:A Road 1"; both empty give the abnormal marker. For pickup, the
                    // planned pickup time is shown, or the abnormal marker when it is empty.
                    if (TextUtils.isEmpty(deliveryInfo.getAddress()) && TextUtils.isEmpty(deliveryInfo.getHouseNumber())) {
                            holder.delivery_address_tv.setText("配送地址:异常");
                    }else {
                        String address = TextUtils.isEmpty(deliveryInfo.getAddress()) ? "" : deliveryInfo.getAddress();
                        String hosue = TextUtils.isEmpty(deliveryInfo.getHouseNumber()) ? "" : deliveryInfo.getHouseNumber();
                        holder.delivery_address_tv.setText("配送地址:" + address + hosue);
                    }
                }else if(info.getDeliveryInfo().getDeliveryMethod()==2){
                    if(!TextUtils.isEmpty(deliveryInfo.getPrepDeliveryTime())){
                        holder.delivery_address_tv.setText("自取时间:" + deliveryInfo.getPrepDeliveryTime());
                    }else {
                        holder.delivery_address_tv.setText("自取时间:异常");
                    }
                }
            }
        }

        //无价格显示权限隐藏金额
            if (hasPayRight) {//有支付权限
                holder.ll_money.setVisibility(View.VISIBLE);
                holder.tv_still_need_pay.setVisibility(View.GONE);

                //待支付显示金额
                if ("03".equals(info.getPayFlag())) {//待支付
                    holder.tv_actual_pay.setText("顾客未支付");
                    if(3 != info.getOrderStatus() && 4 != info.getOrderStatus()) {
                        holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.print_color));
                    }else {
                        holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                    }
                } else {//非待支付
                    if(3 != info.getOrderStatus() && 4 != info.getOrderStatus()) {
                        holder.tv_actual_pay.setText("顾客已付：￥ " + OrderHelpUtils.formatTotal(info.getPayAmount()));
                        holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                    }else{
                        holder.tv_actual_pay.setText("顾客已付：￥ " + OrderHelpUtils.formatTotal(info.getPayAmount()));
                        holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                    }

                    // Partial payment ("02") adds the still-need line only for orders not in
                    // status 3 or 4. For example, paid 30 of 50 on a status-2 order shows the paid
                    // amount and a still-need of 20, both formatted by formatTotal.
                    if ("02".equals(info.getPayFlag())) {//部分支付
                        if(3 != info.getOrderStatus() && 4 != info.getOrderStatus()) {
                            holder.tv_still_need_pay.setVisibility(View.VISIBLE);
                            holder.tv_still_need_pay.setText("仍需支付：￥ " + OrderHelpUtils.formatTotal(info.getUnPayAmount()));
                        }else {
                            holder.tv_still_need_pay.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.ll_money.setVisibility(View.GONE);
            }


    }

    /**
     * 支付状态icon
     *
     * @param v
     * @param info
     */
    private void setPayFlag(ImageView v, OrderInfo info) {
        // The icon is hidden for status 3 or 4 and for takeaway orders. Otherwise, when
        // getIsNotWeighDish returns true the not-weighed icon wins over the pay flag; else "01",
        // "02" and "03" pick the paid, partly-paid and unpaid icons, and any other flag hides it.
        if(3 == info.getOrderStatus() || 4 == info.getOrderStatus() || "1".equals(info.getOrderType())) {
            v.setVisibility(View.GONE);
        }else {
            v.setVisibility(View.VISIBLE);

            if (!CommonUtils.getIsNotWeighDish(info)) {
                if ("01".equals(info.getPayFlag())) {//已支付
                    v.setImageResource(R.mipmap.pay_all);
                } else if ("02".equals(info.getPayFlag())) {//部分支付
                    v.setImageResource(R.mipmap.pay_little);
                } else if ("03".equals(info.getPayFlag())) {//未支付
                    v.setImageResource(R.mipmap.pay_no);
                } else {
                    v.setVisibility(View.GONE);
                }
            } else {
                v.setImageResource(R.mipmap.have_no_weigh_icon);

            }
        }

    }



    /**
     * 商户端收银未提交
     *
     * @param holder
     * @param position
     */
    private void setEntMemberWaitChangePrice(ViewHolder holder, final int position) {
        // Binds status-0 rows: a fixed change-price icon, the header, the update time, dish count
        // and total, and the change-price and cancel handlers.
        final OrderInfo orderInfo = (OrderInfo) getItem(position);
        holder.icon.setImageResource(R.mipmap.change_price);
        holder.status.setText("未下单");

        setTopInfo(holder, orderInfo);

        holder.iv_pay_flag.setVisibility(View.GONE);

        // Uses updateTime as the time shown; with no updateTime the time line is hidden.
        if (!TextUtils.isEmpty(orderInfo.getUpdateTime())) {
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(orderInfo.getUpdateTime()));//收银上单时间为updateTime
        } else {
            holder.order_time.setVisibility(View.GONE);
        }
        // The change-price panel has its own count and total views, separate from the order
        // panel's dish_num and order_summary_price.
        holder.dish_num_2.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        holder.no_order.setText("￥" + OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));

        // Default head tap clears the unread flag and opens ChangePriceActivity with the current
        // order at this position; isFastClick drops repeated taps.
        holder.top_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                String id = ((OrderInfo) getItem(position)).getOrderId();
                newMsgRedDotUtils.deletDataByOrderId(id);
                ImageView redDot = (ImageView) v.getTag();
                if (redDot != null) {
                    redDot.setVisibility(View.GONE);
                }

                mContext.startActivity(ChangePriceActivity.newIntent((OrderInfo) getItem(position)));
            }
        });
        holder.btn_change_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(ChangePriceActivity.newIntent((OrderInfo) getItem(position)));
            }
        });

        // The cancel handler is bound to the order read at bind time, not re-read at click time.
        holder.btn_cancel_order.setOnClickListener(new CancelOrderOnclickListener(orderInfo));

        //商家端支持编辑
        if(new LoginValueUtils().isShop()){
            holder.top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastClick()) return;
                    final String orderId = ((OrderInfo) getItem(position)).getOrderId();
                    newMsgRedDotUtils.deletDataByOrderId(orderId);
                    ImageView redDot = (ImageView) v.getTag();
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
                    mContext.startActivity(ShopOrderDetailActivity.newIntent(orderId, ""));
                }
            });
        }

    }


    /**
     * 已就位
     *
     * @param holder
     * @param position
     */
    private void setArrive(ViewHolder holder, int position) {
        // Binds status-2 rows. The header and timing are set first, then remarks, then buttons by
        // operator and pay flag, then the print area, and finally the source override.
        final OrderInfo info = (OrderInfo) getItem(position);
        final List<OrderInfo> subOrderList = info.getSubOrderList();

        // Takeaway rows label the delivery status by method (1 shows order accepted, 2 shows
        // waiting for pickup); other rows set status text, using a different wording when the
        // login's industry id is "11".
        if("1".equals(info.getOrderType())) {
            if(info.getDeliveryInfo().getDeliveryMethod()==1) {
                holder.delivery_status.setText("已接单");
            }else if(info.getDeliveryInfo().getDeliveryMethod()==2){
                holder.delivery_status.setText("待自提");
            }
        }else{
            if ("11".equals(new LoginValueUtils().getIndustryId())) {
                holder.status.setText("进行中");
            } else {
                holder.status.setText("就餐中");
            }
        }



        // The arrival time fills both time views; when it is empty the order_time view is hidden.
        if (!TextUtils.isEmpty(info.getArrivedTime())) {
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));//就位时间
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));
        } else {
            holder.order_time.setVisibility(View.GONE);
        }
        // Takeaway rows hide order_time even if it was just filled, because they show the address
        // block instead.
        if("1".equals(info.getOrderType())){
            //外卖单显示地址信息
            holder.order_time.setVisibility(View.GONE);
            holder.address_msg_layout.setVisibility(View.VISIBLE);
        }else {
            holder.address_msg_layout.setVisibility(View.GONE);
        }

        holder.bottom_lay.setVisibility(View.VISIBLE);
        setDishText(holder.dish_info, info);

        holder.remark_lay.setVisibility(View.VISIBLE);
        // The order is stored in the tag and read back on click, so the remark screen gets the
        // order bound to this row at its last binding.
        holder.remark_lay.setTag(info);
        holder.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                Intent intent = new Intent(mContext, ReMarkActivity.class);
                OrderInfo item = (OrderInfo) v.getTag();
                intent.putExtra("orderId", item.getOrderId());
                intent.putExtra("customer_remark", item.getRemark());
                intent.putExtra("note", item.getNote());
                intent.putExtra("servingInfo", item.getServingInfo());
                intent.putExtra("servingId", item.getServingId());
                mContext.startActivity(intent);
            }
        });

        // Builds the remark text: serving info and note are joined with a space when both exist,
        // then the customer remark goes on the line above. For example, serving "A", note "B",
        // remark "C" gives "C\nA B"; serving "A" with no note or remark gives "A"; nothing at all
        // shows "无".
        String servingStr = TextUtils.isEmpty(info.getServingInfo()) ? "" : info.getServingInfo();

        if (!TextUtils.isEmpty(servingStr) && !TextUtils.isEmpty(info.getNote())) {
            servingStr = servingStr + " ";
        }

        String strServering = TextUtils.isEmpty(info.getNote()) ? "" : info.getNote();

        servingStr = servingStr + strServering;

        String customerStr = TextUtils.isEmpty(info.getRemark()) ? "" : info.getRemark();
        String allRemarkStr = "";

        if (!TextUtils.isEmpty(servingStr) && !TextUtils.isEmpty(customerStr)) {
            allRemarkStr = customerStr + "\n" + servingStr;
        } else {
            allRemarkStr = customerStr + servingStr;
        }

        if (TextUtils.isEmpty(allRemarkStr)) {
            holder.remark.setText("无");
        } else {
            holder.remark.setText(allRemarkStr);
        }

        // Resets the action views a recycled row may carry from another status before the branches
        // below show the ones needed.
        holder.confirm_arrived_tv.setVisibility(View.GONE);
        holder.out_lay.setVisibility(View.VISIBLE);
        holder.btn_lay.setVisibility(View.VISIBLE);
        holder.seat_lay.setVisibility(View.GONE);
        holder.tvArrangeRider.setVisibility(View.GONE);
        holder.tvSendGoods.setVisibility(View.GONE);
        //自助点餐
        if ("0".equals(info.getOperator())) {
            //已支付
            if ("01".equals(info.getPayFlag())) {
                holder.btn_get_price.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.VISIBLE);
                holder.right_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick()) return;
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
                    holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener(info));
                } else {
                    holder.btn_get_price.setVisibility(View.GONE);
                }
                holder.btn_add_dish.setVisibility(View.VISIBLE);
                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(info));
            }
        } else {
            // Other operators: unpaid or fully paid orders enter this branch, partly-paid orders
            // the next, and any other flag gets only the right_lay button.
            if ("03".equals(info.getPayFlag())
                    || "01".equals(info.getPayFlag())) {//待支付或已支付
                holder.btn_get_price.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);

                //配送单子出现确定送达按钮
                if ("1".equals(info.getOrderType())) {
                    holder.right_lay.setVisibility(View.GONE);
                    holder.btn_add_dish.setVisibility(View.GONE);

                    if(info.getDeliveryInfo().getDeliveryMethod()==2) {
                        holder.confirm_arrived_tv.setText("确认取货");
                        holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                    }else if(info.getDeliveryInfo().getDeliveryMethod()==1){
                        holder.confirm_arrived_tv.setText("确认送达");
                        int deliveryChannel = info.getDeliveryInfo().getDeliveryChannel();
                        if (deliveryChannel == 1) {
                            holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                            holder.tvSendGoods.setVisibility(View.GONE);
                            if(2 == info.getOrderStatus()) {
                                holder.tvArrangeRider.setVisibility(View.VISIBLE);
                            }else {
                                holder.tvArrangeRider.setVisibility(View.GONE);
                            }
                        } else if (deliveryChannel == 2) {
                            holder.tvSendGoods.setVisibility(View.VISIBLE);
                            holder.confirm_arrived_tv.setVisibility(View.GONE);
                            holder.tvArrangeRider.setVisibility(View.GONE);
                        }

                        // Both handlers are attached whatever their visibility; the arrange-rider
                        // handler calls orderArrangeRiderListener without a null check.
                        holder.tvArrangeRider.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderArrangeRiderListener.arrangeRider(info.getOrderId());
                            }
                        });

                        holder.tvSendGoods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonUtils.isFastClick()) return;
                                OrderHttpRequest.sendGoods(info.getOrderId(), dialogCallback, orderSendGoodsListener);
                            }
                        });
                    }

                    // If the "never_warn" preference is "1", rockOver is sent at once; otherwise a
                    // SureDeliveryDialog asks first and only a response of 1 sends it, with pickup
                    // wording when the method is 2.
                    holder.confirm_arrived_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                                if (CommonUtils.isFastClick()) return;
                                OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                            } else {
                                SureDeliveryDialog sureDeliveryDialog=new SureDeliveryDialog(mContext).setOnClickListener(new CommonListener<Integer>() {
                                    @Override
                                    public void response(Integer data) {
                                        if (1 == data) {
                                            if (CommonUtils.isFastClick()) return;
                                            OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                                        }
                                    }
                            });
                                if(info.getDeliveryInfo().getDeliveryMethod()==2){
                                    sureDeliveryDialog.setTakeBySelfTxt();
                                }
                                sureDeliveryDialog.show();
                            }
                        }
                    });
                    // An unpaid takeaway hides confirm-arrived and shows the green collect-payment
                    // button; a paid one resets that button to the blue style because the view is
                    // reused.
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
                    // Dine-in: unpaid shows collect-payment only, and paid shows only the
                    // right_lay button that calls rockOver.
                    holder.confirm_arrived_tv.setVisibility(View.GONE);
                    if ("03".equals(info.getPayFlag())) {
                        holder.right_lay.setVisibility(View.GONE);
                        holder.btn_get_price.setVisibility(View.VISIBLE);
                        holder.btn_get_price.setOnClickListener(new GetPriceOnClickListener(info));

                    } else {
                        holder.btn_get_price.setVisibility(View.GONE);
                        holder.right_lay.setVisibility(View.VISIBLE);
                        holder.right_lay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonUtils.isFastClick()) return;
                                OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                            }
                        });
                    }
                }
            } else if ("02".equals(info.getPayFlag())) {//部分支付
                holder.right_lay.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);

                if (new LoginValueUtils().isShop()) {
                    holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                    holder.confirm_arrived_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                                if (CommonUtils.isFastClick()) return;
                                OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                            } else {
                                new SureDeliveryDialog(mContext).setOnClickListener(new CommonListener<Integer>() {
                                    @Override
                                    public void response(Integer data) {
                                        if (1 == data) {
                                            if (CommonUtils.isFastClick()) return;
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
                holder.btn_get_price.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.VISIBLE);
                holder.right_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick()) return;
                        OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                    }
                });
            }

            // Runs after the button branches because it reads tvArrangeRider's visibility set
            // above to decide whether the print area stays visible.
            showPrint(holder, info, subOrderList);
        }

        // Sources "100" and "101" end with only the right_lay rockOver button, overriding whatever
        // the branches above chose for collect-payment and add-dish.
        if ("100".equals(info.getOrderSource()) || "101".equals(info.getOrderSource())) {
            holder.btn_get_price.setVisibility(View.GONE);
            holder.btn_add_dish.setVisibility(View.GONE);
            holder.right_lay.setVisibility(View.VISIBLE);
            holder.right_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastClick()) return;
                    OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                }
            });
        }
    }

    /**
     * 打印小票 / 打印icon
     *
     * @param holder
     * @param info
     * @param subOrderList
     */
    private void showPrint(ViewHolder holder, OrderInfo info, List<OrderInfo> subOrderList) {
        // print is "0" when unprinted and "1" when printed, per the comment; sub-orders use the
        // same field.
        String print = info.getPrint();//0 : 未打印 ，1 : 已打印

        // Without the print right, the print area is hidden, and dine-in rows get the add-dish
        // button instead.
        if (!CompanyRightUtils.hasPrintPermission()) {
            holder.print_sign.setVisibility(View.GONE);
            holder.left_lay.setVisibility(View.GONE);
            if (!"1".equals(info.getOrderType())) {
                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(info));
                holder.btn_add_dish.setVisibility(View.VISIBLE);
            } else {
                holder.btn_add_dish.setVisibility(View.GONE);
            }

        } else {
            // An unprinted main order shows the red "not printed" sign and a print button worded
            // for takeaway or kitchen; both are hidden again when the arrange-rider text is
            // visible.
            if (print.equals("0")) {//未打印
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
                if(View.VISIBLE==(holder.tvArrangeRider.getVisibility())){
                    holder.print_sign.setVisibility(View.GONE);
                    holder.left_lay.setVisibility(View.GONE);
                }
            } else {//已打印  再找子单
                if (subOrderList != null && subOrderList.size() > 0) {
                    for (int i = 0; i < subOrderList.size(); i++) {
                        if (subOrderList.get(i).getPrint().equals("0")) {
                            holder.print_sign.setVisibility(View.VISIBLE);
                            holder.left_lay.setVisibility(View.VISIBLE);
                            holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
                            //区分外卖单和堂食单
                            if ("1".equals(info.getOrderType())) {
                                holder.left_txt.setText("打印配货单");
                                holder.print_sign.setText("配货单未打印");
                            } else {
                                holder.left_txt.setText("打印厨房单");
                                holder.print_sign.setText("厨房单未打印");
                            }

                            holder.left_lay.setOnClickListener(new PrintOnClickListener(info));
                            return;
                        } else if (i == subOrderList.size() - 1) {//子单已找完 并且没有未打印的子单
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
    }

    /**
     * 等待各种确认（包括无座位无菜品）
     *
     * @param holder
     * @param position
     */
    private void setNoSeatOrNoEat(ViewHolder holder, int position) {
        // Binds status 0 and 1 rows, which both read as waiting for confirmation; dine-in rows
        // also get the confirm-order icon, while takeaway rows keep the icon from setOrderData.
        new LoginValueUtils();
        final OrderInfo info = (OrderInfo) getItem(position);
        if (info.getOrderStatus() == 1) {
            holder.status.setText("等待确认");
            holder.delivery_status.setText("等待确认");
            if(!"1".equals(info.getOrderType())) {
                holder.icon.setImageResource(R.mipmap.ico_sure_order);
            }
        } else if (info.getOrderStatus() == 0) {
            holder.status.setText("等待确认");
            holder.delivery_status.setText("等待确认");
            if(!"1".equals(info.getOrderType())) {
                holder.icon.setImageResource(R.mipmap.ico_sure_order);
            }
        } else {
            holder.status.setText("");
        }
        //判断是否为外卖
        if ("1".equals(info.getOrderType())) {
            //自取和配送的上单时间
            holder.order_time.setVisibility(View.GONE);
            holder.address_msg_layout.setVisibility(View.VISIBLE);
        } else {
            holder.address_msg_layout.setVisibility(View.GONE);
            holder.order_time.setVisibility(View.VISIBLE);
        }
        // The time source depends on status: status 1 uses the user's seated-click time, status 0
        // the creation time, and takeaway rows otherwise put the creation time only in
        // shop_order_time. If none applies, order_time is hidden.
        if (info.getOrderStatus() == 1 && !TextUtils.isEmpty(info.getUserClickSeatedTime())) {
            holder.order_time.setText(DateUtils.getMealTime(info.getUserClickSeatedTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getUserClickSeatedTime()));
        } else if (info.getOrderStatus() == 0 && !TextUtils.isEmpty(info.getCreateTime())) {
            holder.order_time.setText(DateUtils.getMealTime(info.getCreateTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getCreateTime()));
        } else if ("1".equals(info.getOrderType()) && !TextUtils.isEmpty(info.getCreateTime())) {
            //自取和配送的上单时间
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getCreateTime()));
        } else {
            holder.order_time.setVisibility(View.GONE);
        }

        holder.bottom_lay.setVisibility(View.VISIBLE);
        setDishText(holder.dish_info, info);

        holder.remark_lay.setVisibility(View.VISIBLE);
        // Unlike setArrive, this handler uses the order captured at bind time rather than a view
        // tag.
        holder.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReMarkActivity.class);
                intent.putExtra("orderId", info.getOrderId());
                intent.putExtra("customer_remark", info.getRemark());
                intent.putExtra("note", info.getNote());
                intent.putExtra("servingInfo", info.getServingInfo());
                intent.putExtra("servingId", info.getServingId());
                mContext.startActivity(intent);
            }
        });

        // Same remark composition as in setArrive, for example "C\nA B" from remark C, serving A
        // and note B, with "无" when all are empty.
        String servingStr = TextUtils.isEmpty(info.getServingInfo()) ? "" : info.getServingInfo();

        if (!TextUtils.isEmpty(servingStr) && !TextUtils.isEmpty(info.getNote())) {
            servingStr = servingStr + " ";
        }

        String strServering = TextUtils.isEmpty(info.getNote()) ? "" : info.getNote();

        servingStr = servingStr + strServering;

        String customerStr = TextUtils.isEmpty(info.getRemark()) ? "" : info.getRemark();
        String allRemarkStr = "";

        if (!TextUtils.isEmpty(servingStr) && !TextUtils.isEmpty(customerStr)) {
            allRemarkStr = customerStr + "\n" + servingStr;
        } else {
            allRemarkStr = customerStr + servingStr;
        }

        if (TextUtils.isEmpty(allRemarkStr)) {
            holder.remark.setText("无");
        } else {
            holder.remark.setText(allRemarkStr);
        }

        // The seat area with confirm and cancel replaces the normal button row for these statuses.
        holder.out_lay.setVisibility(View.VISIBLE);
        holder.seat_lay.setVisibility(View.VISIBLE);
        holder.btn_lay.setVisibility(View.GONE);

        // Confirming clears the unread flag first. With tables distinguished and no desk id or
        // desk number, the order goes to ChosenCouponsDoneActivity to pick one; with both present,
        // saveSeatInfo is posted behind the loading dialog. Without table distinction, noDeskSeat
        // is called instead.
        holder.seat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                newMsgRedDotUtils.deletDataByOrderId(info.getOrderId());

                if (new LoginValueUtils().getIsDistinguishTable()) {//先判断是否区分桌台
                    if (TextUtils.isEmpty(info.getDeskId()) || TextUtils.isEmpty(info.getDeskNo())) {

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
                            public void onReturn(boolean success, boolean hasError) {
                                if (sureOrderDialog != null && sureOrderDialog.isShowing()) {
                                    sureOrderDialog.dismiss();
                                }
                                // On success the pay-after-eating print runs and the list-refresh
                                // broadcast is sent; an expired order (hasError) also refreshes;
                                // any other failure only asks to retry.
                                if (success) {
                                    CommonUtils.printWhenPayAfterEatingMode(info.getOrderId());
                                    PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    UITools.Toast("确认订单成功");
                                } else if (hasError){
                                    PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    UITools.Toast("操作失败，订单已失效");
                                }else {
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

        // Reuses the shared cancel flow with the order captured at bind time.
        holder.cancel_order_tv.setOnClickListener(new CancelOrderOnclickListener(info));

    }

    /**
     * Outside search mode, deletes stored unread flags whose order id matches no order in mList,
     * then lets BaseAdapter notify observers. For example, stored ids {A, B} with list [A, C]
     * delete B only. Each stored id is compared against the whole list, so the cost grows with
     * both sizes.
     */
    @Override
    public void notifyDataSetChanged() {
        if(!isSearchNow) {
            List<String> noContainList = new ArrayList<>();
            Set<String> strings = newMsgRedDotUtils.getAllData().keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String next =  iterator.next();
                boolean isContain = false;
                for (OrderInfo orderInfo : mList) {
                    if (orderInfo.getOrderId().equals(next)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    noContainList.add(next);
                }


            }
            if (noContainList != null && noContainList.size() > 0) {
                newMsgRedDotUtils.deletDataByOrderIds(noContainList);
            }

        }

        super.notifyDataSetChanged();
    }

    /**
     * 完成和取消订单
     *
     * @param holder
     * @param position
     */
    private void setFinish(ViewHolder holder, int position) {
        // Status 3 is labelled completed and any other status reaching here (4) cancelled; both
        // labels are written to the dine-in and takeaway status views.
        final OrderInfo info = (OrderInfo) getItem(position);
        final int status = info.getOrderStatus();

        if (status == 3) {//已完成
            holder.status.setText("已完成");
            holder.delivery_status.setText("已完成");
        } else {//已取消
            holder.status.setText("已取消");
            holder.delivery_status.setText("已取消");
        }

        // Completed orders show the leave-shop time and cancelled ones the update time; an empty
        // time clears the text rather than hiding the view.
        if (status == 3) {
            if ("1".equals(info.getOrderType())) {
                //自取和配送的上单时间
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
                //自取和配送的上单时间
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
        // Hides all action and detail areas, so finished rows show only the header, time and
        // totals.
        holder.bottom_lay.setVisibility(View.GONE);
        holder.remark_lay.setVisibility(View.GONE);
        holder.out_lay.setVisibility(View.GONE);
        holder.seat_lay.setVisibility(View.GONE);
        holder.btn_lay.setVisibility(View.GONE);
    }

    /**
     * 上方客户（座位）信息
     *
     * @param holder
     * @param info
     */
    private void setTopInfo(ViewHolder holder, OrderInfo info) {
        //判断外卖单和堂食单,外卖单显示订单号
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

        // A non-empty desk string switches to the table layout: table text at the top (highlighted
        // while searching) and customer details in the centre.
        String seatInfo = OrderHelpUtils.getDesk(info.getDeskType(), info.getDeskNo());

        //有桌台信息
        if (!TextUtils.isEmpty(seatInfo)) {
            holder.user_lay_top.setVisibility(View.GONE);
            holder.table_info.setVisibility(View.VISIBLE);
            setCustomerInfoChangeColor(holder.table_info, seatInfo);

            holder.center_lay.setVisibility(View.VISIBLE);
            holder.user_lay_center.setVisibility(View.VISIBLE);

            //不为空则表示有顾客信息
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                //不为空则表示为会员
                if (!TextUtils.isEmpty(info.getLevelName())) {
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(info.getLevelName());
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String user = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());

                    if (!TextUtils.isEmpty(user)) {
                        user = String.format("%s %s", user, phone);
                    } else {
                        user = phone;
                    }

                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(user);

                } else {//为非会员
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(R.string.guke);
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String user = OrderHelpUtils.getUserInfo(info.getUserName(), phone);
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(user);
                }
            } else {//没有顾客信息

                holder.call_lay_center.setVisibility(View.GONE);
                holder.tv_guke.setText(R.string.order_num_2);//订单号
                holder.user_info_center.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.user_info_center, info.getOrderNo());
            }
        } else {
            // Without a table, customer data goes in the top line. A member shows the formatted
            // phone there and the level name and member info in the centre; the centre info is
            // hidden when empty.
            holder.table_info.setVisibility(View.GONE);
            holder.user_lay_top.setVisibility(View.VISIBLE);
            //不为空则表示有顾客信息
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                //不为空则表示为会员
                if (!TextUtils.isEmpty(info.getLevelName())) {
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.user_info_top.setVisibility(View.GONE);
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    holder.tv_guke_top.setText(phone);
                    holder.call_lay.setVisibility(View.VISIBLE);

                    holder.center_lay.setVisibility(View.VISIBLE);
                    holder.call_lay_center.setVisibility(View.GONE);
                    holder.tv_guke.setText(info.getLevelName());
                    String user = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    if (TextUtils.isEmpty(user)) {
                        holder.user_info_center.setVisibility(View.GONE);
                    } else {
                        holder.user_info_center.setVisibility(View.VISIBLE);
                        holder.user_info_center.setText(user);
                    }

                } else {//为非会员
                    // Non-members use the delivery-style layout, which also picks the delivery
                    // phone for takeaway orders.
                    setDeliveryMsg(holder, info);
                }
            } else {//没有顾客信息
                // With no phone, takeaway rows still use the delivery layout; dine-in rows show
                // the order number, highlighted while searching, in place of customer data.
                if ("1".equals(info.getOrderType())) {
                    setDeliveryMsg(holder, info);

                } else {
                    holder.call_lay.setVisibility(View.GONE);
                    holder.tv_guke_top.setText(R.string.order_num_2);//订单号
                    holder.center_lay.setVisibility(View.GONE);
                    setCustomerInfoChangeColor(holder.user_info_top, info.getOrderNo());

                }
            }
        }
    }


    /**
     * Takeaway totals are left-aligned and dine-in totals right-aligned, set on each bind since
     * rows are reused.
     */
    private void setDishNumAndPrice(TextView numV, TextView priceV, OrderInfo info) {
        double price = info.getSummaryPriceByFen();
        String dishNumStr = OrderHelpUtils.getShowDishNumStr(info);

        numV.setText(dishNumStr);

        //区分外卖单和堂食单,外卖单总计金额左靠齐
        if ("1".equals(info.getOrderType())) {
            priceV.setGravity(Gravity.LEFT);
        } else {
            priceV.setGravity(Gravity.RIGHT);
        }

        priceV.setText("￥" + OrderHelpUtils.formatTotal(price));

    }

    /**
     * Chooses whose dishes to list. With the print right: no sub-orders lists the main order; an
     * unprinted main lists the last sub-order once any sub-order is printed, else the main order;
     * a printed main lists the last sub-order. These lists are single-line and end with an
     * ellipsis. Without the print right, the last sub-order, or the main order when there are
     * none, is listed over multiple lines.
     */
    private void setDishText(TextView v, OrderInfo info) {

        //有打印权限
        if (CompanyRightUtils.hasPrintPermission()) {
            List<OrderInfo> subOrders = info.getSubOrderList();

            if (subOrders == null || subOrders.size() == 0) {
                setDishTextWithoutNull(v, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)),false), true);
                v.setEllipsize(TextUtils.TruncateAt.END);

            } else {
                if (!"1".equals(info.getPrint())) {//主单未打印时查找已打印的子单
                    // As soon as any sub-order is printed, the last sub-order is shown even when
                    // the printed one is earlier. For example, flags [1, 0] show sub-order index
                    // 1.
                    for (int i = 0; i < subOrders.size(); i++) {
                        if ("1".equals(subOrders.get(i).getPrint())) {//有已打印的子单时显示最后一个子单
                            OrderInfo subOrder = subOrders.get(subOrders.size() - 1);
                            if (subOrder != null) {
                                setDishTextWithoutNull(v, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrder)),false), true);
                                v.setEllipsize(TextUtils.TruncateAt.END);
                            }
                            return;
                        } else if (i == subOrders.size() - 1) {//主单和子单都未打印
                            setDishTextWithoutNull(v, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)),false), true);
                            v.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                } else {//主单已打印时显示最后一个子单
                    OrderInfo subOrder = subOrders.get(subOrders.size() - 1);
                    if (subOrder != null) {
                        setDishTextWithoutNull(v, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrder)),false), true);
                        v.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }



            }

        } else {//无打印权限的走这个
            List<OrderInfo> subOrderList = info.getSubOrderList();

            if (subOrderList == null || subOrderList.size() == 0) {//如果没有子单

                setDishTextWithoutNull(v, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)),true), false);

            } else {

                OrderInfo subOrder = subOrderList.get(subOrderList.size() - 1);

                setDishTextWithoutNull(v, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrder)),true), false);

            }
        }

    }

    /**
     * An empty dish string hides the view instead of leaving a blank line.
     */
    private void setDishTextWithoutNull(TextView v, String str, boolean isSingleLine) {
        if (!TextUtils.isEmpty(str)) {
            v.setSingleLine(isSingleLine);
            v.setVisibility(View.VISIBLE);
            v.setText(str);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 获取打印订单ids
     * type
     * all全部打印，add打印新增
     */
    private String getPrintIds(OrderInfo info, String type) {
        String printOrderIds = "";
        //判断打印是全部还是仅打印新增
        if (type.equals("all")) {
            String mainOrderId = info.getOrderId();
            printOrderIds = "".equals(printOrderIds) ? printOrderIds + mainOrderId : "," + mainOrderId;
            if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
                for (OrderInfo subInfo : info.getSubOrderList()) {
                    String subOrderId = subInfo.getOrderId();
                    printOrderIds = printOrderIds.equals("") ? printOrderIds + subOrderId : printOrderIds + "," + subOrderId;
                }
            }
        } else if (type.equals("add")) {
            String mainOrderId = info.getOrderId();
            if (info.getPrint().equals("0")) {
                printOrderIds = "".equals(printOrderIds) ? printOrderIds + mainOrderId : "," + mainOrderId;
            }
            if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
                for (OrderInfo subInfo : info.getSubOrderList()) {
                    String subOrderId = subInfo.getOrderId();
                    if (subInfo.getPrint().equals("0")) {
                        printOrderIds = printOrderIds.equals("") ? printOrderIds + subOrderId : printOrderIds + "," + subOrderId;
                    }
                }
            }
        }
        return printOrderIds;


    }


    /**
     * Orders with sub-orders open the shared popup in kitchen mode so the user chooses what to
     * print; orders without them send an "all" print with the ids from getPrintIds straight to
     * onPrintListener.
     */
    private class PrintOnClickListener implements View.OnClickListener {
        private OrderInfo info;

        public PrintOnClickListener(OrderInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            LogUtils.i("TAG","点击打印厨房单按钮");
            if (CommonUtils.isFastClick()) return;
            if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
                popup.setIsKitchen(true);//是否是厨房单
                popup.setData(info);
                popup.showPopupWindow(mView);
            } else {
                onPrintListener.OnPrint(info, "all", getPrintIds(info, "all"), true);
            }
        }
    }

    /**
     * When getIsNotWeighDish is true, a receivables dialog is shown first and the flow goes on
     * only when it reports "1". Merchant type "20" opens PaymentOrderActivity with the order;
     * other merchants fetch a payee QR URL and open the QR screen.
     */
    private class GetPriceOnClickListener implements View.OnClickListener {
        private OrderInfo info;

        public GetPriceOnClickListener(OrderInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) return;
            if (CommonUtils.getIsNotWeighDish(info)) {
                DialogUtils.ReceivablesDialog(mContext, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String checked) {
                        //确定收款
                        if ("1".equals(checked)) {
                            if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())&&"20".equals(new LoginValueUtils().getMerchantType())){
                                Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderInfo", info);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }else {
                                final Dialog dialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                                dialog.show();
                                // The requested and displayed amount is the unpaid amount minus
                                // getIsNotWeighDishSubDishPrice, formatted by formatTotal; for
                                // example 5000 unpaid with 1200 returned formats 3800.
                                HttpRequest.getWXPayeeUrl(mContext, info.getOrderId(), OrderHelpUtils.formatTotal(info.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(info)), new CommonRequestListener() {
                                    @Override
                                    public void response(Object respons) {
                                        if (respons != null) {
                                            QrUrlResult result = (QrUrlResult) respons;
                                            Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(info.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(info)), result);

                                            mContext.startActivity(intent);

                                        } else {
                                            UITools.makeToast("获取失败", mContext);
                                        }
                                        // The loading dialog is dismissed after either outcome, so
                                        // a null result shows "获取失败" and the user may tap again.
                                        dialog.dismiss();
                                    }
                                });
                            }

                        }
                    }
                }).show();
            } else {
                if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())&&"20".equals(new LoginValueUtils().getMerchantType())){
                    Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderInfo", info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    final Dialog dialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                    dialog.show();
                    HttpRequest.getWXPayeeUrl(mContext, info.getOrderId(), OrderHelpUtils.formatTotal(info.getUnPayAmount() - (-CommonUtils.getIsNotWeighDishSubDishPrice(info))), new CommonRequestListener() {
                        @Override
                        public void response(Object respons) {
                            if (respons != null) {
                                QrUrlResult result = (QrUrlResult) respons;
                                Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(info.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(info)), result);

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

    /**
     * Opens dish selection in add mode, passing the current dish count map, the order id and
     * status so the screen can start from the existing dishes.
     */
    private class AddDishOnClickListener implements View.OnClickListener {
        private OrderInfo info;

        public AddDishOnClickListener(OrderInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) return;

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

    /**
     * Holds the order captured at bind time; the cancel result and refund amount are computed from
     * it.
     */
    private class CancelOrderOnclickListener implements View.OnClickListener {
        private OrderInfo mOrder;

        public CancelOrderOnclickListener(OrderInfo orderInfo) {
            this.mOrder = orderInfo;
        }

        @Override
        public void onClick(View v) {
            // Creates the result listener first so the dialog opened below reports to it.
            onCancelOrderListener = new OnCancelOrderListener() {
                @Override
                public void onReturn(boolean success, boolean hasAmount,boolean hasError,List<DisableDiscountBean> backCoupons) {
                    // On success the list-refresh broadcast is sent. Without hasError, the success
                    // screen opens in "hadPay" mode with the amount paid minus refunded when money
                    // is due back, or in "noPay" mode otherwise, passing any returned coupons.
                    // With hasError only a failure toast appears. Every path dismisses the cancel
                    // loading dialog.
                    if(success){

                        PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));

                        if (!hasError){
                            //需要退款
                            if (hasAmount) {
                                Intent intent = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                intent.putExtra("from", "hadPay");
                                if (backCoupons!=null) {
                                    intent.putExtra("backCoupons", (Serializable)backCoupons);
                                }
                                intent.putExtra("secondary_from", "order_list");
                                intent.putExtra("orderInfo", mOrder);
                                intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount() - mOrder.getRefundAmount()));
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                intent.putExtra("from", "noPay");
                                if (backCoupons!=null) {
                                    intent.putExtra("backCoupons", (Serializable)backCoupons);
                                }
                                intent.putExtra("secondary_from", "order_list");
                                intent.putExtra("orderInfo", mOrder);
                                mContext.startActivity(intent);
                            }
                        }else {
                            UITools.Toast("订单取消失败");
                        }

                        if(dialogCancel!=null&&dialogCancel.isShowing()) dialogCancel.dismiss();
                    }else{
                        UITools.Toast("订单取消失败");
                        if(dialogCancel!=null&&dialogCancel.isShowing()) dialogCancel.dismiss();
                    }
                }

                @Override
                public void onFail(String respCode, String msg) {

                }
            };

            if (dialogGetReasons!=null&&!dialogGetReasons.isShowing()){

                dialogGetReasons.show();
            }

            // Fetches cancel reasons, appends the "other reason" entry and opens the cancel
            // dialog. hasAmount is true when paid minus refunded is above zero; for example 3000
            // paid and 1000 refunded gives 2000, so the refund path is used. A null result only
            // toasts.
            HttpRequest.getCancelDishReason("100", new CommonListener() {
                @Override
                public void response(Object obj) {
                    if(dialogGetReasons!=null&&dialogGetReasons.isShowing()) dialogGetReasons.dismiss();

                    if (obj != null) {
                        List<String> reasons = (List<String>) obj;
                        reasons.add("其他原因");
                        boolean hasAmount = (mOrder.getPayAmount() - mOrder.getRefundAmount()) > 0;
                        new CancelOrderDialog((Activity) mContext,
                                mOrder,
                                onCancelOrderListener, hasAmount, reasons, dialogCancel).show();

                    } else {
                        Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * While searching, colours the first occurrence of changeColorStr. For example, "A12" with
     * term "12" colours characters 1 to 3. When the term is absent, indexOf returns -1, setSpan
     * throws, and the catch shows the plain text.
     */
    private void setCustomerInfoChangeColor(TextView v, String customerInfo) {
        //采用搜索高亮
        if (isSearchNow) {
            try {
                SpannableString spannableString = new SpannableString(customerInfo);

                ForegroundColorSpan what = new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color));
                spannableString.setSpan(what, customerInfo.indexOf(changeColorStr), customerInfo.indexOf(changeColorStr) + changeColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                v.setText(customerInfo);
            }
        } else {
            v.setText(customerInfo);
        }
    }

    /**
     * 设置消息已读或未读小红点
     *
     * @param holder
     * @param position
     */
    private void setRedDot(ViewHolder holder, int position) {
        // Value "1" shows the dot and stores it in top_lay's tag so head taps can hide it; any
        // other value, or none, hides it.
        OrderInfo orderInfo = (OrderInfo) getItem(position);
        String orderId = orderInfo.getOrderId();

        String values = newMsgRedDotUtils.getValueByOrderId(orderId);
        if ("1".equals(values)) {//1:展示 0:不展示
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
     * 消除未读小红点
     *
     * @param position
     * @param holder
     */
    private void dismissRedDot(int position, ViewHolder holder) {
        // Deletes the stored unread flag for the order at this position and hides its dot.
        OrderInfo orderInfo = mList.get(position);
        String orderId = orderInfo.getOrderId();
        newMsgRedDotUtils.deletDataByOrderId(orderId);
        if (holder.iconRedDot != null) {
            holder.iconRedDot.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the row's view lookups; one holder serves many orders over time, so binding code
     * resets the states it relies on.
     */
    static class ViewHolder {
        OrderListAdapterViewGroup ll_root;
        LinearLayout top_lay;
        ImageView icon, iconMemberDot;
        TextView status;

        LinearLayout user_lay_top;
        TextView user_info_top;
        TextView tv_guke_top;
        LinearLayout call_lay;

        TextView table_info;
        LinearLayout center_lay, user_lay_center;
        LinearLayout call_lay_center;
        TextView user_info_center;
        TextView tv_guke;

        TextView order_time;

        LinearLayout third_lay;
        TextView dish_num;

        LinearLayout bottom_lay;
        TextView dish_info;
        TextView order_summary_price;

        LinearLayout out_lay;
        RelativeLayout btn_lay;
        TextView print_sign;
        TextView btn_add_dish;
        TextView btn_get_price;
        LinearLayout right_lay, left_lay;
        TextView left_txt;

        LinearLayout seat_lay;
        TextView confirm_arrived_tv,delivery_address_tv;
        TextView cancel_order_tv;
        TextView seat_btn;

        LinearLayout ll_money;
        TextView tv_actual_pay;//实际支付
        TextView tv_still_need_pay;//仍需支付(状态为部分支付时)
        ImageView iconRedDot;
        LinearLayout remark_lay;
        TextView remark;

        TextView dish_num_2;
        TextView no_order;

        TextView btn_change_price;
        TextView btn_cancel_order;
        CountDownTimerTextView not_ent_member;
        LinearLayout ll_order;
        LinearLayout ll_change_price;
        ImageView iv_pay_flag;

        TextView shop_order_time;

        RelativeLayout address_msg_layout;//外卖单的地址信息

        TextView shop_order_num_tv,delivery_status;
        RelativeLayout shop_order_num_layout;
        TextView icon_pay_delivery;//外卖单支付方式标识（外卖专用）

        LinearLayout order_status_time_layout;

        ImageView imv_call_1,imv_call_2;

        TextView tvArrangeRider;//安排骑手
        TextView tvSendGoods;//已送货


        /**
         * Each cast must match the view type in item_order_list_shop; btn_cancel_order is found
         * under the id cancel_order_btn.
         */
        public ViewHolder(View convertView) {
            ll_root = (OrderListAdapterViewGroup) convertView.findViewById(R.id.ll_root);
            top_lay = (LinearLayout) convertView.findViewById(R.id.top_lay);
            icon = (ImageView) convertView.findViewById(R.id.icon);
            iconMemberDot = (ImageView) convertView.findViewById(R.id.icon_member_dot);
            status = (TextView) convertView.findViewById(R.id.status);

            user_lay_top = (LinearLayout) convertView.findViewById(R.id.user_lay_top);
            user_info_top = (TextView) convertView.findViewById(R.id.user_info_top);
            tv_guke_top = (TextView) convertView.findViewById(R.id.tv_guke_top);
            call_lay = (LinearLayout) convertView.findViewById(R.id.call_lay);

            table_info = (TextView) convertView.findViewById(R.id.table_info);
            center_lay = (LinearLayout) convertView.findViewById(R.id.center_lay);
            user_lay_center = (LinearLayout) convertView.findViewById(R.id.user_lay_center);

            call_lay_center = (LinearLayout) convertView.findViewById(R.id.call_lay_center);

            user_info_center = (TextView) convertView.findViewById(R.id.user_info_center);
            tv_guke = (TextView) convertView.findViewById(R.id.tv_guke);

            order_time = (TextView) convertView.findViewById(R.id.order_time);

            third_lay = (LinearLayout) convertView.findViewById(R.id.third_lay);
            dish_num = (TextView) convertView.findViewById(R.id.dish_num);

            bottom_lay = (LinearLayout) convertView.findViewById(R.id.bottom_lay);
            dish_info = (TextView) convertView.findViewById(R.id.dish_info);

            order_summary_price = (TextView) convertView.findViewById(R.id.order_summary_price);

            out_lay = (LinearLayout) convertView.findViewById(R.id.out_lay);
            btn_lay = (RelativeLayout) convertView.findViewById(R.id.btn_lay);

            print_sign = (TextView) convertView.findViewById(R.id.print_sign);
            btn_add_dish = (TextView) convertView.findViewById(R.id.btn_add_dish);

            btn_get_price = (TextView) convertView.findViewById(R.id.btn_get_price);
            right_lay = (LinearLayout) convertView.findViewById(R.id.right_lay);
            left_lay = (LinearLayout) convertView.findViewById(R.id.left_lay);

            left_txt = (TextView) convertView.findViewById(R.id.left_txt);

            seat_lay = (LinearLayout) convertView.findViewById(R.id.seat_lay);
            confirm_arrived_tv = (TextView) convertView.findViewById(R.id.confirm_arrived_tv);
            delivery_address_tv = (TextView) convertView.findViewById(R.id.delivery_address_tv);
            cancel_order_tv = (TextView) convertView.findViewById(R.id.cancel_order_tv);

            seat_btn = (TextView) convertView.findViewById(R.id.seat_btn);

            ll_money = (LinearLayout) convertView.findViewById(R.id.ll_money);
            tv_actual_pay = (TextView) convertView.findViewById(R.id.tv_actual_pay);
            tv_still_need_pay = (TextView) convertView.findViewById(R.id.tv_still_need_pay);

            iconRedDot = (ImageView) convertView.findViewById(R.id.icon_red_dot);

            remark_lay = (LinearLayout) convertView.findViewById(R.id.remark_lay);
            remark = (TextView) convertView.findViewById(R.id.remark);

            dish_num_2 = (TextView) convertView.findViewById(R.id.dish_num_2);
            no_order = (TextView) convertView.findViewById(R.id.no_order);

            btn_change_price = (TextView) convertView.findViewById(R.id.btn_change_price);
            btn_cancel_order = (TextView) convertView.findViewById(R.id.cancel_order_btn);
            not_ent_member = (CountDownTimerTextView) convertView.findViewById(R.id.not_ent_member);
            ll_order = (LinearLayout) convertView.findViewById(R.id.ll_order);
            ll_change_price = (LinearLayout) convertView.findViewById(R.id.ll_change_price);

            iv_pay_flag = (ImageView) convertView.findViewById(R.id.iv_pay_flag);

            shop_order_time = (TextView) convertView.findViewById(R.id.shop_order_time);

            address_msg_layout = (RelativeLayout) convertView.findViewById(R.id.address_msg_layout);

            shop_order_num_tv = (TextView) convertView.findViewById(R.id.shop_order_num_tv);
            delivery_status = (TextView) convertView.findViewById(R.id.delivery_status);

            shop_order_num_layout = (RelativeLayout) convertView.findViewById(R.id.shop_order_num_layout);

            icon_pay_delivery = (TextView) convertView.findViewById(R.id.icon_pay_delivery);

            order_status_time_layout = (LinearLayout) convertView.findViewById(R.id.order_status_time_layout);
            //智能POS拨号布局
            imv_call_1 = (ImageView) convertView.findViewById(R.id.imv_call_1);
            imv_call_2 = (ImageView) convertView.findViewById(R.id.imv_call_2);

            tvArrangeRider = (TextView) convertView.findViewById(R.id.tv_arrange_rider);
            tvSendGoods = (TextView) convertView.findViewById(R.id.tv_send_goods);
        }
    }

    /**
     * Posts the desk type, desk number, converted status and device id for the order. The listener
     * receives (true, false) for "00", (false, true) for "03" with no toast here, and (false,
     * false) for any other code, after toasting the server message, or on a request error.
     */
    public void saveSeatInfo(OrderInfo orderInfo, final onDeskListener onReturnListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderInfo.getOrderId());
        params.put("deskType", orderInfo.getDeskType());
        params.put("deskNo", orderInfo.getDeskNo());
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
        params.put("placeDeviceId", Constant.getDeviceId());

        QNHttp.postBySessionId("order/saveSeatInfo.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                if ("00".equalsIgnoreCase(result.getReturnCode())) {
                    if (onReturnListener != null)
                        onReturnListener.onReturn(true,false);
                } else if ("03".equalsIgnoreCase(result.getReturnCode())) {
                    if (onReturnListener != null)
                    onReturnListener.onReturn(false,true);
                }else {
                    UITools.Toast(result.getReturnMsg());
                    if (onReturnListener != null)
                        onReturnListener.onReturn(false,false);
                }
            }

            @Override
            public void onError(Exception e) {
                if (onReturnListener != null)
                    onReturnListener.onReturn(false,false);
            }
        });
    }

    /**
     * Non-member and takeaway header: shows the top call area, hides the centre block, and sets
     * the top label text, colour and size from CartingToDeliveryUtils. Takeaway orders with a
     * delivery phone show that phone; all others the user phone, combined with the name by
     * getUserInfo.
     */
    public void setDeliveryMsg(ViewHolder holder, OrderInfo info) {
        holder.call_lay.setVisibility(View.VISIBLE);//顾客电话
        holder.center_lay.setVisibility(View.GONE);//顾客姓名
        holder.user_info_center.setVisibility(View.GONE);
        holder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(info).customer);
        holder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        holder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        holder.call_lay_center.setVisibility(View.GONE);
        String phone;
        if ("1".equals(info.getOrderType())) {
            if (info.getDeliveryInfo() != null) {
                if (!TextUtils.isEmpty(info.getDeliveryInfo().getPhone())) {
                    phone = CommonUtils.phoneNumFormat(info.getDeliveryInfo().getPhone());
                } else {
                    phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                }

            } else {
                phone = CommonUtils.phoneNumFormat(info.getUserPhone());
            }
        } else {
            phone = CommonUtils.phoneNumFormat(info.getUserPhone());
        }
        String user = OrderHelpUtils.getUserInfo(info.getUserName(), phone);
        holder.user_info_top.setVisibility(View.VISIBLE);
        holder.user_info_top.setText(user);
    }

    /**
     * 配送中
     *
     * @param holder
     * @param info
     */
    private void setDelivering(ViewHolder holder, OrderInfo info) {
        // Used for takeaway orders with delivery method 1 in status 5; it hides every action view
        // first so only the ones chosen below remain.
        holder.print_sign.setVisibility(View.GONE);
        holder.left_lay.setVisibility(View.GONE);
        holder.btn_get_price.setVisibility(View.GONE);
        holder.btn_add_dish.setVisibility(View.GONE);
        holder.right_lay.setVisibility(View.GONE);
        holder.tvArrangeRider.setVisibility(View.GONE);
        holder.tvSendGoods.setVisibility(View.GONE);

        // Channel 1 shows confirm-arrived with the same never_warn and dialog rule as setArrive;
        // channel 2 hides it.
        if (info.getDeliveryInfo().getDeliveryChannel() == 1) {
            holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
            holder.confirm_arrived_tv.setOnClickListener(v -> {
                if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                    if (CommonUtils.isFastClick()) return;
                    OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                } else {
                    SureDeliveryDialog dialog =  new SureDeliveryDialog(mContext).setOnClickListener(new CommonListener<Integer>() {
                        @Override
                        public void response(Integer data) {
                            if (1 == data) {
                                if (CommonUtils.isFastClick()) return;
                                OrderHttpRequest.rockOver(info, dialogCallback, onRockOverListener);
                            }
                        }
                    });
                    if(info.getDeliveryInfo().getDeliveryMethod()==2){
                        dialog.setTakeBySelfTxt();
                    }
                    dialog.show();
                }
            });
        } else if (info.getDeliveryInfo().getDeliveryChannel() == 2) {
            holder.confirm_arrived_tv.setVisibility(View.GONE);
        }

        // Shows the arrival time when present, otherwise hides order_time.
        if (!TextUtils.isEmpty(info.getArrivedTime())) {
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));//就位时间
            holder.shop_order_time.setText(DateUtils.getMealTime(info.getArrivedTime()));
        } else {
            holder.order_time.setVisibility(View.GONE);
        }
        //配送中时，打印配货单
        if ("0".equals(info.getPrint())) {
            if (CompanyRightUtils.hasPrintPermission()&&View.GONE==(holder.tvArrangeRider.getVisibility())) {
                Log.d("TAG", "setDelivering: "+holder.tvArrangeRider.getVisibility());
                holder.print_sign.setVisibility(View.VISIBLE);
                holder.left_lay.setVisibility(View.VISIBLE);
                holder.left_lay.setOnClickListener(new PrintOnClickListener(info));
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

}
