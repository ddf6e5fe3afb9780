package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.OrderStatisticsFragment;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The boss opens the statistics from the home screen's grid; the order page shows today's and the
 * week's order count and takings that the stand-in computed from the orders it holds, with a chart
 * of each, and its history shows today's line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BossStatisticsTest {

    /** Places an order of one dish line through the app's own order call; returns what the call answers. */
    static String order(String dish, int priceFen, int num) {
        Map<String, String> map = new HashMap<>();
        map.put("orderData", "{\"orderType\":\"0\"}");
        map.put("dishList", "[{\"dishName\":\"" + dish + "\",\"dishPrice\":\"" + priceFen + "\",\"num\":\"" + num + "\"}]");
        String[] orderId = new String[1];
        DishHttpRequest.submitOrderByEnt(map, new AddOrSubmitOrderListener() {
            @Override
            public void onSucceed(String result) {
                orderId[0] = result;
            }

            @Override
            public void onFailure(String errorCode, String errorInfo) {
                throw new AssertionError(errorInfo);
            }
        });
        waitFor("the order", () -> orderId[0] != null);
        return orderId[0];
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static View orderPage(BossStatisticsAcitivity stats) {
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderStatisticsFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void orderStatisticsShowTodaysOrdersAndTakings() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13913000001");
        order("红烧肉", 1250, 2);
        order("米饭", 800, 1);

        MembersTest.clickFunction(home, "统计");
        BossStatisticsAcitivity stats = AppTestSupport.next(home, BossStatisticsAcitivity.class);
        stats.findViewById(R.id.btn_order).performClick();
        waitFor("the order figures", () -> orderPage(stats) != null && "2".equals(text(orderPage(stats), R.id.tv_today_return_coupon)));
        View page = orderPage(stats);

        assertEquals("2", text(page, R.id.tv_week_return_coupon));
        assertEquals("33.", text(page, R.id.tv_today_coupon));
        assertEquals("00", text(page, R.id.tv_today_coupon_decimal));
        assertEquals("33.", text(page, R.id.tv_week_coupon));
        // a chart under each title
        for (int chart : new int[]{R.id.ll_chart_return_coupon_view, R.id.ll_chart_coupon_view}) {
            LinearLayout box = (LinearLayout) page.findViewById(chart);
            assertEquals(2, box.getChildCount());
            assertTrue(box.getChildAt(1) instanceof GraphicalView);
        }

        page.findViewById(R.id.btn_check_history).performClick();
        BossCheckHistoryActivity history = AppTestSupport.next(stats, BossCheckHistoryActivity.class);
        waitFor("the order history", () -> AppTestSupport.texts(history).contains("订单：2"));
        assertTrue(AppTestSupport.texts(history).contains("金额：33.00"));
    }
}
