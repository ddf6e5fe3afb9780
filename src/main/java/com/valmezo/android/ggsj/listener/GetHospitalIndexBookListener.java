/*
 * Callback interface through which one HospitalIndexBookbean result is handed to the receiver.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.HospitalIndexBookbean;

public interface GetHospitalIndexBookListener {

    /**
     *  获取医院预约套餐
     *
     * @param hospitalIndexBookbean 预约套餐实体Bean
     */
    void onGetBookbData(HospitalIndexBookbean hospitalIndexBookbean);
}
