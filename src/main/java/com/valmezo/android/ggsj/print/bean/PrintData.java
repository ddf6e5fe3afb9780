/*
 * Holds the data that printing draws on: shop details, order identifiers and amounts, table,
 * payment and delivery data, plus a first sub-order, added sub-orders and reduced dishes. The
 * constructor seeds the shop name from the login utilities, and setOrderId pushes the id down into
 * the first sub-order when one is already set. copyBean builds a new instance through the setters.
 * It copies each sub-order, reduced dish and payment entry through that element's own copy method,
 * while the invoice and delivery objects are shared. getShowDishData flattens the dish names of
 * all sub-orders into one separated line.
 */
package com.valmezo.android.ggsj.print.bean;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打印需要的数据
 */
public class PrintData {

    private String entAddress;
    private String entName;
    private String entPhone;
    private String userPhone;
    private String orderId;
    private String orderNo;
    private double summaryPriceByFen;
    private double payAmount;
    private double refundAmount;
    private double payDiscount;
    private String deskType;
    private String deskNo;
    private InvoivePrintInfo invoivePrintInfo;
    /**
     * Public as well as exposed through accessors, so callers may assign it directly. copyBean
     * hands this same object to the copy rather than a copy of it.
     */
    public DeliveryInfo deliveryInfo;

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    private String payFlag;
    private String arrivedTime;
    private String orderSource;

