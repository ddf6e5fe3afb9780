package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticRecordInfo;

public interface GetStatisticRecordListener {
    /**
     * code is a boolean success flag paired with one StatisticRecordInfo.
     */
    void getStatisticRecordListener(boolean code, StatisticRecordInfo statisticRecordInfo);
}
