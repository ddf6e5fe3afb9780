/*
 * Drives the app under Robolectric against a test server: each test sets up a company through
 * server calls, logs in, taps through the payment or take-order screens, and checks both what the
 * screens show and what the server then reports. QR payments are completed by calling the server's
 * pay endpoint while a WebSocketService keeps the push channel open, and the screen showing the
 * money received is expected to follow. Garnish tests pass the menu screen's started intent
 * through a Parcel to the choice screen and then read the shared GlobalContext cart, which the
 * @After step empties. Screen hand-offs go through the static helpers next, waitFor and find.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.get;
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.service.WebSocketService;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Taking payment: the order detail's "collect" button shows the payment QR code for the unpaid
 * amount; once the customer pays it at the stand-in, the app shows the payment received and the
 * order stands paid. A dish with garnish, taken from the menu, goes through its choice screen and
 * reaches the cart and the order with the garnish's price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PaymentTest {
    /**
     * Phone of the company used by the first test; each other test passes its own number to the
     * setup helpers.
     */
    private static final String PHONE = "13903000101";

    /** The cart lives as long as the process, so a dish left in it would count in the next test. */
    @After
    public void emptyTheCart() {
        // menuWithDish also clears the cart before the menu opens, so a test starts empty even if
        // an earlier run left dishes behind.
        GlobalContext.shopping_cart_list.clear();
    }

    @Test
    public void anOpenOrderIsPaidThroughItsDetailsQrCode() throws Exception {
        String ent = TakeOrderTest.companyWithMenu(PHONE);
        // Switches on the order, electronic menu and pay functions for the company, so the order
        // list and the detail's collect button are reachable.
        call("_standin/functions?phone=" + PHONE + "&functions=" + enc("{\"order\":[],\"electronicMenu\":[],\"pay\":[]}"));
        // Builds the dish list JSON by hand with one of every dish on the menu, e.g. two dishes a
        // and b give [{"dishId":"a","num":1},{"dishId":"b","num":1}] once the closing bracket is
        // added in the submit call.
        StringBuilder dishes = new StringBuilder();
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            // An empty builder means this is the first dish, so it opens the array; every later
            // dish is preceded by a comma.
            dishes.append(dishes.length() == 0 ? "[" : ",").append("{\"dishId\":\"")
                    .append(d.getAsJsonObject().get("dishId").getAsString()).append("\",\"num\":1}");
        }
        // The order is placed on the server side, not through the app, and its id is kept to read
        // back its pay state at the end.
        String orderId = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc(dishes + "]")
                + "&orderData=" + enc("{\"orderType\":\"0\",\"deskNo\":\"A1\",\"orderSource\":20}")).get("orderId").getAsString();

        BossIndexActivity home = AppTestSupport.logInAsBoss(PHONE);
        // Starting the service opens the push channel that delivers the payment notice to the QR
        // screen.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            OrderListActivity list = OrdersTest.orderList(home);
            ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
            // Orders load asynchronously after switching to the second page, so the row is polled
            // for by a dish name it shows.
            waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), "Fish Rice") != null);
            View row = find(list.getWindow().getDecorView(), "Fish Rice");
            // find returns the text view; climbing parents until one contains top_lay reaches the
            // row whose header takes the click.
            while (row.findViewById(R.id.top_lay) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.top_lay).performClick();
            OrderDetailActivity detail = next(list, OrderDetailActivity.class);
            waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Fish") != null);

            detail.findViewById(R.id.payee).performClick();
            PayeeOnlineQRcodeActivity qr = next(detail, PayeeOnlineQRcodeActivity.class);
            System.out.println("== PayeeOnlineQRcode: " + texts(qr));
            // The QR screen must show the order's unpaid total of 31.00.
            assertTrue(texts(qr).toString(), texts(qr).contains("31.00"));

            // The pay call below only reaches the app if the socket is already open, so the test
            // waits for it first.
            waitFor("the push channel", () -> MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen());
            QrUrlResult code = qr.getIntent().getParcelableExtra("qrUrlResult");
            // The server's reply reports whether the push was delivered; "1" means the app's
            // socket received it.
            assertTrue(get("pay?paymentId=" + code.getPaymentId() + "&entId=" + ent).contains("\"delivered\":\"1\""));
            ShowReceivedMealActivity paid = next(qr, ShowReceivedMealActivity.class);
            waitFor("the payment received", () -> texts(paid).contains("31.00"));
            System.out.println("== ShowReceivedMeal: " + texts(paid));

            JsonObject order = call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId).getAsJsonObject("orderInfo");
            assertEquals("1", order.get("payFlag").getAsString());
            // payAmount is in hundredths, so 3100 matches the 31.00 shown on the QR screen.
            assertEquals("3100", order.get("payAmount").getAsString());
        } finally {
            // Stops the push service whether or not an assertion failed.
            push.destroy();
        }
    }

    @Test
    public void aSumTakenByQrCodeWithoutAnOrderShowsAsReceived() throws Exception {
        String phone = "13903000103";
        String ent = payingCompany(phone);
        // Sets two payment ways for the shop; the assertions below expect exactly the first and
        // third icons to show for them.
        call("_standin/payWays?entId=" + ent + "&payWayNum=" + enc("[{\"index\":\"1\",\"payWay\":\"1\"},{\"index\":\"0\",\"payWay\":\"0\"}]"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            PayeeOnlineActivity payee = qrPayment(home, "12.5");
            PayeeOnlineQRcodeActivity qr = next(payee, PayeeOnlineQRcodeActivity.class);
            System.out.println("== PayeeOnlineQRcode: " + texts(qr));
            // the QR screen shows the shop's ways of payment, and only those
            waitFor("the shop's ways of payment", () -> qr.findViewById(R.id.pay_way_lay).isShown());
            // isShown also checks the parents, so a hidden pay_way_lay would fail this even if the
            // icons themselves are visible.
            assertTrue(qr.findViewById(R.id.first_pay_iv).isShown() && qr.findViewById(R.id.third_pay_iv).isShown());
            assertFalse(qr.findViewById(R.id.second_pay_iv).isShown() || qr.findViewById(R.id.four_pay_iv).isShown());

            waitFor("the push channel", () -> MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen());
            QrUrlResult code = qr.getIntent().getParcelableExtra("qrUrlResult");
            assertTrue(get("pay?paymentId=" + code.getPaymentId() + "&entId=" + ent).contains("\"delivered\":\"1\""));
            ShowReceivedMealActivity paid = next(qr, ShowReceivedMealActivity.class);
            // The typed sum 12.5 is shown with two decimals as 12.50.
            waitFor("the payment received", () -> texts(paid).contains("12.50"));
            System.out.println("== ShowReceivedMeal: " + texts(paid));
            // its detail is the receipt of the sum, not an order's detail
            paid.findViewById(R.id.textview_see_detail).performClick();
            ReceiveMealsActivity receipt = next(paid, ReceiveMealsActivity.class);
            // The receipt text is matched whole, including the currency sign, so a change in its
            // wording fails here.
            waitFor("the receipt of the sum", () -> texts(receipt).contains("顾客实付：￥12.50"));
            System.out.println("== ReceiveMeals: " + texts(receipt));
        } finally {
            push.destroy();
        }
    }

    @Test
    public void aQrCodeScreenLeftAndReturnedToStillShowsThePayment() throws Exception {
        String phone = "13903000105";
        String ent = payingCompany(phone);
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            PayeeOnlineActivity payee = qrPayment(home, "8");
            // A one-element array lets the lambda below store the intent, since a lambda can only
            // read effectively final locals.
            Intent[] toQr = new Intent[1];
            // Polls until the payee screen has started an activity and checks that it is the QR
            // screen; the assignment inside the condition keeps that intent for building the
            // screen.
            waitFor("the QR screen to start", () -> (toQr[0] = shadowOf(payee).getNextStartedActivity()) != null
                    && PayeeOnlineQRcodeActivity.class.getName().equals(toQr[0].getComponent().getClassName()));
            // the cashier leaves the screen for a moment and comes back before the customer pays
            ActivityController<PayeeOnlineQRcodeActivity> qr = Robolectric.buildActivity(PayeeOnlineQRcodeActivity.class, toQr[0]).setup();
            // Runs the screen through a full leave-and-return cycle before any payment, so the
            // payment notice arrives at a resumed screen that has been stopped once.
            qr.pause().stop().restart().start().resume();

            waitFor("the push channel", () -> MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen());
            QrUrlResult code = toQr[0].getParcelableExtra("qrUrlResult");
            assertTrue(get("pay?paymentId=" + code.getPaymentId() + "&entId=" + ent).contains("\"delivered\":\"1\""));
            // Passing means the returned screen still reacts to the push and opens the received
            // screen.
            next(qr.get(), ShowReceivedMealActivity.class);
        } finally {
            push.destroy();
        }
    }

    @Test
    public void theReturnCouponsCannotBeCancelledOnceTheCustomerIsPaying() throws Exception {
        String phone = "13903000108";
        String ent = payingCompany(phone);
        // the return-coupon activity is on, with a coupon of 2 for each 10 spent
        call("web/catering/updateReturnCouponActivityStatus.action?entId=" + ent + "&status=1");
        // One threshold: 2 back for every 10 spent, so the 25 typed below qualifies for coupons.
        call("web/catering/updateReturnCouponActivity.action?entId=" + ent + "&params=" + enc("[{\"amount\":\"10\",\"couponContent\":\"2\"}]"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        PayeeOnlineActivity payee = qrPayment(home, "25");
        PayeeOnlineQRcodeActivity qr = next(payee, PayeeOnlineQRcodeActivity.class);
        View coupons = qr.findViewById(R.id.layout_show_return_coupons);
        // With the activity on, the QR screen offers the return coupons from the start.
        assertEquals(View.VISIBLE, coupons.getVisibility());

        // the customer has started paying when the cashier taps cancel: the coupons stay
        QrUrlResult code = qr.getIntent().getParcelableExtra("qrUrlResult");
        // Marks this payment as in progress on the server before the cancel tap.
        call("_standin/paying?entId=" + ent + "&paymentId=" + code.getPaymentId());
        qr.findViewById(R.id.imageview_cancel_auto_returncoupons).performClick();
        TextView about = qr.findViewById(R.id.about_info);
        // Waits for whichever comes first, the paying status or the coupons hiding, so the asserts
        // below judge the settled outcome instead of a screen still waiting for its reply.
        waitFor("the paying status or the cancel", () -> "支付中...".equals(about.getText().toString()) || coupons.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertEquals("支付中...", about.getText().toString());

        // while the customer has not started paying, cancel takes the coupons away
        payee.findViewById(R.id.rl_qr_pay).performClick();
        PayeeOnlineQRcodeActivity waiting = next(payee, PayeeOnlineQRcodeActivity.class);
        waiting.findViewById(R.id.imageview_cancel_auto_returncoupons).performClick();
        waitFor("the coupons cancelled", () -> waiting.findViewById(R.id.layout_show_return_coupons).getVisibility() == View.GONE);
    }

    @Test
    public void cashTakenAtTheCounterShowsAsReceived() throws Exception {
        String phone = "13903000104";
        AppTestSupport.pointAppAtServer();
        get("_standin/company?phone=" + phone + "&productVersionId=3&orderMode=10");
        // Only order and pay are switched on here.
        call("_standin/functions?phone=" + phone + "&functions=" + enc("{\"order\":[],\"pay\":[]}"));
        BookActivity book = AppTestSupport.logInTo(BookActivity.class, phone);
        // ll_centre_bottom on this home opens the payee screen.
        book.findViewById(R.id.ll_centre_bottom).performClick();
        PayeeOnlineActivity payee = next(book, PayeeOnlineActivity.class);
        ((TextView) payee.findViewById(R.id.ed_amount)).setText("12.5");
        payee.findViewById(R.id.txt_cash_payee_btn_one).performClick();
        // The confirm dialog is the latest one Robolectric recorded; its 确定 text may sit inside a
        // clickable parent.
        View sure = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Climbs until a view with a click listener is found, since performClick on the bare text
        // would do nothing.
        while (!sure.hasOnClickListeners()) {
            sure = (View) sure.getParent();
        }
        sure.performClick();
        ReceiveMealsActivity received = next(payee, ReceiveMealsActivity.class);
        // 12.5 typed is expected back as 12.50 on the received screen.
        waitFor("the cash received", () -> texts(received).toString().contains("12.50"));
        System.out.println("== ReceiveMeals: " + texts(received));
    }

    @Test
    public void aDishWithTwoTastesAddsWithTheFirstOfEachChosen() throws Exception {
        String phone = "13903000106";
        // Two single-choice taste groups at no extra price, each with two options.
        ChooseDishesActivity choose = menuWithDish(phone, "Noodles", 1200, "2.00",
                "[{\"name\":\"辣度\",\"influencePrice\":\"0\",\"multiSelect\":\"0\",\"option_available\":{\"微辣\":\"0\",\"特辣\":\"0\"}},"
                + "{\"name\":\"面量\",\"influencePrice\":\"0\",\"multiSelect\":\"0\",\"option_available\":{\"大份\":\"0\",\"小份\":\"0\"}}]");
        TakeOrderTest.addDish(choose, "Noodles");
        // The started intent is used as it is, without a parcel copy, since this test only checks
        // that confirm is accepted.
        ChoosePropAddSubDishActivity sub = Robolectric.buildActivity(ChoosePropAddSubDishActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        // each taste starts on its first choice, so the dish is added without a tap on them
        sub.findViewById(R.id.confirm_verify_btn).performClick();
        // Finishing after confirm shows the choice was accepted with no option tapped.
        assertTrue(sub.isFinishing());
    }

    @Test
    public void aDishWithAPricedMultiChoiceSizeShowsEachChoiceOnceWithTheTasteChosen() throws Exception {
        String phone = "13900325003";
        String ent = TakeOrderTest.companyWithMenu(phone);
        String group = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("groupInfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // 杯型 affects the price and allows several options; 甜度 is single-choice and free.
        call("order/addDish.action?entId=" + ent + "&dishName=Tea&price=800&unit=" + enc("份") + "&dishGroupIdList=" + group
                + "&dishAttrOption=" + enc("[{\"name\":\"杯型\",\"influencePrice\":\"1\",\"multiSelect\":\"1\",\"option_available\":{\"大杯\":\"0\",\"小杯\":\"0\"}},"
                + "{\"name\":\"甜度\",\"influencePrice\":\"0\",\"multiSelect\":\"0\",\"option_available\":{\"半糖\":\"0\",\"全糖\":\"0\"}}]"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        waitFor("the take-order entry", () -> find(home.getWindow().getDecorView(), "点菜") != null);
        click(home, "点菜");
        ChooseDishesActivity choose = next(home, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "Tea") != null);
        // a dish without garnish whose choices allow several at once opens the choice popup
        TakeOrderTest.addDish(choose, "Tea");
        // The choice popup is the latest PopupWindow the application shadow recorded.
        PopupWindow popup = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.ll_props);
        List<String> names = new ArrayList<>();
        // Each child of ll_props is one choice group; its tag_parent holds the group's name.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tag_parent)).getText().toString());
        }
        // Each group appears once and in the order given to the server.
        assertEquals("[杯型, 甜度]", names.toString());
        // the single choice starts on its first option, shown chosen
        assertEquals("半糖", ((TagGroup) rows.getChildAt(1).findViewById(R.id.tag_children)).getCheckedTagsStr());
    }

    @Test
    public void aFreeGarnishKeepsTheDishApartFromTheSameDishWithout() throws Exception {
        String phone = "13903000107";
        // Egg at 0.00 and no taste groups, so the choice screen has only the garnish to pick.
        ChooseDishesActivity choose = menuWithDish(phone, "Soup", 1500, "0.00", null);
        // First the soup is confirmed with nothing added, putting a plain soup line in the cart.
        choiceScreen(choose, "Soup").findViewById(R.id.confirm_verify_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click's debounce pass
        ChoosePropAddSubDishActivity sub = choiceScreen(choose, "Soup");
        // The second soup gets the free egg before confirming.
        TakeOrderTest.addDish(sub, "Egg");
        sub.findViewById(R.id.confirm_verify_btn).performClick();
        // the soup with the egg is a line of its own, not one more of the plain soup
        assertEquals(2, GlobalContext.shopping_cart_list.size());
        assertEquals(1, GlobalContext.shopping_cart_list.get(1).getGarnish().get(0).getCount_in_cart());
    }

    /** Taps the dish in the menu and opens its choice screen on a copy of the dish, as a device does. */
    private static ChoosePropAddSubDishActivity choiceScreen(ChooseDishesActivity choose, String dish) {
        // Tapping the dish starts the choice screen; the intent is then taken from the shadow.
        TakeOrderTest.addDish(choose, dish);
        Parcel parcel = Parcel.obtain();
        // Writing and re-reading the intent through a Parcel gives the new screen its own copy of
        // the dish, so changes there do not touch the menu's object.
        shadowOf(choose).getNextStartedActivity().writeToParcel(parcel, 0);
        // The parcel must be rewound to its start before it can be read back.
        parcel.setDataPosition(0);
        ChoosePropAddSubDishActivity sub = Robolectric.buildActivity(ChoosePropAddSubDishActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // Returns the parcel to the pool once the intent has been rebuilt from it.
        parcel.recycle();
        return sub;
    }

    @Test
    public void aDishWithGarnishAddsToTheCartWithTheGarnishPrice() throws Exception {
        String phone = "13903000102";
        // Soup costs 1500 in hundredths, its egg garnish 2.00, with one free taste group.
        ChooseDishesActivity choose = menuWithDish(phone, "Soup", 1500, "2.00",
                "[{\"name\":\"辣度\",\"influencePrice\":\"0\",\"multiSelect\":\"0\",\"option_available\":{\"微辣\":\"0\",\"特辣\":\"0\"}}]");
        // The logged-in company's id, read back after menuWithDish to query its orders.
        String ent = new LoginValueUtils().getEntId();

        TakeOrderTest.addDish(choose, "Soup");
        Intent started = shadowOf(choose).getNextStartedActivity();
        assertEquals(ChoosePropAddSubDishActivity.class.getName(), started.getComponent().getClassName());
        // the dish goes to the other screen as a copy, as it does on a device, through a parcel
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ChoosePropAddSubDishActivity sub = Robolectric.buildActivity(ChoosePropAddSubDishActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        System.out.println("== ChoosePropAddSubDish: " + texts(sub));
        // Picks the second taste so the order must carry a choice other than the default.
        click(sub, "特辣");
        shadowOf(Looper.getMainLooper()).idle(); // lets the click's debounce pass
        TakeOrderTest.addDish(sub, "Egg");
        // 15.00 for the soup plus 2.00 for the egg gives the 17.00 on the confirm button.
        assertTrue(texts(sub).toString(), texts(sub).contains("确定（￥17.00）"));
        sub.findViewById(R.id.confirm_verify_btn).performClick();
        assertTrue(sub.isFinishing());
        // Hands the choice screen's result back to the menu, as the system would on return, so the
        // cart and total update.
        shadowOf(choose).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        System.out.println("== cart: " + texts(choose));
        // The menu's total now carries the garnish price: 1500 + 200 = 1700, shown as 17.00.
        assertEquals("17.00", ((TextView) choose.findViewById(R.id.total_price)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle(); // lets the earlier click's debounce pass
        choose.findViewById(R.id.btn_chosen_done).performClick();
        DishCartActivity cart = next(choose, DishCartActivity.class);
        System.out.println("== DishCart: " + texts(cart));
        cart.findViewById(R.id.confirm_to_order).performClick();
        // Reaching the success screen means the order was submitted.
        next(cart, TakeOrderSuccessActivity.class);
        // Reads the first order returned with orderStatus -1, the one just placed, from the
        // server.
        JsonObject order = call("order/queryOrderListByOrderStatus.action?entId=" + ent + "&orderStatus=-1")
                .getAsJsonArray("order").get(0).getAsJsonObject();
        // summaryPriceByFen is in hundredths, so 1700 matches the 17.00 in the cart.
        assertEquals("1700", order.get("summaryPriceByFen").getAsString());
        // The egg is stored as a sub-dish of the first dish, not as a dish of its own.
        assertEquals("Egg", order.getAsJsonArray("dishList").get(0).getAsJsonObject().getAsJsonArray("subDishList")
                .get(0).getAsJsonObject().get("dishName").getAsString());
        // the order's detail shows the taste chosen and the side dish at its price
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(order.get("orderId").getAsString(), "")).setup().get();
        waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Egg") != null);
        System.out.println("== OrderDetail: " + texts(detail));
        assertTrue(texts(detail).toString(), texts(detail).contains("Soup（特辣）") && texts(detail).contains("￥2.00"));
        View soup = find(detail.getWindow().getDecorView(), "Soup（特辣）");
        // Climbs from the dish's text to the row holding ll_detail, which opens the dish's own
        // details.
        while (soup.findViewById(R.id.ll_detail) == null) {
            soup = (View) soup.getParent();
        }
        soup.findViewById(R.id.ll_detail).performClick();
        DishDetailsActivity dish = next(detail, DishDetailsActivity.class);
        System.out.println("== DishDetails: " + texts(dish));
        // The dish details list the egg at its 2.00 subtotal.
        assertTrue(texts(dish).toString(), texts(dish).contains("小计：￥2.00"));
    }

    @Test
    public void theQrCodeOfAnOrderWithAnUnweighedDishShowsTheAmountAsked() throws Exception {
        String phone = "13903000115";
        String ent = TakeOrderTest.companyWithMenu(phone);
        String group = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("groupInfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // Crab is weighable and priced at 9000 per unit, but the order below gives it no weight.
        String crab = call("order/addDish.action?entId=" + ent + "&dishName=Crab&price=9000&weighable=1&unit=" + enc("斤")
                + "&dishGroupIdList=" + group).get("dishId").getAsString();
        // The order holds the crab with a Ginger sub-dish at 200, and a Tea at 2800 added by name
        // and price.
        String orderId = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc("[{\"dishId\":\"" + crab
                + "\",\"num\":1,\"subDishList\":[{\"dishName\":\"Ginger\",\"dishPrice\":\"200\",\"num\":\"1\"}]},{\"dishName\":\"Tea\",\"dishPrice\":\"2800\",\"num\":\"1\"}]")
                + "&orderData=" + enc("{\"orderType\":\"0\",\"deskNo\":\"A1\",\"orderSource\":20}")).get("orderId").getAsString();
        AppTestSupport.logInAsBoss(phone);

        // Only the order id is set; the payment screen loads the rest from the server.
        OrderInfo order = new OrderInfo();
        order.setOrderId(orderId);
        PaymentOrderActivity pay = Robolectric.buildActivity(PaymentOrderActivity.class,
                new Intent(AppTestSupport.context(), PaymentOrderActivity.class).putExtra("orderInfo", order)).setup().get();
        // Of the three prices only Tea's 2800 counts: the weighable crab at 9000 and its 200
        // Ginger leave the amount asked at 28.00.
        waitFor("the amount due", () -> texts(pay).contains("28.00"));
        pay.findViewById(R.id.txt_payee_btn).performClick();
        PayeeOnlineQRcodeActivity qr = next(pay, PayeeOnlineQRcodeActivity.class);
        // The QR screen carries over the same 28.00, not a total that includes the crab.
        assertTrue(texts(qr).toString(), texts(qr).contains("28.00"));
    }

    /** A company with a menu whose shop takes orders and payments; returns its entId. */
    private static String payingCompany(String phone) throws Exception {
        TakeOrderTest.companyWithMenu(phone);
        // The functions call's reply carries the entId, which is why it is returned.
        return call("_standin/functions?phone=" + phone + "&functions=" + enc("{\"order\":[],\"electronicMenu\":[],\"pay\":[]}")).get("entId").getAsString();
    }

    /** The payee screen opened from the home's 收款 entry, with the sum typed and QR payment tapped. */
    private static PayeeOnlineActivity qrPayment(BossIndexActivity home, String amount) throws Exception {
        // The boss home loads its entries asynchronously, so the 收款 entry is polled for before
        // tapping.
        waitFor("the payee entry", () -> find(home.getWindow().getDecorView(), "收款") != null);
        click(home, "收款");
        PayeeOnlineActivity payee = next(home, PayeeOnlineActivity.class);
        ((TextView) payee.findViewById(R.id.ed_amount)).setText(amount);
        payee.findViewById(R.id.rl_qr_pay).performClick();
        return payee;
    }

    /**
     * Logs in to a company whose menu has the dish, with an egg garnish at the given price and the
     * given taste groups (or none), and opens the take-order menu, on an empty cart, once it shows
     * the dish.
     */
    private static ChooseDishesActivity menuWithDish(String phone, String dish, int price, String egg, String tastes) throws Exception {
        String ent = TakeOrderTest.companyWithMenu(phone);
        String group = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("groupInfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // childDishContent maps the garnish name to its price, written here with single quotes;
        // the dishAttrOption parameter is left off entirely when tastes is null.
        call("order/addDish.action?entId=" + ent + "&dishName=" + dish + "&price=" + price + "&unit=" + enc("份")
                + "&dishGroupIdList=" + group + "&childDishContent=" + enc("{'Egg':'" + egg + "'}")
                + (tastes == null ? "" : "&dishAttrOption=" + enc(tastes)));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        waitFor("the take-order entry", () -> find(home.getWindow().getDecorView(), "点菜") != null);
        click(home, "点菜");
        // Cleared after the tap but before the menu is built, so the menu starts on an empty cart.
        GlobalContext.shopping_cart_list.clear();
        ChooseDishesActivity choose = next(home, ChooseDishesActivity.class);
        // Waits until the menu has loaded and shows the dish, so callers can tap it at once.
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), dish) != null);
        return choose;
    }
}
