package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Member management: a member added on its screen is found by the member search. The screen is
 * made tall enough for the home screen's function grid, the last view of its page, to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MembersTest {

    /** Clicks the home screen's function button with the given title. */
    static void clickFunction(Activity home, String title) {
        waitFor(title + " on the home screen", () -> find(home.getWindow().getDecorView(), title) != null);
        View v = find(home.getWindow().getDecorView(), title);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Adds a member level through the app's own call. */
    static void addLevel(String name, boolean isDefault) {
        MemberLevelInfo level = new MemberLevelInfo();
        level.setLevelName(name);
        level.setMemberNotes("");
        boolean[] saved = new boolean[1];
        MemberHttpRequest.addMemberLevel(level, isDefault, null, ok -> saved[0] = ok);
        waitFor("the level to be saved", () -> saved[0]);
    }

    @Test
    public void aMemberAddedOnItsScreenIsFoundBySearch() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000001");
        // Two levels, the second one the default: a new member gets the default.
        addLevel("银卡", false);
        addLevel("金卡", true);

        clickFunction(home, "会员管理");
        Intent[] opened = new Intent[1];
        waitFor("the member screen to open", () -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null
                && MemberShipManageActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        ActivityController<MemberShipManageActivity> screen = Robolectric.buildActivity(MemberShipManageActivity.class, opened[0]).setup();
        MemberShipManageActivity manage = screen.get();
        manage.findViewById(R.id.add_membership_btn).performClick();
        AddOrEditMembershipActivity add = next(manage, AddOrEditMembershipActivity.class);
        TextView category = add.findViewById(R.id.ed_membership_category);
        waitFor("the default level", () -> "金卡".equals(category.getText().toString()));
        ((EditText) add.findViewById(R.id.ed_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13711112222");
        add.findViewById(R.id.tv_ensure).performClick();
        waitFor("the member to be added", add::isFinishing);

        // Back on the member screen, the default level's card shows the new member and opens
        // the level's member list, whose search finds the member by phone number.
        screen.pause().resume();
        waitFor("the member count on the level card", () -> texts(manage).toString().contains("共1位会员"));
        View card = find(manage.getWindow().getDecorView(), "金卡");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        MembershipListActivity list = next(manage, MembershipListActivity.class);
        list.findViewById(R.id.more_img).performClick();
        SearchMembershipActivity search = next(list, SearchMembershipActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("13711112222");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the member in the search result", () -> texts(search).contains("王小明先生"));
        assertEquals(Arrays.asList("王", "王小明先生", "金卡", "13711112222"), texts(search).subList(0, 4));
    }
}
