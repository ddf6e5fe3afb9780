/*
 * Groups shop information, ordered dishes, reduced dishes and sub-order details into one holder.
 * It has no logic of its own: each field is read and written only through its getter and setter,
 * and any field left unset stays null.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * 打印数据包装类
 */
public class PrintDataResult {
    private EntInfo entInfo;
    private List<OrderDishes> orderDishes;
    private List<DishDetail> reduceDishes;
    private SubOrderInfo orderInfo;

    public EntInfo getEntInfo() {
        return entInfo;
    }

    public void setEntInfo(EntInfo entInfo) {
        this.entInfo = entInfo;
    }

    public List<OrderDishes> getOrderDishes() {
        return orderDishes;
    }

    public void setOrderDishes(List<OrderDishes> orderDishes) {
        this.orderDishes = orderDishes;
    }

    public List<DishDetail> getReduceDishes() {
        return reduceDishes;
    }

    public void setReduceDishes(List<DishDetail> reduceDishes) {
        this.reduceDishes = reduceDishes;
    }

    public SubOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(SubOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
