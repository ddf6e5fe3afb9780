/*
 * Prints kitchen tickets for add-on sub-order dishes only, one ticket per entry of the prepared
 * list. formatContent gathers every sub-order's dishes. When mIsOneDishOnePaper is set it merges
 * them with mergeDishForPrintKitchenOneDish; otherwise it splits them by quantity after the combos
 * are split. It then sorts the list, groups it by classification in first-seen order and reorders
 * each group with sortByDishGroupAndDish. writeOrder prints the add-on banner, desk, order number,
 * time, the dish, the first order's remark, terminal, operator and date. A control command follows
 * every ticket except the last.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 厨要菜打印模板
 */
public class FormatG extends BaseFormat {
	
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	/**
	 * When true, dishes are merged before combo splitting and are not split by quantity.
	 */
	private boolean mIsOneDishOnePaper;

	public FormatG(int printerType, int usePaper, PrintData printData, int dishDetailSeparateType, boolean isOneDishOnePaper) {
		super(printerType, usePaper, printData, dishDetailSeparateType);
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}
	
	public FormatG(int printerType, int usePaper, PrintData printData, boolean isOneDishOnePaper) {
		super(printerType, usePaper, printData,0);
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}
	
	/**
	 * Same width table as the other ticket templates: on each paper the two widths sum to the
	 * paper width, and fontSize 4 widens the quantity column.
	 */
	private void init() {
		if (this.usePaper == 32) {
			this.dishItem_width = 26;
			this.dishNum_width = 6;
			if (this.fontSize == 4) {
				this.dishItem_width = 24;
				this.dishNum_width = 8;
			}
		} else if (this.usePaper == 48) {
			this.dishItem_width = 40;
			this.dishNum_width = 8;
			if (this.fontSize == 4) {
				this.dishItem_width = 32;
				this.dishNum_width = 16;
			}
		}else if (this.usePaper == 42) {
			this.dishItem_width = 34;
			this.dishNum_width = 8;
			if (this.fontSize == 4) {
				this.dishItem_width = 26;
				this.dishNum_width = 16;
			}
		}
	}
	
