/*
 * Holds one menu's settings: ids, name, advance and meal day counts, a start and end time kept as
 * strings, a time type, the menu's MenuBean and a separate dish list. Plain accessors read and
 * write each field. The one computed value, getOrderDishCountInMenu, walks the MenuBean's dish
 * list and sums the cart count of each dish.
 */
package com.valmezo.android.ggsj.bean;

import java.util.HashMap;
import java.util.List;

public class MultipleMenuBean {

    private String menuId;
    private String menuName;
    private int advanceDay;
    private String startTime;
    private String endTime;
    private String menuGroupId;
    private int timeType;
    private int mealDay;
    private MenuBean menuBean;
    /**
     * Kept apart from menuBean's dish list; the cart total below reads only menuBean's list, never
     * this one.
     */
    private List<MenuDishBean> allDish;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public MenuBean getMenuBean() {
        return menuBean;
    }

    public void setMenuBean(MenuBean menuBean) {
        this.menuBean = menuBean;
    }

    public int getAdvanceDay() {
        return advanceDay;
    }

    public void setAdvanceDay(int advanceDay) {
        this.advanceDay = advanceDay;
    }

    public List<MenuDishBean> getAllDish() {
        return allDish;
    }

    public void setAllDish(List<MenuDishBean> allDish) {
        this.allDish = allDish;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getMealDay() {
        return mealDay;
    }

    public void setMealDay(int mealDay) {
        this.mealDay = mealDay;
    }

    public String getMenuGroupId() {
        return menuGroupId;
    }

    public void setMenuGroupId(String menuGroupId) {
        this.menuGroupId = menuGroupId;
    }

    /**
     * Requires menuBean to be set, since its dish list is read without a null check; an empty list
     * gives 0. Example: dishes with cart counts 2, 0 and 3 give 5.
     */
    public int getOrderDishCountInMenu() {
        int count = 0;
        HashMap<String,Integer> menuMapOutDishNum = new HashMap<>();
        for (MenuDishBean dishInMenuGroupBean : menuBean.getDishList()) {
            count += dishInMenuGroupBean.getCount_in_cart();
        }
        return count;
    }
}
