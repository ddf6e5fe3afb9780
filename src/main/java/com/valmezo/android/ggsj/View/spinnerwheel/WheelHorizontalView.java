package com.valmezo.android.ggsj.View.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A wheel laid out left to right: the visible items share the width equally, and dragging
 * sideways by one item's width steps the current item by one.
 */
public class WheelHorizontalView extends AbstractWheel {

    private float mLastX;
    private float mDownX;
    private boolean mDragging;
    private final int mTouchSlop;

    public WheelHorizontalView(Context context) {
        this(context, null);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void addItemView(View view) {
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private float itemWidth() {
        return mVisibleItems <= 0 ? getWidth() : (float) getWidth() / mVisibleItems;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float step = itemWidth();
                if (step > 0) {
                    float delta = ev.getX() - mLastX;
                    while (Math.abs(delta) >= step) {
                        int direction = delta > 0 ? -1 : 1;
                        setCurrentItem(getCurrentItem() + direction);
                        mLastX += delta > 0 ? step : -step;
                        delta = ev.getX() - mLastX;
                    }
                }
                return true;
            default:
                mDragging = false;
                return true;
        }
    }
}
