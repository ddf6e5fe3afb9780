/*
 * Callback reporting whether submitting coupon verification was ok.
 */
package com.valmezo.android.ggsj.listener;

public interface OnSubmitVerifyCouponsListener {

    void onSubmit(boolean isOk);
}
