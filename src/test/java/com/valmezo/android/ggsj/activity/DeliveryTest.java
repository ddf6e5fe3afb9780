/*
 * Drives the shop owner's delivery screens under Robolectric. Each test logs in as a boss with its
 * own phone number, then either walks from the home screen through the shop and delivery-mode
 * screens by clicking rows and picking up each next activity, or builds a screen straight from an
 * intent. Results are checked two ways: by reading the back end through saved(), which queries an
 * action for the logged-in entId, and by opening a screen anew and waiting until it shows the
 * stored value. Checks go through waitFor with a description and a condition, because screens fill
 * in from their own requests. shown() picks the visible copy of ids that hidden pages repeat.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DeliveryPrivileges;
import com.valmezo.android.ggsj.bean.DeliveryPrivilegesInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.utils.LoginValueUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The delivery charge as the boss sets it (shop management, delivery settings, delivery charge):
 * a fixed fee of 5 and free delivery from 30 are saved and read back by the screen opened anew;
 * a free-delivery threshold of 0, or a reduction not below its threshold, is refused. Delivery
 * switched on with its first address stays on when the shop screen is opened again; so do self
 * pick-up, its days and paying on delivery. The first address's screen closes on cancel. A
 * delivery discount changed from a full cut to a rate keeps only the rate's rule, and one changed
 * to no discount keeps none.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Test
    public void aSavedDeliveryChargeIsReadBack() throws Exception {
        // Each test uses a distinct account number, so the values it reads back are the ones it
        // wrote under that login.
        BossIndexActivity home = AppTestSupport.logInAsBoss("13909000001");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.delivery_mode_layout).performClick();
        ChooseDeliveryModeActivity delivery = next(shop, ChooseDeliveryModeActivity.class);
        TextView channel = (TextView) delivery.findViewById(R.id.tv_delivery_channel);
        // The channel text must appear before the charge row is clicked, so the delivery screen
        // has loaded its settings first.
        waitFor("the delivery channel", () -> "自配送".equals(channel.getText().toString()));

        delivery.findViewById(R.id.delivery_charge_layout).performClick();
        DeliveryChargeActivity charge = next(delivery, DeliveryChargeActivity.class);
        TextView fee = (TextView) charge.findViewById(R.id.tv_u_charge_minimum);
        // The fee label starts with the currency sign only once the saved fee has arrived; a check
        // before that would see the placeholder.
        waitFor("the saved fee", () -> fee.getText().toString().startsWith("￥"));
        RadioGroup discount = (RadioGroup) charge.findViewById(R.id.rg_charge);
        // getCheckedRadioButtonId returns -1 while no button is checked, so this waits until the
        // saved discount kind has been applied to the group.
        waitFor("the saved discount", () -> discount.getCheckedRadioButtonId() != -1);
        charge.findViewById(R.id.rl_charge_minimum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.price_edt)).setText("5");
        dialog.findViewById(R.id.tv_sure).performClick();
        ((RadioButton) charge.findViewById(R.id.rb_charge_free)).setChecked(true);
        ((EditText) charge.findViewById(R.id.et_charge_free)).setText("30");
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced toolbar click through
        charge.findViewById(R.id.tv_ensure).performClick();
        // The fee is stored in cents: 5 entered becomes 5 × 100 = 500, hence the check on fixedFee
        // 500 rather than 5.
        waitFor("both settings saved", () -> saved("delivery/getDeliveryFee.action").contains("\"fixedFee\":500"));

        delivery.findViewById(R.id.delivery_charge_layout).performClick();
        // A fresh DeliveryChargeActivity has no state from the first one, so everything it shows
        // must come back from the server.
        DeliveryChargeActivity again = next(delivery, DeliveryChargeActivity.class);
        EditText freeFrom = (EditText) again.findViewById(R.id.et_charge_free);
        waitFor("the free-delivery threshold read back", () -> "30".equals(freeFrom.getText().toString()));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_charge_free)).isChecked());
        // the fee comes by a request of its own
        TextView feeAgain = (TextView) again.findViewById(R.id.tv_u_charge_minimum);
        // The stored 500 cents is shown again with two decimals, as 5.00 after the currency sign.
        waitFor("the fee read back", () -> "￥5.00".equals(feeAgain.getText().toString()));
    }

    @Test
    public void deliverySwitchedOnWithItsFirstAddressStaysOn() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13909000003");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.delivery_mode_layout).performClick();
        ChooseDeliveryModeActivity delivery = next(shop, ChooseDeliveryModeActivity.class);
        TextView channel = (TextView) delivery.findViewById(R.id.tv_delivery_channel);
        waitFor("the delivery channel", () -> "自配送".equals(channel.getText().toString()));
        TextView pickUpDays = (TextView) delivery.findViewById(R.id.delivery_self_date_tv);
        // The days label gains its unit suffix only after the self pick-up settings load; clicking
        // the switch earlier could act on an unloaded screen.
        waitFor("the delivery range and self pick-up", () -> pickUpDays.getText().toString().endsWith("天"));
        CheckBox on = (CheckBox) delivery.findViewById(R.id.cb_delivery_mode);
        // With delivery off, checking the box does not switch it on directly; it opens the screen
        // for the first delivery address.
        on.performClick();
        AddDeliveryAddressActivity address = next(delivery, AddDeliveryAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_addAddress)).setText("2 Lake Road");
        address.findViewById(R.id.btn_save_deliveryAddress).performClick();
        waitFor("the address", address::isFinishing);
        // Robolectric does not route a finished activity's result back by itself, so the address
        // screen's result code and intent are handed to the delivery screen here, as
        // onActivityResult would receive them.
        shadowOf(delivery).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        waitFor("delivery switched on", () -> "开启外送模式".equals(ShadowToast.getTextOfLatestToast()));

        // the shop screen opened anew reads the switch from the back end
        java.util.Map<String, String> cleared = new java.util.HashMap<>();
        // The locally stored deliveryMode is blanked so that the later wait for 1 can only pass
        // once the reopened shop screen has fetched the mode from the back end again.
        cleared.put("deliveryMode", "");
        new LoginValueUtils().saveInfosByMap(cleared);
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity again = next(home, AboutMeActivity.class);
        // The stored mode must read 1 before the delivery screen is opened, since that screen's
        // checkbox is then expected to be checked.
        waitFor("the delivery status", () -> "1".equals(new LoginValueUtils().getDeliveryMode()));
        again.findViewById(R.id.delivery_mode_layout).performClick();
        ChooseDeliveryModeActivity reopened = next(again, ChooseDeliveryModeActivity.class);
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_delivery_mode)).isChecked());
    }

    @Test
    public void theFirstAddressScreenClosesOnCancel() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13909000007");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.delivery_mode_layout).performClick();
        ChooseDeliveryModeActivity delivery = next(shop, ChooseDeliveryModeActivity.class);
        TextView pickUpDays = (TextView) delivery.findViewById(R.id.delivery_self_date_tv);
        waitFor("the delivery range and self pick-up", () -> pickUpDays.getText().toString().endsWith("天"));
        ((CheckBox) delivery.findViewById(R.id.cb_delivery_mode)).performClick();
        AddDeliveryAddressActivity address = next(delivery, AddDeliveryAddressActivity.class);
        address.findViewById(R.id.tv_cancel).performClick();
        // No wait is needed: cancel finishes the address screen within the click itself.
        assertTrue(address.isFinishing());
    }

    @Test
    public void selfPickUpAndPayingOnDeliveryAreReadBack() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13909000004");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.delivery_mode_layout).performClick();
        ChooseDeliveryModeActivity delivery = next(shop, ChooseDeliveryModeActivity.class);
        TextView pickUpDays = (TextView) delivery.findViewById(R.id.delivery_self_date_tv);
        // The account starts with a pick-up period of one day, so the later value of three days
        // can only come from this test's change.
        waitFor("the self pick-up settings", () -> "1天".equals(pickUpDays.getText().toString()));
        // Toggling self pick-up saves at once, which the back end confirms with selfStatus 1
        // before the days are changed.
        delivery.findViewById(R.id.cb_self_mention).performClick();
        waitFor("self pick-up on", () -> saved("delivery/getDaypartingSelfMention.action").contains("\"selfStatus\":1"));
        delivery.findViewById(R.id.delivery_self_date_layout).performClick();
        PopupWindow days = shadowOf(delivery.getApplication()).getLatestPopupWindow();
        ((NumberPicker) days.getContentView().findViewById(R.id.period_picker)).setValue(2);
        days.getContentView().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced click through
        delivery.findViewById(R.id.cb_pay_on_delivery).performClick();
        // The pay-on-delivery switch and the pick-up days are saved by separate requests, so the
        // wait holds until both reads reflect them.
        waitFor("both saved", () -> saved("baseSetting/getSupportPayOnDelivery.action").contains("\"switchSupportPayOnDelivery\":1")
                && saved("delivery/getDaypartingSelfMention.action").contains("\"selfDays\":3"));

        shop.findViewById(R.id.delivery_mode_layout).performClick();
        // Opened from the shop screen, not the delivery one, so the new screen reads days and both
        // switches afresh.
        ChooseDeliveryModeActivity again = next(shop, ChooseDeliveryModeActivity.class);
        TextView daysAgain = (TextView) again.findViewById(R.id.delivery_self_date_tv);
        waitFor("the settings read back", () -> "3天".equals(daysAgain.getText().toString())
                && ((CheckBox) again.findViewById(R.id.cb_pay_on_delivery)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_self_mention)).isChecked());
    }

    @Test
    public void aPickUpPeriodClashingWithOneOfTwoSavedPeriodsIsRefused() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13900344002");
        String ent = "?entId=" + new LoginValueUtils().getEntId();
        // The starting state is written straight to the back end, skipping the screens: self
        // pick-up on, then two periods as a JSON list, URL-encoded in GBK for the query string.
        AppTestSupport.get("order/setSelfMentionStatus.action" + ent + "&selfStatus=1");
        AppTestSupport.get("delivery/setDaypartingSelfTimes.action" + ent + "&selfTimes=" + java.net.URLEncoder.encode(
                "[{\"startTime\":\"08:00\",\"endTime\":\"09:00\"},{\"startTime\":\"12:00\",\"endTime\":\"13:00\"}]", "GBK"));
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.delivery_mode_layout).performClick();
        ChooseDeliveryModeActivity delivery = next(shop, ChooseDeliveryModeActivity.class);
        // The add row exists only after the saved periods have been loaded into the layout, so
        // null means the screen is still waiting for them.
        waitFor("the saved periods", () -> delivery.findViewById(R.id.linear_layout_add) != null);

        // 12:30 to 14:00 clashes with 12:00 to 13:00, though not with 08:00 to 09:00
        delivery.findViewById(R.id.linear_layout_add).performClick();
        View picker = shadowOf(delivery.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.np1)).setValue(12);
        ((NumberPicker) picker.findViewById(R.id.np2)).setValue(30);
        ((NumberPicker) picker.findViewById(R.id.np3)).setValue(14);
        // np1 and np2 give the start hour and minute and np3 the end hour; 12:30 to 14:00 shares
        // 12:30 to 13:00 with the second saved period.
        picker.findViewById(R.id.confirm_btn).performClick();
        AppTestSupport.settle();
        assertTrue(ShadowToast.showedToast("时间段重复请重新选择"));
        // Splitting on startTime yields one more piece than there are occurrences, so 2 here means
        // the two seeded periods are still the only ones; an empty reply from saved() would give
        // 0.
        assertEquals(2, saved("delivery/getDaypartingSelfMention.action").split("startTime").length - 1);
    }

    @Test
    public void refusesAFeeDiscountThatCannotApply() throws Exception {
        AppTestSupport.logInAsBoss("13909000002");
        DeliveryChargeActivity charge = ownerFeeScreen();

        ((RadioButton) charge.findViewById(R.id.rb_charge_free)).setChecked(true);
        ((EditText) charge.findViewById(R.id.et_charge_free)).setText("0");
        // A free-delivery threshold of 0 is refused with a toast before anything is sent.
        charge.findViewById(R.id.tv_ensure).performClick();
        assertEquals("不能为0", ShadowToast.getTextOfLatestToast());

        ((RadioButton) charge.findViewById(R.id.rb_charge_sub)).setChecked(true);
        ((EditText) charge.findViewById(R.id.et_charge_sub_1)).setText("20");
        ((EditText) charge.findViewById(R.id.et_charge_sub_2)).setText("20");
        // Idling the main looper lets the debounced confirm button accept a second click; without
        // it the second click would be dropped and the toast would not change.
        shadowOf(Looper.getMainLooper()).idle();
        charge.findViewById(R.id.tv_ensure).performClick();
        // A reduction of 20 from a threshold of 20 is refused, so the threshold must be strictly
        // greater than the reduction.
        assertEquals("满额条件需大于优惠金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After both refusals the back end still reports discountType 0, so neither attempt was
        // saved.
        assertTrue(saved("delivery/getDeliveryDiscount.action").contains("\"discountType\":0"));
    }

    @Test
    public void aFeeWithCentsIsSavedToTheCent() throws Exception {
        AppTestSupport.logInAsBoss("13909000006");
        DeliveryChargeActivity charge = ownerFeeScreen();
        // The fee dialog is opened on the screen built by ownerFeeScreen, which has already shown
        // the saved fee.
        charge.findViewById(R.id.rl_charge_minimum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.price_edt)).setText("5.1");
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        charge.findViewById(R.id.tv_ensure).performClick();
        waitFor("the fee saved", () -> ShadowToast.showedToast("设置配送费成功"));
        // 5.1 yuan is stored as 510 cents; the trailing comma makes the match exact, so a value
        // such as 5100 would not pass.
        assertTrue(saved("delivery/getDeliveryFee.action").contains("\"fixedFee\":510,"));
    }

    @Test
    public void aDeliveryDiscountChangedToARateKeepsOnlyTheRateRule() throws Exception {
        AppTestSupport.logInAsBoss("13909000005");
        saveNewFullCut();
        // The toast confirms that the full cut of 20 from 100 reached the back end before it is
        // edited.
        assertEquals("保存优惠成功！", ShadowToast.getTextOfLatestToast());

        // edited again with the saved discount (from 1), as a rate of 9 from 100
        Intent intent = new Intent(AppTestSupport.context(), EditDeliveryDiscountRuleActivity.class);
        // from 1 opens the editor on an existing discount, and info passes the privileges as the
        // app's own request reads them back.
        intent.putExtra("from", 1);
        intent.putExtra("info", deliveryDiscount().getDeliveryPrivileges());
        EditDeliveryDiscountRuleActivity again = Robolectric.buildActivity(EditDeliveryDiscountRuleActivity.class, intent).setup().get();
        // The reopened editor must show the saved reduction of 20 before the kind is changed,
        // proving it was filled from the passed info.
        assertEquals("20", ((EditText) shown(again.getWindow().getDecorView(), R.id.et_discount)).getText().toString());
        // Switching to the rate page hides the full-cut page; after idling, shown() finds the
        // fields on the now visible page, since both pages use the same ids.
        again.findViewById(R.id.ll_discount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shown(again.getWindow().getDecorView(), R.id.et_pay)).setText("100");
        ((EditText) shown(again.getWindow().getDecorView(), R.id.et_discount)).setText("9");
        again.findViewById(R.id.tv_ensure).performClick();
        waitFor("the rate saved", again::isFinishing);

        DeliveryPrivileges kept = deliveryDiscount().getDeliveryPrivileges();
        // Only one rule is left, so the earlier full-cut rule was dropped rather than kept beside
        // the new rate.
        assertEquals(1, kept.getPrivileges().size());
        // getRuleInfoStr formats the kept rule from the privilege type and its first rule, so this
        // checks both the kind and the values 100 and 9.
        assertEquals("满100元享9折", DiscountActivity.getRuleInfoStr(kept.getPrivilegeType(), kept.getPrivileges().get(0)));
    }

    @Test
    public void aDeliveryDiscountChangedToNoDiscountIsSaved() throws Exception {
        AppTestSupport.logInAsBoss("13909000016");
        saveNewFullCut();

        Intent intent = new Intent(AppTestSupport.context(), EditDeliveryDiscountRuleActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("info", deliveryDiscount().getDeliveryPrivileges());
        EditDeliveryDiscountRuleActivity again = Robolectric.buildActivity(EditDeliveryDiscountRuleActivity.class, intent).setup().get();
        // The no-discount option replaces the saved full cut; idling lets the page change settle
        // before confirming.
        again.findViewById(R.id.ll_no_discount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.tv_ensure).performClick();
        waitFor("no discount saved", again::isFinishing);

        DeliveryPrivileges kept = deliveryDiscount().getDeliveryPrivileges();
        // The saved privilege type is 3 with an empty rule list, so the earlier rule of 20 from
        // 100 is not kept.
        assertEquals(3, kept.getPrivilegeType());
        assertEquals(0, kept.getPrivileges().size());
    }

    /** The delivery discount as the app's own request reads it. */
    private static DeliveryPrivilegesInfo deliveryDiscount() {
        // A one-slot array lets the callback store its result, since a lambda may only capture
        // effectively final locals; the wait ends when the slot is filled.
        DeliveryPrivilegesInfo[] got = new DeliveryPrivilegesInfo[1];
        GGSJHttpRequest.getPrivilegeForShopModeMerchant(null, info -> got[0] = info);
        waitFor("the delivery discount", () -> got[0] != null);
        return got[0];
    }

    /** The first shown view with the id (the hidden rule pages hold the same ids). */
    private static View shown(View v, int id) {
        // A view that is not visible ends the search of its whole subtree, so ids under a hidden
        // page are never returned, whether it is invisible or gone.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        // Children are searched depth first in layout order, and the first visible match wins;
        // null comes back when none is found, so callers need the id to be on a visible page
        // before they cast and use it.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String saved(String action) {
        try {
            // The logged-in entId is the only query parameter; any failure turns into an empty
            // string, so contains checks stay false and waits keep waiting instead of throwing.
            return AppTestSupport.get(action + "?entId=" + new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId());
        } catch (Exception e) {
            return "";
        }
    }

    /** The delivery fee screen of the shop's own riders, once it has read the saved fee. */
    private static DeliveryChargeActivity ownerFeeScreen() {
        Intent intent = new Intent();
        // DELIVERY_OWNER selects the fee screen of the shop's own riders, which the navigation
        // tests reach through the delivery-mode screen.
        intent.putExtra("type", DeliveryChargeActivity.DELIVERY_OWNER);
        intent.setClass(AppTestSupport.context(), DeliveryChargeActivity.class);
        // setup() takes the activity through create, start and resume, so its loading requests
        // begin before the wait below.
        DeliveryChargeActivity charge = Robolectric.buildActivity(DeliveryChargeActivity.class, intent).setup().get();
        TextView fee = (TextView) charge.findViewById(R.id.tv_u_charge_minimum);
        waitFor("the saved fee", () -> fee.getText().toString().startsWith("￥"));
        // the fee discount comes with a request of its own
        AppTestSupport.settle();
        return charge;
    }

    /** Saves a new delivery discount of 20 off from 100 (a full cut) in the discount editor. */
    private static void saveNewFullCut() {
        // Nothing in the program opens this screen (the discount screens keep delivery discounts
        // as their kind 3); it is opened for a new discount as its from 0 says.
        Intent intent = new Intent(AppTestSupport.context(), EditDeliveryDiscountRuleActivity.class);
        // The intent carries no extras, so the editor opens empty on its default full-cut page.
        EditDeliveryDiscountRuleActivity edit = Robolectric.buildActivity(EditDeliveryDiscountRuleActivity.class, intent).setup().get();
        ((EditText) shown(edit.getWindow().getDecorView(), R.id.et_pay)).setText("100");
        ((EditText) shown(edit.getWindow().getDecorView(), R.id.et_discount)).setText("20");
        edit.findViewById(R.id.tv_ensure).performClick();
        // The editor finishes only after its save succeeds, so isFinishing marks the full cut as
        // stored.
        waitFor("the full cut saved", edit::isFinishing);
    }
}
