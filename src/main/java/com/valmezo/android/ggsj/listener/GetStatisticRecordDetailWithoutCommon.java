package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticRecordDetail1Data;

import java.util.List;

public interface GetStatisticRecordDetailWithoutCommon {
    /**
     * code is a boolean success flag, not an error code, paired with the detail rows.
     */
    void getStatisticRecordDetailWithoutCommon(boolean code, List<StatisticRecordDetail1Data> statisticRecordDetail1DataList);
}
