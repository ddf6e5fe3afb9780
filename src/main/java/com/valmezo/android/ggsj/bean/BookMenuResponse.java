/*
 * Bundles the pre-order menu response: booking settings, a multiple-menu bean, meal time entries
 * and menu groups, on top of BaseInfo's common fields. It only stores what it is given.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 功能说明:预点菜 数据
 */

public class BookMenuResponse extends BaseInfo{

    private BookSettingBean bookSettingBean ;
    private MultipleMenuBean multipleMenuBean ;
    /**
     * Both lists are null until set, and nothing here links a meal time entry to a menu group.
     */
    private List<MealTimeInfo> mealTimeInfos ;
    private List<MenuGroup> menuGroups ;

    public BookSettingBean getBookSettingBean() {
        return bookSettingBean;
    }

    public void setBookSettingBean(BookSettingBean bookSettingBean) {
        this.bookSettingBean = bookSettingBean;
    }

    public MultipleMenuBean getMultipleMenuBean() {
        return multipleMenuBean;
    }

    public void setMultipleMenuBean(MultipleMenuBean multipleMenuBean) {
        this.multipleMenuBean = multipleMenuBean;
    }

    public List<MenuGroup> getMenuGroups() {
        return menuGroups;
    }

    public void setMenuGroups(List<MenuGroup> menuGroups) {
        this.menuGroups = menuGroups;
    }

    public List<MealTimeInfo> getMealTimeInfos() {
        return mealTimeInfos;
    }

    public void setMealTimeInfos(List<MealTimeInfo> mealTimeInfos) {
        this.mealTimeInfos = mealTimeInfos;
    }
}
