/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The company's return-coupon activity and its
 * rules: what updateReturnCouponActivity / updateReturnCouponActivityStatus save,
 * getReturnCouponActivityInfo returns.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponApi {
    static final String ACTIVITY = "returnCouponActivity";
    static final String RULE = "returnCouponRule";

    /** The activity of a company; a new company starts with it switched off. */
    static Map<String, Object> activity(StandInServer s, String ent) {
        Map<String, Object> a = s.store.get(ent, ACTIVITY, ent);
        if (a == null) {
            a = s.store.put(ent, ACTIVITY, StandInServer.map("id", ent, "status", "0", "deadlineDay", "30", "useLimit", "0",
                    "useLimitDetail", "", "showMicroweb", "0", "isFirstExtension", "0", "automaticReturn", "0",
                    "showMicrowebAuditStatus", "0", "isWeekendUse", "1", "isHolidayUse", "1", "timeType", "0",
                    "availableStartTime", "", "availableEndTime", "", "activityRule", ""));
        }
        return a;
    }

    static Map<String, Object> withRules(StandInServer s, String ent) {
        Map<String, Object> data = new java.util.LinkedHashMap<>(activity(s, ent));
        List<Object> rules = new ArrayList<>();
        for (Map<String, Object> r : s.store.list(ent, RULE)) {
            rules.add(r);
        }
        data.put("rules", rules);
        return data;
    }

    static void register(final StandInServer s) {
        s.on("web/catering/getReturnCouponActivityInfo.action", r -> StandInServer.ok("data", withRules(s, r.ent())));
        s.on("web/catering/returnCouponDefaultInfo.action", r -> StandInServer.ok("data", withRules(s, r.ent())));
        s.on("web/catering/updateReturnCouponActivityStatus.action", r -> {
            activity(s, r.ent()).put("status", r.p("status", "0"));
            return StandInServer.ok();
        });
        s.on("web/catering/updateReturnCouponActivity.action", r -> {
            String ent = r.ent();
            Map<String, Object> a = activity(s, ent);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!"params".equals(e.getKey()) && !"entId".equals(e.getKey())) {
                    a.put(e.getKey(), e.getValue());
                }
            }
            if (r.p("params") != null) {
                for (JsonElement el : JsonParser.parseString(r.p("params")).getAsJsonArray()) {
                    JsonObject o = el.getAsJsonObject();
                    String id = o.has("id") ? o.get("id").getAsString() : "";
                    boolean known = !id.isEmpty() && !"null".equals(id) && s.store.get(ent, RULE, id) != null;
                    if (o.has("isDeleted") && "1".equals(o.get("isDeleted").getAsString())) {
                        if (known) {
                            s.store.remove(ent, RULE, id);
                        }
                        continue;
                    }
                    s.store.put(ent, RULE, StandInServer.map("id", known ? id : null,
                            "amount", o.has("amount") ? o.get("amount").getAsString() : "0",
                            "couponContent", o.has("couponContent") ? o.get("couponContent").getAsString() : "",
                            "consumeAmountLimit", o.has("consumeAmountLimit") ? o.get("consumeAmountLimit").getAsString() : "",
                            "isDeleted", "0"));
                }
            }
            return StandInServer.ok();
        });
    }
}
