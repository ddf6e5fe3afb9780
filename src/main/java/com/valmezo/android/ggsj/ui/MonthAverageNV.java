package com.valmezo.android.ggsj.ui;

/**
 * One month of the verify-rate chart: its x-axis label, the month's rate, the history rate and the
 * legend text of the series. All are strings stored as given, with no parsing.
 */
public class MonthAverageNV {
    private String xName;
    private String mouthAverage;
    private String historyValue;
    private String status;

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public String getMouthAverage() {
        return mouthAverage;
    }

    public void setMouthAverage(String mouthAverage) {
        this.mouthAverage = mouthAverage;
    }

    public String getHistoryValue() {
        return historyValue;
    }

    public void setHistoryValue(String historyValue) {
        this.historyValue = historyValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
