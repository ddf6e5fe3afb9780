/*
 * Holds one order's data as a mutable bean and moves it between Android components by flattening
 * it into a Parcel. The Parcel constructor and writeToParcel must read and write the same values
 * in the same sequence. CREATOR connects that constructor to the Parcelable machinery, and nested
 * orders in subOrderList reuse the same CREATOR recursively. setOrderInfo copies a chosen subset
 * of fields onto another instance, and isMemberUser derives a flag from levelName. Several fields
 * live only in memory and take part in neither the parcel nor the copy, so they come back as null
 * or zero after either route.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Instances have no validation. Each single-field setter stores its argument as given, null
 * included, and each getter returns the stored reference, so a list obtained from a getter is the
 * same object this order holds.
 */
public class OrderInfo implements Parcelable{

	/**
	 * Stored as a double and kept apart from the String summaryPrice. Nothing in this class
	 * converts one into the other, so updating one leaves the other unchanged.
	 */
	private double summaryPriceByFen;
	private double payAmount;
	private int isPay;
	private double refundAmount;
	private double payDiscount;
	private String userName;
	private String userPhone;
	private String mealTime;
	private int mealNumber;
	private String deskType;
	private String print;
	private String deskId;
	private String parentOrderId;
	private String operator;
	private String orderSource;
	private String memoryStatus;
	private String deskNo;
	private String orderId;
	/**
	 * batchId is never written to or read from the parcel, and setOrderInfo does not touch it. It
	 * is null on any order rebuilt from a Parcel, and a copy target keeps its own value; toString
	 * still prints it.
	 */
	private String batchId;
	private String orderNo;
	private String orderType;
	private int orderStatus;
	/**
	 * This String status sits beside the int orderStatus with no link between them, so setStatus
	 * and setOrderStatus each change only their own field. status is not parcelled, not copied by
	 * setOrderInfo and not printed by toString.
	 */
	private String status;
	private String isArrived;
	private String receiveOrderTime;
	private String leaveShopTime;
	private String arrivedTime;
	private String userClickSeatedTime;
	private String createTime;
	private String updateTime;
	private String remark;
	private String submitWay;
	private String cancelReason;
	private String note;
	private String servingInfo;
	private String servingId;
	private String grantStatus;//授权状态
	private String payFlag;// 0-未支付 1-已支付 2-已支付 待支付差额
	private int unPayAmount; // 未支付的金额
	private long membersCountDown;
	private OrderInvoiceBean invoice;
	private String placeOrderDevice;
	private int weighable;//0-称重关闭  1-开启称重
	/**
	 * The initialiser runs before either constructor body. The no-argument constructor therefore
	 * keeps the local clock in epoch milliseconds, while the Parcel constructor replaces it with
	 * the value the sender wrote.
	 */
	private long createBeanTime = System.currentTimeMillis();//本地创建时间, 正常为服务器携带
	private String levelId;//会员等级id
	private String levelName;//会员等级名称
	private String gender;//性别-男 女
	private int orderCompleteOperator;//0-正常动作，1-系统操作
	private DeliveryInfo deliveryInfo;
	private int orderCategory;//0-普通订单，1-外卖补单
	private String payTime;
	private  String payNum;
	/**
	 * Nested orders of this same type. They are parcelled through OrderInfo.CREATOR, so each child
	 * goes through this same field layout, and setOrderInfo hands over this list object rather
	 * than copies of the children.
	 */
	private List<OrderInfo> subOrderList;
	private List<OrderDetailDishList> reduceDishList;
	private List<OrderDetailDishList> dishList;
	private List<OrderDetailPrivilege> privilege;
	private List<OrderBlock> block;
	private List<OrderInfoInner> renewOrderList; // 续台列表
	/**
	 * totalRentPrice, totalDeposit, isRisk, summaryPrice, custDepositPayed, custTotalPayed and
	 * totalRefund are absent from the parcel and from setOrderInfo. A parcelled order reports 0 or
	 * null for them, and a copy target keeps its previous values. Apart from their accessors, only
	 * toString reads them.
	 */
	private int totalRentPrice; // 总租金
	private int totalDeposit; // 总押金
	private int isRisk; // 是否风险订单
	private String summaryPrice; // 总价格