    /**
     * setOrderId keeps this sub-order's id in step with orderId, and getShowDishData lists its
     * dishes before those of addOrderList.
     */
    private SubOrderInfo firstOrder;
    /**
     * After copyBean this is never null on the copy. It is an empty list when the source had no
     * added orders.
     */
    private List<SubOrderInfo> addOrderList;
    /**
     * Left null on a copy when the source list is null or empty.
     */
    private List<DishDetail> reduceDishList;
    private String printDevice;
    private String QRCodeString;
    private String QRCodeDesc;
    /**
     * Public like deliveryInfo. copyBean copies each entry but leaves the copy's list null when
     * this one is null or empty.
     */
    public List<PayWayInfo> orderPayWay;
    private String mealTime;
    private boolean isHaveDishBeforeFilterDish;
    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }


    /**
     * Every instance, including each one made by copyBean, starts with entName read from a new
     * LoginValueUtils. copyBean then overwrites it with the source's name.
     */
    public PrintData() {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        this.entName = loginValueUtils.getEntShortName();
    }

    public boolean isHaveDishBeforeFilterDish() {
        return isHaveDishBeforeFilterDish;
    }

    public void setHaveDishBeforeFilterDish(boolean haveDishBeforeFilterDish) {
        isHaveDishBeforeFilterDish = haveDishBeforeFilterDish;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Only a first order that is already present is updated. One set later through setFirstOrder
     * keeps its own orderId, so set the first order before the id when both must match.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        if (firstOrder != null) {
            firstOrder.setOrderId(orderId);
        }
    }

    public String getEntAddress() {
        return entAddress;
    }

    public void setEntAddress(String entAddress) {
        this.entAddress = entAddress;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntPhone() {
        return entPhone;
    }

    public void setEntPhone(String entPhone) {
        this.entPhone = entPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getSummaryPriceByFen() {
        return summaryPriceByFen;
    }

    public void setSummaryPriceByFen(double summaryPriceByFen) {
        this.summaryPriceByFen = summaryPriceByFen;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(double payDiscount) {
        this.payDiscount = payDiscount;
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

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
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

    public String getPrintDevice() {
        return printDevice;
    }

    public void setPrintDevice(String printDevice) {
        this.printDevice = printDevice;
    }

    public SubOrderInfo getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(SubOrderInfo firstOrder) {
        this.firstOrder = firstOrder;
    }

    public List<SubOrderInfo> getAddOrderList() {
        return addOrderList;
    }

    public void setAddOrderList(List<SubOrderInfo> addOrderList) {
        this.addOrderList = addOrderList;
    }

    public List<DishDetail> getReduceDishList() {
        return reduceDishList;
    }

    public void setReduceDishList(List<DishDetail> reduceDishList) {
        this.reduceDishList = reduceDishList;
    }

    public String getQRCodeString() {
        return QRCodeString;
    }

    public void setQRCodeString(String QRCodeString) {
        this.QRCodeString = QRCodeString;
    }

    public String getQRCodeDesc() {
        return QRCodeDesc;
    }

    public void setQRCodeDesc(String QRCodeDesc) {
        this.QRCodeDesc = QRCodeDesc;
    }

    public List<PayWayInfo> getOrderPayWay() {
        return orderPayWay;
    }

    public void setOrderPayWay(List<PayWayInfo> orderPayWay) {
        this.orderPayWay = orderPayWay;
    }

    public InvoivePrintInfo getInvoivePrintInfo() {
        return invoivePrintInfo;
    }

    public void setInvoivePrintInfo(InvoivePrintInfo invoivePrintInfo) {
        this.invoivePrintInfo = invoivePrintInfo;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    /**
     * Returns a new PrintData whose scalar fields are copied by value. Its sub-orders, reduced
     * dishes and payment entries are each replaced by the result of their own copy method and put
     * into new lists, so adding to or removing from those lists on the copy does not touch this
     * object's lists. The invoice and delivery objects are passed over as the same references.
     */
    public PrintData copyBean() {
        PrintData printData = new PrintData();
        printData.setEntAddress(this.getEntAddress());
        printData.setEntName(this.getEntName());
        printData.setEntPhone(this.getEntPhone());
        printData.setInvoivePrintInfo(this.getInvoivePrintInfo());
        printData.setUserPhone(this.getUserPhone());
        // firstOrder is still null on the new object at this point, so this call does not
        // propagate the id. The copied first order keeps whatever id its own copy carries.
        printData.setOrderId(this.getOrderId());
        printData.setOrderNo(this.getOrderNo());
        printData.setSummaryPriceByFen(this.getSummaryPriceByFen());
        printData.setPayAmount(this.getPayAmount());
        printData.setRefundAmount(this.getRefundAmount());
        printData.setPayDiscount(this.getPayDiscount());
        printData.setDeskType(this.getDeskType());
        printData.setDeskNo(this.getDeskNo());
        printData.setPayFlag(this.getPayFlag());
        printData.setArrivedTime(this.getArrivedTime());
        printData.setOrderSource(this.getOrderSource());
        printData.setPrintDevice(this.getPrintDevice());
        if (this.getFirstOrder() != null) {
            printData.setFirstOrder(this.getFirstOrder().copySubOrderInfo());
        }
        printData.setHaveDishBeforeFilterDish(this.isHaveDishBeforeFilterDish());
        printData.setMealTime(this.getMealTime());


        // Always assigned, so the copy's addOrderList is an empty list rather than null when the
        // source has none. A null element in the source list would throw here.
        List<SubOrderInfo> addList = new ArrayList<>();
        if (this.getAddOrderList() != null && this.getAddOrderList().size() > 0) {
            for (SubOrderInfo subOrderInfo : this.getAddOrderList()) {
                SubOrderInfo secondCopy = subOrderInfo.copySubOrderInfo();
                addList.add(secondCopy);
            }
        }
        printData.setAddOrderList(addList);

        // Unlike addOrderList, the copy keeps a null reduceDishList when the source list is null
        // or empty.
        if (this.getReduceDishList() != null && this.getReduceDishList().size() > 0) {
            List<DishDetail> dishDetailList = new ArrayList<>();
            for (DishDetail dishDetail : this.getReduceDishList()) {
                DishDetail dishDetailCopy = dishDetail.copyDishDetial();
                dishDetailList.add(dishDetailCopy);
            }
            printData.setReduceDishList(dishDetailList);
        }
        if (this.getOrderPayWay() != null && this.getOrderPayWay().size() > 0) {
            List<PayWayInfo> payWayInfoList = new ArrayList<>();
            for (PayWayInfo payWayInfo : this.getOrderPayWay()) {
                PayWayInfo payWayInfoCopy = payWayInfo.copyPayWayInfo();
                payWayInfoList.add(payWayInfoCopy);
            }
            printData.setOrderPayWay(payWayInfoList);
        }
        if (this.getDeliveryInfo() != null) {
            printData.setDeliveryInfo(this.getDeliveryInfo());
        }
        printData.setPayType(this.getPayType());
        return printData;
    }

    /**
     * Joins the dish names of the first order and then of each added order, in list order, putting
     * "、" after each name and cutting off the last separator. For names A and B the buffer becomes
     * "A、B、", of length 4, and substring(0, 3) gives "A、B". Sub-orders with a null dish list are
     * skipped, and a null dish name is appended as the text "null".
     */
    public String getShowDishData(){
        if(firstOrder == null && (addOrderList == null || addOrderList.size() == 0)){
            return "";
        }
        List<SubOrderInfo> subOrderInfoList = new ArrayList<>();
        if(firstOrder != null){
            subOrderInfoList.add(firstOrder);
        }
        if(addOrderList != null && addOrderList.size() > 0){
            subOrderInfoList.addAll(addOrderList);
        }

        StringBuffer stringBuffer = new StringBuffer();
        if(subOrderInfoList != null){
            for(SubOrderInfo subOrderInfo : subOrderInfoList){
                List<DishDetail> dishDetailList = subOrderInfo.getOrderDishList();
                if(dishDetailList != null){
                    Iterator<DishDetail> iterator = dishDetailList.iterator();
                    while(iterator.hasNext()){
                        stringBuffer.append(iterator.next().getDishName()+"、");
                    }
                }
            }
        }
        // Catches the case where sub-orders exist but none has a dish. Without this check the
        // substring below would be asked for an end index of -1 and throw.
        if(TextUtils.isEmpty(stringBuffer)){
            return "";
        }
        // Drops only the final separator, which is one character long.
        return stringBuffer.toString().substring(0,stringBuffer.length()-1);
    }



    /**
     * Debug text of the fields; deliveryInfo and isHaveDishBeforeFilterDish are left out.
     */
    @Override
    public String toString() {
        return "PrintData{" +
                "entAddress='" + entAddress + '\'' +
                ", entName='" + entName + '\'' +
                ", entPhone='" + entPhone + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", summaryPriceByFen=" + summaryPriceByFen +
                ", payAmount=" + payAmount +
                ", refundAmount=" + refundAmount +
                ", payDiscount=" + payDiscount +
                ", deskType='" + deskType + '\'' +
                ", deskNo='" + deskNo + '\'' +
                ", payFlag='" + payFlag + '\'' +
                ", arrivedTime='" + arrivedTime + '\'' +
                ", orderSource='" + orderSource + '\'' +
                ", printDevice='" + printDevice + '\'' +
                ", firstOrder=" + (firstOrder == null ? "null" : firstOrder.toString()) +
                ", addOrderList=" + (addOrderList == null ? "null" : addOrderList.toString()) +
                ", reduceDishList=" + (reduceDishList == null ? "null" : reduceDishList.toString()) +
                ", QRCodeString='" + QRCodeString + '\'' +
                ", QRCodeDesc='" + QRCodeDesc + '\'' +
                ", orderPayWay=" + (orderPayWay == null ? "null" : orderPayWay.toString()) +
                ", invoivePrintInfo=" + (invoivePrintInfo == null ? "null" : invoivePrintInfo.toString()) +
                ", mealTime='" + mealTime + '\'' +
                ", payType='" + payType + '\'' +
                '}';
    }

}
