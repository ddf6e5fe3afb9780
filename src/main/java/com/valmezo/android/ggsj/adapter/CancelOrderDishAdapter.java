/*
 * Lists an order's dishes for cancellation. Each row has a delete icon that lowers the dish count
 * by one and records the dish in the order's reduce list. The constructor sorts the caller's list
 * in place by group type, highest first, and stores the first index of each group type in groups.
 * A delete click changes the dish bean, the OrderInfo reduce list and the shared list, then
 * redraws. Every row is newly inflated.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消订单菜品列表adapter
 */
public class CancelOrderDishAdapter extends BaseAdapter {

    private Context context;

    private OrderInfo orderInfo;

    /**
     * Maps each group type to the index of its first row after sorting. For example, types
     * [0,2,1,2] sort to [2,2,1,0], giving {2:0, 1:2, 0:3}.
     */
    Map<Integer, Integer> groups = new HashMap<>();

    private List<OrderDetailDishList> orderDetailAllDishLists;
    public CancelOrderDishAdapter(Context context, OrderInfo orderInfo, List<OrderDetailDishList> orderDetailAllDishLists) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.orderDetailAllDishLists = orderDetailAllDishLists;
        // The comparator compares o2 to o1, so the order is descending. The sort changes the list
        // the caller passed in.
        Collections.sort(this.orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
            @Override
            public int compare(OrderDetailDishList lhs, OrderDetailDishList rhs) {
                Integer o1 = lhs.getGroupType();
                Integer o2 = rhs.getGroupType();
                return o2.compareTo(o1);
            }
        });
        // Only the first occurrence of each type is kept, so each value is the index where that
        // group starts.
        for (int i = 0; i < this.orderDetailAllDishLists.size(); i++) {
            if (!groups.containsKey(this.orderDetailAllDishLists.get(i).getGroupType())) {
                groups.put(this.orderDetailAllDishLists.get(i).getGroupType(), i);
            }
        }

    }

    @Override
    public int getCount() {
        return orderDetailAllDishLists.size();
    }

    @Override
    public OrderDetailDishList getItem(int position) {
        return orderDetailAllDishLists.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try{
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dish_list, null);
            TextView dishNameTxt = (TextView) convertView.findViewById(R.id.tv_dish_name);
            TextView dishCountTxt = (TextView) convertView.findViewById(R.id.tv_dish_count);
            ImageView deleteImg = (ImageView) convertView.findViewById(R.id.tv_dish_delete);
            final OrderDetailDishList orderDetailDishList = getItem(position);
            // Group type 1 is tagged as a staple, 2 as a seat, and any other type as a dish.
            if (orderDetailDishList.getGroupType() == 1) {
                dishNameTxt.setText(orderDetailDishList.getDishName() + "(" + "主食" + ")");
            } else if (orderDetailDishList.getGroupType() == 2) {
                dishNameTxt.setText(orderDetailDishList.getDishName() + "(" + "餐位" + ")");
            } else {
                dishNameTxt.setText(orderDetailDishList.getDishName() + "(" + "菜品" + ")");
            }

            // A count of 1 or less shows no multiplier text.
            if (orderDetailDishList.getNum() > 1) {
                dishCountTxt.setText("×" + orderDetailDishList.getNum());
            } else {
                dishCountTxt.setText("");
            }


            if (orderDetailDishList.isCanDelete()) {
                deleteImg.setVisibility(View.GONE);
            } else {
                deleteImg.setVisibility(View.VISIBLE);
            }

            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With more than one left, the count drops by one, cancellNum receives the new
                    // remaining count, and the bean is added to the reduce list once. With one or
                    // fewer left, the count also drops and the bean is added if missing, then its
                    // row is removed. For example, a count of 2 becomes 1 and the row stays; the
                    // next click gives 0 and removes the row.
                    if (orderDetailDishList.getNum() > 1) {
                        orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());

                        if(!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                            orderInfo.getReduceDishList().add(orderDetailDishList);
                        }

                    } else {

                        if(!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            orderInfo.getReduceDishList().add(orderDetailDishList);
                        }else{
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                        }
                        orderDetailAllDishLists.remove(orderDetailDishList);
                    }
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
