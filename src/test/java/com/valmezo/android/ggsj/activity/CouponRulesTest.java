/*
 * Robolectric tests of how a spend is turned into return coupons, what the rule editor accepts,
 * and how sent coupons are looked up and verified. Rules are inserted into the coupon-rule DAO
 * before a screen is built, because each helper builds and sets up its activity in one call and
 * the screen reads the rules then. The helpers `returnFor`, `save` and `check` open a screen from
 * an intent carrying its extras. `plan` and `rows` then inflate each adapter row afresh and read
 * its text views, so assertions see exactly what the screen would draw. The verification tests
 * chain screens through `AppTestSupport.next`, and poll with `waitFor` for results that arrive
 * asynchronously.
 */
package com.valmezo.android.ggsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.RulesSettingActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dialog.BaseStyleNewDialog;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The return-coupon rules: which coupons a spend earns, what the rule editor accepts, and how the
 * coupons returned are checked before use.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {

    /**
     * Builds a rule from an id, a spend threshold and the coupon value text. The use field is
     * fixed at "0", so rules built here differ only in id, amount and content.
     */
    private static CouponRulesInfo rule(String id, int amount, String content) {
        CouponRulesInfo r = new CouponRulesInfo();
        r.setId(id);
        r.setAmount(amount);
        r.setCoupon_content(content);
        r.setCoupon_use("0");
        return r;
    }

    /** The return screen for a spend, as the return-coupon page opens it. */
    private static NewReturnCouponActivity returnFor(String cost) {
        Intent intent = new Intent(AppTestSupport.context(), NewReturnCouponActivity.class);
        intent.putExtra("cost", cost);
        // setup() runs the activity through create, start and resume, so the plan is worked out
        // here from whatever rules the DAO holds at this moment.
        return Robolectric.buildActivity(NewReturnCouponActivity.class, intent).setup().get();
    }

    @Test
    public void aSpendEarnsTheLargestRulesFirstAndNothingBelowTheSmallest() {
        // The rules as the rule sync keeps them on the device.
        for (CouponRulesInfo r : Arrays.asList(rule("a", 30, "5"), rule("b", 100, "20"), rule("c", 50, "10"))) {
            // Inserted as 30, 100, 50 on purpose, so the largest-first order in the assertions
            // comes from the screen and not from insertion order.
            GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().insert(r);
        }
        // 250 = 2 x 100 + 1 x 50; the 30 rule gets nothing from the remaining 0.
        NewReturnCouponActivity plan = returnFor("250");
        // The flattened list alternates each row's value text with its count text. Here 250 gives
        // 2 coupons of 20 from the 100 rule, 1 coupon of 10 from the 50 rule, and a remainder of 0
        // for the 30 rule.
        assertEquals(Arrays.asList("20元", "x2", "10元", "x1"), plan(plan));
        assertEquals(View.GONE, plan.findViewById(R.id.no_coupon_tip).getVisibility());
        // 90 = 1 x 50 + 1 x 30, remainder 10 earns nothing.
        assertEquals(Arrays.asList("10元", "x1", "5元", "x1"), plan(returnFor("90")));
        // Below the smallest rule: no coupons, the tip instead of the keypad.
        NewReturnCouponActivity none = returnFor("29");
        // 29 is below the smallest threshold of 30, so the plan is empty and the tip is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_coupon_tip).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.keyboard_view).getVisibility());
    }

    @Test
    public void twoRulesOfTheSameSpendEarnOneRowOfCoupons() {
        // Rules a and b share the spend 100 and the value 20. 250 still yields 2 x 20 plus 1 x 10,
        // as one row of two coupons and not as a separate row per rule.
        for (CouponRulesInfo r : Arrays.asList(rule("a", 100, "20"), rule("b", 100, "20"), rule("c", 50, "10"))) {
            GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().insert(r);
        }
        assertEquals(Arrays.asList("20元", "x2", "10元", "x1"), plan(returnFor("250")));
    }

    /** Coupon value and count of each row of the plan. */
    private static List<String> plan(NewReturnCouponActivity screen) {
        ListView list = screen.findViewById(R.id.available_return_coupons_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for every position, so no
            // text is carried over from an earlier row.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.rule_content)).getText().toString());
            out.add(((TextView) row.findViewById(R.id.return_count)).getText().toString());
        }
        return out;
    }

    /** Fills the rule editor (opened to add a rule beside the given ones) and presses save. */
    private static EditReturnRuleActivity save(List<CouponRulesInfo> others, String cost, String content, String use) {
        Intent intent = new Intent(AppTestSupport.context(), EditReturnRuleActivity.class);
        // The list is cast to Serializable for the extra; the editor receives the existing rules
        // here, which it checks a new spend against.
        intent.putExtra("allRules", (Serializable) others);
        intent.putExtra("from", "activity");
        EditReturnRuleActivity edit = Robolectric.buildActivity(EditReturnRuleActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.rule_cost)).setText(cost);
        ((EditText) edit.findViewById(R.id.rule_return)).setText(content);
        ((EditText) edit.findViewById(R.id.rule_use)).setText(use);
        // The caller reads isFinishing on the returned editor: a rejected input leaves it open,
        // and an accepted one finishes it with a result.
        edit.findViewById(R.id.tv_ensure).performClick();
        return edit;
    }

    @Test
    public void theRuleEditorTakesOnlyPositiveAmountsNotUsedByAnotherRule() {
        List<CouponRulesInfo> others = new ArrayList<>(Arrays.asList(rule("a", 100, "20")));
        // Each of these four is refused: a spend of 0, a return of 0, an empty use field, and a
        // spend of 100 that rule a already has.
        assertFalse(save(others, "0", "10", "0").isFinishing());
        assertFalse(save(others, "80", "0", "0").isFinishing());
        assertFalse(save(others, "80", "10", "").isFinishing());
        assertFalse("same spend as another rule", save(others, "100", "10", "0").isFinishing());

        // Leading zeros are accepted and dropped: "080" is stored as the amount 80 and "015" as
        // the content "15".
        EditReturnRuleActivity ok = save(others, "080", "015", "0");
        assertTrue(ok.isFinishing());
        // An accepted rule is returned with result code 5 and the new rule as the parcelable extra
        // "new_rule".
        assertEquals(5, shadowOf(ok).getResultCode());
        CouponRulesInfo saved = shadowOf(ok).getResultIntent().getParcelableExtra("new_rule");
        assertEquals(80, saved.getAmount());
        assertEquals("15", saved.getCoupon_content());
        assertEquals("0", saved.getCoupon_use());
        // The editor generates an id for the new rule, and the test expects it to be 32 characters
        // long.
        assertEquals(32, saved.getId().length());
    }

    @Test
    public void aRuleOfAFewDaysKeepsItsDaysWhenEditedOnTheOlderRuleScreen() {
        CouponRulesInfo fiveDays = rule("d", 100, "20");
        fiveDays.setDeadline_day("5");
        // The rule is stored with a deadline of five days before the older rule screen is built,
        // so the grid loads it.
        GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().insert(fiveDays);
        RulesSettingActivity screen = Robolectric.buildActivity(RulesSettingActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor("the rule", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // Opens the old-style edit dialog for the rule at position 0 and clicks through to finish
        // without touching any field, so any change in deadline_day would come from the dialog
        // itself.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.middle_linear_old).performClick();
        BaseStyleNewDialog edit = AppTestSupport.shownDialog(BaseStyleNewDialog.class);
        edit.findViewById(R.id.next_step).performClick();
        edit.findViewById(R.id.third_btn_finish).performClick();
        assertEquals("5", ((CouponRulesInfo) grid.getAdapter().getItem(0)).getDeadline_day());
        // The row is inflated again after the edit, so the validity text is read from the item as
        // it now stands.
        assertEquals("有效期至收到券后5天", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.time_txt)).getText().toString());
    }

    /** The coupon check screen for a phone number or coupon number, as the check page opens it. */
    private static CheckCouponsActivityNew check(String phoneOrCode) {
        Intent intent = new Intent(AppTestSupport.context(), CheckCouponsActivityNew.class);
        // A single extra, "from", carries either a phone number or a coupon number; the screen
        // decides which kind of lookup to make.
        intent.putExtra("from", phoneOrCode);
        return Robolectric.buildActivity(CheckCouponsActivityNew.class, intent).setup().get();
    }

    /** Value and type of each row of the coupon list, and how many coupons it stands for. */
    private static List<String> rows(CheckCouponsActivityNew screen) {
        ListView list = screen.findViewById(R.id.single_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            CouponQueryResultBean coupon = (CouponQueryResultBean) list.getAdapter().getItem(i);
            // The value and type come from the row's views, but the count comes from the bean,
            // because one row stands for a group of same-value coupons.
            out.add(((TextView) row.findViewById(R.id.coupon_content)).getText() + " " + ((TextView) row.findViewById(R.id.coupon_type)).getText()
                    + " x" + coupon.getCount());
        }
        return out;
    }

    @Test
    public void returnedCouponsAreUsableUntilVerified() throws Exception {
        // Coupons are sent and checked as a logged-in boss; each test uses its own phone numbers.
        AppTestSupport.logInAsBoss("13950000002");
        for (CouponRulesInfo r : Arrays.asList(rule("b", 100, "20"), rule("c", 50, "10"))) {
            GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().insert(r);
        }
        NewReturnCouponActivity give = returnFor("250");
        ((EditText) give.findViewById(R.id.input_cost)).setText("13788889999");
        give.findViewById(R.id.txt_btn_send).performClick();
        AppTestSupport.next(give, ReturnCouponsSuccessActivity.class);

        // By phone: the three coupons, grouped by value, all usable.
        CheckCouponsActivityNew byPhone = check("13788889999");
        ListView list = byPhone.findViewById(R.id.single_listview);
        waitFor("the coupons of the phone", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The spend of 250 with rules of 100/20 and 50/10 gives three coupons: 2 x 20 and 1 x 10,
        // grouped into two rows.
        assertEquals(Arrays.asList("￥20元 代金券 x2", "￥10元 代金券 x1"), rows(byPhone));
        assertTrue(byPhone.findViewById(R.id.confirm_verify_btn).isShown());

        // By number: the one coupon, usable; an unknown number finds nothing.
        String code = ((CouponQueryResultBean) list.getAdapter().getItem(1)).getId();
        CheckCouponsActivityNew byCode = check(code);
        ListView one = byCode.findViewById(R.id.single_listview);
        waitFor("the coupon of the number", () -> one.getAdapter() != null);
        assertEquals(Arrays.asList("￥10元 代金券 x1"), rows(byCode));
        assertTrue(byCode.findViewById(R.id.confirm_verify_btn).isShown());

        // Verified: the number no longer checks as usable, and the phone's list shows it as used.
        View row = one.getAdapter().getView(0, null, one);
        // Verifying takes four steps in order: tick the row, confirm, confirm again on the
        // chosen-coupons screen, and reach the success screen.
        row.findViewById(R.id.coupon_body_lay).performClick();
        byCode.findViewById(R.id.confirm_verify_btn).performClick();
        ChosenCouponsDoneActivity chosen = AppTestSupport.next(byCode, ChosenCouponsDoneActivity.class);
        chosen.findViewById(R.id.confirm_check_coupons).performClick();
        AppTestSupport.next(chosen, CheckCouponSuccessActivity.class);
        CheckCouponsActivityNew again = check(code);
        waitFor("the coupon of the number", () -> ((ListView) again.findViewById(R.id.single_listview)).getAdapter() != null);
        // After the coupon is verified, a lookup by its number no longer offers the confirm
        // button.
        assertFalse(again.findViewById(R.id.confirm_verify_btn).isShown());
        CheckCouponsActivityNew phoneAgain = check("13788889999");
        waitFor("the used coupon of the phone", () -> texts(phoneAgain).contains("已用 (1)"));
        // The phone's coupons are now split into tabs: one used coupon and the two 20 yuan coupons
        // still usable.
        assertTrue(texts(phoneAgain).toString(), texts(phoneAgain).contains("可用 (2)"));

        CheckCouponsActivityNew unknown = check("13700000000");
        waitFor("no coupons", () -> unknown.findViewById(R.id.no_coupon_tip).isShown());
        // A phone with no coupons shows the tip and no confirm button.
        assertFalse(unknown.findViewById(R.id.confirm_verify_btn).isShown());
    }

    @Test
    public void aCouponTickedOnAnEarlierCheckIsNotCarriedIntoTheNext() throws Exception {
        AppTestSupport.logInAsBoss("13950000012");
        for (CouponRulesInfo r : Arrays.asList(rule("b", 100, "20"), rule("c", 50, "10"))) {
            GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().insert(r);
        }
        NewReturnCouponActivity give = returnFor("250");
        ((EditText) give.findViewById(R.id.input_cost)).setText("13788889912");
        give.findViewById(R.id.txt_btn_send).performClick();
        AppTestSupport.next(give, ReturnCouponsSuccessActivity.class);

        // The second row is ticked by phone, then the cashier leaves with the back key.
        CheckCouponsActivityNew byPhone = check("13788889912");
        ListView list = byPhone.findViewById(R.id.single_listview);
        waitFor("the coupons of the phone", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Ticks the single 10 yuan coupon on the phone screen, then leaves that screen without
        // confirming.
        list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_body_lay).performClick();
        String code = ((CouponQueryResultBean) list.getAdapter().getItem(1)).getId();
        byPhone.onBackPressed();

        // A check by number picks only its one coupon.
        CheckCouponsActivityNew byCode = check(code);
        ListView one = byCode.findViewById(R.id.single_listview);
        waitFor("the coupon of the number", () -> one.getAdapter() != null);
        one.getAdapter().getView(0, null, one).findViewById(R.id.coupon_body_lay).performClick();
        byCode.findViewById(R.id.confirm_verify_btn).performClick();
        ChosenCouponsDoneActivity chosen = AppTestSupport.next(byCode, ChosenCouponsDoneActivity.class);
        // The chosen screen receives its coupons as the "coupons" extra. A size of 1 shows that
        // the tick left behind on the phone screen did not add a second coupon.
        assertEquals(1, ((List<?>) chosen.getIntent().getSerializableExtra("coupons")).size());
    }
}
