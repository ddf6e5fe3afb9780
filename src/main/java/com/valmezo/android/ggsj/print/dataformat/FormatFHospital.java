/*
 * Prints one ticket per unit of each dish, covering the first order and then its add-on
 * sub-orders. formatContent collects the dishes, splits meal combos and sorts them. It groups them
 * by classification name in first-seen order, then reorders each group with
 * sortByDishGroupAndDish. writeDishes turns a quantity of n into n calls of writeOrder, and
 * writeOrder prints one full ticket: a header, the order number, the dish, the merged remark, the
 * operator and the creation time. Every ticket except the one flagged last ends with
 * QNPrintCommand.getControlCommand(1), so the whole run has exactly one ticket without it.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 医院/小票加菜单模板
 */
public class FormatFHospital extends BaseFormat {
	
	/**
	 * Dish name column width handed to writeDish; stays 0 when usePaper is not 32, 42 or 48.
	 */
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	/**
	 * Read by writeRemark and writeOrder to choose layouts; the four-argument constructor fills it
	 * from dishDetailSeparateType, while the three-argument one leaves it 0.
	 */
	private int printerType = 0;

	public FormatFHospital(int printerType, int usePaper, PrintData printData) {
		super(printerType, usePaper, printData,0);
		init();
	}
	
	public FormatFHospital(int printerType, int usePaper, PrintData printData,int dishDetailSeparateType) {
		super(printerType, usePaper, printData, dishDetailSeparateType);
		this.printerType = dishDetailSeparateType;
		init();
	}
	
	/**
	 * For each paper width the name and quantity widths sum to that width, and fontSize 4 moves
	 * columns from name to quantity, e.g. on 48 columns 40+8 becomes 32+16. Any other paper width
	 * leaves both at 0.
	 */
	private void init(){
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
		// Joins remark, serving info and note with single spaces, skipping empty parts; remark
		// "A", no serving info and note "B" give "A B".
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
		// The trim check means a remark made only of spaces prints nothing, not even the divider.
		if (!TextUtils.isEmpty(remark.trim())) {
			writeDividerLine("-");
			// printerType 1 wraps label and text together in one call; other types print the label
			// without a line break, then wrap the text with the label passed to wrapString as the
			// prefix.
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
	 * Writes one complete ticket for a single dish; isAddOrder switches the header to the add-on
	 * style, and isLast suppresses the trailing control command.
	 */
	public void writeOrder(DishDetail dishDetail, boolean isAddOrder, boolean isLast) {//isAddOrder判断是否是加菜单子单
		if (!isAddOrder) {
			// Main-order tickets start with the meal time wrapped to the full paper width.
			writeLine(Format.wrapString(printData.getMealTime(), this.usePaper,"", 13,printerType),2, 13);
			writeLine("",3);
		} else {
			writeLine("加菜",13);
			writeLine("",3);
			// On 48 columns the add-on meal time is printed unwrapped. On 32 columns it is wrapped
			// to usePaper - 10 = 22 columns, the first piece is printed large, and the remaining
			// pieces are rejoined and rewrapped to full width in style 3. On 42 columns no meal
			// time follows the banner.
			if (usePaper == 48) {
				writeLine(printData.getMealTime(),2,13);
			} else if (this.usePaper == 32) {
				
				String[] contentArray = Format.wrapString(printData.getMealTime(), this.usePaper - 10,"", 13,printerType).split("\n");
				writeLine(contentArray[0],2,13);
				if (contentArray.length > 1) {
					String tempContent = "";
					for (int i = 1; i < contentArray.length; i ++) {
						tempContent = tempContent + contentArray[i];
					}
					writeLine(Format.wrapString(tempContent, this.usePaper,"",13,printerType),2,3);
				}
			}
		}
		writeEnter();
		//订单号
		if (this.usePaper == 32) {
			// The order number fits on one line when fontSize is 3 or printerType is 1; otherwise
			// the label is printed first and the number is wrapped after it.
			if(fontSize == 3 || this.printerType == 1) {//一行打印
				writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
			} else {
				writeLineNoEnterforDelivery("订单号：",1, 13);
				writeLine(Format.wrapString(printData.getOrderNo(), this.usePaper,"订单号：", 4,13,printerType,false),4);
			}
		} else if (this.usePaper == 48 || this.usePaper == 42){
			if (this.printerType == 1 || fontSize == 3) {//一行
				writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
			} else {
				writeLineNoEnterforDelivery("订单号：",1, 13);
				writeLine(Format.wrapString(printData.getOrderNo(), this.usePaper,"订单号：", 4,13,printerType,false),4);
			}
		}
		
		writeDividerLine("=");
		//菜品信息
		writeDish(dishDetail, dishItem_width, dishNum_width);
		//备注信息
		writeRemark();
		writeDividerLine("=");
		if (!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())) {
			writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(),1,3);
		}
		// Keeps at most the first 16 characters; a shorter string prints whole, which avoids
		// substring throwing. A null createTime would fail at length().
		String createTime = printData.getFirstOrder().getCreateTime();
		if (createTime.length() >= 16) {
			writeLine("下单日期：" + printData.getFirstOrder().getCreateTime().substring(0, 16), 1, 3);
		} else {
			writeLine("下单日期：" + printData.getFirstOrder().getCreateTime(), 1, 3);
		}
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		// The separator command goes only between tickets, never after the final one.
		if (!isLast) {
			add(QNPrintCommand.getControlCommand(1));
		}
		
	}
	
