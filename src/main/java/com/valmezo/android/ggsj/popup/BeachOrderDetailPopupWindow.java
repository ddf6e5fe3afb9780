/*
 * Shows a drop-down popup under an anchor view, offering a cancel entry for an OrderInfo. The
 * constructor inflates a layout holding the cancel row. setData stores the order, decides whether
 * the row is visible and creates the loading dialog used while cancel reasons are fetched. Tapping
 * the row shows that dialog and requests reasons asynchronously through
 * HttpRequest.getCancelDishReason. A non-null reply opens a CancelOrderDialog with the order,
 * listener, refund flag and the caller's cancel dialog; a null reply shows a failure toast. The
 * popup dismisses itself after every click, before the reply arrives.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;

import java.util.List;

public class BeachOrderDetailPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View contentView;
    private CancelOrderDialog cancelOrderDialog;
    private OrderInfo orderInfo;
    private OnCancelOrderListener onCancelOrderListener;
    /**
     * True only when both the cancel listener and the cancel dialog were null at construction;
     * setData then always hides the cancel row.
     */
    private boolean isShowLay4;
    private Dialog dialogCancel,dialogGetReasons;

    public BeachOrderDetailPopupWindow(Activity context, OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener, Dialog cancelDialog) {
        mContext = context;
        this.orderInfo = orderInfo;
        this.onCancelOrderListener = onCancelOrderListener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // INPUT_METHOD_NEEDED lets this focusable popup keep the soft keyboard available while it
        // is shown.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        // A transparent PaintDrawable background lets outside touches dismiss the popup without
        // drawing anything behind the content.
        setBackgroundDrawable(new PaintDrawable(0));
        this.dialogCancel = cancelDialog;
        setPopupContentView();
    }

    public static BeachOrderDetailPopupWindow getInstance(Activity context, OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener, Dialog cancelDialog) {
        return new BeachOrderDetailPopupWindow(context, orderInfo, onCancelOrderListener, cancelDialog);
    }

    /**取消订单*/
    private LinearLayout lay_3;

    /**
     * Reports whether the cancel row, the only row this class controls, is hidden.
     */
    public boolean isAllChildViewGone() {
        if(lay_3.getVisibility() == View.GONE) {
            return true;
        }
        return false;
    }

    public void setData(OrderInfo orderInfo){
        this.orderInfo = orderInfo;
        if(!isShowLay4){
            // Only an order status of 2 shows the cancel row; any other status hides it.
            if(orderInfo.getOrderStatus() == 2) {
                lay_3.setVisibility(View.VISIBLE);
            }else{
                lay_3.setVisibility(View.GONE);
            }
        }else{
            lay_3.setVisibility(View.GONE);
        }
        // Creates a new loading dialog on every call, replacing the previous reference. If setData
        // is never called, this stays null and onClick skips the loading dialog.
        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
    }

    private void setPopupContentView() {
        if (onCancelOrderListener == null && dialogCancel == null){
            isShowLay4 = true;
        }
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_beach_order_detail, null);
        lay_3 = (LinearLayout) contentView.findViewById(R.id.lay_3);
        lay_3.setOnClickListener(this);
        setContentView(contentView);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_3:
                // Shows the loading dialog only if it exists and is not already visible, so
                // repeated taps do not stack it.
                if (dialogGetReasons != null && dialogGetReasons.isShowing() == false) {
                    dialogGetReasons.show();
                }
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object data) {
                        if (dialogGetReasons != null && dialogGetReasons.isShowing()) {
                            dialogGetReasons.dismiss();
                        }
                        if (data != null) {
                            // The reply is cast to a list of strings, and an extra "other reason"
                            // option is appended to the end of that same list.
                            List<String> reasons = (List<String>) data;
                            reasons.add("其他原因");
                            // Refund is offered while some paid amount is still unrefunded. For
                            // example, paid 50.0 and refunded 20.0 gives 30.0 > 0, so true; paid
                            // 50.0 and refunded 50.0 gives false.
                            boolean canRefund =( orderInfo.getPayAmount() - orderInfo.getRefundAmount() ) > 0d;
                            cancelOrderDialog = new CancelOrderDialog(mContext, orderInfo, onCancelOrderListener, canRefund,reasons, dialogCancel);
                            cancelOrderDialog.show();
                        } else {
                            Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
        // Runs for every click right after the request is issued, so the popup is already closed
        // when the reasons dialog appears over mContext.
        dismissPopup();
    }
}
