/*
 * Holds one order's data as a mutable bean, with a getter and setter for each field, and moves it
 * between Android components through Parcelable. writeToParcel writes the scalars, strings, the
 * nested invoice and delivery objects and then six typed lists in a fixed sequence. The Parcel
 * constructor reads them back in that same sequence, so the two must always change together.
 * subOrderList nests further OrderInfoInner objects, which pass through the same CREATOR
 * recursively. setOrderInfo copies a subset of fields onto another instance, and isMemberUser
 * derives membership from levelName alone.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 当前对象：订单业务bean
 *
 */
public class OrderInfoInner implements Parcelable {

    //总价，元的
    private String summaryPrice;

    public String getSummaryPrice() {
        return summaryPrice;
    }

    /**
     * Stores the text exactly as given; nothing here checks that it parses as a number or that it
     * agrees with summaryPriceByFen.
     */
    public void setSummaryPrice(String summaryPrice) {
        this.summaryPrice = summaryPrice;
    }

    // 押金
    private int custDepositPayed;

    public int getCustDepositPayed() {
        return custDepositPayed;
    }

    /**
     * Like the other int amount setters beside it, this accepts any value, including negatives,
     * without checking.
     */
    public void setCustDepositPayed(int custDepositPayed) {
        this.custDepositPayed = custDepositPayed;
    }

    //总支付价格
    private int custTotalPayed;

    public int getCustTotalPayed() {
        return custTotalPayed;
    }

    public void setCustTotalPayed(int custTotalPayed) {
        this.custTotalPayed = custTotalPayed;
    }

    // 已退款抵扣
    private int totalRefund;

    public int getTotalRefund() {
        return totalRefund;
    }

    public void setTotalRefund(int totalRefund) {
        this.totalRefund = totalRefund;
    }

    // 风控 1或0
    private int isRisk;

    public int getIsRisk() {
        return isRisk;
    }

    /**
     * Any int is stored; the 1-or-0 range noted on the field is not checked here.
     */
    public void setIsRisk(int isRisk) {
        this.isRisk = isRisk;
    }

    //单算 已收租凭费 ，不包含押金等
    private int totalRentPrice;

    public int getTotalRentPrice() {
        return totalRentPrice;
    }

    public void setTotalRentPrice(int totalRentPrice) {
        this.totalRentPrice = totalRentPrice;
    }

    //单算 已收押金（含借凳押金）
    private int totalDeposit;

