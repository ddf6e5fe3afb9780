package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job 18: for a lease merchant, an open lease order held by the back end shows in the lease order list (total and
 * items), and the rent order detail screen shows its items and total.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderTest {

    /** A rental order (an hour per item) placed at the back end for the logged-in company, as a customer's device does. */
    public static String placeOrder(String deskNo, String... namePriceNum) throws Exception {
        StringBuilder dishes = new StringBuilder("[");
        for (int i = 0; i < namePriceNum.length; i += 3) {
            dishes.append(i > 0 ? "," : "").append("{\"dishName\":\"").append(namePriceNum[i]).append("\",\"dishPrice\":\"")
                    .append(namePriceNum[i + 1]).append("\",\"num\":\"").append(namePriceNum[i + 2])
                    .append("\",\"value\":\"1\",\"timeUnit\":\"1\",\"valueSumBySec\":\"3600\"}");
        }
        dishes.append("]");
        String answer = AppTestSupport.get("order/submitOrderByEnt.action?entId=" + new LoginValueUtils().getEntId()
                + "&dishList=" + URLEncoder.encode(dishes.toString(), "GBK")
                + "&orderData=" + URLEncoder.encode("{\"deskType\":\"1\",\"deskNo\":\"" + deskNo + "\"}", "GBK"));
        return answer.replaceAll("(?s).*\"orderId\":\"([0-9]+)\".*", "$1");
    }

    @Test
    public void leaseListAndRentDetailShowTheOrder() throws Exception {
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=13918000001&productVersionId=4");
        BossIndexActivity home = AppTestSupport.logInAsBoss("13918000001");
        String orderId = placeOrder("A3", "沙滩椅", "2500", "2", "遮阳伞", "1000", "1");

        Intent intent = new Intent();
        intent.setClass(home, OrderLeaseActivity.class);
        OrderLeaseActivity list = Robolectric.buildActivity(OrderLeaseActivity.class, intent).setup().get();
        waitFor("the lease order in the list", () -> texts(list).contains("¥60.00"));
        System.out.println("== OrderLeaseActivity: " + texts(list));
        assertTrue(texts(list).toString(), texts(list).toString().contains("沙滩椅"));

        RentOrderDetailActivity detail = Robolectric.buildActivity(RentOrderDetailActivity.class,
                RentOrderDetailActivity.newIntent(orderId)).setup().get();
        waitFor("the rent order detail", () -> texts(detail).contains("沙滩椅"));
        System.out.println("== RentOrderDetailActivity: " + texts(detail));
        // the first rented item: its amount, count and the time left of its hour
        assertTrue(texts(detail).toString(), texts(detail).toString().matches(".*订单号：0*\\d+, 沙滩椅, ￥50.00, ×2, .*剩余5\\d分\\d+秒.*"));
    }
}
