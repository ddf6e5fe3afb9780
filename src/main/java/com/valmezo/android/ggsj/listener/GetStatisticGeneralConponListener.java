/*
 * Callback that reports whether a statistics request succeeded, together with the
 * StatisticGeneralConponData rows it returned.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticGeneralConponData;

import java.util.List;

public interface GetStatisticGeneralConponListener {
    /**
     * The list holds the statistics rows.
     */
    void getStatisticGeneralConponListener(boolean isSuccess, List<StatisticGeneralConponData> statisticGeneralConponDataList);
}
