/*
 * Collects one order's header fields and its dishes in a print-oriented form that can be built
 * from three order types. Each converting constructor copies ids and status, then rebuilds the
 * dishes as DishDetail objects: top-level dishes, each with its sub dishes and set meals, and each
 * set meal with its own sub dishes. The OrderInfo source fills the most fields, while the
 * BatchOrder and HospitalOrderDetail sources fill fewer and take dishes only from the first entry
 * of getTimeDishInfo. copySubOrderInfo builds a new instance whose dish list is a new list of
 * per-dish copies.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SubOrderInfo{
	/**
	 * Every constructor that sets it fills it from the same source value as createTime, but its
	 * getter has no current-time fallback.
	 */
	public String createdTime;
	public String orderId;
	public String orderNo;
	public List<DishDetail> orderDishList;
	public int isPay;//(int)(0:未支付<默认>, 1:支付)
	public String print;//(string, optional): 是否可以打印(0:不能打印, 1:能打印),
	public String orderSource;//(string, optional),
	public String status;//(string, optional): 状态<1:处理中, 2:已完成, 3:已取消, 4:付款中, 5:未付款, 6:自动退款中, 7:已退款>，自动退款是指顾客已付款，但未使用系统自主打印的代打机
	public String createTime; //(string, optional): 创建时间，数据库时间,
	public String remark;// (string, optional):备注（座位号、日期、时间、人数、电话）,
	public String operator;// (string, optional): 处理人员,
	private String deskNo;// (string, optional): 桌台号,
	private String deskType;//(string, optional): 桌台种类,
	private double distance;//(string, optional): 距离,
	private String isPrint;//(string, optional): 是否已打印 0:未打印 1：已打印,
	private String orderCategory;//(string, optional): 订单分类 1:外卖 2:打包 3:堂食 4:预定,
	private double payPrice;//(number, optional): 已支付金额,
	private double returnPrice;//(number, optional): 剩余金额,
	private double totalPrice;//(number, optional): 合计,
	private String userClickSeatedTime; //隔天堂食订单 用户点击到店时间
	private String placeOrderDevice;
	/**
	 * These two default to empty strings, which stay in place for objects built by the no-arg,
	 * BatchOrder and HospitalOrderDetail constructors; the OrderInfo constructor overwrites them
	 * with whatever the source returns.
	 */
	private String servingInfo = "";//(string, optional): 送餐信息 待付款订单会为空
	private String note = "";//(string, optional): 顾客note 待付款订单会为空
	
	/**
	 * Leaves every field at its default; copySubOrderInfo starts from this and then sets each
	 * field itself.
	 */
	public SubOrderInfo() {
		
	}
	/**
	 * Copies an OrderInfo field by field; a null dish list gives an empty orderDishList rather
	 * than null.
	 */
	public SubOrderInfo(OrderInfo orderInfo){
		this.setCreateTime(orderInfo.getCreateTime());
		this.setOrderId(orderInfo.getOrderId());
		this.setOrderNo(orderInfo.getOrderNo());
		List<DishDetail> dishDetails = new ArrayList<DishDetail>();
		if(orderInfo.getDishList()!=null){
			for (OrderDetailDishList dish : orderInfo.getDishList()) {
				DishDetail dishDetail = new DishDetail(dish);
				List<DishDetail> submenus = new ArrayList<DishDetail>();
				// Sub dishes become DishDetail children of the dish, while each set meal gets its
				// own DishDetail whose sub dishes are converted one level further down.
				for (OrderDetailDishList submenu : dish.getSubDishList()) {
					submenus.add(new DishDetail(submenu));
				}
				dishDetail.setSubDishList(submenus);
				List<DishDetail> setMealList = new ArrayList<DishDetail>();
				for (OrderDetailDishList setMeal : dish.getSetMealDishList()) {
					DishDetail setMealModel = new DishDetail(setMeal);
					List<DishDetail> subSetmeals = new ArrayList<DishDetail>();
					for (OrderDetailDishList setMealDish : setMeal.getSubDishList()) {
						subSetmeals.add(new DishDetail(setMealDish));
					}
					setMealModel.setSubDishList(subSetmeals);
					setMealList.add(setMealModel);
				}
				dishDetail.setSetMealDishList(setMealList);
				dishDetails.add(dishDetail);
			}
		}
		this.setOrderDishList(dishDetails);
		this.setIsPay(orderInfo.getIsPay());
		this.setPrint(orderInfo.getPrint());
		this.setOrderSource(orderInfo.getOrderSource());
		// String.valueOf stores the status as text, so a numeric status of 2 becomes "2";
		// orderCategory is converted the same way below.
		this.setStatus(String.valueOf(orderInfo.getOrderStatus()));
		this.setCreatedTime(orderInfo.getCreateTime());
		this.setRemark(orderInfo.getRemark());
		this.setOperator(orderInfo.getOperator());
		this.setDeskNo(orderInfo.getDeskNo());
		this.setDeskType(orderInfo.getDeskType());
		this.setDistance(orderInfo.getPayDiscount());
		this.setIsPrint(orderInfo.getPrint());
		this.setOrderCategory(String.valueOf(orderInfo.getOrderCategory()));
		this.setUserClickSeatedTime(orderInfo.getUserClickSeatedTime());
		this.setServingInfo(orderInfo.getServingInfo());
		this.setNote(orderInfo.getNote());
		this.setPlaceOrderDevice(orderInfo.getPlaceOrderDevice());
	}
	/**
	 * Builds from a BatchOrder using only the first element of getTimeDishInfo, so that list must
	 * hold at least one entry or get(0) throws. The dish list of that entry is iterated directly
	 * and is expected to be non-null. Remark, desk, price and print fields keep their defaults.
	 */
	public SubOrderInfo(BatchOrder batchOrder) {
		this.setCreateTime(batchOrder.getCreateTime());
		this.setOrderId(batchOrder.getOrderId());
		this.setOrderNo(batchOrder.getOrderNo());
		
		OrderDetailTimeDishInfo orderDetailTimeDishInfo = batchOrder.getTimeDishInfo().get(0);
		
		List<DishDetail> dishDetails = new ArrayList<DishDetail>();
		for (OrderDetailDishList dish : orderDetailTimeDishInfo.getDishInfo()) {
			DishDetail dishDetail = new DishDetail(dish);
			List<DishDetail> submenus = new ArrayList<DishDetail>();
			for (OrderDetailDishList submenu : dish.getSubDishList()) {
				submenus.add(new DishDetail(submenu));
			}
			dishDetail.setSubDishList(submenus);
			List<DishDetail> setMealList = new ArrayList<DishDetail>();
			for (OrderDetailDishList setMeal : dish.getSetMealDishList()) {
				DishDetail setMealModel = new DishDetail(setMeal);
				List<DishDetail> subSetmeals = new ArrayList<DishDetail>();
				for (OrderDetailDishList setMealDish : setMeal.getSubDishList()) {
					subSetmeals.add(new DishDetail(setMealDish));
				}
				setMealModel.setSubDishList(subSetmeals);
				setMealList.add(setMealModel);
			}
			dishDetail.setSetMealDishList(setMealList);
			dishDetails.add(dishDetail);
		}
		this.setOrderDishList(dishDetails);
		this.setIsPay(batchOrder.getIsPay());
		this.setStatus(String.valueOf(batchOrder.getOrderStatus()));
		this.setCreatedTime(batchOrder.getCreateTime());
	}
	/**
	 * Same dish conversion and same first-entry precondition on getTimeDishInfo as the BatchOrder
	 * constructor; in addition it records getOrderOperator as placeOrderDevice.
	 */
	public SubOrderInfo(HospitalOrderDetail orderInfo){
		this.setCreateTime(orderInfo.getCreateTime());
		this.setOrderId(orderInfo.getOrderId());
		this.setOrderNo(orderInfo.getOrderNo());
	
		OrderDetailTimeDishInfo orderDetailTimeDishInfo = orderInfo.getTimeDishInfo().get(0);
		
		List<DishDetail> dishDetails = new ArrayList<DishDetail>();
		for (OrderDetailDishList dish : orderDetailTimeDishInfo.getDishInfo()) {
			DishDetail dishDetail = new DishDetail(dish);
			List<DishDetail> submenus = new ArrayList<DishDetail>();
			for (OrderDetailDishList submenu : dish.getSubDishList()) {
				submenus.add(new DishDetail(submenu));
			}
			dishDetail.setSubDishList(submenus);
			List<DishDetail> setMealList = new ArrayList<DishDetail>();
			for (OrderDetailDishList setMeal : dish.getSetMealDishList()) {
				DishDetail setMealModel = new DishDetail(setMeal);
				List<DishDetail> subSetmeals = new ArrayList<DishDetail>();
				for (OrderDetailDishList setMealDish : setMeal.getSubDishList()) {
					subSetmeals.add(new DishDetail(setMealDish));
				}
				setMealModel.setSubDishList(subSetmeals);
				setMealList.add(setMealModel);
			}
			dishDetail.setSetMealDishList(setMealList);
			dishDetails.add(dishDetail);
		}
		this.setOrderDishList(dishDetails);
		this.setIsPay(orderInfo.getIsPay());
		this.setStatus(String.valueOf(orderInfo.getOrderStatus()));
		this.setCreatedTime(orderInfo.getCreateTime());
		this.setPlaceOrderDevice(orderInfo.getOrderOperator());
	}


	public String getPlaceOrderDevice() {
		return placeOrderDevice;
	}
	public void setPlaceOrderDevice(String placeOrderDevice) {
		this.placeOrderDevice = placeOrderDevice;
	}
	public String getServingInfo() {
		return servingInfo;
	}
	public void setServingInfo(String servingInfo) {
		this.servingInfo = servingInfo;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public List<DishDetail> getOrderDishList() {
		return orderDishList;
	}
	public void setOrderDishList(List<DishDetail> orderDishList) {
		this.orderDishList = orderDishList;
	}
	public int getIsPay() {
		return isPay;
	}
	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}
	public String getPrint() {
		return print;
	}
	public void setPrint(String print) {
		this.print = print;
	}
	public String getOrderSource() {
		return orderSource;
	}
	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * When createTime is null this returns the current time without storing it, so repeated calls
	 * can return different values.
	 */
	public String getCreateTime() {
		if(this.createTime == null){
			return DateUtils.getCurrentTime();
		}
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getDeskNo() {
		return deskNo;
	}
	public void setDeskNo(String deskNo) {
		this.deskNo = deskNo;
	}
	public String getDeskType() {
		return deskType;
	}
	public void setDeskType(String deskType) {
		this.deskType = deskType;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getIsPrint() {
		return isPrint;
	}
	public void setIsPrint(String isPrint) {
		this.isPrint = isPrint;
	}
	public String getOrderCategory() {
		return orderCategory;
	}
	public void setOrderCategory(String orderCategory) {
		this.orderCategory = orderCategory;
	}
	public double getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}
	public double getReturnPrice() {
		return returnPrice;
	}
	public void setReturnPrice(double returnPrice) {
		this.returnPrice = returnPrice;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getUserClickSeatedTime() {
		return userClickSeatedTime;
	}
	public void setUserClickSeatedTime(String userClickSeatedTime) {
		this.userClickSeatedTime = userClickSeatedTime;
	}

	/**
	 * Reads the raw fields, so a null createTime prints as null here even though getCreateTime
	 * would return the current time.
	 */
	@Override
	public String toString() {
		return "SubOrderInfo{" +
				"createdTime='" + createdTime + '\'' +
				", orderId='" + orderId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", orderDishList=" + (orderDishList == null ? null : orderDishList.toString()) +
				", isPay=" + isPay +
				", print='" + print + '\'' +
				", orderSource='" + orderSource + '\'' +
				", status='" + status + '\'' +
				", createTime='" + createTime + '\'' +
				", remark='" + remark + '\'' +
				", operator='" + operator + '\'' +
				", deskNo='" + deskNo + '\'' +
				", deskType='" + deskType + '\'' +
				", distance=" + distance +
				", isPrint='" + isPrint + '\'' +
				", orderCategory='" + orderCategory + '\'' +
				", payPrice=" + payPrice +
				", returnPrice=" + returnPrice +
				", totalPrice=" + totalPrice +
				", userClickSeatedTime='" + userClickSeatedTime + '\'' +
				", servingInfo='" + servingInfo + '\'' +
				", note='" + note + '\'' +
				'}';
	}

	/**
	 * Builds a new SubOrderInfo field by field; the dish list is a new ArrayList filled with
	 * copyDishDetial results, so adding or removing dishes on the copy leaves this list unchanged,
	 * and a null list becomes an empty one.
	 */
	public SubOrderInfo copySubOrderInfo() {
		SubOrderInfo info = new SubOrderInfo();
		info.setCreatedTime(this.createdTime);
		info.setOrderId(this.orderId);
		info.setOrderNo(this.orderNo);
		List<DishDetail> orderDishDetailList = new ArrayList<>();
		if(getOrderDishList() != null){
			for(DishDetail dishDetail : getOrderDishList()){
				orderDishDetailList.add(dishDetail.copyDishDetial());
			}
		}
		info.setOrderDishList(orderDishDetailList);
		info.setIsPay(this.isPay);
		info.setPrint(this.print);
		info.setOrderSource(this.orderSource);
		info.setStatus(this.status);
		// Copies the raw field rather than calling getCreateTime, so a null createTime stays null
		// in the copy instead of being fixed to the current time.
		info.setCreateTime(this.createTime);
		info.setRemark(this.remark);
		info.setOperator(this.operator);
		info.setDeskNo(this.deskNo);
		info.setDeskType(this.deskType);
		info.setDistance(this.distance);
		info.setIsPrint(this.isPrint);
		info.setOrderCategory(this.orderCategory);
		info.setPayPrice(this.payPrice);
		info.setReturnPrice(this.returnPrice);
		info.setTotalPrice(this.totalPrice);
		info.setUserClickSeatedTime(this.userClickSeatedTime);
		info.setServingInfo(this.servingInfo);
		info.setNote(this.note);
		info.setPlaceOrderDevice(this.placeOrderDevice);
		return info;
	}
}
