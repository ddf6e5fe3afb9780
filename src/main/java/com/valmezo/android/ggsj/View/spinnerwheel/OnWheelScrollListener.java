package com.valmezo.android.ggsj.View.spinnerwheel;

/**
 * 滑动的监听，开始和结束的方法
 * 
 * 
 */
public interface OnWheelScrollListener {
    /**
     * 回调的方法
     * 
     * @param wheel 操作的AbstractWheel
     */
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * 回调的方法
     * 
     * @param wheel 操作的AbstractWheel
     */
    void onScrollingFinished(AbstractWheel wheel);
}
