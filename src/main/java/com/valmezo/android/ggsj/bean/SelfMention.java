/*
 * Holds self-pickup settings: an int status, start and end times as strings, and an int day count,
 * on top of BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

// 自提设置
public class SelfMention extends BaseInfo {

    /**
     * Int fields default to 0 when never set, so an absent status or day count reads the same as a
     * real 0.
     */
    private int selfStatus;
    private String selfStartTime;
    private String selfEndTime;
    private int selfDays;

    public int getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(int selfStatus) {
        this.selfStatus = selfStatus;
    }

    public String getSelfStartTime() {
        return selfStartTime;
    }

    public void setSelfStartTime(String selfStartTime) {
        this.selfStartTime = selfStartTime;
    }

    public String getSelfEndTime() {
        return selfEndTime;
    }

    public void setSelfEndTime(String selfEndTime) {
        this.selfEndTime = selfEndTime;
    }

    public int getSelfDays() {
        return selfDays;
    }

    public void setSelfDays(int selfDays) {
        this.selfDays = selfDays;
    }
}
