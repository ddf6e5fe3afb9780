/*
 * Prints delivery kitchen tickets, one per dish entry, first for the first order and then for the
 * add orders. The entries are ordered as in FormatF: a classification sort, grouping by
 * classification name, then sortByDishGroupAndDish inside each group. Combos are split in
 * formatContent, but quantities are split in writeDishes. Unless mIsOneDishOnePaper is set,
 * writeDishes prints a dish of quantity n as n tickets of quantity 1. writeOrder lays out each
 * ticket and appends control command 1 after all but the final one.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormatFDelivery extends BaseFormat{

	/**
	 * The widths add up to usePaper, e.g. 40+8=48, or 32+16=48 at fontSize 4. Any other paper
	 * width leaves both at 0.
	 */
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	private int printerType = 0;
	//是否一个菜一张小票
	private boolean mIsOneDishOnePaper;

	public FormatFDelivery(int usePaper, int fontSize,PrintData printData,int printerType, boolean isOneDishOnePaper){
		super(usePaper,fontSize,printData,printerType);
		this.printerType = printerType;
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}

	public FormatFDelivery(int usePaper, int fontSize,PrintData printData, boolean isOneDishOnePaper){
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
	private void writeRemark(String remark){
		if(!TextUtils.isEmpty(remark.trim())){
			add(QNPrintCommand.getPrintType(3));
			writeEnter();
			writeLine(Format.wrapString("备注：" + remark,usePaper,"", 3, printerType));
		}
	}

	public void writeOrder(DishDetail dish,boolean isAdd,boolean lastDish){
		// First-order tickets carry the delivery heading and the order number, wrapped at paper
		// width in font 4.
		if(!isAdd){
			printData.getOrderId();
			writeLine("外送",1,4);
			writeEnter();
			writeLine(Format.wrapString("订单号：" + printData.getOrderNo(),usePaper,"", 4, printerType),2,4);
			writeEnter();
		}else{
			writeLineNoEnter("加菜",4);
			// Add-dish tickets show the desk only on 48 and 32 paper. On 32 paper it is wrapped to
			// 22 columns; the first line is printed, and the rest are joined and rewrapped at 32.
			if(usePaper == 48){
				writeLine("桌位：" + OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()),1,3);
			}else if(usePaper == 32){
				String desk=Format.wrapString("桌位：" + OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()), usePaper-10, "",3, printerType);
				String[] sdesk= desk.split("\n");
				writeLine(sdesk[0],3);
				if(sdesk.length>1){
					String otherDesk="";
					for(int i=1;i<sdesk.length;i++){
						otherDesk+=sdesk[i]; 
					}
					writeLine(Format.wrapString(otherDesk, usePaper, "",3, printerType),1,3);
				}
			}
		}
		writeDividerLine("=");
		writeDish(dish, dishItem_width,dishNum_width);
		writeDividerLine("=");
		// Needs a creation time of at least 16 characters. The first order is read here even on
		// add-dish tickets.
		writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(0, 16), 1,3);
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		if(!lastDish){
			add(QNPrintCommand.getControlCommand(1));
		}
	}

	private void writeDishes(DishDetail diDetail,boolean isAdd,boolean islastDish){
		if(mIsOneDishOnePaper){
			writeOrder(diDetail, isAdd, islastDish);
		}else{
			// 数量大于1时每份单独打印一张
			if(diDetail.getNum() > 1){
				int dNum = diDetail.getNum();
				for(int i = 0; i< dNum; i++){
					diDetail.setNum(1);
					if(i != dNum-1){
						writeOrder(diDetail, isAdd, false);
					}else{
						writeOrder(diDetail, isAdd, islastDish);
					}
				}
			}else{
				writeOrder(diDetail, isAdd, islastDish);
			}
		}
	}

	@Override
	public void formatContent() {
		List<DishDetail> firstdishes = new  ArrayList<DishDetail>();
		List<DishDetail> firstOrders = new ArrayList<DishDetail>();
		List<DishDetail> dishes = new  ArrayList<DishDetail>();
		List<DishDetail> dis = new ArrayList<DishDetail>();

		if(printData.getFirstOrder() != null){
			firstdishes.addAll(printData.getFirstOrder().getOrderDishList());
		}

		if(printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0){
			for(SubOrderInfo adDetail : printData.getAddOrderList()){
				if(CommonUtils.getIsNotWeighDish(adDetail)){
					continue;
				}
				dishes.addAll(adDetail.getOrderDishList());
			}
		}

		// Both lists go only through splitMealCombo here; no merging or quantity splitting happens
		// in this method.
		firstdishes = CommonUtils.splitMealCombo(firstdishes);
		Collections.sort(firstdishes,new PrintComparatorSortClassification());
		// LinkedHashMap keeps classification names in first-seen order, so the comparator's
		// classification order is kept while each group is reordered by dish group and dish.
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
		dishes=CommonUtils.splitMealCombo(dishes);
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

		// The last first-order dish counts as last only when there are no add dishes. Entries are
		// passed as they are, so the quantity change in writeDishes touches them directly.
		for(int i=0;i<firstOrders.size();i++){
			if(i == firstOrders.size()-1 && dis != null && dis.size() == 0){
				writeDishes(firstOrders.get(i), false, true);
			}else{
				writeDishes(firstOrders.get(i), false, false);
			}
		}

		for(int i=0;i<dis.size();i++){
			DishDetail detail = dis.get(i);
			if(i == dis.size()-1){
				writeDishes(detail, true, true);
			}else{
				writeDishes(detail, true, false);
			}
		}
	}
}