    private int custDepositPayed; // 订单涉及的押金金额
    private int custTotalPayed; // 订单涉及的总消费金额
    private int totalRefund; // 总退款金额
	/**
	 * Unlike the totals above it, payType is parcelled, as the final int, and is copied by
	 * setOrderInfo.
	 */
	private int payType; // 支付方式


	/**
	 * Rebuilds an order by reading values by position, so this sequence must match writeToParcel
	 * entry for entry; it follows neither declaration order nor toString order. A value added on
	 * one side only shifts every later read. For example, an extra writeInt before payTime would
	 * make readString consume the wrong bytes for payTime and misalign all the lists after it.
	 */
	protected OrderInfo(Parcel in) {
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
		// readParcelable uses the nested type's class loader to find its CREATOR. It returns null
		// when the writer stored a null invoice, and deliveryInfo below follows the same rule.
		invoice = in.readParcelable(OrderInvoiceBean.class.getClassLoader());
		placeOrderDevice = in.readString();
		weighable = in.readInt();
		// Overwrites the current-time value the field initialiser has just set, so the rebuilt
		// order keeps the sender's creation time.
		createBeanTime = in.readLong();
		levelId = in.readString();
		levelName = in.readString();
		gender = in.readString();
		orderCompleteOperator = in.readInt();
		deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
		orderCategory = in.readInt();
		payTime = in.readString();
		payNum = in.readString();
		// createTypedArrayList yields null when writeTypedList was given null, so a null list
		// comes back as null rather than as an empty list. Otherwise the list is rebuilt element
		// by element with the given CREATOR, which here recurses into this constructor.
		subOrderList = in.createTypedArrayList(OrderInfo.CREATOR);
		reduceDishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
		dishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
		// renewOrderList is read between dishList and privilege to match its slot in
		// writeToParcel, not its position among the field declarations.
		renewOrderList = in.createTypedArrayList(OrderInfoInner.CREATOR);
		privilege = in.createTypedArrayList(OrderDetailPrivilege.CREATOR);
		block = in.createTypedArrayList(OrderBlock.CREATOR);
		// payType is the last value in the stream. Appending a new parcelled field after it here,
		// and after writeInt(payType) in writeToParcel, keeps both sides aligned.
		payType = in.readInt();
	}

	public String getSummaryPrice() {
		return summaryPrice;
	}

	public void setSummaryPrice(String summaryPrice) {
		this.summaryPrice = summaryPrice;
	}

	public int getCustDepositPayed() {
		return custDepositPayed;
	}

	public void setCustDepositPayed(int custDepositPayed) {
		this.custDepositPayed = custDepositPayed;
	}

	public int getCustTotalPayed() {
		return custTotalPayed;
	}

	public void setCustTotalPayed(int custTotalPayed) {
		this.custTotalPayed = custTotalPayed;
	}

	public int getTotalRefund() {
		return totalRefund;
	}

	public void setTotalRefund(int totalRefund) {
		this.totalRefund = totalRefund;
	}

	public int getIsRisk() {
		return isRisk;
	}

	public void setIsRisk(int isRisk) {
		this.isRisk = isRisk;
	}

	public int getTotalRentPrice() {
		return totalRentPrice;
	}

	public void setTotalRentPrice(int totalRentPrice) {
		this.totalRentPrice = totalRentPrice;
	}

	public int getTotalDeposit() {
		return totalDeposit;
	}

	public void setTotalDeposit(int totalDeposit) {
		this.totalDeposit = totalDeposit;
	}

	public List<OrderInfoInner> getRenewOrderList() {
        return renewOrderList;
    }

    public void setRenewOrderList(List<OrderInfoInner> renewOrderList) {
        this.renewOrderList = renewOrderList;
    }

