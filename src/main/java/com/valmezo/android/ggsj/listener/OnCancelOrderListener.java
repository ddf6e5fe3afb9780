/*
 * Callback for order cancellation: either a failure with a code and message, or a result with
 * discount, refund and payment flags plus the disabled discounts.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.DisableDiscountBean;

import java.util.List;

public interface OnCancelOrderListener {
    void onFail(String resultCode, String resultMSG);

    void onReturn(boolean isCancelDiscount, boolean isRefund, boolean needPay,List<DisableDiscountBean> disableDiscountBeans);
}
