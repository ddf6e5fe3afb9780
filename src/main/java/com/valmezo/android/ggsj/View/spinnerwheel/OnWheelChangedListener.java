package com.valmezo.android.ggsj.View.spinnerwheel;

/**
 * 当WheelView的值发生变化的时候，回调的接口
 * 
 * 
 */
public interface OnWheelChangedListener {
    
    /**
     * 回调方法
     * @param wheel 被滑动的WheelView
     * @param oldValue 变化前的值
     * @param newValue 变化后的值
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
