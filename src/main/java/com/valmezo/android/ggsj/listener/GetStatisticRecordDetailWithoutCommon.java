package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticRecordDetail1Data;

import java.util.List;

public interface GetStatisticRecordDetailWithoutCommon {
    /**
     * The success flag comes with the detail rows.
     */
    void getStatisticRecordDetailWithoutCommon(boolean isSuccess, List<StatisticRecordDetail1Data> statisticRecordDetail1DataList);
}
