/*
 * Lays out a delivery or pickup receipt: a delivery-or-pickup banner, shop name, order number and
 * time, then recipient details and cash-on-delivery notice, the three-column dish table, delivery
 * charge and totals, payment channel, remark and shop contact. formatContent calls the section
 * writers in that fixed order, and each one reads only printData plus the column widths and
 * printerType set up by the constructors. Wherever a labelled value is printed, printerType 1
 * wraps label and value as one string, while other types write the label first with
 * writeLineNoEnterforDelivery and then hand the label and the number 13 to wrapString for the
 * value. Delivery method 1 is handled as delivery and 2 as pickup throughout.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortDish;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortGroup;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormatDDelivery extends BaseFormat{
	private int dishItem_width = 0;
	private int dishAmount_width = 0;	
	private int dishSumPrice_width = 0;
	/**
	 * Decides, in each delivery section, between the single wrapped string used for type 1 and the
	 * separate-label form used for every other type; the three-argument constructor leaves it at
	 * 0.
	 */
	private int printerType = 0;
	
	public FormatDDelivery(int usePaper, int fontSize, PrintData printData) {
		super(usePaper, fontSize, printData,0);
		init();
	}
	public FormatDDelivery(int usePaper, int fontSize, PrintData printData,int printerType) {
		super(usePaper, fontSize, printData,printerType);
		this.printerType = printerType;
		init();
	}
	
	/**
	 * Same table as the dine-in layout, so the three widths add up to the paper width, e.g.
	 * usePaper 42 gives 30+4+8 = 42, or 18+8+16 = 42 at fontSize 4.
	 */
	private void init(){
		if(usePaper == 32){
			dishItem_width = 16;
			dishAmount_width = 8;
			dishSumPrice_width = 8;
			if(fontSize==4){
				dishItem_width = 12;
				dishAmount_width = 8;
				dishSumPrice_width = 12;
			}
		}
		else if (usePaper == 48) {
			dishItem_width = 32;
			dishAmount_width = 8;
			dishSumPrice_width = 8;
			if(fontSize==4){
				dishItem_width = 24;
				dishAmount_width = 8;
				dishSumPrice_width = 16;
			}
		}else if(usePaper == 42){
			dishItem_width = 30;
			dishAmount_width = 4;
			dishSumPrice_width = 8;
			if(fontSize==4){
				dishItem_width = 18;
				dishAmount_width = 8;
				dishSumPrice_width = 16;
			}
		}
	}
	
	public void writeColumnName() {
		writeLine(fillSpaceByPos("项目", 1, dishItem_width)
				+ fillSpaceByPos("数量", 3, dishAmount_width)
				+ fillSpaceByPos("金额", 3, dishSumPrice_width));
	}

	/**
	 * Prints the first order's dishes grouped by dish group, then the add-on dishes; weighable
	 * dishes are held back and printed at the end of whichever section they came from.
	 */
	public void writeDishField() {
		List<DishDetail> weighableDishes = new ArrayList<DishDetail>();
		List<DishDetail> weighableAddDishes = new ArrayList<DishDetail>();

		if (printData.getFirstOrder() != null
				&& printData.getFirstOrder().getOrderDishList() != null) {
			/**
			 * 原始订单的菜品,要要根据分类名称进行分类
			 */
			Map<String, List<DishDetail>> dishDetailMap = new LinkedHashMap<String, List<DishDetail>>();

			// The group sort runs in place on the list returned by getOrderDishList, and the
			// LinkedHashMap built below keeps that group order.
			List<DishDetail> orderList = printData.getFirstOrder().getOrderDishList();
			// 按分组排序
			Collections.sort(orderList, new PrintComparatorSortGroup());

			for (DishDetail dish : orderList) {
				if (dishDetailMap.size() == 0) {
					// 新分类
					List<DishDetail> dishList = new ArrayList<DishDetail>();
					dishList.add(dish);
					dishDetailMap.put(dish.getDishGroupName(), dishList);
				} else {
					if (dishDetailMap.keySet().contains(
							dish.getDishGroupName())) {
						dishDetailMap.get(dish.getDishGroupName())
								.add(dish);
					} else {
						// 新的分类
						List<DishDetail> dishList = new ArrayList<DishDetail>();
						dishList.add(dish);
						dishDetailMap.put(dish.getDishGroupName(),
								dishList);
					}
				}
			}
			for (String group : dishDetailMap.keySet()) {
				List<DishDetail> dishList = dishDetailMap.get(group);
				Collections.sort(dishList,
						new PrintComparatorSortDish());
				// 按照分组把菜品依次写出来
				Iterator<DishDetail> iterator = dishList.iterator();
				// Removing weighable dishes through the iterator moves them out of the group list
				// without a ConcurrentModificationException, and they print later in the order
				// they were met.
				while (iterator.hasNext()) {
					DishDetail dish = iterator.next();
					// 加入称菜的时候需要明细化输出到打印机，不合计总数，直接输出，放到后面
					if (dish.getWeighable() == 1) {
						weighableDishes.add(dish);
						iterator.remove();
					} else {
						writeDish(dish, dishItem_width, dishAmount_width,
								dishSumPrice_width);
					}
				}
			}
			// 称重的菜品明细化输出
			for (DishDetail dish : weighableDishes) {
				// 明细化输出
				writeDish(dish, dishItem_width, dishAmount_width,
						dishSumPrice_width);
			}
		}
		// Unlike the dine-in layout, the "加菜" heading prints whenever the add list is non-empty,
		// with no extra kitchen-data check and whatever the first order holds.
		if (printData.getAddOrderList() != null
				&& printData.getAddOrderList().size() > 0) {
			writeDividerLine("-");
			writeLine("加菜");
			writeDividerLine("-");
			List<DishDetail> newDishList = new ArrayList<DishDetail>();
			newDishList = CommonUtils.mergeAddOrderDish(
					printData.getAddOrderList(), true);
			Map<String, List<DishDetail>> dishDetailMap = new LinkedHashMap<String, List<DishDetail>>();

			// 按分组排序
			Collections.sort(newDishList, new PrintComparatorSortGroup());

			for (DishDetail dish : newDishList) {
				if (dishDetailMap.size() == 0) {
					// 新分类
					List<DishDetail> dishList = new ArrayList<DishDetail>();
					dishList.add(dish);
					dishDetailMap.put(dish.getDishGroupName(), dishList);
				} else {
					if (dishDetailMap.keySet().contains(
							dish.getDishGroupName())) {
						dishDetailMap.get(dish.getDishGroupName())
								.add(dish);
					} else {
						// 新的分类
						List<DishDetail> dishList = new ArrayList<DishDetail>();
						dishList.add(dish);
						dishDetailMap.put(dish.getDishGroupName(),
								dishList);
					}
				}
			}
			for (String group : dishDetailMap.keySet()) {
				List<DishDetail> dishList = dishDetailMap.get(group);
				Collections.sort(dishList,
						new PrintComparatorSortDish());
				// 按照分组把菜品依次写出来
				Iterator<DishDetail> iterator = dishList.iterator();
				while (iterator.hasNext()) {
					DishDetail dish = iterator.next();
					// 加入称菜的时候需要明细化输出到打印机，不合计总数，直接输出，放到后面
					if (dish.getWeighable() == 1) {
						weighableAddDishes.add(dish);
						iterator.remove();
					} else {
						writeDish(dish, dishItem_width, dishAmount_width,
								dishSumPrice_width);
					}
				}
			}
			// 称重的菜品明细化输出
			for (DishDetail dish : weighableAddDishes) {
				// 明细化输出
				writeDish(dish, dishItem_width, dishAmount_width,
						dishSumPrice_width);
			}
		}
	}

	private void writePayWay(String payWay) {
		if(!TextUtils.isEmpty(payWay)){
			writeDividerLine("-");
			String payWayString = "支付渠道:" + payWay;
			writeLine(payWayString, 3, 3);
		}
	}
	
	@Override
	public void formatContent() {
		// Method 1 prints the delivery banner and method 2 the pickup banner; with no delivery
		// info or any other method, no banner is printed.
		if (printData.getDeliveryInfo() != null && printData.getDeliveryInfo().getDeliveryMethod() == 1) {
			writeLine("外送", 1, 4);
		} else if (printData.getDeliveryInfo() != null && printData.getDeliveryInfo().getDeliveryMethod() == 2) {
			writeLine("自提", 1, 4);
		}
		writeEnter();
		writeLine(printData.getEntName(), 2,
				4);
		writeEnter();
		writeLine(Format.wrapString("订单号："
				+ printData.getOrderNo(),
				usePaper, "", 3, printerType));
		String createTime = (printData.getFirstOrder() != null && printData
				.getFirstOrder().getCreateTime() != null) ? (printData
				.getFirstOrder().getCreateTime().length() > 16 ? printData
				.getFirstOrder().getCreateTime().substring(0, 16) : printData
				.getFirstOrder().getCreateTime())
				: "";
		writeLine("下单时间：" + createTime);
		// Recipient details and payment type come before the dish table, while the remark comes
		// after the payment channel and before the shop address.
		writeDeliveryMsg();
		writePayType();
		writeDividerLine("=");
		writeColumnName();
		writeDividerLine("=");
		writeDishField();
		writeDividerLine("=");
		// The delivery charge line prints only for a positive charge and sits above the total.
		if(printData.getDeliveryInfo() != null && printData.deliveryInfo.getDeliveryCharge() > 0){
			writeLine(
					"配送费：",
					"￥"
							+ OrderHelpUtils.formatTotal((printData.deliveryInfo.getDeliveryCharge())));
		}
		writeLine("合计：", "￥"
				+ OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()));
		// Here the discount is shown without a minus sign, and only when it is nonzero.
		if (printData.getPayDiscount() != 0.0) {
			writeLine("优惠：", "￥"
					+ OrderHelpUtils.formatTotal(printData.getPayDiscount()));
		}
		// Amount due is the summary price minus the discount, e.g. 3000 - 300 = 2700 goes to
		// formatTotal.
		writeLine(
				"应付：",
				"￥"
						+ OrderHelpUtils.formatTotal((printData.getSummaryPriceByFen() - printData
								.getPayDiscount())), 4);
		writeLine("已付：", "￥"
				+ OrderHelpUtils.formatTotal(printData.getPayAmount()), 4);
		if (printData.getRefundAmount() > 0.0) {
			writeLine("退款：", "￥"
					+ OrderHelpUtils.formatTotal(printData.getRefundAmount()), 4);
		}
		String payWay = CommonUtils.getPayWays(printData.getOrderPayWay());
		
		writePayWay(payWay);
		writeDividerLine("=");
		writeRemark();
		writeLine(Format.wrapString("本店地址：" + printData.getEntAddress(), usePaper,
				"", 3, printerType));
		writeLine("电话号码：" + printData.getEntPhone());
		writeDividerLine("-");
		writeLine("谢谢惠顾", 2, 3);
		writeEnter();
		writeEnter();
		writeEnter();
	}
	
	
	/**
	 * Writes the recipient block after a divider: the address or pickup time, then phone and name,
	 * each only when present.
	 */
	public void writeDeliveryMsg() {

		DeliveryInfo deliver = printData.getDeliveryInfo();
		// With no delivery info, or with both phone and name empty, nothing is written, not even
		// the divider.
		if (deliver == null
				|| (TextUtils.isEmpty(deliver.getPhone()) && TextUtils
						.isEmpty(deliver.getName()))) {
			return;
		}
		writeDividerLine("-");
		// 外送
		if(deliver.getDeliveryMethod() == 1){
			// When both address and house number are empty, an "异常" marker prints in place of the
			// address; otherwise the two are joined, with an empty part becoming "".
			if (TextUtils.isEmpty(deliver.getAddress())
					&& TextUtils.isEmpty(deliver.getHouseNumber())) {
				writeLine(Format.wrapString("配送地址:异常", usePaper, "",
						4, printerType), 1,
						4);
			} else {
				String deliveryAddress = "";
				String deliveryHouseNumber = "";
				if (TextUtils.isEmpty(deliver.getAddress())) {
					deliveryAddress = "";
				} else {
					deliveryAddress = deliver.getAddress();
				}
				if (TextUtils.isEmpty(deliver.getHouseNumber())) {
					deliveryHouseNumber = "";
				} else {
					deliveryHouseNumber = deliver.getHouseNumber();
				}
				if(printerType == 1){
					writeLine(Format.wrapString("配送地址:" + deliveryAddress + deliveryHouseNumber, usePaper,
							"", 4, printerType), 1,
							4);
				}else{
					writeLineNoEnterforDelivery("配送地址:", 1, 13);
					writeLine(Format.wrapString(deliveryAddress + deliveryHouseNumber, usePaper,
							"配送地址:", 4, 13, printerType,false), 4);
				}
			}
		//自提
		}else if(deliver.getDeliveryMethod() == 2){
			// substring(5, 16) keeps the 11 characters at indexes 5 to 15, so the pickup time
			// string must be at least 16 characters long.
			if(!TextUtils.isEmpty(deliver.getPrepDeliveryTime())){
				if(printerType == 1){
					writeLine(Format.wrapString("自提时间:" + deliver.getPrepDeliveryTime().substring(5, 16), usePaper, "",
							4, printerType),1, 4);
				}else{
					writeLineNoEnterforDelivery("自提时间:", 1, 13);
					writeLine(Format.wrapString(deliver.getPrepDeliveryTime().substring(5, 16),  usePaper, "自提时间:", 4, 13, printerType,false), 4);
				}
				
			}else{
				// An empty pickup time prints the "异常" marker instead.
				writeLine(Format.wrapString("自提时间:异常", usePaper, "",
						4, printerType), 1,
						4);
			}
		}
		
		
		if (!TextUtils.isEmpty(deliver.getPhone())) {
			if(printerType == 1){
				writeLine(Format.wrapString("电话:" + deliver.getPhone(), usePaper, "",
						4, printerType), 1,
						4);
			}else{
				writeLineNoEnterforDelivery("电话:", 1, 13);
				writeLine(Format.wrapString(deliver.getPhone(), usePaper, "电话:", 4, 13, printerType,false), 4);
			}
		}
		// The name gets "女士" appended for sex 2 and "先生" for sex 1; any other value prints the
		// name alone.
		if (!TextUtils.isEmpty(deliver.getName())) {
			String consignee = "收件人";
			if (!TextUtils.isEmpty(deliver.getName())) {
				consignee = deliver.getName();
				if (deliver.getSex() == 2) {
					consignee += "女士";
				} else if (deliver.getSex() == 1) {
					consignee += "先生";
				}
			}
			if(printerType == 1){
				writeLine(Format.wrapString("姓名:" + consignee, usePaper, "",
						4, printerType), 1, 4);
			}else{
				writeLineNoEnterforDelivery("姓名:", 1, 13);
				writeLine(Format.wrapString(consignee, usePaper, "姓名:", 4, 13, printerType,false), 4);
			}
		}
		
	}
	
	/**
	 * Joins the remark, serving info and note with single spaces, skipping any empty part, and
	 * prints them only when the joined text is not blank.
	 */
	private void writeRemark(){
		if (printData.getFirstOrder() == null) {
			return;
		}
		String remarkString = "";
		if(!TextUtils.isEmpty(printData.getFirstOrder().getRemark())){
			remarkString = printData.getFirstOrder().getRemark();
		}
		// When the remark itself is empty, the joined text starts with a space, which is why the
		// emptiness check below trims it first.
		if(!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())){
			remarkString = remarkString + " " + printData.getFirstOrder().getServingInfo();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getNote())){
			remarkString = remarkString + " " + printData.getFirstOrder().getNote();
		}
		
		if(!TextUtils.isEmpty(remarkString.trim())){
			if(printerType == 1){
				writeLine(Format.wrapString("备注:"+remarkString,usePaper,"",4,printerType));
			}else{
				writeLineNoEnterforDelivery("备注:", 1, 13);
				writeLine(Format.wrapString(remarkString, usePaper, "地址:", 4, 13, printerType,false), 4);
			}
			
			// The closing "=" divider is written only when a remark was printed, so with no remark
			// the address follows the divider formatContent already wrote.
			writeDividerLine("=");
			
		}
		
	}
	
	/*
	 * 显示支付类型   
	 * 
	 */
	private void writePayType(){
		
		// The payment-type block is written only when delivery info exists and getPayType() is 2.
		DeliveryInfo deliver = printData.getDeliveryInfo();
		if (deliver == null ||printData.getPayType() != 2) {
			return;
		} 
		// The divider is written before the delivery method is checked, so with a method other
		// than 1 or 2 only the divider appears.
		writeDividerLine("-");
		String str = "";
		
		// Method 1 gives cash on delivery and method 2 pay at the shop; str stays empty for other
		// methods, and the check below then skips the line.
		if(deliver.getDeliveryMethod() == 1){
			str = "货到付款";
		}else if (deliver.getDeliveryMethod() == 2) {
			str = "到店付款";
		}
		
		if((deliver.getDeliveryMethod() == 1) || deliver.getDeliveryMethod() == 2){
			if(printerType == 1){
				writeLine(Format.wrapString("支付方式:"+str,usePaper,"",4,printerType),1,4);
			}else{
				writeLineNoEnterforDelivery("支付方式:", 1, 13);
				writeLine(Format.wrapString(str,  usePaper, "支付方式:", 4, 13, printerType,false), 4);
			}
		}
	}
    
}
