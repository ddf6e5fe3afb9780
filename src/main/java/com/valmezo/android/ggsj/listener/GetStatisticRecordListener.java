package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticRecordInfo;

public interface GetStatisticRecordListener {
    /**
     * The success flag comes with one StatisticRecordInfo.
     */
    void getStatisticRecordListener(boolean isSuccess, StatisticRecordInfo statisticRecordInfo);
}
