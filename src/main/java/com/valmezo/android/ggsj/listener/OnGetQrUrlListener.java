/*
 * Callback reporting an ok flag and the QR code URL string.
 */
package com.valmezo.android.ggsj.listener;

public interface OnGetQrUrlListener {

    void OnRequest(boolean isOk,String QrUrl);
}
