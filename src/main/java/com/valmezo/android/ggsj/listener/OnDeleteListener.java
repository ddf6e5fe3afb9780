/*
 * Callback with no arguments, invoked to signal a delete.
 */
package com.valmezo.android.ggsj.listener;

public interface OnDeleteListener {
    void onDelete();
}
