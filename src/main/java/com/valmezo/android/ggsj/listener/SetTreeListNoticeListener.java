/*
 * Callback with a single no-argument method to notify a tree list.
 */
package com.valmezo.android.ggsj.listener;

public interface SetTreeListNoticeListener {
    void setTreeListNoticeListener();
}
