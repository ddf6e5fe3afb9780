/*
 * Prints kitchen tickets, one per dish entry, first for the order's first dishes and then for its
 * add dishes. formatContent collects the dishes and reshapes them through CommonUtils by merging,
 * combo splitting and quantity splitting, depending on mIsOneDishOnePaper. It then orders them by
 * classification, and by dish group and dish within each classification, and calls writeOrder once
 * per entry. writeOrder writes the desk, order number and time header, the single dish, the joined
 * remark and a footer. It appends control command 1 after every ticket except the last.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormatF extends BaseFormat {

	/**
	 * Item and quantity column widths. init makes them add up to usePaper, e.g. 26+6=32, or
	 * 26+16=42 at fontSize 4. Any other paper width leaves both at 0.
	 */
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	/**
	 * Set only by the five-argument constructor; the other constructor leaves it 0 and also passes
	 * 0 to the base class.
	 */
	private int printerType = 0;
	//是否一个菜一张小票
	private  boolean mIsOneDishOnePaper;
	
	public FormatF(int usePaper, int fontSize,PrintData printData,int printerType, boolean isOneDishOnePaper){
		super(usePaper,fontSize,printData,printerType);
		this.printerType = printerType;
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}

	public FormatF(int usePaper, int fontSize,PrintData printData, boolean isOneDishOnePaper){
		super(usePaper,fontSize,printData,0);
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}

	private void init(){
		if(usePaper == 32){
			dishItem_width = 26;
			dishNum_width = 6;
			if(fontSize == 4){
				dishItem_width = 24;
				dishNum_width = 8;
			}
		}else if(usePaper == 48){
			dishItem_width = 40;
			dishNum_width = 8;
			if(fontSize == 4){
				dishItem_width = 32;
				dishNum_width = 16;
			}
		}else if(usePaper == 42){
			dishItem_width = 34;
			dishNum_width = 8;
			if(fontSize == 4){
				dishItem_width = 26;
				dishNum_width = 16;
			}
		}
	}

	//写备注
	private void writeRemark(){
		// Joins the first order's remark, serving info and note with single spaces, skipping empty
		// parts. For example, remark "A", no serving info and note "B" give "A B".
		String remark = "";
		if(!TextUtils.isEmpty(printData.getFirstOrder().getRemark())){
			remark = printData.getFirstOrder().getRemark();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())){
			remark = (TextUtils.isEmpty(remark) ? "" : (remark + " ")) + printData.getFirstOrder().getServingInfo();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getNote())){
			remark = (TextUtils.isEmpty(remark) ? "" : (remark + " ")) + printData.getFirstOrder().getNote();
		}
		// A remark that is empty or only spaces prints nothing, not even the divider.
		if(!TextUtils.isEmpty(remark.trim())){
			writeDividerLine("-");
			// Printer type 1 wraps the label and the text together. Other printers write the label
			// without a line break and wrap only the text, passing the label as the prefix
			// argument, in font 13 unless fontSize is 3.
			if(printerType == 1){
				writeLine(Format.wrapString("备注:" + remark,usePaper,"",fontSize, printerType), 1, 4);
			}else{
				if(fontSize == 3){
					writeLineNoEnterforDelivery("备注:", 1, fontSize);
					writeLine(Format.wrapString(remark,usePaper,"备注:",fontSize, fontSize, printerType,false), fontSize);
				}else{
					writeLineNoEnterforDelivery("备注:", 1, 13);
					writeLine(Format.wrapString(remark,usePaper,"备注:",fontSize, 13, printerType,false), fontSize);
				}
				
			}
		}
	}

	/**
	 * Writes one complete ticket for one dish. isAdd selects the add-dish header, and lastDish
	 * false appends control command 1 after the ticket.
	 */
	public void writeOrder(DishDetail dish,boolean isAdd,boolean lastDish){
		if(!isAdd){
			// First-order tickets show the desk wrapped at full paper width in font 13.
			String strDesk = OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo());
			writeLine(Format.wrapString(strDesk, usePaper, "",13, printerType),2,13);

			writeLine("",3);
		}else{
			writeLine("加菜",13);
			writeLine("", 3);
			
			// Add-dish tickets print the desk only on 48 and 32 paper; 42 paper gets the heading
			// alone.
			if(usePaper==48){
				writeLine(OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()),2,13);
			}else if(usePaper==32){
				// On 32 paper the desk is wrapped to usePaper-10 = 22 columns. Its first line
				// prints in font 13, and any remaining lines are joined and rewrapped at the full
				// 32 columns in font 3.
				String desk=Format.wrapString(OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()), usePaper-10, "",13, printerType);
				String[] sdesk= desk.split("\n");
				writeLine(sdesk[0],2,13);
				if(sdesk.length>1){
					String otherDesk="";
					for(int i=1;i<sdesk.length;i++){
						otherDesk+=sdesk[i]; 
					}
					writeLine(Format.wrapString(otherDesk, usePaper, "",13, printerType),2,3);
				}
			}
			
			
		}
		writeEnter();
		// Order number and time are printed on 32 paper, and on one line on 42 and 48 paper.
		// Characters 11 to 15 of the creation time are used, so it needs at least 16 characters.
		if(usePaper == 32){
			if(fontSize == 3 || printerType == 1){
				writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
				writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(11, 16),1, fontSize);
			}else{
				// Other font sizes print each label in font 13 with no line break, then wrap the
				// value after it in font 4.
				writeLineNoEnterforDelivery("订单号：", 1, 13);
				writeLine(Format.wrapString(printData.getOrderNo(),usePaper,"订单号：",4, 13, printerType,false),4);
				writeLineNoEnterforDelivery("下单时间：", 1, 13);
				writeLine(Format.wrapString(printData.getFirstOrder().getCreateTime().substring(11, 16),usePaper,"下单时间：",4,13, printerType,false),4);
			}
		}else if(usePaper == 48 || usePaper == 42){
			if(printerType == 1 || fontSize == 3){
				writeLine("订单号：" + printData.getOrderNo() + "  下单时间：" + printData.getFirstOrder().getCreateTime().substring(11, 16), 1, fontSize);
			}else{
				writeLineNoEnterforDelivery("订单号：" ,1, 13);
				// On 42 and 48 paper the four pieces share one line; the newline appended to the
				// time ends it.
				writeLineNoEnterforDelivery(printData.getOrderNo() + " ",1,4);
				
				writeLineNoEnterforDelivery("下单时间：" ,1, 13);
				writeLineNoEnterforDelivery(printData.getFirstOrder().getCreateTime().substring(11, 16)+"\n",1, 4);
			}
		}
		writeDividerLine("=");
		writeDish(dish, dishItem_width,dishNum_width);
		writeRemark();
		writeDividerLine("=");
		// Printer type 1 prints a fixed terminal label; other printers ask PrintUtils for the
		// terminal name.
		if(printerType == 1){
			writeLine("印单：" + "智能POS终端", 1,3);
		}else{
			writeLine("印单：" + PrintUtils.getTerminalName(), 1,3);
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())){
			writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(), 1,3);
		}
		// Needs a creation time of at least 10 characters; the first 10 are printed as the date.
		writeLine("下单日期：" + printData.getFirstOrder().getCreateTime().substring(0, 10), 1,3);
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		// The control command goes between tickets, never after the last one.
		if(!lastDish){
			add(QNPrintCommand.getControlCommand(1));
		}
	}

	private void writeDishes(DishDetail diDetail,boolean isAdd,boolean islastDish){
		writeOrder(diDetail, isAdd, islastDish);
	}

	@Override
	public void formatContent() {
		// firstdishes and dishes hold the raw first-order and add-order dishes. firstOrders and
		// dis receive them reordered, and only these two lists are printed.
		List<DishDetail> firstdishes = new  ArrayList<DishDetail>();
		List<DishDetail> firstOrders = new ArrayList<DishDetail>();
		List<DishDetail> dishes = new  ArrayList<DishDetail>();
		List<DishDetail> dis = new ArrayList<DishDetail>();

		if(printData.getFirstOrder() != null){
			firstdishes.addAll(printData.getFirstOrder().getOrderDishList());
		}

		if(printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0){
			for(SubOrderInfo adDetail : printData.getAddOrderList()){
				// Add sub-orders for which getIsNotWeighDish returns true contribute no dishes.
				if(CommonUtils.getIsNotWeighDish(adDetail)){
					continue;
				}
				dishes.addAll(adDetail.getOrderDishList());
			}
		}

		// With one dish per ticket, entries are merged before combos are split. Otherwise combos
		// are split first and each entry is then split by quantity.
		if(mIsOneDishOnePaper){
			firstdishes = CommonUtils.mergeDishForPrintKitchenOneDish(firstdishes);
		}
		firstdishes = CommonUtils.splitMealComboOneByOne(firstdishes);
		if(!mIsOneDishOnePaper){
			firstdishes = CommonUtils.splitDishByNum(firstdishes);
		}
		Collections.sort(firstdishes,new PrintComparatorSortClassification());
		// Groups the sorted entries by classification name. LinkedHashMap keeps names in
		// first-seen order, so the classification sort survives, and each group is then reordered
		// by sortByDishGroupAndDish and appended. The empty-map branch does the same as the
		// new-key branch.
		Map<String,List<DishDetail>> firstdishesMap = new LinkedHashMap<String, List<DishDetail>>();
		for(DishDetail detail : firstdishes){
			if(firstdishesMap.size() == 0){
				List<DishDetail> dd = new ArrayList<DishDetail>();
				dd.add(detail);
				firstdishesMap.put(detail.getClassificationName(), dd);
			}else{
				if(firstdishesMap.keySet().contains(detail.getClassificationName())){
					firstdishesMap.get(detail.getClassificationName()).add(detail);
				}else{
					List<DishDetail> dd = new ArrayList<DishDetail>();
					dd.add(detail);
					firstdishesMap.put(detail.getClassificationName(), dd);
				}
			}
		}
		for(String ff : firstdishesMap.keySet()){
			List<DishDetail> firstClassDishes = firstdishesMap.get(ff);
			List<DishDetail> sortedFirstDishes = CommonUtils.sortByDishGroupAndDish(firstClassDishes);
			firstOrders.addAll(sortedFirstDishes);
		}

		//加菜
		if(mIsOneDishOnePaper){
			dishes = CommonUtils.mergeDishForPrintKitchenOneDish(dishes);
		}
		// Add dishes go through splitMealCombo, whereas first dishes went through
		// splitMealComboOneByOne.
		dishes = CommonUtils.splitMealCombo(dishes);
		if(!mIsOneDishOnePaper){
			dishes = CommonUtils.splitDishByNum(dishes);
		}
		Collections.sort(dishes,new PrintComparatorSortClassification());
		Map<String,List<DishDetail>> dishesMap = new LinkedHashMap<String, List<DishDetail>>();
		for(DishDetail detail : dishes){
			if(dishesMap.size() == 0){
				List<DishDetail> addDetail = new ArrayList<DishDetail>();
				addDetail.add(detail);
				dishesMap.put(detail.getClassificationName(), addDetail);
			}else{
				if(dishesMap.keySet().contains(detail.getClassificationName())){
					dishesMap.get(detail.getClassificationName()).add(detail);
				}else{
					List<DishDetail> addDetaill = new ArrayList<DishDetail>();
					addDetaill.add(detail);
					dishesMap.put(detail.getClassificationName(), addDetaill);
				}
			}
		}
		for(String des : dishesMap.keySet()){
			List<DishDetail> classDishes = dishesMap.get(des);
			List<DishDetail> sortedDishes=CommonUtils.sortByDishGroupAndDish(classDishes);
			dis.addAll(sortedDishes);
		}

		// The last first-order ticket is marked last only when there are no add dishes; otherwise
		// the last add-dish ticket is. Each ticket receives the result of copyDishDetial rather
		// than the list entry itself.
		for(int i=0;i<firstOrders.size();i++){
			if(i == firstOrders.size()-1 && dis != null && dis.size() == 0){
				writeDishes(firstOrders.get(i).copyDishDetial(), false, true);
			}else{
				writeDishes(firstOrders.get(i).copyDishDetial(), false, false);
			}
		}

		for(int i=0;i<dis.size();i++){
			DishDetail detail = dis.get(i);
			if(i == dis.size()-1){
				writeDishes(detail.copyDishDetial(), true, true);
			}else{
				writeDishes(detail.copyDishDetial(), true, false);
			}
		}
	}
}
