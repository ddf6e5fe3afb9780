package com.valmezo.android.ggsj.utils;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.CustomerOrderTicketInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.KitchenListPrintInfo;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrintInfo;
import com.valmezo.android.ggsj.helper.CustomerPrintTask;
import com.valmezo.android.ggsj.helper.KitchenPrintTask;
import com.valmezo.android.ggsj.helper.PrintHelper;
import com.valmezo.android.ggsj.listener.CallBackListener;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.command.QNPrintCommand.PrintType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tickets of the older local printer set-up (one Bluetooth or USB customer printer and one kitchen
 * printer, see PrinterUtils): kitchen tickets and customer receipts built from an order and queued
 * on PrintHelper.
 */
public class PrintUtils {
    /** Kitchen ticket of the whole order. */
    private static final String KITCHEN_ALL = "1";
    private static final String LINE = "--------------------------------\n";

    /** ESC/POS command for a PrintType value (text size and style of the following text). */
    public static byte[] getPrintType(int type) {
        return QNPrintCommand.getPrintType(type);
    }

    /** Text of a stored ticket text size: "1" is big ("大"), anything else standard ("标准"). */
    public static String transformToLetters(String textSize) {
        return "1".equals(textSize) ? "大" : "标准";
    }

    private static PrintInfo info(int type, String content) {
        PrintInfo info = new PrintInfo();
        info.setType(type);
        info.setContent(content);
        return info;
    }

    private static int dishTextType() {
        return "1".equals(PrinterUtils.getPrintTextSize()) ? PrintType.FONTSIZE_NORMALX2 : PrintType.FONTSIZE_NORMALX1;
    }

    /**
     * Orders a kitchen ticket covers: with type "1" the order and all its add orders, otherwise
     * only those not printed yet (print flag "0").
     */
    private static List<OrderInfo> kitchenOrders(OrderInfo order, String type) {
        List<OrderInfo> orders = new ArrayList<>();
        boolean all = KITCHEN_ALL.equals(type);
        if (all || "0".equals(order.getPrint())) {
            orders.add(order);
        }
        if (order.getSubOrderList() != null) {
            for (OrderInfo sub : order.getSubOrderList()) {
                if (all || "0".equals(sub.getPrint())) {
                    orders.add(sub);
                }
            }
        }
        return orders;
    }

    /** Comma-separated ids of the orders a kitchen ticket of this type covers, e.g. "A,B,C". */
    public static String getOrderIds(OrderInfo order, String type) {
        List<String> ids = new ArrayList<>();
        for (OrderInfo o : kitchenOrders(order, type)) {
            ids.add(o.getOrderId());
        }
        return TextUtils.join(",", ids);
    }

    private static String dishLine(OrderDetailDishList dish, boolean withPrice) {
        String name = dish.getDishName();
        if (!TextUtils.isEmpty(dish.getAttrCombo())) {
            name += "(" + dish.getAttrCombo() + ")";
        }
        String line = name + "  x" + dish.getNum();
        if (withPrice) {
            line += "  " + OrderHelpUtils.formatTotal(dish.getTotalPrice());
        }
        return line + "\n";
    }

    /** The kitchen ticket of the given orders, null when they hold no dish. */
    private static KitchenListPrintInfo kitchenTicket(OrderInfo order, String type, String deviceName) {
        StringBuilder dishes = new StringBuilder();
        for (OrderInfo o : kitchenOrders(order, type)) {
            if (o.getDishList() == null) {
                continue;
            }
            for (OrderDetailDishList dish : o.getDishList()) {
                dishes.append(dishLine(dish, false));
            }
        }
        if (dishes.length() == 0) {
            return null;
        }
        if (!TextUtils.isEmpty(order.getNote())) {
            dishes.append("备注：").append(order.getNote()).append('\n');
        }
        dishes.append("\n\n\n");
        KitchenListPrintInfo ticket = new KitchenListPrintInfo();
        ticket.setTitleTop(info(PrintType.FONTSIZE_NORMALX2, KITCHEN_ALL.equals(type) ? "厨房制作单\n" : "加菜制作单\n"));
        ticket.setDeskPrint(info(PrintType.FONTSIZE_NORMALX2, "桌号：" + (order.getDeskNo() == null ? "" : order.getDeskNo()) + "\n"));
        ticket.setOrderNumAndTime(info(PrintType.FONTSIZE_NORMALX1, "单号：" + order.getOrderNo() + "\n时间：" + order.getCreateTime() + "\n"));
        ticket.setKitchenInfo(info(PrintType.FONTSIZE_NORMALX1,
                (TextUtils.isEmpty(deviceName) ? "" : "下单设备：" + deviceName + "\n") + LINE));
        ticket.setPrintInfo(info(dishTextType(), dishes.toString()));
        return ticket;
    }

