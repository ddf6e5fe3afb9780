package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A member level's discount: the rule editor takes only full-cut rows whose spend is above the
 * cut and not repeated, and the member screen's level card then lists the level's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {

    private static void row(ViewGroup rows, int i, String pay, String cut) {
        ((EditText) rows.getChildAt(i).findViewById(R.id.et_pay)).setText(pay);
        ((EditText) rows.getChildAt(i).findViewById(R.id.et_discount)).setText(cut);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLevelsFullCutRulesAreCheckedAndShownOnItsCard() throws Exception {
        AppTestSupport.logInAsBoss("13960000002");
        MembersTest.addLevel("金卡", true);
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
        edit.findViewById(R.id.ll_full_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = edit.findViewById(R.id.ll_rules);
        edit.findViewById(R.id.btn_add_discount).performClick();

        row(rows, 0, "100", "120");
        row(rows, 1, "200", "30");
        edit.findViewById(R.id.tv_ensure).performClick();
        assertFalse("a cut above the spend", edit.isFinishing());
        row(rows, 0, "200", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        assertFalse("the same spend twice", edit.isFinishing());
        row(rows, 0, "0", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        assertFalse("no spend", edit.isFinishing());
        row(rows, 0, "100", "10");
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the discount saved", edit::isFinishing);

        MemberShipManageActivity manage = Robolectric.buildActivity(MemberShipManageActivity.class).setup().get();
        waitFor("the level card", () -> texts(manage).contains("金卡"));
        assertTrue(texts(manage).toString(), texts(manage).toString().contains("• 消费满100元减10元 满200元减30元"));
    }
}
