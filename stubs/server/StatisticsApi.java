/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The boss's statistics, computed from the
 * orders the stand-in holds (cancelled ones left out): getOrderStatistics gives today's and the
 * last seven days' order count and amount (fen) and the last fourteen days one by one, newest
 * first, dates as yyyyMMdd; getOrderHistory pages those days back from today (startIndex 1 =
 * today); getTodaySum sums today's; statisticsPage shows the last seven days as a web page.
 * The coupon statistics (getBossStatistics, getTodaySum) count the coupon sends and
 * verifications held, which this stand-in keeps none of, so they are zero.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class StatisticsApi {

    /** Day n back from today (0 = today), as yyyyMMdd. */
    static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** {count, amount in fen} of the day's orders that were not cancelled. */
    static long[] ordersOf(StandInServer s, String ent, String yyyyMMdd) {
        String d = yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6);
        long[] out = new long[2];
        for (Map<String, Object> o : s.store.list(ent, OrderApi.ORDER)) {
            if (String.valueOf(o.get("createTime")).startsWith(d) && !"4".equals(o.get("orderStatus"))) {
                out[0]++;
                out[1] += OrderApi.num(String.valueOf(o.get("summaryPriceByFen")));
            }
        }
        return out;
    }

    static List<Object> couponDays(int from, int count) {
        List<Object> days = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            days.add(StandInServer.map("dateTime", day(i), "sendNum", "0", "verifyNum", "0", "verifyRate", "0"));
        }
        return days;
    }

    static void register(final StandInServer s) {
        s.on("web/catering/getOrderStatistics.action", r -> {
            List<Object> orderData = new ArrayList<>();
            List<Object> amountData = new ArrayList<>();
            long weekCount = 0, weekAmount = 0;
            long[] today = null;
            for (int i = 0; i < 14; i++) {
                long[] d = ordersOf(s, r.ent(), day(i));
                if (i == 0) {
                    today = d;
                }
                if (i < 7) {
                    weekCount += d[0];
                    weekAmount += d[1];
                }
                orderData.add(StandInServer.map("statisticsDate", day(i), "orderCount", String.valueOf(d[0])));
                amountData.add(StandInServer.map("statisticsDate", day(i), "consumeAmountByFen", String.valueOf(d[1])));
            }
            return StandInServer.ok("todayOrderCount", String.valueOf(today[0]), "todayConsumeAmountByFen", String.valueOf(today[1]),
                    "thisWeekOrderCount", String.valueOf(weekCount), "thisWeekConsumeAmountByFen", String.valueOf(weekAmount),
                    "orderData", orderData, "consumeAmountData", amountData);
        });
        s.on("web/catering/getOrderHistory.action", r -> {
            // startIndex counts from 1 (today)
            int start = (int) Math.max(0, OrderApi.num(r.p("startIndex")) - 1);
            int size = (int) Math.max(1, OrderApi.num(r.p("pageSize", "10")));
            List<Object> data = new ArrayList<>();
            for (int i = start; i < Math.min(start + size, 90); i++) {
                long[] d = ordersOf(s, r.ent(), day(i));
                data.add(StandInServer.map("dateTime", day(i), "orderCount", String.valueOf(d[0]), "consumeAmountByFen", String.valueOf(d[1])));
            }
            return StandInServer.ok("data", data);
        });
        // The statistics page the boss's web screen shows: the last seven days, one row a day.
        s.on("statistics/statisticsPage.action", r -> {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                long[] d = ordersOf(s, r.ent(), day(i));
                rows.append(String.format("<tr><td>%s</td><td>%d</td><td>%.2f</td></tr>", day(i), d[0], d[1] / 100.0));
            }
            return "<html><head><meta charset=\"GBK\"></head><body><table><tr><th>日期</th><th>订单</th><th>金额</th></tr>"
                    + rows + "</table></body></html>";
        });
        // Today's summary for staff: today's orders, and the coupon counts (none held).
        s.on("web/catering/getTodaySum.action", r -> {
            long[] d = ordersOf(s, r.ent(), day(0));
            return StandInServer.ok("orderDetail", StandInServer.map("orderCount", String.valueOf(d[0]), "totalExpanseByFen", String.valueOf(d[1])),
                    "couponDetail", StandInServer.map("sendNum", "0", "verifyNum", "0", "list", new ArrayList<>()),
                    "returnCouponDetail", StandInServer.map("sendNum", "0", "verifyNum", "0", "consumeNum", "0", "consumeAmount", "0", "repeatUserNum", "0"));
        });
        s.on("web/catering/getBossStatistics.action", r -> StandInServer.ok("todaySendNum", "0", "todayVerifyNum", "0",
                "weekSendNum", "0", "weekVerifyNum", "0", "data", couponDays(0, 14)));
    }
}
