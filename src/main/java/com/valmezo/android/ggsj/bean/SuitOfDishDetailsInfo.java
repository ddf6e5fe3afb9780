/*
 * Describes one dish shown within a set-meal context: classification, group, pictures, supply and
 * sales counts, prices, flags, and the list of MenuDishBean items in the set meal. It only holds
 * data and runs no checks, so, for example, price and originalPrice are not compared anywhere
 * here. Because the class is Serializable, all of its field values must be serializable when an
 * instance is written.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes it, and previously serialized instances then fail to read
 * back.
 */
public class SuitOfDishDetailsInfo implements Serializable {

    private String classificationId;
    private String classificationName;
    private String dishId;
    private String dishName;
    private String dishPic;
    private String groupId;// 组ID
    private String saveDishPic;// 拿去保存的菜品图片
    private int dailySupplies;
    private int todayAddSupplies;
    private int hasAttr;// 是否有属性，0：否，1：是
    private int isLimit;// 限定特价 0:不是;1:是
    private int originalPrice;//原价
    /**
     * Stored as an int with no unit stated in this class; it is kept separate from originalPrice,
     * and nothing here derives one from the other.
     */
    private int price;
    private int sales;
    private int sort;
    private String dishInfo;
    private String dishUnit;
    /**
     * Held as a String and returned unchanged; this class gives its values no meaning.
     */
    private String omnivorous;
    public String getOmnivorous() {
        return omnivorous;
    }

    public void setOmnivorous(String omnivorous) {
        this.omnivorous = omnivorous;
    }

    /**
     * Each MenuDishBean in this list must be serializable when the enclosing object is serialized;
     * otherwise writing fails with NotSerializableException.
     */
    private List<MenuDishBean> setMealDishList;

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public String getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(String dishInfo) {
        this.dishInfo = dishInfo;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSaveDishPic() {
        return saveDishPic;
    }

    public void setSaveDishPic(String saveDishPic) {
        this.saveDishPic = saveDishPic;
    }

    public int getHasAttr() {
        return hasAttr;
    }

    public void setHasAttr(int hasAttr) {
        this.hasAttr = hasAttr;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<MenuDishBean> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<MenuDishBean> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }


}
