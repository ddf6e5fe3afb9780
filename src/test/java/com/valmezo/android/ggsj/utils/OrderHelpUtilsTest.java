/*
 * Checks OrderHelpUtils on orders built in memory: fen totals shown as yuan, dish counts summed
 * over sub-orders or taken from named blocks, per-name counts of special dishes, the joined dish
 * text of an order list row, and new status numbers mapped to two-character codes. The order and
 * block helpers build the inputs, so each test sets only the fields it checks.
 */
package com.valmezo.android.ggsj.utils;

import static org.junit.Assert.assertEquals;

import com.valmezo.android.ggsj.bean.OrderBlock;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The order total and count rules that the order screens show. */
@RunWith(RobolectricTestRunner.class)
public class OrderHelpUtilsTest {

    /**
     * Builds an order with one dish per argument, each with that quantity. No arguments give an
     * empty dish list, as the second sub-order in the count test uses.
     */
    private static OrderInfo order(int... nums) {
        List<OrderDetailDishList> dishes = new ArrayList<>();
        for (int n : nums) {
            OrderDetailDishList d = new OrderDetailDishList();
            d.setNum(n);
            dishes.add(d);
        }
        OrderInfo o = new OrderInfo();
        o.setDishList(dishes);
        return o;
    }

    private static OrderBlock block(String name, int count) {
        OrderBlock b = new OrderBlock();
        b.setBlockName(name);
        b.setBlockCount(count);
        return b;
    }

    @Test
    public void pricesInFenShowAsYuanAndWholeYuanWithoutDecimals() {
        assertEquals("12.34", OrderHelpUtils.formatTotal(1234));
        assertEquals("0.05", OrderHelpUtils.formatTotal(5));
        // 2800 × 2 + 300 = 5900 fen, a whole 59 yuan, still gets two decimals from formatTotal.
        // changePrice drops them for 1200 but keeps them for 1250.
        assertEquals("59.00", OrderHelpUtils.formatTotal(2800 * 2 + 300));
        assertEquals("12", OrderHelpUtils.changePrice(1200));
        assertEquals("12.50", OrderHelpUtils.changePrice(1250));
    }

    @Test
    public void dishCountAddsSubOrdersAndBlocksNameEachKind() {
        OrderInfo main = order(2, 1);
        main.setSubOrderList(Arrays.asList(order(3), order()));
        // 2 + 1 from the main order, plus 3 and 0 from the two sub-orders, gives 6.
        assertEquals(6, OrderHelpUtils.getDishNum(main));
        assertEquals("6道菜", OrderHelpUtils.getShowDishNumStr(main));
        main.setOrderType("1");
        assertEquals("6件商品", OrderHelpUtils.getShowDishNumStr(main));

        OrderInfo blocks = order(9);
        blocks.setBlock(Arrays.asList(block("菜品", 3), block("主食", 2), block("餐位", 4), block("餐具", 0)));
        // With blocks set, the text comes from the block counts, not from the dish quantities, so
        // the lone dish of 9 does not show. The fourth block, with count 0, does not appear.
        assertEquals("3道菜 2份主食 4份餐位", OrderHelpUtils.getShowDishNumStr(blocks));
        assertEquals(0, OrderHelpUtils.getDishNum(null));
    }

    /** An order of 红烧肉 (special) ×2 with a sub-order adding 红烧肉 ×3 and 米饭 ×1. */
    @Test
    public void specialCountsAddUpOverSubOrdersAndLeaveTheOrderAsItWas() {
        OrderInfo main = order(2);
        OrderInfo sub = order(3, 1);
        for (OrderDetailDishList d : Arrays.asList(main.getDishList().get(0), sub.getDishList().get(0))) {
            d.setDishName("红烧肉");
            d.setIsSpecial(1);
        }
        sub.getDishList().get(1).setDishName("米饭");
        main.setSubOrderList(Arrays.asList(sub));
        // Runs twice, so a helper that changed the order while counting would show a wrong list
        // size or a different count on the second call.
        for (int call = 0; call < 2; call++) {
            Map<String, Integer> counts = OrderHelpUtils.getDishCountMap(main);
            // 2 from the main order plus 3 from the sub-order gives 5. 米饭 is not marked special
            // and is absent.
            assertEquals(Collections.singletonMap("红烧肉", 5), counts);
            assertEquals(1, main.getDishList().size());
        }
    }

    /** A set meal with no contents still ends its piece with a space, like every other dish. */
    @Test
    public void setMealWithNoContentsShowsItsNameApartFromTheNextDish() {
        List<OrderDetailDishList> dishes = order(2, 1).getDishList();
        dishes.get(0).setDishType(1);
        dishes.get(0).setDishName("双人餐");
        dishes.get(1).setDishName("米饭");
        // 米饭 with quantity 1 shows no x1. With the set meal alone, the result has no trailing
        // space.
        assertEquals("双人餐x2 米饭", OrderHelpUtils.getAllDishShowInOrderList(dishes, true));
        assertEquals("双人餐x2", OrderHelpUtils.getAllDishShowInOrderList(dishes.subList(0, 1), true));
    }

    @Test
    public void newOrderStatusesMapToTheBackEndsOldCodes() {
        assertEquals("00", OrderHelpUtils.convertToOldStatu(0));
        assertEquals("01", OrderHelpUtils.convertToOldStatu(1));
        assertEquals("05", OrderHelpUtils.convertToOldStatu(2));
        assertEquals("05", OrderHelpUtils.convertToOldStatu(5));
        assertEquals("06", OrderHelpUtils.convertToOldStatu(3));
        assertEquals("10", OrderHelpUtils.convertToOldStatu(4));
        // A status outside the mapped ones, such as -1, gives an empty string, while 2 and 5 share
        // the code 05.
        assertEquals("", OrderHelpUtils.convertToOldStatu(-1));
    }
}
