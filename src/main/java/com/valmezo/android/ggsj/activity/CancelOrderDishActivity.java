/*
 * Shows an order's dishes for a partial refund and totals what the user picks. initData flattens
 * the order's dishes and its add-on sub-orders into main dishes, each followed by its sub-dishes,
 * merging repeats. It hands that list with orderInfo to ExpandableListAdapter. On each adapter
 * change, the main, sub-dish and set-meal refund counts and the refund money are rebuilt from
 * orderInfo's reduce list, and the bottom label is refreshed. Tapping the label opens a MenuHelper
 * popup after a fine-location permission check, if anything is picked. A confirmed popup starts
 * CancelOrderOrDishSuccessActivity with the money, and an OK result from it closes this screen
 * too.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ExpandableListAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.helper.MenuHelper;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 部分退菜界面
 */
@RuntimePermissions
public class CancelOrderDishActivity extends BaseActivity implements View.OnClickListener, MenuHelper.OnPopWindowDismissListener {
    private RecyclerView lvDishList;
    /**
     * Built in initData over orderDetailAllDishLists; its data observer drives all refund
     * recounting.
     */
    private ExpandableListAdapter cancelOrderDishAdapter;
    private TextView tvCancelOrderDishDeskName;//餐桌名称
    private TextView tvCancelOrderDishCount;//餐桌菜品数目
    private TextView tvCancelDishCount;//底部退菜标题
    private RelativeLayout rlRoot;//主布局

    /**
     * These three counts and cancelMoney are reset and rebuilt in every adapter onChanged; onClick
     * reads the counts to decide whether anything is selected.
     */
    int cancelMainCount;//主菜退菜数目
    int cancelSubCount;//子菜退菜数目
    int cancelSuitCount;//套餐退菜数目
    /**
     * Built from getDishPriceByFen-based amounts; formatted with OrderHelpUtils.formatTotal when
     * passed to the success screen.
     */
    double cancelMoney = 0;//退菜金额
    /**
     * Row order seen by the adapter: each main dish followed directly by its sub-dishes.
     */
    private List<OrderDetailDishList> orderDetailAllDishLists;//平铺的菜
    /**
     * Also handed to MenuHelper when the popup opens.
     */
    private List<OrderDetailDishList> mainDishes;//主菜
    private List<OrderDetailDishList> addOrderSubDishList;//后续加入的子菜
    /**
     * Read from the "orderInfo" extra; stays null if the extra is absent.
     */
    private OrderInfo orderInfo;
    /**
     * Set only when the intent carries orderInfo; supplies the text labels used in titles, counts
     * and toasts.
     */
    private CartingToDeliveryUtils deliveryUtils;
    private String TAG = "CancelOrderDishActivity";

