/*
 * Confirm and cancel callbacks for SMS content, each with no arguments.
 */
package com.valmezo.android.ggsj.listener;

public interface SMSContentListener {
    void onConfirm();
    void onCancle();
}
