/*
 * Callback that returns a chosen group as an int id.
 */
package com.valmezo.android.ggsj.listener;

public interface ICallBackChooseGroup {
    void onResult(int groupId);
}
