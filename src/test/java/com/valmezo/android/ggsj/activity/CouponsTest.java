package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Return coupons as the boss sets them up from the shop screen: the activity is switched on and
 * a rule added through the rule editor is saved to the back end and listed on the activity screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Test
    public void aReturnRuleAddedInTheEditorIsListedOnTheActivityScreen() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000001");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.return_coupon_activity_rlay).performClick();
        ActivityController<SettingReturnCouponPlansActivity> plans = Robolectric.buildActivity(
                SettingReturnCouponPlansActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
        TextView start = plans.get().findViewById(R.id.start_right_now);
        waitFor("the activity, still off", () -> "立即启用".equals(start.getText().toString()));
        start.performClick();
        waitFor("the activity switched on", () -> "停用".equals(start.getText().toString()));

        plans.get().findViewById(R.id.ll_all_rules_listview).performClick();
        ShadowActivity.IntentForResult toRules = shadowOf(plans.get()).getNextStartedActivityForResult();
        AddOrModifyReturnRuleActivity rules = Robolectric.buildActivity(AddOrModifyReturnRuleActivity.class, toRules.intent).setup().get();
        rules.findViewById(R.id.more_img).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(rules).getNextStartedActivityForResult();
        EditReturnRuleActivity edit = Robolectric.buildActivity(EditReturnRuleActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.rule_cost)).setText("100");
        ((EditText) edit.findViewById(R.id.rule_return)).setText("20");
        ((EditText) edit.findViewById(R.id.rule_use)).setText("50");
        edit.findViewById(R.id.tv_ensure).performClick();
        shadowOf(rules).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        rules.findViewById(R.id.back_img).performClick();
        waitFor("the rules saved", rules::isFinishing);

        plans.pause().resume();
        waitFor("the rule on the activity screen", () -> texts(plans.get()).contains("满100元返20元"));
        assertTrue(texts(plans.get()).toString(), texts(plans.get()).contains("(满50元可用)"));
    }
}
