/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). A member's price on an order: when a customer
 * orders under a member's phone (the test hook _standin/memberOrder?entId=&userPhone=&dishList=
 * [&orderData=], placed as order/submitOrderByEnt places it, waiting for the shop), the order keeps
 * the member's level and a count-down (membersCountDown seconds from createBeanTime) and the
 * company's devices get the push bizType 1112 with the order's id. order/getEntMemberPrivilege
 * answers the order (orderInfo) with the prices the member's level discount gives it (MemberApi's
 * privilege rules, amounts in fen: type 0 pays "discount" per mille of the total, 880 being 88%;
 * 1 takes "discount" off once; 2 takes it off for every full "condition"), one for each rule
 * whose condition the order's total meets; dishes of the groups the member discount leaves out
 * are neither counted nor discounted. It answers "-2" once the shop has answered
 * (order/updateGrantStatus in OrderApi keeps grantStatus) or the order is closed or paid.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberPriceApi {
    /** Seconds the shop has to answer a member's price request. */
    static final long COUNT_DOWN = 300;

    /** Fen as yuan without trailing zeros: 5000 gives "50", 880 gives "8.8". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /** The price details of a member's order: one per rule of the member's level that applies. */
    @SuppressWarnings("unchecked")
    static List<Object> details(StandInServer s, String ent, Map<String, Object> order) {
        List<Object> out = new ArrayList<>();
        String levelId = String.valueOf(order.get("levelId"));
        Map<String, Object> privilege = s.store.get(ent, MemberApi.PRIVILEGE, levelId);
        if (privilege == null || privilege.get("privileges") == null) {
            return out;
        }
        int type = (int) OrderApi.num(String.valueOf(privilege.get("privilegeType")));
        long total = OrderApi.num(String.valueOf(order.get("summaryPriceByFen")));
        // the part of the total the discount takes: dishes of the groups the member discount
        // leaves out (MemberApi's excluded groups) keep their price
        List<String> excluded = new ArrayList<>();
        for (Object g : MemberApi.excludedGroups(s, ent)) {
            excluded.add(String.valueOf(((Map<?, ?>) g).get("dishGroupId")));
        }
        long kept = 0;
        for (Map<String, Object> line : (List<Map<String, Object>>) order.get("dishList")) {
            Map<String, Object> dish = line.get("dishId") == null ? null : s.store.get(ent, DishApi.DISH, String.valueOf(line.get("dishId")));
            for (String g : String.valueOf(dish == null ? "" : dish.get("groups")).split(",")) {
                if (excluded.contains(g.trim())) {
                    kept += OrderApi.num(String.valueOf(line.get("totalPrice")));
                    break;
                }
            }
        }
        long base = total - kept;
        int i = 0;
        for (Map<String, Object> rule : (List<Map<String, Object>>) privilege.get("privileges")) {
            long condition = OrderApi.num(String.valueOf(rule.get("condition")));
            long discount = OrderApi.num(String.valueOf(rule.get("discount")));
            String id = rule.get("id") == null ? levelId + "-" + i : String.valueOf(rule.get("id"));
            i++;
            long price;
            String text;
            if (type == 0) {
                price = Math.round(base * discount / 1000.0);
                text = (condition == 0 ? "任意消费" : "满" + yuan(condition) + "元") + "享" + yuan(discount) + "折";
            } else if (type == 1) {
                price = base - discount;
                text = "满" + yuan(condition) + "元减" + yuan(discount) + "元";
            } else if (type == 2 && condition > 0) {
                price = base - base / condition * discount;
                text = "每满" + yuan(condition) + "元减" + yuan(discount) + "元";
            } else {
                continue;
            }
            if (base < condition) {
                continue;
            }
            out.add(StandInServer.map("id", id, "privilege_name", order.get("levelName") + " " + text,
                    "privilege_type", String.valueOf(type), "privilege_condition", condition, "discount", discount,
                    "new_total_price", String.valueOf(kept + Math.max(0, price))));
        }
        return out;
    }

    static void register(final StandInServer s) {
        s.on("_standin/memberOrder", r -> {
            String ent = r.ent();
            String phone = r.p("userPhone", "");
            List<Map<String, Object>> members = s.store.find(ent, "contact", "mobile", phone);
            if (members.isEmpty()) {
                throw new StandInServer.Fail("-1", "no member with phone " + phone);
            }
            Map<String, Object> member = members.get(0);
            r.params.putIfAbsent("orderData", "{\"orderType\":\"0\",\"orderStatus\":\"1\"}");
            Map<?, ?> placed = (Map<?, ?>) s.handlers.get(StandInServer.norm("order/submitOrderByEnt.action")).handle(r);
            Map<String, Object> o = OrderApi.order(s, ent, String.valueOf(placed.get("orderId")));
            String levelId = String.valueOf(member.get("memberLevelId"));
            o.put("userPhone", phone);
            o.put("levelId", levelId);
            o.put("levelName", ListApi.levelName(s, ent, levelId));
            o.put("membersCountDown", COUNT_DOWN);
            o.put("createBeanTime", System.currentTimeMillis());
            int n = s.push.push(null, ent, StandInServer.map("bizType", "1112", "orderId", o.get("orderId"),
                    "notifyTitle", "会员" + phone + "下单，请确认会员价"));
            return StandInServer.ok("orderId", o.get("orderId"), "delivered", String.valueOf(n));
        });
        s.on("order/getEntMemberPrivilege.action", r -> {
            String ent = r.ent();
            Map<String, Object> o = OrderApi.order(s, ent, r.p("orderId"));
            if (o.get("levelId") == null) {
                throw new StandInServer.Fail("-1", "not a member's order");
            }
            if (o.get("grantStatus") != null || OrderApi.closed(o) || !"0".equals(o.get("payFlag"))) {
                throw new StandInServer.Fail("-2", "order already handled");
            }
            return StandInServer.ok("title", "会员" + o.get("userPhone") + "（" + o.get("levelName") + "）下单，请确认会员价",
                    "privilegeDetail", details(s, ent, o), "orderInfo", o);
        });
    }
}
