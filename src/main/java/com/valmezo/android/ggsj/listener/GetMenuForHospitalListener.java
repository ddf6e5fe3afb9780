package com.valmezo.android.ggsj.listener;

/**
 * 获取医院预订菜单监听接口
 */
public interface GetMenuForHospitalListener<T> {
    /**
     * 获取医院预订菜单回调
     *
     * @param returnCode    错误码
     * @param mDishInfoList 菜单
     */
    void response(String returnCode, T mDishInfoList);
}
