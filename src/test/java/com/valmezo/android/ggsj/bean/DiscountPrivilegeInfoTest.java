package com.valmezo.android.ggsj.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * How an online-ordering discount is summed up on its card: when it may be used, which
 * categories are left out, on which days it is not used, and its rules two to a line.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountPrivilegeInfoTest {

    /** A rule as the back end sends it (amounts in fen); DiscountRulesTest uses it too. */
    public static DiscountRuleInfo rule(double condition, double discount) {
        DiscountRuleInfo r = new DiscountRuleInfo();
        r.setCondition(condition);
        r.setDiscount(discount);
        return r;
    }

    @Test
    public void limitNamesTimeLeftOutCategoriesAndExcludedDays() {
        DiscountPrivilegeInfo info = new DiscountPrivilegeInfo();
        info.setTimeType(0);
        info.setIsWeekendUse(1);
        info.setIsHolidayUse(1);
        assertEquals("全天可用/所有商品参与优惠", info.getLimitStr());
        info.setTimeType(2);
        info.setGroupNames("酒水");
        info.setIsWeekendUse(0);
        assertEquals("仅晚餐可用(15:15-22:00)/酒水不参与优惠/周末不可用", info.getLimitStr());
        info.setTimeType(3);
        info.setAvailableStartTime("09:00");
        info.setAvailableEndTime("11:00");
        info.setGroupNames("凉菜、热菜、主食、汤羹");
        info.setIsHolidayUse(0);
        assertEquals("(09:00-11:00)/凉菜、热菜、主食...不参与优惠/周末、法定节假日不可用", info.getLimitStr());
    }

    @Test
    public void rulesReadTwoToALine() {
        DiscountPrivilegeInfo info = new DiscountPrivilegeInfo();
        info.setPrivilegeType(1);
        info.setRules(new ArrayList<>(Arrays.asList(rule(5000, 500), rule(10000, 1200), rule(20000, 3000))));
        assertEquals("满50元减5元 满100元减12元\n满200元减30元", info.getDiscountInfoStr());
    }
}
