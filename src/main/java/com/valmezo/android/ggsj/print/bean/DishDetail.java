/*
 * Holds one dish line for printing, with prices as integer fen. It is built either from an order
 * record (OrderDetailDishList) or from a cart item (MenuDishBean). Sub-dishes and set-meal members
 * nest as further DishDetail lists, and copyDishDetial copies these deeply. equals and hashCode
 * compare only the dish name and the quantity, so lists and sets of details match on those two
 * fields alone.
 */
package com.valmezo.android.ggsj.print.bean;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品详情，用于打印
 */
public class DishDetail {


    public int num;   //菜品数量
    public int dishGroupSort;  //菜品主分类排序
    public String dishId;  //菜品ID
    public String dishName;   //菜品名称
    public int groupType; //菜品主分类ID
    public int classificationId;//菜品子分类ID
    public String classificationName;//菜品子分类名称
    public String classificationSort;//菜品子分类排序
    public int sort;  //菜品排序

    public String dishGroupName;   //菜品主分类名称
    public String dishNo;  //菜品编号
    public int dishType;   //菜品类型

    //金额相关
    public int dishPriceByFen;  //单价，以分为单位，如：13.2元写成1320
    public int totalPrice;  //总金额，如：13.2元，就写成1320

    /**
     * From an order record this is the main price plus its own discount plus every sub-dish
     * discount. From a cart item it equals totalPrice.
     */
    public int mainAndCurrentSubPrice;
    public String attrCombo;   //菜品属性,多个属性用空格隔开

    /**
     * Not filled by either converting constructor. Only setters and copyDishDetial populate it.
     */
    public List<DishDetail> subDishList; //子菜品
    public List<DishDetail> setMealDishList; //子套餐


    public String orderDishListId;//	菜品记录ID
    public int type;//订单菜品记录类型
    public boolean isParent; //自身有子套餐时为true
    public String reduceReason;
    public String dishUnit;//菜品单位
    public int weighable;//是否为称重商品,0为非称重商品，1为称重商品
    public double weight;//称重计价时的重量
    public int unitPrice;//称重计价时每公斤的单价值*100
    public int isSpecial;//是否为特价菜品,0-非特价,1-特价
    public int specialNum;//特价商品数量
    /**
     * An integer amount kept as text. The order constructor parses such strings, and the cart
     * constructor formats its computed value with discount+"".
     */
    public String discount;//该菜品优惠金额
    public String dishListId;//菜品ID

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    /**
     * An empty instance, used by copyDishDetial before it sets every field.
     */
    public DishDetail(){

    }

    /**
     * Copies an order record field by field. Sub-dishes are not converted: subDishList and
     * setMealDishList stay null here, and the record's sub-dishes are read only for their
     * discounts.
     */
    public DishDetail(OrderDetailDishList orderDetailDishList){
        setNum(orderDetailDishList.getNum());
        setDishGroupSort(orderDetailDishList.getDishGroupSort());
        // dishId takes the record's dishListId, the same value that is later stored in dishListId.
        setDishId(orderDetailDishList.getDishListId());
        setDishName(orderDetailDishList.getDishName());
        setGroupType(orderDetailDishList.getGroupType());
        setSort(orderDetailDishList.getSort());
        setDishGroupName(orderDetailDishList.getDishGroupName());
        setDishNo(orderDetailDishList.getDishNo());
        setDishType(orderDetailDishList.getDishType());
        // The record's price is narrowed to int by the cast.
        setDishPriceByFen((int)orderDetailDishList.getDishPriceByFen());
        setTotalPrice(orderDetailDishList.getTotalPrice());
        int discount = 0;
        // Every sub-dish discount must be an integer string. A null, empty or non-numeric value
        // throws NumberFormatException.
        if (orderDetailDishList.getSubDishList() != null){
            for (OrderDetailDishList detailDishList : orderDetailDishList.getSubDishList()){
                discount  += Integer.parseInt(detailDishList.getDiscount());
            }
        }

        // Adds the discounts back onto the price. For example, a main price of 2000 with its own
        // discount of 300 and sub-dish discounts of 100 and 50 gives 2000+300+150 = 2450.
        setMainAndCurrentSubPrice(orderDetailDishList.getMainAndCurrentSubPrice() + Integer.valueOf(orderDetailDishList.getDiscount()) + discount);
        setAttrCombo(orderDetailDishList.getAttrCombo());
        setOrderDishListId(orderDetailDishList.getOrderDishListId());
        setType(orderDetailDishList.getType());
        setReduceReason(orderDetailDishList.getReduceReason());
        setIsSpecial(orderDetailDishList.getIsSpecial());
        setSpecialNum(orderDetailDishList.getSpecialNum());
        // The record's own discount string is stored unchanged, even though mainAndCurrentSubPrice
        // already includes it.
        setDiscount(orderDetailDishList.getDiscount());
        setClassificationId(orderDetailDishList.getClassificationId());
        setClassificationSort(orderDetailDishList.getClassificationSort());
        setClassificationName(orderDetailDishList.getClassificationName());
        setWeighable(orderDetailDishList.getWeighable());
        setWeight(orderDetailDishList.getWeight());
        setUnit_price(orderDetailDishList.getUnit_price());
        setDishUnit(orderDetailDishList.getDishUnit());
        setDishListId(orderDetailDishList.getDishListId());
    }

