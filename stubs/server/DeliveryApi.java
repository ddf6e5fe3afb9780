/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Delivery settings of a company, kept in one
 * record: delivery on or off, channel (1 own riders, the default; 2 third party), paying on
 * delivery or in the shop, self pick-up, starting price, delivery hours, automatic rider dispatch, the delivery fee (feeType 1 fixed fee, 2 by distance
 * with distanceFee) and the fee discount (discountType 0 none, 1 free from discountCondition, 2
 * take discount off from discountCondition), the delivery range and its addresses; amounts in
 * cents. The delivery privilege (privilegeType 0 rate, 1 full cut, 2 every-full cut, 3 none, with
 * its rules) that updateDeliveryPrivilege edits rule by rule, on or off as the discount screens'
 * delivery switch (kind 3) is.
 * What a set call saves, the matching get returns in the fields the app's beans read.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliveryApi {
    static final String SETTING = "deliverySetting";
    static final String ADDRESS = "deliveryAddress";

    static Map<String, Object> setting(StandInServer s, String ent) {
        Map<String, Object> d = s.store.get(ent, SETTING, "1");
        if (d == null) {
            d = s.store.put(ent, SETTING, StandInServer.map("id", "1", "channel", 1, "price", 0, "deliveryTime", "",
                    "isAutoDistribute", 0, "feeType", 1, "fixedFee", 0, "distanceFee", null,
                    "discountType", 0, "discountCondition", 0, "discount", 0));
        }
        return d;
    }

    /**
     * Applies the rules sent (a JSON list of DiscountRuleInfo) to the kept ones: a rule marked
     * deleted is dropped by its id, a rule with a known id changes, one without an id is added.
     */
    @SuppressWarnings("unchecked")
    static void editRules(StandInServer s, Map<String, Object> d, String json) throws StandInServer.Fail {
        List<Object> kept = new ArrayList<>();
        for (Object k : (List<Object>) d.getOrDefault("privileges", new ArrayList<>())) {
            kept.add(new java.util.LinkedHashMap<>((Map<String, Object>) k));
        }
        for (com.google.gson.JsonElement e : JsonParser.parseString(json == null || json.isEmpty() ? "[]" : json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : null;
            Map<String, Object> rule = null;
            for (Object k : kept) {
                if (id != null && id.equals(((Map<String, Object>) k).get("id"))) {
                    rule = (Map<String, Object>) k;
                }
            }
            if (id != null && rule == null) {
                throw new StandInServer.Fail("-1", "no such rule " + id);
            }
            if (o.has("isDeleted") && o.get("isDeleted").getAsInt() == 1) {
                kept.remove(rule);
                continue;
            }
            if (rule == null) {
                rule = StandInServer.map("id", s.store.newId(), "isDeleted", 0);
                kept.add(rule);
            }
            rule.put("condition", o.has("condition") ? o.get("condition").getAsDouble() : 0);
            rule.put("discount", o.has("discount") ? o.get("discount").getAsDouble() : 0);
        }
        d.put("privileges", kept);
    }

    static int num(StandInServer.Req r, String key) {
        return (int) Double.parseDouble(r.p(key, "0"));
    }

    static void register(final StandInServer s) {
        s.on("delivery/getDeliveryChannel.action", r -> StandInServer.ok("channel", setting(s, r.ent()).get("channel")));
        s.on("delivery/setDeliveryChannel.action", r -> {
            setting(s, r.ent()).put("channel", num(r, "channel"));
            return StandInServer.ok();
        });
        // Delivery on (deliveryStatus 1) or off (2, the default).
        s.on("order/getDeliveryStatus.action", r -> StandInServer.ok("deliveryStatus", String.valueOf(setting(s, r.ent()).getOrDefault("deliveryStatus", "2"))));
        s.on("order/swichMode.action", r -> {
            String status = r.p("deliveryStatus");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new StandInServer.Fail("-1", "deliveryStatus must be 1 or 2");
            }
            setting(s, r.ent()).put("deliveryStatus", status);
            return StandInServer.ok();
        });
        // Paying on delivery and paying in the shop when picking up (1 allowed, 0 not).
        s.on("baseSetting/getSupportPayOnDelivery.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            return StandInServer.ok("switchSupportPayOnDelivery", d.getOrDefault("switchSupportPayOnDelivery", 0),
                    "switchSupportPayOnStore", d.getOrDefault("switchSupportPayOnStore", 0));
        });
        s.on("baseSetting/setSupportPayOnDelivery.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            for (String f : new String[]{"switchSupportPayOnDelivery", "switchSupportPayOnStore"}) {
                if (r.p(f) != null) {
                    d.put(f, num(r, f));
                }
            }
            return StandInServer.ok();
        });
        // Self pick-up: on (selfStatus 1) or off, how many days ahead (1 to 7) and its periods.
        s.on("delivery/getDaypartingSelfMention.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            return StandInServer.ok("selfStatus", d.getOrDefault("selfStatus", 0), "selfDays", d.getOrDefault("selfDays", 1),
                    "selfTimes", d.getOrDefault("selfTimes", new ArrayList<>()));
        });
        s.on("order/setSelfMentionStatus.action", r -> {
            setting(s, r.ent()).put("selfStatus", num(r, "selfStatus"));
            return StandInServer.ok();
        });
        s.on("order/setSelfDays.action", r -> {
            int days = num(r, "selfDays");
            if (days < 1 || days > 7) {
                throw new StandInServer.Fail("-1", "selfDays must be 1 to 7");
            }
            setting(s, r.ent()).put("selfDays", days);
            return StandInServer.ok();
        });
        s.on("delivery/setDaypartingSelfTimes.action", r -> {
            List<Object> times = new ArrayList<>();
            for (com.google.gson.JsonElement e : JsonParser.parseString(r.p("selfTimes", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                times.add(StandInServer.map("startTime", o.get("startTime").getAsString(), "endTime", o.get("endTime").getAsString()));
            }
            setting(s, r.ent()).put("selfTimes", times);
            return StandInServer.ok();
        });
        s.on("delivery/getStartingPrice.action", r -> StandInServer.ok("price", setting(s, r.ent()).get("price")));
        s.on("delivery/setStartingPrice.action", r -> {
            setting(s, r.ent()).put("price", num(r, "price"));
            return StandInServer.ok();
        });
        s.on("order/getDeliveryTime.action", r -> StandInServer.ok("data", setting(s, r.ent()).get("deliveryTime")));
        s.on("order/setDeliveryTime.action", r -> {
            setting(s, r.ent()).put("deliveryTime", r.p("beginTime", "") + "-" + r.p("endTime", ""));
            return StandInServer.ok();
        });
        s.on("delivery/getAutoDistribute.action", r -> StandInServer.ok("isAutoDistribute", setting(s, r.ent()).get("isAutoDistribute")));
        s.on("delivery/setAutoDistribute.action", r -> {
            setting(s, r.ent()).put("isAutoDistribute", num(r, "isAutoDistribute"));
            return StandInServer.ok();
        });
        // Delivery range: by preset addresses (deliveryScopeType 1, the default) or by distance (2,
        // deliveryDistance the index of the distance chosen).
        s.on("order/getScope.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            List<Object> addresses = new ArrayList<>();
            for (Map<String, Object> a : s.store.list(r.ent(), ADDRESS)) {
                addresses.add(a.get("deliveryAddress"));
            }
            return StandInServer.ok("deliveryScopeType", d.getOrDefault("deliveryScopeType", 1),
                    "deliveryDistance", d.getOrDefault("deliveryDistance", 0), "deliveryAddress", addresses);
        });
        s.on("order/setScope.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            d.put("deliveryScopeType", num(r, "deliveryScopeType"));
            if (r.p("deliveryDistance") != null) {
                d.put("deliveryDistance", num(r, "deliveryDistance"));
            }
            return StandInServer.ok();
        });
        s.on("order/addDeliveryAddress.action", r -> {
            s.store.put(r.ent(), ADDRESS, StandInServer.map("deliveryAddress", r.p("deliveryAddress", "")));
            return StandInServer.ok();
        });
        s.on("order/deleteDeliveryAddress.action", r -> {
            for (Map<String, Object> a : s.store.find(r.ent(), ADDRESS, "deliveryAddress", r.p("deliveryAddress"))) {
                s.store.remove(r.ent(), ADDRESS, String.valueOf(a.get("id")));
            }
            return StandInServer.ok();
        });
        s.on("delivery/getDeliveryFee.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            return StandInServer.ok("feeType", d.get("feeType"), "fixedFee", d.get("fixedFee"), "distanceFee", d.get("distanceFee"));
        });
        s.on("delivery/setDeliveryFee.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            d.put("feeType", num(r, "feeType"));
            if (r.p("fixedFee") != null) {
                d.put("fixedFee", num(r, "fixedFee"));
            }
            if (r.p("distanceFee") != null) {
                JsonObject o = JsonParser.parseString(r.p("distanceFee")).getAsJsonObject();
                d.put("distanceFee", StandInServer.map("initDistance", o.get("initDistance").getAsInt(), "initFee", o.get("initFee").getAsInt(),
                        "incrDistance", o.get("incrDistance").getAsInt(), "incrFee", o.get("incrFee").getAsInt()));
            }
            return StandInServer.ok();
        });
        s.on("privilege/getDeliveryPrivilege.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            int status = Integer.parseInt(DiscountApi.status(s, r.ent(), "3"));
            return StandInServer.ok("privilegeStatus", status, "deliveryPrivileges", StandInServer.map("privilegeType",
                    d.getOrDefault("privilegeType", 3), "privilegeStatus", status, "privileges", d.getOrDefault("privileges", new ArrayList<>())));
        });
        s.on("privilege/updateDeliveryPrivilege.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            int type = num(r, "privilegeType");
            if (type < 0 || type > 3) {
                throw new StandInServer.Fail("-1", "privilegeType must be 0 to 3");
            }
            editRules(s, d, r.p("rules"));
            d.put("privilegeType", type);
            return StandInServer.ok();
        });
        // The older reads of the delivery settings: the range's addresses, and the starting price
        // with the fixed fee and the fee discount.
        s.on("order/getDeliveryAddresses.action", r -> {
            List<Object> addresses = new ArrayList<>();
            for (Map<String, Object> a : s.store.list(r.ent(), ADDRESS)) {
                addresses.add(a.get("deliveryAddress"));
            }
            return StandInServer.ok("deliveryAddresses", addresses);
        });
        s.on("order/getDeliverySendingPrice.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            return StandInServer.ok("sendingPrice", d.get("price"), "deliveryCharge", d.get("fixedFee"),
                    "deliveryReliefCondition", StandInServer.map("condition", d.get("discountCondition"), "discount", d.get("discount")));
        });
        s.on("delivery/getDeliveryDiscount.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            return StandInServer.ok("discountType", d.get("discountType"), "discountCondition", d.get("discountCondition"), "discount", d.get("discount"));
        });
        s.on("delivery/setDeliveryDiscount.action", r -> {
            Map<String, Object> d = setting(s, r.ent());
            d.put("discountType", num(r, "discountType"));
            d.put("discountCondition", num(r, "discountCondition"));
            d.put("discount", num(r, "discount"));
            return StandInServer.ok();
        });
    }
}
