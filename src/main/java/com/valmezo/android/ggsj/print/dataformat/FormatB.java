/*
 * Lays out a kitchen ticket for an order: the desk heading, order number and time, the first
 * order's dishes grouped by classification, any added dishes, a combined remark, then a footer
 * with terminal, operator and order date. formatContent drives the whole sequence, and the other
 * methods only write through the BaseFormat helpers. init must run before any dish rows are
 * written, because it fills in the two column widths that writeColumnName and writeDish rely on.
 * The printerType field and fontSize decide which wrapping and label style each block uses.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormatB extends BaseFormat {

	/**菜式名称一列的宽度*/
	private int dishItem_width = 0;
	/**菜式数量一列的宽度*/
	private int dishNum_width = 0;
	
	/**
	 * Kept separately from the value handed to super; the three-argument constructor leaves it 0,
	 * and formatContent and writeRemark branch on whether it equals 1.
	 */
	private int printerType = 0;
	
	/**
	 * Passes printerType 0 to the base class, so this ticket takes the non-1 branches throughout.
	 */
	public FormatB(int usePaper, int fontSize, PrintData printData) {
		super(usePaper, fontSize, printData, 0);
		init();
	}
	
	public FormatB(int usePaper, int fontSize, PrintData printData, int printerType) {
		super(usePaper, fontSize, printData, printerType);
		this.printerType = printerType;
		init();
	}
	
	/**
	 * Each paper/font pair splits the full line between the two columns, for example 26+6 and 24+8
	 * for 32, 40+8 and 32+16 for 48, and 34+8 and 26+16 for 42; any other usePaper leaves both
	 * widths at 0.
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
	
	/**
	 * Uses the same widths as writeDish, so the header labels line up with the dish rows below
	 * them.
	 */
	public void writeColumnName() {
		writeLine(fillSpaceByPos("项目", 1, dishItem_width)
				+ fillSpaceByPos("数量", 3, dishNum_width));
	}

	public void writeDishField() {
		//正餐菜品
		if (printData.getFirstOrder() != null) {
			// The LinkedHashMap keeps classifications in the order they are first met in the
			// sorted list: a sorted sequence A, B, A gives {A:[1st,3rd], B:[2nd]}, which prints as
			// A's heading and dishes, then B's.
			Map<String,List<DishDetail>> dishMap = new LinkedHashMap<String,List<DishDetail>>();
			// Combos are split before sorting, so their parts are grouped and sorted like ordinary
			// dishes.
			List<DishDetail> dishList=CommonUtils.splitMealCombo(printData.getFirstOrder().getOrderDishList());
			Collections.sort(dishList, new PrintComparatorSortClassification());
			for (DishDetail dishDetail : dishList) {
				// The empty-map branch does the same as the new-key branch below, so each
				// classification gets a fresh list the first time it appears.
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
				// An empty or null classification name suppresses only the heading; its dishes are
				// still printed.
				if(!TextUtils.isEmpty(classificationName)){
					writeLine("=="+classificationName+"==", 2, 3);
				}
				List<DishDetail> dishList2 = dishMap.get(classificationName);
				// Grouping fixes which section a dish falls in, and this call only reorders dishes
				// inside that section.
				dishList2=CommonUtils.sortByDishGroupAndDish(dishList2);
				for (DishDetail dish : dishList2) {
					writeDish(dish,dishItem_width,dishNum_width);
				}
			}
		}
		//加菜
		if ((printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0)) {
			// Added dishes appear only when PrintUtils confirms there are some to print, not
			// merely when add orders exist.
			if(PrintUtils.calculateKitchenDataHasAddDish(printData)){
				//有普通菜品的情况
				if(printData.getFirstOrder()!=null&&printData.getFirstOrder().getOrderDishList()!=null&&printData.getFirstOrder().getOrderDishList().size()>0){
					writeDividerLine("-");//有过菜品的话分割线加菜标签才出现
					writeLine("加菜", 1, 3);
					writeDividerLine("-");
				}else{
					if(printData.isHaveDishBeforeFilterDish()){
						writeLine("加菜", 1, 3);
						writeDividerLine("-");
					}
				}
				List<DishDetail> addOrderList = new ArrayList<DishDetail>();
				// All add orders are merged into one list before combo splitting, so the added
				// section is grouped as a single block rather than once per add order.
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
					if(!TextUtils.isEmpty(classificationName)){
						writeLine("=="+classificationName+"==", 2, 3);
					}
					List<DishDetail> dishList2 = dishMap.get(classificationName);
					dishList2=CommonUtils.sortByDishGroupAndDish(dishList2);
					for (DishDetail dish : dishList2) {
						writeDish(dish,dishItem_width,dishNum_width);
					}
				}
			}
		}
	}

	/**
	 * 备注：
	 */
	private void writeRemark() {
      //打印备注时将备注，服务，订单备注拼在一起打印
		String note = "";
		// Dereferences getFirstOrder without a null check, so callers need a first order.
		if (!TextUtils.isEmpty(printData.getFirstOrder().getRemark())) {
			note = printData.getFirstOrder().getRemark();
		}

		if (!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())) {
			// A single space is added only between non-empty parts: remark "a", empty serving info
			// and note "b" give "a b".
			String temp = TextUtils.isEmpty(note) ? "" : note + " ";
			note = temp + printData.getFirstOrder().getServingInfo();
		}
		if (!TextUtils.isEmpty(printData.getFirstOrder().getNote())) {
			String temp = TextUtils.isEmpty(note) ? "" : note + " ";
			note = temp + printData.getFirstOrder().getNote();
		}

		// A note that is only whitespace prints nothing, not even the divider.
		if (!TextUtils.isEmpty(note.trim())) {
			writeDividerLine("-");
			// printerType 1 wraps the label and text as one string; the other branches write the
			// label without ending the line and pass it to wrapString as the prefix argument.
			if (printerType == 1) {
				note=Format.wrapString("备注:"+note, usePaper, "",fontSize, printerType);
				writeLine(note, 1, fontSize);
			} else if (fontSize == 3) {
				writeLineNoEnterforDelivery("备注:", 1, fontSize);
				note=Format.wrapString(note, usePaper, "备注:",fontSize,fontSize,printerType,false);
				writeLine(note, fontSize);
			} else {
				writeLineNoEnterforDelivery("备注:", 1, 13);
				note=Format.wrapString(note, usePaper, "备注:",fontSize,13,printerType,false);
				writeLine(note, fontSize);
			}
		}
	}

	@Override
	public void formatContent() {
		
		//桌位类型、桌位号
		String desk = OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo());
		// Font argument 13 is hard-coded here regardless of fontSize.
		desk = Format.wrapString(desk, usePaper, "", 13,printerType);
		writeLine(desk, 2, 13);
		writeEnter();
		
		//订单号、下单时间
		if (usePaper == 32) {
			if(fontSize != 3 && printerType != 1){
				writeLineNoEnterforDelivery("订单号：", 1, 13);
				String orderNo = Format.wrapString(printData.getOrderNo(), usePaper, "订单号：",  4, 13,printerType,false);
				writeLine(orderNo, 4);
				writeLineNoEnterforDelivery("下单时间：", 1, 13);
				// Takes characters 11 through 15 of the creation time, which is the HH:mm part of
				// a yyyy-MM-dd HH:mm:ss value; a string shorter than 16 characters throws
				// StringIndexOutOfBoundsException.
				String orderTime = Format.wrapString(printData.getFirstOrder().getCreateTime().substring(11, 16), usePaper, "下单时间：", 4, 13,printerType,false);
				writeLine(orderTime, 4);
			}else{
				writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
				writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(11, 16), 1, fontSize);
			}
		} else if (usePaper == 48) {
			if(printerType != 1 && fontSize != 3){
				writeLineNoEnterforDelivery("订单号：",1, 13);
				writeLineNoEnterforDelivery(printData.getOrderNo()+" ", 1,4);
				writeLineNoEnterforDelivery("下单时间：",1, 13);
				// Both fields share one physical line, so the explicit newline after the time ends
				// it.
				writeLineNoEnterforDelivery(printData.getFirstOrder().getCreateTime().substring(11, 16)+"\n", 1,4);
			}else{
				writeLine("订单号：" + printData.getOrderNo() + "  下单时间：" + printData.getFirstOrder().getCreateTime().substring(11, 16), 1, fontSize);
			}
		}
		writeDividerLine("=");
		
		//菜品
		writeDishField();

		//备注
		writeRemark();
		writeDividerLine("=");
		// 印单终端
		if(printerType == 1){
			writeLine("印单："+"智能POS终端", 1, 3);
		}else{
			writeLine("印单：" + PrintUtils.getTerminalName(), 1, 3);
		}
		// 操作员
		if (!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())) {
				writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(), 1, 3);
			
		}
		//下单日期
		writeLine("下单日期：" + printData.getFirstOrder().getCreateTime().substring(0, 10), 1, 3);

			// These trailing blank lines are written on every paper size.
			writeEnter();
			writeEnter();
			writeEnter();
	}
}