    /**
     * Builds a detail from a cart item. The quantity is the cart count, and the price string is
     * parsed as an integer into dishPriceByFen.
     */
    public DishDetail(MenuDishBean menuDishBean){
        setNum(menuDishBean.getCount_in_cart());
        // Cart items get a group sort of 0. dishGroupName, classificationSort, reduceReason,
        // dishUnit and dishListId are left null.
        setDishGroupSort(0);
        setDishId(menuDishBean.getDishId());
        setDishName(menuDishBean.getName());
        setGroupType(menuDishBean.getType());
        setSort(menuDishBean.getSort());
        setDishNo(menuDishBean.getDishNo());
        setDishType(menuDishBean.getDishType());
        setDishPriceByFen(Integer.parseInt(menuDishBean.getPrice()));
        // Example: price "1320" with 3 in the cart gives totalPrice 3960. A non-numeric price
        // throws.
        setTotalPrice(Integer.parseInt(menuDishBean.getPrice())*menuDishBean.getCount_in_cart());
        setMainAndCurrentSubPrice(getTotalPrice());
        // Joins the base and extra attributes with '|' and then turns every '|' into a space. So
        // base "a|b" with extra "c" becomes "a b c". If either part is empty, the other is used
        // alone.
        StringBuffer attr = new StringBuffer();
        if (!TextUtils.isEmpty(menuDishBean.getAttrCombo())){
            attr.append(menuDishBean.getAttrCombo());
            if(!TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())){
                attr.append("|"+menuDishBean.getExtraAttrCombo());
            }
        }else if(!TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())){
            attr.append(menuDishBean.getExtraAttrCombo());
        }
        setAttrCombo(attr.toString().replace("|", " "));
        setOrderDishListId(menuDishBean.getDishListId());
        // type is set from the same getType() value as groupType.
        setType(menuDishBean.getType());
        // A non-empty special id marks the dish as special (1); otherwise it is 0.
        setIsSpecial(!TextUtils.isEmpty(menuDishBean.getSpecialId()) ? 1 : 0 );
        setSpecialNum(menuDishBean.getSpecial_count_in_cart());

        int discount = 0;
        // A discount is computed only when both prices are non-zero. For example, original 1500,
        // present 1200 and 2 special items give (1500-1200)*2 = 600. Otherwise the discount stays
        // 0.
        if (menuDishBean.getOriginalPrice() != 0 &&  menuDishBean.getPresentPrice() != 0){
            discount = (menuDishBean.getOriginalPrice() - menuDishBean.getPresentPrice()) * menuDishBean.getSpecial_count_in_cart();
        }
        setDiscount(discount+"");
        // The classification id string must parse as an integer, or construction throws.
        setClassificationId(Integer.parseInt(menuDishBean.getClassificationId()));
        setClassificationName(menuDishBean.getClassificationName());
        setWeighable(menuDishBean.getWeighable());
        // Weight and unit price are set to zero rather than read from the cart item.
        setWeight(0d);
        setUnit_price(0);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getDishPriceByFen() {
        return dishPriceByFen;
    }

    public void setDishPriceByFen(int dishPriceByFen) {
        this.dishPriceByFen = dishPriceByFen;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public List<DishDetail> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<DishDetail> subDishList) {
        this.subDishList = subDishList;
    }

    public List<DishDetail> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<DishDetail> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }

    public String getOrderDishListId() {
        return orderDishListId;
    }

    public void setOrderDishListId(String orderDishListId) {
        this.orderDishListId = orderDishListId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public String getReduceReason() {
        return reduceReason;
    }

    public void setReduceReason(String reduceReason) {
        this.reduceReason = reduceReason;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getClassificationSort() {
        return classificationSort;
    }

    public void setClassificationSort(String classificationSort) {
        this.classificationSort = classificationSort;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getUnit_price() {
        return unitPrice;
    }

    public void setUnit_price(int unit_price) {
        this.unitPrice = unit_price;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    /**
     * Leaves out weighable, weight, unitPrice, dishUnit and dishListId. The nested lists print
     * through their own toString, which recurses into each DishDetail.
     */
    @Override
    public String toString() {
        return "DishDetail{" +
                "num=" + num +
                ", dishGroupSort=" + dishGroupSort +
                ", dishId='" + dishId + '\'' +
                ", dishName='" + dishName + '\'' +
                ", groupType=" + groupType +
                ", classificationId=" + classificationId +
                ", classificationName='" + classificationName + '\'' +
                ", classificationSort='" + classificationSort + '\'' +
                ", sort=" + sort +
                ", dishGroupName='" + dishGroupName + '\'' +
                ", dishNo='" + dishNo + '\'' +
                ", dishType=" + dishType +
                ", dishPriceByFen=" + dishPriceByFen +
                ", totalPrice=" + totalPrice +
                ", mainAndCurrentSubPrice=" + mainAndCurrentSubPrice +
                ", attrCombo='" + attrCombo + '\'' +
                ", subDishList=" + (subDishList == null ? null : subDishList.toString()) +
                ", setMealDishList=" + (setMealDishList == null ? null : setMealDishList.toString()) +
                ", orderDishListId='" + orderDishListId + '\'' +
                ", type=" + type +
                ", isParent=" + isParent +
                ", reduceReason='" + reduceReason + '\'' +
                ", isSpecial=" + isSpecial +
                ", specialNum=" + specialNum +
                ", discount='" + discount + '\'' +
                '}';
    }

    /**
     * Returns a deep copy: each nested sub-dish and set-meal member is copied recursively, and
     * strings are shared because they are immutable. A nested list that is empty or null comes
     * back as null in the copy, not as an empty list.
     */
    public DishDetail copyDishDetial(){
        DishDetail detail = new DishDetail();
        detail.setNum(num);
        detail.setDishGroupSort(dishGroupSort);
        detail.setDishId(dishId);
        detail.setDishName(dishName);
        detail.setGroupType(groupType);
        detail.setClassificationId(classificationId);
        detail.setClassificationName(classificationName);
        detail.setClassificationSort(classificationSort);
        detail.setSort(sort);
        detail.setDishGroupName(dishGroupName);
        detail.setDishNo(dishNo);
        detail.setDishType(dishType);
        detail.setDishPriceByFen(dishPriceByFen);
        detail.setTotalPrice(totalPrice);
        detail.setDishUnit(dishUnit);
        detail.setMainAndCurrentSubPrice(mainAndCurrentSubPrice);
        detail.setAttrCombo(attrCombo);
        if (getSubDishList() != null && getSubDishList().size() > 0){
            List<DishDetail> temp = new ArrayList<>();
            for (DishDetail dishDetail : getSubDishList()){
                temp.add(dishDetail.copyDishDetial());
            }
            detail.setSubDishList(temp);
        }
        if (getSetMealDishList() != null && getSetMealDishList().size() > 0){
            List<DishDetail> temp = new ArrayList<>();
            for (DishDetail dishDetail : getSetMealDishList()){
                temp.add(dishDetail.copyDishDetial());
            }
            detail.setSetMealDishList(temp);
        }
        detail.setOrderDishListId(orderDishListId);
        detail.setType(type);
        detail.setIsParent(isParent);
        detail.setReduceReason(reduceReason);
        detail.setWeighable(weighable);
        detail.setWeight(weight);
        detail.setUnit_price(unitPrice);
        detail.setIsSpecial(isSpecial);
        detail.setSpecialNum(specialNum);
        detail.setDiscount(discount);
        detail.setDishListId(dishListId);
        return detail;
    }

    /**
     * Two details are equal when they have the same class, the same dish name and the same num.
     * Price, attributes and ids are ignored, so two "Tea" lines of 2 with different attributes
     * compare equal. dishName must be non-null on the receiver, or the name comparison throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == null &&  o == null){
            return true;
        }
        if (this == null || o == null){
            return false;
        }
        if (o.getClass() != this.getClass()){
            return false;
        }
        DishDetail other = (DishDetail)o;
        if (getDishName().equals(other.getDishName()) && getNum() == other.getNum()){
            return true;
        }
        return false;
    }

    /**
     * Hashes the same two fields that equals compares, so equal details share a hash, and a null
     * name counts as 0. Example: a name with hash h and num 2 gives 31*h+2.
     */
    @Override
    public int hashCode() {
        int result = dishName == null ? 0 : dishName.hashCode();
        result = 31 * result + num;
        return result;
    }
}