    public static void addPrintOrderKitchenFromLocal(OrderInfo order, String type) {
        addPrintOrderKitchenFromLocal(order, type, null);
    }

    /** Queues the kitchen ticket ("1" whole order, "0" what is not printed yet); the listener hears a printed ticket. */
    public static void addPrintOrderKitchenFromLocal(OrderInfo order, String type, CallBackListener listener) {
        KitchenListPrintInfo ticket = kitchenTicket(order, type, "");
        if (ticket == null) {
            return;
        }
        KitchenPrintTask task = new KitchenPrintTask(System.currentTimeMillis());
        task.setInfo(ticket);
        task.setCallBackListener(listener);
        PrintHelper.getInstance().enqueue(task);
    }

    /**
     * Queues printNum copies of the kitchen ticket ("all" or "add"), naming the ordering device
     * when given. True when a ticket was queued, so the orders are to be marked printed.
     */
    public static boolean printOrderMenuTicket(OrderInfo order, String printType, String deviceName, int printNum) {
        KitchenListPrintInfo ticket = kitchenTicket(order, "all".equals(printType) ? KITCHEN_ALL : "0", deviceName);
        if (ticket == null) {
            return false;
        }
        for (int i = 0; i < printNum; i++) {
            KitchenPrintTask task = new KitchenPrintTask(System.currentTimeMillis());
            task.setInfo(ticket);
            PrintHelper.getInstance().enqueue(task);
        }
        return true;
    }

    /** The customer receipt: shop, order, every dish with its amount, coupons and totals. */
    private static CustomerOrderTicketInfo customerTicket(GetOrderDetailResult result) {
        OrderInfo order = result.getOrderInfo();
        StringBuilder sb = new StringBuilder();
        String shopName = new LoginValueUtils().getEntShortName();
        if (!TextUtils.isEmpty(shopName)) {
            sb.append(shopName).append('\n');
        }
        sb.append("单号：").append(order.getOrderNo()).append('\n');
        sb.append("时间：").append(order.getCreateTime()).append('\n');
        if (!TextUtils.isEmpty(order.getDeskNo())) {
            sb.append("桌号：").append(order.getDeskNo()).append('\n');
        }
        sb.append(LINE);
        List<OrderInfo> orders = kitchenOrders(order, KITCHEN_ALL);
        for (OrderInfo o : orders) {
            if (o.getDishList() != null) {
                for (OrderDetailDishList dish : o.getDishList()) {
                    sb.append(dishLine(dish, true));
                }
            }
        }
        if (result.getOrderCouponItems() != null) {
            for (OrderCouponItem item : result.getOrderCouponItems()) {
                sb.append(item.getContent()).append("  x").append(item.getNum()).append('\n');
            }
        }
        sb.append(LINE);
        sb.append("合计：").append(OrderHelpUtils.formatTotal(order.getSummaryPriceByFen())).append('\n');
        sb.append("实付：").append(OrderHelpUtils.formatTotal(order.getPayAmount())).append('\n');
        if (!TextUtils.isEmpty(order.getNote())) {
            sb.append("备注：").append(order.getNote()).append('\n');
        }
        sb.append("\n\n\n");
        CustomerOrderTicketInfo ticket = new CustomerOrderTicketInfo();
        ticket.setPrintInfo(info(dishTextType(), sb.toString()));
        return ticket;
    }

    public static void addPrintOrderTicketFromLocal(GetOrderDetailResult result) {
        printOrderTicket(result, 1);
    }

    /** Queues printNum copies of the customer receipt. */
    public static void printOrderTicket(GetOrderDetailResult result, int printNum) {
        if (result == null || result.getOrderInfo() == null) {
            return;
        }
        CustomerOrderTicketInfo ticket = customerTicket(result);
        for (int i = 0; i < printNum; i++) {
            CustomerPrintTask task = new CustomerPrintTask(System.currentTimeMillis());
            task.setInfo(ticket);
            PrintHelper.getInstance().enqueue(task);
        }
    }
}
