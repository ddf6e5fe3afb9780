/*
 * Lets staff choose dishes to cancel from an order. It merges the dishes of the order and of its
 * sub-orders into one list, with attached side dishes grouped under their parent dish, and shows
 * that list through an ExpandableListAdapter. An observer on the adapter recounts the entries in
 * orderInfo's reduce list and the refund money each time the adapter reports a full change, then
 * updates the button label. Tapping the button opens a MenuHelper popup over a dimmed window. A
 * confirmed dismissal starts CancelOrderOrDishSuccessActivity, and a RESULT_OK from it closes this
 * screen too; an EventBus message "03" also closes it.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ExpandableListAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.helper.MenuHelper;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CancelOrderDishActivity extends BaseActivity implements View.OnClickListener,MenuHelper.OnPopWindowDismissListener {
    private String TAG = "CancelOrderDishActivity";
    private OrderInfo orderInfo;
    private ExpandableListAdapter cancelOrderDishAdapter;
    private TextView tvCancelOrderDishDeskName, tvCancelOrderDishCount;
    private RecyclerView lvDishList;
    /**
     * Flattened display list handed to the adapter: each main dish is followed directly by its
     * sub-dishes, in the order set by the sort in initData.
     */
    private List<OrderDetailDishList> orderDetailAllDishLists;
    private TextView tvCancelDishCount;
    /**
     * One entry per distinct main dish, with the quantities of repeated plain dishes merged; also
     * passed to MenuHelper when the popup opens.
     */
    private List<OrderDetailDishList> mainDishes;
    private List<OrderDetailDishList> addOrderSubDishList;//追加的订单所有菜品列表
    int cancelMainCount;//退菜 的菜品数量
    int cancelSubCount;//退配菜 的菜品数量
    int cancelSuitCount;//退套餐 的菜品数量
    /**
     * Refund total from the latest onChanged pass, summed as cancellNum times the dish price;
     * onDismiss formats it and sends it to the success screen.
     */
    double cancelMoney = 0;

    private MenuHelper mMenuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //布局强制转为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_cancel_order_dish);
        title_txt.setText("退菜");
        // Registered here and unregistered in onDestroy, so onEventMainThread can close this
        // screen for as long as it exists.
        EventBus.getDefault().register(this);//注册eventbus
        initView();
        initData();
    }

    private void initView() {
        tvCancelOrderDishDeskName = (TextView) findViewById(R.id.tv_cancel_order_dish_desk_name);
        tvCancelOrderDishCount = (TextView) findViewById(R.id.tv_cancel_order_dish_count);
        lvDishList = (RecyclerView) findViewById(R.id.lv_dish_list);
        lvDishList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvCancelDishCount = (TextView) findViewById(R.id.tv_cancel_dish_count);
        tvCancelDishCount.setOnClickListener(this);

    }

    /**
     * Builds the display list from the intent's orderInfo. If that extra is missing, orderInfo
     * stays null, the lists stay empty and the header texts are left unset.
     */
    private void initData() {
        Map<String, OrderDetailDishList> parentDish = new HashMap<>();
        Intent intent = getIntent();
        orderDetailAllDishLists = new ArrayList<>();
        mainDishes = new ArrayList<>();
        addOrderSubDishList = new ArrayList<>();
        if (intent.hasExtra("orderInfo")) {
            orderInfo = intent.getParcelableExtra("orderInfo");
        }
        cancelMoney = 0;
        if (orderInfo != null) {
            if (orderInfo.getDishList() != null) {
                // A top-level dish with its own sub-dish list is always added as a separate entry.
                // A plain dish is merged into a matching entry found by hasSameDish, adding its
                // num to both num and totalNum; for example, plain entries of one dish with num 2
                // and num 1 end up as one entry with num 3 and totalNum 3.
                for (OrderDetailDishList originOrderDish : orderInfo.getDishList()) {
                    //主订单不追加菜品的情况
                    if (originOrderDish.getSubDishList() != null && originOrderDish.getSubDishList().size() > 0) {
                        originOrderDish.setTotalNum(originOrderDish.getNum());
                        mainDishes.add(originOrderDish);
                    } else {
                        //主订单不追加菜品的情况
                        if (!mainDishes.contains(originOrderDish)) {
                            originOrderDish.setTotalNum(originOrderDish.getNum());
                            mainDishes.add(originOrderDish);
                        } else {
                            OrderDetailDishList temp = OrderHelpUtils.hasSameDish(mainDishes, originOrderDish);
                            if (temp == null) {
                                originOrderDish.setTotalNum(originOrderDish.getNum());
                                mainDishes.add(originOrderDish);
                            } else {
                                temp.setNum(temp.getNum()+originOrderDish.getNum());
                                temp.setTotalNum(temp.getTotalNum()+originOrderDish.getNum());
                            }
                        }
                    }
                }
                //主订单的菜还能加菜
                if (orderInfo != null && orderInfo.getSubOrderList() != null) {
                    // Sub-order dishes with an empty orderDishListId are handled exactly like
                    // top-level dishes. Those that name a parent through orderDishListId go to
                    // addOrderSubDishList, where equal entries are merged by quantity.
                    for (OrderInfo subOrderInfo : orderInfo.getSubOrderList()) {
                        for (OrderDetailDishList tempDish : subOrderInfo.getDishList()) {
                            if (TextUtils.isEmpty(tempDish.getOrderDishListId())) {
                                if (tempDish.getSubDishList() != null && tempDish.getSubDishList().size() > 0) {
                                    tempDish.setTotalNum(tempDish.getNum());
                                    mainDishes.add(tempDish);
                                } else {
                                    if (!mainDishes.contains(tempDish)) {
                                        tempDish.setTotalNum(tempDish.getNum());
                                        mainDishes.add(tempDish);
                                    } else {
                                        OrderDetailDishList temp = OrderHelpUtils.hasSameDish(mainDishes, tempDish);
                                        if (temp == null) {
                                            tempDish.setTotalNum(tempDish.getNum());
                                            mainDishes.add(tempDish);
                                        } else {
                                            temp.setNum(temp.getNum() + tempDish.getNum());
                                            temp.setTotalNum(temp.getTotalNum() + tempDish.getNum());
                                        }
                                    }
                                }
                            } else {
                                if (!addOrderSubDishList.contains(tempDish)) {
                                    tempDish.setTotalNum(tempDish.getNum());
                                    addOrderSubDishList.add(tempDish);
                                } else {
                                    OrderDetailDishList temp = addOrderSubDishList.get(addOrderSubDishList.indexOf(tempDish));
                                    temp.setNum(temp.getNum() + tempDish.getNum());
                                    temp.setTotalNum(temp.getTotalNum() + tempDish.getNum());
                                }
                            }
                        }
                    }


                    // Resets totalNum of the sub-dishes already on each main dish to their num.
                    // This step, like the attaching below, runs only when the order has a
                    // sub-order list.
                    for (OrderDetailDishList main : mainDishes) {
                        if (main.getSubDishList() != null) {
                            for (OrderDetailDishList subDish : main.getSubDishList()) {
                                subDish.setTotalNum(subDish.getNum());
                            }
                        }
                    }


                    // Attaches each added side dish to the main dish whose dishListId matches its
                    // orderDishListId. parentDish records the parents already seen, so only the
                    // first side dish attached to each parent gets showTitle set. A side dish
                    // equal to one already in the parent's list adds its num and totalNum to that
                    // entry instead of being added again; a parent without a list gets a new one.
                    for (OrderDetailDishList subDish : addOrderSubDishList) {
                        for (OrderDetailDishList main : mainDishes) {
                            if (main.getDishListId().equals(subDish.getOrderDishListId())) {
                                subDish.setParentDish(main);
                                if (!parentDish.containsValue(main)) {
                                    parentDish.put(main.getDishListId(), main);
                                    subDish.setShowTitle(true);
                                }

                            }
                            if (subDish.getOrderDishListId().equals(main.getDishListId())) {
                                if (main.getSubDishList() != null) {
                                    if (!main.getSubDishList().contains(subDish)) {
                                        subDish.setTotalNum(subDish.getNum());
                                        main.getSubDishList().add(subDish);
                                    } else {
                                        OrderDetailDishList temp = main.getSubDishList().get(main.getSubDishList().indexOf(subDish));
                                        temp.setNum(temp.getNum() + subDish.getNum());
                                        temp.setTotalNum(temp.getTotalNum() + subDish.getTotalNum());
                                    }
                                }else{
                                    // This local list shadows the field of the same name and
                                    // becomes the parent's new sub-dish list.
                                    List<OrderDetailDishList> addOrderSubDishList = new ArrayList<>();
                                    addOrderSubDishList.add(subDish);
                                    subDish.setTotalNum(subDish.getNum());
                                    main.setSubDishList(addOrderSubDishList);
                                }
                            }
                        }
                    }
                }


                //给mainDishes 排序 --》 先套餐， 后单品
                Collections.sort(mainDishes, new Comparator<OrderDetailDishList>() {
                    @Override
                    public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
                        Integer amount1 = b1.getGroupType();
                        Integer amount2 = b2.getGroupType();
                        // The reversed comparison sorts by groupType in descending order, so
                        // groupType 1 comes before 0. Collections.sort is stable, so dishes with
                        // equal groupType keep their merge order.
                        return amount2.compareTo(amount1);
                    }
                });
                //按mainDishes 重组一下 添加到总列表
                for (OrderDetailDishList orderDish : mainDishes) {
                    orderDetailAllDishLists.add(orderDish);
                    if (orderDish.getSubDishList() != null && orderDish.getSubDishList().size() > 0) {
                        for (OrderDetailDishList subDish : orderDish.getSubDishList()) {
                            orderDetailAllDishLists.add(subDish);
                        }
                    }
                }
                //清空退菜列表中的数据
                if (orderInfo.getReduceDishList() != null) {
                    // Emptied before the adapter is built, so the counts and money computed by the
                    // observer start from an empty reduce list.
                    orderInfo.getReduceDishList().clear();
                }
            }
        }
        cancelOrderDishAdapter = new ExpandableListAdapter(this, orderInfo, orderDetailAllDishLists);
        // Recomputes every total from scratch on each full onChanged notification instead of
        // tracking deltas. Item-range notifications do not reach this code, because only onChanged
        // is overridden.
        cancelOrderDishAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                cancelMoney = 0;
                cancelMainCount = 0;
                cancelSubCount = 0;
                cancelSuitCount = 0;
                for (OrderDetailDishList cancelOrderDetailDishList : orderInfo.getReduceDishList()) {
                    // A side dish tied to a parent is counted as a side dish only when its parent
                    // is not also in the reduce list.
                    if(!TextUtils.isEmpty(cancelOrderDetailDishList.getOrderDishListId())) {
                        if(!hasReducedParent(cancelOrderDetailDishList)) {
                            cancelSubCount = cancelSubCount + cancelOrderDetailDishList.getCancellNum();
                        }else{
                            //如果主菜品也被退了 配菜已随主菜品计入
                            cancelSubCount = cancelSubCount + 0;
                        }
                    }else if (cancelOrderDetailDishList.getSubDishList() != null && cancelOrderDetailDishList.getSubDishList().size() > 0) {
                        cancelMainCount += cancelOrderDetailDishList.getCancellNum();
                        for(OrderDetailDishList subDish:cancelOrderDetailDishList.getSubDishList()){
                            cancelSubCount = cancelSubCount + subDish.getTotalNum();
                        }
                    }else if(cancelOrderDetailDishList.getDishType() == 0){
                        cancelMainCount = cancelMainCount + cancelOrderDetailDishList.getCancellNum();
                    }else{
                        cancelSuitCount  = cancelSuitCount + cancelOrderDetailDishList.getCancellNum();
                    }
                    // Money uses getMainAndCurrentSubPrice for dishes with sub-dishes and
                    // getDishPriceByFen otherwise, each multiplied by cancellNum. Side dishes
                    // whose parent is also reduced still add their own price here.
                    if (cancelOrderDetailDishList.getSubDishList() != null && cancelOrderDetailDishList.getSubDishList().size() > 0) {
                        cancelMoney += cancelOrderDetailDishList.getCancellNum() * cancelOrderDetailDishList.getMainAndCurrentSubPrice();
                    } else {
                        cancelMoney += cancelOrderDetailDishList.getCancellNum() * cancelOrderDetailDishList.getDishPriceByFen();
                    }
                }
                tvCancelOrderDishCount.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
                // With no side dishes, the label shows a single number or the dish and set-meal
                // split. Otherwise each non-zero part is joined: main 2, side 3 and set meal 1
                // give 退菜（菜品2 配菜3 套餐1）, while main 0 and side 1 give 退菜（ 配菜1）.
                if (cancelSubCount==0){
                    if (cancelSuitCount==0){
                        // cancelSubCount is 0 here, so this shows only cancelMainCount, e.g.
                        // 退菜（2）.
                        tvCancelDishCount.setText("退菜（" + (cancelSubCount + cancelMainCount) + "）");
                    }else{
                        if(cancelMainCount>0)
                            tvCancelDishCount.setText("退菜（菜品" +  cancelMainCount + " "+ "套餐" + cancelSuitCount + "）");
                        else
                            tvCancelDishCount.setText("退菜（套餐" + cancelSuitCount + "）");
                    }
                } else {
                    String mainCount;
                    if (cancelMainCount==0)
                        mainCount = "";
                    else
                        mainCount = "菜品" + cancelMainCount;

                    String subCount;
                    if (cancelSubCount==0)
                        subCount = "";
                    else
                        subCount = "配菜" + cancelSubCount;

                    String s;
                    if (cancelSuitCount==0)
                        s = "";
                    else
                        s = " 套餐" + cancelSuitCount;

                    tvCancelDishCount.setText("退菜（"+mainCount+" "+subCount+s+"）");
                }
                super.onChanged();
            }
        });
        if (orderInfo != null) {
            String desk = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
            // Falls back to the customer's phone number when getDesk returns an empty desk name.
            tvCancelOrderDishDeskName.setText(TextUtils.isEmpty(desk) ? "顾客 " + orderInfo.getUserPhone() : desk);
            tvCancelOrderDishCount.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        }
        // Set directly because no onChanged fires during setup; the observer overwrites it once
        // the adapter reports a change.
        tvCancelDishCount.setText("退菜（0）");
        lvDishList.setAdapter(cancelOrderDishAdapter);
        tvCancelDishCount.setVisibility(View.VISIBLE);


    }

    /**
     * Returns true when the reduce list holds a main dish (empty orderDishListId and a non-empty
     * sub-dish list) whose dishListId equals this side dish's orderDishListId. The caller only
     * passes dishes with a non-empty orderDishListId.
     */
    private boolean hasReducedParent(OrderDetailDishList subDish) {
        for (OrderDetailDishList dish : orderInfo.getReduceDishList()) {
            if (TextUtils.isEmpty(dish.getOrderDishListId())
                    && dish.getSubDishList() != null && dish.getSubDishList().size() > 0
                    && subDish.getOrderDishListId().equals(dish.getDishListId())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, whatever the request code. RESULT_OK from the success
        // screen, which that screen sets on back and on its handled clicks, passes RESULT_OK on
        // and closes this screen; any other result keeps this screen open with RESULT_CANCELED
        // set.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                setResult(RESULT_CANCELED);
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(double bgAlpha) {
        // An alpha of 0.7 dims the window while the popup shows, and 1.0 restores it on dismissal.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_dish_count:
                // The counters change only in the observer's onChanged, so the popup opens only
                // after at least one reduce-list entry has been counted.
                if (cancelMainCount == 0 && cancelSubCount == 0 && cancelSuitCount ==0) {
                    UITools.makeToast("请选择需要退的菜", this);
                    return;
                }
                Log.d(TAG, "show PoPWindows");
                mMenuHelper = new MenuHelper(this, tvCancelDishCount,orderInfo,mainDishes,this);
                mMenuHelper.showMenu();
                backgroundAlpha(0.7d);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDismiss(boolean isOk) {
        // Both branches restore full opacity. Only a confirmed dismissal opens the success screen,
        // passing the from tag that screen matches on and cancelMoney as formatted by formatTotal.
        if(isOk){
            backgroundAlpha(1.0d);
            Intent intent = new Intent(this, CancelOrderOrDishSuccessActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            intent.putExtra("from", "CancelOrderDishActivity");
            intent.putExtra("money",OrderHelpUtils.formatTotal(cancelMoney));
            startActivityForResult(intent, 1);

        }else{
            backgroundAlpha(1.0d);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Any event whose message is "03" finishes this screen.
        if(event.getMsg().equals("03"))
            finish();
    }
}
