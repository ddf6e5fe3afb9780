/*
 * Callback that reports a result as a status string.
 */
package com.valmezo.android.ggsj.listener;

public interface OnResultListener {
    void result(String status);
}
