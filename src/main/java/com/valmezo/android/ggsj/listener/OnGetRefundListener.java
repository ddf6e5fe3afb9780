/*
 * Callback reporting refund request success and an error message string.
 */
package com.valmezo.android.ggsj.listener;

public interface OnGetRefundListener {

    void onRequest(boolean isSuccess, String errorMsg);
}
