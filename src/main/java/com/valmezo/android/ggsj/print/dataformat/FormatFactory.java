/*
 * Picks the BaseFormat template for a bill type and printer id, or returns null when nothing
 * should print. The paper width is 48 when the printer config's paper code is 2, and 32 otherwise.
 * When there are no add-on sub-orders, types 6, 7, 10, 8 and 9 are first remapped to 2, 3, 1, 4
 * and 5. Most branches filter the data per printer with PrintUtils.filterDishesForPrint and choose
 * a variant from LoginValueUtils: shop, product version "3", or the default. The first int passed
 * to a template is 4 in cases 3, 5, 7 and 9, and 3 elsewhere.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * 打印数据模板创建工厂
 */
public class FormatFactory {
	
	/**
	 * Returns null for unlisted types, for case 11 without invoice info, and for cases 2, 3, 6 and
	 * 7 when filtering leaves no dishes to print.
	 */
	public static BaseFormat creator(PrintData printData, int billType,
			String printerId) {
		
		BaseFormat baseFormat = null;
		
		PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById(printerId);
		int usePaper = 32;
		if (printerConfigData != null && printerConfigData.getPaper() == 2) {
			usePaper = 48;
		}
		// For example, billType 6 with an empty add list becomes 2, so the main-order large ticket
		// prints instead of a kitchen ticket.
		if (printData.getAddOrderList() == null || printData.getAddOrderList().size() == 0) {//没有加菜子单时换成对应的单据类型
			if (billType == 6) {
				billType = 2;
			}
			if (billType == 7) {
				billType = 3;
			}
			if (billType == 10) {
				billType = 1;
			}
			if (billType == 8) {
				billType = 4;
			}
			if (billType == 9) {
				billType = 5;
			}
			
		}
		switch (billType) {
		case 1://后付款大票
			baseFormat = new LoginValueUtils().isShop() || "3".equals(new LoginValueUtils().getProductVersionId()) ? new FormatDDelivery(3, usePaper,printData) : new FormatD(3, usePaper,printData);
			break;
		case 2://主单大票
			List<SubOrderInfo> subOrders;
			boolean isHaveDishOfAddOrder = false;

			// isHaveDishOfAddOrder becomes true at the first filtered sub-order that still has any
			// dish.
			PrintData filterDB = PrintUtils.filterDishesForPrint(printData,printerId);
			subOrders = filterDB.getAddOrderList();
			if (subOrders != null) {
				for (SubOrderInfo subOrderInfo : subOrders) {
					if (subOrderInfo.getOrderDishList().size() > 0) {
						isHaveDishOfAddOrder = true;
						break;
					}
				}
			}

			// A template is built only if the filtered first order has dishes or some sub-order
			// does; otherwise baseFormat stays null.
			if (filterDB.getFirstOrder().getOrderDishList() != null && (filterDB.getFirstOrder().getOrderDishList().size() > 0 || isHaveDishOfAddOrder)) {

				baseFormat = (new LoginValueUtils().isShop() ? new FormatBDelivery(3, usePaper,filterDB) : ("3".equals(new LoginValueUtils().getProductVersionId()) ? new FormatBHospital(3, usePaper,filterDB) : new FormatB(3, usePaper,filterDB)));
			}
			break;
		case 3://加菜大票
			PrintData filterHB = PrintUtils.filterDishesForPrint(printData,printerId);
			boolean isHaveDishOfAddOrder2 = false;
		
			subOrders = filterHB.getAddOrderList();
			if (subOrders != null) {
				for (SubOrderInfo subOrderInfo : subOrders) {
					if (subOrderInfo.getOrderDishList().size() > 0) {
						isHaveDishOfAddOrder2 = true;
						break;
					}
				}
			}
			// Same test as case 2, but the templates are built with 4.
			if (filterHB.getFirstOrder().getOrderDishList().size() > 0 || isHaveDishOfAddOrder2) {
				baseFormat = (new LoginValueUtils().isShop() ? new FormatBDelivery(4, usePaper,filterHB) : ("3".equals(new LoginValueUtils().getProductVersionId()) ? new FormatBHospital(4, usePaper,filterHB) : new FormatB(4, usePaper,filterHB)));
			}
			break;
		case 6://主单厨打
			
			PrintData filterC = PrintUtils.filterDishesForPrint(printData,printerId);
			isHaveDishOfAddOrder = false;
			subOrders = filterC.getAddOrderList();
			// Case 6 is reached only when the unfiltered add list is non-empty, because otherwise
			// it was remapped to 2. The result depends on sub-order dishes alone.
			for (SubOrderInfo subOrderInfo : subOrders) {
				if (subOrderInfo.getOrderDishList().size() > 0) {
					isHaveDishOfAddOrder = true;
					break;
				}
			}
			
			if (isHaveDishOfAddOrder) {
				baseFormat = new FormatC(3, usePaper, filterC);
			}
			break;
		case 7://加菜厨打
			
			PrintData filterHC = PrintUtils.filterDishesForPrint(printData,printerId);

			isHaveDishOfAddOrder = false;
			subOrders = filterHC.getAddOrderList();
			// As in case 6, a template is built only if some filtered sub-order keeps a dish.
			for (SubOrderInfo subOrderInfo : subOrders) {
				if (subOrderInfo.getOrderDishList().size() > 0) {
					isHaveDishOfAddOrder = true;
					break;
				}
			}
			
			if (isHaveDishOfAddOrder) {
				baseFormat = new FormatC(4, usePaper, filterHC);
			}
			break;
		case 8:
			// Kitchen tickets for cases 8 and 9 are always built with isOneDishOnePaper true, even
			// when every dish was filtered out.
			baseFormat = new FormatG(3, usePaper, PrintUtils.filterDishesForPrint(printData,printerId),true);
			break;
			
		case 9:
			baseFormat = new FormatG(4, usePaper, PrintUtils.filterDishesForPrint(printData,printerId),true);
			break;
			
		case 11:
			// An invoice template is built only when invoice print info is present.
			if (printData.getInvoivePrintInfo() != null) {
				baseFormat = new FormatInvoice(3, usePaper, printData);
			}
			break;
		case 16://代金券
			baseFormat = new FormatVoucher(3, usePaper, printData);
			break;

		case 4://主单小票里的加菜单
			PrintData filterF = PrintUtils.filterDishesForPrint(printData,printerId);
			// Case 4 uses the add-on ticket templates with 3; FormatFDelivery and FormatF also get
			// false.
			baseFormat = new LoginValueUtils().isShop() ? new FormatFDelivery(3, usePaper, filterF,false) : "3".equals(new LoginValueUtils().getProductVersionId()) ? new FormatFHospital(3, usePaper, filterF) : new FormatF(3, usePaper, filterF, false);
			break;
			
		case 5://加菜小票里的加菜单
			PrintData filterAF = PrintUtils.filterDishesForPrint(printData,printerId);
			// Case 5 differs from case 4 only in passing 4, and true to FormatFDelivery and
			// FormatF.
			baseFormat = new LoginValueUtils().isShop() ? new FormatFDelivery(4, usePaper, filterAF,true) : ("3".equals(new LoginValueUtils().getProductVersionId()) ? new FormatFHospital(4, usePaper, filterAF) : new FormatF(4, usePaper, filterAF,true));
			break;
		case 10:
			// Case 10 is reached only when sub-orders exist, and it builds the same template as
			// case 1.
			baseFormat = new LoginValueUtils().isShop() || "3".equals(new LoginValueUtils().getProductVersionId()) ? new FormatDDelivery(3, usePaper,printData) : new FormatD(3, usePaper,printData);
			break;
		default:
			break;
		}
		
		return baseFormat;
	}

}
