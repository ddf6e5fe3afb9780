/*
 * Holds a list of point-exchange gift entries, on top of whatever `BaseInfo` carries. `GiftsBean`
 * is a plain data holder with getters and setters only. Nothing in this file parses, validates or
 * links the fields, so values such as the time ranges and usage flags are read by other code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class IntegralPointGifts extends BaseInfo {
    /**
     * Stays null until `setGifts` is called. The list reference is stored as given, so callers
     * that change the list afterwards change what this object returns.
     */
    private List<GiftsBean> gifts;

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    /**
     * Declared `static`, so an entry can be created without an outer `IntegralPointGifts`
     * instance, as reflection-based deserializers require.
     */
    public static class GiftsBean {
        private String activityId;
        private String title;
        /**
         * Gift type kept as a string code rather than an enum, so any value is accepted.
         */
        private String giftType;//积分赠品的类型
        private String giftName;
        /**
         * `giftNum` and `exchangeNum` are independent ints. Nothing here checks that one stays
         * within the other, and unset values read as 0.
         */
        private int giftNum;
        private int exchangeNum;
        /**
         * Points needed for the exchange, as an int that defaults to 0 when unset.
         */
        private int consumePoint;
        private int condition;//积分的条件
        /**
         * The field name `counponDetail` and its accessors `getCounponDetail` and
         * `setCounponDetail` share one spelling, so a key-matching mapper must use this exact
         * name.
         */
        private int counponDetail;//优惠券的金额
        private int timeType;
        /**
         * `timeType` and `deadlineDay` are stored separately, and nothing here combines them with
         * `startTime` and `endTime`.
         */
        private int deadlineDay;
        /**
         * `isWeekendUse`, `isHolidayUse` and `isShare` are int codes rather than booleans. The
         * values they accept are not defined here.
         */
        private int isWeekendUse;
        private int isHolidayUse;
        /**
         * Free-text usage-limit detail, returned unchanged.
         */
        private String useLimitDetail;
        private int isShare;
        /**
         * `startTime` and `endTime` are kept as raw strings, never parsed or compared, so their
         * ordering is not enforced.
         */
        private String startTime;
        private String endTime;
        private String giftId;
        private String content;

        /**
         * Returns the raw int code as stored, with no conversion to a boolean.
         */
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

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public int getExchangeNum() {
            return exchangeNum;
        }

        public void setExchangeNum(int exchangeNum) {
            this.exchangeNum = exchangeNum;
        }

        public int getConsumePoint() {
            return consumePoint;
        }

        public void setConsumePoint(int consumePoint) {
            this.consumePoint = consumePoint;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public int getDeadlineDay() {
            return deadlineDay;
        }

        public void setDeadlineDay(int deadlineDay) {
            this.deadlineDay = deadlineDay;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored int as-is. There is no currency scaling in this class.
         */
        public int getCounponDetail() {
            return counponDetail;
        }

        public void setCounponDetail(int counponDetail) {
            this.counponDetail = counponDetail;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored code unchanged, and nothing here interprets it against the deadline
         * or date fields.
         */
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

        public String getGiftType() {
            return giftType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }
    }
}