	/**
	 * 备注信息
	 * <p/>
	 * 把送餐信息以及顾客备注信息拼接起来
	 */
	private void writeRemark() {
		// Joins the first order's remark, serving info and note with single spaces, skipping empty
		// parts; whitespace-only text prints nothing.
		String remark = "";
		if (!TextUtils.isEmpty(printData.getFirstOrder().getRemark())) {
			remark = printData.getFirstOrder().getRemark();
		}
		if (!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())) {
			remark = (TextUtils.isEmpty(remark) ? "" : remark + " ") + printData.getFirstOrder().getServingInfo();
		}
		if (!TextUtils.isEmpty(printData.getFirstOrder().getNote())) {
			remark = (TextUtils.isEmpty(remark) ? "" : remark + " ") + printData.getFirstOrder().getNote();
		}
		if (!TextUtils.isEmpty(remark.trim())) {
			writeDividerLine("-");
			if(this.printerType == 1) {
				writeLine(Format.wrapString("备注:" + remark, this.usePaper,"", fontSize,printerType), 1, 4);
			} else {
				if(this.fontSize == 3) {
					writeLineNoEnterforDelivery("备注:", 1, fontSize);
					writeLine(Format.wrapString(remark, this.usePaper,"备注:",fontSize, fontSize,printerType,false), fontSize);
				} else {
					writeLineNoEnterforDelivery("备注:", 1, 13);
					writeLine(Format.wrapString(remark, this.usePaper,"备注:",fontSize, 13,printerType,false), fontSize);
				}
			} 
		}
	} 
	
	/**
	 * createTime must be at least 16 characters long: substring(11,16) takes characters 11 to 15
	 * for the time, and substring(0,10) takes the first ten for the date. A shorter string throws
	 * StringIndexOutOfBoundsException.
	 */
	public void writeOrder(DishDetail dishDetail, boolean isLast) {
		writeLine("加菜",13);
		writeLine("",3);
		//餐台
		writeLine(OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()),2, 13);
		//订单号，下单时间
		if (this.usePaper == 32) {
			if(fontSize == 3 || this.printerType == 1) {
				writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
				writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(11,16),1,fontSize);
			} else {
				writeLineNoEnterforDelivery("订单号：",1, 13);
				writeLine(Format.wrapString(printData.getOrderNo(), this.usePaper,"订单号：", 4,13,printerType,false),4);
				writeLineNoEnterforDelivery("下单时间：",1, 13);
				writeLine(Format.wrapString(printData.getFirstOrder().getCreateTime().substring(11,16), this.usePaper,"下单时间：", 4,13,printerType,false),4);
			}
		} else if (this.usePaper == 48){
			if (this.printerType == 1 || fontSize == 3) {//一行
				writeLine("订单号：" + printData.getOrderNo() + "  下单时间：" + printData.getFirstOrder().getCreateTime().substring(11,16),1, fontSize);
			} else {
				writeLineNoEnterforDelivery("订单号：",1, 13);
				// Four pieces are written without line breaks, and the trailing "\n" on the time
				// ends the line.
				writeLineNoEnterforDelivery(printData.getOrderNo() + " ",1, 4);
				writeLineNoEnterforDelivery("下单时间：",1, 13);
				writeLineNoEnterforDelivery(printData.getFirstOrder().getCreateTime().substring(11,16) + "\n",1, 4);
			}
		}
		
		writeDividerLine("=");
		//菜品信息
		writeDish(dishDetail, dishItem_width, dishNum_width);
		//备注信息
		writeRemark();
		writeDividerLine("=");
		// printerType 1 prints a fixed terminal label instead of PrintUtils.getTerminalName().
		if (this.printerType == 1) {
			writeLine("印单：智能POS终端",1,3);
		} else {
			writeLine("印单：" +PrintUtils.getTerminalName(),1,3);
		}
		if (!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())) {
			writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(),1,3);
		}
		writeLine("下单日期：" + printData.getFirstOrder().getCreateTime().substring(0, 10),1,3);
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		if (!isLast) {
			add(QNPrintCommand.getControlCommand(1));
		}
	}
	
	/**
	 * No quantity expansion happens here; formatContent already applied splitDishByNum when
	 * needed.
	 */
	private void writeDishes(DishDetail dishDetail, boolean isLast) {
		writeOrder(dishDetail, isLast);
	}
	
	@Override
	public void formatContent() {
		
		List<DishDetail> addDishList = new ArrayList<DishDetail>();
		List<DishDetail> addOrderSort = new ArrayList<DishDetail>();
		
		if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0) {
			for (SubOrderInfo subOrder : printData.getAddOrderList()) {
				addDishList.addAll(subOrder.getOrderDishList());
			}
		}
		
		// With one dish per paper, dishes are merged first; otherwise the list passes through
		// unchanged.
		List<DishDetail> splitDataForKitchen = mIsOneDishOnePaper ? CommonUtils.mergeDishForPrintKitchenOneDish(addDishList) : addDishList;
		
		splitDataForKitchen = CommonUtils.splitMealComboOneByOne(splitDataForKitchen);
		
		// Splitting by quantity runs after combo splitting, so each unit of a split combo part
		// becomes its own entry.
		if (!mIsOneDishOnePaper) {
			splitDataForKitchen = CommonUtils.splitDishByNum(splitDataForKitchen);
		}
		Collections.sort(splitDataForKitchen, new PrintComparatorSortClassification());//菜品分类排序
		//菜品分类
		LinkedHashMap<String,List<DishDetail>> classDishOfAdd = new LinkedHashMap<String,List<DishDetail>>();
		// Groups the sorted entries by classification name, keeping the order in which each name
		// first appears.
		for (DishDetail dishDetail: splitDataForKitchen) {
			if (classDishOfAdd.size() == 0) {
				List<DishDetail> dishList = new ArrayList<DishDetail>();
				dishList.add(dishDetail);
				classDishOfAdd.put(dishDetail.getClassificationName(), dishList);
			} else {
				if(classDishOfAdd.keySet().contains(dishDetail.getClassificationName())) {
					List<DishDetail> dishList = classDishOfAdd.get(dishDetail.getClassificationName());
					dishList.add(dishDetail);
				} else {
					List<DishDetail> dishList = new ArrayList<DishDetail>();
					dishList.add(dishDetail);
					classDishOfAdd.put(dishDetail.getClassificationName(),dishList);
				}
			}
		} 
		//菜品分组，商品排序
		Iterator<String> addIterator = classDishOfAdd.keySet().iterator();
		while(addIterator.hasNext()) {
			String className = addIterator.next();
			addOrderSort.addAll(CommonUtils.sortByDishGroupAndDish(classDishOfAdd.get(className)));
		}
		
		// Entries are passed as listed, without copyDishDetial; only the final entry omits the
		// control command.
		for (int j = 0; j < addOrderSort.size(); j++) {
			DishDetail dishDetail = addOrderSort.get(j);
			if (j == addOrderSort.size() - 1) {
				writeDishes(dishDetail, true);
			} else {
				writeDishes(dishDetail, false);
			}
		}
	}
}
