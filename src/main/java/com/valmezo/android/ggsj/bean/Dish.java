/*
 * Holds one dish's details for display and transfer. dishId is the only field without @Transient,
 * so xUtils table mapping stores only that field, and every other field lives in memory only.
 * Equality and hashing depend on dishId alone, so collections treat two Dish objects with the same
 * id as one dish.
 */
package com.valmezo.android.ggsj.bean;

import com.lidroid.xutils.db.annotation.Transient;

/**
 *@Desc 菜品信息
 */
public class Dish {
    /**
     * 菜品内部标识
     */
    private String dishId;
    /**
     * 菜品类别标识
     */
    @Transient
    private String dishGroupId;
    /**
     * 菜品分组类型(1套餐分组0非套餐分组)
     */
    @Transient
    private int groupType;
    /**
     * 商家内部标识
     */
    @Transient
    private String merchantId;
    /**
     * 菜品名字
     */
    @Transient
    private String dishName;
    /**
     * 菜品详情
     */
    @Transient
    private String dishInfo;
    /**
     * 菜品价格
     */
    @Transient
    private double dishPrice;

    /**
     * Set and read separately from dishPrice; nothing in this class derives one value from the
     * other.
     */
    @Transient
    private double dishPriceByFen;

    public double getDishPriceByFen() {
        return dishPriceByFen;
    }

    public void setDishPriceByFen(double dishPriceByFen) {
        this.dishPriceByFen = dishPriceByFen;
    }

    /**
     * 菜品图片
     */
    @Transient
    private String dishPic;
    /**
     * 排序
     */
    @Transient
    private int sort;

    /**
     * Two dishes are equal when their ids match, even if their names or prices differ, so a Set or
     * map key keeps one entry per id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Dish dish = (Dish) o;

        // The receiver's dishId must be set, since equals is called on it; a null dishId on the
        // other object simply gives false.
        return dishId.equals(dish.dishId);

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal dishes always share a hash
        // code; dishId must be non-null here too.
        return dishId.hashCode();
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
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

    public double getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(double dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
