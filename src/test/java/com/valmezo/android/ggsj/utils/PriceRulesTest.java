/*
 * Checks the conversions between yuan text and fen integers in CommonUtils and OrderHelpUtils. It
 * also checks that the two comparators put menu categories and dishes in ascending sort-number
 * order.
 */
package com.valmezo.android.ggsj.utils;

import static org.junit.Assert.assertEquals;

import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The money rules the dish, discount and delivery screens share: yuan typed in becomes fen sent,
 * fen kept becomes yuan shown; and the sort orders of categories and dishes.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {

    @Test
    public void yuanTypedInIsSentAsFenAndShownBackWithoutTrailingZeros() {
        assertEquals(1250, CommonUtils.priceMult100("12.5"));
        // 0.015 yuan is 1.5 fen and comes back as 2, so it is rounded rather than cut to 1. The
        // next case shows that surrounding spaces are accepted.
        assertEquals(2, CommonUtils.priceMult100("0.015"));
        assertEquals(1200, CommonUtils.priceMult100(" 12 "));
        assertEquals("12.5", OrderHelpUtils.formatTotalNoLastZero(1250));
        assertEquals("12", OrderHelpUtils.formatTotalNoLastZero(1200));
        // formatTotalNoLastZero drops only the trailing zeros of the decimals, so 5 fen keeps
        // 0.05, while formatTotal gives 5.00 for 500.
        assertEquals("0.05", OrderHelpUtils.formatTotalNoLastZero(5));
        assertEquals("5.00", OrderHelpUtils.formatTotal(500));
        assertEquals("100", OrderHelpUtils.subZeroAndDot("100"));
        assertEquals("8.5", OrderHelpUtils.subZeroAndDot("8.50"));
    }

    @Test
    public void categoriesAndDishesSortByTheirSortNumber() {
        List<MenuGroupBean> groups = new ArrayList<>();
        for (int sort : new int[]{2, 0, 1}) {
            MenuGroupBean g = new MenuGroupBean();
            g.setSort(sort);
            g.setName("g" + sort);
            groups.add(g);
        }
        Collections.sort(groups, new ComparatorSortGroup());
        assertEquals(Arrays.asList("g0", "g1", "g2"), Arrays.asList(groups.get(0).getName(), groups.get(1).getName(), groups.get(2).getName()));

        List<MenuDishBean> dishes = new ArrayList<>();
        // Includes a negative sort value and two equal ones: -1 comes first and both 5s come last.
        for (int sort : new int[]{5, -1, 5, 3}) {
            MenuDishBean d = new MenuDishBean();
            d.setSort(sort);
            dishes.add(d);
        }
        Collections.sort(dishes, new ComparatorSortDish());
        assertEquals(Arrays.asList(-1, 3, 5, 5), Arrays.asList(dishes.get(0).getSort(), dishes.get(1).getSort(), dishes.get(2).getSort(), dishes.get(3).getSort()));
    }
}
