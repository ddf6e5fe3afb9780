/*
 * Callback with a single int result for an authorization confirmation prompt.
 */
package com.valmezo.android.ggsj.listener;

public interface AuthConfirmListener {
    void result(int isOk); //0表示确定授权，1表示取消，点叉不算
}
