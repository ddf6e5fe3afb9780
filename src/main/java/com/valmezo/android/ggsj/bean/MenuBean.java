/*
 * Holds a menu as groups, a flat dish list and a special-dish list. The dish lists can be set
 * directly or filled from maps keyed by dish id. copyBean produces a deep copy in which each
 * copied group points at the copied dishes instead of the originals, so edits to the copy leave
 * this menu unchanged.
 */
package com.valmezo.android.ggsj.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuBean extends BaseInfo {

    private List<MenuGroupBean> groupList;

    private List<MenuDishBean> dishList;

    private List<MenuDishBean> specialDishList;

    public List<MenuGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<MenuGroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<MenuDishBean> getDishList() {
        return dishList;
    }

    /**
     * Reuses the current list object instead of replacing it, so a list earlier returned by
     * getDishList or passed to setDishList(List) is cleared and refilled. Values go in the map's
     * key iteration order; a null map leaves an empty list.
     */
    public void setDishList(Map<String, MenuDishBean> dishMap) {
        if(dishList == null)
            dishList = new ArrayList<MenuDishBean>();
        dishList.clear();
        if(dishMap != null) {
            for(Object key : dishMap.keySet()) {
                String dishId = key.toString();
                dishList.add(dishMap.get(dishId));
            }
        }
    }

    public void setDishList(List<MenuDishBean> dishList) {
        this.dishList = dishList;
    }

    public List<MenuDishBean> getSpecialDishList() {
        return specialDishList;
    }

    public void setSpecialDishList(Map<String, MenuDishBean> specialDishMap) {
        if(specialDishList == null)
            specialDishList = new ArrayList<MenuDishBean>();
        specialDishList.clear();
        if(specialDishMap != null) {
            for(Object key : specialDishMap.keySet()) {
                String specialDishId = key.toString();
                specialDishList.add(specialDishMap.get(specialDishId));
            }
        }
    }

    public void setSpecialDishList(List<MenuDishBean> specialDishList) {
        this.specialDishList = specialDishList;
    }

    /**
     * groupList and dishList must be non-null or the loops below throw NullPointerException; a
     * null specialDishList is allowed and stays null in the copy.
     */
    public MenuBean copyBean() {
        MenuBean newBean = new MenuBean();
        List<MenuDishBean> newDishList = new ArrayList<>();
        List<MenuGroupBean> newGroupList = new ArrayList<>();
        List<MenuDishBean> newSpecialDishList = new ArrayList<>();
        if(specialDishList != null) {
            for(MenuDishBean dish : specialDishList) {
                newSpecialDishList.add(dish.copyBean());
            }
            newBean.setSpecialDishList(newSpecialDishList);
        }

        for(MenuGroupBean group : groupList) {
            newGroupList.add(group.copyBean());
        }

        for(MenuDishBean dish : dishList) {
            newDishList.add(dish.copyBean());
        }

        // point each copied group at the copied dishes rather than the originals
        for(MenuGroupBean group : newGroupList) {
            // Matches by dishId and takes the first copied dish with that id. A group dish whose
            // id is absent from dishList is dropped: a group holding A and C over a dish list of A
            // and B ends up with only the copy of A.
            List<MenuDishBean> groupDishList = new ArrayList<>();
            for(MenuDishBean groupDish : group.getDishList()) {
                for (MenuDishBean dish : newDishList) {
                    if(dish.getDishId().equals(groupDish.getDishId())) {
                        groupDishList.add(dish);
                        break;
                    }
                }
            }
            group.setDishList(groupDishList);
        }

        newBean.setGroupList(newGroupList);
        newBean.setDishList(newDishList);
        return newBean;
    }

}
