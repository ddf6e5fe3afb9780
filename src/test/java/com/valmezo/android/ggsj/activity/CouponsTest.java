/*
 * End-to-end Robolectric tests of the boss's coupon features, driven through the real screens.
 * They cover switching the return-coupon activity on and adding a rule, sending and verifying
 * coupons, the records pages, publishing the activity page to the micro web site, money vouchers
 * kept as point gifts, and handling a customer's request to use coupons. Robolectric only records
 * the intents a screen starts. So each step builds the next activity from the recorded intent,
 * through `next` or `buildActivity`, and an activity-for-result gets its answer only when
 * `receiveResult` is called. Server-side effects are read back with `AppTestSupport.get` on paths
 * relative to the server, and asynchronous loads are awaited with `waitFor`.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.CouponTicketAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.dialog.BaseStyleNewDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.popup.UseCouponsPopupWindow;
import com.lidroid.xutils.http.RequestParams;
import com.valmezo.android.ggsj.fragment.AvailableCouponsFragment;
import com.valmezo.android.ggsj.fragment.CheckCouponsFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponsFragment;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coupons as the boss runs them: the return-coupon activity switched on from the shop screen with
 * a rule added through the rule editor; coupons sent and verified, then listed in the records;
 * the activity's page published to the micro web site; a money voucher saved as a point gift.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Test
    public void aReturnRuleAddedInTheEditorIsListedOnTheActivityScreen() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000001");
        // The third argument is the use threshold; 50 appears on the activity screen as the
        // "满50元可用" suffix of the rule.
        ActivityController<SettingReturnCouponPlansActivity> plans = switchOnWithRule(home, "100", "20", "50");
        waitFor("the rule on the activity screen", () -> texts(plans.get()).contains("满100元返20元"));
        assertTrue(texts(plans.get()).toString(), texts(plans.get()).contains("(满50元可用)"));
    }

    /**
     * From the shop screen: switches the return-coupon activity on and adds a rule through the
     * rule editor; returns the activity screen, shown again.
     */
    static ActivityController<SettingReturnCouponPlansActivity> switchOnWithRule(BossIndexActivity home, String cost, String ret,
                                                                               String use) {
        // Opens the shop screen from the boss home screen; the return-coupon activity screen is
        // reached from there.
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.return_coupon_activity_rlay).performClick();
        ActivityController<SettingReturnCouponPlansActivity> plans = Robolectric.buildActivity(
                SettingReturnCouponPlansActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
        TextView start = plans.get().findViewById(R.id.start_right_now);
        // The on/off state loads asynchronously; clicking before it reads "立即启用" would act on a
        // screen that has not finished loading.
        waitFor("the activity, still off", () -> "立即启用".equals(start.getText().toString()));
        start.performClick();
        waitFor("the activity switched on", () -> "停用".equals(start.getText().toString()));

        plans.get().findViewById(R.id.ll_all_rules_listview).performClick();
        // Both the rules list and the editor are started for result, so each is built from the
        // intent recorded for it.
        ShadowActivity.IntentForResult toRules = shadowOf(plans.get()).getNextStartedActivityForResult();
        AddOrModifyReturnRuleActivity rules = Robolectric.buildActivity(AddOrModifyReturnRuleActivity.class, toRules.intent).setup().get();
        rules.findViewById(R.id.more_img).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(rules).getNextStartedActivityForResult();
        EditReturnRuleActivity edit = Robolectric.buildActivity(EditReturnRuleActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.rule_cost)).setText(cost);
        ((EditText) edit.findViewById(R.id.rule_return)).setText(ret);
        ((EditText) edit.findViewById(R.id.rule_use)).setText(use);
        edit.findViewById(R.id.tv_ensure).performClick();
        // Robolectric does not pass a finished activity's result back, so the editor's code and
        // intent are handed to the rules screen by hand. Without this, the rules screen never
        // learns of the new rule.
        shadowOf(rules).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Leaving the rules screen is what saves its rules, and the test waits for it to finish
        // before going on.
        rules.findViewById(R.id.back_img).performClick();
        waitFor("the rules saved", rules::isFinishing);

        // Pausing and resuming makes the activity screen show again after the rules were saved,
        // which is when it can show the new rule.
        plans.pause().resume();
        return plans;
    }

    /** The view of the screen's fragment of the given class. */
    static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Returns the first attached fragment of the type; getFragments can hold fragments
                // of several types, hence the isInstance check.
                return f.getView();
            }
        }
        // The error names the missing fragment class, so a screen that lacks the page fails the
        // test at once.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void sentAndVerifiedCouponsAreListedInTheRecords() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000003");
        switchOnWithRule(home, "100", "20", "0");
        // The rule is saved through the server, and the test waits until it also reaches the local
        // rule table that the return screen reads.
        waitFor("the rule kept on the device", () -> GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().count() == 1);

        // 返券: a spend of 250 earns two coupons, sent to the customer's phone.
        MembersTest.clickFunction(home, "返券");
        MainActivity returns = next(home, MainActivity.class);
        View spend = page(returns, ReturnCouponsFragment.class);
        ((EditText) spend.findViewById(R.id.input_cost)).setText("250");
        spend.findViewById(R.id.txt_btn_send).performClick();
        NewReturnCouponActivity give = next(returns, NewReturnCouponActivity.class);
        ((EditText) give.findViewById(R.id.input_cost)).setText("13788880003");
        give.findViewById(R.id.txt_btn_send).performClick();
        next(give, ReturnCouponsSuccessActivity.class);

        // 验券: the customer uses them.
        MembersTest.clickFunction(home, "验券");
        MainActivity checks = next(home, MainActivity.class);
        View phone = page(checks, CheckCouponsFragment.class);
        ((EditText) phone.findViewById(R.id.input_cost)).setText("13788880003");
        phone.findViewById(R.id.txt_btn_send).performClick();
        CheckCouponsActivityNew coupons = next(checks, CheckCouponsActivityNew.class);
        ListView list = coupons.findViewById(R.id.single_listview);
        // The only rule is 100/20, so a spend of 250 gives two 20 yuan coupons, grouped into one
        // row.
        waitFor("the customer's coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_body_lay).performClick();
        // Ticking the single row selects the whole group, which is why the verify record below
        // counts 2.
        coupons.findViewById(R.id.confirm_verify_btn).performClick();
        ChosenCouponsDoneActivity chosen = next(coupons, ChosenCouponsDoneActivity.class);
        chosen.findViewById(R.id.confirm_check_coupons).performClick();
        next(chosen, CheckCouponSuccessActivity.class);

        // The verify page's records list the use.
        assertTrue(checks.findViewById(R.id.record_layout).isShown());
        checks.findViewById(R.id.record_layout).performClick();
        CheckOrReturnCouponRecordActivity verified = next(checks, CheckOrReturnCouponRecordActivity.class);
        waitFor("the verify record", () -> texts(verified).contains("13788880003"));
        assertTrue(texts(verified).toString(), texts(verified).contains("验券：2"));

        // The till's home screen (all pages): its records of the return page list the send.
        MainActivity till = Robolectric.buildActivity(MainActivity.class).setup().get();
        till.findViewById(R.id.record_layout).performClick();
        CheckOrReturnCouponRecordActivity sent = next(till, CheckOrReturnCouponRecordActivity.class);
        waitFor("the send record", () -> texts(sent).contains("20元代金券 ×2"));
        // The send record shows both the spend of 250 and the two coupons that it earned.
        assertTrue(texts(sent).toString(), texts(sent).contains("消费：￥250"));
        assertTrue(texts(sent).toString(), texts(sent).contains("返券：2"));
    }

    @Test
    public void theReturnCouponPageIsPublishedToTheMicroWebSiteInTheChosenTheme() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000004");
        ActivityController<SettingReturnCouponPlansActivity> plans = switchOnWithRule(home, "100", "20", "0");
        TextView status = plans.get().findViewById(R.id.status_push_to_web);
        // The status view is found once and read again after the screen resumes, because the same
        // view object stays attached.
        waitFor("the page not yet published", () -> status.isShown() && "未推广".equals(status.getText().toString()));

        plans.get().findViewById(R.id.push_to_web).performClick();
        SelectMicroWebReturnCouponsTemplateActivity themes = next(plans.get(), SelectMicroWebReturnCouponsTemplateActivity.class);
        LinearLayout offered = themes.findViewById(R.id.ll_template);
        // The theme list loads asynchronously and holds three entries; the test picks the second
        // below.
        waitFor("the themes", () -> offered.getChildCount() == 3);
        assertTrue(texts(themes).toString(), texts(themes).contains("清新绿色"));
        offered.getChildAt(1).findViewById(R.id.iv_show_template).performClick();
        themes.findViewById(R.id.tv_ensure).performClick();

        EditMicroWebReturnCouponTemplateActivity edit = next(themes, EditMicroWebReturnCouponTemplateActivity.class);
        // The editor text is built from the rule, 100 and 20, and a validity of 30 days that this
        // rule never set.
        assertTrue(texts(edit).toString(), texts(edit).contains("消费满100元返20元代金券\n返券30天内有效"));
        edit.findViewById(R.id.tv_ensure).performClick();
        PreviewReturnCouponActivity preview = next(edit, PreviewReturnCouponActivity.class);
        String url = shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view loads a full URL; cutting off the server prefix turns it into the path that
        // AppTestSupport.get fetches.
        String shown = AppTestSupport.get(url.substring(AppTestSupport.server().length()));
        assertTrue(shown, shown.contains("清新绿色") && shown.contains("消费满100元返20元代金券"));

        preview.findViewById(R.id.tv_ensure).performClick();
        // Publishing asks for confirmation in a dialog, and only its sure button sends the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor("the page published", preview::isFinishing);
        // After publishing, the activity screen is resumed so that it reloads the status and shows
        // "已推广".
        plans.pause().resume();
        waitFor("the page shown as published", () -> "已推广".equals(status.getText().toString()));

        // Published: the page opens in the preview, and its editor starts from what was saved.
        plans.get().findViewById(R.id.push_to_web).performClick();
        PreviewReturnCouponActivity page = next(plans.get(), PreviewReturnCouponActivity.class);
        WebView web = page.findViewById(R.id.webview);
        waitFor("the published page", () -> shadowOf(web).getLastLoadedUrl() != null && page.findViewById(R.id.iv_edit).isShown());
        String published = AppTestSupport.get(shadowOf(web).getLastLoadedUrl().substring(AppTestSupport.server().length()));
        // The published page is loaded from a URL without "preview", unlike the page shown before
        // publishing.
        assertTrue(published, published.contains("清新绿色") && !shadowOf(web).getLastLoadedUrl().contains("preview"));
        page.findViewById(R.id.iv_edit).performClick();
        EditMicroWebReturnCouponTemplateActivity again = next(page, EditMicroWebReturnCouponTemplateActivity.class);
        waitFor("the saved rule", () -> texts(again).contains("消费满100元返20元代金券\n返券30天内有效"));

        // Another theme, chosen from the preview, is the page's theme from then on.
        page.findViewById(R.id.iv_change_template).performClick();
        SelectMicroWebReturnCouponsTemplateActivity change = next(page, SelectMicroWebReturnCouponsTemplateActivity.class);
        LinearLayout choices = change.findViewById(R.id.ll_template);
        waitFor("the themes", () -> choices.getChildCount() == 3);
        // The third theme is chosen this time, replacing the second theme picked before
        // publishing.
        choices.getChildAt(2).findViewById(R.id.iv_show_template).performClick();
        change.findViewById(R.id.tv_ensure).performClick();
        next(change, PreviewReturnCouponActivity.class);
        // The same web view is read again, because the preview screen reloads its page after the
        // new theme is chosen.
        String changed = AppTestSupport.get(shadowOf(web).getLastLoadedUrl().substring(AppTestSupport.server().length()));
        assertTrue(changed, changed.contains("典雅蓝色"));
    }

    @Test
    public void aMoneyVoucherSavedAndEditedAsAPointGiftIsOfferedAgain() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000005");
        // A membership level is added first, since member management and point gifts build on the
        // levels.
        MembersTest.addLevel("银卡", true);
        MembersTest.clickFunction(home, "会员管理");
        MemberShipManageActivity manage = next(home, MemberShipManageActivity.class);
        manage.findViewById(R.id.exchange_btn).performClick();
        RedeemPointsActivity redeem = next(manage, RedeemPointsActivity.class);
        View setUpGifts = redeem.findViewById(R.id.setting_gifts_btn);
        waitFor("the gift set-up button", setUpGifts::isShown);
        setUpGifts.performClick();
        ChooseGiftTypeActivity type = next(redeem, ChooseGiftTypeActivity.class);
        type.findViewById(R.id.money_coupon_layout).performClick();
        MoneyedCouponActivity voucher = next(type, MoneyedCouponActivity.class);
        ((EditText) voucher.findViewById(R.id.money_coupon_et)).setText("20");
        ((EditText) voucher.findViewById(R.id.consume_et)).setText("100");
        voucher.findViewById(R.id.tv_ensure).performClick();
        AddCouponGiftActivity gift = next(voucher, AddCouponGiftActivity.class);
        // The voucher edited from the gift: 25 instead of 20.
        gift.findViewById(R.id.coupon_layout).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(gift).getNextStartedActivityForResult();
        MoneyedCouponActivity edit = Robolectric.buildActivity(MoneyedCouponActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.money_coupon_et)).setText("25");
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the voucher changed", edit::isFinishing);

        type.findViewById(R.id.money_coupon_layout).performClick();
        MoneyedCouponActivity again = next(type, MoneyedCouponActivity.class);
        View existing = again.findViewById(R.id.exist_moneyed_coupon_layout);
        waitFor("the saved voucher offered", existing::isShown);
        existing.performClick();
        ChooseMoneyCouponActivity choose = next(again, ChooseMoneyCouponActivity.class);
        RecyclerView vouchers = choose.findViewById(R.id.money_coupons_rv);
        waitFor("the voucher listed", () -> vouchers.getAdapter().getItemCount() == 1);
        // RecyclerView creates its child views only during layout. Without the measure and layout
        // calls, getChildAt(0) would have nothing to return.
        vouchers.measure(0, 0);
        vouchers.layout(0, 0, 1000, 2000);
        assertTrue(texts(choose).toString(), texts(choose).contains("满100元可用"));
        vouchers.getChildAt(0).findViewById(R.id.see_detail_tv).performClick();
        MoneyCouponDetailActivity detail = next(choose, MoneyCouponDetailActivity.class);
        assertEquals("25元代金券", ((TextView) detail.findViewById(R.id.coupon_title_tv)).getText().toString());
        // The title and the amount both show the edited value of 25, not the 20 first entered.
        assertEquals("25", ((TextView) detail.findViewById(R.id.money_count_tv)).getText().toString());
    }

    @Test
    public void aVoucherWithHalfAYuanKeepsItWhenEdited() throws Exception {
        AppTestSupport.logInAsBoss("13950000019");
        String ent = new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId();
        com.valmezo.android.ggsj.bean.PublishWapInfos.WapListBean wap = new com.valmezo.android.ggsj.bean.PublishWapInfos.WapListBean();
        // The voucher is published on the server with a condition of 10000 and a discount of 1550.
        // The returned activityId ties the editor to that record.
        wap.setActivityId(TakeOrderTest.call("marketingWap/publishWapFromGGSJ.action?entId=" + ent + "&condition=10000&discount=1550").get("activityId").getAsString());
        wap.setCondition(10000);
        wap.setCounponDetail("1550");
        wap.setUseLimitDetail("仅限堂食");
        MoneyedCouponActivity edit = Robolectric.buildActivity(MoneyedCouponActivity.class,
                new android.content.Intent().putExtra("from", "1").putExtra("wap", wap)).setup().get();
        // The stored 1550 is shown as 15.5, so the editor shows the stored value divided by 100.
        assertEquals("15.5", ((EditText) edit.findViewById(R.id.money_coupon_et)).getText().toString());
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the voucher saved", edit::isFinishing);
        com.valmezo.android.ggsj.bean.PublishWapInfos.WapListBean saved = shadowOf(edit).getResultIntent().getParcelableExtra("wap");
        // Saved without changes, the half yuan survives the round trip: 15.5 goes back as "1550"
        // and is not cut to 15. The use limit is kept as well.
        assertEquals("1550", saved.getCounponDetail());
        assertEquals("仅限堂食", saved.getUseLimitDetail());
    }

    @Test
    public void aNewPointGiftWhoseVoucherWasChangedIsAdded() throws Exception {
        AppTestSupport.logInAsBoss("13950000006");
        // Built with no intent, this is the plain flow of creating a new voucher.
        MoneyedCouponActivity voucher = Robolectric.buildActivity(MoneyedCouponActivity.class).setup().get();
        ((EditText) voucher.findViewById(R.id.money_coupon_et)).setText("20");
        voucher.findViewById(R.id.tv_ensure).performClick();
        AddCouponGiftActivity gift = next(voucher, AddCouponGiftActivity.class);
        gift.findViewById(R.id.coupon_layout).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(gift).getNextStartedActivityForResult();
        MoneyedCouponActivity edit = Robolectric.buildActivity(MoneyedCouponActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.money_coupon_et)).setText("25");
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the voucher changed", edit::isFinishing);
        // This time the edited voucher is handed back to the gift screen, so the gift is saved
        // with the changed voucher.
        shadowOf(gift).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ((EditText) gift.findViewById(R.id.gift_need_integral_et)).setText("30");
        gift.findViewById(R.id.tv_ensure).performClick();
        waitFor("the gift saved", gift::isFinishing);
        String gifts = AppTestSupport.get("web/point/getPointGifts.action?entId=" + new LoginValueUtils().getEntId());
        // The server's gift list is read directly to confirm that a gift costing 30 points was
        // added.
        assertTrue(gifts, gifts.contains("\"consumePoint\":30"));
    }

    @Test
    public void aPhoneWithUsedCouponsIsConfirmedFromTheUsableTab() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000031");
        switchOnWithRule(home, "100", "20", "0");
        MembersTest.clickFunction(home, "返券");
        MainActivity returns = next(home, MainActivity.class);
        MembersTest.clickFunction(home, "验券");
        // Both pages are opened once before the loop, so the same fragment views are reused for
        // both rounds.
        MainActivity checks = next(home, MainActivity.class);
        View spend = page(returns, ReturnCouponsFragment.class);
        View phone = page(checks, CheckCouponsFragment.class);

        // Two coupons are sent and used, then one more is sent.
        for (String cost : new String[]{"250", "120"}) {
            ((EditText) spend.findViewById(R.id.input_cost)).setText(cost);
            spend.findViewById(R.id.txt_btn_send).performClick();
            NewReturnCouponActivity give = next(returns, NewReturnCouponActivity.class);
            ((EditText) give.findViewById(R.id.input_cost)).setText("13788880031");
            give.findViewById(R.id.txt_btn_send).performClick();
            next(give, ReturnCouponsSuccessActivity.class);
            ((EditText) phone.findViewById(R.id.input_cost)).setText("13788880031");
            phone.findViewById(R.id.txt_btn_send).performClick();
            CheckCouponsActivityNew coupons = next(checks, CheckCouponsActivityNew.class);
            // In the first round the phone has no used coupons and the screen shows a single list.
            // By the second round it has used coupons, so the usable coupons sit in the tab
            // fragment's own list.
            ListView list = "250".equals(cost) ? coupons.findViewById(R.id.single_listview)
                    : page(coupons, AvailableCouponsFragment.class).findViewById(R.id.coupons_listview);
            // Each round has one usable row: 250 gives two 20 yuan coupons in one group, and 120
            // gives one.
            waitFor("the usable coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            if ("250".equals(cost)) {
                list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_body_lay).performClick();
                coupons.findViewById(R.id.confirm_verify_btn).performClick();
                ChosenCouponsDoneActivity chosen = next(coupons, ChosenCouponsDoneActivity.class);
                chosen.findViewById(R.id.confirm_check_coupons).performClick();
                next(chosen, CheckCouponSuccessActivity.class);
            } else {
                // Tabs: the usable tab's own confirm button is the one shown.
                assertTrue(texts(coupons).toString(), texts(coupons).contains("已用 (2)"));
                assertTrue(!coupons.findViewById(R.id.confirm_verify_btn).isShown());
                list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_body_lay).performClick();
                // With tabs shown, the screen's own confirm button is hidden, so the usable tab's
                // confirm button is the one pressed.
                page(coupons, AvailableCouponsFragment.class).findViewById(R.id.confirm_choose_btn).performClick();
                ChosenCouponsDoneActivity chosen = next(coupons, ChosenCouponsDoneActivity.class);
                assertTrue(texts(chosen).toString(), texts(chosen).contains("共1张优惠券"));
            }
        }
    }

    @Test
    public void couponsLeftWaitingAfterAUseGoBackToTheCustomerWhenTheBossConfirms() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13950000007");
        // two coupons of the customer at desk 7 that can be used together, both waiting
        for (String activity : new String[]{"A71", "A72"}) {
            // The coupon title is URL-encoded in GBK, the same charset as the sync parameters
            // below.
            AppTestSupport.get("_standin/coupon?phone=13950000007&mobile=13800138007&deskNum=7&marketingActivityID=" + activity
                    + "&useLimit=1&couponType=1&couponsValue=10&title=" + URLEncoder.encode("满50减10", "GBK"));
        }
        RequestParams sync = new RequestParams("GBK");
        // Sync sends the highest version found locally, so the server can return the coupons to
        // store in the local table.
        sync.addBodyParameter("version", new DBHelper().getMaxVersionFromVerity());
        boolean[] synced = new boolean[1];
        // The callback only raises a flag; the wait below holds the test until the coupons have
        // been written to the local table.
        HttpRequest.getMarketingCoupon(home, sync, (isTel, isInsert, coupons) -> synced[0] = true);
        waitFor("the coupons in the local table", () -> synced[0]);

        // the customer's request to use them, as the popup gets it
        MarketingCouponInfo request = new MarketingCouponInfo();
        request.setDeskNum("7");
        request.setPhone("13800138007");
        request.setCouponsStatus("3");
        request.setVerifyType("2");
        request.setCc("2");
        List<MarketingCouponInfo> handled = new ArrayList<>();
        // The popup is given the request built above, and it reports handled coupons through
        // handled::addAll.
        new UseCouponsPopupWindow(home, false, request, handled::addAll).show(home.getWindow().getDecorView());
        View popup = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = popup.findViewById(R.id.record_list);
        waitFor("the two coupons listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Remembers the coupon that will be left unticked, to find it among the handled coupons
        // later.
        String back = ((MarketingCouponInfo) list.getAdapter().getItem(1)).getId();

        // one is used; confirming the dialog about the one left hands it back to the customer
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_lay).performClick();
        popup.findViewById(R.id.accept_btn).performClick();
        // Confirming this dialog is what returns the unticked coupon to the customer.
        AppTestSupport.shownDialog(BaseStyleNewDialog.class).findViewById(R.id.delete_ok_btn).performClick();
        waitFor("the coupons handled", () -> !handled.isEmpty());
        String status = null;
        for (MarketingCouponInfo c : handled) {
            // If the coupon is not among the handled ones, status stays null and the assertion
            // below fails.
            status = back.equals(c.getId()) ? c.getCouponsStatus() : status;
        }
        assertEquals("4", status);
        String again = AppTestSupport.get("web/catering/useMarketingCouponsNewForReturnCoupon.action?entId="
                + new LoginValueUtils().getEntId() + "&data="
                + URLEncoder.encode("{\"actkeys\":[{\"actkeyId\":\"" + back + "\",\"couponsType\":\"2\"}]}", "GBK"));
        // Trying to use the returned coupon again on the server is refused with a "cannot be used"
        // message.
        assertTrue(again, again.contains("cannot be used"));
    }

    @Test
    public void aRequestWithNoCouponsLeftShowsItsOwnCountInARecycledRow() {
        MarketingCouponInfo failed = new MarketingCouponInfo();
        failed.setPhone("13800138008");
        failed.setCouponsStatus("4");
        failed.setVerifyType("2");
        failed.setApplyTime("2020-01-01 10:00:00");
        MarketingCouponInfo asked = new MarketingCouponInfo();
        asked.setPhone("13800138009");
        asked.setCouponsStatus("3");
        asked.setVerifyType("2");
        asked.setApplyTime("2020-01-01 10:00:00");
        asked.setUse_statues(true);
        List<MarketingCouponInfo> rows = new ArrayList<>();
        rows.add(failed);
        rows.add(asked);
        ListView list = new ListView(AppTestSupport.context());
        CouponTicketAdapter adapter = new CouponTicketAdapter(AppTestSupport.context(), rows, null);
        // The failed request is drawn into a new row, which shows the failure text instead of a
        // count.
        View row = adapter.getView(0, null, list);
        assertEquals("使用优惠券失败", ((TextView) row.findViewById(R.id.count_txt)).getText().toString());
        // the asking row, with no coupon left in the local table, drawn into the failed row's view
        adapter.getView(1, row, list);
        // Reusing the failed row's view for the request row must replace the text with this
        // request's own count, here 0. Otherwise the failure text would carry over.
        assertEquals("申请使用0张优惠券", ((TextView) row.findViewById(R.id.count_txt)).getText().toString());
    }
}
