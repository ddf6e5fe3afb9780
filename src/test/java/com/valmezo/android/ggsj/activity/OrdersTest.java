package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.call;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.click;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.enc;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    private static final String PHONE = "13903000002";

    /** Opens the order list from the home screen's order entry. */
    static OrderListActivity orderList(BossIndexActivity home) {
        waitFor("the order entry", () -> find(home.getWindow().getDecorView(), "订单") != null);
        click(home, "订单");
        return next(home, OrderListActivity.class);
    }

    /** Places an order of two Fish and one Rice at the stand-in; the boss opens it from the order list. */
    private static OrderDetailActivity placeOrderAndOpenIt(String phone, String[] entAndOrder) throws Exception {
        String ent = TakeOrderTest.companyWithMenu(phone);
        StringBuilder dishes = new StringBuilder();
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            String id = d.getAsJsonObject().get("dishId").getAsString();
            dishes.append(dishes.length() == 0 ? "[" : ",").append("{\"dishId\":\"").append(id).append("\",\"num\":")
                    .append("Fish".equals(d.getAsJsonObject().get("dishName").getAsString()) ? 2 : 1).append("}");
        }
        entAndOrder[0] = ent;
        entAndOrder[1] = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc(dishes + "]")
                + "&orderData=" + enc("{\"orderType\":\"0\",\"deskNo\":\"A1\",\"orderSource\":20}")).get("orderId").getAsString();

        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), "Fishx2 Rice") != null);
        System.out.println("== OrderList: " + texts(list));
        assertTrue(texts(list).contains("￥59.00"));
        View row = find(list.getWindow().getDecorView(), "Fishx2 Rice");
        while (row.findViewById(R.id.top_lay) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.top_lay).performClick();

        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitFor("the order detail", () -> find(detail.getWindow().getDecorView(), "Fish") != null);
        System.out.println("== OrderDetail: " + texts(detail));
        return detail;
    }

    private static String status(String[] entAndOrder) throws Exception {
        return call("order/queryOrderInfoToEnt.action?entId=" + entAndOrder[0] + "&orderId=" + entAndOrder[1])
                .getAsJsonObject("orderInfo").get("orderStatus").getAsString();
    }

    @Test
    public void anOrderShowsInTheListAndItsDetailClosesIt() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt(PHONE, entAndOrder);
        String shown = texts(detail).toString();
        assertTrue(shown, shown.contains("Fish, name attr combo, name suffix, x2, ￥56.00"));
        assertTrue(shown, shown.contains("Rice, name attr combo, name suffix, x1, ￥3.00"));
        assertTrue(shown, shown.contains("合计金额 ￥ 59.00"));

        detail.findViewById(R.id.leave).performClick();
        waitFor("the detail to show the order finished", () -> find(detail.getWindow().getDecorView(), "已完成") != null);
        assertEquals("3", status(entAndOrder));
    }

    @Test
    public void theDetailsMoreMenuCancelsTheOrderWithAReason() throws Exception {
        String[] entAndOrder = new String[2];
        OrderDetailActivity detail = placeOrderAndOpenIt("13903000004", entAndOrder);
        detail.findViewById(R.id.more_img).performClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.lay_3).performClick();
        waitFor("the cancel dialog", () -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = (ListView) dialog.findViewById(R.id.listview_cancel_reason);
        waitFor("the reasons", () -> reasons.getChildCount() > 0);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        ((EditText) reasons.getChildAt(0).findViewById(R.id.edittext_other_reasons)).setText("guest left");
        dialog.findViewById(R.id.tv_sure).performClick();

        CancelOrderOrDishSuccessActivity done = next(detail, CancelOrderOrDishSuccessActivity.class);
        System.out.println("== CancelOrderOrDishSuccess: " + texts(done));
        assertEquals("4", status(entAndOrder));
        assertEquals("guest left", call("order/queryOrderInfoToEnt.action?entId=" + entAndOrder[0] + "&orderId=" + entAndOrder[1])
                .getAsJsonObject("orderInfo").get("cancelReason").getAsString());
    }

    @Test
    public void theOrderRecordsTellFinishedFromCancelledOrders() throws Exception {
        String phone = "13903000003";
        String ent = TakeOrderTest.companyWithMenu(phone);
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
        list.findViewById(R.id.more_img).performClick();
        OrderHistoryActivity history = next(list, OrderHistoryActivity.class);
        waitFor("the order records", () -> texts(history).contains("已完成") && texts(history).contains("已取消"));
        System.out.println("== OrderHistory: " + texts(history));
        java.util.List<String> shown = texts(history);
        assertEquals(orderNo(ent, ids[0]), shown.get(shown.indexOf("已完成") + 1));
        assertEquals(orderNo(ent, ids[1]), shown.get(shown.indexOf("已取消") + 1));
    }

    @Test
    public void searchFromTheOrderListFindsTheOrderByItsNumber() throws Exception {
        String phone = "13903000005";
        String ent = TakeOrderTest.companyWithMenu(phone);
        String[] ids = new String[2];
        for (JsonElement d : call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa")) {
            int i = ids[0] == null ? 0 : 1;
            ids[i] = call("order/submitOrderByEnt.action?entId=" + ent + "&dishList=" + enc("[{\"dishId\":\""
                    + d.getAsJsonObject().get("dishId").getAsString() + "\",\"num\":1}]")
                    + "&orderData=" + enc("{\"orderType\":\"0\"}")).get("orderId").getAsString();
        }
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        OrderListActivity list = orderList(home);
        list.findViewById(R.id.more_img_right).performClick();
        SearchOrderActivity search = next(list, SearchOrderActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(orderNo(ent, ids[1]));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the order found", () -> find(search.getWindow().getDecorView(), "Rice") != null);
        System.out.println("== SearchOrder: " + texts(search));
        assertTrue(find(search.getWindow().getDecorView(), "Fish") == null);
    }

    private static String orderNo(String ent, String orderId) throws Exception {
        return call("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .getAsJsonObject("orderInfo").get("orderNo").getAsString();
    }
}
