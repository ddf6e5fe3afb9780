/*
 * Describes when and how often a discount may be used, and moves that between Android components
 * as a Parcelable. Counts and int flags sit on the limit itself. The nested UseTime holds the time
 * slot type, the start and end strings and an Integer-to-String map. copy gives a limit its own
 * map, whereas UseTime.copyBean shares it, and both equals methods compare UseTime by timeType
 * alone.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠限制
 */

public class DiscountLimit implements Parcelable {
    private int maxSalesNum;//最大使用量
    private int isShare;//是否共享
    private UseTime useTime;//使用时段
    private int isWeekendUse;//是否周末可用
    private int isHolidayUse;//是否节假日可用

    public DiscountLimit() {
    }

    public DiscountLimit(int maxSalesNum, int isShare, int isWeekendUse, int isHolidayUse, UseTime useTime) {
        this.maxSalesNum = maxSalesNum;
        this.isShare = isShare;
        this.useTime = useTime;
        this.isWeekendUse = isWeekendUse;
        this.isHolidayUse = isHolidayUse;
    }

    /**
     * Reads fields in the order writeToParcel writes them, with useTime in the middle. The UseTime
     * class loader is passed so the nested object can be rebuilt.
     */
    protected DiscountLimit(Parcel in) {
        maxSalesNum = in.readInt();
        isShare = in.readInt();
        useTime = in.readParcelable(UseTime.class.getClassLoader());
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
    }

    public static final Creator<DiscountLimit> CREATOR = new Creator<DiscountLimit>() {
        @Override
        public DiscountLimit createFromParcel(Parcel in) {
            return new DiscountLimit(in);
        }

        @Override
        public DiscountLimit[] newArray(int size) {
            return new DiscountLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSalesNum);
        dest.writeInt(isShare);
        dest.writeParcelable(useTime, flags);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
    }

    /**
     * 使用时段限制实体类
     */
    public static class UseTime implements Parcelable {
        /**
         * Takes endTime before startTime, the reverse of the field order. Every caller in this
         * file passes arguments in this same order.
         */
        public UseTime(int timeType, String endTime, String startTime, Map<Integer, String> exitDiscount) {
            this.timeType = timeType;
            this.endTime = endTime;
            this.startTime = startTime;
            this.exitDiscount = exitDiscount;
        }

        private int timeType;
        private String startTime;
        private String endTime;
        /**
         * May be null. The parcel format marks that case with a size of -1, so after a round trip
         * it stays distinct from an empty map.
         */
        private Map<Integer, String> exitDiscount;

        protected UseTime(Parcel in) {
            timeType = in.readInt();
            startTime = in.readString();
            endTime = in.readString();
            // -1 表示 map 为 null
            int mapSize = in.readInt();
            if(mapSize == -1){
                exitDiscount = null;
            }else{
                exitDiscount = new HashMap<>(mapSize);
                for (int i = 0; i < mapSize; i++) {
                    // writeValue stores a type tag before the key, so readValue restores it as an
                    // Integer, or as null if the key was null.
                    Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
                    String value = in.readString();
                    exitDiscount.put(key, value);
                }
            }
        }

        public static final Creator<UseTime> CREATOR = new Creator<UseTime>() {
            @Override
            public UseTime createFromParcel(Parcel in) {
                return new UseTime(in);
            }

            @Override
            public UseTime[] newArray(int size) {
                return new UseTime[size];
            }
        };

        /**
         * Puts the entries into a new HashMap, so later puts or removes on either map do not reach
         * the other. A null map becomes an empty one.
         */
        public UseTime copy(){
            Map<Integer, String> exitDiscountCopy = new HashMap<>();
            if(exitDiscount != null)
                exitDiscountCopy.putAll(exitDiscount);
            return new UseTime(timeType, endTime, startTime, exitDiscountCopy);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(timeType);
            dest.writeString(startTime);
            dest.writeString(endTime);
            // A size of -1 stands for a null map. Otherwise the size is followed by each key and
            // value in the map's iteration order.
            if(exitDiscount == null){
                dest.writeInt(-1);
            }else{
                dest.writeInt(exitDiscount.size());
                for(Map.Entry<Integer, String> entry: exitDiscount.entrySet()){
                    dest.writeValue(entry.getKey());
                    dest.writeString(entry.getValue());
                }
            }
        }

        // 只比较时段类型
        public boolean equals(UseTime obj) {
            // Takes a UseTime parameter, so it overloads rather than overrides Object.equals. It
            // is chosen only when the argument's static type is UseTime.
            if(obj == null)
                return false;
            if(timeType != obj.timeType)
                return false;
            return true;
        }

        /**
         * Unlike copy, passes the same map instance, so entries changed through one object show in
         * the other. A null map stays null.
         */
        public UseTime copyBean(){
            return new UseTime(timeType, endTime, startTime, exitDiscount);
        }

        public Map getExitDiscount() {
            return exitDiscount;
        }

        public void setExitDiscount(Map exitDiscount) {
            this.exitDiscount = exitDiscount;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Delegates to UseTime.copy, so useTime must be non-null here. The copy gets its own map, and
     * a null map in the source becomes empty.
     */
    public DiscountLimit copy(){
        return new DiscountLimit(maxSalesNum, isShare, isWeekendUse, isHolidayUse, useTime.copy());
    }

    /**
     * Compares every int field, then useTime through UseTime.equals, which looks only at timeType.
     * Two limits that differ only in start time, end time or map count as equal. useTime must be
     * non-null.
     */
    public boolean equals(DiscountLimit obj) {
        if(obj == null)
            return false;
        if(maxSalesNum != obj.getMaxSalesNum())
            return false;
        if(isShare != obj.isShare)
            return false;
        if(isWeekendUse != obj.isWeekendUse)
            return false;
        if(isHolidayUse != obj.isHolidayUse)
            return false;
        if(!useTime.equals(obj.useTime))
            return false;
        return true;
    }

    /**
     * Copies the share, weekend and holiday flags and builds a UseTime from the privilege's time
     * type, end time and start time, with a null map. maxSalesNum is not set and keeps its default
     * of 0.
     */
    public DiscountLimit(DiscountPrivilegeInfo dpi){
        isShare = dpi.getIsShare();
        isWeekendUse = dpi.getIsWeekendUse();
        isHolidayUse = dpi.getIsHolidayUse();
        useTime = new UseTime(dpi.getTimeType(), dpi.getAvailableEndTime(), dpi.getAvailableStartTime(), null);
    }


    public int getMaxSalesNum() {
        return maxSalesNum;
    }

    public void setMaxSalesNum(int maxSalesNum) {
        this.maxSalesNum = maxSalesNum;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public UseTime getUseTime() {
        return useTime;
    }

    public void setUseTime(UseTime useTime) {
        this.useTime = useTime;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

}
