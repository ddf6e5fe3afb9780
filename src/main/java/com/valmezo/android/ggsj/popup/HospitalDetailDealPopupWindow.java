/*
 * Shows a small drop-down menu for a hospital order. Its one item, lay_0, opens
 * CancelOrderDishActivity with the order converted by OrderHelpUtils.HospitalToOrder. setData
 * stores the order and hides that item for union orders or when any payment way is 3001.
 * isAllChildViewGone then tells the caller whether the menu has anything to show. After any click
 * the popup closes.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CancelOrderDishActivity;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class HospitalDetailDealPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private HospitalOrderDetail mOrderInfo;

    private LinearLayout lay_0;

    private View contentView;
    private boolean isUnion;

    /**
     * Returns a new popup on each call; no instance is shared.
     */
    public static HospitalDetailDealPopupWindow getInstance(Activity context, HospitalOrderDetail orderDetail, boolean isUnion) {
        return new HospitalDetailDealPopupWindow(context, orderDetail, isUnion);
    }

    /**
     * The order passed here is used for clicks until setData replaces it. lay_0 keeps its layout
     * visibility until setData decides it.
     */
    public HospitalDetailDealPopupWindow(Activity context, HospitalOrderDetail orderDetail, boolean isUnion) {
        mContext = context;
        mOrderInfo = orderDetail;
        this.isUnion = isUnion;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        PaintDrawable dw = new PaintDrawable(0);
        setBackgroundDrawable(dw);

        setPopupContentView();
    }


    /**
     * With lay_0 as the only item, its being GONE means the menu would be empty; the result
     * reflects the last setData.
     */
    public boolean isAllChildViewGone() {
        return lay_0.getVisibility() == View.GONE;
    }

    /**
     * Example: a payment list holding way 3001 sets havePayWay, so lay_0 is hidden even when
     * isUnion is false. A null list counts as having no 3001.
     */
    public void setData(HospitalOrderDetail orderDetail) {
        mOrderInfo = orderDetail;

        // 支付方式 3001 时不显示
        boolean havePayWay = false;
        if (mOrderInfo.getOrderPayWay() != null) {
            for (int i = 0; i < mOrderInfo.getOrderPayWay().size(); i++) {
                PayWayInfo payWayInfo = mOrderInfo.getOrderPayWay().get(i);
                if (payWayInfo.getPayWay() == 3001) {
                    havePayWay = true;
                    break;
                }
            }
        }

        if (isUnion || havePayWay) lay_0.setVisibility(View.GONE);
        else lay_0.setVisibility(View.VISIBLE);

    }

    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_hospital_order_detail, null);
        lay_0 = (LinearLayout) contentView.findViewById(R.id.lay_0);
        lay_0.setOnClickListener(this);

        setContentView(contentView);
    }

    public void showPopupWindow(View anchorView) {
        if (!this.isShowing()) {
            this.showAsDropDown(anchorView);
        }
    }


    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The order is passed as a Parcelable under the key "orderInfo". dismissPopup runs after
        // the switch for any clicked view.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.lay_0:
                intent.setClass(mContext, CancelOrderDishActivity.class);
                bundle.putParcelable("orderInfo", OrderHelpUtils.HospitalToOrder(mOrderInfo));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
        }

        dismissPopup();
    }

}
