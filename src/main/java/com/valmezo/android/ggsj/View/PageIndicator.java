package com.valmezo.android.ggsj.View;

import android.support.v4.view.ViewPager;

/**
 * 翻页指示器接口，所有的引导页指示器都需要继承此接口
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 绑定viewPager
     * 
     * @param view
     */
    public void setViewPager(ViewPager view);

    /**
     * 绑定ViewPager
     * 
     * @param view
     * @param initialPosition
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置选中的page
     * 
     * @param item
     */
    public void setCurrentItem(int item);

    /**
     * 通知数据变化
     */
    public void notifyDataSetChanged();

    /**
     * Set a page change listener which will receive forwarded events.
     * 
     * @param listener 
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
