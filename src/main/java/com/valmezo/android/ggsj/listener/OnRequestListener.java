/*
 * Callback reporting only whether a request succeeded.
 */
package com.valmezo.android.ggsj.listener;

public interface OnRequestListener {

    void onRequest(boolean isSuccess);
}
