/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The older coupon check: coupons customers
 * have received (MarketingCouponInfo JSON under "data"), each with a rising version so the app
 * fetches only those after the highest version in its local coupon table, and the look-up of the
 * coupons waiting to be checked (status "3") by coupon number or phone. The test hook
 * _standin/coupon?phone=<boss phone>&<MarketingCouponInfo fields> hands a customer a coupon.
 * The operation code sent to the boss's phone ("no") before a coupon operation is kept like the
 * log-in code (readable through _standin/code?phone=) and checked by verifyCode; the old password
 * reset keeps the fields it sends as the account's password record. Coupons are used or handed
 * back through ReturnCouponApi's useMarketingCouponsNewForReturnCoupon, or used by the older
 * verify call (act/verifyGeneralActivityConpon: comma-joined ids, the desk as table), each use
 * raising the coupon's version so the check fetches it again. The old statistics screen of a
 * general activity (web/catering/getGeneralActivityStatistics: generalActivityId matched against
 * the coupons' marketingActivityID, type 1 day / 2 week from Monday / 3 month, startIndex and
 * pageSize) counts the activity's used coupons by the day of their use, newest first.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LegacyCouponApi {
    static final String COUPON = "MarketingCoupon";
    static final AtomicLong version = new AtomicLong();

    static void register(final StandInServer s) {
        s.on("_standin/coupon", r -> {
            String ent = String.valueOf(LoginApi.companyOf(s, r.p("phone"), null).get("entId"));
            Map<String, Object> c = StandInServer.map("couponsStatus", "3", "useLimit", "0", "userLimit", "0",
                    "createTime", OrderApi.now(), "applyTime", OrderApi.now());
            c.putAll(r.params);
            c.remove("phone");
            c.put("phone", r.p("mobile"));
            c.put("version", String.valueOf(version.incrementAndGet()));
            c = s.store.put(ent, COUPON, c);
            return StandInServer.ok("id", c.get("id"));
        });
        s.on("web/catering/getMarketingCoupon.action", r -> {
            long after = OrderApi.num(r.p("version", "0"));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(r.ent(), COUPON)) {
                if (OrderApi.num(String.valueOf(c.get("version"))) > after) {
                    data.add(c);
                }
            }
            return StandInServer.ok("data", data);
        });
        s.on("web/catering/generateCode.action", r -> {
            String no = r.p("no");
            if (no == null || no.isEmpty()) {
                throw new StandInServer.Fail("-1", "no missing");
            }
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            LoginApi.codes.put(no, code);
            System.out.println("operation code for " + no + ": " + code);
            return StandInServer.ok();
        });
        s.on("web/catering/verifyCode.action", r -> {
            String code = LoginApi.codes.get(r.p("no", ""));
            if (code == null || !code.equals(r.p("code"))) {
                throw new StandInServer.Fail("-1", "wrong code");
            }
            LoginApi.codes.remove(r.p("no"));
            return StandInServer.ok();
        });
        s.on("sdm/vcode/resetPassword.action", r -> {
            Map<String, Object> pw = StandInServer.map("id", r.session == null ? r.ent() : r.session.phone, "changeTime", OrderApi.now());
            for (String k : new String[]{"GSSS", "SSSS"}) {
                if (r.p(k) == null) {
                    throw new StandInServer.Fail("-1", k + " missing");
                }
                pw.put(k, r.p(k));
            }
            s.store.put(r.ent(), "password", pw);
            return StandInServer.ok();
        });
        s.on("act/verifyGeneralActivityConpon.action", r -> {
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (String id : r.p("ids", "").split(",")) {
                Map<String, Object> c = s.store.get(r.ent(), COUPON, id.trim());
                if (c == null || !"3".equals(c.get("couponsStatus"))) {
                    throw new StandInServer.Fail("-1", "coupon " + id + " cannot be used");
                }
                coupons.add(c);
            }
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            List<Object> phones = new ArrayList<>();
            for (Map<String, Object> c : coupons) {
                c.put("couponsStatus", "2");
                c.put("useTime", OrderApi.now());
                c.put("version", String.valueOf(version.incrementAndGet()));
                counts.merge(String.valueOf(c.get("title")), 1, Integer::sum);
                if (!phones.contains(c.get("phone"))) {
                    phones.add(c.get("phone"));
                }
            }
            List<Object> desc = new ArrayList<>();
            counts.forEach((title, n) -> desc.add(StandInServer.map("title", title, "count", String.valueOf(n))));
            s.store.put(r.ent(), ReturnCouponApi.VERIFY, StandInServer.map("phone", phones.get(0), "phoneList", phones,
                    "deskNo", r.p("table", ""), "couponCount", String.valueOf(coupons.size()), "couponDesc", desc,
                    "useTime", OrderApi.now(), "legacy", "1", "waiter", r.p("waiter", "")));
            return StandInServer.ok();
        });
        s.on("web/catering/getGeneralActivityStatistics.action", r -> {
            String type = r.p("type", "1");
            java.util.TreeMap<String, Map<String, Object>> rows = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            String activity = r.p("generalActivityId", "");
            for (Map<String, Object> c : s.store.list(r.ent(), COUPON)) {
                if (!"2".equals(c.get("couponsStatus")) || c.get("useTime") == null
                        || !activity.isEmpty() && !activity.equals(String.valueOf(c.get("marketingActivityID")))) {
                    continue;
                }
                java.time.LocalDate day = java.time.LocalDate.parse(String.valueOf(c.get("useTime")).substring(0, 10));
                Map<String, Object> row;
                if ("2".equals(type)) {
                    java.time.LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
                    row = rows.computeIfAbsent(monday.toString(), k -> StandInServer.map("startDate", k,
                            "endDate", monday.plusDays(6).toString(), "count", "0"));
                } else if ("3".equals(type)) {
                    row = rows.computeIfAbsent(day.toString().substring(0, 7), k -> StandInServer.map("date", k, "count", "0"));
                } else {
                    row = rows.computeIfAbsent(day.toString(), k -> StandInServer.map("date", k, "count", "0"));
                }
                row.put("count", String.valueOf(OrderApi.num(String.valueOf(row.get("count"))) + 1));
            }
            List<Object> all = new ArrayList<>(rows.values());
            int from = (int) Math.min(all.size(), OrderApi.num(r.p("startIndex", "0")));
            int to = (int) Math.min(all.size(), from + OrderApi.num(r.p("pageSize", "20")));
            return StandInServer.ok("data", all.subList(from, to));
        });
        s.on("web/catering/authMarketingCouponOrPhone.action", r -> {
            String key = r.p("coupons", "");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(r.ent(), COUPON)) {
                if ("3".equals(c.get("couponsStatus")) && (key.equals(c.get("id")) || key.equals(c.get("phone")))) {
                    data.add(c);
                }
            }
            return StandInServer.ok("data", data);
        });
    }
}
