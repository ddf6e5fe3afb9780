/*
 * Logs a boss in, walks from the home screen to pay in store, saves discount rules through the
 * rule editor, then reopens the discount screen to read back what the back end returned.
 * promotionsWithASavedRule does that walk for one rule and hands back the promotions screen so a
 * test can carry on from it. The layout test saves three rules and checks their boxes in the wrap
 * view. The ad test switches the rule on, waits until the back end reports it as on, then builds
 * the ad phrases.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The pay-in-store discount as the boss sets it up (shop management, promotions, pay in store):
 * a "spend 100, take 10 off" rule saved through the rule editor is listed by the discount screen
 * as the back end keeps it; the rolling text ad offers phrases built from the shop's name and its
 * switched-on discounts.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {

    /** The promotions screen of a boss who has saved a pay-in-store rule and seen it listed. */
    static PromotionsActivity promotionsWithASavedRule(String phone) throws Exception {
        // Each caller passes a phone number of its own. The wait for tv_no_discount below relies
        // on that boss having no rule yet.
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.lay_discount_activity).performClick();
        PromotionsActivity promotions = next(shop, PromotionsActivity.class);
        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity discount = next(promotions, DiscountActivity.class);
        // Waiting for the empty list lets the screen's load finish before the add button is used.
        waitFor("the empty discount list", () -> discount.findViewById(R.id.tv_no_discount).isShown());

        discount.findViewById(R.id.ll_add_discount).performClick();
        EditDiscountRuleActivity rule = next(discount, EditDiscountRuleActivity.class);
        ((EditText) rule.findViewById(R.id.et_pay)).setText("100");
        ((EditText) rule.findViewById(R.id.et_discount)).setText("10");
        rule.findViewById(R.id.tv_ensure).performClick();
        // The editor finishing is the sign that the save went through, since a refused rule leaves
        // it open.
        waitFor("the rule saved", rule::isFinishing);

        // The rule is looked for on a newly opened discount screen, so the text comes from a fresh
        // load rather than from the screen that was open while saving.
        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity listed = next(promotions, DiscountActivity.class);
        waitFor("the saved rule listed", () -> texts(listed).contains("满100元减10元"));
        // Returns the promotions screen, not the discount screen, so a caller can open pay in
        // store or the text ad again from it.
        return promotions;
    }

    @Test
    public void aSavedDiscountRuleIsListed() throws Exception {
        promotionsWithASavedRule("13908000001");
    }

    @Test
    public void threeShortRulesShowSideBySideOnOneRow() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13908000003");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.lay_discount_activity).performClick();
        PromotionsActivity promotions = next(shop, PromotionsActivity.class);
        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity discount = next(promotions, DiscountActivity.class);
        waitFor("the empty discount list", () -> discount.findViewById(R.id.tv_no_discount).isShown());
        discount.findViewById(R.id.ll_add_discount).performClick();
        EditDiscountRuleActivity rule = next(discount, EditDiscountRuleActivity.class);
        // The editor starts with one row, and the two taps make three.
        rule.findViewById(R.id.btn_add_discount).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        rule.findViewById(R.id.btn_add_discount).performClick();
        ViewGroup rows = rule.findViewById(R.id.ll_rules);
        // Row i gets condition 10(i+1) and discount i+1, giving 满10元减1元, 满20元减2元 and 满30元减3元.
        for (int i = 0; i < 3; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_pay)).setText(String.valueOf(10 * (i + 1)));
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_discount)).setText(String.valueOf(i + 1));
        }
        rule.findViewById(R.id.tv_ensure).performClick();
        waitFor("the rules saved", rule::isFinishing);

        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity listed = next(promotions, DiscountActivity.class);
        // Waiting for the last rule's text means all three rules have been bound.
        waitFor("the rules listed", () -> texts(listed).contains("满30元减3元"));
        // Idling runs the pending layout, so the children of word_wrap_view have real positions.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup wrap = listed.findViewById(R.id.word_wrap_view);
        Rect bounds = new Rect(0, 0, wrap.getWidth(), wrap.getHeight());
        // Each rule's box must lie inside the wrap view and overlap no earlier rule. For i = 2 it
        // is checked against rules 0 and 1.
        for (int i = 0; i < 3; i++) {
            View a = wrap.getChildAt(i);
            Rect ra = new Rect(a.getLeft(), a.getTop(), a.getRight(), a.getBottom());
            assertTrue("rule " + i + " " + ra + " inside " + bounds, bounds.contains(ra));
            for (int j = 0; j < i; j++) {
                View b = wrap.getChildAt(j);
                assertTrue("rules " + j + " and " + i + " apart", !Rect.intersects(ra, new Rect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom())));
            }
        }
    }

    @Test
    public void theAdPhrasesComeFromTheShopsNameAndDiscounts() throws Exception {
        // Starts from the rule that helper saved, then opens the discount screen again to reach
        // its switch.
        PromotionsActivity promotions = promotionsWithASavedRule("13908000002");
        promotions.findViewById(R.id.pay_in_store).performClick();
        DiscountActivity listed = next(promotions, DiscountActivity.class);
        waitFor("the rule listed again", () -> texts(listed).contains("满100元减10元"));
        CheckBox on = listed.findViewById(R.id.cb_discount);
        waitFor("the saved rule listed", () -> texts(listed).contains("满100元减10元"));
        on.performClick();
        // This is the back end's privilege query for type 1 of this shop. Polling it confirms that
        // the switch reached the server and not just the checkbox.
        String state = "privilege/getPrivilegeForGGSJ.action?privilegeClassifyType=1&entId=" + new LoginValueUtils().getEntId();
        waitFor("the discount switched on", () -> {
            try {
                // A failed request counts as not yet, and the poll goes on.
                return AppTestSupport.get(state).contains("\"privilegeStatus\":1");
            } catch (Exception e) {
                return false;
            }
        });

        promotions.findViewById(R.id.move_txt_ad).performClick();
        RollingTextAdActivity ad = next(promotions, RollingTextAdActivity.class);
        EditText text = ad.findViewById(R.id.moving_text_ad_content_et);
        // wifi_connect_lay showing is taken as the ad screen having loaded.
        waitFor("the ad loaded", () -> ad.findViewById(R.id.wifi_connect_lay).isShown());
        // The welcome and privilege buttons each put a phrase into the ad text. Here the shop's
        // name is the phone number the boss logged in with, and the privilege phrase carries the
        // switched-on rule.
        ad.findViewById(R.id.text_ad_welcome_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        ad.findViewById(R.id.text_ad_privilege_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.getText().toString(), text.getText().toString().contains("欢迎光临13908000002！ "));
        assertTrue(text.getText().toString(), text.getText().toString().contains("优惠活动：满100元减10元 "));
        // With no featured dishes set, the recommend button answers with a toast.
        ad.findViewById(R.id.text_ad_recommend_dish_btn).performClick();
        assertEquals("您还没有设置特色菜", ShadowToast.getTextOfLatestToast());
    }
}
