/*
 * Holds thirteen values (five strings and eight ints) with getters and setters, and lets Android
 * move an instance between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. No validation or derived logic runs here; every value is stored and returned
 * as given.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCoupons implements Parcelable {




    /**
     * amount : 1000
     * availableEndTime : 23:59:59
     * availableStartTime : 10:23:00
     * consumeAmountLimit : 20
     * deadlineDay : 0
     * endTime : 1494865000000
     * isHolidayUse : 0
     * isWeekendUse : 0
     * startTime : 1487257800000
     * timeType : 1
     */


    private String content;
    private int money;
    private int num;
    private int amount;
    private String availableEndTime;
    private String availableStartTime;
    private int consumeAmountLimit;
    private int deadlineDay;
    /**
     * Kept as a String, like the other time fields, so these values come in and go out as text;
     * this class never parses or compares them.
     */
    private String endTime;
    /**
     * A flag stored as a raw int; no constants for it are defined here, and a fresh instance holds
     * 0.
     */
    private int isHolidayUse;
    private int isWeekendUse;
    private String startTime;
    private int timeType;

    /**
     * Leaves every string null and every int 0; the fields are filled afterwards through the
     * setters.
     */
    public PayCoupons() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAvailableEndTime() {
        return availableEndTime;
    }

    public void setAvailableEndTime(String availableEndTime) {
        this.availableEndTime = availableEndTime;
    }

    public String getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(String availableStartTime) {
        this.availableStartTime = availableStartTime;
    }

    public int getConsumeAmountLimit() {
        return consumeAmountLimit;
    }

    public void setConsumeAmountLimit(int consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    public int getDeadlineDay() {
        return deadlineDay;
    }

    public void setDeadlineDay(int deadlineDay) {
        this.deadlineDay = deadlineDay;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content flag
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Strings and ints are interleaved, so adding,
        // removing or reordering a line here without the same change in the Parcel constructor
        // makes every later read take the wrong value. A null string is written as a null marker
        // and read back as null.
        dest.writeString(this.content);
        dest.writeInt(this.money);
        dest.writeInt(this.num);
        dest.writeInt(this.amount);
        dest.writeString(this.availableEndTime);
        dest.writeString(this.availableStartTime);
        dest.writeInt(this.consumeAmountLimit);
        dest.writeInt(this.deadlineDay);
        dest.writeString(this.endTime);
        dest.writeInt(this.isHolidayUse);
        dest.writeInt(this.isWeekendUse);
        dest.writeString(this.startTime);
        dest.writeInt(this.timeType);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; for instance, the fifth read fills
     * availableEndTime because availableEndTime was the fifth write.
     */
    protected PayCoupons(Parcel in) {
        this.content = in.readString();
        this.money = in.readInt();
        this.num = in.readInt();
        this.amount = in.readInt();
        this.availableEndTime = in.readString();
        this.availableStartTime = in.readString();
        this.consumeAmountLimit = in.readInt();
        this.deadlineDay = in.readInt();
        this.endTime = in.readString();
        this.isHolidayUse = in.readInt();
        this.isWeekendUse = in.readInt();
        this.startTime = in.readString();
        this.timeType = in.readInt();
    }

    /**
     * Required by Parcelable: the platform calls createFromParcel to rebuild an instance and
     * newArray to allocate a typed array whose slots start out null.
     */
    public static final Parcelable.Creator<PayCoupons> CREATOR = new Parcelable.Creator<PayCoupons>() {
        @Override
        public PayCoupons createFromParcel(Parcel source) {
            return new PayCoupons(source);
        }

        @Override
        public PayCoupons[] newArray(int size) {
            return new PayCoupons[size];
        }
    };
}
