/*
 * Describes one kitchen ticket: order id, source, desk number and type, arrival time, order mode
 * and remark, plus two lists of dish groups, one for the main order and one for added dishes.
 * getCopyData clones only the scalar fields into a new instance and leaves both dish lists null on
 * the copy. getShowDishData flattens both lists, main groups first, into a single string of dish
 * names.
 */
package com.valmezo.android.ggsj.print.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <Pre>
 * 厨打信息
 * </Pre>
 *
 */
public class KitchenInfo {
	
    private String orderId; //订单id

    private String orderSource;//订单来源

    private String deskNo;// 台号

    private String deskType; //台号类型

    private String arrivedTime; //下单日期

    private String takeOrAddType; //下单方式

    private List<PrintOrderDishListGroup> subOrderDishListGroup;//加菜部分

    private List<PrintOrderDishListGroup> mainOrderDishListGroup;//下单部分

    private String remark;//备注

    
    // 复制除菜品分组以外的信息
    public KitchenInfo getCopyData(){
    	KitchenInfo info = new KitchenInfo();
    	info.setDeskNo(deskNo);
    	info.setDeskType(deskType);
    	info.setRemark(remark);
    	info.setOrderSource(orderSource);
    	info.setOrderId(orderId);
    	info.setTakeOrAddType(takeOrAddType);
    	info.setArrivedTime(arrivedTime);
    	return info;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTakeOrAddType() {
        return takeOrAddType;
    }

    public void setTakeOrAddType(String takeOrAddType) {
        this.takeOrAddType = takeOrAddType;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public List<PrintOrderDishListGroup> getMainOrderDishListGroup() {
        return mainOrderDishListGroup;
    }

    public void setMainOrderDishListGroup(List<PrintOrderDishListGroup> mainOrderDishListGroup) {
        this.mainOrderDishListGroup = mainOrderDishListGroup;
    }

    public List<PrintOrderDishListGroup> getSubOrderDishListGroup() {
        return subOrderDishListGroup;
    }

    public void setSubOrderDishListGroup(List<PrintOrderDishListGroup> subOrderDishListGroup) {
        this.subOrderDishListGroup = subOrderDishListGroup;
    }


    // 以顿号连接的全部菜品名称
    public String getShowDishData() {
        // Returns early when both lists are null or empty, before any buffer is built.
        if ((null == mainOrderDishListGroup || mainOrderDishListGroup.size() == 0)
                && (null == subOrderDishListGroup || subOrderDishListGroup.size() == 0))
            return "";

        List<PrintOrderDishListGroup> dataList = new ArrayList<>();
        if (null != mainOrderDishListGroup && mainOrderDishListGroup.size() > 0)
            dataList.addAll(mainOrderDishListGroup);
        if (null != subOrderDishListGroup && subOrderDishListGroup.size() > 0)
            dataList.addAll(subOrderDishListGroup);

        StringBuffer stringBuffer = new StringBuffer();
        for (PrintOrderDishListGroup group : dataList) {
            // getDishes() is iterated without a null check, so every group must carry a non-null
            // dish list; an empty list simply adds nothing.
            List<PrintKitchenDishes> dishes = group.getDishes();
            for (PrintKitchenDishes dish : dishes)
                stringBuffer.append(dish.getDishName() + "、");
        }
        // Reached when groups exist but hold no dishes; returning here avoids calling substring(0,
        // -1) on an empty string.
        if(TextUtils.isEmpty(stringBuffer))
            return "";
        String data = stringBuffer.toString();
        // Cuts off the final 、 that the loop appended after the last name.
        return data.substring(0, data.length() - 1);
    }

}
