package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.ui.TagGroupLabel;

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
import org.robolectric.shadows.ShadowDialog;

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
    public void theFirstSetUpSavesTheChosenLevelsAndTheirCoupon() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000003");
        clickFunction(home, "会员管理");
        MemberLevelActivity levels = next(home, MemberLevelActivity.class);
        ViewGroup counts = levels.findViewById(R.id.ll_level_num);
        waitFor("the level template", () -> counts.getChildCount() == 4);
        counts.getChildAt(1).performClick();
        assertEquals(Arrays.asList("普通会员", "白银会员"), levelNames(levels));
        levels.findViewById(R.id.tv_next).performClick();
        ActivityController<MemberSettingActivity> settingScreen = Robolectric.buildActivity(MemberSettingActivity.class,
                shadowOf(levels).getNextStartedActivity()).setup();
        MemberSettingActivity setting = settingScreen.get();

        // An open-card coupon of 10 yuan for both levels.
        setting.findViewById(R.id.ll_member_ticket).performClick();
        MemberTicketReceiveModeAcitivty mode = next(setting, MemberTicketReceiveModeAcitivty.class);
        mode.findViewById(R.id.tv_open_card_give_ticket).performClick();
        GiveTicketActivity give = next(mode, GiveTicketActivity.class);
        ((EditText) give.findViewById(R.id.et_cash_coupon)).setText("10");
        give.findViewById(R.id.tv_ensure).performClick();
        ChooseMemberForTicketActivity choose = next(give, ChooseMemberForTicketActivity.class);
        choose.findViewById(R.id.tv_ensure).performClick();
        MemberVipTicketActivity tickets = next(choose, MemberVipTicketActivity.class);
        assertTrue(texts(tickets).toString(), texts(tickets).contains("10元"));
        settingScreen.pause().resume();
        assertEquals("已设置", ((TextView) setting.findViewById(R.id.tv_member_ticket)).getText().toString());

        setting.findViewById(R.id.tv_finish).performClick();
        MemberShipManageActivity manage = next(setting, MemberShipManageActivity.class);
        waitFor("the level cards", () -> texts(manage).contains("白银会员"));
        List<String> shown = texts(manage);
        assertEquals(2, java.util.Collections.frequency(shown, "• 开卡赠10元代金券"));
        assertTrue(shown.toString(), shown.contains("普通会员") && !shown.contains("黄金会员"));
    }

    /** The names of the level cards the set-up screen shows. */
    private static List<String> levelNames(MemberLevelActivity levels) {
        ViewGroup cards = levels.findViewById(R.id.ll_level_detail);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(((TextView) cards.getChildAt(i).findViewById(R.id.tv_member_level_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void aMemberAddedOnItsScreenIsFoundBySearch() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000001");
        // Two levels, the second one the default: a new member gets the default.
        addLevel("银卡", false);
        addLevel("金卡", true);
        addLabel("常客");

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
        // The member gets the shop's label "常客" on the label screen.
        add.findViewById(R.id.txt_label).performClick();
        Intent toLabels = shadowOf(add).getNextStartedActivity();
        EditLabelActivity labels = Robolectric.buildActivity(EditLabelActivity.class, toLabels).setup().get();
        TagGroupLabel shopLabels = labels.findViewById(R.id.tagGroup_mylabel);
        waitFor("the shop's labels", () -> shopLabels.getTags().length == 1);
        shopLabels.getChildAt(0).performClick();
        labels.findViewById(R.id.back_img).performClick();
        shadowOf(add).receiveResult(toLabels, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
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
        String page = shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(AppTestSupport.get(page.substring(page.indexOf("web/contacts/"))).contains("王小明 <a href=\"tel:13711112222\">"));
        list.findViewById(R.id.more_img).performClick();
        SearchMembershipActivity search = next(list, SearchMembershipActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("13711112222");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the member in the search result", () -> texts(search).contains("王小明先生"));
        assertEquals(Arrays.asList("王", "王小明先生", "金卡", "13711112222"), texts(search).subList(0, 4));

        // The result row opens the member's detail, with the member's label.
        tap(find(search.getWindow().getDecorView(), "王小明先生"));
        MembershipDetailActivity detail = next(search, MembershipDetailActivity.class);
        waitFor("the member's detail", () -> texts(detail).contains("王小明先生"));
        assertEquals("常客", ((TextView) detail.findViewById(R.id.txt_label)).getText().toString());
        assertTrue(detail.findViewById(R.id.ll_label).isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMembersLevelIsChangedAndTheMemberEditedFromTheDetail() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000004");
        addLevel("银卡", true);
        addLevel("金卡", false);
        addLabel("常客");
        List<LabelBean>[] labels = new List[1];
        MemberHttpRequest.getAllLabels(null, r -> labels[0] = (List<LabelBean>) r);
        waitFor("the labels", () -> labels[0] != null);
        Map<String, String> member = new HashMap<>();
        member.put("name", "李雷");
        member.put("mobile", "13711113333");
        member.put("gender", "1");
        member.put("labelIds", labels[0].get(0).getLabelId());
        Object[] added = new Object[1];
        MemberHttpRequest.addContact(member, null, r -> added[0] = r);
        waitFor("the member", () -> added[0] != null);

        ActivityController<MembershipDetailActivity> detailScreen = openDetail(home, "银卡", "13711113333", "李雷先生");
        MembershipDetailActivity detail = detailScreen.get();
        assertEquals("常客", ((TextView) detail.findViewById(R.id.txt_label)).getText().toString());
        // The level button offers the levels: the member becomes 金卡.
        detail.findViewById(R.id.btn_membership_change).performClick();
        waitFor("the level choice", () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null);
        PopupWindow levels = shadowOf(detail.getApplication()).getLatestPopupWindow();
        ((NumberPicker) levels.getContentView().findViewById(R.id.text_font_setting_number_picker)).setValue(1);
        levels.getContentView().findViewById(R.id.sure_btn).performClick();
        TextView level = detail.findViewById(R.id.type);
        waitFor("the new level", () -> "金卡".equals(level.getText().toString()));

        // The edit form holds the member's label and level; a new name is saved.
        detail.findViewById(R.id.img_edit).performClick();
        AddOrEditMembershipActivity edit = next(detail, AddOrEditMembershipActivity.class);
        assertEquals("常客", ((TextView) edit.findViewById(R.id.txt_label)).getText().toString());
        assertEquals("金卡", ((TextView) edit.findViewById(R.id.ed_membership_category)).getText().toString());
        waitFor("the levels", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("李磊");
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the member saved", edit::isFinishing);
        detailScreen.pause().resume();
        waitFor("the new name", () -> "李磊先生".equals(((TextView) detail.findViewById(R.id.membership_name)).getText().toString()));
        assertEquals(Arrays.asList("金卡", "常客"), Arrays.asList(level.getText().toString(),
                ((TextView) detail.findViewById(R.id.txt_label)).getText().toString()));
    }

    /** From the home screen: the level's card, its member list, the search by phone, the result row. */
    static ActivityController<MembershipDetailActivity> openDetail(BossIndexActivity home, String level, String phone, String name) throws Exception {
        clickFunction(home, "会员管理");
        MemberShipManageActivity manage = next(home, MemberShipManageActivity.class);
        waitFor("the level card", () -> find(manage.getWindow().getDecorView(), level) != null);
        View card = find(manage.getWindow().getDecorView(), level);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        MembershipListActivity list = next(manage, MembershipListActivity.class);
        list.findViewById(R.id.more_img).performClick();
        SearchMembershipActivity search = next(list, SearchMembershipActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText(phone);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the member in the search result", () -> texts(search).contains(name));
        tap(find(search.getWindow().getDecorView(), name));
        ActivityController<MembershipDetailActivity> detail = Robolectric.buildActivity(MembershipDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        waitFor("the member's detail", () -> texts(detail.get()).contains(name));
        return detail;
    }

    /** Taps a view as a finger does: the click goes to the view or the nearest parent that takes clicks. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Adds a label of the shop through the app's own call. */
    static void addLabel(String name) {
        Object[] saved = new Object[1];
        MemberHttpRequest.addLabels(name, r -> saved[0] = r);
        waitFor("the label to be saved", () -> Boolean.TRUE.equals(saved[0]));
    }
}
