/*
 * Wraps a list of WapListBean entries in a BaseInfo subclass. Each entry describes one published
 * item: title, coupon detail, content, time window, limits, points cost, exchange count and image
 * path. Entries are Parcelable. writeToParcel emits the eight int fields first and then the eleven
 * String fields, and the Parcel constructor reads them back in that same sequence. The wrapper
 * itself is not Parcelable, so only individual entries can go into a Parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishWapInfos extends BaseInfo {
    /**
     * This field has no initializer, so getWapList returns null until setWapList is called. The
     * getter hands back the stored list itself, not a copy.
     */
    private List<WapListBean> wapList;

    public List<WapListBean> getWapList() {
        return wapList;
    }

    public void setWapList(List<WapListBean> wapList) {
        this.wapList = wapList;
    }

    /**
     * The entry type is static, so it can be created and parcelled without an outer
     * PublishWapInfos instance.
     */
    public static class WapListBean implements Parcelable {
        private String id;
        private String title;
        private String counponDetail;
        private int condition;
        private String content;
        private int timeType;
        private String createTime;
        private int limitNum;
        private int deadlineDay;
        private String activityId;
        private String startTime;
        private String endTime;
        /**
         * These three flags start at 1 only for beans built with the no-arg constructor. The
         * Parcel constructor overwrites them with whatever was written, so a parcelled copy keeps
         * a stored 0.
         */
        private int isShare = 1;
        private int isWeekendUse = 1;
        private int isHolidayUse = 1;
        private String useLimitDetail;
        private String consumePoint;
        private int exchangeNum;
        private String imagePath;

        /**
         * Leaves every String null and every int 0, except the three flags that start at 1.
         */
        public WapListBean(){
        }

        /**
         * Reads the ints as condition, timeType, limitNum, deadlineDay, isShare, isWeekendUse,
         * isHolidayUse, exchangeNum. It then reads the Strings as id, title, counponDetail,
         * content, startTime, createTime, activityId, endTime, useLimitDetail, consumePoint,
         * imagePath. This follows writeToParcel, not the declaration order: createTime comes after
         * startTime here. A new field has to be added at the same position in both methods.
         */
        protected WapListBean(Parcel in) {
            condition = in.readInt();
            timeType = in.readInt();
            limitNum = in.readInt();
            deadlineDay = in.readInt();
            isShare = in.readInt();
            isWeekendUse = in.readInt();
            isHolidayUse = in.readInt();
            exchangeNum = in.readInt();
            id = in.readString();
            title = in.readString();
            counponDetail = in.readString();
            content = in.readString();
            startTime = in.readString();
            createTime = in.readString();
            activityId = in.readString();
            endTime = in.readString();
            useLimitDetail = in.readString();
            consumePoint = in.readString();
            imagePath = in.readString();
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getExchangeNum() {
            return exchangeNum;
        }

        public void setExchangeNum(int exchangeNum) {
            this.exchangeNum = exchangeNum;
        }

        /**
         * Android finds this static field by its name when unparcelling an entry. createFromParcel
         * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
         */
        public static final Creator<WapListBean> CREATOR = new Creator<WapListBean>() {
            @Override
            public WapListBean createFromParcel(Parcel in) {
                return new WapListBean(in);
            }

            @Override
            public WapListBean[] newArray(int size) {
                return new WapListBean[size];
            }
        };

        /**
         * The points cost is held as a String, while exchangeNum is an int. Both are stored
         * exactly as given.
         */
        public String getConsumePoint() {
            return consumePoint;
        }

        public void setConsumePoint(String consumePoint) {
            this.consumePoint = consumePoint;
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

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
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

        public String getUseLimitDetail() {
            return useLimitDetail;
        }

        public void setUseLimitDetail(String useLimitDetail) {
            this.useLimitDetail = useLimitDetail;
        }

        /**
         * deadlineDay is an int that is written and read alongside the other ints. It defaults to
         * 0 when it is not set.
         */
        public int getDeadlineDay() {
            return deadlineDay;
        }

        public void setDeadlineDay(int deadlineDay) {
            this.deadlineDay = deadlineDay;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCounponDetail() {
            return counponDetail;
        }

        public void setCounponDetail(String counponDetail) {
            this.counponDetail = counponDetail;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        /**
         * Returns 0 because only ints and Strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(condition);
            dest.writeInt(timeType);
            dest.writeInt(limitNum);
            dest.writeInt(deadlineDay);
            dest.writeInt(isShare);
            dest.writeInt(isWeekendUse);
            dest.writeInt(isHolidayUse);
            dest.writeInt(exchangeNum);
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(counponDetail);
            dest.writeString(content);
            dest.writeString(startTime);
            dest.writeString(createTime);
            dest.writeString(activityId);
            dest.writeString(endTime);
            dest.writeString(useLimitDetail);
            dest.writeString(consumePoint);
            dest.writeString(imagePath);
        }
    }
}
