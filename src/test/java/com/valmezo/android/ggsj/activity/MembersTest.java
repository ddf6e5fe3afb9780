/*
 * These tests drive the member management screens end to end under Robolectric, each logged in as
 * a boss with its own phone number. They seed levels, labels, members, gifts and bookings through
 * the app's HTTP helpers, or through direct back-end requests made with AppTestSupport.get.
 * waitFor polls until each asynchronous result shows up, and next picks up the activity started
 * from the given one. clickFunction, openDetail and tap search for text with TakeOrderTest.find
 * and then climb the view parents to the view that takes the click. MemberRulesTest also uses
 * addLevel.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.http.BookingHttpRequest;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.ui.TagGroupLabel;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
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
 * Member management: the first set-up of levels and their coupons; a member added on its screen
 * is on its level's page, found by the member search and counted by its label; a member's level
 * and details changed from the detail screen; a member's records; the default level and the
 * member discount kind set in the member settings; a member's price screen left before its order
 * arrives. The screen is made tall enough for the home screen's function grid, the last view of
 * its page, to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MembersTest {

    /** Clicks the home screen's function button with the given title. */
    static void clickFunction(Activity home, String title) {
        // The home grid fills in only after the login data arrives, so this waits for the title to
        // be there before searching for it again.
        waitFor(title + " on the home screen", () -> find(home.getWindow().getDecorView(), title) != null);
        View v = find(home.getWindow().getDecorView(), title);
        // find returns the view holding the text. Climbing stops at the RecyclerView's item view,
        // the one that handles the click. If the title had no RecyclerView above it, getParent
        // would reach a non-View parent and the cast would throw.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Adds a member level through the app's own call. */
    static void addLevel(String name, boolean isDefault) {
        MemberLevelInfo level = new MemberLevelInfo();
        level.setLevelName(name);
        level.setMemberNotes("");
        boolean[] saved = new boolean[1];
        // The callback gets a boolean, and the wait goes on for as long as the save has not
        // reported success.
        MemberHttpRequest.addMemberLevel(level, isDefault, null, ok -> saved[0] = ok);
        waitFor("the level to be saved", () -> saved[0]);
    }

    @Test
    public void theFirstSetUpSavesTheChosenLevelsAndTheirCoupon() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000003");
        clickFunction(home, "会员管理");
        MemberLevelActivity levels = next(home, MemberLevelActivity.class);
        ViewGroup counts = levels.findViewById(R.id.ll_level_num);
        // The set-up screen offers four level counts. Clicking the one at index 1 gives two
        // levels, as levelNames then shows.
        waitFor("the level template", () -> counts.getChildCount() == 4);
        counts.getChildAt(1).performClick();
        assertEquals(Arrays.asList("普通会员", "白银会员"), levelNames(levels));
        levels.findViewById(R.id.tv_next).performClick();
        // The settings screen is built from the intent through its own controller. The controller
        // is kept so the screen can be paused and resumed later to refresh its rows.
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
        // Pausing and resuming makes the settings screen read the coupons again, and the row then
        // shows "已设置".
        settingScreen.pause().resume();
        assertEquals("已设置", ((TextView) setting.findViewById(R.id.tv_member_ticket)).getText().toString());

        // Member stored value is shown off, with its top-up offers.
        assertEquals("未开启", ((TextView) setting.findViewById(R.id.tv_member_save)).getText().toString());
        setting.findViewById(R.id.ll_member_save).performClick();
        MemberSaveActivity save = next(setting, MemberSaveActivity.class);
        assertTrue(texts(save).toString(), texts(save).containsAll(Arrays.asList("充值100元", "无优惠", "充值1000元")));

        // Finishing the set-up opens the member screen, and it has the level cards.
        setting.findViewById(R.id.tv_finish).performClick();
        MemberShipManageActivity manage = next(setting, MemberShipManageActivity.class);
        waitFor("the level cards", () -> texts(manage).contains("白银会员"));
        List<String> shown = texts(manage);
        // The coupon line must appear exactly twice, once on each of the two cards. The unchosen
        // third template level must not show up at all.
        assertEquals(2, java.util.Collections.frequency(shown, "• 开卡赠10元代金券"));
        assertTrue(shown.toString(), shown.contains("普通会员") && !shown.contains("黄金会员"));
    }

    /** The names of the level cards the set-up screen shows. */
    private static List<String> levelNames(MemberLevelActivity levels) {
        // The set-up screen keeps a card for every template level and hides the ones not chosen.
        // Only visible cards are counted, so the result follows the count picked.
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
        // getNextStartedActivity takes each intent off the queue. Any activity started before the
        // member screen is dropped, and the wait goes on until an intent for
        // MemberShipManageActivity comes up. That intent is kept in opened[0].
        waitFor("the member screen to open", () -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null
                && MemberShipManageActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        // The controller is kept so the screen can be paused and resumed after the member is
        // added, which makes it load the level counts again.
        ActivityController<MemberShipManageActivity> screen = Robolectric.buildActivity(MemberShipManageActivity.class, opened[0]).setup();
        MemberShipManageActivity manage = screen.get();
        manage.findViewById(R.id.add_membership_btn).performClick();
        AddOrEditMembershipActivity add = next(manage, AddOrEditMembershipActivity.class);
        TextView category = add.findViewById(R.id.ed_membership_category);
        // The default level is filled into the form after it loads. The test waits until it reads
        // 金卡, the level added with isDefault true.
        waitFor("the default level", () -> "金卡".equals(category.getText().toString()));
        ((EditText) add.findViewById(R.id.ed_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13711112222");
        // The member gets the shop's label "常客" on the label screen.
        add.findViewById(R.id.txt_label).performClick();
        Intent toLabels = shadowOf(add).getNextStartedActivity();
        // The label screen is built directly from the started intent. Its result is handed back to
        // the form by hand with receiveResult, because separately built activities do not pass
        // results to each other.
        EditLabelActivity labels = Robolectric.buildActivity(EditLabelActivity.class, toLabels).setup().get();
        TagGroupLabel shopLabels = labels.findViewById(R.id.tagGroup_mylabel);
        // The wait ends when the shop's one label, added above, is listed.
        waitFor("the shop's labels", () -> shopLabels.getTags().length == 1);
        shopLabels.getChildAt(0).performClick();
        // The back button sets the label screen's result and closes it. The result code and intent
        // are read from the shadow afterwards.
        labels.findViewById(R.id.back_img).performClick();
        shadowOf(add).receiveResult(toLabels, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        add.findViewById(R.id.tv_ensure).performClick();
        waitFor("the member to be added", add::isFinishing);

        // Back on the member screen, the default level's card shows the new member and opens
        // the level's member list, whose search finds the member by phone number.
        screen.pause().resume();
        waitFor("the member count on the level card", () -> texts(manage).toString().contains("共1位会员"));
        View card = find(manage.getWindow().getDecorView(), "金卡");
        // The card's clickable view is an ancestor of the text view, so this climbs up until a
        // view has a click listener.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        MembershipListActivity list = next(manage, MembershipListActivity.class);
        // The member list is a WebView. The test takes the path from "web/contacts/" in the URL it
        // loaded and fetches that page itself to check the rendered HTML. If the URL lacked that
        // part, indexOf would give -1 and substring would throw.
        String page = shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(AppTestSupport.get(page.substring(page.indexOf("web/contacts/"))).contains("王小明 <a href=\"tel:13711112222\">"));
        list.findViewById(R.id.more_img).performClick();
        SearchMembershipActivity search = next(list, SearchMembershipActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("13711112222");
        // Sending the search editor action starts the search, as the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the member in the search result", () -> texts(search).contains("王小明先生"));
        // The first four texts of the result are checked in order: the name's first character, the
        // name with its suffix, the level and the phone number.
        assertEquals(Arrays.asList("王", "王小明先生", "金卡", "13711112222"), texts(search).subList(0, 4));

        // The result row opens the member's detail, with the member's label.
        tap(find(search.getWindow().getDecorView(), "王小明先生"));
        MembershipDetailActivity detail = next(search, MembershipDetailActivity.class);
        waitFor("the member's detail", () -> texts(detail).contains("王小明先生"));
        assertEquals("常客", ((TextView) detail.findViewById(R.id.txt_label)).getText().toString());
        assertTrue(detail.findViewById(R.id.ll_label).isShown());

        // The member settings' label list counts the label's member.
        manage.findViewById(R.id.more_img).performClick();
        MemberSettingActivity setting = next(manage, MemberSettingActivity.class);
        setting.findViewById(R.id.ll_label_manage).performClick();
        LabelManageActivity labelList = next(setting, LabelManageActivity.class);
        // The label list shows the label with its member count, "(1)" for the one member just
        // added.
        waitFor("the label and its member count", () -> texts(labelList).containsAll(Arrays.asList("常客", "(1)")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMembersLevelIsChangedAndTheMemberEditedFromTheDetail() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000004");
        addLevel("银卡", true);
        addLevel("金卡", false);
        addLabel("常客");
        // The label is fetched back from the server to get its id, because addContact takes label
        // ids and not names.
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

        // The member has no level in its request, so it is found under 银卡, the level added as the
        // default.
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
        // The edit form loads the levels behind a dialog. The test waits for the dialog to close
        // before it changes the name.
        waitFor("the levels", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("李磊");
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the member saved", edit::isFinishing);
        // Resuming the detail screen makes it reload the member, and it then shows the saved name.
        detailScreen.pause().resume();
        waitFor("the new name", () -> "李磊先生".equals(((TextView) detail.findViewById(R.id.membership_name)).getText().toString()));
        // The level change and the label both survive the name edit.
        assertEquals(Arrays.asList("金卡", "常客"), Arrays.asList(level.getText().toString(),
                ((TextView) detail.findViewById(R.id.txt_label)).getText().toString()));
    }

    @Test
    public void aMembersPriceScreenLeftBeforeItsOrderArrivesStaysClosed() throws Exception {
        AppTestSupport.logInAsBoss("13960004041");
        String entId = new LoginValueUtils().getEntId();
        // The level and the member are set up straight at the back end by GET requests, with the
        // JSON level list URL-encoded into the query.
        AppTestSupport.get("web/contacts/setAllLevelSetting.action?entId=" + entId + "&levels="
                + URLEncoder.encode("[{\"levelId\":\"L1\",\"levelName\":\"Gold\"}]", "UTF-8"));
        AppTestSupport.get("web/contacts/addContact.action?entId=" + entId + "&mobile=13711114041&memberLevelId=L1");
        String placed = AppTestSupport.get("_standin/memberOrder?entId=" + entId + "&userPhone=13711114041&dishList="
                + URLEncoder.encode("[{\"dishName\":\"Fish\",\"dishPrice\":\"2800\",\"num\":1}]", "UTF-8"));
        // The order id is cut out of the JSON reply with a regular expression. If the reply had no
        // orderId, replaceAll would return the whole reply unchanged.
        String orderId = placed.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");

        // The member's price screen is opened from the order's notice and left before the order comes.
        Intent notice = new Intent(AppTestSupport.context(), EntMemberPrivilegeActivity.class).putExtra("orderId", orderId);
        // The activity is only created, never started or resumed, and is finished and destroyed at
        // once. Its order data therefore arrives after the screen is gone.
        ActivityController<EntMemberPrivilegeActivity> screen = Robolectric.buildActivity(EntMemberPrivilegeActivity.class, notice).create();
        screen.get().finish();
        screen.destroy();
        // Any work still pending for the order is run before GlobalContext.isShow is checked.
        AppTestSupport.settle();
        // No screen is marked as shown, so the next new-order notices still show.
        assertFalse(GlobalContext.isShow);
    }

    @Test
    public void aMemberMovedToAnotherLevelCanThenBeMadeANonMember() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000010");
        addLevel("银卡", true);
        addLevel("金卡", false);
        Map<String, String> member = new HashMap<>();
        member.put("name", "李雷");
        member.put("mobile", "13711115555");
        member.put("gender", "1");
        Object[] added = new Object[1];
        MemberHttpRequest.addContact(member, null, r -> added[0] = r);
        waitFor("the member", () -> added[0] != null);

        MembershipDetailActivity detail = openDetail(home, "银卡", "13711115555", "李雷先生").get();
        detail.findViewById(R.id.btn_membership_change).performClick();
        waitFor("the level choice", () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null);
        PopupWindow levels = shadowOf(detail.getApplication()).getLatestPopupWindow();
        ((NumberPicker) levels.getContentView().findViewById(R.id.text_font_setting_number_picker)).setValue(1);
        levels.getContentView().findViewById(R.id.sure_btn).performClick();
        waitFor("the new level", () -> "金卡".equals(((TextView) detail.findViewById(R.id.type)).getText().toString()));
        // Then the same button makes the member a non-member.
        detail.findViewById(R.id.btn_membership_change).performClick();
        // The button opens a new popup. The wait compares against the first popup so that the old
        // one is not taken for it.
        waitFor("the choice again", () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != levels);
        PopupWindow again = shadowOf(detail.getApplication()).getLatestPopupWindow();
        ((NumberPicker) again.getContentView().findViewById(R.id.text_font_setting_number_picker)).setValue(2);
        again.getContentView().findViewById(R.id.sure_btn).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog removes the membership, and the detail screen closes.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor("the membership removed", detail::isFinishing);
        String entId = new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId();
        // The back end is queried by phone number. An empty levelName in its reply shows the
        // member no longer has a level.
        String found = AppTestSupport.get("web/contacts/queryMemberByTelNo.action?entId=" + entId + "&telNo=13711115555");
        assertTrue(found, found.contains("\"levelName\":\"\""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMembersRecordsListItsSpendsExchangesAndBookings() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000005");
        addLevel("银卡", true);
        List<MemberLevelInfo>[] levels = new List[1];
        MemberHttpRequest.getAllMemberLevel(null, r -> levels[0] = (List<MemberLevelInfo>) r);
        waitFor("the levels", () -> levels[0] != null);
        Map<String, String> member = new HashMap<>();
        member.put("name", "韩梅梅");
        member.put("mobile", "13711114444");
        member.put("gender", "0");
        member.put("memberLevelId", levels[0].get(0).getLevelId());
        Object[] added = new Object[1];
        MemberHttpRequest.addContact(member, null, r -> added[0] = r);
        waitFor("the member", () -> added[0] != null);
        // The member's contact id is looked up by phone number, because the gift exchange below
        // needs it.
        MemberInfo[] found = new MemberInfo[1];
        IntegralHttpRequest.getMemberShipByPhoneNum("13711114444", r -> found[0] = r);
        waitFor("the member's id", () -> found[0] != null);
        String memberId = found[0].getContactDetail().get(0).getContactId();
        // 300 points (earned at the back end only), a 120-point gift redeemed, a table booked today.
        AppTestSupport.get("_standin/points?phone=13960000005&mobile=13711114444&point=300");
        HashMap<String, String> gift = new HashMap<>();
        gift.put("giftName", "保温杯");
        gift.put("consumePoint", "120");
        String[] giftAdded = new String[1];
        IntegralHttpRequest.addPointGift(gift, r -> giftAdded[0] = r);
        waitFor("the gift", () -> giftAdded[0] != null);
        IntegralPointGifts[] gifts = new IntegralPointGifts[1];
        IntegralHttpRequest.getPointGifts(r -> gifts[0] = r);
        waitFor("the gift's id", () -> gifts[0] != null);
        HashMap<String, String> exchange = new HashMap<>();
        exchange.put("gifts", "[{\"giftId\":\"" + gifts[0].getGifts().get(0).getGiftId() + "\",\"giftNum\":1}]");
        exchange.put("memberId", memberId);
        boolean[] exchanged = new boolean[1];
        IntegralHttpRequest.exchangePointGift(exchange, ok -> exchanged[0] = ok);
        // The exchange takes one gift of 120 points from the 300 given above, so the detail must
        // show 300 − 120 = 180 points.
        waitFor("the exchange", () -> exchanged[0]);
        Map<String, String> booking = new HashMap<>();
        booking.put("linkmanName", "韩梅梅");
        booking.put("linkmanTel", "13711114444");
        booking.put("gender", "0");
        booking.put("count", "4");
        // The booking date is today's date on the machine running the test, at 18:30. That is why
        // the summary is expected to say "今天".
        booking.put("expectedArriveTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 18:30:00");
        String[] booked = new String[1];
        BookingHttpRequest.addNewBook(booking, r -> booked[0] = r, "test");
        // "00" is the result the booking helper's callback must return before the booking is taken
        // as made.
        waitFor("the booking", () -> "00".equals(booked[0]));
        // A spend of 250 yuan that earned a return coupon sent to the member's phone.
        Map<String, String> sent = new HashMap<>();
        // The spend of 250 is shown with two decimals, as "￥250.00元", on both the detail summary
        // and the consume record.
        sent.put("consumeAmount", "250");
        sent.put("params", "{\"data\":[{\"coupon_item_id\":\"\",\"amount\":\"200\",\"coupon_content\":\"20\",\"count\":\"1\","
                + "\"linkman_tel\":\"13711114444\"}]}");
        boolean[] coupons = new boolean[1];
        GGSJHttpRequest.sendCoupon(null, sent, ok -> coupons[0] = ok);
        waitFor("the coupon sent", () -> coupons[0]);

        MembershipDetailActivity detail = openDetail(home, "银卡", "13711114444", "韩梅梅女士").get();
        assertEquals("180分", ((TextView) detail.findViewById(R.id.txt_integral_desc)).getText().toString());
        waitFor("the booking summary", () -> "今天18:30预订4人就餐，未到店".equals(((TextView) detail.findViewById(R.id.txt_book_desc)).getText().toString()));
        waitFor("the spend summary", () -> "今天返券消费￥250.00元".equals(((TextView) detail.findViewById(R.id.txt_consume_desc)).getText().toString()));
        // Each record button opens its own MembershipRecordActivity: points, bookings and spends.
        // Each one is checked for the entry seeded above.
        detail.findViewById(R.id.integral_record).performClick();
        MembershipRecordActivity points = next(detail, MembershipRecordActivity.class);
        waitFor("the point record", () -> texts(points).contains("保温杯"));
        assertTrue(texts(points).toString(), texts(points).contains("-120分"));
        detail.findViewById(R.id.book_record).performClick();
        MembershipRecordActivity bookings = next(detail, MembershipRecordActivity.class);
        waitFor("the booking record", () -> texts(bookings).contains("预订4人餐位"));
        assertTrue(texts(bookings).toString(), texts(bookings).containsAll(Arrays.asList("18:30", "未到店")));
        detail.findViewById(R.id.consume_record).performClick();
        MembershipRecordActivity spends = next(detail, MembershipRecordActivity.class);
        waitFor("the consume record", () -> texts(spends).contains("返券消费￥"));
        assertTrue(texts(spends).toString(), texts(spends).contains("250.00元"));
    }

    @Test
    public void aPullOnTheBookingRecordRefreshesItUnderOneHeader() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000019");
        addLevel("银卡", true);
        Map<String, String> member = new HashMap<>();
        member.put("name", "李华");
        member.put("mobile", "13711115555");
        member.put("gender", "1");
        Object[] added = new Object[1];
        MemberHttpRequest.addContact(member, null, r -> added[0] = r);
        waitFor("the member", () -> added[0] != null);
        MembershipDetailActivity detail = openDetail(home, "银卡", "13711115555", "李华先生").get();
        detail.findViewById(R.id.book_record).performClick();
        MembershipRecordActivity bookings = next(detail, MembershipRecordActivity.class);
        waitFor("the booking record", () -> texts(bookings).contains("暂无预订记录"));
        PullToRefreshListView list = bookings.findViewById(R.id.lv_record_content);
        // The events make one drag at x 10: down at y 10, moves to 100 and then 600, and up at
        // 600, a pull of 590 pixels. MotionEvent.obtain gets down and event times of 0 and no meta
        // state.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // Straight after the release the list shows its refreshing text. The wait then ends once
        // that text is gone.
        assertTrue(texts(bookings).toString(), texts(bookings).contains("正在刷新..."));
        waitFor("the refresh to end", () -> !texts(bookings).contains("正在刷新..."));
        // After the refresh the list still has exactly one header view.
        assertEquals(1, list.getRefreshableView().getHeaderViewsCount());
    }

    @Test
    public void aMemberAddedWithoutANameOpensItsDetail() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000020");
        addLevel("银卡", true);
        // The member is added with a phone number and gender but no name.
        Map<String, String> member = new HashMap<>();
        member.put("mobile", "13711116666");
        member.put("gender", "1");
        Object[] added = new Object[1];
        MemberHttpRequest.addContact(member, null, r -> added[0] = r);
        waitFor("the member", () -> added[0] != null);
        clickFunction(home, "会员管理");
        MemberShipManageActivity manage = next(home, MemberShipManageActivity.class);
        waitFor("the level card", () -> find(manage.getWindow().getDecorView(), "银卡") != null);
        tap(find(manage.getWindow().getDecorView(), "银卡"));
        MembershipListActivity list = next(manage, MembershipListActivity.class);
        list.findViewById(R.id.more_img).performClick();
        SearchMembershipActivity search = next(list, SearchMembershipActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("13711116666");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no name to search for, the wait ends when the result row's phone view exists.
        waitFor("the member in the search result", () -> search.findViewById(R.id.contact_phone_num) != null);
        TextView row = search.findViewById(R.id.contact_phone_num);
        assertEquals("13711116666", row.getText().toString());
        tap(row);
        MembershipDetailActivity detail = next(search, MembershipDetailActivity.class);
        // The detail shows the phone number split into groups of 3, 4 and 4 digits.
        waitFor("the member's detail", () -> texts(detail).contains("137 1111 6666"));
    }

    @Test
    public void theDefaultLevelChosenInTheSettingsIsOfferedToANewMember() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000006");
        addLevel("银卡", true);
        addLevel("金卡", false);
        clickFunction(home, "会员管理");
        MemberShipManageActivity manage = next(home, MemberShipManageActivity.class);
        manage.findViewById(R.id.more_img).performClick();
        MemberSettingActivity setting = next(manage, MemberSettingActivity.class);
        waitFor("the settings", () -> texts(setting).contains("金卡"));
        setting.findViewById(R.id.ll_default_member_level).performClick();
        DefaultMemberLevelSettingActivity defaults = next(setting, DefaultMemberLevelSettingActivity.class);
        TextView chosen = defaults.findViewById(R.id.tv_default_member_level);
        // The settings start with 银卡, the level added as the default.
        assertEquals("银卡", chosen.getText().toString());
        defaults.findViewById(R.id.ll_default_member_level).performClick();
        PopupWindow levels = shadowOf(defaults.getApplication()).getLatestPopupWindow();
        ((NumberPicker) levels.getContentView().findViewById(R.id.text_font_setting_number_picker)).setValue(2);
        levels.getContentView().findViewById(R.id.sure_btn).performClick();
        assertEquals("金卡", chosen.getText().toString());
        // Going back saves the chosen default and closes the screen. The add form opened next must
        // then offer 金卡.
        defaults.findViewById(R.id.back_img).performClick();
        waitFor("the default level saved", defaults::isFinishing);

        manage.findViewById(R.id.add_membership_btn).performClick();
        AddOrEditMembershipActivity add = next(manage, AddOrEditMembershipActivity.class);
        TextView category = add.findViewById(R.id.ed_membership_category);
        waitFor("the default level", () -> "金卡".equals(category.getText().toString()));
    }

    @Test
    public void theMemberDiscountKindChosenIsShownInTheSettings() throws Exception {
        // The member discount is offered to companies that take orders from the electronic menu.
        AppTestSupport.get("_standin/functions?phone=13960000008&functions="
                + java.net.URLEncoder.encode("{\"order\":[],\"electronicMenu\":[]}", "UTF-8"));
        BossIndexActivity home = AppTestSupport.logInAsBoss("13960000008");
        addLevel("银卡", true);
        Map<String, String> group = new HashMap<>();
        group.put("groupName", "酒水");
        boolean[] groupAdded = new boolean[1];
        // One dish group, 酒水, is added so the excluded-dish list has exactly one entry to pick.
        DishHttpRequest.addDishGroup(group, (ok, msg) -> groupAdded[0] = ok);
        waitFor("the dish group", () -> groupAdded[0]);
        clickFunction(home, "会员管理");
        MemberShipManageActivity manage = next(home, MemberShipManageActivity.class);
        manage.findViewById(R.id.more_img).performClick();
        ActivityController<MemberSettingActivity> settingScreen = Robolectric.buildActivity(MemberSettingActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup();
        MemberSettingActivity setting = settingScreen.get();
        TextView discount = setting.findViewById(R.id.tv_member_discount);
        waitFor("the discount kind", () -> "无".equals(discount.getText().toString()));
        assertTrue(setting.findViewById(R.id.ll_member_discount).isShown());
        setting.findViewById(R.id.ll_member_discount).performClick();
        NewMemberDiscountActivity kinds = next(setting, NewMemberDiscountActivity.class);
        // The kinds screen loads behind a dialog, and each choice of kind loads again. Both waits
        // hold until the dialog is closed.
        waitFor("the discount kinds", () -> !ShadowDialog.getLatestDialog().isShowing());
        kinds.findViewById(R.id.whole_discount_layout).performClick();
        waitFor("the kind switched", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The line under the whole-discount option is shown once that kind is chosen.
        assertTrue(kinds.findViewById(R.id.whole_discount_line).isShown());

        // The shop's drinks get no member discount.
        kinds.findViewById(R.id.ll_no_discount_dish).performClick();
        ChoiceCategoryActivity groups = next(kinds, ChoiceCategoryActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.list_category);
        waitFor("the dish groups", () -> groupList.getChildCount() == 1);
        // Clicking the one group's choice marks it as getting no member discount. Going back saves
        // the choice.
        groupList.getChildAt(0).findViewById(R.id.rl_ischoice).performClick();
        groups.findViewById(R.id.back_img).performClick();
        waitFor("the groups saved", groups::isFinishing);
        // Resuming the settings screen refreshes the discount row to "已设置". Reopening the kinds
        // screen shows 酒水 as the excluded group.
        settingScreen.pause().resume();
        waitFor("the discount kind", () -> "已设置".equals(discount.getText().toString()));
        setting.findViewById(R.id.ll_member_discount).performClick();
        NewMemberDiscountActivity again = next(setting, NewMemberDiscountActivity.class);
        waitFor("the excluded group", () -> "酒水".equals(((TextView) again.findViewById(R.id.tv_no_discount_dish)).getText().toString()));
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
        // The detail screen is built through its own controller, which is returned. Callers can
        // then pause and resume it to make it reload the member.
        ActivityController<MembershipDetailActivity> detail = Robolectric.buildActivity(MembershipDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        waitFor("the member's detail", () -> texts(detail.get()).contains(name));
        return detail;
    }

    /** Taps a view as a finger does: the click goes to the view or the nearest parent that takes clicks. */
    static void tap(View v) {
        // Climbs from v until a view has a click listener. If none does, getParent reaches a
        // non-View parent and the cast throws.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Adds a label of the shop through the app's own call. */
    static void addLabel(String name) {
        Object[] saved = new Object[1];
        // The callback result is a plain Object. The wait goes on until it equals Boolean.TRUE, so
        // any other result keeps the test waiting.
        MemberHttpRequest.addLabels(name, r -> saved[0] = r);
        waitFor("the label to be saved", () -> Boolean.TRUE.equals(saved[0]));
    }
}
