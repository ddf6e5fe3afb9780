package com.valmezo.android.ggsj.View.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of items from a WheelViewAdapter: it shows visibleItems items with the current one in
 * the middle, can wrap round (cyclic), and tells listeners when the current item changes or an
 * item is tapped. Subclasses lay the items out and turn drags into steps.
 */
public abstract class AbstractWheel extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    protected int mCurrentItemIdx = 0;
    protected int mVisibleItems = DEF_VISIBLE_ITEMS;
    protected boolean mIsCyclic;
    protected WheelViewAdapter mViewAdapter;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuildItems();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuildItems();
    }

    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItemIdx;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes index the current item (wrapped round when cyclic); animated is accepted for callers. */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (mIsCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != mCurrentItemIdx) {
            int old = mCurrentItemIdx;
            mCurrentItemIdx = index;
            notifyChangingListeners(old, mCurrentItemIdx);
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    protected int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /** Rebuilds the item views around the current item. */
    protected void rebuildItems() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (mCurrentItemIdx >= count) {
            mCurrentItemIdx = count - 1;
        }
        int half = mVisibleItems / 2;
        for (int i = mCurrentItemIdx - half; i < mCurrentItemIdx - half + mVisibleItems; i++) {
            int index = i;
            if (mIsCyclic) {
                index = ((i % count) + count) % count;
            }
            View view;
            if (index >= 0 && index < count) {
                view = mViewAdapter.getItem(index, null, this);
                final int clicked = index;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyClickListenersAboutClick(clicked);
                    }
                });
            } else {
                view = mViewAdapter.getEmptyItem(null, this);
            }
            addItemView(view);
        }
    }

    /** Adds one item view to the wheel's row or column. */
    protected abstract void addItemView(View view);
}
