/*
 * Shared print helpers: they name the current terminal from login state, delete print records
 * through the DAO, and trim a PrintData down to the dishes that one printer's kitchen
 * configuration accepts. filterDishesForPrint edits the PrintData it receives. The two calculate
 * methods can then tell whether anything is left to print: one checks the first order and the add
 * orders, the other only the add orders. No method keeps state between calls.
 */
package com.valmezo.android.ggsj.print.utils;

import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 打印公用方法
 */
public class PrintUtils {

    /**
     * 查询老板端/PC端终端名称
     * @return
     */
    public static String getTerminalName() {
        // Stays null when getBossLogin() returns anything other than "1" or "0", including null,
        // so callers receive null in that case.
        String dishPattern = null;
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // "1" 为老板登录，"0" 为员工登录
        if ("1".equals(loginValueUtils.getBossLogin())) {
            // A fixed label is returned for the boss login, while staff logins report
            // getDeviceName().
            dishPattern = "\u8001\u677f\u7ec8\u7aef";
        } else if ("0".equals(loginValueUtils
                .getBossLogin())) {
            dishPattern = loginValueUtils.getDeviceName();
        }
        return dishPattern;
    }

    /**
     * 删除当前日期之前的打印记录
     */
    public static void deleteOverDuePrintRecord(PrintRecordInfoDao printRecordInfoDao,long currentTime) {
        // 查询数据库中打印记录表printRecordInfoDao所有数据集合outOfDateData
        List<PrintRecordInfo> outOfDateData = printRecordInfoDao.loadAll();
        // loadAll reads the whole table into memory before filtering.
        if( outOfDateData != null) {
            for(PrintRecordInfo obj : outOfDateData) {
                // Only records for which DateUtils.isYesterday(createTime, currentTime) is true
                // are deleted, with one delete call per record; the others stay.
                if(DateUtils.isYesterday(obj.getCreateTime(),currentTime)) {
                    printRecordInfoDao.delete(obj);
                }
            }
        }
    }

