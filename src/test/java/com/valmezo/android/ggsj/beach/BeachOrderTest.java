package com.valmezo.android.ggsj.beach;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.LeaseOrderTest;
import com.valmezo.android.ggsj.activity.OrderLeaseActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.popup.BeachOrderDetailPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: a beach (rental) order opened from the order list shows its items on the beach order
 * detail screen; its payment screen shows the amount due and, asked for a QR payment, gets the
 * back end's payment code for that amount and opens the QR screen with it. The order menu offers
 * to cancel an order in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class BeachOrderTest {

    @Test
    public void orderDetailFromTheListAndQrPaymentOfTheAmountDue() throws Exception {
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=13917000001&productVersionId=4");
        BossIndexActivity home = AppTestSupport.logInAsBoss("13917000001");
        String orderId = LeaseOrderTest.placeOrder("B7", "冲浪板", "4000", "1");

        Intent intent = new Intent();
        intent.setClass(home, OrderLeaseActivity.class);
        OrderLeaseActivity list = Robolectric.buildActivity(OrderLeaseActivity.class, intent).setup().get();
        waitFor("the order in the list", () -> texts(list).contains("¥40.00"));
        list.findViewById(R.id.top_lay).performClick();
        BeachOrderDetailActivity detail = next(list, BeachOrderDetailActivity.class);
        waitFor("the beach order detail", () -> texts(detail).contains("冲浪板"));
        System.out.println("== BeachOrderDetailActivity: " + texts(detail));
        assertTrue(texts(detail).toString(), texts(detail).toString().contains("￥40.00"));

        BeachPaymentOrderActivity pay = Robolectric.buildActivity(BeachPaymentOrderActivity.class,
                BeachPaymentOrderActivity.newIntent(detail, orderId, 4000, "B7", "0001")).setup().get();
        System.out.println("== BeachPaymentOrderActivity: " + texts(pay));
        assertTrue(texts(pay).toString(), texts(pay).toString().contains("40.00"));
        pay.findViewById(R.id.rl_qr_pay).performClick();
        PayeeOnlineQRcodeActivity qr = next(pay, PayeeOnlineQRcodeActivity.class);
        System.out.println("== PayeeOnlineQRcodeActivity: " + texts(qr));
        assertTrue(texts(qr).toString(), texts(qr).toString().contains("40.00"));
    }

    /** The order menu, given a cancel dialog but no cancel listener, still offers to cancel an order in progress. */
    @Test
    public void theOrderMenuWithACancelDialogAndNoListenerOffersCancel() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfo order = new OrderInfo();
        order.setOrderStatus(2);
        BeachOrderDetailPopupWindow menu = new BeachOrderDetailPopupWindow(screen, order, null, new Dialog(screen));
        menu.setData(order);
        assertFalse(menu.isAllChildViewGone());
    }
}