    public int getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(int totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show in this order;
     * the field is declared further down with the other lists.
     */
    public List<OrderDetailDishList> getRenewOrderList() {
        return renewOrderList;
    }

    public void setRenewOrderList(List<OrderDetailDishList> renewOrderList) {
        this.renewOrderList = renewOrderList;
    }
    /**
     * Static accessor that hands back the same CREATOR instance as the public constant, for
     * callers that prefer getter syntax.
     */
    public static Creator<OrderInfoInner> getCREATOR() {
        return CREATOR;
    }

    private String placeOrderDevice;// 下单设备
    private int weighable;// 是否是称重菜
    /**
     * The initializer runs on every construction, including the Parcel one, but that constructor
     * and setOrderInfo then overwrite it with the source's value, so a rebuilt or copied bean
     * keeps the original creation time rather than its own.
     */
    private long createBeanTime = System.currentTimeMillis();// 生成当前bean的时间
    private double summaryPriceByFen;//开坛数量变化的汇总金额
    private String levelId;//会员等级id
    private String levelName;//会员等级名称
    private String gender;//  性别:0=男，1=女,3=保密
    private String orderSource;//订单来源
    private int orderCompleteOperator;//出单员的id
    private DeliveryInfo deliveryInfo;//外卖的配送信息
    private int orderCategory;//0-预约类  1即时类
    private String payTime;
    private String payNum;//微信支付流水号（自扫使用 ）
    private List<OrderInfoInner> subOrderList;//拆单的子订单。如果为空代表是子订单，如果有数据代表是拆单后的母单
    private List<OrderDetailDishList> reduceDishList;//订单中缩单的菜
    private List<OrderDetailDishList> renewOrderList;
    private String batchId;//多单列表的标记id
    private int orderStatus;//1:待受理 2:已受理 3：待支付 4：已支付 5：完成 6：取消 7：作废 9：拒绝
    /**
     * Membership rests only on levelName: TextUtils.isEmpty is true for null and "", so a null or
     * empty name gives false, while any other text, even a single space, gives true; levelId is
     * not consulted.
     */
    public boolean isMemberUser() {//是否是会员
        return !TextUtils.isEmpty(levelName);
    }
    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Stores any int; the status codes listed on the field are not enforced here.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    public String getPlaceOrderDevice() {
        return placeOrderDevice;
    }

    public void setPlaceOrderDevice(String placeOrderDevice) {
        this.placeOrderDevice = placeOrderDevice;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public int getOrderCompleteOperator() {
        return orderCompleteOperator;
    }

    public void setOrderCompleteOperator(int orderCompleteOperator) {
        this.orderCompleteOperator = orderCompleteOperator;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    private int isPay;//是否被支付 0：未支付 1：已支付
    private String note;
    private String servingInfo;
    private String servingId;

    private String orderId;
    private String isArrived;
    private List<OrderDetailDishList> dishList;
    private List<OrderDetailPrivilege> privilege;

    private String receiveOrderTime;
    private String updateTime;
    private String remark;
    private String userName;
    private String userPhone;
    private String mealTime;
    private String deskType;
    private String deskNo;

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    private String arrivedTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsArrived() {
        return isArrived;
    }

    public void setIsArrived(String isArrived) {
        this.isArrived = isArrived;
    }

    /**
     * Returns the live list reference, which setOrderInfo may also have shared with another order,
     * so a change through one order can show in the other.
     */
    public List<OrderDetailDishList> getDishList() {
        return dishList;
    }

    public void setDishList(List<OrderDetailDishList> dishList) {
        this.dishList = dishList;
    }

    public List<OrderDetailPrivilege> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<OrderDetailPrivilege> privilege) {
        this.privilege = privilege;
    }

    public String getReceiveOrderTime() {
        return receiveOrderTime;
    }

    public void setReceiveOrderTime(String receiveOrderTime) {
        this.receiveOrderTime = receiveOrderTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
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

    public List<OrderInfoInner> getSubOrderList() {
        return subOrderList;
    }

    public void setSubOrderList(List<OrderInfoInner> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public List<OrderDetailDishList> getReduceDishList() {
        return reduceDishList;
    }

    public void setReduceDishList(List<OrderDetailDishList> reduceDishList) {
        this.reduceDishList = reduceDishList;
    }

    public int getMealNumber() {
        return mealNumber;
    }

    public void setMealNumber(int mealNumber) {
        this.mealNumber = mealNumber;
    }

    private int mealNumber;
    private String print;
    private String deskId;
    private String parentOrderId;
    private String operator;
    private String memoryStatus;
    private String orderType;
    private String leaveShopTime;
    private String createTime;
    private String submitWay;
    private String cancelReason;
    private String userClickSeatedTime;
    private double payAmount;
    private double payDiscount;
    private double refundAmount;
    private List<OrderBlock> block;
    private String orderNo;
    private String grantStatus;
    private String payFlag;
    private int unPayAmount; //未支付的金额
    // 会员订单的跳转的剩余时间(毫秒)
    private long membersCountDown;

    public long getMembersCountDown() {
        return membersCountDown;
    }

    public void setMembersCountDown(long membersCountDown) {
        this.membersCountDown = membersCountDown;
    }
    public long getCreateBeanTime() {
        return createBeanTime;
    }

    /**
     * Lets setOrderInfo carry the source's timestamp over the one the target's initializer set at
     * construction.
     */
    public void setCreateBeanTime(long createBeanTime) {
        this.createBeanTime = createBeanTime;
    }
    /**
     * Written to and read from the parcel as a nested Parcelable, but setOrderInfo leaves it out,
     * so a copied order keeps the target's own invoice.
     */
    private OrderInvoiceBean invoice;// 发票

    public OrderInvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderInvoiceBean invoice) {
        this.invoice = invoice;
    }

    /**
     * Copies this order's values onto the given instance and returns that same instance, so calls
     * can chain; inner must not be null, or the first setter call throws NullPointerException.
     * List and object fields are assigned by reference, so afterwards both orders share the same
     * dishList, privilege, block, reduceDishList, renewOrderList and subOrderList objects. Fields
     * not named below, among them invoice, deliveryInfo, placeOrderDevice, orderCompleteOperator,
     * batchId, summaryPrice and the int deposit, refund and rent totals, keep the target's
     * previous values.
     */
    public OrderInfoInner setOrderInfo(OrderInfoInner inner){

        inner.setRemark(this.remark);
        inner.setArrivedTime(this.arrivedTime);
        inner.setBlock(this.block);
        inner.setCancelReason(this.cancelReason);
        inner.setCreateTime(this.createTime);
        inner.setDeskId(this.deskId);
        inner.setDeskNo(this.deskNo);
        inner.setDeskType(this.deskType);
        inner.setDishList(this.dishList);
        inner.setIsArrived(this.isArrived);
        inner.setLeaveShopTime(this.leaveShopTime);
        inner.setMealNumber(this.mealNumber);
        inner.setMealTime(this.mealTime);
        inner.setMemoryStatus(this.memoryStatus);
        inner.setNote(this.note);
        inner.setOperator(this.operator);
        inner.setOrderSource(this.orderSource);
        inner.setOrderId(this.orderId);
        inner.setOrderType(this.orderType);
        inner.setServingId(this.servingId);
        inner.setParentOrderId(this.parentOrderId);
        inner.setPayAmount(this.payAmount);
        inner.setPayDiscount(this.payDiscount);
        inner.setServingInfo(this.servingInfo);
        inner.setPrint(this.print);
        inner.setPrivilege(this.privilege);
        inner.setReceiveOrderTime(this.receiveOrderTime);
        inner.setRefundAmount(this.refundAmount);
        inner.setReduceDishList(this.reduceDishList);
        inner.setRenewOrderList(this.renewOrderList);
        inner.setServingId(this.servingId);
        inner.setSubmitWay(this.submitWay);
        inner.setSubOrderList(this.subOrderList);
        inner.setSummaryPriceByFen(this.summaryPriceByFen);
        inner.setUpdateTime(this.updateTime);
        inner.setUserClickSeatedTime(this.userClickSeatedTime);
        inner.setUserName(this.userName);
        inner.setUserPhone(this.userPhone);
        inner.setIsPay(this.isPay);
        inner.setGrantStatus(this.grantStatus);
        inner.setPayFlag(this.payFlag);
        inner.setUnPayAmount(this.unPayAmount);
        inner.setOrderNo(this.orderNo);
        inner.setPayTime(this.payTime);
        inner.setPayNum(this.payNum);
        inner.setOrderCategory(this.orderCategory);
        inner.setMembersCountDown(this.membersCountDown);
        inner.setCreateBeanTime(this.createBeanTime);
        // From here the fields are read without this., which still reads this object's values
        // because no parameter or local shares those names.
        inner.setLevelName(levelName);
        inner.setLevelId(levelId);
        inner.setGender(gender);
        inner.setOrderStatus(orderStatus);
        inner.setWeighable(weighable);

        // Returning the argument lets a caller write, for example, target =
        // source.setOrderInfo(new OrderInfoInner()) in one expression.
        return inner;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }
    public int getUnPayAmount() {
        return unPayAmount;
    }

    public void setUnPayAmount(int unPayAmount) {
        this.unPayAmount = unPayAmount;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public String getGrantStatus() {
        return grantStatus;
    }

    public void setGrantStatus(String grantStatus) {
        this.grantStatus = grantStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<OrderBlock> getBlock() {
        return block;
    }

    public void setBlock(List<OrderBlock> block) {
        this.block = block;
    }

    public String getServingInfo() {
        return servingInfo;
    }

    public void setServingInfo(String servingInfo) {
        this.servingInfo = servingInfo;
    }

    public String getServingId() {
        return servingId;
    }

    public void setServingId(String servingId) {
        this.servingId = servingId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getUserClickSeatedTime() {
        return userClickSeatedTime;
    }

    public void setUserClickSeatedTime(String userClickSeatedTime) {
        this.userClickSeatedTime = userClickSeatedTime;
    }

    public double getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(double payDiscount) {
        this.payDiscount = payDiscount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getSubmitWay() {
        return submitWay;
    }

    public void setSubmitWay(String submitWay) {
        this.submitWay = submitWay;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLeaveShopTime() {
        return leaveShopTime;
    }

    public void setLeaveShopTime(String leaveShopTime) {
        this.leaveShopTime = leaveShopTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    /**
     * Leaves every field at its Java default, null or zero, except createBeanTime, which its
     * initializer sets to the current time.
     */
    public OrderInfoInner() {
    }


    public double getSummaryPriceByFen() {
        return summaryPriceByFen;
    }

    public void setSummaryPriceByFen(double summaryPriceByFen) {
        this.summaryPriceByFen = summaryPriceByFen;
    }


    /**
     * Required by Parcelable: createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of the requested size whose slots are all null. The same CREATOR
     * is passed to createTypedArrayList for subOrderList, so nested orders are rebuilt through it.
     */
    public static final Parcelable.Creator<OrderInfoInner> CREATOR = new Parcelable.Creator<OrderInfoInner>() {
        @Override
        public OrderInfoInner createFromParcel(Parcel source) {
            return new OrderInfoInner(source);
        }

        @Override
        public OrderInfoInner[] newArray(int size) {
            return new OrderInfoInner[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores values without
     * names, so adding, removing or reordering a field on one side alone shifts every later read
     * onto the wrong data, or onto the wrong type. The createBeanTime initializer runs before this
     * body, and the stored value then replaces it.
     */
    protected OrderInfoInner(Parcel in) {
        // The first reads are doubles and ints, so a write-order mismatch here misaligns the rest
        // of the buffer straight away.
        summaryPriceByFen = in.readDouble();
        payAmount = in.readDouble();
        isPay = in.readInt();
        refundAmount = in.readDouble();
        payDiscount = in.readDouble();
        userName = in.readString();
        userPhone = in.readString();
        mealTime = in.readString();
        mealNumber = in.readInt();
        deskType = in.readString();
        print = in.readString();
        deskId = in.readString();
        parentOrderId = in.readString();
        operator = in.readString();
        orderSource = in.readString();
        memoryStatus = in.readString();
        deskNo = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        orderType = in.readString();
        orderStatus = in.readInt();
        isArrived = in.readString();
        receiveOrderTime = in.readString();
        leaveShopTime = in.readString();
        arrivedTime = in.readString();
        userClickSeatedTime = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        remark = in.readString();
        submitWay = in.readString();
        cancelReason = in.readString();
        note = in.readString();
        servingInfo = in.readString();
        servingId = in.readString();
        grantStatus = in.readString();
        payFlag = in.readString();
        unPayAmount = in.readInt();
        membersCountDown = in.readLong();
        // Passing OrderInvoiceBean's class loader lets readParcelable resolve the nested class
        // name that writeParcelable recorded.
        invoice = in.readParcelable(OrderInvoiceBean.class.getClassLoader());
        placeOrderDevice = in.readString();
        weighable = in.readInt();
        createBeanTime = in.readLong();
        levelId = in.readString();
        levelName = in.readString();
        gender = in.readString();
        orderCompleteOperator = in.readInt();
        // Read in the same position writeToParcel gives it, between orderCompleteOperator and
        // orderCategory.
        deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
        orderCategory = in.readInt();
        payTime = in.readString();
        payNum = in.readString();
        // Sub-orders are rebuilt recursively through this class's own CREATOR, so each nested
        // order runs this same constructor, and its own subOrderList in turn.
        subOrderList = in.createTypedArrayList(OrderInfoInner.CREATOR);
        // The remaining lists must be read in the order writeToParcel emits them: reduceDishList,
        // dishList, renewOrderList, privilege, block.
        reduceDishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        dishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        renewOrderList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        privilege = in.createTypedArrayList(OrderDetailPrivilege.CREATOR);
        block = in.createTypedArrayList(OrderBlock.CREATOR);
    }

    /**
     * Returns 0 because none of the fields written to the parcel holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.summaryPriceByFen);
        dest.writeDouble(this.payAmount);
        dest.writeInt(this.isPay);
        dest.writeDouble(this.refundAmount);
        dest.writeDouble(this.payDiscount);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.mealTime);
        dest.writeInt(this.mealNumber);
        dest.writeString(this.deskType);
        dest.writeString(this.print);
        dest.writeString(this.deskId);
        dest.writeString(this.parentOrderId);
        dest.writeString(this.operator);
        dest.writeString(this.orderSource);
        dest.writeString(this.memoryStatus);
        dest.writeString(this.deskNo);
        dest.writeString(this.orderId);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderType);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.isArrived);
        dest.writeString(this.receiveOrderTime);
        dest.writeString(this.leaveShopTime);
        dest.writeString(this.arrivedTime);
        dest.writeString(this.userClickSeatedTime);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.remark);
        dest.writeString(this.submitWay);
        dest.writeString(this.cancelReason);
        dest.writeString(this.note);
        dest.writeString(this.servingInfo);
        dest.writeString(this.servingId);
        dest.writeString(this.grantStatus);
        dest.writeString(this.payFlag);
        dest.writeInt(this.unPayAmount);
        dest.writeLong(this.membersCountDown);
        // flags are passed through unchanged to the nested invoice and, below, the delivery
        // object.
        dest.writeParcelable(this.invoice, flags);
        dest.writeString(this.placeOrderDevice);
        dest.writeInt(this.weighable);
        dest.writeLong(this.createBeanTime);
        dest.writeString(this.levelId);
        dest.writeString(this.levelName);
        dest.writeString(this.gender);
        dest.writeInt(this.orderCompleteOperator);
        dest.writeParcelable(this.deliveryInfo, flags);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.payTime);
        dest.writeString(this.payNum);
        // The six lists go last, in the order the constructor creates them; writeTypedList writes
        // each element through that element's own writeToParcel, so sub-orders are written
        // recursively.
        dest.writeTypedList(this.subOrderList);
        dest.writeTypedList(this.reduceDishList);
        dest.writeTypedList(this.dishList);
        dest.writeTypedList(this.renewOrderList);
        dest.writeTypedList(this.privilege);
        dest.writeTypedList(this.block);
    }

}
