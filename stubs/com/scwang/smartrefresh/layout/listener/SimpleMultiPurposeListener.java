/*
 * Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this
 * project's calls;
 * hears SmartRefreshLayout's refresh (pulled down at the top) and load-more (pulled up at the
 * bottom); both do nothing unless overridden.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleMultiPurposeListener {

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
