/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Lease merchants: the lease order screens use
 * the order endpoints of OrderApi; a company is a lease merchant when its productVersionId is "4",
 * which the test hook _standin/company?phone=<boss phone>&productVersionId=4 sets (before log-in,
 * which hands the value to the app).
 *
 * A goods' rent periods (combos: comboName, timeUnit 0 s / 1 min / 2 h / 3 days, value, price in
 * fen) are set up on the back end, by no call of the app: the test hook
 * _standin/rentCombos?entId=&goodsId=&isRenewUp=&rentCombos=<JSON array> keeps them, and
 * order/queryRentInfoByGoodsId.action answers them. order/renewRentOrderByEnt.action renews
 * items of an order for one of those periods: the renewal is an order of its own (to be paid
 * through the usual payment screens) listed in the master order's renewOrderList; an upgrade is
 * charged the difference to the price the item was rented at. order/querySettlementInfo.action
 * works out the return of an order (or of one goods in it): rent time, overtime (each period
 * begun past the rented time costs the item's period price again), the deposits paid and what
 * is refunded; order/settlementRentOrder.action returns the items, keeps the refund and finishes
 * the order once nothing is left out.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeaseApi {
    static final String RENT_INFO = "rentInfo";
    static final String RENEWAL = "renewOrder";

    static long seconds(long timeUnit, long value) {
        long[] unit = {1, 60, 3600, 86400};
        return value * unit[(int) Math.max(0, Math.min(3, timeUnit))];
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    /** The renewals of an order that hold the goods (all of them for a null goods). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> renewedLines(Map<String, Object> order, String goodsId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> renewal : (List<Map<String, Object>>) order.get("renewOrderList")) {
            for (Map<String, Object> l : (List<Map<String, Object>>) renewal.get("dishList")) {
                if (goodsId == null || goodsId.equals(l.get("dishId"))) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    /** A rented line as the settlement shows it, with its overtime worked out at the given time. */
    static Map<String, Object> settleLine(Map<String, Object> order, Map<String, Object> line, long at) {
        long num = OrderApi.num(String.valueOf(line.get("num")));
        long rented = OrderApi.num(String.valueOf(line.get("valueSumBySec")));
        for (Map<String, Object> l : renewedLines(order, String.valueOf(line.get("dishId")))) {
            rented += OrderApi.num(String.valueOf(l.get("valueSumBySec")));
        }
        long over = Math.max(0, (at - millis(String.valueOf(line.get("rentStartTime")))) / 1000 - rented);
        long periods = rented == 0 ? 0 : (over + rented - 1) / rented;
        long overAmount = periods * OrderApi.num(String.valueOf(line.get("dishPriceByFen"))) * num;
        return StandInServer.map("dishId", line.get("dishId"), "dishName", line.get("dishName"), "attrCombo", line.get("attrCombo"),
                "num", num, "chargeType", 0, "deposit", OrderApi.num(String.valueOf(line.get("deposit"))) * num,
                "rentStartTime", line.get("rentStartTime"), "mainAndCurrentSubPrice", OrderApi.num(String.valueOf(line.get("totalPrice"))),
                "timeoutSecound", over, "timeoutAmount", overAmount, "reletDish", false);
    }

    /** The settlement of an order, or of one goods in it (goodsId), at the given time. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> settlement(Map<String, Object> order, String goodsId, long at) {
        List<Object> lines = new ArrayList<>();
        long deposit = 0, overtime = 0;
        for (Map<String, Object> l : (List<Map<String, Object>>) order.get("dishList")) {
            if ((goodsId == null || goodsId.equals(l.get("dishId"))) && l.get("returnTime") == null) {
                Map<String, Object> sl = settleLine(order, l, at);
                deposit += (Long) sl.get("deposit");
                overtime += (Long) sl.get("timeoutAmount");
                lines.add(sl);
            }
        }
        long paid = OrderApi.num(String.valueOf(order.get("payAmount")));
        List<Object> renewals = new ArrayList<>();
        for (Map<String, Object> renewal : (List<Map<String, Object>>) order.get("renewOrderList")) {
            paid += OrderApi.num(String.valueOf(renewal.get("payAmount")));
            List<Object> rl = new ArrayList<>();
            for (Map<String, Object> l : (List<Map<String, Object>>) renewal.get("dishList")) {
                if (goodsId == null || goodsId.equals(l.get("dishId"))) {
                    rl.add(StandInServer.map("dishId", l.get("dishId"), "dishName", l.get("dishName"), "attrCombo", l.get("attrCombo"),
                            "num", OrderApi.num(String.valueOf(l.get("num"))), "rentStartTime", l.get("rentStartTime"),
                            "mainAndCurrentSubPrice", OrderApi.num(String.valueOf(l.get("totalPrice"))), "reletDish", true));
                }
            }
            renewals.add(StandInServer.map("dishList", rl, "createTime", renewal.get("createTime")));
        }
        // the deposits count as paid once the order is paid
        long depositPaid = "1".equals(order.get("payFlag")) ? deposit : 0;
        return StandInServer.map("dishList", lines, "createTime", order.get("createTime"),
                "queryTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(at)),
                "summaryPriceByFen", OrderApi.num(String.valueOf(order.get("summaryPriceByFen"))), "custTotalPayed", paid,
                "depositPrice", deposit, "custDepositPayed", depositPaid, "timeoutAmount", overtime,
                "refundPrice", Math.max(0, depositPaid - overtime), "renewOrderList", renewals);
    }

    @SuppressWarnings("unchecked")
    static void register(final StandInServer s) {
        s.on("_standin/company", r -> {
            Map<String, Object> c = LoginApi.companyOf(s, r.p("phone"), null);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!"phone".equals(e.getKey())) {
                    c.put(e.getKey(), e.getValue());
                }
            }
            return StandInServer.ok("entId", c.get("entId"));
        });
        s.on("_standin/rentCombos", r -> {
            List<Object> combos = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.p("rentCombos", "[]")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                combos.add(StandInServer.map("comboName", OrderApi.str(c, "comboName"), "timeUnit", OrderApi.num(OrderApi.str(c, "timeUnit")),
                        "value", OrderApi.num(OrderApi.str(c, "value")), "price", OrderApi.num(OrderApi.str(c, "price")), "available", true));
            }
            s.store.put(r.ent(), RENT_INFO, StandInServer.map("id", r.p("goodsId"), "rentCombos", combos,
                    "rentConfig", StandInServer.map("isRenewUp", OrderApi.num(r.p("isRenewUp", "0")))));
            return StandInServer.ok();
        });
        s.on("order/queryRentInfoByGoodsId.action", r -> {
            List<Object> infos = new ArrayList<>();
            for (String id : r.p("goodsIds", "").split(",")) {
                Map<String, Object> info = s.store.get(r.ent(), RENT_INFO, id);
                if (info != null) {
                    infos.add(info);
                }
            }
            return StandInServer.ok("rentInfos", infos);
        });
        s.on("order/renewRentOrderByEnt.action", r -> {
            String ent = r.ent();
            Map<String, Object> master = OrderApi.order(s, ent, r.p("masterOrderId"));
            if (OrderApi.closed(master)) {
                throw new StandInServer.Fail("03", "order is closed");
            }
            Map<String, Object> info = s.store.get(ent, RENT_INFO, r.p("goodsId"));
            Map<String, Object> combo = null;
            if (info != null) {
                for (Object c : (List<?>) info.get("rentCombos")) {
                    if (String.valueOf(((Map<?, ?>) c).get("comboName")).equals(r.p("rentComboName"))) {
                        combo = (Map<String, Object>) c;
                    }
                }
            }
            if (combo == null) {
                throw new StandInServer.Fail("-1", "no such rent period");
            }
            Map<String, Object> rented = null;
            for (Object l : (List<?>) master.get("dishList")) {
                if (r.p("goodsId").equals(((Map<?, ?>) l).get("dishId"))) {
                    rented = (Map<String, Object>) l;
                }
            }
            if (rented == null) {
                throw new StandInServer.Fail("-1", "the order holds no such goods");
            }
            long num = Math.max(1, OrderApi.num(r.p("num")));
            long price = (Long) combo.get("price");
            if ("1".equals(r.p("isUpgrade"))) {
                price -= OrderApi.num(String.valueOf(rented.get("dishPriceByFen")));
            }
            String id = s.store.newId();
            String now = OrderApi.now();
            List<Object> lines = new ArrayList<>();
            lines.add(StandInServer.map("dishListId", s.store.newId(), "orderId", id, "dishId", r.p("goodsId"), "dishName", rented.get("dishName"),
                    "attrCombo", combo.get("comboName"), "num", String.valueOf(num), "dishPriceByFen", String.valueOf(price),
                    "unitPrice", String.valueOf(price), "totalPrice", String.valueOf(price * num), "mainAndCurrentSubPrice", String.valueOf(price * num),
                    "subDishList", new ArrayList<>(), "setMealDishList", new ArrayList<>(), "discount", "0", "groupType", "0", "dishType", "0",
                    "timeUnit", String.valueOf(combo.get("timeUnit")), "value", String.valueOf(combo.get("value")),
                    "valueSumBySec", String.valueOf(seconds((Long) combo.get("timeUnit"), (Long) combo.get("value"))), "rentStartTime", now));
            Map<String, Object> renewal = s.store.put(ent, RENEWAL, StandInServer.map("id", id, "orderId", id, "batchId", id,
                    "parentOrderId", master.get("orderId"), "orderNo", master.get("orderNo"), "orderType", master.get("orderType"),
                    "orderStatus", "2", "deskNo", master.get("deskNo"), "deskType", master.get("deskType"), "deskId", master.get("deskId"),
                    "createTime", now, "updateTime", now, "payAmount", "0", "dishList", lines, "subOrderList", new ArrayList<>(),
                    "reduceDishList", new ArrayList<>(), "userPhone", master.get("userPhone")));
            OrderApi.total(renewal);
            ((List<Object>) master.get("renewOrderList")).add(renewal);
            master.put("updateTime", now);
            return StandInServer.ok("orderId", id, "orderNo", master.get("orderNo"), "deskNo", master.get("deskNo"),
                    "unPayAmount", OrderApi.num(String.valueOf(renewal.get("unPayAmount"))));
        });
        s.on("order/querySettlementInfo.action", r -> {
            Map<String, Object> o = OrderApi.order(s, r.ent(), r.p("orderId"));
            return StandInServer.ok("dishList", settlement(o, r.p("goodsId", null), System.currentTimeMillis()));
        });
        // Returns the order's items (or one goods'): returnPrice (fen) is refunded.
        s.on("order/settlementRentOrder.action", r -> {
            Map<String, Object> o = OrderApi.order(s, r.ent(), r.p("orderId"));
            if (OrderApi.closed(o)) {
                throw new StandInServer.Fail("03", "order is closed");
            }
            long at = System.currentTimeMillis();
            String goodsId = r.p("goodsId", null);
            Map<String, Object> st = settlement(o, goodsId, at);
            if (((List<?>) st.get("dishList")).isEmpty()) {
                throw new StandInServer.Fail("-1", "nothing left to return");
            }
            long refund = OrderApi.num(r.p("returnPrice"));
            if (refund < 0 || refund > (Long) st.get("custDepositPayed")) {
                throw new StandInServer.Fail("-1", "returnPrice above the deposit paid");
            }
            boolean left = false;
            for (Object l : (List<?>) o.get("dishList")) {
                Map<String, Object> line = (Map<String, Object>) l;
                if (goodsId == null || goodsId.equals(line.get("dishId"))) {
                    line.putIfAbsent("returnTime", OrderApi.now());
                }
                left |= line.get("returnTime") == null;
            }
            o.put("totalRefund", OrderApi.num(String.valueOf(o.get("totalRefund"))) + refund);
            o.put("refundAmount", o.get("totalRefund"));
            if (!left) {
                o.put("orderStatus", "3");
                o.put("leaveShopTime", OrderApi.now());
            }
            o.put("updateTime", OrderApi.now());
            return StandInServer.ok("totalRentPrice", st.get("custTotalPayed"), "timeoutAmount", st.get("timeoutAmount"), "refundPrice", refund);
        });
    }
}
