/*
 * Holds one special-priced dish: its prices, supply and sales counts, time window, weekend and
 * holiday flags, combo lists and two attribute maps. Instances cross component boundaries as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * The class is also Serializable, so the list elements and map values it holds must be
 * serializable too. Everything else is plain getters and setters with no checks, so values such as
 * prices or flags are kept exactly as set.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SpecialDish implements Parcelable,Serializable {
    private String id;
    private String dishId;//菜品ID
    private String dishName;//菜品名称
    private int originalPrice;// "原价",单位分存储
    private int presentPrice;// 现价
    private int isLimit;// "是否是限定数量的特价 0：不限数量 1:--限定数量",
    private int dailySupplies;// "默认供应量",
    private int todayAddSupplies;// 今日增加供应量
    private int sales;// 销量
    private int timeType;// "时间段类型(0:全天,1:指定时间)",
    private String startTime;// "开始时间",
    private String endTime;// "结束时间",
    private int maxSalesNum;// 最大销售数量
    private int isShare;// "是否支持+1,(用户手动选择)",
    private int isWeekendUse;// "是否周末也可使用，(超出此范围将置灰特价显示)",
    private int isHolidayUse;// "是否节假日也可使用",
    private List<SpecialAttrCombo> attrCombo;// 配餐组合
    private String dishPic;// "菜品图片",
    private String dishSmallPic;
    private String dishUnit;//"单位"
    private int sort;//"排序"
    private int vipPrice;// vip价格
    private int specialSort;// 特价排序
    private int isCurrentUsable;// 是否在使用时间段内，0：否，1：是
    /**
     * Read this value only when isCurrentUsable is 0; nothing in this class enforces that pairing.
     */
    private int unavailableType;// 特价不可用（isCurrentUsable = 0）时的类型：0,"不在使用时段内"，1,"周末不可用"，2,"节假日不可用"
    /**
     * Parceled like attrCombo, after unavailableType and before the two maps.
     */
    private List<SpecialAttrCombo> specialAttrCombos;
    /**
     * 属性信息
     */
    private Map<String, PropsBean> sAttributes;  //属性map

    /**
     * 属性价格
     */
    private Map<String, MenuAttrPriceBean> sAttrPriceMap;
    /**
     * Rebuilds the dish by reading each field in the same order and with the same type (String,
     * int, typed list, Serializable) that writeToParcel uses. Adding, removing or reordering a
     * field in one method without the other shifts every later read, so the fields pick up each
     * other's values.
     */
    protected SpecialDish(Parcel in) {
        id = in.readString();
        dishId = in.readString();
        dishName = in.readString();
        originalPrice = in.readInt();
        presentPrice = in.readInt();
        isLimit = in.readInt();
        dailySupplies = in.readInt();
        todayAddSupplies = in.readInt();
        sales = in.readInt();
        timeType = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        maxSalesNum = in.readInt();
        isShare = in.readInt();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        // writeTypedList marks a null list with a -1 length, and createTypedArrayList turns that
        // back into null, so a null list and an empty list stay distinct after the round trip.
        attrCombo = in.createTypedArrayList(SpecialAttrCombo.CREATOR);
        dishPic = in.readString();
        dishSmallPic = in.readString();
        dishUnit = in.readString();
        sort = in.readInt();
        vipPrice = in.readInt();
        specialSort = in.readInt();
        isCurrentUsable = in.readInt();
        unavailableType = in.readInt();
        specialAttrCombos = in.createTypedArrayList(SpecialAttrCombo.CREATOR);
        // This cast is unchecked, so whatever map was written comes back as is; a null map written
        // comes back as null.
        sAttributes = (Map<String, PropsBean>) in.readSerializable();
        sAttrPriceMap = (Map<String, MenuAttrPriceBean>) in.readSerializable();
    }

    /**
     * Android finds this static field by its name to rebuild SpecialDish objects and arrays of
     * them from a Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<SpecialDish> CREATOR = new Creator<SpecialDish>() {
        @Override
        public SpecialDish createFromParcel(Parcel in) {
            return new SpecialDish(in);
        }

        @Override
        public SpecialDish[] newArray(int size) {
            return new SpecialDish[size];
        }
    };

    /**
     * Leaves every field at its default (null or 0) for code that fills the object through the
     * setters.
     */
    public SpecialDish() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeInt(originalPrice);
        dest.writeInt(presentPrice);
        dest.writeInt(isLimit);
        dest.writeInt(dailySupplies);
        dest.writeInt(todayAddSupplies);
        dest.writeInt(sales);
        dest.writeInt(timeType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(maxSalesNum);
        dest.writeInt(isShare);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
        // The combo list goes into the Parcel through each element's own writeToParcel, and
        // SpecialAttrCombo.CREATOR reads it back in the constructor.
        dest.writeTypedList(attrCombo);
        dest.writeString(dishPic);
        dest.writeString(dishSmallPic);
        dest.writeString(dishUnit);
        dest.writeInt(sort);
        dest.writeInt(vipPrice);
        dest.writeInt(specialSort);
        dest.writeInt(isCurrentUsable);
        dest.writeInt(unavailableType);
        dest.writeTypedList(specialAttrCombos);
        // A map that is not Serializable fails this cast with ClassCastException; a null map
        // passes the cast and is written as null. Each PropsBean and MenuAttrPriceBean value must
        // itself be serializable, or the write fails at runtime.
        dest.writeSerializable((Serializable) sAttributes);
        dest.writeSerializable((Serializable) sAttrPriceMap);
    }


    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getDailySupplies() {
        return dailySupplies;
    }

    public void setDailySupplies(int dailySupplies) {
        this.dailySupplies = dailySupplies;
    }

    public int getTodayAddSupplies() {
        return todayAddSupplies;
    }

    public void setTodayAddSupplies(int todayAddSupplies) {
        this.todayAddSupplies = todayAddSupplies;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this dish.
     */
    public List<SpecialAttrCombo> getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(List<SpecialAttrCombo> attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getDishSmallPic() {
        return dishSmallPic;
    }

    public void setDishSmallPic(String dishSmallPic) {
        this.dishSmallPic = dishSmallPic;
    }

    public int getSpecialSort() {
        return specialSort;
    }

    public void setSpecialSort(int specialSort) {
        this.specialSort = specialSort;
    }

    public int getIsCurrentUsable() {
        return isCurrentUsable;
    }

    public void setIsCurrentUsable(int isCurrentUsable) {
        this.isCurrentUsable = isCurrentUsable;
    }

    public int getUnavailableType() {
        return unavailableType;
    }

    public void setUnavailableType(int unavailableType) {
        this.unavailableType = unavailableType;
    }

    public List<SpecialAttrCombo> getSpecialAttrCombos() {
        return specialAttrCombos;
    }

    public void setSpecialAttrCombos(List<SpecialAttrCombo> specialAttrCombos) {
        this.specialAttrCombos = specialAttrCombos;
    }

    /**
     * Returns the stored map itself, so entries a caller adds or removes are seen by this object
     * and by any later writeToParcel.
     */
    public Map<String, MenuAttrPriceBean> getsAttrPriceMap() {
        return sAttrPriceMap;
    }

    public void setsAttrPriceMap(Map<String, MenuAttrPriceBean> sAttrPriceMap) {
        this.sAttrPriceMap = sAttrPriceMap;
    }

    public Map<String, PropsBean> getsAttributes() {
        return sAttributes;
    }

    public void setsAttributes(Map<String, PropsBean> sAttributes) {
        this.sAttributes = sAttributes;
    }
}
