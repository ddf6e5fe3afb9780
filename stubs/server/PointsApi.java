/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Point gifts and their redemption: what
 * addPonitGift / updatePointGift save, getPointGifts returns (giftNum from giftCount, "1" a
 * physical gift); exchangePointGift takes the gifts' points off the member's balance and keeps an
 * exchange record for the record queries. Members earn points on the back end only, so the test
 * hook _standin/points?phone=<boss phone>&mobile=<member phone>&point=<n> sets a balance.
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
                s.store.put(ent, RECORD, StandInServer.map("giftType", g.get("giftType"), "giftId", g.get("id"),
                        "giftName", g.get("giftName"), "telNo", member.get("mobile"),
                        "memberLevelName", ListApi.levelName(s, ent, (String) member.get("memberLevelId")),
                        "consumePoint", counts.get(i) * ((Number) g.get("consumePoint")).longValue(), "exchangeTime", now));
            }
            return StandInServer.ok();
        });
        s.on("web/point/getExchangeRecordByTelNo.action",
                r -> StandInServer.ok("record", s.store.find(r.ent(), RECORD, "telNo", r.p("telNo"))));
        s.on("web/point/getExchageRecordByEntId.action", r -> StandInServer.ok("record", s.store.list(r.ent(), RECORD)));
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
