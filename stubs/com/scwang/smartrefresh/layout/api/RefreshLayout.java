/*
 * Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this
 * project's calls;
 * the layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
