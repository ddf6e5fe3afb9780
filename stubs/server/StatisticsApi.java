/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The boss's statistics, computed from the
 * orders the stand-in holds (cancelled ones left out): getOrderStatistics gives today's and the
 * last seven days' order count and amount (fen) and the last fourteen days one by one, newest
 * first, dates as yyyyMMdd; getOrderHistory pages those days back from today (startIndex 1 =
 * today); getTodaySum sums today's; statisticsPage shows the last seven days as a web page.
 * The coupon statistics count the coupons held: couponType 2 the return coupons
 * (ReturnCouponApi: sent at sendTime, verified at verifyTime), couponType 1 the coupons customers
 * received for the older check (LegacyCouponApi: created at createTime, used at useTime).
 * getBossStatistics gives today's, the week's and fourteen days' sends and verifications,
 * couponStatistics pages the days back from today, getTodaySum / getTodayCouponStatistics /
 * getTodaySummaryDetail give today's figures and records, returnCouponEffectStatistics the
 * month's and twelve months' verify rates (verified / sent, as a fraction) and the unused
 * count, couponEffectStatistics the same per coupon kind, getNotUsedReturnCouponList the
 * unused return coupons by expiry (within 3 days, within 7 days, later) and
 * remindReturnCouponEnd sends their holders an SMS (kept as "sms" records, one per phone);
 * getCouponSummaryDetail sums the uses of each coupon kind and getCouponRecord lists them.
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

    /** The coupons of a type: "2" the return coupons, otherwise the coupons of the older check. */
    static List<Map<String, Object>> coupons(StandInServer s, String ent, String type) {
        return s.store.list(ent, "2".equals(type) ? ReturnCouponApi.COUPON : LegacyCouponApi.COUPON);
    }

    static String sentAt(Map<String, Object> c, String type) {
        return String.valueOf(c.get("2".equals(type) ? "sendTime" : "createTime"));
    }

    /** When the coupon was used, or "" while it is not. */
    static String usedAt(Map<String, Object> c, String type) {
        boolean used = "2".equals(type) ? "2".equals(c.get("couponStatus")) : "2".equals(c.get("couponsStatus"));
        return used ? String.valueOf(c.get("2".equals(type) ? "verifyTime" : "useTime")) : "";
    }

    /** {sent, verified} of the coupons of a type whose times start with the prefix (a day or month). */
    static long[] couponCounts(StandInServer s, String ent, String type, String prefix) {
        long[] out = new long[2];
        for (Map<String, Object> c : coupons(s, ent, type)) {
            if (sentAt(c, type).startsWith(prefix)) {
                out[0]++;
            }
            if (!usedAt(c, type).isEmpty() && usedAt(c, type).startsWith(prefix)) {
                out[1]++;
            }
        }
        return out;
    }

    /** yyyyMMdd -> yyyy-MM-dd, the start of the stored times of that day. */
    static String dash(String yyyyMMdd) {
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + (yyyyMMdd.length() > 6 ? "-" + yyyyMMdd.substring(6) : "");
    }

    static String rate(long verified, long sent) {
        return sent == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.4f", (double) verified / sent);
    }

    static List<Object> couponDays(StandInServer s, String ent, String type, int from, int count) {
        List<Object> days = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            long[] n = couponCounts(s, ent, type, dash(day(i)));
            days.add(StandInServer.map("dateTime", day(i), "sendNum", String.valueOf(n[0]), "verifyNum", String.valueOf(n[1]),
                    "verifyRate", rate(n[1], n[0])));
        }
        return days;
    }

    /** Month n back from this one, as yyyyMM. */
    static String month(int back) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -back);
        return new SimpleDateFormat("yyyyMM").format(c.getTime());
    }

    /** Days from today to the coupon's end day (0 = ends today). */
    static long daysLeft(Map<String, Object> c) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return (f.parse(String.valueOf(c.get("endTime")).substring(0, 10)).getTime() - f.parse(dash(day(0))).getTime()) / 86400000L;
    }

    /** The return coupons not used and not expired, the soonest to expire first. */
    static List<Map<String, Object>> unused(StandInServer s, String ent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.store.list(ent, ReturnCouponApi.COUPON)) {
            if (ReturnCouponApi.usable(c)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> String.valueOf(a.get("endTime")).compareTo(String.valueOf(b.get("endTime"))));
        return out;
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
        // Today's summary for staff: today's orders and coupons.
        s.on("web/catering/getTodaySum.action", r -> {
            String ent = r.ent();
            long[] d = ordersOf(s, ent, day(0));
            long[] c = couponCounts(s, ent, "1", dash(day(0)));
            long[] rc = couponCounts(s, ent, "2", dash(day(0)));
            long consumeNum = 0, consumeAmount = 0;
            java.util.Set<Object> phones = new java.util.HashSet<>(), repeat = new java.util.HashSet<>();
            for (Map<String, Object> rec : s.store.list(ent, ReturnCouponApi.SEND)) {
                if (String.valueOf(rec.get("creatTime")).startsWith(dash(day(0)))) {
                    consumeNum++;
                    consumeAmount += OrderApi.num(String.valueOf(rec.get("consumeCount")));
                    if (!phones.add(rec.get("linkmanTel"))) {
                        repeat.add(rec.get("linkmanTel"));
                    }
                }
            }
            return StandInServer.ok("orderDetail", StandInServer.map("orderCount", String.valueOf(d[0]), "totalExpanseByFen", String.valueOf(d[1])),
                    "couponDetail", StandInServer.map("sendNum", String.valueOf(c[0]), "verifyNum", String.valueOf(c[1]), "list", new ArrayList<>()),
                    "returnCouponDetail", StandInServer.map("sendNum", String.valueOf(rc[0]), "verifyNum", String.valueOf(rc[1]),
                            "consumeNum", String.valueOf(consumeNum), "consumeAmount", String.valueOf(consumeAmount),
                            "repeatUserNum", String.valueOf(repeat.size())));
        });
        s.on("web/catering/getTodayCouponStatistics.action", r -> {
            long[] d = ordersOf(s, r.ent(), day(0));
            long[] c = couponCounts(s, r.ent(), "1", dash(day(0)));
            long[] rc = couponCounts(s, r.ent(), "2", dash(day(0)));
            return StandInServer.ok("returnCouponSendNum", String.valueOf(rc[0]), "returnCouponVerifyNum", String.valueOf(rc[1]),
                    "couponSendNum", String.valueOf(c[0]), "couponVerifyNum", String.valueOf(c[1]),
                    "orderCount", String.valueOf(d[0]), "consumeAmountByFen", String.valueOf(d[1]));
        });
        // Today's records behind each figure of getTodaySum (type 1 return-coupon sends, 2 their
        // verifications, 3 coupons received, 4 their uses, 5 orders).
        s.on("web/catering/getTodaySummaryDetail.action", r -> {
            String ent = r.ent();
            String today = dash(day(0));
            List<Object> sends = new ArrayList<>(), verifies = new ArrayList<>(), received = new ArrayList<>(), used = new ArrayList<>(),
                    orders = new ArrayList<>();
            for (Map<String, Object> rec : s.store.list(ent, ReturnCouponApi.SEND)) {
                if (String.valueOf(rec.get("creatTime")).startsWith(today)) {
                    long n = 0;
                    for (Object c : (List<?>) rec.get("coupons")) {
                        n += OrderApi.num(String.valueOf(((Map<?, ?>) c).get("count")));
                    }
                    sends.add(StandInServer.map("phone", rec.get("linkmanTel"), "sendTime", rec.get("creatTime"), "couponCount", String.valueOf(n),
                            "consumeAmount", rec.get("consumeCount"), "couponDesc", s.gson.toJson(rec.get("coupons"))));
                }
            }
            for (Map<String, Object> v : s.store.list(ent, ReturnCouponApi.VERIFY)) {
                if (String.valueOf(v.get("useTime")).startsWith(today)) {
                    Map<String, Object> m = new java.util.LinkedHashMap<>(v);
                    m.put("phoneList", s.gson.toJson(v.get("phoneList")));
                    m.put("couponDesc", s.gson.toJson(v.get("couponDesc")));
                    ("1".equals(v.get("legacy")) ? used : verifies).add(m);
                }
            }
            for (Map<String, Object> c : coupons(s, ent, "1")) {
                if (sentAt(c, "1").startsWith(today)) {
                    received.add(StandInServer.map("phone", c.get("phone"), "sendTime", c.get("createTime"), "title", c.get("title"), "count", "1"));
                }
            }
            for (Map<String, Object> o : s.store.list(ent, OrderApi.ORDER)) {
                if (String.valueOf(o.get("createTime")).startsWith(today) && !"4".equals(o.get("orderStatus"))) {
                    orders.add(StandInServer.map("phone", o.get("phone"), "orderTime", o.get("createTime"), "consumeAmountByFen",
                            o.get("summaryPriceByFen"), "deskNo", o.get("deskNo"), "deskType", o.get("deskType"), "orderNo", o.get("orderNo"),
                            "orderCategory", o.get("orderType")));
                }
            }
            return StandInServer.ok("data", StandInServer.map("returnCouponData", sends, "verifyReturnCouponData", verifies,
                    "couponData", received, "verifyCouponData", used, "orderData", orders));
        });
        s.on("web/catering/getBossStatistics.action", r -> {
            String type = r.p("couponType", "2");
            long[] today = couponCounts(s, r.ent(), type, dash(day(0)));
            long weekSend = 0, weekVerify = 0;
            for (int i = 0; i < 7; i++) {
                long[] n = couponCounts(s, r.ent(), type, dash(day(i)));
                weekSend += n[0];
                weekVerify += n[1];
            }
            return StandInServer.ok("todaySendNum", String.valueOf(today[0]), "todayVerifyNum", String.valueOf(today[1]),
                    "weekSendNum", String.valueOf(weekSend), "weekVerifyNum", String.valueOf(weekVerify), "data", couponDays(s, r.ent(), type, 0, 14));
        });
        // The history of a coupon type, a day a line, paged back from today (startIndex 1 = today).
        s.on("web/catering/couponStatistics.action", r -> {
            int start = (int) Math.max(0, OrderApi.num(r.p("startIndex")) - 1);
            int size = (int) Math.max(1, OrderApi.num(r.p("pageSize", "20")));
            return StandInServer.ok("data", couponDays(s, r.ent(), r.p("couponType", "2"), start, Math.max(0, Math.min(size, 90 - start))));
        });
        s.on("web/catering/returnCouponEffectStatistics.action", r -> {
            String ent = r.ent();
            List<Object> months = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                long[] n = couponCounts(s, ent, "2", dash(month(i)));
                months.add(StandInServer.map("dateTime", month(i), "verifyRate", rate(n[1], n[0])));
            }
            long[] all = couponCounts(s, ent, "2", "");
            long[] now = couponCounts(s, ent, "2", dash(month(0)));
            return StandInServer.ok("averageRate", rate(all[1], all[0]), "presentMonthVerifyRate", rate(now[1], now[0]),
                    "monthSendNum", String.valueOf(now[0]), "monthVerifyNum", String.valueOf(now[1]),
                    "notUsedNum", String.valueOf(unused(s, ent).size()), "data", months);
        });
        // One line per coupon kind (value and activity), under nomalList while some of its
        // coupons can still be used, else under expiredList.
        s.on("web/catering/couponEffectStatistics.action", r -> {
            Map<String, Map<String, Object>> kinds = new java.util.LinkedHashMap<>();
            for (String type : new String[]{"2", "1"}) {
                for (Map<String, Object> c : coupons(s, r.ent(), type)) {
                    String value = String.valueOf(c.get("couponsValue"));
                    String name = "2".equals(type) ? "消费返券" : String.valueOf(c.get("title"));
                    Map<String, Object> k = kinds.computeIfAbsent(type + "/" + name + "/" + value, x -> StandInServer.map("activityName", name,
                            "couponType", "1", "couponDetail", value, "expiredDate", "", "sendNum", 0L, "verifyNum", 0L, "open", false));
                    k.put("sendNum", (Long) k.get("sendNum") + 1);
                    k.put("verifyNum", (Long) k.get("verifyNum") + (usedAt(c, type).isEmpty() ? 0 : 1));
                    String end = String.valueOf(c.getOrDefault("endTime", "")).replace("null", "");
                    if (end.length() >= 10 && end.substring(0, 10).compareTo(String.valueOf(k.get("expiredDate"))) > 0) {
                        k.put("expiredDate", end.substring(0, 10));
                    }
                    if ("2".equals(type) ? ReturnCouponApi.usable(c) : "3".equals(c.get("couponsStatus"))) {
                        k.put("open", true);
                    }
                }
            }
            List<Object> normal = new ArrayList<>(), expired = new ArrayList<>();
            for (Map<String, Object> k : kinds.values()) {
                long sent = (Long) k.get("sendNum"), verified = (Long) k.get("verifyNum");
                ((Boolean) k.remove("open") ? normal : expired).add(StandInServer.map("activityName", k.get("activityName"),
                        "couponType", k.get("couponType"), "couponDetail", k.get("couponDetail"), "expiredDate", k.get("expiredDate"),
                        "sendNum", String.valueOf(sent), "verifyNum", String.valueOf(verified), "verifyRate", rate(verified, sent)));
            }
            return StandInServer.ok("nomalList", normal, "expiredList", expired);
        });
        // The unused return coupons from the startIndex-th (counting from 1), with the count of
        // each expiry cycle.
        s.on("web/catering/getNotUsedReturnCouponList.action", r -> {
            List<Map<String, Object>> all = unused(s, r.ent());
            long[] cycles = new long[3];
            List<Object> data = new ArrayList<>();
            int start = (int) Math.max(0, OrderApi.num(r.p("startIndex", "1")) - 1);
            int size = (int) Math.max(1, OrderApi.num(r.p("pageSize", "10")));
            for (int i = 0; i < all.size(); i++) {
                Map<String, Object> c = all.get(i);
                long left = daysLeft(c);
                cycles[left <= 3 ? 0 : left <= 7 ? 1 : 2]++;
                if (i >= start && i < start + size) {
                    data.add(StandInServer.map("couponType", "1", "couponDetail", c.get("couponsValue"), "phone", c.get("phone"),
                            "validityPeriod", String.valueOf(c.get("endTime")).substring(0, 10), "expiredDays", String.valueOf(left)));
                }
            }
            return StandInServer.ok("data", data, "summary", java.util.Arrays.asList(
                    StandInServer.map("cycleDesc", "3天内过期", "count", String.valueOf(cycles[0])),
                    StandInServer.map("cycleDesc", "7天内过期", "count", String.valueOf(cycles[1])),
                    StandInServer.map("cycleDesc", "7天后过期", "count", String.valueOf(cycles[2]))));
        });
        // An SMS to each holder of unused return coupons ending within 3 (remindScope 1) or 7 days.
        s.on("web/catering/remindReturnCouponEnd.action", r -> {
            long within = "1".equals(r.p("remindScope")) ? 3 : 7;
            Map<Object, Long> phones = new java.util.LinkedHashMap<>();
            for (Map<String, Object> c : unused(s, r.ent())) {
                if (daysLeft(c) <= within) {
                    phones.merge(c.get("phone"), 1L, Long::sum);
                }
            }
            if (phones.isEmpty()) {
                throw new StandInServer.Fail("-1", "no coupons end within " + within + " days");
            }
            String ent = r.ent();
            String shop = String.valueOf(LoginApi.company(s, ent).get("short_name"));
            phones.forEach((phone, n) -> s.store.put(ent, "sms", StandInServer.map("phone", phone, "sendTime", OrderApi.now(),
                    "content", "您在" + shop + "的" + n + "张返券将在" + within + "天内过期，请尽快使用。")));
            return StandInServer.ok("count", String.valueOf(phones.size()));
        });
        // Each coupon kind used, with today's and all uses: return coupons under useCouponInfo,
        // the older check's coupons under useGeneralCouponInfo.
        s.on("web/catering/getCouponSummaryDetail.action", r -> {
            Map<String, List<Object>> out = new java.util.LinkedHashMap<>();
            for (String type : new String[]{"2", "1"}) {
                Map<String, long[]> byTitle = new java.util.LinkedHashMap<>();
                Map<String, Map<String, Object>> first = new java.util.LinkedHashMap<>();
                for (Map<String, Object> c : coupons(s, r.ent(), type)) {
                    String used = usedAt(c, type);
                    if (!used.isEmpty()) {
                        String title = String.valueOf(c.get("title"));
                        long[] n = byTitle.computeIfAbsent(title, x -> new long[2]);
                        n[1]++;
                        n[0] += used.startsWith(dash(day(0))) ? 1 : 0;
                        first.putIfAbsent(title, c);
                    }
                }
                List<Object> list = new ArrayList<>();
                byTitle.forEach((title, n) -> list.add(StandInServer.map("title", title, "couponTitle", title,
                        "couponContent", first.get(title).get("couponsValue"), "couponDetail", first.get(title).get("couponsValue"),
                        "couponId", first.get(title).get("id"), "couponType", "1", "isReturnCoupon", "2".equals(type) ? 1 : 0,
                        "todayNum", String.valueOf(n[0]), "totalNum", String.valueOf(n[1]))));
                out.put("2".equals(type) ? "useCouponInfo" : "useGeneralCouponInfo", list);
            }
            return StandInServer.ok("data", out);
        });
        // The uses of the coupon kind (the title) of the given coupon, newest first, from record
        // startIndex on: day, time, phone, and the day's count.
        s.on("web/catering/getCouponRecord.action", r -> {
            String type = s.store.get(r.ent(), ReturnCouponApi.COUPON, r.p("couponId")) != null ? "2" : "1";
            Map<String, Object> kind = s.store.get(r.ent(), "2".equals(type) ? ReturnCouponApi.COUPON : LegacyCouponApi.COUPON, r.p("couponId"));
            if (kind == null) {
                throw new StandInServer.Fail("-1", "no such coupon");
            }
            List<Map<String, Object>> uses = new ArrayList<>();
            for (Map<String, Object> c : coupons(s, r.ent(), type)) {
                if (String.valueOf(kind.get("title")).equals(String.valueOf(c.get("title"))) && !usedAt(c, type).isEmpty()) {
                    uses.add(c);
                }
            }
            uses.sort((a, b) -> usedAt(b, type).compareTo(usedAt(a, type)));
            List<Object> data = new ArrayList<>();
            long start = OrderApi.num(r.p("startIndex", "0"));
            for (int i = (int) start; i < uses.size() && i < start + OrderApi.num(r.p("pageSize", "20")); i++) {
                String at = usedAt(uses.get(i), type);
                long day = 0;
                for (Map<String, Object> u : uses) {
                    day += usedAt(u, type).startsWith(at.substring(0, 10)) ? 1 : 0;
                }
                data.add(StandInServer.map("date", at.substring(0, 10), "time", at.substring(11, 16), "name", "",
                        "phone", uses.get(i).get("phone"), "num", "1", "totalNum", String.valueOf(day)));
            }
            return StandInServer.ok("data", data);
        });
    }
}
