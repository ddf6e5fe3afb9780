/*
 * Callback receiving a selected date as year, month and day strings.
 */
package com.valmezo.android.ggsj.listener;

public interface SelecteBirthdayListener {
    void onSelect(String year, String month, String day);
}
