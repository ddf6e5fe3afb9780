/*
 * Holds one shared set of display words, resource ids and request paths that differ between a
 * restaurant login and a shop login. getInstance builds the instance once and fills it through
 * exchange. On each call it may then overwrite customer from the order's delivery info. release
 * drops the instance, so the next getInstance builds a new one and reads the login state again.
 */
package com.valmezo.android.ggsj.utils;

import android.text.TextUtils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.OrderInfo;

public class CartingToDeliveryUtils {
	public String mealComboDish;
	public String dish; 
	public String refundDish; 
	public String subDish; 
	public String food;
	public String buy; 

	public String orderCash;
	public String customer; 
	public String unit; 
	public String qrcodeUrl;
	public String kitchenOrder;
	public String category;
	public int dishClearExplain;
	public String invoiceListUrl;
	public String searchWarnTxt;
	public int orderListGukeSizeR;
	public int orderListGukecolorR;
	public int orderIcoR;
	public String printFormatOneDish;
	public String order;
	public String time;
	public String specialDish;
	public String menu;
	public String newDish; 
	public String dish1;
	public String name;
	public int newOrderVoice;
	public String recommendTitle;// 推荐特色菜 or 推荐商品
	public String recommendDish;// 特色菜 or 推荐商品
	public String featureDish;// 特色菜品 or 推荐商品
	public String collocationOrDish;// “菜品” or “搭配”
	public String specialPriceDish;// 特价
	public String rockOverSucInfo;

	public String unitInfo;// 道菜 or 件商品
	public String sureOrderInfo;// 确认订单时的等待提示
	public String rockOverFailInfo;

	/**
	 * Labels are chosen only when this instance is created, so a change of login type shows up
	 * only after release.
	 */
	private static CartingToDeliveryUtils instance;

	public static void release() {
		if(instance != null){
			instance = null;
		}
	}
	
	public static synchronized CartingToDeliveryUtils getInstance(OrderInfo orderInfo) {
		if (instance == null) {
			synchronized (CartingToDeliveryUtils.class) {
				if (instance == null) {
					instance = new CartingToDeliveryUtils();
					instance.exchange();
				}
			}
		}
		// This runs on every call, not only the first. A call whose order has no delivery info
		// leaves the customer set by an earlier call in place.
		if (orderInfo != null && orderInfo.getDeliveryInfo() != null) {
			DeliveryInfo info = orderInfo.getDeliveryInfo();
			// An empty name keeps the default 收件人. Name 王 with sex 2 becomes 王女士, and any sex
			// other than 1 or 2 leaves the bare name.
			String customer = "收件人";
			if (!TextUtils.isEmpty(info.getName())) {
				customer = info.getName();
				// 2: 女, 1: 男
				if (info.getSex() == 2) {
					customer += "女士";
				} else if (info.getSex() == 1) {
					customer += "先生";
				}
			}
			instance.customer = customer;
		}
		return instance;
	}

	/**
	 * Fills the label fields in one of two branches chosen by LoginValueUtils.isShop, then applies
	 * an override for industry id 11. The int fields hold color, dimension, raw and string
	 * resource ids rather than the values themselves.
	 */
	public void exchange() {
		if (!new LoginValueUtils().isShop()) {
			dish = "菜品";
			mealComboDish = "这道菜...";
			refundDish = "退菜";
			subDish = "配菜";
			food = "菜";
			kitchenOrder = "厨房单";
			orderCash = "餐费";
			customer = "顾客";
			unit = "道";
			orderListGukecolorR = R.color.bg_95;
			orderListGukeSizeR = R.dimen.txt_size_18;
			order = "点菜";
			printFormatOneDish = "一菜一单";
			orderIcoR = R.mipmap.order_icon;
			searchWarnTxt = "输入“订单号”或“桌号”查询订单";
			invoiceListUrl = "/order/getNotInvoicedOrders.action";
			unit = "道";
			// Joins CommonUtils.getMicrowebUrl, the enterprise id, and a /privilege path with the
			// same id as the entId parameter. The shop branch uses /delivery in its place.
			qrcodeUrl = CommonUtils.getMicrowebUrl()+new LoginValueUtils().getEntId()+ "/privilege?entId=" + new LoginValueUtils().getEntId();
			name = "菜名";
			dish1 = "美食";
			newDish = "新菜";
			menu = "菜单";
			specialDish = "特色菜";
			time = "营业时间：";
			buy = "点菜";
			newOrderVoice = R.raw.s_new_order;
			category = "类别管理";
			dishClearExplain = R.string.dish_clear_explain_restaurant;
			recommendTitle = "推荐特色菜";
			recommendDish="特色菜";
			featureDish="特色菜品";
			collocationOrDish="菜品";
			specialPriceDish="特价菜";
			unitInfo = "道菜";
			rockOverFailInfo = "离店失败";
			rockOverSucInfo = "离店成功";
			sureOrderInfo = "正在执行入座，请稍候...";
		} else {
			dish = "商品";
			mealComboDish = "商品";
			refundDish = "退货";
			subDish = "搭配";
			food = "货";
			kitchenOrder = "配货单";
			orderCash = "货款";
			order = "下单";
			printFormatOneDish = "一货一单";
			orderIcoR = R.mipmap.ico_sending;
			searchWarnTxt = "输入订单号或手机号后四位查询订单";
			invoiceListUrl = "order/getNotInvoicedOrdersByOrderId.action";
			customer = "收件人";
			unit = "件";
			orderListGukecolorR = R.color.bg_86;
			orderListGukeSizeR = R.dimen.txt_size_14;
			qrcodeUrl = CommonUtils.getMicrowebUrl()+ new LoginValueUtils().getEntId() + "/delivery?entId=" + new LoginValueUtils().getEntId();
			name = "名称";
			dish1 = "商品";
			newDish = "新品";
			menu = "商品单";
			specialDish = "特色商品";
			time = "配送时间：";
			buy = "购物";
			newOrderVoice = R.raw.s_new_delivery_order;
			category = "商品类别";
			dishClearExplain = R.string.dish_clear_explain_shop;
			recommendTitle = "推荐商品";
			recommendDish="推荐商品";
			featureDish="推荐商品";
			collocationOrDish="搭配";
			specialPriceDish="特价商品";
			unitInfo = "件商品";
			rockOverFailInfo = "确认失败";
			rockOverSucInfo = "确认成功";
			sureOrderInfo = "订单确认中，请稍候...";
		}
		
		// This runs after either branch, so for industry id 11 these three fields replace what the
		// restaurant or shop branch set.
		if("11".equals(new LoginValueUtils().getIndustryId())){
			searchWarnTxt = "输入“订单号”查询订单";
			dish = "商品";
			unitInfo = "件商品";
		}
	}
}