    /**
     * Parcelable requires this static CREATOR, and createFromParcel delegates to the protected
     * Parcel constructor. The same instance is passed to createTypedArrayList for subOrderList,
     * which is how nested orders get rebuilt.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, for unparcelling arrays of
            // orders.
            return new OrderInfo[size];
        }
    };

    /**
     * Static accessor that returns the shared CREATOR instance itself rather than a new Creator.
     */
    public static Parcelable.Creator<OrderInfo> getCREATOR() {
        return CREATOR;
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

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	/** Status code as a string ("05", "06", "10", ...), as the older screens read and set it. */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * Membership depends only on levelName. TextUtils.isEmpty treats null and "" alike, so either
	 * gives false. Any name with at least one character gives true, even a blank " ". levelId
	 * plays no part.
	 */
	public boolean isMemberUser() {
		return !TextUtils.isEmpty(levelName);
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

	public String getArrivedTime() {
		return arrivedTime;
	}

	public void setArrivedTime(String arrivedTime) {
		this.arrivedTime = arrivedTime;
	}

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

	public List<OrderInfo> getSubOrderList() {
		return subOrderList;
	}

	public void setSubOrderList(List<OrderInfo> subOrderList) {
		this.subOrderList = subOrderList;
	}
	/**
	 * Leaves every field at its Java default (null, 0 or 0.0) except createBeanTime, which the
	 * field initialiser sets to the current time in milliseconds.
	 */
	public OrderInfo() {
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

	public String getPrint() {
		return print;
	}

	public void setPrint(String print) {
		this.print = print;
	}

	public String getDeskId() {
		return deskId;
	}

	public void setDeskId(String deskId) {
		this.deskId = deskId;
	}

	public String getParentOrderId() {
		return parentOrderId;
	}

	public void setParentOrderId(String parentOrderId) {
		this.parentOrderId = parentOrderId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getMemoryStatus() {
		return memoryStatus;
	}

	public void setMemoryStatus(String memoryStatus) {
		this.memoryStatus = memoryStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getLeaveShopTime() {
		return leaveShopTime;
	}

	public void setLeaveShopTime(String leaveShopTime) {
		this.leaveShopTime = leaveShopTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public double getPayDiscount() {
		return payDiscount;
	}

	public void setPayDiscount(double payDiscount) {
		this.payDiscount = payDiscount;
	}

	public String getUserClickSeatedTime() {
		return userClickSeatedTime;
	}

	public void setUserClickSeatedTime(String userClickSeatedTime) {
		this.userClickSeatedTime = userClickSeatedTime;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}


	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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

	public List<OrderBlock> getBlock() {
		return block;
	}

	public void setBlock(List<OrderBlock> block) {
		this.block = block;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getGrantStatus() {
		return grantStatus;
	}

	public void setGrantStatus(String grantStatus) {
		this.grantStatus = grantStatus;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public int getUnPayAmount() {
		return unPayAmount;
	}

	public void setUnPayAmount(int unPayAmount) {
		this.unPayAmount = unPayAmount;
	}


	/**
	 * Copies this order's fields onto model and returns that same model, which allows a chained
	 * call; a null model throws NullPointerException at the first setter. Lists are assigned, not
	 * cloned, so afterwards both orders share dishList, subOrderList, block and the other lists,
	 * and a change through one shows in the other. Fields not set here keep whatever model already
	 * had, among them batchId, status, invoice, placeOrderDevice, orderCompleteOperator,
	 * deliveryInfo and the rental totals.
	 */
	public OrderInfo setOrderInfo(OrderInfo model) {
		model.setRemark(remark);
		model.setArrivedTime(arrivedTime);
		model.setBlock(block);
		model.setCancelReason(cancelReason);
		model.setCreateTime(createTime);
		model.setDeskId(deskId);
		model.setDeskNo(deskNo);
		model.setDeskType(deskType);
		model.setDishList(dishList);
		model.setIsArrived(isArrived);
		model.setLeaveShopTime(leaveShopTime);
		model.setMealNumber(mealNumber);
		model.setMealTime(mealTime);
		model.setMemoryStatus(memoryStatus);
		model.setNote(note);
		model.setOperator(operator);
		model.setOrderSource(orderSource);
		model.setOrderId(orderId);
		model.setOrderType(orderType);
		model.setServingId(servingId);
		model.setParentOrderId(parentOrderId);
		model.setPayAmount(payAmount);
		model.setPayDiscount(payDiscount);
		model.setServingInfo(servingInfo);
		model.setPrint(print);
		model.setPrivilege(privilege);
		model.setReceiveOrderTime(receiveOrderTime);
		model.setRefundAmount(refundAmount);
		model.setReduceDishList(reduceDishList);
        model.setRenewOrderList(renewOrderList);
		model.setServingId(servingId);
		model.setSubmitWay(submitWay);
		model.setSubOrderList(subOrderList);
		model.setSummaryPriceByFen(summaryPriceByFen);
		model.setUpdateTime(updateTime);
		model.setUserClickSeatedTime(userClickSeatedTime);
		model.setUserName(userName);
		model.setUserPhone(userPhone);
		model.setIsPay(isPay);
		model.setGrantStatus(grantStatus);
		model.setPayFlag(payFlag);
		model.setUnPayAmount(unPayAmount);
		model.setOrderNo(orderNo);
		model.setPayTime(payTime);
        model.setPayNum(payNum);
        model.setOrderCategory(orderCategory);
        model.setMembersCountDown(membersCountDown);
        // Carries this order's createBeanTime across, replacing the timestamp model received when
        // it was constructed.
        model.setCreateBeanTime(createBeanTime);
        model.setLevelName(levelName);
        model.setLevelId(levelId);
        model.setGender(gender);
        model.setOrderStatus(orderStatus);
		model.setWeighable(weighable);
		model.setPayType(payType);
		return model;
	}

	@Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(summaryPriceByFen);
		dest.writeDouble(payAmount);
		dest.writeInt(isPay);
		dest.writeDouble(refundAmount);
		dest.writeDouble(payDiscount);
		dest.writeString(userName);
		dest.writeString(userPhone);
		dest.writeString(mealTime);
		dest.writeInt(mealNumber);
		dest.writeString(deskType);
		dest.writeString(print);
		dest.writeString(deskId);
		dest.writeString(parentOrderId);
		dest.writeString(operator);
		dest.writeString(orderSource);
		dest.writeString(memoryStatus);
		dest.writeString(deskNo);
		dest.writeString(orderId);
		dest.writeString(orderNo);
		dest.writeString(orderType);
		dest.writeInt(orderStatus);
		dest.writeString(isArrived);
		dest.writeString(receiveOrderTime);
		dest.writeString(leaveShopTime);
		dest.writeString(arrivedTime);
		dest.writeString(userClickSeatedTime);
		dest.writeString(createTime);
		dest.writeString(updateTime);
		dest.writeString(remark);
		dest.writeString(submitWay);
		dest.writeString(cancelReason);
		dest.writeString(note);
		dest.writeString(servingInfo);
		dest.writeString(servingId);
		dest.writeString(grantStatus);
		dest.writeString(payFlag);
		dest.writeInt(unPayAmount);
		dest.writeLong(membersCountDown);
		// When invoice is null, writeParcelable writes a null marker, and readParcelable turns
		// that back into null.
		dest.writeParcelable(invoice, flags);
		dest.writeString(placeOrderDevice);
		dest.writeInt(weighable);
		dest.writeLong(createBeanTime);
		dest.writeString(levelId);
		dest.writeString(levelName);
		dest.writeString(gender);
		dest.writeInt(orderCompleteOperator);
		dest.writeParcelable(deliveryInfo, flags);
        dest.writeInt(orderCategory);
        dest.writeString(payTime);
        dest.writeString(payNum);
		// writeTypedList writes a count of -1 for a null list. Otherwise it writes the count and
		// then each element through that element's own writeToParcel, so every child in
		// subOrderList recurses into this method.
		dest.writeTypedList(subOrderList);
		dest.writeTypedList(reduceDishList);
		dest.writeTypedList(dishList);
        dest.writeTypedList(renewOrderList);
		dest.writeTypedList(privilege);
		dest.writeTypedList(block);
		// This is the last write and must stay paired with the final readInt in the Parcel
		// constructor.
		dest.writeInt(payType);
	}

    /**
     * Stored as a long and parcelled with writeLong and readLong between unPayAmount and invoice.
     * Nothing in this class counts it down.
     */
    public long getMembersCountDown() {
        return membersCountDown;
    }

    public void setMembersCountDown(long membersCountDown) {
        this.membersCountDown = membersCountDown;
    }

	public String getPayNum() {
		return payNum;
	}

	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}

	/**
	 * Epoch milliseconds, either from the local clock at construction or carried in through a
	 * Parcel or a setOrderInfo copy, unless replaced with setCreateBeanTime.
	 */
	public long getCreateBeanTime() {
		return createBeanTime;
	}

	public void setCreateBeanTime(long createBeanTime) {
		this.createBeanTime = createBeanTime;
	}

	public OrderInvoiceBean getInvoice() {
		return invoice;
	}

	public void setInvoice(OrderInvoiceBean invoice) {
		this.invoice = invoice;
	}

	public int getPayType() {
		return this.payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	@Override
	public String toString() {
		// Builds a debug string field by field, including batchId and the rental and payment
		// totals that the parcel does not carry, but it omits status and payType. Nested objects
		// and lists are rendered through their own toString, so each child in subOrderList expands
		// recursively.
		return "OrderInfo{" +
				"summaryPriceByFen=" + summaryPriceByFen +
				", payAmount=" + payAmount +
				", isPay=" + isPay +
				", refundAmount=" + refundAmount +
				", payDiscount=" + payDiscount +
				", userName='" + userName + '\'' +
				", userPhone='" + userPhone + '\'' +
				", mealTime='" + mealTime + '\'' +
				", mealNumber=" + mealNumber +
				", deskType='" + deskType + '\'' +
				", print='" + print + '\'' +
				", deskId='" + deskId + '\'' +
				", parentOrderId='" + parentOrderId + '\'' +
				", operator='" + operator + '\'' +
				", orderSource='" + orderSource + '\'' +
				", memoryStatus='" + memoryStatus + '\'' +
				", deskNo='" + deskNo + '\'' +
				", orderId='" + orderId + '\'' +
				", batchId='" + batchId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", orderType='" + orderType + '\'' +
				", orderStatus=" + orderStatus +
				", isArrived='" + isArrived + '\'' +
				", receiveOrderTime='" + receiveOrderTime + '\'' +
				", leaveShopTime='" + leaveShopTime + '\'' +
				", arrivedTime='" + arrivedTime + '\'' +
				", userClickSeatedTime='" + userClickSeatedTime + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", remark='" + remark + '\'' +
				", submitWay='" + submitWay + '\'' +
				", cancelReason='" + cancelReason + '\'' +
				", note='" + note + '\'' +
				", servingInfo='" + servingInfo + '\'' +
				", servingId='" + servingId + '\'' +
				", grantStatus='" + grantStatus + '\'' +
				", payFlag='" + payFlag + '\'' +
				", unPayAmount=" + unPayAmount +
				", membersCountDown=" + membersCountDown +
				", invoice=" + invoice +
				", placeOrderDevice='" + placeOrderDevice + '\'' +
				", weighable=" + weighable +
				", createBeanTime=" + createBeanTime +
				", levelId='" + levelId + '\'' +
				", levelName='" + levelName + '\'' +
				", gender='" + gender + '\'' +
				", orderCompleteOperator=" + orderCompleteOperator +
				", deliveryInfo=" + deliveryInfo +
				", orderCategory=" + orderCategory +
				", payTime='" + payTime + '\'' +
				", payNum='" + payNum + '\'' +
				", subOrderList=" + subOrderList +
				", reduceDishList=" + reduceDishList +
				", dishList=" + dishList +
				", privilege=" + privilege +
				", block=" + block +
				", renewOrderList=" + renewOrderList +
                ", totalRentPrice=" + totalRentPrice + 
                ", totalDeposit=" + totalDeposit +
                ", isRisk=" + isRisk +
                ", summaryPrice='" + summaryPrice + '\'' +
                ", custDepositPayed=" + custDepositPayed +
                ", custTotalPayed=" + custTotalPayed +
                ", totalRefund=" + totalRefund +
				'}';
	}
}