    /**
     * Filled by the generated binding class during ButterKnife.bind in onCreate.
     */
    @BindView(R.id.iv_img_dish_head)
    ImageView ivImgDishHead;
    private MenuHelper mMenuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_cancel_order_dish);
        // Must run before initView and initData, which both set the image on ivImgDishHead.
        ButterKnife.bind(this);
        title_txt.setText("退菜");
        // Paired with unregister in onDestroy; events arrive at onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        tvCancelOrderDishDeskName = (TextView) findViewById(R.id.tv_cancel_order_dish_desk_name);
        tvCancelOrderDishCount = (TextView) findViewById(R.id.tv_cancel_order_dish_count);
        lvDishList = (RecyclerView) findViewById(R.id.lv_dish_list);
        lvDishList.setLayoutManager(new LinearLayoutManager(this));
        tvCancelDishCount = (TextView) findViewById(R.id.tv_cancel_dish_count);
        tvCancelDishCount.setOnClickListener(this);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        // Default icon; initData replaces it for orderType "1" orders whose delivery method is 1
        // or 2.
        ivImgDishHead.setImageResource(CartingToDeliveryUtils.getInstance(null).orderIcoR);
    }

    private void initData() {
        // Records which main dishes already have an add-on sub-dish, so only the first one under
        // each main dish gets a title.
        Map<String, OrderDetailDishList> dishIdMap = new HashMap<>();
        Intent intent = getIntent();
        orderDetailAllDishLists = new ArrayList<>();
        mainDishes = new ArrayList<>();
        addOrderSubDishList = new ArrayList<>();
        // Without this extra, orderInfo stays null, the dish lists stay empty and the adapter gets
        // a null order.
        if (intent.hasExtra("orderInfo")) {
            orderInfo = intent.getParcelableExtra("orderInfo");

            deliveryUtils = CartingToDeliveryUtils.getInstance(null);
            // Both branches set the same title; only orderType "1" also picks the header icon from
            // delivery method 1 or 2.
            if ("1".equals(orderInfo.getOrderType())) {
                setTitle(deliveryUtils.refundDish);
                if (orderInfo.getDeliveryInfo().getDeliveryMethod() == 1) {
                    ivImgDishHead.setImageResource(R.mipmap.ico_sending);
                } else if (orderInfo.getDeliveryInfo().getDeliveryMethod() == 2) {
                    ivImgDishHead.setImageResource(R.mipmap.ico_ziti);
                }
            } else {
                setTitle(deliveryUtils.refundDish);
            }
        }

        //菜单表明一列一列往下显示，子菜指定显示在哪个主菜下
        cancelMoney = 0;
        if (orderInfo != null && orderInfo.getDishList() != null) {
            for (OrderDetailDishList dish : orderInfo.getDishList()) {
                // Read as (has sub-dishes) or weighable, so such dishes always get their own row
                // and are never merged. Other dishes join an equal row already listed: hasSameDish
                // picks the row to add into, so num 2 then num 1 leave one row with num and
                // totalNum 3. If contains or hasSameDish finds nothing, the dish becomes a new
                // row.
                if (dish.getSubDishList() != null && dish.getSubDishList().size() > 0 || dish.getWeighable() == 1) {//带子菜或称重类菜
                    dish.setTotalNum(dish.getNum());
                    mainDishes.add(dish);
                } else if (!mainDishes.contains(dish)) {
                    dish.setTotalNum(dish.getNum());
                    mainDishes.add(dish);
                } else {
                    OrderDetailDishList sameDish = OrderHelpUtils.hasSameDish(mainDishes, dish);
                    if (sameDish == null) {
                        dish.setTotalNum(dish.getNum());
                        mainDishes.add(dish);
                    } else {
                        sameDish.setNum(sameDish.getNum() + dish.getNum());
                        sameDish.setTotalNum(sameDish.getTotalNum() + dish.getNum());
                    }
                }
            }
            //加菜子订单
            if (orderInfo != null && orderInfo.getSubOrderList() != null) {
                for (OrderInfo subOrder : orderInfo.getSubOrderList()) {
                    for (OrderDetailDishList dish : subOrder.getDishList()) {
                        // In a sub-order, an empty orderDishListId marks a main dish, handled as
                        // in the main order; any other dish belongs to the main dish whose
                        // dishListId equals that id.
                        if (TextUtils.isEmpty(dish.getOrderDishListId())) {//主菜
                            if (dish.getSubDishList() != null && dish.getSubDishList().size() > 0 || dish.getWeighable() == 1) {//带子菜或称重类菜
                                dish.setTotalNum(dish.getNum());
                                mainDishes.add(dish);
                            } else if (!mainDishes.contains(dish)) {
                                dish.setTotalNum(dish.getNum());
                                mainDishes.add(dish);
                            } else {
                                OrderDetailDishList sameDish = OrderHelpUtils.hasSameDish(mainDishes, dish);
                                if (sameDish == null) {
                                    dish.setTotalNum(dish.getNum());
                                    mainDishes.add(dish);
                                } else {
                                    sameDish.setNum(sameDish.getNum() + dish.getNum());
                                    sameDish.setTotalNum(sameDish.getTotalNum() + dish.getNum());
                                }
                            }
                        } else {//子菜
                            // Add-on sub-dishes are kept once each. A repeat adds its num to the
                            // first copy's num and totalNum.
                            if (!addOrderSubDishList.contains(dish)) {
                                dish.setTotalNum(dish.getNum());
                                addOrderSubDishList.add(dish);
                            } else {
                                OrderDetailDishList sameDish = addOrderSubDishList.get(addOrderSubDishList.indexOf(dish));
                                sameDish.setNum(sameDish.getNum() + dish.getNum());
                                sameDish.setTotalNum(sameDish.getTotalNum() + dish.getNum());
                            }
                        }

                    }
                }

                // Runs only when sub-orders exist: resets each existing sub-dish's totalNum to its
                // num before add-on sub-dishes are merged in.
                for (OrderDetailDishList mainDish : mainDishes) {
                        if (mainDish.getSubDishList() != null) {
                            for (OrderDetailDishList subDish : mainDish.getSubDishList()) {//修改原有的subDishList数据
                                subDish.setTotalNum(subDish.getNum());
                            }
                        }
                    }

                // Each add-on sub-dish gets as parent the main dish whose dishListId matches its
                // orderDishListId; the first one matched to a given main dish is flagged to show a
                // title.
                for (OrderDetailDishList addOrderSubDish : addOrderSubDishList) {//遍历后续加入的子菜
                    for (OrderDetailDishList mainDish : mainDishes) {//找该addOrderSubDish的主菜
                        if (mainDish.getDishListId().equals(addOrderSubDish.getOrderDishListId())) {
                            addOrderSubDish.setParentDish(mainDish);
                            if (!dishIdMap.containsValue(mainDish)) {
                                dishIdMap.put(mainDish.getDishListId(), mainDish);
                                addOrderSubDish.setShowTitle(true);
                            }
                        }
                        // Same match: the add-on is merged into an equal entry already in the main
                        // dish's sub-dish list, appended to that list, or placed in a new list if
                        // the main dish had none.
                        if (addOrderSubDish.getOrderDishListId().equals(mainDish.getDishListId())) {
                            if (mainDish.getSubDishList() != null) {
                                if (!mainDish.getSubDishList().contains(addOrderSubDish)) {
                                    addOrderSubDish.setTotalNum(addOrderSubDish.getNum());
                                    mainDish.getSubDishList().add(addOrderSubDish);
                                } else {
                                    OrderDetailDishList sameDish = mainDish.getSubDishList().get(mainDish.getSubDishList().indexOf(addOrderSubDish));
                                    sameDish.setNum(sameDish.getNum() + addOrderSubDish.getNum());
                                    sameDish.setTotalNum(sameDish.getTotalNum() + addOrderSubDish.getTotalNum());
                                }
                            } else {
                                List<OrderDetailDishList> subDishList = new ArrayList<>();
                                subDishList.add(addOrderSubDish);
                                addOrderSubDish.setTotalNum(addOrderSubDish.getNum());
                                mainDish.setSubDishList(subDishList);
                            }
                        }
                    }
                }


            }

            // Orders main dishes by groupType, highest first (o2 compared with o1), e.g. groupType
            // 2 rows before groupType 1; Collections.sort is stable, so equal types keep their
            // order.
            Collections.sort(mainDishes, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList o1, OrderDetailDishList o2) {
                    Integer groupType = o1.getGroupType();
                    return Integer.valueOf(o2.getGroupType()).compareTo(groupType);
                }
            });

            // Flattening happens after sorting, so sub-dishes stay directly under their sorted
            // parent.
            for (OrderDetailDishList tempDish : mainDishes) {
                orderDetailAllDishLists.add(tempDish);
                if (tempDish.getSubDishList() != null&&tempDish.getSubDishList().size()>0) {
                    for (OrderDetailDishList orderDetailDishList : tempDish.getSubDishList()) {
                        orderDetailAllDishLists.add(orderDetailDishList);
                    }
                }
            }
            // Empties any previous selection so counts start at zero; onChanged reads this list as
            // the set of dishes picked for refunding.
            if (orderInfo.getReduceDishList() != null) {
                orderInfo.getReduceDishList().clear();
            }
        }
        cancelOrderDishAdapter = new ExpandableListAdapter(this, orderInfo, orderDetailAllDishLists);

        cancelOrderDishAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Everything is recomputed from the reduce list on each change, never adjusted
                // incrementally.
                cancelMoney = 0;
                cancelMainCount = 0;
                cancelSubCount = 0;
                cancelSuitCount = 0;
                for (OrderDetailDishList orderDetailDishList : orderInfo.getReduceDishList()) {
                    // A picked sub-dish adds its cancellNum only when MenuHelper.hasReducedParent
                    // finds no picked parent for it in the reduce list.
                    if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())) {//子菜
                        if (!MenuHelper.hasReducedParent(orderInfo.getReduceDishList(), orderDetailDishList)) {
                            cancelSubCount = cancelSubCount + orderDetailDishList.getCancellNum();
                        } else {
                            // Already counted through its selected parent.
                        }

                    } else {//主菜
                        // A picked main dish with sub-dishes adds its own cancellNum to the main
                        // count and each sub-dish's full totalNum to the sub count. Without
                        // sub-dishes, dishType 0 counts as a main dish and any other type as a set
                        // meal.
                        if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {//带子菜的主菜
                            cancelMainCount = cancelMainCount + orderDetailDishList.getCancellNum();
                            for (OrderDetailDishList subDish : orderDetailDishList.getSubDishList()) {
                                cancelSubCount = cancelSubCount + subDish.getTotalNum();
                            }
                        } else {
                            if (orderDetailDishList.getDishType() == 0) {
                                cancelMainCount = cancelMainCount + orderDetailDishList.getCancellNum();
                            } else {
                                cancelSuitCount = cancelSuitCount + orderDetailDishList.getCancellNum();
                            }
                        }
                    }
                    // Money: dishes with sub-dishes use getMainAndCurrentSubPrice, special-price
                    // dishes split their units, and all others pay the price minus the discount
                    // spread over totalNum.
                    if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
                        cancelMoney += orderDetailDishList.getMainAndCurrentSubPrice();
                    } else {
                        if (orderDetailDishList.getIsSpecial() == 1 && orderDetailDishList.getSpecialNum() > 0) {
                            int specialPriceCancelNum = 0;
                            // Units beyond specialNum are refunded first at the full
                            // getDishPriceByFen price, capped by cancellNum; the rest use the
                            // discounted price. Example: totalNum 5, specialNum 2, cancellNum 4,
                            // price 1000 and discount 600 give 3 units at 1000 and 1 at 1000 -
                            // 600/2 = 700, so 3700.
                            if (orderDetailDishList.getTotalNum() <= orderDetailDishList.getSpecialNum()) {
                                specialPriceCancelNum = 0;
                            } else {
                                specialPriceCancelNum = orderDetailDishList.getTotalNum() - orderDetailDishList.getSpecialNum();
                                specialPriceCancelNum = specialPriceCancelNum >= orderDetailDishList.getCancellNum() ? orderDetailDishList.getCancellNum() : specialPriceCancelNum;
                            }
                            cancelMoney += specialPriceCancelNum > 0 ? orderDetailDishList.getDishPriceByFen() * specialPriceCancelNum : 0;

                            int noSpecialCancelNum = orderDetailDishList.getCancellNum() - specialPriceCancelNum;
                            String discount = orderDetailDishList.getDiscount();
                            int noSpecialPrice = 0;
                            // Integer division, so 500 spread over 3 units gives 166 per unit.
                            // With an empty discount those units take the full price. A
                            // non-numeric discount throws NumberFormatException.
                            noSpecialPrice = TextUtils.isEmpty(discount) ? (int) orderDetailDishList.getDishPriceByFen() : (int) (orderDetailDishList.getDishPriceByFen() - Integer.valueOf(discount) / orderDetailDishList.getSpecialNum());
                            cancelMoney += noSpecialPrice * noSpecialCancelNum;
                        } else {
                            String discount = orderDetailDishList.getDiscount();
                            // Integer.valueOf(discount) / totalNum is integer division. Example:
                            // price 1000, discount 300, totalNum 2 and cancellNum 1 give (1000 -
                            // 150) * 1 = 850.
                            cancelMoney += TextUtils.isEmpty(discount) ? orderDetailDishList.getDishPriceByFen() * orderDetailDishList.getCancellNum() : (orderDetailDishList.getDishPriceByFen() - Integer.valueOf(discount) / orderDetailDishList.getTotalNum()) * orderDetailDishList.getCancellNum();
                        }
                    }
                }
                tvCancelOrderDishCount.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
                // The label lists only the non-zero parts inside full-width brackets. With no
                // sub-dishes it shows the main count alone, main and set-meal counts, or set meals
                // alone. Example: main 2, sub 0, set meal 1 gives refundDish, the dish label with
                // 2, then " 套餐1".
                if(cancelSubCount==0){
                    if(cancelSuitCount==0){
                        tvCancelDishCount.setText(deliveryUtils.refundDish + "\uff08" + (cancelSubCount+cancelMainCount) + "\uff09");
                    }else{
                        if(cancelMainCount>0){
                            tvCancelDishCount.setText(deliveryUtils.refundDish + "\uff08" + deliveryUtils.dish + cancelMainCount+" 套餐"+cancelSuitCount + "\uff09");
                        }else{
                            tvCancelDishCount.setText(deliveryUtils.refundDish + "\uff08" + "套餐"+cancelSuitCount + "\uff09");
                        }

                    }
                }else{
                    String cancelMainDishStr = cancelMainCount == 0 ? "" : deliveryUtils.dish + cancelMainCount;
                    String cancelSubDishStr = cancelSubCount == 0 ? "" : deliveryUtils.subDish + cancelSubCount;
                    String cancelSuitStr=cancelSuitCount==0?"":" 套餐"+cancelSuitCount;
                    tvCancelDishCount.setText(deliveryUtils.refundDish + "\uff08" + cancelMainDishStr + " " + cancelSubDishStr+cancelSuitStr + "\uff09");
                }
                super.onChanged();
            }
        });
        // Uses the desk text from OrderHelpUtils.getDesk; when that is empty, it falls back to the
        // customer label and the user's phone.
        if (orderInfo != null) {
            String deskNo = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
            String desk = TextUtils.isEmpty(deskNo) ? CartingToDeliveryUtils.getInstance(orderInfo).customer + " " + orderInfo.getUserPhone() : deskNo;
            tvCancelOrderDishDeskName.setText(desk);
        }
        tvCancelOrderDishCount.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));

        // Initial label before any selection, matching the zero counts.
        tvCancelDishCount.setText(deliveryUtils.refundDish + "（0）");
        lvDishList.setAdapter(cancelOrderDishAdapter);
        tvCancelDishCount.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // An OK result from the success screen closes this screen and passes OK to its caller; any
        // other result only sets RESULT_CANCELED and leaves the screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Dims the whole window: 0.7 while the popup is shown, back to 1 when it is dismissed either
     * way.
     */
    public void backgroundAlpha(double alpha)//更改窗口透明度
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();//得到顶层窗口属性
        lp.alpha = (float) alpha;//修改窗口属性
        getWindow().setAttributes(lp);//设置窗口属性
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_dish_count:
                // The counts only change in onChanged, so until something is picked in the list
                // this shows a toast.
                if (cancelMainCount == 0 && cancelSubCount == 0 && cancelSuitCount == 0) {
                    UITools.makeToast("请选择需要退的" + deliveryUtils.food, this);
                } else {
                    LogUtils.d(TAG, "show PoPWindows");
                    // A new MenuHelper is built on every tap from the current orderInfo and
                    // mainDishes; showMenuPop relies on it being set first.
                    mMenuHelper = new MenuHelper(this, rlRoot, orderInfo, mainDishes, this);
                    // Runs showMenuPop directly if fine location is granted, otherwise through the
                    // rationale or the system prompt.
                    CancelOrderDishActivityPermissionsDispatcher.showMenuPopWithPermissionCheck(this);
                }
                break;
        }
    }

    //pop返回
    @Override
    public void onDismiss(boolean isConfirmed, List<DisableDiscountBean> disableDiscounts) {
        // Opacity is restored on both outcomes; only a confirmed popup starts the success screen
        // with request code 1, whose result is handled in onActivityResult.
        if (isConfirmed) {
            backgroundAlpha(1);
            Intent intent = new Intent(this, CancelOrderOrDishSuccessActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            if (disableDiscounts != null) {
                // Added only when the popup returns a list.
                intent.putExtra("backCoupons", (Serializable) disableDiscounts);
            }
            intent.putExtra("from", "CancelOrderDishActivity");
            intent.putExtra("money", OrderHelpUtils.formatTotal(cancelMoney));
            startActivityForResult(intent, 1);
        } else {
            backgroundAlpha(1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Any event whose message is "03" closes the screen.
        if (event.getMsg().equals("03")) {
            finish();
        }
    }

    /**
     * Called only through the dispatcher once fine location is granted.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void showMenuPop() {

        mMenuHelper.showMenu();
        backgroundAlpha(0.7);
    }

    /**
     * Also reached when the user cancels the rationale dialog.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {

        UITools.makeToast("申请权限失败", this);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(PermissionRequest request) {
        // Passes the pending request so the dialog can go on to the system prompt or cancel it.
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.location_permission_warn), "取消", "知道了"}, "请授权咕咕商家获取位置信息权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        // Unlike showWhy, passes no request and true; reached when the system will no longer ask.
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.location_permission_warn_again), "取消", "去设置"}, "请授权咕咕商家获取位置信息权限");

    }
}