	/**
	 * A dish with num 3 becomes three tickets, each with num set to 1, and only the third one
	 * passes isLast on. setNum changes the object it receives, so callers hand in copies.
	 */
	private void writeDishes(DishDetail dishDetail, boolean isAddOrder, boolean isLast) {//isAddOrder表示是否是加菜单子单
		if (dishDetail.getNum() > 1) {
			int dishNum = dishDetail.getNum();
			for (int i = 0; i < dishNum; i++) {
				dishDetail.setNum(1);
				if (i != dishNum - 1) {
					writeOrder(dishDetail, isAddOrder,false);
				} else {
					writeOrder(dishDetail, isAddOrder, isLast);
				}
			}
		} else {
			writeOrder(dishDetail,isAddOrder, isLast);
		}
		
	}
	
	@Override
	public void formatContent() {
		
		List<DishDetail> firstDishList = new ArrayList<DishDetail>();
		List<DishDetail> firstOrderSort = new ArrayList<DishDetail>();
		List<DishDetail> addDishList = new ArrayList<DishDetail>();
		List<DishDetail> addOrderSort = new ArrayList<DishDetail>();
		
		// With no first order, only add-on dishes are collected here.
		if (printData.getFirstOrder() != null) {
			firstDishList.addAll(printData.getFirstOrder().getOrderDishList());
		}
		
		if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0) {
			for (SubOrderInfo subOrder : printData.getAddOrderList()) {
				// Sub-orders for which CommonUtils.getIsNotWeighDish returns true contribute no
				// dishes.
				if(CommonUtils.getIsNotWeighDish(subOrder)) {
					continue;
				}
				addDishList.addAll(subOrder.getOrderDishList());
			}
		}
		
		// After combos are split and the list is sorted, the LinkedHashMap keeps each
		// classification in the order it first appears.
		firstDishList = CommonUtils.splitMealCombo(firstDishList);//拆解套餐
		Collections.sort(firstDishList, new PrintComparatorSortClassification());//菜品分类排序
		//菜品分类
		LinkedHashMap<String,List<DishDetail>> classDishOfFirst = new LinkedHashMap<String,List<DishDetail>>();
		// Appends each dish to its classification's list; the size() == 0 branch does the same as
		// the branch for a new key.
		for (DishDetail dishDetail: firstDishList) {
			if (classDishOfFirst.size() == 0) {
				List<DishDetail> dishList = new ArrayList<DishDetail>();
				dishList.add(dishDetail);
				classDishOfFirst.put(dishDetail.getClassificationName(), dishList);
			} else {
				if(classDishOfFirst.keySet().contains(dishDetail.getClassificationName())) {
					List<DishDetail> dishList = classDishOfFirst.get(dishDetail.getClassificationName());
					dishList.add(dishDetail);
				} else {
					List<DishDetail> dishList = new ArrayList<DishDetail>();
					dishList.add(dishDetail);
					classDishOfFirst.put(dishDetail.getClassificationName(),dishList);
				}
			}
		}
		//菜品分组，商品排序
		Iterator<String> firstIterator = classDishOfFirst.keySet().iterator();
		while(firstIterator.hasNext()) {
			String className = firstIterator.next();
			firstOrderSort.addAll(CommonUtils.sortByDishGroupAndDish(classDishOfFirst.get(className)));
		}
		
		// The add-on dishes go through the same split, sort, group and reorder steps, kept
		// separate so that they print after the main-order dishes.
		addDishList = CommonUtils.splitMealCombo(addDishList);//拆解套餐
		Collections.sort(addDishList, new PrintComparatorSortClassification());//菜品分类排序
		//菜品分类
		LinkedHashMap<String,List<DishDetail>> classDishOfAdd = new LinkedHashMap<String,List<DishDetail>>();
		for (DishDetail dishDetail: addDishList) {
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
		
		// The last main-order dish counts as last only when there are no add-on dishes.
		// writeDishes rewrites num, so it gets the result of copyDishDetial rather than the list
		// element.
		for (int i = 0; i < firstOrderSort.size(); i++) {
			if (i == firstOrderSort.size() - 1 && addOrderSort != null && addOrderSort.size() == 0) {
				writeDishes(firstOrderSort.get(i).copyDishDetial(), false, true);
			} else {
				writeDishes(firstOrderSort.get(i).copyDishDetial(), false,false);
			}
		}
		
		// Add-on dishes print with isAddOrder true, and the final one closes the whole run.
		for (int j = 0; j < addOrderSort.size(); j++) {
			DishDetail dishDetail = addOrderSort.get(j);
			//写加菜子订单时isAddOrder参数为true
			if (j == addOrderSort.size() - 1) {
				writeDishes(dishDetail.copyDishDetial(), true,true);
			} else {
				writeDishes(dishDetail.copyDishDetial(), true,false);
			}
			
		}
		
	}

}
