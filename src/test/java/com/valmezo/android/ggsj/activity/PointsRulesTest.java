/*
 * Exercises the points gift confirm screen and the points-accrual settings against the test
 * server. Gifts and members are created through IntegralHttpRequest and MemberHttpRequest, each
 * call waited on through its callback, and a member's balance is set with the _standin/points call
 * before the screen is opened for that member's phone. The row helpers read only the
 * RecyclerView's laid-out children, which is why the tall screen is configured. The second test
 * changes the accrual method on one screen, hands its result back by hand, and polls a second
 * screen until it reflects the switch.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;

import java.util.ArrayList;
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

/**
 * Redeeming points on the confirm screen: the chosen gifts' points are added up against the
 * member's balance, gifts the rest of the balance cannot pay for are greyed and listed last, and
 * sold-out gifts are not offered. The screen is tall enough to show every gift row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PointsRulesTest {
    /**
     * Phone of the company that owns the gifts and members in the first test.
     */
    private static final String BOSS = "13970000002";

    /**
     * Adds a gift through the app's request class and waits until the server answers with code
     * "00".
     */
    private static void gift(String name, int points, int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("giftName", name);
        params.put("consumePoint", String.valueOf(points));
        params.put("giftCount", String.valueOf(count));
        // One-element array so the callback lambda can store the answer.
        String[] answer = new String[1];
        // The callback's argument is compared against "00" below, so any other reply keeps the
        // wait polling.
        IntegralHttpRequest.addPointGift(params, r -> answer[0] = r);
        waitFor("the gift " + name, () -> "00".equals(answer[0]));
    }

    /**
     * Creates a member, gives it the given points on the server, then looks the member up by phone
     * to return the contact id that exchanges need.
     */
    private static String member(String mobile, int points) throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("mobile", mobile);
        Object[] added = new Object[1];
        MemberHttpRequest.addContact(m, null, r -> added[0] = r);
        waitFor("the member", () -> added[0] != null);
        // Sets the points directly on the server instead of earning them through orders.
        AppTestSupport.get("_standin/points?phone=" + BOSS + "&mobile=" + mobile + "&point=" + points);
        MemberInfo[] found = new MemberInfo[1];
        IntegralHttpRequest.getMemberShipByPhoneNum(mobile, r -> found[0] = r);
        waitFor("the member's id", () -> found[0] != null);
        return found[0].getContactDetail().get(0).getContactId();
    }

    /**
     * Opens the confirm screen for a member's phone and waits until the list has the expected
     * number of gift rows and the balance text is filled, so both loads have arrived.
     */
    private static SureRedeemPointsActivity confirmFor(String mobile, int giftRows) {
        Intent intent = new Intent(AppTestSupport.context(), SureRedeemPointsActivity.class);
        intent.putExtra("phoneNum", mobile);
        SureRedeemPointsActivity sure = Robolectric.buildActivity(SureRedeemPointsActivity.class, intent).setup().get();
        RecyclerView gifts = sure.findViewById(R.id.gifts_rv);
        // Sold-out gifts are not listed, so giftRows counts only gifts still in stock.
        waitFor("the gifts", () -> gifts.getAdapter().getItemCount() == giftRows
                && !"".equals(((TextView) sure.findViewById(R.id.member_point_tv)).getText().toString()));
        return sure;
    }

    /** Gift names top to bottom, each followed by whether it can be chosen. */
    private static List<String> rows(SureRedeemPointsActivity sure) {
        RecyclerView gifts = sure.findViewById(R.id.gifts_rv);
        // Runs pending main-thread work so the RecyclerView lays out any change made by the last
        // tap before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < gifts.getChildCount(); i++) {
            View row = gifts.getChildAt(i);
            // A disabled top_layout is what marks a gift as greyed.
            out.add(((TextView) row.findViewById(R.id.gift_name_tv)).getText() + (row.findViewById(R.id.top_layout).isEnabled() ? "" : " (greyed)"));
        }
        return out;
    }

    /**
     * Taps a gift row by name; a second tap on the same gift removes it, as the sums in the first
     * test show.
     */
    private static void choose(SureRedeemPointsActivity sure, String name) {
        RecyclerView gifts = sure.findViewById(R.id.gifts_rv);
        for (int i = 0; i < gifts.getChildCount(); i++) {
            View row = gifts.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.gift_name_tv)).getText().toString())) {
                row.findViewById(R.id.top_layout).performClick();
                return;
            }
        }
        // Only laid-out rows are searched, so a gift off screen would also end up here.
        throw new AssertionError("no gift " + name);
    }

    private static String sum(SureRedeemPointsActivity sure) {
        return ((TextView) sure.findViewById(R.id.need_cost_points_tv)).getText().toString();
    }

    @Test
    public void chosenGiftsAreAddedUpAgainstTheBalance() throws Exception {
        AppTestSupport.logInAsBoss(BOSS);
        // Counts of 0 are used for the three gifts that stay in stock; only the key ring has a
        // count of 1.
        gift("雨伞", 400, 0);
        gift("保温杯", 120, 0);
        gift("台历", 250, 0);
        gift("钥匙扣", 10, 1);
        // The only key ring goes to a first member, so it is sold out.
        String first = member("13733330001", 50);
        boolean[] exchanged = new boolean[1];
        HashMap<String, String> exchange = new HashMap<>();
        // The gifts parameter is a JSON array of giftId and giftNum pairs.
        exchange.put("gifts", "[{\"giftId\":\"" + giftId("钥匙扣") + "\",\"giftNum\":1}]");
        exchange.put("memberId", first);
        IntegralHttpRequest.exchangePointGift(exchange, ok -> exchanged[0] = ok);
        waitFor("the key ring redeemed", () -> exchanged[0]);
        member("13733330002", 300);

        // The second member has 300 points: 120 and 250 fit, 400 does not.
        SureRedeemPointsActivity sure = confirmFor("13733330002", 3);
        // Affordable gifts come first, the 400-point umbrella is greyed and last, and the sold-out
        // key ring is absent.
        assertEquals(Arrays.asList("保温杯", "台历", "雨伞 (greyed)"), rows(sure));
        assertEquals(View.VISIBLE, sure.findViewById(R.id.sure_redeem_btn).getVisibility());

        choose(sure, "保温杯");
        // Choosing 120 leaves 300 - 120 = 180, which no longer covers the 250 calendar.
        assertEquals("兑换积分120，剩余180分", sum(sure));
        // Greying follows the remaining balance, so the calendar now moves below the chosen cup.
        assertEquals(Arrays.asList("保温杯", "台历 (greyed)", "雨伞 (greyed)"), rows(sure));
        choose(sure, "保温杯");
        // The second tap removes the cup, so the sum falls back to 0 and the full 300 remains.
        assertEquals("兑换积分0，剩余300分", sum(sure));
        choose(sure, "台历");
        // 300 - 250 = 50 left, which cannot cover the 120 cup.
        assertEquals("兑换积分250，剩余50分", sum(sure));
        // The chosen calendar now leads and the cup drops among the greyed rows.
        assertEquals(Arrays.asList("台历", "保温杯 (greyed)", "雨伞 (greyed)"), rows(sure));

        // With 50 points nothing but the sold-out key ring would be within reach.
        SureRedeemPointsActivity poor = confirmFor("13733330001", 3);
        // With no gift affordable the lack-of-points notice shows and the redeem button is hidden.
        assertTrue(poor.findViewById(R.id.lack_points_tv).isShown());
        assertFalse(poor.findViewById(R.id.sure_redeem_btn).isShown());
    }

    /** The member settings name the way points accrue only while accrual is switched on. */
    @Test
    public void theSettingsNameTheWayPointsAccrueWhileAccrualIsOn() throws Exception {
        AppTestSupport.logInAsBoss("13970000004");
        // Adds a level through the members test helper; the program screen then lists one rule for
        // it.
        MembersTest.addLevel("银卡", true);
        IntegralProgramActivity program = Robolectric.buildActivity(IntegralProgramActivity.class).setup().get();
        RecyclerView rules = program.findViewById(R.id.integral_type_rv);
        waitFor("the level's rule", () -> rules.getChildCount() == 1);
        program.findViewById(R.id.integral_way_layout).performClick();
        // The method screen is built from the intent the program screen started, so its result can
        // be handed back.
        Intent toMethods = shadowOf(program).getNextStartedActivity();
        ChooseIntegralMethodActivity methods = Robolectric.buildActivity(ChooseIntegralMethodActivity.class, toMethods).setup().get();
        methods.findViewById(R.id.number_integral_tv).performClick();
        // Delivers the method screen's result to the program screen, as the system would on
        // return.
        shadowOf(program).receiveResult(toMethods, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        waitFor("points by visits", () -> AppTestSupport.texts(program).contains("消费1次积1分"));

        ActivityController<MemberSettingActivity> settingScreen = Robolectric.buildActivity(MemberSettingActivity.class,
                new Intent(AppTestSupport.context(), MemberSettingActivity.class).putExtra("from", 1)).setup();
        TextView plan = settingScreen.get().findViewById(R.id.tv_integration_plan);
        // Accrual starts switched off, so the plan reads 不积分 even though a method has been chosen.
        waitFor("accrual off", () -> "不积分".equals(plan.getText().toString()));
        CheckBox auto = program.findViewById(R.id.auto_integral_checkbox);
        // Switching accrual on happens on the program screen, not on the settings screen.
        auto.performClick();
        assertTrue(auto.isChecked());
        // Each try pauses and resumes the same settings screen before reading its plan text, until
        // it names accrual by number of visits.
        waitFor("accrual on", () -> {
            settingScreen.pause().resume();
            return "按消费次数积分".equals(plan.getText().toString());
        });
    }

    /**
     * Looks a gift's id up by name from the full gift list; if several share the name, the last
     * one listed wins.
     */
    private static String giftId(String name) {
        String[] id = new String[1];
        IntegralHttpRequest.getPointGifts(gifts -> {
            for (IntegralPointGifts.GiftsBean g : gifts.getGifts()) {
                if (name.equals(g.getGiftName())) {
                    id[0] = g.getGiftId();
                }
            }
        });
        // The wait ends only once the callback has found a gift with the name.
        waitFor("the gift list", () -> id[0] != null);
        return id[0];
    }
}
