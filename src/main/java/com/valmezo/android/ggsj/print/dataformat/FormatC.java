/*
 * Prints one ticket per non-empty add-dish sub-order, each with the table or delivery label, order
 * number and time, that sub-order's dishes grouped by classification, the order's remark, the
 * printer label and operator, and the sub-order's date. formatContent loops over printData's
 * add-order list and calls writeDishField with each sub-order, then writeRemark. Column widths
 * come from init, as in the other formats. Tickets are separated by a control command appended
 * between them.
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

/**
 * 分单打印，菜品分类打印
 */
public class FormatC extends BaseFormat {

    /**
     * Item and quantity column widths for writeDish and writeColumnName; both stay 0 for paper
     * widths other than 32, 42 and 48.
     */
    private int dishItem_width = 0;
    private int dishNum_width = 0;

    public FormatC(int usePaper, int fontSize, PrintData printData) {
        super(usePaper, fontSize, printData, 0);
        init();
    }

    public FormatC(int usePaper, int fontSize, PrintData printData, int printerType) {
        super(usePaper, fontSize, printData, printerType);
        init();
    }

    /**
     * Width table keyed on usePaper, narrowing the item column when fontSize is 4; for example, 42
     * paper gives 34/8, or 26/16 at fontSize 4.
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
     * 写入各字段列头
     */
    public void writeColumnName() {
        // Builds the header from the same two widths as the dish rows, so the labels line up with
        // the columns writeDish prints.
        writeLine(fillSpaceByPos("项目", 1, dishItem_width) + fillSpaceByPos("数量", 3, dishNum_width));
    }

    /**
     * 输出品名field
     *
     * @param subOrderInfo 子单
     */
    public void writeDishField(SubOrderInfo subOrderInfo) {
        //根据菜品分类进行分组，按用户设置顺序排序
        Map<String, List<DishDetail>> dishMap = new LinkedHashMap<>();
        //拆分套餐
        List<DishDetail> dishList = CommonUtils.splitMealCombo(subOrderInfo.getOrderDishList());
        // The sort before grouping fixes group order, because the LinkedHashMap keeps
        // classifications in first-seen order.
        Collections.sort(dishList, new PrintComparatorSortClassification());
        for (DishDetail dishDetail : dishList) {
            if (dishMap.size() == 0) {
                List<DishDetail> sortList = new ArrayList<>();
                sortList.add(dishDetail);
                dishMap.put(dishDetail.getClassificationName(), sortList);
                continue;
            }
            if (!dishMap.keySet().contains(dishDetail.getClassificationName())) {
                //有新的分组
                List<DishDetail> sortList = new ArrayList<>();
                sortList.add(dishDetail);
                dishMap.put(dishDetail.getClassificationName(), sortList);
            } else {
                //加入到相应的分组
                dishMap.get(dishDetail.getClassificationName()).add(dishDetail);
            }
        }
        // A null or empty classification prints no header; each group is re-sorted by dish group
        // and dish before its rows print.
        for (String name : dishMap.keySet()) {
            //按照分组打印菜品
            if (!TextUtils.isEmpty(name)) {
                writeLine("==" + name + "==", 2, 3);
            }
            //排序
            List<DishDetail> sortList = CommonUtils.sortByDishGroupAndDish(dishMap.get(name));
            for (DishDetail dishDetail : sortList) {
                writeDish(dishDetail, dishItem_width, dishNum_width);
            }
        }
    }

