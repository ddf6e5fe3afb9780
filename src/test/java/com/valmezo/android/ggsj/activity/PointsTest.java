/*
 * Drives the points screens end to end under Robolectric. Each next screen is built from the
 * intent its predecessor started, and waitFor polls until asynchronous back-end answers reach the
 * views. The three tests log in with three different boss numbers. memberWithPoints prepares the
 * gift test with a level, a member on it and 300 points; that test then checks the balance of 300
 * − 120 = 180 on the confirm screen, on the success screen and at the back end. The rule tests
 * reach the points plan through member settings and hand the chooser's result back to the plan
 * screen.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Points and gifts: from the member screen the boss sets up a gift (the redeem screen offers gift
 * setup while there is none), then redeems it for a member with points; the member's balance at
 * the back end drops by the gift's points, and the exchange is in the shop's exchange record and
 * in the search by phone. The points plan sets a level's rule, which its card then shows. The
 * screen is made tall enough for the home screen's function grid to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PointsTest {
    /**
     * Used both for the log-in and as the phone parameter of the points request, so the 300 points
     * are credited under the boss the gift test logs in as.
     */
    private static final String BOSS = "13970000001";
    /**
     * Added as the member, typed on the redeem screen and searched for in the record; the record
     * shows it grouped 3-4-4 as 137-2222-3333.
     */
    private static final String MEMBER = "13722223333";

    /** A member level and a member with 300 points (points are earned at the back end only). */
    @SuppressWarnings("unchecked")
    private static void memberWithPoints() throws Exception {
        MembersTest.addLevel("银卡", true);
        // The request answers through a callback, so the result is stored in a one-element array,
        // which the lambda may write to although a captured local must stay effectively final;
        // waitFor then polls it.
        List<MemberLevelInfo>[] levels = new List[1];
        MemberHttpRequest.getAllMemberLevel(null, response -> levels[0] = (List<MemberLevelInfo>) response);
        waitFor("the levels", () -> levels[0] != null);
        Map<String, String> member = new HashMap<>();
        member.put("name", "李娜");
        member.put("mobile", MEMBER);
        member.put("gender", "0");
        // The member is put on the first level the back end returns.
        member.put("memberLevelId", levels[0].get(0).getLevelId());
        boolean[] added = new boolean[1];
        MemberHttpRequest.addContact(member, null, response -> added[0] = response != null);
        // A null response leaves the flag false, so waitFor keeps polling rather than moving on
        // without a member.
        waitFor("the member", () -> added[0]);
        // The 300 points credited here are what the confirm screen must show before the gift is
        // chosen.
        AppTestSupport.get("_standin/points?phone=" + BOSS + "&mobile=" + MEMBER + "&point=300");
    }

    @Test
    public void theIntegralProgramSetsALevelsRuleShownOnItsCard() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13970000003");
        MembersTest.addLevel("银卡", true);
        MembersTest.clickFunction(home, "会员管理");
        // The controller is kept so that the member screen can be paused and resumed at the end,
        // which reloads its level card.
        ActivityController<MemberShipManageActivity> manageScreen = Robolectric.buildActivity(MemberShipManageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MemberShipManageActivity manage = manageScreen.get();
        manage.findViewById(R.id.more_img).performClick();
        MemberSettingActivity setting = next(manage, MemberSettingActivity.class);
        setting.findViewById(R.id.ll_integration_plan).performClick();
        // The controller is kept for the pause and resume that reload the rule list once the rule
        // is saved.
        ActivityController<IntegralProgramActivity> programScreen = Robolectric.buildActivity(IntegralProgramActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        IntegralProgramActivity program = programScreen.get();
        RecyclerView rules = program.findViewById(R.id.integral_type_rv);
        // Waits until the list shows a single rule row, for the one level added above.
        waitFor("the level's rule", () -> rules.getChildCount() == 1);

        // Points by amount spent, 2 points for every 10 yuan.
        program.findViewById(R.id.integral_way_layout).performClick();
        // The chooser is built from the intent the plan screen started; after the click its result
        // code and intent are handed back with receiveResult, as the system does when a screen
        // returns.
        Intent toMethods = shadowOf(program).getNextStartedActivity();
        ChooseIntegralMethodActivity methods = Robolectric.buildActivity(ChooseIntegralMethodActivity.class, toMethods).setup().get();
        methods.findViewById(R.id.money_integral_tv).performClick();
        shadowOf(program).receiveResult(toMethods, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        TextView way = program.findViewById(R.id.show_integral_way_tv);
        // Polled rather than read at once, because the plan screen shows the way only after the
        // choice is saved.
        waitFor("the way saved", () -> "按消费金额积分".equals(way.getText().toString()));
        rules.getChildAt(0).performClick();
        RuleOfIntegralActivity rule = next(program, RuleOfIntegralActivity.class);
        ((EditText) rule.findViewById(R.id.consume_et)).setText("10");
        ((EditText) rule.findViewById(R.id.integral_et)).setText("2");
        rule.findViewById(R.id.tv_ensure).performClick();
        // The rule screen finishes only after its save succeeds, so this wait is what lets the
        // reload below find the rule.
        waitFor("the rule saved", rule::isFinishing);
        // The rule text joins the two numbers typed: 10 yuan spent gives 2 points.
        programScreen.pause().resume();
        waitFor("the new rule", () -> texts(program).contains("消费10元积2分"));

        // After its own pause and resume, the member screen's level card lists the same rule as a
        // bulleted line.
        manageScreen.pause().resume();
        waitFor("the level card", () -> texts(manage).contains("• 消费10元积2分"));
    }

    @Test
    public void aVisitRuleSavedWithoutPointsAsksForThem() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13900323002");
        MembersTest.addLevel("银卡", true);
        MembersTest.clickFunction(home, "会员管理");
        MemberShipManageActivity manage = Robolectric.buildActivity(MemberShipManageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        manage.findViewById(R.id.more_img).performClick();
        MemberSettingActivity setting = next(manage, MemberSettingActivity.class);
        setting.findViewById(R.id.ll_integration_plan).performClick();
        IntegralProgramActivity program = Robolectric.buildActivity(IntegralProgramActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        RecyclerView rules = program.findViewById(R.id.integral_type_rv);
        waitFor("the level's rule", () -> rules.getChildCount() == 1);

        // Points by number of visits; the points field is cleared before saving.
        program.findViewById(R.id.integral_way_layout).performClick();
        Intent toMethods = shadowOf(program).getNextStartedActivity();
        ChooseIntegralMethodActivity methods = Robolectric.buildActivity(ChooseIntegralMethodActivity.class, toMethods).setup().get();
        // Chooses points by number of visits instead of by amount.
        methods.findViewById(R.id.number_integral_tv).performClick();
        shadowOf(program).receiveResult(toMethods, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        TextView way = program.findViewById(R.id.show_integral_way_tv);
        waitFor("the way saved", () -> "按消费次数积分".equals(way.getText().toString()));
        rules.getChildAt(0).performClick();
        RuleOfIntegralActivity rule = next(program, RuleOfIntegralActivity.class);
        ((EditText) rule.findViewById(R.id.integral_et)).setText("");
        rule.findViewById(R.id.tv_ensure).performClick();
        // With the points field empty, saving shows this toast, and the screen stays open because
        // nothing is saved.
        assertEquals("请输入积分数量", ShadowToast.getTextOfLatestToast());
        assertFalse(rule.isFinishing());
    }

    @Test
    public void aGiftSetUpFromTheRedeemScreenIsRedeemedForAMember() throws Exception {
        // Logs in as BOSS, the number that memberWithPoints credits the points under.
        BossIndexActivity home = AppTestSupport.logInAsBoss(BOSS);
        memberWithPoints();
        MembersTest.clickFunction(home, "会员管理");
        MemberShipManageActivity manage = next(home, MemberShipManageActivity.class);
        manage.findViewById(R.id.exchange_btn).performClick();
        Intent toRedeem = shadowOf(manage).getNextStartedActivity();
        // The controller is kept for the pause and resume after the gift is added.
        ActivityController<RedeemPointsActivity> redeemScreen = Robolectric.buildActivity(RedeemPointsActivity.class, toRedeem).setup();
        RedeemPointsActivity redeem = redeemScreen.get();
        View setUpGifts = redeem.findViewById(R.id.setting_gifts_btn);
        // The redeem screen offers gift set-up while the shop has no gift; the button appears once
        // the back end has answered.
        waitFor("the gift set-up button", setUpGifts::isShown);

        setUpGifts.performClick();
        ChooseGiftTypeActivity type = next(redeem, ChooseGiftTypeActivity.class);
        type.findViewById(R.id.physical_gift_layout).performClick();
        AddGiftActivity add = next(type, AddGiftActivity.class);
        ((EditText) add.findViewById(R.id.gift_name_et)).setText("保温杯");
        ((EditText) add.findViewById(R.id.need_integral_et)).setText("120");
        add.findViewById(R.id.tv_ensure).performClick();
        // Saving the gift opens the gift list; the test only checks that it opened.
        next(add, SettingGiftsActivity.class);

        // Resuming makes the redeem screen fetch the gifts again; now that one exists, it shows
        // the phone entry instead of the set-up button.
        redeemScreen.pause().resume();
        EditText phone = redeem.findViewById(R.id.input_cost);
        waitFor("the phone keypad", phone::isShown);
        phone.setText(MEMBER);
        redeem.findViewById(R.id.txt_btn_send).performClick();
        SureRedeemPointsActivity sure = next(redeem, SureRedeemPointsActivity.class);
        RecyclerView gifts = sure.findViewById(R.id.gifts_rv);
        // Both the gift list and the member's balance load asynchronously, so the wait covers
        // both.
        waitFor("the gift and the member's points", () -> gifts.getChildCount() == 1
                && "300".equals(((TextView) sure.findViewById(R.id.member_point_tv)).getText().toString()));
        gifts.getChildAt(0).findViewById(R.id.top_layout).performClick();
        // Choosing the 120-point gift against a balance of 300 leaves 300 − 120 = 180.
        assertEquals("兑换积分120，剩余180分", ((TextView) sure.findViewById(R.id.need_cost_points_tv)).getText().toString());
        sure.findViewById(R.id.sure_redeem_btn).performClick();

        RedeemSuccessActivity success = next(sure, RedeemSuccessActivity.class);
        // The five texts that follow the gift's name on the success screen are the name, cost,
        // remaining balance, level and phone.
        assertEquals(Arrays.asList("保温杯", "120", "180", "银卡", MEMBER),
                texts(success).subList(texts(success).indexOf("保温杯"), texts(success).indexOf("保温杯") + 5));
        MemberInfo[] after = new MemberInfo[1];
        // Reads the balance back from the server, so the deduction is checked at the back end as
        // well as on screen.
        IntegralHttpRequest.getMemberShipByPhoneNum(MEMBER, info -> after[0] = info);
        waitFor("the member's balance", () -> after[0] != null);
        assertEquals(180, after[0].getContactDetail().get(0).getPoint());

        // The exchange is in the shop's exchange record and in the member's, found by phone.
        redeem.findViewById(R.id.more_img).performClick();
        PointsRecordActivity records = next(redeem, PointsRecordActivity.class);
        waitFor("the exchange record", () -> texts(records).contains("兑  保温杯"));
        // The whole text list serves as the failure message, so a failed match shows what the
        // screen held.
        assertTrue(texts(records).toString(), texts(records).contains("银卡 137-2222-3333"));
        // The pull-to-refresh view wraps a ListView, and getRefreshableView returns that inner
        // list; clicking its first child opens the search screen.
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.point_records_lv)).getRefreshableView();
        list.getChildAt(0).performClick();
        SearchPointRecordActivity search = next(records, SearchPointRecordActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText(MEMBER);
        // Fires the search as the keyboard's search key would, without a real key event.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the member's exchange", () -> texts(search).contains("兑  保温杯"));
    }
}
