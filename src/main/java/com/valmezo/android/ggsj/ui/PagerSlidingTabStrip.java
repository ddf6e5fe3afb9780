/*
 * Draws a horizontal strip of text tabs that follows a ViewPager. setViewPager attaches an inner
 * page listener and builds one TextView per adapter page through notifyDataSetChanged. As pages
 * move, that listener records the position and offset, scrolls the strip, and asks onDraw to slide
 * a 2dp underline between the current tab and the next one. updateTabTexts recomputes every tab's
 * text and colour from the adapter titles, the counts array and the pager's current item. Each
 * page event is passed on to the optional delegate listener after the strip has handled it.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page titled by the adapter's page title. The current
 * tab is underlined and scrolled into view; a tap on a tab opens its page. setCount puts a number
 * (the selected dishes of a group, for instance) beside a tab's title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Title colour of unselected tabs; the selected colour below is also the underline colour.
     */
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF32B16C;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Counts indexed by tab position and grown on demand by setCount; positions past its end show
     * no count.
     */
    private int[] counts = new int[0];
    /**
     * One listener instance is kept so setViewPager can detach it from a previous pager.
     */
    private final PageListener pageListener = new PageListener();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width when the tabs together are narrower.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /** Shows a tab per page of pager; calling it again (after a new adapter) rebuilds the tabs. */
    public void setViewPager(ViewPager pager) {
        // Detaching first stops an earlier pager from still moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The listener is attached only once the adapter check has passed.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Shows count beside the title of tab position; 0 shows none. */
    public void setCount(int count, int position) {
        // Growth example: with 2 counts, setCount(3, 4) makes an array of 5, copies the 2 old
        // values, sets index 4 to 3 and leaves indexes 2 and 3 at 0. A negative position throws.
        if (position >= counts.length) {
            int[] grown = new int[position + 1];
            System.arraycopy(counts, 0, grown, 0, counts.length);
            counts = grown;
        }
        counts[position] = count;
        // If no pager is set yet, this does nothing visible, and the count shows once the tabs are
        // built.
        updateTabTexts();
    }

    /**
     * Needs setViewPager to have set the pager first, since the adapter is read without a null
     * check.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int tabCount = adapter.getCount();
        int padding = dp(16);
        for (int i = 0; i < tabCount; i++) {
            // A final copy of i is captured by the click listener below.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Places the underline under the pager's current page after a rebuild.
        currentPosition = pager.getCurrentItem();
        updateTabTexts();
    }

    private void updateTabTexts() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // The smaller count avoids reading titles or views that do not exist if the adapter
        // changed without a rebuild.
        int n = Math.min(tabsContainer.getChildCount(), adapter.getCount());
        for (int i = 0; i < n; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            CharSequence title = adapter.getPageTitle(i);
            String text = title == null ? "" : title.toString();
            // Only a positive count is shown: title "Hot" with count 3 becomes "Hot(3)".
            if (i < counts.length && counts[i] > 0) {
                text = text + "(" + counts[i] + ")";
            }
            tab.setText(text);
            // Colour follows the pager's current item, not currentPosition, which during a swipe
            // holds the page left of the visible area.
            tab.setTextColor(i == pager.getCurrentItem() ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Leaves 52dp of the previous tab showing. For example, at density 2 a tab whose left edge
        // is at 400px scrolls to 296. The first tab at rest scrolls to 0, and HorizontalScrollView
        // clamps out-of-range values.
        if (position > 0 || offset > 0) {
            newScrollX -= dp(52);
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor, and when there is no tab under currentPosition.
        if (isInEditMode() || tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend by the swipe fraction: offset 0.25, current left 0, next left 200 gives
            // left 50.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        canvas.drawRect(left, height - dp(2), right, height, indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The fraction becomes pixels across the current tab: width 200 at offset 0.5
                // scrolls 100px past its left edge.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so the underline follows the new offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the swipe settles, snaps the strip to the settled page's tab with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolours titles so the newly selected tab turns green.
            updateTabTexts();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
