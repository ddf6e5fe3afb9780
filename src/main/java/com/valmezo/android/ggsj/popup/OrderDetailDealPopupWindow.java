/*
 * Shows a drop-down menu of order actions (price change, dish refund, coupon redemption, order
 * cancellation, invoicing) whose rows are shown or hidden from the order's source, status, type,
 * pay flag and invoice state and from the logged-in account's settings. The constructor inflates
 * the layout and wires every row to onClick. setData must then run before the popup is shown,
 * since it sets every row's visibility and creates the loading dialog used by cancellation.
 * onClick starts the matching activity, or for cancellation fetches reasons over HTTP and opens a
 * CancelOrderDialog, then dismisses the popup.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderDishActivity;
import com.valmezo.android.ggsj.activity.ChangePriceActivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单详情操作弹窗（改价、退菜、消券、取消订单、开具发票）
 *
 */
public class OrderDetailDealPopupWindow extends PopupWindow implements View.OnClickListener{
    private View contentView;
    private Activity mContext;
    private OrderInfo orderInfo;

    private LinearLayout lay_1;
    private LinearLayout lay_3;
    private TextView refund_dish_tv;
    /**
     * Recomputed only when setData sees status 3, so for other statuses it keeps the value from an
     * earlier call, false at first.
     */
    private boolean isoverTime = false;//是否超时（包含第二天营业前）
    private OnCancelOrderListener onCancelOrderListener;
    private CancelOrderDialog cancelOrderDialog;
    private boolean isUnion;
    private Dialog dialogCancel;
    private Dialog dialogGetReasons;
    private LoginValueUtils utils;
    private LinearLayout lay_0;
    private LinearLayout lay_2;
    // 发票功能
    private LinearLayout lay_4;
    private LoginValueUtils loginValueUtils;
    /**
     * Set in setPopupContentView when both the cancel listener and the cancel dialog are null;
     * setData then hides rows 0 to 3 and leaves only the invoice row eligible.
     */
    private boolean isShowLay4; //只有查看详情时才要显示开具发票
    public OrderDetailDealPopupWindow(Activity mContext, OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener,Dialog dialog,boolean isUnion) {
        super();
        this.mContext = mContext;
        this.isUnion = isUnion;
        this.orderInfo = orderInfo;
        this.onCancelOrderListener = onCancelOrderListener;
        utils = new LoginValueUtils();
        // 设置弹窗宽度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹窗是否可获取焦点
        this.setFocusable(true);
        // 设置布局变化时如何处理弹窗
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 键盘弹出时调整布局大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 弹窗为透明背景，否则外部点击无法关闭
        this.setOutsideTouchable(true);
        // 设置弹窗背景透明
        this.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        // Must be assigned before setPopupContentView, which tests it together with the listener
        // to decide isShowLay4.
        this.dialogCancel = dialog;
        setPopupContentView();

    }

    public static OrderDetailDealPopupWindow getInstance(Activity mContext,OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener,Dialog dialog,boolean isUnion) {
        return new OrderDetailDealPopupWindow(mContext, orderInfo, onCancelOrderListener,dialog,isUnion);
    }

