/*
 * Groups menu dishes under an id, name, sort order and group type, so the dish lists of the
 * different menu kinds share one shape. selDishCount totals the cart counts of a group's dishes
 * and uses the special view counts instead for groups with special-price names. copyBean makes a
 * new group whose dishes are copied through MenuDishBean.copyBean.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 4	套餐菜单
 5	套餐推荐菜
 6	自由菜单
 7	自由菜-单品
 为了兼容菜品一般分组和自由菜单（套餐菜单也属于自由菜单)，故定义此bean
 */
public class MenuGroupBean implements Serializable {
    private String id;//菜品子组ID
    private String name;//子组名称
    private List<MenuDishBean> dishList;
    private int sort;//子组排序
    private boolean isChoice;//子组内菜品是否可以多选
    private String intro;//子组的说明
    /**
     * 菜品的分类，依次为：
     * 1 普通点菜
     * 2 自由菜单
     * 3 套餐菜单
     * 4 特价菜单
     * 5 自由菜单-单品
     * 6 组合套餐分组（属于套餐下的分组
     */
    private int groupType;


    public MenuGroupBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuDishBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<MenuDishBean> dishList) {
        this.dishList = dishList;
    }


    /**
     * Adds only positive counts, so a zero or negative count never lowers the total; for example,
     * cart counts of 2, 0 and 3 give 5, and a null dishList gives 0. The name check compares the
     * literal group name from the constant's side, so a null name falls through to the cart total.
     */
    public int selDishCount() {
        int total = 0;
        int count_total = 0;
        if (null != dishList) {
            for (MenuDishBean dish : dishList) {
                if (dish.getCount_in_cart() > 0) {
                    total += dish.getCount_in_cart();
                }
                if (dish.getSpecial_count_in_view() > 0) {
                    count_total += dish.getSpecial_count_in_view();
                }

            }
        }

        if ("特价菜".equals(this.getName()) || "特价商品".equals(this.getName())) {
            return count_total;
        }
        return total;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public MenuGroupBean copyBean() {
        MenuGroupBean bean = new MenuGroupBean();
        bean.setId(id);
        bean.setIntro(intro);
        List<MenuDishBean> dishList = new ArrayList<>();
        // dishList must not be null, since the for-each throws a NullPointerException on a null
        // list, unlike in selDishCount. Each dish is copied, but the copies still share their
        // groupList, parent and maps with the originals.
        for (MenuDishBean dish : this.dishList) {
            dishList.add(dish.copyBean());
        }
        bean.setDishList(dishList);
        bean.setIsChoice(isChoice);
        bean.setGroupType(groupType);
        bean.setName(name);
        bean.setSort(sort);
        return bean;
    }

}
