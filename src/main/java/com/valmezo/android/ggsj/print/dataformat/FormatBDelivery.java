/*
 * Builds the delivery or pickup ticket: a method heading, the order number and full creation time,
 * the combined remark, the dishes grouped by classification with added dishes in a separate block,
 * and a terminal footer. formatContent calls writeRemark before writeDishField, so the remark
 * appears above the dishes, and init must have set the column widths first. Unlike the kitchen
 * ticket, the remark and order lines use fixed font values and do not depend on fontSize.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormatBDelivery extends BaseFormat {

	/**菜式名称一列的宽度*/
	private int dishItem_width = 0;
	/**菜式数量一列的宽度*/
	private int dishNum_width = 0;
	
	private int printerType = 0;
	
	/**
	 * Passes printerType 0 to the base class, so the non-1 branches are used.
	 */
	public FormatBDelivery(int usePaper, int fontSize, PrintData printData) {
		super(usePaper, fontSize, printData, 0);
		init();
	}
	
	public FormatBDelivery(int usePaper, int fontSize, PrintData printData, int printerType) {
		super(usePaper, fontSize, printData, printerType);
		this.printerType = printerType;
		init();
	}
	
	/**
	 * Same width table as the kitchen ticket: for each supported paper the two widths add up to
	 * the paper's column count, and any other usePaper leaves both at 0.
	 */
	private void init() {
		if (usePaper == 32) {
			dishItem_width = 26;
			dishNum_width = 6;
			if (fontSize == 4) {
				dishItem_width = 24;
				dishNum_width = 8;
			}
		} else if (usePaper == 48) {
			dishItem_width = 40;
			dishNum_width = 8;
			if (fontSize == 4) {
				dishItem_width = 32;
				dishNum_width = 16;
			}
		} else if (usePaper == 42) {
			dishItem_width = 34;
			dishNum_width = 8;
			if (fontSize == 4) {
				dishItem_width = 26;
				dishNum_width = 16;
			}
		}
	}
	
	public void writeColumnName() {
		writeLine(fillSpaceByPos("项目", 1, dishItem_width)
				+ fillSpaceByPos("数量", 3, dishNum_width));
	}

	public void writeDishField() {
		//正餐菜品
		if (printData.getFirstOrder() != null) {
			// Groups dishes by classification in order of first appearance after sorting, so the
			// order of sections follows the comparator.
			Map<String,List<DishDetail>> dishMap = new LinkedHashMap<String,List<DishDetail>>();
			List<DishDetail> dishList=CommonUtils.splitMealCombo(printData.getFirstOrder().getOrderDishList());
			Collections.sort(dishList, new PrintComparatorSortClassification());
			for (DishDetail dishDetail : dishList) {
				if(dishMap.size()==0){
					List<DishDetail> list=new ArrayList<DishDetail>();
					list.add(dishDetail);
					dishMap.put(dishDetail.getClassificationName(), list);
				}else{
					if(dishMap.keySet().contains(dishDetail.getClassificationName())){
						dishMap.get(dishDetail.getClassificationName()).add(dishDetail);
					}else{
						List<DishDetail> list=new ArrayList<DishDetail>();
						list.add(dishDetail);
						dishMap.put(dishDetail.getClassificationName(), list);
					}
				}
			}
			Set<String> keySet = dishMap.keySet();
			for (String classificationName : keySet) {
				// No emptiness check here, so every group gets a heading line, including one whose
				// classification name is empty.
				writeLine("=="+classificationName+"==", 2, 3);
				List<DishDetail> dishList2 = dishMap.get(classificationName);
				dishList2=CommonUtils.sortByDishGroupAndDish(dishList2);
				for (DishDetail dish : dishList2) {
					writeDish(dish,dishItem_width,dishNum_width);
				}
			}
		}
		//加菜
		if ((printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0)) {
			// The 加菜 label and both dividers are printed whenever the add-order list is non-empty,
			// without checking the first order's dishes.
			writeDividerLine("-");
			writeLine("加菜", 1, 3);
			writeDividerLine("-");
			List<DishDetail> addOrderList = new ArrayList<DishDetail>();
			// All add orders are merged into one list and combos are split, so the added dishes
			// form one grouped block.
			List<DishDetail> dishList=CommonUtils.splitMealCombo(CommonUtils.mergeAddOrderDish(printData.getAddOrderList(),false));
			Collections.sort(dishList, new PrintComparatorSortClassification());
			Map<String,List<DishDetail>> dishMap = new LinkedHashMap<String,List<DishDetail>>();
			for (DishDetail dishDetail : dishList) {
				if(dishMap.size()==0){
					List<DishDetail> list=new ArrayList<DishDetail>();
					list.add(dishDetail);
					dishMap.put(dishDetail.getClassificationName(), list);
				}else{
					if(dishMap.keySet().contains(dishDetail.getClassificationName())){
						dishMap.get(dishDetail.getClassificationName()).add(dishDetail);
					}else{
						List<DishDetail> list=new ArrayList<DishDetail>();
						list.add(dishDetail);
						dishMap.put(dishDetail.getClassificationName(), list);
					}
				}
			}
			Set<String> keySet = dishMap.keySet();
			for (String classificationName : keySet) {
				writeLine("=="+classificationName+"==", 2, 3);
				List<DishDetail> dishList2 = dishMap.get(classificationName);
				dishList2=CommonUtils.sortByDishGroupAndDish(dishList2);
				for (DishDetail dish : dishList2) {
					writeDish(dish,dishItem_width,dishNum_width);
				}
			}
		}
	}

	@Override
	public void formatContent() {
		//订单id
		String orderId = printData.getOrderId();
		// Only methods 1 and 2 print a heading; any other value, or no delivery info, prints none.
		if(printData.getDeliveryInfo() != null && printData.getDeliveryInfo().getDeliveryMethod() == 1){
			writeLine("外送", 1,  4);
		}else if(printData.getDeliveryInfo() != null && printData.getDeliveryInfo().getDeliveryMethod() == 2){
			writeLine("自提", 1,  4);
		}
		
		writeEnter();
		// The order number is the only line here printed with alignment argument 2 and font 4.
		writeLine("订单号：" + printData.getOrderNo(), 2,  4);
		writeEnter();
		// Characters 0 through 15 keep both the date and the HH:mm part of a yyyy-MM-dd HH:mm:ss
		// value; shorter strings throw StringIndexOutOfBoundsException.
		writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(0, 16), 1, 3);

		//备注：
		writeRemark();
		writeDividerLine("=");
		writeDishField();
		writeDividerLine("=");
		if(printerType == 1){
			writeLine("印单："+"智能POS终端", 1, 3);
		}else{
			writeLine("印单：" + PrintUtils.getTerminalName(), 1, 3);
		}
		if(usePaper == 48){
			//48列纸张末尾多留三个空行
			writeEnter();
			writeEnter();
			writeEnter();
		}
		// Every paper gets these three blank lines, so 48-column paper ends with six in total.
		writeEnter();
		writeEnter();
		writeEnter();
	}
		
	/**
	 * 备注：
	 */
	private void writeRemark() {
      //打印备注时将备注，服务，订单备注拼在一起打印
		String note = "";
		// Requires a non-null first order, as formatContent already does.
		if (!TextUtils.isEmpty(printData.getFirstOrder().getRemark())) {
			note = printData.getFirstOrder().getRemark();
		}

		if (!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())) {
			String temp = TextUtils.isEmpty(note) ? "" : note + " ";
			note = temp + printData.getFirstOrder().getServingInfo();
		}
		if (!TextUtils.isEmpty(printData.getFirstOrder().getNote())) {
			String temp = TextUtils.isEmpty(note) ? "" : note + " ";
			note = temp + printData.getFirstOrder().getNote();
		}

		// Only a note with visible text prints a divider and label.
		if (!TextUtils.isEmpty(note.trim())) {
			writeDividerLine("-");
			// The note text is always wrapped and written with font value 4, whatever fontSize is;
			// printerType 1 wraps the label together with the text, while the other branch passes
			// the label as the prefix argument.
			if (printerType == 1) {
				note=Format.wrapString("备注:"+note, usePaper, "",4,printerType);
				writeLine(note, 1, 4);
			}else{
				writeLineNoEnterforDelivery("备注:", 1, 13);
				note=Format.wrapString(note, usePaper, "备注:",4,13,printerType,false);
				writeLine(note, 4);
			}
		}
	}
}