    /**
     * 输出备注field
     */
    private void writeRemark() {
        //追加备注、服务要求和附注，多个用空格分隔
        String remark = "";
        // Reads the first order, not the current sub-order, so every add ticket repeats the same
        // remark. printData must have a first order.
        if (!TextUtils.isEmpty(printData.getFirstOrder().getRemark())) {
            remark = printData.getFirstOrder().getRemark();
        }
        if (!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())) {
            //如果之前备注有内容附加空格再进行追加
            remark = (TextUtils.isEmpty(remark)) ? "" : remark + " ";
            remark += printData.getFirstOrder().getServingInfo();
        }
        if (!TextUtils.isEmpty(printData.getFirstOrder().getNote())) {
            //如果之前备注有内容附加空格再进行追加
            remark = (TextUtils.isEmpty(remark)) ? "" : remark + " ";
            remark += printData.getFirstOrder().getNote();
        }
        // Fields are joined with single spaces, skipping empties; a whitespace-only result prints
        // nothing and adds no divider.
        if (!TextUtils.isEmpty(remark.trim())) {
            writeDividerLine("-");
            // With printerType 1, the label and text are wrapped together. Otherwise the label is
            // printed separately and passed to wrapString as the prefix.
            if (printerType == 1) {
                remark = "备注:" + remark;
                remark = Format.wrapString(remark, usePaper, "", fontSize, printerType);
                writeLine(remark, 1, fontSize);
            } else {
                if (fontSize == 3) {
                    writeLineNoEnterforDelivery("备注:", 1, fontSize);
                    remark = Format.wrapString(remark, usePaper, "备注:", fontSize, fontSize, printerType, false);
                    writeLine(remark, fontSize);
                } else {
                    writeLineNoEnterforDelivery("备注:", 1, 13);
                    remark = Format.wrapString(remark, usePaper, "备注:", fontSize, 13, printerType, false);
                    writeLine(remark, fontSize);
                }
            }
        }
    }

    @Override
    public void formatContent() {
        //加菜，每个子单单独打印
        for (int j = 0; j < printData.getAddOrderList().size(); j++) {
            // Sub-orders with a null or empty dish list print nothing, not even the "加菜" header.
            SubOrderInfo subOrderInfoAdd = printData.getAddOrderList().get(j);
            if (subOrderInfoAdd.getOrderDishList() != null && subOrderInfoAdd.getOrderDishList().size() > 0) {
                writeLine("加菜", 1, 13);
                // Uses the order-level desk type and number, so every sub-order ticket shows the
                // same table or delivery label.
                String deskName = OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo());
                writeLine(deskName, 2, 13);//桌号/外卖信息
                writeEnter();//空一行
                // For 42 paper neither branch runs, so no order number or time is printed there.
                if (usePaper == 32) {
                    if (fontSize != 3 && printerType != 1) {
                        writeLineNoEnterforDelivery("订单号：", 1, 13);
                        String print = printData.getOrderNo();
                        print = Format.wrapString(print, usePaper, "订单号：", 4, 13, printerType, false);
                        writeLine(print, 4);
                        writeLineNoEnterforDelivery("下单时间：", 1, 13);
                        // Characters 11 to 15 of the first order's create time are printed, so the
                        // value must be at least 16 characters long; for a "yyyy-MM-dd HH:mm:ss"
                        // value this is the hour and minute.
                        String print2 = printData.getFirstOrder().getCreateTime().substring(11, 16);
                        print2 = Format.wrapString(print2, usePaper, "下单时间：", 4, 13, printerType, false);
                        writeLine(print2, 4);
                    } else {
                        writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
                        String createTime = printData.getFirstOrder().getCreateTime().substring(11, 16);
                        writeLine("下单时间：" + createTime, 1, fontSize);
                    }
                } else if (usePaper == 48) {
                    // On 48 paper, the number and time share one line at fontSize when fontSize is
                    // 3 or printerType is 1.
                    if (fontSize == 3 || printerType == 1) {
                        //订单号和下单时间打印在同一行
                        writeLine("订单号：" + printData.getOrderNo() + "  下单时间：" + printData.getFirstOrder().getCreateTime().substring(11, 16), 1, fontSize);
                    } else {
                        // Each label and value is written without a line break; the "\n" appended
                        // to the time ends the shared line.
                        writeLineNoEnterforDelivery("订单号：", 1, 13);
                        String print = printData.getOrderNo() + " ";
                        writeLineNoEnterforDelivery(print, 1, 4);
                        writeLineNoEnterforDelivery("下单时间：", 1, 13);
                        writeLineNoEnterforDelivery(printData.getFirstOrder().getCreateTime().substring(11, 16) + "\n", 1, 4);
                    }
                }
                writeDividerLine("=");
                writeDishField(subOrderInfoAdd);
                //备注
                writeRemark();
                writeDividerLine("=");
                //打印机
                if (printerType == 1) {
                    writeLine("印单：智能POS终端", 1, 3);
                } else {
                    writeLine("印单：" + PrintUtils.getTerminalName(), 1, 3);
                }
                if (!TextUtils.isEmpty(subOrderInfoAdd.getPlaceOrderDevice())) {
                    //下单设备
                    writeLine("操作员：" + subOrderInfoAdd.getPlaceOrderDevice(), 1, 3);
                }
                //下单日期
                writeLine("下单日期：" + subOrderInfoAdd.getCreateTime().substring(0, 10), 1, 3);
                // The date comes from the sub-order's own create time (first 10 characters),
                // unlike the time above, which comes from the first order.
                writeEnter();
                writeEnter();
                writeEnter();
                // Appended after every printed sub-order except the one at the last index of the
                // list.
                if (j != (printData.getAddOrderList().size() - 1)) {
                    add(QNPrintCommand.getControlCommand(1));
                }
            }
        }
    }

}
