/*
 * Stand-in for library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this
 * project's calls: a vertical layout around one content view (its child in the layout file).
 * Pulling the content down past its top shows the refresh header and, let go far enough, calls
 * onRefresh; pulling it up past its bottom shows a loading row and calls onLoadMore. Each is off
 * while disabled (setEnableRefresh / setEnableLoadMore) and stays shown until finishRefresh() /
 * finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Header and footer are zero-height frames placed around the content, which takes the remaining
 * height by weight. A touch is taken over only once the finger has moved past the touch slop
 * toward an edge the content can no longer scroll past. While dragging, the frame grows by half
 * the finger's travel, since FRICTION is 2. If released at 60dp or more, the frame stays at 60dp
 * and the listener is called, and touches are then ignored until the matching finish call.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final float FRICTION = 2.0f;

    private final FrameLayout headerFrame;
    private final FrameLayout footerFrame;
    private final int threshold;
    private final int touchSlop;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private SimpleMultiPurposeListener listener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        headerFrame = new FrameLayout(context);
        footerFrame = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        int size = threshold * 2 / 3;
        footerFrame.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
        addView(headerFrame, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(footerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        headerFrame.removeAllViews();
        View view = header.getView();
        headerFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * In this stub the header closes at once, whereas the library's finishRefresh animates it
     * back.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        setFrameHeight(headerFrame, 0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        setFrameHeight(footerFrame, 0);
        return this;
    }

    private static void setFrameHeight(View frame, int height) {
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            frame.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                    pullingDown = true;
                    downY = ev.getY();
                } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                    dragging = true;
                    pullingDown = false;
                    downY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        FrameLayout frame = pullingDown ? headerFrame : footerFrame;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getY() - downY) / FRICTION;
                setFrameHeight(frame, Math.max(0, (int) (pullingDown ? pulled : -pulled)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (frame.getLayoutParams().height >= threshold) {
                    setFrameHeight(frame, threshold);
                    if (pullingDown) {
                        refreshing = true;
                        if (listener != null) listener.onRefresh(this);
                    } else {
                        loading = true;
                        if (listener != null) listener.onLoadMore(this);
                    }
                } else {
                    setFrameHeight(frame, 0);
                }
                return true;
        }
        return true;
    }
}
