/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The merchant's account: what the paid orders
 * brought in (their payAmount, in fen) less what applySettlement withdrew is the balance that
 * queryAccountJournalNew answers, with its journal by day; querySettleHistoryForEnt lists the
 * withdrawals. A withdrawal above the balance is refused. qrCode gives the address a customer
 * pays an amount at. The cash register's day (cash/queryCashLogByDay) is the orders paid that day,
 * with their count and the takings by way of payment; its cashiers' shifts (queryCashLogList,
 * queryCashLogByUser) come from the cash register terminals, of which this stand-in has none, so
 * the list is empty and no shift is found.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CashApi {
    static final String SETTLE = "settle";

    /** Journal entries (newest first): paid orders in, withdrawals out. */
    static List<Map<String, Object>> journal(StandInServer s, String ent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.store.list(ent, OrderApi.ORDER)) {
            long paid = OrderApi.num(String.valueOf(o.get("payAmount")));
            if (paid > 0) {
                out.add(StandInServer.map("inOrOut", 0, "oppositetype", 0, "accountJouralAmount", paid, "accountAmount", paid,
                        "serviceCharge", 0, "status", "1", "createTime", o.get("payTime"), "pay_way", 0,
                        "accountJouralDesc", "订单" + o.get("orderNo"), "accountJouralContent", "收款"));
            }
        }
        for (Map<String, Object> st : s.store.list(ent, SETTLE)) {
            out.add(StandInServer.map("inOrOut", 1, "oppositetype", 1, "accountJouralAmount", st.get("applyAmount"),
                    "accountAmount", st.get("applyAmount"), "serviceCharge", 0, "status", "0", "createTime", st.get("createTime"),
                    "pay_way", 0, "accountJouralDesc", "提现", "accountJouralContent", "提现"));
        }
        out.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        return out;
    }

    static long balance(StandInServer s, String ent) {
        long sum = 0;
        for (Map<String, Object> e : journal(s, ent)) {
            long amount = ((Number) e.get("accountJouralAmount")).longValue();
            sum += Integer.valueOf(0).equals(e.get("inOrOut")) ? amount : -amount;
        }
        return sum;
    }

    static void register(final StandInServer s) {
        s.on("order/queryAccountJournalNew.action", r -> {
            String ent = r.ent();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            String month = day.format(c.getTime()).substring(0, 7);
            c.add(Calendar.DAY_OF_MONTH, -6);
            String weekFrom = day.format(c.getTime());
            long monthIn = 0, weekIn = 0;
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            for (Map<String, Object> e : journal(s, ent)) {
                String d = String.valueOf(e.get("createTime")).substring(0, 10);
                long amount = ((Number) e.get("accountJouralAmount")).longValue();
                boolean in = Integer.valueOf(0).equals(e.get("inOrOut"));
                Map<String, Object> dayRec = days.computeIfAbsent(d, k -> StandInServer.map("yearMonthDay", k, "in", 0L, "out", 0L,
                        "settlement", 0L, "accountJournal", new ArrayList<Object>()));
                dayRec.put(in ? "in" : "out", (Long) dayRec.get(in ? "in" : "out") + amount);
                if (!in) {
                    dayRec.put("settlement", (Long) dayRec.get("settlement") + amount);
                }
                @SuppressWarnings("unchecked")
                List<Object> entries = (List<Object>) dayRec.get("accountJournal");
                entries.add(e);
                if (in && d.startsWith(month)) {
                    monthIn += amount;
                }
                if (in && d.compareTo(weekFrom) >= 0) {
                    weekIn += amount;
                }
            }
            return StandInServer.ok("currentAccountAmount", balance(s, ent), "monthTotal", monthIn, "weekTotal", weekIn,
                    "page", 1, "totalPage", days.isEmpty() ? 0 : 1, "accountJournalDay", new ArrayList<>(days.values()));
        });
        s.on("order/applySettlement.action", r -> {
            String ent = r.ent();
            long amount = OrderApi.num(r.p("amount"));
            if (amount <= 0 || amount > balance(s, ent)) {
                throw new StandInServer.Fail("-1", "amount must be above 0 and within the balance");
            }
            String id = s.store.newId();
            s.store.put(ent, SETTLE, StandInServer.map("id", id, "settlementId", id, "applyAmount", amount, "settleAmount", 0,
                    "status", 0, "thirdAccountId", r.p("thirdAccount"),
                    "thirdAccountNumber", r.p("thirdAccount"),
                    "createTime", OrderApi.now(), "checkTime", null));
            return StandInServer.ok();
        });
        // QR code for a customer to pay the amount (fen) of an order, a batch or a plain payment.
        s.on("order/qrCode.action", r -> {
            long money = OrderApi.num(r.p("money"));
            if (money <= 0) {
                throw new StandInServer.Fail("-1", "money must be above 0");
            }
            String id = s.store.newId();
            s.store.put(r.ent(), "payment", StandInServer.map("id", id, "paymentId", id, "money", money,
                    "orderId", r.p("orderId", r.p("batchId")), "status", "0", "createTime", OrderApi.now()));
            // returnCouponMSGs: the coupons the payment earns by the return-coupon rules.
            List<Object> earned = new ArrayList<>();
            for (String[] l : ReturnCouponApi.plan(s, r.ent(), money)) {
                earned.add(StandInServer.map("content", "满" + l[1] + "元返" + l[2] + "元", "num", l[3]));
            }
            return StandInServer.ok("paymentId", id, "orderId", r.p("orderId", r.p("batchId")),
                    "url", s.base + "pay?paymentId=" + id, "returnCouponMSGs", earned);
        });
        s.on("cash/queryCashLogByDay.action", r -> {
            String ent = r.ent();
            String day = r.p("queryDate", "");
            List<Object> cashList = new ArrayList<>();
            Map<String, Long> byWay = new LinkedHashMap<>();
            for (Map<String, Object> o : s.store.list(ent, OrderApi.ORDER)) {
                long paid = OrderApi.num(String.valueOf(o.get("payAmount")));
                if (paid <= 0 || day.isEmpty() || !String.valueOf(o.get("payTime")).startsWith(day)) {
                    continue;
                }
                String way = "收款";
                for (Map<String, Object> p : s.store.find(ent, "payment", "orderId", String.valueOf(o.get("orderId")))) {
                    way = p.get("payWayDesc") == null ? way : String.valueOf(p.get("payWayDesc"));
                }
                cashList.add(StandInServer.map("money", String.valueOf(paid), "orderNo", o.get("orderNo"), "payDesc", way,
                        "payTime", o.get("payTime")));
                byWay.merge(way, paid, Long::sum);
            }
            List<Object> statistics = new ArrayList<>();
            for (Map.Entry<String, Long> e : byWay.entrySet()) {
                statistics.add(StandInServer.map(e.getKey(), e.getValue()));
            }
            return StandInServer.ok("data", StandInServer.map("cashList", cashList, "orderCounts", cashList.size(),
                    "refundCounts", 0, "cashStatistics", statistics));
        });
        s.on("cash/queryCashLogList.action", r -> {
            r.ent();
            return StandInServer.ok("count", 0, "data", new ArrayList<>());
        });
        s.on("cash/queryCashLogByUser.action", r -> {
            r.ent();
            throw new StandInServer.Fail("-1", "no such shift");
        });
        s.on("order/querySettleHistoryForEnt.action", r -> {
            List<Map<String, Object>> list = s.store.list(r.ent(), SETTLE);
            java.util.Collections.reverse(list);
            return StandInServer.ok("settleHistory", StandInServer.map("settleList", list));
        });
    }
}
