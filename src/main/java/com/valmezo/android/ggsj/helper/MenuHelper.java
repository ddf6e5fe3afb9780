/*
 * Builds a bottom popup where a merchant confirms cancelling dishes from an order, then carries
 * the cancellation out. The constructor stores the order's reduce list and runs initPopupWindow.
 * That method tallies the cancelled units into the count fields, prices them in fen into
 * totalMoney, fills the summary texts and lists the dishes. Tapping confirm fetches cancel
 * reasons, and the chosen reasons go to httpForCancelDish. It either posts the reduction through
 * merchantReduceDishes or opens the cash refund screen. Results reach the caller through
 * OnPopWindowDismissListener.
 */
package com.valmezo.android.ggsj.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderCashActivity;
import com.valmezo.android.ggsj.adapter.CancelledDishAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.DishInfo;
import com.valmezo.android.ggsj.bean.GetRefundResultResponse;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.valmezo.android.ggsj.dialog.CancelDishDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetRefundResultListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MenuHelper{
    private Activity mContext;
    private PopupWindow popupWindow;
    private OrderInfo orderInfo;
    /**订单菜品**/
    private List<OrderDetailDishList> allMainDishes;
    /**退菜的主菜品集合**/
    private List<OrderDetailDishList> reduceMainDishes;
    /**退菜的子菜品集合**/
    private List<OrderDetailDishList> reduceSubDishes;
    /**弹窗列表中展示的菜品 */
    private List<OrderDetailDishList> orderDetailAllDishLists;
    /**
     * Entries to cancel, each carrying getCancellNum units; this one list drives the counts, the
     * price total, the displayed rows and the request payload.
     */
    private List<OrderDetailDishList> reduceDishes;
    private View baseView;
    private ListView listView;
    private CancelledDishAdapter adapter;
    /**确认退菜按钮，显示退菜数量**/
    private TextView tv_confirm_cancel_dish;
    private TextView tv_pop_win_cancel_dish_count;
    private TextView tv_pop_win_cancel_dish_money;
    /**退菜的主菜品数量**/
    int cancelMainCount = 0;
    /**退菜的子菜品数量**/
    int cancelSubCount = 0;
    /**餐位费数量**/
    int dishSeat = 0;
    /**餐具费数量**/
    int dishwareCount = 0;
    /** 主食费数量**/
    int mainCourseCount = 0;
    /** 其他菜品数量**/
    int dishCount = 0;
    /*** 所有要退菜退掉的钱 */
    double totalMoney = 0;

    private Dialog dialog;
    private Dialog dialogGetReasons;

    private Map<String,OrderDetailDishList> parentDish;
    /** 套餐数**/
    int suitCount = 0;
    /**
     * Supplies the label strings refundDish, dish, subDish and unit that every summary and toast
     * text is built from.
     */
    private CartingToDeliveryUtils deliveryUtils;

    /**
     * Receives true plus the returned coupons when the server accepts the reduction, and false
     * with null whenever the popup is dismissed.
     */
    private OnPopWindowDismissListener onPopWindowDismissListener;
    private LinearLayout ll_blank;
    /**
     * Built up as "主食N份 餐位N份 餐具N份 套餐N" from whichever counts are non-zero.
     */
    private String cancelContent = "";

    /**
     * orderInfo and its reduce list must be non-null, because initPopupWindow walks the list
     * straight away.
     */
    public MenuHelper(Activity mContext, View baseView, OrderInfo orderInfo, List<OrderDetailDishList> allMainDishes, OnPopWindowDismissListener onPopWindowDismissListener){
        parentDish = new HashMap<>();
        this.mContext = mContext;
        this.orderInfo = orderInfo;
        this.allMainDishes = allMainDishes;
        reduceMainDishes = new ArrayList<>();
        reduceSubDishes = new ArrayList<>();
        orderDetailAllDishLists = new ArrayList<>();
        reduceDishes = orderInfo.getReduceDishList();
        this.baseView = baseView;
        this.onPopWindowDismissListener = onPopWindowDismissListener;
        initPopupWindow();
    }

    private void initPopupWindow() {
        // Two loading dialogs: this one covers the reduction request, the next one covers the
        // reason fetch.
        dialog = UITools.createLoadingDialog(mContext,"正在退菜，请稍候...",false);
        deliveryUtils= CartingToDeliveryUtils.getInstance(null);
        dialogGetReasons = UITools.createLoadingDialog(mContext,"正在获取原因，请稍候...",false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_win_cancel_dish,null);
        tv_confirm_cancel_dish = (TextView) contentView.findViewById(R.id.tv_confirm_cancel_dish);
        tv_pop_win_cancel_dish_count = (TextView) contentView.findViewById(R.id.tv_pop_win_cancel_dish_count);
        tv_pop_win_cancel_dish_money = (TextView) contentView.findViewById(R.id.tv_pop_win_cancel_dish_money);
        // Only totalMoney is reset here; the count fields rely on starting at zero, so the tally
        // is correct only because this runs once, from the constructor.
        totalMoney = 0;
        // Units of dishType 1 count as set meals (suitCount); all other units are bucketed by
        // groupType. For example, a groupType 2 entry with 3 cancelled units adds 3 to dishSeat.
        for(OrderDetailDishList orderDetailDishList : reduceDishes){
            if (orderDetailDishList.getDishType() == 1){
                suitCount+=orderDetailDishList.getCancellNum();
            }else {
                //GroupType：1主食 2餐位费 4餐具费
                if (orderDetailDishList.getGroupType() == 2){
                    dishSeat+=orderDetailDishList.getCancellNum();
                }else if (orderDetailDishList.getGroupType() == 1){
                    mainCourseCount+=orderDetailDishList.getCancellNum();
                }else if (orderDetailDishList.getGroupType() == 4){
                    dishwareCount+=orderDetailDishList.getCancellNum();
                }else {
                    dishCount+=orderDetailDishList.getCancellNum();
                }
            }
            // An entry with sub-dishes is priced as one figure from getMainAndCurrentSubPrice,
            // which is not multiplied by the cancelled count.
            if (orderDetailDishList.getSubDishList() != null &&orderDetailDishList.getSubDishList().size()>0){
                int subdis =orderDetailDishList.getMainAndCurrentSubPrice();
                totalMoney += subdis;
            }else {
                // Special-price dish. The first (totalNum - specialNum) cancelled units are priced
                // at full getDishPriceByFen, and the rest at price minus discount/specialNum.
                // Example: price 1000, totalNum 5, specialNum 2, discount "400", cancel 4 gives
                // 3*1000 + 1*(1000-200) = 3800 fen. If the discount is empty, those units are
                // priced at full getDishPriceByFen.
                if(orderDetailDishList.getIsSpecial() == 1 && orderDetailDishList.getSpecialNum() >0){
                    int specialCount = 0;
                    // specialCount is min(cancelled, totalNum - specialNum). When totalNum <=
                    // specialNum it stays 0, so every cancelled unit takes the discounted price.
                    if (orderDetailDishList.getTotalNum() > orderDetailDishList.getSpecialNum()) {
                        specialCount = orderDetailDishList.getTotalNum() - orderDetailDishList.getSpecialNum() >= orderDetailDishList.getCancellNum() ?
                                orderDetailDishList.getCancellNum() : orderDetailDishList.getTotalNum() - orderDetailDishList.getSpecialNum();
                    }
                    if(specialCount > 0){
                        totalMoney += specialCount * orderDetailDishList.getDishPriceByFen();
                    }
                    int otherCount = orderDetailDishList.getCancellNum() - specialCount;
                    int perPrice = (int) orderDetailDishList.getDishPriceByFen();
                    String dishDiscountStr = orderDetailDishList.getDiscount();
                    if(!TextUtils.isEmpty(dishDiscountStr)){
                        int dishDiscount = Integer.valueOf(dishDiscountStr);
                        perPrice = (int)(orderDetailDishList.getDishPriceByFen() - dishDiscount / orderDetailDishList.getSpecialNum());
                    }
                    totalMoney += otherCount * perPrice;
                } else {
                    // Without special pricing, the discount is spread evenly over totalNum.
                    // Example: price 1000, totalNum 4, discount "400", cancel 2 gives (1000 - 100)
                    // * 2 = 1800 fen.
                    String dishDiscountStr = orderDetailDishList.getDiscount();
                    if(!TextUtils.isEmpty(dishDiscountStr)){
                        int dishDiscount = Integer.valueOf(dishDiscountStr);
                        totalMoney += (orderDetailDishList.getDishPriceByFen() - dishDiscount / orderDetailDishList.getTotalNum()) * orderDetailDishList.getCancellNum();
                    }else{
                        totalMoney += orderDetailDishList.getDishPriceByFen() * orderDetailDishList.getCancellNum();
                    }
                }
            }
            // A non-empty orderDishListId marks a sub-dish, and it holds the parent's dishListId;
            // an empty one marks a main entry.
            if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
                reduceSubDishes.add(orderDetailDishList);
            }else {
                reduceMainDishes.add(orderDetailDishList);
            }
            // Sub-dish units are counted on their own only if their parent is not also being
            // cancelled. A cancelled main with sub-dishes adds its own count, plus each sub's full
            // totalNum, to the sub count. A main without sub-dishes counts as a main only when
            // dishType is 0, so set meals stay in suitCount alone.
            if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
                if(!hasReducedParent(reduceDishes, orderDetailDishList)){
                    cancelSubCount+=orderDetailDishList.getCancellNum();
                }else{
                    // already counted with its parent's sub-dishes
                }
            }else {
                if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size()>0 ){
                    cancelMainCount+=orderDetailDishList.getCancellNum();
                    for (OrderDetailDishList orderDetailSubDishList : orderDetailDishList.getSubDishList()){
                        cancelSubCount += orderDetailSubDishList.getTotalNum();
                    }
                }else {
                    if(orderDetailDishList.getDishType() == 0){
                        cancelMainCount+=orderDetailDishList.getCancellNum();
                    }
                }
            }
        }
        if (mainCourseCount !=0){
            cancelContent = cancelContent + "主食"+mainCourseCount+"份 ";
        }
        if (dishSeat != 0){
            cancelContent = cancelContent + "餐位"+dishSeat+"份 ";
        }
        if (dishwareCount != 0){
            cancelContent = cancelContent + "餐具"+dishwareCount+"份 ";
        }
        if (suitCount != 0){
            cancelContent = cancelContent + "套餐"+suitCount+"份";
        }
        // With no sub-dish units, the button shows mains only, set meals only, or both. Otherwise
        // it shows all three. Example: mains 2, subs 3, sets 1 gives refundDish + "（" + dish + "2
        // " + subDish + "3 套餐1）".
        if (cancelSubCount == 0){
            if(dishCount>0){
                tv_pop_win_cancel_dish_count.setText(deliveryUtils.refundDish + dishCount +CartingToDeliveryUtils.getInstance(null).unit+ " "+cancelContent);
            }else{
                tv_pop_win_cancel_dish_count.setText(deliveryUtils.refundDish + cancelContent);
            }
            if (suitCount == 0){
                tv_confirm_cancel_dish.setText(deliveryUtils.refundDish+"（" + cancelMainCount+"）");
            }else {
                if (cancelMainCount > 0){
                    tv_confirm_cancel_dish.setText(deliveryUtils.refundDish+"（" + deliveryUtils.dish + cancelMainCount +" 套餐" + suitCount +"）");
                }else {
                    tv_confirm_cancel_dish.setText(deliveryUtils.refundDish+"（套餐" + suitCount +"）");
                }
            }
        }else {
            String s3 = cancelMainCount == 0 ? "" : deliveryUtils.dish+cancelMainCount;
            String s4 =cancelSubCount == 0 ? "" : deliveryUtils.subDish+cancelSubCount;
            String s5 =suitCount == 0 ? "" : " 套餐"+suitCount;
            tv_confirm_cancel_dish.setText(deliveryUtils.refundDish+"（" +s3+" "+s4+s5+"）");
            tv_pop_win_cancel_dish_count.setText(deliveryUtils.refundDish + dishCount + CartingToDeliveryUtils.getInstance(null).unit+ " "+cancelContent);
        }
        // Sub-dishes are left out of this count; the number goes to the cash refund screen as
        // cancelCount.
        int totalCount = dishCount + mainCourseCount + dishSeat + dishwareCount + suitCount;
        this.passCancelCount = totalCount;
        tv_pop_win_cancel_dish_money.setText("合计：￥" + OrderHelpUtils.formatTotal(totalMoney));
        listView = (ListView) contentView.findViewById(R.id.lv_pop_win_cancel_dish_list);
        for (OrderDetailDishList orderDetailDishList : reduceMainDishes){
            orderDetailAllDishLists.add(orderDetailDishList);
        }
        // Sorts by groupType in descending order, so groupType 4 comes first, then 2, then 1, then
        // ordinary dishes.
        Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
            @Override
            public int compare(OrderDetailDishList o1, OrderDetailDishList o2) {
                Integer groupType1 = o1.getGroupType();
                return Integer.valueOf(o2.getGroupType()).compareTo(groupType1);
            }
        });

        int count = 0;
        // Orders sub-dishes by parent id so that siblings sit next to each other in the list.
        // Their ids are known to be non-empty from the split above.
        Collections.sort(reduceSubDishes, new Comparator<OrderDetailDishList>(){
            @Override
            public int compare(OrderDetailDishList order1,OrderDetailDishList order2){
                return  order1.getOrderDishListId().compareTo(order2.getOrderDishListId());
            }
        });
        // 只添加主菜品未被退掉的子菜品
        for (OrderDetailDishList reduceSubDish : reduceSubDishes){
            count = 0;
            for (OrderDetailDishList mainDish : reduceMainDishes){
                // The match compares each main's dishListId with the sub's parent id, so every
                // main entry needs a non-null dishListId.
                if (mainDish.getDishListId().equals(reduceSubDish.getOrderDishListId())){
                    count ++;
                }
            }
            if ( count == 0){
                orderDetailAllDishLists.add(reduceSubDish);
            }
        }
        adapter = new CancelledDishAdapter(mContext, orderDetailAllDishLists);
        listView.setAdapter(adapter);
        // This button is the only entry point to the cancel flow: reasons first, then
        // httpForCancelDish.
        tv_confirm_cancel_dish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancelDishReason();
            }
        });
        // The popup is focusable, full width and 340dp tall. Setting a background drawable
        // together with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,340),true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Fires on every dismiss, including the one after a successful reduction. A listener
        // therefore gets onDismiss(true, coupons) first and onDismiss(false, null) straight after.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopWindowDismissListener.onDismiss(false,null);
            }
        });

    }

    /**
     * Returns true when the list holds a main entry (empty orderDishListId) with sub-dishes whose
     * dishListId equals subDish's orderDishListId. subDish must have a non-null orderDishListId.
     * Example: main "A" with sub-dishes plus a sub pointing to "A" gives true.
     */
    public static boolean hasReducedParent(List<OrderDetailDishList> reduceDishes, OrderDetailDishList subDish) {
        for (OrderDetailDishList dish : reduceDishes) {
            if (TextUtils.isEmpty(dish.getOrderDishListId())
                    && dish.getSubDishList() != null && dish.getSubDishList().size() > 0
                    && subDish.getOrderDishListId().equals(dish.getDishListId())) {
                return true;
            }
        }
        return false;
    }

    /**商户 退菜**/
    private void merchantReduceDishes(String reduceReason) {
        // Each reduce entry becomes a DishInfo. These are wrapped as {orderId, reduceInfo},
        // serialized with Gson and sent as dishData, together with money "0", the old-style
        // status, the reason and client type "1".
        Map<String, Object> dataJson = new HashMap<String, Object>();
        Map<String,Object> dataJson1 = new HashMap<String,Object>();
        Map<String,String> map = new HashMap<>();
        Gson gson = new Gson();
        List<DishInfo> dishInfoList = new ArrayList<>();
        for(OrderDetailDishList orderDetailDishList : reduceDishes){

            DishInfo dishInfo = new DishInfo();
            dishInfo.setOriNum(orderDetailDishList.getTotalNum());
            // 用户要退菜的数量
            dishInfo.setReduceNum(orderDetailDishList.getCancellNum());
            // 价格单位为分
            dishInfo.setPrice((int)orderDetailDishList.getDishPriceByFen());
            dishInfo.setDishName(orderDetailDishList.getDishName());
            dishInfo.setGroupType(orderDetailDishList.getGroupType());
            dishInfo.setDishType(orderDetailDishList.getDishType());
            // Null attrCombo and orderDishListId are replaced with "", so the fields appear in the
            // JSON; Gson leaves null fields out by default.
            dishInfo.setAttrCombo(orderDetailDishList.getAttrCombo()==null ? "" : orderDetailDishList.getAttrCombo());
            dishInfo.setDishListId(orderDetailDishList.getDishListId());
            dishInfo.setOrderDishListId(orderDetailDishList.getOrderDishListId()==null ? "" : orderDetailDishList.getOrderDishListId());
            dishInfo.setWeighable(orderDetailDishList.getWeighable());
            dishInfo.setWeight(orderDetailDishList.getWeight());
            dishInfo.setUnitPrice(orderDetailDishList.getUnit_price()); //多规格对应unit价格
            dishInfoList.add(dishInfo);
        }
        dataJson1.put("orderId",orderInfo.getOrderId());
        dataJson1.put("reduceInfo",dishInfoList);
        dataJson.put("dishData", gson.toJson(dataJson1));

        map.put("dishData",gson.toJson(dataJson1));
        map.put("money","0");
        String oldStatu = OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus());
        map.put("orderStatus",oldStatu);
        map.put("reduceReason", reduceReason); //退菜原因
        //客户端类型
        map.put("ggsjClientType", "1");
        LogUtils.i("setReduceNum","<>"+gson.toJson(dataJson1));

        GGSJHttpRequest.merchantReduceDishes(map, new OnGetRefundResultListener<GetRefundResultResponse>() {
            @Override
            public void onRequest(boolean result, String statusCode, GetRefundResultResponse data) {
                // On success, the loading dialog closes and the order list is told to refresh by
                // broadcast. The caller then gets the back coupons before the popup closes.
                if (result) {
                    // 退菜成功
                    dialog.dismiss();

                    UITools.Toast(deliveryUtils.refundDish+"成功");

                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    onPopWindowDismissListener.onDismiss(result,data.getBackCoupons());
                    popupWindow.dismiss();
                } else if ("03".equals(statusCode)){
                    // 订单状态失效

                    UITools.Toast(deliveryUtils.refundDish+"失败，订单状态已失效");
                    EventBus.getDefault().post(new CommonEvent("03"));
                }else if ("20".equals(statusCode)) {
                    GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {

                        @Override
                        public void response(Object obj) {
                            if (null!= obj) {
                                HashMap<String, String> lbsMap = (HashMap<String, String>) obj;
                                if (!TextUtils.isEmpty(lbsMap.get("openTime"))&&!TextUtils.isEmpty(lbsMap.get("closeTime"))) {
                                    LoginValueUtils values = new LoginValueUtils();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("business_open_time", lbsMap.get("openTime"));
                                    map.put("business_close_time", lbsMap.get("closeTime"));
                                    values.saveInfosByMap(map);
                                }

                            }
                        }
                    });
                    EventBus.getDefault().post(new CommonEvent("03"));
                }else {
                    // 退菜失败
                    dialog.dismiss();
                    popupWindow.dismiss();
                }



            }
        });
    }

    /**
     * Toggles the popup: a second call while it is showing closes it.
     */
    public void showMenu(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }else {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Activity);
            popupWindow.showAtLocation(baseView, Gravity.BOTTOM,0,0);
        }

    }
    /**去退菜，接口**/
    public void requestCancelDishReason(){
        if(null!= dialogGetReasons && !dialogGetReasons.isShowing()){
            dialogGetReasons.show();
        }
        // The reason category is "400" for orderType "1" and "200" for any other type.
        String s = "1".equals(orderInfo.getOrderType()) ? "400" : "200";
        HttpRequest.getCancelDishReason(s, new CommonListener() {
            @Override
            public void response(Object obj) {
                if(null!=dialogGetReasons && dialogGetReasons.isShowing()){
                    dialogGetReasons.dismiss();
                }
                if(null!=obj){
                    List<String> list = (List<String>) obj;
                    // Appends the free-text option at the end, which needs a mutable list from the
                    // callback.
                    list.add("其他原因");
                    final CancelDishDialog cancelDishDialog = new CancelDishDialog(mContext, list,"请选择"+deliveryUtils.refundDish+"原因");
                    cancelDishDialog.show();
                    cancelDishDialog.setOnSureListener(new CommonListener() {
                        @Override
                        public void response(Object obj) {
                            List<String> list = (List<String>) obj;
                            // The selection is rejected when it is empty or when its last entry is
                            // an empty string. Otherwise the entries are joined with "&&", so
                            // ["A", "B"] becomes "A&&B".
                            if(null==list || 0 ==list.size()){
                                Toast.makeText(mContext,"请选择"+deliveryUtils.refundDish+"原因",Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.isEmpty(list.get(list.size() - 1))){
                                Toast.makeText(mContext,"请输入其它原因",Toast.LENGTH_SHORT).show();
                            }else {
                                String result = "";
                                for (int i = 0 ; i < list.size() ; i++){
                                    String temp = list.get(i);
                                    if (i == list.size() - 1){
                                        result = result + temp;
                                    }else {
                                        result = result + temp + "&&";
                                    }
                                }
                                httpForCancelDish(result);
                                cancelDishDialog.dismiss();
                            }

                        }
                    });
                }else {
                    Toast.makeText(mContext,"原因获取失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /*** 用来记录退菜退了多少份*/
    private int passCancelCount = 0;
    /**
     * Goes straight to the server when the "pay" right is missing, nothing was paid, or nothing is
     * left to refund; for example, payAmount 5000 and refundAmount 5000 give 0. Otherwise it opens
     * CancelOrderCashActivity with the order, totalMoney, the count and the reason, then closes
     * the popup, which fires onDismiss(false, null).
     */
    public void httpForCancelDish(String cancelFlag) {
        //有支付权限且有可退金额时，进入现金退款页面
        if (!CompanyRightUtils.getHasFunc("pay")
                || orderInfo.getPayAmount() == 0
                || orderInfo.getPayAmount()-orderInfo.getRefundAmount() <=0) {
            merchantReduceDishes(cancelFlag);
        } else {
            Intent intent = new Intent(mContext,CancelOrderCashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("orderInfo",orderInfo);
            bundle.putDouble("cancelMoney",totalMoney);
            bundle.putString("cancelCount", passCancelCount+"");
            bundle.putString("reduceReason",cancelFlag);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            popupWindow.dismiss();
        }
    }
    public interface OnPopWindowDismissListener{
        void onDismiss(boolean result, List<DisableDiscountBean> backCoupons);
    }
    /**使用UMS退货参数发起银联退货**/
    private void umsRefund(GetRefundResultResponse umsInfo, final boolean data) {
        if(null!= umsInfo){

            // getUmsRefundParams must hold at least one entry.
            PrePayInfo umsInfos = umsInfo.getUmsRefundParams().get(0);
            Bundle param = new Bundle();
            param = UnionPaymentUtils.returnGoodsParam(umsInfos);
            UnionPaymentUtils.umsPay(mContext, param, new UnionPaymentUtils.MyUmsPayListener() {
                @Override
                public void onReturnResult(Bundle bundle) {
                    String resultStr = CommonUtils.printBundle(bundle);
                    String  resultInfo = bundle.getString("resultInfo");
                    String printStatus = bundle.getString("printStatus");
                    String refundStatus = bundle.getString("refundStatus");
                    String signatureStatus = bundle.getString("signatureStatus");
                    //refundStatus:退款成功
                    //signatureStatus：签名成功
                    //printStatus：打印成功
                    if ("success".equals(refundStatus)) {
                        // The signature status only changes the log line; both branches show the
                        // same toast.
                        if ("success".equals(refundStatus) && !"success".equals(signatureStatus)) {
                            LogUtils.e("UnionPay:", "退货成功，上送签名失败" + resultStr);
                            UITools.Toast("退货成功");
                        } else if ("success".equals(refundStatus)) {
                            LogUtils.e("UnionPay:", "退货成功" + resultStr);
                            UITools.Toast("退货成功");
                        }
                        UITools.Toast(deliveryUtils.refundDish+"成功");
                        mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                        onPopWindowDismissListener.onDismiss(data,null);
                        popupWindow.dismiss();
                    } else if (!"success".equals(refundStatus)) {
                        PrintLogUtils.write2SDcard("退货失败"+"--"+resultInfo+"--"+resultStr);
                        UITools.Toast("退货失败");
                    }
                }
            });
        }else {

            UITools.Toast("获取退货签名失败");
        }
    }
}
