/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Orders: what submitOrderByEnt and
 * addDishToOrderByEnt save, the order queries return as OrderInfo JSON (prices in fen, taken
 * from the saved dishes); cancel and finish change the status; the shop's note, dishes taken back,
 * a granted price and a confirmation change the order; today's statistics are computed from the
 * orders held. An order's detail carries the invoice made out for it, if any.
 *
 * orderStatus: 0 = not yet ordered, 1 = waiting for the shop's confirmation (both as a customer's
 * device submits them, orderData.orderStatus), 2 = in the shop (placed by staff, or confirmed),
 * 3 = finished, 4 = cancelled, 5 = a shop order on its way. An order submitted with
 * orderData.parentOrderId is dishes a customer added to that order: it waits in the order's
 * subOrderList until the shop confirms or cancels it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OrderApi {
    static final String ORDER = "order";
    static final int PAGE_SIZE = 10;
    static final AtomicLong orderNo = new AtomicLong();

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Order lines from the cart's dishList JSON. The price of a dish the store holds comes from
     * the store; a dish that is off sale or sold out fails the call with "-2" and its name.
     */
    static List<Map<String, Object>> lines(StandInServer s, String ent, String orderId, String dishListJson) throws StandInServer.Fail {
        List<Map<String, Object>> out = new ArrayList<>();
        if (dishListJson == null || dishListJson.isEmpty()) {
            throw new StandInServer.Fail("-1", "dishList missing");
        }
        JsonElement root = JsonParser.parseString(dishListJson);
        JsonArray arr = root.isJsonArray() ? root.getAsJsonArray() : new JsonArray();
        StringBuilder unavailable = new StringBuilder();
        for (JsonElement el : arr) {
            JsonObject o = el.getAsJsonObject();
            String dishId = str(o, "dishId", "id");
            Map<String, Object> dish = dishId == null ? null : s.store.get(ent, DishApi.DISH, dishId);
            String name = dish != null ? String.valueOf(dish.get("dishName")) : str(o, "dishName", "name");
            if (dish != null && (!"1".equals(dish.get("onSell")) || "1".equals(dish.get("isSoldOut")))) {
                unavailable.append(unavailable.length() > 0 ? "、" : "").append(name);
                continue;
            }
            long price = dish != null ? num(String.valueOf(dish.get("dishPrice"))) : num(str(o, "dishPrice"));
            long count = Math.max(1, num(str(o, "num")));
            List<Object> subs = new ArrayList<>();
            long subTotal = 0;
            String lineId = s.store.newId();
            if (o.has("subDishList") && o.get("subDishList").isJsonArray()) {
                for (JsonElement se : o.getAsJsonArray("subDishList")) {
                    JsonObject so = se.getAsJsonObject();
                    long sp = num(str(so, "dishPrice"));
                    long sn = Math.max(1, num(str(so, "num")));
                    subTotal += sp * sn;
                    subs.add(StandInServer.map("dishListId", s.store.newId(), "orderDishListId", lineId, "dishId", str(so, "dishId", "id"),
                            "dishName", str(so, "dishName", "name"), "num", String.valueOf(sn), "dishPriceByFen", String.valueOf(sp),
                            "unitPrice", String.valueOf(sp), "totalPrice", String.valueOf(sp * sn),
                            "mainAndCurrentSubPrice", String.valueOf(sp * sn), "discount", "0"));
                }
            }
            // a main line has a dishListId; orderDishListId marks a side dish of the line it names
            out.add(StandInServer.map("dishListId", lineId, "orderId", orderId, "dishId", dishId, "dishName", name,
                    "dishNo", dish != null ? dish.get("dishNo") : str(o, "dishNo"), "dishType", dish != null ? dish.get("dishType") : "0",
                    "dishUnit", dish != null ? dish.get("dishUnit") : str(o, "unit"),
                    "groupType", str(o, "groupType") == null ? "0" : str(o, "groupType"), "attrCombo", combo(str(o, "attrCombo"), str(o, "extraAttrCombo")),
                    "num", String.valueOf(count), "dishPriceByFen", String.valueOf(price),
                    "unitPrice", String.valueOf(price), "totalPrice", String.valueOf(price * count + subTotal * count),
                    "mainAndCurrentSubPrice", String.valueOf(price * count + subTotal * count), "subDishList", subs,
                    "discount", "0", "setMealDishList", new ArrayList<>(),
                    // a dish at a special offer: its offer and how many portions were had at the offer price
                    "specialId", str(o, "specialId"), "specialNum", str(o, "specialNum"),
                    // a dish sold by weight is charged once weighed (saveDishWeight)
                    "weighable", dish != null && "1".equals(String.valueOf(dish.get("weighable"))) ? "1" : "0", "weight", "0"));
            lineTotal(out.get(out.size() - 1));
            // a rented item (lease merchants) keeps its rent period; the rent starts with the order
            for (String k : new String[]{"value", "timeUnit", "valueSumBySec", "deposit"}) {
                if (str(o, k) != null) {
                    out.get(out.size() - 1).put(k, str(o, k));
                    out.get(out.size() - 1).put("rentStartTime", now());
                }
            }
            if (dish != null) {
                dish.put("sales", String.valueOf(num(String.valueOf(dish.get("sales"))) + count));
            }
        }
        if (unavailable.length() > 0) {
            throw new StandInServer.Fail("-2", unavailable.toString());
        }
        return out;
    }

    /** The size chosen and the taste chosen, shown as one "|"-joined combo as the app joins them. */
    static String combo(String attr, String extra) {
        if (extra == null || extra.isEmpty()) {
            return attr;
        }
        return attr == null || attr.isEmpty() ? extra : attr + "|" + extra;
    }

    @SuppressWarnings("unchecked")
    static void total(Map<String, Object> order) {
        long sum = 0;
        for (Map<String, Object> l : (List<Map<String, Object>>) order.get("dishList")) {
            sum += num(String.valueOf(l.get("totalPrice")));
        }
        // what the customer paid, less what was refunded
        long paid = num(String.valueOf(order.get("payAmount"))) - num(String.valueOf(order.get("refundAmount")));
        if (order.get("grantPrice") != null) {
            sum = num(String.valueOf(order.get("grantPrice")));
        }
        order.put("summaryPriceByFen", String.valueOf(sum));
        order.put("summaryPrice", String.format("%.2f", sum / 100.0));
        order.put("unPayAmount", String.valueOf(Math.max(0, sum - paid)));
        order.put("payFlag", paid == 0 ? "0" : paid >= sum ? "1" : "2");
        order.put("isPay", paid >= sum && sum > 0 ? "1" : "0");
    }

    /** Finished (3) or cancelled (4). */
    static boolean closed(Map<String, Object> o) {
        return "3".equals(o.get("orderStatus")) || "4".equals(o.get("orderStatus"));
    }

    /**
     * A line's total: its own price and its side dishes', per portion, times its portions; a dish
     * sold by weight costs its price per unit times its weight (nothing until it is weighed).
     */
    @SuppressWarnings("unchecked")
    static void lineTotal(Map<String, Object> line) {
        long subs = 0;
        for (Map<String, Object> sub : (List<Map<String, Object>>) line.get("subDishList")) {
            sub.put("totalPrice", String.valueOf(num(String.valueOf(sub.get("dishPriceByFen"))) * num(String.valueOf(sub.get("num")))));
            sub.put("mainAndCurrentSubPrice", sub.get("totalPrice"));
            subs += num(String.valueOf(sub.get("totalPrice")));
        }
        long n = num(String.valueOf(line.get("num")));
        long price = num(String.valueOf(line.get("dishPriceByFen")));
        long main = "1".equals(line.get("weighable")) ? Math.round(price * Double.parseDouble(String.valueOf(line.get("weight")))) : price * n;
        line.put("totalPrice", String.valueOf(main + subs * n));
        line.put("mainAndCurrentSubPrice", line.get("totalPrice"));
    }

    /** An order with no dishes for an amount paid in one go (a payment taken without an order). */
    static Map<String, Object> paidOrder(StandInServer s, String ent, long money, String payType) {
        String id = s.store.newId();
        String now = now();
        String amount = String.valueOf(money);
        return s.store.put(ent, ORDER, StandInServer.map("id", id, "orderId", id, "batchId", id,
                "orderNo", String.format("%04d", orderNo.incrementAndGet()), "orderType", "0", "orderStatus", "3",
                "createTime", now, "updateTime", now, "payTime", now, "payType", payType, "dishList", new ArrayList<>(),
                "subOrderList", new ArrayList<>(), "reduceDishList", new ArrayList<>(), "renewOrderList", new ArrayList<>(),
                "userPhone", "", "print", "0", "payAmount", amount, "summaryPriceByFen", amount, "summaryPrice", String.format("%.2f", money / 100.0),
                "unPayAmount", "0", "payFlag", "1", "isPay", "1", "orderCategory", "1"));
    }

    static Map<String, Object> order(StandInServer s, String ent, String orderId) throws StandInServer.Fail {
        Map<String, Object> o = s.store.get(ent, ORDER, orderId);
        if (o == null) {
            o = s.store.get(ent, LeaseApi.RENEWAL, orderId);
        }
        if (o == null) {
            throw new StandInServer.Fail("-1", "no such order");
        }
        return o;
    }

    /** A page (1-based) of orders, newest first, with the page count. */
    static Map<String, Object> page(List<Map<String, Object>> orders, String pageParam, String listField) {
        List<Map<String, Object>> newestFirst = new ArrayList<>(orders);
        java.util.Collections.reverse(newestFirst);
        int page = (int) Math.max(1, num(pageParam));
        int from = Math.min(newestFirst.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(newestFirst.size(), from + PAGE_SIZE);
        int pages = (newestFirst.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return StandInServer.ok(listField, newestFirst.subList(from, to), "totalPage", String.valueOf(pages), "page", String.valueOf(page));
    }

    static void register(final StandInServer s) {
        s.on("order/submitOrderByEnt.action", r -> {
            String ent = r.ent();
            JsonObject data = r.p("orderData") == null ? new JsonObject() : JsonParser.parseString(r.p("orderData")).getAsJsonObject();
            String id = s.store.newId();
            List<Map<String, Object>> lines = lines(s, ent, id, r.p("dishList"));
            String created = now();
            Map<String, Object> o = StandInServer.map("id", id, "orderId", id, "batchId", id,
                    "orderNo", String.format("%04d", orderNo.incrementAndGet()), "orderType", str(data, "orderType") == null ? "0" : str(data, "orderType"),
                    "orderStatus", str(data, "orderStatus") == null ? "2" : str(data, "orderStatus"), "orderSource", str(data, "orderSource"), "deskNo", str(data, "deskNo"),
                    "deskType", str(data, "deskType"), "deskId", str(data, "deskId"), "remark", str(data, "remark"),
                    "servingId", str(data, "servingId"), "placeOrderDevice", r.p("placeDeviceId"),
                    "createTime", created, "updateTime", created, "payAmount", "0", "dishList", lines,
                    "subOrderList", new ArrayList<>(), "reduceDishList", new ArrayList<>(), "renewOrderList", new ArrayList<>(),
                    "userPhone", "", "print", "0",
                    "orderMode", r.p("orderMode"), "deliveryInfo", JsonParser.parseString(r.p("deliveryInfo", "{\"deliveryMethod\":0}")));
            total(o);
            if (str(data, "parentOrderId") != null) {
                @SuppressWarnings("unchecked")
                List<Object> subs = (List<Object>) order(s, ent, str(data, "parentOrderId")).get("subOrderList");
                o.put("parentOrderId", str(data, "parentOrderId"));
                o.put("orderStatus", "1");
                subs.add(o);
            } else {
                s.store.put(ent, ORDER, o);
            }
            return StandInServer.ok("orderId", id, "batchId", id, "orderNo", o.get("orderNo"), "createDate", created);
        });
        s.on("order/addDishToOrderByEnt.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if (!"2".equals(o.get("orderStatus"))) {
                throw new StandInServer.Fail("03", "order is closed");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> old = (List<Map<String, Object>>) o.get("dishList");
            old.addAll(lines(s, r.ent(), (String) o.get("orderId"), r.p("dishList")));
            if (r.p("remark") != null) {
                o.put("remark", r.p("remark"));
            }
            o.put("updateTime", now());
            total(o);
            return StandInServer.ok("orderId", o.get("orderId"));
        });
        s.on("order/queryOrderInfoToEnt.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            return StandInServer.ok("orderInfo", order(s, r.ent(), r.p("orderId")), "orderPayWay", new ArrayList<>(),
                    "orderCouponItems", new ArrayList<>(), "returnCouponList", new ArrayList<>(),
                    "entName", c.get("short_name"), "entAddress", c.get("address"), "entPhone", c.get("tel"),
                    "invoice", s.store.find(r.ent(), InvoiceApi.RECORD, "orderId", r.p("orderId")).stream().findFirst().orElse(null));
        });
        s.on("order/queryOrderListByOrderStatus.action", r -> {
            String status = r.p("orderStatus", "-1");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                if ("-1".equals(status) || status.equals(o.get("orderStatus"))) {
                    found.add(o);
                }
            }
            return page(found, r.p("page"), "order");
        });
        s.on("order/queryOrderListByGroupStatus.action", r -> {
            // groupStatus "0": orders still open; anything else: closed ones
            boolean open = "0".equals(r.p("groupStatus", "0"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                if (open != closed(o)) {
                    found.add(o);
                }
            }
            return page(found, r.p("page"), "order");
        });
        s.on("order/queryNoSettlementOrder.action", r -> {
            String key = r.p("searchNum");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                boolean match = key == null || key.isEmpty() || "null".equals(key) || key.equals(o.get("orderNo")) || key.equals(o.get("deskNo"));
                if ("2".equals(o.get("orderStatus")) && !"1".equals(o.get("payFlag")) && match) {
                    found.add(o);
                }
            }
            return page(found, r.p("page"), "order");
        });
        s.on("order/queryOrderListByUserPhone.action", r -> {
            String key = r.p("searchNum", r.p("userPhone", ""));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                if (key.equals(o.get("userPhone")) || key.equals(o.get("orderNo"))) {
                    found.add(o);
                }
            }
            return page(found, "1", "order");
        });
        s.on("order/queryHistoryOrderList.action", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                if (closed(o)) {
                    found.add(o);
                }
            }
            return page(found, r.p("page"), "historyOrderList");
        });
        s.on("order/entCancleOrder.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if (closed(o)) {
                throw new StandInServer.Fail("09", "order can not be cancelled");
            }
            o.put("orderStatus", "4");
            o.put("cancelReason", r.p("cancelReason"));
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        s.on("order/entRockOver.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            // an order in the shop, or a shop order on its way, is finished
            if (!"2".equals(o.get("orderStatus")) && !"5".equals(o.get("orderStatus"))) {
                throw new StandInServer.Fail("03", "order already closed");
            }
            o.put("orderStatus", "3");
            o.put("leaveShopTime", now());
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        // Cash payment of an order in the shop.
        s.on("order/bookOrderOfflinePay.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("batchId", r.p("orderId")));
            o.put("payAmount", o.get("summaryPriceByFen"));
            o.put("payTime", now());
            o.put("payType", "1");
            total(o);
            return StandInServer.ok();
        });
        // The shop's note and serving labels on an order (ReMarkActivity).
        s.on("order/addOrModifyOrderNotes.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            o.put("note", r.p("note"));
            o.put("servingId", r.p("servingId"));
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        // Dishes taken back from an open order (dishData: orderId and reduceInfo, each naming its
        // line by dishListId, a side dish also by the orderDishListId of its main line): the
        // lines lose the portions, which go to the order's reduceDishList, and the total drops.
        s.on("order/entReduceDishes.action", r -> {
            JsonObject data = JsonParser.parseString(r.p("dishData", "{}")).getAsJsonObject();
            Map<String, Object> o = order(s, r.ent(), str(data, "orderId"));
            if (closed(o)) {
                throw new StandInServer.Fail("03", "order is closed");
            }
            // money: what is paid back in cash (fen), at most what the customer paid and was not refunded
            long refund = num(r.p("money"));
            long refundable = num(String.valueOf(o.get("payAmount"))) - num(String.valueOf(o.get("refundAmount")));
            if (refund < 0 || refund > refundable) {
                throw new StandInServer.Fail("-1", "money above what was paid");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("dishList");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> reduced = (List<Map<String, Object>>) o.get("reduceDishList");
            for (JsonElement el : data.getAsJsonArray("reduceInfo")) {
                JsonObject d = el.getAsJsonObject();
                String mainId = str(d, "orderDishListId") == null || str(d, "orderDishListId").isEmpty() ? str(d, "dishListId") : str(d, "orderDishListId");
                Map<String, Object> main = null;
                for (Map<String, Object> l : lines) {
                    if (String.valueOf(l.get("dishListId")).equals(mainId)) {
                        main = l;
                    }
                }
                if (main == null) {
                    throw new StandInServer.Fail("-1", "no such dish in the order");
                }
                Map<String, Object> line = main;
                if (!mainId.equals(str(d, "dishListId"))) {
                    line = null;
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> subs = (List<Map<String, Object>>) main.get("subDishList");
                    for (Map<String, Object> sub : subs) {
                        if (String.valueOf(sub.get("dishListId")).equals(str(d, "dishListId"))) {
                            line = sub;
                        }
                    }
                    if (line == null) {
                        throw new StandInServer.Fail("-1", "no such side dish in the order");
                    }
                }
                long n = num(String.valueOf(line.get("num")));
                long k = num(str(d, "reduceNum"));
                if (k < 1 || k > n) {
                    throw new StandInServer.Fail("-1", "can not take back " + k + " of " + n);
                }
                Map<String, Object> back = new java.util.LinkedHashMap<>(line);
                back.put("num", String.valueOf(k));
                back.put("subDishList", new ArrayList<>());
                back.put("totalPrice", String.valueOf(num(String.valueOf(line.get("dishPriceByFen"))) * k));
                back.put("reduceReason", r.p("reduceReason"));
                reduced.add(back);
                line.put("num", String.valueOf(n - k));
                if (n == k) {
                    if (line == main) {
                        lines.remove(main);
                    } else {
                        ((List<?>) main.get("subDishList")).remove(line);
                    }
                }
                lineTotal(main);
            }
            o.put("refundAmount", String.valueOf(num(String.valueOf(o.get("refundAmount"))) + refund));
            o.put("updateTime", now());
            total(o);
            return StandInServer.ok("backCoupons", new ArrayList<>());
        });
        // What taking the dishes back (dishData as for entReduceDishes) pays back: their price, at
        // most what the customer paid and was not refunded (fen).
        s.on("order/getRefundByReduceDish.action", r -> {
            JsonObject data = JsonParser.parseString(r.p("dishData", "{}")).getAsJsonObject();
            Map<String, Object> o = order(s, r.ent(), str(data, "orderId"));
            long value = 0;
            for (JsonElement el : data.getAsJsonArray("reduceInfo")) {
                JsonObject d = el.getAsJsonObject();
                value += num(str(d, "price")) * num(str(d, "reduceNum"));
            }
            long refundable = num(String.valueOf(o.get("payAmount"))) - num(String.valueOf(o.get("refundAmount")));
            return StandInServer.ok("refund", String.valueOf(Math.max(0, Math.min(value, refundable))));
        });
        // A dish sold by weight, weighed: its line (dishListId) is charged for the weight.
        s.on("order/saveDishWeight.action", r -> {
            double weight;
            try {
                weight = Double.parseDouble(r.p("weight", ""));
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail("-1", "weight missing");
            }
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                // the order's own lines, and those of dishes added to it and not yet confirmed
                List<Map<String, Object>> held = new ArrayList<>();
                held.add(o);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> subs = (List<Map<String, Object>>) o.get("subOrderList");
                held.addAll(subs);
                for (Map<String, Object> h : held) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> lines = (List<Map<String, Object>>) h.get("dishList");
                    for (Map<String, Object> l : lines) {
                        if (String.valueOf(l.get("dishListId")).equals(r.p("dishListId")) && "1".equals(l.get("weighable"))) {
                            if (weight <= 0 || closed(o)) {
                                throw new StandInServer.Fail("-1", "can not weigh");
                            }
                            l.put("weight", String.valueOf(weight));
                            lineTotal(l);
                            h.put("updateTime", now());
                            total(h);
                            return StandInServer.ok("dishPrice", Math.round(num(String.valueOf(l.get("dishPriceByFen"))) * weight));
                        }
                    }
                }
            }
            throw new StandInServer.Fail("-1", "no such dish sold by weight");
        });
        // Before dishes are added to an order: how many portions of each special offer the order
        // already holds (otherCouponData: the order's other coupons, none here).
        s.on("order/querySpecialDishInfoToOrder.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            Map<String, Long> counts = new java.util.LinkedHashMap<>();
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("dishList");
            for (Map<String, Object> l : lines) {
                Object special = l.get("specialId");
                if (special != null && !String.valueOf(special).isEmpty()) {
                    counts.merge(String.valueOf(special), num(String.valueOf(l.get("specialNum"))), Long::sum);
                }
            }
            List<Object> data = new ArrayList<>();
            counts.forEach((id, n) -> data.add(StandInServer.map("specialId", id, "specialNum", n)));
            return StandInServer.ok("data", data, "otherCouponData", new ArrayList<>(), "useOtherCoupon", false);
        });
        // An order seated at a table: with tables told apart this confirms a waiting order (0 or 1
        // to 2); an order in the shop moves to the table.
        s.on("order/saveSeatInfo.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if (closed(o)) {
                throw new StandInServer.Fail("03", "order is closed");
            }
            o.put("deskType", r.p("deskType"));
            o.put("deskNo", r.p("deskNo"));
            if (r.p("deskId") != null) {
                o.put("deskId", r.p("deskId"));
            }
            if ("0".equals(o.get("orderStatus")) || "1".equals(o.get("orderStatus"))) {
                o.put("orderStatus", "2");
                o.put("receiveOrderTime", now());
            }
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        // A price granted to an unpaid order: dealType 2 sets grantPrice (fen) as the order's
        // total, 3 takes it back, 4 leaves the price as it is.
        s.on("order/updateGrantStatus.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if ("4".equals(o.get("orderStatus"))) {
                throw new StandInServer.Fail("05", "order cancelled");
            }
            if (closed(o)) {
                throw new StandInServer.Fail("03", "order closed");
            }
            if (!"0".equals(o.get("payFlag"))) {
                throw new StandInServer.Fail("04", "order paid");
            }
            String deal = r.p("dealType", "");
            if ("2".equals(deal)) {
                if (num(r.p("grantPrice")) <= 0) {
                    throw new StandInServer.Fail("-1", "grantPrice must be above 0");
                }
                o.put("grantPrice", String.valueOf(num(r.p("grantPrice"))));
            } else if ("3".equals(deal)) {
                o.remove("grantPrice");
            } else if (!"4".equals(deal)) {
                throw new StandInServer.Fail("-1", "unknown dealType " + deal);
            }
            o.put("grantStatus", deal);
            o.put("updateTime", now());
            total(o);
            return StandInServer.ok();
        });
        // The shop confirms an order that waits for it (status 0 or 1): it is taken in (2).
        s.on("order/getQueueNumber.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if (!"0".equals(o.get("orderStatus")) && !"1".equals(o.get("orderStatus"))) {
                throw new StandInServer.Fail("03", "order already confirmed or closed");
            }
            o.put("orderStatus", "2");
            o.put("receiveOrderTime", now());
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        // Dishes a customer added to an order: confirming moves them onto the order, cancelling drops them.
        s.on("order/confirmSubOrderByEnt.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> subs = (List<Map<String, Object>>) o.get("subOrderList");
            if (subs.isEmpty() || closed(o)) {
                throw new StandInServer.Fail("03", "no added dishes to confirm");
            }
            for (Map<String, Object> sub : subs) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("dishList");
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> added = (List<Map<String, Object>>) sub.get("dishList");
                lines.addAll(added);
            }
            subs.clear();
            o.put("updateTime", now());
            total(o);
            return StandInServer.ok();
        });
        s.on("order/cancelSubOrderByEnt.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if (((List<?>) o.get("subOrderList")).isEmpty()) {
                throw new StandInServer.Fail("03", "no added dishes to cancel");
            }
            ((List<?>) o.get("subOrderList")).clear();
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        // A shop order handed to the carrier: in the shop (2) becomes on its way (5).
        s.on("order/deliverGoods.action", r -> {
            Map<String, Object> o = order(s, r.ent(), r.p("orderId"));
            if (!"2".equals(o.get("orderStatus"))) {
                throw new StandInServer.Fail("03", "order is not waiting to be sent");
            }
            o.put("orderStatus", "5");
            o.put("updateTime", now());
            return StandInServer.ok();
        });
        // Today's figures (BossIndex), computed from today's orders that were not cancelled;
        // amounts in yuan, storePayNum = orders paid in the shop.
        s.on("statistics/getTodayStatistics.action", r -> {
            String today = now().substring(0, 10);
            long count = 0, amount = 0, paidCount = 0;
            for (Map<String, Object> o : s.store.list(r.ent(), ORDER)) {
                if (String.valueOf(o.get("createTime")).startsWith(today) && !"4".equals(o.get("orderStatus"))) {
                    count++;
                    amount += num(String.valueOf(o.get("summaryPriceByFen")));
                    if (!"0".equals(o.get("payFlag"))) {
                        paidCount++;
                    }
                }
            }
            return StandInServer.ok("orderNum", String.valueOf(count), "consumeAmount", String.format("%.2f", amount / 100.0),
                    "averageConsumeAmount", String.format("%.2f", count == 0 ? 0 : amount / 100.0 / count),
                    "storePayNum", String.valueOf(paidCount));
        });
    }
}
