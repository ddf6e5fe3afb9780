/*
 * Prints a kitchen-style ticket: meal time, order number, the first order's dishes grouped by
 * classification, the merged add-dish sub-orders grouped the same way, a combined remark, then
 * operator and order time. formatContent drives the whole sequence, and writeDishField and
 * writeRemark both read from the shared printData. The column widths that writeDish receives are
 * fixed once in init from usePaper and fontSize. The remark, the meal-time wrap and the
 * order-number layout all branch on this class's own printerType field.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormatBHospital extends BaseFormat {

    /**
     * Widths passed to writeDish for the item and quantity columns; they stay 0 when usePaper is
     * not 32, 42 or 48.
     */
    private int dishItem_width = 0;
    private int dishNum_width = 0;

    /**
     * Only the four-argument constructor sets this; the three-argument one leaves it 0, so every
     * printerType == 1 branch below is skipped for that case.
     */
    private int printerType = 0;

    public FormatBHospital(int usePaper, int fontSize, PrintData printData) {
        super(usePaper, fontSize, printData, 0);
        init();
    }

    public FormatBHospital(int usePaper, int fontSize, PrintData printData, int printerType) {
        super(usePaper, fontSize, printData, printerType);
        this.printerType = printerType;
        init();
    }

    /**
     * Picks column widths per paper width, with a narrower item column when fontSize is 4. For
     * example, 48 paper gives 40/8, and with fontSize 4 gives 32/16.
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
     * 输出品名field
     */
    public void writeDishField() {
        //不加菜
        if (printData.getFirstOrder() != null) {
            //根据菜品分类进行分组，按用户设置顺序排序
            Map<String, List<DishDetail>> dishMap = new LinkedHashMap<>();
            //拆分套餐
            List<DishDetail> dishList = CommonUtils.splitMealCombo(printData.getFirstOrder().getOrderDishList());
            // Sorting first fixes the group order: the LinkedHashMap below keeps each
            // classification in the order it is first met in this sorted list.
            Collections.sort(dishList, new PrintComparatorSortClassification());
            // The size()==0 branch and the not-contained branch both start a new group, so each
            // classification name maps to exactly one list. A null name is kept as its own key.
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
            // Dishes within a group are reordered again by dish group and dish before printing, so
            // the comparator above only decides which group comes first.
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

        //加菜
        if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0
                && PrintUtils.calculateKitchenDataHasAddDish(printData)) {
            // The add-dish header has dividers on both sides when the first order has dishes. With
            // only a trailing divider, it prints when dishes existed before filtering. Otherwise
            // no header is printed at all.
            if (printData.getFirstOrder() != null && printData.getFirstOrder().getOrderDishList() != null && printData.getFirstOrder().getOrderDishList().size() > 0) {
                writeDividerLine("-");
                writeLine("加菜", 1, 3);
                writeDividerLine("-");
            } else if (printData.isHaveDishBeforeFilterDish()) {
                writeLine("加菜", 1, 3);
                writeDividerLine("-");
            }
            // Never filled or read below.
            List<DishDetail> sumDishList = new ArrayList<>();
            //合并所有加菜子单并拆分套餐
            List<DishDetail> addList = CommonUtils.splitMealCombo(CommonUtils.mergeAddOrderDish(printData.getAddOrderList(), false));
            //根据菜品分类进行分组，按用户设置顺序排序
            Collections.sort(addList, new PrintComparatorSortClassification());
            // All add sub-orders are merged into one list, so add dishes print as one set of
            // classification groups, not one per sub-order.
            Map<String, List<DishDetail>> addDishMap = new LinkedHashMap<>();
            for (DishDetail dishDetail : addList) {
                if (addDishMap.size() == 0) {
                    List<DishDetail> sortList = new ArrayList<>();
                    sortList.add(dishDetail);
                    addDishMap.put(dishDetail.getClassificationName(), sortList);
                    continue;
                }
                if (!addDishMap.keySet().contains(dishDetail.getClassificationName())) {
                    //有新的分组
                    List<DishDetail> sortList = new ArrayList<>();
                    sortList.add(dishDetail);
                    addDishMap.put(dishDetail.getClassificationName(), sortList);
                } else {
                    //加入到相应的分组
                    addDishMap.get(dishDetail.getClassificationName()).add(dishDetail);
                }
            }
            // As above, a group whose classification name is null or empty prints no header.
            for (String name : addDishMap.keySet()) {
                //按照分组打印菜品
                if (!TextUtils.isEmpty(name)) {
                    writeLine("==" + name + "==", 2, 3);
                }
                //排序
                List<DishDetail> sortList = CommonUtils.sortByDishGroupAndDish(addDishMap.get(name));
                for (DishDetail dishDetail : sortList) {
                    writeDish(dishDetail, dishItem_width, dishNum_width);
                }
            }
        }
    }

    /**
     * 输出备注field
     */
    private void writeRemark() {
        //追加备注、服务要求和附注，多个用空格分隔
        String remark = "";
        // Calls getFirstOrder() without a null check, so printData must have a first order when
        // this runs.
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
        // Joins remark, serving info and note with single spaces, skipping empty parts; for
        // example, remark "A", empty serving info and note "B" give "A B". A value that is only
        // whitespace prints nothing.
        if (!TextUtils.isEmpty(remark.trim())) {
            writeDividerLine("-");
            // With printerType 1, the label is joined to the text and the whole string is wrapped.
            // Otherwise the label is written without a line break, and the text is wrapped with
            // the label passed as a prefix.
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
        //用餐时间
        String mealTime = printData.getMealTime();
        // Both the wrap and the printed line use size 13, so the wrap width matches how the meal
        // time is printed.
        mealTime = Format.wrapString(mealTime, usePaper, "", 13, printerType);
        writeLine(mealTime, 2, 13);
        writeEnter();//空一行
        // 32, 42 and 48 paper print the order number.
        if (usePaper == 32) {
            // Prints on one line at fontSize when fontSize is 3 or printerType is 1. Otherwise the
            // label prints at 13 without a line break and the number is wrapped and printed at
            // size 4.
            if (fontSize == 3 || printerType == 1) {
                //只打印订单号
                writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
            } else {
                writeLineNoEnterforDelivery("订单号：", 1, 13);
                String print = printData.getOrderNo();
                print = Format.wrapString(print, usePaper, "订单号：", 4, 13, printerType, false);
                writeLine(print, 4);
            }
        } else if (usePaper == 48 || usePaper == 42) {
            if (fontSize == 3 || printerType == 1) {
                //只打印订单号
                writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
            } else {
                writeLineNoEnterforDelivery("订单号：", 1, 13);
                String print = printData.getOrderNo();
                print = Format.wrapString(print, usePaper, "订单号：", 4, 13, printerType, false);
                writeLine(print, 4);
            }
        }

        // Dishes and remark sit between the two "=" dividers; writeRemark adds its own "-" divider
        // only when there is remark text.
        writeDividerLine("=");
        writeDishField();
        writeRemark();
        writeDividerLine("=");
        // Uses the order's device name when present. Otherwise it falls back to the logged-in
        // user: the fixed label for a boss login, else the local device name.
        if (!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())) {
            writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(), 1, 3);//下单设备
        } else {
            LoginValueUtils loginValue = new LoginValueUtils();
            if (loginValue.isBossLogin()) {
                //店长登录，打印管理员
                writeLine("操作员：管理员", 1, 3);
            } else {
                writeLine("操作员：" + loginValue.getDeviceName(), 1, 3);
            }
        }
        // Keeps at most the first 16 characters, so a 19-character value loses its last three. A
        // shorter value prints unchanged.
        int dateLength = printData.getFirstOrder().getCreateTime().length();
        if (dateLength >= 16) {
            //时间截取到分
            String dateTime = printData.getFirstOrder().getCreateTime().substring(0, 16);
            writeLine("下单时间：" + dateTime, 1, 3);
        } else {
            String dateTime = printData.getFirstOrder().getCreateTime();
            writeLine("下单时间：" + dateTime, 1, 3);
        }

        writeEnter();
        writeEnter();
        writeEnter();
    }

}
