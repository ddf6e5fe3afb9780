package com.valmezo.android.ggsj.listener;

public interface OnCancelReturnCouponListener {

    /**
     * code is a boolean outcome here, not a numeric return code.
     */
    void onReturnCode(boolean code);
}
