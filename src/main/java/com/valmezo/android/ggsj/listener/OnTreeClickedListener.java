/*
 * Callback receiving the option string of a clicked tree entry.
 */
package com.valmezo.android.ggsj.listener;

public interface OnTreeClickedListener {
    void onTreeClicked(String option);
}
