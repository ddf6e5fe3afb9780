/*
 * Callback with a single call method that takes no arguments and returns nothing.
 */
package com.valmezo.android.ggsj.listener;

public interface CallBackListener {
    void call();
}
