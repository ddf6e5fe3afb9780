/*
 * Forwards every broadcast it receives, unchanged, to a single OnPrinterStatusChangedListener.
 * With no listener set, broadcasts are ignored, and each setter call replaces the earlier
 * listener.
 */
package com.valmezo.android.ggsj.print.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrinterConnectReceiver extends BroadcastReceiver {

    OnPrinterStatusChangedListener onPrinterStatusChangedListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(onPrinterStatusChangedListener != null){
            onPrinterStatusChangedListener.onStatusChanged(intent);
        }
    }

    public void setOnPrinterStatusChangedListener(OnPrinterStatusChangedListener listener){
        onPrinterStatusChangedListener = listener;
    }

    /**
     * Callback that receives the raw Intent of each broadcast.
     */
    public interface OnPrinterStatusChangedListener{
        public void onStatusChanged(Intent intent);
    }
}
