/*
 * Static helpers for the ordering screens. They format order numbers, phone numbers, prices (fen
 * in, yuan out) and dish counts for lists. They also parse menu, special-offer and booking JSON
 * into menu and dish beans, and decide whether a dish's current choice gets its special price.
 * getAllDishFromJson is the core parser: parseMenu, parseMenuForHospitalAdd and parseBookMenu
 * build on its map keyed by dishId, and the special-price checks later read the offer fields it
 * fills. Attribute choices travel as option names joined by "|". Several methods change the beans
 * passed in, and some touch shared GlobalContext state or fetch an order asynchronously for
 * printing.
 */
package com.valmezo.android.ggsj.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BookMenuResponse;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroup;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.MultipleMenuBean;
import com.valmezo.android.ggsj.bean.OrderBlock;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderInfoInner;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.bean.SpecialDishInOrder;
import com.valmezo.android.ggsj.bean.SpecialDishInOrderInfo;
import com.valmezo.android.ggsj.bean.SpecialDishesInfo;
import com.valmezo.android.ggsj.bean.VipDishData;
import com.valmezo.android.ggsj.bean.VipDishInfo;
import com.valmezo.android.ggsj.bean.VipGroupInfo;
import com.valmezo.android.ggsj.bean.VipMenu;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.comparator.OrderDetailDishListComparator;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHelpUtils {

	/**
	 * Codes 0 to 4 pair with the category names declared after them. The count-text methods below
	 * compare block names against identical string literals rather than these constants, so
	 * renaming a constant does not change what they match.
	 */
	public final static int DISH_TYPE = 0;
	public final static int STAPLE_FOOD_TYPE = 1;
	public final static int TABLE_TYPE = 2;
	public final static int SPECIAL_DISHES_TYPE = 3;
	public final static int TABLE_WARE_TYPE = 4;
	public final static String DISH = "菜品";
	public final static String STAPLE_FOOD = "主食";
	public final static String TABLE = "餐位";
	public final static String SPECIAL_DISHES = "特色菜";
	public final static String TABLE_WARE = "餐具";

	/**
	 * 隐藏手机号中间四位
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static String getPhone(String phoneNum) {
		// Only 11-character input is masked: the first three and last four characters stay and the
		// middle four become asterisks, so "12345678901" becomes "123****8901". Any other length
		// comes back unchanged, and null must not be passed because length() is called directly.
		if (phoneNum.length() == 11) {
			return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
		} else {
			return phoneNum;
		}
	}

	/**
	 * 获取带样式的订单号，匹配到的搜索部分使用单独样式
	 * 
	 * @param phone 搜索内容
	 * @param text 订单号
	 * @return
	 */
	public static SpannableString getOrderNumText(String phone, String text) {
		// When the search text is absent, the whole order number gets text_1. Otherwise only its
		// last occurrence is highlighted, and the split into spans depends on where that
		// occurrence starts and ends.
		SpannableString spannableString = new SpannableString(text);
		// 判断有没有此订单号
		if (!text.contains(phone)) {
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spannableString;
		}
		// 找出匹配部分的位置
		int i = text.lastIndexOf(phone);
		LogUtils.e("TAG", "<匹配订单号中用来搜索的部分location>" + i);
		// A match starting at index 12 or later gives text_2 to everything from the match to the
		// end. For text "0123456789012345" and search "345", lastIndexOf returns 13, so 0..13 gets
		// text_1 and 13..16 gets text_2.
		if (i >= 12) {
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0, i,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 给0到i的字段添加样式
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_2), i,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (phone.length() + i == text.length()) {
			// When the match ends exactly at the last character, the text before it gets text_1
			// and the match gets text_2, the same split as the branch above.
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0, i,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 给0到i的字段添加样式
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_2), i,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (phone.length() + i < text.length()) {
			// A match in the middle produces three spans. For "0123456789" with "234", the match
			// starts at 2 and 2+3=5 is below 10, so 0..2 gets text_1, 2..5 gets text_2 and 5..10
			// gets text_1.
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0, i,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 给0到i的字段添加样式
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_2), i,
					i + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1),
					i + phone.length(), text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 获取带样式的手机号，匹配到的搜索部分使用单独样式
	 * 
	 * @param phone 搜索内容
	 * @param text 手机号
	 * @return
	 */
	public static SpannableString getPhoneText(String phone, String text) {
		// Uses the same span rules as getOrderNumText, but the cut-off for styling the whole tail
		// is index 7. "12345678901" searched with "8901" matches at 7, so 0..7 gets text_1 and
		// 7..11 gets text_2.
		SpannableString spannableString = new SpannableString(text);
		// 判断有没有此手机号
		if (!text.contains(phone)) {
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spannableString;
		}
		// 找出匹配部分的位置
		int i = text.lastIndexOf(phone);
		LogUtils.e("TAG", "<匹配订单号中用来搜索的部分location>" + i);
		if (i >= 7) {
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0, i,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 给0到i的字段添加样式
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_2), i,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (phone.length() + i == text.length()) {
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0, i,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 给0到i的字段添加样式
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_2), i,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (phone.length() + i < text.length()) {
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1), 0, i,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 给0到i的字段添加样式
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_2), i,
					i + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(
					GlobalContext.getInstance(), R.style.text_1),
					i + phone.length(), text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 在订单列表里显示 包间 大厅
	 * 
	 * @param orderType
	 * @param deskNumber
	 * @return
	 */
	public static String getDesk(String orderType, String deskNumber) {
		String title = "";
		// Shop logins never show a desk label, so the empty title is returned before any
		// formatting.
		if(new LoginValueUtils().isShop()){
			return title;
		}
		StringBuffer str = null;

		str = new StringBuffer();
		// 装饰字符串
		if (TextUtils.isEmpty(orderType) && TextUtils.isEmpty(deskNumber)) {
		} else if (!TextUtils.isEmpty(orderType)) {
			// Only order types 1, 2 and 5 produce text: 1 prefixes 包间, 2 prefixes 大厅, and 5 shows
			// the desk number alone. Any other type, or an empty type, yields an empty string even
			// when a desk number is set.
			if (orderType.equals("1")) {
				str.append("包间 - " + deskNumber);
			} else if (orderType.equals("2")) {
				str.append("大厅 - " + deskNumber);
			} else if (orderType.equals("5")) {
				str.append(deskNumber);
			}
		}
		title = str.toString();
		return title;
	}

	/**
	 * 获取显示的会员用户信息，姓名与selfMember相同时不显示
	 * 
	 * @param memberName
	 * @param memberSex
	 * @param selfMember
	 * @return
	 */
	public static String getMemberUserInfo(String memberName,
			String memberSex,String selfMember) {
		// The name is shown only when it is non-empty and differs from selfMember, and the
		// honorific follows it directly: sex "0" adds 女士 and "1" adds 先生, so "X" with "1" becomes
		// "X先生". Other sex values add nothing, and a hidden name also hides the honorific.
		String userInfoStr = "";

		StringBuilder userInfo;

		userInfo = new StringBuilder();

		// 添加姓名
		if (!TextUtils.isEmpty(memberName) && !memberName.equals(selfMember)) {
			userInfo.append(memberName);
			// 添加性别
			if ("0".equals(memberSex)) {
				userInfo.append("女士");
			} else if ("1".equals(memberSex)) {
				userInfo.append("先生");
			}
		}

		userInfoStr = userInfo.toString();

		return userInfoStr;
	}

	/**
	 * 获取显示的用户信息
	 * 
	 * @param submitWay
	 * @param userName userName != 空 显示姓名，否则返回空字符串
	 * @return
	 */
	public static String getUserInfo(String submitWay, String userName) {
		// The result is userName itself, or an empty string when userName is null or empty.
		String userInfoStr = "";
		StringBuffer userInfo;
		userInfo = new StringBuffer();

		if (!TextUtils.isEmpty(userName) && userInfo.toString().equals("")) {
			userInfo.append(userName);
		}

		userInfoStr = userInfo.toString();

		return userInfoStr;
	}

	/**
	 * 订单中的菜品数量，包括主单与子单
	 * 
	 * @param orderInfo
	 * @return
	 */
	public static int getDishNum(OrderInfo orderInfo) {
		// Sums getNum over the main order's dishes and over every sub-order's dishes. A null order
		// or a missing list contributes 0, so main dishes of 2 and 1 plus one sub-order dish of 3
		// give 6.
		int num = 0;
		if (orderInfo == null) {
			return num;
		} else {

			num = 0;
			List<OrderDetailDishList> dishList = orderInfo.getDishList();
			if (dishList != null) {
				for (OrderDetailDishList dish : dishList) {
					num += dish.getNum();
				}
			}
			List<OrderInfo> subOrderList = orderInfo.getSubOrderList();
			if (subOrderList != null && subOrderList.size() > 0) {
				for (OrderInfo order : subOrderList) {
					List<OrderDetailDishList> dishList2 = order.getDishList();
					if (dishList2 != null && dishList2.size() != 0) {
						for (OrderDetailDishList dish : dishList2) {
							num += dish.getNum();
						}
					}
				}
			}

		}
		return num;
	}

	/**
	 * Reads per-category counts from the order's blocks. Counts are assigned rather than summed,
	 * so each category shows the count of the last block with that name; 菜品 and 特色菜 both feed the
	 * dish count.
	 */
	public static String getHospitalDishNum(List<OrderBlock> block) {
		if (block == null) {
			return "";
		}
		int dishNum = 0;
		int secondStuff = 0;
		int table = 0;
		int cutlery = 0;

		for (OrderBlock block2 : block) {
			if ("菜品".equals(block2.getBlockName())
					|| "特色菜".equals(block2.getBlockName())) {
				dishNum = block2.getBlockCount();
			} else if ("主食".equals(block2.getBlockName())) {
				secondStuff = block2.getBlockCount();
			} else if ("餐位".equals(block2.getBlockName())) {
				table = block2.getBlockCount();
			} else if ("餐具".equals(block2.getBlockName())) {
				cutlery = block2.getBlockCount();
			}
		}
		// Each non-zero count is appended with a leading space and zero counts are left out. The
		// first space is then cut, so 3 dishes and 2 staples give "3道菜 2份主食", and no counts give
		// an empty string.
		StringBuffer stringBuffer = new StringBuffer();
		if (dishNum > 0) {
			// Industry id 11 words the dish count as 件商品 instead of 道菜.
			if ("11".equals(new LoginValueUtils().getIndustryId())) {
				stringBuffer.append(" " + dishNum + "件商品");
			} else {
				stringBuffer.append(" " + dishNum + "道菜");
			}
		}
		if (secondStuff > 0) {
			stringBuffer.append(" " + secondStuff + "份主食");
		}
		if (table > 0) {
			stringBuffer.append(" " + table + "份餐位");
		}
		if (cutlery > 0) {
			stringBuffer.append(" " + cutlery + "份餐具");
		}
		if (!TextUtils.isEmpty(stringBuffer.toString())) {
			stringBuffer.delete(0, 1);
		}
		return stringBuffer.toString();
	}

	public static String getHospitalShowDishNumStr(
			List<OrderDetailTimeDishInfo> timeDishInfo) {
		// Unlike getHospitalDishNum, counts are summed across all time slots, so two slots with 2
		// and 3 dishes give "5道菜". Dishes are always worded 道菜 here.
		if (timeDishInfo == null) {
			return "";
		}
		int dishNum = 0;
		int secondStuff = 0;
		int table = 0;
		int cutlery = 0;
		for (int i = 0; i < timeDishInfo.size(); i++) {
			List<OrderBlock> block = timeDishInfo.get(i).getBlock();
			if (block == null) {
				// A slot whose block list is null ends the loop, so slots after it are not
				// counted.
				break;
			}
			for (OrderBlock block2 : block) {
				if ("菜品".equals(block2.getBlockName())
						|| "特色菜".equals(block2.getBlockName())) {
					dishNum += block2.getBlockCount();
				} else if ("主食".equals(block2.getBlockName())) {
					secondStuff += block2.getBlockCount();
				} else if ("餐位".equals(block2.getBlockName())) {
					table += block2.getBlockCount();
				} else if ("餐具".equals(block2.getBlockName())) {
					cutlery += block2.getBlockCount();
				}
			}
		}
		StringBuffer stringBuffer = new StringBuffer();
		if (dishNum > 0) {
			stringBuffer.append(" " + dishNum + "道菜");
		}
		if (secondStuff > 0) {
			stringBuffer.append(" " + secondStuff + "份主食");
		}
		if (table > 0) {
			stringBuffer.append(" " + table + "份餐位");
		}
		if (cutlery > 0) {
			stringBuffer.append(" " + cutlery + "份餐具");
		}
		if (!TextUtils.isEmpty(stringBuffer.toString())) {
			stringBuffer.delete(0, 1);
		}
		return stringBuffer.toString();
	}

	public static String getShowDishNumStr(OrderInfo orderInfo) {
		if(orderInfo == null){
			return "";
		}
		List<OrderBlock> block = orderInfo.getBlock();
		// With no blocks, or when the trade id is 15, the text falls back to counting dishes
		// directly through getDishNum, covering the main order and its sub-orders. Order type 1
		// and industry 11 word that count as 件商品; anything else uses 道菜.
		if (block == null || block.size() == 0 || "15".equals(new LoginValueUtils().getTradeId())) {
			if("1".equals(orderInfo.getOrderType())){
				return getDishNum(orderInfo) + "件商品";
			}else if("11".equals(new LoginValueUtils().getIndustryId())){
				return getDishNum(orderInfo)+ "件商品";
			}
			return getDishNum(orderInfo) + "道菜";
		}
		// Otherwise the same block-based text as getHospitalDishNum is built. Blocks that are all
		// zero or have unknown names give an empty string.
		int dishNum = 0;
		int secondStuff = 0;
		int table = 0;
		int cutlery = 0;
		for (OrderBlock block2 : block) {
			if ("菜品".equals(block2.getBlockName())
					|| "特色菜".equals(block2.getBlockName())) {
				dishNum = block2.getBlockCount();
			} else if ("主食".equals(block2.getBlockName())) {
				secondStuff = block2.getBlockCount();
			} else if ("餐位".equals(block2.getBlockName())) {
				table = block2.getBlockCount();
			} else if ("餐具".equals(block2.getBlockName())) {
				cutlery = block2.getBlockCount();
			}
		}
		StringBuffer stringBuffer = new StringBuffer();
		if (dishNum > 0) {
			if("11".equals(new LoginValueUtils().getIndustryId())){
				stringBuffer.append(" " + dishNum + "件商品");
			}else {
				stringBuffer.append(" " + dishNum + "道菜");
			}
		}
		if (secondStuff > 0) {
			stringBuffer.append(" " + secondStuff + "份主食");
		}
		if (table > 0) {
			stringBuffer.append(" " + table + "份餐位");
		}
		if (cutlery > 0) {
			stringBuffer.append(" " + cutlery + "份餐具");
		}
		if (!TextUtils.isEmpty(stringBuffer.toString())) {
			stringBuffer.delete(0, 1);
		}
		return stringBuffer.toString();
	}

	/**
	 * 将价格格式化保留两位并将分转化为元
	 * 
	 * @param f
	 * @return
	 */
	public static String formatTotal(double f) {
		// The input is in fen: dividing by 100 and formatting with two fixed decimals gives yuan.
		// So 1234 becomes "12.34" and 5 becomes "0.05"; the pattern always keeps at least one
		// integer digit.
		DecimalFormat df = new DecimalFormat("######0.00");
		return df.format(f / 100.0);
	}

	public static String formatTotalNoLastZero(double f) {
		DecimalFormat df = new DecimalFormat("######0.00");
		// Produces the same yuan text, then removes trailing zeros and a bare dot. So 1200 goes
		// "12.00" → "12", and 1250 goes "12.50" → "12.5".
		String text = df.format(f / 100.0);
		return subZeroAndDot(text);
	}
	
	/**    
     * 使用java正则表达式去掉多余的.与0    
     * @param s    
     * @return     
     */     
    public static String subZeroAndDot(String s){    
        // Stripping runs only when a dot appears after the first character, so integers such as
        // "100" keep their zeros. The first pattern removes the whole run of trailing zeros,
        // because the $ anchor makes the reluctant match reach the end. The second drops a dot
        // left at the end, so "12.00" becomes "12." and then "12".
        if(s.indexOf(".") > 0){    
            s = s.replaceAll("0+?$", "");//去掉多余的0    
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉    
        }    
        return s;    
    }

	public static String changePrice(double price) {
		// Formats fen as yuan and returns a whole value without decimals. So 1200 gives "12",
		// while 1250 keeps "12.50"; unlike formatTotalNoLastZero, a non-zero fraction keeps both
		// digits.
		String total = formatTotal(price);
		if (!TextUtils.isEmpty(total)) {
			double num1 = Double.valueOf(total);
			int temp = (int) num1;

			if (num1 == temp) {
				total = temp + "";
			}
		} else {
			total = "";
		}
		return total;
	}

	/**
	 * 判断是否有没有确认过打印的订单信息，包括订单，有子订单,没有打印则返回true
	 * 
	 * @param info
	 * @return
	 */
	public static boolean hasNoPrint(OrderInfo info) {
		// print==0 需要确认打印,判断主单
		if (info != null) {
			// A print flag of "0" on the main order, or on any sub-order when the main one is
			// printed, makes the result true; a null order gives false. Flags are compared through
			// getPrint().equals, so every order checked must carry a non-null print value.
			if (info.getPrint().equals("0")) {
				return true;
			} else {// 判断子单
				List<OrderInfo> subOrderList = info.getSubOrderList();
				if (subOrderList != null && subOrderList.size() > 0) {
					for (OrderInfo order : subOrderList) {
						if (order.getPrint().equals("0")) {
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	/**
	 * 格式化银行卡号
	 * 
	 * @param bankNumber
	 * @return
	 */
	public static String displayBankCardNum(String bankNumber) {
		// Spaces are inserted at buffer positions 4, 9 and 14. Each insertion shifts the rest
		// right, so the spaces land after the 4th, 8th and 12th digit: "1234567890123456" becomes
		// "1234 5678 9012 3456". Digits beyond the sixteenth stay joined to the last group, and
		// input shorter than 5 characters comes back unchanged.
		StringBuffer sb = new StringBuffer(bankNumber);
		for (int i = 0; i < sb.length(); i++) {
			if ((i == 4) || (i == 9) || (i == 14)) {
				// 四位前面插入一个空格
				sb.insert(i, ' ');
			}
		}
		return sb.toString();
	}

	/**
	 * 获取最后4位字符串
	 * 
	 * @param bankNumber
	 * @return
	 */
	public static String getLastString(String bankNumber) {
		// The input must have at least four characters, because substring(length - 4) throws for
		// shorter strings. "1234567890123456" gives "3456".
		int length = bankNumber.length();
		return bankNumber.substring(length - 4);
	}

	/**
	 * 按groupType排序：其他类型在前，之后依次为1、2、4
	 * @param list
	 * @return
	 */
	public static List<OrderDetailDishList> sortDishByDishDetailsShow(List<OrderDetailDishList> list) {
		// A stable bucket sort into a new list. Entries whose groupType is not 1, 2 or 4 come
		// first, in their original order, followed by all groupType 1, then 2, then 4 entries. So
		// types [4, 0, 1, 2, 0] become [0, 0, 1, 2, 4], and the input list is not reordered.
		List<OrderDetailDishList> tempList = new ArrayList<OrderDetailDishList>();
		List<OrderDetailDishList> tempList1 = null;
		List<OrderDetailDishList> tempList2 = null;
		List<OrderDetailDishList> tempList4 = null;

		for (OrderDetailDishList dish : list) {
			if(1==dish.getGroupType()){
				if(tempList1==null){
					tempList1 = new ArrayList<OrderDetailDishList>();
				}
				tempList1.add(dish);
			}else if(2==dish.getGroupType()){
				if(tempList2==null){
					tempList2 = new ArrayList<OrderDetailDishList>();
				}
				tempList2.add(dish);
			}else if(4==dish.getGroupType()){
				if(tempList4==null){
					tempList4 = new ArrayList<OrderDetailDishList>();
				}
				tempList4.add(dish);
			}else{
				tempList.add(dish);
			}
		}
		if(tempList1!=null){
			tempList.addAll(tempList1);
		}
		if(tempList2!=null){
			tempList.addAll(tempList2);
		}
		if(tempList4!=null){
			tempList.addAll(tempList4);
		}
		return tempList;
	}
	
	
	/**
	 * 按分类类型排序：其他类型在前，之后依次为1、2、4
	 * @param list
	 * @return
	 */
	public static List<MenuDishBean> sortDishByGroupType(List<MenuDishBean> list) {
		// Uses the same bucket order as sortDishByDishDetailsShow, keyed on getType of menu
		// dishes.
		List<MenuDishBean> tempList = new ArrayList<MenuDishBean>();
		List<MenuDishBean> tempList1 = null;
		List<MenuDishBean> tempList2 = null;
		List<MenuDishBean> tempList4 = null;

		for (MenuDishBean dish : list) {
			if(1==dish.getType()){
				if(tempList1==null){
					tempList1 = new ArrayList<MenuDishBean>();
				}
				tempList1.add(dish);
			}else if(2==dish.getType()){
				if(tempList2==null){
					tempList2 = new ArrayList<MenuDishBean>();
				}
				tempList2.add(dish);
			}else if(4==dish.getType()){
				if(tempList4==null){
					tempList4 = new ArrayList<MenuDishBean>();
				}
				tempList4.add(dish);
			}else{
				tempList.add(dish);
			}
		}
		if(tempList1!=null){
			tempList.addAll(tempList1);
		}
		if(tempList2!=null){
			tempList.addAll(tempList2);
		}
		if(tempList4!=null){
			tempList.addAll(tempList4);
		}
		return tempList;
	}
	
	/**
	 * 使用OrderDetailDishListComparator排序
	 * @param list
	 * @return
	 */
	public static List<OrderDetailDishList> sortDishByDishDetails(List<OrderDetailDishList> list) {
		// Sorts the caller's list in place with OrderDetailDishListComparator and returns that
		// same list, not a copy; a null list cannot be sorted.
		Collections.sort(list, new OrderDetailDishListComparator());
		return list;
	}

	/**
	 * 获取主单与子单的所有菜品
	 * @param orderInfo
	 * @return
	 */
	public static List<OrderDetailDishList> getAllDishList(OrderInfo orderInfo) {

		// Collects the dishes of the main order and its sub-orders into one list of clones. A dish
		// carrying a side-dish list is always added as a separate entry. Any other dish is merged
		// into an equal entry already present by adding its num, so the same plain dish ordered
		// twice shows once with the total.
		List<OrderDetailDishList> dishList = new ArrayList<OrderDetailDishList>();
		
		// Holds sub-order dishes that name a parent through orderDishListId. They are attached
		// only after all top-level dishes from both the main order and the sub-orders are
		// collected, so a parent listed after its child is still found.
		List<OrderDetailDishList> infoDishList = new ArrayList<OrderDetailDishList>();
		

		if (orderInfo.getDishList() != null) {
			if (orderInfo.getDishList().size() > 0) {
				for (OrderDetailDishList orderDetailDishList : orderInfo
						.getDishList()) {
					if (orderDetailDishList.getSubDishList() != null
							&& orderDetailDishList.getSubDishList().size() > 0) {
						dishList.add(orderDetailDishList.clone());
					} else {
						if (dishList.contains(orderDetailDishList)) {
							dishList.get(dishList.indexOf(orderDetailDishList))
									.setNum(dishList.get(dishList.indexOf(orderDetailDishList)).getNum() + orderDetailDishList.getNum());
						} else {
							dishList.add(orderDetailDishList.clone());
						}
					}

				}
			}
		}
		if (orderInfo.getSubOrderList() != null) {
			if (orderInfo.getSubOrderList().size() > 0) {
				for(OrderInfo subOrderInfo : orderInfo
						.getSubOrderList()){
					for (OrderDetailDishList orderDetailDishList : subOrderInfo.getDishList()) {
						// An empty orderDishListId marks a top-level dish, handled like the main
						// order's dishes; a non-empty one marks a dish that belongs to another
						// dish's side list.
						if(TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
							if (orderDetailDishList.getSubDishList() != null
									&& orderDetailDishList.getSubDishList().size() > 0) {
								dishList.add(orderDetailDishList.clone());
							} else {
								if (dishList.contains(orderDetailDishList)) {
									dishList.get(dishList.indexOf(orderDetailDishList))
											.setNum(dishList.get(dishList.indexOf(orderDetailDishList)).getNum() + orderDetailDishList.getNum());
								} else {
									dishList.add(orderDetailDishList.clone());
								}
							}
						}else{
							
							infoDishList.add(orderDetailDishList.clone());
						}
						
					}
				}
					
			}
		}
		// Each attached dish goes into the subDishList of the first collected dish whose
		// dishListId equals its orderDishListId. There it is merged by num into an equal entry, or
		// it starts the list. A dish whose parent is not found does not appear in the result.
		for(OrderDetailDishList orderDetailDishList : infoDishList){
			for (OrderDetailDishList orderDetailDishList2 : dishList) {
				if(TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
					continue;
				}
				if(orderDetailDishList.getOrderDishListId().equals(orderDetailDishList2.getDishListId())){
					if(orderDetailDishList2.getSubDishList()!=null){
						if(orderDetailDishList2.getSubDishList().contains(orderDetailDishList)){
							orderDetailDishList2.getSubDishList().get(orderDetailDishList2.getSubDishList().indexOf(orderDetailDishList)).setNum(orderDetailDishList2.getSubDishList().get(orderDetailDishList2.getSubDishList().indexOf(orderDetailDishList)).getNum()+orderDetailDishList.getNum());
						}else{
							orderDetailDishList2.getSubDishList().add(orderDetailDishList);
						}
					}else{
						List<OrderDetailDishList> subDishList = new ArrayList<OrderDetailDishList>();
						subDishList.add(orderDetailDishList);
						orderDetailDishList2.setSubDishList(subDishList);
					}
					break;
				}
			}
		}
		return dishList;
	}

	/**
	 * 订单列表显示的菜品
	 * @param dishList
	 * @return
	 */
	public static String getAllDishShowInOrderList(List<OrderDetailDishList> dishList, boolean isShowAttr) {
		// Builds the one-line dish summary for order lists. Every piece ends with a space, and the
		// last space is cut before returning, so the text never ends with a separator.
		StringBuffer sb = new StringBuffer();
		if(dishList==null){
			return sb.toString();
		}
		if(dishList.size()==0){
			return sb.toString();
		}
		
		// With attributes shown, a dishType 0 entry that has side dishes renders as name（attr
		// 配菜：sides）xN, and a dishType 1 set meal renders as namexN（members）. Entries of any other
		// dishType are skipped.
		if(isShowAttr){
			for(OrderDetailDishList orderDetailDishList : dishList){
				if(orderDetailDishList.getDishType()==0){
					if(orderDetailDishList.getSubDishList()!=null) {
						if(orderDetailDishList.getSubDishList().size()>0){
							//显示套菜
							sb.append(orderDetailDishList.getDishName() + "（");
							if (!TextUtils.isEmpty(orderDetailDishList.getAttrCombo())) {
								sb.append(orderDetailDishList.getAttrCombo() + " 配菜：");
							} else {
								sb.append("配菜：");
							}

							for (OrderDetailDishList orderDetailDishSubList : orderDetailDishList.getSubDishList()) {
								sb.append(appendDish(orderDetailDishSubList));
							}
							// Removes the separator after the last side dish before the bracket
							// closes. So 鱼 with attr 辣, sides 葱 and 姜x2, ordered twice, becomes
							// "鱼（辣 配菜：葱 姜x2）x2 ".
							int start = sb.lastIndexOf(" ");
							sb.delete(start, sb.length());
							sb.append("）");
							if (orderDetailDishList.getNum() > 1) {
								sb.append("x" + orderDetailDishList.getNum() + " ");
							} else {
								sb.append(" ");
							}
							continue;
						}
						
					}
					sb.append(appendDish(orderDetailDishList));
				}else if(orderDetailDishList.getDishType()==1){//套餐
					sb.append(orderDetailDishList.getDishName());
					if (orderDetailDishList.getNum() > 1) {
						sb.append("x" + orderDetailDishList.getNum());
					}
					
					// Set-meal members are listed inside one bracket, each rendered like a
					// top-level dish. A meal without members just gets the trailing space.
					if(orderDetailDishList.getSetMealDishList()!=null&&orderDetailDishList.getSetMealDishList().size()>0){
						sb.append("（");
						for(OrderDetailDishList orderDetailDishSubList : orderDetailDishList.getSetMealDishList()){
							if(orderDetailDishSubList.getSubDishList()!=null) {
								if(orderDetailDishSubList.getSubDishList().size()>0){
									//显示套菜
									sb.append(orderDetailDishSubList.getDishName() + "（");
									if (!TextUtils.isEmpty(orderDetailDishSubList.getAttrCombo())) {
										sb.append(orderDetailDishSubList.getAttrCombo() + " 配菜：");
									} else {
										sb.append("配菜：");
									}

									for (OrderDetailDishList orderDetailDishSubList2 : orderDetailDishSubList.getSubDishList()) {
										sb.append(appendDish(orderDetailDishSubList2));
									}
									int start = sb.lastIndexOf(" ");
									sb.delete(start, sb.length());
									sb.append("）");
									if (orderDetailDishSubList.getNum() > 1) {
										sb.append("x" + orderDetailDishSubList.getNum() + " ");
									} else {
										sb.append(" ");
									}
									continue;
								}
								
							}
							sb.append(appendDish(orderDetailDishSubList));
						}
						// Cuts the space after the last member so the bracket closes right after
						// it.
						int start = sb.lastIndexOf(" ");
						sb.delete(start, sb.length());
						sb.append("） ");
					}else{
						sb.append(" ");
					}
					
				}
			}
			int start = sb.lastIndexOf(" ");
			sb.delete(start, sb.length());
		}else{//取出重复的菜名，并增加数量
			// Without attributes, an entry equal to an earlier one is merged by adding its num
			// into that earlier entry. dishListNew holds the caller's objects rather than clones,
			// so the merged entry's num also changes in the caller's list.
			List<OrderDetailDishList> dishListNew = new ArrayList<OrderDetailDishList>();
			for(OrderDetailDishList orderDetailDishList : dishList){
				if(dishListNew.contains(orderDetailDishList)){
					dishListNew.get(dishListNew.indexOf(orderDetailDishList)).setNum(dishListNew.get(dishListNew.indexOf(orderDetailDishList)).getNum() + orderDetailDishList.getNum());
					
				}else{
					dishListNew.add(orderDetailDishList);
				}
			}
			for (OrderDetailDishList orderDetailDishList : dishListNew) {
				sb.append(appendDish(orderDetailDishList));
			}
			int start = sb.lastIndexOf(" ");
			sb.delete(start, sb.length());
		}

		return sb.toString();
	}

	public static String appendDish(OrderDetailDishList orderDetailDishList){
		// Renders one dish as its name, an optional （attr）, and xN only when num is above 1,
		// always ending with the space that callers use as a separator. For example, 鱼 with attr 辣
		// and num 3 gives "鱼（辣）x3 ".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(orderDetailDishList.getDishName());
		if (!TextUtils.isEmpty(orderDetailDishList.getAttrCombo())) {
			stringBuffer.append("（" + orderDetailDishList.getAttrCombo() + "）");
		}
		if (orderDetailDishList.getNum() > 1) {
			stringBuffer.append("x" + orderDetailDishList.getNum() + " ");
		} else {
			stringBuffer.append(" ");
		}
		return stringBuffer.toString();
	}

	
	/**
	 * Maps the coupon type to its label: empty gives 优惠：, 1 gives 优惠券：, 3 gives 会员价： and 4 gives
	 * 直接收款. Type 2 depends on deliveryType: 1 gives 外送优惠： and anything else gives 在线点菜：. Unknown
	 * types give an empty string.
	 */
	public static String getCouponStrByType(String type, String deliveryType) {
		if (TextUtils.isEmpty(type)) {
			return "优惠：";
		}
		if (type.equals("1")) {
			return "优惠券：";
		} else if (type.equals("2")) {
			if("1".equals(deliveryType)){
				return "外送优惠：";
			}else{
				return "在线点菜：";
			}
		} else if (type.equals("3")) {
			return "会员价：";
		} else if (type.equals("4")) {
			return "直接收款";
		}
		return "";
	}

	/**
	 * 解析为VIP菜品列表
	 * 
	 * @param vipDishData
	 * @return
	 */
	public static List<VipMenu> parseVipMenu(VipDishData vipDishData) {
		// Flattens grouped VIP dishes into one display list. Each group contributes a header item,
		// whose count is the number of ids in its comma-separated dishIds, followed by one item
		// per id. An empty list is returned when the data or either of its lists is missing.
		List<VipMenu> temList = new ArrayList<VipMenu>();
		if (vipDishData == null) {
			return temList;
		}
		if (vipDishData.getGroupInfo() == null
				|| vipDishData.getDishInfo() == null) {
			return temList;
		}
		List<VipGroupInfo> groupInfo = vipDishData.getGroupInfo();
		List<VipDishInfo> dishInfo = vipDishData.getDishInfo();

		// Indexes dishes by id so each group id is resolved in one lookup. A repeated dishId keeps
		// the last entry, and an id with no dish produces an item built from null.
		Map<String, VipDishInfo> dishMap = new HashMap<String, VipDishInfo>();
		for (int i = 0; i < dishInfo.size(); i++) {
			dishMap.put(dishInfo.get(i).getDishId(), dishInfo.get(i));
		}

		for (int i = 0; i < groupInfo.size(); i++) {
			String[] dishIds = groupInfo.get(i).getDishIds().split(",");
			VipMenu vipMenu = new VipMenu(true,
					groupInfo.get(i).getDishGroupName(), false);
			vipMenu.setCount(dishIds.length);
			temList.add(vipMenu);
			for (int j = 0; j < dishIds.length; j++) {
				VipMenu VipMenu2 = new VipMenu(dishMap.get(dishIds[j]));
				temList.add(VipMenu2);
			}
		}

		return temList;

	}

	/**
	 * 解析普通菜品套餐
	 * 
	 * @param data
	 * @return
	 */
	public static MenuBean parseMenu(JSONObject data, boolean isNeedSpecialInfo) {
		// Parses a menu response into a MenuBean. Dishes from allDishJa and soldOutDishes are
		// keyed by dishId; groups from groupInfo then reference those same dish objects, and each
		// dish records every group it belongs to.
		MenuBean returnData = new MenuBean();
		if (returnData.getGroupList() == null) {
			returnData.setGroupList(new ArrayList<MenuGroupBean>());
		}
		returnData.setReturnCode(data.optString("returnCode"));
		returnData.setReturnMsg(data.optString("returnMsg"));
		JSONArray allDishJa = data.optJSONArray("allDishJa");
		JSONArray soldOutDishes = data.optJSONArray("soldOutDishes");
		JSONArray specialOfferDishes = data.optJSONArray("specialOfferDishes");
		// 菜品列表
		Map<String, MenuDishBean> allDish;
		// Special-offer data is merged into the regular dishes only when isNeedSpecialInfo is set.
		// Sold-out dishes receive the special-offer array either way, and a sold-out entry
		// replaces a regular one with the same id.
		if (isNeedSpecialInfo) {
			allDish = getAllDishFromJson(allDishJa, specialOfferDishes);
		} else {
			allDish = getAllDishFromJson(allDishJa, null);
		}
		// 售馨菜品
		if (soldOutDishes != null) {
			allDish.putAll(
					getAllDishFromJson(soldOutDishes, specialOfferDishes));
		}
		returnData.setDishList(allDish);

		JSONArray dishGroupJa = data.optJSONArray("groupInfo");
		// 构建分组信息
		int order = 0;
		// order is the running offset of dish positions across groups. Each dish's sort is order
		// plus its index in the group, and order grows by the number of ids listed, whether found
		// or not. With groups "1,2,3" and "4,5", the sorts are 0, 1, 2, then 3, 4; a dish in two
		// groups keeps the later sort.
		for (int i = 0; dishGroupJa != null && i < dishGroupJa.length(); i++) {
			MenuGroupBean menuGroupBean = new MenuGroupBean();
			menuGroupBean.setId(dishGroupJa.optJSONObject(i).optString("id"));
			menuGroupBean.setName(dishGroupJa.optJSONObject(i).optString(
					"dishGroupName"));
			menuGroupBean.setGroupType(dishGroupJa.optJSONObject(i).optInt(
					"groupType"));
			menuGroupBean.setSort(i);
			if (!TextUtils.isEmpty(dishGroupJa.optJSONObject(i).optString(
					"intro")))
				menuGroupBean.setIntro(dishGroupJa.optJSONObject(i).optString(
						"intro"));
			else {
				menuGroupBean.setIntro("");
			}
			String[] dishIdArray = dishGroupJa.optJSONObject(i)
					.optString("dishIds").split(",");
			for (int j = 0; j < dishIdArray.length; j++) {
				if (menuGroupBean.getDishList() == null) {
					menuGroupBean.setDishList(new ArrayList<MenuDishBean>());
				}
				MenuDishBean menuDish = allDish.get(
						dishIdArray[j]);
				if (menuDish != null) {
					menuDish.setSort(order + j);
					if (menuDish.getGroupList() == null) {
						menuDish.setGroupList(new ArrayList<MenuGroupBean>());
					}
					menuGroupBean.getDishList().add(menuDish);
					menuDish.getGroupList().add(menuGroupBean);
				}
			}
			order += dishIdArray.length;
			returnData.getGroupList().add(menuGroupBean);
		}

		// Builds a leading group of every dish that has a special id, ordered by specialSort
		// ascending. It is inserted at position 0 only if it holds dishes, and its name comes from
		// CartingToDeliveryUtils.
		if (isNeedSpecialInfo) {
			MenuGroupBean group = new MenuGroupBean();
			List<MenuDishBean> specialList = new ArrayList<MenuDishBean>();
			group.setGroupType(0);
			group.setName(CartingToDeliveryUtils.getInstance(null).specialPriceDish);
			for (String key : allDish.keySet()) {
				
				if (!TextUtils.isEmpty(allDish.get(key).getSpecialId())) {
					specialList.add(allDish.get(key));
				}
			}
			Collections.sort(specialList, new Comparator<MenuDishBean>() {

				@Override
				public int compare(MenuDishBean lhs, MenuDishBean rhs) {
					if (lhs.getSpecialSort() > rhs.getSpecialSort()) {
						return 1;
					} else if (lhs.getSpecialSort() < rhs.getSpecialSort()) {
						return -1;
					}
					return 0;
				}

			});
			group.setDishList(specialList);
			if (group.getDishList().size() > 0) {
				returnData.getGroupList().add(0, group);
			}

		}
		return returnData;
	}

	/**
	 * 
	 * @param data
	 * @return
	 */
	public static List<MenuDishBean> parseMenuForHospitalAdd(JSONObject data) {
		// Parses only the dishList array, without special offers, and returns the MenuBean's dish
		// list after storing the parsed map keyed by dishId.
		MenuBean returnData = new MenuBean();
		if (returnData.getGroupList() == null) {
			returnData.setGroupList(new ArrayList<MenuGroupBean>());
		}
		returnData.setReturnCode(data.optString("returnCode"));
		returnData.setReturnMsg(data.optString("returnMsg"));
		// 菜品列表
		returnData.setDishList(getAllDishFromJson(data.optJSONArray("dishList"), null));
		return returnData.getDishList();
	}
	public static BookMenuResponse parseBookMenu(JSONObject json, String storeId) {
		// Parses a booking menu from the data object. Dishes are keyed by id as in parseMenu, each
		// dishMenus entry becomes a group holding those dish objects, dishPeriods become meal time
		// entries, and menusGroups become menu group choices. null comes back only when allDishJa
		// is missing; dishMenus, dishPeriods and menusGroups must be present because length() is
		// called on them directly.
		BookMenuResponse returnData = new BookMenuResponse();
		returnData.setReturnCode(json.optString("returnCode"));
		returnData.setReturnMsg(json.optString("returnMsg"));
		JSONObject data = json.optJSONObject("data");
		JSONArray allDishJa = data.optJSONArray("allDishJa");
		if (allDishJa == null) {
			return null;
		}
		JSONArray soldOutDishesJa = data.optJSONArray("soldOutDishes");
		JSONArray specialDishJa = data.optJSONArray("specialOfferDishes");
		JSONArray dishPeriodsJa = data.optJSONArray("dishPeriods");
		JSONArray dishMenusJa = data.optJSONArray("dishMenus");
		JSONArray menusGroupsJa = data.optJSONArray("menusGroups");
		// 菜品列表
		Map<String, MenuDishBean> allDish = getAllDishFromJson(allDishJa, specialDishJa);
		//售馨菜品
		if (soldOutDishesJa != null)
			allDish.putAll(getAllDishFromJson(soldOutDishesJa, specialDishJa));
		// Every parse records each dish's residual quantity in the shared GlobalContext.stockMap
		// keyed by dishId, replacing earlier values for the same ids.
		for (MenuDishBean d:allDish.values()) {
			GlobalContext.stockMap.put(d.getDishId(), d.getResidualQuantity());
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm");
		MultipleMenuBean multipleMenuBean;
		
			{
			// The groups and the full dish map are gathered into one MenuBean, which is then
			// wrapped in a MultipleMenuBean for the response.
			List<MenuGroupBean> groupList = new ArrayList<>();
			Map<String, MenuDishBean> tempList = new HashMap<>();
			MenuBean menuBean = new MenuBean();
			menuBean.setDishList(allDish);
			for (int i = 0; i < dishMenusJa.length(); i++) {
				List<MenuDishBean> goodsList = new ArrayList<MenuDishBean>();
				JSONObject dishMenuJo = dishMenusJa.optJSONObject(i);
				MenuGroupBean groups = new MenuGroupBean();
				groups.setGroupType(dishMenuJo.optInt("groupType"));
				groups.setId(dishMenuJo.optString("dishGroupId"));
				groups.setName(dishMenuJo.optString("dishGroupName"));
				JSONArray dishJa = dishMenuJo.optJSONArray("dishes");
				// tempList keeps the first dish object found for each id across all groups, so a
				// dish listed in several groups appears there as one shared object. An id missing
				// from allDish adds null to the group.
				for (int j = 0; j < dishJa.length(); j++) {
					String dishId = dishJa.optString(j);
					if (tempList.get(dishId) == null) {
						tempList.put(dishId, allDish.get(dishId));
					}
				}
				for (int j = 0; j < dishJa.length(); j++) {
					String dishId = dishJa.optString(j);
					goodsList.add(tempList.get(dishId));
				}
				groups.setDishList(goodsList);
				groupList.add(groups);
			}
			menuBean.setGroupList(groupList);
			List<MealTimeInfo> mealTimeInfoList = new ArrayList<>();
			// Each period's fields are copied as given; the integer fields default to 0 when
			// absent.
			for (int i = 0; i < dishPeriodsJa.length(); i++) {
				MealTimeInfo info = new MealTimeInfo();
				JSONObject obj = dishPeriodsJa.optJSONObject(i);
				info.setsAdvanceDay(obj.optInt("sAdvanceDay"));
				info.seteAdvanceDay(obj.optInt("eAdvanceDay"));
				info.setOrderPeriod(obj.optInt("orderPeriod"));
				info.setStartTime(obj.optString("startTime"));
				info.setEndTime(obj.optString("endTime"));
				info.setDay(obj.optInt("day"));
				info.setBookable(obj.optInt("bookable"));
				info.setChecked(obj.optInt("checked"));
				mealTimeInfoList.add(info);
			}
			multipleMenuBean = new MultipleMenuBean();
			multipleMenuBean.setMenuBean(menuBean);
			returnData.setMealTimeInfos(mealTimeInfoList);
		}
		List<MenuGroup> menuGroups = new ArrayList<>();
		// Each menusGroups entry becomes a selectable menu group carrying its id, name and default
		// flag.
		for(int i=0;i<menusGroupsJa.length();i++){
			JSONObject obj = menusGroupsJa.optJSONObject(i);
			MenuGroup menuGroup = new MenuGroup();
			menuGroup.setMenuGroupId(obj.optString("menuGroupId"));
			menuGroup.setMenuGroupName(obj.optString("menuGroupName"));
			menuGroup.setIsDefault(obj.optInt("isDefault"));
			menuGroups.add(menuGroup);
		}
		returnData.setMenuGroups(menuGroups);
		returnData.setMultipleMenuBean(multipleMenuBean);
		return returnData;
	}

	public static boolean isHasDishes(MultipleMenuBean bean){
		// True when the menu has a non-null, non-empty dish list. Neither the bean nor its
		// MenuBean may be null.
		return bean.getMenuBean().getDishList()!=null&&bean.getMenuBean().getDishList().size()>0;
	}
	public static boolean isEnableBook(MultipleMenuBean multipleMenuBean) {
		// Booking is open whenever mealDay is later than advanceDay, whatever the time. When the
		// two are equal and both 0 or both 1, it is open only up to endTime. The current time and
		// endTime are compared as four-digit HHmm strings: 11:30 gives "1130", which is ≤ "1300"
		// for an end of 13:00. So endTime must use two-digit hours for the string order to match
		// time order.
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		String time = sdf2.format(date).replace(":","");
		if(multipleMenuBean.getMealDay()>multipleMenuBean.getAdvanceDay()||
				((multipleMenuBean.getAdvanceDay()==multipleMenuBean.getMealDay() && multipleMenuBean.getMealDay()==0) || (multipleMenuBean.getAdvanceDay()==multipleMenuBean.getMealDay() && multipleMenuBean.getMealDay()==1))&&time.compareTo(multipleMenuBean.getEndTime().replace(":","")) <=0
				){
				return true;
		}else{
			return false;
		}
	}

	public static OrderDetailDishList hasSameDish(
			List<OrderDetailDishList> dishListNew,
			OrderDetailDishList orderDetailDishList) {
		// Finds an entry with the same dish name and attribute combo, skipping entries that carry
		// side dishes; two empty combos count as equal. When several entries match, the last one
		// is returned, and null means no match.
		OrderDetailDishList orderDetailDishList3 = null;
		for (OrderDetailDishList orderDetailDishList2 : dishListNew) {
			if(orderDetailDishList2.getSubDishList()!=null&&orderDetailDishList2.getSubDishList().size()>0){
				continue;
			}
			if (TextUtils.isEmpty(orderDetailDishList2.getAttrCombo())
					&& TextUtils.isEmpty(orderDetailDishList.getAttrCombo())) {
				if (orderDetailDishList.getDishName().equals(
						orderDetailDishList2.getDishName())) {
					orderDetailDishList3 = orderDetailDishList2;
				}
			} else {// 有属性
				if (orderDetailDishList.getAttrCombo().equals(orderDetailDishList2.getAttrCombo())
						&& orderDetailDishList.getDishName().equals(orderDetailDishList2.getDishName())) {
					orderDetailDishList3 = orderDetailDishList2;
				}
			}

		}
		return orderDetailDishList3;
	}

	/**
	 * 解析菜品信息
	 * 
	 * @param allDishJa
	 * @param specialDishJa 特价菜品
	 * @return
	 */
	public static Map<String, MenuDishBean> getAllDishFromJson(
			JSONArray allDishJa, JSONArray specialDishJa) {
		// Parses in two passes, special offers first and then regular dishes, so each regular dish
		// can pick up its offer data by dishId. Only dishes listed in allDishJa end up in the
		// result, so an offer for an unlisted dish is dropped. The map is keyed by dishId, and a
		// later entry with the same id replaces an earlier one.
		Map<String, MenuDishBean> allDish = new HashMap<String, MenuDishBean>();
		// 先构造特价菜map，再解析普通菜品,最后根据id对应生成特价菜
		Map<String, MenuDishBean> speialDishMap = new HashMap<String, MenuDishBean>();
		// 存储普通菜跟特价菜对应关系
		Map<String, String> relationMap = new HashMap<String, String>();
		// sDishs keeps every offer entry separately, while speialDishMap holds one merged bean per
		// dish; both are consulted when each regular dish is built.
		List<SpecialDish> sDishs = new ArrayList<SpecialDish>();
		// 处理特价菜品
		for (int i = 0; specialDishJa != null && i < specialDishJa.length(); i++) {
			JSONObject sdJo = specialDishJa.optJSONObject(i);
			MenuDishBean dishBean = new MenuDishBean();
			dishBean.setIsLimit(sdJo.optInt("isLimit"));
			dishBean.setDailySupplies(sdJo.optInt("dailySupplies"));
			dishBean.setResidualQuantity(sdJo.optInt("residualQuantity"));
			dishBean.setTodayAddSupplies(sdJo.optInt("todayAddSupplies"));
			dishBean.setIsSpecialty(sdJo.optInt("isSpecialty"));//是否是是特色菜 0 表示普通菜品 1表示特色菜
			dishBean.setIsBelongCombo(sdJo.optInt("isBelongCombo"));
			dishBean.setSales(sdJo.optInt("sales"));//销量
			dishBean.setRemainderNumber(dishBean.getResidualQuantity());
			dishBean.setIsSpecialPriceDish(true);
			dishBean.setDishId(sdJo.optString("dishId"));
			dishBean.setName(sdJo.optString("dishName"));
			dishBean.setDishNo(sdJo.optString("dishNo"));
			dishBean.setUnit(sdJo.optString("dishUnit"));
			dishBean.setPrice(sdJo.optString("price"));
			dishBean.setType(sdJo.optInt("groupType"));
			dishBean.setDishType(sdJo.optInt("dishType"));
			dishBean.setDishPic(sdJo.optString("dishPic"));
			dishBean.setWeighable(sdJo.optInt("weighable"));
			// The offer's own id is kept as specialId, while dishId stays the dish's id so offers
			// can be matched to regular dishes.
			dishBean.setSpecialId(sdJo.optString("id")); //特价
			dishBean.setSpecialSort(sdJo.optInt("sort")); //特价
			dishBean.setOriginalPrice(sdJo.optInt("originalPrice")); //特价
			dishBean.setPresentPrice(sdJo.optInt("presentPrice")); //特价
			dishBean.setTimeType(sdJo.optInt("timeType"));
			dishBean.setStartTime(sdJo.optString("startTime"));
			dishBean.setEndTime(sdJo.optString("endTime"));
			dishBean.setMaxSalesNum(sdJo.optInt("maxSalesNum"));
			dishBean.setIsShare(sdJo.optInt("isShare"));
			dishBean.setIsWeekendUse(sdJo.optInt("isWeekendUse"));
			dishBean.setIsHolidayUse(sdJo.optInt("isHolidayUse"));
			dishBean.setIsCurrentUsable(sdJo.optInt("isCurrentUsable"));
			dishBean.setUnavailableType(sdJo.optInt("unavailableType"));
			//特价属性
			JSONArray specialAttr = sdJo.optJSONArray("attrCombo");
			// attrCombo lists the options this offer applies to. optionName may hold several
			// options joined by "|", which become that attribute's checked options, while
			// attributeMap keeps the raw text per attribute name.
			Map<String, String> attributeMap = null;
			for (int j = 0; specialAttr != null && j < specialAttr.length(); j++) {
				if (dishBean.getsAttributes() == null) {
					dishBean.setsAttributes(new LinkedHashMap<String, PropsBean>());
				}
				if (attributeMap == null) {
					attributeMap = new HashMap<>();
				}
				String name = specialAttr.optJSONObject(j).optString("attrName");
				PropsBean propsBean = new PropsBean();
				propsBean.setName(name);
				// influencePrice defaults to 1 when the field is absent, so an attribute counts as
				// price-affecting unless the data says otherwise.
				propsBean.setInfluencePrice(specialAttr.optJSONObject(j).optInt("influencePrice", 1));
				propsBean.setMultiSelect(specialAttr.optJSONObject(j).optInt("multiSelect"));
				
					String optionName = specialAttr.optJSONObject(j).optString("optionName");
					String[] items = optionName.split("\\|");
						ArrayList<String> items4Checked = new ArrayList<String>();
					for (String item : items) {
						items4Checked.add(item);
					}
					propsBean.setCheckedProps(items4Checked);
				dishBean.getsAttributes().put(name, propsBean);
				attributeMap.put(name, optionName);

			}
			//特价菜设置价格
			if (dishBean.getsAttributes() != null) {
				// An offer with attributes gets one price entry keyed by getCombo of those
				// attributes. For example, 辣度 微辣 and 份量 大|小 give the key "微辣|大|小", and
				// getSpecialCombo of these single-select attributes gives "微辣/大,小".
				MenuAttrPriceBean isasMenuAttrPriceBean = new MenuAttrPriceBean();
				isasMenuAttrPriceBean.setId(dishBean.getSpecialId());
				isasMenuAttrPriceBean.setOptions(getCombo(dishBean.getsAttributes()));
				isasMenuAttrPriceBean.setSpecialOptions(getSpecialCombo(dishBean.getsAttributes()));
				isasMenuAttrPriceBean.setPrice(dishBean.getPresentPrice()+ "");
				isasMenuAttrPriceBean.setOriginalPrice(dishBean.getOriginalPrice()+ "");
				dishBean.setsAttrPriceMap(new HashMap<String, MenuAttrPriceBean>());
				dishBean.getsAttrPriceMap().put(
						isasMenuAttrPriceBean.getOptions(),
						isasMenuAttrPriceBean);
				isasMenuAttrPriceBean.setsAttributeMap(attributeMap);
			}
			
			//构造特价菜数据bean
			SpecialDish sDish = new SpecialDish();
			sDish.setId(sdJo.optString("id"));
			sDish.setDishId(dishBean.getDishId());
			sDish.setSpecialSort(sdJo.optInt("sort")); //特价
			sDish.setOriginalPrice(sdJo.optInt("originalPrice")); //特价
			sDish.setPresentPrice(sdJo.optInt("presentPrice")); //特价
			sDish.setTimeType(sdJo.optInt("timeType"));
			sDish.setStartTime(sdJo.optString("startTime"));
			sDish.setEndTime(sdJo.optString("endTime"));
			sDish.setMaxSalesNum(sdJo.optInt("maxSalesNum"));
			sDish.setIsShare(sdJo.optInt("isShare"));
			sDish.setIsWeekendUse(sdJo.optInt("isWeekendUse"));
			sDish.setIsHolidayUse(sdJo.optInt("isHolidayUse"));
			sDish.setIsCurrentUsable(sdJo.optInt("isCurrentUsable"));
			sDish.setUnavailableType(sdJo.optInt("unavailableType"));
			sDish.setsAttributes(dishBean.getsAttributes());
			sDish.setsAttrPriceMap(dishBean.getsAttrPriceMap());
			sDishs.add(sDish);//构建特价菜数据集合
			//存储特价菜map 如果有相同菜，则合并属性
			if (speialDishMap.size() > 0
					&& speialDishMap.keySet().contains(dishBean.getDishId())) {
				// A further offer for a dish already seen is merged into the first bean. Its price
				// entries are added under their combo keys, and its options are unioned into
				// attributes of the same name. The union goes through a HashSet, so duplicates
				// vanish and option order is not kept.
				if (dishBean.getsAttrPriceMap() != null) {
					speialDishMap.get(dishBean.getDishId())
							.getsAttrPriceMap()
							.putAll(dishBean.getsAttrPriceMap());
				}
				for (String name : dishBean.getsAttributes().keySet()) {
					if (speialDishMap.get(dishBean.getDishId())
							.getsAttributes() != null) {
						if (speialDishMap.get(dishBean.getDishId())
								.getsAttributes().get(name) == null) {
							speialDishMap
									.get(dishBean.getDishId())
									.getsAttributes()
									.put(name,
											dishBean.getsAttributes().get(name));
						} else {
							Set<String> valueSet = new HashSet<String>();
							List<String> valueSetList = new ArrayList<String>();
							
							speialDishMap
									.get(dishBean.getDishId())
									.getsAttributes()
									.get(name)
									.getCheckedProps()
									.addAll(dishBean.getsAttributes().get(name)
											.getCheckedProps());
							valueSet.addAll(speialDishMap
									.get(dishBean.getDishId())
									.getsAttributes()
									.get(name)
									.getCheckedProps());
							
							speialDishMap.get(dishBean.getDishId())
									.getsAttributes().get(name)
									.setCheckedProps(new ArrayList<String>(valueSet));
							
						}
					}
				}
			} else {
				// For the first offer of a dish, its bean is stored as it is, and later offers
				// merge into it.
				speialDishMap.put(dishBean.getDishId(), dishBean);
			}
		}
		// 构造最终map
		for (int i = 0; allDishJa != null && i < allDishJa.length(); i++) {
			JSONObject dishJo = allDishJa.optJSONObject(i);
			MenuDishBean menuDishBean = new MenuDishBean();
			menuDishBean.setIsLimit(dishJo.optInt("isLimit"));
			menuDishBean.setResidualQuantity(dishJo.optInt("residualQuantity"));
			menuDishBean.setTodayAddSupplies(dishJo.optInt("todayAddSupplies"));
			menuDishBean.setRemainderNumber((menuDishBean.getResidualQuantity()));
			menuDishBean.setDailySupplies(dishJo.optInt("dailySupplies"));
			menuDishBean.setIsSpecialty(dishJo.optInt("isSpecialty"));//是否是是特色菜 0 表示普通菜品 1表示特色菜
			menuDishBean.setIsBelongCombo(dishJo.optInt("isBelongCombo"));
			menuDishBean.setSales(dishJo.optInt("sales"));
			menuDishBean.setDishId(dishJo.optString("dishId"));
			menuDishBean.setName(dishJo.optString("dishName"));
			menuDishBean.setDishNo(dishJo.optString("dishNo"));
			menuDishBean.setUnit(dishJo.optString("dishUnit"));
			menuDishBean.setPrice(dishJo.optString("dishPrice"));
			menuDishBean.setWeight(dishJo.optString("weight"));
			menuDishBean.setLowestPrice(dishJo.optString("dishPrice"));
			menuDishBean.setWeighable(dishJo.optInt("weighable"));
			menuDishBean.setType(dishJo.optInt("groupType"));
			menuDishBean.setDishType(dishJo.optInt("dishType"));
			menuDishBean.setIntro(dishJo.optString("intro"));
			menuDishBean.setDishPic(dishJo.optString("dishPic"));
			menuDishBean.setIsScale(dishJo.optInt("isScale"));
			menuDishBean.setIsSoldOut(dishJo.optString("isSoldOut"));
			menuDishBean.setClassificationId(dishJo.optString("classificationId"));
			menuDishBean.setClassificationName(dishJo.optString("classificationName"));
			menuDishBean.setOmnivorous(dishJo.optString("omnivorous"));
			menuDishBean.setVipPrice(dishJo.optInt("vipPrice"));
			// 处理属性(有影响价格属性跟无影响价格属性)
			JSONArray attributes = dishJo.optJSONArray("propsList");
			// propsList and notInfluencePricepropsList both feed the same attribute map; the
			// second list adds to attributes of the same name instead of replacing them.
			JSONArray attributes2 = dishJo
					.optJSONArray("notInfluencePricepropsList");
			for (int j = 0; attributes != null && j < attributes.length(); j++) {
				if (menuDishBean.getAttributes() == null) {
					menuDishBean.setAttributes(new LinkedHashMap<String, PropsBean>());
				}
				String name = attributes.optJSONObject(j).optString("name");
				PropsBean propsBean = new PropsBean();
				propsBean.setName(name);
				propsBean.setInfluencePrice(attributes.optJSONObject(j).optInt("influencePrice", 1));
				propsBean.setMultiSelect(attributes.optJSONObject(j).optInt("multiSelect"));
				JSONArray options = attributes.optJSONObject(j).optJSONArray(
						"list");
				ArrayList<String> items = new ArrayList<String>();
				ArrayList<String> items4NoChecked = new ArrayList<String>();
				for (int k = 0; options != null && k < options.length(); k++) {
					// Options flagged isAvailable "true" go to uncheckedProps. Options flagged
					// otherwise, or with no flag, go to checkedProps, which the combo and
					// special-price helpers read.
					if (options.optJSONObject(k).has("isAvailable")) {
						if (options.optJSONObject(k).optString("isAvailable")
								.equals("true")) {
							items4NoChecked.add(options.optJSONObject(k)
									.optString("optionName"));
						} else {
							items.add(options.optJSONObject(k).optString(
									"optionName"));
						}

					} else {
						items.add(options.optJSONObject(k).optString(
								"optionName"));
					}

				}
				if (options != null) {
					if (items != null) {
						propsBean.setCheckedProps(items);
					}
					if (items4NoChecked != null) {
						propsBean.setUncheckedProps(items4NoChecked);
					}
				}
				menuDishBean.getAttributes().put(name, propsBean);
			}
			// 用第二个属性数组补充属性
			if (attributes2 != null && attributes2.length() > 0) {
				for (int j = 0; j < attributes2.length(); j++) {
					if (menuDishBean.getAttributes() == null) {
						menuDishBean
								.setAttributes(new LinkedHashMap<String, PropsBean>());
					}
					String name = attributes2.optJSONObject(j).optString(
							"name");
					// A name already present from propsList keeps its PropsBean, including its
					// influencePrice and multiSelect, and the new options are appended to its
					// lists.
					PropsBean propsBean = null;
					// 已有同名属性时合并选项
					if (menuDishBean.getAttributes().get(name) == null) {
						propsBean = new PropsBean();
						propsBean.setName(name);
						propsBean.setInfluencePrice(attributes2.optJSONObject(j).optInt("influencePrice", 1));
						propsBean.setMultiSelect(attributes2.optJSONObject(j).optInt("multiSelect"));
					} else {
						propsBean = menuDishBean.getAttributes().get(name);
					}
					JSONArray options = attributes2.optJSONObject(j).optJSONArray(
							"list");
					ArrayList<String> items = new ArrayList<String>();
					ArrayList<String> items4NoChecked = new ArrayList<String>();
					for (int k = 0; options != null && k < options.length(); k++) {
						if (options.optJSONObject(k).has("isAvailable")) {
							if (options.optJSONObject(k)
									.optString("isAvailable").equals("true")) {
								items4NoChecked.add(options.optJSONObject(k)
										.optString("optionName"));
							} else {
								items.add(options.optJSONObject(k).optString(
										"optionName"));
							}

						} else {
							items.add(options.optJSONObject(k).optString(
									"optionName"));
						}
					}
					if (options != null) {
						if (items != null) {
							if (propsBean.getCheckedProps() != null) {
								propsBean.getCheckedProps().addAll(items);
							} else {
								propsBean.setCheckedProps(items);
							}
							
						}
						if (items4NoChecked != null) {
							if (propsBean.getUncheckedProps() != null) {
								propsBean.getUncheckedProps().addAll(
										items4NoChecked);
							} else {
								propsBean.setUncheckedProps(items4NoChecked);
							}
						}
					}

					menuDishBean.getAttributes().put(name, propsBean);
				}
			}

			// 辅助
			JSONArray assists = dishJo.optJSONArray("auxiliary");
			// Each auxiliary entry becomes a garnish bean carrying id, name, price and unit, kept
			// in the order given.
			for (int j = 0; assists != null && j < assists.length(); j++) {
				if (menuDishBean.getGarnish() == null) {
					menuDishBean.setGarnish(new ArrayList<MenuDishBean>());
				}
				MenuDishBean aMenuDishBean = new MenuDishBean();
				aMenuDishBean.setDishId(assists.optJSONObject(j).optString("dishId"));
				aMenuDishBean.setName(assists.optJSONObject(j).optString("dishName"));
				aMenuDishBean.setPrice(assists.optJSONObject(j).optString("dishPrice"));
				aMenuDishBean.setUnit(assists.optJSONObject(j).optString("dishUnit"));
				aMenuDishBean.setVipPrice(dishJo.optInt("vipPrice"));
				menuDishBean.getGarnish().add(aMenuDishBean);
			}
			// 处理属性价格
			JSONArray attrAndPrices = dishJo.optJSONArray("priceProps");
			// priceProps fill three maps keyed by the same options string: price, weight and
			// vipPrice per attribute combination. These maps later drive splitDishByPropCombo and
			// menuDishBeanToSpecialDish.
			for (int j = 0; attrAndPrices != null && j < attrAndPrices.length(); j++) {
				if (menuDishBean.getAttrPriceMap() == null) {
					menuDishBean
							.setAttrPriceMap(new HashMap<String, String>());
				}
				if (menuDishBean.getAttrWeightMap() == null) {
					menuDishBean
							.setAttrWeightMap(new HashMap<String, String>());
				}
				MenuAttrPriceBean menuAttrPriceBean = new MenuAttrPriceBean();
				menuAttrPriceBean.setId(attrAndPrices.optJSONObject(j).optString("id"));
				menuAttrPriceBean.setOptions(attrAndPrices.optJSONObject(j).optString("options"));
				menuAttrPriceBean.setPrice(attrAndPrices.optJSONObject(j).optString("price"));
				menuAttrPriceBean.setWeight(attrAndPrices.optJSONObject(j).optString("weight"));
				menuDishBean.getAttrPriceMap().put(menuAttrPriceBean.getOptions(), attrAndPrices.optJSONObject(j).optString("price"));
				menuDishBean.getAttrWeightMap().put(menuAttrPriceBean.getOptions(), attrAndPrices.optJSONObject(j).optString("weight"));

				if (menuDishBean.getAttrVipPriceMap() == null) {
					menuDishBean.setAttrVipPriceMap(new HashMap<String, String>());
				}
				menuDishBean.getAttrVipPriceMap().put(menuAttrPriceBean.getOptions(), attrAndPrices.optJSONObject(j).optString("vipPrice"));
			}

			// Copies the merged offer data onto the regular dish with the same dishId. This
			// includes the special attributes and special price map that isSpecialDish and
			// getSpecailInfoForDish read later.
			if (speialDishMap.size() > 0) {
				for (String key : speialDishMap.keySet()) {
					if (menuDishBean.getDishId().equals(
							speialDishMap.get(key).getDishId())) {
						menuDishBean
								.setIsLimit(speialDishMap.get(key).getIsLimit());
						menuDishBean
								.setDailySupplies(speialDishMap.get(key)
										.getDailySupplies());
						menuDishBean.setTodayAddSupplies(speialDishMap.get(key)
								.getTodayAddSupplies());
						menuDishBean.setSpecialId(speialDishMap.get(key)
								.getSpecialId());
						menuDishBean.setOriginalPrice(speialDishMap.get(key)
								.getOriginalPrice());
						menuDishBean.setPresentPrice(speialDishMap.get(key)
								.getPresentPrice());
						menuDishBean.setTimeType(speialDishMap.get(key)
								.getTimeType());
						menuDishBean.setStartTime(speialDishMap.get(key)
								.getStartTime());
						menuDishBean.setEndTime(speialDishMap.get(key)
								.getEndTime());
						menuDishBean.setMaxSalesNum(speialDishMap.get(key)
								.getMaxSalesNum());
						menuDishBean.setIsShare(speialDishMap.get(key)
								.getIsShare());
						menuDishBean.setIsWeekendUse(speialDishMap.get(key)
								.getIsWeekendUse());
						menuDishBean.setIsHolidayUse(speialDishMap.get(key)
								.getIsHolidayUse());
						menuDishBean.setIsCurrentUsable(speialDishMap.get(key)
								.getIsCurrentUsable());
						menuDishBean.setsAttributes(speialDishMap.get(key)
								.getsAttributes());
						menuDishBean.setsAttrPriceMap(speialDishMap.get(key)
								.getsAttrPriceMap());
						menuDishBean.setSpecialSort(speialDishMap.get(key).getSpecialSort());
						menuDishBean.setUnavailableType(speialDishMap.get(key).getUnavailableType());
					}

				}

			}
			// Attaches every offer entry for this dish, in the order the offers arrived, as the
			// dish's list of special dishes.
			if(sDishs.size()!=0){
				for(SpecialDish dish : sDishs){
					if(menuDishBean.getDishId().equals(dish.getDishId())){
						if(menuDishBean.getSpecialDishes()==null){
							List<SpecialDish> sDish = new ArrayList<SpecialDish>();
							sDish.add(dish);
							menuDishBean.setSpecialDishes(sDish);
						}else{
							menuDishBean.getSpecialDishes().add(dish);
						}
					}
				}
			}
			allDish.put(menuDishBean.getDishId(), menuDishBean);

		}

		return allDish;

	}

	/**
	 * 主单或子单中是否有菜品
	 * @param orderInfo
	 * @return
	 */
	public static boolean isShowCancelDish(OrderInfo orderInfo) {
		// True as soon as the main order or any sub-order has at least one dish. Any exception,
		// such as one from a null order, is caught and gives false.
		boolean b = false;
		try {
			if (orderInfo.getDishList() != null) {
				if (orderInfo.getDishList().size() > 0) {
					b = true;
					return b;
				}
			}
			List<OrderInfo> subOrderList = orderInfo.getSubOrderList();
			if (subOrderList != null) {
				if (subOrderList.size() > 0) {
					for (OrderInfo order : subOrderList) {
						if (order.getDishList() != null
								&& order.getDishList().size() > 0) {
							b = true;
							return b;
						}

					}
				}
			}
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * 订单的时间段中是否有菜品
	 * 
	 * @param hospitalOrderDetail
	 * @return
	 */
	public static boolean isHospitalCancelDish(HospitalOrderDetail hospitalOrderDetail) {
		// True when any time slot of the order has at least one dish. A missing slot list gives
		// false, and any exception is caught and gives false.
		boolean b = false;
		try {
			if (hospitalOrderDetail.getTimeDishInfo() != null) {
				if (hospitalOrderDetail.getTimeDishInfo().size() > 0) {
					for(OrderDetailTimeDishInfo timeDishInfo : hospitalOrderDetail.getTimeDishInfo()){
						if(timeDishInfo.getDishInfo()!=null){
							if(timeDishInfo.getDishInfo().size()>0){
								b = true;
								return b;
							}
						}
					}
					
				}
			}
			
		} catch (Exception e) {
		}
		return b;
	}
	/**
	 * 判断菜品是普通菜还是特价菜
	 * @param menuDishBean
	 * @return
	 */
	public static boolean isSpecialDish(MenuDishBean menuDishBean){
		// Decides whether the dish's current choice gets a special price. With no combo chosen, a
		// non-empty specialId alone makes it special. With no special attributes, the same rule
		// applies whatever was chosen. With special attributes but no price map, it is not
		// special.
		if(TextUtils.isEmpty(menuDishBean.getAttrCombo())&&TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())&&!TextUtils.isEmpty(menuDishBean.getSpecialId())){
			return true;
		}else if(menuDishBean.getsAttributes()==null || menuDishBean.getsAttributes().size()==0) {
			if(TextUtils.isEmpty(menuDishBean.getSpecialId())){
				return false;
			}else{
				return true;
			}
		}else if(menuDishBean.getsAttrPriceMap()==null){
			return false;
		}else{
			StringBuffer sb = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			StringBuffer sb3 = new StringBuffer();
			sb3.append(sb);
			if(!TextUtils.isEmpty(sb2)){
				sb3.append("|");
				sb3.append(sb2);
			}
			
			
			sb.append(menuDishBean.getAttrCombo());
			sb2.append(menuDishBean.getExtraAttrCombo());
			// Otherwise each special price key is tested: the chosen options and the extra options
			// must each be contained in the key's options, so key "微辣|大|小" with attrCombo "微辣" and
			// extra "大" matches. On the first match, specialId, presentPrice and originalPrice are
			// written onto the dish, so this call changes the bean it inspects.
			for(String key : menuDishBean.getsAttrPriceMap().keySet()){
				if(compareAttrCombo(key, sb3.toString())||(isContainOption(key, sb.toString())&&isContainOption(key, sb2.toString()))){
					menuDishBean.setSpecialId(menuDishBean.getsAttrPriceMap().get(key).getId());
					menuDishBean.setPresentPrice(Integer.parseInt(menuDishBean.getsAttrPriceMap().get(key).getPrice()));
					menuDishBean.setOriginalPrice(Integer.parseInt(menuDishBean.getsAttrPriceMap().get(key).getOriginalPrice()));
					return true;
				}
			}
			
		}
		return false;
	}
	
	/**
	 * value中的每个选项都包含在key中，或value为空时返回true
	 * @param key
	 * @param value
	 * @return
	 */
	private static boolean isContainOption(String key, String value){
		// Splits both strings on "|" and checks every option in value against the key's options as
		// a set, so order does not matter. Key "微辣|大|小" contains value "小|微辣" but not "中辣".
		if(TextUtils.isEmpty(value)){
			return true;
		}else{
			String[] value2 = value.split("\\|");
			String[] keys = key.split("\\|");

			Set<String> keySet = new HashSet<String>();
			for (String k : keys) {
				keySet.add(k);
			}
			for (int a = 0; a < value2.length; a++) {
				if (!keySet.contains(value2[a])) {
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * 多选属性能否加入购物车 true表示需要加入购物车
	 * 
	 * @param attrMap
	 * @param boolean1
	 * @return
	 */
	public static boolean isMultiSelect(Map<String, PropsBean> attrMap,
			boolean boolean1) {
		// When boolean1 is false the answer is true with no check. Otherwise it is true if any
		// attribute is multi-select or offers more than one checked option, and false for a null
		// or empty map. An attribute that is not multi-select must have a non-null checked list.
		if (boolean1) {

			if (attrMap == null || attrMap.size() == 0) {
				return false;
			} else {
				Set<String> keys = attrMap.keySet();
				for (String key : keys) {
					if(attrMap.get(key).getMultiSelect()==1){
						return true;
					}
					if(attrMap.get(key).getCheckedProps().size()>1){
						return true;
					}	
				}
			}
			return false;
		} else {
			return true;
		}

	}
	/**
	 * 是否有可选值的多选属性
	 * 
	 * @param attrMap
	 * @return
	 */
	public static boolean hasMultiProp(Map<String, PropsBean> attrMap) {
		// True when some attribute is multi-select (multiSelect 1) and has at least one checked
		// option; null or empty maps give false.
		if (attrMap == null || attrMap.size() == 0) {
			return false;
		} else {
			Set<String> keys = attrMap.keySet();
			for (String key : keys) {

				if (attrMap.get(key).getCheckedProps() != null
						&& attrMap.get(key).getCheckedProps().size() != 0) {
					if(attrMap.get(key).getMultiSelect()==1){
						return true;
					}
				}
			}
			return false;
		}

	}

	
	/**
	 * 是否有可选值的单选属性
	 * 
	 * @param attrMap
	 * @return
	 */
	public static boolean hasSingleSelectProp(Map<String, PropsBean> attrMap) {
		// True when some attribute is single-select (multiSelect 0) and has at least one checked
		// option; null or empty maps give false.
		if (attrMap == null || attrMap.size() == 0) {
			return false;
		} else {
			Set<String> keys = attrMap.keySet();
			for (String key : keys) {

				if (attrMap.get(key).getCheckedProps() != null
						&& attrMap.get(key).getCheckedProps().size() != 0) {
					if(attrMap.get(key).getMultiSelect()==0){
						return true;
					}
				}
			}
			return false;
		}
		
	}
	
	/**
	 * True when some attribute affects the price (influencePrice 1) and has at least one checked
	 * option; null or empty maps give false.
	 */
	public static boolean hasMainProp(Map<String, PropsBean> attrMap) {
		if (attrMap == null || attrMap.size() == 0) {
			return false;
		} else {
			Set<String> keys = attrMap.keySet();
			for (String key : keys) {

				if (attrMap.get(key).getCheckedProps() != null && attrMap.get(key).getCheckedProps().size() != 0) {
					if (attrMap.get(key).getInfluencePrice() == 1) {
						return true;
					}
				}
			}
			return false;
		}

	}

	/**
	 * Counts the attributes with no checked options and returns true only when that count covers
	 * every attribute. A null or empty map also counts as having no values.
	 */
	public static boolean isAllPropNotValue(Map<String, PropsBean> map) {
		if (map == null || map.size() == 0) {
			return true;
		}
		int a = 0;
		Set<String> keys = map.keySet();
		for (String key : keys) {
			if (map.get(key).getCheckedProps() == null || map.get(key).getCheckedProps().size() == 0) {
				a++;
			}

		}
		if (map.size() == a) {
			return true;
		}
		return false;
	}
	
	/**
	 * 解析特价菜信息
	 * @param jsonStr
	 * @return
	 */
	public static SpecialDishesInfo parseSpecials(String jsonStr){
		// Parses special offers grouped by dishId, keeping the order in which dishes first appear,
		// so a dish with several offers maps to all of them. null is returned when the text is not
		// a JSON object or has no dishes array.
		SpecialDishesInfo returnResult = new SpecialDishesInfo();
		Map<String,List<SpecialDish>> dishMap = new LinkedHashMap<String, List<SpecialDish>>();
		JSONObject datas = null;
		JSONArray dishes = null;
		try {
			datas = new JSONObject(jsonStr);
			dishes = datas.optJSONArray("dishes");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(datas==null){
			return null;
		}
		if(dishes==null){
			return null;
		}
		returnResult.setReturnCode(datas.optString("returnCode"));
		returnResult.setReturnMsg(datas.optString("returnMsg"));
		for(int i=0;i<dishes.length();i++){
			SpecialDish sd = new SpecialDish();
			sd.setId(dishes.optJSONObject(i).optString("id"));
			sd.setDishUnit(dishes.optJSONObject(i).optString("dishUnit"));
			sd.setSort(dishes.optJSONObject(i).optInt("sort"));
			sd.setTimeType(dishes.optJSONObject(i).optInt("timeType"));
			sd.setDishName(dishes.optJSONObject(i).optString("dishName"));
			sd.setStartTime(dishes.optJSONObject(i).optString("startTime"));
			sd.setDishId(dishes.optJSONObject(i).optString("dishId"));
			sd.setEndTime(dishes.optJSONObject(i).optString("endTime"));
			sd.setOriginalPrice(dishes.optJSONObject(i).optInt("originalPrice"));
			sd.setPresentPrice(dishes.optJSONObject(i).optInt("presentPrice"));
			sd.setIsLimit(dishes.optJSONObject(i).optInt("isLimit"));
			sd.setDailySupplies(dishes.optJSONObject(i).optInt("dailySupplies"));
			sd.setTodayAddSupplies(dishes.optJSONObject(i).optInt("todayAddSupplies"));
			sd.setSales(dishes.optJSONObject(i).optInt("sales"));
			sd.setVipPrice(dishes.optJSONObject(i).optInt("vipPrice"));
			sd.setMaxSalesNum(dishes.optJSONObject(i).optInt("maxSalesNum"));
			sd.setIsShare(dishes.optJSONObject(i).optInt("isShare"));
			sd.setIsHolidayUse(dishes.optJSONObject(i).optInt("isHolidayUse"));
			sd.setIsWeekendUse(dishes.optJSONObject(i).optInt("isWeekendUse"));
			sd.setDishSmallPic(dishes.optJSONObject(i).optString("dishSmallPic"));
			sd.setDishPic(dishes.optJSONObject(i).optString("dishPic"));
			// optString gives JSON text whether attrCombo arrives as a nested array or as a string
			// holding one, so it can be parsed again here. Text that does not parse leaves the
			// offer with an empty attribute list.
			String attrCombo = dishes.optJSONObject(i).optString("attrCombo");
			List<SpecialAttrCombo> sacList = new ArrayList<SpecialAttrCombo>();
			try {
				JSONArray acArray = new JSONArray(attrCombo);
				for(int j=0;acArray!=null&&j<acArray.length();j++){
					SpecialAttrCombo sac = new SpecialAttrCombo();
					sac.setAttrName(acArray.optJSONObject(j).optString("attrName"));
					sac.setOptionName(acArray.optJSONObject(j).optString("optionName"));
					sac.setMultiSelect(acArray.optJSONObject(j).optString("multiSelect"));
					sacList.add(sac);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sd.setAttrCombo(sacList);
			if(!dishMap.containsKey(sd.getDishId())){
				List<SpecialDish> specials = new ArrayList<>();
				specials.add(sd);
				dishMap.put(sd.getDishId(), specials);
			}else{
				if(dishMap.get(sd.getDishId())!=null){
					dishMap.get(sd.getDishId()).add(sd);
				}
			}
		}
		returnResult.setDishes(dishMap);
		return returnResult;
	}

	public static SpecialDishInOrderInfo parseSpecialsInOrder(String jsonStr) {
		// Parses how many units each special offer covers and which other coupons apply. null is
		// returned when the text does not parse or when either the data or the otherCouponData
		// array is missing, so both arrays are required even when empty.
		SpecialDishInOrderInfo returnData = new SpecialDishInOrderInfo();
		JSONObject obj = null;
		JSONArray data = null;
		JSONArray couponData = null;
		try{
			obj = new JSONObject(jsonStr);
			data = obj.optJSONArray("data");
			couponData = obj.optJSONArray("otherCouponData");
		}catch(JSONException e){
			e.printStackTrace();
		}
		if(obj==null){
			return null;
		}
		if(data==null){
			return null;
		}
		if(couponData==null){
			return null;
		}
		returnData.setReturnCode(obj.optString("returnCode"));
		returnData.setReturnMsg(obj.optString("returnMsg"));
		returnData.setUseOtherCoupon(obj.optBoolean("useOtherCoupon"));
		List<SpecialDishInOrder> dishesInfos = new ArrayList<>();
		List<OtherCoupon> otherCoupons = new ArrayList<>();
		for(int i=0;i<data.length();i++){
			SpecialDishInOrder sdio = new SpecialDishInOrder();
			sdio.setSpecialId(data.optJSONObject(i).optString("specialId"));
			sdio.setSpecialNum(data.optJSONObject(i).optInt("specialNum"));
			dishesInfos.add(sdio);
		}
		returnData.setDishes(dishesInfos);
		for(int i=0;i<couponData.length();i++){
			OtherCoupon oc = new OtherCoupon();
			oc.setPrivilegeName(couponData.optJSONObject(i).optString("privilegeName"));
			oc.setPrivilegeType(couponData.optJSONObject(i).optInt("privilegeType"));
			otherCoupons.add(oc);
		}
		returnData.setOtherCoupons(otherCoupons);
		return returnData;
	}

	/**
	 * 菜品主属性信息
	 * 
	 * @param attrMap
	 * @return
	 */
	public static String getCombo(Map<String, PropsBean> attrMap) {
		// Joins every checked option of every attribute with "|", in the map's iteration order: 辣度
		// [微辣] and 份量 [大, 小] give "微辣|大|小". At least one option must be present overall, because
		// the trailing separator is cut with length() - 1.
		StringBuffer attrCombo = new StringBuffer();
		Set<String> keys = attrMap.keySet();
		for (String key : keys) {
			List<String> values = attrMap.get(key).getCheckedProps();
			for (String value : values) {
				attrCombo.append(value);
				attrCombo.append("|");
			}
		}
		return attrCombo.substring(0, attrCombo.length() - 1);

	}
	/**
	 * 特价菜combo 逗号表示拼接多选属性
	 * @param attrMap
	 * @return
	 */
	public static String getSpecialCombo(Map<String, PropsBean> attrMap) {
		// Builds the combo for single-select attributes only, skipping multi-select ones. Options
		// within one attribute are joined by commas and attributes by "/". For 辣度 [微辣] and 份量 [大,
		// 小], the buffer is "微辣,/大,小,/"; replacing ",/" gives "微辣/大,小/", and the last character is
		// dropped. With no single-select attribute, the result is empty.
		StringBuffer attrCombo = new StringBuffer();
		Set<String> keys = attrMap.keySet();
		for (String key : keys) {
			if(attrMap.get(key).getMultiSelect()!=1){
				List<String> values = attrMap.get(key).getCheckedProps();
				for (String value : values) {
					attrCombo.append(value);
					attrCombo.append(",");
				}
				attrCombo.append("/");
			}
		}
		if(TextUtils.isEmpty(attrCombo)){
			return "";
		}else{
			String attrComboNew = attrCombo.toString().replace(",/", "/");
			return attrComboNew.substring(0, attrComboNew.length() - 1);
		}
		

	}

	public static boolean compareAttrCombo(String key,String value){
		// Two combos match when both are null or empty, or when they are equal strings; null and
		// an empty combo count as the same.
		if (TextUtils.isEmpty(key) && TextUtils.isEmpty(value)){
			return true;
		}
		if(key!=null){
			if(key.equals(value)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断是否达到最大售卖数以及是否在可售时间
	 * @param menuDishBean
	 * @param countMap
	 * @param otherCoupon
	 * @return
	 */
	public static boolean isOverMaxNumAndCanUsed(MenuDishBean menuDishBean, Map<String, Integer> countMap, List<OtherCoupon> otherCoupon){
			// Returns false only when the special price may still apply to one more unit. That
			// means the dish has offers, its current choice is special, no unavailability type or
			// coupon conflict applies, and either the offer has no limit or the special units in
			// the cart are below what remains. Every other case returns true, including dishes
			// with no offers.
			int maxSalesNum = menuDishBean.getMaxSalesNum();
			if(menuDishBean.getSpecialDishes()!=null&&menuDishBean.getSpecialDishes().size()!=0){
				if(!isSpecialDish(menuDishBean)){
					return true;
				}
				SpecialDish specialDish = getSpecailInfoForDish(menuDishBean);
				if(specialDish==null){
					return true;
				}
				int specialDishMaxNum = specialDish.getMaxSalesNum();
				// orderedSpecialNum is the count stored in countMap under the offer's id, or 0
				// when countMap is null or lacks that key.
				int orderedSpecialNum = 0;
				if(countMap!=null){
					for(String key : countMap.keySet()){
						if(key.equals(specialDish.getId())){
							orderedSpecialNum = countMap.get(key);
						}
					}
				}
				
				int cartSpecialNum = 0;
				int menuCartNum = 0;
				// Counts this dish's units in the shared GlobalContext.shopping_cart_list:
				// cartSpecialNum sums the special-priced units and menuCartNum sums all units of
				// any choice.
				for(MenuDishBean menu : GlobalContext.shopping_cart_list){
					if(menuDishBean.getDishId().equals(menu.getDishId())){
						cartSpecialNum += menu.getSpecial_count_in_cart();
						menuCartNum+=menu.getCount_in_cart();
					}
				}
				// Unavailability types 1 to 5 each disable the offer. The toast explaining why
				// appears only while none of this dish is in the cart.
				if(specialDish.getUnavailableType()==1){
					if(menuCartNum==0&&isSpecialDish(menuDishBean)){
						UITools.makeToast("本菜法定节假日不特价", GlobalContext.getInstance());
					}
					return true;
				}else if(specialDish.getUnavailableType()==2){
					if(menuCartNum==0&&isSpecialDish(menuDishBean)){
						UITools.makeToast("本菜周末不特价", GlobalContext.getInstance());
					}
					return true;
				}else if(specialDish.getUnavailableType()==3){
					if(menuCartNum==0&&isSpecialDish(menuDishBean)){
						UITools.makeToast("本菜仅限午市特价", GlobalContext.getInstance());
					}
					return true;
				}else if(specialDish.getUnavailableType()==4){
					if(menuCartNum==0&&isSpecialDish(menuDishBean)){
						UITools.makeToast("本菜仅限晚市特价", GlobalContext.getInstance());
					}
					return true;
				}else if(specialDish.getUnavailableType()==5){
					if(menuCartNum==0&&isSpecialDish(menuDishBean)){
						UITools.makeToast("本菜周末、法定节假日不特价", GlobalContext.getInstance());
					}
					return true;
				}
					
				//特价使用不与优惠券同享
				if(isSpecialDish(menuDishBean)&&specialDish.getIsShare()==0){
					if(otherCoupon!=null&&otherCoupon.size()>0){
						if(otherCoupon.get(0).getPrivilegeType()==1){//使用优惠券
							if(menuCartNum==0&&isSpecialDish(menuDishBean)){
								UITools.makeToast("您已使用优惠券，特价菜不能同享！", GlobalContext.getInstance());
							}
							
							return true;
						}
						if(otherCoupon.get(0).getPrivilegeType()==2){//享受立减优惠
							if(menuCartNum==0&&isSpecialDish(menuDishBean)){
								UITools.makeToast("您已享受立减优惠，特价菜不能同享！", GlobalContext.getInstance());
							}
							
							return true;
						}
						if(otherCoupon.get(0).getPrivilegeType()==3){//享受会员优惠
							if(menuCartNum==0&&isSpecialDish(menuDishBean)){
								UITools.makeToast("您已享受会员优惠，特价菜不能同享！", GlobalContext.getInstance());
							}
							
							return true;
						}
						if(otherCoupon.get(0).getPrivilegeType()==4){//享受支付优惠
							if(menuCartNum==0&&isSpecialDish(menuDishBean)){
								UITools.makeToast("您已享受支付优惠，特价菜不能同享！", GlobalContext.getInstance());
							}
							
							return true;
						}
					}
				}
				// A limit of 0 means unlimited. Otherwise the remaining special units are max(0,
				// limit − already ordered): with a limit of 3 and 1 ordered, overNum is 2. Then 1
				// special unit in the cart returns false and 2 return true.
				if(specialDishMaxNum==0){
					// 不限特价份数
					return false;
				}else{
					//小于最大售卖数
					int overNum = specialDishMaxNum - orderedSpecialNum < 0 ? 0 :(specialDishMaxNum - orderedSpecialNum);
					int currentDishNum = cartSpecialNum;
					if(currentDishNum<overNum){
						return false;
					}else if(currentDishNum>=overNum){
						// The limit toast appears only when every unit of this dish in the cart is
						// special-priced; its wording depends on whether countMap was given.
						if(menuCartNum==cartSpecialNum){//只有全部是特价菜时才提示，不然不提示
							if(countMap!=null){
								UITools.makeToast("您已享受"+maxSalesNum+"份特价，超出按原价计算！", GlobalContext.getInstance());
							}else{
								UITools.makeToast("本菜仅限"+maxSalesNum+"份特价！", GlobalContext.getInstance());
							}
						}
						return true;
					
					}
				}
			}
			
		
		return true;
	}
		
	
	/**
	 * 获取菜对应的特价信息
	 * @param menu
	 * @return
	 */
	public static SpecialDish getSpecailInfoForDish(MenuDishBean menu){
		// With no combo chosen, the dish's offer is returned only when it has exactly one; none or
		// several give null. With a combo, the first offer whose special price map has a key
		// matching the chosen options is returned, using the same test as isSpecialDish, and null
		// means no offer fits.
		if(TextUtils.isEmpty(menu.getAttrCombo())){
			if(menu.getSpecialDishes()!=null&&menu.getSpecialDishes().size()==1){
				return menu.getSpecialDishes().get(0);
			}
		}else{
			StringBuffer sb = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			StringBuffer sb3 = new StringBuffer();
			sb3.append(sb);
			if(!TextUtils.isEmpty(sb2)){
				sb3.append("|");
				sb3.append(sb2);
			}
			sb.append(menu.getAttrCombo());
			sb2.append(menu.getExtraAttrCombo());
			
			if(menu.getSpecialDishes()!=null){
				for(SpecialDish sd : menu.getSpecialDishes()){
					for(String key : sd.getsAttrPriceMap().keySet()){
						
						if (compareAttrCombo(key, sb3.toString())||(isContainOption(key, sb.toString())&&isContainOption(key, sb2.toString()))) {
							
							return sd;
						}
					}
				}
			}
			
		}
		return null;
	}
	
	
	
	
	/**
	 * Counts special-flagged dishes by dish name across the order and its sub-orders. Each entry
	 * contributes currentNum, or num when currentNum is -1: 鱼 with num 2 and currentNum -1, plus
	 * another 鱼 with currentNum 1, gives 鱼 → 3. The order's dish list must be non-null because it
	 * is passed to the ArrayList constructor.
	 */
	public static Map<String, Integer> getDishCountMap(OrderInfo orderInfo){
		//统计特价菜品的数量
		Map<String, Integer> countMap = new HashMap<String, Integer>();
		List<OrderDetailDishList> dishesList = new ArrayList<OrderDetailDishList>(orderInfo.getDishList());
		if(orderInfo.getSubOrderList()!=null&&orderInfo.getSubOrderList().size()>0){
			for(OrderInfo subOrderInfo : orderInfo.getSubOrderList()){
				// Sub-order dishes are appended to a copy, so the order's own dish list stays as it was.
				dishesList.addAll(subOrderInfo.getDishList());
			}
		}
		for(OrderDetailDishList dish : dishesList){
			if (dish.getIsSpecial() == 1) {// 该菜品标识为特价，判断有没有添加
				if (countMap.size() == 0) {// 直接加进去
					countMap.put(dish.getDishName(), dish.getCurrentNum()==-1?dish.getNum():dish.getCurrentNum());
				} else {// 循环比较菜名
					for (String dishName : countMap.keySet()) {
						if (dishName.equals(dish.getDishName())) {// 有该菜品，则增加数量到后面
							countMap.put(dishName, countMap.get(dishName)+(dish.getCurrentNum()==-1?dish.getNum():dish.getCurrentNum()));
						}
					}
					if (!countMap.containsKey(dish.getDishName())) {
						countMap.put(dish.getDishName(), dish.getCurrentNum()==-1?dish.getNum():dish.getCurrentNum());
					}
				}
			}
		}
		return countMap;
			
	}
	
	
	
	/**
	 * 
	 * @param menuDishBean
	 * @return
	 */
	public static SpecialDish menuDishBeanToSpecialDish(MenuDishBean menuDishBean){
		// Builds a SpecialDish snapshot of the dish's current choice. Without attributes,
		// originalPrice is the parsed base price. With a chosen combo, originalPrice and vipPrice
		// come from the per-combo maps, and vipPrice falls back to 0 when empty. Prices must be
		// integer strings because Integer.parseInt is used.
		SpecialDish specialDish = new SpecialDish();
				if(menuDishBean==null||menuDishBean.getAttributes()==null||menuDishBean.getAttributes().size()<=0){
					specialDish.setOriginalPrice(Integer.parseInt(menuDishBean.getPrice()));
					specialDish.setVipPrice(menuDishBean.getVipPrice());
				}else{
					String attrCombo2 = "";
					if(TextUtils.isEmpty(menuDishBean.getAttrCombo())){
						specialDish.setOriginalPrice(Integer.parseInt(menuDishBean.getPrice()));
						specialDish.setVipPrice(menuDishBean.getVipPrice());
						if(TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())){
							
						}else{
							attrCombo2 = menuDishBean.getExtraAttrCombo();
						}
					}else{
						specialDish.setOriginalPrice(Integer.parseInt(menuDishBean.getAttrPriceMap().get(menuDishBean.getAttrCombo())));
						if(!TextUtils.isEmpty(menuDishBean.getAttrVipPriceMap().get(menuDishBean.getAttrCombo()))){
							specialDish.setVipPrice(Integer.parseInt(menuDishBean.getAttrVipPriceMap().get(menuDishBean.getAttrCombo())));
						}else{
							specialDish.setVipPrice(0);
						}
						
						if(TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())){
							attrCombo2 = (menuDishBean.getAttrCombo());
						}else{
							attrCombo2 = menuDishBean.getAttrCombo()+"|"+menuDishBean.getExtraAttrCombo();
						}
					}
					
					// The main and extra combos are joined and split on "|", and each option is
					// filed under every attribute whose checked options contain it, in the order
					// matches first occur. So 辣度 [微辣, 中辣] and 配料 [葱, 姜] with "微辣|葱|姜" give 辣度 →
					// "微辣" and 配料 → "葱|姜".
					String[] attrs = attrCombo2.split("\\|");
					List<SpecialAttrCombo> attrCombos = new ArrayList<SpecialAttrCombo>();
					
					Map<String, String> matchAttrs = new LinkedHashMap<>();
					
					for(String attr : attrs){
						for(String attributeName : menuDishBean.getAttributes().keySet()){
							Set<String> values = new HashSet<>();
							for(String values2 : menuDishBean.getAttributes().get(attributeName).getCheckedProps()){
									values.add(values2);
							}
							if(values.contains(attr)){
								if(matchAttrs.size()>0&&matchAttrs.keySet().contains(attributeName)){
									matchAttrs.put(attributeName, matchAttrs.get(attributeName)+"|"+attr);
								}else{
									matchAttrs.put(attributeName, attr);
								}
								
							}
						}
							
					}
					for(String attr : matchAttrs.keySet()){
						SpecialAttrCombo specialAttrCombo = new SpecialAttrCombo();
						specialAttrCombo.setAttrName(attr);
						specialAttrCombo.setMultiSelect(""+menuDishBean.getAttributes().get(attr).getMultiSelect());
						specialAttrCombo.setOptionName(matchAttrs.get(attr));
						attrCombos.add(specialAttrCombo);
						
					}
					
					
					specialDish.setAttrCombo(attrCombos);
				}
			
				specialDish.setDishName(menuDishBean.getName());
				specialDish.setDishId(menuDishBean.getDishId());
				specialDish.setDishPic(menuDishBean.getDishPic());
				specialDish.setDishUnit(menuDishBean.getUnit());
				specialDish.setSort(menuDishBean.getSort());
				specialDish.setSales(menuDishBean.getSales());
				specialDish.setIsLimit(menuDishBean.getIsLimit());
				specialDish.setTodayAddSupplies(menuDishBean.getTodayAddSupplies());
				specialDish.setDailySupplies(menuDishBean.getDailySupplies());
				specialDish.setMaxSalesNum(menuDishBean.getMaxSalesNum());
				specialDish.setIsShare(menuDishBean.getIsShare());
				specialDish.setIsHolidayUse(menuDishBean.getIsHolidayUse());
				specialDish.setIsWeekendUse(menuDishBean.getIsWeekendUse());
				specialDish.setTimeType(menuDishBean.getTimeType());
		return specialDish;
	}
	
	/**
	 * 是否只能单选
	 * 
	 * @param childList
	 * @return
	 */
	public static boolean isSingle(Map<String, PropsBean> childList) {
		// True when every attribute has exactly one checked option, and also for an empty map;
		// each attribute's checked list must be non-null.
		Set<String> keySet = childList.keySet();
		for (String key : keySet) {
			if(childList.get(key).getCheckedProps().size()!=1){
				return false;
			}
		}
		return true;
	}

	/**
	 * 对属性进行排序
	 * 
	 * @param menuDishBean
	 */
	public static void sortAttrCombo(MenuDishBean menuDishBean) {
		// Rewrites attrCombo and extraAttrCombo so their options follow the order of the dish's
		// attributes, which lets combos be compared as plain strings. Options that belong to no
		// attribute are dropped: with attributes 辣度 {微辣} and 份量 {大}, "大|微辣" becomes "微辣|大".
		List<Set<String>> sets = new ArrayList<Set<String>>();
		for (String nameKey : menuDishBean.getAttributes().keySet()) {
			Set<String> keySet = new HashSet<>();
			for(String value2 : menuDishBean.getAttributes().get(nameKey).getCheckedProps()){
				keySet.add(value2);
			}
			sets.add(keySet);
		}
		if(! TextUtils.isEmpty(menuDishBean.getAttrCombo())){
			String attr[] = menuDishBean.getAttrCombo().split("\\|");
			menuDishBean.setAttrCombo(getSortCombo(attr, sets));
		}
		if(! TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())){
			String attr[] = menuDishBean.getExtraAttrCombo().split("\\|");
			menuDishBean.setExtraAttrCombo(getSortCombo(attr, sets));
		}
		
	}

	/**
	 * 把属性排好序的值，返回一个string
	 * 
	 * @param menuDishBean
	 * @return
	 */
	public static String sortAttrComboToString(MenuDishBean menuDishBean, String attr) {
		// Applies the same ordering as sortAttrCombo to the given string without changing the
		// dish. It returns "" when the dish has no attributes or attr is empty.
		String attrCombo = "";
		List<Set<String>> sets = new ArrayList<Set<String>>();
		if (menuDishBean.getAttributes()==null||menuDishBean.getAttributes().size() <= 0) {
			return attrCombo;
		}
		for (String nameKey : menuDishBean.getAttributes().keySet()) {
			Set<String> keySet = new HashSet<>();
			for(String value2 : menuDishBean.getAttributes().get(nameKey).getCheckedProps()){
				keySet.add(value2);
			}
			sets.add(keySet);
		}
		if(!TextUtils.isEmpty(attr)){
			String[] attrs = attr.split("\\|");
			attrCombo = getSortCombo(attrs, sets);
		}
		
		return attrCombo;
	}

	/**
	 * Walks the attributes in order and, within each, the options in their given order, appending
	 * every option that attribute contains; an option held by two attributes appears twice. The
	 * trailing "|" is removed, and no match at all gives an empty string.
	 */
	private static String getSortCombo(String[] attr, List<Set<String>> sets) {
		StringBuffer sb = new StringBuffer();

		for (Set<String> set : sets) {
			for (String string : attr) {
				if (set.contains(string)) {
					sb.append(string);
					sb.append("|");
				}
			}
		}
		if (sb.toString().endsWith("|")) {
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	/**
	 * 按属性顺序重新排列主选项
	 * 
	 * @param menuDishBean
	 */
	public static void sortOptionMap(MenuDishBean menuDishBean) {
		// Replaces mainOption with a LinkedHashMap in the attributes' order; entries whose key is
		// not an attribute name are dropped. Both maps must be non-null.
		Map<String, String> map = new LinkedHashMap<>();
		for (String attrComboKey : menuDishBean.getAttributes().keySet()) {
			Set<String> optionKey = menuDishBean.getMainOption().keySet();
			for (String key : optionKey) {
				if (attrComboKey.equals(key)) {
					map.put(attrComboKey, menuDishBean.getMainOption().get(
							attrComboKey));
				}
			}
		}
		menuDishBean.setMainOption(map);

	}

	/**
	 * 称重菜排序
	 * 可称重的排在最后面
	 * @param dishList
	 *            返回值，排好序的list
	 */
	public static void sortDishListByWeight(List<OrderDetailDishList> dishList,
			final CommonListener<List<OrderDetailDishList>> commonListener) {
		// Sorts the caller's list in place by weighable ascending, so weighable dishes (1) come
		// after the others. Collections.sort is stable, so each part keeps its order. The listener
		// is then called synchronously with that same list.
		Collections.sort(dishList, new Comparator<OrderDetailDishList>() {
			@Override
			public int compare(OrderDetailDishList lhs,
					OrderDetailDishList rhs) {
				if (lhs.getWeighable() < rhs.getWeighable()) {
					return -1;
				} else if (lhs.getWeighable() == rhs.getWeighable()) {
					return 0;
				}
				return 1;
			}

		});
		commonListener.response(dishList);
	}

	/**
	 * 属性展开菜品，由一个菜展开成多个菜以便选择组合
	 * 
	 * @return
	 */
	public static List<MenuGroupBean> splitDishByPropCombo(List<MenuGroupBean> menuGroupBeans) {
		// Expands every dish that has per-combo VIP prices into one copy per combo key, with
		// attrCombo set to that key; other dishes pass through unchanged. The given groups have
		// their dish lists replaced, and the returned list holds those same group objects.
		List<MenuGroupBean> newGroupList = new ArrayList<MenuGroupBean>();
		for (MenuGroupBean menuGroupBean : menuGroupBeans) {
			if (menuGroupBean.getDishList() != null) {
				List<MenuDishBean> dishList = new ArrayList<MenuDishBean>();
				for (MenuDishBean menuDishBean : menuGroupBean.getDishList()) {
					if (menuDishBean.getAttrVipPriceMap()!=null&&menuDishBean.getAttrVipPriceMap().size() > 0) {
						for (String attr : menuDishBean.getAttrVipPriceMap().keySet()) {
							MenuDishBean menuDishBean2 = menuDishBean
									.copyBean();
							menuDishBean2.setAttrCombo(attr);
							dishList.add(menuDishBean2);
						}
					} else {
						dishList.add(menuDishBean);
					}
				}
				menuGroupBean.setDishList(dishList);
			}
			newGroupList.add(menuGroupBean);
		}
		return newGroupList;

	}
	/**
	 *不显示称重菜
	 *
	 */
	public static MenuGroupBean filterWeightDish(MenuGroupBean group) {
		// Removes weighable dishes (weighable 1) from the group's own list through the iterator,
		// which avoids a ConcurrentModificationException, and returns the same group.
		for (Iterator<MenuDishBean> i = group.getDishList().iterator(); i.hasNext();) {
			MenuDishBean dish = i.next();// must be called before you can call i.remove()
			if (dish.getWeighable() == 1) {
				i.remove();
			}
		}
		return group;

	}

	/**
	 * 判断是否有银联类型
	 * @param payMethodList
	 * @return
	 */
	public static boolean checkIsUnionPay(List<PayWayInfo> payMethodList) {
		// True when any pay method's code is one of the listed values; a null list gives false.
		if(payMethodList==null){
			return false;
		}
		for(PayWayInfo payMethod : payMethodList){
			if(payMethod.getPayWay()==1004
					||payMethod.getPayWay()==1008
					||payMethod.getPayWay()==1005
					||payMethod.getPayWay()==1009
					||payMethod.getPayWay()==10090
					||payMethod.getPayWay()==10091
					||payMethod.getPayWay()==10092
					||payMethod.getPayWay()==10093
					||payMethod.getPayWay()==10050
					||payMethod.getPayWay()==10051
					||payMethod.getPayWay()==10052
					||payMethod.getPayWay()==10053){
				return true;
			}
		}
		return false;
	}
	
	public static String getShowDishNumStr(List<OrderBlock> block){
		// Builds the same block-based count text as getShowDishNumStr(OrderInfo), but with no
		// fallback count and no industry wording. Null or empty blocks give "", and dishes are
		// always worded 道菜.
		if(block==null||block.size()==0){
			return "";
		}
		int dishNum = 0;
		int secondStuff = 0;
		int table = 0;
		int cutlery = 0;
		for(OrderBlock block2 : block){
			if("菜品".equals(block2.getBlockName())||"特色菜".equals(block2.getBlockName())){
				dishNum = block2.getBlockCount();
			}else if("主食".equals(block2.getBlockName())){
				secondStuff =block2.getBlockCount();
			}else if("餐位".equals(block2.getBlockName())){
				table = block2.getBlockCount();
			}else if("餐具".equals(block2.getBlockName())){
				cutlery = block2.getBlockCount();
			}
		}
		StringBuffer stringBuffer = new StringBuffer();
		if(dishNum>0){
			stringBuffer.append(" "+dishNum+"道菜");
		}
		if(secondStuff>0){
			stringBuffer.append(" "+secondStuff+"份主食");
		}
		if(table>0){
			stringBuffer.append(" "+table+"份餐位");
		}
		if(cutlery>0){
			stringBuffer.append(" "+cutlery+"份餐具");
		}
		if(!TextUtils.isEmpty(stringBuffer.toString())){
			stringBuffer.delete(0, 1);
		}
		return stringBuffer.toString();
	}

	public String removeMutilPropsForDisplay(MenuDishBean menu,String menuName){
		StringBuffer sb = new StringBuffer();
		String[] attrNames = menuName.split("\\|");
		for(String name : attrNames){
		}
		
		return sb.toString();
	}

	/**
	 * 判断菜品的dishListId是否全部一致
	 * @return
	 */
	public static boolean onlyOneRent(OrderInfo orderInfo){
		// True when the main dish list is non-empty and every entry has the same dishListId as the
		// first, so a single entry gives true; a null or empty list gives false. Every entry's
		// dishListId must be non-null, since equals is called on it.
		List<OrderDetailDishList> dishList = orderInfo.getDishList();
		if(dishList!=null&&dishList.size()>0){
			for(int i=0;i<dishList.size();i++){
				if(dishList.get(i).getDishListId().equals(dishList.get(0).getDishListId())){
					continue;
				}else{
					return false;
				}
			}
		}else{
			return false;
		}
		return true;
	}

	/**
	 * 获取主单菜品，续租菜品挂在对应主单菜品下
	 * @param orderInfo
	 * @return
	 */
	public static List<OrderDetailDishList> getDishList(OrderInfo orderInfo){
		// Sorts the main dishes in place, then hangs each renewal dish under the first main dish
		// with the same dishId as a sub item. A renewal dish with no such main dish is left out.
		// The order's own dish objects are modified, so this should run once per fetched order.
		List<OrderDetailDishList> dishList = sortDishByDishDetails(orderInfo.getDishList());
		List<OrderInfoInner> renewOrderList = orderInfo.getRenewOrderList();//续租
		List<OrderDetailDishList> renewDishList = new ArrayList<>();
		if(renewOrderList!=null&&renewOrderList.size()>0){
			for(OrderInfoInner item : renewOrderList){
				List<OrderDetailDishList> dishList2 = item.getDishList();
				if(dishList2!=null&&dishList2.size()>0){
					renewDishList.addAll(dishList2);
				}
			}
		}
		//续租菜 设置类型
		//设置理论租期规格
		if(dishList!=null&&dishList.size()>0){
			if(renewDishList!=null&&renewDishList.size()>0){
				for(OrderDetailDishList renewDish : renewDishList){
					for(OrderDetailDishList shortDish : dishList){
						if(renewDish.getDishId().equals(shortDish.getDishId())){
							List<OrderDetailDishList> subItems = shortDish.getSubItems();
							if(subItems==null){
								subItems = new ArrayList<>();
								shortDish.setSubItems(subItems);
							}
							subItems.add(renewDish);
							break;
						}
					}
				}
				//赋值规格
				for(OrderDetailDishList shortDish : dishList){
					// Each main dish starts its renewal fields from its own combo and num. Its
					// remaining time is computed from the rent start and the total seconds, and a
					// text containing 超时 marks it timed out.
					shortDish.setOldRentComboName(shortDish.getAttrCombo());
					shortDish.setOldNum(shortDish.getNum());
					shortDish.setReletNum(shortDish.getNum());
					shortDish.setShowRelet(true);
					shortDish.setReletDish(false);
					String remainTime = getRemainTime(shortDish);
					shortDish.setRemainTime(remainTime);
					shortDish.setTimeOut(remainTime.contains("超时"));
					List<OrderDetailDishList> subItems = shortDish.getSubItems();
					if(subItems!=null&&subItems.size()>0){
						// A dish with renewals hides its own renew action, and only its last sub
						// item shows one. Every sub item copies the parent's num, remaining time
						// and timeout flag.
						shortDish.setShowRelet(false);
						int size = subItems.size();
						for(int i=0;i<size;i++){
							OrderDetailDishList subItem = subItems.get(i);
							subItem.setOldRentComboName(subItem.getAttrCombo());
							subItem.setOldNum(shortDish.getOldNum());
							subItem.setReletNum(shortDish.getReletNum());
							subItem.setShowRelet(i==size-1);
							subItem.setReletDish(true);
							subItem.setRemainTime(shortDish.getRemainTime());
							subItem.setTimeOut(shortDish.isTimeOut());
						}
					}

				}
			}else{
				//赋值规格
				for(OrderDetailDishList shortDish : dishList){
					shortDish.setOldRentComboName(shortDish.getAttrCombo());
					shortDish.setOldNum(shortDish.getNum());
					shortDish.setReletNum(shortDish.getNum());
					shortDish.setShowRelet(true);
					shortDish.setReletDish(false);
					String remainTime = getRemainTime(shortDish);
					shortDish.setRemainTime(remainTime);
					shortDish.setTimeOut( remainTime.contains("超时"));
				}
			}
		}
		return dishList;
	}

	private static String getRemainTime(OrderDetailDishList dish) {
		// valueSumBySec must be an integer string, because Integer.parseInt throws otherwise.
		return DateUtils.getRemainTime(dish.getRentStartTime(),0,Integer.parseInt(dish.getValueSumBySec()));
	}

	/**
	 * 结算时解析
	 * @param settlementInfo
	 * @return
	 */
	public static List<SettlementInfo.DishList.DishListBean> parseSettlement(SettlementInfo settlementInfo,String dishId){
		// When dishId is non-empty, the settlement's own dish list is filtered in place to the
		// entries with that id. Renewal dishes are then attached as sub items of the first main
		// entry with the same dishId, as in getDishList.
		List<SettlementInfo.DishList.DishListBean> dishList = settlementInfo.getDishList().getDishList();
		if(!TextUtils.isEmpty(dishId)){
			for(Iterator<SettlementInfo.DishList.DishListBean> iterator = dishList.iterator();iterator.hasNext();){
				SettlementInfo.DishList.DishListBean dishListBean = iterator.next();
				if(!dishId.equals(dishListBean.getDishId())){
					iterator.remove();
				}
			}
		}
		List<SettlementInfo.DishList> renewOrderList = settlementInfo.getDishList().getRenewOrderList();//续租
		List<SettlementInfo.DishList.DishListBean> renewDishList = new ArrayList<>();
		if(renewOrderList!=null&&renewOrderList.size()>0){
			for(SettlementInfo.DishList item : renewOrderList){
				List<SettlementInfo.DishList.DishListBean> dishList2 = item.getDishList();
				if(dishList2!=null&&dishList2.size()>0){
					renewDishList.addAll(dishList2);
				}
			}
		}
		//续租菜 设置类型
		//设置理论租期规格
		if(dishList!=null&&dishList.size()>0){
			if(renewDishList!=null&&renewDishList.size()>0){
				for(SettlementInfo.DishList.DishListBean renewDish : renewDishList){
					for(SettlementInfo.DishList.DishListBean shortDish : dishList){
						if(renewDish.getDishId().equals(shortDish.getDishId())){
							List<SettlementInfo.DishList.DishListBean> subItems = shortDish.getSubItems();
							if(subItems==null){
								subItems = new ArrayList<>();
								shortDish.setSubItems(subItems);
							}
							subItems.add(renewDish);
							break;
						}
					}
				}
				//赋值规格
				for(SettlementInfo.DishList.DishListBean shortDish : dishList){
					// Settlement only needs the relet flag: false on main entries and true on
					// every attached sub item.
					shortDish.setReletDish(false);
					List<SettlementInfo.DishList.DishListBean> subItems = shortDish.getSubItems();
					if(subItems!=null&&subItems.size()>0){
						int size = subItems.size();
						for(int i=0;i<size;i++){
							SettlementInfo.DishList.DishListBean subItem = subItems.get(i);
							subItem.setReletDish(true);
						}
					}

				}
			}else{
				//赋值规格
				for(SettlementInfo.DishList.DishListBean shortDish : dishList){
					shortDish.setReletDish(false);
				}
			}
		}
		return dishList;
	}

	/**
	 * 下单后根据打印设置自动打印
	 * @param titile
	 * @param message 订单id
	 */
	public static void comfirmOrderPrint(String titile,String message){
		// Prints one customer copy and one kitchen copy only when the matching auto-print setting
		// is on. The settlement part is always included and the merged kitchen copy never is.
		orderDishSuccessPrint(message, QNPrinterSetting.getAutoPrintCustom()?1:0, QNPrinterSetting.getAutoPrintKitchen()?1:0, true, false);
	}

	/**
	 *
	 * @param orderId
	 * @param printCustomer 顾客联份数
	 * @param printKitchen 后厨联份数
	 * @param printSettlement
	 * @param printMergeKitchen
	 */
	private static void orderDishSuccessPrint(String orderId , final int printCustomer, final int printKitchen, final boolean printSettlement, final boolean printMergeKitchen) {
		// Fetches the order detail asynchronously and prints from the callback, so this method
		// returns before anything prints. Printing happens only on success, for an order whose
		// type is 1 and whose category is not 1; all other cases just log.
		HospitalOrderHttpRequest.getHospitalOrderDetailById("",orderId,new OnGetHospitalOrderDetailListener(){

			@Override
			public void onGet(boolean isSuccess, GetHospitalOrderDetailResult hospitalOrderDetail) {
				if(isSuccess){
					if(hospitalOrderDetail==null||hospitalOrderDetail.getOrderDetail()==null||!"1".equals(hospitalOrderDetail.getOrderDetail().getOrderType())||hospitalOrderDetail.getOrderDetail().getOrderCategory()==1){
						LogUtils.e("下单后自动打印", "获取订单详情失败");
						return;
					}
					PrintData temp = QNPrintManager.parseHospitalOrderDetailToPrintData(hospitalOrderDetail.getOrderDetail());
					// The order's pay way is copied onto the print data when present, so the
					// printout can show it.
					if(hospitalOrderDetail.getOrderDetail().getOrderPayWay()!=null){
						temp.setOrderPayWay(hospitalOrderDetail.getOrderDetail().getOrderPayWay());
					}
					QNPrintManager.printLocalForSmartPos(temp, printCustomer, printKitchen, printSettlement, printMergeKitchen, false);

				}else{
					LogUtils.e("下单后自动打印", "获取订单详情错误");
				}
			}
		});

	}


	/**
	 * hospital订单转order
	 * @param hospitalOrderDetail
	 * @return
	 */
	public static OrderInfo HospitalToOrder(HospitalOrderDetail hospitalOrderDetail){
		// Copies an appointment order into an OrderInfo, so screens and helpers built for
		// OrderInfo can reuse it. The delivery info is built from the order's user name, phone,
		// sex and address, with delivery method 1.
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setBatchId(hospitalOrderDetail.getBatchId());
		orderInfo.setIsPay(hospitalOrderDetail.getIsPay());
		orderInfo.setOrderId(hospitalOrderDetail.getOrderId());
		
		if(hospitalOrderDetail.getTimeDishInfo()!=null&&hospitalOrderDetail.getTimeDishInfo().size()>0){
			// 取第一个时间段的菜品
			orderInfo.setDishList(hospitalOrderDetail.getTimeDishInfo().get(0).getDishInfo());
			orderInfo.setBlock(hospitalOrderDetail.getTimeDishInfo().get(0).getBlock());
			orderInfo.setReduceDishList(hospitalOrderDetail.getTimeDishInfo().get(0).getReduceDishList());
		}
		orderInfo.setOrderType(hospitalOrderDetail.getOrderType());
		orderInfo.setOrderStatus(hospitalOrderDetail.getOrderStatus());
		
		orderInfo.setUserName(hospitalOrderDetail.getUserName());
		orderInfo.setUserPhone(hospitalOrderDetail.getUserPhone());
		
		orderInfo.setReduceDishList(new ArrayList<>());
		
		//金额的相关单位是分
		orderInfo.setPayAmount(hospitalOrderDetail.getPayPrice());
		orderInfo.setRefundAmount(hospitalOrderDetail.getReturnPrice());
		orderInfo.setSummaryPriceByFen(hospitalOrderDetail.getTotalPrice());
		orderInfo.setSubmitWay(hospitalOrderDetail.getSubmitWay()+"");
		orderInfo.setGender(hospitalOrderDetail.getSex()+"");
		orderInfo.setRemark(hospitalOrderDetail.getRemark());
		orderInfo.setOperator(hospitalOrderDetail.getOperator()+"");

		//设置订单配送信息
		DeliveryInfo deliveryInfo = new DeliveryInfo();
		deliveryInfo.setAddress(hospitalOrderDetail.getAddress());//配送地址
		deliveryInfo.setPhone(hospitalOrderDetail.getUserPhone());//收货人手机号
		deliveryInfo.setName(hospitalOrderDetail.getUserName());//收货人姓名
		deliveryInfo.setSex(hospitalOrderDetail.getSex());//收货人性别
		deliveryInfo.setDeliveryMethod(1);//配送方式
		orderInfo.setDeliveryInfo(deliveryInfo);
		
		
		return orderInfo;
	}
	/**
	 * 将预约状态转换为旧的状态值
	 * @param status
	 * @return
	 */
	public static String convertToOldStatu(int status){
		// Maps an appointment status to the older two-digit codes: 0 → "00", 1 → "01", 2 and 5
		// both → "05", 3 → "06" and 4 → "10". Any other value gives an empty string.
		String statu = "";
		switch (status){
		case 0:
			statu="00";
			break;
		case 1:
			statu="01";
			break;
		case 2:
			statu="05";
			break;
		case 5:
			statu="05";
			
			break;
		case 3:
			statu ="06";
			break;
		case 4:
			statu ="10";
			break;


		default:
			break;
		}
		return statu;
	}
	
}
