/*
 * Covers the lease merchant's order screens. Helpers place rental orders straight at the back end
 * for the logged-in company, and each test then opens the lease list, the settlement or the rent
 * detail and polls its shown text. The company and its goods' rent periods are set up by back-end
 * calls around login, and orders use the entId of that login. Renewals and upgrades go through the
 * list's relet dialog into the payment screen, while settlements are checked by reading the order
 * back from the back end. Amounts go in as fen and show as yuan with two decimals.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * Job 18: for a lease merchant, an open lease order held by the back end shows in the lease order list (total and
 * items), and the rent order detail screen shows its items and total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class LeaseOrderTest {

    /** A rental order (an hour per item) placed at the back end for the logged-in company, as a customer's device does. */
    public static String placeOrder(String deskNo, String... namePriceNum) throws Exception {
        // namePriceNum is read in triples: name, price in fen, count. A length that is not a
        // multiple of three throws on the missing entries. Each item gets value 1 and
        // valueSumBySec 3600, one hour.
        StringBuilder dishes = new StringBuilder("[");
        for (int i = 0; i < namePriceNum.length; i += 3) {
            dishes.append(i > 0 ? "," : "").append("{\"dishName\":\"").append(namePriceNum[i]).append("\",\"dishPrice\":\"")
                    .append(namePriceNum[i + 1]).append("\",\"num\":\"").append(namePriceNum[i + 2])
                    .append("\",\"value\":\"1\",\"timeUnit\":\"1\",\"valueSumBySec\":\"3600\"}");
        }
        // The array is left open here; submit closes it.
        return submit(deskNo, dishes);
    }

    /**
     * A rental of goods the lease merchant keeps (the goods id is its name), rented for its
     * 1小时 period, with a deposit (fen) for each item.
     */
    public static String placeOrder(String deskNo, long depositEach, String... namePriceNum) throws Exception {
        // The goods' name also serves as its dishId, which ties the item to the rent periods set
        // up under that goods id. Each item carries the 1小时 period and the deposit.
        StringBuilder dishes = new StringBuilder("[");
        for (int i = 0; i < namePriceNum.length; i += 3) {
            dishes.append(i > 0 ? "," : "").append("{\"dishId\":\"").append(namePriceNum[i]).append("\",\"dishName\":\"")
                    .append(namePriceNum[i]).append("\",\"dishPrice\":\"")
                    .append(namePriceNum[i + 1]).append("\",\"num\":\"").append(namePriceNum[i + 2])
                    .append("\",\"attrCombo\":\"1小时\",\"deposit\":\"").append(depositEach)
                    .append("\",\"value\":\"1\",\"timeUnit\":\"2\",\"valueSumBySec\":\"3600\"}");
        }
        return submit(deskNo, dishes);
    }

    private static String submit(String deskNo, StringBuilder dishes) throws Exception {
        // Closing the array here means callers pass their items without the closing bracket.
        // orderData carries deskType 1 and the desk number.
        dishes.append("]");
        String answer = AppTestSupport.get("order/submitOrderByEnt.action?entId=" + new LoginValueUtils().getEntId()
                + "&dishList=" + URLEncoder.encode(dishes.toString(), "GBK")
                + "&orderData=" + URLEncoder.encode("{\"deskType\":\"1\",\"deskNo\":\"" + deskNo + "\"}", "GBK"));
        // Takes the last orderId in the answer. If there is none, the answer comes back whole.
        return answer.replaceAll("(?s).*\"orderId\":\"([0-9]+)\".*", "$1");
    }

    /** A lease merchant logged in (its home screen), with the goods' rent periods set up at the back end. */
    /** The settlement of a lease order whose rent and deposit the customer paid in cash, opened from the list. */
    private static SettlementActivity settlementOfAPaidOrder(BossIndexActivity home, String orderId) throws Exception {
        // The order is paid offline at the back end before the list is opened.
        AppTestSupport.get("order/bookOrderOfflinePay.action?entId=" + new LoginValueUtils().getEntId() + "&orderId=" + orderId);
        TakeOrderTest.click(home, "订单");
        OrderLeaseActivity list = next(home, OrderLeaseActivity.class);
        // ¥10.00 is the 1000-fen item that both callers place, so its appearance means the list
        // has loaded.
        waitFor("the lease order in the list", () -> texts(list).contains("¥10.00"));
        list.findViewById(R.id.deposit_btn).performClick();
        SettlementActivity settle = next(list, SettlementActivity.class);
        RecyclerView lines = settle.findViewById(R.id.rv_order);
        waitFor("the settlement", () -> {
            // Each poll scrolls to the last row, because the deposit line binds only when its row
            // is in view. ¥50.00 is the callers' 5000-fen deposit.
            lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
            return texts(settle).contains("¥50.00");
        });
        return settle;
    }

    private static BossIndexActivity logInWithRentPeriods(String phone, String goods) throws Exception {
        // The app is pointed at the server before the company is created and the boss logs in,
        // using the same productVersionId as the other lease tests.
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=" + phone + "&productVersionId=4");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        // The rent periods need the entId, so they are set after login: 1小时 at 2500 fen and 2小时 at
        // 4500 fen.
        AppTestSupport.get("_standin/rentCombos?entId=" + new LoginValueUtils().getEntId() + "&goodsId=" + URLEncoder.encode(goods, "GBK")
                + "&isRenewUp=0&rentCombos=" + URLEncoder.encode("[{\"comboName\":\"1小时\",\"timeUnit\":2,\"value\":1,\"price\":2500},"
                + "{\"comboName\":\"2小时\",\"timeUnit\":2,\"value\":2,\"price\":4500}]", "GBK"));
        return home;
    }

    @Test
    public void aLeaseRowIsRenewedForAnotherPeriodAndItsPriceAsked() throws Exception {
        BossIndexActivity home = logInWithRentPeriods("13918000002", "沙滩椅");
        // One item with no deposit, priced at 2500 fen, shows as ¥25.00.
        String orderId = placeOrder("A5", 0, "沙滩椅", "2500", "1");
        TakeOrderTest.click(home, "订单");
        OrderLeaseActivity list = next(home, OrderLeaseActivity.class);
        waitFor("the lease order in the list", () -> texts(list).contains("¥25.00"));
        list.findViewById(R.id.renew_tv).performClick();
        waitFor("the rent periods", () -> ShadowDialog.getLatestDialog() != null && TakeOrderTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2小时") != null);
        Dialog relet = ShadowDialog.getLatestDialog();
        View period = TakeOrderTest.find(relet.getWindow().getDecorView(), "2小时");
        // Climbs from the label to the row that is a direct child of the RecyclerView, because the
        // row, not the label, takes the click.
        while (!(period.getParent() instanceof RecyclerView)) {
            period = (View) period.getParent();
        }
        period.performClick();
        // The 2小时 period costs 4500 fen, so the button asks for ¥45.00.
        waitFor("the price of the period", () -> TakeOrderTest.find(relet.getWindow().getDecorView(), "收款(￥45.00)") != null);
        relet.findViewById(R.id.tv_sure).performClick();

        // Confirming starts the payment screen from the list, and it must show the same 45.00.
        BeachPaymentOrderActivity pay = next(list, BeachPaymentOrderActivity.class);
        System.out.println("== BeachPaymentOrderActivity: " + texts(pay));
        assertTrue(texts(pay).toString(), texts(pay).contains("45.00"));
        String renewals = AppTestSupport.get("order/queryOrderInfoToEnt.action?entId=" + new LoginValueUtils().getEntId() + "&orderId=" + orderId);
        // The order is read back, and its renewOrderList must hold a renewal for the 2小时 period.
        assertTrue(renewals, renewals.matches("(?s).*\"renewOrderList\":\\[\\{.*\"attrCombo\":\"2小时\".*"));
    }

    @Test
    public void aDayRentIsUpgradedToAMonthForThePriceDifference() throws Exception {
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=13900344003&productVersionId=4");
        BossIndexActivity home = AppTestSupport.logInAsBoss("13900344003");
        // Day-long periods are set with isRenewUp=1, with 1天 at 2500 fen and 30天 at 50000 fen.
        AppTestSupport.get("_standin/rentCombos?entId=" + new LoginValueUtils().getEntId() + "&goodsId=" + URLEncoder.encode("沙滩椅", "GBK")
                + "&isRenewUp=1&rentCombos=" + URLEncoder.encode("[{\"comboName\":\"1天\",\"timeUnit\":3,\"value\":1,\"price\":2500},"
                + "{\"comboName\":\"30天\",\"timeUnit\":3,\"value\":30,\"price\":50000}]", "GBK"));
        // The order is placed straight through submit for a 1天 rent of 86400 seconds.
        submit("A9", new StringBuilder("[{\"dishId\":\"沙滩椅\",\"dishName\":\"沙滩椅\",\"dishPrice\":\"2500\",\"num\":\"1\",\"attrCombo\":\"1天\","
                + "\"deposit\":\"0\",\"value\":\"1\",\"timeUnit\":\"3\",\"valueSumBySec\":\"86400\"}"));
        TakeOrderTest.click(home, "订单");
        OrderLeaseActivity list = next(home, OrderLeaseActivity.class);
        waitFor("the lease order in the list", () -> texts(list).contains("¥25.00"));
        list.findViewById(R.id.renew_tv).performClick();
        waitFor("the rent periods", () -> ShadowDialog.getLatestDialog() != null && TakeOrderTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "30天") != null);
        Dialog relet = ShadowDialog.getLatestDialog();
        View period = TakeOrderTest.find(relet.getWindow().getDecorView(), "30天");
        while (!(period.getParent() instanceof RecyclerView)) {
            period = (View) period.getParent();
        }
        period.performClick();
        // an upgrade asks for the difference: 500.00 - 25.00
        waitFor("the price of the upgrade", () -> TakeOrderTest.find(relet.getWindow().getDecorView(), "收款(￥475.00)") != null);
    }

    @Test
    public void theDepositIsSettledFromTheListAndTheOrderFinished() throws Exception {
        BossIndexActivity home = logInWithRentPeriods("13918000003", "遮阳伞");
        // A deposit of 5000 fen on the item priced at 1000.
        String orderId = placeOrder("A6", 5000, "遮阳伞", "1000", "1");
        SettlementActivity settle = settlementOfAPaidOrder(home, orderId);
        RecyclerView lines = settle.findViewById(R.id.rv_order);
        System.out.println("== SettlementActivity: " + texts(settle));
        // The whole 5000-fen deposit is offered back as ¥50.00, and nothing is owed for overtime.
        assertEquals("¥50.00", ((TextView) settle.findViewById(R.id.tv_refund)).getText().toString());
        assertEquals("¥0.00", ((TextView) settle.findViewById(R.id.tv_outTime_money)).getText().toString());
        // The confirm view is looked up before the list is scrolled back to the top.
        View confirm = settle.findViewById(R.id.tv_confirm);
        // The start time's row binds only when it is scrolled into view. Its text must begin with
        // a four-digit year, which shows that the loaded start time is displayed.
        lines.scrollToPosition(0);
        waitFor("the rent's start", () -> settle.findViewById(R.id.tv_start_time) != null
                && ((TextView) settle.findViewById(R.id.tv_start_time)).getText().toString().matches("\\d{4}-.*"));
        confirm.performClick();
        waitFor("the settlement done", settle::isFinishing);
        String order = AppTestSupport.get("order/queryOrderInfoToEnt.action?entId=" + new LoginValueUtils().getEntId() + "&orderId=" + orderId);
        // orderStatus "3" and a totalRefund of 5000 fen are what the settlement must leave on the
        // order.
        assertTrue(order, order.contains("\"orderStatus\":\"3\"") && order.contains("\"totalRefund\":5000"));
    }

    @Test
    public void anEditedRefundOfTwoDecimalsIsSettledToTheFen() throws Exception {
        BossIndexActivity home = logInWithRentPeriods("13918000004", "遮阳伞");
        String orderId = placeOrder("A10", 5000, "遮阳伞", "1000", "1");
        SettlementActivity settle = settlementOfAPaidOrder(home, orderId);
        settle.findViewById(R.id.edit_refund).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.price_edt)).setText("19.99");
        // The edited 19.99 must reach the back end as exactly 1999 fen.
        edit.findViewById(R.id.tv_sure).performClick();
        assertEquals("¥19.99", ((TextView) settle.findViewById(R.id.tv_refund)).getText().toString());
        settle.findViewById(R.id.tv_confirm).performClick();
        waitFor("the settlement done", settle::isFinishing);
        String order = AppTestSupport.get("order/queryOrderInfoToEnt.action?entId=" + new LoginValueUtils().getEntId() + "&orderId=" + orderId);
        assertTrue(order, order.contains("\"totalRefund\":1999"));
    }

    @Test
    public void aFinishedLeaseOrderOpensInTheRentDetail() throws Exception {
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=13900323001&productVersionId=4");
        AppTestSupport.logInAsBoss("13900323001");
        // An hourly rental with no deposit, placed through the first placeOrder overload.
        String orderId = placeOrder("A7", "沙滩椅", "2500", "1");
        // the order is finished at the back end; a finished order carries no cancel reason
        AppTestSupport.get("order/entRockOver.action?entId=" + new LoginValueUtils().getEntId() + "&orderId=" + orderId);

        RentOrderDetailActivity detail = Robolectric.buildActivity(RentOrderDetailActivity.class,
                RentOrderDetailActivity.newIntent(orderId)).setup().get();
        waitFor("the finished order's detail", () -> texts(detail).toString().contains("完成时间："));
        System.out.println("== RentOrderDetailActivity: " + texts(detail));
        // The detail must not have shown its load-failure toast.
        assertFalse(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("获取详情失败！"));
    }

    @Test
    public void leaseListAndRentDetailShowTheOrder() throws Exception {
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=13918000001&productVersionId=4");
        BossIndexActivity home = AppTestSupport.logInAsBoss("13918000001");
        // 2500 × 2 + 1000 × 1 = 6000 fen, the ¥60.00 that the list row shows.
        String orderId = placeOrder("A3", "沙滩椅", "2500", "2", "遮阳伞", "1000", "1");

        Intent intent = new Intent();
        intent.setClass(home, OrderLeaseActivity.class);
        OrderLeaseActivity list = Robolectric.buildActivity(OrderLeaseActivity.class, intent).setup().get();
        waitFor("the lease order in the list", () -> texts(list).contains("¥60.00"));
        System.out.println("== OrderLeaseActivity: " + texts(list));
        assertTrue(texts(list).toString(), texts(list).toString().contains("沙滩椅"));

        RentOrderDetailActivity detail = Robolectric.buildActivity(RentOrderDetailActivity.class,
                RentOrderDetailActivity.newIntent(orderId)).setup().get();
        // The first item's row must show 2500 × 2 = ￥50.00. With its 3600-second hour just begun,
        // 50 to 59 minutes are left. The order number may carry leading zeros.
        waitFor("the rent order detail", () -> texts(detail).contains("沙滩椅"));
        System.out.println("== RentOrderDetailActivity: " + texts(detail));
        // the first rented item: its amount, count and the time left of its hour
        assertTrue(texts(detail).toString(), texts(detail).toString().matches(".*订单号：0*\\d+, 沙滩椅, ￥50.00, ×2, .*剩余5\\d分\\d+秒.*"));
    }

    @Test
    public void aMonthLongRentShowsTheTimeLeft() throws Exception {
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=13900344001&productVersionId=4");
        AppTestSupport.logInAsBoss("13900344001");
        // 30 × 86400 = 2592000 seconds, which is 720 hours. The later check allows 710 to 729
        // hours.
        String orderId = submit("A8", new StringBuilder("[{\"dishName\":\"沙滩椅\",\"dishPrice\":\"2500\",\"num\":\"1\","
                + "\"value\":\"30\",\"timeUnit\":\"3\",\"valueSumBySec\":\"2592000\"}"));

        RentOrderDetailActivity detail = Robolectric.buildActivity(RentOrderDetailActivity.class,
                RentOrderDetailActivity.newIntent(orderId)).setup().get();
        waitFor("the rent order detail", () -> texts(detail).contains("沙滩椅"));
        // thirty days of rent just begun: about 720 hours left, not overdue
        assertTrue(texts(detail).toString(), texts(detail).toString().matches(".*沙滩椅, .*剩余7[12]\\d小时.*"));
    }
}
