/*
 * Builds one add-dish receipt for each sub-order in printData's add-order list, one block per
 * sub-order. The constructors call init, which picks three column widths from paper width and font
 * size. writeColumnName and writeDishField use those widths for the header row and the dish rows.
 * formatContent strings these together with the totals, the payment channel and the shop footer.
 * All output goes through BaseFormat's write helpers, so the call order in formatContent is the
 * print order.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortDish;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.Collections;
import java.util.List;

public class FormatE extends BaseFormat{

	/**
	 * Column widths for item, quantity and amount. init sets them so they add up to usePaper, e.g.
	 * 20+4+8=32, or 12+8+12=32 at fontSize 4. For paper widths other than 32, 42 and 48 all three
	 * stay 0.
	 */
	private int dishItem_width = 0;
	private int dishAmount_width = 0;
	private int dishSumPrice_width = 0;
	
	public FormatE(int usePaper, int fontSize,PrintData printData){
		super(usePaper,fontSize,printData,0);
		init();
	}
	
	public FormatE(int usePaper, int fontSize,PrintData printData,int printerType){
		super(usePaper,fontSize,printData,printerType);
		init();
	}
	
	private void init(){
		if(usePaper == 32){
			dishItem_width = 20;
			dishAmount_width = 4;
			dishSumPrice_width = 8;
			if(fontSize == 4){
				dishItem_width = 12;
				dishAmount_width = 8;
				dishSumPrice_width = 12;
			}
		}else if(usePaper == 48){
			dishItem_width = 36;
			dishAmount_width = 4;
			dishSumPrice_width = 8;
			if(fontSize == 4){
				dishItem_width = 24;
				dishAmount_width = 8;
				dishSumPrice_width = 16;
			}
		}else if(usePaper == 42){
			dishItem_width = 30;
			dishAmount_width = 4;
			dishSumPrice_width = 8;
			if(fontSize == 4){
				dishItem_width = 18;
				dishAmount_width = 8;
				dishSumPrice_width = 16;
			}
		}
	}
	
	//订单菜品栏位名称
	public void writeColumnName(){
		String str;
		str=fillSpaceByPos("项目", 1, dishItem_width);
		str+=fillSpaceByPos("数量", 2, dishAmount_width);
		str+=fillSpaceByPos("金额", 3, dishSumPrice_width);
		writeLine(str);
	}
	
	//写菜品列表
	public void writeDishField(SubOrderInfo order){
		List<DishDetail> dishes = order.getOrderDishList();
		// Sorts the sub-order's own list in place, so later reads of getOrderDishList see the
		// sorted order.
		Collections.sort(dishes,new PrintComparatorSortDish());
		for(int i = 0;i < dishes.size();i++){
			writeDish(dishes.get(i),dishItem_width, dishAmount_width, dishSumPrice_width);
		}
	}
	
	
	/**
	 * Writes the description of the first payment entry whose order id equals the given sub-order
	 * id. A null list, no match or an empty description writes nothing.
	 */
	private void writePayWay(List<PayWayInfo> PayWay,String getOrderId){
		String payWayDesc="";
		if(PayWay!=null){
			for(PayWayInfo payWayInfo:PayWay){
				if(getOrderId.equals(payWayInfo.getOrderId())){
					payWayDesc=payWayInfo.getPayWayDesc();
					break;
				}
			}
		}
		if(!TextUtils.isEmpty(payWayDesc)){
			writeLine("支付渠道:"+payWayDesc,3,3);
		}
	}
	
	@Override
	public void formatContent() {
		
		// Nothing is printed when the add-order list is null or empty.
		if(printData.getAddOrderList()==null||printData.getAddOrderList().size()<=0){
			return;
		}
		for(int i=0;i<printData.getAddOrderList().size();i++){
			writeLine("加菜",1,4);
			
			writeLine(printData.getEntName(),2,4);
			writeEnter();
			writeLine("订单号："+printData.getOrderNo()+"  "+"桌号："+OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()));
			// The creation time must have at least 16 characters or substring throws; the first 16
			// are printed.
			writeLine("下单时间："+printData.getAddOrderList().get(i).getCreateTime().substring(0, 16));
			writeDividerLine("=");
			writeColumnName();
			writeDividerLine("=");
			writeDishField(printData.getAddOrderList().get(i));
			writeDividerLine("=");
			//合计
			
			if(printData.getPayDiscount()!= 0.00){
				writeLine("合计：","￥" + OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()), 3);
				writeLine("优惠：", "￥-" + OrderHelpUtils.formatTotal(printData.getPayDiscount()), 3);
			}
			
			// The amount due is the sum, per dish, of getMainAndCurrentSubPrice minus the discount
			// parsed as an integer; a non-numeric discount throws NumberFormatException. Example:
			// 1500 less "200" plus 800 less "0" gives 2100, which is handed to formatTotal.
			int price = 0;
			for(DishDetail dd : printData.getAddOrderList().get(i).getOrderDishList()){
				price += dd.getMainAndCurrentSubPrice() - Integer.parseInt(dd.getDiscount());
			}
			writeLine("应付：","￥"+ OrderHelpUtils.formatTotal(price),4);
			//已付
			writeLine("已付：", "￥" + OrderHelpUtils.formatTotal(printData.getPayAmount()), 4);
			// The refund line is printed only for a positive refund amount.
			if(printData.getRefundAmount() > 0){
				writeLine("退款：", "￥" + OrderHelpUtils.formatTotal(printData.getRefundAmount()), 4);
			}
			writeDividerLine("-");
			writePayWay(printData.getOrderPayWay(), printData.getAddOrderList().get(i).getOrderId());
			writeDividerLine("=");
			
			writeLine(fillSpaceByPos("本店地址：" + printData.getEntAddress(), 1, usePaper));
			writeLine("电话号码：" + printData.getEntPhone());
			writeDividerLine("-");
			writeLine("谢谢惠顾", 2,3);
			writeEnter();
			writeEnter();
			writeEnter();
		}

	}

}
