/*
 * Checks the rule text that DiscountActivity.getRuleInfoStr builds from a privilege type and a
 * rule. It also drives EditDiscountRuleActivity through Robolectric to see which inputs its ensure
 * button refuses with a toast while the screen stays open. Both editor tests start the editor with
 * the extras type 1 and from 0, and the last one recreates the screen once before it looks at the
 * rule container.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.bean.DiscountPrivilegeInfoTest.rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The discount rules: how a rule reads for each privilege type (0 rate, 1 spend-and-save,
 * 2 save for every full amount; amounts in fen, rates in tenths times ten), and which rules the
 * rule editor refuses to save; turned, the editor shows one rule list.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountRulesTest {

    @Test
    public void aRuleReadsByItsPrivilegeType() {
        // Under type 0 a zero spend condition reads as any spend. Rate 850 gives 8.5折, while 900
        // gives 9折 with no trailing zero.
        assertEquals("任意消费享8.5折", DiscountActivity.getRuleInfoStr(0, rule(0, 850)));
        assertEquals("满100元享9折", DiscountActivity.getRuleInfoStr(0, rule(10000, 900)));
        assertEquals("满100元减10元", DiscountActivity.getRuleInfoStr(1, rule(10000, 1000)));
        // Under type 1 a zero condition is kept as 满0元 rather than read as any spend.
        assertEquals("满0元减5元", DiscountActivity.getRuleInfoStr(1, rule(0, 500)));
        // 5050 fen reads as 50.5元, so a half yuan keeps one decimal.
        assertEquals("每满50.5元减5元", DiscountActivity.getRuleInfoStr(2, rule(5050, 500)));
    }

    @Test
    public void theEditorRefusesRulesThatCannotApply() {
        Intent intent = new Intent(AppTestSupport.context(), EditDiscountRuleActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("from", 0);
        EditDiscountRuleActivity editor = Robolectric.buildActivity(EditDiscountRuleActivity.class, intent).setup().get();
        LinearLayout rules = (LinearLayout) editor.findViewById(R.id.ll_rules);

        // All three refusals use the same first row, whose fields are overwritten each time: a
        // discount above its condition, then a zero condition, then an empty condition.
        assertRefused(editor, rules.getChildAt(0), "10", "20", "满额条件需大于优惠金额");
        assertRefused(editor, rules.getChildAt(0), "0", "5", "请输入大于0的满额条件");
        assertRefused(editor, rules.getChildAt(0), "", "5", "请输入优惠内容");
        // A second row is added and the first gets valid values, so the only fault left is the
        // second row repeating condition 100.
        editor.findViewById(R.id.btn_add_discount).performClick();
        ((EditText) rules.getChildAt(0).findViewById(R.id.et_pay)).setText("100");
        ((EditText) rules.getChildAt(0).findViewById(R.id.et_discount)).setText("10");
        assertRefused(editor, rules.getChildAt(1), "100", "20", "不能存在相同的优惠条件");
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    @Test
    public void theEditorTurnedShowsOneRuleList() {
        Intent intent = new Intent(AppTestSupport.context(), EditDiscountRuleActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("from", 0);
        // setup then recreate rebuilds the activity as after turning the device, and fl_rule must
        // then hold exactly one child.
        EditDiscountRuleActivity editor = Robolectric.buildActivity(EditDiscountRuleActivity.class, intent).setup().recreate().get();
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.fl_rule)).getChildCount());
    }

    /**
     * Fills the row's two fields and taps ensure. The given toast must then be the latest one and
     * the editor must not be finishing, so a refused rule never closes the screen.
     */
    private static void assertRefused(EditDiscountRuleActivity editor, View rule, String pay, String discount, String toast) {
        ((EditText) rule.findViewById(R.id.et_pay)).setText(pay);
        ((EditText) rule.findViewById(R.id.et_discount)).setText(discount);
        editor.findViewById(R.id.tv_ensure).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
