package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;

import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The pay-in-store discount as the boss sets it up (shop management, promotions, pay in store):
 * a "spend 100, take 10 off" rule saved through the rule editor is listed by the discount screen
 * as the back end keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {

    @Test
    public void aSavedDiscountRuleIsListed() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13908000001");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.lay_discount_activity).performClick();
        PromotionsActivity promotions = next(shop, PromotionsActivity.class);
        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity discount = next(promotions, DiscountActivity.class);
        waitFor("the empty discount list", () -> discount.findViewById(R.id.tv_no_discount).isShown());

        discount.findViewById(R.id.ll_add_discount).performClick();
        EditDiscountRuleActivity rule = next(discount, EditDiscountRuleActivity.class);
        ((EditText) rule.findViewById(R.id.et_pay)).setText("100");
        ((EditText) rule.findViewById(R.id.et_discount)).setText("10");
        rule.findViewById(R.id.tv_ensure).performClick();
        waitFor("the rule saved", rule::isFinishing);

        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity listed = next(promotions, DiscountActivity.class);
        waitFor("the saved rule listed", () -> texts(listed).contains("满100元减10元"));
    }
}
