/*
 * Generic callback with a success flag, an error message and data of type T.
 */
package com.valmezo.android.ggsj.listener;

public interface OnGetRefundResultListener<T> {

    void onRequest(boolean isSuccess, String errorMsg, T data);
}
