/*
 * Callback reporting whether cancelling a return coupon succeeded.
 */
package com.valmezo.android.ggsj.listener;

public interface OnCancelReturnCouponListener {

    void onReturnCode(boolean isSuccess);
}
