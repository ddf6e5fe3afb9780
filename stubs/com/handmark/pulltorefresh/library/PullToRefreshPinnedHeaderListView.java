/*
 * Stand-in for library PullToRefresh (com.handmark.pulltorefresh.library), written from this
 * project's calls: a pull-to-refresh layout holding a PinnedHeaderListView, handed out as its
 * ListView (getRefreshableView()).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
