/*
 * Orders order-detail dishes in ascending order of dish group sort value, then ascending sort
 * value within a group. Example: group 1 sort 5 comes before group 2 sort 0.
 */
package com.valmezo.android.ggsj.comparator;

import com.valmezo.android.ggsj.bean.OrderDetailDishList;

import java.util.Comparator;

public class OrderDetailDishListComparator implements Comparator<OrderDetailDishList> {
    @Override
    public int compare(OrderDetailDishList orderDetailDishList, OrderDetailDishList other) {
        // Equal group and equal sort values return 0.
        if(orderDetailDishList.getDishGroupSort()==other.getDishGroupSort()){
            if(orderDetailDishList.getSort()<other.getSort()){
                return -1;
            }else if(orderDetailDishList.getSort() == other.getSort()){
                return 0;
            }else{
                return 1;
            }
        }else{
            if(orderDetailDishList.getDishGroupSort()<other.getDishGroupSort()){
                return -1;
            }
            return 1;
        }
    }
}
