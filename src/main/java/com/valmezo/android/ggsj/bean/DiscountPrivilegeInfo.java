/*
 * Holds one discount offer as a Parcelable: its identity, type, time slot, weekend, holiday and
 * share flags, the item groups that do not take part, and a list of threshold rules. Besides the
 * getters and setters it builds display text. getLimitStr summarises the time slot, excluded
 * groups and weekend or holiday limits. getDiscountInfoStr spells out each rule according to
 * privilegeType, and getAllRulesId joins the rule ids. copyBean makes a new object that shares the
 * rules list.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;

/** 优惠信息
 */

public class DiscountPrivilegeInfo implements Parcelable {
    private String privilegeId;
    private String privilegeName;
    private int privilegeType;
    private int timeType;
    private String availableStartTime;
    private String availableEndTime;
    private int isWeekendUse;
    private int isHolidayUse;
    private int isShare;
    private String groupIds;
    private String groupNames;
    /**
     * Serialised as a typed list of DiscountRuleInfo. getDiscountInfoStr expects it to be
     * non-null.
     */
    private ArrayList<DiscountRuleInfo> rules;

    public DiscountPrivilegeInfo() {
    }

    /**
     * Field order must match writeToParcel exactly, ending with the rules list rebuilt through
     * DiscountRuleInfo.CREATOR.
     */
    protected DiscountPrivilegeInfo(Parcel in) {
        privilegeId = in.readString();
        privilegeName = in.readString();
        privilegeType = in.readInt();
        timeType = in.readInt();
        availableStartTime = in.readString();
        availableEndTime = in.readString();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        isShare = in.readInt();
        groupIds = in.readString();
        groupNames = in.readString();
        rules = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
    }

