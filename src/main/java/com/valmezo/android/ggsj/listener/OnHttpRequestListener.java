/*
 * Callback with an ok flag and the BaseInfo result of an HTTP request.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.BaseInfo;

public interface OnHttpRequestListener {
    void onReturn(boolean isOk, BaseInfo bookedResult);
}
