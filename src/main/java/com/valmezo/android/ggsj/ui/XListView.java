/*
 * Adds a pull-down header TextView and a load-more footer TextView to a ListView. onTouchEvent
 * tracks vertical movement in mLastY and grows the header by the drag divided by 1.8 while the
 * first row is visible. On release it either holds the header at 50dp and calls onRefresh, or
 * collapses it. The list listens to its own scrolling and starts a load-more when it stops on the
 * last row. mPullRefreshing and mPullLoading stay set until the owner's stop calls, which blocks
 * repeat requests.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more at its end. Pulling the first row down past a
 * threshold and letting go calls onRefresh; reaching the last row (or tapping the footer) calls
 * onLoadMore. The owner ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for fresh data or for the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Drag divisor: a 90px finger move grows the header by 50px.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    /**
     * -1 marks that no finger position has been recorded for the current gesture.
     */
    private float mLastY = -1;
    /**
     * Release threshold, and also the header's resting height while a refresh runs.
     */
    private int mHeaderHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mHeaderHeight = dp(50);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(0xFF999999);
        // The header starts collapsed and only grows under a pull.
        mHeaderView.setHeight(0);
        mHeaderView.setText("下拉刷新");
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(0xFF999999);
        mFooterView.setHeight(mHeaderHeight);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registers itself through super, so its own load-more check runs as the scroll listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, however often an adapter is set.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses any open header so it does not stay visible while pulling is off.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Hiding the footer is visual; startLoadMore also checks mEnablePullLoad.
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * Ends a load-more. pageSize 0 means the page brought data, so the footer offers more again;
     * 1 means an empty page, so the footer tells there is no more.
     */
    public void stopLoadMore(int pageSize) {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // Any value other than 1 restores the offer to load more.
        mFooterView.setText(pageSize == 1 ? "没有更多了" : "查看更多");
    }

    private void startLoadMore() {
        // At most one load runs at a time, and none starts during a refresh.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Clamps a negative result from an upward drag to a fully collapsed header.
        mHeaderView.setHeight(Math.max(0, height));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a baseline when the first event seen is a move rather than a down.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // An open header can be pushed back up; a closed one only opens on a downward
                // move.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getHeight() > 0 || deltaY > 0)) {
                    // Example: header 30px and a 36px downward move give 30 + 36 / 1.8 = 50px.
                    int height = (int) (mHeaderView.getHeight() + deltaY / PULL_RATIO);
                    setHeaderHeight(height);
                    mHeaderView.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned to its top while the header is being resized.
                    setSelection(0);
                    // Consuming the move stops the list from also scrolling.
                    return true;
                }
                break;
            // Covers up, cancel and any other action, and ends the gesture.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    // A release past 50dp starts a refresh; a shorter pull collapses the header.
                    if (mHeaderView.getHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setText("正在刷新...");
                        setHeaderHeight(mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When a header or footer exists, getAdapter returns the wrapping adapter, whose count
        // includes them, so this holds when the final row, normally the footer, is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