    public static final Creator<DiscountPrivilegeInfo> CREATOR = new Creator<DiscountPrivilegeInfo>() {
        @Override
        public DiscountPrivilegeInfo createFromParcel(Parcel in) {
            return new DiscountPrivilegeInfo(in);
        }

        @Override
        public DiscountPrivilegeInfo[] newArray(int size) {
            return new DiscountPrivilegeInfo[size];
        }
    };

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }


    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(String availableStartTime) {
        this.availableStartTime = availableStartTime;
    }

    public String getAvailableEndTime() {
        return availableEndTime;
    }

    public void setAvailableEndTime(String availableEndTime) {
        this.availableEndTime = availableEndTime;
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
    public ArrayList<DiscountRuleInfo> getRules() {
        return rules;
    }

    public void setRules(ArrayList<DiscountRuleInfo> rules) {
        this.rules = rules;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    /**
     * Builds a slash-separated summary: the time slot, then which item groups take part, then an
     * optional weekend or holiday restriction. For example, timeType 1, empty groupNames and both
     * flags 0 give the lunch-only text with 10:00-15:00, then the all-items text, then the text
     * excluding weekends and statutory holidays.
     */
    public String getLimitStr(){
        StringBuffer limitSb = new StringBuffer();
        int weekendUse;
        int holidayUse;
        // timeType 0 to 2 use fixed wording and fixed hours, and 3 uses the stored start and end
        // strings. Any other value adds nothing, so the result then starts with the slash.
        if(timeType == 0){
            limitSb.append("全天可用");
        }else if(timeType == 1){
            limitSb.append("仅午餐可用(");
            limitSb.append("10:00-15:00)");
        }else if(timeType == 2){
            limitSb.append("仅晚餐可用(");
            limitSb.append("15:15-22:00)");
        }else if(timeType == 3){
            limitSb.append("(" + availableStartTime + "-" + availableEndTime + ")");
        }
        limitSb.append("/");
        if(TextUtils.isEmpty(groupNames)){
            limitSb.append("所有商品参与优惠");
        }else{
            // Names longer than 8 characters are cut. A 10-character name keeps its first 8,
            // followed by an ellipsis and the not-taking-part text.
            if((groupNames.length() > 8)){
                limitSb.append(groupNames.substring(0, 8) + "...不参与优惠");
            }else{
                limitSb.append(groupNames + "不参与优惠");
            }
        }

        weekendUse = isWeekendUse;
        holidayUse = isHolidayUse;
        // Only the pairs (0,0), (0,1) and (1,0) add a segment. (1,1), or any flag outside 0 and 1,
        // leaves the summary at two parts.
        if(weekendUse == 0 && holidayUse == 0){
            limitSb.append("/周末、法定节假日不可用");
        }else if(weekendUse == 0 && holidayUse == 1){
            limitSb.append("/周末不可用");
        }else if(weekendUse == 1 && holidayUse == 0){
            limitSb.append("/法定节假日不可用");
        }
        return limitSb.toString();
    }

    /**
     * Renders every rule as a condition phrase followed by a benefit phrase, with amounts
     * formatted by OrderHelpUtils.formatTotalNoLastZero.
     */
    public String getDiscountInfoStr(){
        StringBuffer sb = new StringBuffer();
        int index = 0;
        for (DiscountRuleInfo rule : rules) {
            // 每两条规则换一行
            if(index != 0){
                if(index % 2 == 0){
                    sb.append("\n");
                }else{
                    sb.append(" ");
                }
            }
            index++;
            // Types 0 and 1 use a spend-X-yuan condition. The exception is type 0 with a condition
            // of exactly 0.0, which prints the any-spend text. Type 2 says every X yuan, and other
            // types print no condition.
            if(privilegeType == 0 || privilegeType == 1){
                if(privilegeType == 0 && rule.getCondition() == 0.0)
                    sb.append("任意消费");
                else
                    sb.append("满" + OrderHelpUtils.formatTotalNoLastZero(rule.getCondition()) + "元");
            }else if(privilegeType == 2){
                sb.append("每满" + OrderHelpUtils.formatTotalNoLastZero(rule.getCondition()) + "元");
            }
            // Type 0 shows the discount as a rate in 折, while types 1 and 2 show it as yuan taken
            // off. Other types append no benefit text.
            if(privilegeType == 0){
                sb.append("享" + OrderHelpUtils.formatTotalNoLastZero(rule.getDiscount()) + "折");
            }else if(privilegeType == 1 || privilegeType == 2){
                sb.append("减" + OrderHelpUtils.formatTotalNoLastZero(rule.getDiscount()) + "元");
            }
        }
        return sb.toString();
    }
    /**
     * Joins rule ids with commas, so ids 3 and 5 give "3,5". A null or empty list gives an empty
     * string.
     */
    public String getAllRulesId(){
        StringBuffer sb = new StringBuffer();
        if(rules != null){
            boolean isFirst = true;
            for(DiscountRuleInfo r : rules){
                if(!isFirst)
                    sb.append(",");
                sb.append(r.getId());
                isFirst = false;
            }
        }
        return sb.toString();
    }

    /**
     * Copies each field through its setter. The rules list is passed by reference, so changes to
     * the list show in both objects.
     */
    public DiscountPrivilegeInfo copyBean(){
        DiscountPrivilegeInfo newObj = new DiscountPrivilegeInfo();
        newObj.setPrivilegeId(privilegeId);
        newObj.setPrivilegeName(privilegeName);
        newObj.setPrivilegeType(privilegeType);
        newObj.setTimeType(timeType);
        newObj.setAvailableStartTime(availableStartTime);
        newObj.setAvailableEndTime(availableEndTime);
        newObj.setIsHolidayUse(isHolidayUse);
        newObj.setIsShare(isShare);
        newObj.setIsWeekendUse(isWeekendUse);
        newObj.setGroupIds(groupIds);
        newObj.setGroupNames(groupNames);
        newObj.setRules(rules);
        return newObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(privilegeId);
        parcel.writeString(privilegeName);
        parcel.writeInt(privilegeType);
        parcel.writeInt(timeType);
        parcel.writeString(availableStartTime);
        parcel.writeString(availableEndTime);
        parcel.writeInt(isWeekendUse);
        parcel.writeInt(isHolidayUse);
        parcel.writeInt(isShare);
        parcel.writeString(groupIds);
        parcel.writeString(groupNames);
        parcel.writeTypedList(rules);
    }
}
