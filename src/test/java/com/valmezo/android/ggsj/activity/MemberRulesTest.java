/*
 * These tests check the member discount rule editor and the member coupons under Robolectric. Some
 * tests create levels and fetch them through the app's HTTP helpers, then wait with waitFor until
 * the callbacks land. Others put a MemberLevelsSettingInfo into the MemberSettingManage singleton,
 * open the editor on it, and read the same object back to see what was saved. Those tests call
 * clearData at the end so later tests start with no seeded settings. The row and dialogButton
 * helpers fill rule rows and press dialog buttons; every screen after the first is reached by
 * clicking through from the one before.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A member level's discount: the rule editor takes only full-cut rows whose spend is above the
 * cut and not repeated, and the member screen's level card then lists the level's rules. A member
 * coupon needs at least one level and is listed with the level's benefits; edited, it is listed
 * with its new value until deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {

    /** Clicks the button with the given text in the dialog shown last. */
    private static void dialogButton(String text) {
        // The dialog can appear only after asynchronous work, so this waits first. Checking
        // isShowing as well keeps an older dialog that has already been dismissed from matching.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // TakeOrderTest.find looks in the dialog's view tree for the view carrying this text. If
        // nothing matches, v is null and the click fails the test with a NullPointerException.
        View v = TakeOrderTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        v.performClick();
    }

    /**
     * Writes the spend and cut of rule row i, where rows is the editor's ll_rules container. The
     * index must be below rows.getChildCount(), otherwise getChildAt returns null and the lookup
     * throws.
     */
    private static void row(ViewGroup rows, int i, String pay, String cut) {
        ((EditText) rows.getChildAt(i).findViewById(R.id.et_pay)).setText(pay);
        ((EditText) rows.getChildAt(i).findViewById(R.id.et_discount)).setText(cut);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLevelsFullCutRulesAreCheckedAndShownOnItsCard() throws Exception {
        // The level is added as the default one, and the list fetched next is read at index 0.
        // That is only certain to be this level because the new account has no other.
        AppTestSupport.logInAsBoss("13960000002");
        MembersTest.addLevel("金卡", true);
        // A one-element array holds the callback's result, because the lambda can only write into
        // an effectively final variable.
        List<MemberLevelInfo>[] levels = new List[1];
        MemberHttpRequest.getAllMemberLevel(null, r -> levels[0] = (List<MemberLevelInfo>) r);
        waitFor("the levels", () -> levels[0] != null);

        // The editor as the member discount screen opens it for a level without a discount.
        Intent intent = new Intent(AppTestSupport.context(), EditMemberDiscountRuleActivity.class);
        intent.putExtra("levelId", levels[0].get(0).getLevelId());
        intent.putExtra("levelName", "金卡");
        intent.putExtra("from", 1);
        intent.putExtra("type", 0);
        intent.putExtra("currentSelect", 3);
        EditMemberDiscountRuleActivity edit = Robolectric.buildActivity(EditMemberDiscountRuleActivity.class, intent).setup().get();
        // Choosing full cut and then idling the main looper runs any posted work. The rule rows
        // must exist before ll_rules is looked up.
        edit.findViewById(R.id.ll_full_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = edit.findViewById(R.id.ll_rules);
        // Adding a row gives the editor two rule rows, indices 0 and 1. Row 1 stays at spend 200
        // and cut 30 for every check that follows.
        edit.findViewById(R.id.btn_add_discount).performClick();

        // The cut of 120 is above the spend of 100, so ensure must refuse to save and the activity
        // must not finish.
        row(rows, 0, "100", "120");
        row(rows, 1, "200", "30");
        edit.findViewById(R.id.tv_ensure).performClick();
        assertFalse("a cut above the spend", edit.isFinishing());
        // Row 0 now repeats row 1's spend of 200. This is a duplicate spend and must also be
        // refused.
        row(rows, 0, "200", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        assertFalse("the same spend twice", edit.isFinishing());
        // A spend of 0 is the third input that must be refused.
        row(rows, 0, "0", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        assertFalse("no spend", edit.isFinishing());
        // With 100/10 and 200/30 every rule holds, so the save goes ahead. The finish comes after
        // the save returns, which is why this waits instead of asserting at once.
        row(rows, 0, "100", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the discount saved", edit::isFinishing);

        // A freshly built member screen loads the levels again. Its card must list both rules in
        // spend order, 100 before 200, on one line.
        MemberShipManageActivity manage = Robolectric.buildActivity(MemberShipManageActivity.class).setup().get();
        waitFor("the level card", () -> texts(manage).contains("金卡"));
        // The message is the screen's full text list, so a failure shows what the card actually
        // said.
        assertTrue(texts(manage).toString(), texts(manage).toString().contains("• 消费满100元减10元 满200元减30元"));
    }

    /** In the level settings, a level's full-cut discount switched to every-full-cut is kept as every-full-cut. */
    @Test
    public void aLevelsDiscountSwitchedToAnotherKindIsKeptAsThatKind() throws Exception {
        AppTestSupport.logInAsBoss("13960000009");
        // The level id "7" never goes to the server. The editor only works on this in-memory
        // settings entry, which starts with privilege type 1.
        EntMemberPrivilegeSetting fullCut = new EntMemberPrivilegeSetting();
        fullCut.setLevelId("7");
        fullCut.setPrivilegeType(1);
        MemberLevelsSettingInfo settings = new MemberLevelsSettingInfo();
        settings.setPrivilege(new ArrayList<>());
        settings.getPrivilege().add(fullCut);
        MemberSettingManage.getInstance().setMemberLevelsSettingInfo(settings);

        Intent intent = new Intent(AppTestSupport.context(), EditMemberDiscountRuleActivity.class);
        intent.putExtra("levelId", "7");
        intent.putExtra("levelName", "金卡");
        intent.putExtra("from", 0);
        intent.putExtra("type", 1);
        intent.putExtra("currentSelect", 1);
        EditMemberDiscountRuleActivity edit = Robolectric.buildActivity(EditMemberDiscountRuleActivity.class, intent).setup().get();
        // Switching to every-full-cut swaps the visible fragment. The looper is idled so the
        // fragment transaction has run before the fragments are inspected.
        edit.findViewById(R.id.ll_every_full_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment shown = null;
        // The loop keeps the last fragment that is not hidden, which is the one now shown. If
        // every fragment were hidden, shown would stay null and the next line would throw.
        for (android.support.v4.app.Fragment f : edit.getSupportFragmentManager().getFragments()) {
            shown = f.isHidden() ? shown : f;
        }
        row(shown.getView().findViewById(R.id.ll_rules), 0, "100", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        // This is asserted without waiting, so in this flow saving to the in-memory settings
        // finishes the activity within the click itself.
        assertTrue(edit.isFinishing());
        // The entry is changed in place: the list still holds one privilege, and its type has gone
        // from 1 to 2.
        assertEquals(1, settings.getPrivilege().size());
        assertEquals(2, settings.getPrivilege().get(0).getPrivilegeType());
        // Resets the shared singleton so that later tests do not see this seeded level. This line
        // is not reached if an assertion above fails.
        MemberSettingManage.getInstance().clearData();
    }

    /** A level's saved rule whose spend is cleared and which is then deleted is saved as deleted, with its stored spend. */
    @Test
    public void aSavedRuleClearedAndDeletedIsSavedAsDeleted() throws Exception {
        AppTestSupport.logInAsBoss("13900324001");
        EntMemberPrivilegeSetting fullCut = new EntMemberPrivilegeSetting();
        fullCut.setLevelId("7");
        fullCut.setPrivilegeType(1);
        MemberLevelsSettingInfo settings = new MemberLevelsSettingInfo();
        settings.setPrivilege(new ArrayList<>());
        settings.getPrivilege().add(fullCut);
        MemberSettingManage.getInstance().setMemberLevelsSettingInfo(settings);
        ArrayList<DiscountRuleInfo> rules = new ArrayList<>();
        // Two saved rules, with conditions 10000 and 20000 and discounts one tenth of those, 1000
        // and 2000.
        for (int pay : new int[] {10000, 20000}) {
            DiscountRuleInfo rule = new DiscountRuleInfo();
            rule.setCondition(pay);
            rule.setDiscount(pay / 10);
            rules.add(rule);
        }

        Intent intent = new Intent(AppTestSupport.context(), EditMemberDiscountRuleActivity.class);
        intent.putExtra("levelId", "7");
        intent.putExtra("levelName", "金卡");
        intent.putExtra("from", 0);
        intent.putExtra("type", 1);
        intent.putExtra("currentSelect", 1);
        // The rules go in as a parcelable list, so the editor opens already showing two rows for
        // them.
        intent.putParcelableArrayListExtra("ruleInfos", rules);
        EditMemberDiscountRuleActivity edit = Robolectric.buildActivity(EditMemberDiscountRuleActivity.class, intent).setup().get();
        // The looper is idled so the rows for the passed rules are built before ll_rules is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = edit.findViewById(R.id.ll_rules);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_pay)).setText("");
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        edit.findViewById(R.id.tv_ensure).performClick();
        assertTrue(edit.isFinishing());
        // The deleted rule is still in the saved list. Both entries remain, and the first keeps
        // its stored condition of 10000 even though its spend field was cleared before the delete.
        List<DiscountRuleInfo> saved = settings.getPrivilege().get(0).getPrivileges();
        assertEquals(2, saved.size());
        // The assertEquals with a delta of 0 compares getCondition as a double and needs an exact
        // match.
        assertEquals(10000, saved.get(0).getCondition(), 0);
        assertEquals(20000, saved.get(1).getCondition(), 0);
        MemberSettingManage.getInstance().clearData();
    }

    /**
     * A member coupon added in the member settings needs at least one level; saved, it is listed
     * with the level cards' benefits, and deleting it takes it off the list.
     */
    @Test
    public void aBirthdayCouponNeedsALevelAndIsListedUntilDeleted() throws Exception {
        AppTestSupport.logInAsBoss("13960000007");
        MembersTest.addLevel("银卡", true);
        ActivityController<MemberSettingActivity> settingScreen = Robolectric.buildActivity(MemberSettingActivity.class,
                new Intent(AppTestSupport.context(), MemberSettingActivity.class).putExtra("from", 1)).setup();
        MemberSettingActivity setting = settingScreen.get();
        TextView coupons = setting.findViewById(R.id.tv_member_ticket);
        // The settings screen shows "无" in the coupon row until a coupon exists. The test waits
        // for that before starting, and checks it again at the end.
        waitFor("the settings", () -> "无".equals(coupons.getText().toString()));
        setting.findViewById(R.id.ll_member_ticket).performClick();
        MemberTicketReceiveModeAcitivty mode = AppTestSupport.next(setting, MemberTicketReceiveModeAcitivty.class);
        mode.findViewById(R.id.tv_birthday_give_ticket).performClick();
        GiveTicketActivity give = AppTestSupport.next(mode, GiveTicketActivity.class);
        give.findViewById(R.id.ll_discount_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) give.findViewById(R.id.et_cash_coupon)).setText("8.5");
        give.findViewById(R.id.tv_ensure).performClick();
        ChooseMemberForTicketActivity choose = AppTestSupport.next(give, ChooseMemberForTicketActivity.class);
        ViewGroup levels = choose.findViewById(R.id.ll_members);
        // Only one level exists, so the level chooser has one row.
        assertEquals(1, levels.getChildCount());
        // The row starts selected, so this first click clears it and ensure is refused with the
        // toast. The second click selects the row again.
        levels.getChildAt(0).performClick();
        choose.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请至少选择一个会员等级", ShadowToast.getTextOfLatestToast());
        levels.getChildAt(0).performClick();
        choose.findViewById(R.id.tv_ensure).performClick();
        MemberVipTicketActivity list = AppTestSupport.next(choose, MemberVipTicketActivity.class);
        // The list's rows are kept, because the edit further on starts from this list's first
        // coupon.
        RecyclerView rows = list.findViewById(R.id.rv_ticket);
        waitFor("the coupon", () -> texts(list).contains("8.5折"));

        MemberShipManageActivity manage = Robolectric.buildActivity(MemberShipManageActivity.class).setup().get();
        waitFor("the level card", () -> texts(manage).contains("• 生日赠8.5折券"));

        // Edited, the coupon is listed with its new rate.
        rows.getChildAt(0).findViewById(R.id.ll_ticket).performClick();
        GiveTicketActivity edit = AppTestSupport.next(list, GiveTicketActivity.class);
        ((EditText) edit.findViewById(R.id.et_cash_coupon)).setText("9");
        edit.findViewById(R.id.tv_ensure).performClick();
        ChooseMemberForTicketActivity again = AppTestSupport.next(edit, ChooseMemberForTicketActivity.class);
        // Ensure is pressed without touching the level selection, so the edited coupon keeps the
        // level chosen before.
        again.findViewById(R.id.tv_ensure).performClick();
        MemberVipTicketActivity edited = AppTestSupport.next(again, MemberVipTicketActivity.class);
        RecyclerView editedRows = edited.findViewById(R.id.rv_ticket);
        waitFor("the edited coupon", () -> texts(edited).contains("9折"));

        editedRows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        dialogButton("删除");
        waitFor("the coupon deleted", () -> editedRows.getAdapter().getItemCount() == 0);
        // Pausing and resuming the settings screen makes it read the coupons again, so its row
        // goes back to "无" once the last coupon is deleted.
        settingScreen.pause().resume();
        waitFor("no coupon", () -> "无".equals(coupons.getText().toString()));
    }
}
