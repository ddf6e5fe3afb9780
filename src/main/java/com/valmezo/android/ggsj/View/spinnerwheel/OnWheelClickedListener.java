package com.valmezo.android.ggsj.View.spinnerwheel;

/**
 * WheelView的滑动点击的监听接口
 * 
 * 
 */
public interface OnWheelClickedListener {

    /**
     * 回调方法
     * 
     * @param wheel wheelview控件
     * @param itemIndex 点击的子项index
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
