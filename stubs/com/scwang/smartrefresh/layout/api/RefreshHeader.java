/*
 * Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this
 * project's calls;
 * the view that SmartRefreshLayout shows above its content while it is pulled and refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The header's view (usually the header itself). */
    View getView();
}
