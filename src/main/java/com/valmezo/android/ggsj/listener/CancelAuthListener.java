/*
 * Callback reporting a boolean status for cancelling an authorization.
 */
package com.valmezo.android.ggsj.listener;

public interface CancelAuthListener {
    void result(boolean status);
}
