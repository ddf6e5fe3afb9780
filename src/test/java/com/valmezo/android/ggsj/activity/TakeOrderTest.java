/*
 * Robolectric tests of taking orders and setting up tables, each driven through the app's own
 * screens against the test server. Each test first seeds a company with plain HTTP calls through
 * `call` and `enc`, then logs in. It then walks from activity to activity with `next`, finding
 * views by their visible text with `find`, `click` and `addDish`. Each test ends by checking both
 * the screen and the records the server kept. `WardOrderingTest` imports `call`, `enc`, `find` and
 * `addDish`, so changing their behaviour changes those tests too.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.get;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.booking.BookingTest;
import com.valmezo.android.ggsj.dialog.AddOrEditDeskDialogNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Taking an order: the boss opens the take-order entry of the home screen, picks dishes of the
 * stand-in's menu, submits the cart and sees the order placed, as the stand-in saved it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TakeOrderTest {
    /**
     * Boss account of the first test; the other tests log in with numbers of their own, so each
     * one seeds and reads its own company.
     */
    private static final String PHONE = "13903000001";

    /**
     * Parses the whole response body as one JSON object; Gson throws if the body is an array or a
     * primitive.
     */
    static JsonObject call(String pathAndQuery) throws Exception {
        return JsonParser.parseString(get(pathAndQuery)).getAsJsonObject();
    }

    /**
     * Percent-encodes in GBK rather than UTF-8, so every non-ASCII or JSON query value sent by
     * these tests must go through here to reach the server in that charset.
     */
    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "GBK");
    }

    /**
     * Opens the order functions of the boss's company, without table codes, and puts two dishes
     * on its menu.
     */
    static String companyWithMenu(String phone) throws Exception {
        // Done before the first seeding call, as in every other test that seeds the server over
        // HTTP.
        AppTestSupport.pointAppAtServer();
        // The JSON object of enabled functions is sent URL-encoded; the `entId` it returns names
        // the company in every later call and assertion.
        String ent = call("_standin/functions?phone=" + phone + "&functions="
                + enc("{\"order\":[],\"electronicMenu\":[]}")).get("entId").getAsString();
        // a shop that takes orders without scanning a table code (the switch of the "me" page)
        call("order/setDeskSwitchStatus.action?entId=" + ent + "&deskSwitchStatus=0");
        // The new group's id is passed as `dishGroupIdList` to both dishes below, so they share
        // one menu group.
        String group = call("groupManage/addDishGroup.action?entId=" + ent + "&groupName=" + enc("热菜"))
                .get("groupId").getAsString();
        // Prices are in fen: 2800 shows as 28.00 and 300 as 3.00, which gives the 59.00 total
        // asserted in the first test.
        call("order/addDish.action?entId=" + ent + "&dishName=Fish&price=2800&unit=" + enc("份") + "&dishGroupIdList=" + group);
        call("order/addDish.action?entId=" + ent + "&dishName=Rice&price=300&unit=" + enc("份") + "&dishGroupIdList=" + group);
        return ent;
    }

    /** Clicks the nearest clickable view around the visible text. */
    static void click(Activity a, String text) {
        // Searches from the decor view, so anything inside the activity window can match, but not
        // views of dialogs or pop-ups, which have windows of their own.
        View v = find(a.getWindow().getDecorView(), text);
        // Fails with the list of texts on screen, which shows what the screen held instead.
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(a));
        }
        // The matched text is often a child of the row or button that owns the listener, so this
        // walks up through the ancestors until one has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the dish's cell in the menu grid. */
    static void addDish(Activity a, String name) {
        ((View) find(a.getWindow().getDecorView(), name).getParent()).findViewById(R.id.rl_item).performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first match. A view that is not VISIBLE
     * (INVISIBLE or GONE) is skipped along with its whole subtree. Text must equal the view's text
     * after trimming, and only `TextView`s and their subclasses are compared.
     */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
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

    /**
     * Worked total: Fish is added twice at 28.00 and Rice once at 3.00, so 2 × 28.00 + 3.00 =
     * 59.00 on screen and 5900 fen on the server.
     */
    @Test
    public void takesAnOrderFromTheHomeScreen() throws Exception {
        String ent = companyWithMenu(PHONE);
        BossIndexActivity home = AppTestSupport.logInAsBoss(PHONE);
        // The home screen shows the entry only after it has loaded, so the test polls for it
        // before clicking.
        waitFor("the take-order entry", () -> find(home.getWindow().getDecorView(), "点菜") != null);
        click(home, "点菜");

        // Takes the activity that `home` started; the cart and success screens below are reached
        // the same way from the previous screen.
        ChooseDishesActivity choose = next(home, ChooseDishesActivity.class);
        // The menu fills after its own request, so the test waits for a dish name before tapping
        // any cell.
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "Fish") != null);
        System.out.println("== menu: " + texts(choose));
        addDish(choose, "Fish");
        addDish(choose, "Fish");
        addDish(choose, "Rice");
        System.out.println("== cart: " + texts(choose));
        // Checked before leaving the menu, so a wrong sum points at the menu and not the cart.
        assertEquals("59.00", ((TextView) choose.findViewById(R.id.total_price)).getText().toString());

        choose.findViewById(R.id.btn_chosen_done).performClick();
        DishCartActivity cart = next(choose, DishCartActivity.class);
        System.out.println("== DishCart: " + texts(cart));
        cart.findViewById(R.id.confirm_to_order).performClick();
        TakeOrderSuccessActivity done = next(cart, TakeOrderSuccessActivity.class);
        System.out.println("== TakeOrderSuccess: " + texts(done));

        // Reads back the first order listed with `orderStatus=-1` for this company, so the
        // on-screen figures can be compared with what was saved.
        JsonObject order = call("order/queryOrderListByOrderStatus.action?entId=" + ent + "&orderStatus=-1")
                .getAsJsonArray("order").get(0).getAsJsonObject();
        assertEquals("5900", order.get("summaryPriceByFen").getAsString());
        // Fish was tapped twice but counts as one entry, so the saved order lists its two distinct
        // dishes once each.
        assertEquals(2, order.getAsJsonArray("dishList").size());
        // The success screen must show the order number the server gave, and the same total with
        // the "￥" sign.
        assertTrue(texts(done).toString(), texts(done).contains(order.get("orderNo").getAsString()));
        assertTrue(texts(done).toString(), texts(done).contains("￥59.00"));
    }

    /**
     * A dish seeded with `isLimit=1` and `dailySupplies=5` shows "仅剩5份"; adding one through the
     * search pop-up must lower it to "仅剩4份" and put 8.00 (800 fen) in the cart.
     */
    @Test
    public void aLimitedDishAddedFromTheSearchTakesOneFromItsStock() throws Exception {
        String phone = "13900321001";
        AppTestSupport.pointAppAtServer();
        String ent = call("_standin/functions?phone=" + phone + "&functions="
                + enc("{\"order\":[],\"electronicMenu\":[]}")).get("entId").getAsString();
        call("order/setDeskSwitchStatus.action?entId=" + ent + "&deskSwitchStatus=0");
        String group = call("groupManage/addDishGroup.action?entId=" + ent + "&groupName=" + enc("汤"))
                .get("groupId").getAsString();
        call("order/addDish.action?entId=" + ent + "&dishName=Soup&price=800&unit=" + enc("份")
                + "&isLimit=1&dailySupplies=5&dishGroupIdList=" + group);
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        waitFor("the take-order entry", () -> find(home.getWindow().getDecorView(), "点菜") != null);
        click(home, "点菜");
        ChooseDishesActivity choose = next(home, ChooseDishesActivity.class);
        // Waits for the stock label instead of the dish name, so the assertion below starts from a
        // known count of 5.
        waitFor("the menu", () -> texts(choose).contains("仅剩5份"));

        // the dish found by the search is added with one tap
        choose.findViewById(R.id.more_img).performClick();
        // The search opens a `PopupWindow`, not a dialog, so its content comes from the
        // application shadow's latest pop-up window.
        View popup = shadowOf(choose.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) popup.findViewById(R.id.ed_dish_name)).setText("Soup");
        android.widget.ListView found = popup.findViewById(R.id.lv_dish_name);
        // Polls until the search for "Soup" leaves exactly one result row.
        waitFor("the dish found", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The row is built directly from the adapter rather than taken from the laid-out list, so
        // the click reaches only whatever listener the adapter's `getView` sets on `rl_root`.
        found.getAdapter().getView(0, null, found).findViewById(R.id.rl_root).performClick();
        popup.findViewById(R.id.back_img).performClick();
        // The total is checked only after `back_img` closes the pop-up, and the test waits for it
        // to read 8.00.
        waitFor("the dish in the cart", () -> "8.00".equals(((TextView) choose.findViewById(R.id.total_price)).getText().toString()));
        assertTrue(texts(choose).toString(), texts(choose).contains("仅剩4份"));
        choose.findViewById(R.id.btn_chosen_done).performClick();
        DishCartActivity cart = next(choose, DishCartActivity.class);
        cart.findViewById(R.id.confirm_to_order).performClick();
        next(cart, TakeOrderSuccessActivity.class);
    }

    @Test
    public void tablesAddedByNumberGetTheirSeatsAndAreDeletedTogether() throws Exception {
        // This test logs in to the booking home instead, and reads the company id from the saved
        // login values.
        CMCCBookingActivity home = AppTestSupport.logInToBookingHome("13903000021");
        String ent = new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId();
        // Creates the area "大厅" on the server first, so the table screen has an area to add tables
        // to.
        call("web/catering/saveOrUpdateGroupResource.action?entId=" + ent + "&groupName=" + enc("大厅"));
        TableSettingActivity tables = BookingTest.openFromMenu(home, "桌位设置", TableSettingActivity.class);
        waitFor("the area", () -> tables.findViewById(R.id.btn_add_table).isShown());
        tables.findViewById(R.id.btn_add_table).performClick();
        // Runs the queued main-looper work so the add dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // the screens' loading dialogs may open too, so each dialog is picked by what it is
        Dialog add = AppTestSupport.shownDialog(AddOrEditDeskDialogNew.class);
        ((android.widget.EditText) add.findViewById(R.id.et_desk_num)).setText("2");
        // Marks the new tables as private rooms; after the rename, "包间" must still appear twice.
        add.findViewById(R.id.ll_private_room).performClick();
        add.findViewById(R.id.right_tv).performClick();
        // Entering "2" must create two tables. The screen then shows the table number "1" just
        // before the first "4人桌", and "4人桌" twice in all.
        waitFor("the two tables", () -> texts(tables).contains("2") && texts(tables).contains("4人桌"));
        System.out.println("== TableSettingActivity: " + texts(tables));
        java.util.List<String> shown = texts(tables);
        assertEquals("1", shown.get(shown.indexOf("4人桌") - 1));
        assertEquals(2, java.util.Collections.frequency(shown, "4人桌"));

        // renaming a private room keeps it one
        tables.findViewById(R.id.rl_frame).performClick();
        // As with adding, the looper is idled so the edit dialog opened by the tap on `rl_frame`
        // is showing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog edit = AppTestSupport.shownDialog(AddOrEditDeskDialogNew.class);
        ((android.widget.EditText) edit.findViewById(R.id.et_desk_num)).setText("VIP1");
        edit.findViewById(R.id.right_tv).performClick();
        waitFor("the renamed table", () -> texts(tables).contains("VIP1"));
        // Both rooms must still show "包间" after one of them is renamed.
        assertEquals(2, java.util.Collections.frequency(texts(tables), "包间"));
        // Reads the first table of the first area back from the server; it must hold the new
        // number "VIP1" and keep category "1".
        JsonObject vip = call("web/catering/getDeskList.action?entId=" + ent).getAsJsonArray("groupList").get(0)
                .getAsJsonObject().getAsJsonArray("deskList").get(0).getAsJsonObject();
        assertEquals("VIP1", vip.get("deskNo").getAsString());
        assertEquals("1", vip.get("categoryId").getAsString());

        // each click lets the last one's step run first, as a user's taps do
        tables.findViewById(R.id.btn_delete_table).performClick();
        // Each idle lets the previous tap's queued work finish first, as a user's separate taps
        // would. The order is: enter delete mode, select all, then tap delete again to open the
        // confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        tables.findViewById(R.id.ll_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tables.findViewById(R.id.btn_delete_table).performClick();
        // Several dialogs may be showing at once, so the confirm text "确认删除" is searched for in
        // each showing dialog's window; `get()` throws if no dialog has it.
        View delete = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> find(d.getWindow().getDecorView(), "确认删除")).filter(v -> v != null).findFirst().get();
        // Climbs to the ancestor that owns the click listener, as `click` does for activity
        // windows.
        while (!delete.hasOnClickListeners()) {
            delete = (View) delete.getParent();
        }
        delete.performClick();
        waitFor("no tables left", () -> !texts(tables).contains("4人桌"));
        // Checks against the raw response that the server's desk list is empty, not only the
        // screen.
        assertTrue(get("web/catering/getDeskList.action?entId=" + ent).contains("\"deskList\":[]"));
    }
}
