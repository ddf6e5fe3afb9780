package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticGeneralConponData;

import java.util.List;

public interface GetStatisticGeneralConponListener {
    /**
     * code is a boolean success flag; the list holds the statistics rows.
     */
    void getStatisticGeneralConponListener(boolean code, List<StatisticGeneralConponData> statisticGeneralConponDataList);
}
