/*
 * Describes one dish line for kitchen printing: identifiers, names, group and sort positions,
 * prices, quantity and the owning order id. subDishList and setMealDishList hold further entries
 * of this same type, so one entry can nest others to any depth, and code that walks them must
 * handle each level. The class has only accessors and no logic. Its int fields read 0 and its
 * object fields read null until they are set.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class PrintKitchenDishes {
    private int classificationId;
    private String attrCombo;
    private String createTime;
    private String dishGroupName;
    /**
     * Sort keys kept as ints: dishGroupSort for the group and sort for the entry itself. Nothing
     * here sorts by them; ordering is done by whatever reads them.
     */
    private int dishGroupSort;
    private String dishId;
    private String dishListId;
    private String dishName;
    private String dishNo;
    /**
     * The price is kept both as text here and as ints in dishPriceByFen, totalPrice and
     * mainAndCurrentSubPrice. Nothing in this class keeps these values consistent, so whoever
     * fills the entry must set each one.
     */
    private String dishPrice;
    private int dishPriceByFen;
    /**
     * dishType and groupType are plain ints, and this class declares no constants for their
     * values.
     */
    private int dishType;
    private int groupType;
    private int mainAndCurrentSubPrice;
    private int num;
    private String orderId;
    private int sort;
    private int totalPrice;
    /**
     * Nested entries of the same type. This is null until set, so check it before iterating.
     * Nothing stops an entry from appearing in its own list.
     */
    private List<PrintKitchenDishes> subDishList;
    /**
     * Second nested list of the same type, kept apart from subDishList. The getters return the
     * stored list itself, so changes made through them reach this entry.
     */
    private List<PrintKitchenDishes> setMealDishList;

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public int getDishGroupSort() {
        return dishGroupSort;
    }

    public void setDishGroupSort(int dishGroupSort) {
        this.dishGroupSort = dishGroupSort;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public String getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public int getDishPriceByFen() {
        return dishPriceByFen;
    }

    public void setDishPriceByFen(int dishPriceByFen) {
        this.dishPriceByFen = dishPriceByFen;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PrintKitchenDishes> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<PrintKitchenDishes> subDishList) {
        this.subDishList = subDishList;
    }

    public List<PrintKitchenDishes> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<PrintKitchenDishes> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }
}
