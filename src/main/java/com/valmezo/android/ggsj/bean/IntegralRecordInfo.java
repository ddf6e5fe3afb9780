/*
 * Holds one points-history record: four int fields and two strings, with getters and setters only.
 * It is not `Parcelable` and has no JSON helpers, so any conversion happens elsewhere.
 */
package com.valmezo.android.ggsj.bean;

public class IntegralRecordInfo {
    /**
     * `consumeType` and `flag` are bare int codes, and their meanings are not defined here. Unset
     * values read as 0.
     */
    private int consumeType;
    private int flag;
    private int point;
    /**
     * `point` and `price` are separate ints with no relation enforced between them.
     */
    private int price;
    /**
     * The time is kept as a raw string and never parsed.
     */
    private String pointTime;
    private String giftName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public int getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
