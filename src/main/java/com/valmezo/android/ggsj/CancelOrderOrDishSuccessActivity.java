/*
 * Shows the outcome after dishes or a whole order are cancelled, choosing its texts and content by
 * the from extra. For the two dish flows it splits orderInfo's reduce list into main dishes and
 * side dishes and sorts both. It then lists the mains plus only those side dishes whose parent
 * main is not itself reduced. Leaving by back or by a handled click sets RESULT_OK, which
 * CancelOrderDishActivity's onActivityResult takes as a signal to close as well.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.adapter.CancelledDishAdapter;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 退菜 取消餐位成功界面
 */
public class CancelOrderOrDishSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag from the caller that picks the branch in initData and the target of the detail button.
     */
    private String from;
    private OrderInfo orderInfo;
    private TextView tv_cancel_order_or_dish_success,tv_cancel_order_or_dish_describe,tv_view_order_detail;
    private NoScrollListView lv_cancel_order_dish;
    private LinearLayout ll_cancel_order_dish;
    /**
     * Amount text that arrives already formatted and is inserted into the description as received.
     */
    private String money;
    private List<OrderDetailDishList> orderDetailAllDishLists;
    private List<OrderDetailDishList> reduceMainDishes;
    private List<OrderDetailDishList> reduceSubDishes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_or_dish_success);
        initView();
        initData();
    }

    private void initView() {
        tv_cancel_order_or_dish_success = (TextView) findViewById(R.id.tv_cancel_order_or_dish_success);
        tv_cancel_order_or_dish_describe = (TextView) findViewById(R.id.tv_cancel_order_or_dish_describe);
        tv_view_order_detail = (TextView) findViewById(R.id.tv_view_order_detail);
        lv_cancel_order_dish = (NoScrollListView) findViewById(R.id.lv_cancel_order_dish);
        ll_cancel_order_dish = (LinearLayout) findViewById(R.id.ll_cancel_order_dish);
        tv_view_order_detail.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }

    /**
     * A missing or unknown from tag matches no branch, leaving the layout's default texts and
     * visibility.
     */
    private void initData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        money = intent.getStringExtra("money");
        reduceMainDishes = new ArrayList<>();
        reduceSubDishes = new ArrayList<>();
        orderDetailAllDishLists = new ArrayList<>();
        if("CancelOrderDishActivity".equals(from)){
            setTitle("退菜");
            tv_cancel_order_or_dish_success.setText("退菜成功");
            tv_cancel_order_or_dish_describe.setText("餐费￥"+money+"将退还至顾客的账户");
            ll_cancel_order_dish.setVisibility(View.VISIBLE);
            orderInfo = intent.getParcelableExtra("orderInfo");
            // An entry with a non-empty orderDishListId names a parent dish and is treated as a
            // side dish; every other entry is a main dish.
            for(OrderDetailDishList reduceDish : orderInfo.getReduceDishList()){
                if(!TextUtils.isEmpty(reduceDish.getOrderDishListId())){
                    reduceSubDishes.add(reduceDish);
                }else{
                    reduceMainDishes.add(reduceDish);
                }
            }
            for(OrderDetailDishList mainDish : reduceMainDishes){
                orderDetailAllDishLists.add(mainDish);
            }
            // Sorts by groupType in descending order, the same order as the selection screen. The
            // sort is stable, so entries with equal groupType keep their reduce-list order.
            Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
                    Integer amount1 = b1.getGroupType();
                    Integer amount2 = b2.getGroupType();
                    return amount2.compareTo(amount1);
                }
            });
            // Sorts in ascending order by parent id, so the side dishes of one parent sit next to
            // each other. The split above guarantees these ids are non-empty.
            Collections.sort(reduceSubDishes, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
                    String parentId1 = b1.getOrderDishListId();
                    String parentId2 = b2.getOrderDishListId();
                    return parentId1.compareTo(parentId2);
                }
            });
            // count is the number of reduced mains that are this side dish's parent, and only side
            // dishes with count 0 are appended. For example, with main A reduced and side dishes
            // of both A and B reduced, only B's side dish is appended after the mains.
            for(OrderDetailDishList subDish: reduceSubDishes){
                int count = 0;
                for(OrderDetailDishList mainDish : reduceMainDishes){
                    if(mainDish.getDishListId().equals(subDish.getOrderDishListId()))
                        count = count + 1;
                }
                if(count == 0){
                    orderDetailAllDishLists.add(subDish);
                }
            }
            CancelledDishAdapter cancelOrderDishAdapter = new CancelledDishAdapter(this, orderDetailAllDishLists);
            lv_cancel_order_dish.setAdapter(cancelOrderDishAdapter);
        }else if("hadPay".equals(from)){
            setTitle("取消成功");
            tv_cancel_order_or_dish_success.setText("订单已取消");
            tv_cancel_order_or_dish_describe.setText("餐费￥"+money+"将退还到顾客账户");
            tv_view_order_detail.setText("查看详情");
            ll_cancel_order_dish.setVisibility(View.GONE);
        }else if("noPay".equals(from)){
            setTitle("取消成功");
            tv_cancel_order_or_dish_success.setText("订单取消成功");
            tv_cancel_order_or_dish_describe.setVisibility(View.GONE);
            tv_view_order_detail.setText("查看详情");
            ll_cancel_order_dish.setVisibility(View.GONE);
        }else if("CancelOrderCashActivity".equals(from)){
            // Builds the list the same way as the dish branch, with refund text saying the money
            // was deducted from the order; the list container is shown after the adapter is set.
            setTitle("退款");
            tv_cancel_order_or_dish_success.setText("退菜成功");
            tv_cancel_order_or_dish_describe.setText("餐费￥"+money+"已从订单中扣除");

            orderInfo = intent.getParcelableExtra("orderInfo");
            for(OrderDetailDishList reduceDish : orderInfo.getReduceDishList()){
                if(!TextUtils.isEmpty(reduceDish.getOrderDishListId())){
                    reduceSubDishes.add(reduceDish);
                }else{
                    reduceMainDishes.add(reduceDish);
                }
            }
            for(OrderDetailDishList mainDish : reduceMainDishes){
                orderDetailAllDishLists.add(mainDish);
            }
            Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
                    Integer amount1 = b1.getGroupType();
                    Integer amount2 = b2.getGroupType();
                    return amount2.compareTo(amount1);
                }
            });
            Collections.sort(reduceSubDishes, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
                    String parentId1 = b1.getOrderDishListId();
                    String parentId2 = b2.getOrderDishListId();
                    return parentId1.compareTo(parentId2);
                }
            });
            for(OrderDetailDishList subDish: reduceSubDishes){
                int count = 0;
                for(OrderDetailDishList mainDish : reduceMainDishes){
                    if(mainDish.getDishListId().equals(subDish.getOrderDishListId()))
                        count = count + 1;
                }
                if(count == 0){
                    orderDetailAllDishLists.add(subDish);
                }
            }
            CancelledDishAdapter cancelOrderDishAdapter = new CancelledDishAdapter(this, orderDetailAllDishLists);
            lv_cancel_order_dish.setAdapter(cancelOrderDishAdapter);
            ll_cancel_order_dish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back image breaks out to the shared setResult and finish below. The detail button
        // finishes in its own branch and then also reaches them; other views return without
        // action.
        switch (v.getId()){
            case R.id.back_img:
                break;
            case R.id.tv_view_order_detail:
                Intent intent = new Intent();
                if("CancelOrderDishActivity".equals(from)||"CancelOrderCashActivity".equals(from)){
                    intent.setClass(this,OrderDetailActivity.class);
                    // If an OrderDetailActivity is already in the task, CLEAR_TOP closes every
                    // activity above it before it receives this intent with the order id.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_num",orderInfo.getOrderId());
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
                default:
                    return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so the caller always gets RESULT_OK and closes too.
        setResult(RESULT_OK);
        finish();
    }
}
