/*
 * One-method callback carrying a single isClose boolean to its handler.
 */
package com.valmezo.android.ggsj.listener;

public interface ControlActivityClose {

    void closeActivity(boolean isClose);
}
