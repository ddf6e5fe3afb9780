/*
 * Lays out a dine-in receipt on a character-width paper: shop name, order number and table, order
 * time and order source, then a three-column dish table, payment totals, payment channel and shop
 * contact details. formatContent drives the whole layout top to bottom through BaseFormat's
 * writing helpers. writeDishField prints the first order's dishes, then the merged add-on dishes,
 * each grouped by dish group with weighable dishes held back to the end of their section. Column
 * widths are fixed once in the constructors by init, so they must be set before any writing.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortDish;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortGroup;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印数据格式 D
 * 
 */
public class FormatD extends BaseFormat {
	/**
	 * Widths of the item, quantity and amount columns in characters; init picks them so they add
	 * up to the paper width, and they stay 0 for any paper width other than 32, 42 or 48.
	 */
	private int dishItem_width = 0;
	private int dishAmount_width = 0;
	private int dishSumPrice_width = 0;
	/**
	 * Kept here so the Format.wrapString calls in formatContent receive the same printer type that
	 * was passed to the superclass; the three-argument constructor leaves it at 0.
	 */
	private int printerType = 0;

	public FormatD(int usePaper, int fontSize, PrintData printData) {
		super(usePaper, fontSize, printData,0);
		init();
		
	}
	public FormatD(int usePaper, int fontSize, PrintData printData,int printerType) {
		super(usePaper, fontSize, printData,printerType);
		this.printerType = printerType;
		init();
	}
	
	/**
	 * For example usePaper 48 gives 32+8+8 = 48, and with fontSize 4 it gives 24+8+16 = 48; at
	 * that font size the item column shrinks and the amount column grows.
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
		}
		else if(usePaper == 42) {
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
	
	/**
	 * The header uses the same three widths as writeDish, so the column titles line up with the
	 * dish rows below them.
	 */
	public void writeColumnName() {
		writeLine(fillSpaceByPos("项目", 1, dishItem_width)
				+ fillSpaceByPos("数量", 3, dishAmount_width)
				+ fillSpaceByPos("金额", 3, dishSumPrice_width));
	}

	/**
	 * Dishes are printed in two sections, the first order and then the add-on orders, and each
	 * section keeps its own list of weighable dishes so those print at the end of their own
	 * section.
	 */
	public void writeDishField() {

		List<DishDetail> weighableDishes = new ArrayList<DishDetail>();
		List<DishDetail> weighableAddDishes = new ArrayList<DishDetail>();

		if (printData.getFirstOrder() != null
				&& printData.getFirstOrder().getOrderDishList() != null) {
			/**
			 * 原始订单的菜品,要要根据分组名称进行分类
			 */
			Map<String, List<DishDetail>> dishDetailMap = new LinkedHashMap<String, List<DishDetail>>();

			// Collections.sort works in place on the list returned by getOrderDishList.
			List<DishDetail> orderList = printData.getFirstOrder().getOrderDishList();
			// 按分组排序
			Collections.sort(orderList, new PrintComparatorSortGroup());

			// The LinkedHashMap keeps group names in first-seen order, so after the group sort the
			// groups print in the comparator's order; both branches that create a new list do the
			// same thing.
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
			// Weighable dishes (getWeighable() == 1) are taken out of the group list and queued;
			// all other dishes print right away, in the order PrintComparatorSortDish gives within
			// the group.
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
		// The add-on section prints only when there are add orders and
		// PrintUtils.calculateKitchenDataHasAddDish also returns true.
		if (printData.getAddOrderList() != null
				&& printData.getAddOrderList().size() > 0
				&& PrintUtils
						.calculateKitchenDataHasAddDish(printData)) {
			// The "加菜" heading and its dividers appear only when the first order has at least one
			// dish, so an order made entirely of add-ons prints with no heading.
			if (printData.getFirstOrder() != null
					&& printData.getFirstOrder().getOrderDishList() != null
					&& printData.getFirstOrder().getOrderDishList()
							.size() > 0) {
				writeDividerLine("-");
				writeLine("加菜");
				writeDividerLine("-");
			}
			List<DishDetail> newDishList = new ArrayList<DishDetail>();
			// The empty list made on the previous line is replaced at once by the merged list from
			// CommonUtils.mergeAddOrderDish.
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

	
	/**
	 * When the channel text is null or empty, neither the divider nor the line is written.
	 */
	private void writePayWay(String payWay) {
		if(!TextUtils.isEmpty(payWay)){
			writeDividerLine("-");
			String payWayString = "支付渠道:" + payWay;
			writeLine(payWayString, 3, 3);
		}
	}
	
	@Override
	public void formatContent() {
		writeLine(Format.wrapString(printData.getEntName(), usePaper, "",
				4, printerType), 2,
				4);
		writeEnter();
		writeLine(Format.wrapString("订单号：" + printData.getOrderNo() + " 桌号："
				+ OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()), usePaper, "",
				3, printerType));
		// A null first order or null time gives an empty string; a longer time string keeps only
		// its first 16 characters, so a 19-character value prints 16.
		String createTime = (printData.getFirstOrder() != null && printData
				.getFirstOrder().getCreateTime() != null) ? (printData
				.getFirstOrder().getCreateTime().length() > 16 ? printData
				.getFirstOrder().getCreateTime().substring(0, 16) : printData
				.getFirstOrder().getCreateTime())
				: "";
		writeLine("下单时间：" + createTime);
		// Operator "0" prints merchant-placed and "1" prints customer-placed; any other value
		// prints no order-source line.
		if(printData.getFirstOrder() != null && !TextUtils.isEmpty(printData.getFirstOrder().getOperator())){
			if("0".equals(printData.getFirstOrder().getOperator())){
				writeLine("下单方式：商家下单");
			}else if("1".equals(printData.getFirstOrder().getOperator())){
				writeLine("下单方式：顾客下单");
			}
		}

		writeDividerLine("=");
		writeColumnName();
		writeDividerLine("=");
		writeDishField();
		writeDividerLine("=");
		writeLine("合计：", "￥"
				+ OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()));
		// The discount line appears only when the discount is nonzero and is shown with a leading
		// minus sign.
		if (printData.getPayDiscount() != 0.0) {
			writeLine("优惠：", "￥-"
					+ OrderHelpUtils.formatTotal(printData.getPayDiscount()));
		}
		// The amount due is the summary price minus the discount, e.g. 5000 - 500 = 4500 is passed
		// to formatTotal.
		writeLine(
				"应付：",
				"￥"
						+ OrderHelpUtils.formatTotal((printData.getSummaryPriceByFen() - printData
								.getPayDiscount())), 4);
		writeLine("已付：", "￥"
				+ OrderHelpUtils.formatTotal(printData.getPayAmount()), 4);
		// The refund line prints only for a positive refund amount.
		if (printData.getRefundAmount() > 0.0) {
			writeLine("退款：", "￥"
					+ OrderHelpUtils.formatTotal(printData.getRefundAmount()), 4);
		}
		String payWay = CommonUtils.getPayWays(printData.getOrderPayWay());
		writePayWay(payWay);
		
		writeDividerLine("=");
		writeLine(Format.wrapString("本店地址：" + printData.getEntAddress(), usePaper,
				"", 3, printerType));
		writeLine("电话号码：" + printData.getEntPhone());
		writeDividerLine("-");
		writeLine("谢谢惠顾", 2, 3);
		writeEnter();
		writeEnter();
		writeEnter();
	}

}
