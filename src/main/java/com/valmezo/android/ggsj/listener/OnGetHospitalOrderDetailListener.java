/*
 * Callback delivering an ok flag and the GetHospitalOrderDetailResult for a hospital order detail
 * query.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;

public interface OnGetHospitalOrderDetailListener {

    void onGet(boolean isOk,GetHospitalOrderDetailResult getHospitalOrderDetailResult);
}
