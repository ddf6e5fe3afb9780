/*
 * Callback pair for showing a dialog with a message and dismissing it.
 */
package com.valmezo.android.ggsj.listener;

public interface BaseDialogCallback {
    void showBaseDialog(String msg);
    void dismissBaseDialog();
}
