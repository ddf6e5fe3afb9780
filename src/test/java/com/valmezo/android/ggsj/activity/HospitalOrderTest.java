/*
 * Drives the hospital order screens under Robolectric against the back end. Orders are placed or
 * paid through direct back-end calls. The history, search, detail and list activities are then
 * built, and their shown text is polled with waitFor until the expected rows appear. Each test
 * logs in with its own boss phone, so one test's orders stay out of another test's lists. The
 * detail checks scroll the RecyclerView first and then wait, because only rows near the scroll
 * position get bound.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.HospitalOrderLiFragment;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Job 16: a ward's meal order held by the back end (patient, bed, dishes) shows in the hospital
 * order history with the patient, bed, meal total and dishes, and opens the hospital order detail with its dishes.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalOrderTest {

    /** A ward's meal order of the dishes given for the patient, as the ward's device submits it; its order number. */
    private static String submit(String patientName, String dishes) throws Exception {
        // The patient block goes in as deliveryInfo. Its addressDetail is the ward and bed that
        // the history row later shows after the phone.
        String patient = "{\"name\":\"" + patientName + "\",\"phone\":\"13700001111\",\"sex\":\"0\",\"addressDetail\":\"内科3病区12床\"}";
        // Both JSON bodies are percent-encoded as GBK bytes, not UTF-8, so the Chinese names reach
        // the back end in that charset. orderMode=10 and the orderData match the order placed in
        // the second test.
        String answer = AppTestSupport.get("order/submitOrderByEnt.action?entId=" + new LoginValueUtils().getEntId() + "&orderMode=10"
                + "&dishList=" + URLEncoder.encode(dishes, "GBK") + "&deliveryInfo=" + URLEncoder.encode(patient, "GBK")
                + "&orderData=" + URLEncoder.encode("{\"orderSource\":20,\"orderType\":\"0\"}", "GBK"));
        // The greedy leading .* makes the last orderNo in the answer win. If the answer has no
        // orderNo, nothing matches and replaceAll returns the whole answer unchanged.
        return answer.replaceAll("(?s).*\"orderNo\":\"([0-9]+)\".*", "$1");
    }

    @Test
    public void aSearchedOrderIsDeliveredFromItsDetail() throws Exception {
        AppTestSupport.logInAsBoss("13916000002");
        // Two orders for different patients under one boss, so the search can be shown to leave
        // the first one out.
        submit("王芳", "[{\"dishName\":\"小米粥\",\"dishPrice\":\"300\",\"num\":\"1\"}]");
        String orderNo = submit("李娜", "[{\"dishName\":\"蒸蛋\",\"dishPrice\":\"500\",\"num\":\"1\"}]");
        // In the nested query, the lazy .*? picks the first orderId written directly before this
        // order's orderNo. It therefore relies on the list putting orderId just ahead of orderNo,
        // and the offline payment then uses that id.
        String ent = new LoginValueUtils().getEntId();
        // the patient paid in cash at the counter
        AppTestSupport.get("order/bookOrderOfflinePay.action?entId=" + ent + "&orderId="
                + AppTestSupport.get("order/queryOrderListByOperator.action?entId=" + ent + "&orderMode=30")
                .replaceAll("(?s).*?\"orderId\":\"([0-9]+)\",\"orderNo\":\"" + orderNo + "\".*", "$1"));

        // setup() runs the whole create, start and resume cycle, so the history starts loading at
        // once. The poll waits for the second order's dish line, which appears only after the list
        // answer arrives.
        HospitalOrderHistoryActivity history = Robolectric.buildActivity(HospitalOrderHistoryActivity.class,
                new Intent(AppTestSupport.context(), HospitalOrderHistoryActivity.class)).setup().get();
        waitFor("the orders in the history", () -> texts(history).toString().contains("蒸蛋×1"));
        // TakeOrderTest.click finds the view by its shown label, and next then builds the activity
        // that the click started.
        TakeOrderTest.click(history, "order hospital search");
        SearchHospitalOrderActivity search = next(history, SearchHospitalOrderActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(orderNo);
        // Firing IME_ACTION_SEARCH on the box itself starts the search as the keyboard's search
        // key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the order found", () -> texts(search).toString().contains("李娜"));
        System.out.println("== SearchHospitalOrderActivity: " + texts(search));
        // A search by one order number must leave the other patient's order out of the results.
        assertTrue(texts(search).toString(), !texts(search).toString().contains("王芳"));

        // The top row of the found order opens its detail.
        search.findViewById(R.id.ll_top).performClick();
        HospitalOrderDetailActivity detail = next(search, HospitalOrderDetailActivity.class);
        waitFor("the order detail", () -> texts(detail).toString().contains("李娜"));
        // Before delivery the detail offers the confirm-delivery action. After the dialog is
        // confirmed, that label must be gone and the finished status shown.
        assertTrue(texts(detail).toString(), texts(detail).contains("confirm delivery"));
        System.out.println("== HospitalOrderDetailActivity: " + texts(detail));
        detail.findViewById(R.id.confirm_delivery).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirm button is looked up inside the dialog's own decor view, because the dialog
        // has a window apart from the activity's.
        TakeOrderTest.find(sure.getWindow().getDecorView(), "确认").performClick();
        waitFor("the order shown delivered", () -> texts(detail).contains("已完成"));
        System.out.println("== HospitalOrderDetailActivity: " + texts(detail));
        assertTrue(texts(detail).toString(), !texts(detail).contains("confirm delivery"));
    }

    @Test
    public void hospitalOrderShowsInTheHistoryAndItsDetail() throws Exception {
        AppTestSupport.logInAsBoss("13916000001");
        // Prices are in fen: 300 × 2 + 500 × 1 = 1100, which the history row and the detail footer
        // show as ¥11.00.
        String dishes = "[{\"dishName\":\"小米粥\",\"dishPrice\":\"300\",\"num\":\"2\"},{\"dishName\":\"蒸蛋\",\"dishPrice\":\"500\",\"num\":\"1\"}]";
        String patient = "{\"name\":\"王芳\",\"phone\":\"13700001111\",\"sex\":\"0\",\"addressDetail\":\"内科3病区12床\"}";
        AppTestSupport.get("order/submitOrderByEnt.action?entId=" + new LoginValueUtils().getEntId() + "&orderMode=10"
                + "&dishList=" + URLEncoder.encode(dishes, "GBK") + "&deliveryInfo=" + URLEncoder.encode(patient, "GBK")
                + "&orderData=" + URLEncoder.encode("{\"orderSource\":20,\"orderType\":\"0\"}", "GBK"));

        HospitalOrderHistoryActivity history = Robolectric.buildActivity(HospitalOrderHistoryActivity.class,
                new Intent(AppTestSupport.context(), HospitalOrderHistoryActivity.class)).setup().get();
        waitFor("the order in the history", () -> texts(history).toString().contains("小米粥×2 蒸蛋×1"));
        System.out.println("== HospitalOrderHistoryActivity: " + texts(history));
        // The row text carries the patient and phone, the ward and bed from addressDetail, the
        // meal, and the ¥11.00 total.
        assertTrue(texts(history).toString(), texts(history).toString().contains("王芳  13700001111, call, 内科3病区12床, 今日午餐  ¥11.00"));

        // performClick goes to the first view with this id, here the single order placed above.
        history.findViewById(R.id.item_view).performClick();
        HospitalOrderDetailActivity detail = next(history, HospitalOrderDetailActivity.class);
        waitFor("the order detail", () -> texts(detail).toString().contains("王芳"));
        // the list: the patient's header, the meal's heading, its dishes, the footer with the total
        RecyclerView dishList = detail.findViewById(R.id.rv_dish_list);
        // Scrolling to the last adapter position binds the footer row. Without this it may not be
        // laid out, and its total would be missing from texts().
        dishList.scrollToPosition(dishList.getAdapter().getItemCount() - 1);
        waitFor("the total of the order", () -> texts(detail).contains("合计金额：¥11.00"));
        // Position 2 is the first dish, after the header and the meal heading: 300 fen × 2 gives ¥
        // 6.00.
        dishList.scrollToPosition(2);
        waitFor("the first dish of the order", () -> texts(detail).toString().contains("小米粥"));
        assertTrue(texts(detail).toString(), texts(detail).toString().matches(".*小米粥, ×2, ¥ 6.00.*"));
        // Position 3 is the second dish: 500 fen × 1 gives ¥ 5.00.
        dishList.scrollToPosition(3);
        waitFor("the second dish of the order", () -> texts(detail).toString().contains("蒸蛋"));
        System.out.println("== HospitalOrderDetailActivity: " + texts(detail));
        assertTrue(texts(detail).toString(), texts(detail).toString().matches(".*蒸蛋, ×1, ¥ 5.00.*"));
    }

    @Test
    public void leavingTheBookingPageWithTomorrowPickedLoadsTodaysBreakfastOrders() throws Exception {
        AppTestSupport.logInAsBoss("13916000003");
        // The pages are laid out before onResume asks for the departments, whose answer refreshes
        // the shown page.
        ActivityController<HospitalOrderListActivity> screen = Robolectric.buildActivity(HospitalOrderListActivity.class,
                new Intent(AppTestSupport.context(), HospitalOrderListActivity.class)).create().start().postCreate(null).visible();
        // The fragments may be added before their views exist. The test waits for the first page's
        // view before resuming, so that the departments' answer has a laid-out page to refresh.
        waitFor("the pages", () -> !screen.get().getSupportFragmentManager().getFragments().isEmpty()
                && screen.get().getSupportFragmentManager().getFragments().get(0).getView() != null);
        HospitalOrderListActivity orders = screen.resume().postResume().get();
        // Switch to the booking page, open the meal popup from the title and pick another meal
        // there, so the title no longer shows today's breakfast.
        orders.findViewById(R.id.ll_book_list_item).performClick();
        AppTestSupport.settle();
        orders.findViewById(R.id.title_txt).performClick();
        AppTestSupport.settle();
        // The meal list is a PopupWindow, so it is reached through the application's shadow rather
        // than the activity's views.
        View meals = shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView();
        TakeOrderTest.find(meals, "明日午餐").performClick();
        AppTestSupport.settle();
        // Going back to the order page must reset the title to today's breakfast, whatever meal
        // the booking page had picked.
        orders.findViewById(R.id.ll_order_list_title).performClick();
        AppTestSupport.settle();
        assertEquals("今日早餐", ((TextView) orders.findViewById(R.id.title_txt)).getText().toString());

        // The order page's search is handed the day and meal that its list was loaded for.
        CouponsTest.page(orders, HospitalOrderLiFragment.class).findViewById(R.id.ll_search).performClick();
        SearchHospitalOrderActivity search = next(orders, SearchHospitalOrderActivity.class);
        // The extras must match the reset title: today's date from DateUtils and meal type "0".
        assertEquals(DateUtils.getCurrentDate(), search.getIntent().getStringExtra("date"));
        assertEquals("0", search.getIntent().getStringExtra("mealType"));
    }
}