    /**
     * 过滤不属于该打印机的菜品
     * @param printData 需要打印的菜品
     * @param printerId 打印机id
     * @return 属于该打印机的菜品
     */
    public static PrintData filterDishesForPrint(PrintData printData, String printerId) {
        // With no config for printerId the data is returned untouched; otherwise the lists inside
        // printData are changed in place and the same object is returned.
        PrinterConfigData printerConfig = QNPrinterSetting.getPrinterConfigById(printerId);
        if (printerConfig != null) {
            if (printData.getFirstOrder() != null &&
                    printData.getFirstOrder().getOrderDishList() != null) {
                Iterator<DishDetail> orderDishItor = printData.getFirstOrder()
                        .getOrderDishList().iterator();
                while (orderDishItor.hasNext()) {
                    DishDetail orderDish = orderDishItor.next();
                    // A plain dish is removed when the printer has a kitchen type that does not
                    // contain its classification id as text. For example, classificationId 7
                    // becomes "7", and the dish goes if "7" is absent. A null kitchen type keeps
                    // every dish.
                    if (orderDish.getDishType() != 1) {
                        String classification = orderDish.getClassificationId() + "";
                        if (printerConfig.getKitchenType() != null
                                && !printerConfig.getKitchenType().contains(classification)) {
                            // Iterator.remove is used because removing from a fail-fast list such
                            // as ArrayList while iterating it would throw
                            // ConcurrentModificationException.
                            orderDishItor.remove();
                        }
                    } else {
                        // A set meal (dishType 1) is itself always kept and only its sub-dishes
                        // are filtered by their own classification ids, so a set meal may remain
                        // with an empty sub-list. getSetMealDishList() must not be null here.
                        Iterator<DishDetail> setMealAssociationItor = orderDish.getSetMealDishList()
                                .iterator();
                        while (setMealAssociationItor.hasNext()) {
                            DishDetail setMealAssociation = setMealAssociationItor.next();
                            if (orderDish.getDishType() == 1) {
                                String classification = setMealAssociation.getClassificationId() + "";
                                if (printerConfig.getKitchenType() != null
                                        && !printerConfig.getKitchenType().contains(classification)) {
                                    setMealAssociationItor.remove();
                                }
                            }
                        }
                    }
                }
            }
            // Each add order's dish list gets the same filtering as the first order; add orders
            // whose lists become empty stay in the list.
            if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0) {
                for (SubOrderInfo addOrderDish : printData.getAddOrderList()) {
                    if (addOrderDish.getOrderDishList() != null) {
                        Iterator<DishDetail> addDishItor = addOrderDish.getOrderDishList().iterator();
                        while (addDishItor.hasNext()) {
                            DishDetail addDish = addDishItor.next();
                            if (addDish.getDishType() != 1) {
                                String classification = addDish.getClassificationId() + "";
                                if (printerConfig.getKitchenType() != null
                                        && !printerConfig.getKitchenType().contains(classification)) {
                                    addDishItor.remove();
                                }
                            } else {
                                Iterator<DishDetail> setMealAssociationItor = addDish.getSetMealDishList()
                                        .iterator();
                                while (setMealAssociationItor.hasNext()) {
                                    DishDetail setMealAssociation = setMealAssociationItor.next();
                                    if (addDish.getDishType() == 1) {
                                        String classification = setMealAssociation.getClassificationId() + "";
                                        if (printerConfig.getKitchenType() != null
                                                && !printerConfig.getKitchenType().contains(classification)) {
                                            setMealAssociationItor.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return printData;
    }

    /**
     * 厨打的追打前判断所有菜品中是否有菜品（过滤无菜品的队列）
     */
    public static boolean calculateKitchenDataHasDish(PrintData kitchenData) {
        // Returns true if the first order or any add order holds at least one dish. A set meal
        // with no sub-dishes left still counts. An add order with a null dish list has no dishes.
        boolean isHasDish = false;
        // kitchenData must be non-null, and a non-empty first order answers true at once without
        // looking at the add orders.
        if(kitchenData.getFirstOrder()!= null && kitchenData.getFirstOrder().getOrderDishList() != null
                && kitchenData.getFirstOrder().getOrderDishList().size() > 0) {
            return true;
        }
        if(kitchenData.getAddOrderList() != null && kitchenData.getAddOrderList().size() > 0) {
            // Stops at the first add order that has dishes. For add orders holding 0, 0 and 2
            // dishes the answer is true at index 2; for 0 and 0 the loop reaches the last index
            // and returns false.
            for(int i=0;i<kitchenData.getAddOrderList().size();i++) {
                // Each add order element must be non-null, since getOrderDishList() is called on
                // it directly.
                List<DishDetail> addDishes = kitchenData.getAddOrderList().get(i).getOrderDishList();
                int addDishListSize = addDishes == null ? 0 : addDishes.size();
                if(addDishListSize != 0) {
                    isHasDish = true;
                    break;
                } else if(i == kitchenData.getAddOrderList().size()-1){
                    isHasDish = false;
                    break;
                }
            }
        }
        return isHasDish;
    }

    /**
     * 计算需要打印的数据中是否有追打
     */
    public static boolean calculateKitchenDataHasAddDish(PrintData kitchenData) {
        // Returns true only when some add order holds a dish. The first order is ignored. An add
        // order with a null dish list has no dishes.
        boolean isHasAddDish = false;
        // Same scan as calculateKitchenDataHasDish, limited to add orders; a null or empty add
        // order list returns false.
        if(kitchenData.getAddOrderList() != null && kitchenData.getAddOrderList().size() > 0) {
            for(int i=0;i<kitchenData.getAddOrderList().size();i++) {
                List<DishDetail> addDishes = kitchenData.getAddOrderList().get(i).getOrderDishList();
                int addDishListSize = addDishes == null ? 0 : addDishes.size();
                if(addDishListSize != 0) {
                    isHasAddDish = true;
                    break;
                } else if(i == kitchenData.getAddOrderList().size()-1){
                    isHasAddDish = false;
                    break;
                }
            }
        }
        return isHasAddDish;
    }
}
