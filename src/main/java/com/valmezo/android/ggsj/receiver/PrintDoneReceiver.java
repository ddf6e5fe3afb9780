/*
 * Forwards every broadcast it receives to one optional listener, so the registering code chooses
 * which actions, such as ACTION_PRINT_DONE, reach it.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for print done
 */

public class PrintDoneReceiver extends BroadcastReceiver {
    private static final String TAG = "PrintDoneReceiver";

    public static final String ACTION_PRINT_DONE = "action.print.done";

    private OnPrintDoneListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is ignored; the action is not checked here.
        if (mListener != null) {
            mListener.onPrint();
        }
    }

    public void setOnPrintDoneListener(OnPrintDoneListener listener) {
        mListener = listener;
    }

    public interface OnPrintDoneListener {
        void onPrint();
    }
}
