/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Discounts: the privileges of a kind
 * (privilegeClassifyType: 0 online ordering, 1 pay in store, 3 delivery) that
 * savePrivilegeForGGSJ / updatePrivilegesForGGSJ keep, each with its rules (condition and
 * discount in cents, or tenths for a rate), and the on/off state of the kind, returned by
 * getPrivilegeForGGSJ in the shape of DiscountPrivilegeResponse. A privilege is named by the
 * comma-joined ids of its rules. Also the receipt's rolling text ad (with phrases built from the
 * shop's name, dishes, special offers and switched-on discounts) and the common discount rates
 * (getCommonDiscount / setCommonDiscount).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscountApi {
    static final String PRIVILEGE = "privilege";
    static final String STATUS = "privilegeStatus";
    static final String[] FIELDS = {"privilegeType", "timeType", "availableStartTime", "availableEndTime", "isWeekendUse",
            "isHolidayUse", "isShare"};

    /** The rules as sent (a JSON list of DiscountRuleInfo), rules marked deleted left out, each given an id. */
    static List<Object> rules(StandInServer s, String json) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json == null || json.isEmpty() ? "[]" : json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("isDeleted") && o.get("isDeleted").getAsInt() == 1) {
                continue;
            }
            out.add(StandInServer.map("id", s.store.newId(), "condition", o.has("condition") ? o.get("condition").getAsDouble() : 0,
                    "discount", o.has("discount") ? o.get("discount").getAsDouble() : 0, "isDeleted", 0));
        }
        return out;
    }

    /** The privilege whose rules carry the given ids. */
    static Map<String, Object> byRuleIds(StandInServer s, String ent, String ids) throws StandInServer.Fail {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        for (Map<String, Object> p : s.store.list(ent, PRIVILEGE)) {
            for (Object rule : (List<?>) p.get("rules")) {
                if (wanted.contains(String.valueOf(((Map<?, ?>) rule).get("id")))) {
                    return p;
                }
            }
        }
        throw new StandInServer.Fail("-1", "no such privilege");
    }

    static void fill(StandInServer s, String ent, StandInServer.Req r, Map<String, Object> p) {
        for (String f : FIELDS) {
            if (r.p(f) != null) {
                p.put(f, r.p(f));
            }
        }
        if (r.p("privilegeClassifyType") != null) {
            p.put("classifyType", r.p("privilegeClassifyType"));
        }
        if (r.p("dishGroupId") != null) {
            p.put("groupIds", r.p("dishGroupId"));
            List<String> names = new ArrayList<>();
            for (String id : r.p("dishGroupId").split(",")) {
                Map<String, Object> g = s.store.get(ent, DishApi.GROUP, id);
                if (g != null) {
                    names.add(String.valueOf(g.get("dishGroupName")));
                }
            }
            p.put("groupNames", String.join("、", names));
        }
        p.put("rules", rules(s, r.p("rules")));
    }

    /** Cents as yuan without trailing zeros: 10000.0 -> "100", 1050.0 -> "10.5". */
    static String money(Object cents) {
        return new java.math.BigDecimal(String.valueOf(cents)).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    static String status(StandInServer s, String ent, String kind) {
        Map<String, Object> st = s.store.get(ent, STATUS, kind);
        return st == null ? "0" : String.valueOf(st.get("privilegeStatus"));
    }

    static void register(final StandInServer s) {
        s.on("privilege/getPrivilegeForGGSJ.action", r -> {
            String kind = r.p("privilegeClassifyType", "0");
            List<Object> infos = new ArrayList<>();
            for (Map<String, Object> p : s.store.find(r.ent(), PRIVILEGE, "classifyType", kind)) {
                Map<String, Object> info = new LinkedHashMap<>(p);
                info.put("privilegeId", p.get("id"));
                infos.add(info);
            }
            return StandInServer.ok("privilegeStatus", Integer.parseInt(status(s, r.ent(), kind)), "defaultGroupIds", "",
                    "defaultGroupNames", "", "privilegeInfo", infos);
        });
        s.on("privilege/savePrivilegeForGGSJ.action", r -> {
            Map<String, Object> p = new LinkedHashMap<>();
            fill(s, r.ent(), r, p);
            p = s.store.put(r.ent(), PRIVILEGE, p);
            return StandInServer.ok("privilegeId", p.get("id"));
        });
        s.on("privilege/updatePrivilegesForGGSJ.action", r -> {
            Map<String, Object> p = byRuleIds(s, r.ent(), r.p("privilegeId"));
            fill(s, r.ent(), r, p);
            return StandInServer.ok();
        });
        s.on("privilege/deletePrivilegeForGGSJ.action", r -> {
            s.store.remove(r.ent(), PRIVILEGE, String.valueOf(byRuleIds(s, r.ent(), r.p("privilegeId")).get("id")));
            return StandInServer.ok();
        });
        // The rolling text ad of the receipt: its state and text as updateRollingAds keeps them,
        // with the phrases the ad screen offers, built from the shop: its name, its dishes on sale
        // (set meals apart), its special offers and its discounts. A phrase with nothing to say
        // is empty.
        s.on("order/queryRollingAds.action", r -> {
            Map<String, Object> ad = s.store.get(r.ent(), "rollingAd", "1");
            List<String> dishes = new ArrayList<>(), meals = new ArrayList<>(), offers = new ArrayList<>(), privileges = new ArrayList<>();
            for (Map<String, Object> d : s.store.list(r.ent(), DishApi.DISH)) {
                if ("1".equals(d.get("onSell"))) {
                    ("1".equals(String.valueOf(d.get("dishType"))) ? meals : dishes).add(String.valueOf(d.get("dishName")));
                }
            }
            for (Object d : (List<?>) DishApi.menu(s, r.ent()).get("specialOfferDishes")) {
                offers.add(String.valueOf(((Map<?, ?>) d).get("dishName")));
            }
            for (Map<String, Object> p : s.store.list(r.ent(), PRIVILEGE)) {
                if ("1".equals(status(s, r.ent(), String.valueOf(p.get("classifyType"))))) {
                    for (Object rule : (List<?>) p.get("rules")) {
                        Map<?, ?> m = (Map<?, ?>) rule;
                        String type = String.valueOf(p.get("privilegeType"));
                        privileges.add(("2".equals(type) ? "每满" : "满") + money(m.get("condition")) + "元"
                                + ("0".equals(type) ? "享" + money(m.get("discount")) + "折" : "减" + money(m.get("discount")) + "元"));
                    }
                }
            }
            String[][] phrases = {
                    {"欢迎语", "欢迎光临" + LoginApi.company(s, r.ent()).get("short_name") + "！"},
                    {"特色菜推荐", dishes.isEmpty() ? "" : "本店特色：" + String.join("、", dishes)},
                    {"套餐推荐", meals.isEmpty() ? "" : "超值套餐：" + String.join("、", meals)},
                    {"特价菜", offers.isEmpty() ? "" : "今日特价：" + String.join("、", offers)},
                    {"优惠活动", privileges.isEmpty() ? "" : "优惠活动：" + String.join("，", privileges)}};
            List<Object> moulds = new ArrayList<>();
            for (String[] p : phrases) {
                moulds.add(StandInServer.map("title", p[0], "content", p[1]));
            }
            return StandInServer.ok("rollingAds", StandInServer.map("adsId", "1", "adsStatus", ad == null ? 0 : ad.get("adsStatus"),
                    "adsContent", ad == null ? "" : ad.get("adsContent"), "mouldAdsList", moulds));
        });
        s.on("order/updateRollingAds.action", r -> {
            s.store.put(r.ent(), "rollingAd", StandInServer.map("id", "1", "adsStatus", Integer.parseInt(r.p("adsStatus", "0")),
                    "adsContent", r.p("adsContent", "")));
            return StandInServer.ok();
        });
        // The common rates the price change screen offers, kept as setCommonDiscount sends them.
        s.on("privilege/getCommonDiscount.action", r -> {
            Map<String, Object> c = s.store.get(r.ent(), "commonDiscount", "1");
            return StandInServer.ok("commonDistace", c == null ? new ArrayList<>() : c.get("list"));
        });
        s.on("privilege/setCommonDiscount.action", r -> {
            s.store.put(r.ent(), "commonDiscount", StandInServer.map("id", "1", "list",
                    s.gson.fromJson(r.p("commonDiscount", "[]"), List.class)));
            return StandInServer.ok();
        });
        s.on("privilege/updatePrivilegeStatusForGGSJ.action", r -> {
            s.store.put(r.ent(), STATUS, StandInServer.map("id", r.p("privilegeClassifyType", "0"), "privilegeStatus", r.p("privilegeStatus", "0")));
            return StandInServer.ok();
        });
    }
}
