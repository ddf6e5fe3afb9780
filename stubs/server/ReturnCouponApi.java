/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Coupons returned to customers: each record
 * that uploadCouponRuleRecord sends ({"data": [{coupon_content, count, amount, coupon_item_id,
 * linkman_tel, ...}]}) issues `count` coupons to the phone, valid for the activity's deadlineDay
 * days; checkCoupons finds them by phone (usable: issued and not expired; used: verified;
 * unusable: the rest) or by coupon number (one coupon, useStatus "1" when it can be used);
 * useMarketingCouponsNewForReturnCoupon verifies the coupons named in {"actkeys": [{actkeyId,
 * couponsType}]} (returned coupons or the older check's coupons; type 4 hands back, any other uses).
 * Each send is kept as a record (downloadCouponRuleRecord pages them by version) and each
 * verification as one (queryVerifyCouponRecord). A payment earns coupons by the rules
 * (querySendReturnCoupon, receiveReturnCoupons); refuseReturnCoupon keeps an order from earning
 * any and withdraws its unused ones (couponStatus 3). The verify screen's desk-name suggestions
 * (getRecommendWords) are empty.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ReturnCouponApi {
    static final String COUPON = "returnedCoupon";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String SEND = "sendCouponRecord";
    static final String VERIFY = "verifyCouponRecord";
    /** Orders whose boss refused return coupons (id: the order id). */
    static final String REFUSED = "returnCouponRefused";
    static final AtomicLong sendVersion = new AtomicLong();

    static String str(JsonObject o, String... names) {
        for (String n : names) {
            if (o.has(n) && !o.get(n).isJsonNull()) {
                return o.get(n).getAsString();
            }
        }
        return "";
    }

    static boolean usable(Map<String, Object> c) {
        return "1".equals(c.get("couponStatus")) && OrderApi.now().compareTo(String.valueOf(c.get("endTime"))) <= 0;
    }

    /**
     * Gives the phone the coupons of each line {rule id, spend, value, count}, valid for the
     * activity's deadlineDay days, and keeps the send record (consume: the spend in yuan).
     */
    static void issue(StandInServer s, String ent, String phone, List<String[]> lines, String consume, String orderId) {
        Map<String, Object> activity = CouponApi.activity(s, ent);
        long days = OrderApi.num(String.valueOf(activity.get("deadlineDay")));
        Date now = new Date();
        SimpleDateFormat f = new SimpleDateFormat(TIME);
        List<Object> coupons = new ArrayList<>();
        for (String[] l : lines) {
            Map<String, Object> rule = s.store.get(ent, CouponApi.RULE, l[0]);
            String title = "满" + l[1] + "元返" + l[2] + "元";
            for (long i = OrderApi.num(l[3]); i > 0; i--) {
                s.store.put(ent, COUPON, StandInServer.map("couponStatus", "1", "useStatus", "1",
                        "couponDetail", l[2], "couponsValue", l[2], "title", title,
                        "phone", phone, "sendTime", f.format(now),
                        "startTime", f.format(now), "endTime", f.format(new Date(now.getTime() + days * 86400000L)),
                        "actKeyType", "2", "couponType", "1", "verifyType", "1", "isMyOwn", "1",
                        "useLimit", String.valueOf(activity.get("useLimit")), "marketingActivityId", ent,
                        "returnCouponId", l[0], "count", "1", "orderId", orderId,
                        "consumeAmountLimit", rule == null ? "0" : String.valueOf(rule.get("consumeAmountLimit")),
                        "timeType", 0, "isHolidayUse", activity.get("isHolidayUse"), "isWeekendUse", activity.get("isWeekendUse")));
            }
            coupons.add(StandInServer.map("couponContent", l[2], "count", l[3], "amount", l[1], "title", title));
        }
        s.store.put(ent, SEND, StandInServer.map("creatTime", f.format(now), "linkmanName", "", "linkmanTel", phone,
                "consumeCount", consume, "version", String.valueOf(sendVersion.incrementAndGet()), "coupons", coupons));
    }

    /**
     * The coupons a spend (fen) earns while the activity is on: the rules from the largest spend
     * down, each as often as the rest of the spend allows, as {rule id, spend, value, count}.
     */
    static List<String[]> plan(StandInServer s, String ent, long fen) {
        List<String[]> out = new ArrayList<>();
        if (!"1".equals(CouponApi.activity(s, ent).get("status"))) {
            return out;
        }
        List<Map<String, Object>> rules = s.store.list(ent, CouponApi.RULE);
        rules.sort((a, b) -> Long.compare(OrderApi.num(String.valueOf(b.get("amount"))), OrderApi.num(String.valueOf(a.get("amount")))));
        for (Map<String, Object> rule : rules) {
            long spend = OrderApi.num(String.valueOf(rule.get("amount"))) * 100;
            if (spend > 0 && fen / spend > 0) {
                out.add(new String[]{String.valueOf(rule.get("id")), String.valueOf(rule.get("amount")),
                        String.valueOf(rule.get("couponContent")), String.valueOf(fen / spend)});
                fen %= spend;
            }
        }
        return out;
    }

    static Map<String, Object> payment(StandInServer s, StandInServer.Req r) throws StandInServer.Fail {
        Map<String, Object> pay = s.store.get(r.ent(), "payment", r.p("paymentId"));
        if (pay == null) {
            throw new StandInServer.Fail("-1", "no such payment");
        }
        return pay;
    }

    @SuppressWarnings("unchecked")
    static void register(final StandInServer s) {
        s.on("web/catering/uploadCouponRuleRecord.action", r -> {
            JsonObject body = JsonParser.parseString(r.p("params", "{}")).getAsJsonObject();
            List<String[]> lines = new ArrayList<>();
            String phone = "";
            for (JsonElement e : body.getAsJsonArray("data")) {
                JsonObject rec = e.getAsJsonObject();
                lines.add(new String[]{str(rec, "coupon_item_id", "couponItemid"), str(rec, "amount"),
                        str(rec, "coupon_content", "couponContent"), str(rec, "count")});
                phone = str(rec, "linkman_tel", "linkmanTel");
            }
            issue(s, r.ent(), phone, lines, r.p("consumeAmount", "0"), "");
            return StandInServer.ok();
        });
        // The coupons a payment earns (the customer paid at the card terminal): the plan of
        // querySendReturnCoupon, given to the phone by receiveReturnCoupons once per payment; the
        // boss withdraws the unused coupons of an order with refuseReturnCoupon.
        s.on("web/catering/querySendReturnCoupon.action", r -> {
            Map<String, Object> pay = payment(s, r);
            List<Object> list = new ArrayList<>();
            boolean refused = s.store.get(r.ent(), REFUSED, String.valueOf(pay.get("orderId"))) != null;
            for (String[] l : refused ? new ArrayList<String[]>() : plan(s, r.ent(), OrderApi.num(String.valueOf(pay.get("money"))))) {
                list.add(StandInServer.map("content", "满" + l[1] + "元返" + l[2] + "元", "amount", (int) OrderApi.num(l[2]) * 100,
                        "money", (int) OrderApi.num(l[1]) * 100, "num", (int) OrderApi.num(l[3]),
                        "deadlineDay", (int) OrderApi.num(String.valueOf(CouponApi.activity(s, r.ent()).get("deadlineDay")))));
            }
            return StandInServer.ok("result", StandInServer.map("returnCouponList", list,
                    "isHasPhone", pay.get("couponPhone") == null ? "0" : "1", "phoneNumber", pay.getOrDefault("couponPhone", "")));
        });
        s.on("order/receiveReturnCoupons.action", r -> {
            Map<String, Object> pay = payment(s, r);
            if (pay.get("couponPhone") != null) {
                throw new StandInServer.Fail("-1", "coupons already given to " + pay.get("couponPhone"));
            }
            List<String[]> lines = s.store.get(r.ent(), REFUSED, String.valueOf(pay.get("orderId"))) != null ? new ArrayList<>()
                    : plan(s, r.ent(), OrderApi.num(String.valueOf(pay.get("money"))));
            if (lines.isEmpty()) {
                throw new StandInServer.Fail("-1", "the payment earns no coupons");
            }
            issue(s, r.ent(), r.p("phone"), lines, String.valueOf(OrderApi.num(String.valueOf(pay.get("money"))) / 100),
                    String.valueOf(pay.get("orderId")));
            pay.put("couponPhone", r.p("phone"));
            return StandInServer.ok();
        });
        s.on("web/catering/refuseReturnCoupon.action", r -> {
            if (r.p("orderId", "").isEmpty()) {
                throw new StandInServer.Fail("-1", "orderId missing");
            }
            s.store.put(r.ent(), REFUSED, StandInServer.map("id", r.p("orderId")));
            for (Map<String, Object> c : s.store.find(r.ent(), COUPON, "orderId", r.p("orderId"))) {
                if ("1".equals(c.get("couponStatus"))) {
                    c.put("couponStatus", "3");
                }
            }
            return StandInServer.ok();
        });
        s.on("web/catering/useMarketingCouponsNewForReturnCoupon.action", r -> {
            // couponsType 4 hands a coupon back to the customer unused, any other uses it (the
            // check screens send 2). The ids are returned coupons or the older check's coupons
            // (LegacyCouponApi).
            String ent = r.ent();
            List<Map<String, Object>> used = new ArrayList<>();
            List<Object[]> changes = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.p("data", "{}")).getAsJsonObject().getAsJsonArray("actkeys")) {
                JsonObject k = e.getAsJsonObject();
                String type = "4".equals(str(k, "couponsType")) ? "4" : "2";
                Map<String, Object> c = s.store.get(ent, COUPON, str(k, "actkeyId"));
                Map<String, Object> old = s.store.get(ent, LegacyCouponApi.COUPON, str(k, "actkeyId"));
                if (c != null && "2".equals(type) && !usable(c) || c == null && (old == null || !"3".equals(old.get("couponsStatus")))) {
                    throw new StandInServer.Fail("-1", "coupon cannot be used");
                }
                changes.add(new Object[]{c, old, type});
            }
            for (Object[] ch : changes) {
                Map<String, Object> c = (Map<String, Object>) ch[0];
                Map<String, Object> old = (Map<String, Object>) ch[1];
                if (c != null && "2".equals(ch[2])) {
                    c.put("couponStatus", "2");
                    c.put("verifyTime", OrderApi.now());
                    used.add(c);
                } else if (c == null) {
                    old.put("couponsStatus", ch[2]);
                    old.put("useTime", OrderApi.now());
                    old.put("version", String.valueOf(LegacyCouponApi.version.incrementAndGet()));
                    if ("2".equals(ch[2])) {
                        used.add(StandInServer.map("phone", old.get("phone"), "title", old.get("title"), "legacy", "1"));
                    }
                }
            }
            if (!used.isEmpty()) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                List<String> phones = new ArrayList<>();
                for (Map<String, Object> c : used) {
                    counts.merge(String.valueOf(c.get("title")), 1, Integer::sum);
                    if (!phones.contains(String.valueOf(c.get("phone")))) {
                        phones.add(String.valueOf(c.get("phone")));
                    }
                }
                List<Object> desc = new ArrayList<>();
                counts.forEach((title, n) -> desc.add(StandInServer.map("title", title, "count", String.valueOf(n))));
                s.store.put(ent, VERIFY, StandInServer.map("phone", phones.get(0), "phoneList", phones, "deskNo", r.p("deskNo", ""),
                        "couponCount", String.valueOf(used.size()), "couponDesc", desc, "useTime", OrderApi.now(),
                        "legacy", used.get(0).getOrDefault("legacy", "0")));
            }
            return StandInServer.ok();
        });
        // The send records kept by uploadCouponRuleRecord after the given version, oldest first,
        // a page at a time: the app asks again with the highest version it has kept, so the
        // version alone says where the next page starts.
        s.on("web/catering/downloadCouponRuleRecord.action", r -> {
            long after = OrderApi.num(r.p("version", "0"));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> rec : s.store.list(r.ent(), SEND)) {
                if (OrderApi.num(String.valueOf(rec.get("version"))) > after && data.size() < OrderApi.num(r.p("pageSize", "20"))) {
                    data.add(rec);
                }
            }
            return StandInServer.ok("data", data);
        });
        // The verifications, newest first, from record startIndex on; each with the day's count.
        s.on("web/catering/queryVerifyCouponRecord.action", r -> {
            List<Map<String, Object>> all = s.store.list(r.ent(), VERIFY);
            java.util.Collections.reverse(all);
            List<Object> data = new ArrayList<>();
            long start = OrderApi.num(r.p("startIndex", "0"));
            for (int i = (int) start; i < all.size() && i < start + OrderApi.num(r.p("pageSize", "20")); i++) {
                Map<String, Object> v = new LinkedHashMap<>(all.get(i));
                String day = String.valueOf(v.get("useTime")).substring(0, 10);
                long sameDay = 0;
                for (Map<String, Object> o : all) {
                    if (String.valueOf(o.get("useTime")).startsWith(day)) {
                        sameDay += OrderApi.num(String.valueOf(o.get("couponCount")));
                    }
                }
                v.put("sameDaycouponCount", String.valueOf(sameDay));
                data.add(v);
            }
            return StandInServer.ok("data", data);
        });
        s.on("web/catering/getRecommendWords.action",
                r -> StandInServer.ok("commonDeskInfo", new ArrayList<>(), "otherDeskInfo", new ArrayList<>()));
        s.on("web/catering/checkCoupons.action", r -> {
            String key = r.p("coupons", "");
            Map<String, Object> byCode = s.store.get(r.ent(), COUPON, key);
            if (byCode != null) {
                byCode.put("useStatus", usable(byCode) ? "1" : "0");
                List<Object> one = new ArrayList<>();
                one.add(byCode);
                return StandInServer.ok("data", StandInServer.map("deskInfo", "{}", "couponInfo", one));
            }
            List<Object> usableList = new ArrayList<>();
            List<Object> used = new ArrayList<>();
            List<Object> unusable = new ArrayList<>();
            for (Map<String, Object> c : s.store.find(r.ent(), COUPON, "phone", key)) {
                c.put("useStatus", usable(c) ? "1" : "0");
                ("2".equals(c.get("couponStatus")) ? used : usable(c) ? usableList : unusable).add(c);
            }
            return StandInServer.ok("data", StandInServer.map("deskInfo", "{}", "usableCoupons", usableList,
                    "unusableCoupons", unusable, "usedCoupons", used));
        });
    }
}
