/*
 * Dialog click callback telling whether the positive button was pressed, plus an id.
 */
package com.valmezo.android.ggsj.listener;

public interface OnDialogClickListener {
    void OnClick(boolean isPositiveButton, String id);
}
