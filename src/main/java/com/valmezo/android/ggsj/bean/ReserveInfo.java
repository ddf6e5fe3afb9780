/*
 * Holds a reservation's meal time and party size as text. It implements Serializable so that the
 * object can travel whole through Java serialization.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

/**
 * 预定信息
 */
public class ReserveInfo implements Serializable {
    private String mealTime;//就餐时间
    private String mealPeople;//就餐人数

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public String getMealPeople() {
        return mealPeople;
    }

    public void setMealPeople(String mealPeople) {
        this.mealPeople = mealPeople;
    }
}
