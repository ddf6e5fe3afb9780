/*
 * Response object that lists GetPrintDataResult entries together with a polling interval, which is
 * kept as a string and turned into an int only when read.
 */
package com.valmezo.android.ggsj.print.bean;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

/**
 * <Pre>
 * 获取打印数据列表对象
 * </Pre>
 */
public class GetPrintDataList extends BaseInfo {
    private String pollingIntervalTime;
    private List<GetPrintDataResult> printDatas;

    // 未返回轮询间隔时默认为10
    public int getPollingIntervalTime() {
        if (!TextUtils.isEmpty(pollingIntervalTime)) {
            return Integer.parseInt(pollingIntervalTime);
        }
        return 10;
    }

    public void setPollingIntervalTime(String pollingIntervalTime) {
        this.pollingIntervalTime = pollingIntervalTime;
    }

    public List<GetPrintDataResult> getPrintDatas() {
        return printDatas;
    }

    public void setPrintDatas(List<GetPrintDataResult> printDatas) {
        this.printDatas = printDatas;
    }
}
