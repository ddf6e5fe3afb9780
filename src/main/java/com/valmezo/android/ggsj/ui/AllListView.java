package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.View.NoScrollListView;

/**
 * A ListView that does not scroll by itself: it measures to the full height of its rows, so it can
 * sit inside a ScrollView and show every row (NoScrollListView under the name this package's
 * screens use).
 */
public class AllListView extends NoScrollListView {

    public AllListView(Context context) {
        super(context);
    }

    public AllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
