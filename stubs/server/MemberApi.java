/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Member management beside ListApi's member
 * records: whether the company has set up member levels yet (isHaveLevel), the level cards of the
 * member screen (getAllLevelSetting) and the member count of a level (getCountByLevelId). A
 * level's discount (add/updateMemberPrivilege, one per level, type 100 removes it; rows marked
 * isDeleted are dropped) is returned with the level cards and by getAllMemberPrivilege. The
 * default level setting (setDefalutLevel: defaultLevelId, autoApply, applyType) marks the chosen
 * level as the default one; without it the level saved as default is named.
 * First-time set-up: getMemberLevelInfoTemplate offers four unsaved levels (new ids, the first
 * the default); setAllLevelSetting saves the levels the boss kept with their default setting,
 * discounts, excluded dish groups and open-card / birthday coupons. Member coupon rules
 * (coupon/add/set/delete/getAllMemberRules; returnCouponType 2 open-card, 3 birthday) keep their
 * level ids as a list and make the level cards' coupons. The company's privilege type
 * (switchMemberPrivilege) is answered by getMemberPrivilegeType and getAllMemberPrivilege, which
 * also lists the dishes given member prices (vipDishData). A
 * member's booking record lists the bookings made under the member's phone, its consume record the
 * spends that earned return coupons sent to that phone. A member's price on an order (the level's
 * discount offered to the shop) is in MemberPriceApi.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberApi {

    static final String PRIVILEGE = "memberPrivilege";

    static final String COUPON = "memberCouponRule";
    static final String[] TEMPLATE = {"普通会员", "白银会员", "黄金会员", "钻石会员"};

    static Object savePrivilege(StandInServer s, StandInServer.Req r) throws StandInServer.Fail {
        keepPrivilege(s, r.ent(), JsonParser.parseString(r.p("rules", "{}")).getAsJsonObject());
        return StandInServer.ok();
    }

    static void keepPrivilege(StandInServer s, String ent, JsonObject rule) {
        String levelId = rule.get("levelId").getAsString();
        if (rule.get("privilegeType").getAsInt() == 100) {
            s.store.remove(ent, PRIVILEGE, levelId);
            return;
        }
        JsonArray kept = new JsonArray();
        if (rule.has("privileges")) {
            for (JsonElement e : rule.getAsJsonArray("privileges")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("isDeleted") || o.get("isDeleted").getAsInt() != 1) {
                    kept.add(o);
                }
            }
        }
        rule.add("privileges", kept);
        Map<String, Object> rec = s.gson.fromJson(rule, Map.class);
        rec.put("id", levelId);
        s.store.put(ent, PRIVILEGE, rec);
    }

    /** A member coupon rule from the form (memberLevelIds comma separated) or from set-up JSON. */
    static Map<String, Object> saveCoupon(StandInServer s, String ent, String id, Map<String, String> p, String levelIds) {
        List<String> levels = new ArrayList<>();
        for (String l : levelIds.split(",")) {
            if (!l.trim().isEmpty()) {
                levels.add(l.trim());
            }
        }
        Map<String, Object> c = s.store.put(ent, COUPON, StandInServer.map("id", id,
                "returnCouponType", (int) OrderApi.num(p.get("returnCouponType")), "couponType", (int) OrderApi.num(p.get("couponType")),
                "condition", p.get("condition"), "discount", p.get("discount"), "deadlineDay", (int) OrderApi.num(p.get("deadlineDay")),
                "isShare", (int) OrderApi.num(p.get("isShare")), "privilegeTimeType", (int) OrderApi.num(p.get("privilegeTimeType")),
                "isWeekendUse", (int) OrderApi.num(p.get("isWeekendUse")), "isHolidayUse", (int) OrderApi.num(p.get("isHolidayUse")),
                "useLimitDetail", p.get("useLimitDetail"), "levelIds", levels));
        c.put("couponRuleId", c.get("id"));
        return c;
    }

    static List<Object> coupons(StandInServer s, String ent, int returnCouponType) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : s.store.list(ent, COUPON)) {
            if (Integer.valueOf(returnCouponType).equals(c.get("returnCouponType"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The dish groups whose dishes get no member discount (updateCannotUseDishGroupInMemberPrivilege). */
    static List<Object> excludedGroups(StandInServer s, String ent) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> setting = s.store.get(ent, "privilegeSetting", ent);
        for (String id : String.valueOf(setting == null ? "" : setting.get("dishGroupIds")).split(",")) {
            Map<String, Object> g = s.store.get(ent, DishApi.GROUP, id.trim());
            if (g != null) {
                out.add(StandInServer.map("dishGroupId", g.get("id"), "dishGroupName", g.get("dishGroupName")));
            }
        }
        return out;
    }

    static int privilegeType(StandInServer s, String ent) {
        Map<String, Object> setting = s.store.get(ent, "privilegeSetting", ent);
        return setting == null || setting.get("privilegeType") == null ? 0 : (int) OrderApi.num(String.valueOf(setting.get("privilegeType")));
    }

    /** The member settings the set-up and member screens read (MemberLevelsSettingInfo). */
    static Map<String, Object> settings(StandInServer s, String ent, List<Object> levels, Map<String, Object> defaultLevel) {
        return StandInServer.map("memberLevel", levels, "defaultLevelSetting", defaultLevel, "privilege", s.store.list(ent, PRIVILEGE),
                "dishGroups", excludedGroups(s, ent), "openCardCoupon", coupons(s, ent, 2), "birthdayCoupon", coupons(s, ent, 3),
                "pointRule", PointsApi.pointRule(s, ent));
    }

    static Map<String, Object> defaultLevel(StandInServer s, String ent) {
        Map<String, Object> d = s.store.get(ent, "defaultLevel", ent);
        Map<String, Object> out = StandInServer.map("defaultLevelId", "", "defaultLevelName", "", "autoApply", 0, "applyType", 0);
        if (d != null) {
            out.putAll(d);
        } else {
            for (Map<String, Object> l : s.store.find(ent, "memberLevel", "isDefaultLevel", "1")) {
                out.put("defaultLevelId", l.get("id"));
            }
        }
        out.remove("id");
        out.put("defaultLevelName", ListApi.levelName(s, ent, String.valueOf(out.get("defaultLevelId"))));
        return out;
    }

    static void register(final StandInServer s) {
        MemberPriceApi.register(s);
        s.on("web/contacts/getDefalutLevel.action", r -> {
            Map<String, Object> m = StandInServer.ok();
            m.putAll(defaultLevel(s, r.ent()));
            return m;
        });
        s.on("web/contacts/setDefalutLevel.action", r -> {
            String ent = r.ent();
            s.store.put(ent, "defaultLevel", StandInServer.map("id", ent, "defaultLevelId", r.p("defaultLevelId", ""),
                    "autoApply", OrderApi.num(r.p("autoApply")), "applyType", OrderApi.num(r.p("applyType"))));
            for (Map<String, Object> l : s.store.list(ent, "memberLevel")) {
                l.put("isDefaultLevel", l.get("id").equals(r.p("defaultLevelId")) ? "1" : "0");
            }
            return StandInServer.ok();
        });
        s.on("privilege/addMemberPrivilege.action", r -> savePrivilege(s, r));
        s.on("privilege/updateMemberPrivilege.action", r -> savePrivilege(s, r));
        s.on("privilege/getAllMemberPrivilege.action", r -> StandInServer.ok("memberPrivileges", s.store.list(r.ent(), PRIVILEGE),
                "dishGroupsOfCanNotUsePrivilege", excludedGroups(s, r.ent()), "privilegeType", privilegeType(s, r.ent()),
                "vipDishData", DishOfferApi.vipDishes(s, r.ent())));
        s.on("web/contacts/isHaveLevel.action",
                r -> StandInServer.ok("isHave", s.store.list(r.ent(), "memberLevel").isEmpty() ? "0" : "1"));
        s.on("web/contacts/getAllLevelSetting.action", r -> StandInServer.ok("data",
                settings(s, r.ent(), new ArrayList<Object>(s.store.list(r.ent(), "memberLevel")), defaultLevel(s, r.ent()))));
        s.on("baseSetting/getMemberLevelInfoTemplate.action", r -> {
            List<Object> levels = new ArrayList<>();
            for (String name : TEMPLATE) {
                levels.add(StandInServer.map("levelId", s.store.newId(), "levelName", name, "memberNotes", "",
                        "validityTimeType", 0, "validityTimes", 0, "visible", 0));
            }
            Map<?, ?> first = (Map<?, ?>) levels.get(0);
            return StandInServer.ok("data", settings(s, r.ent(), levels, StandInServer.map("defaultLevelId", first.get("levelId"),
                    "defaultLevelName", first.get("levelName"), "autoApply", 0, "applyType", 0)));
        });
        s.on("web/contacts/setAllLevelSetting.action", r -> {
            String ent = r.ent();
            JsonObject def = JsonParser.parseString(r.p("defalutLevelSetting", "{}")).getAsJsonObject();
            String defaultId = def.has("defaultLevelId") ? def.get("defaultLevelId").getAsString() : "";
            for (JsonElement e : JsonParser.parseString(r.p("levels", "[]")).getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                String id = OrderApi.str(l, "levelId");
                Map<String, Object> level = s.store.put(ent, "memberLevel", StandInServer.map("id", id, "levelName", OrderApi.str(l, "levelName"),
                        "memberNotes", OrderApi.str(l, "memberNotes"), "validityTimeType", OrderApi.str(l, "validityTimeType"),
                        "validityTimes", OrderApi.str(l, "validityTimes"), "isDefaultLevel", defaultId.equals(id) ? "1" : "0"));
                level.put("levelId", level.get("id"));
            }
            s.store.put(ent, "defaultLevel", StandInServer.map("id", ent, "defaultLevelId", defaultId,
                    "autoApply", def.has("autoApply") ? def.get("autoApply").getAsInt() : 0, "applyType", def.has("applyType") ? def.get("applyType").getAsInt() : 0));
            for (JsonElement e : JsonParser.parseString(r.p("privilege", "[]")).getAsJsonArray()) {
                keepPrivilege(s, ent, e.getAsJsonObject());
            }
            if (r.p("dishGroupsOfCanNotUsePrivilege") != null) {
                s.store.put(ent, "privilegeSetting", StandInServer.map("id", ent, "dishGroupIds", r.p("dishGroupsOfCanNotUsePrivilege")));
            }
            String[][] kinds = {{"openCardCoupon", "2"}, {"birthdayCoupon", "3"}};
            for (String[] kind : kinds) {
                for (JsonElement e : JsonParser.parseString(r.p(kind[0], "[]")).getAsJsonArray()) {
                    Map<String, String> p = new java.util.HashMap<>();
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        p.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : null);
                    }
                    p.put("returnCouponType", kind[1]);
                    List<String> ids = new ArrayList<>();
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("levelIds")) {
                        ids.add(id.getAsString());
                    }
                    saveCoupon(s, ent, null, p, String.join(",", ids));
                }
            }
            return StandInServer.ok();
        });
        s.on("coupon/addMemberRule.action", r -> StandInServer.ok("couponRuleId",
                saveCoupon(s, r.ent(), null, r.params, r.p("memberLevelIds", "")).get("id")));
        s.on("coupon/setMemberRule.action", r -> {
            if (s.store.get(r.ent(), COUPON, r.p("couponRuleId")) == null) {
                throw new StandInServer.Fail("-1", "no such coupon rule");
            }
            return StandInServer.ok("couponRuleId", saveCoupon(s, r.ent(), r.p("couponRuleId"), r.params, r.p("memberLevelIds", "")).get("id"));
        });
        s.on("coupon/deleteMemberRule.action", r -> {
            if (s.store.remove(r.ent(), COUPON, r.p("couponRuleId")) == null) {
                throw new StandInServer.Fail("-1", "no such coupon rule");
            }
            return StandInServer.ok();
        });
        s.on("coupon/getAllMemberRules.action", r -> StandInServer.ok("memberCouponRules", s.store.list(r.ent(), COUPON)));
        s.on("privilege/switchMemberPrivilege.action", r -> {
            s.store.put(r.ent(), "privilegeSetting", StandInServer.map("id", r.ent(), "privilegeType", r.p("privilegeType", "0")));
            return StandInServer.ok();
        });
        s.on("privilege/getMemberPrivilegeType.action", r -> StandInServer.ok("privilegeType", privilegeType(s, r.ent())));
        s.on("privilege/updateCannotUseDishGroupInMemberPrivilege.action", r -> {
            s.store.put(r.ent(), "privilegeSetting", StandInServer.map("id", r.ent(), "dishGroupIds", r.p("dishGroupIds", "")));
            return StandInServer.ok();
        });
        // A member's records for the detail screen: bookings made under the member's phone, and
        // the spends that earned return coupons sent to it (consumeType 7, price in fen); the
        // stand-in's orders and calls name no member, so the call list is empty.
        s.on("web/catering/getBookRecordByContactId.action", r -> {
            Map<String, Object> c = s.store.get(r.ent(), "contact", r.p("contactId"));
            List<Object> record = new ArrayList<>();
            for (Map<String, Object> b : s.store.find(r.ent(), BookingApi.BOOKING, "linkmanTel", c == null ? null : String.valueOf(c.get("mobile")))) {
                record.add(0, StandInServer.map("bookStatus", OrderApi.num(String.valueOf(b.get("reservedStatus"))),
                        "bookTime", b.get("expectedArriveTime"), "peopleNum", String.valueOf(b.get("count"))));
            }
            return StandInServer.ok("record", PointsApi.page(record, r));
        });
        s.on("web/catering/getConsumeRecordByContactId.action", r -> {
            Map<String, Object> c = s.store.get(r.ent(), "contact", r.p("contactId"));
            List<Object> record = new ArrayList<>();
            for (Map<String, Object> sent : s.store.find(r.ent(), ReturnCouponApi.SEND, "linkmanTel", c == null ? null : String.valueOf(c.get("mobile")))) {
                record.add(0, StandInServer.map("consumeTime", sent.get("creatTime"), "consumeType", 7,
                        "price", Math.round(Double.parseDouble(String.valueOf(sent.get("consumeCount"))) * 100)));
            }
            return StandInServer.ok("record", PointsApi.page(record, r));
        });
        s.on("web/boundlog/getBoundLogRecordByContactId.action", r -> StandInServer.ok("record", new ArrayList<>()));
        s.on("web/contacts/getCountByLevelId.action", r -> {
            int n = s.store.find(r.ent(), "contact", "memberLevelId", r.p("levelId")).size();
            return StandInServer.ok("count", n, "countOfThisMonth", n);
        });
    }
}
