/*
 * Callback reporting a success flag and a first flag, both as booleans.
 */
package com.valmezo.android.ggsj.listener;

public interface onDeskListener {
    public void onReturn(boolean success, boolean first);
}
