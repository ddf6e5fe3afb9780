/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Point gifts and their redemption: what
 * addPonitGift / updatePointGift save, getPointGifts returns (giftNum from giftCount, "1" a
 * physical gift); exchangePointGift takes the gifts' points off the member's balance and keeps an
 * exchange record for the record queries. Members earn points on the back end only, so the test
 * hook _standin/points?phone=<boss phone>&mobile=<member phone>&point=<n> sets a balance. A
 * member's point record lists the member's exchanges. The point rule (getMemberAccumnlatPointRules)
 * is what the three setters saved: auto accrual, accrual by amount (1) or by visits (2), and each
 * level's rule.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointsApi {
    static final String GIFT = "pointGift";
    static final String RECORD = "exchangeRecord";

    static final String RULE = "pointRule";

    /**
     * The company's point rule: how points accrue (accumulatType, autoAccumnlat) and each level's
     * rule, kept on the level (pointDivisor spent earns pointMultiple points; 1 and 1 until set).
     */
    static Map<String, Object> pointRule(StandInServer s, String ent) {
        Map<String, Object> rule = s.store.get(ent, RULE, ent);
        List<Object> rules = new ArrayList<>();
        for (Map<String, Object> l : s.store.list(ent, "memberLevel")) {
            rules.add(StandInServer.map("levelId", l.get("id"), "levelName", l.get("levelName"),
                    "pointDivisor", l.getOrDefault("pointDivisor", 1), "pointMultiple", l.getOrDefault("pointMultiple", 1)));
        }
        return StandInServer.map("accumulatType", rule == null ? 0 : rule.getOrDefault("accumulatType", 0),
                "autoAccumnlat", rule == null ? 0 : rule.getOrDefault("autoAccumnlat", 0), "rules", rules);
    }

    /** One page of a list (page from 1, pageSize); the whole list when the app asks for no page. */
    static List<Object> page(List<?> all, StandInServer.Req r) {
        int size = (int) OrderApi.num(r.p("pageSize"));
        if (size <= 0) {
            return new ArrayList<Object>(all);
        }
        int from = Math.max(0, (int) OrderApi.num(r.p("page", "1")) - 1) * size;
        return new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static Object saveGift(StandInServer s, StandInServer.Req r) throws StandInServer.Fail {
        String id = r.p("giftId");
        if (id != null && s.store.get(r.ent(), GIFT, id) == null) {
            throw new StandInServer.Fail("-1", "no such gift");
        }
        Map<String, Object> g = s.store.put(r.ent(), GIFT, StandInServer.map("id", id, "giftType", "1",
                "giftName", r.p("giftName"), "consumePoint", OrderApi.num(r.p("consumePoint", "0")),
                "giftNum", OrderApi.num(r.p("giftCount", "0"))));
        g.putIfAbsent("exchangeNum", 0L);
        g.put("giftId", g.get("id"));
        return StandInServer.ok("giftId", g.get("id"));
    }

    static void register(final StandInServer s) {
        s.on("web/point/getPointGifts.action", r -> StandInServer.ok("gifts", s.store.list(r.ent(), GIFT)));
        s.on("web/point/addPonitGift.action", r -> saveGift(s, r));
        s.on("web/point/updatePointGift.action", r -> saveGift(s, r));
        s.on("web/point/deletePonitGift.action", r -> {
            if (s.store.remove(r.ent(), GIFT, r.p("giftId")) == null) {
                throw new StandInServer.Fail("-1", "no such gift");
            }
            return StandInServer.ok();
        });
        s.on("web/point/exchangePointGift.action", r -> {
            String ent = r.ent();
            Map<String, Object> member = s.store.get(ent, "contact", r.p("memberId"));
            if (member == null) {
                throw new StandInServer.Fail("-1", "no such member");
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            List<Long> counts = new ArrayList<>();
            long cost = 0;
            for (JsonElement e : JsonParser.parseString(r.p("gifts", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> g = s.store.get(ent, GIFT, o.get("giftId").getAsString());
                if (g == null) {
                    throw new StandInServer.Fail("-1", "no such gift");
                }
                long n = o.get("giftNum").getAsLong();
                long giftNum = ((Number) g.get("giftNum")).longValue();
                if (giftNum != 0 && ((Number) g.get("exchangeNum")).longValue() + n > giftNum) {
                    throw new StandInServer.Fail("-1", "gift sold out");
                }
                gifts.add(g);
                counts.add(n);
                cost += n * ((Number) g.get("consumePoint")).longValue();
            }
            long point = OrderApi.num(String.valueOf(member.get("point")));
            if (cost > point) {
                throw new StandInServer.Fail("-1", "not enough points");
            }
            member.put("point", String.valueOf(point - cost));
            String now = OrderApi.now();
            for (int i = 0; i < gifts.size(); i++) {
                Map<String, Object> g = gifts.get(i);
                g.put("exchangeNum", ((Number) g.get("exchangeNum")).longValue() + counts.get(i));
                s.store.put(ent, RECORD, StandInServer.map("giftType", g.get("giftType"), "giftId", g.get("id"), "contactId", member.get("id"),
                        "giftName", g.get("giftName"), "telNo", member.get("mobile"),
                        "memberLevelName", ListApi.levelName(s, ent, (String) member.get("memberLevelId")),
                        "consumePoint", counts.get(i) * ((Number) g.get("consumePoint")).longValue(), "exchangeTime", now));
            }
            return StandInServer.ok();
        });
        s.on("web/point/getExchangeRecordByTelNo.action",
                r -> StandInServer.ok("record", s.store.find(r.ent(), RECORD, "telNo", r.p("telNo"))));
        s.on("web/point/getExchageRecordByEntId.action", r -> StandInServer.ok("record", page(s.store.list(r.ent(), RECORD), r)));
        s.on("web/point/getPointRecordByContactId.action", r -> {
            List<Object> spent = new ArrayList<>();
            for (Map<String, Object> e : s.store.find(r.ent(), RECORD, "contactId", r.p("contactId"))) {
                spent.add(0, StandInServer.map("flag", 1, "point", e.get("consumePoint"), "giftName", e.get("giftName"),
                        "pointTime", e.get("exchangeTime"), "consumeType", 0, "price", 0));
            }
            return StandInServer.ok("exchangeRecords", page(spent, r));
        });
        s.on("web/point/getMemberAccumnlatPointRules.action", r -> StandInServer.ok("pointRule", pointRule(s, r.ent())));
        s.on("web/point/setIsAutoAccumulatPoint.action", r -> {
            s.store.put(r.ent(), RULE, StandInServer.map("id", r.ent(), "autoAccumnlat", (int) OrderApi.num(r.p("isAutoAccumulatPoint"))));
            return StandInServer.ok();
        });
        s.on("web/point/setPointAccumulatType.action", r -> {
            s.store.put(r.ent(), RULE, StandInServer.map("id", r.ent(), "accumulatType", (int) OrderApi.num(r.p("pointAccumulatType"))));
            return StandInServer.ok();
        });
        s.on("web/point/setMemberAccumnlatPointRule.action", r -> {
            Map<String, Object> level = s.store.get(r.ent(), "memberLevel", r.p("memberLevelId"));
            if (level == null) {
                throw new StandInServer.Fail("-1", "no such level");
            }
            level.put("pointDivisor", (int) OrderApi.num(r.p("pointDivisor")));
            level.put("pointMultiple", (int) OrderApi.num(r.p("pointMultiple")));
            return StandInServer.ok();
        });
        s.on("_standin/points", r -> {
            String ent = String.valueOf(LoginApi.companyOf(s, r.p("phone"), null).get("entId"));
            List<Map<String, Object>> found = s.store.find(ent, "contact", "mobile", r.p("mobile"));
            if (found.isEmpty()) {
                throw new StandInServer.Fail("-1", "no such member");
            }
            found.get(0).put("point", r.p("point", "0"));
            return StandInServer.ok();
        });
    }
}