    /**
     * Reflects the visibilities last set by setData, so it is only meaningful after that call.
     */
    public boolean isAllChildViewGone(){
        return lay_0.getVisibility() == View.GONE
                && lay_1.getVisibility() == View.GONE
                && lay_2.getVisibility() == View.GONE
                && lay_3.getVisibility() == View.GONE
                && lay_4.getVisibility() == View.GONE;
    }
    /**
     * Each row's visibility is decided independently; a later rule can override an earlier one, as
     * the shop rule at the end does for lay_1.
     */
    public void setData(OrderInfo orderInfo){
        this.orderInfo = orderInfo;
        if(!isShowLay4){
            // Orders from sources "100" or "101" never get the cancel row; otherwise it shows only
            // for status 2 or 5 on non-union orders.
            if("100".equals(orderInfo.getOrderSource()) || "101".equals(orderInfo.getOrderSource())) {
                lay_3.setVisibility(View.GONE);
            }else if((orderInfo.getOrderStatus() == 2 || orderInfo.getOrderStatus() == 5)&&!isUnion){
                lay_3.setVisibility(View.VISIBLE);
            }else {
                lay_3.setVisibility(View.GONE);
            }

            if(orderInfo.getOrderStatus() == 3){
                isoverTime = isOverTime(orderInfo);
            }
            // The coupon row needs the distinguish-table setting on, status 2, and an order type
            // other than "1".
            if(utils.getIsDistinguishTable() && orderInfo.getOrderStatus() == 2 && !"1".equals(orderInfo.getOrderType())){
                lay_2.setVisibility(View.VISIBLE);
            }else {
                lay_2.setVisibility(View.GONE);
            }

            if("100".equals(orderInfo.getOrderSource()) || "101".equals(orderInfo.getOrderSource())){
                lay_1.setVisibility(View.GONE);
            }else if(OrderHelpUtils.isShowCancelDish(orderInfo) && !isUnion&&orderInfo.getOrderStatus() != 1){
                if (isoverTime){
                    lay_1.setVisibility(View.GONE);
                }else {
                    lay_1.setVisibility(View.VISIBLE);
                }
                // The label reads "退货" for order type "1" or industry "11", and "退菜" for
                // everything else.
                if ("1".equals(orderInfo.getOrderType())) {
                    refund_dish_tv.setText("退货");
                }else if("11".equals(new LoginValueUtils().getIndustryId())){
                    refund_dish_tv.setText("退货");
                }else{
                    refund_dish_tv.setText("退菜");
                }
            }else {
                lay_1.setVisibility(View.GONE);
            }
            // Both branches hide lay_0, so whatever the status and pay flag, the price-change row
            // never appears.
            if((orderInfo.getOrderStatus() == 2 || orderInfo.getOrderStatus() == 0 || (orderInfo.getOrderStatus() == 1 && !isUnion)) && "03".equals(orderInfo.getPayFlag())){
                // 修改价格入口暂不显示
                lay_0.setVisibility(View.GONE);
            }else {
                lay_0.setVisibility(View.GONE);
            }
        }else {
            lay_0.setVisibility(View.GONE);
            lay_1.setVisibility(View.GONE);
            lay_2.setVisibility(View.GONE);
            lay_3.setVisibility(View.GONE);
        }
        //是否开启发票功能
        if (CompanyRightUtils.openInvoice()&&orderInfo.getOrderStatus()==3
                &&loginValueUtils.getHasInvoiceRight()){
            if (orderInfo.getInvoice()==null){
                lay_4.setVisibility(View.VISIBLE);
            }else if (TextUtils.isEmpty(orderInfo.getInvoice().getInvoiceRecordId())||"0".equals(orderInfo.getInvoice().getInvoiceStatus())){
                if (orderInfo.getPayAmount()!=0||orderInfo.getSummaryPriceByFen()!=0){
                    lay_4.setVisibility(View.VISIBLE);
                }else {
                    lay_4.setVisibility(View.GONE);

                }
            }else {
                //申请发票的id不为空且状态不为0，则隐藏
                lay_4.setVisibility(View.GONE);
            }

        }else {
            lay_4.setVisibility(View.GONE);
        }
        // A new loading dialog is built on every setData call; lay_3's click shows it and the
        // reason callback dismisses it.
        dialogGetReasons = UITools.createLoadingDialog(mContext,"正在获取原因，请稍候...",false);
        // 门店的未支付订单不显示退菜
        if (orderInfo.getOrderStatus() == 0 && loginValueUtils.isShop()){
            lay_1.setVisibility(View.GONE);
        }
    }
    private void setPopupContentView(){
        if (onCancelOrderListener == null && dialogCancel == null){
            isShowLay4 = true; //只有查看详情时才要显示开具发票
        }
        loginValueUtils = new LoginValueUtils();
        // 加载弹窗布局
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_order_detail, null);
        refund_dish_tv = (TextView) contentView.findViewById(R.id.refund_dish_tv);
        lay_0 = (LinearLayout) contentView.findViewById(R.id.lay_0);
        lay_1 = (LinearLayout) contentView.findViewById(R.id.lay_1);
        lay_2 = (LinearLayout) contentView.findViewById(R.id.lay_2);
        lay_3 = (LinearLayout) contentView.findViewById(R.id.lay_3);
        lay_4 = (LinearLayout) contentView.findViewById(R.id.lay_4);
        lay_0.setOnClickListener(this);
        lay_1.setOnClickListener(this);
        lay_2.setOnClickListener(this);
        lay_3.setOnClickListener(this);
        lay_4.setOnClickListener(this);
        // 设置弹窗PopupWindow的布局
        setContentView(contentView);
    }

    // 显示弹窗
    public void showPopupWindow(View view) {
        // Anchors the popup just below the given view, and ignores the call while it is already
        // showing.
        if (!this.isShowing()) {
            showAsDropDown(view);
        }
    }

    // 关闭
    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the refund and coupon cases, which both pass the order as a Parcelable extra.
        Intent i = new Intent();
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.lay_0: //修改价格
                Intent intent = new Intent(mContext, ChangePriceActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                mContext.startActivity(intent);
                break;
            case R.id.lay_1:
                i.setClass(mContext, CancelOrderDishActivity.class);
                b.putParcelable("orderInfo", orderInfo);
                i.putExtras(b);
                mContext.startActivity(i);
                break;
            case R.id.lay_2:
                i.setClass(mContext, ChosenCouponsDoneActivity.class);
                b.putParcelable("orderInfo", orderInfo);
                i.putExtra("from", "OrderDetailActivity");
                i.putExtras(b);
                mContext.startActivity(i);
                break;
            case R.id.lay_3:
                // The loading dialog stays up until getCancelDishReason's callback runs.
                if(dialogGetReasons != null && !dialogGetReasons.isShowing()){
                    dialogGetReasons.show();
                }
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object message) {
                        if(dialogGetReasons != null && dialogGetReasons.isShowing()){
                            dialogGetReasons.dismiss();
                        }
                        if(message != null){
                            // The reason list from the response is extended in place, with "其他原因"
                            // as its last option.
                            List<String> list = (List<String>)message;
                            list.add("其他原因");
                            // True when some paid money is still unrefunded, e.g. pay 1000 and
                            // refund 400 gives 600, so true; pay 500 and refund 500 gives 0, so
                            // false.
                            boolean show = (orderInfo.getPayAmount() - orderInfo.getRefundAmount())>0 ? true : false;
                            cancelOrderDialog = new CancelOrderDialog(mContext, orderInfo, onCancelOrderListener,show, list,dialogCancel);
                            cancelOrderDialog.show();
                        }else {
                            Toast.makeText(mContext,"取消失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.lay_4:
                // An invoice that has a record id and status "0" opens its detail page instead and
                // returns early, so it dismisses itself here.
                if (orderInfo.getInvoice()!=null&&!TextUtils.isEmpty(orderInfo.getInvoice().getInvoiceRecordId())&&"0".equals(orderInfo.getInvoice().getInvoiceStatus())){
                    InvoiceDetailActivity.newInstance(orderInfo.getInvoice().getInvoiceRecordId(),mContext);
                    dismissPopup();
                    return;
                }

                // The amount is passed as text: pay minus refund when anything was paid (pay 1000,
                // refund 300 gives "700"), otherwise the summary price in fen.
                if (orderInfo.getPayAmount()>0){
                    InvoicingActivity.newInstance(""+(orderInfo.getPayAmount()-orderInfo.getRefundAmount()),orderInfo.getOrderId(),orderInfo.getOrderNo(),orderInfo.getUserPhone(),mContext);
                }else {
                    InvoicingActivity.newInstance(""+orderInfo.getSummaryPriceByFen(),orderInfo.getOrderId(),orderInfo.getOrderNo(),orderInfo.getUserPhone(),mContext);
                }
                break;
        }
        // Runs for every row except the early invoice-detail return; for lay_3 the popup closes at
        // once while the reason request is still pending.
        dismissPopup();
    }
    /**
     * Returns whether the current time is past the business close that follows the order's
     * leave-shop time. The close time is read as hours at characters 0-1 and minutes at 3-4. Only
     * a ParseException of the leave time is caught, and it gives false.
     */
    public boolean isOverTime(OrderInfo orderInfo){
        try {
            LoginValueUtils utils = new LoginValueUtils();
            int hour = Integer.valueOf(utils.getBusinessCloseTime().substring(0,2));
            int min  = Integer.valueOf(utils.getBusinessCloseTime().substring(3,5));

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = format.parse(orderInfo.getLeaveShopTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,min);
            // The leave date with its time replaced by the close hour and minute, seconds set to
            // zero.
            long millis = calendar.getTimeInMillis(); //离店当天的营业结束时间
            long leaveTimeMiles = parse.getTime();
            long targetMiles = System.currentTimeMillis();
            // Example: close 02:00 and a 22:30 leave put 02:00 before the leave, so the deadline
            // moves to 02:00 next day; a 01:00 leave keeps 02:00 the same day.
            if(leaveTimeMiles > millis){ //离店时间晚于当天营业结束时间的话,加一天后再判断
                // 24*3600*1000 is 86,400,000 ms, one day, which fits in an int.
                millis += 24*3600*1000;
            }
            return (targetMiles > millis);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

}
