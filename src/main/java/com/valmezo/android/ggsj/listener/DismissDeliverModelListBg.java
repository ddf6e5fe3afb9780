/*
 * Confirmation callback carrying a chosen id string and its int position.
 */
package com.valmezo.android.ggsj.listener;

public interface DismissDeliverModelListBg {
    void onOk(String id,int posi);
}
