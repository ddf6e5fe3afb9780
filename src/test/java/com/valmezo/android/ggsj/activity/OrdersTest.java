/*
 * Drives the boss app's order screens under Robolectric and checks both what the screens show and
 * what the server stores afterwards. Orders are created by request through call
 * (submitOrderByEnt), never through the UI. The boss then logs in, and the test walks from the
 * home screen's order entry to the list, a detail, a dialog or a popup menu. After a UI action the
 * order is read back with queryOrderInfoToEnt to check its status code, amounts in fen, reasons or
 * desk number. Each test logs in with a phone number of its own.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.call;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.click;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.enc;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders: an order placed in the shop shows in the home screen's order list among the orders
 * being served; its detail shows its dishes and total, and "leave" closes it at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OrdersTest {
    /**
     * Phone of the first test only; every other test uses a different number.
     */
    private static final String PHONE = "13903000002";

    /** Opens the order list from the home screen's order entry. */
    static OrderListActivity orderList(BossIndexActivity home) {
        // Waits until a view with the order entry's text can be found, so click has something to
        // press.
        waitFor("the order entry", () -> find(home.getWindow().getDecorView(), "订单") != null);
        click(home, "订单");
        // The click is expected to start the order list, which next returns to the caller.
        return next(home, OrderListActivity.class);
    }

    /** Places an order of two Fish and one Rice at the stand-in; the boss opens it from the order list. */
    private static OrderDetailActivity placeOrderAndOpenIt(String phone, String[] entAndOrder) throws Exception {
        // Creates the company for this phone with its menu and returns the company id; the menu is
        // read back below to learn the dish ids.
        String ent = TakeOrderTest.companyWithMenu(phone);
        StringBuilder dishes = new StringBuilder();
        // Builds the dish list as JSON text by hand: the first item opens it with "[", later items
        // are joined by ",", and the closing bracket is added when the list is encoded. An empty
        // menu would leave only "]" to encode.
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            String id = d.getAsJsonObject().get("dishId").getAsString();
            // Fish gets two portions and every other dish one. With Fish at ￥28 and Rice at ￥3, as
            // the detail lines show, the order comes to 2×28 + 3 = ￥59.
            dishes.append(dishes.length() == 0 ? "[" : ",").append("{\"dishId\":\"").append(id).append("\",\"num\":")
                    .append("Fish".equals(d.getAsJsonObject().get("dishName").getAsString()) ? 2 : 1).append("}");
        }
        // entAndOrder is an out-parameter: slot 0 receives the company id and slot 1 the new order
        // id. Both are filled before the UI steps, so the caller can query the order afterwards.
        entAndOrder[0] = ent;
        // The order has orderType 0, desk A1 and orderSource 20. The response's orderId names the
        // order in every later query.
        entAndOrder[1] = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc(dishes + "]")
                + "&orderData=" + enc("{\"orderType\":\"0\",\"deskNo\":\"A1\",\"orderSource\":20}")).get("orderId").getAsString();

        // The boss logs in only after the order is stored, so the list fetched on opening can
        // already hold it.
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        // The list opens on the pager's first page. The next line switches to the second page,
        // where served orders are listed.
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The row sums up the dishes by name, adding "x" and a count when there is more than one
        // portion, so two Fish and one Rice read "Fishx2 Rice". It is waited for because the list
        // fills after opening.
        waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), "Fishx2 Rice") != null);
        System.out.println("== OrderList: " + texts(list));
        // ￥59.00 is the order total, 2×28 + 3.
        assertTrue(texts(list).contains("￥59.00"));
        // a served order's row offers neither the waiting order's confirm nor the unordered one's price change
        assertTrue(texts(list).toString(), !texts(list).contains("seat") && !texts(list).contains("change price"));
        // find returns the text view, and the loop climbs its parents to the row view that holds
        // top_lay, the part that opens the detail. The text must lie inside a row, or the climb
        // runs past the root.
        View row = find(list.getWindow().getDecorView(), "Fishx2 Rice");
        while (row.findViewById(R.id.top_lay) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.top_lay).performClick();

        // The detail fills in after it opens, so the Fish line is waited for before the activity
        // is returned.
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Fish") != null);
        System.out.println("== OrderDetail: " + texts(detail));
        return detail;
    }

    /**
     * Reads the stored orderStatus code as text, using the company and order ids that
     * placeOrderAndOpenIt put in the array.
     */
    private static String status(String[] entAndOrder) throws Exception {
        return call("order/queryOrderInfoToEnt.action?entId=" + entAndOrder[0] + "&orderId=" + entAndOrder[1])
                .getAsJsonObject("orderInfo").get("orderStatus").getAsString();
    }

    @Test
    public void anOrderShowsInTheListAndItsDetailClosesIt() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt(PHONE, entAndOrder);
        String shown = texts(detail).toString();
        // Each dish line reads name, attribute combo, suffix, count and line price: two Fish at
        // ￥28 give ￥56.00, one Rice gives ￥3.00, and the total is ￥59.00.
        assertTrue(shown, shown.contains("Fish, name attr combo, name suffix, x2, ￥56.00"));
        assertTrue(shown, shown.contains("Rice, name attr combo, name suffix, x1, ￥3.00"));
        assertTrue(shown, shown.contains("合计金额 ￥ 59.00"));

        // leave closes the order. The detail must then show 已完成, and the server must store status
        // "3".
        detail.findViewById(R.id.leave).performClick();
        waitFor("the detail to show the order finished", () -> find(detail.getWindow().getDecorView(), "已完成") != null);
        assertEquals("3", status(entAndOrder));
    }

    @Test
    public void theDetailsMoreMenuCancelsTheOrderWithAReason() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt("13903000004", entAndOrder);
        // The more button opens a popup menu whose lay_3 item starts the cancel. The dialog shows
        // afterwards, so it is waited for.
        detail.findViewById(R.id.more_img).performClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.lay_3).performClick();
        waitFor("the cancel dialog", () -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = (ListView) dialog.findViewById(R.id.listview_cancel_reason);
        // The reasons fill in after the dialog shows. The first reason row carries the
        // edittext_other_reasons field, which receives the typed reason after that row is picked.
        waitFor("the reasons", () -> reasons.getChildCount() > 0);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        ((EditText) reasons.getChildAt(0).findViewById(R.id.edittext_other_reasons)).setText("guest left");
        dialog.findViewById(R.id.tv_sure).performClick();

        // Confirming moves on to the success screen. The server then holds status "4", with the
        // typed text stored as cancelReason.
        CancelOrderOrDishSuccessActivity done = next(detail, CancelOrderOrDishSuccessActivity.class);
        System.out.println("== CancelOrderOrDishSuccess: " + texts(done));
        assertEquals("4", status(entAndOrder));
        assertEquals("guest left", call("order/queryOrderInfoToEnt.action?entId=" + entAndOrder[0] + "&orderId=" + entAndOrder[1])
                .getAsJsonObject("orderInfo").get("cancelReason").getAsString());
    }

    @Test
    public void theOrderRecordsTellFinishedFromCancelledOrders() throws Exception {
        // Two one-dish orders are set up only by request: the first is closed with entRockOver and
        // the second is cancelled, giving one record of each kind.
        String phone = "13903000003";
        String ent = TakeOrderTest.companyWithMenu(phone);
        // Takes the first dish of the menu; both orders use it.
        String dishId = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")
                .get(0).getAsJsonObject().get("dishId").getAsString();
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc("[{\"dishId\":\"" + dishId + "\",\"num\":1}]")
                    + "&orderData=" + enc("{\"orderType\":\"0\"}")).get("orderId").getAsString();
        }
        call("order/entRockOver.action?entId=" + ent + "&orderId=" + ids[0]);
        call("order/entCancleOrder.action?entId=" + ent + "&orderId=" + ids[1] + "&cancelReason=" + enc("其他原因"));

        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        // On the order list, more_img opens the order history screen.
        list.findViewById(R.id.more_img).performClick();
        OrderHistoryActivity history = next(list, OrderHistoryActivity.class);
        // Waits until both status labels are shown, since the records load after the screen opens.
        waitFor("the order records", () -> texts(history).contains("已完成") && texts(history).contains("已取消"));
        System.out.println("== OrderHistory: " + texts(history));
        java.util.List<String> shown = texts(history);
        // In the text list each status label is followed directly by its order's number. So the
        // item after 已完成 must be the first order's number, and the item after 已取消 the second's.
        assertEquals(orderNo(ent, ids[0]), shown.get(shown.indexOf("已完成") + 1));
        assertEquals(orderNo(ent, ids[1]), shown.get(shown.indexOf("已取消") + 1));
    }

    @Test
    public void searchFromTheOrderListFindsTheOrderByItsNumber() throws Exception {
        String phone = "13903000005";
        String ent = TakeOrderTest.companyWithMenu(phone);
        String[] ids = new String[2];
        // Places one single-dish order per menu dish. The first goes to ids[0] and every later one
        // overwrites ids[1], so with the two-dish menu ids[1] holds the order of the last dish,
        // the Rice one, as the assertions show.
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            int i = ids[0] == null ? 0 : 1;
            ids[i] = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc("[{\"dishId\":\""
                    + d.getAsJsonObject().get("dishId").getAsString() + "\",\"num\":1}]")
                    + "&orderData=" + enc("{\"orderType\":\"0\"}")).get("orderId").getAsString();
        }
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        // more_img_right opens the search screen.
        list.findViewById(R.id.more_img_right).performClick();
        SearchOrderActivity search = next(list, SearchOrderActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        // The search runs on the order number read from the server, not on the order id.
        box.setText(orderNo(ent, ids[1]));
        // Fires the keyboard's search action, which starts the search without pressing a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the order found", () -> find(search.getWindow().getDecorView(), "Rice") != null);
        System.out.println("== SearchOrder: " + texts(search));
        // Only the Rice order matches the number, so the Fish order must not be listed.
        assertTrue(find(search.getWindow().getDecorView(), "Fish") == null);
    }

    /** An order of one Fish and one Rice (￥31.00) as a customer's device submits it, with the order data given. */
    static String submit(String ent, String orderData) throws Exception {
        // Same as the three-argument form with no extra parameters.
        return submit(ent, orderData, "");
    }

    /** The same with more request parameters (already encoded, each starting with "&"). */
    static String submit(String ent, String orderData, String more) throws Exception {
        // Uses the same hand-built JSON as placeOrderAndOpenIt, but with one portion of every menu
        // dish. With Fish and Rice that is 28 + 3 = ￥31.00, and any dish added to the menu
        // beforehand, such as Crab, joins the order too.
        StringBuilder dishes = new StringBuilder();
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            dishes.append(dishes.length() == 0 ? "[" : ",").append("{\"dishId\":\"")
                    .append(d.getAsJsonObject().get("dishId").getAsString()).append("\",\"num\":1}");
        }
        // more is appended unencoded after the order data, so the caller must encode its values
        // and start it with "&".
        return call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc(dishes + "]")
                + "&orderData=" + enc(orderData) + more).get("orderId").getAsString();
    }

    /** The list row that shows the text. */
    static View row(android.app.Activity list, String text) {
        // Climbs from the text view to the first ancestor that holds top_lay, the list row. The
        // text must sit inside a row, or the climb runs past the root.
        View row = find(list.getWindow().getDecorView(), text);
        while (row.findViewById(R.id.top_lay) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aRemarkSavedFromTheDetailShowsOnTheOrder() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt("13903000011", entAndOrder);
        // The detail shows 无 in the remark's place while the order has no remark.
        assertTrue(texts(detail).toString(), texts(detail).contains("无"));
        // remark_lay opens the remark editor, and its tv_ensure saves the text and closes the
        // editor.
        detail.findViewById(R.id.remark_lay).performClick();
        ReMarkActivity remark = next(detail, ReMarkActivity.class);
        ((EditText) remark.findViewById(R.id.tv_add_remarks)).setText("少放辣");
        remark.findViewById(R.id.tv_ensure).performClick();
        // The editor finishing is taken as the sign that the save has been done.
        waitFor("the remark saved", remark::isFinishing);

        // the detail, shown again, reads the order anew
        OrderDetailActivity again = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        // The new detail is built from the same intent and loads the order again, so the remark it
        // shows must come from the server.
        waitFor("the remark on the detail", () -> texts(again).contains("少放辣"));
        System.out.println("== OrderDetail: " + texts(again));
    }

    @Test
    public void dishesTakenBackFromTheDetailLeaveTheOrderAndItsTotal() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt("13903000015", entAndOrder);
        org.robolectric.Shadows.shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        detail.findViewById(R.id.more_img).performClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        // lay_1 in the more menu is the take-back item and opens CancelOrderDishActivity.
        menu.getContentView().findViewById(R.id.lay_1).performClick();
        CancelOrderDishActivity cancel = next(detail, CancelOrderDishActivity.class);
        System.out.println("== CancelOrderDish: " + texts(cancel));
        // Climbs from the Rice text to the row that holds its delete control, which then marks the
        // Rice for taking back.
        View rice = find(cancel.getWindow().getDecorView(), "Rice");
        while (rice.findViewById(R.id.tv_dish_delete) == null) {
            rice = (View) rice.getParent();
        }
        rice.findViewById(R.id.tv_dish_delete).performClick();
        // tv_cancel_dish_count submits the marked dishes and pops a confirm window. Confirming it
        // brings up a reason dialog, which is waited for until its button_sure exists.
        cancel.findViewById(R.id.tv_cancel_dish_count).performClick();
        PopupWindow confirm = org.robolectric.Shadows.shadowOf(cancel.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_confirm_cancel_dish).performClick();
        waitFor("the reason dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_sure) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((EditText) reasons.findViewById(R.id.edittext_other_reasons)).setText("上错了");
        // The typed reason is what the server then stores as reduceReason.
        reasons.findViewById(R.id.button_sure).performClick();
        CancelOrderOrDishSuccessActivity done = next(cancel, CancelOrderOrDishSuccessActivity.class);
        System.out.println("== CancelOrderOrDishSuccess: " + texts(done));

        // A fresh detail reloads the order, and without the Rice the total is 59 − 3 = ￥56.00.
        OrderDetailActivity again = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        waitFor("the detail without the rice", () -> texts(again).toString().contains("合计金额 ￥ 56.00"));
        System.out.println("== OrderDetail: " + texts(again));
        JsonObject order = call("order/queryOrderInfoToEnt.action?entId=" + entAndOrder[0] + "&orderId=" + entAndOrder[1]).getAsJsonObject("orderInfo");
        // Only the Fish line remains in dishList, while reduceDishList keeps the taken-back Rice
        // with its reason.
        assertEquals(1, order.getAsJsonArray("dishList").size());
        assertEquals("上错了", order.getAsJsonArray("reduceDishList").get(0).getAsJsonObject().get("reduceReason").getAsString());
    }

    @Test
    public void aDishOrderedOnTwoLinesIsTakenBackOnePortionAtATime() throws Exception {
        String ent = TakeOrderTest.companyWithMenu("13903000031");
        // Keeps the id of the last dish named Fish; fish stays null if the menu has none.
        String fish = null;
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            fish = "Fish".equals(d.getAsJsonObject().get("dishName").getAsString()) ? d.getAsJsonObject().get("dishId").getAsString() : fish;
        }
        // Fish is ordered on two separate lines, one of two portions and one of one portion.
        String order = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc("[{\"dishId\":\"" + fish + "\",\"num\":2},{\"dishId\":\"" + fish
                + "\",\"num\":1}]") + "&orderData=" + enc("{\"orderType\":\"0\",\"deskNo\":\"A1\",\"orderSource\":20}")).get("orderId").getAsString();
        AppTestSupport.logInAsBoss("13903000031");
        // Opens the detail directly by order id instead of through the list.
        OrderDetailActivity detail = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class,
                new android.content.Intent(AppTestSupport.context(), OrderDetailActivity.class).putExtra("orderId", order)).setup().get();
        waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Fish") != null);
        Thread.sleep(1000); // the screen drops a click within 0.8 s of the last one
        detail.findViewById(R.id.more_img).performClick();
        org.robolectric.Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_1).performClick();
        CancelOrderDishActivity cancel = next(detail, CancelOrderDishActivity.class);
        View row = find(cancel.getWindow().getDecorView(), "Fish");
        while (row.findViewById(R.id.tv_dish_delete) == null) {
            row = (View) row.getParent();
        }
        // One click on the delete control of the Fish row found marks a single portion, so the
        // take-back button reads a count of 1 rather than the line's 2.
        row.findViewById(R.id.tv_dish_delete).performClick();
        assertEquals("退菜（1）", ((android.widget.TextView) cancel.findViewById(R.id.tv_cancel_dish_count)).getText().toString());
    }

    @Test
    public void dishesAddedFromTheDetailJoinTheOrder() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt("13903000018", entAndOrder);
        // btn_3 on the detail opens the menu for adding dishes to this order.
        detail.findViewById(R.id.btn_3).performClick();
        ChooseDishesActivity choose = next(detail, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "Rice") != null);
        TakeOrderTest.addDish(choose, "Rice");
        // Runs the work queued on the main looper, so the added dish is counted before the choice
        // is confirmed.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        choose.findViewById(R.id.btn_chosen_done).performClick();
        DishCartActivity cart = next(choose, DishCartActivity.class);
        // Ordering from the cart adds the dish to the open order, and the cart then finishes,
        // which is what the test waits for.
        cart.findViewById(R.id.confirm_to_order).performClick();
        waitFor("the dishes added", cart::isFinishing);

        OrderDetailActivity again = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        // The reloaded total is 59 + 3 = ￥62.00 with one more Rice.
        waitFor("the detail with the rice added", () -> texts(again).toString().contains("合计金额 ￥ 62.00"));
        System.out.println("== OrderDetail: " + texts(again));
    }

    @Test
    public void aDishSoldByWeightIsWeighedOnTheDetail() throws Exception {
        String phone = "13903000019";
        String ent = TakeOrderTest.companyWithMenu(phone);
        // The id of the first menu group, which the new dish is placed in.
        String group = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("groupInfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // Adds Crab at 5000 fen (￥50) per 斤, marked weighable, so its line price follows the
        // weight entered on the detail.
        call("order/addDish.action?entId=" + ent + "&dishName=Crab&price=5000&unit=" + enc("斤") + "&weighable=1&dishGroupIdList=" + group);
        // submit orders one of each menu dish, which is now Fish, Rice and Crab.
        String orderId = submit(ent, "{\"orderType\":\"0\",\"deskNo\":\"A3\"}");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), "Fish Rice Crab") != null);
        row(list, "Fish Rice Crab").findViewById(R.id.top_lay).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Crab") != null);
        System.out.println("== OrderDetail: " + texts(detail));
        View crab = find(detail.getWindow().getDecorView(), "Crab");
        // Climbs to the crab row's write_weight control, which opens the weight dialog.
        while (crab.findViewById(R.id.write_weight) == null) {
            crab = (View) crab.getParent();
        }
        crab.findViewById(R.id.write_weight).performClick();
        Dialog weigh = ShadowDialog.getLatestDialog();
        ((EditText) weigh.findViewById(R.id.input_et)).setText("1.5");
        // Lets work posted by the text change run before the confirm click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        weigh.findViewById(R.id.right_tv).performClick();
        // The crab's line price is 1.5 × ￥50 = ￥75.00.
        waitFor("the weighed price", () -> texts(detail).contains("￥75.00"));
        // The stored order sum in fen is 2800 + 300 + 7500 = 10600.
        assertEquals("10600", call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .getAsJsonObject("orderInfo").get("summaryPriceByFen").getAsString());
    }

    @Test
    public void aWeightLeftAsALoneDotIsClearedAndAnotherWeightIsTaken() throws Exception {
        String phone = "13900324002";
        String ent = TakeOrderTest.companyWithMenu(phone);
        String group = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("groupInfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        call("order/addDish.action?entId=" + ent + "&dishName=Crab&price=5000&unit=" + enc("斤") + "&weighable=1&dishGroupIdList=" + group);
        submit(ent, "{\"orderType\":\"0\",\"deskNo\":\"A3\"}");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), "Fish Rice Crab") != null);
        row(list, "Fish Rice Crab").findViewById(R.id.top_lay).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Crab") != null);
        View crab = find(detail.getWindow().getDecorView(), "Crab");
        while (crab.findViewById(R.id.write_weight) == null) {
            crab = (View) crab.getParent();
        }
        crab.findViewById(R.id.write_weight).performClick();
        Dialog weigh = ShadowDialog.getLatestDialog();
        // Keeps the dialog's input field, so its text can be edited in place below.
        EditText input = weigh.findViewById(R.id.input_et);
        input.setText("1.");
        // The leading digit is deleted, leaving only the dot.
        input.getText().delete(0, 1);
        // Text that is only a dot is cleared by the field, so the delete leaves it empty.
        assertEquals("", input.getText().toString());
        // A fresh whole weight is then taken: 2 × ￥50 = ￥100.00.
        input.setText("2");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        weigh.findViewById(R.id.right_tv).performClick();
        waitFor("the weighed price", () -> texts(detail).contains("￥100.00"));
    }

    @Test
    public void aDishACustomerAddedIsWeighedAndConfirmed() throws Exception {
        String phone = "13903000020";
        String ent = TakeOrderTest.companyWithMenu(phone);
        // The base order holds one Fish and one Rice, ￥31.00. The crab is added to the menu only
        // afterwards, so it is not part of this order.
        String orderId = submit(ent, "{\"orderType\":\"0\",\"deskNo\":\"A4\"}");
        String group = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("groupInfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The new crab's dishId comes back in the addDish response.
        String crab = call("order/addDish.action?entId=" + ent + "&dishName=Crab&price=5000&unit=" + enc("斤") + "&weighable=1&dishGroupIdList=" + group)
                .get("dishId").getAsString();
        // the customer adds a crab to the order from the table
        call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc("[{\"dishId\":\"" + crab + "\",\"num\":1}]")
                + "&orderData=" + enc("{\"orderType\":\"0\",\"parentOrderId\":\"" + orderId + "\"}"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        // the row tells of the dish added
        waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), "Crab") != null);
        // The row found by the crab text is the order with the added dish, and its top_lay opens
        // the detail.
        row(list, "Crab").findViewById(R.id.top_lay).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitFor("the added crab", () -> find(detail.getWindow().getDecorView(), "Crab") != null);
        System.out.println("== OrderDetail: " + texts(detail));
        View crabRow = find(detail.getWindow().getDecorView(), "Crab");
        while (crabRow.findViewById(R.id.write_weight) == null) {
            crabRow = (View) crabRow.getParent();
        }
        // Opens the weight dialog for the added crab; a weight of 2 prices it at 2 × ￥50 =
        // ￥100.00.
        crabRow.findViewById(R.id.write_weight).performClick();
        Dialog weigh = ShadowDialog.getLatestDialog();
        ((EditText) weigh.findViewById(R.id.input_et)).setText("2");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        weigh.findViewById(R.id.right_tv).performClick();
        waitFor("the weighed price", () -> texts(detail).contains("￥100.00"));

        // the detail shown again offers the confirmation of the weighed dish
        OrderDetailActivity again = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        // The reloaded detail shows the weighed crab still to be confirmed, and btn_confirm must
        // be both shown and enabled.
        waitFor("the added dish to confirm", () -> texts(again).contains("￥100.00"));
        assertTrue(again.findViewById(R.id.btn_confirm).isShown() && again.findViewById(R.id.btn_confirm).isEnabled());
        again.findViewById(R.id.btn_confirm).performClick();
        // Confirming joins the crab to the order: 31 + 100 = ￥131.00.
        waitFor("the crab on the order", () -> texts(again).toString().contains("合计金额 ￥ 131.00"));
        System.out.println("== OrderDetail: " + texts(again));
    }

    @Test
    public void anUnorderedOrdersPriceIsChangedFromItsRow() throws Exception {
        String phone = "13903000012";
        String ent = TakeOrderTest.companyWithMenu(phone);
        // orderStatus 0 makes an unordered order, listed on the pager's third page, whose row
        // carries btn_change_price.
        String orderId = submit(ent, "{\"orderType\":\"0\",\"orderStatus\":\"0\",\"deskNo\":\"A2\"}");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor("the unordered order", () -> find(list.getWindow().getDecorView(), "￥31.00") != null);
        System.out.println("== OrderList (unordered): " + texts(list));
        // The row is found by its price, ￥31.00 for one Fish and one Rice.
        row(list, "￥31.00").findViewById(R.id.btn_change_price).performClick();
        ChangePriceActivity change = next(list, ChangePriceActivity.class);
        System.out.println("== ChangePrice: " + texts(change));
        // ll_input_price opens the typed-amount input.
        change.findViewById(R.id.ll_input_price).performClick();
        ((EditText) change.findViewById(R.id.tv_input_cash)).setText("25.00");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirms the new amount, after which the success screen follows.
        click(change, "确定");
        ChangePriceSuccessActivity done = next(change, ChangePriceSuccessActivity.class);
        System.out.println("== ChangePriceSuccess: " + texts(done));

        JsonObject order = call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId).getAsJsonObject("orderInfo");
        // The server stores the unpaid amount in fen, so ￥25.00 is 2500.
        assertEquals("2500", order.get("unPayAmount").getAsString());
        // The list is opened anew from the home screen, so it reads the changed price.
        OrderListActivity again = orderList(home);
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor("the new price in the list", () -> texts(again).contains("￥25.00"));
    }

    @Test
    public void aCommonDiscountSetUpFromThePriceChangeIsOffered() throws Exception {
        String phone = "13903000017";
        String ent = TakeOrderTest.companyWithMenu(phone);
        submit(ent, "{\"orderType\":\"0\",\"orderStatus\":\"0\"}");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor("the unordered order", () -> find(list.getWindow().getDecorView(), "￥31.00") != null);
        row(list, "￥31.00").findViewById(R.id.btn_change_price).performClick();
        ChangePriceActivity change = next(list, ChangePriceActivity.class);
        // The price change lists the common discounts once they have loaded; 抹零 among them shows
        // the list is there.
        waitFor("the common discounts", () -> texts(change).contains("抹零"));
        // On this screen tv_ensure opens the common-discount setup.
        change.findViewById(R.id.tv_ensure).performClick();
        SetupCommonDiscountActivity setup = next(change, SetupCommonDiscountActivity.class);
        // custom_distance opens a popup with two number pickers; the left one gives the whole
        // digit and the right one the tenth.
        setup.findViewById(R.id.custom_distance).performClick();
        PopupWindow custom = org.robolectric.Shadows.shadowOf(setup.getApplication()).getLatestPopupWindow();
        ((android.widget.NumberPicker) custom.getContentView().findViewById(R.id.left_distance_np)).setValue(8);
        ((android.widget.NumberPicker) custom.getContentView().findViewById(R.id.right_distance_np)).setValue(8);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        custom.getContentView().findViewById(R.id.sure_btn).performClick();
        // 8 on the left picker and 8 on the right give a discount whose text starts with 8.8.
        waitFor("the discount in the list", () -> texts(setup).stream().anyMatch(t -> t.startsWith("8.8")));
        System.out.println("== SetupCommonDiscount: " + texts(setup));
        // Going back finishes the setup with a result. Robolectric does not deliver it by itself,
        // so the next line hands the setup's result code and intent to the price-change screen.
        setup.onBackPressed();
        org.robolectric.Shadows.shadowOf(change).receiveResult(setup.getIntent(), org.robolectric.Shadows.shadowOf(setup).getResultCode(),
                org.robolectric.Shadows.shadowOf(setup).getResultIntent());
        // The price change then offers the new discount as 8.8折.
        waitFor("the discount offered on the price change", () -> texts(change).contains("8.8折"));
    }

    @Test
    public void aWaitingOrderIsConfirmedFromItsRow() throws Exception {
        String phone = "13903000013";
        String ent = TakeOrderTest.companyWithMenu(phone);
        // orderStatus 1 makes a waiting order, listed on the first page with a seat button.
        String orderId = submit(ent, "{\"orderType\":\"0\",\"orderStatus\":\"1\"}");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        waitFor("the waiting order", () -> find(list.getWindow().getDecorView(), "Fish Rice") != null);
        System.out.println("== OrderList (waiting): " + texts(list));
        // seat_btn confirms the waiting order from its row.
        row(list, "Fish Rice").findViewById(R.id.seat_btn).performClick();
        // Each poll moves the pager to the served page and looks for the 就餐中 label, since the
        // order moves there once it is confirmed.
        waitFor("the confirmed order among those served", () -> {
            ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
            return texts(list).contains("就餐中");
        });
        // The confirmed order's stored status code is "2".
        assertEquals("2", call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .getAsJsonObject("orderInfo").get("orderStatus").getAsString());
    }

    @Test
    public void seatingWithTheChosenSeatTypesFieldEmptyIsRefused() throws Exception {
        String phone = "13903000441";
        String ent = TakeOrderTest.companyWithMenu(phone);
        String orderId = submit(ent, "{\"orderType\":\"0\",\"orderStatus\":\"1\",\"deskNo\":\"A1\"}");
        AppTestSupport.logInAsBoss(phone);
        // The seating screen gets a hand-made OrderInfo holding only the id, status 1 and an empty
        // phone, plus a "from" extra of OrderFragment.
        OrderInfo order = new OrderInfo();
        order.setOrderId(orderId);
        order.setOrderStatus(1);
        order.setUserPhone("");
        ChosenCouponsDoneActivity seat = Robolectric.buildActivity(ChosenCouponsDoneActivity.class, new Intent(AppTestSupport.context(),
                ChosenCouponsDoneActivity.class).putExtra("from", "OrderFragment").putExtra("orderInfo", order)).setup().get();
        ((EditText) seat.findViewById(R.id.dating_desk_name)).setText("A8");
        // A desk name goes into dating_desk_name, but the second radio button is chosen, whose own
        // field stays empty. Confirming must then be refused with the 请填写桌位号 toast.
        seat.findViewById(R.id.radio_btn2).performClick();
        seat.findViewById(R.id.confirm_check_coupons).performClick();
        assertEquals("请填写桌位号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Lets pending work finish; the server must still hold desk A1, so no change was stored.
        AppTestSupport.settle();
        assertEquals("A1", call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .getAsJsonObject("orderInfo").get("deskNo").getAsString());
    }

    @Test
    public void aShopOrderIsSentFromItsDetail() throws Exception {
        String phone = "13903000016";
        String ent = TakeOrderTest.companyWithMenu(phone);
        // Sets the company's productVersionId to 2. After that the order entry opens
        // OrderListOfShopActivity instead of OrderListActivity.
        AppTestSupport.get("_standin/company?phone=" + phone + "&productVersionId=2");
        // orderType 1 with status 2 and delivery details makes a shop order that is ready to send.
        String orderId = submit(ent, "{\"orderType\":\"1\",\"orderStatus\":\"2\"}", "&deliveryInfo="
                + enc("{\"name\":\"李雷\",\"phone\":\"13700002222\",\"address\":\"长江路1号\",\"deliveryMethod\":1,\"deliveryChannel\":2}"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        waitFor("the order entry", () -> find(home.getWindow().getDecorView(), "订单") != null);
        click(home, "订单");
        OrderListOfShopActivity list = next(home, OrderListOfShopActivity.class);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        // On the pager's second page the order waits to be sent.
        waitFor("the order to send", () -> find(list.getWindow().getDecorView(), "Fish Rice") != null);
        System.out.println("== OrderListOfShop: " + texts(list));
        row(list, "Fish Rice").findViewById(R.id.top_lay).performClick();
        ShopOrderDetailActivity detail = next(list, ShopOrderDetailActivity.class);
        waitFor("the shop order detail", () -> texts(detail).contains("已接单"));
        System.out.println("== ShopOrderDetail: " + texts(detail));
        // btn_send_goods sends the order: the detail must show 配送中, a 发货成功 toast must follow, and
        // the stored status must become "5".
        detail.findViewById(R.id.btn_send_goods).performClick();
        waitFor("the order on its way", () -> texts(detail).contains("配送中"));
        assertEquals("发货成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("5", call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .getAsJsonObject("orderInfo").get("orderStatus").getAsString());
    }

    @Test
    public void theRiderOfAShopOrderIsCalledFromItsDetail() throws Exception {
        String phone = "13900323004";
        String ent = TakeOrderTest.companyWithMenu(phone);
        AppTestSupport.get("_standin/company?phone=" + phone + "&productVersionId=2");
        // Status 5, with a rider name and rider phone in the delivery details.
        String orderId = submit(ent, "{\"orderType\":\"1\",\"orderStatus\":\"5\"}", "&deliveryInfo="
                + enc("{\"name\":\"李雷\",\"phone\":\"13700002222\",\"address\":\"长江路1号\",\"deliveryMethod\":1,"
                + "\"deliveryChannel\":1,\"rider\":\"王五\",\"riderPhone\":\"13700009876\"}"));
        AppTestSupport.logInAsBoss(phone);
        // Opens the shop detail directly through its newIntent factory.
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                ShopOrderDetailActivity.newIntent(orderId, "0")).setup().get();
        // The rider row is waited for until it becomes visible after the detail loads.
        waitFor("the rider", () -> detail.findViewById(R.id.ll_rider).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_rider).performClick();
        // Tapping the rider row must start an ACTION_DIAL intent whose data is the rider's number
        // as a tel: URI.
        Intent dial = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(String.valueOf(dial), dial != null && Intent.ACTION_DIAL.equals(dial.getAction())
                && "tel:13700009876".equals(dial.getDataString()));
    }

    @Test
    public void theCancelReasonsOfAShopOrderCloseTheLoadingDialog() throws Exception {
        String phone = "13900323003";
        String ent = TakeOrderTest.companyWithMenu(phone);
        AppTestSupport.get("_standin/company?phone=" + phone + "&productVersionId=2");
        // A shop order in status 1, whose detail shows cancel_order_tv.
        String orderId = submit(ent, "{\"orderType\":\"1\",\"orderStatus\":\"1\"}", "&deliveryInfo="
                + enc("{\"name\":\"李雷\",\"phone\":\"13700002222\",\"address\":\"长江路1号\",\"deliveryMethod\":1,\"deliveryChannel\":2}"));
        AppTestSupport.logInAsBoss(phone);
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                ShopOrderDetailActivity.newIntent(orderId, "0")).setup().get();
        waitFor("the shop order detail", () -> detail.findViewById(R.id.cancel_order_tv).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.cancel_order_tv).performClick();
        // Once the cancel dialog is up, none of the dialogs shown so far may be a loading dialog
        // that is still showing.
        AppTestSupport.shownDialog(CancelOrderDialog.class);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog still shows", shown instanceof BaseWaittingDialog && shown.isShowing());
        }
    }

    @Test
    public void theForcedRemarkSettingOpensFromTheShopScreenAndIsKept() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13903000014");
        // more_img on the home screen opens the about-me screen, where order_forced_remark_rlay
        // opens the forced-remark setting.
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = next(home, AboutMeActivity.class);
        me.findViewById(R.id.order_forced_remark_rlay).performClick();
        OrderRemarkSettingActivity setting = next(me, OrderRemarkSettingActivity.class);
        ((EditText) setting.findViewById(R.id.et_remark_hint)).setText("请注明忌口");
        // Clicking the forced-remark row saves the setting together with the typed hint, and the
        // 设置成功 toast marks the save.
        setting.findViewById(R.id.rl_order_forced_remark).performClick();
        waitFor("the setting saved", () -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Reopening the setting reads it back: the checkbox must be checked and the hint kept.
        me.findViewById(R.id.order_forced_remark_rlay).performClick();
        OrderRemarkSettingActivity again = next(me, OrderRemarkSettingActivity.class);
        waitFor("the setting read back", () -> ((android.widget.CheckBox) again.findViewById(R.id.cb_order_forced_remark)).isChecked());
        assertEquals("请注明忌口", ((EditText) again.findViewById(R.id.et_remark_hint)).getText().toString());
    }

    /**
     * The order number is what the history lists and the search matches on; it differs from the
     * order id and is read from the server.
     */
    private static String orderNo(String ent, String orderId) throws Exception {
        return call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .getAsJsonObject("orderInfo").get("orderNo").getAsString();
    }
}
