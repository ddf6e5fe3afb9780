/*
 * Plain holder for one named metric with string values for this week, last week and history, plus
 * a time label for each week; every field is set and read only through its getter and setter, with
 * no checks.
 */
package com.valmezo.android.ggsj.ui;

public class NameAndValue {
    private String name;
    /**
     * Values are kept as strings, so parsing and formatting numbers is left to the code that sets
     * and reads them.
     */
    private String thisWeekValue;
    private String lastWeekValue;
    private String thisweekTime;
    private String lastweekTime;
    private String historyValue;

    public String getHistoryValue() {
        return historyValue;
    }

    public void setHistoryValue(String historyValue) {
        this.historyValue = historyValue;
    }

    public String getLastweekTime() {
        return lastweekTime;
    }

    public void setLastweekTime(String lastweekTime) {
        this.lastweekTime = lastweekTime;
    }

    public String getThisweekTime() {
        return thisweekTime;
    }

    public void setThisweekTime(String thisweekTime) {
        this.thisweekTime = thisweekTime;
    }

    public String getThisWeekValue() {
        return thisWeekValue;
    }

    public void setThisWeekValue(String thisWeekValue) {
        this.thisWeekValue = thisWeekValue;
    }

    public String getLastWeekValue() {
        return lastWeekValue;
    }

    public void setLastWeekValue(String lastWeekValue) {
        this.lastWeekValue = lastWeekValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
