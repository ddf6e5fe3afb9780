/*
 * Callback for a quantity change: an add or subtract flag and the double amount.
 */
package com.valmezo.android.ggsj.listener;

public interface OnPlusMinusNum {
    void onChange(boolean isAdd, double changeNum);
}
