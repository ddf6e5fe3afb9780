/*
 * Supplies a wheel view with item views by index, reusing a passed view, plus the item count, an
 * empty filler view and data-change observer registration.
 */
package com.valmezo.android.ggsj.View.spinnerwheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

//data adapter for vheelviewer data set
public interface WheelViewAdapter
{
    public View getItem(int index, View view, ViewGroup parent);

    public int getItemsCount();

    public View getEmptyItem(View view, ViewGroup parent);

    public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver);

    public void registerDataSetObserver(DataSetObserver paramDataSetObserver);
}
