/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Coupons returned to customers: each record
 * that uploadCouponRuleRecord sends ({"data": [{coupon_content, count, amount, coupon_item_id,
 * linkman_tel, ...}]}) issues `count` coupons to the phone, valid for the activity's deadlineDay
 * days; checkCoupons finds them by phone (usable: issued and not expired; used: verified;
 * unusable: the rest) or by coupon number (one coupon, useStatus "1" when it can be used);
 * useMarketingCouponsNewForReturnCoupon verifies the coupons named in {"actkeys": [{actkeyId}]}.
 * The verify screen's desk-name suggestions (getRecommendWords) are empty.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReturnCouponApi {
    static final String COUPON = "returnedCoupon";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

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

    static void register(final StandInServer s) {
        s.on("web/catering/uploadCouponRuleRecord.action", r -> {
            String ent = r.ent();
            Map<String, Object> activity = CouponApi.activity(s, ent);
            long days = OrderApi.num(String.valueOf(activity.get("deadlineDay")));
            Date now = new Date();
            SimpleDateFormat f = new SimpleDateFormat(TIME);
            JsonObject body = JsonParser.parseString(r.p("params", "{}")).getAsJsonObject();
            for (JsonElement e : body.getAsJsonArray("data")) {
                JsonObject rec = e.getAsJsonObject();
                Map<String, Object> rule = s.store.get(ent, CouponApi.RULE, str(rec, "coupon_item_id", "couponItemid"));
                for (long i = OrderApi.num(str(rec, "count")); i > 0; i--) {
                    s.store.put(ent, COUPON, StandInServer.map("couponStatus", "1", "useStatus", "1",
                            "couponDetail", str(rec, "coupon_content", "couponContent"),
                            "couponsValue", str(rec, "coupon_content", "couponContent"),
                            "title", "满" + str(rec, "amount") + "元返" + str(rec, "coupon_content", "couponContent") + "元",
                            "phone", str(rec, "linkman_tel", "linkmanTel"), "sendTime", f.format(now),
                            "startTime", f.format(now), "endTime", f.format(new Date(now.getTime() + days * 86400000L)),
                            "actKeyType", "2", "couponType", "1", "verifyType", "1", "isMyOwn", "1",
                            "useLimit", String.valueOf(activity.get("useLimit")), "marketingActivityId", ent,
                            "returnCouponId", str(rec, "id"), "count", "1",
                            "consumeAmountLimit", rule == null ? "0" : String.valueOf(rule.get("consumeAmountLimit")),
                            "timeType", 0, "isHolidayUse", activity.get("isHolidayUse"), "isWeekendUse", activity.get("isWeekendUse")));
                }
            }
            return StandInServer.ok();
        });
        s.on("web/catering/useMarketingCouponsNewForReturnCoupon.action", r -> {
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.p("data", "{}")).getAsJsonObject().getAsJsonArray("actkeys")) {
                Map<String, Object> c = s.store.get(r.ent(), COUPON, str(e.getAsJsonObject(), "actkeyId"));
                if (c == null || !usable(c)) {
                    throw new StandInServer.Fail("-1", "coupon cannot be used");
                }
                coupons.add(c);
            }
            for (Map<String, Object> c : coupons) {
                c.put("couponStatus", "2");
            }
            return StandInServer.ok();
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
